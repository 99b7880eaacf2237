package com.syteza.account;

import static com.syteza.account.SignInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.client.base.account.auth.SessionManager;
import com.lenovo.legionzone.R;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.ui.PsLoginCommonActivity;
import com.lenovo.lsf.lenovoid.ui.PsLoginPhoneCodeActivity;

import app.auth.storage.AccountStore;
import app.ui.util.AppInfoProvider;
import auth.singleuser.UserAuthManager;
import host.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Signing in with a phone number and the SMS code the server sends to it (the domestic login screen). */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeLoginTest {
    Application app;
    AccountServer server;
    UserAccountManagerImpl manager;
    final List<Object> results = new ArrayList<>();
    PsLoginActivity login;
    PsLoginCommonActivity commonPage;
    PsLoginPhoneCodeActivity codePage;
    Intent toCommon;
    Intent toCode;

    @Before
    public void setUp() {
        AccountStore.instance = null;
        UserAuthManager.instance = null;
        AppInfoProvider.instance = null;
        SessionManager.instance = null;
        app = RuntimeEnvironment.getApplication();
        server = AccountServer.start();
        manager = new UserAccountManagerImpl(app);
    }

    @After
    public void tearDown() {
        AccountStore.instance = null;
        UserAuthManager.instance = null;
    }

    /** Types the phone on the login screen and goes on to the code page, which sends the code. */
    void openCodePage(String phone) throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        manager.loginForToken(host, (success, token) -> {
            results.add(success);
            results.add(token);
            return kotlin.Unit.INSTANCE;
        });
        login = Robolectric.buildActivity(PsLoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_login_or_psw_edit)).setText(phone);
        login.findViewById(R.id.bt_login_next_or_login).performClick();
        toCommon = shadowOf(login).getNextStartedActivity();
        commonPage = Robolectric.buildActivity(PsLoginCommonActivity.class, toCommon).setup().get();
        toCode = shadowOf(commonPage).getNextStartedActivity();
        codePage = Robolectric.buildActivity(PsLoginPhoneCodeActivity.class, toCode).setup().get();
        waitFor(() -> server.smsCode(phone) != null);
    }


    @Test
    public void smsCodeSignsInNewPhone() throws Exception {
        openCodePage("13800000001");
        ((EditText) codePage.findViewById(R.id.et_common_input)).setText(server.smsCode("13800000001"));
        waitFor(codePage::isFinishing);
        ShadowActivity code = shadowOf(codePage);
        ShadowActivity common = shadowOf(commonPage);
        common.receiveResult(toCode, code.getResultCode(), code.getResultIntent());
        shadowOf(login).receiveResult(toCommon, common.getResultCode(), common.getResultIntent());

        assertTrue(login.isFinishing());
        assertEquals(true, results.get(0));
        assertTrue(server.isValidSt((String) results.get(1)));
        assertTrue(manager.isLogin());
        assertEquals(server.account("13800000001").userId, SignInTest.await(manager::getUserId));
    }

    @Test
    public void wrongCodeShowsMessageAndPageStays() throws Exception {
        openCodePage("13800000002");
        ((EditText) codePage.findViewById(R.id.et_common_input)).setText("000000".equals(
                server.smsCode("13800000002")) ? "111111" : "000000");
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(codePage.isFinishing());
        assertFalse(manager.isLogin());
    }
}
