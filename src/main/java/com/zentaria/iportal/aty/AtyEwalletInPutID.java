/*
 * Screen that takes an 18-character ID number and asks the server which e-wallet page to open for
 * it. onCreate reads the "itemInfo" extra and starts SuspendInfoTask, which may reveal a floating
 * icon or label; taps on it go through toClass to a popup menu, a web page or a named activity.
 * The confirm button saves the entered ID, and EWalletMenuTask then routes by bank type and
 * status; status "3" chains into AccountCheckTask. The fields isShow, showType, list and bean are
 * written only by SuspendInfoTask.onPostExecute and read by toClass, so taps before that task
 * succeeds do nothing.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.EWalletMenuResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.icbc.ifop.idcard.ocr.component.WebViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import companybank.MainActivity;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class AtyEwalletInPutID extends AtyBase implements View.OnClickListener {

	private Button report_login_bt, btn_back;
	private EditText report_password_et;
	/**
	 * isLogin is the string "1" or "0", set in initView and sent encrypted with the wallet
	 * request. IDCard comes from preferences when logged in, otherwise from the text field when
	 * the user confirms.
	 */
	private String isLogin, IDCard;
	private GridViewItemInfo itemInfo;
	
	/**
	 * Both isShow and showType stay at these defaults until the suspend-info response has IsOk "1"
	 * and IsShow "Y".
	 */
	private boolean isShow = false;
    private String showType = "";
    private TextView title, tv_name_suspend;
	private DisplayImageOptions options;
	private ImageView img_suspend;
	/**
	 * Holds the popup entries for the "TabList" mode; stays null unless the server returns a
	 * non-empty list.
	 */
	private List<SuspendMenuBean> list;	
	/**
	 * Replaced by the whole server result once IsOk is "1"; the "ToInfo" branch of toClass reads
	 * its link type, name, URL, class and menu id.
	 */
	private SuspendBean bean = new SuspendBean();
    /**
     * Builds the suspend-info URL from four URL-encoded values: encoded device id, encoded version
     * number, encoded user uid and the AES-encrypted menu ID of itemInfo. It needs itemInfo
     * already read; if it is null, the exception stays inside the try and is only printed, so no
     * request is sent.
     */
    private void initDataMore() {
		try {
			String urlString = String
					.format(new UrlConstants().suspendInfoUrl, URLEncoder
							.encode(CommonUtils.getEncodedDeviceId(this)),
							URLEncoder.encode(CommonUtils
									.getEncodedVersionNumber(this)), URLEncoder
									.encode(CommonUtils
											.encodeText(App.getInstance().getUserUid())),URLEncoder.encode(AesUtils
													.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate()) {
				SuspendInfoTask mSuspendInfoTask = new SuspendInfoTask();
				mSuspendInfoTask.execute(urlString);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected SuspendBean doInBackground(String... str) {

			// An empty URL yields null, and onPostExecute then changes nothing.
			if(TextUtils.isEmpty(str[0])) return null;
			ResponseParser parser = new ResponseParser();
			return parser.parseSuspendBean(str[0]);
		}
		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			if (result != null) {
                // The floating control is turned on only for IsOk "1" with IsShow "Y"; any other
                // answer leaves the screen as it was.
                if (TextUtils.equals(result.getIsOk(), "1")) {
                	bean = result;
                    if (result.getIsShow().equals("Y")) {
                        showType = result.getShowType();
                        isShow = true;
                        // The icon URL wins over the name: when both are present only the image is
                        // shown.
                        if (!TextUtils.isEmpty(result.getIconName())) {
                            img_suspend.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(result.getIconName(),
                            		img_suspend, options);
                            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                            params.rightMargin=25;
                        } else if (!TextUtils.isEmpty(result.getName())) {
                            tv_name_suspend.setVisibility(View.VISIBLE);
                            tv_name_suspend.setText(result.getName());
                            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                            params.rightMargin=25;
                        }
                        // A null or empty list keeps whatever list held before.
                        if (result.getList() != null && result.getList().size() > 0) {
                            list = result.getList();
                        }
                    }
                }
            }
		}
		@Override
		protected void onCancelled(SuspendBean result) {
		}

		@Override
		protected void onCancelled() {

			super.onCancelled();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, which looks up views in it.
		setContentView(R.layout.aty_e_wallet_input_id);
		app = App.getInstance();
		initView();
		// itemInfo must be read before initDataMore, which encrypts its menu ID.
		itemInfo = (GridViewItemInfo) this.getIntent().getSerializableExtra(
				"itemInfo");
		// Used by SuspendInfoTask for the floating icon: the default background is shown for an
		// empty URI or a failed load, images are cached on disk, decoded as RGB_565 and faded in
		// over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.life_default_bg)
		.showImageOnFail(R.drawable.life_default_bg)
		.resetViewBeforeLoading(true).cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		initDataMore();
	}
	
	
	/**
	 * The wallet label passed here becomes menuName, the page title used when the response has
	 * status "1".
	 */
	private void initDate() {
		String menuName = getResources().getString(R.string.electronic_wallet);
		new EWalletMenuTask(this).execute(menuName);
	}

	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);  
        title = (TextView) findViewById(butterknife.R.id.title);
        String menuName = getResources().getString(R.string.electronic_wallet);
        title.setText(menuName);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		report_password_et = (EditText) findViewById(R.id.report_password_et);
		// A logged-in user gets the stored ID in a locked field and isLogin "1"; anyone else types
		// the ID and is sent as "0".
		if (AppPrefs.isLogin(this)) {
			report_password_et.setText(AppPrefs.getUserIdCard(this));
			IDCard = AppPrefs.getUserIdCard(this);
			report_password_et.setEnabled(false);
			isLogin = "1";
		} else {
			isLogin = "0";
		}
		report_login_bt = (Button) findViewById(R.id.report_login_bt);
		report_login_bt.setOnClickListener(this);
	}
	@SuppressLint("NewApi")
	private void toClass() {
		if (isShow) {
            if (showType.equals("TabList")) {
                if (list != null && list.size() > 0) {
                	SuspendMenuPopup mSuspendMenuPopup = new SuspendMenuPopup(AtyEwalletInPutID.this);
                	mSuspendMenuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }

                        @Override
                        public void onMenuClicked(int position) {

                        }
                    });
                    // The popup hangs under whichever floating view was made visible, the icon
                    // first, otherwise the text label.
                    if(img_suspend.getVisibility()==View.VISIBLE){
                    	mSuspendMenuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend),0,0,Gravity.BOTTOM);
                    }else{
                    	mSuspendMenuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend),0,0,Gravity.BOTTOM);
                    }
                }
            } else if (showType.equals("ToInfo")) {
                // "W" opens AtyWebView with the bean's name and URL and flag 1. "N" opens the
                // class the bean names, passing its menu id. Other link types open nothing.
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(AtyEwalletInPutID.this,
                            AtyWebView.class);
                    GridViewItemInfo item=new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuName(bean.getName());
                    item.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", item);
                    startActivity(intent);
                } else if (bean.getLinkType().equals("N")) {
                	if(bean.getAndroidClassName()!=null){
                		Intent intent = new Intent(AtyEwalletInPutID.this, bean.getAndroidClassName());
                		GridViewItemInfo item=new GridViewItemInfo();
                		item.setFlag(1);
                		item.setMenuID(bean.getMenuId());
                		intent.putExtra("itemInfo", item);
                		startActivity(intent);
                	}                    
                }
            }
        }
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.report_login_bt:
			// The typed text is written to preferences before the length check, so even a rejected
			// value replaces the stored ID.
			AppPrefs.setUserIdCard(AtyEwalletInPutID.this, IDCard = report_password_et
					.getText().toString());
			// Only an ID of exactly 18 characters is sent; for example, 17 characters shows the
			// error toast. A user who is not logged in has the stored bank number cleared first.
			if (!TextUtils.isEmpty(IDCard) && IDCard.length() == 18) {
				if (isLogin.equals("0")) {
					AppPrefs.setUserNoBank(AtyEwalletInPutID.this, "");
				}
				initDate();
			} else {
				ToastUtils2.showShortTextToast(AtyEwalletInPutID.this,
						mContext.getResources().getString(R.string.the_id_card_cannot));
			}

			break;
		case R.id.tv_name_suspend:
             toClass();
             break;
			case com.zentaria.dallas_mo.R.id.img_suspend:
             toClass();
             break;
		default:
			break;
		}
	}

	/**
	 * 用于检查是否开通电子钱包
	 * 
	 */
	class EWalletMenuTask extends AsyncTask<String, Void, EWalletMenuResult> {

		private ProgressDialog dialog;

		private String menuName;

		private Context context;

		public EWalletMenuTask(Context context) {
			this.context = context;
		}

		@Override
		protected EWalletMenuResult doInBackground(String... params) {

			// Kept in a field so that onPostExecute can use it as the web page title.
			menuName = params[0];


			
			EWalletMenuResult rst = null;
			try {
				// The query holds the encoded device id, then the AES-encrypted bank number, the
				// literal "Android", IDCard, isLogin and uid. Any exception turns the result into
				// null, which shows the network toast.
				String url = String.format(new UrlConstants().eWalletMenuUrl,
						URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserNoBank(AtyEwalletInPutID.this))),URLEncoder.encode(AesUtils.encrypt("Android")),
						URLEncoder.encode(AesUtils.encrypt(IDCard)),URLEncoder.encode(AesUtils.encrypt(isLogin)),URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUid(context))));
				ResponseParser parser = new ResponseParser();
				rst = parser.parseHomeType2(url);
			} catch (Exception e) {
				e.printStackTrace();
				rst = null;
			}

			return rst;
		}

		@Override
		protected void onPostExecute(EWalletMenuResult result) {
			super.onPostExecute(result);

			if (context == null)
				return;

			// The dialog was created and shown in onPreExecute, which always runs before this
			// method.
			dialog.dismiss();

			if (result != null) {
				if ("1".equals(result.getIsOk())) {
					String status = result.getStatus();
					// Bank type is checked before status. Each of the two listed values opens its
					// own activity with the link URL, whatever the status. Otherwise: status "1"
					// with a link opens AtyWebView02; "-1" with a page class opens that class; "0"
					// also needs a pro account, passed as PRO_ACCOUNT; "3" starts the account
					// check; anything else shows the message.
					if(result.getBankType().equals("39909")){
						Intent intent = new Intent(context, WebViewActivity.class);
						intent.putExtra("url", result.getLinkUrl());
						context.startActivity(intent);
					}else if(result.getBankType().equals("47130")){
						Intent intent = new Intent(context, MainActivity.class);
						intent.putExtra("url", result.getLinkUrl());
						context.startActivity(intent);
					}else if("1".equals(status)
							&& !TextUtils.isEmpty(result.getLinkUrl())) { // 外链
						Intent intent = new Intent(context, AtyWebView02.class);
						TMenuGuide mInfo = new GridViewItemInfo();
						mInfo.setMenuName(menuName);
						mInfo.setWebURL(result.getLinkUrl());
						intent.putExtra("itemInfo", mInfo);
						context.startActivity(intent);
					} else if ("-1".equals(status)
							&& !TextUtils.isEmpty(result.getPageClass())) {
						Intent intent = new Intent(context, CommonUtils
								.loadClassByName(result.getPageClass()));
						context.startActivity(intent);
					} else if ("0".equals(status)
							&& !TextUtils.isEmpty(result.getPageClass())
							&& !TextUtils.isEmpty(result.getProAccount())) {
						Intent intent = new Intent(context, CommonUtils
								.loadClassByName(result.getPageClass()));
						intent.putExtra("PRO_ACCOUNT", result.getProAccount());
						context.startActivity(intent);
					} else if ("3".equals(status)) {
						new AccountCheckTask(context).execute(
								result.getChannelJnNo(), result.getPageClass());
					} else {
						ToastUtils2.showShortTextToast(context, result.getMsg());
					}
				} else {
					ToastUtils2.showShortTextToast(context, result.getMsg());
				}
			} else {
				ToastUtils2.showShortResToast(context, R.string.network_connection_abnormal);
			}
		}

		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(context,
					ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
			dialog.show();
		}
	}

	/**
	 * Checks whether account opening finished for a channel journal number passed as the first
	 * argument, then opens the result screen or shows the server message.
	 */
	class AccountCheckTask extends AsyncTask<String, Void, CommonResult> {

		Context context;

		ProgressDialog dialog;

		public AccountCheckTask(Context context) {
			this.context = context;
		}

		@Override
		protected CommonResult doInBackground(String... params) {

			CommonResult commonResult = null;
			try {
				UrlConstants uc = new UrlConstants();

				// The query holds the encoded device id, the encrypted bank number twice and the
				// encrypted channel journal number.
				String url = String
						.format(uc.openAccountCheckUrl,
								URLEncoder.encode(CommonUtils
										.getEncodedDeviceId(AtyEwalletInPutID.this)),
								URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserNoBank(AtyEwalletInPutID.this))), URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserNoBank(AtyEwalletInPutID.this))),URLEncoder.encode(AesUtils
										.encrypt(params[0])));
				ResponseParser mParser = new ResponseParser();
				String result = mParser.requestRaw(url);
				if (null != result) {
					// A JSON error is caught below, where the result is reset to null so that
					// onPostExecute reports a network problem.
					commonResult = new CommonResult();
					JSONObject json = new JSONObject(result);
					// The expected body is an object "GetOpenAccResultResult" that holds the
					// string fields "IsOK" and "Msg".
					JSONObject resultJson = json
							.getJSONObject("GetOpenAccResultResult");
					commonResult.setIsOk(resultJson.getString("IsOK"));
					commonResult.setMsg(resultJson.getString("Msg"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				commonResult = null;
			}
			return commonResult;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result != null) {
				String isOk = result.getIsOk();
				// Only "00" counts as success, and it passes Msg as PRO_ACCOUNT to
				// AtyEWalletResult. "02" and every other code just show Msg.
				if ("00".equals(isOk)) {
						Intent intent1 = new Intent(AtyEwalletInPutID.this,
								AtyEWalletResult.class);
						intent1.putExtra("PRO_ACCOUNT", result.getMsg());
						context.startActivity(intent1);
				} else if ("02".equals(isOk)) {
					
					ToastUtils2.showShortTextToast(AtyEwalletInPutID.this, result.getMsg());

				} else {
					ToastUtils2.showShortTextToast(AtyEwalletInPutID.this, result.getMsg());
				}
			} else {
				ToastUtils2.showShortResToast(AtyEwalletInPutID.this, R.string.network_connection_abnormal);
			}
		}

		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(AtyEwalletInPutID.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			dialog.setMessage(AtyEwalletInPutID.this.getResources().getString(R.string.checking_account_opening));
			// The dialog cannot be dismissed by the user, so it stays up until onPostExecute
			// closes it.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

}
