/*
 * A screen that takes an "imgurl" extra, writes it through ImageHelper.saveBase64Png under
 * external storage, and offers a WeChat share through SharePopupWindow. The popup reports the
 * chosen target to shareToWX, which only stores scene. ImageDownloadTask fetches a bitmap from a
 * URL and, on the UI thread, passes it with the stored scene to wechatShare. wechatShare records
 * the share and sends a webpage message built from webPage, using the bitmap as its thumbnail.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.WebPage;
import com.zentaria.iportal.utils.ImageHelper;
import com.zentaria.iportal.utils.RecordTheNumberofWXShare;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.SharePopupWindow;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

public class ImageEditorShowActivity extends AtyBase implements View.OnClickListener, SharePopupWindow.ShareListener{
    private TextView tv_title;
    private Button btn_back;
    private ImageView img_share_content;//底部弹出框的分享图标
    private File mImageFile;
    private Button btn_choose_image;
    private SimpleDraweeView sdv_image_edit;//用fresco来显示网路图片
    private SimpleDraweeView sdv_image;//用fresco来显示网路图片
    private TextView tv_name_suspend;//存放名字
    private int scene=0;//0:朋友  1:朋友圈
    private IWXAPI wxApi;
    private WebPage webPage = new WebPage();
    private String imgurl;
    /**
     * Built with this activity as its context when the field is initialised.
     */
    RecordTheNumberofWXShare recordTheNumberofWXShare = new RecordTheNumberofWXShare(this);
    private int REQ_IMAGE_EDIT = 0x000001;
    private int REQ_IMAGE_CHOOSE = 0x000002;


    /*分享回调*/
  public interface ShareCallback {
        void shareToWX(int scene);
        void copy();
    }


    @Override
    public void shareToWX(int scene) {
        this.scene=scene;
    }

    @Override
    public void collection() {

    }

    @Override
    public void copy() {

    }

    private String buildTransaction(final String type) {
        // Gives a type-prefixed id such as "webpage" followed by the current millis. A null type
        // gives the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    private void onChooseImages(){

        if (imgurl!= null){
            mImageFile = new File(mContext.getCacheDir(), UUID.randomUUID().toString() + ".jpg");


        }

    }

    private void showDialogFrBottom() {//底部弹窗

        // Passes this activity as the listener, so the popup's choices come back to shareToWX,
        // collection and copy. The popup is shown at the bottom of rl_parent.
        SharePopupWindow sharePopupWindow = new SharePopupWindow(ImageEditorShowActivity.this, itemInfo.getShareType());
        sharePopupWindow.setShareListener(this);
        sharePopupWindow.showAtLocation((View) findViewById(R.id.rl_parent), Gravity.BOTTOM, 0, 0);
    }


    class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            String imageUrl = params[0];
            Bitmap bitmap = null;
            InputStream inputStream = null;
            try {
                URL url = new URL(imageUrl);
                inputStream = url.openStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null download shares nothing.
            if (bitmap != null) {
                wechatShare(scene, bitmap);//在这个方法中进行微信分享
            }
        }
        }

    private void wechatShare (int flag, Bitmap bitmap){//flag 0:朋友  1:朋友圈

        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        if (wxApi.isWXAppInstalled()) {

            if (flag == 0){
                recordTheNumberofWXShare.record("",webPage.getTitle(),"WeChat-Friend");

            }else if (flag == 1){
                recordTheNumberofWXShare.record("",webPage.getTitle(),"WeChat-FriendsCircle");
            }

            /* url分享对象*/
            WXWebpageObject wwo=new WXWebpageObject();
            wwo.webpageUrl =webPage.getLinkUrl();//  (1).LinkUrl

            /* new微信消息*/
            WXMediaMessage msg=new WXMediaMessage(wwo);
            msg.title=webPage.getTitle(); // (2).title

            msg.description= webPage.getDes(); //(3).description

            //(4).thumbImage
            msg.setThumbImage(bitmap); // 传入缩略图

            // new req
            SendMessageToWX.Req req=new SendMessageToWX.Req();
            req.transaction=buildTransaction("webpage");
            req.message=msg;
            req.scene=flag ==0 ? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;//根据flag来判断是朋友还是朋友圈 ,匹配不同的分享。
            wxApi.sendReq(req);
        }else {
            ToastUtils2.show(mContext,"\u8bf7\u5b89\u88c5\u5fae\u4fe1");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.zentaria.iportalandroid.R.id.btn_back) {
            //选择关闭当前，图片。
            onBackPressed();
            finish();
        } else if (id == com.zentaria.iportalandroid.R.id.btn_choose_image) {
            //选择图片
            onChooseImages();
        } else if (id == com.zentaria.iportalandroid.R.id.img_share_content) {
            //选择弹出框
            showDialogFrBottom();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.activity_image_editor_show);

        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        img_share_content = (ImageView) findViewById(com.zentaria.iportalandroid.R.id.img_share_content);
        btn_choose_image = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_choose_image);
        sdv_image = (SimpleDraweeView) findViewById(R.id.sdv_image);
        sdv_image_edit = (SimpleDraweeView) findViewById(com.zentaria.iportalandroid.R.id.sdv_image_edit);


        tv_title.setText("\u7f16\u8f91\u56fe\u7247");


        btn_back.setOnClickListener(this);
        img_share_content.setOnClickListener(this);
        btn_choose_image.setOnClickListener(this);

       Intent intent = getIntent();
        // The same extra serves as saveBase64Png's data argument here and as the null check in
        // onChooseImages.
        imgurl = intent.getStringExtra("imgurl");
        String fileName = "editImage";
        // The folder sits under the external storage root, and the file name is "editImage".
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/iportal_app_msg/";

        ImageHelper.saveBase64Png(filePath, fileName, imgurl);
    }

}
