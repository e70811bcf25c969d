/*
 * Shows a course enrollment page in a WebView, loaded from the URL extra, with a button to confirm
 * enrollment. On start it calls the "Train-getCourseType" function and uses the reply only to
 * report failures: IsOk "5" opens a logout dialog and other non-"1" codes show the server message.
 * The confirm button opens a MicroClassDialog when the IsSeries extra is "1". Otherwise it sends a
 * "Train-setCourseApply" request with the ID extra as SchId. Each reply is read with
 * CommonUtils.parseResultText and fastjson, and network errors or failures show the network-error
 * toast.
 */
package com.zentaria.iportal.microclass.aty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.microclass.bean.EnrollPopupBean;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MicroClassDialog;
import com.zentaria.iportalandroid.R;

/**
 * 课程报名详情
 */
public class AtyMicroClassEnrollDetail extends AtyBase implements View.OnClickListener {

    private Button btn_back, btn_ok;
    private TextView title;
    private WebSettings setting;
    /**
     * Page address from the "URL" extra, loaded at the end of initView.
     */
    private String url;
    /**
     * Course id from the "ID" extra. It is sent as SchId or passed to the series dialog.
     */
    private String id;
    private ImageView img_close;
    private WebView webview;
    /**
     * Only the value "1" selects the series dialog path in onClick.
     */
    private String isSeries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_micro_class_enroll_detail);
        app.registerActivity(this);
        // The extras are read before initView because initView loads url right away.
        url = getIntent().getStringExtra("URL");
        id = getIntent().getStringExtra("ID");
        isSeries = getIntent().getStringExtra("IsSeries");
        initView();
        initData();
    }

    /**
     * Checks the course type for the current user token. A successful reply with IsOk "1" changes
     * nothing on screen.
     */
    private void initData() {
        RestCall.builder()
                .addParam("Func", "Train-getCourseType")
                .addParam("EmpNo", app.getUserToken())
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseText) {
                        EnrollPopupBean enrollPopupBean = JSON.parseObject(CommonUtils.parseResultText(responseText), EnrollPopupBean.class);
                        // TextUtils.equals is null-safe, so a reply with no IsOk also counts as a
                        // failure and goes on to the next checks.
                        if (!TextUtils.equals(enrollPopupBean.getIsOk(), "1")) {
                            if (TextUtils.equals(enrollPopupBean.getIsOk(), "5")) {
                                // Code "5" shows a logout dialog whose confirm closes every
                                // activity through App and whose cancel does nothing.
                                LogoutDialog logoutDialog = new LogoutDialog(AtyMicroClassEnrollDetail.this, enrollPopupBean.getMsg());
                                logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        App.getInstance().finishAllActivities();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                logoutDialog.show();
                            } else {
                                ToastUtils2.showTextToast(AtyMicroClassEnrollDetail.this, enrollPopupBean.getMsg(), Toast.LENGTH_LONG);
                            }
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorNo, String strMsg) {
                        // Error and failure callbacks both show the same network-error toast for a
                        // long duration.
                        ToastUtils2.showResToast(AtyMicroClassEnrollDetail.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);

                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(AtyMicroClassEnrollDetail.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);

                    }
                })
                .build()
                .execute();
    }

    /**
     * Only delegates to the default behaviour, so this page shows no progress.
     */
    public class EnrollChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        webview = (WebView) findViewById(R.id.webview);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        img_close = (ImageView) findViewById(R.id.img_close);

        title.setText(getIntent().getStringExtra("Name"));
        // This second call replaces the Name extra just set, so the title always shows the
        // course_details string.
        title.setText(getResources().getString(R.string.course_details));

        btn_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        img_close.setOnClickListener(this);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webview.setWebViewClient(new WebViewClient());
        setting = webview.getSettings();
        webview.setWebChromeClient(new EnrollChromeClient());
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);//不显示webview缩放按钮
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        setting.setSupportZoom(true);
        // Wide viewport together with overview mode lays the page out at its own width and then
        // scales it down to fit the screen.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSupportMultipleWindows(false);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);//高优先级
        // With no cache, every load fetches the page from the network again.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);// 关闭webview中缓存
        // Removes these named JavaScript interfaces, if present, before any page script runs with
        // JavaScript enabled.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.loadUrl(url);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(AtyMicroClassEnrollDetail.this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                // A null or any other IsSeries value takes the direct submitData path.
                if (TextUtils.equals(isSeries, "1")) {
                    // The dialog gets the user token, the stored uid and the course id. Its result
                    // listener does nothing with the result.
                    MicroClassDialog MicroClassDialog = new MicroClassDialog(this, app.getUserToken(), AppPrefs.getUid(this), id);
                    MicroClassDialog.setOnSignTDKListener(new MicroClassDialog.OnDialogResultListener() {
                        @Override
                        public void onResult(boolean showDialog) {

                        }
                    });
                    MicroClassDialog.showDialog();
                } else {
                    submitData(id);
                }
                break;
            case R.id.img_close:
                // Closes the registered activities matched by the microclass package name.
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;
        }
    }


    /**
     * Sends the enrollment with AppId fixed at "1" and PhaseNo and PackageNo left empty. schId is
     * the course id from the intent.
     */
    private void submitData(String schId) {
        RestCall.builder()
                .addParam("Func", "Train-setCourseApply")
                .addParam("EmpNo", app.getUserToken())
                .addParam("AccountId", AppPrefs.getUid(this))
                .addParam("AppId", "1")
                .addParam("SchId", schId)
                .addParam("PhaseNo", "")
                .addParam("PackageNo", "")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String responseText) {
                        MicroDialogBean microDialogBean = JSON.parseObject(CommonUtils.parseResultText(responseText), MicroDialogBean.class);
                        // On success the server message itself is the toast text, so the wording
                        // comes from the server.
                        if (TextUtils.equals(microDialogBean.getIsOk(), "1")) {
                            ToastUtils2.showTextToast(AtyMicroClassEnrollDetail.this, microDialogBean.getMsg(), Toast.LENGTH_LONG);
                        } else {
                            // Code "5" means the session must end. Its dialog confirm closes every
                            // activity, just as in initData.
                            if (TextUtils.equals(microDialogBean.getIsOk(), "5")) {
                                LogoutDialog logoutDialog = new LogoutDialog(AtyMicroClassEnrollDetail.this, microDialogBean.getMsg());
                                logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        App.getInstance().finishAllActivities();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                logoutDialog.show();
                            } else {
                                ToastUtils2.showTextToast(AtyMicroClassEnrollDetail.this, microDialogBean.getMsg(), Toast.LENGTH_LONG);
                            }
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorNo, String strMsg) {
                        // Any network error or failure shows only the generic toast, and nothing
                        // is retried.
                        ToastUtils2.showResToast(AtyMicroClassEnrollDetail.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);

                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(AtyMicroClassEnrollDetail.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);

                    }
                })
                .build()
                .execute();
    }
}
