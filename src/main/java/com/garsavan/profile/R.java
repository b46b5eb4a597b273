package com.garsavan.profile;

/**
 * R file.
 */
public final class R {

  /**
   * Color.
   */
  public static final class color {
    /**
     * color_054392_333333.
     */
    public static int color_054392_333333 = 2131034167;

    private color() {
    }
  }

  /**
   * Drawables.
   */
  public static final class drawable {
    /**
     * ic_launcher_background.
     */
    public static int ic_launcher_background = 2131165475;
    /**
     * ic_launcher_foreground.
     */
    public static int ic_launcher_foreground = 2131165476;
    /**
     * icon_arrow_down.
     */
    public static int icon_arrow_down = 2131165488;
    /**
     * icon_cbx_checked.
     */
    public static int icon_cbx_checked = 2131165493;
    /**
     * icon_cbx_unchecked.
     */
    public static int icon_cbx_unchecked = 2131165494;
    /**
     * icon_clear.
     */
    public static int icon_clear = 2131165496;
    /**
     * icon_login_email.
     */
    public static int icon_login_email = 2131165502;
    /**
     * icon_login_lock.
     */
    public static int icon_login_lock = 2131165503;
    /**
     * icon_login_pswd_hide.
     */
    public static int icon_login_pswd_hide = 2131165504;
    /**
     * icon_stg_merchant_login.
     */
    public static int icon_stg_merchant_login = 2131165508;
    /**
     * selector_login_checkbox.
     */
    public static int selector_login_checkbox = 2131165663;

    private drawable() {
    }
  }

  /**
   * Layout.
   */
  public static final class layout {
    /**
     * fragment_dialog_protocol.
     */
    public static int fragment_dialog_protocol = 2131493020;
    /**
     * fragment_login.
     */
    public static int fragment_login = 2131493027;
    /**
     * fragment_profile.
     */
    public static int fragment_profile = 2131493031;
    /**
     * fragment_pwd_forgot.
     */
    public static int fragment_pwd_forgot = 2131493032;
    /**
     * fragment_pwd_reset.
     */
    public static int fragment_pwd_reset = 2131493033;
    /**
     * fragment_register.
     */
    public static int fragment_register = 2131493034;
    /**
     * fragment_set_account_info.
     */
    public static int fragment_set_account_info = 2131493035;
    /**
     * item_view_field_account.
     */
    public static int item_view_field_account = 2131493048;
    /**
     * item_view_field_bottom.
     */
    public static int item_view_field_bottom = 2131493049;
    /**
     * item_view_field_edittext.
     */
    public static int item_view_field_edittext = 2131493050;
    /**
     * item_view_field_mid_title.
     */
    public static int item_view_field_mid_title = 2131493051;
    /**
     * item_view_field_protocol.
     */
    public static int item_view_field_protocol = 2131493052;
    /**
     * item_view_field_province_city.
     */
    public static int item_view_field_province_city = 2131493053;
    /**
     * item_view_field_title.
     */
    public static int item_view_field_title = 2131493054;
    /**
     * item_view_protocol.
     */
    public static int item_view_protocol = 2131493056;
    /**
     * item_view_protocol_refresh.
     */
    public static int item_view_protocol_refresh = 2131493057;
    /**
     * view_login_edit_textview.
     */
    public static int view_login_edit_textview = 2131493148;
    /**
     * view_popup_window_pwd_tip.
     */
    public static int view_popup_window_pwd_tip = 2131493149;
    /**
     * view_title_location.
     */
    public static int view_title_location = 2131493153;

    private layout() {
    }
  }

