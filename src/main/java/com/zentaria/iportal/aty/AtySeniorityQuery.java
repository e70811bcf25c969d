/*
 * Shows a user's seniority figures. On creation it builds a request URL from the encrypted user ID
 * and the encoded device ID, then SeniorityTask fetches a SeniorityInfo off the main thread and
 * fills three year totals, a description title and a WebView page. A second request,
 * SuspendInfoTask, asks which floating shortcut (an icon or a text label) to show for the menu
 * item passed in the "itemInfo" extra. Its result is stored in the shared fields bean, isShow,
 * showType and list, which toClass reads when the shortcut is tapped.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SeniorityInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

public class AtySeniorityQuery extends AtyBase  implements View.OnClickListener{

    private Button btn_back;
    private TextView title;

    /**
     * Both fields are assigned inside SeniorityTask.doInBackground, so they are written from the
     * background thread rather than the UI thread.
     */
    private ResponseParser jsonAccount;
    private SeniorityInfo seniorityInfo;
    private TextView tv_seniority_sum;
    private TextView tv_seniority_out;
    private TextView tv_seniority_infox;
    private TextView tv_desctitle;
    private WebView wv_desc;
    /**
     * Built by initData; it stays unset if encrypting or formatting throws, because the exception
     * is only printed.
     */
    private String url;
    private GridViewItemInfo itemInfo;
    private DisplayImageOptions options;

    private TextView tv_name_suspend;
    private ImageView img_suspend;
    /**
     * These defaults make toClass do nothing until SuspendInfoTask reports success; only a
     * response with isOk "1" replaces bean, and only isShow "Y" sets the other fields.
     */
    private boolean isShow = false;
    private String showType = "";
    private SuspendBean bean = new SuspendBean();
    private List<SuspendMenuBean> list;

    /**
     * Fills seniorityUrl's placeholders with the URL-encoded encrypted user ID and then the
     * encoded device ID. It starts SeniorityTask only when getNetworkstate() reports a connection;
     * otherwise it shows NetworkErrorDialog and sends no request.
     */
    private void initData() {
        SeniorityTask task = new SeniorityTask();
		try {
		    String encryptedUserId = AesUtils.encrypt(getSysUserID());
			url = String.format(new UrlConstants().seniorityUrl, 
					URLEncoder.encode(encryptedUserId),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(getNetworkstate()){
			task.execute(url);
		}else{
			new NetworkErrorDialog(this).show();
		}
	}

    /**
     * Requests the floating-shortcut settings for the current menu item. The format placeholders
     * take, in order, the device ID, the version number, the encoded user UID and the encrypted
     * menu ID. It reads itemInfo, so it must run after onCreate reads the "itemInfo" extra; a null
     * itemInfo throws inside the try, the exception is only printed, and no shortcut appears.
     */
    private void initDataMore() {
        try {
            String url = new UrlConstants().suspendInfoUrl;
            url = String.format(url,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
				if(getNetworkstate()){
					new SuspendInfoTask().execute(url);
				}else{
					new NetworkErrorDialog(AtySeniorityQuery.this).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

    }

    /**
     * Binds the views and routes both the shortcut icon and the shortcut label to toClass through
     * onClick. The description WebView gets JavaScript enabled, cross-access from file URLs turned
     * off, and an "Android" bridge whose only script-callable method is JsBridge.showToast.
     */
    private void initView() {
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        // The icon uses the com.zentaria.dallas_mo R id, and onClick and toClass match that same
        // constant, so these references must change together.
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("年资查询");
        tv_seniority_infox = (TextView) findViewById(R.id.tv_seniority_infox);
        tv_seniority_out = (TextView) findViewById(R.id.tv_seniority_out);
        tv_seniority_sum =  (TextView) findViewById(R.id.tv_seniority_sum);
        tv_desctitle = (TextView) findViewById(R.id.tv_desctitle);
        wv_desc = (WebView) findViewById(R.id.wv_desc);
        wv_desc.setWebChromeClient(new WebChromeClient());
        wv_desc.setWebViewClient(new WebViewClient());
        wv_desc.getSettings().setJavaScriptEnabled(true);
        wv_desc.getSettings().setAllowFileAccessFromFileURLs(false);
        wv_desc.getSettings().setAllowUniversalAccessFromFileURLs(false);
        wv_desc.addJavascriptInterface(new JsBridge(this), "Android");

        wv_desc.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置缓存模式
        //2 不使用缓存，只从网络获取数据.
        wv_desc.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);    //不使用缓存
        //修复任意执行漏洞
        wv_desc.removeJavascriptInterface("searchBoxJavaBridge_");
        wv_desc.removeJavascriptInterface("accessibility");
        wv_desc.removeJavascriptInterface("accessibilityTraversal");
    }

    public class JsBridge {

        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }
    @SuppressLint("NewApi")
    private void toClass(){
        if (isShow){
            if (showType.equals("TabList")){
                // list is assigned only from a non-empty response list, so a missing or empty list
                // means the popup never opens.
                if (list != null && list.size() > 0){
                    SuspendMenuPopup suspendMenuPopup = new SuspendMenuPopup(AtySeniorityQuery.this);
                    suspendMenuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }

                        @Override
                        public void onMenuClicked(int index) {

                        }
                    });
                    if(img_suspend.getVisibility()==View.VISIBLE){
                        suspendMenuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                    }else if(tv_name_suspend.getVisibility()==View.VISIBLE){
                        suspendMenuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
                    }
                }
            }else if (showType.equals("ToInfo")){
                Intent intent;
                if (bean.getLinkType().equals("W")){
                    intent = new Intent(AtySeniorityQuery.this, AtyWebView.class);
                    GridViewItemInfo info = new GridViewItemInfo();
                    // The target page is passed as a GridViewItemInfo under the "itemInfo" key,
                    // the same key this screen reads in onCreate.
                    info.setFlag(1);
                    info.setMenuName(bean.getName());
                    info.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", info);
                    startActivity(intent);
                }else if (bean.getLinkType().equals("N") && bean.getAndroidClassName() != null){
                    intent = new Intent(AtySeniorityQuery.this, bean.getAndroidClassName());
                    GridViewItemInfo info = new GridViewItemInfo();
                    info.setFlag(1);
                    info.setMenuID(bean.getMenuId());
                    intent.putExtra("itemInfo", info);
                    startActivity(intent);
                }
            }
        }
    }
    /**
     * The network fetch runs in doInBackground. onPostExecute runs on the UI thread, and it is the
     * only place where the shared shortcut fields and views change.
     */
    class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(SuspendBean result) {
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            // Only isOk "1" is accepted; a null result or any other code leaves the shortcut
            // hidden. When isShow is "Y", an icon URL takes precedence over the text name, and
            // whichever view is shown gets a right margin of 25 pixels.
            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                bean = result;
                if (result.getIsShow().equals("Y")){
                    showType = result.getShowType();
                    isShow = true;
                    if (!TextUtils.isEmpty(result.getIconName())){
                        img_suspend.setVisibility(View.VISIBLE);
                        // Loads the image with the options built in onCreate, so an empty URI or a
                        // failed load shows life_default_bg instead.
                        ImageLoader.getInstance().displayImage(result.getIconName(),img_suspend, options);
                        ((RelativeLayout.LayoutParams)img_suspend.getLayoutParams()).rightMargin = 25;
                    }else if (!TextUtils.isEmpty(result.getName())){
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(result.getName());
                        ((RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams()).rightMargin = 25;
                    }

                    // A null or empty list leaves list unchanged, which means it stays null on the
                    // first response.
                    if (result.getList() != null && result.getList().size() > 0){
                        list = result.getList();
                    }
                }
            }
        }

        @Override
        protected SuspendBean doInBackground(String... params) {
            String url = params[0];
            // An empty URL returns null, which onPostExecute treats as "no shortcut".
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            ResponseParser mParser = new  ResponseParser();
            return mParser.parseSuspendBean(url);
        }
    }
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		this.app.unregisterActivity(AtySeniorityQuery.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
        case com.zentaria.dallas_mo.R.id.img_suspend:
            toClass();
            break;
        case R.id.tv_name_suspend:
            toClass();
            break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_seniority_query);
        app = App.getInstance();
		app.registerActivity(this);

        initView();
        initData();
        // This is null when the caller sent no "itemInfo" extra.
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)//设置图片Uri为空时显示的图片
                .showImageOnFail(R.drawable.life_default_bg) //设置图片加载/解码过程中错误时候显示的图片
                .resetViewBeforeLoading(true)//设置图片在下载前是否重置，复位
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))//是否图片加载好后渐入的动画时间
                .build();//构建完成
        initDataMore();
	}

	

	@Override
	public void onmygc() {

	}

	private class SeniorityTask extends AsyncTask<String, Integer, SeniorityInfo> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(SeniorityInfo result) {
        }

        @Override
		protected void onPostExecute(SeniorityInfo result) {
        	// A null result means the fetch or parse failed and shows the network-error string.
        	// isOk "1" sets each of the three totals to the server value followed by
        	// R.string.year, so a cumulative value of "5" is shown as "5" plus that suffix, and
        	// then loads the description URL. "5" opens LogoutDialog, whose confirm button
        	// finishes every registered activity. Any other code shows the server message as a
        	// toast.
        	if(result!=null){
        		super.onPostExecute(result);
        	      if(result.getIsOk().equals("1")){
        	    	  tv_seniority_sum.setText(result.getCumYears()+mContext.getResources().getString(R.string.year));
        	    	  tv_seniority_out.setText(result.getOuterYears()+mContext.getResources().getString(R.string.year));
        	    	  tv_seniority_infox.setText(result.getInfoxYears()+mContext.getResources().getString(R.string.year));
                      tv_desctitle.setText(result.getDescTitle());

                      tv_desctitle.setText(result.getDescTitle());
                      wv_desc.loadUrl(result.getDescURL());
        	      }
        	      else if (result.getIsOk().equals("5")){
                      final LogoutDialog dialog = new LogoutDialog(AtySeniorityQuery.this, result.getMsg());
                      dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                          @Override
                          public void onConfirm() {
                              app.finishAllActivities();
                          }

                          @Override
                          public void onCancel() {

                          }
                      });
                      dialog.show();
                  }else {
        	    	  CommonUtils.showToast(AtySeniorityQuery.this, result.getMsg());
        	      }
        	}else{
                CommonUtils.showToast(AtySeniorityQuery.this, getResources().getString(R.string.network_connection_abnormal));
        	}
			
		}

		/**
		 * Runs the blocking fetch and parse off the UI thread.
		 */
		@Override
		protected SeniorityInfo doInBackground(String... params) {
			jsonAccount = new ResponseParser();
			String url = params[0];
	        seniorityInfo = jsonAccount.parseSeniorityInfo(url);
	        return seniorityInfo;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}
}
