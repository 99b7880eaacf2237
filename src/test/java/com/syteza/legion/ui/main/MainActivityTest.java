/*
 * Drives the main screen through its launch intro under Robolectric and checks what follows for a
 * target and a non-target device: the privacy and login dialogs, the unsupported-device dialog,
 * and the back-press exit. Each test starts from launchToIntroEnd, which sets the device property,
 * runs the activity through setup and ends the intro video by hand. The dialog helpers read and
 * click views by id on the latest dialog and then drain the main looper. nextStarted polls the
 * shadow application for the next started activity, because some of those starts come from worker
 * threads.
 */
package com.syteza.legion.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.lenovo.legionzone.R;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.syteza.legion.ui.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import app.core.PrefStore;
import com.lenovo.lps.reaper.sdk.db.DbMaster;
import com.lenovo.lps.reaper.sdk.db.Event;
import com.lenovo.lps.reaper.sdk.db.event.EventCache;
import org.greenrobot.greendao.database.StandardDatabase;
import host.ProcessExits;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Flips the gamephone system property before the activity exists, since the activity reads it
     * during setup; true gives the target-device path and false the unsupported one.
     */
    private MainActivity launchToIntroEnd(boolean targetDevice) {
        ShadowSystemProperties.override("ro.zui.product.gamephone", targetDevice ? "true" : "false");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoView video = activity.findViewById(R.id.video_view);
        // The intro's next step waits for the video to finish, which never happens in a test, so
        // the registered completion listener is fired directly with a null player.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // Drains the posted work so the dialog or screen shown after the intro exists before the
        // caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling after the click lets the button's handler and anything it posts finish before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app starts; login runs on a worker, so this waits for it a little. */
    private static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            // Each round advances the main looper's clock by 100 ms and then sleeps 50 ms of real
            // time, so up to 200 rounds give a worker about 10 real seconds to start its activity.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no activity started");
    }

    @Test
    public void acceptingThePrivacyPolicyOpensTheLoginScreenAndIsRemembered() {
        MainActivity activity = launchToIntroEnd(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_my_game).getVisibility());
        EventCache.getInstance().flush();
        boolean started = false;
        // Flushes the event cache first so queued events reach its database, then loads every
        // stored event through a greenDAO session opened on that same database and looks for one
        // startup action.
        for (Event e : new DbMaster(new StandardDatabase(EventCache.getInstance().storage.database)).newDbSession().getEventDao().loadAll()) {
            started |= "app_startup".equals(e.getAction());
        }
        assertTrue(started);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.set_private_title), text(privacy, zui.platform.R.id.alertTitle));

        TextView description = privacy.findViewById(zui.platform.R.id.message);
        Spanned linkText = (Spanned) description.getText();
        // Clicking the first clickable span in the policy message should open the privacy page
        // while the dialog stays up.
        linkText.getSpans(0, linkText.length(), ClickableSpan.class)[0].onClick(description);
        assertEquals(PrivacyActivity.class.getName(), nextStarted().getComponent().getClassName());

        // button1 is the dialog's positive button; accepting must persist the is_show_private flag
        // and then bring up the login dialog.
        click(privacy, android.R.id.button1);
        assertTrue(PrefStore.openMain().getBoolean("is_show_private", false));
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.vip_login_dialog_title), text(login, zui.platform.R.id.message));
        // The login dialog's positive button leads to the account login activity, which is started
        // off the main thread and so is caught with nextStarted.
        click(login, android.R.id.button1);
        assertEquals(PsLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A second launch skips the privacy dialog and goes straight to the login step.
        launchToIntroEnd(true);
        // The first activity is only used here to resolve the string; the dialog checked belongs
        // to the second launch, which finds the stored flag.
        assertEquals(activity.getString(R.string.vip_login_dialog_title), text(ShadowDialog.getLatestDialog(), zui.platform.R.id.message));
    }

    @Test
    public void aNonTargetDeviceOnlyGetsTheUnsupportedDialog() {
        // Installed before launch so the test can count how many times the app asks its process to
        // exit.
        ProcessExits exits = ProcessExits.install();
        MainActivity activity = launchToIntroEnd(false);
        // On a non-target device the game entry on the main screen is hidden but keeps its space,
        // hence INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_my_game).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.set_device_not_support_title), text(dialog, zui.platform.R.id.alertTitle));
        // button2 is the negative button; it should open the home web address in a viewer and then
        // request exactly one process exit.
        click(dialog, android.R.id.button2);
        Intent home = nextStarted();
        assertEquals(Intent.ACTION_VIEW, home.getAction());
        assertEquals(MainActivity.HOME_NET_URL, home.getDataString());
        assertEquals(1, exits.requests);
    }

    @Test
    public void backTwiceWithinFiveSecondsFinishes() {
        MainActivity activity = launchToIntroEnd(true);
        // The first back press only shows the exit hint toast; the second, made right away and so
        // within the window, finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.back_press_to_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
