/*
 * Caches a row with a title, a GridView of photos and the outer layout, so an adapter can bind
 * them without further lookups.
 */
package com.zentaria.iportal.form.holder;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

public class PhotoListViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout itemLayout;
    public TextView titleText;
    public GridView gridView;

    public PhotoListViewHolder(View itemView) {
        super(itemView);

        // title is looked up through butterknife.R, while gridview and item come from
        // com.zentaria.iportalandroid.R. Each id must match a view of the cast type in this row's
        // layout.
        titleText = (TextView) itemView.findViewById(R.id.title);
        gridView = (GridView) itemView.findViewById(com.zentaria.iportalandroid.R.id.gridview);

        itemLayout = (LinearLayout) itemView.findViewById(com.zentaria.iportalandroid.R.id.item);


    }
}
