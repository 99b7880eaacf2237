package com.syteza.account;

import android.app.Activity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

// Methods taking a Continuation are Kotlin suspend functions.
public interface UserAccountManager {
    String getAppId();

    Object getNickname(Continuation<? super String> continuation);

    Object getToken(Continuation<? super String> continuation);

    Object getUserId(Continuation<? super String> continuation);

    boolean isLogin();

    /**
     * A suspend call that resumes with a Boolean.
     */
    Object login(Activity activity, Continuation<? super Boolean> continuation);

    /**
     * Callback variant: the function receives a Boolean and a String instead of the caller
     * suspending.
     */
    void loginForToken(Activity activity, Function2<? super Boolean, ? super String, Unit> callback);
}
