/*
 * Takes the new account name, checks that it is free and has a code sent to it, then moves on to
 * step three. The name field autocompletes through EmailAutoCompleteWatcher2, and the string array
 * emails is loaded into emailSuffixes; the clear icon empties the field. A click validates the
 * trimmed name, then a worker thread calls checkAccount. Only when that reports the name free does
 * it call sendCaptcha with the TGT of current_account. The UI thread then either starts step three
 * with current_account and newAccountname and finishes this screen, or shows a toast for the
 * failure.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import account.ui.listener.EmailAutoCompleteWatcher2;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.auth.storage.AccountStore;
import app.ui.util.LoadingDialog;

/**
 * Second step of changing the account name: the new name, which must belong to no account yet;
 * a code goes to it and step three confirms it (extras current_account, newAccountname).
 */
public class UpdateAccountNameActivityStepSecond extends BaseActivity {
    public AutoCompleteTextView autoCompleteView;
    public View clearIcon;
    public Button nextButton;
    /**
     * Loaded in onCreate from the array resource emails and exposed by getEmailSuffixes.
     */
    public String[] emailSuffixes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "account_info_name"));
        String currentAccount = getIntent().getStringExtra("current_account");
        emailSuffixes = getResources().getStringArray(ResourceHelper.getIdentifier(this, "array", "emails"));
        autoCompleteView = (AutoCompleteTextView) findViewById(ResourceHelper.getViewId(this, "id", "et_account"));
        clearIcon = findViewById(ResourceHelper.getViewId(this, "id", "iv_clear"));
        nextButton = (Button) findViewById(ResourceHelper.getViewId(this, "id", "bt_common_button"));
        autoCompleteView.addTextChangedListener(new EmailAutoCompleteWatcher2(this));
        clearIcon.setOnClickListener(v -> autoCompleteView.setText(""));
        nextButton.setOnClickListener(v -> {
            String name = autoCompleteView.getText().toString().trim();
            if (!ResourceHelper.isValidAccount(name)) {
                ResourceHelper.showAccountError(this);
                return;
            }
            LoadingDialog.show(this, ResourceHelper.getResourceId(this, "string", "string_sending_captch"));
            // The TGT is looked up on the UI thread before the worker starts, and the worker
            // captures it.
            String tgt = AccountStore.getInstance().getValue(this, "TgtData", currentAccount);
            new Thread(() -> {
                int free = ServerApi.checkAccount(this, name);
                // Only 103 from checkAccount leads to sending a code; any other value is copied
                // into sent so the test below sees it.
                int sent = free == 103 ? ServerApi.sendCaptcha(this, name, 4, "+86", tgt, null, null) : free;
                runOnUiThread(() -> {
                    LoadingDialog.dismiss();
                    // Both values are tested. free 103 with sent 0 moves on. free 0 makes sent 0
                    // as well but shows the name-exists toast. free 103 with a non-zero sent, or
                    // any other free value, shows the captcha-failure toast.
                    if (sent == 0 && free == 103) {
                        startActivity(new Intent(this, UpdateAccountNameActivityStepThird.class)
                                .putExtra("current_account", currentAccount).putExtra("newAccountname", name));
                        // Finished so that back from step three does not return here.
                        finish();
                    } else {
                        ResourceHelper.showToast(this, free == 0 ? "string_username_has_exist" : "string_failed_get_captcha");
                    }
                });
            }).start();
        });
    }

    public static AutoCompleteTextView getAutoCompleteView(UpdateAccountNameActivityStepSecond activity) {
        return activity.autoCompleteView;
    }

    public static View getClearIcon(UpdateAccountNameActivityStepSecond activity) {
        return activity.clearIcon;
    }

    public static Button getNextButton(UpdateAccountNameActivityStepSecond activity) {
        return activity.nextButton;
    }

    public static String[] getEmailSuffixes(UpdateAccountNameActivityStepSecond activity) {
        return activity.emailSuffixes;
    }
}
