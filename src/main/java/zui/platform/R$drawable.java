/*
 * Maps names to fixed int values: each public static final int below is a compile-time constant,
 * so javac copies its value into every class that refers to it instead of reading this class at
 * run time. The values rise strictly in the same alphabetical order as the names, which keeps
 * every value distinct, but they skip numbers in places, so an entry cannot be found by counting.
 * Several families share a stem and differ only by a numeric frame suffix or by a _dark, _legion,
 * _alpha or _12 suffix, and the spacing between related values differs from family to family. The
 * class holds no other state and has no methods.
 */
package zui.platform;

/**
 * Declared final, so it cannot be subclassed; with no constructor written, Java supplies a public
 * no-argument one, but an instance would carry nothing because every member is static. The $ is an
 * ordinary identifier character here, so callers name the class as R$drawable in full. Because the
 * fields are constant variables, a changed value only reaches code compiled after the change;
 * classes built earlier keep the old number baked in, while a reflective read by field name, such
 * as through Class.getField, sees the current value from this class.
 */
public final class R$drawable {
    /**
     * The first entry holds the smallest value, 2131230727, and the last entry in the class holds
     * the largest, 2131231554. The 530 fields therefore fit in a span of 828 possible values, all
     * positive and about sixteen million below Integer.MAX_VALUE, so adding small offsets to any
     * of them cannot overflow an int.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    /**
     * The two frame-numbered check entries are adjacent, 2131230732 for 000 and 2131230733 for
     * 015, yet the skip before them, from 2131230730 to 2131230732, shows the values are not
     * dense; adding one to the preceding check entry would land on a number that no field here
     * holds.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    /**
     * The radio entries repeat the check layout: the plain radio entry is 2131230736, and its
     * frames 000 and 015 follow at 2131230738 and 2131230739, again after a one-value skip.
     */
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * Only two switch frames appear in this family, 00001 and 00012, at the consecutive values
     * 2131230740 and 2131230741. The numeric suffixes therefore do not match the distance between
     * values: the suffixes differ by 11 while the values differ by 1.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    /**
     * abc_vector_test closes the abc_ run at 2131230812, and the dialog entries continue straight
     * on from 2131230813 with no gap, so the boundary between name prefixes shows only in the
     * names, not in the numbers.
     */
    public static final int abc_vector_test = 2131230812;
    public static final int action_dialog_background_zui = 2131230813;
    public static final int actionbar_background_zui = 2131230814;
    public static final int actionbar_tabview_bg_zui = 2131230815;
    public static final int actiondlg_2btns_bg_zui = 2131230816;
    public static final int actiondlg_background_zui = 2131230817;
    public static final int actiondlg_btn_bg_normal_zui = 2131230818;
    public static final int actiondlg_btn_bg_pressed_zui = 2131230819;
    public static final int actiondlg_btn_bg_zui = 2131230820;
    public static final int actiondlg_btn_cancel_background_zui = 2131230821;
    public static final int actiondlg_btn_cancel_pressed_zui = 2131230822;
    public static final int actiondlg_btn_cancel_selector_zui = 2131230823;
    public static final int alphabetic_index_bar_hint_bg = 2131230824;
    /**
     * After alphabetic_index_bar_hint_bg at 2131230824 the values jump to 2131230834 for
     * bottom_bar_background, a skip of ten. Within the bottom_ group there is one more
     * single-value skip, between bottom_bar_item_shine_bg at 2131230838 and bottom_menu at
     * 2131230840.
     */
    public static final int bottom_bar_background = 2131230834;
    public static final int bottom_bar_divider = 2131230835;
    public static final int bottom_bar_item_bg = 2131230836;
    public static final int bottom_bar_item_shine = 2131230837;
    public static final int bottom_bar_item_shine_bg = 2131230838;
    public static final int bottom_menu = 2131230840;
    public static final int bottom_menu_focused = 2131230841;
    public static final int bottom_menu_image = 2131230842;
    public static final int bottom_tabbar_divider = 2131230843;
    public static final int bottom_toolbar_divider = 2131230844;
    public static final int btn_background_at_list_zui = 2131230845;
    public static final int btn_background_default_zui = 2131230846;
    public static final int btn_borderless_zui = 2131230847;
    /**
     * The check animation entries come in pairs where the _dark name sits one above its plain
     * twin, for example 2131230848 and 2131230849. The disabled and focused-disabled entries keep
     * the same pairing.
     */
    public static final int btn_check_anim_zui = 2131230848;
    public static final int btn_check_anim_zui_dark = 2131230849;
    public static final int btn_check_disabled_zui = 2131230850;
    public static final int btn_check_disabled_zui_dark = 2131230851;
    public static final int btn_check_focused_disabled_zui = 2131230852;
    public static final int btn_check_focused_disabled_zui_dark = 2131230853;
    /**
     * Frames 000 through 009 interleave plain and _dark entries, so plain frame n is 2131230854 +
     * 2n and its _dark twin is one more; for frame 009 that gives 2131230872 and 2131230873.
     * Stepping through frames by adding 1 to the 000 value would alternate between the two sets
     * instead of advancing a frame.
     */
    public static final int btn_check_to_on_mtrl_zui_000 = 2131230854;
    public static final int btn_check_to_on_mtrl_zui_000_dark = 2131230855;
    public static final int btn_check_to_on_mtrl_zui_001 = 2131230856;
    public static final int btn_check_to_on_mtrl_zui_001_dark = 2131230857;
    public static final int btn_check_to_on_mtrl_zui_002 = 2131230858;
    public static final int btn_check_to_on_mtrl_zui_002_dark = 2131230859;
    public static final int btn_check_to_on_mtrl_zui_003 = 2131230860;
    public static final int btn_check_to_on_mtrl_zui_003_dark = 2131230861;
    public static final int btn_check_to_on_mtrl_zui_004 = 2131230862;
    public static final int btn_check_to_on_mtrl_zui_004_dark = 2131230863;
    public static final int btn_check_to_on_mtrl_zui_005 = 2131230864;
    public static final int btn_check_to_on_mtrl_zui_005_dark = 2131230865;
    public static final int btn_check_to_on_mtrl_zui_006 = 2131230866;
    public static final int btn_check_to_on_mtrl_zui_006_dark = 2131230867;
    public static final int btn_check_to_on_mtrl_zui_007 = 2131230868;
    public static final int btn_check_to_on_mtrl_zui_007_dark = 2131230869;
    public static final int btn_check_to_on_mtrl_zui_008 = 2131230870;
    public static final int btn_check_to_on_mtrl_zui_008_dark = 2131230871;
    public static final int btn_check_to_on_mtrl_zui_009 = 2131230872;
    public static final int btn_check_to_on_mtrl_zui_009_dark = 2131230873;
    public static final int btn_default_mtrl_shape = 2131230878;
    public static final int btn_dialog_zui = 2131230879;
    public static final int btn_dialog_zui_dark = 2131230880;
    /**
     * Unlike the check animation entry, btn_radio_anim_zui has no _dark entry beside it, and the
     * value skips from 2131230880 to 2131230882 just before it; the disabled entry that follows
     * does keep a _dark twin.
     */
    public static final int btn_radio_anim_zui = 2131230882;
    public static final int btn_radio_disabled_zui = 2131230883;
    public static final int btn_radio_disabled_zui_dark = 2131230884;
    /**
     * Radio frames follow the same stride-two rule as the check frames, from 000 at 2131230889 to
     * 008 at 2131230905 with its _dark twin at 2131230906. Frame 009 at 2131230907 stands alone,
     * so the formula 2131230889 + 2n holds for n up to 9, while a _dark twin exists only for n up
     * to 8.
     */
    public static final int btn_radio_to_on_mtrl_zui_000 = 2131230889;
    public static final int btn_radio_to_on_mtrl_zui_000_dark = 2131230890;
    public static final int btn_radio_to_on_mtrl_zui_001 = 2131230891;
    public static final int btn_radio_to_on_mtrl_zui_001_dark = 2131230892;
    public static final int btn_radio_to_on_mtrl_zui_002 = 2131230893;
    public static final int btn_radio_to_on_mtrl_zui_002_dark = 2131230894;
    public static final int btn_radio_to_on_mtrl_zui_003 = 2131230895;
    public static final int btn_radio_to_on_mtrl_zui_003_dark = 2131230896;
    public static final int btn_radio_to_on_mtrl_zui_004 = 2131230897;
    public static final int btn_radio_to_on_mtrl_zui_004_dark = 2131230898;
    public static final int btn_radio_to_on_mtrl_zui_005 = 2131230899;
    public static final int btn_radio_to_on_mtrl_zui_005_dark = 2131230900;
    public static final int btn_radio_to_on_mtrl_zui_006 = 2131230901;
    public static final int btn_radio_to_on_mtrl_zui_006_dark = 2131230902;
    public static final int btn_radio_to_on_mtrl_zui_007 = 2131230903;
    public static final int btn_radio_to_on_mtrl_zui_007_dark = 2131230904;
    public static final int btn_radio_to_on_mtrl_zui_008 = 2131230905;
    public static final int btn_radio_to_on_mtrl_zui_008_dark = 2131230906;
    public static final int btn_radio_to_on_mtrl_zui_009 = 2131230907;
    /**
     * Switch frames 00000 to 00022 are one value apart except at the two ends: 00000 has a _legion
     * entry right after it, which pushes 00001 to 2131230910, and 00022 at 2131230931 is followed
     * by its own _legion entry at 2131230932. So for n from 1 to 22, frame n is 2131230909 + n;
     * frame 0 does not fit that formula because its _legion twin takes 2131230909.
     */
    public static final int btn_switch_to_on_mtrl_zui_00000 = 2131230908;
    public static final int btn_switch_to_on_mtrl_zui_00000_legion = 2131230909;
    public static final int btn_switch_to_on_mtrl_zui_00001 = 2131230910;
    public static final int btn_switch_to_on_mtrl_zui_00002 = 2131230911;
    public static final int btn_switch_to_on_mtrl_zui_00003 = 2131230912;
    public static final int btn_switch_to_on_mtrl_zui_00004 = 2131230913;
    public static final int btn_switch_to_on_mtrl_zui_00005 = 2131230914;
    public static final int btn_switch_to_on_mtrl_zui_00006 = 2131230915;
    public static final int btn_switch_to_on_mtrl_zui_00007 = 2131230916;
    public static final int btn_switch_to_on_mtrl_zui_00008 = 2131230917;
    public static final int btn_switch_to_on_mtrl_zui_00009 = 2131230918;
    public static final int btn_switch_to_on_mtrl_zui_00010 = 2131230919;
    public static final int btn_switch_to_on_mtrl_zui_00011 = 2131230920;
    public static final int btn_switch_to_on_mtrl_zui_00012 = 2131230921;
    public static final int btn_switch_to_on_mtrl_zui_00013 = 2131230922;
    public static final int btn_switch_to_on_mtrl_zui_00014 = 2131230923;
    public static final int btn_switch_to_on_mtrl_zui_00015 = 2131230924;
    public static final int btn_switch_to_on_mtrl_zui_00016 = 2131230925;
    public static final int btn_switch_to_on_mtrl_zui_00017 = 2131230926;
    public static final int btn_switch_to_on_mtrl_zui_00018 = 2131230927;
    public static final int btn_switch_to_on_mtrl_zui_00019 = 2131230928;
    public static final int btn_switch_to_on_mtrl_zui_00020 = 2131230929;
    public static final int btn_switch_to_on_mtrl_zui_00021 = 2131230930;
    public static final int btn_switch_to_on_mtrl_zui_00022 = 2131230931;
    public static final int btn_switch_to_on_mtrl_zui_00022_legion = 2131230932;
    /**
     * Each colored button entry has a _12 twin one value higher, 2131230933 and 2131230934 for the
     * big one and 2131230935 and 2131230936 for the small one. The normal button entries at
     * 2131230940 and 2131230941 have no _12 twin, and two values are skipped after the focus
     * entry.
     */
    public static final int button_colored_big_background_zui = 2131230933;
    public static final int button_colored_big_background_zui_12 = 2131230934;
    public static final int button_colored_small_background_zui = 2131230935;
    public static final int button_colored_small_background_zui_12 = 2131230936;
    public static final int button_focus_not_press_background_zui = 2131230937;
    public static final int button_normal_big_background_zui = 2131230940;
    public static final int button_normal_small_background_zui = 2131230941;
    /**
     * The dash divider entries start after the widest skip so far, from 2131230941 to 2131231023,
     * a difference of 82, so the values give no hint of how many names lie between neighbouring
     * entries.
     */
    public static final int dash_divider = 2131231023;
    public static final int dash_divider_preference = 2131231024;
    /**
     * The dialog entries mostly pair a plain name with a _dark name one value above it, such as
     * 2131231038 and 2131231039 for the list divider. dialog_background_radius_zui at 2131231035
     * is the one entry in this group without a twin.
     */
    public static final int dialog_background_radius_zui = 2131231035;
    public static final int dialog_background_zui = 2131231036;
    public static final int dialog_background_zui_dark = 2131231037;
    public static final int dialog_list_divider_zui = 2131231038;
    public static final int dialog_list_divider_zui_dark = 2131231039;
    public static final int dialog_list_selector_background_focused_zui = 2131231040;
    public static final int dialog_list_selector_background_focused_zui_dark = 2131231041;
    public static final int dialog_list_selector_background_zui = 2131231042;
    public static final int dialog_list_selector_background_zui_dark = 2131231043;
    public static final int dialog_list_selector_zui = 2131231044;
    public static final int dialog_list_selector_zui_dark = 2131231045;
    /**
     * The edit text entries keep the plain-then-_dark order across 2131231048 to 2131231051,
     * covering an error background and a base entry, each with its twin.
     */
    public static final int edit_text_error_bg_zui = 2131231048;
    public static final int edit_text_error_bg_zui_dark = 2131231049;
    public static final int edit_text_zui = 2131231050;
    public static final int edit_text_zui_dark = 2131231051;
    /**
     * Four fastscroll entries and the float dialog mask take five consecutive values, 2131231053
     * to 2131231057, after which the values skip to 2131231095 for the ic_ group.
     */
    public static final int fastscroll_thumb_default_zui = 2131231053;
    public static final int fastscroll_thumb_pressed_zui = 2131231054;
    public static final int fastscroll_thumb_zui = 2131231055;
    public static final int fastscroll_track_zui = 2131231056;
    public static final int float_dialog_mask_window_bg = 2131231057;
    /**
     * Among the ic_ entries, names with and without a color_ infix are separate constants with
     * different values, for example ic_ab_back_zui at 2131231095 and ic_color_ab_back_zui at
     * 2131231105. Swapping one name for the other in calling code changes which value is passed.
     */
    public static final int ic_ab_back_zui = 2131231095;
    public static final int ic_ab_back_zui_horizontal = 2131231096;
    public static final int ic_back_zui = 2131231099;
    public static final int ic_clear_api_pressed_zui = 2131231101;
    public static final int ic_clear_api_zui = 2131231102;
    public static final int ic_clear_zui = 2131231103;
    public static final int ic_color_ab_back_zui = 2131231105;
    public static final int ic_color_clear_api_pressed_zui = 2131231106;
    public static final int ic_color_clear_api_zui = 2131231107;
    public static final int ic_color_clear_zui = 2131231108;
    public static final int ic_color_home_back_normal_zui = 2131231109;
    public static final int ic_color_home_back_pressed_zui = 2131231110;
    public static final int ic_color_menu_moreoverflow_normal_zui = 2131231111;
    public static final int ic_color_menu_moreoverflow_pressed_zui = 2131231112;
    public static final int ic_color_menu_moreoverflow_zui = 2131231113;
    /**
     * ic_commit_search_api_mtrl_alpha at 2131231114 and abc_ic_commit_search_api_mtrl_alpha at
     * 2131230751 differ only by prefix, but they are distinct fields with distinct values.
     */
    public static final int ic_commit_search_api_mtrl_alpha = 2131231114;
    public static final int ic_commit_search_api_zui = 2131231115;
    public static final int ic_go_search_api_zui = 2131231139;
    public static final int ic_home_back_normal_zui = 2131231140;
    public static final int ic_home_back_pressed_zui = 2131231141;
    public static final int ic_menu_moreoverflow_normal_zui = 2131231152;
    public static final int ic_menu_moreoverflow_pressed_zui = 2131231153;
    public static final int ic_menu_moreoverflow_zui = 2131231154;
    public static final int ic_search_api_zui = 2131231175;
    public static final int ic_tether_password_visible_zui = 2131231176;
    public static final int ic_tether_password_zui = 2131231177;
    public static final int ic_voice_search_api_zui = 2131231179;
    public static final int item_background_borderless_zui = 2131231185;
    public static final int item_background_not_transparent_zui = 2131231186;
    public static final int item_background_zui = 2131231187;
    /**
     * The eleven keyboardviewx entries occupy 2131231188 to 2131231198 with no gaps, in
     * alphabetical order of their suffixes. Related names are therefore not always adjacent:
     * btn_keyboard_capslock is 2131231188 while capslock_normal is 2131231193.
     */
    public static final int keyboardviewx_btn_keyboard_capslock = 2131231188;
    public static final int keyboardviewx_btn_keyboard_delete = 2131231189;
    public static final int keyboardviewx_btn_keyboard_key = 2131231190;
    public static final int keyboardviewx_btn_keyboard_whitespace_big = 2131231191;
    public static final int keyboardviewx_btn_keyboard_whitespace_small = 2131231192;
    public static final int keyboardviewx_capslock_normal = 2131231193;
    public static final int keyboardviewx_capslock_press = 2131231194;
    public static final int keyboardviewx_delete_normal = 2131231195;
    public static final int keyboardviewx_delete_press = 2131231196;
    public static final int keyboardviewx_white_space_big = 2131231197;
    public static final int keyboardviewx_white_space_small = 2131231198;
    /**
     * The list entries run without gaps from 2131231204 to 2131231212, and only the selector
     * background and the focused selector carry a _dark twin.
     */
    public static final int list_divider_horizontal_zui = 2131231204;
    public static final int list_divider_zui = 2131231205;
    public static final int list_selector_background_focused_zui = 2131231206;
    public static final int list_selector_background_zui = 2131231207;
    public static final int list_selector_background_zui_dark = 2131231208;
    public static final int list_selector_focused_zui = 2131231209;
    public static final int list_selector_focused_zui_dark = 2131231210;
    public static final int list_selector_zui = 2131231211;
    public static final int listview_divider_zui = 2131231212;
    /**
     * The loading frames alternate plain and _legion names for frames 000 to 044, giving plain
     * frame n the value 2131231213 + 2n and its _legion twin one more. Frame 044 works out to
     * 2131231301, and its twin to 2131231302.
     */
    public static final int loading_large_rotate_000 = 2131231213;
    public static final int loading_large_rotate_000_legion = 2131231214;
    public static final int loading_large_rotate_001 = 2131231215;
    public static final int loading_large_rotate_001_legion = 2131231216;
    public static final int loading_large_rotate_002 = 2131231217;
    public static final int loading_large_rotate_002_legion = 2131231218;
    public static final int loading_large_rotate_003 = 2131231219;
    public static final int loading_large_rotate_003_legion = 2131231220;
    public static final int loading_large_rotate_004 = 2131231221;
    public static final int loading_large_rotate_004_legion = 2131231222;
    public static final int loading_large_rotate_005 = 2131231223;
    public static final int loading_large_rotate_005_legion = 2131231224;
    public static final int loading_large_rotate_006 = 2131231225;
    public static final int loading_large_rotate_006_legion = 2131231226;
    public static final int loading_large_rotate_007 = 2131231227;
    public static final int loading_large_rotate_007_legion = 2131231228;
    public static final int loading_large_rotate_008 = 2131231229;
    public static final int loading_large_rotate_008_legion = 2131231230;
    public static final int loading_large_rotate_009 = 2131231231;
    public static final int loading_large_rotate_009_legion = 2131231232;
    public static final int loading_large_rotate_010 = 2131231233;
    public static final int loading_large_rotate_010_legion = 2131231234;
    public static final int loading_large_rotate_011 = 2131231235;
    public static final int loading_large_rotate_011_legion = 2131231236;
    public static final int loading_large_rotate_012 = 2131231237;
    public static final int loading_large_rotate_012_legion = 2131231238;
    public static final int loading_large_rotate_013 = 2131231239;
    public static final int loading_large_rotate_013_legion = 2131231240;
    public static final int loading_large_rotate_014 = 2131231241;
    public static final int loading_large_rotate_014_legion = 2131231242;
    public static final int loading_large_rotate_015 = 2131231243;
    public static final int loading_large_rotate_015_legion = 2131231244;
    public static final int loading_large_rotate_016 = 2131231245;
    public static final int loading_large_rotate_016_legion = 2131231246;
    public static final int loading_large_rotate_017 = 2131231247;
    public static final int loading_large_rotate_017_legion = 2131231248;
    public static final int loading_large_rotate_018 = 2131231249;
    public static final int loading_large_rotate_018_legion = 2131231250;
    public static final int loading_large_rotate_019 = 2131231251;
    public static final int loading_large_rotate_019_legion = 2131231252;
    public static final int loading_large_rotate_020 = 2131231253;
    public static final int loading_large_rotate_020_legion = 2131231254;
    public static final int loading_large_rotate_021 = 2131231255;
    public static final int loading_large_rotate_021_legion = 2131231256;
    public static final int loading_large_rotate_022 = 2131231257;
    public static final int loading_large_rotate_022_legion = 2131231258;
    public static final int loading_large_rotate_023 = 2131231259;
    public static final int loading_large_rotate_023_legion = 2131231260;
    public static final int loading_large_rotate_024 = 2131231261;
    public static final int loading_large_rotate_024_legion = 2131231262;
    public static final int loading_large_rotate_025 = 2131231263;
    public static final int loading_large_rotate_025_legion = 2131231264;
    public static final int loading_large_rotate_026 = 2131231265;
    public static final int loading_large_rotate_026_legion = 2131231266;
    public static final int loading_large_rotate_027 = 2131231267;
    public static final int loading_large_rotate_027_legion = 2131231268;
    public static final int loading_large_rotate_028 = 2131231269;
    public static final int loading_large_rotate_028_legion = 2131231270;
    public static final int loading_large_rotate_029 = 2131231271;
    public static final int loading_large_rotate_029_legion = 2131231272;
    public static final int loading_large_rotate_030 = 2131231273;
    public static final int loading_large_rotate_030_legion = 2131231274;
    public static final int loading_large_rotate_031 = 2131231275;
    public static final int loading_large_rotate_031_legion = 2131231276;
    public static final int loading_large_rotate_032 = 2131231277;
    public static final int loading_large_rotate_032_legion = 2131231278;
    public static final int loading_large_rotate_033 = 2131231279;
    public static final int loading_large_rotate_033_legion = 2131231280;
    public static final int loading_large_rotate_034 = 2131231281;
    public static final int loading_large_rotate_034_legion = 2131231282;
    public static final int loading_large_rotate_035 = 2131231283;
    public static final int loading_large_rotate_035_legion = 2131231284;
    public static final int loading_large_rotate_036 = 2131231285;
    public static final int loading_large_rotate_036_legion = 2131231286;
    public static final int loading_large_rotate_037 = 2131231287;
    public static final int loading_large_rotate_037_legion = 2131231288;
    public static final int loading_large_rotate_038 = 2131231289;
    public static final int loading_large_rotate_038_legion = 2131231290;
    public static final int loading_large_rotate_039 = 2131231291;
    public static final int loading_large_rotate_039_legion = 2131231292;
    public static final int loading_large_rotate_040 = 2131231293;
    public static final int loading_large_rotate_040_legion = 2131231294;
    public static final int loading_large_rotate_041 = 2131231295;
    public static final int loading_large_rotate_041_legion = 2131231296;
    public static final int loading_large_rotate_042 = 2131231297;
    public static final int loading_large_rotate_042_legion = 2131231298;
    public static final int loading_large_rotate_043 = 2131231299;
    public static final int loading_large_rotate_043_legion = 2131231300;
    public static final int loading_large_rotate_044 = 2131231301;
    public static final int loading_large_rotate_044_legion = 2131231302;
    /**
     * From frame 045 on there is no _legion twin, so frames advance by one: frame n is 2131231303
     * + (n − 45), which makes frame 119 equal 2131231377. No single offset formula covers all 120
     * frames; code that derives a frame value must switch formulas at 045.
     */
    public static final int loading_large_rotate_045 = 2131231303;
    public static final int loading_large_rotate_046 = 2131231304;
    public static final int loading_large_rotate_047 = 2131231305;
    public static final int loading_large_rotate_048 = 2131231306;
    public static final int loading_large_rotate_049 = 2131231307;
    public static final int loading_large_rotate_050 = 2131231308;
    public static final int loading_large_rotate_051 = 2131231309;
    public static final int loading_large_rotate_052 = 2131231310;
    public static final int loading_large_rotate_053 = 2131231311;
    public static final int loading_large_rotate_054 = 2131231312;
    public static final int loading_large_rotate_055 = 2131231313;
    public static final int loading_large_rotate_056 = 2131231314;
    public static final int loading_large_rotate_057 = 2131231315;
    public static final int loading_large_rotate_058 = 2131231316;
    public static final int loading_large_rotate_059 = 2131231317;
    public static final int loading_large_rotate_060 = 2131231318;
    public static final int loading_large_rotate_061 = 2131231319;
    public static final int loading_large_rotate_062 = 2131231320;
    public static final int loading_large_rotate_063 = 2131231321;
    public static final int loading_large_rotate_064 = 2131231322;
    public static final int loading_large_rotate_065 = 2131231323;
    public static final int loading_large_rotate_066 = 2131231324;
    public static final int loading_large_rotate_067 = 2131231325;
    public static final int loading_large_rotate_068 = 2131231326;
    public static final int loading_large_rotate_069 = 2131231327;
    public static final int loading_large_rotate_070 = 2131231328;
    public static final int loading_large_rotate_071 = 2131231329;
    public static final int loading_large_rotate_072 = 2131231330;
    public static final int loading_large_rotate_073 = 2131231331;
    public static final int loading_large_rotate_074 = 2131231332;
    public static final int loading_large_rotate_075 = 2131231333;
    public static final int loading_large_rotate_076 = 2131231334;
    public static final int loading_large_rotate_077 = 2131231335;
    public static final int loading_large_rotate_078 = 2131231336;
    public static final int loading_large_rotate_079 = 2131231337;
    public static final int loading_large_rotate_080 = 2131231338;
    public static final int loading_large_rotate_081 = 2131231339;
    public static final int loading_large_rotate_082 = 2131231340;
    public static final int loading_large_rotate_083 = 2131231341;
    public static final int loading_large_rotate_084 = 2131231342;
    public static final int loading_large_rotate_085 = 2131231343;
    public static final int loading_large_rotate_086 = 2131231344;
    public static final int loading_large_rotate_087 = 2131231345;
    public static final int loading_large_rotate_088 = 2131231346;
    public static final int loading_large_rotate_089 = 2131231347;
    public static final int loading_large_rotate_090 = 2131231348;
    public static final int loading_large_rotate_091 = 2131231349;
    public static final int loading_large_rotate_092 = 2131231350;
    public static final int loading_large_rotate_093 = 2131231351;
    public static final int loading_large_rotate_094 = 2131231352;
    public static final int loading_large_rotate_095 = 2131231353;
    public static final int loading_large_rotate_096 = 2131231354;
    public static final int loading_large_rotate_097 = 2131231355;
    public static final int loading_large_rotate_098 = 2131231356;
    public static final int loading_large_rotate_099 = 2131231357;
    public static final int loading_large_rotate_100 = 2131231358;
    public static final int loading_large_rotate_101 = 2131231359;
    public static final int loading_large_rotate_102 = 2131231360;
    public static final int loading_large_rotate_103 = 2131231361;
    public static final int loading_large_rotate_104 = 2131231362;
    public static final int loading_large_rotate_105 = 2131231363;
    public static final int loading_large_rotate_106 = 2131231364;
    public static final int loading_large_rotate_107 = 2131231365;
    public static final int loading_large_rotate_108 = 2131231366;
    public static final int loading_large_rotate_109 = 2131231367;
    public static final int loading_large_rotate_110 = 2131231368;
    public static final int loading_large_rotate_111 = 2131231369;
    public static final int loading_large_rotate_112 = 2131231370;
    public static final int loading_large_rotate_113 = 2131231371;
    public static final int loading_large_rotate_114 = 2131231372;
    public static final int loading_large_rotate_115 = 2131231373;
    public static final int loading_large_rotate_116 = 2131231374;
    public static final int loading_large_rotate_117 = 2131231375;
    public static final int loading_large_rotate_118 = 2131231376;
    public static final int loading_large_rotate_119 = 2131231377;
    /**
     * The notification entries occupy twelve consecutive values, 2131231406 to 2131231417,
     * starting after a skip from the last loading frame at 2131231377.
     */
    public static final int notification_action_background = 2131231406;
    public static final int notification_bg = 2131231407;
    public static final int notification_bg_low = 2131231408;
    public static final int notification_bg_low_normal = 2131231409;
    public static final int notification_bg_low_pressed = 2131231410;
    public static final int notification_bg_normal = 2131231411;
    public static final int notification_bg_normal_pressed = 2131231412;
    public static final int notification_icon_background = 2131231413;
    public static final int notification_template_icon_bg = 2131231414;
    public static final int notification_template_icon_low_bg = 2131231415;
    public static final int notification_tile_bg = 2131231416;
    public static final int notify_panel_notification_icon_bg = 2131231417;
    /**
     * The popup and preference entries sit at 2131231423 to 2131231432 with no gaps. The four card
     * entries sort as bottom, middle, top and whole, so their value order follows the names, not
     * any layout order.
     */
    public static final int popup_background_zui = 2131231423;
    public static final int preference_activitated_background = 2131231424;
    public static final int preference_arrow_zui = 2131231425;
    public static final int preference_category_divider_dark = 2131231426;
    public static final int preference_category_x_bg = 2131231427;
    public static final int preference_item_background_zui = 2131231428;
    public static final int preference_item_card_bottom_bg = 2131231429;
    public static final int preference_item_card_middle_bg = 2131231430;
    public static final int preference_item_card_top_bg = 2131231431;
    public static final int preference_item_card_whole_bg = 2131231432;
    /**
     * Values skip one on each side of progress_bg_horizontal_zui: 2131231432 to 2131231434 before
     * it, and 2131231434 to 2131231436 after it. progress_bg_horizontal_zui and
     * progress_primary_horizontal_zui are therefore not neighbours in value.
     */
    public static final int progress_bg_horizontal_zui = 2131231434;
    public static final int progress_primary_horizontal_zui = 2131231436;
    public static final int progress_secondary_horizontal_zui = 2131231437;
    public static final int progressbar_bg_zui = 2131231438;
    public static final int progressbar_horizontal_zui = 2131231439;
    public static final int progressbar_large_zui = 2131231440;
    public static final int progressbar_loading_zui = 2131231441;
    /**
     * progressbar_loading_zui_legion is the only _legion entry in the progressbar group, one above
     * progressbar_loading_zui at 2131231441.
     */
    public static final int progressbar_loading_zui_legion = 2131231442;
    public static final int progressbar_medium_zui = 2131231443;
    public static final int progressbar_rotate_zui = 2131231444;
    public static final int progressbar_small_zui = 2131231445;
    /**
     * The scrubber entries pair each plain name with a _legion name one above it. Frames 000 to
     * 008 follow 2131231460 + 2n for the plain frame, so frame 008 is 2131231476 and its _legion
     * twin is 2131231477.
     */
    public static final int scrollbar_handle_mtrl_alpha_zui = 2131231455;
    public static final int scrubber_control_focus_mtrl_zui = 2131231456;
    public static final int scrubber_control_focus_mtrl_zui_legion = 2131231457;
    public static final int scrubber_control_to_pressed_disable = 2131231458;
    public static final int scrubber_control_to_pressed_disable_legion = 2131231459;
    public static final int scrubber_control_to_pressed_mtrl_zui_000 = 2131231460;
    public static final int scrubber_control_to_pressed_mtrl_zui_000_legion = 2131231461;
    public static final int scrubber_control_to_pressed_mtrl_zui_001 = 2131231462;
    public static final int scrubber_control_to_pressed_mtrl_zui_001_legion = 2131231463;
    public static final int scrubber_control_to_pressed_mtrl_zui_002 = 2131231464;
    public static final int scrubber_control_to_pressed_mtrl_zui_002_legion = 2131231465;
    public static final int scrubber_control_to_pressed_mtrl_zui_003 = 2131231466;
    public static final int scrubber_control_to_pressed_mtrl_zui_003_legion = 2131231467;
    public static final int scrubber_control_to_pressed_mtrl_zui_004 = 2131231468;
    public static final int scrubber_control_to_pressed_mtrl_zui_004_legion = 2131231469;
    public static final int scrubber_control_to_pressed_mtrl_zui_005 = 2131231470;
    public static final int scrubber_control_to_pressed_mtrl_zui_005_legion = 2131231471;
    public static final int scrubber_control_to_pressed_mtrl_zui_006 = 2131231472;
    public static final int scrubber_control_to_pressed_mtrl_zui_006_legion = 2131231473;
    public static final int scrubber_control_to_pressed_mtrl_zui_007 = 2131231474;
    public static final int scrubber_control_to_pressed_mtrl_zui_007_legion = 2131231475;
    public static final int scrubber_control_to_pressed_mtrl_zui_008 = 2131231476;
    public static final int scrubber_control_to_pressed_mtrl_zui_008_legion = 2131231477;
    /**
     * The four scrubber animation entries cover each mix of plain or _legion with or without _12,
     * at 2131231478 to 2131231481, in the order plain, _12, _legion, _legion_12. From the plain
     * value, _12 therefore adds 1 and _legion adds 2.
     */
    public static final int scrubber_control_zui_anim = 2131231478;
    public static final int scrubber_control_zui_anim_12 = 2131231479;
    public static final int scrubber_control_zui_anim_legion = 2131231480;
    public static final int scrubber_control_zui_anim_legion_12 = 2131231481;
    /**
     * seekbar_track_zui and its _12 twin are adjacent, at 2131231485 and 2131231486, matching the
     * _12 pairing used by the button and scrubber entries.
     */
    public static final int seekbar_track_zui = 2131231485;
    public static final int seekbar_track_zui_12 = 2131231486;
    /**
     * The spinner entries take 2131231507 to 2131231512 without gaps; the two color_ab arrow
     * entries come first only because of alphabetical order.
     */
    public static final int spinner_arrow_color_ab = 2131231507;
    public static final int spinner_arrow_color_ab_pressed = 2131231508;
    public static final int spinner_arrow_pressed_zui = 2131231509;
    public static final int spinner_arrow_zui = 2131231510;
    public static final int spinner_background_zui = 2131231511;
    public static final int spinner_color_ab_background_zui = 2131231512;
    /**
     * Six switch background entries run from 2131231514 to 2131231519. The thumb entries after
     * them pair the disabled off and on states with _legion twins, each one value higher, from
     * 2131231520 to 2131231523.
     */
    public static final int switch_bg_disabled_zui = 2131231514;
    public static final int switch_bg_focused_disabled_zui = 2131231515;
    public static final int switch_bg_focused_pressed_zui = 2131231516;
    public static final int switch_bg_focused_zui = 2131231517;
    public static final int switch_bg_pressed_zui = 2131231518;
    public static final int switch_bg_zui = 2131231519;
    public static final int switch_thumb_disabled_off_zui = 2131231520;
    public static final int switch_thumb_disabled_off_zui_legion = 2131231521;
    public static final int switch_thumb_disabled_on_zui = 2131231522;
    public static final int switch_thumb_disabled_on_zui_legion = 2131231523;
    /**
     * The switch thumb animation set repeats the scrubber animation layout at 2131231526 to
     * 2131231529: plain, _12, _legion, _legion_12, so the same offsets of 1 and 2 apply.
     */
    public static final int switch_thumb_zui_anim = 2131231526;
    public static final int switch_thumb_zui_anim_12 = 2131231527;
    public static final int switch_thumb_zui_anim_legion = 2131231528;
    public static final int switch_thumb_zui_anim_legion_12 = 2131231529;
    /**
     * switch_track_zui at 2131231532 follows a two-value skip after the thumb set, and the three
     * tab entries continue at 2131231533 to 2131231535.
     */
    public static final int switch_track_zui = 2131231532;
    public static final int tab_background_zui = 2131231533;
    public static final int tab_default_background_zui = 2131231534;
    public static final int tab_select_background_zui = 2131231535;
    /**
     * Each text selection handle has an _alpha entry one value below its plain entry, for example
     * 2131231539 and 2131231540 for the left handle, because the _alpha name sorts first.
     */
    public static final int text_cursor_zui = 2131231537;
    public static final int text_select_handle_left_alpha_zui = 2131231539;
    public static final int text_select_handle_left_zui = 2131231540;
    public static final int text_select_handle_middle_alpha_zui = 2131231541;
    public static final int text_select_handle_middle_zui = 2131231542;
    public static final int text_select_handle_right_alpha_zui = 2131231543;
    public static final int text_select_handle_right_zui = 2131231544;
    /**
     * The three search textfield entries take 2131231546 to 2131231548, and the two picker
     * dividers follow at 2131231549 and 2131231550.
     */
    public static final int textfield_search_default_zui = 2131231546;
    public static final int textfield_search_selected_zui = 2131231547;
    public static final int textfield_searchview_zui = 2131231548;
    public static final int time_picker_divider = 2131231549;
    public static final int time_picker_vertical_divider = 2131231550;
    /**
     * The toast frame and the two tooltip frames close the list; tooltip_frame_light at 2131231554
     * is the largest value in the class, 827 above the first entry.
     */
    public static final int toast_frame_zui = 2131231552;
    public static final int tooltip_frame_dark = 2131231553;
    public static final int tooltip_frame_light = 2131231554;
}
