/*
 * Activity screen where an employee loads paid-leave records for a date range, selects leave
 * items, names a hospital where a group needs one, and attaches photos before submitting. onCreate
 * picks the record query function from the "type" extra, then initData fetches the name and
 * default dates and chains into getLeaveData, which reloads the grouped records and resets all
 * selection and photo state. Selection lives in the isEdit strings of the shared leaveList ("0"
 * locked with no click listener, "1" unselected, "2" selected); the group and item adapters'
 * listeners change it and redraw through notifyDataSetChanged. Camera photos are kept in
 * uploadImgs and shown as a strip that ends in an add tile while room remains. The photo button
 * sends the selected ids to an attachment-type service and opens LeaveUploadScanActivity, an
 * EventBus message "uploadScanFinesh" triggers a reload, and the submit button posts item-hospital
 * pairs with image names.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.onerun.LeaveUploadScanActivity;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.LeaveUploadBean;
import com.zentaria.iportal.bean.LeaveUploadDataBean;
import com.zentaria.iportal.bean.LeaveUploadHospitalBean;
import com.zentaria.iportal.bean.LeaveUploadImgs;
import com.zentaria.iportal.bean.LeaveUploadItemBean;
import com.zentaria.iportal.bean.LeaveUploadListBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.oneRun.AttachTypeBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.DatePickerDialogControllable;
import com.zentaria.iportal.view.HospitalPopupWindow;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.PhotoUpdateDialog;
import com.zentaria.iportal.view.WebPopupWindow;
import com.zentaria.iportal.view.ZoomPhotoDialog;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.icbc.ifop.idcard.ocr.component.utils.L;
import com.zentaria.iportal.event.MessageEvent2;
import com.evvavio.utlis.MessageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 薪假上传附件界面
 *
 */
public class AtyLeaveUpload extends AtyBase {
	private TextView tv_account, tv_name,title;
	private TextView tv_start_time, tv_end_time,tv_name_suspend,tv_query;
	private Button btn_photo, btn_submit,btn_back;
	private ProgressDialog pDialog;
	private DatePickerDialogControllable datePicker = null;
	/**
	 * Root folder for camera output; a tile tap builds each photo path as this folder, then ATAG,
	 * then a timestamp and ".jpg".
	 */
	private String cachePath = AppContants.PathConstants.ICACHE_DIR;
	private Bitmap bitmap;
	private LeaveListAdapter leaveUploadAdapter = null;
	private ListView listview;

	/**
	 * The group adapter is built with this same list object, so getLeaveData refills it in place
	 * with clear and addAll rather than replacing it. The listeners change each group's isEdit,
	 * hospitalId and hospitalName, and each child's isEdit, directly on these beans.
	 */
	private List<LeaveUploadListBean> leaveList = new ArrayList<LeaveUploadListBean>();

	/**
	 * Filled from list2 of each record response; the hospital popup reads this list through
	 * getItems when it opens.
	 */
	private List<LeaveUploadHospitalBean> hospitalList = new ArrayList<LeaveUploadHospitalBean>();

	/**
	 * Photo strip entries: flag "1" holds a bitmap, flag "0" is the add placeholder, which when
	 * present is always the last entry.
	 */
	private List<LeaveUploadImgs> uploadImgs = new ArrayList<LeaveUploadImgs>();

