/*
 * Shows a list of performance records (year, assessment level, year period) that arrive ready-made
 * in the launching Intent, and separately fetches a configurable floating entry for the title
 * area. onCreate reads the "dResultPerformance" extra, binds the views and renders the records
 * through initData. It then builds the image options and starts LoadSuspendTask through
 * initDataMore. The task fills the shared fields bean, showType, isShow and list on the main
 * thread, and toClass reads those same fields when the floating icon or text is tapped, so taps
 * before the task finishes do nothing.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.pz.bean.PerformanceInfo;
import com.zentaria.iportal.pz.bean.PerformanceInfoList;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AtyPZPerformanceQuery extends AtyBase implements View.OnClickListener {

    private Button btn_back;
    private TextView title;
    private TextView tv_performance_show_nomessage;
    private ListView lv_performance_query;
    private ProgressBar refresh_performance_query_progressbar;
    /**
     * Result handed in by the caller; when the extra is absent it is null, and initData treats
     * that as a network problem if online or shows the error dialog if offline.
     */
    private PerformanceInfoList performanceInfoList;
    private TextView tv_name_suspend;
    private ImageView img_suspend;
    /**
     * Set only by LoadSuspendTask when the server turns the floating entry on; toClass does
     * nothing while it is false.
     */
    private boolean isShow = false;
    /**
     * toClass acts only on "TabList" (popup menu) or "ToInfo" (direct link); any other value,
     * including this empty default, makes taps do nothing.
     */
    private String showType = "";
    private GridViewItemInfo itemInfo;
    /**
     * Replaced by the server result on success; toClass reads it only when isShow is true, which
     * is only set in the same step that replaces it.
     */
    private SuspendBean bean = new SuspendBean();
    /**
     * Menu entries for the "TabList" popup; stays null unless the server returns a non-empty list.
     */
    private List<SuspendMenuBean> list;
    /**
     * Built in onCreate before LoadSuspendTask is started, and passed to ImageLoader when the task
     * shows the floating icon.
     */
    private DisplayImageOptions options;
    /**
     * Rows for the SimpleAdapter, one map per PerformanceInfo, keyed by the same names as the
     * adapter's from-array.
     */
    ArrayList<HashMap<String, Object>> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pz_aty_performance_query);

        // Read before initView and initData because initData branches on whether it is null.
        performanceInfoList = (PerformanceInfoList) getIntent().getSerializableExtra("dResultPerformance");
        initView();
        initData();
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");

        // Images fall back to life_default_bg for an empty or failing URL, are cached on disk,
        // decoded as RGB_565 (2 bytes per pixel) and faded in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();

        // Started last, so the options above already exist when the task's result displays the
        // suspend icon.
        initDataMore();
    }

    private void initView() {
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        img_suspend = (ImageView) findViewById(R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("绩效查询");
        tv_performance_show_nomessage = (TextView) findViewById(R.id.tv_performance_show_nomessage);
        lv_performance_query = (ListView) findViewById(R.id.lv_performance_query);
        refresh_performance_query_progressbar = (ProgressBar) findViewById(R.id.refresh_performance_query_progressbar);
    }

    /**
     * Each outcome leaves exactly one of the list, the message text or a toast. isOk "1" with rows
     * shows the list; "1" without rows or "2" shows getMsg() in the text view. Any other isOk
     * shows getMsg() only as a toast. Offline with no data, only the dialog appears and the
     * progress bar is left untouched.
     */
    private void initData() {
        // Hidden first; only the no-rows and "2" branches make it visible again.
        tv_performance_show_nomessage.setVisibility(View.GONE);
        // Entered when data exists or the device is online; only the offline case with no data
        // falls through to the error dialog.
        if (performanceInfoList != null || getNetworkstate()) {
            if (performanceInfoList != null) {
                if (performanceInfoList.getIsOk().equals("1")) {
                    // A fresh list on each call, so rows from an earlier call never accumulate.
                    mData = new ArrayList<HashMap<String, Object>>();
                    List<PerformanceInfo> tempList = performanceInfoList.getPerformanceInfolist();
                    if (tempList != null && tempList.size() > 0) {
                        for (int i = 0; i < tempList.size(); i++) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("year", performanceInfoList.getPerformanceInfolist().get(i).getYear());
                            map.put("assess_level", performanceInfoList.getPerformanceInfolist().get(i).getAssessLevel());
                            map.put("year_period", performanceInfoList.getPerformanceInfolist().get(i).getYearPeriod());
                            mData.add(map);
                        }
                        // The from and to arrays pair by index: "year" goes to
                        // tv_performance_year, "assess_level" to tv_performance_yearend, and
                        // "year_period" to tv_performance_yearmiddle. A record with year Y, level
                        // L and period P therefore puts Y, L and P into those three views in that
                        // order.
                        SimpleAdapter adapter = new SimpleAdapter(AtyPZPerformanceQuery.this, mData,
                                R.layout.pz_aty_performance_query_item, new String[]{"year", "assess_level", "year_period"},
                                new int[]{R.id.tv_performance_year, R.id.tv_performance_yearend, R.id.tv_performance_yearmiddle});
                        lv_performance_query.setAdapter(adapter);
                        refresh_performance_query_progressbar.setVisibility(View.GONE);
                        lv_performance_query.setVisibility(View.VISIBLE);
                    } else {
                        refresh_performance_query_progressbar.setVisibility(View.GONE);
                        tv_performance_show_nomessage.setVisibility(View.VISIBLE);
                        tv_performance_show_nomessage.setText(performanceInfoList.getMsg());
                        lv_performance_query.setVisibility(View.GONE);
                    }
                } else if (performanceInfoList.getIsOk().equals("2")) {
                    refresh_performance_query_progressbar.setVisibility(View.GONE);
                    lv_performance_query.setVisibility(View.GONE);
                    tv_performance_show_nomessage.setText(performanceInfoList.getMsg());
                    tv_performance_show_nomessage.setVisibility(View.VISIBLE);
                } else {
                    refresh_performance_query_progressbar.setVisibility(View.GONE);
                    lv_performance_query.setVisibility(View.GONE);
                    ToastUtils2.showTextToast(AtyPZPerformanceQuery.this, performanceInfoList.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                // Online but the caller passed no result: this is reported with the
                // network-abnormal toast rather than the dialog.
                refresh_performance_query_progressbar.setVisibility(View.GONE);
                CommonUtils.showToast(getApplicationContext(), getString(R.string.network_connection_abnormal));
                lv_performance_query.setVisibility(View.GONE);
            }
        } else {
            new NetworkErrorDialog(AtyPZPerformanceQuery.this).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Calling finish() after onBackPressed closes the screen whatever onBackPressed
                // itself does.
                onBackPressed();
                finish();
                break;
            // The text form and the icon form of the floating entry both lead to toClass;
            // LoadSuspendTask makes at most one of them visible.
            case R.id.tv_name_suspend:
                toClass();
                break;
            case R.id.img_suspend:
                toClass();
                break;
        }
    }

    /**
     * Acts on the floating entry's server configuration once isShow is set. "TabList" with a
     * non-empty list opens a SuspendMenuPopup; "ToInfo" starts a screen chosen by the link type.
     * "W" opens AtyWebView with the entry's name and link URL, and "N" opens the class given by
     * getAndroidClassName() with the menu id. Each started screen gets a new GridViewItemInfo with
     * flag 1 under the "itemInfo" key, separate from the itemInfo field.
     */
    @SuppressLint("NewApi")
    private void toClass() {
        if (isShow) {
            if (showType.equals("TabList")) {
                if (list != null && list.size() > 0) {
                    SuspendMenuPopup popup = new SuspendMenuPopup(this);
                    popup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public void onMenuClicked(int position) {

                        }

                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list; // 返回你的菜单list
                        }
                    });
                    // The popup is anchored to img_suspend even when the entry is shown as text,
                    // with zero offsets and bottom gravity.
                    View anchorView = findViewById(R.id.img_suspend);
                    int xOffset = 0; // 可调整水平偏移
                    int yOffset = 0; // 可调整垂直偏移
                    int gravity = Gravity.BOTTOM; // 显示在下方

                    popup.showAsDropDown(anchorView, xOffset, yOffset, gravity);
                }
            } else if (showType.equals("ToInfo")) {
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(AtyPZPerformanceQuery.this, AtyWebView.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(bean.getName());
                    itemInfo.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", itemInfo);
                    startActivity(intent);
                } else if (bean.getLinkType().equals("N")) {
                    // An "N" link with no class set is ignored.
                    if (bean.getAndroidClassName() != null) {
                        Intent intent = new Intent(AtyPZPerformanceQuery.this, bean.getAndroidClassName());
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuID(bean.getMenuId());
                        intent.putExtra("itemInfo", itemInfo);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Builds the suspend-menu URL by filling the format slots of suspendMenuUrl, in order, with
     * the URL-encoded device id, version number, encoded user uid and an AES-encrypted "215".
     * LoadSuspendTask runs only when the device is online. Any exception while building the URL is
     * printed, and the floating entry stays hidden because isShow remains false.
     */
    private void initDataMore() {
        try {
            UrlConstants url = new UrlConstants();
            String urlStr = String.format(url.suspendMenuUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyPZPerformanceQuery.this)), URLEncoder.encode(CommonUtils.getEncodedVersionNumber(AtyPZPerformanceQuery.this)), URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())), URLEncoder.encode(AesUtils.encrypt("215")));
            if (getNetworkstate()) {
                new LoadSuspendTask().execute(urlStr);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the request off the main thread and applies the result on it; the fields it writes are
     * the ones toClass reads.
     */
    class LoadSuspendTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... params) {
            String urlPath = params[0];
            // An empty URL yields null, which onPostExecute ignores.
            if (TextUtils.isEmpty(urlPath))
                return null;
            ResponseParser parser = new ResponseParser();
            SuspendBean result = parser.parseSuspendBean(urlPath);
            return result;
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            // TextUtils.equals accepts a null isOk; any value other than "1" leaves all
            // floating-entry fields unchanged.
            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                bean = result;
                // Only "Y" turns the entry on; the bean is stored even when it is not "Y".
                if (result.getIsShow().equals("Y")) {//是否显示
                    showType = result.getShowType();
                    isShow = true;
                    // A non-empty icon URL takes precedence: the icon is shown and the text view
                    // stays hidden even if a name is also present.
                    if (!TextUtils.isEmpty(result.getIconName())) {//判断是图标还是文字
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
                        ((RelativeLayout.LayoutParams) img_suspend.getLayoutParams()).rightMargin = 25;
                    } else {
                        if (!TextUtils.isEmpty(result.getName())) {
                            tv_name_suspend.setText(result.getName());
                            tv_name_suspend.setVisibility(View.VISIBLE);
                            ((RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams()).rightMargin = 25;
                        }
                    }
                    // The previous list is kept when the response carries none.
                    if (result.getList() != null && result.getList().size() > 0) {

                        list = result.getList();
                    }
                }
            }
        }

        @Override
        protected void onCancelled(SuspendBean s) {

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
