/*
 * Shows a swipeable stack of forms waiting to be signed, lets the user approve or return either
 * the current form or all of them, and draws each form's fields, attachments and approval trail.
 * Forms are fetched page by page through RestCall. fillData parses each reply into FormDetail, and
 * insertVP turns every form into a card tagged with its FormDetail.Form and appends it to
 * mPagerList, the list the ViewPagerAdapter shows. Page selection, signing and paging all read and
 * update nowPos, nowForm, ids, isall, mPageIndex, isFetching and FORM_CNT. The handler carries
 * results from the WebView bridge and the download thread back to the UI. Inside a card,
 * FormSliceAdapter groups fields, FormInfoAdapter draws each field by its key type, and
 * SignInfoAdapter draws the approval timeline.
 */
package com.zentaria.iportal.aty;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.artifex.mupdf.mini.DocumentActivity;
import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.FormCodesApi;
import com.zentaria.iportal.bean.FormDetail;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.workstation.FormDetailSignApi;
import com.zentaria.iportal.form.bean.ListBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ContentViewPagerTransformer;
import com.zentaria.iportal.utils.KeyboardUtils2;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.EditTextDialog;
import com.zentaria.iportal.view.ExpandTextView3;
import com.zentaria.iportal.view.PhotoDialog;
import com.zentaria.iportal.view.SlowViewPager;
import com.zentaria.iportal.web.ExtendedWebView;
import com.zentaria.iportal.web.PreviewActivity;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.evvavio.utlis.MessageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormSignAnnounceInfoAty extends AtyBase {

    /**
     * Used three ways: as the ViewPager's offscreen page limit, as the starting capacity of
     * mPagerList, and as the distance from the end of the loaded cards at which the next page is
     * prefetched.
     */
    private static final int NUM_FOUR = 4;
    private FormCodesApi formCodesApi;
    /**
     * Index in mPagerList of the card on screen; the sign-success animation removes the card at
     * this index.
     */
    private int nowPos;
    /**
     * Card views in display order. The same list object backs ViewPagerAdapter, so adding or
     * removing here and then calling notifyDataSetChanged is how the pager changes.
     */
    private List<View> mPagerList;
    private List<FormDetail.Field> formList;
    private FormDetail.Form nowForm;
    private FormDetail result;
    private KeyUrl keyUrl;
    private String tit;

    private String showName;

    /**
     * 单据流水号
     */
    private String ids = "";
    /**
     * 是否全部签核 0：单个 1：全部
     */
    private String isall = "0";
    /**
     * One-based number of the last page requested. The prefetch runnable increments it, and failed
     * or empty later pages decrement it again so the same page is asked for next time.
     */
    private int mPageIndex;
    /**
     * Set before a delayed prefetch and cleared by fillData or by either failure callback, so
     * swiping during a request does not queue a second page.
     */
    private boolean isFetching;
    /**
     * Self reference handed to ExpandTextView3.setup in the timeline rows.
     */
    private FormSignAnnounceInfoAty aty;
    /**
     * 表单总数量
     */
    private int FORM_CNT = Integer.MAX_VALUE;

    @BindView(R.id.et_form_sugg)
    EditText et_form_sugg;
    @BindView(R.id.viewPager)
    SlowViewPager viewPager;
    /**
     * Created once in initVP over mPagerList; search and cancel clear the list and reuse this
     * adapter.
     */
    private ViewPagerAdapter viewPagerAdapter;

    @BindView(R.id.ll_tick_search)
    LinearLayout ll_tick_search;
    @BindView(R.id.form_num)
    TextView form_num;
    @BindView(R.id.form_serach)
    TextView form_serach;
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.ll_search_bar)
    LinearLayout ll_search_bar;
    /**
     * When checked, signing sends an empty form code with IsAll "1" instead of the current card's
     * code, and the counter shows FORM_CNT/FORM_CNT.
     */
    @BindView(com.yc.video.R.id.checkbox)
    CheckBox checkbox;
    @BindView(com.yc.video.R.id.search_bar)
    EditText search_bar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.search_cancel)
    TextView search_cancel;
    @BindView(R.id.ll_form_sugg)
    LinearLayout ll_form_sugg;
    @BindView(R.id.tv_form_confirm)
    TextView tv_form_confirm;
    @BindView(R.id.tv_form_reject)
    TextView tv_form_reject;
    @BindView(R.id.ll_btns)
    LinearLayout ll_btns;
    @BindView(R.id.gv_btns)
    GridView gv_btns;
    @BindView(R.id.ll_all_btns)
    LinearLayout ll_all_btns;
    @BindView(R.id.iv_nothing)
    ImageView iv_nothing;

    @BindView(R.id.img_clear)
    ImageView img_clear;
    @BindView(R.id.tv_nothing)
    TextView tv_nothing;
    /**
     * Set to this activity in onCreate before any other setup uses it.
     */
    private Context context;

    /**
     * Configures the remark WebView and loads filePath. It localizes the user-agent language,
     * enables JavaScript and DOM storage, turns off caching and registers this activity as the
     * "android" bridge, which h5Call and getCall are reached through.
     */
    @SuppressLint("JavascriptInterface")
    private void webViewLoad(String filePath) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages of other sites open in the browser, so that only the remark's own site reaches the bridge.
                String current = view.getUrl();
                // A URL with no host, or a moment with no current URL, fails the same-site test
                // and takes the external path below.
                String host = Uri.parse(url).getHost();
                if (current != null && host != null && host.equalsIgnoreCase(Uri.parse(current).getHost())) {
                    return false;
                }
                // If no app can open the URL the error is only logged; returning true still keeps
                // the WebView from loading it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        WebSettings settings = webView.getSettings();
        webView.setWebChromeClient(new WebChromeClient());

        // Starts from the bare language code; only Chinese gets the country appended, because the
        // mapping below keys on it, e.g. "zh" with country "TW" becomes "zhTW".
        String language = context.getResources().getConfiguration().locale.getLanguage();
        if ("zh".equals(language)) {
            language = language + context.getResources().getConfiguration().locale.getCountry();
        }

        //当前本地化值获取
        if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
            // The UpdateLanguage menu value is a GetConfigPara JSON; when IsOK is "1", the first
            // List2 entry whose android language equals the code replaces it with that entry's
            // other language code. With no match the code from above is kept.
            GetConfigPara dto = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
            if (dto != null) {
                if ("1".equals(dto.getIsOK())) {
                    if (dto.getList2() != null && dto.getList2().size() != 0) {
                        for (GetConfigPara.List2Bean item : dto.getList2()) {
                            if (item.getAndroidLanguage().equals(language)) {
                                language = item.getAkdLanguage();
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The extra tokens are appended straight after the stock user agent, with no separator
        // before the first one, and carry device model, the mapped language, a theme name and the
        // app version for the remark page to read.
        settings.setUserAgentString(settings.getUserAgentString() + "iportal;" + "deviceModel=" + CommonUtils.getDeviceModel() + ";" + "language=" + language + ";theme=DefaltCyan;" + "iportal=" + CommonUtils.getVersionName(context) + "fdd_authentication");
        settings.setJavaScriptEnabled(true);//js support
        settings.setDomStorageEnabled(true);//localstorage support
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        settings.setUseWideViewPort(true);//isset wide viewport

        // These three names are bridges that older platform WebViews inject on their own; removing
        // them leaves the "android" bridge added next as the one this page gets from the app.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        // Makes every @JavascriptInterface method of this activity, h5Call and getCall, callable
        // from the page as window.android.
        webView.addJavascriptInterface(this, "android");//add call interface
        webView.loadUrl(filePath);
        // The loading dialog is hidden as soon as the load is started, not when the page finishes.
        LoadingDialogUtils.hideLoading();
    }

    /**
     * Entry point for the remark page. msg must be a JSON object with non-empty "type" and
     * "funcName" and an optional "parm"; anything else, including text that is not JSON, is
     * dropped without a reply.
     */
    @JavascriptInterface
    public void h5Call(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(msg);
            if (json.has("type") && !TextUtils.isEmpty(json.getString("type"))
                    && json.has("funcName") && !TextUtils.isEmpty(json.getString("funcName"))) {
                String parm = "";
                if (json.has("parm")) {
                    parm = json.getString("parm");
                }
                String type = json.getString("type");
                // Only the "getMsg" type is dispatched; other types are ignored.
                switch (type) {
                    case "getMsg":
                        getMsg(json.getString("funcName"), parm);
                        break;
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Answers one request by building a small JSON object and calling the page's callH5 with it.
     * An unknown funcName sends nothing back.
     */
    private void getMsg(String funcName, String parm) {
        switch (funcName) {
            case "getEmpNo":
                JSONObject empNo = new JSONObject();
                try {
                    // For getEmpNo the reply is sent after the try, so a failing put still sends
                    // whatever fields were added before it; the other two cases send only when
                    // building succeeds.
                    empNo.put("key", "YOUR_H5_KEY");
                    empNo.put("EmpNo", AesUtils.encrypt(App.getInstance().getUserToken()));
                    empNo.put("accountId", App.getUserUid());
                    empNo.put("empName", App.getInstance().getUserAccount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Bridge calls do not arrive on the main thread, and the WebView must be touched
                // there, hence runOnUiThread. quote wraps the JSON as a JavaScript string literal,
                // so callH5 receives text such as "{\"DeviceId\":\"...\"}" and must parse it.
                runOnUiThread(() -> webView.loadUrl("javascript:callH5(" + JSONObject.quote(empNo.toString()) + ")"));
                break;
            case "getDeviceId":
                JSONObject deviceId = new JSONObject();
                try {
                    deviceId.put("DeviceId", CommonUtils.getDeviceId(context));
                    runOnUiThread(() -> webView.loadUrl("javascript:callH5(" + JSONObject.quote(deviceId.toString()) + ")"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "getIDcard":
                JSONObject idcard = new JSONObject();
                try {
                    // The stored ID card number passes through CommonUtils.encodeText before it is
                    // sent.
                    idcard.put("IDCardNumber", CommonUtils.encodeText(AppPrefs.getUserIdCard(context)));
                    runOnUiThread(() -> webView.loadUrl("javascript:callH5(" + JSONObject.quote(idcard.toString()) + ")"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Lets the remark page report its content height as {"height":"<number>"}. The value is parsed
     * here and the resize is handed to the handler so it happens on the main thread.
     */
    @JavascriptInterface
    public void getCall(String json) {
        try {
            JSONObject strJson = new JSONObject(json);
            Message msg = new Message();
            // "height" is read as a string and converted with Integer.valueOf, so a non-numeric
            // value throws NumberFormatException, which this catch does not cover.
            msg.obj = Integer.valueOf(strJson.getString("height"));
            msg.what = 1;
            handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built during activity construction, so it runs on the main thread; what codes 1, DOWNLOAD_*
     * and SERVER_ERROR mean follows from the senders getCall and DownloadThread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sizes the WebView to the reported content plus 6 dp with a 10 dp margin on every
                // side; a report of 300 gives a height of dpToPx(306).
                case 1:
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            CommonUtils.dpToPx(FormSignAnnounceInfoAty.this, (Integer) msg.obj + 6));
                    int dp = CommonUtils.dpToPx(FormSignAnnounceInfoAty.this, 10.0F);
                    params.setMargins(dp, dp, dp, dp);
                    webView.setLayoutParams(params);
                    // Once the page has reported its height, fillData stops reloading the remark
                    // page on later pages of forms.
                    loadWeb = true;
                    break;
                case DOWNLOAD_ERROR:
                    Toast.makeText(FormSignAnnounceInfoAty.this, "下载失败！", Toast.LENGTH_SHORT).show();
                    break;
                // Opens the downloaded file by extension: .pdf goes to DocumentActivity, .jpg,
                // .png and .bmp go to AtyPicShow, both with the waterMark extra, and any other
                // file goes to PreviewActivity.
                case DOWNLOAD_SUCCESS:
                    // Lower-casing is only for the extension test; the original path is what the
                    // viewers get.
                    String pathStr = ((String) msg.obj).toLowerCase();
                    if (pathStr.endsWith(".pdf")) {
                        String pdf = (String) msg.obj;
                        Intent intent = new Intent(context, DocumentActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.fromFile(new File(pdf)));
                        intent.putExtra("waterMark", true);
                        startActivity(intent);
                    } else if (pathStr.endsWith(".jpg") || pathStr.endsWith(".png") || pathStr.endsWith(".bmp")) {
                        Intent intent = new Intent(context, AtyPicShow.class);
                        intent.putExtra("filePath", (String) msg.obj);
                        intent.putExtra("waterMark", true);
                        startActivity(intent);
                    } else {
                        PreviewActivity.start(context, (String) msg.obj);
                    }
                    break;
                case SERVER_ERROR:
                    Toast.makeText(FormSignAnnounceInfoAty.this, mContext.getResources().getString(R.string.server_error_download_failed), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * What the handler switches on; the height report from getCall uses 1.
     */
    protected static final int DOWNLOAD_SUCCESS = 16;
    protected static final int DOWNLOAD_ERROR = 8;
    protected static final int SERVER_ERROR = 4;
    /**
     * Holds the latest download started from an attachment row; each tap starts a new thread and
     * replaces this reference.
     */
    DownloadThread downloadThread = null;
    /**
     * Download target directory; attachment file names are built as this prefix plus a timestamp
     * and extension.
     */
    private static final String SAVEPATH = AppContants.PathConstants.SPFILE_DIR;

    /**
     * Downloads fileUrl to savePath with a plain GET on its own thread and reports the outcome to
     * the handler: DOWNLOAD_SUCCESS with the path, SERVER_ERROR for a non-200 status,
     * DOWNLOAD_ERROR for exceptions.
     */
    public class DownloadThread extends Thread {
        private String savePath;
        private String fileUrl;

        public DownloadThread(String savePath, String fileUrl) {
            this.savePath = savePath;
            this.fileUrl = fileUrl;
        }

        @Override
        public void run() {
            super.run();
            InputStream inputStream = null;
            RandomAccessFile raf = null;
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) (new URL(fileUrl)).openConnection();
                conn.setRequestMethod("GET");
                // Reads that stall for 30 seconds end in an exception and a DOWNLOAD_ERROR
                // message.
                conn.setReadTimeout(30 * 1000);
                int code = conn.getResponseCode();
                // The directory is created only after the response code has arrived, but before
                // anything is written, because savePath lives inside it.
                if (!new File(SAVEPATH).exists()) {
                    new File(SAVEPATH).mkdirs();
                }
                // Only status 200 is treated as a file; any other code gives SERVER_ERROR and
                // writes nothing.
                if (code == 200) {
                    inputStream = conn.getInputStream();
                    int len = 0;
                    // "rwd" mode writes each chunk's content to storage synchronously.
                    raf = new RandomAccessFile(savePath, "rwd");
                    byte[] buffer = new byte[3 * 1024];
                    while ((len = inputStream.read(buffer)) != -1) {
                        if (len < 0) {
                            System.out.println("len = " + len);
                        }
                        raf.write(buffer, 0, len);
                    }
                    // The handler receives the path only after the whole body has been copied.
                    Message msg = Message.obtain();
                    msg.what = DOWNLOAD_SUCCESS;
                    msg.obj = savePath;
                    handler.sendMessage(msg);
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    raf.close();
                } else {
                    handler.sendEmptyMessage(SERVER_ERROR);
                }
                if (raf != null) {
                    raf.close();
                }
            } catch (SocketException e) {
                // A dropped or reset connection gives the same DOWNLOAD_ERROR toast as any other
                // failure.
                e.printStackTrace();
                handler.sendEmptyMessage(DOWNLOAD_ERROR);
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = Message.obtain();
                msg.what = DOWNLOAD_ERROR;
                msg.obj = savePath;
                handler.sendMessage(msg);
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            } finally {
                // Runs on every outcome, so the input stream and the connection are released even
                // after an exception.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * Shared view pools: mPool lets every card's field-group list reuse rows, and mPool2 does the
     * same for the field lists nested inside them.
     */
    RecyclerView.RecycledViewPool mPool;
    RecyclerView.RecycledViewPool mPool2;

    /**
     * ButterKnife must bind before initView touches the views, and initData must run first because
     * initView reads formCodesApi.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_moform_sign_info_3);
        ButterKnife.bind(this);
        context = this;
        aty = this;
        mPool = new RecyclerView.RecycledViewPool();
        mPool2 = new RecyclerView.RecycledViewPool();
        initData();
        initView();
    }

    private void initData() {
        tit = getIntent().getStringExtra("TITLE");
        // The "VALUE" extra is required; initView dereferences formCodesApi without a null check.
        formCodesApi = (FormCodesApi) getIntent().getSerializableExtra("VALUE");
    }

    private void initView() {
        // Title preference: the form API's own title, then itemInfo's menu name, then the app
        // name. fillData later overwrites it with the form name from the server.
        title.setText(!formCodesApi.getTitle().isEmpty() ? formCodesApi.getTitle() :
                itemInfo != null ? itemInfo.getMenuName() : getResources().getString(com.yc.video.R.string.app_name));
        Drawable drawable = getResources().getDrawable(R.drawable.form_search);
        // The search icon is drawn at 60 by 60 pixels whatever its intrinsic size.
        drawable.setBounds(0, 0, 60, 60);
        form_serach.setCompoundDrawables(drawable, null, null, null);
        tv_form_confirm.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        tv_form_confirm.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        tv_form_reject.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        tv_form_reject.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        // An IsAllowAll of "0" disables the select-all box, so signing stays per form.
        if (!TextUtils.isEmpty(formCodesApi.getIsAllowAll()) && formCodesApi.getIsAllowAll().equals("0")) {
            checkbox.setEnabled(false);
        }

        // A non-empty server-defined button list replaces the fixed confirm and reject pair with a
        // grid.
        if (formCodesApi.getFormSignApiList() != null && formCodesApi.getFormSignApiList().size() > 0) {
            ll_btns.setVisibility(View.GONE);
            gv_btns.setVisibility(View.VISIBLE);
            // One column per button keeps them on a single row.
            gv_btns.setNumColumns(formCodesApi.getFormSignApiList().size());
            gv_btns.setAdapter(new FormSignBtnAdapter(formCodesApi.getFormSignApiList()));
        }

        initVP();
    }

    /**
     * Server-defined sign buttons; each shows its name and colors and signs with its own SignFlag
     * and API description.
     */
    private class FormSignBtnAdapter extends BaseAdapter {
        List<FormDetailSignApi> buttons;

        public FormSignBtnAdapter(List<FormDetailSignApi> buttons) {
            this.buttons = buttons;
        }

        @Override
        public int getCount() {
            return buttons.size();
        }

        @Override
        public Object getItem(int position) {
            return buttons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, so convertView is not reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.mo_form_signinfo_btn, parent, false);
            TextView tv_form = convertView.findViewById(R.id.tv_form);
            // The first button's background color also paints the container behind the grid.
            if (position == 0) {
                ll_all_btns.setBackgroundColor(CommonUtils.parseColor(buttons.get(position).getBgColor()));
            }
            tv_form.setTextColor(CommonUtils.parseColor(buttons.get(position).getFontColor()));
            tv_form.setBackgroundColor(CommonUtils.parseColor(buttons.get(position).getBgColor()));
            tv_form.setText(buttons.get(position).getFuncName());
            // The position captured here is the one the row was built for, so each button signs
            // with its own entry.
            tv_form.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkStatus(buttons.get(position).getSignFlag(), buttons.get(position));
                }
            });
            return convertView;
        }
    }

    /**
     * Sets up the card pager and requests page 1. Later pages are prefetched when the user nears
     * the end of what is loaded.
     */
    private void initVP() {
        viewPager.setOffscreenPageLimit(NUM_FOUR);
        // The negative margin lets neighboring cards peek in 30 dp from each side.
        viewPager.setPageMargin(CommonUtils.dpToPx(context, -30.0F));// 左右透出的大小（负值）
        viewPager.setPageTransformer(true, new ContentViewPagerTransformer(1.0F));
        mPagerList = new ArrayList<>(NUM_FOUR);
        mPageIndex = 1;
        // 填充数据
        fetchData("" + mPageIndex);
        // The adapter is created over mPagerList itself, so cards that insertVP adds later only
        // need notifyDataSetChanged.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ViewPagerAdapter(mPagerList);
            viewPager.setAdapter(viewPagerAdapter);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Prefetches once the selected card is within NUM_FOUR of the end, e.g. with 10
                // cards loaded selecting index 7 (greater than 6) asks for the next page. FORM_CNT
                // starts at Integer.MAX_VALUE, so the size check passes until the server reports a
                // total.
                if (!isFetching && position > mPagerList.size() - NUM_FOUR && mPagerList.size() < FORM_CNT) {
                    isFetching = true;
                    // The page number is bumped inside the delayed runnable, so isFetching is what
                    // stops repeated selections during the 400 ms from queuing more.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPageIndex++;
                            fetchData("" + mPageIndex);
                        }
                    }, 400L);

                }
                nowPos = position;
                // Each card's tag is the Form it was built from, which gives the code used for
                // single signing.
                nowForm = (FormDetail.Form) (mPagerList.get(position).getTag());
                ids = nowForm.getFormCode();
                // With select-all on, the counter keeps its all-selected text instead of tracking
                // the position.
                if (!checkbox.isChecked()) {
                    form_num.setText(castSBString(mContext.getResources().getString(R.string.select_all) + " (" + (position + 1) + "/" + FORM_CNT + ")"));
                }
                viewPager.scrollTo(0, 0);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Colors the current-position part of a counter string in the theme color, from just after the
     * first "(" up to the first "/"; for "X (3/12)" the span covers only "3". The string must
     * contain both characters in that order.
     */
    private SpannableStringBuilder castSBString(String s) {
        SpannableString ss = new SpannableString(s);
        ss.setSpan(
                new ForegroundColorSpan(getResources().getColor(com.zentaria.dallas_mo.R.color.theme)),
                s.indexOf("(") + 1, s.indexOf("/"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(ss);
        return ssb;
    }

    /**
     * Pager adapter over the shared card list; each card view is added to the container when shown
     * and removed when destroyed.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> pages;

        public ViewPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged,
            // which is what lets a removed or cleared card disappear.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Becomes true when the remark page reports its height through getCall.
     */
    private boolean loadWeb = false;

    /**
     * Chooses between all forms and the current form, enforces the opinion rule for returns, then
     * submits. Nothing is sent while no cards are loaded.
     */
    private void checkStatus(String signFlag, FormDetailSignApi signApi) {
        // In select-all mode the form code is empty and IsAll is "1"; otherwise the current card's
        // code is sent with IsAll "0".
        if (checkbox.isChecked()) {
            ids = "";
            isall = "1";
        } else {
            ids = nowForm == null ? "" : nowForm.getFormCode();
            isall = "0";
        }
        if (mPagerList.size() > 0) {
            // 退回时必须填写意见
            if ("0".equals(signFlag) && TextUtils.isEmpty(et_form_sugg.getText().toString())) {
                ToastUtils2.showShortTextToast(context, mContext.getResources().getString(R.string.please_fill_in_the));
                return;
            }
            checkFormFunc(ids, signFlag, isall, signApi);
        }
    }

    /**
     * The fixed confirm button passes no API, so checkFormFunc falls back to the sign API stored
     * in formCodesApi.
     */
    private void confirmForm() {
        checkStatus("1", null);
    }

    /**
     * The fixed reject button signs with flag "0", which checkStatus only allows with a filled-in
     * opinion.
     */
    private void rejectForm() {
        checkStatus("0", null);
    }

    /**
     * Builds and posts the sign request. The API description decides the URL, whether the
     * parameters go as a JSON post or a body string, any encryption, and how the reply is decoded.
     */
    private void checkFormFunc(String formCode, String signFlag, String isAll, FormDetailSignApi signApi) {
        String url;
        String encryptKey;
        String jsonBody;
        String tag;
        String sessionId;
        boolean isJsonPost;
        // A missing or unparseable stored API leaves signApi null, which selects the defaults in
        // the else branch below.
        if (signApi == null) {
            try {
                signApi = JSON.parseObject(formCodesApi.getFormSignApi(), FormDetailSignApi.class);
            } catch (Exception e) {
                signApi = null;
            }
        }
        // Parameters: the user, the form code (empty for all), the current search text, the sign
        // flag, the opinion text, the form type, the all flag and the function name.
        Map<String, String> params = new WeakHashMap<>();
        params.put("EmpNo", getSysUserID());
        params.put("FormCode", formCode);
        params.put("SearchKey", search_bar.getText().toString());
        params.put("SignFlag", signFlag);
        params.put("Reason", et_form_sugg.getText().toString());
        params.put("FormId", formCodesApi.getFormType());
        params.put("IsAll", isAll);
        // Without an API description the function name falls back to "HR-FormSign2".
        params.put("Func", signApi == null ? "HR-FormSign2" : signApi.getFunc());
        if (signApi != null) {
            url = signApi.getRequestUrl();
            // "api_platform" sends params through setParams and hands the API's AES key to
            // RestCall and the reply decoder. Every other request type sends a prepared jsonBody
            // instead.
            isJsonPost = signApi.getRequestType().equals("api_platform");
            if (!isJsonPost) {
                // For "iwx_post" with a key, each parameter value is replaced by its
                // encodeTextWithSecret form, so the body keeps its keys but carries encrypted
                // values; without a key the plain JSON goes.
                if (signApi.getRequestType().equals("iwx_post")
                        && !TextUtils.isEmpty(signApi.getAesKey())) {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            jsonObject.put(key, CommonUtils.encodeTextWithSecret(jsonObject.getString(key), signApi.getAesKey()));
                        }
                        jsonBody = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If re-encoding fails part-way, the whole body falls back to the
                        // unencrypted parameters.
                        jsonBody = new JSONObject(params).toString();
                    }
                } else {
                    jsonBody = new JSONObject(params).toString();
                }
                encryptKey = null;
            } else {
                jsonBody = null;
                encryptKey = signApi.getAesKey();
            }
            // The API's id and user key go along as the user tag and session id.
            tag = signApi.getApiId();
            sessionId = signApi.getUserKey();
        } else {
            // No API: null URL and JSON posting with params, leaving RestCall's defaults to decide
            // the endpoint.
            url = null;
            isJsonPost = true;
            encryptKey = null;
            jsonBody = null;
            tag = null;
            sessionId = null;
        }
        // The three callbacks split the outcomes: onSuccess gets the reply text, FailureCallback
        // gets a failed result, and ErrorCallback gets a network error with a code.
        RestCall.builder()
                .setPostUrl(url)
                .setJson(isJsonPost)
                .setParams(isJsonPost ? params : null)
                .setJsonBody(jsonBody)
                .setEncryptKey(encryptKey)
                .setUserTag(tag)
                .setSessionId(sessionId)
                .setRetryCount(10000)
                .setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        CommonResult commonResult;
                        // Decoding mirrors how the request was sent: a JSON post is unwrapped with
                        // parseResultTextWithKey when a key was used, otherwise with
                        // parseResultText, and a body post is parsed as is.
                        if (isJsonPost) {
                            if (!TextUtils.isEmpty(encryptKey)) {
                                commonResult = JSON.parseObject(CommonUtils.parseResultTextWithKey(s, encryptKey), CommonResult.class);
                            } else {
                                commonResult = JSON.parseObject(CommonUtils.parseResultText(s), CommonResult.class);
                            }
                        } else {
                            commonResult = JSON.parseObject(s, CommonResult.class);
                        }
                        // Only IsOk "1" counts as signed; any other reply shows the server's
                        // message, or the data-anomaly text when parsing gave null.
                        if (commonResult != null && commonResult.getIsOk().equals("1")) {
                            // 签核成功后当前卡片缩小淡出
                            LinearLayout page = (LinearLayout) mPagerList.get(nowPos);
                            // With the pivot at the top-left corner, the scale animations shrink
                            // the card toward that corner.
                            page.setPivotX(0.0F);
                            page.setPivotY(0.0F);
                            ObjectAnimator translationX = ObjectAnimator.ofFloat(page, "TranslationX", 1.0F, 0.0F);
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(page, "ScaleY", 1.0F, 0.0F);
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(page, "ScaleX", 1.0F, 0.0F);
                            // The card fades only to half opacity while it shrinks to nothing over
                            // one second.
                            ObjectAnimator alpha = ObjectAnimator.ofFloat(page, "alpha", 1.0F, 0.5F);
                            AnimatorSet set = new AnimatorSet();
                            set.playTogether(scaleY, translationX, scaleX, alpha);
                            set.setDuration(1000L);
                            set.start();
                            // The card list is updated only when the animation ends, so the
                            // removal happens after the shrink.
                            set.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    // In single mode the signed card is dropped; in select-all
                                    // mode every form was signed, so the cards are hidden as a
                                    // whole.
                                    if (!checkbox.isChecked()) {
                                        mPagerList.remove(nowPos);
                                        viewPagerAdapter.notifyDataSetChanged();
                                        // Signing the last remaining card finishes with RESULT_OK
                                        // unless a search is open; in search mode the empty pager
                                        // stays so another search can run.
                                        if (mPagerList.size() == 0) {
                                            viewPager.setVisibility(View.GONE);
                                            form_num.setText(castSBString(mContext.getResources().getString(R.string.select_all) + " (0/0)"));
                                            if (ll_search_bar.getVisibility() == View.GONE) {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        } else if (nowPos == mPagerList.size()) {
                                            // Removing the last card steps back one: with cards A,
                                            // B, C and nowPos 2, removing C leaves size 2, so
                                            // nowPos becomes 1, the total drops by one and B shows
                                            // as "(2/2)" when the total was 3.
                                            nowPos--;
                                            FORM_CNT--;
                                            form_num.setText(castSBString(mContext.getResources().getString(R.string.select_all) + " (" + (nowPos + 1) + "/" + FORM_CNT + ")"));
                                            nowForm = (FormDetail.Form) mPagerList.get(nowPos).getTag();
                                            viewPager.setCurrentItem(nowPos);
                                        } else {
                                            // Removing a card from the middle keeps nowPos, which
                                            // now points at the next card: removing A at 0 from A,
                                            // B, C shows B as "(1/2)".
                                            FORM_CNT--;
                                            form_num.setText(castSBString(mContext.getResources().getString(R.string.select_all) + " (" + (nowPos + 1) + "/" + FORM_CNT + ")"));
                                            nowForm = (FormDetail.Form) mPagerList.get(nowPos).getTag();
                                            viewPager.setCurrentItem(nowPos);
                                        }
                                    } else {
                                        // After signing all, the counter reads 0/0 and the
                                        // activity finishes unless a search is open.
                                        form_num.setText(castSBString(mContext.getResources().getString(R.string.select_all) + " (0/0)"));
                                        if (ll_search_bar.getVisibility() == View.GONE) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                        viewPager.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {
                                }

                                @Override
                                public void onAnimationStart(Animator animator) {
                                }
                            });
                            // The opinion is cleared as soon as the server confirms, before the
                            // animation ends.
                            et_form_sugg.setText("");
                        } else {
                            ToastUtils2.showShortTextToast(context, commonResult != null ? commonResult.getMsg() : getResources().getString(R.string.data_anomaly));
                        }
                    }
                }).setResultHandler(new FailureCallback() {
            @Override
            public void onFailure() {
                // A failed result shows the data-anomaly toast and leaves the cards untouched.
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
            }
        }).setResponseHandler(new ErrorCallback() {
            @Override
            public void onError(int errNo, String errMsg) {
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().post();
    }

    /**
     * Requests one page of form details. The request follows the same three-way layout as
     * checkFormFunc but uses the detail API and sends PageIndex, OptType "Sign", the form codes
     * and the current search text. The reply goes to fillData.
     */
    private void fetchData(String pageNum) {
        // The dialog shown here is hidden by fillData, insertVP, or either failure callback.
        LoadingDialogUtils.showLoading(context);
        String url;
        String encryptKey;
        String jsonBody;
        String tag;
        String sessionId;
        boolean isJsonPost;
        FormDetailSignApi constantApi = null;
        try {
            constantApi = JSON.parseObject(formCodesApi.getFormDetailApi(), FormDetailSignApi.class);
        } catch (Exception e) {
            constantApi = null;
        }
        Map<String, String> params = new WeakHashMap<>();
        params.put("EmpNo", getSysUserID());
        params.put("FormId", formCodesApi.getFormType());
        params.put("FormCodes", formCodesApi.getFormCodes());
        params.put("SearchKey", search_bar.getText().toString());
        params.put("PageIndex", pageNum);
        params.put("OptType", "Sign");
        // When the stored detail API is not JSON, the raw string itself is sent as the function
        // name.
        params.put("Func", constantApi == null ? formCodesApi.getFormDetailApi() : constantApi.getFunc());
        if (constantApi != null) {
            url = constantApi.getRequestUrl();
            isJsonPost = constantApi.getRequestType().equals("api_platform");
            if (!isJsonPost) {
                if (constantApi.getRequestType().equals("iwx_post")
                        && !TextUtils.isEmpty(constantApi.getAesKey())) {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            jsonObject.put(key, CommonUtils.encodeTextWithSecret(jsonObject.getString(key), constantApi.getAesKey()));
                        }
                        jsonBody = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        jsonBody = new JSONObject(params).toString();
                    }
                } else {
                    jsonBody = new JSONObject(params).toString();
                }
                encryptKey = null;
            } else {
                jsonBody = null;
                encryptKey = constantApi.getAesKey();
            }
            tag = constantApi.getApiId();
            sessionId = constantApi.getUserKey();
        } else {
            url = null;
            isJsonPost = true;
            encryptKey = null;
            jsonBody = null;
            tag = null;
            sessionId = null;
        }
        RestCall.builder()
                .setPostUrl(url)
                .setJson(isJsonPost)
                .setParams(isJsonPost ? params : null)
                .setJsonBody(jsonBody)
                .setEncryptKey(encryptKey)
                .setUserTag(tag)
                .setSessionId(sessionId)
                .setRetryCount(10000)
                .setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // fillData receives the request mode and key so it can decode the reply
                        // the same way it was encoded.
                        fillData(s, isJsonPost, encryptKey);
                    }
                }).setResultHandler(new FailureCallback() {
            @Override
            public void onFailure() {
                // On failure the page number is rolled back, e.g. a prefetch that moved it to 3
                // returns it to 2, so the next qualifying swipe asks for page 3 again. The pager
                // is hidden behind the network image even when earlier cards were loaded.
                LoadingDialogUtils.hideLoading();
                isFetching = false;
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                iv_nothing.setVisibility(View.VISIBLE);
                iv_nothing.setBackground(getResources().getDrawable(R.drawable.no_form_net));
                viewPager.setVisibility(View.GONE);
            }
        }).setResponseHandler(new ErrorCallback() {
            @Override
            public void onError(int errNo, String errMsg) {
                LoadingDialogUtils.hideLoading();
                isFetching = false;
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                iv_nothing.setVisibility(View.VISIBLE);
                iv_nothing.setBackground(getResources().getDrawable(R.drawable.no_form_net));
                viewPager.setVisibility(View.GONE);
            }
        }).build().post();
    }

    /**
     * Parses one page of form details and either appends its cards, shows an empty state on the
     * first page, or rolls back the page number for an empty later page. It clears isFetching
     * first so another prefetch can start.
     */
    private void fillData(String s, boolean isJsonPost, String encryptKey) {
        isFetching = false;
        viewPager.setVisibility(View.VISIBLE);
        iv_nothing.setVisibility(View.GONE);
        tv_nothing.setVisibility(View.GONE);
        if (s != null) {
            if (isJsonPost) {
                if (!TextUtils.isEmpty(encryptKey)) {
                    s = CommonUtils.parseResultTextWithKey(s, encryptKey);
                } else {
                    s = CommonUtils.parseResultText(s);
                }
            }
            // Reply text that does not parse into FormDetail leaves result null, and the next line
            // then fails.
            result = JSON.parseObject(s, FormDetail.class);

            title.setText(result.getFormName());
            // Until the remark page reports its height, each page load reloads the remark URL; an
            // empty URL hides the WebView.
            if (!loadWeb) {
                if (!result.getRemarkUrl().isEmpty()) {
                    webView.setVisibility(View.VISIBLE);
                    webViewLoad(result.getRemarkUrl());
                } else {
                    webView.setVisibility(View.GONE);
                }
            }
            if (result.getList() != null && result.getList().size() > 0) {
                // The server total replaces Integer.MAX_VALUE, which stops prefetching once every
                // card is loaded.
                FORM_CNT = Integer.parseInt(result.getFormCnt());
                insertVP(result.getList());
                // The listener is set again on every non-empty page; it rewrites the counter when
                // select-all is toggled.
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // The all-selected counter is plain text without the colored span.
                            form_num.setText(mContext.getResources().getString(R.string.select_all) + " (" + FORM_CNT + "/" + FORM_CNT + ")");
                        } else {
                            form_num.setText(castSBString(mContext.getResources().getString(R.string.select_all) + " (" + (nowPos + 1) + "/" + FORM_CNT + ")"));
                        }
                    }
                });
            } else if ((result.getList() == null || result.getList().size() == 0) && mPageIndex == 1) {
                // An empty first page shows a search-specific image when search text is present
                // and the general one otherwise, together with the server's message.
                if (TextUtils.isEmpty(search_bar.getText().toString())) {
                    iv_nothing.setBackground(getResources().getDrawable(R.drawable.no_form));
                } else {
                    iv_nothing.setBackground(getResources().getDrawable(R.drawable.no_form_research));
                }
                viewPager.setVisibility(View.GONE);
                iv_nothing.setVisibility(View.VISIBLE);
                tv_nothing.setVisibility(View.VISIBLE);
                tv_nothing.setText(result.getMsg());
            } else {
                // An empty later page keeps the loaded cards, rolls the page number back and shows
                // the server's message.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                ToastUtils2.showShortTextToast(context, result.getMsg());
            }
        } else {
            ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.data_anomaly));
        }
        LoadingDialogUtils.hideLoading();
    }

    /**
     * 插入数据到ViewPager
     * @param list List<FormDetail.Form>
     */
    private void insertVP(List<FormDetail.Form> list) {
        // Builds one card per form: a vertical RecyclerView of field groups, plus an approval
        // group when the form has signing steps.
        for (int i = 0; i < list.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.form_info_new, viewPager, false);
            RecyclerView rv_form_slice = linearLayout.findViewById(R.id.rv_form_slice);
            List<FormDetail.Field> newList = list.get(i).getList();
            // The approval trail becomes one extra field titled with the approval_details string;
            // FormSliceAdapter recognizes it by that title.
            if (list.get(i).getList2() != null && list.get(i).getList2().size() > 0) {
                FormDetail.Field last = new FormDetail.Field();
                last.setTitle(mContext.getResources().getString(R.string.approval_details));
                List<ListBean> signList = new ArrayList<>();
                for (FormDetail.SigningProcess signProcess : list.get(i).getList2()) {
                    // Four parts joined by "%&&%". The trailing spaces keep the last part
                    // non-empty, so split still returns four parts when the explanation is blank:
                    // flag "1", name "Review", time "t" and an empty explanation give ["1","Review
                    // ","t "," "].
                    String key = signProcess.getRouteFlag() + "%&&%" + signProcess.getRouteName() + " %&&%" + signProcess.getOptTime() + " %&&%" + signProcess.getOptExplain() + " ";
                    // The three colors for step name, time and explanation, in that order, joined
                    // with the same separator.
                    String val = signProcess.getSigningStepColor() + "%&&%" + signProcess.getSigningTimeColor() + "%&&%" + signProcess.getSigningOpinionColor();
                    ListBean listBean = new ListBean();
                    listBean.setKey(key);
                    listBean.setVal(val);
                    signList.add(listBean);
                }
                last.setList(signList);
                // The approval group is appended to the form's own field list.
                newList.add(last);
            }
            FormSliceAdapter adapter = new FormSliceAdapter(context, newList);
            // All cards share one pool of field-group rows.
            if (mPool != null) rv_form_slice.setRecycledViewPool(mPool);
            LinearLayoutManager ll = new LinearLayoutManager(this);
            // Detached children go back to the shared pool, so rows from cards the pager drops can
            // be reused by other cards.
            ll.setRecycleChildrenOnDetach(true);
            rv_form_slice.setLayoutManager(ll);
            rv_form_slice.setAdapter(adapter);
            // The tag is how page selection and signing recover the form for this card.
            linearLayout.setTag(list.get(i));
            mPagerList.add(linearLayout);
            viewPagerAdapter.notifyDataSetChanged();
        }
        LoadingDialogUtils.hideLoading();
        // Only the first page resets the selection to card 0 and its counter; later pages just add
        // cards.
        if (mPageIndex == 1) {
            nowPos = 0;
            nowForm = (FormDetail.Form) mPagerList.get(0).getTag();
            ids = nowForm.getFormCode();
            form_num.setText(castSBString(mContext.getResources().getString(R.string.select_all) + " (" + mPageIndex + "/" + FORM_CNT + ")"));
        }
    }

    /**
     * 查询即时通讯权限，有权限时显示图标并可跳转聊天
     */
    private void getXXTPermissions(String[] vals, ImageView iconView, LinearLayout iconLayout) {
        // vals comes from an IconClick row split on "|": vals[0] is the shown value and chat name,
        // vals[1] is the JSON API description, and vals[2] is the JSON request body. The reply
        // decides whether the chat icon appears and what a tap on it does.
        FormDetailSignApi signApi = JSON.parseObject(vals[1], FormDetailSignApi.class);
        String url;
        String encryptKey;
        String jsonBody;
        String tag;
        String sessionId;
        boolean isJsonPost;
        if (signApi != null) {
            url = signApi.getRequestUrl();
            isJsonPost = signApi.getRequestType().equals("api_platform");
            if (!isJsonPost) {
                if (signApi.getRequestType().equals("iwx_post")
                        && !TextUtils.isEmpty(signApi.getAesKey())) {
                    try {
                        // For "iwx_post" with a key, each value in the supplied body is encrypted
                        // in place; a body that is not JSON ends in RuntimeException.
                        JSONObject jsonObject = new JSONObject(vals[2]);
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            jsonObject.put(key, CommonUtils.encodeTextWithSecret(jsonObject.getString(key), signApi.getAesKey()));
                        }
                        jsonBody = jsonObject.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        try {
                            jsonBody = new JSONObject(vals[2]).toString();
                        } catch (JSONException e2) {
                            throw new RuntimeException(e2);
                        }
                    }
                } else {
                    try {
                        jsonBody = new JSONObject(vals[2]).toString();
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                encryptKey = null;
            } else {
                jsonBody = null;
                // For "api_platform" the body goes as a JSON string through setJsonString and the
                // key is used to decode the reply.
                encryptKey = signApi.getAesKey();
            }
            tag = signApi.getApiId();
            sessionId = signApi.getUserKey();
        } else {
            url = null;
            isJsonPost = true;
            encryptKey = null;
            jsonBody = null;
            tag = null;
            sessionId = null;
        }
        // setJsonString passes vals[2] as it is, where the other requests here pass a params map.
        RestCall.builder()
                .setPostUrl(url)
                .setJson(isJsonPost)
                .setJsonString(isJsonPost ? vals[2] : null)
                .setJsonBody(jsonBody)
                .setSessionId(sessionId)
                .setUserTag(tag)
                .setEncryptKey(encryptKey)
                .setRetryCount(10000)
                .setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The icon starts hidden on each reply, so a recycled row does not show an
                        // icon from earlier data.
                        iconView.setVisibility(View.GONE);
                        if (isJsonPost) {
                            if (!TextUtils.isEmpty(encryptKey)) {
                                s = CommonUtils.parseResultTextWithKey(s, encryptKey);
                            } else {
                                s = CommonUtils.parseResultText(s);
                            }
                        }
                        try {
                            JSONObject resultJson = new JSONObject(s);
                            // The icon appears only when IsOK is "1", the reply's IsHaveRight is
                            // "Y" and the first entry of List also has IsHaveRight "Y".
                            if (resultJson.getString("IsOK").equals("1") && resultJson.getString("IsHaveRight").equals("Y")) {
                                JSONObject empJson = ((JSONArray) resultJson.get("List")).getJSONObject(0);
                                if (empJson.getString("IsHaveRight").equals("Y")) {
                                    iconView.setVisibility(View.VISIBLE);
                                    // The icon image is loaded from the reply's "Icon" address.
                                    Glide.with(FormSignAnnounceInfoAty.this).load(resultJson.getString("Icon")).into(iconView);
                                    String isNewXxt = resultJson.getString("IsNewXxt");
                                    String msg = resultJson.getString("Msg");
                                    iconLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // With IsNewXxt "Y" a tap opens the chat app;
                                            // otherwise it shows the reply's Msg.
                                            if (isNewXxt.equals("Y")) {
                                                try {
                                                    JSONObject chatJson = new JSONObject();
                                                    chatJson.put("empno", empJson.getString("EmpNo"));
                                                    chatJson.put("empname", vals[0]);
                                                    chatJson.put("value", "");
                                                    chatJson.put("type", "chat");
                                                    chatJson.put("ipocketLoginEmp", App.getInstance().getUserToken());
                                                    // getLaunchIntentForPackage returns null when the
                                                    // package is not installed, which is answered with a
                                                    // toast.
                                                    Intent launchIntent = mContext.getPackageManager()
                                                            .getLaunchIntentForPackage("com.zentaria.ichat");
                                                    if (launchIntent == null) {
                                                        MessageUtils.showToast(mContext, mContext.getResources().getString(R.string.you_have_not_installed));
                                                        return;
                                                    }
                                                    // The chat request JSON is appended as the
                                                    // messagejson query value of the data URI given to
                                                    // the chat app.
                                                    launchIntent.setData(Uri.parse("csd://pull.csd.demo/cyn?TYPE=jumpchat&messagejson=" + chatJson.toString()));
                                                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(launchIntent);
                                                    // After launching, the chat target is recorded
                                                    // through insertLo_share with itemInfo's title set
                                                    // to the employee number.
                                                    itemInfo.setShareTitle(chatJson.getString("empno"));
                                                    insertLo_share("chat", itemInfo.getMenuName());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                ToastUtils2.showShortTextToast(mContext, msg);
                                            }
                                        }
                                    });
                                } else {
                                    iconView.setVisibility(View.GONE);
                                }
                            } else {
                                iconView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // A reply that is not the expected JSON ends in RuntimeException on
                            // the main thread.
                            throw new RuntimeException(e);
                        }
                    }
                }).setResponseHandler(new ErrorCallback() {
            @Override
            public void onError(int errNo, String errMsg) {
                ToastUtils2.showShortTextToast(context, errMsg);
            }
        }).setResultHandler(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().post();
    }

    /**
     * Posts a share record built from the user token, the share type and menu, and itemInfo's
     * title, description and URL; the reply is only logged, and failures are ignored.
     */
    private void insertLo_share(String shareType, String shareMenu) {
        RestCall.builder()
                .addParam("EmpNo", App.getInstance().getUserToken())
                .addParam("ShareType", shareType)
                .addParam("ResTitle", itemInfo.getShareTitle())
                .addParam("ResDesc", itemInfo.getShareDes())
                .addParam("LinkUrl", itemInfo.getWebURL())
                .addParam("ShareMenu", shareMenu)
                .addParam("Func", new UrlConstants().addIportalShare)
                .setResponseCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d("Log_AddIportalShareXxt", CommonUtils.parseResultText(s));
                        CommonResult shareResult = new Gson().fromJson(CommonUtils.parseResultText(s), CommonResult.class);
                    }
                }).setResponseHandler(new ErrorCallback() {
            @Override
            public void onError(int errNo, String errMsg) {
            }
        }).setResultHandler(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).build().post();
    }

    /**
     * Switches to search mode: shows the search bar, hides the counter row and the opinion area,
     * and opens the keyboard. Each call registers the editor-action and text listeners again.
     */
    private void search() {
        ll_search_bar.setVisibility(View.VISIBLE);
        ll_tick_search.setVisibility(View.GONE);
        ll_form_sugg.setVisibility(View.GONE);
        KeyboardUtils2.showKeyboard(context.getApplicationContext(), search_bar);
        search_bar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing search on the keyboard restarts paging at page 1 with an empty pager;
                // fetchData picks the search text up as SearchKey.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the search box has text.
                if (!TextUtils.isEmpty(search_bar.getText().toString())) {
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    img_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    /**
     * 全角转半角
     */
    public String ToDBC(String input) {
        // Full-width forms (U+FF01 to U+FF5E) are shifted down by 65248 into ASCII, e.g.
        // full-width A, U+FF21 (65313), becomes 65. The ideographic space becomes a plain space
        // and other characters are left as they are.
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uff00' && chars[i] < '\uff5f') {
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    /**
     * 替换中文标点并去掉书名号
     */
    public String stringFilter(String str) {
        // Maps the CJK lenticular brackets, exclamation mark and colon to their ASCII forms,
        // removes the white corner brackets, and trims the result. SignInfoAdapter applies this
        // before ToDBC to step names.
        String replaced = str.replaceAll("\u3010", "[").replaceAll("\u3011", "]").replaceAll("\uff01", "!")
                .replaceAll("\uff1a", ":");
        return Pattern.compile("[\u300e\u300f]").matcher(replaced).replaceAll("").trim();
    }

    @Override
    @OnClick({R.id.btn_back, R.id.et_form_sugg, R.id.form_serach, R.id.img_clear, R.id.search_cancel, R.id.tv_form_confirm, R.id.tv_form_reject})
    public void onClick(View view) {
        // Handles the clicks ButterKnife binds above.
        switch (view.getId()) {
            case R.id.btn_back:
                // Back reports RESULT_OK so the caller can refresh its list.
                setResult(RESULT_OK);
                onBackPressed();
                finish();
                break;
            case R.id.et_form_sugg: {
                // The opinion field is edited in a dialog seeded with the current text; each
                // change is copied back.
                EditTextDialog dialog = new EditTextDialog(this, et_form_sugg.getText().toString());
                dialog.setOnTextChangedListener(new EditTextDialog.OnTextChangedListener() {
                    @Override
                    public void onTextChanged(CharSequence text) {
                        et_form_sugg.setText(text);
                    }
                });
                dialog.show();
                break;
            }
            case R.id.form_serach:
                search();
                break;
            case R.id.img_clear:
                search_bar.setText("");
                break;
            case R.id.search_cancel:
                // Leaving search restores the normal bars and reloads from page 1. The search text
                // is cleared first so that this fetch sends an empty SearchKey.
                ll_search_bar.setVisibility(View.GONE);
                ll_tick_search.setVisibility(View.VISIBLE);
                ll_form_sugg.setVisibility(View.VISIBLE);
                search_bar.setText("");
                KeyboardUtils2.hideKeyboard(context.getApplicationContext(), search_bar);
                mPageIndex = 1;
                mPagerList.clear();
                viewPagerAdapter.notifyDataSetChanged();
                fetchData("" + mPageIndex);
                break;
            case R.id.tv_form_confirm:
                confirmForm();
                break;
            case R.id.tv_form_reject:
                rejectForm();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also reports RESULT_OK before the activity finishes.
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

    /**
     * Draws one card's field groups: an optional title, then a nested list that is either the
     * approval timeline or the ordinary fields.
     */
    private class FormSliceAdapter extends RecyclerView.Adapter<FormSliceAdapter.ViewHolder> {
        private Context context;
        private List<FormDetail.Field> fields;

        public FormSliceAdapter(Context context, List<FormDetail.Field> fields) {
            this.context = context;
            this.fields = fields;
        }

        @Override
        public void onBindViewHolder(@NonNull FormSliceAdapter.ViewHolder holder, int position) {
            FormDetail.Field field = fields.get(position);
            // A group with no title has its title row hidden.
            if (!TextUtils.isEmpty(field.getTitle())) {
                holder.titleView.setText(field.getTitle());
                holder.titleLayout.setVisibility(View.VISIBLE);
            } else {
                holder.titleLayout.setVisibility(View.GONE);
            }
            // Any group whose title equals the approval_details string is drawn as a timeline,
            // including the one insertVP builds.
            if (mContext.getResources().getString(R.string.approval_details).equals(field.getTitle())) {
                SignInfoAdapter adapter = new SignInfoAdapter(context, field.getList());
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                holder.infoList.setLayoutManager(linearLayoutManager);
                holder.infoList.setAdapter(adapter);
            } else {
                FormInfoAdapter adapter = new FormInfoAdapter(context, field.getList());
                // Ordinary field lists share mPool2 across cards; the timeline lists get no shared
                // pool.
                if (mPool2 != null) holder.infoList.setRecycledViewPool(mPool2);
                LinearLayoutManager ll = new LinearLayoutManager(context);
                ll.setRecycleChildrenOnDetach(true);
                holder.infoList.setLayoutManager(ll);
                holder.infoList.setAdapter(adapter);
            }
        }

        @NonNull
        @Override
        public FormSliceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.form_list_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            if (fields == null) {
                return 0;
            }
            return fields.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private View decorView;
            private TextView titleView;
            private RecyclerView infoList;
            private LinearLayout titleLayout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                decorView = itemView.findViewById(R.id.view_dec);
                titleView = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                infoList = itemView.findViewById(R.id.rv_form_info);
                titleLayout = itemView.findViewById(R.id.ll_title);
            }
        }
    }

    /**
     * @ClassName: SignInfoAdapter
     * @Description: 审批流程
     */
    private class SignInfoAdapter extends RecyclerView.Adapter<SignInfoAdapter.ViewHolder> {
        /**
         * Draws the approval timeline. Each ListBean packs the step's flag, name, time and
         * explanation into its key, and the matching colors into its value, as insertVP builds
         * them.
         */
        private Context context;
        private List<ListBean> items;

        public SignInfoAdapter(Context context, List<ListBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull SignInfoAdapter.ViewHolder holder, int position) {
            ListBean item = items.get(position);
            // The connector is cut above the first step and below the last. A single step goes
            // through the first branch, so it keeps its lower line.
            if (position == 0) {
                holder.viewUp.setVisibility(View.GONE);
                holder.viewDown.setVisibility(View.VISIBLE);
            } else if (position == (items.size() - 1)) {
                holder.viewDown.setVisibility(View.GONE);
                holder.viewUp.setVisibility(View.VISIBLE);
            } else {
                holder.viewDown.setVisibility(View.VISIBLE);
                holder.viewUp.setVisibility(View.VISIBLE);
            }
            // keys holds flag, name, time and explanation; vals holds the name, time and
            // explanation colors.
            String[] keys = item.getKey().split("%&&%");
            String[] vals = item.getVal().split("%&&%");
            //设置进度状态
            if ("0".equals(keys[0])) {
                // Flag "0" draws the whole connector and dot in black; flag "1" keeps the upper
                // line black, colors the dot with the theme and grays the line below; flag "2"
                // grays everything. Any other flag leaves the colors the row had before.
                holder.viewUp.setBackgroundColor(getResources().getColor(R.color.form_black));
                // mutate gives this row its own drawable state, so recoloring the dot does not
                // change the dots of other rows that share the background.
                GradientDrawable myGrad = (GradientDrawable) holder.viewMiddle.getBackground().mutate();
                myGrad.setColor(getResources().getColor(R.color.form_black));
                holder.viewDown.setBackgroundColor(getResources().getColor(R.color.form_black));
            } else if ("1".equals(keys[0])) {
                holder.viewUp.setBackgroundColor(getResources().getColor(R.color.form_black));
                GradientDrawable myGrad = (GradientDrawable) holder.viewMiddle.getBackground().mutate();
                myGrad.setColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                holder.viewDown.setBackgroundColor(getResources().getColor(R.color.form_gray));
            } else if ("2".equals(keys[0])) {
                holder.viewUp.setBackgroundColor(getResources().getColor(R.color.form_gray));
                GradientDrawable myGrad = (GradientDrawable) holder.viewMiddle.getBackground().mutate();
                myGrad.setColor(getResources().getColor(R.color.form_gray));
                holder.viewDown.setBackgroundColor(getResources().getColor(R.color.form_gray));
            }

            // Each optional text is hidden first so that a recycled row does not keep text from a
            // previous step.
            holder.stepNameView.setVisibility(View.GONE);
            holder.optTimeView.setVisibility(View.GONE);
            holder.optExplainView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(keys[1].trim().toString())) { //步骤名称
                // The step name's color comes from vals[0], which Color.parseColor must accept.
                holder.stepNameView.setTextColor(Color.parseColor(vals[0]));
                holder.stepNameView.setVisibility(View.VISIBLE);
                holder.stepNameView.setup(aty, true, "");
                // The name shows after stringFilter and then ToDBC; the callbacks below update the
                // fold control to match.
                holder.stepNameView.setText(ToDBC(stringFilter(keys[1])), false, new ExpandTextView3.ExpandCallback() {
                    @Override
                    public void onTruncated() {
                        // When the name is cut short the row offers "launch" with a down arrow;
                        // onExpanded switches it to "put it away" with an up arrow.
                        holder.unfoldLayout.setVisibility(View.VISIBLE);
                        holder.unfoldText.setText(mContext.getResources().getString(R.string.launch));
                        holder.arrowView.setBackgroundResource(R.drawable.ic_arrow_down_form);
                        item.setExpanded(item.isExpanded());
                        holder.stepNameView.setChanged(item.isExpanded());
                    }

                    @Override
                    public void onFits() {
                        holder.unfoldLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onExpanded() {
                        holder.unfoldLayout.setVisibility(View.VISIBLE);
                        holder.unfoldText.setText(mContext.getResources().getString(R.string.put_it_away));
                        holder.arrowView.setBackgroundResource(R.drawable.ic_arrow_up_form);
                        item.setExpanded(item.isExpanded());
                        holder.stepNameView.setChanged(item.isExpanded());
                    }
                });
                // The expanded flag lives on the ListBean, so a recycled row reopens in the state
                // the user left it in.
                item.setExpanded(item.isExpanded());
                holder.stepNameView.setChanged(item.isExpanded());
                // Tapping the fold control flips the stored flag and applies it to the text view.
                holder.unfoldLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.setExpanded(!item.isExpanded());
                        holder.stepNameView.setChanged(item.isExpanded());
                    }
                });
            }
            // The time and explanation use the second and third colors; they stay hidden when they
            // are blank after trimming.
            if (!TextUtils.isEmpty(keys[2].trim().toString())) {
                holder.optTimeView.setText(keys[2]);
                holder.optTimeView.setTextColor(Color.parseColor(vals[1]));
                holder.optTimeView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(keys[3].trim().toString())) {
                holder.optExplainView.setText(keys[3]);
                holder.optExplainView.setTextColor(Color.parseColor(vals[2]));
                holder.optExplainView.setVisibility(View.VISIBLE);
            }
        }

        @NonNull
        @Override
        public SignInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.form_sign_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private View viewUp, viewMiddle, viewDown;
            private ExpandTextView3 stepNameView;
            private TextView optTimeView, optExplainView;

            private TextView unfoldText;
            private ImageView arrowView;

            private LinearLayout unfoldLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                viewUp = itemView.findViewById(R.id.viewUp);
                viewMiddle = itemView.findViewById(R.id.viewMiddle);
                viewDown = itemView.findViewById(R.id.viewDown);
                stepNameView = itemView.findViewById(R.id.tv_step_name);
                optTimeView = itemView.findViewById(R.id.tv_opt_time);
                optExplainView = itemView.findViewById(R.id.tv_opt_explain);
                unfoldText = itemView.findViewById(R.id.tv_unfold);
                arrowView = itemView.findViewById(R.id.iv_arrow);
                unfoldLayout = itemView.findViewById(R.id.ll_unfold);
            }
        }
    }

    /**
     * Clickable span that forwards taps to a listener and draws in the theme color without an
     * underline.
     */
    class LinkSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public LinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        }
    }

    /**
     * @ClassName: FormInfoAdapter
     * @Description: 签核单身信息
     */
    class FormInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * One view type per key type. The values are distinct, and the largest, 1111111111, still
         * fits in an int.
         */
        private final int textType = 1, dropDownType = 11, photoType = 111, linkType = 1111, webLinkType = 11111, listType = 111111, downloadType = 1111111, titleType = 11111111, lineFeedType = 2, iconType = 1111111111;
        private Context context;
        private List<ListBean> items;
        // The screen, for its spans (PhotoLoadListener builds the retry link with it).
        final FormSignAnnounceInfoAty activity = FormSignAnnounceInfoAty.this;

        public FormInfoAdapter(Context context, List<ListBean> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * Maps the field's key type to a layout: an empty, "Text" or unrecognized type shows as
         * plain text, and matching is case-sensitive.
         */
        @Override
        public int getItemViewType(int position) {
            if (TextUtils.isEmpty(items.get(position).getKeyType())) {
                return textType;
            } else if (items.get(position).getKeyType().equals("Text")) {
                return textType;
            } else if (items.get(position).getKeyType().equals("Dropdown")) {
                return dropDownType;
            } else if (items.get(position).getKeyType().equals("Picture")) {
                return photoType;
            } else if (items.get(position).getKeyType().equals("Link")) {
                return linkType;
            } else if (items.get(position).getKeyType().equals("WebLink")) {
                return webLinkType;
            } else if (items.get(position).getKeyType().equals("List")) {
                return listType;
            } else if (items.get(position).getKeyType().equals("DownLoad")) {
                return downloadType;
            } else if (items.get(position).getKeyType().equals("Title")) {
                return titleType;
            } else if (items.get(position).getKeyType().equals("LineFeed")) {
                return lineFeedType;
            } else if (items.get(position).getKeyType().equals("IconClick")) {
                return iconType;
            }
            return textType;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ListBean item = items.get(position);
            if (holder instanceof TxTViewHolder) {
                ((TxTViewHolder) holder).keyView.setText(item.getKey());
                ((TxTViewHolder) holder).valueView.setText(item.getVal());
                // A non-empty ValColor is used only when IsItmeColor is "0"; in every other case
                // the value takes the theme color.
                if (!item.getValColor().isEmpty()) {
                    if (item.getIsItmeColor().equals("0")) {
                        ((TxTViewHolder) holder).valueView.setTextColor(Color.parseColor(item.getValColor()));
                    } else {
                        ((TxTViewHolder) holder).valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    }
                } else {
                    ((TxTViewHolder) holder).valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                }
                // A divider marks the start of a new module: with module numbers 1, 1, 2, 2 it
                // shows only above the first 2. Module "1" never gets one, and any other module
                // compares with the row before it.
                if ("1".equals(item.getModuleNum())) {
                    ((TxTViewHolder) holder).divider.setVisibility(View.GONE);
                } else if (!item.getModuleNum().equals(items.get(position - 1).getModuleNum())) {
                    ((TxTViewHolder) holder).divider.setVisibility(View.VISIBLE);
                } else {
                    ((TxTViewHolder) holder).divider.setVisibility(View.GONE);
                }
            } else if (holder instanceof DropDownHolder) {
                DropDownHolder dropDownHolder = (DropDownHolder) holder;
                dropDownHolder.keyView.setText(item.getKey());
                // Values are comma-separated, one per line; "a,b,c,d" gives four lines, which is
                // more than three, so the view starts folded to three with an arrow.
                String[] list = item.getVal().split(",");
                dropDownHolder.fillLines(dropDownHolder.valueView, list);
                // The line count is stored on the value view so the arrow can unfold to the full
                // height.
                dropDownHolder.valueView.setTag(list.length);
                // The arrow's tag records whether the list is unfolded, and each bind resets it to
                // folded.
                dropDownHolder.dropArrow.setTag(Boolean.FALSE);
                if ((int) dropDownHolder.valueView.getTag() > 3) {//大于三行才有可展开的必要
                    dropDownHolder.valueView.setMaxLines(3);
                    dropDownHolder.dropArrow.setVisibility(View.VISIBLE);
                    dropDownHolder.dropArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap toggles between the full line count with an up arrow and three
                            // lines with a down arrow.
                            if (!(boolean) dropDownHolder.dropArrow.getTag()) {
                                dropDownHolder.dropArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                                dropDownHolder.dropArrow.setTag(true);
                                dropDownHolder.valueView.setMaxLines((int) dropDownHolder.valueView.getTag());
                            } else {
                                dropDownHolder.dropArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down_gray));
                                dropDownHolder.dropArrow.setTag(false);
                                dropDownHolder.valueView.setMaxLines(3);
                            }
                        }
                    });
                    dropDownHolder.valueView.setMaxLines(3);
                } else {
                    dropDownHolder.dropArrow.setVisibility(View.GONE);
                }
            } else if (holder instanceof PhotoViewHolder) {
                // A picture with no URL returns before anything is set, leaving the row as it was.
                if (TextUtils.isEmpty(item.getVal())) return;
                ((PhotoViewHolder) holder).titleView.setText(item.getKey());
                bindPhoto(holder, item);
            } else if (holder instanceof LinkViewHolder) {
                LinkViewHolder vh = (LinkViewHolder) holder;
                vh.keyView.setText(item.getKey());
                vh.valueView.setText(item.getVal());
                // The link color follows IsItmeColor: "0" uses ValColor, anything else uses the
                // theme.
                vh.valueView.setTextColor(item.getIsItmeColor().equals("0") ? Color.parseColor(item.getValColor()) : context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                // setFlags replaces the paint's flags with the underline flag alone.
                vh.valueView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                vh.valueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link opens in AtyWebView02 through a GridViewItemInfo carrying the
                        // URL and flag 1.
                        Intent intent = new Intent(FormInfoAdapter.this.context, AtyWebView02.class);
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setWebURL(item.getVal());
                        intent.putExtra("itemInfo", itemInfo);
                        FormInfoAdapter.this.context.startActivity(intent);
                    }
                });
            } else if (holder instanceof WebLinkViewHolder) {
                WebLinkViewHolder vh = (WebLinkViewHolder) holder;
                vh.keyView.setText(item.getKey());
                // The whole value is handed to ExtendedWebView.loadPage as the page to show.
                vh.webView.loadPage(item.getVal());
            } else if (holder instanceof ListViewHolder) {
                ListViewHolder vh = (ListViewHolder) holder;
                vh.keyView.setText(item.getKey());
                // "|" is escaped because split takes a regex, and a bare "|" matches the empty
                // string and would split between every character. The value must have at least
                // four parts: image, title, date and content.
                String[] list = item.getVal().split("\\|");
                Glide.with(context).load(list[0]).into(vh.announceImage);
                vh.titleView.setText(list[1]);
                vh.dateView.setText(list[2]);
                vh.contentView.setText(list[3]);
            } else if (holder instanceof DownLoadViewHolder) {
                DownLoadViewHolder vh = (DownLoadViewHolder) holder;
                vh.attachmentName.setText(item.getKey());
                // The attachment name is colored by the same IsItmeColor rule as links.
                vh.attachmentName.setTextColor(item.getIsItmeColor().equals("0") ? Color.parseColor(item.getValColor()) : context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                vh.attachmentName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(item.getVal())) {
                            ToastUtils2.showLongTextToast(FormSignAnnounceInfoAty.this, mContext.getResources().getString(R.string.the_attachment_is_currently));
                        } else {
                            // The query and fragment are removed before the extension is taken:
                            // "files/report.PDF?v=2" gives the suffix "PDF" and a file named with
                            // the current millisecond and ".PDF". The handler lower-cases the
                            // name, so this opens as a PDF. With no dot, the whole path becomes
                            // the suffix.
                            String path = item.getVal().replaceFirst("[?#].*$", "");
                            String suffix = path.substring(path.lastIndexOf(".") + 1);
                            String input = SAVEPATH + System.currentTimeMillis() + "." + suffix;
                            // The attachment's label is kept in showName when its download starts.
                            showName = item.getKey();
                            downloadThread = new DownloadThread(input, item.getVal());//路径和url
                            downloadThread.start();
                        }
                    }
                });
            } else if (holder instanceof TitleViewHolder) {//动态创建标题UI
                ((TitleViewHolder) holder).keyView.setText(item.getKey());
            } else if (holder instanceof LineHolder) {
                // Colors differ from text rows: IsItmeColor "0" parses ValColor, "1" uses the
                // theme, any other value leaves the color unchanged, and an empty ValColor gives
                // black.
                LineHolder vh = (LineHolder) holder;
                vh.keyView.setText(item.getKey());
                vh.valueView.setText(item.getVal());
                if (!item.getValColor().isEmpty()) {
                    if (item.getIsItmeColor().equals("0")) {
                        vh.valueView.setTextColor(Color.parseColor(item.getValColor()));
                    } else if (item.getIsItmeColor().equals("1")) {
                        vh.valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    }
                } else {
                    vh.valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
            } else if (holder instanceof IconViewHolder) {
                IconViewHolder vh = (IconViewHolder) holder;
                ViewGroup.LayoutParams ll = vh.itemLayout.getLayoutParams();
                // A hidden row is both gone and sized to zero. The else branch restores the sizes,
                // because holders are reused for rows that are not hidden.
                if (item.isHide()) {
                    vh.itemLayout.setVisibility(View.GONE);
                    ll.height = 0;
                    ll.width = 0;
                    vh.itemLayout.setLayoutParams(ll);
                } else {
                    vh.itemLayout.setVisibility(View.VISIBLE);
                    ll.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    vh.itemLayout.setLayoutParams(ll);
                }
                vh.keyView.setText(item.getKey());
                // The first part is the shown value; all the parts go on to getXXTPermissions,
                // which reads indexes 0 to 2.
                String[] list = item.getVal().split("\\|");
                vh.valueView.setText(list[0]);
                if (!item.getValColor().isEmpty()) {
                    if (item.getIsItmeColor().equals("0")) {
                        vh.valueView.setTextColor(Color.parseColor(item.getValColor()));
                    } else if (item.getIsItmeColor().equals("1")) {
                        vh.valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
                    }
                } else {
                    vh.valueView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                }
                if ("1".equals(item.getModuleNum())) {
                    vh.divider.setVisibility(View.GONE);
                } else if (!item.getModuleNum().equals(items.get(position - 1).getModuleNum())) {
                    vh.divider.setVisibility(View.VISIBLE);
                } else {
                    vh.divider.setVisibility(View.GONE);
                }
                // Each bind sends a new permission request, so scrolling this row back into view
                // asks again.
                getXXTPermissions(list, vh.iconView, vh.iconLayout);
            }

        }

        /**
         * Every value that getItemViewType returns has a case here.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case textType:
                    View view = LayoutInflater.from(context).inflate(R.layout.form_list_item, parent, false);
                    return new TxTViewHolder(view);
                case dropDownType:
                    view = LayoutInflater.from(context).inflate(R.layout.form_drop_down_item, parent, false);
                    return new DropDownHolder(view);
                case photoType:
                    view = LayoutInflater.from(context).inflate(R.layout.form_photo_item, parent, false);
                    return new PhotoViewHolder(view);
                case linkType:
                    view = LayoutInflater.from(context).inflate(R.layout.form_link_item, parent, false);
                    return new LinkViewHolder(view);
                case webLinkType:
                    view = LayoutInflater.from(context).inflate(R.layout.form_web_link_item, parent, false);
                    return new WebLinkViewHolder(view);
                case listType:
                    view = LayoutInflater.from(context).inflate(R.layout.form2_list_item, parent, false);
                    return new ListViewHolder(view);
                case downloadType:
                    view = LayoutInflater.from(context).inflate(R.layout.form_attachment_item, parent, false);
                    return new DownLoadViewHolder(view);
                case titleType:// 动态创建标题
                    view = LayoutInflater.from(context).inflate(R.layout.form_title_item, parent, false);
                    return new TitleViewHolder(view);
                case lineFeedType:
                    view = LayoutInflater.from(context).inflate(R.layout.forms_track_link_item, parent, false);
                    return new LineHolder(view);
                case iconType:
                    view = LayoutInflater.from(context).inflate(R.layout.form_icon_item, parent, false);
                    return new IconViewHolder(view);
                default:
                    break;
            }
            return null;
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        public class TxTViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView keyView;
            private TextView valueView;

            public TxTViewHolder(@NonNull View itemView) {
                super(itemView);
                divider = itemView.findViewById(R.id.severance);
                keyView = itemView.findViewById(R.id.key);
                valueView = itemView.findViewById(R.id.value);
            }
        }

        public class DropDownHolder extends RecyclerView.ViewHolder {
            private TextView keyView;
            private TextView valueView;
            private ImageView dropArrow;

            public DropDownHolder(@NonNull View itemView) {
                super(itemView);
                keyView = itemView.findViewById(R.id.key);
                valueView = itemView.findViewById(R.id.value);
                dropArrow = itemView.findViewById(R.id.drop_down);
            }

            /**
             * Writes each entry followed by a newline, so a list of n entries ends with a line
             * break.
             */
            private void fillLines(TextView tfTv, String[] list) {
                StringBuilder sb = new StringBuilder();
                for (String s : list) {
                    sb.append(s).append("\n");
                }
                tfTv.setText(sb.toString());
            }

        }

        /**
         * Holds the image, its loading animation and label, and an error image that bindPhoto
         * hides at the start of each load.
         */
        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            private ImageView photoView;
            ImageView errorView;
            GifImageView loadingGif;
            private TextView titleView;
            TextView loadText;
            LinearLayout loadingLayout;

            public PhotoViewHolder(@NonNull View itemView) {
                super(itemView);
                photoView = itemView.findViewById(com.zentaria.dallas_mo.R.id.iv);
                errorView = itemView.findViewById(R.id.img_error);
                loadingGif = itemView.findViewById(R.id.img_loading);
                titleView = itemView.findViewById(butterknife.R.id.title);
                loadText = itemView.findViewById(R.id.tv_load);
                loadingLayout = itemView.findViewById(R.id.ll_loading);
            }
        }

        /**
         * Shows the loading state, plays the raw loading GIF, and then loads the image URL with
         * Glide through PhotoLoadListener. Tapping the image opens it in a PhotoDialog.
         */
        final void bindPhoto(@NonNull RecyclerView.ViewHolder h, ListBean item) {
            PhotoViewHolder holder = (PhotoViewHolder) h;
            holder.loadingLayout.setVisibility(View.VISIBLE);
            holder.loadingGif.setVisibility(View.VISIBLE);
            holder.errorView.setVisibility(View.GONE);
            // The GIF resource is read fully into a byte array on every bind, because GifImageView
            // takes bytes.
            InputStream inputStream = context.getResources().openRawResource(R.raw.loading);
            try {
                ByteArrayOutputStream baous = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                int count = 0;
                while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    baous.write(buffer, 0, count);
                }
                baous.flush();
                byte[] bytes = baous.toByteArray();
                holder.loadingGif.setBytes(bytes);
                holder.loadingGif.startAnimation();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The resource stream is closed whether or not reading succeeded.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            holder.loadText.setText(context.getResources().getString(R.string.loading1));
            // PhotoLoadListener receives this adapter, the holder and the item so it can react to
            // the load result.
            Glide.with(context).load(item.getVal()).listener(new PhotoLoadListener(this, h, item)).into(holder.photoView);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new PhotoDialog(context, item.getVal()).show();
                }
            });
        }

        public class LinkViewHolder extends RecyclerView.ViewHolder {
            private TextView keyView;
            private TextView valueView;

            public LinkViewHolder(@NonNull View itemView) {
                super(itemView);
                keyView = itemView.findViewById(R.id.key);
                valueView = itemView.findViewById(R.id.value);
            }
        }

        public class WebLinkViewHolder extends RecyclerView.ViewHolder {
            private TextView keyView;
            private ExtendedWebView webView;

            public WebLinkViewHolder(@NonNull View itemView) {
                super(itemView);
                keyView = itemView.findViewById(R.id.tv_key);
                webView = itemView.findViewById(R.id.webview);
            }
        }

        public class ListViewHolder extends RecyclerView.ViewHolder {
            private ImageView announceImage;
            private TextView keyView;
            private TextView titleView;
            private TextView dateView;
            private TextView contentView;

            public ListViewHolder(@NonNull View itemView) {
                super(itemView);
                announceImage = itemView.findViewById(R.id.iv_announce);
                keyView = itemView.findViewById(R.id.tv_key);
                titleView = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                dateView = itemView.findViewById(R.id.tv_date);
                contentView = itemView.findViewById(R.id.tv_content);
            }
        }

        public class DownLoadViewHolder extends RecyclerView.ViewHolder {
            private TextView attachmentName;

            public DownLoadViewHolder(@NonNull View itemView) {
                super(itemView);
                attachmentName = itemView.findViewById(R.id.attachment_name);
            }
        }

        public class TitleViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView keyView;

            public TitleViewHolder(@NonNull View itemView) {
                super(itemView);
                divider = itemView.findViewById(R.id.severance);
                keyView = itemView.findViewById(R.id.key);
            }
        }

        public class LineHolder extends RecyclerView.ViewHolder {
            private TextView keyView;
            private TextView valueView;

            public LineHolder(@NonNull View itemView) {
                super(itemView);
                keyView = itemView.findViewById(R.id.key);
                valueView = itemView.findViewById(R.id.value);
            }
        }

        /**
         * itemLayout is the whole row, which hidden items collapse, and iconLayout is the tap
         * target that getXXTPermissions wires to the chat launch.
         */
        public class IconViewHolder extends RecyclerView.ViewHolder {
            private View divider;
            private TextView keyView;
            private TextView valueView;
            private ImageView iconView;
            private LinearLayout itemLayout;
            private LinearLayout iconLayout;

            public IconViewHolder(@NonNull View itemView) {
                super(itemView);
                divider = itemView.findViewById(R.id.severance);
                keyView = itemView.findViewById(R.id.key);
                valueView = itemView.findViewById(R.id.value);
                iconView = itemView.findViewById(R.id.img_icon);
                itemLayout = itemView.findViewById(R.id.item);
                iconLayout = itemView.findViewById(R.id.ll_icon);
            }
        }

    }
}
