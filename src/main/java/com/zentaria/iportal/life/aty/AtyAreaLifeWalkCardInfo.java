/*
 * Shows one factory's list of info cards, lets the user like a card, and opens a card's detail
 * screen when its title is tapped. onCreate reads the "factoryId" extra and builds the views, then
 * initData runs CardListTask, which fills the shared list field and creates or refreshes
 * CardInfoAdapter. Each row's ItemClickListener either starts a PraiseTask for that row, or raises
 * the row's view count locally and launches AtyAreaLifeWalkCardInfoForDetail with the card id.
 * Every server reply is judged by its isOk code: "1" is success, "5" shows a LogoutDialog whose
 * confirm calls finishAllActivities, and any other code toasts the reply's message.
 */
package com.zentaria.iportal.life.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.life.bean.CardInfoBean;
import com.zentaria.iportal.life.bean.CardInfoItemBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyAreaLifeWalkCardInfo extends AtyBase implements View.OnClickListener{
	
	private Button btn_back;

	private TextView title;
	
	private ListView listview_card_info;
	/**
	 * Replaced in onCreate by the "factoryId" intent extra before initData puts it into the list
	 * URL.
	 */
	private String factoryId = "";
	/**
	 * Row index of the last like or title tap, set before the like request starts so
	 * PraiseTask knows which row to update.
	 */
	private int flagPositon = 0;
	/**
	 * Cards whose like request is in flight. A card is added just before its PraiseTask starts and
	 * removed in that task's onPostExecute or onCancelled, so taps on that row do nothing
	 * meanwhile; the contains check relies on the bean's equals.
	 */
	private List<CardInfoItemBean> praisingItems = new ArrayList<CardInfoItemBean>();
	/**
	 * Backing list shared by reference with CardInfoAdapter. CardListTask replaces its contents in
	 * place, so the adapter sees new rows after notifyDataSetChanged, and row listeners index into
	 * it by position.
	 */
	private List<CardInfoItemBean> list = new ArrayList<CardInfoItemBean>();
	
	private CardInfoAdapter adapter = null;
	
	
	/**
	 * Builds the list URL from the URL-encoded device id, the factory id and the AES-encrypted,
	 * URL-encoded user token. CardListTask runs only when getNetworkstate reports a connection;
	 * any exception while building the URL is printed and no request is sent.
	 */
	private void initData() {
		try {
			 String url = String.format(new UrlConstants().cardListUrl,
				        URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
				        factoryId,
				        URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())));

			if(getNetworkstate()){
				new CardListTask().execute(url);
			}else{
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_area_life_walk_card_info);
		// Paired with unregisterActivity in onBackPressed.
		app.registerActivity(this);
		
		factoryId = this.getIntent().getStringExtra("factoryId");
		
		// initView must run before initData, because CardListTask's onPostExecute binds the
		// adapter to listview_card_info.
		initView();
		initData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}
	
	private void initView() {
		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		listview_card_info = (ListView) findViewById(R.id.listview_card_info);
		btn_back.setOnClickListener(this);
		
		title.setText(mContext.getResources().getString(R.string.ride_information));
	}
	
	/**
	 * Loads and parses the card list off the main thread while a non-cancelable progress dialog
	 * covers the screen. CardListTimer cancels the task after 600000 ms (10 minutes); AsyncTask
	 * then calls onCancelled(result) instead of onPostExecute.
	 */
	class CardListTask extends AsyncTask<String, Void, CardInfoBean> {
		CardListTimer timer;
		ProgressDialog progressDialog;

		@Override
		protected CardInfoBean doInBackground(String... params) {
			String url = params[0];
			// An empty URL yields null, which onPostExecute reports as a network error toast.
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new ResponseParser().parseCardInfoList(url);
		}

		@Override
		protected void onCancelled(CardInfoBean result) {
			// Stops the timer and closes the dialog here because onPostExecute is skipped for a
			// cancelled task.
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(CardInfoBean result) {
			super.onPostExecute(result);
			timer.cancel();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (result != null) {
				if ("1".equals(result.getIsOk())) {
					// Only a non-empty list replaces the rows; an empty success list leaves the
					// current rows and adapter as they were.
					if(result.getList() != null && result.getList().size() > 0){
						list.clear();
						list.addAll(result.getList());
						// The adapter is created on the first load and bound to the same list
						// object, so later loads only need a notify.
						if(adapter == null){
							adapter = new CardInfoAdapter(AtyAreaLifeWalkCardInfo.this, list);
							listview_card_info.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}
					}
				} else if(TextUtils.equals(result.getIsOk(), "5")){
					LogoutDialog dialog = new LogoutDialog(AtyAreaLifeWalkCardInfo.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
						
						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				}else {
					ToastUtils2.showTextToast(AtyAreaLifeWalkCardInfo.this, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(AtyAreaLifeWalkCardInfo.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Ticks every 1000 ms for 10 minutes; with 599000 ms left, onTick logs "left time :
			// 599".
			timer = new CardListTimer(600000, 1000);
			timer.start();

			progressDialog = new ProgressDialog(AtyAreaLifeWalkCardInfo.this, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
			// Back cannot dismiss the dialog, so only onPostExecute, onCancelled or the timer
			// closes it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class CardListTimer extends CountDownTimer{

			public CardListTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// cancel(false) does not interrupt doInBackground; the request runs to its end,
				// but its result goes to onCancelled.
				CardListTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				LogUtils2.debugTagged(CardListTimer.class, "left time : " + second);
			}
			
		}
	}
	
	/**
	 * Sends a like for the row at flagPositon when the task is created. It has no progress dialog and the same 10-minute
	 * timeout as CardListTask.
	 */
	class PraiseTask extends AsyncTask<String, Void, CommonResult> {
		PraiseTimer timer;
		/**
		 * Captured when the task object is constructed at the tap, so a later tap that changes
		 * flagPositon does not redirect this task's update.
		 */
		final CardInfoItemBean item = list.get(flagPositon);

		@Override
		protected CommonResult doInBackground(String... params) {
			String url = params[0];
			if (TextUtils.isEmpty(url)) {
				return null;
			}
			return new ResponseParser().updateCartInfoCount(url);
		}

		@Override
		protected void onCancelled(CommonResult result) {
			timer.cancel();
			// Releases the card so its row accepts taps again.
			praisingItems.remove(item);
		}

		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			timer.cancel();
			praisingItems.remove(item);
			if (result != null) {
				if ("1".equals(result.getIsOk())) {
					item.setIsPraise("1");
					// Parses the praise count string, adds one and writes it back, so "12" becomes
					// "13". With isPraise now "1", getView shows the liked icon and further taps
					// only toast instead of sending.
					item.setPraiseCount(Integer.toString(Integer.parseInt(item.getPraiseCount())+1));
					adapter.notifyDataSetChanged();
					ToastUtils2.showTextToast(AtyAreaLifeWalkCardInfo.this, mContext.getResources().getString(R.string.like_successful), Toast.LENGTH_SHORT);
				} else if(TextUtils.equals(result.getIsOk(), "5")){
					LogoutDialog dialog = new LogoutDialog(AtyAreaLifeWalkCardInfo.this, result.getMsg());
					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
						
						@Override
						public void onCancel() {
						}
					});
					dialog.show();
				}else {
					// adapter.context is the activity passed to the adapter when it was created.
					ToastUtils2.showTextToast(adapter.context, result.getMsg(), Toast.LENGTH_SHORT);
				}
			} else {
				ToastUtils2.showTextToast(adapter.context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			timer = new PraiseTimer(600000, 1000);
			timer.start();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		class PraiseTimer extends CountDownTimer{

			public PraiseTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Unlike CardListTimer there is no dialog to close; cancelling routes the result
				// to onCancelled.
				PraiseTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long second = millisUntilFinished / 1000;
				LogUtils2.debugTagged(PraiseTimer.class, "left time : " + second);
			}
			
		}
	}
	
	
	/**
	 * Renders card rows from items, which is the activity's list field, and caches each row's
	 * child views in a CardViewHolder stored as the row's tag.
	 */
	protected class CardInfoAdapter extends BaseAdapter {

		private Context context;
		private List<CardInfoItemBean> items;
		private LayoutInflater inflater;

		public CardInfoAdapter(Context context, List<CardInfoItemBean> items) {
			super();
			this.context = context;
			this.items = items;
			this.inflater = LayoutInflater.from(context);
		}


		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		/**
		 * Rows have no stable ids, so the position is used as the id.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			CardViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_area_life_walk_card_info_item, null);
				holder = new CardViewHolder();

				holder.titleView = (TextView) convertView.findViewById(R.id.tv_desc);
				holder.praiseView = (TextView) convertView.findViewById(R.id.tv_praise);
				holder.readView = (TextView) convertView.findViewById(R.id.tv_read);
				holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
				holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.ly_praise);
				holder.goodImage = (ImageView) convertView.findViewById(R.id.img_good);

				convertView.setTag(holder);
			} else {
				holder = (CardViewHolder) convertView.getTag();
			}

			// Listeners are created anew on each bind, so a recycled row always acts on its
			// current position and bean.
			CardInfoItemBean bean = items.get(position);

			holder.titleView.setText(bean.getInfoTitle());
			holder.praiseView.setText(bean.getPraiseCount());
			holder.readView.setText(bean.getViewCount());
			holder.dateView.setText(bean.getPublishDate());

			// isPraise "0" shows the not-liked icon; any other value shows the liked one.
			if(bean.getIsPraise().equals("0")){
				holder.goodImage.setBackgroundResource(R.drawable.life_walk_no);
			}else{
				holder.goodImage.setBackgroundResource(R.drawable.life_walk_yes);
			}

			//点赞
			holder.praiseLayout.setOnClickListener(new ItemClickListener(position,bean,holder.titleView,holder.praiseLayout));
			//点击跳转到详情
			holder.titleView.setOnClickListener(new ItemClickListener(position,bean,holder.titleView,holder.praiseLayout));
			
			return convertView;
		}

		class CardViewHolder {
			TextView titleView;
			TextView praiseView;
			TextView readView;
			TextView dateView;
			LinearLayout praiseLayout;
			ImageView goodImage;

			public CardViewHolder() {
				super();
				this.titleView = null;
				this.praiseView = null;
				this.readView = null;
				this.dateView = null;
				this.praiseLayout = null;
				this.goodImage = null;
			}
		}
		
		/**
		 * Serves both the like area and the title text of a row, dispatching on the clicked view's
		 * id.
		 */
		private class ItemClickListener implements View.OnClickListener {
			
			private CardInfoItemBean bean;
			private TextView titleView;
			private LinearLayout praiseLayout;
			private int position;

			public ItemClickListener(int position, CardInfoItemBean bean, TextView titleView, LinearLayout praiseLayout){
				this.bean = bean;
				this.titleView = titleView;
				this.praiseLayout = praiseLayout;
				this.position = position;
			}
			
			@Override
			public void onClick(View v) {
				int viewID = v.getId();
				switch (viewID) {
				case R.id.ly_praise:
					// Ignores the tap while this card's like request is still pending.
					if(praisingItems.contains(bean)){
						break;
					}
					flagPositon = position;
					// Only a card not yet liked sends a request; a liked card just toasts the
					// like_it message.
					if(bean.getIsPraise().equals("0")){
						try {
							// Fills cardActionUrl with the encoded device id, the card id, action
							// "1", and the AES-encrypted, URL-encoded uid and user token; the
							// detail screen uses the same URL with action "0".
							String url = String.format(new UrlConstants().cardActionUrl,
								        URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
								        bean.getId(),
								        "1",
								        URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUid(AtyAreaLifeWalkCardInfo.this))),
								        URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())));
							
							if(getNetworkstate()){
								// Added before execute so a second tap arriving before the task
								// finishes is already blocked.
								praisingItems.add(bean);
								new PraiseTask().execute(url);
							}else{
								new NetworkErrorDialog(context).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{
						ToastUtils2.showTextToast(AtyAreaLifeWalkCardInfo.this, mContext.getResources().getString(R.string.like_it), Toast.LENGTH_SHORT);
					}
					
					break;
				case R.id.tv_desc:
					flagPositon = position;
					
					// Raises the shown view count locally before opening the detail screen, so "7"
					// becomes "8".
					list.get(flagPositon).setViewCount(Integer.toString(Integer.parseInt(list.get(flagPositon).getViewCount())+1));
					adapter.notifyDataSetChanged();
					
					Intent intent = new Intent(AtyAreaLifeWalkCardInfo.this,AtyAreaLifeWalkCardInfoForDetail.class);
					intent.putExtra("CARDID", bean.getId());
					startActivity(intent);
					
					break;
				default:
					break;
				}
			}
		}

	}


	@Override
	public void onClick(View v) {
		// Lets AtyBase handle the click first, then handles the back button.
		super.onClick(v);
		int viewId = v.getId();
		switch (viewId) {
		case R.id.btn_back:
			this.onBackPressed();
			break;
			
		default:
			break;
		}
	}


}
