package com.lansarix.game.color.cn;

/**
 * Every field is an Android string resource ID: an int handle passed to calls such as
 * getString(int), not the text itself. The values run without gaps from 2131099648 to 2131099821,
 * and each value appears exactly once across the 174 fields. Because they are compile-time
 * constants, javac copies the numbers into every class that reads them, so changing a value here
 * does not update callers until they are recompiled. Concatenating a field into a String yields
 * the number, not the text.
 */
public final class R$string {    public static final int abc_action_bar_home_description = 2131099648;
    public static final int abc_action_bar_home_description_format = 2131099649;
    public static final int abc_action_bar_home_subtitle_description_format = 2131099650;
    public static final int abc_action_bar_up_description = 2131099651;
    public static final int abc_action_menu_overflow_description = 2131099652;
    /**
     * In hex the first ID, 2131099648, is 0x7F060000. Under the standard Android layout
     * 0xPPTTEEEE, that is package 0x7F, type 0x06 and entry 0. This field, at 2131099653, is entry
     * 5 of the same type.
     */
    public static final int abc_action_mode_done = 2131099653;
    public static final int abc_activity_chooser_view_see_all = 2131099654;
    public static final int abc_activitychooserview_choose_application = 2131099655;
    public static final int abc_capital_off = 2131099656;
    public static final int abc_capital_on = 2131099657;
    public static final int abc_search_hint = 2131099658;
    public static final int abc_searchview_description_clear = 2131099659;
    public static final int abc_searchview_description_query = 2131099660;
    public static final int abc_searchview_description_search = 2131099661;
    public static final int abc_searchview_description_submit = 2131099662;
    public static final int abc_searchview_description_voice = 2131099663;
    public static final int abc_shareactionprovider_share_with = 2131099664;
    public static final int abc_shareactionprovider_share_with_application = 2131099665;
    public static final int abc_toolbar_collapse_description = 2131099666;
    /**
     * IDs jump here from 2131099666 to 2131099690. The 23 values between them belong to
     * search_menu_title, status_bar_notification_info_overflow, the planet names and the font
     * family entries declared elsewhere in the class. Together these fill the range exactly, so no
     * ID is unused.
     */
    public static final int app_name = 2131099690;
    public static final int can_not_find_version_name = 2131099691;
    public static final int click_to_skip = 2131099692;
    public static final int dialog_buy = 2131099693;
    public static final int dialog_buy_diamond = 2131099694;
    public static final int dialog_buy_diamond_title = 2131099695;
    public static final int dialog_cancel = 2131099696;
    public static final int dialog_comment_title = 2131099697;
    public static final int dialog_delete = 2131099698;
    public static final int dialog_delete_title = 2131099699;
    public static final int dialog_done_error = 2131099700;
    public static final int dialog_hint_diamond_enough = 2131099701;
    public static final int dialog_hint_diamond_not_enough = 2131099702;
    public static final int dialog_login_invalid = 2131099703;
    /**
     * dialog_ok is 2131099704, which is 0x7F060038, entry 56. Every field in the class shares the
     * 0x7F06 prefix, and only the low 16 bits tell the strings apart.
     */
    public static final int dialog_ok = 2131099704;
    public static final int dialog_reset_level = 2131099705;
    public static final int dialog_retry = 2131099706;
    public static final int dialog_reward_diamond = 2131099707;
    public static final int dialog_share_title = 2131099708;
    public static final int dialog_sign_in_title = 2131099709;
    public static final int dialog_unlock_level_diamond_enough = 2131099710;
    public static final int dialog_unlock_level_diamond_not_enough = 2131099711;
    public static final int dialog_unlock_star_stars_not_enough = 2131099712;
    public static final int dialog_use = 2131099713;
    public static final int download = 2131099714;
    public static final int exit_app = 2131099715;
    public static final int feedback_description = 2131099716;
    public static final int feedback_email = 2131099717;
    public static final int feedback_empty = 2131099718;
    public static final int feedback_error = 2131099719;
    public static final int feedback_option_1 = 2131099720;
    public static final int feedback_option_2 = 2131099721;
    public static final int feedback_option_3 = 2131099722;
    public static final int feedback_option_4 = 2131099723;
    public static final int feedback_option_5 = 2131099724;
    public static final int feedback_photo_1 = 2131099725;
    public static final int feedback_photo_2 = 2131099726;
    public static final int feedback_photo_enough = 2131099727;
    public static final int feedback_result_content = 2131099728;
    public static final int feedback_result_title = 2131099729;
    public static final int feedback_submit = 2131099730;
    public static final int game_more_back = 2131099731;
    public static final int game_more_rank = 2131099732;
    public static final int game_more_reset = 2131099733;
    public static final int game_step = 2131099734;
    public static final int login_fail = 2131099735;
    public static final int login_success = 2131099736;
    public static final int m_no_facebook = 2131099737;
    public static final int m_no_instagram = 2131099738;
    public static final int m_no_whatsapp = 2131099739;
    public static final int network_error = 2131099740;
    public static final int pay_failed = 2131099741;
    public static final int pay_successful = 2131099742;
    public static final int rank_average = 2131099743;
    public static final int rank_best_moves = 2131099744;
    public static final int rank_loading = 2131099745;
    public static final int rank_login = 2131099746;
    public static final int rank_next_level = 2131099747;
    /**
     * Like every other field, this one holds only an ID. What text appears for zero depends on the
     * resource it resolves to, not on this value.
     */
    public static final int rank_num_zero = 2131099748;
    public static final int rank_share = 2131099749;
    public static final int rank_top_moves = 2131099750;
    public static final int rate_button = 2131099751;
    public static final int rate_desc = 2131099752;
    public static final int rate_title = 2131099753;
    /**
     * This field sits in alphabetical order, but its ID, 2131099667, belongs to the block of
     * entries before app_name. The order of declaration is therefore not the order of IDs, and
     * code must never find a neighbour by adding or subtracting one from a field.
     */
    public static final int search_menu_title = 2131099667;
    public static final int setting_comment = 2131099754;
    public static final int setting_feedback = 2131099755;
    public static final int setting_follow = 2131099756;
    public static final int setting_music = 2131099757;
    public static final int setting_pixel_dot = 2131099758;
    public static final int setting_privacy = 2131099759;
    public static final int setting_share = 2131099760;
    public static final int setting_sound = 2131099761;
    public static final int setting_user_name = 2131099762;
    public static final int share_string = 2131099763;
    /**
     * Same as above: this value, 2131099668, falls just below the planet names in the ID sequence,
     * not between its alphabetical neighbours.
     */
    public static final int status_bar_notification_info_overflow = 2131099668;
    public static final int store_ali_pay = 2131099764;
    public static final int store_buy_diamond = 2131099765;
    public static final int store_contact_email = 2131099766;
    public static final int store_contact_text = 2131099767;
    public static final int store_wechat_pay = 2131099768;
    public static final int umeng_example_home_btn_plus = 2131099769;
    public static final int umeng_socialize_cancel_btn_str = 2131099770;
    public static final int umeng_socialize_content_hint = 2131099771;
    public static final int umeng_socialize_female = 2131099772;
    public static final int umeng_socialize_mail = 2131099773;
    public static final int umeng_socialize_male = 2131099774;
    public static final int umeng_socialize_send_btn_str = 2131099775;
    public static final int umeng_socialize_share = 2131099776;
    public static final int umeng_socialize_sharetodouban = 2131099777;
    public static final int umeng_socialize_sharetolinkin = 2131099778;
    public static final int umeng_socialize_sharetorenren = 2131099779;
    public static final int umeng_socialize_sharetosina = 2131099780;
    public static final int umeng_socialize_sharetotencent = 2131099781;
    public static final int umeng_socialize_sharetotwitter = 2131099782;
    public static final int umeng_socialize_sina = 2131099783;
    public static final int umeng_socialize_sms = 2131099784;
    public static final int umeng_socialize_text_add_custom_platform = 2131099785;
    public static final int umeng_socialize_text_alipay_key = 2131099786;
    public static final int umeng_socialize_text_dingding_key = 2131099787;
    public static final int umeng_socialize_text_douban_key = 2131099788;
    public static final int umeng_socialize_text_dropbox_key = 2131099789;
    public static final int umeng_socialize_text_evernote_key = 2131099790;
    public static final int umeng_socialize_text_facebook_key = 2131099791;
    public static final int umeng_socialize_text_facebookmessager_key = 2131099792;
    public static final int umeng_socialize_text_flickr_key = 2131099793;
    public static final int umeng_socialize_text_foursquare_key = 2131099794;
    public static final int umeng_socialize_text_googleplus_key = 2131099795;
    public static final int umeng_socialize_text_instagram_key = 2131099796;
    public static final int umeng_socialize_text_kakao_key = 2131099797;
    public static final int umeng_socialize_text_laiwangdynamic_key = 2131099798;
    public static final int umeng_socialize_text_line_key = 2131099799;
    public static final int umeng_socialize_text_linkedin_key = 2131099800;
    public static final int umeng_socialize_text_more_key = 2131099801;
    public static final int umeng_socialize_text_pinterest_key = 2131099802;
    public static final int umeng_socialize_text_pocket_key = 2131099803;
    public static final int umeng_socialize_text_qq_key = 2131099804;
    public static final int umeng_socialize_text_qq_zone_key = 2131099805;
    public static final int umeng_socialize_text_renren_key = 2131099806;
    public static final int umeng_socialize_text_sina_key = 2131099807;
    public static final int umeng_socialize_text_tencent_key = 2131099808;
    public static final int umeng_socialize_text_tumblr_key = 2131099809;
    public static final int umeng_socialize_text_twitter_key = 2131099810;
    public static final int umeng_socialize_text_vkontakte_key = 2131099811;
    public static final int umeng_socialize_text_waitting_share = 2131099812;
    public static final int umeng_socialize_text_weixin_circle_key = 2131099813;
    public static final int umeng_socialize_text_weixin_fav_key = 2131099814;
    public static final int umeng_socialize_text_weixin_key = 2131099815;
    public static final int umeng_socialize_text_wenxin_fav = 2131099816;
    public static final int umeng_socialize_text_whatsapp_key = 2131099817;
    public static final int umeng_socialize_text_ydnote_key = 2131099818;
    public static final int umeng_socialize_text_yixin_key = 2131099819;
    public static final int umeng_socialize_text_yixincircle_key = 2131099820;
    public static final int wechat_not_installed = 2131099821;
    /**
     * The planet names take 2131099669 through 2131099677 in a contiguous run. They are declared
     * after the alphabetical list, so their position in the file says nothing about their values.
     */
    public static final int EARTH = 2131099669;
    public static final int JUPITER = 2131099670;
    public static final int MARS = 2131099671;
    public static final int MERCURY = 2131099672;
    public static final int NEPTUNE = 2131099673;
    public static final int SATURN = 2131099674;
    public static final int SUN = 2131099675;
    public static final int URANUS = 2131099676;
    public static final int VENUS = 2131099677;
    /**
     * The font family entries continue that run from 2131099678 through 2131099689. That ends just
     * one below app_name, at 2131099690.
     */
    public static final int abc_font_family_body_1_material = 2131099678;
    public static final int abc_font_family_body_2_material = 2131099679;
    public static final int abc_font_family_button_material = 2131099680;
    public static final int abc_font_family_caption_material = 2131099681;
    public static final int abc_font_family_display_1_material = 2131099682;
    public static final int abc_font_family_display_2_material = 2131099683;
    public static final int abc_font_family_display_3_material = 2131099684;
    public static final int abc_font_family_display_4_material = 2131099685;
    public static final int abc_font_family_headline_material = 2131099686;
    public static final int abc_font_family_menu_material = 2131099687;
    public static final int abc_font_family_subhead_material = 2131099688;
    public static final int abc_font_family_title_material = 2131099689;
}
