package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.FormCodesApi;
import com.zentaria.iportal.bean.FormDetail;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.bean.workstation.FormDetailSignApi;
import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportal.form.bean.PiLiangBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.CornersWebView;
import com.zentaria.iportal.view.EditTextDialog;
import com.zentaria.iportal.view.SlowViewPager;
import com.zentaria.iportalandroid.R;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class AtyMOFormSignInfoNew extends AtyBase {
    private int FORM_CNT = Integer.MAX_VALUE;
    private String ids = "";
    Context context;
    private AtyMOFormSignInfoNew aty;
    FormCodesApi formCodesApi;
    private int mPageIndex;
    private List<View> mPagerList;
    @BindView(R.id.viewPager)
    SlowViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_form_reject)
    TextView tv_form_reject;
    @BindView(R.id.tv_form_confirm)
    TextView tv_form_confirm;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.et_form_sugg)
    EditText et_form_sugg;
    @BindView(R.id.form_num)
    TextView form_num;
    @BindView(R.id.form_serach)
    TextView form_serach;
    @BindView(com.yc.video.R.id.search_bar)
    EditText search_bar;
    @BindView(R.id.img_clear)
    ImageView img_clear;
    @BindView(R.id.search_cancel)
    TextView search_cancel;
    @BindView(R.id.ll_tick_search)
    LinearLayout ll_tick_search;
    @BindView(R.id.ll_search_bar)
    LinearLayout ll_search_bar;
    @BindView(R.id.ll_form_sugg)
    LinearLayout ll_form_sugg;
    RecyclerView.RecycledViewPool mPool;
    RecyclerView.RecycledViewPool mPool2;
    private FormDetail.Form nowForm;
    private int nowPos;
    private View signBtn;
    private ProgressDialog dialogTem = null;


    /**
     * 构造表单的view实体，插入到viewPager中
     *
     * @param forms 要构造的list
     */
    @SuppressLint("JavascriptInterface")
    private void insertVP(List<FormDetail.Form> forms) {
        for (int i = 0; i < forms.size(); i++) {
            //通过布局获取view
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.form_info_new, viewPager, false);
            RecyclerView view2 = (RecyclerView) view.findViewById(R.id.rv_form_slice);
            final String[] view_web = forms.get(i).getFormPro02().split("\\|");
            LinearLayout ll_button = (LinearLayout) view.findViewById(R.id.ll_button);
            CornersWebView webView = (CornersWebView) view.findViewById(R.id.wb_preview);
            RelativeLayout rl_preview = (RelativeLayout) view.findViewById(R.id.rl_preview);
            if (view_web != null && view_web.length == 3) {
                Button tv_view = (Button) view.findViewById(R.id.tv_view);
                Button tv_webview = (Button) view.findViewById(R.id.tv_webview);
                ll_button.setVisibility(View.VISIBLE);
                tv_view.setText("" + view_web[0]);//View
                tv_webview.setText("" + view_web[1]);//WebView
                webView.addJavascriptInterface(context, "android");
                webView.settting(this);
                webView.setRadius(DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 15));
                tv_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view2.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        rl_preview.setVisibility(View.GONE);
                        tv_view.setTextColor(Color.WHITE);
                        tv_view.setBackgroundResource(R.drawable.form_sign_off_view_cheched);
                        tv_webview.setTextColor(Color.BLACK);
                        tv_webview.setBackgroundResource(R.drawable.form_sign_off_webview_unchecked);
                    }
                });
                tv_webview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webView.loadUrl("" + view_web[2]);
                        view2.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        rl_preview.setVisibility(View.VISIBLE);
                        tv_view.setTextColor(Color.BLACK);
                        tv_view.setBackgroundResource(R.drawable.form_sign_off_view_unchecked);
                        tv_webview.setTextColor(Color.WHITE);
                        tv_webview.setBackgroundResource(R.drawable.form_sign_off_webview_checked);
                        if (webView.getUrl() != null && !"".equals(webView.getUrl())) {
                        }
                    }
                });
            } else {
                ll_button.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                rl_preview.setVisibility(View.GONE);
            }
            List<FormDetail.Field> list = forms.get(i).getList();
            //把签核意见加入到表单list里面
            if (forms.get(i).getList2() != null && forms.get(i).getList2().size() > 0) {
                FormDetail.Field field = new FormDetail.Field();
                field.setTitle(mContext.getResources().getString(R.string.approval_details));
                List<ListBean> list2 = new ArrayList<>();
                FormDetail.SigningProcess p;
                for (FormDetail.SigningProcess s : forms.get(i).getList2()) {
                    p = s;
                    String title = p.getRouteFlag() + "%&&%" + p.getRouteName() + " %&&%" + p.getOptTime() + " %&&%" + p.getOptExplain() + " ";
                    String color = "" + p.getSigningStepColor() + "%&&%" + p.getSigningTimeColor() + "%&&%" + p.getSigningOpinionColor();
                    ListBean bean = new ListBean();
                    bean.setKey(title);
                    bean.setVal(color);
                    list2.add(bean);
                }
                field.setList(list2);
                list.add(field);
            }
            //获取表单适配器
            FormSliceAdapter sliceAdapter = new FormSliceAdapter(context, list, forms.get(i).getFormCode());
            if (mPool != null) {
                view2.setRecycledViewPool(mPool);
            }
            final LinearLayoutManager layoutManager = new LinearLayoutManager(aty);
            //设置view重用机制
            layoutManager.setRecycleChildrenOnDetach(true);
            view2.setLayoutManager(layoutManager);
            view2.setAdapter(sliceAdapter);
            /**
             * 此处需要设置view的tag，页面切换时会用到
             * */
            view.setTag(forms.get(i));
            mPagerList.add(view);//list里面存放的是view，没显示一个新的就add到list
            //刷新viewPager
            viewPagerAdapter.notifyDataSetChanged();
        }
        LoadingDialogUtils.hideLoading();
        /**
         * 当刷新出第一页时，记录当前表单并显示表单数量
         * */
        if (mPageIndex == 1) {
            //记录当前展示页面位置
            nowPos = 0;
            //记录此时的Form
            nowForm = (FormDetail.Form) mPagerList.get(0).getTag();
            //记录Form的id
            ids = nowForm.getFormCode();
            form_num.setText(castSBString(mContext.getResources().getString(R.string.select_all) + " (" + mPageIndex + "/" + FORM_CNT + ")"));
        }

    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                if (keyboardIsShown) {
                    hideSoftInput(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public static boolean keyboardIsShown = false;

    /**
     * 驳回
     */
    private void rejectForm() {
        //先校验签核按钮的状态是否可点击
        checkStatus("0", null);
    }

    @Override
    @OnClick({R.id.btn_back, R.id.tv_form_reject, R.id.tv_form_confirm, R.id.search_cancel, R.id.img_clear, R.id.form_serach, R.id.et_form_sugg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                setResult(RESULT_OK);
                onBackPressed();
                finish();
                break;
            case R.id.form_serach:
                //弹出搜索框
                search();
                break;
            case R.id.img_clear:
                search_bar.setText("");
                break;
            case R.id.search_cancel:
                ll_search_bar.setVisibility(View.GONE);
                ll_tick_search.setVisibility(View.VISIBLE);
                ll_form_sugg.setVisibility(View.VISIBLE);
                search_bar.setText("");
                KeyboardUtils2.hideKeyboard(context.getApplicationContext(), search_bar);
                //然后恢复显示全部表单
                mPageIndex = 1;
                mPagerList.clear();
                viewPagerAdapter.notifyDataSetChanged();
                fetchData("" + mPageIndex);
                break;
            case R.id.tv_form_reject:
                signBtn = tv_form_reject;
                rejectForm();
                break;
            case R.id.tv_form_confirm:
                signBtn = tv_form_confirm;
                confirmForm();
                break;
            case R.id.et_form_sugg:
                EditTextDialog editTextDialog = new EditTextDialog(aty, et_form_sugg.getText().toString());
                editTextDialog.setOnTextChangedListener(new EditTextDialog.TextChangeCallback() {
                    @Override
                    public void onTextChanged2(CharSequence text) {
                        et_form_sugg.setText(text);
                    }
                });
                editTextDialog.show();
                break;
        }
    }

    /**
     * 弹出表单批量搜索框
     */
    private void search() {
        ll_search_bar.setVisibility(View.VISIBLE);
        ll_tick_search.setVisibility(View.GONE);
        ll_form_sugg.setVisibility(View.GONE);
        KeyboardUtils2.showKeyboard(context.getApplicationContext(), search_bar);
        search_bar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 3) {
                    mPageIndex = 1;
                    mPagerList.clear();
                    viewPagerAdapter.notifyDataSetChanged();
                    fetchData("" + mPageIndex);
                    ll_form_sugg.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });
        search_bar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(search_bar.getText().toString())) {
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    img_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_moform_sign_info_3);
        ButterKnife.bind(this);
        SoftKeyBoardHelper.attachListener(this, new SoftKeyBoardHelper.SoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardHidden(int height) {
                keyboardIsShown = false;
            }

            @Override
            public void onKeyboardShown(int height) {
                keyboardIsShown = true;
            }
        });
        context = this;
        aty = this;
        mPool = new RecyclerView.RecycledViewPool();
        mPool2 = new RecyclerView.RecycledViewPool();
        initData();
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private FormDetail result;

    private void showDialogTem(Context con) {
        if (dialogTem == null) {
            dialogTem = new ProgressDialog(con, ProgressDialog.THEME_HOLO_LIGHT);
            dialogTem.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            dialogTem.show();
        }
    }

    class PiLiangAdapter extends QuickAdapter<PiLiangBean> {

        public PiLiangAdapter(int layoutResId, List<PiLiangBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, PiLiangBean item) {
            final TextView view = (TextView) helper.getView(R.id.textView);
            view.setText(item.getName());
            if (item.ischeck()) {
                view.setTextColor(AtyMOFormSignInfoNew.this.getColor(com.zentaria.dallas_mo.R.color.theme));
                view.setBackgroundResource(R.drawable.theme_4_rect);
            } else {
                view.setTextColor(AtyMOFormSignInfoNew.this.getColor(R.color.text_999));
                view.setBackgroundResource(R.drawable.shape_round_gray);
            }
        }
    }

    @JavascriptInterface
    public void getCall(String massage) {
        try {
            //将msg数据转化成json
            JSONObject jsonObj = new JSONObject(massage);
            Message message = new Message();//创建Message 对象
            message.obj = Integer.valueOf(jsonObj.getString("height"));
            message.what = 1;
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("JavascriptInterface")
    private void webViewLoad(String url) {
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        webView.setWebChromeClient(new WebChromeClient());

        String language = context.getResources().getConfiguration().locale.getLanguage();//获取手机当前的语言
        if ("zh".equals(language)) {
            language = language + context.getResources().getConfiguration().locale.getCountry();
        }
        //读取语言映射配置
        if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
            GetConfigPara para = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
            if (para != null && "1".equals(para.getIsOK()) && para.getList2() != null && para.getList2().size() != 0) {
                for (GetConfigPara.List2Bean bean : para.getList2()) {
                    if (bean.getAndroidLanguage().equals(language)) {
                        //系统语言转web语言
                        language = bean.getAkdLanguage();
                        break;
                    }
                }
            }
        }

        settings.setUserAgentString(settings.getUserAgentString() +
                "iportal;deviceModel=" + CommonUtils.getDeviceModel() + ";language=" + language + ";theme=DefaltCyan;iportal=" +
                CommonUtils.getVersionName(context) + "fdd_authentication");
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(url);
        LoadingDialogUtils.hideLoading();
    }

    @JavascriptInterface
    public void h5Call(String massage) {
        if (TextUtils.isEmpty(massage)) return;
        try {
            JSONObject jsonObject = new JSONObject(massage);
            if (!jsonObject.has("type") ||
                    TextUtils.isEmpty(jsonObject.getString("type"))) return;
            if (!jsonObject.has("funcName") ||
                    TextUtils.isEmpty(jsonObject.getString("funcName"))) return;
            String parm = "";
            if (jsonObject.has("parm")) {
                parm = jsonObject.getString("parm");
            }
            String type = jsonObject.getString("type");
            switch (type) {
                case "getMsg":
                    getMsg(jsonObject.getString("funcName"), parm);
                    break;
            }
        } catch (JSONException e) {
        }
    }

    public void FormPageCancelByIdForNoPage(final String empNo, final String ids, final String api, final String formNo, final String surveyNo, final RecyclerView view, String reason, final View view2, final FormSliceAdapter sliceAdapter, final FormDetail.Field field, final String functionTitle, final String formTitle) {
        showDialogTem(context);
        FormDetailSignApi formDetailSignApi = null;
        try {
            formDetailSignApi = JSON.parseObject(api, FormDetailSignApi.class);
        } catch (Exception e) {
        }
        WeakHashMap<String, Object> requestParams = new WeakHashMap<>();
        requestParams.put("EmpNo", empNo);
        requestParams.put("Id", ids);
        requestParams.put("ReasonDesc", reason);
        requestParams.put("FormId", formCodesApi.getFormType());
        requestParams.put("RowId", formTitle);
        requestParams.put("Func", formDetailSignApi == null ? api : formDetailSignApi.getFunc());
        String postUrl = null;
        String aesKey = null;
        String jsonBody = null;
        String userTag = null;
        String userKey = null;
        boolean api_platform = true;
        if (formDetailSignApi != null) {
            postUrl = formDetailSignApi.getRequestUrl();
            api_platform = formDetailSignApi.getRequestType().equals("api_platform");
            if (!api_platform) {
                boolean iwx_post = formDetailSignApi.getRequestType().equals("iwx_post");
                if (iwx_post && !TextUtils.isEmpty(formDetailSignApi.getAesKey())) {
                    try {
                        JSONObject jsonObject = new JSONObject(requestParams);
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            jsonObject.put(key, CommonUtils.aesEncrypt(jsonObject.getString(key), formDetailSignApi.getAesKey()));
                        }
                        jsonBody = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonBody = new JSONObject(requestParams).toString();
                    }
                } else
                    jsonBody = new JSONObject(requestParams).toString();
            } else {
                aesKey = formDetailSignApi.getAesKey();
            }
            userTag = formDetailSignApi.getApiId();
            userKey = formDetailSignApi.getUserKey();
        }
        final boolean empty = api_platform;
        final String finalAesKey = aesKey;
        RestCall.builder()
                .setPostUrl(postUrl)
                .setJson(api_platform)
                .setParams(api_platform ? requestParams : null)
                .setJsonBody(jsonBody)
                .setSessionId(userKey)
                .setUserTag(userTag)
                .setEncryptKey(finalAesKey)
                .setRetryCount(10000)
                .setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CommonResult result;
                        if (empty) {
                            if (!TextUtils.isEmpty(finalAesKey)) {
                                result = JSON.parseObject(CommonUtils.aesDecrypt(response, finalAesKey), CommonResult.class);
                            } else {
                                result = JSON.parseObject(CommonUtils.decodeResponse(response), CommonResult.class);
                            }
                        } else {
                            result = JSON.parseObject(response, CommonResult.class);
                        }
                        if (result != null) {
                            if (result.getIsOk().equals("1")) {
                                FormPageGetSurveyNoPageEmp(getSysUserID(), formNo, surveyNo, view, view2, sliceAdapter, field, functionTitle, formTitle);
                                ToastUtils2.showToast(context, result.getMsg());
                            } else {
                                ToastUtils2.showToast(context, result.getMsg());
                            }
                        }
                    }
                })
                .setResultHandler(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideDialogTem();
                        ToastUtils2.showToast(context, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .setResponseHandler(new ErrorCallback() {
                    @Override
                    public void onError(int code, String response) {
                        hideDialogTem();
                        ToastUtils2.showToast(context, getResources().getString(R.string.network_connection_abnormal));
                    }
                }).build().post();
    }

}
