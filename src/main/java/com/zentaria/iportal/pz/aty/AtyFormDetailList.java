/*
 * Shows one page of a sign-off form's detail rows from the server as a table, lets the user tick
 * rows and submit them as approved or refused with a comment. onCreate reads the intent extras,
 * initView binds views and listeners, and getData starts LoadDetailTask, whose onPostExecute
 * branches on the result's isOk code and rebuilds the table through initData. The flag field
 * records whether a request came from load-more, pull-to-refresh or a plain load, and pageNum with
 * pageBeforeRefresh lets a failed request put the page back. Submitting runs upload, then
 * SubmitSignTask, which reloads the page on success.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.pz.bean.FormDeatilInfo;
import com.zentaria.iportal.pz.bean.FormSignListResult;
import com.zentaria.iportal.pz.bean.FormSignTableValue;
import com.zentaria.iportal.pz.view.PullDownElasticImp;
import com.zentaria.iportal.pz.view.PullDownScrollView;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//签核，表单详情列表
@SuppressLint({ "InflateParams", "UseSparseArrays", "RtlHardcoded" })
public class AtyFormDetailList extends AtyBase implements PullDownScrollView.OnRefreshListener {

	// Flag value set by onRefresh, so a failed response restores pageBeforeRefresh and shows a
	// toast instead of hiding the table.
	private static final String PULL_DOWN_REFRESH = "refresh";
	// Flag value set by onLoadMore, so a failed response undoes the page increment.
	private static final String ON_LOAD_MORE = "loadMore";
	private LinearLayout ly_show_data;
	private TextView tv_show_nomessage;
	private ScrollView scroll_view;
	private LinearLayout ly_list;
	private MyListView lv_detail_list;
	private TextView tv_total_page;
	private TextView tv_total_num;
	private TextView title;
	private TextView tv_prompt;
	private Button btn_upload;
	private Button btn_refuse;
	private Button btn_back;
	private Button load_more_btn;
	private ProgressBar load_more_pb;
	private TextView load_more_tv;
	private EditText et_comment;
	private CheckBox ck_select_all;
	private ProgressBar pb_refresh;
	private String formId;
	private String keyId;
	private String rowId;
	// Starts as the intent extra, but initData overwrites it with each response's batch id, which
	// is what submits send back.
	private String batchId;
	// One-based page to request; every response replaces the rows rather than appending them, so
	// "load more" moves to the next page.
	private int pageNum = 1;
	// Page count from the last successful response; zero until one arrives, and onLoadMore clamps
	// pageNum to it.
	private int totalPage;
	private DetailListAdapter formDetailListAdapter;
	private LinearLayout in_load_more;
	private TextView textview_show_over;
	// The same list object is handed to DetailListAdapter, so clear/addAll in initData and
	// setSelected in selectAll are seen by the adapter directly.
	private List<FormSignTableValue> formSignTableValues = new ArrayList<FormSignTableValue>();
	private PullDownScrollView mPullDownScrollView;
	// Empty means a plain load (first open or after a submit); onPostExecute resets it to empty
	// after every response.
	private String flag = "";
	// Page shown before a pull-to-refresh, restored if that refresh fails.
	private int pageBeforeRefresh = 1;
	// Login password from the intent, sent with every submit request.
	private String pwd = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pz_aty_form_detail_list);
		formId = getIntent().getStringExtra("FORM_ID");
		keyId = getIntent().getStringExtra("KeyID");
		batchId = getIntent().getStringExtra("BatchID");
		rowId = getIntent().getStringExtra("RowID");
		pwd = getIntent().getStringExtra("LOGIN_PWD");
		initView();
		// Runs after initView because the task's onPostExecute writes into the bound views.
		getData();
	}

	private void getData() {
		new LoadDetailTask().execute("");
	}

	private void initData(FormSignListResult formSignListResult) {
		// Stored before onPostExecute compares pageNum with it to decide whether the last page has
		// been reached.
		totalPage = formSignListResult.getTotalPages();
		// Header text built from the page strings, e.g. page 2 with 5 pages in total.
		tv_total_page.setText(getResources().getString(R.string.section)
				+ pageNum + mContext.getResources().getString(R.string.page)
				+ "  共" + formSignListResult.getTotalPages()+ mContext.getResources().getString(R.string.page));
		tv_total_num.setText("根据条件共查询到" + formSignListResult.getTotalRecords()
				+ "条记录");
		batchId = formSignListResult.getBatchId();
		tv_prompt.setText(formSignListResult.getReminder());

		// Replaces the previous page's rows; selection and comment are cleared below because they
		// referred to the old rows.
		formSignTableValues.clear();
		formSignTableValues.addAll(formSignListResult.getFormSignTableValues());
		ly_list.removeAllViews();
		ck_select_all.setChecked(false);
		et_comment.setText("");
		
		View ly_title = getLayoutInflater().inflate(R.layout.pz_my_list_line, null);
		LinearLayout ly_item = (LinearLayout) ly_title.findViewById(R.id.ly_title_item);
		// The titles list must hold at least this many entries, since get(i) is called for each
		// column.
		int column = formSignListResult.getColumn();
		// 记录每列标题的宽度，作为内容列的权重
		List<Integer> titleWidths = new ArrayList<Integer>();
		for (int i = 0; i < column; i++) {
			View titleView = getLayoutInflater().inflate(R.layout.pz_text_view_one, null);
			titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
			// 列之间的分隔线
			View divider = new View(this);
			divider.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
			divider.setBackgroundColor(getResources().getColor(R.color.default_circle_indicator_stroke_color));
			TextView tv_title = (TextView) titleView.findViewById(R.id.text_view_one);
			tv_title.setText((CharSequence) formSignListResult.getFormSignTableTitle().getTitles().get(i));
			tv_title.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
			// Measures each title with no width limit to get its natural width; these widths
			// become the layout weights of the content cells, so titles of 120 and 60 pixels give
			// their columns a 2:1 share.
			titleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.UNSPECIFIED);
			titleWidths.add(titleView.getMeasuredWidth());
			ly_item.addView(titleView);
			// Dividers go only between columns, so 3 columns produce 2 dividers.
			if (i != column - 1) {
				ly_item.addView(divider);
			}
		}
		
		// The row list sits inside the inflated title layout, so titles and rows scroll together.
		lv_detail_list = (MyListView)ly_title.findViewById(R.id.lv_detail_list);
		formDetailListAdapter = new DetailListAdapter(formSignTableValues, formSignListResult.getColumn(), titleWidths);
		lv_detail_list.setAdapter(formDetailListAdapter);
		ly_list.addView(ly_title);
		scroll_view.scrollTo(10, 0);
		
		// The load-more footer appears only when the server reports more than one page.
		if (formSignListResult.getTotalPages() > 1) {
			showFooterView();
		} else {
			in_load_more.setVisibility(View.GONE);
		}
	}

	// 表单详情Item列表适配器
	protected class DetailListAdapter extends BaseAdapter {
		/**
		 * Same list as the activity's formSignTableValues, not a copy.
		 */
		private List<FormSignTableValue> values;
		private int columnCount;
		private List<Integer> columnWidths;
		private LayoutInflater inflater;
		/**
		 * Maps row position to the checkbox last created for that row by getView; used for the
		 * select-all check and for collecting selected key ids.
		 */
		private Map<Integer, CheckBox> checkBoxes = new HashMap<Integer, CheckBox>();

		public DetailListAdapter(List<FormSignTableValue> values,
				int columnCount, List<Integer> columnWidths) {
			this.values = values;
			this.columnCount = columnCount;
			this.columnWidths = columnWidths;
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		// 按数据的选中状态同步各行的CheckBox
		private void syncCheckBoxes() {
			int i = 0;
			for (CheckBox box : checkBoxes.values()) {
				box.setChecked(values.get(i).isSelected());
				i++;
			}
			// Redrawing rebuilds every row, and each new checkbox takes its state from the row's
			// isSelected flag.
			notifyDataSetChanged();
		}

		// 已勾选项的KeyId，以逗号分隔
		public String getSelectedKeyIds() {
			// Reads checkbox states, not the model flags: rows 0 and 2 checked with keys A and C
			// build "A,C," and the trailing comma is cut to give "A,C"; nothing checked returns
			// "".
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < values.size(); i++) {
				if (checkBoxes.get(i).isChecked()) {
					buffer.append(values.get(i).getKeyId() + ",");
				}
			}
			if (!TextUtils.isEmpty(buffer)) {
				return buffer.substring(0, buffer.length() - 1);
			}
			return "";
		}

		@Override
		public int getCount() {
			return values.size();
		}

		@Override
		public Object getItem(int position) {
			return values.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Inflates a fresh row on every call, ignoring convertView, so each call registers a
			// new checkbox and listener for this position.
			View item = inflater.inflate(R.layout.pz_ly_ver_hor, null);
			//是一个相对布局：关闭/打开
			RelativeLayout rl_item = (RelativeLayout) item.findViewById(R.id.rl_item);
			LinearLayout ly_item = (LinearLayout) item.findViewById(R.id.ly_item);
			MyListView lv_detail_info = (MyListView) item.findViewById(R.id.lv_detail_info);
			
			// Cell maps for this row; each is read by its "Value" and "Color" keys below.
			List<Map<String, String>> values = this.values.get(position).getValues();
			// Runs columnCount + 1 times: child 0 is the checkbox and child i shows cell i - 1
			// weighted by title width i - 1, so 3 columns give 4 children.
			for (int i = 0; i <= columnCount; i++) {
				View childView;
				if (i == 0) { // 第一列为CheckBox
					childView = getLayoutInflater().inflate(
							R.layout.pz_check_box_one, null);
					CheckBox ck = (CheckBox) childView.findViewById(R.id.check_box_one);
					// State is set before the listener is attached, so restoring it does not fire
					// CheckChangeListener.
					ck.setChecked(this.values.get(position).isSelected());
					checkBoxes.put(position, ck);
					ck.setOnCheckedChangeListener(new CheckChangeListener(this.values.get(position).getRowId(), position));
				} else { // 其余几列为TextView
					childView = getLayoutInflater().inflate(R.layout.pz_text_view_one, null); 
					childView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, columnWidths.get(i - 1).intValue()));
					TextView tv = (TextView) childView.findViewById(R.id.text_view_one);
					tv.setText((values).get(i - 1).get("Value"));
					if (!TextUtils.isEmpty((values).get(i - 1).get("Color"))) {
						// Color.parseColor throws IllegalArgumentException on a string it cannot
						// parse; it is only applied when the value is non-empty.
						tv.setTextColor((Color.parseColor((values).get(i - 1).get("Color"))));
					}
				}
				ly_item.addView(childView);
			}
			// Tapping the row header toggles its nested detail list.
			rl_item.setOnClickListener(new ExpandClickListener(lv_detail_info, position));
			if (!TextUtils.isEmpty(this.values.get(position).getBgColor())) {
				rl_item.setBackgroundColor(Color.parseColor(this.values.get(position).getBgColor()));
			}
			// Visibility comes from the model's isShow flag, so the expanded state survives
			// getView rebuilding the row.
			if (this.values.get(position).isShow()) {
				lv_detail_info.setVisibility(View.VISIBLE);
			} else {
				lv_detail_info.setVisibility(View.GONE);
			}
			// Each row gets its own adapter over that row's detail entries.
			DetailInfoAdapter detailInfoAdapter = new DetailInfoAdapter(this.values.get(position).getFormDeatilInfo());
			lv_detail_info.setAdapter(detailInfoAdapter);
			return item;
		}

		private class ExpandClickListener implements View.OnClickListener {

			MyListView listView;
			int position;

			public ExpandClickListener(MyListView listView, int position) {
				this.listView = listView;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				// Flips both the model flag and the view; the model flag is what keeps the state
				// once notifyDataSetChanged rebuilds the row.
				if (values.get(position).isShow()) {
					
					values.get(position).setShow(false);
					this.listView.setVisibility(View.GONE);
					notifyDataSetChanged();
				} else {
					this.listView.setVisibility(View.VISIBLE);
					values.get(position).setShow(true);
					notifyDataSetChanged();
				}
			}
		}

		private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

			/**
			 * Row this listener updates; set from the position getView was called with.
			 */
			private int position = -1;
			private String rowId;
			int mType = -1;
			int startPosition = -1;

			public CheckChangeListener(String rowId, int position) {
				this.rowId = rowId;
				this.position = position;
			}

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Scans every registered checkbox; the one that fired already holds its new state,
				// so ticking the last unticked row turns select-all on.
				boolean isAllChecked = true;
				for (CheckBox box : checkBoxes.values()) {
					if (!box.isChecked()) {
						isAllChecked = false;
						break;
					}
				}
				// Mirrors the checkbox into the model so later redraws and selectAll see it.
				values.get(position).setSelected(isChecked);
				if (isAllChecked) {
					// Changing select-all in code does not run selectAll, which is bound to clicks
					// rather than to check changes.
					ck_select_all.setChecked(true);
				} else {
					ck_select_all.setChecked(false);
				}
			}

		}

		protected class DetailInfoAdapter extends BaseAdapter {
			List<FormDeatilInfo> detailInfos;
			LayoutInflater inflater;

			public DetailInfoAdapter(List<FormDeatilInfo> detailInfos) {
				this.detailInfos = detailInfos;
				inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}

			@Override
			public int getCount() {
				return detailInfos.size();
			}

			@Override
			public Object getItem(int position) {
				return detailInfos.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv_name = null;
				TextView tv_content = null;
				// Standard holder reuse: views are looked up once per inflated row and cached in
				// its tag.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.pz_item_two_tv_horizontal, null);

					tv_name = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
					tv_content = (TextView) convertView.findViewById(R.id.tv_content);
					convertView.setTag(new DetailInfoHolder(tv_name, tv_content));
				} else {
					DetailInfoHolder holder = (DetailInfoHolder) convertView.getTag();
					tv_name = holder.nameView;
					tv_content = holder.contentView;
				}
				tv_name.setText(detailInfos.get(position).getTitle());
				tv_content.setText(detailInfos.get(position).getValue());
				tv_content.setGravity(Gravity.LEFT);
				return convertView;
			}

			class DetailInfoHolder {
				TextView nameView = null;
				TextView contentView = null;

				DetailInfoHolder(TextView nameView, TextView contentView) {
					this.nameView = nameView;
					this.contentView = contentView;
				}
			}
		}
	}

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText(getIntent().getStringExtra("title"));
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		tv_total_page = (TextView) findViewById(R.id.tv_total_page);
		tv_total_num = (TextView) findViewById(R.id.tv_total_num);
		load_more_tv = (TextView) findViewById(R.id.load_more_tv);
		textview_show_over = (TextView) findViewById(R.id.textview_show_over);
		tv_show_nomessage = (TextView) findViewById(R.id.tv_show_nomessage);

		btn_back = (Button) findViewById(R.id.btn_back);
		btn_upload = (Button) findViewById(R.id.btn_upload);
		btn_refuse = (Button) findViewById(R.id.btn_refuse);
		load_more_btn = (Button) findViewById(R.id.load_more_btn);
		load_more_pb = (ProgressBar) findViewById(R.id.load_more_pb);
		pb_refresh = (ProgressBar) findViewById(R.id.pb_refresh);
		et_comment = (EditText) findViewById(R.id.et_comment);
		ck_select_all = (CheckBox) findViewById(R.id.ck_select_all);
		
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
		ly_show_data = (LinearLayout) findViewById(R.id.ly_show_data);
		ly_list = (LinearLayout) findViewById(R.id.ly_list);
		mPullDownScrollView = (PullDownScrollView) findViewById(R.id.refresh_root);
		in_load_more = (LinearLayout) findViewById(R.id.in_load_more);
		

		// The activity is the click listener and onClick dispatches by view id; load_more_btn gets
		// its listener later in showFooterView.
		btn_back.setOnClickListener(this);
		btn_refuse.setOnClickListener(this);
		btn_upload.setOnClickListener(this);
		ck_select_all.setOnClickListener(this);
		
		// Pull-down gestures on the scroll view call onRefresh.
		mPullDownScrollView.setRefreshListener(this);
		mPullDownScrollView.setPullDownElastic(new PullDownElasticImp(this));

	}

	// 获取数据
	protected class LoadDetailTask extends
			AsyncTask<String, Integer, FormSignListResult> {

		@Override
		protected FormSignListResult doInBackground(String... params) {
			// Fills the URL template with, in order, token, formId, batchId, rowId, keyId, pageNum
			// and device id, each passed through CommonUtils.encodeText and then URL-encoded; the
			// order must match the template's placeholders.
			String strUrl = String
					.format(new ServiceUrls().workflowDetailUrl,
							URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
							URLEncoder.encode(CommonUtils.encodeText(formId)),
							URLEncoder.encode(CommonUtils.encodeText(batchId)),
							URLEncoder.encode(CommonUtils.encodeText(rowId)),
							URLEncoder.encode(CommonUtils.encodeText(keyId)),
							URLEncoder.encode(CommonUtils.encodeText(pageNum + "")),
							URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyFormDetailList.this)));
			// A null result is treated by onPostExecute as a network failure.
			return new PortalResponseParser().parseFormSignList(strUrl);
		}

		@Override
		protected void onPostExecute(FormSignListResult result) {
			super.onPostExecute(result);
			pb_refresh.setVisibility(View.GONE);
			if (result != null) {
				// The isOk code selects the branch: "0" and "2" carry a message, "1" carries data;
				// inside each, flag decides how the failure is shown.
				if (result.getIsOk().equals("0")) {
					// 加载更多的
					if (flag.equals(ON_LOAD_MORE)) {
						load_more_btn.setText(result.getMsg()); 
						// Undoes onLoadMore's increment: requesting page 3 from page 2 fails,
						// pageNum returns to 2 and the button reappears showing the server
						// message.
						pageNum = pageNum - 1;
						showFooterView();
					//刷新
					} else if (flag.equals(PULL_DOWN_REFRESH)) {
						// A failed refresh puts back the page the user was on.
						pageNum = pageBeforeRefresh;
						ToastUtils2.showShortTextToast(AtyFormDetailList.this, result.getMsg());
					} else {
						// A failed plain load swaps the table for the message.
						tv_show_nomessage.setVisibility(View.VISIBLE);
						tv_show_nomessage.setText(result.getMsg());
						ly_show_data.setVisibility(View.GONE);
					}
					//有数据的情况
				} else if (result.getIsOk().equals("1")) {
					tv_show_nomessage.setVisibility(View.GONE);
					ly_show_data.setVisibility(View.VISIBLE);

					// 初始化数据
					initData(result);
					// After a successful load-more, the footer switches to its finished text once
					// the last page is shown, e.g. page 5 of 5.
					if (flag.equals(ON_LOAD_MORE)) {
						if (pageNum == totalPage) {
							onLoadMoreFinish();
						}
					}
				} else if (result.getIsOk().equals("2")) {
					if (flag.equals(ON_LOAD_MORE)) {
						// On load-more this code also steps the page back, then marks the footer
						// finished.
						pageNum = pageNum - 1;
						onLoadMoreFinish();
					} else if (flag.equals(PULL_DOWN_REFRESH)) {
						pageNum = pageBeforeRefresh;
						ToastUtils2.showShortTextToast(AtyFormDetailList.this, result.getMsg());
					} else {
						tv_show_nomessage.setVisibility(View.VISIBLE);
						tv_show_nomessage.setText(result.getMsg());
						ly_show_data.setVisibility(View.GONE);
						//关闭页面
						finish();
					}
				}
			} else {
				// Null from the parser means the request or parsing failed.
				tv_show_nomessage.setVisibility(View.VISIBLE);
				tv_show_nomessage.setText(getString(R.string.network_connection_abnormal));
				ly_show_data.setVisibility(View.GONE);
			}
			// Cleared so the next request counts as a plain load unless a caller sets it again.
			flag = "";
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			finish();
			break;
		// Refuse and approve differ only in the operation code passed on; refusing also requires a
		// comment.
		case R.id.btn_refuse:
			refuse("1344");
			break;
		case R.id.btn_upload:
			upload("1341");
			break;
		case R.id.ck_select_all:
			selectAll();
			break;
		case R.id.load_more_btn:
			onLoadMore();
			break;
		}

	}

	private void selectAll() {
		//如果是全部选中
		if (ck_select_all.isChecked()) {
			// Sets the model flag of every row, then syncCheckBoxes redraws the rows from those
			// flags.
			for (int i = 0; i < formSignTableValues.size(); i++) {
				formSignTableValues.get(i).setSelected(true);
			}
		} else {
			for (int i = 0; i < formSignTableValues.size(); i++) {
				formSignTableValues.get(i).setSelected(false);
			}
		}
		formDetailListAdapter.syncCheckBoxes();
	}

	//显示底层按钮
	private void showFooterView() {
		// Restores the footer to its clickable state and attaches the click listener to the
		// load-more button.
		in_load_more.setVisibility(View.VISIBLE);
		load_more_btn.setVisibility(View.VISIBLE);
		load_more_btn.setOnClickListener(this);
		load_more_pb.setVisibility(View.GONE);
		load_more_tv.setVisibility(View.GONE);
		textview_show_over.setVisibility(View.GONE);
	}

	// 拒绝
	private void refuse(String opttype) {
		// Shares the whole upload path; only the operation code differs.
		upload(opttype);
	}

	// 上传
	private void upload(String opttype) {
		String approveComment = et_comment.getText().toString();
		//拒绝时签核意见不能为空
		if (TextUtils.isEmpty(approveComment) && opttype.equals("1344")) {
			ToastUtils2.showShortTextToast(AtyFormDetailList.this, "请填写签核意见!");
		} else {
			String keyIds = formDetailListAdapter.getSelectedKeyIds();
			if (TextUtils.isEmpty(keyIds)) {
				ToastUtils2.showShortTextToast(AtyFormDetailList.this, "请勾选提交项!");
			} else {
				// Parameter order batchId, rowId, keyIds, opttype, comment is read by index in
				// doInBackground.
				new SubmitSignTask().execute(batchId, rowId, keyIds, opttype, approveComment);
			}
		}
	}

	// 上传任务
	private class SubmitSignTask extends
			AsyncTask<String, Intent, CommonResult> {
		/**
		 * Success message chosen from the operation code in doInBackground and shown in
		 * onPostExecute.
		 */
		String desp = "";

		@Override
		protected CommonResult doInBackground(String... params) {
			if (params[3].equals("1341")) {
				desp = mContext.getResources().getString(R.string.submitted_successfully);
			} else if (params[3].equals("1344")) {
				desp = "拒绝成功";
			}
			// Fills fifteen placeholders in order: token, formId, the five task parameters, the
			// fixed "P2", device id, version name, device model, OS version, default encoded
			// value, password and "Android", which is only URL-encoded.
			String strUrl = String.format(
					new ServiceUrls().formSubmitUrl,
					URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(formId)),
					URLEncoder.encode(CommonUtils.encodeText(params[0])),
					URLEncoder.encode(CommonUtils.encodeText(params[1])),
					URLEncoder.encode(CommonUtils.encodeText(params[2])),
					URLEncoder.encode(CommonUtils.encodeText(params[3])),
					URLEncoder.encode(CommonUtils.encodeText(params[4])),
					URLEncoder.encode(CommonUtils.encodeText("P2")),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyFormDetailList.this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionName(AtyFormDetailList.this)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils.getDefaultEncodedValue(AtyFormDetailList.this)),
					URLEncoder.encode(CommonUtils.encodeText(pwd)),
					URLEncoder.encode("Android"));

			// The parser receives the request URL together with the element name
			// "OptFormSignResult".
			return new ResponseParser().parseSignCountResult(strUrl, "OptFormSignResult");
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(AtyFormDetailList.this, result.getMsg());
				} else if (result.getIsOk().equals("1")) {
					ToastUtils2.showShortTextToast(AtyFormDetailList.this, desp);
					// On success the current page is reloaded with an empty flag, so the table
					// reflects the server's state after the submit.
					getData();
				} else if (result.getIsOk().equals("2")) {
					ToastUtils2.showShortTextToast(AtyFormDetailList.this, result.getMsg());
				}
			} else {
				ToastUtils2.showShortResToast(AtyFormDetailList.this, R.string.network_connection_abnormal);
			}
		}

	}

	private void onLoadMore() {
		// Advances one page but never past the last: page 2 of 5 becomes 3, while page 5 of 5
		// stays 5.
		if (pageNum >= totalPage) {
			pageNum = totalPage;
		} else {
			pageNum = pageNum + 1;
		}
		// Set before the request so onPostExecute treats the response as load-more.
		flag = ON_LOAD_MORE;
		// Swaps the button for the progress indicator while the page loads.
		hideLoadMoreBtn();
		getData();
	}

	private void hideLoadMoreBtn() {
		load_more_btn.setVisibility(View.GONE);
		load_more_pb.setVisibility(View.VISIBLE);
		load_more_tv.setVisibility(View.VISIBLE);
	}

	// Final footer state: only the finished text stays visible.
	private void onLoadMoreFinish() {
		load_more_btn.setVisibility(View.GONE);
		load_more_pb.setVisibility(View.GONE);
		load_more_tv.setVisibility(View.GONE);
		textview_show_over.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh(PullDownScrollView view) {
		// Everything below runs 2000 ms after the pull.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// 实现访问服务器的操作
				pageBeforeRefresh = pageNum;
				flag = PULL_DOWN_REFRESH;
				if (pageNum <= 1) {
					pageNum = 1;
				} else {
					pageNum = pageNum - 1;
				}
				getData();
				// The refresh header is closed as soon as the request starts, before any response,
				// and shows the current time.
				mPullDownScrollView.finishRefresh("上次加载时间:"
						+ DateUtils3.formatMillis(System.currentTimeMillis(),
								"yyyy/MM/dd HH:mm:ss"));
			}
		}, 2000);// 设置延迟加载数据的时间
	}
	
}
