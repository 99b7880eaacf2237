/*
 * Static helpers that read values from the system: framework resources looked up by name in the
 * android package, system properties read by reflection on SystemProperties, and a theme
 * attribute. The PC-mode, pad and game-phone checks build on getSystemProperty, and each returns
 * false when its property is missing.
 */
package app.system;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import zui.platform.R;

/**
 * 系统功能工具类
 *
 */
public class SystemUtils {

    public static boolean isThemeStyleEnabled(Context context) {
        boolean enabled = false;
        TypedValue out = new TypedValue();
        boolean resolved = context.getTheme().resolveAttribute(R.attr.themeStyle, out, true);
        // True only when the attribute resolves and its data is exactly 1.
        enabled = resolved && out.data == 1;
        return enabled;
    }

    /**
     * 根据资源名获取系统的字符串
     *
     * @param name
     * 资源名
     * @return 字符串，默认:null
     */
    public static String getSystemString(String name) {
        return getSystemString(name, null);
    }

    /**
     * 根据资源名获取系统的布尔值，当取不到值的时候，返回defValue
     *
     * @param name
     * 资源名
     * @param defValue
     * 默认值
     * @return 布尔值
     */
    public static boolean getSystemBoolean(String name, boolean defValue) {
        boolean value = defValue;
        if (name != null) {
            Resources resources = Resources.getSystem();
            // getIdentifier returns 0 for an unknown name, which keeps defValue.
            int id = resources.getIdentifier(name, "bool", "android");
            if (id != 0) {
                value = resources.getBoolean(id);
            }
        }
        return value;
    }

    /**
     * 根据资源名获取系统的字符串，当取不到值的时候，返回defValue
     *
     * @param name
     * 资源名
     * @param defValue
     * 默认值
     * @return 字符串
     */
    public static String getSystemString(String name, String defValue) {
        String value = defValue;
        if (name != null) {
            Resources resources = Resources.getSystem();
            int id = resources.getIdentifier(name, "string", "android");
            if (id != 0) {
                value = resources.getString(id);
            }
        }
        return value;
    }

    /**
     * 根据资源名获取系统的尺寸像素值
     *
     * @param name
     * 资源名
     * @param defValue
     * 默认值
     * @return 像素值
     */
    public static int getSystemDimenPixels(String name, int defValue) {
        int value = defValue;
        if (name != null) {
            Resources resources = Resources.getSystem();
            int id = resources.getIdentifier(name, "dimen", "android");
            if (id != 0) {
                value = resources.getDimensionPixelSize(id);
            }
        }
        return value;
    }

    /**
     * 获取系统属性，反射调用SystemProperties类的get方法
     *
     * @param property
     * a string key value to get SystemProperty
     * @return 系统属性值，默认:null
     */
    public static String getSystemProperty(String property) {
        String ret = null;
        try {
            // SystemProperties.get is static, so the object passed to invoke is ignored; any
            // reflective failure is printed and null is returned.
            Class cls = Class.forName("android.os.SystemProperties");
            Method mthd = cls.getMethod("get", new Class[] {
                String.class
            });
            mthd.setAccessible(true);
            String str = new String(property);
            ret = (String)mthd.invoke(cls, str);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean isVersionBelow(String requiredVer) {
        // Compares the fixed value 13 with the given version: "12.5" returns true, while "13" or
        // "14" return false. A non-numeric string throws NumberFormatException.
        double rVer = Double.parseDouble("13");
        double vecVer = Double.parseDouble(requiredVer);
        if (rVer > vecVer) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unused")
    public static int getResourceId(String name) {
        if (name == null) {
            return 0;
        }
        int id = 0;
        Resources resources = Resources.getSystem();
        id = resources.getIdentifier(name, "id", "android");
        return id;
    }

    /**
     * 判断是否是PC模式
     */
    public static boolean isPcMode() {
        boolean isPcMode = false;
        String property = getSystemProperty("persist.sys.zui.pcmode");
        // This is a substring check, so any value containing the digit 1, such as "1" or "10",
        // counts.
        if (property != null && property.contains("1")) {
            isPcMode = true;
        }
        return isPcMode;
    }

    /**
     * 是否是平板中pad的设备
     */
    public static boolean isPadDevice() {
        boolean isPadDevice = false;
        String deviceType = SystemUtils.getSystemProperty("ro.config.zui.devicetype");
        // A pad is any device type containing PAD, or exactly DISPLAY.
        if (deviceType != null && (deviceType.contains("PAD") || "DISPLAY".equals(deviceType))) {
            isPadDevice = true;
        }
        return isPadDevice;
    }

    public static boolean isGamePhone(){
        boolean isGamePhone = false;
        // A pad device never counts as a game phone, even when the game-phone property is true.
        if(isPadDevice()){
            return isGamePhone;
        }
        // equalsIgnoreCase returns false for a null property, so a missing value means not a game
        // phone.
        isGamePhone = "true".equalsIgnoreCase(SystemUtils.getSystemProperty("ro.zui.product.gamephone"));

        return isGamePhone;
    }

}
