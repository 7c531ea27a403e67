/*
 * Defines one public int constant per drawable resource name, each a compile-time constant laid
 * out in the Android resource ID form 0xPPTTEEEE: package byte 0x7f, a type byte of 0x08 shared by
 * every field here, and a 16-bit entry index. The names appear in plain character order, and the
 * values climb by exactly one down the list, from 0x7f080007 to 0x7f0801b0, so the 426 constants
 * fill entry indexes 7 through 432 without a gap. Because the values strictly increase, no two
 * fields share an ID, and any one ID leads back to a single name. The class holds no state and no
 * methods beyond a private constructor, and its fields can only be read.
 */
package com.beldabex.translate;

/**
 * The class is final and holds only static constants, so it can't be subclassed and is reached as
 * R$drawable.name; since the IDs are consecutive, a value can't be slotted between two existing
 * names without shifting every value after it.
 */
public final class R$drawable {
  /**
   * Split as 0x7f | 0x08 | 0x0007, this is entry index 7, the lowest here; as a static final int
   * with a constant initializer it is inlined into any class that reads it, so those classes keep
   * the old number until they are recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  public static final int abc_btn_check_material = 0x7f08000a;

  public static final int abc_btn_check_material_anim = 0x7f08000b;

  /**
   * Suffixes such as 000 and 015 are zero-padded to the same width, so text order and numeric
   * order agree here, giving _000 entry 0x0c = 12 and _015 entry 0x0d = 13.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  /**
   * 00001 and 00012 have the same width, so comparing them as text puts 00001 first, matching
   * their numeric order: entry 0x14 = 20, then 0x15 = 21.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

  public static final int abc_cab_background_internal_bg = 0x7f080016;

  public static final int abc_cab_background_top_material = 0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

  public static final int abc_control_background_material = 0x7f080019;

  public static final int abc_dialog_material_background = 0x7f08001a;

  public static final int abc_edit_text_material = 0x7f08001b;

  public static final int abc_ic_ab_back_material = 0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

  public static final int abc_ic_clear_material = 0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_go_search_api_material = 0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_overflow_material = 0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_search_api_material = 0x7f080027;

  public static final int abc_ic_star_black_16dp = 0x7f080028;

  public static final int abc_ic_star_black_36dp = 0x7f080029;

  public static final int abc_ic_star_black_48dp = 0x7f08002a;

  public static final int abc_ic_star_half_black_16dp = 0x7f08002b;

  public static final int abc_ic_star_half_black_36dp = 0x7f08002c;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002d;

  public static final int abc_ic_voice_search_api_material = 0x7f08002e;

  /**
   * holo_dark comes before holo_light because the names first differ at 'd' (0x64) versus 'l'
   * (0x6c), so the dark variant gets 0x2f = 47 and the light one 0x30 = 48.
   */
  public static final int abc_item_background_holo_dark = 0x7f08002f;

  public static final int abc_item_background_holo_light = 0x7f080030;

  public static final int abc_list_divider_material = 0x7f080031;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080032;

  public static final int abc_list_focused_holo = 0x7f080033;

  public static final int abc_list_longpressed_holo = 0x7f080034;

  public static final int abc_list_pressed_holo_dark = 0x7f080035;

  public static final int abc_list_pressed_holo_light = 0x7f080036;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;

  public static final int abc_list_selector_holo_dark = 0x7f08003b;

  public static final int abc_list_selector_holo_light = 0x7f08003c;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003e;

  public static final int abc_ratingbar_indicator_material = 0x7f08003f;

  public static final int abc_ratingbar_material = 0x7f080040;

  public static final int abc_ratingbar_small_material = 0x7f080041;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;

  public static final int abc_seekbar_thumb_material = 0x7f080047;

  public static final int abc_seekbar_tick_mark_material = 0x7f080048;

  public static final int abc_seekbar_track_material = 0x7f080049;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;

  public static final int abc_spinner_textfield_background_material = 0x7f08004b;

  public static final int abc_switch_thumb_material = 0x7f08004c;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;

  public static final int abc_tab_indicator_material = 0x7f08004e;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;

  public static final int abc_text_cursor_material = 0x7f080050;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;

