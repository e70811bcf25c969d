/*
 * Shows a single promotional card from the home view model's module data and opens a web page when
 * the card is tapped. observeBanner subscribes to the view model's LiveData for the activity's
 * lifecycle. On each update it finds the card layout inside the given view and passes the bean's
 * list to bindBanner. bindBanner fills the icon, description and button text from the first entry,
 * or hides the card when the list is null or empty.
 */
package com.zentaria.iportal.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.Moudle67Bean;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class BannerHolder {

    private Activity activity;
    private AtyGridView gridView;
    private HomeViewModel viewModel;
    private HomeFirstItem firstItem;
    private int index = 0;

    public BannerHolder(Activity activity, HomeViewModel viewModel, AtyGridView gridView,
                        HomeFirstItem firstItem) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.gridView = gridView;
        this.firstItem = firstItem;
    }

    /**
     * Only the first list entry is shown, and any further entries are ignored. The click listener
     * reads list.get(0) again when tapped, so it uses the captured list as it stands at click
     * time.
     */
    private void bindBanner(ConstraintLayout view, final List<Moudle67Bean.ListBean> list) {
        if (list != null && list.size() > 0) {
            view.setVisibility(View.VISIBLE);
            ImageView imgIcon = view.findViewById(R.id.img_icon);
            TextView tvDesc = view.findViewById(R.id.tv_desc);
            TextView tvBtn = view.findViewById(R.id.tv_download);
            Glide.with(activity).load(list.get(0).getIcon()).into(imgIcon);
            tvDesc.setText(list.get(0).getAppDesc());
            tvBtn.setText(list.get(0).getBtnText());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty link makes the tap do nothing. Otherwise the link goes into
                    // a GridViewItemInfo with flag 1, which is passed as the "itemInfo" extra to
                    // the web view activity.
                    if (!TextUtils.isEmpty(list.get(0).getLinkTo())) {
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        Intent intent = new Intent(activity, AtyWebViewTBS.class);
                        itemInfo.setWebURL(list.get(0).getLinkTo());
                        itemInfo.setFlag(1);
                        intent.putExtra("itemInfo", itemInfo);
                        activity.startActivity(intent);
                    }
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }


    }

    /**
     * The cast only succeeds when the activity is also a LifecycleOwner, and updates stop once
     * that lifecycle is destroyed. The card layout is looked up in the given view on every update
     * rather than cached.
     */
    public void observeBanner(View view) {
        viewModel.getMoudle67LiveData().observe((LifecycleOwner) activity, new Observer<Moudle67Bean>() {
            @Override
            public void onChanged(@Nullable Moudle67Bean bean) {
                ConstraintLayout view2 = view.findViewById(R.id.rl_my);
                bindBanner(view2, bean.getList());
            }
        });
    }
}
