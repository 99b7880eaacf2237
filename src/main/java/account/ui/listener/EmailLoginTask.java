/*
 * Runs the account-and-password sign-in of the common login page off the UI thread, with a loading
 * dialog shown until it ends. doInBackground authenticates, stores the account under UserName and
 * fetches a token for the intent's rid extra. onPostExecute clears the page's loginTask so another
 * attempt can start, then returns the result to the caller or shows an error toast.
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
import app.ui.util.LoadingDialog;
import auth.singleuser.NormalAuthRequester;
import auth.singleuser.NormalSingleUserAuthHelper;
import auth.singleuser.SsoUserAuthHelper;

import com.lenovo.lsf.lenovoid.ui.PsLoginCommonActivity;

import java.util.Locale;

/**
 * Signs in with the account and its password (params[0]), then gets the ST of the realm rid.
 * Success ends the page with ret, st, ttl and name; a failure shows its error and leaves the page
 * open.
 */
public class EmailLoginTask extends AsyncTask<String, Void, STInfo> {
    public final PsLoginCommonActivity activity;
    public final String account;

    public EmailLoginTask(PsLoginCommonActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onPreExecute() {
        LoadingDialog.show(activity, ResourceHelper.getResourceId(activity, "string", "lenovouser_login_progess"));
    }

    @Override
    public STInfo doInBackground(String... params) {
        String rid = activity.getIntent().getStringExtra("rid");
        // The account type is taken from the account string by AccountTypeHelper.
        ServerResult result = NormalAuthRequester.authenticate(activity, account, params[0],
                AccountTypeHelper.getAccountType(account), false, rid);
        if (result.failed) {
            return SsoUserAuthHelper.buildResult(false, result.getResult(), null);
        }
        AccountStore.getInstance().save(activity, "UserName", account);
        // Without a rid there is no realm to ask, so the sign-in alone counts as success.
        if (TextUtils.isEmpty(rid)) {
            return SsoUserAuthHelper.buildResult(true, result.getResult(), null);
        }
        return NormalSingleUserAuthHelper.requestToken(activity, rid, account, null, true, null, null);
    }

    @Override
    public void onPostExecute(STInfo result) {
        LoadingDialog.dismiss();
        activity.loginTask = null;
        if (result.isSuccess()) {
            Intent data = new Intent();
            data.putExtra("ret", true);
            data.putExtra("st", result.getToken());
            data.putExtra("ttl", result.getTokenTtl());
            data.putExtra("name", account);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            return;
        }
        // An error code such as USS-0101 becomes the resource suffix uss_0101: hyphens turn into
        // underscores, and lower case uses the US locale so the name does not change with the
        // device language.
        int id = ResourceHelper.getResourceId(activity, "string", "com_lenovo_lsf_error_"
                + String.valueOf(result.getErrorCode()).replace("-", "_").toLowerCase(Locale.US));
        // A lookup of 0 means no matching string, so the generic network error is shown.
        if (id == 0) {
            id = ResourceHelper.getResourceId(activity, "string", "com_lenovo_lsf_error_net_exception");
        }
        ResourceHelper.showToast(activity, id);
    }
}
