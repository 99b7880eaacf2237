/*
 * Resolves Android data-binding layouts to their generated binding classes. A layout resource id
 * is turned into a local constant through layoutIdByResId. The root view's tag is then checked
 * against the expected "layout/<name>_0" string, and the matching binding is constructed.
 * LayoutIdMap runs the other way, from tag to resource id, for getLayoutId, and BrIdMap turns
 * numeric binding-variable ids into names. collectDependencies hands back two further mappers, and
 * all the tables are filled in static initializers.
 */
package app.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lenovo.legionzone.R;

import app.binding.ConstraintBinding;
import app.binding.LinearBinding;
import app.binding.GameDetailFullBinding;
import app.binding.GameCenterBinding;
import app.binding.GameCenterPanelBinding;
import app.binding.SearchLayoutBinding;
import app.binding.GameDetailContentBinding;
import app.binding.VideoPlayerBinding;
import app.binding.ConstraintRootBinding;
import app.binding.GamePagerBinding;
import app.binding.SimpleRootBinding;
import app.binding.GameListBinding;
import app.binding.SettingsBinding;
import app.binding.SwitchBinding;
import app.binding.ListBinding;
import app.binding.WebBinding;
import app.binding.PosterBinding;
import app.binding.MoreRecommendBinding;
import app.binding.DialogLayoutBinding;
import app.binding.RecommendAppItemBinding;
import app.binding.GameDetailBinding3;
import app.binding.LinearItemBinding;

import com.syteza.game.service.console.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every answer comes from the fixed tables in this class. Adding a layout means adding a constant,
 * a layoutIdByResId entry, a switch case and a LayoutIdMap entry, with the same tag string in the
 * last two.
 */
public class DataBinderMapper extends androidx.databinding.DataBinderMapper {
    /**
     * Local layout constants run from 1 to 22 with no gaps and no zero. Zero is kept free because
     * SparseIntArray.get returns 0 for a missing key, which getDataBinder treats as an unknown
     * layout.
     */
    final static int LAYOUT_ACTIVITYCONTROL = 1;

    final static int LAYOUT_ACTIVITYGAME = 2;

    final static int LAYOUT_ACTIVITYGAMEDETAIL = 3;

    final static int LAYOUT_ACTIVITYGAMERANKMORE = 4;

    final static int LAYOUT_ACTIVITYGAMERECOMMEND = 5;

    final static int LAYOUT_ACTIVITYGAMESEARCH = 6;

    final static int LAYOUT_ACTIVITYGAMETIMEDETAIL = 7;

    final static int LAYOUT_ACTIVITYHALL = 8;

    final static int LAYOUT_FRAGMENTANDROID = 9;

    final static int LAYOUT_FRAGMENTGAMECENTER = 10;

    final static int LAYOUT_FRAGMENTGAMEPAD = 11;

    final static int LAYOUT_FRAGMENTGAMEPC = 12;

    final static int LAYOUT_FRAGMENTGAMEPHONE = 13;

    final static int LAYOUT_FRAGMENTPHONENEW = 14;

    final static int LAYOUT_FRAGMENTSETTINGS = 15;

    final static int LAYOUT_FRAGMENTVIP = 16;

    final static int LAYOUT_GAMEPOSTERITEMLAYOUT = 17;

    final static int LAYOUT_HOMERECOMMENDMOREITEMLAYOUT = 18;

    final static int LAYOUT_RECOMMENDGAMEITEMLAYOUT = 19;

    final static int LAYOUT_RECOMMENDITEMLAYOUT = 20;

    final static int LAYOUT_RECOMMENDSEARCHITEMLAYOUT = 21;

    /**
     * 22 is the highest constant and equals the entry count used to size both layoutIdByResId and
     * layoutIdByTag.
     */
    final static int LAYOUT_TITLEITEM = 22;

    // Maps layout resource ids to the local layout constants above.
    public static final SparseIntArray layoutIdByResId = new SparseIntArray(22);

