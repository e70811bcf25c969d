/*
 * Runs one page of a multi-page online report form where the user fills in skill entries, each
 * picked from server-supplied lists of category, name and description. On creation the entries
 * handed in by the previous page are shown in a ListView, and a background task fetches the choice
 * lists and sorts them into three pools by item id. Each row's fields open a choice dialog whose
 * selection writes back into the shared MajorFieldBean list; picking a category refills the name
 * pool and sets a default name. The page forwards every received extra plus the entries to the
 * relatives page, and returns the entries to its caller when going back.
 */
package com.zentaria.iportal.aty;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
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
import android.widget.TextView;

import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.ReportOnlineBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.ActivityEnrollDialog;
import com.zentaria.iportal.view.CommonDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.workinfo.bean.EnrollGroupBean;
import com.zentaria.iportal.workinfo.bean.EnrollItemBean;
import com.zentaria.iportal.workinfo.bean.MajorFieldBean;
import com.zentaria.iportalandroid.R;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AtyReportOnlineInputSkillExpertiseSociety extends AtyBase implements View.OnClickListener{
	
	private static final String TAG = AtyReportOnlineInputSkillExpertiseSociety.class
			.getSimpleName();
	UrlConstants UrlUtil = new UrlConstants();
	Intent intent;
	/**
	 * Reused across steps: after a result from the next page it is replaced by that page's
	 * returned extras, and nextPage then writes into that returned bundle.
	 */
	Bundle bundle = new Bundle();
	/**
	 * Carries the skill list between activities; replaced by the one passed in under majorBeans
	 * when present.
	 */
	ReportOnlineBean reportOnlineBean = new ReportOnlineBean();

	/**
	 * Cap on skill entries: addItem stops adding at this size and hides the add row when it is
	 * reached, and removeWithAnimation shows the row again once the count drops below it.
	 */
	private static final int MAX_ITEMS_COUNT = 3;
	/**
	 * Encrypted into the list request URL as its third parameter.
	 */
	private static final String REQUEST_TYPE_CODE = "1";
	/**
	 * Item ids in the server response that sort each entry into the category, name or description
	 * pool in handleResult.
	 */
	private static final String MAJOR_TYPE_CODE = "1";
	private static final String MAJOR_NAME_CODE = "2";
	private static final String MAJOR_DESC_CODE = "3";

	private ListView lv_skill_expertise;
	private LinearLayout add_item_skill_expertise;

	private CommonDialog dialog;
	private ActivityEnrollDialog choiceDialog;
	private SkillListAdapter adapter;
	private Button btn_back;

	private Context mContext;
	private TextView title;
	private TextView tv_guide;
	private Button bt_next_page02,bt_up_page01;
	
	/**
	 * Entries shown in the list and edited in place by the dialogs; may be null if the incoming
	 * ReportOnlineBean carries no list, which addItem and getCount allow for.
	 */
	private List<MajorFieldBean> majorBeans = new ArrayList<MajorFieldBean>();
	/**
	 * Name entries are kept whole because their name field holds the id of the category they
	 * belong to; majorNameVals is filtered from these.
	 */
	private List<EnrollItemBean> majorNames = new ArrayList<EnrollItemBean>();
	private List<ActivityEnrollItemDetail> majorTypeVals = new ArrayList<ActivityEnrollItemDetail>();
	/**
	 * Scratch pool rebuilt for a row's current category before each name dialog and after each
	 * category pick; the dialogs receive this same list object.
	 */
	private List<ActivityEnrollItemDetail> majorNameVals = new ArrayList<ActivityEnrollItemDetail>();
	private List<ActivityEnrollItemDetail> majorDescVals = new ArrayList<ActivityEnrollItemDetail>();

	private ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Created once; an AsyncTask instance can run only once, so initDate must not be called again
	 * with the same task.
	 */
	private DropListTask dropListAsync;
	EnrollGroupBean baseCodeListResult;

	private GridViewItemInfo info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aty_report_online_input_skill_expertise_society);

		intent = this.getIntent();
		
		// initView must run first: it sets mContext, which initDate uses for the device id and the
		// task.
		initView();
		initDate();
	}

	private void initDate() {
		try {
			// The device id and the encrypted account and request code are URL-encoded and
			// substituted into skillListUrl in that order; a failure in encryption or encoding is
			// only printed, leaving the pools empty.
			String url = String.format(UrlUtil.skillListUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
					URLEncoder.encode(AesUtils.encrypt((intent.getStringExtra("base_account")))),
					URLEncoder.encode(AesUtils.encrypt(REQUEST_TYPE_CODE)));

			if (dropListAsync == null) {
				dropListAsync = new DropListTask(mContext);
			}

			// Without a network the pools stay empty for this launch, so choice dialogs open with
			// no entries.
			if (getNetworkstate()) {
				if (!TextUtils.isEmpty(url)) {
					dropListAsync.executeOnExecutor(executor, url);
				}
			} else {
				new NetworkErrorDialog(mContext).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initView() {
		// Entries from the previous page are loaded before the adapter is built, so the list shows
		// them at once.
		if(intent.hasExtra("majorBeans")){
			reportOnlineBean = (ReportOnlineBean) intent.getSerializableExtra("majorBeans");
			if(reportOnlineBean!=null){
				majorBeans = reportOnlineBean.getMajorFieldBeans_list();
			}
		}
		mContext = this;
		title = (TextView) findViewById(butterknife.R.id.title);

		title.setText(mContext.getResources().getString(R.string.skill_expertise));
		tv_guide = (TextView) findViewById(R.id.tv_guide);
		tv_guide.setVisibility(View.GONE);
		
		btn_back = (Button) findViewById(R.id.btn_back);
		bt_next_page02 = (Button) findViewById(R.id.bt_next_page02);
		bt_up_page01 = (Button) findViewById(R.id.bt_up_page01);
		btn_back.setOnClickListener(this);
		bt_next_page02.setOnClickListener(this);
		bt_up_page01.setOnClickListener(this);
		
		add_item_skill_expertise = (LinearLayout) findViewById(R.id.add_item_skill_expertise);
		add_item_skill_expertise.setOnClickListener(this);
		
		lv_skill_expertise = (ListView) findViewById(R.id.lv_skill_expertise);//技能专长列表
		// The adapter holds this same list object, so edits to majorBeans show after
		// notifyDataSetChanged; if the list object is replaced, a new adapter must be set, as
		// onActivityResult and addItem do.
		adapter = new SkillListAdapter(majorBeans);//添加适配器
		lv_skill_expertise.setAdapter(adapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the relatives page started in nextPage.
		switch (requestCode) {
		case 2:
			switch (resultCode) {
			// The next page returned with its data: its skill list replaces the current one, and
			// its relatives and work extras are copied into intent so a later nextPage or upBack
			// carries them on.
			case 2:
				bundle = data.getExtras();
				majorBeans = ((ReportOnlineBean) bundle.getSerializable("majorBeans")).getMajorFieldBeans_list();
				adapter = new SkillListAdapter(majorBeans);//添加适配器
	    		lv_skill_expertise.setAdapter(adapter);
	    		//家庭关系
	    		intent.putExtra("relativesAccount0",bundle.getString("relativesAccount0"));
	    		intent.putExtra("relativesName0", bundle.getString("relativesName0"));
	    		intent.putExtra("relatives0", bundle.getString("relatives0"));
	    		intent.putExtra("relatives_id0", bundle.getString("relatives_id0"));
	    		intent.putExtra("relativesAccount1",bundle.getString("relativesAccount1"));
	    		intent.putExtra("relativesName1", bundle.getString("relativesName1"));
	    		intent.putExtra("relatives1", bundle.getString("relatives1"));
	    		intent.putExtra("relatives_id1", bundle.getString("relatives_id1"));
	    		intent.putExtra("relativesAccount2",bundle.getString("relativesAccount2"));
	    		intent.putExtra("relativesName2", bundle.getString("relativesName2"));
	    		intent.putExtra("relatives2", bundle.getString("relatives2"));
	    		intent.putExtra("relatives_id2", bundle.getString("relatives_id2"));
	    		
	    		// getStringExtra returns null for a missing key, so isTyUser must be set here;
	    		// address and type are carried only for value 1.
	    		if(intent.getStringExtra("isTyUser").equals("1")){
	    			intent.putExtra("address", bundle.getString("address"));
	    			intent.putExtra("type", bundle.getString("type"));
	    		}
	    		
	    		//工作经历
	    		intent.putExtra("report_company_name", bundle.getString("report_company_name"));
	    		intent.putExtra("report_position", bundle.getString("report_position"));
	    		intent.putExtra("report_work_address", bundle.getString("report_work_address"));
	    		intent.putExtra("et_start_date", bundle.getString("et_start_date"));
	    		intent.putExtra("et_end_date", bundle.getString("et_end_date"));
	    		intent.putExtra("report_leave_reason", bundle.getString("report_leave_reason"));
	    		intent.putExtra("report_leave_reason_id", bundle.getString("report_leave_reason_id"));
	    		intent.putExtra("WORK_EXPERENCE", bundle.getString("WORK_EXPERENCE"));
				break;

			// Result 102 makes this page close as well, passing 101 to its own caller.
			case 102:
				setResult(101);
				finish();
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Dialog callback bound to one row: position picks the bean in majorBeans, textView is the
	 * field clicked, and textViews holds the row's type, name and description views in that order.
	 */
	class ChoiceSelectionHandler implements ActivityEnrollDialog.ActivityItemSelectListener {

		TextView textView;
		int position;
		TextView[] textViews;

		public ChoiceSelectionHandler(int position, TextView textView, TextView[] textViews) {
			this.position = position;
			this.textView = textView;
			this.textViews = textViews;
		}

		@Override
		public void onItemSelected(ActivityEnrollItemDetail item) {
			textView.setText(item.getItem_name());
			MajorFieldBean majorFieldBean = majorBeans.get(position);
			// The clicked view's id decides which pair of bean fields is written.
			switch (textView.getId()) {
			case R.id.tv_skill_type:
				majorFieldBean.setMajorCategory(item.getItem_name());
				majorFieldBean.setMajorCateId(item.getId());
				
				// A new category invalidates the name choices: the pool is refilled with names
				// whose name field equals the chosen category id, and the first match becomes the
				// default, e.g. category id 5 with names A and B sets name A. If no name matches,
				// the old name stays.
				majorNameVals.clear();
				String skill_type = majorFieldBean.getMajorCateId();
				
				for (EnrollItemBean tmp : majorNames) {
					// A null entry ends the whole callback, skipping the default name.
					if (tmp == null || tmp.getName() == null) {
						return;
					}
					if (tmp.getName().equals(skill_type)) {
						majorNameVals.add(tmp.getDetail());
					}
				}
				
				if (majorNameVals.size() > 0) {
					majorFieldBean.setMajorNameId(majorNameVals.get(0).getId());
					majorFieldBean.setMajorName(majorNameVals.get(0).getItem_name());
					
					textViews[1].setText(majorNameVals.get(0).getItem_name());
				}
				
				break;
			case R.id.tv_skill_name:
				majorFieldBean.setMajorName(item.getItem_name());
				majorFieldBean.setMajorNameId(item.getId());
				break;
			case R.id.tv_skill_describe:
				majorFieldBean.setMajorDesc(item.getItem_name());
				majorFieldBean.setMajorDescId(item.getId());
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 下一页
	 */
	private void nextPage(){
		// Copies each listed extra from the incoming intent into bundle, then adds the current
		// skill list; keys that are absent are copied as null.
		bundle.putString("base_name", intent.getStringExtra("base_name"));
		bundle.putString("base_account", intent.getStringExtra("base_account"));
		bundle.putString("base_education_background", intent.getStringExtra("base_education_background"));
		bundle.putString("base_education_background_id", intent.getStringExtra("base_education_background_id"));
		bundle.putString("base_education_school", intent.getStringExtra("base_education_school"));
		bundle.putString("base_education_time", intent.getStringExtra("base_education_time"));
		bundle.putString("base_education_professional", intent.getStringExtra("base_education_professional"));
		
		bundle.putString("base_phone_number", intent.getStringExtra("base_phone_number"));
		bundle.putString("base_marital_status", intent.getStringExtra("base_marital_status"));
		bundle.putString("base_marital_status_id", intent.getStringExtra("base_marital_status_id"));
		bundle.putString("base_spouse_name", intent.getStringExtra("base_spouse_name"));
		bundle.putString("base_spouse_ID", intent.getStringExtra("base_spouse_ID"));
		bundle.putString("base_emergency_name", intent.getStringExtra("base_emergency_name"));
		bundle.putString("base_emergency_ralation", intent.getStringExtra("base_emergency_ralation"));
		bundle.putString("base_emergency_ralation_id", intent.getStringExtra("base_emergency_ralation_id"));
		bundle.putString("base_emergency_phonenumber", intent.getStringExtra("base_emergency_phonenumber"));
		bundle.putString("base_qq_number", intent.getStringExtra("base_qq_number"));
		bundle.putString("base_weixin_number", intent.getStringExtra("base_weixin_number"));
		bundle.putString("isTyUser", intent.getStringExtra("isTyUser"));
		bundle.putString("isZzUser", intent.getStringExtra("isZzUser"));
		bundle.putString("tip_url", intent.getStringExtra("tip_url"));
		bundle.putString("caseType", intent.getStringExtra("caseType"));
		bundle.putString("flag", intent.getStringExtra("flag"));
		bundle.putString("webURL_Card", intent.getStringExtra("webURL_Card"));    
		bundle.putString("validation_date", intent.getStringExtra("validation_date"));
		bundle.putString("id_birth_place", intent.getStringExtra("id_birth_place"));
		bundle.putString("id_signed_organization", intent.getStringExtra("id_signed_organization"));
		bundle.putString("minority_group_name", intent.getStringExtra("minority_group_name"));
		//工作经历
		bundle.putString("COMPANY_NAME", intent.getStringExtra("COMPANY_NAME"));
		bundle.putString("JOB", intent.getStringExtra("JOB"));
		bundle.putString("JOIN_TIME", intent.getStringExtra("JOIN_TIME"));
		bundle.putString("END_TIME", intent.getStringExtra("END_TIME"));
		bundle.putString("WORK_ADDR", intent.getStringExtra("WORK_ADDR"));
		bundle.putString("WORK_EXPERENCE", intent.getStringExtra("WORK_EXPERENCE"));
		System.out.println(intent.getStringExtra("COMPANY_NAME")+"-----------技能专长--------------");
		bundle.putString("onecall", intent.getStringExtra("onecall"));
		bundle.putString("onecall_id", intent.getStringExtra("onecall_id"));
		bundle.putString("onename", intent.getStringExtra("onename"));
		bundle.putString("onephone", intent.getStringExtra("onephone"));
		bundle.putString("twocall", intent.getStringExtra("twocall"));
		bundle.putString("twocall_id", intent.getStringExtra("twocall_id"));
		bundle.putString("twoname", intent.getStringExtra("twoname"));
		bundle.putString("twophone", intent.getStringExtra("twophone"));
		
		//家庭关系
		bundle.putString("relativesAccount0",intent.getStringExtra("relativesAccount0"));
		bundle.putString("relativesName0", intent.getStringExtra("relativesName0"));
		bundle.putString("relatives0", intent.getStringExtra("relatives0"));
		bundle.putString("relatives_id0", intent.getStringExtra("relatives_id0"));
		bundle.putString("relativesAccount1",intent.getStringExtra("relativesAccount1"));
		bundle.putString("relativesName1", intent.getStringExtra("relativesName1"));
		bundle.putString("relatives1", intent.getStringExtra("relatives1"));
		bundle.putString("relatives_id1", intent.getStringExtra("relatives_id1"));
		bundle.putString("relativesAccount2",intent.getStringExtra("relativesAccount2"));
		bundle.putString("relativesName2", intent.getStringExtra("relativesName2"));
		bundle.putString("relatives2", intent.getStringExtra("relatives2"));
		bundle.putString("relatives_id2", intent.getStringExtra("relatives_id2"));
		
		//技能专长
		reportOnlineBean.setMajorFieldBeans_list(majorBeans);
		// The bean was just given the live list, so the next page receives the current entries
		// under majorBeans.
		bundle.putSerializable("majorBeans", reportOnlineBean);
		// Same rule as in onActivityResult: isTyUser must be present, and address and type go
		// forward only for value 1.
		if(intent.getStringExtra("isTyUser").equals("1")){
			bundle.putString("address", intent.getStringExtra("address"));
			bundle.putString("type", intent.getStringExtra("type"));
		}
		//工作经历
		bundle.putString("report_company_name", intent.getStringExtra("report_company_name"));
		bundle.putString("report_position", intent.getStringExtra("report_position"));
		bundle.putString("report_work_address", intent.getStringExtra("report_work_address"));
		bundle.putString("et_start_date", intent.getStringExtra("et_start_date"));
		bundle.putString("et_end_date", intent.getStringExtra("et_end_date"));
		bundle.putString("report_leave_reason", intent.getStringExtra("report_leave_reason"));
		bundle.putString("report_leave_reason_id", intent.getStringExtra("report_leave_reason_id"));
		bundle.putString("WORK_EXPERENCE", intent.getStringExtra("WORK_EXPERENCE"));
		
		// From here the field refers to the outgoing intent, which carries every copied extra;
		// onActivityResult and upBack then read and write that intent.
		intent = new Intent(AtyReportOnlineInputSkillExpertiseSociety.this,
				AtyReportOnlineInputGroupRelativesSociety.class);
		intent.putExtras(bundle);
		// Request code 2 routes the reply to the first case of onActivityResult.
		startActivityForResult(intent, 2);
		
	}
	/**
	 * 上一页
	 */
	private void upBack(){
		// Hands the edited list back to the caller under majorBeans with result code 1.
		reportOnlineBean.setMajorFieldBeans_list(majorBeans);
		intent.putExtra("majorBeans", reportOnlineBean);
		setResult(1, intent);
		// super is called because this class's onBackPressed calls upBack, which would recurse.
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Fetches and parses the choice lists off the main thread while holding the context only
	 * weakly; the result is handled back on the main thread.
	 */
	public class DropListTask extends
			AsyncTask<String, Integer, EnrollGroupBean> {

		private Context context;

		public DropListTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		private final WeakReference<Context> contextRef;

		@Override
		protected void onPreExecute() {
			// Resolved once before the request runs; it is null if the context was already
			// collected.
			context = contextRef.get();
		}

		@Override
		protected EnrollGroupBean doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			return parser.parseBaseCode(params[0]);
		}

		@Override
		protected void onPostExecute(EnrollGroupBean result) {
			if (result != null) {
				// Id 1 marks success; otherwise the response's name is shown as the message.
				if (TextUtils.equals(result.getId(), "1")) {
					handleResult(result);
				} else {
					ToastUtils2.showShortTextToast(context, result.getName());
				}
			} else {
				// A null result means the request or the parsing failed.
				ToastUtils2.showShortTextToast(context,
						mContext.getResources().getString(R.string.server_connection_exception));
			}
		}
	}

	/**
	 * 获取数据并分类
	 */
	private void handleResult(EnrollGroupBean result) {
		// Appends to the pools without clearing them. Ids 1 and 3 keep only the detail, id 2 keeps
		// the whole item for filtering by category, and items with other ids are ignored.
		if (result.getItems() != null && result.getItems().size() > 0) {
			for (EnrollItemBean item : result.getItems()) {
				// A null item or id stops the loop, so every later item is dropped.
				if (item == null || item.getId() == null) {
					return;
				}
				if (item.getId().equals(MAJOR_TYPE_CODE)) {
					majorTypeVals.add(item.getDetail());
				}
				if (item.getId().equals(MAJOR_NAME_CODE)) {
					majorNames.add(item);
				}
				if (item.getId().equals(MAJOR_DESC_CODE)) {
					majorDescVals.add(item.getDetail());
				}
			}
		}
		
		LogUtils2.log("Marlow", "majorTypeVals size = " + majorTypeVals.size());
	}

	/**
	 * Binds each MajorFieldBean to a row and wires the row's fields to the choice and delete
	 * dialogs.
	 */
	class SkillListAdapter extends BaseAdapter {
		
		private LayoutInflater inflater;

		private List<MajorFieldBean> beans;

		public SkillListAdapter(List<MajorFieldBean> beans) {
			this.beans = beans;
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public MajorFieldBean getItem(int position) {
			return beans.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public int getCount() {
			return beans == null ? 0 : beans.size();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final MajorFieldBean item = getItem(position);
			if (convertView == null) {
				// Rows are recycled, so every field and listener below is reset on each bind.
				convertView = inflater.inflate(R.layout.activity_aty_report_online_input_skill_expertise_item, parent, false);
			}
			final TextView major = (TextView) ViewFinder.findViewCached(convertView, R.id.major);
			final TextView tv_skill_type = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_skill_type);
			final TextView tv_skill_name = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_skill_name);
			final TextView tv_skill_describe = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_skill_describe);
			ImageView delete_item = (ImageView) ViewFinder.findViewCached(convertView, R.id.lv_skill_expertise_delete_item);

			// The label is the skill title followed by the 1-based row number, so position 0 gets
			// 1 appended.
			major.setText(mContext.getResources().getString(R.string.skill_expertise) + (position + 1));
			
			tv_skill_type.setText(item.getMajorCategory());
			tv_skill_name.setText(item.getMajorName());
			tv_skill_describe.setText(item.getMajorDesc());
			
			// Captures this bind's position and item; a fresh listener for each bind keeps a
			// recycled row from acting on its old position.
			class SkillClickListener implements View.OnClickListener {

				TextView[] textViews;

				public SkillClickListener(TextView[] textViews) {
					this.textViews = textViews;
				}

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					//删除该item
					case R.id.lv_skill_expertise_delete_item:
						showDeleteDialog(position, v);
						break;
						
					case R.id.tv_skill_type:
						showChoiceDialog((TextView) v, majorTypeVals, position, textViews);
						break;
					case R.id.tv_skill_name:
						// The names offered depend on the category already chosen for this row;
						// with none chosen, majorCateId is null, nothing matches and the dialog
						// opens empty.
						majorNameVals.clear();
						String skill_type = item.getMajorCateId();
						
						for (EnrollItemBean tmp : majorNames) {
							// A null entry ends the click without opening a dialog.
							if (tmp == null || tmp.getName() == null) {
								return;
							}
							if (tmp.getName().equals(skill_type)) {
								majorNameVals.add(tmp.getDetail());
							}
						}
						
						showChoiceDialog((TextView) v, majorNameVals, position, textViews);
						break;
					case R.id.tv_skill_describe:
						showChoiceDialog((TextView) v, majorDescVals, position, textViews);
						break;
					}
				}
			}
			
			SkillClickListener clickListener = new SkillClickListener(new TextView[] { tv_skill_type, tv_skill_name,
					tv_skill_describe });
			tv_skill_type.setOnClickListener(clickListener);
			tv_skill_name.setOnClickListener(clickListener);
			tv_skill_describe.setOnClickListener(clickListener);
			delete_item.setOnClickListener(clickListener);

			return convertView;
		}

	}

	/**
	 * The system back key also returns the entries through upBack instead of closing without a
	 * result.
	 */
	@Override
	public void onBackPressed() {
		upBack();
	}

// 删除item时动画实现
	@SuppressLint("NewApi")
	private void removeWithAnimation(final int position, final View v) {
		// The bean is removed at once and the add row is shown again below the cap; the view
		// refresh waits until the slide ends.
		majorBeans.remove(position);
		majorBeans.size();
		if (majorBeans.size() < MAX_ITEMS_COUNT) {
			add_item_skill_expertise.setVisibility(View.VISIBLE);
		}
		// The delete icon's grandparent is taken as the row layout.
		final LinearLayout itemLayout = (LinearLayout) v.getParent().getParent();
		// Slides the row left by its own width over 500 ms.
		ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(itemLayout, "translationX", 0, -itemLayout.getWidth());
		moveAnimator.setDuration(500);
		moveAnimator.start();
		moveAnimator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The list rebinds only after the slide; the row is then moved back instantly,
				// since the view is recycled and would otherwise stay off-screen.
				adapter.notifyDataSetChanged();

				ObjectAnimator moveAnimatorInverse = ObjectAnimator.ofFloat(itemLayout, "translationX",
						-itemLayout.getWidth(), 0);
				moveAnimatorInverse.setDuration(0);
				moveAnimatorInverse.start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
	}

	// 弹出dialog
	private void showChoiceDialog(TextView v, List<ActivityEnrollItemDetail> items, int position, TextView[] textViews) {
		// A new dialog is built on each click from the pool passed in; the selection goes to a
		// ChoiceSelectionHandler for this row and field.
		choiceDialog = new ActivityEnrollDialog(mContext, items);
		ChoiceSelectionHandler listener = new ChoiceSelectionHandler(position, v, textViews);
		choiceDialog.setListener(listener);
		if (choiceDialog != null && !choiceDialog.isShowing()) {
			choiceDialog.show();
		}
	}

	// 弹出删除对话框
	private void showDeleteDialog(final int position, final View v) {
		// The confirmation dialog is created once and reused; its listener is replaced on each
		// call so it acts on the latest position and view.
		if (dialog == null) {
			dialog = new CommonDialog(mContext, getResources().getString(R.string.delete_confirmation),
					getResources().getString(R.string.are_you_sure));
		}

		dialog.show();
		dialog.setBtnListener(new CommonDialog.ButtonListener() {

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onConfirm(View view) {
				// Only entries without an id are removed; entries with an id stay and the list
				// just rebinds.
				if (TextUtils.isEmpty(majorBeans.get(position).getId())) {
					removeWithAnimation(position, v);
				} else {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onCancel(View view) {

			}
		});

	}
	// 添加一项实现
	private void addItem() {
		// The list may be null when the incoming bean had none; a new list needs a new adapter,
		// because the old one holds the null reference.
		if (majorBeans == null) {
			majorBeans = new ArrayList<MajorFieldBean>();
			adapter = new SkillListAdapter(majorBeans);
			lv_skill_expertise.setAdapter(adapter);
		}
		// At the cap nothing is added, and reaching it hides the add row; e.g. with two entries,
		// one more is added and the row hides.
		if (majorBeans.size() < MAX_ITEMS_COUNT) {
			MajorFieldBean bean = new MajorFieldBean();
			majorBeans.add(bean);

			if (majorBeans.size() == MAX_ITEMS_COUNT) {
				add_item_skill_expertise.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		// The back and previous-page buttons both return the entries to the caller.
		switch (v.getId()) {
		case R.id.btn_back:
			upBack();
			break;
		case R.id.add_item_skill_expertise:
			addItem();
			break;
		case R.id.bt_up_page01:
			upBack();
			break;
		case R.id.bt_next_page02:
			nextPage();
			break;
		}
	}
}
