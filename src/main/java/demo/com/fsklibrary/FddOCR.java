/*
 * Runs ID card recognition for a web page: the page calls startOcr, a server supplies the values
 * the WbCloudOcrSDK needs, and the recognized fields plus a base64 image go back to the page's
 * photographCallback. requestNetWork posts the ID number to ipurl plus "face/idCardOcrSummary"
 * and, when the reply has data, hands its order id, nonce, user id and sign to wboCR. wboCR logs
 * in to the SDK for the front or back side and, after a successful scan, builds a Gson JsonObject
 * for that side. The flag field set by startOcr picks the side both when the scan starts and when
 * its result is packed.
 */
package demo.com.fsklibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;

import java.io.IOException;

public class FddOCR {
    public static String FDDOCR="startOcr";
    private final String TAG="FddOCR========";
    /**
     * 1 selects the front side of the card; any other value selects the back.
     */
    private int flag;
    /**
     * Holds the most recent successful scan result and is replaced by each new one.
     */
    EXIDCardResult result;
    /**
     * Appended directly to the ipurl from the page, so ipurl has to end with its trailing slash.
     */
    private  final String url ="face/idCardOcrSummary";
    private Activity activity;
    private WebView webView;
    private String appid;
    private  String userId  = "testCloudFaceVerify"+System.currentTimeMillis();
    private  String nonce   = "kHoSxvLZGxSoFsjxlbzEoUzh5PAnTU7T";
    private final String SIGN_URL = "http://203.0.113.10:8071/face/computeSummary";
    private WbCloudOcrSDK.WBOCRTYPEMODE type;
    private final String orderNo = "0f1aabd77ad24178bac5b75d456d8086";

    public FddOCR(Activity activity, WebView webView, String appid) {
        this.activity = activity;
        this.webView = webView;
        this.appid=appid;
    }

