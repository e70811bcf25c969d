package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;

@SuppressLint("NewApi")
public class FrgHeadView extends DialogFragment implements
        View.OnClickListener {
    private String bitmapPath;
    /**
     * One shared dialog: newInstance ignores later arguments while an instance exists, so
     * bitmapPath stays the first one until the dialog is dismissed.
     */
    private static FrgHeadView instance;

    /**
     * Used by the system to recreate the dialog (rotation, process restore); the path comes back
     * from the arguments.
     */
    public FrgHeadView() {
    }

    private FrgHeadView(Bundle arguments) {
        setArguments(arguments);
    }

    public static FrgHeadView newInstance(Bundle arguments) {
        if (instance == null) {
            instance = new FrgHeadView(arguments);
        }
        return instance;
    }

    @Override
    public void onClick(View v) {
        if (isVisible()) {
            this.dismiss();
        }
        // Cleared even when not visible, so the next newInstance reads a fresh bitmapPath.
        instance = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closed with the back key or by a touch outside as well, so the next newInstance
        // reads a fresh bitmapPath.
        instance = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmapPath = getArguments().getString("bitmapPath");
        setStyle(0, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) getDialog().getWindow().findViewById(com.zentaria.iportalandroid.R.id.ll_large_head);
        View rootView = inflater.inflate(com.zentaria.iportalandroid.R.layout.fragment_head_fullscreen, viewGroup, false);
        ImageView iv = (ImageView) rootView.findViewById(com.zentaria.iportalandroid.R.id.head_large);
        LinearLayout ll = (LinearLayout) rootView.findViewById(com.zentaria.iportalandroid.R.id.ll_large_head);
        // The first selected id is used as the image width; an empty list throws here. Max height
        // is 1.3 times the width, so 600 gives 780.
        int width = (Integer) App.getInstance().getSelectedIds().get(0);
        // 获取imageview的布局参数
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        // 更改参数宽度
        layoutParams.width = width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置回去
        iv.setLayoutParams(layoutParams);
        // 设置图片允许的最大宽度
        iv.setMaxWidth(width);
        // 设置图片允许的最大高度
        iv.setMaxHeight((int) (width * 1.3F));
        // A null or empty path falls back to the bundled drawable.
        if (bitmapPath != null && !bitmapPath.equals("")) {
            iv.setImageBitmap(BitmapFactory.decodeFile(bitmapPath));
        } else {
            iv.setImageBitmap(BitmapFactory.decodeResource(getResources(), com.zentaria.iportalandroid.R.drawable.a000063_1));
        }
        // Tapping either the image or the surrounding layout closes the dialog.
        ll.setOnClickListener(this);
        iv.setOnClickListener(this);
        return rootView;
    }

}
