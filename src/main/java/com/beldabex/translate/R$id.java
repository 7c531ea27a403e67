/*
 * Declares 1268 public int constants, one per name, for code elsewhere to read as integer
 * identifiers; the class has no methods and no state beyond them. Every value shares the upper 16
 * bits 0x7f09, and the lower 16 bits count up by one in declaration order from 0x0000 to 0x04f3,
 * so no two names share a value. Names appear in ascending order of their characters' codes, which
 * puts upper-case names before lower-case ones and digits before underscores. Each field is a
 * static final int with a constant initializer, so the compiler copies its value into any class
 * that reads it, and a changed value reaches callers only when they are recompiled.
 */
package com.beldabex.translate;

/**
 * The class is final and has only a private constructor, so it can be neither extended nor
 * instantiated from outside; all use is static field access such as R$id.ALT. The dollar sign is
 * an ordinary Java identifier character, so this is a plain top-level class whose name includes
 * it, and every reference must spell it that way.
 */
public final class R$id {
  /**
   * Lowest value in the class; its lower 16 bits are zero, where the count starts. ALT and the
   * five upper-case names after it come first because capital letters (codes 0x41 to 0x5A) sort
   * before every lower-case letter. For example, ALT precedes abl_image_view because 'A' is 0x41
   * and 'a' is 0x61.
   */
  public static final int ALT = 0x7f090000;

  /**
   * Offset 1 from ALT. Among the upper-case names, only the first character decides the order
   * here: 'C' (0x43) follows 'A' (0x41) and precedes 'F' (0x46).
   */
  public static final int CTRL = 0x7f090001;

  public static final int FUNCTION = 0x7f090002;

  public static final int META = 0x7f090003;

  /**
   * SHIFT and SYM share their first letter, so the second decides: 'H' (0x48) comes before 'Y'
   * (0x59), which gives SHIFT 0x7f090004 and SYM 0x7f090005.
   */
  public static final int SHIFT = 0x7f090004;

  /**
   * Last upper-case name, at offset 5, so the first lower-case name starts at offset 6. Any value
   * from 0x7f090000 to 0x7f090005 belongs to one of these six names.
   */
  public static final int SYM = 0x7f090005;

  /**
   * Offset 0x0006 = 6, equal to the number of upper-case names ahead of it. 'b' at the second
   * character puts it before every name starting "ac".
   */
  public static final int abl_image_view = 0x7f090006;

  /**
   * Precedes the accessibility names because the third characters compare 'b' (0x62) before 'c'
   * (0x63). Camel-case and snake_case names mix freely in one sorted sequence, since only
   * character codes are compared.
   */
  public static final int acbItemNextStep = 0x7f090007;

  /**
   * Offset 8. The custom-action names that follow are sorted by the characters of their numeric
   * suffixes, not by numeric value, so their offsets cannot be derived from the number in the
   * name.
   */
  public static final int accessibility_action_clickable_span = 0x7f090008;

  /**
   * Suffix 0 gives 0x7f090009, the base of a block of 32 consecutive values (offsets 9 to 40)
   * shared by the suffixes 0 through 31 in string order.
   */
  public static final int accessibility_custom_action_0 = 0x7f090009;

  public static final int accessibility_custom_action_1 = 0x7f09000a;

  /**
   * Suffixes are compared as text, so "10" through "19" fall between "1" and "2": '1' then '0'
   * beats the lone '2'. As a worked case, the value for suffix 0 plus 2 gives 0x7f09000b, which is
   * this field, not the one for suffix 2.
   */
  public static final int accessibility_custom_action_10 = 0x7f09000b;

  public static final int accessibility_custom_action_11 = 0x7f09000c;

  public static final int accessibility_custom_action_12 = 0x7f09000d;

  public static final int accessibility_custom_action_13 = 0x7f09000e;

  public static final int accessibility_custom_action_14 = 0x7f09000f;

  public static final int accessibility_custom_action_15 = 0x7f090010;

  public static final int accessibility_custom_action_16 = 0x7f090011;

  public static final int accessibility_custom_action_17 = 0x7f090012;

  public static final int accessibility_custom_action_18 = 0x7f090013;

  /**
   * Suffix 19 at 0x7f090014 is followed by suffix 2 at 0x7f090015, because after "1" any further
   * digit sorts before moving on to '2'.
   */
  public static final int accessibility_custom_action_19 = 0x7f090014;

  /**
   * Offset 0x15 = 21. The gap from suffix 1 (offset 10) is 11, because the ten names with suffixes
   * 10 through 19 sort between them.
   */
  public static final int accessibility_custom_action_2 = 0x7f090015;

  public static final int accessibility_custom_action_20 = 0x7f090016;

  public static final int accessibility_custom_action_21 = 0x7f090017;

  public static final int accessibility_custom_action_22 = 0x7f090018;

  public static final int accessibility_custom_action_23 = 0x7f090019;

  public static final int accessibility_custom_action_24 = 0x7f09001a;

  public static final int accessibility_custom_action_25 = 0x7f09001b;

  public static final int accessibility_custom_action_26 = 0x7f09001c;

  public static final int accessibility_custom_action_27 = 0x7f09001d;

  public static final int accessibility_custom_action_28 = 0x7f09001e;

  /**
   * Suffix 29 is followed by suffix 3, not 30: "29" and "3" differ at their first digit, and '2'
   * (0x32) is below '3' (0x33).
   */
  public static final int accessibility_custom_action_29 = 0x7f09001f;

  public static final int accessibility_custom_action_3 = 0x7f090020;

  public static final int accessibility_custom_action_30 = 0x7f090021;

  public static final int accessibility_custom_action_31 = 0x7f090022;

  public static final int accessibility_custom_action_4 = 0x7f090023;

  public static final int accessibility_custom_action_5 = 0x7f090024;

  public static final int accessibility_custom_action_6 = 0x7f090025;

  public static final int accessibility_custom_action_7 = 0x7f090026;

  public static final int accessibility_custom_action_8 = 0x7f090027;

  /**
   * Last custom action, at 0x7f090028. The block from 0x7f090009 to 0x7f090028 holds exactly 32
   * values, one per suffix 0 to 31, though not in numeric order of the suffixes.
   */
  public static final int accessibility_custom_action_9 = 0x7f090028;

  /**
   * Offset 0x29 = 41, so 41 names precede it. It sorts ahead of action0 and action_bar because a
   * string that is a prefix of another comes first.
   */
  public static final int action = 0x7f090029;

  /**
   * '0' (0x30) sorts below '_' (0x5F), so this name falls between action and action_bar.
   */
  public static final int action0 = 0x7f09002a;

  public static final int action_bar = 0x7f09002b;

  public static final int action_bar_activity_content = 0x7f09002c;

  public static final int action_bar_container = 0x7f09002d;

  public static final int action_bar_root = 0x7f09002e;

  public static final int action_bar_spinner = 0x7f09002f;

  public static final int action_bar_subtitle = 0x7f090030;

  public static final int action_bar_title = 0x7f090031;

  public static final int action_container = 0x7f090032;

  public static final int action_context_bar = 0x7f090033;

  public static final int action_divider = 0x7f090034;

  public static final int action_image = 0x7f090035;

  public static final int action_menu_divider = 0x7f090036;

  public static final int action_menu_presenter = 0x7f090037;

  public static final int action_mode_bar = 0x7f090038;

  public static final int action_mode_bar_stub = 0x7f090039;

  public static final int action_mode_close_button = 0x7f09003a;

  public static final int action_text = 0x7f09003b;

  /**
   * Follows action_text because at the seventh character 's' (0x73) is greater than '_' (0x5F).
   * Every action_-prefixed name therefore has a lower value than this one.
   */
  public static final int actions = 0x7f09003c;

  public static final int activity_chooser_view_content = 0x7f09003d;

  public static final int ad_full_id = 0x7f09003e;

  public static final int ad_small_id = 0x7f09003f;

  public static final int ad_time = 0x7f090040;

  /**
   * Comes after the three ad_ names because '_' (0x5F) is below 'd' (0x64) at the third character.
   */
  public static final int add = 0x7f090041;

  public static final int aet_country_select = 0x7f090042;

  public static final int aiv_cover = 0x7f090043;

  public static final int aiv_flash = 0x7f090044;

  public static final int aiv_item_media_preview_cover = 0x7f090045;

  public static final int aiv_play_pause = 0x7f090046;

  public static final int aiv_search_country_select = 0x7f090047;

  public static final int aiv_start = 0x7f090048;

  public static final int aiv_switch = 0x7f090049;

  public static final int album_cover = 0x7f09004a;

  public static final int album_media_count = 0x7f09004b;

  public static final int album_name = 0x7f09004c;

  public static final int alertTitle = 0x7f09004d;

  /**
   * Prefix of allsize_textview, so it sorts first. always follows both because 'w' (0x77) is above
   * 'l' (0x6C) at the third character.
   */
  public static final int all = 0x7f09004e;

  public static final int allsize_textview = 0x7f09004f;

  public static final int always = 0x7f090050;

  public static final int app_video_brightness = 0x7f090051;

  public static final int app_video_brightness_box = 0x7f090052;

  public static final int app_video_brightness_icon = 0x7f090053;

  /**
   * Sorts after the app_video_brightness names because at the fourth character '_' (0x5F) is below
   * 'b' (0x62).
   */
  public static final int appbar = 0x7f090054;

  public static final int applog_tag_ignore = 0x7f090055;

  public static final int applog_tag_view_id = 0x7f090056;

  public static final int applog_tag_view_name = 0x7f090057;

  public static final int appsize_textview = 0x7f090058;

  public static final int arb_home_record_bg = 0x7f090059;

  /**
   * Extends arb_home_record_bg, so it follows that name. The _left and _right variants order by
   * 'l' before 'r'.
   */
  public static final int arb_home_record_bg_robot_left = 0x7f09005a;

  public static final int arb_home_record_bg_robot_right = 0x7f09005b;

  public static final int asb_seek = 0x7f09005c;

  public static final int async = 0x7f09005d;

  public static final int at_account_detail = 0x7f09005e;

  /**
   * Precedes at_accounting_rules because at the first differing character '_' (0x5F) sorts below
   * 'i' (0x69).
   */
  public static final int at_account_setting = 0x7f09005f;

  public static final int at_accounting_rules = 0x7f090060;

  public static final int at_blacklist = 0x7f090061;

  public static final int at_change_language = 0x7f090062;

  public static final int at_change_pwd = 0x7f090063;

  public static final int at_chat = 0x7f090064;

  public static final int at_clip_image = 0x7f090065;

  public static final int at_complaint = 0x7f090066;

