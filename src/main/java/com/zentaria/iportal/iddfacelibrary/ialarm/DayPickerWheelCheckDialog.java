/*
 * Shows a dialog with three wheels that pick a year, a two-digit month and a two-digit day, and
 * reports the choice through OnMonthSetListener. newInstance packs the starting values into
 * arguments, onCreate reads them, and onViewCreated fills the wheels and hooks up their listeners.
 * The fields trueYear, year and month hold the picked year, month and day. Every change posts to
 * the handler, which rebuilds the day wheel or the title text. Changing the year or month rebuilds
 * the day list for that month and resets the day to 01, and confirming checks the choice against
 * today when type is 0.
 */
package com.zentaria.iportal.iddfacelibrary.ialarm;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.iddfacelibrary.metting.calendarview.utils.DateUtils;
import com.zentaria.iportal.iddfacelibrary.quickrepair.WheelView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DayPickerWheelCheckDialog extends DialogFragment implements View.OnClickListener,
WheelView2.OnSelectListener {

    private static final String TAG = DayPickerWheelCheckDialog.class.getSimpleName();
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMdd", Locale.CHINA);

    private TextView titleView;
    private WheelView2 yearWheel;
    private WheelView2 monthWheel;
    private WheelView2 trueYearWheel;
    private ImageView cancelButton;
    private ImageView confirmButton;
    private OnMonthSetListener listener;

    /**
     * Month number 1 to 12 picked on yearWheel, parsed from its padded labels.
     */
    private int year;
    /**
     * Day of month picked on monthWheel; set back to 1 whenever the day list is rebuilt.
     */
    private int month;
    /**
     * Year picked on trueYearWheel; together with year it decides how many days the day wheel
     * lists.
     */
    private int trueYear;
    /**
     * When 0, onClick refuses a date after today; any other value skips that check.
     */
    private int type;
    private SimpleDateFormat dateFormat = DATE_FORMAT;
    private ArrayList<String> yearItems = new ArrayList<>();
    private ArrayList<String> monthItems = new ArrayList<>();
    private ArrayList<String> spareItems = new ArrayList<>();
    /**
     * Day labels "01" up to the month's length; the handler pushes this same list into monthWheel
     * on message 52, so refreshDays clears and refills it in place rather than replacing it.
     */
    private ArrayList<String> dayItems = new ArrayList<String>();
    private ArrayList<String> auxItems = new ArrayList<String>();
    private ArrayList<String> tempItems = new ArrayList<String>();
    private ArrayList<String> pendingItems = new ArrayList<String>();
    /**
     * Built with the looper of the thread that creates the fragment; every view change goes
     * through it, so these message codes must match the ones sent by refreshDays and updateTitle.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 18:
                    // Title is the prefix string followed by year, month and day, each with its
                    // unit label.
                    titleView.setText(getResources().getString(R.string.daily_checking_anomaly_twotenfiveteen)+trueYear + getContext().getString(com.zentaria.iportalandroid.R.string.year) +year + getContext().getString(com.zentaria.iportalandroid.R.string.month)+month+getContext().getString(R.string.day));
                    break;

                // Sent by refreshDays once dayItems is refilled: shows the new list, selects its
                // first entry, sets month to 1 to match it (Integer.valueOf("01") is 1) and then
                // posts 18 so the title follows.
                case 52:
                    monthWheel.refreshData(dayItems);
                    monthWheel.setDefault(0);
                    month=Integer.valueOf("01");
                    updateTitle();
                    break;

                case 86:
                    trueYearWheel.setDefault(1);
                    break;

                case 120:
                    trueYearWheel.setDefault(0);
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing unless it
            // is overridden.
            return false;
        }
    });

    private int selectedPosition = -1;

    @Override
    public void endSelect(int id, String text) {
        Logger2.debug("endSelect", id + "===" + text);
    }

    @Override
    public void selecting(int id, String text) {
    }

    public interface OnMonthSetListener {
        public void onDateSelected(int trueYear, int year, int month);
    }

    /**
     * Returns the number of days in a month given as 1 to 12: Calendar months count from 0, hence
     * month - 1. Setting the day to 1 first keeps today's day-of-month from spilling into the next
     * month. Rolling DATE back by one wraps within the same month to its last day, so February of
     * a leap year gives 29.
     */
    private int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }
    private void initViews(View v) {
        trueYearWheel = (WheelView2) v.findViewById(com.zentaria.iportalandroid.R.id.wv_true_year);
        yearWheel = (WheelView2) v.findViewById(com.zentaria.iportalandroid.R.id.wv_year);
        monthWheel = (WheelView2) v.findViewById(com.zentaria.iportalandroid.R.id.wv_month);
        titleView = (TextView) v.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        initWheels();

        confirmButton = (ImageView) v.findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        cancelButton = (ImageView) v.findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        updateTitle();
    }

    /**
     * The lists here are appended to, never cleared, before the wheels are filled and preselected
     * and each wheel gets its own listener.
     */
    private void initWheels() {
        Logger2.debug("defaulttrueYear==",trueYear+"");
        Logger2.debug("defaultYear==",year+"");
        Logger2.debug("defaultMonth==",month+"");
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        Logger2.debug("currentYear==",currentYear+"");
        // The year list holds seven years: with current year Y it runs from Y-4 to Y+2.
        currentYear=currentYear-4;
        Logger2.debug("currentYear==",currentYear+"");

        yearItems.add(currentYear+"");
        yearItems.add((currentYear+1)+"");
        yearItems.add((currentYear+2)+"");
        yearItems.add((currentYear+3)+"");
        yearItems.add((currentYear+4)+"");
        yearItems.add((currentYear+5)+"");
        yearItems.add((currentYear+6)+"");
        monthItems.add("01");
        monthItems.add("02");
        monthItems.add("03");
        monthItems.add("04");
        monthItems.add("05");
        monthItems.add("06");
        monthItems.add("07");
        monthItems.add("08");
        monthItems.add("09");
        monthItems.add("10");
        monthItems.add("11");
        monthItems.add("12");
        //设置“年”的数据
        trueYearWheel.setData(yearItems);

        //设置“月”的数据
        yearWheel.setData(monthItems);

        // Preselects the starting year; if it lies outside the seven-year list, no entry matches
        // and the wheel keeps its own default.
        for (int i = 0; i < yearItems.size(); i++) {
            Logger2.debug("defaulttrueYear==",trueYear+"");
            if (yearItems.get(i).equals(trueYear+"")) {
                trueYearWheel.setDefault(i);
            }
        }
        for (int i = 0; i < 12; i++) {
            Logger2.debug("months.get(i)=1=",monthItems.get(i)+"");
            Logger2.debug("months.get(i)=2=",monthItems.get(i)+"");
            // Month labels are zero-padded, so a year value of 3 is compared as "03".
            if (monthItems.get(i).equals(String.format("%02d", year)+"")) {
                yearWheel.setDefault(i);
            }
        }

        // The day list's length follows the starting year and month, e.g. 30 for month 4.
        int currentDay = daysInMonth(trueYear, year);
        // This local list shadows the field of the same name.
        ArrayList<String> tempItems = new ArrayList<String>(currentDay);
        for (int i = 1; i <= currentDay; i++) {
            tempItems.add(String.format("%02d", i));
        }
        dayItems.addAll(tempItems);
        //设置“日”的数据
        monthWheel.setData(dayItems);

        // Preselects the starting day; a day beyond the month's length matches nothing.
        for (int i = 0; i < tempItems.size(); i++) {
            if (dayItems.get(i).equals(String.format("%02d", month)+"")) {
                monthWheel.setDefault(i);
            }
        }

        yearWheel.setOnSelectListener(new WheelView2.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                Logger2.debug("id=0=",id+"");
                Logger2.debug("text=0=",text+"");
                // Integer.valueOf parses the padded label, so "09" gives 9.
                year = Integer.valueOf(text);

                // refreshDays takes (month, year), so the month value goes first; it also resets
                // the day to 01 through the handler.
                refreshDays(year, trueYear);
                updateTitle();
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        trueYearWheel.setOnSelectListener(new WheelView2.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                Logger2.debug("id=1=",id+"");
                Logger2.debug("text=1=",text+"");
                trueYear = Integer.valueOf(text);

                // A new year can change February's length, so the day list is rebuilt here as
                // well.
                refreshDays(year, trueYear);

                updateTitle();
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        monthWheel.setOnSelectListener(new WheelView2.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                Logger2.debug("id=2=",id+"");
                Logger2.debug("text=2=",text+"");
                // Only the day changes, so the day list stays as it is.
                month = Integer.valueOf(text);
                updateTitle();
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
    }


    /**
     * Stores the mode and the starting year, month and day under the keys onCreate reads; onCreate
     * calls getArguments() without a null check, so the dialog has to be created here.
     */
    public static final DayPickerWheelCheckDialog newInstance(int type, int trueyear, int year, int month) {
        DayPickerWheelCheckDialog dayPickerWheelDialog = new DayPickerWheelCheckDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("trueyear", trueyear);
        bundle.putInt("year", year);
        bundle.putInt("month", month);
        dayPickerWheelDialog.setArguments(bundle);
        return dayPickerWheelDialog;
    }

    /**
     * Rebuilds dayItems in place for the given month and year, then posts 52 so the wheel refresh
     * and the day reset run on the handler's thread.
     */
    private void refreshDays(int month, int year) {
        int days = daysInMonth(year, month);
        Logger2.debug("currentDayselect==",days+"");
        ArrayList<String> tempItems = new ArrayList<String>(days);
        for (int i = 1; i <= days; i++) {
            tempItems.add(String.format("%02d", i));
        }
        dayItems.clear();
        dayItems.addAll(tempItems);
        handler.sendEmptyMessage(52);
    }

    /**
     * Messages run in order, so a title posted right after refreshDays already shows the day reset
     * to 01.
     */
    private void updateTitle() {
        handler.sendEmptyMessage(18);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.zentaria.dallas_mo.R.id.btn_cancel) {
            dismiss();
            return;
        }else if (id == com.zentaria.iportalandroid.R.id.btn_confirm){
            Logger2.info(TAG, "onConfirmClicked");
            Logger2.debug("mYearWheel.getSelectedText()==",yearWheel.getSelectedText()+"");
            Logger2.debug("mYearWheel.getSelectedText()==",monthWheel.getSelectedText()+"");
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            // The picked date and today's date are built in the same unpadded year/month/day form
            // before conversion; picking today gives identical strings and so is not rejected.
            String myTime = trueYear+"/"+year+"/" + month + " 00:00:00";
            String anotherTime = currentYear+"/"+currentMonth+"/" + currentDay + " 00:00:00";
            long myTimeStamp = DateUtils.getTimeStamp(myTime);
            long anotherTimeStamp = DateUtils.getTimeStamp(anotherTime);
            // Only type 0 rejects a future date: the toast shows and the dialog stays open without
            // calling the listener.
            if (myTimeStamp > anotherTimeStamp&&type==0) {
                Toast.makeText(App.getContext(), getString(R.string.select_date_cannot_big_than_now), Toast.LENGTH_LONG).show();
                return;
            }
            // With no listener set, the dialog still closes.
            if(listener != null){
                listener.onDateSelected(trueYear,year,month);
            }

            dismiss();
            return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the values stored by newInstance; a key that is absent reads as 0.
        type=getArguments().getInt("type");
        trueYear=getArguments().getInt("trueyear");
        year=getArguments().getInt("year");
        month=getArguments().getInt("month");
        Logger2.debug("getArguments==","defaulttrueYear=="+trueYear+"defaultYear=="+year+"defaultMonth=="+month);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the three wheels, the title and the two buttons looked up in
        // initViews.
        return inflater.inflate(com.zentaria.iportalandroid.R.layout.view_day_picker_checkwheel, container, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The wheels are filled here, once the view exists and onCreate has already loaded the
        // starting values.
        initViews(view);
        // A transparent window lets only the layout's own background show.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setOnMonthSetListener(OnMonthSetListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setDateFormat(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }
}
