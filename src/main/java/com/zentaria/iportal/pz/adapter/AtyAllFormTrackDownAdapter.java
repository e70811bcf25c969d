/*
 * Draws one step of a form's tracking route per row: a circle marker, a vertical connecting line,
 * a route description and the time the step was handled. The caller supplies the row layout id.
 * Child views are found once and kept in a DataWrapper tag for recycled rows. Each bind sets the
 * texts from the record, hides the connecting line on the last row and colors the row by its route
 * flag.
 */
package com.zentaria.iportal.pz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.pz.bean.FormTrackMessageDown;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AtyAllFormTrackDownAdapter extends BaseAdapter {
    private Context context;
    private List<FormTrackMessageDown> list;
    private LayoutInflater inflater;
    /**
     * Layout id for each row. It must contain the four view ids used in getView.
     */
    private int item;

    public AtyAllFormTrackDownAdapter(Context context,
                                      List<FormTrackMessageDown> list, int item) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView form_track_circle, form_track_shu_line;
        TextView form_track_who, form_track_sign_time;

        if (convertView == null) {
            convertView = inflater.inflate(item, null);
            //实例化组件
            form_track_circle = (ImageView) convertView
                    .findViewById(R.id.form_track_circle);
            form_track_shu_line = (ImageView) convertView
                    .findViewById(R.id.form_track_shu_line);
            form_track_who = (TextView) convertView
                    .findViewById(R.id.form_track_who);
            form_track_sign_time = (TextView) convertView
                    .findViewById(R.id.form_track_sign_time);
            //将数据放入视图中
            DataWrapper wrapper = new DataWrapper(form_track_circle,
                    form_track_shu_line, form_track_who, form_track_sign_time);
            convertView.setTag(wrapper);
        } else {
            DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
            form_track_circle = dataWrapper.getForm_track_circle();
            form_track_shu_line = dataWrapper.getForm_track_shu_line();
            form_track_who = dataWrapper.getForm_track_who();
            form_track_sign_time = dataWrapper.getForm_track_sign_time();
        }

        FormTrackMessageDown leaveSignLog = list.get(position);
        // 判断是否是最后一个
        if (position + 1 == list.size()) {

            form_track_shu_line.setVisibility(View.GONE);
        } else {
            form_track_shu_line.setVisibility(View.VISIBLE);
        }
        // A null field clears the text, so a recycled row does not keep the previous step's text.
        if (leaveSignLog.getRouteDesc() != null) {
            form_track_who.setText(leaveSignLog.getRouteDesc());
        } else {
            form_track_who.setText("");
        }
        if (leaveSignLog.getOptTime() != null) {
            form_track_sign_time.setText(leaveSignLog.getOptTime());
        } else {
            form_track_sign_time.setText("");
        }
        // The route flag must be non-null, since equals is called on it. Flags "-1" and "0" get
        // the same style: a green circle, a green line and green text.
        if (leaveSignLog.getRouteFlag().equals("-1")) {
            form_track_circle.setImageDrawable(context.getResources().getDrawable(R.drawable.track_green));
            form_track_shu_line.setBackgroundColor(context.getResources().getColor(R.color.webview_green));
            form_track_who.setTextColor(context.getResources().getColor(R.color.webview_green));
            form_track_sign_time.setTextColor(context.getResources().getColor(R.color.webview_green));
        }
        if (leaveSignLog.getRouteFlag().equals("0")) {
            form_track_circle.setImageDrawable(context.getResources().getDrawable(R.drawable.track_green));
            form_track_shu_line.setBackgroundColor(context.getResources().getColor(R.color.webview_green));
            form_track_who.setTextColor(context.getResources().getColor(R.color.webview_green));
            form_track_sign_time.setTextColor(context.getResources().getColor(R.color.webview_green));
        }
        // Flag "1" uses the red circle and the icon_base_3 text color, while the line stays green.
        if (leaveSignLog.getRouteFlag().equals("1")) {
            form_track_circle.setImageDrawable(context.getResources().getDrawable(R.drawable.track_red));
            form_track_shu_line.setBackgroundColor(context.getResources().getColor(R.color.webview_green));
            form_track_who.setTextColor(context.getResources().getColor(R.color.icon_base_3));
            form_track_sign_time.setTextColor(context.getResources().getColor(R.color.icon_base_3));
        }

        leaveSignLog.getRouteFlag().equals("2");
        return convertView;
    }

    /**
     * View holder for the four child views of a step row, filled once through its setters when the
     * row is inflated.
     */
    private class DataWrapper {
        private ImageView form_track_circle, form_track_shu_line;
        private TextView form_track_who, form_track_sign_time;

        public DataWrapper(ImageView form_track_circle,
                           ImageView form_track_shu_line, TextView form_track_who,
                           TextView form_track_sign_time) {
            super();
            setForm_track_circle(form_track_circle);
            setForm_track_shu_line(form_track_shu_line);
            setForm_track_sign_time(form_track_sign_time);
            setForm_track_who(form_track_who);
        }

        public ImageView getForm_track_circle() {
            return form_track_circle;
        }

        public void setForm_track_circle(ImageView form_track_circle) {
            this.form_track_circle = form_track_circle;
        }

        public ImageView getForm_track_shu_line() {
            return form_track_shu_line;
        }

        public void setForm_track_shu_line(ImageView form_track_shu_line) {
            this.form_track_shu_line = form_track_shu_line;
        }

        public TextView getForm_track_who() {
            return form_track_who;
        }

        public void setForm_track_who(TextView form_track_who) {
            this.form_track_who = form_track_who;
        }

        public TextView getForm_track_sign_time() {
            return form_track_sign_time;
        }

        public void setForm_track_sign_time(TextView form_track_sign_time) {
            this.form_track_sign_time = form_track_sign_time;
        }


    }
}
