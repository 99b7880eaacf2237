/*
 * Holds 974 public static final int fields on one final class, following Android's R.id pattern of
 * giving integer identifiers symbolic names so code can refer to each by name instead of by a
 * literal. The values form one unbroken run from 2131361792 to 2131362765, rising by exactly one
 * per field in the ASCII order of the field names, so uppercase letters sort before '_' and '_'
 * sorts before lowercase letters. There is no method and no mutable state. Each initializer is a
 * constant expression, so a class that reads a field gets the number fixed into it when that class
 * is compiled, and no call order is involved.
 */
package com.lenovo.legionzone;

/**
 * Marked final and declares no constructor, so Java supplies an implicit public no-argument one.
 * An instance would carry nothing, because every member is static, and code reads the fields
 * through the class name, as in R$id.ALT. Because the fields are constant variables they may serve
 * as case labels in a switch, and since no two values here are equal, a switch listing several of
 * them never hits a duplicate-label error.
 */
public final class R$id {
    /**
     * Lowest value in the class and the base of the whole run: a field's value is 2131361792 plus
     * its zero-based position in the list. So AboutFragment at position 1 is 2131361793, and
     * computerTextSaving at position 209 is 2131362001. The sequence has no gaps and no repeats,
     * which keeps every pair of names distinguishable by value.
     */
    public static final int ALT = 2131361792;
    public static final int AboutFragment = 2131361793;
    /**
     * BOTTOM_END and BOTTOM_START (2131361794, 2131361795) sort ahead of Backward (2131361796)
     * because the order compares character codes. At the second character 'O' is 79 while 'a' is
     * 97, so an all-caps name can land before a capitalised word that shares its first letter.
     */
    public static final int BOTTOM_END = 2131361794;
    public static final int BOTTOM_START = 2131361795;
    public static final int Backward = 2131361796;
    public static final int CTRL = 2131361797;
    public static final int CheckFragment = 2131361798;
    public static final int Clear = 2131361799;
    public static final int FUNCTION = 2131361800;
    /**
     * Forward here (2131361801) and forward further down (2131362106) are two separate fields,
     * because Java names are case-sensitive. Their values differ by 305, so code that picks the
     * wrong spelling compiles without error yet compares against a different number.
     */
    public static final int Forward = 2131361801;
    public static final int Full = 2131361802;
    public static final int Half = 2131361803;
    public static final int META = 2131361804;
    public static final int NO_DEBUG = 2131361805;
    public static final int SHIFT = 2131361806;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 2131361807 to 2131361809. SHOW_PATH comes before
     * SHOW_PROGRESS because at the seventh character 'A' (65) is below 'R' (82).
     */
    public static final int SHOW_ALL = 2131361807;
    public static final int SHOW_PATH = 2131361808;
    public static final int SHOW_PROGRESS = 2131361809;
    public static final int SYM = 2131361810;
    public static final int TOP_END = 2131361811;
    public static final int TOP_START = 2131361812;
    /**
     * First name that starts with a lowercase letter; the 21 names before it, ALT through
     * TOP_START, all start with an uppercase letter, which ASCII places below 'a'. Its value is
     * therefore 2131361792 + 21 = 2131361813, and from here to the end every name starts with a
     * lowercase letter.
     */
    public static final int ac_active = 2131361813;
    public static final int ac_all = 2131361814;
    public static final int ac_all_layout = 2131361815;
    public static final int ac_cancel = 2131361816;
    public static final int ac_name_phone = 2131361817;
    public static final int ac_ok = 2131361818;
    public static final int ac_resend_btn = 2131361819;
    public static final int ac_title = 2131361820;
    public static final int ac_titlelayout = 2131361821;
    public static final int ac_verify_code_etext = 2131361822;
    /**
     * Follows the ten ac_ names, which run from 2131361813 to 2131361822, because at the third
     * character '_' (95) sorts below 'c' (99). accelerate therefore takes 2131361823, even though
     * read as plain words it would come before them.
     */
    public static final int accelerate = 2131361823;
    public static final int accessibility_action_clickable_span = 2131361824;
    /**
     * The 32 numbered custom actions occupy 2131361825 through 2131361856, but their suffixes sort
     * as text, not as numbers. After _0 and _1 come _10 to _19 (2131361827 to 2131361836), and
     * only then _2 at 2131361837. Computing an id as _0 plus n gives the wrong field for every n
     * other than 0 and 1; for n = 2 it yields 2131361827, which is _10.
     */
    public static final int accessibility_custom_action_0 = 2131361825;
    public static final int accessibility_custom_action_1 = 2131361826;
    public static final int accessibility_custom_action_10 = 2131361827;
    public static final int accessibility_custom_action_11 = 2131361828;
    public static final int accessibility_custom_action_12 = 2131361829;
    public static final int accessibility_custom_action_13 = 2131361830;
    public static final int accessibility_custom_action_14 = 2131361831;
    public static final int accessibility_custom_action_15 = 2131361832;
    public static final int accessibility_custom_action_16 = 2131361833;
    public static final int accessibility_custom_action_17 = 2131361834;
    public static final int accessibility_custom_action_18 = 2131361835;
    public static final int accessibility_custom_action_19 = 2131361836;
    public static final int accessibility_custom_action_2 = 2131361837;
    public static final int accessibility_custom_action_20 = 2131361838;
    public static final int accessibility_custom_action_21 = 2131361839;
    public static final int accessibility_custom_action_22 = 2131361840;
    public static final int accessibility_custom_action_23 = 2131361841;
    public static final int accessibility_custom_action_24 = 2131361842;
    public static final int accessibility_custom_action_25 = 2131361843;
    public static final int accessibility_custom_action_26 = 2131361844;
    public static final int accessibility_custom_action_27 = 2131361845;
    public static final int accessibility_custom_action_28 = 2131361846;
    public static final int accessibility_custom_action_29 = 2131361847;
    public static final int accessibility_custom_action_3 = 2131361848;
    /**
     * _3, _30 and _31 are the only names after _29 that begin with '3', so they hold three
     * adjacent values, 2131361848 to 2131361850. The single-digit suffixes _4 to _9 then fill
     * 2131361851 to 2131361856, closing the block.
     */
    public static final int accessibility_custom_action_30 = 2131361849;
    public static final int accessibility_custom_action_31 = 2131361850;
    public static final int accessibility_custom_action_4 = 2131361851;
    public static final int accessibility_custom_action_5 = 2131361852;
    public static final int accessibility_custom_action_6 = 2131361853;
    public static final int accessibility_custom_action_7 = 2131361854;
    public static final int accessibility_custom_action_8 = 2131361855;
    public static final int accessibility_custom_action_9 = 2131361856;
    /**
     * accountName and accountPassword (2131361857, 2131361858) come before account_binding_ok
     * (2131361859). Right after 'account', 'N' (78) and 'P' (80) are lower than '_' (95), so
     * camel-case names sort ahead of underscore names with the same stem. The same rule places the
     * action, iv and tv names below.
     */
    public static final int accountName = 2131361857;
    public static final int accountPassword = 2131361858;
    public static final int account_binding_ok = 2131361859;
    public static final int account_bingding_scrollview = 2131361860;
    public static final int account_binging_edit_account = 2131361861;
    public static final int account_binging_edit_password = 2131361862;
    public static final int account_binging_input_layout = 2131361863;
    public static final int account_logo = 2131361864;
    public static final int accountbinding_title_back = 2131361865;
    public static final int accountbinding_title_layout = 2131361866;
    public static final int accountbinding_title_text = 2131361867;
    /**
     * action0 (2131361868) is the first of the action names because the digit '0' (48) sorts below
     * every letter and below '_'. The camel-case actionDown, actionDownUp and actionUp then fill
     * 2131361869 to 2131361871.
     */
    public static final int action0 = 2131361868;
    public static final int actionDown = 2131361869;
    public static final int actionDownUp = 2131361870;
    public static final int actionUp = 2131361871;
    /**
     * action_bar opens the underscore-led action_ names at 2131361872. A name that is a prefix of
     * another comes first, which is why actionDownUp sits between actionDown and actionUp.
     */
    public static final int action_bar = 2131361872;
    public static final int action_bar_activity_content = 2131361873;
    public static final int action_bar_container = 2131361874;
    public static final int action_bar_root = 2131361875;
    public static final int action_bar_spinner = 2131361876;
    public static final int action_bar_subtitle = 2131361877;
    public static final int action_bar_title = 2131361878;
    public static final int action_container = 2131361879;
    public static final int action_context_bar = 2131361880;
    public static final int action_divider = 2131361881;
    public static final int action_image = 2131361882;
    public static final int action_menu_divider = 2131361883;
    public static final int action_menu_presenter = 2131361884;
    public static final int action_mode_bar = 2131361885;
    public static final int action_mode_bar_stub = 2131361886;
    public static final int action_mode_close_button = 2131361887;
    public static final int action_text = 2131361888;
    /**
     * actions (2131361889) follows every action_ name, the last of which is action_text at
     * 2131361888, because at the seventh character 's' (115) is above '_' (95). Adding or dropping
     * a trailing letter can therefore move a name to a different part of the run.
     */
    public static final int actions = 2131361889;
    public static final int activity_chooser_view_content = 2131361890;
    public static final int activity_control_title_text = 2131361891;
    public static final int activity_game_title_text = 2131361892;
    public static final int add = 2131361893;
    public static final int address_info = 2131361894;
    public static final int alertTitle = 2131361895;
    public static final int alert_dialog_pb_loading = 2131361896;
    public static final int alias_info = 2131361897;
    public static final int aligned = 2131361898;
    /**
     * all (2131361899) precedes allStates (2131361900) and always (2131361901): the bare prefix
     * comes first, and 'S' (83) sorts below 'w' (119).
     */
    public static final int all = 2131361899;
    public static final int allStates = 2131361900;
    public static final int always = 2131361901;
    public static final int ampm = 2131361902;
    public static final int ampm_divider = 2131361903;
    public static final int animateToEnd = 2131361904;
    public static final int animateToStart = 2131361905;
    public static final int antiClockwise = 2131361906;
    public static final int anticipate = 2131361907;
    public static final int asConfigured = 2131361908;
    public static final int async = 2131361909;
    public static final int at_account = 2131361910;
    public static final int auto = 2131361911;
    public static final int autoComplete = 2131361912;
    public static final int autoCompleteToEnd = 2131361913;
    public static final int autoCompleteToStart = 2131361914;
    public static final int avatar_icon = 2131361915;
    public static final int avatar_info = 2131361916;
    /**
     * The seven b_ names hold 2131361917 through 2131361923 and precede backBtn, since '_' (95) is
     * below 'a' (97) at the second character. A one-letter prefix followed by '_' thus sorts ahead
     * of every word that starts with the same letter followed by a lowercase letter.
     */
    public static final int b_account_bindingclearAccountName = 2131361917;
    public static final int b_account_bindingshowPW = 2131361918;
    public static final int b_clearAccountName = 2131361919;
    public static final int b_done = 2131361920;
    public static final int b_findPW = 2131361921;
    public static final int b_login = 2131361922;
    public static final int b_showPW = 2131361923;
    /**
     * backBtn (2131361924) and back_button (2131361925) are adjacent but distinct, since 'B' (66)
     * sorts below '_' (95). Comparing against one of them never matches the other.
     */
    public static final int backBtn = 2131361924;
    public static final int back_button = 2131361925;
    public static final int barrier = 2131361926;
    public static final int base_title_imb = 2131361927;
    public static final int baseline = 2131361928;
    public static final int battery_rank = 2131361929;
    public static final int before_search = 2131361930;
    public static final int beginOnFirstDraw = 2131361931;
    public static final int beginning = 2131361932;
    public static final int bestChoice = 2131361933;
    public static final int binding_text_forgetpwd = 2131361934;
    public static final int birthday_info = 2131361935;
    public static final int blank_tv = 2131361936;
    public static final int blocking = 2131361937;
    public static final int bottom = 2131361938;
    public static final int bottom_toolbar_list = 2131361939;
    public static final int bottombar_item_container = 2131361940;
    public static final int bottombar_item_image = 2131361941;
    public static final int bottombar_item_text = 2131361942;
    public static final int bounce = 2131361943;
    public static final int bounceBoth = 2131361944;
    public static final int bounceEnd = 2131361945;
    public static final int bounceStart = 2131361946;
    /**
     * The five bt_ names (2131361947 to 2131361951) all sort before the btn_ names, which start at
     * btn_activate (2131361952), because at the third character '_' (95) is lower than 'n' (110).
     */
    public static final int bt_common = 2131361947;
    public static final int bt_common_button = 2131361948;
    public static final int bt_login_next_or_login = 2131361949;
    public static final int bt_logout = 2131361950;
    public static final int bt_showPW = 2131361951;
    public static final int btn_activate = 2131361952;
    public static final int btn_agree = 2131361953;
    public static final int btn_cancel = 2131361954;
    public static final int btn_force = 2131361955;
    public static final int button = 2131361956;
    public static final int buttonPanel = 2131361957;
    public static final int button_bar = 2131361958;
    public static final int button_divider = 2131361959;
    public static final int cache_measures = 2131361960;
    public static final int camera_info = 2131361961;
    public static final int cancel_action = 2131361962;
    public static final int cancel_button = 2131361963;
    public static final int carryVelocity = 2131361964;
    public static final int categroy_type = 2131361965;
    public static final int center = 2131361966;
    public static final int center_bg = 2131361967;
    public static final int center_horizontal = 2131361968;
    public static final int center_img = 2131361969;
    public static final int center_vertical = 2131361970;
    public static final int chain = 2131361971;
    public static final int chains = 2131361972;
    public static final int change_keyboardLayout = 2131361973;
    public static final int checkbox = 2131361974;
    public static final int checked = 2131361975;
    public static final int chip = 2131361976;
    /**
     * chip (2131361976) sits before chip1, chip2 and chip3 (2131361977 to 2131361979) because a
     * name that is a prefix of another sorts first. chip_group follows at 2131361980 because '_'
     * (95) is above the digits (48 to 57).
     */
    public static final int chip1 = 2131361977;
    public static final int chip2 = 2131361978;
    public static final int chip3 = 2131361979;
    public static final int chip_group = 2131361980;
    public static final int chronometer = 2131361981;
    public static final int circle_center = 2131361982;
    public static final int clean_history = 2131361983;
    public static final int clear_text = 2131361984;
    public static final int clip_horizontal = 2131361985;
    public static final int clip_vertical = 2131361986;
    public static final int clockwise = 2131361987;
    public static final int closest = 2131361988;
    public static final int collapseActionView = 2131361989;
    public static final int commit_login = 2131361990;
    public static final int common_title_back = 2131361991;
    public static final int common_title_text = 2131361992;
    public static final int community = 2131361993;
    public static final int community_summary = 2131361994;
    public static final int community_title = 2131361995;
    /**
     * computerAllViewsGroup (2131361996) heads the computer names, since 'A' (65) sorts below 'T'
     * (84). The five computerText names, Cpu, Gpu, Noise, Radiating and Saving, take 2131361997
     * through 2131362001 in the alphabetical order of their last word.
     */
    public static final int computerAllViewsGroup = 2131361996;
    public static final int computerTextCpu = 2131361997;
    public static final int computerTextGpu = 2131361998;
    public static final int computerTextNoise = 2131361999;
    public static final int computerTextRadiating = 2131362000;
    public static final int computerTextSaving = 2131362001;
    public static final int confirm_button = 2131362002;
    public static final int constraint = 2131362003;
    public static final int contact_qq = 2131362004;
    public static final int container = 2131362005;
    public static final int content = 2131362006;
    public static final int contentPanel = 2131362007;
    public static final int content_layout = 2131362008;
    public static final int contiguous = 2131362009;
    public static final int continuousVelocity = 2131362010;
    public static final int coordinator = 2131362011;
    public static final int cos = 2131362012;
    public static final int counterclockwise = 2131362013;
    /**
     * The cpu_ names run 2131362014 to 2131362018. In both pairs here the shorter name precedes
     * its extension, cpu_frequency before cpu_frequency_hz and cpu_name before cpu_name_text, so
     * each base and extended identifier differ by exactly one.
     */
    public static final int cpu_frequency = 2131362014;
    public static final int cpu_frequency_hz = 2131362015;
    public static final int cpu_name = 2131362016;
    public static final int cpu_name_text = 2131362017;
    public static final int cpu_temperature = 2131362018;
    public static final int currentState = 2131362019;
    public static final int custom = 2131362020;
    public static final int customPanel = 2131362021;
    public static final int custom_title = 2131362022;
    public static final int cut = 2131362023;
    public static final int dataBinding = 2131362024;
    public static final int date_picker_actions = 2131362025;
    public static final int date_picker_dialog_title = 2131362026;
    public static final int day = 2131362027;
    public static final int decelerate = 2131362028;
    public static final int decelerateAndComplete = 2131362029;
    public static final int decor_content_parent = 2131362030;
    public static final int default_activity_button = 2131362031;
    public static final int default_app_icon = 2131362032;
    public static final int deltaRelative = 2131362033;
    public static final int dependency_ordering = 2131362034;
    public static final int design_bottom_sheet = 2131362035;
    public static final int design_menu_item_action_area = 2131362036;
    public static final int design_menu_item_action_area_stub = 2131362037;
    public static final int design_menu_item_text = 2131362038;
    public static final int design_navigation_view = 2131362039;
    public static final int dialog_button = 2131362040;
    public static final int dimensions = 2131362041;
    public static final int direct = 2131362042;
    public static final int disableHome = 2131362043;
    public static final int disableIntraAutoTransition = 2131362044;
    public static final int disablePostScroll = 2131362045;
    public static final int disableScroll = 2131362046;
    public static final int disjoint = 2131362047;
    public static final int display_info = 2131362048;
    public static final int display_info_text = 2131362049;
    public static final int div_line = 2131362050;
    public static final int divider = 2131362051;
    /**
     * The eight drag names run 2131362052 to 2131362059 in order of the letter after 'drag':
     * Anticlockwise, Clockwise, Down, End, Left, Right, Start, Up. The distance between two of
     * them is just their gap in this alphabetical list; dragUp minus dragDown is 2131362059 −
     * 2131362054 = 5.
     */
    public static final int dragAnticlockwise = 2131362052;
    public static final int dragClockwise = 2131362053;
    public static final int dragDown = 2131362054;
    public static final int dragEnd = 2131362055;
    public static final int dragLeft = 2131362056;
    public static final int dragRight = 2131362057;
    public static final int dragStart = 2131362058;
    public static final int dragUp = 2131362059;
    /**
     * dram names follow drag names because at the fourth character 'm' (109) is above 'g' (103).
     * Within them, dramUsageP (2131362061) precedes dramUsageView (2131362062) because 'P' (80) is
     * below 'V' (86).
     */
    public static final int dramLabel = 2131362060;
    public static final int dramUsageP = 2131362061;
    public static final int dramUsageView = 2131362062;
    public static final int dramValue = 2131362063;
    public static final int dropdown_menu = 2131362064;
    public static final int easeIn = 2131362065;
    public static final int easeInOut = 2131362066;
    public static final int easeOut = 2131362067;
    public static final int east = 2131362068;
    public static final int edit_query = 2131362069;
    public static final int editor = 2131362070;
    public static final int editorPanel = 2131362071;
    public static final int elastic = 2131362072;
    public static final int empty_img_bg = 2131362073;
    /**
     * end, endToStart and end_padder take 2131362074 to 2131362076. The bare name comes first,
     * then the camel-case one, because 'T' (84) sorts below '_' (95).
     */
    public static final int end = 2131362074;
    public static final int endToStart = 2131362075;
    public static final int end_padder = 2131362076;
    public static final int enterAlways = 2131362077;
    public static final int enterAlwaysCollapsed = 2131362078;
    public static final int error_msg = 2131362079;
    /**
     * The eight et_ names take 2131362080 to 2131362087 in the letter order of what follows the
     * prefix, from et_account to et_phonenum. They sort ahead of exitUntilCollapsed (2131362088)
     * because at the second character 't' (116) is below 'x' (120).
     */
    public static final int et_account = 2131362080;
    public static final int et_authen_code = 2131362081;
    public static final int et_common_input = 2131362082;
    public static final int et_countrycity = 2131362083;
    public static final int et_image_code = 2131362084;
    public static final int et_login_or_psw_edit = 2131362085;
    public static final int et_password = 2131362086;
    public static final int et_phonenum = 2131362087;
    public static final int exitUntilCollapsed = 2131362088;
    public static final int expand_activities_button = 2131362089;
    public static final int expanded_menu = 2131362090;
    public static final int fade = 2131362091;
    public static final int feedback = 2131362092;
    public static final int fill = 2131362093;
    public static final int fill_horizontal = 2131362094;
    public static final int fill_vertical = 2131362095;
    public static final int filled = 2131362096;
    public static final int fitToContents = 2131362097;
    public static final int fixed = 2131362098;
    public static final int fl_host_game_center = 2131362099;
    public static final int fl_host_pc_control = 2131362100;
    public static final int fl_host_phone_control = 2131362101;
    public static final int flip = 2131362102;
    public static final int floating = 2131362103;
    public static final int flow_layout = 2131362104;
    public static final int forever = 2131362105;
    public static final int forward = 2131362106;
    public static final int fragment_container_view_tag = 2131362107;
    public static final int frost = 2131362108;
    public static final int gallery_info = 2131362109;
    /**
     * game opens the largest run sharing one prefix. With the 96 game_ names after it and
     * games_view_pager at the end, 98 consecutive values run from 2131362110 to 2131362207, that
     * is 2131362110 + 97.
     */
    public static final int game = 2131362110;
    public static final int game_back = 2131362111;
    public static final int game_child_parent = 2131362112;
    public static final int game_desc = 2131362113;
    /**
     * The 26 game_detail_ names hold 2131362114 through 2131362139. Within them a name and its
     * extension sit side by side, as with game_detail_average_des and game_detail_average_des_line
     * (2131362114, 2131362115). A related title such as game_detail_time_total_title lands
     * wherever its spelling sorts.
     */
    public static final int game_detail_average_des = 2131362114;
    public static final int game_detail_average_des_line = 2131362115;
    public static final int game_detail_bar_chart = 2131362116;
    public static final int game_detail_card = 2131362117;
    public static final int game_detail_des = 2131362118;
    public static final int game_detail_icon = 2131362119;
    public static final int game_detail_image = 2131362120;
    public static final int game_detail_images = 2131362121;
    public static final int game_detail_info = 2131362122;
    public static final int game_detail_install = 2131362123;
    public static final int game_detail_name = 2131362124;
    public static final int game_detail_rate = 2131362125;
    public static final int game_detail_space_line = 2131362126;
    /**
     * game_detail_tab_1 to _3 are 2131362127, 2131362128 and 2131362129. With single-digit
     * suffixes, text order matches numeric order, so tab number n maps to 2131362126 + n; a
     * two-digit suffix would sort between _1 and _2 and break that mapping.
     */
    public static final int game_detail_tab_1 = 2131362127;
    public static final int game_detail_tab_2 = 2131362128;
    public static final int game_detail_tab_3 = 2131362129;
    public static final int game_detail_time_average = 2131362130;
    public static final int game_detail_time_average_title = 2131362131;
    public static final int game_detail_time_bg = 2131362132;
    public static final int game_detail_time_max = 2131362133;
    public static final int game_detail_time_max_title = 2131362134;
    public static final int game_detail_time_title = 2131362135;
    public static final int game_detail_time_total = 2131362136;
    public static final int game_detail_time_total_title = 2131362137;
    public static final int game_detail_title = 2131362138;
    public static final int game_detail_title_text = 2131362139;
    public static final int game_download_recommend = 2131362140;
    public static final int game_download_tx = 2131362141;
    public static final int game_icon = 2131362142;
    public static final int game_info_layout = 2131362143;
    public static final int game_install_times = 2131362144;
    public static final int game_item_bg = 2131362145;
    public static final int game_item_delete = 2131362146;
    public static final int game_item_img = 2131362147;
    public static final int game_item_install = 2131362148;
    public static final int game_item_last_start = 2131362149;
    public static final int game_item_name = 2131362150;
    public static final int game_item_time = 2131362151;
    public static final int game_item_txt = 2131362152;
    public static final int game_iv_back = 2131362153;
    public static final int game_more_rank_company = 2131362154;
    public static final int game_name = 2131362155;
    public static final int game_name_text = 2131362156;
    public static final int game_name_tx = 2131362157;
    public static final int game_pad_item = 2131362158;
    /**
     * The twelve game_pc_ names (2131362159 to 2131362170) come right before the eleven
     * game_phone_ names (2131362171 to 2131362181), because after 'game_p' the letter 'c' (99)
     * sorts below 'h' (104).
     */
    public static final int game_pc_device = 2131362159;
    public static final int game_pc_games = 2131362160;
    public static final int game_pc_group = 2131362161;
    public static final int game_pc_header = 2131362162;
    public static final int game_pc_header_title = 2131362163;
    public static final int game_pc_item = 2131362164;
    public static final int game_pc_line = 2131362165;
    public static final int game_pc_list = 2131362166;
    public static final int game_pc_list_no_game = 2131362167;
    public static final int game_pc_more = 2131362168;
    public static final int game_pc_no_game = 2131362169;
    public static final int game_pc_total_time = 2131362170;
    /**
     * game_phone_total_time (2131362180) and game_phone_total_time_str (2131362181) are adjacent
     * because the first is a prefix of the second. game_pc_total_time is ten values lower, at
     * 2131362170.
     */
    public static final int game_phone_device = 2131362171;
    public static final int game_phone_games_item_group = 2131362172;
    public static final int game_phone_header = 2131362173;
    public static final int game_phone_header_title = 2131362174;
    public static final int game_phone_item = 2131362175;
    public static final int game_phone_item_bottom_bg = 2131362176;
    public static final int game_phone_list = 2131362177;
    public static final int game_phone_more = 2131362178;
    public static final int game_phone_no_game = 2131362179;
    public static final int game_phone_total_time = 2131362180;
    public static final int game_phone_total_time_str = 2131362181;
    /**
     * The twelve game_rank_ names take 2131362182 to 2131362193. game_rank_time (2131362190)
     * before game_rank_time_company (2131362191), and game_rank_title (2131362192) before
     * game_rank_title_text (2131362193), both follow the prefix-first rule.
     */
    public static final int game_rank_bar_chart = 2131362182;
    public static final int game_rank_bg = 2131362183;
    public static final int game_rank_last_start = 2131362184;
    public static final int game_rank_list = 2131362185;
    public static final int game_rank_name = 2131362186;
    public static final int game_rank_no_data = 2131362187;
    public static final int game_rank_num = 2131362188;
    public static final int game_rank_tag_layout = 2131362189;
    public static final int game_rank_time = 2131362190;
    public static final int game_rank_time_company = 2131362191;
    public static final int game_rank_title = 2131362192;
    public static final int game_rank_title_text = 2131362193;
    public static final int game_recommend_list = 2131362194;
    public static final int game_recommend_title = 2131362195;
    public static final int game_recommend_title_text = 2131362196;
    public static final int game_search_list = 2131362197;
    public static final int game_search_title = 2131362198;
    public static final int game_seven_no_data = 2131362199;
    public static final int game_size = 2131362200;
    public static final int game_tab = 2131362201;
    public static final int game_tag_text = 2131362202;
    public static final int game_time_text = 2131362203;
    public static final int game_time_tips = 2131362204;
    public static final int game_time_title_text = 2131362205;
    public static final int game_uninstall_border = 2131362206;
    /**
     * games_view_pager sorts after all game_ names because at the fifth character 's' (115) is
     * above '_' (95). It therefore closes the game run at 2131362207 rather than sitting among
     * those names.
     */
    public static final int games_view_pager = 2131362207;
    public static final int gender_info = 2131362208;
    public static final int ghost_view = 2131362209;
    public static final int ghost_view_holder = 2131362210;
    public static final int glide_custom_view_target_tag = 2131362211;
    /**
     * gone (2131362212), invisible (2131362259) and visible (2131362750) are far apart, and the
     * gaps come only from their spelling. No numeric relation links them, so each has to be
     * compared by name, not by any order or spacing between the values.
     */
    public static final int gone = 2131362212;
    public static final int gpu_frequency = 2131362213;
    public static final int gpu_frequency_hz = 2131362214;
    public static final int gpu_temperature = 2131362215;
    public static final int graph = 2131362216;
    public static final int graph_wrap = 2131362217;
    public static final int groupTitle = 2131362218;
    public static final int group_divider = 2131362219;
    public static final int grouping = 2131362220;
    public static final int groups = 2131362221;
    public static final int guideline = 2131362222;
    public static final int hall_root_view = 2131362223;
    public static final int header_title = 2131362224;
    public static final int headers = 2131362225;
    public static final int hideable = 2131362226;
    public static final int holder = 2131362227;
    public static final int home = 2131362228;
    public static final int homeAsUp = 2131362229;
    /**
     * home (2131362228) and homeAsUp (2131362229) come before the eight home_ names, which start
     * here at 2131362230. The bare prefix sorts first, and 'A' (65) sorts below '_' (95).
     */
    public static final int home_battery_ic = 2131362230;
    public static final int home_battery_num = 2131362231;
    public static final int home_battery_progress_bg = 2131362232;
    public static final int home_center_battery_bg = 2131362233;
    public static final int home_left_btn = 2131362234;
    public static final int home_left_top_line = 2131362235;
    public static final int home_right_btn = 2131362236;
    public static final int home_right_top_line = 2131362237;
    public static final int honorRequest = 2131362238;
    public static final int horizontal_only = 2131362239;
    public static final int hour = 2131362240;
    public static final int icon = 2131362241;
    public static final int iconHint = 2131362242;
    public static final int icon_border = 2131362243;
    public static final int icon_group = 2131362244;
    public static final int icon_shadow = 2131362245;
    public static final int ifRoom = 2131362246;
    public static final int ignore = 2131362247;
    public static final int ignoreRequest = 2131362248;
    public static final int image = 2131362249;
    public static final int img_content = 2131362250;
    public static final int img_divider = 2131362251;
    public static final int img_magnify = 2131362252;
    public static final int immediateStop = 2131362253;
    public static final int included = 2131362254;
    public static final int info = 2131362255;
    public static final int info_shadow = 2131362256;
    public static final int install = 2131362257;
    public static final int install_game = 2131362258;
    public static final int invisible = 2131362259;
    public static final int inward = 2131362260;
    public static final int italic = 2131362261;
    public static final int item_img = 2131362262;
    public static final int item_touch_helper_previous_elevation = 2131362263;
    /**
     * ivComputerConnect and ivQualityComputer (2131362264, 2131362265) precede iv_back
     * (2131362266) because 'C' (67) and 'Q' (81) are below '_' (95). All iv_ names then follow in
     * one block through iv_vip at 2131362291.
     */
    public static final int ivComputerConnect = 2131362264;
    public static final int ivQualityComputer = 2131362265;
    public static final int iv_back = 2131362266;
    public static final int iv_clear = 2131362267;
    public static final int iv_common_img = 2131362268;
    public static final int iv_device_control = 2131362269;
    public static final int iv_home_left_ram_bg = 2131362270;
    public static final int iv_home_right_rom_bg = 2131362271;
    public static final int iv_imag_virfycode = 2131362272;
    public static final int iv_legoin_log = 2131362273;
    public static final int iv_lenovo_logo = 2131362274;
    /**
     * The five iv_login_ names are consecutive, 2131362275 to 2131362279, ordered by the letters
     * of their suffixes. The names beginning iv_le sort ahead of them because at the fifth
     * character 'e' (101) is below 'o' (111).
     */
    public static final int iv_login_facebook = 2131362275;
    public static final int iv_login_google = 2131362276;
    public static final int iv_login_qq = 2131362277;
    public static final int iv_login_sina = 2131362278;
    public static final int iv_login_wechat = 2131362279;
    public static final int iv_my_game = 2131362280;
    public static final int iv_otherlogin_divider_phone = 2131362281;
    public static final int iv_otherlogin_divider_phone1 = 2131362282;
    public static final int iv_otherlogin_divider_phone2 = 2131362283;
    public static final int iv_phone_control = 2131362284;
    public static final int iv_progress_dialog_tips = 2131362285;
    public static final int iv_regist_by_mail_visible_password = 2131362286;
    public static final int iv_ringt_arrow = 2131362287;
    public static final int iv_safe_png = 2131362288;
    public static final int iv_set = 2131362289;
    public static final int iv_toNext = 2131362290;
    public static final int iv_vip = 2131362291;
    public static final int jumpToEnd = 2131362292;
    public static final int jumpToStart = 2131362293;
    public static final int labelGroup = 2131362294;
    public static final int labeled = 2131362295;
    public static final int largeLabel = 2131362296;
    public static final int launch_app_btn = 2131362297;
    public static final int layout = 2131362298;
    public static final int layout_container = 2131362299;
    public static final int layout_error = 2131362300;
    public static final int left = 2131362301;
    public static final int leftToRight = 2131362302;
    public static final int left_meter_bg = 2131362303;
    public static final int left_meter_progress = 2131362304;
    public static final int left_progress_bg = 2131362305;
    public static final int left_svga_progress = 2131362306;
    public static final int legacy = 2131362307;
    public static final int lenovodialog_cancel = 2131362308;
    public static final int lenovodialog_extralayout = 2131362309;
    public static final int lenovodialog_ok = 2131362310;
    public static final int lenovodialog_ok_cancel_mid = 2131362311;
    public static final int lenovodialog_tip = 2131362312;
    public static final int lenovodialog_tiplayout = 2131362313;
    public static final int lenovodialog_title = 2131362314;
    public static final int lenovodialog_titlelayout = 2131362315;
    /**
     * line1 (2131362316) and line3 (2131362317) are adjacent with no line2 between them. Values go
     * to the names that exist, so a number missing from the names leaves no gap in the values, and
     * the suffix cannot be used to compute an id.
     */
    public static final int line1 = 2131362316;
    public static final int line3 = 2131362317;
    public static final int linear = 2131362318;
    public static final int list = 2131362319;
    public static final int listMode = 2131362320;
    public static final int list_footer = 2131362321;
    public static final int list_item = 2131362322;
    public static final int listview_x_loading = 2131362323;
    public static final int listviewx_cancel = 2131362324;
    public static final int listviewx_edit_bar_divider = 2131362325;
    public static final int listviewx_edit_title = 2131362326;
    public static final int listviewx_select_all = 2131362327;
    public static final int ll_coo = 2131362328;
    public static final int ll_img_type = 2131362329;
    public static final int ll_other_login = 2131362330;
    public static final int ll_phone_info = 2131362331;
    public static final int ll_register_by_email_account = 2131362332;
    public static final int ll_register_by_email_password = 2131362333;
    public static final int ll_third_login = 2131362334;
    public static final int loading_bar_msg = 2131362335;
    public static final int loading_progress = 2131362336;
    public static final int localVerifyCode = 2131362337;
    public static final int main_game_poster = 2131362338;
    public static final int masked = 2131362339;
    public static final int match_constraint = 2131362340;
    public static final int match_parent = 2131362341;
    /**
     * The six material_clock_ names take 2131362342 to 2131362347. The material_timepicker_ names
     * further on take 2131362354 to 2131362359, and six other material_ names sit between the two
     * groups, placed by the letters after 'material_'.
     */
    public static final int material_clock_display = 2131362342;
    public static final int material_clock_face = 2131362343;
    public static final int material_clock_hand = 2131362344;
    public static final int material_clock_period_am_button = 2131362345;
    public static final int material_clock_period_pm_button = 2131362346;
    public static final int material_clock_period_toggle = 2131362347;
    public static final int material_hour_text_input = 2131362348;
    public static final int material_hour_tv = 2131362349;
    public static final int material_label = 2131362350;
    public static final int material_minute_text_input = 2131362351;
    public static final int material_minute_tv = 2131362352;
    public static final int material_textinput_timepicker = 2131362353;
    public static final int material_timepicker_cancel_button = 2131362354;
    public static final int material_timepicker_container = 2131362355;
    public static final int material_timepicker_edit_text = 2131362356;
    public static final int material_timepicker_mode_button = 2131362357;
    public static final int material_timepicker_ok_button = 2131362358;
    public static final int material_timepicker_view = 2131362359;
    public static final int material_value_index = 2131362360;
    public static final int media_actions = 2131362361;
    public static final int message = 2131362362;
    public static final int middle = 2131362363;
    public static final int mini = 2131362364;
    public static final int minutes = 2131362365;
    public static final int month = 2131362366;
    public static final int month_grid = 2131362367;
    public static final int month_navigation_bar = 2131362368;
    public static final int month_navigation_fragment_toggle = 2131362369;
    public static final int month_navigation_next = 2131362370;
    public static final int month_navigation_previous = 2131362371;
    public static final int month_title = 2131362372;
    public static final int more = 2131362373;
    public static final int more_info_btn = 2131362374;
    public static final int motion_base = 2131362375;
    /**
     * The 23 mtrl_ names run 2131362376 to 2131362398 without a break. They follow motion_base
     * (2131362375) because 'o' (111) is below 't' (116) at the second character, and they precede
     * multiply (2131362399) because 't' is below 'u' (117).
     */
    public static final int mtrl_anchor_parent = 2131362376;
    public static final int mtrl_calendar_day_selector_frame = 2131362377;
    public static final int mtrl_calendar_days_of_week = 2131362378;
    public static final int mtrl_calendar_frame = 2131362379;
    public static final int mtrl_calendar_main_pane = 2131362380;
    public static final int mtrl_calendar_months = 2131362381;
    public static final int mtrl_calendar_selection_frame = 2131362382;
    public static final int mtrl_calendar_text_input_frame = 2131362383;
    public static final int mtrl_calendar_year_selector_frame = 2131362384;
    public static final int mtrl_card_checked_layer_id = 2131362385;
    public static final int mtrl_child_content_container = 2131362386;
    public static final int mtrl_internal_children_alpha_tag = 2131362387;
    public static final int mtrl_motion_snapshot_view = 2131362388;
    public static final int mtrl_picker_fullscreen = 2131362389;
    public static final int mtrl_picker_header = 2131362390;
    public static final int mtrl_picker_header_selection_text = 2131362391;
    public static final int mtrl_picker_header_title_and_selection = 2131362392;
    public static final int mtrl_picker_header_toggle = 2131362393;
    public static final int mtrl_picker_text_input_date = 2131362394;
    public static final int mtrl_picker_text_input_range_end = 2131362395;
    public static final int mtrl_picker_text_input_range_start = 2131362396;
    public static final int mtrl_picker_title_text = 2131362397;
    public static final int mtrl_view_tag_bottom_padding = 2131362398;
    public static final int multiply = 2131362399;
    public static final int my_account_all = 2131362400;
    public static final int my_game_info_no_data = 2131362401;
    public static final int my_game_info_normal = 2131362402;
    public static final int name_mail = 2131362403;
    public static final int nav_controller_view_tag = 2131362404;
    public static final int nav_host_fragment_container = 2131362405;
    public static final int nav_settings_fragment = 2131362406;
    public static final int navigation = 2131362407;
    public static final int navigation_header_container = 2131362408;
    public static final int never = 2131362409;
    public static final int neverCompleteToEnd = 2131362410;
    public static final int neverCompleteToStart = 2131362411;
    public static final int new_version = 2131362412;
    public static final int next_btn = 2131362413;
    public static final int next_button = 2131362414;
    public static final int noScroll = 2131362415;
    public static final int noState = 2131362416;
    public static final int no_data_icon = 2131362417;
    public static final int no_data_poster_layout = 2131362418;
    public static final int no_game_info_text = 2131362419;
    public static final int none = 2131362420;
    public static final int normal = 2131362421;
    public static final int north = 2131362422;
    public static final int not_pressed = 2131362423;
    public static final int notification_background = 2131362424;
    public static final int notification_main_column = 2131362425;
    public static final int notification_main_column_container = 2131362426;
    public static final int numberpicker_input = 2131362427;
    /**
     * off (2131362428) and on (2131362429) are neighbours because 'f' (102) is below 'n' (110).
     * The longer onAttachStateChangeListener and onDateChanged follow at 2131362430 and 2131362431
     * under the prefix-first rule.
     */
    public static final int off = 2131362428;
    public static final int on = 2131362429;
    public static final int onAttachStateChangeListener = 2131362430;
    public static final int onDateChanged = 2131362431;
    public static final int outline = 2131362432;
    public static final int outward = 2131362433;
    public static final int overshoot = 2131362434;
    public static final int packed = 2131362435;
    public static final int page_num_text = 2131362436;
    public static final int parallax = 2131362437;
    public static final int parent = 2131362438;
    public static final int parentPanel = 2131362439;
    public static final int parentRelative = 2131362440;
    public static final int parent_matrix = 2131362441;
    public static final int password_toggle = 2131362442;
    public static final int path = 2131362443;
    public static final int pathRelative = 2131362444;
    public static final int pb_loading = 2131362445;
    public static final int pc_no_game_img = 2131362446;
    public static final int pc_no_game_text = 2131362447;
    public static final int peekHeight = 2131362448;
    public static final int percent = 2131362449;
    public static final int phone_iv_back = 2131362450;
    public static final int pin = 2131362451;
    public static final int position = 2131362452;
    public static final int postLayout = 2131362453;
    public static final int poster_shadow = 2131362454;
    public static final int power_save = 2131362455;
    public static final int pressed = 2131362456;
    public static final int privacy = 2131362457;
    public static final int privacy_iv_back = 2131362458;
    public static final int privacy_title = 2131362459;
    public static final int privacy_web = 2131362460;
    public static final int progress = 2131362461;
    public static final int progress_circular = 2131362462;
    public static final int progress_horizontal = 2131362463;
    public static final int progress_text = 2131362464;
    public static final int radio = 2131362465;
    public static final int ram_usage_info = 2131362466;
    public static final int ram_usage_rate = 2131362467;
    public static final int ratio = 2131362468;
    /**
     * The four rb names (2131362469 to 2131362472) and rgModePc (2131362493) are 21 values apart
     * even though their names share a suffix. Placement comes from spelling alone, and twenty
     * names, including the twelve re_ names, sort between them.
     */
    public static final int rbBalancePc = 2131362469;
    public static final int rbBeastPc = 2131362470;
    public static final int rbNormalPc = 2131362471;
    public static final int rbSelfDefinePc = 2131362472;
    /**
     * The twelve re_ names run 2131362473 to 2131362484, with re_accountname before
     * re_accountname_or_psw by the prefix-first rule. The block sorts ahead of
     * recommend_games_list (2131362485) because '_' (95) is below 'c' (99).
     */
    public static final int re_accountname = 2131362473;
    public static final int re_accountname_or_psw = 2131362474;
    public static final int re_authen_code = 2131362475;
    public static final int re_binding_accountname = 2131362476;
    public static final int re_binding_password = 2131362477;
    public static final int re_city_or_email = 2131362478;
    public static final int re_errorlayout = 2131362479;
    public static final int re_findandreg = 2131362480;
    public static final int re_login_down = 2131362481;
    public static final int re_login_up = 2131362482;
    public static final int re_password = 2131362483;
    public static final int re_verify_code = 2131362484;
    public static final int recommend_games_list = 2131362485;
    public static final int recommend_title_cn = 2131362486;
    public static final int recommend_title_list = 2131362487;
    public static final int rectangles = 2131362488;
    public static final int regist_email_clearAccountName = 2131362489;
    public static final int register_by_phone = 2131362490;
    public static final int register_term = 2131362491;
    public static final int reverseSawtooth = 2131362492;
    public static final int rgModePc = 2131362493;
    public static final int right = 2131362494;
    public static final int rightToLeft = 2131362495;
    public static final int right_icon = 2131362496;
    public static final int right_meter_bg = 2131362497;
    public static final int right_meter_progress = 2131362498;
    public static final int right_progress_bg = 2131362499;
    public static final int right_side = 2131362500;
    public static final int right_svga_progress = 2131362501;
    /**
     * The ten rl_ names take 2131362502 through 2131362511, and rl_verifyCode ends the block
     * because 'v' is the highest letter after 'rl_' among them. rom_usage_info follows at
     * 2131362512, since 'l' (108) is below 'o' (111).
     */
    public static final int rl_account_safe = 2131362502;
    public static final int rl_common_rl = 2131362503;
    public static final int rl_info_changepwd = 2131362504;
    public static final int rl_info_guard = 2131362505;
    public static final int rl_info_morethings = 2131362506;
    public static final int rl_info_realname = 2131362507;
    public static final int rl_info_safemail = 2131362508;
    public static final int rl_info_safephone = 2131362509;
    public static final int rl_subtitle = 2131362510;
    public static final int rl_verifyCode = 2131362511;
    public static final int rom_usage_info = 2131362512;
    public static final int rom_usage_rate = 2131362513;
    public static final int rootConstraintlayout = 2131362514;
    public static final int rounded = 2131362515;
    public static final int row_index_key = 2131362516;
    public static final int save_non_transition_alpha = 2131362517;
    public static final int save_overlay_view = 2131362518;
    public static final int sawtooth = 2131362519;
    public static final int sc_background = 2131362520;
    public static final int scale = 2131362521;
    public static final int screen = 2131362522;
    public static final int scroll = 2131362523;
    public static final int scrollIndicatorDown = 2131362524;
    public static final int scrollIndicatorUp = 2131362525;
    public static final int scrollView = 2131362526;
    public static final int scrollable = 2131362527;
    public static final int search_badge = 2131362528;
    public static final int search_bar = 2131362529;
    public static final int search_button = 2131362530;
    public static final int search_close_btn = 2131362531;
    public static final int search_edit_frame = 2131362532;
    public static final int search_go_btn = 2131362533;
    public static final int search_mag_icon = 2131362534;
    public static final int search_plate = 2131362535;
    public static final int search_src_text = 2131362536;
    public static final int search_text = 2131362537;
    public static final int search_view = 2131362538;
    public static final int search_view_bg = 2131362539;
    public static final int search_voice_btn = 2131362540;
    public static final int select_dialog_listview = 2131362541;
    public static final int selected = 2131362542;
    public static final int selection_type = 2131362543;
    public static final int selector_top_divider = 2131362544;
    public static final int selectors = 2131362545;
    public static final int self_bg = 2131362546;
    public static final int self_group = 2131362547;
    public static final int self_text = 2131362548;
    public static final int settings_back = 2131362549;
    public static final int settings_center = 2131362550;
    public static final int sharedValueSet = 2131362551;
    public static final int sharedValueUnset = 2131362552;
    public static final int shortcut = 2131362553;
    public static final int showCustom = 2131362554;
    public static final int showHome = 2131362555;
    public static final int showTitle = 2131362556;
    public static final int shutdown_progress_container = 2131362557;
    public static final int shutdown_progress_dialog_title = 2131362558;
    public static final int sin = 2131362559;
    public static final int skipCollapsed = 2131362560;
    public static final int skip_button = 2131362561;
    public static final int skipped = 2131362562;
    public static final int slide = 2131362563;
    public static final int slideview_check = 2131362564;
    public static final int slideview_content = 2131362565;
    public static final int slideview_group = 2131362566;
    public static final int slideview_title = 2131362567;
    public static final int smallLabel = 2131362568;
    public static final int snackbar_action = 2131362569;
    public static final int snackbar_text = 2131362570;
    public static final int snap = 2131362571;
    public static final int snapMargins = 2131362572;
    public static final int south = 2131362573;
    public static final int space = 2131362574;
    public static final int spacer = 2131362575;
    public static final int spline = 2131362576;
    public static final int split_action_bar = 2131362577;
    public static final int spread = 2131362578;
    public static final int spread_inside = 2131362579;
    public static final int spring = 2131362580;
    public static final int square = 2131362581;
    public static final int src_atop = 2131362582;
    public static final int src_in = 2131362583;
    public static final int src_over = 2131362584;
    public static final int standard = 2131362585;
    /**
     * start (2131362586) comes before its camel-case extensions startHorizontal, startToEnd and
     * startVertical (2131362587 to 2131362589), which follow in the order 'H', 'T', 'V'.
     */
    public static final int start = 2131362586;
    public static final int startHorizontal = 2131362587;
    public static final int startToEnd = 2131362588;
    public static final int startVertical = 2131362589;
    public static final int staticLayout = 2131362590;
    public static final int staticPostLayout = 2131362591;
    public static final int status_bar_latest_event_content = 2131362592;
    public static final int stop = 2131362593;
    public static final int stretch = 2131362594;
    public static final int submenuarrow = 2131362595;
    public static final int submit_area = 2131362596;
    public static final int supportScrollUp = 2131362597;
    public static final int switchButton = 2131362598;
    public static final int switch_battery_mode_btn = 2131362599;
    public static final int tabMode = 2131362600;
    /**
     * The eight tag_ names occupy 2131362601 to 2131362608. tabMode (2131362600) precedes them
     * because 'b' (98) is below 'g' (103), and the four test_ names follow at 2131362609 to
     * 2131362612.
     */
    public static final int tag_accessibility_actions = 2131362601;
    public static final int tag_accessibility_clickable_spans = 2131362602;
    public static final int tag_accessibility_heading = 2131362603;
    public static final int tag_accessibility_pane_title = 2131362604;
    public static final int tag_screen_reader_focusable = 2131362605;
    public static final int tag_transition_group = 2131362606;
    public static final int tag_unhandled_key_event_manager = 2131362607;
    public static final int tag_unhandled_key_listeners = 2131362608;
    public static final int test_checkbox_android_button_tint = 2131362609;
    public static final int test_checkbox_app_button_tint = 2131362610;
    public static final int test_radiobutton_android_button_tint = 2131362611;
    public static final int test_radiobutton_app_button_tint = 2131362612;
    public static final int text = 2131362613;
    public static final int text2 = 2131362614;
    public static final int textEnd = 2131362615;
    public static final int textSpacerNoButtons = 2131362616;
    public static final int textSpacerNoTitle = 2131362617;
    public static final int textStart = 2131362618;
    public static final int textTop = 2131362619;
    public static final int textWatcher = 2131362620;
    public static final int text_error = 2131362621;
    public static final int text_input_end_icon = 2131362622;
    public static final int text_input_error_icon = 2131362623;
    public static final int text_input_start_icon = 2131362624;
    public static final int text_title = 2131362625;
    public static final int textinput_counter = 2131362626;
    public static final int textinput_error = 2131362627;
    public static final int textinput_helper_text = 2131362628;
    public static final int textinput_placeholder = 2131362629;
    public static final int textinput_prefix_text = 2131362630;
    public static final int textinput_suffix_text = 2131362631;
    public static final int time = 2131362632;
    public static final int time_picker_dialog_title = 2131362633;
    public static final int title = 2131362634;
    public static final int titleBar = 2131362635;
    public static final int titleDivider = 2131362636;
    public static final int titleDividerNoCustom = 2131362637;
    public static final int titlePanel = 2131362638;
    public static final int titleTxt = 2131362639;
    public static final int title_back = 2131362640;
    public static final int title_divider = 2131362641;
    public static final int title_layout = 2131362642;
    public static final int title_template = 2131362643;
    public static final int title_text = 2131362644;
    public static final int to_login_text = 2131362645;
    public static final int to_permission_text = 2131362646;
    public static final int toggle = 2131362647;
    public static final int toolbar = 2131362648;
    public static final int top = 2131362649;
    public static final int topPanel = 2131362650;
    public static final int touch_outside = 2131362651;
    public static final int transitionToEnd = 2131362652;
    public static final int transitionToStart = 2131362653;
    public static final int transition_current_scene = 2131362654;
    public static final int transition_layout_save = 2131362655;
    public static final int transition_position = 2131362656;
    public static final int transition_scene_layoutid_cache = 2131362657;
    public static final int transition_transform = 2131362658;
    public static final int triangle = 2131362659;
    /**
     * The seven camel-case tv names take 2131362660 to 2131362666 and precede every tv_ name,
     * because 'C', 'G' and 'T' all sort below '_' (95). tvCpuFanUnitComputer comes before
     * tvCpuFanValueComputer because 'U' (85) is below 'V' (86).
     */
    public static final int tvComputerConnect = 2131362660;
    public static final int tvCpuFanUnitComputer = 2131362661;
    public static final int tvCpuFanValueComputer = 2131362662;
    public static final int tvGpuFanUnitComputer = 2131362663;
    public static final int tvGpuFanValueComputer = 2131362664;
    public static final int tvTempComputerCpu = 2131362665;
    public static final int tvTempComputerGpu = 2131362666;
    /**
     * The 54 tv_ names run from 2131362667 to 2131362720, ending with tv_voice_code; 2131362667 +
     * 53 = 2131362720. The tv_safemail_ and tv_safephone_ groups each list state, subtitle and
     * title in that alphabetical order, three consecutive values apiece.
     */
    public static final int tv_account = 2131362667;
    public static final int tv_account_h5_info = 2131362668;
    public static final int tv_account_saferate = 2131362669;
    public static final int tv_account_saferate_tips = 2131362670;
    public static final int tv_alias = 2131362671;
    public static final int tv_area_num = 2131362672;
    public static final int tv_camera_arrow = 2131362673;
    public static final int tv_cancel = 2131362674;
    public static final int tv_change_account = 2131362675;
    public static final int tv_changepwd_subtitle = 2131362676;
    public static final int tv_changepwd_title = 2131362677;
    public static final int tv_changpwd_state = 2131362678;
    public static final int tv_commonError = 2131362679;
    public static final int tv_confirm = 2131362680;
    public static final int tv_content = 2131362681;
    public static final int tv_country = 2131362682;
    public static final int tv_countrycity = 2131362683;
    public static final int tv_dialog_error = 2131362684;
    public static final int tv_dialog_subtitle = 2131362685;
    public static final int tv_dialog_title = 2131362686;
    public static final int tv_email = 2131362687;
    public static final int tv_forgetpsw = 2131362688;
    public static final int tv_gallery_arrow = 2131362689;
    public static final int tv_get_sms_authen_code = 2131362690;
    public static final int tv_guard_highlight = 2131362691;
    public static final int tv_guard_state = 2131362692;
    public static final int tv_guard_subtitle = 2131362693;
    public static final int tv_guard_title = 2131362694;
    public static final int tv_install = 2131362695;
    public static final int tv_item_title = 2131362696;
    public static final int tv_login_email = 2131362697;
    public static final int tv_login_phonecode = 2131362698;
    public static final int tv_login_register = 2131362699;
    public static final int tv_morethings = 2131362700;
    public static final int tv_msg_tip = 2131362701;
    public static final int tv_provicy = 2131362702;
    public static final int tv_psw = 2131362703;
    public static final int tv_realname_state = 2131362704;
    public static final int tv_realname_subtitle = 2131362705;
    public static final int tv_realname_title = 2131362706;
    public static final int tv_resend = 2131362707;
    public static final int tv_safe_rate = 2131362708;
    public static final int tv_safemail_state = 2131362709;
    public static final int tv_safemail_subtitle = 2131362710;
    public static final int tv_safemail_title = 2131362711;
    public static final int tv_safephone_state = 2131362712;
    public static final int tv_safephone_subtitle = 2131362713;
    public static final int tv_safephone_title = 2131362714;
    public static final int tv_smscode_tips = 2131362715;
    public static final int tv_subtitle = 2131362716;
    public static final int tv_subtitle2 = 2131362717;
    public static final int tv_title = 2131362718;
    public static final int tv_uid = 2131362719;
    public static final int tv_voice_code = 2131362720;
    public static final int unchecked = 2131362721;
    public static final int uniform = 2131362722;
    /**
     * unit1 and unit2 (2131362723, 2131362724) are adjacent, as are value1 and value2 further on
     * (2131362734, 2131362735), and within each pair the digit suffix matches the order. value1 is
     * 2131362734 − 2131362723 = 11 above unit1, because nine names sort between unit2 and value1.
     */
    public static final int unit1 = 2131362723;
    public static final int unit2 = 2131362724;
    public static final int unlabeled = 2131362725;
    public static final int up = 2131362726;
    public static final int update_dialog_parent = 2131362727;
    public static final int update_summary = 2131362728;
    public static final int update_title = 2131362729;
    public static final int usageCpuComputer = 2131362730;
    public static final int usageGpuComputer = 2131362731;
    public static final int useLogo = 2131362732;
    public static final int user_face_drawable = 2131362733;
    public static final int value1 = 2131362734;
    public static final int value2 = 2131362735;
    public static final int verifyCode = 2131362736;
    public static final int version = 2131362737;
    public static final int version_content = 2131362738;
    public static final int version_info = 2131362739;
    public static final int vertical_only = 2131362740;
    public static final int video_view = 2131362741;
    public static final int view_areacode = 2131362742;
    public static final int view_offset_helper = 2131362743;
    public static final int view_transition = 2131362744;
    /**
     * The three view_tree_ names (2131362745 to 2131362747) are ordered by the letter after the
     * prefix: 'l', 's', 'v'. view_transition (2131362744) precedes them because after 'view_tr',
     * 'a' (97) is below 'e' (101).
     */
    public static final int view_tree_lifecycle_owner = 2131362745;
    public static final int view_tree_saved_state_registry_owner = 2131362746;
    public static final int view_tree_view_model_store_owner = 2131362747;
    public static final int vip_title_text = 2131362748;
    public static final int vip_web = 2131362749;
    public static final int visible = 2131362750;
    public static final int visible_removing_fragment_view_tag = 2131362751;
    public static final int webview = 2131362752;
    public static final int west = 2131362753;
    public static final int widget_frame = 2131362754;
    public static final int withText = 2131362755;
    public static final int withinBounds = 2131362756;
    public static final int wrap = 2131362757;
    public static final int wrap_content = 2131362758;
    public static final int wrap_content_constrained = 2131362759;
    /**
     * x_left (2131362760) and x_right (2131362761) are adjacent in 'l'-then-'r' order, and year
     * follows at 2131362762.
     */
    public static final int x_left = 2131362760;
    public static final int x_right = 2131362761;
    public static final int year = 2131362762;
    public static final int zero_corner_chip = 2131362763;
    /**
     * zui (2131362764) and zui_themed are the last two fields. zui_themed, the highest value,
     * equals 2131361792 + 973, which shows the 974 fields fill one unbroken block with no value
     * used twice.
     */
    public static final int zui = 2131362764;
    /**
     * 2131362765 is 16120882 below Integer.MAX_VALUE (2147483647), so every value here is a
     * positive int and the one-per-field step does not overflow anywhere in this class.
     */
    public static final int zui_themed = 2131362765;
}
