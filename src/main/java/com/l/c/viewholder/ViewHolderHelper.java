/*
 * Wraps one item view for list adapters: child views are looked up by id once, cached, and reused
 * by a family of setters that each return this so calls can be chained. Each setter goes through
 * findView and casts to the widget type it needs, so an id pointing at the wrong widget fails with
 * ClassCastException at the call.
 */
package com.l.c.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ViewHolderHelper {
	/**
	 * Used only to resolve color resources in setTextColor4.
	 */
	private Context context;
	private View itemView;
	// 保存视图的子控件的集合
	private SparseArray<View> views;

	public ViewHolderHelper(Context context, View itemView) {
		this.context = context;
		this.views = new SparseArray<View>();
		this.itemView = itemView;
	}

	public View getItemView() {
		return itemView;
	}

	/**
	 * 创建holder管理的子视图
	 *
	 * @param viewId 子布局id
	 * @param <T> 视图View
	 * @return 使用view对象如果要用其他控件方法，泛型会自动强转
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		// A missing id caches null, and since get then returns null again the lookup simply
		// repeats on the next call.
		View view = views.get(viewId);
		if (view == null) {
			//如果集合中没有这个View，就去获取这个对象
			view = itemView.findViewById(viewId);
			//将其加入集合
			views.put(viewId, view);
		}
		// Unchecked: the cast takes effect at the caller's assignment, so the declared type must
		// match the actual widget.
		return (T) view;
	}

	/**
	 * 为TextView识别并添加链接
	 * @param viewId 视图id
	 * @return holder自己
	 */
	public ViewHolderHelper linkify(int viewId) {//判断识别URL、电话号码、邮件地址等
		/*
        参数：
        TextView text,想要重新识别的文本;
        int mask,设置识别类型;
        *—— mask是一个位掩码,可以实现的一个或者多个：
        *—— Linkify.ALL，Linkify.PHONE_NUMBERS，Linkify.MAP_ADDRESSES, Linkify.WEB_URLS
        *—— Linkify.EMAIL_ADDRESSES
        * */
		TextView text = findView(viewId);
		// Linkify.ALL scans the view's current text, so the text must be set before this call.
		Linkify.addLinks(text, Linkify.ALL);
		return this;
	}

	/**
	 * 设置视图的透明度
	 * @param viewId
	 * @param value
	 * @return holder自己
	 */
	public ViewHolderHelper setAlpha3(int viewId, float value) {
		// API 11 introduced View.setAlpha; below that a fixed alpha animation stands in.
		if (Build.VERSION.SDK_INT >= 11) {
			findView(viewId).setAlpha(value);
		} else {
			AlphaAnimation alpha = new AlphaAnimation(value, value);
			alpha.setDuration(0); // Make animation instant
			alpha.setFillAfter(true); // Tell it to persist after the
										// animation ends
			findView(viewId).startAnimation(alpha);
		}
		return this;
	}

	/**
	 * 设置ImageView的背景颜色
	 * @param viewId 视图id
	 * @param color 带有Alpha通道的颜色值
	 * @return holder自己
	 */
	public ViewHolderHelper setImageColor(int viewId, int color) {
		ImageView imageView = findView(viewId);
		// Sets the background, not the image content, so the drawable shown in the ImageView stays
		// as is.
		imageView.setBackgroundColor(color);
		return this;
	}

	public ViewHolderHelper setBackgroundResource2(int viewId, int resId) {
		// Requires an ImageView even though only a View method is called.
		ImageView imageView = findView(viewId);
		imageView.setBackgroundResource(resId);
		return this;
	}

	public ViewHolderHelper setChecked4(int viewId, boolean checked) {
		// The view must implement Checkable, such as a CheckBox or Switch.
		Checkable view = findView(viewId);
		view.setChecked(checked);
		return this;
	}

	public ViewHolderHelper setImageBitmap5(int viewId, Bitmap bitmap) {
		ImageView view = findView(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}

	public ViewHolderHelper setImageDrawable5(int viewId, Drawable drawable) {
		ImageView view = findView(viewId);
		view.setImageDrawable(drawable);
		return this;
	}

	public ViewHolderHelper setImageViewResource(int viewId, int id) {
		ImageView view = findView(viewId);
		view.setImageResource(id);
		return this;
	}

	public ViewHolderHelper setOnClickListener3(int viewId, View.OnClickListener listener) {
		View view = findView(viewId);
		view.setOnClickListener(listener);
		return this;
	}

	/** The name the list screens call (AtyCalendar, AtyMemorandumList). */
	public ViewHolderHelper setOnClickListener(int viewId, View.OnClickListener listener) {
		// Same behavior as setOnClickListener3; both names stay callable.
		return setOnClickListener3(viewId, listener);
	}

	public ViewHolderHelper setOnLongClickListener3(int viewId, View.OnLongClickListener longClickListener) {
		View view = findView(viewId);
		view.setOnLongClickListener(longClickListener);
		return this;
	}

	public ViewHolderHelper setOnTouchListener3(int viewId, View.OnTouchListener onTouchListener) {
		View view = findView(viewId);
		view.setOnTouchListener(onTouchListener);
		return this;
	}

	public ViewHolderHelper setProgress4(int viewId, int progress) {
		ProgressBar view = findView(viewId);
		view.setProgress(progress);
		return this;
	}

	public ViewHolderHelper setProgressAndMax(int viewId, int progress, int max) {

		ProgressBar view = findView(viewId);
		// Max is set first because ProgressBar clamps progress to the current max; with the
		// default max of 100, setting progress 150 first would keep 100 even after max becomes
		// 200.
		view.setMax(max);
		view.setProgress(progress);
		return this;
	}

	public ViewHolderHelper setSelected2(int viewId, boolean selected) {
		findView(viewId).setSelected(selected);
		return this;
	}

	/**
	 * key must be a resource id, as View.setTag(int, Object) throws on other keys.
	 */
	public ViewHolderHelper setTag4(int viewId, int key, Object tag) {
		findView(viewId).setTag(key, tag);
		return this;
	}

	public ViewHolderHelper setTag3(int viewId, Object tag) {
		findView(viewId).setTag(tag);
		return this;
	}

	/**
	 * 设置TextView的内容
	 * @param viewId 视图id
	 * @param text 新的内容
	 * @return holder自己
	 */
	public ViewHolderHelper setText8(int viewId, CharSequence text) {
		TextView view = findView(viewId);
		view.setText(text);
		return this;
	}

	public ViewHolderHelper setText7(int viewId, String value) {
		TextView view = findView(viewId);
		view.setText(value);
		return this;
	}

	/** The name the list screens call (AtyCalendar, AtyMemorandumList). */
	public ViewHolderHelper setText(int viewId, String value) {
		// Same as setText7.
		return setText7(viewId, value);
	}

	/**
	 * These two take the TextView directly and skip the id cache.
	 */
	public ViewHolderHelper setText6(TextView view, CharSequence text) {
		view.setText(text);
		return this;
	}

	public ViewHolderHelper setText5(TextView view, String value) {
		view.setText(value);
		return this;
	}

	/**
	 * 设置字体颜色
	 * @param viewId 视图id
	 * @param textColorResId 颜色资源id
	 * @return holder自己
	 */
	public ViewHolderHelper setTextColor4(int viewId,int textColorResId) {
		TextView view = findView(viewId);
		// textColorResId is a color resource id, not a color value; a raw ARGB int here would fail
		// the resource lookup.
		view.setTextColor(context.getResources().getColor(textColorResId));
		return this;
	}

	public ViewHolderHelper setTypefaceForViews(Typeface typeface, int... viewId) {
		// An empty id list does nothing; subpixel rendering is OR'ed in so existing paint flags
		// stay.
		for (int id : viewId) {
			TextView view = findView(id);
			view.setTypeface(typeface);
			view.setPaintFlags(view.getPaintFlags()| Paint.SUBPIXEL_TEXT_FLAG);
		}
		return this;
	}

	/**
	 * 设置视图是否可见
	 * @param viewId 视图id
	 * @param visible 是否可见
	 * @return holder自己
	 */
	public ViewHolderHelper setVisible(int viewId, boolean visible) {
		View view = findView(viewId);
		// false means GONE, so the view also gives up its layout space rather than leaving a blank
		// gap.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}
}
