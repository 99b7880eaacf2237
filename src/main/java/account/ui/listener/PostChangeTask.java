package account.ui.listener;

import android.app.Activity;
import android.os.AsyncTask;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerResult;
import app.ui.util.AccountTypeHelper;
import auth.singleuser.NormalAuthRequester;

import com.lenovo.lsf.lenovoid.ui.UpdateAccountNameActivityStepForth;

/**
 * After the account name changed: the account stored under the old name is dropped and the user
 * signs in again under the new one, then the page closes.
 */
public class PostChangeTask extends AsyncTask<Void, Void, ServerResult> {
    public final UpdateAccountNameActivityStepForth activity;

    public PostChangeTask(UpdateAccountNameActivityStepForth activity) {
        this.activity = activity;
    }

    @Override
    public ServerResult doInBackground(Void... params) {
        NormalAuthRequester.logout(activity, UpdateAccountNameActivityStepForth.getOldAccount(activity), false);
        String newAccount = UpdateAccountNameActivityStepForth.getNewAccount(activity);
        return NormalAuthRequester.authenticate(activity, newAccount, UpdateAccountNameActivityStepForth.getPassword(activity),
                AccountTypeHelper.getAccountType(newAccount), false, null);
    }

    @Override
    public void onPostExecute(ServerResult result) {
        if (result.failed) {
            ResourceHelper.showToastByKey(activity, "com_lenovo_lsf_string_login_failuer");
        }
        activity.setResult(result.failed ? Activity.RESULT_CANCELED : Activity.RESULT_OK);
        activity.finish();
    }
}
