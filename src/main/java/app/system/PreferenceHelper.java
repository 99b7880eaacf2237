/*
 * Applies start and end padding read from theme attributes to a preference row and counts the
 * row's title and summary lines before drawing. initAttributes must run before onBindView so the
 * padding overrides are known. Each onBindView pads the view and installs a one-shot pre-draw
 * check. When the counted lines differ from the last count, the listener is told so the owner can
 * rebind.
 */
package app.system;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import zui.platform.R;

public class PreferenceHelper {
    /**
     * -1 means no override was found; applyPadding also treats 0 as unset.
     */
    public int paddingStartOverride = -1;
    public int paddingEndOverride = -1;
    /**
     * Starts at 0, so the first measurement that finds any text lines fires the listener once.
     */
    public int lastLineCount;
    public boolean needsNotify;

    public Listener listener;

    public interface Listener {
        void onChanged();
    }

    public PreferenceHelper(Listener listener) {
        this.listener = listener;
    }

    public void onBindView(View view) {
        applyPadding(view);
        observeTitleLines(view);
    }

    public void observeTitleLines(final View root) {
        final ViewTreeObserver observer = root.getViewTreeObserver();
        // A new listener is added on every bind and removes itself on its first pre-draw, so each
        // bind measures once.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The observer captured at bind time may have died if the view moved to another
                // tree, so removal then goes through the view's current observer.
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                } else {
                    root.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                TextView title = (TextView)root.findViewById(android.R.id.title);

                int lineCount = 0;

                if (title != null) {
                    lineCount += title.getLineCount();
                }

                TextView summary = (TextView)root.findViewById(android.R.id.summary);
                // Count summary lines only when the summary lies below the title
                if (summary != null && (title == null || title.getBottom() <= summary.getTop())) {
                    lineCount += summary.getLineCount();
                }

                // A rebind installs a fresh check that finds the same count and stays quiet, which
                // ends the notify cycle. For example, a 2-line title plus a 1-line summary gives
                // 3, which differs from 0 and notifies; the next pass sees 3 again and does
                // nothing.
                if (lastLineCount != lineCount) {
                    lastLineCount = lineCount;
                    needsNotify = true;
                }
                if (needsNotify) {
                    needsNotify = false;
                    if (listener != null) {
                        listener.onChanged();
                    }
                }
                // Returning true lets this frame draw.
                return true;
            }
        });
    }

    public void initAttributes(final Context context, final AttributeSet attrs,
            final int defStyleAttr, final int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.Theme_Zui, defStyleAttr, defStyleRes);
        a.getDrawable(R.styleable.Theme_Zui_preferenceActivatedBackground);

        // The relative attribute wins; the left or right attribute is read only when the start or
        // end value is missing.
        paddingStartOverride = a.getDimensionPixelSize(
                R.styleable.Theme_Zui_android_paddingStart, -1);
        if (paddingStartOverride < 0) {
            paddingStartOverride = a.getDimensionPixelSize(R.styleable.Theme_Zui_android_paddingLeft
                    , -1);
        }
        paddingEndOverride = a.getDimensionPixelSize(R.styleable.Theme_Zui_android_paddingEnd, -1);
        if (paddingEndOverride < 0) {
            paddingEndOverride = a.getDimensionPixelSize(
                    R.styleable.Theme_Zui_android_paddingRight, -1);
        }
        a.recycle();
    }

    public void applyPadding(View view) {
        if (view != null
                && (paddingStartOverride > 0 || paddingEndOverride > 0)) {
            int paddingStart = paddingStartOverride <= 0 ?
                    view.getPaddingStart() : paddingStartOverride;
            int paddingEnd = paddingEndOverride <= 0 ?
                    view.getPaddingEnd() : paddingEndOverride;

            view.setPaddingRelative(paddingStart, view.getPaddingTop(),
                    paddingEnd, view.getPaddingBottom());
        }
    }
}
