/*
 * Holds one attachment row's name label and outer layout, looked up once when the holder is built.
 */
package com.zentaria.iportal.form.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportalandroid.R;

public class DownLoadViewHolder extends RecyclerView.ViewHolder{
    public LinearLayout itemLayout;
    public TextView attachmentName;

    public DownLoadViewHolder(View itemView){
        super(itemView);

        // The lookup searches only inside itemView, and an id absent from that layout leaves the
        // field null.
        attachmentName = (TextView) itemView.findViewById(R.id.attachment_name);

        itemLayout = (LinearLayout) itemView.findViewById(R.id.item);
    }

}
