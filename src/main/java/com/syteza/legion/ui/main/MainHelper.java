/*
 * Starts a resumable, foreground download of an app upgrade APK and mirrors its state in two
 * places: a persisted isDownloading setting and a broadcast that carries the same flag to the
 * settings page. Start sets the flag true, while stop and completion set it false. A disconnect
 * clears it without broadcasting. Install outcome is reported to analytics, and a successful
 * install also clears the cached upgrade.
 */
package com.syteza.legion.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.core.PrefStore;
import app.core.tracking.AnalyticsHelper;
import app.core.tracking.EventParamBuilder;
import app.data.UpgradeManager;

import com.syteza.legion.R;

import app.base.common.net.http.DownloadError;
import app.base.common.net.http.DownloadManager;
import app.base.common.net.http.task.DownloadListener;
import app.base.common.net.http.task.DownloadRequest;

import java.io.File;

public class MainHelper {
    public static final String TAG = "MainHelper";

    /**
     * 发送广播给设置页面
     */
    public static void broadcast2Check(Context context, boolean b) {
        Log.d(TAG, "broadcast2Check ");
        Intent intent = new Intent();
        intent.setAction("com.lenovo.legionzone.downloading");
        // Limiting the broadcast to this package keeps it inside the app; receivers must register
        // for the same action string.
        intent.setPackage(context.getPackageName());
        intent.putExtra("isDownloading", b);
        context.sendBroadcast(intent);
    }

    /**
     * 下载升级包
     */
    public static void downloadUpdatePkg(Context context, String apkURL, String md5) {
        // Every call targets the same fixed file name under the app-specific external files
        // directory.
        final String external_path = context.getExternalFilesDir(null).getAbsolutePath() + "/LegionZone.apk";
        String appName = "LegionZone";
        Object owner = new Object();
        final DownloadRequest request = DownloadManager.create(owner);
        request.setIcon(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher_legion));
        request.setAppName(appName);
        request.setTitle("更新" + appName);
        request.setForeground(true);
        request.setUrl(apkURL);
        request.setAllowMobile(true);
        request.setFile(new File(external_path));
        request.setResumable(true);
        request.setMd5(md5);
        request.setOverwrite(false);
        request.start(context, new DownloadListener() {
            @Override
            public void onConnected(DownloadRequest request) {
                Log.i(TAG, "onConnected ");
            }

            // Only the saved flag is cleared here; no broadcast is sent, so a listener keeps the
            // last state it was told.
            @Override
            public void onDisconnected(Object request) {
                Log.i(TAG, "onDisconnected ");
                PrefStore.openSettings().putBoolean("isDownloading",false);
            }

            @Override
            public void onStart(Object request) {
                Log.i(TAG, "onStart ");
                PrefStore.openSettings().putBoolean("isDownloading",true);
                broadcast2Check(context, true);
            }

            @Override
            public void onStop(Object request, DownloadError error) {
                Log.i(TAG, "onStop ");
                PrefStore.openSettings().putBoolean("isDownloading",false);
                broadcast2Check(context, false);
            }

            // Pausing changes neither the saved flag nor the broadcast state.
            @Override
            public void onPause(Object request) {
                Log.i(TAG, "onPause ");
            }

            @Override
            public void onProgress(long max, long progress) {
                Log.i(TAG, "onProgress progress " + progress + ", Max:" + max);
            }

            @Override
            public void onComplete(Object request) {
                Log.i(TAG, "onComplete ");
                PrefStore.openSettings().putBoolean("isDownloading",false);
                broadcast2Check(context,false);
            }

            // Success clears the cached upgrade and reports status "1"; onErrorInstall only
            // reports status "2" and leaves the cache alone.
            @Override
            public void onCompleteInstall(Object request) {
                Log.i(TAG, "onCompleteInstall is Complete Install");
                UpgradeManager.INIT.clearCachedUpgrade(context);

                //上报事件跟踪埋点数据
                AnalyticsHelper.trackEventWithParams("install",
                        "install_status",
                        "interact",
                        EventParamBuilder.buildStatusParams("1"));
            }

            @Override
            public void onErrorInstall(Object request, DownloadError error) {
                //上报事件跟踪埋点数据
                AnalyticsHelper.trackEventWithParams("install",
                        "install_status",
                        "interact",
                        EventParamBuilder.buildStatusParams("2"));
            }
        });
    }
}
