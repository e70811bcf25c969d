/*
 * Shows a single image in a dialog that ignores outside taps, loading it from the URL string given
 * at construction. onCreate builds the image-loading options, binds the ImageView, then starts the
 * load. Tapping the image calls the registered listener's dialog_Confirm. The dialog does not
 * dismiss itself on that tap, so closing it is left to the listener or the caller.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ClothDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private String msg;

    private ClothDialogListener clothDialogListener;

    private DisplayImageOptions options;

    private ImageView img_cloth;

    public ClothDialog(Context context, String msg) {
        super(context, R.style.clothdialog);
        this.context = context;
        this.msg = msg;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloth_dialog);
        // The options must exist before initData, since the load reads them. Empty or failed URLs
        // fall back to the default banner, and the view is reset before each load. Images are
        // cached on disk, decoded as RGB_565, sized with EXACTLY scaling and faded in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        initView();
        initData();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        img_cloth = (ImageView) findViewById(R.id.img_cloth);

        img_cloth.setOnClickListener(this);

    }

    private void initData() {
        ImageLoader.getInstance().displayImage(msg, img_cloth, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_cloth:
                if (clothDialogListener != null) {
                    clothDialogListener.dialog_Confirm();
                }
                break;

        }
    }

    public interface ClothDialogListener {
        void dialog_Confirm();
        void cancel_Confirm();
    }

    /**
     * May be called before or after show; the tap handler reads the field at click time and does
     * nothing while it is null.
     */
    public void setClothDialogListener(ClothDialogListener listener) {
        clothDialogListener = listener;
    }

}
