/*
 * Shows a full-screen dialog with three wheels for picking a year, a month and a day, starting
 * from the current month and covering the next few months. newInstance stores the initial values
 * as arguments, and onCreate copies them into fields. onViewCreated then calls initViews, which
 * calls setupWheels to build the year-to-months table, fill the wheels and preselect the initial
 * values. Each wheel's listener writes its field and posts handler messages that rebuild the day
 * list or redraw the date label. Confirm rejects dates before today and otherwise passes the three
 * values to the listener.
 */
package com.zentaria.iportal.iddfacelibrary.metting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.zentaria.iportal.iddfacelibrary.log.Logger2;
import com.example.iddfacelibrary.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.iddfacelibrary.metting.calendarview.utils.DateUtils;
import com.zentaria.iportal.iddfacelibrary.metting.calendarview.weiget.WheelView1;
import com.zentaria.iportal.iddfacelibrary.quickrepair.WheelView2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MeetingDateDialog extends DialogFragment implements View.OnClickListener, WheelView1.OnSelectListener {
    private static final String TAG = MeetingDateDialog.class.getSimpleName();
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMdd", Locale.CHINA);
    private WheelView2 trueYearWheel;
    private WheelView2 yearWheel;
    private WheelView2 monthWheel;
    private TextView nameText;
    private ImageView confirmButton;
    private ImageView cancelButton;

    // trueYear is the year, year holds the selected month and month the selected day
    private int trueYear;
    private int year;
    private int month;
    private SimpleDateFormat dateFormat = DATE_FORMAT;
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    /**
     * Holds "01" up to the last day of the selected month. The day wheel is given this same list
     * object, and reloadDays refills it in place before refreshing the wheel.
     */
    private ArrayList<String> days = new ArrayList<>();
    /**
     * Maps a year string to the two-digit month strings offered for it. The years list holds the
     * same keys in wheel order, and both are filled only in setupWheels.
     */
    private Map<String, ArrayList<String>> monthsByYear = new HashMap<String, ArrayList<String>>();
    private OnMonthSetListener monthSetListener;
    /**
     * Preselects the month wheel entry that equals the zero-padded month value; for example 3
     * matches "03". If no entry matches, the wheel's default is left alone.
     */
    private void selectMonth() {
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).equals("" + String.format("%02d", year))) {
                yearWheel.setDefault(i);
            }
        }
    }

    /**
     * Every label redraw and day-wheel reset goes through this handler, so those updates run in
     * the order their messages were posted.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            // Redraws the label as prefix plus year/MM/DD; for example 2024, 3, 5 gives
            // ".../2024/03/05".
            case 18:
                String currenttYear = String.format("%02d", year);
                String currentMonth = String.format("%02d", month);

                nameText.setText(getResources().getString(R.string.daily_checking_anomaly_twotenfiveteen) + trueYear + "/" + currenttYear + "/" + currentMonth);
                break;
            // After reloadDays has refilled the day list, this redraws the day wheel, moves it to
            // the first entry and sets the day to 1 to match. It then queues another label redraw.
            case 52:
                monthWheel.refreshData(days);
                monthWheel.setDefault(0);
                month=Integer.valueOf("01");
                updateText();
                break;
                // Messages 120 and 86 move the year wheel to its first or second entry.
                case 120:
                    trueYearWheel.setDefault(0);
                    break;
                case 86:
                    trueYearWheel.setDefault(1);
                    break;

            }
            // Returning false lets the message continue to Handler.handleMessage, which does
            // nothing by default.
            return false;
        }
    });
    private int selection = -1;
    /**
     * Posts the redraw instead of setting the text directly, so it runs after any message already
     * queued, such as the day-list reset.
     */
    private void updateText() {

        handler.sendEmptyMessage(18);
    }

    private void selectTrueYear() {
        // setDefault ignores -1, a year not in the list.
        trueYearWheel.setDefault(years.indexOf("" + trueYear));
    }

    /**
     * Takes a 1-based month and returns how many days it has in the given year.
     */
    private int getDaysInMonth(int currentyear, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, currentyear);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        // Setting the date to the 1st and rolling back one day wraps to the last day of the same
        // month without changing the month. For example, 2024 and month 2 give 29.
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    private void initViews(View rootView) {
        trueYearWheel = (WheelView2) rootView.findViewById(com.zentaria.iportalandroid.R.id.wv_true_year);
        yearWheel = (WheelView2) rootView.findViewById(com.zentaria.iportalandroid.R.id.wv_year);
        monthWheel = (WheelView2) rootView.findViewById(com.zentaria.iportalandroid.R.id.wv_month);
        nameText = (TextView) rootView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        // The wheels must be filled and the fields preselected before the first label redraw
        // below.
        setupWheels();
        confirmButton = (ImageView) rootView.findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        cancelButton = (ImageView) rootView.findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        updateText();
    }

    private void setupWheels() {
        Calendar calendar = Calendar.getInstance();
        int currentmonth = DateUtils.getToMonth(); //获取当前月份

        int currentYear=calendar.get(Calendar.YEAR);
        Logger2.log("currentYear==", currentYear+ "/" +currentmonth);

        monthsByYear.clear();

        // For example, in November the current year offers 11 and 12 and the next year offers 01.
        // In December the current year offers 12 and the next year offers 01 and 02.
        if (currentmonth > 10 ) { //如果当前月份在十月之后,列表为当前月起的3个月,其余月份放到下一年
            if (currentmonth == 11){// 如果当前月份为11月
                ArrayList<String> currentlist = new ArrayList<>();
                currentlist.add("11");
                currentlist.add("12");
                monthsByYear.put("" + currentYear, currentlist);
                years.add("" + currentYear);
                ArrayList<String> laterlist = new ArrayList<>();
                laterlist.add("01");
                monthsByYear.put("" + ((currentYear+1)), laterlist);
                years.add("" + (int)(currentYear+1));
            } else {//如果当前月份为12月
                ArrayList<String> currentlist = new ArrayList<>();
                currentlist.add("12");
                monthsByYear.put("" + currentYear, currentlist);
                ArrayList<String> laterlist = new ArrayList<>();
                laterlist.add("01");
                laterlist.add("02");
                monthsByYear.put("" + (int)(currentYear + 1), laterlist);
                years.add("" + currentYear);
                years.add("" + (int)(currentYear + 1));
            }
        } else {//如果当前月份在十月份及之前,在列表中该年的月份为当前月起的3个月
            ArrayList<String> currentlist = new ArrayList<>();
            // Adds three consecutive months, zero-padded below 10. Month 4 gives "04","05","06",
            // and month 10 gives "10","11","12".
            for (int i = 0; i < 3; i++) {
                if (currentmonth<10){
                    currentlist.add("0"+currentmonth);
                }else {
                    currentlist.add(""+currentmonth);
                }
                currentmonth = currentmonth + 1;
            }
            // This case is keyed by trueYear from the arguments rather than by the calendar year,
            // and years gets a single entry.
            monthsByYear.put("" + trueYear, currentlist);
            years.add("" + (int)(trueYear));
        }
        trueYearWheel.setData(years);
        // The month wheel starts with the months listed under the initial year.
        months = monthsByYear.get("" + trueYear);
        yearWheel.setData(months);
        selectTrueYear();
        selectMonth();
        // Here year is the month, so an initial 2024 and 2 fill "01" to "29".
        int days = getDaysInMonth(trueYear, year);
        ArrayList<String> d = new ArrayList<>(days);
        for (int i = 1; i <= days; i++) {
            d.add(String.format("%02d", i));
        }
        this.days.addAll(d);

        monthWheel.setData(this.days);
        // Preselects the day entry that equals the zero-padded initial day.
        for (int i = 0; i < d.size(); i++) {
            if (this.days.get(i).equals("" + String.format("%02d", month))) {
                monthWheel.setDefault(i);
            }
        }
        yearWheel.setOnSelectListener(new WheelView2.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                Logger2.log("id=0=", "" + id);
                Logger2.log("text=0=", "" + text);
                // The month wheel's text becomes the month value. Its days are rebuilt for the
                // current year, and handler message 52 then resets the day to 1.
                year = Integer.valueOf(text);
                reloadDays(year, trueYear);
                updateText();
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        trueYearWheel.setOnSelectListener(new WheelView2.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                Logger2.log("id=1=", "" + id);
                Logger2.log("text=1=", "" + text);
                // Changing the year swaps the month wheel to that year's list and moves it to the
                // first entry. The stored month and day values and the day list are left as they
                // were.
                trueYear = Integer.valueOf(text);
                months = monthsByYear.get("" + trueYear);
                yearWheel.refreshData(months);
                yearWheel.setDefault(0);
                updateText();
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        monthWheel.setOnSelectListener(new WheelView2.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                Logger2.log("id=2=", "" + id);
                Logger2.log("text=2=", "" + text);
                // The day wheel's text becomes the day value.
                month = Integer.valueOf(text);
                updateText();
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
    }

    /**
     * The argument keys written here must match the ones onCreate reads back. The parameters are
     * year, month and day in the same sense as the fields.
     */
    public static final MeetingDateDialog newInstance(int trueYear, int year, int month) {
        MeetingDateDialog dialog = new MeetingDateDialog();
        Bundle args = new Bundle();
        args.putInt("trueyear", trueYear);
        args.putInt("year", year);
        args.putInt("month", month);
        dialog.setArguments(args);
        return dialog;
    }
    /**
     * These WheelView1 callbacks only log. The three wheels are WheelView2 instances, and they are
     * handled by the anonymous listeners in setupWheels.
     */
    @Override
    public void endSelect(int i, String s) {
        Logger2.log("endSelect", i+"==="+s);
    }
    /**
     * The parameters are a month, then a year. The day list is cleared and refilled in place, and
     * the refresh happens in handler message 52.
     */
    private void reloadDays(int month, int currentYear) {
        int days = getDaysInMonth(currentYear, month);
        ArrayList<String> d = new ArrayList<>(days);
        for (int i = 1; i <= days; i++) {
            d.add(String.format("%02d", i));
        }
        this.days.clear();
        this.days.addAll(d);
        handler.sendEmptyMessage(52);
    }


    public void setDateFormat(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.zentaria.dallas_mo.R.id.btn_cancel) {
                this.dismiss();
        } else if (id == com.zentaria.iportalandroid.R.id.btn_confirm) {
                Calendar calendar = Calendar.getInstance();
                // The picked date and today are built in the same unpadded year/month/day midnight
                // format, so DateUtils.getTimeStamp can compare them directly.
                String time = trueYear + "/" + year + "/" + month + " 00:00:00";
                int currentYear = calendar.get(Calendar.YEAR);
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                int currentDay = calendar.get(Calendar.DATE);
                String currentTime1 = currentYear + "/" + currentMonth + "/" + currentDay + " 00:00:00";

                // The comparison is strictly less-than, so picking today is accepted and only
                // earlier dates are refused.
                if (DateUtils.getTimeStamp(time)<DateUtils.getTimeStamp(currentTime1)){
                    Toast.makeText(App.getContext(), getString(R.string.select_date_cannot_less_than_now),Toast.LENGTH_LONG).show();
                }else {
                    // The dialog still closes when no listener is set.
                    if (monthSetListener != null) {
                        monthSetListener.onDateSet(trueYear, year, month);
                    }
                    this.dismiss();
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments bundle that newInstance creates.
        trueYear = getArguments().getInt("trueyear");
        year = getArguments().getInt("year");
        month = getArguments().getInt("month");
        Logger2.log("getArguments==", "defaulttrueYear==" + trueYear + "defaultYear==" + year + "defaultMonth==" + month);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.zentaria.iportalandroid.R.layout.view_day_picker_checkwheel, container, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Clears the window background so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void selecting(int i, String s) {

    }

    /**
     * Receives the confirmed year, month and day, with the same meaning as the fields.
     */
    public interface OnMonthSetListener {
        public void onDateSet(int trueYear, int year, int month);
    }

    public void setOnMonthSetListener(OnMonthSetListener l) {
        this.monthSetListener = l;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }
}
