/*
 * Shows and edits the signed-in employee's basic HR record. onCreate registers the screen with the
 * app, binds the views, then calls initData, which fetches the record through RestCall;
 * setDataToView copies the first list entry into the form. A background PhotoLoader downloads the
 * avatar and passes the cached file path to the handler, which draws it on the UI thread. The
 * marital-status row opens a selection screen, and its result comes back through onActivityResult
 * into mMarryStateId. The submit button sends all fields through subMitData, and both requests
 * share the single pDialog progress dialog.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyHRMSelect;
import com.zentaria.iportal.bean.HrmEmpEditBasicInfo;
import com.zentaria.iportal.bean.HrmEmpGetBasicInfo;
import com.zentaria.iportal.bean.HrmSelectItemBean;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.util.WeakHashMap;

/**
 * Back, submit and marital-status clicks all go through the onClick override, so each of those
 * views registers this activity as its listener in initView.
 */
public class AtyPersonalInfo extends AtyBase {

    private Button btn_go; //提交按钮

    private EditText et_family_empNo; //家属工号

    private EditText et_family_empName; //家属姓名

    private EditText et_work_depart; //部门名称

    private EditText et_emp_ext_no; //府内分机

    private EditText et_emp_group_email; //集团邮箱

    private EditText et_emp_mobile_telno; //手机号码

    private EditText et_urgent_man; //紧急联系人

    private EditText et_urgent_tel; //紧急联系人电话

    private TextView tv_name; //姓名

    private TextView title; //标题

    private String empNo; //工号

    private String userType; //用户类型

    private String empName; //姓名

    private TextView tv_emp_no; //工号

    private ImageView iv_head; //头像

    private TextView tv_marry_state; //婚姻状况

    private LinearLayout ll_marry_state; //婚姻状况的布局

    /**
     * Starts as an empty string and is replaced by the loaded record or by the selection screen's
     * result; subMitData sends whatever it holds as MarryStateId.
     */
    private String mMarryStateId = ""; //婚姻状况ID

    /**
     * Passed as the request code to startActivityForResult when the marital-status row is tapped.
     */
    public static final int HRM_SELECT = 0x01; //自定义的RequestCode 用来区分返回
    /**
     * Compared against the result code, not the request code, in onActivityResult, so the
     * selection screen must finish with this value for the choice to be applied.
     */
    public static final int HRM_SELECT_MARRIAGE = 0x0b; //婚姻状况选择的返回码

    /**
     * Null means no dialog is showing; showDialog only builds one when this is null, so the fetch
     * and submit requests never stack two dialogs.
     */
    private ProgressDialog pDialog; //加载进度框

    /**
     * Holds the last parsed fetch response; setDataToView reads only the first entry of its list.
     */
    private HrmEmpGetBasicInfo hrmEmpGetBasicInfo; //基本信息

    private HrmEmpEditBasicInfo hrmEmpEditBasicInfo; //提交结果

