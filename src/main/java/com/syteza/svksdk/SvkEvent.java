/*
 * Holds one key event (type, action, key code, absolute position value, pressure and timestamp)
 * and carries it across processes as a Parcelable. SvkEventManager builds one instance per
 * listener from raw callback arguments. The five-argument constructor leaves the type at
 * EVENT_TYPE_UNKNOWN, while the six-argument one sets it after delegating. writeToParcel and the
 * Parcel constructor must write and read the six fields in the same order. The static ToString
 * helpers turn constants into names for toString and logs, falling back to the plain number for
 * any value they do not list.
 */
package com.syteza.svksdk;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressLint("DefaultLocale")
public class SvkEvent implements Parcelable {

    /**
     * 最小压力等级。
     */
    public static final int MIN_PRESSURE = 0x0;

    /**
     * 最大压力等级。
     */
    public static final int MAX_PRESSURE = 0x7;

    /**
     * 事件类型：未知。
     *
     * @see #getEventType()
     */
    public static final int EVENT_TYPE_UNKNOWN = -1;

    /**
     * 事件类型：单击。
     *
     * @see #getEventType()
     */
    public static final int EVENT_TYPE_CLICK = 0x3;

    /**
     * 事件类型：滑动。
     *
     * @see #getEventType()
     */
    public static final int EVENT_TYPE_SLIDE = 0x4;

    /**
     * 动作类型：按下
     *
     * @see #getAction()
     */
    public static final int ACTION_DOWN = 0x0;

    /**
     * 动作类型：松开
     *
     * @see #getAction()
     */
    public static final int ACTION_UP = 0x1;

    /**
     * 动作类型：滑动
     *
     * @see #getAction()
     */
    public static final int ACTION_MOVE = 0x2;

    /**
     * 按键码：左键
     *
     * @see #getSuperVoiceKeyCode()
     */
    public static final int KEY_CODE_UP_LEFT = 0x1;

    /**
     * 按键码：右键
     *
     * @see #getSuperVoiceKeyCode()
     */
    public static final int KEY_CODE_UP_RIGHT = 0x2;

    /**
     * 方向：无
     */
    public static final int SLIDE_DIRECTION_UNKNOWN = 0x0;

    /**
     * 方向：向左滑
     */
    public static final int SLIDE_DIRECTION_TO_LEFT = 0x1;

    /**
     * 方向：向右滑
     */
    public static final int SLIDE_DIRECTION_TO_RIGHT = 0x2;

    public static final int VIBRATE_STATUS_OFF = 0;
    public static final int VIBRATE_STATUS_ON = 1;

    /**
     * Set here rather than in the five-argument constructor, so any instance built without a type
     * reads as -1; field initialisers run before the six-argument constructor overwrites it.
     */
    public int mEventType = EVENT_TYPE_UNKNOWN;

    public int mAction;

    /**
     * SvkEventManager compares this against codes 1 and 2, the values of KEY_CODE_UP_LEFT and
     * KEY_CODE_UP_RIGHT.
     */
    public int mSuperVoiceKeyCode;

    /**
     * SvkEventManager subtracts the value recorded on down from the value on up to get the slide
     * distance.
     */
    public int mAbsoluteValue;

    public int mPressure;

    /**
     * Stored as passed in by the callback; slide timing in SvkEventManager uses its own clock
     * instead of this value.
     */
    public long mWhen;

    @SuppressWarnings("WeakerAccess")
    public SvkEvent(final int action, final int superVoiceKeyCode, final int absoluteValue, final int pressure, final long when) {
        mAction = action;
        mSuperVoiceKeyCode = superVoiceKeyCode;
        mAbsoluteValue = absoluteValue;
        mPressure = pressure;
        mWhen = when;
    }

    public static String actionToString(final int action) {
        switch (action) {
            case ACTION_DOWN:
                return "ACTION_DOWN";
            case ACTION_MOVE:
                return "ACTION_MOVE";
            case ACTION_UP:
                return "ACTION_UP";
        }
        // Unlisted actions fall back to the decimal number, so 5 becomes "5" and logging never
        // fails on new values.
        return Integer.toString(action);
    }

    public static String directionToString(final int direction) {
        switch (direction) {
            case SLIDE_DIRECTION_UNKNOWN:
                return "SLIDE_DIRECTION_UNKNOWN";
            case SLIDE_DIRECTION_TO_LEFT:
                return "SLIDE_DIRECTION_TO_LEFT";
            case SLIDE_DIRECTION_TO_RIGHT:
                return "SLIDE_DIRECTION_TO_RIGHT";
        }
        return Integer.toString(direction);
    }

