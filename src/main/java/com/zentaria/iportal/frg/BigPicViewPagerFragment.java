/*
 * Shows one image full-screen in a zoomable, pannable view that closes its activity when tapped.
 * The image path comes from an ImageInfo when the fragment is built with useImageInfo true, or
 * otherwise from a plain url given through setUrl. Either must be set before the view is created.
 * Glide downloads the source to a local file, which is handed to SubsamplingScaleImageView with
 * the orientation read from that file. On recreation the active path is saved under KEY_URL and
 * restored in url mode, so either source comes back as a plain url.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportalandroid.R;

import java.io.File;

@SuppressLint("ValidFragment")
public class BigPicViewPagerFragment extends Fragment {
    private ImageInfo imageInfo;
    private String url;
    /**
     * Chooses the source: true reads imageInfo's file path, false reads url; the no-argument
     * constructor leaves it false.
     */
    private boolean useImageInfo;
    private File imageFile;
    private static final String KEY_URL = "url";
    public BigPicViewPagerFragment(){
    }
    @SuppressLint("ValidFragment")
    public BigPicViewPagerFragment(boolean useImageInfo){
        this.useImageInfo=useImageInfo;
    }
    public void setImageInfo(ImageInfo imageInfo){
        this.imageInfo=imageInfo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when neither source was set after recreation, and switches to url mode
        // because only a path string was saved.
        if (savedInstanceState != null && imageInfo == null && url == null) {
            useImageInfo = false;
            url = savedInstanceState.getString(KEY_URL);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the path of whichever source is active, so the restore in onCreate works for both
        // modes; a missing imageInfo saves null.
        outState.putString(KEY_URL, useImageInfo ? (imageInfo != null ? imageInfo.getFilePath() : null) : url);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pager_page, container, false);
        final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(com.zentaria.dallas_mo.R.id.imageView);
        // Fits the whole image inside the view at minimum zoom, and limits zoom to between half
        // size and five times.
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        imageView.setMinScale(.5f);
        imageView.setMaxScale(5f);
        imageView.setZoomEnabled(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Load the image into a file, then show it in the zoomable view with its stored orientation
        if (useImageInfo) {
            // In this mode imageInfo must have been set through setImageInfo before the view is
            // created, since its path is read here directly.
            String url=imageInfo.getFilePath();
            Glide.with(this).download(url).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    imageFile=resource;
                    // The orientation in the ImageViewState comes from BitmapUtils2 reading the
                    // downloaded local file, so the view draws the image with the orientation that
                    // helper reports.
                    imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(0f, new PointF(0, 0), BitmapUtils2.getImageOrientation(resource.getAbsolutePath())));

                }
            });
        }else {
            Glide.with(this).download(url).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    imageFile=resource;
                    imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(0f, new PointF(0, 0), BitmapUtils2.getImageOrientation(resource.getAbsolutePath())));

                }
            });
        }
        return view;
    }
}
