/*
 * Exercises the account info screen, and the flows its rows start, against a local AccountServer.
 * setUp resets the SDK, starts the server with one account and signs in through
 * NormalAuthRequester, so every screen finds a signed-in user. tearDown clears the AccountStore
 * and UserAuthManager singletons. Flows move from screen to screen through next, which reads the
 * started intent, checks its target class and sets up that activity. Codes the screens send out
 * are read back from the server with smsCode. Replies come off the main thread, so assertions
 * first wait through waitFor or toast.
 */
package com.syteza.account;

import static com.syteza.account.SignInTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.legionzone.R;
import com.lenovo.lsf.lenovoid.ui.AccountInfoActivity;
import com.lenovo.lsf.lenovoid.ui.ChangePasswordCompleteActivity;
import com.lenovo.lsf.lenovoid.ui.ChangePasswordFirstActivity;
import com.lenovo.lsf.lenovoid.ui.IdAuthActivty;
import com.lenovo.lsf.lenovoid.ui.IdAuthActivtySecond;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.ui.RealnameAuthActivity;
import com.lenovo.lsf.lenovoid.ui.RealnameAuthSecondActivity;
import com.lenovo.lsf.lenovoid.ui.SafeQuestionActivity;
import com.lenovo.lsf.lenovoid.ui.SetSafemailOrBindPhoneNumActivity;
import com.lenovo.lsf.lenovoid.ui.SetSafemailOrBindPhoneNumConfirmActivity;
import com.lenovo.lsf.lenovoid.ui.UpdateAccountNameActivityStepForth;
import com.lenovo.lsf.lenovoid.ui.UpdateAccountNameActivityStepSecond;
import com.lenovo.lsf.lenovoid.ui.UpdateAccountNameActivityStepThird;

