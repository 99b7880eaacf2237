/*
 * Holds one Method with its arguments and calls it on a target, returning the result cast to the
 * caller's type, or null when the call fails.
 */
package app.system;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectMethod {

    public Object[] args;

    public Method method;

    public ReflectMethod(ReflectClass reflectClass, Method method) {
        this.method = method;
    }

    public ReflectMethod setArgs(Object... args) {
        this.args = args;
        return this;
    }

    public <T> T invoke(Object target, Class<T> returnTypeClass) {
        try {
            if (method != null) {
                // Null args call the method with no arguments; setArgs with no values stores an
                // empty array, which also suits a no-argument method.
                if (args == null) {
                    return (T) method.invoke(target);
                } else {
                    //fill in args
                    return (T) method.invoke(target, args);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

}