  public static final int abc_textfield_search_material = 0x7f08005b;

  /**
   * abc_vector_test is the last abc_-prefixed name, at entry 0x5c = 92; the next name takes 93 in
   * the same running sequence, so a prefix gets no reserved range of its own.
   */
  public static final int abc_vector_test = 0x7f08005c;

  public static final int animation_record_start_stop = 0x7f08005d;

  public static final int avd_hide_password = 0x7f08005e;

  public static final int avd_show_password = 0x7f08005f;

  public static final int base_dialog_bg_shape = 0x7f080060;

  /**
   * bg_43_radius_18 comes before bg_accent_radius_18 because '4' (0x34) is lower than 'a' (0x61);
   * digits sort ahead of lowercase letters throughout this list.
   */
  public static final int bg_43_radius_18 = 0x7f080061;

  public static final int bg_accent_radius_18 = 0x7f080062;

  public static final int bg_accent_radius_20 = 0x7f080063;

  public static final int bg_accent_radius_4 = 0x7f080064;

  public static final int bg_accent_radius_5 = 0x7f080065;

  public static final int bg_accent_solid_white_radius_4 = 0x7f080066;

  public static final int bg_accent_stroke_trans_solid_radius_100 = 0x7f080067;

  public static final int bg_be_radius_5 = 0x7f080068;

  public static final int bg_bf_stroke_radius_10 = 0x7f080069;

  public static final int bg_bf_stroke_radius_5 = 0x7f08006a;

  public static final int bg_bf_stroke_radius_8 = 0x7f08006b;

  public static final int bg_blue_radius_7 = 0x7f08006c;

  public static final int bg_circle_accent = 0x7f08006d;

  public static final int bg_circle_accent_alpha_20 = 0x7f08006e;

  public static final int bg_circle_white = 0x7f08006f;

  public static final int bg_dc_radius_5 = 0x7f080070;

  public static final int bg_dc_stroke_white_solid_radius_5 = 0x7f080071;

  public static final int bg_ed_radius_8 = 0x7f080072;

  public static final int bg_ee_radius_21 = 0x7f080073;

  public static final int bg_ee_radius_4 = 0x7f080074;

  public static final int bg_ee_radius_5 = 0x7f080075;

  public static final int bg_ee_stroke_radius_3 = 0x7f080076;

  public static final int bg_ee_stroke_radius_5 = 0x7f080077;

  public static final int bg_ee_stroke_white_radius_4 = 0x7f080078;

  public static final int bg_ee_stroke_white_radius_5 = 0x7f080079;

  public static final int bg_ee_stroke_white_solid_radius_8 = 0x7f08007a;

  public static final int bg_f1_radius_4 = 0x7f08007b;

  /**
   * bg_face2face_… follows bg_f1_radius_4 because the names first differ at '1' (0x31) versus 'a'
   * (0x61), giving entry 0x7b = 123 and then 0x7c = 124.
   */
  public static final int bg_face2face_voice_bg_normal_left = 0x7f08007c;

  public static final int bg_face2face_voice_bg_normal_right = 0x7f08007d;

  public static final int bg_face2face_voice_bg_pressed_left = 0x7f08007e;

  public static final int bg_face2face_voice_bg_pressed_right = 0x7f08007f;

  public static final int bg_fe_radius_18 = 0x7f080080;

  public static final int bg_toast_shape = 0x7f080081;

  public static final int bg_toast_tip_shape = 0x7f080082;

  public static final int bg_transparent_stroke_dc_radius_5 = 0x7f080083;

  public static final int bg_white_bottom_line_1 = 0x7f080084;

  public static final int bg_white_radius_10 = 0x7f080085;

  public static final int bg_white_radius_14 = 0x7f080086;

  public static final int bg_white_radius_21 = 0x7f080087;

  public static final int bg_white_radius_5 = 0x7f080088;

  public static final int bg_white_radius_8 = 0x7f080089;

  public static final int bg_white_radius_bottom_10 = 0x7f08008a;

  public static final int bg_white_radius_top_right_10 = 0x7f08008b;

  public static final int bg_white_radius_top_right_17 = 0x7f08008c;

  public static final int bg_white_radius_top_right_20 = 0x7f08008d;

