/*
 * Lists the entries of one form, each as a header row with a collapsible detail list, and opens
 * AtyLiaisonDetail for the tapped header. onCreate reads FORM_ID and LOGIN_PWD from the launching
 * intent. Every onResume clears the container, shows the progress bar and runs LoadLiaisonTask,
 * which builds the request URL and parses the response off the main thread. onPostExecute refills
 * liaisonListDetails according to the status and calls initData. initData rebuilds one inflated
 * row per detail, each with a DetailAdapter over that detail's title/value maps.
 */
package com.zentaria.iportal.pz.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.pz.bean.LiaisonList;
import com.zentaria.iportal.pz.bean.LiaisonListDetail;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.norratec.parser.PortalResponseParser;
import com.norratec.parser.ServiceUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表单发起界面
 * 
 */
@SuppressLint("InflateParams")
public class AtyLiaison extends AtyBase {
	
	private Button btn_back;
	private LinearLayout ly_liaison_list;
	private TextView title;
	private TextView tv_show_nomessage;
	private ProgressBar pb_refresh;
	private String formId;
	private String pwd;
	/**
	 * Cleared at each result; initData builds the rows from whatever it holds at that moment.
	 */
	private List<LiaisonListDetail> liaisonListDetails = new ArrayList<LiaisonListDetail>();
	
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// Removes earlier rows first, so rebuilding never duplicates them.
		ly_liaison_list.removeAllViews();
		for (int i = 0; i < liaisonListDetails.size(); i++){
			final View view = getLayoutInflater().inflate(R.layout.pz_aty_liaison_list_item, null);
			LinearLayout ly_brief = (LinearLayout)view.findViewById(R.id.ly_brief);
			TextView tv_brief_title = (TextView)view.findViewById(R.id.tv_brief_title);
			final ImageView img_up_list = (ImageView)view.findViewById(R.id.img_up_list);
			final MyListView lv_brief = (MyListView)view.findViewById(R.id.lv_brief);
			// Final per-iteration locals let each row's listeners act on their own list, icon and
			// form code.
			final LiaisonListDetail detail = liaisonListDetails.get(i);
			tv_brief_title.setText(detail.getTitle());
			// Each detail brings its own list of title/value maps for the nested list.
			lv_brief.setAdapter(new DetailAdapter(liaisonListDetails.get(i).getList()));
			ly_liaison_list.addView(view);
			
			//展开或收起明细列表
			img_up_list.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the nested list and swaps the icon so it shows the state the next
					// tap will produce.
					if (lv_brief.getVisibility() == View.VISIBLE) {
						lv_brief.setVisibility(View.GONE);
						img_up_list.setImageResource(R.drawable.down_list);
					} else {
						lv_brief.setVisibility(View.VISIBLE);
						img_up_list.setImageResource(R.drawable.up_list);
					}
				}
			});
			
			//進入
			ly_brief.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AtyLiaison.this, AtyLiaisonDetail.class);
					// Passes on the FORM_ID and LOGIN_PWD this screen received, plus the tapped
					// row's form code.
					intent.putExtra("FORM_ID", formId);
					intent.putExtra("FORM_CODE", detail.getFormCode());
					intent.putExtra("LOGIN_PWD", pwd);
					startActivity(intent);
				}
			});
		}
	}

	
	/**
	 * 初始化控件
	 */
	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		// The header text comes from the launching intent's "title" extra and is null if the extra
		// is missing.
		this.title.setText(getIntent().getStringExtra("title"));
		tv_show_nomessage = (TextView) findViewById(R.id.tv_show_nomessage);
		btn_back = (Button) findViewById(R.id.btn_back);
		pb_refresh = (ProgressBar) findViewById(R.id.pb_refresh);
		ly_liaison_list = (LinearLayout) findViewById(R.id.ly_liaison_list);
		
		// Taps on the back button reach onClick below, which calls super.onClick before handling
		// the button.
		btn_back.setOnClickListener(this);
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_back) {
			onBackPressed();
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pz_aty_liaison_view);
		formId = getIntent().getStringExtra("FORM_ID");
		pwd = getIntent().getStringExtra("LOGIN_PWD");
		initView();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		pb_refresh.setVisibility(View.VISIBLE);
		// Clears the old rows so they are not shown while the new load runs.
		ly_liaison_list.removeAllViews();
		// The "" argument is never read; doInBackground builds the URL itself.
		new LoadLiaisonTask().execute("");
	}
	
	
	/**
	 * 提交网络请求得到响应
	 *
	 */
	protected class LoadLiaisonTask extends AsyncTask<String, Integer, LiaisonList> {
		@Override
		protected LiaisonList doInBackground(String... params) {
			ServiceUrls serviceUrls = new ServiceUrls();
			// The user token and formId go through encodeParam and then URL encoding; the device
			// id is URL-encoded as well.
			String url = String.format(serviceUrls.liaisonListUrl,
					URLEncoder.encode(CommonUtils.encodeParam(app.getUserToken())),
					URLEncoder.encode(CommonUtils.encodeParam(formId)),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyLiaison.this)));
			
			PortalResponseParser portalResponseParser = new PortalResponseParser();
			LiaisonList liaisonList = portalResponseParser.parseLiaisonList(url);
			return liaisonList;
		}

		@Override
		protected void onPostExecute(LiaisonList result) {
			super.onPostExecute(result);
			pb_refresh.setVisibility(View.GONE);
			// Cleared before branching, so status "2" and unknown statuses leave the data empty;
			// the container was already emptied in onResume.
			liaisonListDetails.clear();
			if (result != null) {
				// Status "0" shows the server message and rebuilds from the now-empty list,
				// leaving no rows.
				if (result.getIsOk().equals("0")) {
					tv_show_nomessage.setVisibility(View.VISIBLE);
					tv_show_nomessage.setText(result.getMsg());
					initData();
				} else if (result.getIsOk().equals("1")) {
					tv_show_nomessage.setVisibility(View.GONE);
					liaisonListDetails.addAll(result.getList());
					initData();
				} else if (result.getIsOk().equals("2")) {
					tv_show_nomessage.setVisibility(View.VISIBLE);
					tv_show_nomessage.setText(result.getMsg());
					onBackPressed();
				}
			} else {
				// A null result shows the network error text in place of any rows.
				tv_show_nomessage.setVisibility(View.VISIBLE);
				tv_show_nomessage.setText(getString(R.string.network_connection_abnormal));
			}
		}
	}
	
	
	/**
	 * 明细项（Title/Value）的列表适配器
	 * 
	 */
	protected class DetailAdapter extends BaseAdapter {
		/**
		 * Each entry is a map read by the keys "Title" and "Value".
		 */
		private List<Map<String, String>> items;
		private LayoutInflater inflater;

		public DetailAdapter(List<Map<String, String>> items) {
			this.items = items;
			// Uses the enclosing activity's inflater service, which is why this adapter needs no
			// context argument.
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return this.items.size();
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
			TextView titleView = null;
			TextView valueView = null;

			// New rows cache both text views in a holder tag; recycled rows read them back from
			// the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pz_item_two_tv_horizontal, null);
				titleView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				valueView = (TextView) convertView.findViewById(R.id.tv_content);
				DetailViewHolder viewHolder = new DetailViewHolder(titleView, valueView);
				convertView.setTag(viewHolder);
			} else {
				DetailViewHolder viewHolder = (DetailViewHolder) convertView.getTag();
				titleView = viewHolder.titleView;
				valueView = viewHolder.valueView;
			}

			// A map missing either key sets null, which leaves that text view empty.
			titleView.setText(items.get(position).get("Title"));
			valueView.setText(items.get(position).get("Value"));

			return convertView;
		}

		public class DetailViewHolder {
			TextView titleView = null;
			TextView valueView = null;
			
			DetailViewHolder(TextView titleView, TextView valueView) {
				this.titleView = titleView;
				this.valueView = valueView;
			}
		}

	}
	

}
