/*
 * Opens the card-framing camera screen for a page shown in a web view, then sends the captured
 * photo back to that page. Each public entry point first registers a result listener through a
 * static call on CardCameraActivity. It then hands off to the shared private routine, which builds
 * a CardCameraConfig from a picture-type code, an optional aspect ratio and an optional side
 * margin, and starts the camera activity. The listener puts the encoded bitmap into JSON under
 * CameraPhoto and calls the page's JavaScript function callH5 on the UI thread.
 */
package com.zentaria.iportal.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.aty.certificate.CardCameraActivity;
import com.zentaria.iportal.aty.certificate.CardCameraConfig;
import com.zentaria.iportal.webTBS.ExtendedWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class CardCameraLauncher {

    /** 启动相机 */
    private static void startCardCamera(Activity activity,String picType,float h_v_Rate,int relativeScreenMarLR) {
        // Maps picType to a preset frame: "1" and "3" give ID_CARD_H, "2" MARRIAGE_LICENSE_V, "4"
        // A4_V and "5" DEGREE_CERTIFICATE_H. "0", "6" or any other code give NULL, so "7" falls
        // through to NULL. picType must not be null, because equals is called on it.
        CardCameraConfig config = new CardCameraConfig();
        if(picType.equals("1")){
            config.setCardType(CardCameraConfig.CardType.ID_CARD_H);
        }else if(picType.equals("2")){
            config.setCardType(CardCameraConfig.CardType.MARRIAGE_LICENSE_V);
        }else if(picType.equals("6")){
            config.setCardType(CardCameraConfig.CardType.NULL);
        }else if(picType.equals("3")){
            config.setCardType(CardCameraConfig.CardType.ID_CARD_H);
        }else if(picType.equals("4")){
            config.setCardType(CardCameraConfig.CardType.A4_V);
        }else if(picType.equals("5")){
            config.setCardType(CardCameraConfig.CardType.DEGREE_CERTIFICATE_H);
        }else if(picType.equals("0")){
            config.setCardType(CardCameraConfig.CardType.NULL);
        }else{
            config.setCardType(CardCameraConfig.CardType.NULL);
        }
        // These settings are the same for every launch: a 150 Kb file limit, the title bar, the
        // shutter button and the result view's cancel and save buttons, placed outside the image.
        Resources r=activity.getResources();
        config
                .setFileMaxSize(150)//最大文件大小，单位：Kb
                .setTitleHeight(60)
                .setTitleBackImage(r.getDrawable(com.zentaria.iportalandroid.R.drawable.back))
                .setTitleBackMarLeft(10)
                .setTitleText("请将文件放入取景框内")
                .setTitleTextSize(19)
                .setTakePictureButtonImg(r.getDrawable(com.zentaria.iportalandroid.R.drawable.pocket_icon_jietu))//设置拍照按钮的背景图片
                .setTakePictureButtonText(r.getString(com.zentaria.iportalandroid.R.string.photograph))
                .setTakePictureButtonTextSize(19)
                .setTakePictureButtonMarLR(10)
                .setTakePictureButtonMarTop(10)//设置按钮的顶部边距
                .setTakePictureButtonMarBottom(10)//设置按钮的底部边距
                .setResultCancelButtonBgColor(r.getColor(R.color.transparent))
                .setResultCancelButtonImg(r.getDrawable(com.zentaria.iportalandroid.R.mipmap.cancel))
                .setResultCancelButtonImgLRPad(6)
                .setResultCancelButtonImgTBPad(6)
                .setResultCancelButtonText(r.getString(R.string.cancel))
                .setResultCancelButtonTextSize(19)
                .setResultCancelButtonTextColor(r.getColor(R.color.theme))
                .setResultCancelButtonBgColor(r.getColor(R.color.white))

                .setResultSaveButtonBgColor(r.getColor(R.color.transparent))
                .setResultSaveButtonImgLRPad(3)
                .setResultSaveButtonImgTBPad(3)
                .setShowResultImg(true)
                .setResultButtonsIsInTheImg(false)//设置结果操作按钮（取消、保存）为是否在图片上的状态（按钮显示是分别为在图片的上下两端还是直接在图片上）
        ;
        // A ratio of exactly 0.0f keeps the preset chosen above. Any other value goes to the float
        // overload of setCardType, which runs after the preset and so is the last card-type
        // setting made.
        if(h_v_Rate!=0.0f) {
            config.setCardType(h_v_Rate);
        }
        // A margin of 0 leaves the config's own border margin untouched.
        if(relativeScreenMarLR!=0) {
            config.setBorderBgMarLR(relativeScreenMarLR);
        }
        // From API 23 permissions are granted at run time, so the camera opens only when the
        // camera, write-storage and read-storage permissions are all held.
        if (Build.VERSION.SDK_INT>=23) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED&&
                    activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED&&
                    activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED)
            {
                Intent intent=new Intent(activity,CardCameraActivity.class);
                intent.putExtra("CONFIG",config);
                activity.startActivity(intent);
            }else {
                // Otherwise all three are requested with request code 888 and the camera is not
                // opened. Nothing in this class launches it after the user answers, so the caller
                // has to call again.
                activity.requestPermissions(new String[]{ Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 888);
            }
        }else {
            // Below API 23 the permissions come with the install, so the activity starts directly.
            Intent intent=new Intent(activity,CardCameraActivity.class);
            intent.putExtra("CONFIG",config);
            activity.startActivity(intent);
        }
    }

    /**
     * 启动相机，拍照结果以JSON通过callH5回传给WebView
     */
    public static void startCardCameraForWebView(final Activity activity, final WebView webView,String picType,float h_v_Rate,int relativeScreenMarLR) {
        // The listener is set before startCardCamera runs, so it is in place before the camera
        // activity is started.
        CardCameraActivity.setImageResultListener(new CardCameraActivity.ResultListener() {
            @Override
            public void onResult(Bitmap b) {
                JSONObject jo=new JSONObject();
                try {
                    jo.put("CameraPhoto", CommonUtils.encodeBitmapPng(b));
                    // WebView methods must be called on the UI thread, so the script call is
                    // posted there with runOnUiThread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The JSON text sits between single quotes as the one string argument
                            // of callH5, so the page gets it as a string, not as an object.
                            webView.loadUrl("javascript:callH5('" + jo.toString()+ "')");
                        }
                    });
                } catch (JSONException e) {
                    // If building the JSON fails, the stack trace is printed and nothing is sent
                    // to the page.
                    e.printStackTrace();
                }
            }
        });
        startCardCamera(activity, picType,h_v_Rate,relativeScreenMarLR);
    }
    /**
     * 启动相机，拍照结果以JSON通过callH5回传给ExtendedWebView
     */
    public static void startCardCameraForExtendedWebView(final Activity activity, final ExtendedWebView webView,String picType,float h_v_Rate,int relativeScreenMarLR) {
        // Same flow as startCardCameraForWebView, but the script runs in an ExtendedWebView.
        CardCameraActivity.setImageResultListener(new CardCameraActivity.ResultListener() {
            @Override
            public void onResult(Bitmap b) {
                JSONObject jo=new JSONObject();
                try {
                    jo.put("CameraPhoto", CommonUtils.encodeBitmapPng(b));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:callH5('" + jo.toString() + "')");
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        startCardCamera(activity, picType,h_v_Rate,relativeScreenMarLR);
    }
}
