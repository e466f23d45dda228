package com.raltedex.library.pay.baofoo;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165267;
        public static final int activity_vertical_margin = 2131165268;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher = 2131231371;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_settings = 2131296333;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131492957;

        private layout() {
        }
    }

    public static final class menu {
        public static final int main = 2131558402;

        private menu() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131755054;
        public static final int app_name = 2131755060;
        public static final int hello_world = 2131755144;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131820554;
        public static final int AppTheme = 2131820555;

        private style() {
        }
    }
}
