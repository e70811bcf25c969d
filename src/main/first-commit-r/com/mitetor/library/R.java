package com.mitetor.library;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static final int app_name = 2131886450;
    }
}
