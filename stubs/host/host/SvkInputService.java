package host;

import static org.objectweb.asm.Opcodes.*;

import android.app.Application;
import android.content.Context;
import android.hardware.input.ISuperVoiceKeyEventListener;
import android.hardware.input.InputManager;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.robolectric.Shadows;

/**
 * The input service of a phone with super voice keys: its InputManager adds registerSuperVoiceKeyEventListener,
 * unregisterSuperVoiceKeyEventListener, the vibrate mode and each key's slide minimum unit and maximum duration to
 * the stock one, and its keys' events reach the registered listeners. The stock InputManager is a final class at
 * compile time, so the service's InputManager is made as a subclass when it is installed.
 */
public class SvkInputService {
    public static final int SLIDE_MIN_UNIT = 60;
    public static final long SLIDE_MAX_DURATION = 800L;
    public static final List<ISuperVoiceKeyEventListener> listeners = new ArrayList<>();
    public static int vibrateMode;

    /** Puts the service's InputManager in place of the stock one for the application's context. */
    public static InputManager install(Application app) throws Exception {
        listeners.clear();
        String name = "host/SvkInputService$Manager";
        String self = "host/SvkInputService";
        String im = "android/hardware/input/InputManager";
        String l = "(Landroid/hardware/input/ISuperVoiceKeyEventListener;)V";
        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
        cw.visit(V1_8, ACC_PUBLIC, name, null, im, null);
        MethodVisitor mv = cw.visitMethod(ACC_PUBLIC, "<init>", "(Landroid/content/Context;)V", null, null);
        mv.visitVarInsn(ALOAD, 0);
        mv.visitVarInsn(ALOAD, 1);
        mv.visitMethodInsn(INVOKESPECIAL, im, "<init>", "(Landroid/content/Context;)V", false);
        mv.visitInsn(RETURN);
        mv.visitMaxs(0, 0);
        mv.visitEnd();
        forward(cw, "registerSuperVoiceKeyEventListener", "register", l, RETURN);
        forward(cw, "unregisterSuperVoiceKeyEventListener", "unregister", l, RETURN);
        forward(cw, "setSuperVoiceKeyVibrateMode", "setVibrateMode", "(I)V", RETURN);
        forward(cw, "getSuperVoiceKeyVibrateMode", "getVibrateMode", "()I", IRETURN);
        forward(cw, "getSuperVoiceKeySlideMinUnit", "slideMinUnit", "(I)I", IRETURN);
        forward(cw, "getSuperVoiceKeySlideMaxDuration", "slideMaxDuration", "(I)Ljava/lang/Long;", ARETURN);
        cw.visitEnd();
        Class<?> type = new Loader(SvkInputService.class.getClassLoader()).define(cw.toByteArray());
        InputManager manager = (InputManager) type.getConstructor(Context.class).newInstance(app);
        Shadows.shadowOf(app).setSystemService(Context.INPUT_SERVICE, manager);
        return manager;
    }

    private static void forward(ClassWriter cw, String method, String target, String desc, int returnOp) {
        MethodVisitor mv = cw.visitMethod(ACC_PUBLIC, method, desc, null, null);
        if (!desc.startsWith("()")) {
            mv.visitVarInsn(desc.startsWith("(I") ? ILOAD : ALOAD, 1);
        }
        mv.visitMethodInsn(INVOKESTATIC, "host/SvkInputService", target, desc, false);
        mv.visitInsn(returnOp);
        mv.visitMaxs(0, 0);
        mv.visitEnd();
    }

    /** The key reports a slide step (SvkEvent.ACTION_DOWN / ACTION_UP at a position) to every listener. */
    public static void slide(int action, int keyCode, int position) throws RemoteException {
        for (ISuperVoiceKeyEventListener listener : new ArrayList<>(listeners)) {
            listener.onSuperVoiceKeySlide(action, keyCode, position, 0, SystemClock.uptimeMillis());
        }
    }

    public static void register(ISuperVoiceKeyEventListener listener) {
        listeners.add(listener);
    }

    public static void unregister(ISuperVoiceKeyEventListener listener) {
        listeners.remove(listener);
    }

    public static void setVibrateMode(int mode) {
        vibrateMode = mode;
    }

    public static int getVibrateMode() {
        return vibrateMode;
    }

    public static int slideMinUnit(int keyCode) {
        return SLIDE_MIN_UNIT;
    }

    public static Long slideMaxDuration(int keyCode) {
        return SLIDE_MAX_DURATION;
    }

    private static class Loader extends ClassLoader {
        Loader(ClassLoader parent) {
            super(parent);
        }

        Class<?> define(byte[] bytes) {
            return defineClass(null, bytes, 0, bytes.length);
        }
    }
}
