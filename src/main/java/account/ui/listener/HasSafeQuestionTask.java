package account.ui.listener;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import app.auth.STInfo;
import auth.singleuser.NormalSingleUserAuthHelper;
import app.auth.server.ApiException;
import app.auth.server.HttpMethod;
import app.auth.server.HttpResponse;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.ui.util.Logger;

import com.lenovo.lsf.lenovoid.ui.AccountInfoActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server whether the default user has a safe question set and updates the account-info
 * screen. doInBackground gets a token for the realm and posts it with the realm to the
 * hasSafeQuestion path. It returns a status string: the body's "status" value, or "USS-C0203"
 * after a request exception, an empty body or bad JSON. onPostExecute clears the activity's task
 * reference and updates the screen only if the activity is still open.
 */
public class HasSafeQuestionTask extends AsyncTask {

    public final AccountInfoActivity activity;

    public HasSafeQuestionTask(AccountInfoActivity accountinfoactivity) {
        activity = accountinfoactivity;
    }

    public Object doInBackground(Object aobj[]) {
        STInfo stinfo;
        AccountInfoActivity accountinfoactivity;
        String as[];
        HttpResponse httpresponse;
        String s1;
        JSONObject jsonobject;
        String s2;
        stinfo = NormalSingleUserAuthHelper.requestTokenForDefaultUser(activity, "account_realm.example", true);
        accountinfoactivity = activity;
        as = new String[4];
        as[0] = "lpsust";
        as[1] = stinfo.getToken();
        as[2] = "realm";
        as[3] = "account_realm.example";
        try {
            httpresponse = ServerApi.sendRequest(accountinfoactivity, HttpMethod.POST, ResourceHelper.getServerUrl(accountinfoactivity), "user/authen/safe/hasSafeQuestion", as, null);
        } catch (ApiException e) {
            return "USS-C0203";
        }
        // Status codes other than 200 skip body parsing entirely.
        if (httpresponse.statusCode != 200) {
            // A non-200 status returns its error code, which also falls into the error
            // branch.
            return ServerApi.getErrorCode(httpresponse);
        }
        s1 = httpresponse.getBody();
        Logger.v("LenovoIdServerApi", (new StringBuilder("rt = ")).append(s1).toString());
        if (!TextUtils.isEmpty(s1)) {
            try {
                jsonobject = new JSONObject(s1);
                // optString returns "" when "status" is absent, and "" falls into the error branch
                // of onPostExecute.
                s2 = jsonobject.optString("status");
                return s2;
            } catch (JSONException jsonexception) {
                return "USS-C0203";
            }
        }
        return "USS-C0203";
    }

    public void onPostExecute(Object obj) {
        String s1 = (String) obj;
        AccountInfoActivity.setHasSafeQuestionTask(activity, null);
        // A finishing activity or a null result leaves the screen untouched, though the task
        // reference is still cleared.
        if (!activity.isFinishing() && s1 != null) {
            Logger.i("AccountInfoActivity", (new StringBuilder("HasSafeQuestionTask:")).append(s1).toString());
            // "1": a safe question is set, "-1": none is set, anything else is an error
            if (s1.equals("1")) {
                // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE, so the layout hides once a
                // question exists.
                activity.hasSafeQuestion = true;
                (AccountInfoActivity.getSafeQuestionText(activity)).setText(ResourceHelper.findResourceId(activity, "string", "info_modify"));
                AccountInfoActivity.getSafeQuestionLayout(activity).setVisibility(4);
            } else if (s1.equals("-1")) {
                activity.hasSafeQuestion = false;
                AccountInfoActivity.getSafeQuestionLayout(activity).setVisibility(0);
                (AccountInfoActivity.getSafeQuestionText(activity)).setText(ResourceHelper.findResourceId(activity, "string", "info_set"));
            } else {
                // On any other status the layout stays visible and a network error shows, while
                // the label text is left unchanged.
                activity.hasSafeQuestion = false;
                AccountInfoActivity.getSafeQuestionLayout(activity).setVisibility(0);
                ResourceHelper.showNetworkError(activity);
            }
        }
    }

    /**
     * The holder argument is ignored; this behaves like the one-argument constructor.
     */
    public HasSafeQuestionTask(AccountInfoActivity accountinfoactivity, SafeQuestionArgHolder holder) {
        this(accountinfoactivity);
    }

    public void onPreExecute() {
    }
}
