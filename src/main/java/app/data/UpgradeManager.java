/*
 * Checks the server for an app upgrade, caches the offered release in the settings store and can
 * show an update dialog. checkForUpdate posts signed common params. A reply with code 10000 and
 * data goes to onResult, then starts a strategy request, then caches the release fields. Code
 * 40001 clears that cache, and any other parsed reply goes to onError. downloadUpgrade deletes an
 * old package file, runs checkForUpdate and picks the dialog flag from the release type.
 */
package app.data;

import android.content.Context;
import android.util.Log;

import app.request.SignedRequest;
import app.request.StrategyRequest;

import app.legion.ServerConfig;

import app.core.PrefStore;

import net.jalvovia.HttpRequest;
import net.jalvovia.HttpResult;
import net.jalvovia.JsonCallback;
import net.jalvovia.OkHttpManager;

import com.syteza.legion.bean.UpgradeListener;
import com.syteza.legion.bean.UpgradeResult;
import com.syteza.legion.ui.main.UpdateDialog;

import java.io.File;

public enum UpgradeManager {
    INIT;

    /**
     * These are the values downloadUpgrade compares with data.releaseType; a release of any other
     * type shows no dialog.
     */
    public static int stableReleaseType = 2;
    public static int betaReleaseType =  3;

    public static int getStableReleaseType() {
        return stableReleaseType;
    }

    public static int getBetaReleaseType() {
        return betaReleaseType;
    }

    /**
     * Only forwards to requestUpgradeInfo.
     */
    public static void requestUpgrade(Context context,long strategyId, int personalThresholdMethod) {
        requestUpgradeInfo(context,strategyId, personalThresholdMethod);
    }

    public void clearCachedUpgrade(final Context context) {
        // Each line opens a new settings wrapper, so the six removals are applied one by one
        // rather than in one edit.
        PrefStore.openSettings().remove("title");
        PrefStore.openSettings().remove("content");
        PrefStore.openSettings().remove("md5");
        PrefStore.openSettings().remove("version");
        PrefStore.openSettings().remove("url");
        PrefStore.openSettings().remove("size");
    }

    public final void cacheUpgrade(final Context context, final String title, final String content, final String md5, final String version, final String url, final long size) {
        // These six keys are the ones clearCachedUpgrade removes.
        PrefStore.openSettings().putString("title", title);
        PrefStore.openSettings().putString("content", content);
        PrefStore.openSettings().putString("md5", md5);
        PrefStore.openSettings().putString("version",version);
        PrefStore.openSettings().putString("url", url);
        PrefStore.openSettings().putLong("size", size);
    }

    /**
     * Static entry that the checkForUpdate callback calls with this enum constant.
     */
    public static void cacheUpgradeFor(UpgradeManager manager, Context context, String title, String content, String md5, String version, String url, long size) {
        manager.cacheUpgrade(context, title, content, md5, version, url, size);
    }

    public void downloadUpgrade(final Context context) {
        String filePath = context.getExternalFilesDir((String) null).getAbsolutePath() + "/LegionZone.apk";
        File file = new File(filePath);
        // Any file left at this path by an earlier download is deleted before checking again.
        if (file.exists()) {
            file.delete();
        }
        checkForUpdate(context, new UpgradeListener() {
            @Override
            public void onResult(int code, UpgradeResult.DataBean data) {
                if (data != null) {
                    // A stable release opens the dialog with true and a beta release with false;
                    // for example releaseType 3 gives false. Null data or any other type shows
                    // nothing.
                    if (data.releaseType == UpgradeManager.getStableReleaseType()) {
                        (new UpdateDialog(context, true, data.downloadUrl, data.releaseTitle,  data.releaseContent, data.packageMd5)).show();
                    } else if (data.releaseType == UpgradeManager.getBetaReleaseType()) {
                        (new UpdateDialog(context, false, data.downloadUrl, data.releaseTitle, data.releaseContent,  data.packageMd5)).show();
                    }
                }
            }
            @Override
            public void onError(int code, String error) {
            }
        });
    }
    public static void requestUpgradeInfo(final Context context,long strategyId, int personalThresholdMethod) {
        // The strategy params are added before getParams is handed to the request.
        StrategyRequest strategyRequest = new StrategyRequest(strategyId, personalThresholdMethod);
        strategyRequest.addStrategyParams();
        HttpRequest request = OkHttpManager.post(ServerConfig.feedbackUrl);
        request.addParams(strategyRequest.getParams());
        request.useJson();
        request.enqueue( new JsonCallback<UpgradeResult>(UpgradeResult.class) {
            @Override
            public void onError(HttpResult result) {
                super.onError(result);
            }

            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                if (result.getData() != null && result.getData() instanceof UpgradeResult) {
                    UpgradeResult strategyResult = (UpgradeResult) result.getData();
                    String message = strategyResult.message;
                }
            }
        });
    }



    /**
     * 检查更新
     */
    public void checkForUpdate( final Context context,final UpgradeListener upgradeListener) {
        // The common params are filled before getParams is copied into the request.
        SignedRequest signedRequest =new SignedRequest(context);
        signedRequest.addCommonParams();
        HttpRequest request = OkHttpManager.post(ServerConfig.upgradeUrl);
        request.addParams(signedRequest.getParams());
        request.useJson();
        request.enqueue( new JsonCallback<UpgradeResult>(UpgradeResult.class) {
            @Override
            public void onError(HttpResult result) {
                super.onError(result);
                Log.d("LegionZone", "checkForUpdate onError: "+result.getRaw());

                // The listener hears onError only when an exception is attached, with code 0 and
                // the exception's message; otherwise it is not called at all.
                if (result.getError() != null) {
                    upgradeListener.onError(0,result.getError().getMessage());
                }
            }

            @Override
            public void onSuccess(HttpResult result) {
                super.onSuccess(result);
                // A success with null or other-typed data calls neither listener method.
                if (result.getData() != null && result.getData() instanceof UpgradeResult) {
                    UpgradeResult upgradeResult = (UpgradeResult) result.getData();
                    String msg = upgradeResult.message;
                    if (msg == null) {
                        msg = "";
                    }
                    // Both parts must hold: code 10000 with null data is not an update and falls
                    // to onError below with code 10000.
                    boolean hasUpdate = upgradeResult.code == 10000 && upgradeResult.data != null;
                    if (hasUpdate) {
                        // The listener is told first, so onResult runs before the strategy request
                        // is queued and before the release fields are written.
                        upgradeListener.onResult(upgradeResult.code,upgradeResult.data);
                        requestUpgrade(context, upgradeResult.data.strategyId, upgradeResult.data.personalThresholdMethod);

                        cacheUpgradeFor(UpgradeManager.this, context, upgradeResult.data.releaseTitle, upgradeResult.data.releaseContent, upgradeResult.data.packageMd5, upgradeResult.data.packageVersion, upgradeResult.data.downloadUrl, upgradeResult.data.packageSize);
                    } else if (upgradeResult.code == 40001) {
                        // The cache is cleared, and this reply still goes to onError below.
                        clearCachedUpgrade(context);
                    }

                    // Every other parsed result reaches the listener as onError with the code and
                    // message.
                    if (!hasUpdate && upgradeListener!=null && msg!=null){
                        // For example, code 40001 with a null message clears the cache and then
                        // calls onError(40001, "").
                        upgradeListener.onError(upgradeResult.code,msg);
                    }
                }

            }
        });
    }

}
