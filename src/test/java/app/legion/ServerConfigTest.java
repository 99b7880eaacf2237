/*
 * Checks request signing and device detection in ServerConfig. The signed content is rebuilt from
 * SignedRequest's common parameters and verified as SHA256withRSA against a public key. That
 * content is every key except sign whose value is non-empty, sorted and joined as key=value with
 * ampersands. Altering one value must make verification fail. The file also checks that
 * gameListUrl points at the local test server and that isTargetDevice becomes true through either
 * of two device properties.
 */
package app.legion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import app.core.AppContext;
import app.request.SignedRequest;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {
    // public half of the res/values/data_config.xml signing key
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvKvYVucNj19EDRtQCK6YhyhjBeOWyzz97Y24NGxUeozEMHGqkcyrRKhI3hfgFXgh7Oy1rypIgLJUJwwH9gHf8p6d+jt9RYXLae97AsiQTweheIXZmYwt/iEVryg387IOiktq44ZrGE9tlgGeYy1u9OUVGmFRkrm1euCCCXq61h/wQdMBjABiISnRu3zB3HQIQSDHWLaIinlMPK2q2ggfDlcntmFEwIXvjmyDCrofkdTfk7Txczw7myozSXYCLMatA2d6E7DFJCsCNU+xOrepvWnj7Dlvqxy6otVSL0VrBpL3T5Nf5j5q0GgPadekKS0q62tPhcJAlAB3XmE5hdF9WwIDAQAB";

    @Before
    public void setUp() {
        // AppContext gets the application before ServerConfig or SignedRequest is used.
        AppContext.INSTANCE.setApplication(RuntimeEnvironment.getApplication());
    }

    /**
     * Decodes the Base64 X.509 key and signature, then verifies the signature over the UTF-8 bytes
     * of content.
     */
    private static boolean verifies(String content, String sign) throws Exception {
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT))));
        verifier.update(content.getBytes(StandardCharsets.UTF_8));
        return verifier.verify(Base64.decode(sign, Base64.DEFAULT));
    }

    @Test
    public void signedRequestCarriesSignatureOverSortedParams() throws Exception {
        LinkedHashMap<String, String> params = new SignedRequest(RuntimeEnvironment.getApplication())
                .addCommonParams().getParams().params;
        assertEquals("RSA2", params.get("sign_type"));
        StringBuilder content = new StringBuilder();
        // Keys with empty values are left out of the rebuilt content, along with sign itself.
        params.keySet().stream().filter(k -> !k.equals("sign") && !params.get(k).isEmpty()).sorted()
                .forEach(k -> content.append(content.length() > 0 ? "&" : "").append(k).append('=').append(params.get(k)));
        assertTrue(verifies(content.toString(), params.get("sign")));
        // If channel were not preload, replace would change nothing and this check would fail, so
        // the value is both present and covered by the signature.
        assertFalse(verifies(content.toString().replace("channel=preload", "channel=other"), params.get("sign")));
        assertTrue(ServerConfig.gameListUrl.startsWith("http://127.0.0.1:18080/"));
    }

    @Test
    public void targetDeviceFollowsDeviceProperties() {
        // False under the default properties.
        assertFalse(ServerConfig.isTargetDevice());
        ShadowSystemProperties.override("ro.config.zui.devicetype", "PAD_WITH_SIM");
        assertTrue(ServerConfig.isTargetDevice());
        // Clears the device type so that only the game-phone property can make the result true.
        ShadowSystemProperties.override("ro.config.zui.devicetype", "");
        ShadowSystemProperties.override("ro.zui.product.gamephone", "true");
        assertTrue(ServerConfig.isTargetDevice());
    }
}
