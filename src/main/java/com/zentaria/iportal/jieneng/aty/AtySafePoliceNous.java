/*
 * Shows a searchable, type-filterable list of safety items for the factory ID passed in the
 * launching intent. onCreate binds the views and then starts two AsyncTasks: NousListTask for the
 * item list and NousTypeTask for the filter types. Each request URL comes from a UrlConstants
 * template filled with the encoded device ID, the AES-encrypted user token, the user type and the
 * factory ID, and the list request also carries the encrypted type filter and search text. Results
 * go into the shared list and nousTypeList fields. Choosing a type in LeaveListDialog, or pressing
 * search, calls initData again. NousAdapter renders rows; tapping a row opens its detail page, and
 * tapping the praise area likes it.
 */
package com.zentaria.iportal.jieneng.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.jieneng.PoliceNousBean;
import com.zentaria.iportal.bean.jieneng.PoliceNousItemBean;
import com.zentaria.iportal.bean.jieneng.PoliceNousType;
import com.zentaria.iportal.bean.jieneng.PoliceNousTypeItem;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @description: 安全警示
 **/
public class AtySafePoliceNous extends AtyBase implements View.OnClickListener{

	private Button btn_back;
    private TextView title;

    private ListView listview_nous; // 安全警示列表
	private RelativeLayout rl_type;

	private EditText edt_content;
	private TextView tv_search;
	private TextView tv_type;

	/**
	 * Read from the "FACTORYID" intent extra in onCreate and placed into both the list URL and the
	 * type URL.
	 */
	private String factoryId = "";
    private NousAdapter adapter = null;
    /**
     * The adapter keeps this same reference, so NousListTask changes rows with clear and addAll on
     * this object; assigning a new list here would detach it from the adapter.
     */
    private List<PoliceNousItemBean> list = new ArrayList<PoliceNousItemBean>();
	/**
	 * Holds the position of the last tapped row; both click branches of ItemClickListener set it
	 * before acting.
	 */
	private int flagPositon = 0;

