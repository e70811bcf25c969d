/*
 * Shows a news list in which each entry picks one of three row layouts by its image count: text
 * only, three images, or one image. getItemViewType parses the count, and getView inflates or
 * reuses the matching layout and holder, prefixes the title with the category, and loads images
 * through the shared ImageLoader. Each row gets a NewsItemClickListener. On a tap it first cancels
 * any unfinished earlier detail request and, when the network is available, starts a background
 * request to a news-detail URL built from encrypted user values. It then opens AtyWebView on the
 * entry's own URL. The detailTask field is the only state carried from one click to the next.
 */
package com.zentaria.iportal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TopNewsResultDetail;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

public class TopNewsAdapter extends android.widget.BaseAdapter {
	private List<TopNewsResultDetail> news;
	/**
	 * Shows a default banner while loading, and clears the view before each load so a recycled row
	 * never flashes an old picture. Images are cached on disk, decoded as RGB_565 at two bytes per
	 * pixel with no alpha, and faded in over 300 ms.
	 */
	private DisplayImageOptions imageOptions;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The latest detail request, kept so the next click can cancel it if it is still running.
	 */
	private NewsRequestTask detailTask;

	public TopNewsAdapter(Context context, List<TopNewsResultDetail> news) {
		this.news = news;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						context.getResources().getDrawable(
								R.drawable.banner_default))
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
	}

	/**
	 * Cancels only a task that exists and hasn't finished. cancel(true) also interrupts the
	 * background thread if it is running.
	 */
	private void cancelTask(NewsRequestTask task) {
		if (task != null
				&& !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
			task.cancel(true);
		}
	}
	@Override
	public int getCount() {
		// A null list gives zero rows, so ListView never calls the list-indexing methods below.
		return news == null ? 0 : news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, because ListView keeps
		// one recycle pool per type and only hands back a convertView from the same pool.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		TopNewsResultDetail detail = news.get(position);
		// Image_num must be a decimal integer string, since Integer.parseInt throws
		// NumberFormatException otherwise. A count of 0 maps to type 0, 3 or more to type 1, and
		// anything else to type 2. For example, "2" gives type 2, which shows only the first URL.
		int imgCount = Integer.parseInt(detail.getImage_num());
		if (imgCount == 0) {
			return 0;
		}
		if (imgCount >= 3) {
			return 1;
		}
		return 2;
	}

	@SuppressLint("CutPasteId")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		NewsType1ViewHolder type1Holder = null;
		NewsType2ViewHolder type2Holder = null;
		NewsType3ViewHolder type3Holder = null;
		View view = convertView;
		// Because recycling is per view type, the tag on a reused convertView is always the holder
		// class cast in that case's branch.
		switch (type) {
		case 0:
			if (convertView == null) {
				type3Holder = new NewsType3ViewHolder();
				// Passing the parent with false applies the parent's layout parameters without
				// attaching the row, which the adapter must leave to ListView.
				view = inflater.inflate(R.layout.week_news_item_type3, parent,
						false);
				type3Holder.titleView = (TextView) view
						.findViewById(R.id.news_title);
				type3Holder.timeView = (TextView) view
						.findViewById(R.id.news_time);
				type3Holder.sourceView = (TextView) view
						.findViewById(R.id.news_source);
				view.setTag(type3Holder);
			} else {
				view = convertView;
				type3Holder = (NewsType3ViewHolder) view.getTag();
			}
			TopNewsResultDetail detail = news.get(position);
			String cat = detail.getNews_category();
			String title = "";
			// A non-empty category is placed before the title with a space. For example, category
			// "Tech" and title "Launch" give "Tech Launch", while an empty or null category leaves
			// just the title.
			title =  TextUtils.isEmpty(cat) ? title : title + cat + " ";
			title =  title + detail.getTitle();
			type3Holder.titleView.setText(title);
			type3Holder.timeView.setText(detail.getPub_date());
			type3Holder.sourceView.setText(detail.getSource());
			break;
		case 1:
			if (convertView == null) {
				type2Holder = new NewsType2ViewHolder();
				view = inflater.inflate(R.layout.week_news_item_type2, parent,
						false);
				type2Holder.titleView = (TextView) view
						.findViewById(R.id.news_title);
				type2Holder.timeView = (TextView) view
						.findViewById(R.id.news_time);
				type2Holder.sourceView = (TextView) view
						.findViewById(R.id.news_source);
				type2Holder.imageView1 = (ImageView) view
						.findViewById(R.id.news_content_img1);
				type2Holder.imageView2 = (ImageView) view
						.findViewById(R.id.news_content_img2);
				type2Holder.imageView3 = (ImageView) view
						.findViewById(R.id.news_content_img3);
				view.setTag(type2Holder);
			} else {
				view = convertView;
				type2Holder = (NewsType2ViewHolder) view.getTag();
			}
			TopNewsResultDetail detail2 = news.get(position);
			String cat2 = detail2.getNews_category();
			String title2 = "";
			title2 =  TextUtils.isEmpty(cat2) ? title2 : title2 + cat2 + " ";
			title2 =  title2 + detail2.getTitle();
			type2Holder.titleView.setText(title2);
			type2Holder.timeView.setText(detail2.getPub_date());
			type2Holder.sourceView.setText(detail2.getSource());
			// Type 1 rows need at least three entries in getImg_urls, because the parsed image
			// count, not the list size, chose this type.
			ImageLoader.getInstance().displayImage(
					detail2.getImg_urls().get(0), type2Holder.imageView1,
					imageOptions);
			ImageLoader.getInstance().displayImage(
					detail2.getImg_urls().get(1), type2Holder.imageView2,
					imageOptions);
			ImageLoader.getInstance().displayImage(
					detail2.getImg_urls().get(2), type2Holder.imageView3,
					imageOptions);
			break;
		case 2:
			if (convertView == null) {
				type1Holder = new NewsType1ViewHolder();
				view = inflater.inflate(R.layout.week_news_item_type1, parent,
						false);
				type1Holder.titleView = (TextView) view
						.findViewById(R.id.news_title);
				type1Holder.timeView = (TextView) view
						.findViewById(R.id.news_time);
				type1Holder.sourceView = (TextView) view
						.findViewById(R.id.news_source);
				type1Holder.imageView = (ImageView) view
						.findViewById(R.id.news_img);
				view.setTag(type1Holder);
			} else {
				view = convertView;
				type1Holder = (NewsType1ViewHolder) view.getTag();
			}
			TopNewsResultDetail detail1 = news.get(position);
			String cat1 = detail1.getNews_category();
			String title1 = "";
			title1 =  TextUtils.isEmpty(cat1) ? title1 : title1 + cat1 + " ";
			title1 =  title1 + detail1.getTitle();
			type1Holder.titleView.setText(title1);
			type1Holder.timeView.setText(detail1.getPub_date());
			type1Holder.sourceView.setText(detail1.getSource());
			// Only the first URL is shown, even when the entry reports two images.
			ImageLoader.getInstance().displayImage(
					detail1.getImg_urls().get(0), type1Holder.imageView,
					imageOptions);
			break;
		}
		
		// The title is built again the same way for the click listener, which encrypts it into the
		// detail request.
		String cat = news.get(position).getNews_category();
		String title = TextUtils.isEmpty(cat) ? "" : cat + " ";
		title = title + news.get(position).getTitle();
		// A new listener on every bind holds the current position, so a recycled row opens its new
		// entry.
		view.setOnClickListener(new NewsItemClickListener(position, title));

		return view;
	}

	class NewsItemClickListener implements View.OnClickListener {
		private int position;
		private String title;

		public NewsItemClickListener(int position, String title) {
			this.position = position;
			this.title = title;
		}

		@Override
		public void onClick(View v) {
			// The bounds and null checks cover a list that has shrunk or been replaced since the
			// row was bound.
			if (news != null && position >= 0
					&& position < news.size()) {
				TopNewsResultDetail resultDetail = news.get(position);

				if (resultDetail != null) {
					String newsId = resultDetail.getNew_id();
					String url = null;
					try {
						// newsDetailUrl is filled in this order: encrypted user token, device id,
						// encrypted user uid, the news id, and the encrypted title. Each value
						// except the news id is URL-encoded with the single-argument encode, which
						// uses the platform default charset.
						url = String.format(
								new UrlConstants().newsDetailUrl, URLEncoder
										.encode(AesUtils.encrypt(App
												.getInstance().getUserToken())),
								URLEncoder.encode(CommonUtils
										.getEncodedDeviceId(context)),
								URLEncoder.encode(AesUtils.encrypt(App
										.getUserUid())), newsId,
								URLEncoder.encode(AesUtils.encrypt(title)));
						
					} catch (Exception e) {
						// A failure here is only logged, and the web view below still opens.
						e.printStackTrace();
					}
					// An earlier request still in flight is cancelled first, so the newest click
					// replaces it.
					cancelTask(detailTask);
					// When offline, no detail request is made, but the web view still opens.
					if (NetworkUtils.isNetworkAvailable(context)) {
						detailTask = new NewsRequestTask();
						detailTask.execute(url);
					}
				}
			}
			// The web view receives a GridViewItemInfo with the entry's own URL, flag 1 and a
			// fixed menu title; the detail request above doesn't feed into it.
			Intent intent = new Intent(context,
					AtyWebView.class);
			GridViewItemInfo itemInfo = new GridViewItemInfo();
			if (news != null) {
				itemInfo.setWebURL(news.get(position).getUrl());
			}
			itemInfo.setFlag(1);
			itemInfo.setMenuName("新闻详情");
			intent.putExtra("itemInfo", itemInfo);
			context.startActivity(intent);
		}
	}

	/**
	 * Being static, the task holds no reference to the adapter, and it only performs the raw
	 * request on a background thread.
	 */
	static class NewsRequestTask extends
			AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return new ResponseParser().requestRaw(params[0]);
		}
	}

	/**
	 * Holder for the one-image layout, used for view type 2.
	 */
	static class NewsType1ViewHolder {
		TextView titleView;
		TextView timeView;
		TextView sourceView;
		ImageView imageView;

	}

	/**
	 * Holder for the three-image layout, used for view type 1.
	 */
	static class NewsType2ViewHolder {
		TextView titleView;
		TextView timeView;
		TextView sourceView;
		ImageView imageView1;
		ImageView imageView2;
		ImageView imageView3;
	}

	/**
	 * Holder for the text-only layout, used for view type 0.
	 */
	static class NewsType3ViewHolder {
		TextView titleView;
		TextView timeView;
		TextView sourceView;
	}
}
