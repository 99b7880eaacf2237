/*
 * Runs the verification-code step of an account-name change: it shows the new name, takes a
 * numeric code of up to six digits, and runs a countdown on the resend view. Clicks pass a
 * one-second debounce first, after which back finishes the page and resend starts a code request
 * if the network is up. The static helpers let tasks and listeners read and replace the page's
 * views, code and running tasks. Each task field also acts as a guard, so a new task of that kind
 * starts only while its field is null. startNextStep forwards the code and both account names to
 * the next step, and onDestroy cancels the three tasks and the timer.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.auth.server.ResourceHelper;
import account.ui.listener.NameChangeCallback;
import account.ui.listener.CaptchaCheckTask;
import account.ui.listener.SixDigitTextWatcher;
import account.ui.listener.CaptchaSendTask;
import account.ui.listener.VoiceCodeSpanClickListener;
import account.ui.listener.ModifyAccountNameTask;
import app.ui.util.AccountTypeHelper;
import app.ui.util.ColorClickableSpan;
import app.ui.util.AppInfoProvider;
import app.ui.util.VoiceCodeCallback;
import app.ui.util.VerifyCodeCountDownTimer;
import app.ui.util.CaptchaView;

public class UpdateAccountNameActivityStepThird extends BaseActivity implements
        OnClickListener, VoiceCodeCallback {

    /**
     * Time in ms of the last click accepted by isTooFrequent; it starts at 0, so the first click
     * passes.
     */
    public long                       lastClickTime;
    public TextView                   titleView;
    public TextView                   subtitleView;
    public String                     currentAccount;
    public String                     newAccountName;
    public TextView                   resendView;
    /**
     * Set only through setVerifyCode and sent by startNextStep as the verifyCode extra.
     */
    public String                     verifyCode;
    public EditText                   inputView;
    /**
     * Counts down on resendView; it is created, started and given this page as its callback in
     * onCreate.
     */
    public VerifyCodeCountDownTimer   countdownTimer;
    /**
     * Image-captcha view; showCaptcha displays it and attaches a NameChangeCallback for this page.
     */
    public CaptchaView                accountManager;
    public TextView                   voiceView;
    public String                     cachedAccount;
    public String                     cachedCode;
    /** The id and the text of the solved image captcha, sent with the next code request. */
    public String                     pendingAccount;
    public String                     pendingName;

    /**
     * While non-null, startModifyTask will not start another rename task.
     */
    public ModifyAccountNameTask      nameTask;

    /**
     * While either field is non-null, a second code check or code request of that kind is refused.
     */
    public CaptchaCheckTask           resendTask;
    public CaptchaSendTask            getCodeTask;

    @Override
    public void onClick(View view) {
        // isTooFrequent runs first, so it records the click time even when the page is already
        // finishing.
        if (isTooFrequent() || isFinishing()) {
            return;
        }

        int id = view.getId();

        if (id == ResourceHelper.getViewId(this, "id", "iv_back")) {
            finish();
        } else if (id == ResourceHelper.getViewId(this, "id", "tv_resend")) {
            // Resend needs a network; offline it shows a toast and sends nothing.
            if (!ResourceHelper.isNetworkAvailable(this)) {
                ResourceHelper.showNoNetworkToast(this);
                return;
            }

            sendVerifyCode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceHelper.getResourceId(this, "layout",
                "common_layout"));
        // Both extras come from the previous step; current_account must be present, because
        // onCreate and setVoiceCodeVisible call contains on it.
        currentAccount = getIntent().getStringExtra("current_account");
        newAccountName = getIntent().getStringExtra("newAccountname");
        titleView = (TextView) findViewById(ResourceHelper.getViewId(this,
                "id", "tv_title"));
        subtitleView = (TextView) findViewById(ResourceHelper.getViewId(this,
                "id", "tv_subtitle"));
        ImageView backImg = (ImageView) findViewById(ResourceHelper.getViewId(this, "id",
                "iv_back"));
        backImg.setOnClickListener(this);
        resendView = (TextView) findViewById(ResourceHelper.getViewId(this,
                "id", "tv_resend"));
        resendView.setOnClickListener(this);
        voiceView = (TextView) findViewById(ResourceHelper.getViewId(this,
                "id", "tv_voice_code"));
        inputView = (EditText) findViewById(ResourceHelper.getViewId(this,
                "id", "et_common_input"));
        ((Button) findViewById(ResourceHelper.getViewId(this, "id",
                "bt_common_button"))).setVisibility(View.GONE);
        subtitleView.setVisibility(View.VISIBLE);
        inputView.setHint(ResourceHelper.getResourceId(this, "string",
                "login_smscode_hint"));
        resendView.setVisibility(View.VISIBLE);
        // Only digits can be typed, and the LengthFilter below caps the input at six characters.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter filters[] = new InputFilter[1];
        filters[0] = new android.text.InputFilter.LengthFilter(6);
        inputView.setFilters(filters);
        // The countdown is 60000 ms with a tick every 1000 ms, and it starts as soon as the page
        // opens.
        countdownTimer = new VerifyCodeCountDownTimer(resendView, 60000L,
                1000L, false, this);
        countdownTimer.start();
        countdownTimer.setCallback(this);
        accountManager = new CaptchaView(this);

        if (currentAccount.contains("@")) {
            titleView.setText(ResourceHelper.getResourceId(this, "string",
                    "modify_mail_title"));
            subtitleView.setText(getString(ResourceHelper.getResourceId(this,
                    "string", "modify_verifycode_mail"))
                    + newAccountName);
        } else {
            titleView.setText(ResourceHelper.getResourceId(this, "string",
                    "modify_phone_title"));
            subtitleView.setText(getString(ResourceHelper.getResourceId(this,
                    "string", "modify_verifycode_phone"))
                    + newAccountName);
        }

        // The watcher is given the page itself, so it can reach the static helpers below.
        inputView.addTextChangedListener(new SixDigitTextWatcher(
                UpdateAccountNameActivityStepThird.this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each pending task is cancelled and its field cleared, and the timer is cancelled as well
        // so it does not keep running after the page is gone.
        if (nameTask != null) {
            nameTask.cancel(true);
            nameTask = null;
        }

        if (getCodeTask != null) {
            getCodeTask.cancel(true);
            getCodeTask = null;
        }

        if (resendTask != null) {
            resendTask.cancel(true);
            resendTask = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    public final void sendVerifyCode() {
        // Only one code request at a time: while getCodeTask is set, a resend is ignored until the
        // field is cleared, for example through setGetCodeTask(page, null).
        if (getCodeTask == null) {
            getCodeTask = new CaptchaSendTask(this, null);
            getCodeTask.execute(new String[] { newAccountName });
        }
    }

    @Override
    public void setVoiceCodeVisible(boolean flag) {
        // Voice codes are offered only for phone accounts, outside the overseas build, with
        // country code +86. In every other case the method returns and leaves voiceView as it was.
        if (currentAccount.contains("@") || AppInfoProvider.isOverseasVersion(this) || !AccountTypeHelper.getCountryCode().equals("+86")) {
            return;
        }

        voiceView.setVisibility(View.VISIBLE);
        // LinkMovementMethod is needed for the clickable span to react to taps.
        voiceView.setMovementMethod(LinkMovementMethod.getInstance());

        VoiceCodeSpanClickListener linkSpan = new VoiceCodeSpanClickListener(
                UpdateAccountNameActivityStepThird.this);
        SpannableString sps = new SpannableString(getString(ResourceHelper
                .getResourceId(this, "string", "no_getverifycode"))
                + getString(ResourceHelper.getResourceId(this, "string",
                        "common_msg_voicecode")));
        // The span starts at the length of the no_getverifycode text and runs to the end, so only
        // the appended voice-code text is coloured and clickable. For example, a 10-character
        // prefix and a 5-character suffix give a span over indices 10 to 15.
        sps.setSpan(new ColorClickableSpan(linkSpan, "#2196F3"), getString(ResourceHelper.getResourceId(this, "string", "no_getverifycode")).length(),
                sps.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        voiceView.setText(sps);
    }

    // Treats clicks within one second of the previous one as repeated.
    public final boolean isTooFrequent() {
        long now = System.currentTimeMillis();
        boolean flag;
        // Math.abs also rejects a click when the clock has moved back by less than a second. For
        // example, with the last accepted click at 5000, a click at 5600 gives 600 and is rejected
        // without moving lastClickTime. A click at 6100 gives 1100, so it passes and becomes the
        // new reference.
        if (Math.abs(now - lastClickTime) < 1000L)
            flag = true;
        else {
            lastClickTime = now;
            flag = false;
        }

        return flag;
    }

    // Accessors and actions used by this page's tasks and listeners.
    public static EditText getInputView(UpdateAccountNameActivityStepThird third) {
        return third.inputView;
    }

    /**
     * The network is checked before anything else, and offline the method only shows a toast. If a
     * check is already pending because resendTask is set, it does nothing.
     */
    public static void checkVerifyCode(UpdateAccountNameActivityStepThird third) {
        if (!ResourceHelper.isNetworkAvailable(third)) {
            ResourceHelper.showNoNetworkToast(third);
        } else if (third.resendTask == null) {
            third.resendTask = new CaptchaCheckTask(third);
            third.resendTask.execute(new Void[0]);
        }
    }

    public static VerifyCodeCountDownTimer getCountdownTimer(UpdateAccountNameActivityStepThird third) {
        return third.countdownTimer;
    }

    public static TextView getVoiceView(UpdateAccountNameActivityStepThird third) {
        return third.voiceView;
    }

    public static String getCurrentAccount(UpdateAccountNameActivityStepThird third) {
        return third.currentAccount;
    }

    public static void requestVerifyCode(UpdateAccountNameActivityStepThird third) {
        third.sendVerifyCode();
    }

    public static String getVerifyCode(UpdateAccountNameActivityStepThird third) {
        return third.verifyCode;
    }

    public static void startNextStep(UpdateAccountNameActivityStepThird third) {
        Intent intent = new Intent(third, UpdateAccountNameActivityStepForth.class);
        // SINGLE_TOP reuses a fourth-step page that is already on top instead of stacking another
        // one. The new name, the current account and the code travel as extras.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("newAccountname", third.newAccountName);
        intent.putExtra("current_account", third.currentAccount);
        intent.putExtra("verifyCode", third.verifyCode);
        third.startActivity(intent);
    }

    public static boolean checkTooFrequent(UpdateAccountNameActivityStepThird third) {
        return third.isTooFrequent();
    }

    public static void showCaptcha(UpdateAccountNameActivityStepThird third) {
        // The captcha is shown first and its listener is attached afterwards; the
        // NameChangeCallback is given this page.
        third.accountManager.show();
        third.accountManager.setListener(new NameChangeCallback(third));
    }

    public static CaptchaView getCaptchaView(UpdateAccountNameActivityStepThird third) {
        return third.accountManager;
    }

    public static String getNewAccountName(UpdateAccountNameActivityStepThird third) {
        return third.newAccountName;
    }

    /**
     * Each setter assigns the field and returns the same value, so it can be used as an
     * expression. Passing null to a task setter lets the matching start method run again.
     */
    public static ModifyAccountNameTask setNameTask(UpdateAccountNameActivityStepThird third, ModifyAccountNameTask task) {
        third.nameTask = task;
        return task;
    }

    public static CaptchaSendTask setGetCodeTask(UpdateAccountNameActivityStepThird third, CaptchaSendTask task) {
        third.getCodeTask = task;
        return task;
    }

    public static String setVerifyCode(UpdateAccountNameActivityStepThird third, String code) {
        third.verifyCode = code;
        return code;
    }

    public static CaptchaCheckTask setResendTask(UpdateAccountNameActivityStepThird third, CaptchaCheckTask task) {
        third.resendTask = task;
        return task;
    }

    public static void startModifyTask(UpdateAccountNameActivityStepThird third, String first, String second) {
        // first and second reach the task in that order, and the call is ignored while a rename
        // task is set.
        if (third.nameTask == null) {
            third.nameTask = new ModifyAccountNameTask(third, null);
            third.nameTask.execute(new String[] { first, second });
        }
    }

}
