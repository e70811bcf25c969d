/*
 * Shows one picture full screen and turns a tap on it into navigation. onCreate picks the GIF view
 * or the plain image view by the URL's extension, hides the other one and loads the picture with
 * Glide. Both picture taps go to openLink, which starts a web page or a menu screen depending on
 * the link type and then closes the dialog.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportalandroid.R;

import butterknife.ButterKnife;

/**
 * Full-screen picture announced by the workplace page (a GIF when the URL ends in .gif). Tapping
 * the picture follows its link: "W" opens linkTo as a web page, "N" opens the menu whose id is
 * linkTo; the close button only closes.
 */
public class FullGifDialog extends Dialog {
    GifImageView gifImageView;
    ImageView img;
    ImageView imgClose;

    private final Context context;
    private final String picUrl;
    private final String linkType;
    private final String linkTo;

    public FullGifDialog(Context context, String picUrl, String linkType, String linkTo) {
        super(context, com.zentaria.dallas_mo.R.style.Theme_CustomDialog);
        this.context = context;
        this.picUrl = picUrl;
        this.linkType = linkType;
        this.linkTo = linkTo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_full_gif);
        ButterKnife.bind(this);
        // Case-insensitive suffix test; a null URL takes the plain image branch.
        if (picUrl != null && picUrl.toLowerCase().endsWith(".gif")) {
            img.setVisibility(android.view.View.GONE);
            Glide.with(context).asGif().load(picUrl).into(gifImageView);
        } else {
            gifImageView.setVisibility(android.view.View.GONE);
            Glide.with(context).load(picUrl).into(img);
        }
    }

    void onGifClick() {
        openLink();
    }

    void onImgClick() {
        openLink();
    }

    void onClick() {
        dismiss();
    }

    private void openLink() {
        // With no link target a tap does nothing and the dialog stays open.
        if (TextUtils.isEmpty(linkTo)) {
            return;
        }
        // Only "W" and "N" act; any other link type leaves the dialog open and starts nothing.
        if ("W".equals(linkType)) {
            GridViewItemInfo itemInfo = new GridViewItemInfo();
            itemInfo.setFlag(1);
            itemInfo.setWebURL(linkTo);
            Intent intent = new Intent(context, AtyWebView02.class);
            // The web screen is handed its address through the "itemInfo" extra.
            intent.putExtra("itemInfo", itemInfo);
            context.startActivity(intent);
            dismiss();
        } else if ("N".equals(linkType)) {
            // The menu is looked up in the local database by id; if none is found nothing opens,
            // but the dialog still closes.
            GridViewItemInfo itemInfo = new OfflineDBHelper(context).queryMenuGuideByMenuId(linkTo);
            if (itemInfo != null) {
                // An anonymous AtyGridView with an empty initData is created only to call its
                // clickStartAty with this menu item.
                new AtyGridView() {
                    @Override
                    protected void initData() {
                    }
                }.clickStartAty(itemInfo, context, 0);
            }
            dismiss();
        }
    }
}