    /**
     * Nulls the field after dismissing so the next showDialog builds a fresh dialog; the dismiss
     * listener also clears it when the dialog closes another way.
     */
    private void hideDialog() {
        // dismiss progreesdialog
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    private void initView() {
        btn_go = (Button) findViewById(R.id.btn_go);
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(mContext.getResources().getString(R.string.personal_basic_information));
        tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
        tv_emp_no = (TextView) findViewById(R.id.tv_emp_no);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_marry_state = (TextView) findViewById(R.id.tv_marry_state);
        et_family_empName = (EditText) findViewById(R.id.et_family_empName);
        et_family_empNo = (EditText) findViewById(R.id.et_family_empNo);
        et_work_depart = (EditText) findViewById(R.id.et_work_depart);
        et_emp_ext_no = (EditText) findViewById(R.id.et_emp_ext_no);
        et_emp_group_email = (EditText) findViewById(R.id.et_emp_group_email);
        et_emp_mobile_telno = (EditText) findViewById(R.id.et_emp_mobile_telno);
        et_urgent_man = (EditText) findViewById(R.id.et_urgent_man);
        et_urgent_tel = (EditText) findViewById(R.id.et_urgent_tel);
        ll_marry_state = (LinearLayout) findViewById(R.id.ll_marry_state);
        ll_marry_state.setOnClickListener(this);
        // The employee number comes from the user token and the display name from the user
        // account; a null value is shown as empty text rather than passed to setText.
        userType = AppPrefs.getUserType(this);
        empNo = App.getInstance().getUserToken();
        empName = App.getInstance().getUserAccount();
        tv_name.setText(empName == null ? "" : empName);
        tv_emp_no.setText(empNo == null ? "" : empNo);

        // The avatar download runs only when the network is available; otherwise no message
        // reaches the handler and iv_head is not set by this class.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new Thread(new PhotoLoader()).start();
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        btn_go.setOnClickListener(this);
    }

    /**
     * Precondition: hrmEmpGetBasicInfo and its list must be non-null and non-empty, which initData
     * checks before calling. Each null field from the server is shown as an empty string, and the
     * marital-status id is stored so an unchanged form submits the same id back.
     */
    private void setDataToView() {
        mMarryStateId = hrmEmpGetBasicInfo.getList().get(0).getMarryStateId() != null ? hrmEmpGetBasicInfo.getList().get(0).getMarryStateId() : "";
        tv_marry_state.setText(hrmEmpGetBasicInfo.getList().get(0).getMarryState() != null ? hrmEmpGetBasicInfo.getList().get(0).getMarryState() : "");
        et_family_empName.setText(hrmEmpGetBasicInfo.getList().get(0).getFamilyEmpName() != null ? hrmEmpGetBasicInfo.getList().get(0).getFamilyEmpName() : "");
        et_family_empNo.setText(hrmEmpGetBasicInfo.getList().get(0).getFamilyEmpNo() != null ? hrmEmpGetBasicInfo.getList().get(0).getFamilyEmpNo() : "");
        et_work_depart.setText(hrmEmpGetBasicInfo.getList().get(0).getWorkDepart() != null ? hrmEmpGetBasicInfo.getList().get(0).getWorkDepart() : "");
        et_emp_ext_no.setText(hrmEmpGetBasicInfo.getList().get(0).getEmpExtNo() != null ? hrmEmpGetBasicInfo.getList().get(0).getEmpExtNo() : "");
        et_emp_group_email.setText(hrmEmpGetBasicInfo.getList().get(0).getEmpGroupEmail() != null ? hrmEmpGetBasicInfo.getList().get(0).getEmpGroupEmail() : "");
        et_emp_mobile_telno.setText(hrmEmpGetBasicInfo.getList().get(0).getEmpMobileTelno() != null ? hrmEmpGetBasicInfo.getList().get(0).getEmpMobileTelno() : "");
        et_urgent_man.setText(hrmEmpGetBasicInfo.getList().get(0).getUrgentMan() != null ? hrmEmpGetBasicInfo.getList().get(0).getUrgentMan() : "");
        et_urgent_tel.setText(hrmEmpGetBasicInfo.getList().get(0).getUrgentTel() != null ? hrmEmpGetBasicInfo.getList().get(0).getUrgentTel() : "");

        // IsEditMarry "0" locks the marital-status row and "1" unlocks it; any other value leaves
        // it clickable, because setOnClickListener in initView already made it clickable.
        if (TextUtils.equals(hrmEmpGetBasicInfo.getList().get(0).getIsEditMarry(),"0")){
            ll_marry_state.setClickable(false);
        }else if (TextUtils.equals(hrmEmpGetBasicInfo.getList().get(0).getIsEditMarry(),"1")){
            ll_marry_state.setClickable(true);
        }
    }

    /**
     * Builds the dialog only if none exists, then shows it.
     */
    private void showDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();

            // Clears the field whenever the dialog closes, including a cancel by the user, so a
            // dismissed dialog is never reused.
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pDialog = null;
                }
            });
        }
    }

    /**
     * Sends every editable field, trimmed, with Func "HrmEmp-EditBasicInfo". The user token goes
     * in as both EmpNo and User. PoliticalAspectId and MarryPhotoPath are always sent empty, and
     * the marital state is sent as its id, not its display text.
     */
    private void subMitData() {
        showDialog();
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("PoliticalAspectId", "");
        params.put("MarryStateId", mMarryStateId);
        params.put("MarryEmpNo", et_family_empNo.getText().toString().trim());
        params.put("MarryEmpName", et_family_empName.getText().toString().trim());
        params.put("MarryPhotoPath","");
        params.put("WorkDepart", et_work_depart.getText().toString().trim());
        params.put("EmpExtNo", et_emp_ext_no.getText().toString().trim());
        params.put("EmpGroupEmail", et_emp_group_email.getText().toString().trim());
        params.put("EmpMobileTelno", et_emp_mobile_telno.getText().toString().trim());
        params.put("UrgentMan", et_urgent_man.getText().toString().trim());
        params.put("UrgentTel", et_urgent_tel.getText().toString().trim());
        params.put("User", App.getInstance().getUserToken());
        params.put("Func", "HrmEmp-EditBasicInfo");
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        // A response that parses to null is reported as a connection problem. IsOK
                        // "1" counts as success; any other value shows the server's Msg, and
                        // adding an empty string keeps the toast from receiving a null reference.
                        hrmEmpEditBasicInfo = JSON.parseObject(CommonUtils.parseResultText(response), HrmEmpEditBasicInfo.class);
                        if (hrmEmpEditBasicInfo != null) {
                            if ("1".equals(hrmEmpEditBasicInfo.getIsOK())) {
                                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.submitted_successfully));
                                // Unregisters before finishing, matching the registerActivity call
                                // in onCreate.
                                app.unregisterActivity(AtyPersonalInfo.this);
                                finish();
                            } else {
                                ToastUtils2.showShortTextToast(mContext, hrmEmpEditBasicInfo.getMsg() + "");
                            }
                        } else {
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    // Failure and error callbacks behave the same: close the dialog and show the
                    // generic connection message. The error code and text are not shown.
                    @Override
                    public void onFailure() {
                        hideDialog();
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        hideDialog();
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }

    /**
     * Created in a field initializer on the main thread, so handleMessage runs on the UI thread
     * where iv_head may be changed. PhotoLoader posts to it from its worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            // The default avatar is decoded and rounded with a corner radius of 20 on every
            // message, even when a downloaded image replaces it.
            Bitmap defBitmap = BitmapUtils2.toRoundCorner(BitmapFactory.decodeResource(
                    getResources(), R.drawable.a000063_1), 20);
            switch (msg.what) {
                // obj carries the cached file path. The file is checked again here, and a null
                // path or a missing file falls back to the default avatar.
                case 2: // 头像已下载
                    if (msg.obj != null) {
                        if (new File((String) msg.obj).exists()) {
                            Bitmap curBitmap = BitmapFactory.decodeFile((String) msg.obj);
                            iv_head.setImageBitmap(BitmapUtils2.toRoundCorner(curBitmap, 20));
                        } else {
                            iv_head.setImageBitmap(defBitmap);
                        }
                    } else {
                        iv_head.setImageBitmap(defBitmap);
                    }
                    break;
                // Sent by PhotoLoader when no usable file was produced.
                case 3: // 使用默认头像
                    iv_head.setImageBitmap(defBitmap);
                    break;
            }
        }
    };

    /**
     * Runs on its own thread because downloadAndCacheImage does network and file work. A path that
     * is empty, null or points to a missing file leads to message 3; otherwise message 2 carries
     * the path.
     */
    private class PhotoLoader implements Runnable {
        @Override
        public void run() {
            ResponseParser parser = new ResponseParser();
            String path = parser.downloadAndCacheImage(empNo);
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = path;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(3);
            }
        }
    }

    /**
     * Requests the record for the current user token with Func "HrmEmp-GetBasicInfo". On IsOK "1"
     * with a non-empty list, the form is filled. On IsOK "1" with an empty list, the form stays
     * blank and no toast appears. Any other IsOK shows the server's Msg.
     */
    public void initData() {
        showDialog();
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Func", "HrmEmp-GetBasicInfo");
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        hideDialog();
                        hrmEmpGetBasicInfo = JSON.parseObject(CommonUtils.parseResultText(response), HrmEmpGetBasicInfo.class);
                        if (hrmEmpGetBasicInfo != null) {
                            if ("1".equals(hrmEmpGetBasicInfo.getIsOK())) {
                                //成功
                                if (hrmEmpGetBasicInfo.getList() != null && !(hrmEmpGetBasicInfo.getList().size() == 0)) {
                                    setDataToView();
                                }
                            } else {
                                ToastUtils2.showShortTextToast(mContext, hrmEmpGetBasicInfo.getMsg() + "");
                            }
                        } else {
                            //alertMsg
                            ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideDialog();
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        hideDialog();
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }

    /**
     * Applies a choice only when both the request code and the result code match. The ResultValue
     * extra supplies the display text for the view and the id that subMitData later sends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HRM_SELECT && resultCode == HRM_SELECT_MARRIAGE) {
            //婚姻状况
            HrmSelectItemBean value = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");
            tv_marry_state.setText(value.getText());
            mMarryStateId = value.getValue();
        }
    }

    /**
     * The parent class handles the back navigation first; the activity is then unregistered. The
     * title-bar back button also routes here through onClick.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    /**
     * Dispatches clicks by view id to the three listeners set in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_marry_state:
                    // Sends the current marital-status id as Value, plus a title for the selection
                    // screen, so the screen can show the current choice; the result returns to
                    // onActivityResult under HRM_SELECT.
                    Intent intent_marry = new Intent(this, AtyHRMSelect.class);
                    intent_marry.putExtra("TYPEID", "10");
                    intent_marry.putExtra("Value", mMarryStateId);
                    intent_marry.putExtra("TITLE", mContext.getResources().getString(R.string.marital_status));
                    startActivityForResult(intent_marry, HRM_SELECT);
                break;
            case R.id.btn_go:
                subMitData();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    /**
     * setContentView must come before initView because findViewById needs the layout. initView
     * must come before initData because the fetch callback writes into the views bound there. app
     * is assigned before registerActivity so the registration uses the shared instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_personal_info);
        app = App.getInstance();
        app.registerActivity(this);
        // init views
        initView();
        initData();
    }
}
