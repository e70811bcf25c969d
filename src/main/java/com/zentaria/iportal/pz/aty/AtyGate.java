/*
 * Shows pending gate forms grouped by date, lets the user tick forms individually or all at once,
 * and sends an agree or send-back decision with an approval opinion to the server. initData fires
 * DateListTask, whose result fills the shared dateList. DateListAdapter renders one row per date
 * and nests a FormListAdapter per group; both adapters and all click and check listeners read and
 * write flags on that same dateList. A submit runs through initSubmit and SubmitTask, and a
 * success clears the selection and reloads the list. Form flags and show flags use the strings "1"
 * and "0", never booleans.
 */
package com.zentaria.iportal.pz.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.pz.bean.Gate;
import com.zentaria.iportal.pz.bean.GateDateList;
import com.zentaria.iportal.pz.bean.GateFormList;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for batch approval; it also handles clicks for the back, agree and send-back buttons.
 */
public class AtyGate extends AtyBase implements OnClickListener {
	private Button btn_back;// 返回按钮
	private Button btn_refuse;//  回退
	private Button btn_agree;// 同意
	private TextView title;//标题
	private TextView tv_num;//审批意见400字后面的数字
	private EditText edit_content;// 审批意见
	private CheckBox ck_all;// 全选按钮
	private ListView listview_parent;// 父类列表
	/**
	 * Created lazily on the first non-empty list result, so it stays null until then; that is why
	 * other code checks it before notifying.
	 */
	private DateListAdapter dateAdapter = null;
	/**
	 * The same list instance is handed to DateListAdapter, so index positions used by the
	 * listeners through dateList match the adapter's rows.
	 */
	private List<GateDateList> dateList = new ArrayList<GateDateList>();
	private String flagSelectAllStatus = "1";// 选择全选的状态（1为用户操作，0为程序设置）
	/**
	 * Comma-joined IDs of the ticked forms, rebuilt on each agree or send-back click and cleared
	 * after a successful submit.
	 */
	private String formIds = "";
	public static final int GATE_DETAIL = 1;// 表单详情页面返回标识
	public static final int GATE_DETAIL_YES = 2;// 表单详情页面点击同意返回标识
	public static final int GATE_DETAIL_NO = 3;// 表单详情页面点击回退返回标识
	
	
	
