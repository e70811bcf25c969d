/*
 * Floating icon view that inflates a layout into its FloatingMagnetView base and keeps the
 * ImageView with the icon id. Glide fills that view either as an animated GIF (setIconImage) or as
 * a single still bitmap (setNoGifIconImage).
 */
package com.zentaria.iportal.view.FloatingView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class EnFloatingView extends FloatingMagnetView {
    private final ImageView iconView;

    public EnFloatingView(@NonNull Context context) {
        this(context, com.zentaria.iportalandroid.R.layout.en_floating_view);
    }

    public EnFloatingView(@NonNull Context context,
                          @LayoutRes int layout) {
        super(context, null);
        inflate(context, layout, this);
        // The id comes from the butterknife R class, so any layout passed in must contain an
        // ImageView with that icon id.
        iconView = findViewById(butterknife.R.id.icon);

    }
    /**
     * 用Glide把图片加载成静态的图片
     */
    public void loadIcon(@NonNull Context context, @NonNull int id, @NonNull ImageView view) {
        // asBitmap decodes a single static frame, so a GIF shows only its first frame. The
        // override wraps the bitmap in a BitmapDrawable and sets it on the view that was passed
        // in.
        Glide.with(context).asBitmap().load(id).into(new BitmapImageViewTarget(view) {
            @Override protected void setResource(Bitmap bitmap) {
                BitmapDrawable d = new BitmapDrawable(bitmap);
                view.setImageDrawable(d);
            }
        });

    }
    /**
     * 控制FloatingView的外形
     */
    public void setIconImage(@DrawableRes int id) {

        // asGif needs a GIF resource, because Glide fails to load other images this way. Use
        // setNoGifIconImage for static drawables.
        Glide.with(getContext()).asGif().load(id).into(iconView);
    }
    public void setNoGifIconImage(@DrawableRes int id) {
        loadIcon(getContext(),id,iconView);
    }
}
