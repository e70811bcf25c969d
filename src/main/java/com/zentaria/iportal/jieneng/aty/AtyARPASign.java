/*
 * Shows the agreement page for signing, collects the signature through DialogNDASign and submits
 * it. onCreate first runs initView, which sets up the WebView and the sign dialog, then initData.
 * initData loads the page from keyUrl or the intent's url with the user's number and name, and
 * posts a Func request whose result only feeds a toast. When the network is up, it also starts
 * InitDataTask to fill the dialog's control type and project lists. Agree opens the dialog, and
 * its confirm callback goes to confirmInfo, which builds the confirm query with the ID card passed
 * in from AtyARPADialog and runs SaveSignTask. A successful save shows NdaResultDialog, which
 * closes the screen when it reports success.
 */
package com.zentaria.iportal.jieneng.aty;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.SimpleKeyValue;
import com.zentaria.iportal.bean.jieneng.NdaDialogResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DialogUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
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
import java.util.WeakHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AtyARPASign extends AtyBase {
    private Context context;
    /**
     * Supplies both the initDataUrl and confirmUrl templates used below.
     */
    private UrlConstants urlUtil = new UrlConstants();

    private WebView mWebView;
    private Button btnRefuse;
    private Button btnAgree;
    private Button btn_back;
    private TextView title;
    private Dialog mWeiboDialog;
    private DialogNDASign signDialog = null;
    private InitDataTask initTask = null;
    private SaveSignTask confirmTask = null;
    private String idCard;
    /**
     * Rebuilt on every confirm from the project names whose keys appear in the chosen project id.
     */
    private String backResult = "";
    /**
     * Both lists stay null until InitDataTask gets isOk "1"; confirmInfo then reads projectNames.
     */
    private List<SimpleKeyValue> controlTypes;
    private List<SimpleKeyValue> projectNames;

    private void initView() {
        this.context = this;
        mWebView = findViewById(R.id.webView);
        btnRefuse = findViewById(R.id.btnRefuse);
        btnAgree = findViewById(R.id.btnAgree);
        title = findViewById(butterknife.R.id.title);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        title.setText(mContext.getResources().getString(R.string.arpa_signing));
        WebSettings webSettings = mWebView.getSettings();
        // Wide viewport together with overview mode lays the page out at its own width and then
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Removes JavaScript interfaces that some older platform WebViews register by default, so
        // page scripts can't call them.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        // One dialog is built here and reused for every Agree tap. btnListener is already set at
        // this point because field initializers run at construction, before onCreate.
        signDialog = new DialogNDASign(context);
        signDialog.setBtnListener(btnListener);
        signDialog.setTitleText(mContext.getResources().getString(R.string.arpa_signing));
        btnRefuse.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
    }

    private void initData() {
        // The wait dialog is dismissed in each of the three RestCall callbacks below.
        mWeiboDialog = DialogUtils.showWaitDialog(context, "提交中...");
        String url = null;
        // keyUrl, when set, takes priority over the url extra that AtyARPADialog passes from its
        // validation result.
        if (keyUrl != null)
            url = keyUrl.getWebUrl();
        else
            url = getIntent().getStringExtra("url");
        // Kept for the confirm query; it holds the ID card exactly as typed on the previous
        // screen.
        idCard = getIntent().getStringExtra("idCard");
        String empNo = App.getInstance().getUserToken();
        String empName = App.getInstance().getUserAccount();
        StringBuilder sb = new StringBuilder(url);
        // The employee number and name are URL-encoded. The "?" assumes the base URL carries no
        // query string yet.
        sb.append("?strEmp_NO=")
                .append(URLEncoder.encode(empNo))
                .append("&strEmp_Name=")
                .append(URLEncoder.encode(empName));
        mWebView.loadUrl(sb.toString());

        // Func, taken from UrlConstants, is the only parameter of this request.
        WeakHashMap params = new WeakHashMap<>();
        final String funcName = new UrlConstants().funcName;
        params.put("Func", funcName);
        RestCall.builder()
                .withParams(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // result1 is only logged; the response is parsed a second time below into
                        // the typed result.
                        final String result1 = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("Params", params.toString());
                        AppLog.errorWithTag("URL=" + funcName, result1);

                        NdaDialogResult result = JSON.parseObject(CommonUtils.parseResultText(response), NdaDialogResult.class);
                        DialogUtils.dismissDialog(mWeiboDialog);
                        // A "1" result only closes the wait dialog; any other isOk shows the
                        // server message.
                        if (!result.getIsOk().equals("1"))
                            ToastUtils2.showShortTextToast(mContext, result.getMsg());
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        //请求网络异常
                        DialogUtils.dismissDialog(mWeiboDialog);
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String errorResult) {
                        DialogUtils.dismissDialog(mWeiboDialog);
                        ToastUtils2.showShortTextToast(mContext, errorResult);
                    }
                })
                .createBytesCallback()
                .post();

        // initDataUrl is filled with the URL-encoded device id and the literal "2".
        String params2 = String.format(urlUtil.initDataUrl,
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                "2");
        // Without a connection the lists are never loaded, so the sign dialog has none and
        // confirmInfo skips the name lookup.
        if (NetworkUtils.isNetworkConnected(context)) {
            initTask = new InitDataTask();
            initTask.execute(params2);
        } else {
            new NetworkErrorDialog(context).show();
        }
    }


    /**
     * Only onConfirm acts: it forwards the signature data and the chosen type id to confirmInfo.
     */
    DialogNDASign.SignListener btnListener = new DialogNDASign.SignListener() {
        @Override
        public void onOpenWeb(WebWriteView webView) {

        }

        @Override
        public void onConfirm(String result, String typeId) {
            confirmInfo(result, typeId);
        }
    };

    /**
     * Names are collected before the inputs are checked. Only when both signInfo and proJectId are
     * non-empty is the request built and SaveSignTask started; otherwise a toast asks for a
     * category.
     */
    protected void confirmInfo(String signInfo, String proJectId) {
        backResult = "";
        if (projectNames != null && projectNames.size() > 0) {
            for (int i = 0; i < projectNames.size(); i++) {
                // Matching is by substring. With proJectId "1,4" and keys "1"→Alpha, "2"→Beta and
                // "4"→Gamma, keys 1 and 4 are found and backResult becomes "Alpha,Gamma," with a
                // trailing comma.
                if (proJectId.contains(projectNames.get(i).getKey())) {
                    backResult = backResult + projectNames.get(i).getValue() + ",";
                }
            }
        }
        if (TextUtils.isEmpty(signInfo) || TextUtils.isEmpty(proJectId)) {
            Toast.makeText(context, mContext.getResources().getString(R.string.please_select_a_category), Toast.LENGTH_SHORT).show();
        } else {
            String params = null;
            try {
                // confirmUrl takes nine values in this order: encoded device id, encrypted user
                // token, raw ID card, encrypted account name, raw signInfo, raw proJectId, an
                // encrypted empty string, encrypted user uid and encrypted "2". The template must
                // list its placeholders the same way, and encrypted values are URL-encoded for the
                // query string.
                params = String.format(
                        urlUtil.confirmUrl,
                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                        URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
                        idCard,
                        URLEncoder.encode(AesUtils.encrypt(app.getUserAccount())),
                        signInfo,
                        proJectId,
                        URLEncoder.encode(AesUtils.encrypt("")),
                        URLEncoder.encode(AesUtils.encrypt(App.getUserUid())),
                        URLEncoder.encode(AesUtils.encrypt("2"))

                );
            } catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
                e.printStackTrace();
            }
            // An AsyncTask can execute only once, so each confirm creates a new task; the field
            // keeps the latest one for onDestroy.
            confirmTask = new SaveSignTask();
            confirmTask.execute(params);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRefuse:
                // Refusing closes the screen without sending anything.
                finish();
                break;
            case R.id.btnAgree:
                if (signDialog != null) {
                    signDialog.show();
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @TargetApi(14)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_nda_sign);
        initView();
        initData();
        // FLAG_SECURE blocks screenshots and hides the content in the recent-apps view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onDestroy() {
        // Only tasks in RUNNING state are cancelled here. A cancelled task skips onPostExecute, so
        // no toast or dialog appears after the activity is gone.
        if (initTask != null && initTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            initTask.cancel(true);
            initTask = null;
        }
        if (confirmTask != null && confirmTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            confirmTask.cancel(true);
            confirmTask = null;
        }
        super.onDestroy();
    }


    class InitDataTask extends AsyncTask<String, Integer, NdaDialogResult> {
        @Override
        protected NdaDialogResult doInBackground(String... strings) {
            new ResponseParser();
            return null;
        }

        @Override
        protected void onPostExecute(NdaDialogResult result) {
            // With isOk "1", both lists are stored and handed to the sign dialog; another value
            // shows the message, and null is reported as a network problem.
            if (result != null) {
                if ("1".equals(result.getIsOk())) {
                    controlTypes = result.getControlTypes();
                    projectNames = result.getProjectNames();
                    signDialog.setTypeList(controlTypes);
                    signDialog.setProjectList(projectNames);
                } else {
                    ToastUtils2.showShortTextToast(context, result.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            }
        }
    }


    protected class SaveSignTask extends AsyncTask<String, Integer, CommonResult> {
        /**
         * Shown in onPreExecute and dismissed first thing in onPostExecute.
         */
        ProgressDialog progressDialog = null;

        @Override
        protected CommonResult doInBackground(String... strings) {
            // Sends the formatted confirm query from confirmInfo off the UI thread; a null return
            // becomes the network-problem toast.
            return new ResponseParser().requestCommonResult(strings[0], "SaveNDASignResult");
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            progressDialog.dismiss();
            if (result != null) {
                if ("1".equals(result.getIsOk())) {
                    // The result dialog shows the server message. Its listener finishes the
                    // activity only when it reports success, so a false result leaves the page
                    // open.
                    NdaResultDialog t = new NdaResultDialog(AtyARPASign.this, result.getMsg());
                    t.setOnSignTDKListener(new NdaResultDialog.NdaResultListener() {
                        @Override
                        public void onResult(boolean isSuc) {
                            if (isSuc) {
                                finish();
                            }
                        }
                    });
                    t.showDialog();
                    // The sign dialog closes as soon as the result dialog is shown.
                    signDialog.dismiss();
                } else {
                    // Only isOk "0" has its message shown; other values besides "1" give no
                    // feedback.
                    if ("0".equals(result.getIsOk()))
                        ToastUtils2.showShortTextToast(context, result.getMsg());
                }
            } else {
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            }
        }

        @TargetApi(11)
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context, 3);
            progressDialog.setMessage(mContext.getResources().getString(R.string.submitting_please_wait));
            progressDialog.show();
        }
    }
}
