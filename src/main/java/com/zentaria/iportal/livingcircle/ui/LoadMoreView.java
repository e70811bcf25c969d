/*
 * Footer row for the load-more list. The three-argument constructor, which the other two reach
 * through this(...), inflates load_more_view into this layout and looks up the progress bar and
 * tip text. Each show method then toggles the progress bar and sets the matching message, and only
 * showLoading keeps the bar visible.
 */
package com.zentaria.iportal.livingcircle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zentaria.iportalandroid.R;

/**
 * 上滑加载更多View。
 */
public class LoadMoreView extends RelativeLayout {
    //加载指示器
    private ProgressBar progressBar;
    //提示内容
    private TextView tipText;
    /**
     * Set in the three-argument constructor before inflation; the show methods read string
     * resources through it.
     */
    private Context context;


    public LoadMoreView(Context context) {
        this(context,null);
        this.context = context;
    }


    public void showLoadComplete() {
        progressBar.setVisibility(GONE);
        tipText.setText("加载完成");
    }

    public void showLoadFailed() {
        progressBar.setVisibility(GONE);
        tipText.setText(context.getResources().getString(R.string.loading_failed));
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        tipText.setText(context.getResources().getString(R.string.loading1));
    }

    public void showNoMore() {
        progressBar.setVisibility(GONE);
        tipText.setText("已无更多");
    }

    public LoadMoreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public LoadMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Inflating with this as root attaches the layout's views under this RelativeLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.load_more_view , this);
        progressBar = findViewById(R.id.load_progressbar);
        tipText = findViewById(R.id.load_tip);
    }
}
