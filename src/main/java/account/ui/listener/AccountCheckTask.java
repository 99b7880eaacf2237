/*
 * Checks in the background whether the account typed on the area-code screen is accepted, showing
 * a loading dialog while it waits. onPreExecute trims the input into account and shows the dialog,
 * and doInBackground passes that value to checkAccount. onPostExecute clears the activity's task
 * reference, dismisses the dialog and maps the code. 0 moves to the next step, 103 shows a
 * no-account message, and 100 or any other code shows a wrong-pattern message.
 */
package account.ui.listener;

import android.os.AsyncTask;

import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.ui.util.LoadingDialog;
import app.ui.util.Logger;

import com.lenovo.lsf.lenovoid.ui.IncludeAreaCodeActivity;

public class AccountCheckTask extends AsyncTask {

    public final IncludeAreaCodeActivity activity;
    /**
     * Read on the UI thread before doInBackground runs, so the background call never touches the
     * view.
     */
    public String account;

    public AccountCheckTask(IncludeAreaCodeActivity includeareacodeactivity) {
        activity = includeareacodeactivity;
    }

    public AccountCheckTask(IncludeAreaCodeActivity includeareacodeactivity, AreaCodeWatcher watcher) {
        this(includeareacodeactivity);
    }

    public Object doInBackground(Object aobj[]) {
        return ServerApi.checkAccount(activity, account);
    }

    public void onPostExecute(Object obj) {
        Integer integer = (Integer) obj;
        IncludeAreaCodeActivity.setAccountCheckTask(activity, null);
        Logger.d("IncludeAreaCodeActivity", (new StringBuilder()).append(integer).toString());
        // Dismissed before the switch, so the dialog closes on every code, including ones that
        // only toast.
        LoadingDialog.dismiss();
        switch (integer.intValue()) {
            default:
                ResourceHelper.showToast(activity, ResourceHelper.findResourceId(activity, "string", "string_account_pattern_is_wrong"));
                break;

            case 0:
                // The next step receives the activity's areaCode and phoneNumber fields, not the
                // trimmed account that was checked.
                IncludeAreaCodeActivity.startNextStep(activity, activity.areaCode, activity.phoneNumber);
                break;

            case 100:
                ResourceHelper.showToast(activity, ResourceHelper.findResourceId(activity, "string", "string_account_pattern_is_wrong"));
                break;

            case 103:
                ResourceHelper.showToast(activity, ResourceHelper.getResourceId(activity, "string", "com_lenovo_lsf_string_no_account"));
                break;
        }
    }

    public void onPreExecute() {
        // Trimming means input such as " 13800000000 " is checked without its spaces.
        account = IncludeAreaCodeActivity.getAccountInput(activity).getText().toString().trim();
        LoadingDialog.show(activity, ResourceHelper.findResourceId(activity, "string", "string_getting_captcha"));
    }
}
