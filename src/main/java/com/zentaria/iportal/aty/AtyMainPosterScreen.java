/*
 * Shows a full-screen, non-cancelable poster slideshow and reports through OnScreenListener when
 * the user closes it or the last poster's countdown ends. The content goes into an inner dialog
 * built with the Screendialog style, and that inner dialog is the one shown and dismissed.
 * ScreenAdapter loads each poster image into a ViewFlow. When the first image loads or fails, the
 * first countdown starts. Each finished countdown snaps the flow to the next poster, whose switch
 * callback starts that poster's own timer. Three CountDownTimer fields are shared between the
 * switch callback, the click handler and the image callback, and each place cancels the timers it
 * replaces.
 */
package com.zentaria.iportal.aty;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.android.widget.CircleFlowIndicator;
import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.bean.AdList;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 首页广告屏
 */
public class AtyMainPosterScreen extends Dialog implements View.OnClickListener {
	private ViewFlow viewFlow;
	private TextView home_poster_tx;
	private LinearLayout home_poster_ly;
	private List<AdList> list = null;
	/**
	 * Window that is actually displayed. It is separate from this Dialog instance, which show()
	 * never passes to super.
	 */
	private Dialog dialog;
	private Context context;
	/**
	 * One timer per poster position 0, 1 and 2, so posters after the third get no countdown.
	 */
	private ConnectTimeOut connectTimeOut = null;
	private ConnectTimeOut1 connectTimeOut1 = null;
	private ConnectTimeOut2 connectTimeOut2 = null;

	public final static int HOME_SCREEN_RESULT_FAIL = 0;
	public final static int HOME_SCREEN_RESULT_SUCCESS = 1;

	private OnScreenListener onScreenListener;

	public AtyMainPosterScreen(Context context, List<AdList> list) {
		super(context);
		this.context = context;
		this.list = list;
		dialog = new Dialog(context, R.style.Screendialog);
	}

