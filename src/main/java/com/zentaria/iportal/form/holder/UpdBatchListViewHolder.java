/*
 * Caches a row that combines a paged list with an index text, a page-number text and next/previous
 * texts, a second list headed by batchText, a title area with a line, and a touch area. Both
 * RecyclerViews are only looked up here, and nothing in this class sets their adapters or layout
 * managers.
 */
package com.zentaria.iportal.form.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportalandroid.R;

public class UpdBatchListViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout itemLayout, touchLayout;
    public TextView titleText, indexText, pageNumText, nextPageText, previousPageText, batchText;
    public RecyclerView pageListView, batchListView;
    public LinearLayout titleLayout;
    public View lineView;


    public UpdBatchListViewHolder(View itemView) {
        super(itemView);

        // indexText, nextPageText, previousPageText and pageNumText give an adapter the paging
        // controls to fill in and attach listeners to.
        indexText = (TextView) itemView.findViewById(R.id.tv_index);
        nextPageText = (TextView) itemView.findViewById(R.id.tv_next_page);
        previousPageText = (TextView) itemView.findViewById(R.id.tv_previous_page);
        pageNumText = (TextView) itemView.findViewById(R.id.tv_page_num);
        pageListView = (RecyclerView) itemView.findViewById(R.id.rv_data_page_list);
        titleLayout = (LinearLayout) itemView.findViewById(R.id.ll_title);
        // titleText and lineView take their ids from com.zentaria.dallas_mo.R; the rest come from
        // the app's R.
        titleText = (TextView) itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
        // batchText and batchListView pair the ids tv_piliang and mRecyclerView_piliang from the
        // app's R.
        batchText = (TextView) itemView.findViewById(R.id.tv_piliang);
        batchListView = (RecyclerView) itemView.findViewById(R.id.mRecyclerView_piliang);
        // lineView is a plain View, so its type in the layout is not constrained by a cast.
        lineView = itemView.findViewById(com.zentaria.dallas_mo.R.id.view_line);

        touchLayout = (LinearLayout) itemView.findViewById(R.id.ll_touch);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.item);


    }


}