  public static final int at_currency_exchange = 0x7f090067;

  public static final int at_edit_info = 0x7f090068;

  public static final int at_expense_detail = 0x7f090069;

  public static final int at_expense_record = 0x7f09006a;

  public static final int at_feedback = 0x7f09006b;

  public static final int at_fragment_contacts = 0x7f09006c;

  public static final int at_human_translation_service = 0x7f09006d;

  public static final int at_invite_contacts = 0x7f09006e;

  public static final int at_message = 0x7f09006f;

  public static final int at_mine_qr_code = 0x7f090070;

  public static final int at_moment_fun_voice_acting = 0x7f090071;

  public static final int at_moment_fun_voice_acting_detail = 0x7f090072;

  public static final int at_online_translation = 0x7f090073;

  public static final int at_paypalpay = 0x7f090074;

  public static final int at_personal_homepage = 0x7f090075;

  public static final int at_personal_portrait = 0x7f090076;

  public static final int at_protocol = 0x7f090077;

  public static final int at_recharge = 0x7f090078;

  public static final int at_seek_for_translator = 0x7f090079;

  public static final int at_select_conversation = 0x7f09007a;

  public static final int at_set_nickname = 0x7f09007b;

  public static final int at_set_remark = 0x7f09007c;

  public static final int at_system_message = 0x7f09007d;

  public static final int at_system_setting = 0x7f09007e;

  public static final int at_tbs = 0x7f09007f;

  public static final int at_written_off_account = 0x7f090080;

  /**
   * Every atv_ name follows every at_ name because 'v' (0x76) is above '_' (0x5F) at the third
   * character.
   */
  public static final int atv_countdown = 0x7f090081;

  public static final int atv_seek = 0x7f090082;

  public static final int atv_time = 0x7f090083;

  public static final int auto = 0x7f090084;

  public static final int back = 0x7f090085;

  public static final int back_tiny = 0x7f090086;

  public static final int barrier = 0x7f090087;

  public static final int battery_level = 0x7f090088;

  public static final int battery_time_layout = 0x7f090089;

  public static final int beginning = 0x7f09008a;

  public static final int blocking = 0x7f09008b;

  public static final int bottom = 0x7f09008c;

  public static final int bottomPanel = 0x7f09008d;

  public static final int bottom_progress = 0x7f09008e;

  public static final int bottom_progressbar = 0x7f09008f;

  public static final int bottom_seek_progress = 0x7f090090;

  public static final int bottom_toolbar = 0x7f090091;

  public static final int brightness_progressbar = 0x7f090092;

  public static final int bt_stream_recorder = 0x7f090093;

  /**
   * btnCancel, btnDelete and btnSubmit precede all btn_ names because capital letters (0x41 to
   * 0x5A) sort below '_' (0x5F).
   */
  public static final int btnCancel = 0x7f090094;

  public static final int btnDelete = 0x7f090095;

  public static final int btnSubmit = 0x7f090096;

  public static final int btn_add_topic = 0x7f090097;

  public static final int btn_agree_user_protocol = 0x7f090098;

  /**
   * Names are case- and punctuation-sensitive, so this is a separate constant from btnCancel:
   * 0x7f090099 here against 0x7f090094 there. Using one spelling in place of the other still
   * compiles but produces a different number.
   */
  public static final int btn_cancel = 0x7f090099;

  public static final int btn_clear = 0x7f09009a;

  public static final int btn_clip = 0x7f09009b;

  public static final int btn_close_translation = 0x7f09009c;

  public static final int btn_complaint_submit = 0x7f09009d;

  public static final int btn_confirm = 0x7f09009e;

  public static final int btn_delete = 0x7f09009f;

  public static final int btn_delete_token = 0x7f0900a0;

  public static final int btn_delete_topic = 0x7f0900a1;

  public static final int btn_dialog_confirm = 0x7f0900a2;

  public static final int btn_download_app_update = 0x7f0900a3;

  public static final int btn_enter_app = 0x7f0900a4;

  public static final int btn_evaluate = 0x7f0900a5;

  public static final int btn_exchange_confirm = 0x7f0900a6;

  public static final int btn_exit = 0x7f0900a7;

  public static final int btn_export = 0x7f0900a8;

  public static final int btn_feedback_submit = 0x7f0900a9;

  public static final int btn_get_aaid = 0x7f0900aa;

  public static final int btn_get_token = 0x7f0900ab;

  public static final int btn_invite_item_contacts = 0x7f0900ac;

  public static final int btn_login_submit = 0x7f0900ad;

  public static final int btn_login_user_info_finish = 0x7f0900ae;

  public static final int btn_mine_to_login = 0x7f0900af;

  public static final int btn_open_contacts_permission = 0x7f0900b0;

  public static final int btn_pay = 0x7f0900b1;

  public static final int btn_recharge = 0x7f0900b2;

  public static final int btn_refresh = 0x7f0900b3;

  public static final int btn_reject_user_protocol = 0x7f0900b4;

  public static final int btn_seek_for_translator = 0x7f0900b5;

  public static final int btn_send_msg = 0x7f0900b6;

  public static final int btn_set_push = 0x7f0900b7;

  public static final int btn_start_voice_acting = 0x7f0900b8;

  public static final int btn_text = 0x7f0900b9;

  public static final int btn_to_login = 0x7f0900ba;

  public static final int btn_undo = 0x7f0900bb;

  public static final int btn_validate_phone_submit = 0x7f0900bc;

  public static final int btn_voice_chat = 0x7f0900bd;

  public static final int btn_written_off_account = 0x7f0900be;

  public static final int buttonPanel = 0x7f0900bf;

  public static final int button_apply = 0x7f0900c0;

  public static final int button_back = 0x7f0900c1;

  public static final int button_preview = 0x7f0900c2;

  public static final int cancel = 0x7f0900c3;

  public static final int cancel_action = 0x7f0900c4;

  public static final int cancel_bg = 0x7f0900c5;

  public static final int cancel_imageview = 0x7f0900c6;

  public static final int cb_bottom_all = 0x7f0900c7;

  public static final int cb_file_check = 0x7f0900c8;

  public static final int cb_item_blacklist = 0x7f0900c9;

  public static final int cb_login_proto = 0x7f0900ca;

  public static final int cb_phone_item_contacts = 0x7f0900cb;

  /**
   * center, center_horizontal and center_vertical stay together: the bare prefix comes first, and
   * the suffixes then order by 'h' before 'v'.
   */
  public static final int center = 0x7f0900cc;

  public static final int center_horizontal = 0x7f0900cd;

  public static final int center_vertical = 0x7f0900ce;

  public static final int cet_confirm_new_pwd = 0x7f0900cf;

  public static final int cet_login_phone = 0x7f0900d0;

  public static final int cet_login_pwd = 0x7f0900d1;

  public static final int cet_new_pwd = 0x7f0900d2;

  public static final int cet_search = 0x7f0900d3;

  public static final int cet_set_nickname = 0x7f0900d4;

  public static final int cet_set_remark = 0x7f0900d5;

  public static final int cet_validate_phone_input_phone = 0x7f0900d6;

  public static final int cg_colors = 0x7f0900d7;

  public static final int chains = 0x7f0900d8;

  public static final int check_view = 0x7f0900d9;

  public static final int checkbox = 0x7f0900da;

  public static final int checked = 0x7f0900db;

  public static final int chronometer = 0x7f0900dc;

  public static final int civ_crop_image = 0x7f0900dd;

  public static final int clarity = 0x7f0900de;

  public static final int clip = 0x7f0900df;

  public static final int clip_horizontal = 0x7f0900e0;

  public static final int clip_image_view = 0x7f0900e1;

  public static final int clip_vertical = 0x7f0900e2;

  public static final int close_back = 0x7f0900e3;

  public static final int collapseActionView = 0x7f0900e4;

  public static final int container = 0x7f0900e5;

  /**
   * contentPanel follows content and precedes content_container because 'P' (0x50) sorts below '_'
   * (0x5F).
   */
  public static final int content = 0x7f0900e6;

  public static final int contentPanel = 0x7f0900e7;

  public static final int content_container = 0x7f0900e8;

  public static final int content_layout = 0x7f0900e9;

  public static final int content_textview = 0x7f0900ea;

  public static final int controls_shadow = 0x7f0900eb;

  public static final int controls_wrapper = 0x7f0900ec;

  public static final int coordinator = 0x7f0900ed;

  public static final int cr_red = 0x7f0900ee;

  public static final int cr_white = 0x7f0900ef;

  public static final int current = 0x7f0900f0;

  public static final int custom = 0x7f0900f1;

  public static final int customPanel = 0x7f0900f2;

  public static final int cv_evaluate = 0x7f0900f3;

  public static final int day = 0x7f0900f4;

  public static final int decor_content_parent = 0x7f0900f5;

  public static final int default_activity_button = 0x7f0900f6;

  public static final int design_bottom_sheet = 0x7f0900f7;

  public static final int design_menu_item_action_area = 0x7f0900f8;

  public static final int design_menu_item_action_area_stub = 0x7f0900f9;

  public static final int design_menu_item_text = 0x7f0900fa;

  public static final int design_navigation_view = 0x7f0900fb;

  public static final int dialog_button = 0x7f0900fc;

  public static final int dialog_circle_progressbar = 0x7f0900fd;

  public static final int dialog_circle_progressbar_txt = 0x7f0900fe;

  /**
   * Offset 0xff = 255, the largest offset that fits in the lowest byte. The next field carries
   * into the second byte.
   */
  public static final int dialog_loading_txt = 0x7f0900ff;

  /**
   * Here the count crosses a byte boundary: 0x7f0900ff + 1 = 0x7f090100, offset 256. If only the
   * lowest byte is kept, this value and ALT both reduce to 0x00.
   */
  public static final int dimensions = 0x7f090100;

  public static final int direct = 0x7f090101;

  public static final int disableHome = 0x7f090102;

  public static final int divider = 0x7f090103;

  public static final int download_info_progress = 0x7f090104;

  public static final int duration_image_tip = 0x7f090105;

  public static final int duration_progressbar = 0x7f090106;

  public static final int ed_topic = 0x7f090107;

  public static final int edit_query = 0x7f090108;

  public static final int edit_text_view = 0x7f090109;

  public static final int empty_view = 0x7f09010a;

  public static final int empty_view_content = 0x7f09010b;

  public static final int enable_service_text = 0x7f09010c;

  public static final int end = 0x7f09010d;

  public static final int end_padder = 0x7f09010e;

  /**
   * enterAlways is a prefix of enterAlwaysCollapsed, so it takes the lower value: 0x7f09010f
   * against 0x7f090110.
   */
  public static final int enterAlways = 0x7f09010f;

