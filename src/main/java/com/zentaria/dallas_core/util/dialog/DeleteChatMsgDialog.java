/*
 * Confirmation dialog for clearing chat history. It inflates delete_chat_msg_dialog, shows either
 * the caller's text from setContent or a default resource string, and passes OK and cancel taps to
 * a DeleteChatListener before dismissing itself. Set the text and listener before the first
 * show(), because onCreate reads them then.
 */
package com.zentaria.dallas_core.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentaria.dallas_core.R;

import org.jivesoftware.smack.util.StringUtils;

public class DeleteChatMsgDialog extends Dialog {
    private final Context context;
    private LinearLayout rootView;
    private TextView contentText;
    private Button okButton,cancelButton;
    private DeleteChatListener listener;
    private String content;
    public DeleteChatMsgDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }
    /**
     * Runs once from onCreate, after setContentView, so findViewById can resolve the layout's
     * views.
     */
    private void initViews() {
        // Uses the resource string only when no text was given through setContent.
        if (StringUtils.isNullOrEmpty(content)) {
            content = context.getResources().getString(R.string.other_clear_chat_history_sure);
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
                // Both buttons act only when a listener is set; otherwise the tap is ignored, and
                // because the back key cannot cancel the dialog, it stays shown.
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

    public DeleteChatListener getListener() {
        return listener;
    }

    /**
     * Never returns null: "" is returned until content is set or filled with the default in
     * initViews.
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    public void setListener(DeleteChatListener listener) {
        this.listener = listener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_chat_msg_dialog);
        // Neither the back key nor outside taps close it, so a button choice is the only way out.
        setCancelable(false);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }


    public interface DeleteChatListener{
        void onConfirm();
        void cancel();

    }
}
