package com.luseen.autolinklibrary;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int default_color = 0x7f060104;
        public static final int default_high_light_color = 0x7f060108;

        private color() {
        }
    }

}