	/**
	 * Registers with the app singleton before building views; initView must run before initData,
	 * because the task's callbacks use the list view and buttons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.aty_gate);
		app = App.getInstance();
		app.registerActivity(this);
		initView();
		initData();
	}

	/**
	 * 初始化查询列表
	 */
	private void initData(){
		// Any exception while building the URL is printed and swallowed, so neither a request nor
		// an error dialog follows.
		try{
			// The format string is filled with six URL-encoded values in a fixed order: device ID,
			// the encrypted platform string, device model, OS version, app version name and the
			// encrypted user token.
			String url=String.format(new UrlConstants().gateListUrl,// 门禁管理主界面地址
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AesUtils.encrypt("Android")),
					URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils.getEncodedVersionName(AtyGate.this)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken()))
					);
			if (getNetworkstate()) {//是否有网络连接
				new DateListTask().execute(url);
			} else {
				new NetworkErrorDialog(AtyGate.this).show();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交审批
	 */
	private void initSubmit(String formIds, String flag, String prompt,String pManSopNo, String wfaCode) {
		// Same six leading values as the list request, followed by five encrypted values: the
		// comma-joined form IDs, the decision flag, the opinion text and two further fields the
		// callers pass as empty strings.
		try {
			String url = String.format(new UrlConstants().gateSubmitUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AesUtils.encrypt("Android")),
					URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils.getEncodedVersionName(AtyGate.this)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),URLEncoder.encode(AesUtils.encrypt(formIds)),
					URLEncoder.encode(AesUtils.encrypt(flag)), 
					URLEncoder.encode(AesUtils.encrypt(prompt)),
					URLEncoder.encode(AesUtils.encrypt(pManSopNo)), 
					URLEncoder.encode(AesUtils.encrypt(wfaCode)));
		
			if (getNetworkstate()) {
				new SubmitTask().execute(url);
			} else {
				// The callers disable both buttons before calling, so they are re-enabled here,
				// because with no network no task will run to do it.
				btn_agree.setClickable(true);
				btn_refuse.setClickable(true);
				new NetworkErrorDialog(AtyGate.this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化view
	 */
	private void initView(){
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_refuse = (Button) findViewById(R.id.btn_refuse);
		btn_agree = (Button) findViewById(R.id.btn_agree);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_num = (TextView) findViewById(R.id.tv_num);
		edit_content = (EditText) findViewById(R.id.edit_content);
		// The select-all box drives, and is driven by, the per-form check boxes;
		// flagSelectAllStatus tells the two directions apart.
		ck_all = (CheckBox) findViewById(R.id.ck_all);
		listview_parent = (ListView) findViewById(R.id.listview_parent);
		title.setText(getResources().getString(R.string.form_approval));
		
		btn_back.setOnClickListener(this);
		btn_refuse.setOnClickListener(this);
		btn_agree.setOnClickListener(this);
		
		
		// 全选按钮状态监听
		ck_all.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean isChecked) {
						// Only a change made by the user (flag "1") cascades to every form in
						// every date group; a change set by FormCheckListener arrives with flag
						// "0" and only updates the box itself.
						if (isChecked == true
								&& flagSelectAllStatus.equals("1")) {
							if (dateAdapter != null) {
								for (int i = 0; i < dateList.size(); i++) {
									for (int j = 0; j < dateList.get(i)
											.getFormList().size(); j++) {
										dateList.get(i).getFormList().get(j)
												.setFormFlag("1");
									}
								}
								// Notifying the date adapter rebinds every group, which rebuilds
								// each nested form adapter so the new check states show.
								dateAdapter.notifyDataSetChanged();
							}else{
								ck_all.setChecked(false);
							}
						} else if (isChecked == false
								&& flagSelectAllStatus.equals("1")) {
							if (dateAdapter != null) {
								for (int i = 0; i < dateList.size(); i++) {
									for (int j = 0; j < dateList.get(i)
											.getFormList().size(); j++) {
										dateList.get(i).getFormList().get(j)
												.setFormFlag(
														"0");
									}
								}
								dateAdapter.notifyDataSetChanged();
							}else{
								ck_all.setChecked(true);
							}
						}
						// Reset here too, so a programmatic change that skipped the cascade does
						// not leave the flag at "0" for the next user tap.
						flagSelectAllStatus = "1";
					}
				});
		// 审批意见400字监听
		edit_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Shows the current length against 400, e.g. 37 characters gives "37/400"; the
				// listener only displays the count.
				tv_num.setText(edit_content.getText().toString().length() + "/400");
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
	}
	
	/**
	 * 门禁日期列表适配器
	 */
	protected class DateListAdapter extends BaseAdapter {
		/**
		 * Outer adapter: one row per date group, each holding a nested form list.
		 */
		private Context context;

		private LayoutInflater inflater;

		private List<GateDateList> dates;

		public DateListAdapter(Context context, List<GateDateList> dates) {
			this.context = context;
			this.dates = dates;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return dates.size();
		}

		@Override
		public Object getItem(int position) {
			return dates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their holder in the view tag, so lookups run only when a row is
			// first inflated.
			DateViewHolder dvh=null;
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.pz_aty_gate_date_item, null);
				dvh=new DateViewHolder(
								(RelativeLayout) convertView
										.findViewById(R.id.rl_date),
								(TextView) convertView
										.findViewById(R.id.tv_date),
								(TextView) convertView
										.findViewById(R.id.tv_wait_num),
								(ImageView) convertView
										.findViewById(R.id.img_up_or_down),
								
								(MyListView) convertView
										.findViewById(R.id.mylistview_date)
							);
				convertView.setTag(dvh);
			} else {
				dvh = (DateViewHolder) convertView.getTag();
			}
			
			
			GateDateList dateItem = dates.get(position);
			dvh.dateText.setText(dateItem.getDate());
			// Pending count is the group's form count, e.g. three forms shows "3".
			dvh.waitNumText.setText(Integer.toString(dateItem.getFormList().size()));

			
			if (dateItem.getFormList() != null) {
				// Each group's new FormListAdapter reads that group's own forms.
				dvh.formListView.setAdapter( new FormListAdapter(context,position ,dateItem.getFormList(),dateItem.getDate()));
			}

			//设置展开和收起的状态
			if (!dateItem.getShowFlag().equals("1")) {
				// Show flag "1" means expanded; any other value collapses the nested list and
				// shows the down arrow.
				dvh.formListView.setVisibility(View.GONE);
				dvh.expandArrow.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance()
						.getDrawable(R.drawable.goods_downs_white));

			} else {
				dvh.formListView.setVisibility(View.VISIBLE);
				dvh.expandArrow.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance()
						.getDrawable(R.drawable.goods_ups_white));
			}
			// A fresh listener per bind captures this row's position, so a recycled header toggles
			// the group it now shows, not the one it showed before.
			dvh.dateLayout.setOnClickListener(new DateHeaderClickListener(position, dvh.dateLayout, dvh.expandArrow));

			return convertView;
		}


		/**
		 * Caches the five child views of a date row.
		 */
		class DateViewHolder{
			RelativeLayout dateLayout = null;
			TextView dateText = null;
			TextView waitNumText = null;
			ImageView expandArrow = null;
			MyListView formListView = null;
			
			public DateViewHolder
			(
					RelativeLayout rl_date,
					TextView tv_date,
					TextView tv_wait_num,
					ImageView img_up_or_down,
					MyListView mylistview_date
			
			) {
				this.dateLayout=rl_date;
				this.dateText=tv_date;
				this.waitNumText=tv_wait_num;
				this.expandArrow=img_up_or_down;
				this.formListView=mylistview_date;
			}
		}
		/**
		 * Flips the group's show flag between "1" and "0" and redraws the whole outer list.
		 */
		private class DateHeaderClickListener implements OnClickListener {
			private int position;
			private RelativeLayout rl_date;
			private ImageView img_up_or_down;

			public DateHeaderClickListener(int position,RelativeLayout rl_date, ImageView img_up_or_down) {
				this.position = position;
				this.rl_date=rl_date;
				this.img_up_or_down=img_up_or_down;
			}

			@Override
			public void onClick(View v) {
				// dates is the activity's dateList, so this toggle is the same state getView
				// reads.
				final GateDateList dateItem = dates.get(position);
				switch (v.getId()) {
				case R.id.rl_date:
					if (dateItem.getShowFlag().equals("1")) {
						dates.get(position).setShowFlag("0");
					} else {
						dates.get(position).setShowFlag("1");
					}
					dateAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	/**
	 * 门禁表单列表适配器
	 */
	protected class FormListAdapter extends BaseAdapter {

		/**
		 * Inner adapter for one date group; groupIndex ties its rows back to dateList, and date is
		 * only displayed.
		 */
		private Context context;
		private String date;//从父adapter中的getView传过来的日期
		private int groupIndex;

		private LayoutInflater inflater;

		private List<GateFormList> formList;

		public FormListAdapter(Context context,int groupPosition, List<GateFormList> formList,String date) {
			this.context = context;
			this.formList = formList;
			this.groupIndex=groupPosition;
			this.date=date;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return formList.size();
		}

		@Override
		public Object getItem(int position) {
			return formList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FormViewHolder fvh = null;
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.pz_aty_gate_form_item, null);
				fvh = new FormViewHolder(
								(CheckBox) convertView
										.findViewById(R.id.ck_form),
								(TextView) convertView
										.findViewById(R.id.tv_form_id),
								(ImageView) convertView
										.findViewById(R.id.img_form_up_or_down),
								(TextView) convertView
										.findViewById(R.id.tv_emp_no),
								(TextView) convertView
										.findViewById(R.id.tv_emp_name),
								(TextView) convertView
										.findViewById(R.id.tv_emp_dept),
								(TextView) convertView
										.findViewById(R.id.tv_ctrl_type),
								(TextView) convertView
										.findViewById(R.id.tv_ctrl_area),
								(TextView) convertView
										.findViewById(R.id.tv_proj_name),
										
								(LinearLayout) convertView
										.findViewById(R.id.ly_show_form),
								(Button) convertView
										.findViewById(R.id.btn_look),
								(RelativeLayout) convertView
										.findViewById(R.id.rl_form_up_or_down),
								(TextView) convertView.
										findViewById(R.id.tv_time)
							);
				convertView.setTag(fvh);
			} else {
				fvh = (FormViewHolder) convertView.getTag();
			}

			// The date passed from the parent is shown as every form's time, so all forms in a
			// group show the same value.
			final GateFormList formItem = formList.get(position);
			fvh.formIdText.setText(formItem.getFormID());
			fvh.empNoText.setText(formItem.getEmpNo());
			fvh.empNameText.setText(formItem.getEmpName());
			fvh.empDeptText.setText(formItem.getEmpDept());
			fvh.ctrlTypeText.setText(formItem.getCtrlType());
			fvh.ctrlAreaText.setText(formItem.getCtrlArea());
			fvh.projNameText.setText(formItem.getProjName());
			fvh.timeText.setText(date);

			//设置表单多选框的状态
			fvh.formCheck
					.setOnCheckedChangeListener(new FormCheckListener(position));
			// The new listener is attached before setChecked so that the change it fires writes to
			// this row's form and not to the form the recycled view showed before; the callback
			// also resyncs the select-all box.
			if (formItem.getFormFlag().equals("1")) {
				fvh.formCheck.setChecked(true);
			} else {
				fvh.formCheck.setChecked(false);
			}
			//设置展开和收起的状态
			if (formItem.getShowFlag().equals("1")) {
				fvh.detailLayout.setVisibility(View.VISIBLE);
				fvh.expandArrow.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(
						R.drawable.goods_up));
			} else {
				fvh.detailLayout.setVisibility(View.GONE);
				fvh.expandArrow.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(
						R.drawable.goods_down));

			}
			// Both the expand area and the look button share one listener class that branches on
			// the clicked view's ID.
			fvh.expandLayout.setOnClickListener(new FormItemClickListener(position,fvh.expandLayout,fvh.lookButton));
			fvh.lookButton.setOnClickListener(new FormItemClickListener(position,fvh.expandLayout,fvh.lookButton));

			return convertView;
		}

		
		
		/**
		 * Opens the detail screen for a form or toggles its detail panel, locating the form by
		 * groupIndex and position in dateList.
		 */
		class FormItemClickListener implements OnClickListener{
			private RelativeLayout expandLayout;
			private Button lookButton;
			private int position;
			public FormItemClickListener(int p,RelativeLayout rl_form_up_or_down,Button btn_look) {
				this.position=p;
				this.expandLayout=rl_form_up_or_down;
				this.lookButton=btn_look;
			}

			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.btn_look) {	// 1.查看
					Intent intent = new Intent(AtyGate.this, AtyGateDetail.class);
					intent.putExtra( "formId",
							dateList.get(groupIndex).getFormList().get(position).getFormID());
					// The result comes back in onActivityResult under request code GATE_DETAIL.
					startActivityForResult(intent, GATE_DETAIL);
				} else if (id == R.id.rl_form_up_or_down) {// 2.展开和收起
					// Toggling goes through dateAdapter rather than this adapter, so the group
					// rebinds and gets a new FormListAdapter reading the updated flag.
					if (dateList.get(groupIndex).getFormList().get(position).getShowFlag()
							.equals("1")) {
						dateList.get(groupIndex).getFormList().get(position).setShowFlag("0");
					} else {
						dateList.get(groupIndex).getFormList().get(position).setShowFlag("1");
					}
					dateAdapter.notifyDataSetChanged();
				}
			}
			
		}
		/**
		 * Writes one form's tick to its flag, then recomputes whether every form in every group is
		 * ticked.
		 */
		class FormCheckListener implements OnCheckedChangeListener{
		    private int position;
		    public FormCheckListener(int position) {
                this.position = position;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                if (isChecked) {
                    dateList.get(groupIndex).getFormList().get(position).setFormFlag("1");
                } else {
                    dateList.get(groupIndex).getFormList().get(position).setFormFlag("0");
                }
                // The break leaves only the inner loop; the outer loop keeps going, but flag stays
                // true once any unticked form is found, so the result is unchanged.
                boolean flag = false;
                for (int i = 0; i < dateList.size(); i++) {
                    for (int j = 0; j < dateList.get(i).getFormList().size(); j++) {
                        if (dateList.get(i).getFormList().get(j).getFormFlag().equals("0")) {
                            flag = true;
                            break;
                        }
                    }
                }
                // Marks the coming setChecked as programmatic, so the select-all listener does not
                // cascade; e.g. unticking one of five forms turns the box off while the other four
                // stay ticked.
                flagSelectAllStatus = "0";
                if (flag == true) {
                    ck_all.setChecked(false);
                } else {
                    ck_all.setChecked(true);
                }
                flagSelectAllStatus = "1";
            }
        }

		/**
		 * Caches the thirteen child views of a form row.
		 */
		class FormViewHolder {
			CheckBox formCheck = null;
			TextView formIdText = null;
			ImageView expandArrow = null;
			TextView empNoText = null;
			TextView empNameText = null;
			TextView empDeptText = null;
			TextView ctrlTypeText = null;
			TextView ctrlAreaText = null;
			TextView projNameText = null;
			LinearLayout detailLayout = null;
			Button lookButton = null;
			RelativeLayout expandLayout = null;
			TextView timeText = null;

			public FormViewHolder(CheckBox ck_form, TextView tv_form_id,
					ImageView img_form_up_or_down, TextView tv_emp_no,
					TextView tv_emp_name,
					TextView tv_emp_dept,//申办人所属科室名称
					TextView tv_ctrl_type,//管制区类型名称
					TextView tv_ctrl_area,//申办区域
					TextView tv_proj_name,
					LinearLayout ly_show_form, Button btn_look,RelativeLayout rl_form_up_or_down,
					TextView tv_time) {
				this.formCheck = ck_form;
				this.formIdText = tv_form_id;
				this.expandArrow = img_form_up_or_down;
				this.empNoText = tv_emp_no;
				this.empNameText = tv_emp_name;
				this.empDeptText = tv_emp_dept;
				this.ctrlTypeText = tv_ctrl_type;
				this.ctrlAreaText = tv_ctrl_area;
				this.projNameText = tv_proj_name;
				this.detailLayout = ly_show_form;
				this.lookButton = btn_look;
				this.expandLayout = rl_form_up_or_down;
				this.timeText=tv_time;

			}
		}
	
	}

	/**
	 * Only a GATE_DETAIL request whose result is GATE_DETAIL_YES resets the selection and reloads;
	 * GATE_DETAIL_NO and other results leave the list as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {// Async Task异步刷新列表
		case GATE_DETAIL:
			switch (resultCode) {
			case GATE_DETAIL_YES:
				// Runs while dateList still holds forms; if the box was ticked, the cascade clears
				// every form flag before the list is emptied.
				ck_all.setChecked(false);
				dateList.clear();
				if (dateAdapter != null) dateAdapter.notifyDataSetChanged();
				flagSelectAllStatus = "1";
				formIds = "";
				edit_content.setText("");
				initData();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unregisters after the superclass call, matching the registration in onCreate.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		
		if (id == R.id.btn_back) {//1.返回
			onBackPressed();
		
		} else if (id == R.id.btn_agree) {//2.同意，flag=1
			// Joins the IDs of forms flagged "1" across all groups, e.g. forms A1 and B2 ticked
			// give "A1,B2," before trimming.
			formIds = "";
			for (int i = 0; i < dateList.size(); i++) {
				for (int j = 0; j < dateList.get(i).getFormList().size(); j++) {
					if (dateList.get(i).getFormList().get(j).getFormFlag()
							.equals("1")) {
						formIds += dateList.get(i).getFormList().get(j).getFormID() + ",";
					}
				}
			}
			if (!formIds.equals("")) {
				// Drops the trailing comma, so "A1,B2," becomes "A1,B2"; the empty check above
				// keeps substring from running on an empty string.
				this.formIds = formIds.substring(0, formIds.length() - 1);  
				// 先让提交按钮不可点击，提交后再点击
				btn_agree.setClickable(false);
				btn_refuse.setClickable(false);
				// Agree sends flag "1" with the trimmed opinion, which may be empty.
				initSubmit(this.formIds, "1", edit_content
						.getText().toString().trim(), "", "");
			} else {
				ToastUtils2.showShortTextToast(AtyGate.this,"\u8bf7\u5148\u9009\u62e9\u8981\u64cd\u4f5c\u7684\u8868\u5355");
			}
		
		} else if (id == R.id.btn_refuse) {//3.回退，flag=0
			// Send-back requires a non-blank opinion before any selection is gathered; agree has
			// no such check.
			if (edit_content.getText().toString().trim().equals("")) {
				ToastUtils2.showShortTextToast(AtyGate.this,
						getResources().getString(
								R.string.please_enter_your_approval));
			} else {
				formIds = "";
				for (int i = 0; i < dateList.size(); i++) {
					for (int j = 0; j < dateList.get(i).getFormList().size(); j++) {
						if (dateList.get(i).getFormList().get(j).getFormFlag()
								.equals("1")) {
							formIds += dateList.get(i).getFormList().get(j)
									.getFormID() + ",";
						}
					}
				}
				if (!formIds.equals("")) {
					this.formIds = formIds.substring(0, formIds.length() - 1);// 去掉末尾的逗号
					// 先让提交按钮不可点击，提交后再点击
					btn_agree.setClickable(false);
					btn_refuse.setClickable(false);
					// Send-back sends flag "0" and the same empty trailing fields as agree.
					initSubmit(this.formIds, "0", edit_content
							.getText().toString().trim(), "", "");
				} else {
					ToastUtils2.showShortTextToast(AtyGate.this,
							"\u8bf7\u5148\u9009\u62e9\u8981\u64cd\u4f5c\u7684\u8868\u5355");
				}
			}
		}
	}

	/**
	 * Loads the date-grouped form list behind a modal progress dialog, with a watchdog timer.
	 */
	class DateListTask extends AsyncTask<String, Void, Gate> {
		ProgressDialog pd;
		DateListCountDownTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 1000 * 60 * 10 ms is ten minutes, ticking once per second; if it runs out, the timer
			// cancels the task.
			timer = new DateListCountDownTimer(1000 * 60 * 10, 1000);
			timer.start();
			pd = new ProgressDialog(AtyGate.this,ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage(AtyGate.this.mContext.getResources().getString(R.string.loading_please_wait));
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Gate doInBackground(String... args) {

			String url = args[0];
			// An empty URL yields null, which onPostExecute reports as a network problem.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			PortalResponseParser dateListParser = new PortalResponseParser();
			return dateListParser.parseGateMainList(url);

		}

		@Override
		protected void onPostExecute(Gate result) {

			super.onPostExecute(result);
			// Stops the watchdog first, so it cannot cancel a task that has already finished.
			timer.cancel();
			if (pd.isShowing()) {
				pd.dismiss();
			}

			if (result != null) {
				// "1" fills the list; "5" shows a logout dialog whose confirm closes every
				// registered activity; "2" and any other code only toast the server message.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					if (result.getDateList() != null&& result.getDateList().size() > 0) {
						listview_parent.setVisibility(View.VISIBLE);
						// Cleared and refilled in place rather than replaced, so the adapter keeps
						// pointing at the same list.
						dateList.clear();
						dateList.addAll(result.getDateList());
						if (dateAdapter == null) {
							dateAdapter = new DateListAdapter(AtyGate.this,dateList);
							listview_parent.setAdapter(dateAdapter);
						} else {
							dateAdapter.notifyDataSetChanged();
						}
					} else {
						// An empty or missing list only hides the view; dateList keeps whatever it
						// held before.
						listview_parent.setVisibility(View.GONE);
					}
				} else if (TextUtils.equals(result.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(AtyGate.this,result.getMsg());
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
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyGate.this, result.getMsg(),0);
				} else {
					ToastUtils2.showTextToast(AtyGate.this, result.getMsg(),0);
				}
			} else {
				// A null result covers both an empty URL and a parse that returned nothing.
				ToastUtils2.showTextToast(AtyGate.this,
						AtyGate.this.getString(R.string.network_connection_abnormal),0);
			}

		}

		@Override
		protected void onCancelled(Gate result) {
			// With a cancelled AsyncTask, this callback runs instead of onPostExecute, so it
			// repeats the cleanup.
			timer.cancel();
			if (pd.isShowing()) {
				pd.dismiss();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class DateListCountDownTimer extends CountDownTimer {
			public DateListCountDownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);

			}

			@Override
			public void onFinish() {
				if (pd.isShowing()) {
					pd.dismiss();
				}
				// cancel(false) does not interrupt the background work; when that work ends,
				// onCancelled runs instead of onPostExecute, so a late result is dropped.
				DateListTask.this.cancel(false);

			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Converts the remaining milliseconds to whole seconds for the debug log, e.g.
				// 599500 becomes 599.
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(DateListCountDownTimer.class,
						"left time : " + leftTime);
			}

		}

	}

	/**
	 * Sends one approval decision and applies the server's answer, mirroring DateListTask's dialog
	 * and timer handling.
	 */
	class SubmitTask extends AsyncTask<String, Void, Gate> {
		ProgressDialog pd;
		SubmitCountDownTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same ten-minute watchdog as the list load.
			timer = new SubmitCountDownTimer(1000 * 60 * 10, 1000);
			timer.start();
			pd = new ProgressDialog(AtyGate.this,
					ProgressDialog.THEME_HOLO_LIGHT);
			pd.setMessage(AtyGate.this.mContext.getResources().getString(R.string.loading_please_wait));
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Gate doInBackground(String... args) {

			String url = args[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}

			PortalResponseParser submitParser = new PortalResponseParser();
			// Background work has no null guard beyond the empty URL check; a null result is
			// reported as a network problem in onPostExecute.
			return submitParser.parseSubmitGateResult(url);

		}

		@Override
		protected void onPostExecute(Gate result) {

			super.onPostExecute(result);
			timer.cancel();
			if (pd.isShowing()) {
				pd.dismiss();
			}
			// 让提交按钮可点击
			btn_agree.setClickable(true);
			// Both buttons are re-enabled whatever the outcome, undoing the disable done in
			// onClick.
			btn_refuse.setClickable(true);

			if (result != null) {
				// Success resets the select-all box, the list, the flag, the IDs and the opinion,
				// then reloads the list through initData.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					ck_all.setChecked(false);
					dateList.clear();
					if (dateAdapter != null) dateAdapter.notifyDataSetChanged();
					flagSelectAllStatus = "1";
					formIds = "";
					edit_content.setText("");
					ToastUtils2.showShortTextToast(AtyGate.this, result.getMsg());
					initData();
				} else if (TextUtils.equals(result.getIsOk(),"5")) {
					LogoutDialog dialog = new LogoutDialog(AtyGate.this,result.getMsg());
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
				} else if (TextUtils.equals(result.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyGate.this, result.getMsg(), 0);
				} else {
					// For codes other than "1", "5" and "2", the joined IDs are cleared as well as
					// shown in a short toast.
					formIds = "";
					ToastUtils2.showShortTextToast(AtyGate.this, result.getMsg());
				}
			} else {
				ToastUtils2.showTextToast(AtyGate.this,
						AtyGate.this.getString(R.string.network_connection_abnormal),0);
			}

		}

		@Override
		protected void onCancelled(Gate result) {
			timer.cancel();
			if (pd.isShowing()) {
				pd.dismiss();
			}
			// A timed-out submit must still re-enable the buttons, because onPostExecute will not
			// run.
			btn_agree.setClickable(true);
			btn_refuse.setClickable(true);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class SubmitCountDownTimer extends CountDownTimer {
			public SubmitCountDownTimer(long millisInFuture,
					long countDownInterval) {
				super(millisInFuture, countDownInterval);

			}

			@Override
			public void onFinish() {
				if (pd.isShowing()) {
					pd.dismiss();
				}
				// Non-interrupting cancel, as in the list task; the buttons are restored in
				// onCancelled.
				SubmitTask.this.cancel(false);

			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				AppLog.debugTagged(SubmitCountDownTimer.class,
						"left time : " + leftTime);
			}

		}

	}

}
