package com.sd.lib.blingbutton;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int bbBlingDuration = 2130968663;
        public static final int bbBlingInsideDelta = 2130968664;
        public static final int bbBlingOutsideDelta = 2130968665;
        public static final int bbColor = 2130968666;
        public static final int bbNormalInside = 2130968667;
        public static final int bbNormalOutside = 2130968668;
        public static final int bbSelectedInside = 2130968669;
        public static final int bbSelectedOutside = 2130968670;
        public static final int bbStateDuration = 2130968671;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int[] LibBlingButton = {
                2130968663, 2130968664, 2130968665, 2130968666,
                2130968667, 2130968668, 2130968669, 2130968670,
                2130968671
        };
        public static final int LibBlingButton_bbBlingDuration = 0;
        public static final int LibBlingButton_bbBlingInsideDelta = 1;
        public static final int LibBlingButton_bbBlingOutsideDelta = 2;
        public static final int LibBlingButton_bbColor = 3;
        public static final int LibBlingButton_bbNormalInside = 4;
        public static final int LibBlingButton_bbNormalOutside = 5;
        public static final int LibBlingButton_bbSelectedInside = 6;
        public static final int LibBlingButton_bbSelectedOutside = 7;
        public static final int LibBlingButton_bbStateDuration = 8;

        private styleable() {
        }
    }
}
