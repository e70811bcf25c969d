/*
 * Shows a dialog of three cyclic wheels for year (1900 to 2100), month and day, and reports the
 * chosen date through OnDateSetListener when OK is tapped. onCreate builds the wheels, sizes them
 * for the screen width, attaches listeners, loads the date from the stored Calendar and records
 * that starting date as a limit. The year and month change listeners rebuild the day wheel's range
 * for month length and leap years. On the help or certificate pages, the scroll listener keeps the
 * date from going earlier than that limit, then saves the selection. Wheel positions are
 * zero-based indices: year minus 1900, month minus 1 and day minus 1.
 */
package com.zentaria.iportal.view.xiaoxiao;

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

/**
 * 带年、月、日的DatePickerDialog
 */
public class DatePickerDialogByYearMonthDayHM extends Dialog
        implements
        View.OnClickListener {

    /**
     * The year wheel covers minYear to maxYear, so its index is year - minYear; e.g. 2025 is index
     * 125.
     */
    private static int minYear = 1900;
    private static int maxYear = 2100;

    private Button cancelButton;
    private Button okButton;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    private Calendar calendar;

    /**
     * Calendar values reported on OK: the real year, month 1 to 12 and day from 1, filled by
     * saveSelectedDate.
     */
    private int selectedYear, selectedMonth, selectedDay;

    //校正选中日期用的限制日期（帮忙做、证件收发页面用）
    private int limitYear, limitMonth, limitDay;
    private Context context;
    /**
     * Month numbers as 1-based strings, matched against String.valueOf(monthIndex + 1) to pick 31
     * or 30 days; a month in neither list is February.
     */
    private String[] thirtyOneDay = {"1", "3", "5", "7", "8", "10", "12"};
    private String[] thirtyDay = {"4", "6", "9", "11"};
    final List<String> thirtyOneDayList = Arrays.asList(thirtyOneDay);
    final List<String> thirtyDayList = Arrays.asList(thirtyDay);
    /**
     * Set as a side effect of isHelpOrCertificatePage and read by clampSelection to choose the
     * clamp direction.
     */
    private boolean isHelpOrCertificate = false;//是否是帮忙做或证件收发页面


    /**
     * Every constructor stores the context, so scrolling can check for the help or certificate
     * page and clamp.
     */
    public DatePickerDialogByYearMonthDayHM(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * 根据屏幕大小计算WheelView的高度
     */
    public static int getItemHeightForScreen(WindowManager wm) {
        // Thresholds on the display width in pixels; e.g. width 720 passes 240, 320, 480 and 540
        // and meets 800, giving 40, while 1080 gives 55.
        if (wm.getDefaultDisplay().getWidth() <= 240) {
            return 20;
        } else if (wm.getDefaultDisplay().getWidth() <= 320) {
            return 24;
        } else if (wm.getDefaultDisplay().getWidth() <= 480) {
            return 34;
        } else if (wm.getDefaultDisplay().getWidth() <= 540) {
            return 36;
        } else if (wm.getDefaultDisplay().getWidth() <= 800) {
            return 40;
        } else {
            return 55;
        }
    }

    /**
     * set wheel item size
     */
    private void createItemSize() {
        // Needs the window of the created dialog and the wheels from createItems, so onCreate
        // calls it after createItems; all three wheels get the same item height.
        WindowManager wm = getWindow().getWindowManager();
        int height = getItemHeightForScreen(wm);
        dayWheel.itemHeight = height;
        monthWheel.itemHeight = height;
        yearWheel.itemHeight = height;

    }

    /**
     * create items
     */
    private void createItems() {
        cancelButton = (Button) findViewById(R.id.alertCancel);
        okButton = (Button) findViewById(R.id.alertOk);
        // Falls back to the current date when no Calendar was passed in, so setDate in onCreate
        // always receives a value.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        yearWheel = (WheelView) findViewById(R.id.year);
        yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
        // Cyclic wheels wrap around, so scrolling past 2100 returns to 1900 and scrolling past
        // December returns to January.
        yearWheel.setCyclic(true);
        yearWheel.setLabel(getContext().getString(R.string.year));

        monthWheel = (WheelView) findViewById(R.id.month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setLabel(getContext().getString(R.string.month));

        dayWheel = (WheelView) findViewById(R.id.day);
        // No adapter yet: setDate sets the day range once the month and year are known.
        dayWheel.setCyclic(true);
        dayWheel.setLabel(getContext().getString(com.example.iddfacelibrary.R.string.day));

    }

    private boolean isHelpOrCertificatePage(Context context) {
        // Stores the result in isHelpOrCertificate as well as returning it; clampSelection reads
        // that field, so this must run before it.
        isHelpOrCertificate = context instanceof AtyHelpMeDoThings;
        if (!isHelpOrCertificate) {
            isHelpOrCertificate = context instanceof AtyCertificateChange;
        }
        return isHelpOrCertificate;
    }

    /**
     * 按限制日期校正选中的日期
     */
    private void clampSelection(int year, int month, int day) {
        // All values here are wheel indices, and so are the limits. In this branch the date is
        // raised to no earlier than the limit, field by field. E.g. limit (125, 5, 9) and
        // selection (124, 3, 20): the year becomes 125. The month becomes 5, since the year now
        // equals the limit and 3 < 5. The day stays 20, since 20 >= 9.
        if (isHelpOrCertificate) {
            if (year < limitYear) {
                year = limitYear;
            }
            yearWheel.setCurrentItem(year);
            if (year == limitYear && month < limitMonth) {
                month = limitMonth;
            }
            monthWheel.setCurrentItem(month);
            if (year == limitYear && month == limitMonth && day < limitDay) {
                day = limitDay;
            }
            dayWheel.setCurrentItem(day);
        } else {
            // Mirror case: caps the date at no later than the limit, again checking the month only
            // when the year equals the limit and the day only when both match.
            if (year > limitYear) {
                year = limitYear;
            }
            yearWheel.setCurrentItem(year);
            if (year == limitYear && month > limitMonth) {
                month = limitMonth;
            }
            monthWheel.setCurrentItem(month);
            if (year == limitYear && month == limitMonth && day > limitDay) {
                day = limitDay;
            }
            dayWheel.setCurrentItem(day);
        }
    }

    /**
     * add listeners
     */
    private void createListeners() {
        // Only year and month changes rebuild the day range; all three wheels share the scroll
        // listener that clamps and saves when scrolling stops.
        yearWheel.addChangingListener(wheelListener_year);
        monthWheel.addChangingListener(wheelListener_month);
        yearWheel.addScrollingListener(scrollingListener);
        monthWheel.addScrollingListener(scrollingListener);
        dayWheel.addScrollingListener(scrollingListener);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * 设置时间校正的时间段
     */
    private void saveLimiteDate() {
        // Raw wheel indices rather than calendar values, so they compare directly with the indices
        // clampSelection receives; onCreate calls this after setDate, making the initial date the
        // limit.
        limitYear = yearWheel.getCurrentItem();
        limitMonth = monthWheel.getCurrentItem();
        limitDay = dayWheel.getCurrentItem();
    }

    /**
     * 保存滚动选择的时间
     */
    private void saveSelectedDate() {
        // Converts indices to calendar values; e.g. indices (125, 0, 0) give 2025, month 1, day 1.
        selectedYear = yearWheel.getCurrentItem() + minYear;
        selectedMonth = monthWheel.getCurrentItem() + 1;
        selectedDay = dayWheel.getCurrentItem() + 1;
    }

    /**
     * get selected Calendar
     *
     * @return Calendar
     */
    public Calendar getSelectedCalendar() {
        // Reads the wheels live instead of the saved fields. The month index passes unchanged
        // because Calendar months are zero-based, and the time of day stays that of getInstance.
        Calendar c = Calendar.getInstance();
        c.set(yearWheel.getCurrentItem() + minYear, monthWheel.getCurrentItem(), dayWheel.getCurrentItem() + 1);
        return c;
    }

    /**
     * Moves the wheels to the given date and sets the day range for its month. It dereferences the
     * wheels, so it only works after onCreate has built them; null leaves the wheels untouched.
     */
    public DatePickerDialogByYearMonthDayHM setDate(Calendar calendar) {
        if (calendar != null) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            yearWheel.setCurrentItem(year - minYear);
            monthWheel.setCurrentItem(month);
            // Calendar.MONTH is zero-based, hence month + 1 for the lookup. E.g. February 2024 is
            // in neither list and gets 29 days, since 2024 is divisible by 4 and not by 100.
            // February 1900 gets 28, since 1900 is divisible by 100 but not by 400.
            if (thirtyOneDayList.contains(String.valueOf(month + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (thirtyDayList.contains(String.valueOf(month + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    // 闰年
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                } else {
                    // 平年
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
            // Set after the adapter so the index refers to the new 1..N range; day - 1 turns the
            // day into an index.
            dayWheel.setCurrentItem(day - 1);
            // Keeps the OK result in step with the newly shown date even if the user never
            // scrolls.
            saveSelectedDate();
            AppLog.infoWithTag("555", day + "");
        }
        return this;
    }

    private String dateType;
    /**
     * Rebuilds the day range when the year changes, since February's length depends on the year;
     * newValue is the new year index.
     */
    private final OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            AppLog.debugWithTag("JOE", "wheelListener_year");
            int year_num = newValue + minYear;
            // 判断大小月及是否闰年,用来确定"日"的数据
            if (thirtyOneDayList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (thirtyDayList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                if ((year_num % 4 == 0 && year_num % 100 != 0) || (year_num % 400 == 0)) {
                    // 闰年
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                } else {
                    // 平年
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        }
    };

    /**
     * Rebuilds the day range for the new month, using the year the year wheel currently shows for
     * February.
     */
    private final OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            AppLog.debugWithTag("JOE", "wheelListener_month");
            int month_num = newValue + 1;
            // 判断大小月及是否闰年,用来确定"日"的数据
            if (thirtyOneDayList.contains(String.valueOf(month_num))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (thirtyDayList.contains(String.valueOf(month_num))) {
                dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                if (((yearWheel.getCurrentItem() + minYear) % 4 == 0 && (yearWheel.getCurrentItem() + minYear) % 100 != 0)
                        || ((yearWheel.getCurrentItem() + minYear) % 400 == 0)) {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                } else {
                    dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                }
            }
        }
    };

    public DatePickerDialogByYearMonthDayHM(Context context, Calendar calendar) {
        super(context, R.style.dialog);
        this.context = context;
        this.calendar = calendar;
    }

    public DatePickerDialogByYearMonthDayHM(Context context, Calendar calendar, String dateType) {
        super(context, R.style.dialog);
        this.context = context;
        this.calendar = calendar;
        this.dateType = dateType;
    }

    /**
     * Only replaces the stored Calendar; the wheels read it in onCreate, so it takes effect only
     * when called before onCreate runs.
     */
    public void setDateFromString(final String aDate) {
        calendar = DateUtils3.parseDashDate(aDate);
    }

    /**
     * Set dialog listener
     *
     * @param listener
     */
    public void setOnDialogListener(OnDateSetListener listener) {
        this.dialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before createItems finds the wheels. The wheels
        // must exist before sizing, listeners and setDate. saveLimiteDate must follow setDate so
        // that the limit is the initial date.
        setContentView(R.layout.dialog_date_layout);
        createItems();

        createItemSize();

        createListeners();

        setDate(calendar);

        saveSelectedDate();

        saveLimiteDate();

        // Date type 年月 hides the day wheel, though the saved day still comes from it; no date type
        // shows it, and any other value keeps the layout's visibility.
        if (!StringUtils2.isEmpty(dateType)) {
            if (dateType.equals("年月")) {
                dayWheel.setVisibility(View.GONE);//隐藏日期dayWheel
            }
        } else {
            dayWheel.setVisibility(View.VISIBLE);
        }
    }

    private final OnWheelScrollListener scrollingListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Clamps first so that the saved selection, and therefore what OK reports, is the
            // corrected date.
            if (isHelpOrCertificatePage(context)) {
                clampSelection(yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), dayWheel.getCurrentItem());
            }

            saveSelectedDate();
        }
    };
    private OnDateSetListener dialogListener;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // OK reports the fields saved at the last scroll stop or setDate, not the live wheel
        // positions; both buttons dismiss the dialog.
        if (id == R.id.alertCancel) {
            dismiss();
        } else if (id == R.id.alertOk) {
            if (dialogListener != null) {
                dialogListener.onDateSet(selectedYear, selectedMonth, selectedDay);
            }
            dismiss();
        }
    }

    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int day);
    }

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

}
