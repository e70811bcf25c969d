/*
 * Shows one unassigned repair order to a manager and lets them change, assign or reject it. On
 * create it reads the order number from the launching intent, fetches the order detail from the
 * server, and fills the form, the staff list and the picture. The manager can pick a new type and
 * item from list dialogs and edit the fault description, then send those edits, pass the unchanged
 * order to the worker-assignment screen, or reject the order through a dialog. The fields typeId,
 * itemId, listType and listDetail hold the current selection and are shared by the loaded detail,
 * the pickers and the checks in onClick. Each action that succeeds sets result code 11 and then
 * goes back, so the caller can tell the order was handled.
 */
package com.zentaria.iportal.repair.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.frg.FrgHeadView;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.repair.bean.RepairEmpInfo;
import com.zentaria.iportal.repair.bean.RepairManageDetail;
import com.zentaria.iportal.repair.bean.RepairType;
import com.zentaria.iportal.repair.bean.RepairTypeDetail;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AtyRepairManageDetail extends AtyBase implements View.OnClickListener{

	/**
	 * Repair emp adapter.
	 */
	protected class RepairEmpAdapter extends android.widget.BaseAdapter {

		/** The inflater. */
		private LayoutInflater inflater;
		
		/** The items. */
		private List<RepairEmpInfo> items;
	
		/** The context. */
		private Context context;
		
		/**
		 * Instantiates a new repair emp adapter.
		 *
		 * @param context the context
		 * @param unlist the unlist
		 */
		public RepairEmpAdapter(Context context, List<RepairEmpInfo> unlist) {
			// The list is stored by reference and not copied, so the rows show whatever the list
			// holds when the view is drawn.
			this.context = context;
			this.items = unlist;
			this.inflater = LayoutInflater.from(context);
		}
		
		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			// items must not be null; initData only builds this adapter when the staff list is
			// non-null and has at least one entry.
			return items.size();
		}
		
		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position) {
			return items.get(position);
		}
		
		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			// Rows have no ids of their own, so the position serves as the id.
			return position;
		}
		
		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView mTvRepairemptitle;
			TextView mTvRepairempvavle;
			
			// A new row is inflated only when the list has no recycled view to offer; the holder
			// kept in the tag lets a recycled row skip the findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.repair_emp_info_item, null);
				mTvRepairemptitle = (TextView) convertView
						.findViewById(R.id.tv_repair_emp_title);
				mTvRepairempvavle = (TextView) convertView
						.findViewById(R.id.tv_repair_emp_vavle);
				EmpViewHolder viewHolder = new EmpViewHolder(mTvRepairemptitle,
						mTvRepairempvavle);
				convertView.setTag(viewHolder);
			} else {
				EmpViewHolder viewHolder = (EmpViewHolder) convertView.getTag();
				mTvRepairemptitle = viewHolder.titleView;
				mTvRepairempvavle = viewHolder.valueView;
			}
			
			// Each row shows one staff entry, its title beside its value.
			RepairEmpInfo mRepairEmpinfo = items.get(position);
			mTvRepairemptitle.setText(mRepairEmpinfo.getTitle());
			mTvRepairempvavle.setText(mRepairEmpinfo.getVal());
			
			return convertView;
		}
		
		/**
		 * The Class EmpViewHolder.
		 */
		class EmpViewHolder {
		    
    		/** The title view. */
    		TextView titleView = null;
		    
    		/** The value view. */
    		TextView valueView = null;
		    
		    /**
    		 * Instantiates a new emp view holder.
    		 *
    		 * @param titleView the title view
    		 * @param valueView the value view
    		 */
    		public EmpViewHolder(TextView titleView, TextView valueView) {
		        // The holder only caches the row's two text views so that getView can reach them
		        // again.
		        this.titleView = titleView;
		        this.valueView = valueView;
		    }
		}
	
	}

	private MyListView repair_emp_info_listview;
	private TextView tv_repair_time, tv_repair_type, tv_repair_item,title,
	tv_change,tv_back_time;
	private EditText edt_location, edt_error_desc,edt_back_reason;
	private Button btn_back;
	private LinearLayout ly_type, ly_item, ly_to, ly_change, ly_back,ly_worker_back;
	private ImageView img_type, img_pic_url;
	/**
	 * orderNo comes from the intent; typeId and itemId start as the order's values from the server
	 * and are then changed by the pickers.
	 */
	private String orderNo, typeId, itemId, errorDetail;
	/**
	 * Replaced by the server's type list in initData; each type carries its own list of items.
	 */
	private List<RepairType> listType = new ArrayList<>();
	/**
	 * Holds only the items of the currently selected type, and is what the item picker shows.
	 */
	private List<RepairTypeDetail> listDetail = new ArrayList<>();
	private RepairManageDetail repairManageDetail;
	
	/**
	 * Records which picker is open so dispatcherChoiceItem knows how to read the chosen entry; it
	 * stays 0 until a picker is first opened.
	 */
	private int currentTaskId = 0;
	private Bitmap bit;
	/**
	 * 11 is both the id of the type picker and the result code handed back to the caller; 12 is
	 * the id of the item picker.
	 */
	public final int req_maintype11 = 11;
	public final int req_maintype12 = 12;
	private String cachePath = AppContants.PathConstants.ICACHE_DIR;
	/**
	 * The full-screen viewer reads the picture from this file, which the picture click writes.
	 */
	private String imgPath = cachePath + "TempBrand/repair.jpg";
	
	/**
	 * 修改
	 */
	private void changeOrder() {
		// Sends the new type id, item id and trimmed fault description for the order, along with
		// the user's account id. It is called only from the ly_change click, once all three values
		// are non-empty and at least one of them differs from the loaded order.
		RestCall.builder()
			.addParam("Func", "Repair-AssignRepairTypeInfo")
			.addParam("AccountId", AppPrefs.getUid(this))
			.addParam("OrderNo", orderNo)
			.addParam("NewTypeId", typeId)
			.addParam("NewItemId", itemId)
			.addParam("NewErrorDesc", edt_error_desc.getText().toString().trim())
			.success(new SuccessCallback() {
				
				@Override
				public void onSuccess(String modelJson) {
					// The reply is parsed as the detail bean but read only through CommonResult's
					// isOk and msg fields.
					String resultText = CommonUtils.parseResultText(modelJson);
					CommonResult commonResult = JSON.parseObject(resultText, RepairManageDetail.class);
					// isOk "1" means the change was saved, so the screen closes with result 11.
					// "5" opens the logout dialog, whose confirm closes every activity and whose
					// cancel leaves the user here. Any other value only shows the server's
					// message.
					if (TextUtils.equals(commonResult.getIsOk(), "1")) {
						ToastUtils2.showTextToast(AtyRepairManageDetail.this, commonResult.getMsg(), Toast.LENGTH_LONG);
						AtyRepairManageDetail.this.setResult(req_maintype11);
						AtyRepairManageDetail.this.onBackPressed();
					}else if (TextUtils.equals(commonResult.getIsOk(), "5")) {
						LogoutDialog dialog = new LogoutDialog(AtyRepairManageDetail.this,commonResult.getMsg());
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
					}else {
						ToastUtils2.showTextToast(AtyRepairManageDetail.this, commonResult.getMsg(), Toast.LENGTH_LONG);
					}
				}
			})
		.error(new ErrorCallback() {
			
			@Override
			public void onError(int code, String message) {
				// An error with a code and a failure with none both show the same network toast;
				// the request is not retried.
				ToastUtils2.showResToast(AtyRepairManageDetail.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
			}
		})
		.failure(new FailureCallback() {
			
			@Override
			public void onFailure() {
				ToastUtils2.showResToast(AtyRepairManageDetail.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
			}
		})
		.createBytesCallback().post();
	}
	/**
	 * init数据
	 */
	private void initData() {
		// Asks for the detail of the order by its number alone, with no account id.
		RestCall.builder()
			.addParam("Func", "Repair-GetUnassignOrderDetail")
			.addParam("OrderNo", orderNo)
			.success(new SuccessCallback() {
				
				@Override
				public void onSuccess(String modelJson) {
					String resultText = CommonUtils.parseResultText(modelJson);
					RepairManageDetail repairManageDetail = JSON.parseObject(resultText, RepairManageDetail.class);
					if (TextUtils.equals(repairManageDetail.getIsOk(), "1")) {
						// The loaded detail becomes the baseline: the ly_to and ly_change checks
						// compare the current selection against its type, item and description.
						AtyRepairManageDetail.this.repairManageDetail = repairManageDetail;
						typeId = AtyRepairManageDetail.this.repairManageDetail.getTypeId();
						itemId = AtyRepairManageDetail.this.repairManageDetail.getItemId();
						listType = AtyRepairManageDetail.this.repairManageDetail.getList();
						
						// Copies the items of the order's own type into listDetail so the item
						// picker offers only them. For example, if the types have ids "A" and "B"
						// and the order's type is "B", listDetail gets B's items. The loop stops
						// at the first match, and if no id matches, listDetail stays empty.
						if (listType != null && listType.size() > 0) {
							for (int i = 0; i < listType.size(); i++) {
								if (TextUtils.equals(listType.get(i).getId(), AtyRepairManageDetail.this.repairManageDetail.getTypeId())) {
									listDetail.addAll(listType.get(i).getList());
									break;
								}
							}
						}
						
						// With no staff entries the list view is left without an adapter and stays
						// empty.
						if (repairManageDetail.getList2() != null && repairManageDetail.getList2().size() > 0) {
							repair_emp_info_listview.setAdapter(new RepairEmpAdapter(getBaseContext(), repairManageDetail.getList2()));
						}
						
						tv_repair_time.setText(AtyRepairManageDetail.this.repairManageDetail.getRepairTime());
						tv_repair_type.setText(AtyRepairManageDetail.this.repairManageDetail.getRepairType());
						tv_repair_item.setText(AtyRepairManageDetail.this.repairManageDetail.getRepairItem());
						edt_location.setText(AtyRepairManageDetail.this.repairManageDetail.getRepairLocation());
						edt_error_desc.setText(AtyRepairManageDetail.this.repairManageDetail.getRepairErrordec());
						// Only the value "1" shows the worker-back section with its time and
						// reason; any other value, null included, hides it.
						if (TextUtils.equals(AtyRepairManageDetail.this.repairManageDetail.getIsWorkerBack(), "1")) {
							ly_worker_back.setVisibility(View.VISIBLE);
							tv_back_time.setText(AtyRepairManageDetail.this.repairManageDetail.getBackTime());
							edt_back_reason.setText(AtyRepairManageDetail.this.repairManageDetail.getBackReason());
						}else {
							ly_worker_back.setVisibility(View.GONE);
						}
						
						
						// Glide loads the picture off the main thread; bit keeps it so that a tap on
						// the picture can write it to imgPath.
						Glide.with(AtyRepairManageDetail.this).asBitmap().load(AtyRepairManageDetail.this.repairManageDetail.getRepairPicurl()).into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
								bit = resource;
								img_pic_url.setImageBitmap(resource);
							}
						});
					}else if (TextUtils.equals(repairManageDetail.getIsOk(), "5")) {
						LogoutDialog dialog = new LogoutDialog(AtyRepairManageDetail.this,repairManageDetail.getMsg());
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
					}else {
						ToastUtils2.showTextToast(AtyRepairManageDetail.this, repairManageDetail.getMsg(), Toast.LENGTH_LONG);
					}
				}
			})
		.error(new ErrorCallback() {
			
			@Override
			public void onError(int code, String message) {
				ToastUtils2.showResToast(AtyRepairManageDetail.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
			}
		})
		.failure(new FailureCallback() {
			
			@Override
			public void onFailure() {
				ToastUtils2.showResToast(AtyRepairManageDetail.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
			}
		})
		.createBytesCallback().post();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		
		// Every view is looked up here once, so initView must run before initData, whose reply
		// writes into these views.
		title = (TextView) findViewById(butterknife.R.id.title);
		repair_emp_info_listview = (MyListView) findViewById(R.id.repair_emp_info_listview);
		tv_repair_time = (TextView) findViewById(R.id.tv_repair_time);
		tv_repair_type = (TextView) findViewById(R.id.tv_repair_type);
		tv_repair_item = (TextView) findViewById(R.id.tv_repair_item);
		tv_change = (TextView) findViewById(R.id.tv_change);
		btn_back = (Button) findViewById(R.id.btn_back);
		ly_type = (LinearLayout) findViewById(R.id.ly_type);
		ly_item = (LinearLayout) findViewById(R.id.ly_item);
		ly_to = (LinearLayout) findViewById(R.id.ly_to);
		ly_change = (LinearLayout) findViewById(R.id.ly_change);
		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		img_type = (ImageView) findViewById(R.id.img_type);
		img_pic_url = (ImageView) findViewById(R.id.img_pic_url);
		edt_location = (EditText) findViewById(R.id.edt_location);
		edt_error_desc = (EditText) findViewById(R.id.edt_error_desc);
		ly_worker_back = (LinearLayout) findViewById(R.id.ly_worker_back);
		edt_back_reason = (EditText) findViewById(R.id.edt_back_reason);
		tv_back_time = (TextView) findViewById(R.id.tv_back_time);
		title.setText(getResources().getString(R.string.repair_manage));
		
		// All seven clickable views route to this activity's onClick, which tells them apart by
		// id.
		btn_back.setOnClickListener(this);
		ly_to.setOnClickListener(this);
		ly_change.setOnClickListener(this);
		ly_back.setOnClickListener(this);
		ly_type.setOnClickListener(this);
		ly_item.setOnClickListener(this);
		img_pic_url.setOnClickListener(this);
	}
	
	/**
	 * 显示选择列表对话框
	 * @param obj
	 */
	private void showDialog(Object obj) {
		// obj must be a List, either of RepairType or of RepairTypeDetail; the cast is unchecked,
		// so a wrong type would fail later on. The choice is passed to dispatcherChoiceItem, so
		// currentTaskId has to be set before this is called.
		List<Object> listItems = (List<Object>) obj;
		final LeaveListDialog dialog = new LeaveListDialog(this, listItems);
		dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
			
			@Override
			public void onItemSelected(Object leaveItemBean) {
				dispatcherChoiceItem(leaveItemBean);
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	/**
	 * 全屏展示大图
	 */
	private void showHeadFullScreen(){
		// Only the file path is passed, not the bitmap; the picture click writes the file before
		// calling this. The fragment is shown under the tag "1".
		Bundle bundle = new Bundle();
		bundle.putString("bitmapPath", imgPath);
		FrgHeadView newInstance = FrgHeadView.newInstance(bundle);
		newInstance.show(getSupportFragmentManager(), "1");
	}
	
	/**
	 * 单击事件
	 * @param leaveItemBean
	 */
	protected void dispatcherChoiceItem(Object leaveItemBean) {
		// A selection is read according to the picker that opened it; the instanceof tests skip
		// any entry of the wrong kind.
		switch (currentTaskId) {
		case req_maintype11:
			if (leaveItemBean instanceof RepairType) {
				RepairType temp = (RepairType) leaveItemBean;
				// Picking the type already chosen does nothing and keeps the current item. A new
				// type refills listDetail with its items and preselects the first. For example,
				// switching to a type whose items are x and y shows x's name and sets itemId to
				// x's sid.
				if (!TextUtils.equals(temp.getId(), typeId)) {
					tv_repair_type.setText(temp.getType());
					typeId = temp.getId();
					listDetail.clear();
					for (int i = 0; i < listType.size(); i++) {
						if (TextUtils.equals(typeId, listType.get(i).getId())) {
							listDetail.addAll(listType.get(i).getList());
							tv_repair_item.setText(listDetail.get(0).getItem());
							itemId = listDetail.get(0).getSid();
							break;
						}
					}
				}
			}
			break;

		case req_maintype12:
			// Changing the item leaves typeId as it is.
			if (leaveItemBean instanceof RepairTypeDetail) {
				RepairTypeDetail temp = (RepairTypeDetail) leaveItemBean;
				tv_repair_item.setText(temp.getItem());
				itemId = temp.getSid();
			}
			
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 11 from the assignment screen (started with request code 10) closes
		// this screen too, passing 11 up to its own caller. The request code is not checked.
		if (resultCode == req_maintype11) {
			AtyRepairManageDetail.this.setResult(req_maintype11);
			AtyRepairManageDetail.this.onBackPressed();
		}
	}

	@Override
	public void onBackPressed() {
		// Each close made in this class goes through here, so the activity is unregistered from
		// the app, which registered it in onCreate.
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	/* (non-Javadoc)
	 * @see AtyBase#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The base class handles the click first, and then the switch on the view id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
			
		case R.id.ly_type:
			currentTaskId = req_maintype11;
			showDialog(listType);
			break;
			
		case R.id.ly_item:
			currentTaskId = req_maintype12;
			showDialog(listDetail);
			break;
			
		case R.id.ly_to:
			// Assignment is offered only when the type, the item and the trimmed description all
			// still match the loaded order; if any was edited, the assign_result toast is shown
			// instead. The order number goes as ORDERNOS and the detail's flag goes as TYPEID.
			if (TextUtils.equals(typeId, repairManageDetail.getTypeId()) && TextUtils.equals(itemId, repairManageDetail.getItemId())
					&& TextUtils.equals(edt_error_desc.getText().toString().trim(), repairManageDetail.getRepairErrordec())) {
				Intent intent = new Intent(AtyRepairManageDetail.this, AtyRepairManageAssignWorker.class);
				intent.putExtra("ORDERNOS", orderNo);
				intent.putExtra("TYPEID", repairManageDetail.getFlag());
				startActivityForResult(intent, 10);
			}else {
				ToastUtils2.showTextToast(this, getResources().getString(R.string.assign_result), Toast.LENGTH_LONG);
			}
			break;
			
		case R.id.ly_change:
			// The checks run in order: empty type, empty item, empty description, and then nothing
			// changed. changeOrder runs only when all three are filled and at least one differs.
			// For example, with the same type and item but an edited description, the change is
			// sent.
			if (TextUtils.isEmpty(typeId)) {
				ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_select_a_repair_project), Toast.LENGTH_LONG);
			}else if (TextUtils.isEmpty(itemId)) {
				ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_select_the_repair_category), Toast.LENGTH_LONG);
			}else if (TextUtils.isEmpty(edt_error_desc.getText().toString().trim())) {
				ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_fill_in_the_fault_description), Toast.LENGTH_LONG);
			}else if (TextUtils.equals(typeId, repairManageDetail.getTypeId()) && TextUtils.equals(itemId, repairManageDetail.getItemId())
					&& TextUtils.equals(edt_error_desc.getText().toString().trim(), repairManageDetail.getRepairErrordec())) {
				ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_modify_and_click_again), Toast.LENGTH_LONG);
			}else {
				changeOrder();
			}
			break;
			
		case R.id.ly_back:
			// The reject dialog gets the order number and "Mng". Only an isOk of true closes this
			// screen with result 11; false leaves it open.
			RejectRepairDialog dialog = new RejectRepairDialog(AtyRepairManageDetail.this, orderNo, "Mng");
        	dialog.setOnSignTDKListener(new RejectRepairDialog.RejectListener() {
				
				@Override
				public void onResult(boolean isOk) {
					if (isOk) {
						AtyRepairManageDetail.this.setResult(req_maintype11);
						AtyRepairManageDetail.this.onBackPressed();
					}
				}
			});
        	dialog.showDialog();
			break;
			
		case R.id.img_pic_url:
			// bit is set only once the detail has loaded, so it is tested first.
			if (bit != null && !TextUtils.isEmpty(repairManageDetail.getRepairPicurl())) {
				// FrgHeadView reads the picture from imgPath, so the bitmap, once loaded, is written
				// there first. A failed write is only logged and the viewer still opens.
				try {
					CommonUtils.saveBitmapToFile(bit, imgPath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				showHeadFullScreen();
			}
			break;
			
		default:
			break;
		}
	}

	/* (non-Javadoc)
	 * @see AtyBase#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_repair_manage_detail);
		
		// The order number comes from the ORDERNO extra and is then used by initData, changeOrder,
		// the assignment intent and the reject dialog.
		orderNo = getIntent().getStringExtra("ORDERNO");
		
		// Registered here and unregistered in onBackPressed.
		app = App.getInstance();
		app.registerActivity(this);
		// initView has to run first, since the reply to initData fills the views it finds.
		initView();
		initData();
	}
	
}
