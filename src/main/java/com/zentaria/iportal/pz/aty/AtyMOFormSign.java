/*
 * Shows the form types waiting to be signed for the menu passed in the launching Intent, each type
 * as a heading over a nested list of its forms and their waiting counts. Every onResume starts
 * LoadSignTask, which builds a request URL from the encoded device id, user token and menu id,
 * parses the reply off the main thread, and refills the shared list on the UI thread.
 * FormTypeAdapter reads that same list object, so clearing or adding to it and then calling
 * initData is how the screen updates. Tapping a form opens a detail screen and passes on the
 * password received at launch.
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

import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.pz.bean.FormSignTypeDetail;
import com.zentaria.iportal.pz.bean.FormSignTypeFormDetail;
import com.zentaria.iportal.pz.bean.WaitSignListResult;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.lib.core.net.api.UrlConstants;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class AtyMOFormSign extends AtyBase implements View.OnClickListener {
	
	private Button btn_back;
	private TextView title;
	ListView lv_form_sign_title_list;
	LinearLayout ll_title_praise;
	private FormTypeAdapter pAdapter = null;
	/**
	 * Shared with FormTypeAdapter by reference, so it has to be changed in place rather than
	 * replaced; a new list object would never reach the adapter.
	 */
	private List<FormSignTypeDetail> list = new ArrayList<FormSignTypeDetail>();
	private GridViewItemInfo info;
	/**
	 * Password taken from the launch Intent; it is only forwarded to each detail screen opened by
	 * a click.
	 */
	private String pwd;

	/**
	 * The first call binds a new adapter over list and later calls only notify it. It needs
	 * lv_form_sign_title_list, which initView finds, so it cannot run before onCreate has
	 * finished.
	 */
	private void initData(){
		if(pAdapter == null){
			pAdapter = new FormTypeAdapter(this, list);
			lv_form_sign_title_list.setAdapter(pAdapter);
		}else{
			pAdapter.notifyDataSetChanged();
		}
	}
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		title = (TextView) findViewById(butterknife.R.id.title);
		// info is read in onCreate before initView runs; without the itemInfo extra it is null and
		// this line throws.
		title.setText(info.getMenuName());
		lv_form_sign_title_list = (ListView) findViewById(R.id.lv_form_sign_title_list);
		
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_back) {
			this.onBackPressed();
			this.finish();
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pz_aty_form_sign_title_list);
		// Must be set before initView, which reads the menu name, and before any LoadSignTask,
		// which reads the menu id.
		info = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		pwd = getIntent().getStringExtra("LOGIN_PWD");
		initView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because the load runs on every resume, the counts refresh after returning from a form
		// screen, not only on first display.
		new LoadSignTask().execute();
	}
	protected class LoadSignTask extends AsyncTask<String, Integer, WaitSignListResult> {

		@Override
		protected WaitSignListResult doInBackground(String... params) {
			// Starts from an empty result. An exception below is printed and null returned, so
			// the network-abnormal toast appears when loading fails or the parser returns null.
			WaitSignListResult result = new WaitSignListResult();
			try {
				// The format string gets three arguments in order: device id, user token, menu id.
				// The token and menu id go through CommonUtils.encodeParam first, and each value
				// is then URL-encoded so it can sit inside the query.
				String url = String.format(new UrlConstants().waitSignListUrl, URLEncoder.encode(
						CommonUtils.getEncodedDeviceId(AtyMOFormSign.this)), URLEncoder.encode(CommonUtils
						.encodeParam(app.getUserToken())), URLEncoder
						.encode(CommonUtils.encodeParam(info.getMenuID())));
				result = new com.norratec.parser.PortalResponseParser().parseWaitSignList(url);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(WaitSignListResult data) {
			if(data != null){
				String isOk = data.getIsOk();
				// Clearing and rebinding before isOk is checked keeps an earlier load's groups
				// from staying on screen, whatever this reply says.
				list.clear();
				initData();
				if (!TextUtils.isEmpty(isOk)) {
					// isOk "0" shows the server message. "1" shows the returned groups. "2" shows
					// the now-empty list plus the message. An empty or any other value only
					// leaves the now-empty list on screen.
					if ("0".equals(isOk)) {
						ToastUtils2.showShortTextToast(AtyMOFormSign.this, data.getMsg());
					} else if ("1".equals(isOk)) {
						// Appends into the adapter's own list; a reply with isOk 1 and a null
						// group list would throw here.
						list.addAll(data.getList());
						initData();
					} else if ("2".equals(isOk)) {
						initData();
						ToastUtils2.showShortTextToast(AtyMOFormSign.this, data.getMsg());
					}	
				}
			}else{
				ToastUtils2.showShortTextToast(AtyMOFormSign.this, getResources().getString(R.string.network_connection_abnormal));
			}
		}

	}
	/**
	 * Outer list adapter with one row per form type, each row holding a nested MyListView of that
	 * type's forms.
	 */
	protected class FormTypeAdapter extends BaseAdapter{

		private Context context;
		private LayoutInflater inflater;
		private List<FormSignTypeDetail> items;
		/**
		 * context is kept for the nested adapter's inflater and for the Intents built on click.
		 */
		public FormTypeAdapter(Context context, List<FormSignTypeDetail> items) {
			super();
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(AtyMOFormSign.this);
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

		class TypeHolder{
			TextView typeNameView = null;
			MyListView detailListView = null;
			public TypeHolder(TextView typeNameView,MyListView detailListView) {
				this.typeNameView = typeNameView;
				this.detailListView = detailListView;
			}
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView typeNameView = null;
			MyListView detailListView = null;
			// A fresh row is inflated and its two views cached in a TypeHolder tag; a recycled row
			// reads them back from the tag, which skips the findViewById calls.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.pz_aty_form_sign_list_item,null);
				typeNameView = (TextView) convertView.findViewById(R.id.tv_form_sign_type_name);
				detailListView = (MyListView) convertView.findViewById(R.id.lv_type_detail);
				convertView.setTag(new TypeHolder(typeNameView,detailListView));
			}else{
				TypeHolder holder = (TypeHolder) convertView.getTag();
				typeNameView = holder.typeNameView;
				detailListView = holder.detailListView;
			}
			final FormSignTypeDetail typeDetail = items.get(position);
			typeNameView.setText(typeDetail.getTyepName());
			// A new nested adapter is made on every bind, so a recycled row always shows the forms
			// of the type now at this position.
			detailListView.setAdapter(new FormListAdapter(typeDetail.getList()));
			detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// typeDetail is captured when the row is bound, so this inner position indexes
					// the tapped type's own form list, not the outer list.
					FormSignTypeFormDetail fsftd = typeDetail.getList().get(position);
					Intent intent = new Intent();
					// Model id 1 always goes to AtyFormDetail, even if its name holds the literal.
					// Other forms go to AtyLiaison when the name contains the literal and to
					// AtyFormDetail otherwise. All three paths pass the password.
					if(fsftd.getModelId().equals("1")){
						intent.putExtra("LOGIN_PWD", pwd);
						intent.setClass(context, AtyFormDetail.class);
					}else if(fsftd.getFormName().contains("联络单")){//联络单
						intent.putExtra("LOGIN_PWD", pwd);
						intent.setClass(context, AtyLiaison.class);
					}else{
						intent.putExtra("LOGIN_PWD", pwd);
						intent.setClass(context, AtyFormDetail.class);
					}
					// Set after the branch so every target gets the form id, and the form name as
					// its title.
					intent.putExtra("FORM_ID", fsftd.getFormId());
					intent.putExtra("title", fsftd.getFormName());
					startActivity(intent);
				}
			});
			return convertView;
		}
		class FormListAdapter extends BaseAdapter{

			private LayoutInflater inflater;
			private List<FormSignTypeFormDetail> details;
			public FormListAdapter(List<FormSignTypeFormDetail> details) {
				super();
				this.details = details;
				this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}

			@Override
			public int getCount() {
				return details.size();
			}

			@Override
			public Object getItem(int position) {
				return details.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			class FormItemHolder{
				TextView nameView = null;
				TextView contentView = null;
				public FormItemHolder(TextView nameView,TextView contentView) {
					this.nameView = nameView;
					this.contentView = contentView;
				}
			}
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView nameView = null;
				TextView contentView = null;
				if(convertView == null){
					convertView = inflater.inflate(R.layout.pz_item_two_tv_horizontal, null);
					nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
					contentView = (TextView) convertView.findViewById(R.id.tv_content);
					convertView.setTag(new FormItemHolder(nameView, contentView));
				}else{
					FormItemHolder holder = (FormItemHolder) convertView.getTag();
					nameView = holder.nameView;
					contentView = holder.contentView;
				}
				nameView.setText(details.get(position).getFormName());
				contentView.setText(details.get(position).getWaitNum());
				contentView.setTextColor(getResources().getColor(R.color.light_blue));
				return convertView;
			}
			
		}
	}
}
