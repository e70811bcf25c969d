/*
 * Shows the NDA result in a dialog with cancel and save buttons, and reports the choice to an
 * NdaResultListener as false or true. It holds a Dialog created in the constructor rather than
 * extending Dialog. showDialog inflates the layout, sets the text and wires both buttons to this
 * object. onClick notifies the listener and then dismisses. The listener is registered through
 * setOnSignTDKListener and must be set before a tap for the choice to be reported.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class NdaResultDialog implements View.OnClickListener{

    private Context context;

    private Dialog dialog;

    private String content;

    private TextView contentText;
    private Button cancelButton, saveButton;
    private NdaResultListener listener;

    public NdaResultDialog(Context context,String content){
        this.context = context;
        this.content = content;
        // The Dialog is built once, so repeated showDialog calls reuse it with freshly inflated
        // content.
        dialog = new Dialog(context, R.style.HRMdialog);
    }

    public NdaResultListener getListener() {
        return listener;
    }

    public void showDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_nda_show_result,null);
        dialog.setContentView(view);
        dialog.setTitle(context.getResources().getString(R.string.prompt_information));
        contentText = view.findViewById(R.id.tv_content);
        cancelButton = view.findViewById(R.id.btn_canel);
        saveButton = view.findViewById(R.id.btn_save);
        // When content is null, the layout's own text stays.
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
        // The listener is told before dismiss. Cancel gives false and save gives true. With no
        // listener set, a tap only dismisses.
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

    public interface NdaResultListener{
        void onResult(boolean isAgree);
    }

    public void setOnSignTDKListener(NdaResultListener listener){
        this.listener = listener;
    }
}
