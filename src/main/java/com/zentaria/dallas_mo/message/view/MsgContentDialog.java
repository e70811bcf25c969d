/*
 * Shows one message's text full-screen on a transparent background, and tapping the text closes
 * the dialog. The text is styled by ChatEmojiHelper.parseWithLinks using the fragment passed in.
 */
package com.zentaria.dallas_mo.message.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.BaseMsgFragment;
import com.zentaria.dallas_mo.view.ChatEmojiHelper;

public class MsgContentDialog extends Dialog {
    private final Context context;
    private String content;
    private TextView contentView;
    private BaseMsgFragment fragment;

    public MsgContentDialog(@NonNull Context context, String content, BaseMsgFragment fragment) {
        super(context, R.style.dialog);
        this.context = context;
        this.content = content;
        this.fragment = fragment;
    }

    /**
     * Must run after setContentView, because tv_content is looked up in that layout.
     */
    private void bindContent() {
        contentView = findViewById(R.id.tv_content);
        contentView.setText(ChatEmojiHelper.parseWithLinks(context, content, fragment));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, or Android throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chat_show_msg_dialog);
        // setCanceledOnTouchOutside(true) on the next line makes the dialog cancelable again, so
        // the back key also closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        // ColorDrawable(0) is fully transparent, which hides the theme's window background behind
        // the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bindContent();
    }

    @Override
    public void show() {
        super.show();
    }
}
