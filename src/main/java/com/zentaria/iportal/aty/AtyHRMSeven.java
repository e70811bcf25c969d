/*
 * Runs one page of a form whose data travel in a HrmBean: the user keeps a list of work-experience
 * rows and edits them through child screens, date pickers and confirm dialogs. The bean arrives in
 * the "HRM" extra; if it has no row list yet, LoadHrmTask fetches one from the server, otherwise
 * the passed list is shown. HrmSevenAdapter renders the shared hrmSevenList. Its ItemClickListener
 * stores the tapped row in positionFlag before opening a child screen, so onActivityResult knows
 * which row to update. Going back hands the bean over with result 10061; going forward may upload
 * an image, then posts the whole bean, each request guarded by a progress dialog and a ten-minute
 * countdown.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.HrmBean;
import com.zentaria.iportal.bean.HrmSelectItemBean;
import com.zentaria.iportal.bean.HrmSevenList;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.ConfirmDialog3;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyHRMSeven extends AtyBase implements View.OnClickListener{

	private Button btn_back;//返回
	private Button btn_up;//上一页
	private Button btn_go;//提交按钮
	private TextView title;
	
	private MyListView mylistview;
	private LinearLayout ly_add;
	
	/**
	 * Stays null until onCreate receives a list, addOne adds the first row, or LoadHrmTask gets
	 * rows. Code that calls notifyDataSetChanged from a row tap is only reached through rows this
	 * adapter already displays.
	 */
	private HrmSevenAdapter sevenAdapter = null;
	/**
	 * This one list is read and written by both the activity and the adapter. LoadHrmTask refills
	 * it in place with clear and addAll, so the adapter's reference stays valid. onCreate may
	 * replace it with the list from hrmBean before any adapter exists.
	 */
	private List<HrmSevenList> hrmSevenList  = new ArrayList<HrmSevenList>();
	
	private Calendar newCalendar = Calendar.getInstance();
	
	/**
	 * Index of the row whose field was tapped last. ItemClickListener sets it before a child
	 * screen opens, and onActivityResult reads it to choose the row that receives the returned
	 * value.
	 */
	private int positionFlag = 0;//当前点击的条目下标
	/**
	 * Encoded device id and encrypted user token, filled in initView. Both stay empty strings if
	 * encoding fails. ImageUploadTask and SubmitTask both send them.
	 */
	private String diviceId = "";
	private String empNo = "";
	
	/**
	 * Replaced in onCreate by the bean from the launching intent. It carries this page's rows plus
	 * data from other pages, such as HrmOne with its image path.
	 */
	private HrmBean hrmBean = new HrmBean();//大的实体

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.aty_hrm_seven);
		
		app = App.getInstance();
		app.registerActivity(this);
		// The launcher must supply a HrmBean under "HRM"; the getHrmSevenList check below
		// dereferences it straight away.
		hrmBean = (HrmBean) getIntent().getSerializableExtra("HRM");
		initView();
		
		// A null list means this page has not been filled in yet, so the rows come from the
		// server. A non-null list, even an empty one, is shown as passed and no request is made.
		if(hrmBean.getHrmSevenList()==null){//得到数据
			initData();
		}else{//使用传入的数据
			// Edits on this page now change the list object obtained from hrmBean.
			hrmSevenList = hrmBean.getHrmSevenList();
			sevenAdapter = new HrmSevenAdapter(this, hrmSevenList);
			mylistview.setAdapter(sevenAdapter);
		}
	}

	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_up = (Button) findViewById(R.id.btn_up);
		btn_go = (Button) findViewById(R.id.btn_go);
		title = (TextView) findViewById(butterknife.R.id.title);
		
		mylistview = (MyListView) findViewById(R.id.mylistview);
		ly_add = (LinearLayout) findViewById(R.id.ly_add);
		
		title.setText(mContext.getResources().getString(R.string.information_census));
		
		btn_back.setOnClickListener(this);
		btn_up.setOnClickListener(this);
		btn_go.setOnClickListener(this);
		ly_add.setOnClickListener(this);
		
		// Computed once here because the background tasks read these fields. An exception leaves
		// one or both as empty strings, and the page keeps running.
		try{//得到编码过后的device id
			diviceId = CommonUtils.getEncodedDeviceId(this);
			empNo = AesUtils.encrypt(App.getInstance().getUserToken());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Builds the load URL by filling the hrmSevenUrl format with six URL-encoded values: device
	 * id, encrypted platform name, device model, OS version, app version name and encrypted user
	 * token. The one-argument URLEncoder.encode uses the platform default charset.
	 */
	private void initData() {
		try {
			String url = String.format(
					new UrlConstants().hrmSevenUrl, 
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(AesUtils.encrypt("Android")),
					URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
					URLEncoder.encode(AesUtils.encrypt(app.getUserToken())));
			// Without a connection only the error dialog appears, and the list stays empty until a
			// row is added by hand. Any exception while building the URL is printed, and nothing
			// is loaded.
			if(getNetworkstate()){
				new LoadHrmTask().execute(url);
			}else{
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The back key is consumed by returning true, so nothing leaves the page until the user
	 * confirms. On confirm, result code 10060 is set before onBackPressed finishes the activity.
	 * Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ConfirmDialog3 dialog = new ConfirmDialog3(AtyHRMSeven.this, "确认退出信息普查!");
			dialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener(){
				
				@Override
				public void onResult(boolean confirmed) {
					if(confirmed){
						setResult(10060);
						AtyHRMSeven.this.onBackPressed();
					}
				}
				
			});
			dialog.showDialog();
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each exit path in this class goes through here, so the activity is removed from the App
	 * registry after the default back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}
	
	
	@Override
	public void onClick(View v) {
		
		super.onClick(v);
		
		switch (v.getId()) {
		// Same confirmation flow as the back key. The 10060 result carries no Intent, so this
		// page's edits are not handed back.
		case R.id.btn_back:
			ConfirmDialog3 dialog = new ConfirmDialog3(AtyHRMSeven.this, "确认退出信息普查!");
			dialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener(){
				
				@Override
				public void onResult(boolean confirmed) {
					if(confirmed){
						setResult(10060);
						AtyHRMSeven.this.onBackPressed();
					}
				}
				
			});
			dialog.showDialog();
			break;
		// Returns to the previous page without confirmation or validation. The current rows are
		// stored in hrmBean, and the bean is handed back under "HRMRESULT" with result 10061.
		case R.id.btn_up:
			hrmBean.setHrmSevenList(hrmSevenList);//数据赋值进去，然后退出
			setResult(10061, new Intent().putExtra("HRMRESULT", hrmBean));
			onBackPressed();
			break;
		// The rows go into hrmBean first so that the request, whichever path starts it, sends the
		// current list.
		case R.id.btn_go:
			hrmBean.setHrmSevenList(hrmSevenList);
			
			
			// With an image path in HrmOne, the file is decoded and uploaded first, and submission
			// starts only from ImageUploadTask after a successful upload. Without a path the image
			// name is cleared, so the submission carries an empty name.
			if(!TextUtils.isEmpty(hrmBean.getHrmOne().getStrImg())){
				Bitmap bitmap = BitmapFactory
						.decodeFile(hrmBean.getHrmOne().getStrImg());
				
				new ImageUploadTask().execute(bitmap);
			}else{
				hrmBean.getHrmOne().setStrImgName("");
				submitHrmData();
			}
			
			break;
		case R.id.ly_add:
			checkList();
			break;
		}
	}
	
	/**
	 * A new row is allowed only when the list is empty or every existing row passes checkData, so
	 * the user cannot stack several incomplete rows. On the first failing field checkData shows a
	 * toast and nothing is added.
	 */
	private void checkList() {
		if(hrmSevenList!=null&& hrmSevenList.size()>0){
			if(checkData()){
				addOne();
			}
		}else{
			addOne();
		}
	}

	/**
	 * Builds an editable, unverified row with every text field set to an empty string rather than
	 * null, which keeps the isEmpty checks and the adapter's length checks working. The row is
	 * appended at the end, so its title number equals the new list size.
	 */
	private void addOne() {
		HrmSevenList vo = new HrmSevenList();
		vo.setId("");
		// itemCtrl "1" makes getView attach click listeners. checkStatusIcon "0" selects the
		// hrm_00 drawable.
		vo.setItemCtrl("1");//可编辑
		vo.setCheckStatus("待驗證");//验证状态
		vo.setCheckStatusIcon("0");//验证图片
		
		vo.setCompanyName("");
		vo.setDepartment("");
		vo.setDescn("");
		vo.setEndDate("");
		
		vo.setIndustryText("");
		vo.setIndustryVal("");
		vo.setLeavingReason("");
		vo.setPerformance("");
		vo.setPost("");
		vo.setSizeText("");
		vo.setSizeVal("");
		vo.setStartDate("");
		vo.setTypeText("");
		vo.setTypeVal("");
		
		hrmSevenList.add(vo);
		
		// When the list came from the intent or the server, the adapter already exists and only
		// needs a refresh; otherwise the first added row creates it.
		if(sevenAdapter!=null){
			sevenAdapter.notifyDataSetChanged();
		}else{
			sevenAdapter = new HrmSevenAdapter(this, hrmSevenList);
			mylistview.setAdapter(sevenAdapter);
		}
		
	}

	/**
	 * Validates rows in list order and stops at the first problem, showing one toast for it. For
	 * each row the checks run in this order: company name, start date, end date, start not after
	 * end, industry, size, department, post, job type, leaving reason. Description and performance
	 * may stay empty. An empty list returns true.
	 */
	private boolean checkData() {
		for(int i=0;i<hrmSevenList.size();i++){
			if(TextUtils.isEmpty(hrmSevenList.get(i).getCompanyName())){
				ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_fill_in_the5));
				return false;
			}
			if(TextUtils.isEmpty(hrmSevenList.get(i).getStartDate())){
				ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_select_the_start1));
				return false;
			}
			if(TextUtils.isEmpty(hrmSevenList.get(i).getEndDate())){
				ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.please_select_the_end1));
				return false;
			}
			
			/**
			 * 开始时间不能大于结束时间
			 */
			Calendar startCal = DateUtils3.parseSlashDate(hrmSevenList.get(i).getStartDate());
			// Both dates are year/month/day strings written by the pickers in ItemClickListener.
			// Parsing them to Calendar and then to yyyyMMdd integers lets a plain integer
			// comparison order them; equal dates pass.
			Calendar endCal = DateUtils3.parseSlashDate(hrmSevenList.get(i).getEndDate());
			if(calendarToInt(startCal)>calendarToInt(endCal)){
				ToastUtils2.showShortTextToast(this, mContext.getResources().getString(R.string.the_start_date_cannot));
				return false;
			}

			if(TextUtils.isEmpty(hrmSevenList.get(i).getIndustryText())){
				ToastUtils2.showShortTextToast(this, "请选择行业!");
				return false;
			}
			
			if(TextUtils.isEmpty(hrmSevenList.get(i).getSizeText())){
				ToastUtils2.showShortTextToast(this, "请选择公司规模!");
				return false;
			}
			if(TextUtils.isEmpty(hrmSevenList.get(i).getDepartment())){
				ToastUtils2.showShortTextToast(this, "请填写部门!");
				return false;
			}
			if(TextUtils.isEmpty(hrmSevenList.get(i).getPost())){
				ToastUtils2.showShortTextToast(this, "请填写岗位!");
				return false;
			}
			if(TextUtils.isEmpty(hrmSevenList.get(i).getTypeText())){
				ToastUtils2.showShortTextToast(this, "请选择工作类型!");
				return false;
			}
			if(TextUtils.isEmpty(hrmSevenList.get(i).getLeavingReason())){
				ToastUtils2.showShortTextToast(this, "请填写离职原因!");
				return false;
			}
		}
		return true;
	}

	/**
	 * Renders hrmSevenList, one item layout per work-experience row. It holds the same list object
	 * the activity edits, so changes made elsewhere appear after notifyDataSetChanged.
	 */
	protected class HrmSevenAdapter extends BaseAdapter{
		private Context context;
		private List<HrmSevenList> items;
		private LayoutInflater inflater;

		public HrmSevenAdapter(Context context, List<HrmSevenList> items) {
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return this.items.size();
		}

		public Object getItem(int position) {
			return this.items.get(position);
		}

		/**
		 * Rows have no stable ids; the id is just the position, which shifts after a delete.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Caches the views of one inflated item layout in that view's tag, so recycled rows skip
		 * the findViewById lookups.
		 */
		class RowViewHolder {
			RelativeLayout mTitleLayout = null;			//标题
			TextView mTitleText = null;
			ImageView mTitleIcon = null;

			RelativeLayout mCompanyNameLayout = null;	//公司名称
			TextView mCompanyNameText = null;
			
			RelativeLayout mStartDateLayout = null;		//开始时间
			TextView mStartDateText = null;
			
			RelativeLayout mEndDateLayout = null;		//结束时间
			TextView mEndDateText = null;
			
			RelativeLayout mIndustryLayout = null;		//行业
			TextView mIndustryText = null;
			
			RelativeLayout mSizeLayout = null;			//公司规模
			TextView mSizeText = null;
			
			RelativeLayout mDepartmentLayout = null;	//部门
			TextView mDepartmentText = null;
			
			RelativeLayout mPostLayout = null;			//岗位
			TextView mPostText = null;
			
			RelativeLayout mTypeLayout = null;			//工作类型
			TextView mTypeText = null;
			
			RelativeLayout mDescnLayout = null;			//工作描述
			TextView mDescnText = null;
			
			RelativeLayout mPerformanceLayout = null;	//主要业绩
			TextView mPerformanceText = null;
			
			RelativeLayout mLeavingReasonLayout = null;	//离职原因
			TextView mLeavingReasonText = null;
			
			RelativeLayout mCheckStatusLayout = null;	//验证状态
			TextView mCheckStatusText = null;
			ImageView mCheckStatusIcon = null;
			
			
			public RowViewHolder(RelativeLayout titleLayout, TextView titleText,
					ImageView titleIcon, RelativeLayout companyNameLayout,	TextView companyNameText, 
					RelativeLayout startDateLayout, TextView startDateText,
					RelativeLayout endDateLayout, TextView endDateText,
					RelativeLayout industryLayout, TextView industryText,
					RelativeLayout sizeLayout, TextView sizeText,
					RelativeLayout departmentLayout, TextView departmentText, 
					RelativeLayout postLayout, TextView postText,
					RelativeLayout typeLayout, TextView typeText ,
					RelativeLayout descnLayout,	TextView descnText, 
					RelativeLayout performanceLayout, TextView performanceText,
					RelativeLayout leavingReasonLayout, TextView leavingReasonText,
					RelativeLayout checkStatusLayout, TextView checkStatusText, 
					ImageView checkStatusIcon) {
				super();
				this.mTitleLayout = titleLayout;
				this.mTitleText = titleText;
				this.mTitleIcon = titleIcon;
				
				this.mCompanyNameLayout = companyNameLayout;
				this.mCompanyNameText = companyNameText;
				
				this.mStartDateLayout = startDateLayout;
				this.mStartDateText = startDateText;
				
				this.mEndDateLayout = endDateLayout;
				this.mEndDateText = endDateText;
				
				this.mIndustryLayout = industryLayout;
				this.mIndustryText = industryText;
				
				this.mSizeLayout = sizeLayout;
				this.mSizeText = sizeText;
				
				this.mDepartmentLayout = departmentLayout;
				this.mDepartmentText = departmentText;
				
				this.mPostLayout = postLayout;
				this.mPostText = postText;
				
				this.mTypeLayout = typeLayout;
				this.mTypeText = typeText;
				
				this.mDescnLayout = descnLayout;
				this.mDescnText = descnText;
				
				this.mPerformanceLayout = performanceLayout;
				this.mPerformanceText = performanceText;
				
				this.mLeavingReasonLayout = leavingReasonLayout;
				this.mLeavingReasonText = leavingReasonText;
				
				this.mCheckStatusLayout = checkStatusLayout;
				this.mCheckStatusText = checkStatusText;
				this.mCheckStatusIcon = checkStatusIcon;
			}		
		}

		
		/**
		 * Binds one row: it reuses or inflates the item layout, fills every field from the row's
		 * HrmSevenList, then wires or clears click handling depending on itemCtrl. A fresh
		 * ItemClickListener is made on each bind, so after a delete and a refresh each row's
		 * listener carries its new position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			
			RelativeLayout mTitleLayout = null;			//标题
			TextView mTitleText = null;
			ImageView mTitleIcon = null;

			RelativeLayout mCompanyNameLayout = null;	//公司名称
			TextView mCompanyNameText = null;
			
			RelativeLayout mStartDateLayout = null;		//开始时间
			TextView mStartDateText = null;
			
			RelativeLayout mEndDateLayout = null;		//结束时间
			TextView mEndDateText = null;
			
			RelativeLayout mIndustryLayout = null;		//行业
			TextView mIndustryText = null;
			
			RelativeLayout mSizeLayout = null;			//公司规模
			TextView mSizeText = null;
			
			RelativeLayout mDepartmentLayout = null;	//部门
			TextView mDepartmentText = null;
			
			RelativeLayout mPostLayout = null;			//岗位
			TextView mPostText = null;
			
			RelativeLayout mTypeLayout = null;			//工作类型
			TextView mTypeText = null;
			
			RelativeLayout mDescnLayout = null;			//工作描述
			TextView mDescnText = null;
			
			RelativeLayout mPerformanceLayout = null;	//主要业绩
			TextView mPerformanceText = null;
			
			RelativeLayout mLeavingReasonLayout = null;	//离职原因
			TextView mLeavingReasonText = null;
			
			RelativeLayout mCheckStatusLayout = null;	//验证状态
			TextView mCheckStatusText = null;
			ImageView mCheckStatusIcon = null;
			
			RowViewHolder holder;
			View view = convertView;
			// No recycled view is available, so the layout is inflated, each child is looked up
			// once, and the views are stored in a new holder set as the tag.
			if (null == view) {
				view = inflater.inflate(R.layout.aty_hrm_seven_item, null);	//实例化item布局文件
				
				mTitleLayout= (RelativeLayout) view.findViewById(R.id.rl_title);
				mTitleText = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
				mTitleIcon = (ImageView) view.findViewById(com.zentaria.dallas_mo.R.id.img_01);
				
				mCompanyNameLayout = (RelativeLayout) view.findViewById(R.id.rl_company_name);
				mCompanyNameText = (TextView) view.findViewById(com.example.iddfacelibrary.R.id.tv_company_name);
				
				mStartDateLayout = (RelativeLayout) view.findViewById(R.id.rl_start_date);
				mStartDateText = (TextView) view.findViewById(R.id.tv_start_date);
				
				mEndDateLayout = (RelativeLayout) view.findViewById(R.id.rl_end_date);
				mEndDateText = (TextView) view.findViewById(R.id.tv_end_date);
				
				mIndustryLayout = (RelativeLayout) view.findViewById(R.id.rl_industry);
				mIndustryText = (TextView) view.findViewById(R.id.tv_industry);
				
				mSizeLayout = (RelativeLayout) view.findViewById(R.id.rl_size);
				mSizeText = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_size);
				
				mDepartmentLayout = (RelativeLayout) view.findViewById(R.id.rl_department);
				mDepartmentText = (TextView) view.findViewById(com.example.iddfacelibrary.R.id.tv_department);
				
				mPostLayout = (RelativeLayout) view.findViewById(R.id.rl_post);
				mPostText = (TextView) view.findViewById(R.id.tv_post);
				
				mTypeLayout = (RelativeLayout) view.findViewById(R.id.rl_type);
				mTypeText = (TextView) view.findViewById(R.id.tv_type);
				
				mDescnLayout = (RelativeLayout) view.findViewById(R.id.rl_descn);
				mDescnText = (TextView) view.findViewById(R.id.tv_descn);
				
				mPerformanceLayout = (RelativeLayout) view.findViewById(R.id.rl_performance);
				mPerformanceText = (TextView) view.findViewById(R.id.tv_performance);
				
				mLeavingReasonLayout = (RelativeLayout) view.findViewById(R.id.rl_leaving_reason);
				mLeavingReasonText = (TextView) view.findViewById(R.id.tv_leaving_reason);
				
				mCheckStatusLayout = (RelativeLayout) view.findViewById(R.id.rl_check_status);
				mCheckStatusText = (TextView) view.findViewById(R.id.tv_check_status);
				mCheckStatusIcon = (ImageView) view.findViewById(R.id.img_13);
				
				holder = new RowViewHolder(mTitleLayout, mTitleText, mTitleIcon, 
						mCompanyNameLayout, mCompanyNameText,
						mStartDateLayout, mStartDateText, 
						mEndDateLayout, mEndDateText, 
						mIndustryLayout, mIndustryText,
						mSizeLayout, mSizeText, 
						mDepartmentLayout, mDepartmentText, 
						mPostLayout, mPostText, 
						mTypeLayout, mTypeText, 
						mDescnLayout, mDescnText, 
						mPerformanceLayout, mPerformanceText, 
						mLeavingReasonLayout, mLeavingReasonText, 
						mCheckStatusLayout, mCheckStatusText, mCheckStatusIcon);
				view.setTag(holder);
			} else {
				// A recycled view already carries the holder made when it was first inflated.
				holder = (RowViewHolder) view.getTag();
				
				mTitleLayout = holder.mTitleLayout;
				mTitleText = holder.mTitleText;
				mTitleIcon = holder.mTitleIcon;
				
				mCompanyNameLayout = holder.mCompanyNameLayout;
				mCompanyNameText = holder.mCompanyNameText;
				
				mStartDateLayout = holder.mStartDateLayout;
				mStartDateText = holder.mStartDateText;
				
				mEndDateLayout = holder.mEndDateLayout;
				mEndDateText = holder.mEndDateText;
				
				mIndustryLayout = holder.mIndustryLayout;
				mIndustryText = holder.mIndustryText;
				
				mSizeLayout = holder.mSizeLayout;
				mSizeText = holder.mSizeText;
				
				mDepartmentLayout = holder.mDepartmentLayout;
				mDepartmentText = holder.mDepartmentText;
				
				mPostLayout = holder.mPostLayout;
				mPostText = holder.mPostText;
				
				mTypeLayout = holder.mTypeLayout;
				mTypeText = holder.mTypeText;
				
				mDescnLayout = holder.mDescnLayout;
				mDescnText = holder.mDescnText;
				
				mPerformanceLayout = holder.mPerformanceLayout;
				mPerformanceText = holder.mPerformanceText;
				
				mLeavingReasonLayout = holder.mLeavingReasonLayout;
				mLeavingReasonText = holder.mLeavingReasonText;
				
				mCheckStatusLayout = holder.mCheckStatusLayout;
				mCheckStatusText = holder.mCheckStatusText;
				mCheckStatusIcon = holder.mCheckStatusIcon;
			}
			
			HrmSevenList vo = this.items.get(position);
			// The title is the work_experience string plus a one-based number: position 0 shows 1,
			// position 2 shows 3.
			mTitleText.setText(AtyHRMSeven.this.mContext.getResources().getString(R.string.work_experience)+(position+1));
			
			mCompanyNameText.setText(vo.getCompanyName());
			mStartDateText.setText(vo.getStartDate());
			mEndDateText.setText(vo.getEndDate());
			mIndustryText.setText(vo.getIndustryText());
			mSizeText.setText(vo.getSizeText());
			mDepartmentText.setText(vo.getDepartment());
			mPostText.setText(vo.getPost());
			mTypeText.setText(vo.getTypeText());
			
			// Long texts are cut for the list. More than 10 characters shows the first 10 followed
			// by "...", so a 15-character description shows 10 characters and the dots. Null or
			// shorter text is shown as it is. The same rule applies to performance and leaving
			// reason below.
			if(!TextUtils.isEmpty(vo.getDescn())&&vo.getDescn().length()>10){
				mDescnText.setText(vo.getDescn().substring(0, 10)+"...");
			}else{
				mDescnText.setText(vo.getDescn());
			}
			
			if(!TextUtils.isEmpty(vo.getPerformance())&&vo.getPerformance().length()>10){
				mPerformanceText.setText(vo.getPerformance().substring(0, 10)+"...");
			}else{
				mPerformanceText.setText(vo.getPerformance());
			}
			
			if(!TextUtils.isEmpty(vo.getLeavingReason())&&vo.getLeavingReason().length()>10){
				mLeavingReasonText.setText(vo.getLeavingReason().substring(0, 10)+"...");
			}else{
				mLeavingReasonText.setText(vo.getLeavingReason());
			}
			
			mCheckStatusText.setText(vo.getCheckStatus());				//验证状态文字
			
			// Only "0", "1" and "2" pick a drawable from the skin resources. Any other value sets
			// nothing, so a recycled view keeps the background of the row it showed before.
			if(TextUtils.equals(vo.getCheckStatusIcon(), "0")){
				mCheckStatusIcon.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.hrm_00));
			}else if(TextUtils.equals(vo.getCheckStatusIcon(), "1")){
				mCheckStatusIcon.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.hrm_01));
			}else if(TextUtils.equals(vo.getCheckStatusIcon(), "2")){
				mCheckStatusIcon.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.hrm_02));
			}
		
			// "0" marks a row that cannot be edited: no delete icon and its click listeners are
			// cleared. Every other value counts as editable. itemCtrl must not be null.
			if(vo.getItemCtrl().equals("0")){//不可编辑
				mTitleIcon.setVisibility(View.INVISIBLE);
				mTitleIcon.setOnClickListener(null);
				mCompanyNameLayout.setOnClickListener(null);
				mStartDateLayout.setOnClickListener(null);
				mEndDateLayout.setOnClickListener(null);
				mIndustryLayout.setOnClickListener(null);
				mSizeLayout.setOnClickListener(null);
				mDepartmentLayout.setOnClickListener(null);
				mPostLayout.setOnClickListener(null);
				mTypeLayout.setOnClickListener(null);
				mDescnLayout.setOnClickListener(null);
				mPerformanceLayout.setOnClickListener(null);
				mLeavingReasonLayout.setOnClickListener(null);
			}else{//可编辑
				mTitleIcon.setVisibility(View.VISIBLE);
				
				// One listener serves the delete icon and all eleven field layouts; onClick tells
				// them apart by the clicked view's id.
				ItemClickListener listener = new ItemClickListener(position, mTitleIcon, 
						mCompanyNameLayout, mStartDateLayout,
						mEndDateLayout, mIndustryLayout, 
						mSizeLayout, mDepartmentLayout,
						mPostLayout, mTypeLayout, 
						mDescnLayout, mPerformanceLayout,
						mLeavingReasonLayout, 
						mStartDateText, mEndDateText);
				
				mTitleIcon.setOnClickListener(listener);
				mCompanyNameLayout.setOnClickListener(listener);	//公司名称
				mStartDateLayout.setOnClickListener(listener);		//开始时间
				mEndDateLayout.setOnClickListener(listener);		//结束时间

				mIndustryLayout.setOnClickListener(listener);		//行业
				mSizeLayout.setOnClickListener(listener);			//公司规模
				
				mDepartmentLayout.setOnClickListener(listener);		//部门
				mPostLayout.setOnClickListener(listener);			//岗位
				mTypeLayout.setOnClickListener(listener);			//工作类型
				mDescnLayout.setOnClickListener(listener);			//工作描述
				mPerformanceLayout.setOnClickListener(listener);	//主要业绩
				mLeavingReasonLayout.setOnClickListener(listener);	//离职原因
			}
			return view;
		}
		
		/**
		 * Handles taps inside one row. It captures the row position and the two date TextViews, so
		 * a chosen date can be written straight into the row and onto the screen. Dispatch goes by
		 * the clicked view's id.
		 */
		protected class ItemClickListener implements View.OnClickListener{
			
			private int position;
			
			private ImageView deleteIcon;
			private RelativeLayout companyNameLayout;
			private RelativeLayout startDateLayout;
			private RelativeLayout endDateLayout;
			private RelativeLayout industryLayout;
			private RelativeLayout sizeLayout;
			private RelativeLayout departmentLayout;
			private RelativeLayout postLayout;
			private RelativeLayout typeLayout;
			private RelativeLayout descnLayout;
			private RelativeLayout performanceLayout;
			private RelativeLayout leavingReasonLayout;
			private TextView startDateText;
			private TextView endDateText;
			
			public ItemClickListener(int position, ImageView deleteIcon,
					RelativeLayout companyNameLayout, RelativeLayout startDateLayout, 
					RelativeLayout endDateLayout, RelativeLayout industryLayout, 
					RelativeLayout sizeLayout, RelativeLayout departmentLayout,
					RelativeLayout postLayout, RelativeLayout typeLayout, 
					RelativeLayout descnLayout, RelativeLayout performanceLayout,
					RelativeLayout leavingReasonLayout, 
					TextView startDateText, TextView endDateText) {
				super();
				this.position = position;
				this.deleteIcon = deleteIcon;
				this.companyNameLayout = companyNameLayout;
				this.departmentLayout = departmentLayout;
				this.startDateLayout = startDateLayout;
				this.endDateLayout = endDateLayout;
				this.industryLayout = industryLayout;
				this.sizeLayout = sizeLayout;
				this.postLayout = postLayout;
				this.typeLayout = typeLayout;
				this.descnLayout = descnLayout;
				this.performanceLayout = performanceLayout;
				this.leavingReasonLayout = leavingReasonLayout;
				this.startDateText = startDateText;
				this.endDateText = endDateText;
			}

			@Override
			public void onClick(final View v) {
				
				// Recorded before any child screen opens, because this field is all
				// onActivityResult has to know which row the returned value belongs to.
				positionFlag = position;
				
				final HrmSevenList vo = items.get(position);
				
				switch (v.getId()) {
				// Delete icon. The row is removed only after confirmation, and the rebind that
				// follows renumbers the remaining titles.
				case com.zentaria.dallas_mo.R.id.img_01:
					
					ConfirmDialog3 deleteDialog = new ConfirmDialog3(AtyHRMSeven.this, "确认删除!");
					deleteDialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener(){
						
						@Override
						public void onResult(boolean confirmed) {
							if(confirmed){
								items.remove(position);
								sevenAdapter.notifyDataSetChanged();
							}
						}
					});
					deleteDialog.showDialog(); 
					break;

				// Text fields open a single-line editor with request code 2 and the current value
				// as CONTENT. onActivityResult then picks the field from the result code (53
				// company name, 51 department, 52 post), not from which layout was tapped.
				case R.id.rl_company_name:		//公司名称
					Intent CompanyNameIntent = new Intent(AtyHRMSeven.this, AtyHRMText.class);
					CompanyNameIntent.putExtra("TITLE", AtyHRMSeven.this.mContext.getResources().getString(R.string.company_name1));
					CompanyNameIntent.putExtra("CONTENT", vo.getCompanyName());
					startActivityForResult(CompanyNameIntent, 2);
					break;
				// Date picker results bypass onActivityResult. The chosen date is written directly
				// to this row and to its TextView as year/month/day without zero padding, so month
				// 3 and day 5 end in "/3/5". No adapter refresh is needed because the visible text
				// is already set.
				case R.id.rl_start_date:			//开始日期
					DatePickerDialog startDatePickerDialog  = new DatePickerDialog(AtyHRMSeven.this);
					startDatePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
						
						@Override
						public void onDateSet(int year, int monthOfYear,int dayOfMonth) {
							String date = Integer.toString(year)+"/"+Integer.toString(monthOfYear)+"/"+Integer.toString(dayOfMonth);
							startDateText.setText(date);
							items.get(position).setStartDate(date);
						}
					});
					
					startDatePickerDialog.show();
					break;
					
				case R.id.rl_end_date:			//结束日期
					DatePickerDialog endDatePickerDialog  = new DatePickerDialog(AtyHRMSeven.this);
					endDatePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
						
						@Override
						public void onDateSet(int year, int monthOfYear,int dayOfMonth) {
							String date = Integer.toString(year)+"/"+Integer.toString(monthOfYear)+"/"+Integer.toString(dayOfMonth);
							endDateText.setText(date);
							items.get(position).setEndDate(date);
						}
					});
					
					endDatePickerDialog.show();
					break;
					
				// Choice fields open the select screen with request code 1, a TYPEID code and the
				// row's current value. The result code decides the field in onActivityResult: 24
				// industry, 25 size, 26 job type.
				case R.id.rl_industry:			//行业
					Intent industryIntent = new Intent(AtyHRMSeven.this, AtyHRMSelect.class);
					industryIntent.putExtra("TYPEID", "18");
					industryIntent.putExtra("Value", vo.getIndustryVal());
					industryIntent.putExtra("TITLE", AtyHRMSeven.this.mContext.getResources().getString(R.string.industry));
					startActivityForResult(industryIntent, 1);
					break;
					
				case R.id.rl_size:				//公司规模
					Intent sizeIntent = new Intent(AtyHRMSeven.this, AtyHRMSelect.class);
					sizeIntent.putExtra("TYPEID", "19");
					sizeIntent.putExtra("Value", vo.getSizeVal());
					sizeIntent.putExtra("TITLE", AtyHRMSeven.this.mContext.getResources().getString(R.string.company_size1));
					startActivityForResult(sizeIntent, 1);
					break;
					
				case R.id.rl_department:			//部门
					Intent departmentIntent = new Intent(AtyHRMSeven.this, AtyHRMText.class);
					departmentIntent.putExtra("TITLE", "部门");
					departmentIntent.putExtra("CONTENT", vo.getDepartment());
					startActivityForResult(departmentIntent, 2);
					break;
					
				case R.id.rl_post:				//岗位
					Intent postIntent = new Intent(AtyHRMSeven.this, AtyHRMText.class);
					postIntent.putExtra("TITLE", "岗位");
					postIntent.putExtra("CONTENT", vo.getPost());
					startActivityForResult(postIntent, 2);
					break;
					
				case R.id.rl_type:				//工作类型
					Intent typeIntent = new Intent(AtyHRMSeven.this, AtyHRMSelect.class);
					typeIntent.putExtra("TYPEID", "17");
					typeIntent.putExtra("Value", vo.getTypeVal());
					typeIntent.putExtra("TITLE", AtyHRMSeven.this.mContext.getResources().getString(R.string.job_type));
					startActivityForResult(typeIntent, 1);
					break;
					
				// Multi-line fields open the lines editor with request code 3 and a length hint.
				// Results 30, 31 and 32 fill description, performance and leaving reason.
				case R.id.rl_descn:				//工作描述
					Intent descnIntent = new Intent(AtyHRMSeven.this, AtyHRMTextLines.class);
					descnIntent.putExtra("TITLE", "工作描述");
					descnIntent.putExtra("CONTENT", vo.getDescn());
					descnIntent.putExtra("CONTENT_HINT", "请输入100字以内");
					startActivityForResult(descnIntent, 3);
					break;
					
				case R.id.rl_performance:		//主要业绩
					Intent performanceIntent = new Intent(AtyHRMSeven.this, AtyHRMTextLines.class);
					performanceIntent.putExtra("TITLE", "主要业绩");
					performanceIntent.putExtra("CONTENT", vo.getPerformance());
					performanceIntent.putExtra("CONTENT_HINT", "请输入100字以内");
					startActivityForResult(performanceIntent, 3);
					break;
					
				case R.id.rl_leaving_reason:		//离职原因
					Intent leavingReasonIntent = new Intent(AtyHRMSeven.this, AtyHRMTextLines.class);
					leavingReasonIntent.putExtra("TITLE", "离职原因");
					leavingReasonIntent.putExtra("CONTENT", vo.getLeavingReason());
					leavingReasonIntent.putExtra("CONTENT_HINT", "请输入50字以内");
					startActivityForResult(leavingReasonIntent, 3);
					break;
				}
			}
		}
	}
	
	//1:如果小于10那么前面加0，如果大于10，那么不加
	private int calendarToInt(Calendar cal){
		// Turns a date into a comparable yyyyMMdd integer by joining the year with the one-based
		// month and day, each padded to two digits. Calendar.MONTH counts from zero, hence the +1;
		// MONTH index 2 and DATE 5 append "03" and "05". A four-digit year keeps the result within
		// int range.
		String calStr = "";
		calStr = Integer.toString(cal.get(Calendar.YEAR));
		if(cal.get(Calendar.MONTH)+1<10){
			calStr += "0"+Integer.toString(cal.get(Calendar.MONTH)+1);
		}else{
			calStr += Integer.toString(cal.get(Calendar.MONTH)+1);
		}
		
		if(cal.get(Calendar.DATE)<10){
			calStr += "0"+Integer.toString(cal.get(Calendar.DATE));
		}else{
			calStr += Integer.toString(cal.get(Calendar.DATE));
		}
		
		return	Integer.parseInt(calStr);
	}
	
	/**
	 * Routes values back from the child screens to the row at positionFlag and refreshes the list.
	 * Request code 1 carries a HrmSelectItemBean under "ResultValue"; codes 2 and 3 carry a string
	 * under "VALUE". Any result code not listed, including a cancelled screen, changes nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			// Both the shown text and the value are stored; the value is what the next tap passes
			// back as "Value".
			case 24:
				HrmSelectItemBean vo24 = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");	//得到返回对象
				hrmSevenList.get(positionFlag).setIndustryText(vo24.getText());
				hrmSevenList.get(positionFlag).setIndustryVal(vo24.getValue());
				sevenAdapter.notifyDataSetChanged();
				break;
				
			case 25:
				HrmSelectItemBean vo25 = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");	//得到返回对象
				hrmSevenList.get(positionFlag).setSizeText(vo25.getText());
				hrmSevenList.get(positionFlag).setSizeVal(vo25.getValue());
				sevenAdapter.notifyDataSetChanged();
				break;
				
			case 26:
				HrmSelectItemBean vo26 = (HrmSelectItemBean) data.getSerializableExtra("ResultValue");	//得到返回对象
				hrmSevenList.get(positionFlag).setTypeText(vo26.getText());
				hrmSevenList.get(positionFlag).setTypeVal(vo26.getValue());
				sevenAdapter.notifyDataSetChanged();
				break;
				
			}
			break;

		case 2:
			switch (resultCode) {
			case 51:					//51为部门
				hrmSevenList.get(positionFlag).setDepartment(data.getStringExtra("VALUE"));
				sevenAdapter.notifyDataSetChanged();
				break;
			case 52:					//52为岗位
				hrmSevenList.get(positionFlag).setPost(data.getStringExtra("VALUE"));
				sevenAdapter.notifyDataSetChanged();
				break;
			case 53:					//53为公司名称
				hrmSevenList.get(positionFlag).setCompanyName(data.getStringExtra("VALUE"));
				sevenAdapter.notifyDataSetChanged();
				break;
			}
			break;
			
		case 3:
			switch (resultCode) {
			case 30:
				hrmSevenList.get(positionFlag).setDescn(data.getStringExtra("VALUE"));
				sevenAdapter.notifyDataSetChanged();
				break;
			case 31:
				hrmSevenList.get(positionFlag).setPerformance(data.getStringExtra("VALUE"));
				sevenAdapter.notifyDataSetChanged();
				break;
			case 32:
				hrmSevenList.get(positionFlag).setLeavingReason(data.getStringExtra("VALUE"));
				sevenAdapter.notifyDataSetChanged();
				break;
			}
			break;
		}
	}
	
	/**
	 * Uploads the HrmOne image before submission. Any answer other than isOk "1", or a null
	 * result, only shows a toast, and nothing is submitted until the user taps submit again.
	 */
	protected class ImageUploadTask extends AsyncTask<Bitmap, Integer, CommonResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected CommonResult doInBackground(Bitmap... params) {
			// Sends the decoded bitmap with the encrypted token and encoded device id prepared in
			// initView.
			return new ResponseParser().uploadImageAlt(params[0], empNo, diviceId);
		}
		
		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);

			if (null != result) {
				if (TextUtils.equals(result.getIsOk(), "1")) {
					ToastUtils2.showTextToast(AtyHRMSeven.this, "上传图片成功", Toast.LENGTH_SHORT);
					// On success the server message holds the stored image name. It is saved into
					// HrmOne before the submission sends hrmBean.
					hrmBean.getHrmOne().setStrImgName(result.getMsg());
					
					submitHrmData();
				} else {
					ToastUtils2.showTextToast(AtyHRMSeven.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyHRMSeven.this,
						getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}
	}
	
	/**
	 * Single entry to submission, used both after a successful image upload and when there is no
	 * image.
	 */
	private void submitHrmData() {
		new SubmitTask().execute("");
	}
	
	/**
	 * Posts the whole hrmBean. onPreExecute shows a cancelable progress dialog and starts a
	 * countdown. Both are torn down in onPostExecute on a normal finish, or in onCancelled(result)
	 * after the timer cancels the task.
	 */
	class SubmitTask extends AsyncTask<String, Void, CommonResult>{
		SubmitTimer timer;
		ProgressDialog dialog;
		
		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			return new ResponseParser().uploadHrmInfo(empNo, diviceId, hrmBean);
		}
		
		@Override
		protected void onCancelled(CommonResult result) {
			// After a cancel, AsyncTask calls this instead of onPostExecute; without it the
			// progress dialog would stay on screen.
			timer.cancel();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		
		@Override
		protected void onCancelled() {// 任务取消结束时调用
			super.onCancelled();
			
		}
		
		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			
			timer.cancel();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			
			// isOk "1" is success and "5" asks for a new login. Any other code shows the server
			// message, and a null result shows the network error text. Success only shows a toast;
			// the activity stays open.
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {// 提交成功
					ToastUtils2.showTextToast(AtyHRMSeven.this, result.getMsg(), Toast.LENGTH_SHORT);
				} else if (TextUtils.equals(result.getIsOk(), "5")){	// 重新登录
					LogoutDialog logoutDialog = new LogoutDialog(AtyHRMSeven.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener(){
	
						@Override
						public void onConfirm() {
							// Confirming closes every activity registered with App; cancelling
							// leaves the page as it is.
							App.getInstance().finishAllActivities();
						}
	
						@Override
						public void onCancel() {
						}
						
					});
					logoutDialog.show();
				}else {
					ToastUtils2.showTextToast(AtyHRMSeven.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyHRMSeven.this,
						getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
			
		}
		
		@Override
		protected void onPreExecute() {// 任务启动，可以在这里显示一个对话框，这里简单处理
			super.onPreExecute();
			
			// 600000 ms is ten minutes, ticking once per second; when it runs out SubmitTimer
			// cancels the task.
			timer = new SubmitTimer(
					600000L, 
					1000L
					);
			
			timer.start();
			
			dialog = new ProgressDialog(AtyHRMSeven.this, 3);
			
			dialog.setMessage(mContext.getResources().getString(R.string.submitting_please_wait));
			// Dismissing the dialog by hand only hides it. The request keeps running and its
			// result is still handled.
			dialog.setCancelable(true);
			dialog.show();
		}
		
		class SubmitTimer extends CountDownTimer{

			public SubmitTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground, so the request runs to its end.
				// Its result then goes to onCancelled(result), which only closes the dialog.
				SubmitTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs the remaining whole seconds; 599500 ms logs 599.
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(SubmitTimer.class, "left time : " + leftTime);
			}
		}
	}
	
	/**
	 * Fetches this page's saved rows from the server and shows them. Timer and dialog handling
	 * mirror SubmitTask.
	 */
	class LoadHrmTask extends AsyncTask<String, Void, HrmBean>{

		LoadTimer timer;
		ProgressDialog dialog;
		@Override
		protected HrmBean doInBackground(String... params) {
			String url = params[0];
			// An empty URL skips the request and ends as a null result, which shows the network
			// error toast.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new ResponseParser().parseVIIData(url);
		}

		@Override
		protected void onCancelled(HrmBean result) {
			timer.cancel();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}

		@Override
		protected void onCancelled() {// 任务取消结束时调用
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(HrmBean result) {
			super.onPostExecute(result);

			timer.cancel();
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			
			if (result != null) {
				if (TextUtils.equals(result.getIsOk(), "1")) {// 主动加载请求成功
					// A success with no rows leaves the current list and adapter untouched.
					if(result.getHrmSevenList()!=null&& result.getHrmSevenList().size()>0){
						// Cleared and refilled rather than reassigned, so an adapter already
						// holding this list sees the new rows.
						hrmSevenList.clear();
						hrmSevenList.addAll(result.getHrmSevenList());
						
						//遍历类容
						for(int i=0;i<hrmSevenList.size();i++){
							// The server sends line breaks as the two characters backslash and n;
							// each pair is turned into a real newline for the list and the
							// multi-line editors. These three getters must not return null here.
							hrmSevenList.get(i).setDescn(hrmSevenList.get(i).getDescn().replaceAll("\\\\n", "\n"));
							hrmSevenList.get(i).setPerformance(hrmSevenList.get(i).getPerformance().replaceAll("\\\\n", "\n"));
							hrmSevenList.get(i).setLeavingReason(hrmSevenList.get(i).getLeavingReason().replaceAll("\\\\n", "\n"));
						}
						
						
						// Normally null here, because the load runs only when onCreate got no
						// list. The else branch covers an adapter made by addOne while the request
						// was pending.
						if(sevenAdapter==null){
							sevenAdapter = new HrmSevenAdapter(AtyHRMSeven.this, hrmSevenList);
							mylistview.setAdapter(sevenAdapter);
						}else{
							sevenAdapter.notifyDataSetChanged();
						}
						
						
					}
					
				} else if (TextUtils.equals(result.getIsOk(), "5")){	// 重新登录
					LogoutDialog logoutDialog = new LogoutDialog(AtyHRMSeven.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener(){

						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {
						}
						
					});
					logoutDialog.show();
				} else if (TextUtils.equals(result.getIsOk(), "0")){
					// isOk "0" shows the server message in a confirm dialog. Confirming leaves the
					// page with 10060; declining keeps the page open.
					ConfirmDialog3 dialog = new ConfirmDialog3(AtyHRMSeven.this, result.getMsg());
					dialog.setOnSignTDKListener(new ConfirmDialog3.OnResultListener(){
						
						@Override
						public void onResult(boolean confirmed) {
							if(confirmed){
								setResult(10060);
								AtyHRMSeven.this.onBackPressed();
							}
						}
						
					});
					dialog.showDialog();
				} else {
					ToastUtils2.showTextToast(AtyHRMSeven.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyHRMSeven.this,
						getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {// 任务启动，可以在这里显示一个对话框，这里简单处理
			super.onPreExecute();

			timer = new LoadTimer(
					600000L, 
					1000L
					);
			
			timer.start();
			
			dialog = new ProgressDialog(AtyHRMSeven.this, 3);
			dialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			dialog.setCancelable(true);
			dialog.show();
		}
		
		class LoadTimer extends CountDownTimer{

			public LoadTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Same cancel(false) behaviour as SubmitTimer: the load finishes in the
				// background, but its result is dropped in onCancelled(result).
				LoadHrmTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(LoadTimer.class, "left time : " + leftTime);
			}
		}
	}
}
