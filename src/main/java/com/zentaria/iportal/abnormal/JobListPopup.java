/*
 * Shows a popup listing the jobs supplied by a JobListCallback, each drawn as a numbered entry
 * whose name is red and underlined. initWith must be called after construction: it reads the job
 * list from the callback, inflates the layout, sizes and animates the window, then binds the
 * adapter. Tapping an entry opens the menu screen found by an offline database lookup of the job's
 * link target. Both that tap and the close button report onPicked(false) to the callback and
 * dismiss. showAtLocation dims the host activity window and onDismiss restores it.
 */
package com.zentaria.iportal.abnormal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.calendar.bean.JobItem;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class JobListPopup extends PopupWindow implements PopupWindow.OnDismissListener {

	// ======== VARIABLES ========
	private Activity activity;
	private JobListCallback callback;
	private ListView listView;
	private List<JobItem> jobs;
	private ImageView closeButton;
	private View contentView;
	private AtyGridView gridView;
	/**
	 * Screen density, read once, used to trim one density-independent pixel from the window width.
	 */
	private final float density;

	public JobListPopup(Activity activity) {
		super(activity);
		this.activity = activity;
		density = activity.getResources().getDisplayMetrics().density;
	}

	@SuppressLint("InflateParams")
	private void initViews(Activity activity) {
		contentView = activity.getLayoutInflater().inflate(R.layout.aty_calendar_screen_popupwindow, null);
		listView = (ListView) contentView.findViewById(R.id.lv_wait);
		closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
		setContentView(contentView);
	}

	/**
	 * Created in setupList, so it stays null until initWith runs with a non-null callback.
	 */
	JobAdapter adapter;

	/**
	 * Relies on initViews having assigned listView and closeButton, and on initWith having stored
	 * a non-null callback that the close button will call.
	 */
	private void setupList() {
		adapter = new JobAdapter(activity, jobs);
		listView.setAdapter(adapter);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onPicked(false);
				JobListPopup.this.dismiss();
			}
		});
	}

	// ============ SET WINDOW ============
	private void setupWindow() {
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 设置动画
		this.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
		// 实例化一个透明的ColorDrawable
		ColorDrawable dw = new ColorDrawable(0000);
		// 设置PopupWindow的背景
		this.setBackgroundDrawable(dw);
		// The popup listens to itself so that window alpha is restored however it closes,
		// including taps outside, which setOutsideTouchable allows.
		OnDismissListener listener = this;
		this.setOnDismissListener(listener);

		try {
			// Element 0 of the selected ids, minus density, becomes the width: with 1080 and
			// density 3.0, (int)(1080 - 3.0) gives 1077.
			this.setWidth((int) (((Integer) App.getInstance().getSelectedIds().get(0)).intValue() - 1.0f * density));
		} catch (Exception e) {
			// Returning here skips setHeight, so the popup keeps whatever height it already had.
			return;
		}
		this.setHeight((Integer) App.getInstance().getSelectedIds().get(1));
	}

	@Override
	public void onDismiss() {
		setWindowAlpha(1.0f);
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		setWindowAlpha(0.6f);
		super.showAtLocation(parent, gravity, x, y);

	}

	/**
	 * Only an exact 1f clears FLAG_DIM_BEHIND; any other value adds it, so 0.6f dims the activity
	 * behind the popup.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		if (alpha == 1f) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(lp);
	}

	/**
	 * With a null callback nothing is inflated or sized, so the popup has no content. The order
	 * matters: initViews creates the views that setupWindow and setupList use.
	 */
	public void initWith(JobListCallback callback) {
		this.callback = callback;
		if (callback != null) {
			jobs = callback.getJobs();
			// Anonymous subclass with an empty initData, used only so the adapter can call
			// clickStartAty when an entry is tapped.
			gridView = new AtyGridView() {

				@Override
				protected void initData() {

				}
			};
			initViews(activity);
			setupWindow();
			setupList();
		}
	}

	// ============ CALLBACK INTERFACE ============
	public interface JobListCallback {
		void onPicked(boolean done);

		List<JobItem> getJobs();
	}

	private class JobAdapter extends BaseAdapter {
		private Context context;
		private List<JobItem> jobItems;

		public JobAdapter(Activity activity, List<JobItem> ordersLst) {
			this.context = activity;
			this.jobItems = ordersLst;
		}

		@Override
		public int getCount() {
			// A null job list shows as an empty list, not an error.
			return jobItems == null ? 0 : jobItems.size();
		}

		@Override
		public Object getItem(int position) {
			return jobItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.wait_item, parent, false);
			}
			TextView textView = (TextView) ViewFinder.findViewCached(view, com.yc.video.R.id.content);
			final JobItem item = jobItems.get(position);

			// The span's own click only makes the highlight transparent. Navigation and dismissal
			// come from the TextView's click listener set below.
			ClickableSpan span = new ClickableSpan() {

				@Override
				public void onClick(View widget) {
					if (widget instanceof TextView) {
						((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {

					super.updateDrawState(ds);
					ds.setColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.red));
					ds.setUnderlineText(true);
					ds.clearShadowLayer();
				}

			};

			if (!StringUtils2.isEmpty(item.getJobName())) {
				SpannableStringBuilder sb = new SpannableStringBuilder();
				SpannableString spannableString = new SpannableString(item.getJobName());
				// The span covers only the job name, so the number prefix keeps the plain style:
				// at position 0 with name "A" the text is "1.A" and only "A" is red and
				// underlined.
				spannableString.setSpan(span, 0, item.getJobName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				sb.append(position + 1 + ".");
				sb.append(spannableString);
				textView.setText(sb);
			} else {
				textView.setText("");
			}

			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty link target skips navigation, but the callback is still told and
					// the popup still closes.
					if (!TextUtils.isEmpty(item.getLinkTo())) {
						GridViewItemInfo mMenuGuideByIds = new OfflineDBHelper(context)
								.queryMenuGuideByMenuId(item.getLinkTo());
						gridView.clickStartAty(mMenuGuideByIds, context, 0);
					}
					callback.onPicked(false);
					JobListPopup.this.dismiss();
				}
			});
			return view;
		}
	}

}