    static {
        // Each layout resource is registered once with its own constant. A resource missing here
        // never reaches the switch, so getDataBinder returns null for it.
        layoutIdByResId.put(R.layout.activity_control, LAYOUT_ACTIVITYCONTROL);
        layoutIdByResId.put(R.layout.activity_game, LAYOUT_ACTIVITYGAME);
        layoutIdByResId.put(R.layout.activity_game_detail, LAYOUT_ACTIVITYGAMEDETAIL);
        layoutIdByResId.put(R.layout.activity_game_rank_more, LAYOUT_ACTIVITYGAMERANKMORE);
        layoutIdByResId.put(R.layout.activity_game_recommend, LAYOUT_ACTIVITYGAMERECOMMEND);
        layoutIdByResId.put(R.layout.activity_game_search, LAYOUT_ACTIVITYGAMESEARCH);
        layoutIdByResId.put(R.layout.activity_game_time_detail, LAYOUT_ACTIVITYGAMETIMEDETAIL);
        layoutIdByResId.put(R.layout.activity_hall, LAYOUT_ACTIVITYHALL);
        layoutIdByResId.put(R.layout.fragment_android, LAYOUT_FRAGMENTANDROID);
        layoutIdByResId.put(R.layout.fragment_game_center, LAYOUT_FRAGMENTGAMECENTER);
        layoutIdByResId.put(R.layout.fragment_game_pad, LAYOUT_FRAGMENTGAMEPAD);
        layoutIdByResId.put(R.layout.fragment_game_pc, LAYOUT_FRAGMENTGAMEPC);
        layoutIdByResId.put(R.layout.fragment_game_phone, LAYOUT_FRAGMENTGAMEPHONE);
        layoutIdByResId.put(R.layout.fragment_phone_new, LAYOUT_FRAGMENTPHONENEW);
        layoutIdByResId.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        layoutIdByResId.put(R.layout.fragment_vip, LAYOUT_FRAGMENTVIP);
        layoutIdByResId.put(R.layout.game_poster_item_layout, LAYOUT_GAMEPOSTERITEMLAYOUT);
        layoutIdByResId.put(R.layout.home_recommend_more_item_layout, LAYOUT_HOMERECOMMENDMOREITEMLAYOUT);
        layoutIdByResId.put(R.layout.recommend_game_item_layout, LAYOUT_RECOMMENDGAMEITEMLAYOUT);
        layoutIdByResId.put(R.layout.recommend_item_layout, LAYOUT_RECOMMENDITEMLAYOUT);
        layoutIdByResId.put(R.layout.recommend_search_item_layout, LAYOUT_RECOMMENDSEARCHITEMLAYOUT);
        layoutIdByResId.put(R.layout.title_item, LAYOUT_TITLEITEM);
    }

