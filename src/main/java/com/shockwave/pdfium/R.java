package com.shockwave.pdfium;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int font = 2130969153;

        public static final int fontProviderAuthority = 2130969155;

        public static final int fontProviderCerts = 2130969156;

        public static final int fontProviderFetchStrategy = 2130969157;

        public static final int fontProviderFetchTimeout = 2130969158;

        public static final int fontProviderPackage = 2130969159;

        public static final int fontProviderQuery = 2130969160;

        public static final int fontStyle = 2130969162;

        public static final int fontWeight = 2130969164;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131100403;

        public static final int notification_icon_bg_color = 2131100404;

        public static final int notification_material_background_media_default_color = 2131100405;

        public static final int primary_text_default_material_dark = 2131100410;

        public static final int ripple_material_light = 2131100418;

        public static final int secondary_text_default_material_dark = 2131100419;

        public static final int secondary_text_default_material_light = 2131100420;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165304;

        public static final int compat_button_inset_vertical_material = 2131165305;

        public static final int compat_button_padding_horizontal_material = 2131165306;

        public static final int compat_button_padding_vertical_material = 2131165307;

        public static final int compat_control_corner_material = 2131165308;

        public static final int notification_action_icon_size = 2131166002;

        public static final int notification_action_text_size = 2131166003;

        public static final int notification_big_circle_margin = 2131166004;

        public static final int notification_content_margin_start = 2131166005;

        public static final int notification_large_icon_height = 2131166007;

        public static final int notification_large_icon_width = 2131166008;

        public static final int notification_main_column_padding_top = 2131166009;

        public static final int notification_media_narrow_margin = 2131166010;

        public static final int notification_right_icon_size = 2131166011;

        public static final int notification_right_side_padding_top = 2131166012;

        public static final int notification_small_icon_background_padding = 2131166013;

        public static final int notification_small_icon_size_as_large = 2131166014;

        public static final int notification_subtext_size = 2131166015;

        public static final int notification_top_pad = 2131166016;

        public static final int notification_top_pad_large_text = 2131166017;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131231282;

        public static final int notification_bg = 2131231283;

        public static final int notification_bg_low = 2131231284;

        public static final int notification_bg_low_normal = 2131231285;

        public static final int notification_bg_low_pressed = 2131231286;

        public static final int notification_bg_normal = 2131231287;

        public static final int notification_bg_normal_pressed = 2131231288;

        public static final int notification_icon_background = 2131231289;

        public static final int notification_template_icon_bg = 2131231290;

        public static final int notification_template_icon_low_bg = 2131231291;

        public static final int notification_tile_bg = 2131231292;

        public static final int notify_panel_notification_icon_bg = 2131231293;
    }

    public static final class id {
        private id() {}

        public static final int action0 = 2131296314;

        public static final int action_container = 2131296330;

        public static final int action_divider = 2131296334;

        public static final int action_image = 2131296341;

        public static final int action_text = 2131296358;

        public static final int actions = 2131296360;

        public static final int async = 2131296394;

        public static final int blocking = 2131296422;

        public static final int cancel_action = 2131296475;

        public static final int chronometer = 2131296525;

        public static final int end_padder = 2131296715;

        public static final int forever = 2131296789;

        public static final int icon = 2131296837;

        public static final int icon_group = 2131296838;

        public static final int info = 2131296855;

        public static final int italic = 2131296960;

        public static final int line1 = 2131297102;

        public static final int line3 = 2131297103;

        public static final int media_actions = 2131297209;

        public static final int normal = 2131297287;

        public static final int notification_background = 2131297293;

        public static final int notification_main_column = 2131297294;

        public static final int notification_main_column_container = 2131297295;

        public static final int right_icon = 2131297389;

        public static final int right_side = 2131297390;

        public static final int status_bar_latest_event_content = 2131297641;

        public static final int text = 2131297680;

        public static final int text2 = 2131297681;

        public static final int time = 2131297720;

        public static final int title = 2131297721;
    }

    public static final class integer {
        private integer() {}

        public static final int cancel_button_image_alpha = 2131361796;

        public static final int status_bar_notification_info_maxnum = 2131361881;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131493211;

        public static final int notification_action_tombstone = 2131493212;

        public static final int notification_media_action = 2131493213;

        public static final int notification_media_cancel_action = 2131493214;

        public static final int notification_template_big_media = 2131493215;

        public static final int notification_template_big_media_custom = 2131493216;

        public static final int notification_template_big_media_narrow = 2131493217;

        public static final int notification_template_big_media_narrow_custom = 2131493218;

        public static final int notification_template_custom_big = 2131493219;

        public static final int notification_template_icon_group = 2131493220;

        public static final int notification_template_lines_media = 2131493221;

        public static final int notification_template_media = 2131493222;

        public static final int notification_template_media_custom = 2131493223;

        public static final int notification_template_part_chronometer = 2131493224;

        public static final int notification_template_part_time = 2131493225;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 2131888270;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131952088;

        public static final int TextAppearance_Compat_Notification_Info = 2131952089;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131952090;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131952091;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131952092;

        public static final int TextAppearance_Compat_Notification_Media = 2131952093;

        public static final int TextAppearance_Compat_Notification_Time = 2131952094;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131952095;

        public static final int TextAppearance_Compat_Notification_Title = 2131952096;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131952097;

        public static final int Widget_Compat_NotificationActionContainer = 2131952444;

        public static final int Widget_Compat_NotificationActionText = 2131952445;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = { 2130969155, 2130969156, 2130969157, 2130969158,
                2130969159, 2130969160, 2130969161 };

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;

        public static final int FontFamily_fontProviderSystemFontFamily = 6;

        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143,
                16844144, 2130969153, 2130969162, 2130969163, 2130969164, 2130970012 };

        public static final int FontFamilyFont_android_font = 0;

        public static final int FontFamilyFont_android_fontStyle = 2;

        public static final int FontFamilyFont_android_fontVariationSettings = 4;

        public static final int FontFamilyFont_android_fontWeight = 1;

        public static final int FontFamilyFont_android_ttcIndex = 3;

        public static final int FontFamilyFont_font = 5;

        public static final int FontFamilyFont_fontStyle = 6;

        public static final int FontFamilyFont_fontVariationSettings = 7;

        public static final int FontFamilyFont_fontWeight = 8;

        public static final int FontFamilyFont_ttcIndex = 9;
    }
}
