/*
 * Shows a list of options in a dimmed popup and reports the chosen position back through
 * EnrollSelectListener. bindData pulls the items and the preselected index from the listener, then
 * inflates the layout and configures the window. It must run with a non-null listener before
 * showAtLocation, which dims the host activity to 0.6 alpha. Tapping a row stores its position in
 * selectedIndex, redraws the adapter and dismisses. onDismiss then restores full alpha and passes
 * selectedIndex to the listener again. The adapter, its row click handlers and onClick all share
 * selectedIndex, which stays -1 until a preselection or a tap sets it.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.microclass.bean.EnrollPopupItemBean;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名界面弹出窗口类
 */
public class EnrollPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {
    /**
     * Position of the highlighted row, where -1 means none, and in that case the OK button does
     * nothing. getView compares each row against it to decide which row shows the check icon.
     */
    private int selectedIndex = -1;
    private EnrollSelectListener listener;
    private View contentView;
    /**
     * Set by initView. The row click handler calls notifyDataSetChanged on it through the outer
     * class.
     */
    private EnrollItemAdapter adapter = null;
    private Activity activity;
    private List<EnrollPopupItemBean> items;
    /**
     * Pixels per dp, used in setupWindow to take one dp off the popup width.
     */
    private float density;

    public EnrollPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("InflateParams")
    private void initView(Activity context) {
        // Inflated with a null parent, so the root's layout attributes are not applied. The popup
        // width is set separately in setupWindow.
        contentView = context.getLayoutInflater().inflate(R.layout.aty_enroll_popupwindow, null);
        ListView listview = (ListView) contentView.findViewById(R.id.listview_popup);
        // Each call creates the adapter over the items list current at that moment and sets it
        // on the newly inflated list view.
        adapter = new EnrollItemAdapter(context, items);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        // Only btn_ok and img_popup_close are routed to onClick. Row taps go through
        // ItemClickListener instead.
        contentView.findViewById(R.id.btn_ok).setOnClickListener(this);
        contentView.findViewById(R.id.img_popup_close).setOnClickListener(this);
        setContentView(contentView);
    }

    private void setupWindow() {
        try {
            // The base width is the first element of App.getInstance().getSelectedIds(), minus one
            // dp. For example, 1080 at density 3.0 gives 1077 pixels.
            int screenWidth = App.getInstance().getSelectedIds().get(0);
            int width = (int) (screenWidth - 1 * density);
            setWidth(width);
        } catch (Exception e) {
            return;
        }

        setFocusable(true);
        setOutsideTouchable(true);
        // A release above the top of ll_share closes the popup. Returning true consumes every
        // touch that reaches the content root.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = contentView.findViewById(R.id.ll_share).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                return true;
            }
        });
        //进入退出的动画
        setAnimationStyle(com.zentaria.dallas_mo.R.style.suspend_anim);
        // Color.alpha of 0 is 0, so the window background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(Color.alpha(0x00000000)));
        setOnDismissListener(this);
    }

    /**
     * Sets the host activity window's alpha. Exactly 1 clears FLAG_DIM_BEHIND and any other value
     * adds it. It is called with 0.6 on show and with 1 on dismiss.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Must be called before showing. With a null listener, items becomes an empty list but nothing
     * is inflated and contentView stays null. getItems is used as the adapter's list as it is, so
     * it must not return null. Each call with a listener inflates a fresh layout.
     */
    public void bindData(EnrollSelectListener listener) {
        this.listener = listener;
        items = new ArrayList<>();
        if (null != this.listener) {
            items = this.listener.getItems();
            selectedIndex = this.listener.getSelectedIndex();
            initView(activity);
            setupWindow();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // With nothing selected, OK does nothing and the popup stays open.
            if (selectedIndex >= 0) {
                // dismiss then fires onDismiss, which calls onItemSelected a second time with the
                // same index.
                listener.onItemSelected(selectedIndex);
                dismiss();
            }
        } else if (id == R.id.img_popup_close) {
            dismiss();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
        listener.onItemSelected(selectedIndex);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setBackgroundAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Supplies the popup's rows and initial selection, and receives the chosen index.
     * onItemSelected can receive -1 and can be called twice for one choice.
     */
    public interface EnrollSelectListener {
        List<EnrollPopupItemBean> getItems();
        int getSelectedIndex();
        void onItemSelected(int selectID);
    }


    /**
     * Inner class, so getView reads the outer selectedIndex and ItemClickListener writes it. Its
     * list is the same reference the listener returned.
     */
    protected class EnrollItemAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<EnrollPopupItemBean> items;

        public EnrollItemAdapter(Context context, List<EnrollPopupItemBean> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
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
            return position;
        }

        /**
         * Holds the three row views in the row's tag, so recycled rows skip findViewById.
         */
        class ViewHolder2 {
            TextView nameView = null;
            ImageView iconView = null;
            RelativeLayout layoutView = null;

            public ViewHolder2(TextView nameView, ImageView iconView, RelativeLayout layoutView) {
                super();
                this.nameView = nameView;
                this.iconView = iconView;
                this.layoutView = layoutView;
            }
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView nameView = null;
            ImageView iconView = null;
            RelativeLayout layoutView = null;
            // A row is inflated only when the ListView has none to recycle.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_enroll_popupwindow_item, null);

                // The name view id comes from the dallas_core R class, while the icon and layout
                // ids come from this app's R.
                nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                iconView = (ImageView) convertView.findViewById(R.id.img_select);
                layoutView = (RelativeLayout) convertView.findViewById(R.id.rl_01);
                convertView.setTag(new ViewHolder2(nameView, iconView, layoutView));
            } else {
                ViewHolder2 holder2 = (ViewHolder2) convertView.getTag();
                nameView = (TextView) holder2.nameView;
                iconView = (ImageView) holder2.iconView;
                layoutView = (RelativeLayout) holder2.layoutView;
            }

            nameView.setText(items.get(position).getTypeValue());
            // The row matching selectedIndex shows the icon and the highlight color. Every other
            // row hides the icon and uses black, which also resets recycled rows that were
            // highlighted before.
            if (selectedIndex == position) {
                iconView.setVisibility(View.VISIBLE);
                nameView.setTextColor(Color.parseColor("#702A82"));            } else {
                iconView.setVisibility(View.GONE);
                nameView.setTextColor(Color.parseColor("#000000"));            }
            // A new listener is made at each bind and captures the current position, so a recycled
            // row reports the position it now shows. Taps on rl_01 drive selection.
            layoutView.setOnClickListener(new ItemClickListener(position));
            return convertView;
        }

        public class ItemClickListener implements View.OnClickListener {

            private int position;

            public ItemClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View arg0) {
                // selectedIndex is set before notifyDataSetChanged so the redraw moves the icon.
                // dismiss afterwards fires onDismiss, which reports the same index again.
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                listener.onItemSelected(selectedIndex);
                dismiss();
            }
        }
    }
}
