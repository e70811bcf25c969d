/*
 * Supplies a list view with one row per GetKind.Kind, inflated from a popup-window item layout and
 * showing that kind's code. The adapter keeps the caller's list reference, so the caller must call
 * notifyDataSetChanged after changing that list for the rows to follow.
 */
package com.zentaria.iportal.welfare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.LeaveUploadHospitalBean;
import com.zentaria.iportal.welfare.bean.GetKind;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class KindAdapter extends BaseAdapter {
    private Context context;
    private List<GetKind.Kind> kinds;

    public KindAdapter(Context context, List<GetKind.Kind> kinds) {
        this.kinds = kinds;
        this.context = context;
    }

    @Override
    public int getCount() {
        return kinds.size();
    }

    @Override
    public Object getItem(int position) {
        return kinds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused: each call inflates a fresh row, so no text from an earlier
        // item can carry over.
        convertView = LayoutInflater.from(context).inflate(R.layout.aty_leave_hospital_item_popup_window, null);
        TextView textView = convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        textView.setText(kinds.get(position).getCode());
        return convertView;
    }

    public interface ItemCallback {
        List<LeaveUploadHospitalBean> getBeans();
        void onItemClick(LeaveUploadHospitalBean bean);
    }
}
