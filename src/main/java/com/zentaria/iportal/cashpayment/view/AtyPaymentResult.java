/*
 * Shows the outcome of a labor payment order and runs the steps around it. onCreate reads the
 * order id and payment details from the launching Intent. When needtopay is "yes", it first
 * registers the order with Pay-AddOrderInfoAKD; on success it looks up a mini program through
 * getApplet and opens it in WeChat via shartXCX_S. Meanwhile initData starts a Timer that calls
 * getOrderInfoAKD every 3 seconds. Once the order is paid, bindData fills the result views, and
 * until the server reports an uploaded image, a screenshot of the page is captured and sent by
 * uploadOrderImg. mCanfinish and isUploadedSuccessfully are shared by polling, upload and leaving:
 * they decide whether the user may leave and whether the caller gets result code 222 with the
 * order id or 111.
 */
package com.zentaria.iportal.cashpayment.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.GetApplet;
import com.zentaria.iportal.laborsupplies.bean.AddOrderInfoAKDBean;
import com.zentaria.iportal.laborsupplies.bean.GetOrderInfoAKDBean;
import com.zentaria.iportal.laborsupplies.bean.PayInfoBean;
import com.zentaria.iportal.laborsupplies.bean.UploadOrderImgBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.TabBackgroundCapture;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 【付款结果】
 * 根据付款返回的结果进行回显
 */
