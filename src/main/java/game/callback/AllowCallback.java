/*
 * Abstract callback with empty default handlers for two allow flags, an app type code and a
 * success signal.
 */
package game.callback;

public abstract class AllowCallback {
    public void onAllowGameList(boolean allow) {
    }

    ;

    //是否允许屏幕使用时间
    public void onAllowScreenTime(boolean allow) {
    }

    ;

    public void onAppType(int type) {
    }

    ;

    public void onSuccessAllowed() {
    }

    ;

}
