/*
 * Maps drawable resource names to the integer IDs that the Android platform uses to look them up,
 * so code can refer to a drawable by a checked name instead of a bare number. Every value starts
 * with 0x7f08, so all entries share one package byte and one type byte and differ only in the low
 * 16 bits. Values rise strictly from top to bottom, following the alphabetical order of the names,
 * so no two fields hold the same ID. The class holds no state; its constants go to platform calls
 * that take a drawable resource ID, such as Resources.getDrawable or ImageView.setImageResource.
 */
package com.garneno.albumselectorlib;

/**
 * Declared final and given a private constructor, so it cannot be subclassed or instantiated;
 * callers only read its static fields.
 */
public final class R$drawable {
    /**
     * Under the Android resource ID scheme this value splits into the package byte 0x7f, the type
     * byte 0x08 and the entry index 0x0007, which is entry 7. Each field is a compile-time
     * constant, so Java copies its value into every class that reads it. Changing a number here
     * therefore does not reach callers that are already compiled until they are rebuilt.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    public static final int abc_btn_check_material_anim = 0x7f08000b;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_material_anim = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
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
    public static final int abc_vector_test = 0x7f08005c;
    /**
     * The entry index jumps from 0x5c to 0x5e and skips 0x5d. Gaps like this recur through the
     * list, so an ID cannot be found by adding an offset to a neighbour or by counting fields; it
     * can only be found by naming the field.
     */
    public static final int avd_hide_password = 0x7f08005e;
    public static final int avd_show_password = 0x7f08005f;
    public static final int base_dialog_bg_shape = 0x7f080060;
    /**
     * The index leaps from 0x60 on the line above to 0x81, which leaves the 32 indices 0x61
     * through 0x80 without a field in this class.
     */
    public static final int bg_toast_shape = 0x7f080081;
    public static final int bg_toast_tip_shape = 0x7f080082;
    /**
     * The btn_ entries fill the nine consecutive indices 0x8f through 0x97. This is one of the
     * runs where a field's position matches its offset from the start of the run.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f08008f;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080090;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080091;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080092;
    public static final int btn_radio_off_mtrl = 0x7f080093;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080094;
    public static final int btn_radio_on_mtrl = 0x7f080095;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080096;
    public static final int btn_round_background = 0x7f080097;
    /**
     * These seven entries, through dialog_topic_background, run without a gap from 0x9f to 0xa5.
     */
    public static final int design_bottom_navigation_item_background = 0x7f08009f;
    public static final int design_fab_background = 0x7f0800a0;
    public static final int design_ic_visibility = 0x7f0800a1;
    public static final int design_ic_visibility_off = 0x7f0800a2;
    public static final int design_password_eye = 0x7f0800a3;
    public static final int design_snackbar_background = 0x7f0800a4;
    public static final int dialog_topic_background = 0x7f0800a5;
    /**
     * This entry is at 0xb3 and the next is at 0xb5, so 0xb4 has no name in this list.
     */
    public static final int ic_launcher_background = 0x7f0800b3;
    public static final int ic_mtrl_chip_checked_black = 0x7f0800b5;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0800b6;
    public static final int ic_mtrl_chip_close_circle = 0x7f0800b7;
    /**
     * The seven icon_98x98 entries are contiguous from 0xbd to 0xc3. Their names are only labels,
     * and nothing here ties an ID to the size or shape of the picture.
     */
    public static final int icon_98x98_rectangle_news_2 = 0x7f0800bd;
    public static final int icon_98x98_rectangle_news_default = 0x7f0800be;
    public static final int icon_98x98_spin_news_default = 0x7f0800bf;
    public static final int icon_98x98_square_news_2 = 0x7f0800c0;
    public static final int icon_98x98_square_news_default = 0x7f0800c1;
    public static final int icon_98x98_vertical_news_2 = 0x7f0800c2;
    public static final int icon_98x98_vertical_news_default = 0x7f0800c3;
    public static final int icon_exit_top_w = 0x7f0800c7;
    public static final int icon_pass_top_w = 0x7f0800c8;
    /**
     * The index passes 0xff here, at 0x10d (269), which shows that the entry part spans the full
     * low 16 bits and not just the last byte. Masking with 0xff would confuse this ID with
     * 0x7f08000d, abc_btn_check_to_on_mtrl_015.
     */
    public static final int loading = 0x7f08010d;
    public static final int mtrl_snackbar_background = 0x7f080116;
    public static final int mtrl_tabs_default_indicator = 0x7f080117;
    public static final int navigation_empty_icon = 0x7f080118;
    /**
     * The twelve notification_ and notify_ entries fill 0x119 through 0x124 without a gap.
     */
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
    /**
     * The four selector_shape entries hold 0x13a to 0x13d in name order. selector_shape_16_9 comes
     * before selector_shape_1_1 because names are compared character by character: at the third
     * character '6' sorts below '_', so the names are not ordered by their numbers.
     */
    public static final int selector_shape = 0x7f08013a;
    public static final int selector_shape_16_9 = 0x7f08013b;
    public static final int selector_shape_1_1 = 0x7f08013c;
    public static final int selector_shape_4_3 = 0x7f08013d;
    public static final int shape_33_radius4 = 0x7f080140;
    /**
     * shape_false at 0x145 and shape_true at 0x153 are 14 indices apart with no field between
     * them. Neither can be derived from the other by arithmetic, so pick each one by name.
     */
    public static final int shape_false = 0x7f080145;
    public static final int shape_true = 0x7f080153;
    public static final int tiktok_icon_web_authorize_titlebar_back = 0x7f080155;
    public static final int tiktok_selector_web_authorize_titlebar_back = 0x7f080156;
    public static final int tooltip_frame_dark = 0x7f080157;
    public static final int tooltip_frame_light = 0x7f080158;
    /**
     * The ucrop_ entries fill 0x15a through 0x16c without a gap, which gives nineteen IDs for
     * nineteen fields.
     */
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
    /**
     * This is the last field and the highest ID, 0x7f080191, which is entry 401; no field in the
     * class holds a larger value.
     */
    public static final int wangze1 = 0x7f080191;

    /**
     * Private and empty, so no instance can be created; nothing in the class needs an object, and
     * the body runs no code.
     */
    private R$drawable() {
    }
}
