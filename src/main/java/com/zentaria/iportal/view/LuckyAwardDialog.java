/*
 * Dialog that shows the result of a lucky turntable draw, taken from the result object passed at
 * construction. onCreate sets the layout, then initViews binds the views and the close button,
 * then bindAward loads the prize picture and picks the winning or non-winning texts. Cancelling is
 * turned off, so the close button is the way to close it.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.bean.LuckyTurntableAwardResultInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class LuckyAwardDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView closeButton;
    private ImageView awardImage;
    private TextView noAwardView;
    private TextView awardNameView;
    private TextView awardItemView;

    private DisplayImageOptions imageOptions;
    private LuckyTurntableAwardResultInfo awardInfo;

    public LuckyAwardDialog(Context context, LuckyTurntableAwardResultInfo luckyTurntableAwardResultInfo) {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        // The result is only held here and is read when the dialog is created.
        this.awardInfo = luckyTurntableAwardResultInfo;
    }

    private void initViews() {
        closeButton = findViewById(com.zentaria.iportalandroid.R.id.img_close);
        awardImage = findViewById(com.zentaria.iportalandroid.R.id.img_award);
        awardNameView = findViewById(com.zentaria.iportalandroid.R.id.tv_award_info);
        noAwardView = findViewById(com.zentaria.iportalandroid.R.id.tv_no_award_info);
        awardItemView = findViewById(com.zentaria.iportalandroid.R.id.tv_award_itme);
        closeButton.setOnClickListener(this);
        // With cancelling off, neither the back key nor an outside touch closes the dialog.
        setCancelable(false);
    }

    private void bindAward() {
        // The no_lucky_dog picture shows while loading, for an empty address and on failure.
        // Images are cached on disk, scaled exactly, decoded as RGB_565 and faded in over 300 ms.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(context.getResources().getDrawable(com.zentaria.iportalandroid.R.drawable.no_lucky_dog))
                .showImageForEmptyUri(com.zentaria.iportalandroid.R.drawable.no_lucky_dog)
                .showImageOnFail(com.zentaria.iportalandroid.R.drawable.no_lucky_dog)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        ImageLoader.getInstance().displayImage(awardInfo.getAwardPic(), awardImage, imageOptions);
        // Only the value "1" counts as a win. The winning branch reveals the award name view. The
        // other branch sets the no-award texts and leaves awardNameView as the layout defines it.
        if (awardInfo.getIs_award().equals("1")) {
            awardItemView.setText("恭喜您获得");
            awardNameView.setVisibility(View.VISIBLE);
            awardNameView.setText(awardInfo.getAwardName());
        } else {
            noAwardView.setText("怎么没中奖？");
            awardItemView.setText("下次您再来试试吧！");
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zentaria.iportalandroid.R.id.img_close:
                this.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.lucky_turntable_dialog);
        // Replaces the window background from the theme with an empty drawable.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        // Views must be bound before bindAward writes to them.
        initViews();
        bindAward();
    }

    @Override
    public void show() {
        super.show();
    }
}
