/*
 * Builds the account screen in onCreate: the user name comes from the intent or the stored default
 * user, each settings row gets a click listener through open, and a cached portrait file is drawn
 * at once. A worker thread then requests a token for the default user, queries the profile, loads
 * the avatar and hands the profile to ProfileSaveRunnable through an AccountInfoHolder. onResume
 * starts a HasSafeQuestionTask only while none is assigned. The static accessors let those helper
 * classes reach the views and fields.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import account.ui.listener.AccountInfoHolder;
import account.ui.listener.AvatarUpdateTask;
import account.ui.listener.ExtraArgHolderF;
import account.ui.listener.HasSafeQuestionTask;
import account.ui.listener.ProfileSaveRunnable;
import app.auth.STInfo;
import app.auth.server.ProfileInfo;
import app.auth.server.ResourceHelper;
import app.auth.server.ServerApi;
import app.auth.storage.AccountStore;
import app.ui.circle.CircleBitmapDrawable;
import app.ui.util.AccountTypeHelper;
import auth.singleuser.NormalSingleUserAuthHelper;

import java.io.File;

/**
 * The signed-in account: avatar, name and its safety settings. Started with rid and
 * current_account (else the stored account). The portrait kept from the last visit shows at once;
 * the server's profile then replaces and keeps it. Each row opens the screen that changes it.
 */
public class AccountInfoActivity extends BaseActivity {
    public ImageView avatarView;
    public TextView safeQuestionText;
    public View safeQuestionLayout;
    public String userName;
    /**
     * Set by the worker thread only when the avatar download gives a bitmap.
     */
    public CircleBitmapDrawable portraitData;
    public boolean hasSafeQuestion;
    public HasSafeQuestionTask hasSafeQuestionTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "activity_account_info"));
        // An empty or missing extra falls back to the user id from the auth helper.
        userName = getIntent().getStringExtra("current_account");
        if (TextUtils.isEmpty(userName)) {
            userName = NormalSingleUserAuthHelper.getUserId(this);
        }
        avatarView = (ImageView) findViewById(ResourceHelper.getViewId(this, "id", "user_face_drawable"));
        safeQuestionText = (TextView) findViewById(ResourceHelper.getViewId(this, "id", "tv_guard_state"));
        safeQuestionLayout = findViewById(ResourceHelper.getViewId(this, "id", "tv_guard_highlight"));
        ((TextView) findViewById(ResourceHelper.getViewId(this, "id", "tv_account"))).setText(userName);
        // Every row passes the same current_account extra, so the next screens act on this user.
        open("tv_change_account", UpdateAccountNameActivityStepSecond.class);
        open("rl_info_changepwd", ChangePasswordFirstActivity.class);
        open("rl_info_realname", RealnameAuthActivity.class);
        open("rl_info_safemail", IdAuthActivty.class);
        open("rl_info_guard", SafeQuestionActivity.class);
        // The cached portrait sits in the app's files dir under .lenovo and is named after the
        // user, e.g. .lenovo/<name>.jpg.
        File portrait = new File(getFilesDir(), ".lenovo/" + userName + ".jpg");
        if (portrait.isFile()) {
            // Run directly on the UI thread so the cached picture shows before the network
            // replies; decodeFile returns null for a file it can't decode, and that null is passed
            // on.
            new AvatarUpdateTask(new ExtraArgHolderF(this), BitmapFactory.decodeFile(portrait.getPath())).run();
        }
        // Token, profile and image download are network calls, so they run off the UI thread.
        new Thread(() -> {
            STInfo st = NormalSingleUserAuthHelper.requestTokenForDefaultUser(this, "account_realm.example", false);
            ProfileInfo info = ServerApi.queryProfile(this, "account_realm.example", st.getToken());
            // No avatar URL means no download; a null bitmap leaves portraitData unchanged.
            Bitmap bitmap = info.getAvatarUrl() == null ? null : AccountTypeHelper.loadBitmap(info.getAvatarUrl());
            if (bitmap != null) {
                // Drawn as a circle sized 80 dp, converted to pixels for this screen's density.
                portraitData = new CircleBitmapDrawable(bitmap, AccountTypeHelper.dpToPx(this, 80.0F));
            }
            // portraitData is set before this runs, so the saver can see the new picture.
            new ProfileSaveRunnable(new AccountInfoHolder(this), info).run();
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return from a row's screen, but a check starts only while no task
        // is assigned; setHasSafeQuestionTask(null) lets the next resume start another.
        if (hasSafeQuestionTask == null) {
            hasSafeQuestionTask = new HasSafeQuestionTask(this);
            hasSafeQuestionTask.execute();
        }
    }

    public void open(String row, Class<?> screen) {
        findViewById(ResourceHelper.getViewId(this, "id", row)).setOnClickListener(v ->
                startActivity(new Intent(this, screen).putExtra("current_account", userName)));
    }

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

    /**
     * Ignores its argument and returns the AccountStore singleton.
     */
    public static AccountStore getDataCache(AccountInfoActivity activity) {
        return AccountStore.getInstance();
    }

    public static HasSafeQuestionTask setHasSafeQuestionTask(AccountInfoActivity activity, HasSafeQuestionTask task) {
        activity.hasSafeQuestionTask = task;
        return task;
    }
}
