package com.sd.lib.selection.views;

public final class R
{
    private R()
    {
    }

    public static final class id
    {
        public static final int iv_image = 2131296791;
        public static final int tv_text = 2131297978;
        public static final int view_underline = 2131298293;
        private id()
        {
        }
    }

    public static final class layout
    {
        public static final int lib_selection_views_view_tab_image = 2131493201;
        public static final int lib_selection_views_view_tab_menu = 2131493202;
        public static final int lib_selection_views_view_tab_text = 2131493203;
        public static final int lib_selection_views_view_tab_underline = 2131493204;

        private layout()
        {
        }
    }
}
