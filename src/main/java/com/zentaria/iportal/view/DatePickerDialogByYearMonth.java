/*
 * A year-and-month picker dialog built from three cyclic wheels whose day wheel is hidden, handing
 * the stored year, month and day to an OnDateSetListener on OK. onCreate builds and sizes the
 * wheels and wires the listeners. It then positions the wheels from the given or current Calendar
 * and stores that selection, and each scroll end stores it again from the wheel indexes. The year
 * and month change listeners still keep the hidden day wheel's range matched to the month length,
 * since its index still feeds the reported day and getSelectedCalendar.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.widget.whellview.NumericWheelAdapter;
import com.zentaria.lib.widget.whellview.OnWheelChangedListener;
import com.zentaria.lib.widget.whellview.OnWheelScrollListener;
import com.zentaria.lib.widget.whellview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DatePickerDialogByYearMonth extends Dialog implements View.OnClickListener{
    private int day;
    private int month;
    private Calendar calendar;
    private OnDateSetListener dialogListener;
    private WheelView yearWheel, monthWheel, dayWheel;
    private String[] evenMonths = {"4", "6", "9", "11"};//小月
    private String[] oddMonths = {"1", "3", "5", "7", "8", "10", "12"};//大月
    /**
     * Index 0 of the year wheel is 1900, so index = year - minYear.
     */
    private static int minYear = 1900;
    private static int maxYear = 2100;
    private Button cancelButton, okButton;
    final List<String> oddMonthList = Arrays.asList(oddMonths);
    final List<String> evenMonthList = Arrays.asList(evenMonths);
    private int year;


    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int day);
    }

    public DatePickerDialogByYearMonth(Context context) {
        super(context, R.style.dialog);

    }
    // Wheel item size chosen from the screen width
    public static int getItemHeight(WindowManager wm) {
        final int height = wm.getDefaultDisplay().getHeight();
        final int width = wm.getDefaultDisplay().getWidth();
        // For example, a width of 720 gives 40, and 1080 falls through to 50.
        if (width <= 240) {
            return 20;
        }
        if (width <= 320) {
            return 24;
        }
        if (width <= 480) {
            return 34;
        }
        if (width <= 540) {
            return 36;
        }
        if (width <= 800) {
            return 40;
        }

        return 50;
    }
    private void applyItemHeight(){
        // Relies on initViews having assigned the three wheels first.
        int row_height = getItemHeight(getWindow().getWindowManager());
        dayWheel.itemHeight=row_height;
        monthWheel.itemHeight=row_height;
        yearWheel.itemHeight=row_height;
    }
    private void initViews() {
        cancelButton = (Button)findViewById(R.id.alertCancel);
        okButton = (Button)findViewById(R.id.alertOk);
        // Falls back to the current time when no calendar was given, before onCreate passes it to setDate.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        yearWheel = (WheelView) findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(minYear,maxYear));
        yearWheel.setCyclic(true);
        yearWheel.setLabel(getContext().getString(R.string.year));
        monthWheel = (WheelView) findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel(getContext().getString(R.string.month));
        dayWheel = (WheelView) findViewById(R.id.day);
        // Hidden but still read: its index becomes the reported day.
        dayWheel.setVisibility(View.GONE);
        // Its adapter comes later from setDate in onCreate.
        dayWheel.setCyclic(true);
        dayWheel.setLabel(getContext().getString(com.example.iddfacelibrary.R.string.day));
    }

    private void addListeners() {
        yearWheel.addChangingListener(yearChangingListener);
        monthWheel.addChangingListener(monthChangingListener);
        yearWheel.addScrollingListener(scrollingListener);
        monthWheel.addScrollingListener(scrollingListener);
        dayWheel.addScrollingListener(scrollingListener);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }


    /**
     * Only February depends on the year, so the month wheel's 1-based value chooses 31, 30 or the
     * leap-year test.
     */
    private final OnWheelChangedListener yearChangingListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            int year = newValue+minYear;
            if (oddMonthList.contains(String.valueOf(monthWheel.getCurrentItem()+1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (evenMonthList.contains(String.valueOf(monthWheel.getCurrentItem()+1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                // For example, 2100 is divisible by 100 but not by 400, so February gets 28 days;
                // 2024 gets 29.
                if ((year % 4 == 0 && year % 100 != 0)
                        || (year % 400 == 0)) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                } else {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }

        }
    };

    private final OnWheelChangedListener monthChangingListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Converts the zero-based index; index 1 is February, which then reads the year from
            // the year wheel.
            int month = newValue+1;
            if (oddMonthList.contains(String.valueOf(month))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            } else if(evenMonthList.contains(String.valueOf(month))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            }else {
                if (((yearWheel.getCurrentItem()+minYear) % 4 == 0 && (yearWheel.getCurrentItem()+minYear) % 100 != 0)
                        || ((yearWheel.getCurrentItem()+minYear) % 400 == 0)) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                } else {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        }
    };

    /**
     * Registered on every wheel, so finishing a scroll on any of them refreshes the stored date.
     */
    OnWheelScrollListener scrollingListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            saveSelection();
        }
    };
    /**
     * For example, indexes 124, 0 and 14 become 2024, 1 and 15.
     */
    private void saveSelection(){
        year = yearWheel.getCurrentItem()+minYear;
        month = monthWheel.getCurrentItem()+1;
        day = dayWheel.getCurrentItem()+1;
    }
    public Calendar getSelectedCalendar(){
        Calendar calendar = Calendar.getInstance();
        // The month index goes straight into the zero-based Calendar.MONTH, and the time of day is
        // left at the current time.
        calendar.set(yearWheel.getCurrentItem()+minYear, monthWheel.getCurrentItem(), dayWheel.getCurrentItem()+1);
        return calendar;
    }
    /**
     * Wheels are null before initViews, so this only works from onCreate onward.
     */
    public DatePickerDialogByYearMonth setDate(Calendar cal) {
        if (cal != null) {
            int tempYear = cal.get(Calendar.YEAR);
            int tempMonth = cal.get(Calendar.MONTH);
            int tempDay = cal.get(Calendar.DATE);
            yearWheel.setCurrentItem(tempYear - minYear);
            monthWheel.setCurrentItem(tempMonth);
            // The day range is set before the day index so that the index falls inside it.
            if (oddMonthList.contains(String.valueOf(tempMonth + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (evenMonthList.contains(String.valueOf(tempMonth + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                if ((tempYear % 4 == 0 && tempYear % 100 != 0)
                        || (tempYear % 400 == 0)) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                } else {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
            dayWheel.setCurrentItem(tempDay - 1);
            Log.i("555", tempDay + "");
        }
        return this;
    }
    public void parseDate(String s){
        // Only takes effect if called before the dialog is created; a null result makes initViews
        // use the current time.
        this.calendar = DateUtils3.parseDashDate(s);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.alertCancel:
                dismiss();
                break;
            case R.id.alertOk:
                if (dialogListener != null) {
                    // Reports the fields from the last scroll end, or from onCreate if nothing was
                    // scrolled.
                    dialogListener.onDateSet(year,month,day);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_date_layout);
        // Views must exist before sizing, listeners and setDate. saveSelection runs last so OK
        // without scrolling reports the starting date.
        initViews();
        applyItemHeight();
        addListeners();
        setDate(calendar);
        saveSelection();

    }

    public void setOnDialogListener(OnDateSetListener onDialogListener) {
        this.dialogListener = onDialogListener;
    }
    public DatePickerDialogByYearMonth(Context context,Calendar calendar){
        super(context, R.style.dialog);
        this.calendar=calendar;
    }
}
