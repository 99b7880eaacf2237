/*
 * Posts a signed request for the game list and hands the parsed GameListResult to the callback.
 * The callback runs after enqueue, and gets null on any error or unparsed reply.
 */
package app.data;

import app.legion.ServerConfig;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResult;
import net.jalvovia.JsonCallback;
import net.jalvovia.OkHttpManager;
import net.jalvovia.QueryParams;

import game.callback.GameListCallback;

import com.syteza.legion.bean.GameListResult;

import java.security.SecureRandom;

public enum GameListRepository {
    INIT;

    public void fetchGameList(String token, GameListCallback callback) {
        QueryParams queryParams = new QueryParams();
        queryParams.put("appId", "YOUR_APP_ID");
        // Each request gets a new random long as its nonce, which may be negative, together with
        // the current time in epoch milliseconds.
        queryParams.put("nonce", String.valueOf((new SecureRandom()).nextLong()));
        queryParams.put("timestamp", String.valueOf(System.currentTimeMillis()));
        queryParams.put("sign_type", "RSA2");
        // sign is computed over the four entries already in the map, so it has to be added last.
        // token and realm are added to the request outside this map, so they are not part of what
        // is signed.
        queryParams.put("sign", ServerConfig.signParams(queryParams.params));

        HttpRequest httpRequest = OkHttpManager.post(ServerConfig.gameListUrl);
        httpRequest.addParam("token", token);
        httpRequest.addParam("realm", ServerConfig.getServicePackage());
        httpRequest.addParams(queryParams);
        httpRequest.useJson();
        httpRequest.enqueue(new JsonCallback<GameListResult>(GameListResult.class) {
            @Override
            public void onError(HttpResult result) {
                // The error is reported as null without calling super.onError.
                callback.onGameListResult(null);
            }

            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                if (result.getData() != null && result.getData() instanceof GameListResult) {
                    GameListResult gameListResult = (GameListResult) result.getData();
                    callback.onGameListResult(gameListResult);
                } else {
                    callback.onGameListResult(null);
                }
            }
        });
    }
}
