/*
 * Binds a photo row: it shows an animated loading placeholder, loads the bean's value with Glide,
 * and wires taps to a single-photo dialog or, for slideshow items, a full-screen gallery of every
 * slideshow image in the list. GlideLoadListener swaps the placeholder for the image or for an
 * error message whose clickable tail re-runs bind with the same arguments, so a retry starts again
 * from the loading state. ClickSpan is the themed, underline-free span that carries that retry
 * click.
 */
package com.l.c.e.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportal.form.holder.PhotoViewHolder;
import com.zentaria.iportal.secondhandmarket.BigPicActivity;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.PhotoDialog;
import com.zentaria.iportalandroid.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewBinder {
    /**
     * Assumes holder is a PhotoViewHolder; the visibility resets come first so a reused or retried
     * row does not keep an earlier error state.
     */
    public static void bind(final Context context, final RecyclerView.ViewHolder holder, final ListBean bean, final int position, final List<ListBean> list) {
        ((PhotoViewHolder) holder).loadingLayout.setVisibility(View.VISIBLE);
        ((PhotoViewHolder) holder).loadingImage.setVisibility(View.VISIBLE);
        ((PhotoViewHolder) holder).errorImage.setVisibility(View.GONE);
        ((PhotoViewHolder) holder).loadText.setVisibility(View.VISIBLE);

        // The raw loading resource is copied into memory in 2048-byte chunks and handed to
        // loadingImage as bytes; a read error is only printed, leaving the animation unstarted,
        // and the stream is closed either way.
        InputStream ins = context.getResources().openRawResource(R.raw.loading);

        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            int ch = 0;
            byte[] buff = new byte[2048];
            while ((ch = ins.read(buff, 0, buff.length)) != -1) {
                bout.write(buff, 0, ch);
            }

            bout.flush();
            byte[] array = bout.toByteArray();
            ((PhotoViewHolder) holder).loadingImage.setBytes(array);
            ((PhotoViewHolder) holder).loadingImage.startAnimation();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                ins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        ((PhotoViewHolder) holder).loadText.setText(context.getResources().getString(R.string.loading1));

        // The listener keeps every bind argument so a failed load can re-run bind unchanged.
        GlideLoadListener glideLoadListener = new GlideLoadListener(holder, context, bean, position, list);
        Glide.with(context).load(bean.getVal()).listener(glideLoadListener).into(((PhotoViewHolder) holder).imageView);

        ((PhotoViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Key types other than Picture and PictureSlip get no tap action.
                if (bean.getKeyType().equals("Picture")){
                    PhotoDialog photoDialog = new PhotoDialog(context, bean.getVal());
                    photoDialog.show();
                }else if (bean.getKeyType().equals("PictureSlip")){//轮播图片适合多图
                    // Gathers each non-empty PictureSlip value in list order, so the gallery pages
                    // through all of them, not just this row.
                    ArrayList<String> picurl_array = new ArrayList<>();
                    for (int i=0;i<list.size();i++){
                        if (list.get(i).getKeyType().equals("PictureSlip") && !StringUtils2.isEmpty(list.get(i).getVal())){
                            picurl_array.add(list.get(i).getVal());
                        }
                    }

                    // Index of the tapped row's value in that gallery; position must index list.
                    // With duplicate URLs the last match wins, and with no match it stays 0.
                    // Example: list [Picture A, PictureSlip B, PictureSlip empty, PictureSlip C]
                    // tapped at position 3 gives picurl [B, C] and point 1.
                    int point = 0;
                    for (int j=0;j<picurl_array.size();j++){
                        if (list.get(position).getVal().equals(picurl_array.get(j).toString().trim())){
                            point = j;
                        }
                    }

                    Intent intent = new Intent(context, BigPicActivity.class);
                    intent.putStringArrayListExtra("picurl", picurl_array);
                    intent.putExtra("point", point);
                    intent.putExtra("isDelete", false);
                    context.startActivity(intent);
                }
            }
        });
    }

    static final class GlideLoadListener implements RequestListener<Drawable> {
        final RecyclerView.ViewHolder holder;
        final Context context;
        final ListBean bean;
        final int position;
        /**
         * Raw List mirroring bind's list, passed straight back to bind on retry.
         */
        final List list;

        GlideLoadListener(RecyclerView.ViewHolder holder, Context context, ListBean bean, int position, List list) {
            this.holder = holder;
            this.context = context;
            this.bean = bean;
            this.position = position;
            this.list = list;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            ((PhotoViewHolder) holder).loadingImage.stopAnimation();
            ((PhotoViewHolder) holder).loadingImage.setVisibility(View.GONE);
            ((PhotoViewHolder) holder).errorImage.setVisibility(View.VISIBLE);
            // The span offsets 7 to 11 cover the last four characters, the retry prompt; changing
            // this text means moving those offsets.
            SpannableString spanText = new SpannableString("图片加载失败，点击重试");
            // "点击重试"可点击，点击后重新加载
            spanText.setSpan(new ClickSpan(new RetryClickListener(this), context), 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((PhotoViewHolder) holder).loadText.setText(spanText);
            ((PhotoViewHolder) holder).loadText.setMovementMethod(LinkMovementMethod.getInstance());//设置可点击
            // Returning false lets Glide still run its normal failure handling on the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            ((PhotoViewHolder) holder).loadingImage.stopAnimation();
            ((PhotoViewHolder) holder).loadingLayout.setVisibility(View.GONE);
            ((PhotoViewHolder) holder).loadingImage.setVisibility(View.GONE);
            ((PhotoViewHolder) holder).loadText.setVisibility(View.GONE);
            // Returning false lets Glide set the drawable into imageView itself; the listener only
            // hides the placeholder.
            return false;
        }

        class RetryClickListener implements View.OnClickListener {
            final GlideLoadListener outer;

            RetryClickListener(GlideLoadListener listener) {
                outer = listener;
            }

            @Override
            public void onClick(View v) {
                // Re-running bind resets the placeholder and starts a fresh Glide request for the
                // same value.
                bind(outer.context, outer.holder, outer.bean, outer.position, outer.list);
            }
        }
    }

    /**
     * Holds context only to resolve the theme color each time the span is drawn.
     */
    public static class ClickSpan extends ClickableSpan {
        private Context context;
        private final View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener, Context context) {
            this.listener = listener;
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            // Forwards the span click to the wrapped listener, which for the retry text is
            // RetryClickListener.
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);   //去下划线
            // The theme color overrides the default link color that super applied.
            ds.setColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        }
    }
}
