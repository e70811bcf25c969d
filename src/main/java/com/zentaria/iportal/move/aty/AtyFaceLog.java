/*
 * Shows and edits the work-log entries of one day. onCreate reads the day and a keyUrl from the
 * intent, builds the views, then starts two requests: one fills logItemBeans with the work items
 * that can be chosen, the other fills detailItemList, which DetailAdapter renders. Editing a row
 * copies its content and record ids into the form. Tapping the title opens a picker, and
 * submitting posts the form and reloads the day. Deleting a row removes it locally once the server
 * confirms. Every request picks its endpoint the same way, by configured entry id, and a
 * successful add or delete sets the refresh flag returned on back.
 */
package com.zentaria.iportal.move.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.APPRequestUrl;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.move.bean.CalendarDetail;
import com.zentaria.iportal.move.bean.CalendarDetailItem;
import com.zentaria.iportal.move.bean.CalendarDetailItemBean;
import com.zentaria.iportal.move.bean.FaceLog;
import com.zentaria.iportal.move.bean.LogBean;
import com.zentaria.iportal.move.bean.LogItemBean;
import com.zentaria.iportal.move.view.LogPopupWindow;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtyFaceLog extends AtyBase {
	private Button btn_back,btn_submit;
	private TextView title,tx_date,tv_work_title;
	private ListView listview;
	private EditText edit_content;
	private ProgressDialog pDialog;
	private KeyUrl keyUrl;
	/**
	 * Work items offered by the picker; null until initWorkList receives a non-empty list, and
	 * while null, tapping the title does nothing.
	 */
	private List<LogItemBean> logItemBeans;
	/**
	 * itemId must be non-empty before a submit is sent; inRecordid is empty for a new entry and
	 * holds the edited entry's record id while editing.
	 */
	private String nowDate,itemId,inRecordid="";
	/**
	 * Created lazily by the first successful detail load, then only notified.
	 */
	private DetailAdapter logAdapter = null;
	/**
	 * One list object shared with the adapter for the activity's lifetime; loads and deletes
	 * change it in place so the adapter sees the changes after notifyDataSetChanged.
	 */
	private List<CalendarDetailItemBean> detailItemList = new ArrayList<>();
	/**
	 * Stays "no" until an add or delete succeeds, then becomes "refresh" and is sent back to the
	 * caller in onBackPressed.
	 */
	private String refresh= "no";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_face_log);
		// nowDate must be non-null: initView calls replace on it straight away.
		nowDate=getIntent().getStringExtra("NOWDATE");
		keyUrl= (KeyUrl) getIntent().getSerializableExtra("keyUrl");
		// Views are bound before the requests start because their callbacks write into
		// edit_content, listview and the adapter.
		initView();
		initWorkList();
		loadDetail();
	}


	private void initView() {
		btn_back = (Button) this.findViewById(R.id.btn_back);
		title = (TextView) this.findViewById(butterknife.R.id.title);
		tx_date = (TextView) this.findViewById(R.id.tx_date);
		tv_work_title = (TextView) this.findViewById(R.id.tv_work_title);
		edit_content = (EditText) this.findViewById(R.id.edit_content);
		listview = (ListView) this.findViewById(R.id.listview);
		btn_submit= (Button) this.findViewById(R.id.btn_submit);
		// Each slash in the day string is shown as a dot.
		tx_date.setText(nowDate.replace("/","."));
		title.setText(getResources().getString(R.string.calendar_work_log));
		// All three clicks go to this activity's onClick switch.
		btn_back.setOnClickListener(this);
		tv_work_title.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}
	
	private void initWorkList() {
		showDialog();
		String URL = null;
		String funciName ="";
		String iWXKey =null;
		// Default API id, replaced only when the matching configured entry is flagged IsIwx "Y".
		String APPId ="YOUR_GET_RECORD_ITEM_API_ID";
		String encrpt =null;

		// With no stored request-URL JSON, the menu code decides: unless it contains "0", the
		// built-in gateway URL and the prefixed function name are used; otherwise URL stays null
		// and only the plain function name is set.
		if(StringUtils2.isEmptyString(AppPrefs.getRequestUrl(mContext))){
			// no configured request urls: use the built-in endpoint
			if (!AppPrefs.getMenuCode(AppContants.MenuKey.UseAwxInterface.toString()).contains("0")) {
				URL = "https://api.gateway.example/api/gateway/v2/request";
				funciName = "\u79fb\u52a8\u6253\u5361-MobileCard-GetRecordItem";
			} else {
				funciName = "MobileCard-GetRecordItem";
			}
		}else {
			APPRequestUrl appRequestUrl = JSON.parseObject(AppPrefs.getRequestUrl(mContext), APPRequestUrl.class);
			// Configured entries are read only when IsOK is "1"; otherwise URL stays null and
			// funciName stays empty.
			if (appRequestUrl!=null&&appRequestUrl.getIsOK().equals("1")){
				List<APPRequestUrl.ListBean> list = appRequestUrl.getList();
				// The loop does not stop at a match, so when several entries carry id 6 the last
				// one wins.
				for (int i = 0;i<list.size();i++){
					if (list.get(i).getId()==6){
						funciName = list.get(i).getFunc();
						URL = list.get(i).getRequestUrl();
						encrpt = list.get(i).getEncrpt();
						// User key and API id come from the entry only when IsIwx is "Y"; for
						// other entries the key stays null and the default API id is kept.
						if (!StringUtils2.isEmptyString(list.get(i).getIsIwx())&&list.get(i).getIsIwx().equals("Y")){
							iWXKey = list.get(i).getUserKey();
							APPId = list.get(i).getApiId();
						}
					}
				}
			}
		}

		RestCall.builder()
			.setUrl(URL)
			.setApiId(APPId)
			.addParam("Func", funciName)
			.addParam("AccountId", AppPrefs.getUid(this))
			.addParam("EmpNo", app.getEmpNo())
			.setKeyUrl(keyUrl)
			.setEncrypt(encrpt)
			.setUserKey(iWXKey)
			.setSuccessCallback(new SuccessCallback() {
				@Override
				public void onSuccess(String response) {
					closeDialog();
					// Decodes the reply with the mode from keyUrl, or mode 0 when no keyUrl was
					// passed in.
					response = CommonUtils.parseResultTextByMode(response,keyUrl==null?0:keyUrl.getKey());
					LogBean logBean = JSON.parseObject(response,LogBean.class);
					// Only an isOk of "1" with a non-empty list replaces logItemBeans; an empty
					// list keeps whatever was loaded before.
					if(TextUtils.equals(logBean.getIsOk(),"1")){
						if (logBean.getList()!=null&&logBean.getList().size()>0){
							logItemBeans = logBean.getList();
						}
					}
				}
			})
			.setErrorCallback(new ErrorCallback() {
				@Override
				public void onError(int errorNo, String strMsg) {
					// Failures only dismiss the dialog; the title picker stays unavailable if no
					// items were loaded.
					closeDialog();
				}
			})
			.setFailureCallback(new FailureCallback() {
				@Override
				public void onFailure() {
					closeDialog();
				}
			}).createBytesCallback().post();
	}

	/**
	 * Renders the day's entries; items is the same object as detailItemList, so clearing or
	 * removing in the activity is seen here.
	 */
	class DetailAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CalendarDetailItemBean> items;

		public DetailAdapter(Context context, List<CalendarDetailItemBean> items) {
			inflater = LayoutInflater.from(context);
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id, so ids shift when a row is removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder = null;
			// Inflates and caches child views only for a new row; recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_face_log_item, null);
				holder = new ViewHolder2();
				holder.titleView = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				holder.closeView = (ImageView) convertView.findViewById(R.id.img_close);
				holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
				holder.editButton = (Button) convertView.findViewById(R.id.btn_edit);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}

			CalendarDetailItemBean item = items.get(position);
			holder.titleView.setText(item.getValue());
			holder.contentView.setText(item.getWorkContent());
			// Listeners are rebuilt on each bind so a recycled row acts on its current position,
			// not the one it was first created for.
			holder.editButton.setOnClickListener(new EditClickListener(position));
			holder.closeView.setOnClickListener(new DeleteClickListener(position));

			return convertView;
		}
		
		class ViewHolder2 {
			TextView titleView;
			ImageView closeView;
			TextView contentView;
			Button editButton;
		}

		/**
		 * Loads one entry into the form and puts the next submit into update mode by setting the
		 * record id.
		 */
		class EditClickListener implements View.OnClickListener {
			private int position;

			public EditClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
			
				CalendarDetailItemBean item = items.get(position);
				edit_content.setText(item.getWorkContent());
				tv_work_title.setText(item.getValue());
				// Makes the title view non-focusable while an existing entry is being edited.
				tv_work_title.setFocusable(false);
				// A non-empty inRecordid makes submitData send this entry's id, and itemId
				// satisfies the submit check.
				inRecordid=item.getRecordId();
				itemId=item.getRecordItemId();
			}
		}

		class DeleteClickListener implements View.OnClickListener {
			private int position;

			public DeleteClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Reads from detailItemList, the same list the adapter holds, so the position
				// matches the rendered row.
				final CalendarDetailItemBean item = detailItemList.get(position);
				delData(position,item.getRecordId());
			}
		}
	}
	
	/**
	 * Loads the entries for nowDate using configured entry id 5 and fills detailItemList; unlike
	 * the other requests it opens no dialog of its own.
	 */
	private void loadDetail(){
		String URL = null;
		String funciName ="";
		String iWXKey =null;
		String APPId ="YOUR_GET_DETAIL_INFO_API_ID";
		String encrpt =null;
		if(StringUtils2.isEmptyString(AppPrefs.getRequestUrl(mContext))){
			// no configured request urls: use the built-in endpoint
			if (!AppPrefs.getMenuCode(AppContants.MenuKey.UseAwxInterface.toString()).contains("0")) {
				URL = "https://api.gateway.example/api/gateway/v2/request";
				funciName = "\u79fb\u52a8\u6253\u5361-MobileCard-GetDetailInfoByDay";
			} else {
				funciName = "MobileCard-GetDetailInfoByDay";
			}
		}else {
			APPRequestUrl appRequestUrl = JSON.parseObject(AppPrefs.getRequestUrl(mContext), APPRequestUrl.class);
			if (appRequestUrl!=null&&appRequestUrl.getIsOK().equals("1")){
				List<APPRequestUrl.ListBean> list = appRequestUrl.getList();
				for (int i = 0;i<list.size();i++){
					if (list.get(i).getId()==5){
						funciName = list.get(i).getFunc();
						URL = list.get(i).getRequestUrl();
						encrpt = list.get(i).getEncrpt();
						if (!StringUtils2.isEmptyString(list.get(i).getIsIwx())&&list.get(i).getIsIwx().equals("Y")){
							iWXKey = list.get(i).getUserKey();
							APPId = list.get(i).getApiId();
						}
					}
				}
			}
		}

		RestCall.builder()
			.setUrl(URL)
			.setApiId(APPId)
			.addParam("Func", funciName)
			.addParam("AccountId", AppPrefs.getUid(this))
			.addParam("EmpNo", app.getEmpNo())
			.addParam("WorkDate", nowDate.replace("/",""))
			.setKeyUrl(keyUrl)
			.setUserKey(iWXKey)
			.setEncrypt(encrpt)
			.setSuccessCallback(new SuccessCallback() {
				@Override
				public void onSuccess(String response) {
					closeDialog();
					response = CommonUtils.parseResultTextByMode(response,keyUrl==null?0:keyUrl.getKey());
					CalendarDetail calendarDetail = JSON.parseObject(response, CalendarDetail.class);
					if(TextUtils.equals(calendarDetail.getIsOk(),"1")){
						// The reply list needs at least two elements; only the nested list of the
						// element at index 1 is shown.
						if(calendarDetail.getList()!=null&&calendarDetail.getList().size()>1){
							if(((CalendarDetailItem) calendarDetail.getList().get(1)).getList()!=null){
								// Clear and addAll keep the list object bound to the adapter
								// instead of replacing it.
								detailItemList.clear();
								detailItemList.addAll(((CalendarDetailItem) calendarDetail.getList().get(1)).getList());
									if(logAdapter==null){
										logAdapter=new DetailAdapter(AtyFaceLog.this, detailItemList);
										listview.setAdapter(logAdapter);
									}else {
										logAdapter.notifyDataSetChanged();
									}
							}
						}
					}
				}
			})
			.setErrorCallback(new ErrorCallback() {
				// Errors and failures are ignored, so the list keeps its previous rows.
				@Override
				public void onError(int errorNo, String strMsg) {
				}
			})
			.setFailureCallback(new FailureCallback() {
				@Override
				public void onFailure() {}
			}).createBytesCallback().post();
	}
	
	/**
	 * Deletes the entry with record id id through configured entry id 8; position is the row to
	 * drop locally once the server confirms.
	 */
	private void delData(final int position, String id) {
		showDialog();
		String URL = null;
		String funciName ="";
		String iWXKey =null;
		String APPId ="YOUR_DEL_DAILY_RECORD_API_ID";
		String encrpt =null;
		if(StringUtils2.isEmptyString(AppPrefs.getRequestUrl(mContext))){
			// no configured request urls: use the built-in endpoint
			if (!AppPrefs.getMenuCode(AppContants.MenuKey.UseAwxInterface.toString()).contains("0")) {
				URL = "https://api.gateway.example/api/gateway/v2/request";
				funciName = "\u79fb\u52a8\u6253\u5361-MobileCard-DelDailyRecord";
			} else {
				funciName = "MobileCard-DelDailyRecord";
			}
		}else {
			APPRequestUrl appRequestUrl = JSON.parseObject(AppPrefs.getRequestUrl(mContext), APPRequestUrl.class);
			if (appRequestUrl!=null&&appRequestUrl.getIsOK().equals("1")){
				List<APPRequestUrl.ListBean> list = appRequestUrl.getList();
				for (int i = 0;i<list.size();i++){
					if (list.get(i).getId()==8){
						funciName = list.get(i).getFunc();
						URL = list.get(i).getRequestUrl();
						encrpt = list.get(i).getEncrpt();
						if (!StringUtils2.isEmptyString(list.get(i).getIsIwx())&&list.get(i).getIsIwx().equals("Y")){
							iWXKey = list.get(i).getUserKey();
							APPId = list.get(i).getApiId();
						}
					}
				}
			}
		}

		RestCall.builder()
			.setUrl(URL)
			.setApiId(APPId)
			.addParam("Func", funciName)
			.addParam("AccountId", AppPrefs.getUid(this))
			.addParam("EmpNo", app.getEmpNo())
			.addParam("RecordId", id)
			.setKeyUrl(keyUrl)
			.setUserKey(iWXKey)
			.setEncrypt(encrpt)
			.setSuccessCallback(new SuccessCallback() {
				@Override
				public void onSuccess(String response) {
					closeDialog();
					response = CommonUtils.parseResultTextByMode(response,keyUrl==null?0:keyUrl.getKey());
					CommonResult commonResult = JSON.parseObject(response, CommonResult.class);
					if(TextUtils.equals(commonResult.getIsOk(),"1")){
						refresh = "refresh";
						// Removes the row at position at most once; if position is at or beyond
						// the current size nothing is removed. Example: 3 rows, position 1 removes
						// the second and leaves 2.
						for (int i = 0; i < detailItemList.size(); i++) {
							if (i == position) {
								detailItemList.remove(position);
							}
						}
						// logAdapter exists here because delete taps only come from rows it
						// rendered.
						logAdapter.notifyDataSetChanged();
						// The server message is shown whether the delete succeeded or not.
						ToastUtils2.showShortTextToast(AtyFaceLog.this, commonResult.getMsg());
					}else {
						ToastUtils2.showShortTextToast(AtyFaceLog.this, commonResult.getMsg());
					}
				}
			})
			.setErrorCallback(new ErrorCallback() {
				@Override
				public void onError(int errorNo, String strMsg) {
					closeDialog();
				}
			})
			.setFailureCallback(new FailureCallback() {
				@Override
				public void onFailure() {
					closeDialog();
				}
			}).createBytesCallback().post();
	}
	
	/**
	 * Safe to call repeatedly; clearing the field lets the next showDialog create a new dialog.
	 */
	private void closeDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void showDialog() {
		// Does nothing while a dialog is up, so overlapping requests share one dialog and the
		// first callback to finish dismisses it.
		if (pDialog == null) {
			// Uses the holo light theme on Honeycomb and later, and the default theme below it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				pDialog = new ProgressDialog(this,
						ProgressDialog.THEME_HOLO_LIGHT);
			} else {
				pDialog = new ProgressDialog(this);
			}
			pDialog.setMessage(mContext.getResources().getString(
					R.string.attempting_to_load_please));
			pDialog.show();
		}
	}



	@Override
	public void onClick(View view) {
		// The base class handles the click first, then this switch handles this screen's ids.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_submit:
			// Hides the keyboard before validating, so toasts are not covered by it.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit_content.getWindowToken(), 0); //强制隐藏键盘
			// A work item is checked before the content, so only one toast appears per tap.
			if(TextUtils.isEmpty(itemId)){
				ToastUtils2.showShortTextToast(AtyFaceLog.this, getResources().getString(R.string.calendar_select_the_work));
				return;
			}
			if(TextUtils.isEmpty(edit_content.getText().toString().trim())){
				ToastUtils2.showShortTextToast(AtyFaceLog.this, getResources().getString(R.string.calendar_enter_log_content));
				return;
			}
			submitData();
			break;
		/**
		 * 其他工作的事件
		 */
		case R.id.tv_work_title:
			// The picker opens only after initWorkList has loaded items.
			if(logItemBeans!=null&&logItemBeans.size()>0){
				InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(edit_content.getWindowToken(), 0); //强制隐藏键盘
				LogPopupWindow logPopupWindow=new LogPopupWindow(this);
				logPopupWindow.setCallback(new LogPopupWindow.LogCallback() {
					@Override
					public void onItemSelected(LogItemBean logItemBean) {
						// Choosing an item sets itemId but leaves inRecordid as it is, so an edit
						// in progress keeps its record id.
						itemId=logItemBean.getId();
						tv_work_title.setText(logItemBean.getItemName());
					}

					@Override
					public List<LogItemBean> getLogs() {
						return logItemBeans;
					}
				});
				// The popup is centred over the whole window.
				logPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);

			}
			break;	
		}
	}
	
	/**
	 * Posts the form through configured entry id 7, as a new entry when inRecordid is empty or an
	 * update of that record otherwise.
	 */
	private void submitData() {
		showDialog();
		String URL = null;
		String funciName ="";
		String iWXKey =null;
		String APPId ="YOUR_ADD_DAILY_RECORD_API_ID";
		String encrpt =null;
		if(StringUtils2.isEmptyString(AppPrefs.getRequestUrl(mContext))){
			// no configured request urls: use the built-in endpoint
			if (!AppPrefs.getMenuCode(AppContants.MenuKey.UseAwxInterface.toString()).contains("0")) {
				URL = "https://api.gateway.example/api/gateway/v2/request";
				funciName = "\u79fb\u52a8\u6253\u5361-MobileCard-AddDailyRecord";
			} else {
				funciName = "MobileCard-AddDailyRecord";
			}
		}else {
			APPRequestUrl appRequestUrl = JSON.parseObject(AppPrefs.getRequestUrl(mContext), APPRequestUrl.class);
			if (appRequestUrl!=null&&appRequestUrl.getIsOK().equals("1")){
				List<APPRequestUrl.ListBean> list = appRequestUrl.getList();
				for (int i = 0;i<list.size();i++){
					if (list.get(i).getId()==7){
						funciName = list.get(i).getFunc();
						URL = list.get(i).getRequestUrl();
						encrpt = list.get(i).getEncrpt();
						if (!StringUtils2.isEmptyString(list.get(i).getIsIwx())&&list.get(i).getIsIwx().equals("Y")){
							iWXKey = list.get(i).getUserKey();
							APPId = list.get(i).getApiId();
						}
					}
				}
			}
		}

		RestCall.builder()
			.setUrl(URL)
			.setApiId(APPId)
			.addParam("Func", funciName)
			.addParam("AccountId", AppPrefs.getUid(this))
			.addParam("EmpNo", app.getEmpNo())
			.addParam("InRecordid", inRecordid)
			.addParam("WorkDate", nowDate)
			.addParam("ItemId", itemId)
			.addParam("Content", edit_content.getText().toString().trim())
			.setKeyUrl(keyUrl)
			.setUserKey(iWXKey)
			.setEncrypt(encrpt)
			.setSuccessCallback(new SuccessCallback() {
				@Override
				public void onSuccess(String response) {
					closeDialog();
					response = CommonUtils.parseResultTextByMode(response,keyUrl==null?0:keyUrl.getKey());
					FaceLog faceLog = JSON.parseObject(response,FaceLog.class);
					if(TextUtils.equals(faceLog.getIsOk(),"1")){
						refresh = "refresh";
						// Leaves the form in new-entry mode: record id and text are cleared, while
						// itemId and the title keep the last chosen item.
						inRecordid="";
						edit_content.setText("");
						// Reloads the day so the saved entry appears in the list.
						loadDetail();
						ToastUtils2.showShortTextToast(AtyFaceLog.this, faceLog.getMsg());
					}else {
						ToastUtils2.showShortTextToast(AtyFaceLog.this, faceLog.getMsg());
					}
				}
			})
			.setErrorCallback(new ErrorCallback() {
				@Override
				public void onError(int errorNo, String strMsg) {
					closeDialog();
				}
			})
			.setFailureCallback(new FailureCallback() {
				@Override
				public void onFailure() {
					closeDialog();
				}
			}).createBytesCallback().post();
	}
	
	@Override
	public void onBackPressed() {
		 // -1 is Activity.RESULT_OK; the caller reads the "refresh" extra to decide whether to
		 // reload.
		 Intent refreshIntent=new Intent().putExtra("refresh", refresh);
	     setResult(-1 ,refreshIntent);
		super.onBackPressed();
	}
}