    public static String eventTypeToString(final int eventType) {
        switch (eventType) {
            case EVENT_TYPE_CLICK:
                return "EVENT_TYPE_CLICK";
            case EVENT_TYPE_SLIDE:
                return "EVENT_TYPE_SLIDE";
        }
        // EVENT_TYPE_UNKNOWN has no case, so an untyped event prints as "-1".
        return Integer.toString(eventType);
    }

    public static String keyCodeToString(final int svKeyCode) {
        switch (svKeyCode) {
            case KEY_CODE_UP_LEFT:
                return "KEY_CODE_UP_LEFT";
            case KEY_CODE_UP_RIGHT:
                return "KEY_CODE_UP_RIGHT";
        }
        return Integer.toString(svKeyCode);
    }

    public static String toDebugString(final int action, final int svKeyCode, final int absoluteValue, final int pressure, final long when) {
        // Builds a temporary event only to reuse toString; its type stays EVENT_TYPE_UNKNOWN.
        return new SvkEvent(action, svKeyCode, absoluteValue, pressure, when).toString();
    }

    public static String toDebugString(final int eventType, final int action, final int svKeyCode, final int absoluteValue, final int pressure, final long when) {
        return new SvkEvent(eventType, action, svKeyCode, absoluteValue, pressure, when).toString();
    }

    public static String vibrateStatusToString(final int vibrate) {
        switch (vibrate) {
            case VIBRATE_STATUS_OFF:
                return "VIBRATE_STATUS_OFF";
            case VIBRATE_STATUS_ON:
                return "VIBRATE_STATUS_ON";
        }
        return Integer.toString(vibrate);
    }

    /**
     * Part of the Parcelable contract; createFromParcel goes through the Parcel constructor, which
     * fixes the read order.
     */
    public static final Creator<SvkEvent> CREATOR = new Creator<SvkEvent>() {

        @Override
        public SvkEvent createFromParcel(Parcel in) {
            return new SvkEvent(in);
        }

        @Override
        public SvkEvent[] newArray(int size) {
            return new SvkEvent[size];
        }
    };

    public int getAbsoluteValue() {
        return mAbsoluteValue;
    }

    public int getAction() {
        return mAction;
    }

    public int getEventType() {
        return mEventType;
    }

    public int getPressure() {
        return mPressure;
    }

    public int getSuperVoiceKeyCode() {
        return mSuperVoiceKeyCode;
    }

    public long getWhen() {
        return mWhen;
    }

    @Override
    public String toString() {
        final String eventType = eventTypeToString(mEventType);

        final String action = actionToString(mAction);

        final String superVoiceKeyCode = keyCodeToString(mSuperVoiceKeyCode);
        // The same value is shown twice, as eight hex digits under the raw axis name and as
        // zero-padded decimal; for example 42 gives 0000002a and 042, and values above 999 simply
        // print wider.
        final String rawAbsoluteValue = ", ABS_MT_TOUCH_MAJOR=" + String.format("%08x", mAbsoluteValue);
        final String absoluteValue = ", absoluteValue=" + String.format("%03d", mAbsoluteValue);

        final String rawPressure = ", ABS_MT_WIDTH_MINOR=" + String.format("%08x", mPressure);
        final String pressure = ", pressure=" + mPressure;

        final String when = ", when=" + mWhen;

        // The result contains newline characters, so logcat shows one event over four lines.
        final String value = "SvkEvent" + " { eventType=" + eventType + ", action=" + action + ", superVoiceKeyCode=" + superVoiceKeyCode + "\n" + rawAbsoluteValue + absoluteValue + "\n" + rawPressure + pressure + "\n" + when + " }";

        return value;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly; adding or moving a field on one
        // side only shifts every later read.
        dest.writeInt(mEventType);
        dest.writeInt(mAction);
        dest.writeInt(mSuperVoiceKeyCode);
        dest.writeInt(mAbsoluteValue);
        dest.writeInt(mPressure);
        dest.writeLong(mWhen);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface KeyAction {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface KeyCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface VibrateStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface KeySlideDirection {
    }

    public SvkEvent(final int eventType, final int action, final int superVoiceKeyCode, final int absoluteValue, final int pressure, final long when) {
        // Delegation runs the field initialiser first, so the type assigned below is the value
        // that remains.
        this(action, superVoiceKeyCode, absoluteValue, pressure, when);

        mEventType = eventType;
    }

    public SvkEvent(Parcel p) {
        // Reads in the order writeToParcel writes; the type is read first, so parcelled events
        // keep it, unlike events from the five-argument constructor.
        mEventType = p.readInt();
        mAction = p.readInt();
        mSuperVoiceKeyCode = p.readInt();
        mAbsoluteValue = p.readInt();
        mPressure = p.readInt();
        mWhen = p.readLong();
    }
}
