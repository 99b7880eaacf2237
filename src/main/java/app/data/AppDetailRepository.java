/*
 * Fetches an app's store details by package name and keeps them in a memory cache on the enum
 * singleton. fetchAppDetail runs the request with executeSync and loadAppDetail with enqueue;
 * otherwise they build the same query and treat results alike. Both return a cached entry at once
 * when there is one. fetchPhoneGame goes through loadAppDetail and wraps the result in a
 * PhoneGameBean. Errors and unparsed replies reach the callback as null.
 */
package app.data;

import app.legion.ServerConfig;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResult;
import net.jalvovia.JsonCallback;
import net.jalvovia.OkHttpManager;
import net.jalvovia.QueryParams;

import game.callback.GameListCallback;
import game.callback.PhoneGameCallback;

import com.syteza.legion.bean.AppDetailBean;
import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.bean.StoreAppDetailResult;

import java.util.HashMap;

public enum AppDetailRepository {
    /**
     * The single instance, so every caller shares one cache.
     */
    INIT;

    /**
     * Keyed by package name. It holds only non-null details and is never cleared here, so entries
     * last as long as the enum does.
     */
    public HashMap<String, AppDetailBean> cachedDetails = new HashMap<>();

    /**
     * Returns the live map itself, so changes made through it affect the cache.
     */
    public static HashMap getCachedDetails(AppDetailRepository repository) {
        return repository.cachedDetails;
    }

    public void fetchAppDetail(String packageName, GameListCallback callback) {
        // A cache hit calls back right away, inside this call, without sending a request.
        if (this.cachedDetails.containsKey(packageName)) {
            callback.onBackGameStoreInfo(this.cachedDetails.get(packageName));
        } else {
            QueryParams params = new QueryParams();
            // pn carries the package name; cid is taken from ServerConfig.
            params.put("pn", packageName);
            params.put("cid", ServerConfig.secretKey);
            OkHttpManager manager = OkHttpManager.INIT;
            HttpRequest httpRequest = OkHttpManager.get(ServerConfig.appInfoUrl);
            httpRequest.addParams(params);
            httpRequest.useJson();
            // Same request and handling as loadAppDetail, but run with executeSync instead of
            // enqueue.
            httpRequest.executeSync(new JsonCallback<StoreAppDetailResult>(StoreAppDetailResult.class) {
                @Override
                public void onSuccess(HttpResult result) {
                    super.onSuccess(result);
                    if (result.getData() != null && result.getData() instanceof StoreAppDetailResult) {
                        StoreAppDetailResult gameListResult = (StoreAppDetailResult) result.getData();
                        AppDetailBean gameList = gameListResult.getAppDetailBean();
                        // A null detail is not cached, so the next call asks the server again.
                        // containsValue scans every entry using AppDetailBean equality, so a
                        // detail equal to one cached under another package is not stored a second
                        // time.
                        if (gameList != null && !AppDetailRepository.this.cachedDetails.containsValue(gameList)) {
                            AppDetailRepository.this.cachedDetails.put(packageName, gameList);
                        }
                        // The callback gets the detail even when it was not cached, and gets null
                        // if the response held none.
                        callback.onBackGameStoreInfo(gameList);
                    } else {
                        // Missing data, or data of another type, is reported just like an error.
                        callback.onBackGameStoreInfo(null);
                    }
                }

                @Override
                public void onError(HttpResult result) {
                    super.onError(result);
                    callback.onBackGameStoreInfo(null);
                }
            });
        }
    }

    public final void loadAppDetail(String packageId, GameListCallback callback) {
        if (this.cachedDetails.containsKey(packageId)) {
            callback.onBackGameStoreInfo(this.cachedDetails.get(packageId));
        } else {
            QueryParams params = new QueryParams();
            params.put("pn", packageId);
            params.put("cid", ServerConfig.secretKey);
            OkHttpManager manager = OkHttpManager.INIT;
            HttpRequest request = OkHttpManager.get(ServerConfig.appInfoUrl);
            request.addParams(params);
            request.useJson();
            // enqueue returns at once; the callback runs later, when the response arrives.
            request.enqueue(new JsonCallback<StoreAppDetailResult>(StoreAppDetailResult.class) {
                @Override
                public void onSuccess(HttpResult result) {
                    super.onSuccess(result);
                    if (result.getData() != null && result.getData() instanceof StoreAppDetailResult) {
                        StoreAppDetailResult gameListResult = (StoreAppDetailResult) result.getData();
                        AppDetailBean gameList = gameListResult.getAppDetailBean();
                        if (gameList != null && !AppDetailRepository.this.cachedDetails.containsValue(gameList)) {
                            AppDetailRepository.this.cachedDetails.put(packageId, gameList);
                        }
                        callback.onBackGameStoreInfo(gameList);
                    } else {
                        callback.onBackGameStoreInfo(null);
                    }
                }

                @Override
                public void onError(HttpResult result) {
                    super.onError(result);
                    callback.onBackGameStoreInfo(null);
                }
            });
        }
    }

    public void fetchPhoneGame(String packageName, final PhoneGameCallback callback) {
        loadAppDetail(packageName, new GameListCallback() {
            @Override
            public void onBackGameStoreInfo(AppDetailBean gameList) {
                // gameList is null after any failure and is still passed as is to the
                // PhoneGameBean constructor.
                PhoneGameBean game = new PhoneGameBean(gameList);
                callback.onBackPhoneGame(game);
            }
        });
    }
}
