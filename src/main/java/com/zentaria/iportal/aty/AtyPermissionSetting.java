/*
 * Shows whether the app holds four runtime permissions (fine location, camera, external storage
 * write and audio recording), and sends the user to the system app details settings page to change
 * them. initView binds the views and click targets once in onCreate. initData re-reads every
 * permission in onResume, so the labels pick up changes made in the settings page when the user
 * returns. Tapping any of the four rows opens the same settings page.
 */
package com.zentaria.iportal.aty;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zentaria.iportalandroid.R;

/**
 * 系统权限
 * */
public class AtyPermissionSetting extends AtyBase {
    /**
     * title shows the page heading, and each tv* label shows the allowed or not-allowed text for
     * its permission row.
     */
    private TextView title,tvLocation,tvCamera,tvPhotos,tvMicrophone;
    private Button btnBack;
    private LinearLayout lyLocation,lyCamera,lyPhotos,lymicrophone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_permission_setting);
        initView();
    }
    /**
     * Must run before initData, because initData writes into the labels found here.
     */
    private void initView() {
        title =  findViewById(butterknife.R.id.title);
        //当前页面包含的权限布局
        tvLocation = findViewById(R.id.tv_location);
        tvCamera = findViewById(R.id.tv_camera);
        tvPhotos = findViewById(R.id.tv_photos);
        tvMicrophone = findViewById(R.id.tv_microphone);
        //权限布局
        lyLocation = findViewById(R.id.ly_location);
        lyCamera = findViewById(R.id.ly_camera);
        lyPhotos = findViewById(R.id.ly_photos);
        lymicrophone = findViewById(R.id.ly_microphone);

        btnBack = findViewById(R.id.btn_back);

        // The activity itself is the listener, so every tap arrives in onClick, which dispatches
        // on the view id.
        lyLocation.setOnClickListener(this);
        lyCamera.setOnClickListener(this);
        lyPhotos.setOnClickListener(this);
        lymicrophone.setOnClickListener(this);
        btnBack.setOnClickListener(this);

         TextView tv01 = findViewById(R.id.tv_1);
        // Joins two string resources with a full-width comma into one explanatory sentence for the
        // location row; tv_2 below is built the same way for the camera row.
        tv01.setText(mContext.getResources().getString(R.string.location_permissions_are_used) + "，" + mContext.getResources().getString(R.string.such_as_weather_information));
        TextView tv02 = (TextView) findViewById(R.id.tv_2);
        tv02.setText(mContext.getResources().getString(R.string.camera_permissions_are_used) + "，" + mContext.getResources().getString(R.string.if_using_a_camera_to_scan_qr_codes));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecking here rather than in onCreate keeps the labels current after the user comes
        // back from the settings page opened by onClick.
        initData();
    }

    /*
     * 初始化数据，如果已经允许访问
     * 显示允许访问文字——灰色
     * 反之如果被拒绝
     * 那么显示的文字就变为拒绝访问——主题色
     * */
    private void initData(){
        title.setText(mContext.getResources().getString(R.string.system_permission_management));
        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED. Only DENIED shows
        // the not-allowed text in the theme colour; anything else shows the allowed text in gray.
        // The same pattern repeats for the other three permissions.
        int permissionAF =  ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionAF == PackageManager.PERMISSION_DENIED) {
            tvLocation.setText(mContext.getResources().getString(R.string.access_not_allowed));
            tvLocation.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        }else{
            tvLocation.setText(mContext.getResources().getString(R.string.allow_access_to));
            tvLocation.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.text_gray));
        }

        int permissionC = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if(permissionC == PackageManager.PERMISSION_DENIED){
            tvCamera.setText(mContext.getResources().getString(R.string.access_not_allowed));
            tvCamera.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        }else{
            tvCamera.setText(mContext.getResources().getString(R.string.allow_access_to));
            tvCamera.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.text_gray));
        }

        // The photos row is judged by WRITE_EXTERNAL_STORAGE.
        int permissionP =  ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(permissionP == PackageManager.PERMISSION_DENIED){
            tvPhotos.setText(mContext.getResources().getString(R.string.access_not_allowed));
            tvPhotos.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        }else{
            tvPhotos.setText(mContext.getResources().getString(R.string.allow_access_to));
            tvPhotos.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.text_gray));
        }

        int permissionM =  ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if(permissionM == PackageManager.PERMISSION_DENIED){
            tvMicrophone.setText(mContext.getResources().getString(R.string.access_not_allowed));
            tvMicrophone.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        }else{
            tvMicrophone.setText(mContext.getResources().getString(R.string.allow_access_to));
            tvMicrophone.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.text_gray));
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handling runs first, then this switch handles the ids owned by this
        // screen.
        super.onClick(v);
        switch (v.getId()){
            // The four row cases fall through to one shared branch, because the page opened there
            // covers all of the app's permissions at once.
            case R.id.ly_location:
            case R.id.ly_camera:
            case R.id.ly_microphone:
            case R.id.ly_photos:
                Intent localIntent = new Intent();
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A URI of the form package:<this app's package name> makes the details screen
                // open for this app in particular.
                Uri localUri = Uri.fromParts("package", getPackageName(), null);
                localIntent.setData(localUri);
                startActivity(localIntent);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
