/*
 * A dialog with three cyclic wheels for year (1900–2100), month and day that reports the picked
 * date to an OnDateSetListener when OK is tapped. onCreate builds the wheels, sizes their rows
 * from the screen width and wires the listeners. It then positions the wheels from the given or
 * current Calendar and snapshots that first selection. The year and month change listeners rebuild
 * the day wheel's range to fit the month length and leap years. When any scroll ends, the year,
 * month and day fields are refreshed from the wheels; for two host activity types the selection is
 * first clamped against the snapshot. Wheel positions are zero-based indexes, turned into dates by
 * adding minYear, 1 and 1.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zentaria.iportal.aty.AtyCertificateChange;
import com.zentaria.iportal.food.aty.AtyHelpMeDoThings;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.widget.whellview.NumericWheelAdapter;
import com.zentaria.lib.widget.whellview.OnWheelChangedListener;
import com.zentaria.lib.widget.whellview.OnWheelScrollListener;
import com.zentaria.lib.widget.whellview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DatePickerDialog extends Dialog implements View.OnClickListener{
    private int day;
    private int month;
    private Calendar calendar;
    private OnDateSetListener dialogListener;
    private WheelView yearWheel, monthWheel, dayWheel;
    /**
     * Month numbers are stored as strings so they match String.valueOf of a 1-based month. A month
     * in neither list (only 2) falls to the leap-year rule.
     */
    private String[] evenMonths = {"4", "6", "9", "11"};//小月
    private String[] oddMonths = {"1", "3", "5", "7", "8", "10", "12"};//大月
    /**
     * Wheel index 0 is minYear, so a year's index is year - 1900.
     */
    private static int minYear = 1900;
    private static int maxYear = 2100;
    private Button cancelButton, okButton;
    private Context context;
    private String title;
    final List<String> oddMonthList = Arrays.asList(oddMonths);
    final List<String> evenMonthList = Arrays.asList(evenMonths);
    private int year;
    private boolean isLimited=false;//是否限制系統時間作為最小值和最大值
    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int day);
    }

    public DatePickerDialog(Context context) {
        super(context, R.style.dialog);
        this.context=context;

    }
    // Wheel item size chosen from the screen width
    public static int getItemHeight(WindowManager wm) {
        final int height = wm.getDefaultDisplay().getHeight();
        final int width = wm.getDefaultDisplay().getWidth();
        // For example, a width of 720 gives 40, and 1080 falls through to 55.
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

        return 55;
    }
    private void applyItemHeight(){
        // Must run after initViews, which assigns the three wheels written below.
        int row_height = getItemHeight(getWindow().getWindowManager());
        dayWheel.itemHeight=row_height;
        monthWheel.itemHeight=row_height;
        yearWheel.itemHeight=row_height;
    }
    private void initViews() {
        cancelButton = (Button)findViewById(R.id.alertCancel);
        okButton = (Button)findViewById(R.id.alertOk);
        // Uses the current time when no calendar was supplied; onCreate then passes it to setDate.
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
        // The day wheel gets no adapter here; setDate in onCreate gives it one, and initViews has
        // already ensured the calendar is non-null.
        dayWheel.setCyclic(true);
        dayWheel.setLabel(getContext().getString(com.example.iddfacelibrary.R.string.day));
    }
    /**
     * Sets isLimited as a side effect on every call. It is true only when the context is one of
     * the two activity types.
     */
    private boolean checkContextType(Context context){
        if (context instanceof AtyHelpMeDoThings){
            isLimited = true;
        }else {
            isLimited = context instanceof AtyCertificateChange;
        }
        return isLimited;
    }
    /**
     * 是否限制系統時間作為最小值和最大值
     */
    private void adjustSelection(int year,int month,int day){
        // Keeps the selection no earlier than the snapshot, comparing indexes. For example, with
        // init indexes 124/5/9, picking year 123 snaps to 124; in that year month 3 snaps to 5;
        // and in that month day 2 snaps to 9.
        if (isLimited){
            year = year<initYear?initYear:year;
            yearWheel.setCurrentItem(year);
            month = year==initYear&&month<initMonth?initMonth:month;
            monthWheel.setCurrentItem(month);
            dayWheel.setCurrentItem(year==initYear&&month==initMonth&&day<initDay?initDay:day);
        }else {
            // Mirror case: keeps the selection no later than the snapshot.
            year = year>initYear?initYear:year;
            yearWheel.setCurrentItem(year);
            month = year==initYear&&month>initMonth?initMonth:month;
            monthWheel.setCurrentItem(month);
            dayWheel.setCurrentItem(year==initYear&&month==initMonth&&day>initDay?initDay:day);
        }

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
     * Wheel indexes at open time, set only by saveInitialSelection in onCreate after setDate.
     */
    private int initYear,initMonth,initDay;

    private void saveInitialSelection() {
        initYear = yearWheel.getCurrentItem();
        initMonth = monthWheel.getCurrentItem();
        initDay = dayWheel.getCurrentItem();
    }


    /**
     * Only February's length depends on the year, so the 1-based month from the month wheel picks
     * 31, 30, or the leap-year test on the new year.
     */
    private final OnWheelChangedListener yearChangingListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView view, int oldValue, int newValue) {
            AppLog.debugWithTag("JOE","wheelListener_year");
            int year = newValue+minYear;
            if (oddMonthList.contains(String.valueOf(monthWheel.getCurrentItem()+1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (evenMonthList.contains(String.valueOf(monthWheel.getCurrentItem()+1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                // Gregorian rule: 2000 gives 29 days because it is divisible by 400; 1900 gives 28
                // because it is divisible by 100 but not 400.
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
            AppLog.debugWithTag("JOE","wheelListener_month");
            // The new index is zero-based, so index 1 is February, which then needs the current
            // year from the year wheel.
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
     * Shared by all three wheels, so the end of a scroll on any wheel refreshes the stored date.
     */
    OnWheelScrollListener scrollingListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            if (checkContextType(context)){
                adjustSelection(yearWheel.getCurrentItem(),monthWheel.getCurrentItem(),dayWheel.getCurrentItem());
            }
            // Runs after any clamping, so the fields hold the adjusted values.
            updateSelectedDate();
        }
    };
    /**
     * These fields are what OK reports, with month and day converted to 1-based values.
     */
    private void updateSelectedDate(){
        year = yearWheel.getCurrentItem()+minYear;
        month = monthWheel.getCurrentItem()+1;
        day = dayWheel.getCurrentItem()+1;
    }
    public Calendar getSelectedCalendar(){
        Calendar calendar = Calendar.getInstance();
        // Reads the wheels directly. Calendar.MONTH is zero-based, so the month index passes
        // through unchanged, and time-of-day fields keep the current time.
        calendar.set(yearWheel.getCurrentItem()+minYear, monthWheel.getCurrentItem(), dayWheel.getCurrentItem()+1);
        return calendar;
    }
    /**
     * Needs the wheels from initViews, so it only works once onCreate has run. For example, 29 Feb
     * 2024 sets year index 124, month index 1, a 1–29 day adapter, then day index 28. The day
     * range is set before the day index so the index fits it.
     */
    public DatePickerDialog setDate(Calendar cal) {
        if (cal != null) {
            int tempYear = cal.get(Calendar.YEAR);
            int tempMonth = cal.get(Calendar.MONTH);
            int tempDay = cal.get(Calendar.DATE);
            yearWheel.setCurrentItem(tempYear - minYear);
            monthWheel.setCurrentItem(tempMonth);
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
            AppLog.infoWithTag("555",tempDay+"");
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.alertCancel:
                dismiss();
                break;
            case R.id.alertOk:
                // Sends the fields from the last scroll end, or from onCreate if nothing was
                // scrolled.
                if (dialogListener != null) {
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
        // Order matters: the views must exist before sizing, listeners and setDate.
        // updateSelectedDate runs after setDate so OK without scrolling reports the starting date,
        // and the snapshot is taken from that same starting position.
        initViews();
        applyItemHeight();
        addListeners();
        setDate(calendar);
        updateSelectedDate();
        saveInitialSelection();
        // The title "年月" hides the day wheel. Any other non-empty title leaves the layout's
        // visibility, and an empty title forces it visible.
        if (!StringUtils2.isEmpty(title)){
            if (title.equals("年月")){
                dayWheel.setVisibility(View.GONE);
            }
        } else {
            dayWheel.setVisibility(View.VISIBLE);
        }

    }

    public void parseDate(String s){
        // Only read in onCreate, so this must be called before the dialog is first shown. If the
        // parse yields null, initViews falls back to the current time.
        this.calendar = DateUtils3.parseDashDate(s);
    }

    public void setOnDialogListener(OnDateSetListener onDialogListener) {
        this.dialogListener = onDialogListener;
    }
    /**
     * With this constructor the title stays null, so onCreate keeps the day wheel visible.
     */
    public DatePickerDialog(Context context,Calendar calendar){
        super(context, R.style.dialog);
        this.context=context;
        this.calendar=calendar;
    }
    public DatePickerDialog(Context context,Calendar calendar,String title){
        super(context, R.style.dialog);
        this.context=context;
        this.calendar=calendar;
        this.title=title;
    }
}
