/*
 * Shows the ARPA signing page: a WebView loads the page for the current user, while InitTask
 * fetches the control type and project lists into a DialogNDASign. When the checkbox is ticked and
 * next is pressed, the code opens AtySignSelect with flag "2" under request code 166. A RESULT_OK
 * for that code leaves this screen through onBackPressed. When the sign dialog confirms,
 * confirmInfo builds the save URL and ConfirmTask submits it, then shows a result dialog whose
 * positive answer finishes the activity. onCreate runs initView before initData because initData
 * uses the WebView, context and sign dialog that initView creates.
 */
package com.zentaria.iportal.safe.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.safe.bean.NdaDialogResult;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DialogNDASign;
import com.zentaria.iportal.view.NdaResultDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.WebWriteView;
import com.zentaria.iportalandroid.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 描述:ARPA的签核
 */
public class AtyARPASign extends AtyBase {

    /**
     * Set to this activity in initView, and used as the Context for dialogs, toasts and the
     * network check.
     */
    private Context context;
    private WebView mWebView;
    private UrlConstants urlUtil = new UrlConstants();
    /**
     * Created in initView; InitTask fills its type and project lists, and ConfirmTask dismisses it
     * after a successful save.
     */
    private DialogNDASign signDialog = null;
    /**
     * Kept so onDestroy can cancel a list request that is still running.
     */
    private InitTask initTask = null;
    private ConfirmTask confirmTask = null;
    private String idCard;
    private Button btn_next;
    private CheckBox checkbox;
    private TextView title;
    private Button btn_back;
    private List<SimpleKeyValue> controlTypes;//类型列表
    /**
     * Null until InitTask succeeds; until then confirmInfo skips its project matching.
     */
    private List<SimpleKeyValue> projectNames;//项目列表
    /**
     * Rebuilt on each confirmInfo call as a comma-terminated list of the values of the selected
     * projects.
     */
    private String backResult = "";

    /**
     * Takes the page URL from keyUrl when it is set, otherwise from the "url" intent extra, and
     * appends the user's token and account as query parameters. For a base URL U, token "A B" and
     * account "C", the loaded address is U?strEmp_NO=A+B&strEmp_Name=C, because URLEncoder turns a
     * space into "+". The lists are requested only when the network is available; otherwise a
     * NetworkErrorDialog is shown and controlTypes and projectNames stay null.
     */
    private void initData() {
        //加载相应url的网页
        String url = null;
        if (keyUrl == null) {
            url = getIntent().getStringExtra("url");
        } else {
            url = keyUrl.getWebUrl();
        }
        String empNo = App.getInstance().getUserToken();
        String empName = App.getInstance().getUserAccount();
        StringBuilder sb = new StringBuilder(url).append("?");
        sb.append("strEmp_NO=").append(URLEncoder.encode(empNo)).append("&");
        sb.append("strEmp_Name=").append(URLEncoder.encode(empName));
        mWebView.loadUrl(sb.toString());
        //获取类型和项目列表
        String url2 = null;
        // The type list URL is filled with the URL-encoded device id and the fixed value "2".
        url2 = String.format(urlUtil.ndaTypeListUrl, URLEncoder.encode(CommonUtils
                        .getEncodedDeviceId(context)),
                "2");
        if (NetworkUtils.isNetworkAvailable(context)) {
            initTask = new InitTask();
            initTask.execute(url2);
        } else {
            NetworkErrorDialog dialog = new NetworkErrorDialog(context);
            dialog.show();
        }
    }

