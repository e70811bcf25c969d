/*
 * Builds a home-page section's calendar and workplace grids from a GetMyCalendarBean. The calendar
 * entries are split into weeks of seven, and the entry whose work date matches the selected date
 * is flagged. That entry's menus then fill the first grid. A click in either grid first records
 * the section id of the tag view's HomeFirstItem as the app's device code, then hands the chosen
 * menu to AtyGridView.inig together with currentDate, so the date bound last travels with every
 * click.
 */
package com.zentaria.iportal.manager;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.iportal.adapter.CalendarMessageAdapter;
import com.zentaria.iportal.adapter.MenuIconAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GetMyCalendarBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CalendarSectionView {
    private FragmentActivity activity;
    private MyGridView secondGrid;
    private MyGridView firstGrid;
    private HomeFirstItem firstItem;
    private HomeViewModel viewModel;
    /**
     * Empty until bindCalendar first runs and replaces it with the bean's default date; later
     * binds keep the earlier value, and both click handlers pass it on.
     */
    private String currentDate = "";
    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;
    public static String DEFAULT_COLOR = "#b3b3b3";
    private AtyGridView gridActivity;
    private int selectedWeek = 0;
    private ViewPager viewPager;
    public CalendarMessageAdapter calendarAdapter;
    public String selectedDate;

    public CalendarSectionView(FragmentActivity activity, HomeViewModel viewModel, HomeFirstItem firstItem, AtyGridView gridActivity) {
        this.activity = activity;
        this.firstItem = firstItem;
        this.gridActivity = gridActivity;
        this.viewModel = viewModel;
    }

    public void init(View tagView) {

    }

    /**
     * Fills the second grid with the list2 menus. A click resolves the tapped entry's menu id
     * through the offline database and opens the menu, at item position 0, only when a record is
     * found.
     */
    private void bindWorkPlace(View tagView, GetMyCalendarBean calendarBean) {
        AppLog.debug("homeWorkPlace + ApplyBtn");
        MenuIconAdapter secondGridAdapter = new MenuIconAdapter(activity, calendarBean.getList2());
        secondGrid.setAdapter(secondGridAdapter);
        secondGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The device code is set before the menu opens so the opened screen sees this
                // section's id; the tag must be a HomeFirstItem or the cast throws
                // ClassCastException.
                App.getInstance().setDeviceCode(((HomeFirstItem) tagView.getTag()).getSectionId());
                GridViewItemInfo item2Info = new OfflineDBHelper(activity).queryMenuGuideByMenuId(calendarBean.getList2().get(position).getMenuId());
                if (item2Info != null) {
                    gridActivity.inig(item2Info, activity, 0, currentDate);
                }
            }
        });
    }

    private void bindCalendar(final View tagView, final GetMyCalendarBean calendarBean, final HomeFirstItem firstItem) {//日历格局item
        // Groups entries into complete weeks: with 16 entries, entries 1–7 and 8–14 form two weeks
        // and the last two are never added, since a group is stored only when it reaches seven.
        List<List<GetMyCalendarBean.ListBeanX>> listAll = new ArrayList<>();//日历列表
        List<GetMyCalendarBean.ListBeanX> listBeanXES = new ArrayList<>();
        for (int i = 0; i < calendarBean.getList().size(); i++) {
            listBeanXES.add(calendarBean.getList().get(i));
            if (listBeanXES.size() == 7) {
                listAll.add(listBeanXES);
                listBeanXES = new ArrayList<>();//如果有7条数据，则有一周的数据
            }
        }
        // Row and column of the matching day. It stays at the first day of the first week when no
        // work date equals currentDate; if several days match, the last one wins, yet each match
        // is flagged.
        int[] position = new int[]{0, 0};
        for (int i = 0; i < listAll.size(); i++) {
            for (int j = 0; j < listAll.get(i).size(); j++) {
                // The default date is applied inside the loop, so it is only filled in when at
                // least one full week exists.
                if (TextUtils.isEmpty(currentDate)) {
                    currentDate = calendarBean.getDefaultDate();//current默认日期
                }
                if (currentDate.equals(listAll.get(i).get(j).getWorkDate())) {
                    position[0] = i;
                    position[1] = j;//获取当前日历A.日期；B.日期在listAll的下标
                    listAll.get(i).get(j).setFlag(true);
                }
            }
        }

        // Needs at least one full week, because listAll.get(position[0]) is read even when no day
        // matched.
        calendarAdapter = new CalendarMessageAdapter(activity, listAll.get(position[0]).get(position[1]).getList());//日历格子item
        calendarAdapter.setListener(new CalendarMessageAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(GridViewItemInfo info, int position) {
                App.getInstance().setDeviceCode(((HomeFirstItem) tagView.getTag()).getSectionId());
                // Unlike the workplace grid, the position within the day's menus is passed through
                // to inig.
                gridActivity.inig(info, activity, position, currentDate);
            }
        });

        // The column count is the day's menu count capped at four: 3 menus give 3 columns, and 6
        // menus give 4 columns over two rows.
        if (listAll.get(position[0]).get(position[1]).getList().size() <= 4)//格子不超过4个时，列数等于格子数
            firstGrid.setNumColumns(listAll.get(position[0]).get(position[1]).getList().size());
        else
            firstGrid.setNumColumns(4);

        firstGrid.setAdapter(calendarAdapter);
    }
}
