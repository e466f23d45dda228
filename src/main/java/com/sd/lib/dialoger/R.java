package com.sd.lib.dialoger;

public final class R
{
    private R()
    {
    }

    public static final class anim
    {
        private anim()
        {
        }

        public static final int lib_dialoger_anim_slide_in_from_bottom = 0x7f01002c;
        public static final int lib_dialoger_anim_slide_in_from_left = 0x7f01002d;
        public static final int lib_dialoger_anim_slide_in_from_right = 0x7f01002e;
        public static final int lib_dialoger_anim_slide_in_from_top = 0x7f01002f;
        public static final int lib_dialoger_anim_slide_out_to_bottom = 0x7f010030;
        public static final int lib_dialoger_anim_slide_out_to_left = 0x7f010031;
        public static final int lib_dialoger_anim_slide_out_to_right = 0x7f010032;
        public static final int lib_dialoger_anim_slide_out_to_top = 0x7f010033;
    }

    public static final class color
    {
        private color()
        {
        }

        public static final int lib_dialoger_background_dim = 0x7f060094;
    }

    public static final class style
    {
        private style()
        {
        }

        /**
         * 底部动画
         */
        public static final int lib_dialoger_anim_bottom_bottom = 0x7f1102fc;
        /**
         * 左边动画
         */
        public static final int lib_dialoger_anim_left_left = 0x7f1102fd;
        /**
         * 右边动画
         */
        public static final int lib_dialoger_anim_right_right = 0x7f1102fe;
        /**
         * 顶部动画
         */
        public static final int lib_dialoger_anim_top_top = 0x7f1102ff;

        public static final int lib_dialoger_default = 0x7f110300;
    }
}
