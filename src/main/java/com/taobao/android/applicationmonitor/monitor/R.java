package com.taobao.android.applicationmonitor.monitor;

public final class R {
  public static final class attr {
    private attr() {
    }

    public static int font = 2130903588;

    public static int fontProviderAuthority = 2130903590;

    public static int fontProviderCerts = 2130903591;

    public static int fontProviderFetchStrategy = 2130903592;

    public static int fontProviderFetchTimeout = 2130903593;

    public static int fontProviderPackage = 2130903594;

    public static int fontProviderQuery = 2130903595;

    public static int fontStyle = 2130903597;

    public static int fontWeight = 2130903599;

  }

  public static final class bool {
    private bool() {
    }

    public static int abc_action_bar_embed_tabs = 2130968576;

  }

  public static final class color {
    private color() {
    }

    public static int notification_action_color_filter = 2131035044;

    public static int notification_icon_bg_color = 2131035045;

    public static int primary_text_default_material_dark = 2131035052;

    public static int ripple_material_light = 2131035060;

    public static int secondary_text_default_material_dark = 2131035065;

    public static int secondary_text_default_material_light = 2131035066;

  }

  public static final class dimen {
    private dimen() {
    }

    public static int compat_button_inset_horizontal_material = 2131099738;

    public static int compat_button_inset_vertical_material = 2131099739;

    public static int compat_button_padding_horizontal_material = 2131099740;

    public static int compat_button_padding_vertical_material = 2131099741;

    public static int compat_control_corner_material = 2131099742;

    public static int notification_action_icon_size = 2131100452;

    public static int notification_action_text_size = 2131100453;

    public static int notification_big_circle_margin = 2131100454;

    public static int notification_content_margin_start = 2131100455;

    public static int notification_large_icon_height = 2131100456;

    public static int notification_large_icon_width = 2131100457;

    public static int notification_main_column_padding_top = 2131100458;

    public static int notification_media_narrow_margin = 2131100459;

    public static int notification_right_icon_size = 2131100460;

    public static int notification_right_side_padding_top = 2131100461;

    public static int notification_small_icon_background_padding = 2131100462;

    public static int notification_small_icon_size_as_large = 2131100463;

    public static int notification_subtext_size = 2131100464;

    public static int notification_top_pad = 2131100465;

    public static int notification_top_pad_large_text = 2131100466;

  }

  public static final class drawable {
    private drawable() {
    }

    public static int notification_action_background = 2131165634;

    public static int notification_bg = 2131165635;

    public static int notification_bg_low = 2131165636;

    public static int notification_bg_low_normal = 2131165637;

    public static int notification_bg_low_pressed = 2131165638;

    public static int notification_bg_normal = 2131165639;

    public static int notification_bg_normal_pressed = 2131165640;

    public static int notification_icon_background = 2131165641;

    public static int notification_template_icon_bg = 2131165643;

    public static int notification_template_icon_low_bg = 2131165644;

    public static int notification_tile_bg = 2131165645;

    public static int notify_panel_notification_icon_bg = 2131165646;

  }

  public static final class id {
    private id() {
    }

    public static int action_container = 2131296322;

    public static int action_divider = 2131296324;

    public static int action_image = 2131296325;

    public static int action_text = 2131296331;

    public static int actions = 2131296332;

    public static int apm_page_root_view = 2131296350;

    public static int apm_view_token = 2131296351;

    public static int async = 2131296355;

    public static int blocking = 2131296374;

    public static int chronometer = 2131296420;

    public static int forever = 2131296566;

    public static int icon = 2131296596;

    public static int icon_group = 2131296597;

    public static int info = 2131296616;

    public static int italic = 2131296623;

    public static int line1 = 2131296680;

    public static int line3 = 2131296681;

    public static int normal = 2131296801;

    public static int notification_background = 2131296803;

    public static int notification_main_column = 2131296804;

    public static int notification_main_column_container = 2131296805;

    public static int right_icon = 2131296946;

    public static int right_side = 2131296947;

    public static int text = 2131297067;

    public static int text2 = 2131297068;

    public static int time = 2131297084;

    public static int title = 2131297090;

    public static int view_manual_calculate = 2131297226;

  }

  public static final class integer {
    private integer() {
    }

    public static int cancel_button_image_alpha = 2131361796;

    public static int status_bar_notification_info_maxnum = 2131361860;

  }

  public static final class layout {
    private layout() {
    }

    public static int notification_action = 2131493117;

    public static int notification_action_tombstone = 2131493118;

    public static int notification_template_custom_big = 2131493119;

    public static int notification_template_icon_group = 2131493120;

    public static int notification_template_part_chronometer = 2131493121;

    public static int notification_template_part_time = 2131493122;

  }

  public static final class string {
    private string() {
    }

    public static int status_bar_notification_info_overflow = 2131888590;

  }

  public static final class style {
    private style() {
    }

    public static int TextAppearance_Compat_Notification = 2131952110;

    public static int TextAppearance_Compat_Notification_Info = 2131952111;

    public static int TextAppearance_Compat_Notification_Line2 = 2131952112;

    public static int TextAppearance_Compat_Notification_Time = 2131952113;

    public static int TextAppearance_Compat_Notification_Title = 2131952114;

    public static int Widget_Compat_NotificationActionContainer = 2131952482;

    public static int Widget_Compat_NotificationActionText = 2131952483;

  }

  public static final class styleable {
    private styleable() {
    }

    public static int[] FontFamily = {
      0x7f030226, 0x7f030227, 0x7f030228, 0x7f030229, 0x7f03022a, 0x7f03022b, 0x7f03022c
    };

    public static int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f030224, 0x7f03022d, 0x7f03022e, 0x7f03022f, 0x7f0305d4
    };

    public static int FontFamilyFont_android_font = 0;

    public static int FontFamilyFont_android_fontStyle = 2;

    public static int FontFamilyFont_android_fontVariationSettings = 4;

    public static int FontFamilyFont_android_fontWeight = 1;

    public static int FontFamilyFont_android_ttcIndex = 3;

    public static int FontFamilyFont_font = 5;

    public static int FontFamilyFont_fontStyle = 6;

    public static int FontFamilyFont_fontVariationSettings = 7;

    public static int FontFamilyFont_fontWeight = 8;

    public static int FontFamilyFont_ttcIndex = 9;

    public static int FontFamily_fontProviderAuthority = 0;

    public static int FontFamily_fontProviderCerts = 1;

    public static int FontFamily_fontProviderFetchStrategy = 2;

    public static int FontFamily_fontProviderFetchTimeout = 3;

    public static int FontFamily_fontProviderPackage = 4;

    public static int FontFamily_fontProviderQuery = 5;

    public static int FontFamily_fontProviderSystemFontFamily = 6;

  }
}
