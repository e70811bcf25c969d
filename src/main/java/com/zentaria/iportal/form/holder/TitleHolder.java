/*
 * Caches a heading row with key and value texts, a separator view and the outer layout.
 */
package com.zentaria.iportal.form.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportalandroid.R;

public class TitleHolder extends RecyclerView.ViewHolder{

    public LinearLayout itemLayout;
    public TextView keyText, valueText;
    public View severanceView;

    public TitleHolder(View itemView){
        super(itemView);
        // severance is kept as a plain View with no cast, so any view type under that id works.
        severanceView = itemView.findViewById(R.id.severance);
        keyText = (TextView) itemView.findViewById(R.id.key);
        valueText = (TextView) itemView.findViewById(R.id.value);
        itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
    }
}
