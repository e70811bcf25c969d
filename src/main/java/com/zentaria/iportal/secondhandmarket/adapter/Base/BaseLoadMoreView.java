/*
 * Abstract RelativeLayout whose subclasses decide what each of the four loading states shows. The
 * constructors only forward to RelativeLayout, so a subclass can be built in code or inflated from
 * XML.
 */
package com.zentaria.iportal.secondhandmarket.adapter.Base;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public abstract class BaseLoadMoreView extends RelativeLayout {

    public BaseLoadMoreView(Context context) {
        super(context);
    }

    public BaseLoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLoadMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lint requires an API 21 check before this constructor is called; older devices must use the
     * three-argument form.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseLoadMoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract void showLoading();

    public abstract void showLoadFailed();

    public abstract void showLoadEnd();

    public abstract void showLoadComplete();
}
