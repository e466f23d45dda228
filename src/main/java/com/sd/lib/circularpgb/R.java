package com.sd.lib.circularpgb;

public final class R
{
    private R()
    {
    }

    public static final class attr
    {
        private attr()
        {
        }

        public static final int cpgbMax = 0x7f040126;
        public static final int cpgbNormalColor = 0x7f040127;
        public static final int cpgbProgress = 0x7f040128;
        public static final int cpgbProgressColor = 0x7f040129;
        public static final int cpgbProgressWidth = 0x7f04012a;
        public static final int cpgbStartAngel = 0x7f04012b;
    }

    public static final class color
    {
        private color()
        {
        }

        public static final int lib_circular_pgb_normal_color = 0x7f060092;
        public static final int lib_circular_pgb_progress_color = 0x7f060093;
    }

    public static final class dimen
    {
        private dimen()
        {
        }

        public static final int lib_circular_pgb_progress_width = 0x7f0700af;
    }

    public static final class integer
    {
        private integer()
        {
        }

        public static final int lib_circular_pgb_start_angel = 0x7f0a0012;
    }

    public static final class styleable
    {
        private styleable()
        {
        }

        public static final int LibCircularProgressBar_cpgbMax = 0;
        public static final int LibCircularProgressBar_cpgbNormalColor = 1;
        public static final int LibCircularProgressBar_cpgbProgress = 2;
        public static final int LibCircularProgressBar_cpgbProgressColor = 3;
        public static final int LibCircularProgressBar_cpgbProgressWidth = 4;
        public static final int LibCircularProgressBar_cpgbStartAngel = 5;
        public static final int[] LibCircularProgressBar = {
            0x7f040126, 0x7f040127, 0x7f040128, 0x7f040129,
                0x7f04012a, 0x7f04012b
        };
    }
}
