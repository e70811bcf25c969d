/*
 * Lets the user pick a leave main type and, where the server defines them, a sub type. It then
 * asks the server whether that pair is acceptable before opening AtyPZVacateSubmit. onCreate
 * starts three independent requests: LeaveInfoTask loads the type lists into vbtList and vstList,
 * loadDialogContent may pop up a WorkflowLeaveDialog, and SuspendInfoTask configures a floating
 * icon or label whose tap is handled by toClass. The picker buttons carry a tag of 1 until the
 * type lists arrive and btnList2AliveOrNot sets it to 2; onClick refuses to open the pickers
 * before that. Selections flow through currentTaskId, which onClick sets before a LeaveListDialog
 * opens and dispatcherChoiceItem1 reads to decide which selection fields to update.
 */
package com.zentaria.iportal.pz.aty;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetLeaveInfoResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.bean.TLeaveMainType;
import com.zentaria.iportal.bean.TLeaveSubType;
import com.zentaria.iportal.bean.VacateBigType;
import com.zentaria.iportal.bean.VacateSmallType;
import com.zentaria.iportal.bean.WorkFlowLeaveMessage;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.pz.dao.PZOfflineDBHelper;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.view.WorkflowLeaveDialog;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.ServiceUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InlinedApi")
public class AtyPZVacateType extends AtyBase implements View.OnClickListener, WorkflowLeaveDialog.WorkflowLeaveListener {
	private Button vacate_btn_list1;
	private Button btn_back;
	private TextView vacate_textView_type;
	private Button vacate_btn_list2;
	private TextView vacate_textView_explain;

	private Button vacate_btn_down;

	private String leaveMainReasonId1="";//假期类型1
	private String leaveMainReasonId2="";//假期类型2
	/**
	 * Replaced by the leave_unit of whichever type is currently selected and forwarded as the unit
	 * extra to the submit screen; this default holds only until a type is selected.
	 */
	private String unit = "小时";//剩余假期单位
	private String factoryId = "";
	
 	private List<TLeaveSubType> lists = null;
	/**
	 * onClick()方法传到dispatcherChoiceItem()方法
	 */
	public int currentTaskId = 0;
	/**
	 * Values stored in currentTaskId: 11 means the main-type picker is open, 12 the sub-type
	 * picker.
	 */
	public final int req_maintype11 = 11;
	public final int req_maintype12 = 12;
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	private TextView title;
	private GridViewItemInfo itemInfo;
	private DisplayImageOptions options;
	UrlConstants UrlUtil = new UrlConstants();
	/**
	 * isShow, showType, list and bean are filled by SuspendInfoTask and read by toClass. isShow
	 * stays false until the server answers with IsOk 1 and IsShow Y, so taps on the floating view
	 * do nothing before that.
	 */
	private boolean isShow = false;
	private String showType = "";
	private List<SuspendMenuBean> list;
	private SuspendBean bean = new SuspendBean();
	/**
	 * Taken from the VALUE extra at creation, with null mapped to an empty string, and passed on
	 * unchanged to the submit screen.
	 */
	private String defaultDate = "";
	/**
	 * Confirmation flag of the selected type, forwarded as the IsShow extra; starts as 0 and is
	 * replaced on each type selection.
	 */
	private String isShowConfirm = "0";

