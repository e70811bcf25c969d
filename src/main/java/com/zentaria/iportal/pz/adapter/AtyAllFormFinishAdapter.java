/*
 * Binds a list of finished-form records to rows of a layout the caller chooses. Each row shows a
 * bracketed title, the publisher name, the publish time and a nested list built from the record's
 * messages. getView inflates a row only when no recycled view is given, and it keeps the looked-up
 * child views in a DataWrapper stored as the view's tag. On every call it rebinds all four views
 * from the record at that position. The list is held by reference, so edits to it show only after
 * the adapter is told the data changed.
 */
package com.zentaria.iportal.pz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.pz.bean.FormTrackMessageFinish;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AtyAllFormFinishAdapter extends BaseAdapter {
    private Context context;
    private List<FormTrackMessageFinish> list;
    private LayoutInflater inflater;
    /**
     * Layout resource id inflated for each new row. It must contain the four view ids looked up in
     * getView, or the later setText and setAdapter calls fail on a null view.
     */
    private int item;

    public AtyAllFormFinishAdapter(Context context, List<FormTrackMessageFinish> list, int item) {
        this.context = context;
        this.list = list;
        this.item = item;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView form_title_name, form_publish_name, form_publish_time;
        ListView form_finish_end_listview;
        if (convertView == null) {
            // With a null root, the layout_ attributes on the layout's root element are not
            // applied when inflating.
            convertView = inflater.inflate(item, null);
            //实例化组件
            form_title_name = (TextView) convertView
                    .findViewById(R.id.form_title_name);
            form_publish_name = (TextView) convertView
                    .findViewById(R.id.form_publish_name);
            form_publish_time = (TextView) convertView
                    .findViewById(R.id.form_publish_time);
            form_finish_end_listview = (ListView) convertView
                    .findViewById(R.id.form_finish_end_listview);
            //将数据放入视图中
            DataWrapper wrapper = new DataWrapper(form_title_name,
                    form_publish_name, form_publish_time,
                    form_finish_end_listview);
            // The tag lets a recycled row skip the findViewById lookups in the else branch. Any
            // view handed back by the list must have come from this branch, or the cast to
            // DataWrapper fails.
            convertView.setTag(wrapper);
        } else {
            DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
            form_title_name = dataWrapper.getForm_title_name();
            form_publish_name = dataWrapper.getForm_publish_name();
            form_publish_time = dataWrapper.getForm_publish_time();
            form_finish_end_listview = dataWrapper.getForm_finish_end_listview();
        }

        FormTrackMessageFinish ftmf = list.get(position);
        // A null field clears the text, so a recycled row does not keep the text of the row it
        // showed before. The title is bracketed, so "Leave" becomes "[Leave]".
        if (ftmf.getTitleName() != null) {
            form_title_name.setText("[" + ftmf.getTitleName() + "]");
        } else {
            form_title_name.setText("");
        }
        if (ftmf.getPublishName() != null) {
            form_publish_name.setText(ftmf.getPublishName());
        } else {
            form_publish_name.setText("");
        }
        if (ftmf.getPublishTime() != null) {
            form_publish_time.setText(ftmf.getPublishTime());
        } else {
            form_publish_time.setText("");
        }
        // A fresh nested adapter is set on each bind, replacing whatever a recycled row's inner
        // list held. The record's getMsg list goes to AtyAllFormTrackUpFinishAdapter as is, with
        // its own fixed row layout.
        form_finish_end_listview.setAdapter(new AtyAllFormTrackUpFinishAdapter(
                context, list.get(position).getMsg(),
                R.layout.aty_all_form_track_item_up_finish));
        return convertView;
    }

    /**
     * View holder for one row. Its fields are filled once through the setters in the constructor
     * and read back through the getters when the row is recycled.
     */
    private class DataWrapper {
        private TextView form_title_name;
        private TextView form_publish_name;
        private TextView form_publish_time;
        private ListView form_finish_end_listview;

        public DataWrapper(TextView form_title_name,
                           TextView form_publish_name, TextView form_publish_time,
                           ListView form_finish_end_listview) {
            super();
            setForm_title_name(form_title_name);
            setForm_publish_name(form_publish_name);
            setForm_publish_time(form_publish_time);
            setForm_finish_end_listview(form_finish_end_listview);
        }

        public TextView getForm_title_name() {
            return form_title_name;
        }

        public void setForm_title_name(TextView form_title_name) {
            this.form_title_name = form_title_name;
        }

        public TextView getForm_publish_name() {
            return form_publish_name;
        }

        public void setForm_publish_name(TextView form_publish_name) {
            this.form_publish_name = form_publish_name;
        }

        public TextView getForm_publish_time() {
            return form_publish_time;
        }

        public void setForm_publish_time(TextView form_publish_time) {
            this.form_publish_time = form_publish_time;
        }

        public ListView getForm_finish_end_listview() {
            return form_finish_end_listview;
        }

        public void setForm_finish_end_listview(
                ListView form_finish_end_listview) {
            this.form_finish_end_listview = form_finish_end_listview;
        }


    }
}
