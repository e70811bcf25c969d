/*
 * Lists the user's course plan for one month, a page at a time. loadData sends the function code,
 * user token, mYear, mMonth, page and a page size of 10 through RestCall. assignmentWidgets turns
 * the parsed MicroMyPlan into rows in mList, the list PlanAdapter reads, so every change to it is
 * followed by a notify call. Pull-to-refresh reruns loadData. Choosing a month in the date picker
 * resets page and preTotalCount before reloading. Each success, error and failure path ends with
 * refreshComplete so the pull header closes.
 */
package com.zentaria.iportal.microclass.aty;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.MicroMyPlan;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.secondhandmarket.adapter.LoadMoreRecyclerView;
import com.zentaria.iportal.secondhandmarket.adapter.LoadMoreView;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportal.view.MyPtrClassicFrameLayout;
import com.zentaria.iportalandroid.R;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Implements CurrentPercent only to receive the header's pull percentage, which getCurrentPercent
 * ignores.
 */
public class AtyMicroMyPlan extends AtyBase implements PtrClassicDefaultHeader.CurrentPercent {
	private Button btn_back;
	private ImageView img_close;
	private TextView micro_plan_tx;
	private ProgressBar micro_plan_progressbar;
	private TextView title;
	/**
	 * myPtrFrame and tvDate are written by ButterKnife through AtyMicroMyPlan_ViewBinding, which
	 * assigns them directly, so they cannot be made private.
	 */
	@BindView(R.id.my_ptr_frame)
	MyPtrClassicFrameLayout myPtrFrame;
	@BindView(R.id.tv_date)
	TextView tvDate;
	private LoadMoreRecyclerView mRecyclerView;
	UrlConstants UrlUtil=new UrlConstants();
	/**
	 * Holds the label text of the last picked month.
	 */
	private String calendar;
	/**
	 * Sent as the Year and Month request parameters; the date picker overwrites both.
	 */
	private int mYear,mMonth;
	/**
	 * Formats the first date label and seeds the picker; replaced after each pick so the picker
	 * reopens on the chosen month.
	 */
	private Calendar newCalendar = Calendar.getInstance();
	private PlanAdapter mAdapter;
	/**
	 * Page 1 replaces the list; any higher page appends to it.
	 */
	private int page=1;
	private List<MicroMyPlan.ListBean> mList=new ArrayList<>();
	/**
	 * Size of mList before an append, used as the start index for notifyItemRangeInserted.
	 */
	private int preTotalCount=0;

