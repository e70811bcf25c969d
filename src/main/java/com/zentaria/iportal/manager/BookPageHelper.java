/*
 * Builds a page-flipping slideshow from a message group's items and places it in a container.
 * showBook first turns each item's icon into a bitmap. It then sizes the book from the window
 * width and the group's location and ratio strings, and attaches a BookLayout fed by a
 * BitmapPageAdapter and the progress indicator. Playback starts when any bitmap exists, and taps
 * on pages lead either to a web detail page or to a menu entry looked up in the offline database.
 * stopBook only works after showBook has created bookLayout.
 */
package com.zentaria.iportal.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.zentaria.iportal.adapter.BannerAdapter;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HappyMessageBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.DensityUtils2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.ProgressBarIndicator;
import com.zentaria.iportal.view.bookpage.BitmapPageAdapter;
import com.zentaria.iportal.view.bookpage.BookLayout;

import java.util.ArrayList;
import java.util.List;

public class BookPageHelper {

    private Activity activity;
    private AtyGridView gridView;
    private FrameLayout container;
    private HappyMessageBean.ListBeanX data;
    private BookLayout bookLayout;
    private ProgressBarIndicator indicator;
    private BannerAdapter adapter;
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * The items shown in the book, taken from data in the constructor; page positions from the
     * click listener index into this list.
     */
    private List<HappyMessageBean.ListBeanX.ListBean> list;
    private int pageWidth;
    private int pageHeight;

    public BookPageHelper(Activity activity, AtyGridView gridView, FrameLayout container, HappyMessageBean
            .ListBeanX data, ProgressBarIndicator indicator) {
        this.activity = activity;
        this.gridView = gridView;
        this.container = container;
        this.data = data;
        this.indicator = indicator;
        list = data.getList();
    }

    public void showBook() {
        // When showBook is called on the UI thread, runOnUiThread runs this loop at once. In that
        // case bitmaps holds one entry per item before the adapter is filled and before the empty
        // check below.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    Bitmap bitmap = AppUtils.getScreenImage(activity, list.get(i).getIcon());
                    bitmaps.add(bitmap);
                }
            }
        });

        DensityUtils2 utils2 = new DensityUtils2();
        int dp10 = utils2.dp2px(activity, 20);
        // Worked example: a 1080 px window at density 3 gives dp10 = 60 and heightW = 1020. With
        // locationW "0.9" and ratioWh "1.5", width = 918, pageWidth = 918 - 60 = 858 and
        // pageHeight = 858 / 1.5 = 572. The location and ratio strings must parse as floats, or
        // Float.valueOf throws.
        int heightW = AppUtils.getWindowWidth(activity) - dp10;
        float locationW = Float.valueOf(data.getLocationW());
        float locationH = Float.valueOf(data.getLocationH());
        int height = (int) (heightW * locationH);
        float ratioWh = Float.valueOf(data.getRatioWh());
        int subBtnHeight = 0;
        if (StringUtils2.isEmpty(data.getSubTitle())) {
            subBtnHeight = height * 2 / 3;
        }
        int width = (int) (heightW * locationW);
        pageWidth = width - utils2.dp2px(activity, 20);
        pageHeight = (int) (pageWidth / ratioWh);

        FrameLayout.LayoutParams params = null;

        // "1" makes the book fill the container, while "0" gives it the computed page size. Both
        // are centred horizontally by the gravity set next.
        if (data.getAnimationEntireRegion().equals("1")) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams
                    .MATCH_PARENT);
        } else if (data.getAnimationEntireRegion().equals("0")) {
            params = new FrameLayout.LayoutParams(pageWidth, pageHeight);
            Log.d("bookpage", "width==" + pageWidth + "height==" + pageHeight);
        }
        params.gravity = Gravity.CENTER_HORIZONTAL;
        bookLayout = new BookLayout(activity);
        // The book and the click handler below use the same list object, so a page position maps
        // to the item at that index.
        bookLayout.setMlist(list);
        final BitmapPageAdapter pageAdapter = new BitmapPageAdapter(activity, gridView);
        pageAdapter.addBitmaps(bitmaps);
        bookLayout.setPageAdapter(pageAdapter);
        bookLayout.setIndicators(indicator);
        // Playback only starts when at least one bitmap was added to the list.
        if (!ListUtils.isEmpty(bitmaps)) {
            bookLayout.startPlay();
        }
        container.addView(bookLayout, params);

        // The click listener is set in a runnable posted to the book's view, so it runs later on
        // the UI thread, after showBook has returned.
        bookLayout.post(new Runnable() {
            @Override
            public void run() {
                pageAdapter.setOnItemClickListener(new BitmapPageAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // linkType "0" opens the item's URL in the web view activity as a detail
                        // page, with section type "10" and the item's id as section id. linkType
                        // "1" looks up the menu id in the offline database and hands the result to
                        // the grid view's launcher. An empty type does nothing, and any other type
                        // only marks the view clickable.
                        HappyMessageBean.ListBeanX.ListBean listBean = list.get(position);
                        String linkType = listBean.getLinkType();
                        if (!StringUtils2.isEmpty(linkType)) {
                            view.setClickable(true);
                            if (linkType.equals("0")) {
                                Intent intent = new Intent(activity, AtyWebViewTBS.class);
                                GridViewItemInfo itemInfo = new GridViewItemInfo();
                                itemInfo.setFlag(1);
                                itemInfo.setMenuName("公告详情");
                                itemInfo.setWebURL(listBean.getUrl());
                                itemInfo.setSectionType("10");
                                itemInfo.setSectionId(listBean.getId());
                                intent.putExtra("itemInfo", itemInfo);
                                activity.startActivity(intent);
                            } else if (linkType.equals("1")) {
                                String menuId = listBean.getMenuId();
                                if (!StringUtils2.isEmpty(menuId)) {
                                    OfflineDBHelper offlineDBHelper = new OfflineDBHelper(activity);
                                    GridViewItemInfo itemInfo = offlineDBHelper.queryMenuGuideByMenuId(menuId);
                                    gridView.clickStartAty(itemInfo, activity, 0);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops the automatic page turning that showBook starts with startPlay.
     */
    protected void stopBook() {
        bookLayout.stopPlay();
    }
}
