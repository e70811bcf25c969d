/*
 * Shows a searchable list of fire-safety promotion items for one factory, with a category filter.
 * Two request URLs share the same base arguments: device id, platform, AES-encrypted user token,
 * user type and factory id. The list request adds the chosen type and the search text, and the
 * category request adds nothing more. Each request runs in an AsyncTask guarded by a
 * CountDownTimer that cancels the task when it runs out. onPostExecute treats status "1" as
 * success, "5" as a forced logout and any other status as a message toast, and reports a null
 * result as a network error. The activity and its adapter share the list that backs the rows, plus
 * nousType and currentTaskId, which connect the category dialog to the next list reload.
 */
package com.zentaria.iportal.jieneng.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.jieneng.FirePromotion;
import com.zentaria.iportal.bean.jieneng.FirePromotionBean;
import com.zentaria.iportal.bean.jieneng.FirePromotionItem;
import com.zentaria.iportal.bean.jieneng.FirePromotionItemBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 消防宣导
 *
 */
public class AtySafeFirePromotion extends AtyBase implements OnClickListener
{
	private Button btn_back;
	private TextView title;
	private EditText edt_content;//搜索的内容
	private ListView listview_promotion;//消防宣导列表
	private RelativeLayout rl_type;//分类
	private TextView tv_search;//搜索
	private TextView tv_type;//分类类型
	/**
	 * Set from the "FACTORYID" intent extra in onCreate and placed unchanged in both request URLs.
	 */
	private String factoryId = "";
	/**
	 * Stays null until the first non-empty list result arrives; after that it is only refreshed
	 * through notifyDataSetChanged.
	 */
	private PromotionAdapter adapter = null;
	/**
	 * The same instance is handed to PromotionAdapter, so it must be mutated in place and never
	 * reassigned.
	 */
	private List<FirePromotionItemBean> list = new ArrayList<FirePromotionItemBean>();
	UrlConstants UrlUtil = new UrlConstants();
	/**
	 * Set only from a category picked in the dialog. Together with the search text, it decides
	 * whether the search button sends a request.
	 */
	private String nousType = ""; //消防宣导件类型
	/**
	 * Written just before the category dialog opens, so dispatcherChoiceItem knows which selection
	 * it is handling.
	 */
	private int currentTaskId = 0;
	public final int req_maintype11=11;
	/**
	 * Filled by PromotionTypeTask. While it is empty, tapping the category row does nothing.
	 */
	private List<FirePromotion.ListBean> typeList=new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_safe_fire_promotion);
		// Paired with unregisterActivity in onBackPressed.
		app.registerActivity(this);
		Intent intent = getIntent();
		factoryId = intent.getStringExtra("FACTORYID");
		// initView must run before initData, because initData reads edt_content to build the
		// search part of the URL.
		initView();
		initData();
		initDataBase();
	}
	private void initData()
	{
		try
		{
			// Arguments are placed in this order: device id, "Android", token, user type, factory
			// id, "1", type and trimmed search text. The token, type and text are AES-encrypted
			// and then URL-encoded so they can sit in the URL.
			String url = String.format(UrlUtil.firePromotionListUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), "Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					AppPrefs.getUserType(this), factoryId, "1",
					URLEncoder.encode(AesUtils.encrypt(nousType)),
					URLEncoder.encode(AesUtils.encrypt(edt_content.getText().toString().trim())));
			// When offline, only the error dialog is shown and no task starts, so the current rows
			// stay on screen.
			if (getNetworkstate())
			{
				new PromotionListTask().execute(url);
			}
			else
			{
				new NetworkErrorDialog(this).show();
			}
		}
		catch (Exception ee)
		{
			ee.printStackTrace();
		}
		
	}
	private void initDataBase()
	{
		try
		{
			// Uses the same leading arguments as the list URL, but without the type and search
			// filters.
			String url = String.format(UrlUtil.firePromotionTypeUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), "Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
					AppPrefs.getUserType(this), factoryId);
			if (getNetworkstate())
			{
				new PromotionTypeTask().execute(url);
			}
			else
			{
				new NetworkErrorDialog(this).show();
			}
		}
		catch (Exception ee)
		{
			ee.printStackTrace();
		}
		
	}
	private void initView()
	{
		btn_back = (Button)findViewById(R.id.btn_back);
		title = (TextView)findViewById(butterknife.R.id.title);
		
		listview_promotion = (ListView)findViewById(R.id.listview_promotion);
		
		rl_type=(RelativeLayout) findViewById(R.id.rl_type);
		edt_content = (EditText)findViewById(R.id.edt_content);
		tv_search = (TextView)findViewById(R.id.tv_search);	
		tv_type=(TextView) findViewById(R.id.tv_type);
		
		title.setText(getResources().getString(R.string.safety_literature));
		
		btn_back.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		rl_type.setOnClickListener(this);
	}
	
	/**
	 * 
	 * 消防宣导列表加载
	 *
	 */
	class PromotionListTask extends AsyncTask<String, Void, FirePromotionBean>
	{
		/**
		 * Created in onPreExecute and dismissed by whichever comes first: onPostExecute,
		 * onCancelled or the timer's onFinish.
		 */
		ProgressDialog progressDialog;
		ListTimeoutTimer timer;
		
		@Override
		protected FirePromotionBean doInBackground(String... params)
		{
			String strUrl = params[0];
			// An empty URL produces null, which onPostExecute reports as a connection problem.
			if (TextUtils.isEmpty(strUrl))
			{
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return null;
		}
		
		/**
		 * AsyncTask calls this instead of onPostExecute once the task has been cancelled, so the
		 * timer and dialog are cleaned up here too.
		 */
		@Override
		protected void onCancelled(FirePromotionBean result)
		{
			timer.cancel();
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			
		}
		
		@Override
		protected void onPostExecute(FirePromotionBean result)
		{
			super.onPostExecute(result);
			// Stops the countdown so its onFinish cannot later cancel a task that has already
			// finished.
			timer.cancel();
			// 关闭progressDialog
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}
			if (result != null)
			{
				// Status "1" means success, "5" forces the logout dialog, and any other value
				// shows the server's message.
				if ("1".equals(result.getIsOk())) // 服务器处理成功并返回调
				{
					if ((result.getList() != null) && (result.getList().size() > 0))
					{
						// The list is cleared and refilled in place rather than replaced, because
						// the adapter holds this same List instance. A new list would leave the
						// adapter showing stale rows. An empty or missing server list clears the
						// old rows and shows a toast.
						list.clear();
						list.addAll(result.getList());
						if (adapter == null)
						{
							adapter = new PromotionAdapter(AtySafeFirePromotion.this, list);
							listview_promotion.setAdapter(adapter);
						}
						else
						{
							adapter.notifyDataSetChanged();
						}
					}
					else {
						list.clear();
						if (adapter != null)
						{
							adapter.notifyDataSetChanged();
						}
						ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.there_is_currently_no_data_available1));
					}
					
				}
				else if(TextUtils.equals(result.getIsOk(), "5"))
				{
					// Confirming closes every registered activity through App; cancelling leaves
					// the screen as it is.
					LogoutDialog logoutDialog = new LogoutDialog(AtySafeFirePromotion.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				}
				else
				{
					ToastUtils2.showTextToast(AtySafeFirePromotion.this, result.getMsg(),
						Toast.LENGTH_SHORT);
				}
			}
			else
			{
				ToastUtils2.showTextToast(AtySafeFirePromotion.this,
					getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// 600000 ms is ten minutes, ticking every 1000 ms, so onTick logs roughly 600 times
			// before onFinish fires.
			timer = new ListTimeoutTimer(600000, 1000);
			timer.start();
			
			progressDialog = new ProgressDialog(AtySafeFirePromotion.this,
				ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(
				R.string.loading_please_wait));
			// The dialog cannot be dismissed by the user, so the list cannot be used until the
			// task ends or the timer runs out.
			progressDialog.setCancelable(false);
			progressDialog.show();
			
		}
		
		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}
		
		class ListTimeoutTimer extends CountDownTimer
		{
			
			public ListTimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish()
			{
				if(progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				// cancel(false) does not interrupt the background thread; when doInBackground
				// returns, onCancelled(result) runs instead of onPostExecute.
				PromotionListTask.this.cancel(false);
			}
			
			@Override
			public void onTick(long millisUntilFinished)
			{
				// Integer division truncates the value, for example 59500 ms is logged as 59.
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(ListTimeoutTimer.class, "left time : " + leftTime);
			}
			
		}
		
	}
	/**
	 * 
	 * 消防宣导类型加载
	 *
	 */
	class PromotionTypeTask extends AsyncTask<String, Void, FirePromotion>
	{
		
		/**
		 * The type request shows no progress dialog, so it loads silently alongside the list
		 * request.
		 */
		TypeTimeoutTimer timer;
		
		@Override
		protected FirePromotion doInBackground(String... params)
		{
			String strUrl = params[0];
			if (TextUtils.isEmpty(strUrl))
			{
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return null;
		}
		
		@Override
		protected void onCancelled(FirePromotion result)
		{
			// Only the timer is stopped; typeList keeps whatever it held before.
			timer.cancel();
			
		}
		
		@Override
		protected void onPostExecute(FirePromotion result)
		{
			super.onPostExecute(result);
			timer.cancel();
			
			if (result != null)
			{
				if ("1".equals(result.getIsOK())) // 服务器处理成功并返回调
				{
					// An empty or missing category list leaves the previous typeList unchanged,
					// unlike the item list, which is cleared.
					if ((result.getList() != null) && (result.getList().size() > 0))
					{
						typeList.clear();
						result.getList();
						typeList.addAll(result.getList());
					}
				}
				else if(TextUtils.equals(result.getIsOK(), "5"))
				{
					LogoutDialog logoutDialog = new LogoutDialog(AtySafeFirePromotion.this, result.getMsg());
					logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});
					logoutDialog.show();
				}
				else
				{
					ToastUtils2.showTextToast(AtySafeFirePromotion.this, result.getMsg(),
							Toast.LENGTH_SHORT);
				}
			}
			else
			{
				ToastUtils2.showTextToast(AtySafeFirePromotion.this,
						getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Uses the same ten-minute limit with one-second ticks as the list task.
			timer = new TypeTimeoutTimer(600000, 1000);
			timer.start();
			
			
		}
		
		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}
		
		class TypeTimeoutTimer extends CountDownTimer
		{
			
			public TypeTimeoutTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish()
			{
				// Cancels without interrupting the thread, so onCancelled(result) handles the late
				// result.
				PromotionTypeTask.this.cancel(false);
			}
			
			@Override
			public void onTick(long millisUntilFinished)
			{
				long leftTime = millisUntilFinished / 1000;
				LogUtils2.debugTagged(TypeTimeoutTimer.class, "left time : " + leftTime);
			}
			
		}
		
	}
	/**
	 * 消防宣导适配器
	 *
	 */
	protected class PromotionAdapter extends BaseAdapter
	{
		private Context context = null;
		private LayoutInflater inflater = null;
		/**
		 * This is the activity's list instance, so changes made there appear here after
		 * notifyDataSetChanged.
		 */
		private List<FirePromotionItemBean> items = null;
		private DisplayImageOptions displayOptions;
		
		public PromotionAdapter(Context context, List<FirePromotionItemBean> items)
		{
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);

			// Empty or failed image URLs fall back to life_default_bg, and recycled views are
			// cleared before loading. Images are cached on disk, decoded as RGB_565 (2 bytes per
			// pixel instead of 4 for ARGB_8888) and faded in over 300 ms.
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.life_default_bg)
					.showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true)
					.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300)).build();
		}
		
		@Override
		public int getCount()
		{
			return items.size();
		}
		
		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}
		
		@Override
		public long getItemId(int position)
		{
			
			// The row position doubles as the id, so ids are not stable when the list is refilled.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder2 holder = null;
			// Rows are inflated only when no recycled view is available, and the holder stored in
			// the tag saves repeated findViewById calls.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.aty_safe_fire_promotion_item, null);
				RelativeLayout promotion = (RelativeLayout)convertView.findViewById(R.id.rl_promotion);
				ImageView iconView = (ImageView)convertView.findViewById(R.id.img_icon);
				TextView titleView = (TextView)convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
				TextView dateView = (TextView)convertView.findViewById(R.id.tv_date);
				
				holder = new ViewHolder2(promotion, iconView, titleView, dateView);
				
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder2)convertView.getTag();
			}
			FirePromotionItemBean item = items.get(position);
			RelativeLayout promotion = holder.promotionLayout;
			ImageView iconView = holder.iconView;
			TextView titleView = holder.titleView;
			TextView dateView = holder.dateView;
			// Because the options reset the view before loading, a recycled row does not keep
			// showing the previous item's icon.
			ImageLoader.getInstance().displayImage(item.getIconUrl(), iconView, displayOptions);
			titleView.setText(item.getTitle());
			// The publish date is shown in brackets, for example "[ value ]".
			dateView.setText("[ " + item.getPublishDate() + " ]");
			// A new listener is attached on every bind, so a recycled row opens its current item
			// rather than the one it last showed.
			promotion.setOnClickListener(new ItemClickListener(item));
			return convertView;
		}
		
		class ViewHolder2
		{
			
			public ViewHolder2(RelativeLayout promotionLayout, ImageView iconView,
				TextView titleView, TextView dateView)
			{
				this.promotionLayout = promotionLayout;
				this.iconView = iconView;
				this.titleView = titleView;
				this.dateView = dateView;
			}
			
			RelativeLayout promotionLayout = null;
			ImageView iconView = null;
			TextView titleView = null;
			TextView dateView = null;
			
		}
		
		class DetailLoadTask extends AsyncTask<String, Void, CommonResult>
		{
			TimeoutTimer timer;
			
			@Override
			protected CommonResult doInBackground(String... params)
			{
				String strUrl = params[0];
				if (TextUtils.isEmpty(strUrl))
				{
					return null;
				}
				ResponseParser parser = new ResponseParser();
				// Returns whatever parseNewReadCount produces for the URL; a null result is shown
				// as a connection error.
				return parser.parseNewReadCount(strUrl);
			}
			
			@Override
			protected void onCancelled(CommonResult result)
			{
				timer.cancel();
			}
			
			@Override
			protected void onPostExecute(CommonResult result)
			{
				super.onPostExecute(result);
				timer.cancel();
				if (result != null)
				{
					// Success needs no UI change; only the logout and error statuses are shown to
					// the user.
					if ("1".equals(result.getIsOk())) // 服务器处理成功并返回调
					{
						//无需处理
						
					}
					else if(TextUtils.equals(result.getIsOk(), "5"))
					{
						LogoutDialog logoutDialog = new LogoutDialog(AtySafeFirePromotion.this, result.getMsg());
						logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							@Override
							public void onConfirm() {
								App.getInstance().finishAllActivities();
							}

							@Override
							public void onCancel() {

							}
						});
						logoutDialog.show();
					}
					else
					{
						// Toasts use the adapter's context, which is the activity passed in when
						// the adapter was created.
						ToastUtils2.showTextToast(PromotionAdapter.this.context, result.getMsg(),
							Toast.LENGTH_SHORT);
					}
				}
				else
				{
					ToastUtils2.showTextToast(PromotionAdapter.this.context,
						getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				}
			}
			
			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				// 20000 ms gives this task 20 seconds, ticking once per second, before the timer
				// cancels it.
				timer = new TimeoutTimer(20000, 1000);
				timer.start();
				
			}
			
			@Override
			protected void onCancelled()
			{
				super.onCancelled();
			}
			
			class TimeoutTimer extends CountDownTimer
			{
				
				public TimeoutTimer(long millisInFuture, long countDownInterval)
				{
					super(millisInFuture, countDownInterval);
				}
				
				@Override
				public void onFinish()
				{
					DetailLoadTask.this.cancel(false);
				}
				
				@Override
				public void onTick(long millisUntilFinished)
				{
					long leftTime = millisUntilFinished / 1000;
					LogUtils2.debugTagged(TimeoutTimer.class, "left time : " + leftTime);
				}
				
			}
			
		}
		
		private class ItemClickListener implements OnClickListener
		{
			private FirePromotionItemBean item = null;
			
			public ItemClickListener(FirePromotionItemBean mItem)
			{
				item = mItem;
			}
			
			@Override
			public void onClick(View v)
			{
				// A row with an empty detail URL ignores the tap, so it opens nothing and records
				// no read.
				if(!item.getDetailUrl().equals(""))
				{
					Intent intent = new Intent(context, AtyWebView02.class);
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName(item.getTitle());
					itemInfo.setWebURL(item.getDetailUrl());
					// Share fields are copied only when isShare is present; otherwise the web view
					// receives just the title and URL.
					if(item.getIsShare() != null)
					{
						itemInfo.setShare(item.getIsShare());
						itemInfo.setShareDes(item.getShareDesc());
						itemInfo.setShareIcon(item.getShareIcon());
						itemInfo.setShareTitle(item.getShareTitle());
					}
					intent.putExtra("itemInfo", itemInfo);
					context.startActivity(intent);
					// The read is recorded after the web view is started, using the item id and
					// the "P" argument.
					ShareUtil.addReadTimes(item.getId(), "P", context, null);
				}	
			}
			
		}
		
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// super.onBackPressed finishes the activity first, then it is removed from App's registry.
		app.unregisterActivity(this);
	}
	
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.tv_search:
				
				// A search needs a chosen type or non-blank text. Otherwise the user gets a toast
				// and no request is sent.
				if(TextUtils.isEmpty(nousType) && TextUtils.isEmpty(edt_content.getText().toString().trim()))
				{
					ToastUtils2.showTextToast(this, 
							mContext.getResources().getString(R.string.please_select_search_criteria), Toast.LENGTH_SHORT);
				}
				else
				{
					// initData reads the search box again at this point, so the request uses the
					// text as it is now.
					initData();
				}
				break;
			case R.id.rl_type:
				// The category row does nothing until PromotionTypeTask has filled typeList.
				if(typeList!=null && typeList.size()>0)
				{
					// Must be set before the dialog opens, because the selection callback routes
					// on this value.
					currentTaskId = req_maintype11;
					showDialog(typeList);
				}
				break;
		}
	}
	private void showDialog(Object object)
	{
		@SuppressWarnings("unchecked")
		List<FirePromotionItem> listItems = (List<FirePromotionItem>) object;

		LeaveListDialog listDialog = new LeaveListDialog(this, listItems);
		listDialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {

			@Override
			public void onItemSelected(Object parameter) {
				dispatcherChoiceItem(parameter);
			}

		});
		if (!listDialog.isShowing()) {
			listDialog.show();
		}

	}
	protected void dispatcherChoiceItem(Object parameter) {
		// Only req_maintype11 is handled; any other currentTaskId ignores the selection.
		switch (currentTaskId) {
		case req_maintype11:// 宣导类型
			// A selection that is not a FirePromotionItem is ignored, leaving nousType and the
			// label unchanged.
			if (parameter instanceof FirePromotionItem) {
				FirePromotionItem item = (FirePromotionItem) parameter;
				// The stored type code goes into the next list URL, and the list reloads at once
				// with the current search text.
				nousType = item.getPromotionTypeItem();
				tv_type.setText(item.getPromotionTypeName());
				initData();
			}
			break;
		
		default:
			break;
		}
	}
}