	@Override
	public void show() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.aty_main_poster_screen, null);
		dialog.setContentView(view);

		viewFlow = (ViewFlow) view.findViewById(R.id.screen_viewflow);
		home_poster_tx = (TextView) view.findViewById(R.id.home_poster_tx);
		home_poster_ly = (LinearLayout) view
				.findViewById(R.id.home_poster_ly);
		home_poster_ly.setOnClickListener(this);
		// The side buffer equals the poster count, so every poster view can stay built at once.
		viewFlow.setAdapter(new ScreenAdapter(context, list));
		viewFlow.setmSideBuffer(list.size());

		CircleFlowIndicator indic = (CircleFlowIndicator) view
				.findViewById(R.id.screen_viewflowindic);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		indic.setLayoutParams(params);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setSelection(0);
		// Restarts the countdown for whichever poster becomes visible, using its duration. A
		// non-numeric duration makes Integer.parseInt throw NumberFormatException.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

			@Override
			public void onSwitched(View view, int position) {
				if (position == 0) {
					if (connectTimeOut != null)
						connectTimeOut.cancel();
					if (connectTimeOut1 != null)
						connectTimeOut1.cancel();
					if (connectTimeOut2 != null)
						connectTimeOut2.cancel();
					// Duration is taken as seconds times 1050 ms with 1 s ticks, so "5" gives 5250
					// ms and the label first shows 5250/1000 = 5.
					connectTimeOut = new ConnectTimeOut(
							Integer.parseInt(list.get(0).getDuration()) * 1050,
							1000);
					connectTimeOut.start();
				} else if (position == 1) {
					if (connectTimeOut != null)
						connectTimeOut.cancel();
					if (connectTimeOut2 != null)
						connectTimeOut2.cancel();
					// Cancels the timers for positions 0 and 2 only, then replaces connectTimeOut1
					// with a fresh timer.
					connectTimeOut1 = new ConnectTimeOut1(Integer
							.parseInt(list.get(1).getDuration()) * 1050, 1000);
					connectTimeOut1.start();
				} else if (position == 2) {
					if (connectTimeOut != null)
						connectTimeOut.cancel();
					if (connectTimeOut1 != null)
						connectTimeOut1.cancel();
					connectTimeOut2 = new ConnectTimeOut2(Integer
							.parseInt(list.get(2).getDuration()) * 1050, 1000);
					connectTimeOut2.start();
				}
			}
		});

		// Back and outside touches cannot close the window. Only the click area or the last
		// countdown dismisses it.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The user skips the slideshow, so the listener gets true, every timer is stopped so none
		// fires later on the dismissed views, and the window closes.
		case R.id.home_poster_ly:
			if (onScreenListener != null) {
				onScreenListener.onScreenListenerResult(true);
			}
			if (connectTimeOut != null)
				connectTimeOut.cancel();
			if (connectTimeOut1 != null)
				connectTimeOut1.cancel();
			if (connectTimeOut2 != null)
				connectTimeOut2.cancel();
			dialog.dismiss();

			break;

		default:
			break;
		}
	}

	public OnScreenListener getOnScreenListener() {

		return onScreenListener;
	}

	public void setOnScreenListener(OnScreenListener onScreenListener) {

		this.onScreenListener = onScreenListener;
	}

	/**
	 * Callback for the end of the slideshow. Every path in the shown code passes true.
	 */
	public interface OnScreenListener {

		public void onScreenListenerResult(boolean result);

	}

	/**
	 * Countdown for the first poster. It updates the seconds label and, when done, closes the
	 * screen if the list holds one poster or moves to the second.
	 */
	class ConnectTimeOut extends CountDownTimer {

		public ConnectTimeOut(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onTick(long millisUntilFinished) {
			home_poster_tx.setText(millisUntilFinished / 1000 + "");
		}

		/**
		 * With one poster the slideshow ends here. Otherwise snapToScreen(1) triggers onSwitched,
		 * which starts ConnectTimeOut1.
		 */
		public void onFinish() {
			if (list.size() == 1) {
				if (onScreenListener != null) {
					onScreenListener.onScreenListenerResult(true);
				}
				dialog.dismiss();
			} else {
				viewFlow.snapToScreen(1);
			}
		}
	}

	class ConnectTimeOut1 extends CountDownTimer {

		public ConnectTimeOut1(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onTick(long millisUntilFinished) {
			home_poster_tx.setText(millisUntilFinished / 1000 + "");
		}

		/**
		 * Ends the slideshow when the list holds exactly two posters, else snaps to the third.
		 */
		public void onFinish() {
			if (list.size() == 2) {
				if (onScreenListener != null) {
					onScreenListener.onScreenListenerResult(true);
				}
				dialog.dismiss();
			} else {
				viewFlow.snapToScreen(2);
			}
		}
	}

	/**
	 * Countdown for the third poster. It has no next screen to snap to.
	 */
	class ConnectTimeOut2 extends CountDownTimer {

		public ConnectTimeOut2(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onTick(long millisUntilFinished) {
			home_poster_tx.setText(millisUntilFinished / 1000 + "");
		}

		public void onFinish() {
			// Dismisses only when the list holds exactly three posters.
			if (list.size() == 3) {
				if (onScreenListener != null) {
					onScreenListener.onScreenListenerResult(true);
				}
				dialog.dismiss();
			}
		}
	}

	/**
	 * Supplies one ImageView per AdList entry to the ViewFlow. Its list and context fields are the
	 * ones passed in, separate from the outer fields of the same names.
	 */
	protected class ScreenAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<AdList> list;
		private Context context;
		private DisplayImageOptions options;

		public ScreenAdapter(Context context, List<AdList> list) {
			this.context = context;
			this.list = list;
			mInflater = LayoutInflater.from(context);
			// banner_default fills in while loading, for an empty URI and on failure. Images are
			// cached on disk and decoded as ARGB_4444 to halve memory against ARGB_8888, then
			// faded in over 300 ms.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(
							context.getResources().getDrawable(
									R.drawable.banner_default))
					.showImageForEmptyUri(R.drawable.banner_default)
					.showImageOnFail(R.drawable.banner_default)
					.resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.ARGB_4444)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ImageView imgView;
			// New views are inflated and tagged with a DataWrapper. Recycled views reuse the
			// tagged ImageView instead of calling findViewById again.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.aty_main_poster_screen_item, null);
				imgView = (ImageView) convertView.findViewById(R.id.imgView);
				convertView.setTag(new DataWrapper(imgView));
			} else {
				DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
				imgView = dataWrapper.imgView;
			}
			// The countdown for the first poster starts once its image has loaded or failed to load
			if (position == 0) {
				ImageLoader.getInstance().displayImage(list.get(position).getUrl(),
						imgView, options, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								// A failed load is handled as a completed one with a null bitmap,
								// so the first poster still shows the default banner and the
								// countdown runs.
								onLoadingComplete(imageUri, view, null);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// This callback and onSwitched(position 0) both create
								// connectTimeOut. Cancelling first stops the older timer before
								// the field is replaced.
								if (connectTimeOut != null)
									connectTimeOut.cancel();
								connectTimeOut = new ConnectTimeOut(Integer
										.parseInt(list.get(0)
												.getDuration()) * 1050, 1000);
								connectTimeOut.start();
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							}
						});
			} else {
				// Only the first poster waits on its image before counting down. Later posters
				// start their timers from onSwitched.
				ImageLoader.getInstance().displayImage(list.get(position).getUrl(),
						imgView, options);
			}

			return convertView;
		}

		/**
		 * View-holder kept in the item view's tag so a recycled view's ImageView is found without
		 * a lookup.
		 */
		class DataWrapper {
			ImageView imgView = null;

			public DataWrapper(ImageView imgView) {
				this.imgView = imgView;
			}

		}
	}
}
