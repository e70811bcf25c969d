/*
 * Serves as a general-purpose RecyclerView holder that finds child views by id when first asked
 * and keeps them in a SparseArray. Every setter goes through getView and returns this, so calls
 * can be chained on one holder. fromLayout inflates a layout id against its parent without
 * attaching it, and fromView wraps an existing view. The stored Context is used only to resolve
 * colour resources in setTextColorRes.
 */
package com.zentaria.iportal.livingcircle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 万能的ViewHolder
 * 
 */

public class ViewHolder extends RecyclerView.ViewHolder {
	private SparseArray<View> views;

	private View rootView;
	private Context context;
	
	public ViewHolder(Context context, View itemView) {
		super(itemView);
		this.context = context;
		this.rootView = itemView;
		this.views = new SparseArray<View>();
	}

	public static ViewHolder fromView(Context context, View view) {
		return new ViewHolder(context, view);
	}

	public static ViewHolder fromLayout(Context context, ViewGroup parent, int layoutId) {
		View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		return new ViewHolder(context, itemView);
	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * On HONEYCOMB and later, the view's alpha is set directly. On older releases, a zero-length
	 * AlphaAnimation with fillAfter keeps the view at the requested alpha.
	 */
	@SuppressLint("NewApi")
	public ViewHolder setViewAlpha(int viewId, float value) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            getView(viewId).setAlpha(value);
        }else {
            AlphaAnimation alpha = new AlphaAnimation(value,value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
	}

	public ViewHolder setViewBackgroundColor(int viewId, int colorId) {
		// The value is passed straight to setBackgroundColor as a colour int. It is not resolved
		// as a resource id.
		getView(viewId).setBackgroundColor(colorId);
		return this;
	}

	public ViewHolder setViewBackgroundResource(int viewId, int resid) {
		getView(viewId).setBackgroundResource(resid);
		return this;
	}

	/**
	 * The first lookup of an id searches the root view, and later lookups return the stored view.
	 * If the lookup fails, null is stored and the search runs again on the next call. The cast is
	 * unchecked, so asking for the wrong view type fails with a ClassCastException where the
	 * result is used.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (null == view) {
			view = rootView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setChecked(int viewId, boolean checked) {
		((Checkable) getView(viewId)).setChecked(checked);
		return this;
	}

	public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
		((ImageView) getView(viewId)).setImageBitmap(bitmap);
		return this;
	}

	public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
		((ImageView) getView(viewId)).setImageDrawable(drawable);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
		return this;
	}

	public ViewHolder linkifyText(int viewId){
		  // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in
		  // the text into links.
		  Linkify.addLinks((TextView)getView(viewId), Linkify.ALL);
	return this;
	}
	
	public ViewHolder setProgressMax(int viewId, int max) {
		((ProgressBar) getView(viewId)).setMax(max);
		return this;
	}

	public ViewHolder setViewOnClickListener(int viewId, View.OnClickListener listener) {
		getView(viewId).setOnClickListener(listener);
		return this;
	}

	public ViewHolder setViewOnLongClickListener(int viewId, View.OnLongClickListener listener) {
		getView(viewId).setOnLongClickListener(listener);
		return this;
	}

	public ViewHolder setViewOnTouchListener(int viewId, View.OnTouchListener listener) {
		getView(viewId).setOnTouchListener(listener);
		return this;
	}

	public ViewHolder setProgress(int viewId, int progress) {
		((ProgressBar) getView(viewId)).setProgress(progress);
		return this;
	}

	public ViewHolder setProgressAndMax(int viewId, int progress, int max) {
		ProgressBar bar = (ProgressBar) getView(viewId);
		// The maximum is set before the progress, so a value above the old maximum is not clamped
		// down.
		bar.setMax(max);
		bar.setProgress(progress);
		return this;
	}

	public ViewHolder setRating(int viewId, float rating) {
		((RatingBar) getView(viewId)).setRating(rating);
		return this;
	}

	public ViewHolder setRatingAndMax(int viewId, float rating, int max) {
		RatingBar bar = (RatingBar) getView(viewId);
		// As with the progress bar, the maximum is set first so that the rating is not clamped to
		// the previous maximum.
		bar.setMax(max);
		bar.setRating(rating);
		return this;
	}

	public ViewHolder setTagWithKey(int viewId, int key, Object tag) {
		getView(viewId).setTag(key, tag);
		return this;
	}

	public ViewHolder setViewTag(int viewId, Object tag) {
		getView(viewId).setTag(tag);
		return this;
	}

	public ViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public ViewHolder setTextColor(int viewId, int color) {
		((TextView) getView(viewId)).setTextColor(color);
		return this;
	}

	public ViewHolder setTextColorRes(int viewId, int colorId) {
		((TextView) getView(viewId)).setTextColor(context.getResources().getColor(
				colorId));
		return this;
	}

	/**
	 * Applies the same typeface to every listed TextView and adds subpixel text rendering without
	 * clearing the paint flags they already have. With no ids given, nothing changes.
	 */
	public ViewHolder setTypefaceWithFlags(Typeface typeface, int... viewIds) {
		TextView view = null;
		for (int id : viewIds) {
			view = (TextView) getView(id);
			view.setTypeface(typeface);
			view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		}
		return this;
	}

	public ViewHolder setViewVisible(int viewId, boolean visible) {
		// A hidden view uses GONE rather than INVISIBLE, so it takes up no space in the layout.
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}
}
