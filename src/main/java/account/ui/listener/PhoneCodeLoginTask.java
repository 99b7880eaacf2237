/*
 * Runs the SMS-code sign-in of the phone-code login page off the UI thread. onPreExecute reads and
 * normalizes the phone number. doInBackground authenticates it as a phone account, stores it under
 * UserName and fetches a token for the intent's rid. onPostExecute returns the token to the caller
 * or shows an error. The page's loginTask field is the guard that PhoneCodeWatcher checks, and it
 * is cleared on every outcome.
 */
package account.ui.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.auth.STInfo;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerResult;
import app.auth.storage.AccountStore;
import app.ui.util.AccountTypeHelper;
import auth.singleuser.NormalAuthRequester;
import auth.singleuser.NormalSingleUserAuthHelper;
import auth.singleuser.SsoUserAuthHelper;

import com.lenovo.lsf.lenovoid.ui.PsLoginPhoneCodeActivity;

import java.util.Locale;

/**
 * Signs in with the phone number and the SMS code sent to it (params[0]), then gets the ST of the
 * realm rid. Success ends the page with ret, st, ttl and name; a failure shows its error, clears
 * the code and leaves the page open.
 */
public class PhoneCodeLoginTask extends AsyncTask<String, Void, STInfo> {
    public final PsLoginPhoneCodeActivity activity;
    public String phone;

    public PhoneCodeLoginTask(PsLoginPhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        // Read here rather than in doInBackground because views belong to the UI thread; trim
        // drops surrounding spaces before normalizePhone.
        phone = AccountTypeHelper.normalizePhone(
                PsLoginPhoneCodeActivity.getPhoneInput(activity).getText().toString().trim());
    }

    @Override
    public STInfo doInBackground(String... params) {
        String rid = activity.getIntent().getStringExtra("rid");
        // The account type is fixed to TYPE_PHONE instead of being derived from the text.
        ServerResult result = NormalAuthRequester.authenticate(activity, phone, params[0],
                AccountTypeHelper.TYPE_PHONE, false, rid);
        if (result.failed) {
            return SsoUserAuthHelper.buildResult(false, result.getResult(), null);
        }
        AccountStore.getInstance().save(activity, "UserName", phone);
        if (TextUtils.isEmpty(rid)) {
            return SsoUserAuthHelper.buildResult(true, result.getResult(), null);
        }
        return NormalSingleUserAuthHelper.requestToken(activity, rid, phone, null, true, null, null);
    }

    @Override
    public void onPostExecute(STInfo result) {
        // Cleared before the code field is emptied, so the watcher can start a later attempt.
        activity.loginTask = null;
        if (result.isSuccess()) {
            Intent data = new Intent();
            data.putExtra("ret", true);
            data.putExtra("st", result.getToken());
            data.putExtra("ttl", result.getTokenTtl());
            data.putExtra("name", phone);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            return;
        }
        int id = ResourceHelper.getResourceId(activity, "string", "com_lenovo_lsf_error_"
                + String.valueOf(result.getErrorCode()).replace("-", "_").toLowerCase(Locale.US));
        if (id == 0) {
            id = ResourceHelper.getResourceId(activity, "string", "com_lenovo_lsf_error_net_exception");
        }
        ResourceHelper.showToast(activity, id);
        // Emptying the code fires PhoneCodeWatcher with length 0, which starts nothing, so the
        // user types a fresh six digits.
        activity.codeInput.setText("");
    }
}