  /**
   * Resource map.
   */
  public static final class id {
    /**
     * btnAccountLogin.
     */
    public static int btnAccountLogin = 2131296380;
    /**
     * btnArrow.
     */
    public static int btnArrow = 2131296382;
    /**
     * btnConfirm.
     */
    public static int btnConfirm = 2131296383;
    /**
     * btnCountDown.
     */
    public static int btnCountDown = 2131296384;
    /**
     * btnCountDownBg.
     */
    public static int btnCountDownBg = 2131296385;
    /**
     * btnCountDownLoading.
     */
    public static int btnCountDownLoading = 2131296386;
    /**
     * btnGroup.
     */
    public static int btnGroup = 2131296388;
    /**
     * btnLeftText.
     */
    public static int btnLeftText = 2131296389;
    /**
     * btnRegister.
     */
    public static int btnRegister = 2131296390;
    /**
     * cbAgreement.
     */
    public static int cbAgreement = 2131296407;
    /**
     * clLeft.
     */
    public static int clLeft = 2131296425;
    /**
     * container.
     */
    public static int container = 2131296445;
    /**
     * edText.
     */
    public static int edText = 2131296512;
    /**
     * editLoginCode.
     */
    public static int editLoginCode = 2131296514;
    /**
     * editLoginPhone.
     */
    public static int editLoginPhone = 2131296515;
    /**
     * editText.
     */
    public static int editText = 2131296516;
    /**
     * emailGroup.
     */
    public static int emailGroup = 2131296523;
    /**
     * etEmailAccount.
     */
    public static int etEmailAccount = 2131296533;
    /**
     * etEmailVerifyCode.
     */
    public static int etEmailVerifyCode = 2131296534;
    /**
     * etPhoneAccount.
     */
    public static int etPhoneAccount = 2131296535;
    /**
     * etPhoneVerifyCode.
     */
    public static int etPhoneVerifyCode = 2131296536;
    /**
     * etPwd.
     */
    public static int etPwd = 2131296537;
    /**
     * etPwdAgain.
     */
    public static int etPwdAgain = 2131296538;
    /**
     * etRegisterEmail.
     */
    public static int etRegisterEmail = 2131296539;
    /**
     * etRegisterPhone.
     */
    public static int etRegisterPhone = 2131296540;
    /**
     * gRight.
     */
    public static int gRight = 2131296571;
    /**
     * hLine.
     */
    public static int hLine = 2131296584;
    /**
     * ivArrow.
     */
    public static int ivArrow = 2131296627;
    /**
     * ivCityDownArrow.
     */
    public static int ivCityDownArrow = 2131296629;
    /**
     * ivClose.
     */
    public static int ivClose = 2131296630;
    /**
     * ivDistrictDownArrow.
     */
    public static int ivDistrictDownArrow = 2131296631;
    /**
     * ivDownIcon.
     */
    public static int ivDownIcon = 2131296632;
    /**
     * ivEmailIcon.
     */
    public static int ivEmailIcon = 2131296633;
    /**
     * ivLeftIcon.
     */
    public static int ivLeftIcon = 2131296634;
    /**
     * ivLoginClearPhone.
     */
    public static int ivLoginClearPhone = 2131296635;
    /**
     * ivLoginProtocol.
     */
    public static int ivLoginProtocol = 2131296636;
    /**
     * ivPhoneIcon.
     */
    public static int ivPhoneIcon = 2131296637;
    /**
     * ivProvinceDownArrow.
     */
    public static int ivProvinceDownArrow = 2131296639;
    /**
     * ivPswdIcon.
     */
    public static int ivPswdIcon = 2131296640;
    /**
     * label.
     */
    public static int label = 2131296653;
    /**
     * leftLine.
     */
    public static int leftLine = 2131296671;
    /**
     * loadingProgress.
     */
    public static int loadingProgress = 2131296693;
    /**
     * midLine.
     */
    public static int midLine = 2131296739;
    /**
     * phoneGroup.
     */
    public static int phoneGroup = 2131296849;
    /**
     * recyclerView.
     */
    public static int recyclerView = 2131296934;
    /**
     * rightLine.
     */
    public static int rightLine = 2131296944;
    /**
     * space.
     */
    public static int space = 2131297010;
    /**
     * tvAccountEmail.
     */
    public static int tvAccountEmail = 2131297125;
    /**
     * tvAccountLogin.
     */
    public static int tvAccountLogin = 2131297126;
    /**
     * tvAccountPhone.
     */
    public static int tvAccountPhone = 2131297127;
    /**
     * tvAgreement.
     */
    public static int tvAgreement = 2131297128;
    /**
     * tvArrow.
     */
    public static int tvArrow = 2131297129;
    /**
     * tvCity.
     */
    public static int tvCity = 2131297130;
    /**
     * tvCityLabel.
     */
    public static int tvCityLabel = 2131297131;
    /**
     * tvConfirm.
     */
    public static int tvConfirm = 2131297133;
    /**
     * tvContent.
     */
    public static int tvContent = 2131297134;
    /**
     * tvDistrict.
     */
    public static int tvDistrict = 2131297136;
    /**
     * tvDistrictLabel.
     */
    public static int tvDistrictLabel = 2131297137;
    /**
     * tvForgetPswd.
     */
    public static int tvForgetPswd = 2131297138;
    /**
     * tvIcon.
     */
    public static int tvIcon = 2131297139;
    /**
     * tvLabel.
     */
    public static int tvLabel = 2131297140;
    /**
     * tvLogin.
     */
    public static int tvLogin = 2131297141;
    /**
     * tvLoginEmailLabel.
     */
    public static int tvLoginEmailLabel = 2131297142;
    /**
     * tvLoginLabel.
     */
    public static int tvLoginLabel = 2131297143;
    /**
     * tvLoginProtocol.
     */
    public static int tvLoginProtocol = 2131297144;
    /**
     * tvLoginRequestCode.
     */
    public static int tvLoginRequestCode = 2131297145;
    /**
     * tvNext.
     */
    public static int tvNext = 2131297146;
    /**
     * tvOr.
     */
    public static int tvOr = 2131297147;
    /**
     * tvProvince.
     */
    public static int tvProvince = 2131297149;
    /**
     * tvProvinceLabel.
     */
    public static int tvProvinceLabel = 2131297150;
    /**
     * tvRefresh.
     */
    public static int tvRefresh = 2131297151;
    /**
     * tvRegister.
     */
    public static int tvRegister = 2131297152;
    /**
     * tvRegisterLabel.
     */
    public static int tvRegisterLabel = 2131297153;
    /**
     * tvStart.
     */
    public static int tvStart = 2131297154;
    /**
     * tvTip.
     */
    public static int tvTip = 2131297155;
    /**
     * tvTitle.
     */
    public static int tvTitle = 2131297158;
    /**
     * vLine.
     */
    public static int vLine = 2131297211;

    private id() {
    }
  }
}
