/*
 * Loads a form's signing detail from a web service each time the activity resumes, then builds one
 * collapsible section per content group: a header with a summary list, and a framed table whose
 * rows each carry a checkbox. onResume starts LoadDetailTask, which stores the result in
 * formSignDetail and calls initData to rebuild the views and fill checkMap. The checkbox listeners
 * keep the group header boxes and the select-all box consistent with the row boxes. upload reads
 * checkMap to gather the checked IDs and runs SubmitFormTask, which reloads the detail on success.
 * initView must run before either task, because both tasks write to the views it looks up.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.pz.bean.FormContentList;
import com.zentaria.iportal.pz.bean.FormSignDetail;
import com.zentaria.iportal.pz.bean.FormSignMain;
import com.zentaria.iportal.pz.bean.FormSignTableTitle;
import com.zentaria.iportal.pz.bean.FormSignTableValue;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单详情信息页面
 */
@SuppressLint({ "InflateParams", "RtlHardcoded" })
public class AtyFormDetail extends AtyBase {

	// Besides being shown, the title text is copied into the Intent of every row-cell tap.
	private TextView title;
	private TextView tv_prompt;
	private TextView tv_show_nomessage;
	private Button btn_back;
	private Button btn_upload;
	private Button btn_refuse;
	private EditText et_comment;
	private CheckBox ck_select_all;
	private ProgressBar pb_refresh;
	private LinearLayout ly_show_data;
	private LinearLayout ly_list;

	// Keys have the form "groupIndex,rowIndex". Row 0 is the group's header checkbox, and row r ≥
	// 1 maps to formSignTableValues index r-1. initData replaces the map on every rebuild, so
	// listeners only see the current boxes.
	private Map<String, CheckBox> checkMap;
	// Taken from the FORM_ID extra. It is used in both service URLs and forwarded to
	// AtyFormDetailList.
	private String formId;
	// Set only when a load returns isOk "1". initData and upload both read it.
	private FormSignDetail formSignDetail;
	// Replaced by the LOGIN_PWD extra in onCreate. It is sent with each submit and forwarded on
	// row taps.
	private String pwd = "";