	/**
	 * Target file for the camera; it is set when the add tile is tapped and read again in
	 * onActivityResult, so it must be set before the camera starts.
	 */
	private String PHOTO_PATH;
	/**
	 * True while at least one child item is selected; the selection listeners use it to show
	 * ly_photo.
	 */
	private boolean showBtn = false;
	/**
	 * Becomes true once the photo strip has been drawn and is reset only by getLeaveData; while
	 * true, clearing the last selection is refused.
	 */
	private boolean showLy = false;
	/**
	 * Count of children in state "2" across all groups, recomputed from zero after every toggle.
	 */
	private int selectNums = 0;
	private LinearLayout ly_photo,ly_upload_img,ll_nothing,ly_img_list;
	/**
	 * Most entries the photo strip may hold, parsed from the record response.
	 */
	private int imgCntCtrl = 0;
	private String empNo;
	/**
	 * Latest measured height of the photo strip, used as the list's bottom margin while the strip
	 * is shown.
	 */
	private int lyUploadheight=0;
	/**
	 * message1, message2 and message3 come from the record response and are the toasts for
	 * clearing the last selection, a missing hospital, and submitting without images.
	 */
	private String message1;
	private String message2;
	private String message3;
	/**
	 * A photo path that contains this prefix is treated as an image and loaded or zoomed; any
	 * other path is opened as a web page.
	 */
	private String imgPathPrefix;
	public static final int CANCELPHOTO = 101;
	private static String ATAG = "LeaveWithPay/";
	/**
	 * Service function for the record query; stays empty when the "type" extra is non-empty and
	 * not "baobei".
	 */
	private String funcUrl="";
	private String diviceId;
	private String messageUrl;
	private String type;
	/**
	 * Receives the what=1 messages sent from onActivityResult and passes them only to the base
	 * handler.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_leave_upload);
		// Registration lets getLeaveUploadScanActivity receive events; onDestroy unregisters it.
		EventBus.getDefault().register(this);

		empNo = App.getInstance().getUserToken();
		type = getIntent().getStringExtra("type");
		// No "type" extra selects the default record function, "baobei" selects the other one, and
		// any other value leaves funcUrl empty.
		if(StringUtils2.isEmpty(type)){
			funcUrl = "SelfService-PaidLeaveAttachementGL3";
		}else{
			if(type.equals("baobei")){
				funcUrl = "SelfService-PaidLeaveAttachementAbortion";
			}
		}
		// Views must be bound before initData runs, because its callbacks write into them.
		initView();
		initData();
	}

	private void initData() {
		showDialog();
		// Loads the user's name, default date range, notice URL and popup flag, then chains into
		// the record query.
		RestCall.builder()
				.param("EmpNo",empNo)
				.param("Func","SelfService-PaidLeaveAttachementGDP3")
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						hideDialog();
						LeaveUploadDataBean bean ;
						bean = JSON.parseObject(CommonUtils.parseResultText(response), LeaveUploadDataBean.class);
						// Only "1" fills the screen and loads records; "0" shows the server
						// message, and any other value just hides the dialog.
						if(TextUtils.equals(bean.getIsOk(),"1")){
							tv_name.setText(bean.getName());
							tv_start_time.setText(bean.getStartDate());
							tv_end_time.setText(bean.getEndDate());
							messageUrl = bean.getMessageUrl();
							// The notice popup is skipped while the activity is finishing, and its
							// page URL comes from the same bean.
							if(TextUtils.equals(bean.getShowMessage(),"1") && !AtyLeaveUpload.this.isFinishing()){
								WebPopupWindow window = new WebPopupWindow(AtyLeaveUpload.this);
								window.setDataSource(new WebPopupWindow.WebPopupDataSource() {
									@Override
									public String getUrl() {
										return bean.getLetterUndertaking();
									}});
								window.showAtLocation(AtyLeaveUpload.this.getWindow().getDecorView(), Gravity.CENTER,0,0);
							}
							// Called only after the date views are filled, because getLeaveData
							// reads the range from their text.
							getLeaveData();
						}else if(TextUtils.equals(bean.getIsOk(),"0")){
							ToastUtils2.showShortTextToast(AtyLeaveUpload.this, bean.getMsg());
						}
					}
				}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String message) {
				hideDialog();
				ToastUtils2.showShortTextToast(AtyLeaveUpload.this,getResources().getString(R.string.network_connection_abnormal));
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				hideDialog();
				ToastUtils2.showShortTextToast(AtyLeaveUpload.this,getResources().getString(R.string.network_connection_abnormal));
			}
		}).build().request();

	}

	/**
	 * 获取薪假records
	 */
	private void getLeaveData() {
		// Clears selection flags, hides the photo bar and list, and empties the photo strip, so
		// each reload starts with nothing chosen or attached.
		ly_photo.setVisibility(View.GONE);
		showBtn = false;
		showLy = false;
		selectNums = 0;
		listview.setVisibility(View.GONE);
		ly_upload_img.setVisibility(View.GONE);
		uploadImgs.clear();
		showDialog();
		// The date range is read from the two text views as shown, in the slash form the pickers
		// write.
		RestCall.builder()
				.param("Func",funcUrl)
				.param("EmpNo",empNo)
				.param("StartDate",tv_start_time.getText().toString().trim())
				.param("EndDate",tv_end_time.getText().toString().trim())
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						hideDialog();
						LeaveUploadBean bean = JSON.parseObject(CommonUtils.parseResultText(response), LeaveUploadBean.class);
						if(TextUtils.equals(bean.getIsOk(),"1")){
							// Integer.parseInt throws NumberFormatException if the server sends a
							// non-numeric count.
							imgCntCtrl = Integer.parseInt(bean.getImgCntCtrl());
							message1 = bean.getMessage1();
							message2 = bean.getMessage2();
							message3 = bean.getMessage3();
							imgPathPrefix = bean.getImgPathPrefix();
							// An empty or missing list shows the empty view; the list view stays
							// hidden because it was hidden at the start of this method.
							if(bean.getList()!=null&&bean.getList().size()>0){
								ll_nothing.setVisibility(View.GONE);
								listview.setVisibility(View.VISIBLE);
								leaveList.clear();
								leaveList.addAll(bean.getList());
								// The adapter is created once; later reloads only notify it, since
								// it shares leaveList.
								if (leaveUploadAdapter == null) {
									leaveUploadAdapter = new LeaveListAdapter(AtyLeaveUpload.this, leaveList);
									listview.setAdapter(leaveUploadAdapter);
								} else {
									leaveUploadAdapter.notifyDataSetChanged();
								}
							}else{
								ll_nothing.setVisibility(View.VISIBLE);
							}
							// The layout params object is changed in place to set the base bottom
							// margin of 30.
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)listview.getLayoutParams();
							params.bottomMargin = 30;
							hospitalList.clear();
							if(bean.getList2()!=null && bean.getList2().size()>0){
								hospitalList.addAll(bean.getList2());
							}
						}else if(TextUtils.equals(bean.getIsOk(),"0")){
							ToastUtils2.showShortTextToast(AtyLeaveUpload.this, bean.getMsg());
						}
					}
				}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String message) {
				hideDialog();
				ToastUtils2.showShortTextToast(AtyLeaveUpload.this,getResources().getString(R.string.network_connection_abnormal));
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				hideDialog();
				ToastUtils2.showShortTextToast(AtyLeaveUpload.this,getResources().getString(R.string.network_connection_abnormal));
			}
		}).build().request();
	}

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_name = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_name);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_query = (TextView) findViewById(R.id.tv_query);
		listview = (ListView) findViewById(R.id.listview);
		btn_back = (Button) findViewById(R.id.btn_back);
		tv_name_suspend = (TextView)findViewById(R.id.tv_name_suspend);
		btn_photo = (Button) findViewById(R.id.btn_photo);
		ly_upload_img = (LinearLayout)findViewById(R.id.ly_upload_img);
		ly_img_list = (LinearLayout)findViewById(R.id.ly_img_list);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		ly_photo = (LinearLayout)findViewById(R.id.ly_photo);
		ll_nothing=(LinearLayout)findViewById(R.id.ll_nothing);
		title.setText(getResources().getString(R.string.paid_leave_attachment));
		tv_name_suspend.setText(mContext.getResources().getString(R.string.upload_notice));
		tv_account.setText(getSysUserID());
		tv_name.setText(app.getUserAccount());
		tv_start_time.setOnClickListener(this);
		tv_end_time.setOnClickListener(this);
		tv_query.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_photo.setOnClickListener(this);
		tv_name_suspend.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		// Runs on every layout pass, so lyUploadheight tracks the strip's current height, which is
		// 0 while the strip is gone.
		ly_upload_img.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				lyUploadheight = ly_upload_img.getHeight();
				L.d("----------"+lyUploadheight);
			}
		});
	}


	/***
	 * 显示日期对话框
	 */
	private void selectStartTime() {
		DatePickerDialog startDatePicker = new DatePickerDialog(AtyLeaveUpload.this);
		startDatePicker.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(int year, int month, int day) {
				String months;
				if (month < 10) {
					months = "0" + Integer.toString(month);
				} else {
					months = Integer.toString(month);
				}
				String days;
				if (day < 10) {
					days = "0" + Integer.toString(day);
				} else {
					days = Integer.toString(day);
				}
				String ymd = Integer.toString(year) + "/" + months + "/" + days;
				tv_start_time.setText(ymd);
				// With slashes stripped, each date becomes an eight-digit integer whose numeric
				// order matches calendar order; if the new start is on or after the end, the end
				// is moved to the start.
				if (Integer.parseInt(ymd.replaceAll("/", "")) >= Integer.parseInt(tv_end_time.getText().toString().trim().replaceAll("/", ""))) {
					tv_end_time.setText(ymd);
				}

			}
		});
		startDatePicker.show();
	}

	private void selectEndTime() {
		// The current start text is parsed and passed to the controllable picker as its Calendar
		// argument; the chosen end date is padded the same way as the start.
		Calendar cal = DateUtils3.parseSlashDate(tv_start_time.getText().toString());
		datePicker = new DatePickerDialogControllable(AtyLeaveUpload.this,cal);
		datePicker.setOnDialogListener(new DatePickerDialogControllable.DateSelectListener() {
			@Override
			public void onDateSelected(int year, int month, int day) {
				String months;
				if (month < 10) {
					months = "0" + Integer.toString(month);
				} else {
					months = Integer.toString(month);
				}
				String days;
				if (day < 10) {
					days = "0" + Integer.toString(day);
				} else {
					days = Integer.toString(day);
				}
				String ymd = Integer.toString(year) + "/" + months + "/" + days;
				tv_end_time.setText(ymd);
			}
		});
		datePicker.show();
	}
	// 显示对话框
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showDialog() {
		// Creates and shows a dialog only when none exists, so overlapping requests share one
		// dialog, and the first to finish hides it.
		if (pDialog == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
			} else {
				pDialog = new ProgressDialog(this);
			}
			pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
			pDialog.show();
		}
	}

	/**
	 * 隐藏对话框
	 */
	private void hideDialog() {
		// Nulling the field lets the next showDialog create a new dialog.
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.tv_start_time:
				selectStartTime();
				break;
			case R.id.tv_end_time:
				selectEndTime();
				break;
			case R.id.tv_query:
				getLeaveData();
				break;
			case R.id.btn_back:
				// finish is called after onBackPressed so the screen closes even if the base back
				// handling does not end it.
				onBackPressed();
				finish();
				break;
			case R.id.btn_photo: {
				String leaveKeys = "";
				String leaveTypes = "";
				String itemHospitals  = "";
				List<String> hospitalNames = new ArrayList<String>();
				// Only children in state "2" are collected, each followed by ";". leaveKeys holds the
				// item ids ("11;12;"), leaveTypes holds the group leave type code per item ("A;A;"), and
				// itemHospitals holds the id with "hospitalId|hospitalName" when a hospital is set
				// ("11:H1|X;12;").
				for (int i = 0; i < leaveList.size(); i++) {
					LeaveUploadListBean group = leaveList.get(i);
					for (int j = 0; j < leaveList.get(i).getList().size(); j++) {
						LeaveUploadItemBean item = group.getList().get(j);
						if (TextUtils.equals(item.getIsEdit(), "2")) {
							// A group that shows the hospital picker must have a hospital id
							// before any of its selected children can go on.
							if(TextUtils.equals(leaveList.get(i).getIsShowSelect(),"1") && TextUtils.isEmpty(leaveList.get(i).getHospitalId())){
								ToastUtils2.showShortTextToast(this,message2);
								return;
							}
							// Names are collected only for groups with a hospital id, and are used
							// to check that all selected groups share one hospital.
							if(!TextUtils.isEmpty(leaveList.get(i).getHospitalId())){
								hospitalNames.add(leaveList.get(i).getHospitalName());
							}

							// The hospital id and name are joined with "|" inside each itemHospitals entry.
							String name = TextUtils.isEmpty(leaveList.get(i).getHospitalId()) ? "" : leaveList.get(i).getHospitalId() + "|" + leaveList.get(i).getHospitalName();
							leaveKeys = leaveKeys + group.getList().get(j).getId() + ";";
							if(!StringUtils2.isEmpty(name)){
								itemHospitals = itemHospitals + group.getList().get(j).getId() + ":"+name+";";
							}else{
								itemHospitals = itemHospitals + group.getList().get(j).getId() + ";";
							}

							leaveTypes = leaveTypes + leaveList.get(i).getLeaveTypeCode() + ";";
						}
					}
				}
				// Every collected name is compared with the first; any difference stops the flow.
				// With no names the loop does not run.
				for(int i=0;i<hospitalNames.size();i++){
					if(!hospitalNames.get(0).equals(hospitalNames.get(i))){
						MessageUtils.showMessage(mContext,getResources().getString(R.string.please_choose_the));
						return;
					}
				}
				// The three strings keep their trailing ";" and go out even when nothing is
				// selected, which makes them empty.
				getAttachtypeByType(leaveTypes, leaveKeys, itemHospitals);
			}
			break;
			case R.id.btn_submit:
				// Removing the last photo leaves only the placeholder, a single entry, so submit
				// then shows message3.
				if(uploadImgs.size()>1){
					String hospitalId="";
					String imgName="";
					// Builds "itemId:hospitalId;" for each selected child, with an empty hospital
					// id when none is set; for item 11 with H1 and item 12 without one it builds
					// "11:H1;12:;", and the trim below gives "11:H1;12:".
					for (int i = 0; i < leaveList.size(); i++) {
						LeaveUploadListBean group = leaveList.get(i);
						for (int j = 0; j < leaveList.get(i).getList().size(); j++) {
							LeaveUploadItemBean item = group.getList().get(j);
							if (TextUtils.equals(item.getIsEdit(), "2")) {
								if(TextUtils.equals(leaveList.get(i).getIsShowSelect(),"1") && TextUtils.isEmpty(leaveList.get(i).getHospitalId())){
									ToastUtils2.showShortTextToast(this,message2);
									return;
								}
								String id =  TextUtils.isEmpty(leaveList.get(i).getHospitalId()) ?"" :leaveList.get(i).getHospitalId();
								hospitalId+=group.getList().get(j).getId() + ":" +id+";";
							}
						}
					}
					// Only entries with a non-empty image name count, joined with "|"; for example
					// "a.jpg|b.jpg|" is trimmed to "a.jpg|b.jpg". If no entry has a name, message3
					// is shown and nothing is sent.
					for(int i=0;i<uploadImgs.size();i++){
						if(!TextUtils.isEmpty(uploadImgs.get(i).getImgName())){
							imgName += uploadImgs.get(i).getImgName()+"|";
						}
					}
					if(!TextUtils.isEmpty(hospitalId)){
						hospitalId = hospitalId.substring(0,hospitalId.length()-1);
					}
					if(!TextUtils.isEmpty(imgName)){
						imgName = imgName.substring(0,imgName.length()-1);
						submitData(hospitalId,imgName);
						L.d("-----"+hospitalId);
						L.d("-----"+imgName);
					}else{
						ToastUtils2.showShortTextToast(this,message3);
					}

				}else{
					ToastUtils2.showShortTextToast(this,message3);
				}
				break;
			case R.id.tv_name_suspend:
				// Opens the usage notes page whose URL initData stored in messageUrl; it stays
				// null if that request did not succeed.
				Intent intent = new Intent(AtyLeaveUpload.this,AtyWebView02.class);
				GridViewItemInfo info  = new GridViewItemInfo();
				info.setFlag(1);
				info.setMenuName(mContext.getResources().getString(R.string.instructions_for_use));
				info.setWebURL(messageUrl);
				intent.putExtra("itemInfo",info);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Sends the selected item keys and leave types to the attachment-type function. The hospital
	 * string is not sent; it is only passed on to the scan screen. No progress dialog is shown for
	 * this request.
	 */
	private void getAttachtypeByType(final String LeaveType,final String LeaveKey,final String idHospital) {
		String attachTypeFunc = new UrlConstants().attachTypeFunc;
		WeakHashMap<String,Object> map = new WeakHashMap<>();
		map.put("Func",attachTypeFunc);
		map.put("EmpNo",empNo);
		map.put("LeaveKey",LeaveKey);
		map.put("LeaveType",LeaveType);
		RestCall.builder()
				.params(map)
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						CommonUtils.parseResultText(response);
						AttachTypeBean bean =new Gson().fromJson(CommonUtils.parseResultText(response), AttachTypeBean.class);
						// On "1" the tip, title, update flag, hospital string and both lists from
						// the response go to LeaveUploadScanActivity in one bundle.
						if(TextUtils.equals(bean.getIsOK(),"1")){
							Intent intent = new Intent(mContext,LeaveUploadScanActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("TipInfo",bean.getTipInfo());
							bundle.putString("Title",bean.getTitle());
							bundle.putString("IsUpdate",bean.getIsUpdate());
							bundle.putString("idHospital",idHospital);
							// The scan screen gets an empty review state from here.
							bundle.putString("shenheState","");
							bundle.putParcelableArrayList("list2",(ArrayList) bean.getList2());
							bundle.putParcelableArrayList("list",(ArrayList) bean.getList());
							intent.putExtras(bundle);
							startActivity(intent);
						}else if(TextUtils.equals(bean.getIsOK(),"0")){
							ToastUtils2.showShortTextToast(AtyLeaveUpload.this,bean.getMsg());
						}
					}
				}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String message) {
				ToastUtils2.showShortTextToast(AtyLeaveUpload.this,getResources().getString(R.string.network_connection_abnormal));
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2.showShortTextToast(AtyLeaveUpload.this,getResources().getString(R.string.network_connection_abnormal));
			}
		}).build().request();

	}

	/**
	 * Posts the item-hospital pairs and the joined image names under the progress dialog.
	 */
	private void submitData(final String idHospital, final String img) {
		showDialog();
		RestCall.builder()
				.param("Func","SelfService-PaidLeaveAttachementSD2")
				.param("EmpNo", empNo)
				.param("IdHospital", idHospital)
				.param("Img", img)
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						hideDialog();
						CommonResult bean = JSON.parseObject(CommonUtils.parseResultText(response),CommonResult.class);
						if(TextUtils.equals(bean.getIsOk(),"1")){
							// A successful submit reloads records, which also clears the current
							// selection and the photo strip.
							getLeaveData();
							ToastUtils2.showShortTextToast(AtyLeaveUpload.this,bean.getMsg());
						}else if(TextUtils.equals(bean.getIsOk(),"0")){
							ToastUtils2.showShortTextToast(AtyLeaveUpload.this, bean.getMsg());
						}
					}
				}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String message) {
				hideDialog();
				ToastUtils2.showShortTextToast(AtyLeaveUpload.this,getResources().getString(R.string.network_connection_abnormal));
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				hideDialog();
				ToastUtils2.showShortTextToast(AtyLeaveUpload.this,getResources().getString(R.string.network_connection_abnormal));
			}
		}).build().request();
	}

	// 选项的适配器(选择医院和上传图片)
	class LeaveListAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<LeaveUploadListBean> leaveGroups;
		private Context context;

		/**
		 * leaveGroups is the activity's leaveList, so refilling that list and notifying shows the
		 * new data.
		 */
		public LeaveListAdapter(Context context, List<LeaveUploadListBean> leaveGroups) {
			inflater = LayoutInflater.from(context);
			this.leaveGroups = leaveGroups;
			this.context = context;
		}

		public int getCount() {
			return leaveGroups.size();
		}

		public Object getItem(int position) {
			return leaveGroups.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through the holder in the view tag, so every bound field is set again
		 * on each call.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			final LeaveListViewHolder holder;
			if (convertView == null) {

				convertView = LayoutInflater.from(context).inflate(R.layout.aty_leave_upload_list, null);
				holder = new LeaveListViewHolder();

				holder.signStatus = (TextView) convertView.findViewById(R.id.tv_sign_status);
				holder.selectImg = (ImageView) convertView.findViewById(R.id.img_select);
				holder.leaveType = (TextView) convertView.findViewById(R.id.tv_leave_type);
				holder.formNo = (TextView) convertView.findViewById(R.id.tv_form_no);

				holder.hospitalName = (TextView) convertView.findViewById(R.id.tv_hospital_name);
				holder.hospitalEdit=(EditText)convertView.findViewById(R.id.et_hospital_name);
				holder.itemList = (MyListView) convertView.findViewById(R.id.my_list_view);
				convertView.setTag(holder);

			} else {
				holder = (LeaveListViewHolder) convertView.getTag();
			}

			LeaveUploadListBean leaveUploadGroupBean = leaveGroups.get(position);
			holder.signStatus.setText(leaveUploadGroupBean.getSignStatus());
			holder.leaveType.setText(leaveUploadGroupBean.getLeaveType());
			holder.formNo.setText(leaveUploadGroupBean.getFormNo());

			// Each color string must be in a form Color.parseColor accepts, such as "#RRGGBB", or
			// the call throws; the status background must be a GradientDrawable for the cast to
			// work.
			holder.leaveType.setTextColor(Color.parseColor(leaveUploadGroupBean.getTitleColor()));
			holder.formNo.setTextColor(Color.parseColor(leaveUploadGroupBean.getFormNoColor()));
			holder.signStatus.setTextColor(Color.parseColor(leaveUploadGroupBean.getSignStatusColor()));
			((GradientDrawable) holder.signStatus.getBackground()).setColor(Color.parseColor(leaveUploadGroupBean.getSignBackColor()));
			// "0" shows the finished image and removes the click listener; "1" and "2" show the
			// unchecked and checked images and toggle the whole group on tap.
			if (TextUtils.equals(leaveUploadGroupBean.getIsEdit(), "0")) {
				holder.selectImg.setImageResource(R.drawable.leave_upload_over);
				holder.selectImg.setOnClickListener(null);
			} else if (TextUtils.equals(leaveUploadGroupBean.getIsEdit(), "1")) {
				holder.selectImg.setImageResource(R.drawable.leave_upload_no);
				holder.selectImg.setOnClickListener(new SelectToggleListener(position));
			} else if (TextUtils.equals(leaveUploadGroupBean.getIsEdit(), "2")) {
				holder.selectImg.setImageResource(R.drawable.leave_upload_yes);
				holder.selectImg.setOnClickListener(new SelectToggleListener(position));
			}
			if(TextUtils.equals(leaveUploadGroupBean.getIsShowSelect(),"0")){
				holder.hospitalName.setVisibility(View.GONE);
				holder.hospitalName.setOnClickListener(null);
			}else{
				holder.hospitalName.setVisibility(View.VISIBLE);
				// With no hospital chosen yet, the server's prompt text is shown in place of a
				// name.
				if(TextUtils.isEmpty(leaveUploadGroupBean.getHospitalName())){
					holder.hospitalName.setText(leaveUploadGroupBean.getHospitalSelect());
				}else{
					holder.hospitalName.setText(leaveUploadGroupBean.getHospitalName());
				}

				// The free-text field appears only when the shown name equals the "other
				// hospitals" string resource.
				if(holder.hospitalName.getText().toString().trim().equals(mContext.getResources().getString(R.string.other_hospitals))){
					holder.hospitalEdit.setVisibility(View.VISIBLE);
				}else{
					holder.hospitalEdit.setVisibility(View.GONE);
				}

				// The previous watcher is stored in the EditText tag and removed first, because a
				// recycled row would otherwise keep a watcher that writes into the group at its
				// old position.
				if (holder.hospitalEdit.getTag() instanceof TextWatcher) {
					holder.hospitalEdit.removeTextChangedListener((TextWatcher) holder.hospitalEdit.getTag());
				}
				TextWatcher textWatcher = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// Typed text replaces only hospitalName; the hospital id is left as set by
						// the popup, and clearing the field leaves the old name.
						if (!TextUtils.isEmpty(s)) {
							leaveList.get(position).setHospitalName(s.toString());
						}
					}
				};
				holder.hospitalEdit.addTextChangedListener(textWatcher);
				holder.hospitalEdit.setTag(textWatcher);
				holder.hospitalName.setOnClickListener(new HospitalSelectListener(position));
			}

			// A new child adapter is built on each bind over the group's own item list, so child
			// listeners change the same beans.
			if (leaveUploadGroupBean.getList() != null && leaveUploadGroupBean.getList().size() > 0) {
				LeaveItemAdapter adapter = new LeaveItemAdapter(context,leaveUploadGroupBean.getList(), position);
				holder.itemList.setAdapter(adapter);
			}

			return convertView;
		}

		class LeaveListViewHolder {
			TextView signStatus;
			ImageView selectImg;

			TextView leaveType;
			TextView formNo;

			TextView hospitalName;
			EditText hospitalEdit;
			MyListView itemList;

		}

		//选择医院监听
		class HospitalSelectListener implements View.OnClickListener {
			private int position;

			public HospitalSelectListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// The popup lists hospitalList; a choice sets both id and name on this row's group
				// and redraws the list.
				HospitalPopupWindow window = new HospitalPopupWindow(AtyLeaveUpload.this);
				window.bindData(new HospitalPopupWindow.HospitalPopupListener() {
					@Override
					public void onHospitalSelected(LeaveUploadHospitalBean bean) {
						leaveList.get(position).setHospitalId(bean.getHospitalId());
						leaveList.get(position).setHospitalName(bean.getHospitalName());
						leaveUploadAdapter.notifyDataSetChanged();

					}

					@Override
					public List<LeaveUploadHospitalBean> getItems() {
						return hospitalList;
					}
				});
				window.showAtLocation(AtyLeaveUpload.this.getWindow().getDecorView(), Gravity.CENTER,0,0);
			}
		}

		// 点击全选或全不选时间监听
		class SelectToggleListener implements View.OnClickListener {
			private int position;

			public SelectToggleListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {

				// Only the tapped group changes: "1" becomes "2" and each of its "1" children
				// becomes "2", or the reverse. Children in "0" and groups in "0" are left as they
				// are.
				for (int i = 0; i < leaveList.size(); i++) {
					if (position == i) {
						if (TextUtils.equals(leaveList.get(position).getIsEdit(), "1")) {
							leaveList.get(position).setIsEdit("2");
							for (int j = 0; j < leaveList.get(position).getList().size(); j++) {
								if (TextUtils.equals(leaveList.get(position).getList().get(j).getIsEdit(), "1")) {
									leaveList.get(position).getList().get(j).setIsEdit("2");
								}
							}
						} else if (TextUtils.equals(leaveList.get(position).getIsEdit(), "2")) {
							leaveList.get(position).setIsEdit("1");
							for (int j = 0; j < leaveList.get(position).getList().size(); j++) {
								if (TextUtils.equals(leaveList.get(position).getList().get(j).getIsEdit(), "2")) {
									leaveList.get(position).getList().get(j).setIsEdit("1");
								}
							}
						}
					}
				}

				// Selection is recounted over every group, so showBtn and selectNums reflect the
				// whole list and not just this group.
				showBtn = false;
				selectNums = 0;
				for (int i = 0; i < leaveList.size(); i++) {
					for (int j = 0; j < leaveList.get(i).getList().size(); j++) {
						if (TextUtils.equals(leaveList.get(i).getList().get(j).getIsEdit(), "2")) {
							showBtn = true;
							selectNums++;
						}
					}
				}
				// Once photos are in the strip, clearing the last selection is refused: message1
				// is shown and the group and every one of its unselected children go back to "2".
				// No redraw happens because the row images were not changed yet.
				if(showLy && selectNums==0){
					ToastUtils2.showShortTextToast(context,message1);
					leaveList.get(position).setIsEdit("2");
					for (int j = 0; j < leaveList.get(position).getList().size(); j++) {
						if (TextUtils.equals(leaveList.get(position).getList().get(j).getIsEdit(), "1")) {
							leaveList.get(position).getList().get(j).setIsEdit("2");
						}
					}
				}else{
					// Bottom margin: the strip height while the strip is shown, 170 when only the
					// photo bar is shown, and 30 when neither is; the photo bar shows only while
					// something is selected.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)listview.getLayoutParams();
					if (showBtn) {
						if(showLy){
							params.bottomMargin = lyUploadheight;
						}else{
							params.bottomMargin = 170;
						}
						ly_photo.setVisibility(View.VISIBLE);
					} else {
						if(showLy){
							params.bottomMargin = lyUploadheight;
						}else{
							params.bottomMargin = 30;
						}
						ly_photo.setVisibility(View.GONE);
					}
					leaveUploadAdapter.notifyDataSetChanged();
				}

			}
		}
	}

		// 选项的适配器
		class LeaveItemAdapter extends BaseAdapter {

			private LayoutInflater inflater;
			private List<LeaveUploadItemBean> items;
			private Context context;
			private int groupPosition;
			/**
			 * groupPosition ties each child adapter to its group in leaveList, which the child
			 * click listener updates directly.
			 */
			public LeaveItemAdapter(Context context, List<LeaveUploadItemBean> items,int groupPosition) {
				inflater = LayoutInflater.from(context);
				this.items = items;
				this.context = context;
				this.groupPosition = groupPosition;
			}

			public int getCount() {
				return items.size();
			}

			public Object getItem(int position) {
				return items.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(final int position, View convertView, ViewGroup parent) {
				final LeaveItemViewHolder holder;
				if (convertView == null) {					
					convertView = LayoutInflater.from(context).inflate(R.layout.aty_leave_upload_list_item, null);
					holder = new LeaveItemViewHolder();

					holder.imgStatus = (ImageView)convertView.findViewById(R.id.img_status);
					holder.statusInfo = (TextView)convertView.findViewById(R.id.tv_status_info);
					holder.status = (TextView) convertView.findViewById(R.id.tv_status);
					holder.hospitalInfo = (TextView)convertView.findViewById(R.id.tv_hospital_info);
					holder.hospital = (TextView) convertView.findViewById(R.id.tv_hospital);

					holder.startTimeInfo = (TextView)convertView.findViewById(R.id.tv_start_time_info);
					holder.startTime = (TextView) convertView.findViewById(R.id.tv_start_time);
					holder.endTimeInfo = (TextView) convertView.findViewById(R.id.tv_end_time_info);
					holder.endTime = (TextView) convertView.findViewById(R.id.tv_end_time);
					holder.auditInfo = (TextView)convertView.findViewById(R.id.tv_audit_info);
					holder.auditOpinion = (TextView)convertView.findViewById(R.id.tv_audit_opinion);

					holder.photoInfo = (TextView)convertView.findViewById(R.id.tv_photo_info);
					holder.photoGrid =(MyGridView)convertView.findViewById(R.id.my_grid_view);

					convertView.setTag(holder);
				} else {
					holder = (LeaveItemViewHolder) convertView.getTag();	
				}
				
				LeaveUploadItemBean leaveUploadBean = items.get(position);
				// Child states follow the group rules: "0" has no listener, while "1" and "2"
				// toggle the single item.
				if(TextUtils.equals(leaveUploadBean.getIsEdit(),"0")){
					holder.imgStatus.setImageResource(R.drawable.leave_upload_over);
					holder.imgStatus.setOnClickListener(null);
				}else if(TextUtils.equals(leaveUploadBean.getIsEdit(),"1")){
					holder.imgStatus.setImageResource(R.drawable.leave_upload_no);
					holder.imgStatus.setOnClickListener(new LeaveItemClickListener(position));
				}else if(TextUtils.equals(leaveUploadBean.getIsEdit(),"2")){
					holder.imgStatus.setImageResource(R.drawable.leave_upload_yes);
					holder.imgStatus.setOnClickListener(new LeaveItemClickListener(position));
				}

				// Each label and value pair is shown only when its value is non-empty, and the
				// label text also comes from the bean.
				if(TextUtils.isEmpty(leaveUploadBean.getStatus())){
					holder.statusInfo.setVisibility(View.GONE);
					holder.status.setVisibility(View.GONE);
				}else{
					holder.statusInfo.setVisibility(View.VISIBLE);
					holder.status.setVisibility(View.VISIBLE);
					holder.statusInfo.setText(leaveUploadBean.getStatusInfo());
					holder.status.setText(leaveUploadBean.getStatus());
				}
				if(TextUtils.isEmpty(leaveUploadBean.getHospital())){
					holder.hospitalInfo.setVisibility(View.GONE);
					holder.hospital.setVisibility(View.GONE);
				}else{
					holder.hospitalInfo.setVisibility(View.VISIBLE);
					holder.hospital.setVisibility(View.VISIBLE);
					holder.hospitalInfo.setText(leaveUploadBean.getHospitalInfo());
					holder.hospital.setText(leaveUploadBean.getHospital());
				}
				if(TextUtils.isEmpty(leaveUploadBean.getStartTime())){
					holder.startTimeInfo.setVisibility(View.GONE);
					holder.startTime.setVisibility(View.GONE);
				}else{
					holder.startTimeInfo.setVisibility(View.VISIBLE);
					holder.startTime.setVisibility(View.VISIBLE);
					holder.startTimeInfo.setText(leaveUploadBean.getStartTimeInfo());
					holder.startTime.setText(leaveUploadBean.getStartTime());
				}
				if(TextUtils.isEmpty(leaveUploadBean.getEndTime())){
					holder.endTimeInfo.setVisibility(View.GONE);
					holder.endTime.setVisibility(View.GONE);
				}else{
					holder.endTimeInfo.setVisibility(View.VISIBLE);
					holder.endTime.setVisibility(View.VISIBLE);
					holder.endTimeInfo.setText(leaveUploadBean.getEndTimeInfo());
					holder.endTime.setText(leaveUploadBean.getEndTime());
				}
				if(TextUtils.isEmpty(leaveUploadBean.getAuditOpinion())){
					holder.auditInfo.setVisibility(View.GONE);
					holder.auditOpinion.setVisibility(View.GONE);
				}else{
					holder.auditInfo.setVisibility(View.VISIBLE);
					holder.auditOpinion.setVisibility(View.VISIBLE);
					holder.auditInfo.setText(leaveUploadBean.getAuditInto());
					holder.auditOpinion.setText(leaveUploadBean.getAuditOpinion());
				}

				if(!TextUtils.isEmpty(leaveUploadBean.getPhoto())){
					holder.photoInfo.setText(leaveUploadBean.getPhotoInfo());
					holder.photoInfo.setVisibility(View.VISIBLE);
					holder.photoGrid.setVisibility(View.VISIBLE);
					// Photo paths are separated by ";" in a single string, and each part becomes
					// one grid cell.
					String[] paths = leaveUploadBean.getPhoto().split(";");
					ImgGridAdapter gridAdapter = new ImgGridAdapter(context, paths);
					holder.photoGrid.setAdapter(gridAdapter);
				}else{
					holder.photoGrid.setVisibility(View.GONE);
					holder.photoInfo.setVisibility(View.GONE);
				}
				return convertView;
			}
			class LeaveItemViewHolder {
				ImageView imgStatus;
				TextView statusInfo,status,hospitalInfo,hospital,startTimeInfo,startTime,endTimeInfo,endTime,auditInfo,auditOpinion;
				TextView photoInfo;
				MyGridView photoGrid;
			}
			// 点击子项监听,判断是全选还是全不选
			class LeaveItemClickListener implements View.OnClickListener {
				private int position;

				public LeaveItemClickListener(int position) {
					this.position = position;
				}

				@Override
				public void onClick(View v) {
					// nums counts the group's children that end up "2" or "0"; the tapped child
					// counts only when it switches to "2".
					int nums = 0;
					for(int j=0;j<leaveList.get(groupPosition).getList().size();j++){
						if(position == j){
							if(TextUtils.equals(leaveList.get(groupPosition).getList().get(j).getIsEdit(),"1")){
								leaveList.get(groupPosition).getList().get(j).setIsEdit("2");
								nums++;
							}else if(TextUtils.equals(leaveList.get(groupPosition).getList().get(j).getIsEdit(),"2")){
								leaveList.get(groupPosition).getList().get(j).setIsEdit("1");
							}
						}else{
							if(TextUtils.equals(leaveList.get(groupPosition).getList().get(j).getIsEdit(),"2")||
									TextUtils.equals(leaveList.get(groupPosition).getList().get(j).getIsEdit(),"0")){
								nums++;
							}
						}
					}
					// Recounts selected children across all groups, as the group listener does.
					showBtn = false;
					selectNums = 0;
					for(int i=0;i<leaveList.size();i++){
						for(int k=0;k<leaveList.get(i).getList().size();k++){
							if(TextUtils.equals(leaveList.get(i).getList().get(k).getIsEdit(),"2")){
								showBtn = true;
								selectNums++;
							}
						}
					}
					// With photos in the strip, the last selection cannot be cleared; the tapped
					// child is set back to "2" and message1 is shown.
					if(showLy && selectNums==0){
						ToastUtils2.showShortTextToast(context,message1);
						leaveList.get(groupPosition).getList().get(position).setIsEdit("2");
					}else {
						// The group becomes "2" only when every child is selected or finished. For
						// three children with one "0", one "2" and the tapped one going "1" to
						// "2", nums is 3, so the group is checked.
						if(nums == leaveList.get(groupPosition).getList().size()){
							leaveList.get(groupPosition).setIsEdit("2");
						}else{
							leaveList.get(groupPosition).setIsEdit("1");
						}

						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)listview.getLayoutParams();
						if (showBtn) {
							if(showLy){
								params.bottomMargin = lyUploadheight;
							}else{
								params.bottomMargin = 170;
							}
							ly_photo.setVisibility(View.VISIBLE);
						} else {
							if(showLy){
								params.bottomMargin = lyUploadheight;
							}else{
								params.bottomMargin = 30;
							}
							ly_photo.setVisibility(View.GONE);
						}
						leaveUploadAdapter.notifyDataSetChanged();
					}
				}
			}

		}

		/**
		 * Shows one cell per path for a child's attached files.
		 */
		class ImgGridAdapter extends BaseAdapter{
			private LayoutInflater inflater;
			private String[] paths;
			private Context context;
			private int selected=0;
			public ImgGridAdapter(Context context, String[] paths) {
				inflater = LayoutInflater.from(context);
				this.paths = paths;
				this.context = context;
			}

			public int getCount() {
				return paths.length;
			}

			public Object getItem(int position) {
				return paths[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(final int position, View convertView, ViewGroup parent) {
				final ImgViewHolder holder;
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.aty_leave_upload_list_item_img, null);
					holder = new ImgViewHolder();
					holder.imageView = (ImageView)convertView.findViewById(R.id.img_ic);
					convertView.setTag(holder);
				} else {
					holder = (ImgViewHolder) convertView.getTag();
				}
				// imgPathPrefix is set by the same response that fills the list, so it is present
				// before any grid binds; paths without it show a fixed drawable in place of a
				// preview.
				if(paths[position].contains(imgPathPrefix.trim())){
					Glide.with(AtyLeaveUpload.this).load(paths[position]).into(holder.imageView);
				}else{
					Glide.with(AtyLeaveUpload.this).load(R.drawable.icon_leave_fapiao).into(holder.imageView);
				}
				holder.imageView.setOnClickListener(new ImgClickListener(position));
				return convertView;
			}
			class ImgViewHolder{
				ImageView imageView;
			}
			class ImgClickListener implements View.OnClickListener{
				int position;
				public ImgClickListener(int position){
					this.position=position;
				}
				@Override
				public void onClick(View v) {
					// Image paths open a zoom dialog; other paths open AtyWebViewTBS with the path
					// as its URL.
					if(paths[position].contains(imgPathPrefix)){
						ZoomPhotoDialog dialog = new ZoomPhotoDialog(AtyLeaveUpload.this,paths[position]);
						dialog.show();
					}else{
						TMenuGuide gridViewItemInfo=new GridViewItemInfo();
						gridViewItemInfo.setWebURL(paths[position]);
						startActivity(new Intent(mContext,AtyWebViewTBS.class)
								.putExtra("itemInfo",gridViewItemInfo));
					}
				}
			}
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picks and captures are ignored, so the strip stays as it was.
		if (resultCode != RESULT_OK) {
			return;
		}

		Message msg = handler.obtainMessage();
		switch (requestCode) {
			// 从相册选择的图片
			case PhotoPicker.REQUEST_PICK_PHOTO:
				// A gallery pick records its path and decodes it at 480 by 800, but only sends the
				// handler message.
				PhotoPicker.getInstance().handleImageResult(this, data);
				PHOTO_PATH = PhotoPicker.getInstance().getImagePath(this);
				bitmap = BitmapUtils2.decodeBitmap(PHOTO_PATH, 480, 800);
				msg.what = 1;
				handler.sendMessage(msg);
				break;
			// 拍照返回
			case PhotoPicker.REQUEST_TAKE_PHOTO:
				// PHOTO_PATH here is the file named before the camera was started from the add
				// tile; the decoded bitmap is then added to the strip.
				bitmap = BitmapUtils2.decodeBitmap(PHOTO_PATH, 600, 600);
				ly_upload_img.setVisibility(View.VISIBLE);
				showImgs(bitmap);
				msg.what = 1;
				handler.sendMessage(msg);
				break;
		}
	}
	// 显示照片
	private void showImgs(Bitmap bitmap) {

		LeaveUploadImgs photoInfo;
		// When the strip has entries, the last one is the placeholder, which the new photo
		// replaces; a new placeholder is added only while the count is below imgCntCtrl. With
		// imgCntCtrl 3, taking photos goes from 2 entries to 3, and then 3 with no add tile.
		if(uploadImgs.size()>0){
			photoInfo = new LeaveUploadImgs();
			photoInfo.setFlag("1");
			photoInfo.setBitmap(bitmap);

			uploadImgs.set(uploadImgs.size()-1,photoInfo);
			if(uploadImgs.size()<imgCntCtrl){
				LeaveUploadImgs placeholder = new LeaveUploadImgs();
				placeholder.setFlag("0");
				uploadImgs.add(placeholder);
			}
		}else{
			// The first photo always gets a trailing placeholder, even when imgCntCtrl is 1.
			photoInfo = new LeaveUploadImgs();
			photoInfo.setFlag("1");
			photoInfo.setBitmap(bitmap);
			uploadImgs.add(photoInfo);

			LeaveUploadImgs placeholder = new LeaveUploadImgs();
			placeholder.setFlag("0");
			uploadImgs.add(placeholder);
		}

		showPhotos();
		// The list's bottom margin is set to the strip height so the last rows stay above the
		// strip.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)listview.getLayoutParams();
		params.bottomMargin = lyUploadheight;
	}

	private void showPhotos(){

		// All tiles are rebuilt, because each tile's listener holds its list index, and any insert
		// or remove would make old indices stale.
		showLy = true;
		ly_img_list.removeAllViews();
		for(int i=0;i<uploadImgs.size();i++){
			ly_img_list.addView(getItemView(uploadImgs.get(i),i));
		}
	}

	/**
	 * Builds one tile; its index is fixed at build time and is valid only until the next change to
	 * uploadImgs.
	 */
	private View getItemView(final LeaveUploadImgs photoInfo, final int index ){
		View view = getLayoutInflater().inflate(R.layout.aty_leave_upload_img_item,null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
		);
		view.setLayoutParams(params);

		ImageView img_ic = (ImageView)view.findViewById(R.id.img_ic);
		ImageView img_close = (ImageView)view.findViewById(R.id.img_close);
		// The thumbnail is sized to a quarter of each of the first two values from
		// getScreenSizeList.
		img_ic.setLayoutParams(new RelativeLayout.LayoutParams(
				(int)CommonUtils.getScreenSizeList(this).get(0)/4,
				(int)CommonUtils.getScreenSizeList(this).get(1)/4
		));

		// Photo tiles show the close button and respond to both views; the placeholder shows the
		// add image, and only its image responds.
		if(TextUtils.equals(photoInfo.getFlag(),"1")){
			img_close.setVisibility(View.VISIBLE);
			img_ic.setImageBitmap(photoInfo.getBitmap());

			img_ic.setOnClickListener(new ImgItemClickListener(img_ic,img_close,index,photoInfo));
			img_close.setOnClickListener(new ImgItemClickListener(img_ic,img_close,index,photoInfo));

		}else {
			img_ic.setImageResource(R.drawable.leave_upload_img);
			img_close.setVisibility(View.GONE);
			img_close.setOnClickListener(null);
			img_ic.setOnClickListener(new ImgItemClickListener(img_ic, img_close, index,photoInfo));
		}

		return view;
	}

	/**
	 * One class handles both the close button and the thumbnail, and chooses the action by the id
	 * of the clicked view.
	 */
	class ImgItemClickListener implements View.OnClickListener{
		private ImageView closeView;
		private ImageView icView;
		private int index ;
		private LeaveUploadImgs photoInfo;
		public ImgItemClickListener(ImageView img_ic,ImageView img_close,int index, LeaveUploadImgs photoInfo){
			this.closeView = img_close;
			this.icView = img_ic;
			this.index = index;
			this.photoInfo = photoInfo;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.img_close:
					// After a removal, a placeholder is appended if the last entry is a photo, so
					// a full strip regains its add tile: with a limit of 3, removing P2 from P1,
					// P2, P3 gives P1, P3 and the add tile.
					uploadImgs.remove(index);
					L.d("------"+uploadImgs.size());
					if(!uploadImgs.get(uploadImgs.size()-1).getFlag().equals("0")){
						LeaveUploadImgs placeholder = new LeaveUploadImgs();
						placeholder.setFlag("0");
						uploadImgs.add(placeholder);
					}
					showPhotos();
					break;
				case R.id.img_ic:
					if(TextUtils.equals(photoInfo.getFlag(),"1")){
						PhotoUpdateDialog photoUpdateDialog = new PhotoUpdateDialog(AtyLeaveUpload.this, photoInfo.getBitmap());
						photoUpdateDialog.setListener(new PhotoUpdateDialog.OnUpdateConfirmListener() {
							@Override
							public void onConfirm(boolean isupdate) {
								// Confirming with true removes the photo the same way the close
								// button does.
								if(isupdate){
									uploadImgs.remove(index);
									L.d("------"+uploadImgs.size());
									if(!uploadImgs.get(uploadImgs.size()-1).getFlag().equals("0")){
										LeaveUploadImgs placeholder = new LeaveUploadImgs();
										placeholder.setFlag("0");
										uploadImgs.add(placeholder);
									}
									showPhotos();
								}
							}});

						photoUpdateDialog.show();
					}else{
						// Each capture gets a new file named with a 14-digit timestamp down to the
						// second, under the ATAG folder in the cache path; two taps in the same
						// second give the same name.
						Date date = new Date();
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyyMMddHHmmss", Locale.CHINA);
						PHOTO_PATH = cachePath + ATAG + sdf.format(date) + ".jpg";
						showPopViewFromBottom(PHOTO_PATH);
					}
					break;
			}
		}
	}

	// 显示底部弹出的view
	private void showPopViewFromBottom(final String path) {
		// From API 23 the capture starts only after PermissionUtils reports the permission
		// granted; older versions start it at once.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			PermissionUtils.requestPermission(this, 4, new PermissionUtils.PermissionCallback() {
				@Override
				public void onGranted(int permission) {
					PhotoPicker.getInstance().takePhoto(AtyLeaveUpload.this,path,false);
				}
			});
		}else{
			PhotoPicker.getInstance().takePhoto(AtyLeaveUpload.this,path,false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog still open from a pending request, and balances the EventBus
		// registration made in onCreate.
		hideDialog();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void getLeaveUploadScanActivity(MessageEvent2 event) {
		if (event == null)
			return;
		// Only the "uploadScanFinesh" message causes a reload; any other message is ignored.
		if (event.message.equals("uploadScanFinesh")) {
			getLeaveData();
		}
	}
}
