package com.alibaba.verificationsdk;

public final class R {
  public static final class attr {
    private attr() {}

    public static int ali_vsdk_loading_type = 2130903091;
  }

  public static final class drawable {
    private drawable() {}

    public static int ali_vsdk_back = 2131165304;
    public static int ali_vsdk_background = 2131165305;
    public static int ali_vsdk_ball = 2131165306;
    public static int ali_vsdk_ball_pressed = 2131165307;
    public static int ali_vsdk_button = 2131165308;
    public static int ali_vsdk_button_icon_dengdai = 2131165309;
    public static int ali_vsdk_frame = 2131165310;
    public static int ali_vsdk_frame1 = 2131165311;
    public static int ali_vsdk_ic_back = 2131165312;
    public static int ali_vsdk_ic_back_selected = 2131165313;
    public static int ali_vsdk_lock_default = 2131165314;
    public static int ali_vsdk_lock_success = 2131165315;
    public static int ali_vsdk_logo = 2131165316;
    public static int ali_vsdk_rect_blue = 2131165317;
    public static int ali_vsdk_rect_gray = 2131165318;
    public static int ali_vsdk_shadu_icon_dengdai = 2131165319;
    public static int ali_vsdk_shadu_icon_dengdai_center = 2131165320;
  }

  public static final class id {
    private id() {}

    public static int btn_call = 2131296392;
    public static int btn_submit = 2131296395;
    public static int cancel = 2131296404;
    public static int check_login_loading = 2131296417;
    public static int code = 2131296433;
    public static int code_et = 2131296434;
    public static int code_layout = 2131296435;
    public static int content = 2131296446;
    public static int left_top_image = 2131296675;
    public static int left_top_layout = 2131296676;
    public static int left_top_text = 2131296677;
    public static int logo = 2131296702;
    public static int message = 2131296738;
    public static int number = 2131296806;
    public static int number_et = 2131296807;
    public static int number_layout = 2131296808;
    public static int ok = 2131296810;
    public static int root = 2131296952;
    public static int submit = 2131297038;
    public static int submit_loading = 2131297040;
    public static int submit_tx = 2131297041;
    public static int subtitle = 2131297042;
    public static int tips = 2131297088;
    public static int tips_sub = 2131297089;
    public static int title = 2131297090;
    public static int title_layout = 2131297096;
    public static int title_text = 2131297098;
    public static int verify_send_code = 2131297214;
  }

  public static final class layout {
    private layout() {}

    public static int ali_vsdk_activity_verify = 2131492931;
    public static int ali_vsdk_activity_verify_call = 2131492932;
    public static int ali_vsdk_activity_verify_nocaptcha = 2131492933;
    public static int ali_vsdk_activity_verify_sms = 2131492934;
    public static int ali_vsdk_call_tips = 2131492935;
  }

  public static final class raw {
    private raw() {}

    public static int keep = 2131820544;
  }

  public static final class string {
    private string() {}

    public static int ali_vsdk_network_error = 2131886607;
    public static int ali_vsdk_refresh = 2131886608;
    public static int ali_vsdk_tips = 2131886609;
    public static int ali_vsdk_tips_finish = 2131886610;
    public static int ali_vsdk_tips_sub = 2131886611;
    public static int ali_vsdk_titlebar_back = 2131886612;
    public static int ali_vsdk_titlebar_name = 2131886613;
    public static int ali_vsdk_verify_call_calling = 2131886614;
    public static int ali_vsdk_verify_call_dialog_cancel = 2131886615;
    public static int ali_vsdk_verify_call_dialog_ok = 2131886616;
    public static int ali_vsdk_verify_call_goto_tips = 2131886617;
    public static int ali_vsdk_verify_call_recall = 2131886618;
    public static int ali_vsdk_verify_call_title = 2131886619;
    public static int ali_vsdk_verify_code = 2131886620;
    public static int ali_vsdk_verify_error = 2131886621;
    public static int ali_vsdk_verify_error_call = 2131886622;
    public static int ali_vsdk_verify_in_progress = 2131886623;
    public static int ali_vsdk_verify_no_code = 2131886624;
    public static int ali_vsdk_verify_number = 2131886625;
    public static int ali_vsdk_verify_sms_send_code = 2131886626;
    public static int ali_vsdk_verify_sms_subtitle = 2131886627;
    public static int ali_vsdk_verify_sms_timeout = 2131886628;
    public static int ali_vsdk_verify_sms_title = 2131886629;
    public static int ali_vsdk_verify_sms_use_call = 2131886630;
    public static int ali_vsdk_verify_submit = 2131886631;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] ALiLoaddingView = { 2130903091 };
    public static int ALiLoaddingView_ali_vsdk_loading_type = 0;
  }
}
