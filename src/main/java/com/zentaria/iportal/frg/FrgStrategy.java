/*
 * Builds a page of menu entries from the local offline database: the itemInfo argument gives the
 * parent menu id and the title argument the heading. Each child row in group "4" becomes an
 * inflated item with two images and its menu name, added with equal weight to a LinearLayout.
 * Tapping an item passes its row to clickStartAty on an AtyGridView instance.
 */
package com.zentaria.iportal.frg;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.dao.OfflineDBHelper;

import java.util.List;

public class FrgStrategy extends FrgBase implements View.OnClickListener {
    private View rootView;
    private TextView titleView;
    private Context context;
    private LinearLayout itemContainer;

    /**
     * An anonymous AtyGridView with an empty initData, used here only to call clickStartAty.
     */
    private AtyGridView gridAdapter;

    private int count = 0,countB = 0;


    private void loadStrategyItems() {
        GridViewItemInfo gridViewItemInfo = (GridViewItemInfo) getArguments().getSerializable("itemInfo");
        OfflineDBHelper dbHelper = new OfflineDBHelper(context);
        // Items are added in the order the query returns them.
        List<GridViewItemInfo> list = dbHelper.queryMenuGuidesByGroupAndParent("4", gridViewItemInfo.getMenuID());
        for (GridViewItemInfo info : list) {
            addStrategyItem(info);
        }
    }

    private void initViews() {
        titleView = rootView.findViewById(R.id.title);
        itemContainer = rootView.findViewById(com.zentaria.iportalandroid.R.id.ll_strategy);

        titleView.setText(getArguments().getString("title"));
    }

    private void addStrategyItem(GridViewItemInfo info) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(com.zentaria.iportalandroid.R.layout.frg_strategy_item, null);
        ImageView imgPic = layout.findViewById(com.zentaria.iportalandroid.R.id.img_pic);
        ImageView imgBg = layout.findViewById(com.zentaria.iportalandroid.R.id.img_bg);
        TextView titleView = layout.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
        // Only the first KeyUrl is used; its content must contain a comma, with the text before
        // the first comma loaded into img_pic and the rest into img_bg, e.g. "a.png,b.png" gives
        // a.png and b.png.
        List<KeyUrl> keyUrlList = JSON.parseArray(info.getArgs(), KeyUrl.class);
        KeyUrl keyUrl1 = keyUrlList.get(0);
        Glide.with(context).load(keyUrl1.getContent().substring(0,keyUrl1.getContent().indexOf(","))).into(imgPic);
        Glide.with(context).load(keyUrl1.getContent().substring(keyUrl1.getContent().indexOf(",")+1,keyUrl1.getContent().length())).into(imgBg);
        titleView.setText(info.getMenuName());

        // 默认宽高,
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // 权重为1
        params.weight = 1;
        // With weight 1 on every item, the items split the container's space equally.
        layout.setLayoutParams(params);

        // The tag carries the row so onClick can recover it without a lookup.
        layout.setTag(info);
        layout.setOnClickListener(this);

        itemContainer.addView(layout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        GridViewItemInfo info = (GridViewItemInfo) v.getTag();
        // The tapped view's id is passed along with the row.
        gridAdapter.clickStartAty(info, context, v.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(com.zentaria.iportalandroid.R.layout.frg_strategy, container, false);
        context = getActivity();
        gridAdapter = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
        // Both calls need rootView and context, so they run only after those are set.
        initViews();
        loadStrategyItems();
        return rootView;
    }
}
