/*
 * Requests a user's total and rank data with a signed POST and reports it to a GameListCallback
 * through onTotalAndRank. appId, nonce, timestamp and sign type are signed; token and realm are
 * added after signing. Transport errors, null payloads and payloads of another type all arrive as
 * onTotalAndRank(null), and each response path makes one onTotalAndRank call.
 */
package app.data;

import app.legion.ServerConfig;
import game.callback.GameListCallback;
import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResult;
import net.jalvovia.JsonCallback;
import net.jalvovia.OkHttpManager;
import net.jalvovia.QueryParams;

import com.syteza.legion.bean.TotalAndRankResult;

import java.util.Random;

/**
 * Totals and rank list requester
 */
public enum TotalRankRequester {
    INIT;

    /**
     * Request total and rank data
     * @param token login token
     * @param callback result callback
     */
    public void fetchTotalAndRank(String token, GameListCallback callback) {

        QueryParams params = new QueryParams();
        params.put("appId", "YOUR_APP_ID_1");
        params.put("nonce", String.valueOf(new Random().nextLong()));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign_type", "RSA2");
        // The signature covers only the four parameters put so far. "sign" itself is added
        // afterwards.
        String sign = ServerConfig.signParams(params.params);
        params.put("sign", sign);
        HttpRequest request = OkHttpManager.post(ServerConfig.totalAndRankUrl);
        request.addParam("token", token);
        request.addParam("realm", ServerConfig.getServicePackage());
        request.addParams(params);
        request.useJson();
        request.enqueue(new JsonCallback<TotalAndRankResult>(TotalAndRankResult.class) {

            @Override
            public void onError(HttpResult result) {
                super.onError(result);
                // A null result is the only failure signal the callback gets; onError on the
                // callback is not used.
                callback.onTotalAndRank(null);
            }

            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                if (result.getData() == null || !(result.getData() instanceof TotalAndRankResult)) {
                    callback.onTotalAndRank(null);
                    return;
                }
                TotalAndRankResult totalAndRankResult = (TotalAndRankResult) result.getData();
                // After the early return above both checks hold, so a valid result is always
                // forwarded here.
                if (result.getData() != null) {
                    if (result.getData() instanceof TotalAndRankResult) {
                        callback.onTotalAndRank(totalAndRankResult);
                    }
                }
            }
        });
    }
}
