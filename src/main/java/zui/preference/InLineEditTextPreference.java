package zui.preference;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * A text row edited in place: the keys its list hands over while the row is selected are typed
 * into its EditText, and the text is stored as soon as it changes.
 */
public class InLineEditTextPreference extends EditTextPreference {

    public InLineEditTextPreference(Context context) {
        super(context);
    }

    public InLineEditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InLineEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean handleKeyEvent(KeyEvent event) {
        EditText editText = getEditText();
        boolean handled = editText.dispatchKeyEvent(event);
        String value = editText.getText().toString();
        if (!value.equals(getText()) && callChangeListener(value)) {
            setText(value);
        }
        return handled;
    }
}
