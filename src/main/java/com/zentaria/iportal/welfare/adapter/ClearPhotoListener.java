/*
 * Puts a WelfarePhotoAdapter row back into its empty state when its delete icon is tapped, then
 * gives the photo a SelectPhotoListener so the next tap reopens the picker for the same row.
 */
package com.zentaria.iportal.welfare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zentaria.iportal.welfare.bean.ProjectTemplate;

class ClearPhotoListener implements View.OnClickListener{

    final LinearLayout upFaile;
    final ImageView del;
    final WelfarePhotoAdapter adapter;
    final ProjectTemplate template;
    final ImageView selectPhoto;
    final int position;

    ClearPhotoListener(WelfarePhotoAdapter adapter, ProjectTemplate template1, LinearLayout upFaile, ImageView del, ImageView selectPhoto, int position) {
        this.adapter = adapter;
        this.template = template1;
        this.upFaile = upFaile;
        this.del = del;
        this.selectPhoto = selectPhoto;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The paths become empty strings, which WelfarePhotoAdapter.getView's TextUtils.isEmpty
        // checks read as no picture on the next redraw; nothing here triggers that redraw.
        template.setLocalPath("");
        template.setUploadUrl("");
        upFaile.setVisibility(View.GONE);
        del.setVisibility(View.GONE);
        selectPhoto.setImageBitmap(null);
        selectPhoto.setOnClickListener(new SelectPhotoListener(this));
    }
}
