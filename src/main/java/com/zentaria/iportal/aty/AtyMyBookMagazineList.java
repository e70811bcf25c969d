/*
 * Shows a paged list of book or magazine entries for the id passed in the launching intent, and
 * opens a details screen when a row is tapped. onCreate reads the intent extras, initView wires
 * the views and the load-more listener, and initData builds an encrypted request URL and hands it
 * to a new BookListTask. The task passes that string to ResponseParser, then branches on the
 * result's isOk code to create the adapter, append rows, or show a message or logout dialog.
 * strPageIndex and list are shared across requests: load-more raises the page and re-runs
 * initData, and later results are appended to the same list the adapter holds. A countdown timer
 * started before each request cancels the task after ten minutes.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.BookInfo;
import com.zentaria.iportal.bean.BookRecommendResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.LoadMoreListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AtyMyBookMagazineList extends AtyBase implements View.OnClickListener {

	private Button btn_back = null;
	private TextView title = null;
	private LoadMoreListView book_magazine_listview;
	/**
	 * Filled from the intent's BOOKID extra; if the extra is absent, getStringExtra leaves this
	 * null.
	 */
	private String bookId = "";
	private String bookName = "";
	/**
	 * Page number sent with each request; starts at 1 and is only ever incremented, by loadMore,
	 * so the first load-more asks for page 2.
	 */
	private int strPageIndex = 1;
	private BookAdapter adapter = null;
	/**
	 * The same list object is handed to BookAdapter, so rows appended here by the task appear
	 * after notifyDataSetChanged.
	 */
	private List<BookInfo> list = new ArrayList<BookInfo>();
	private ProgressBar refresh_my_book_magazine_load_progressbar = null;

	private ImageView love_read_book_city = null;

	/**
	 * Extras are read before initView because initView puts bookName into the title, and app is
	 * set before initData because initData reads app.getUserToken().
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_my_book_magazine);

		bookId = getIntent().getStringExtra("BOOKID");
		bookName = getIntent().getStringExtra("BOOKNAME");

		app = App.getInstance();
		app.registerActivity(this);

		initView();

		initData();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_back) {
			onBackPressed();
		}
	}

	/**
	 * Raises the page before calling initData, so the URL built there already carries the new page
	 * number.
	 */
	private LoadMoreListView.OnLoadMoreListener loadMore = new LoadMoreListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			strPageIndex++;
			initData();

		}
	};

	/**
	 * Fades in each cover image the first time it is loaded.
	 */
	private static class CoverFadeInListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so it is shared by every listener instance and adapter; it is synchronized for
		 * the image loader's callbacks, and nothing in this file removes entries.
		 */
		static final List<String> displayedImageUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImageUris
						.contains(imageUri);
				// Only the first completed load of a URI gets this 500 ms fade; later loads of the
				// same URI skip it.
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImageUris.add(imageUri);
				}
			}
		}
	}

	/**
	 * Binds each BookInfo to a row and opens the details screen on tap; books is the activity's
	 * list itself, not a copy.
	 */
	protected class BookAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private DisplayImageOptions displayOptions;
		private List<BookInfo> books;

		public BookAdapter(Context context, List<BookInfo> books) {
			super();
			this.context = context;
			this.books = books;
			// The inflater comes from the enclosing activity, while the context argument is kept
			// only for starting the details activity.
			inflater = LayoutInflater.from(AtyMyBookMagazineList.this);
			// 指定显示的图标
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.banner_default)
					.showImageOnFail(R.drawable.banner_default)
					.resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
		}

		@Override
		public int getCount() {
			return books.size();
		}

		@Override
		public Object getItem(int arg0) {
			return books.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated once and their child views cached in a ViewHolder tag; reused rows
			// skip the findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_my_book_magazine_item, null);
				holder = new ViewHolder();
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.img_icon);
				holder.nameView = (TextView) convertView
						.findViewById(com.zentaria.dallas_core.R.id.tv_name);

				holder.sizeView = (TextView) convertView
						.findViewById(R.id.tv_big_or_small);

				holder.priceView = (TextView) convertView
						.findViewById(R.id.tv_book_price);
				holder.summaryView = (TextView) convertView
						.findViewById(R.id.tv_book_summary);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.lout_book_magazine);
				
					
					holder.goldCoinView = (ImageView) convertView
							.findViewById(R.id.gold_coin);
				

				holder.authorView = (TextView) convertView
						.findViewById(R.id.tv_book_magazine_author);

				holder.publishTimeView = (TextView) convertView
						.findViewById(R.id.tv_book_publish_time);

				holder.chapterView = (TextView) convertView
						.findViewById(R.id.tv_book_magazine_ci);

				holder.lookTimesView = (TextView) convertView
						.findViewById(R.id.tv_book_magazine_looktimes);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (books.get(position).getTitle() != null) {
				holder.nameView.setText(books.get(position).getTitle());
			}

			if (books.get(position).getAuthor() != null) {
				holder.authorView.setText(books.get(position).getAuthor());
			}

			if (books.get(position).getPublishTime() != null) {
				holder.publishTimeView.setText(books.get(position)
						.getPublishTime());
			}

			if (books.get(position).getUpTiems() != null) {
				holder.chapterView.setText(books.get(position).getUpTiems());
			}

			if (books.get(position).getLookTimes() != null) {
				holder.lookTimesView.setText(books.get(position).getLookTimes());
			}

			if (books.get(position).getSize() != null) {
				holder.sizeView.setText(books.get(position).getSize());
			}

			// A price of exactly "0" shows the free label and hides the coin icon; any other
			// value, such as "5", shows the text with the coin visible.
			if (books.get(position).getPrice() != null) {
				if (books.get(position).getPrice().equals("0")) {
					holder.priceView.setText("免费");
					holder.goldCoinView.setVisibility(View.GONE);
				} else {
					holder.priceView.setText(books.get(position).getPrice());
					holder.goldCoinView.setVisibility(View.VISIBLE);
				}
			}

			// "1" puts the new icon to the right of the title and "0" removes it; any other value
			// leaves the row's current drawable unchanged.
			if (books.get(position).getIsNew().equals("1")) {

				Drawable drawable = getResources().getDrawable(
						R.drawable.new_icon);
				// 这一步必须要做,否则不会显示.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				holder.nameView.setCompoundDrawables(null, null, drawable, null);

			} else if (books.get(position).getIsNew().equals("0")) {

				holder.nameView.setCompoundDrawables(null, null, null, null);
			}

			// A new listener is attached on every bind so it captures this row's current position.
			holder.layout.setOnClickListener(new ItemClickListener(position));

			// Summaries longer than 50 characters are cut. For example, an 80-character summary
			// shows its first 50 characters plus "...", while a 50-character one is shown whole.
			if (books.get(position).getSummary().length() > 50) {
				holder.summaryView.setText(books.get(position).getSummary()
						.substring(0, 50) + "...");
			} else {
				holder.summaryView.setText(books.get(position).getSummary());
			}

			ImageLoader.getInstance().displayImage(
					books.get(position).getBookCoverUrl(), holder.iconView,
					displayOptions, imageLoadingListener);

			return convertView;
		}

		class ViewHolder {

			ImageView iconView = null;
			TextView nameView = null;
			TextView sizeView = null;
			TextView priceView = null;
			TextView summaryView = null;
			LinearLayout layout = null;

			TextView authorView = null;
			TextView publishTimeView = null;
			TextView chapterView = null;
			TextView lookTimesView = null;
			ImageView goldCoinView = null;

		}

		/**
		 * One listener per adapter, but the set of URIs it has already faded in is static and
		 * shared.
		 */
		private ImageLoadingListener imageLoadingListener = new CoverFadeInListener();

		private class ItemClickListener implements View.OnClickListener {

			private int position;

			public ItemClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				BookInfo book = books.get(position);
				// The look count is bumped locally before navigating: "12" becomes "13" and the
				// list redraws. A non-numeric count makes Integer.parseInt throw
				// NumberFormatException before the intent is sent.
				if (book != null && position < books.size()) {
					int lookTimes = Integer.parseInt(books.get(position)
							.getLookTimes().trim());
					books.get(position).setLookTimes("" + (lookTimes + 1));
					notifyDataSetChanged();

					Intent intent = new Intent(context,
							AtyMyBooKDetails.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Only the book id is passed on; the details screen is started from the
					// context given to the adapter.
					intent.putExtra("BOOKID", book.getBookId());
					context.startActivity(intent);

				}
			}

		}
	}

	/**
	 * The user token, the book id and the page number are each AES-encrypted and then URL-encoded.
	 * The fourth format argument is the literal "1", and the device id is encoded by CommonUtils.
	 * Any exception is printed and the request is dropped.
	 */
	private void initData() {
		try {

			UrlConstants urlConstants = new UrlConstants();
			String bookRecommendUrl = String.format(urlConstants.bookMagazineListUrl,
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
					URLEncoder.encode(AesUtils.encrypt(bookId)),
					URLEncoder.encode(AesUtils.encrypt(strPageIndex + "")),
					"1",
					URLEncoder.encode(CommonUtils
							.getEncodedDeviceId(AtyMyBookMagazineList.this)));
			// When offline, no task runs and a dialog is shown, but strPageIndex keeps any
			// increment made by loadMore.
			if (getNetworkstate()) {
				BookListTask mTask = new BookListTask();
				mTask.execute(bookRecommendUrl);
			} else {

				new NetworkErrorDialog(AtyMyBookMagazineList.this).show();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A fresh task is created for each request, because an AsyncTask instance can run only once.
	 */
	class BookListTask extends AsyncTask<String, Void, BookRecommendResult> {
		LoadTimeoutTimer timer;

		@Override
		protected BookRecommendResult doInBackground(String... params) {

			// The argument is the URL built by initData. An empty one returns null, which
			// onPostExecute reports as a network error.
			String bookListJson = params[0];
			if (TextUtils.isEmpty(bookListJson)) {
				return null;
			}
			ResponseParser parser = new ResponseParser();
			BookRecommendResult bookRecommendResult = parser
					.parsePeriodicalList(bookListJson);

			return bookRecommendResult;
		}

		@Override
		protected void onPostExecute(BookRecommendResult result) {

			super.onPostExecute(result);

			// The timer is stopped first so a finished request is not cancelled later by the
			// timeout.
			timer.cancel();

			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// A null adapter means no page has loaded yet, so the adapter is created
					// around the list; on later pages the rows are appended and the footer's
					// loading state is finished.
					if (adapter == null) {

						// list is initialised at declaration, so the addAll branch is the one
						// taken here.
						if (list != null) {
							list.addAll(result.getBook_recommend_list());
						} else {
							list = new ArrayList<BookInfo>();
						}

						adapter = new BookAdapter(AtyMyBookMagazineList.this,
								list);
						book_magazine_listview.setAdapter(adapter);
					} else {

						if (list != null) {
							for (BookInfo data : result
									.getBook_recommend_list()) {
								list.add(data);// 加入加载更多的数据
							}
						}
						book_magazine_listview.finishLoadMore();
						adapter.notifyDataSetChanged();
					}

					refresh_my_book_magazine_load_progressbar
							.setVisibility(View.GONE);

				} else if (TextUtils.equals(result.getIsOk(), "2")) {

					// Code "2" means no rows. On the first page the footer is hidden; on later
					// pages the list shows its end-of-data state.
					if (strPageIndex == 1) {
						book_magazine_listview.hideFooter();
					} else {
						book_magazine_listview.showOver();
					}

					ToastUtils2.showTextToast(AtyMyBookMagazineList.this,
							"暂无图书", 0);

					refresh_my_book_magazine_load_progressbar
							.setVisibility(View.GONE);
				} else if (TextUtils.equals(result.getIsOk(), "5")) {

					// Code "5" shows a logout dialog, and confirming finishes every registered
					// activity through app.
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyMyBookMagazineList.this, result.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									app.finishAllActivities();
								}

								@Override
								public void onCancel() {

								}
							});
					logoutDialog.show();

					refresh_my_book_magazine_load_progressbar
							.setVisibility(View.GONE);
				} else {
					ToastUtils2.showTextToast(AtyMyBookMagazineList.this,
							result.getMsg(), 0);
					refresh_my_book_magazine_load_progressbar
							.setVisibility(View.GONE);

				}
			} else {
				refresh_my_book_magazine_load_progressbar
						.setVisibility(View.GONE);
				ToastUtils2.showTextToast(
						AtyMyBookMagazineList.this,
						AtyMyBookMagazineList.this
								.getString(R.string.network_connection_abnormal),
						0);

			}

		}

		@Override
		protected void onPreExecute() {
			// The full-screen progress bar appears only for the first page; later pages rely on
			// the list's own footer.
			if (strPageIndex == 1) {
				refresh_my_book_magazine_load_progressbar
						.setVisibility(View.VISIBLE);
			}

			super.onPreExecute();

			// 600000 ms is a ten-minute limit, ticking once per second.
			int totalTime = 600000, frequency = 1000;
			timer = new LoadTimeoutTimer(totalTime, frequency);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Runs in place of onPostExecute when the timeout has cancelled the task but
		 * doInBackground still returned. It repeats the "1" and "2" handling without touching the
		 * progress bar, and a "5" code falls through to the message toast.
		 */
		@Override
		protected void onCancelled(BookRecommendResult result) {
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (adapter == null) {

						if (list != null) {
							list.addAll(result.getBook_recommend_list());
						} else {
							list = new ArrayList<BookInfo>();
						}

						adapter = new BookAdapter(AtyMyBookMagazineList.this,
								list);
						book_magazine_listview.setAdapter(adapter);
					} else {

						if (list != null) {
							for (BookInfo data : result
									.getBook_recommend_list()) {
								list.add(data);// 加入加载更多的数据
							}
						}
						book_magazine_listview.finishLoadMore();
						adapter.notifyDataSetChanged();
					}

				} else if (TextUtils.equals(result.getIsOk(), "2")) {

					if (strPageIndex == 1) {
						book_magazine_listview.hideFooter();
					} else {
						book_magazine_listview.showOver();
					}

					ToastUtils2.showTextToast(AtyMyBookMagazineList.this,
							"暂无图书", 0);

				} else {
					ToastUtils2.showTextToast(AtyMyBookMagazineList.this,
							result.getMsg(), 0);

				}
			} else {
				ToastUtils2.showTextToast(
						AtyMyBookMagazineList.this,
						AtyMyBookMagazineList.this
								.getString(R.string.network_connection_abnormal),
						0);
			}
		}

		/*
		 * 超时处理
		 */

		class LoadTimeoutTimer extends CountDownTimer {

			public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);

			}

			@Override
			public void onFinish() {

				// cancel(false) does not interrupt the background work; it only marks the task
				// cancelled, so its result is routed to onCancelled(result).
				BookListTask.this.cancel(false);

			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, truncated: 599500 ms logs 599.
				long left = millisUntilFinished / 1000;
				LogUtils2.debugTagged(LoadTimeoutTimer.class, "left time : "
						+ left);

			}

		}

	}

	/**
	 * Must run before initData, because the task's callbacks use the list view and progress bar
	 * found here.
	 */
	private void initView() {

		btn_back = (Button) findViewById(R.id.btn_back);
		// Title view lookup; onCreate requires this to be non-null, since setText is called on it
		// right after.
		title = (TextView) findViewById(butterknife.R.id.title);

		book_magazine_listview = (LoadMoreListView) findViewById(R.id.book_magazine_listview);
		book_magazine_listview.setOnLoadMoreListener(loadMore);

		title.setText(bookName);

		refresh_my_book_magazine_load_progressbar = (ProgressBar) findViewById(R.id.refresh_my_book_magazine_load_progressbar);

		love_read_book_city = (ImageView) findViewById(R.id.love_read_book_city);

		btn_back.setOnClickListener(this);

		// The book-city icon in this layout is always hidden on this screen.
		love_read_book_city.setVisibility(View.GONE);
	}

}
