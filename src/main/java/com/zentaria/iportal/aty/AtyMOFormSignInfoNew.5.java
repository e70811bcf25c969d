package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.FormCodesApi;
import com.zentaria.iportal.bean.FormDetail;
import com.zentaria.iportal.bean.GetSurveyNoPageEmpBean;
import com.zentaria.iportal.bean.RvDataPageListSinglePageBean;
import com.zentaria.iportal.bean.workstation.FormDetailSignApi;
import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ContentViewPagerTransformer;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.SlowViewPager;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.evvavio.utlis.MessageUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批权限連用
 * 表单信息
 */
public class AtyMOFormSignInfoNew extends AtyBase {
    @BindView(R.id.viewPager)
    SlowViewPager viewPager;
    @BindView(R.id.tv_form_confirm)
    TextView tv_form_confirm;
    @BindView(R.id.tv_form_reject)
    TextView tv_form_reject;
    @BindView(R.id.form_num)
    TextView form_num;
    @BindView(R.id.form_serach)
    TextView form_serach;
    @BindView(com.yc.video.R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll_btns)
    LinearLayout ll_btns;
    @BindView(R.id.gv_btns)
    GridView gv_btns;
    @BindView(butterknife.R.id.title)
    TextView title;
    private String ids = "";
    private int FORM_CNT = Integer.MAX_VALUE;
    private int nowPos;
    private int mPageIndex;
    private List<View> mPagerList;
    private FormDetail.Form nowForm;
    private ViewPagerAdapter viewPagerAdapter;
    private Map<String, List<GetSurveyNoPageEmpBean>> map_inputDataTable = new HashMap<>();//自定义内容-不含批量
    private Map<String, String> map_inputDataTable_json = new HashMap<>();//自定义内容-不含批量
    Map<String, String> map_UpdBatchList_json = new HashMap<>();//批量数据-json
    Map<String, List<RvDataPageListSinglePageBean>> map_UpdBatchList = new HashMap<>();//批量数据-bean
    //是否点击了批量按钮
    boolean isClickPiLiang = false;
    //批量签核选择其中一项id
    String piLiangSelectId = "null";
    Context context;
    private ProgressDialog dialogTem = null;
    FormCodesApi formCodesApi;
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> pagerViews;

