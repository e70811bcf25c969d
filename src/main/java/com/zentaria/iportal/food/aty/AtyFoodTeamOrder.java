/*
 * Lists group-buying orders fetched from the GGBOL endpoint of the FoodMart service. onCreate
 * registers the activity with app, sets up the title and back button, then starts TeamOrderTask if
 * the network is available, or shows a network error dialog. The task runs a 10-minute
 * CountDownTimer that cancels it. On success the returned list is bound to TeamOrderAdapter, which
 * recycles rows through TeamOrderHolder and maps each order's status code to a label. A cancelled
 * task only stops its timer, so a timed-out request leaves the list empty with no message.
 */
package com.zentaria.iportal.food.aty;

import android.annotation.TargetApi;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.R;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.food.bean.FoodMineTeam;
import com.zentaria.iportal.food.bean.FoodMineTeamItem;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;

import java.util.List;

/**
 * 功能 : 我的团购订单
 */
public class AtyFoodTeamOrder extends AtyBase implements View.OnClickListener {

	private Button btn_back;
	private TextView title;
	private ListView listview_team_order;

	/**
	 * TargetApi(14) only tells lint that this method may use API 14 calls; it does not check the
	 * device version at runtime.
	 */
	@TargetApi(14)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.zentaria.iportalandroid.R.layout.aty_food_team_order);
		// Registered with the app here and removed again in onBackPressed or onDestroy.
		app.addActivity(this);
		initView();
		initData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.removeAty(this);
	}

	@Override
	protected void onDestroy() {
		// Also removes the activity when it is destroyed without the back key, for example when it
		// is finished from elsewhere.
		app.removeAty(this);
		super.onDestroy();
	}

	private void initData() {
		// Any exception thrown while checking the network or starting the task is printed and
		// swallowed, leaving the list empty.
		try {
			if (getNetworkstate()) {
				new TeamOrderTask()
						.execute(
								AtyFood.FOOD_MART_URL + "FoodMart/GroupBuying.svc/GGBOL");
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		// The layout must contain the title, back button and list ids, because the views found
		// here are used without null checks.
		title = (TextView) findViewById(com.zentaria.iportalandroid.R.id.title);
		btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
		listview_team_order = (ListView) findViewById(com.zentaria.iportalandroid.R.id.listview_team_order);
		title.setText("团购订单");
		btn_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com.zentaria.iportalandroid.R.id.btn_back) {
			onBackPressed();
		}

	}

	class TeamOrderTask extends AsyncTask<String, Void, FoodMineTeam> {

		TeamOrderTimer timer;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Timeout of 600000 ms (10 minutes), ticking every second; if it reaches the end
			// first, the task is cancelled.
			timer = new TeamOrderTimer(600000L, 1000L);
			timer.start();
		}

		@Override
		protected FoodMineTeam doInBackground(String... params) {

			// An empty URL returns null without making a request, which onPostExecute reports as a
			// network problem.
			if (TextUtils.isEmpty(params[0]))
				return null;
			// 解析服务器返回的信息
			return new ResponseParser().parseGroupBuyOrderList(params[0]);
		}

		@Override
		protected void onPostExecute(FoodMineTeam result) {
			super.onPostExecute(result);
			// Stops the timeout before handling the result so it cannot cancel a task that has
			// already finished.
			timer.cancel();
			if (result != null) {
				// Status "1" binds the list and "5" is ignored here; every other status, including
				// "0", toasts the server message.
				if (TextUtils.equals(result.getIsOk(), "1")) {
					// result.getList() must be non-null, because TeamOrderAdapter.getCount calls
					// size() on it.
					listview_team_order.setAdapter(new TeamOrderAdapter(
							AtyFoodTeamOrder.this, result.getList()));
				} else if (!TextUtils.equals(result.getIsOk(), "5")) {
					ToastUtils2.showTextToast(
							AtyFoodTeamOrder.this, result.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(
						AtyFoodTeamOrder.this, getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal), 0);
			}
		}

		@Override
		protected void onCancelled(FoodMineTeam result) {
			// This drops the result: after a timeout nothing is shown, even if the response
			// arrives later.
			timer.cancel();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		// cancels the task once the timeout has elapsed
		class TeamOrderTimer extends CountDownTimer {

			public TeamOrderTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the running request; when it finishes, its
				// result goes to onCancelled(result).
				TeamOrderTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long millis = millisUntilFinished / 1000;
				// getClass() here is TeamOrderTimer, so the log lines are tagged with the timer
				// class.
				AppLog.debugTagged(getClass(), "left time : " + millis);
			}
		}

	}

	/**
	 * Row adapter over the fetched orders; each item's id is simply its position.
	 */
	protected class TeamOrderAdapter extends BaseAdapter {

		private Context context;
		private List<FoodMineTeamItem> items;
		private LayoutInflater inflater;

		public TeamOrderAdapter(Context context, List<FoodMineTeamItem> items) {
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup group) {

			// Rows are inflated once and then reused. A new row stores its holder as the tag and a
			// recycled row reads it back, so findViewById runs only on inflation.
			TeamOrderHolder holder = null;
			if (view == null) {
				view = inflater.inflate(
						com.zentaria.iportalandroid.R.layout.aty_food_team_order_item, null);
				holder = new TeamOrderHolder((ImageView) view
						.findViewById(com.zentaria.iportalandroid.R.id.img_team_title),
						(TextView) view
								.findViewById(com.zentaria.iportalandroid.R.id.tv_team_title),
						(ImageView) view
								.findViewById(com.zentaria.iportalandroid.R.id.img_team_detail),
						(TextView) view
								.findViewById(com.zentaria.iportalandroid.R.id.tv_team_type),
						(TextView) view
								.findViewById(com.zentaria.iportalandroid.R.id.tv_team_time),
						(TextView) view
								.findViewById(com.zentaria.iportalandroid.R.id.tv_team_num),
						(TextView) view
								.findViewById(com.zentaria.iportalandroid.R.id.tv_team_press),
						(TextView) view
								.findViewById(com.zentaria.iportalandroid.R.id.tv_team_to),
						(LinearLayout) view
								.findViewById(com.zentaria.iportalandroid.R.id.ly_idea_result));
				view.setTag(holder);
			} else {
				holder = (TeamOrderHolder) view.getTag();
			}

			FoodMineTeamItem item = this.items.get(position);
			// Name goes to title, expiration to time, quantity to num, total price to press.
			holder.tvTitle.setText(item.getName());
			// Each known status sets both tvType and tvTo, because recycled rows keep old state. A
			// status outside "0" to "4" leaves both as the previous row had them.
			if ("0".equals(item.getStatus())) {
				holder.tvType.setText("待消费");
				holder.tvTo.setVisibility(View.GONE);
			}else if ("1".equals(item.getStatus())) {
				holder.tvType.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.canceled));
				holder.tvTo.setVisibility(View.GONE);
			}else if ("2".equals(item.getStatus())) {
				holder.tvType.setText("已评价");
				holder.tvTo.setVisibility(View.GONE);
			}else if ("3".equals(item.getStatus())) {
				// Only status "3" makes tvTo visible; its label, like the one for "1", comes from
				// a string resource.
				holder.tvType.setText(mContext.getResources().getString(com.zentaria.iportalandroid.R.string.to_be_evaluated));
				holder.tvTo.setVisibility(View.VISIBLE);
			}else if ("4".equals(item.getStatus())) {
				holder.tvType.setText("待付款");
				holder.tvTo.setVisibility(View.GONE);
			}
			holder.tvTime.setText(item.getExpiration());
			holder.tvNum.setText(item.getQty());
			holder.tvPress.setText(item.getTotalPrice());
			return view;
		}

		/**
		 * Caches the row's nine views; getView fills tvTitle, tvType, tvTime, tvNum, tvPress and
		 * tvTo.
		 */
		class TeamOrderHolder {
			ImageView imgTitle = null;
			TextView tvTitle = null;
			ImageView imgDetail = null;
			TextView tvType = null;
			TextView tvTime = null;
			TextView tvNum = null;
			TextView tvPress = null;
			TextView tvTo = null;
			LinearLayout layoutResult = null;
			public TeamOrderHolder(ImageView imgTitle, TextView tvTitle,
					ImageView imgDetail, TextView tvType, TextView tvTime,
					TextView tvNum, TextView tvPress, TextView tvTo,
					LinearLayout layoutResult) {
				this.imgTitle = imgTitle;
				this.tvTitle = tvTitle;
				this.imgDetail = imgDetail;
				this.tvType = tvType;
				this.tvTime = tvTime;
				this.tvNum = tvNum;
				this.tvPress = tvPress;
				this.tvTo = tvTo;
				this.layoutResult = layoutResult;

			}

		}

	}
}
