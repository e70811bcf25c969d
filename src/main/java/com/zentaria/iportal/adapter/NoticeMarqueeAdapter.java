/*
 * Supplies notice rows to a scrolling marquee, showing each notice's subject in the tv_name view
 * of a freshly inflated layout.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.HomeNotice61Result;
import com.zentaria.iportal.marqueeview.BaseMarqueeAdapter;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class NoticeMarqueeAdapter extends BaseMarqueeAdapter {

    private List<HomeNotice61Result.ListBean> notices;
    private AtyGridView gridView;

    public NoticeMarqueeAdapter(List<HomeNotice61Result.ListBean> notices, AtyGridView gridView) {
        this.notices = notices;
        this.gridView = gridView;
    }

    @Override
    public View createView(int i, Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.notice_item_61_1, null);
        NoticeViewHolder holder = new NoticeViewHolder(view);
        HomeNotice61Result.ListBean bean = notices.get(i);
        holder.subjectText.setText(bean.getSubject());

        return view;
    }

    @Override
    public int getCount() {
        // The notice list must be non-null; its size is the number of marquee entries.
        return notices.size();
    }



    /**
     * Only locates the subject view for one inflated row.
     */
    class NoticeViewHolder {
        TextView subjectText;

        NoticeViewHolder(View v) {
            subjectText = (TextView) v.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        }
    }
}
