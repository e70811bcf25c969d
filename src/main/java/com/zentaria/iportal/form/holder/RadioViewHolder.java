/*
 * Caches a form row whose options sit in a MyGridView, beside a key label and a required-field
 * mark. All of them are found once in the constructor.
 */
package com.zentaria.iportal.form.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

public class RadioViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout itemLayout;
    public TextView keyText, requiredMark;
    public MyGridView valueGrid;

    public RadioViewHolder(View itemView) {
        super(itemView);

        // The label uses the id key_new, not the plain key id that the other form holders use.
        keyText = (TextView) itemView.findViewById(R.id.key_new);
        // The id value must belong to a MyGridView in this layout, or the cast fails at
        // construction.
        valueGrid = (MyGridView) itemView.findViewById(R.id.value);
        requiredMark = (TextView) itemView.findViewById(R.id.bitian);

        itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
    }
}
