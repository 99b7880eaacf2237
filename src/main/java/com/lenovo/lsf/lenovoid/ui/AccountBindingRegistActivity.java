/*
 * Runs the phone-binding screen: onCreate wires the phone and code fields, a resend link, a
 * voice-code link and a submit button, and hands the network work to tasks and a worker thread.
 * The resend link starts an AccountBindingCaptchaTask once the phone passes validation. The voice
 * link starts a VoiceCodeTask with the captcha id and text kept in fields. Submitting runs bind
 * off the UI thread, which posts the binding, signs in, asks for an ST and then either finishes or
 * reports the error code. The static getters and setters let the listener and task classes read
 * and write the activity's fields.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import account.ui.listener.AccountBindingCallback;
import account.ui.listener.AccountBindingCaptchaTask;
import account.ui.listener.BindingInputWatcher;
import account.ui.listener.VoiceCodeTask;
import app.auth.STInfo;
import app.auth.server.ApiException;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.ui.util.AccountTypeHelper;
import app.ui.util.CaptchaView;
import app.ui.util.DeviceInfo2;
import app.ui.util.LoadingDialog;
import app.ui.util.VerifyCodeCountDownTimer;
import auth.singleuser.NormalAuthRequester;
import auth.singleuser.NormalSingleUserAuthHelper;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Registers a new account to bind a third-party login to (extras appkey, accesstoken, name, rid as
 * the binding screen gets them): the phone number gets a code (SMS or, once the countdown has
 * ended, a voice call), behind an image captcha when the server asks for one. The phone and its
 * code are bound (POST thirdparty/bind with code; the account is made if it is new), signed in,
 * and the screen ends with st and ttl.
 */