  public static final int boy = 0x7f08008e;

  public static final int btn_checkbox_checked_mtrl = 0x7f08008f;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080090;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080091;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080092;

  public static final int btn_radio_off_mtrl = 0x7f080093;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080094;

  public static final int btn_radio_on_mtrl = 0x7f080095;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080096;

  public static final int btn_round_background = 0x7f080097;

  public static final int button_corners_radius4_selector = 0x7f080098;

  public static final int button_corners_radius7_selector = 0x7f080099;

  public static final int button_corners_selector = 0x7f08009a;

  public static final int button_txt_selector = 0x7f08009b;

  public static final int circle_photo = 0x7f08009c;

  public static final int corner5_rectangle_gray_shape = 0x7f08009d;

  public static final int corner_rectangle_black60_shape = 0x7f08009e;

  public static final int design_bottom_navigation_item_background = 0x7f08009f;

  public static final int design_fab_background = 0x7f0800a0;

  public static final int design_ic_visibility = 0x7f0800a1;

  public static final int design_ic_visibility_off = 0x7f0800a2;

  public static final int design_password_eye = 0x7f0800a3;

  public static final int design_snackbar_background = 0x7f0800a4;

  public static final int dialog_topic_background = 0x7f0800a5;

  public static final int dynamic_icon_album_normal = 0x7f0800a6;

  public static final int dynamic_icon_back_normal = 0x7f0800a7;

  public static final int em_ratingbar_drawable = 0x7f0800a8;

  public static final int empty_drawable = 0x7f0800a9;

  public static final int girl = 0x7f0800aa;

  public static final int ic_arrow_drop_down_white_24dp = 0x7f0800ab;

  public static final int ic_camera_enhance_black_24dp = 0x7f0800ac;

  public static final int ic_check_white_18dp = 0x7f0800ad;

  public static final int ic_empty_dracula = 0x7f0800ae;

  public static final int ic_empty_photo = 0x7f0800af;

  public static final int ic_empty_zhihu = 0x7f0800b0;

  /**
   * ic_emtpy_light comes after ic_empty_zhihu because the names first differ at the fifth
   * character, 't' (0x74) against 'p' (0x70); it takes entry 0xb1 = 177 even though the two names
   * look almost the same.
   */
  public static final int ic_emtpy_light = 0x7f0800b1;

  public static final int ic_gif = 0x7f0800b2;

  public static final int ic_launcher_background = 0x7f0800b3;

  public static final int ic_launcher_foreground = 0x7f0800b4;

  public static final int ic_mtrl_chip_checked_black = 0x7f0800b5;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0800b6;

  public static final int ic_mtrl_chip_close_circle = 0x7f0800b7;

  public static final int ic_photo_camera_white_24dp = 0x7f0800b8;

  public static final int ic_play_circle_outline_white_48dp = 0x7f0800b9;

  public static final int ic_preview_radio_off = 0x7f0800ba;

  public static final int ic_preview_radio_on = 0x7f0800bb;

  public static final int ic_sync_black_24dp = 0x7f0800bc;

  /**
   * Every ic_ name precedes every icon_ name because '_' (0x5f) is lower than 'o' (0x6f) at the
   * third character; ic_sync_black_24dp ends that run at 0xbc and this name starts the next at
   * 0xbd = 189.
   */
  public static final int icon_98x98_rectangle_news_2 = 0x7f0800bd;

  public static final int icon_98x98_rectangle_news_default = 0x7f0800be;

  public static final int icon_98x98_spin_news_default = 0x7f0800bf;

  public static final int icon_98x98_square_news_2 = 0x7f0800c0;

  public static final int icon_98x98_square_news_default = 0x7f0800c1;

  public static final int icon_98x98_vertical_news_2 = 0x7f0800c2;

  public static final int icon_98x98_vertical_news_default = 0x7f0800c3;

  public static final int icon_avatar_default_shape = 0x7f0800c4;

  public static final int icon_back_top_w = 0x7f0800c5;

  public static final int icon_back_white_selector = 0x7f0800c6;

  public static final int icon_exit_top_w = 0x7f0800c7;

  public static final int icon_pass_top_w = 0x7f0800c8;