  public static final int enterAlwaysCollapsed = 0x7f090110;

  /**
   * etContent and etTitle precede every et_ name because capital letters sort below '_'. Between
   * them, 'C' comes before 'T'.
   */
  public static final int etContent = 0x7f090111;

  public static final int etTitle = 0x7f090112;

  public static final int et_complaint_desc = 0x7f090113;

  public static final int et_dialog_condition = 0x7f090114;

  public static final int et_dialog_input = 0x7f090115;

  public static final int et_exceptional_amount = 0x7f090116;

  public static final int et_feedback_contacts = 0x7f090117;

  public static final int et_feedback_problem = 0x7f090118;

  public static final int et_home_input = 0x7f090119;

  public static final int et_input_chat = 0x7f09011a;

  public static final int et_search_input = 0x7f09011b;

  public static final int et_text = 0x7f09011c;

  public static final int ev_account_detail = 0x7f09011d;

  public static final int ev_blacklist = 0x7f09011e;

  public static final int ev_contacts = 0x7f09011f;

  public static final int ev_default_view = 0x7f090120;

  public static final int ev_empty = 0x7f090121;

  public static final int ev_expense_record = 0x7f090122;

  public static final int ev_item_list_swipe = 0x7f090123;

  public static final int ev_online_translation = 0x7f090124;

  /**
   * Follows the ev_ names because 'x' (0x78) is above 'v' (0x76) at the second character, even
   * though it starts with the same 'e'.
   */
  public static final int exitUntilCollapsed = 0x7f090125;

  public static final int expand_activities_button = 0x7f090126;

  public static final int expanded_menu = 0x7f090127;

  public static final int fill = 0x7f090128;

  public static final int fill_horizontal = 0x7f090129;

  public static final int fill_vertical = 0x7f09012a;

  public static final int filled = 0x7f09012b;

  public static final int fixed = 0x7f09012c;

  public static final int fl_bottom = 0x7f09012d;

  public static final int fl_camera = 0x7f09012e;

  public static final int fl_chat_root = 0x7f09012f;

  public static final int fl_content = 0x7f090130;

  public static final int fl_content_file = 0x7f090131;

  public static final int fl_file_cover = 0x7f090132;

  public static final int fl_root = 0x7f090133;

  public static final int fl_search = 0x7f090134;

  public static final int fl_state = 0x7f090135;

  public static final int fl_state_left = 0x7f090136;

  public static final int fl_state_right = 0x7f090137;

  public static final int fl_tbs_content = 0x7f090138;

  public static final int forever = 0x7f090139;

  public static final int full_id = 0x7f09013a;

  public static final int fullscreen = 0x7f09013b;

  public static final int ghost_view = 0x7f09013c;

  public static final int ghost_view_holder = 0x7f09013d;

  public static final int gif = 0x7f09013e;

  public static final int glide_custom_view_target_tag = 0x7f09013f;

  public static final int gone = 0x7f090140;

  public static final int group_divider = 0x7f090141;

  public static final int groups = 0x7f090142;

  public static final int hint = 0x7f090143;

  public static final int hms_message_text = 0x7f090144;

  public static final int hms_progress_bar = 0x7f090145;

  public static final int hms_progress_text = 0x7f090146;

  public static final int home = 0x7f090147;

  /**
   * homeAsUp follows home as its extension and precedes horizontal because at the third character
   * 'm' (0x6D) is below 'r' (0x72).
   */
  public static final int homeAsUp = 0x7f090148;

  public static final int horizontal = 0x7f090149;

  public static final int hour = 0x7f09014a;

  public static final int hv_top_file_view = 0x7f09014b;

  public static final int ib_clip_cancel = 0x7f09014c;

  public static final int ib_clip_done = 0x7f09014d;

  public static final int ib_clip_rotate = 0x7f09014e;

  public static final int icon = 0x7f09014f;

  public static final int icon_group = 0x7f090150;

  public static final int id_recorder_dialog_icon = 0x7f090151;

  public static final int id_recorder_dialog_label = 0x7f090152;

  public static final int id_recorder_dialog_label_icon = 0x7f090153;

  public static final int id_recorder_dialog_voice = 0x7f090154;

  public static final int id_scan_circle = 0x7f090155;

  /**
   * Sorts before image because 'f' (0x66) is below 'm' (0x6D) at the second character. The capital
   * 'R' has no effect, since the names differ earlier.
   */
  public static final int ifRoom = 0x7f090156;

  public static final int image = 0x7f090157;

  public static final int image_canvas = 0x7f090158;

  public static final int image_menu_done = 0x7f090159;

  public static final int image_view = 0x7f09015a;

  public static final int image_view_crop = 0x7f09015b;

  public static final int image_view_logo = 0x7f09015c;

  public static final int image_view_state_aspect_ratio = 0x7f09015d;

  public static final int image_view_state_rotate = 0x7f09015e;

  public static final int image_view_state_scale = 0x7f09015f;

  public static final int img_btn_close = 0x7f090160;

  public static final int immersion_fits_layout_overlap = 0x7f090161;

  public static final int immersion_navigation_bar_view = 0x7f090162;

  public static final int immersion_status_bar_view = 0x7f090163;

  public static final int indicator_container = 0x7f090164;

  public static final int info = 0x7f090165;

  public static final int invisible = 0x7f090166;

  public static final int italic = 0x7f090167;

  public static final int item_touch_helper_previous_elevation = 0x7f090168;

  /**
   * Offset 0x169 = 361. As a prefix of both ivClose and iv_add_toolbar, this name sorts ahead of
   * them.
   */
  public static final int iv = 0x7f090169;

  /**
   * The camel-case iv names, from ivClose to ivVideoPlay, fill offsets 362 to 368 before the first
   * iv_ name, because capital letters sort below '_'.
   */
  public static final int ivClose = 0x7f09016a;

  public static final int ivImage = 0x7f09016b;

  public static final int ivItemCover = 0x7f09016c;

  public static final int ivLeftIcon = 0x7f09016d;

  public static final int ivRightIcon = 0x7f09016e;

  public static final int ivTip = 0x7f09016f;

  public static final int ivVideoCover = 0x7f090170;

  public static final int ivVideoPlay = 0x7f090171;

  public static final int iv_add_toolbar = 0x7f090172;

  public static final int iv_arrow = 0x7f090173;

  public static final int iv_arrow_guide = 0x7f090174;

  public static final int iv_attention = 0x7f090175;

  public static final int iv_avatar = 0x7f090176;

  public static final int iv_avatar_item_contacts = 0x7f090177;

  public static final int iv_avatar_left = 0x7f090178;

  public static final int iv_avatar_message = 0x7f090179;

  public static final int iv_avatar_right = 0x7f09017a;

  public static final int iv_back = 0x7f09017b;

  public static final int iv_back_toolbar = 0x7f09017c;

  public static final int iv_bg_app_update = 0x7f09017d;

  public static final int iv_camera_back = 0x7f09017e;

  public static final int iv_chat_at_avatar_custom = 0x7f09017f;

  public static final int iv_chat_at_avatar_translator = 0x7f090180;

  public static final int iv_chat_load = 0x7f090181;

  public static final int iv_close_contacts_permission = 0x7f090182;

  public static final int iv_common_dialog_user_portrait = 0x7f090183;

  public static final int iv_content_left = 0x7f090184;

  public static final int iv_content_right = 0x7f090185;

  public static final int iv_delete = 0x7f090186;

  public static final int iv_dialog_close = 0x7f090187;

  public static final int iv_dialog_language_icon = 0x7f090188;

  public static final int iv_dialog_portrait = 0x7f090189;

  public static final int iv_file_cover = 0x7f09018a;

  public static final int iv_file_cover_left = 0x7f09018b;

  public static final int iv_file_cover_right = 0x7f09018c;

  public static final int iv_file_icon = 0x7f09018d;

  public static final int iv_file_picker_selector = 0x7f09018e;

  /**
   * iv_file_selector_1 and iv_file_selector_2 are adjacent, at 0x7f09018f and 0x7f090190, because
   * their suffixes are single digits compared in order.
   */
  public static final int iv_file_selector_1 = 0x7f09018f;

  public static final int iv_file_selector_2 = 0x7f090190;

  public static final int iv_fullscreen = 0x7f090191;

  public static final int iv_home_record_icon = 0x7f090192;

  public static final int iv_info_blacklist = 0x7f090193;

  public static final int iv_item_add = 0x7f090194;

  public static final int iv_item_icon = 0x7f090195;

  public static final int iv_item_pic = 0x7f090196;

  public static final int iv_item_portrait = 0x7f090197;

  public static final int iv_item_selected = 0x7f090198;

  public static final int iv_item_translator_portrait = 0x7f090199;

  public static final int iv_item_voice_bottom = 0x7f09019a;

  public static final int iv_item_voice_top = 0x7f09019b;

  public static final int iv_like = 0x7f09019c;

  public static final int iv_loading = 0x7f09019d;

  public static final int iv_login_avatar = 0x7f09019e;

  public static final int iv_login_close = 0x7f09019f;

  public static final int iv_login_qq = 0x7f0901a0;

  public static final int iv_login_wx = 0x7f0901a1;

  public static final int iv_mine_birth_arrow = 0x7f0901a2;

  public static final int iv_mine_info_go = 0x7f0901a3;

  public static final int iv_mine_language_arrow = 0x7f0901a4;

  public static final int iv_mine_nickname_arrow = 0x7f0901a5;

  public static final int iv_mine_portrait = 0x7f0901a6;

  public static final int iv_mine_portrait_arrow = 0x7f0901a7;

  public static final int iv_mine_portrait_default = 0x7f0901a8;

  public static final int iv_mine_qr_code = 0x7f0901a9;

  public static final int iv_mine_qr_code_arrow = 0x7f0901aa;

  public static final int iv_mine_qr_icon = 0x7f0901ab;

  public static final int iv_mine_sex = 0x7f0901ac;

  public static final int iv_mine_sex_arrow = 0x7f0901ad;

  public static final int iv_more_chat = 0x7f0901ae;

  public static final int iv_more_toolbar = 0x7f0901af;

  public static final int iv_mute = 0x7f0901b0;

  public static final int iv_next1 = 0x7f0901b1;

  public static final int iv_next2 = 0x7f0901b2;

  public static final int iv_personal_portrait = 0x7f0901b3;

  public static final int iv_personal_sex = 0x7f0901b4;

  public static final int iv_play = 0x7f0901b5;

  public static final int iv_pop_icon = 0x7f0901b6;

  public static final int iv_portrait_other = 0x7f0901b7;

  public static final int iv_portrait_self = 0x7f0901b8;

