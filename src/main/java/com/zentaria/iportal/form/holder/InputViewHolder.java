/*
 * Caches a form row with a key label, an editable value and a required-field mark, all found once
 * when the holder is built.
 */
package com.zentaria.iportal.form.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportalandroid.R;

public class InputViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout itemLayout;
    public TextView key, requiredMark;
    public EditText valueInput;

    public InputViewHolder(View itemView){
        super(itemView);

        key = (TextView) itemView.findViewById(R.id.key);
        // A recycled holder still shows the text last set or typed here until the next bind
        // replaces it.
        valueInput = (EditText) itemView.findViewById(R.id.value);
        requiredMark = (TextView) itemView.findViewById(R.id.bitian);

        itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
    }
}
