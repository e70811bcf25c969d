package com.zentaria.iportal.secondhandmarket.check;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.zentaria.iportal.secondhandmarket.tab.LoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches the required fields of the post/edit forms: the listener hears setLoading(true) when
 * every watched field holds text and setLoading(false) as soon as one is empty, so the screen can
 * enable its publish button. The listener is shared (one form screen is open at a time) and hears
 * the current state as soon as it is set.
 */
public class FormStateHelper {

    private static WeakReference<LoadingListener> loadingListener;
    private static WeakReference<FormWatcher> currentWatcher;

    private FormStateHelper() {
    }

    public static void setLoadingListener(LoadingListener listener) {
        loadingListener = new WeakReference<>(listener);
        FormWatcher watcher = currentWatcher != null ? currentWatcher.get() : null;
        if (watcher != null) {
            watcher.heldListener = listener;
            watcher.notifyState();
        }
    }

    public static class FormWatcher implements TextWatcher {

        /** The button the state is for; the screen styles it in the listener. */
        private final View button;
        private final List<TextView> fields = new ArrayList<>();
        /** Keeps the listener alive for as long as this form is. */
        private LoadingListener heldListener;

        public FormWatcher(View button) {
            this.button = button;
            currentWatcher = new WeakReference<>(this);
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
            LoadingListener listener = loadingListener != null ? loadingListener.get() : null;
            if (listener != null && currentWatcher != null && currentWatcher.get() == this) {
                listener.setLoading(isComplete());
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