  public static final int iv_private_name = 0x7f0901b9;

  public static final int iv_qr_portrait = 0x7f0901ba;

  public static final int iv_rotate = 0x7f0901bb;

  /**
   * iv_search precedes iv_search1 and iv_search2 as their common prefix. The suffixes then order
   * '1' before '2', giving offsets 444, 445 and 446.
   */
  public static final int iv_search = 0x7f0901bc;

  public static final int iv_search1 = 0x7f0901bd;

  public static final int iv_search2 = 0x7f0901be;

  public static final int iv_select_photo = 0x7f0901bf;

  public static final int iv_select_qr_code = 0x7f0901c0;

  public static final int iv_sex = 0x7f0901c1;

  public static final int iv_status = 0x7f0901c2;

  public static final int iv_status_left = 0x7f0901c3;

  public static final int iv_status_right = 0x7f0901c4;

  public static final int iv_swipe_left = 0x7f0901c5;

  public static final int iv_swipe_right = 0x7f0901c6;

  public static final int iv_switch_translator = 0x7f0901c7;

  public static final int iv_tbs_type_download = 0x7f0901c8;

  public static final int iv_toast_icon = 0x7f0901c9;

  public static final int iv_translate_loading = 0x7f0901ca;

  public static final int iv_translate_loading_left = 0x7f0901cb;

  public static final int iv_translate_loading_right = 0x7f0901cc;

  public static final int iv_translator = 0x7f0901cd;

  public static final int iv_translator_left = 0x7f0901ce;

  public static final int iv_translator_loading_left = 0x7f0901cf;

  public static final int iv_translator_loading_right = 0x7f0901d0;

  public static final int iv_translator_portrait = 0x7f0901d1;

  public static final int iv_translator_right = 0x7f0901d2;

  public static final int iv_user_guide = 0x7f0901d3;

  public static final int iv_validate_phone_close = 0x7f0901d4;

  public static final int iv_voice_chat = 0x7f0901d5;

  public static final int iv_wave_loading = 0x7f0901d6;

  public static final int jcameraview = 0x7f0901d7;

  public static final int jump_ad = 0x7f0901d8;

  public static final int labeled = 0x7f0901d9;

  public static final int largeLabel = 0x7f0901da;

  public static final int layout_aspect_ratio = 0x7f0901db;

  public static final int layout_bottom = 0x7f0901dc;

  public static final int layout_contacts = 0x7f0901dd;

  public static final int layout_op_sub = 0x7f0901de;

  public static final int layout_rotate_wheel = 0x7f0901df;

  public static final int layout_scale_wheel = 0x7f0901e0;

  public static final int layout_top = 0x7f0901e1;

  public static final int layout_view = 0x7f0901e2;

  public static final int lcv_camera = 0x7f0901e3;

  public static final int lcv_camera1 = 0x7f0901e4;

  public static final int left = 0x7f0901e5;

  /**
   * Values count declared names, not the digits in them, so line1 and line3 sit next to each other
   * at 0x7f0901e6 and 0x7f0901e7.
   */
  public static final int line1 = 0x7f0901e6;

  public static final int line3 = 0x7f0901e7;

  /**
   * line_1 through line_4 follow line1 and line3 because '_' (0x5F) is above every digit (0x30 to
   * 0x39).
   */
  public static final int line_1 = 0x7f0901e8;

  public static final int line_2 = 0x7f0901e9;

  public static final int line_3 = 0x7f0901ea;

  public static final int line_4 = 0x7f0901eb;

  public static final int listMode = 0x7f0901ec;

  public static final int list_item = 0x7f0901ed;

  /**
   * The camel-case ll names, from llItemGuideStep2 to llTitle, precede ll_action because capital
   * letters sort below '_'.
   */
  public static final int llItemGuideStep2 = 0x7f0901ee;

  public static final int llLine2Layout = 0x7f0901ef;

  public static final int llProblem = 0x7f0901f0;

  public static final int llRoot = 0x7f0901f1;

  public static final int llTitle = 0x7f0901f2;

  public static final int ll_action = 0x7f0901f3;

  public static final int ll_add_black_chat = 0x7f0901f4;

  public static final int ll_add_friend_chat = 0x7f0901f5;

  public static final int ll_album_chat = 0x7f0901f6;

  public static final int ll_bottom_all_check = 0x7f0901f7;

  public static final int ll_btn = 0x7f0901f8;

  public static final int ll_card_chat = 0x7f0901f9;

  public static final int ll_charge_cost = 0x7f0901fa;

  public static final int ll_charge_cost_rules = 0x7f0901fb;

  public static final int ll_chat = 0x7f0901fc;

  public static final int ll_chat_load = 0x7f0901fd;

  public static final int ll_chat_more = 0x7f0901fe;

  /**
   * Offset 0x1ff = 511. The next value carries into 0x200.
   */
  public static final int ll_content = 0x7f0901ff;

  /**
   * Second carry: 0x7f0901ff + 1 = 0x7f090200, offset 512, so two bytes of the offset are now in
   * use.
   */
  public static final int ll_content_app_update = 0x7f090200;

  public static final int ll_content_file = 0x7f090201;

  public static final int ll_content_left = 0x7f090202;

  public static final int ll_content_right = 0x7f090203;

  public static final int ll_download_content = 0x7f090204;

  public static final int ll_file_chat = 0x7f090205;

  public static final int ll_file_picker_search = 0x7f090206;

  public static final int ll_file_picker_selector = 0x7f090207;

  public static final int ll_file_root = 0x7f090208;

  public static final int ll_file_slide = 0x7f090209;

  public static final int ll_go = 0x7f09020a;

  public static final int ll_hover_slide = 0x7f09020b;

  public static final int ll_input_chat = 0x7f09020c;

  public static final int ll_login_pwd = 0x7f09020d;

  public static final int ll_message = 0x7f09020e;

  public static final int ll_message_left = 0x7f09020f;

  public static final int ll_message_middle = 0x7f090210;

  public static final int ll_message_right = 0x7f090211;

  public static final int ll_msg = 0x7f090212;

  public static final int ll_network_error = 0x7f090213;

  public static final int ll_notice_style1 = 0x7f090214;

  public static final int ll_notice_style2 = 0x7f090215;

  public static final int ll_personal_info = 0x7f090216;

  public static final int ll_progress = 0x7f090217;

  public static final int ll_search = 0x7f090218;

  public static final int ll_start = 0x7f090219;

  public static final int ll_stranger_chat = 0x7f09021a;

  public static final int ll_system_message = 0x7f09021b;

  public static final int ll_take_picture_chat = 0x7f09021c;

  public static final int ll_translate = 0x7f09021d;

  public static final int ll_translate_content = 0x7f09021e;

  public static final int ll_translate_content_left = 0x7f09021f;

  public static final int ll_translate_content_right = 0x7f090220;

  public static final int ll_translate_left = 0x7f090221;

  public static final int ll_translate_loading = 0x7f090222;

  public static final int ll_translate_loading_left = 0x7f090223;

  public static final int ll_translate_loading_right = 0x7f090224;

  public static final int ll_translate_right = 0x7f090225;

  public static final int ll_unsupport_content = 0x7f090226;

  public static final int ll_validate_phone_input = 0x7f090227;

  /**
   * lltTip and every llt_ name follow all ll_ names because 't' (0x74) is above '_' (0x5F) at the
   * third character.
   */
  public static final int lltTip = 0x7f090228;

  public static final int llt_bottom_protocol = 0x7f090229;

  public static final int llt_btn_recording = 0x7f09022a;

  public static final int llt_change_media = 0x7f09022b;

  public static final int llt_comment = 0x7f09022c;

  public static final int llt_complaint_cause = 0x7f09022d;

  public static final int llt_content_root = 0x7f09022e;

  public static final int llt_duration = 0x7f09022f;

  public static final int llt_evaluate_tip = 0x7f090230;

  public static final int llt_home_guide = 0x7f090231;

  public static final int llt_home_translate_top = 0x7f090232;

  public static final int llt_invite_friend = 0x7f090233;

  public static final int llt_item_portrait = 0x7f090234;

  public static final int llt_item_root = 0x7f090235;

  public static final int llt_language_switch = 0x7f090236;

  public static final int llt_like = 0x7f090237;

  public static final int llt_login_proto = 0x7f090238;

  public static final int llt_new_contact = 0x7f090239;

  public static final int llt_not_login = 0x7f09023a;

  public static final int llt_open_content = 0x7f09023b;

  public static final int llt_paypal_tips = 0x7f09023c;

  public static final int llt_personal_blacklist_tip = 0x7f09023d;

  public static final int llt_pop_root = 0x7f09023e;

  public static final int llt_record_default = 0x7f09023f;

  public static final int llt_recording = 0x7f090240;

  public static final int llt_right_control = 0x7f090241;

  public static final int llt_root = 0x7f090242;

  public static final int llt_scan = 0x7f090243;

  public static final int llt_share = 0x7f090244;

  public static final int llt_use_rule = 0x7f090245;

  public static final int llt_user_guide = 0x7f090246;

  public static final int llt_wave_root = 0x7f090247;

  /**
   * loading follows every llt_ name because 'o' (0x6F) is above 'l' (0x6C) at the second
   * character.
   */
  public static final int loading = 0x7f090248;

  public static final int lock_screen = 0x7f090249;

  public static final int lpv_layout = 0x7f09024a;

  public static final int masked = 0x7f09024b;

  public static final int media_actions = 0x7f09024c;

  public static final int media_thumbnail = 0x7f09024d;

  public static final int menu_crop = 0x7f09024e;

  public static final int menu_loader = 0x7f09024f;

  public static final int message = 0x7f090250;

  public static final int miDiscover = 0x7f090251;

  public static final int middle = 0x7f090252;

  public static final int min = 0x7f090253;

  public static final int mini = 0x7f090254;

  public static final int month = 0x7f090255;

  /**
   * The msgTest names order by what follows the shared prefix: "Btn", then "Et", then the longer
   * "EtInterval" and "EtQueue", then "Switch", because 'B' < 'E' < 'S' and a prefix sorts first.
   */
  public static final int msgTestBtn = 0x7f090256;

  public static final int msgTestEt = 0x7f090257;

  public static final int msgTestEtInterval = 0x7f090258;

  public static final int msgTestEtQueue = 0x7f090259;

  public static final int msgTestSwitch = 0x7f09025a;

  public static final int mtrl_child_content_container = 0x7f09025b;

  public static final int mtrl_internal_children_alpha_tag = 0x7f09025c;

  public static final int multiply = 0x7f09025d;

  public static final int name_layout = 0x7f09025e;

