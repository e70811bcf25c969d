/*
 * Shows a modal confirm/cancel prompt built from the delete_chat_msg_dialog layout. Callers set
 * the text and a CheckOutListener before show(). onCreate then inflates the layout, fills in the
 * message and wires both buttons to the listener, dismissing the dialog after each callback. The
 * back key does not close it.
 */
package com.zentaria.dallas_core.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentaria.dallas_core.R;

import org.jivesoftware.smack.util.StringUtils;

public class CheckOutChatDialog extends Dialog {
    private final Context context;
    private LinearLayout rootView;
    private TextView contentText;
    private Button okButton,cancelButton;
    private CheckOutListener listener;
    private String content;
    public CheckOutChatDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }
    /**
     * initViews reads content only once, so calling setContent after the dialog was first created
     * no longer changes the shown text; use setContentText instead.
     */
    private void initViews() {
        // Uses the resource string only when no text was given through setContent.
        if (StringUtils.isNullOrEmpty(content)) {
            content = context.getResources().getString(R.string.others_20);
        }
        rootView = findViewById(R.id.root_view);
        contentText = findViewById(R.id.tv_content);
        okButton = findViewById(R.id.btn_ok);

        if (!StringUtils.isEmpty(content)) {
            contentText.setText(content);
        }

        cancelButton=findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and the dialog stays open, since
                // setCancelable(false) also blocks the back key.
                if(getListener() != null){
                    getListener().cancel();
                    dismiss();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getListener() != null){
                    getListener().onConfirm();
                    dismiss();
                }
            }
        });
    }

    public CheckOutListener getListener() {
        return listener;
    }

    /**
     * Returns "" until text is set; after onCreate it holds the resource fallback when no text was
     * given.
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    /**
     * Needs contentText, which exists only after onCreate, so call this only once the dialog has
     * been shown.
     */
    public void setContentText(String text){
        contentText.setText(text);
    }

    public void setListener(CheckOutListener listener) {
        this.listener = listener;
    }

    /**
     * The label is replaced before the color is parsed, so a string that Color.parseColor rejects
     * (it expects forms like #RRGGBB) still changes the text. That exception, and any other, is
     * dropped without notice.
     */
    public void setOkButtonColor(String okColor) {
        try{
            okButton.setText(context.getResources().getString(R.string.others_29));
            int okColors = Color.parseColor(okColor);
            okButton.setTextColor(okColors);
        } catch (Exception e) {}
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_chat_msg_dialog);
        setCancelable(false);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }


    public interface CheckOutListener{
        void onConfirm();
        void cancel();

    }
}
