/*
 * Binds each JSON record to an item_career_physical row, with a title and a date, and reports row
 * taps to an OnItemClickListener that is read only when the tap happens.
 */
package com.zentaria.iportal.iddfacelibrary.jiankangjiancha;

import android.view.View;
import android.widget.TextView;

import com.adapter.CommonAdapter;
import com.zentaria.iportalandroid.R;

import org.json.JSONObject;

public class CareerPhysicalAdapter extends CommonAdapter<JSONObject> {

    private OnItemClickListener itemClickListener;

    public CareerPhysicalAdapter(OnItemClickListener itemClickListener) {
        super(R.layout.item_career_physical);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(CommonAdapter.ViewHolder holder, JSONObject item) {
        // The click handler is attached again on every bind, so a recycled row always reports the
        // record it now shows; a null listener or record makes the tap do nothing.
        holder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && item != null) {
                    itemClickListener.onClick(item);
                }
            }
        });
        TextView tvTitle = (TextView) holder.getView(R.id.tv_item_title);
        // optString returns an empty string for a missing key, so the title never shows null and
        // falls back to whichever fields exist plus the resource text.
        tvTitle.setText(item.optString("PHYCIAL_HARM") + item.optString("PHYCIAL_TYPE")
                + tvTitle.getContext().getString(R.string.check_career_detection_te));
        KeyValueView kvvDate = (KeyValueView) holder.getView(R.id.kvv_physical_date);
        // Slashes become dashes, so a value shaped yyyy/MM/dd is shown as yyyy-MM-dd.
        kvvDate.setValue(item.optString("PHYCIAL_DATE").replace("/", "-"));
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    interface OnItemClickListener {
        void onClick(JSONObject item);
    }

}