  public static final int image_bg_bottom = 0x7f0800c9;

  public static final int image_bg_top = 0x7f0800ca;

  public static final int image_btn_cancel = 0x7f0800cb;

  public static final int image_btn_clip = 0x7f0800cc;

  public static final int image_btn_doodle = 0x7f0800cd;

  public static final int image_btn_mosaic = 0x7f0800ce;

  public static final int image_btn_ok = 0x7f0800cf;

  public static final int image_btn_rotate = 0x7f0800d0;

  public static final int image_btn_text = 0x7f0800d1;

  public static final int image_btn_undo = 0x7f0800d2;

  public static final int jz_add_volume = 0x7f0800d3;

  public static final int jz_back_normal = 0x7f0800d4;

  public static final int jz_back_pressed = 0x7f0800d5;

  public static final int jz_back_tiny_normal = 0x7f0800d6;

  public static final int jz_back_tiny_pressed = 0x7f0800d7;

  public static final int jz_backward_icon = 0x7f0800d8;

  public static final int jz_battery_level_10 = 0x7f0800d9;

  /**
   * Text order puts level_100 between level_10 (0x7f0800d9) and level_30 (0x7f0800db), because
   * "10" is a prefix of "100" and '1' sorts before '3'; code that expects these six levels in
   * numeric order by ID would read them in the wrong order.
   */
  public static final int jz_battery_level_100 = 0x7f0800da;

  public static final int jz_battery_level_30 = 0x7f0800db;

  public static final int jz_battery_level_50 = 0x7f0800dc;

  public static final int jz_battery_level_70 = 0x7f0800dd;

  public static final int jz_battery_level_90 = 0x7f0800de;

  public static final int jz_bottom_bg = 0x7f0800df;

  public static final int jz_bottom_progress = 0x7f0800e0;

  public static final int jz_bottom_seek_progress = 0x7f0800e1;

  public static final int jz_bottom_seek_thumb = 0x7f0800e2;

  public static final int jz_brightness_video = 0x7f0800e3;

  public static final int jz_clarity_popwindow_bg = 0x7f0800e4;

  public static final int jz_click_back_selector = 0x7f0800e5;

  public static final int jz_click_back_tiny_selector = 0x7f0800e6;

  public static final int jz_click_pause_selector = 0x7f0800e7;

  public static final int jz_click_play_selector = 0x7f0800e8;

  public static final int jz_click_replay_selector = 0x7f0800e9;

  public static final int jz_click_share_selector = 0x7f0800ea;

  public static final int jz_close_volume = 0x7f0800eb;

  public static final int jz_dialog_progress = 0x7f0800ec;

  public static final int jz_dialog_progress_bg = 0x7f0800ed;

  public static final int jz_enlarge = 0x7f0800ee;

  public static final int jz_forward_icon = 0x7f0800ef;

  public static final int jz_loading = 0x7f0800f0;

  public static final int jz_loading_bg = 0x7f0800f1;

  public static final int jz_pause_normal = 0x7f0800f2;

  public static final int jz_pause_pressed = 0x7f0800f3;

  public static final int jz_play_normal = 0x7f0800f4;

  public static final int jz_play_pressed = 0x7f0800f5;

  public static final int jz_restart_normal = 0x7f0800f6;

  public static final int jz_restart_pressed = 0x7f0800f7;

  public static final int jz_seek_thumb_normal = 0x7f0800f8;

  public static final int jz_seek_thumb_pressed = 0x7f0800f9;

  public static final int jz_share_normal = 0x7f0800fa;

  public static final int jz_share_pressed = 0x7f0800fb;

  public static final int jz_shrink = 0x7f0800fc;

  public static final int jz_title_bg = 0x7f0800fd;

  public static final int jz_volume_icon = 0x7f0800fe;

  /**
   * This is entry 0x00ff = 255, the last before the low byte wraps; the next field is 0x0100 =
   * 256, an ordinary step within the 16-bit entry field that leaves the type byte at 0x08.
   */
  public static final int jz_volume_progress_bg = 0x7f0800ff;

  /**
   * The first entry at or above 256 (0x0100); the values still differ from the previous field by
   * one, 0x7f080100 - 0x7f0800ff = 1.
   */
  public static final int layer_ee_topline = 0x7f080100;

