/*
 * Supplies the header for a pull-down refresh: an arrow, a progress bar, a hint text and a
 * last-refresh time, all inflated once in the constructor. The owning view toggles these parts
 * through the PullDownElastic calls and reads a fixed height of 50 dp converted to pixels. State
 * changes add no behaviour of their own here; the owner sets visibility, texts and animations
 * itself.
 */
package com.zentaria.iportal.pz.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class PullDownElasticImp implements PullDownElastic {

	private Context context;

	private View rootView;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText, timeText;

	private int refreshHeight;

	public PullDownElasticImp(Context context) {
		super();
		this.context = context;
		initViews();
	}

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel; 50 dp at density 2.75 gives
	 * 137.5 + 0.5 = 138.
	 */
	public static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		int pixels = (int) (dp * scale + 0.5f);
		return pixels;
	}

	private void initViews() {
		// Inflated without a parent, so the view has no layout params until the owner adds it with
		// its own.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.pz_refresh_top_item, null);
		arrowImage = (ImageView) rootView
				.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.head_progressBar);
		hintText = (TextView) rootView.findViewById(R.id.refresh_hint);
		timeText = (TextView) rootView.findViewById(R.id.refresh_time);

		refreshHeight = dpToPx(context, 50);
	}

	@Override
	public int getRefreshHeight() {
		return refreshHeight;
	}

	@Override
	public void setProgressVisibility(int visibility) {
		progressBar.setVisibility(visibility);
	}

	@Override
	public void setArrowVisibility(int visibility) {
		arrowImage.setVisibility(visibility);
	}

	/**
	 * Empty; the caller drives every part of the header directly.
	 */
	@Override
	public void onStateChanged(int state, boolean back) {
	}

	@Override
	public void setTimeVisibility(int visibility) {
		timeText.setVisibility(visibility);
	}

	@Override
	public void setTimeText(String time) {
		this.timeText.setText(time);
	}

	@Override
	public void clearArrowAnimation() {
		arrowImage.clearAnimation();
	}

	@Override
	public void startArrowAnimation(Animation animation) {
		arrowImage.startAnimation(animation);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void setHintText(String hint) {
		hintText.setText(hint);
	}

}
