/*
 * Posts password/reset with the name and new password held by the final find-password screen and
 * the code passed in. A 0 answer hands over to a new FindPasswordTask, which is registered on the
 * activity before it runs. Any other answer, including -203 for a failed request, shows a general
 * error toast.
 */
package account.ui.listener;

import android.os.AsyncTask;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;

import com.lenovo.lsf.lenovoid.ui.FindPasswordFinalActivity;

/**
 * Sets the new password of the account with the confirmed code (params[0]), then signs in with it
 * through FindPasswordTask.
 */
public class ResetPasswordTask extends AsyncTask<String, Void, Integer> {
    public final FindPasswordFinalActivity activity;

    public ResetPasswordTask(FindPasswordFinalActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer doInBackground(String... params) {
        return ServerApi.resetPassword(activity, FindPasswordFinalActivity.getUserName(activity),
                FindPasswordFinalActivity.getPassword(activity), params[0]);
    }

    @Override
    public void onPostExecute(Integer code) {
        if (code != 0) {
            ResourceHelper.showToast(activity, "lenovouser_register_error6");
            return;
        }
        FindPasswordFinalActivity.setFindPasswordTask(activity, new FindPasswordTask(activity)).execute();
    }
}
