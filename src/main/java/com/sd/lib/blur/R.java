package com.sd.lib.blur;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int blurAsync = 2130968684;
        public static final int blurColor = 2130968685;
        public static final int blurDownSampling = 2130968686;
        public static final int blurRadius = 2130968687;

        private attr() {
        }
    }

    public static final class color {
        public static final int lib_blur_color = 2131099793;

        private color() {
        }
    }

    public static final class integer {
        public static final int lib_blur_down_sampling = 2131361808;
        public static final int lib_blur_radius = 2131361809;

        private integer() {
        }
    }

    public static final class styleable {
        public static final int[] lib_blur_blur_view = {
                2130968684, 2130968685, 2130968686, 2130968687
        };
        public static final int lib_blur_blur_view_blurAsync = 0;
        public static final int lib_blur_blur_view_blurColor = 1;
        public static final int lib_blur_blur_view_blurDownSampling = 2;
        public static final int lib_blur_blur_view_blurRadius = 3;

        private styleable() {
        }
    }
}
