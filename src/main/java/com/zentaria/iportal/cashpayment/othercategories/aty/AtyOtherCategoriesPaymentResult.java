/*
 * Shows the outcome of a payment for the order whose id arrives in the "socialsecurityno" extra.
 * When the "needtopay" extra is "yes", onCreate first saves the order through addOrderInfoAKD, and
 * a successful save launches a mini program that takes the payment. In every case getOrderInfoAKD
 * runs once at once, and a Timer then repeats it every 3 seconds; bindData writes each answer into
 * ten key/value rows. Once an order is paid but its page image is not yet stored, the page is
 * captured and sent by uploadOrderImg, and a successful upload stops the timer. The flags
 * mCanfinish, isUploadedSuccessfully and isUploading are shared by the network callbacks and the
 * back and finish handlers, and they decide whether leaving is allowed and which result code goes
 * back to the caller.
 */
package com.zentaria.iportal.cashpayment.othercategories.aty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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
import com.zentaria.iportal.utils.miniprogram.MiniProgramLauncher;
import com.zentaria.iportalandroid.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener so that btn_back and btn_finish share one onClick handler.
 */
public class AtyOtherCategoriesPaymentResult extends AtyBase implements View.OnClickListener {
    private Button btn_back;
    private TextView title;
    private LinearLayout ll_content;
    /**
     * Order id sent as OrderId in all three requests and returned to the caller as the "orderId"
     * extra; it is null if the extra is absent.
     */
    private String socialsecurityno;
    private String MenuId;
    private String OrderInfo;
    private String TotalPrice;
    private String ExtraParam;
    /**
     * Only the value "yes" triggers the save request, and it also keeps ll_content hidden until
     * the screen resumes a second time.
     */
    private String needToPay;
    private ImageView iv_status;
    private TextView tv_key_01;
    private TextView tv_key_02;
    private TextView tv_key_03;
    private TextView tv_key_04;
    private TextView tv_key_05;
    private TextView tv_key_06;
    private TextView tv_key_07;
    private TextView tv_key_08;
    private TextView tv_key_09;
    private TextView tv_key_10;
    private TextView tv_value_01;
    private TextView tv_value_02;
    private TextView tv_value_03;
    private TextView tv_value_04;
    private TextView tv_value_05;
    private TextView tv_value_06;
    private TextView tv_value_07;
    private TextView tv_value_08;
    private TextView tv_value_09;
    private TextView tv_value_10;
    private LinearLayout ll_hide;
    /**
     * Last title text worked out by bindData; onResume applies it when it reveals the content, and
     * it is empty until the first bind.
     */
    private String payText = "";
    /**
     * The first onResume follows onCreate, so a count of 2 means the user came back, for example
     * create → resume (1) → mini program → resume (2).
     */
    private int onResumeCount = 0;
    private RelativeLayout include1;
    /**
     * Set to true only by a successful upload; it selects result code 222 instead of 111 when
     * leaving.
     */
    private boolean isUploadedSuccessfully = false;
    /**
     * Set to false while an order is paid but its image is not yet uploaded, and leaving is
     * refused during that time.
     */
    private boolean mCanfinish = true;
    /**
     * Keeps at most one upload in flight across the repeated polls.
     */
    private boolean isUploading = false;
    private String empNo;
    private String name;
    /**
     * A single Timer used by initData; once it is cancelled it cannot schedule tasks again, so
     * polling cannot restart on this screen.
     */
    private Timer timer = new Timer();
    /**
     * Runs on the Timer's own thread, not the UI thread, so each poll request starts from that
     * thread.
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
        setContentView(R.layout.aty_other_categories_payment_result);
        // getStringExtra returns null for any extra the caller did not put.
        socialsecurityno = getIntent().getStringExtra("socialsecurityno");
        MenuId = getIntent().getStringExtra("MenuId");
        OrderInfo = getIntent().getStringExtra("OrderInfo");
        TotalPrice = getIntent().getStringExtra("TotalPrice");
        ExtraParam = getIntent().getStringExtra("ExtraParam");
        empNo = getIntent().getStringExtra("empNo");
        name = getIntent().getStringExtra("name");

        needToPay = getIntent().getStringExtra("needtopay");
        if ("yes".equals(needToPay)) {
            // Runs before initView; its callbacks only show toasts and launch the mini program, so
            // they do not depend on the views.
            addOrderInfoAKD(socialsecurityno, MenuId, OrderInfo, TotalPrice, ExtraParam);
        }
        initView();
        initData();
        // Together with the 0 ms delay in initData, this sends two order queries almost at once on
        // start.
        getOrderInfoAKD(socialsecurityno);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops further polls once the screen is gone; a request already sent can still answer
            // later.
            timer.cancel();
        } catch (Exception e) {

        }
    }

    private void initView() {
        ll_hide = (LinearLayout) findViewById(R.id.ll_hide);
        include1 = (RelativeLayout) findViewById(R.id.include1);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_key_01 = (TextView) findViewById(R.id.tv_key_01);
        tv_key_02 = (TextView) findViewById(R.id.tv_key_02);
        tv_key_03 = (TextView) findViewById(R.id.tv_key_03);
        tv_key_04 = (TextView) findViewById(R.id.tv_key_04);
        tv_key_05 = (TextView) findViewById(R.id.tv_key_05);
        tv_key_06 = (TextView) findViewById(R.id.tv_key_06);
        tv_key_07 = (TextView) findViewById(R.id.tv_key_07);
        tv_key_08 = (TextView) findViewById(R.id.tv_key_08);
        tv_key_09 = (TextView) findViewById(R.id.tv_key_09);
        tv_key_10 = (TextView) findViewById(R.id.tv_key_10);
        tv_value_01 = (TextView) findViewById(R.id.tv_value_01);
        tv_value_02 = (TextView) findViewById(R.id.tv_value_02);
        tv_value_03 = (TextView) findViewById(R.id.tv_value_03);
        tv_value_04 = (TextView) findViewById(R.id.tv_value_04);
        tv_value_05 = (TextView) findViewById(R.id.tv_value_05);
        tv_value_06 = (TextView) findViewById(R.id.tv_value_06);
        tv_value_07 = (TextView) findViewById(R.id.tv_value_07);
        tv_value_08 = (TextView) findViewById(R.id.tv_value_08);
        tv_value_09 = (TextView) findViewById(R.id.tv_value_09);
        tv_value_10 = (TextView) findViewById(R.id.tv_value_10);
        // Hidden until a poll reveals it (when needToPay is not "yes") or until the second
        // onResume does so; bindData changes the title only while it is visible.
        ll_content.setVisibility(View.INVISIBLE);

        btn_back.setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    private void initData() {
        title.setText("支付中");

        // Delay 0 and period 3000 ms: the first poll runs at once, then one runs every 3 s until
        // the timer is cancelled on upload success, on "already uploaded", or in onDestroy.
        timer.schedule(task, 0, 3000);
    }


    @Override
    public void onBackPressed() {
        // While mCanfinish is false, the user stays on the screen and sees a toast. Otherwise the
        // result is 222 with the orderId extra after a successful upload, or 111 without data, and
        // the screen finishes.
        if (mCanfinish) {
            if (isUploadedSuccessfully) {
                Intent intent = new Intent();
                intent.putExtra("orderId", socialsecurityno);
                setResult(222, intent);
                finish();
            } else {
                setResult(111);
            }
            finish();
        } else {
            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.labor_wait_result));
        }


    }

    @Override
    public void onClick(View v) {
        // Both buttons run the same logic. Each sets the result and then calls onBackPressed,
        // which finds the same flags, sets the same result again and finishes.
        switch (v.getId()) {
            case R.id.btn_back: {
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
            }
            break;
            case R.id.btn_finish: {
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
            }
            break;
        }
    }

    /**
     * The row order depends on the outcome. On success the rows are order number, amount, pay
     * time, employee number, name and order info; on failure they are pay code, a failed status,
     * amount, order info, employee number and name. Rows 7–9 come from the PayInfo JSON and row 10
     * is the department.
     */
    private void bindData(GetOrderInfoAKDBean bean, boolean paySuccess) {
        // While the content is still hidden, only payText is stored, and onResume copies it into
        // the title later.
        if (ll_content.getVisibility() == View.VISIBLE) {
            title.setText(paySuccess ? getResources().getString(R.string.labor_payments_success) : getResources().getString(R.string.labor_payments_fail));
        }
        payText = paySuccess ? getResources().getString(R.string.labor_payments_success) : getResources().getString(R.string.labor_payments_fail);
        iv_status.setBackgroundResource(paySuccess ? R.drawable.ic_complete_check_mark : R.drawable.ic_payment_failed_exclamation_mark);
        tv_key_01.setText(getResources().getString(paySuccess ? R.string.categories_order_num : R.string.labor_pay_code));
        // Removes the full-width colon from the shared status label so that it reads as a plain
        // key.
        tv_key_02.setText(paySuccess ? getResources().getString(R.string.labor_pay_how) : getResources().getString(com.example.iddfacelibrary.R.string.current_status).replace("：", ""));
        tv_key_03.setText(paySuccess ? getResources().getString(R.string.labor_pay_time) : getResources().getString(R.string.labor_pay_how));
        tv_key_04.setText(paySuccess ? getResources().getString(R.string.job_id) : getResources().getString(R.string.labor_pay_type));
        tv_key_05.setText(paySuccess ? getResources().getString(R.string.name1) : getResources().getString(R.string.job_id));
        tv_key_06.setText(paySuccess ? getResources().getString(R.string.labor_pay_type) : getResources().getString(R.string.name1));
        tv_key_07.setText(getResources().getString(R.string.labor_wechat_payment_flow));
        tv_key_08.setText(getResources().getString(R.string.labor_bank_transaction_code));
        tv_key_09.setText(getResources().getString(R.string.labor_bank_code).replace("：", ""));

        tv_key_10.setText(mContext.getResources().getString(R.string.department1));

        tv_value_01.setText(socialsecurityno);
        // The amount is shown as TotalPrice followed by the unit string from resources.
        tv_value_02.setText(paySuccess ? bean.getTotalPrice() + mContext.getResources().getString(R.string.element) : getResources().getString(R.string.payment_failed));
        tv_value_03.setText(paySuccess ? bean.getPayTime() : bean.getTotalPrice() + mContext.getResources().getString(R.string.element));
        tv_value_04.setText(paySuccess ? empNo : bean.getOrderInfo());
        tv_value_05.setText(paySuccess ? name : empNo);
        tv_value_06.setText(paySuccess ? bean.getOrderInfo() : name);
        try {
            // PayInfo is a JSON string nested in the response. A parse error, or a null result
            // that makes the getter call throw, blanks rows 7–9 instead of ending the bind.
            PayInfoBean json = JSON.parseObject(bean.getPayInfo(), PayInfoBean.class);
            tv_value_07.setText("" + json.getCenterSeqId());
            tv_value_08.setText("" + json.getBankTradeNo());
            tv_value_09.setText("" + json.getBankOrderNo());

        } catch (Exception e) {
            tv_value_07.setText("");
            tv_value_08.setText("");
            tv_value_09.setText("");
        }
        tv_value_10.setText(bean.getDeptName());
        // The first value is shown in red only on failure.
        tv_value_01.setTextColor(paySuccess ? Color.parseColor("#333333") : Color.parseColor("#FF0000"));
        tv_value_02.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        tv_value_03.setTextColor(Color.parseColor("#333333"));
        tv_value_04.setTextColor(Color.parseColor("#333333"));
        tv_value_05.setTextColor(Color.parseColor("#333333"));
        tv_value_06.setTextColor(Color.parseColor("#333333"));
        tv_value_07.setTextColor(Color.parseColor("#333333"));
        tv_value_08.setTextColor(Color.parseColor("#333333"));
        tv_value_09.setTextColor(paySuccess ? getResources().getColor(com.zentaria.dallas_mo.R.color.theme) : Color.parseColor("#333333"));
        tv_value_10.setTextColor(Color.parseColor("#333333"));

        // The extra block is shown only for a successful payment.
        ll_hide.setVisibility(paySuccess ? View.VISIBLE : View.GONE);

    }

