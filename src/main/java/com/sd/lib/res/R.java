package com.sd.lib.res;

public final class R {
    private R() {
    }

    public static final class anim {

        private anim() {
        }

        public static final int res_dialog_enter_sliding_from_bottom = 0x7f01004f;
        public static final int res_dialog_enter_sliding_from_top = 0x7f010050;
        public static final int res_dialog_exit_sliding_to_bottom = 0x7f010051;
        public static final int res_dialog_exit_sliding_to_top = 0x7f010052;
    }

    public static final class color {

        private color() {
        }

        public static final int black = 0x7f060037;
        public static final int blue = 0x7f060038;
        public static final int gray = 0x7f06008a;
        public static final int green = 0x7f06008c;
        public static final int orange = 0x7f060133;
        public static final int red = 0x7f060177;
        public static final int res_bg_activity = 0x7f060178;
        public static final int res_bg_button_disable = 0x7f060179;
        public static final int res_blur = 0x7f06017a;
        public static final int res_edit_focus = 0x7f06017b;
        public static final int res_edit_unfocus = 0x7f06017c;
        public static final int res_gray_press = 0x7f06017d;
        public static final int res_main_color = 0x7f06017e;
        public static final int res_main_color_end = 0x7f06017f;
        public static final int res_main_color_press = 0x7f060180;
        public static final int res_main_color_start = 0x7f060181;
        public static final int res_progress_bar_background = 0x7f060182;
        public static final int res_second_color = 0x7f060183;
        public static final int res_second_color_press = 0x7f060184;
        public static final int res_sel_main_color_white_pressed = 0x7f060185;
        public static final int res_sel_second_color_white_pressed = 0x7f060186;
        public static final int res_sel_text_button_disable_white_enabled = 0x7f060187;
        public static final int res_sel_text_gray_l_white_pressed = 0x7f060188;
        public static final int res_sel_text_gray_m_white_pressed = 0x7f060189;
        public static final int res_sel_text_gray_s_white_pressed = 0x7f06018a;
        public static final int res_sel_white_main_color_pressed = 0x7f06018b;
        public static final int res_sel_white_second_color_pressed = 0x7f06018c;
        public static final int res_stroke = 0x7f06018d;
        public static final int res_stroke_deep = 0x7f06018e;
        public static final int res_text_button_disable = 0x7f06018f;
        public static final int res_text_gray_l = 0x7f060190;
        public static final int res_text_gray_m = 0x7f060191;
        public static final int res_text_gray_s = 0x7f060192;
        public static final int res_text_hint = 0x7f060193;
        public static final int res_text_shadow_color = 0x7f060194;
        public static final int res_text_tab_normal = 0x7f060195;
        public static final int res_text_tab_selected = 0x7f060196;
        public static final int transparent = 0x7f0601d6;
        public static final int white = 0x7f0601f6;
        public static final int yellow = 0x7f0601f7;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int res_corner_l = 0x7f0701be;
        public static final int res_corner_m = 0x7f0701bf;
        public static final int res_corner_progress_bar = 0x7f0701c0;
        public static final int res_corner_s = 0x7f0701c1;
        public static final int res_height_button = 0x7f0701c2;
        public static final int res_height_edit = 0x7f0701c3;
        public static final int res_height_seek_bar = 0x7f0701c4;
        public static final int res_stroke_m = 0x7f0701c5;
        public static final int res_stroke_s = 0x7f0701c6;
        public static final int res_text_l = 0x7f0701c7;
        public static final int res_text_m = 0x7f0701c8;
        public static final int res_text_s = 0x7f0701c9;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int res_layer_blur_corner_l = 0x7f080611;
        public static final int res_layer_blur_stroke_m_white_corner_l = 0x7f080612;
        public static final int res_layer_button_disable = 0x7f080613;
        public static final int res_layer_edit_focus = 0x7f080614;
        public static final int res_layer_edit_unfocus = 0x7f080615;
        public static final int res_layer_gray = 0x7f080616;
        public static final int res_layer_gray_corner = 0x7f080618;
        public static final int res_layer_gray_corner12 = 0x7f080619;
        public static final int res_layer_gray_corner14 = 0x7f08061a;
        public static final int res_layer_gray_corner23 = 0x7f08061b;
        public static final int res_layer_gray_corner34 = 0x7f08061c;
        public static final int res_layer_gray_corner_l = 0x7f08061d;
        public static final int res_layer_gray_stroke = 0x7f080620;
        public static final int res_layer_gray_stroke_corner = 0x7f080621;
        public static final int res_layer_gray_stroke_corner12 = 0x7f080622;
        public static final int res_layer_gray_stroke_corner34 = 0x7f080623;
        public static final int res_layer_gray_strokeb = 0x7f080624;
        public static final int res_layer_gray_strokeblr = 0x7f080625;
        public static final int res_layer_gray_strokebt = 0x7f080626;
        public static final int res_layer_gray_strokel = 0x7f080627;
        public static final int res_layer_gray_stroker = 0x7f080628;
        public static final int res_layer_gray_stroket = 0x7f080629;
        public static final int res_layer_gray_stroketlr = 0x7f08062a;
        public static final int res_layer_main_color = 0x7f08062b;
        public static final int res_layer_main_color_corner = 0x7f08062c;
        public static final int res_layer_main_color_corner_l = 0x7f08062d;
        public static final int res_layer_main_color_gradient_0 = 0x7f08062e;
        public static final int res_layer_main_color_gradient_0_corner_l = 0x7f08062f;
        public static final int res_layer_main_color_gradient_0_oval = 0x7f080631;
        public static final int res_layer_main_color_gradient_180 = 0x7f080632;
        public static final int res_layer_main_color_gradient_180_oval = 0x7f080633;
        public static final int res_layer_main_color_gradient_270 = 0x7f080634;
        public static final int res_layer_main_color_gradient_270_oval = 0x7f080635;
        public static final int res_layer_main_color_gradient_90 = 0x7f080636;
        public static final int res_layer_main_color_gradient_90_oval = 0x7f080637;
        public static final int res_layer_main_color_oval = 0x7f080639;
        public static final int res_layer_main_color_press = 0x7f08063a;
        public static final int res_layer_main_color_press_corner = 0x7f08063b;
        public static final int res_layer_main_color_press_corner_l = 0x7f08063c;
        public static final int res_layer_second_color = 0x7f08063e;
        public static final int res_layer_second_color_corner = 0x7f08063f;
        public static final int res_layer_second_color_corner_l = 0x7f080640;
        public static final int res_layer_second_color_oval = 0x7f080641;
        public static final int res_layer_second_color_press = 0x7f080642;
        public static final int res_layer_second_color_press_corner = 0x7f080643;
        public static final int res_layer_second_color_press_corner_l = 0x7f080644;
        public static final int res_layer_stroke_m = 0x7f080645;
        public static final int res_layer_stroke_s = 0x7f080646;
        public static final int res_layer_transparent_stroke_m_main_color = 0x7f080647;
        public static final int res_layer_transparent_stroke_m_main_color_corner = 0x7f080648;
        public static final int res_layer_transparent_stroke_m_main_color_corner_l = 0x7f080649;
        public static final int res_layer_transparent_stroke_m_main_color_oval = 0x7f08064a;
        public static final int res_layer_transparent_stroke_m_second_color = 0x7f08064b;
        public static final int res_layer_transparent_stroke_m_second_color_corner = 0x7f08064c;
        public static final int res_layer_transparent_stroke_m_second_color_corner_l = 0x7f08064d;
        public static final int res_layer_transparent_stroke_m_second_color_oval = 0x7f08064e;
        public static final int res_layer_transparent_stroke_m_white = 0x7f08064f;
        public static final int res_layer_transparent_stroke_m_white_corner = 0x7f080650;
        public static final int res_layer_transparent_stroke_m_white_corner_l = 0x7f080651;
        public static final int res_layer_transparent_stroke_m_white_oval = 0x7f080652;
        public static final int res_layer_white = 0x7f080653;
        public static final int res_layer_white_corner = 0x7f080654;
        public static final int res_layer_white_corner12 = 0x7f080656;
        public static final int res_layer_white_corner14 = 0x7f080658;
        public static final int res_layer_white_corner23 = 0x7f080659;
        public static final int res_layer_white_corner34 = 0x7f08065a;
        public static final int res_layer_white_stroke = 0x7f08065c;
        public static final int res_layer_white_stroke_corner = 0x7f08065d;
        public static final int res_layer_white_stroke_corner12 = 0x7f08065e;
        public static final int res_layer_white_stroke_corner34 = 0x7f08065f;
        public static final int res_layer_white_strokeb = 0x7f080662;
        public static final int res_layer_white_strokeblr = 0x7f080663;
        public static final int res_layer_white_strokebt = 0x7f080664;
        public static final int res_layer_white_strokel = 0x7f080665;
        public static final int res_layer_white_stroker = 0x7f080666;
        public static final int res_layer_white_stroket = 0x7f080667;
        public static final int res_layer_white_stroketlr = 0x7f080668;
        public static final int res_progress_bar_background = 0x7f080669;
        public static final int res_progress_bar_drawable = 0x7f08066a;
        public static final int res_progress_bar_progress = 0x7f08066b;
        public static final int res_seek_bar_thumb = 0x7f08066c;
        public static final int res_seek_bar_thumb_disabled = 0x7f08066d;
        public static final int res_sel_anim_pressed_scale_90 = 0x7f08066e;
        public static final int res_sel_button_main_color = 0x7f08066f;
        public static final int res_sel_edit_focus = 0x7f080670;
        public static final int res_sel_main_color = 0x7f080671;
        public static final int res_sel_main_color_corner = 0x7f080672;
        public static final int res_sel_main_color_corner_l = 0x7f080673;
        public static final int res_sel_second_color = 0x7f080674;
        public static final int res_sel_second_color_corner = 0x7f080675;
        public static final int res_sel_second_color_corner_l = 0x7f080676;
        public static final int res_sel_transparent_main_color_stroke_m_main_color = 0x7f080677;
        public static final int res_sel_transparent_main_color_stroke_m_main_color_corner = 0x7f080678;
        public static final int res_sel_transparent_main_color_stroke_m_main_color_corner_l = 0x7f080679;
        public static final int res_sel_transparent_second_color_stroke_m_second_color = 0x7f08067a;
        public static final int res_sel_transparent_second_color_stroke_m_second_color_corner = 0x7f08067b;
        public static final int res_sel_transparent_second_color_stroke_m_second_color_corner_l = 0x7f08067c;
        public static final int res_sel_white_gray = 0x7f08067d;
        public static final int res_sel_white_gray_stroke = 0x7f08067e;
        public static final int res_sel_white_gray_stroke_corner = 0x7f08067f;
        public static final int res_sel_white_gray_stroke_corner12 = 0x7f080680;
        public static final int res_sel_white_gray_stroke_corner34 = 0x7f080681;
        public static final int res_sel_white_gray_strokeb = 0x7f080682;
        public static final int res_sel_white_gray_strokeblr = 0x7f080683;
        public static final int res_sel_white_gray_stroket = 0x7f080684;
        public static final int res_sel_white_gray_stroketb = 0x7f080685;
        public static final int res_sel_white_gray_stroketlr = 0x7f080686;
    }

    public static final class string {

        private string() {
        }

        public static final int res_loading = 0x7f100198;
    }

    public static final class style {

        private style() {
        }

        public static final int res_anim_slidingBottomBottom = 0x7f110310;
        public static final int res_anim_slidingTopTop = 0x7f110311;
        public static final int res_button = 0x7f110312;
        public static final int res_button_base = 0x7f110313;
        public static final int res_button_main_color = 0x7f110314;
        public static final int res_edit = 0x7f110315;
        public static final int res_edit_base = 0x7f110316;
        public static final int res_progress_bar = 0x7f110317;
        public static final int res_progress_bar_base = 0x7f110318;
        public static final int res_seek_bar = 0x7f110319;
        public static final int res_seek_bar_base = 0x7f11031a;
        public static final int res_text = 0x7f11031b;
        public static final int res_text_base = 0x7f11031c;
        public static final int res_text_shadow = 0x7f11031d;
    }
}
