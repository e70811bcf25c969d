/*
 * Base adapter that paints each JSON row's ll_item container in alternating colours: white for
 * even rows, and the getStripeColor colour for odd rows, with a light blue used when that colour
 * is white.
 */
package com.zentaria.iportal.iddfacelibrary.jiankangjiancha;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.adapter.CommonAdapter;
import com.zentaria.iportalandroid.R;

import org.json.JSONObject;

public abstract class StripedAdapter extends CommonAdapter<JSONObject> {

    private int position;

    public StripedAdapter(int iconResId) {
        super(iconResId);
    }

    @Override
    public void convert(CommonAdapter.ViewHolder holder, JSONObject object) {
        LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_item);
        // position holds the index stored by the latest getView call; e.g. row 3 with the default
        // colour gets #E5F5FF.
        if (position % 2 == 0) {
            llItem.setBackgroundColor(Color.WHITE);
        } else {
            llItem.setBackgroundColor(getStripeColor() == Color.WHITE ? Color.parseColor("#E5F5FF") : getStripeColor());
        }
    }

    /**
     * Subclasses override this to set the odd-row colour; returning white keeps the built-in blue.
     */
    protected int getStripeColor() {
        return Color.WHITE;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Stored before delegating, so convert can read which row is being bound.
        position = i;
        return super.getView(i, convertView, parent);
    }

}
