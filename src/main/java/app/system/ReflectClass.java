/*
 * Wraps a class loaded by name and looks up its declared methods as ReflectMethod objects.
 * invokeMethod finds a method and calls it on the target field with the given arguments, returning
 * null when the method is not found.
 */
package app.system;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ReflectClass {

    public String className;

    public Class<?> clazz;

    public Object target;

    public ReflectClass(String className) {
        this.className = className;
        try {
            // On failure the error is printed and clazz stays null.
            clazz = Class.forName(className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new HashMap<>();
    }

    public ReflectMethod findMethod(String methodName, Class<?>... parameterTypes) {
        ReflectMethod reflectMethod = null;

        try {
            // Only methods declared on the class itself are found, not inherited ones;
            // setAccessible allows calling private methods.
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            reflectMethod = new ReflectMethod(this, method);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return reflectMethod;
    }

    @Override
    public String toString() {
        return clazz == null ? "null" : "class:" + clazz.getName();
    }

    public <T> T invokeMethod(String methodName, Class<?>[] parameterTypes, Class<T> returnType, Object... args) {
        ReflectMethod reflectMethod = findMethod(methodName, parameterTypes);
        if (reflectMethod == null) {
            return null;
        }

        return reflectMethod.setArgs(args).invoke(target, returnType);
    }

}
