package com.meituan.passport;

/**
 * Each field is an Android resource id packed as 0xPPTTEEEE: a package byte, a type byte, then an
 * entry index. Every value here starts with 0x7F07, so all of them name entries of one resource
 * type in the app package. A value must match the resource table packaged with the app. Otherwise
 * a lookup returns a different string or throws Resources.NotFoundException.
 */
public final class R$string {
   /**
    * 2131165184 is 0x7F070000: package 0x7F, type 0x07, entry 0.
    */
   public static final int abc_action_bar_home_description = 2131165184;
   public static final int abc_action_bar_up_description = 2131165185;
   public static final int abc_action_menu_overflow_description = 2131165186;
   public static final int abc_action_mode_done = 2131165187;
   public static final int abc_activity_chooser_view_see_all = 2131165188;
   public static final int abc_activitychooserview_choose_application = 2131165189;
   public static final int abc_searchview_description_clear = 2131165190;
   public static final int abc_searchview_description_query = 2131165191;
   public static final int abc_searchview_description_search = 2131165192;
   public static final int abc_searchview_description_submit = 2131165193;
   public static final int abc_searchview_description_voice = 2131165194;
   public static final int abc_shareactionprovider_share_with = 2131165195;
   public static final int abc_shareactionprovider_share_with_application = 2131165196;
   public static final int account_data = 2131165197;
   /**
    * The ids jump here from entry 13 to entry 16, so neighbouring fields need not hold consecutive
    * ids. Never work out one id by adding an offset to another.
    */
   public static final int app_name = 2131165200;
   public static final int cancel = 2131165201;
   public static final int captcha_is_null = 2131165202;
   public static final int check_mobile = 2131165203;
   public static final int checking_sms_receive_status_wait = 2131165204;
   public static final int confirm = 2131165205;
   public static final int confirm_password = 2131165206;
   public static final int detect_account_anomaly_locked = 2131165208;
   public static final int device_donot_support_phone_call = 2131165209;
   public static final int dynamic_login = 2131165216;
   public static final int dynamic_login_code_wait = 2131165217;
   public static final int dynamic_login_submit = 2131165218;
   public static final int enter_your_own_mobile_number = 2131165219;
   public static final int goto_unlock = 2131165220;
   public static final int known = 2131165223;
   public static final int loading = 2131165224;
   public static final int login = 2131165225;
   public static final int login_password_is_null = 2131165226;
   public static final int login_tips_captcha_error_retype = 2131165228;
   public static final int login_tips_mobile_not_registered = 2131165229;
   public static final int login_tips_password_error_retrieve = 2131165230;
   public static final int login_tips_password_error_retype = 2131165231;
   public static final int login_tips_password_not_set = 2131165232;
   public static final int login_tips_system_clock_error = 2131165233;
   public static final int login_tips_user_not_exist = 2131165234;
   public static final int login_user_name_is_null = 2131165235;
   public static final int logining = 2131165236;
   public static final int nick_signup_username_hint = 2131165238;
   public static final int password = 2131165239;
   public static final int phone_call = 2131165240;
   public static final int phone_email_username = 2131165241;
   public static final int please_input_phone_number = 2131165242;
   public static final int please_input_verify_code = 2131165243;
   public static final int resend_sms = 2131165244;
   public static final int reset_password = 2131165245;
   public static final int reset_password_success = 2131165246;
   public static final int retrieve_again = 2131165247;
   public static final int retrieve_password = 2131165248;
   public static final int retrieve_verify_code = 2131165249;
   public static final int seconds = 2131165250;
   public static final int send_sms_by_one_click_with_this_phone = 2131165251;
   public static final int send_sms_manual_tip_format = 2131165252;
   public static final int server_donot_receive_sms = 2131165253;
   public static final int server_donot_receive_sms_tip = 2131165254;
   public static final int service_phone_time = 2131165255;
   public static final int service_phone_uri = 2131165256;
   public static final int set_password = 2131165257;
   public static final int signup = 2131165258;
   public static final int signup_right_now = 2131165259;
   public static final int signup_step1_enter_mobile = 2131165260;
   public static final int signup_step2_enter_verifycode = 2131165261;
   public static final int signup_step3_set_password = 2131165262;
   public static final int signup_tips_mobile_already_registered = 2131165263;
   public static final int signup_tips_password_length_improper = 2131165264;
   public static final int signup_tips_passwords_not_equal = 2131165265;
   public static final int sms_app_not_found = 2131165266;
   public static final int sms_content_error = 2131165267;
   public static final int sms_content_error_tip_format = 2131165268;
   public static final int sms_sent_then_check_result = 2131165269;
   public static final int submit_verify_code = 2131165270;
   public static final int term_agreed = 2131165271;
   public static final int tip = 2131165272;
   public static final int tips_io_error = 2131165273;
   public static final int token_invalid_please_relogin = 2131165274;
   public static final int user_unlock = 2131165275;
   /**
    * 2131165276 is 0x7F07005C, entry 92, the highest id in this class.
    */
   public static final int wait_another_60s = 2131165276;
}
