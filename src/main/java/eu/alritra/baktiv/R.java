package eu.alritra.baktiv;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int im_bottom_box_horizontal_break_end = 0x7f040001;
        public static final int im_bottom_box_horizontal_break_start = 0x7f040000;
        public static final int town_list_background_normal = 0x7f040002;
        public static final int town_list_background_pressed = 0x7f040003;
        public static final int town_list_background_selected = 0x7f040004;
        public static final int towns_list_cacheColorHint = 0x7f04000a;
        public static final int towns_list_item_text = 0x7f040009;
        public static final int towns_list_scrollbar_vertical_thumb_end = 0x7f040006;
        public static final int towns_list_scrollbar_vertical_thumb_start = 0x7f040005;
        public static final int towns_list_scrollbar_vertical_track_end = 0x7f040008;
        public static final int towns_list_scrollbar_vertical_track_start = 0x7f040007;
        public static final int tv_immunity = 0x7f040012;
        public static final int tv_immunity_shadow = 0x7f040013;
        public static final int tv_min_max_temperature = 0x7f040014;
        public static final int tv_min_max_temperature_shadow = 0x7f040015;
        public static final int tv_town_name = 0x7f040010;
        public static final int tv_town_name_shadow = 0x7f040011;
        public static final int tv_towns_list_item_shadow = 0x7f04000f;
        public static final int tv_weather_report_message = 0x7f040016;
        public static final int tv_weather_report_message_shadow = 0x7f040017;
        public static final int weather_report_button_background_normal = 0x7f04000b;
        public static final int weather_report_button_background_selected = 0x7f04000e;
        public static final int weather_report_button_text = 0x7f04000c;
        public static final int weather_report_button_text_selected = 0x7f04000d;
    }
    public static final class dimen {
        public static final int bt_shout_facebook_height = 0x7f05001b;
        public static final int bt_shout_facebook_margin_left_small = 0x7f050020;
        public static final int bt_shout_facebook_width = 0x7f05001a;
        public static final int bt_shout_tweeter_height = 0x7f05001d;
        public static final int bt_shout_tweeter_margin_left = 0x7f05001e;
        public static final int bt_shout_tweeter_margin_left_small = 0x7f05001f;
        public static final int bt_shout_tweeter_width = 0x7f05001c;
        public static final int im_bottom_box_horizontal_break_height = 0x7f050021;
        public static final int layout_skip_logo_top_margin = 0x7f05000a;
        public static final int layout_skip_logo_top_margin_small = 0x7f05000b;
        public static final int lv_towns_list_fade_length = 0x7f050000;
        public static final int tv_immunity = 0x7f050001;
        public static final int tv_immunity_small = 0x7f050002;
        public static final int tv_town_long_name_font = 0x7f050004;
        public static final int tv_town_name_font = 0x7f050003;
        public static final int tv_weather_report_message_font = 0x7f050005;
        public static final int tv_weather_report_message_font_small = 0x7f050006;
        public static final int tv_weather_report_min_max_temp = 0x7f050009;
        public static final int weather_report_bottom_box_bottom_margin = 0x7f050016;
        public static final int weather_report_bottom_box_bottom_margin_small = 0x7f050017;
        public static final int weather_report_bottom_box_title_content_height = 0x7f050018;
        public static final int weather_report_bottom_box_title_content_height_small = 0x7f050019;
        public static final int weather_report_bottom_box_top_margin = 0x7f050014;
        public static final int weather_report_bottom_box_top_margin_small = 0x7f050015;
        public static final int weather_report_bottom_box_top_padding = 0x7f050013;
        public static final int weather_report_content_side_padding = 0x7f05000c;
        public static final int weather_report_content_topdown_padding = 0x7f05000d;
        public static final int weather_report_temperature_message_text_size = 0x7f050007;
        public static final int weather_report_temperature_message_text_size_small = 0x7f050008;
        public static final int weather_report_top_box_height = 0x7f050010;
        public static final int weather_report_top_box_side_margins = 0x7f05000e;
        public static final int weather_report_top_box_side_margins_small = 0x7f05000f;
        public static final int weather_report_top_box_upper_part_height = 0x7f050011;
        public static final int weather_report_top_box_upper_part_left_right_margins = 0x7f050012;
    }
    public static final class drawable {
        public static final int bg_main = 0x7f020000;
        public static final int bg_weather_report = 0x7f020001;
        public static final int bt_nastavi = 0x7f020002;
        public static final int close = 0x7f020003;
        public static final int facebook_icon = 0x7f020004;
        public static final int ic_launcher = 0x7f020005;
        public static final int ic_shade = 0x7f020006;
        public static final int im_arrow = 0x7f020007;
        public static final int im_bottom_box_horizontal_break = 0x7f020008;
        public static final int im_forecast_1 = 0x7f020009;
        public static final int im_forecast_10 = 0x7f02000a;
        public static final int im_forecast_11 = 0x7f02000b;
        public static final int im_forecast_12 = 0x7f02000c;
        public static final int im_forecast_2 = 0x7f02000d;
        public static final int im_forecast_3 = 0x7f02000e;
        public static final int im_forecast_4 = 0x7f02000f;
        public static final int im_forecast_5 = 0x7f020010;
        public static final int im_forecast_6 = 0x7f020011;
        public static final int im_forecast_7 = 0x7f020012;
        public static final int im_forecast_8 = 0x7f020013;
        public static final int im_forecast_9 = 0x7f020014;
        public static final int im_forecast_default = 0x7f020015;
        public static final int im_horizontal_break = 0x7f020016;
        public static final int im_message_box_bg = 0x7f020017;
        public static final int im_shout_facebook = 0x7f020018;
        public static final int im_shout_tweeter = 0x7f020019;
        public static final int im_vertical_break = 0x7f02001a;
        public static final int im_weather_report_forecast_top_box = 0x7f02001b;
        public static final int im_weather_report_forecast_top_box_upper = 0x7f02001c;
        public static final int im_weather_report_message_box_bg = 0x7f02001d;
        public static final int town_list_background = 0x7f02001e;
        public static final int town_list_background_normal = 0x7f02001f;
        public static final int town_list_background_pressed = 0x7f020020;
        public static final int town_list_background_selected = 0x7f020021;
        public static final int towns_list_scrollbar_vertical_thumb = 0x7f020022;
        public static final int towns_list_scrollbar_vertical_track = 0x7f020023;
    }
    public static final class id {
        public static final int bt_danas = 0x7f070010;
        public static final int bt_shout_facebook = 0x7f070009;
        public static final int bt_shout_tweeter = 0x7f07000a;
        public static final int bt_sutra = 0x7f070011;
        public static final int btn_nastavi = 0x7f070003;
        public static final int im_town_arrow = 0x7f07000f;
        public static final int im_weather_report_icon = 0x7f070018;
        public static final int linearLayout1 = 0x7f070002;
        public static final int rlTownSelector = 0x7f070000;
        public static final int townsList = 0x7f070001;
        public static final int towns_list_item_text = 0x7f070004;
        public static final int tv_static_savjet_za_imunitet = 0x7f070008;
        public static final int tv_static_weather_report_max_temp = 0x7f070016;
        public static final int tv_static_weather_report_min_temp = 0x7f070014;
        public static final int tv_town_name = 0x7f07000e;
        public static final int tv_weather_report_max_temp = 0x7f070017;
        public static final int tv_weather_report_message = 0x7f07000c;
        public static final int tv_weather_report_min_temp = 0x7f070015;
        public static final int weather_report_down_box = 0x7f070005;
        public static final int weather_report_down_box_title = 0x7f070007;
        public static final int weather_report_down_box_title_break = 0x7f07000b;
        public static final int weather_report_top_box = 0x7f070006;
        public static final int weather_report_top_box_bottom = 0x7f070013;
        public static final int weather_report_top_box_horizontal_break = 0x7f070012;
        public static final int weather_report_top_box_upper = 0x7f07000d;
    }
    public static final class layout {
        public static final int main = 0x7f030000;
        public static final int towns_list = 0x7f030001;
        public static final int towns_list_item = 0x7f030002;
        public static final int weather_report = 0x7f030003;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int app_version = 0x7f060001;
        public static final int facebook_api_key = 0x7f060006;
        public static final int facebook_permission = 0x7f060007;
        public static final int facebook_url = 0x7f060008;
        public static final int font_bold = 0x7f060002;
        public static final int font_light = 0x7f060004;
        public static final int font_medium = 0x7f060003;
        public static final int intent_selected_town = 0x7f060005;
        public static final int twitter_url = 0x7f060009;
    }
}