    /**
     * 获取订单详情
     */
    private void getOrderInfoAKD(String OrderId) {

        // Called from onCreate and from the timer thread, and each call posts one
        // Other-GetOrderInfoAKD request.
        RestCall.builder()
                .addParam("OrderId", OrderId)
                .addParam("OrderType", "other")
                .addParam("Func", "Other-GetOrderInfoAKD")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {

                            String result = CommonUtils.parseResultText(responseBody);
                            GetOrderInfoAKDBean bean = JSON.parseObject(result, GetOrderInfoAKDBean.class);
                            if (bean != null) {
                                // In the "yes" flow, the content stays hidden here, and onResume
                                // shows it once the user returns from paying.
                                if (!"yes".equals(needToPay)) {
                                    ll_content.setVisibility(View.VISIBLE);
                                }
                                // IsOK "1" means the query worked. The value "2" is ignored
                                // silently, so polling just goes on, and any other value toasts
                                // Msg.
                                if ("1".equals(bean.getIsOK())) {
                                    if ("1".equals(bean.getOrderStatus())) {
                                        // False until an upload succeeds, which blocks back and
                                        // finish while the image is pending.
                                        mCanfinish = isUploadedSuccessfully;
                                        Log.d("ceshi", "付款成功");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                bindData(bean, true);
                                            }
                                        });
                                        if (!"1".equals(bean.getIsUpload())) {
                                            //截图未上传
                                            Log.d("ceshi", "截图未上传");
                                            // Posting to include1 defers the capture until after
                                            // layout, so getMeasuredHeight returns the laid-out
                                            // height that is passed as the capture offset.
                                            include1.post(new Runnable() {
                                                               @Override
                                                               public void run() {
                                                                   int height = include1.getMeasuredHeight();  //include1控件的高度 
                                                                   TabBackgroundCapture.captureActivityWithOffset(AtyOtherCategoriesPaymentResult.this, height);
                                                                   Bitmap bmp = TabBackgroundCapture.getCapturedBitmap();
                                                                   // Uploads only when the result is visible and no
                                                                   // upload is running; if not, a later poll captures
                                                                   // and tries again.
                                                                   if (ll_content.getVisibility() == View.VISIBLE && !isUploading) {
                                                                       isUploading = true;
                                                                       uploadOrderImg(bmp);
                                                                   }

                                                               }
                                                           }
                                            );

                                        } else {
                                            //截图已经上传
                                            mCanfinish = true;
                                            // The server already has the image, so leaving is
                                            // allowed and polling stops for good.
                                            timer.cancel();
                                        }
                                    } else {
                                        Log.d("ceshi", "" + bean.getMsg());
                                        // A non-paid status binds the failure layout and toasts on
                                        // every poll, because the timer keeps running.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                bindData(bean, false);
                                            }
                                        });
                                        //支付失败
                                        ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                                    }
                                } else if (!"2".equals(bean.getIsOK())) {
                                    Log.d("ceshi", "" + bean.getMsg());
                                    //支付异常
                                    ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int status, String errorMsg) {
                        try {
                            // The try block keeps a failing toast or resource lookup from escaping
                            // the callback.
                            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception e) {

                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        try {
                            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception e) {

                        }
                    }
                })
                .build()
                .post();

    }

    /**
     * 单据保存 后台接口调用
     *
     * @param OrderId    :单号
     * @param MenuId     :菜单ID
     * @param OrderInfo  :订单信息
     * @param TotalPrice :总金额
     * @param ExtraParam :附加参数
     */
    private void addOrderInfoAKD(String OrderId, final String MenuId, String OrderInfo, String TotalPrice, String ExtraParam) {
        // EmpNo comes from the app's user token. On IsOK "1" the mini program is launched with
        // MenuId and OrderId, and returning from it later triggers the second onResume.
        RestCall.builder()
                .addParam("EmpNo", App.getInstance().getUserToken())      // ->工号
                .addParam("OrderId", OrderId)       // ->单号
                .addParam("MenuId", MenuId)         // ->菜单id
                .addParam("TotalPrice", TotalPrice) // ->总金额
                .addParam("OrderInfo", OrderInfo)   // ->订单信息
                .addParam("ExtraParam", ExtraParam) // ->附加信息
                .addParam("Func", "Pay-AddOrderInfoAKD")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        String result = CommonUtils.parseResultText(responseBody);
                        AddOrderInfoAKDBean bean = JSON.parseObject(result, AddOrderInfoAKDBean.class);
                        if (bean != null) {
                            if ("1".equals(bean.getIsOK())) {
                                //启动小程序
                                MiniProgramLauncher.fetchAndLaunchApplet(MenuId, mContext, OrderId);
                            } else {
                                // An empty message gives no toast.
                                if (!"".equals(bean.getMsg())) {
                                    ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                                }
                            }
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int status, String errorMsg) {
                        ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();

    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeCount++;
        // In the "yes" flow, the second and any later resume shows the content and applies
        // payText; if no poll has bound data yet, payText is still empty.
        if (onResumeCount >= 2) {
            if ("yes" .equals(needToPay)) {
                ll_content.setVisibility(View.VISIBLE);
                title.setText(payText);
            }
        }
        Log.d("trewr", "onResume------" + onResumeCount);
    }

    /**
     * 截取本页面的图片并上传到后台
     */
    private void uploadOrderImg(Bitmap bitmap) {
        // Sends the captured bitmap with EmpNo and the order id. On IsOK "1" it stores the id
        // through AppPrefs, allows leaving and stops polling.
        RestCall.builder()
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("OrderId", socialsecurityno)
                .addParam("Func", "Other-UploadOrderImg")
                .setBitmap(bitmap)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {

                            String result = CommonUtils.parseResultText(responseBody);
                            UploadOrderImgBean bean = JSON.parseObject(result, UploadOrderImgBean.class);
                            if (bean != null) {
                                if ("1".equals(bean.getIsOK())) {
                                    Log.d("ceshi", "图片上传成功");

                                    AppPrefs.setOtherCategoriesId(mContext, socialsecurityno);
                                    isUploadedSuccessfully = true;
                                    mCanfinish = true;
                                    timer.cancel();

                                } else {
                                    Log.d("ceshi", "" + bean.getMsg());
                                    //图片上传失败
                                    ToastUtils2.showShortTextToast(mContext, bean.getMsg());
                                }
                            }

                        } catch (Exception e) {

                        }
                        // Stays true after a success, which blocks further uploads. Any other
                        // outcome resets it to false so that the next poll can try again.
                        isUploading = isUploadedSuccessfully;
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int status, String errorMsg) {
                        // A network error or failure also frees the guard, which lets a later poll
                        // retry the upload.
                        isUploading = false;
                        try {
                            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception e) {

                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        isUploading = false;
                        try {
                            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception e) {

                        }
                    }
                })
                .build()
                .post();


    }
}
