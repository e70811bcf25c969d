/*
 * Shows a popup listing addresses, lets the user pick exactly one, and reports the updated list
 * back through AddressSelectCallback. The caller first calls show(callback), which fetches the
 * list from the callback, inflates the list view and sizes the window, then calls showAtLocation
 * to display it. showAtLocation dims the activity window, and onDismiss restores it. The nested
 * adapter and the click handler share one list reference, so a selection flag written by the
 * handler is what the adapter reads when it draws rows.
 */
package com.zentaria.iportal.laborsupplies.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.laborsupplies.bean.GetLabourProtectionListBean;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AddressSelectPopup extends PopupWindow  implements  PopupWindow.OnDismissListener {
    private Activity activity;
    private View contentView;
    /**
     * Pixels per dp, read once here and used in setupWindow to take one dp off the width.
     */
    private float density;
    private AddressSelectCallback callback;
    /**
     * Set only in show from callback.getAddresses(); both the adapter and the item click handler
     * work on this same reference.
     */
    private List<GetLabourProtectionListBean.List2Bean> addresses;
    public AddressSelectPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        density = activity.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("InflateParams")
    private void initView(Activity activity) {
        // Inflated without a parent because the popup hosts the view; setContentView at the end of
        // this method attaches it.
        contentView = activity.getLayoutInflater().inflate(R.layout.item_labor_supplies_select_address_popupwindow, null);
        ListView addressList = (MyListView) contentView.findViewById(R.id.listview);
        final AddressSelectPopup.AddressAdapter adapter = new AddressSelectPopup.AddressAdapter(activity, addresses);
        addressList.setAdapter(adapter);
        addressList.setOnItemClickListener((adapterView, view, position, id) -> {
            adapter.notifyDataSetChanged();
            // Leaves only the tapped row flagged; e.g. three addresses and position 1 give false,
            // true, false.
            for (int i = 0; i < addresses.size(); i++) {
                if (i == position) {
                    addresses.get(i).setSelect(true);
                } else {
                    addresses.get(i).setSelect(false);
                }
            }
            // The callback gets the same list whose flags were just rewritten, and then the popup
            // closes.
            if (callback != null) {
                callback.onAddressSelected(addresses);
            }

            dismiss();
        });
        setContentView(contentView);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupWindow() {
        try {
            // Width is the first value from getSelectedIds minus one dp; e.g. 1080 at density 3
            // gives 1077. Any exception here returns early, so height, focus, touch handling,
            // animation and the dismiss listener are all left unset.
            setWidth((int) ((Integer) App.getInstance().getSelectedIds().get(0) - 1 * density));
        } catch (Exception ex) {
            return;
        }
        // Integer division first: 1920 / 5 = 384, times 2 gives a height of 768.
        setHeight((Integer) App.getInstance().getSelectedIds().get(1) / 5 * 2);
        setFocusable(true);
        setOutsideTouchable(true);
        // A finger lifted at a y above the top edge of ll_share dismisses the popup; returning
        // true consumes every touch that reaches the content view.
        contentView.setOnTouchListener((v, event) -> {
            int height = contentView.findViewById(R.id.ll_share).getTop();
            float y = event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    dismiss();
                }
            }
            return true;
        });
        setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        setBackgroundDrawable(new ColorDrawable(0x0000));
        setOnDismissListener(this);
    }

    /**
     * Exactly 1f clears the dim flag, and any other value sets it; the popup uses 0.6f while it is
     * shown and 1f on dismiss.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    /**
     * Only prepares the window and does not show it; with a null callback nothing is built, so
     * showAtLocation must follow a call with a non-null callback.
     */
    public void show(AddressSelectPopup.AddressSelectCallback callback) {
        this.callback = callback;
        if (callback != null) {
            addresses = callback.getAddresses();
            initView(activity);
            setupWindow();
        }
    }



    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the activity before the window appears, and onDismiss undoes this.
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Inner class so that getView can pass the outer activity to Glide; it holds the list passed
     * in at construction and uses each position as its row id.
     */
    public class AddressAdapter extends BaseAdapter {
        private List<GetLabourProtectionListBean.List2Bean> addresses;
        private Context context;

        AddressAdapter(Context context, List<GetLabourProtectionListBean.List2Bean> addresses) {
            this.context = context;
            this.addresses = addresses;
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class AddressViewHolder {
            private TextView label;
            private ImageView icon;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final GetLabourProtectionListBean.List2Bean item = addresses.get(position);
            AddressViewHolder holder;
            // Recycled rows reuse the holder stored in the view tag, so findViewById runs only for
            // newly inflated rows.
            if (convertView == null) {
                holder = new AddressViewHolder();
                convertView = View.inflate(context, R.layout.item_labor_supplies_select_address_item_popupwindow, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.img_pic);
                holder.label = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (AddressViewHolder) convertView.getTag();
            }
            holder.label.setText(item.getAddress());
            // The icon reflects the item's select flag, which the outer click handler sets.
            if (item.isSelect()) {
                Glide.with(activity)
                        .load(R.drawable.cancel_reason_selected)
                        .into(holder.icon);
            } else {
                Glide.with(activity)
                        .load(R.drawable.cancel_reason_select_default)
                        .into(holder.icon);
            }

            return convertView;
        }


    }

    /**
     * Supplies the addresses before the popup is built and receives them, with one entry flagged,
     * after a tap.
     */
    public interface AddressSelectCallback {

        void onAddressSelected(List<GetLabourProtectionListBean.List2Bean> addresses);

        List<GetLabourProtectionListBean.List2Bean> getAddresses();
    }
}
