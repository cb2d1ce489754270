package com.huawei.android.hms.hwid;

public final class R {

    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int hwid_button_theme = 2130969204;
        public static final int hwid_color_policy = 2130969205;
        public static final int hwid_corner_radius = 2130969206;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_endisable_service = 2131558447;
        public static final int hms_download_progress = 2131558543;
        public static final int upsdk_app_dl_progress_dialog = 2131558703;
        public static final int upsdk_ota_update_view = 2131558704;
    }

    public static final class id {
        private id() {
        }

        public static final int action = 2131361866;
        public static final int allsize_textview = 2131361903;
        public static final int appsize_textview = 2131361908;
        public static final int cancel_bg = 2131361992;
        public static final int cancel_imageview = 2131361994;
        public static final int content_layout = 2131362026;
        public static final int content_textview = 2131362027;
        public static final int divider = 2131362063;
        public static final int download_info_progress = 2131362065;
        public static final int enable_service_text = 2131362075;
        public static final int hms_message_text = 2131362209;
        public static final int hms_progress_bar = 2131362210;
        public static final int hms_progress_text = 2131362211;
        public static final int hwid_button_theme_full_title = 2131362218;
        public static final int hwid_button_theme_no_title = 2131362219;
        public static final int hwid_color_policy_black = 2131362220;
        public static final int hwid_color_policy_blue = 2131362221;
        public static final int hwid_color_policy_gray = 2131362222;
        public static final int hwid_color_policy_red = 2131362223;
        public static final int hwid_color_policy_white = 2131362224;
        public static final int hwid_color_policy_white_with_border = 2131362225;
        public static final int hwid_corner_radius_large = 2131362226;
        public static final int hwid_corner_radius_medium = 2131362227;
        public static final int hwid_corner_radius_small = 2131362228;
        public static final int name_layout = 2131362539;
        public static final int name_textview = 2131362540;
        public static final int scroll_layout = 2131362713;
        public static final int size_layout = 2131362746;
        public static final int third_app_dl_progress_text = 2131362829;
        public static final int third_app_dl_progressbar = 2131362830;
        public static final int third_app_warn_text = 2131362831;
        public static final int version_layout = 2131363091;
        public static final int version_textview = 2131363092;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int upsdk_margin_l = 2131166481;
        public static final int upsdk_margin_m = 2131166482;
        public static final int upsdk_margin_xs = 2131166483;
        public static final int upsdk_master_body_2 = 2131166484;
        public static final int upsdk_master_subtitle = 2131166485;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int hwid_auth_button_background = 2131230979;
        public static final int hwid_auth_button_normal = 2131230980;
        public static final int hwid_auth_button_round_black = 2131230981;
        public static final int hwid_auth_button_round_normal = 2131230982;
        public static final int hwid_auth_button_round_white = 2131230983;
        public static final int hwid_auth_button_white = 2131230984;
        public static final int upsdk_btn_emphasis_normal_layer = 2131231202;
        public static final int upsdk_cancel_bg = 2131231203;
        public static final int upsdk_cancel_normal = 2131231204;
        public static final int upsdk_cancel_pressed_bg = 2131231205;
        public static final int upsdk_third_download_bg = 2131231206;
        public static final int upsdk_update_all_button = 2131231207;
    }

    public static final class color {
        private color() {
        }

        public static final int upsdk_blue_text_007dff = 2131100039;
        public static final int upsdk_category_button_select_pressed = 2131100040;
        public static final int upsdk_color_gray_1 = 2131100041;
        public static final int upsdk_color_gray_10 = 2131100042;
        public static final int upsdk_color_gray_7 = 2131100043;
        public static final int upsdk_white = 2131100044;

        public static final int hwid_auth_button_color_black = 2131099806;
        public static final int hwid_auth_button_color_blue = 2131099807;
        public static final int hwid_auth_button_color_border = 2131099808;
        public static final int hwid_auth_button_color_gray = 2131099809;
        public static final int hwid_auth_button_color_red = 2131099810;
        public static final int hwid_auth_button_color_text_black = 2131099811;
        public static final int hwid_auth_button_color_text_white = 2131099812;
        public static final int hwid_auth_button_color_white = 2131099813;
        public static final int emui_color_gray_1 = 2131099782;
        public static final int emui_color_gray_10 = 2131099783;
        public static final int emui_color_gray_7 = 2131099784;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131886137;
        public static final int hms_abort = 2131886287;
        public static final int hms_abort_message = 2131886288;
        public static final int hms_bindfaildlg_message = 2131886289;
        public static final int hms_bindfaildlg_title = 2131886290;
        public static final int hms_cancel = 2131886291;
        public static final int hms_check_failure = 2131886292;
        public static final int hms_checking = 2131886293;
        public static final int hms_confirm = 2131886294;
        public static final int hms_download_failure = 2131886295;
        public static final int hms_download_no_space = 2131886296;
        public static final int hms_download_retry = 2131886297;
        public static final int hms_downloading_loading = 2131886298;
        public static final int hms_install = 2131886299;
        public static final int hms_install_message = 2131886300;
        public static final int hms_retry = 2131886301;
        public static final int hms_update = 2131886302;
        public static final int hms_update_continue = 2131886303;
        public static final int hms_update_message = 2131886304;
        public static final int hms_update_message_new = 2131886305;
        public static final int hms_update_nettype = 2131886306;
        public static final int hms_update_title = 2131886307;
        public static final int hwid_huawei_login_button_text = 2131886308;
        public static final int upsdk_app_dl_installing = 2131886586;
        public static final int upsdk_app_download_info_new = 2131886587;
        public static final int upsdk_app_download_installing = 2131886588;
        public static final int upsdk_app_size = 2131886589;
        public static final int upsdk_app_version = 2131886590;
        public static final int upsdk_appstore_install = 2131886591;
        public static final int upsdk_apptouch_store_url = 2131886592;
        public static final int upsdk_cancel = 2131886593;
        public static final int upsdk_checking_update_prompt = 2131886594;
        public static final int upsdk_choice_update = 2131886595;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131886596;
        public static final int upsdk_detail = 2131886597;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131886598;
        public static final int upsdk_no_available_network_prompt_toast = 2131886599;
        public static final int upsdk_ota_app_name = 2131886600;
        public static final int upsdk_ota_cancel = 2131886601;
        public static final int upsdk_ota_force_cancel_new = 2131886602;
        public static final int upsdk_ota_notify_updatebtn = 2131886603;
        public static final int upsdk_ota_title = 2131886604;
        public static final int upsdk_storage_utils = 2131886605;
        public static final int upsdk_store_url = 2131886606;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131886607;
        public static final int upsdk_third_app_dl_install_failed = 2131886608;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131886609;
        public static final int upsdk_update_check_no_new_version = 2131886610;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] HuaweiIdAuthButton = {2130969204, 2130969205, 2130969206};
        public static final int HuaweiIdAuthButton_hwid_button_theme = 0;
        public static final int HuaweiIdAuthButton_hwid_color_policy = 1;
        public static final int HuaweiIdAuthButton_hwid_corner_radius = 2;
    }
}
