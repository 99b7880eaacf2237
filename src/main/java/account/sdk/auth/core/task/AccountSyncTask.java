package account.sdk.auth.core.task;

import android.os.AsyncTask;

import app.auth.STInfo;
import app.ui.util.LoadingDialog;
import auth.singleuser.NormalSingleUserAuthHelper;

import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;

/**
 * After a third-party login: gets the ST of the realm given to execute for the account just
 * stored and ends the login screen with it.
 */
public class AccountSyncTask extends AsyncTask<String, Void, STInfo> {
    public final PsLoginActivity activity;
    public final String userName;

    public AccountSyncTask(PsLoginActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public STInfo doInBackground(String... rid) {
        return NormalSingleUserAuthHelper.requestToken(activity, rid[0], userName, null, true, null, null);
    }

    @Override
    public void onPostExecute(STInfo result) {
        LoadingDialog.dismiss();
        activity.mEmail = userName;
        activity.deliverResult(result.isSuccess(), result);
    }
}
