/*
 * Lists log entries in a popup four fifths of the screen wide and passes the tapped entry back to
 * the caller. setCallback, given a non-null callback, builds the views and applies the popup
 * settings. It then asks the callback for its list once and binds that list to a ListView through
 * LogAdapter, so it must be called before showAtLocation. While the popup is shown, the activity
 * window is dimmed to 0.6 alpha. onDismiss restores it to 1, whether the popup closed by an item
 * tap, a lift above the share area, a back press or an outside touch.
 */
package com.zentaria.iportal.move.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.move.bean.LogItemBean;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class LogPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Activity activity;
    private float density;
    private ListView listView;
    private List<LogItemBean> logs;

    public interface LogCallback {
        List<LogItemBean> getLogs();

        void onItemSelected(LogItemBean logItemBean);
    }

    private LogCallback callback;

    private View contentView;

    public LogPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        density = metrics.density;
    }

    @SuppressLint("InflateParams")
    private void initView(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        contentView = inflater.inflate(R.layout.aty_face_popupwindow,
                null);
        listView = contentView.findViewById(R.id.listview);

        setContentView(contentView);
    }

    // 弹窗的具体设置。
    private void applyPopupSettings() {
        int width = (int) App.getInstance().getSelectedIds().get(0);
        // Entry 0 of App's getSelectedIds list is taken as the screen width. Integer division runs
        // first, so 1080 / 5 * 4 = 864.
        this.setWidth(width / 5 * 4);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 点击ll_share上方的区域时关闭弹窗
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of ll_share is read again on each event, so the threshold follows the
                // current layout.
                int height = contentView.findViewById(R.id.ll_share).getTop();
                // popwindow高度不是整个屏幕高度！
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < height){
					dismiss();
				}
                return true;
            }
        });

        // 设置动画
        this.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        this.setOnDismissListener(this);
    }

    /**
     * 设置窗口的透明度
     *
     * @param bgAlpha 透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // The float is compared exactly: only 1 clears FLAG_DIM_BEHIND, and any other alpha adds
        // it.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void setCallback(LogCallback callback) {
        this.callback = callback;
        if (this.callback != null) {
            initView(activity);
            applyPopupSettings();

            // 以下是逻辑部分
            this.logs = this.callback.getLogs();
            LogAdapter adapter = new LogAdapter(activity, this.logs);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * popwindow消失的监听方法
     */
    @Override
    public void onDismiss() {
        // 监听popwindow消失事件，窗口变亮
        setWindowAlpha(1f);
    }

    /**
     * popup展开的方法
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        //调整窗口透明度
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    class LogAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<LogItemBean> logs;

        public LogAdapter(Context context, List<LogItemBean> logs) {
            this.inflater = LayoutInflater.from(context);
            this.logs = logs;
        }

        @Override
        public int getCount() {
            return logs.size();
        }

        @Override
        public Object getItem(int position) {
            return logs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, so ids do not stay the same when the list
            // changes.
            return position;
        }

        class ViewHolder2 {
            TextView title;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder2 holder = null;
            // A row is inflated only when no recycled view is offered. The holder stored as the
            // tag saves a findViewById each time a row is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_face_item_popupwindow, null);
                holder = new ViewHolder2();
                holder.title = convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            LogItemBean bean = logs.get(position);
            holder.title.setText(bean.getItemName());

            // A new listener is attached on every bind because recycled rows move to other
            // positions; keeping the old listener would report the wrong entry.
            holder.title.setOnClickListener(new ItemClickListener(position));
            return convertView;
        }

        class ItemClickListener implements View.OnClickListener {
            private int position;

            public ItemClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The entry is looked up from the adapter's list at click time. callback was
                // non-null when this adapter was built, since setCallback builds it only for a
                // non-null callback. dismiss then triggers onDismiss, which restores the window
                // alpha.
                LogItemBean bean = logs.get(position);
                callback.onItemSelected(bean);
                dismiss();
            }
        }
    }
}
