/*
 * Caches a row that embeds a nested RecyclerView plus an add control. The outer adapter can then
 * give dataTableList its own adapter and hook clicks on addLayout or addText. This class only
 * looks the views up and sets nothing on them.
 */
package com.zentaria.iportal.form.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportalandroid.R;

public class InputDataTableViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout itemLayout;
    public RecyclerView dataTableList;
    public TextView addText;
    public LinearLayout addLayout;

    public InputDataTableViewHolder(View itemView) {
        super(itemView);

        // The nested list is only found here, and its adapter and layout manager are not set in
        // this class.
        dataTableList = (RecyclerView) itemView.findViewById(R.id.rv_input_datatable);
        addLayout = (LinearLayout) itemView.findViewById(R.id.ly_form_add);
        addText = (TextView) itemView.findViewById(R.id.form_add);

        itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
    }
}
