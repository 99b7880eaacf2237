/*
 * Registers an account by email, then signs in and fetches a ticket, reporting through a progress
 * dialog and either the done screen or a toast. onPreExecute shows or creates the dialog and reads
 * the email, password and captcha. On code 0, doInBackground publishes progress to change the
 * dialog text, authenticates and builds loginResult. On any other code it stores errorCode and
 * cancels itself, so onCancelled runs instead of onPostExecute and maps errorCode to a string
 * resource.
 */
package account.ui.listener;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import app.auth.STInfo;
import auth.singleuser.NormalAuthRequester;
import auth.singleuser.NormalSingleUserAuthHelper;
import auth.singleuser.SsoUserAuthHelper;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.auth.server.ServerResult;
import app.ui.util.AccountTypeHelper;
import app.ui.util.DialogHelper;

import com.lenovo.lsf.lenovoid.ui.EmailRegistedDoneActivity;
import com.lenovo.lsf.lenovoid.ui.RegistByEmailActivity;

import java.util.Locale;

public class RegistByEmailTask extends AsyncTask {

    public final RegistByEmailActivity activity;
    public String email;
    public String password;
    public String captcha;
    /**
     * Built as "USS-0" plus the register code, e.g. code 12 gives "USS-012".
     */
    public String errorCode;
    /**
     * Stays null when sign-in fails after registration, so doInBackground returns null and
     * onPostExecute shows the login-failure toast.
     */
    public STInfo loginResult;

    public RegistByEmailTask(RegistByEmailActivity registbyemailactivity, ExtraArgHolderC extraargholderc) {
        this(registbyemailactivity);
    }

    public RegistByEmailTask(RegistByEmailActivity registbyemailactivity) {
        activity = registbyemailactivity;
    }

    public Object doInBackground(Object aobj[]) {
        int i = ServerApi.registerEmail(activity, email, password, RegistByEmailActivity.getDeviceId(activity), captcha, activity.deviceInfo);
        if (i == 0) {
            // The published value is not read; onProgressUpdate only switches the dialog text.
            Boolean aboolean[] = new Boolean[1];
            aboolean[0] = Boolean.valueOf(true);
            publishProgress(aboolean);
            int j = AccountTypeHelper.getAccountType(email);
            Context context = activity.getBaseContext();
            String s = email;
            String s1 = password;
            ServerResult serverresult = NormalAuthRequester.authenticate(context, s, s1, j, false, RegistByEmailActivity.getAccountName(activity));
            if (!serverresult.failed) {
                // With no account name, or when the ticket request fails, the result is built from
                // the sign-in result instead.
                if (RegistByEmailActivity.getAccountName(activity) != null) {
                    String s2 = NormalSingleUserAuthHelper.getUserId(activity);
                    loginResult = NormalSingleUserAuthHelper.requestToken(activity, RegistByEmailActivity.getAccountName(activity), s2, null, true, RegistByEmailActivity.getServiceToken(activity), null);
                    if (!loginResult.isSuccess()) {
                        loginResult = SsoUserAuthHelper.buildResult(true, serverresult.getResult(), null);
                    }
                } else {
                    loginResult = SsoUserAuthHelper.buildResult(true, serverresult.getResult(), null);
                }
            }
            return loginResult;
        } else {
            errorCode = (new StringBuilder("USS-0")).append(i).toString();
            // After cancel, AsyncTask calls onCancelled rather than onPostExecute, so the null
            // return is never handled there.
            cancel(false);
            return null;
        }
    }

    public void onCancelled() {
        RegistByEmailActivity.getProgressDialog(activity).dismiss();
        RegistByEmailActivity.setProgressDialog(activity, null);
        RegistByEmailActivity.setRegistTask(activity, null);
        if (!TextUtils.isEmpty(errorCode)) {
            // "USS-012" becomes "uss_012", giving resource "com_lenovo_lsf_error_uss_012"; an id
            // of 0 or less falls back to the network-exception message.
            String s = errorCode.replace("-", "_").toLowerCase(Locale.US);
            int i = ResourceHelper.getResourceId(activity.getBaseContext(), "string", (new StringBuilder("com_lenovo_lsf_error_")).append(s).toString());
            if (i <= 0) {
                i = ResourceHelper.getResourceId(activity.getBaseContext(), "string", "com_lenovo_lsf_error_net_exception");
            }
            ResourceHelper.showToast(activity, i);
        }
        // Runs whether or not an error code was set.
        RegistByEmailActivity.resetState(activity);
    }

    public void onPostExecute(Object obj) {
        STInfo stinfo = (STInfo) obj;
        RegistByEmailActivity.setRegistTask(activity, null);
        RegistByEmailActivity.getProgressDialog(activity).dismiss();
        // A null result means registration worked but sign-in did not.
        if (stinfo != null) {
            Intent intent = new Intent(activity, EmailRegistedDoneActivity.class);
            String s;
            if (loginResult.isSuccess()) {
                s = loginResult.getToken();
            } else {
                s = loginResult.getErrorCode();
            }
            intent.putExtra("ret", true);
            intent.putExtra("st", s);
            // ttl is put even when null.
            intent.putExtra("ttl", loginResult.getTokenTtl());
            // Request code 1000 identifies the done screen's result to the activity.
            activity.startActivityForResult(intent, 1000);
        } else {
            ResourceHelper.showToast(activity, ResourceHelper.findResourceId(activity, "string", "string_login_failuer"));
        }
    }

    public void onPreExecute() {
        // An existing dialog is reused; otherwise a new one is stored on the activity and shown
        // with the registering text.
        if (RegistByEmailActivity.getProgressDialog(activity) != null) {
            RegistByEmailActivity.getProgressDialog(activity).show();
        } else {
            RegistByEmailActivity.setProgressDialog(activity, new ProgressDialog(activity));
            DialogHelper.showLoading(activity.getBaseContext(), RegistByEmailActivity.getProgressDialog(activity), activity.getString(ResourceHelper.getResourceId(activity, "string", "com_lenovo_lsf_string_is_registing")));
        }
        email = RegistByEmailActivity.getEmailInput(activity).getText().toString().trim();
        // Unlike the email and captcha, the password is not trimmed, so spaces are kept.
        password = RegistByEmailActivity.getPasswordInput(activity).getText().toString();
        captcha = RegistByEmailActivity.getCaptchaInput(activity).getText().toString().trim();
    }

    public void onProgressUpdate(Object aobj[]) {
        if (RegistByEmailActivity.getProgressDialog(activity) != null) {
            Dialog dialog = RegistByEmailActivity.getProgressDialog(activity);
            String s = activity.getString(ResourceHelper.getResourceId(activity, "string", "com_lenovo_lsf_string_regist_sucess_and_login"));
            TextView textview;
            // If the dialog has no tips TextView, the text stays as it was.
            if (dialog != null && (textview = (TextView) dialog.findViewById(ResourceHelper.findResourceId(dialog.getContext(), "id", "iv_progress_dialog_tips"))) != null) {
                textview.setText(s);
            }
        }
    }
}
