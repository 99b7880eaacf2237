package host;

/**
 * The host's process end, for the tests and the start: System.exit from the app (code running under Robolectric) is
 * recorded and refused, so the app's "end the process" paths can be seen from the JVM that hosts it. Other exits, such
 * as the test runner's own, go through.
 */
public final class ProcessExits extends SecurityManager {
    private static ProcessExits installed;
    public volatile int requests;

    private ProcessExits() {
    }

    public static synchronized ProcessExits install() {
        if (installed == null) {
            installed = new ProcessExits();
            System.setSecurityManager(installed);
        }
        installed.requests = 0;
        return installed;
    }

    @Override
    public void checkExit(int status) {
        boolean fromApp = false;
        for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
            fromApp |= frame.getClassName().startsWith("org.robolectric.");
        }
        if (!fromApp) {
            return;
        }
        requests++;
        throw new SecurityException("exit(" + status + ") refused by the host");
    }

    @Override
    public void checkPermission(java.security.Permission perm) {
    }

    @Override
    public void checkPermission(java.security.Permission perm, Object context) {
    }
}
