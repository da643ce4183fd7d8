package com.google.android.gms.base;

/**
 * Resource id constants grouped by resource type. Each nested class is named after its type, so
 * code refers to them as R.drawable.name or R.string.name.
 */
public final class R {
    /**
     * These are compile-time constants, so Java copies the values into every class that reads
     * them. Changing a value here does not affect classes already compiled against the old one.
     */
    public final static class drawable {
        public static final int common_full_open_on_phone = 2131230817;
        public static final int common_google_signin_btn_icon_dark = 2131230818;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230819;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230820;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230821;
        public static final int common_google_signin_btn_icon_disabled = 2131230822;
        public static final int common_google_signin_btn_icon_light = 2131230823;
        public static final int common_google_signin_btn_icon_light_focused = 2131230824;
        public static final int common_google_signin_btn_icon_light_normal = 2131230825;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230826;
        public static final int common_google_signin_btn_text_dark = 2131230827;
        public static final int common_google_signin_btn_text_dark_focused = 2131230828;
        public static final int common_google_signin_btn_text_dark_normal = 2131230829;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230830;
        public static final int common_google_signin_btn_text_disabled = 2131230831;
        public static final int common_google_signin_btn_text_light = 2131230832;
        public static final int common_google_signin_btn_text_light_focused = 2131230833;
        public static final int common_google_signin_btn_text_light_normal = 2131230834;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230835;
        /**
         * The ids rise in declaration order but have gaps: ...835 is followed by ...844. Always
         * look up an id by its name, never by an offset from a neighbouring id.
         */
        public static final int googleg_disabled_color_18 = 2131230844;
        public static final int googleg_standard_color_18 = 2131230845;
    }

    public final static class string {
        public static final int common_google_play_services_enable_button = 2131755058;
        public static final int common_google_play_services_enable_text = 2131755059;
        public static final int common_google_play_services_enable_title = 2131755060;
        public static final int common_google_play_services_install_button = 2131755061;
        public static final int common_google_play_services_install_text = 2131755062;
        public static final int common_google_play_services_install_title = 2131755063;
        public static final int common_google_play_services_notification_channel_name = 2131755064;
        public static final int common_google_play_services_notification_ticker = 2131755065;
        /**
         * There is a gap here as well: ...065 is followed by ...067.
         */
        public static final int common_google_play_services_unsupported_text = 2131755067;
        public static final int common_google_play_services_update_button = 2131755068;
        public static final int common_google_play_services_update_text = 2131755069;
        public static final int common_google_play_services_update_title = 2131755070;
        public static final int common_google_play_services_updating_text = 2131755071;
        public static final int common_google_play_services_wear_update_text = 2131755072;
        public static final int common_open_on_phone = 2131755073;
        public static final int common_signin_button_text = 2131755074;
        public static final int common_signin_button_text_long = 2131755075;
    }
}
