/*
 * Asks for memory to be cleared by sending a broadcast that names the process the activity manager
 * reports first. getRunningProcessName supplies that name, or an empty string when no process list
 * is available. sendClearMemoryBroadcast puts the name in a string-list extra and sends the intent
 * only to receivers holding a set permission. Send failures are caught and logged, so callers
 * never see them.
 */
package app.hardware;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AppMemoryUtility {
    private static final String TAG = "AppMemoryUtility";
    private static final HashSet<String> EXCLUDE_PROJECTS = new HashSet<String>() {
        {
            add("com.syteza.calendar");//zui日历
            add("com.tencent.mm");//微信
            add("com.tencent.mobileqq");//qq
            add("jp.naver.line.android");//line
            add("com.facebook.orca");//Messager
            add("com.whatsapp");//WhatsApp
            add("com.android.settings");//设置
            add("android.ext.services");//管控系统服务
            add("com.lenovo.process.weathercenter");//天气
            add("com.iflytek.inputmethod.custom");//讯飞输入法
            add("com.iflytek.inputmethod.assist");//讯飞输入法辅助
            add("com.lenovo.menu_assistant");// 三指一触菜单
            add("com.lenovo.levoice_agent");//小乐语音助手
            add("com.syteza.ota");//zui 升级服务
            add("com.qualcomm.qti.modemtestmode");
            add("com.syteza.tassistent");
            add("com.tencent.tmgp.sgame");
            add("com.google.android.webview");//webviews
            add("com.tencent.cmocmna");
        }
    };

    public static String getRunningProcessName(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processInfos
                = am.getRunningAppProcesses();

        // A null list and an empty list both give the empty-string result, which
        // sendClearMemoryBroadcast treats as no process to name.
        if (processInfos != null && processInfos.size() != 0) {
            // Takes the first entry in the order the system returns, with no filtering by
            // importance or foreground state.
            return processInfos.get(0).processName;

        } else {
            logDebug("Process Error in get Processes!");
            return "";
        }

    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static final void sendClearMemoryBroadcast(Context context) {
        ArrayList<String> game_list = new ArrayList<>();
        String cleanActionName = "com.syteza.gamehelper_memory_clean_task_broadcast";
        String CLEAN_MEMORY_BROADCAST_PERMISSION = "com.lenovo.safecenter.permission.accelerate_broadcast";
        Intent intent = new Intent(cleanActionName);
        String currentText = getRunningProcessName(context);
        // When the name is empty the extra is still attached, holding an empty list.
        if (!TextUtils.isEmpty(currentText)) {
            game_list.add(currentText);
        }
        intent.putStringArrayListExtra("extra_game_list", game_list);

        try {
            // The permission argument limits delivery to receivers that hold it; any exception is
            // logged and swallowed, so the method reports no failure.
            context.sendBroadcast(intent, CLEAN_MEMORY_BROADCAST_PERMISSION);
            logDebug("Send out memory clean broadcast successfully! ");
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
            e.printStackTrace();
        }
    }


}
