/*
 * Shows the leave-category picker and checks whether the chosen category may be requested before
 * opening the leave submission screen. onCreate turns the key URL's function switches into two
 * lookup maps, binds the views and asks for an agreement; the leave types load only after that
 * agreement is accepted, or at once when the server returns none. Loaded types fill the big-type
 * and small-type buttons and retag them from 1 to 2, and onClick ignores them until that happens.
 * The confirm button runs a check, either through RestCall or through an AsyncTask with a built
 * URL, and a passing result starts AtyVacateSubmit with the selected codes and unit. A separate
 * task fetches settings for an optional floating entry that toClass opens as a popup menu, a web
 * page or another screen.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.Agreement;
import com.zentaria.iportal.bean.AgreementList;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetLeaveInfoResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.TLeaveMainType;
import com.zentaria.iportal.bean.VacateBigType;
import com.zentaria.iportal.bean.VacateSmallType;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.AgreementDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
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
import java.util.Map;

/**
 * 请假类别
 */
public class AtyVacateType extends AtyBase implements OnClickListener{
	private TextView title;
	private Button btn_back;
	/**
	 * Big-type code. It is sent to the permission check and passed to the submit screen as
	 * "bigType".
	 */
	private String leaveMainReasonId1 = "";//请假大类编号
	/**
	 * Small-type code. It is reset to "" when the chosen big type has no small types, and is
	 * passed on as "smlType".
	 */
	private String leaveMainReasonId2 = "";//请假小类编号
	/**
	 * Unit passed to the submit screen. Each selection replaces it with the getLeave_unit value of
	 * the chosen small type, or of the big type when there are no small types.
	 */
	private String unit = "小时"; //时间单位 
	private String factoryId = "";
	/**
	 * Request codes stored in currentTaskId before a list dialog opens, so that
	 * dispatcherChoiceItem knows whether the picked item is a big type or a small type.
	 */
	public final int req_maintype11=11,req_maintype12=12;
	public int currentTaskId = 0;
	private TextView vacate_textView_explain;
	private TextView vacate_textView_type;
	private Button vacate_btn_list1;
	private Button vacate_btn_list2;
	private Button vacate_btn_down;
	//条件显示后替换点
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	private ProgressDialog progressDialog;
	/**
	 * Timeout timer of the latest task, kept here so that onDestroy can cancel it.
	 */
	private CountDownTimer pendingTimer;
	/**
	 * Floating-entry state written by SuspendInfoTask.onPostExecute and read by toClass; isShow
	 * stays false until the server answers with isOk "1" and isShow "Y".
	 */
	private boolean isShow=false;
	private String showType="";
	private SuspendBean bean=new SuspendBean();
	private List<SuspendMenuBean> list;
	//图标加载选项
	private DisplayImageOptions options;
    /**
     * Optional "VALUE" extra from the launching intent, forwarded unchanged to the submit screen.
     */
    private String defaultDate = "";

