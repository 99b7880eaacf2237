package app.hardware;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceInfo2 {

    public static String getModel(Context context) {
        return Build.MODEL;
    }


    /**
     * Version name of this app's own package; an empty string when the package info is missing.
     */
    public static String getVersionName(Context context) {
        //获取包管理器
        PackageManager pm = context.getPackageManager();
        //获取包信息
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getApplicationInfo().packageName, 0);
            if (packageInfo == null) {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        //返回版本号
        return packageInfo.versionName;
    }
}
