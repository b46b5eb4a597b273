package com.garsavan.biz_uikit;

public final class R {
    public static final class attr {
        public static int drawableStart = 2130903465;
        public static int drawableStartColor = 2130903466;
        public static int hintText = 2130903635;
        public static int inputType = 2130903669;
        public static int isNecessary = 2130903676;
        public static int isPassword = 2130903677;
        public static int isShowDownMenu = 2130903678;
        public static int isShowPasswordTip = 2130903679;
        public static int maxLength = 2130903902;
        public static int shimmer_angle = 2130904177;
        public static int shimmer_animation_duration = 2130904178;
        public static int shimmer_auto_start = 2130904179;
        public static int shimmer_color = 2130904180;
        public static int shimmer_gradient_center_color_width = 2130904181;
        public static int shimmer_mask_width = 2130904182;
        public static int shimmer_reverse_animation = 2130904183;
        public static int showType = 2130904195;
        public static int text = 2130904384;
        public static int verifyCodeBtnText = 2130904577;

        private attr() {}
    }

    public static final class color {
        public static int shimmer_color = 2131035070;
        public static int transparent_black_96 = 2131035082;

        private color() {}
    }

    public static final class drawable {
        public static int bg_common_btn_border = 2131165327;
        public static int bg_common_btn_border_select = 2131165328;
        public static int bg_common_btn_full = 2131165329;
        public static int bg_common_btn_white_full = 2131165330;
        public static int bg_corner_004990 = 2131165331;
        public static int bg_corner_16_333333_80 = 2131165332;
        public static int bg_corner_18_004990_border = 2131165333;
        public static int bg_corner_8_333333 = 2131165334;
        public static int bg_corner_8_f5f5f5 = 2131165335;
        public static int bg_corner_f5f5f5 = 2131165336;
        public static int bg_corner_fill_004990_border = 2131165337;
        public static int bg_cursor = 2131165338;
        public static int bg_dialog_loading = 2131165339;
        public static int commonbusiness_image_download_bg = 2131165367;
        public static int ic_launcher_background = 2131165475;
        public static int ic_launcher_foreground = 2131165476;
        public static int ic_photoview_download = 2131165485;
        public static int icon_debug = 2131165497;
        public static int icon_error_warning = 2131165500;
        public static int icon_video_pause = 2131165518;
        public static int icon_video_start = 2131165519;
        public static int icon_volume_off = 2131165520;
        public static int icon_volume_on = 2131165521;
        public static int image_browse_default = 2131165525;
        public static int loding = 2131165571;
        public static int price_up_arrow = 2131165661;
        public static int shape_view_state_btn = 2131165667;
        public static int smart_video_jindu = 2131165668;
        public static int smart_video_seekbar_bg = 2131165669;
        public static int title_back_bg_solid_r9_70_black = 2131165673;
        public static int uikit_hkt_loading_w_1 = 2131165677;
        public static int uikit_hkt_loading_w_10 = 2131165678;
        public static int uikit_hkt_loading_w_11 = 2131165679;
        public static int uikit_hkt_loading_w_12 = 2131165680;
        public static int uikit_hkt_loading_w_2 = 2131165681;
        public static int uikit_hkt_loading_w_3 = 2131165682;
        public static int uikit_hkt_loading_w_4 = 2131165683;
        public static int uikit_hkt_loading_w_5 = 2131165684;
        public static int uikit_hkt_loading_w_6 = 2131165685;
        public static int uikit_hkt_loading_w_7 = 2131165686;
        public static int uikit_hkt_loading_w_8 = 2131165687;
        public static int uikit_hkt_loading_w_9 = 2131165688;
        public static int uikit_icon_player_play_cover = 2131165689;
        public static int video_seekbar_thumb = 2131165692;
        public static int view_state_net_error = 2131165693;
        public static int view_state_no_data = 2131165694;
        public static int view_state_no_show = 2131165695;

        private drawable() {}
    }

