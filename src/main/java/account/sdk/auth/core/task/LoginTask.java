package account.sdk.auth.core.task;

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

import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;

import java.util.Locale;

/**
 * Password login of the login screen: signs in with the typed account and password, then gets
 * the ST of the calling app's realm. Success ends the screen with the ST; a failure shows its
 * error and leaves the screen open.
 */
public class LoginTask extends AsyncTask<String, Void, STInfo> {
    public final PsLoginActivity activity;
    public String account;
    public String password;

    public LoginTask(PsLoginActivity activity) {
        this.activity = activity;
    }

    public LoginTask(PsLoginActivity activity, Void unused) {
        this(activity);
    }

    @Override
    public void onPreExecute() {
        account = activity.mPhoneOrEmail;
        password = activity.mPasswordInput.getText().toString();
        LoadingDialog.show(activity, ResourceHelper.getResourceId(activity, "string", "lenovouser_login_progess"));
    }

    @Override
    public STInfo doInBackground(String... params) {
        String rid = PsLoginActivity.getRid();
        ServerResult result = NormalAuthRequester.authenticate(activity, account, password,
                AccountTypeHelper.getAccountType(account), false, rid);
        if (result.failed) {
            return SsoUserAuthHelper.buildResult(false, result.getResult(), null);
        }
        AccountStore.getInstance().save(activity, "UserName", account);
        if (TextUtils.isEmpty(rid)) {
            return SsoUserAuthHelper.buildResult(true, result.getResult(), null);
        }
        return NormalSingleUserAuthHelper.requestToken(activity, rid, account, null, true, null, null);
    }

    @Override
    public void onPostExecute(STInfo result) {
        LoadingDialog.dismiss();
        PsLoginActivity.setLoginTask(activity, null);
        if (result.isSuccess()) {
            activity.mEmail = account;
            activity.deliverResult(true, result);
        } else {
            showError(activity, result.getErrorCode());
        }
    }

    /**
     * The message of an error code such as "USS-0101" (string com_lenovo_lsf_error_uss_0101), the
     * network error when the app has none for it.
     */
    public static void showError(PsLoginActivity activity, String errorCode) {
        int id = 0;
        if (errorCode != null) {
            id = ResourceHelper.getResourceId(activity, "string",
                    "com_lenovo_lsf_error_" + errorCode.replace("-", "_").toLowerCase(Locale.US));
        }
        if (id == 0) {
            id = ResourceHelper.getResourceId(activity, "string", "com_lenovo_lsf_error_net_exception");
        }
        ResourceHelper.showToast(activity, id);
    }
}
