package com.android.databinding.library;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] FontFamily;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont;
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

        private styleable() {
        }

        static {
            FontFamily = new int[]{R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, 2130903307, R.attr.fontWeight, 2130903628};
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820873;
        public static final int TextAppearance_Compat_Notification_Info = 2131820874;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820876;
        public static final int TextAppearance_Compat_Notification_Time = 2131820879;
        public static final int TextAppearance_Compat_Notification_Title = 2131820881;
        public static final int Widget_Compat_NotificationActionContainer = 2131821050;
        public static final int Widget_Compat_NotificationActionText = 2131821051;

        private style() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755296;

        private string() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131492979;
        public static final int notification_action_tombstone = 2131492980;
        public static final int notification_template_custom_big = 2131492987;
        public static final int notification_template_icon_group = 2131492988;
        public static final int notification_template_part_chronometer = 2131492992;
        public static final int notification_template_part_time = 2131492993;

        private layout() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361809;

        private integer() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296273;
        public static final int action_divider = 2131296275;
        public static final int action_image = 2131296276;
        public static final int action_text = 2131296282;
        public static final int actions = 2131296283;
        public static final int async = 2131296302;
        public static final int blocking = 2131296309;
        public static final int chronometer = 2131296348;
        public static final int dataBinding;
        public static final int forever = 2131296415;
        public static final int icon = 2131296431;
        public static final int icon_group = 2131296432;
        public static final int info = 2131296440;
        public static final int italic = 2131296444;
        public static final int line1 = 2131296466;
        public static final int line3 = 2131296467;
        public static final int normal = 2131296515;
        public static final int notification_background = 2131296516;
        public static final int notification_main_column = 2131296518;
        public static final int notification_main_column_container = 2131296519;
        public static final int right_icon = 2131296619;
        public static final int right_side = 2131296620;
        public static final int text = 2131296706;
        public static final int text2 = 2131296707;
        public static final int time = 2131296722;
        public static final int title = 2131296725;

        private id() {
        }

        static {
            dataBinding = 2131296368;
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165401;
        public static final int notification_bg = 2131165402;
        public static final int notification_bg_low = 2131165403;
        public static final int notification_bg_low_normal = 2131165404;
        public static final int notification_bg_low_pressed = 2131165405;
        public static final int notification_bg_normal = 2131165406;
        public static final int notification_bg_normal_pressed = 2131165407;
        public static final int notification_icon_background = 2131165408;
        public static final int notification_template_icon_bg = 2131165409;
        public static final int notification_template_icon_low_bg = 2131165410;
        public static final int notification_tile_bg = 2131165411;
        public static final int notify_panel_notification_icon_bg = 2131165412;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099738;
        public static final int compat_button_inset_vertical_material = 2131099739;
        public static final int compat_button_padding_horizontal_material = 2131099740;
        public static final int compat_button_padding_vertical_material = 2131099741;
        public static final int compat_control_corner_material = 2131099742;
        public static final int notification_action_icon_size = 2131099880;
        public static final int notification_action_text_size = 2131099881;
        public static final int notification_big_circle_margin = 2131099882;
        public static final int notification_content_margin_start = 2131099883;
        public static final int notification_large_icon_height = 2131099884;
        public static final int notification_large_icon_width = 2131099885;
        public static final int notification_main_column_padding_top = 2131099886;
        public static final int notification_media_narrow_margin = 2131099887;
        public static final int notification_right_icon_size = 2131099888;
        public static final int notification_right_side_padding_top = 2131099889;
        public static final int notification_small_icon_background_padding = 2131099890;
        public static final int notification_small_icon_size_as_large = 2131099891;
        public static final int notification_subtext_size = 2131099892;
        public static final int notification_top_pad = 2131099893;
        public static final int notification_top_pad_large_text = 2131099894;

        private dimen() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034312;
        public static final int notification_icon_bg_color = 2131034314;
        public static final int ripple_material_light = 2131034349;
        public static final int secondary_text_default_material_light = 2131034354;

        private color() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class attr {
        public static final int font = 2130903298;
        public static final int fontProviderAuthority = 2130903300;
        public static final int fontProviderCerts = 2130903301;
        public static final int fontProviderFetchStrategy = 2130903302;
        public static final int fontProviderFetchTimeout = 2130903303;
        public static final int fontProviderPackage = 2130903304;
        public static final int fontProviderQuery = 2130903305;
        public static final int fontStyle = 2130903306;
        public static final int fontWeight = 2130903308;

        private attr() {
        }
    }
}
