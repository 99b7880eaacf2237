/*
 * Exercises MessageDialog as built by its builder on a Robolectric activity. The builder helper
 * gives every dialog the same title, message and two buttons, whose shared listener records its
 * which value into calls, so the tests read click order from that list. Views are looked up
 * through the dialog window by id. Clicks idle the main looper before any assertion runs. Other
 * tests cover the pad width chosen through a system property, a clickable link span and touches
 * outside the dialog.
 */
package app.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import zui.platform.R;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<Object> calls = new ArrayList<>();

    private MessageDialog.MessageDialogBuilder builder() {
        // One listener serves both buttons; the which argument tells them apart.
        DialogInterface.OnClickListener click = (d, which) -> calls.add(which);
        return new MessageDialog.MessageDialogBuilder(activity).setTitle("Privacy").setMessage("Please read")
                .setPositiveButton("Yes", click).setNegativeButton("No", click);
    }

    private String text(MessageDialog dialog, int id) {
        return ((TextView) dialog.getWindow().findViewById(id)).getText().toString();
    }

    private void click(MessageDialog dialog, int id) {
        dialog.getWindow().findViewById(id).performClick();
        // Drains the main looper so a dismissal posted by the click has run before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonsCallTheListenerWithTheirWhichAndClose() {
        MessageDialog dialog = builder().create();
        dialog.show();
        assertEquals("Privacy", text(dialog, R.id.alertTitle));
        assertEquals("Please read", text(dialog, R.id.message));
        assertEquals("Yes", text(dialog, android.R.id.button1));
        assertEquals("No", text(dialog, android.R.id.button2));
        // No neutral button was set, so button3 is hidden.
        assertEquals(View.GONE, dialog.getWindow().findViewById(android.R.id.button3).getVisibility());

        click(dialog, android.R.id.button1);
        assertFalse(dialog.isShowing());
        // Shown again so the same dialog instance also serves the negative-button check.
        dialog.show();
        click(dialog, android.R.id.button2);
        assertFalse(dialog.isShowing());
        // BUTTON_POSITIVE then BUTTON_NEGATIVE, in click order, one entry per click.
        assertArrayEquals(new Object[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}, calls.toArray());
    }

    @Test
    public void onAPadTheDialogTakesTheCentredWidth() {
        // Overridden before create so the dialog is built and shown as on a pad.
        ShadowSystemProperties.override("ro.config.zui.devicetype", "PAD");
        MessageDialog dialog = builder().create();
        dialog.show();
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.center_dialog_width_zui), dialog.getWindow().getAttributes().width);
    }

    @Test
    public void linkCallsTheInputListener() {
        // The listener's third argument is the clicked link text, which goes into calls.
        MessageDialog dialog = builder().setInputItems("Read the privacy policy first", new CharSequence[]{"privacy policy"},
                (view, text, link) -> calls.add(link)).create();
        dialog.show();
        TextView description = dialog.getWindow().findViewById(R.id.message);
        assertEquals("Read the privacy policy first", description.getText().toString());
        Spanned text = (Spanned) description.getText();
        // One link is expected, spanning exactly the phrase given in the link array.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("privacy policy", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Calling the span's onClick directly avoids finding the link by touch coordinates.
        links[0].onClick(description);
        assertArrayEquals(new Object[]{"privacy policy"}, calls.toArray());
    }

    @Test
    public void onlyACancelableDialogClosesOnATouchOutside() {
        // An ACTION_OUTSIDE event at negative coordinates, off the dialog's window.
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0);
        MessageDialog kept = builder().setCancelable(false).create();
        kept.show();
        kept.onTouchEvent(outside);
        assertTrue(kept.isShowing());

        MessageDialog closed = builder().setCancelable(true).create();
        closed.show();
        closed.onTouchEvent(outside);
        assertFalse(closed.isShowing());
    }
}
