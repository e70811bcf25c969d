/*
 * Lists the user's orders with one row per OrderInfo, inflating the row layout id passed to the
 * constructor. getView fills the id, name and description text, loads the order image through
 * ImageLoader, and wires the detail button to open the order's web URL in AtyWebView. The first
 * time an image URI finishes loading, it fades in over 500 ms. The record of URIs already shown is
 * static, so every adapter instance shares it. Before opening a page, the code checks the stored
 * network state and shows a network-error message when offline.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.OrderInfo;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyOrdersAdapter extends BaseAdapter {
    private Context context;
    private List<OrderInfo> list;
    /**
     * Layout resource id inflated for each new row.
     */
    private int item;
    ImageLoadingListener animateFirstListener;
    DisplayImageOptions options;
    private LayoutInflater inflater;

    public MyOrdersAdapter(Context context, List<OrderInfo> list,
                           int item) {
        this.context = context;
        this.list = list;
        this.item = item;
        animateFirstListener = new AnimateFirstDisplayListener();
        // No loading placeholder is set, and resetViewBeforeLoading clears a recycled row's image.
        // The picture stays blank until it loads, or until the banner default appears for an empty
        // URL or a failure.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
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
        // The order is read before the views are bound; position must be below list.size().
        OrderInfo orderInfo = list.get(position);
        TextView tv_order_id;
        TextView tv_order_name;
        TextView tv_order_content1;
        ImageView im_order_pic;
        Button bt_order_detail;
        // New rows store their five views in a DataWrapper tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(item, null);
            tv_order_id = (TextView) convertView
                    .findViewById(R.id.tv_order_id);
            tv_order_name = (TextView) convertView
                    .findViewById(R.id.tv_order_name);
            tv_order_content1 = (TextView) convertView
                    .findViewById(R.id.tv_order_content1);
            im_order_pic = (ImageView) convertView
                    .findViewById(R.id.im_order_pic);
            bt_order_detail = (Button) convertView
                    .findViewById(R.id.bt_order_detail);
            convertView.setTag(new DataWrapper(tv_order_id, tv_order_name,
                    tv_order_content1, im_order_pic, bt_order_detail));
        } else {
            DataWrapper wrapper = (DataWrapper) convertView.getTag();
            tv_order_id = wrapper.getTv_order_id();
            tv_order_name = wrapper.getTv_order_name();
            tv_order_content1 = wrapper.getTv_order_content1();
            im_order_pic = wrapper.getIm_order_pic();
            bt_order_detail = wrapper.getBt_order_detail();
        }
        // The listener is reset on every bind so that a recycled row's button opens this row's
        // URL, not the URL of the row it was first built for.
        bt_order_detail.setOnClickListener(new myOnClickListener(orderInfo.getWebUrl()));
        // The fade listener is passed here, so a new image gets its extra first-time animation on
        // top of the options' 300 ms fade.
        ImageLoader.getInstance().displayImage(orderInfo.getOrderImageUrl(),im_order_pic,options,animateFirstListener);
        // Empty or null text fields are cleared, so the view keeps no text from a recycled
        // row.
        if (!TextUtils.isEmpty(orderInfo.getOrderId()))
            tv_order_id.setText(orderInfo.getOrderId());
        else
            tv_order_id.setText("");
        if (!TextUtils.isEmpty(orderInfo.getProductName()))
            tv_order_name.setText(orderInfo.getProductName());
        else
            tv_order_name.setText("");
        if (!TextUtils.isEmpty(orderInfo.getProductDesc()))
            tv_order_content1.setText(orderInfo.getProductDesc());
        else
            tv_order_content1.setText("");
        return convertView;
    }

    /**
     * Adds a 500 ms fade the first time a URI completes loading with a bitmap; failed loads are
     * not recorded.
     */
    private static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * The list is static and wrapped for synchronized access, and it is shared by all
         * instances. Entries are only added and never removed, so it grows with each distinct URI
         * shown.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A URI already shown is not animated again, e.g. when the same row scrolls back
                // into view and its image loads once more.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    private class myOnClickListener implements View.OnClickListener {
        private String url;

        private myOnClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            // The page title passed along is a fixed order-details name, not taken from the order.
            openOnlineHtml(url, "订单详情");
        }
    }

    /**
     * A GridViewItemInfo with flag 1, the title and the URL is put under the extra key "itemInfo".
     * FLAG_ACTIVITY_NEW_TASK lets the activity start even when this context is not an Activity.
     */
    private void openOnlineHtml(String url, String name) {
        if (AppSharedPreference.getCurrentNetworkState(context)) {
            GridViewItemInfo info = new GridViewItemInfo();
            info.setFlag(1);
            info.setMenuName(name);
            info.setWebURL(url);
            Intent m = new Intent(context, AtyWebView.class);
            m.putExtra("itemInfo", info);
            m.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(m);
        } else {
            T.show(context,
                    context.getResources().getString(R.string.network_error), 0);
        }
    }

    /**
     * Runs the same display call as getView for one view and URL, with the shared options and fade
     * listener.
     */
    private class LoadPicRunable implements Runnable {
        private ImageView iv;
        private String url;

        private LoadPicRunable(ImageView iv, String url) {
            this.iv = iv;
            this.url = url;
        }

        @Override
        public void run() {
            ImageLoader.getInstance().displayImage(url, iv, options,
                    animateFirstListener);
        }
    }

    /**
     * Row view holder; getView uses only its getters, and the setters allow the stored views to be
     * replaced.
     */
    private class DataWrapper {
        private TextView tv_order_id;
        private TextView tv_order_name;
        private TextView tv_order_content1;
        private ImageView im_order_pic;
        private Button bt_order_detail;

        public DataWrapper(TextView tv_order_id, TextView tv_order_name,
                           TextView tv_order_content1, ImageView im_order_pic,
                           Button bt_order_detail) {
            this.tv_order_id = tv_order_id;
            this.tv_order_name = tv_order_name;
            this.tv_order_content1 = tv_order_content1;
            this.im_order_pic = im_order_pic;
            this.bt_order_detail = bt_order_detail;
        }

        public TextView getTv_order_id() {
            return tv_order_id;
        }

        public void setTv_order_id(TextView tv_order_id) {
            this.tv_order_id = tv_order_id;
        }

        public TextView getTv_order_name() {
            return tv_order_name;
        }

        public void setTv_order_name(TextView tv_order_name) {
            this.tv_order_name = tv_order_name;
        }

        public TextView getTv_order_content1() {
            return tv_order_content1;
        }

        public void setTv_order_content1(TextView tv_order_content1) {
            this.tv_order_content1 = tv_order_content1;
        }

        public ImageView getIm_order_pic() {
            return im_order_pic;
        }

        public void setIm_order_pic(ImageView im_order_pic) {
            this.im_order_pic = im_order_pic;
        }

        public Button getBt_order_detail() {
            return bt_order_detail;
        }

        public void setBt_order_detail(Button bt_order_detail) {
            this.bt_order_detail = bt_order_detail;
        }
    }

}
