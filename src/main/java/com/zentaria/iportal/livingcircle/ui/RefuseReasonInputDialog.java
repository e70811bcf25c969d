/*
 * Shows a dialog for entering a refusal reason, with a text field, a confirm button and a close
 * icon. The confirm button hands the current text to the registered OnConfirmListener without
 * closing the dialog, while the close icon dismisses it. onCreate inflates the layout, wires the
 * buttons through initViews, then sizes the window to 90% of the screen width with wrapped height
 * and sets its enter animation.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentaria.iportalandroid.R;

/**
 * 拒绝原因输入框
 */
public class RefuseReasonInputDialog  extends Dialog {

    private Context context;

    private EditText reasonInput;
    private Button confirmButton;
    private ImageView closeButton;
    private OnConfirmListener confirmListener;

    /**
     * Delegates to the two-argument constructor, which applies the dialog style resource.
     */
    public RefuseReasonInputDialog(@NonNull Context context) {
        this(context,0);
    }

    public RefuseReasonInputDialog(@NonNull Context context, int themeResId) {
        super(context, com.zentaria.iportalandroid.R.style.dialog);
        this.context = context;
    }

    /**
     * Keeps the context because onCreate uses it to reach the window manager.
     */
    protected RefuseReasonInputDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private void initViews() {
        reasonInput = (EditText) findViewById(R.id.et_reason_input);
        confirmButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        closeButton = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.closeDialog);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing; with one, closing the dialog is left
                // to the listener.
                if (confirmListener != null) {
                    confirmListener.onConfirm(confirmButton,reasonInput.getText().toString());
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefuseReasonInputDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.reason_input_dialog);
        initViews();

        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.windowAnimations= com.zentaria.dallas_mo.R.anim.dialog_in_scale01;
        // Screen width times 0.9, truncated, e.g. 1080 pixels gives a dialog 972 pixels wide.
        p.width = (int) (d.widthPixels * 0.9);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

    }

    /**
     * Must be set before the confirm button is tapped; a later call replaces the earlier listener.
     */
    public void setOnConfirmListener(OnConfirmListener listener){
        this.confirmListener = listener;
    }

    /**
     * Receives the confirm button and the text of the reason field, which may be empty.
     */
    protected interface OnConfirmListener{
        void onConfirm(View view, String reason);
    }


}
