/*
 * Builds every server endpoint from one base address, signs request parameters with an RSA key,
 * and describes the current device. The static block runs the first time the class is used and
 * reads resources through AppContext.application, so that must already be set; a null there fails
 * the class initialisation. The URL fields are then fixed for the process. signParams decodes the
 * key again on each call, and the device methods read system properties and the display each time
 * they run.
 */
package app.legion;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;

import app.core.AppContext;
import app.hardware.Logger;
import app.hardware.SystemProperties;

import com.syteza.legion.R;
import com.syteza.legion.bean.DeviceInfo;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Server addresses and request signing. The base address and the signing key are resource settings
 * (server_base_url, sign_private_key), read once from the application context when the class loads.
 */
public class ServerConfig {
    public static final String clientInfo = "YOUR_CLIENT_INFO";
    public static final String secretKey = "YOUR_SECRET_KEY";
    // RSA2: SHA256withRSA over the sorted parameters
    public static final String signAlgorithm = "RSA2";

    private static final String baseUrl;
    public static final String gameListUrl;
    public static final String totalAndRankUrl;
    public static final String recentSevenUrl;
    public static final String recentThreeUrl;
    public static final String deviceAndGameDataUrl;
    public static final String mobileGameListUrl;
    public static final String removeRecordUrl;
    public static final String restoreRecordUrl;
    public static final String gameDataUrl;
    public static final String coverByPackageUrl;
    public static final String appInfoUrl;
    public static final String appListUrl;
    public static final String appOpenSearchUrl;
    public static final String upgradeUrl;
    public static final String feedbackUrl;

    private static final String privateKey;

    static {
        Context context = AppContext.application;
        String base = context.getString(R.string.server_base_url);
        // Makes the base end in exactly one slash so that each path below can be appended
        // directly: a base "x" becomes "x/", and "x/" is kept as it is.
        baseUrl = base.endsWith("/") ? base : base + "/";
        gameListUrl = baseUrl + "game/list";
        totalAndRankUrl = baseUrl + "game/totalAndRank";
        recentSevenUrl = baseUrl + "game/recentSeven";
        recentThreeUrl = baseUrl + "game/recentThree";
        deviceAndGameDataUrl = baseUrl + "pc/deviceAndGameData";
        mobileGameListUrl = baseUrl + "pc/mobileGameList";
        removeRecordUrl = baseUrl + "game/removeRecord";
        restoreRecordUrl = baseUrl + "game/restoreRecord";
        gameDataUrl = baseUrl + "game/data";
        coverByPackageUrl = baseUrl + "game/coverByPackage";
        appInfoUrl = baseUrl + "store/appInfo";
        appListUrl = baseUrl + "store/appList";
        appOpenSearchUrl = baseUrl + "store/search";
        upgradeUrl = baseUrl + "upgrade/check";
        feedbackUrl = baseUrl + "upgrade/feedback";
        // Kept as Base64 text of a PKCS#8 key, and decoded by signParams on every call.
        privateKey = context.getString(R.string.sign_private_key);
    }

    /**
     * Service package sent as the realm header.
     */
    public static String getServicePackage() {
        return "com.syteza.game.service";
    }

    /**
     * Signs "k1=v1&k2=v2..." built from the parameters sorted by key, leaving out sign itself and
     * empty values; the result is the Base64 of the SHA256withRSA signature, "" if signing fails.
     */
    public static String signParams(LinkedHashMap<String, String> params) {
        StringBuilder content = new StringBuilder();
        // Copying into a TreeMap sorts by key in String order, so the insertion order of the map
        // does not matter. For example, {b=2, sign=s, a=1, c=""} gives "a=1&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            // The separator is written before every pair except the first, so the text has no
            // leading or trailing '&'.
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            // Bad Base64 (IllegalArgumentException) and key or algorithm errors both land in the
            // catch below, so callers get "" instead of an exception.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(content.toString().getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps line breaks out of the encoded signature.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger.logErrorWithThrowable("signParams failed", e, "LegionZone");
            return "";
        }
    }

    /**
     * Gaming phones carry the ZUI game phone flag; ZUI tablets report a PAD device type.
     */
    public static boolean isTargetDevice() {
        String gamePhone = SystemProperties.getProperty("ro.zui.product.gamephone", "");
        String deviceType = SystemProperties.getProperty("ro.config.zui.devicetype", "");
        // Both checks ignore case: a flag of "TRUE" counts, and a device type such as "tablet_pad"
        // matches after it is upper-cased.
        return "true".equalsIgnoreCase(gamePhone) || deviceType.toUpperCase().contains("PAD");
    }

    /**
     * Model, chip and the default display's refresh rate of this device.
     */
    public static DeviceInfo getDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        info.deviceName = Build.MODEL;
        // On API 31 and later, the SoC maker and model are joined with a space; older releases
        // fall back to Build.HARDWARE.
        info.cpuName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? Build.SOC_MANUFACTURER + " " + Build.SOC_MODEL : Build.HARDWARE;
        DisplayManager displayManager = AppContext.application.getSystemService(DisplayManager.class);
        Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
        // The rate is rounded to a whole number and suffixed, so 119.88 becomes "120Hz".
        info.refresh = Math.round(display.getRefreshRate()) + "Hz";
        return info;
    }
}
