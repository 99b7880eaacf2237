package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;

import account.ui.listener.ImgCodeCheckTask;
import app.ui.util.CaptchaView;

/**
 * First step of the identity check: a code to the bound phone, behind an image captcha when the
 * server asks for one. Its screen is not built yet; these members serve ImgCodeCheckTask.
 */
public class IdAuthActivty extends BaseActivity {
    public String tgtData;
    /** The id and the text of the solved image captcha. */
    public String phoneNum;
    public String signature;
    public CaptchaView errorDialog;
    public ImgCodeCheckTask checkTask;

    public static String getTgtData(IdAuthActivty activity) {
        return activity.tgtData;
    }

    public static String setTgtData(IdAuthActivty activity, String tgt) {
        activity.tgtData = tgt;
        return tgt;
    }

    public static String getPhoneNum(IdAuthActivty activity) {
        return activity.phoneNum;
    }

    public static String setPhoneNum(IdAuthActivty activity, String value) {
        activity.phoneNum = value;
        return value;
    }

    public static String getSignature(IdAuthActivty activity) {
        return activity.signature;
    }

    public static String setSignature(IdAuthActivty activity, String value) {
        activity.signature = value;
        return value;
    }

    public static CaptchaView getErrorDialog(IdAuthActivty activity) {
        return activity.errorDialog;
    }

    public static ImgCodeCheckTask setCheckTask(IdAuthActivty activity, ImgCodeCheckTask task) {
        activity.checkTask = task;
        return task;
    }

    public static void proceedToNextStep(IdAuthActivty activity) {
        Intent intent = new Intent(activity, IdAuthActivtySecond.class);
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
    }
}