  public static final int name_textview = 0x7f09025f;

  public static final int navigation_header_container = 0x7f090260;

  public static final int never = 0x7f090261;

  public static final int none = 0x7f090262;

  public static final int normal = 0x7f090263;

  public static final int notch_container = 0x7f090264;

  public static final int notification_background = 0x7f090265;

  public static final int notification_main_column = 0x7f090266;

  public static final int notification_main_column_container = 0x7f090267;

  /**
   * off precedes on at the second character, 'f' (0x66) before 'n' (0x6E).
   */
  public static final int off = 0x7f090268;

  public static final int on = 0x7f090269;

  /**
   * options1 to options3 precede optionspicker because digits sort below lower-case letters. They
   * hold 0x7f09026a to 0x7f09026c, and the picker holds 0x7f09026d.
   */
  public static final int options1 = 0x7f09026a;

  public static final int options2 = 0x7f09026b;

  public static final int options3 = 0x7f09026c;

  public static final int optionspicker = 0x7f09026d;

  /**
   * Prefix of originalLayout, so it takes the lower of the two adjacent values.
   */
  public static final int original = 0x7f09026e;

  public static final int originalLayout = 0x7f09026f;

  public static final int outline = 0x7f090270;

  public static final int outmost_container = 0x7f090271;

  public static final int packed = 0x7f090272;

  public static final int pager = 0x7f090273;

  public static final int parallax = 0x7f090274;

  public static final int parent = 0x7f090275;

  public static final int parentPanel = 0x7f090276;

  public static final int parent_matrix = 0x7f090277;

  public static final int pb_init_loading = 0x7f090278;

  public static final int pb_loading = 0x7f090279;

  public static final int pb_progress_app_update = 0x7f09027a;

  public static final int pb_status = 0x7f09027b;

  public static final int pb_status_left = 0x7f09027c;

  public static final int pb_status_right = 0x7f09027d;

  public static final int percent = 0x7f09027e;

  public static final int pin = 0x7f09027f;

  public static final int player_content_left = 0x7f090280;

  public static final int player_content_right = 0x7f090281;

  public static final int popup_layout = 0x7f090282;

  public static final int preview_layout = 0x7f090283;

  public static final int progress = 0x7f090284;

  public static final int progressBar = 0x7f090285;

  public static final int progress_circular = 0x7f090286;

  public static final int progress_horizontal = 0x7f090287;

  public static final int progress_view = 0x7f090288;

  public static final int pwb_search = 0x7f090289;

  public static final int pwb_translate_loading_left = 0x7f09028a;

  public static final int pwb_translate_loading_right = 0x7f09028b;

  public static final int radial = 0x7f09028c;

  public static final int radio = 0x7f09028d;

  public static final int rb_change_chinese = 0x7f09028e;

  public static final int rb_change_english = 0x7f09028f;

  public static final int rb_change_indonesia = 0x7f090290;

  public static final int rb_dialog_level = 0x7f090291;

  public static final int rb_dialog_ranking = 0x7f090292;

  public static final int rb_doodle = 0x7f090293;

  public static final int rb_evaluate = 0x7f090294;

  public static final int rb_item_translator_level = 0x7f090295;

  public static final int rb_mosaic = 0x7f090296;

  public static final int rb_translator_level = 0x7f090297;

  /**
   * Follows every rb_ name because at the third character '_' (0x5F) sorts below 'n' (0x6E).
   */
  public static final int rbn_item_translator_level = 0x7f090298;

  /**
   * The rdoBtn_ names follow rbn_ because 'd' (0x64) is above 'b' (0x62) at the second character.
   */
  public static final int rdoBtn_contact = 0x7f090299;

  public static final int rdoBtn_home = 0x7f09029a;

  public static final int rdoBtn_me = 0x7f09029b;

  public static final int rdoBtn_message = 0x7f09029c;

  public static final int rdoGroup = 0x7f09029d;

  public static final int recyclerview = 0x7f09029e;

  public static final int relative_bottom = 0x7f09029f;

  public static final int repeatPlay = 0x7f0902a0;

  public static final int replay_text = 0x7f0902a1;

  public static final int retry_btn = 0x7f0902a2;

  public static final int retry_layout = 0x7f0902a3;

  public static final int rg_change_language = 0x7f0902a4;

  public static final int rg_modes = 0x7f0902a5;

  public static final int right = 0x7f0902a6;

  public static final int right_icon = 0x7f0902a7;

  public static final int right_side = 0x7f0902a8;

  /**
   * The camel-case rl names, from rlFunVoiceActing to rlVideo, come before rl_action because
   * capital letters sort below '_'. Among themselves they order F, I, R, V.
   */
  public static final int rlFunVoiceActing = 0x7f0902a9;

  public static final int rlItemCover = 0x7f0902aa;

  public static final int rlReadAlongDaily = 0x7f0902ab;

  public static final int rlVideo = 0x7f0902ac;

  public static final int rl_action = 0x7f0902ad;

  public static final int rl_avatar = 0x7f0902ae;

  public static final int rl_bottom = 0x7f0902af;

  /**
   * rl_chat_at_1 and rl_chat_at_2 are adjacent at 0x7f0902b0 and 0x7f0902b1, ordered by their
   * final digit.
   */
  public static final int rl_chat_at_1 = 0x7f0902b0;

  public static final int rl_chat_at_2 = 0x7f0902b1;

  public static final int rl_close = 0x7f0902b2;

  public static final int rl_contacts = 0x7f0902b3;

  public static final int rl_contacts_permission = 0x7f0902b4;

  public static final int rl_content_message_item = 0x7f0902b5;

  public static final int rl_file_content_left = 0x7f0902b6;

  public static final int rl_file_content_right = 0x7f0902b7;

  public static final int rl_file_list_chat = 0x7f0902b8;

  public static final int rl_file_selector_1 = 0x7f0902b9;

  public static final int rl_file_selector_2 = 0x7f0902ba;

  public static final int rl_open_notify = 0x7f0902bb;

  public static final int rl_private = 0x7f0902bc;

  public static final int rl_root = 0x7f0902bd;

  public static final int rl_system_see = 0x7f0902be;

  public static final int rl_top = 0x7f0902bf;

  /**
   * Every rlt_ name follows every rl_ name because 't' (0x74) is above '_' (0x5F) at the third
   * character.
   */
  public static final int rlt_change_mine_birth = 0x7f0902c0;

  public static final int rlt_change_mine_language = 0x7f0902c1;

  public static final int rlt_change_mine_nickname = 0x7f0902c2;

  public static final int rlt_change_mine_sex = 0x7f0902c3;

  public static final int rlt_clear_record = 0x7f0902c4;

  public static final int rlt_connect_status = 0x7f0902c5;

  public static final int rlt_dialog_close = 0x7f0902c6;

  public static final int rlt_guide = 0x7f0902c7;

  public static final int rlt_guide_step = 0x7f0902c8;

  public static final int rlt_home_top = 0x7f0902c9;

  public static final int rlt_item_alipay = 0x7f0902ca;

  public static final int rlt_item_online = 0x7f0902cb;

  public static final int rlt_item_portrait = 0x7f0902cc;

  public static final int rlt_item_price = 0x7f0902cd;

  public static final int rlt_item_recharge = 0x7f0902ce;

  public static final int rlt_item_star = 0x7f0902cf;

  public static final int rlt_language_switch = 0x7f0902d0;

  public static final int rlt_mine_account_and_safe = 0x7f0902d1;

  public static final int rlt_mine_blacklist = 0x7f0902d2;

  public static final int rlt_mine_buy_translate_product = 0x7f0902d3;

  public static final int rlt_mine_change_pwd = 0x7f0902d4;

  public static final int rlt_mine_edit_info = 0x7f0902d5;

  public static final int rlt_mine_feedback = 0x7f0902d6;

  public static final int rlt_mine_language = 0x7f0902d7;

  public static final int rlt_mine_not_login = 0x7f0902d8;

  public static final int rlt_mine_product_introduce = 0x7f0902d9;

  public static final int rlt_mine_qr_code = 0x7f0902da;

  public static final int rlt_mine_qr_root = 0x7f0902db;

  public static final int rlt_mine_secret_privacy = 0x7f0902dc;

  public static final int rlt_mine_system_setting = 0x7f0902dd;

  public static final int rlt_mine_third_sdk = 0x7f0902de;

  public static final int rlt_mine_usage_record = 0x7f0902df;

  public static final int rlt_mine_user_info = 0x7f0902e0;

  public static final int rlt_mine_user_protocol = 0x7f0902e1;

  public static final int rlt_mine_written_off_account = 0x7f0902e2;

  public static final int rlt_personal_add_contract = 0x7f0902e3;

  public static final int rlt_personal_send_message = 0x7f0902e4;

  public static final int rlt_play = 0x7f0902e5;

  public static final int rlt_preview_mine_portrait = 0x7f0902e6;

  public static final int rlt_qr_portrait = 0x7f0902e7;

  public static final int rlt_radar_root = 0x7f0902e8;

  public static final int rlt_recharge = 0x7f0902e9;

  public static final int rlt_record = 0x7f0902ea;

  public static final int rlt_record_default = 0x7f0902eb;

  public static final int rlt_root = 0x7f0902ec;

  public static final int rlt_root_toolbar = 0x7f0902ed;

  public static final int rlt_search = 0x7f0902ee;

  public static final int rlt_share_fb = 0x7f0902ef;

  public static final int rlt_share_qq = 0x7f0902f0;

  public static final int rlt_share_wa = 0x7f0902f1;

  public static final int rlt_share_wx = 0x7f0902f2;

  public static final int rlt_translate_root = 0x7f0902f3;

  public static final int rlt_translation_duration = 0x7f0902f4;

  public static final int rlt_translation_end = 0x7f0902f5;

  public static final int rlt_translation_order_num = 0x7f0902f6;

  public static final int rlt_translation_price = 0x7f0902f7;

  public static final int rlt_translation_reward = 0x7f0902f8;

  public static final int rlt_translation_start = 0x7f0902f9;

  public static final int rlt_version = 0x7f0902fa;

  public static final int rlv_account_detail = 0x7f0902fb;

  public static final int rlv_accounting_rules = 0x7f0902fc;

  public static final int rlv_blacklist = 0x7f0902fd;

  public static final int rlv_bottom_sheet = 0x7f0902fe;

  /**
   * Offset 0x2ff = 767, the last value before the carry to 0x300.
   */
  public static final int rlv_complaint_images = 0x7f0902ff;

  /**
   * Third carry: 0x7f0902ff + 1 = 0x7f090300, offset 768.
   */
  public static final int rlv_evaluate_content = 0x7f090300;

