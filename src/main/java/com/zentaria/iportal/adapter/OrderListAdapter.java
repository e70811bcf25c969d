/*
 * Lists OrderInfo rows, each with an id, product name, description and remote image, plus a detail
 * button. The button opens the order's web URL in AtyWebView when the network is available and
 * shows a network-error toast otherwise. Images load through Universal Image Loader with shared
 * options and an ImageFadeListener, which fades each image URI in only the first time it finishes
 * loading in the process. Row views are cached in OrderViewHolder through the view tag.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.OrderInfo;
import com.zentaria.iportal.utils.ToastUtils2;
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

/**
 * 自定义订单列表适配器
 *
 */
public class OrderListAdapter extends android.widget.BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private int layoutRes;
	private List<OrderInfo> orders;

	/**
	 * One listener instance is shared by every row of this adapter.
	 */
	ImageLoadingListener imageLoadingListener;

	DisplayImageOptions displayOptions;

	public OrderListAdapter(Context context, List<OrderInfo> orders,
			int layoutRes) {
		this.context = context;
		this.orders = orders;
		this.layoutRes = layoutRes;
		imageLoadingListener = new ImageFadeListener();

		// banner_default is shown for an empty or failed URI. RGB_565 uses 2 bytes per pixel
		// instead of ARGB_8888's 4, with no alpha channel.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.banner_default)
				.showImageOnFail(R.drawable.banner_default)
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 打开网页
	 */
	private void openWebPage(String url, String title) {
		// The page is described to AtyWebView as a GridViewItemInfo with flag 1, the title as menu
		// name and the URL, under the "itemInfo" extra.
		if (AppPrefs.isNetworkState(context)) {
			GridViewItemInfo item = new GridViewItemInfo();
			item.setFlag(1);
			item.setMenuName(title);
			item.setWebURL(url);
			Intent intent = new Intent(context, AtyWebView.class);
			intent.putExtra("itemInfo", item);
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			ToastUtils2.showTextToast(context,
					context.getResources().getString(com.zentaria.dallas_mo.R.string.network_error),
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		TextView idView = null;
		TextView nameView = null;
		TextView descView = null;
		ImageView imageView = null;
		Button detailButton = null;
		OrderViewHolder holder = null;

		// The order is read before the view is set up, and position must be within orders.
		OrderInfo orderInfo = orders.get(position);

		if (convertView == null) {
			view = inflater.inflate(layoutRes, null);
			idView = (TextView) view.findViewById(R.id.tv_order_id);
			nameView = (TextView) view.findViewById(R.id.tv_order_name);
			descView = (TextView) view.findViewById(R.id.tv_order_content1);
			imageView = (ImageView) view.findViewById(R.id.im_order_pic);
			detailButton = (Button) view.findViewById(R.id.bt_order_detail);

			view.setTag(holder = new OrderViewHolder(idView, nameView, descView,
					imageView, detailButton));
		} else {
			view = convertView;
			holder = (OrderViewHolder) view.getTag();
			idView = holder.getIdView();
			nameView = holder.getNameView();
			descView = holder.getDescView();
			imageView = holder.getImageView();
			detailButton = holder.getDetailButton();
		}

		// A new listener is set on every bind, so a recycled button opens this row's URL and not
		// the URL of an earlier order.
		detailButton.setOnClickListener(new DetailClickListener(orderInfo
				.getWebUrl()));

		// resetViewBeforeLoading clears the previous bitmap first. The shared listener then
		// decides whether to run the extra fade.
		ImageLoader.getInstance().displayImage(orderInfo.getOrderImageUrl(),
				imageView, displayOptions, imageLoadingListener);

		// Empty fields clear their views, so a recycled row shows no text from an earlier order.
		if (!TextUtils.isEmpty(orderInfo.getOrderId())) {
			idView.setText(orderInfo.getOrderId());
		} else {
			idView.setText("");
		}
		if (!TextUtils.isEmpty(orderInfo.getProductName())) {
			nameView.setText(orderInfo.getProductName());
		} else {
			nameView.setText("");
		}
		if (!TextUtils.isEmpty(orderInfo.getProductDesc())) {
			descView.setText(orderInfo.getProductDesc());
		} else {
			descView.setText("");
		}
		return view;
	}

	/**
	 * Captures the URL when the row is bound and opens it titled as the order detail page.
	 */
	private class DetailClickListener implements View.OnClickListener {
		private String webUrl;

		private DetailClickListener(String webUrl) {
			this.webUrl = webUrl;
		}

		@Override
		public void onClick(View view) {
			openWebPage(webUrl, "订单详情");
		}
	}

	/**
	 * 图片加载完成处理实现类
	 * <p>
	 * 图片加载完成后的动画展示
	 * </p>
	 * 
	 */
	private static class ImageFadeListener extends SimpleImageLoadingListener {

		/**
		 * This list is static, so it is shared by every adapter in the process and is never
		 * cleared here. contains scans it linearly, and it grows by one entry per distinct URI
		 * that finishes loading.
		 */
		static final List<String> loadedUrls = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A URI fades in for 500 ms only on its first completed load. Later loads of the
				// same URI show at once.
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}

	}

	/**
	 * Loads one image with this adapter's display options and fade listener when run.
	 */
	private class ImageLoadTask implements Runnable {
		private ImageView imageView;
		private String imageUrl;

		private ImageLoadTask(ImageView imageView, String imageUrl) {
			this.imageView = imageView;
			this.imageUrl = imageUrl;
		}

		@Override
		public void run() {
			ImageLoader.getInstance().displayImage(imageUrl, imageView,
					displayOptions, imageLoadingListener);
		}
	}

	/**
	 * 订单ViewHolder
	 * 
	 */
	private class OrderViewHolder {
		private TextView idView;
		private TextView nameView;
		private TextView descView;
		private ImageView imageView;
		private Button detailButton;

		/**
		 * Holds the five row views found when the row was inflated. getView reads them back
		 * through the getters.
		 */
		public OrderViewHolder(TextView idView, TextView nameView,
				TextView descView, ImageView imageView, Button detailButton) {
			this.idView = idView;
			this.nameView = nameView;
			this.descView = descView;
			this.imageView = imageView;
			this.detailButton = detailButton;
		}

		public Button getDetailButton() {
			return detailButton;
		}

		public ImageView getImageView() {
			return imageView;
		}

		public TextView getDescView() {
			return descView;
		}

		public TextView getIdView() {
			return idView;
		}

		public TextView getNameView() {
			return nameView;
		}

		public void setDetailButton(Button detailButton) {
			this.detailButton = detailButton;
		}

		public void setImageView(ImageView imageView) {
			this.imageView = imageView;
		}

		public void setDescView(TextView descView) {
			this.descView = descView;
		}

		public void setIdView(TextView idView) {
			this.idView = idView;
		}

		public void setNameView(TextView nameView) {
			this.nameView = nameView;
		}
	}

}
