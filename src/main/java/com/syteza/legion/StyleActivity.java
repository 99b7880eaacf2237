/*
 * Base activity that keeps its window immersive and reports package installs and removals to
 * subclasses. The system UI flags are reapplied on every resume and whenever the window regains
 * focus. A receiver for package-added and package-removed broadcasts is registered in onCreate and
 * unregistered in onDestroy. It forwards the package name and an installed flag to
 * onInstallReceive, which does nothing here.
 */
package com.syteza.legion;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 统一沉浸样式处理
 */
@SuppressLint("Registered")
public class StyleActivity extends FragmentActivity {

    /**
     * Created in onCreate; onDestroy throws if it is still null.
     */
    public AppInstallReceiver appInstallReceiver;

    public StyleActivity() {
    }

    public StyleActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    private final void hideNavigation() {
        // fullscreen, layout fullscreen, hidden navigation bar, sticky immersive mode
        getWindow().getDecorView().setSystemUiVisibility(5126);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppInstallReceiver receiver = this.appInstallReceiver;
        if (receiver == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appInstallReceiver");
        }

        receiver = this.appInstallReceiver;
        if (receiver == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appInstallReceiver");
        }

        this.unregisterReceiver((BroadcastReceiver) receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.hideNavigation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied only when focus returns, not when it is lost.
        if (hasFocus) {
            this.hideNavigation();
        }

    }

    private final void registerReceiver() {
        this.appInstallReceiver = new AppInstallReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: data URI, and a filter with no data scheme would
        // match none of them.
        filter.addDataScheme("package");
        AppInstallReceiver receiver = this.appInstallReceiver;
        if (receiver == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appInstallReceiver");
        }

        this.registerReceiver((BroadcastReceiver) receiver, filter);
    }

    /**
     * Subclass hook; install is true for an added package and false for a removed one.
     */
    public void onInstallReceive(String packageName, boolean install) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
    }

    public final class AppInstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For data "package:com.example.app" the name becomes "com.example.app". A null intent
            // yields "null", and since its action then matches neither constant, no callback runs.
            String packageName = String.valueOf(intent == null ? null : intent.getData());
            if (packageName.startsWith("package:")) {
                packageName = packageName.replace("package:", "");
            }
            // An intent has one action, so each broadcast triggers at most one onInstallReceive
            // call.
            if (Intrinsics.areEqual((Object) "android.intent.action.PACKAGE_ADDED", intent == null ? null : intent.getAction())) {
                onInstallReceive(packageName, true);
            }
            if (Intrinsics.areEqual((Object) "android.intent.action.PACKAGE_REMOVED", intent == null ? null : intent.getAction())) {
                onInstallReceive(packageName, false);
            }
        }
    }


    public void _$_clearFindViewByIdCache() {

    }

}
