/*
 * Pairs a Runnable with a priority, NORMAL when none is given, and a sequence number that
 * TaskExecutor stamps to keep equal priorities first-in, first-out.
 */
package app.thread;

public class PriorityRunnable implements Runnable {

    public final Runnable runnable;

    public final Priority priority;

    public long sequence;

    public PriorityRunnable(Priority priority, Runnable runnable) {
        if (priority == null) {
            priority = Priority.NORMAL;
        }
        this.priority = priority;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }
}
