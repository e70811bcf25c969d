/*
 * Drives the notice home card: it observes HomeViewModel's notice LiveData and hides the card when
 * the notice has no items. Otherwise it loads the notice icon, wires the right-hand jump button
 * and fills a flipping MarqueeView. Jumps either go through gridView to a native menu looked up in
 * OfflineDBHelper, or open AtyWebViewTBS with a GridViewItemInfo carrying the URL and flag 1.
 * setMarqueeRunning controls the marquee captured by the latest bind.
 */
package com.zentaria.iportal.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.zentaria.iportal.adapter.NoticeMarqueeAdapter;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeNotice61Result;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.marqueeview.MarqueeView;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportalandroid.R;

public class HomeNotice61Manager {
    private FragmentActivity activity;
    private HomeViewModel viewModel;
    private HomeFirstItem item;
    private AtyGridView gridView;

    public HomeNotice61Manager(FragmentActivity activity, HomeViewModel viewModel, HomeFirstItem item, AtyGridView gridView) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.item = item;
        this.gridView = gridView;
    }

    /**
     * Reassigned on every bind, so these point at the views of the most recently bound card.
     */
    private MarqueeView marquee;
    private ImageView icon;
    private ImageView rightIcon;

    private void bindNotice(View view, HomeNotice61Result notice) {
        TextView tv_msg_count = view.findViewById(R.id.tv_msg_count);
        icon = view.findViewById(R.id.img_icon);
        marquee = view.findViewById(R.id.mqv_main3);
        rightIcon = view.findViewById(R.id.img_right);
        Group groups = view.findViewById(R.id.groups);

        //通知图标
        ImageLoader2.getInstance().load(activity, notice.getTitleMsg(), icon);

        //跳转按钮的监听
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both link type and target must be non-empty. Only the exact values "Native" and
                // "Web" act; any other type makes the button a no-op.
                if (!TextUtils.isEmpty(notice.getLinkType()) && !TextUtils.isEmpty(notice.getLinkTo())) {
                    if (TextUtils.equals(notice.getLinkType(), "Native")) {
                        // For "Native", linkTo is a menu id resolved against the local offline
                        // menu table before the grid view starts the matching screen.
                        final OfflineDBHelper tb = new OfflineDBHelper(activity);
                        GridViewItemInfo itemInfo = tb.queryMenuGuideByMenuId(notice.getLinkTo());
                        gridView.clickStartAty(itemInfo, activity, 0);
                    } else if (TextUtils.equals(notice.getLinkType(), "Web")) {
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        Intent intent = new Intent(activity, AtyWebViewTBS.class);
                        itemInfo.setWebURL(notice.getLinkTo());
                        itemInfo.setFlag(1);
                        intent.putExtra("itemInfo", itemInfo);
                        activity.startActivity(intent);
                    }
                }
            }
        });

        //具体内容
        if (notice.getList() != null && notice.getList().size() > 0) {
            marquee.setAdapter(new NoticeMarqueeAdapter(notice.getList(), gridView));
            marquee.startFlipping();
            marquee.setOnItemClickListener(new MarqueeView.MarqueeItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // position indexes notice.getList(), the same list given to the adapter; items
                    // with an empty linkTo ignore the click.
                    if (!TextUtils.isEmpty(((HomeNotice61Result.ListBean) notice.getList().get(position)).getLinkTo())) {
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        Intent intent = new Intent(activity, AtyWebViewTBS.class);
                        itemInfo.setWebURL(((HomeNotice61Result.ListBean) notice.getList().get(position)).getLinkTo());
                        itemInfo.setFlag(1);
                        intent.putExtra("itemInfo", itemInfo);
                        activity.startActivity(intent);
                    }
                }

            });
        }
    }

    public void observe(View view) {
        //=========================通知信息轮播=================================
        if (viewModel.getNotice61LiveData().hasObservers()) {
            // removeObservers drops every observer owned by this activity, so repeated observe
            // calls do not stack duplicate observers that would each rebind the card.
            viewModel.getNotice61LiveData().removeObservers(activity);
        }
        viewModel.getNotice61LiveData().observe(activity, new Observer<HomeNotice61Result>() {
            @Override
            public void onChanged(@Nullable HomeNotice61Result result) {
                if (result.getList() != null && result.getList().size() > 0) {
                    view.setVisibility(View.VISIBLE);
                    bindNotice(view, result);
                } else {
                    view.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Does nothing until a notice with items has been bound.
     */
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
