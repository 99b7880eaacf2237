/*
 * Reads platform system properties by reflectively calling the get(key, default) method of
 * android.os.SystemProperties. The static initializer finds that method once and logs every public
 * method at error level. getProperty returns the given default when the reflective call fails.
 */
package app.hardware;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemProperties {
    /**
     * Set once by the static initializer to android.os.SystemProperties.get(key, default); stays
     * null if that class cannot be loaded.
     */
    public static Method getMethod;

    static {
        try {
            Class<?> spClass = Class.forName("android.os.SystemProperties");
            Method[] methods = spClass.getMethods();
            Log.e("SysProp", "Methods are: ");
            for (Method m : methods) {
                Log.e("SysProp", "\t" + m);
                String methodName = m.getName();
                // If several two-parameter get methods exist, the last one in the array wins.
                if (methodName.equals("get") && m.getParameterCount() == 2) {
                    getMethod = m;
                } else if (methodName.equals("set")) {
                }
            }
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
    }

    public static String getProperty(String key, String defaultVal) {
        try {
            Method pm = getMethod;
            Object[] args = {key, defaultVal};
            // Static method, so the receiver is null; the arguments are passed in key, default
            // order.
            String val = (String) pm.invoke(null, args);
            return val;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return defaultVal;
    }


}
