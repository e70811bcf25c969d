/*
 * A popup that lists hospitals in a ListView; tapping a name passes that LeaveUploadHospitalBean
 * to HospitalPopupListener.onHospitalSelected and closes the popup. bindData drives setup: with a
 * non-null listener it inflates the layout, takes the list from getItems, attaches a
 * HospitalAdapter, and then sizes and configures the window. The same listener therefore both
 * supplies the rows and receives the choice. showAtLocation dims the host activity to 0.6, and
 * onDismiss restores 1.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.zentaria.iportal.bean.LeaveUploadHospitalBean;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class HospitalPopupWindow extends PopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener {

    public interface HospitalPopupListener {
        List<LeaveUploadHospitalBean> getItems();

        void onHospitalSelected(LeaveUploadHospitalBean bean);
    }

    private Activity activity;
    private View contentView;
    private ListView listView;
    private HospitalPopupListener listener;
    /**
     * Starts as an empty list and is replaced in bindData by whatever getItems returns.
     */
    private List<LeaveUploadHospitalBean> items = new ArrayList<LeaveUploadHospitalBean>();
    private float density;

    public HospitalPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("InflateParams")
    private void initView(final Activity context) {
        contentView = context.getLayoutInflater().inflate(R.layout.aty_leave_hospital_popup_window, null);
        listView = (ListView) contentView.findViewById(R.id.listview);
        setContentView(contentView);
    }

    @SuppressWarnings("deprecation")
	private void initPopup() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The screen width in pixels is scaled to four fifths
        // with integer math, dividing first: 1080 gives 216 then 864, and 1083 also gives 864.
        int screenwith = (activity.getResources().getDisplayMetrics().widthPixels) / 5 * 4;
        setWidth(screenwith);

        setFocusable(true);
        setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // A release whose y, in contentView coordinates, lies above the top of ll_share
                // dismisses the popup. Returning true consumes all touches on contentView,
                // including those that do not dismiss.
                int height = contentView.findViewById(R.id.ll_share).getTop();
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        // Color value 0 is fully transparent, so only the inflated layout shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(this);
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // An alpha of exactly 1 clears FLAG_DIM_BEHIND; any other alpha, such as 0.6 from
        // showAtLocation, sets it.
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void bindData(HospitalPopupListener listener) {
        this.listener = listener;
        // Views, adapter and window settings are created only here and only for a non-null
        // listener, so this must run before showAtLocation. The list from getItems is passed on as
        // it is, so its size and order are what the rows show.
        if (this.listener != null) {
            initView(activity);

            items = this.listener.getItems();
            HospitalAdapter adapter = new HospitalAdapter(activity, items);
            listView.setAdapter(adapter);
            initPopup();
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The dim is applied before showing and undone in onDismiss.
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    class HospitalAdapter extends BaseAdapter {

        private Context context;
        private List<LeaveUploadHospitalBean> items;
        private LayoutInflater inflater;

        public HospitalAdapter(Context context, List<LeaveUploadHospitalBean> items) {
            super();
            this.inflater = LayoutInflater.from(context);
            // Keeps the caller's list itself; getCount and getView read it on every layout pass.
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder = null;
            // A new row is inflated only when no recycled view is offered; the holder stored in
            // its tag saves later findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.aty_leave_hospital_item_popup_window, null);
                viewHolder = new ViewHolder2();
                viewHolder.nameView = (TextView) convertView
                        .findViewById(com.zentaria.dallas_core.R.id.tv_name);


                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) convertView.getTag();
            }

            LeaveUploadHospitalBean bean = items.get(position);
            viewHolder.nameView.setText(bean.getHospitalName());
            // A fresh listener on each bind captures this row's bean, so a recycled view never
            // reports the bean of the row it showed before.
            viewHolder.nameView.setOnClickListener(new ItemClickListener(bean));
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder2 {
            TextView nameView;

        }

        class ItemClickListener implements View.OnClickListener {

            private LeaveUploadHospitalBean bean;

            public ItemClickListener(LeaveUploadHospitalBean bean) {
                this.bean = bean;
            }

            @Override
            public void onClick(View v) {
                // Reports the choice first and then dismisses the outer popup, which also restores
                // the activity alpha through onDismiss.
                HospitalPopupWindow.this.listener.onHospitalSelected(bean);
                dismiss();
            }

        }

    }

}
