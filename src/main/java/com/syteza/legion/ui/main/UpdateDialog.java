/*
 * Non-cancelable dialog announcing a new version, built from a URL, title, message, MD5 and an
 * optional flag. onCreate fills the title and message, shows either the agree and cancel pair
 * (optional) or the single force button (mandatory), and logs which kind was shown. Agree and
 * force both log a click and hand the URL and MD5 to MainHelper.downloadUpdatePkg before
 * dismissing. Cancel only logs and dismisses.
 */
package com.syteza.legion.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.tracking.AnalyticsHelper;
import app.core.tracking.EventParamBuilder;

import com.syteza.legion.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    public  Context mContext;
    public boolean mOptional;
    public Button btnCancel;
    public Button btnAgree;
    public Button btnForce;
    public String mUrl;
    public String sTitle;
    public String sMessage;
    public String md5;

    public LinearLayout update_dialog_parent;
    public TextView mTitle;
    public TextView mMessage;

    /**
     * Leaves all update fields unset, so onCreate shows the force button and keeps the layout's
     * own title and message.
     */
    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public UpdateDialog(Context context, boolean optional,String url,String
            title,String message,String md5) {
        super(context);
        // mContext is kept separately because it is the context passed to the download and to the
        // toast.
        mContext = context;
        mOptional = optional;
        sTitle = title;
        sMessage = message;
        mUrl = url;
        this.md5 = md5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newversion_dialog);
        // Back presses and outside taps cannot close the dialog, so in mandatory mode the force
        // button is the only way out.
        setCancelable(false);
        update_dialog_parent = (LinearLayout) findViewById(R.id.update_dialog_parent);
        mTitle = (TextView) findViewById(R.id.update_title);
        mMessage = (TextView)findViewById(R.id.update_summary);
        btnCancel = (Button) findViewById(R.id.dialog_btn_cancel);
        btnAgree = (Button) findViewById(R.id.dialog_btn_agree);
        btnForce = (Button) findViewById(R.id.dialog_btn_force);

        // Null or empty texts leave the layout's default text in place.
        if (!TextUtils.isEmpty(sTitle)){
            mTitle.setText(sTitle);
        }

        if (!TextUtils.isEmpty(sMessage)){
            mMessage.setText(sMessage);
        }

        if (mOptional) {
            btnAgree.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
            btnForce.setVisibility(View.GONE);
        } else {
            btnAgree.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnForce.setVisibility(View.VISIBLE);
        }

        btnAgree.setOnClickListener(this);
        btnForce.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        if (mOptional) {
            AnalyticsHelper.trackEvent2("install","noEnforce_update_show","log");
        } else {
            AnalyticsHelper.trackEvent2("install","enforce_update_show","log");
        }
    }

    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.dialog_btn_agree:
                AnalyticsHelper.trackEventWithParams("install",
                        "NoElnforce_update_click",
                        "log",
                        EventParamBuilder.buildClickTypeOnlyParams("2"));
                // The agree and force cases differ only in the event name; both send click type
                // "2" and start the same download.
                MainHelper.downloadUpdatePkg(mContext, mUrl, md5);
                Toast.makeText(mContext, R.string.main_download_start_desc, Toast.LENGTH_LONG).show();
                dismiss();
                break;

            case R.id.dialog_btn_force:
                AnalyticsHelper.trackEventWithParams("install",
                        "enforce_update_click",
                        "log",
                        EventParamBuilder.buildClickTypeOnlyParams("2"));
                MainHelper.downloadUpdatePkg(mContext, mUrl, md5);
                Toast.makeText(mContext,R.string.main_download_start_desc, Toast.LENGTH_LONG).show();
                dismiss();
                break;

            // Cancel sends click type "1" under the event name that matches the dialog's mode, and
            // starts no download.
            case R.id.dialog_btn_cancel:
                if (mOptional){
                    AnalyticsHelper.trackEventWithParams("install",
                            "NoElnforce_update_click",
                            "log",
                            EventParamBuilder.buildClickTypeOnlyParams("1"));
                } else {
                    AnalyticsHelper.trackEventWithParams("install",
                            "enforce_update_click",
                            "log",
                            EventParamBuilder.buildClickTypeOnlyParams("1"));
                }
                dismiss();
                break;
        }
    }

}
