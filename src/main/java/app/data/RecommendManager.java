/*
 * Queries the app list endpoint for hot game recommendations, sending fixed list, category and
 * code values plus the caller's c and si. requestRecommend uses executeSync and passes the raw
 * RecommendGameResult to a RecommendCallback. requestRecommendGames enqueues the request and hands
 * the result to dispatchRecommend, which converts entries to PhoneGameBean in a TaskManager job
 * (RecommendLoadTask) and delivers them on the main thread through RecommendNotifyTask. These GET
 * requests carry no token or signature.
 */
package app.data;

import app.legion.ServerConfig;
import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResult;
import net.jalvovia.JsonCallback;
import net.jalvovia.OkHttpManager;
import net.jalvovia.QueryParams;
import app.thread.Priority;
import app.thread.TaskManager;

import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.bean.RecommendGameResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommendation API wrapper
 */
public enum RecommendManager {
    INIT;

    public void requestRecommend(String c, String si, RecommendCallback callback) {

        QueryParams params = new QueryParams();
        params.put("c", c);
        params.put("si", si);
        params.put("lt", "top");
        params.put("cg", "yx");
        params.put("code", "hot");
        params.put("clientid", ServerConfig.clientInfo);

        HttpRequest request = OkHttpManager.get(ServerConfig.appListUrl);
        request.addParams(params);
        request.useJson();
        request.executeSync(new JsonCallback<RecommendGameResult>(RecommendGameResult.class) {

            @Override
            public void onError(HttpResult result) {
                super.onError(result);
                callback.onError();
            }

            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                // A failed request and a missing or mistyped payload both reach the caller as
                // onError, so onSuccess always receives a RecommendGameResult.
                if (result.getData() == null || !(result.getData() instanceof RecommendGameResult)) {
                    callback.onError();
                } else {
                    callback.onSuccess((RecommendGameResult) result.getData());
                }
            }
        });
    }

    public void requestRecommendGames(String c, String si, RecommendListener listener) {

        QueryParams params = new QueryParams();
        params.put("c", c);
        params.put("si", si);
        params.put("lt", "top");
        params.put("cg", "yx");
        params.put("code", "hot");
        params.put("clientid", ServerConfig.clientInfo);

        HttpRequest request = OkHttpManager.get(ServerConfig.appListUrl);
        request.addParams(params);
        request.useJson();
        request.enqueue(new JsonCallback<RecommendGameResult>(RecommendGameResult.class) {

            @Override
            public void onError(HttpResult result) {
                super.onError(result);
                listener.onError();
            }

            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                // As in requestRecommend, any unusable payload is reported through onError.
                if (result.getData() == null || !(result.getData() instanceof RecommendGameResult)) {
                    listener.onError();
                    return;
                }
                RecommendGameResult gameResult = (RecommendGameResult) result.getData();
                dispatchRecommend(gameResult, listener);
            }
        });
    }

    public final void dispatchRecommend(RecommendGameResult result, RecommendListener listener) {
        // The list is created empty here and filled by RecommendLoadTask. When getDatalist() is
        // null no task runs and the listener is never called, with neither games nor onError.
        List<PhoneGameBean> games = new ArrayList<>();
        if (result.getDatalist() != null) {
            TaskManager.getInstance().execute(Priority.HIGH, new RecommendLoadTask(this, result, games, listener));
        }
    }

    /**
     * Receives the raw server result. RecommendListener receives the converted PhoneGameBean list
     * instead.
     */
    public interface RecommendCallback {
        void onSuccess(RecommendGameResult result);
        void onError();
    }

    public interface RecommendListener {
        void notifyRecommendGames(List<PhoneGameBean> games);
        void onError();
    }
}