	/**
	 * vbtList and vstList hold the main and sub types from LeaveInfoTask. vbtIncludeVst is the
	 * subset of vstList under the current main type; btnList2AliveOrNot rebuilds it and the second
	 * picker shows it.
	 */
	List<VacateBigType> vbtList;
	List<VacateSmallType> vstList;
	List<VacateSmallType> vbtIncludeVst;
	/**
	 * Recomputes the sub-type state for the main type already stored in leaveMainReasonId1, so
	 * callers must set that id first. Sub types are matched on getParentHltCode: with parent codes
	 * A, B, A and a selected code A, vbtIncludeVst gets the first and third entries, and the first
	 * becomes the default sub type, supplying leaveMainReasonId2, unit and isShowConfirm. With no
	 * match the list stays null, the second picker is hidden, leaveMainReasonId2 is cleared, and
	 * unit and the flag come from the main type itself.
	 */
	private void btnList2AliveOrNot(VacateBigType vacateBigType) {
		// 设置list2按钮是否可用
		vbtIncludeVst = null;
		for (int i = 0; i < vstList.size(); i++) {// 二级假期归类
			if(vstList.get(i).getParentHltCode().equals(leaveMainReasonId1)){
				if(vbtIncludeVst ==null){
					vbtIncludeVst =new ArrayList<VacateSmallType>();
				}
				vbtIncludeVst.add(vstList.get(i));
			}
		}
		vacate_textView_explain.setText(vacateBigType.getHltComment());
		
		
		if (vbtIncludeVst == null) {
			leaveMainReasonId2 = "";
			vacate_textView_type.setVisibility(View.GONE);
			vacate_btn_list2.setVisibility(View.GONE);
			unit=vacateBigType.getLeave_unit();
			isShowConfirm=vacateBigType.getIsShow();
		} else {
			vacate_textView_type.setVisibility(View.VISIBLE);
			vacate_btn_list2.setVisibility(View.VISIBLE);
			vacate_btn_list2.setText(vbtIncludeVst.get(0).getChildHltName());
			leaveMainReasonId2 = vbtIncludeVst.get(0).getChildHltCode();
			unit = vbtIncludeVst.get(0).getLeave_unit();
			isShowConfirm=vbtIncludeVst.get(0).getIsShow();
		}
		// Tag 2 marks that type data is present; onClick checks the first button's tag before
		// opening either picker.
		vacate_btn_list1.setTag(2);
		vacate_btn_list2.setTag(2);
		vacate_btn_down.setTag(2);
	}
	/**
	 * Applies a choice made in a LeaveListDialog opened by showDialog1. currentTaskId says which
	 * picker was open, and the instanceof checks ignore an item of the wrong type for that picker.
	 * Choosing a main type re-runs btnList2AliveOrNot, which also resets the sub type to the first
	 * one under it. Choosing a sub type only updates the sub-type id, its label, unit and
	 * confirmation flag.
	 */
	private void dispatcherChoiceItem1(Object item)
	{
		int taskId = currentTaskId;
		AppLog.debugTagged(AtyPZVacateType.class, "currentTaskId -->> " + taskId);
		switch (taskId)
		{
			case req_maintype11:{
				if(item instanceof VacateBigType){
					VacateBigType vacateBigType=(VacateBigType) item;
					vacate_btn_list1.setText(vacateBigType.getParentHltName());
					vacate_textView_explain.setText(vacateBigType.getHltComment());
					
					// Must be stored before btnList2AliveOrNot runs, since that method filters sub
					// types by this id.
					leaveMainReasonId1 = vacateBigType.getParentHltCode();
					btnList2AliveOrNot(vacateBigType);
				}
			}
			break;
			case req_maintype12: {
				if(item instanceof VacateSmallType){
					VacateSmallType vacateSmallType=(VacateSmallType) item;
						leaveMainReasonId2 = vacateSmallType.getChildHltCode();
						vacate_btn_list2.setText(vacateSmallType.getChildHltName());
						unit=vacateSmallType.getLeave_unit();
						isShowConfirm=vacateSmallType.getIsShow();
				}
			}
			break;		
		}
	}
	/**
	 * 用户选择查询的数据项后，获取该项id和name，显示到查询条目上
	 */
	protected void dispatcherChoiceItem(Object item)
	{
		int taskId = currentTaskId;
		AppLog.debugTagged(AtyPZVacateType.class, "currentTaskId -->> " + taskId);
		switch (taskId)
		{
			case req_maintype11: {
				if (item instanceof TLeaveMainType) {
						TLeaveMainType vacateMainType = (TLeaveMainType) item;
						leaveMainReasonId1 = vacateMainType.getLMTID();
						vacate_btn_list1.setText(vacateMainType.getLMTName());
						// Newlines in the description become <br/> because Html.fromHtml treats
						// plain line breaks as spaces.
						vacate_textView_explain.setText(Html.fromHtml(vacateMainType.getLMTDESC().replaceAll("\n", "<br/>")));

						// 更改二级假期假期可用性
						PZOfflineDBHelper offlineDB = new PZOfflineDBHelper(this);
						List<TLeaveSubType> typ =offlineDB.querySubTypes(factoryId, leaveMainReasonId1);
						// A null result from querySubTypes is treated as no sub types; otherwise
						// the first one is preselected.
						if (typ == null) {
							leaveMainReasonId2 = "";
							vacate_textView_type.setVisibility(View.GONE);
							vacate_btn_list2.setVisibility(View.GONE);
						} else {
							vacate_textView_type.setVisibility(View.VISIBLE);
							vacate_btn_list2.setVisibility(View.VISIBLE);
							vacate_btn_list2.setText(typ.get(0).getLSTNAME());
							leaveMainReasonId2 = typ.get(0).getLSTID();
						}
				}
			}
			break;
			case req_maintype12: {
				if (item instanceof TLeaveSubType) {
					TLeaveSubType vacateSubType1 = (TLeaveSubType) item;
						leaveMainReasonId2 = vacateSubType1.getLSTID();
						vacate_btn_list2.setText(vacateSubType1.getLSTNAME());
				}
			}
			break;			
		}
	}
	/**
	 * 按查询编号，和所选项文本，获取查询后的结果
	 */
	public void initData(){
		String userId = getSysUserID();
		String checkUrl = "";
		// Without keyUrl, the full check URL comes from ServiceUrls and includes the encoded
		// device id. With keyUrl, the query part is appended to keyUrl's base URL and each value
		// is encoded with keyUrl's key, without the device id. leaveMainReasonId2 may be empty
		// when the main type has no sub types.
		if(keyUrl == null){
			checkUrl = String.format(new ServiceUrls().checkLeaveTypeUrl,
				URLEncoder.encode(CommonUtils.encodeText(userId)),
				URLEncoder.encode(CommonUtils.encodeText(leaveMainReasonId1)),
				URLEncoder.encode(CommonUtils.encodeText(leaveMainReasonId2)),
				URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		}else{
			checkUrl = keyUrl.getGetUrl() + String.format(new ServiceUrls().checkLeaveTypeQuery,
					URLEncoder.encode(CommonUtils.encodeTextByMode(userId,keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(leaveMainReasonId1,keyUrl.getKey())),
					URLEncoder.encode(CommonUtils.encodeTextByMode(leaveMainReasonId2,keyUrl.getKey())));
		}
		// Offline, only the network error dialog is shown and no check runs.
		if (getNetworkstate() == true) {
			AtyPZVacateType.CheckLeaveTask task = new AtyPZVacateType.CheckLeaveTask();
			task.execute(checkUrl);
		} else {
			NetworkErrorDialog errorDialog = new NetworkErrorDialog(this);
			errorDialog.show();
		}
	}
	/**
	 * 假期查询网络请求回调类
	 */
	class CheckLeaveTask  extends AsyncTask<String, Void, CommonResult> {
		ProgressDialog progressDialog;
		CheckLeaveTimeoutTimer timer;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(AtyPZVacateType.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(AtyPZVacateType.this.mContext.getResources().getString(R.string.loading1));
			progressDialog.setCancelable(false);
			progressDialog.show();
			// A 10 * 60 * 1000 = 600000 ms countdown ticking every 1000 ms. If it runs out first,
			// onFinish dismisses the dialog and cancels the task; otherwise both result callbacks
			// stop it.
			timer = new CheckLeaveTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		class CheckLeaveTimeoutTimer extends CountDownTimer
		{

			public CheckLeaveTimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}
        	/**
        	 * 每隔countDownInterval秒调用一次
        	 */
			@Override
			public void onTick(long millisUntilFinished)
			{
				long seconds = millisUntilFinished / 1000;
				AppLog.debugTagged(CheckLeaveTimeoutTimer.class, "left time : " + seconds);
			}

			@Override
			public void onFinish()
			{
				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				ToastUtils2.showTextToast(AtyPZVacateType.this, getString(R.string.network_connection_timeout_please1), Toast.LENGTH_SHORT);
				// cancel(false) does not interrupt doInBackground; when it later returns,
				// AsyncTask calls onCancelled(result) instead of onPostExecute, which is why that
				// method repeats the result handling.
				CheckLeaveTask.this.cancel(false);

			}
		}

		@Override
		protected void onCancelled(CommonResult result)
		{
			if (progressDialog.isShowing())
			{

				progressDialog.dismiss();
			}
			timer.cancel();
			if (result != null)
			{
				if (TextUtils.equals(result.getIsOk(), "1"))
				{
					Intent intent = new Intent(AtyPZVacateType.this,
							AtyPZVacateSubmit.class);
					Bundle bundle = new Bundle();
					bundle.putString("bigType", leaveMainReasonId1);
					bundle.putString("smlType", leaveMainReasonId2);
					bundle.putString("unit", unit);
					bundle.putSerializable("KEY_URL", keyUrl);
					bundle.putString("VALUE", defaultDate);
					intent.putExtra("type", bundle);
					intent.putExtra("IsValidClk", "" + itemInfo.getIsValidClk());
					intent.putExtra("IsShow", isShowConfirm);
					startActivity(intent);

				} else if (TextUtils.equals(result.getIsOk(), "0"))
				{
					ToastUtils2.showTextToast(AtyPZVacateType.this, result.getMsg(), Toast.LENGTH_SHORT);

				} else if (TextUtils.equals(result.getIsOk(), "2"))
				{

					ToastUtils2.showTextToast(AtyPZVacateType.this, result.getMsg(), Toast.LENGTH_SHORT);

				}
			} else {

				ToastUtils2.showTextToast(AtyPZVacateType.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);

			}
		}

		@Override
		protected CommonResult doInBackground(String... params)
		{
			// The single parameter is the check URL built by initData, handed to
			// parseSignCountResult with the CheckLeaveInfoResult name. An empty URL or a lost
			// connection yields null, which the callbacks report as an abnormal connection.
			String json = params[0];
			if (TextUtils.isEmpty(json))
				return null;
			ResponseParser parser = new ResponseParser();
			if (getNetworkstate() == true) {
				CommonResult result = parser.parseSignCountResult(json, "CheckLeaveInfoResult");
				return result;
			}
			return null;
		}

		@Override
		protected void onPostExecute(CommonResult result)
		{
			super.onPostExecute(result);
			// The null check guards the dismiss; timer.cancel below stops the timeout so it cannot
			// fire after the result is handled.
			if (progressDialog != null && progressDialog.isShowing())
			{

				progressDialog.dismiss();
			}
			timer.cancel();
			if (result != null)
			{
				// IsOk 1 means the chosen types passed the check. The type ids, unit, keyUrl and
				// defaultDate go in a bundle under type, while IsValidClk from the launching
				// itemInfo and the confirmation flag travel as separate string extras. An IsOk
				// value other than 1, 0, 2 or 5 is ignored without any message.
				if (TextUtils.equals(result.getIsOk(), "1"))
				{
					Intent intent = new Intent(AtyPZVacateType.this,
							AtyPZVacateSubmit.class);
					Bundle bundle = new Bundle();
					bundle.putString("bigType", leaveMainReasonId1);
					bundle.putString("smlType", leaveMainReasonId2);
					bundle.putString("unit", unit);
					bundle.putSerializable("KEY_URL", keyUrl);
					bundle.putString("VALUE", defaultDate);
					intent.putExtra("type", bundle);
					intent.putExtra("IsValidClk", "" + itemInfo.getIsValidClk());
					intent.putExtra("IsShow", isShowConfirm);
					startActivity(intent);

				} else if (TextUtils.equals(result.getIsOk(), "0"))
				{
					ToastUtils2.showTextToast(AtyPZVacateType.this, result.getMsg(), Toast.LENGTH_SHORT);

				} else if (TextUtils.equals(result.getIsOk(), "2"))
				{
					ToastUtils2.showTextToast(AtyPZVacateType.this, result.getMsg(), Toast.LENGTH_SHORT);

				}else if(TextUtils.equals(result.getIsOk(), "5")){
					LogoutDialog dialog = new LogoutDialog(AtyPZVacateType.this, result.getMsg());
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
				}
			} else {

				ToastUtils2.showTextToast(AtyPZVacateType.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);

			}
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}
	}
	/**
	 * 显示查询结果
	 */
	private void showDialog1(Object vacateListTypes) {//显示查询结果
			List list2 = (List) vacateListTypes;
			LeaveListDialog  leaveListDialog=new LeaveListDialog(this, list2);
			leaveListDialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
				
				@Override
				public void onItemSelected(Object item) {
					dispatcherChoiceItem1(item);
				}
			});
			if(!leaveListDialog.isShowing()){
				leaveListDialog.show();
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_vacate_form);
		defaultDate = getIntent().getStringExtra("VALUE") ==null?"":getIntent().getStringExtra("VALUE");
		app = App.getInstance();
		// Paired with unregisterActivity in onBackPressed.
		app.registerActivity(this);
		initView();
		// The three requests started here run independently; each updates the screen from its own
		// callback.
		initDataOnline();
		loadDialogContent();
		// Read before initDataMore, which needs its menu id; a later successful check also reads
		// getIsValidClk from it for the submit intent.
		itemInfo=(GridViewItemInfo)this.getIntent().getSerializableExtra("itemInfo");
		// Display options for the floating icon loaded in SuspendInfoTask; built before
		// initDataMore starts that task.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.life_default_bg)
		// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true)
		// 设置下载的图片是否缓存在磁盘中
		.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
		// 设置图片以如何的编码方式显示
		.bitmapConfig(Bitmap.Config.RGB_565)
		// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
		// 设置图片以渐显的方式显示
		.build();// 构建完成
		initDataMore();
	}
	public void initView(){
		tv_name_suspend = (TextView) this.findViewById(R.id.tv_name_suspend);
		img_suspend= (ImageView) this.findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		
		vacate_btn_list1 = (Button)findViewById(R.id.vacate_btn_list1);
		vacate_btn_list2 = (Button)findViewById(R.id.vacate_btn_list2);
		vacate_btn_down = (Button)findViewById(R.id.vacate_btn_down);
		btn_back = (Button)findViewById(R.id.btn_back);
		vacate_textView_explain = (TextView)findViewById(R.id.vacate_textView_explain);
		vacate_textView_type = (TextView)findViewById(R.id.vacate_textView_type);
		
		title=(TextView) findViewById(butterknife.R.id.title);
		title.setText(mContext.getResources().getString(R.string.leave_application));
		
		vacate_btn_down.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		vacate_btn_list1.setOnClickListener(this);
		vacate_btn_list2.setOnClickListener(this);

		// Tag 1 means type data has not loaded yet; onClick opens the pickers only after
		// btnList2AliveOrNot has changed the tags to 2.
		vacate_btn_list1.setTag(1);
		vacate_btn_list2.setTag(1);
		vacate_btn_down.setTag(1);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed; the layout's back button and WorkflowLeaveDialog's No
		// button also reach it, since both call this method.
		app.unregisterActivity(this);
	}
	/**
	 * Builds the floating-menu URL from the device id, app version, encoded user uid and
	 * AES-encrypted menu id, then runs SuspendInfoTask. Any exception while building it, such as a
	 * null itemInfo, is printed and swallowed, so no request is made.
	 */
	private void initDataMore(){
		try {
			
			String checkUrl = new UrlConstants().suspendUrl;
			
			checkUrl = String.format(checkUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
					URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
					URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
			if (getNetworkstate() == true) {
				SuspendInfoTask task = new SuspendInfoTask();
				task.execute(new String[] { checkUrl });
			} else {
				NetworkErrorDialog errorDialog = new NetworkErrorDialog(this);
				errorDialog.show();
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@SuppressLint("NewApi")
	private void toClass() {
		
			if(isShow==true){
				if(showType.equals("TabList")){
					if(list!=null &&list.size()>0){
						SuspendMenuPopup menu = new  SuspendMenuPopup(this);
						menu.setupMenu(new SuspendMenuPopup.MenuCallback() {
							
							@Override
							public void onMenuClicked(int menuId) {

							}
							
							@Override
							public List<SuspendMenuBean> getMenuItems() {
								return list;
							}
						});
						menu.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0,Gravity.BOTTOM);
					}
					
				}else if( showType.equals("ToInfo") ){
					if(bean.getLinkType().equals("W")){
					Intent intent=new Intent(AtyPZVacateType.this,AtyWebView.class);
					// This local itemInfo shadows the field, so the launching menu's data is not
					// passed along.
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(bean.getName());
					itemInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);

					}else if(bean.getLinkType().equals("N")){
						if(bean.getAndroidClassName()!=null ){
							Intent intent=new Intent(AtyPZVacateType.this,bean.getAndroidClassName());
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
	 * Fetches the floating menu settings without any progress dialog or timeout. Only a result
	 * with IsOk 1 is stored in bean, and the view is made visible only when IsShow is Y,
	 * preferring the icon when IconName is set and falling back to the name label. The menu list
	 * is kept only when non-empty, so an earlier list is not replaced by an empty one.
	 */
	class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected SuspendBean doInBackground(String... params) {

			String json = params[0];
			if (TextUtils.isEmpty(json))
				return null;
			ResponseParser parser = new ResponseParser();
			SuspendBean result = parser.parseSuspendBean(json);
			return result;
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			
			if(result != null){
				
				if (TextUtils.equals(result.getIsOk(), "1")) {
					bean=result;
				
						if(result.getIsShow().equals("Y")){
							showType=result.getShowType();
							isShow=true;
							if( !TextUtils.isEmpty(result.getIconName())){
								img_suspend.setVisibility(View.VISIBLE);
								ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
								RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
								params.rightMargin=25;
							}else if(!TextUtils.isEmpty(result.getName())){
								tv_name_suspend.setVisibility(View.VISIBLE);
								RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
								params.rightMargin=25;
							}
							
							if( result.getList()!=null && result.getList().size()>0){
								list=result.getList();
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
	/**
	 * Loads the leave types for the user token, encoded with keyUrl's key when keyUrl is set.
	 * Unlike initData, nothing is shown when offline: the tags stay 1 and the pickers only answer
	 * with a toast.
	 */
	private void initDataOnline() {
		String checkUrl = "";
		if(keyUrl == null){
			checkUrl = String.format(new UrlConstants().onlineUrl, URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())));
		}else{
			checkUrl = keyUrl.getGetUrl() + String.format(new UrlConstants().onlineEncryptedUrl, URLEncoder.encode(CommonUtils.encodeTextByMode(app.getUserToken(), keyUrl.getKey())));
		}
		if (getNetworkstate() == true) {
			LeaveInfoTask task = new LeaveInfoTask();
			task.execute(new String[] { checkUrl });
		}
	}
	@Override
	public void onClick(View view) {

		// Compared with equals against the boxed int stored by setTag, so the check is by value.
		// Both pickers test the first button's tag, and the submit button runs the check without
		// any tag test.
		Integer tag = 2;
		switch (view.getId()) {
			case R.id.vacate_btn_list1:
				if (vacate_btn_list1.getTag().equals(tag)) {
					currentTaskId = req_maintype11;
					showDialog1(this.vbtList);
				} else {
					ToastUtils2.showShortTextToast(AtyPZVacateType.this, getResources().getString(R.string.no_user_information_obtained));
				}
				break;
			case R.id.vacate_btn_list2:
				if (vacate_btn_list1.getTag().equals(tag)) {
					currentTaskId = req_maintype12;
					// Opens on the sub types of the current main type; the button is hidden when
					// there are none.
					showDialog1(this.vbtIncludeVst);
				} else {
					ToastUtils2.showShortTextToast(AtyPZVacateType.this, getResources().getString(R.string.no_user_information_obtained));
				}
				break;
			case R.id.vacate_btn_down://判断请假内容是否一致
				initData();
				break;
			case R.id.btn_back:
				onBackPressed();
				break;
			case com.zentaria.dallas_mo.R.id.img_suspend:
				toClass();
				break;
			case R.id.tv_name_suspend:
				toClass();	
				break;
		}
	}
	@Override
	public void onmygc() {

	}
	/**
	 * Loads both type lists and preselects the first main type. Its timeout works like the one in
	 * CheckLeaveTask, but there is no onCancelled(result) override, so a load that finishes after
	 * a timeout is dropped.
	 */
	private class LeaveInfoTask extends
			AsyncTask<String, Void, GetLeaveInfoResult> {
		private ProgressDialog progressDialog;
		LeaveTimeoutTimer timer;
		GetLeaveInfoResult leaveInfoResult = null;
		class LeaveTimeoutTimer extends CountDownTimer
		{

			public LeaveTimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}
        	/**
        	 * 每隔countDownInterval秒调用一次
        	 */
			@Override
			public void onTick(long millisUntilFinished)
			{
				long seconds = millisUntilFinished / 1000;
				AppLog.debugTagged(LeaveTimeoutTimer.class, "left time : " + seconds);
			}

			@Override
			public void onFinish()
			{
				if (progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				ToastUtils2.showTextToast(AtyPZVacateType.this, getString(R.string.network_connection_timeout_please1), Toast.LENGTH_SHORT);
				LeaveInfoTask.this.cancel(false);

			}
		}
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(AtyPZVacateType.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(AtyPZVacateType.this.mContext.getResources().getString(R.string.loading_please_wait));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			timer = new LeaveTimeoutTimer(10 * 60 * 1000, 1000);
			timer.start();
		}

		@Override
		protected GetLeaveInfoResult doInBackground(String... params) {
				ResponseParser parser = new ResponseParser();
				leaveInfoResult = parser.parseLeaveInfo(params[0]);
				return leaveInfoResult;
		}

		@Override
		protected void onPostExecute(GetLeaveInfoResult result) {
			super.onPostExecute(result);
			// Dismissed without a showing check; the timer is cancelled so it cannot fire after
			// the lists arrive.
			progressDialog.dismiss();
			timer.cancel();
			if (result != null) {
				// On IsOk 1 the first main type becomes the default, which requires vbtList to be
				// non-empty. vstList and leaveMainReasonId1 must be assigned before
				// btnList2AliveOrNot, which iterates vstList and filters by that id. The call also
				// sets the tags to 2, unlocking the pickers.
				if (result.getIsOk().equals("1")) {
					vbtList = result.getVbtList();
					vacate_btn_list1.setText(vbtList.get(0).getParentHltName());
					vstList =result.getVstList();
					leaveMainReasonId1 = vbtList.get(0).getParentHltCode();
					btnList2AliveOrNot(vbtList.get(0));
				} else if (result.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(AtyPZVacateType.this, result.getMsg());
				}
			} else {
				ToastUtils2.showShortResToast(AtyPZVacateType.this, R.string.network_connection_abnormal);
			}
		}

	}
	/**
	 * Asks for the HR-WorkflowLeaveMessage notice for the user token. When IsOk and IsShow are
	 * both 1 and the list is non-empty, it shows the first item in a WorkflowLeaveDialog with this
	 * activity as listener. The error and failure callbacks do nothing, so the form works as if
	 * there were no notice.
	 */
	private void loadDialogContent() {
		RestCall.builder()
				.addParam("EmpNo", app.getUserToken())
				.addParam("Func", "HR-WorkflowLeaveMessage")
				.setSuccessCallback(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						WorkFlowLeaveMessage message = JSON.parseObject(CommonUtils.parseResultText(response), WorkFlowLeaveMessage.class);
						if(message != null && message.getIsOk().equals("1") && message.getIsShow().equals("1") && message.getList().size() > 0){
							WorkflowLeaveDialog dialog = new WorkflowLeaveDialog(AtyPZVacateType.this, (WorkFlowLeaveMessage.WorkFolwLeaveItem) message.getList().get(0));
							dialog.setListener(AtyPZVacateType.this);
							dialog.show();
						}
					}
				})
				.setErrorCallback(new ErrorCallback() {
					@Override
					public void onError(int responseStatus, String errorMessage) {

					}
				})
				.setFailureCallback(new FailureCallback() {
					@Override
					public void onFailure() {

					}
				})
				.build()
				.execute();
	}

	@Override
	public void onClickBtnNo() {
		onBackPressed();
	}
}
