package account.sdk.auth.core.task;

import android.os.AsyncTask;

import app.auth.server.ApiException;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.ui.util.DeviceInfo2;
import app.ui.util.LoadingDialog;
import app.ui.util.Logger;

import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;

import org.json.JSONObject;

/**
 * Signs in with a third-party login: the account server takes the third party's app key and
 * access token (POST thirdparty/login) and answers with the account's TGT (lpsutgt), its ttl,
 * user id and name (un) and whether it was bound (isbd). The login screen then completes the
 * login with them.
 */
public class ThirdLoginTask extends AsyncTask<Void, Void, Object> {
    public final PsLoginActivity activity;
    public final String appKey;
    public final String accessToken;
    public final String thirdName;

    public ThirdLoginTask(PsLoginActivity activity, String appKey, String accessToken, String thirdName) {
        this.activity = activity;
        this.appKey = appKey;
        this.accessToken = accessToken;
        this.thirdName = thirdName;
    }

    @Override
    public void onPreExecute() {
        LoadingDialog.show(activity, ResourceHelper.getResourceId(activity, "string", "lenovouser_login_progess"));
    }

    /**
     * The answer's JSON, or the error code.
     */
    @Override
    public Object doInBackground(Void... params) {
        try {
            return ServerApi.post(activity, "thirdparty/login",
                    "appkey", appKey,
                    "accesstoken", accessToken,
                    "thirdname", thirdName,
                    "realm", PsLoginActivity.getRid(),
                    "deviceid", DeviceInfo2.getUuid(activity),
                    "source", DeviceInfo2.getAppInfo(activity),
                    "lang", DeviceInfo2.getLocale(activity));
        } catch (ServerApi.ServerError e) {
            return e.getMessage();
        } catch (ApiException e) {
            Logger.error("ThirdLoginTask", "thirdparty/login", e);
            return "USS-C0203";
        }
    }

    @Override
    public void onPostExecute(Object result) {
        PsLoginActivity.setAccountTask(activity, null);
        LoadingDialog.dismiss();
        if (!(result instanceof JSONObject)) {
            LoginTask.showError(activity, (String) result);
            return;
        }
        JSONObject json = (JSONObject) result;
        activity.mLpsuTgt = json.optString("lpsutgt", null);
        activity.mTtl = json.optString("ttl", null);
        activity.mUserId = json.optString("userid", null);
        activity.mUserName = json.optString("un", null);
        activity.mIsBd = json.optString("isbd", null);
        activity.mLoginType = thirdName;
        activity.completeLogin();
    }
}
