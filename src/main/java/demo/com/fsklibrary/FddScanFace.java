/*
 * Drives a face verification started from a web page and reports the outcome to a server and to
 * the page. startFace stores ipurl and calls requestSign, which posts the order id, nonce and
 * userId to ipurl plus "face/computeSummary". A successful reply supplies the name, ID number,
 * sign, user id and face id that scanFaceByWB gives to WbCloudFaceVerifySdk, and the reply's order
 * id is stored in the orderId field. When verification returns a result, uploadResult posts that
 * stored orderId with 1 or 0 to "face/saveRecognition". The handler then calls the page's
 * getDataFromNative with the order id or shows a toast. The ipurl, orderId and message fields
 * carry state between these asynchronous steps.
 */
package demo.com.fsklibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import java.io.IOException;

public class FddScanFace {
    public static String SCANFACE="scanface";
    private final String TAG="FddScanFace========";

    public static final String UA = "fdd_authentication";

    /**
     * Kept by startFace and read again when verification finishes, to build the upload URL.
     */
    private String ipurl=null;

    private Activity activity;
    private WebView webView;
    private String appid;
    /**
     * Passed unchanged into the SDK's InputData.
     */
    private  String LICENSE;// 刷脸sdk的licence
    /**
     * Activity class that gohome opens.
     */
    private Class cls;

    /**
     * Set once from the construction time, so every sign request from this instance sends the same
     * userId.
     */
    private  String userId = "testCloudFaceVerify"+System.currentTimeMillis();
    private  String nonce = "kHoSxvLZGxSoFsjxlbzEoUzh5PAnTU7T";
    /**
     * Stays null until a sign reply succeeds; uploadResult sends it as serialNo and the handler
     * returns it to the page.
     */
    private  String orderId = null;

    //签名
    private final String SIGN_URL = "face/computeSummary";
    private final String SAVE_URL = "face/saveRecognition";

    /**
     * Toast text for handler message 1, written on the OkHttp thread just before that message is
     * sent.
     */
    private String message=null;

    public FddScanFace(Activity activity, WebView webView, String appid, String LICENSE,Class cls) {
        this.activity = activity;
        this.webView = webView;
        this.appid=appid;
        this.LICENSE=LICENSE;
        this.cls=cls;
    }