	// Rebuilds the whole list from formSignDetail. It clears the comment, the select-all state,
	// the old views and checkMap, then adds each group's header view followed by its framed table.
	// It also registers the checkbox and tap listeners that tie rows to checkMap.
	@SuppressLint("NewApi")
	private void initData() {
		tv_prompt.setText(formSignDetail.getReminder());
		et_comment.setText("");
		ck_select_all.setChecked(false);
		ly_list.removeAllViews();
		checkMap = new HashMap<String, CheckBox>();
		List<FormSignMain> listFormSignMain = new ArrayList<FormSignMain>();
		List<FormContentList> listFormContentList = formSignDetail.getFormContentList();
		// groupIndex is a final copy of k so that the anonymous and inner listeners can capture
		// it.
		for (int k = 0; k < listFormContentList.size(); k++) {
			final int groupIndex = k;
			listFormSignMain = new ArrayList<FormSignMain>();
			listFormSignMain = listFormContentList.get(k).getFormSignMains();
			View headview = getLayoutInflater().inflate(R.layout.pz_aty_form_detail_item, null);
			TextView tv_title = (TextView) headview.findViewById(R.id.tv_title);
			TextView tv_content = (TextView) headview.findViewById(R.id.tv_content);
			MyListView lv_sign_main = (MyListView) headview.findViewById(R.id.lv_sign_main);
			ly_list.addView(headview);
			// Each group needs at least one FormSignMain. The first one fills the header, and only
			// the remaining entries go to the list adapter after the remove below.
			tv_title.setText(listFormSignMain.get(0).getTitle());
			tv_content.setText(listFormSignMain.get(0).getContent());
			listFormSignMain.remove(0);
			lv_sign_main.setAdapter(new SignMainAdapter(AtyFormDetail.this, listFormSignMain));
			// Every table row gets column + 2 cells: a checkbox, an operation cell, and then one
			// cell per data column.
			int column = listFormContentList.get(groupIndex).getColumn();

			LinearLayout ll_show = new LinearLayout(this);
			ll_show.setOrientation(LinearLayout.VERTICAL);
			final LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			ll_show.setDividerDrawable(getResources().getDrawable(R.drawable.pz_layout_divier_hor));
			ll_show.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			ll_show.setLayoutParams(layout_params);
			View view_bottom = new View(this);
			view_bottom.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
			view_bottom.setBackgroundColor(getResources().getColor(R.color.default_circle_indicator_stroke_color));

			// Two 2px lines at the left and right edges of the FrameLayout, plus the 2px bottom
			// view added after the rows, draw a border around the table.
			final View view_left = new View(this);
			view_left.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
			view_left.setBackgroundColor(getResources().getColor(R.color.default_circle_indicator_stroke_color));

			final View view_right = new View(this);
			view_right.setLayoutParams(new FrameLayout.LayoutParams(2, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
			view_right.setBackgroundColor(getResources().getColor(R.color.default_circle_indicator_stroke_color));

			final FrameLayout fl_show = new FrameLayout(this);
			fl_show.setLayoutParams(
					new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			fl_show.setPadding(0, 0, 0, 10);
			fl_show.addView(view_left);
			fl_show.addView(ll_show);
			fl_show.addView(view_right);

			FormSignTableTitle formSignTableTitle = listFormContentList.get(groupIndex).getFormSignTableTitle();
			List<FormSignTableValue> formSignTableValues = listFormContentList.get(groupIndex).getFormSignTableValues();
			// 保存第一行单元格宽度
			List<Integer> width_Cell = new ArrayList<Integer>();

			// The loop runs to size inclusive. i == 0 is the title row and i ≥ 1 is data row i-1.
			// For example, 3 values give 4 rows and checkMap keys "k,0" through "k,3".
			for (int i = 0; i <= formSignTableValues.size(); i++) {
				LinearLayout ll_content = new LinearLayout(this);
				ll_content.setOrientation(LinearLayout.HORIZONTAL);
				ll_content.setGravity(Gravity.CENTER_VERTICAL);
				ll_content.setLayoutParams(layout_params);
				// 设置分隔线样式
				ll_content.setDividerDrawable(
						getResources().getDrawable(R.drawable.pz_layout_divier_ver));
				ll_content.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
				// 第一行布局
				if (i == 0) {
					// With column = 2, j runs from 0 to 3 and produces: checkbox, "操作", titles[0],
					// titles[1]. The titles list therefore needs at least column entries.
					for (int j = 0; j <= column + 1; j++) {
						View view = null;
						if (j == 0) {
							view = getLayoutInflater().inflate(R.layout.pz_check_box_one, null);
							CheckBox check_box_one = (CheckBox) view.findViewById(R.id.check_box_one);
							// The header box uses a click listener, not a check-change listener.
							// When ItemCheckChangeListener calls setChecked on it, no group-wide
							// cascade is triggered.
							check_box_one.setOnClickListener(new SelectGroupClickListener(groupIndex, formSignTableValues.size()));
							checkMap.put(groupIndex + "," + i, check_box_one);
						} else {
							if (j == 1) {
								view = new TextView(this);
								((TextView) view).setText("操作");
								((TextView) view).setPadding(5, 0, 5, 0);
								// Measuring with UNSPECIFIED records the cell's natural width.
								// width_Cell[0] is the operation column, and width_Cell[c] is
								// title column c. Data rows read these widths back by j-1.
								view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
										MeasureSpec.UNSPECIFIED);
								width_Cell.add(view.getMeasuredWidth());
							} else {
								view = getLayoutInflater().inflate(R.layout.pz_text_view_one, null);
								view.setLayoutParams(
										new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT, 1));
								((TextView) view.findViewById(R.id.text_view_one))
										.setText(formSignTableTitle.getTitles().get(j - 2));
								view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
										MeasureSpec.UNSPECIFIED);
								width_Cell.add(view.getMeasuredWidth());
							}
						}
						ll_content.addView(view);
						if (!TextUtils.isEmpty(formSignTableTitle.getBgColor())) {
							ll_content.setBackgroundColor(
									Color.parseColor(formSignTableTitle.getBgColor()));
						}
					}
				} else {
					for (int j = 0; j <= column + 1; j++) {
						View view = null;
						if (j == 0) {
							view = getLayoutInflater().inflate(R.layout.pz_check_box_one, null);
							CheckBox check_box_one = (CheckBox) view.findViewById(R.id.check_box_one);
							// Row boxes react to every change, including setChecked calls from
							// selectAll and SelectGroupClickListener. Each change recomputes the
							// header and select-all states.
							check_box_one.setOnCheckedChangeListener(
									new ItemCheckChangeListener(formSignTableValues.get(i - 1).getRowId(), groupIndex, formSignTableValues.size()));
							checkMap.put(groupIndex + "," + i, check_box_one);
						} else {
							if (j == 1) {
								view = new ImageView(this);
								((ImageView) view).setImageResource(R.drawable.pz_icon_draft_green);
								((ImageView) view).setLayoutParams(new LinearLayout.LayoutParams(width_Cell.get(j - 1),
										LayoutParams.WRAP_CONTENT));
							} else {
								view = getLayoutInflater().inflate(R.layout.pz_text_view_one, null);
								view.setLayoutParams(
										new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT, 1));
								((TextView) view.findViewById(R.id.text_view_one))
										.setText(formSignTableValues.get(i - 1).getValues().get(j - 2).get("Value"));
								((TextView) view.findViewById(R.id.text_view_one))
								.setWidth(width_Cell.get(j - 1));
								if (!TextUtils.isEmpty(formSignTableValues.get(i - 1).getValues().get(j - 2).get("Color"))) {
									((TextView) view.findViewById(R.id.text_view_one)).setTextColor(Color
											.parseColor(formSignTableValues.get(i - 1).getValues().get(j - 2).get("Color")));
								}
							}
						}
						// Captured as finals for the tap listener, so every non-checkbox cell in
						// the row opens the same row detail.
						final String rowId = formSignTableValues.get(i - 1).getRowId();
						final String batchId = formSignTableValues.get(i - 1).getBatchId();
						final String keyId = formSignTableValues.get(i - 1).getKeyId();
						// The checkbox cell gets no tap listener, so tapping it only toggles the
						// selection.
						if(j!=0)
						view.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(AtyFormDetail.this, AtyFormDetailList.class);
								intent.putExtra("FORM_ID", formId);
								intent.putExtra("BatchID", batchId);
								intent.putExtra("KeyID", keyId);
								intent.putExtra("RowID", rowId);
								intent.putExtra("title", title.getText().toString());
								intent.putExtra("LOGIN_PWD", pwd);
								startActivity(intent);
							}
						});
						
						ll_content.addView(view);
						if (!TextUtils.isEmpty(formSignTableValues.get(i - 1).getBgColor())) {
							ll_content.setBackgroundColor(
									Color.parseColor(formSignTableValues.get(i - 1).getBgColor()));
						}
					}

				}
				ll_show.addView(ll_content);

			}
			ll_show.addView(view_bottom);
			ly_list.addView(fl_show);
			// Tapping the group header shows or hides both the summary list and the table
			// together.
			headview.setOnClickListener(new ToggleListClickListener(lv_sign_main, fl_show));
		}
	}

	// Looks up every view the tasks and listeners use and routes the buttons and the select-all
	// box to this activity's onClick.
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText(getIntent().getStringExtra("title"));
		tv_prompt = (TextView) findViewById(R.id.tv_prompt);
		tv_show_nomessage = (TextView) findViewById(R.id.tv_show_nomessage);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_upload = (Button) findViewById(R.id.btn_upload);
		btn_refuse = (Button) findViewById(R.id.btn_refuse);
		et_comment = (EditText) findViewById(R.id.et_comment);
		ck_select_all = (CheckBox) findViewById(R.id.ck_select_all);
		pb_refresh = (ProgressBar) findViewById(R.id.pb_refresh);
		ly_show_data = (LinearLayout) findViewById(R.id.ly_show_data);
		ly_list = (LinearLayout) findViewById(R.id.ly_list);

		btn_back.setOnClickListener(this);
		btn_upload.setOnClickListener(this);
		btn_refuse.setOnClickListener(this);
		ck_select_all.setOnClickListener(this);
	}

	// 拒绝
	private void refuse(String actionCode) {
		// Refusing uses the same submit path as upload, with action code "1344".
		upload(actionCode);
	}

	// 全选
	private void selectAll() {
		// The branch is chosen once, from the select-all state before the loop. Item listeners may
		// rewrite ck_select_all while boxes change, but that does not alter which value is applied
		// to every box in checkMap.
		Collection<CheckBox> checkView = checkMap.values();
		if (ck_select_all.isChecked()) {
			for (CheckBox checkBox : checkView) {
				checkBox.setChecked(true);
			}
		} else {
			for (CheckBox checkBox : checkView) {
				checkBox.setChecked(false);
			}
		}

	}

	// 上传
	private void upload(String actionCode) {
		// A refusal ("1344") needs a non-empty comment; a submit ("1341") may go without one.
		String comment=et_comment.getText().toString();
		if(TextUtils.isEmpty(comment)&&actionCode.equals("1344")){
			ToastUtils2.showShortTextToast(AtyFormDetail.this, "请填写签核意见!");
			return;
		}
		// With select-all checked, only the batch ID is sent, with empty row and key lists.
		if (ck_select_all.isChecked()) {
			new SubmitFormTask().execute(formSignDetail.getBatchID(), "", "",actionCode,comment);
		} else {
			StringBuffer rowIds = new StringBuffer();
			StringBuffer keyIds = new StringBuffer();
			for (int k = 0; k < formSignDetail.getFormContentList().size(); k++) {
				List<FormSignTableValue> formSignTableValues = formSignDetail.getFormContentList().get(k)
						.getFormSignTableValues();
				FormSignTableTitle formSignTableTitle = formSignDetail.getFormContentList().get(k)
						.getFormSignTableTitle();
				for (int i = 0; i <= formSignTableValues.size(); i++) {
					// A checked header adds the group's title rowId. A checked data row always
					// adds its keyId, but adds its own rowId only when its header is unchecked.
					// For example, a checked header plus two checked rows give rowIds "T," and
					// keyIds "K1,K2,".
					if (checkMap.get(k + "," + i).isChecked()) {
						if (i == 0) {
							rowIds.append(formSignTableTitle.getRowId() + ",");
						} else {
							keyIds.append(formSignTableValues.get(i - 1).getKeyId() + ",");
							if(!checkMap.get(k + "," + 0).isChecked())
								rowIds.append(formSignTableValues.get(i - 1).getRowId() + ",");
						}
					}
				}
			}
			// rowIds is empty exactly when no box is checked, because every checked row adds a row
			// ID either directly or through its checked header.
			if (TextUtils.isEmpty(rowIds)) {
				ToastUtils2.showShortTextToast(AtyFormDetail.this, "请勾选提交项!");
			} else {
				// The trailing comma is cut off each list. The argument order matches
				// SubmitFormTask's params: batch, rows, keys, action, comment.
				new SubmitFormTask().execute(formSignDetail.getBatchID(), rowIds.substring(0, rowIds.length() - 1),
						keyIds.length() == 0 ? "" : keyIds.substring(0, keyIds.length() - 1),actionCode,comment);
			}
		}
	}

	// ck_select_all is handled here through a click, so the box has already toggled when selectAll
	// reads it.
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_back:
			this.onBackPressed();
			finish();
			break;
		case R.id.btn_refuse:
			refuse("1344");
			break;
		case R.id.btn_upload:
			upload("1341");
			break;
		case R.id.ck_select_all:
			selectAll();
			break;

		default:
			break;
		}

	}

	// Reads the extras before initView. Loading is left to onResume, which also runs on first
	// start.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pz_aty_form_detail);
		formId = getIntent().getStringExtra("FORM_ID");
		pwd = getIntent().getStringExtra("LOGIN_PWD");
		initView();
	}

	// Reloads on every resume, for example after returning from AtyFormDetailList. The progress
	// bar shows and the data stays hidden until LoadDetailTask finishes.
	@Override
	protected void onResume() {
		super.onResume();
		pb_refresh.setVisibility(View.VISIBLE);
		ly_show_data.setVisibility(View.GONE);
		new LoadDetailTask().execute("");
	}

	// params are [batchId, rowIds, keyIds, actionCode, comment]. The success text is chosen from
	// the action code, and any other code leaves it empty.
	private class SubmitFormTask extends AsyncTask<String, Intent, CommonResult> {
		String statusMessage="";
		@Override
		protected CommonResult doInBackground(String... params) {
			if(params[3].equals("1341")){
				statusMessage=mContext.getResources().getString(R.string.submitted_successfully);
			}else if(params[3].equals("1344")){
				statusMessage="拒绝成功";
			}
			ServiceUrls urls = new ServiceUrls();
			// Values fill formSubmitUrl's placeholders strictly by position, so this order must
			// match the URL template. Each value is passed through the CommonUtils encoder and
			// then URL-encoded.
			String url = String.format(urls.formSubmitUrl,
					URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(formId)),
					URLEncoder.encode(CommonUtils.encodeText(params[0])),
					URLEncoder.encode(CommonUtils.encodeText(params[1])),
					URLEncoder.encode(CommonUtils.encodeText(params[2])),
					URLEncoder.encode(CommonUtils.encodeText(params[3])),
					URLEncoder.encode(CommonUtils.encodeText(params[4])),
					URLEncoder.encode(CommonUtils.encodeText("P1")), URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyFormDetail.this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionName(AtyFormDetail.this)), URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					URLEncoder.encode(CommonUtils.getEncodedOsVersion()), URLEncoder.encode(CommonUtils.getDefaultEncodedValue(AtyFormDetail.this)),URLEncoder.encode(CommonUtils.encodeText(pwd)),URLEncoder.encode("Android"));
			ResponseParser parser = new ResponseParser();
			return parser.parseSignCountResult(url, "OptFormSignResult");
		}

		@Override
		protected void onPostExecute(CommonResult countResult) {
			super.onPostExecute(countResult);

			if (countResult != null) {
				if (countResult.getIsOk().equals("0")) {
					ToastUtils2.showShortTextToast(AtyFormDetail.this, countResult.getMsg());
				} else if (countResult.getIsOk().equals("1")) {
					ToastUtils2.showShortTextToast(AtyFormDetail.this, statusMessage);
					new LoadDetailTask()
							.execute("");
				} else if (countResult.getIsOk().equals("2")) {
					ToastUtils2.showShortTextToast(AtyFormDetail.this, countResult.getMsg());
				}
			} else {
				ToastUtils2.showShortResToast(AtyFormDetail.this, R.string.network_connection_abnormal);
			}
		}
	};

	// Binds the group's remaining FormSignMain entries as name/content rows, reusing views through
	// the ViewHolder2 tag.
	protected class SignMainAdapter extends BaseAdapter {

		private List<FormSignMain> mains;
		private LayoutInflater inflater;

		public SignMainAdapter(Context context, List<FormSignMain> mainList) {
			mains = mainList;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mains.size();
		}

		@Override
		public Object getItem(int position) {
			return mains.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder2 holder2 = null;
			TextView nameView;
			TextView contentView;
			if (view == null) {
				view = inflater.inflate(R.layout.pz_item_two_tv_horizontal, null);
				nameView = (TextView) view.findViewById(R.id.tv_name);
				contentView = (TextView) view.findViewById(R.id.tv_content);
				view.setTag(new ViewHolder2(nameView, contentView));
			} else {
				holder2 = (ViewHolder2) view.getTag();
				nameView = holder2.nameView;
				contentView = holder2.contentView;
			}
			FormSignMain main = mains.get(position);

			nameView.setText(main.getTitle());
			contentView.setText(main.getContent());
			// The text color changes only when the entry supplies a color string.
			if (!TextUtils.isEmpty(main.getColor())) {
				contentView.setTextColor(Color.parseColor(main.getColor()));
			}

			return view;
		}

		class ViewHolder2 {
			TextView nameView = null;
			TextView contentView = null;

			ViewHolder2(TextView textView, TextView textView2) {
				nameView = textView;
				contentView = textView2;
			}
		}
	}

	// Fetches the detail for formId. The execute argument is not read.
	protected class LoadDetailTask extends AsyncTask<String, Integer, FormSignDetail> {

		// 后台执行，比较耗时的操作都可以放在这里
		@Override
		protected FormSignDetail doInBackground(String... params) {
			ServiceUrls urls = new ServiceUrls();
			String url = String.format(urls.workflowListUrl,
					URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
					URLEncoder.encode(CommonUtils.encodeText(formId)), URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyFormDetail.this)));
			PortalResponseParser parser = new PortalResponseParser();
			// 返回详情
			return parser.parseFormSignDetail(url);
		}

		// 相当于Handler 处理UI的方式，在这里面可以使用在doInBackground 得到的结果处理操作UI。
		// 此方法在主线程执行，任务执行的结果作为此方法的参数返回
		@Override
		protected void onPostExecute(FormSignDetail detail) {
			super.onPostExecute(detail);
			pb_refresh.setVisibility(View.GONE);
			if (detail != null) {
				if (detail.getIsOk().equals("0")) {
					ly_show_data.setVisibility(View.GONE);
					tv_show_nomessage.setVisibility(View.VISIBLE);
					tv_show_nomessage.setText(detail.getMsg());
				} else if (detail.getIsOk().equals("1")) { // 業務處理操作成功
					ly_show_data.setVisibility(View.VISIBLE);
					tv_show_nomessage.setVisibility(View.GONE);
					formSignDetail = detail;
					initData();
				} else if (detail.getIsOk().equals("2")) {
					ly_show_data.setVisibility(View.GONE);
					tv_show_nomessage.setVisibility(View.VISIBLE);
					tv_show_nomessage.setText(detail.getMsg());
					// For code "2", the message is set and the activity then closes.
					finish();
				}
			} else {
				ly_show_data.setVisibility(View.GONE);
				tv_show_nomessage.setVisibility(View.VISIBLE);
				tv_show_nomessage.setText(getString(R.string.network_connection_abnormal));
			}
		}
	}

	// 点击时展开或收起列表
	private class ToggleListClickListener implements android.view.View.OnClickListener {
		private MyListView listView;
		private FrameLayout layout;

		public ToggleListClickListener(MyListView listView, FrameLayout layout) {
			this.listView = listView;
			this.layout = layout;
		}

		@Override
		public void onClick(View v) {

			if (listView.getVisibility() == View.VISIBLE) {
				listView.setVisibility(View.GONE);
				layout.setVisibility(View.GONE);
			} else if (listView.getVisibility() == View.GONE) {
				listView.setVisibility(View.VISIBLE);
				layout.setVisibility(View.VISIBLE);
			}

		}
	}

	// 组选择按钮点击事件
	private class SelectGroupClickListener implements android.view.View.OnClickListener {
		int groupIndex = -1;
		int itemCount = -1;

		public SelectGroupClickListener(int groupIndex, int itemCount) {
			this.groupIndex = groupIndex;
			this.itemCount = itemCount;
		}

		@Override
		public void onClick(View v) {
			// 若组选框选中则把该组下子选项全部勾选，否则全部取消
			if (checkMap.get(groupIndex + "," + 0).isChecked()) {
				for (int i = 0; i <= itemCount; i++) {
					checkMap.get(groupIndex + "," + i).setChecked(true);
				}
			} else {
				for (int i = 0; i <= itemCount; i++) {
					checkMap.get(groupIndex + "," + i).setChecked(false);
				}

			}
		}

	}

	// 子项选择状态变化事件
	private class ItemCheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
		int groupIndex = -1;
		int itemCount = -1;

		public ItemCheckChangeListener(String rowId, int groupIndex, int itemCount) {
			this.groupIndex = groupIndex;
			this.itemCount = itemCount;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (groupIndex != -1) {
				boolean partChecked = false;
				for (int i = 1; i <= itemCount; i++) {
					if (!checkMap.get(groupIndex + "," + i).isChecked()) {
						partChecked = true;
						break;
					}
				}
				if (partChecked) {
					checkMap.get(groupIndex + "," + 0).setChecked(false);
				} else {
					checkMap.get(groupIndex + "," + 0).setChecked(true);
				}
			}
			boolean partChecked = false;
			for (CheckBox checkBox : checkMap.values()) {
				if (!checkBox.isChecked()) {
					partChecked = true;
					break;
				}
			}
			if (partChecked) {
				ck_select_all.setChecked(false);
			} else {
				ck_select_all.setChecked(true);
			}
		}

	}
}