  public static final int rlv_exceptional_amount = 0x7f090301;

  public static final int rlv_expense_record = 0x7f090302;

  public static final int rlv_home_translate_record = 0x7f090303;

  public static final int rlv_item_chat_portraits = 0x7f090304;

  public static final int rlv_item_translate_rules = 0x7f090305;

  public static final int rlv_online_translation = 0x7f090306;

  public static final int rlv_recharge_money = 0x7f090307;

  public static final int rlv_recharge_pay = 0x7f090308;

  public static final int rlv_translator_level = 0x7f090309;

  public static final int rlv_user_guide = 0x7f09030a;

  public static final int root = 0x7f09030b;

  public static final int rotate_scroll_wheel = 0x7f09030c;

  public static final int rv_contacts = 0x7f09030d;

  public static final int rv_content = 0x7f09030e;

  public static final int rv_content_chat = 0x7f09030f;

  public static final int rv_content_search = 0x7f090310;

  public static final int rv_content_system_message = 0x7f090311;

  public static final int rv_country_select = 0x7f090312;

  public static final int rv_feedback_problem = 0x7f090313;

  public static final int rv_file_list_chat = 0x7f090314;

  public static final int rv_file_picker_content = 0x7f090315;

  public static final int rv_item_list_swipe = 0x7f090316;

  public static final int rv_media_preview_points = 0x7f090317;

  public static final int rv_message = 0x7f090318;

  public static final int rv_phone_item_contacts = 0x7f090319;

  public static final int rv_publish_media = 0x7f09031a;

  public static final int rv_topbar = 0x7f09031b;

  /**
   * Follows rv_topbar because 'g' (0x67) is above '_' (0x5F) at the third character.
   */
  public static final int rvg_search = 0x7f09031c;

  public static final int save_non_transition_alpha = 0x7f09031d;

  public static final int save_overlay_view = 0x7f09031e;

  public static final int scale_scroll_wheel = 0x7f09031f;

  public static final int scanner_view = 0x7f090320;

  public static final int screen = 0x7f090321;

  /**
   * The scroll names show each ordering rule at once. The bare prefix comes first, then
   * scrollIndicatorDown and scrollIndicatorUp ('I' 0x49), then scrollView ('V' 0x56), then
   * scroll_layout and scroll_view ('_' 0x5F), and last scrollable ('a' 0x61).
   */
  public static final int scroll = 0x7f090322;

  public static final int scrollIndicatorDown = 0x7f090323;

  public static final int scrollIndicatorUp = 0x7f090324;

  public static final int scrollView = 0x7f090325;

  public static final int scroll_layout = 0x7f090326;

  public static final int scroll_view = 0x7f090327;

  /**
   * Highest of the scroll names because 'a' (0x61) is above 'I', 'V' and '_' at the character
   * after the prefix.
   */
  public static final int scrollable = 0x7f090328;

  public static final int search_badge = 0x7f090329;

  public static final int search_bar = 0x7f09032a;

  public static final int search_button = 0x7f09032b;

  public static final int search_close_btn = 0x7f09032c;

  public static final int search_edit_frame = 0x7f09032d;

  public static final int search_go_btn = 0x7f09032e;

  public static final int search_mag_icon = 0x7f09032f;

  public static final int search_plate = 0x7f090330;

  public static final int search_src_text = 0x7f090331;

  public static final int search_voice_btn = 0x7f090332;

  public static final int second = 0x7f090333;

  public static final int select_dialog_listview = 0x7f090334;

  public static final int selected = 0x7f090335;

  public static final int selected_album = 0x7f090336;

  public static final int shortcut = 0x7f090337;

  public static final int showCustom = 0x7f090338;

  public static final int showHome = 0x7f090339;

  public static final int showTitle = 0x7f09033a;

  public static final int size = 0x7f09033b;

  public static final int size_layout = 0x7f09033c;

  /**
   * Precedes small_close because 'L' (0x4C) sorts below '_' (0x5F).
   */
  public static final int smallLabel = 0x7f09033d;

  public static final int small_close = 0x7f09033e;

  public static final int small_id = 0x7f09033f;

  public static final int sml_parent_message_item = 0x7f090340;

  public static final int snackbar_action = 0x7f090341;

  public static final int snackbar_text = 0x7f090342;

  public static final int snap = 0x7f090343;

  public static final int snapMargins = 0x7f090344;

  public static final int space_home_input = 0x7f090345;

  public static final int spacer = 0x7f090346;

  public static final int split_action_bar = 0x7f090347;

  public static final int spread = 0x7f090348;

  public static final int spread_inside = 0x7f090349;

  public static final int src_atop = 0x7f09034a;

  public static final int src_in = 0x7f09034b;

  public static final int src_over = 0x7f09034c;

  public static final int srl_contacts = 0x7f09034d;

  public static final int srl_fragment_mine = 0x7f09034e;

  public static final int srl_item_list_swipe = 0x7f09034f;

  public static final int srl_message = 0x7f090350;

  public static final int srl_mine_account = 0x7f090351;

  public static final int srp_account_detail = 0x7f090352;

  public static final int srp_blacklist = 0x7f090353;

  public static final int srp_expense_record = 0x7f090354;

  public static final int srp_home_translate_record = 0x7f090355;

  public static final int srp_online_translation = 0x7f090356;

  public static final int ssv_file_chat = 0x7f090357;

  public static final int standard = 0x7f090358;

  public static final int start = 0x7f090359;

  public static final int start_layout = 0x7f09035a;

  /**
   * The state_ names precede status_bar_latest_event_content because at the fifth character 'e'
   * (0x65) is below 'u' (0x75).
   */
  public static final int state_aspect_ratio = 0x7f09035b;

  public static final int state_rotate = 0x7f09035c;

  public static final int state_scale = 0x7f09035d;

  public static final int status_bar_latest_event_content = 0x7f09035e;

  public static final int stretch = 0x7f09035f;

  public static final int submenuarrow = 0x7f090360;

  public static final int submit_area = 0x7f090361;

  public static final int surface_container = 0x7f090362;

  public static final int svScroll = 0x7f090363;

  public static final int sv_log = 0x7f090364;

  public static final int tabMode = 0x7f090365;

  public static final int tag_accessibility_actions = 0x7f090366;

  public static final int tag_accessibility_clickable_spans = 0x7f090367;

  public static final int tag_accessibility_heading = 0x7f090368;

  public static final int tag_accessibility_pane_title = 0x7f090369;

  public static final int tag_screen_reader_focusable = 0x7f09036a;

  public static final int tag_transition_group = 0x7f09036b;

  public static final int tag_unhandled_key_event_manager = 0x7f09036c;

  public static final int tag_unhandled_key_listeners = 0x7f09036d;

  public static final int tb_country_select = 0x7f09036e;

  /**
   * text precedes text2, which precedes textSpacerNoButtons, textSpacerNoTitle and textStart, then
   * text_input_password_toggle and the other text_ names, then the textinput_ names. The
   * characters after the prefix compare in the order '2' < 'S' < '_' < 'i'.
   */
  public static final int text = 0x7f09036f;

  public static final int text2 = 0x7f090370;

  public static final int textSpacerNoButtons = 0x7f090371;

  public static final int textSpacerNoTitle = 0x7f090372;

  public static final int textStart = 0x7f090373;

  public static final int text_input_password_toggle = 0x7f090374;

  public static final int text_tip = 0x7f090375;

  public static final int text_view_crop = 0x7f090376;

  public static final int text_view_rotate = 0x7f090377;

  public static final int text_view_scale = 0x7f090378;

  /**
   * textinput_counter follows every text_ name because 'i' (0x69) is above '_' (0x5F) at the fifth
   * character.
   */
  public static final int textinput_counter = 0x7f090379;

  public static final int textinput_error = 0x7f09037a;

  public static final int textinput_helper_text = 0x7f09037b;

  public static final int third_app_dl_progress_text = 0x7f09037c;

  public static final int third_app_dl_progressbar = 0x7f09037d;

  public static final int third_app_warn_text = 0x7f09037e;

  public static final int thumb = 0x7f09037f;

  public static final int thumbImage = 0x7f090380;

  public static final int tiktok_cancel = 0x7f090381;

  public static final int tiktok_open_auth_tv_confirm = 0x7f090382;

  public static final int tiktok_open_auth_tv_content = 0x7f090383;

  public static final int tiktok_open_auth_tv_title = 0x7f090384;

  public static final int tiktok_open_header_view = 0x7f090385;

  public static final int tiktok_open_loading_group = 0x7f090386;

  public static final int tiktok_open_rl_container = 0x7f090387;

  public static final int time = 0x7f090388;

  public static final int time_view = 0x7f090389;

  public static final int timepicker = 0x7f09038a;

  public static final int tip_dialog_rl = 0x7f09038b;

  /**
   * title precedes titleDividerNoCustom, which precedes title_container, because after the prefix
   * 'D' (0x44) sorts below '_' (0x5F).
   */
  public static final int title = 0x7f09038c;

  public static final int titleDividerNoCustom = 0x7f09038d;

  public static final int title_container = 0x7f09038e;

  public static final int title_template = 0x7f09038f;

  public static final int tl_expense_record = 0x7f090390;

  public static final int toolbar = 0x7f090391;

  public static final int toolbar_title = 0x7f090392;

  public static final int top = 0x7f090393;

  public static final int topPanel = 0x7f090394;

  public static final int total = 0x7f090395;

  public static final int touch_outside = 0x7f090396;

  public static final int transition_current_scene = 0x7f090397;

  public static final int transition_layout_save = 0x7f090398;

  public static final int transition_position = 0x7f090399;

  public static final int transition_scene_layoutid_cache = 0x7f09039a;

  public static final int transition_transform = 0x7f09039b;

  public static final int tvContent = 0x7f09039c;

  public static final int tvCopyL = 0x7f09039d;

  public static final int tvFb = 0x7f09039e;

  public static final int tvForward = 0x7f09039f;

  /**
   * Offset 0x3a0 = 928. The tvHolder names order 0, 01, 1, 2, 3, because tvHolder0 is a prefix of
   * tvHolder01, and then '0' < '1' places tvHolder01 before tvHolder1.
   */
  public static final int tvHolder0 = 0x7f0903a0;

  public static final int tvHolder01 = 0x7f0903a1;

  public static final int tvHolder1 = 0x7f0903a2;

  public static final int tvHolder2 = 0x7f0903a3;

  public static final int tvHolder3 = 0x7f0903a4;

  public static final int tvItemContent = 0x7f0903a5;

  public static final int tvItemGuideContent = 0x7f0903a6;

  public static final int tvItemGuideExample = 0x7f0903a7;

