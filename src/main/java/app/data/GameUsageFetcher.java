/*
 * Fetches server-side play data for one package and account and delivers the parsed
 * GameUsageResult, or onError on failure or an unexpected body. The request is signed like the
 * poster request, carries a token, and is sent asynchronously with enqueue.
 */
package app.data;

import android.util.Log;

import app.legion.ServerConfig;
import app.hardware.SystemUtils;

import com.syteza.legion.bean.GameUsageResult;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResult;
import net.jalvovia.JsonCallback;
import net.jalvovia.OkHttpManager;
import net.jalvovia.QueryParams;

import java.security.SecureRandom;
import java.util.Random;

public enum GameUsageFetcher {
    INIT;

    public interface UsageCallback {
        void onUsage(GameUsageResult result);

        void onError();
    }

    /**
     * The platform value is "pad" when SystemUtils.isTablet() reports a tablet, otherwise
     * "mobile". It is put before signing, so it is covered by the signature, whereas token and
     * realm are added to the request outside the signed set.
     */
    public void fetchUsage(String accountId, String token, String packageName, UsageCallback callback) {
        QueryParams params = new QueryParams();
        params.put("appId", "YOUR_APP_ID");
        Random random = new SecureRandom();
        long n = random.nextLong();
        params.put("nonce", String.valueOf(n));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign_type", "RSA2");
        params.put("lenovoId", accountId);
        params.put("packageName", packageName);
        if (SystemUtils.isTablet()) {
            params.put("platform", "pad");
        } else {
            params.put("platform", "mobile");
        }
        String sign = ServerConfig.signParams(params.params);
        params.put("sign", sign);
        HttpRequest request = OkHttpManager.post(ServerConfig.gameDataUrl);
        request.addParam("token", token);
        request.addParam("realm", ServerConfig.getServicePackage());
        request.addParams(params);
        request.useJson();
        request.enqueue(new JsonCallback<GameUsageResult>(GameUsageResult.class) {
            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                // Logs the full raw response at info level before it is parsed.
                Log.i("LegionZone", "getGameUsage result:" + result.getRaw());
                if (result.getData() != null && result.getData() instanceof GameUsageResult) {
                    GameUsageResult usageResult = (GameUsageResult) result.getData();
                    callback.onUsage(usageResult);
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onError(HttpResult result) {
                super.onError(result);
                Log.i("LegionZone", "getGameUsage onError:" + result.getError());
                callback.onError();
            }
        });
    }
}
