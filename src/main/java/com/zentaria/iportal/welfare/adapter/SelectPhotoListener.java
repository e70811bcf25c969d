/*
 * Reopens the photo picker for a row that ClearPhotoListener has just emptied, reusing that
 * listener's adapter, template, image view and row index.
 */
package com.zentaria.iportal.welfare.adapter;

import android.view.View;

import com.zentaria.iportalandroid.R;

class SelectPhotoListener implements View.OnClickListener{

    final ClearPhotoListener clearListener;

    SelectPhotoListener(ClearPhotoListener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    public void onClick(View v) {
        String selectPath = clearListener.adapter.basePath + "welfare/" + clearListener.template.getTemplateName() + ".jpg";

        // 本机上的图片绝对地址

        clearListener.selectPhoto.setTag(R.id.img_select_path, selectPath);

        // Both adapter fields must name this row before the picker opens, because
        // WelfarePhotoAdapter.onActivityResult reads them to store the chosen path; for a template
        // named Passport the tag is basePath + "welfare/Passport.jpg".
        clearListener.adapter.pendingImageView = clearListener.selectPhoto;
        clearListener.adapter.position = clearListener.position;
        clearListener.adapter.showPickDialog(selectPath);
    }
}