public class AtyPaymentResult extends AtyBase implements View.OnClickListener {
    /**
     * Success or failure title kept by bindData so onResume can show it later, because bindData
     * only sets the title while the content is visible.
     */
    private String payText = "";
    /**
     * Counts onResume calls; the first comes right after onCreate, so a count of 2 or more means
     * the user has come back to this screen, for example after the WeChat mini program opened.
     */
    private int onResumeCount = 0;
    private Button btn_back;
    private TextView title;
    /**
     * Filled by bindData: tv_1 status text, tv_2 amount, tv_3 employee number, tv_4 name, tv_5 ID
     * card, tv_6 pay time, tv_7 center sequence id, tv_8 bank trade number, tv_9 bank order
     * number, tv_10 department.
     */
    private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8, tv_9,tv_10;
    private TextView tv_content_single_number;
    private ImageView iv_status;
    private LinearLayout ll_content;
    private LinearLayout ll_hide;
    /**
     * Read from the launching Intent in onCreate; socialsecurityno is used as the order id in
     * every request and as the displayed order number, and needToPay chooses whether the order is
     * created and paid here ("yes") or only displayed (anything else, including null).
     */
    private String socialsecurityno, MenuId, OrderInfo, TotalPrice, ExtraParam, empNo, name, needToPay;
    /**
     * Header layout whose measured height is passed as the offset for the screenshot that gets
     * uploaded.
     */
    private RelativeLayout include1;
    // 定义一个布尔类型的变量，标记是否上传图片成功
    private boolean isUploadedSuccessfully = false;
    /**
     * 封装一个方法请求AddOrderInfoAKD接口
     */
    private void addOrderInfoAKD(final String orderId, final String menuId,
                                 String orderInfo, String totalPrice, String extraParam) {
        // Registers the order with the server. Only an IsOK of "1" continues to getApplet, passing
        // the order id as the applet parameter; any other reply with a non-empty message only
        // toasts it and no mini program opens. Errors and failures both show the same connection
        // message.
        RestCall.builder()
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("OrderId", orderId)
                .addParam("MenuId", menuId)
                .addParam("TotalPrice", totalPrice)
                .addParam("OrderInfo", orderInfo)
                .addParam("ExtraParam", extraParam)
                .addParam("Func", "Pay-AddOrderInfoAKD")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AddOrderInfoAKDBean result = JSON
                                .parseObject(
                                        CommonUtils.parseResultText(response),
                                        AddOrderInfoAKDBean.class);
                        if (result != null && "1".equals(result.getIsOK())) {
                            getApplet(menuId, mContext, orderId);
                        } else if (result != null && !"".equals(result.getMsg())) {
                            ToastUtils2.showShortTextToast(mContext,
                                    result.getMsg());
                        }

                    }

                }).setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext,
                                getResources().getString(R.string.network_connection_abnormal));
                    }
                }).setFailureCallback(new FailureCallback() {

                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext,
                                getResources().getString(R.string.network_connection_abnormal));
                    }
                }).build().execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_social_security_and_provident_fund_payment_success);
        this.socialsecurityno = getIntent().getStringExtra("socialsecurityno");
        this.MenuId = getIntent().getStringExtra("MenuId");
        this.OrderInfo = getIntent().getStringExtra("OrderInfo");
        this.TotalPrice = getIntent().getStringExtra("TotalPrice");
        this.ExtraParam = getIntent().getStringExtra("ExtraParam");
        this.empNo = getIntent().getStringExtra("empNo");
        this.name = getIntent().getStringExtra("name");
        this.needToPay = getIntent().getStringExtra("needtopay");
        // The order must exist before the mini program can be looked up; otherwise no order is
        // created and the screen only polls and shows the existing order.
        if ("yes".equals(needToPay))
            addOrderInfoAKD(socialsecurityno, MenuId, OrderInfo, TotalPrice, ExtraParam);
        // initView must run before initData, because the timer's first tick fires immediately and
        // its response handling uses the views.
        initView();
        initData();
    }

    private void initView() {
        ll_hide = (LinearLayout) findViewById(R.id.ll_hide);
        include1 = (RelativeLayout) findViewById(R.id.include1);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);
        tv_8 = (TextView) findViewById(R.id.tv_8);
        tv_9 = (TextView) findViewById(R.id.tv_9);
        tv_10 = (TextView) findViewById(R.id.tv_10);
        tv_content_single_number = (TextView) findViewById(R.id.tv_content_single_number);

        // Content stays hidden until a poll runs with needToPay not "yes" or onResume runs a
        // second time; bindData's title update and the screenshot upload both check this
        // visibility.
        ll_content.setVisibility(View.INVISIBLE);
        btn_back.setOnClickListener(this);
        // Both buttons go through the same onClick branch.
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }



    /**
     * True while leaving is allowed. It is set false each time a poll finds the order paid and
     * back to true once the server reports or accepts the uploaded image. It starts true, so the
     * screen can be left before any payment is confirmed.
     */
    private boolean mCanfinish = true;

    // 创建定时器
    private Timer timer = new Timer();
    // 定义定时器任务
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // 定时器任务执行的代码
            // 调用一次订单详情接口
            Log.d("ceshi", "刷新");
            // Runs on the Timer's own background thread, not the UI thread, which is why the view
            // binding in the response is posted with runOnUiThread.
            getOrderInfoAKD(socialsecurityno);
        }
    };
    /**
     * Sets the title and starts polling. The task first runs at once and then every 3 seconds
     * until timer.cancel runs after the image is known to be on the server, or in onDestroy. A
     * Timer cannot be rescheduled after cancel, so this must not run again.
     */
    private void initData() {

        title.setText(getResources().getString(R.string.labor_payments));
        //设置定时器调度
        // 延迟0毫秒后开始执行任务，每隔3000毫秒（3秒）执行一次
        timer.schedule(task, 0, 3 * 1000);
    }

    /**
     * getApplet(GetAppletList)
     */
    private void getApplet(String menuId, final Context context,
                           String appletParam) {
        // Asks the server for the mini program bound to the menu and order. Only the first list
        // entry is used, and its program id, path and type go to shartXCX_S. Any exception while
        // handling the reply, such as a null result, is only logged, so nothing opens. Errors
        // toast the server's message, failures a connection message.
        RestCall.builder()
                .addParam("AccountId",App.getUserUid())
                .addParam("MenuId", menuId)
                .addParam("AppletParam", appletParam)
                .addParam("Func", "AppApplet-GetAppletList")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            GetApplet result = JSON
                                    .parseObject(
                                            CommonUtils.parseResultText(response),
                                            GetApplet.class);
                            if (result.getIsOk().equals("1") && result.getList().size() > 0) {
                                GetApplet.GetAppletInfo getAppletInfo = (GetApplet.GetAppletInfo) result.getList().get(0);
                                shartXCX_S(context, getAppletInfo.getProgramId(), getAppletInfo.getPath(), getAppletInfo.getMiniprogramType());
                            }
                        } catch (Exception e) {
                            Log.e("GetAppletList", e.getMessage());
                        }

                    }
                }).setFailureCallback(new FailureCallback() {

            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(context,
                        context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(context,
                        msg);
            }
        }).build().execute();
    }

    /**
     * 订单详情
     */
    private void getOrderInfoAKD(String socialsecurityno) {
        // Polls the order by id and branches on IsOK and OrderStatus. IsOK "1" with status "1" is
        // treated as paid, and IsOK "1" with any other status as failed. An IsOK other than "1" or
        // "2" only toasts the message, while "2" is silent. Exceptions in handling are swallowed,
        // so a bad reply just waits for the next tick.
        RestCall.builder()
                .addParam("OrderId", socialsecurityno)
                .addParam("OrderType", "brand")
                .addParam("Func", "Brand-GetOrderInfoAKD")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        try {

                            final GetOrderInfoAKDBean result = com.alibaba.fastjson.JSON
                                    .parseObject(CommonUtils.parseResultText(s), GetOrderInfoAKDBean.class);
                            if (result != null) {
                                // 不需要付款时直接显示结果内容
                                if (!"yes".equals(needToPay)) {
                                    // When this screen only displays an existing order, the
                                    // content is revealed on the first non-null reply; for a
                                    // payment made here it waits for onResume.
                                    ll_content.setVisibility(View.VISIBLE);
                                }
                                if ("1".equals(result.getIsOK())) {
                                    if ("1".equals(result.getOrderStatus())) {
                                        // Blocks leaving until the image step below finishes; this
                                        // repeats on every paid poll.
                                        mCanfinish = false;
                                        Log.d("ceshi", "付款成功");

                                        // 涉及到 UI 更新的放在主线程
                                        AtyPaymentResult.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                bindData(result, true);
                                            }
                                        });
                                        if (!"1".equals(result.getIsUpload())) {
                                            Log.d("ceshi", "截图未上传");
                                            // Posting to include1 runs after its layout pass, so
                                            // its measured height is available as the capture
                                            // offset. If the content is still hidden, the capture
                                            // is not uploaded; the next poll 3 seconds later
                                            // captures and tries again.
                                            include1.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // 在这里获取 include1 的高度
                                                    int height = include1.getMeasuredHeight();

                                                    // 使用获取到的高度进行 offset 值的计算
                                                    TabBackgroundCapture.captureActivityWithOffset(AtyPaymentResult.this, height);
                                                    Bitmap bitmap = TabBackgroundCapture.getCapturedBitmap();
                                                    if (ll_content.getVisibility() == View.VISIBLE) {
                                                        uploadOrderImg(bitmap);
                                                    }
                                                }
                                            });
                                        } else {
                                            // 截图已上传，停止刷新
                                            mCanfinish = true;
                                            // The server already holds the image, so polling stops
                                            // and leaving is allowed. isUploadedSuccessfully is
                                            // left unchanged, so the caller gets 111 unless this
                                            // screen's own upload succeeded.
                                            timer.cancel();
                                        }
                                    } else {
                                        // Any status other than "1" shows the failure view and
                                        // toasts the message. Polling continues, so a later paid
                                        // status still switches to the success view.
                                        Log.d("ceshi", result.getMsg() + "");
                                        // 付款失败
                                        //涉及到 UI 更新的放在主线程
                                        AtyPaymentResult.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                bindData(result, false);
                                            }
                                        });
                                        ToastUtils2.showShortTextToast(mContext,
                                                result.getMsg());
                                    }

                                } else if (!"2".equals(result.getIsOK())) {
                                    // This runs on every poll, so a repeating reply of this kind
                                    // toasts every 3 seconds.
                                    Log.d("ceshi", result.getMsg() + "");
                                    ToastUtils2.showShortTextToast(mContext,
                                            result.getMsg());
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                try {
                    ToastUtils2.showShortTextToast(mContext,
                            getResources().getString(R.string.network_connection_abnormal));
                } catch (Exception e) {

                }
            }
        }).setFailureCallback(new FailureCallback() {

            @Override
            public void onFailure() {
                try {
                    ToastUtils2.showShortTextToast(mContext,
                            getResources().getString(R.string.network_connection_abnormal));
                } catch (Exception e) {

                }
            }
        }).build().execute();
    }

    // 赋值
    private void bindData(GetOrderInfoAKDBean result, boolean isSuccess) {
        // Fills every result view from the polled order, plus the employee number and name from
        // the Intent. isSuccess picks the title, icon, status text and color, and hides the detail
        // block ll_hide on failure.
        if (ll_content.getVisibility() == View.VISIBLE) {
            title.setText(isSuccess ? getResources().getString(R.string.labor_payments_success) : getResources().getString(R.string.labor_payments_fail));
        }
        payText = isSuccess ? getResources().getString(R.string.labor_payments_success) : getResources().getString(R.string.labor_payments_fail);

        iv_status.setBackgroundResource(isSuccess ? R.drawable.ic_complete_check_mark : R.drawable.ic_payment_failed_exclamation_mark);
        tv_1.setText(getResources().getString(isSuccess ? R.string.labor_pay_success : R.string.labor_pay_fail));
        tv_1.setTextColor(isSuccess ? getResources().getColor(com.zentaria.dallas_mo.R.color.theme) : Color.parseColor("#F82A1D"));
        // The amount is the server's total price followed by the currency suffix string.
        tv_2.setText(result.getTotalPrice() + mContext.getResources().getString(R.string.element));
        tv_3.setText(empNo);
        tv_4.setText(name);
        tv_content_single_number.setText(socialsecurityno);
        ll_hide.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        //身份证
        tv_5.setText(result.getEmpIdCard());
        tv_6.setText(result.getPayTime());

        // 部門
        tv_10.setText(result.getDeptName());

        try {
            // PayInfo is a JSON string nested in the reply. Any exception while parsing or reading
            // it clears all three bank fields rather than keeping older text. A null field inside
            // it shows as the text "null", because of the string concatenation.
            PayInfoBean jsonObject = JSON.parseObject(result.getPayInfo(), PayInfoBean.class);
            tv_8.setText("" + jsonObject.getBankTradeNo());
            tv_7.setText("" + jsonObject.getCenterSeqId());
            tv_9.setText("" + jsonObject.getBankOrderNo());
        } catch (Exception e) {
            tv_8.setText("");
            tv_7.setText("");
            tv_9.setText("");
        }
    }

    /**
     * Sends the captured bitmap for this order. On IsOK "1" it records the label status in
     * AppPrefs, marks the upload done, allows leaving and stops polling. Any other reply toasts
     * its message and leaves the timer running, so the next paid poll captures and uploads again.
     */
    private void uploadOrderImg(Bitmap bitmap) {
        RestCall.builder()
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("OrderId", socialsecurityno)
                .addParam("Func", "Brand-UploadOrderImg")
                .setBitmap(bitmap)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            UploadOrderImgBean result = JSON.parseObject(
                                    CommonUtils.parseResultText(s),
                                    UploadOrderImgBean.class);
                            if (result != null && "1".equals(result.getIsOK())) {
                                // "照片上傳成功"
                                Log.d("ceshi", "图片上传成功");
                                AppPrefs.setLableStatus(mContext, true);
                                isUploadedSuccessfully = true;
                                mCanfinish = true;
                                timer.cancel();
                            } else {
                                // A null result throws here and is swallowed, so no toast appears.
                                Log.d("ceshi", result.getMsg() + "");
                                ToastUtils2.showShortTextToast(mContext,
                                        result.getMsg());
                                // "照片上傳失敗"
                            }
                        } catch (Exception e) {

                        }
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                try {
                    ToastUtils2.showShortTextToast(mContext,
                            getResources().getString(R.string.network_connection_abnormal));
                } catch (Exception e) {

                }
            }
        }).setFailureCallback(new FailureCallback() {

            @Override
            public void onFailure() {
                try {
                    ToastUtils2.showShortTextToast(mContext,
                            getResources().getString(R.string.network_connection_abnormal));
                } catch (Exception e) {

                }
            }
        }).build().execute();
    }

    @Override
    public void onBackPressed() {
        // Leaving is allowed only when mCanfinish is true. The result code is then 222 with the
        // order id when this screen's upload succeeded, otherwise 111. While waiting, it toasts a
        // wait message and stays open.
        if (mCanfinish) {
            if (isUploadedSuccessfully) {
                // 图片上传成功
                Intent intent = new Intent();
                intent.putExtra("orderId", socialsecurityno);
                setResult(222, intent);
                finish();
            } else {
                // 图片上传失败
                setResult(111);
            }
            finish();
        } else {
            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.labor_wait_result));
        }
    }

    /**
     * 拉起小程序
     */
    private void shartXCX_S(Context context, String userName, String path, String miniprogramType) {
        // Opens the mini program named by userName in WeChat when WeChat is installed; otherwise
        // it toasts an install prompt.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        boolean b = iwxapi.isWXAppInstalled();
        if (b) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;//拉起的小程序的username
            req.path = path;   ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

            // Any value other than "0" or "1", including null, selects type 2.
            if (TextUtils.equals(miniprogramType, "0")) {
                req.miniprogramType = 0;//拉起小程序的类型：正式版
            } else if (TextUtils.equals(miniprogramType, "1")) {
                req.miniprogramType = 1;//拉起小程序的类型：开发版
            } else {
                req.miniprogramType = 2;//拉起小程序的类型：体验版
            }
            iwxapi.sendReq(req);
        } else {
            ToastUtils2.showShortTextToast(context,
                    getResources().getString(R.string.labor_install_weixin));
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons apply the same mCanfinish check and result code as onBackPressed, then call
        // onBackPressed, which repeats the check and finishes the activity.
        switch (v.getId()) {
            case R.id.btn_finish:
            case R.id.btn_back:
                if (mCanfinish) {
                    if (isUploadedSuccessfully) {
                        Log.d("shebao", "刷新");
                        Intent intent = new Intent();
                        intent.putExtra("orderId", socialsecurityno);
                        setResult(222, intent);
                        onBackPressed();
                        finish();
                    } else {
                        Log.d("shebao", "不刷新");
                        setResult(111);
                        onBackPressed();
                        finish();
                    }
                } else {
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.labor_wait_result));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放资源
        try {
            // Stops polling so the Timer thread makes no more requests once the screen is
            // destroyed; calling cancel after an earlier cancel has no effect.
            timer.cancel();
        } catch (Exception e) {

        }
    }

    /**
     * on aty resume
     */
    @Override
    protected void onResume() {
        super.onResume();
        onResumeCount++;
        // On the second and later resumes, a payment made here reveals the content and shows the
        // saved title. If no poll has bound data yet, payText is still empty and the title is
        // blank until the next bindData, which now sets it because the content is visible.
        if (onResumeCount >= 2) {
            if ("yes".equals(needToPay)) {
                ll_content.setVisibility(View.VISIBLE);
                title.setText(payText);
            }
        }
        Log.d("trewr", "onResume------" + onResumeCount);
    }

}
