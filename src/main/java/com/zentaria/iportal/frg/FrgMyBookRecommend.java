/*
 * Shows a paged, searchable list of recommended books and opens a details screen when one is
 * tapped. fetchBooks is the single entry point for the first load, searches and load-more. It
 * checks the network, decides whether to restart from page 1 and launches a RecommendLoadTask.
 * That task reads this fragment's page, search box and views directly and appends results to the
 * shared books list. RecommendBookAdapter wraps the same list, so the views bound in initViews
 * must exist before any fetch.
 */
package com.zentaria.iportal.frg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyMyBooKDetails;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.LoadMoreListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FrgMyBookRecommend extends FrgBase implements AdapterView.OnItemClickListener {
	
	private View rootView;
	LoadMoreListView listView;
	/**
	 * This is the same list object RecommendBookAdapter holds, so clearing or appending here
	 * changes the rows once the adapter is notified.
	 */
	List<BookInfo> books=new ArrayList<BookInfo>();
	RecommendBookAdapter adapter;
	private LinearLayout searchLayout;
	EditText searchEdit;
	private Button searchButton;
	private String draftKeyword;
	ProgressBar progressBar;
	private String keyword = "";
	/**
	 * Page number used in each request. At 1, fetchBooks clears the list and shows the spinner;
	 * above 1, results are appended.
	 */
	int page=1;
	private AtyBase activity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity has to be an AtyBase, since fetchBooks and onLoadMore call its
		// getNetworkstate.
		this.activity = (AtyBase) activity;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int p, long arg3) {
		// Clicks at positions beyond the last book are ignored.
		if(p < books.size()){
			// The look count is a numeric string; it is trimmed, parsed and incremented, so "7"
			// becomes "8". The adapter is then redrawn so the row already shows the new count when
			// the details screen opens under the BOOKID extra.
			int times = Integer.parseInt(books.get(p).getLookTimes().trim());
			times++;
			String s = times + "";
			books.get(p).setLookTimes(s);
			adapter.notifyDataSetChanged();
			String bookId = books.get(p).getBookId();
			Intent intent = new Intent(getActivity(), AtyMyBooKDetails.class);
			intent.putExtra("BOOKID",bookId);
			startActivity(intent);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_my_book_city, container, false);
		initViews();
		return rootView;
	}
	
	private void initViews() {
		listView = (LoadMoreListView) rootView.findViewById(R.id.frg_listView);
		searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_book_serach);
		searchEdit =  (EditText) rootView.findViewById(R.id.et_book_serach);
		searchButton = (Button) rootView.findViewById(R.id.bt_book_serach);
		progressBar = (ProgressBar) rootView.findViewById(R.id.refresh_my_book_load_progressbar);
		listView.setOnItemClickListener(this);
		listView.setOnLoadMoreListener(loadMoreListener);
		searchButton.setOnClickListener(this);

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Pressing the keyboard's search key triggers the same search as the button and
				// reports the event as handled.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					performSearch();
					return true;
				}
				return false;
			}
		});
	}
	
	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// The page advances only when the network is up, so an offline attempt does not skip a
			// page. For example, page 3 offline stays 3, and the next online try requests 4.
			if (activity.getNetworkstate()) page++;
			// Turning off the stored clear flag stops fetchBooks from resetting to page 1 during
			// paging.
			AppPrefs.setMyBookClear(getActivity(), false);
			fetchBooks();
		}
	};
	
	private void performSearch() {
		// Starts the query over: the list is emptied and page is set back to 1 before fetching,
		// and the keyboard is hidden even if the fetch stops early offline.
		keyword = searchEdit.getText().toString().trim();
		books.clear();
		page = 1;
		fetchBooks();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}
	
	public void fetchBooks(){
		// The search bar is made visible on every fetch, including the offline case, because this
		// runs before the network check.
		searchLayout.setVisibility(View.VISIBLE);
		
		if(!activity.getNetworkstate()){
			NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(getActivity());
			networkErrorDialog.show();
			return;
		}
		
		 // A set clear flag discards the loaded rows and restarts at page 1.
		 if (AppPrefs.isMyBookClear(getActivity())) {
			books.clear();
			page = 1;
		}
		 
		 // A first-page load drops any remaining rows and shows the spinner, which the task hides
		 // when it finishes.
		 if (page == 1) {
			 books.clear();
			 progressBar.setVisibility(View.VISIBLE);
		 }	
		 // The task reads page and the search box text only when it executes.
		 currentTask = new RecommendLoadTask(this, getActivity());
		 currentTask.execute();	
	}	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_book_serach) {
			performSearch();
		}
	}
	
	/**
	 * Runs a one-time 500 ms fade for each cover URI. The static synchronized list of shown URIs
	 * is shared by all adapter instances for the life of the process.
	 */
	private static class RecommendImageListener extends SimpleImageLoadingListener {
		final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Covers already in the list appear without the extra fade when their rows are
				// rebound.
				if (!displayedImages.contains(imageUri)) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Built by RecommendLoadTask on the first successful load and only notified afterwards.
	 */
	protected class RecommendBookAdapter extends BaseAdapter{
		
		private List<BookInfo> books;
		private LayoutInflater inflater;
		private DisplayImageOptions displayOptions;
		private ImageLoadingListener imageListener = new RecommendImageListener();
		private Context context;
		public RecommendBookAdapter(Context context, List<BookInfo> books) {
			this.context = context;
			this.books = books;
			inflater = LayoutInflater.from(getActivity());
			
			// The default drawable replaces empty or failed covers, and the view is cleared before
			// loading so recycled rows lose their old cover. Images are cached on disk and decoded
			// as RGB_565 at 2 bytes per pixel.
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.life_default_bg)
					.showImageOnFail(R.drawable.life_default_bg)
					.resetViewBeforeLoading(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300))
					.build();
		}

		public int getCount() {
			return books.size();
		}

		public Object getItem(int position) {
			return books.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ImageView icon;
			TextView name;
			TextView author;
			TextView size;
			TextView price;
			TextView publishTime;
			TextView summary;
			ImageView goldCoin;
			TextView goodCount;
			TextView lookTimes;
			
			// Fresh rows inflate the layout and keep their views in a ViewHolder2 tag; recycled
			// rows reuse that holder without searching the layout.
			if (convertView == null) {
				view = inflater.inflate(R.layout.book_recomment_info_item, null);
				icon = (ImageView) view.findViewById(R.id.img_icon);
				name = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				author = (TextView) view.findViewById(R.id.tv_book_author);
				size = (TextView) view.findViewById(R.id.tv_big_or_small);
				price = (TextView) view.findViewById(R.id.tv_book_price);
				publishTime = (TextView) view.findViewById(R.id.tv_book_recomment_publish_time);
				// This layout's summary view id differs from the ranking item's.
				summary = (TextView) view.findViewById(R.id.tv_book_summary);
				goldCoin = (ImageView) view.findViewById(R.id.gold_coin);
				goodCount = (TextView) view.findViewById(R.id.tv_book_datals_ranking_good);
				lookTimes = (TextView) view.findViewById(R.id.tv_book_datals_ranking_looktimes);
				ViewHolder2 holder = new ViewHolder2(icon,name,author,size,price,publishTime,summary,goldCoin,goodCount,lookTimes);
				view.setTag(holder);
			} else {
				view = convertView;
				ViewHolder2 holder = (ViewHolder2) view.getTag();
				icon = holder.icon;
				name = holder.name;
				author = holder.author;
				size = holder.size;
				price = holder.price;
				publishTime = holder.publishTime;
				summary = holder.summary;
				goldCoin = holder.goldCoin;
				goodCount = holder.goodCount;
				lookTimes = holder.lookTimes;
			}

			if(books.get(position).getTitle() != null){
				name.setText(books.get(position).getTitle());	
			}
			
			if(books.get(position).getAuthor() != null){
				author.setText(books.get(position).getAuthor());
			}
			
			if(books.get(position).getSize() != null){
				size.setText(books.get(position).getSize());
			}
			
			if(books.get(position).getPrice() != null){
				// Only the exact string "0" shows the fixed label and hides the coin; every other
				// price is printed with the coin shown.
				if(books.get(position).getPrice().equals("0")){
					price.setText("免费");
					goldCoin.setVisibility(View.GONE);
				} else {
					price.setText(books.get(position).getPrice());
					goldCoin.setVisibility(View.VISIBLE);
				}
			}
			
			if(books.get(position).getPublishTime() != null){
				publishTime.setText(books.get(position).getPublishTime());
			}
			
			if(books.get(position).getSummary() != null){
				// A summary over 31 characters becomes its first 30 plus "...". A 35-character
				// text becomes 30 characters and the dots, while a 31-character text stays
				// unchanged.
				if(books.get(position).getSummary().length() > 31){
					summary.setText(books.get(position).getSummary().substring(0, 30) + "...");
				} else {
					summary.setText(books.get(position).getSummary());
				}
			}
			
			if(books.get(position).getUpTiems() != null){
				goodCount.setText(books.get(position).getUpTiems());
			}
			
			if(books.get(position).getLookTimes() != null){
				lookTimes.setText(books.get(position).getLookTimes());
			}
			
			// Loads the cover in the background; the listener's first-time fade adds to the 300 ms
			// displayer fade.
			ImageLoader.getInstance().displayImage(books.get(position).getBookCoverUrl(), icon, displayOptions, imageListener);
			
			return view;
		}
		
		class ViewHolder2 {
			ImageView icon = null;
			TextView name = null;
			TextView author = null;
			TextView size = null;
			TextView price = null;
			TextView publishTime = null;
			TextView summary = null;
			ImageView goldCoin = null;
			TextView goodCount = null;
			TextView lookTimes = null;
			public ViewHolder2(ImageView icon, TextView name, TextView author, TextView size, TextView price, TextView publishTime, TextView summary,
					ImageView goldCoin,TextView goodCount,TextView lookTimes) {
				super();
				this.icon = icon;
				this.name = name;
				this.author = author;
				this.size = size;
				this.price = price;
				this.publishTime = publishTime;
				this.summary = summary;
				this.goldCoin = goldCoin;
				this.goodCount = goodCount;
				this.lookTimes = lookTimes;
			}
			
		}

	}
}
