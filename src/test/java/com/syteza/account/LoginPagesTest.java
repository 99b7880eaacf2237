/*
 * Drives the sign-in, registration, binding and password-reset screens inside Robolectric against
 * a local AccountServer, and checks both the server's records and the manager's signed-in state.
 * Most tests start with openLogin, which records the login screen's intent and collects the token
 * callback into results. Robolectric does not pass results between activities that are built
 * separately, so each test takes the intent a page started, builds the next page from it, and
 * hands the finished page's result code and intent back with receiveResult. Many steps run in the
 * background, so tests poll with waitFor on a task field, a toast or isFinishing before asserting.
 */
package com.syteza.account;

import static com.syteza.account.SignInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.legionzone.R;
import com.lenovo.lsf.lenovoid.ui.AccountBindingActivity;
import com.lenovo.lsf.lenovoid.ui.AccountBindingRegistActivity;
import com.lenovo.lsf.lenovoid.ui.CountryCodeH5Activity;
import com.lenovo.lsf.lenovoid.ui.EmailRegistedDoneActivity;
import com.lenovo.lsf.lenovoid.ui.FindPasswordActivity;
import com.lenovo.lsf.lenovoid.ui.FindPasswordConfirmActivity;
import com.lenovo.lsf.lenovoid.ui.FindPasswordFinalActivity;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.ui.PsLoginCommonActivity;
import com.lenovo.lsf.lenovoid.ui.PsLoginPhoneCodeActivity;
import com.lenovo.lsf.lenovoid.ui.RegistByEmailActivity;
import com.lenovo.lsf.lenovoid.ui.RegistByPhoneActivity;
import com.lenovo.lsf.lenovoid.ui.RegistByPhoneActivitySecondStep;
import com.lenovo.lsf.lenovoid.ui.RegistByPhoneActivityThirdStep;
import com.lenovo.lsf.lenovoid.ui.ServiceProtocolActivity;

