package com.sd.lib.progress;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        /**
         * 进度条颜色
         */
        public static final int pgbProgressColor = 0x7f040306;
        /**
         * 进度条图片
         */
        public static final int pgbProgressImage = 0x7f040307;
    }

    public static final class color {
        private color() {
        }

        /**
         * 进度背景
         */
        public static final int lib_progress_pgb_background = 0x7f0600a3;
        /**
         * 进度颜色
         */
        public static final int lib_progress_pgb_progress = 0x7f0600a4;
    }

    public static final class id {
        private id() {
        }

        /**
         * SeekBar的滑动按钮
         */
        public static final int lib_progress_seek_thumb = 0x7f0902aa;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] LibProgressPgb = {
                0x7f040306,// pgbProgressColor #进度条颜色
                0x7f040307,// pgbProgressImage #进度条图片
        };

        /**
         * 进度条颜色
         */
        public static final int LibProgressPgb_pgbProgressColor = 0;
        /**
         * 进度条图片
         */
        public static final int LibProgressPgb_pgbProgressImage = 1;
    }
}
