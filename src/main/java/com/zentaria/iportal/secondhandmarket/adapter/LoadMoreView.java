/*
 * A footer for LoadMoreRecyclerView that inflates a layout into itself and shows a status text in
 * one TextView: a failure message, a loading message or a "no more" line, while showLoading
 * changes nothing. The shorter constructors chain to the three-argument one, which does the
 * inflation, so tipView is set whichever constructor is used.
 */
package com.zentaria.iportal.secondhandmarket.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentaria.iportal.secondhandmarket.adapter.Base.BaseLoadMoreView;
import com.zentaria.iportalandroid.R;

public class LoadMoreView extends BaseLoadMoreView {
    private TextView tipView;
    private Context context;

    public LoadMoreView(@NonNull Context context) {
        this(context,null);
        this.context = context;
    }

    @Override
    public void showLoading() { }

    @Override
    public void showLoadFailed() { tipView.setText(context.getResources().getString(R.string.loading_failed)); }

    @Override
    public void showLoadEnd() { tipView.setText(context.getResources().getString(R.string.loading1)); }

    @Override
    public void showLoadComplete() { tipView.setText("没有更多宝贝了哦~"); }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
        this.context = context;
    }

    public LoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Passing this as the root attaches the inflated layout as this view's child, so load_tip
        // is found beneath it.
        LayoutInflater.from(context).inflate(R.layout.commodity_load_more_view,this);
        tipView = (TextView) findViewById(R.id.load_tip);

    }
}
