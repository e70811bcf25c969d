/*
 * Shows a swipeable stack of pending forms and sends approve or reject decisions for them.
 * onCreate reads the form type and an optional KeyUrl from the intent; fetchData or searchData
 * then requests the list, and fillData turns each form into a card page, tracking the visible card
 * in nowPos and nowForm. The reject and confirm buttons go through checkStatus to checkFormFunc.
 * That call sends either the current form's ID or the comma-joined IDs of every loaded form, then
 * animates the card away and removes it or closes the screen. An optional web page above the cards
 * reports its height through the getCall bridge, and the handler resizes the WebView to fit.
 */
package com.zentaria.iportal.aty;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetFormSumListResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ContentViewPagerTransformer;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NestScrollView;
import com.zentaria.iportal.view.ViewPagerForScrollView;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AtyMOFormSignInfo extends AtyBase {
    private Context context;

    @BindView(R.id.btn_back)
    Button btn_back;

    @BindView(R.id.scrollView)
    NestScrollView scrollView;

    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.et_form_sugg)
    EditText et_form_sugg;

    @BindView(R.id.tv_form_sugg)
    TextView tv_form_sugg;

    @BindView(R.id.tv_form_reject)
    TextView tv_form_reject;

    @BindView(R.id.tv_form_confirm)
    TextView tv_form_confirm;

    @BindView(R.id.iv_webView)
    ImageView iv_webView;

    @BindView(R.id.form_num)
    TextView form_num;

    @BindView(R.id.viewPager)
    ViewPagerForScrollView viewPager;

    @BindView(R.id.ll_search_bar)
    LinearLayout ll_search_bar;

    @BindView(R.id.search_bar)
    EditText search_bar;

    @BindView(R.id.ll_tick_search)
    LinearLayout ll_tick_search;

    @BindView(R.id.cl_form_sugg)
    ConstraintLayout cl_form_sugg;

    @BindView(R.id.search_cancel)
    TextView search_cancel;

    @BindView(R.id.iv_nothing)
    ImageView iv_nothing;

    @BindView(R.id.tv_nothing)
    TextView tv_nothing;

    @BindView(R.id.form_serach)
    TextView form_serach;

    @BindView(R.id.img_clear)
    ImageView img_clear;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.title)
    TextView title;


    /**
     * Built once per fillData from the same mPagerList reference, so cards removed from mPagerList
     * after an approval are seen by the adapter on notifyDataSetChanged.
     */
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * One inflated card per form, in the same order as formList; index i in both lists must
     * describe the same form, which is why checkFormFunc removes nowPos from both.
     */
    private List<View> mPagerList;
    private List<GetFormSumListResult.Form> formList;
    /**
     * Form on the card now shown, read from that card's tag; checkStatus does nothing while it is
     * null.
     */
    private GetFormSumListResult.Form nowForm;
    /**
     * Index of the shown card in mPagerList, kept in step by the page change listener and adjusted
     * after a card is removed.
     */
    private int nowPos;
    /**
     * Form category from the intent's "VALUE" extra, sent with every list, search and sign
     * request.
     */
    private String type;
    /**
     * When non-null, requests go to this KeyUrl's base URL, with each parameter encoded using its
     * key, instead of the UrlConstants templates.
     */
    private KeyUrl keyUrl;
    /**
     * Kept so the next tap on the search label can remove the old watcher before adding a new one,
     * rather than stacking them.
     */
    private TextWatcher searchWatcher;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Set once the web page has reported its height; after that fillData no longer reloads the
     * WebView when the list is fetched or searched again.
     */
    private boolean loadWeb = false;
    /**
     * Created on the main thread with the activity, so getCall, which runs on a WebView thread,
     * can hand the height over and have layout changes applied on the UI thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the height in dp reported by the page, plus 6 dp; for a reported height
            // of 200 the WebView becomes 206 dp tall and fills the width.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(AtyMOFormSignInfo.this, (int)msg.obj+6));
            // 10 dp margin on all four sides around the web content.
            int offset = CommonUtils.dpToPx(AtyMOFormSignInfo.this, 10);
            linearParams.setMargins(offset, offset, offset, offset);
            webView.setLayoutParams(linearParams);
            loadWeb = true;
        }
    };
    /**
     * Last parsed list response; its URL drives the WebView and its count fills the first "(1/n)"
     * label.
     */
    GetFormSumListResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before ButterKnife.bind, or the bound views would not be found.
        setContentView(R.layout.aty_moform_sign_info);
        ButterKnife.bind(this);

        context = this;
        // initData must run before fetchData, because the request URL is built from type and
        // keyUrl.
        initData();
        initView();
        fetchData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @OnClick({R.id.btn_back, R.id.tv_form_reject, R.id.tv_form_confirm, R.id.form_serach, R.id.search_cancel,R.id.img_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            // Back sets RESULT_OK so the calling screen can react on return.
            case R.id.btn_back:
                setResult(RESULT_OK);
                onBackPressed();
                finish();
                break;
            // Reject and confirm both end in checkStatus, with status "0" and "1" respectively.
            case R.id.tv_form_reject:
                rejectForm();
                break;
            case R.id.tv_form_confirm:
                confirmForm();
                break;
            // Enters search mode: shows the search bar, hides the tick row and the suggestion
            // block, and opens the keyboard.
            case R.id.form_serach:
                ll_search_bar.setVisibility(View.VISIBLE);
                ll_tick_search.setVisibility(View.GONE);
                cl_form_sugg.setVisibility(View.GONE);
                KeyboardUtils2.showKeyboard(context.getApplicationContext(),search_bar);
                search_bar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the keyboard's search action runs a search; other editor actions
                        // return false so default handling continues.
                        if(actionId == EditorInfo.IME_ACTION_SEARCH){
                            searchData();
                            // Brings back the suggestion block hidden when search mode opened, so
                            // the search results can be approved or rejected.
                            cl_form_sugg.setVisibility(View.VISIBLE);
                            return true;
                        }
                        return false;
                    }
                });
                // Removes the watcher from an earlier tap before a new one is added, so each tap
                // leaves exactly one active watcher.
                search_bar.removeTextChangedListener(searchWatcher);
                searchWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Shows the clear icon only while the search field holds text.
                        if(!TextUtils.isEmpty(search_bar.getText().toString())){
                            img_clear.setVisibility(View.VISIBLE);
                        }else {
                            img_clear.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                search_bar.addTextChangedListener(searchWatcher);
                break;
            case R.id.img_clear:
                // Clearing the text also fires the watcher above, which hides the clear icon
                // again.
                search_bar.setText("");
                break;
            // Leaves search mode, restores the normal controls, and reloads the full list with
            // fetchData, replacing the search results.
            case R.id.search_cancel:
                ll_search_bar.setVisibility(View.GONE);
                ll_tick_search.setVisibility(View.VISIBLE);
                cl_form_sugg.setVisibility(View.VISIBLE);
                search_bar.setText("");
                KeyboardUtils2.hideKeyboard(context.getApplicationContext(),search_bar);
                fetchData();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // May be null if the caller did not set it; it is still encoded into every request.
        type = getIntent().getStringExtra("VALUE");
        // Null means the default endpoints are used; see fetchData.
        keyUrl = (KeyUrl) getIntent().getSerializableExtra("KEY_URL");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title.setText(getResources().getString(R.string.form_approval));
        Drawable nav_up = getResources().getDrawable(R.drawable.form_search);
        // Search icon scaled to 60x60 px; setCompoundDrawables needs explicit bounds, otherwise
        // the drawable would not be sized.
        nav_up.setBounds(0, 0, 60, 60);
        form_serach.setCompoundDrawables(nav_up, null, null, null);
        search_bar.setCompoundDrawables(nav_up, null, null, null);

        Drawable nav_up2 = getResources().getDrawable(R.drawable.form_sugg_no);
        nav_up2.setBounds(0, 0, 30, 30);
        tv_form_reject.setCompoundDrawables(nav_up2, null, null, null);

        Drawable nav_up3 = getResources().getDrawable(R.drawable.form_sugg_ok);
        nav_up3.setBounds(0, 0, 30, 30);
        tv_form_confirm.setCompoundDrawables(nav_up3, null, null, null);
        // Up to four cards on each side stay attached. Together with the negative page margin,
        // neighbouring cards overlap and peek out beside the current one.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageMargin(CommonUtils.dpToPx(context, -30));
        viewPager.setPageTransformer(true, new ContentViewPagerTransformer(1f));
    }

    /**
     * 请求数据
     */
    private void fetchData() {
        LoadingDialogUtils.showLoading(context);
        // With no keyUrl, the default template receives device ID, OS version, app version, user
        // ID and type. Otherwise the keyed template is appended to the key's base URL with token,
        // type and an empty search text, each encoded with the key. Every value is URL-encoded.
        String url = keyUrl == null ? String.format(
                (new UrlConstants()).formListUrl,
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                URLEncoder.encode(CommonUtils.getOsVersion()),
                URLEncoder.encode(CommonUtils.getEncodedVersionNumber(context)),
                URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUid(context))),
                URLEncoder.encode(CommonUtils.encodeText(type))
        ) : keyUrl.getGetUrl() + String.format(
                (new UrlConstants()).formListKeyedUrl,
                URLEncoder.encode(CommonUtils.encodeTextByMode(app.getUserToken(), keyUrl.getKey())),
                URLEncoder.encode(CommonUtils.encodeTextByMode(type, keyUrl.getKey())),
                URLEncoder.encode(CommonUtils.encodeTextByMode("", keyUrl.getKey()))
        );
        RestCall
                .builder()
                .setUrl(url)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String content) {
                        // fillData runs before the dialog is hidden, so the cards are built while
                        // the loading indicator is still up.
                        fillData(content);
                        LoadingDialogUtils.hideLoading();
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        LoadingDialogUtils.hideLoading();
                        // A failure and an error report different messages: data anomaly versus
                        // network problem.
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        LoadingDialogUtils.hideLoading();
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .get();
    }

    /**
     * 搜索数据
     */
    private void searchData() {
        LoadingDialogUtils.showLoading(context);
        String url = keyUrl == null ? String.format(
                (new UrlConstants()).searchFormListUrl,
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                URLEncoder.encode(CommonUtils.getOsVersion()),
                URLEncoder.encode(CommonUtils.getEncodedVersionNumber(context)),
                URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUid(context))),
                URLEncoder.encode(CommonUtils.encodeText(type)),
                URLEncoder.encode(CommonUtils.encodeText(search_bar.getText().toString()))
        ) : keyUrl.getGetUrl() + String.format(
                (new UrlConstants()).formListKeyedUrl,
                URLEncoder.encode(CommonUtils.encodeTextByMode(app.getUserToken(), keyUrl.getKey())),
                URLEncoder.encode(CommonUtils.encodeTextByMode(type, keyUrl.getKey())),
                URLEncoder.encode(CommonUtils.encodeTextByMode(search_bar.getText().toString(), keyUrl.getKey()))
        );
        RestCall
                .builder()
                .setUrl(url)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String content) {
                        fillData(content);
                        LoadingDialogUtils.hideLoading();
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        LoadingDialogUtils.hideLoading();
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        LoadingDialogUtils.hideLoading();
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .get();
    }

    /**
     * 填充数据
     */
    private void fillData(String content) {
        //关闭缺省页提示
        iv_nothing.setVisibility(View.GONE);
        // Placeholder is hidden first and shown again at the end only if a search returned
        // nothing.
        tv_nothing.setVisibility(View.GONE);
        //解析json数据
        if (content != null) {
            try {
                JSONObject jsonStr = new JSONObject(content);
                // The list is nested under the "GetFormSumListResult" key of the response; if that
                // key is missing or the body is not JSON, a toast is shown and the screen keeps
                // its previous cards.
                result = JSON.parseObject(jsonStr.getString("GetFormSumListResult"), GetFormSumListResult.class);
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.data_anomaly));
                return;
            }
        } else {
            ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.data_anomaly));
            return;
        }

        // The web header is loaded only until it has reported its height once; if the response has
        // an empty URL, the WebView is hidden.
        if(!loadWeb){
            if(!result.getUrl().isEmpty()){
                webView.setVisibility(View.VISIBLE);
                webViewLoad(result.getUrl());
            }else {
                webView.setVisibility(View.GONE);
            }
        }




        // A fresh page list on every call, so earlier results are dropped rather than merged.
        mPagerList = new ArrayList<>();
        formList = result.getFromList();
        if (formList != null && formList.size() > 0) {
            for (GetFormSumListResult.Form form : formList) {
                View pagerView = LayoutInflater.from(context).inflate(R.layout.form_info_cardview, viewPager, false);

                ImageView iv_percent = pagerView.findViewById(R.id.iv_percent);
                ImageLoader2.getInstance().loadContext(context, form.getPic(), iv_percent);
                TextView tv_percent = pagerView.findViewById(R.id.tv_percent);
                tv_percent.setText(form.getPercent());
                // The server color is hex without the leading hash; for example, "FF8800" becomes
                // "#FF8800".
                tv_percent.setTextColor(Color.parseColor("#" + form.getColor()));
                TextView tv_form_name = pagerView.findViewById(R.id.tv_form_name);
                tv_form_name.setText(form.getName());
                TextView tv_form_no = pagerView.findViewById(R.id.tv_form_no);
                // The form code is colored light blue and placed after a plain "No." prefix; for
                // example, code F12 shows as "No.F12" with only "F12" colored.
                SpannableString formNo = new SpannableString(form.getFormCode());
                formNo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_blue)), 0, form.getFormCode().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append("No.");
                spannableStringBuilder.append(formNo);
                tv_form_no.setText(spannableStringBuilder);
                MyListView mlv_form_info = pagerView.findViewById(R.id.mlv_form_info);
                // Each card lists its form's key and value rows through its own FormKvAdapter.
                mlv_form_info.setAdapter(new FormKvAdapter(context, form));
                // The tag links the card back to its form, so nowForm can be read from whichever
                // page is selected.
                pagerView.setTag(form);

                mPagerList.add(pagerView);
            }

            // The first label uses the server count as the total. After a swipe, onPageSelected
            // uses the number of loaded cards instead.
            form_num.setText(mContext.getResources().getString(R.string.select_all) + " " + "(" + 1 + "/" + result.getCnt() + ")");
            nowForm = (GetFormSumListResult.Form) mPagerList.get(0).getTag();
            nowPos = 0;
            viewPager.setVisibility(View.VISIBLE);
            //填充ViewPager的数据适配器
            viewPagerAdapter = new ViewPagerAdapter(mPagerList);
            viewPager.setAdapter(viewPagerAdapter);
            // The listener from the previous fill is removed before adding a new one, so a refetch
            // leaves a single listener.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The position is zero-based; for example, swiping to position 2 of 5 cards
                    // shows "(3/5)".
                    form_num.setText(mContext.getResources().getString(R.string.select_all) + " " + "(" + (position + 1) + "/" + mPagerList.size() + ")");
                    nowPos = position;
                    nowForm = (GetFormSumListResult.Form) mPagerList.get(position).getTag();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);

            // The default batch ID string is every loaded form ID followed by a comma; for
            // example, IDs 7 and 9 give "7,9,". It is used when the select-all box is ticked.
            StringBuffer idsBuffer = new StringBuffer();
            for(GetFormSumListResult.Form form:formList){
                idsBuffer.append(form.getID());
                idsBuffer.append(",");
            }
            ids = idsBuffer.toString();
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticking rebuilds the joined ID string from the current formList; unticking
                    // clears it, and checkStatus then sets the single current ID instead.
                    if(isChecked){
                        StringBuilder currentIds = new StringBuilder();
                        for(GetFormSumListResult.Form f:formList){
                            currentIds.append(f.getID());
                            currentIds.append(",");
                        }
                        ids = currentIds.toString();
                    }else{
                        ids = "";}
                }
            });

        } else {
            // A null or empty form list shows the server message instead of cards; the existing
            // pager is left as it was.
            ToastUtils2.showShortTextToast(context, result.getMsg());
        }
        //缺省页设置
        if(formList!=null&&ll_search_bar.getVisibility()== View.VISIBLE&&formList.size()==0){
            viewPager.setVisibility(View.GONE);
            iv_nothing.setVisibility(View.VISIBLE);
            tv_nothing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * IDs sent by the next sign request: one form's ID in single mode, or the comma-joined list
     * when the select-all box is ticked.
     */
    private String ids = "";
    /**
     * Sends a sign decision for formIds with status "0" or "1" plus the suggestion text. On
     * success it animates the current card away, then either removes that card or, in select-all
     * mode, treats every card as handled.
     */
    private void checkFormFunc(String formIds, String status) {
        // The default URL sends the token from App.getInstance(), type, IDs, status and
        // suggestion. The keyed URL sends the same values encoded with the key.
        String url = keyUrl == null ? String.format(
                (new UrlConstants()).signFormUrl,
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                URLEncoder.encode(CommonUtils.getOsVersion()),
                URLEncoder.encode(CommonUtils.getEncodedVersionNumber(context)),
                URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
                URLEncoder.encode(CommonUtils.encodeText(type)),
                URLEncoder.encode(CommonUtils.encodeText(formIds)),
                URLEncoder.encode(CommonUtils.encodeText(status)),
                URLEncoder.encode(CommonUtils.encodeText(et_form_sugg.getText().toString()))
        ) : keyUrl.getGetUrl() + String.format(
                (new UrlConstants()).signFormKeyedUrl,
                URLEncoder.encode(CommonUtils.encodeTextByMode(app.getUserToken(), keyUrl.getKey())),
                URLEncoder.encode(CommonUtils.encodeTextByMode(type, keyUrl.getKey())),
                URLEncoder.encode(CommonUtils.encodeTextByMode(formIds, keyUrl.getKey())),
                URLEncoder.encode(CommonUtils.encodeTextByMode(status, keyUrl.getKey())),
                URLEncoder.encode(CommonUtils.encodeTextByMode(et_form_sugg.getText().toString(), keyUrl.getKey()))
        );
        RestCall
                .builder()
                .setUrl(url)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String content) {
                        CommonResult commonResult = null;
                        try {
                            JSONObject jsonStr = new JSONObject(content);
                            // The outcome is read from the "SignResult" key; a parse error leaves
                            // commonResult null, which falls through to the failure toast below.
                            commonResult = JSON.parseObject(jsonStr.getString("SignResult"), CommonResult.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only IsOk equal to "1" counts as success; any other value shows the
                        // server's message.
                        if (commonResult != null && commonResult.getIsOk().equals("1")) {
                            // The card at nowPos is cast to LinearLayout, so the card layout's
                            // root must be a LinearLayout.
                            LinearLayout view = (LinearLayout) mPagerList.get(nowPos);
                            // The pivot at the top centre makes the card fold upward toward its
                            // top edge while it shrinks.
                            view.setPivotX(view.getWidth() / 2);
                            view.setPivotY(0);
                            //animator的第一个参数是你要翻转的图片，“rotationY”、“rotationX”分别是反转Y轴和X轴，后面的是你要反转的度数
                            ObjectAnimator animatorSetX1 = ObjectAnimator.ofFloat(view, "RotationX",0, 85);
                            ObjectAnimator animatorSetY1 = ObjectAnimator.ofFloat(view, "scaleY", 1, 0);
                            ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0.7f);


                            AnimatorSet mAnimatorSet = new AnimatorSet();
                            mAnimatorSet.playTogether(animatorSetX1, animatorSetY1, animatorScaleX);
                            //执行的时间
                            mAnimatorSet.setDuration(1000);
                            mAnimatorSet.start();
                            mAnimatorSet.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) { }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Single mode removes only the handled card from both parallel
                                    // lists. Because getItemPosition returns POSITION_NONE,
                                    // notifyDataSetChanged rebuilds every page.
                                    if(!checkbox.isChecked()) {
                                        mPagerList.remove(nowPos);
                                        formList.remove(nowPos);
                                        viewPagerAdapter.notifyDataSetChanged();
                                        // With no cards left, the pager hides and the count reads
                                        // (0/0). The screen closes with RESULT_OK unless search
                                        // mode is open, where the user stays to search again.
                                        if (mPagerList.size() == 0) {
                                            viewPager.setVisibility(View.GONE);
                                            form_num.setText(mContext.getResources().getString(R.string.select_all) + " " + "(" + 0 + "/" + 0 + ")");
                                            if(ll_search_bar.getVisibility()==View.GONE){
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        } else if (nowPos == mPagerList.size()) {
                                            nowPos = nowPos - 1;
                                            form_num.setText(mContext.getResources().getString(R.string.select_all) + " " + "(" + (nowPos + 1) + "/" + mPagerList.size() + ")");
                                            nowForm = (GetFormSumListResult.Form) mPagerList.get(nowPos).getTag();
                                            viewPager.setCurrentItem(nowPos);
                                        } else {
                                            form_num.setText(mContext.getResources().getString(R.string.select_all) + " " + "(" + (nowPos + 1) + "/" + mPagerList.size() + ")");
                                            nowForm = (GetFormSumListResult.Form) mPagerList.get(nowPos).getTag();
                                            viewPager.setCurrentItem(nowPos);
                                        }
                                    }else {
                                        // In select-all mode every loaded form was sent, so all
                                        // cards are treated as done; the screen closes unless
                                        // search mode is open.
                                        form_num.setText(mContext.getResources().getString(R.string.select_all) + " " + "(" + 0 + "/" + 0 + ")");
                                        if(ll_search_bar.getVisibility()==View.GONE){
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                        viewPager.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) { }

                                @Override
                                public void onAnimationRepeat(Animator animation) { }
                            });

                            // The suggestion is cleared after each successful submission so it is
                            // not sent with the next decision.
                            et_form_sugg.setText("");

                        } else {
                            ToastUtils2.showShortTextToast(context, commonResult != null ? commonResult.getMsg() : getResources().getString(R.string.data_anomaly));
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // On failure or error, no card is removed and the suggestion text is kept,
                        // so the user can retry.
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .get();
    }

    /**
     * 拒绝表单
     *
     */
    private void rejectForm() {
        checkStatus("0");
    }

    /**
     * 同意表单
     *
     */
    private void confirmForm() {
        checkStatus("1");
    }

    /**
     * Skips the request when there is no card or no current form. In single mode it overwrites ids
     * with the shown form's ID; in select-all mode it keeps the joined list.
     */
    private void checkStatus(String checkStatus){
        if(mPagerList == null || mPagerList.size() == 0 || nowForm == null){
            return;
        }
        if(!checkbox.isChecked()){
            ids = nowForm.getID();
        }
        if(mPagerList.size()>0){
            checkFormFunc(ids, checkStatus);
        }
    }

    /**
     * 表单列表适配器
     */
    private class FormKvAdapter extends BaseAdapter {
        /**
         * Binds one form's key and value rows to a card's list.
         */
        private Context context;
        private List<GetFormSumListResult.FormKV> kvList;
        private String color;

        public FormKvAdapter(Context context, GetFormSumListResult.Form formInfo) {
            this.context = context;
            this.kvList = formInfo.getList();
            this.color = formInfo.getColor();
        }

        @Override
        public int getCount() {
            // A form with no list shows an empty list rather than failing.
            return kvList == null ? 0 : kvList.size();
        }

        @Override
        public Object getItem(int position) {
            return kvList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a row only when no recycled view is supplied; recycled rows are
                // re-filled below.
                convertView = LayoutInflater.from(context).inflate(R.layout.form_list_item, parent, false);
            }

            TextView key = (TextView) ViewFinder.findViewCached(convertView, R.id.key);
            TextView value = (TextView) ViewFinder.findViewCached(convertView, R.id.value);
            GetFormSumListResult.FormKV formKV = kvList.get(position);
            key.setText(formKV.getKey());
            value.setText(formKV.getVal());
            // A non-empty color on the row switches the value text to the parent form's color;
            // otherwise the value is black.
            if (!formKV.getColor().isEmpty()) {
                value.setTextColor(Color.parseColor("#" + color));
            } else {
                value.setTextColor(context.getResources().getColor(R.color.black));
            }
            return convertView;
        }
    }

    /**
     * 填充ViewPager的adapter
     */
    public class ViewPagerAdapter extends PagerAdapter {
        /**
         * Same list object as mPagerList, not a copy, so the adapter always reflects removals made
         * in checkFormFunc.
         */
        private List<View> pages;

        public ViewPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the card from the pager; the view stays in the list and can be added again
            // later.
            container.removeView((View) object);//删除页卡
        }

        //这个方法用来实例化页卡
        @Override
        public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
            // Pages are pre-inflated, so instantiation only attaches the stored view and returns
            // it as its own key.
            container.addView(pages.get(position));

            return pages.get(position); // 返回该view对象，作为key
        }

        @Override
        public int getCount() {// 返回页卡的数量
            if (pages == null) {
                return 0;
            }
            return pages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager every page may have changed, so after a removal all
            // pages are rebuilt and the indices stay correct.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the view itself, so identity comparison is
            // enough.
            return view == object; // 返回判断是否为同一个对象
        }
    }

    //webView加载信息
    @SuppressLint("JavascriptInterface")
    private void webViewLoad(String url){
        // Sets a plain WebViewClient so links open inside this WebView, and a WebChromeClient for
        // page-level browser events.
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        webView.setWebChromeClient(new WebChromeClient());
        // JavaScript must be on for the page to call getCall through the bridge registered below.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Cache is bypassed, so each load fetches the page fresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //自适应屏幕
        settings.setUseWideViewPort(true);

        // Removes these three bridge names before adding this screen's own bridge.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Exposes getCall to the page as the object "android".
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(url);

        // Hides the loading dialog right after the load starts, without waiting for the page to
        // finish.
        LoadingDialogUtils.hideLoading();
    }

    @JavascriptInterface
    public void getCall(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Message msg = new Message();
            msg.obj = Integer.valueOf(jsonObject.getString("height"));
            handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also returns RESULT_OK, matching the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
