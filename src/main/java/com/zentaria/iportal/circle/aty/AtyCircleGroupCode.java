/*
 * Shows a QR code for a circle group. onCreate binds the views, copies the group id, name, icon,
 * size and flag from the intent extras, and then calls showView. showView sizes the image square
 * to the screen width and renders a "circle:" payload built from those fields. The bind must come
 * before showView, because showView writes to the bound views.
 */
package com.zentaria.iportal.circle.aty;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.zxing.tools.QrCodeGenerator;
import com.zentaria.iportalandroid.R;
import com.google.zxing.WriterException;

import de.hdodenhof.circleimageview.CircleImageView;

public class AtyCircleGroupCode extends AtyBase {

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.img_head)
    CircleImageView imgHead;

    @BindView(R.id.img_code)
    ImageView imgCode;

    @BindView(R.id.tv_group_name)
    TextView tvGroupName;

    /**
     * Filled in onCreate from intent extras. A missing extra becomes an empty string, so the
     * joined QR text never contains "null".
     */
    private String icon;
    private String groupName;
    private String groupId;
    private String groupSize;
    private String isAlter;



    /**
     * Tied to the btn_back view by the binding class's click listener.
     */
    @OnClick(R.id.btn_back)
    void onBackClick() {
        onBackPressed();
    }


    private void showView(){

        title.setText("群二维码");

        Glide.with(this).load(icon).into(imgHead);
        tvGroupName.setText(groupName);

        //根据屏幕宽度动态确定二维码大小

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgCode.getLayoutParams();

        // Index 0 of the list from app.getScreenSize() is taken as the screen width in pixels.
        int screenWidth = app.getScreenSize().get(0);
        // Example: on a 1080 px wide screen at density 3, 90 dp is 270 px, so the code image
        // becomes 810 by 810 px.
        int scape = CommonUtils.dpToPx(this,90f);
        int barWidth = screenWidth-scape;
        params.width=barWidth;
        params.height=barWidth;
        // The four fields are joined with colons, for example "42:Hiking:12:1", before
        // CommonUtils.encodeText is applied.
        String id = CommonUtils.encodeText(groupId + ":" + groupName + ":" + groupSize+":"+isAlter);
        String content = "circle:"+id;
        Bitmap mBitmap = null;
        try {
            // If QR encoding throws WriterException, imgCode is left without a bitmap and the
            // error is only printed.
            mBitmap = QrCodeGenerator.encode(content);
            imgCode.setImageBitmap(mBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_circle_group_code);
        // Must run before showView, which writes to the fields bound here.
        ButterKnife.bind(this);


        groupId = getIntent().getStringExtra("GROUP_ID") == null ? "" : getIntent().getStringExtra("GROUP_ID");
        groupName = getIntent().getStringExtra("GROUP_NAME") == null ? "" : getIntent().getStringExtra("GROUP_NAME");
        icon = getIntent().getStringExtra("GROUP_ICON") == null ? "" : getIntent().getStringExtra("GROUP_ICON");
        groupSize = getIntent().getStringExtra("GROUP_SIZE") == null ? "" : getIntent().getStringExtra("GROUP_SIZE");
        isAlter = getIntent().getStringExtra("IS_ALTER") == null ? "" : getIntent().getStringExtra("IS_ALTER");

        showView();
    }
}
