/*
 * Shows a single remote picture full-screen in a zoomable view, with a fixed payment-voucher title
 * and a back button. The picture's address comes from the launching intent's "url" extra. If the
 * extra is missing or empty, the screen shows only the header. Otherwise Universal Image Loader
 * fetches the image asynchronously, and its listener callbacks keep the spinner and error toasts
 * in step with the load.
 */
package com.zentaria.iportal.laborsupplies.aty;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.view.ZoomImageView2;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class AtyBigPic extends AtyBase implements View.OnClickListener {


    private TextView title;
    private Button btn_back;


    /**
     * onBackPressed runs first so that any back handling in the base activity applies, and finish
     * then closes the screen.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_back){
            onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_big_pic);
        title = (TextView)findViewById(R.id.title);
        btn_back = (Button)findViewById(R.id.btn_back);
        // The title is always the payment-voucher label, whatever picture is passed in.
        title.setText(getResources().getString(R.string.labor_payment_voucher));
        btn_back.setOnClickListener(this);
        String url = getIntent().getStringExtra("url");
        // Both null and "" skip loading entirely, so the spinner stays in its layout state and no
        // request is made.
        if(url!=null && !"".equals(url)){
            ZoomImageView2 iv_pic = (ZoomImageView2)findViewById(R.id.iv_pic);
            final ProgressBar loading = (ProgressBar)findViewById(R.id.loading);
            // Decoding in RGB_565 takes 2 bytes per pixel instead of 4; a 1000×1000 photo needs
            // about 2 MB rather than 4 MB. EXACTLY scales the decoded bitmap to the target view
            // size, and considerExifParams applies the EXIF rotation so camera photos appear
            // upright. resetViewBeforeLoading clears the view before the new image arrives, and
            // the result fades in over 300 ms.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
            // The callbacks run on the main thread, so they can touch the final ProgressBar
            // captured from onCreate directly.
            ImageLoader.getInstance().displayImage(url, iv_pic, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    loading.setVisibility(View.VISIBLE);
                }
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    String message = null;
                    // Each fail reason type maps to a fixed English message. The toast uses the
                    // view's context, which here is this activity.
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "Input/Output error";
                            break;
                        case DECODING_ERROR:
                            message = "Image can't be decoded";
                            break;
                        case NETWORK_DENIED:
                            message = "Downloads are denied";
                            break;
                        case OUT_OF_MEMORY:
                            message = "Out Of Memory error";
                            break;
                        case UNKNOWN:
                            message = "Unknown error";
                            break;
                    }
                    Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
                    loading.setVisibility(View.GONE);
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The loaded bitmap is already bound to iv_pic by the loader, so hiding the
                    // spinner is the only work left.
                    loading.setVisibility(View.GONE);
                }
            });
        }

    }
}
