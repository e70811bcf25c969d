/*
 * Renders one calendar cell per ListBeanX day for an Android list or grid. Each cell shows an
 * optional weekday label, the day number cut from the end of the work date, up to five icons
 * loaded with Glide from the item's string fields, and a colour scheme that marks today. Each
 * getView call inflates a new row and fills it from items. It also wires a click that reports
 * groupIndex and position to the OnDateClickListener, then writes the adapter's calendar month
 * into the fragment's currentMonth. Every getView call also copies the fragment's calendar time
 * into its calendar2, so drawing rows changes shared fragment state.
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
import com.zentaria.iportal.bean.GetMyCalendarBean.ListBeanX;
import com.zentaria.iportal.frg.FrgHomeWork;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarAdapter2 extends android.widget.BaseAdapter {
    /**
     * The constructor replaces this list with its argument, which may be null; getCount then
     * reports zero, so the list asks for no rows.
     */
    List<ListBeanX> items = new ArrayList<>();
    private Context context;
    private boolean showWeek;
    private int groupIndex;
    private OnDateClickListener listener;
    private String textColor;
    /**
     * Read only on click, where its time is formatted as yyyy-MM for the fragment's currentMonth.
     */
    private Calendar calendar;
    private FrgHomeWork frgHomeWork;

    public CalendarAdapter2(boolean showWeek, Context context, int groupIndex, List<ListBeanX> items, OnDateClickListener listener, String textColor, Calendar calendar, FrgHomeWork frgHomeWork)
    {
        this.context = context;
        this.showWeek=showWeek;
        this.groupIndex = groupIndex;
        this.items = items;
        this.listener=listener;
        this.textColor=textColor;
        this.calendar= calendar;
        this.frgHomeWork = frgHomeWork;
    }

    public List<ListBeanX> getItems() {
        return items;
    }

    public void setItems(List<ListBeanX> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check; the list asks only for positions below getCount, which is zero when
        // items is null.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {//具体填充数据
            // convertView is never reused, so every call inflates item_person_msg_page afresh. No
            // text, colour or background carries over from another row, and the holder in the tag
            // is always new.
            ViewHolder2 holder2 = new ViewHolder2();
            View view = View.inflate(context,R.layout.item_person_msg_page,null);
            holder2.layout = (LinearLayout)view.findViewById(R.id.ll_onclick);
            holder2.weekView = (TextView)view.findViewById(R.id.tv_week);
            holder2.dateView = (TextView)view.findViewById(R.id.tv_date);
            holder2.addIcon = (ImageView)view.findViewById(R.id.iv_add);
            holder2.minusIcon = (ImageView)view.findViewById(R.id.iv_minus);
            holder2.rmbIcon = (ImageView)view.findViewById(R.id.iv_rmb);
            holder2.calendarIcon = (ImageView)view.findViewById(R.id.iv_calendar);
            holder2.birthdayIcon = (ImageView)view.findViewById(R.id.iv_birthday);
            holder2.rmbNewIcon = (ImageView)view.findViewById(R.id.iv_rmb_new);
            view.setTag(holder2);


        // Only visibility depends on showWeek; the week text is still set below because the
        // weekend colouring reads it back from the view.
        if(showWeek)
        {
            holder2.weekView.setVisibility(View.VISIBLE);
        }else
        {
            holder2.weekView.setVisibility(View.GONE);
        }
        //填充上面的图标
        holder2.weekView.setText(items.get(position).getWeek());

            // Each icon field is passed to Glide as the image source. A null or empty value hides
            // the icon with INVISIBLE, which keeps its space so the row layout does not shift.
            if (items.get(position).getIsOvertime()!=null&&!items.get(position).getIsOvertime().isEmpty()) {
                Glide.with(context).load(items.get(position).getIsOvertime()).into(holder2.addIcon);
                holder2.addIcon.setVisibility(View.VISIBLE);
            }else{
                holder2.addIcon.setVisibility(View.INVISIBLE);
            }
            if (items.get(position).getIsException()!=null&&!items.get(position).getIsException().isEmpty()) {
                Glide.with(context).load(items.get(position).getIsException()).into(holder2.minusIcon);
                holder2.minusIcon.setVisibility(View.VISIBLE);
            }else{
                holder2.minusIcon.setVisibility(View.INVISIBLE);
            }
            // The memo field also hides its icon when its value is "0", unlike the other icon
            // fields.
            if (items.get(position).getIsMemo()!=null&&!items.get(position).getIsMemo().isEmpty()&&!items.get(position).getIsMemo().equals("0")) {
                Glide.with(context).load(items.get(position).getIsMemo()).into(holder2.calendarIcon);
                holder2.calendarIcon.setVisibility(View.VISIBLE);
            }else{
                holder2.calendarIcon.setVisibility(View.INVISIBLE);
            }
            if (items.get(position).getIsBirthday()!=null&&!items.get(position).getIsBirthday().isEmpty()) {
                Glide.with(context).load(items.get(position).getIsBirthday()).into(holder2.birthdayIcon);
                holder2.birthdayIcon.setVisibility(View.VISIBLE);
            }else{
                holder2.birthdayIcon.setVisibility(View.INVISIBLE);
            }
            AppLog.debugWithTag("list======", items.get(position).toString());
            // Both branches hide rmbIcon. rmbNewIcon is shown and loaded only when a salary-date
            // value is present, and hidden otherwise.
            if (items.get(position).getIsSalaryDate()!=null&&!items.get(position).getIsSalaryDate().isEmpty()) {
                    holder2.rmbIcon.setVisibility(View.GONE);

                String date = items.get(position).getWorkDate();
                // The day text is the last two characters of the work date, so a date ending in
                // -05-07 shows 07. A null date, or one shorter than two characters, throws here.
                String us_date =date.substring(date.length()-2,date.length());
                holder2.dateView.setText(us_date);
                holder2.dateView.setVisibility(View.VISIBLE);
                holder2.rmbNewIcon.setVisibility(View.VISIBLE);
                Glide.with(context).load(items.get(position).getIsSalaryDate()).into(holder2.rmbNewIcon);

            } else {
                holder2.rmbIcon.setVisibility(View.GONE);
                holder2.rmbNewIcon.setVisibility(View.GONE);
                String date = items.get(position).getWorkDate();
                String us_date =date.substring(date.length()-2,date.length());
                holder2.dateView.setText(us_date);
                holder2.dateView.setVisibility(View.VISIBLE);
            }

            //日期
            holder2.dateView.setTypeface(null, Typeface.NORMAL);
            // Flagged days get a rounded background: the theme colour for today and
            // gray_splitter_bg otherwise, both with white text. The grey text colour set first is
            // overwritten in both branches.
            if(items.get(position).isFlag()){
                holder2.dateView.setTextColor(Color.parseColor("#555d78"));
                Calendar now = Calendar.getInstance();
                int month = now.get(Calendar.MONTH) + 1; //获得月份
                int day = now.get(Calendar.DATE);
                String month_today;

                // Month and day are zero-padded to two characters so they can be compared as
                // strings with the work date: month 5 gives 05 and day 7 gives 07.
                if (month < 10) {
                    month_today = "0" + month;
                }else{
                    month_today = month + "";
                }

                String day_today;

                if (day < 10) {
                    day_today = "0" + day;

                }else{
                    day_today = day + "";
                }

                String date = items.get(position).getWorkDate();
                // Characters five to three from the end are the month: "...-05-07" gives "05".
                // This needs at least five characters. The year the date starts with is compared
                // too, so the same month and day in another year does not count as today.
                String work_month =date.substring(date.length()-5,date.length()-3);

                // Today needs three matches: the padded month against the work date's month, the
                // shown day text against the padded day, and the work date starting with the
                // current year's digits.
                if (month_today.equals(work_month) && holder2.dateView.getText().toString().equals(day_today) && date.startsWith(now.get(Calendar.YEAR) + "")) {
                    holder2.dateView.setTypeface(null, Typeface.NORMAL);
                    holder2.dateView.setBackgroundResource(R.drawable.calendar_tv_today_round_bg);
                    // mutate() gives this view its own drawable state, so setting its colour does
                    // not recolour other cells that use the same background resource.
                    GradientDrawable mGroupDrawable = (GradientDrawable)holder2.dateView.getBackground().mutate();
                    mGroupDrawable.setColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    holder2.dateView.setBackgroundDrawable(mGroupDrawable);
                    holder2.dateView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                }else{
                    holder2.dateView.setBackgroundResource(R.drawable.calendar_tv_today_round_bg);
                    GradientDrawable mGroupDrawable = (GradientDrawable)holder2.dateView.getBackground().mutate();
                    mGroupDrawable.setColor(context.getResources().getColor(R.color.gray_splitter_bg));
                    holder2.dateView.setBackgroundDrawable(mGroupDrawable);
                    holder2.dateView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                }
            }else{
                // Unflagged days have no background. datetype 1 keeps the grey, datetype 2 uses
                // textColor, and any other datetype keeps the grey set first.
                holder2.dateView.setTextColor(Color.parseColor("#b3b3b3"));
                holder2.dateView.setBackground(null);
                if (items.get(position).getDatetype()==1) {
                    holder2.dateView.setTextColor(Color.parseColor("#B3B3B3"));
                }else if (items.get(position).getDatetype()==2) {
                    // textColor must be a string that Color.parseColor accepts, such as #RRGGBB;
                    // otherwise parseColor throws IllegalArgumentException, here and in the
                    // weekend colouring below.
                    holder2.dateView.setTextColor(Color.parseColor(textColor));
                }

                Calendar now = Calendar.getInstance();
                int month = now.get(Calendar.MONTH) + 1; //获得月份
                int day = now.get(Calendar.DATE);
                String month_today;

                if (month < 10) {
                    month_today = "0" + month;
                }else{
                    month_today = month + "";
                }
                String day_today;
                if (day < 10) {
                    day_today = "0" + day;
                }else{
                    day_today = day + "";
                }

                String date = items.get(position).getWorkDate();
                String work_month =date.substring(date.length()-5,date.length()-3);

                // For unflagged days, today is marked only by bold text in the theme colour, with
                // no background.
                if (month_today.equals(work_month) && holder2.dateView.getText().toString().equals(day_today) && date.startsWith(now.get(Calendar.YEAR) + "")) {
                    Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                    holder2.dateView.setTypeface(typeface);
                    holder2.dateView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                }
            }

            //周六和周日使用指定的文本颜色
            if ("六".equals(holder2.weekView.getText().toString())||"日".equals(holder2.weekView.getText().toString())) {
                // The check reads the text already set on weekView, so it works whether or not the
                // label is visible.
                holder2.weekView.setTextColor(Color.parseColor(textColor));
            }else{
                holder2.weekView.setTextColor(Color.parseColor("#B3B3B3"));
            }

        // listener and frgHomeWork must be non-null when a cell is clicked. The listener is
        // notified before currentMonth is updated, so a listener reading currentMonth still sees
        // the earlier value.
        holder2.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDateClick(groupIndex, position);
                    // currentMonth comes from the adapter's own calendar, not from the clicked
                    // item's work date.
                    frgHomeWork.currentMonth= DateUtils3.formatDateWithPattern(calendar.getTimeInMillis(),"yyyy-MM");
                }
            });
        // Runs for every row drawn, resetting calendar2 to the fragment's calendar time each time.
        // frgHomeWork must be non-null even if no cell is ever clicked.
        frgHomeWork.calendar2.setTimeInMillis(frgHomeWork.calendar.getTimeInMillis());
        return view;
    }


    /**
     *  日期界面适配器的ViewHolder
     */


    class ViewHolder2 {
        public TextView weekView;
        public TextView dateView;
        ImageView addIcon;
        ImageView minusIcon;
        ImageView rmbIcon;
        ImageView calendarIcon;
        ImageView birthdayIcon;
        ImageView rmbNewIcon;
        LinearLayout layout;
    }

    /**
     * Receives the groupIndex fixed at construction together with the clicked position, so one
     * listener can serve several adapters.
     */
    public interface OnDateClickListener {
        public void onDateClick(int groupIndex, int position);
    }
}
