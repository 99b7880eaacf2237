package com.client.base.account.auth;

import android.content.Context;

import app.ui.util.AppInfoProvider;
import auth.singleuser.NormalAuthRequester;
import auth.singleuser.NormalSingleUserAuthHelper;

/**
 * The app's sign-in session. release ends it locally when the user signed out elsewhere: the
 * stored account and its tokens are dropped, nothing is sent to the server.
 */
public class SessionManager {
    public static SessionManager instance;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void release() {
        Context context = AppInfoProvider.getInstance().getContext();
        String userName = NormalSingleUserAuthHelper.getUserId(context);
        if (userName != null) {
            NormalAuthRequester.logout(context, userName, false);
        }
    }
}
