/*
 * A dialog that shows a message with two buttons, check and close, and tells a ButtonListener
 * which one was tapped. The message comes from the constructor or setMessage and is copied into
 * the text view once, in onCreate. onStart sets the window to 70% of the display width. A tap on
 * either button runs its callback and then dismisses the dialog.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class IportalAlarmDialog extends Dialog implements View.OnClickListener {
    private TextView contentView;
    private TextView checkView;
    private TextView closeView;
    private ButtonListener buttonListener;
    private String message;

    private Context context;

    public IportalAlarmDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    private void initViews() {
        contentView = (TextView) findViewById(R.id.alarm_content);
        checkView = (TextView) findViewById(R.id.check);
        closeView = (TextView) findViewById(R.id.close);

        // The message is read only here, and onCreate runs once per dialog, so a setMessage call
        // after the first show does not change the displayed text.
        contentView.setText(message);

        checkView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.check) {
            if(null != buttonListener) {
                buttonListener.onCheck(v);
            }
        } else if(id == R.id.close) {
            if(null != buttonListener) {
                buttonListener.onClose(v);
            }
        }

        // Dismissal comes after the callback, so the listener runs while the dialog is still
        // showing.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_dialog_layout);

        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();

        //设置dialog宽度和高度
        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        windowManager.getDefaultDisplay().getMetrics(metrics);

        // A 1080px-wide display gives a window 756px wide; the height wraps the content.
        int width = metrics.widthPixels;

        Window dialogWindow = getWindow();
        //设置dialog宽度
        dialogWindow.setLayout((int)(width * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Can be set before or after show, since onClick reads the field at tap time.
     */
    public void setBtnListener(ButtonListener listener) {
        this.buttonListener = listener;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public interface ButtonListener {
        void onClose(View view);
        void onCheck(View view);
    }

    public IportalAlarmDialog(Context context, String message) {
        super(context, R.style.dialog);
        this.context = context;
        this.message = message;
    }
}
