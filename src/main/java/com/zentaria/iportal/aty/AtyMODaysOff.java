/*
 * Runs a compensatory-leave application form: the user picks start and end dates and times, writes
 * a reason and may add delegates, each with a work number, task text and finish date. onCreate
 * fills today's date into both date fields and asks the server for default times. Each date change
 * calls getSysDaysOff and each time change calls getApplyDaysOff, and their background tasks fill
 * tv_can_rest and tv_days_off_time. A server agreement dialog must be accepted or the screen
 * closes. Submit validates, may detour through a password or face check via onActivityResult, then
 * submit2 posts one pipe-separated FormInfo string.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.AbnormalWorkTypeInfo;
import com.zentaria.iportal.bean.Agreement;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ProxyInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.SysDaysOffResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.pz.bean.PZProxyUserInfo;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.SpeechRecognitionAssistant;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.AgreementDialog;
import com.zentaria.iportal.view.CustomEditText;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.ProxyDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.view.TimePickerDialog;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.ServiceUrls;
import com.zentaria.iportal.abnormal.SoftKeyboardWatcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
* 补休申请
*/
public class AtyMODaysOff extends AtyBase implements View.OnClickListener{
	/**
	 * Starts at the current time, so initData can format today's date from it. selectDate and
	 * selectTime overwrite it with the last picked value, so it holds only the most recent pick,
	 * whether that was a date or a time.
	 */
	private Calendar newCalendar = Calendar.getInstance();
	private TextView title;
	private TextView tv_start_data;
	private TextView tv_start_time;
	private TextView tv_end_data;
	private TextView tv_end_time;
	private TextView tv_days_off_time;
	private TextView tv_can_rest;
	private TextView tv_hint;
	private EditText ed_reason;
	private Button btn_back;
	private Button btn_submit;
	private TextView modayoff_account, modayoff_name;
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	private TextView tv_s;
	private static final int MODAYS = 1;


	private String writeBookId = "0";
	/**
	 * Set by ReasonFocusListener and ProxyNoFocusListener whenever a field gains focus.
	 * onKeyboardShown re-requests focus on it. It stays null until one of those fields has been
	 * focused.
	 */
	private EditText etHasFocus;	//获取焦点的控件

	/**
	 * Holds the verification secret that submit2 puts into FormInfo. It is empty when itemInfo
	 * requires no check, the password returned by SalaryPwdLoginActivity, or the value returned by
	 * the face check.
	 */
	private String pwd = "";
	/**
	 * The verification type sent in FormInfo next to pwd: "0" for no check, "1" after the password
	 * screen, or the type string returned by AtyCheckFaceLiving.
	 */
	private String validate = "";


	private LinearLayout vacate_form_add_ly;
	private LinearLayout ll_agent_view;
	private CheckBox cb_switch_set_up_proxy;
	private ListView vacate_from_listview;

	private DisplayImageOptions options;

	private String proxyNo,proxyContent;	//委托人工号及内容
	/**
	 * Both isShow and showType are set only by SuspendTask when the server answers IsOk "1" and
	 * IsShow "Y". Until then toClass does nothing when the top-right icon or label is tapped.
	 */
	private boolean isShow = false;
	private String showType = "";
	/**
	 * Starts as an empty SuspendBean and is replaced by any SuspendTask result with IsOk "1".
	 * toClass reads the link type, URL, name, menu ID and Android class from it.
	 */
	private SuspendBean bean = new SuspendBean();
	/**
	 * Assigned only when the server list is non-empty. A "TabList" tap with no list shows no
	 * popup.
	 */
	private List<SuspendMenuBean> listSuspend;
	/**
	 * Read from the launching intent in onCreate. initDataMore needs its menu ID, submit needs its
	 * IsValidClk value and voice input needs its menu ID, so all three require the intent extra to
	 * be present.
	 */
	private GridViewItemInfo itemInfo;