import app.auth.server.ServerApi;
import app.auth.storage.AccountStore;
import app.ui.circle.CircleBitmapDrawable;
import app.ui.util.AccountTypeHelper;
import auth.singleuser.NormalAuthRequester;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The account info screen of a signed-in user and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {
    static final String ANN = "ann@example.com";
    Application app;
    AccountServer server;
    /**
     * The seeded account, whose userId and info fields are compared after each change.
     */
    AccountServer.Account ann;
    /**
     * Kept so safeQuestionSet can pause and resume the same info screen.
     */
    ActivityController<AccountInfoActivity> infoController;

    @Before
    public void setUp() {
        SignInTest.resetSdk();
        app = RuntimeEnvironment.getApplication();
        server = AccountServer.start();
        ann = server.addAccount(ANN, "secret12", "Ann", "2");
        // The instance is discarded; only constructing it matters here.
        new UserAccountManagerImpl(app);
        // Sign-in must succeed, or every test below would start signed out.
        assertFalse(NormalAuthRequester.authenticate(app, ANN, "secret12", 2, false, null).failed);
    }

    @After
    public void tearDown() {
        // Cleared so the next setUp builds fresh singletons instead of reusing this test's state.
        AccountStore.instance = null;
        UserAuthManager.instance = null;
    }

    /** The login screen's entry to the account info screen of the signed-in user. */
    AccountInfoActivity openInfo() {
        PsLoginActivity login = Robolectric.buildActivity(PsLoginActivity.class).setup().get();
        // Set directly in place of typing the account on the login screen.
        login.mEmail = ANN;
        login.openAccountInfo();
        infoController = Robolectric.buildActivity(AccountInfoActivity.class, shadowOf(login).getNextStartedActivity());
        return infoController.setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Fails at once if the started screen is not the expected class.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    <T extends Activity> T openRow(int row, Class<T> type) {
        AccountInfoActivity info = openInfo();
        info.findViewById(row).performClick();
        return next(info, type);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String toast() throws InterruptedException {
        // Waits until any toast exists, then returns the latest one's text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void infoShowsNameAvatarAndSafeQuestion() throws Exception {
        AccountInfoActivity info = openInfo();
        // Both the avatar and the safe-question text fill in asynchronously.
        waitFor(() -> info.avatarView.getDrawable() != null && info.safeQuestionText.length() > 0);

        assertEquals(ANN, ((TextView) info.findViewById(R.id.tv_account)).getText().toString());
        // A 48-pixel bitmap, unlike the 30-pixel one saved in the next test, so this portrait came
        // from the server.
        assertEquals(48, ((CircleBitmapDrawable) info.avatarView.getDrawable()).getBitmap().getWidth());
        // The portrait is also cached as a jpg named after the account under the app's files
        // directory.
        assertTrue(new File(app.getFilesDir(), ".lenovo/" + ANN + ".jpg").isFile());
        // The meta key is spelled protrait_version, as stored.
        assertEquals("1", AccountStore.getInstance().getMeta(app, "protrait_version"));
        assertEquals("Set", info.safeQuestionText.getText().toString());
    }

    /** The portrait kept from the last visit shows; the safe-question check reports the network error. */
    @Test
    public void serverDownShowsKeptPortraitAndNetworkError() throws Exception {
        // Saved before the server stops, so the screen has a 30-pixel kept portrait to show.
        AccountTypeHelper.savePortrait(app, Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888), ANN);
        AccountServer.stop();
        AccountInfoActivity info = openInfo();
        String message = toast();
        // Restarted right after the toast so later tests find the server up.
        AccountServer.start();

        assertEquals("Network error, try again later", message);
        assertEquals(30, ((CircleBitmapDrawable) info.avatarView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void changeAccountName() throws Exception {
        // Renaming runs through three steps: the new name, then the code sent to it, then the
        // password.
        UpdateAccountNameActivityStepSecond second = openRow(R.id.tv_change_account, UpdateAccountNameActivityStepSecond.class);
        type(second, R.id.et_account, "bea@example.com");
        second.findViewById(R.id.bt_common_button).performClick();
        // The second step finishes once the name is accepted, and the third is read from its
        // started intent.
        waitFor(second::isFinishing);
        UpdateAccountNameActivityStepThird third = next(second, UpdateAccountNameActivityStepThird.class);
        type(third, R.id.et_common_input, server.smsCode("bea@example.com"));
        // Typing the code alone moves on; no button is clicked on this step.
        waitFor(() -> shadowOf(third).peekNextStartedActivity() != null);
        UpdateAccountNameActivityStepForth forth = next(third, UpdateAccountNameActivityStepForth.class);
        type(forth, R.id.et_password, "secret12");
        forth.findViewById(R.id.bt_common_button).performClick();
        waitFor(forth::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(forth).getResultCode());
        // The old name is gone, the new name keeps the same userId, and the local store lists only
        // the new name.
        assertNull(server.account(ANN));
        assertEquals(ann.userId, server.account("bea@example.com").userId);
        assertEquals(Arrays.asList("bea@example.com"), Arrays.asList(AccountStore.getInstance().getAccountNames(app)));
    }

    @Test
    public void takenNameShowsMessage() throws Exception {
        // A second account already holds the name this test tries.
        server.addAccount("bob@example.com", "secret12", "Bob", "1");
        UpdateAccountNameActivityStepSecond second = openRow(R.id.tv_change_account, UpdateAccountNameActivityStepSecond.class);
        type(second, R.id.et_account, "bob@example.com");
        second.findViewById(R.id.bt_common_button).performClick();

        assertEquals("This account already exists", toast());
        // The step stays open so another name can be entered.
        assertFalse(second.isFinishing());
    }

    /** After the countdown the voice-code link asks the picture; its right answer has the code called to the new number. */
    @Test
    public void voiceCodeForNewPhoneName() throws Exception {
        // Opened directly with both phone numbers, skipping the earlier steps.
        Intent intent = new Intent(app, UpdateAccountNameActivityStepThird.class).putExtra("current_account", "13800000010")
                .putExtra("newAccountname", "13800000011");
        UpdateAccountNameActivityStepThird third = Robolectric.buildActivity(UpdateAccountNameActivityStepThird.class,
                intent).setup().get();
        // Advances the main looper past the countdown so the voice-code link becomes active.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Spanned link = (Spanned) third.voiceView.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(third.voiceView);
        waitFor(() -> third.accountManager.captchaImage.getDrawable() != null);
        // The answer is looked up on the server by the captcha id the screen received.
        third.accountManager.inputView.setText(server.captchaAnswer(third.accountManager.captchaId));
        ShadowDialog.getLatestDialog().findViewById(R.id.lenovodialog_ok).performClick();
        // A null nameTask means the voice-code request has finished.
        waitFor(() -> third.nameTask == null);

        assertEquals("You will get a call telling the code",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lenovodialog_tip)).getText().toString());
        // The server has issued a code for the new number.
        assertNotNull(server.smsCode("13800000011"));
    }

    @Test
    public void wrongPasswordKeepsName() throws Exception {
        // Opened directly at the password step, with a code already supplied.
        Intent intent = new Intent(app, UpdateAccountNameActivityStepForth.class).putExtra("current_account", ANN)
                .putExtra("newAccountname", "bea@example.com").putExtra("verifyCode", "123456");
        UpdateAccountNameActivityStepForth forth = Robolectric.buildActivity(UpdateAccountNameActivityStepForth.class,
                intent).setup().get();
        type(forth, R.id.et_password, "wrong-pass");
        forth.findViewById(R.id.bt_common_button).performClick();

        assertEquals("Wrong password", toast());
        // The button is clickable again after the failure, so the user can retry.
        assertTrue(forth.findViewById(R.id.bt_common_button).isClickable());
        // The old name still exists on the server.
        assertNotNull(server.account(ANN));
    }

    @Test
    public void changePassword() throws Exception {
        ChangePasswordFirstActivity first = openRow(R.id.rl_info_changepwd, ChangePasswordFirstActivity.class);
        type(first, R.id.et_password, "secret12");
        first.findViewById(R.id.bt_common_button).performClick();
        waitFor(first::isFinishing);
        ChangePasswordCompleteActivity complete = next(first, ChangePasswordCompleteActivity.class);
        type(complete, R.id.et_password, "secret34");
        complete.findViewById(R.id.bt_common_button).performClick();
        waitFor(complete::isFinishing);

        // The new password signs in and the old one is refused.
        assertFalse(NormalAuthRequester.authenticate(app, ANN, "secret34", 2, true, null).failed);
        assertTrue(NormalAuthRequester.authenticate(app, ANN, "secret12", 2, true, null).failed);
    }

    @Test
    public void wrongCurrentPasswordShowsMessage() throws Exception {
        ChangePasswordFirstActivity first = openRow(R.id.rl_info_changepwd, ChangePasswordFirstActivity.class);
        type(first, R.id.et_password, "wrong-pass");
        first.findViewById(R.id.bt_common_button).performClick();

        assertEquals("Wrong account or password", toast());
        assertFalse(first.isFinishing());
    }

    @Test
    public void realnameVerified() throws Exception {
        RealnameAuthActivity first = openRow(R.id.rl_info_realname, RealnameAuthActivity.class);
        type(first, R.id.et_realname, "Ann Lee");
        // An 18-character ID number that passes the screen's check, unlike the 4-character one in
        // badIdNumberShowsMessage.
        type(first, R.id.et_idnumber, "11010519491231002X");
        first.findViewById(R.id.bt_common_button).performClick();
        waitFor(first::isFinishing);
        RealnameAuthSecondActivity second = next(first, RealnameAuthSecondActivity.class);
        // The code is sent only after the second screen opens, so the test waits for it on the
        // server.
        waitFor(() -> server.smsCode(ANN) != null);
        type(second, R.id.et_common_input, server.smsCode(ANN));
        waitFor(second::isFinishing);

        assertEquals("Ann Lee", server.info(ann, "realname"));
    }

    @Test
    public void badIdNumberShowsMessage() throws Exception {
        RealnameAuthActivity first = openRow(R.id.rl_info_realname, RealnameAuthActivity.class);
        type(first, R.id.et_realname, "Ann Lee");
        type(first, R.id.et_idnumber, "1101");
        first.findViewById(R.id.bt_common_button).performClick();

        assertEquals("Enter a valid ID number", toast());
        assertFalse(first.isFinishing());
    }

    /** Identity check by a code to the account, then the safety mail confirmed by a code sent to it. */
    @Test
    public void safeMailBoundAfterIdentityCheck() throws Exception {
        // The identity check comes first; only after its code is accepted does the safe-mail step
        // open.
        IdAuthActivty idAuth = openRow(R.id.rl_info_safemail, IdAuthActivty.class);
        idAuth.findViewById(R.id.bt_common_button).performClick();
        waitFor(() -> shadowOf(idAuth).peekNextStartedActivity() != null);
        IdAuthActivtySecond idCode = next(idAuth, IdAuthActivtySecond.class);
        type(idCode, R.id.et_common_input, server.smsCode(ANN));
        waitFor(idCode::isFinishing);
        SetSafemailOrBindPhoneNumActivity set = next(idCode, SetSafemailOrBindPhoneNumActivity.class);
        type(set, R.id.et_account, "ann.safe@example.com");
        set.findViewById(R.id.bt_common_button).performClick();
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        SetSafemailOrBindPhoneNumConfirmActivity confirm = next(set, SetSafemailOrBindPhoneNumConfirmActivity.class);
        waitFor(() -> server.smsCode("ann.safe@example.com") != null);
        type(confirm, R.id.et_common_input, server.smsCode("ann.safe@example.com"));
        waitFor(confirm::isFinishing);

        assertEquals("ann.safe@example.com", server.info(ann, "safemail"));
    }

    @Test
    public void wrongIdentityCodeShowsMessage() throws Exception {
        IdAuthActivty idAuth = openRow(R.id.rl_info_safemail, IdAuthActivty.class);
        idAuth.findViewById(R.id.bt_common_button).performClick();
        waitFor(() -> shadowOf(idAuth).peekNextStartedActivity() != null);
        IdAuthActivtySecond idCode = next(idAuth, IdAuthActivtySecond.class);
        // Picks a code that is certain to differ from the one the server sent.
        type(idCode, R.id.et_common_input, "000000".equals(server.smsCode(ANN)) ? "111111" : "000000");

        assertEquals("Wrong verification code", toast());
        assertFalse(idCode.isFinishing());
    }

    @Test
    public void takenSafeMailShowsMessage() throws Exception {
        // Opened directly; entering the account's own name as the safe mail is refused.
        Intent intent = new Intent(app, SetSafemailOrBindPhoneNumActivity.class).putExtra("current_account", ANN);
        SetSafemailOrBindPhoneNumActivity set = Robolectric.buildActivity(SetSafemailOrBindPhoneNumActivity.class,
                intent).setup().get();
        type(set, R.id.et_account, ANN);
        set.findViewById(R.id.bt_common_button).performClick();

        assertEquals("This account already exists", toast());
        // Nothing is stored as safemail after the refusal.
        assertNull(server.info(ann, "safemail"));
    }

    /** The server's page is opened with the user's ST; its form sets the question and ends on the app's URL. */
    @Test
    public void safeQuestionSet() throws Exception {
        AccountInfoActivity info = openInfo();
        // Waits for the first safe-question check, so that the later change from Set to Modify can
        // be seen.
        waitFor(() -> info.safeQuestionText.length() > 0);
        info.findViewById(R.id.rl_info_guard).performClick();
        SafeQuestionActivity page = next(info, SafeQuestionActivity.class);
        waitFor(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        // The user's ST is the lpsust query parameter of the URL loaded into the page.
        String st = Uri.parse(shadowOf(page.webView).getLastLoadedUrl()).getQueryParameter("lpsust");
        // Posts the form the page would submit, with the same ST; the call must return 0.
        assertEquals(0, ServerApi.postForCode(app, "user/authen/safe/setSafeQuestion", "lpsust", st,
                "question", "First pet?", "answer", "Rex"));
        // Handing the app's done URL to the WebViewClient is what finishes the page.
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "lenovoid://safequestion/done");
        assertTrue(page.isFinishing());
        // Pausing and resuming the info screen lets it pick up the new question, which is awaited
        // through hasSafeQuestion.
        infoController.pause().resume();
        waitFor(() -> info.hasSafeQuestion);

        assertEquals("Modify", info.safeQuestionText.getText().toString());
        assertEquals("First pet?", server.info(ann, "question"));
    }
}
