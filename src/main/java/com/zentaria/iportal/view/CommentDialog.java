/*
 * Shows a confirmation dialog with a message and two buttons, and reports the user's choice to a
 * CommentResultListener as a boolean. The class holds a Dialog built in the constructor instead of
 * extending Dialog. showDialog inflates the layout, wires both buttons to this object and shows
 * the dialog; onClick reports the choice and dismisses. The listener is set through
 * setOnSignTDKListener and must be in place before a tap for the choice to be reported.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class CommentDialog implements View.OnClickListener{

    private Context context;

    private Dialog dialog;

    private String content;

    private TextView contentText;
    private Button cancelButton, saveButton;
    private CommentResultListener listener;

    public CommentDialog(Context context,String content){
        this.context = context;
        this.content = content;
        // The Dialog is created once here, so each showDialog call replaces the content of this
        // same Dialog.
        dialog = new Dialog(context, R.style.HRMdialog);
    }

    public CommentResultListener getListener() {
        return listener;
    }

    public void showDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout.aty_comment_dialog,null);
        dialog.setContentView(view);
        dialog.setTitle(context.getResources().getString(R.string.prompt_information));
        contentText = view.findViewById(R.id.tv_content);
        cancelButton = view.findViewById(R.id.btn_canel);
        saveButton = view.findViewById(R.id.btn_save);
        // A null content leaves the text the layout itself declares.
        if (null!=content){
            contentText.setText(content);
        }
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The listener runs before dismiss. Cancel reports false and save reports true. With no
        // listener, a tap only dismisses.
        if (i == R.id.btn_canel) {
            if (listener!=null){
                listener.onResult(false);
            }
            dialog.dismiss();

        } else if (i == R.id.btn_save) {
            if (listener!=null){
                listener.onResult(true);
            }
            dialog.dismiss();
        }
    }

    public interface CommentResultListener{
        void onResult(boolean isAgree);
    }

    public void setOnSignTDKListener(CommentResultListener listener){
        this.listener = listener;
    }
}