    UrlConstants UrlUtil = new UrlConstants();
	//选中的筛选类型
	private String nousType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
	    setContentView(R.layout.aty_safe_police_nous);
	    // Paired with unregisterActivity in onBackPressed.
	    app.registerActivity(this);
	    factoryId=getIntent().getStringExtra("FACTORYID");
        // initView must run before initData, because initData reads edt_content; reversing the
        // order would throw a NullPointerException on the null field.
        initView();
		initData();
		initDataBase();
    }
    /**
     * 获取安全警示列表数据
     */
    private void initData()
    {
        try
        {
            // Arguments fill the template in order: device ID, platform, token, user type, factory
            // ID, the literal "1", type filter, then search text. The last two are trimmed or
            // empty strings that are encrypted and then URL-encoded, so an unfiltered search still
            // sends an encrypted empty value.
            String dataUrl = String.format(UrlUtil.policeNousListUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), "Android",
                    URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), AppPrefs.getUserType(this),
                    factoryId,"1",URLEncoder.encode(AesUtils.encrypt(nousType)),
					URLEncoder.encode(AesUtils.encrypt(edt_content.getText().toString().trim())));
            // Without a network connection no task starts and only the error dialog appears.
            if (getNetworkstate())
            {
                new NousListTask().execute(dataUrl);
            } else
            {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e)
        {
            // A failure while encrypting or formatting is only printed, so the screen keeps its
            // current rows and shows no message.
            e.printStackTrace();
        }
    }
	//警示列表下拉状态的数据
	private void initDataBase()
	{
		try
		{
			// Uses the same leading arguments as the list request but no filter or search values,
			// so the type list does not depend on what the user has entered.
			String dataUrl = String.format(UrlUtil.policeNousTypeUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), "Android",
					URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), AppPrefs.getUserType(this),
					factoryId,"1");
			if (getNetworkstate())
			{
				new NousTypeTask().execute(dataUrl);
			} else
			{
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    /**
     * 安全警示列表及适配器类
     */
	protected class NousAdapter extends BaseAdapter
	{
		private Context context;
		private LayoutInflater inflater;
		private List<PoliceNousItemBean> items;
		private DisplayImageOptions displayOptions;
		public NousAdapter(Context context, List<PoliceNousItemBean> items)
		{
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
			displayOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.life_default_bg) //
					.showImageOnFail(R.drawable.life_default_bg) //
					.resetViewBeforeLoading(true) //
					.cacheOnDisk(true) //
					.imageScaleType(ImageScaleType.EXACTLY) //
					.bitmapConfig(Bitmap.Config.RGB_565) //
					.considerExifParams(true) //
					.displayer(new FadeInBitmapDisplayer(300)) //
					.build();

		}
		@Override
		public int getCount()
		{
			// Row count follows the shared list directly, so it is correct only when
			// notifyDataSetChanged follows each change to the list.
			return this.items.size();
		}
		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}
		@Override
		public long getItemId(int position)
		{
			// The row position is used as the ID, so IDs are not stable across reloads.
			return position;
		}
		@Override
		public View getView(int i, View view, ViewGroup viewGroup)
		{
			View v = view;
			TextView descView = null, readView = null, dateView = null,praiseView = null;
			LinearLayout praiseLayout = null;
			ImageView goodImage = null;
			ViewHolder holder;
			// A new row is inflated once and its child views are cached in a ViewHolder set as the
			// tag. A recycled row reads them back from the tag, which avoids repeated findViewById
			// calls.
			if(v == null)
			{
				v = inflater.inflate(R.layout.aty_safe_police_nous_item, null);
				descView = (TextView)v.findViewById(R.id.tv_desc);
				praiseView = (TextView)v.findViewById(R.id.tv_praise);
				readView = (TextView)v.findViewById(R.id.tv_read);
				dateView = (TextView)v.findViewById(R.id.tv_date);
				praiseLayout = (LinearLayout)v.findViewById(R.id.ly_praise);
				goodImage=(ImageView)v.findViewById(R.id.img_good);
				holder = new ViewHolder(descView, praiseView,readView, dateView,praiseLayout,goodImage);
				v.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)v.getTag();
				descView = holder.descView;
				praiseView = holder.praiseView;
				readView = holder.readView;
				dateView = holder.dateView;
				praiseLayout = holder.praiseLayout;
				goodImage=holder.goodImage;
			}
			PoliceNousItemBean item = items.get(i);
			// Shows the type in blue inside 【】 brackets, followed by the abstract. For example,
			// type "Fire" with abstract "Check exits" renders as 【Fire】Check exits, with only Fire
			// colored.
			descView.setText(Html.fromHtml("【<font color='#0080FF'>" +item.getSenesType()+
					"</font>】"+item.getAbs()));
			// The counts are kept as strings and shown unchanged; the click callbacks parse and
			// increment them.
			praiseView.setText(item.getPraiseCount());
			readView.setText(item.getReadCount());
			dateView.setText(item.getPublishDate());
			// Only the value "N" counts as not yet praised; any other value shows the second
			// drawable.
			if(item.getIsPraise().equals("N")){
				goodImage.setBackgroundResource(R.drawable.nous_good);
			}else {
				goodImage.setBackgroundResource(R.drawable.noticeuptwo);
			}

			//item内容描述点击事件
			ItemClickListener mItemClickListener = new ItemClickListener(i,item,descView,praiseLayout);
			descView.setOnClickListener(mItemClickListener);
			//点赞小手点击事件
			praiseLayout.setOnClickListener(mItemClickListener);
			return v;
		}
		//对item内两个控件点击的方法
		private class ItemClickListener implements View.OnClickListener
		{
			private int position;
			private PoliceNousItemBean item;
			private TextView descView;
			private LinearLayout praiseLayout;

			public ItemClickListener(int position,PoliceNousItemBean item, TextView descView,
								 LinearLayout praiseLayout)
			{
				this.item = item;
				this.descView = descView;
				this.praiseLayout = praiseLayout;
				this.position=position;

			}

			@Override
			public void onClick(View v)
			{
				// One listener serves both the description and the praise layout, so the view ID
				// chooses the action.
				int id = v.getId();
				switch (id)
				{
					case R.id.tv_desc:
						//item内描述点击事件
						flagPositon=position;
						// An empty detail URL makes the description tap do nothing beyond
						// recording the position.
						if(!item.getDetailUrl().equals("")){
							Intent intent = new Intent(context, AtyWebView.class);
							// The page title is the item's type and the URL is its detail URL.
							// Share fields are copied only when the item's share flag is non-null,
							// and otherwise stay at GridViewItemInfo's defaults.
							GridViewItemInfo itemInfo = new GridViewItemInfo();
							itemInfo.setFlag(1);
							itemInfo.setMenuName(item.getSenesType());
							itemInfo.setWebURL(item.getDetailUrl());
							if(item.getIsShare()!=null) {
								itemInfo.setShare(item.getIsShare());
								itemInfo.setShareDes(item.getShareDesc());
								itemInfo.setShareIcon(item.getShareIcon());
								itemInfo.setShareTitle(item.getShareTitle());
							}
							intent.putExtra("itemInfo", itemInfo);
							// The detail page is opened before the read is reported, so the count
							// on screen rises only once ShareUtil invokes the callback.
							context.startActivity(intent);
							// The callback updates this listener's own item. The stored read count
							// must parse as an int, or parseInt throws.
							ShareUtil.addReadTimes(item.getId(),"C",context,()->{
									item.setReadCount(Integer.toString(Integer.parseInt
									(item.getReadCount())+1));
									adapter.notifyDataSetChanged();

							});
						}
						break;
					case R.id.ly_praise:
						//点赞小手点击事件
						flagPositon=position;
						// A second tap on an already praised item sends nothing and shows the
						// "liked" toast.
						if(item.getIsPraise().equals("N")){
							// Like the read callback, this marks this listener's item as praised
							// and adds one to its count, so the praise count must be a numeric
							// string.
							ShareUtil.praiseCommonSense(item.getId(),context,()->{
									item.setIsPraise("Y");
									item.setPraiseCount(Integer.toString(Integer.parseInt
									(item.getPraiseCount())+1));
									adapter.notifyDataSetChanged();
								ToastUtils2.showTextToast(AtySafePoliceNous.this, mContext.getResources().getString(R.string.like_successful), Toast.LENGTH_SHORT);
							});
						}else{
							ToastUtils2.showTextToast(AtySafePoliceNous.this, mContext.getResources().getString(R.string.like_it), Toast.LENGTH_SHORT);
						}
						break;
				}

			}
		}
		/**
		 * Holds a row's child views so that getView can rebind them without looking them up again.
		 */
		class ViewHolder
		{
			TextView descView = null, readView = null, dateView = null,praiseView = null;
			LinearLayout praiseLayout = null;
			ImageView goodImage = null;
			public ViewHolder(TextView desView, TextView praiseView,TextView readView, TextView dateView,
							  LinearLayout praiseLayout,ImageView goodImage)
			{
				this.descView = desView;
				this.praiseView =praiseView;
				this.readView = readView;
				this.dateView = dateView;
				this.praiseLayout = praiseLayout;
				this.goodImage=goodImage;
			}
		}

		//小手任务
		class PraiseTask extends AsyncTask<String, Void, CommonResult>{

			PraiseCountTimer timer;
			@Override
			protected CommonResult doInBackground(String... params)
			{
				String url = params[0];
				if(TextUtils.isEmpty(url))
				{
					return null;
				}
				ResponseParser parser = new ResponseParser();
				return parser.parsePraiseResult(url);
			}

			@Override
			protected void onCancelled(CommonResult commonResult)
			{
				timer.cancel();
			}

			@Override
			protected void onPostExecute(CommonResult result)
			{
				super.onPostExecute(result);
				timer.cancel();
				if(result!=null)
				{
					if("1".equals(result.getIsOk()))
					{
						items.get(flagPositon).setIsPraise("Y");
						items.get(flagPositon).setPraiseCount(Integer.toString(Integer.parseInt
								(items.get(flagPositon).getPraiseCount())+1));
						adapter.notifyDataSetChanged();
						ToastUtils2.showTextToast(AtySafePoliceNous.this, mContext.getResources().getString(R.string.like_successful), Toast.LENGTH_SHORT);
					}
					else if(TextUtils.equals(result.getIsOk(), "5")){
					    LogoutDialog logoutDialog =new LogoutDialog(AtySafePoliceNous.this,result.getMsg());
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
					else{
						ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
					}
				}else
				{
					ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				}
			}
			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				timer = new PraiseCountTimer(1000*60*10,1000);
				timer.start();
			}
			@Override
			protected void onCancelled()
			{
				super.onCancelled();
			}
			class PraiseCountTimer extends CountDownTimer
			{
				public PraiseCountTimer(long millisInFuture, long countDownInterval)
				{
					super(millisInFuture, countDownInterval);
				}
				@Override
				public void onFinish()
				{
					PraiseTask.this.cancel(false);
				}
				@Override
				public void onTick(long millisUntilFinished)
				{
					long left = millisUntilFinished/1000;
					LogUtils2.debugTagged(PraiseCountTimer.class, "left time : "+left);
				}
			}
		}
		class ReadCountTask extends AsyncTask<String, Void, CommonResult>{

			ReadCountTimer timer;
			@Override
			protected CommonResult doInBackground(String... params)
			{
				String url = params[0];
				if(TextUtils.isEmpty(url))
				{
					return null;
				}
				ResponseParser parser = new ResponseParser();
				return parser.parseNewReadCount(url);
			}

			@Override
			protected void onCancelled(CommonResult commonResult)
			{
				timer.cancel();
			}

			@Override
			protected void onPostExecute(CommonResult result)
			{
				super.onPostExecute(result);
				timer.cancel();
				if(result!=null)
				{
					if("1".equals(result.getIsOk()))
					{
						items.get(flagPositon).setReadCount(Integer.toString(Integer.parseInt
								(items.get(flagPositon).getReadCount())+1));
						adapter.notifyDataSetChanged();
					}else if(TextUtils.equals(result.getIsOk(), "5")){
						LogoutDialog logoutDialog =new LogoutDialog(AtySafePoliceNous.this,result.getMsg());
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
					}else{
						ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
					}
				}else
				{
					ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
				}
			}
			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				timer = new ReadCountTimer(1000*60*10,1000);
				timer.start();
			}
			@Override
			protected void onCancelled()
			{
				super.onCancelled();
			}
			class ReadCountTimer extends CountDownTimer
			{
				public ReadCountTimer(long millisInFuture, long countDownInterval)
				{
					super(millisInFuture, countDownInterval);
				}
				@Override
				public void onFinish()
				{
					ReadCountTask.this.cancel(false);
				}
				@Override
				public void onTick(long millisUntilFinished)
				{
					long left = millisUntilFinished/1000;
					LogUtils2.debugTagged(ReadCountTimer.class, "left time : "+left);
				}
			}
		}

	}
    /**
     * 安全警示主类型列表
     */
	class NousTypeTask extends AsyncTask<String, Void, PoliceNousType>{

		/**
		 * Created in onPreExecute and stopped in both onPostExecute and onCancelled, so it stops
		 * however the task ends.
		 */
		NousTypeTimer timer;
		@Override
		protected PoliceNousType doInBackground(String... params)
		{
			String url = params[0];
			if(TextUtils.isEmpty(url))
			{
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return null;
		}

		@Override
		protected void onCancelled(PoliceNousType commonResult)
		{
			// A task stopped by the timer ends here instead of in onPostExecute, so no toast
			// appears.
			timer.cancel();
		}

		@Override
		protected void onPostExecute(PoliceNousType result)
		{
			super.onPostExecute(result);
			timer.cancel();
			if(result!=null)
			{
				// The status field drives the outcome. "1" stores the types; "5" shows a logout
				// dialog whose confirm finishes every activity; any other value shows the server
				// message; a null result shows the network error text.
				if("1".equals(result.getIsOk()))
				{
					// An empty or missing type list leaves the types from an earlier load in place
					// instead of clearing them.
					if (result.getNousTypeList() != null && result.getNousTypeList().size() > 0)
					{
						// Filled in place, so onClick and showDialog always read the latest types
						// through the same field.
						nousTypeList.clear();
						nousTypeList.addAll(result.getNousTypeList());
					}

				}else if(TextUtils.equals(result.getIsOk(), "5")){
				  LogoutDialog logoutDialog =new LogoutDialog(AtySafePoliceNous.this,result.getMsg());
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
				}else{
					ToastUtils2.showTextToast(AtySafePoliceNous.this, result.getMsg(),Toast.LENGTH_SHORT);
				}
			}else
			{
				ToastUtils2.showTextToast(AtySafePoliceNous.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			timer = new NousTypeTimer(1000 * 60 * 10, 1000);
			timer.start();
		}
		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}

		class NousTypeTimer extends CountDownTimer
		{
			public NousTypeTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish()
			{
				NousTypeTask.this.cancel(false);
			}
			@Override
			public void onTick(long millisUntilFinished)
			{
				long left = millisUntilFinished/1000;
				LogUtils2.debugTagged(NousTypeTimer.class, "left time : "+left);
			}
		}
	}
    /**
     * 安全警示列表
     */
    class NousListTask extends AsyncTask<String, Void, PoliceNousBean>{

		/**
		 * Started in onPreExecute; its onFinish cancels this task if no result has arrived after
		 * ten minutes.
		 */
		NousListTimer timer;
		ProgressDialog progressDialog;
		@Override
		protected PoliceNousBean doInBackground(String... params)
		{
			String url = params[0];
			if(TextUtils.isEmpty(url))
			{
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return null;
		}

		@Override
		protected void onCancelled(PoliceNousBean commonResult)
		{
			// Cancellation must also close the progress dialog, because the dialog cannot be
			// cancelled by the user and onPostExecute will not run.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		@Override
		protected void onPostExecute(PoliceNousBean result)
		{
			super.onPostExecute(result);
			timer.cancel();
			// The dialog is dismissed before any result handling, so the logout dialog or a toast
			// never appears behind the spinner.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if(result!=null)
			{
				if("1".equals(result.getIsOk()))
				{
					// An empty or null list clears the rows from the previous load.
					if(result.getList() != null && result.getList().size()>0)
					{
						list.clear();
						list.addAll(result.getList());
						// The adapter is created on the first non-empty result and reused
						// afterwards; later loads only notify it, because it shares the list
						// object.
						if(adapter == null)
						{
							adapter = new NousAdapter(AtySafePoliceNous.this, list);
							listview_nous.setAdapter(adapter);
						}
						else
						{
							adapter.notifyDataSetChanged();
						}
					}
					else
					{
						list.clear();
						// If no load has yet returned rows, no adapter exists and the cleared list
						// has nothing to refresh.
						if(adapter != null)
						{
							adapter.notifyDataSetChanged();
						}
					}
				}else if(TextUtils.equals(result.getIsOk(), "5")){
					LogoutDialog logoutDialog =new LogoutDialog(AtySafePoliceNous.this,result.getMsg());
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
				}else{
					ToastUtils2.showTextToast(AtySafePoliceNous.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			}else
			{
				ToastUtils2.showTextToast(AtySafePoliceNous.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// 1000 * 60 * 10 gives 600,000 ms, or ten minutes, with a one-second tick that logs
			// the seconds left, for example 599 after the first tick.
			timer = new NousListTimer(1000 * 60 * 10, 1000);
			timer.start();
			progressDialog = new ProgressDialog(AtySafePoliceNous.this,ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// Not cancellable, so it closes only through onPostExecute, onCancelled or the timer's
			// onFinish.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}
		class NousListTimer extends CountDownTimer
		{
			public NousListTimer(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish()
			{
				// cancel(false) does not interrupt doInBackground; when it returns, onCancelled
				// runs instead of onPostExecute. The dialog is closed here first so that it does
				// not stay up until then.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				NousListTask.this.cancel(false);
			}
			@Override
			public void onTick(long millisUntilFinished)
			{
				long left = millisUntilFinished/1000;
				LogUtils2.debugTagged(NousListTimer.class, "left time : "+left);
			}
		}
	}

	/**
	 * Looks up the header, search and list views, sets the screen title, and routes back, search
	 * and type-row clicks to this activity's onClick. The list adapter is attached later, in
	 * NousListTask.
	 */
	private void initView()
	{
		btn_back = (Button)findViewById(R.id.btn_back);
		title = (TextView)findViewById(butterknife.R.id.title);
		listview_nous = (ListView)findViewById(R.id.listview_nous);
		rl_type = (RelativeLayout)findViewById(R.id.rl_type);
		edt_content = (EditText)findViewById(R.id.edt_content);
		tv_search = (TextView)findViewById(R.id.tv_search);
		tv_type = (TextView)findViewById(R.id.tv_type);
		title.setText(mContext.getResources().getString(R.string.safety_knowledge));

		btn_back.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		rl_type.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super, so the activity is unregistered on both the hardware back key and the
		// back button, which calls this method.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v)
	{
		// The base class sees every click first; the switch then handles only this screen's three
		// views.
		super.onClick(v);
		int id = v.getId();
		switch (id)
		{
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.tv_search:
				// A search needs a chosen type or non-blank text. For example, spaces-only text
				// with no type shows the prompt toast and sends no request.
				if (TextUtils.isEmpty(nousType) && TextUtils.isEmpty(edt_content.getText().toString().trim())) {
					ToastUtils2.showTextToast(AtySafePoliceNous.this, mContext.getResources().getString(R.string.please_select_search_criteria), Toast.LENGTH_SHORT);
				} else {
					initData();
				}
				break;
			case R.id.rl_type:
				// Until NousTypeTask has stored at least one type, tapping the type row does
				// nothing.
				if (nousTypeList != null && nousTypeList.size() > 0) {
					// Records which picker is open so that dispatcherChoiceItem can route the
					// selection; 11 is the only ID handled.
					currentTaskId = req_maintype11;
					showDialog(nousTypeList);
				}
				break;
		default:
			break;
		}
	}
	private int currentTaskId = 0;
	//列表筛选类型数据源
	public final int req_maintype11 = 11;
	private List<PoliceNousTypeItem> nousTypeList = new ArrayList<>();


	/**
	 * 显示弹窗
	 * @param data
	 */
	private void showDialog(Object data)
	{
		// The raw List cast accepts any list. Elements are checked against PoliceNousTypeItem only
		// when a selection comes back.
		List list=(List) data;
		// A new dialog is built on each call, and its listener hands the picked element to
		// dispatcherChoiceItem.
		LeaveListDialog dialog = new LeaveListDialog(AtySafePoliceNous.this,list);
		dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
			@Override
			public void onItemSelected(Object item) {
				dispatcherChoiceItem(item);
			}
		});
		if(!dialog.isShowing())
		{
			dialog.show();
		}
	}

	/**
	 * 响应弹窗选择
	 * @param selected
	 */
	protected void dispatcherChoiceItem(final Object selected) {
		// Only selections made while currentTaskId is 11 are handled; any other value ignores the
		// selection.
		switch(currentTaskId) {
			case req_maintype11:
				// Elements that are not PoliceNousTypeItem are ignored, so the filter stays
				// unchanged.
				if (selected instanceof PoliceNousTypeItem) {
					PoliceNousTypeItem item = (PoliceNousTypeItem) selected;
					 // The item's text becomes both the filter value and the label. The list
					 // reloads at once, without the search button and without the check that the
					 // search button applies.
					 nousType = item.getSenseTypeItem();
					tv_type.setText(nousType);
					initData();
				}
				break;
		}
	}

}
