/*
 * Shows a list of RankLevelItem descriptions in a focusable popup and reports the chosen row.
 * Tapping a row stores its position and dismisses the popup. Every dismissal, including one
 * without a tap, passes the current selected position and the caller's requestCode to the
 * listener. The adapter colours the selected row with theme_red_new and all others white, and
 * ButterKnife binds the list and its click handler.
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
import butterknife.OnItemClick;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.RankLevelItem;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class WorkPlanPopWindow extends PopupWindow {
    @BindView(R.id.lv)
    ListView lv;
    private Context context;
    private List<RankLevelItem> items;
    /**
     * A value of -1 means no row is selected; it is reported as is on dismiss.
     */
    private int selectedPosition = -1;
    private OnSelectListener selectListener;
    private Drawable customBackground;

    /**
     * Passed back unchanged in onSelect, so one listener can tell several popups apart.
     */
    private int requestCode = 0;

    public WorkPlanPopWindow(Context context, List<RankLevelItem> items, int selectedPosition, int requestCode) {
        View view = LayoutInflater.from(context).inflate(R.layout.work_plan_pop_window, null);
        setContentView(view);
        // Binding has to come before setAdapter, because it is what assigns lv.
        ButterKnife.bind(this, view);
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.requestCode = requestCode;
        lv.setAdapter(new LvAdapter());

        setFocusable(true);
        setOutsideTouchable(false);

        // The popup is a third as wide as the integer at index 0 of getSelectedIds(); an empty
        // list throws here.
        int w = ((Integer) App.getInstance().getSelectedIds().get(0)).intValue();

        setWidth(w / 3);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 0xb0000000 is black with alpha 0xb0 out of 0xff, about 69% opaque.
        ColorDrawable deawable = new ColorDrawable(0xb0000000);
        // customBackground has not been assigned yet at this point, so the translucent black
        // drawable is the one applied; setCustomBackground later only stores its argument.
        setBackgroundDrawable(getCustomBackground() != null ? getCustomBackground() : deawable);
    }

    private Drawable getCustomBackground() {
        return customBackground;
    }

    @Override
    public void dismiss() {
        // The listener fires before the window closes, on every dismiss.
        if (selectListener != null)
            selectListener.onSelect(selectedPosition, requestCode);
        super.dismiss();
    }

    public void setCustomBackground(Drawable drawable) {
        this.customBackground = drawable;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
    }

    @OnItemClick(R.id.lv)
    void onItemClick(int position) {
        // The position is stored before dismiss, so the listener receives the tapped row.
        selectedPosition = position;
        dismiss();
    }

    protected class LvAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated once and reused afterwards; its ViewHolder is kept in the tag,
            // so reuse skips the view lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.one_textview, null);
                convertView.setTag(new ViewHolder(convertView));
            }

            bindView((RankLevelItem) getItem(position), (ViewHolder) convertView.getTag(), position);

            return convertView;
        }

        private void bindView(RankLevelItem item, ViewHolder holder, int position) {
            holder.tvContent.setText(item.getDesc1());
            // Both branches set a colour because a reused row may still carry the selected colour
            // from another position.
            if (selectedPosition == position) {
                holder.tvContent.setTextColor(ContextCompat.getColor(context, R.color.theme_red_new));
            } else {
                holder.tvContent.setTextColor(ContextCompat.getColor(context, com.zentaria.dallas_mo.R.color.white));
            }
        }

        class ViewHolder {
            @BindView(R.id.tv_content)
            TextView tvContent;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public interface OnSelectListener {
        void onSelect(int pos, int requestCode);
    }
}
