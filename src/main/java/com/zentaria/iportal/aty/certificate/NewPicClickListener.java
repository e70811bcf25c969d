/*
 * Retake button for one row of the picture list. A tap starts the camera permission check, whose
 * grant opens the camera through CameraPermissionListener. It also registers a CameraImageListener
 * for this row, so the returned picture replaces the row's image and Base64.
 */
package com.zentaria.iportal.aty.certificate;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import com.zentaria.iportal.bean.CertificateMessageBean;
import com.zentaria.iportalandroid.R;
import com.gun0912.tedpermission.TedPermission;

class NewPicClickListener implements View.OnClickListener {
    /**
     * adapter gives the listeners access to the activity. imageView and bean are the row's picture
     * view and data, which CameraImageListener updates.
     */
    final CertificateDetailsActivity.ShowPicAdapter adapter;
    final ImageView imageView;
    final CertificateMessageBean.ListBean bean;

    NewPicClickListener(CertificateDetailsActivity.ShowPicAdapter adapter, ImageView imageView, CertificateMessageBean.ListBean bean) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        new TedPermission(adapter.getActivity().mContext)
                .setPermissions(Manifest.permission.CAMERA)
                .setRationaleMessage(adapter.getActivity().getString(R.string.rationale_camera))
                .setDeniedCloseButtonText(adapter.getActivity().getResources().getString(R.string.cancel))
                .setGotoSettingButtonText(adapter.getActivity().mContext.getResources().getString(R.string.set_up))
                .setPermissionListener(new CameraPermissionListener(NewPicClickListener.this))
                .check();
        CardCameraActivity.setImageResultListener(new CameraImageListener(NewPicClickListener.this));
    }
}
