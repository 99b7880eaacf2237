package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;

import app.auth.server.ResourceHelper;

/**
 * Tells that the mail account was registered; started with ret, st and ttl, which its button
 * hands back.
 */
public class EmailRegistedDoneActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "activity_email_registed_done"));
        findViewById(ResourceHelper.getIdentifier(this, "id", "bt_common_button")).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtras(getIntent()));
            finish();
        });
    }
}
