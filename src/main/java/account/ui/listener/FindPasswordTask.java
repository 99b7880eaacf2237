/*
 * Signs in with the new password once a password reset finishes and hands the outcome back to the
 * caller. doInBackground logs out any other signed-in user, then picks an account type from the
 * stored Signintype or from the user name. It authenticates and, on success with a service token,
 * requests a ticket into loginResult. onPostExecute dismisses both dialogs, clears the activity's
 * task reference, and builds the result intent from loginResult.
 */
package account.ui.listener;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import app.auth.STInfo;
import auth.singleuser.NormalAuthRequester;
import auth.singleuser.NormalSingleUserAuthHelper;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerResult;
import app.auth.storage.AccountStore;
import app.ui.util.AccountTypeHelper;
import app.ui.util.LoadingDialog;
import app.ui.util.Logger;

import com.lenovo.lsf.lenovoid.ui.FindPasswordFinalActivity;

/**
 * After a password reset, signs in with the new credentials and may fetch a service ticket. Result
 * code 8 returns UserName, Password, st and ttl extras; 2 means sign-in failed.
 */
public class FindPasswordTask extends AsyncTask {

    public final FindPasswordFinalActivity activity;
    /**
     * Set in onPostExecute; when the ticket request did not succeed it holds the error code
     * instead of a ticket.
     */
    public String serviceTicket;
    public String ticketTtl;
    /**
     * Starts as a fresh STInfo so onPostExecute can read it even when no ticket request was made.
     */
    public STInfo loginResult;

    public FindPasswordTask(FindPasswordFinalActivity findpasswordfinalactivity) {
        serviceTicket = null;
        ticketTtl = null;
        loginResult = new STInfo();
        activity = findpasswordfinalactivity;
    }

    public FindPasswordTask(FindPasswordFinalActivity findpasswordfinalactivity, ExtraArgHolderB holder) {
        this(findpasswordfinalactivity);
    }

    public Object doInBackground(Object aobj[]) {
        String currusername = NormalSingleUserAuthHelper.getUserId(activity);
        // Logout runs only if a user is signed in and that id differs, ignoring case, from the
        // name whose password was reset.
        if (!FindPasswordFinalActivity.getUserName(activity).equalsIgnoreCase(currusername) && !TextUtils.isEmpty(currusername)) {
            Logger.d("FindPasswordFinalActivity", "user use different account find password logout");
            NormalAuthRequester.logout(activity, currusername, false);
        }
        String s = AccountStore.getInstance().getValue(activity, "Signintype", FindPasswordFinalActivity.getUserName(activity));
        int type = 0;
        // With no stored value the type stays 0; a stored value must parse as an integer.
        if (s != null) {
            type = Integer.valueOf(s).intValue();
        }
        Logger.d("FindPasswordFinalActivity", "type:  " + type);
        // A type of 0, whether none was stored or "0" was stored, is replaced by one derived from
        // the user name.
        if (type == 0) {
            type = AccountTypeHelper.getAccountType(FindPasswordFinalActivity.getUserName(activity));
            Logger.d("FindPasswordFinalActivity", "after type:  " + type);
        }
        ServerResult result = NormalAuthRequester.authenticate(activity, FindPasswordFinalActivity.getUserName(activity), FindPasswordFinalActivity.getPassword(activity), type, false, FindPasswordFinalActivity.getServiceToken(activity));
        // A ticket is requested only when sign-in succeeded and a non-empty service token was
        // supplied.
        if (!result.failed && !TextUtils.isEmpty(FindPasswordFinalActivity.getServiceToken(activity))) {
            String s1 = NormalSingleUserAuthHelper.getUserId(activity);
            loginResult = NormalSingleUserAuthHelper.requestToken(activity, FindPasswordFinalActivity.getServiceToken(activity), s1, null, true, FindPasswordFinalActivity.getLoginAccount(activity), null);
        }
        return result;
    }

    public void onPostExecute(Object obj) {
        ServerResult serverresult = (ServerResult) obj;
        LoadingDialog.dismiss();
        FindPasswordFinalActivity.getProgressDialog(activity).dismiss();
        FindPasswordFinalActivity.setFindPasswordTask(activity, null);
        if (!serverresult.failed) {
            Intent intent = new Intent();
            intent.putExtra("UserName", FindPasswordFinalActivity.getUserName(activity));
            intent.putExtra("Password", FindPasswordFinalActivity.getPassword(activity));
            // Without a successful ticket the error code is sent as st and ticketTtl stays null.
            if (loginResult.isSuccess()) {
                serviceTicket = loginResult.getToken();
                ticketTtl = loginResult.getTokenTtl();
            } else {
                serviceTicket = loginResult.getErrorCode();
            }
            // Each extra is added only when non-null, so the caller may get neither st nor ttl.
            if (serviceTicket != null) {
                intent.putExtra("st", serviceTicket);
            }
            if (ticketTtl != null) {
                intent.putExtra("ttl", ticketTtl);
            }
            activity.setResult(8, intent);
            activity.finish();
        } else {
            Toast toast = Toast.makeText(activity, activity.getString(ResourceHelper.getResourceId(activity, "string", "com_lenovo_lsf_string_login_failuer")), Toast.LENGTH_SHORT);
            toast.show();
            activity.setResult(2);
            activity.finish();
        }
    }

    public void onPreExecute() {
        LoadingDialog.show(activity, ResourceHelper.getResourceId(activity, "string", "com_lenovo_lsf_lenovouser_login_progess"));
    }
}
