/*
 * Shows the outcome of a QR scan from a MsgRslt (icon, message with its color and size, and a
 * button label) in a dialog that the back key and outside touches cannot close. When showSecond
 * parses to a nonzero number, a background thread ticks once a second into a handler that counts
 * down on screen and, at zero, makes the same rescan-or-finish choice as the button. The choice
 * follows isRescan: "Y" calls onRescan, anything else onFinish, and the dialog is dismissed either
 * way. dismiss interrupts the ticking thread.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.bean.ScanQrcodeResultNew;
import com.zentaria.iportal.utils.ImageLoader2;

public class CaputreDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ScanCallback callback;
    private ImageView iconView;
    private TextView contentView;
    private TextView rescanView;
    private TextView timeView;
    private View lineView;
    private ScanQrcodeResultNew.MsgRslt msgResult;
    private int countdown = 0;
    private CountdownThread countdownThread;

    public CaputreDialog(@NonNull Context context, ScanQrcodeResultNew.MsgRslt msgResult) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.msgResult = msgResult;
        try {
            // A null or non-numeric showSecond, or a null msgResult, leaves countdown at 0, which
            // hides the timer.
            countdown = Integer.valueOf(msgResult.getShowSecond());
        }catch (Exception e){
            countdown = 0;
        }
    }

    public CaputreDialog(@NonNull Context context) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
    }

    public interface ScanCallback{
        void onRescan();
        void onFinish();
    }

    private void bindResult() {
        ImageLoader2.getInstance().loadContext(context, msgResult.getIcon(), iconView);
        contentView.setText(msgResult.getMsg());
        // The view's current text color is passed as the fallback for fontColor.
        int color = com.zentaria.iportal.utils.CommonUtils.parseColorOrDefault(msgResult.getFontColor(), contentView.getCurrentTextColor());
        contentView.setTextColor(color);
        // setTextSize takes sp. As with showSecond, a fontSize that is not a number keeps the default size.
        try {
            contentView.setTextSize(Float.parseFloat(msgResult.getFontSize()));
        }catch (Exception e){
            // keep the layout's text size
        }
        rescanView.setText(msgResult.getButtonTxt());
        // With no countdown the divider and timer are hidden, and the dialog waits for the button.
        if (countdown == 0){
            lineView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        }else {
            // Example: showSecond "3" shows 3s now, then 2s and 1s after one and two seconds; at
            // three seconds the handler runs the callback and dismisses.
            countdownThread = new CountdownThread();
            countdownThread.start();
            timeView.setText(countdown+"s");

        }
    }

    private void initViews() {
        iconView = findViewById(com.zentaria.iportalandroid.R.id.img_icon);
        contentView = findViewById(com.zentaria.iportalandroid.R.id.tv_content);
        rescanView = findViewById(com.zentaria.iportalandroid.R.id.tv_rescan);
        timeView = findViewById(com.zentaria.iportalandroid.R.id.tv_time);
        lineView = findViewById(com.king.zxing.R.id.line);

        rescanView.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        // Interrupting wakes the thread from sleep, and the resulting InterruptedException ends
        // run(); nulling the field keeps a later dismiss from interrupting again.
        if (countdownThread != null){
            countdownThread.interrupt();
            countdownThread = null;
        }
        super.dismiss();
    }

    public void setCallback(ScanCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.zentaria.iportalandroid.R.id.tv_rescan){
            // Without a callback the button only closes the dialog.
            if (callback != null){
                if (msgResult.getIsRescan().equals("Y")){ //允许重新扫码
                    callback.onRescan();
                }else {
                    callback.onFinish(); //关闭扫码界面
                }
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.capture_dialog);
        // With this off, only the button, the countdown or a caller's dismiss can close the
        // dialog.
        setCancelable(false);
        initViews();
        // bindResult needs the views from initViews and may start the countdown, so it runs last.
        bindResult();
    }

    /**
     * 倒计时线程
     */
    public class CountdownThread extends Thread{
        @Override
        public void run() {
            super.run();
            while (true){
                try {
                    // Sleeping first means the first tick arrives one second after the thread
                    // starts.
                    Thread.sleep(1000);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }

                // Stops on an interrupt that lands after sleep returns; one landing later makes
                // the next sleep throw at once.
                if (isInterrupted()){
                    return;
                }
            }
        }
    }

    /**
     * Built with the looper of the thread that constructs the dialog, so ticks sent from
     * CountdownThread are handled there and can update timeView.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1){
                countdown--;
                // Reaching zero takes the same rescan-or-finish branch as the button, then
                // dismisses, which also interrupts the thread.
                if (countdown == 0){
                    if (callback != null){
                        if (msgResult.getIsRescan().equals("Y")){
                            callback.onRescan();
                        }else {
                            callback.onFinish();
                        }
                    }
                    dismiss();
                }else {
                    timeView.setText(countdown+"s");
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // by default.
            return false;
        }
    });
}
