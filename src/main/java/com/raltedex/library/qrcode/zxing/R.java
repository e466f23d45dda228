package com.raltedex.library.qrcode.zxing;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int possible_result_points = 2131099970;
        public static final int result_view = 2131100055;
        public static final int viewfinder_frame = 2131100147;
        public static final int viewfinder_laser = 2131100148;
        public static final int viewfinder_mask = 2131100149;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165267;
        public static final int activity_vertical_margin = 2131165268;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher = 2131231371;
        public static final int qrcode_scan_line = 2131231910;

        private drawable() {
        }
    }

    public static final class id {
        public static final int act_capture_ll_all = 2131296310;
        public static final int act_capture_sv_preview_view = 2131296311;
        public static final int act_capture_vv_viewfinder_view = 2131296312;
        public static final int action_settings = 2131296333;

        private id() {
        }
    }

    public static final class layout {
        public static final int act_capture = 2131492904;
        public static final int activity_main = 2131492957;

        private layout() {
        }
    }

    public static final class menu {
        public static final int main = 2131558402;

        private menu() {
        }
    }

    public static final class raw {
        public static final int beep = 2131689472;
        public static final int realm_properties = 2131689475;

        private raw() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131755054;
        public static final int app_name = 2131755060;
        public static final int hello_world = 2131755144;
        public static final int scan_text = 2131755422;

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
