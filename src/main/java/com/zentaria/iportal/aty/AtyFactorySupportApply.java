/*
 * Shows one factory support demand and lets the user enroll in it or cancel an enrollment, but
 * only after a second identity check. initData asks the server for the demand with
 * Support-GetDemandInfo and keeps the enroll flag, phone and form code, which decide which views
 * show. Tapping submit opens either the face check or the password screen. When either reports
 * success, onActivityResult calls saveEnroll or cancelEnroll according to the flag. A successful
 * save or cancel changes the views and flips the flag, so the next checked tap does the opposite
 * action, and every request shares one loading dialog through showDialog and hideDialog.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetDemandInfo;
import com.zentaria.iportal.bean.SupportProcess;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.util.List;
import java.util.WeakHashMap;

/**
 * 工厂支援报名
 */
public class AtyFactorySupportApply extends AtyBase {
    /**
     * ButterKnife fills these view fields in onCreate, which is why bind must run after
     * setContentView has inflated the layout.
     */
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_summit)
    Button tvSummit;
    @BindView(R.id.iv_detail)
    ImageView iv_detail;
    @BindView(R.id.lv_progress)
    MyListView lvProgress;
    /**
     * Holds this activity, used for dialogs, toasts, Glide and the adapter.
     */
    private Context context;
    /**
     * Read from the "DemandId" intent extra and sent with all three requests, so a missing extra
     * sends null for every call.
     */
    private String demandId;
    /**
     * The phone number the server returned, kept so that cancelEnroll can refill etPhone after a
     * cancel.
     */
    private String phone = "";
    /**
     * Comes from GetDemandInfo and is sent only by cancelEnroll to say which enrollment to cancel.
     */
    private String formCode = "";
    /**
     * Stays null until initData succeeds, and onActivityResult ignores every verification result
     * while it is null.
     */
    private String flag;//0-未报名，1-已报名
    private ProgressDialog pDialog;
    private ProcessAdapter progressAdapter;
    /**
     * Request code for the password check; the face check uses the literal 178 instead, and
     * onActivityResult tells the two apart by these codes.
     */
    private static final int ENROLL = 10;//验证身份

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_factory_support_apply);
        ButterKnife.bind(this);
        demandId = getIntent().getStringExtra("DemandId");
        context = this;
        app = App.getInstance();
        app.registerActivity(this);
        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A password check that succeeds runs the action the current flag asks for: with flag "0"
        // it calls saveEnroll, with "1" it calls cancelEnroll, and any other value does nothing.
        if (requestCode == ENROLL && resultCode == SalaryPwdLoginActivity.RESULT_SUCCESS_AVS && flag != null) {
            switch (flag) {
                case "0"://报名
                    saveEnroll();
                    break;
                case "1"://取消报名
                    cancelEnroll();
                    break;
            }
        }

        // A face check that succeeds leads to the same dispatch as the password path, so both
        // kinds of verification end in the same two requests.
        if (requestCode == 178 && resultCode == AtyCheckFaceLiving.RESULT_SUCCESS && flag != null) {//人脸验证成功
            switch (flag) {
                case "0"://报名
                    saveEnroll();
                    break;
                case "1"://取消报名
                    cancelEnroll();
                    break;
            }
        }
    }

    /**
     * 加载中View
     */
    private void showDialog() {
        // The null check keeps to one dialog per load, and the dismiss listener clears the field
        // so that the next call builds a new dialog.
        if (pDialog == null) {
            pDialog = new ProgressDialog(context, 3);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pDialog = null;
                }
            });
        }
    }

    /**
     * 取消加载中View
     */
    private void hideDialog() {
        // Only a dialog that is showing gets dismissed; the field is also cleared here so that the
        // state is reset even before the listener runs.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    private void initView() {
        title.setText(getResources().getString(R.string.factory_support_registration));

    }

    /**
     * Loads the demand and sets up the screen for whether the user has enrolled; with no network
     * it shows the error dialog and sends nothing.
     */
    public void initData() {
        if (getNetworkstate()) {
            showDialog();
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("AccountId", App.getUserUid());
            params.put("EmpNo", App.getInstance().getUserToken());
            params.put("DemandId", demandId);
            params.put("Func", "Support-GetDemandInfo");
            RestCall.builder().params(params).success(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    hideDialog();
                    // The response text goes through CommonUtils.parseResultText before fastjson
                    // maps it, and IsOk "1" means success; anything else shows the server's
                    // message.
                    GetDemandInfo result = JSON.parseObject(CommonUtils.parseResultText(response), GetDemandInfo.class);
                    if (result.getIsOk().equals("1")) {
                        flag = result.getEnrollFlag();
                        phone = result.getUserPhone();
                        formCode = result.getFormCode();
                        // The policy image is loaded only when its URL is not empty; otherwise
                        // iv_detail keeps the visibility it has in the layout.
                        if (!TextUtils.isEmpty(result.getPolicyPic())) {
                            iv_detail.setVisibility(View.VISIBLE);
                            Glide.with(context)
                                    .load(result.getPolicyPic()).into(iv_detail);
                        }
                        // Flag "0" shows the phone editor filled in and the register label; any
                        // other value hides the editor, shows the progress steps and offers
                        // cancel.
                        if (result.getEnrollFlag().equals("0")) {
                            etPhone.setVisibility(View.VISIBLE);
                            etPhone.setText(result.getUserPhone());
                            tvSummit.setText(getResources().getString(R.string.i_want_to_register));
                            lvProgress.setVisibility(View.GONE);
                        } else {
                            etPhone.setVisibility(View.GONE);
                            lvProgress.setVisibility(View.VISIBLE);
                            // The adapter is built once with the first process list, and later
                            // loads attach that same instance again.
                            if (progressAdapter == null) {
                                progressAdapter = new ProcessAdapter(context, result.getProcessList());
                            }
                            lvProgress.setAdapter(progressAdapter);
                            tvSummit.setText(getResources().getString(R.string.factory_cancel_support));
                        }

                    } else {
                        ToastUtils2.showShortTextToast(context, result.getMsg());
                    }
                }
            }).error(new ErrorCallback() {
                // Error and failure both just close the dialog and show a network toast, leaving
                // flag and the views as they were.
                @Override
                public void onError(int code, String msg) {
                    hideDialog();
                    ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    hideDialog();
                    ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
                }
            }).build().execute();
        } else {
            new NetworkErrorDialog(context).show();
        }

    }

    /**
     * Sends the text now in etPhone, so any number the user typed is submitted instead of the one
     * from the server.
     */
    private void saveEnroll() {
        if (getNetworkstate()) {
            showDialog();
            RestCall.builder()
                    .param("AccountId", App.getUserUid())
                    .param("EmpNo", App.getInstance().getUserToken())
                    .param("DemandId", demandId)
                    .param("UserPhone", etPhone.getText().toString())
                    .param("Func", "Support-SaveEnroll")
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            hideDialog();
                            CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            // On success the editor is hidden, the button becomes cancel and flag
                            // becomes "1"; the server message is shown as a toast whatever the
                            // outcome.
                            if (result.getIsOk().equals("1")) {
                                etPhone.setVisibility(View.GONE);
                                tvSummit.setText(getResources().getString(R.string.factory_cancel_support));
                                flag = "1";
                            }
                            ToastUtils2.showShortTextToast(context, result.getMsg());
                        }
                    }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    hideDialog();
                    ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    hideDialog();
                    ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
                }
            }).build().execute();
        } else {
            new NetworkErrorDialog(context).show();
        }
    }

    /**
     * Cancels using the formCode and demandId from the last successful initData.
     */
    private void cancelEnroll() {
        if (getNetworkstate()) {
            showDialog();
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("AccountId", App.getUserUid());
            params.put("EmpNo", App.getInstance().getUserToken());
            params.put("FormCode", formCode);
            params.put("DemandId", demandId);
            params.put("Func", "Support-CancelEnroll");
            RestCall.builder().params(params).success(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    hideDialog();
                    CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                    // On success the editor comes back holding the server's phone instead of the
                    // one last typed, the button returns to register and flag becomes "0".
                    if (result.getIsOk().equals("1")) {
                        etPhone.setVisibility(View.VISIBLE);
                        etPhone.setText(phone);
                        tvSummit.setText(getResources().getString(R.string.i_want_to_register));
                        flag = "0";
                        lvProgress.setVisibility(View.GONE);
                    }
                    ToastUtils2.showShortTextToast(context, result.getMsg());
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    hideDialog();
                    ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
                }
            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    hideDialog();
                    ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
                }
            }).build().execute();
        } else {
            new NetworkErrorDialog(context).show();
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_summit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back: // 返回
                onBackPressed();
                finish();
                break;
            case R.id.tv_summit:
                //判断是否需要次级验证
                String appLoginTwo = AppPrefs.getMenuCode(AppContants.MenuKey.FaceRecognition.toString());
                if (appLoginTwo.contains("1")) {
                    Intent intent = new Intent();
                    // This TYPEFACE value is passed on unchanged to the face check activity.
                    intent.putExtra("TYPEFACE", "F-KCZYBM");
                    intent.setClass(context, AtyCheckFaceLiving.class);
                    startActivityForResult(intent, 178);
                    overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
                } else {
                    Intent intent = new Intent(context, SalaryPwdLoginActivity.class);
                    // Tells the password screen which caller opened it.
                    intent.putExtra("FLAG", "AtyFactorySupportApply");
                    startActivityForResult(intent, ENROLL);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws the approval steps as a vertical timeline, where each row has a point, a line joining
     * it to the next row and a level name.
     */
    private class ProcessAdapter extends BaseAdapter {
        private List<SupportProcess> processes;
        private Context context;

        public ProcessAdapter(Context context, List<SupportProcess> processes) {
            this.context = context;
            this.processes = processes;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, although getItem and getView still index the list
            // directly.
            return processes == null ? 0 : processes.size();
        }

        @Override
        public Object getItem(int position) {
            return processes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            // Reuses the recycled row when there is one and inflates support_process_item only
            // when there is not.
            if (contentView == null) {
                contentView = LayoutInflater.from(context).inflate(R.layout.support_process_item, null);
            }
            ImageView ivPoint = (ImageView) ViewFinder.findViewCached(contentView, R.id.iv_process_point);
            View vLine = ViewFinder.findViewCached(contentView, R.id.v_process_view);
            TextView tvDepart = (TextView) ViewFinder.findViewCached(contentView, R.id.tv_process_depart);
            SupportProcess item = processes.get(position);
            // IsPass "0" styles the row grey and "1" orange; any other value sets nothing, so a
            // reused row keeps its old text and colours.
            switch (item.getIsPass()) {
                case "0"://0-灰色版块
                    ivPoint.setBackground(context.getResources().getDrawable(R.drawable.support_progress_notok));
                    vLine.setBackgroundColor(context.getResources().getColor(R.color.gray_btn_bg_color));
                    tvDepart.setText(item.getLevelName());
                    tvDepart.setTextColor(context.getResources().getColor(R.color.gray_btn_bg_color));
                    break;
                case "1"://1-黄色版块
                    ivPoint.setBackground(context.getResources().getDrawable(R.drawable.support_progress_ok));
                    vLine.setBackgroundColor(context.getResources().getColor(R.color.support_orange));
                    tvDepart.setText(item.getLevelName());
                    tvDepart.setTextColor(context.getResources().getColor(R.color.support_orange));
                    break;
            }
            // Hides the joining line on the last step, for example position 2 of 3, and sets it
            // visible again for other positions because rows are reused.
            if (position == processes.size() - 1) {
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }
            return contentView;
        }
    }
}
