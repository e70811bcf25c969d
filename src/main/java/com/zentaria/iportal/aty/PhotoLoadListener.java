/*
 * A Glide listener that switches a photo row out of its loading state, for rows of either
 * AtyMOFormSignInfoNew.FormInfoAdapter or FormSignAnnounceInfoAty.FormInfoAdapter; a non-null
 * announceAdapter selects the second. On failure it stops and hides the loading animation, shows
 * an error view and puts a tappable retry span into loadText. That span's RetryClickListener reads
 * this listener's fields to bind the same holder and bean again. On success it hides the loading
 * views. Both callbacks return false, so Glide still sets the resource or error drawable on the
 * target itself.
 */
package com.zentaria.iportal.aty;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zentaria.iportal.aty.AtyMOFormSignInfoNew.FormInfoAdapter.PhotoViewHolder;
import com.zentaria.iportal.aty.AtyMOFormSignInfoNew.FormInfoAdapter.ClickListenerSpan;
import com.zentaria.iportal.form.bean.ListBean;

import java.util.List;

class PhotoLoadListener implements RequestListener<Drawable> {
    final AtyMOFormSignInfoNew.FormInfoAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final ListBean bean;
    /**
     * position and list are only passed back to bindPhotoHolder when the user retries.
     */
    final int position;
    final List list;
    // Set instead of adapter when the row belongs to FormSignAnnounceInfoAty.
    final FormSignAnnounceInfoAty.FormInfoAdapter announceAdapter;

    /**
     * The holder must be an AtyMOFormSignInfoNew PhotoViewHolder, because both callbacks cast it
     * when announceAdapter is null.
     */
    PhotoLoadListener(AtyMOFormSignInfoNew.FormInfoAdapter adapter, RecyclerView.ViewHolder holder,
            ListBean bean, int position, List list) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
        this.position = position;
        this.list = list;
        this.announceAdapter = null;
    }

    /**
     * The holder must be a FormSignAnnounceInfoAty PhotoViewHolder; every callback casts it.
     */
    PhotoLoadListener(final FormSignAnnounceInfoAty.FormInfoAdapter adapter, final RecyclerView.ViewHolder holder, final ListBean bean) {
        // The announce retry path uses only holder and bean, so position and list get placeholder
        // values here.
        this.adapter = null;
        this.announceAdapter = adapter;
        this.holder = holder;
        this.bean = bean;
        this.position = 0;
        this.list = null;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // This branch must return before the casts below, which assume the other adapter's holder
        // type.
        if (announceAdapter != null) {
            FormSignAnnounceInfoAty.FormInfoAdapter.PhotoViewHolder h = (FormSignAnnounceInfoAty.FormInfoAdapter.PhotoViewHolder) holder;
            h.loadingGif.stopAnimation();
            h.loadingGif.setVisibility(View.GONE);
            h.errorView.setVisibility(View.VISIBLE);
            SpannableString text = new SpannableString("图片加载失败，点击重试");
            // Offsets 7 to 11 cover the last four characters, so only that part is tappable.
            text.setSpan(announceAdapter.activity.new LinkSpan(new RetryClickListener(this)), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            h.loadText.setText(text);
            // Without LinkMovementMethod, taps on the TextView would not reach the span's click
            // listener, and retry would never run.
            h.loadText.setMovementMethod(LinkMovementMethod.getInstance());
            return false;
        }
        // 隐藏加载动画
        ((PhotoViewHolder) holder).loadingGif.stopAnimation();
        ((PhotoViewHolder) holder).loadingGif.setVisibility(View.GONE);
        ((PhotoViewHolder) holder).errorImage.setVisibility(View.VISIBLE);

        SpannableString spannableString = new SpannableString("图片加载失败，点击重试");
        // The span is created as an inner-class instance of this adapter, so adapter must be
        // non-null on this path.
        ClickListenerSpan retrySpan = adapter.new ClickListenerSpan(new RetryClickListener(this)); // 自定义 Span
        spannableString.setSpan(retrySpan, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((PhotoViewHolder) holder).loadText.setText(spannableString);
        ((PhotoViewHolder) holder).loadText.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning false lets Glide go on to show its own error or placeholder drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (announceAdapter != null) {
            FormSignAnnounceInfoAty.FormInfoAdapter.PhotoViewHolder h = (FormSignAnnounceInfoAty.FormInfoAdapter.PhotoViewHolder) holder;
            h.loadingGif.stopAnimation();
            // The failure path does not change the visibility of loadingLayout or loadText, so the
            // retry text can show there; on success both are hidden.
            h.loadingLayout.setVisibility(View.GONE);
            h.loadingGif.setVisibility(View.GONE);
            h.loadText.setVisibility(View.GONE);
            return false;
        }
        ((PhotoViewHolder) holder).loadingGif.stopAnimation();
        ((PhotoViewHolder) holder).loadingLayout.setVisibility(View.GONE);
        ((PhotoViewHolder) holder).loadingGif.setVisibility(View.GONE);
        ((PhotoViewHolder) holder).loadText.setVisibility(View.GONE);
        return false;
    }
}
