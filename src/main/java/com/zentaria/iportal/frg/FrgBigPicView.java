/*
 * Shows an image full-screen in a dialog, loading it with Glide from the "bitmapPath" argument or
 * falling back to a bundled bitmap when that path is null or empty. The image width comes from the
 * first entry of the App's selected-ids list, and its height is capped at 1.3 times that width.
 * newInstance keeps the created dialog in a static field, which a tap on the image or its
 * container clears while dismissing the dialog.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;

@SuppressLint("ValidFragment")
public class FrgBigPicView extends DialogFragment implements View.OnClickListener {

    private String bitmapPath;
    /**
     * Holds the last dialog created by newInstance; onClick sets it back to null.
     */
    private static FrgBigPicView instance;

    public static FrgBigPicView newInstance(Bundle bundle, Context context) {
        instance = new FrgBigPicView(bundle);
        return instance;
    }

    /**
     * Used by the system to recreate the dialog (rotation, process restore); the path comes back
     * from the arguments.
     */
    public FrgBigPicView() {
    }

    @SuppressLint("ValidFragment")
    private FrgBigPicView(Bundle bundle) {
        // The path travels in the arguments rather than a field, so it survives recreation and
        // onCreate can read it on both construction paths.
        setArguments(bundle);
    }

    @Override
    public void onClick(View v) {
        // Dismisses only while the dialog is shown, but the static reference is cleared either
        // way.
        if (isVisible()) {
            dismiss();
        }
        instance = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, as newInstance does; a missing "bitmapPath" key leaves the
        // path null and the default image is used.
        bitmapPath = getArguments().getString("bitmapPath");
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.zentaria.iportalandroid.R.layout.fragment_head_fullscreen, (ViewGroup) getDialog().getWindow().findViewById(com.zentaria.iportalandroid.R.id.ll_large_head), false);
        ImageView img = view.findViewById(com.zentaria.iportalandroid.R.id.head_large);
        LinearLayout ll = view.findViewById(com.zentaria.iportalandroid.R.id.ll_large_head);
        // The first selected id is read as a pixel width and unboxed, so an empty list or a
        // non-Integer entry throws; for example a width of 720 caps the height at 936.
        int width = (Integer) App.getInstance().getSelectedIds().get(0);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        img.setLayoutParams(params);
        img.setMaxWidth(width);
        img.setMaxHeight((int) (width * 1.3f));
        if (bitmapPath != null && !bitmapPath.equals("")) {
            Glide.with(this).load(bitmapPath).into(img);
        } else {
            Bitmap defaultHead = BitmapFactory.decodeResource(getResources(), com.zentaria.iportalandroid.R.drawable.a000063_1);
            img.setImageBitmap(defaultHead);
        }
        // Both the container and the image dismiss on tap, so a touch anywhere on the content
        // closes the dialog.
        ll.setOnClickListener(this);
        img.setOnClickListener(this);
        return view;
    }
}
