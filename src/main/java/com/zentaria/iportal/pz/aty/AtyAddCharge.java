/*
 * Lets the user add supervisors to an approval route given by the intent's ApproveRoute and
 * FORM_CODE extras. Leaving the name or number field starts a background search; picking a person
 * from the result dialog fills the form, and adding with an order queues that person in listAdd,
 * shown by ChargeListAdapter. Each submit press sends either the head of the queue or, with an
 * empty queue, the typed form as one background request; a successful reply removes the head, so
 * the next press sends the next entry. Both tasks share the progressDialog field, each showing a
 * new dialog from its constructor and closing it in onPostExecute.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.pz.bean.EmpBaseInfo;
import com.zentaria.iportal.pz.bean.EmpBaseInfo.EmpInfo;
import com.zentaria.iportal.pz.view.EmpSelectDialog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 增加會簽主管
 */
@SuppressLint({ "InlinedApi", "InflateParams" })
public class AtyAddCharge extends AtyBase implements OnFocusChangeListener,
		TextWatcher {

	private TextView title;
	private Button btn_back, btn_update, btn_add_charge;
	private MyListView lv_charge;
	private LinearLayout ly_add_charge;
	private ChargeListAdapter empInfoAddListAdapter;
	private EditText et_name, et_empNum, et_email, et_order;
	private ImageView img_del;

	private ProgressDialog progressDialog;
	// Route and form codes sent with every add request.
	private String approveRoute, formCode;
	// Person last picked from the search dialog; set by the dialog callback and cleared once
	// queued or when the form is reset.
	private EmpBaseInfo.EmpInfo empInfoSelected = null;
	// Entries waiting to be sent, in sending order; the adapter reads and deletes from the same
	// list.
	private List<EmpInfo> listAdd = new ArrayList<EmpInfo>();
	// True right after a pick fills the form, to keep the next focus loss from starting a search;
	// any edit to the name or number field sets it back to false.
	private boolean showSelectList = false;

	// Queue size at the last submit press that found entries queued; lets updateEmpInfo tell the
	// first press apart from the last one after the queue has drained.
	private int listCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pz_aty_add_charge_view);

		approveRoute = getIntent().getStringExtra("ApproveRoute");
		formCode = getIntent().getStringExtra("FORM_CODE");
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("增加會簽主管");
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_update = (Button) findViewById(R.id.btn_update);
		btn_add_charge = (Button) findViewById(R.id.btn_add_charge);
		lv_charge = (MyListView) findViewById(R.id.lv_charge);
		ly_add_charge = (LinearLayout) findViewById(R.id.ly_add_charge);

		et_name = (EditText) findViewById(R.id.et_name);
		et_empNum = (EditText) findViewById(R.id.et_empNo);
		et_email = (EditText) findViewById(R.id.et_email);
		et_order = (EditText) findViewById(R.id.et_order);
		img_del = (ImageView) findViewById(R.id.img_del);

		btn_add_charge.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_update.setOnClickListener(this);
		img_del.setOnClickListener(this);

		// Only the name and number fields search on focus loss and clear the pick flag on typing.
		et_name.setOnFocusChangeListener(this);
		et_empNum.setOnFocusChangeListener(this);

		et_name.addTextChangedListener(this);
		et_empNum.addTextChangedListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_update:
			// Example: with two entries queued, presses store 2 and then 1; a third press with the
			// queue and form empty finds 1 and shows the success message.
			if (listAdd.size() > 0) {
				listCount = listAdd.size();
			}
			updateEmpInfo();
			break;
		case R.id.btn_add_charge:
			addList();
			break;
		case R.id.img_del:
			cleanEdit();
			break;
		}
	}

	/**
	 * 将数据加入列表
	 */
	private void addList() {
		// 检测数据完整性

		if (TextUtils.isEmpty(et_name.getText())
				|| TextUtils.isEmpty(et_empNum.getText())) {
			ToastUtils2.showShortTextToast(this, "請輸入完整主管信息");
		} else if (TextUtils.isEmpty(et_order.getText())) {
			ToastUtils2.showShortTextToast(this, "請輸入順序");
		} else {
			// Only a person picked from the search dialog is queued; typed values without a pick
			// do nothing here. The queued entry is the picked object itself, so edits made after
			// the pick are not copied into it, only the order.
			if (empInfoSelected != null) {
				empInfoSelected.setOrder(et_order.getText().toString());

				// do add list
				listAdd.add(empInfoSelected);
				empInfoSelected = null;

				// The adapter is created the first time the hidden list is shown and only
				// refreshed after that.
				if (lv_charge.getVisibility() == View.GONE) {
					lv_charge.setVisibility(View.VISIBLE);
					empInfoAddListAdapter = new ChargeListAdapter();
					lv_charge.setAdapter(empInfoAddListAdapter);
				} else {
					empInfoAddListAdapter.notifyDataSetChanged();
				}

				cleanEdit();

			}

		}
	}

	// Clears the form and drops any pending pick, returning focus to the name field.
	private void cleanEdit() {
		et_name.requestFocus();
		showSelectList = false;
		et_name.setText("");
		et_empNum.setText("");
		et_email.setText("");
		et_order.setText("");
		empInfoSelected = null;
	}

	/**
	 * 更新主管信息
	 */
	private void updateEmpInfo() {

		// Sends only the head of the queue; AddChargeTask removes it on success, so the next entry
		// goes out on the next press.
		if (listAdd.size() > 0) {
			// 如果addList列表不为空则逐一提交

			EmpInfo empinfo = listAdd.get(0);
			AddChargeTask addTask = new AddChargeTask();

			// Order matches AddChargeTask's params: number, name, mail, order.
			addTask.execute(new String[] { empinfo.empNo,
					empinfo.empName, empinfo.empMail,
					empinfo.getOrder() });

		} else {
			// 如果新进列表为空
			if (TextUtils.isEmpty(et_name.getText().toString())
					&& TextUtils.isEmpty(et_empNum.getText().toString())) {
				// 如果主管名称，工号为空则判断是第一次提交还是提交完成，第一次提交，停留在本页面，添加信息
				if (listCount != 0) {
					// 有過提交，即表示完成提交
					ToastUtils2.showLongTextToast(AtyAddCharge.this,
							mContext.getResources().getString(R.string.submitted_successfully));
				}
			} else {
				// 如果新增部分存在空项，则做输入提醒
				if (TextUtils.isEmpty(et_name.getText().toString())) {
					ToastUtils2.showShortTextToast(this, "請輸入新增主管姓名");

				} else if (TextUtils.isEmpty(et_empNum.getText().toString())) {
					ToastUtils2.showShortTextToast(this, "請輸入新增主管工號");

				} else if (TextUtils.isEmpty(et_email.getText().toString())) {
					ToastUtils2.showShortTextToast(this, "請輸入新增主管郵箱");

				} else if(TextUtils.isEmpty(et_order.getText().toString())){
					ToastUtils2.showShortTextToast(this, "請輸入順序");
				}else {
					// 如果新增不为空，则提交新增信息
					AddChargeTask addTask = new AddChargeTask();

					// Direct entry skips the queue and the search pick and, unlike addList, also
					// requires the mail field.
					addTask.execute(new String[] {
							et_empNum.getText().toString(),
							et_name.getText().toString(),
							et_email.getText().toString(),
							et_order.getText().toString() });
				}

			}

		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Searches only when a field loses focus and the form was not just filled from a pick.
		if (hasFocus == false && showSelectList == false) {
			switch (v.getId()) {
			case R.id.et_name:
				// A name needs at least two characters and something besides spaces; the first
				// task argument is "0" for a name search and "1" for a number search.
				if (et_name.getText().length() >= 2
						&& !TextUtils.isEmpty(et_name.getText().toString()
								.trim())) {

					EmpSearchTask empSearchTask = new EmpSearchTask();

					empSearchTask
							.execute(new String[] { "0",
									et_name.getText().toString() });

				}
				break;
			case R.id.et_empNo:
				if (!TextUtils.isEmpty(et_empNum.getText().toString().trim())) {
					EmpSearchTask empSearchTask = new EmpSearchTask();

					empSearchTask.execute(new String[] { "1",
							et_empNum.getText().toString() });
				}
				break;

			default:

				break;
			}

		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		showSelectList = false;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * 检索主管基本信息任务
	 * 
	 */
	protected class EmpSearchTask extends
			AsyncTask<String, Integer, EmpBaseInfo> {

		/**
		 * The constructor runs where the task is created, on the UI thread here, so the loading
		 * dialog is up before the background work starts.
		 */
		public EmpSearchTask() {
			progressDialog = new ProgressDialog(AtyAddCharge.this);
			progressDialog.setMessage("正在加載...");
			progressDialog.show();
		}

		@Override
		protected EmpBaseInfo doInBackground(String... params) {

			// Fills the URL template in order with mode, search text, device id and user number;
			// each is URL-encoded, and all but the device id go through encodeText first.
			String webServiceUrl = String.format(
					new ServiceUrls().employeeInfoUrl,
					URLEncoder.encode(CommonUtils.encodeText(params[0])),
					URLEncoder.encode(CommonUtils.encodeText(params[1])),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyAddCharge.this)),
					URLEncoder.encode(CommonUtils.encodeText(app.getUserNo())));

			PortalResponseParser parser = new PortalResponseParser();
			EmpBaseInfo empBaseInfo = parser.parseEmpBaseInfo(webServiceUrl);

			return empBaseInfo;
		}

		@Override
		protected void onPostExecute(EmpBaseInfo result) {
			super.onPostExecute(result);

			progressDialog.cancel();

			if (result != null) {
				// IsOk "0" or "2" shows the server's message, "1" opens the picker, "5" is
				// ignored, and a null result shows the network error text.
				if (result.getIsOk().equals("0") || result.getIsOk().equals("2")) {
					ToastUtils2.showLongTextToast(AtyAddCharge.this, result.getMsg());
				} else if (result.getIsOk().equals("1")) {
					EmpSelectDialog dialog = new EmpSelectDialog(
							AtyAddCharge.this, result.getEmpInfos());
					dialog.setItemClickListener(new EmpSelectDialog.OnItemSelectListener() {

						@Override
						public void onItemSelected(Object selected) {

							empInfoSelected = (EmpInfo) selected;
							setDataToEdit();

						}
					});
					dialog.show();
				} else if (result.getIsOk().equals("5")) {
				}
			} else {

				ToastUtils2.showLongTextToast(AtyAddCharge.this, getResources()
						.getString(R.string.network_connection_abnormal));

			}

		}
	}

	/**
	 * 填充数据到编辑框
	 */
	private void setDataToEdit() {
		// The flag is set before focus moves to the order field so the name or number field losing
		// focus does not search again; the setText calls that follow fire onTextChanged, which
		// clears it.
		showSelectList = true;
		et_order.requestFocus();
		et_name.setText(empInfoSelected.empName);
		et_empNum.setText(empInfoSelected.empNo);
		et_email.setText(empInfoSelected.empMail);
	}

	/**
	 * 添加會簽主管任务
	 * 
	 */
	protected class AddChargeTask extends AsyncTask<String, Integer, CommonResult> {

		public AddChargeTask() {
			progressDialog = new ProgressDialog(AtyAddCharge.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage("正在提交");
			progressDialog.show();
		}

		/**
		 * params {empNo,empName,empMail,order}
		 */
		@Override
		protected CommonResult doInBackground(String... params) {

			// Template arguments in order: number, name, mail, route, order, form code, user
			// number, device id; they must match the placeholders of addApprovalMemberUrl.
			String webServiceUrl = String.format(
					new ServiceUrls().addApprovalMemberUrl,
					URLEncoder.encode(CommonUtils.encodeText(params[0])),
					URLEncoder.encode(CommonUtils.encodeText(params[1])),
					URLEncoder.encode(CommonUtils.encodeText(params[2])),
					URLEncoder.encode(CommonUtils.encodeText(approveRoute)),
					URLEncoder.encode(CommonUtils.encodeText(params[3])),
					URLEncoder.encode(CommonUtils.encodeText(formCode)),
					URLEncoder.encode(CommonUtils.encodeText(app.getUserNo())),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyAddCharge.this)));

			ResponseParser parser = new ResponseParser();

			CommonResult result = parser.parseSignCountResult(webServiceUrl,
					"AddApproveManagerResult");

			return result;
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			progressDialog.cancel();
			if (result != null) {
				if (result.getIsOk().equals("0") || result.getIsOk().equals("2")) {
					ToastUtils2.showLongTextToast(AtyAddCharge.this, result.getMsg());
				} else if (result.getIsOk().equals("1")) {

					// A non-empty queue means its head was just sent, so it is removed; an empty
					// queue means the typed form was sent, so the form is cleared and listCount
					// reset.
					if (listAdd.size() > 0) {
						listAdd.remove(0);
						empInfoAddListAdapter.notifyDataSetChanged();
					} else {
						cleanEdit();
						listCount=0;
						ToastUtils2.showLongTextToast(AtyAddCharge.this, 
								mContext.getResources().getString(R.string.submitted_successfully)
								);
						
					}
				}
			} else {
				ToastUtils2.showLongTextToast(AtyAddCharge.this, getResources()
						.getString(R.string.network_connection_abnormal));

			}

		}

	}

	/**
	 * ********************************************************************
	 * 
	 * 提交主管列表适配器
	 * 
	 * *********************************************************************
	 */
	protected class ChargeListAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		/**
		 * Caches a row's child views in its tag so recycled rows skip findViewById.
		 */
		class ViewHolder2 {
			TextView nameView = null;
			TextView empNumView = null;
			TextView emailView = null;
			TextView orderView = null;
			ImageView deleteView = null;

			public ViewHolder2(TextView nameView, TextView empNumView,
					TextView emailView, TextView orderView, ImageView deleteView) {
				this.nameView = nameView;
				this.empNumView = empNumView;
				this.emailView = emailView;
				this.orderView = orderView;
				this.deleteView = deleteView;
			}
		}

		public ChargeListAdapter() {
			inflater = (LayoutInflater) AtyAddCharge.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return listAdd.size();
		}

		@Override
		public Object getItem(int position) {

			return listAdd.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View contentView,
				ViewGroup parent) {
			TextView nameView = null;
			TextView empNumView = null;
			TextView emailView = null;
			TextView orderView = null;
			ImageView deleteView = null;
			// A row is inflated only when no recycled view is offered; otherwise the cached views
			// come from its tag.
			if (contentView == null) {
				contentView = inflater.inflate(
						R.layout.pz_aty_add_charge_item, null);
				nameView = (TextView) contentView.findViewById(R.id.tv_name);
				empNumView = (TextView) contentView
						.findViewById(R.id.tv_empNum);
				emailView = (TextView) contentView.findViewById(R.id.tv_email);
				orderView = (TextView) contentView
						.findViewById(R.id.tv_order);
				deleteView = (ImageView) contentView
						.findViewById(R.id.img_del);
				
				contentView.setTag(new ViewHolder2(nameView, empNumView,
						emailView, orderView, deleteView));
			} else {
				ViewHolder2 holder = (ViewHolder2) contentView.getTag();
				nameView = holder.nameView;
				empNumView = holder.empNumView;
				emailView = holder.emailView;
				orderView = holder.orderView;
				deleteView = holder.deleteView;
			}
			EmpInfo empInfo = listAdd.get(position);
			nameView.setText(empInfo.empName);
			empNumView.setText(empInfo.empNo);
			emailView.setText(empInfo.empMail);
			orderView.setText(empInfo.getOrder());

			// A fresh listener on every bind keeps the delete button tied to the row's current
			// position, even in a recycled view.
			deleteView.setOnClickListener(new RemoveItemListener(position));

			return contentView;

		}

		/**
		 * 删除某项监听
		 * 
		 */
		public class RemoveItemListener implements OnClickListener {

			/**
			 * Position captured at bind time; removing it shifts later entries down, and the
			 * refresh rebinds their listeners.
			 */
			int position;

			public RemoveItemListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				listAdd.remove(position);
				notifyDataSetChanged();
			}

		}

	}

}
