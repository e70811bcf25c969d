package demo.com.fsklibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;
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
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;

public class FaceVerifyBridge {
    private final String logTag = "FddScanFace========";
    public static String scanType = "scanface";
    private WebView webView;
    private Activity activity;
    private String appId;
    private String licence;
    private Class homeActivity;
    private String userId = "testCloudFaceVerify" + System.currentTimeMillis();//用户唯一标识
    private String nonceStr = "kHoSxvLZGxSoFsjxlbzEoUzh5PAnTU7T";//随机串
    public static final String authentication = "fdd_authentication";
    private String orderId = null;
    private final String computeSummaryPath = "face/computeSummary";
    private final String saveRecognitionPath = "face/saveRecognition";
    private String baseUrl = null;
    private String toastMessage = null;

    public FaceVerifyBridge(Activity activity, WebView webView, String appId, String licence, Class homeActivity) {
        this.activity = activity;
        this.webView = webView;
        this.appId = appId;
        this.licence = licence;
        this.homeActivity = homeActivity;
    }


    private void computeSummary(String orderNo, String address) {
        OkHttpClient client = new OkHttpClient();
        Log.i(logTag, "userId:" + userId);
        Log.i(logTag, "nonceStr:" + nonceStr);
        Log.i(logTag, "order:" + orderNo);
        FormBody formBody = new FormBody.Builder()
                .add("orderId", orderNo)
                .add("nonceStr", nonceStr)
                .add("userId", userId)
                .build();
        Request request = new Request.Builder().url(address + computeSummaryPath)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(logTag, "error:" + e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.i(logTag, result);
                Gson gson = new Gson();
                FaceBean summaryBean = gson.fromJson(result, FaceBean.class);

                if (summaryBean.getSuccess()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 启动人脸识别
                            startVerify(summaryBean.getData().getName(), summaryBean.getData().getIdCard(), summaryBean.getData().getSign(), orderNo, summaryBean.getData().getUserId(), summaryBean.getData().getFaceId());
                        }
                    });
                    orderId = summaryBean.getData().getOrderId();
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, summaryBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    private void startVerify(String name, String idCard, String sign, String orderNo, String userId, String faceId) {
        Log.i(logTag, "name:" + name + ",idCard:" + idCard + ",sign:" + sign + ",orderNo:" + orderNo + ",userId:" + userId + ",faceId:" + faceId);
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceId,
                orderNo,
                appId,
                "1.0.0",//SDK版本号
                nonceStr,
                userId,
                sign,
                FaceVerifyStatus.Mode.GRADE,//刷脸模式
                licence//licence传参
        );
        Bundle bundle = new Bundle();//新建一个Bundle对象存放传递给刷脸sdk的参数
        Log.i(logTag, "inputData:" + inputData);
        bundle.putSerializable("inputData", inputData);//刷脸需要的参数对象
        bundle.putBoolean("isEnableLog", false);//控制是否输出刷脸sdk日志
        bundle.putBoolean("showSuccessPage", false);//false表示结束不显示sdk的结果页面，页面直接返回
        bundle.putBoolean("showFailPage", false);//false表示结束不显示sdk的错误页面，页面直接返回
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, bundle, new com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginFailed(com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError error) {
                Log.i(logTag, "onLoginFailed!");
                if (error != null) {
                    Log.d(logTag, "登录失败！" + "domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                    //这里列出部分常见错误码
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        Toast.makeText(activity, "传入参数有误！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e(logTag, "sdk返回error为空！");
                }
            }

            @Override
            public void onLoginSuccess() {
                Log.i(logTag, "onLoginSuccess");
                //拉起刷脸页面
                WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, new com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener() {
                    @Override
                    public void onFinish(com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult result) {
                        if (result != null) {
                            boolean isSuccess = false;
                            if (result.isSuccess()) {//刷脸成功
                                isSuccess = true;
                                Log.d(logTag, "刷脸成功!" +
                                        " Sign=" + result.getSign() +
                                        "; liveRate=" + result.getLiveRate() +
                                        "; similarity=" + result.getSimilarity() +
                                        "userImageString=" + result.getUserImageString());
                            } else {//刷脸失败
                                com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError error = result.getError();
                                if (error != null) {
                                    Log.d(logTag, "刷脸失败！" + "domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());
                                    //这里列出部分常见错误码
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        Log.d(logTag, "对比失败，liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity());
                                    }
                                } else {
                                    Log.e(logTag, "sdk返回error为空！");
                                }
                            }
                            //调用保存认证人脸比对结果的接口
                            saveRecognition(baseUrl, orderId, isSuccess ? 1 : 0);

                        } else {
                            Log.e(logTag, "sdk返回结果为空！");

                        }
                        //释放SDK资源
                        WbCloudFaceVerifySdk.getInstance().release();
                    }
                });
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    webView.loadUrl("javascript:getDataFromNative(" + toJsStringLiteral(orderId) + ")");
                    break;
                case 1:
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    private static String toJsStringLiteral(String value) {
        return new Gson().toJson(String.valueOf(value)).replace("%", "\\u0025");
    }

    private void saveRecognition(final String address, String serialNo, int result) {
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("serialNo", serialNo)
                .add("result", "" + result)
                .build();
        Request request = new Request.Builder().url(address + saveRecognitionPath)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                Log.i("reuslt===========api", result);
                Gson gson = new Gson();
                FaceBean summaryBean = gson.fromJson(result, FaceBean.class);
                if (summaryBean.getSuccess()) {
                    // 把订单号回传给网页
                    handler.sendEmptyMessage(0);
                }
            }
        });

    }

    @JavascriptInterface
    public void gohome() {
        Intent intent = new Intent(activity, homeActivity);
        activity.startActivity(intent);
        activity.finish();

    }

    @JavascriptInterface
    public void startFace(String orderNo, String address) {
        baseUrl = address;
        computeSummary(orderNo, address);
    }
}
