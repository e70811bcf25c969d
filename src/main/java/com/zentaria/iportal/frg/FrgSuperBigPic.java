/*
 * Shows one image from a file path and closes the host activity when the image is tapped.
 */
package com.zentaria.iportal.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.bean.ImageInfo;
import com.zentaria.iportalandroid.R;

import java.io.File;

public class FrgSuperBigPic extends Fragment {
    private ImageInfo imageInfo;
    private File imageFile;

    /**
     * Must be called before onCreateView, which reads the file path from this value.
     */
    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_super_big_pic, container, false);
        ImageView imageView = rootView.findViewById(com.zentaria.dallas_mo.R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        String path = imageInfo.getFilePath();
        // Glide loads the path asynchronously and ties the request to this fragment's lifecycle.
        Glide.with(this).load(path).into(imageView);
        return rootView;
    }

}
