/*
 * Adapts a list of NotWorkList records to rows of a layout chosen by the caller, writing six text
 * fields per row. getView uses the view holder pattern. On first inflation it looks up the six
 * TextViews and stores them in a NotWorkViewHolder set as the view's tag. On reuse it reads them
 * back from that tag. The row layout must therefore contain every not_work id looked up here.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentaria.iportal.bean.NotWorkList;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class NotWorkAdapter extends BaseAdapter {
    private Context context;
    private List<NotWorkList> items;
    /**
     * Layout for each row. It must hold all six not_work ids, or the lookups return null and the
     * later setText calls fail.
     */
    private int layoutId;
    private LayoutInflater inflater;
    public NotWorkAdapter(Context context, List<NotWorkList> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        NotWorkViewHolder viewHolder;

        // These locals are filled either by a fresh lookup or from the cached holder, so the
        // binding below is the same on both paths.
        TextView dateView,countTimeView,leaveWarningView,typeView,dataSourceView,affirmDateView;

        if(convertView == null){
            // This is the first use of the row: it is inflated without a parent, and the six views
            // are resolved once.
            view = inflater.inflate(layoutId,null);

            dateView = view.findViewById(R.id.not_work_date);
            countTimeView = view.findViewById(R.id.not_work_count_time);
            leaveWarningView = view.findViewById(R.id.not_work_leave_warning);
            typeView = view.findViewById(R.id.not_work_type);
            dataSourceView = view.findViewById(R.id.not_work_data_source);
            affirmDateView = view.findViewById(R.id.not_work_affirm_date);

            viewHolder = new NotWorkViewHolder(dateView, countTimeView, leaveWarningView,
                    typeView, dataSourceView, affirmDateView);
            // The tag carries the holder, so recycled rows skip findViewById.
            view.setTag(viewHolder);
        }else {
            view = convertView;
            // A recycled row must have been created by this adapter, since its tag is cast to
            // NotWorkViewHolder.
            viewHolder = (NotWorkViewHolder) convertView.getTag();

            dateView = viewHolder.getDateView();
            countTimeView = viewHolder.getCountTimeView();
            leaveWarningView = viewHolder.getLeaveWarningView();
            typeView = viewHolder.getTypeView();
            dataSourceView = viewHolder.getDataSourceView();
            affirmDateView = viewHolder.getAffirmDateView();
        }

        NotWorkList item = items.get(position);

        // Each field is written only when non-null. A null value clears the text the view
        // already holds.
        if(item.getNotWorkDate() != null)
            dateView.setText(item.getNotWorkDate());
        else
            dateView.setText("");

        // The count gets an "H" suffix, so a value of "7.5" shows as "7.5H".
        if(item.getNotWorkCountTime() != null)
            countTimeView.setText(item.getNotWorkCountTime() + "H");
        else
            countTimeView.setText("");

        if(item.getNotWorkLeaveWarning() != null)
            leaveWarningView.setText(item.getNotWorkLeaveWarning());
        else
            leaveWarningView.setText("");

        if(item.getNotWorkType() != null)
            typeView.setText(item.getNotWorkType());
        else
            typeView.setText("");

        if(item.getNotWorkDataSource() != null)
            dataSourceView.setText(item.getNotWorkDataSource());
        else
            dataSourceView.setText("");

        if(item.getNotWorkAffirmDate() != null)
            affirmDateView.setText(item.getNotWorkAffirmDate());
        else
            affirmDateView.setText("");

        return view;
    }

    /**
     * Caches the six TextViews of one row. getView reads them only through the getters.
     */
    private class NotWorkViewHolder{
        TextView dateView;
        TextView countTimeView;
        TextView leaveWarningView;
        TextView typeView;
        TextView dataSourceView;
        TextView affirmDateView;

        public NotWorkViewHolder(TextView dateView, TextView countTimeView, TextView leaveWarningView, TextView typeView, TextView dataSourceView, TextView affirmDateView) {
            this.dateView = dateView;
            this.countTimeView = countTimeView;
            this.leaveWarningView = leaveWarningView;
            this.typeView = typeView;
            this.dataSourceView = dataSourceView;
            this.affirmDateView = affirmDateView;
        }

        public TextView getAffirmDateView() {
            return affirmDateView;
        }

        public TextView getCountTimeView() {
            return countTimeView;
        }

        public TextView getDataSourceView() {
            return dataSourceView;
        }

        public TextView getDateView() {
            return dateView;
        }

        public TextView getLeaveWarningView() {
            return leaveWarningView;
        }

        public TextView getTypeView() {
            return typeView;
        }

        public void setAffirmDateView(TextView affirmDateView) {
            this.affirmDateView = affirmDateView;
        }

        public void setCountTimeView(TextView countTimeView) {
            this.countTimeView = countTimeView;
        }

        public void setDataSourceView(TextView dataSourceView) {
            this.dataSourceView = dataSourceView;
        }

        public void setDateView(TextView dateView) {
            this.dateView = dateView;
        }

        public void setLeaveWarningView(TextView leaveWarningView) {
            this.leaveWarningView = leaveWarningView;
        }

        public void setTypeView(TextView typeView) {
            this.typeView = typeView;
        }
    }
}
