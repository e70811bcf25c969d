/*
 * A dialog with two cyclic wheels, hour (0-23) and minute (0-59), that reports the chosen time
 * through OnTimeSetListener when OK is tapped. onCreate builds the wheels, scales their text to
 * the screen width, wires scrolling and the buttons, presets the wheels with setTime and saves
 * that position. OK reports the values saved when a scroll finishes or during onCreate, not a live
 * read; getTime reads the wheels directly.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zentaria.iportalandroid.R;
import com.zentaria.lib.widget.whellview.NumericWheelAdapter;
import com.zentaria.lib.widget.whellview.OnWheelScrollListener;
import com.zentaria.lib.widget.whellview.WheelView;

import java.util.Calendar;

public class TimePickerDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * 点击确定按钮的回调接口
     */
    public interface OnTimeSetListener {
        /**
         * 接收选择的时间
         */
        void onTimeSet(int selectedHour, int selectedMinute);
    }

    private OnTimeSetListener listener;
    // 选择的小时
    private int selectedHour;
    // 选择的分钟
    private int selectedMinute;
    //View
    private Button okButton;
    private Button cancelButton;
    private WheelView hoursWheel;
    private WheelView minuteWheel;
    private Calendar calendar;

    //selectMode
    private int mode;

    /**
     * mode keeps its default 0 here, which setTime treats as the default branch, so the wheels
     * take calendar's hour and minute.
     */
    public TimePickerDialog(Context context, Calendar calendar) {
        super(context, R.style.dialog);
        this.calendar = calendar;
    }

    /**
     * Here calendar stays null, so the setTime call in onCreate returns at once and the wheels
     * keep their initial position.
     */
    public TimePickerDialog(Context context, int mode) {
        super(context, R.style.dialog);
        this.mode = mode;
    }

    public static int calcTextSize(WindowManager windowManager) {
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Text size steps with the screen width in pixels: 480 gives 34, 720 gives 40 and 1080
        // gives 50.
        if (screenWidth <= 240) {
            return 20;
        } else if (screenWidth <= 320) {
            return 24;
        } else if (screenWidth <= 480) {
            return 34;
        } else if (screenWidth <= 540) {
            return 36;
        } else if (screenWidth <= 800) {
            return 40;
        } else {
            return 50;
        }
    }

    private void applyTextSize() {
        int size = calcTextSize(getWindow().getWindowManager());

        hoursWheel.textSize = size;
        minuteWheel.textSize = size;
    }

    private void initWheels() {
        cancelButton = findViewById(R.id.alertCancel);
        okButton = findViewById(R.id.alertOk);

        hoursWheel = findViewById(R.id.hours);
        // Values start at 0, so a wheel's item index equals the hour or minute it shows; the
        // format pads to two digits, so 8 shows as 08.
        hoursWheel.setAdapter(new NumericWheelAdapter(0, 23, "%1$02d"));
        hoursWheel.setCyclic(true);
        hoursWheel.setLabel(getContext().getString(R.string.time1));

        minuteWheel = findViewById(R.id.minute);
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%1$02d"));
        minuteWheel.setCyclic(true);
        minuteWheel.setLabel(getContext().getString(R.string.branch));
    }

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Saves both wheels whenever either one stops, so the OK callback sees the latest
            // settled position.
            saveSelection();
        }

        @Override
        public void onScrollingStarted(WheelView wheel) {

        }
    };

    private void saveSelection() {
        selectedHour = hoursWheel.getCurrentItem();
        selectedMinute = minuteWheel.getCurrentItem();
    }

    private void bindEvents() {
        hoursWheel.addScrollingListener(scrollListener);
        minuteWheel.addScrollingListener(scrollListener);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    public Calendar getTime() {
        Calendar c = Calendar.getInstance();

        // Uses today's date with the wheels' hour and minute; seconds and milliseconds stay those
        // of the current moment.
        c.set(Calendar.HOUR_OF_DAY, hoursWheel.getCurrentItem());
        c.set(Calendar.MINUTE, minuteWheel.getCurrentItem());

        return c;
    }

    public TimePickerDialog setTime(Calendar c) {
        // Needs the wheels, so call it only after onCreate. It moves the wheels but does not
        // update the saved selection, and a null c leaves everything unchanged.
        if (c == null) {
            return this;
        }
        // Known mode ids use fixed presets and ignore c: 08:00 for the start fields and 17:30 for
        // the end fields. Any other mode takes c's hour and minute.
        switch (mode) {
            case R.id.vacate_form_textView2:
                hoursWheel.setCurrentItem(8);
                minuteWheel.setCurrentItem(0);
                break;

            case R.id.vacate_form_textView4:
                hoursWheel.setCurrentItem(17);
                minuteWheel.setCurrentItem(30);
                break;
            case R.id.tv_start_time:
                hoursWheel.setCurrentItem(8);
                minuteWheel.setCurrentItem(0);
                break;
            case R.id.tv_end_time:
                hoursWheel.setCurrentItem(17);
                minuteWheel.setCurrentItem(30);
                break;
            default:
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                hoursWheel.setCurrentItem(hour);
                minuteWheel.setCurrentItem(minute);
                break;
        }
        return this;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.alertCancel:
                dismiss();
                break;

            case R.id.alertOk:
                if (listener != null) {
                    // OK reports the saved selection and then closes; the listener is optional.
                    listener.onTimeSet(selectedHour, selectedMinute);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_layout);

        initWheels();
        applyTextSize();
        bindEvents();

        // The order matters here: the wheels must exist before setTime runs, and saving after it
        // makes OK report the preset even if the user never scrolls.
        setTime(calendar);
        //保留当前设置值
        saveSelection();
    }

    /**
     * 设置点击确定的回调的方法
     */
    public void setOnTimeDialogListener(OnTimeSetListener listener) {
        this.listener = listener;
    }
}
