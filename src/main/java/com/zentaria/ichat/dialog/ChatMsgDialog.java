/*
 * Shows one chat message's text in a full-screen, borderless dialog, with emoji and links rendered
 * by the chat emoji helper against the owning fragment. onCreate must set the layout before
 * initViews runs, because initViews looks up the text view inside that layout.
 */
package com.zentaria.ichat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentaria.dallas_mo.view.ChatEmojiHelper;
import com.zentaria.ichat.frg.BaseMsgXXTFragment;
import com.zentaria.iportalandroid.R;

public class ChatMsgDialog extends Dialog {
    private TextView contentText;
    private final Context context;
    private String msg;
    /**
     * Passed on to the emoji helper when the text is parsed and not used otherwise.
     */
    private BaseMsgXXTFragment fragment;

    public ChatMsgDialog(@NonNull Context context, String msg, BaseMsgXXTFragment fragment) {
        super(context, R.style.dialog);
        this.context = context;
        this.msg = msg;
        this.fragment = fragment;
    }

    private void initViews() {
        contentText = findViewById(R.id.tv_content);
        contentText.setText(ChatEmojiHelper.parseWithLinks(context, msg, fragment));

        // Tapping the text closes the dialog. Touching outside it closes it too.
        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the platform rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chat_show_msg_dialog);
        setCancelable(false);
        // This comes after setCancelable(false) and turns cancelling back on, so a tap outside the
        // text closes the dialog.
        setCanceledOnTouchOutside(true);
        // A transparent window background with a match-parent size lets the layout fill the screen
        // without the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
    }


    @Override
    public void show() {
        super.show();
    }
}