	@RequiresApi(api = Build.VERSION_CODES.N)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_my_plan);
		// Binding must come before initView, which uses tvDate and myPtrFrame.
		ButterKnife.bind(this);

		app = App.getInstance();
		app.registerActivity(this);

		mYear=DateUtils3.currentYear();
		mMonth=DateUtils3.currentMonth();

		initView();
		loadData();
	}

	private void initView() {
		btn_back = findViewById(R.id.btn_back);
		img_close = findViewById(R.id.img_close);
		micro_plan_tx = findViewById(R.id.micro_plan_tx);
		micro_plan_progressbar = findViewById(R.id.micro_plan_progressbar);
		title = findViewById(R.id.title);
		mRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.mRecyclerView);

		title.setText(mContext.getResources().getString(R.string.course_plan));
		// Formats with literal year and month characters, then swaps them for the R.string.year
		// and R.string.month texts so the label follows the app's language.
		String time = DateUtils3.formatTime(newCalendar.getTimeInMillis(),"yyyy年MM月");
		String replace = time
				.replaceAll("年", mContext.getResources().getString(R.string.year))
				.replaceAll("月", mContext.getResources().getString(R.string.month));
		tvDate.setText(replace);

		btn_back.setOnClickListener(this);
		img_close.setOnClickListener(this);

		myPtrFrame.setLastUpdateTimeRelateObject(this);
		myPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Refresh is allowed only when the recycler cannot scroll further up, that is,
				// when it is at the top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						mRecyclerView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				loadData();
			}
		});

		// Pull tuning: horizontal drags never trigger refresh, a pull of 1.2 header heights is
		// needed, refresh starts on release rather than mid-pull, and the header stays open while
		// loading.
		myPtrFrame.disableWhenHorizontalMove(true);
		myPtrFrame.setResistance(1.7f);
		myPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		myPtrFrame.setDurationToClose(200);
		myPtrFrame.setDurationToCloseHeader(1000);
		myPtrFrame.setPullToRefresh(false);
		myPtrFrame.setKeepHeaderWhenRefresh(true);

		myPtrFrame.getHeader().setCurrentPercent(this);

		mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(mContext,LinearLayoutManager.VERTICAL,false));
		mAdapter = new PlanAdapter(R.layout.aty_micro_my_plan_list_item,mList);
		mRecyclerView.setAdapter(mAdapter);
		// Attaches the load-more footer that assignmentWidgets switches with showHidden and
		// showNoMore.
		mRecyclerView.setLoadMore(new LoadMoreView(mContext), null);

	}

	private void loadData(){
		micro_plan_progressbar.setVisibility(View.VISIBLE);
		WeakHashMap<String, Object> map = new WeakHashMap<>();
		map.put("Func", new UrlConstants().nb);
		map.put("EmpNo", App.getInstance().getUserToken());
		map.put("Year", mYear);
		map.put("Month", mMonth);
		// Pagesize is sent as the string "10", while Pageindex carries the current page number.
		map.put("Pageindex", page);
		map.put("Pagesize", "10");

		RestCall.builder()
				.params(map)
				.success(new com.zentaria.iportal.net.callback.SuccessCallback() {
					@Override
					public void onSuccess(String object) {
						// The spinner is hidden before parsing, so it also disappears when the
						// bean turns out null or unsuccessful.
						micro_plan_progressbar.setVisibility(View.GONE);
						String text = CommonUtils.parseResultText(object);
						AppLog.errorWithTag("Train-getCoursePlan",text);
						MicroMyPlan microMatters = JSON.parseObject(text, MicroMyPlan.class);
						assignmentWidgets(microMatters);

					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {
						// Failure and error are handled alike: footer hidden, toast and inline
						// network message, spinner off and header closed.
						mRecyclerView.showHidden();
						ToastUtils2.showShortTextToast(mContext,mContext.getResources().getString(R.string.network_connection_abnormal));
						micro_plan_tx.setVisibility(View.VISIBLE);
						micro_plan_tx.setText(mContext.getResources().getString(
								R.string.network_connection_abnormal));
						micro_plan_progressbar.setVisibility(View.GONE);;
						myPtrFrame.refreshComplete();
					}
				}).error(new ErrorCallback() {
			@Override
			public void onError(int errorCode, String msg) {
				mRecyclerView.showHidden();
				ToastUtils2.showShortTextToast(mContext,mContext.getResources().getString(R.string.network_connection_abnormal));
				micro_plan_tx.setVisibility(View.VISIBLE);
				micro_plan_tx.setText(mContext.getResources().getString(
						R.string.network_connection_abnormal));
				micro_plan_progressbar.setVisibility(View.GONE);
				myPtrFrame.refreshComplete();

			}
		}).build().execute();
	}

	/**
	 * A null bean or an IsOK other than "1" shows a toast and hides the inline message, leaving
	 * existing rows in place.
	 */
	private void assignmentWidgets(MicroMyPlan bean) {
		mRecyclerView.showHidden();
		if (bean != null){
			if (bean.getIsOK().equals("1")){
				// On page 1 the list is cleared and the adapter told before refilling, so a
				// refresh or new month never shows stale rows. An empty page shows the "no data"
				// text instead.
				if (page == 1){
					mList.clear();
					mAdapter.notifyDataSetChanged();
					if (bean.getList() == null || bean.getList().isEmpty()){
						ToastUtils2.showShortTextToast(mContext,bean.getMsg());
						micro_plan_tx.setVisibility(View.VISIBLE);
						micro_plan_tx.setText(mContext.getResources().getString(R.string.there_is_currently_no));
					}else {
						List<MicroMyPlan.ListBean> list = bean.getList();
						mList.addAll(bean.getList());
						mAdapter.notifyDataSetChanged();
						micro_plan_tx.setVisibility(View.GONE);
					}
				}else {
					micro_plan_tx.setVisibility(View.GONE);
					// Example: with 10 rows and 10 new items, notifyItemRangeInserted(10, 10)
					// runs, and preTotalCount becomes 20.
					preTotalCount = mList.size();
					if (bean.getList() == null || bean.getList().isEmpty()){
						// An empty later page marks the end of the list in the footer.
						mRecyclerView.showNoMore();
						ToastUtils2.showShortTextToast(mContext,bean.getMsg());
					}else {
						mList.addAll(bean.getList());
						int size = bean.getList().size();
						mAdapter.notifyItemRangeInserted(preTotalCount,size);
						preTotalCount = mList.size();
						mRecyclerView.showHidden();
					}
				}
				// Closes the pull header on the success path, whichever page branch ran.
				myPtrFrame.refreshComplete();
			}else {
				ToastUtils2.showShortTextToast(mContext,bean.getMsg());
				myPtrFrame.refreshComplete();
				micro_plan_tx.setVisibility(View.GONE);
			}
		}else {
			ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
			myPtrFrame.refreshComplete();
			micro_plan_tx.setVisibility(View.GONE);
		}
	}

	@Override
	public void getCurrentPercent(float percent) {

	}

	/**
	 * Binds each ListBean's course name, type, teacher, duration and start/end time into one row.
	 */
	private class PlanAdapter extends QuickAdapter<MicroMyPlan.ListBean>{

		public PlanAdapter(int layoutResId, List<MicroMyPlan.ListBean> mList) {
			super(layoutResId, mList);
		}

		@Override
		protected void convert(BaseViewHolder helper, MicroMyPlan.ListBean bean) {
			helper.setText(R.id.tv_k_name,bean.getCourseName());
			helper.setText(R.id.tv_ktype,bean.getCourseType());
			helper.setText(R.id.tv_jiangshi,bean.getTeacherEmpName());
			// Concatenating with "" turns the course time into text for setText.
			helper.setText(R.id.tv_time,bean.getCourseTime()+"");
			helper.setText(R.id.tv_starttime,bean.getStartEndTime());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.btn_back:{
				onBackPressed();
				break;
			}
			case R.id.img_close:{
				// Asks App to finish the activities registered under the microclass package name.
				app.finishActivitiesByName("com.zentaria.iportal.microclass");
			}
			default:
				break;
		}
	}

	@OnClick(R.id.tv_date)
	public void onViewClicked() {
		DatePickerDialog mDatePickerDialog = new DatePickerDialog(this, newCalendar,"年月");
		mDatePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(int year, int month, int dayOfMonth) {
				String strM = Integer.toString(month);
				String strD=Integer.toString(dayOfMonth);
				// Pads one-digit months for the label: month 3 becomes "03".
				if(month<10) {
					strM = "0"+strM;
				}

				// The year/month/day text is parsed back into newCalendar so the next picker opens
				// on the chosen date.
				String dateStr =Integer.toString(year) + "/" + Integer.toString(month) + "/" + strD;
				newCalendar = DateUtils3.parseSlashDate(dateStr);

				calendar = Integer.toString(year)
						+ mContext.getResources().getString(R.string.year) + strM
						+ mContext.getResources().getString(R.string.month) ;
				mYear = year;
				mMonth = month;
				tvDate.setText(calendar);
				// Resetting page and preTotalCount makes the new month's result replace the list
				// rather than append to it.
				page = 1;
				preTotalCount = 0;
				loadData();

			}
		});
		mDatePickerDialog.show();
	}
}
