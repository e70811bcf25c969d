/*
 * Holds one recycler row with a title, a delete icon and two layouts, so an adapter can fill in
 * the title and attach a delete action without searching the view tree on every bind. All four
 * lookups run once, in the constructor, against the row view passed in.
 */
package com.zentaria.iportal.form.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportalandroid.R;

public class DeleteInputTableDateHolder extends RecyclerView.ViewHolder{
    public LinearLayout itemLayout;
    public LinearLayout deleteLayout;
    public TextView agentTitle;
    public ImageView deleteIcon;

    public DeleteInputTableDateHolder(View itemView){
        super(itemView);
        agentTitle = (TextView) itemView.findViewById(R.id.tv_agent_title);
        deleteIcon = (ImageView) itemView.findViewById(R.id.iv_item_agent_delete);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
        // deleteLayout (lin_item_delete) is a separate view from itemLayout (item), so it can get
        // its own listener.
        deleteLayout = (LinearLayout) itemView.findViewById(R.id.lin_item_delete);
    }
}
