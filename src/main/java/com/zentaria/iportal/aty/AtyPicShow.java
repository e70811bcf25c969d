/*
 * Displays a local image, whose path comes from the "filePath" extra, in a zoomable large-image
 * view, with optional watermark overlays. When the "waterMark" extra is true, it marks the window
 * secure and applies the "waterMarkStyle" extra (default 1) to four watermark views. Four text
 * views get the user's token and account in either case. Each pause deletes the directory at
 * AppContants.PathConstants.SPFILE_DIR.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;

public class AtyPicShow extends AtyBase implements View.OnClickListener{

    private Button  btn_back;
    private LargeImageView zoomImageView;
    private boolean waterMark;
    private String mHomeUrl;
    private WatermarkView water_view1;
    private WatermarkView water_view2;
    private WatermarkView water_view3;
    private WatermarkView water_view4;

    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;

    private void setWaterMarkStyle(WatermarkView view,int id){
        view.setStyle(id);
    }

    @Override
    public void onClick(View v) {
        // Runs the default back handling and then also calls finish.
        if(v.getId() == R.id.btn_back){
            onBackPressed();
            this.finish();
        }

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_pic_show);
        mHomeUrl = getIntent().getStringExtra("filePath");
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        zoomImageView = findViewById(R.id.zoom_image);
        waterMark = getIntent().getBooleanExtra("waterMark",false);
        int id = getIntent().getIntExtra("waterMarkStyle",1);
        if(waterMark){

            // FLAG_SECURE blocks screenshots and screen recording of this window and blanks its
            // recent-apps thumbnail.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            water_view1 = findViewById(R.id.water_view1);
            water_view2 = findViewById(R.id.water_view2);
            water_view3 = findViewById(R.id.water_view3);
            water_view4 = findViewById(R.id.water_view4);
            setWaterMarkStyle(water_view1,id);
            setWaterMarkStyle(water_view2,id);
            setWaterMarkStyle(water_view3,id);
            setWaterMarkStyle(water_view4,id);
        }
        tv1 = findViewById(R.id.tv_1);
        tv2 = findViewById(R.id.tv_2);
        tv3 = findViewById(R.id.tv_3);
        tv4 = findViewById(R.id.tv_4);
        // Each label shows "token account" on two identical lines.
        tv1.setText(app.getUserToken() +" "+ app.getUserAccount()+"\n"+ app.getUserToken() +" "+ app.getUserAccount());
        tv2.setText(app.getUserToken() +" "+ app.getUserAccount()+"\n"+ app.getUserToken() +" "+ app.getUserAccount());
        tv3.setText(app.getUserToken() +" "+ app.getUserAccount()+"\n"+ app.getUserToken() +" "+ app.getUserAccount());
        tv4.setText(app.getUserToken() +" "+ app.getUserAccount()+"\n"+ app.getUserToken() +" "+ app.getUserAccount());
        Log.d("dpf",mHomeUrl);
        // The extra is used as a file path; LargeImageView decodes parts of the file as they are
        // needed for the current zoom and scroll.
        File file = new File(mHomeUrl);
        zoomImageView.setImage(new FileBitmapDecoderFactory(file));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, including when another activity only covers this one. Anything
        // in that directory is gone by the time the user returns.
        CommonUtils.deleteRecursively(new File(AppContants.PathConstants.SPFILE_DIR));
    }
}
