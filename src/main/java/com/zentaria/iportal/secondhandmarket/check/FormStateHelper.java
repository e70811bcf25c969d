package com.zentaria.iportal.secondhandmarket.check;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.zentaria.iportal.secondhandmarket.tab.LoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the required fields of the post/edit forms: the listener hears setLoading(true) when
 * every watched field holds text and setLoading(false) as soon as one is empty, so the screen can
 * enable its publish button. The listener is shared (one form screen is open at a time) and hears
 * the current state as soon as it is set.
 */
public class FormStateHelper {

    private static LoadingListener loadingListener;
    private static FormWatcher currentWatcher;

    private FormStateHelper() {
    }

    public static void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
        if (currentWatcher != null) {
            currentWatcher.notifyState();
        }
    }

    public static class FormWatcher implements TextWatcher {

        /** The button the state is for; the screen styles it in the listener. */
        private final View button;
        private final List<TextView> fields = new ArrayList<>();

        public FormWatcher(View button) {
            this.button = button;
            currentWatcher = this;
            // A listener left by an earlier form screen must not hear this form.
            loadingListener = null;
        }

        public View getButton() {
            return button;
        }

        /** Adds fields to watch; returns this watcher. */
        public FormWatcher watch(TextView... views) {
            for (TextView view : views) {
                fields.add(view);
                view.addTextChangedListener(this);
            }
            notifyState();
            return this;
        }

        /** True when every watched field holds text. */
        public boolean isComplete() {
            for (TextView field : fields) {
                if (TextUtils.isEmpty(field.getText())) {
                    return false;
                }
            }
            return true;
        }

        void notifyState() {
            if (loadingListener != null && currentWatcher == this) {
                loadingListener.setLoading(isComplete());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            notifyState();
        }
    }
}
