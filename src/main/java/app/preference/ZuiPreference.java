/*
 * A Preference that binds with the ZUI layout and hands padding and line-count tracking to a
 * PreferenceHelper. Every constructor sets the layout and reads padding attributes through
 * initAttributes. Each bind applies that padding, and when the helper sees the title and summary
 * line count change, notifyChanged is called so the preference is bound again.
 */
package app.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.system.PreferenceHelper;

import zui.platform.R;

/**
 * 使用ZUI布局的Preference，标题或摘要行数变化时刷新
 */
public class ZuiPreference extends Preference {
    /**
     * The listener is the only path from the helper back to this preference, and it only triggers
     * notifyChanged.
     */
    public PreferenceHelper delegate = new PreferenceHelper(new PreferenceHelper.Listener() {
        @Override
        public void onChanged() {
            ZuiPreference.refresh(ZuiPreference.this);
        }
    });

    public ZuiPreference(final Context context, final AttributeSet attrs, final int defStyleAttr,
            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public static void refresh(ZuiPreference znp) {
        znp.notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Runs after the base bind so the padding and the pre-draw check act on the fully bound
        // item view.
        delegate.onBindView(holder.itemView);
    }

    private void initAttributes(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        setLayoutResource(R.layout.preference_appcompat_zui);
        delegate.initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public ZuiPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    public ZuiPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public ZuiPreference(final Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }
}
