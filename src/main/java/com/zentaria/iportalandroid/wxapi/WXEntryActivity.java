/*
 * Receives callbacks from the WeChat OpenSDK and reacts to share results and subscribe-message
 * events. onCreate and onNewIntent hand the launching intent to the SDK, which calls back onReq or
 * onResp on this activity. Share responses show a toast and are recorded through
 * RecordTheNumberofWXShare, and type 19 responses are forwarded on the EventBus. Subscribe-message
 * requests and type 18 responses lead to a template message being built and posted over HTTP on a
 * background thread. For requests, an access token is first fetched from the app's own backend via
 * RestCall; onResp always ends by finishing the activity, while any started post thread keeps
 * running.
 */
package com.zentaria.iportalandroid.wxapi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.WxToakenBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.HttpHelper;
import com.zentaria.iportal.utils.RecordTheNumberofWXShare;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;
import com.evvavio.utlis.MessageUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to handleIntent as its own event handler, so the SDK's onReq and onResp calls land on the
 * same instance that holds api and mContext.
 */
public class WXEntryActivity extends AtyBase implements IWXAPIEventHandler {
    /**
     * Created and registered in onCreate; onNewIntent dereferences it, so it relies on onCreate
     * having run first.
     */
    private IWXAPI api;
    /**
     * Fetches an access token from the backend, then sends a subscribe template message built from
     * resp; nothing is sent unless the backend answers with isOK "1".
     */
    public void getWxAccess(final SubscribeMessage.Resp resp) {
        RestCall.builder()
                .param("Func", "Access-GetAccessToken")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The raw body is decoded by CommonUtils.decodeResponse before fastjson
                        // maps it onto WxToakenBean, from which the status, token and message are
                        // read.
                        WxToakenBean wxToakenBean = JSON.parseObject(CommonUtils.decodeResponse(s), WxToakenBean.class);
                        // TextUtils.equals is null-safe, so a missing isOK value falls to the else
                        // branch and shows the backend message instead of throwing.
                        if (TextUtils.equals(wxToakenBean.getIsOK(), "1")) {
                            final String accessToken = wxToakenBean.getAccessToken();
                            // The token travels as a query parameter; the JSON body built below
                            // carries the message itself.
                            final String url = UrlConstants.WX_API_BASE_URL + "cgi-bin/message/template/subscribe?access_token=" + accessToken;
                            // Declared outside the try so the worker thread can read it; a
                            // JSONException leaves it holding whichever fields were put before the
                            // throw, and that body is still posted.
                            final JSONObject object_temp = new JSONObject();
                           try {
                                JSONObject object = new JSONObject();
                                JSONObject object_remak = new JSONObject();
                                // Each template field is an object with value and color keys; data
                                // maps the names first, name1, name2, time and remark to these
                                // objects.
                                com.alibaba.fastjson.JSONObject object_data = new com.alibaba.fastjson.JSONObject();
                                com.alibaba.fastjson.JSONObject object_name1 = new com.alibaba.fastjson.JSONObject();
                                com.alibaba.fastjson.JSONObject object_name2 = new com.alibaba.fastjson.JSONObject();
                                com.alibaba.fastjson.JSONObject object_time = new com.alibaba.fastjson.JSONObject();
                                object_name1.put("value", "通金达人");
                                object_name1.put("color", "#000000");
                                object_name2.put("value", "微信");
                                object_name2.put("color", "#000000");
                                // Today's date on the device clock in year/month/day order, taken
                                // when the token reply arrives.
                                object_time.put("value", DateUtils3.format(new Date(),"yyyy/MM/dd"));
                                object_time.put("color", "#000000");
                                object_data.put("name1", object_name1);
                                object_data.put("name2", object_name2);
                                object_data.put("time", object_time);
                                object.put("value", "用户您好，恭喜您账户绑定成功！");
                                object.put("color", "#000000");
                                object_remak.put("value", "您可以使用下方微信菜单进行更多功能体验，如需解除绑定请回复'qxbd'");
                                object_remak.put("color", "#000000");
                                object_data.put("first", object);
                                object_data.put("remark", object_remak);
                               // Recipient, template id and scene are copied from the SDK response
                               // object passed in.
                               object_temp.put("touser", resp.openId);
                               object_temp.put("template_id", resp.templateID);
                               object_temp.put("url","https://blog.example/article/details/1");
                               // The fastjson tree is serialized and reparsed into an org.json
                               // object so that data nests as a JSON object rather than as a
                               // quoted string inside object_temp.
                               object_temp.put("data", new JSONObject(object_data.toJSONString()));
                               object_temp.put("scene", resp.scene);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // HttpHelper.post runs off the callback thread; its reply is logged
                            // and then shown through MessageUtils with the activity's mContext.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String strPost = HttpHelper.post(url,object_temp.toString());
                                    AppLog.log(strPost);
                                    MessageUtils.show(mContext, strPost.toString());
                                }
                            }).start();
                        } else {
                            // When the backend reports no token, its own message is shown as a
                            // long toast and no post is made.
                            ToastUtils2.showText(App.getContext(), wxToakenBean.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {
                        // Errors and failures both get the same network-abnormal toast; the code
                        // and message passed to onError are not shown.
                        ToastUtils2.showTextRes(App.getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showTextRes(App.getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .build()
                .execute();
    }
    /**
     * Same flow as getWxAccess, but openId, templateID and scene come from the incoming
     * SubscribeMessage.Req, and the url field carries a different link.
     */
    public void getWxAccess1(final SubscribeMessage.Req req) {
        RestCall.builder()
                .param("Func", "Access-GetAccessToken")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        WxToakenBean wxToakenBean = JSON.parseObject(CommonUtils.decodeResponse(s), WxToakenBean.class);
                        if (TextUtils.equals(wxToakenBean.getIsOK(), "1")) {
                            final String accessToken = wxToakenBean.getAccessToken();
                            final String url = UrlConstants.WX_API_BASE_URL + "cgi-bin/message/template/subscribe?access_token=" + accessToken;
                            final JSONObject object_temp = new JSONObject();
                            try {
                                JSONObject object = new JSONObject();
                                JSONObject object_remak = new JSONObject();
                                com.alibaba.fastjson.JSONObject object_data = new com.alibaba.fastjson.JSONObject();
                                com.alibaba.fastjson.JSONObject object_name1 = new com.alibaba.fastjson.JSONObject();
                                com.alibaba.fastjson.JSONObject object_name2 = new com.alibaba.fastjson.JSONObject();
                                com.alibaba.fastjson.JSONObject object_time = new com.alibaba.fastjson.JSONObject();
                                object_name1.put("value", "通金达人");
                                object_name1.put("color", "#000000");
                                object_name2.put("value", "微信");
                                object_name2.put("color", "#000000");
                                object_time.put("value", DateUtils3.format(new Date(),"yyyy/MM/dd"));
                                object_time.put("color", "#000000");
                                object_data.put("name1", object_name1);
                                object_data.put("name2", object_name2);
                                object_data.put("time", object_time);
                                object.put("value", "用户您好，恭喜您账户绑定成功！");
                                object.put("color", "#000000");
                                object_remak.put("value", "您可以使用下方微信菜单进行更多功能体验，如需解除绑定请回复'qxbd'");
                                object_remak.put("color", "#000000");
                                object_data.put("first", object);
                                object_data.put("remark", object_remak);
                                // These reads rely on onReq having cast the request only after
                                // checking its type.
                                object_temp.put("touser", req.openId);
                                object_temp.put("template_id", req.templateID);
                                object_temp.put("url","https://mp.weixin.qq.com/s/fJGPSnTxLO4VjpIf596vbw");
                                object_temp.put("data", new JSONObject(object_data.toJSONString()));
                                object_temp.put("scene", req.scene);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String strPost = HttpHelper.post(url,object_temp.toString());
                                    AppLog.log(strPost);
                                    MessageUtils.show(mContext, strPost.toString());
                                }
                            }).start();
                        } else {
                            ToastUtils2.showText(App.getContext(), wxToakenBean.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {
                        ToastUtils2.showTextRes(App.getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showTextRes(App.getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .build()
                .execute();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail);
        // The same app id string is used to create and to register the API object; the false
        // argument turns off the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);

        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // Dispatches the launching intent, which makes the SDK call onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);

        // The version check guards the StrictMode call; permitAll stops the thread policy from
        // flagging disk or network access on the main thread.
        if (android.os.Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Built at construction with this activity, before onCreate runs; onResp uses it to record
     * share outcomes together with the user id.
     */
    RecordTheNumberofWXShare recordTheNumberofWXShare=new RecordTheNumberofWXShare(this);
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the activity is reused
        // instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only subscribe-message requests are acted on; the type check guards the cast, and other
        // request types are ignored.
        if(baseReq.getType()== ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE ){
            getWxAccess1((SubscribeMessage.Req)baseReq);
        }
    }

    // 第三方向微信发送请求，微信处理完后的返回。
    @Override
    public void onResp(BaseResp baseResp) {
        // Type 19 responses are posted as-is on the default EventBus for its subscribers; no
        // toast, record or template post follows.
        if(baseResp.getType()==19){
            EventBus.getDefault().post(baseResp);
        }else{
            // For every other type the errCode picks the toast; codes other than the three listed
            // show nothing and record nothing.
            switch(baseResp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    // A type 18 success skips the share toast and record, because the block below
                    // handles that type.
                    if (18 != baseResp.getType()) {
                        ToastUtils2.show(WXEntryActivity.this, "分享成功");
                        // The error code is recorded as a string next to the current user id from
                        // AppPrefs, so a success records "0".
                        recordTheNumberofWXShare.record(AppPrefs.getUserId(this),""+baseResp.errCode);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils2.show(WXEntryActivity.this, "分享取消");
                    // Cancel and denial are recorded the same way as success, and unlike success
                    // they also apply to type 18 responses.
                    recordTheNumberofWXShare.record(AppPrefs.getUserId(this),""+baseResp.errCode);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils2.show(WXEntryActivity.this, "分享拒绝");
                    recordTheNumberofWXShare.record(AppPrefs.getUserId(this),""+baseResp.errCode);
                    break;
                default:
                    break;
            }
            // A type 18 response is cast to SubscribeMessage.Resp and gets the same template body
            // as getWxAccess, built here without the backend token request.
            if(18==baseResp.getType()){
                SubscribeMessage.Resp response = (SubscribeMessage.Resp) baseResp;
                 // The token in the URL is this fixed string held in the code, not one fetched
                 // from the backend.
                 String accessToken = "ACCESS_TOKEN_PLACEHOLDER";
                final String url = UrlConstants.WX_API_BASE_URL + "cgi-bin/message/template/subscribe?access_token=" + accessToken;
                final JSONObject object_temp = new JSONObject();
                try {
                    JSONObject object = new JSONObject();
                    JSONObject object_remak = new JSONObject();
                    com.alibaba.fastjson.JSONObject object_data = new com.alibaba.fastjson.JSONObject();
                    com.alibaba.fastjson.JSONObject object_name1 = new com.alibaba.fastjson.JSONObject();
                    com.alibaba.fastjson.JSONObject object_name2 = new com.alibaba.fastjson.JSONObject();
                    com.alibaba.fastjson.JSONObject object_time = new com.alibaba.fastjson.JSONObject();
                    object_name1.put("value", "通金达人");
                    object_name1.put("color", "#000000");
                    object_name2.put("value", "微信");
                    object_name2.put("color", "#000000");
                    object_time.put("value", DateUtils3.format(new Date(),"yyyy/MM/dd"));
                    object_time.put("color", "#000000");
                    object_data.put("name1", object_name1);
                    object_data.put("name2", object_name2);
                    object_data.put("time", object_time);
                    object.put("value", "用户您好，恭喜您账户绑定成功！");
                    object.put("color", "#000000");
                    object_remak.put("value", "您可以使用下方微信菜单进行更多功能体验，如需解除绑定请回复'qxbd'");
                    object_remak.put("color", "#000000");
                    object_data.put("first", object);
                    object_data.put("remark", object_remak);
                    object_temp.put("touser", response.openId);
                    object_temp.put("template_id", response.templateID);
                    object_temp.put("url","https://blog.example/article/details/1");
                    object_temp.put("data", new JSONObject(object_data.toJSONString()));
                    object_temp.put("scene", response.scene);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This thread outlives the activity, because finish() below runs right after it is
                // started.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String strPost = HttpHelper.post(url,object_temp.toString());
                        AppLog.log(strPost);
                        MessageUtils.show(mContext, strPost.toString());
                    }
                }).start();
            }
        }
        // Reached on every path through onResp, type 19 included, so the activity closes after
        // each response it receives.
        finish();
    }
}
