/*
 * Period navigator with previous and next buttons around a time text that opens a picker.
 * setTimeType chooses a YearSelector and wraps it in a TimeStrategyHelper. setTime then sets the
 * shown time and the button labels. setOnTimeSelectListener reports selectedTime immediately, so
 * calling it after setTime passes the set time instead of null. An offset counts the steps taken
 * from selectedTime and is kept between -timeMin and timeMax.
 */
package com.zentaria.iportal.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zentaria.iportalandroid.R;

import java.util.Calendar;

public class TimeLayout extends LinearLayout implements View.OnClickListener, TimeChangeListener {
    public static final String TYPE_ONE = "1";
    /**
     * 月选择
     */
    public static final String TYPE_TWO = "2";
    /**
     * 天选择
     */
    public static final String TYPE_THREE = "3";

    public static final String TYPE_FOUR = "4";
    /**
     * Both bounds are step counts: the offset may go timeMin steps back and timeMax steps forward.
     */
    private int timeMin = 0;
    private int timeMax = 0;

    private Button leftButton;
    private TextView timeText;
    private Button rightButton;
    private View rootView;
    TimeStrategyHelper timeHelper;
    private OnTimeSelectListener timeSelectListener;

    private Calendar selectedTime;
    private Calendar calendar;

    private SparseArray<YearSelector> strategies = new SparseArray<>();

    /**
     * Changed by the arrows and replaced by the picker; neither setTime changes it.
     */
    private int offset = 0;

    public TimeLayout(Context context) {
        this(context, null);
    }

    public TimeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.time_layout, this);
        leftButton = rootView.findViewById(R.id.attendance_btn_left);
        timeText = rootView.findViewById(R.id.attendance_now_time);
        rightButton = rootView.findViewById(R.id.attendance_btn_right);
        leftButton.setOnClickListener(this);
        timeText.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // keys are the hash codes of the type strings "1".."4"
        strategies.put(49, new DefaultYearSelector());
        strategies.put(50, new MonthStrategy());
        strategies.put(51, new DayStrategy());
        strategies.put(52, new EmptyYearSelector());
    }

    private void selectNext() {
        // The offset is advanced first and undone if it leaves the range. With timeMax 1, the
        // first next step moves to 1; a second tries 2, fails the check and returns to 1 without
        // moving the calendar.
        if (++offset >= -timeMin && offset <= timeMax) {
            calendar = timeHelper.nextCalendar(calendar);
            timeText.setText(timeHelper.formatTime(calendar));
            timeSelectListener.onNext(calendar);
        } else {
            offset--;
        }
    }

    private void selectPrevious() {
        // Mirrors selectNext: with timeMin 2 the offset can reach -2, and a step to -3 is undone.
        if (--offset >= -timeMin && offset <= timeMax) {
            calendar = timeHelper.previousCalendar(calendar);
            timeText.setText(timeHelper.formatTime(calendar));
            timeSelectListener.onPrevious(calendar);
        } else {
            offset++;
        }
    }

    private void showPicker() {
        // Passes the bounds as step counts around selectedTime, so the picker offers the same
        // window the arrows allow, with the current calendar preselected.
        timeHelper.showPicker(getContext(), this, timeMin, timeMax, selectedTime, calendar);
    }

    @Override
    public void onTimeChanged(Calendar calendar, int offset) {
        // Taking the picker's offset keeps the arrow bounds measured from selectedTime after a
        // pick.
        this.calendar = calendar;
        timeText.setText(timeHelper.formatTime(calendar));
        timeSelectListener.onTimeShown(calendar);
        this.offset = offset;
    }

    public String getTimeText() {
        return timeText.getText().toString();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attendance_btn_left:
                selectPrevious();
                break;
            case R.id.attendance_btn_right:
                selectNext();
                break;
            case R.id.attendance_now_time:
                showPicker();
                break;
            default:
                break;
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
        listener.onTimeShown(selectedTime);
    }

    public interface OnTimeSelectListener {
        void onPrevious(Calendar time);

        void onTimeShown(Calendar date);

        void onNext(Calendar time);
    }

    public void setTime(Calendar calendar) {
        this.calendar = calendar;
        this.selectedTime = calendar;
        if (timeHelper != null) {
            timeText.setText(timeHelper.formatTime(calendar));
            leftButton.setText(timeHelper.previousLabel());
            rightButton.setText(timeHelper.nextLabel());

        }
    }

    public void setTimeMax(String timeMax) {
        // Integer.valueOf throws NumberFormatException for text that is not a whole number.
        this.timeMax = Integer.valueOf(timeMax);
    }

    public void setTimeMin(String timeMin) {
        this.timeMin = Integer.valueOf(timeMin);
    }

    public void setTimeType(String type) {
        // Type 2 hashes to 50 and selects MonthStrategy. Call this before either setTime, because
        // both skip the text and the labels while no helper exists; type 4 also hides the whole
        // row.
        timeHelper = new TimeStrategyHelper(strategies.get(type.hashCode()));
        if (TYPE_FOUR.equals(type)) setVisibility(GONE);
    }

    public void setTime(Calendar calendar, String offset) {
        this.calendar = calendar;
        this.selectedTime = calendar;
        if (timeHelper != null) {
            // The offset string is parsed and applied through shiftYear. The shifted date also
            // becomes selectedTime, so the arrow and picker window is measured from it.
            this.calendar = timeHelper.addOffset(calendar, Integer.valueOf(offset));
            this.selectedTime = this.calendar;
            timeText.setText(timeHelper.formatTime(this.calendar));
            leftButton.setText(timeHelper.previousLabel());
            rightButton.setText(timeHelper.nextLabel());
        }
    }

}