public class AccountBindingRegistActivity extends BaseActivity {
    public EditText accountInput;
    public Button submitButton;
    public TextView voiceCodeView;
    /**
     * Set together with phoneNumber to the same validated phone each time a code is requested.
     */
    public String accountName;
    /**
     * The number bind sends, taken when the code was requested, not from the field at submit time.
     */
    public String phoneNumber;
    public String tgtData;
    /**
     * Filled through setCaptchaId and setCaptchaCode, and passed as they are (possibly null) to
     * the VoiceCodeTask.
     */
    public String captchaId;
    public String captchaCode;
    public CaptchaView captchaDialog;
    public CaptchaView infoDialog;
    public VerifyCodeCountDownTimer countdownTimer;
    /**
     * The resend link starts a new check only while this is null; it is assigned through
     * setCheckTask.
     */
    public AccountBindingCaptchaTask checkTask;
    public VoiceCodeTask voiceCodeTask;
    public EditText codeInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "activity_account_binding_regist"));
        accountInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_phone"));
        codeInput = (EditText) findViewById(ResourceHelper.getIdentifier(this, "id", "et_common_input"));
        TextView resendView = (TextView) findViewById(ResourceHelper.getIdentifier(this, "id", "tv_resend"));
        voiceCodeView = (TextView) findViewById(ResourceHelper.getIdentifier(this, "id", "tv_voice_code"));
        submitButton = (Button) findViewById(ResourceHelper.getIdentifier(this, "id", "bt_common_button"));
        captchaDialog = new CaptchaView(this);
        infoDialog = new CaptchaView(this);
        // Counts 60000 ms in 1000 ms ticks on the resend view; the lambda maps the timer's boolean
        // to VISIBLE or INVISIBLE for the voice link, and INVISIBLE keeps its layout space.
        countdownTimer = new VerifyCodeCountDownTimer(resendView, 60000, 1000, false,
                visible -> voiceCodeView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE));
        codeInput.addTextChangedListener(new BindingInputWatcher(this));
        resendView.setOnClickListener(v -> {
            // Trimmed so stray spaces around the number don't fail the phone check.
            String phone = accountInput.getText().toString().trim();
            if (!ResourceHelper.isValidPhone(phone)) {
                ResourceHelper.showPhoneError(this);
            } else if (checkTask == null) {
                phoneNumber = phone;
                accountName = phone;
                // setCheckTask stores the task before execute runs, so a quick second tap already
                // sees a non-null checkTask and is ignored.
                setCheckTask(this, new AccountBindingCaptchaTask(this)).execute();
            }
        });
        voiceCodeView.setOnClickListener(v -> {
            if (voiceCodeTask == null) {
                // Only one voice request is started while voiceCodeTask stays assigned;
                // setVoiceCodeTask(null) allows another.
                setVoiceCodeTask(this, new VoiceCodeTask(this)).execute(captchaId, captchaCode);
            }
        });
        submitButton.setOnClickListener(v -> {
            String code = codeInput.getText().toString().trim();
            // The dialog is shown on the UI thread before the thread starts; bind dismisses it
            // itself only on success, and its failure path hands over to AccountBindingCallback.
            LoadingDialog.show(this, ResourceHelper.getResourceId(this, "string", "account_binding_progress_description"));
            // The network calls can't run on the UI thread, so bind gets a thread of its own.
            new Thread(() -> bind(phoneNumber, code)).start();
        });
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its ticks don't reach the views of a destroyed activity.
        countdownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Runs on a worker thread; a failure goes to AccountBindingCallback with the message of its code.
     */
    public final void bind(String phone, String code) {
        Intent intent = getIntent();
        String errorCode;
        try {
            // Sends the third-party credentials from the starting intent (the name extra goes out
            // as thirdname) with the phone and code; a ServerApi.ServerError carries the server's
            // error code as its message.
            JSONObject json = ServerApi.post(this, "thirdparty/bind",
                    "appkey", intent.getStringExtra("appkey"),
                    "accesstoken", intent.getStringExtra("accesstoken"),
                    "thirdname", intent.getStringExtra("name"),
                    "account", phone,
                    "code", code,
                    "realm", intent.getStringExtra("rid"),
                    "deviceid", DeviceInfo2.getUuid(this),
                    "source", DeviceInfo2.getAppInfo(this));
            // Stores the sign-in from the reply; lpsutgt, ttl and userid are null when absent, and
            // the login type is derived from the third-party name.
            NormalAuthRequester.request(this, phone, json.optString("lpsutgt", null), json.optString("ttl", null),
                    json.optString("userid", null), AccountTypeHelper.getLoginTypeCode(intent.getStringExtra("name")), true);
            // With the sign-in stored, asks for an ST for the rid realm on behalf of the phone
            // account.
            STInfo st = NormalSingleUserAuthHelper.requestToken(this, intent.getStringExtra("rid"), phone, null, true, null, null);
            if (st.isSuccess()) {
                // setResult and finish must run on the UI thread; the return below skips the
                // failure path.
                runOnUiThread(() -> {
                    LoadingDialog.dismiss();
                    setResult(RESULT_OK, new Intent().putExtra("st", st.getToken()).putExtra("ttl", st.getTokenTtl()));
                    finish();
                });
                return;
            }
            // An ST failure, a server error and any other ApiException all end up as one code
            // string; the last gets the fixed client code USS-C0203.
            errorCode = st.getErrorCode();
        } catch (ServerApi.ServerError e) {
            errorCode = e.getMessage();
        } catch (ApiException e) {
            errorCode = "USS-C0203";
        }
        // Looks up a string named after the code: "USS-0105" gives com_lenovo_lsf_error_uss_0105;
        // Locale.US keeps the lowercasing independent of the device language.
        int id = ResourceHelper.getResourceId(this, "string",
                "com_lenovo_lsf_error_" + errorCode.replace("-", "_").toLowerCase(Locale.US));
        // The "USS-0" prefix is stripped for the callback, so "USS-0105" becomes "105" while
        // "USS-C0203" stays whole; a missing string resource gives a null message.
        new AccountBindingCallback(this).onFail(errorCode.replace("USS-0", ""), id != 0 ? getString(id) : null);
    }

    /**
     * Static accessors through which the listener and task classes reach this activity's fields.
     */
    public static EditText getAccountInput(AccountBindingRegistActivity activity) {
        return activity.accountInput;
    }

    public static Button getSubmitButton(AccountBindingRegistActivity activity) {
        return activity.submitButton;
    }

    public static TextView getVoiceCodeView(AccountBindingRegistActivity activity) {
        return activity.voiceCodeView;
    }

    /**
     * Returns the same view as getVoiceCodeView.
     */
    public static TextView getVoiceView(AccountBindingRegistActivity activity) {
        return activity.voiceCodeView;
    }

    public static String getAccountName(AccountBindingRegistActivity activity) {
        return activity.accountName;
    }

    public static String getPhoneNumber(AccountBindingRegistActivity activity) {
        return activity.phoneNumber;
    }

    /** The id of the solved image captcha. */
    public static String getPendingAccount(AccountBindingRegistActivity activity) {
        return activity.captchaId;
    }

    /** The text of the solved image captcha. */
    public static String getPendingName(AccountBindingRegistActivity activity) {
        return activity.captchaCode;
    }

    /**
     * Each setter returns the value it stored, so the call can be used inline.
     */
    public static String setCaptchaId(AccountBindingRegistActivity activity, String id) {
        activity.captchaId = id;
        return id;
    }

    public static String setCaptchaCode(AccountBindingRegistActivity activity, String code) {
        activity.captchaCode = code;
        return code;
    }

    public static String setTgtData(AccountBindingRegistActivity activity, String tgt) {
        activity.tgtData = tgt;
        return tgt;
    }

    public static CaptchaView getCaptchaDialog(AccountBindingRegistActivity activity) {
        return activity.captchaDialog;
    }

    public static CaptchaView getInfoDialog(AccountBindingRegistActivity activity) {
        return activity.infoDialog;
    }

    public static VerifyCodeCountDownTimer getCountdownTimer(AccountBindingRegistActivity activity) {
        return activity.countdownTimer;
    }

    /**
     * Returns the same timer as getCountdownTimer.
     */
    public static VerifyCodeCountDownTimer getTimer(AccountBindingRegistActivity activity) {
        return activity.countdownTimer;
    }

    /**
     * Passing null lets the resend link start a new check again.
     */
    public static AccountBindingCaptchaTask setCheckTask(AccountBindingRegistActivity activity, AccountBindingCaptchaTask task) {
        activity.checkTask = task;
        return task;
    }

    /**
     * Passing null lets the voice link start a new request again.
     */
    public static VoiceCodeTask setVoiceCodeTask(AccountBindingRegistActivity activity, VoiceCodeTask task) {
        activity.voiceCodeTask = task;
        return task;
    }

    /**
     * Dismisses the loading dialog first; showFailure then posts its toast to the UI thread
     * itself.
     */
    public static void handleVerifyResult(AccountBindingRegistActivity activity, String code, String message) {
        LoadingDialog.dismiss();
        activity.showFailure(code, message);
    }
}
