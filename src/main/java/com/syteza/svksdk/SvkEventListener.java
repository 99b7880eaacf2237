package com.syteza.svksdk;

/**
 * Receives the super voice key events that SvkEventManager fans out, and the slides it detects
 * from DOWN/UP pairs.
 */
public interface SvkEventListener {

    void onSuperVoiceKeyClick(SvkEvent event);

    void onSuperVoiceKeyRawEvent(SvkEvent event);

    void onSuperVoiceKeySlide(SvkEvent event);

    void onLogcat(String log);

    /**
     * A slide of at least the key's minimum unit within its maximum duration; direction is one of
     * the SvkEvent.SLIDE_DIRECTION_* values.
     */
    void onSuperVoiceKeySlideToAction(int keyCode, int direction);
}
