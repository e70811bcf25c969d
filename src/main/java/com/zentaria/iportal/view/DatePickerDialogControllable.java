/*
 * Shows a themed dialog with year, month and day wheels for picking a date between a start
 * Calendar and an end Calendar, and reports the result through DateSelectListener when OK is
 * tapped. onCreate reads the bounds into 1-based year, month and day fields, then builds the wheel
 * adapters. It places the wheels on the start date and records those wheel indices as the saved
 * selection. The change listeners rebuild the month and day adapters to fit the chosen year and
 * month, trimming the first and last months to the start and end days. The scroll listener
 * recomputes currentYear, currentMonth and currentDay each time a wheel stops. Wheel indices are
 * offsets: index 0 is startYear, and in the start year or start month the first entry is
 * startMonth or startDay rather than 1.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zentaria.iportal.aty.AtyLeaveWithPayAttachment;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.widget.whellview.NumericWheelAdapter;
import com.zentaria.lib.widget.whellview.OnWheelChangedListener;
import com.zentaria.lib.widget.whellview.OnWheelScrollListener;
import com.zentaria.lib.widget.whellview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DatePickerDialogControllable extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Per instance, so the range that loadCalendarRange writes here applies only to this dialog.
     */
    private int startYear = 1900;
    /**
     * Upper bound of the year wheel; with no end Calendar it stays 2100.
     */
    private int endYear = 2100;
    /**
     * Wheel indices captured by saveSelection at the end of onCreate; clampSelection compares
     * later scrolls against them.
     */
    private int savedDayIndex, savedMonthIndex, savedYearIndex;
    private WheelView monthWheel, yearWheel, dayWheel;
    private Button cancelButton, okButton;
    private DateSelectListener dateSelectListener;
    private Context context;
    /**
     * Last computed selection, with a 1-based month; updateSelectedDate writes it and the OK
     * button reports it.
     */
    private int currentYear, currentMonth, currentDay;
    /**
     * 1-based month and day of the bounds, copied from the Calendars by loadCalendarRange; they
     * stay 0 when the matching Calendar is null.
     */
    private int startMonth, endMonth, startDay, endDay;
    private Calendar startCalendar, endCalendar;
    /**
     * Month numbers are kept as strings, so every lookup converts the month with String.valueOf
     * before calling contains.
     */
    private String monthStrings31[] = {"1", "3", "5", "7", "8", "10", "12"};
    private String monthStrings30[] = {"4", "6", "9", "11"};
    final List<String> months31 = Arrays.asList(monthStrings31);
    final List<String> months30 = Arrays.asList(monthStrings30);
    /**
     * Private and never assigned anywhere else, so clampSelection always takes its upper-bound
     * branch.
     */
    private boolean useMinimumBound = false;

    /**
     * Picks a font size from the display width, using the first threshold the width does not
     * exceed: a width of 480 gives 34, and any width above 800 keeps the default 55.
     */
    public static int getWheelTextSize(WindowManager windowManager) {
    	
        final int screenWidth = windowManager.getDefaultDisplay().getWidth();
        final int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int wheelTextSize = 55;
        
        if (screenWidth <= 240) {
            wheelTextSize = 20;
        } else if (screenWidth <= 320) {
            wheelTextSize = 24;
        } else if (screenWidth <= 480) {
            wheelTextSize = 34;
        } else if (screenWidth <= 540) {
        	wheelTextSize = 36;
        } else if (screenWidth <= 800) {
        	wheelTextSize = 40;
        } 
        
        return wheelTextSize;
    }
    
    /**
     * Uses the same width thresholds as getWheelTextSize but writes the size straight into the
     * three wheels, so it must run after initViews has looked them up.
     */
    private void applyWheelTextSize() {
        final int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        final int screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        int wheelTextSize = 55;
        
        if (screenWidth <= 240) {
            wheelTextSize = 20;
        } else if (screenWidth <= 320) {
            wheelTextSize = 24;
        } else if (screenWidth <= 480) {
            wheelTextSize = 34;
        } else if (screenWidth <= 540) {
        	wheelTextSize = 36;
        } else if (screenWidth <= 800) {
        	wheelTextSize = 40;
        } 
        
        dayWheel.textSize = wheelTextSize;
        monthWheel.textSize = wheelTextSize;
        yearWheel.textSize = wheelTextSize;
    }

    private void initViews() {
        cancelButton = (Button) findViewById(R.id.alertCancel);
        okButton = (Button) findViewById(R.id.alertOk);
        yearWheel = (WheelView) findViewById(R.id.year);
        // The year wheel lists startYear through endYear, so a year wheel index plus startYear
        // gives the year.
        yearWheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
        yearWheel.setCyclic(false);
        yearWheel.setLabel(getContext().getString(R.string.year));

        monthWheel = (WheelView) findViewById(R.id.month);
        // When both bounds fall in one year, the month wheel holds only startMonth through
        // endMonth; otherwise it runs from startMonth to December, which matches the start year
        // shown first.
        if (startYear == endYear) {

            monthWheel.setAdapter(new NumericWheelAdapter(startMonth, endMonth));
        } else {
            monthWheel.setAdapter(new NumericWheelAdapter(startMonth, 12));
        }
        monthWheel.setCyclic(false);
        monthWheel.setLabel(getContext().getString(R.string.month));

        dayWheel = (WheelView) findViewById(R.id.day);
        dayWheel.setCyclic(false);
        // The day wheel gets no adapter here; setDate and the change listeners supply one.
        dayWheel.setLabel(getContext().getString(com.example.iddfacelibrary.R.string.day));
    }

    /**
     * Calendar.MONTH is 0-based, so 1 is added to line the months up with the wheel labels, which
     * run 1 to 12. A null Calendar leaves that bound's fields unchanged.
     */
    private void loadCalendarRange() {
        if (startCalendar != null) {

            startYear = startCalendar.get(Calendar.YEAR);
            startMonth = startCalendar.get(Calendar.MONTH) + 1;
            startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        }
        if (endCalendar != null) {

            endYear = endCalendar.get(Calendar.YEAR);
            endMonth = endCalendar.get(Calendar.MONTH) + 1;
            endDay = endCalendar.get(Calendar.DAY_OF_MONTH);

        }
    }

    /**
     * Compares wheel indices rather than dates. Year is fixed first, then month only when the year
     * equals the saved one, then day only when year and month both match. For example, with saved
     * indices (0, 3, 10) and a scroll to (0, 5, 15), the month is capped to 3, and since the month
     * now matches, the day is capped to 10.
     */
    private void clampSelection(int selectedYearIndex, int selectedMonthIndex,
                                int selectedDayIndex) {
        // keeps the selection on the permitted side of the saved date
        if (useMinimumBound) {
            if (selectedYearIndex < savedYearIndex) {
                selectedYearIndex = savedYearIndex;
            }
            yearWheel.setCurrentItem(selectedYearIndex);
            if (selectedYearIndex == savedYearIndex && selectedMonthIndex < savedMonthIndex) {
                selectedMonthIndex = savedMonthIndex;
            }
            monthWheel.setCurrentItem(selectedMonthIndex);
            if (selectedYearIndex == savedYearIndex
                    && selectedMonthIndex == savedMonthIndex && selectedDayIndex < savedDayIndex) {
                selectedDayIndex = savedDayIndex;
            }
            dayWheel.setCurrentItem(selectedDayIndex);
        } else {
            // The branch that runs caps the selection from above, so the user cannot pass the date
            // saved at creation.
            if (selectedYearIndex > savedYearIndex) {
                selectedYearIndex = savedYearIndex;
            }
            yearWheel.setCurrentItem(selectedYearIndex);
            if (selectedYearIndex == savedYearIndex && selectedMonthIndex > savedMonthIndex) {
                selectedMonthIndex = savedMonthIndex;
            }
            monthWheel.setCurrentItem(selectedMonthIndex);
            if (selectedYearIndex == savedYearIndex
                    && selectedMonthIndex == savedMonthIndex && selectedDayIndex > savedDayIndex) {
                selectedDayIndex = savedDayIndex;
            }
            dayWheel.setCurrentItem(selectedDayIndex);

        }
    }

    private void bindListeners() {
        yearWheel.addChangingListener(yearChangingListener);
        monthWheel.addChangingListener(monthChangingListener);
        yearWheel.addScrollingListener(scrollListener);
        monthWheel.addScrollingListener(scrollListener);
        dayWheel.addScrollingListener(scrollListener);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * Captures the indices that clampSelection treats as the bound; onCreate calls it last so they
     * reflect the start position.
     */
    private void saveSelection() {
        savedYearIndex = yearWheel.getCurrentItem();
        savedMonthIndex = monthWheel.getCurrentItem();
        savedDayIndex = dayWheel.getCurrentItem();
    }

    private void updateSelectedDate() {
        // In the start year the month wheel begins at startMonth, so the month is index +
        // startMonth. For example, with startMonth 4, index 2 gives 6; in other years the month is
        // index + 1.
        currentYear = yearWheel.getCurrentItem() + startYear;
        if (currentYear == startYear) {
            currentMonth = monthWheel.getCurrentItem() + 1 + (startMonth - 1);
        } else {
            if (currentYear == endYear) {
                if (currentMonth > endMonth)
                    currentMonth = endMonth;
                currentMonth = monthWheel.getCurrentItem() + 1;
            } else {
                currentMonth = monthWheel.getCurrentItem() + 1;
            }
        }

        // In the start year and month the day wheel begins at startDay, so the day is index +
        // startDay. Elsewhere the day is index + 1.
        if (currentMonth == startMonth && currentYear == startYear) {

            if (currentDay < startDay)
                currentDay = startDay;
            currentDay = dayWheel.getCurrentItem() + 1 + (startDay - 1);
        } else if (currentMonth == endMonth && currentYear == endYear) {

            if (currentDay > endDay)
                currentDay = endDay;
            currentDay = dayWheel.getCurrentItem() + 1;
        } else {

            // For months strictly inside the range, the day is capped to the month's length.
            currentDay = dayWheel.getCurrentItem() + 1;
            if (months31.contains(String.valueOf(currentMonth))) {
                // 检测当前月份是否为31天的月，对天数进行配置
                if (currentDay > 31) {
                    currentDay = 31;
                }
            } else if (months30.contains(String.valueOf(currentMonth))) {
                // 检测当前月份是否为30天的月，对天数进行配置
                if (currentDay > 30) {
                    currentDay = 30;
                }
            } else {
                // 检测当前年份是否为闰年
                if ((currentYear % 4 == 0 && currentYear % 100 != 0)
                        || (currentYear % 400 == 0)) {
                    if (currentDay > 29) {
                        currentDay = 29;
                    }
                } else {
                    if (currentDay > 28) {
                        currentDay = 28;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog. OK first passes the values from the last
        // updateSelectedDate, which are the ones from onCreate or from the last finished scroll,
        // not a fresh read of the wheels. The listener is optional.
        int id = v.getId();
        if (id == R.id.alertCancel) {
            dismiss();
        } else if (id == R.id.alertOk) {
            if (dateSelectListener != null) {
                dateSelectListener.onDateSelected(currentYear,
                        currentMonth, currentDay);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. The bounds must be loaded before initViews builds adapters from them,
        // and the wheels must exist before text size, listeners and setDate touch them. Finally,
        // updateSelectedDate and saveSelection record the starting position, so OK works without
        // any scrolling.
        setContentView(R.layout.dialog_date_layout);

        loadCalendarRange();
        initViews();
        applyWheelTextSize();
        bindListeners();
        setDate(startCalendar);
        updateSelectedDate();
        saveSelection();

    }

    /**
     * The wheel indices are turned into Calendar's 0-based month and the day, allowing for the
     * start offsets. Calendar.getInstance keeps the current time of day in the fields that are
     * not set.
     */
    public Calendar getSelectedDate() {
    	Calendar nowDate = Calendar.getInstance();
        int year = yearWheel.getCurrentItem() + startYear;
        int month = monthWheel.getCurrentItem() + (year == startYear ? startMonth - 1 : 0);
        // Example: with start 2024-04-10, indices (0, 0, 2) give year 2024, Calendar month 3
        // (April) and day 12. In a later month, index 2 gives day 3.
        int day = dayWheel.getCurrentItem()
                + (year == startYear && month + 1 == startMonth ? startDay : 1);
        nowDate.set(year, month, day);
        return nowDate;
    }

    private OnWheelChangedListener yearChangingListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            AppLog.debugWithTag("JOE", "wheelListener_year");
            // Rebuilds the month wheel for the new year. The start year's list begins at
            // startMonth, the end year's list stops at endMonth, and other years list all twelve
            // months. The start-year test is checked first.
            int newYear = newValue + startYear;
            if (newYear == startYear) {
                monthWheel.setAdapter(new NumericWheelAdapter(startMonth, 12));
            } else if (newYear == endYear) {
                monthWheel.setAdapter(new NumericWheelAdapter(1, endMonth));

            } else {
                monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
            }
            currentYear = newYear;
            // The month index is read after the adapter swap and turned into a 1-based month,
            // using the same offset rule as updateSelectedDate.
            int newMonth = monthWheel.getCurrentItem() + (newYear == startYear ? startMonth : 1);
            // Day lists run from 1 to the month's length. The first entry is raised to startDay in
            // the start year's start month, and the last entry is lowered to endDay in the end
            // year's end month.
            if (months31
                    .contains(String.valueOf(newMonth))) {
                if (currentYear == startYear
                        && startMonth == newMonth) {
                    dayWheel.setAdapter(new NumericWheelAdapter(startDay, 31));
                } else {
                    if (currentYear == endYear
                            && endMonth == newMonth) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, endDay));

                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                    }

                }

            } else if (months30.contains(String.valueOf(newMonth))) {
                if (currentYear == startYear
                        && startMonth == newMonth) {
                    dayWheel.setAdapter(new NumericWheelAdapter(startDay, 30));
                } else {
                    if (currentYear == endYear
                            && endMonth == newMonth) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, endDay));

                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                    }
                }

            } else {
                // Applies the leap-year rule to the year the wheel shows, choosing between 29 and
                // 28 days for February.
                if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel
                        .getCurrentItem() + startYear) % 100 != 0)
                        || ((yearWheel.getCurrentItem() + startYear) % 400 == 0)) {
                    if (currentYear == startYear
                            && startMonth == newMonth) {
                        dayWheel.setAdapter(new NumericWheelAdapter(startDay, 29));
                    } else {
                        if (currentYear == endYear
                                && endMonth == newMonth) {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, endDay));

                        } else {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                        }
                    }

                } else {
                    if (currentYear == startYear
                            && startMonth == newMonth) {
                        dayWheel.setAdapter(new NumericWheelAdapter(startDay, 28));
                    } else {
                        if (currentYear == endYear
                                && endMonth == newMonth) {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, endDay));

                        } else {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                        }
                    }
                }
            }
        }
    };

    private OnWheelChangedListener monthChangingListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            AppLog.debugWithTag("JOE", "wheelListener_month");
            // Reads the year from the wheel, then turns the new month index into a 1-based month:
            // newValue + startMonth in the start year, newValue + 1 otherwise. The day adapter is
            // rebuilt with the same rules as in the year listener.
            currentYear = yearWheel.getCurrentItem() + startYear;
            int newMonth = 0;
            if (currentYear == startYear) {
                newMonth = (newValue + 1 + (startMonth - 1));
            } else {
                newMonth = newValue + 1;
            }
            if (months31.contains(String.valueOf(newMonth))) {
                if (currentYear == startYear && startMonth == newMonth) {
                    dayWheel.setAdapter(new NumericWheelAdapter(startDay, 31));
                } else {
                    if (currentYear == endYear && endMonth == newMonth) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, endDay));

                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
                    }

                }

            } else if (months30.contains(String.valueOf(newMonth))) {
                if (currentYear == startYear && startMonth == newMonth) {
                    dayWheel.setAdapter(new NumericWheelAdapter(startDay, 30));
                } else {
                    if (currentYear == endYear && endMonth == newMonth) {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, endDay));

                    } else {
                        dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
                    }
                }

            } else {
                if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel
                        .getCurrentItem() + startYear) % 100 != 0)
                        || ((yearWheel.getCurrentItem() + startYear) % 400 == 0)) {
                    if (currentYear == startYear && startMonth == newMonth) {
                        dayWheel.setAdapter(new NumericWheelAdapter(startDay, 29));
                    } else {
                        if (currentYear == endYear && endMonth == newMonth) {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, endDay));

                        } else {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
                        }
                    }

                } else {
                    if (currentYear == startYear && startMonth == newMonth) {
                        dayWheel.setAdapter(new NumericWheelAdapter(startDay, 28));
                    } else {
                        if (currentYear == endYear && endMonth == newMonth) {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, endDay));

                        } else {
                            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
                        }
                    }
                }
            }
        }

    };

    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // The clamp only runs when the dialog was built with the one-argument constructor from
            // an AtyLeaveWithPayAttachment. The other constructors leave context null, and
            // instanceof on null is false.
            if (isAttachmentActivity(context)) {
                clampSelection(yearWheel.getCurrentItem(),
                        monthWheel.getCurrentItem(), dayWheel.getCurrentItem());
            }
            // Runs after each wheel stops, whether or not clamping happened, so the reported date
            // follows the final wheel positions.
            updateSelectedDate();
        }
    };

    public DatePickerDialogControllable(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public DatePickerDialogControllable(Context context,
                                        Calendar startCalendar) {
        // Without an end Calendar the range ends at 2100, and endMonth and endDay stay 0.
        super(context, R.style.dialog);
        this.startCalendar = startCalendar;
    }

    public DatePickerDialogControllable(Context context,
                                        Calendar startCalendar, Calendar endCalendar) {
        super(context, R.style.dialog);
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
    }

    public void setOnDialogListener(DateSelectListener dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    public boolean isAttachmentActivity(Context context) {
        // Returns false for null, because instanceof fails on null.
        if (context instanceof AtyLeaveWithPayAttachment) {
            return true;
        } else
            return false;
    }

    public static interface DateSelectListener {
        /**
         * The month parameter is 1-based, as computed by updateSelectedDate.
         */
        public void onDateSelected(int year, int month, int day);
    }

    public static interface DateChangeListener {
        public void onDateChanged(int year, int month, int day);
    }

    /**
     * The dialog must have gone through initViews first, because the wheels are looked up there;
     * onCreate calls this itself with startCalendar. Returns the dialog so calls can be chained.
     */
    public DatePickerDialogControllable setDate(Calendar calendar) {
        if (calendar != null) {
            int toYear = calendar.get(Calendar.YEAR);
            int toMonth = calendar.get(Calendar.MONTH);
            int toDay = calendar.get(Calendar.DAY_OF_MONTH);
            // The year index is the offset from startYear: for a start year of 2020 and a Calendar
            // in 2023, index 3. The month and day wheels are then reset to their first entries,
            // whatever the Calendar's month and day.
            yearWheel.setCurrentItem(toYear - startYear);
            monthWheel.setCurrentItem(0);
            // When start and end share a year and month, the day wheel runs from startDay to
            // endDay. For 5 to 20, that is 16 entries.
            if (startYear == endYear && startMonth == endMonth) {// 同月
                dayWheel.setAdapter(new NumericWheelAdapter(startDay, endDay));
            } else {
                // toMonth is Calendar's 0-based month, so 1 is added before the lookup. Each list
                // starts at startDay and ends at the length of that month.
                if (months31.contains(String.valueOf(toMonth + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(startDay, 31));
                } else if (months30.contains(String.valueOf(toMonth + 1))) {
                    dayWheel.setAdapter(new NumericWheelAdapter(startDay, 30));
                } else if (((toYear % 4 == 0) && (toYear % 100 != 0))
                        || (toYear % 400) == 0) {
                    dayWheel.setAdapter(new NumericWheelAdapter(startDay, 29));
                } else {
                    dayWheel.setAdapter(new NumericWheelAdapter(startDay, 28));
                }
            }
            dayWheel.setCurrentItem(0);
            // The Calendar's day of month is only logged; it does not move the day wheel.
            AppLog.infoWithTag("555", "" + toDay);
        }
        return this;
    }

    public void setDateFromString(String toDate) {
        // Replaces the start bound; it takes effect only if called before onCreate, which is where
        // loadCalendarRange and setDate read startCalendar.
        startCalendar = DateUtils3.parseDashDate(toDate);
    }

}
