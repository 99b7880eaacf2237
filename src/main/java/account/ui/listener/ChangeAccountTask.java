/*
 * Submits an account-name change to the server and reacts to the outcome. onPreExecute makes the
 * login button unclickable and loads the stored TgtData value for the old account into the
 * activity. doInBackground packs the old and new accounts, the encrypted password, the verify code
 * and device details into a form-encoded POST. onPostExecute dismisses the activity's dialog and
 * clears its task reference. On success it shows a toast, removes the old account's cached
 * portrait and starts PostChangeTask. On failure it makes the button clickable again and picks an
 * error toast from the code.
 */
package account.ui.listener;

import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import app.auth.server.ApiException;
import app.auth.server.HttpMethod;
import app.auth.server.HttpResponse;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.auth.storage.AccountStore;
import app.ui.util.AccountTypeHelper;
import app.ui.util.DeviceInfo2;
import app.ui.util.Logger;

import com.lenovo.lsf.lenovoid.ui.UpdateAccountNameActivityStepForth;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ChangeAccountTask extends AsyncTask<String, Void, Integer> {
    public final UpdateAccountNameActivityStepForth activity;

    public ChangeAccountTask(UpdateAccountNameActivityStepForth activity) {
        this.activity = activity;
    }

    public void onPreExecute() {
        UpdateAccountNameActivityStepForth.getLoginButton(activity).setClickable(false);
        UpdateAccountNameActivityStepForth.setTgtData(activity, AccountStore.getInstance().getValue(activity, "TgtData",
                UpdateAccountNameActivityStepForth.getOldAccount(activity)));
    }

    public Integer doInBackground(String... params) {
        String oldAccount = UpdateAccountNameActivityStepForth.getOldAccount(activity);
        UpdateAccountNameActivityStepForth.getTgtData(activity);
        String password = UpdateAccountNameActivityStepForth.getPassword(activity);
        String oareaCode = AccountTypeHelper.getAreaCode();
        String nareaCode = "+86";
        String nAccount = UpdateAccountNameActivityStepForth.getNewAccount(activity);
        String nCode = UpdateAccountNameActivityStepForth.getVerifyCode(activity);
        String uuid = DeviceInfo2.getUuid(activity);
        // Local codes: -201 when no device uuid is available, in which case no request is sent,
        // and -203 when the request throws ApiException. Otherwise the code is parsed from the
        // server response.
        int errorCode;
        if (uuid == null) {
            errorCode = -201;
        } else {
            String lang = DeviceInfo2.getLocale(activity);
            String source = DeviceInfo2.getAppInfo(activity);
            String deviceidtype = DeviceInfo2.getDeviceKey(activity);
            String osversion = Build.VERSION.RELEASE;
            // The array holds flat name/value pairs, each key followed by its value, so its length
            // must stay even. The password is encrypted before it goes in, and
            // passwordEncryptionType "1" is sent with it.
            String[] nvps = {
                    "oaccount", oldAccount,
                    "naccount", nAccount,
                    "password", ServerApi.encryptPassword(activity, password),
                    "ncode", nCode,
                    "oareacode", oareaCode,
                    "nareacode", nareaCode,
                    "deviceidtype", deviceidtype,
                    "deviceid", uuid,
                    "source", source,
                    "lang", lang,
                    "osversion", osversion,
                    "passwordEncryptionType", "1"
            };

            String urlbase = ResourceHelper.getServerUrl(activity);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse response;
            try {
                response = ServerApi.request(activity, HttpMethod.POST, urlbase, "accounts/1.4/changeAccount", nvps, headers);
            } catch (ApiException e) {
                errorCode = -203;
                Logger.error("LenovoIdServerApi", "changeAccount", e);
                return errorCode;
            }
            errorCode = ServerApi.parseErrorCode(response);
        }
        return errorCode;
    }

    @Override
    public void onPostExecute(Integer errorCode) {
        UpdateAccountNameActivityStepForth.getDialog(activity).dismiss();
        UpdateAccountNameActivityStepForth.setChangeAccountTask(activity, null);
        // The Integer is unboxed for this comparison.
        if (errorCode == 0) {
            Toast.makeText(activity.getBaseContext(),
                    ResourceHelper.getIdentifier(activity, "string", "com_lenovo_lsf_string_change_account_success"),
                    Toast.LENGTH_LONG).show();

            File destDir = null;

            // Remove the cached portrait of the old account
            try {
                // From API 21 on, the portrait is looked for in internal file storage. Below 21 it
                // is looked for in the app's external files directory, which getExternalFilesDir
                // returns as null when that storage is unavailable.
                if (Build.VERSION.SDK_INT >= 21) {
                    destDir = activity.getFilesDir();
                } else {
                    destDir = activity.getExternalFilesDir(null);
                }
                if (destDir != null) {
                    // The path is the chosen directory, a fixed hidden subfolder, and the old
                    // account name plus .jpg. The file is deleted only if it exists as a regular
                    // file.
                    File audioFile = new File(destDir.getPath() + "/.lenovo/"
                            + UpdateAccountNameActivityStepForth.getOldAccount(activity) + ".jpg");
                    if (audioFile.isFile()) {
                        audioFile.delete();
                    }

                } else {
                    Logger.debug(UpdateAccountNameActivityStepForth.getLogTag(activity), "path of photo is error");
                }

            } catch (Exception e) {
                Logger.debug(UpdateAccountNameActivityStepForth.getLogTag(activity), "path of photo is error");
            }
            new PostChangeTask(activity).execute();
        } else {

            // Code 101 gets its own wrong-password toast. Every failure branch makes the login
            // button clickable again.
            if (errorCode == 101) {
                UpdateAccountNameActivityStepForth.getLoginButton(activity).setClickable(true);
                ResourceHelper.showToastByKey(activity, "string_wrong_password");
            } else {

                UpdateAccountNameActivityStepForth.getLoginButton(activity).setClickable(true);

                // Other codes are looked up as a string resource whose name ends in a zero
                // followed by the code; for example, code 117 gives a name ending in _0117. An
                // identifier of 0 or less means no such resource, and the generic error toast is
                // shown instead.
                String errorkey = "string", error = "com_lenovo_lsf_error_uss_0" + errorCode;
                int errorCodeInt = ResourceHelper.getIdentifier(activity.getBaseContext(), errorkey, error);

                if (errorCodeInt > 0) {
                    ResourceHelper.showToastById(activity, errorCodeInt);
                } else {
                    ResourceHelper.showErrorToast(activity);
                }
            }
        }
    }
}
