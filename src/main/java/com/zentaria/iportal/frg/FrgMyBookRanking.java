/*
 * Shows a paged, searchable list of ranked books and opens a details screen for the tapped book.
 * The first load, each search and each load-more all go through fetchBooks. fetchBooks checks the
 * network, decides whether to reset the list and starts a RankingLoadTask. That task reads this
 * fragment's page, search box, list view, adapter and progress bar directly, and adds its results
 * to the books list. RankingBookAdapter renders that same list object, so initViews must have
 * bound the views before any fetch starts.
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

public class FrgMyBookRanking extends FrgBase implements AdapterView.OnItemClickListener {
			
	private View rootView;
	LoadMoreListView listView;		
	/**
	 * The adapter keeps this same list object, so clearing it here or appending to it in
	 * RankingLoadTask changes the rows once notifyDataSetChanged runs.
	 */
	List<BookInfo> books=new ArrayList<BookInfo>();
	RankingBookAdapter adapter = null;
	private String keyword = "";
	/**
	 * Page number sent with each request. A value of 1 makes fetchBooks empty the list and show
	 * the progress bar, while higher values append.
	 */
	int page=1;
	LinearLayout searchLayout;
	EditText searchEdit;
	private Button searchButton;
	ProgressBar progressBar;
	private AtyBase activity;
	/**
	 * The host must be an AtyBase, because its getNetworkstate is checked before every load.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (AtyBase) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_my_book_city, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int p, long arg3) {
		// Only positions inside the book list are handled, so clicks on any row past the last book
		// do nothing.
		if(p < books.size()){
			// The view count is stored as a string, so it is parsed, raised by one and written
			// back; for example " 12 " becomes "13". The row shows the new count before the
			// details screen opens, and this expects the field to hold an integer.
			int times = Integer.parseInt(books.get(p).getLookTimes().trim());
			times++;
			String s = times + "";
			books.get(p).setLookTimes(s);
			adapter.notifyDataSetChanged();
			String bookId = books.get(p).getBookId();
			Intent intent=new Intent(getActivity(), AtyMyBooKDetails.class);
			intent.putExtra("BOOKID", bookId);
			startActivity(intent);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_book_serach) {
			performSearch();
		}
	}
	
	public void fetchBooks(){	
		// When offline, nothing is cleared or requested; only the error dialog appears.
		if(!activity.getNetworkstate()){
			NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(getActivity());
			networkErrorDialog.show();
			return;
		}
		
		 // A stored clear flag forces a restart from page 1. onLoadMore switches the flag off so
		 // that paging can continue.
		 if (AppPrefs.isMyBookClear(getActivity())) {
			books.clear();
			page = 1;
		}
		 
		 // Page 1 means a fresh list, so the old rows are dropped and the spinner stays visible
		 // until the task's onRequestDone hides it.
		 if(page == 1){
			 books.clear();
			 progressBar.setVisibility(View.VISIBLE);
		 }
		// The task reads page and the search box text when it runs, not when it is created.
		currentTask =new RankingLoadTask(this, getActivity());
		currentTask.execute();	
	}	
	private LoadMoreListView.OnLoadMoreListener loadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			AppPrefs.setMyBookClear(getActivity(), false);
			// The page advances only when online, so an offline attempt leaves it unchanged. For
			// example, at page 2 offline, fetchBooks shows the dialog, and the next online attempt
			// asks for page 3, not 4.
			if (activity.getNetworkstate()) {
				page++;
			}
			fetchBooks();
		}
	};
	
	/**
	 * Adds a 500 ms fade to a cover the first time its URI finishes loading. The record of shown
	 * URIs is static, so it is shared by every adapter instance and outlives this fragment.
	 */
	private static class RankingImageListener extends SimpleImageLoadingListener {
		final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A URI that is already recorded skips the extra fade, so covers that are redrawn
				// while scrolling appear without it.
				if (!displayedImages.contains(imageUri)) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	public void initViews() {
		listView=(LoadMoreListView) rootView.findViewById(R.id.frg_listView);
		
		searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_book_serach);
		searchEdit =  (EditText) rootView.findViewById(R.id.et_book_serach);
		searchButton = (Button) rootView.findViewById(R.id.bt_book_serach);
		progressBar=(ProgressBar) rootView.findViewById(R.id.refresh_my_book_load_progressbar);
		
		listView.setOnItemClickListener(this);
		listView.setOnLoadMoreListener(loadMoreListener);
		
		searchButton.setOnClickListener(this);
		
		searchLayout.setVisibility(View.VISIBLE);
		
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {	
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search action runs the same search as the button and consumes the
				// event; other actions fall through to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH){
					performSearch();
					return true;
				}
				return false;
			}
		});
	}

	private void performSearch() {
		keyword = searchEdit.getText().toString().trim();
		// Clearing and resetting to page 1 here means fetchBooks treats this as a fresh load. The
		// keyboard is hidden afterwards even when fetchBooks returns early offline.
		books.clear();
		page = 1;
		fetchBooks();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
	}
	
	/**
	 * Created once by RankingLoadTask on the first result; after that it is only notified of
	 * changes.
	 */
	protected class RankingBookAdapter extends BaseAdapter{
		
		private List<BookInfo> books;
		private LayoutInflater inflater;
		private DisplayImageOptions displayOptions;
		private ImageLoadingListener imageListener = new RankingImageListener();
		private Context context;
		public RankingBookAdapter(Context context, List<BookInfo> books) {
			this.context = context;
			this.books = books;
			inflater = LayoutInflater.from(getActivity());
			
			// An empty or failed cover URI shows the default drawable. The view is reset before
			// each load so a recycled row never keeps the previous cover. Bitmaps are disk-cached
			// and decoded as RGB_565, which uses 2 bytes per pixel instead of 4.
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
			
			// A new row inflates the layout and stores its ten views in a ViewHolder2 tag. A
			// recycled row reads them back from that tag and skips the lookups.
			if (convertView == null) {
				view = inflater.inflate(R.layout.book_ranking_info_item, null);
				icon = (ImageView) view.findViewById(R.id.img_icon);
				name = (TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				author = (TextView) view.findViewById(R.id.tv_book_author);
				size = (TextView) view.findViewById(R.id.tv_big_or_small);
				price = (TextView) view.findViewById(R.id.tv_book_price);
				publishTime = (TextView) view.findViewById(R.id.tv_book_recomment_publish_time);
				summary = (TextView) view.findViewById(R.id.tv_book_ranking_summary);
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
				// A price of exactly "0" shows a fixed label and hides the coin icon; any other
				// value is shown as is, with the coin visible.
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
				// Summaries longer than 31 characters are cut to the first 30 plus "...". A
				// 40-character summary shows 30 characters and the dots, while one of exactly 31
				// characters is shown whole.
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
			
			// The cover loads asynchronously; imageListener adds its first-time fade on top of the
			// 300 ms displayer fade.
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