        public ViewPagerAdapter(List<View> v) {
            pagerViews = v;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pagerViews == null ? 0 : pagerViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pagerViews.get(position));
            return pagerViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
    private void getMsg(String action, String msg) {
        switch (action) {
            case "getEmpNo":
                JSONObject myJsonObject = new JSONObject();
                try {
                    myJsonObject.put("key", "YOUR_API_KEY");
                    myJsonObject.put("EmpNo", AesUtils.encrypt(App.getInstance().getUserToken()));
                    myJsonObject.put("accountId", App.getUserUid());
                    myJsonObject.put("empName", App.getInstance().getUserAccount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(() -> {
                    webView.loadUrl("javascript:callH5('" + myJsonObject.toString() + "')");
                });
                break;
            case "getDeviceId":
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("DeviceId", CommonUtils.getDeviceId(context));
                    runOnUiThread(() -> {
                        webView.loadUrl("javascript:callH5('" + jsonObject.toString() + "')");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "getIDcard":
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("IDCardNumber", CommonUtils.encodeText(AppPrefs.getUserIdCard(context)));
                    runOnUiThread(() -> {
                        webView.loadUrl("javascript:callH5('" + jsonObject1.toString() + "')");
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
    private List<ListBean> getShowlist(GetSurveyNoPageEmpBean bean) {
        Log.e("传进去的bean", new Gson().toJson(bean));
        String selectedValue;
        String connectValue;
        String connectStr = bean.getConnectStr();
        List<ListBean> showList = bean.getList();
        List<ListBean> showlistTemp = new ArrayList<>();
        List<ListBean> showlistTemp2 = new ArrayList<>();
        if (null == showList || showList.isEmpty()) {
            return showlistTemp;
        }
        selectedValue = "";
        connectValue = "";
        for (ListBean value : showList) {
            if ((value.getKeyType() != null && "Select".equals(value.getKeyType())) || (value.getKeyType() != null && "Radio".equals(value.getKeyType()))) {
                selectedValue = value.getSelectedValue();
                connectValue = value.getConnectValue();
                break;  //找到Select或Radio keyType 更新  selectedValue connectValue  值 并退出
            }
        }
        for (ListBean listBean : showList) {
            String item = listBean.getSubmitId();
            if (null != connectStr && !connectStr.equals(item)) {
                addUniqueItemToResult(showlistTemp, listBean);
            } else if (!StringUtils2.isNullOrEmpty(selectedValue) || !StringUtils2.isNullOrEmpty(connectValue)) {
                String str = getFieldsFromConnectValue(connectValue, selectedValue);
                if (str.equals(item)) {
                    addUniqueItemToResult(showlistTemp, listBean);
                    showlistTemp2.add(listBean);
                }
                if (null != str && !str.equals("ReasonId") && showlistTemp2.size() > 0) {
                    addRelatedFields(bean, showlistTemp2, showlistTemp);
                }
            }
        }
        return showlistTemp;
    }
    private void getXXTPermissions(String[] myJsonObject, ImageView imageView, LinearLayout linearLayout) {
        String jsonString;
        String url = null;
        String sessionId = null;
        String jsonBody = null;
        String aesKey = null;
        String tag2 = null;
        boolean isJson = true;
        FormDetailSignApi formDetailSignApi = JSON.parseObject(myJsonObject[1], FormDetailSignApi.class);
        if (formDetailSignApi != null) {
            url = formDetailSignApi.getRequestUrl();
            sessionId = formDetailSignApi.getUserKey();
            tag2 = formDetailSignApi.getApiId();
            isJson = formDetailSignApi.getRequestType().equals("api_platform");
            if (!isJson) {
                if (formDetailSignApi.getRequestType().equals("iwx_post") && !TextUtils.isEmpty(formDetailSignApi.getAesKey())) {
                    try {
                        JSONObject jsonObject = new JSONObject(myJsonObject[2]);
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            jsonObject.put(key, CommonUtils.encodeTextWithSecret(jsonObject.getString(key), formDetailSignApi.getAesKey()));
                        }
                        jsonString = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        try {
                            jsonString = new JSONObject(myJsonObject[2]).toString();
                        } catch (JSONException e1) {
                            throw new RuntimeException(e1);
                        }
                    }
                } else {
                    try {
                        jsonString = new JSONObject(myJsonObject[2]).toString();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                jsonBody = jsonString;
            } else {
                aesKey = formDetailSignApi.getAesKey();
            }
        }
        String url2 = url;
        String urlParams = isJson ? myJsonObject[2] : null;
        boolean finalIsJson = isJson;
        String finalAesKey = aesKey;
        RestCall.builder().setPostUrl(url2).
                setJson(isJson).
                setJsonString(urlParams).
                setJsonBody(jsonBody).
                setSessionId(sessionId).
                setUserTag(tag2).
                setEncryptKey(aesKey).
                setRetryCount(10000).
                setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        imageView.setVisibility(View.GONE);
                        if (finalIsJson) {
                            if (!TextUtils.isEmpty(finalAesKey)) {
                                result = CommonUtils.parseResultTextWithKey(result, finalAesKey);
                            } else {
                                result = CommonUtils.parseResultText(result);
                            }
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("IsOK").equals("1") && jsonObject.getString("IsHaveRight").equals("Y")) {
                                JSONObject empItem = ((JSONArray) jsonObject.get("List")).getJSONObject(0);
                                if (empItem.getString("IsHaveRight").equals("Y")) {
                                    imageView.setVisibility(View.VISIBLE);
                                    Glide.with(AtyMOFormSignInfoNew.this).load(jsonObject.getString("Icon")).into(imageView);
                                    String isNewXxt = jsonObject.getString("IsNewXxt");
                                    String msg = jsonObject.getString("Msg");
                                    linearLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (isNewXxt.equals("Y")) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject();
                                                    jsonObject.put("empno", empItem.getString("EmpNo"));
                                                    jsonObject.put("empname", myJsonObject[0]);
                                                    jsonObject.put("value", "");
                                                    jsonObject.put("type", "chat");
                                                    jsonObject.put("ipocketLoginEmp", App.getInstance().getUserToken());
                                                    PackageManager packageManager = mContext.getPackageManager();
                                                    Intent intent = packageManager.getLaunchIntentForPackage("com.zentaria.ichat");
                                                    if (intent == null) {
                                                        MessageUtils.showMessage(mContext, mContext.getResources().getString(R.string.you_have_not_installed));
                                                    } else {
                                                        intent.setData(Uri.parse("csd://pull.csd.demo/cyn?TYPE=jumpchat&messagejson=" + jsonObject.toString()));
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                        itemInfo.setShareTitle(jsonObject.getString("empno"));
                                                        insertLo_share("chat", itemInfo.getMenuName());
                                                    }
                                                } catch (JSONException jsonException) {
                                                    jsonException.printStackTrace();
                                                }
                                            } else {
                                                ToastUtils2.showShortTextToast(mContext, msg);
                                            }
                                        }
                                    });
                                } else {
                                    imageView.setVisibility(View.GONE);
                                    return;
                                }
                            } else {
                                imageView.setVisibility(View.GONE);
                                return;
                            }
                        } catch (JSONException jsonException) {
                            throw new RuntimeException(jsonException);
                        }
                    }
                }).
                setResponseHandler(new ErrorCallback() {
                    @Override
                    public void onError(int error, String message) {
                        ToastUtils2.showShortTextToast(context, message);
                    }
                }).
                setResultHandler(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                    }
                }).build().post();
    }
    final void hideDialogTem(){
        if(null!=dialogTem&&dialogTem.isShowing()){
            dialogTem.dismiss();
            dialogTem=null;
        }
    }
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    private void initData() {
        this.formCodesApi = (FormCodesApi) getIntent().getSerializableExtra("VALUE");
    }

    private void initVP() {
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageMargin(CommonUtils.dpToPx(context, -30));
        viewPager.setPageTransformer(true, new ContentViewPagerTransformer(1f));
        mPagerList = new ArrayList<>(4);
        mPageIndex = 1;
        fetchData("" + mPageIndex);
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(mPagerList);
            viewPager.setAdapter(viewPagerAdapter);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position > mPagerList.size() - 4 && mPagerList.size() < FORM_CNT)
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            map_inputDataTable.clear();
                            map_UpdBatchList.clear();
                            map_inputDataTable_json.clear();
                            map_UpdBatchList_json.clear();
                            isClickPiLiang = false;
                            piLiangSelectId = "null";
                            mPageIndex++;
                            fetchData("" + mPageIndex);
                        }
                    }, 600);
                map_UpdBatchList.clear();
                map_UpdBatchList_json.clear();
                isClickPiLiang = false;
                piLiangSelectId = "null";
                nowPos = position;
                nowForm = (FormDetail.Form) mPagerList.get(position).getTag();
                ids = nowForm.getFormCode();
                if (checkbox.isChecked()) {
                } else {
                    form_num.setText(castSBString((mContext.getResources().getString(R.string.select_all) + " (" + (position + 1) + "/" + FORM_CNT + ")")));
                }
                viewPager.scrollTo(0, 0);
            }
        });
    }

    private void initView() {
        this.title.setText(!TextUtils.isEmpty(formCodesApi.getTitle()) ? formCodesApi.getTitle() : (itemInfo != null ?
                itemInfo.getMenuName() : getResources().getString(com.yc.video.R.string.app_name)));
        Drawable drawable = getResources().getDrawable(R.drawable.form_search);
        drawable.setBounds(0, 0, 60, 60);//第一0是距左边距离，第二0是距上边距离，60分别是长宽
        form_serach.setCompoundDrawables(drawable, null, null, null);//只放左边
        tv_form_confirm.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        tv_form_confirm.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        tv_form_reject.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        tv_form_reject.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        if (!TextUtils.isEmpty(formCodesApi.getIsAllowAll()) && formCodesApi.getIsAllowAll().equals("0"))
            checkbox.setEnabled(false);

        if (formCodesApi.getFormSignApiList() == null || formCodesApi.getFormSignApiList().size() <= 0) {

        } else {
            ll_btns.setVisibility(View.GONE);
            gv_btns.setVisibility(View.VISIBLE);
            gv_btns.setNumColumns(formCodesApi.getFormSignApiList().size());
            gv_btns.setAdapter(new ButtonListAdapter(formCodesApi.getFormSignApiList()));
        }
        initVP();
    }

    private void insertLo_share(String type, String pageName) {
        RestCall.builder().putParam("EmpNo", App.getInstance().getUserToken()).
                putParam("ShareType", type).
                putParam("ResTitle", itemInfo.getShareTitle()).
                putParam("ResDesc", itemInfo.getShareDes()).
                putParam("LinkUrl", itemInfo.getWebURL()).
                putParam("ShareMenu", pageName).
                putParam("Func", new UrlConstants().shareUrl).
                setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("Log_AddIportalShareXxt", CommonUtils.parseResultText(result));
                        CommonResult commonResult = new Gson().fromJson(CommonUtils.parseResultText(result), CommonResult.class);
                    }
                }).
                setResponseHandler(new ErrorCallback() {
                    @Override
                    public void onError(int error, String message) {
                    }
                }).
                setResultHandler(new FailureCallback() {
                    @Override
                    public void onFailure() {
                    }
                }).build().post();
    }

}
