/*
 * Shows a list of ShoeBoxArea entries in a popup window sized from another view. The constructor
 * inflates the popup layout, binds its ListView, and installs an LvAdapter that reads the same
 * list the window holds. Each row is one TextView showing an area name and tagged with its
 * ShoeBoxArea. A tap on a row goes through the adapter to the listener given to setClickListener,
 * which can read the chosen area back from the view's tag.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentaria.iportal.bean.ShoeBoxArea;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class ShoeCasePopWindow extends PopupWindow {

    private final Context context;
    private final List<ShoeBoxArea> shoeBoxAreas;
    @BindView(R.id.lv)
    ListView lv;
    private OnItemClickListener clickListener;

    public ShoeCasePopWindow(Context context, View showView, List<ShoeBoxArea> shoeBoxAreas) {
        this.context = context;
        this.shoeBoxAreas = shoeBoxAreas;

        View rootView = LayoutInflater.from(context).inflate(R.layout.work_plan_pop_window, null);
        setContentView(rootView);
        // Binding has to come before setAdapter, because lv is only assigned by this call.
        ButterKnife.bind(this, rootView);

        lv.setAdapter(new LvAdapter());

        setFocusable(true);
        setOutsideTouchable(false);
        // Popup width is three times the anchor view's current width, e.g. 200 px gives 600. The
        // anchor must already be laid out, since an unmeasured view reports width 0.
        setWidth((showView.getWidth() * 3));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Default background, which applyBackground can replace later.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public void applyBackground(Drawable background) {
        setBackgroundDrawable(background);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onClick(View v);
    }

    protected class LvAdapter extends BaseAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            // A null list shows as an empty list instead of throwing; getItem and getView still
            // assume a non-null list.
            return shoeBoxAreas == null ? 0 : shoeBoxAreas.size();
        }

        @Override
        public Object getItem(int position) {
            return shoeBoxAreas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row view is inflated only when no recycled view is offered. The holder is
                // stored as the view's tag, so recycled rows skip the view lookup.
                convertView = LayoutInflater.from(context).inflate(R.layout.one_textview, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            bindItem(shoeBoxAreas.get(position), (ViewHolder) convertView.getTag(), position);
            return convertView;
        }

        private void bindItem(ShoeBoxArea shoeBoxArea, ViewHolder holder, int position) {
            holder.tvContent.setText(shoeBoxArea.getStrAreaName());
            holder.tvContent.setTextColor(ContextCompat.getColor(context,
                    com.zentaria.dallas_mo.R.color.thin_black));
            // The adapter handles every row click itself, and the tag set next carries the row's
            // ShoeBoxArea to the listener.
            holder.tvContent.setOnClickListener(this);
            holder.tvContent.setTag(shoeBoxArea);
            holder.tvContent.setTextSize(16f);
        }

        @Override
        public void onClick(View v) {
            // setClickListener must have been called before any row is tapped, because the
            // listener is invoked without a null check.
            clickListener.onClick(v);
        }

        class ViewHolder {
            @BindView(R.id.tv_content)
            TextView tvContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
