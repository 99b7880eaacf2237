/*
 * Checks two settings through LegionZoneApi, screen time first and then the game list, and either
 * reports success or shows a MessageDialog asking the user to turn them on. showDialog creates two
 * shared BooleanRefs and one click listener, then starts the chain. ScreenTimeCallback records the
 * screen-time result; if it is on, GameListCallback records the game-list result. Both stages post
 * a runnable to the main looper that either calls DialogCallback.onSuccess or builds the dialog. A
 * click reaches onDialogButtonClick, which cancels or enables whichever settings were off, in
 * screen-time-then-game-list order. The helper's dialog field holds the last dialog built and is
 * dismissed when showDialog runs again.
 */
package app.hardware;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import app.core.tracking.AnalyticsHelper;
import app.dialog.MessageDialog;

import kotlin.jvm.internal.Ref;

import game.callback.AllowCallback;

public final class PermissionDialogHelper {
    /**
     * Assigned only by the two dialog runnables on the main thread (or through setDialog), so it
     * refers to the most recently created dialog.
     */
    public MessageDialog dialog;


    /**
     * Returns at once; the outcome arrives later through callback, as onSuccess when both settings
     * are already on, or after the user answers the dialog.
     */
    public final void showDialog( final Activity activity,final  DialogCallback callback) {
        if (dialog!= null && dialog != null) {
            dialog.dismiss();

        }
        // Shared between the check callbacks, which store each result in element, and the
        // click listener, which reads element to decide what to switch on.
        final Ref.BooleanRef isAllowScreenTime = new Ref.BooleanRef();
        final Ref.BooleanRef isAllowGameList = new Ref.BooleanRef();
        // The lambda captures the refs themselves, not their values, so a click sees the results
        // the check callbacks stored after this line ran.
        final DialogInterface.OnClickListener listener = (dialog, which) -> onDialogButtonClick(isAllowScreenTime, activity, isAllowGameList, callback, dialog, which);
        // Everything after this point runs in the AllowCallback chain; the dialog, if any, is
        // created later on the main looper.
        LegionZoneApi.isScreenTimeAllowed(activity, new ScreenTimeCallback(isAllowScreenTime, activity, isAllowGameList, callback, this, listener));
    }


    /**
     * Posted to the main looper so onSuccess runs on the main thread, whatever thread delivers the
     * setGameListAllowed result.
     */
    public static final class CallbackSuccessRunnable implements  Runnable {

        public CallbackSuccessRunnable(DialogCallback callback) {
            this.callback = callback;
        }


        @Override
        public final  void run() {
            callback.onSuccess();
        }

        private final  DialogCallback callback;
    }


    /**
     * Second stage, created only after screen time was reported as allowed.
     */
    public static final class GameListCallback extends AllowCallback {
        @Override
        public  void onAllowGameList( boolean allow) {
            // Stored before posting, so that by the time the dialog can be clicked the listener
            // reads the real game-list state.
            isAllowGameList.element = allow;
            (new Handler(Looper.getMainLooper())).post((Runnable)(new ScreenTimeCallback.GameListDialogRunnable(allow, callback, allowScreenTime, activity, listener)));
        }


        public GameListCallback( Ref.BooleanRef isAllowGameList
                ,  DialogCallback callback
                ,  PermissionDialogHelper allowScreenTime
                ,  Activity activity,  DialogInterface.OnClickListener listener) {
            this.isAllowGameList = isAllowGameList;
            this.callback = callback;
            this.allowScreenTime = allowScreenTime;
            this.activity = activity;
            this.listener = listener;
        }

        private  final Ref.BooleanRef isAllowGameList;
        private  final DialogCallback callback;
        private  final PermissionDialogHelper allowScreenTime;
        private  final Activity activity;
        private  final DialogInterface.OnClickListener listener;
    }

    /**
     * First stage of the check; allowScreenTime here is the helper instance whose dialog field the
     * runnables fill.
     */
    public static final class ScreenTimeCallback extends AllowCallback {
        @Override
        public  void onAllowScreenTime( boolean allow) {
            isAllowScreenTime.element = allow;
            if (allow) {
                // The game list is queried only when screen time is on; otherwise isAllowGameList
                // keeps its default false, so a positive click later enables both settings.
                LegionZoneApi.isGameListAllowed(activity, (AllowCallback)(new GameListCallback(isAllowGameList, callback,this.allowScreenTime, activity, listener)));
            } else {
                (new Handler(Looper.getMainLooper())).post((Runnable)(new ShowDialogRunnable(this.allowScreenTime, activity, listener)));
            }

        }


        public ScreenTimeCallback( Ref.BooleanRef isAllowScreenTime
                ,  Activity activity
                ,  Ref.BooleanRef isAllowGameList
                ,  DialogCallback callback
                ,  PermissionDialogHelper allowScreenTime
                ,  DialogInterface.OnClickListener listener) {
            super();
            this.isAllowScreenTime = isAllowScreenTime;
            this.activity = activity;
            this.isAllowGameList = isAllowGameList;
            this.callback = callback;
            this.allowScreenTime = allowScreenTime;
            this.listener = listener;
        }

        private  final Ref.BooleanRef isAllowScreenTime;
        private  final Activity activity;
        private  final Ref.BooleanRef isAllowGameList;
        private  final DialogCallback callback;
        private  final PermissionDialogHelper allowScreenTime;
        private  final DialogInterface.OnClickListener listener;


        /**
         * Runs on the main thread once both results are known; allow is the game-list result, and
         * screen time was already on.
         */
        public static final class GameListDialogRunnable implements  Runnable {

