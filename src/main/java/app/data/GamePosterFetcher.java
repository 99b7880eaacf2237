/*
 * Asks the cover endpoint for a package's poster URL using signed request parameters and reports
 * the result through PosterCallback. Unlike the other request helpers here, it runs the request
 * with executeSync instead of enqueue.
 */
package app.data;

import app.legion.ServerConfig;

import com.syteza.legion.bean.GameLandPosterResult;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResult;
import net.jalvovia.JsonCallback;
import net.jalvovia.OkHttpManager;
import net.jalvovia.QueryParams;

import java.security.SecureRandom;
import java.util.Random;

public enum GamePosterFetcher {
    INIT;

    public interface PosterCallback {
        void onPoster(String url);

        void onError();
    }

    /**
     * The signature covers the app id, a random nonce, the current millisecond timestamp, the
     * package name and the sign type. It is computed before "sign" itself is added, so parameters
     * added later, such as "realm", are not signed.
     */
    public void fetchPoster(String packageName, PosterCallback callback) {
        QueryParams params = new QueryParams();
        params.put("appId", "YOUR_APP_ID");
        Random random = new SecureRandom();
        long n = random.nextLong();
        params.put("nonce", String.valueOf(n));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("packageName", packageName);
        params.put("sign_type", "RSA2");
        String sign = ServerConfig.signParams(params.params);
        params.put("sign", sign);

        HttpRequest request = OkHttpManager.post(ServerConfig.coverByPackageUrl);
        request.addParam("realm", ServerConfig.getServicePackage());
        request.addParams(params);
        request.useJson();
        request.executeSync(new JsonCallback<GameLandPosterResult>(GameLandPosterResult.class) {
            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                // A missing body, or one that is not a GameLandPosterResult, reports onError. On
                // success, getData() is passed on unchecked and may be null.
                if (result.getData() != null && result.getData() instanceof GameLandPosterResult) {
                    GameLandPosterResult landPosterResult = (GameLandPosterResult) result.getData();
                    callback.onPoster(landPosterResult.getData());
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onError(HttpResult result) {
                super.onError(result);
                callback.onError();
            }
        });
    }
}
