/*
 * Shows the outcome of a payment order whose id arrives as the "socialsecurityno" extra, and
 * reports back to the caller whether the order's receipt image was uploaded. When "needtopay" is
 * "yes" and the form is not the labor-protection-supplies form, it first saves the order on the
 * server; on success it fetches an applet list and launches the first entry as a WeChat mini
 * program. Separately, a Timer polls the order status every 3 seconds from start. When the status
 * is "1" the page binds success data and, unless the server reports the image already uploaded,
 * captures the screen below the header and uploads it. Polling stops after a successful upload or
 * when the image is already uploaded. The content panel starts invisible and is shown by the first
 * poll response when no payment is needed, or by the second onResume when it is.
 */
package com.zentaria.iportal.laborsupplies.aty;

import android.content.Context;
import android.content.Intent;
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

public class AtySocialSecurityAndProvidentFundPaymentSuccess extends AtyBase implements View.OnClickListener {


    private ImageView iv_status;
    /**
     * Filled by bindData: tv_1 status text, tv_2 price, tv_3/tv_4 employee number and name, tv_5
     * ID card, tv_6 pay time, tv_7 to tv_9 pay-info fields, tv_10 department.
     */
    private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8, tv_9, tv_10;
    private TextView title;
    private Button btn_back;
    private String socialsecurityno;
    private String MenuId;
    private String OrderInfo;
    private String TotalPrice;
    private String ExtraParam;
    private String needToPay;
    /**
     * Success or failure title last chosen by bindData; onResume copies it into the title from the
     * second resume on, and it stays empty until the first bind.
     */
    private String payText = "";
    // 第几次调用
    private int onResumeCount = 0;
    private TextView tv_key_05;
    private TextView tv_value_05;
    private String empNo;
    private String name;
    /**
     * Compared with the labor-protection-supplies string to choose labour or social endpoints, and
     * whether the extra order-info row is shown.
     */
    private String form;
    private TextView tv_content_single_number;
    private RelativeLayout include1;
    private LinearLayout ll_hide,ll_content;
    private LinearLayout lin_laobao_orderinfo;
    /**
     * Set only when an image upload returns isOK "1"; it gates the 222 result that carries the
     * order id back.
     */
    private boolean isUploadedSuccessfully = false;
    /**
     * Cancelled after upload, when the server already has the image, or on destroy; a cancelled
     * java.util.Timer accepts no further tasks, so polling cannot be restarted on this instance.
     */
    private Timer timer = new Timer();
    /**
     * Runs on the Timer's own thread, not the main thread, which is why the response handling
     * posts all view work back to the UI thread.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Log.d("ceshi", "刷新");
            getOrderInfoAKD(socialsecurityno);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_social_security_and_provident_fund_payment_success);
        // The order id used by every request on this screen and returned to the caller.
        socialsecurityno = getIntent().getStringExtra("socialsecurityno");
        MenuId = getIntent().getStringExtra("MenuId");
        OrderInfo = getIntent().getStringExtra("OrderInfo");
        TotalPrice = getIntent().getStringExtra("TotalPrice");
        ExtraParam = getIntent().getStringExtra("ExtraParam");
        empNo = getIntent().getStringExtra("empNo");
        name = getIntent().getStringExtra("name");
        needToPay = getIntent().getStringExtra("needtopay");
        form = getIntent().getStringExtra("form");
        // Only the paying flow creates the order here; labor-protection orders and non-paying
        // entries go straight to polling.
        if ("yes".equals(needToPay)) {
            //请求下接口 保存订单信息
            if (!form.equals(getResources().getString(R.string.labor__protection_supplies))) {
                addOrderInfoAKD(socialsecurityno, MenuId, OrderInfo, TotalPrice, ExtraParam);
            }
        }
        // Views must be bound before initData starts the timer, because poll responses write to
        // them.
        initView();
        initData();
    }
    private void initView() {
        ll_hide = (LinearLayout) findViewById(R.id.ll_hide);
        include1 = (RelativeLayout) findViewById(R.id.include1);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        btn_back = (Button) findViewById(R.id.btn_back);
        title = findViewById(butterknife.R.id.title);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);
        tv_6 = findViewById(R.id.tv_6);
        tv_7 = findViewById(R.id.tv_7);
        tv_8 = findViewById(R.id.tv_8);
        tv_9 = findViewById(R.id.tv_9);
        tv_10 = findViewById(R.id.tv_10);
        tv_key_05 = findViewById(R.id.tv_key_05);
        tv_value_05 = findViewById(R.id.tv_value_05);
        tv_content_single_number = findViewById(R.id.tv_content_single_number);
        lin_laobao_orderinfo = findViewById(R.id.lin_laobao_orderinfo);
        //当onresume咔到2的时候，再出现title
        //如果不需要更新数值，就马上出现
        ll_content.setVisibility(View.INVISIBLE);
        // Both buttons share onClick, which decides the result code.
        btn_back.setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }
    private void initData() {
        title.setText(getResources().getString(R.string.labor_payments));
        // Delay 0 makes the first poll run at once; later polls follow every 3000 ms until the
        // timer is cancelled.
        timer.schedule(task, 0, 3 * 1000);

    }

    /**
     * Posts the order with the stored user id; isOK "1" moves on to the applet lookup, passing the
     * order id as the applet parameter. Any other isOK only toasts a non-empty message, and a null
     * bean is ignored.
     */
    private void addOrderInfoAKD(final String orderId, final String menuId, final String orderInfo, final String totalPrice, final String extraParam) {

        RestCall.builder().addParam("EmpNo", AppPrefs.getUid(this))
                .addParam("OrderId", orderId)
                .addParam("MenuId", menuId)
                .addParam("TotalPrice", totalPrice)
                .addParam("OrderInfo", orderInfo)
                .addParam("ExtraParam", extraParam)
                .addParam("Func", "Pay-AddOrderInfoAKD")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // parseResultText extracts the payload text before fastjson maps it onto
                        // the bean.
                        AddOrderInfoAKDBean addOrderInfoAKDBean = JSON.parseObject(CommonUtils.parseResultText(s), AddOrderInfoAKDBean.class);
                        if (addOrderInfoAKDBean != null) {
                            if ("1".equals(addOrderInfoAKDBean.getIsOK())) {
                                //先显示小程序
                                getApplet(menuId, mContext, orderId);
                            } else {
                                if (!"".equals(addOrderInfoAKDBean.getMsg())) {
                                    ToastUtils2.show(mContext, addOrderInfoAKDBean.getMsg());
                                }
                            }
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        // Error and failure callbacks show the same generic network toast; the
                        // order is not retried here.
                        ToastUtils2.show(mContext, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.show(mContext, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .createBytesCallback().post();
    }
    /**
     * Asks the server which applet belongs to this menu and launches only the first entry of the
     * list. A non-"1" status or an empty list does nothing, and any exception is only logged.
     */
    private void getApplet(final String menuId, final Context context, final String appletParam) {
        RestCall.builder()
                .addParam("AccountId", App.getUserUid())
                .addParam("MenuId", menuId)
                .addParam("AppletParam", appletParam)
                .addParam("Func", "AppApplet-GetAppletList")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            GetApplet getApplet = JSON.parseObject(CommonUtils.parseResultText(s), GetApplet.class);
                            if (getApplet.getIsOk().equals("1")) {
                                if (getApplet.getList().size() > 0) {
                                    GetApplet.GetAppletInfo getAppletInfo = getApplet.getList().get(0);
                                    shartXCX_S(context, getAppletInfo.getProgramId(), getAppletInfo.getPath(), getAppletInfo.getMiniprogramType());
                                }
                            }
                        } catch (Exception e) {
                            Log.e("GetAppletList", e.getMessage());
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.show(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        ToastUtils2.show(context, errorMessage);
                    }
                })
                .createBytesCallback().post();
    }
    /**
     * Builds a WeChat mini-program launch request from the applet entry's program id, page path
     * and type code.
     */
    private void shartXCX_S(final Context context, String proid, String path, String banbenleixing) {

        // If WeChat is not installed, only a toast is shown and the flow stops there.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER");
        if (msgApi.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = proid; // 小程序的原始id
            req.path = path; // 小程序中指定跳转的页面

            // Type code mapping: "0" gives release, "1" gives test, and any other value, including
            // null, falls through to preview.
            if (TextUtils.equals(banbenleixing, "0")) {
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            } else if (TextUtils.equals(banbenleixing, "1")) {
                // 表示开发版
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
            } else {
                // 表示体验版
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
            }

            // Hands control to the WeChat app; returning from it triggers this activity's next
            // onResume, which is what reveals the result panel in the paying flow.
            msgApi.sendReq(req);
        } else {
            ToastUtils2.show(context, getResources().getString(R.string.labor_install_weixin));
        }

    }



    /**
     * Polls order status: social orders use OrderType "social" with Social-GetOrderInfoAKD,
     * labor-protection orders use "labour" with Labour-GetOrderInfoAKD.
     */
    private void getOrderInfoAKD(final String orderId) {
        String orderType = "social";
        String func = "Social-GetOrderInfoAKD";
        if ((form.equals(getResources().getString(R.string.labor__protection_supplies)))) {
            orderType = "labour";
            func = "Labour-GetOrderInfoAKD";
        }
        RestCall.builder()
                .addParam("OrderId", orderId)
                .addParam("OrderType", orderType)
                .addParam("Func", func)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            // Any exception while parsing or handling is swallowed, so a bad
                            // response simply waits for the next tick.
                            GetOrderInfoAKDBean bean = JSON.parseObject(CommonUtils.parseResultText(s), GetOrderInfoAKDBean.class);
                            //刷新数据
                            if (bean != null) {
                                // Without a payment step there is no return from WeChat to wait
                                // for, so the first non-null response reveals the panel.
                                if (!"yes".equals(needToPay)) {
                                    ll_content.setVisibility(View.VISIBLE);
                                }
                                // isOK "1" means the query worked; "2" is ignored and polling
                                // continues; any other value toasts the server message.
                                if ("1".equals(bean.getIsOK())) {
                                    //orderStatus 为1表示付款成功
                                    if ("1".equals(bean.getOrderStatus())) {
                                        Log.d("ceshi", "付款成功");
                                        // bindData changes views, so it is posted to the main
                                        // thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                bindData(bean, true);
                                            }
                                        });

                                        //若发现未上传，进行截图，否则不进行截图
                                        if (!"1".equals(bean.getIsUpload())) {
                                            Log.d("ceshi", "截图未上传");
                                            //截图，上传
                                            include1.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int height = include1.getMeasuredHeight();
                                                    //这里调用了截取的方法
                                                    TabBackgroundCapture.captureActivityWithOffset(AtySocialSecurityAndProvidentFundPaymentSuccess.this, height);
                                                    Bitmap bitmap = TabBackgroundCapture.getCapturedBitmap();
                                                    // The capture is uploaded only while the panel is
                                                    // visible; in the paying flow that waits for the
                                                    // second onResume, and earlier captures are dropped.
                                                    if (AtySocialSecurityAndProvidentFundPaymentSuccess.this.ll_content.getVisibility() == View.VISIBLE) {
                                                        uploadOrderImg(bitmap);
                                                    }
                                                }
                                            });
                                        } else {
                                            // The image already exists on the server, so polling
                                            // ends; isUploadedSuccessfully stays false here, so
                                            // leaving reports 111.
                                            timer.cancel();
                                        }
                                    } else {
                                        // Any order status other than "1" binds the failure view
                                        // and toasts the message; polling keeps going, so it
                                        // switches to success once the status changes.
                                        Log.d("ceshi", bean.getMsg() + "");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                bindData(bean, false);
                                            }
                                        });
                                        ToastUtils2.show(mContext, bean.getMsg());

                                    }
                                } else if ("2".equals(bean.getIsOK())) {

                                } else {
                                    Log.d("ceshi", bean.getMsg() + "");
                                    ToastUtils2.show(mContext, bean.getMsg());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        try {
                            ToastUtils2.show(mContext, getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception e) {
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        try {
                            ToastUtils2.show(mContext, getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception e) {
                        }
                    }
                })
                .createBytesCallback().post();
    }

    /**
     * Uploads the screenshot for this order. EmpNo is filled with the user token, and the Func
     * name follows the same form check as polling.
     */
    private void uploadOrderImg(Bitmap bitmap) {
        String func = "Social-UploadOrderImg";
        if ((form.equals(getResources().getString(R.string.labor__protection_supplies)))) {
            func = "Labour-UploadOrderImg";
        }
        RestCall.builder()
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("OrderId", socialsecurityno)
                .addParam("Func", func)
                .setBitmap(bitmap)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            UploadOrderImgBean bean = JSON.parseObject(CommonUtils.parseResultText(s), UploadOrderImgBean.class);
                            //刷新数据
                            if (bean != null) {
                                if ("1".equals(bean.getIsOK())) {
                                    Log.d("ceshi", "图片上传成功");
                                    // Setting the flag before stopping the timer lets a later back
                                    // or finish press return 222 with the order id.
                                    isUploadedSuccessfully = true;
                                    timer.cancel();
                                } else {
                                    Log.d("ceshi", bean.getMsg() + "");
                                    ToastUtils2.show(mContext, bean.getMsg());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        try {
                            ToastUtils2.show(mContext, getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception e) {
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        try {
                            ToastUtils2.show(mContext, getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception e) {
                        }
                    }
                })
                .createBytesCallback().post();
    }

    /**
     * Fills the result panel. The title changes only while the panel is visible, but payText is
     * always stored so onResume can apply it later.
     */
    private void bindData(GetOrderInfoAKDBean getOrderInfoAKDBean, boolean success) {
        if (ll_content.getVisibility() == View.VISIBLE) {
            title.setText(success ? getResources().getString(R.string.labor_payments_success) : getResources().getString(R.string.labor_payments_fail));
        }
        payText = success ? getResources().getString(R.string.labor_payments_success) : getResources().getString(R.string.labor_payments_fail);
        // Success uses the check-mark icon and theme color; failure uses the exclamation icon and
        // red #F82A1D.
        iv_status.setBackgroundResource(success ? R.drawable.ic_complete_check_mark : R.drawable.ic_payment_failed_exclamation_mark);
        tv_1.setText(getResources().getString(success ? R.string.labor_pay_success : R.string.labor_pay_fail));
        tv_1.setTextColor(success ? getResources().getColor(com.zentaria.dallas_mo.R.color.theme) : Color.parseColor("#F82A1D"));
        // Price text is the bean's total price followed by the unit string, e.g. "120" plus the
        // unit.
        tv_2.setText(getOrderInfoAKDBean.getTotalPrice() + mContext.getResources().getString(R.string.element));
        tv_3.setText(empNo);
        tv_4.setText(name);
        // Only the labor-protection form shows the extra row, holding the order info after the
        // pay-type label.
        if (form.equals(getResources().getString(R.string.labor__protection_supplies))) {
            lin_laobao_orderinfo.setVisibility(View.VISIBLE);
            tv_key_05.setText(getResources().getString(R.string.labor_pay_type) + "：");
            tv_value_05.setText(getOrderInfoAKDBean.getOrderInfo());
        } else {
            lin_laobao_orderinfo.setVisibility(View.GONE);
        }
        tv_content_single_number.setText(socialsecurityno);
        // The section in ll_hide is shown only for a successful payment.
        ll_hide.setVisibility(success ? View.VISIBLE : View.GONE);
        tv_5.setText(getOrderInfoAKDBean.getEmpIdCard());
        tv_6.setText(getOrderInfoAKDBean.getPayTime());
        tv_10.setText(getOrderInfoAKDBean.getDeptName());
        //payInfo
        try {
            // payInfo is a JSON string nested inside the response and parsed on its own; any
            // exception, such as from a missing or malformed payInfo, clears the three fields
            // instead.
            PayInfoBean payInfoBean = JSON.parseObject(getOrderInfoAKDBean.getPayInfo(), PayInfoBean.class);
            tv_8.setText("" + payInfoBean.getBankTradeNo());
            tv_7.setText("" + payInfoBean.getCenterSeqId());
            tv_9.setText("" + payInfoBean.getBankOrderNo());
        } catch (Exception e) {
            tv_8.setText("");
            tv_7.setText("");
            tv_9.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops polling once the screen is gone, so no further requests or view updates fire
            // after destroy.
            timer.cancel();
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // Result 222 with the order id is returned only when this was a paying flow and the image
        // upload succeeded; every other case returns 111.
        if ("yes".equals(needToPay) && isUploadedSuccessfully) {
            Intent intent = new Intent();
            intent.putExtra("orderId", socialsecurityno);
            setResult(222, intent);
            finish();
        } else {
            setResult(111);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //传入onResume，咔到第几次，如果不是第一次回到这里，就直接咔title
        onResumeCount++;
        // The first resume comes with the launch itself, so a count of 2 or more means the user
        // came back, e.g. from the mini program. The title then takes payText, which is still
        // empty if no poll has bound data yet.
        if (onResumeCount >= 2 && "yes".equals(needToPay)) {
            ll_content.setVisibility(View.VISIBLE);
            title.setText(payText);
        }
        Log.d("trewr", "onResume------" + onResumeCount);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons set the same result code that onBackPressed then sets again before
        // finishing.
        if (id == R.id.btn_back || id == R.id.btn_finish) {
            //添加需要更新的标记
            if ("yes".equals(needToPay) && isUploadedSuccessfully) {
                Log.d("shebao", "刷新");
                //返回上个页面刷新数据
                Intent intent = new Intent();
                intent.putExtra("orderId", socialsecurityno);
                setResult(222, intent);
                onBackPressed();
                finish();
            } else {
                //不需要更新
                Log.d("shebao", "不刷新");
                setResult(111);
                onBackPressed();
                finish();
            }
        }

    }
}
