/*
 * Thread pool whose waiting tasks are ordered by priority and then by submission order. execute
 * stamps each PriorityRunnable with the next value of a shared counter, and the
 * PriorityBlockingQueue orders tasks with priorityComparator using those stamps. Pool sizes come
 * from TaskManager.cpuCount when this class loads.
 */
package app.thread;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class TaskExecutor extends ThreadPoolExecutor {

    /**
     * Read when the class is initialised; with 8 processors the core size is 10 and the maximum
     * 18. If the class loads before TaskManager records the count, the default of 1 gives 3 and 4.
     */
    public static final int corePoolSize = TaskManager.cpuCount + 2;

    public static final int maximumPoolSize = TaskManager.cpuCount * 2 + 2;

    public static final AtomicLong sequence = new AtomicLong(0);

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "工作线程" + threadNumber.getAndIncrement());
        }
    };

    public static final Comparator<Runnable> priorityComparator = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable lhs, Runnable rhs) {
            if (lhs instanceof PriorityRunnable && rhs instanceof PriorityRunnable) {
                PriorityRunnable leftRunnable = (PriorityRunnable) lhs;
                PriorityRunnable rightRunnable = (PriorityRunnable) rhs;
                int result = leftRunnable.priority.ordinal() - rightRunnable.priority.ordinal();

                if (result == 0) {
                    // 序号靠前的, 先执行
                    result = (int) (leftRunnable.sequence - rightRunnable.sequence);
                }
                return result;
            }
            // Any other Runnable compares equal, so it gets no defined place relative to other
            // tasks.
            return 0;
        }
    };

    public TaskExecutor() {
        this(corePoolSize);
    }

    @Override
    public void execute(Runnable runnable) {
        if (runnable instanceof PriorityRunnable) {
            // 序号递增, 先进先出
            ((PriorityRunnable) runnable).sequence = sequence.getAndIncrement();
        }
        // While fewer than the core number of threads exist, a task starts on a new thread without
        // queueing. Since the priority queue is unbounded, the pool never grows beyond the core
        // size.
        super.execute(runnable);
    }

    public TaskExecutor(int corePoolSize) {
        this(corePoolSize, maximumPoolSize, 1, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(50, priorityComparator),
                threadFactory);
    }

    public TaskExecutor(int corePoolSize, int maximumPoolSize,
                        long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
                        ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                threadFactory);
    }
}
