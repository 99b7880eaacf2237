/*
 * Forwards feature requests to an engine through CoreApisManager's asynchronous calls, each
 * identified by a numeric operation code with its arguments in a Bundle. The power-save and
 * app-usage calls first check that the core package is installed and otherwise do nothing; the
 * setting calls under code 2000 do not check. Setting reads send only a setting name, writes also
 * send a value of 1 or 0, and each reply reaches the AllowCallback only when the result Bundle is
 * non-null.
 */
package app.hardware;

import android.content.Context;
import android.os.Bundle;

import com.syteza.cores.apis.CoreApisManager;

import game.callback.AllowCallback;

public class LegionZoneApi {

    public static boolean isCoreInstalled(Context context) {
        return SystemUtils.isPackageInstalled(context, "com.syteza.cores");
    }

    public static void setPowerSaveMode(Context context, boolean on) {
        if (isCoreInstalled(context)) {
            Bundle params = new Bundle();
            params.putBoolean("power_save_mode", on);
            // No listener is passed, so the caller gets no result from this call.
            CoreApisManager.getInstance().callEngineCoreApiAsync(context, 1018, params);
        }
    }

    /**
     * 设置屏幕使用时间
     */

    public static void setScreenTimeAllowed(Context context, boolean allow, final AllowCallback callback) {

        Bundle params = new Bundle();
        params.putString("name", "learning_mode_enabled");
        // Writes the same setting name that isScreenTimeAllowed reads; true becomes 1 and false
        // becomes 0.
        params.putInt("value", allow ? 1 : 0);

        CoreApisManager.getInstance().callEngineCoreApiAsync(context, 2000, params, new CoreApisManager.OnResultCallbackListener() {
            @Override
            public void onResult(int code, Bundle bundle) {
                // The reply code is not examined: onSuccessAllowed fires for any non-null bundle,
                // and the returned result flag is only logged. With a null bundle the callback is
                // never called.
                if (bundle != null) {
                    boolean isAllowed = bundle.getBoolean("result");
                    callback.onSuccessAllowed();
                    Logger.logInfo("setAllowScreenTime onResult: " + isAllowed);
                }
            }
        });
    }

    /**
     * 查询应用使用时间
     */
    public static void queryAppUsage(Context context, int period, CoreApisManager.OnResultCallbackListener listener) {
        // If the core package is missing, the listener is never invoked, so a caller waiting on it
        // gets no reply.
        if (isCoreInstalled(context)) {
            Bundle params = new Bundle();
            params.putInt("app_usage_type", period);
            CoreApisManager.getInstance().callEngineCoreApiAsync(context, 1016, params, listener);
        }
    }

    /**
     * 获取屏幕使用时间状态
     */
    public static void isScreenTimeAllowed(Context context, final AllowCallback callback) {
        Bundle params = new Bundle();
        // Only the name is sent, with no value key, unlike setScreenTimeAllowed under the same
        // operation code.
        params.putString("name", "learning_mode_enabled");

        CoreApisManager.getInstance().callEngineCoreApiAsync(context, 2000, params, new CoreApisManager.OnResultCallbackListener() {
            @Override
            public void onResult(int code, Bundle bundle) {
                if (bundle != null) {
                    boolean isAllowed = bundle.getBoolean("result");
                    // The callback receives the reply's result flag, which reads as false if the
                    // bundle lacks that key.
                    callback.onAllowScreenTime(isAllowed);
                    Logger.logInfo("isAllowScreenTime onResult: " + isAllowed);
                }
            }
        });
    }

    /**
     * 设置游戏列表
     */
    public static void setGameListAllowed(Context context, boolean allow, final AllowCallback callback) {
        Bundle params = new Bundle();
        // Same request shape as setScreenTimeAllowed, but for a different setting name.
        params.putString("name", "legion_zone_get_data_toggle");
        params.putInt("value", allow ? 1 : 0);

        CoreApisManager.getInstance().callEngineCoreApiAsync(context, 2000, params, new CoreApisManager.OnResultCallbackListener() {
            @Override
            public void onResult(int code, Bundle bundle) {
                if (bundle != null) {
                    boolean isAllowed = bundle.getBoolean("result");
                    callback.onSuccessAllowed();
                    Logger.logInfo("setAllowGameList onResult: " + isAllowed);
                }
            }
        });
    }

    /**
     * 获取游戏列表状态
     */
    public static void isGameListAllowed(Context context, final AllowCallback callback) {
        Bundle params = new Bundle();
        params.putString("name", "legion_zone_get_data_toggle");

        CoreApisManager.getInstance().callEngineCoreApiAsync(context, 2000, params, new CoreApisManager.OnResultCallbackListener() {
            @Override
            public void onResult(int code, Bundle bundle) {
                if (bundle != null) {
                    boolean isAllowed = bundle.getBoolean("result");
                    callback.onAllowGameList(isAllowed);
                    Logger.logInfo("isAllowGameList onResult: " + isAllowed);
                }
            }
        });
    }
}
