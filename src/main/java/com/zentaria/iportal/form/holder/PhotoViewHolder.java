/*
 * Caches the views of one image row: the image, an error image, an animated loading image with its
 * text and layout, a title and the outer layout. An adapter gets direct handles to all of them, so
 * it can show or hide each one per bind without searching the row again.
 */
package com.zentaria.iportal.form.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.dallas_mo.R;

public class PhotoViewHolder extends RecyclerView.ViewHolder{
    public ImageView imageView;
    public ImageView errorImage;
    public GifImageView loadingImage;
    public LinearLayout loadingLayout;
    public TextView loadText;
    public LinearLayout itemLayout;
    public TextView titleText;

    public PhotoViewHolder(View itemView ){
        super(itemView);

        // Ids come from three packages: iv from the imported com.zentaria.dallas_mo.R, title from
        // butterknife.R, and the rest from com.zentaria.iportalandroid.R.
        imageView = (ImageView) itemView.findViewById(R.id.iv);
        errorImage = (ImageView) itemView.findViewById(com.zentaria.iportalandroid.R.id.img_error);
        // The view under img_loading must be a GifImageView, or this cast throws
        // ClassCastException.
        loadingImage= (GifImageView) itemView.findViewById(com.zentaria.iportalandroid.R.id.img_loading);
        loadText = (TextView) itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_load);
        titleText = (TextView) itemView.findViewById(butterknife.R.id.title);

        loadingLayout = (LinearLayout) itemView.findViewById(com.zentaria.iportalandroid.R.id.ll_loading);
        itemLayout = (LinearLayout) itemView.findViewById(com.zentaria.iportalandroid.R.id.item);
    }

}
