package app.common.core.thread;

import app.thread.PausableTimer;

/**
 * A PausableTimer counted in ticks: count ticks of intervalMs each, onTick getting the ticks left.
 */
public abstract class TickTimer extends PausableTimer {

    public TickTimer(int count, long intervalMs, boolean interactive) {
        super(count * intervalMs, intervalMs, interactive);
    }

    public abstract void onTick(int ticksLeft);

    @Override
    public final void onTick(long millisUntilFinished) {
        onTick((int) (millisUntilFinished / countDownInterval));
    }

    public final TickTimer start() {
        start2();
        return this;
    }
}
