/*
 * Checks the binding screen's account and password with NormalAuthRequester.authenticate on a
 * worker thread. It uses the account type derived from the account text and the screen's realm.
 * The loading flag and dialog are set before the call and cleared after it. A passing check calls
 * startBinding; a failing one shows a toast chosen by the error code.
 */
package app.account.sdk.base.ui;

import android.os.AsyncTask;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerResult;
import app.ui.util.AccountTypeHelper;
import app.ui.util.LoadingDialog;
import auth.singleuser.NormalAuthRequester;

import com.lenovo.lsf.lenovoid.ui.AccountBindingActivity;

import java.util.Locale;

/**
 * Checks the account and password typed on the binding screen (execute(account)) without signing
 * in; when they are right the binding starts.
 */
public class LoginTask extends AsyncTask<String, Void, ServerResult> {
    public final AccountBindingActivity activity;

    public LoginTask(AccountBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        activity.loading = true;
        LoadingDialog.show(activity, ResourceHelper.getResourceId(activity, "string", "lenovouser_login_progess"));
    }

    @Override
    public ServerResult doInBackground(String... account) {
        return NormalAuthRequester.authenticate(activity, account[0], activity.password,
                AccountTypeHelper.getAccountType(account[0]), true, activity.rid);
    }

    @Override
    public void onPostExecute(ServerResult result) {
        activity.loading = false;
        activity.loginTask = null;
        LoadingDialog.dismiss();
        if (!result.failed) {
            activity.startBinding();
            return;
        }
        // Turns the error code into a string name, e.g. "USS-0101" becomes
        // com_lenovo_lsf_error_uss_0101. A code with no matching string gives id 0 and falls back
        // to the network error text.
        int id = ResourceHelper.getResourceId(activity, "string",
                "com_lenovo_lsf_error_" + result.getResult().replace("-", "_").toLowerCase(Locale.US));
        if (id == 0) {
            id = ResourceHelper.getResourceId(activity, "string", "com_lenovo_lsf_error_net_exception");
        }
        ResourceHelper.showToast(activity, id);
    }
}
