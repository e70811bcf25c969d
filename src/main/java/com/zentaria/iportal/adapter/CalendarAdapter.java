/*
 * Renders one page of a home-screen calendar grid, one cell per GetMyCalendarBean.ListBeanX day,
 * with a weekday label, the day number and optional status icons loaded by Glide. Each bind
 * recycles the cell through a holder and resets every icon, colour and background, because
 * recycled cells keep the previous day's state. The cell is styled by the day's flag, its date
 * type and whether it is today. A click forwards the page index and position to a
 * DateClickListener and writes the month into the hosting FrgHome. Every bind also copies the
 * fragment's currentCalendar time into its selectedCalendar.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.frg.FrgHome;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarAdapter extends android.widget.BaseAdapter {

    /**
     * Backing list of day cells. getCount treats null as empty, but getItem and getView index it
     * directly.
     */
    List<GetMyCalendarBean.ListBeanX> items = new ArrayList<GetMyCalendarBean.ListBeanX>();
    private Context context;
    /**
     * Controls whether the weekday row is visible. Its text is still set when hidden, because the
     * weekend colouring reads it back from the view.
     */
    private boolean showWeek;
    private int pageIndex;
    private DateClickListener listener;

    /**
     * Colour string for holidays and weekend labels. It is parsed with Color.parseColor on each
     * bind, so it must be a form that method accepts, such as "#RRGGBB", or binding throws.
     */
    private String holidayColor;

    /**
     * Calendar whose time is formatted into the fragment's currentMonth when a cell is clicked.
     */
    private Calendar calendar;
    /**
     * Fragment whose currentMonth and selectedCalendar fields this adapter writes directly. It
     * must be non-null.
     */
    private FrgHome frgHome;

    public CalendarAdapter(boolean showWeek, Context context, int pageIndex, List<GetMyCalendarBean.ListBeanX> items,
                           DateClickListener listener, String holidayColor, Calendar calendar,
                           FrgHome frgHome) {
        this.context = context;
        this.showWeek = showWeek;
        this.pageIndex = pageIndex;
        this.items = items;
        this.listener = listener;
        this.holidayColor = holidayColor;

        this.calendar = calendar;
        this.frgHome = frgHome;
    }

    public List<GetMyCalendarBean.ListBeanX> getItems() {
        return items;
    }

    /**
     * Replaces the list without notifying, so the caller must call notifyDataSetChanged for the
     * grid to redraw.
     */
    public void setItems(List<GetMyCalendarBean.ListBeanX> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated cell and cached in the tag. Every state touched
        // below must therefore be set on every bind, or a recycled cell shows the previous day's
        // icons and colours.
        CalendarHolder holder = null;
        if (convertView == null) {
            holder = new CalendarHolder();
            convertView = View.inflate(context, R.layout.item_person_msg_page, null);
            holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.ll_onclick);
            holder.weekView = (TextView) convertView.findViewById(R.id.tv_week);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.addIcon = (ImageView) convertView.findViewById(R.id.iv_add);
            holder.minusIcon = (ImageView) convertView.findViewById(R.id.iv_minus);
            holder.rmbIcon = (ImageView) convertView.findViewById(R.id.iv_rmb);
            holder.calendarIcon = (ImageView) convertView.findViewById(R.id.iv_calendar);
            holder.birthdayIcon = (ImageView) convertView.findViewById(R.id.iv_birthday);
            holder.rmbNewIcon = (ImageView) convertView.findViewById(R.id.iv_rmb_new);

            convertView.setTag(holder);
        } else {
            holder = (CalendarHolder) convertView.getTag();
        }

        if (showWeek) {
            holder.weekView.setVisibility(View.VISIBLE);
        } else {
            holder.weekView.setVisibility(View.GONE);
        }
        holder.weekView.setText(items.get(position).getWeek());

        // Each of these fields holds an image source that Glide loads. Null or empty hides the
        // icon with INVISIBLE rather than GONE, so the cell keeps its space and icons stay aligned
        // across cells.
        if (items.get(position).getIsOvertime() == null || items.get(position).getIsOvertime().isEmpty()) {
            holder.addIcon.setVisibility(View.INVISIBLE);
        } else {
            Glide.with(context).load(items.get(position).getIsOvertime()).into(holder.addIcon);
            holder.addIcon.setVisibility(View.VISIBLE);
        }
        if (items.get(position).getIsException() == null || items.get(position).getIsException().isEmpty()) {
            holder.minusIcon.setVisibility(View.INVISIBLE);
        } else {
            Glide.with(context).load(items.get(position).getIsException()).into(holder.minusIcon);
            holder.minusIcon.setVisibility(View.VISIBLE);
        }
        if (items.get(position).getIsMemo() == null || items.get(position).getIsMemo().isEmpty()) {
            holder.calendarIcon.setVisibility(View.INVISIBLE);
        } else {
            Glide.with(context).load(items.get(position).getIsMemo()).into(holder.calendarIcon);
            holder.calendarIcon.setVisibility(View.VISIBLE);
        }
        if (items.get(position).getIsBirthday() == null || items.get(position).getIsBirthday().isEmpty()) {
            holder.birthdayIcon.setVisibility(View.INVISIBLE);
        } else {
            Glide.with(context).load(items.get(position).getIsBirthday()).into(holder.birthdayIcon);
            holder.birthdayIcon.setVisibility(View.VISIBLE);
        }
        // rmbIcon is hidden in both branches, and the salary marker shows only through rmbNewIcon.
        // Either way the day text is the last two characters of workDate, so a value ending in
        // "-07" shows "07"; workDate needs at least two characters.
        if (items.get(position).getIsSalaryDate() == null || items.get(position).getIsSalaryDate().isEmpty()) {
            holder.rmbIcon.setVisibility(View.GONE);
            holder.rmbNewIcon.setVisibility(View.GONE);
            String day = items.get(position).getWorkDate();
            holder.dateView.setText(day.substring(day.length() - 2, day.length()));
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.rmbIcon.setVisibility(View.GONE);
            String day = items.get(position).getWorkDate();
            holder.dateView.setText(day.substring(day.length() - 2, day.length()));
            holder.dateView.setVisibility(View.VISIBLE);

            holder.rmbNewIcon.setVisibility(View.VISIBLE);
            Glide.with(context).load(items.get(position).getIsSalaryDate()).into(holder.rmbNewIcon);
        }

        // Flagged days get dark text on a round background. Today uses the theme colour and other
        // days use grey. The "today" test compares the year the date starts with, month and day.
        holder.dateView.setTypeface(null, Typeface.NORMAL);
        // mutate() below gives each cell its own copy of the round drawable. Without it, setColor
        // would recolour every other cell that shares the resource.
        if (items.get(position).isFlag() == true) {
            holder.dateView.setTextColor(Color.parseColor("#555d78"));
            // Calendar.MONTH is zero-based, hence the +1. Month and day are zero-padded to two
            // digits (3 becomes "03") to match the "MM-dd" tail of workDate.
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            String monthStr;
            if (month < 10) {
                monthStr = "0" + month;
            } else {
                monthStr = month + "";
            }

            String dayStr;
            if (day < 10) {
                dayStr = "0" + day;
            } else {
                dayStr = day + "";
            }

            // The month is read from characters length-5 to length-3 of workDate, which needs at
            // least five characters. The day is compared through the text already placed on
            // dateView.
            if (monthStr.equals(items.get(position).getWorkDate().substring(items.get(position).getWorkDate().length() - 5, items.get(position).getWorkDate().length() - 3)) &&
                    holder.dateView.getText().toString().equals(dayStr) && items.get(position).getWorkDate().startsWith(Calendar.getInstance().get(Calendar.YEAR) + "")) {
                holder.dateView.setTypeface(null, Typeface.NORMAL);
                holder.dateView.setBackgroundResource(R.drawable.calendar_tv_today_round_bg);
                GradientDrawable gd = (GradientDrawable) holder.dateView.getBackground().mutate();
                gd.setColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                holder.dateView.setBackgroundDrawable(gd);
                holder.dateView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));

            } else {
                holder.dateView.setBackgroundResource(R.drawable.calendar_tv_today_round_bg);
                GradientDrawable gd = (GradientDrawable) holder.dateView.getBackground().mutate();
                gd.setColor(context.getResources().getColor(R.color.gray_splitter_bg));
                holder.dateView.setBackgroundDrawable(gd);
                holder.dateView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            }
        } else {
            holder.dateView.setTextColor(Color.parseColor("#b3b3b3"));
            // Clears any round background left on a recycled cell by a flagged day.
            holder.dateView.setBackground(null);
            // Datetype 1 stays grey and 2 uses holidayColor. Any other value keeps the grey set
            // just above.
            if (items.get(position).getDatetype() == 1) { // normal day(workday)
                holder.dateView.setTextColor(Color.parseColor("#B3B3B3"));
            } else if (items.get(position).getDatetype() == 2) { // holiday;
                holder.dateView.setTextColor(Color.parseColor(holidayColor));
            }

            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            String monthStr;
            if (month < 10) {
                monthStr = "0" + month;
            } else {
                monthStr = month + "";
            }

            String dayStr;
            if (day < 10) {
                dayStr = "0" + day;
            } else {
                dayStr = day + "";
            }

            // Same today test as the flagged branch. An unflagged today gets bold theme-coloured
            // text and no background.
            if (monthStr.equals(items.get(position).getWorkDate().substring(items.get(position).getWorkDate().length() - 5, items.get(position).getWorkDate().length() - 3)) &&
                    holder.dateView.getText().toString().equals(dayStr) && items.get(position).getWorkDate().startsWith(Calendar.getInstance().get(Calendar.YEAR) + "")) {
                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                holder.dateView.setTypeface(typeface);
                holder.dateView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            }
        }

        // Weekday labels "六" and "日" (Saturday and Sunday) take the holiday colour; all others are
        // grey.
        if ("六".equals(holder.weekView.getText().toString()) || "日".equals(holder.weekView.getText().toString())) {
            holder.weekView.setTextColor(Color.parseColor(holidayColor));
        } else {
            holder.weekView.setTextColor(Color.parseColor("#B3B3B3"));
        }

        // The listener is rebound on every bind, so it captures the current position. A click
        // reports pageIndex and position, then sets frgHome.currentMonth from the adapter's
        // calendar with the pattern "yyyy-MM".
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listener.onDateClick(pageIndex, position);

                frgHome.currentMonth = DateUtils3.formatMillis(calendar.getTimeInMillis(), "yyyy-MM");

            }
        });

        // Runs on every bind and for every cell, copying the fragment's currentCalendar time into
        // its selectedCalendar.
        frgHome.selectedCalendar.setTimeInMillis(frgHome.currentCalendar.getTimeInMillis());

        return convertView;
    }

    /**
     * Receives cell clicks, given the pageIndex passed to the constructor and the clicked
     * position.
     */
    public interface DateClickListener {
        void onDateClick(int pageIndex, int position);
    }

    /**
     * Caches the cell's views so recycled cells skip findViewById.
     */
    class CalendarHolder {
        LinearLayout clickLayout;
        TextView weekView;
        TextView dateView;
        ImageView addIcon;
        ImageView minusIcon;
        ImageView rmbIcon;
        ImageView calendarIcon;
        ImageView birthdayIcon;
        ImageView rmbNewIcon;
    }

}