    public static final class id {
        public static int btnRetry = 2131296391;
        public static int btn_play = 2131296393;
        public static int btn_refresh = 2131296394;
        public static int button = 2131296397;
        public static int film_name_en_txt = 2131296550;
        public static int film_name_txt = 2131296551;
        public static int gbView = 2131296572;
        public static int icon = 2131296596;
        public static int image_browse_position_tv = 2131296606;
        public static int image_browse_viewer = 2131296607;
        public static int image_intro_tv = 2131296609;
        public static int img_cover = 2131296610;
        public static int img_cover_bg = 2131296611;
        public static int img_refund_notice = 2131296612;
        public static int ivPlaceHold = 2131296638;
        public static int loadingMessage = 2131296692;
        public static int loadingProgress = 2131296693;
        public static int loading_view = 2131296694;
        public static int poster = 2131296920;
        public static int project_item_image_browse_title_bar = 2131296925;
        public static int project_item_image_info_rv = 2131296926;
        public static int rl_tips = 2131296951;
        public static int seek_bar = 2131296980;
        public static int seekbar = 2131296981;
        public static int time_current = 2131297085;
        public static int time_total = 2131297086;
        public static int tvPlaceHold = 2131297148;
        public static int tv_toast_icon = 2131297196;
        public static int tv_toast_msg = 2131297197;
        public static int tv_toast_title = 2131297198;
        public static int uikit_loading_progress = 2131297200;
        public static int video_controller_bottom_bar_layout = 2131297217;
        public static int video_controller_play_layout = 2131297218;
        public static int video_player_control = 2131297219;
        public static int video_view = 2131297220;
        public static int volume_player_control = 2131297236;

        private id() {}
    }

    public static final class layout {
        public static int debug_view = 2131492944;
        public static int film_detail_film_name_tips = 2131493018;
        public static int fragment_image_browse_layout = 2131493024;
        public static int image_browse_item_layout = 2131493043;
        public static int layout_shimmer = 2131493060;
        public static int layout_shimmer_default_item = 2131493061;
        public static int layout_toast_hkt = 2131493063;
        public static int play_start_ui_layer = 2131493126;
        public static int portrait_video_controller = 2131493129;
        public static int progress_bottom_layer = 2131493130;
        public static int progress_bottom_soller_layer = 2131493131;
        public static int uikit_load_view = 2131493144;
        public static int video_player_error_layer = 2131493146;
        public static int video_player_loading_layer = 2131493147;
        public static int view_state_view_common_placehold = 2131493150;
        public static int view_state_view_loading = 2131493151;

        private layout() {}
    }

    public static final class string {
        public static int app_name = 2131886638;

        private string() {}
    }

    public static final class style {
        public static int HKT = 2131951936;
        public static int HKT_Button_Border = 2131951937;
        public static int HKT_Button_Full = 2131951938;

        private style() {}
    }

    public static final class styleable {
        public static int LoginEditTextView_drawableStart = 0;
        public static int LoginEditTextView_drawableStartColor = 1;
        public static int LoginEditTextView_hintText = 2;
        public static int LoginEditTextView_inputType = 3;
        public static int LoginEditTextView_isNecessary = 4;
        public static int LoginEditTextView_isPassword = 5;
        public static int LoginEditTextView_isShowDownMenu = 6;
        public static int LoginEditTextView_isShowPasswordTip = 7;
        public static int LoginEditTextView_maxLength = 8;
        public static int LoginEditTextView_showType = 9;
        public static int LoginEditTextView_text = 10;
        public static int LoginEditTextView_verifyCodeBtnText = 11;
        public static int[] LoginEditTextView = {2130903465, 2130903466, 2130903635, 2130903669, 2130903676, 2130903677, 2130903678, 2130903679,
        2130903902, 2130904195, 2130904384, 2130904577};
        public static int ShimmerLayout_shimmer_angle = 0;
        public static int ShimmerLayout_shimmer_animation_duration = 1;
        public static int ShimmerLayout_shimmer_auto_start = 2;
        public static int ShimmerLayout_shimmer_color = 3;
        public static int ShimmerLayout_shimmer_gradient_center_color_width = 4;
        public static int ShimmerLayout_shimmer_mask_width = 5;
        public static int ShimmerLayout_shimmer_reverse_animation = 6;
        public static int[] ShimmerLayout = {2130904177, 2130904178, 2130904179, 2130904180, 2130904181, 2130904182, 2130904183};

        private styleable() {}
    }
}
