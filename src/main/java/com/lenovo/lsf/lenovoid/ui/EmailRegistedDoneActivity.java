package com.lenovo.lsf.lenovoid.ui;

/**
 * Tells that the mail account was registered; started with ret, st and ttl. Its screen is not
 * built yet.
 */
public class EmailRegistedDoneActivity extends BaseActivity {
}
