/*
 * Shows the repair-type picker and an accompanying web page. onCreate binds the views and
 * configures the WebView first, then posts a Repair-GetRepairType request. On a "1" status, each
 * returned type becomes a tile with its name and a Glide-loaded picture, added to the wrapping
 * layout, and the response's web URL is loaded into the WebView. Tapping a tile opens AtyRepair
 * for that type. Status "5" offers a logout dialog, while any other status and any network error
 * or failure show a toast.
 */
package com.zentaria.iportal.repair.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.repair.bean.RepairList;
import com.zentaria.iportal.repair.bean.RepairListItem;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.WarpLinearLayout;
import com.zentaria.iportalandroid.R;

public class AtyRepairList extends AtyBase implements View.OnClickListener {
    
    private TextView title;
    private Button btn_back;
    private WebView webView;
    private WebSettings setting;
    /**
     * Wrapping container for the type tiles; only initData's success callback adds children to it.
     */
    private WarpLinearLayout ly_01;
    
    /**
     * 初始化数据
     */
    private void initData() {
        // The callbacks run after the response arrives and write into ly_01 and webView, so
        // initView must already have bound them. Transport errors and failures both end in the
        // same network toast.
        RestCall.builder().param("Func", "Repair-GetRepairType")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        RepairList list = JSON.parseObject(
                                CommonUtils.parseResultText(result),
                                RepairList.class);
                        // Status "1" means success, "5" means the session must end, and any other
                        // value shows the server's own message.
                        if (TextUtils.equals(list.getIsOk(), "1")) {
                            if (list.getList() != null
                                    && list.getList().size() > 0) {
                                // Tiles are appended in the order the server lists them, without
                                // clearing existing children first.
                                for (int i = 0; i < list.getList().size(); i++) {
                                    ly_01.addView(getItemView(list.getList().get(i)));
                                }
                            }
                            // Runs for every "1" response, even when the type list is empty or
                            // missing, so the page still loads.
                            webView.loadUrl(list.getWebUrl());
                        } else if (TextUtils.equals(list.getIsOk(), "5")) {
                            LogoutDialog loginDialog = new LogoutDialog(AtyRepairList.this, list.getMsg());
                            loginDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                
                                @Override
                                public void onConfirm() {
                                    // Confirming closes every activity the app tracks; cancelling
                                    // leaves this screen open.
                                    App.getInstance().finishAllActivities();
                                }
                                
                                @Override
                                public void onCancel() {
                                    
                                }
                            });
                            loginDialog.show();
                        } else {
                            ToastUtils2.showTextToast(AtyRepairList.this, list.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showResToast(AtyRepairList.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                }).failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(AtyRepairList.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .createBytesCallback().post();
    }
    
    /**
     * Builds one tile for a type: its name, a picture fetched by Glide from the type's URL, and a
     * click handler bound to that item.
     */
    private View getItemView(RepairListItem item) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.aty_repair_list_item, null);
        // Inflating with a null parent drops the layout root's own layout params, so wrap-content
        // params are set explicitly.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        LinearLayout ly_parent = (LinearLayout) view.findViewById(R.id.ly_parent);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        // Takes the first entry of the app's selected-ids list as an Integer, divides it by 4,
        // then subtracts 48 below. An entry of 1080 gives 270 and a tile width of 222 pixels. A
        // first entry that is not an Integer throws ClassCastException.
        int screenWidth = ((Integer) App.getInstance().getSelectedIds().get(0)).intValue() / 4;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth-48, LinearLayout.LayoutParams.WRAP_CONTENT);
        ly_parent.setLayoutParams(layoutParams);
        tv_content.setText(item.getTypeName());
        Glide.with(this).load(item.getTypePicUrl()).into(img);
        ly_parent.setOnClickListener(new RepairTypeClickListener(item));
        return view;
    }
    
    /**
     * Keeps the item the tile was built for, so each tap opens the form for its own type.
     */
    private class RepairTypeClickListener implements View.OnClickListener {
        private RepairListItem item;
        
        
        public RepairTypeClickListener(RepairListItem item) {
            super();
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // AtyRepair receives the type id under "TYPE" and the display name under "NAME".
            Intent intent = new Intent(AtyRepairList.this, AtyRepair.class);
            intent.putExtra("TYPE", item.getTypeId());
            intent.putExtra("NAME", item.getTypeName());
            startActivity(intent);
        }
        
    }
    /**
     * 初始化按钮
     */
    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        webView = (WebView) findViewById(R.id.webView);
        ly_01 = (WarpLinearLayout) findViewById(R.id.ly_01);
        
        
        //标题赋值
        title.setText(getResources().getString(R.string.i_want_to_apply));

        btn_back.setOnClickListener(this);
        
        // A plain WebViewClient keeps links followed in the page inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        setting = webView.getSettings();
        
        //不支持多窗口
        setting.setSupportMultipleWindows(false);

        webView.setWebChromeClient(new ProgressWebChromeClient());
        // 支持Javascript脚本
        setting.setJavaScriptEnabled(true);
        
        // 设置可以支持缩放
        setting.setBuiltInZoomControls(true);

        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        setting.setDisplayZoomControls(false);
        // 设定布局算法
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        //设定支持缩放
        setting.setSupportZoom(true);
        // 自适应屏幕
        setting.setUseWideViewPort(true);
        // Together with the wide viewport, this zooms the page out so its full width fits the
        // screen.
        setting.setLoadWithOverviewMode(true);
        // 设定缓存模式
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染优先级
        
        // These named bridges are removed before any page loads, because JavaScript is enabled
        // above.
        webView.removeJavascriptInterface("searchBoxJavaBridge_"); // js注入的攻击漏洞(解决不了任意js执行)
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes this screen from the app's activity tracking after the base back handling has
        // run.
        app.unregisterActivity(this);
    }
    
    @Override
    public void onClick(View v) {
        // The base class sees the click first; only the back button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_repair_list);
        
        // Must come before initData, whose callbacks use ly_01 and webView.
        initView();
        initData();
    }
    
    /**
     * Only delegates to the default implementation, so page progress has no visible effect here.
     */
    public class ProgressWebChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }
}
