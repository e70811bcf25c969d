/*
 * Shows a bottom-anchored, full-width text input sheet, prefilled from the constructor's text,
 * that keeps at most 100 characters and shows a live "n/100" counter. onCreate finds the views,
 * fills and focuses the field, and opens the soft keyboard. It also installs a TextWatcher that
 * forwards each change to the stored TextChangeCallback, trims overlong input and refreshes the
 * counter. show() restyles the window after the base dialog has shown it. The watcher calls the
 * stored callback on every change, so setOnTextChangedListener is expected to run before input
 * arrives. The confirm button and the back key both dismiss the dialog.
 */
package com.zentaria.iportal.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportalandroid.R;

public class EditTextDialog extends Dialog {

    private final Activity activity;

    private EditText editText;

    private TextView countText;

    private Button confirmButton;
    private String text;

    private TextChangeCallback listener;

    public EditTextDialog(@NonNull Activity context, String text) {
        super(context);
        this.activity = context;
        this.text = text;
    }

    /**
     * This constructor always applies the etdialog style and sets no initial text.
     */
    public EditTextDialog(@NonNull Activity context, int themeResId) {
        super(context, R.style.etdialog);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_text_dialog);
        setCanceledOnTouchOutside(true);

        // 找到各控件
        editText = findViewById(R.id.et_form_sugg);
        countText = findViewById(R.id.tv_num);
        confirmButton = findViewById(R.id.tv_confirm);

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
        editText.setText(text);

        // The cursor moves to the end of the prefilled text. With empty or null text, the counter
        // keeps the layout's own initial value.
        if (!TextUtils.isEmpty(text)) {
            editText.setSelection(text.length());
            countText.setText(String.format("%d/100", editText.getText().toString().length()));
        }

        KeyboardUtils2.showSoftInput(activity.getApplicationContext(), editText);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The callback sees the text before trimming. Pasting 120 characters hands it all
                // 120. setText below then cuts the text to 100, which fires this method again, so
                // the callback runs a second time with 100 and the counter reads 100/100.
                listener.onTextChanged2(s);

                // 最多保留100个字符
                if (s.length() > 100) {
                    editText.setText(s.subSequence(0, 100));
                    // setText moves the cursor to the start, so the cursor is put back at the end
                    // of the kept text.
                    editText.setSelection(editText.getText().length());
                }

                // The count reads the field rather than s, so after a trim it reflects the 100
                // characters actually stored.
                countText.setText(String.format("%d/100", editText.getText().toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditTextDialog.this.dismiss();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back dismisses the dialog, and the event is still passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EditTextDialog.this.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    boolean shown = false;

    public void setOnTextChangedListener(TextChangeCallback listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Window attributes are adjusted only after super.show(), once the dialog's window is set
        // up.
        super.show();

        Window w = this.getWindow();
        if (w != null) {
            w.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = w.getAttributes();
            if (lp != null) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.horizontalMargin = 0;
                lp.gravity = Gravity.BOTTOM;
                lp.y = 0;
                lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
                // Plain assignment replaces every other window flag, leaving only dim-behind.
                lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                w.setAttributes(lp);

                // Setting the minimum decor width to the screen width and making the window
                // background transparent lets the layout span the full width edge to edge.
                int deviceWidth = activity.getResources().getDisplayMetrics().widthPixels;
                w.getDecorView().setMinimumWidth(deviceWidth);
                w.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        shown = true;
    }

    public interface TextChangeCallback {
        void onTextChanged2(CharSequence c);
    }

    /** The text callback in the form the form-sign announcement screen uses. */
    public interface OnTextChangedListener {
        void onTextChanged(CharSequence text);
    }

    /**
     * Adapts an OnTextChangedListener into the TextChangeCallback field. A null listener clears
     * the field instead of being wrapped.
     */
    public void setOnTextChangedListener(final OnTextChangedListener listener) {
        setOnTextChangedListener(listener == null ? null : new TextChangeCallback() {
            @Override
            public void onTextChanged2(CharSequence c) {
                listener.onTextChanged(c);
            }
        });
    }
}