  public static final int layer_welcome = 0x7f080101;

  public static final int lel = 0x7f080102;

  public static final int lem = 0x7f080103;

  public static final int len = 0x7f080104;

  public static final int leo = 0x7f080105;

  public static final int lep = 0x7f080106;

  public static final int leq = 0x7f080107;

  public static final int ler = 0x7f080108;

  public static final int les = 0x7f080109;

  public static final int line_bg_maincolor_shape = 0x7f08010a;

  public static final int line_bg_white_shape = 0x7f08010b;

  public static final int lkd = 0x7f08010c;

  public static final int loading = 0x7f08010d;

  public static final int lock = 0x7f08010e;

  public static final int main_bottom_txt_selector = 0x7f08010f;

  public static final int mln = 0x7f080110;

  public static final int mmz = 0x7f080111;

  public static final int mna = 0x7f080112;

  public static final int mnj = 0x7f080113;

  public static final int moment_video_seek_progress = 0x7f080114;

  public static final int msg = 0x7f080115;

  public static final int mtrl_snackbar_background = 0x7f080116;

  public static final int mtrl_tabs_default_indicator = 0x7f080117;

  public static final int navigation_empty_icon = 0x7f080118;

  public static final int notification_action_background = 0x7f080119;

  public static final int notification_bg = 0x7f08011a;

  public static final int notification_bg_low = 0x7f08011b;

  public static final int notification_bg_low_normal = 0x7f08011c;

  public static final int notification_bg_low_pressed = 0x7f08011d;

  public static final int notification_bg_normal = 0x7f08011e;

  public static final int notification_bg_normal_pressed = 0x7f08011f;

  public static final int notification_icon_background = 0x7f080120;

  public static final int notification_template_icon_bg = 0x7f080121;

  public static final int notification_template_icon_low_bg = 0x7f080122;

  public static final int notification_tile_bg = 0x7f080123;

  public static final int notify_panel_notification_icon_bg = 0x7f080124;

  public static final int oed = 0x7f080125;

  public static final int oee = 0x7f080126;

  public static final int point_waitingbar_black = 0x7f080127;

  public static final int point_waitingbar_normal = 0x7f080128;

  public static final int point_waitingbar_white = 0x7f080129;

  public static final int retry_bg = 0x7f08012a;

  public static final int scan_close_selector = 0x7f08012b;

  public static final int selector_contacts_check = 0x7f08012c;

  public static final int selector_file_check = 0x7f08012d;

  public static final int selector_home_record_bg = 0x7f08012e;

  public static final int selector_home_text_color = 0x7f08012f;

  public static final int selector_main_contact = 0x7f080130;

  public static final int selector_main_discover = 0x7f080131;

  public static final int selector_main_home = 0x7f080132;

  public static final int selector_main_message = 0x7f080133;

  public static final int selector_main_mine = 0x7f080134;

  public static final int selector_maincolor_line = 0x7f080135;

  public static final int selector_moment_like = 0x7f080136;

  public static final int selector_moment_video_play = 0x7f080137;

  public static final int selector_pickerview_btn = 0x7f080138;

  public static final int selector_radio_button_style = 0x7f080139;

  public static final int selector_shape = 0x7f08013a;

  /**
   * selector_shape (0x13a) sorts before its suffixed forms because a name that is a prefix of
   * another comes first; _16_9 precedes _1_1 because after "_1" the next characters compare as '6'
   * (0x36) against '_' (0x5f), so 16_9 gets 0x13b and 1_1 gets 0x13c.
   */
  public static final int selector_shape_16_9 = 0x7f08013b;

  public static final int selector_shape_1_1 = 0x7f08013c;

  public static final int selector_shape_4_3 = 0x7f08013d;

  public static final int selector_tablayout_bg = 0x7f08013e;

  public static final int selector_text_bottom_sheet = 0x7f08013f;

  public static final int shape_33_radius4 = 0x7f080140;

  public static final int shape_99_radius10 = 0x7f080141;

  public static final int shape_accent_radius4 = 0x7f080142;

  public static final int shape_dc_radius20 = 0x7f080143;

