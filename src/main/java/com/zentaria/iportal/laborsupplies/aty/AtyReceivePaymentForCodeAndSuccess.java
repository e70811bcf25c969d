/*
 * Shows a QR code that carries the order details, polls the server every three seconds until the
 * order is paid, then switches the same screen to a payment-success view. onCreate takes orderId,
 * menuId, Eventkeystone and Dallar from intent extras, or from a VALUE string in the same comma
 * format that createCode encrypts. initView binds the views, and initData shows the waiting state
 * and starts the timer. Each tick calls getOrderInfoAKD; on a paid status it fills the success
 * view and, if the server reports no screenshot yet, captures the screen and hands it to
 * uploadOrderImg. The flags mCanfinish and mIsFinish are set by those callbacks and read by the
 * back and close handlers, which refuse to leave or return 999 with orderId or 888.
 */
package com.zentaria.iportal.laborsupplies.aty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.laborsupplies.bean.GetOrderInfoAKDBean;
import com.zentaria.iportal.laborsupplies.bean.PayInfoBean;
import com.zentaria.iportal.laborsupplies.bean.UploadOrderImgBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.TabBackgroundCapture;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.zxing.tools.QrCodeGenerator;
import com.zentaria.iportalandroid.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 支付码收钱 和 支付成功后界面的处理
 */
public class AtyReceivePaymentForCodeAndSuccess extends AtyBase implements View.OnClickListener {

    //金额
    private TextView tv_pay_num;
    /**
     * Success block, hidden by initData and made visible by getOrderInfoAKD once the order reports
     * paid.
     */
    private LinearLayout ll_pay_success;
    private ImageView iv_icon_pay_status;

    //支付成功截图显示的内容
    private LinearLayout ll_success_bottom;
    private RelativeLayout include1;
    private TextView title;
    private Button btn_back;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_pay_order;
    private TextView tv_pay_time;
    private ImageView iv_receiving_code;
    private TextView tv_pay_status;
    private TextView tv_bank_order_code;
    private TextView tv_wechat_payment_flow;
    private TextView tv_bank_transaction_code;

    private Button btn_finish;

    private String value = "";//onCreate接收的数据,解析

    private String orderId;
    private String menuId;
    private String Eventkeystone;
    private String Dallar;

    /**
     * Read by onBackPressed and onClick. It is cleared when a paid status arrives, and set again
     * when the server confirms the screenshot or already has one.
     */
    private boolean mCanfinish = true;//等待接口返回不可关闭界面、1,付款成功，可关闭返回，0,付款等待

    /**
     * Set at the same points that restore mCanfinish. It selects result 999 with orderId instead
     * of 888, and it stops onRestart from restarting the polling.
     */
    private boolean mIsFinish = false;//第一次关闭返回时，回传

    private RequestOptions options = new RequestOptions().circleCrop();

