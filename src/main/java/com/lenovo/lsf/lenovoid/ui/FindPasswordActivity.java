package com.lenovo.lsf.lenovoid.ui;

/**
 * Password reset, started with rid, appPackageName and current_account (or isBinding). Its
 * screen is not built yet. Result code 8 returns st and ttl (from the login screen) or UserName
 * and Password (from the binding screen).
 */
public class FindPasswordActivity extends BaseActivity {
}
