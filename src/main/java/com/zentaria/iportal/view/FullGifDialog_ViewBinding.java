/*
 * Connects a FullGifDialog to three views in its layout (a GIF view, an image and a close image),
 * storing each in the dialog's fields and routing their clicks to the dialog's onGifClick,
 * onImgClick and onClick methods. The binding keeps its own reference to each view so that unbind
 * can later detach the listeners and clear the dialog's fields. Unbind may be called only once per
 * binding.
 */
package com.zentaria.iportal.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.iportalandroid.R;

public class FullGifDialog_ViewBinding implements Unbinder {
    private FullGifDialog target;
    private View viewGifImage;
    private View viewImg;
    private View viewImgClose;

    @UiThread
    public FullGifDialog_ViewBinding(FullGifDialog fullGifDialog) {
        // Uses the window's decor view as the search root, so the dialog's content layout must
        // already be in place for the three ids to be found.
        this(fullGifDialog, fullGifDialog.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        FullGifDialog fullGifDialog = this.target;
        if (fullGifDialog == null) {
            // A second unbind finds target already null and fails here rather than touching views
            // that were already released.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fullGifDialog.gifImageView = null;
        fullGifDialog.img = null;
        fullGifDialog.imgClose = null;
        this.viewGifImage.setOnClickListener(null);
        this.viewGifImage = null;
        this.viewImg.setOnClickListener(null);
        this.viewImg = null;
        this.viewImgClose.setOnClickListener(null);
        this.viewImgClose = null;
    }

    @UiThread
    public FullGifDialog_ViewBinding(final FullGifDialog fullGifDialog, View view) {
        this.target = fullGifDialog;
        // Each lookup throws if the id is absent, with the description string in its message, so
        // all three views are mandatory in the layout.
        View gifView = Utils.findRequiredView(view, R.id.gifImageView, "field 'gifImageView' and method 'onGifClick'");
        fullGifDialog.gifImageView = Utils.castView(gifView, R.id.gifImageView, "field 'gifImageView'", GifImageView.class);
        this.viewGifImage = gifView;
        // The debouncing listener drops a repeat click that arrives before it re-enables, so a
        // quick double tap reaches the dialog method once.
        gifView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                fullGifDialog.onGifClick();
            }
        });
        View imgView = Utils.findRequiredView(view, R.id.img, "field 'img' and method 'onImgClick'");
        fullGifDialog.img = Utils.castView(imgView, R.id.img, "field 'img'", ImageView.class);
        this.viewImg = imgView;
        imgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                fullGifDialog.onImgClick();
            }
        });
        View closeView = Utils.findRequiredView(view, R.id.img_close, "field 'imgClose' and method 'onClick'");
        fullGifDialog.imgClose = Utils.castView(closeView, R.id.img_close, "field 'imgClose'", ImageView.class);
        this.viewImgClose = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                fullGifDialog.onClick();
            }
        });
    }
}
