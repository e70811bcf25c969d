package com.zentaria.iportal.aty;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zentaria.iportal.form.bean.ListBean;

// On a failed load, shows a "click to retry" link that reloads the photo.
class PhotoLoadListener implements RequestListener<Drawable> {
	/**
	 * The holder must be a PhotoViewHolder; every callback casts it and would throw
	 * ClassCastException otherwise.
	 */
	PhotoLoadListener(final FormSignAnnounceInfoAty.FormInfoAdapter adapter, final RecyclerView.ViewHolder holder, final ListBean bean) {
		this.adapter = adapter;
		this.holder = holder;
		this.bean = bean;
	}

	final FormSignAnnounceInfoAty.FormInfoAdapter adapter;
	final RecyclerView.ViewHolder holder;
	final ListBean bean;

	@Override
	public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
		((FormSignAnnounceInfoAty.FormInfoAdapter.PhotoViewHolder) holder).loadingGif.stopAnimation();
		((FormSignAnnounceInfoAty.FormInfoAdapter.PhotoViewHolder) holder).loadingGif.setVisibility(View.GONE);
		((FormSignAnnounceInfoAty.FormInfoAdapter.PhotoViewHolder) holder).errorView.setVisibility(View.VISIBLE);
		SpannableString spannableString = new SpannableString("图片加载失败，点击重试");
		// The message has 11 characters and offsets 7 to 11 cover its last four, so only that part
		// is tappable. Changing the text means changing these offsets.
		spannableString.setSpan(
			adapter.activity.new RetrySpan(new RetryClickListener(this)),
			7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
		);
		((FormSignAnnounceInfoAty.FormInfoAdapter.PhotoViewHolder) holder).loadText.setText(spannableString);
		((FormSignAnnounceInfoAty.FormInfoAdapter.PhotoViewHolder) holder).loadText.setMovementMethod(LinkMovementMethod.getInstance());
		// False lets Glide go on with its normal failure handling on the target.
		return false;
	}

	@Override
	public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
		((FormSignAnnounceInfoAty.FormInfoAdapter.PhotoViewHolder) holder).loadingGif.stopAnimation();
		((FormSignAnnounceInfoAty.FormInfoAdapter.PhotoViewHolder) holder).loadingLayout.setVisibility(View.GONE);
		((FormSignAnnounceInfoAty.FormInfoAdapter.PhotoViewHolder) holder).loadingGif.setVisibility(View.GONE);
		((FormSignAnnounceInfoAty.FormInfoAdapter.PhotoViewHolder) holder).loadText.setVisibility(View.GONE);

		// False lets Glide put the drawable on the target itself.
		return false;
	}
}
