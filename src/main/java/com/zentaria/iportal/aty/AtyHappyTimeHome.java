/*
 * Shows the home menu for a quiz or arena feature. It loads two things from the server on every
 * onResume, since both requests run again each time the screen returns to the foreground. The
 * first request fills the user's level, score, win rate and right rate. The second fills a list of
 * ring entries. Both go through RestCall: the response text is unwrapped by
 * CommonUtils.parseResultText and mapped with fastjson, and an isOk value of "1" gates the update.
 * A success with another isOk value shows the server message. Error and failure callbacks both
 * show the same network toast. Tapping a ring entry opens the versus screen with that entry's
 * data, while the prize and rule links open their own screens.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.HappyTimeHomeBean;
import com.zentaria.iportal.bean.HappyTimeHomeItemBean;
import com.zentaria.iportal.bean.HappyTimeHomeRingBean;
import com.zentaria.iportal.bean.HappyTimeHomeRingItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.List;

/**
 * @desc 欢乐元素菜单首页
 */
public class AtyHappyTimeHome extends AtyBase {

	private Button btn_back;
	private TextView title;
	private TextView tv_level;
	private TextView tv_score;
	private TextView tv_win_rate;
	private TextView tv_right_rate;
	private MyListView listview;
	private TextView tv_my_prize;
	private TextView tv_rule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_happy_time_home);

		// The views are looked up once here. The data loads run from onResume, so they happen
		// after initView and run again whenever the screen becomes visible.
		initView();

	}

	@Override
	protected void onResume() {

		super.onResume();
		initData();
		initDataRing();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	private void initView() {

		btn_back = (Button) findViewById(R.id.btn_back);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_win_rate = (TextView) findViewById(R.id.tv_win_rate);
		tv_right_rate = (TextView) findViewById(R.id.tv_right_rate);
		listview = (MyListView) findViewById(R.id.listview);
		tv_my_prize = (TextView) findViewById(R.id.tv_my_prize);
		tv_rule = (TextView) findViewById(R.id.tv_rule);

		// The menu name from itemInfo becomes the title. When it is empty, the arena_competition
		// string is used instead.
		if (TextUtils.isEmpty(itemInfo.getMenuName())) {
			title.setText(mContext.getResources().getString(R.string.arena_competition));
		} else {
			title.setText(itemInfo.getMenuName());
		}
		// All three views use the activity as listener, and onClick below tells them apart by view
		// ID.
		btn_back.setOnClickListener(this);
		tv_my_prize.setOnClickListener(this);
		tv_rule.setOnClickListener(this);

	}

	private void initData() {

		// The request asks for the user summary, identified by the system user ID and AppId "1".
		RestCall.builder()
				.params("Func", "AppHappytime-GetUserInfo")
				.params("UserNo", getSysUserID())
				.params("AppId","1")
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String rst) {

						// The raw response is first unwrapped by CommonUtils.parseResultText, and
						// fastjson then maps the result onto HappyTimeHomeBean.
						HappyTimeHomeBean mCommonBean = JSON.parseObject(CommonUtils.parseResultText(rst), HappyTimeHomeBean.class);
						if (TextUtils.equals(mCommonBean.getIsOk(), "1")) {
							// Only the first list element is used. An empty or null list leaves
							// the summary views as they were.
							if (mCommonBean.getList() != null && mCommonBean.getList().size() > 0) {
								// The level is shown with an "LV" prefix, so a level of 5 shows as
								// "LV5".
								tv_level.setText("LV" + ((HappyTimeHomeItemBean) mCommonBean.getList().get(0)).getUserLevel());
								tv_score.setText(((HappyTimeHomeItemBean) mCommonBean.getList().get(0)).getAllScore());
								tv_win_rate.setText(((HappyTimeHomeItemBean) mCommonBean.getList().get(0)).getWinRate());
								tv_right_rate.setText(((HappyTimeHomeItemBean) mCommonBean.getList().get(0)).getRightRate());
							}
						} else {
							ToastUtils2.showTextToast(AtyHappyTimeHome.this, mCommonBean.getMsg(), Toast.LENGTH_LONG);
						}
					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(int code, String msg) {

						// Server errors and transport failures are not told apart: both show
						// network_connection_abnormal.
						ToastUtils2.showResToast(AtyHappyTimeHome.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
					}
				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {

						ToastUtils2.showResToast(AtyHappyTimeHome.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
					}
				}).build().request();

	}

	private void initDataRing() {

		// This request also sends the stored account UID and IsRing "1" along with the user number
		// and AppId.
		RestCall.builder()
				.params("Func", "AppHappytime-GetRingMain")
				.params("AccountId", AppPrefs.getUid(this))
				.params("IsRing", "1")
				.params("UserNo", getSysUserID())
				.params("AppId","1")
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String rst) {

						HappyTimeHomeRingBean mCommonBean = JSON.parseObject(CommonUtils.parseResultText(rst), HappyTimeHomeRingBean.class);
						if (TextUtils.equals(mCommonBean.getIsOk(), "1")) {
							// A new adapter is set only when the list has entries. An empty list
							// keeps whatever adapter was there before.
							if (mCommonBean.getList() != null && mCommonBean.getList().size() > 0) {
								RingItemAdapter itemAdapter = new RingItemAdapter(AtyHappyTimeHome.this, mCommonBean.getList());
								listview.setAdapter(itemAdapter);
							}
						} else {
							ToastUtils2.showTextToast(AtyHappyTimeHome.this, mCommonBean.getMsg(), Toast.LENGTH_LONG);
						}
					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(int code, String msg) {

						ToastUtils2.showResToast(AtyHappyTimeHome.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
					}
				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {

						ToastUtils2.showResToast(AtyHappyTimeHome.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
					}
				}).build().request();
	}

	/**
	 * Binds each ring entry to a row of aty_happy_time_home_item. Positions map straight onto the
	 * items list, and the item ID is the position itself.
	 */
	class RingItemAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private List<HappyTimeHomeRingItemBean> items;

		public RingItemAdapter(Context context, List<HappyTimeHomeRingItemBean> items) {
			inflater = LayoutInflater.from(context);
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			RingViewHolder viewHolder = null;
			// A new row is inflated only when there is no recycled view. The holder with the nine
			// TextViews is kept in the view's tag, so reused rows skip the findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_happy_time_home_item, null);
				viewHolder = new RingViewHolder((TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title), (TextView) convertView.findViewById(R.id.tv_start),
						(TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name), (TextView) convertView.findViewById(R.id.tv_level), (TextView) convertView.findViewById(R.id.tv_time),
						(TextView) convertView.findViewById(R.id.tv_score), (TextView) convertView.findViewById(R.id.tv_game_time), (TextView) convertView.findViewById(R.id.tv_rate),
						(TextView) convertView.findViewById(R.id.tv_win_rate));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (RingViewHolder) convertView.getTag();
			}

			HappyTimeHomeRingItemBean item = items.get(position);
			// Every text field is set on every bind, so a recycled row never shows data from its
			// previous entry.
			viewHolder.titleView.setText(item.getTypeName());
			viewHolder.nameView.setText(item.getWinnerName());
			viewHolder.levelView.setText("LV" + item.getUserLevel());
			viewHolder.timeView.setText(item.getWinDays());
			viewHolder.scoreView.setText(item.getBestScore());
			viewHolder.rateView.setText(item.getWinRate());
			viewHolder.winRateView.setText(item.getChallengeWinRate());
			// The game time is in seconds and is shown as minutes:seconds, each padded to two
			// digits. Examples: 125 gives "02:05", 600 gives "10:00", and 3725 gives "62:05",
			// since minutes are not capped at 59. A negative minute or second part becomes an
			// empty string, so -65 gives ":". When the game time is empty, this view is cleared.
			if (!TextUtils.isEmpty(item.getGameTime())) {
				// The game time must be a decimal integer string; otherwise Integer.parseInt
				// throws NumberFormatException.
				int totalTime = Integer.parseInt(item.getGameTime());
				int minute;// 分
				int second;// 秒
				minute = totalTime / 60;
				second = totalTime % 60;
				String minuteStr;
				String secondStr;
				// The minute value is checked in the order 1 to 9, then 0, then 10 or more, with
				// any other value falling to the empty string. So 5 minutes becomes "05".
				if (minute < 10 && minute > 0) {
					minuteStr = "0" + Integer.toString(minute);
				} else if (minute == 0) {
					minuteStr = "00";
				} else if (minute >= 10) {
					minuteStr = Integer.toString(minute);
				} else {
					minuteStr = "";
				}
				// A zero second value is handled first as "00". Otherwise the second value is
				// padded below 10, so 7 becomes "07".
				if (second != 0) {
					if (second > 0 && second < 10) {
						secondStr = "0" + Integer.toString(second);
					} else if (second >= 10) {
						secondStr = Integer.toString(second);
					} else {
						secondStr = "";
					}
				} else {
					secondStr = "00";
				}
				viewHolder.gameTimeView.setText(minuteStr + ":" + secondStr);
			} else {
				viewHolder.gameTimeView.setText("");
			}
			// The listener is replaced on every bind. Because rows are recycled, this makes a tap
			// use the entry currently shown rather than the one the row first held.
			viewHolder.startView.setOnClickListener(new RingClickListener(position));
			return convertView;
		}

		/**
		 * Holds the row's views, in the order the adapter's constructor call passes them.
		 */
		class RingViewHolder {

			TextView titleView = null, startView = null, nameView = null, levelView = null, timeView = null, scoreView = null, gameTimeView = null, rateView = null, winRateView = null;

			public RingViewHolder(TextView titleView, TextView startView, TextView nameView, TextView levelView, TextView timeView, TextView scoreView, TextView gameTimeView, TextView rateView,
					TextView winRateView) {
				this.titleView = titleView;
				this.startView = startView;
				this.nameView = nameView;
				this.levelView = levelView;
				this.timeView = timeView;
				this.scoreView = scoreView;
				this.gameTimeView = gameTimeView;
				this.rateView = rateView;
				this.winRateView = winRateView;
			}
		}

		/**
		 * Captures the position at bind time and reads the entry from items only when the view is
		 * clicked.
		 */
		private class RingClickListener implements View.OnClickListener {

			private int position;

			public RingClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				HappyTimeHomeRingItemBean item = items.get(position);
				// The entry's fields are copied into extras under fixed keys for
				// AtyHappyTimeWisdomStageVS. The game time is passed as its raw string, not the
				// formatted minutes:seconds text.
				Intent intent = new Intent(AtyHappyTimeHome.this, AtyHappyTimeWisdomStageVS.class);
				intent.putExtra("TYPEID", item.getTypeId());
				intent.putExtra("USERNAME", item.getTypeName());
				intent.putExtra("LEVEL", item.getUserLevel());
				intent.putExtra("ALLSCORE", item.getBestScore());
				intent.putExtra("HEADURL", item.getHeadPicUrl());
				intent.putExtra("WINRATE", item.getWinRate());
				intent.putExtra("USERDEPT", item.getWinnerDept());
				intent.putExtra("TIME", item.getGameTime());
				AtyHappyTimeHome.this.startActivity(intent);
			}
		}

	}
	
	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		// A logged-in user goes to the prize screen. Anyone else is sent to the login selection
		// screen first.
		case R.id.tv_my_prize:
			Intent intent = new Intent();
			if (AppPrefs.isLogin(this)) {
				intent.setClass(this, AtyHappyTimePrize.class);
			} else {
				intent.setClass(this, AtyLoginSelect.class);
			}

			startActivity(intent);
			break;
		case R.id.tv_rule:
			startActivity(new Intent(AtyHappyTimeHome.this, AtyHappyTimeRule.class));
			break;
		}

	}

}
