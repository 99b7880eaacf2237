/*
 * Runs the third-party binding on its own thread. It posts thirdparty/bind with the hashed
 * password, passes the returned lpsutgt, ttl and userid to NormalAuthRequester.request, then asks
 * for an ST for the screen's realm. Every UI change goes through runOnUiThread, and both outcomes
 * dismiss the loading dialog there. An interrupted thread shows nothing.
 */
package app.account.sdk.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.auth.STInfo;
import app.auth.server.ApiException;
import app.auth.server.ServerApi;
import app.ui.util.AccountTypeHelper;
import app.ui.util.DeviceInfo2;
import app.ui.util.ErrorManager;
import app.ui.util.LoadingDialog;
import app.ui.util.Logger;
import auth.singleuser.NormalAuthRequester;
import auth.singleuser.NormalSingleUserAuthHelper;

import com.lenovo.lsf.lenovoid.ui.AccountBindingActivity;

import org.json.JSONObject;

/**
 * Binds the third-party login of the binding screen to the account typed there (POST
 * thirdparty/bind: appkey, accesstoken, thirdname, account, password; the answer holds the
 * account's lpsutgt, ttl and userid), signs in with it and ends the screen with the ST of the
 * calling app (st, ttl). A failure is told through the toast.
 */
public class BindingThread extends Thread {
    public final AccountBindingActivity activity;
    /**
     * On failure its text is replaced with the looked-up error message before it is shown.
     */
    public final Toast toast;

    public BindingThread(AccountBindingActivity activity, Toast toast) {
        this.activity = activity;
        this.toast = toast;
    }

    @Override
    public void run() {
        String errorCode;
        try {
            JSONObject json = ServerApi.post(activity, "thirdparty/bind",
                    "appkey", activity.appKey,
                    "accesstoken", activity.accessToken,
                    "thirdname", activity.userName,
                    "account", activity.email,
                    "password", ServerApi.encryptPassword(activity, activity.password),
                    "passwordEncryptionType", "1",
                    "realm", activity.rid,
                    "deviceid", DeviceInfo2.getUuid(activity),
                    "source", DeviceInfo2.getAppInfo(activity));
            NormalAuthRequester.request(activity, activity.email, json.optString("lpsutgt", null),
                    json.optString("ttl", null), json.optString("userid", null),
                    AccountTypeHelper.getLoginTypeCode(activity.userName), true);
            STInfo st = NormalSingleUserAuthHelper.requestToken(activity, activity.rid, activity.email, null, true, null, null);
            // Checked after the last network call so an interrupted binding neither sets a result
            // nor finishes the activity.
            if (isInterrupted()) {
                return;
            }
            if (st.isSuccess()) {
                Intent data = new Intent();
                data.putExtra("st", st.getToken());
                data.putExtra("ttl", st.getTokenTtl());
                // Setting the result and finishing happen on the UI thread; the Intent is built
                // here and captured by the lambda.
                activity.runOnUiThread(() -> {
                    LoadingDialog.dismiss();
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                });
                return;
            }
            // A failed ST request falls through to the shared error path below, like a server or
            // transport error.
            errorCode = st.getErrorCode();
        } catch (ServerApi.ServerError e) {
            errorCode = e.getMessage();
        } catch (ApiException e) {
            Logger.error("BindingThread", "thirdparty/bind", e);
            // A transport or JSON failure gets the same client code ServerApi uses for failed
            // requests.
            errorCode = "USS-C0203";
        }
        if (isInterrupted()) {
            return;
        }
        // Server codes lose their "USS-0" prefix before the lookup, e.g. "USS-0101" becomes "101";
        // client codes such as "USS-C0203" are looked up whole.
        String code = errorCode.startsWith("USS-0") ? errorCode.substring(5) : errorCode;
        String message = ErrorManager.getInstance().getErrorMessage(activity, code);
        activity.runOnUiThread(() -> {
            LoadingDialog.dismiss();
            toast.setText(message);
            toast.show();
        });
    }
}
