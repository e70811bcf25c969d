/*
 * Screen where a staff member enters a roll-call code and reports it to the server. onCreate
 * inflates the layout, binds the views through ButterKnife and opens the soft keyboard on the code
 * entry. The confirm button then runs reportRoll, which sends the account, the token and the code
 * through RestCall while a progress dialog is shown. showDialog and hideDialog share the pDialog
 * field so that at most one dialog exists, and every request callback hides that dialog before
 * showing a toast. A success reply whose IsOk is "1" closes the screen.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.PasswordView;
import com.zentaria.iportalandroid.R;

import java.util.WeakHashMap;

public class AtyFactorySupportRollCallStaff extends AtyBase {
    private Context context;
    /**
     * Null whenever no progress dialog is showing. Both hideDialog and the dismiss listener reset
     * it.
     */
    private ProgressDialog pDialog;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tv_name_suspend)
    TextView tv_name_suspend;
    @BindView(com.zentaria.dallas_mo.R.id.img_suspend)
    ImageView img_suspend;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.pwv_pwd)
    PasswordView pwv_pwd;
    @BindView(R.id.delegate)
    EditText delegate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binding searches the
        // window's decor view for these ids.
        setContentView(R.layout.roll_call_staff_view);
        context = AtyFactorySupportRollCallStaff.this;
        ButterKnife.bind(this);
        app = App.getInstance();
        app.registerActivity(this);
        title.setText(getResources().getString(R.string.factory_report_roll_call));
        // Opens the keyboard straight onto the code entry, so the user can type without tapping it
        // first.
        KeyboardUtils2.showSoftInput(context, pwv_pwd);
    }


    @Override
    @OnClick({R.id.btn_back, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Hides the keyboard opened in onCreate before the screen goes away.
                KeyboardUtils2.hideSoftInput(context, pwv_pwd);
                this.onBackPressed();
                this.finish();
                break;
            case R.id.btn_confirm:
                reportRoll();
                break;
        }
    }

    private void reportRoll() {
        // The four entries make up the request: the account id, the user token sent as EmpNo, the
        // code typed into pwv_pwd, and the fixed function name "Support-ReportRoll".
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("AccountId", App.getUserUid());
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("RollCode", pwv_pwd.getPassword());
        params.put("Func", "Support-ReportRoll");
        //判断当前网络是否可用
        if (getNetworkstate()) {
            // This point is reached only when getNetworkstate reports a network. Otherwise the
            // method returns with no request, no dialog and no message.
            showDialog();
            RestCall.builder()
                    .params(params)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            hideDialog();
                            // The raw response first goes through CommonUtils.parseResultText, and
                            // fastjson then parses the result into CommonResult. Its message is
                            // toasted whatever the outcome.
                            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            ToastUtils2.showShortTextToast(context, result.getMsg());
                            // Only an IsOk of exactly "1" closes the screen. Any other value
                            // leaves it open, so the code can be entered again.
                            if (result.getIsOk().equals("1")) {
                                AtyFactorySupportRollCallStaff.this.finish();
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            hideDialog();
                            ToastUtils2.showShortTextToast(
                                    context,
                                    AtyFactorySupportRollCallStaff.this.getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            hideDialog();
                            ToastUtils2.showShortTextToast(
                                    context,
                                    AtyFactorySupportRollCallStaff.this.getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .build()
                    .execute();
        }
    }

    private void showDialog() {
        // Because of the null guard, a second confirm tap while a request is running keeps the
        // open dialog instead of stacking another.
        if (pDialog == null) {
            pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
            // Clears pDialog when the dialog is dismissed by other means, such as the user
            // cancelling it, so the next showDialog builds a fresh one.
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pDialog = null;
                }
            });
        }
    }

    private void hideDialog() {
        // Does nothing if no dialog was shown or it is already closed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden again on destroy, which covers exits other than the back button.
        KeyboardUtils2.hideSoftInput(context, pwv_pwd);
    }

}
