/*
 * Handles the picture returned by the camera screen after a row's retake button was tapped. It
 * shows the bitmap in that row's image view through a temporary JPEG, stores its Base64 in the
 * row's bean for the next submit, and can start OCR recognition for it.
 */
package com.zentaria.iportal.aty.certificate;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.utils.ImageHelper;

class CameraImageListener implements CardCameraActivity.ResultListener {
    final NewPicClickListener clickListener;

    CameraImageListener(NewPicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // The temporary JPEG Uri is used only so Glide can display the picture; what gets stored
        // and recognised is the Base64 of the same bitmap.
        Uri bitmap1 = ImageHelper.saveBitmapToTempJpeg(clickListener.adapter.getActivity().mContext, bitmap);
        Glide.with(clickListener.adapter.getActivity().mContext).load(bitmap1).into(clickListener.imageView);
        String base64 = ImageHelper.bitmapToBase64(bitmap);
        // For a two-sided ID card, row 0 uses OCR type "3" and row 1 uses "2", the same values the
        // activity's front and reverse buttons set. Any other row leaves img_type as it was.
        if (clickListener.adapter.getActivity().picNum == 2 && clickListener.adapter.getActivity().typeName.equals("身份证")) {
            if (clickListener.adapter.getItemPosition(clickListener.bean) == 0) {
                clickListener.adapter.getActivity().img_type = "3";
            } else if (clickListener.adapter.getItemPosition(clickListener.bean) == 1) {
                clickListener.adapter.getActivity().img_type = "2";
            }
        }
        if (clickListener.adapter.getActivity().isOcr.equals("Y")) {
            clickListener.adapter.getActivity().getCardMessage(base64, clickListener.adapter.getActivity().img_type);
        }
        clickListener.bean.setBase64Path(base64);
    }
}
