/*
 * Counts down toward a deadline by reposting a Handler message, calling onTick at each interval
 * and onFinish once time runs out. The deadline is an elapsedRealtime timestamp set by start2, and
 * each message recomputes the time left from it, so late messages do not add drift. The state
 * field gates the handler: a cancelled or paused timer ignores its pending message, and cancel
 * also quits the private thread when one was created. Callbacks run while holding the timer's
 * monitor, the same lock that start2 and cancel take.
 */
package app.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.io.Serializable;

public abstract class PausableTimer implements Serializable {
    private static final int MSG = 1;
    public final long millisInFuture;
    public final long countDownInterval;
    public long finishTime;
    public Handler handler;
    public int state = 0;      // 0 init, 1 started, 2 pause, 3 stop
    public HandlerThread timerThread;
    public Looper looper;

    public PausableTimer(long millisInFuture, long countDownInterval, boolean interactive) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        // Defaults to the constructing thread's looper, so that thread needs a Looper when
        // interactive is false.
        this.looper = Looper.myLooper();
        // run the timer on its own handler thread
        if (interactive) {
            timerThread = new HandlerThread("PauseTimer");
            timerThread.start();
            // getLooper waits until the started thread has prepared its looper.
            looper = timerThread.getLooper();
        }
        initHandler(looper);
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    public static long getFinishTime(PausableTimer timer) {
        return timer.finishTime;
    }

    public static long getCountDownInterval(PausableTimer timer) {
        return timer.countDownInterval;
    }


    /**
     * 开始计时
     */
    public synchronized final PausableTimer start2() {
        state = 1;
        // A zero or negative duration finishes at once on the calling thread, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
            cancel();
            return this;
        }
        finishTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        return this;
    }

    /**
     * 停止计时
     */
    public synchronized final void cancel() {
        state = 3;
        // Removing the pending message stops the loop even if the handler thread keeps running.
        handler.removeMessages(MSG);
        if (timerThread != null) {
            timerThread.quit();
        }
    }

    public final void initHandler(Looper looper) {

        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {

                synchronized (PausableTimer.this) {
                    if (state == 3 || state == 2) {
                        return;
                    }
                    final long millisLeft = getFinishTime(PausableTimer.this) - SystemClock.elapsedRealtime();
                    if (millisLeft <= 0) {
                        onFinish();
                        cancel();
                    } else if (millisLeft < getCountDownInterval(PausableTimer.this)) {
                        // no tick, just delay until done
                        sendMessageDelayed(obtainMessage(MSG), millisLeft);
                    } else {
                        long lastTickStart = SystemClock.elapsedRealtime();
                        onTick(millisLeft);
                        // take into account user's onTick taking time to execute
                        long delay = lastTickStart + getCountDownInterval(PausableTimer.this) - SystemClock.elapsedRealtime();
                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (delay < 0) delay += getCountDownInterval(PausableTimer.this);
                        // For example, with a 1000 ms interval and an onTick taking 2500 ms, delay
                        // starts at -1500 and the loop raises it to 500.
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        };
    }

}