    /**
     * Builds the binding for one inflated root view. For example, layoutId R.layout.fragment_vip
     * maps to 16, the view's tag must equal "layout/fragment_vip_0", and a WebBinding is returned
     * over bindingComponent and view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Unknown resource ids come back as 0 from the sparse array, fail the positive check, and
        // skip straight to the null return without any tag check.
        int localizedLayoutId = layoutIdByResId.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read before the switch, so a known layout whose root view has no tag
            // fails here with RuntimeException rather than inside a case.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag by exact string equality, so a tag with another name or
            // suffix throws IllegalArgumentException naming the layout and the tag received. No
            // case falls through, since each either returns or throws.
            switch(localizedLayoutId) {
                // The binding class names do not follow the layout names, so this switch is what
                // pairs each layout with its class; here activity_control gets ConstraintBinding.
                case  LAYOUT_ACTIVITYCONTROL: {
                    if("layout/activity_control_0".equals(tag)) {
                        return new ConstraintBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_control is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGAME: {
                    if("layout/activity_game_0".equals(tag)) {
                        return new LinearBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_game is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGAMEDETAIL: {
                    if("layout/activity_game_detail_0".equals(tag)) {
                        return new GameDetailFullBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_game_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGAMERANKMORE: {
                    if("layout/activity_game_rank_more_0".equals(tag)) {
                        return new GameCenterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_game_rank_more is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGAMERECOMMEND: {
                    if("layout/activity_game_recommend_0".equals(tag)) {
                        return new GameCenterPanelBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_game_recommend is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGAMESEARCH: {
                    if("layout/activity_game_search_0".equals(tag)) {
                        return new SearchLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_game_search is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYGAMETIMEDETAIL: {
                    if("layout/activity_game_time_detail_0".equals(tag)) {
                        return new GameDetailContentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_game_time_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHALL: {
                    if("layout/activity_hall_0".equals(tag)) {
                        return new VideoPlayerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_hall is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTANDROID: {
                    if("layout/fragment_android_0".equals(tag)) {
                        return new ConstraintRootBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_android is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGAMECENTER: {
                    if("layout/fragment_game_center_0".equals(tag)) {
                        return new GamePagerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_game_center is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGAMEPAD: {
                    if("layout/fragment_game_pad_0".equals(tag)) {
                        return new SimpleRootBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_game_pad is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGAMEPC: {
                    if("layout/fragment_game_pc_0".equals(tag)) {
                        return new GameListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_game_pc is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGAMEPHONE: {
                    if("layout/fragment_game_phone_0".equals(tag)) {
                        return new SettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_game_phone is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPHONENEW: {
                    if("layout/fragment_phone_new_0".equals(tag)) {
                        return new SwitchBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_phone_new is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSETTINGS: {
                    if("layout/fragment_settings_0".equals(tag)) {
                        return new ListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTVIP: {
                    if("layout/fragment_vip_0".equals(tag)) {
                        return new WebBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_vip is invalid. Received: " + tag);
                }
                case  LAYOUT_GAMEPOSTERITEMLAYOUT: {
                    if("layout/game_poster_item_layout_0".equals(tag)) {
                        return new PosterBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for game_poster_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_HOMERECOMMENDMOREITEMLAYOUT: {
                    if("layout/home_recommend_more_item_layout_0".equals(tag)) {
                        return new MoreRecommendBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for home_recommend_more_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_RECOMMENDGAMEITEMLAYOUT: {
                    if("layout/recommend_game_item_layout_0".equals(tag)) {
                        return new DialogLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for recommend_game_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_RECOMMENDITEMLAYOUT: {
                    if("layout/recommend_item_layout_0".equals(tag)) {
                        return new RecommendAppItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for recommend_item_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_RECOMMENDSEARCHITEMLAYOUT: {
                    if("layout/recommend_search_item_layout_0".equals(tag)) {
                        return new GameDetailBinding3(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for recommend_search_item_layout is invalid. Received: " + tag);
                }
                // title_item, constant 22, is the last case; a newly registered layout needs its
                // own case here as well as its table entries.
                case  LAYOUT_TITLEITEM: {
                    if("layout/title_item_0".equals(tag)) {
                        return new LinearItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for title_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for ids absent from layoutIdByResId, because every constant from 1 to 22
        // has a case that returns or throws. A null result tells the caller this mapper has no
        // binding for the id.
        return null;
    }

    /**
     * Multi-root variant. A null or empty array returns null at once. Otherwise, for a known
     * layout, only the first view's tag is checked for null, and every path that does not throw
     * ends in null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // Same sparse-array lookup as the single-view method, where 0 means unknown and skips the
        // tag check.
        int localizedLayoutId = layoutIdByResId.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Turns a root view's tag back into its layout resource id, answering 0 for a null or
     * unregistered tag.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIdByTag.get(tag);
        // The null test is needed because unboxing a null Integer for the int return would throw
        // NullPointerException. An unknown tag such as "layout/foo_0" therefore yields 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the variable name for a binding id from BrIdMap; for example, 4 gives "viewModel".
     * Ids outside 0 to 5 give null, as SparseArray.get does for missing keys.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return BrIdMap.brIdNames.get(localId);
    }

    /**
     * Lists the other mappers to consult alongside this one, in a fixed order: the androidx
     * baseAdapters mapper first, then the DataBinderMapperImpl imported from another package. A
     * new list, sized for its two entries, is built on each call.
     */
    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new DataBinderMapperImpl());
        return result;
    }

    /**
     * Table from binding-variable id to name, sized for its six entries. Id 0 is "_all", and ids 1
     * to 5 name the variables in alphabetical order.
     */
    public static class BrIdMap {
        public static final SparseArray<String> brIdNames;
        static {
            brIdNames = new SparseArray<String>(6);
            brIdNames.put(0, "_all");
            brIdNames.put(1, "bean");
            brIdNames.put(2, "click");
            brIdNames.put(3, "clickProxy");
            brIdNames.put(4, "viewModel");
            brIdNames.put(5, "vm");
        }
    }

    /**
     * Reverse table from tag string to layout resource id, read by getLayoutId and holding 22
     * entries. Its keys must match the strings tested in getDataBinder character for character, or
     * a view could be bound but not found by its tag, or the reverse.
     */
    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIdByTag;
        static {
            layoutIdByTag = new HashMap<String, Integer>(22);
            layoutIdByTag.put("layout/activity_control_0", R.layout.activity_control);
            layoutIdByTag.put("layout/activity_game_0", R.layout.activity_game);
            layoutIdByTag.put("layout/activity_game_detail_0", R.layout.activity_game_detail);
            layoutIdByTag.put("layout/activity_game_rank_more_0", R.layout.activity_game_rank_more);
            layoutIdByTag.put("layout/activity_game_recommend_0", R.layout.activity_game_recommend);
            layoutIdByTag.put("layout/activity_game_search_0", R.layout.activity_game_search);
            layoutIdByTag.put("layout/activity_game_time_detail_0", R.layout.activity_game_time_detail);
            layoutIdByTag.put("layout/activity_hall_0", R.layout.activity_hall);
            layoutIdByTag.put("layout/fragment_android_0", R.layout.fragment_android);
            layoutIdByTag.put("layout/fragment_game_center_0", R.layout.fragment_game_center);
            layoutIdByTag.put("layout/fragment_game_pad_0", R.layout.fragment_game_pad);
            layoutIdByTag.put("layout/fragment_game_pc_0", R.layout.fragment_game_pc);
            layoutIdByTag.put("layout/fragment_game_phone_0", R.layout.fragment_game_phone);
            layoutIdByTag.put("layout/fragment_phone_new_0", R.layout.fragment_phone_new);
            layoutIdByTag.put("layout/fragment_settings_0", R.layout.fragment_settings);
            layoutIdByTag.put("layout/fragment_vip_0", R.layout.fragment_vip);
            layoutIdByTag.put("layout/game_poster_item_layout_0", R.layout.game_poster_item_layout);
            layoutIdByTag.put("layout/home_recommend_more_item_layout_0", R.layout.home_recommend_more_item_layout);
            layoutIdByTag.put("layout/recommend_game_item_layout_0", R.layout.recommend_game_item_layout);
            layoutIdByTag.put("layout/recommend_item_layout_0", R.layout.recommend_item_layout);
            layoutIdByTag.put("layout/recommend_search_item_layout_0", R.layout.recommend_search_item_layout);
            layoutIdByTag.put("layout/title_item_0", R.layout.title_item);
        }
    }
}
