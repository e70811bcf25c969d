package com.zentaria.iportal.customservice.base;

import android.view.View;

/**
 * Factory MultiTypeAdapter uses when none is given: items name their own layout, and every row
 * gets a holder that binds nothing.
 */
public class DefaultViewHolderFactory implements ViewHolderFactory {

    @Override
    public int type(Object item) {
        return 0;
    }

    @Override
    public BaseViewHolder createViewHolder(int viewType, View itemView) {
        return new BaseViewHolder<Object>(itemView) {
            @Override
            public void bindData(Object data, int position, MultiTypeAdapter adapter) {
            }
        };
    }
}
