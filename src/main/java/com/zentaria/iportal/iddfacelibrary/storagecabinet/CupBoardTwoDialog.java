/*
 * Shows a titleless dialog on a transparent window with a title, a message, a password field and a
 * close control. Title and message come from the constructors and are written in onCreate only
 * when non-empty, so otherwise the layout's own text stays. A tap on close first calls the
 * optional CloseListener and then dismisses the dialog.
 */
package com.zentaria.iportal.iddfacelibrary.storagecabinet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentaria.iportalandroid.R;

public class CupBoardTwoDialog extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private EditText passwordEdit;
    private TextView closeView;
    /**
     * Read only when close is tapped, so it can be set or replaced any time before then; null
     * means nothing is called.
     */
    CloseListener closeListener;
    private Context context;

    /**
     * 标题
     */
    private String title = "";
    /**
     * 消息内容
     */
    private String message;


    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 参数为上下文
     *
     * @param context
     */
    public CupBoardTwoDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 参数为上下文与内容
     *
     * @param context
     * @param message
     */
    public CupBoardTwoDialog(@NonNull Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    /**
     * 参数为上下文与内容以及标题
     *
     * @param context
     * @param message
     * @param title
     */
    public CupBoardTwoDialog(@NonNull Context context, String message, String title) {
        super(context);
        this.context = context;
        this.message = message;
        this.title = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cup_board_two);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        titleView = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_one);
        messageView = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_two);
        passwordEdit = (EditText)findViewById(R.id.edit_mima);
        closeView = (TextView)findViewById(R.id.iv_close);

        //如果标题有值
        if(!TextUtils.isEmpty(title)){
            titleView.setText(""+title);
        }
        //如果内容有值
        if(!TextUtils.isEmpty(message)){
            messageView.setText(""+message);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, while the dialog is still showing.
                if(closeListener != null){
                    closeListener.onClose();
                }
                dismiss();
            }
        });
    }


    /**
     * Callback fired when the close control is tapped.
     */
    public interface CloseListener{
        void onClose();
    }
}
