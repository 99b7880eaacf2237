/*
 * Drives login through UserAccountManagerImpl.loginForToken. With no stored account it starts
 * PsLoginActivity, and the helper checks that intent before launching the activity from it. The
 * login callback appends success and token to results. One test backs out and expects a failure.
 * The other enters a short number, expects a toast and no new screen, and then enters a valid
 * number, which opens the code page for result.
 */
package com.lenovo.lsf.lenovoid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.legionzone.R;
import com.syteza.account.UserAccountManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PsLoginActivityTest {

    public final List<Object> results = new ArrayList<>();

    /** Login as the app asks for it: with no stored account the login screen opens. */
    public PsLoginActivity openLoginScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new UserAccountManagerImpl(RuntimeEnvironment.getApplication())
                .loginForToken(host, (success, token) -> {
                    results.add(success);
                    results.add(token);
                    // The callback is a Kotlin function, so it must return Unit.
                    return kotlin.Unit.INSTANCE;
                });
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PsLoginActivity.class.getName(), intent.getComponent().getClassName());
        // The rid extra carries the app id.
        assertEquals(UserAccountManagerImpl.APP_ID, intent.getStringExtra("rid"));
        return Robolectric.buildActivity(PsLoginActivity.class, intent).setup().get();
    }

    /** The login screen shows its layout; Back ends the login as cancelled. */
    @Test
    public void loginOpensLoginScreen() {
        PsLoginActivity login = openLoginScreen();
        assertEquals("+86", ((TextView) login.findViewById(R.id.tv_area_num)).getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.bt_login_next_or_login).getVisibility());

        login.onBackPressed();
        // Back reports success false, with USS-C0001 in the token slot.
        assertEquals(List.of(false, "USS-C0001"), results);
    }

    /** The phone number is checked before the code page opens. */
    @Test
    public void phoneNumberChecked() {
        PsLoginActivity login = openLoginScreen();
        EditText phone = login.findViewById(R.id.et_login_or_psw_edit);
        View next = login.findViewById(R.id.bt_login_next_or_login);

        phone.setText("12345");
        next.performClick();
        assertEquals("Enter a valid phone number", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        // Cleared before the second click, which follows the first at once, so it is not timed
        // against the first.
        login.mLastClickTime = 0;
        phone.setText("13800138000");
        next.performClick();
        // The code page is started for result, so it is read from the for-result queue.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(PsLoginCommonActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("phone", intent.getStringExtra("type"));
        assertEquals("13800138000", intent.getStringExtra("uName"));
        // The login screen stays open under the code page.
        assertFalse(login.isFinishing());
    }
}
