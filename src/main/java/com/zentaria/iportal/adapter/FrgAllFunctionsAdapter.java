/*
 * Lists function groups, each row showing a tag heading above a MyGridView filled by a
 * GridViewAdapter over that group's GridViewItemInfo list. Grid taps go to a MenuItemClickListener
 * built from a bare AtyGridView instance made in the constructor. LoadToDayOrWebTask sends the
 * encrypted user ID and device IMEI to the TODAY_OR_WEB endpoint and opens either the item's own
 * screen or a web view, based on the reply. ConnectTimeOut cancels that task after ten minutes,
 * and ConnectTimeOut1, started after each reply, sets flag back to true when it finishes.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.AllFunctionsViewItemInfo;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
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

public class FrgAllFunctionsAdapter extends BaseAdapter {

	private List<AllFunctionsViewItemInfo> list;
	private Context context;
	private LayoutInflater inflater;
	private int item;
	/**
	 * Starts true and is set back to true by ConnectTimeOut1 when it finishes.
	 */
	private boolean flag = true;
	/**
	 * Made with new rather than started as an activity, only so that its inner
	 * MenuItemClickListener can be instantiated, since an inner class needs an enclosing instance.
	 */
	private AtyGridView atyGridView;
	/**
	 * The field has the same name as its class, so UrlUtil in this class refers to this instance,
	 * which is how TODAY_OR_WEB is read below.
	 */
	private UrlUtil UrlUtil = new UrlUtil();

	public FrgAllFunctionsAdapter(Context context, List<AllFunctionsViewItemInfo> list,
			int item) {
		super();
		this.context = context;
		this.list = list;
		this.item = item;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		atyGridView = new AtyGridView(){

			@Override
			protected void initData() {
				
			}
		} ;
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
		DataWrapper dataWrapper;
		TextView tv_functions_item_tag = null;
		TextView tv_functions_item_content = null;
		MyGridView gv_functions_item = null;
		ImageView img_content = null;

		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			tv_functions_item_tag = (TextView) convertView
					.findViewById(R.id.tv_functions_item_tag);
			tv_functions_item_content = (TextView) convertView
					.findViewById(R.id.tv_functions_item_content);
			img_content = (ImageView) convertView
					.findViewById(R.id.img_content);
			gv_functions_item = (MyGridView) convertView
					.findViewById(R.id.gv_functions_item);

			dataWrapper = new DataWrapper(tv_functions_item_tag,
					tv_functions_item_content, img_content, gv_functions_item);

			convertView.setTag(dataWrapper);
		
		} else {
			dataWrapper = (DataWrapper) convertView.getTag();
			tv_functions_item_tag = dataWrapper.getTv_functions_item_tag();
			tv_functions_item_content = dataWrapper
					.getTv_functions_item_content();
			img_content = dataWrapper.getImg_content();
			gv_functions_item = dataWrapper.getGv_functions_item();
		  
		}

		tv_functions_item_tag.setText(list.get(position).getFunctionTag());
		// A new grid adapter is built on each bind so a recycled row shows this group's items and
		// not those of the row it held before.
		GridViewAdapter gridViewAdapter = new GridViewAdapter(context,
				R.layout.grid_view_item, list.get(position).getList());
		gv_functions_item.setAdapter(gridViewAdapter);
		// The listener gets this group's item list so that a grid index maps to the matching
		// GridViewItemInfo.
		gv_functions_item
				.setOnItemClickListener(atyGridView.new MenuItemClickListener(context, list.get(
						position).getList()));
		return convertView;
	}

	private class DataWrapper {

		private TextView tv_functions_item_tag = null;
		private TextView tv_functions_item_content = null;
		private MyGridView gv_functions_item = null;
		private ImageView img_content = null;

		public DataWrapper(TextView tv_functions_item_tag,
				TextView tv_functions_item_content, ImageView img_content,
				MyGridView gv_functions_item) {
			super();
			setGv_functions_item(gv_functions_item);
			setTv_functions_item_content(tv_functions_item_content);
			setImg_content(img_content);
			setTv_functions_item_tag(tv_functions_item_tag);
		}

		public TextView getTv_functions_item_tag() {
			return tv_functions_item_tag;
		}

		public void setTv_functions_item_tag(TextView tv_functions_item_tag) {
			this.tv_functions_item_tag = tv_functions_item_tag;
		}

		public TextView getTv_functions_item_content() {
			return tv_functions_item_content;
		}

		public void setTv_functions_item_content(
				TextView tv_functions_item_content) {
			this.tv_functions_item_content = tv_functions_item_content;
		}

		public ImageView getImg_content() {
			return img_content;
		}

		public void setImg_content(ImageView img_content) {
			this.img_content = img_content;
		}

		public MyGridView getGv_functions_item() {
			return gv_functions_item;
		}

		public void setGv_functions_item(MyGridView gv_functions_item) {
			this.gv_functions_item = gv_functions_item;
		}
	}
	/**
	 * Takes one GridViewItemInfo and keeps it so onPostExecute can open its screen.
	 */
	class LoadToDayOrWebTask extends AsyncTask<GridViewItemInfo, Void, CommonResult> {
		GridViewItemInfo itemInfo;
		ConnectTimeOut connectTimeOut;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 10 * 60 * 1000 = 600000 ms, ten minutes, ticking each second; when it finishes it
			// cancels this task.
			connectTimeOut = new ConnectTimeOut(10 * 60 * 1000, 1000);
			connectTimeOut.start();
		}
		@Override
		protected CommonResult doInBackground(GridViewItemInfo... params) {
			// Only the first argument is read, so the task must be executed with at least one
			// item.
			this.itemInfo = params[0];
			String account = App.getInstance().getSysUserID();
			// If encryption or encoding throws, no request is sent and null is returned.
			String url = "";
			try {
				// The account and the IMEI are AES encrypted, URL-encoded and filled into the
				// format in that order.
				url = String.format(UrlUtil.TODAY_OR_WEB, URLEncoder.encode(AES256Cipher.AES_Encode(account)),URLEncoder.encode(AppUtil.getIMEIByAes(context)));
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
			// Stopped first so the timeout cannot cancel a task that has already delivered its
			// result.
			connectTimeOut.cancel();
			if (result != null) {
				// TextUtils.equals handles a null flag, so only a literal "1" counts as success.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// "TODAY" opens the item's own intent class with the item attached; any other
					// next action is treated as a URL and shown in AtyWebView under a fixed title
					// with flag 1.
					if(result.getNextAction().equals("TODAY")){
						Intent intent = new Intent(context ,itemInfo.getIntentClass());
						intent.putExtra("itemInfo", itemInfo);
						context.startActivity(intent);
					}else{
						GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
						gridViewItemInfo.setFlag(1);
						gridViewItemInfo.setMenuName("每日工时");
						gridViewItemInfo.setWebURL(result.getNextAction());
						Intent intent = new Intent(context,AtyWebView.class);
						intent.putExtra("itemInfo", gridViewItemInfo);
						context.startActivity(intent);
					}
				}else{
					T.show(context, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				// Reached when encryption failed and doInBackground returned null, or when
				// getTodayOrWeb gave null.
				T.show(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
			}
			// Started after every reply, success or failure, and sets flag to true again ten
			// minutes later.
			ConnectTimeOut1 con = new ConnectTimeOut1(10 * 60 * 1000, 1000);
			con.start();
		
		}		

		/**
		 * After cancel, AsyncTask calls this instead of onPostExecute; because it is empty and
		 * skips super, no message appears and ConnectTimeOut1 is not started.
		 */
		@Override
		protected void onCancelled(CommonResult result) {
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		class ConnectTimeOut extends CountDownTimer {

			public ConnectTimeOut(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Logs the seconds left, e.g. 599 one second after start.
				L.d(this.getClass(), "left time : " + millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground; the request finishes, but its
				// result goes to onCancelled instead of onPostExecute.
				LoadToDayOrWebTask.this.cancel(false);
			}

		}
	}
	
	/**
	 * Runs independently of any task and only resets flag when its time is up.
	 */
	class ConnectTimeOut1 extends CountDownTimer {

		public ConnectTimeOut1(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			L.d(this.getClass(), "left time : " + millisUntilFinished / 1000);
		}

		@Override
		public void onFinish() {
			flag = true;
		}

	}
}
