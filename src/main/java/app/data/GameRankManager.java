/*
 * Caches a device's total play minutes, device name, ranked games and a game list, and refreshes
 * them from two signed POST endpoints. refresh first pushes the cached values to the caller, then
 * fires both requests independently. Each response either replaces the cache and pushes it again,
 * or leaves the cache untouched and re-sends the old values. requestTotalAndRank and
 * requestGameList turn every failure or unexpected payload into a null result, which refresh
 * treats as "keep the cache". The fields are public and shared by every user of the single
 * instance.
 */
package app.data;

import android.text.TextUtils;

import app.legion.ServerConfig;
import game.callback.PcGameCallback;
import app.hardware.Logger;
import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResult;
import net.jalvovia.JsonCallback;
import net.jalvovia.OkHttpManager;
import net.jalvovia.QueryParams;

import com.syteza.legion.bean.PCDataResult;
import com.syteza.legion.bean.PCGameListItemBean;
import com.syteza.legion.bean.PCGameListResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * PC game ranking and list manager
 */
public enum GameRankManager {
    INIT;

    public long totalMinute;
    public String deviceName;
    public List<PCGameListItemBean> rankGames, gameList;

    GameRankManager() {
        totalMinute = 0;
        deviceName = "";
        rankGames = new ArrayList<>();
        gameList = new ArrayList<>();
    }



    public void refresh(String token, PcGameCallback callback) {
        // A null or empty token returns before anything is notified, so the caller sees neither
        // the cached data nor a dialog dismissal.
        if (TextUtils.isEmpty(token)) return;
        // notify cached data first
        callback.notifyTotalRank(totalMinute, deviceName, rankGames);
        callback.notifyGameList(gameList);

        // fetch total & rank
        requestTotalAndRank(token, new PcGameCallback() {
            @Override
            public void onError() {
                // use cached data
                callback.notifyTotalRank(totalMinute, deviceName, rankGames);
            }
            @Override
            public void onTotalAndRank(PCDataResult result) {
                if (result != null) {
                    // A non-null result replaces all three cached values together. A null result
                    // leaves them unchanged, and the old values are re-sent.
                    totalMinute = result.totalMinute();
                    deviceName = result.deviceName();
                    rankGames = result.getPcDeviceGames();
                }
                callback.notifyTotalRank(totalMinute, deviceName, rankGames);
            }
        });

        // fetch game list
        requestGameList(token, new PcGameCallback() {
            @Override
            public void onError() {
                callback.dismissLoadDialog();
                callback.notifyGameList(gameList);
            }
            @Override
            public void onGameList(PCGameListResult result) {
                callback.dismissLoadDialog();
                // The list cache is replaced only by a non-empty list. A null list or a list of
                // size 0 re-sends the previous list, so an empty server answer never clears it.
                if (result == null || result.getGameList() == null || result.getGameList().size() <= 0) {
                    callback.notifyGameList(gameList);
                } else {
                    gameList = result.getGameList();
                    callback.notifyGameList(gameList);
                }
            }
        });

    }

    public final void requestTotalAndRank(String token, PcGameCallback callback) {

        QueryParams params = new QueryParams();
        // The signed set is appId, nonce, timestamp and sign_type. Token and realm are added after
        // signing; requestGameList follows the same scheme.
        params.put("appId", "YOUR_APP_ID_2");
        params.put("nonce", String.valueOf(new Random().nextLong()));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign_type", "RSA2");
        String sign = ServerConfig.signParams(params.params);
        params.put("sign", sign);
        // The token value is masked: the log shows "***" when a token is present and nothing when
        // it is empty.
        Logger.logInfo("token: " + (TextUtils.isEmpty(token) ? "" : "***"));
        Logger.logInfo("realm: " + ServerConfig.getServicePackage());
        Logger.logInfo("url: " + ServerConfig.deviceAndGameDataUrl);
        HttpRequest request = OkHttpManager.post(ServerConfig.deviceAndGameDataUrl);
        request.addParam("token", token);
        request.addParam("realm", ServerConfig.getServicePackage());
        request.addParams(params);
        request.useJson();
        request.enqueue(new JsonCallback<PCDataResult>(PCDataResult.class) {

            @Override
            public void onError(HttpResult result) {
                super.onError(result);
                callback.onTotalAndRank(null);
            }

            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                // Transport errors and missing or mistyped payloads all reach the callback as
                // onTotalAndRank(null), so callers need only one null check.
                if (result.getData() == null || !(result.getData() instanceof PCDataResult)) {
                    callback.onTotalAndRank(null);
                    return;
                }
                PCDataResult listResult = (PCDataResult) result.getData();
                callback.onTotalAndRank(listResult);

            }
        });
    }

    public final void requestGameList(String token, PcGameCallback callback) {

        QueryParams params = new QueryParams();
        params.put("appId", "YOUR_APP_ID_2");
        params.put("nonce", String.valueOf(new Random().nextLong()));
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign_type", "RSA2");
        String sign = ServerConfig.signParams(params.params);
        params.put("sign", sign);
        Logger.logInfo("token: " + (TextUtils.isEmpty(token) ? "" : "***"));
        Logger.logInfo("realm: " + ServerConfig.getServicePackage());
        Logger.logInfo("url: " + ServerConfig.mobileGameListUrl);
        HttpRequest request = OkHttpManager.post(ServerConfig.mobileGameListUrl);
        request.addParam("token", token);
        request.addParam("realm", ServerConfig.getServicePackage());
        request.addParams(params);
        request.useJson();
        request.enqueue(new JsonCallback<PCGameListResult>(PCGameListResult.class) {

            @Override
            public void onError(HttpResult result) {
                super.onError(result);
                callback.onGameList(null);
            }

            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                // As with total/rank, every failure becomes onGameList(null), which refresh
                // answers by re-sending the cached list.
                if (result.getData() == null || !(result.getData() instanceof PCGameListResult)) {
                    callback.onGameList(null);
                    return;
                }
                PCGameListResult listResult = (PCGameListResult) result.getData();
                callback.onGameList(listResult);
            }
        });
    }

    public boolean hasGameList() {
        // Becomes true once refresh has stored a non-empty list from the server.
        return gameList.size() > 0;
    }
}