  public static final int shape_f1_radius4 = 0x7f080144;

  public static final int shape_false = 0x7f080145;

  public static final int shape_fb_radius4 = 0x7f080146;

  /**
   * shape_ff_50_radius4 sorts before shape_ff_radius10 because '5' (0x35) is lower than 'r'
   * (0x72), and radius10 (0x148) comes before radius4 (0x149) because '1' is lower than '4', which
   * is the reverse of numeric order.
   */
  public static final int shape_ff_50_radius4 = 0x7f080147;

  public static final int shape_ff_radius10 = 0x7f080148;

  public static final int shape_ff_radius4 = 0x7f080149;

  public static final int shape_guide_select = 0x7f08014a;

  public static final int shape_guide_unselect = 0x7f08014b;

  public static final int shape_point_bg = 0x7f08014c;

  public static final int shape_point_select = 0x7f08014d;

  public static final int shape_point_unselect = 0x7f08014e;

  public static final int shape_start_circle = 0x7f08014f;

  /**
   * shape_start_circle_ee follows shape_start_circle (0x14f) by the prefix rule and takes 0x150 =
   * 336; shape_start_circle_line then gets 0x151 because 'e' is lower than 'l'.
   */
  public static final int shape_start_circle_ee = 0x7f080150;

  public static final int shape_start_circle_line = 0x7f080151;

  public static final int shape_stop_rectangle = 0x7f080152;

  public static final int shape_true = 0x7f080153;

  public static final int text_color_selector = 0x7f080154;

  public static final int tiktok_icon_web_authorize_titlebar_back = 0x7f080155;

  public static final int tiktok_selector_web_authorize_titlebar_back = 0x7f080156;

  public static final int tooltip_frame_dark = 0x7f080157;

  public static final int tooltip_frame_light = 0x7f080158;

  public static final int txt_color_accent_stroke_shape = 0x7f080159;

  public static final int ucrop_crop = 0x7f08015a;

  public static final int ucrop_ic_angle = 0x7f08015b;

  public static final int ucrop_ic_crop = 0x7f08015c;

  public static final int ucrop_ic_crop_unselected = 0x7f08015d;

  public static final int ucrop_ic_cross = 0x7f08015e;

  public static final int ucrop_ic_done = 0x7f08015f;

  public static final int ucrop_ic_next = 0x7f080160;

  public static final int ucrop_ic_reset = 0x7f080161;

  public static final int ucrop_ic_rotate = 0x7f080162;

  public static final int ucrop_ic_rotate_unselected = 0x7f080163;

  public static final int ucrop_ic_scale = 0x7f080164;

  public static final int ucrop_ic_scale_unselected = 0x7f080165;

  public static final int ucrop_rotate = 0x7f080166;

  public static final int ucrop_scale = 0x7f080167;

  public static final int ucrop_shadow_upside = 0x7f080168;

  public static final int ucrop_vector_ic_crop = 0x7f080169;

  public static final int ucrop_vector_loader = 0x7f08016a;

  public static final int ucrop_vector_loader_animated = 0x7f08016b;

  public static final int ucrop_wrapper_controls_shape = 0x7f08016c;

  public static final int unlock = 0x7f08016d;

  public static final int upsdk_cancel_bg = 0x7f08016e;

  public static final int upsdk_cancel_normal = 0x7f08016f;

  public static final int upsdk_cancel_pressed_bg = 0x7f080170;

  public static final int upsdk_third_download_bg = 0x7f080171;

  /**
   * The video_-prefixed names run from 0x172 to 0x18e, that is 0x18e - 0x172 + 1 = 29 consecutive
   * entries, matching the 29 fields from video_back through video_volume_progress_bg.
   */
  public static final int video_back = 0x7f080172;

  public static final int video_backward_icon = 0x7f080173;

  public static final int video_brightness_6_white_36dp = 0x7f080174;

  public static final int video_click_error_selector = 0x7f080175;

  public static final int video_click_pause_selector = 0x7f080176;

  public static final int video_click_play_selector = 0x7f080177;

  public static final int video_dialog_progress = 0x7f080178;

  public static final int video_dialog_progress_bg = 0x7f080179;

  public static final int video_enlarge = 0x7f08017a;

