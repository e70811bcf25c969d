/*
 * Lists forms waiting for sign-off, grouped by form type, with each type row holding a nested list
 * of forms and their waiting counts. onCreate takes the password and an optional
 * WaitSignListResult from the intent. onResume shows that result through initData or, when it is
 * null, clears the list and loads a fresh one in WaitSignLoadTask. A loaded result is stored back
 * into waitSignListResult, and tapping a form that opens a detail screen sets it to null again, so
 * coming back to this screen triggers a reload. isOk drives the flow: 1 carries data, while 0 and
 * 2 carry a message to show.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.pz.bean.FormSignTypeDetail;
import com.zentaria.iportal.pz.bean.FormSignTypeFormDetail;
import com.zentaria.iportal.pz.bean.WaitSignListResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint warning for inflate calls that pass a null parent.
 */
@SuppressLint("InflateParams")
public class AtyPZMOFormSign extends AtyBase implements View.OnClickListener {

	/***
	 * ---------------------------------------------------------------------
	 * 成员变量
	 * ---------------------------------------------------------------------
	 */

	private FormTypeAdapter pAdapter = null;
	/**
	 * Handed to FormTypeAdapter by reference, so initData refills it in place and then only
	 * notifies.
	 */
	private List<FormSignTypeDetail> list = new ArrayList<FormSignTypeDetail>();
	/**
	 * Read from LOGIN_PWD; it is sent in the load URL and passed on to each opened form screen.
	 */
	private String pwd;
	// 返回按钮
	private Button btn_back;
	private TextView title;
	ListView lv_form_sign_title_list;
	LinearLayout ll_title_praise;
	/**
	 * Null means the list must be reloaded; onResume checks it on every return to the screen.
	 */
	private WaitSignListResult waitSignListResult = null;

	/***
	 * ---------------------------------------------------------------------
	 * 成员方法
	 * ---------------------------------------------------------------------
	 */