import app.auth.AuthManager;
import app.auth.storage.AccountStore;
import auth.singleuser.UserAuthManager;
import host.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The second login pages of the domestic login screen: SMS code for a phone number, password for an email. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {
    /**
     * The application under test; countryPageReturnsAreaCode uses its package name to check the
     * URL the country page loads.
     */
    Application app;
    /**
     * A fresh local account server per test; it issues SMS codes, picture answers, provider tokens
     * and session tokens, which the tests read back to type or to check.
     */
    AccountServer server;
    UserAccountManagerImpl manager;
    /**
     * Filled by the loginForToken callback in call order: index 0 is the success flag and index 1
     * is the token, so the assertions only hold after the first sign-in attempt has answered.
     */
    final List<Object> results = new ArrayList<>();
    PsLoginActivity login;
    PsLoginCommonActivity commonPage;
    PsLoginPhoneCodeActivity codePage;
    /**
     * Each start intent is kept so that receiveResult can later match the result to the request
     * that started the page.
     */
    Intent toCommon;
    Intent toCode;
    Intent toLogin;
    Intent toBind;
    /**
     * Kept so relaunchWithToken can send a new intent to the same login activity instead of
     * building a second one.
     */
    ActivityController<PsLoginActivity> loginController;

    @Before
    public void setUp() {
        // Resets the SDK before anything else runs, so the server and manager below start from
        // reset state.
        SignInTest.resetSdk();
        app = RuntimeEnvironment.getApplication();
        server = AccountServer.start();
        manager = new UserAccountManagerImpl(app);
    }

    @After
    public void tearDown() {
        // Both are static fields and live on in the JVM across tests; clearing them keeps one
        // test's signed-in state from reaching the next.
        AccountStore.instance = null;
        UserAuthManager.instance = null;
    }

    /** Opens the login screen as the app does. */
    void openLogin() {
        // loginForToken needs an activity to start from, so an empty Activity stands in as the
        // host app.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        manager.loginForToken(host, (success, token) -> {
            results.add(success);
            results.add(token);
            // The callback is a Kotlin function type, so the lambda has to return Unit.
            return kotlin.Unit.INSTANCE;
        });
        // getNextStartedActivity removes the recorded intent, so a later call on the same shadow
        // returns the next page instead.
        toLogin = shadowOf(host).getNextStartedActivity();
        // setup() runs create, start and resume, so the views looked up below already exist.
        loginController = Robolectric.buildActivity(PsLoginActivity.class, toLogin).setup();
        login = loginController.get();
    }

    /** The host app opens the login screen again with the provider's token for the user openId. */
    void relaunchWithToken(String thirdName, String openId, String isbd) {
        // Copies toLogin so its original extras stay, and adds the provider name, its app key and
        // a token the server issued for openId; isbd is put even when null.
        loginController.newIntent(new Intent(toLogin).putExtra("appkey", thirdName + "-app").putExtra("thirdname", thirdName)
                .putExtra("accesstoken", server.thirdPartyToken(thirdName, openId)).putExtra("isbd", isbd));
    }

    /** The provider's name goes to the host app; its token signs in the provider's user with a new account. */
    @Test
    public void thirdPartyTokenSignsIn() throws Exception {
        openLogin();
        List<String> asked = new ArrayList<>();
        // The listener records each provider name the SDK asks the host app for; the click below
        // must add exactly one name.
        AuthManager.setTokenListener(app, asked::add, UserAccountManagerImpl.APP_ID);
        login.findViewById(R.id.iv_login_wechat).performClick();
        assertEquals(List.of("wechat"), asked);
        // The test plays the host app: it answers the request with a token for user w1 by
        // relaunching the login screen.
        relaunchWithToken("wechat", "w1", null);
        waitFor(login::isFinishing);

        assertEquals(true, results.get(0));
        assertTrue(server.isValidSt((String) results.get(1)));
        // The provider user w1 is now bound to an account on the server; that account's userId
        // must be what the manager reports.
        assertEquals(server.account(server.boundAccount("wechat", "w1")).userId, SignInTest.await(manager::getUserId));
    }

    @Test
    public void expiredThirdPartyTokenShowsMessage() throws Exception {
        openLogin();
        // This token was never issued by thirdPartyToken, so the server refuses it and the login
        // screen shows a toast instead of finishing.
        loginController.newIntent(new Intent(toLogin).putExtra("appkey", "qq-app").putExtra("thirdname", "qq")
                .putExtra("accesstoken", "qq-old"));
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("The sign-in of the other service has expired, try again", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /** A Facebook user not bound yet (isbd 0) is bound to the account typed on the binding screen. */
    @Test
    public void facebookBindsToAccount() throws Exception {
        server.addAccount("ann@example.com", "secret12", "Ann", "2");
        AccountBindingActivity bind = openBinding("ann@example.com", "secret12");
        waitFor(bind::isFinishing);
        // Passes the binding screen's result to the login screen with the same toBind intent; only
        // then does the login screen finish and call back.
        shadowOf(login).receiveResult(toBind, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());

        assertTrue(login.isFinishing());
        assertTrue(server.isValidSt((String) results.get(1)));
        // The server now binds provider user f1 to the typed email account.
        assertEquals("ann@example.com", server.boundAccount("facebook", "f1"));
    }

    @Test
    public void bindingWrongPasswordShowsMessage() throws Exception {
        server.addAccount("ann@example.com", "secret12", "Ann", "2");
        AccountBindingActivity bind = openBinding("ann@example.com", "wrong-pass");
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // The failed bind leaves the provider user with no account on the server.
        assertEquals(null, server.boundAccount("facebook", "f1"));
    }

    /** The binding screen for the Facebook user f1 with the account typed, and with a password the OK tapped. */
    AccountBindingActivity openBinding(String account, String password) {
        // isbd "0" marks the provider user as not bound yet, which makes the login screen start
        // the binding screen; toBind takes that intent.
        openLogin();
        relaunchWithToken("facebook", "f1", "0");
        toBind = shadowOf(login).getNextStartedActivity();
        AccountBindingActivity bind = Robolectric.buildActivity(AccountBindingActivity.class, toBind).setup().get();
        ((EditText) bind.findViewById(R.id.account_binging_edit_account)).setText(account);
        // With a null password the OK button is left untapped, so the caller can take another path
        // from the binding screen, such as forgot password.
        if (password != null) {
            ((EditText) bind.findViewById(R.id.account_binging_edit_password)).setText(password);
            bind.findViewById(R.id.account_binding_ok).performClick();
        }
        return bind;
    }

    /** A password reset from the binding screen answers it with result 8, which binds with the new password. */
    @Test
    public void bindingForgotPasswordBindsWithNewPassword() throws Exception {
        server.addAccount("ann@example.com", "secret12", "Ann", "2");
        AccountBindingActivity bind = openBinding("ann@example.com", null);
        bind.findViewById(R.id.binding_text_forgetpwd).performClick();
        // The reset flow starts from the binding screen, so its result must go back to that screen
        // with the intent that started it.
        Intent toFind = shadowOf(bind).getNextStartedActivity();
        FindPasswordFinalActivity last = resetPassword(toFind, "newpass34");
        shadowOf(bind).receiveResult(toFind, shadowOf(last).getResultCode(), shadowOf(last).getResultIntent());
        // The binding screen binds with the reset password and finishes with the new session token
        // in its "st" extra.
        waitFor(bind::isFinishing);

        assertTrue(server.isValidSt(shadowOf(bind).getResultIntent().getStringExtra("st")));
        assertEquals("ann@example.com", server.boundAccount("facebook", "f1"));
    }

    /** Takes the email page from the login screen and types name and password there. */
    void emailLogin(String name, String password) {
        openLogin();
        // The email link opens the common page, whose account and password fields are filled and
        // submitted here.
        login.findViewById(R.id.tv_login_email).performClick();
        toCommon = shadowOf(login).getNextStartedActivity();
        commonPage = Robolectric.buildActivity(PsLoginCommonActivity.class, toCommon).setup().get();
        ((EditText) commonPage.findViewById(R.id.et_account)).setText(name);
        ((EditText) commonPage.findViewById(R.id.et_password)).setText(password);
        commonPage.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void emailPageSignsIn() throws Exception {
        AccountServer.Account ann = server.addAccount("ann@example.com", "secret12", "Ann", "2");
        emailLogin("ann@example.com", "secret12");
        waitFor(commonPage::isFinishing);
        ShadowActivity common = shadowOf(commonPage);
        // The common page's result must reach the login screen before the login screen finishes
        // and the callback fills results.
        shadowOf(login).receiveResult(toCommon, common.getResultCode(), common.getResultIntent());

        assertTrue(login.isFinishing());
        assertEquals(true, results.get(0));
        assertTrue(server.isValidSt((String) results.get(1)));
        assertEquals(ann.userId, SignInTest.await(manager::getUserId));
    }

    @Test
    public void emailPageWrongPasswordShowsMessage() throws Exception {
        server.addAccount("ann@example.com", "secret12", "Ann", "2");
        emailLogin("ann@example.com", "wrong-pass");
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(commonPage.isFinishing());
        // A wrong password leaves the manager signed out and the common page open.
        assertFalse(manager.isLogin());
    }

    /** Sending again while a code is unused asks for the picture; a wrong answer is shown, the right one sends. */
    @Test
    public void resendWantsCaptchaAndWrongAnswerShowsMessage() throws Exception {
        openCodePage("13800000005");
        // Keeps the first code so a later assert can show that a different code was issued after
        // the picture check.
        String first = server.smsCode("13800000005");
        codePage.findViewById(R.id.tv_resend).performClick();
        // A resend while the first code is still unused makes the code page open a picture dialog;
        // the drawable is set once the image has loaded.
        waitFor(() -> codePage.errorDialog.captchaImage.getDrawable() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        codePage.errorDialog.inputView.setText("wrong");
        dialog.findViewById(R.id.lenovodialog_ok).performClick();
        waitFor(() -> codePage.errorDialog.errorView.getVisibility() == View.VISIBLE);
        assertEquals("The characters do not match the picture", codePage.errorDialog.errorView.getText().toString());

        // Waits for loadTask to clear before reading captchaId, so the answer is not looked up
        // while an image load is still running.
        waitFor(() -> codePage.errorDialog.loadTask == null);
        codePage.errorDialog.inputView.setText(server.captchaAnswer(codePage.errorDialog.captchaId));
        dialog.findViewById(R.id.lenovodialog_ok).performClick();
        waitFor(() -> codePage.sendTask == null);
        // A changed stored code shows that the right answer made the server send a new SMS; the
        // dialog must also have closed.
        assertNotEquals(first, server.smsCode("13800000005"));
        assertFalse(dialog.isShowing());
    }

    /** Forgot password: code, new password; the login screen is left open and the new password signs in there. */
    @Test
    public void forgotPasswordSetsNewPassword() throws Exception {
        server.addAccount("ann@example.com", "secret12", "Ann", "2");
        openLogin();
        login.findViewById(R.id.b_findPW).performClick();
        // The reset starts straight from the login screen here, unlike the binding test, which
        // starts it from the binding screen.
        FindPasswordFinalActivity last = resetPassword(shadowOf(login).getNextStartedActivity(), "newpass34");

        // The final reset page ends with result 8 and a valid session token, but the login screen
        // stays open.
        assertEquals(8, shadowOf(last).getResultCode());
        assertTrue(server.isValidSt(shadowOf(last).getResultIntent().getStringExtra("st")));
        assertFalse(login.isFinishing());
        // emailLogin calls openLogin again, so a second login screen takes the new password.
        emailLogin("ann@example.com", "newpass34");
        waitFor(commonPage::isFinishing);
        // -1 is Activity.RESULT_OK, so the common page accepted the new password.
        assertEquals(-1, shadowOf(commonPage).getResultCode());
    }

    /** The three pages of a password reset of ann@example.com; the last one has ended. */
    FindPasswordFinalActivity resetPassword(Intent toFind, String password) throws Exception {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, toFind).setup().get();
        ((EditText) find.findViewById(R.id.et_phone)).setText("ann@example.com");
        find.findViewById(R.id.bt_common_button).performClick();
        waitFor(find::isFinishing);
        FindPasswordConfirmActivity confirm = Robolectric.buildActivity(FindPasswordConfirmActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();
        ((EditText) confirm.findViewById(R.id.et_common_input)).setText(server.smsCode("ann@example.com"));
        waitFor(confirm::isFinishing);
        FindPasswordFinalActivity last = Robolectric.buildActivity(FindPasswordFinalActivity.class,
                shadowOf(confirm).getNextStartedActivity()).setup().get();
        ((EditText) last.findViewById(R.id.et_password)).setText(password);
        last.findViewById(R.id.bt_common_button).performClick();
        waitFor(last::isFinishing);
        return last;
    }

    @Test
    public void forgotPasswordUnknownAccountShowsMessage() throws Exception {
        // Built without an intent, since this page needs none to check the account.
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.et_phone)).setText("nobody@example.com");
        find.findViewById(R.id.bt_common_button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("The account does not exist", ShadowToast.getTextOfLatestToast());
        // An unknown account gets a toast and the page stays open, with no next page started.
        assertFalse(find.isFinishing());
    }

    /** The country page's callback URL hands name and area code back to the login screen. */
    @Test
    public void countryPageReturnsAreaCode() throws Exception {
        openLogin();
        login.findViewById(R.id.view_areacode).performClick();
        Intent toCountry = shadowOf(login).getNextStartedActivity();
        CountryCodeH5Activity country = Robolectric.buildActivity(CountryCodeH5Activity.class, toCountry).setup().get();
        // The page loads its URL in the background; the check below reads it once a URL has
        // loaded.
        waitFor(() -> shadowOf(country.webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(country.webView).getLastLoadedUrl().endsWith("&secret=country-" + app.getPackageName()));
        // Calls the WebViewClient directly with the select URL the page would be sent to; %2B
        // URL-decodes to "+", so the area code becomes "+33".
        shadowOf(country.webView).getWebViewClient().shouldOverrideUrlLoading(country.webView,
                "lenovoid://select?countryName=France&areacode=%2B33");
        // The country page's result is handed back to the login screen, which then shows the
        // returned area code.
        shadowOf(login).receiveResult(toCountry, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());

        assertEquals("+33", ((TextView) login.findViewById(R.id.tv_area_num)).getText().toString());
    }

    /** Register, code, password: the new account is signed in and answers the login screen's request 7. */
    @Test
    public void registerByPhoneSignsIn() throws Exception {
        openLogin();
        login.findViewById(R.id.tv_login_register).performClick();
        Intent toRegist = shadowOf(login).getNextStartedActivity();
        RegistByPhoneActivity first = Robolectric.buildActivity(RegistByPhoneActivity.class, toRegist).setup().get();
        ((EditText) first.findViewById(R.id.et_phone)).setText("13800000003");
        first.findViewById(R.id.bt_common_button).performClick();
        // The first page starts the code page and finishes; each next page is built from the
        // intent its predecessor started.
        waitFor(first::isFinishing);
        RegistByPhoneActivitySecondStep second = Robolectric.buildActivity(RegistByPhoneActivitySecondStep.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        ((EditText) second.findViewById(R.id.et_common_input)).setText(server.smsCode("13800000003"));
        waitFor(second::isFinishing);
        RegistByPhoneActivityThirdStep third = Robolectric.buildActivity(RegistByPhoneActivityThirdStep.class,
                shadowOf(second).getNextStartedActivity()).setup().get();
        ((EditText) third.findViewById(R.id.et_password)).setText("secret34");
        third.findViewById(R.id.bt_common_button).performClick();
        waitFor(third::isFinishing);
        // Only the third page's result goes back, and it goes to the login screen with toRegist,
        // the intent of the first page.
        shadowOf(login).receiveResult(toRegist, shadowOf(third).getResultCode(), shadowOf(third).getResultIntent());

        assertTrue(login.isFinishing());
        assertTrue(server.isValidSt((String) results.get(1)));
        assertEquals(server.account("13800000003").userId, SignInTest.await(manager::getUserId));
    }

    @Test
    public void registeredPhoneShowsMessage() throws Exception {
        server.addAccount("13800000004", "secret12", "Bo", "1");
        // Built without an intent; the already-registered number is refused before any page is
        // started.
        RegistByPhoneActivity first = Robolectric.buildActivity(RegistByPhoneActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.et_phone)).setText("13800000004");
        first.findViewById(R.id.bt_common_button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("This phone number is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
    }

    /** Typed on the mail registration page: the code is asked for the address, then the rest is filled in. */
    RegistByEmailActivity registByEmail(Intent intent, String email, String password, String code) throws Exception {
        RegistByEmailActivity page = Robolectric.buildActivity(RegistByEmailActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_account)).setText(email);
        // The resend link asks the server to send a code to the typed address; the wait ends once
        // the server holds one.
        page.findViewById(R.id.tv_resend).performClick();
        waitFor(() -> server.smsCode(email) != null);
        ((EditText) page.findViewById(R.id.et_password)).setText(password);
        ((EditText) page.findViewById(R.id.et_common_input)).setText(code != null ? code : server.smsCode(email));
        page.findViewById(R.id.bt_common_button).performClick();
        return page;
    }

    /** An app with mail sign-up only: the mailed code makes the account, the done page hands its ST to request 7. */
    @Test
    public void registerByEmailSignsIn() throws Exception {
        openLogin();
        // With phone login turned off before the register click, the register link opens the mail
        // sign-up page instead of the phone one.
        login.config.phoneLoginEnabled = false;
        login.findViewById(R.id.tv_login_register).performClick();
        Intent toRegist = shadowOf(login).getNextStartedActivity();
        RegistByEmailActivity page = registByEmail(toRegist, "bo@example.com", "secret34", null);
        // peekNextStartedActivity only looks without removing, so the next line can still take the
        // same intent.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent toDone = shadowOf(page).getNextStartedActivity();
        EmailRegistedDoneActivity done = Robolectric.buildActivity(EmailRegistedDoneActivity.class, toDone).setup().get();
        done.findViewById(R.id.bt_common_button).performClick();
        // Results go back down the chain in order: the done page to the mail page, then the mail
        // page to the login screen.
        shadowOf(page).receiveResult(toDone, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(login).receiveResult(toRegist, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        assertTrue(login.isFinishing());
        assertTrue(server.isValidSt((String) results.get(1)));
        assertEquals(server.account("bo@example.com").userId, SignInTest.await(manager::getUserId));
    }

    @Test
    public void registerByEmailWrongCodeShowsMessage() throws Exception {
        RegistByEmailActivity page = registByEmail(new Intent(), "bo@example.com", "secret34", "wrong");
        // Both are needed: registTask clears when the request ends, and the toast shows the
        // server's answer.
        waitFor(() -> page.registTask == null && ShadowToast.getLatestToast() != null);

        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        // A wrong code clears the code field and leaves the server with no account for the
        // address.
        assertEquals("", page.captchaInput.getText().toString());
        assertEquals(null, server.account("bo@example.com"));
    }

    /** The agreement link of the login screen and the privacy links of both sign-up pages open the server's pages. */
    @Test
    public void protocolLinksOpenServerPages() throws Exception {
        openLogin();
        TextView links = login.findViewById(R.id.tv_provicy);
        ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)[0].onClick(links);
        assertTrue(protocolUrl(login).startsWith("http://127.0.0.1:8100/agreement?lang="));
        // The sign-up pages are built without intents, since only their privacy link is used.
        RegistByPhoneActivity phone = Robolectric.buildActivity(RegistByPhoneActivity.class).setup().get();
        phone.findViewById(R.id.tv_provicy).performClick();
        assertTrue(protocolUrl(phone).startsWith("http://127.0.0.1:8100/privacy?lang="));
        RegistByEmailActivity mail = Robolectric.buildActivity(RegistByEmailActivity.class).setup().get();
        mail.findViewById(R.id.tv_provicy).performClick();
        assertTrue(protocolUrl(mail).startsWith("http://127.0.0.1:8100/privacy?lang="));
    }

    /**
     * Builds the page the given activity started and returns the last URL its WebView loaded.
     */
    String protocolUrl(Activity from) {
        ServiceProtocolActivity page = Robolectric.buildActivity(ServiceProtocolActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    /** The screen binding a provider's user to a new phone account, once the SMS code has gone to the phone. */
    AccountBindingRegistActivity openBindingRegist(String phone) throws Exception {
        // Opens the binding sign-up page with a token for provider user f2, so every test using it
        // binds that same user.
        AccountBindingRegistActivity page = Robolectric.buildActivity(AccountBindingRegistActivity.class,
                new Intent().putExtra("appkey", "facebook-app").putExtra("name", "facebook").putExtra("rid", "YOUR_APP_ID")
                        .putExtra("accesstoken", server.thirdPartyToken("facebook", "f2"))).setup().get();
        ((EditText) page.findViewById(R.id.et_phone)).setText(phone);
        page.findViewById(R.id.tv_resend).performClick();
        // The check started by the resend link must end before the caller types a code or taps
        // resend again.
        waitFor(() -> page.checkTask == null);
        return page;
    }

    /** Asks the voice call once the countdown has ended; returns the message shown. */
    String voiceCode(AccountBindingRegistActivity page) throws Exception {
        // Advances the main looper by 61 seconds so delayed main-thread tasks posted within that
        // span run; the voice link must then be visible.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, page.voiceCodeView.getVisibility());
        page.voiceCodeView.performClick();
        waitFor(() -> page.voiceCodeTask == null);
        // The server's answer is shown as a dialog tip, whose text the callers compare.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lenovodialog_tip)).getText().toString();
    }

    /** After the countdown the code comes by voice call; phone and code make the account the provider's user is bound to. */
    @Test
    public void voiceCodeBindsNewPhoneAccount() throws Exception {
        AccountBindingRegistActivity page = openBindingRegist("13800000006");
        assertEquals("You will get a call telling the code", voiceCode(page));
        ((EditText) page.findViewById(R.id.et_common_input)).setText(server.smsCode("13800000006"));
        page.findViewById(R.id.bt_common_button).performClick();
        waitFor(page::isFinishing);

        assertTrue(server.isValidSt(shadowOf(page).getResultIntent().getStringExtra("st")));
        // The new phone account is bound to provider user f2, and the page's result carries its
        // session token.
        assertEquals("13800000006", server.boundAccount("facebook", "f2"));
    }

    @Test
    public void voiceCodeAgainWhileUnusedShowsMessage() throws Exception {
        AccountBindingRegistActivity page = openBindingRegist("13800000007");
        voiceCode(page);
        // The second voice request comes while the first code is still unused, so the server
        // refuses it and the dialog says so.
        assertEquals("Too many requests, try again later", voiceCode(page));
    }

    /** Sending again while the code is unused asks for the picture; its right answer sends a new code. */
    @Test
    public void bindingRegistResendWantsCaptcha() throws Exception {
        AccountBindingRegistActivity page = openBindingRegist("13800000009");
        // Keeps the first code to show later that the right picture answer made the server send a
        // new one.
        String first = server.smsCode("13800000009");
        page.findViewById(R.id.tv_resend).performClick();
        waitFor(() -> page.captchaDialog.captchaImage.getDrawable() != null);
        page.captchaDialog.inputView.setText(server.captchaAnswer(page.captchaDialog.captchaId));
        ShadowDialog.getLatestDialog().findViewById(R.id.lenovodialog_ok).performClick();
        // The send after the picture answer runs as checkTask; once it clears, the new code is
        // stored and the dialog is closed.
        waitFor(() -> page.checkTask == null);

        assertNotEquals(first, server.smsCode("13800000009"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bindingRegistWrongCodeShowsMessage() throws Exception {
        AccountBindingRegistActivity page = openBindingRegist("13800000008");
        ((EditText) page.findViewById(R.id.et_common_input)).setText("wrong");
        page.findViewById(R.id.bt_common_button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals(null, server.boundAccount("facebook", "f2"));
    }

    /** Types the phone on the login screen and goes on to the code page, which sends the code. */
    void openCodePage(String phone) throws InterruptedException {
        openLogin();
        ((EditText) login.findViewById(R.id.et_login_or_psw_edit)).setText(phone);
        login.findViewById(R.id.bt_login_next_or_login).performClick();
        toCommon = shadowOf(login).getNextStartedActivity();
        commonPage = Robolectric.buildActivity(PsLoginCommonActivity.class, toCommon).setup().get();
        toCode = shadowOf(commonPage).getNextStartedActivity();
        codePage = Robolectric.buildActivity(PsLoginPhoneCodeActivity.class, toCode).setup().get();
        // The code page sends the SMS on setup; sendTask is null once that request has ended.
        waitFor(() -> codePage.sendTask == null);
    }

    /** The number has the form the app checks, but no mobile network issues it: the server's 10009. */
    @Test
    public void unknownPhoneShowsMessage() throws Exception {
        openCodePage("12000000000");

        assertEquals("Enter a valid phone number", ShadowToast.getTextOfLatestToast());
        // The server sent no code to a number it rejected.
        assertEquals(null, server.smsCode("12000000000"));
    }


    @Test
    public void smsCodeSignsInNewPhone() throws Exception {
        openCodePage("13800000001");
        ((EditText) codePage.findViewById(R.id.et_common_input)).setText(server.smsCode("13800000001"));
        waitFor(codePage::isFinishing);
        ShadowActivity code = shadowOf(codePage);
        ShadowActivity common = shadowOf(commonPage);
        // The code page's result must go to the common page first; only then does the common page
        // have a result to pass on to the login screen.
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
        // A wrong code leaves the manager signed out and the code page open for another try.
        assertFalse(manager.isLogin());
    }
}