  public static final int tvItemGuideStep1 = 0x7f0903a8;

  public static final int tvItemGuideStep3 = 0x7f0903a9;

  public static final int tvItemGuideTitle = 0x7f0903aa;

  public static final int tvItemPublisher = 0x7f0903ab;

  public static final int tvItemViewCount = 0x7f0903ac;

  public static final int tvLeftShareTranslateContent = 0x7f0903ad;

  public static final int tvLeftShareTranslateTitle = 0x7f0903ae;

  public static final int tvLeftWebUrlContent = 0x7f0903af;

  public static final int tvLeftWebUrlTitle = 0x7f0903b0;

  public static final int tvLoginTitle = 0x7f0903b1;

  public static final int tvPublishMoment = 0x7f0903b2;

  public static final int tvQqF = 0x7f0903b3;

  public static final int tvRightShareTranslateContent = 0x7f0903b4;

  public static final int tvRightShareTranslateTitle = 0x7f0903b5;

  public static final int tvRightWebUrlContent = 0x7f0903b6;

  public static final int tvRightWebUrlTitle = 0x7f0903b7;

  public static final int tvTitle = 0x7f0903b8;

  public static final int tvVideoDuration = 0x7f0903b9;

  public static final int tvWha = 0x7f0903ba;

  public static final int tvWxC = 0x7f0903bb;

  public static final int tvWxF = 0x7f0903bc;

  /**
   * Offset 0x3bd = 957. tv_0 through tv_3 follow every tv-plus-capital name because '_' sorts
   * above capital letters.
   */
  public static final int tv_0 = 0x7f0903bd;

  public static final int tv_1 = 0x7f0903be;

  public static final int tv_2 = 0x7f0903bf;

  public static final int tv_3 = 0x7f0903c0;

  /**
   * Follows tv_3 because 'N' (0x4E) is above '3' (0x33), yet precedes tv_account_balance because
   * 'N' is below 'a' (0x61).
   */
  public static final int tv_Num = 0x7f0903c1;

  public static final int tv_account_balance = 0x7f0903c2;

  public static final int tv_account_balance_detail = 0x7f0903c3;

  public static final int tv_account_balance_unit = 0x7f0903c4;

  public static final int tv_accounting_rules = 0x7f0903c5;

  public static final int tv_amount = 0x7f0903c6;

  public static final int tv_billing_rules_calculation = 0x7f0903c7;

  public static final int tv_bottom_finish = 0x7f0903c8;

  public static final int tv_brightness = 0x7f0903c9;

  public static final int tv_cancel = 0x7f0903ca;

  public static final int tv_cancel_back = 0x7f0903cb;

  public static final int tv_cancel_toolbar = 0x7f0903cc;

  public static final int tv_center_title_bottom_toolbar = 0x7f0903cd;

  public static final int tv_center_title_toolbar = 0x7f0903ce;

  public static final int tv_change = 0x7f0903cf;

  public static final int tv_change_camera = 0x7f0903d0;

  public static final int tv_change_mine_birth = 0x7f0903d1;

  public static final int tv_change_mine_language = 0x7f0903d2;

  public static final int tv_change_mine_nickname = 0x7f0903d3;

  public static final int tv_change_mine_sex = 0x7f0903d4;

  public static final int tv_charge_rule = 0x7f0903d5;

  public static final int tv_chat_at_name_custom = 0x7f0903d6;

  public static final int tv_chat_at_name_translator = 0x7f0903d7;

  public static final int tv_clear = 0x7f0903d8;

  public static final int tv_clip_reset = 0x7f0903d9;

  public static final int tv_comment = 0x7f0903da;

  public static final int tv_common_dialog_content = 0x7f0903db;

  public static final int tv_common_dialog_title = 0x7f0903dc;

  public static final int tv_common_problem_tips = 0x7f0903dd;

  public static final int tv_complaint_cause = 0x7f0903de;

  public static final int tv_complaint_desc_count = 0x7f0903df;

  public static final int tv_complaint_image_count = 0x7f0903e0;

  public static final int tv_condition_count = 0x7f0903e1;

  public static final int tv_confirm = 0x7f0903e2;

  public static final int tv_confirm_new_pwd = 0x7f0903e3;

  public static final int tv_connect_status = 0x7f0903e4;

  public static final int tv_connect_status_guide = 0x7f0903e5;

  public static final int tv_content = 0x7f0903e6;

  public static final int tv_content_bottom = 0x7f0903e7;

  public static final int tv_content_bottom_left = 0x7f0903e8;

  public static final int tv_content_bottom_right = 0x7f0903e9;

  public static final int tv_content_dialog = 0x7f0903ea;

  public static final int tv_content_left = 0x7f0903eb;

  public static final int tv_content_message = 0x7f0903ec;

  public static final int tv_content_right = 0x7f0903ed;

  public static final int tv_content_toast = 0x7f0903ee;

  public static final int tv_content_user_protocol = 0x7f0903ef;

  public static final int tv_copy = 0x7f0903f0;

  public static final int tv_count = 0x7f0903f1;

  public static final int tv_count_guide = 0x7f0903f2;

  public static final int tv_count_message = 0x7f0903f3;

  public static final int tv_currency_exchange = 0x7f0903f4;

  public static final int tv_currency_from = 0x7f0903f5;

  public static final int tv_currency_from_money = 0x7f0903f6;

  public static final int tv_currency_to = 0x7f0903f7;

  public static final int tv_currency_to_money = 0x7f0903f8;

  public static final int tv_current = 0x7f0903f9;

  public static final int tv_delete = 0x7f0903fa;

  public static final int tv_dialog_cancel = 0x7f0903fb;

  public static final int tv_dialog_confirm = 0x7f0903fc;

  public static final int tv_dialog_language_left = 0x7f0903fd;

  public static final int tv_dialog_language_right = 0x7f0903fe;

  /**
   * Offset 0x3ff = 1023, the last value before the carry.
   */
  public static final int tv_dialog_nickname = 0x7f0903ff;

  /**
   * Fourth carry: 0x7f0903ff + 1 = 0x7f090400, offset 1024.
   */
  public static final int tv_dialog_online = 0x7f090400;

  public static final int tv_dialog_price = 0x7f090401;

  public static final int tv_dialogue_content = 0x7f090402;

  public static final int tv_dialogue_language = 0x7f090403;

  public static final int tv_distance = 0x7f090404;

  public static final int tv_done = 0x7f090405;

  public static final int tv_duration = 0x7f090406;

  public static final int tv_duration_cost = 0x7f090407;

  public static final int tv_empty_file = 0x7f090408;

  public static final int tv_evaluate_tip = 0x7f090409;

  public static final int tv_feedback_problem_count = 0x7f09040a;

  public static final int tv_file_name = 0x7f09040b;

  public static final int tv_file_name_left = 0x7f09040c;

  public static final int tv_file_name_right = 0x7f09040d;

  public static final int tv_file_picker_close = 0x7f09040e;

  public static final int tv_file_picker_confirm = 0x7f09040f;

  public static final int tv_file_picker_selector = 0x7f090410;

  public static final int tv_file_size = 0x7f090411;

  public static final int tv_file_size_left = 0x7f090412;

  public static final int tv_file_size_right = 0x7f090413;

  public static final int tv_guide_desc = 0x7f090414;

  public static final int tv_guide_title = 0x7f090415;

  public static final int tv_hint_contacts = 0x7f090416;

  public static final int tv_hint_home = 0x7f090417;

  public static final int tv_hint_me = 0x7f090418;

  public static final int tv_hint_message = 0x7f090419;

  public static final int tv_home_take_picture = 0x7f09041a;

  public static final int tv_human_translator = 0x7f09041b;

  public static final int tv_ignore_close_app_update = 0x7f09041c;

  public static final int tv_image = 0x7f09041d;

  public static final int tv_item_amount = 0x7f09041e;

  public static final int tv_item_bottom = 0x7f09041f;

  public static final int tv_item_content = 0x7f090420;

  public static final int tv_item_count = 0x7f090421;

  public static final int tv_item_date = 0x7f090422;

  public static final int tv_item_desc = 0x7f090423;

  public static final int tv_item_dest_nickname = 0x7f090424;

  public static final int tv_item_nickname = 0x7f090425;

  public static final int tv_item_number = 0x7f090426;

  public static final int tv_item_online_time = 0x7f090427;

  public static final int tv_item_pay_name = 0x7f090428;

  public static final int tv_item_present = 0x7f090429;

  public static final int tv_item_price = 0x7f09042a;

  public static final int tv_item_recent_connect = 0x7f09042b;

  public static final int tv_item_status = 0x7f09042c;

  public static final int tv_item_time = 0x7f09042d;

  public static final int tv_item_top = 0x7f09042e;

  public static final int tv_item_translate_language = 0x7f09042f;

  public static final int tv_item_translator_level = 0x7f090430;

  public static final int tv_item_translator_name = 0x7f090431;

  public static final int tv_item_translator_price = 0x7f090432;

  public static final int tv_item_translator_star = 0x7f090433;

  public static final int tv_item_type = 0x7f090434;

  public static final int tv_item_unit = 0x7f090435;

  public static final int tv_language = 0x7f090436;

  public static final int tv_language_left = 0x7f090437;

  public static final int tv_language_right = 0x7f090438;

  public static final int tv_like = 0x7f090439;

  public static final int tv_load_more_item = 0x7f09043a;

  public static final int tv_log = 0x7f09043b;

  public static final int tv_login_area = 0x7f09043c;

  public static final int tv_login_avatar = 0x7f09043d;

  public static final int tv_login_desc = 0x7f09043e;

  public static final int tv_login_forget = 0x7f09043f;

  public static final int tv_login_language = 0x7f090440;

  public static final int tv_login_nickname = 0x7f090441;

  public static final int tv_login_proto = 0x7f090442;

  public static final int tv_login_pwd = 0x7f090443;

  public static final int tv_login_resend = 0x7f090444;

  public static final int tv_login_send_phone = 0x7f090445;

  public static final int tv_logout = 0x7f090446;

  /**
   * tv_matrix_rate_one, _three and _two are ordered by spelling ('o', then 't' with 'h' before
   * 'w'), so their values do not follow the counts their words name.
   */
  public static final int tv_matrix_rate_one = 0x7f090447;

  public static final int tv_matrix_rate_three = 0x7f090448;

  public static final int tv_matrix_rate_two = 0x7f090449;

  public static final int tv_message = 0x7f09044a;

  public static final int tv_message_point = 0x7f09044b;

  public static final int tv_message_tips_point = 0x7f09044c;

  public static final int tv_mine_account = 0x7f09044d;

