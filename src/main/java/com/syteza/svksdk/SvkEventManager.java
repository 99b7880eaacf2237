/*
 * Bridges the input service's key callbacks to app listeners and derives slide gestures from
 * down/up pairs. One shared instance registers a single binder stub through SvkInputManager when
 * the first listener is added and unregisters it when the list empties. Each callback wraps its
 * arguments into a fresh SvkEvent per listener. Slide callbacks then feed handleSlideAction, which
 * stores the down position and time per side; on up it checks the travelled distance and elapsed
 * time against thresholds fetched from the input service and decides whether to fire
 * onSuperVoiceKeySlideToAction.
 */
package com.syteza.svksdk;

import android.content.Context;
import android.hardware.input.ISuperVoiceKeyEventListener;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class SvkEventManager {

    public static final String TAG = "SvkEventManager";

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * manager.
     */
    public static volatile SvkEventManager mManager;
    /**
     * Copy-on-write lets callbacks iterate while listeners are added or removed; each loop sees a
     * snapshot, so a listener removed mid-dispatch may still get that event.
     */
    public CopyOnWriteArrayList<SvkEventListener> mEventListenerList = new CopyOnWriteArrayList<SvkEventListener>();

    // 按下时记录的位置和时间，用于抬起时判断滑动
    public int mLeftDownValue = 0;
    public long mLeftDownTime = 0L;

    /**
     * Both pairs start at 0 and change only on slide down events, so an up with no prior down
     * measures its duration from the epoch, which exceeds any realistic maximum, and no slide
     * fires.
     */
    public int mRightDownValue = 0;
    public long mRightDownTime = 0L;

    public ISuperVoiceKeyEventListener.Stub mListener = new ISuperVoiceKeyEventListener.Stub() {

        @Override
        public void onSuperVoiceKeyClick(int action, int superVoiceKeyCode, int absoluteValue, int pressure, long when) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onSuperVoiceKeyClick :: action = " + action + ", superVoiceKeyCode = "
                        + superVoiceKeyCode + ", absoluteValue = " + absoluteValue + ", pressure = " + pressure
                        + ", when = " + when);
            }
            for (SvkEventListener listener : mEventListenerList) {
                // A new event per listener stops one listener's changes to the public fields from
                // reaching the next.
                SvkEvent event = new SvkEvent(SvkEvent.EVENT_TYPE_CLICK, action, superVoiceKeyCode, absoluteValue, pressure, when);
                listener.onSuperVoiceKeyClick(event);
            }
        }

        @Override
        public void onSuperVoiceKeyRawEvent(int eventType, int action, int superVoiceKeyCode, int absoluteValue, int pressure, long when) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onSuperVoiceKeyRawEvent :: action = " + action + ", superVoiceKeyCode = "
                        + superVoiceKeyCode + ", absoluteValue = " + absoluteValue + ", pressure = " + pressure
                        + ", when = " + when);
            }
            for (SvkEventListener listener : mEventListenerList) {
                // The event type is taken from the caller here, while the click and slide
                // callbacks fix it.
                SvkEvent event = new SvkEvent(eventType, action, superVoiceKeyCode, absoluteValue, pressure, when);
                listener.onSuperVoiceKeyRawEvent(event);
            }
        }

        @Override
        public void onSuperVoiceKeySlide(int action, int superVoiceKeyCode, int absoluteValue, int pressure, long when) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onSuperVoiceKeySlide :: action = " + action + ", superVoiceKeyCode = "
                        + superVoiceKeyCode + ", absoluteValue = " + absoluteValue + ", pressure = " + pressure
                        + ", when = " + when);
            }

            for (SvkEventListener listener : mEventListenerList) {
                SvkEvent event = new SvkEvent(SvkEvent.EVENT_TYPE_SLIDE, action, superVoiceKeyCode, absoluteValue, pressure, when);
                listener.onSuperVoiceKeySlide(event);
            }

            // Runs after every listener has seen the slide event, so onSuperVoiceKeySlideToAction
            // always follows onSuperVoiceKeySlide for the same up.
            handleSlideAction(action, superVoiceKeyCode, absoluteValue);
        }
    };

    /**
     * Static, so each constructor call replaces the one input manager shared by all instances.
     */
    public static SvkInputManager mInputManager;

    public SvkEventManager(Context context) {
        mInputManager = new SvkInputManager(context);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static SvkEventManager getInstance(Context context) {
        if (mManager == null) {
            synchronized (SvkEventManager.class) {
                if (mManager == null) {
                    mManager = new SvkEventManager(context);
                }
            }
        }
        return mManager;
    }

    public boolean addEventListener(SvkEventListener listener) {
        // Registration happens only when going from empty to one listener, before the add, so the
        // stub is registered once; the same listener can be added twice and then receives each
        // event twice.
        if (mEventListenerList.isEmpty()) {
            mInputManager.registerSuperVoiceKeyEventListener(mListener);
        }
        return mEventListenerList.add(listener);
    }

    public long getSuperVoiceKeySlideMaxDuration(int superVoiceKeyCode) {
        return mInputManager.getSuperVoiceKeySlideMaxDuration(superVoiceKeyCode);
    }

    /*
     * 按键滑动距离最小单位（unit）
     */
    public int getSuperVoiceKeySlideMinUnit(int superVoiceKeyCode) {
        return mInputManager.getSuperVoiceKeySlideMinUnit(superVoiceKeyCode);
    }

    public int getSuperVoiceKeyVibrateMode() {
        return mInputManager.getSuperVoiceKeyVibrateMode();
    }

    /*
     * 左键滑动最大时长
     */
    public long getLeftKeySlideMaxDuration() {
        return getSuperVoiceKeySlideMaxDuration(SvkEvent.KEY_CODE_UP_LEFT);
    }

    /*
     * 右键滑动最大时长
     */
    public long getRightKeySlideMaxDuration() {
        return getSuperVoiceKeySlideMaxDuration(SvkEvent.KEY_CODE_UP_RIGHT);
    }

    /*
     * 左键滑动距离最小单位（unit）
     */
    public int getLeftKeySlideMinUnit() {
        return getSuperVoiceKeySlideMinUnit(SvkEvent.KEY_CODE_UP_LEFT);
    }

    /*
     * 右键滑动距离最小单位（unit）
     */
    public int getRightKeySlideMinUnit() {
        return getSuperVoiceKeySlideMinUnit(SvkEvent.KEY_CODE_UP_RIGHT);
    }

    /*
     * 左键滑动时间是否在最大时长内（用于判断是否为一次正常滑动）
     */
    public boolean isInLeftKeySlideDurationRange(long duration) {
        // Inclusive, so a duration equal to the maximum still counts; each call queries the input
        // service again.
        return duration <= getLeftKeySlideMaxDuration();
    }

    /*
     * 右键滑动时间是否在最大时长内（用于判断是否为一次正常滑动）
     */
    public boolean isInRightKeySlideDurationRange(long duration) {
        return duration <= getRightKeySlideMaxDuration();
    }

    /*
     * 该滑动距离是否达到左键滑动距离最小单位
     */
    public boolean isLeftKeySlide(int absSlideUnit) {
        // Also inclusive: with the default minimum of 85, a distance of 85 counts and 84 does not.
        return absSlideUnit >= getLeftKeySlideMinUnit();
    }

    /*
     * 该滑动距离是否达到右键滑动距离最小单位
     */
    public boolean isRightKeySlide(int absSlideUnit) {
        return absSlideUnit >= getRightKeySlideMinUnit();
    }

    public boolean removeEventListener(SvkEventListener listener) {
        boolean result = mEventListenerList.remove(listener);
        // Unregisters whenever the list is empty after the call, including when the listener was
        // not in the list.
        if (mEventListenerList.isEmpty()) {
            mInputManager.unregisterSuperVoiceKeyEventListener(mListener);
        }
        return result;
    }

    public void setSuperVoiceKeyVibrateMode(int status) {
        mInputManager.setSuperVoiceKeyVibrateMode(status);
    }

    private void handleSlideAction(int action, int superVoiceKeyCode, int absoluteValue) {
        if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "handleSlideAction :: action = " + action
                    + ", superVoiceKeyCode = " + superVoiceKeyCode
                    + ", absoluteValue = " + absoluteValue);
        }
        switch (action) {
            case SvkEvent.ACTION_DOWN:
                // Compares against SvkConfig.TOP_L1 and TOP_R1, whose values 1 and 2 equal
                // KEY_CODE_UP_LEFT and KEY_CODE_UP_RIGHT; other key codes are ignored.
                if (superVoiceKeyCode == SvkConfig.TOP_L1) {
                    mLeftDownValue = absoluteValue;
                    // Uses the wall clock when the callback arrives, not the event's when value,
                    // so the duration is measured between callback arrivals.
                    mLeftDownTime = System.currentTimeMillis();
                } else if (superVoiceKeyCode == SvkConfig.TOP_R1) {
                    mRightDownValue = absoluteValue;
                    mRightDownTime = System.currentTimeMillis();
                }
                break;
            case SvkEvent.ACTION_UP:
                if (superVoiceKeyCode == SvkConfig.TOP_L1) {
                    int dx = absoluteValue - mLeftDownValue;
                    // With the defaults, a down at 100 and an up at 250 give dx 150 and
                    // SLIDE_DIRECTION_TO_LEFT; if 400 ms passed, 150 >= 85 and 400 <= 1000, so the
                    // slide fires.
                    long duration = System.currentTimeMillis() - mLeftDownTime;

                    int direction = getSlideDirection(dx);
                    // Building this string queries the input service twice, on top of the two
                    // queries in the check below.
                    final String lStr = "※handleSlideAction :: leftDx=" + dx
                            + "[" + getLeftKeySlideMinUnit()
                            + "unit], leftDuration=" + duration
                            + "[" + getLeftKeySlideMaxDuration()
                            + "ms], leftDirection=" + SvkEvent.directionToString(direction);
                    // The diagnostic line goes to every listener before the threshold check, so
                    // listeners see it even when no slide fires.
                    for (SvkEventListener listener : mEventListenerList) {
                        listener.onLogcat(lStr);
                    }
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, lStr);
                    }
                    int absDX = Math.abs(dx);
                    // The absolute distance lets both directions share one minimum; down values
                    // are not reset, so a second up without a new down reuses the old one.
                    if (isLeftKeySlide(absDX) && isInLeftKeySlideDurationRange(duration)) {
                        for (SvkEventListener listener : mEventListenerList) {
                            listener.onSuperVoiceKeySlideToAction(superVoiceKeyCode, direction);
                        }
                    }
                } else if (superVoiceKeyCode == SvkConfig.TOP_R1) {
                    int dx = absoluteValue - mRightDownValue;
                    long duration = System.currentTimeMillis() - mRightDownTime;

                    int direction = getSlideDirection(dx);
                    final String rStr = "※handleSlideAction :: rightDx=" + dx
                            + "[" + getRightKeySlideMinUnit()
                            + "unit], rightDuration=" + duration
                            + "[" + getRightKeySlideMaxDuration()
                            + "ms], rightDirection=" + SvkEvent.directionToString(direction);
                    for (SvkEventListener listener : mEventListenerList) {
                        listener.onLogcat(rStr);
                    }
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, rStr);
                    }
                    int absDX = Math.abs(dx);
                    if (isRightKeySlide(absDX) && isInRightKeySlideDurationRange(duration)) {
                        for (SvkEventListener listener : mEventListenerList) {
                            listener.onSuperVoiceKeySlideToAction(superVoiceKeyCode, direction);
                        }
                    }
                }
                break;
            // ACTION_MOVE and any other action are ignored; only down and up take part in slide
            // detection.
            default:
                break;
        }
    }

    /**
     * Positive dx maps to SLIDE_DIRECTION_TO_LEFT and negative to SLIDE_DIRECTION_TO_RIGHT; zero
     * gives UNKNOWN, though zero distance never passes a positive minimum unit.
     */
    public int getSlideDirection(int dx) {
        int direction = SvkEvent.SLIDE_DIRECTION_UNKNOWN;
        if (dx > 0) {
            direction = SvkEvent.SLIDE_DIRECTION_TO_LEFT;
        } else if (dx < 0) {
            direction = SvkEvent.SLIDE_DIRECTION_TO_RIGHT;
        }
        return direction;
    }
}
