package com.zentaria.basemodule;

public final class R {
    private R() {
    }
}
