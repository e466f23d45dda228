package com.sd.lib.dialogview;

public final class R
{
    private R()
    {
    }

    public static final class color
    {
        /**
         * 按钮正常状态的背景
         */
        public static final int lib_dialogview_bg_button_normal = 0x7f060095;

        /**
         * 按钮按下状态的背景
         */
        public static final int lib_dialogview_bg_button_pressed = 0x7f060096;

        public static final int lib_dialogview_stroke = 0x7f060097;
        public static final int lib_dialogview_view_confirm_text_cancel = 0x7f060098;
        public static final int lib_dialogview_view_confirm_text_confirm = 0x7f060099;
        public static final int lib_dialogview_view_confirm_text_content = 0x7f06009a;
        public static final int lib_dialogview_view_confirm_text_title = 0x7f06009b;
        public static final int lib_dialogview_view_menu_text_cancel = 0x7f06009c;
        public static final int lib_dialogview_view_menu_text_item = 0x7f06009d;
        public static final int lib_dialogview_view_menu_text_title = 0x7f06009e;


        private color()
        {
        }
    }

    public static final class dimen
    {
        public static final int lib_dialogview_corner_button = 0x7f0700b0;
        public static final int lib_dialogview_height_button = 0x7f0700b1;
        public static final int lib_dialogview_stroke = 0x7f0700b2;
        public static final int lib_dialogview_view_confirm_margin_bottom_content = 0x7f0700b3;
        public static final int lib_dialogview_view_confirm_margin_left_content = 0x7f0700b4;
        public static final int lib_dialogview_view_confirm_margin_right_content = 0x7f0700b5;
        public static final int lib_dialogview_view_confirm_margin_top_content = 0x7f0700b6;
        public static final int lib_dialogview_view_confirm_margin_top_title = 0x7f0700b7;
        public static final int lib_dialogview_view_confirm_text_cancel = 0x7f0700b8;
        public static final int lib_dialogview_view_confirm_text_confirm = 0x7f0700b9;
        public static final int lib_dialogview_view_confirm_text_content = 0x7f0700ba;
        public static final int lib_dialogview_view_confirm_text_title = 0x7f0700bb;
        public static final int lib_dialogview_view_menu_height_cancel = 0x7f0700bc;
        public static final int lib_dialogview_view_menu_height_item = 0x7f0700bd;
        public static final int lib_dialogview_view_menu_height_title = 0x7f0700be;
        public static final int lib_dialogview_view_menu_margin_top_cancel = 0x7f0700bf;
        public static final int lib_dialogview_view_menu_text_cancel = 0x7f0700c0;
        public static final int lib_dialogview_view_menu_text_item = 0x7f0700c1;
        public static final int lib_dialogview_view_menu_text_title = 0x7f0700c2;


        private dimen()
        {
        }
    }

    public static final class drawable
    {
        /**
         * 底部按钮左边的背景，正常状态
         */
        public static final int lib_dialogview_bg_button_bottom_left_normal = 0x7f0803cc;

        /**
         * 底部按钮左边的背景，按下状态
         */
        public static final int lib_dialogview_bg_button_bottom_left_pressed = 0x7f0803cd;

        /**
         * 底部按钮右边的背景，正常状态
         */
        public static final int lib_dialogview_bg_button_bottom_right_normal = 0x7f0803ce;

        /**
         * 底部按钮右边的背景，按下状态
         */
        public static final int lib_dialogview_bg_button_bottom_right_pressed = 0x7f0803cf;

        /**
         * 底部按钮单个的背景，正常状态
         */
        public static final int lib_dialogview_bg_button_bottom_single_normal = 0x7f0803d0;

        /**
         * 底部按钮单个的背景，按下状态
         */
        public static final int lib_dialogview_bg_button_bottom_single_pressed = 0x7f0803d1;

        public static final int lib_dialogview_bg_dialog = 0x7f0803d2;
        public static final int lib_dialogview_bg_menu_item_normal = 0x7f0803d3;
        public static final int lib_dialogview_bg_menu_item_pressed = 0x7f0803d4;
        public static final int lib_dialogview_bg_menu_title = 0x7f0803d5;
        public static final int lib_dialogview_ic_progress_circle_white = 0x7f0803d6;
        public static final int lib_dialogview_progress_bg_dialog = 0x7f0803d7;
        public static final int lib_dialogview_progress_progress_white = 0x7f0803d8;
        public static final int lib_dialogview_sel_bg_button_bottom_left = 0x7f0803d9;
        public static final int lib_dialogview_sel_bg_button_bottom_right = 0x7f0803da;
        public static final int lib_dialogview_sel_bg_button_bottom_single = 0x7f0803db;
        public static final int lib_dialogview_sel_bg_menu_item = 0x7f0803dc;
        public static final int lib_dialogview_stroke = 0x7f0803dd;

        private drawable()
        {
        }
    }

    public static final class id
    {
        public static final int fl_content = 0x7f09014c;
        public static final int lv_content = 0x7f09039f;
        public static final int pb_progress = 0x7f09040e;
        public static final int tv_cancel = 0x7f0905b5;
        public static final int tv_confirm = 0x7f0905c2;
        public static final int tv_content = 0x7f0905c3;
        public static final int tv_msg = 0x7f090632;
        public static final int tv_title = 0x7f0906cc;


        private id()
        {
        }
    }

    public static final class layout
    {
        public static final int lib_dialogview_item_view_menu = 0x7f0c0149;
        public static final int lib_dialogview_view_confirm = 0x7f0c014a;
        public static final int lib_dialogview_view_confirm_buttons = 0x7f0c014b;
        public static final int lib_dialogview_view_menu = 0x7f0c014c;
        public static final int lib_dialogview_view_progress = 0x7f0c014d;


        private layout()
        {
        }
    }

    public static final class string
    {
        public static final int lib_dialogview_view_confirm_text_cancel = 0x7f100091;
        public static final int lib_dialogview_view_confirm_text_confirm = 0x7f100092;
        public static final int lib_dialogview_view_confirm_text_title = 0x7f100093;
        public static final int lib_dialogview_view_menu_text_cancel = 0x7f100094;


        private string()
        {
        }
    }

    public static final class style
    {
        public static final int lib_dialoger_default = 0x7f110300;
        public static final int lib_dialogview_view_confirm_text_cancel = 0x7f110301;
        public static final int lib_dialogview_view_confirm_text_confirm = 0x7f110302;
        public static final int lib_dialogview_view_confirm_text_content = 0x7f110303;
        public static final int lib_dialogview_view_confirm_text_title = 0x7f110304;
        public static final int lib_dialogview_view_menu_text_cancel = 0x7f110305;
        public static final int lib_dialogview_view_menu_text_item = 0x7f110306;
        public static final int lib_dialogview_view_menu_text_title = 0x7f110307;


        private style()
        {
        }
    }
}