    /**
     * Binds the views, configures the WebView and builds the sign dialog; context is assigned
     * first because the dialog is constructed with it.
     */
    private void initView() {
        context = this;
        mWebView = (WebView) findViewById(R.id.webView);
        checkbox = (CheckBox) findViewById(com.yc.video.R.id.checkbox);
        btn_next = (Button) findViewById(R.id.btn_next);
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        title.setText(mContext.getResources().getString(R.string.arpa_signing));
        WebSettings settings = mWebView.getSettings();
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(false);// 不支持多窗口
        settings.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);
        settings.setRenderPriority(RenderPriority.HIGH);
        // Drops any JavaScript objects registered under these three names, so scripts in the
        // loaded page cannot reach them while JavaScript is enabled.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        signDialog = new DialogNDASign(context);
        // Confirm clicks in the sign dialog reach confirmInfo through btnListener.
        signDialog.setBtnListener(btnListener);
        signDialog.setTitleText(mContext.getResources().getString(R.string.arpa_signing));
        btn_next.setOnClickListener(this);
    }

    /**
     * onOpenWeb does nothing here; onConfirm passes the signature and the selected type text to
     * confirmInfo.
     */
    DialogNDASign.SignListener btnListener = new DialogNDASign.SignListener() {

        @Override
        public void onOpenWeb(WebWriteView webWriteView) {
        }

        @Override
        public void onConfirm(String sign, String words) {
            confirmInfo(sign, words);//签核的各种信息和图片的接口
        }
    };

    /**
     * 提交签核结果
     *
     * @param sign
     * @param selectedTypes
     */
    protected void confirmInfo(String sign, String selectedTypes) {
        // Cleared first so that projects from an earlier submission are not carried over.
        backResult = "";
        if (projectNames != null && projectNames.size() > 0) {
            for (int i = 0; i < projectNames.size(); i++) {
                // A project counts as selected when its key appears anywhere inside selectedTypes;
                // with selectedTypes "P1,P2" and keys P1 and P3 holding values X and Y, backResult
                // ends as "X,".
                if (selectedTypes.contains(projectNames.get(i).getKey())) {
                    backResult = backResult + projectNames.get(i).getValue() + ",";
                }
            }
        }

        // This check runs after the project matching, so backResult is rebuilt even when nothing
        // is submitted.
        if (TextUtils.isEmpty(sign) || TextUtils.isEmpty(selectedTypes)) {
            Toast.makeText(context, mContext.getResources().getString(R.string.please_select_a_category), Toast.LENGTH_SHORT).show();
            return;
        }
        String url = null;
        try {
            // Token, account, uid and the fixed values are AES-encrypted, then URL-encoded.
            // idCard is only URL-encoded; sign and selectedTypes go in as given. The argument
            // order must match the placeholders in saveNdaSignUrl.
            url = String.format(urlUtil.saveNdaSignUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                    URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
                    URLEncoder.encode(idCard),
                    URLEncoder.encode(AesUtils.encrypt(app.getUserAccount())),
                    sign,
                    selectedTypes,
                    URLEncoder.encode(AesUtils.encrypt("")),
                    URLEncoder.encode(AesUtils.encrypt(App.getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt("2"))
            );
        } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException
                | UnsupportedEncodingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException
                | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        // Each confirm starts a new ConfirmTask and replaces the reference that onDestroy would
        // cancel.
        confirmTask = new ConfirmTask();
        confirmTask.execute(url);
    }

    /**
     * 确认签核接口的异步任务，返回结果为CommonResult
     */
    protected class ConfirmTask extends AsyncTask<String, Integer, CommonResult> {
        /**
         * Created in onPreExecute on the UI thread before the request runs, and dismissed at the
         * start of onPostExecute.
         */
        ProgressDialog progressDialog = null;

        @Override
        protected CommonResult doInBackground(String... params) {
            CommonResult result = null;
            ResponseParser parser = new ResponseParser();
            // Blocking call on the worker thread; ResponseParser gets the URL and the result name
            // SaveNDASignResult.
            result = parser.parseSignCountResult(params[0], "SaveNDASignResult");
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // 隐藏进度条
            progressDialog.dismiss();
            if (result != null) {
                // IsOk "1" means the save succeeded: the server message goes into an
                // NdaResultDialog and the sign dialog closes, and only a true answer from that
                // dialog finishes this activity. "0" shows the message as a toast, and any other
                // value shows nothing.
                if ("1".equals(result.getIsOk())) {
                    NdaResultDialog dialog = new NdaResultDialog(AtyARPASign.this, result.getMsg());
                    dialog.setOnSignTDKListener(new NdaResultDialog.NdaResultListener() {

                        @Override
                        public void onResult(boolean isTrue) {
                            if (isTrue) {
                                finish();
                            }
                        }
                    });
                    dialog.showDialog();
                    signDialog.dismiss();
                } else if ("0".equals(result.getIsOk())) {
                    ToastUtils2.showShortTextToast(context, result.getMsg());
                }
            } else {
                // A null result is reported as a network problem.
                ToastUtils2.showShortTextToast(context, getResources()
                        .getString(R.string.network_connection_abnormal));
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            String title = mContext.getResources().getString(R.string.submitting_please_wait);
            progressDialog.setMessage(title);
            progressDialog.show();
        }
    }

    /**
     * 获取类型列表和项目列表接口的异步任务，返回结果为NdaDialogResult
     */
    class InitTask extends AsyncTask<String, Integer, NdaDialogResult> {

        @Override
        protected NdaDialogResult doInBackground(String... params) {
            NdaDialogResult result = null;
            ResponseParser parser = new ResponseParser();
            // One call returns both lists, or null when nothing could be parsed.
            result = parser.parseControlAndProject(params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(NdaDialogResult result) {
            if (result != null) {
                // Only IsOk "1" stores the lists and hands them to the sign dialog; any other
                // value shows the server message instead.
                if ("1".equals(result.getIsOk())) {
                    controlTypes = result.getControlTypes();
                    projectNames = result.getProjectNames();
                    signDialog.setTypeList(controlTypes);
                    signDialog.setProjectList(projectNames);
                } else {
                    ToastUtils2.showShortTextToast(context, result.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(context, getResources()
                        .getString(R.string.network_connection_abnormal));
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 166 is the request code used when onClick starts AtySignSelect.
        if (requestCode == 166 && resultCode == RESULT_OK) {
            onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_next) {
            // The agreement checkbox must be ticked before the selection screen opens; otherwise a
            // reminder toast is shown.
            if (checkbox.isChecked()) {
                startActivityForResult(new Intent(context, AtySignSelect.class).putExtra("flag", "2"), 166);
            } else {
                ToastUtils2.showShortTextToast(context, mContext.getResources().getString(R.string.please_agree_to_the));
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_nda_sign);
        initView();
        initData();
        // FLAG_SECURE makes the system treat the window content as secure, which blocks
        // screenshots and showing it on non-secure displays.
        AtyARPASign.this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onDestroy() {
        // Only tasks in the RUNNING state are cancelled, with interruption allowed; pending or
        // finished tasks are left alone.
        if (initTask != null && initTask.getStatus().equals(Status.RUNNING)) {
            initTask.cancel(true);
            initTask = null;
        }
        if (confirmTask != null && confirmTask.getStatus().equals(Status.RUNNING)) {
            confirmTask.cancel(true);
            confirmTask = null;
        }
        super.onDestroy();
    }
}