    /**
     * 获得签名
     */
    public void requestNetWork(String idcard, String ipurl){
        // A new client is made per call; enqueue sends the request in the background and returns
        // at once.
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("idCard",idcard)
                .build();
        //创建request
        Request request  =new Request.Builder().url(ipurl+url)
                .post(body)
                .build();
        //发送请求
        Call call = client.newCall(request);
        //请求结果回调
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "error:"+e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread, so wboCR and the SDK login are started from
                // that thread rather than the main thread.
                String body = response.body().string();
                Log.i(TAG, body);
                Gson gson = new Gson();
                OcrBean ocrBean = gson.fromJson(body, OcrBean.class);
                // A body that parses to null or carries no data ends the flow here with only a log
                // line; the page is not called back.
                if (ocrBean == null || ocrBean.getData() == null) {
                    Log.i(TAG, "error: no data in reply");
                    return;
                }
                wboCR(activity, ocrBean.getData().getOrderId(),appid, ocrBean.getData().getNonceStr(), ocrBean.getData().getUserId(), ocrBean.getData().getSign());
            }
        });
    }

    @JavascriptInterface
    public void startOcr(String idCard,String ipurl,int flag){
        Log.i(TAG, ipurl);
        Log.i(TAG, flag+"");
        // Stored before the request because wboCR and the scan result handler read it later, after
        // the reply arrives, so it must not change while a scan is running.
        this.flag = flag;
        requestNetWork(idCard, ipurl);
    }

    public void wboCR(final Context context, String orderNo, String appId, String nonce, String userId, String sign) {
        // For example flag 1 scans the front and returns name, address and card number; flag 0 or
        // 2 scans the back and returns office and validity date.
        if(flag==1){
            type = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide;
        }else{
            type = WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide;
        }
        Bundle bundle = new Bundle();
        WbCloudOcrSDK.InputData inputData = new WbCloudOcrSDK.InputData(
                   orderNo,                       //订单号
                   appId,                                                             //appId
                   "1.0.0",
                   nonce,                                  //随机字符串
                   userId,                       //用户ID
                   sign            //签名
        );
        Log.w("userId: ",userId);
        Log.w("sign: ",sign);
        // The SDK reads these settings from the Bundle by key; scan_time is 20 * 1000 = 20000 ms,
        // the longest a scan may run.
        bundle.putSerializable("inputData", inputData);//传入参数
        bundle.putString("title_bar_color", "#ffffff");  //设置状态栏和顶部标题栏颜色
        bundle.putLong("scan_time", 20 * 1000);//OCR最大扫描时长
        WbCloudOcrSDK.getInstance().init(context, type, bundle, new WbCloudOcrSDK.OcrLoginListener() {
            @Override
            public void onLoginFailed(String errorCode, String errorMsg) {
                // Code "-20000" is shown as a parameter error; any other code is shown together
                // with its message.
                if (errorCode.equals("-20000")) {
                    Toast.makeText(context, "传入参数有误！" + errorMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "登录OCR sdk失败！" + "errorCode= " + errorCode + " ;errorMsg=" + errorMsg , Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onLoginSuccess() {
                //启动ocr
                WbCloudOcrSDK.getInstance().startActivityForOcr(context, new WbCloudOcrSDK.IDCardScanResultListener() {
                    @Override
                    public void onFinish(String resultCode, String resultMsg, Parcelable parcelable) {
                        Log.w("resultCode:",resultCode);
                        Log.w("resultMsg:",resultMsg);
                        // Only resultCode "0" leads to a page callback; other codes are logged and
                        // nothing is sent.
                        if(resultCode.equals("0")){
                            // The Parcelable is cast to EXIDCardResult; its image fields are file
                            // paths, decoded here and passed through Base64Util.
                            result = (EXIDCardResult)parcelable;
                            if(flag==1){
                                Bitmap bitmap = BitmapFactory.decodeFile(result.frontFullImageSrc);
                                String base64 = Base64Util.encode(Base64Util.bitmapToBase64(bitmap));
                                JsonObject jsonObject = new JsonObject();
                                try {
                                    jsonObject.addProperty("name",result.name);
                                    jsonObject.addProperty("sex",result.sex);
                                    jsonObject.addProperty("birth",result.birth);
                                    jsonObject.addProperty("address",result.address);
                                    jsonObject.addProperty("nation",result.nation);
                                    jsonObject.addProperty("cardNum",result.cardNum);
                                    // type echoes flag so the page can tell which side's fields it
                                    // received, since the same photographCallback function also
                                    // receives FddImage results.
                                    jsonObject.addProperty("type",flag);
                                    jsonObject.addProperty("frontFullImageSrc",base64);
                                    jsonObject.addProperty("frontMultiWarning",result.frontMultiWarning);
                                    // Gson's JsonObject.toString produces the JSON text that
                                    // loadUrl runs as the callback argument.
                                    webView.loadUrl("javascript:photographCallback("+jsonObject.toString()+")");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else{
                                Log.i(TAG, result.office);
                                Log.i(TAG, result.validDate);
                                Log.i(TAG, result.backFullImageSrc);
                                Log.i(TAG, result.backWarning);
                                // The back side sends office, validDate, warnings and the back
                                // image instead of personal fields; here the bitmap is recycled
                                // after the call is sent.
                                Bitmap bitmap = BitmapFactory.decodeFile(result.backFullImageSrc);
                                String base64 = Base64Util.encode(Base64Util.bitmapToBase64(bitmap));
                                Log.i(TAG, base64);
                                JsonObject jsonObject = new JsonObject();
                                try {
                                    jsonObject.addProperty("office",result.office);
                                    jsonObject.addProperty("validDate",result.validDate);
                                    jsonObject.addProperty("backWarning",result.backWarning);
                                    jsonObject.addProperty("type",flag);
                                    jsonObject.addProperty("backFullImageSrc",base64);
                                    jsonObject.addProperty("backMultiWarning",result.backMultiWarning);
                                    Log.i(TAG, jsonObject.toString());
                                    webView.loadUrl("javascript:photographCallback("+jsonObject.toString()+")");
                                    bitmap.recycle();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                });
            }
        });
    }
}
