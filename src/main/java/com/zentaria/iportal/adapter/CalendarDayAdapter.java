/*
 * Binds day cells for a calendar. Each cell shows the weekday, a two-digit day taken from the
 * item's work date, and optional marker icons for overtime, exception, memo, birthday and salary
 * day. Text colour and a rounded background depend on the item's flag, its date type, and whether
 * its date is today on the device clock. Date type 2 uses a highlight colour picked in the
 * constructor from colours held by two home fragments. Tapping a cell passes the adapter's section
 * id and the cell position to the listener.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.frg.FrgHome;
import com.zentaria.iportal.frg.FrgHomeWork;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDayAdapter extends BaseAdapter {

    /**
     * setItems and setData replace this list without calling notifyDataSetChanged, so the caller
     * must refresh the view afterwards.
     */
    List<GetMyCalendarBean.ListBeanX> items = new ArrayList<>();
    /**
     * This field is static, so every instance shares it. A constructor that finds both fragment
     * colours equal to the default grey leaves whatever value an earlier instance set.
     */
    private static String highlightColor;
    private Context context;
    private OnDayClickListener listener;
    private int sectionId;

    public CalendarDayAdapter(Context context, int sectionId, List<GetMyCalendarBean.ListBeanX> items, OnDayClickListener listener) {
        this.context = context;
        this.sectionId = sectionId;
        this.items = items;
        this.listener = listener;
        // Use the first of the two fragment colors that differs from the default grey
        if (!TextUtils.equals(FrgHomeWork.datetypeColor, "#b3b3b3")) {
            highlightColor = FrgHomeWork.datetypeColor;
        } else if (!TextUtils.equals(FrgHome.DEFAULT_COLOR, "#b3b3b3")) {
            highlightColor = FrgHome.DEFAULT_COLOR;
        }
    }

    /** The same adapter with the day listener under the name the home tab's calendar uses. */
    public CalendarDayAdapter(Context context, int sectionId, List<GetMyCalendarBean.ListBeanX> items, final OnDaySelectListener listener) {
        // Wraps the select listener in a click listener so both interfaces share one click path. A
        // null listener stays null, and taps are then ignored.
        this(context, sectionId, items, listener == null ? null : new OnDayClickListener() {
            @Override
            public void onDayClick(int sectionId, int position) {
                listener.onDaySelected(sectionId, position);
            }
        });
    }

    public List<GetMyCalendarBean.ListBeanX> getItems() {
        return this.items;
    }

    public void setData(List<GetMyCalendarBean.ListBeanX> items) {
        setItems(items);
    }

    public void setItems(List<GetMyCalendarBean.ListBeanX> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        final ViewHolder2 holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder2();
            view = View.inflate(context, R.layout.item_person_msg_page, null);
            holder.clickArea = (LinearLayout) view.findViewById(R.id.ll_onclick);
            holder.weekView = (TextView) view.findViewById(R.id.tv_week);
            holder.dateView = (TextView) view.findViewById(R.id.tv_date);
            holder.addIcon = (ImageView) view.findViewById(R.id.iv_add);
            holder.minusIcon = (ImageView) view.findViewById(R.id.iv_minus);
            holder.rmbIcon = (ImageView) view.findViewById(R.id.iv_rmb);
            holder.calendarIcon = (ImageView) view.findViewById(R.id.iv_calendar);
            holder.birthdayIcon = (ImageView) view.findViewById(R.id.iv_birthday);
            holder.rmbNewIcon = (ImageView) view.findViewById(R.id.iv_rmb_new);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CalendarDayAdapter.ViewHolder2) convertView.getTag();
        }
        holder.weekView.setText(items.get(position).getWeek());
        // Reset to normal because a recycled cell may still be bold from showing today in an
        // earlier bind.
        holder.dateView.setTypeface(null, Typeface.NORMAL);
        if (items.get(position).getIsOvertime() == null || items.get(position).getIsOvertime().isEmpty()) {
            // INVISIBLE rather than GONE keeps the icon's space, so cells without a marker keep
            // the same layout as cells with one. Each marker value is passed straight to Glide as
            // the image source.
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
        if (items.get(position).getIsSalaryDate() == null || items.get(position).getIsSalaryDate().isEmpty()) {
            // Without a salary marker, both salary icons are removed from the layout. With one,
            // only rmbNewIcon is shown and loaded; rmbIcon is hidden in both branches.
            holder.rmbIcon.setVisibility(View.GONE);
            holder.rmbNewIcon.setVisibility(View.GONE);
            String my_date = items.get(position).getWorkDate();
            // The day label is the last two characters of the work date, so a value ending in
            // "-07" shows "07". This label is later compared with today's zero-padded day.
            holder.dateView.setText(my_date.substring(my_date.length() - 2, my_date.length()));
            holder.dateView.setVisibility(View.VISIBLE);
        } else {
            holder.rmbIcon.setVisibility(View.GONE);
            String my_date = items.get(position).getWorkDate();
            holder.dateView.setText(my_date.substring(my_date.length() - 2, my_date.length()));
            holder.dateView.setVisibility(View.VISIBLE);
            holder.rmbNewIcon.setVisibility(View.VISIBLE);
            Glide.with(context).load(items.get(position).getIsSalaryDate()).into(holder.rmbNewIcon);
        }
        if (items.get(position).isFlag()) {
            // For flagged cells, date type 2 colours the weekday with the highlight colour,
            // falling back to "#555d78" when that colour is empty. Other types use "#555d78"
            // directly.
            if (2 == items.get(position).getDatetype()) {
                holder.weekView.setTextColor(Color.parseColor("".equals(highlightColor) ? "#555d78" : highlightColor));
            } else {
                holder.weekView.setTextColor(Color.parseColor("#555d78"));
            }
            holder.dateView.setTextColor(Color.parseColor("#555d78"));
            // Builds today's month and day as two-digit strings to match the work date's text
            // form; for example, month 3 becomes "03" and day 12 stays "12".
            int month = java.util.Calendar.getInstance().get(Calendar.MONTH) + 1;
            int day = java.util.Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            String today_year = "";
            String today_day = "";

            if (month < 10) {
                today_year = "0" + month;
            } else {
                today_year = "" + month;
            }
            if (day < 10) {
                today_day = "0" + day;
            } else {
                today_day = "" + day;
            }
            String my_date = items.get(position).getWorkDate();
            // A cell is today only when three things match: the two characters five to three from
            // the end of the work date equal the month, the shown day label equals today's day,
            // and the work date starts with the current year.
            if (today_year.equals(my_date.substring(my_date.length() - 5, my_date.length() - 3)) &&
                    holder.dateView.getText().toString().equals(today_day) && my_date.startsWith(java.util.Calendar.getInstance().get(Calendar.YEAR) + "")) {
                holder.dateView.setTypeface(null, Typeface.NORMAL);
                holder.dateView.setBackgroundResource(R.drawable.calendar_tv_today_round_bg);
                // mutate() gives this cell its own copy of the round drawable, so recolouring it
                // does not tint the same background in other cells.
                GradientDrawable drawable = (GradientDrawable) holder.dateView.getBackground().mutate();
                drawable.setColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                holder.dateView.setBackgroundDrawable(drawable);
                holder.dateView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            } else {
                // For flagged cells that are not today, the colours set here for the date text are
                // overwritten with white below, so only the weekday keeps them. The date sits on a
                // grey rounded background.
                if (items.get(position).getDatetype() == 1) {
                    holder.weekView.setTextColor(Color.parseColor("#b3b3b3"));
                    holder.dateView.setTextColor(Color.parseColor("#b3b3b3"));
                } else if (items.get(position).getDatetype() == 2) {
                    holder.weekView.setTextColor(Color.parseColor("".equals(highlightColor) ? "#b3b3b3" : highlightColor));
                    holder.dateView.setTextColor(Color.parseColor("".equals(highlightColor) ? "#b3b3b3" : highlightColor));
                }
                holder.dateView.setBackgroundResource(R.drawable.calendar_tv_today_round_bg);
                GradientDrawable drawable = (GradientDrawable) holder.dateView.getBackground().mutate();
                drawable.setColor(context.getResources().getColor(R.color.gray_splitter_bg));
                holder.dateView.setBackgroundDrawable(drawable);
                holder.dateView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            }
        } else {
            // Unflagged cells start grey with no background, which also clears a rounded
            // background a recycled cell may still carry. Date type 2 then switches both texts to
            // the highlight colour.
            holder.weekView.setTextColor(Color.parseColor("#b3b3b3"));
            holder.dateView.setTextColor(Color.parseColor("#b3b3b3"));
            holder.dateView.setBackground(null);
            if (items.get(position).getDatetype() == 1) {
                holder.weekView.setTextColor(Color.parseColor("#b3b3b3"));
                holder.dateView.setTextColor(Color.parseColor("#b3b3b3"));
            } else if (items.get(position).getDatetype() == 2) {
                holder.weekView.setTextColor(Color.parseColor("".equals(highlightColor) ? "#b3b3b3" : highlightColor));
                holder.dateView.setTextColor(Color.parseColor("".equals(highlightColor) ? "#b3b3b3" : highlightColor));
            }
            int month = java.util.Calendar.getInstance().get(Calendar.MONTH) + 1;
            int day = java.util.Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            String today_year = "";
            String today_day = "";
            //当查询当前月，并且今天
            if (month < 10) {
                today_year = "0" + month;
            } else {
                today_year = "" + month;
            }
            if (day < 10) {
                today_day = "0" + day;
            } else {
                today_day = "" + day;
            }
            String my_date = items.get(position).getWorkDate();
            // The empty branch leaves non-today cells as styled above. Only today's cell gets bold
            // text in the theme colour, with no background.
            if (!today_year.equals(my_date.substring(my_date.length() - 5, my_date.length() - 3)) ||
                    !holder.dateView.getText().toString().equals(today_day) || !my_date.startsWith(java.util.Calendar.getInstance().get(Calendar.YEAR) + "")) {
            } else {
                Typeface tf = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                holder.dateView.setTypeface(tf);//设置字体
                holder.dateView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            }
        }
        // The listener is set again on every bind so the captured position matches the cell's
        // current item.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDayClick(sectionId, position);
                }
            }

        });
        return view;
    }


    /**
     * Receives the section id given to the constructor and the tapped cell's position.
     */
    public static interface OnDayClickListener {

        void onDayClick(int sectionId, int position);
    }

    /** Week index (the adapter's section id) and day position of the tapped day. */
    public interface OnDaySelectListener {

        void onDaySelected(int weekIndex, int dayIndex);
    }

    /**
     * Caches the views found at inflation so recycled cells skip the lookups.
     */
    class ViewHolder2 {
        TextView weekView, dateView;
        LinearLayout clickArea;
        ImageView addIcon, minusIcon, rmbIcon, calendarIcon, birthdayIcon, rmbNewIcon;

    }
}