	/**
	 * @功能：初始化数据
	 */
	private void initData() {
		// Needs a non-null result with a non-null isOk, since equals is called on it; clearing
		// first keeps a refresh from appending to stale rows.
		list.clear();
		if (waitSignListResult.getIsOk().equals("2")) {
			ToastUtils2.showShortTextToast(this, waitSignListResult.getMsg());
		} else if (waitSignListResult.getIsOk().equals("1")) {
			list.addAll(waitSignListResult.getList());
			// The adapter is created on the first result with isOk 1 and only notified after that,
			// because it keeps the same list object.
			if (pAdapter == null) {
				// 第一次
				pAdapter = new FormTypeAdapter(this, list);
				lv_form_sign_title_list.setAdapter(pAdapter);
			} else {// 刷新数据
				pAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * @功能：初始化view
	 */
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		title = (TextView) findViewById(butterknife.R.id.title);
		title.setText("待签核表单");
		lv_form_sign_title_list = (ListView) findViewById(R.id.lv_form_sign_title_list);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			onBackPressed();
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pz_aty_form_sign_title_list);
		// Either extra may be absent; a missing result leaves the field null, so onResume loads
		// it.
		pwd = getIntent().getStringExtra("LOGIN_PWD");
		waitSignListResult = (WaitSignListResult) getIntent()
				.getSerializableExtra("WaitSignListResult");
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing and notifying first empties the screen while the task runs.
		if (waitSignListResult == null) {
			list.clear();
			if (pAdapter != null) {
				pAdapter.notifyDataSetChanged();
			}
			new WaitSignLoadTask().execute();
		} else {
			// 刷新界面
			initData();
		}
	}

	/**
	 * 功能：异步加载待签核列表
	 * 
	 */
	protected class WaitSignLoadTask extends
			AsyncTask<String, Integer, WaitSignListResult> {

		@Override
		protected WaitSignListResult doInBackground(String... arg0) {
			// Starts as an empty result. Any exception is printed and null returned, so
			// onPostExecute receives null when loading fails or the parser returns null.
			WaitSignListResult RequestParamResult = new WaitSignListResult();
			try {
				// Eight values are passed to String.format; each goes through CommonUtils encoding
				// and then URLEncoder.encode.
				ServiceUrls urls = new ServiceUrls();
				String webuUrl = String.format(urls.workflowStatusUrl,
						URLEncoder.encode(CommonUtils.encodeText(app.getUserAccount())),
						URLEncoder.encode(CommonUtils.encodeText(pwd)),
						URLEncoder.encode(CommonUtils
								.getEncodedDeviceId(AtyPZMOFormSign.this)),
						URLEncoder.encode(CommonUtils
								.getEncodedVersionName(AtyPZMOFormSign.this)),
						URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
						URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
						URLEncoder.encode(CommonUtils
								.getDefaultEncodedValue(AtyPZMOFormSign.this)),
						URLEncoder.encode("Android"));

				PortalResponseParser mPortalResponseParser = new PortalResponseParser();
				// parseWaitSignList is given the URL itself and runs here, off the main thread.
				RequestParamResult = mPortalResponseParser
						.parseWaitSignList(webuUrl);
			} catch (Exception e) {
				e.printStackTrace();
				RequestParamResult = null;
			}
			return RequestParamResult;
		}

		@Override
		protected void onPostExecute(WaitSignListResult result) {
			// Runs on the main thread, so it may touch the adapter; a result with an empty isOk
			// shows nothing.
			if (result != null) {
				String isOk = result.getIsOk();
				if (!TextUtils.isEmpty(isOk)) {
					if ("0".equals(isOk)) {
						CommonUtils.showToast(AtyPZMOFormSign.this,
								result.getMsg());
					} else if ("1".equals(isOk)) {
						// 重新设置参数
						waitSignListResult = result;
						initData();
					} else if ("2".equals(isOk)) {
						CommonUtils.showToast(AtyPZMOFormSign.this,
								result.getMsg());
					}
				}

			} else {
				// Reached when loading failed or the parser itself returned null.
				ToastUtils2.showTextToast(AtyPZMOFormSign.this, "暫無數據，請稍後重試",
						Toast.LENGTH_SHORT);
			}
		}
	}

	/***
	 * ---------------------------------------------------------------------
	 * 内部类
	 * ---------------------------------------------------------------------
	 */

	protected class FormTypeAdapter extends BaseAdapter {
		class FormTypeHolder {
			TextView nameView = null;
			MyListView detailList = null;

			public FormTypeHolder(TextView nameView, MyListView detailList) {
				this.nameView = nameView;
				this.detailList = detailList;
			}
		}

		/**
		 * Adapter for one type's nested form list; it is built anew on each bind of the outer row.
		 */
		class FormItemAdapter extends BaseAdapter {
			private List<FormSignTypeFormDetail> items;
			private LayoutInflater inflate;

			public FormItemAdapter(List<FormSignTypeFormDetail> items) {
				this.items = items;
				// Uses the context field of the enclosing FormTypeAdapter.
				this.inflate = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView name;
				TextView content;
				// New rows get a holder tag with both text views; recycled rows reuse it.
				if (convertView == null) {
					convertView = inflate.inflate(
							R.layout.pz_item_two_tv_horizontal, null);
					name = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
					content = (TextView) convertView.findViewById(R.id.tv_content);
					FormItemHolder holder = new FormItemHolder(name, content);
					convertView.setTag(holder);
				} else {
					FormItemHolder holder = (FormItemHolder) convertView
							.getTag();
					name = holder.name;
					content = holder.content;
				}

				name.setText(items.get(position).getFormName());
				content.setText(items.get(position).getWaitNum());
				content.setTextColor(getResources().getColor(
						R.color.light_blue));
				return convertView;
			}

			class FormItemHolder {
				TextView name = null;
				TextView content = null;

				FormItemHolder(TextView name, TextView content) {
					this.name = name;
					this.content = content;
				}
			}
		}

		private Context context;
		private List<FormSignTypeDetail> items;
		private LayoutInflater inflate;

		public FormTypeAdapter(Context context, List<FormSignTypeDetail> items) {
			this.context = context;
			this.items = items;
			// The inflater comes from the activity, not from the context argument.
			this.inflate = LayoutInflater.from(AtyPZMOFormSign.this);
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
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView nameView;
			MyListView detailList;
			if (convertView == null) {
				convertView = inflate.inflate(
						R.layout.pz_aty_form_sign_list_item, null);
				nameView = (TextView) convertView
						.findViewById(R.id.tv_form_sign_type_name);
				detailList = (MyListView) convertView
						.findViewById(R.id.lv_type_detail);

				FormTypeHolder holder = new FormTypeHolder(nameView, detailList);
				convertView.setTag(holder);
			} else {
				FormTypeHolder holder = (FormTypeHolder) convertView.getTag();
				nameView = holder.nameView;
				detailList = holder.detailList;
			}
			final FormSignTypeDetail typeDetail = items.get(position);
			nameView.setText(typeDetail.getTyepName());

			// A new item adapter on every bind makes a recycled row show the forms of its current
			// type.
			FormItemAdapter adapter = new FormItemAdapter(
					typeDetail.getList());
			detailList.setAdapter(adapter);
			// The listener is replaced on every bind and captures typeDetail; its own position
			// parameter indexes the nested list, not the outer one.
			detailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					FormSignTypeFormDetail formDetail = typeDetail.getList().get(position);
					Intent intent = new Intent();
					
					// A modelId of 1 opens AtyFormDetail; otherwise a name containing 聯絡單 opens
					// AtyLiaison; any other form gets no class set. getModelId must not be null.
					if(formDetail.getModelId().equals("1")){
						intent.putExtra("LOGIN_PWD",pwd);
						intent.setClass(context, AtyFormDetail.class);
					}else{
						if(formDetail.getFormName().contains("聯絡單")){
							//联络单
							intent.putExtra("LOGIN_PWD",pwd);
							intent.setClass(context,AtyLiaison.class);
						}
					}
					// No component means no matching screen, so the tap does nothing and the
					// cached result is kept.
					if (intent.getComponent() == null) {
						return;
					}
					intent.putExtra("FORM_ID",formDetail.getFormId());
					intent.putExtra("title",formDetail.getFormName());
					startActivity(intent);
					// Cleared after launching, so onResume reloads the counts when this screen
					// comes back.
					waitSignListResult = null;
				}

			});
			return convertView;
		}

	}
}
