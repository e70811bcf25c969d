package com.zentaria.iportal.customservice.base;

import android.view.View;

/** Builds the holder for a row layout of MultiTypeAdapter (the view type is the layout id). */
public interface ViewHolderFactory {
    int type(Object item);

    BaseViewHolder createViewHolder(int viewType, View itemView);
}