  public static final int tv_mine_nickname = 0x7f09044e;

  public static final int tv_mine_nickname_default = 0x7f09044f;

  public static final int tv_more_search = 0x7f090450;

  public static final int tv_name = 0x7f090451;

  public static final int tv_name_item_contacts = 0x7f090452;

  public static final int tv_name_select_country = 0x7f090453;

  public static final int tv_network_error = 0x7f090454;

  public static final int tv_new_pwd = 0x7f090455;

  public static final int tv_next = 0x7f090456;

  public static final int tv_nickname_limit = 0x7f090457;

  public static final int tv_number_select_country = 0x7f090458;

  public static final int tv_open_notify = 0x7f090459;

  public static final int tv_pause = 0x7f09045a;

  public static final int tv_pay_price = 0x7f09045b;

  public static final int tv_pay_unit = 0x7f09045c;

  public static final int tv_personal_add_contract = 0x7f09045d;

  public static final int tv_personal_blacklist_tip = 0x7f09045e;

  public static final int tv_personal_nickname = 0x7f09045f;

  public static final int tv_personal_remark = 0x7f090460;

  public static final int tv_personal_send_message = 0x7f090461;

  public static final int tv_personal_username = 0x7f090462;

  public static final int tv_phone_item_contacts = 0x7f090463;

  public static final int tv_play = 0x7f090464;

  public static final int tv_private_name = 0x7f090465;

  public static final int tv_private_name_left = 0x7f090466;

  public static final int tv_private_name_right = 0x7f090467;

  public static final int tv_progress_app_update = 0x7f090468;

  public static final int tv_recording_text = 0x7f090469;

  public static final int tv_recording_tip = 0x7f09046a;

  public static final int tv_refresh = 0x7f09046b;

  public static final int tv_search = 0x7f09046c;

  public static final int tv_select_album = 0x7f09046d;

  public static final int tv_share = 0x7f09046e;

  public static final int tv_skip_guide = 0x7f09046f;

  public static final int tv_status = 0x7f090470;

  public static final int tv_stream_msg = 0x7f090471;

  public static final int tv_sub_title_toolbar = 0x7f090472;

  public static final int tv_submit_action_toolbar = 0x7f090473;

  public static final int tv_system_content = 0x7f090474;

  public static final int tv_system_see = 0x7f090475;

  public static final int tv_system_time = 0x7f090476;

  public static final int tv_system_title = 0x7f090477;

  public static final int tv_take_picture = 0x7f090478;

  public static final int tv_tbs_name = 0x7f090479;

  public static final int tv_tbs_name_download = 0x7f09047a;

  public static final int tv_tbs_re_download = 0x7f09047b;

  public static final int tv_time = 0x7f09047c;

  public static final int tv_time_message = 0x7f09047d;

  public static final int tv_time_search = 0x7f09047e;

  public static final int tv_title = 0x7f09047f;

  public static final int tv_title_dialog = 0x7f090480;

  public static final int tv_title_message = 0x7f090481;

  public static final int tv_title_search = 0x7f090482;

  public static final int tv_toast_msg = 0x7f090483;

  public static final int tv_translate = 0x7f090484;

  public static final int tv_translate_loading = 0x7f090485;

  public static final int tv_translate_loading_left = 0x7f090486;

  public static final int tv_translate_loading_right = 0x7f090487;

  public static final int tv_translation = 0x7f090488;

  public static final int tv_translation_duration = 0x7f090489;

  public static final int tv_translation_end = 0x7f09048a;

  public static final int tv_translation_language = 0x7f09048b;

  public static final int tv_translation_left = 0x7f09048c;

  public static final int tv_translation_order_num = 0x7f09048d;

  public static final int tv_translation_price = 0x7f09048e;

  public static final int tv_translation_require = 0x7f09048f;

  public static final int tv_translation_reward = 0x7f090490;

  public static final int tv_translation_right = 0x7f090491;

  public static final int tv_translation_start = 0x7f090492;

  public static final int tv_translator_identity = 0x7f090493;

  public static final int tv_translator_name = 0x7f090494;

  public static final int tv_translator_name_after = 0x7f090495;

  public static final int tv_translator_name_before = 0x7f090496;

  public static final int tv_translator_nickname = 0x7f090497;

  public static final int tv_translator_tip = 0x7f090498;

  public static final int tv_unit = 0x7f090499;

  public static final int tv_validate_phone_country_code = 0x7f09049a;

  public static final int tv_validate_phone_title = 0x7f09049b;

  public static final int tv_version = 0x7f09049c;

  public static final int tv_version_app_update = 0x7f09049d;

  public static final int tv_version_desc_app_update = 0x7f09049e;

  public static final int tv_video = 0x7f09049f;

  public static final int tv_video_duration_left = 0x7f0904a0;

  public static final int tv_video_duration_right = 0x7f0904a1;

  public static final int tv_volume = 0x7f0904a2;

  public static final int tv_written_off_account_agree_proto = 0x7f0904a3;

  public static final int txt_cancle = 0x7f0904a4;

  public static final int txt_ok = 0x7f0904a5;

  /**
   * txt_one, txt_three and txt_two order by letters, as 'o' < 't' and then 'h' < 'w'. A lookup
   * that assumes these three values run in the order one, two, three gets the last two swapped.
   */
  public static final int txt_one = 0x7f0904a6;

  public static final int txt_three = 0x7f0904a7;

  public static final int txt_two = 0x7f0904a8;

  public static final int ucrop = 0x7f0904a9;

  public static final int ucrop_frame = 0x7f0904aa;

  public static final int ucrop_photobox = 0x7f0904ab;

  public static final int unchecked = 0x7f0904ac;

  public static final int uniform = 0x7f0904ad;

  public static final int unlabeled = 0x7f0904ae;

  public static final int unzoomable = 0x7f0904af;

  public static final int up = 0x7f0904b0;

  /**
   * Precedes user_photo_view because at the third character 'e' matches, and at the fourth 'L'
   * (0x4C) sorts below 'r' (0x72).
   */
  public static final int useLogo = 0x7f0904b1;

  public static final int user_photo_view = 0x7f0904b2;

  public static final int vcv_login_code = 0x7f0904b3;

  public static final int version_layout = 0x7f0904b4;

  public static final int version_textview = 0x7f0904b5;

  public static final int vertical = 0x7f0904b6;

  public static final int video_cover = 0x7f0904b7;

  public static final int video_current_time = 0x7f0904b8;

  public static final int video_duration = 0x7f0904b9;

  public static final int video_item = 0x7f0904ba;

  public static final int video_item_player = 0x7f0904bb;

  public static final int video_play_button = 0x7f0904bc;

  public static final int video_quality_wrapper_area = 0x7f0904bd;

  public static final int video_view = 0x7f0904be;

  public static final int view_guide_anchor = 0x7f0904bf;

  public static final int view_guide_bg = 0x7f0904c0;

  public static final int view_item_divide = 0x7f0904c1;

  public static final int view_line = 0x7f0904c2;

  public static final int view_line2 = 0x7f0904c3;

  public static final int view_line_vertical = 0x7f0904c4;

  public static final int view_offset_helper = 0x7f0904c5;

  public static final int view_overlay = 0x7f0904c6;

  public static final int view_private_line_left = 0x7f0904c7;

  public static final int view_shadow = 0x7f0904c8;

  public static final int view_translate_line = 0x7f0904c9;

  public static final int view_translate_line_left = 0x7f0904ca;

  public static final int view_translate_line_right = 0x7f0904cb;

  public static final int viewfinder_content = 0x7f0904cc;

  public static final int visible = 0x7f0904cd;

  public static final int volume_image_tip = 0x7f0904ce;

  public static final int volume_progressbar = 0x7f0904cf;

  /**
   * Precedes vp_expense_record because 'D' (0x44) sorts below '_' (0x5F).
   */
  public static final int vpDiscover = 0x7f0904d0;

  public static final int vp_expense_record = 0x7f0904d1;

  public static final int vp_media_preview = 0x7f0904d2;

  public static final int vp_moment_fun_voice_acting = 0x7f0904d3;

  public static final int vp_moment_fun_voice_acting_detail = 0x7f0904d4;

  public static final int vs_op = 0x7f0904d5;

  public static final int vs_op_sub = 0x7f0904d6;

  public static final int vt_private_left = 0x7f0904d7;

  public static final int vt_translation = 0x7f0904d8;

  public static final int vt_translation_left = 0x7f0904d9;

  public static final int vt_translation_right = 0x7f0904da;

  public static final int vt_voice_content_left = 0x7f0904db;

  public static final int vt_voice_content_right = 0x7f0904dc;

  public static final int vv_item_media_preview = 0x7f0904dd;

  public static final int vv_player = 0x7f0904de;

  public static final int web_view = 0x7f0904df;

  public static final int welcome_bg = 0x7f0904e0;

  public static final int white_space = 0x7f0904e1;

  public static final int widget_container = 0x7f0904e2;

  public static final int withText = 0x7f0904e3;

  public static final int wlv_home = 0x7f0904e4;

  /**
   * wrap precedes wrap_content, which precedes the wrapper_ names, because after the prefix '_'
   * (0x5F) sorts below 'p' (0x70).
   */
  public static final int wrap = 0x7f0904e5;

  public static final int wrap_content = 0x7f0904e6;

  public static final int wrapper_controls = 0x7f0904e7;

  public static final int wrapper_reset_rotate = 0x7f0904e8;

  public static final int wrapper_rotate_by_angle = 0x7f0904e9;

  public static final int wrapper_states = 0x7f0904ea;

  public static final int wsb_country_select = 0x7f0904eb;

  public static final int wv_language_duration = 0x7f0904ec;

  public static final int wv_language_one = 0x7f0904ed;

  public static final int wv_language_two = 0x7f0904ee;

  public static final int wv_layout = 0x7f0904ef;

  public static final int wv_paypalpay = 0x7f0904f0;

  public static final int wv_protocol = 0x7f0904f1;

  /**
   * Offset 0x4f2 = 1266, the second-highest value.
   */
  public static final int year = 0x7f0904f2;

  /**
   * Highest value, 0x7f0904f3. Its offset of 0x4f3 = 1267, counted from 0 at ALT, gives 1268 names
   * with no value repeated. Keeping both the sorted order and the one-step spacing means a name
   * inserted in sorted position shifts every later value up by one. Callers compiled against the
   * old numbers keep the old inlined values until they are rebuilt.
   */
  public static final int zoomable = 0x7f0904f3;

  /**
   * Private and empty, so no instance can be created outside the class. No code in the class calls
   * it, and with no instance fields an instance would hold no data.
   */
  private R$id() {}
}
