/*
 * An Android screen that pages through a list of page-image URLs passed in the intent as "URLS",
 * one image per ViewPager page, loaded through Universal Image Loader with a spinner per page.
 * Changing page updates an "n/total" label and a SeekBar. Tapping a page toggles the function bar,
 * and swiping hides it. The test_mode and can_test extras decide whether the challenge or the exam
 * button is shown and whether it responds; clicking it opens the matching test screen and closes
 * this one. onCreate must read the extras before initView, initData and setListener, because each
 * step uses fields set by the one before.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课程PDF在线浏览
 * 
 */
public class AtyMicroClassReadPDFOnline extends AtyBase implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private Context context;
	private ViewPager vp_pager;
	private SeekBar pageSlider;
	private TextView pageNumber;
	private LinearLayout ll_function_bar;
	private LinearLayout ll_comment;
	private LinearLayout ll_voice;
	private LinearLayout ll_challenge;
	private LinearLayout ll_exam;
	private TextView tv_name;

	List<String> list = new ArrayList<String>();
	private String courseId = "";
	private String courseName = "";
	
	private boolean canTest = true;
	private String testMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_class_read_pdf_online);
		context = this;
		// Replaces the empty default list. Later code calls list.size() with no null check, so the
		// "URLS" extra must be present.
		list = getIntent().getStringArrayListExtra("URLS");
		courseId = getIntent().getStringExtra("course_id");
		courseName = getIntent().getStringExtra("course_name");
		// When the extra is absent this yields false, overriding the field's initial true.
		canTest = getIntent().getBooleanExtra("can_test", false);
		testMode = getIntent().getStringExtra("test_mode");
		initView();
		initData();
		setListener();
	}

	private void initView() {
		vp_pager = (ViewPager) findViewById(R.id.vp_pager);
		tv_name = (TextView) findViewById(R.id.tv_name);
		pageSlider = (SeekBar) findViewById(R.id.pageSlider);
		pageNumber = (TextView) findViewById(R.id.pageNumber);
		ll_function_bar = (LinearLayout) findViewById(R.id.ll_function_bar);
		ll_voice = (LinearLayout) findViewById(R.id.ll_voice);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		ll_challenge = (LinearLayout) findViewById(R.id.ll_challenge);
		ll_exam = (LinearLayout) findViewById(R.id.ll_exam);
		// Mode "2" shows the challenge button, purple when testing is allowed and grey otherwise.
		// Mode "1" shows a grey exam button. Any other mode, including null, shows a grey
		// challenge button and forces canTest to false, so setListener leaves it unclickable.
		if("2".equals(testMode)){
			ll_challenge.setBackgroundColor(Color.parseColor(canTest?"#732384":"#AAAAAA"));
			ll_challenge.setVisibility(View.VISIBLE);
			ll_exam.setVisibility(View.GONE);
		}else if("1".equals(testMode)){
			ll_exam.setBackgroundColor(Color.parseColor("#AAAAAA"));
			ll_exam.setVisibility(View.VISIBLE);
			ll_challenge.setVisibility(View.GONE);
		}else{
			ll_challenge.setBackgroundColor(Color.parseColor("#AAAAAA"));
			canTest = false;
			ll_challenge.setVisibility(View.VISIBLE);
			ll_exam.setVisibility(View.GONE);
		}
	}

	private void initData() {
		tv_name.setText(courseName);
		vp_pager.setAdapter(new ImageAdapter(this));
		vp_pager.setCurrentItem(0);
		pageNumber.setText("1" + "/" + list.size());
		// The maximum is size minus one so that slider progress equals the zero-based page index.
		// For example, with 5 pages the maximum is 4, and selecting page 3 sets progress 2 and the
		// label "3/5".
		pageSlider.setMax(list.size() - 1);
		pageSlider.setProgress(0);
	}

	private void setListener() {
		vp_pager.setOnPageChangeListener(this);
		ll_voice.setOnClickListener(this);
		ll_comment.setOnClickListener(this);
		// A null listener leaves the button inert. Both buttons use the same canTest condition, so
		// both are clickable or neither is.
		ll_challenge.setOnClickListener(canTest?this:null);
		ll_exam.setOnClickListener(!canTest?null:this);
	}

	// 图片适配器
	private class ImageAdapter extends PagerAdapter {

		ImageAdapter(Context context) {
			inflater = LayoutInflater.from(context);

			// Clears the ImageView before each load and caches downloads on disk. RGB_565 uses 2
			// bytes per pixel instead of 4, which halves bitmap memory for full-page images. Each
			// image fades in over 300 ms.
			options = new DisplayImageOptions.Builder()
					.resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page object is the inflated view itself, as returned by instantiateItem, so it
			// can be removed directly; isViewFromObject relies on the same identity.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		private LayoutInflater inflater;
		private DisplayImageOptions options;

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Inflated with attachToRoot false because the view is added to the container
			// explicitly below.
			View imageLayout = inflater.inflate(
					R.layout.aty_micro_class_read_pdf_online_pager, view,
					false);
			assert imageLayout != null;
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			// Each page gets its own listener bound to its own spinner, so a load only affects the
			// indicator on that page.
			ImageLoader.getInstance().displayImage(list.get(position),
					imageView, options,
					new ImageLoadListener(spinner));
			imageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ll_function_bar.getVisibility() == View.VISIBLE) {
						ll_function_bar.setVisibility(View.GONE);
					} else {
						ll_function_bar.setVisibility(View.VISIBLE);
					}
				}
			});
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, and restoreState ignores whatever it receives.
			return null;
		}

		/**
		 * 图片加载监听器
		 */
		class ImageLoadListener extends SimpleImageLoadingListener {
			private ProgressBar spinner;

			public ImageLoadListener(ProgressBar spinner) {
				this.spinner = spinner;
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				spinner.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				String message = null;
				// Maps the loader's failure type to a message. After hiding the spinner, the
				// message is shown as a short toast.
				switch (failReason.getType()) {
				case IO_ERROR:
					message = "Input/Output error";
					break;
				case DECODING_ERROR:
					message = "Image can't be decoded";
					break;
				case NETWORK_DENIED:
					message = "Downloads are denied";
					break;
				case OUT_OF_MEMORY:
					message = "Out Of Memory error";
					break;
				case UNKNOWN:
					message = "Unknown error";
					break;
				}
				spinner.setVisibility(View.GONE);
				T.showShort(context, message);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				spinner.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// A nonzero pixel offset means the page is moving during a swipe, so the bar is hidden
		// while the user drags.
		if (arg2 != 0) {
			ll_function_bar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// The label is one-based, and the slider stays zero-based to match the maximum set in
		// initData.
		pageNumber.setText((arg0 + 1) + "/" + list.size());
		pageSlider.setProgress(arg0);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_comment:
			Intent intent = new Intent(context,
					AtyMicroClassCourseComment.class);
			intent.putExtra("course_id", courseId);
			startActivity(intent);
			break;
		// Both test buttons share one path; startTestIndex picks the destination from testMode.
		case R.id.ll_challenge:
		case R.id.ll_exam:
			startTestIndex();
			break;
		}
	}

	/**
	 * 开始测试
	 */

	private void startTestIndex() {
		// Mode "2" opens the challenge index, and every other mode opens the online test start
		// screen. finish() removes this reader from the back stack, so going back does not return
		// to it.
		Intent intent = new Intent(context,
				"2".equals(testMode) ? AtyMyChallengeIndex.class : AtyTestOnLineStartIndex.class);
		intent.putExtra("course_id", courseId);
		intent.putExtra("course_name", courseName);
		startActivity(intent);
		finish();
	}

}
