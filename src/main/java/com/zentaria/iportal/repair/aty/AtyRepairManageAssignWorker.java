/*
 * Lets a user pick one repair worker for a set of orders and submit the assignment. onCreate reads
 * the order numbers and type id from the intent, registers with the app, binds the views and posts
 * Repair-GetRepairWorker for that type. The returned workers fill a list that the adapter shares
 * by reference. Tapping a row marks only that worker as checked. Tapping the Assign text sends
 * Repair-AssignRepairWorker with the account id, the order numbers and the checked worker's id; on
 * success the screen sets result code 11 and closes. In both requests, status "5" offers a logout
 * and any other non-"1" status toasts the server message.
 */
package com.zentaria.iportal.repair.aty;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.repair.bean.ManageOrderAssignWorker;
import com.zentaria.iportal.repair.bean.ManageOrderAssignWorkerItem;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtyRepairManageAssignWorker extends AtyBase implements View.OnClickListener {

	private TextView title;
	private Button btn_back;
	private TextView tv_name_suspend;
	/**
	 * Order numbers from the "ORDERNOS" extra, passed unchanged as OrderNos in the assignment
	 * request.
	 */
	private String orderNos;
	/**
	 * Repair type id from the "TYPEID" extra; it selects which workers the server returns.
	 */
	private String typeId;
	
	/**
	 * Created on the first non-empty worker response; later responses only notify it.
	 */
	private AssignWorkerAdapter adapter = null;
	private ListView listview;
	
	/**
	 * The adapter holds this same list object, so it is updated in place with clear and addAll;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	private List<ManageOrderAssignWorkerItem> list = new ArrayList<ManageOrderAssignWorkerItem>();
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// Fetches the workers for typeId. Errors and failures both show the network toast and
		// leave the list untouched.
		RestCall.builder().param("Func", "Repair-GetRepairWorker")
				.param("TypeId", typeId).success(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						ManageOrderAssignWorker assignWorker = JSON
								.parseObject(
										CommonUtils.parseResultText(result),
										ManageOrderAssignWorker.class);

						if (TextUtils.equals(assignWorker.getIsOk(), "1")) {
							// An empty or missing list keeps any rows already shown and only shows
							// the no-data toast.
							if ((assignWorker.getList() != null)
									&& (assignWorker.getList().size() > 0)) {
								// Replacing the contents in place keeps the adapter, which reads
								// this same list, in step.
								list.clear();
								list.addAll(assignWorker.getList());
								if (adapter == null) {
									adapter = new AssignWorkerAdapter(
											AtyRepairManageAssignWorker.this, list);
									listview.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
							} else {
								ToastUtils2.showTextToast(
										AtyRepairManageAssignWorker.this,
										AtyRepairManageAssignWorker.this
												.getResources()
												.getString(
														R.string.there_is_currently_no_data_available1),
										Toast.LENGTH_LONG);
							}
						} else if (TextUtils
								.equals(assignWorker.getIsOk(), "5")) {
							// Status "5": confirming the dialog closes every tracked activity,
							// while cancelling keeps this screen.
							LogoutDialog loginDialog = new LogoutDialog(
									AtyRepairManageAssignWorker.this,
									assignWorker.getMsg());
							loginDialog
									.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

										@Override
										public void onConfirm() {
											App.getInstance().finishAllActivities();
										}

										@Override
										public void onCancel() {

										}
									});
							loginDialog.show();
						} else {
							ToastUtils2.showTextToast(
									AtyRepairManageAssignWorker.this,
									assignWorker.getMsg(), Toast.LENGTH_LONG);
						}
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						ToastUtils2.showResToast(
								AtyRepairManageAssignWorker.this,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(
								AtyRepairManageAssignWorker.this,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).createBytesCallback().post();

	}

	/**
	 * 初始化按钮
	 */
	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		listview = (ListView) findViewById(R.id.listview);
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);

		// Makes the header's right-hand text visible and turns it into the Assign action handled
		// in onClick.
		tv_name_suspend.setVisibility(View.VISIBLE);
		
		// 标题赋值
		tv_name_suspend.setText(getResources().getString(R.string.assign));     //指派
		title.setText(getResources().getString(R.string.repair_assign_a_repairman));     //指派维修者

		btn_back.setOnClickListener(this);
		tv_name_suspend.setOnClickListener(this);

	}
	
	/**
	 * 点击指派，提交数据
	 */
	private void submitData(String workId) {
		// Sends the assignment of one worker to all orders in orderNos on behalf of the stored
		// account id. It is only called with a non-empty workId.
		RestCall.builder()
				.param("Func", "Repair-AssignRepairWorker")
				.param("AccountId", AppPrefs.getUid(AtyRepairManageAssignWorker.this))
				.param("OrderNos", orderNos).param("WorkerId", workId)
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String result) {
						// Parsed as ManageOrderAssignWorker but kept as a CommonResult; only the
						// status and message are read.
						CommonResult daleteResult = JSON.parseObject(
								CommonUtils.parseResultText(result),
								ManageOrderAssignWorker.class);

						if (TextUtils.equals(daleteResult.getIsOk(), "1")) {
							ToastUtils2.showTextToast(
									AtyRepairManageAssignWorker.this,
									daleteResult.getMsg(), Toast.LENGTH_LONG);
							// The result is set before closing, so the caller receives code 11
							// when this screen finishes.
							setResult(11);
							AtyRepairManageAssignWorker.this.onBackPressed();
						} else if (TextUtils
								.equals(daleteResult.getIsOk(), "5")) {
							LogoutDialog loginDialog = new LogoutDialog(
									AtyRepairManageAssignWorker.this,
									daleteResult.getMsg());
							loginDialog
									.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

										@Override
										public void onConfirm() {
											App.getInstance().finishAllActivities();
										}

										@Override
										public void onCancel() {

										}
									});
							loginDialog.show();
						} else {
							ToastUtils2.showTextToast(
									AtyRepairManageAssignWorker.this,
									daleteResult.getMsg(), Toast.LENGTH_LONG);
						}
					}
				})
				.error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						ToastUtils2.showResToast(
								AtyRepairManageAssignWorker.this,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(
								AtyRepairManageAssignWorker.this,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).createBytesCallback().post();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removes this screen from the app's tracking, undoing the registration made in onCreate.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		// Takes the first checked worker in list order. If none is checked, workId stays empty and
		// the assign prompt is toasted instead of submitting.
		case R.id.tv_name_suspend:
			String workId = "";
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isChecked()) {
					workId = list.get(i).getWorkerId();
					break;
				}
			}
			if (TextUtils.isEmpty(workId)) {
				ToastUtils2.showTextToast(AtyRepairManageAssignWorker.this,
						getResources()
								.getString(R.string.repair_assign_a_repairman),
						Toast.LENGTH_LONG);
			} else {
				submitData(workId);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_repair_manage_assign_worker);

		// getStringExtra returns null for a missing extra, and that value is then sent as the
		// parameter as it is.
		orderNos = getIntent().getStringExtra("ORDERNOS");
		typeId = getIntent().getStringExtra("TYPEID");
		// Registration happens before any callback can reach onBackPressed, which unregisters this
		// screen.
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
	}

	// 适配数据
	protected class AssignWorkerAdapter extends BaseAdapter {
		private Context context;
		private List<ManageOrderAssignWorkerItem> items;

		private LayoutInflater inflater;

		public AssignWorkerAdapter(Context context, List<ManageOrderAssignWorkerItem> items) {
			super();
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);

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
			// Ids are simply row positions.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TextView nameView = null;
			TextView receiveNumView = null;
			TextView repairNumView = null;
			TextView locationView = null;
			ImageView checkedImage = null;
			RelativeLayout rowLayout = null;
			LinearLayout parentLayout = null;
			View divider = null;
			
			// A new row is inflated once and its child views are cached in a holder tag; a
			// recycled row reads them back from that holder.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.aty_repair_manage_assign_worker_item, null);

				// This id comes from a different module's R class than the other lookups.
				nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				receiveNumView = (TextView) convertView.findViewById(R.id.tv_receive_num);
				repairNumView = (TextView) convertView.findViewById(R.id.tv_repair_num);
				locationView = (TextView) convertView.findViewById(R.id.tv_repair_worker_location);
				checkedImage = (ImageView) convertView.findViewById(R.id.img_yes);
				rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_01);
				parentLayout = (LinearLayout) convertView.findViewById(R.id.ly_01);
				divider = convertView.findViewById(R.id.view_01);

				convertView.setTag(new WorkerViewHolder(nameView,
						receiveNumView, repairNumView, locationView,
						checkedImage,rowLayout,parentLayout,divider));

			} else {

				WorkerViewHolder viewHolder = (WorkerViewHolder) convertView
						.getTag();

				nameView = viewHolder.nameView;
				receiveNumView = viewHolder.receiveNumView;
				repairNumView = viewHolder.repairNumView;
				locationView = viewHolder.locationView;
				checkedImage = viewHolder.checkedImage;
				rowLayout = viewHolder.rowLayout;
				parentLayout = viewHolder.parentLayout;
				divider = viewHolder.divider;

			}

			final ManageOrderAssignWorkerItem item = items.get(position);

			// For worker name A, number 07, receive count 2 and repair count 3, the row reads
			// "A(07) : " followed by the pending label ":2" and "、" with the to-be-repaired label
			// ":3".
			nameView.setText(item.getWorkerName() + "(" + item.getWorkerNo()+ ") : ");
			receiveNumView.setText(getResources().getString(R.string.pending_orders) + ":" + item.getReceiveNum());   //待接单  待维修
			repairNumView.setText("、" + getResources().getString(R.string.to_be_repaired) + ":" + item.getRepairNum());
			
			// Both branches set visibility, because a recycled row may still show the previous
			// row's check mark.
			if (item.isChecked()) {
				checkedImage.setVisibility(View.VISIBLE);
			} else {
				checkedImage.setVisibility(View.GONE);
			}
			
			// A fresh listener on each bind ties the row to the position it shows now.
			rowLayout.setOnClickListener(new WorkerCheckListener(item,position));

			return convertView;
		}

		class WorkerViewHolder {
			TextView nameView = null;
			TextView receiveNumView = null;
			TextView repairNumView = null;
			TextView locationView = null;
			ImageView checkedImage = null;
			RelativeLayout rowLayout = null;
			LinearLayout parentLayout = null;
			View divider = null;

			public WorkerViewHolder(TextView nameView,
					TextView receiveNumView, TextView repairNumView,
					TextView locationView,ImageView checkedImage,RelativeLayout rowLayout,LinearLayout parentLayout,View divider) {
				this.nameView = nameView;
				this.receiveNumView = receiveNumView;
				this.repairNumView = repairNumView;
				this.locationView = locationView;
				this.checkedImage = checkedImage;
				this.rowLayout = rowLayout;
				this.parentLayout = parentLayout;
				this.divider = divider;
			}
		}
		
		/**
		 * Enforces single selection. Tapping position 1 of three workers leaves the flags as
		 * false, true, false whatever they were before.
		 */
		private class WorkerCheckListener implements View.OnClickListener {

			private ManageOrderAssignWorkerItem item;
			private int position;
			
			public WorkerCheckListener(ManageOrderAssignWorkerItem item, int position) {
				super();
				this.item = item;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				for (int i = 0; i < items.size(); i++) {
					if (i == position) {
						items.get(i).setChecked(true);
					} else {
						items.get(i).setChecked(false);
					}
				}
				
				// Redraws every row so the check mark moves; the activity's adapter field refers
				// to this same adapter.
				adapter.notifyDataSetChanged();
			}
		}
	}
}
