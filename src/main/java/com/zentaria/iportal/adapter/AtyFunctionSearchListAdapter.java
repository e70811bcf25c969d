/*
 * Feeds a ListView of function groups, where each row shows a group tag; when setKey has supplied
 * a non-empty key, the first match of that key is drawn in a highlight colour. Rows keep their
 * child views in a DataWrapper stored as the view tag, so recycled rows skip the lookups. An inner
 * grid adapter draws menu entries with an icon and a title, using the same key highlighting. Its
 * open button starts the activity named by the entry's class name directly, or, for two menu ids,
 * first runs a background request whose reply picks either that activity or a web page.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.AllFunctionsViewItemInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.List;

public class AtyFunctionSearchListAdapter extends BaseAdapter{
	/**
	 * Supplies the TODAY_OR_WEB format string that the background task fills in to build its
	 * request URL.
	 */
	UrlUtil urlUtil = new UrlUtil();
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Layout resource id that getView inflates for each new row.
	 */
	private int item;
	private List<AllFunctionsViewItemInfo> list;
	/**
	 * Search text shared by both adapters; null or empty turns highlighting off.
	 */
	private String key;
	
	public AtyFunctionSearchListAdapter(Context context,int item,List<AllFunctionsViewItemInfo> list){
		this.context = context;
		this.item = item;
		this.list  = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Only stores the key, so rows already on screen keep their old text until getView runs for
	 * them again.
	 */
	public void setKey(String key){
		this.key = key;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_functions_tag = null;
		// A new row looks up its three views once and caches them; a recycled row reads back only
		// the tag view, because only that view is filled below.
		if(convertView == null){
			convertView = inflater.inflate(item, null);
			tv_functions_tag       = (TextView) convertView.findViewById(R.id.tv_functions_tag);
			TextView tv_functions_content = (TextView) convertView.findViewById(R.id.tv_functions_content);
			MyGridView gv_functions_list = (MyGridView) convertView.findViewById(R.id.gv_functions_list);
			
			convertView.setTag(new DataWrapper(tv_functions_tag, tv_functions_content, gv_functions_list));
		}else{
			DataWrapper dataWrapper = (DataWrapper) convertView.getTag();
			tv_functions_tag      = dataWrapper.getTv_functions_tag();
		}
		
		// TextUtils.isEmpty treats null and "" alike, so either one shows the plain tag text.
		if(TextUtils.isEmpty(key)){
			tv_functions_tag.setText(list.get(position).getFunctionTag());
		}else{
			tv_functions_tag.setText(setKeyRed(list.get(position).getFunctionTag()));
		}
		
		
		
		return convertView;
	}
	
	// Highlights the first occurrence of the search key in the given text
	private SpannableStringBuilder setKeyRed(String str) {
		// The builder wraps the whole string, so text outside the span keeps the TextView's own
		// colour.
		SpannableStringBuilder sBuilder = new SpannableStringBuilder(str);
		ForegroundColorSpan     redSpan = new ForegroundColorSpan(
				context.getResources().getColor(R.color.icon_base_3));
		// Example: str "Salary query" with key "query" gives start 7 and end 12, so characters 7
		// to 11 are coloured; a key that is absent gives start -1, and the check below skips the
		// span.
		int start = str.indexOf(key);
		int end   = key.length() + start;
		System.out.println(str + " "+ "start: " + start + "end:" + end);
		if (start != -1) {
			sBuilder.setSpan(redSpan, start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return sBuilder;
	}
	
	
	/**
	 * View holder attached to each row with setTag, so a recycled row can skip findViewById.
	 */
	private class DataWrapper{
		private TextView               tv_functions_tag;
		private TextView               tv_functions_content;
		private MyGridView             gv_functions_list;
		
		public DataWrapper(TextView tv_functions_tag,TextView tv_functions_content,MyGridView gv_functions_list){
			setTv_functions_tag(tv_functions_tag);
			setTv_functions_content(tv_functions_content);
			setGv_functions_list(gv_functions_list);
		}

		public TextView getTv_functions_tag() {
			return tv_functions_tag;
		}

		public void setTv_functions_tag(TextView tv_functions_tag) {
			this.tv_functions_tag = tv_functions_tag;
		}
		public TextView getTv_functions_content() {
			return tv_functions_content;
		}

		public void setTv_functions_content(TextView tv_functions_content) {
			this.tv_functions_content = tv_functions_content;
		}

		public MyGridView getGv_functions_list() {
			return gv_functions_list;
		}

		public void setGv_functions_list(MyGridView gv_functions_list) {
			this.gv_functions_list = gv_functions_list;
		}


	}
	
	      

	
	/**
	 * Grid adapter over TMenuGuide entries that borrows the outer context, key and setKeyRed.
	 */
	private class FunctionsGVAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private List<TMenuGuide> guides;
		private int gv_item;
		public FunctionsGVAdapter(int gv_item,List<TMenuGuide> guides){
			System.out.println(guides.toString());
			this.gv_item = gv_item;
			this.guides  = guides;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return guides.size();
		}

		@Override
		public Object getItem(int position) {
			return guides.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView img_icon = null;
			TextView tv_title = null;
			TextView tv_content = null;
			Button btn_open = null;
			

			// Same holder pattern as the outer list: find the views once per inflation and restore
			// all four of them from the tag on reuse.
			if(convertView == null){
				convertView = inflater.inflate(gv_item, null);
				img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
				tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				btn_open = (Button) convertView.findViewById(R.id.btn_open);

				
				convertView.setTag(new DataWrapper(img_icon, tv_title, tv_content, btn_open));
			}else{
				DataWrapper dWrapper = (DataWrapper) convertView.getTag();
				img_icon = dWrapper.img_icon;
				tv_title = dWrapper.tv_title;
				tv_content = dWrapper.tv_content;
				btn_open = dWrapper.btn_open;


			}
			
			// An empty icon name falls back to icon_001; any other name is resolved as a drawable
			// of package com.zentaria.iportalandroid, and getIdentifier yields 0 when no drawable
			// has that name.
			if(TextUtils.isEmpty(guides.get(position).getIconName())){
				img_icon.setImageResource(R.drawable.icon_001);
			}else{
				img_icon.setImageResource(context.getResources().getIdentifier(guides.get(position).getIconName(), "drawable", "com.zentaria.iportalandroid"));
			}
			// Both branches hide tv_content, so the key only decides whether the title is
			// highlighted.
			if(TextUtils.isEmpty(key)){
				tv_title.setText(guides.get(position).getMenuName());
				tv_content.setVisibility(View.GONE);
			}else{
				tv_title.setText(setKeyRed(guides.get(position).getMenuName()));
				tv_content.setVisibility(View.GONE);
			}
			
			
			// A fresh listener is set on every bind, so a recycled button always opens the entry
			// now at this position.
			btn_open.setOnClickListener(new ClickListener(guides.get(position).getClassName(), guides.get(position).getMenuID()));
			return convertView;
		}
		

		private class DataWrapper{
			ImageView img_icon = null;
			TextView  tv_title = null;
			TextView  tv_content = null;
			Button btn_open = null ;
			public DataWrapper(ImageView img_icon,TextView tv_title,TextView tv_content,Button btn_open){
				this.img_icon = img_icon;
				this.tv_title = tv_title;
				this.tv_content = tv_content;
				this.btn_open = btn_open;
			}
		}
		
		/**
		 * Captures the class name and menu id when the row is bound, not when it is clicked.
		 */
		class ClickListener implements View.OnClickListener{
			String className;
			String mgId;
			public ClickListener(String className,String mgId) {
				this.className = className;
				this.mgId = mgId;
			}
			@Override
			public void onClick(View v) {
					try {
						// An empty class name makes the click do nothing.
						if (!TextUtils.isEmpty(className)) {
							// These menus ask the server whether to open the native screen or a web page
							if(mgId.equals("130203") || mgId.equals("313")){
								LoadToDayOrWebTask loadToDayOrWebTask = new LoadToDayOrWebTask();
								// The task receives the Class object itself, which becomes the
								// activity target if the server answers TODAY.
								loadToDayOrWebTask.execute(Class.forName(className));
							}else{
							Intent intent = new Intent(context,
									Class.forName(className));
							// For the remaining entries, the first matching menu id or class name
							// in this chain sets one extra; for example, id "805" adds FLAG
							// "AtyTaxQuery", and an id with no match starts the activity with no
							// extra.
							if (mgId.equals("801")) {
								intent.putExtra("FLAG",
										"SalaryManualSignPersonMain");
							} else if (mgId.equals("802")) {
								intent.putExtra("FLAG", "SalaryDailyAty");
							} else if (className
									.equals("com.zentaria.iportal.aty.AtyLimitedSpike")) {
								intent.putExtra("ActivityID", "");
							} else if (mgId.equals("215")) {
								intent.putExtra("FLAG", "AtyPerformanceQuery");
							} else if (mgId.equals("805")) {
								intent.putExtra("FLAG", "AtyTaxQuery");
							}else if(mgId.equals("1304")){
								intent.putExtra("FLAG", "AtyPZPerformanceQuery");
							}else if(mgId.equals("10")){
								intent.putExtra("FLAG", "AtyMOFormSign");
							}
							context.startActivity(intent);
						}
					  }
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			
		}
		/**
		 * On the UI thread, onPreExecute starts a timeout timer; doInBackground then builds the
		 * URL and fetches the result, and onPostExecute stops the timer and routes the user.
		 */
		class LoadToDayOrWebTask extends AsyncTask<Class<?>, Void, CommonResult>{
			ConnectTimeOut connectTimeOut;  
			/**
			 * Set in doInBackground and read in onPostExecute; AsyncTask makes fields written in
			 * the background visible in onPostExecute.
			 */
			Class<?>       itemInfo;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// 10*60*1000 = 600000 ms, which is ten minutes, with a tick every 1000 ms.
				connectTimeOut = new ConnectTimeOut(10*60*1000, 1000);
				connectTimeOut.start();
			}

			@Override
			protected CommonResult doInBackground(Class<?>... params) {
				itemInfo = params[0];
				
                String account = App.getInstance().getSysUserID();
				String url = "";
				try {
					// The account and the device IMEI are each AES-encrypted and then URL-encoded
					// into the format string; any exception returns null, which onPostExecute
					// shows as a server error.
					url = String.format(
							urlUtil.TODAY_OR_WEB, URLEncoder.encode(AES256Cipher.AES_Encode(account)),  URLEncoder.encode(AppUtil.getIMEIByAes(context)));
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				JsonAccount jsonAccount = new JsonAccount();
				return jsonAccount.getTodayOrWeb(url);
			}

			@Override
			protected void onPostExecute(CommonResult result) {
				super.onPostExecute(result);
				// Stopping the countdown here keeps it from cancelling a task that has already
				// finished.
				connectTimeOut.cancel();
				
				if(result != null){
					// An isOk of "1" means success; a nextAction of "TODAY" opens the native
					// activity, and any other value is used as the URL for AtyWebView, with flag 1
					// and a fixed menu name.
					if(TextUtils.equals(result.getIsOk(), "1")){
						if(result.getNextAction().equals("TODAY")){
							Intent intent = new Intent(context, itemInfo);
							intent.putExtra("itemInfo", itemInfo);
							context.startActivity(intent);
						}else{
							GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
							gridViewItemInfo.setFlag(1);
							gridViewItemInfo.setMenuName("每日工时");
							gridViewItemInfo.setWebURL(result.getNextAction());
							Intent intent = new Intent(context, AtyWebView.class);
							intent.putExtra("itemInfo", gridViewItemInfo);
							context.startActivity(intent);
						}
						
					}else{
						// On failure, the message returned by the server is shown as a short
						// toast.
						T.show(context, result.getMsg(), Toast.LENGTH_SHORT);
					}
				}else{
					T.show(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
				}
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			/**
			 * After cancel, AsyncTask calls this instead of onPostExecute, so a timeout ends with
			 * no navigation and no toast.
			 */
			@Override
			protected void onCancelled(CommonResult result) {}

			
			// Cancels the task when the countdown runs out
			class ConnectTimeOut extends CountDownTimer{

				public ConnectTimeOut(long millisInFuture, long countDownInterval) {
					super(millisInFuture,countDownInterval);
				}

				@Override
				public void onTick(long millisUntilFinished) {
					// Logs the remaining whole seconds, e.g. 599999 ms logs 599.
					L.d(getClass(), "left time : " + millisUntilFinished/1000);
				}

				@Override
				public void onFinish() {
					// With false, the running background thread is not interrupted; the task is
					// only marked cancelled, so its result goes to onCancelled.
					LoadToDayOrWebTask.this.cancel(false);
				}
				
			}
			
		}
		
	}

}
