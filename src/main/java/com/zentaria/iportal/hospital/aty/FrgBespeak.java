/*
 * Shows a row of factory buttons above a WebView for the hospital booking page. onCreateView sets
 * up the WebView, then takes the factory list and menu ID from the host, which must be
 * AtyHospital. It draws one button per factory, selects the first and requests that factory's
 * page. LoadHospitalTask fetches the page info and loads the first item's URL into the WebView.
 * Tapping a button records that factory's ID, requests its page and rebuilds the whole row so the
 * highlight moves.
 */
package com.zentaria.iportal.hospital.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.hospital.bean.HospitalBean;
import com.zentaria.iportal.hospital.bean.HospitalItemBean;
import com.zentaria.iportal.life.bean.FactoryItemBean;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FrgBespeak extends FrgBase {

    private View rootView;
    private WebView webView;
    private WebSettings webSettings;
    private List<FactoryItemBean> factoryList = new ArrayList<>();
    private LinearLayout factoryLayout;
    /**
     * ID of the selected factory. It goes into the request URL without URL encoding.
     */
    private String factoryId = "";
    private int factoryCount = 0;
    /**
     * Index of the highlighted button; createFactoryItem compares each position against it.
     */
    private int selectedIndex = 0;
    private Context context;

    /**
     * Each button keeps its own factory and position, fixed when the row is built.
     */
    private class FactoryClickListener implements View.OnClickListener {

        private FactoryItemBean factory;
        private int position;

        public FactoryClickListener(FactoryItemBean factory, int position) {
            this.factory = factory;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            factoryId = factory.getFactoryID();
            loadBespeakPage();

            // selectedIndex is updated before the rebuild so that createFactoryItem draws the new
            // highlight. The request that has already started runs on its own task.
            selectedIndex = position;
            factoryLayout.removeAllViews();
            for (int i = 0; i < factoryCount; i++) {
                factoryLayout.addView(
                        createFactoryItem(factoryList.get(i), factoryCount, i));
            }
        }
    }

    /**
     * The width of each button is the first value of the app's getSelectedIds list minus 20,
     * divided by the factory count, with the divisor capped at 4. For example, with 1080, three
     * factories give 1060 / 3 = 353 and six give 1060 / 4 = 265. The selected position gets the
     * hospital theme background with white text; the others get white with black text.
     */
    private View createFactoryItem(FactoryItemBean factory, int factoryCount, int position) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.frg_area_life_factory_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        TextView tv = (TextView) view.findViewById(R.id.tv_factory_item);
        int width = 0;
        if (factoryCount == 1) {
            width = App.getInstance().getSelectedIds().get(0) - 20;
        } else if (factoryCount == 2) {
            width = (App.getInstance().getSelectedIds().get(0) - 20) / 2;
        } else if (factoryCount == 3) {
            width = (App.getInstance().getSelectedIds().get(0) - 20) / 3;
        } else {
            width = (App.getInstance().getSelectedIds().get(0) - 20) / 4;
        }
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(pp);
        tv.setText(factory.getFactoryName());
        if (selectedIndex == position) {
            tv.setBackgroundColor(getResources().getColor(R.color.hospital_theme));
            tv.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        } else {
            tv.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            tv.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
        }
        view.setOnClickListener(new FactoryClickListener(factory, position));
        return view;
    }

    /**
     * Builds the page request from the encoded device ID, the raw factoryId, the AES-encrypted and
     * URL-encoded user token, and the raw menu ID. It then runs LoadHospitalTask if the network is
     * up. An exception while building the URL, such as one from encryption, is only printed, and
     * no request is made.
     */
    @SuppressLint("NewApi")
    private void loadBespeakPage() {
        String menuId = ((AtyHospital) getActivity()).getMenuId();

        try {
            UrlConstants constants = new UrlConstants();
            String url = String.format(
                    constants.hospitalUrlFormat, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                    factoryId,
                    URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
                    menuId);

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                new LoadHospitalTask().execute(url);
            } else {
                new NetworkErrorDialog(context).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null or empty list, which leaves the row and the WebView empty. Otherwise
     * the first factory is the one requested, which matches selectedIndex 0.
     */
    private void initFactoryList() {
        factoryList = ((AtyHospital) getActivity()).getFactoryList();
        if (factoryList != null && factoryList.size() > 0) {
            factoryCount = factoryList.size();
            for (int i = 0; i < factoryCount; i++) {
                factoryLayout.addView(
                        createFactoryItem(factoryList.get(i), factoryCount, i));
            }
            factoryId = factoryList.get(0).getFactoryID();
            loadBespeakPage();
        }
    }

    /**
     * Also finds the factory row that initFactoryList fills, so this method must run first.
     */
    @SuppressLint("NewApi")
    private void initWebView() {
        factoryLayout = (LinearLayout) rootView.findViewById(R.id.ly_factory_list);
        webView = (WebView) rootView.findViewById(R.id.webview_hospital);
        webView.setWebViewClient(new WebViewClient());
        webSettings = webView.getSettings();
        webView.setWebChromeClient(new ProgressChromeClient());
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本语言:开启
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Every load goes to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Removes three named JavaScript interfaces, so pages loaded here cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_bespeak, container, false);
        context = getActivity();
        initWebView();
        initFactoryList();
        return rootView;
    }

    class LoadHospitalTask extends AsyncTask<String, Void, HospitalBean> {

        @Override
        protected HospitalBean doInBackground(String... params) {
            String url = params[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            return new ResponseParser().parseHospitalIcons(url);
        }

        /**
         * From a reply with IsOk "1", only the first item's URL is loaded. "5" offers a dialog
         * that closes all activities, other flags except "2" toast the server message, and a null
         * result toasts a connection error.
         */
        @Override
        protected void onPostExecute(HospitalBean result) {
            super.onPostExecute(result);

            if (null != result) {

                if (TextUtils.equals(result.getIsOk(), "1")) {
                    if (null != result.getList() && result.getList().size() > 0) {

                        webView.loadUrl(((HospitalItemBean) result.getList().get(0)).getUrl());
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else if (!TextUtils.equals(result.getIsOk(), "2")) {// "2" 表示无数据，不提示

                    ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextRes(context, R.string.network_connection_abnormal, Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(HospitalBean result) {

        }

    }
}
