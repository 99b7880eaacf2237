/*
 * Declares four single-bit flags, 1, 2, 4 and 8, that can be OR-ed into one mask, plus a second
 * set of names with the same values. It also declares four abstract notifications, and every
 * concrete subclass must implement all of them. The same flag values can also be read through a
 * shared Companion instance and the static getters that call it.
 */
package game.callback;

import com.syteza.legion.bean.PhoneGameBean;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class GameNotifier {

    //通知游戏列表改变
    public static final int NOTIFY_TYPE_LOCAL = 1;
    //通知游戏推荐列表改变
    public static final int NOTIFY_TYPE_RECOMMEND = 1 << 1;
    //通知登录状态改变
    public static final int NOTIFY_TYPE_LOGIN_CHANGED = 1 << 2;
    //通知权限开关状态
    public static final int NOTIFY_TYPE_PERMISSION_CHANGED = 1 << 3;
    // the names GameCenterBiz uses
    public static final int LOCAL_GAMES_FLAG = NOTIFY_TYPE_LOCAL;
    /**
     * Each alias equals its NOTIFY_TYPE_ constant, so either name tests the same bit; for example
     * LOCAL_GAMES_FLAG | LOGIN_FLAG is 1 | 4 = 5.
     */
    public static final int RECOMMEND_GAMES_FLAG = NOTIFY_TYPE_RECOMMEND;
    public static final int LOGIN_FLAG = NOTIFY_TYPE_LOGIN_CHANGED;
    public static final int PERMISSION_FLAG = NOTIFY_TYPE_PERMISSION_CHANGED;

    /**
     * The list is a CopyOnWriteArrayList, so an implementation can iterate it while another thread
     * changes it; iteration sees a snapshot and throws no ConcurrentModificationException.
     */
    public abstract void notifyLocalGames(CopyOnWriteArrayList<PhoneGameBean> localGameList);

    public abstract void notifyRecommendGames(CopyOnWriteArrayList<PhoneGameBean> recommendGames);

    /**
     * The two permission states arrive as separate booleans in one call rather than as a mask.
     */
    public abstract void notifyPermissionChanged(boolean phoneGameOpen, boolean recentGameOpen);

    public abstract void notifyLoginChanged(boolean isLogin);

    public static final class Companion {
        public Companion() {
        }
        public final int getNotifyTypeLocal(){
            return NOTIFY_TYPE_LOCAL;
        }
        public final int getNotifyTypeRecommend(){
            return NOTIFY_TYPE_RECOMMEND;
        }
        public final int getNotifyTypeLoginChanged(){
            return NOTIFY_TYPE_LOGIN_CHANGED;
        }
        public final int getNotifyTypePermissionChanged(){
            return NOTIFY_TYPE_PERMISSION_CHANGED;
        }
    }
    /**
     * One shared instance; the static getters below delegate to it, so both access paths return
     * identical values.
     */
    public static final Companion Companion  = new Companion();

    /**
     * Returns 1, the same value as NOTIFY_TYPE_LOCAL.
     */
    public static final int getNOTIFY_TYPE_LOCAL() { return Companion.getNotifyTypeLocal(); }

    public static final int getNOTIFY_TYPE_RECOMMEND() { return Companion.getNotifyTypeRecommend(); }

    public static final int getNOTIFY_TYPE_LOGIN_CHANGED() { return Companion.getNotifyTypeLoginChanged(); }

    public static final int getNOTIFY_TYPE_PERMISSION_CHANGED() { return Companion.getNotifyTypePermissionChanged(); }

}