            public GameListDialogRunnable(boolean allow, DialogCallback callback, PermissionDialogHelper allowScreenTime,
                     Activity activity,  DialogInterface.OnClickListener listener) {
                this.allow=allow;
                this.callback = callback;
                this.allowScreenTime = allowScreenTime;
                this.activity = activity;
                this.listener = listener;
            }


            @Override
            public final  void run() {
                // Both settings on: no dialog is built and the caller continues directly.
                if (allow) {
                    callback.onSuccess();
                } else {
                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity);
                    // Same message and buttons as ShowDialogRunnable; only the title resource
                    // differs, so each case is titled separately. Both buttons share one listener,
                    // which tells them apart by the which argument.
                    builder.setMessage(2131886848);
                    builder.setGravityMode(0);
                    builder.setTitle(2131886847);
                    builder.setNegativeButton(2131886111, listener);
                    builder.setPositiveButton(2131886982, listener);
                    // Kept on the helper so the next showDialog call can dismiss it before
                    // starting over.
                    allowScreenTime.dialog = builder.create();
                    MessageDialog shownDialog = allowScreenTime.dialog;
                    if (shownDialog != null) {
                        shownDialog.show();
                    }
                }
            }

            private final boolean allow;
            private final DialogCallback callback;
            private final PermissionDialogHelper allowScreenTime;
            private final  Activity activity;
            private final DialogInterface.OnClickListener listener;
        }



        /**
         * Used when screen time is off; the game list was never queried in this case.
         */
        public static final class ShowDialogRunnable implements  Runnable {

            public ShowDialogRunnable( PermissionDialogHelper allowScreenTime,  Activity activity,  DialogInterface.OnClickListener listener) {
                this.allowScreenTime = allowScreenTime;
                this.activity = activity;
                this.listener = listener;
            }


            @Override
            public final  void run() {
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity);
                builder.setMessage(2131886848);
                builder.setGravityMode(0);
                builder.setTitle(2131886846);
                builder.setNegativeButton(2131886111, listener);
                builder.setPositiveButton(2131886982, listener);
                allowScreenTime.dialog = builder.create();
                MessageDialog shownDialog = allowScreenTime.dialog;
                if (shownDialog != null) {
                    shownDialog.show();
                }
            }

            private final  PermissionDialogHelper allowScreenTime;
            private final  Activity activity;
            private final  DialogInterface.OnClickListener listener;
        }
    }


    /**
     * Final step of the path that enables both settings; it runs after setGameListAllowed reports
     * success and moves onSuccess to the main thread.
     */
    public static final class AllowedSuccessCallback extends AllowCallback {
        @Override
        public  void onSuccessAllowed() {
            (new Handler(Looper.getMainLooper())).post((Runnable)(new SuccessRunnable(this.callback)));
        }

        public AllowedSuccessCallback( DialogCallback callback) {
            super();
            this.callback = callback;
        }


        public static final class SuccessRunnable implements  Runnable {

            public SuccessRunnable( DialogCallback callback) {
                this.callback = callback;
            }


            @Override
            public final void run() {
                this.callback.onSuccess();
            }

            private final DialogCallback callback;
        }



        private  final DialogCallback callback;
    }

    /**
     * which follows the DialogInterface constants: -2 is BUTTON_NEGATIVE and -1 is
     * BUTTON_POSITIVE; any other value does nothing. With both refs already true, a positive click
     * makes no call and triggers no callback.
     */
    public static void onDialogButtonClick( Ref.BooleanRef isAllowScreenTime
            ,  Activity activity
            ,  Ref.BooleanRef isAllowGameList
            ,  DialogCallback callback
            ,  DialogInterface dialog
            , final int which) {
        if (which != -2) {
            if (which == -1) {
                // Logged on every positive click, before any setting is changed.
                AnalyticsHelper.trackEvent2("game_center", "open_screen_usetime", "log");
                // Screen time is enabled first; the game list is set only inside its success
                // callback, and onSuccess follows only after both report success. If either call
                // fails to report success, neither callback method is reached.
                if (!isAllowScreenTime.element) {
                    LegionZoneApi.setScreenTimeAllowed(activity, true, (AllowCallback)(new AllowCallback() {
                        @Override
                        public  void onSuccessAllowed() {
                            LegionZoneApi.setGameListAllowed(activity, true, (AllowCallback)(new AllowedSuccessCallback(callback)));
                        }
                    }));
                } else if (!isAllowGameList.element) {
                    // Screen time was on: the game list is enabled on its own.
                    LegionZoneApi.setGameListAllowed(activity, true, (AllowCallback)(new AllowCallback() {
                        @Override
                        public  void onSuccessAllowed() {
                            (new Handler(Looper.getMainLooper())).post((Runnable)(new CallbackSuccessRunnable(callback)));
                        }
                    }));
                }
            }
        } else {
            // A negative click goes straight to onCancel; nothing is enabled and the check results
            // are ignored.
            callback.onCancel();
        }

    }

    /**
     * Every onSuccess call in this class is posted to the main looper; onCancel runs on the thread
     * that delivers the dialog click.
     */
    public  interface DialogCallback {
        void onSuccess();

        void onCancel();
    }

    /**
     * Static accessor pair for the dialog field, matching the helper's getter/setter shape.
     */
    public static final MessageDialog getDialog(PermissionDialogHelper helper) {
        return helper.dialog;
    }

    public static final void setDialog(PermissionDialogHelper helper, MessageDialog dialog) {
        helper.dialog = dialog;
    }
}
