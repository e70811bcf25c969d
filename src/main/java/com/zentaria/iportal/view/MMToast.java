package com.zentaria.iportal.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Centred toast for short results (success or failure), built with MMToast.Builder.
 */
public class MMToast {
    private final Toast toast;

    private MMToast(Toast toast) {
        this.toast = toast;
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }

    public static class Builder {
        private final Context context;
        private String message = "";
        private boolean success;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** Whether the message reports a success (the plain toast looks the same either way). */
        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public MMToast build() {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            return new MMToast(toast);
        }
    }
}
