/*
 * Runs an asynchronous keyword app search and turns type-1 hits into PhoneGameBean objects for the
 * caller. A failed request, or a body that does not parse to AppSearchResult, ends in onError.
 * Otherwise processResult converts the list off the main thread and posts the result back.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import app.legion.ServerConfig;
import app.thread.Priority;
import app.thread.TaskManager;

import com.syteza.legion.bean.AppSearchResult;
import com.syteza.legion.bean.PhoneGameBean;
import com.syteza.legion.bean.SearchItemBean;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResult;
import net.jalvovia.JsonCallback;
import net.jalvovia.OkHttpManager;
import net.jalvovia.QueryParams;

import java.util.ArrayList;
import java.util.List;

public enum GameSearcher {
    INIT;

    public interface SearchCallback {
        void notifySearchGames(List<PhoneGameBean> list);

        void onError();
    }

    /**
     * Unlike the poster and usage requests, this query is unsigned. "srf" names the response
     * fields to return, and processResult copies those same fields.
     */
    public void search(String txt, String index, SearchCallback callback) {
        QueryParams params = new QueryParams();
        params.put("kw", txt);
        params.put("si", index);
        params.put("clientid", ServerConfig.clientInfo);
        params.put("srf", "apppack,appname,iconaddr,typeName,type,db_apksize,humanDesc,appdownloaddesc");
        HttpRequest request = OkHttpManager.get(ServerConfig.appOpenSearchUrl);
        request.addParams(params);
        request.useJson();
        request.enqueue(new JsonCallback<AppSearchResult>(AppSearchResult.class) {
            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                if (result.getData() != null && result.getData() instanceof AppSearchResult) {
                    AppSearchResult appSearchResult = (AppSearchResult) result.getData();
                    processResult(appSearchResult, callback);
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

    /**
     * A null search list is delivered as an empty list. Only entries with type 1 are kept, and
     * every kept bean gets bigCategory 1. The result is delivered on the main thread.
     */
    public final void processResult(AppSearchResult result, SearchCallback callback) {
        // The list is filled on a background task and read only by the runnable posted after the
        // loop, so the callback sees it complete. With a null search list, the empty list goes
        // straight to the callback on the calling thread.
        final List<PhoneGameBean> list = new ArrayList<>();
        if (result.getSearchList() != null) {
            TaskManager.getInstance().execute(Priority.HIGH, new Runnable() {
                @Override
                public void run() {
                    for (SearchItemBean bean : result.getSearchList()) {
                        // The bean is built before the type check, so beans for skipped entries
                        // are simply discarded.
                        PhoneGameBean phoneBean = new PhoneGameBean();
                        if (bean.type != 1) {
                            continue;
                        }
                        phoneBean.appName = bean.appname;
                        phoneBean.packageName = bean.apppack;
                        phoneBean.iconUrl = bean.iconaddr;
                        phoneBean.bigCategory = 1;
                        phoneBean.size = bean.db_apksize;
                        phoneBean.desc = bean.humanDesc;
                        phoneBean.downloadCount = bean.appdownloaddesc;
                        phoneBean.gameTab = bean.typeName;
                        list.add(phoneBean);
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.notifySearchGames(list);
                        }
                    });
                }
            });
        } else {
            callback.notifySearchGames(list);
        }
    }
}
