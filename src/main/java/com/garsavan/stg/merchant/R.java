package com.garsavan.stg.merchant;

@SuppressWarnings("all")
public final class R {

    @android.annotation.SuppressLint("UnusedResources")
    public static final class drawable {
        public static int bg_btn_privacy_disagree = 0x7f07008d;

        public static int bg_btn_privacy_primary = 0x7f07008e;

        public static int bg_dialog_privacy = 0x7f07009c;

        public static int bg_sale_limit_dialog = 0x7f0700a4;

        public static int dialog_cancel_btn_bg = 0x7f0700d6;

        public static int dialog_confirm_btn_bg = 0x7f0700d7;

        public static int ic_left_tips = 0x7f070125;

        public static int ic_video_play = 0x7f07012f;

        public static int icon_bg_tab_order = 0x7f070131;

        public static int icon_bg_tab_profile = 0x7f070132;

        public static int icon_bg_tab_show = 0x7f070133;

        public static int icon_bg_tab_ticket = 0x7f070134;

        public static int icon_tab_order = 0x7f070145;

        public static int icon_tab_order_selected = 0x7f070146;

        public static int icon_tab_profile = 0x7f070147;

        public static int icon_tab_profile_selected = 0x7f070148;

        public static int icon_tab_show = 0x7f070149;

        public static int icon_tab_show_selected = 0x7f07014a;

        public static int icon_tab_ticket = 0x7f07014b;

        public static int icon_tab_ticket_selected = 0x7f07014c;

        public static int logo_stg_merchant_splash = 0x7f070184;

        public static int smart_video_seekbar_bg = 0x7f0701e5;

        public static int tips_btn_bg = 0x7f0701e8;

        public static int video_seekbar_thumb = 0x7f0701fc;

        public static int yw_1222 = 0x7f070203;

        private drawable() {
        }
    }


    @android.annotation.SuppressLint("UnusedResources")
    public static final class id {
        public static int bgClickMask = 0x7f090071;

        public static int bgCookieTip = 0x7f090072;

        public static int btnAgree = 0x7f09007d;

        public static int btnDisagree = 0x7f090083;

        public static int cancel = 0x7f090094;

        public static int clTips = 0x7f0900aa;

        public static int confirm = 0x7f0900b9;

        public static int content = 0x7f0900be;

        public static int cookieGroupView = 0x7f0900c4;

        public static int debugView = 0x7f0900d3;

        public static int home_h5_root_view = 0x7f09014f;

        public static int ivClose = 0x7f090176;

        public static int ivTips = 0x7f090181;

        public static int layout_title_bar = 0x7f09019c;

        public static int nav_host_fragment_content_main = 0x7f09020e;

        public static int nav_view = 0x7f09020f;

        public static int navigation_order = 0x7f090217;

        public static int navigation_profile = 0x7f090218;

        public static int navigation_show = 0x7f090219;

        public static int navigation_ticket = 0x7f09021a;

        public static int title = 0x7f090342;

        public static int tvClose = 0x7f09036c;

        public static int tvContent = 0x7f09036e;

        public static int tvCookie = 0x7f09036f;

        public static int tvTips = 0x7f090384;

        public static int tvTipsBtn = 0x7f090385;

        public static int viewPager = 0x7f0903c5;

        public static int webView = 0x7f0903d6;

        private id() {
        }
    }


    @android.annotation.SuppressLint("UnusedResources")
    public static final class layout {
        public static int activity_main = 0x7f0c001e;

        public static int dialog_privacy_first = 0x7f0c0061;

        public static int dialog_privacy_second = 0x7f0c0062;

        public static int fragment_h5_container = 0x7f0c009f;

        public static int fragment_main = 0x7f0c00a4;

        public static int fragment_privacy_h5 = 0x7f0c00a6;

        public static int fragment_splash = 0x7f0c00ac;

        public static int sale_limit_dialog = 0x7f0c010d;

        private layout() {
        }
    }


    @android.annotation.SuppressLint("UnusedResources")
    public static final class menu {
        public static int bottom_nav_menu = 0x7f0e0000;

        private menu() {
        }
    }


    @android.annotation.SuppressLint("UnusedResources")
    public static final class string {
        public static int app_name = 0x7f12022e;

        public static int merchant_privacy_name = 0x7f12055b;

        public static int merchant_service_name = 0x7f12055c;

        public static int privacy_agree = 0x7f120953;

        public static int privacy_agree_continue = 0x7f120954;

        public static int privacy_dialog_first_content = 0x7f120955;

        public static int privacy_dialog_second_content = 0x7f120956;

        public static int privacy_disagree = 0x7f120957;

        public static int privacy_exit_app = 0x7f120958;

        public static int privacy_title = 0x7f120959;

        public static int privacy_title_privacy = 0x7f12095a;

        public static int privacy_title_service = 0x7f12095b;

        public static int tab_order = 0x7f1209cf;

        public static int tab_profile = 0x7f1209d0;

        public static int tab_show = 0x7f1209d1;

        public static int tab_ticket = 0x7f1209d2;

        public static int tips_btn = 0x7f1209d8;

        public static int ttid = 0x7f1209db;

        private string() {
        }
    }


    @android.annotation.SuppressLint("UnusedResources")
    public static final class style {
        public static int Privacy_BaseButton = 0x7f130168;

        public static int Privacy_Content = 0x7f130169;

        public static int Privacy_DisagreeButton = 0x7f13016a;

        public static int Privacy_PrimaryButton = 0x7f13016b;

        public static int Privacy_Title = 0x7f13016c;

        public static int Theme_Flutter = 0x7f130253;

        public static int Theme_IMS = 0x7f130254;

        private style() {
        }
    }


    @android.annotation.SuppressLint("UnusedResources")
    public static final class xml {
        public static int locales_config = 0x7f150002;

        public static int network_security_config = 0x7f150003;

        private xml() {
        }
    }

}
