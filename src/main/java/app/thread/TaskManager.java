/*
 * Lazily creates one shared TaskManager. On the first getInstance it records the processor count
 * and builds the static TaskExecutor before publishing the instance. execute wraps each task in a
 * PriorityRunnable, with a null priority meaning NORMAL, so getInstance must be called first.
 */
package app.thread;

import java.util.concurrent.ExecutorService;

public class TaskManager {
    public static volatile TaskManager instance;
    public static ExecutorService executor;
    public static int cpuCount = 1;

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    // Set before initExecutor so that TaskExecutor's pool sizes, fixed when that
                    // class loads, can see the real count.
                    cpuCount = getCpuCount();
                    initExecutor();
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public static int getCpuCount() {
        try {
            return Runtime.getRuntime().availableProcessors();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public static void initExecutor() {
        if (executor == null) {
            executor = new TaskExecutor();
        }
    }

    public void execute(Priority priority, Runnable runnable) {
        if (priority == null) {
            priority = Priority.NORMAL;
        }
        executor.execute(new PriorityRunnable(priority, runnable));
    }
}
