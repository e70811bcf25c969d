/*
 * Fills the home latest-news card. observe asks HomeViewModel to load notices under
 * "Notice-GetHomeNotice" and then binds each LiveData result. The first list goes into a
 * three-column picture grid. The second list goes into a MarqueeView paged three items at a time,
 * which setMarqueeRunning starts or stops once it has been found.
 */
package com.zentaria.iportal.manager;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.zentaria.iportal.adapter.HomeNoticeNewAdapter;
import com.zentaria.iportal.adapter.HomeNoticePicNewAdapter;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeNoticeNewItemResult;
import com.zentaria.iportal.bean.HomeNoticeNewResult;
import com.zentaria.iportal.marqueeview.MarqueeView;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class HomeNoticePicManager {
    private FragmentActivity activity;
    private HomeViewModel viewModel;
    private HomeFirstItem item;
    private AtyGridView gridView;

    public HomeNoticePicManager(FragmentActivity activity, HomeViewModel viewModel, HomeFirstItem item, AtyGridView gridView) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.item = item;
        this.gridView = gridView;
    }

    /**
     * Found during bindPictures; while null, setMarqueeRunning is a no-op.
     */
    private MarqueeView marquee;


    /**
     * @description 绑定首页最新动态
     */
    private void bindPictures(View view, HomeNoticeNewResult result) {

        GridView gridview = (MyGridView) view.findViewById(R.id.gridview);
        marquee = view.findViewById(R.id.mqv_main3);

        //=========================首页最新动态轮播=================================
        if (result.getList() != null && result.getList().size() > 0) {
            // An empty or null first list leaves the grid without a new adapter.
            gridview.setNumColumns(3);
            gridview.setAdapter(new HomeNoticePicNewAdapter(activity, result.getList()));
        }

        //=========================首页最新动态=================================
        if (result.getList2() != null && result.getList2().size() > 0) {
            // Pages of three with the remainder last: 7 items give pages of 3, 3 and 1, and 6 give
            // two full pages.
            List<List<HomeNoticeNewItemResult>> lists = new ArrayList<>();
            List<HomeNoticeNewItemResult> list = new ArrayList<>();
            for (int i = 0; i < result.getList2().size(); i++) {
                list.add(result.getList2().get(i));
                if (i < (result.getList2().size() - 1) && list.size() == 3) {
                    lists.add(list);
                    list = new ArrayList<>();
                } else if (i == result.getList2().size() - 1) {
                    lists.add(list);
                }
            }
            marquee.setAdapter(new HomeNoticeNewAdapter(activity, lists, gridView));
            marquee.startFlipping();
        }
    }

    public void observe(View view) {
        //=========================最新动态=================================
        viewModel.loadHomeNoticeNew(false, "Notice-GetHomeNotice");
        // The load is requested before observing; LiveData hands its latest value to a newly added
        // observer, so a result that lands first is still delivered.
        viewModel.getHomeNoticeNewLiveData().observe(activity, new Observer<HomeNoticeNewResult>() {
            @Override
            public void onChanged(@Nullable HomeNoticeNewResult result) {
                bindPictures(view, result);
            }
        });
    }

    public void setMarqueeRunning(boolean isRunning) {
        if (marquee != null) {
            if (isRunning) {
                marquee.startFlipping();
            } else {
                marquee.stopFlipping();
            }
        }
    }
}
