/*
 * Binds the home message card to HomeViewModel's message LiveData. Each update shows or hides the
 * card view, fills its title and unread count, and loads the messages into a MarqueeView two per
 * page. bindData runs on every non-empty update and keeps the marquee it finds. setMarqueeRunning
 * starts or stops that marquee and does nothing until the first bind.
 */
package com.zentaria.iportal.manager;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.zentaria.dallas_core.R;
import com.zentaria.iportal.adapter.HomeMsgAdapter;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeMsgItemResult;
import com.zentaria.iportal.bean.HomeMsgResult;
import com.zentaria.iportal.marqueeview.MarqueeView;
import com.zentaria.iportal.model.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

public class HomeMsgManager {
    private FragmentActivity activity;
    private HomeViewModel viewModel;
    private HomeFirstItem item;
    private AtyGridView gridView;

    public HomeMsgManager(FragmentActivity activity, HomeViewModel viewModel, HomeFirstItem item, AtyGridView gridView) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.item = item;
        this.gridView = gridView;
    }

    /**
     * Set only by bindData; it stays null until the first non-empty update arrives.
     */
    private MarqueeView marquee;

    private void bindData(View view, HomeMsgResult result) {
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tv_msg_count = view.findViewById(com.zentaria.iportalandroid.R.id.tv_msg_count);
        marquee = view.findViewById(com.zentaria.iportalandroid.R.id.mqv_main3);
        Group groups = view.findViewById(com.zentaria.iportalandroid.R.id.groups);

        tvName.setText(item.getTitle());

        // An empty message count hides the whole count group. Tapping a shown count hides it until
        // the next update sets it visible again.
        if (TextUtils.isEmpty(result.getMessageNum())) {
            groups.setVisibility(View.GONE);
        } else {
            groups.setVisibility(View.VISIBLE);
            tv_msg_count.setText(result.getMessageNum());
            tv_msg_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    groups.setVisibility(View.GONE);
                }
            });
        }

        // Splits the list into pages of two with the remainder last: 5 items give [a, b], [c, d],
        // [e], and 4 give [a, b], [c, d]. A pair is added as soon as it fills, unless it ends on
        // the last item, where the else branch adds it instead.
        if (result.getList() != null && result.getList().size() > 0) {
            List<List<HomeMsgItemResult>> lists = new ArrayList<>();
            List<HomeMsgItemResult> list = new ArrayList<>();
            for (int i = 0; i < result.getList().size(); i++) {
                list.add(result.getList().get(i));
                if (i < (result.getList().size() - 1) && list.size() == 2) {
                    lists.add(list);
                    list = new ArrayList<>();
                } else if (i == result.getList().size() - 1) {
                    lists.add(list);
                }
            }
            marquee.setAdapter(new HomeMsgAdapter(lists, gridView));
            marquee.startFlipping();
        }

    }

    public void observe(View view) {
        viewModel.getHomeMsgLiveData().observe(activity, new Observer<HomeMsgResult>() {
            @Override
            public void onChanged(@Nullable HomeMsgResult result) {
                // Only a non-empty list shows the card; an empty or null list hides it and leaves
                // the earlier marquee content in place.
                if (result.getList() != null && result.getList().size() > 0) {
                    view.setVisibility(View.VISIBLE);
                    bindData(view, result);
                } else {
                    view.setVisibility(View.GONE);
                }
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
