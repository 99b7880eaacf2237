/*
 * Calls InputManager methods that are looked up by name at runtime, so every call has a defined
 * fallback. The constructor resolves six Method handles once. Each wrapper invokes its handle only
 * if it is present and swallows any exception, so callers never see a failure. Getters return
 * fixed defaults when a handle is missing or its call fails, and the void methods then do nothing.
 */
package com.syteza.svksdk;

import android.content.Context;
import android.hardware.input.ISuperVoiceKeyEventListener;
import android.hardware.input.InputManager;

import java.lang.reflect.Method;

/**
 * 封装 InputManager 反射过程后的类，便于使用。
 */
public final class SvkInputManager {

    public final InputManager manager;

    public Method registerSuperVoiceKeyEventListenerMethod;

    public Method unregisterSuperVoiceKeyEventListenerMethod;

    public Method setSuperVoiceKeyVibrateModeMethod;

    public Method getSuperVoiceKeyVibrateModeMethod;

    public Method getSuperVoiceKeySlideMinUnitMethod;

    public Method getSuperVoiceKeySlideMaxDurationMethod;

    public SvkInputManager(Context context) {
        manager = (InputManager) context.getSystemService(Context.INPUT_SERVICE);
        // The lookups run in sequence inside one try, so the first missing method leaves its
        // handle and every later one null, while handles resolved earlier stay usable.
        try {
            registerSuperVoiceKeyEventListenerMethod = manager.getClass().getMethod("registerSuperVoiceKeyEventListener", ISuperVoiceKeyEventListener.class);
            unregisterSuperVoiceKeyEventListenerMethod = manager.getClass().getMethod("unregisterSuperVoiceKeyEventListener", ISuperVoiceKeyEventListener.class);
            setSuperVoiceKeyVibrateModeMethod = manager.getClass().getMethod("setSuperVoiceKeyVibrateMode", int.class);
            getSuperVoiceKeyVibrateModeMethod = manager.getClass().getMethod("getSuperVoiceKeyVibrateMode");
            getSuperVoiceKeySlideMinUnitMethod = manager.getClass().getMethod("getSuperVoiceKeySlideMinUnit", int.class);
            getSuperVoiceKeySlideMaxDurationMethod = manager.getClass().getMethod("getSuperVoiceKeySlideMaxDuration", int.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getSuperVoiceKeySlideMaxDuration(int superVoiceKeyCode) {
        try {
            if (getSuperVoiceKeySlideMaxDurationMethod != null) {
                // A result that is not a Long throws ClassCastException inside the try and falls
                // through to the 1000 ms default, as does a null handle.
                return (Long) getSuperVoiceKeySlideMaxDurationMethod.invoke(manager, superVoiceKeyCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 默认值
        return 1000L;
    }

    /*
     * 按键可滑动的最小距离
     */
    public int getSuperVoiceKeySlideMinUnit(int superVoiceKeyCode) {
        try {
            if (getSuperVoiceKeySlideMinUnitMethod != null) {
                // The fallback of 85 units applies whenever the handle is null or the call throws;
                // SvkEventManager compares slide distances against this value.
                return (Integer) getSuperVoiceKeySlideMinUnitMethod.invoke(manager, superVoiceKeyCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 默认值
        return 85;
    }

    public int getSuperVoiceKeyVibrateMode() {
        try {
            if (getSuperVoiceKeyVibrateModeMethod != null) {
                return (Integer) getSuperVoiceKeyVibrateModeMethod.invoke(manager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero, the value of SvkEvent.VIBRATE_STATUS_OFF, is returned when the handle is missing
        // or the call fails.
        return 0;
    }

    public void registerSuperVoiceKeyEventListener(ISuperVoiceKeyEventListener listener) {
        try {
            // Without the handle, registration quietly does nothing, so listeners added to
            // SvkEventManager get no callbacks and no error is raised.
            if (registerSuperVoiceKeyEventListenerMethod != null) {
                registerSuperVoiceKeyEventListenerMethod.invoke(manager, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSuperVoiceKeyVibrateMode(int mode) {
        try {
            if (setSuperVoiceKeyVibrateModeMethod != null) {
                setSuperVoiceKeyVibrateModeMethod.invoke(manager, mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterSuperVoiceKeyEventListener(ISuperVoiceKeyEventListener listener) {
        try {
            if (unregisterSuperVoiceKeyEventListenerMethod != null) {
                unregisterSuperVoiceKeyEventListenerMethod.invoke(manager, listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