    /**
     * Filled from the key URL's function switches. When a map holds any entry, each request sends
     * the value looked up under its default function name instead of that name.
     */
    private Map<String, String> funcMap = new HashMap<String, String>();
	private Map<String, String> apiIDMap = new HashMap<String, String>();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The activity leaves the app's activity registry after default back handling, so
		// finishAllActivities no longer reaches it.
		app.unregisterActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_vacate_form);
        // A missing extra becomes "" so that putString in the submit bundle never stores null.
        defaultDate = getIntent().getStringExtra("VALUE") == null?"":getIntent().getStringExtra("VALUE");
		app = App.getInstance();
		app.registerActivity(this);

		// Each switch maps an old function name (getoFunc) to a new name and an API id;
		// getAgreement, saveLog, initDataOnline and initData all read these maps.
		if(keyUrl != null && keyUrl.getFuncSwitch() != null && keyUrl.getFuncSwitch().size() > 0) {
			List<KeyUrl.FuncSwitch> funcSwitchList = keyUrl.getFuncSwitch();
			for(KeyUrl.FuncSwitch fs : funcSwitchList) {
				funcMap.put(fs.getoFunc(), fs.getnFunc());
				apiIDMap.put(fs.getoFunc(), fs.getApiId());
			}
		}
		// Views are bound before any request starts, because the callbacks below write straight
		// into these fields.
		initView();
		getAgreement();
		// Used by SuspendInfoTask when it loads the floating icon, so the options are built before
		// initDataMore starts that task; the default background covers empty or failed URLs, and
		// the image fades in over 300 ms.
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
		initDataMore();
	}

	/**
	 * Asks the server for an agreement of type "LeaveKnow" that the user must accept before leave
	 * types are loaded.
	 */
	private void getAgreement(){
		RestCall.builder().keyUrl(keyUrl)
				.param("Func", funcMap.size() > 0 ? funcMap.get("Agreement-GetAgreement") : "Agreement-GetAgreement")
				.param("AccountId", AppPrefs.getUid(this))
				.param("Type", "LeaveKnow")
				.apiId(apiIDMap.size() > 0 ? apiIDMap.get("Agreement-GetAgreement") : null)
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						String r = CommonUtils.parseResultText(result);
						final Agreement agreement = JSON.parseObject(r, Agreement.class);
						// An isOk of "1" marks success. Any other value shows the server message,
						// and the types are not loaded, so every button keeps tag 1.
						if(TextUtils.equals(agreement.getIsOk(), "1")) {
							if(agreement.getList() != null && agreement.getList().size() > 0) {
								// Only the first agreement in the list is shown.
								AgreementDialog dialog = new AgreementDialog(AtyVacateType.this, (AgreementList) agreement.getList().get(0));
								dialog.setOnAgreementListener(new AgreementDialog.AgreementListener() {
									@Override
									public void onAgree() {
										// Agreeing records that agreement's id, and saveLog then
										// loads the leave types. Disagreeing finishes the screen,
										// so nothing is loaded.
										saveLog(((AgreementList) agreement.getList().get(0)).getId());
									}

									@Override
									public void onDisagree() {
										//返回上一页
										AtyVacateType.this.finish();
									}
								});
								dialog.show();
							} else {
								// No agreement is pending, so the leave types are loaded directly.
								initDataOnline();
							}
						}else {
							ToastUtils2.showShortTextToast(AtyVacateType.this, agreement.getMsg());
						}
					}
				}).error(new ErrorCallback() {
			@Override
			public void onError(int i, String error) {
				ToastUtils2.showShortTextToast(AtyVacateType.this, error);
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2.showShortTextToast(AtyVacateType.this, getString(R.string.network_connection_abnormal));
			}
		}).build().execute();
	}

	/**
	 * Records acceptance of the given agreement ids. A result with isOk "1" continues into
	 * initDataOnline; otherwise the screen stays with its buttons disabled.
	 */
	private void saveLog(String ids){
		RestCall.builder().keyUrl(keyUrl)
				.param("Func", funcMap.size() > 0 ? funcMap.get("Agreement-SaveLog") : "Agreement-SaveLog")
				.param("Phone", app.getUserToken())
				.param("Type", "LeaveKnow")
				.param("Ids", ids)
				.apiId(apiIDMap.size() > 0 ? apiIDMap.get("Agreement-SaveLog") : null)
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						String r = CommonUtils.parseResultText(result);
						final CommonResult commonResult = JSON.parseObject(r, CommonResult.class);
						if(TextUtils.equals(commonResult.getIsOk(), "1")) {
							initDataOnline();
						}else {
							ToastUtils2.showShortTextToast(AtyVacateType.this, commonResult.getMsg());
						}
					}
				}).error(new ErrorCallback() {
			@Override
			public void onError(int i, String error) {
				ToastUtils2.showShortTextToast(AtyVacateType.this, error);
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2.showShortTextToast(AtyVacateType.this, getString(R.string.network_connection_abnormal));
			}
		}).build().execute();
	}

	/**
	 * Shared handler for the permission check, reached from the RestCall path and from
	 * AllowVacateTask.onPostExecute. A null result means the request or parsing produced nothing
	 * and is shown as a network error.
	 */
	private void parseAllowVacate(CommonResult commonResult) {
		if(commonResult != null) {
			if(TextUtils.equals(commonResult.getIsOk(), "1")) {
				// The check passed: codes, unit, key URL and default date travel together in one
				// bundle under "type".
				Intent intent = new Intent(AtyVacateType.this, AtyVacateSubmit.class); 
				Bundle bundle=new Bundle();
				bundle.putString("bigType", leaveMainReasonId1);
				bundle.putString("smlType", leaveMainReasonId2);
				bundle.putString("unit", unit);
				bundle.putSerializable("KEY_URL", keyUrl);
                bundle.putString("VALUE", defaultDate);
				intent.putExtra("type", bundle);
				// Concatenation turns whatever getIsValidClk returns into a String extra.
				intent.putExtra("IsValidClk",""+itemInfo.getIsValidClk());
				startActivity(intent);
			}else if(TextUtils.equals(commonResult.getIsOk(), "5")) {
				LogoutDialog logoutDialog = new LogoutDialog(this, commonResult.getMsg());
				logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
					@Override
					public void onConfirm() {
						app.finishAllActivities();
					}
					@Override
					public void onCancel() {
					}
				});
				logoutDialog.show();
			}else {
				ToastUtils2.showTextToast(AtyVacateType.this, commonResult.getMsg(), Toast.LENGTH_SHORT);
			}
		} else {
			ToastUtils2.showTextToast(AtyVacateType.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Preselects the first big type and derives its small types. An empty or missing big-type list
	 * leaves the buttons on tag 1, so later clicks only show a toast.
	 */
	private void parseLeaveInfo(GetLeaveInfoResult getLeaveInfoResult) {
		if(getLeaveInfoResult != null) {
			vbtList = getLeaveInfoResult.getVbtList();
			if (!ListUtils.isEmpty(vbtList)) {
				vacate_btn_list1.setText(vbtList.get(0).getParentHltName());
				// Small types are read only here, because btnList2AliveOrNot filters this list
				// right after.
				vstList = getLeaveInfoResult.getVstList();

				leaveMainReasonId1 = vbtList.get(0).getParentHltCode();
				btnList2AliveOrNot(vbtList.get(0));
			}
		}
	}

	/**
	 * Builds the floating-entry settings URL from the device id, the app version name, the
	 * encrypted user id and the encrypted menu id, each URL-encoded into the format's
	 * placeholders.
	 */
	private void initDataMore() {
		String SuspendInfo_Android_URL_FORMAT = new UrlConstants().suspendInfoUrl;
		String sauth = CommonUtils.getEncodedDeviceId(this);
		String token = CommonUtils.getVersionName(this);
		String uid = CommonUtils.encrypt(App.getInstance().getUserUid());
		String menuID = CommonUtils.encrypt(itemInfo.getMenuID());
		String urlSuspendInfo = String.format(SuspendInfo_Android_URL_FORMAT, URLEncoder.encode(sauth),URLEncoder.encode(token),
				URLEncoder.encode(uid),URLEncoder.encode(menuID));
		// When offline, an error dialog is shown instead of the request.
		if(getNetworkstate()){
			new SuspendInfoTask().execute(urlSuspendInfo);
		}else{
			new NetworkErrorDialog(AtyVacateType.this).show();
		}
	}
	//请假信息查询
	private void initDataOnline() {
		// Three paths: with no key URL, a fixed URL carrying the encrypted user token; when
		// getIsIWX is "Y", a RestCall that calls parseLeaveInfo itself; otherwise the key URL's
		// base plus a query encrypted with its key.
		String url = "";
		if(keyUrl == null) {
			String getLeaveTypes_Android_URL_FORMAT = new UrlConstants().getLeaveTypesUrl;
			url = String.format(getLeaveTypes_Android_URL_FORMAT,
					URLEncoder.encode(CommonUtils.encrypt(app.getUserToken())));
		} else {
			if(keyUrl.getIsIWX().equals("Y")){
				RestCall.builder().keyUrl(keyUrl)
						.param("Func", funcMap.size() > 0 ? funcMap.get("Leave-GetLeaveTypes") : "Leave-GetLeaveTypes")
						.param("InputFlag", app.getUserToken())
						.apiId(apiIDMap.size() > 0 ? apiIDMap.get("Leave-GetLeaveTypes") : null)
						.success(new SuccessCallback() {
							@Override
							public void onSuccess(String result) {
								String r = CommonUtils.parseResultText(result);
								final GetLeaveInfoResult getLeaveInfoResult = JSON.parseObject(r, GetLeaveInfoResult.class);
								parseLeaveInfo(getLeaveInfoResult);
							}
						}).error(new ErrorCallback() {
					@Override
					public void onError(int i, String error) {
						ToastUtils2.showShortTextToast(AtyVacateType.this, error);
					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showShortTextToast(AtyVacateType.this, getString(R.string.network_connection_abnormal));
					}
				}).build().execute();
			}else{
				String getLeaveTypes_ENCT_FORMAT = new UrlConstants().getLeaveTypesEncryptedUrl;
				url = keyUrl.getGetUrl()+String.format(getLeaveTypes_ENCT_FORMAT,
						URLEncoder.encode(CommonUtils.encryptWithKey(app.getUserToken(), keyUrl.getKey())));
			}
		}

		// The RestCall branch leaves url empty, so LeaveInfoTask runs only for the two URL paths;
		// when offline, nothing is requested and no dialog is shown.
		if(getNetworkstate()) {
			if(!TextUtils.isEmpty(url)) {
				new LeaveInfoTask().execute(url);
			}
		}
	}

	/**
	 * Every button starts with tag 1, meaning the types are not loaded yet; btnList2AliveOrNot
	 * switches them to 2.
	 */
	public void initView() {
		tv_name_suspend=(TextView) this.findViewById(R.id.tv_name_suspend);
		img_suspend=(ImageView) this.findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		
		vacate_btn_list1 = (Button) this.findViewById(R.id.vacate_btn_list1);
		vacate_btn_list2 = (Button) this.findViewById(R.id.vacate_btn_list2);
		vacate_btn_down = (Button) this.findViewById(R.id.vacate_btn_down);
		btn_back = (Button) this.findViewById(R.id.btn_back);
		
		vacate_textView_explain = (TextView) this.findViewById(R.id.vacate_textView_explain);
		vacate_textView_type =  (TextView) this.findViewById(R.id.vacate_textView_type);
		
		title = (TextView) this.findViewById(butterknife.R.id.title);
		title.setText(itemInfo.getMenuName());
		
		vacate_btn_list1.setOnClickListener(this);
		vacate_btn_list1.setTag(1);
		
		vacate_btn_list2.setOnClickListener(this);
		vacate_btn_list2.setTag(1);
		
		vacate_btn_down.setOnClickListener(this);
		vacate_btn_down.setTag(1);
		
		btn_back.setOnClickListener(this);
		queryTLeaveMainType = new ArrayList<TLeaveMainType>();
	}

	@Override
	public void onClick(View v) {
		// The three leave buttons all test the tag on vacate_btn_list1. Integer.equals(2) on the
		// boxed tag is true only after a type list has loaded.
		switch (v.getId()) {
			case com.zentaria.dallas_mo.R.id.img_suspend:
				toClass();
				break;
			case R.id.tv_name_suspend:
				toClass();
				break;
			case R.id.btn_back:
				//返回
				onBackPressed();
				break;
			case R.id.vacate_btn_list1://选择事假, 病假等.
				if (vacate_btn_list1.getTag().equals(2)) {
					currentTaskId = req_maintype11;
					showDialog(vbtList);
				} else {
					ToastUtils2.showShortTextToast(AtyVacateType.this,getResources().getString(R.string.no_user_information_obtained));
				}
				break;
			case R.id.vacate_btn_list2://选择请假小类
				if (vacate_btn_list1.getTag().equals(2)) {
					currentTaskId = req_maintype12;
					// Button 2 is visible only when vbtIncludeVst has entries, because
					// btnList2AliveOrNot hides it otherwise.
					showDialog(vbtIncludeVst);
				} else {
					ToastUtils2.showShortTextToast(AtyVacateType.this,getResources().getString(R.string.no_user_information_obtained));
				}
				break;	
			case R.id.vacate_btn_down:
				if (vacate_btn_list1.getTag().equals(2)) {
					initData();
				} else {
					ToastUtils2.showShortTextToast(AtyVacateType.this,
							getResources().getString(R.string.no_user_information_obtained));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * vbtList holds every big type, vstList every small type, and vbtIncludeVst the small types
	 * whose parent code matches leaveMainReasonId1.
	 */
	List<VacateBigType> vbtList;
	List<VacateSmallType> vstList;
	List<VacateSmallType> vbtIncludeVst;
	private List<TLeaveMainType> queryTLeaveMainType;
	
	/**
	 * 检查所选请假类别是否允许请假.
	 */
	
	public void initData() {
		String emp_no = getSysUserID();
		String url = "";
		if(keyUrl == null) {
			String urlFormat = new UrlConstants().checkLeaveUrl;
			url = String.format(urlFormat,
					URLEncoder.encode(CommonUtils.encrypt(emp_no)),
					URLEncoder.encode(CommonUtils.encrypt(leaveMainReasonId1)),
					URLEncoder.encode(CommonUtils.encrypt(leaveMainReasonId2)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		} else {
			// Here url stays empty, so the AsyncTask below is skipped and the RestCall callback
			// passes its result to parseAllowVacate.
			if(keyUrl.getIsIWX().equals("Y")){
				RestCall.builder().keyUrl(keyUrl)
						.param("Func",
								funcMap.size() > 0 ? funcMap.get("Leave-CheckSpecLeaveControl") : "Leave-CheckSpecLeaveControl")
						.param("EmpNo", emp_no)
						.param("HltCode", leaveMainReasonId1)
						.param("SmallType", leaveMainReasonId2)
						.apiId(apiIDMap.size() > 0 ? apiIDMap.get("Leave-CheckSpecLeaveControl") : null)
						.success(new SuccessCallback() {
							@Override
							public void onSuccess(String result) {
								String r = CommonUtils.parseResultText(result);
								final CommonResult commonResult = JSON.parseObject(r, CommonResult.class);
								parseAllowVacate(commonResult);
							}
						}).error(new ErrorCallback() {
					@Override
					public void onError(int i, String error) {
						ToastUtils2.showShortTextToast(AtyVacateType.this, error);
					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showShortTextToast(AtyVacateType.this, getString(R.string.network_connection_abnormal));
					}
				}).build().execute();
			} else {
				String urlFormat = new UrlConstants().checkLeaveEncryptedUrl;
				url = keyUrl.getGetUrl() + String.format(urlFormat,
						URLEncoder.encode(CommonUtils.encryptWithKey(emp_no, keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encryptWithKey(leaveMainReasonId1, keyUrl.getKey())),
						URLEncoder.encode(CommonUtils.encryptWithKey(leaveMainReasonId2, keyUrl.getKey())));
			}
		}

		if(getNetworkstate()){
			if(!TextUtils.isEmpty(url)) {
				new AllowVacateTask().execute(url);
			}
		}else{
			new NetworkErrorDialog(AtyVacateType.this).show();
		}
	}
	
	/**
	 * Opens a list dialog for either type list. The unchecked cast treats any List as
	 * List<Object>, and the picked item goes to dispatcherChoiceItem, which relies on
	 * currentTaskId having been set beforehand.
	 */
	@SuppressWarnings("unchecked")
	/***
	 * 请假大类、小类  dialog 选择
	 * @param data
	 */
	private void showDialog(Object data){
		LeaveListDialog dialog = new LeaveListDialog(AtyVacateType.this, (List<Object>)data);
		dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {		
			@Override
			public void onItemSelected(Object data) {
				dispatcherChoiceItem(data);
			}
		});
		if(!dialog.isShowing()){
			dialog.show();
		}
	}
	
	/*
	 * 小类型显示与否
	 */
	private void btnList2AliveOrNot(VacateBigType vacateBigType){
		// Reset first so that small types of a previously chosen big type never carry over.
		vbtIncludeVst = null;
		for(int i = 0;i < vstList.size();i ++){
			if(vstList.get(i).getParentHltCode().equals(leaveMainReasonId1)){
				if(vbtIncludeVst == null){
					vbtIncludeVst = new ArrayList<VacateSmallType>();
				}
				vbtIncludeVst.add(vstList.get(i));
			}
		}
		if(!TextUtils.isEmpty(vacateBigType.getHltComment())) {
			// Newlines become <br/> because Html.fromHtml treats plain newlines as ordinary
			// whitespace. An empty comment leaves the previous explanation text in place.
			vacate_textView_explain.setText(Html.fromHtml(vacateBigType.getHltComment().replaceAll("\n","<br/>")));
		}
		if(vbtIncludeVst == null){
			leaveMainReasonId2 = "";
			vacate_textView_type.setVisibility(View.GONE);
			vacate_btn_list2.setVisibility(View.GONE);
			unit = vacateBigType.getLeave_unit();
		} else{
			vacate_textView_type.setVisibility(View.VISIBLE);
			vacate_btn_list2.setVisibility(View.VISIBLE);
			vacate_btn_list2.setText(vbtIncludeVst.get(0).getChildHltName());
			leaveMainReasonId2 = vbtIncludeVst.get(0).getChildHltCode();
			unit = vbtIncludeVst.get(0).getLeave_unit();
		}
		// Tag 2 unlocks all three buttons in onClick.
		vacate_btn_list1.setTag(2);
		vacate_btn_list2.setTag(2);
		vacate_btn_down.setTag(2);
	}	
	/**
	 * 处理列表选择分发器
	 * @param object
	 */
	private void dispatcherChoiceItem(Object object){
		// The instanceof checks below ignore an item of the wrong type for the current request
		// code.
		int currentTaskId = this.currentTaskId;
		AppLog.debugTagged(AtyVacateType.class, "currentTaskId -->> " + currentTaskId );
		switch (currentTaskId) {
		case req_maintype11:
			if(object instanceof VacateBigType ){
				VacateBigType vacateBigType = (VacateBigType)object;
				vacate_btn_list1.setText(vacateBigType.getParentHltName());
				if(!TextUtils.isEmpty(vacateBigType.getHltComment())) {
					vacate_textView_explain.setText(Html.fromHtml(vacateBigType.getHltComment().replaceAll("\n","<br/>")));
				}
				// The code must be updated before btnList2AliveOrNot, which filters small types
				// against it.
				leaveMainReasonId1 = vacateBigType.getParentHltCode();
				btnList2AliveOrNot(vacateBigType);
			}
			break;
		case req_maintype12:
            if(object instanceof VacateSmallType) {
				VacateSmallType vacateSmallType = (VacateSmallType)object;
                // A small-type pick changes only the small code, its label and the unit; the big
                // type stays as it was.
                leaveMainReasonId2 = vacateSmallType.getChildHltCode();
                vacate_btn_list2.setText(vacateSmallType.getChildHltName());
                unit = vacateSmallType.getLeave_unit();
            }
			break;
		default:
			break;
		}		
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed and the timer cancelled so that no timer callback reaches a
		// dialog belonging to a destroyed window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (pendingTimer != null) {
			pendingTimer.cancel();
		}
		progressDialog = null;
		super.onDestroy();
	}
	@Override
	public void onmygc() {
		
	}
	
	//跳转类型
		@SuppressLint("NewApi") 
		private void toClass(){
			// Acts only after SuspendInfoTask has enabled the entry. "TabList" opens a popup menu
			// below whichever entry is visible, the icon first; "ToInfo" follows the bean's link
			// type.
			if(isShow){
				if(showType.equals("TabList")&&list!=null){
					if(list!=null&&list.size()>0){
					    SuspendMenuPopup mSuspendMenuPopup = new SuspendMenuPopup(this);
				    	mSuspendMenuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
	    					@Override
	    					public void onMenuClicked(int position) {
	    						
	    					}
						    	@Override
						    	public List<SuspendMenuBean> getMenuItems() {
						    		return list;
						    	}
						   });
				    	if(img_suspend.getVisibility()==View.VISIBLE){
					        mSuspendMenuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend),0,0,Gravity.BOTTOM );
				    	}else if(tv_name_suspend.getVisibility()==View.VISIBLE){
					        mSuspendMenuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend),0,0,Gravity.BOTTOM );
				    	}
					}
				}else if(showType.equals("ToInfo")){
					// Link type "W" opens AtyWebView with the bean's name and URL, and "N" opens
					// the bean's activity class with its menu id. Any other type does nothing.
					if(bean.getLinkType().equals("W")){
						Intent intent = new Intent(AtyVacateType.this, AtyWebView.class);
						GridViewItemInfo itemInfo=new GridViewItemInfo();
						itemInfo.setFlag(1);
						itemInfo.setMenuName(bean.getName());
						itemInfo.setWebURL(bean.getLinkUrl());
						intent.putExtra("itemInfo", itemInfo); 
						startActivity(intent);
					}else if(bean.getLinkType().equals("N")){
						if(bean.getAndroidClassName()!=null){
							Class classTo=bean.getAndroidClassName();
							Intent intent = new Intent(AtyVacateType.this, classTo);
							GridViewItemInfo itemInfo=new GridViewItemInfo();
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
		 * Loads the floating-entry settings off the main thread; the parser takes the URL and
		 * returns a parsed bean, or null.
		 */
		class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean>{

			@Override
			protected SuspendBean doInBackground(String... params) {
				final String url = params[0];
				if (TextUtils.isEmpty(url)) {
					return null;
				}
				final ResponseParser parser = new ResponseParser();
				SuspendBean bean = parser.parseSuspendBean(url);
				return bean;
			}
			protected void onPostExecute(SuspendBean bean) {
				super.onPostExecute(bean);
						if (bean != null ) {
							if(TextUtils.equals(bean.getIsOk(), "1")) {
								// The bean is stored whenever isOk is "1", even when isShow is not
								// "Y", but isShow stays false in that case, so toClass does
								// nothing.
								AtyVacateType.this.bean = bean;
								if(bean.getIsShow().equals("Y")){
									AtyVacateType.this.showType=bean.getShowType();
									AtyVacateType.this.isShow=true;
									
									// An icon URL takes priority over the text name. Whichever
									// entry is shown gets a right margin of 25 pixels.
									if(!TextUtils.isEmpty(bean.getIconName())) {
										AtyVacateType.this.img_suspend.setVisibility(View.VISIBLE);
										ImageLoader.getInstance().displayImage(bean.getIconName(), AtyVacateType.this.img_suspend, AtyVacateType.this.options);
										((RelativeLayout.LayoutParams)AtyVacateType.this.img_suspend.getLayoutParams()).rightMargin = 25;
									} else if(!TextUtils.isEmpty(bean.getName())) {
										AtyVacateType.this.tv_name_suspend.setVisibility(View.VISIBLE);
										AtyVacateType.this.tv_name_suspend.setText(bean.getName());
										((RelativeLayout.LayoutParams)AtyVacateType.this.tv_name_suspend.getLayoutParams()).rightMargin = 25;
									}
									// An empty menu list is not stored, so the "TabList" branch in
									// toClass needs a non-empty list.
									if(bean.getList()!=null && bean.getList().size()>0){
										AtyVacateType.this.list=bean.getList();
									}
								}
							}
						}
			}
			
			protected void onPreExecute() {
				super.onPreExecute();
			}

			protected void onCancelled(SuspendBean result) {
			}

			protected void onCancelled() {
				super.onCancelled();
			}
		}

	/**
	 * Runs the URL-based permission check behind a non-cancelable progress dialog and a 600 * 1000
	 * ms (ten-minute) timeout timer that ticks every second.
	 */
	class AllowVacateTask extends AsyncTask<String, Void, CommonResult> {
		TimeoutTimer timer;
		
		@Override
		protected CommonResult doInBackground(String... params) {
			final String url = params[0];
			if(TextUtils.isEmpty(url)){
				return null;
			}

			final ResponseParser responseParser = new ResponseParser();

			// Connectivity is checked again on the background thread, and an offline result
			// returns null, which becomes the network error toast.
			if( getNetworkstate() ){
				// The result is parsed under the "CheckLeaveInfoResult" key.
				CommonResult commonResult = responseParser.parseSignCountResult(
						url, "CheckLeaveInfoResult");

				return commonResult;
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(CommonResult commonResult) {
			super.onPostExecute(commonResult);
			if(progressDialog != null && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			timer.cancel();
			parseAllowVacate(commonResult);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(AtyVacateType.this,ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			timer = new TimeoutTimer(600 * 1000, 1000);
			timer.start();
			pendingTimer = timer;
		}

		/**
		 * cancel(false) from the timeout lets the background work finish, and AsyncTask then
		 * delivers its result here instead of to onPostExecute. A late "1" still opens the submit
		 * screen, while any other result, including "5", only shows its message.
		 */
		protected void onCancelled(CommonResult result) {
			if( progressDialog.isShowing() )
			{
				progressDialog.dismiss();
			}
			timer.cancel();
			if(result != null) {
				if(TextUtils.equals(result.getIsOk(), "1")) {
					Intent intent = new Intent(AtyVacateType.this, AtyVacateSubmit.class); 
					Bundle bundle=new Bundle();
					bundle.putString("bigType", leaveMainReasonId1);
					bundle.putString("smlType", leaveMainReasonId2);
					bundle.putString("unit", unit);
					bundle.putSerializable("KEY_URL", keyUrl);
					bundle.putString("VALUE", defaultDate);
					intent.putExtra("type", bundle);
					intent.putExtra("IsValidClk",""+itemInfo.getIsValidClk());
					startActivity(intent);
				}else {
					ToastUtils2.showTextToast(AtyVacateType.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyVacateType.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				if( null != progressDialog && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				ToastUtils2.showTextToast(AtyVacateType.this, getString(R.string.network_connection_timeout_please1), Toast.LENGTH_SHORT);
				// Cancelling without interruption routes a late result to onCancelled(result)
				// rather than parseAllowVacate.
				AllowVacateTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds left, logged on each tick; for example, 59500 ms logs 59.
				long leftSeconds = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + leftSeconds);
			}

		}
	}
	
	/**
	 * Loads the leave types from a URL behind the same progress dialog and ten-minute timeout.
	 * After a timeout cancels the task, AsyncTask's default onCancelled(result) receives any late
	 * result, so parseLeaveInfo does not run.
	 */
	private class LeaveInfoTask extends AsyncTask<String, Void, GetLeaveInfoResult>{
		TimeoutTimer timer;
		GetLeaveInfoResult lastResult = null;
		@Override
		protected GetLeaveInfoResult doInBackground(String... params) {
			final String url = params[0];
			final ResponseParser parser = new ResponseParser();
			lastResult = parser.parseLeaveInfo(url);
			return lastResult;
		}
		@Override
		protected void onPostExecute(GetLeaveInfoResult result) {
			// lastResult is the value doInBackground returned, so it matches result.
			super.onPostExecute(lastResult);
			if( progressDialog != null && progressDialog.isShowing() ){
				progressDialog.dismiss();
			}
			// The null check covers the case where onPreExecute threw before the timer was
			// created.
			if (timer != null) {
				timer.cancel();
			}
			parseLeaveInfo(result);
		}	
		
		protected void onPreExecute() {
			// Any exception while building the dialog or starting the timer is swallowed, so the
			// request still runs, possibly with no dialog and no timer.
			try{
				progressDialog = new ProgressDialog(AtyVacateType.this,ProgressDialog.THEME_HOLO_LIGHT);
				progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				timer = new TimeoutTimer(600 * 1000, 1000);
				timer.start();
				pendingTimer = timer;
			}catch(Exception e){
				
			}
		}
		
		class TimeoutTimer extends CountDownTimer {
			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() {
				if( progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				ToastUtils2.showTextToast(AtyVacateType.this, getString(R.string.network_connection_timeout_please1), Toast.LENGTH_SHORT);
				// A result arriving after this point is ignored, and the buttons keep tag 1.
				LeaveInfoTask.this.cancel(false);
			}
			@Override
			public void onTick(long millisUntilFinished) {
				long leftSeconds = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : " + leftSeconds);
			}
		}
		
	}
}
