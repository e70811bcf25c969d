package com.zentaria.iportal.form.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportalandroid.R;

public class ListViewHolder extends RecyclerView.ViewHolder {

    public ImageView announceIcon;
    public TextView keyText;
    public TextView titleText, dateText, contentText;

    public LinearLayout itemLayout;

    public ListViewHolder(View itemView) {
        super(itemView);

        announceIcon = (ImageView) itemView.findViewById(R.id.iv_announce);
        keyText = (TextView) itemView.findViewById(R.id.tv_key);
        // This id comes from com.zentaria.dallas_mo.R, not the app's own R, so it must exist in
        // that package's resources and in this row's layout.
        titleText = (TextView) itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
        dateText = (TextView) itemView.findViewById(R.id.tv_date);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);

        itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
    }

}
