/*
 * Holds four private single-bit type flags and their union, none of which is visible directly.
 * They are exposed only through a shared Companion instance and static read methods that delegate
 * to it. The values are independent of GameNotifier's constants, so the two sets of flags should
 * not be mixed.
 */
package game.callback;

public final class NotifyType {

    private static final int RECOMMEND_TYPE = 1;
    private static final int LOCAL_TYPE = 1 << 1;
    private static final int LOGIN_CHANGED_TYPE = 1 << 2;
    private static final int PERMISSION_CHANGED_TYPE = 1 << 3;

    /**
     * Union of all four bits: 1 | 2 | 4 | 8 = 15, a mask that tests true against any single type.
     */
    private static final int ALL_TYPES = RECOMMEND_TYPE | LOCAL_TYPE | LOGIN_CHANGED_TYPE | PERMISSION_CHANGED_TYPE;

    public static final class Companion {
        public Companion() {
        }
        public final int getAllTypes(){
            return ALL_TYPES;
        }
        public final int getRecommendType(){
            return LOCAL_TYPE;
        }
        public final int getLocalType(){
            return RECOMMEND_TYPE;
        }
        public final int getLoginChangedType(){
            return LOGIN_CHANGED_TYPE;
        }
        public final int getPermissionChangedType(){
            return PERMISSION_CHANGED_TYPE;
        }
    }

    /**
     * Single shared instance; every static read method below goes through it.
     */
    public static final Companion Companion = new Companion();

    public static final int getALL_TYPES() { return Companion.getAllTypes(); }

    public static final int readRecommendType() { return Companion.getRecommendType(); }

    public static final int readLocalType() { return  Companion.getLocalType(); }

    public static final int readLoginChangedType() { return  Companion.getLoginChangedType(); }

    public static final int readPermissionChangedType() { return  Companion.getPermissionChangedType(); }

}
