package app.ui.util;

/**
 * Told when the code countdown ends, so the page can offer a voice call instead.
 */
public interface VoiceCodeCallback {
    void setVoiceCodeVisible(boolean visible);
}
