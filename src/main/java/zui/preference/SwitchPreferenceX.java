package zui.preference;

import android.content.Context;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * A switch row that the selected-row keys of its list can turn: left turns it off, right on.
 */
public class SwitchPreferenceX extends SwitchPreference {

    public SwitchPreferenceX(Context context) {
        super(context);
    }

    public SwitchPreferenceX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchPreferenceX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns true when the key was one of the two arrows; the change listener may still refuse the
     * new state.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        boolean checked;
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            checked = false;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            checked = true;
        } else {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN && checked != isChecked() && callChangeListener(checked)) {
            setChecked(checked);
        }
        return true;
    }
}
