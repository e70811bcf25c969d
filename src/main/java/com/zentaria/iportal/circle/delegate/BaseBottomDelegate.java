/*
 * Builds a bottom tab bar in which each tab shows one child fragment. Subclasses supply the
 * ordered tab map, the container id and the selected colour. onCreate must run before initViews:
 * it copies the map into two parallel lists, so index i in TAB_TEXT_SPANS, index i in
 * ITEM_DELEGATES and child i of bottomBar all stand for the same tab. initViews inflates one item
 * per tab, tags each item with its index, loads every fragment and selects tab 0. After that, each
 * click goes through onClick to selectTab. mIndexDelegate always holds the tab that is currently
 * shown.
 */
package com.zentaria.iportal.circle.delegate;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import com.zentaria.iportal.app.BaseDelegate;
import com.zentaria.iportal.circle.bean.TextSpan;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

import skin.support.content.res.SkinCompatResources;

public abstract class BaseBottomDelegate extends BaseDelegate implements View.OnClickListener {
    @BindView(com.zentaria.dallas_mo.R.id.bottom_bar)
    LinearLayoutCompat bottomBar;

    /**
     * Per tab, getStart is the unselected icon and getEnd is the selected icon.
     */
    private final ArrayList<TextSpan> TAB_TEXT_SPANS = new ArrayList<>();
    private final ArrayList<Object> ITEM_DELEGATES = new ArrayList<>();
    /**
     * LinkedHashMap keeps the subclass's insertion order, and that order sets the tab order. A key
     * equal to an earlier one replaces that entry instead of adding a tab.
     */
    private final LinkedHashMap<TextSpan, Object> ITEMS = new LinkedHashMap<>();
    private int  mCurrentDelegate = 0;
    private int mIndexDelegate = 0;
    /**
     * Skin default, replaced in onCreate when getSelectedColor returns a non-zero value.
     */
    private int mClickedColor = SkinCompatResources.getInstance().getColor(R.color.send_blessings_theme_green);

    public abstract LinkedHashMap<TextSpan, Object> createTabMap(ParamsBuilder builder);

    public abstract int getContainerId();
    //拿到选中的颜色
    @ColorInt
    public abstract int getSelectedColor();
    /**
     * currentIcon must be an inflated tab item whose child 0 is the icon and child 1 the label.
     * For example, if tab 2 is shown and tab 0 is clicked, tab 2 goes back to its start icon and
     * grey text, tab 0 gets its end icon and the clicked colour, fragment 0 is shown and fragment
     * 2 hidden.
     */
    private void selectTab(int selectedTabPosition,View currentIcon){
        //设置未选中的图片，将原控件的图片改成选中图片 从父容器中拿到文本控件设置为选中颜色
        resetTabStyle();
        RelativeLayout RlContainer = (RelativeLayout) currentIcon;
        //拿到选中图片控件
        ImageView currentIcon_ = (ImageView) RlContainer.getChildAt(0);
        currentIcon_.setImageResource(TAB_TEXT_SPANS.get(selectedTabPosition).getEnd());

        //拿到选中文本控件
        AppCompatTextView currentTv_ =(AppCompatTextView) RlContainer.getChildAt(1);
        currentTv_.setTextColor(mClickedColor);
        //显示当前的fragment,隐藏上一个fragment
        getSupportDelegate().showHideFragment((BaseDelegate) ITEM_DELEGATES.get(selectedTabPosition),
                (BaseDelegate) ITEM_DELEGATES.get(mIndexDelegate));
        // Must come last, because resetTabStyle and showHideFragment both read the previous index.
        mIndexDelegate = selectedTabPosition;

    }
    /**
     * Restores the previously selected tab to its start icon and grey label.
     */
    private void resetTabStyle(){
        RelativeLayout RlContainer = (RelativeLayout) bottomBar.getChildAt(mIndexDelegate);
        ImageView icon_ = (ImageView) RlContainer.getChildAt(0);
        icon_.setImageResource(TAB_TEXT_SPANS.get(mIndexDelegate).getStart());
        TextView tv_ = (TextView) RlContainer.getChildAt(1);
        tv_.setTextColor(Color.GRAY);
    }

    //在此初始化
    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @Nullable View v) {
        //填充布局 传递id 将自身依附于该布局上
        final int size = ITEMS.size();
        // Inflating with bottomBar as the parent appends a new child, so getChildAt(i) is the item
        // just added, as long as bottomBar starts empty.
        for (int i = 0; i < size; i++) {
            LayoutInflater.from(getContext()).inflate(R.layout.bottom_item_icon_text_layout,bottomBar);
            RelativeLayout RlContainer = (RelativeLayout) bottomBar.getChildAt(i);
            // onClick reads this tag back as the tab index.
            RlContainer.setTag(i);
            RlContainer.setOnClickListener(this);
            ImageView tabBottomImg = (ImageView) RlContainer.findViewById(R.id.icon_bottom_item);
            TextView tabTextView = (TextView) RlContainer.findViewById(R.id.tv_bottom_item);
            TextSpan TextSpan_ = TAB_TEXT_SPANS.get(i);
            tabBottomImg.setImageResource(TextSpan_.getStart());
            // A tab with empty text hides its label and shows only the icon.
            if(TextSpan_.getText().toString().isEmpty())
                tabTextView.setVisibility(View.GONE);
            else
                tabTextView.setText(TextSpan_.getText());
        }
        //调用添加fragment方法
        final ISupportFragment[] delegate = ITEM_DELEGATES.toArray(new ISupportFragment[size]);
        getSupportDelegate().loadMultipleRootFragment(com.zentaria.dallas_mo.R.id.bottom_bar_delegate_container,mCurrentDelegate,delegate);
        // mIndexDelegate is still 0 here, so resetTabStyle acts on tab 0 just before that same tab
        // is highlighted.
        selectTab(0,bottomBar.getChildAt(0));
    }

    @Override
    public Object getLayout() {
        //绑定布局
        return R.layout.cirlce_delegate_bottom;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer index set in initViews.
        final int position = (int) v.getTag();
        //点击底部标签后触发事件
        selectTab(position,v);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取父容器id
        mCurrentDelegate = getContainerId();
        //获取选中颜色
        if(getSelectedColor()!=0)
            mClickedColor = getSelectedColor();
        final ParamsBuilder builder_ = ParamsBuilder.create();
        final LinkedHashMap<TextSpan, Object> ItemDelegates = createTabMap(builder_);
        ITEMS.putAll(ItemDelegates);
        for (Map.Entry<TextSpan, Object> item :
                ITEMS.entrySet()){
            final TextSpan key_ = item.getKey();
            // Each value must be a BaseDelegate; any other type throws ClassCastException here,
            // during onCreate.
            final BaseDelegate value_ = (BaseDelegate) item.getValue();
            TAB_TEXT_SPANS.add(key_);
            ITEM_DELEGATES.add(value_);
        }
    }
}
