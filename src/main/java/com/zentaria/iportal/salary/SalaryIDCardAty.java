/*
 * Screen where the user enters an ID card number and confirms. onCreate installs the layout, binds
 * views, stores the context, then sets both title texts. Pressing btn_agree sends the number with
 * a fixed Func value to the server through RestCall. A positive answer opens
 * SalaryIDCardDeclareAty with the returned EmpSalaryCardInfo and mode 1. Otherwise the server's
 * message, or a network-error text, is shown as a toast. The loading indicator opened before the
 * request is hidden in every callback.
 */
package com.zentaria.iportal.salary;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.EmpSalaryCardInfo;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.WeakHashMap;

public class SalaryIDCardAty extends AtyBase {

    /**
     * Set in initData and used by the request callbacks and toasts; onAgree needs it to be
     * non-null.
     */
    private Context context;
    /**
     * The dialog managed by showDialog and hideDialog; null whenever no dialog is shown.
     */
    private ProgressDialog pDialog;

    /**
     * These fields are filled by SalaryIDCardAty_ViewBinding during ButterKnife.bind and cleared
     * by its unbind.
     */
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    /**
     * This id comes from the com.zentaria.dallas_mo R class, not from the app's own R.
     */
    @BindView(com.zentaria.dallas_mo.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.edt_card_no)
    EditText edt_card_no;
    @BindView(R.id.btn_agree)
    Button btn_agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.salary_idcard_aty);
        // Must follow setContentView, because binding looks up views in the installed layout, and
        // must precede initView, which dereferences tv_title and title.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /*
        ******** 初始化 所有参数 ********
     */
    private void initData() {
        context = SalaryIDCardAty.this;


    }

    /*
        ******** 初始化 view ********
     */
    private void initView() {

        // Both title views receive the same salary_card_declaration string.
        tv_title.setText(getResources().getString(R.string.salary_card_declaration));
        title.setText(getResources().getString(R.string.salary_card_declaration));

    }

    @Override
    @OnClick({R.id.btn_back,R.id.btn_agree})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_back:
                // onBackPressed is followed by an explicit finish, so the screen closes even if
                // the back handling does not finish it.
                onBackPressed();
                this.finish();
                break;
            case R.id.btn_agree:
                onAgree();
                break;
            default:
                break;
        }
    }

    // 我同意按钮
    private void onAgree() {
        // When getNetworkstate returns false, nothing is sent and no message is shown.
        if (getNetworkstate()) {
            // 异步操作
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            // The card number is sent as typed, without trimming or validation.
            params.put("EmpIdCard", edt_card_no.getText().toString());
            params.put("Func", "BankDeclare-CheckEIC");

            // Every outcome below (success, failure or error) calls hideLoading, so the indicator
            // does not stay open after the request ends.
            LoadingDialogUtils.showLoading(context);
            RestCall.builder()
                    .params(params)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {// 请求成功
                            LoadingDialogUtils.hideLoading();
                            // The response is first reduced by CommonUtils.parseResultText, then
                            // parsed into EmpSalaryCardInfo.
                            EmpSalaryCardInfo salaryCardBean = JSON.parseObject(CommonUtils.parseResultText(response), EmpSalaryCardInfo.class);
                            // Only an IsOk of exactly "1" proceeds; any other value falls through
                            // to showing the server's message.
                            if (salaryCardBean.getIsOk().equals("1")) {
                                Intent intent=new Intent(context, SalaryIDCardDeclareAty.class);
                                // The number is read from the field again when the response
                                // arrives, so edits made during the request end up in the bean.
                                salaryCardBean.setEmpIdCard(edt_card_no.getText().toString());//身份证号赋值
                                Bundle bundle = new Bundle();
                                // SalaryIDCardDeclareAty receives the bean under the key
                                // "EmpSalaryCardInfo" and an int extra "mode" of 1.
                                bundle.putSerializable("EmpSalaryCardInfo", salaryCardBean);
                                intent.putExtras(bundle);
                                intent.putExtra("mode", 1);
                                startActivity(intent);
                            } else {
                                ToastUtils2.showShortTextToast(context, salaryCardBean.getMsg());
                            }

                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            LoadingDialogUtils.hideLoading();
                            // A transport failure shows the same network_connection_abnormal text
                            // as a server error code below.
                            ToastUtils2.showShortTextToast(context,getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            LoadingDialogUtils.hideLoading();
                            ToastUtils2.showShortTextToast(context,getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build().start();

        }
    }

    /**
     * 加载框
     */
    private void showDialog() {
        // Creates and shows a dialog only when none exists, so repeated calls do not stack
        // dialogs.
        if (pDialog == null) {
            pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
            pDialog
                    .setOnDismissListener(
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Resetting the field on dismiss lets the next showDialog
                                    // create a fresh dialog.
                                    pDialog = null;
                                }
                            }
                    );
        }
    }

    /*
        ******** 关闭加载框 ********
     */
    private void hideDialog() {
        if (pDialog != null) {
            // A dialog that exists but is not showing is left in pDialog; only a showing one is
            // dismissed and cleared.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
                pDialog = null;
            }
        }
    }


}
