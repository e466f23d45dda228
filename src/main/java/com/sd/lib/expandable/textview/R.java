package com.sd.lib.expandable.textview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ept_limitLine = 2130968946;
        public static final int ept_textColorExpand = 2130968947;
        public static final int ept_textColorShrink = 2130968948;
        public static final int ept_textExpand = 2130968949;
        public static final int ept_textShrink = 2130968950;

        private attr() {
        }
    }

    public static final class color {
        public static final int lib_ept_expand;
        public static final int lib_ept_shrink;

        static {
            lib_ept_expand = 2131099807;
            lib_ept_shrink = 2131099808;
        }

        private color() {
        }
    }

    public static final class string {
        public static final int lib_ept_expand;
        public static final int lib_ept_shrink;

        static {
            lib_ept_expand = 2131755157;
            lib_ept_shrink = 2131755158;
        }

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] libExpandableTextView;
        public static final int libExpandableTextView_ept_limitLine;
        public static final int libExpandableTextView_ept_textColorExpand;
        public static final int libExpandableTextView_ept_textColorShrink;
        public static final int libExpandableTextView_ept_textExpand;
        public static final int libExpandableTextView_ept_textShrink;

        static {
            libExpandableTextView_ept_limitLine = 0;
            libExpandableTextView_ept_textColorExpand = 1;
            libExpandableTextView_ept_textColorShrink = 2;
            libExpandableTextView_ept_textExpand = 3;
            libExpandableTextView_ept_textShrink = 4;
            libExpandableTextView = new int[]{attr.ept_limitLine, attr.ept_textColorExpand, attr.ept_textColorShrink, attr.ept_textExpand, attr.ept_textShrink};
        }

        private styleable() {
        }
    }
}