  public static final int video_error_normal = 0x7f08017b;

  public static final int video_error_pressed = 0x7f08017c;

  public static final int video_forward_icon = 0x7f08017d;

  public static final int video_jump_btn_bg = 0x7f08017e;

  public static final int video_loading = 0x7f08017f;

  public static final int video_loading_bg = 0x7f080180;

  public static final int video_pause_normal = 0x7f080181;

  public static final int video_pause_pressed = 0x7f080182;

  public static final int video_play_normal = 0x7f080183;

  public static final int video_play_pressed = 0x7f080184;

  public static final int video_progress = 0x7f080185;

  public static final int video_seek_progress = 0x7f080186;

  public static final int video_seek_thumb = 0x7f080187;

  public static final int video_seek_thumb_normal = 0x7f080188;

  public static final int video_seek_thumb_pressed = 0x7f080189;

  public static final int video_shrink = 0x7f08018a;

  public static final int video_small_close = 0x7f08018b;

  public static final int video_title_bg = 0x7f08018c;

  public static final int video_volume_icon = 0x7f08018d;

  public static final int video_volume_progress_bg = 0x7f08018e;

  public static final int viewpager_item_bg = 0x7f08018f;

  public static final int viewpager_item_hello_bg = 0x7f080190;

  public static final int wangze1 = 0x7f080191;

  /**
   * The yd_aN names are ordered as text, so yd_a10 through yd_a19 fall between yd_a1 (0x192) and
   * yd_a2 (0x19d); an ID for yd_aN can't be worked out as yd_a1 + (N - 1), since that gives 0x193
   * for yd_a2 when the actual value is 0x19d.
   */
  public static final int yd_a1 = 0x7f080192;

  public static final int yd_a10 = 0x7f080193;

  public static final int yd_a11 = 0x7f080194;

  public static final int yd_a12 = 0x7f080195;

  public static final int yd_a13 = 0x7f080196;

  public static final int yd_a14 = 0x7f080197;

  public static final int yd_a15 = 0x7f080198;

  public static final int yd_a16 = 0x7f080199;

  public static final int yd_a17 = 0x7f08019a;

  public static final int yd_a18 = 0x7f08019b;

  public static final int yd_a19 = 0x7f08019c;

  /**
   * yd_a2 is 11 entries after yd_a1, with yd_a10 to yd_a19 in between: 0x7f08019d - 0x7f080192 =
   * 0xb = 11.
   */
  public static final int yd_a2 = 0x7f08019d;

  public static final int yd_a20 = 0x7f08019e;

  public static final int yd_a21 = 0x7f08019f;

  public static final int yd_a22 = 0x7f0801a0;

  public static final int yd_a23 = 0x7f0801a1;

  public static final int yd_a24 = 0x7f0801a2;

  public static final int yd_a25 = 0x7f0801a3;

  public static final int yd_a26 = 0x7f0801a4;

  public static final int yd_a27 = 0x7f0801a5;

  /**
   * yd_a3 follows yd_a27 (0x1a5) because "3" sorts after "27" at the first character that differs;
   * its entry is 0x1a6 = 422.
   */
  public static final int yd_a3 = 0x7f0801a6;

  public static final int yd_a4 = 0x7f0801a7;

  public static final int yd_a5 = 0x7f0801a8;

  public static final int yd_a6 = 0x7f0801a9;

  public static final int yd_a7 = 0x7f0801aa;

  public static final int yd_a8 = 0x7f0801ab;

  public static final int yd_a9 = 0x7f0801ac;

  public static final int yd_captcha_anim_loading = 0x7f0801ad;

  public static final int yd_ic_close = 0x7f0801ae;

  public static final int yd_ic_error = 0x7f0801af;

  /**
   * This is the highest entry index, 0x01b0 = 432; with the lowest at 7 that gives 432 - 7 + 1 =
   * 426 constants, which matches the number of fields declared, so the sequence has no holes or
   * repeats.
   */
  public static final int yd_rectangle = 0x7f0801b0;

  /**
   * The only constructor is private and empty, so no code outside the class can create an instance
   * and the class creates none itself; all access goes through the static fields.
   */
  private R$drawable() {}
}