    /**
     * Filled in initData. createCode writes the QR image to this path and decodes it back from
     * here to show it.
     */
    private static String codefilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_receive_payment_for_code_and_success);
        // The intent extras are the starting values; a non-empty VALUE extra can override them
        // below.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        menuId = intent.getStringExtra("menuId");
        Eventkeystone = intent.getStringExtra("Eventkeystone");
        Dallar = intent.getStringExtra("Dallar");


        value = getIntent().getStringExtra("VALUE");
        if (value != null && !"".equals(value)) {
            Log.d("ceshi434", "value:" + value);
            //58,orderId=...,menuId=...,Eventkeystone=...,Dallar=...,ExtraParam=...
            String[] s = value.split(",");
            // Only a value with exactly six comma-separated parts is used; parts 1 to 4 each give
            // the text after their "=". For
            // "58,orderId=A1,menuId=M2,Eventkeystone=E3,Dallar=10.00,ExtraParam=T", orderId
            // becomes A1 and Dallar becomes 10.00, and parts 0 and 5 are ignored. Any other count
            // keeps the extras.
            if (s.length == 6) {
                orderId = s[1].split("=")[1];
                menuId = s[2].split("=")[1];
                Eventkeystone = s[3].split("=")[1];
                Dallar = s[4].split("=")[1];
            }
        }
        Log.d("ceshi434", "orderId:" + orderId + ",menuId:" + menuId + ",Eventkeystone:" + Eventkeystone + ",Dallar:" + Dallar);
        // Views must be bound first, because initData writes into them straight away.
        initView();//初始化控件
        initData();//获取二维码进行展示等操作

    }

    @Override
    public void onBackPressed() {
        // Leaving is refused with a toast while a paid order still waits for its screenshot
        // upload.
        if (mCanfinish) {
            if (mIsFinish) {
                Intent data = new Intent();
                data.putExtra("orderId", orderId);
                setResult(999, data);
                finish();
            } else {
                setResult(888);
                finish();
            }
        } else {
            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.labor_wait_result));
        }
    }

    /**
     * A cancelled java.util.Timer cannot be rescheduled, so onRestart creates a new timer and task
     * to resume polling if the screen comes back after being stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            timer.cancel();//取消计时器
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After the upload is confirmed the timer stays cancelled, so a returning screen does not
        // poll again.
        if (!mIsFinish) {
            timer = new Timer();
            task = new TimerTask() {
                public void run() {
                    Log.d("ceshi", "刷新");
                    getOrderInfoAKD();
                }
            };
            // The first poll runs at once (delay 0), then every 3000 ms on the Timer's background
            // thread.
            timer.schedule(task, 0, 3000);
        }
    }

    private void initData() {
        // The amount is shown exactly as received, with no formatting.
        tv_pay_num.setText(Dallar);
        iv_receiving_code.setVisibility(View.VISIBLE);
        ll_pay_success.setVisibility(View.GONE);
        ll_success_bottom.setVisibility(View.GONE);
        iv_icon_pay_status.setBackgroundResource(R.drawable.ic_receipt_code_shieid);
        tv_pay_status.setText(getResources().getString(R.string.labor_scan_qr_code));
        //创建二维码
        codefilePath = AppContants.PathConstants.getNanupayCodePath();
        createCode();
        //计时器处理
        timer.schedule(task, 0, 3000);
    }

    //加载二维码内容
    private void createCode() {
        Bitmap icon_test = BitmapFactory.decodeResource(this.getResources(), com.zentaria.iportalandroid.R.drawable.icon_test);
        String codeUrl;
        try {
            // The payload uses the six-part format parsed in onCreate, with the user token as its
            // last part. It is encrypted with AesUtils, prefixed with "iportal:" and drawn at
            // 800x800. If encryption or generation throws, a toast appears and the image stays
            // empty; if generate returns false, nothing is shown.
            codeUrl = AesUtils.encrypt(String.format("58,orderId=%s,menuId=%s,Eventkeystone=%s,Dallar=%s,ExtraParam=%s",
                    orderId, menuId, Eventkeystone, Dallar, app.getUserToken()));
            boolean isSuccess = QrCodeGenerator.generate("iportal:" + codeUrl, 800, 800, icon_test, codefilePath);
            if (isSuccess) {
                // This is called from onCreate on the main thread, where runOnUiThread runs the
                // Runnable immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_receiving_code.setImageBitmap(BitmapFactory.decodeFile(codefilePath));
                    }
                });
            }
        } catch (Exception e) {
            ToastUtils2.showShortTextToast(this, getResources().getString(R.string.labor_qr_code_error));
            e.printStackTrace();
        }
    }

    private void initView() {
        tv_bank_order_code = findViewById(R.id.tv_bank_order_code);
        tv_wechat_payment_flow = findViewById(R.id.tv_wechat_payment_flow);
        tv_bank_transaction_code = findViewById(R.id.tv_bank_transaction_code);
        btn_finish = findViewById(R.id.btn_finish);
        // Some ids come from other modules' R classes; they must still exist in this layout, or
        // findViewById returns null.
        title = findViewById(butterknife.R.id.title);
        include1 = findViewById(R.id.include1);
        btn_back = findViewById(R.id.btn_back);
        tv_pay_num = findViewById(R.id.tv_pay_num);
        ll_success_bottom = findViewById(R.id.ll_success_bottom);
        tv_pay_time = findViewById(R.id.tv_pay_time);
        tv_pay_order = findViewById(R.id.tv_pay_order);
        tv_name = findViewById(com.zentaria.dallas_core.R.id.tv_name);
        iv_head = findViewById(R.id.iv_head);
        iv_icon_pay_status = findViewById(R.id.iv_icon_pay_status);
        iv_receiving_code = findViewById(R.id.iv_receiving_code);
        tv_pay_status = findViewById(R.id.tv_pay_status);
        ll_pay_success = findViewById(R.id.ll_pay_success);
        title.setText(getResources().getString(R.string.labor_qr_code));
        btn_back.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons set the result and then call onBackPressed, which checks the same flags
        // again and finishes.
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_finish: {
                if (mCanfinish) {
                    if (mIsFinish) {
                        Intent intent = new Intent();
                        intent.putExtra("orderId", orderId);
                        setResult(999, intent);
                        onBackPressed();
                        finish();
                    } else {
                        setResult(888);
                        onBackPressed();
                        finish();
                    }
                } else {
                    ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.labor_wait_result));
                }
                break;
            }
        }
    }

    /**
     * Polls the order status. IsOK "1" with a paid status switches the UI. IsOK "1" with any other
     * status shows Msg on each tick. IsOK "2" is passed over silently, and any other IsOK shows
     * Msg. Parse errors are swallowed, so the next tick simply tries again.
     */
    private void getOrderInfoAKD() {
        RestCall.builder()
                .param("OrderId", orderId)
                .param("OrderType", "penalty")
                .param("Func", "Penalty-GetOrderInfoAKD")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            String res = CommonUtils.parseResultText(result);
                            final GetOrderInfoAKDBean getOrderInfoAKDBean = JSON.parseObject(res, GetOrderInfoAKDBean.class);
                            if (getOrderInfoAKDBean != null) {
                                if ("1".equals(getOrderInfoAKDBean.getIsOK())) {
                                    //OrderStatus订单状态，1.支付成功
                                    if ("1".equals(getOrderInfoAKDBean.getOrderStatus())) {
                                        Log.d("ceshi", "付款成功");
                                        // The view changes are posted to the main thread, because
                                        // this callback also runs from timer-driven polls.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // This blocks back and close until the upload branch
                                                // below sets the flag back to true.
                                                mCanfinish = false;//等待接口返回不可关闭界面
                                                //隐藏支付二维完界面
                                                title.setText(getResources().getString(R.string.labor_success_for_money));
                                                ll_pay_success.setVisibility(View.VISIBLE);
                                                ll_success_bottom.setVisibility(View.VISIBLE);
                                                iv_receiving_code.setVisibility(View.GONE);
                                                iv_icon_pay_status.setBackgroundResource(R.drawable.ic_receipt_code_shieid_success);
                                                tv_pay_status.setText(getResources().getString(R.string.labor_success_for_money_tips));//支付成功
                                                //^__^ ---直接显示成功支付的内容了 取消二维码设置---
                                                iv_head.setVisibility(View.GONE);// 无头像
                                                tv_name.setVisibility(View.GONE);// 无名称
                                                // String concatenation turns a null PayTime into the
                                                // text "null" rather than failing.
                                                tv_pay_time.setText("" + getOrderInfoAKDBean.getPayTime());
                                                tv_pay_order.setText("" + orderId);

                                                //解析PayInfo内容
                                                try {
                                                    String PayInfo = getOrderInfoAKDBean.getPayInfo();
                                                    PayInfoBean payInfoBean = JSON.parseObject(PayInfo, PayInfoBean.class);
                                                    tv_bank_transaction_code.setText("" + payInfoBean.getBankTradeNo());
                                                    tv_wechat_payment_flow.setText("" + payInfoBean.getCenterSeqId());
                                                    tv_bank_order_code.setText("" + payInfoBean.getBankOrderNo());
                                                } catch (Exception ex) {
                                                    tv_bank_transaction_code.setText("");
                                                    tv_wechat_payment_flow.setText("");
                                                    tv_bank_order_code.setText("");
                                                }
                                            }
                                        });

                                        //截屏
                                        if (!"1".equals(getOrderInfoAKDBean.getIsUpload())) {
                                            Log.d("ceshi", "截图未上传");
                                            // Posting to include1 queues the capture after the UI
                                            // switch already posted above, so the success layout
                                            // is what gets captured. The header's measured height
                                            // is passed as the offset.
                                            include1.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int measuredHeight = include1.getMeasuredHeight();
                                                    TabBackgroundCapture.captureActivityWithOffset(AtyReceivePaymentForCodeAndSuccess.this,
                                                            measuredHeight);
                                                    // The captured image is read back through a static
                                                    // getter, so capture and read have to run back to
                                                    // back.
                                                    Bitmap capturedBitmap = TabBackgroundCapture.getCapturedBitmap();
                                                    uploadOrderImg(capturedBitmap);
                                                }
                                            });
                                        } else {
                                            //第一次关闭界面，执行回传
                                            mCanfinish = true;//付款成功，可关闭返回
                                            mIsFinish = true;//回传标识
                                            //取消计时器
                                            timer.cancel();
                                        }

                                    } else {
                                        //其他
                                        Log.d("ceshi", "" + getOrderInfoAKDBean.getMsg());
                                        ToastUtils2.showShortTextToast(mContext, getOrderInfoAKDBean.getMsg());
                                    }
                                } else if (!"2".equals(getOrderInfoAKDBean.getIsOK())) {
                                    Log.d("ceshi", "" + getOrderInfoAKDBean.getMsg());
                                    ToastUtils2.showShortTextToast(mContext, getOrderInfoAKDBean.getMsg());
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        try {
                            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception ex) {

                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        try {
                            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception ex) {

                        }
                    }
                })
                .build().execute();

    }

    //上传截图到后台
    private void uploadOrderImg(final Bitmap capturedBitmap) {
        RestCall.builder()
                .param("EmpNo", App.getInstance().getUserToken())
                .param("OrderId", orderId)
                .param("Func", "Penalty-UploadOrderImg")
                .bitmap(capturedBitmap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            String res = CommonUtils.parseResultText(result);
                            final UploadOrderImgBean uploadOrderImgBean = JSON.parseObject(res, UploadOrderImgBean.class);
                            if (uploadOrderImgBean != null) {
                                if ("1".equals(uploadOrderImgBean.getIsOK())) {
                                    Log.d("ceshi", "图片上传成功");
                                    //第一次关闭界面，执行回传
                                    mCanfinish = true;//付款成功，可关闭返回
                                    mIsFinish = true;//回传标识
                                    //取消计时器
                                    timer.cancel();
                                } else {
                                    Log.d("ceshi", "" + uploadOrderImgBean.getMsg());
                                    ToastUtils2.showShortTextToast(mContext, uploadOrderImgBean.getMsg());
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        try {
                            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception ex) {

                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        try {
                            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception ex) {

                        }
                    }
                })
                .build().execute();

    }

    /**
     * These initializers run before onCreate, so initData schedules this pair. onRestart replaces
     * both after onStop has cancelled the timer.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        public void run() {
            Log.d("ceshi", "刷新");
            //获取状态，等待成功
            getOrderInfoAKD();
        }
    };
}
