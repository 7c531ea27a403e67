/*
 * Declares a holder of int constants that name string resources. Code can pass a handle such as
 * Client_Translate_Toast_ShareSuccess wherever the Android platform expects a string resource ID,
 * and the text comes back through a resource lookup. Values strictly increase down the list, and
 * the list follows the names in character order with uppercase before lowercase, so every name has
 * its own value.
 */
package com.beldabex.frame_ui;

/**
 * Final with a private constructor, so only its static fields are ever used. Every field is a
 * static final int set to a literal, which makes it a compile-time constant. Java copies such
 * values into the classes that read them, so changing a number here has no effect on callers until
 * they are compiled again. The fields can also serve as switch case labels.
 */
public final class R$string {
    /**
     * Day, hour, minute and second under the Client_Basic prefix. The Movans_Client_Basic set
     * below has the same four units but other values, for example 2131820558 here against
     * 2131821067 for Movans_Client_Basic_Day, so swapping one prefix for the other resolves a
     * different entry.
     */
    public static final int Client_Basic_Day = 2131820558;
    public static final int Client_Basic_Hour = 2131820575;
    public static final int Client_Basic_Minute = 2131820604;
    public static final int Client_Basic_Second = 2131820615;
    /**
     * ProductIntroduction and its ShareContent variant are separate entries with adjacent values
     * 2131820619 and 2131820620. Picking the wrong one returns the other text rather than raising
     * an error.
     */
    public static final int Client_Basic_Setting_ProductIntroduction = 2131820619;
    public static final int Client_Basic_Setting_ProductIntroductionShareContent = 2131820620;
    /**
     * Six notification entries take the consecutive values 2131820874 through 2131820879 in name
     * order, from NotificationCount to NotificationTranslateResult.
     */
    public static final int Client_Translate_NotificationCount = 2131820874;
    public static final int Client_Translate_NotificationFaceTranslate = 2131820875;
    public static final int Client_Translate_NotificationNewMessage = 2131820876;
    public static final int Client_Translate_NotificationPrivateChatMsg = 2131820877;
    public static final int Client_Translate_NotificationTranslateIgnore = 2131820878;
    public static final int Client_Translate_NotificationTranslateResult = 2131820879;
    /**
     * OriginalText and TranslatedText (the latter at 29) read as a pair but sit apart in the list
     * and in value, 2131820926 and 2131821063, because the Share and Toast names sort between
     * them.
     */
    public static final int Client_Translate_OriginalText = 2131820926;
    public static final int Client_Translate_Share_InviteTip = 2131821009;
    public static final int Client_Translate_Share_InviteYou = 2131821010;
    /**
     * Toast entries. The not-installed messages come one per target app, so showing the message
     * for a given app means choosing that app's own constant.
     */
    public static final int Client_Translate_Toast_CannotAccessForeignNetworks = 2131821016;
    public static final int Client_Translate_Toast_CheckNetwork = 2131821019;
    public static final int Client_Translate_Toast_FacebookNotInstalled = 2131821028;
    public static final int Client_Translate_Toast_PleaseWait = 2131821047;
    public static final int Client_Translate_Toast_QQNotInstalled = 2131821048;
    public static final int Client_Translate_Toast_ShareFailed = 2131821054;
    public static final int Client_Translate_Toast_ShareSuccess = 2131821056;
    public static final int Client_Translate_Toast_WeChatNotInstalled = 2131821061;
    public static final int Client_Translate_Toast_WhatsAppNotInstalled = 2131821062;
    public static final int Client_Translate_TranslatedText = 2131821063;
    /**
     * The Movans_Client block runs without a gap from 2131821066 here to 2131821112 at
     * ResetPassword_Success, with one value for each of its 47 names.
     */
    public static final int Movans_Client_Basic_Comment = 2131821066;
    public static final int Movans_Client_Basic_Day = 2131821067;
    public static final int Movans_Client_Basic_Hour = 2131821068;
    public static final int Movans_Client_Basic_Like = 2131821069;
    public static final int Movans_Client_Basic_Minute = 2131821070;
    public static final int Movans_Client_Basic_Second = 2131821071;
    public static final int Movans_Client_Channel_FollowChannel = 2131821072;
    public static final int Movans_Client_Channel_RecommandChannel = 2131821073;
    public static final int Movans_Client_Channel_RecommandMoment = 2131821074;
    /**
     * Weekday names sort alphabetically, not by calendar, so Monday is 2131821081 while Tuesday is
     * 2131821086. Mapping a day number to its text needs an explicit choice per day, since adding
     * an offset to one constant does not reach the next day.
     */
    public static final int Movans_Client_Date_DayAgo = 2131821075;
    public static final int Movans_Client_Date_Earlier = 2131821076;
    public static final int Movans_Client_Date_Friday = 2131821077;
    public static final int Movans_Client_Date_HourAgo = 2131821078;
    public static final int Movans_Client_Date_Just = 2131821079;
    public static final int Movans_Client_Date_MinuteAgo = 2131821080;
    public static final int Movans_Client_Date_Monday = 2131821081;
    public static final int Movans_Client_Date_Nowadays = 2131821082;
    public static final int Movans_Client_Date_Saturday = 2131821083;
    public static final int Movans_Client_Date_Sunday = 2131821084;
    public static final int Movans_Client_Date_Thursday = 2131821085;
    public static final int Movans_Client_Date_Tuesday = 2131821086;
    public static final int Movans_Client_Date_Wednesday = 2131821087;
    public static final int Movans_Client_Date_Yesterday = 2131821088;
    /**
     * Four home tab labels, 2131821089 through 2131821092, whose order here follows their names
     * only.
     */
    public static final int Movans_Client_Home_Tab_Attention = 2131821089;
    public static final int Movans_Client_Home_Tab_Celebrity = 2131821090;
    public static final int Movans_Client_Home_Tab_News = 2131821091;
    public static final int Movans_Client_Home_Tab_Recommend = 2131821092;
    public static final int Movans_Client_Login_PasswordLimit = 2131821093;
    public static final int Movans_Client_Toast_Channel_GetFailed = 2131821094;
    public static final int Movans_Client_Toast_CopyFailure = 2131821095;
    public static final int Movans_Client_Toast_CopySuccessful = 2131821096;
    public static final int Movans_Client_Toast_Login_Failed = 2131821097;
    public static final int Movans_Client_Toast_Login_PerfectInfo = 2131821098;
    /**
     * The Please_Enter family is a bare Please_Enter plus one entry per field (avatar, code, name,
     * nickname, password, phone), each with its own value.
     */
    public static final int Movans_Client_Toast_Please_Enter = 2131821099;
    public static final int Movans_Client_Toast_Please_EnterAvatar = 2131821100;
    public static final int Movans_Client_Toast_Please_EnterCode = 2131821101;
    public static final int Movans_Client_Toast_Please_EnterName = 2131821102;
    public static final int Movans_Client_Toast_Please_EnterNickname = 2131821103;
    public static final int Movans_Client_Toast_Please_EnterPassword = 2131821104;
    public static final int Movans_Client_Toast_Please_EnterPhone = 2131821105;
    public static final int Movans_Client_Toast_Recommend_GetUserFailed = 2131821106;
    public static final int Movans_Client_Toast_Register_CodeError = 2131821107;
    public static final int Movans_Client_Toast_Register_Failed = 2131821108;
    public static final int Movans_Client_Toast_Register_GetCodeFailed = 2131821109;
    public static final int Movans_Client_Toast_ResetPassword_Enter = 2131821110;
    public static final int Movans_Client_Toast_ResetPassword_EnterDifference = 2131821111;
    public static final int Movans_Client_Toast_ResetPassword_Success = 2131821112;
    /**
     * Lowercase-initial names start here, so they hold larger values than every uppercase-initial
     * name above. The abc_ block fills 2131821151 through 2131821177 with no gap, 27 names for 27
     * values.
     */
    public static final int abc_action_bar_home_description = 2131821151;
    public static final int abc_action_bar_up_description = 2131821152;
    public static final int abc_action_menu_overflow_description = 2131821153;
    public static final int abc_action_mode_done = 2131821154;
    public static final int abc_activity_chooser_view_see_all = 2131821155;
    public static final int abc_activitychooserview_choose_application = 2131821156;
    public static final int abc_capital_off = 2131821157;
    public static final int abc_capital_on = 2131821158;
    public static final int abc_menu_alt_shortcut_label = 2131821159;
    public static final int abc_menu_ctrl_shortcut_label = 2131821160;
    public static final int abc_menu_delete_shortcut_label = 2131821161;
    public static final int abc_menu_enter_shortcut_label = 2131821162;
    public static final int abc_menu_function_shortcut_label = 2131821163;
    public static final int abc_menu_meta_shortcut_label = 2131821164;
    public static final int abc_menu_shift_shortcut_label = 2131821165;
    public static final int abc_menu_space_shortcut_label = 2131821166;
    public static final int abc_menu_sym_shortcut_label = 2131821167;
    public static final int abc_prepend_shortcut_label = 2131821168;
    public static final int abc_search_hint = 2131821169;
    public static final int abc_searchview_description_clear = 2131821170;
    public static final int abc_searchview_description_query = 2131821171;
    public static final int abc_searchview_description_search = 2131821172;
    public static final int abc_searchview_description_submit = 2131821173;
    public static final int abc_searchview_description_voice = 2131821174;
    public static final int abc_shareactionprovider_share_with = 2131821175;
    public static final int abc_shareactionprovider_share_with_application = 2131821176;
    public static final int abc_toolbar_collapse_description = 2131821177;
    public static final int add_my_album_authority_password_set_tip = 2131821179;
    public static final int add_subscribe_topic = 2131821180;
    public static final int add_topic = 2131821181;
    /**
     * Entries named as keys or ids, here and in the groups below whose names end in app_id,
     * app_key, client_key or web_key, are still only int handles. The text they name is not held
     * in this class and must be read through a resource lookup. The en, id and zh suffixes are
     * three separate entries, 2131821220 to 2131821222.
     */
    public static final int aliyun_speech_recognizer_key_en = 2131821220;
    public static final int aliyun_speech_recognizer_key_id = 2131821221;
    public static final int aliyun_speech_recognizer_key_zh = 2131821222;
    public static final int app_name = 2131821223;
    public static final int baidu_app_id = 2131821225;
    public static final int baidu_app_key = 2131821226;
    public static final int base_chat_msg_other_reject_notify = 2131821227;
    public static final int base_notify_recall_msg = 2131821228;
    public static final int base_notify_recall_msg_other = 2131821229;
    public static final int bugly_app_id = 2131821231;
    public static final int bugly_app_key = 2131821232;
    /**
     * cancel and confirm are plain labels, distinct from strNetworkTipsCancelBtn and
     * strUpgradeDialogCancelBtn below, which have their own values.
     */
    public static final int cancel = 2131821241;
    public static final int confirm = 2131821245;
    /**
     * deleteToken comes before delete_aaid because uppercase T sorts before the underscore.
     * getToken and get_aaid further down follow the same rule, at 2131821271 and 2131821272.
     */
    public static final int deleteToken = 2131821246;
    public static final int delete_aaid = 2131821247;
    public static final int delete_subscribe_topic = 2131821248;
    public static final int delete_topic = 2131821249;
    public static final int gaode_map_app_key = 2131821269;
    public static final int gaode_map_web_key = 2131821270;
    public static final int getToken = 2131821271;
    public static final int get_aaid = 2131821272;
    /**
     * Six msg_simple entries, 2131821327 through 2131821332, one for each of file, image, link,
     * shared translation, video and voice.
     */
    public static final int msg_simple_file = 2131821327;
    public static final int msg_simple_image = 2131821328;
    public static final int msg_simple_link = 2131821329;
    public static final int msg_simple_share_translate = 2131821330;
    public static final int msg_simple_video = 2131821331;
    public static final int msg_simple_voice = 2131821332;
    /**
     * Six public_ entries, consecutive from 2131821353 to 2131821358.
     */
    public static final int public_handling = 2131821353;
    public static final int public_loading = 2131821354;
    public static final int public_login_in = 2131821355;
    public static final int public_recharge_in = 2131821356;
    public static final int public_submit_in = 2131821357;
    public static final int public_update_in = 2131821358;
    public static final int push_service_title = 2131821361;
    public static final int qq_app_id = 2131821362;
    public static final int qq_app_key = 2131821363;
    public static final int search_menu_title = 2131821372;
    public static final int send_msg = 2131821374;
    /**
     * set_push_enable and set_push_unable form a pair with adjacent values 2131821375 and
     * 2131821376, so choosing by a boolean means picking one of the two explicitly.
     */
    public static final int set_push_enable = 2131821375;
    public static final int set_push_unable = 2131821376;
    public static final int status_bar_notification_info_overflow = 2131821377;
    /**
     * The str-prefixed block covers network tips, notifications, toasts and the upgrade dialog in
     * 24 consecutive values, 2131821378 through 2131821401.
     */
    public static final int strNetworkTipsCancelBtn = 2131821378;
    public static final int strNetworkTipsConfirmBtn = 2131821379;
    public static final int strNetworkTipsMessage = 2131821380;
    public static final int strNetworkTipsTitle = 2131821381;
    public static final int strNotificationClickToContinue = 2131821382;
    public static final int strNotificationClickToInstall = 2131821383;
    public static final int strNotificationClickToRetry = 2131821384;
    public static final int strNotificationClickToView = 2131821385;
    public static final int strNotificationDownloadError = 2131821386;
    public static final int strNotificationDownloadSucc = 2131821387;
    public static final int strNotificationDownloading = 2131821388;
    public static final int strNotificationHaveNewVersion = 2131821389;
    public static final int strToastCheckUpgradeError = 2131821390;
    public static final int strToastCheckingUpgrade = 2131821391;
    public static final int strToastYourAreTheLatestVersion = 2131821392;
    public static final int strUpgradeDialogCancelBtn = 2131821393;
    public static final int strUpgradeDialogContinueBtn = 2131821394;
    public static final int strUpgradeDialogFeatureLabel = 2131821395;
    public static final int strUpgradeDialogFileSizeLabel = 2131821396;
    public static final int strUpgradeDialogInstallBtn = 2131821397;
    public static final int strUpgradeDialogRetryBtn = 2131821398;
    public static final int strUpgradeDialogUpdateTimeLabel = 2131821399;
    public static final int strUpgradeDialogUpgradeBtn = 2131821400;
    public static final int strUpgradeDialogVersionLabel = 2131821401;
    /**
     * The tiktok_ block holds 15 consecutive values, 2131821403 to 2131821417. tiktok_client_key
     * among them is a key-named handle like those noted above.
     */
    public static final int tiktok_client_key = 2131821403;
    public static final int tiktok_loading = 2131821404;
    public static final int tiktok_open_error_tips_cancel = 2131821405;
    public static final int tiktok_open_network_error_confirm = 2131821406;
    public static final int tiktok_open_network_error_tips = 2131821407;
    public static final int tiktok_open_network_error_title = 2131821408;
    public static final int tiktok_open_ssl_cancel = 2131821409;
    public static final int tiktok_open_ssl_continue = 2131821410;
    public static final int tiktok_open_ssl_error = 2131821411;
    public static final int tiktok_open_ssl_expired = 2131821412;
    public static final int tiktok_open_ssl_mismatched = 2131821413;
    public static final int tiktok_open_ssl_notyetvalid = 2131821414;
    public static final int tiktok_open_ssl_ok = 2131821415;
    public static final int tiktok_open_ssl_untrusted = 2131821416;
    public static final int tiktok_open_ssl_warning = 2131821417;
    /**
     * Permission and password-length toasts, five consecutive values from 2131821421 to
     * 2131821425.
     */
    public static final int toast_check_permission_camera = 2131821421;
    public static final int toast_check_permission_location = 2131821422;
    public static final int toast_check_permission_mic = 2131821423;
    public static final int toast_check_permission_phone = 2131821424;
    public static final int toast_input_pwd_length = 2131821425;
    /**
     * The last two key and id handles close the list with its largest values, 2131821434 and
     * 2131821459.
     */
    public static final int umeng_app_key = 2131821434;
    public static final int wx_app_id = 2131821459;

    /**
     * Private so the class cannot be instantiated from outside, since nothing in it needs an
     * instance.
     */
    private R$string() {
    }
}
