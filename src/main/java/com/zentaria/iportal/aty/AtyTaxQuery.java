/*
 * Shows one year of income-tax records, starting from a TaxQueryBean and a password handed over in
 * the intent under "taxquery" and "pwd". The first record goes to user_listView without a title,
 * and the rest go to tax_listView as titled groups; each group renders its key/value sub-entries
 * through a nested TaxDetailAdapter. The left and right buttons move showYear and call initData,
 * which builds an encrypted query URL and runs TaxQueryTask. The task's result refills the shared
 * lists in place, so the existing adapters only need notifying. A ten-minute CountDownTimer
 * cancels the task, and the cancelled path applies the same result handling as the normal one.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.bean.TaxQueryBean;
import com.zentaria.iportal.bean.TaxQueryBeanList;
import com.zentaria.iportal.bean.TaxQueryBeanSubList;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyTaxQuery extends AtyBase implements View.OnClickListener{

	/**
	 * This result is rendered only once, by initView for the starting year; every later year comes
	 * from TaxQueryTask.
	 */
	private TaxQueryBean bean;
	/**
	 * Sent AES-encrypted with every yearly query.
	 */
	private String pwd;
	
	/**
	 * Starts at currentYear and is moved by the arrow buttons; the right button never takes it
	 * above currentYear.
	 */
	private int showYear;
	private int currentYear;
	
	private Button btn_back;
	private TextView title;
	
	private Button tax_btn_left;
	private Button tax_btn_right;
	private TextView tax_now_time;
	private MyListView tax_listView;
	private MyListView user_listView;
	private TextView tax_show_tx;
	private ProgressBar tax_listview_progressbar;
	private TaxGroupAdapter adapter = null;
	/**
	 * Holds the latest full record list. userTqblist and taxTqblist are cut from it and are the
	 * very lists the two adapters hold, so they are cleared and refilled rather than replaced.
	 */
	private List<TaxQueryBeanList> tqbList = new ArrayList<>();
	
	private TaxGroupAdapter user_adapter = null;
	private List<TaxQueryBeanList> userTqblist = new ArrayList<>();
	private List<TaxQueryBeanList> taxTqblist = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.aty_tax_query);
		
		bean = (TaxQueryBean) getIntent().getSerializableExtra("taxquery");
		pwd = getIntent().getStringExtra("pwd");
		
		Calendar c = Calendar.getInstance();
		// Both start at the device's calendar year, which caps how far forward the right button
		// can go.
		showYear = currentYear = c.get(Calendar.YEAR);
		
		initView();
	}
	
	private void initData() {

		// Disabling both year buttons stops a second year change from starting another query while
		// this one runs. The task's result and cancel paths and the offline branch below re-enable
		// them.
		tax_btn_left.setClickable(false);
		tax_btn_right.setClickable(false);
		
		user_listView.setVisibility(View.GONE);
		tax_listView.setVisibility(View.GONE);
		
		tax_show_tx.setVisibility(View.GONE);
		
		tax_listview_progressbar.setVisibility(View.VISIBLE);
		
		tax_now_time.setText(Integer.toString(showYear));
		
		try {
			final String userToken = app.getUserToken();
			final String password = pwd;
			final String year = Integer.toString(showYear);
			final String type = "1";
			
			// Token, password and year are AES-encrypted and then URL-encoded, type "1" is sent as
			// is, and the remaining arguments add channel and device details in the order of the
			// placeholders in taxQueryUrl.
			String url = String.format(new UrlConstants().taxQueryUrl,
					URLEncoder.encode(AesUtils.encrypt(userToken)),
					URLEncoder.encode(AesUtils.encrypt(password)),
					URLEncoder.encode(AesUtils.encrypt(year)),
					type,
					CommonUtils.getEncodedChannel(),
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(CommonUtils.getEncodedVersionName(this)),
					URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
					URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
					URLEncoder.encode(CommonUtils.getDefaultEncodedValue(this)));
			
			if (getNetworkstate()) {
				
				new TaxQueryTask().execute(url);
				
			}else {
				// Offline, the buttons come back and the spinner goes, but the lists stay hidden
				// from the steps above, so only the dialog shows.
				tax_btn_left.setClickable(true);
				tax_btn_right.setClickable(true);
				
				tax_listview_progressbar.setVisibility(View.GONE);
				new NetworkErrorDialog(this).show();
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs one yearly query. Its result is handled on the UI thread in onPostExecute or, once the
	 * timeout has cancelled the task, in onCancelled(TaxQueryBean).
	 */
	class TaxQueryTask extends AsyncTask<String, Void, TaxQueryBean> {
		
		TaxQueryTimeout timeoutTimer;
		
		@Override
		protected TaxQueryBean doInBackground(String... params) {
			
			// The single parameter is the query URL built in initData. An empty string returns
			// null, which the UI side reports as a network error.
			String json = params[0];
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			
			return new ResponseParser().parseIncomeTax(json);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// 10*60*1000 = 600000 ms gives a ten-minute limit, ticking once per second.
			timeoutTimer = new TaxQueryTimeout(10*60*1000, 1000);
			timeoutTimer.start();
		}
		
		@Override
		protected void onPostExecute(TaxQueryBean result) {
			super.onPostExecute(result);
			
			tax_listview_progressbar.setVisibility(View.GONE);
			
			// Stops the countdown so it cannot cancel a task that has already delivered its
			// result.
			timeoutTimer.cancel();
			
			tax_btn_left.setClickable(true);
			tax_btn_right.setClickable(true);
			
			if (result != null) {
				
				// "1" means there are records to show. "2" shows the message inline and leaves the
				// lists hidden. Any other code only toasts the message.
				if(TextUtils.equals(result.getIsOk(), "1")){
					
					user_listView.setVisibility(View.VISIBLE);
					tax_listView.setVisibility(View.VISIBLE);
					
					tqbList.clear();
					tqbList.addAll(result.getList());
					
					userTqblist.clear();
					taxTqblist.clear();
					
					// The first record is the user's own block and the rest are tax groups; for
					// example, 4 records give 1 user row and 3 titled groups. An empty list would
					// make subList(0, 1) throw.
					userTqblist.addAll(tqbList.subList(0, 1));
					taxTqblist.addAll(tqbList.subList(1, tqbList.size()));
					
					// The adapters hold userTqblist and taxTqblist themselves, so after the refill
					// a notify is enough. They are created only on the first result.
					if (adapter != null && user_adapter != null) {
						adapter.notifyDataSetChanged();
						user_adapter.notifyDataSetChanged();
					}else {
						user_adapter = new TaxGroupAdapter(AtyTaxQuery.this, userTqblist, false);
						user_listView.setAdapter(user_adapter);
						
						adapter = new TaxGroupAdapter(AtyTaxQuery.this, taxTqblist, true);
						tax_listView.setAdapter(adapter);
					}
					
				}else if(TextUtils.equals(result.getIsOk(), "2")){

					tax_show_tx.setVisibility(View.VISIBLE);
					tax_show_tx.setText(result.getMsg());
					
				}else{
					ToastUtils2.showTextToast(AtyTaxQuery.this, result.getMsg(), 0);
				}
				
			}else {
				ToastUtils2.showTextToast(AtyTaxQuery.this, getString(R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onCancelled(TaxQueryBean result) {
			tax_btn_left.setClickable(true);
			tax_btn_right.setClickable(true);
			
			tax_listview_progressbar.setVisibility(View.GONE);
			
			timeoutTimer.cancel();
			
			if (result != null) {
				
				if(TextUtils.equals(result.getIsOk(), "1")){

					user_listView.setVisibility(View.VISIBLE);
					tax_listView.setVisibility(View.VISIBLE);
					
					tqbList.clear();
					tqbList.addAll(result.getList());
					
					userTqblist.clear();
					taxTqblist.clear();
					
					userTqblist.addAll(tqbList.subList(0, 1));
					taxTqblist.addAll(tqbList.subList(1, tqbList.size()));
					
					if (adapter != null && user_adapter != null) {
						adapter.notifyDataSetChanged();
						user_adapter.notifyDataSetChanged();
					}else {
						user_adapter = new TaxGroupAdapter(AtyTaxQuery.this, userTqblist, false);
						user_listView.setAdapter(user_adapter);
						
						adapter = new TaxGroupAdapter(AtyTaxQuery.this, taxTqblist, true);
						tax_listView.setAdapter(adapter);
					}
					
				}else if(TextUtils.equals(result.getIsOk(), "2")){

					tax_show_tx.setVisibility(View.VISIBLE);
					tax_show_tx.setText(result.getMsg());
					
				}else{
					
					ToastUtils2.showTextToast(AtyTaxQuery.this, result.getMsg(), 0);
				}
				
			}else {
				ToastUtils2.showTextToast(AtyTaxQuery.this, getString(R.string.network_connection_abnormal), 0);
			}
		}
		
		class TaxQueryTimeout extends CountDownTimer {

			public TaxQueryTimeout(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			/**
			 * Passing false lets the running doInBackground finish rather than interrupting it;
			 * its result then arrives in onCancelled(TaxQueryBean).
			 */
			@Override
			public void onFinish() {
				// cancel the query task, not this timer
				TaxQueryTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs only the remaining whole seconds; for example, 599500 ms left logs 599.
				long leftSeconds = millisUntilFinished/1000;
				AppLog.debugTagged(TaxQueryTimeout.class, "left time : "+leftSeconds);
			}
		}
	}
	
	private void initView() {
		
		tax_btn_left = (Button) findViewById(R.id.tax_btn_left);
		tax_btn_right = (Button) findViewById(R.id.tax_btn_right);
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.title);
		
		tax_now_time = (TextView) findViewById(R.id.tax_now_time);
		tax_show_tx = (TextView) findViewById(R.id.tax_show_tx);
		
		tax_listview_progressbar = (ProgressBar) findViewById(R.id.tax_listview_progressbar);
		
		tax_listView = (MyListView) findViewById(R.id.tax_listView);
		user_listView = (MyListView) findViewById(R.id.user_listView);
		
		title.setText("12W个税查询");
		
		tax_btn_left.setOnClickListener(this);
		tax_btn_right.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		
		// With a null bean nothing is filled and the layout defaults show. With an empty list, the
		// bean's message replaces the lists.
		if (bean != null) {
			if (bean.getList() != null && bean.getList().size() > 0) {
				initTax();
			}else {
				user_listView.setVisibility(View.GONE);
				tax_listView.setVisibility(View.GONE);
				tax_show_tx.setVisibility(View.VISIBLE);
				tax_show_tx.setText(bean.getMsg());
				tax_now_time.setText(Integer.toString(showYear));
			}
		}
	}
	
	private void initTax() {
		
		tax_now_time.setText(Integer.toString(showYear));
		
		tqbList.clear();
		tqbList.addAll(bean.getList());
		
		userTqblist.clear();
		taxTqblist.clear();
		
		// Uses the same split as TaxQueryTask; initView calls this only when the list has at least
		// one record.
		userTqblist.addAll(tqbList.subList(0, 1));
		taxTqblist.addAll(tqbList.subList(1, tqbList.size()));
		
		// On the first call both adapters are null, so they are created here and bound to the
		// lists just filled.
		if (adapter == null || user_adapter == null) {
			if (adapter != null && user_adapter != null) {
				adapter.notifyDataSetChanged();
				user_adapter.notifyDataSetChanged();
			}else {
				user_adapter = new TaxGroupAdapter(this, userTqblist, false);
				user_listView.setAdapter(user_adapter);
				
				adapter = new TaxGroupAdapter(this, taxTqblist, true);
				tax_listView.setAdapter(adapter);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.tax_btn_left:
			// There is no lower bound; each press fetches the previous year.
			showYear--;
			initData();
			break;

		case R.id.tax_btn_right:
			// Moving forward stops at currentYear. Once there, a press only shows the not-yet
			// toast.
			if (showYear < currentYear) {
				showYear++;
				initData();
			}else {
				Toast.makeText(AtyTaxQuery.this, mContext.getResources().getString(R.string.it_not_time_yet), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_back:
			onBackPressed();
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Renders one row per record group: the user list uses it with showTitle false and the tax
	 * list with showTitle true. rows is the caller's list, read live by getCount and getView.
	 */
	protected class TaxGroupAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private Context context;
		private final boolean showTitle;
		private List<TaxQueryBeanList> rows;

		public TaxGroupAdapter(Context context, List<TaxQueryBeanList> rows, boolean showTitle) {
			this.context = context;
			this.rows = rows;
			this.showTitle = showTitle;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_tax_query_item, null);
			}
			// The nested list is looked up by an id from com.zentaria.dallas_mo.R, not from the R
			// class used elsewhere in this file.
			ListView listView = (MyListView) ViewFinder.findViewCached(convertView, com.zentaria.dallas_mo.R.id.listView);
			TextView tax_title = (TextView) ViewFinder.findViewCached(convertView, R.id.tax_title);

			TaxQueryBeanList taxQueryBeanList = rows.get(position);
			if (showTitle) {
				tax_title.setVisibility(View.VISIBLE);
				tax_title.setText(taxQueryBeanList.getTitle());
				// The title background follows the current skin's theme colour, while the text
				// colour comes from the app's own white resource.
				tax_title.setBackgroundColor(skin.support.content.res.SkinCompatResources.getInstance().getColor(R.color.theme));
				tax_title.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				tax_title.setVisibility(View.GONE);
			}
			// A new TaxDetailAdapter is built on each bind, so a recycled row always shows the
			// sub-entries of its current record.
			TaxDetailAdapter taxDetailAdapter = new TaxDetailAdapter(context, taxQueryBeanList.getList());
			listView.setAdapter(taxDetailAdapter);
			return convertView;
		}
	}

	/**
	 * Lists the key/value sub-entries of one record group, with the key in tax_title and the value
	 * in tax_value.
	 */
	private class TaxDetailAdapter extends BaseAdapter{

		private Context context;
		private List<TaxQueryBeanSubList> items;
		
		public TaxDetailAdapter(Context context, List<TaxQueryBeanSubList> items) {
			super();
			this.context = context;
			this.items = items;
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
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.tax_query_item_item, null);
			}
			
			TextView tax_value = (TextView) ViewFinder.findViewCached(convertView, R.id.tax_value);
			TextView tax_title = (TextView) ViewFinder.findViewCached(convertView, R.id.tax_title);
			
			tax_value.setVisibility(View.VISIBLE);
			tax_title.setVisibility(View.VISIBLE);
			
			tax_value.setText(items.get(position).getValue());
			tax_title.setText(items.get(position).getKey());
			
			return convertView;
		}
	}
	
}
