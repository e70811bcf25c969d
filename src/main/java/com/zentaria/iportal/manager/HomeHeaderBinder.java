/*
 * Wires the home header: the search, scan and settings actions, plus a work-label area whose image
 * and title come from the work-label LiveData of a HomeViewModel. bindViews must be called with
 * the inflated header view before any label arrives, because bindWorkLabel writes to the views it
 * looks up. The label image and title stay hidden until a result with isShow "1" is delivered.
 * Either of them then opens the label's menu entry, which is looked up by menu id in the offline
 * database and launched through the AtyGridView.
 */
package com.zentaria.iportal.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtySearchApply;
import com.zentaria.iportal.aty.AtySetting;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.WorkLabelResult;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.zxing.aty.CaptureActivity;
import com.zentaria.iportalandroid.R;

public class HomeHeaderBinder {
    private TextView tvWorkTitleSearch;
    private ImageView imgScan;
    private ImageView imgSetting;

    private FragmentActivity activity;
    private HomeViewModel viewModel;
    private ImageView imgHead;
    private TextView tvModuleName;
    /**
     * The first item's args decide only whether the settings icon is shown.
     */
    private HomeFirstItem firstItem;
    private AtyGridView gridView;
    private TextView tvCountTodo;
    private ImageView imgCountBg;

    public HomeHeaderBinder(FragmentActivity activity, HomeViewModel viewModel, HomeFirstItem firstItem, AtyGridView gridView) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.firstItem = firstItem;
        this.gridView = gridView;
    }


    public void bindViews(View view) {
        imgHead = view.findViewById(R.id.img_head);
        imgScan = view.findViewById(R.id.img_scan);
        imgSetting = view.findViewById(R.id.img_setting);
        imgCountBg = view.findViewById(R.id.img_count_bg);
        tvModuleName = view.findViewById(R.id.tv_module_name);
        tvCountTodo = view.findViewById(R.id.tv_count_todo_list);
        tvWorkTitleSearch = view.findViewById(R.id.tv_work_title_search);
        // The label views start hidden, so nothing shows before the first work-label result
        // arrives, or at all if that result is not marked for display.
        imgHead.setVisibility(View.GONE);
        tvModuleName.setVisibility(View.GONE);

        // TextUtils.equals treats null args as not equal to "1", so the settings icon is hidden
        // when args is absent.
        if (TextUtils.equals(firstItem.getArgs(), "1")) {
            imgSetting.setVisibility(View.VISIBLE);
        } else {
            imgSetting.setVisibility(View.GONE);
        }

        tvWorkTitleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(new Intent(activity, AtySearchApply.class));
            }
        });
        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AtySetting.class);
                // A GridViewItemInfo is passed as its TMenuGuide supertype under the "itemInfo"
                // extra, with only the menu id "5007" set.
                TMenuGuide itemInfo = new GridViewItemInfo();
                itemInfo.setMenuID("5007");
                intent.putExtra("itemInfo", itemInfo);
                ActivityUtils.startActivity(intent);
            }
        });

        imgScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(new Intent(activity, CaptureActivity.class));
            }
        });

        // With the activity as lifecycle owner, label updates stop once it is destroyed. Each
        // delivered result runs bindWorkLabel again.
        viewModel.getWorkLabelLiveData().observe(activity, new Observer<WorkLabelResult>() {
            @Override
            public void onChanged(@Nullable WorkLabelResult result) {
                bindWorkLabel(result);
            }
        });
    }

    private void bindWorkLabel(final WorkLabelResult labelResult) {
        AppLog.debug("WorkLabelResult----" + labelResult.getIcon());
        // Any isShow other than "1", including null, hides both views, so a later result can take
        // the label away again.
        if (TextUtils.equals(labelResult.getIsShow(), "1")) {
            imgHead.setVisibility(View.VISIBLE);
            tvModuleName.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().load(activity, labelResult.getIcon(), imgHead);
            tvModuleName.setText(labelResult.getTitle());
            // Each shown result installs new listeners in place of the previous ones, so clicks
            // always use the menu id from the latest label.
            imgHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A menu id missing from the offline database returns null and the click does
                    // nothing; the title's listener below repeats the same lookup.
                    OfflineDBHelper dbHelper = new OfflineDBHelper(activity);
                    GridViewItemInfo gridViewItemInfo = dbHelper.queryMenuGuideByMenuId(labelResult.getMenuid());
                    if (gridViewItemInfo != null) {
                        gridView.inig(gridViewItemInfo, activity, 0, "");
                    }
                }
            });
            tvModuleName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OfflineDBHelper dbHelper = new OfflineDBHelper(activity);
                    GridViewItemInfo gridViewItemInfo = dbHelper.queryMenuGuideByMenuId(labelResult.getMenuid());
                    if (gridViewItemInfo != null) {
                        gridView.inig(gridViewItemInfo, activity, 0, ""

                        );
                    }
                }
            });
        } else {
            imgHead.setVisibility(View.GONE);
            tvModuleName.setVisibility(View.GONE);
        }
    }

}
