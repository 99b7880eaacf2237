package com.lenovo.lsf.lenovoid.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import account.ui.listener.HasSafeQuestionTask;
import app.auth.storage.AccountStore;
import app.ui.circle.CircleBitmapDrawable;

/**
 * The signed-in account: avatar, name and its safety settings. Started with rid and
 * current_account. Its screen is not built yet; these members serve its tasks.
 */
public class AccountInfoActivity extends BaseActivity {
    public ImageView avatarView;
    public TextView safeQuestionText;
    public View safeQuestionLayout;
    public String userName;
    public CircleBitmapDrawable portraitData;
    public boolean hasSafeQuestion;
    public HasSafeQuestionTask hasSafeQuestionTask;

    public static ImageView getAvatarView(AccountInfoActivity activity) {
        return activity.avatarView;
    }

    public static TextView getSafeQuestionText(AccountInfoActivity activity) {
        return activity.safeQuestionText;
    }

    public static View getSafeQuestionLayout(AccountInfoActivity activity) {
        return activity.safeQuestionLayout;
    }

    public static String getUserName(AccountInfoActivity activity) {
        return activity.userName;
    }

    public static CircleBitmapDrawable getPortraitData(AccountInfoActivity activity) {
        return activity.portraitData;
    }

    public static AccountStore getDataCache(AccountInfoActivity activity) {
        return AccountStore.getInstance();
    }

    public static HasSafeQuestionTask setHasSafeQuestionTask(AccountInfoActivity activity, HasSafeQuestionTask task) {
        activity.hasSafeQuestionTask = task;
        return task;
    }
}
