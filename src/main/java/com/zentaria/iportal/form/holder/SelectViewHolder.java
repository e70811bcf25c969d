/*
 * Caches a selection row with a key label, the chosen value's text, a required-field mark, and two
 * layouts looked up once.
 */
package com.zentaria.iportal.form.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportalandroid.R;

public class SelectViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout itemLayout, touchLayout;
    public TextView keyText, valueText, requiredMark;


    public SelectViewHolder(View itemView) {
        super(itemView);

        keyText = (TextView) itemView.findViewById(R.id.key);
        // touchLayout is a view of its own inside the row, apart from itemLayout, so it can take
        // taps separately.
        touchLayout = (LinearLayout) itemView.findViewById(R.id.touch);
        valueText = (TextView) itemView.findViewById(R.id.value);
        requiredMark = (TextView) itemView.findViewById(R.id.bitian);

        itemLayout = (LinearLayout) itemView.findViewById(R.id.item);

    }
}
