package com.lenovo.lsf.lenovoid.ui;

import android.accounts.AccountAuthenticatorActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.auth.server.ResourceHelper;
import app.ui.util.ErrorManager;

import java.util.Locale;

/**
 * Base of the account screens. config and appInfo hold the login options the host app sets in
 * its bool resources (account_login_email, account_login_phone, account_login_wechat/qq/weibo/
 * google/facebook, account_hide_back); a missing one is off. As an authenticator activity a
 * screen can hand its result to the system account manager.
 */
public class BaseActivity extends AccountAuthenticatorActivity {

    public static class Config {
        public boolean emailLoginEnabled;
        public boolean phoneLoginEnabled;
        public boolean hideBackButton;
        public boolean facebookEnabled;
        public boolean googleEnabled;
        public boolean qqEnabled;
        public boolean weiboEnabled;
        public boolean wechatEnabled;
    }

    public static class AppInfo {
        public boolean emailSupported;
        public boolean phoneSupported;
    }

    public final Config config = new Config();
    public final AppInfo appInfo = new AppInfo();
    /** Rebuilt by the system after its process ended: whoever waited for its result is gone. */
    public boolean restored;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restored = savedInstanceState != null;
        config.emailLoginEnabled = flag("account_login_email");
        config.phoneLoginEnabled = flag("account_login_phone");
        config.hideBackButton = flag("account_hide_back");
        config.facebookEnabled = flag("account_login_facebook");
        config.googleEnabled = flag("account_login_google");
        config.qqEnabled = flag("account_login_qq");
        config.weiboEnabled = flag("account_login_weibo");
        config.wechatEnabled = flag("account_login_wechat");
        appInfo.emailSupported = config.emailLoginEnabled;
        appInfo.phoneSupported = config.phoneLoginEnabled;
    }

    public boolean flag(String name) {
        int id = ResourceHelper.getResourceId(this, "bool", name);
        return id != 0 && getResources().getBoolean(id);
    }

    public boolean shouldFinish() {
        return restored;
    }

    public int getDrawableId(String name) {
        return ResourceHelper.getResourceId(this, "drawable", name);
    }

    /**
     * Reports a failed request on the UI thread: its message, else the text of its code
     * (com_lenovo_lsf_error_uss_0105 for "USS-0105", else ErrorManager's).
     */
    public void showFailure(String code, String message) {
        runOnUiThread(() -> {
            int id = ResourceHelper.getResourceId(this, "string", "com_lenovo_lsf_error_" + code.replace('-', '_').toLowerCase(Locale.US));
            String text = !TextUtils.isEmpty(message) ? message
                    : id != 0 ? getString(id) : ErrorManager.getInstance().getErrorMessage(this, code);
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * The code of a ServerApi result number: 105 is "USS-0105", -203 is "USS-C0203".
     */
    public static String ussCode(int result) {
        return result < 0 ? "USS-C0" + -result : String.format(Locale.US, "USS-%04d", result);
    }
}