    /**
     * 获得签名
     */
    private void requestSign(String orderId,String ipurl){
        OkHttpClient client = new OkHttpClient();
        Log.i(TAG, "userId:"+userId);
        Log.i(TAG, "nonceStr:"+nonce);
        Log.i(TAG, "order:"+orderId);
        // The nonce sent for signing is the same field later put into InputData, so the two agree;
        // InputData takes its userId from the reply instead.
        FormBody body = new FormBody.Builder()
                .add("orderId",orderId)//订单号
                .add("nonceStr", nonce)//32位随机字符串
                .add("userId", userId)
                .build();
        //创建request
        Request request  =new Request.Builder().url(ipurl+SIGN_URL)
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
                // Runs on an OkHttp worker thread; scanFaceByWB starts SDK screens, so it is
                // posted to the main thread, as is the failure toast.
                String body = response.body().string();
                Gson gson = new Gson();
                final FaceBean faceBean = gson.fromJson(body, FaceBean.class);
                if(faceBean.getSuccess()){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The orderId given to startFace goes to the SDK, not the one in the
                            // reply.
                            scanFaceByWB(faceBean.getData().getName(),faceBean.getData().getIdCard(),faceBean.getData().getSign(),orderId,faceBean.getData().getUserId(),faceBean.getData().getFaceId());
                        }
                    });
                    // The reply's order id is what is uploaded and returned to the page later; it
                    // is only read after verification finishes.
                    FddScanFace.this.orderId=faceBean.getData().getOrderId();
                }else{
                    //回调不在主线程，Toast需切回主线程
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,faceBean.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    private void scanFaceByWB(String name, String idcard, String sign, String orderid, String userId, String faceId){
        Log.i(TAG, "orderNo:"+orderid+",userId:"+userId+",faceId:"+faceId);
        //一个输入参数类InputData。
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                faceId,                                                             //faceId
                orderid,                       //订单号
                appid,                                                             //appId
                "1.0.0",
                nonce,                                  //随机字符串
                userId,                       //用户ID
                sign,                                                              //签名
                FaceVerifyStatus.Mode.GRADE,                                      //刷脸模式
                LICENSE                                      //licence
        );
        //传入参数bundle
        Bundle bundle = new Bundle();
        Log.i(TAG, "inputData:"+inputData);
        bundle.putSerializable("inputData",inputData);
        // The SDK's own success and failure pages are hidden; the outcome reaches the user through
        // uploadResult and the page.
        bundle.putBoolean("showSuccessPage", false);
        bundle.putBoolean("showFailPage", false);
        bundle.putBoolean("isEnableLog",false);
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, new com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginFailed(com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError error) {
                //登录刷脸sdk失败
                Log.i(TAG, "onLoginFailed!");
                if(error!=null){
                    Log.d(TAG,"登录失败！domain=" + error.getDomain() + " ;code= "+error.getCode()+" ;desc="+error.getDesc()+";reason="+error.getReason());
                    // A params-domain error gets its own message; other domains show the general
                    // login failure text, and a null error is only logged.
                    if(error.getDomain().equals("WBFaceErrorDomainParams")) {
                        Toast.makeText(activity, "传入参数有误！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(activity, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Log.e(TAG,"sdk返回error为空！");
                }
            }
            @Override
            public void onLoginSuccess() {
                //登录成功
                Log.i(TAG, "onLoginSuccess");
                //启动刷脸页面
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, new com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener() {
                    @Override
                    public void onFinish(com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult result) {
                        //刷脸结束

                        int isUploadSuccess = 0;
                        // With a null result nothing is uploaded and the page is not called;
                        // release still runs in every case.
                        if (result != null) {
                            if (result.isSuccess()) { //如果刷脸成功
                                // The value uploaded is 1 for a successful verification and 0 for
                                // any failure.
                                isUploadSuccess = 1;
                                Log.d(TAG, "刷脸成功! liveRate=" + result.getLiveRate()
                                        + "; similarity=" + result.getSimilarity());

                            } else {//如果刷脸失败
                                isUploadSuccess = 0;
                                com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError error = result.getError();
                                if (error != null) {
                                    Log.d(TAG, "刷脸失败！domain=" + error.getDomain() + " ;code= "+error.getCode()+" ;desc="+error.getDesc()+";reason="+error.getReason());
                                    if(error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        Log.d(TAG, "对比失败，liveRate=" + result.getLiveRate()
                                                + "; similarity=" + result.getSimilarity());
                                    }
                                }else{
                                    Log.e(TAG,"sdk返回error为空！");
                                }
                            }
                            //上传刷脸结果
                            uploadResult(ipurl,orderId, isUploadSuccess);
                        }else{
                            Log.e(TAG,"sdk返回结果为空！");
                        }
                        //清理刷脸前保存的信息，释放内存。
                        WbCloudFaceVerifySdk.getInstance().release();

                    }
                });

            }
        });

    }

    /**
     * 结果判断
     */
    private void uploadResult(String ipurl, String serialNo, int result){
        OkHttpClient client = new OkHttpClient();
        // result goes as a form field, the int turned into "1" or "0".
        FormBody body = new FormBody.Builder()
                .add("serialNo",serialNo)
                .add("result", ""+result)
                .build();
        //创建request
        Request request  =new Request.Builder().url(ipurl+SAVE_URL)
                .post(body)
                .build();
        //发送请求
        Call call = client.newCall(request);
        //请求结果回调
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG, "error:"+e.getMessage());
                message = "上传刷脸结果失败！";
                // Network failure and a reply without success both end in message 1 with a toast;
                // only a successful reply sends message 0.
                handler.sendEmptyMessage(1);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                Log.i("reuslt===========api", body);
                Gson gson = new Gson();
                FaceBean faceBean = gson.fromJson(body, FaceBean.class);
                if(faceBean.getSuccess()){
                    handler.sendEmptyMessage(0);
                }else{
                    message = faceBean.getMsg();
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs FddScanFace, which
     * must have one; built on the main thread, it moves the WebView and Toast calls from OkHttp
     * threads onto that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // String.valueOf turns a null orderId into "null", and JSONObject.quote wraps
                    // and escapes it as a JavaScript string literal, so abc is passed as "abc".
                    webView.loadUrl("javascript:getDataFromNative("+JSONObject.quote(String.valueOf(orderId))+")");
                    break;
                case 1:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @JavascriptInterface
    public void gohome(){
        // Opens the class given to the constructor and finishes the current Activity, so back
        // navigation does not return to it.
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
        activity.finish();
    }

    @JavascriptInterface
    public void startFace(String orderId,String ipurl){
        // Stored for uploadResult, which runs after the SDK finishes and reads ipurl from this
        // field.
        this.ipurl=ipurl;
        requestSign(orderId,ipurl);
    }
}
