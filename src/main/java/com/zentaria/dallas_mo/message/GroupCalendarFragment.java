/*
 * Month calendar of one conversation's chat history. Each day of the shown month becomes a cell in
 * a seven-column grid, and days on which stored messages exist are highlighted and clickable.
 * refreshCalendar builds the day list for currentMonth and matches it against message dates from
 * ChatDao. fillCalendarGrid then pads the list with blank cells so weeks start on Monday and the
 * grid ends on a full row. The previous and next buttons move currentMonth and rebuild the grid,
 * and tapping a highlighted day stores it in the static selectedDate before opening the chat for
 * the same ChatUser.
 */
package com.zentaria.dallas_mo.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.bean.GroupCalendarBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class GroupCalendarFragment extends DallasFragment implements View.OnClickListener {

    private Activity activity;
    private Context context;
    private Button backButton;
    private TextView titleView;
    private RecyclerView calendarRecycler;
    /**
     * Padded grid cells; the adapter holds this same list, which fillCalendarGrid clears and
     * refills on each month change.
     */
    private List<GroupCalendarBean.CalendarBean> calendarDays = new ArrayList<>();
    private GroupCalendarBean calendarBean;
    private CalendarAdapter calendarAdapter;
    private ProgressDialog progressDialog;
    private String roomName = "";
    private String roomId = "";
    private TextView nextButton;
    private TextView prevButton;
    private TextView timeView;
    /**
     * Scratch calendar reused by refreshCalendar to compute each day's date.
     */
    Calendar calendar = Calendar.getInstance();
    private ChatUser chatUser;
    private List<ChatMessage> chatMessages = null;
    private List<String> workDates;

    /**
     * Lets the day-click listeners inside the inner adapter pass this fragment to ChatLauncher.
     */
    private GroupCalendarFragment self;
    /**
     * Month shown; it starts at the current date and is replaced by the previous and next buttons.
     */
    private Calendar currentMonth = Calendar.getInstance();
    /**
     * Static, so the chosen "yyyy/MM/dd" day outlives this fragment; it is written just before the
     * chat screen opens.
     */
    public static String selectedDate = "0";

    /**
     * Rebuilds the month as one bean per day in "yyyy/MM/dd" form, each marked clickable ("1") or
     * not ("0") by the dates of this chat's stored messages, then hands the list to
     * fillCalendarGrid. The messages are read from ChatDao on the calling thread every time the
     * month changes.
     */
    private void refreshCalendar() {
        timeView.setText(DateUtils2.formatMillis(currentMonth.getTimeInMillis(), "yyyy/MM"));
        int days = getDaysInMonth();

        GroupCalendarBean calendarBean = new GroupCalendarBean();
        List<GroupCalendarBean.CalendarBean> calendarBeans = new ArrayList<>();
        calendar.setTimeInMillis(currentMonth.getTimeInMillis());
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");
        final Date date = calendar.getTime();
        for (int i = 1; i <= days; i++) {
            // Each pass restarts from the month's base date and sets only the day of month, so
            // every bean stays in the same month for days 1 to the count from getDaysInMonth.
            calendar.setTime(date);
            calendar.set(Calendar.DAY_OF_MONTH, i);
            Date time = calendar.getTime();
            GroupCalendarBean.CalendarBean msLastChatBean = new GroupCalendarBean.CalendarBean();
            msLastChatBean.setWorkDate(format1.format(time));
            calendarBeans.add(msLastChatBean);
        }
        calendarBean.setList(calendarBeans);
        calendarBean.setIsOK("1");
        this.calendarBean = calendarBean;
        if (calendarBean.getIsOK().equals("1") && calendarBean.getList() != null && calendarBean.getList().size() > 0) {
            chatMessages = ChatDao.getMessagesForUser(chatUser);
            workDates = new ArrayList<>();
            for (int i = 0; i < chatMessages.size(); i++) {
                // A message time in "yyyy-MM-dd HH:mm" form is cut at the first space and its
                // dashes become slashes, giving the same form as the day beans; repeated dates are
                // added once.
                String s = chatMessages.get(i).getDatetime().split(" ")[0].replaceAll("-", "/");
                if (!workDates.contains(s))
                    workDates.add(s);
            }
            // 有聊天记录的日期可以点击
            for (int i = 0; i < this.calendarBean.getList().size(); i++) {
                // Every day starts as "0" and switches to "1" when any message date equals its
                // date string exactly.
                this.calendarBean.getList().get(i).setIsClick("0");
                for (int j = 0; j < workDates.size(); j++) {
                    if (this.calendarBean.getList().get(i).getWorkDate().equals(workDates.get(j))) {
                        this.calendarBean.getList().get(i).setIsClick("1");
                    }
                }
            }

            fillCalendarGrid(this.calendarBean.getList());
        }
    }

    /**
     * Takes the month's first day from the first element, pads the front with blank cells so weeks
     * begin on Monday, and pads the back so the count is a multiple of 7. It then gives the list
     * to the adapter; a ParseException leaves the grid as it was.
     */
    private void fillCalendarGrid(List<GroupCalendarBean.CalendarBean> days) {
        String match = days.get(0).getWorkDate();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = format.parse(match.replace("/", ""));
            calendar.setTime(date);
            // Calendar numbers Sunday 1 through Saturday 7, so subtracting 2 gives the blanks
            // before a Monday-first week (Monday 0, Wednesday 2), and Sunday is mapped to 6
            // separately.
            int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

            // Add empty date objects to fill the first week
            if (firstDayOfWeek == 1) {
                firstDayOfWeek = 6;
            } else {
                firstDayOfWeek = firstDayOfWeek - 2;
            }
            // Cleared rather than replaced, so the adapter keeps working on the same instance.
            if (calendarDays == null) {
                calendarDays = new ArrayList<>();
            } else {
                calendarDays.clear();
            }
            for (int i = 0; i < firstDayOfWeek; i++) {
                GroupCalendarBean.CalendarBean calendarBean = new GroupCalendarBean.CalendarBean();
                calendarBean.isDay = false;
                calendarDays.add(calendarBean);
            }

            // Add the actual dates for the month
            calendarDays.addAll(days);
            // A 31-day month starting on Wednesday has 2 blanks plus 31 days, which makes 33
            // cells; 33 % 7 = 5, so 2 more blanks make 35. A size already divisible by 7 gives 7,
            // which is reset to 0.
            int count = 7 - calendarDays.size() % 7;
            if (count == 7) {
                count = 0;
            }
            // Add empty dates to fill the last week
            for (int i = 0; i < count; i++) {
                GroupCalendarBean.CalendarBean calendarBean = new GroupCalendarBean.CalendarBean();
                calendarBean.isDay = false;
                calendarDays.add(calendarBean);
            }

            // Update the adapter with the filled days
            calendarAdapter.setDays(calendarDays);
            calendarAdapter.notifyDataSetChanged();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the last day of currentMonth on a copy: from the 1st, rolling DATE back one wraps to
     * the month's last day without changing the month, e.g. 30 for a 30-day month.
     */
    public int getDaysInMonth() {
        Calendar calendar = (Calendar) currentMonth.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    @Override
    public void onViewCreated(@Nullable Bundle savedInstanceState, @NonNull View view) {
        activity = getActivity();
        self = this;
        context = getContext();
        backButton = findView(R.id.btn_back);
        backButton.setOnClickListener(this);
        titleView = findView(R.id.title);
        prevButton = findView(R.id.tx_last);
        timeView = findView(R.id.tv_time);
        nextButton = findView(R.id.tx_next);
        titleView.setText(getResources().getString(R.string.search_chat_history));
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        calendarRecycler = findView(R.id.recycler_view);
        roomId = getArguments().getString("roomId");
        roomName = getArguments().getString("roomName");
        chatUser = getArguments().getParcelable("ChatUser");

        progressDialog = new ProgressDialog(context);
        // Seven columns, one per weekday, matching the padding in fillCalendarGrid.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        calendarRecycler.setLayoutManager(gridLayoutManager);
        // Built on calendarDays while it is still empty; the grid stays blank until
        // refreshCalendar fills the list and notifies the adapter.
        calendarAdapter = new CalendarAdapter(calendarDays);
        calendarRecycler.setAdapter(calendarAdapter);
        refreshCalendar();
    }

    @Override
    public Object getLayoutId() {
        return R.layout.fragment_group_calendar;
    }

    @Override
    public void onClick(View v) {
        int i1 = v.getId();
        if (i1 == R.id.btn_back) {
            closeFragment();
        }
        else if (i1 == R.id.tx_last) {
            // DateUtils2 returns the shifted calendar, which replaces currentMonth before the grid
            // is rebuilt.
            this.currentMonth = DateUtils2.shiftCalendarBackward(this.currentMonth);
            Log.d("werwr","----:"+currentMonth.getTime());
            refreshCalendar();

        } else if (i1 == R.id.tx_next) {
            this.currentMonth = DateUtils2.shiftCalendarForward(this.currentMonth);
            Log.d("werwr","----:"+currentMonth.getTime());
            refreshCalendar();
        }
    }


    class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayViewHolder> {
        private List<GroupCalendarBean.CalendarBean> days;

        public CalendarAdapter(List<GroupCalendarBean.CalendarBean> days) {
            this.days = days;
        }

        @Override
        public CalendarAdapter.DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_group_calendar, parent, false);
            return new CalendarAdapter.DayViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CalendarAdapter.DayViewHolder holder, int position) {
            final GroupCalendarBean.CalendarBean day = days.get(position);

            // Blank padding cells have isDay false and show no text.
            if (day.isDay) {
                String[] day2 = day.getWorkDate().split("/");
                // Shows the day part of "yyyy/MM/dd", e.g. "05" for the fifth.
                String s = day2[day2.length - 1];
                holder.dayText.setText(s);
                holder.dayText.setBackgroundResource(R.color.transparent_core);
                // Only days with messages get the theme color and a click handler; other days get
                // the plain calendar color.
                if ("1".equals(day.getIsClick())) {
                    holder.dayText.setTextColor(getResources().getColor(R.color.theme_core));
                    holder.dayLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("matcher=======" + day.getWorkDate());
                            selectedDate = day.getWorkDate();
                            ChatLauncher.openChatFragment(self, chatUser, null);

                        }
                    });
                } else {
                    holder.dayText.setTextColor(getResources().getColor(R.color.calendar_tv_color_mo));
                    // Listeners are cleared in both other branches because holders are recycled,
                    // and a plain or blank cell would otherwise keep an earlier day's click
                    // handler.
                    holder.dayLayout.setOnClickListener(null);
                }
            } else {
                holder.dayText.setText("");
                holder.dayLayout.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return days.size();
        }

        public void setDays(List<GroupCalendarBean.CalendarBean> days) {
            this.days = days;
        }

        class DayViewHolder extends RecyclerView.ViewHolder {
            LinearLayout dayLayout;
            TextView dayText;

            public DayViewHolder(View itemView) {
                super(itemView);
                dayText = itemView.findViewById(R.id.tv_name);
                dayLayout = itemView.findViewById(R.id.ly_parent);
            }
        }
    }

}
