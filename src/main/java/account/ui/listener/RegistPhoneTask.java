/*
 * Finishes phone registration on a worker thread, behind a loading dialog. It registers the phone
 * from the launching intent with the typed password and the intent's code, then signs in with the
 * same credentials and stores the phone as UserName. When the intent names a realm, it also
 * fetches an ST for it. On success the activity ends with RESULT_OK and the token data; on any
 * failure it shows a general error toast and stays open.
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
import app.ui.util.DeviceInfo2;
import app.ui.util.LoadingDialog;
import auth.singleuser.NormalAuthRequester;
import auth.singleuser.NormalSingleUserAuthHelper;
import auth.singleuser.SsoUserAuthHelper;
import app.auth.server.ServerApi;

import com.lenovo.lsf.lenovoid.ui.RegistByPhoneActivityThirdStep;

/**
 * Makes the phone account with its code and the password (params[0]) and signs it in; the page
 * ends with ret, st and ttl.
 */
public class RegistPhoneTask extends AsyncTask<String, Void, STInfo> {
    public final RegistByPhoneActivityThirdStep activity;

    public RegistPhoneTask(RegistByPhoneActivityThirdStep activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        LoadingDialog.show(activity, ResourceHelper.getResourceId(activity, "string", "lenovouser_login_progess"));
    }

    @Override
    public STInfo doInBackground(String... params) {
        Intent intent = activity.getIntent();
        String phone = intent.getStringExtra("phone");
        String rid = intent.getStringExtra("rid");
        // account/register serves phone numbers too. A non-zero result becomes a failed STInfo
        // with the number appended, e.g. 101 gives "USS-C0101".
        int code = ServerApi.registerEmail(activity, phone, params[0], DeviceInfo2.getUuid(activity),
                intent.getStringExtra("code"), DeviceInfo2.getAppInfo(activity));
        if (code != 0) {
            return SsoUserAuthHelper.buildResult(false, "USS-C0" + code, null);
        }
        ServerResult result = NormalAuthRequester.authenticate(activity, phone, params[0],
                AccountTypeHelper.TYPE_PHONE, false, rid);
        if (result.failed) {
            return SsoUserAuthHelper.buildResult(false, result.getResult(), null);
        }
        AccountStore.getInstance().save(activity, "UserName", phone);
        // Without a realm there is no ST to ask for, so success carries only the sign-in result
        // string.
        if (TextUtils.isEmpty(rid)) {
            return SsoUserAuthHelper.buildResult(true, result.getResult(), null);
        }
        return NormalSingleUserAuthHelper.requestToken(activity, rid, phone, null, true, null, null);
    }

    @Override
    public void onPostExecute(STInfo result) {
        LoadingDialog.dismiss();
        activity.registTask = null;
        // Every failure, whichever step produced it, gets the same toast; the error code inside
        // the result is not shown.
        if (!result.isSuccess()) {
            ResourceHelper.showToast(activity, "lenovouser_register_error6");
            return;
        }
        Intent data = new Intent();
        data.putExtra("ret", true);
        data.putExtra("st", result.getToken());
        data.putExtra("ttl", result.getTokenTtl());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
