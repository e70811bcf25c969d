/*
 * Caches one key/value row with a drop-down icon, so an adapter can set both texts and the icon
 * without repeated findViewById calls. Every view is found once, in the constructor.
 */
package com.zentaria.iportal.form.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportalandroid.R;

public class DropDownHolder extends RecyclerView.ViewHolder {
    public LinearLayout itemLayout;
    public TextView key,value;
    public ImageView dropDownIcon;

    public DropDownHolder(View itemView){
        super(itemView);

        key = (TextView) itemView.findViewById(R.id.key);
        value = (TextView) itemView.findViewById(R.id.value);
        // If the view under drop_down is not an ImageView, this cast throws ClassCastException
        // when the holder is built.
        dropDownIcon = (ImageView) itemView.findViewById(R.id.drop_down);

        itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
    }
}
