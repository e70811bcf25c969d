/*
 * Opens the card camera screen when the camera permission is granted, passing the activity's
 * capture configuration as the "CONFIG" extra. A denial does nothing, so no screen opens.
 */
package com.zentaria.iportal.aty.certificate;

import android.content.Intent;

import com.gun0912.tedpermission.PermissionListener;

import java.util.ArrayList;

class CameraPermissionListener implements PermissionListener {
    final NewPicClickListener clickListener;

    CameraPermissionListener(NewPicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPermissionGranted() {
        // The configuration in the activity's bean field is built in initView, so it stays null
        // until the details response has been handled.
        Intent intent = new Intent(clickListener.adapter.getActivity().mContext, CardCameraActivity.class);
        //拍照配置必须传入
        intent.putExtra("CONFIG", clickListener.adapter.getActivity().bean);
        clickListener.adapter.getActivity().mContext.startActivity(intent);
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
    }
}
