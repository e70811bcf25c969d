/*
 * Caches a multi-line form row with a key label, an editable text area and a required-field mark,
 * all found once when the holder is built.
 */
package com.zentaria.iportal.form.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportalandroid.R;

public class TextAreaViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout itemLayout;
    public TextView keyText, requiredMark;
    public EditText valueEdit;

    public TextAreaViewHolder(View itemView){
        super(itemView);

        keyText = (TextView) itemView.findViewById(R.id.key);
        // The text area is found under the id vaule_new, not value, so the layout must use that
        // exact id.
        valueEdit = (EditText) itemView.findViewById(R.id.vaule_new);
        requiredMark = (TextView) itemView.findViewById(R.id.bitian);

        itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
    }
}