	/**
	 * The delegate rows. The same list object is handed to every ProxyUserAdapter, so edits made
	 * in the rows write straight into the entries that submit and submit2 read. It is cleared in
	 * place rather than replaced, so the adapter keeps seeing it.
	 */
	private List<PZProxyUserInfo> userList = new ArrayList<PZProxyUserInfo>();
	/**
	 * Created lazily when the first row is added. It is replaced by a fresh adapter over the same
	 * empty list whenever the proxy switch is turned off or the last row is deleted.
	 */
	private ProxyUserAdapter noAdapter = null;
	/**
	 * Sent as the twelfth pipe-separated field of FormInfo in submit2.
	 */
	private String formType = "24460";
	/**
	 * Captured once when the activity is created and passed as text to every speech recognition
	 * call, so all rows on this screen share the same value.
	 */
	private long timecurrentTimeMillis = java.lang.System.currentTimeMillis();

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_mo_days_off_view);
		app = App.getInstance();
		app.registerActivity(this);  //将activity添加入list

		// initView must run before initData, because initData's setData calls write into the text
		// views that initView looks up.
		initView();

		initData();

		getAgreement();

		// itemInfo must be read before initDataMore at the end of onCreate, which formats its menu
		// ID into the request URL.
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");

		//右上角图标加载配置
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.life_default_bg)
		.showImageOnFail(R.drawable.life_default_bg)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		//软键盘事件监听， 软键盘显示时做相应处理
		SoftKeyboardWatcher softKeyBoardListRes = new SoftKeyboardWatcher(AtyMODaysOff.this);
		// While the soft keyboard is visible tv_s is shown, and focus is pushed back onto the last
		// focused input so it stays the active field.
		softKeyBoardListRes.setOnSoftKeyBoardChangeListener(new SoftKeyboardWatcher.OnSoftKeyboardChangeListener() {

			@Override
			public void onKeyboardShown(int keyboardSize) {
				tv_s.setVisibility(View.VISIBLE);
				try {
					// If no field has gained focus yet, etHasFocus is null; the resulting
					// exception lands in the empty catch and the keyboard event is otherwise
					// unaffected.
					etHasFocus.setFocusable(true);
					etHasFocus.setFocusableInTouchMode(true);
					etHasFocus.requestFocus();
				} catch (Exception e) {

				}
			}

			@Override
			public void onKeyboardHidden(int keyboardSize) {
				tv_s.setVisibility(View.GONE);
			}
		});
		// Runs last because it dereferences itemInfo. With no network it shows NetworkErrorDialog
		// instead of starting SuspendTask.
		initDataMore();
	}



	@Override
	public void onmygc() {
		
	}



	//查询是否有信息需要展示（右上角）
	private void initDataMore() {
		// Each of the four values (device ID, version number, user UID and menu ID) is first
		// encoded by CommonUtils and then URL-encoded before being placed into suspendInfoUrl in
		// that order.
		String url = String.format(new UrlConstants().suspendInfoUrl, java.net.URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyMODaysOff.this)),
				java.net.URLEncoder.encode(CommonUtils.getEncodedVersionNumber(AtyMODaysOff.this)),
				java.net.URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
				java.net.URLEncoder.encode(CommonUtils.encodeText(itemInfo.getMenuID())));
		if(getNetworkstate()){
			new SuspendTask().execute(url);
		}else{
			NetworkErrorDialog dialog = new NetworkErrorDialog(AtyMODaysOff.this);
			dialog.show();
		}
	}
	/**
	 * 右上角是否显示及名称
	 */
	class SuspendTask extends AsyncTask<String, Void, SuspendBean>{

		@Override
		protected SuspendBean doInBackground(String... params) {
			// An empty URL returns null, which onPostExecute treats like any failed answer:
			// nothing is shown.
			String url = params[0];
			if(TextUtils.isEmpty(url)){
				return null;
			}
			ResponseParser parser = new ResponseParser();

			return parser.parseSuspendBean(url);
		}

		@Override
		protected void onCancelled(SuspendBean result) {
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
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// Only IsOk "1" is accepted. If an icon URL is present it is shown through ImageLoader
			// with the options built in onCreate; a text name is used only when there is no icon.
			// Either view gets a right margin of 25 pixels.
			if(result != null && TextUtils.equals(result.getIsOk(), "1")){
				bean = result;

				if(result.getIsShow().equals("Y")){
					showType = result.getShowType();
					isShow = true;
					if(!TextUtils.isEmpty(result.getIconName())){
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
						RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
						layout.rightMargin = 25;
					}else if(!TextUtils.isEmpty(result.getName())){
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());

						RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
						layout.rightMargin = 25;
					}
					if(result.getList() != null && result.getList().size() > 0){
						listSuspend = result.getList();
					}

				}
			}
		}

	}



	@SuppressLint("NewApi")
	private void toClass() {
		// "TabList" opens a popup of listSuspend anchored under whichever suspend view is visible,
		// checking the icon first. "ToInfo" opens a web page for link type "W" or a native
		// activity for "N". Any other type, or isShow still false, does nothing.
		if(isShow == true){
			if(showType.equals("TabList")){
				if(listSuspend != null && listSuspend.size() > 0){
					SuspendMenuPopup mPop = new SuspendMenuPopup(AtyMODaysOff.this);
					mPop.setupMenu(new SuspendMenuPopup.MenuCallback() {

						@Override
						public void onMenuClicked(int position) {
						}

						@Override
						public List<SuspendMenuBean> getMenuItems() {
							return listSuspend;
						}
					});
					if(img_suspend.getVisibility() == View.VISIBLE){
						mPop.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
					}else if(tv_name_suspend.getVisibility() == View.VISIBLE){
						mPop.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
					}
				}
			}else if(showType.equals("ToInfo")){
				if(bean.getLinkType().equals("W")){   //W:Web页面
					Intent intent = new Intent(AtyMODaysOff.this, AtyWebView.class);
					// This local GridViewItemInfo shadows the field, so the screen's own itemInfo
					// is left unchanged. The target page gets flag 1, the link name and the URL.
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				}else if(bean.getLinkType().equals("N")){  //N:Android原生
					if(bean.getAndroidClassName() != null){
						Intent intent = new Intent(AtyMODaysOff.this, bean.getAndroidClassName());
						// For native links, the target activity receives flag 1 and the bean's
						// menu ID. Nothing happens when the bean has no Android class.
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


	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);

		title			= (TextView) findViewById(butterknife.R.id.title);
		modayoff_account= (TextView) findViewById(R.id.modayoff_account);
		modayoff_name 	= (TextView) findViewById(R.id.modayoff_name);
		tv_start_data 	= (TextView) findViewById(R.id.tv_start_data);
		tv_start_time 	= (TextView) findViewById(R.id.tv_start_time);
		tv_end_data 	= (TextView) findViewById(R.id.tv_end_data);
		tv_end_time 	= (TextView) findViewById(R.id.tv_end_time);
		tv_days_off_time= (TextView) findViewById(R.id.tv_days_off_time);
		tv_can_rest 	= (TextView) findViewById(R.id.tv_can_rest);
		tv_hint 		= (TextView) findViewById(R.id.tv_hint);
		ed_reason 		= (EditText) findViewById(R.id.ed_reason);
		btn_back 		= (Button) findViewById(R.id.btn_back);
		btn_submit 		= (Button) findViewById(R.id.btn_submit);
		tv_s = (TextView) findViewById(R.id.tv_s);


		title.setText(mContext.getResources().getString(R.string.application_for_compensatory_leave));

		ll_agent_view= (LinearLayout) findViewById(R.id.ll_agent_view);
		vacate_from_listview= (ListView) findViewById(R.id.vacate_from_listview);
		// Clearing the divider and setting its height to 0 lets the delegate rows sit directly
		// against each other.
		vacate_from_listview.setDivider(null);
		vacate_from_listview.setDividerHeight(0);
		vacate_form_add_ly= (LinearLayout) findViewById(R.id.vacate_form_add_ly);
		vacate_form_add_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Before a row is added, every existing row must have a non-empty content, name
				// and number. The loop does not stop at the first gap, so two incomplete rows
				// produce two toasts, and no row is added.
				boolean canAddItem = true;
				if(userList != null && !userList.isEmpty()){
					for(int i = 0; i < userList.size(); i++){
						if(TextUtils.isEmpty(userList.get(i).getContent()) || TextUtils.isEmpty(userList.get(i).getName()) ||
								TextUtils.isEmpty(userList.get(i).getNo())){
							canAddItem = false;
							Toast.makeText(app, getResources().getString(R.string.please_fill_in1), Toast.LENGTH_SHORT).show();
						}
					}
				}
				if(canAddItem){
					PZProxyUserInfo info = new PZProxyUserInfo();
					info.setNo("");
					info.setName("");
					info.setContent("");
					userList.add(info);
					// The adapter is built on the first add and merely notified afterwards,
					// because it already wraps userList itself.
					if(noAdapter == null) {
						noAdapter = new ProxyUserAdapter(AtyMODaysOff.this, userList,"lg");
						vacate_from_listview.setAdapter(noAdapter);
					} else {
						noAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		// The checkbox alone controls whether the delegate section is shown and filled; see
		// ProxySwitchListener.
		cb_switch_set_up_proxy = (CheckBox) findViewById(R.id.vacate_need_proxy);
		cb_switch_set_up_proxy.setOnCheckedChangeListener(new ProxySwitchListener());

		// getSysUserID and the account name fall back to a "failed to acquire" text when null, so
		// the header is never left blank.
		if (getSysUserID() != null) {
			modayoff_account.setText(getSysUserID());
		} else {
			modayoff_account.setText(mContext.getResources().getString(R.string.acquisition_failed));
		}
		if (app.getUserAccount() != null) {
			modayoff_name.setText(app.getUserAccount());
		} else {
			modayoff_name.setText(mContext.getResources().getString(R.string.acquisition_failed));
		}

		btn_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);

		tv_start_data.setOnClickListener(this);
		tv_end_data.setOnClickListener(this);
		tv_start_time.setOnClickListener(this);
		tv_end_time.setOnClickListener(this);
		// Only records ed_reason as the field to refocus when the keyboard shows.
		ed_reason.setOnFocusChangeListener(new ReasonFocusListener());//借勾focus

	}

	//获取承诺书信息
	private void getAgreement() {
		// Posts Agreement-GetAgreement for type LeaveKnow. On IsOk "1" with at least one entry,
		// the first entry is shown in a dialog: disagreeing closes the screen, and agreeing
		// records its ID through saveLog. Other IsOk values show the server message. The error and
		// failure callbacks take no action.
		RestCall.builder().addParam("Func", "Agreement-GetAgreement")//  请求参数
				.addParam("AccountId", AppPrefs.getUid(AtyMODaysOff.this))
				.addParam("Type", "LeaveKnow")
				.setSuccessCallback(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						String jsonStr = CommonUtils.parseResultText(result);
						final Agreement agreement = JSON.parseObject(jsonStr,Agreement.class);
						if(TextUtils.equals(agreement.getIsOk() , "1") ){

							if(agreement.getList() != null && agreement.getList().size() > 0){
								AgreementDialog dialog = new AgreementDialog(AtyMODaysOff.this, agreement.getList().get(0));
								dialog.setOnAgreementListener(new AgreementDialog.AgreementListener() {

									@Override
									public void onDisagree() {
										AtyMODaysOff.this.finish();
									}

									@Override
									public void onAgree() {
										saveLog(agreement.getList().get(0).getId());
									}
								});
								dialog.show();
							}
						}else{
							ToastUtils2.showShortTextToast(AtyMODaysOff.this, agreement.getMsg());
						}
					}
				}).setErrorCallback(new ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
			}
		}).setFailureCallback(new FailureCallback() {  //网络异常调用
			@Override
			public void onFailure() {
			}
		}).createBytesCallback().post();

	}

	//确认签署，存储log
	private void saveLog(String id){
		// Records acceptance of the agreement ID, sending the user token under the Phone
		// parameter. If the server does not answer IsOk "1", its message is shown and the screen
		// closes, so the form cannot be used without a recorded signature.
		RestCall.builder().addParam("Func", "Agreement-SaveLog")//  请求参数
				.addParam("Phone", app.getUserToken())
				.addParam("Type", "LeaveKnow")
				.addParam("Ids", id)
				.setSuccessCallback(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						String jsonStr = CommonUtils.parseResultText(result);
						final CommonResult commonResult = JSON.parseObject(jsonStr,CommonResult.class);
						if(!TextUtils.equals(commonResult.getIsOk() , "1") ){
							ToastUtils2.showShortTextToast(AtyMODaysOff.this, commonResult.getMsg());
							finish();
						}
					}
				}).setErrorCallback(new ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
			}
		}).setFailureCallback(new FailureCallback() {  //网络异常调用
			@Override
			public void onFailure() {
			}
		}).createBytesCallback().post();
	}

	/**
	 * Both date fields start as today in yyyy/MM/dd form. Neither time field is set here; the
	 * times arrive later from AbnormalWorkTypeTask.
	 */
	private void initData() {
		//获取系统时间
		String systemTime = DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyy/MM/dd");
		//设置默认开始和结束时间
		setData(R.id.tv_start_data,systemTime);
		// The first setData on the start date queries nothing, because the end date is still
		// empty. This second call has both dates but no times, so getSysDaysOff starts
		// SysDaysOffTask, and its getApplyDaysOff call returns early.
		setData(R.id.tv_end_data,systemTime);
		// With no keyUrl, the token, date and device ID go into abnormalWorkTypeUrl through
		// CommonUtils.encodeText. Otherwise keyUrl's base is prefixed to abnormalWorkTypeKeyPath,
		// with only the token and date encoded under keyUrl's key.
		String url = keyUrl == null 
				? String.format(new UrlConstants().abnormalWorkTypeUrl, 
						java.net.URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
						java.net.URLEncoder.encode(CommonUtils.encodeText(systemTime)),
						java.net.URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)))	//设备id
						: keyUrl.getGetUrl() + String.format(new UrlConstants().abnormalWorkTypeKeyPath, 
								java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(app.getUserToken(), keyUrl.getKey())),
								java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(systemTime, keyUrl.getKey())));

		new AbnormalWorkTypeTask().execute(url);
	}




	private void selectDate(final int viewId) {
		com.zentaria.iportal.view.DatePickerDialog dateDialog = new com.zentaria.iportal.view.DatePickerDialog(this);
		dateDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(int year, int month, int dayOfMonth) {
				// The picked parts are joined unpadded and parsed back through parseSlashDate, so
				// formatting with yyyy/MM/dd gives the field a zero-padded value however the
				// dialog reported month and day.
				String thisData = Integer.toString(year) + "/" + Integer.toString(month) + "/"
						+ Integer.toString(dayOfMonth);
				//设置当前日期为用户自定义
				newCalendar = DateUtils3.parseSlashDate(thisData);

				String time = DateUtils3.formatMillis(newCalendar.getTimeInMillis(),"yyyy/MM/dd");
				setData(viewId, time);
			}
		});
		dateDialog.show();
	}

	private void selectTime(final int viewId) {
		// The picker gets viewId as well. The "hour:minute" string built from its answer is parsed
		// and reformatted as HH:mm, so the field shows two-digit hours and minutes.
		TimePickerDialog timeDialog = new TimePickerDialog(this, viewId);

		timeDialog.setOnTimeDialogListener(new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(int hourOfDay, int minute) {
				String thisTime = Integer.toString(hourOfDay)+":"+Integer.toString(minute);
				//设置当前时间为用户自定义
				newCalendar = DateUtils3.parseTime(thisTime);

				String time = DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "HH:mm");
				setData(viewId, time);
			}
		});
		timeDialog.show();
	}

	/**
	 * 取消选中补休需要委托按钮
	 */
	private void cancelChecked(){
		cb_switch_set_up_proxy.setChecked(false);
	}

	/**
	 * 保存委托人工号及内容
	 */
	private void setProxyInfo(String proxyNo, String proxyContent){
		this.proxyNo = proxyNo;
		this.proxyContent = proxyContent;
	}

	/**
	 * 给控件赋值
	 * @param viewId
	 * @param value
	 */
	private void setData(int viewId, String value){
		// The routing here is what keeps the summaries current: any date change re-runs the
		// available-hours check, and any time change re-runs the applied-hours check. An id
		// outside these four cases is ignored.
		switch (viewId) {
			case R.id.tv_start_data:
				tv_start_data.setText(value);
				getSysDaysOff();
				break;
			case R.id.tv_start_time:
				tv_start_time.setText(value);
				getApplyDaysOff();
				break;
			case R.id.tv_end_data:
				tv_end_data.setText(value);
				getSysDaysOff();
				break;
			case R.id.tv_end_time:
				tv_end_time.setText(value);
				getApplyDaysOff();
				break;
		}
	}

	/**
	 * 提交
	 */
	private void submit() {
		// The checks run in field order, and the first empty field shows its own toast and stops
		// the submit. The order is start date, start time, end date, end time, then reason.
		if (TextUtils.isEmpty(tv_start_data.getText())) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.please_select_the_start2));
			return;
		}

		if (TextUtils.isEmpty(tv_start_time.getText())) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.please_select_the_start));
			return;
		}

		if (TextUtils.isEmpty(tv_end_data.getText())) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.please_select_the_end2));
			return;
		}

		if (TextUtils.isEmpty(tv_end_time.getText())) {
			CommonUtils.showToast(this, mContext.getResources().getString(R.string.please_select_the_end));
			return;
		}

		if (TextUtils.isEmpty(ed_reason.getText())) {
			CommonUtils.showToast(this, getResources().getString(R.string.modaysoff_reason));
			return;
		}

		// With delegation on, at least one row is required, and every row needs a number and task
		// content. Names are not checked here; they come from the number lookup.
		if(cb_switch_set_up_proxy.isChecked()){
			if (userList.size() == 0) {
				CommonUtils.showToast(this, mContext.getResources().getString(R.string.the_agent_labor_number));
				return;
			}
			if (userList.size() > 0) {
				for (int i = 0; i < userList.size(); i++) {
					if (StringUtils2.isEmpty(userList.get(i).getNo())) {
						CommonUtils.showToast(this, mContext.getResources().getString(R.string.the_agent_labor_number));
						return;
					}
					if (StringUtils2.isEmpty(userList.get(i).getContent())) {
						CommonUtils.showToast(this, mContext.getResources().getString(R.string.please_fill_in_the_agent));
						return;
					}
				}
			}
		}

		/***********************************密码登录  start******************************************/
		if(itemInfo.getIsValidClk()==0){
			// IsValidClk 0 needs no verification, so pwd is emptied, validate becomes "0" and the
			// form is posted at once.
			pwd="";
			validate="0";
			new SubmitTask();
			submit2();
		}else if(itemInfo.getIsValidClk()==1){
			// IsValidClk 1 opens the password screen under request code 1; onActivityResult posts
			// the form after a successful return.
			Intent intent = new Intent();
			intent.setClass(this, SalaryPwdLoginActivity.class);
			intent.putExtra("FLAG", "AtyMODaysOff");
			startActivityForResult(intent, 1);
		}else if(itemInfo.getIsValidClk()==2){
			// IsValidClk 2 and 3 both open the face check under request code 178; 3 also passes
			// NATIVEONLYFACE true. Any other IsValidClk value leaves the form unsent.
			Intent cardintent = new Intent();
			cardintent.putExtra("TYPEFACE","F-TXD");
			cardintent.setClass(this,AtyCheckFaceLiving.class);
			startActivityForResult(cardintent,178);
			overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
		}else if(itemInfo.getIsValidClk()==3){
			Intent cardintent = new Intent();
			cardintent.putExtra("TYPEFACE","F-TXD");
			cardintent.setClass(this,AtyCheckFaceLiving.class);
			cardintent.putExtra("NATIVEONLYFACE",true);
			startActivityForResult(cardintent,178);
			overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
		}
		/***********************************密码登录  end******************************************/
	}

	//提交申请
	private void submit2(){
		String SysUserID = App.getUserUid();

		boolean isChecked = cb_switch_set_up_proxy.isChecked();
		// Delegates are serialized only when the checkbox is checked. Each row becomes
		// number@content@finishTime and rows are joined by #, so rows (A, x, t1) and (B, y, t2)
		// give A@x@t1#B@y@t2 once the trailing # is cut.
		String isProxy = isChecked?"Y":"N";
		String proxyInfo = "";

		if(isChecked){
			for(int i=0;i<userList.size();i++){
				proxyInfo+=userList.get(i).getNo()+"@"+userList.get(i).getContent()+"@"+userList.get(i).getFinishTime()+"#";
			}
			if(proxyInfo.endsWith("#")){
				proxyInfo = proxyInfo.substring(0,proxyInfo.length()-1);
			}
		}

		// Builds 13 fields joined by |, with fields 7 and 8 left empty. Nothing escapes
		// separators, so a reason containing | or delegate text containing @ or # adds extra
		// pieces to the string.
		String formInfo =
				tv_start_data.getText().toString().trim() + "|"   + //开始日期
				tv_start_time.getText().toString().trim() + "|"   + //开始时间
				tv_end_data.getText().toString().trim()   + "|"   + //结束日期
				tv_end_time.getText().toString().trim()   + "|"   + //结束时间
				ed_reason.getText().toString().trim()     + "|"   + //申请原因
				isProxy     + "|"   + //是否启用代理人
				 "|"   +
				 "|"   +
				 validate + "|"   + // 是否启用密码验证
				 pwd + "|"   + //密码
				 SysUserID + "|"   + // 申请人id
				 formType + "|"   + //判断是什么申请项目类型
				 proxyInfo ;          // 代理人信息

		// Posted as FormId 1356 through Form-InsertFormApply. IsOk "1" shows the success text in
		// tv_hint and clears the form; any other IsOk shows the server message there instead.
		// Error codes toast the server text, and network failure toasts a generic message.
		RestCall.builder().addParam("EmpNo", app.getUserToken())//  请求参数
				.addParam("FormId", "1356")
				.addParam("FormCode", "")
				.addParam("FormInfo",formInfo)
				.addParam("AccountId", App.getUserUid())
				.addParam("Func", "Form-InsertFormApply")
				.setSuccessCallback(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						String jsonStr = CommonUtils.parseResultText(result);
						Log.e("Form-InsertFormApply",jsonStr);
						final CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(result),CommonResult.class);
						if(commonResult.getIsOk().equals("1")){
							tv_hint.setVisibility(View.VISIBLE);
							tv_hint.setText(mContext.getResources().getString(R.string.submitted_successfully));
							clearData();
						}else{
							tv_hint.setVisibility(View.VISIBLE);
							tv_hint.setText(commonResult.getMsg());
						}

					}
				}).setErrorCallback(new ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
				ToastUtils2.showShortTextToast(mContext, msg);
			}
		}).setFailureCallback(new FailureCallback() {  //网络异常调用
			@Override
			public void onFailure() {
				ToastUtils2.showShortTextToast(mContext, getString(R.string.network_connection_abnormal));
			}
		}).createBytesCallback().post();
	
	}




	/**
	 * 查询当前已提交的时间
	 */
	private void getApplyDaysOff() {
		// Runs only when all four date and time fields hold text. They go to DaysOffTask as
		// parameters 0 to 3 in the order start date, start time, end date, end time.
		if(!TextUtils.isEmpty(tv_start_time.getText().toString()) && !TextUtils.isEmpty(tv_end_time.getText().toString()) && !TextUtils.isEmpty(tv_end_data.getText().toString())
				&& !TextUtils.isEmpty(tv_start_data.getText().toString())){
			new DaysOffTask().execute(tv_start_data.getText().toString(),tv_start_time.getText().toString(),tv_end_data.getText().toString(),tv_end_time.getText().toString());
		}
	}

	/**
	 *	查询系统可休
	 */
	private void getSysDaysOff() {
		// Needs both dates and a network connection; offline shows NetworkErrorDialog. If a time
		// or tv_can_rest is empty, the available hours are queried. The applied-hours query is
		// skipped only when tv_can_rest is filled and the start time is empty. When both times and
		// tv_can_rest are filled, only the applied hours are refreshed.
		if(!TextUtils.isEmpty(tv_end_data.getText().toString()) && !TextUtils.isEmpty(tv_start_data.getText().toString())){
			if(AppPrefs.isNetworkState(this)) {
				if (TextUtils.isEmpty(tv_start_time.getText().toString()) || TextUtils.isEmpty(tv_end_time.getText().toString()) || TextUtils.isEmpty(tv_can_rest.getText().toString())) {
					if(!TextUtils.isEmpty(tv_can_rest.getText().toString()) && TextUtils.isEmpty(tv_start_time.getText().toString())){
						new SysDaysOffTask().execute(tv_start_data.getText().toString(), tv_end_data.getText().toString());
					}else {
						getApplyDaysOff();
						new SysDaysOffTask().execute(tv_start_data.getText().toString(), tv_end_data.getText().toString());
					}
				} else {
					getApplyDaysOff();
				}
			}else {
				NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(this);
				networkErrorDialog.show();
			}
		}
	}


	@Override
	public void onClick(View v) {
		// Both suspend views lead to toClass, the four date and time fields open their pickers
		// with their own id so setData can route the answer, and the submit button starts
		// validation.
		switch (v.getId()) {
			case R.id.tv_name_suspend:
				toClass();
				break;
			case com.zentaria.dallas_mo.R.id.img_suspend:
				toClass();
				break;


			case R.id.btn_back:
				onBackPressed();
				break;

			case R.id.btn_submit: // 申请
				submit();
				break;

			case R.id.tv_start_data: // 选择开始日期
				selectDate(R.id.tv_start_data);
				break;

			case R.id.tv_end_data: // 选择结束日期
				selectDate(R.id.tv_end_data);
				break;

			case R.id.tv_start_time: // 开始时间
				selectTime(R.id.tv_start_time);
				break;

			case R.id.tv_end_time: // 结束时间
				selectTime(R.id.tv_end_time);
				break;

		}
	}

	//提交申请
	class SubmitTask extends AsyncTask<String, Integer, CommonResult>{

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = "";
			url = keyUrl == null
					? String.format(new UrlConstants().submitDaysOffUrl,
							java.net.URLEncoder.encode(CommonUtils.encodeText(getSysUserID())),  //账号
							java.net.URLEncoder.encode(CommonUtils.encodeText(params[0])),
							java.net.URLEncoder.encode(CommonUtils.encodeText(params[1])),
							java.net.URLEncoder.encode(CommonUtils.encodeText(params[2])),
							java.net.URLEncoder.encode(CommonUtils.encodeText(params[3])),
							params[4],
							java.net.URLEncoder.encode(CommonUtils.encodeText(params[5])),
							java.net.URLEncoder.encode(params[6]),
							java.net.URLEncoder.encode(params[7]),
							"1",
							java.net.URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyMODaysOff.this)),    	 //设备id
							java.net.URLEncoder.encode(CommonUtils.encodeText(pwd)),// 密码
							"Android", 
							java.net.URLEncoder.encode(CommonUtils.getEncodedVersionName(AtyMODaysOff.this)),
							java.net.URLEncoder.encode(CommonUtils.getEncodedDeviceModel()), 
							java.net.URLEncoder.encode(CommonUtils.getEncodedOsVersion()), 	
							java.net.URLEncoder.encode(CommonUtils.getDefaultEncodedValue(AtyMODaysOff.this)), 
							java.net.URLEncoder.encode(CommonUtils.encodeText(validate)))   // 密码验证类型
							
					
					: keyUrl.getGetUrl()
					+ String.format(new UrlConstants().submitDaysOffKeyPath, 
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(getSysUserID(), keyUrl.getKey())),  		
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode("", keyUrl.getKey())),  
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(params[0], keyUrl.getKey())),  		
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(params[2], keyUrl.getKey())),  		
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(params[1], keyUrl.getKey())),  		
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(params[3], keyUrl.getKey())),  		
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(params[4], keyUrl.getKey())),  		
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(params[5], keyUrl.getKey())),  		
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(params[6], keyUrl.getKey())),  		
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(params[7], keyUrl.getKey())));  		
							
					
			ResponseParser rp = new ResponseParser();

			return rp.parseTiaoXiuSubmitResult(url);
		}

		@Override
		protected void onPostExecute(final CommonResult result) {
			super.onPostExecute(result);
			if(result != null){
				// 提交成功
				if(result.getIsOk().equals("1")){
					tv_hint.setVisibility(View.VISIBLE);
					tv_hint.setText(mContext.getResources().getString(R.string.submitted_successfully));
					clearData();
				}else if(result.getIsOk().equals("5")){
					LogoutDialog dialog = new LogoutDialog(AtyMODaysOff.this,result.getMsg());
					dialog.setConfirmCancelDialogListener(
							new LogoutDialog.OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
									app.finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
					dialog.show();

				}else{
					CommonUtils.showToast(AtyMODaysOff.this, result.getMsg());
				}
			}else{
				ToastUtils2.showShortTextToast(AtyMODaysOff.this, getString(R.string.network_connection_abnormal));
			}
		}
		
	}

	/**
	 * These setText calls bypass setData, so no queries fire. Unchecking the switch triggers
	 * ProxySwitchListener, which hides the delegate section and empties userList. tv_hint keeps
	 * its success text.
	 */
	private void clearData(){
		//清空数据
		tv_start_data.setText("");
		tv_start_time.setText("");
		tv_end_data.setText("");
		tv_end_time.setText("");
		tv_days_off_time.setText("");
		tv_can_rest.setText("");
		ed_reason.setText("");
		cb_switch_set_up_proxy.setChecked(false);
	}

	/**
	 * 查询当前已提交时间
	 */
	class DaysOffTask extends AsyncTask<String, Integer, CommonResult>{

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = "";
			// The plain URL takes account, start date, start time, end date, end time and device
			// ID. The keyed path takes account, then params 0, 2, 1, 3, that is start date, end
			// date, start time, end time, each encoded with keyUrl's key.
			url = keyUrl == null
					? String.format(new UrlConstants().applyDaysOffUrl, 
							java.net.URLEncoder.encode(CommonUtils.encodeText(getSysUserID())),  //账号
							java.net.URLEncoder.encode(CommonUtils.encodeText(params[0])),  		 //开始日期
							java.net.URLEncoder.encode(CommonUtils.encodeText(params[1])),  	 //开始时间
							java.net.URLEncoder.encode(CommonUtils.encodeText(params[2])),  	 //结束日期
							java.net.URLEncoder.encode(CommonUtils.encodeText(params[3])),  	 //结束时间
							java.net.URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyMODaysOff.this)))  	 //设备id
					: keyUrl.getGetUrl()
					+ String.format(new UrlConstants().applyDaysOffKeyPath, 
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(getSysUserID(), keyUrl.getKey())),  		
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(params[0], keyUrl.getKey())),  		
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(params[2], keyUrl.getKey())),  		
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(params[1], keyUrl.getKey())),  		
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(params[3], keyUrl.getKey())));  		
							
					
			ResponseParser rp = new ResponseParser();

			return rp.parseApplyTxHours(url);
		}

		@Override
		protected void onPostExecute(
				CommonResult result) {
			super.onPostExecute(result);
			// On IsOk "1" the server message itself is the applied duration shown in
			// tv_days_off_time. Other codes toast that message, and a null result toasts the
			// network error.
			if(result != null){
				if(result.getIsOk().equals("1")){
					tv_days_off_time.setText(result.getMsg());
				}else{
					CommonUtils.showToast(AtyMODaysOff.this, result.getMsg());
				}
			}else{
				ToastUtils2.showShortTextToast(AtyMODaysOff.this, getString(R.string.network_connection_abnormal));
			}
		}
		
	}


	/**
	 * 查询系统可休
	 */
	class SysDaysOffTask extends AsyncTask<String,Integer, SysDaysOffResult>{

		@Override
		protected SysDaysOffResult doInBackground(String... params) {
			String url = "";
			// The plain URL carries account, start date, end date and device ID. The keyed form
			// drops the device ID and encodes the other three with keyUrl's key.
			url = keyUrl == null
					? String.format(new UrlConstants().sysDaysOffUrl,
							java.net.URLEncoder.encode(CommonUtils.encodeText(getSysUserID())),  //账号
							java.net.URLEncoder.encode(CommonUtils.encodeText(params[0])),  	 //开始日期
							java.net.URLEncoder.encode(CommonUtils.encodeText(params[1])),  	 //结束日期
							java.net.URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyMODaysOff.this)))  	 //设备id
					: keyUrl.getGetUrl()
					+ String.format(new UrlConstants().sysDaysOffKeyPath, 
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(getSysUserID(), keyUrl.getKey())),  		
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(params[0], keyUrl.getKey())),  		
							java.net.URLEncoder.encode(CommonUtils.encodeTextByMode(params[1], keyUrl.getKey())));  
							
					
			ResponseParser rp = new ResponseParser();

			return rp.parseSysDaysOff(url);
		}

		@Override
		protected void onPostExecute(SysDaysOffResult result) {
			super.onPostExecute(result);
			if(result != null){
				// IsOk "1" fills the available hours. "5" opens LogoutDialog, whose confirm ends
				// every registered activity. Anything else toasts the server message.
				if(result.getIsOk().equals("1")){
					tv_can_rest.setText(result.getSysHours());
				}else if(result.getIsOk().equals("5")){
					LogoutDialog dialog = new LogoutDialog(AtyMODaysOff.this,result.getMsg());
					dialog.setConfirmCancelDialogListener(
						new LogoutDialog.OnConfirmCancelListener() {
							@Override
							public void onConfirm() {
								app.finishAllActivities();
							}
							@Override
							public void onCancel() {
							}
						});
					dialog.show();
					
				}else{
					CommonUtils.showToast(AtyMODaysOff.this, result.getMsg());
				}
			}else{
				ToastUtils2.showShortTextToast(AtyMODaysOff.this, getString(R.string.network_connection_abnormal));  //网络异常提示
			}
		}
		
	}

	class AbnormalWorkTypeTask extends AsyncTask<String, Integer, AbnormalWorkTypeInfo> {

		@Override
		protected AbnormalWorkTypeInfo doInBackground(String... params) {
			ResponseParser rp = new ResponseParser();
			return rp.parseAbnormalWorkType(params[0]);
		}

		@Override
		protected void onPostExecute(AbnormalWorkTypeInfo result) {
			// On IsOk "1" the start and end times go through setData, so the second call, made
			// with both dates already filled, starts DaysOffTask. "0" and "2" toast the server
			// message, and other codes are ignored.
			if (result != null) {
				if (TextUtils.equals("1", result.getIsOk())) {
					setData(R.id.tv_start_time,result.getStartTimeF());
					setData(R.id.tv_end_time,result.getEndTimeS());
				} else if (TextUtils.equals("0", result.getIsOk())) {
					ToastUtils2.showShortTextToast(AtyMODaysOff.this, result.getMsg());
				} else if (TextUtils.equals("2", result.getIsOk())) {
					ToastUtils2.showShortTextToast(AtyMODaysOff.this, result.getMsg());
				}
			} else {
				ToastUtils2.showShortTextToast(AtyMODaysOff.this, getResources().getString(R.string.network_connection_abnormal));
			}
		}
	}

	//申请原因输入框焦点监听
	private class ReasonFocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View arg0, boolean isFocus) {
			// Only gaining focus matters, and only ed_reason uses this listener, so the last
			// focused field becomes the reason box.
			if (isFocus) {
				int viewId = arg0.getId();
				switch (viewId) {
					case R.id.ed_reason:
						etHasFocus = ed_reason;
						break;
					default:
						break;
				}
			}
		}
	}


	protected class ProxySwitchListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
			// Checking the box shows the delegate section and adds one empty row. Unchecking hides
			// the section, empties userList in place and installs a fresh adapter over it, so all
			// delegate input is discarded.
			if (isChecked) {
				ll_agent_view.setVisibility(View.VISIBLE);
				PZProxyUserInfo info = new PZProxyUserInfo();
				info.setNo("");
				info.setName("");
				info.setContent("");
				userList.add(info);
				if(noAdapter == null){
					noAdapter = new ProxyUserAdapter(AtyMODaysOff.this, userList,"lg");
					vacate_from_listview.setAdapter(noAdapter);
				}else{
					noAdapter.notifyDataSetChanged();
				}
			}else {
				ll_agent_view.setVisibility(View.GONE);
				userList.clear();
				noAdapter =null;
				noAdapter = new ProxyUserAdapter(AtyMODaysOff.this, userList,"lg");
				vacate_from_listview.setAdapter(noAdapter);
			}

		}
	}

	//选中时弹出委托设置对话框
	protected class ProxySetupListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
			if (isChecked) {
				ProxyDialog dialog = new ProxyDialog(AtyMODaysOff.this, proxyNo, proxyContent, getSysUserID(), keyUrl);
				dialog.setListeners(new ProxyDialog.ConfirmListener() {
					@Override
					public void onConfirm(String no, String content) {
						setProxyInfo(no, content);
					}
				}, new ProxyDialog.CancelListener() {
					@Override
					public void onCancel() {
						cancelChecked();
					}
				});
				dialog.show();
			}
		}
	}

	/**
	 * Shows one editable row per entry of the shared list. listType "lg" shows the finish-date
	 * line and "pz" hides it. Each row's widgets write back into its PZProxyUserInfo, and number
	 * fields trigger a name lookup when they lose focus.
	 */
	protected class ProxyUserAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<PZProxyUserInfo> proxyUsers;
		private String listType;
		public ProxyUserAdapter(Context context, List<PZProxyUserInfo> proxyUsers,String listType) {
			this.context = context;
			this.proxyUsers = proxyUsers;
			this.listType = listType;
			// The inflater is built from the activity's mContext. The context argument is kept for
			// the toasts shown by ProxyInfoTask and ProxyNoFocusListener.
			inflater = LayoutInflater.from(mContext);
		}
		private Context context;
		/**
		 * Caches the row's views in the row's tag so a recycled row skips the findViewById calls.
		 */
		class ProxyViewHolder{
			public ProxyViewHolder(TextView nameView, EditText noEdit, ImageView voiceView, CustomEditText contentEdit, ImageView deleteView, TextView titleView, TextView wordCountView, LinearLayout finishLayout, TextView finishTimeView) {
				this.nameView = nameView;
				this.noEdit = noEdit;
				this.voiceView = voiceView;
				this.contentEdit = contentEdit;
				this.deleteView = deleteView;
				this.titleView = titleView;
				this.wordCountView = wordCountView;
				this.finishLayout = finishLayout;
				this.finishTimeView = finishTimeView;
			}
			 TextView nameView; //的名字
			 EditText noEdit;		//工号
			 ImageView voiceView; //语音
			 CustomEditText contentEdit; //内容
			 ImageView deleteView;   //删除
			 TextView titleView;	//代理人
			TextView wordCountView; //字数
			 LinearLayout finishLayout; 	//完成时间，总体
			TextView finishTimeView;	//完成时间
		}

		// 获取代办实例
		private void queryProxyName(View noView, TextView nameView,int position) {
			// A blank or whitespace-only number starts no lookup; otherwise the trimmed number is
			// sent.
			EditText no = (EditText)noView;
			if(!TextUtils.isEmpty(no.getText().toString().trim())){
				new ProxyInfoTask(noView,nameView,position).execute(no.getText().toString().trim());
			}
		}


		@Override
		public int getCount() {
			return proxyUsers.size();
		}

		@Override
		public Object getItem(int arg0) {
			return proxyUsers.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			final int currentPositon = position;
			View view = convertView;
			ProxyViewHolder holder = null;
			TextView nameView;
			EditText noEdit;
			ImageView voiceView;
			CustomEditText contentEdit;
			ImageView deleteView;
			TextView titleView;
			TextView wordCountView;
			LinearLayout finishLayout;
			TextView finishTimeView;

			// A new row is inflated and its holder stored as the tag; a recycled row takes its
			// views from that tag.
			if(view == null){
				view = inflater.inflate(R.layout.tiaoxiudan_aty_vacate_form_submit_item, null);
				nameView = (TextView) view.findViewById(R.id.tv_proxy_name);
				noEdit = (EditText) view.findViewById(R.id.et_proxy_no);
				voiceView = (ImageView)view.findViewById(R.id.iv_voice_txt_agent);
				contentEdit = (CustomEditText)view.findViewById(R.id.et_proxy_content_agent);
				deleteView = (ImageView)view.findViewById(R.id.iv_item_agent_delete);
				titleView = (TextView)view.findViewById(R.id.tv_agent_title);
				wordCountView = (TextView) view.findViewById(R.id.tv_agent_work_matters_word_count);

				finishLayout = (LinearLayout) view.findViewById(R.id.lin_finishTime);	//完成时间
				finishTimeView = (TextView) view.findViewById(R.id.tv_finish_time);


				         holder = new ProxyViewHolder(nameView, noEdit, voiceView, contentEdit, deleteView, titleView, wordCountView, finishLayout, finishTimeView);	//装进Viewholder中
				view.setTag(holder);
			}else{
				holder = (ProxyViewHolder) convertView.getTag();	//有，直接拿出来
				nameView = holder.nameView;
				noEdit = holder.noEdit;
				voiceView = holder.voiceView;
				contentEdit = holder.contentEdit;
				deleteView = holder.deleteView;
				titleView = holder.titleView;
				wordCountView = holder.wordCountView;
				finishLayout = (LinearLayout) view.findViewById(R.id.lin_finishTime);	//完成时间
				finishTimeView = (TextView) view.findViewById(R.id.tv_finish_time);

			}

			// This adapter is always created with "lg" on this screen, so the finish-date line is
			// shown.
			if(listType.equals("pz")){
				finishLayout.setVisibility(View.GONE);
			}else if(listType.equals("lg")){
				finishLayout.setVisibility(View.VISIBLE);

			}

			wordCountView.setText("0/200");   //刚加进来是空的，所以初始化是0.

			PZProxyUserInfo item = proxyUsers.get(position);   //代理人数组的getposition

			nameView.setText(item.getName());		//代理人姓名
			noEdit.setText(item.getNo());			//代理人工号
			// A recycled content box still carries the watcher from its previous row in its tag.
			// Removing it before setText stops that watcher from copying this row's text into the
			// earlier position's entry.
			if(contentEdit.getTag() instanceof TextWatcher){
				contentEdit .removeTextChangedListener((TextWatcher)contentEdit.getTag());
			}
			contentEdit.setText(item.getContent());	//代理人排版内容
			// Recounts from the bound text, so a row holding 12 characters shows "12/200".
			wordCountView.setText(contentEdit.getText().toString().length() + "/200");
			// Rows are numbered from 1, so position 0 is titled with the agent label followed by
			// 1.
			titleView.setText(getResources().getString(R.string.agent)+(position+1));		//代理人“几”的几

			//代理人在Item中的工号失去焦点时触发事件
			noEdit.setOnFocusChangeListener(new ProxyNoFocusListener(nameView,currentPositon));

			noEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			// Final copies so the voice and word-count callbacks can reach this row's views.
			final TextView 	 wordCountRef 			   	= wordCountView;
			final EditText   contentRef					= contentEdit;
			//声音
			voiceView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Context context = mContext;

					// The recognized text replaces the box content. It is also stored into the
					// userList entry at the position this row was bound to.
					SpeechRecognitionAssistant.start(context, context.getResources().getString(R.string.please_state_the_work), itemInfo.getMenuID(), timecurrentTimeMillis + "", (result, resultString) -> {
						contentRef.setText(resultString);
						userList.get(position).setContent(contentRef.getText().toString());
					});

				}
			});

			//姓名后面的内容值
			TextWatcher wordCountWatcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2,
										  int arg3) {
				}

				@Override
				public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
											  int arg3) {
				}

				@Override
				public void afterTextChanged(Editable editable) {
					// Every edit stores the text, or "" when empty, into the entry for this row's
					// bound position and refreshes the count, so typing 5 characters shows
					// "5/200".
					if(TextUtils.isEmpty(editable)){
						((PZProxyUserInfo)getItem(currentPositon)).setContent("");
					}else{
						((PZProxyUserInfo)getItem(currentPositon)).setContent(editable.toString());
					}
					int wordcount = contentRef.getText().toString().length();
					wordCountRef.setText(wordcount + "/200");
				}
			};			//获取内容数组，并设置事件
			contentEdit.addTextChangedListener(wordCountWatcher);
			// Kept in the tag so the next bind of this view can detach it.
			contentEdit.setTag(wordCountWatcher);
			//删除item
			deleteView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Removes the bound row. When the list becomes empty, unchecking the switch
					// fires ProxySwitchListener, and the section is hidden and the adapter rebuilt
					// again here.
					userList.remove(position);
					noAdapter.notifyDataSetChanged();

					/***是否把代理人checkBox的值变为不选中，并改变所有参数的显隐	**/
					if(userList.isEmpty()){
						cb_switch_set_up_proxy.setChecked(false);//代理人CheckBox的点击事件（已包含增删adapter即递增title）
						ll_agent_view.setVisibility(View.GONE);
						userList.clear();
						noAdapter =null;
						noAdapter = new ProxyUserAdapter(AtyMODaysOff.this, userList,"lg");
						vacate_from_listview.setAdapter(noAdapter);
					}
				}
			});
			/*******************************完成时间标签  start******************************************/

			finishTimeView.setText(item.getFinishTime());
			// Final reference so the date callback writes into this row's view.
			final TextView finishTimeTarget = finishTimeView;
			finishTimeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					com.zentaria.iportal.view.DatePickerDialog dateDialog = new com.zentaria.iportal.view.DatePickerDialog(mContext);
					dateDialog.setOnDialogListener(new com.zentaria.iportal.view.DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(int year, int month, int dayOfMonth) {

							// Month and day are zero-padded by hand, so month 3 and day 7 give
							// /03/07. The result is shown and stored as the finish time of the
							// bound entry.
							String mymonth = month>=10?Integer.toString(month):"0" + Integer.toString(month);
							String myday = dayOfMonth>=10?Integer.toString(dayOfMonth):"0" + Integer.toString(dayOfMonth);
							String thisData = Integer.toString(year)+"/"+mymonth+"/"+myday;
							finishTimeTarget.setText(thisData);
							userList.get(position).setFinishTime(finishTimeTarget.getText().toString());

						}
					});
					dateDialog.show();

				}
			});

			/*******************************完成时间标签  end******************************************/
			return view;
		}

		protected class ProxyInfoTask extends AsyncTask<String, Integer, ProxyInfo>{
			
			/**
			 * noView and nameView are the views of one row. They are written back after the
			 * lookup, along with the userList entry that was at position when the task was created.
			 */
			View noView; // 工号编辑框
			View nameView;	//要显示名称的TextView框
			int position;
			PZProxyUserInfo target;
			public ProxyInfoTask(View noView, View nameView,int position) {
				this.noView = noView;
				this.nameView = nameView;
				this.position = position;
				this.target = userList.get(position);
			}

			@Override
			protected ProxyInfo doInBackground(String... params) {
				String url = "";
				
				// The plain URL carries the encoded number and the device ID. The keyed form uses
				// deputyNameQuery with only the number, encoded under keyUrl's key.
				url = keyUrl == null
						? String.format(new UrlConstants().proxyInfoUrl, java.net.URLEncoder.encode( CommonUtils.encodeText( params[0])), java.net.URLEncoder.encode( CommonUtils.getEncodedDeviceId(context))) //设备id
						: keyUrl.getGetUrl()
						+ String.format(new ServiceUrls().deputyNameQuery,java.net.URLEncoder.encode( CommonUtils.encodeTextByMode(params[0], keyUrl.getKey())));  

				ResponseParser rp = new ResponseParser();
				ProxyInfo info = rp.getProxyInfo(url);
				
				return info;
			}
			
			@Override
			protected void onPostExecute(ProxyInfo result) {
				super.onPostExecute(result);
				
				if(result != null){
					// On IsOk "1" the returned employee name fills the row. Otherwise a toast
					// appears and both number and name are blanked.
					if(TextUtils.equals(result.getIsOk(), "1")){
						((TextView)nameView).setText(result.getEmpName());
					}else{
						CommonUtils.showToast(context, mContext.getResources().getString(R.string.the_agent_labor));

						((EditText)noView).setText("");
						((TextView)nameView).setText("");
					}
					// A probe entry with the shown number and name and empty content is used for
					// the duplicate test. contains relies on PZProxyUserInfo's equality, so what
					// counts as a duplicate is decided there.
					PZProxyUserInfo tempInfo = new PZProxyUserInfo();
					tempInfo.setNo(((EditText)noView).getText().toString());
					tempInfo.setName(((TextView)nameView).getText().toString());
					tempInfo.setContent("");
					tempInfo.setContent("");

					//代理人不能重复添加
					if(((EditText)noView).getText().toString() != null && !((EditText)noView).getText().toString().isEmpty() && userList.contains(tempInfo)){
						CommonUtils.showToast(context, mContext.getResources().getString(R.string.agents_cannot_be_added));
						((EditText)noView).setText("");
						((TextView)nameView).setText("");
					}else{
						//给代理人的userList加入两个属性，名称和id（输入的时候顺便一起弄进去，提交的时候拼接一下就好）
						target.setName(((TextView)nameView).getText().toString());		//给getposition设置名称
						target.setNo(((EditText)noView).getText().toString());		//给getposition设置工号
					}
				}else{
					// A null result leaves the row and its entry untouched.
					CommonUtils.showToast(context, mContext.getResources().getString(R.string.server_exception_please_try_again_later));
				}
				
			}
			
			
		}

		// 代办编号焦点监听器
		private class ProxyNoFocusListener implements View.OnFocusChangeListener {

			TextView nameView;
			int position;
			public ProxyNoFocusListener(TextView nameView,int position) {
				this.nameView = nameView;
				this.position = position;
			}

			@Override
			public void onFocusChange(View view, boolean isFocus) {
				// Gaining focus marks the field for the keyboard refocus in onCreate.
				if (isFocus) {
					int viewId = view.getId();
					switch (viewId) {
						case R.id.et_proxy_no:
							etHasFocus = (EditText) view;
							break;
						case R.id.et_proxy_content_agent:
							etHasFocus = (EditText) view;
							break;
						default:
							break;
					}
				} else {
					int viewId = view.getId();
					switch (viewId) {
						case R.id.et_proxy_no: // 指定待办，代办工号

							EditText noEdit = (EditText)view;
							// A number equal to the user's own token, ignoring case and
							// surrounding spaces, is rejected: the row is blanked and no lookup
							// runs.
							if(noEdit.getText().toString().trim().equalsIgnoreCase(app.getUserToken())){
								CommonUtils.showToast(context, mContext.getResources().getString(R.string.agents_cannot_be_themselves));
								noEdit.setText("");
								nameView.setText("");
								return;
							}

							// A lookup runs only when the stored number is empty or differs from
							// the typed one. Stored "" with typed "A1" queries; stored "A1" with
							// typed "A1" does not.
							if(userList.get(position).getNo().equals("") || !userList.get(position).getNo().equals(noEdit.getText().toString().trim())){
								queryProxyName(view, nameView,position);
							}
							break;

						default:
							break;
					}
				}

			}
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both branches run only on their success result code; any other result leaves the form
		// filled and unsent.
		switch (requestCode) {
			case 178:   //刷脸的回调方法;
				if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
					// The face check returns both the secret and the verification type, and both
					// go into FormInfo through submit2.
					pwd = data.getStringExtra("password");   //刷脸返回的值
					validate = data.getStringExtra("type");  // 返回刷脸类型

					new SubmitTask();
					submit2();
				}
				break;
			case 1:  //密码默认
				if (resultCode == SalaryPwdLoginActivity.RESULT_SUCCESS_AVS) {
					// The password comes back under "PWD", and validate is fixed at "1" for this
					// path.
					Bundle b = data.getExtras();
					String pwd = b.getString("PWD");
					this.pwd = pwd;
					validate = "1";
					new SubmitTask();
					submit2();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Default back handling runs first, then this activity is passed to app.removeAty.
		super.onBackPressed();
		app.removeAty(this);
	}
}
