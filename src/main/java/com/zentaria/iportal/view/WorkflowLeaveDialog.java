/*
 * Builds the dialog's views in code: the title, the content and a row of two equal buttons on a
 * white padded panel. The optional listener is told only when the negative button is pressed; the
 * positive button only dismisses.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.bean.WorkFlowLeaveMessage;

/**
 * Notice shown before a leave application (HR-WorkflowLeaveMessage): its title and content with
 * "continue" (just closes) and "no" (closes and tells the listener, which leaves the screen).
 */
public class WorkflowLeaveDialog extends Dialog {
    private final WorkFlowLeaveMessage.WorkFolwLeaveItem item;
    private WorkflowLeaveListener listener;

    public WorkflowLeaveDialog(Context context, WorkFlowLeaveMessage.WorkFolwLeaveItem item) {
        super(context, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
        this.item = item;
        // The back key and outside touches cannot close it, so one of the two buttons must be
        // pressed.
        setCancelable(false);
    }

    public void setListener(WorkflowLeaveListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp in pixels, e.g. 32 px at density 2; the content gets half of it above and below.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getContext());
        // A null item leaves the title and content empty instead of failing.
        title.setText(item == null ? "" : item.getTitle());
        title.setTextSize(17);
        root.addView(title);
        TextView content = new TextView(getContext());
        content.setText(item == null ? "" : item.getContent());
        content.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(content);
        LinearLayout buttons = new LinearLayout(getContext());
        Button no = new Button(getContext());
        no.setText(android.R.string.no);
        Button yes = new Button(getContext());
        yes.setText(android.R.string.ok);
        // Width 0 with weight 1 on both buttons splits the row into equal halves.
        buttons.addView(no, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(yes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs; without a listener this button
                // only closes it.
                dismiss();
                if (listener != null) {
                    listener.onClickBtnNo();
                }
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Callback for the negative button, set through setListener.
     */
    public interface WorkflowLeaveListener {
        void onClickBtnNo();
    }
}
