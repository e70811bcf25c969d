/*
 * Shows one month's consumption records and their total for the signed-in user. newCalendar holds
 * the viewed month. The arrow buttons step it by one month, tapping the month label opens a
 * year/month picker, and each change calls initData. initData builds an encrypted request URL,
 * fetches on a new thread and hands the result to handler by message code. The arrow tags act as a
 * busy flag: 1 means idle, the arrows set 2 when they start a load, and every handled result or
 * the code "5" path resets them to 1.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.adapter.ConsumerAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.Consumer;
import com.zentaria.iportal.bean.ConsumerList;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.DateUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportal.view.DatePickerDialogByYearMonth;
import com.zentaria.iportal.view.ExitDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;

public class AtyConsumer extends AtyBase implements View.OnClickListener{
	private Button btn_back,consumer_btn_left,consumer_btn_right;
	private ListView consumer_listview;// 用来显示消费记录信息的listview
	private String url;
	private ProgressBar consumer_listview_progressbar;// 用来显示消费记录信息的在
														// 加载圆圈
	private TextView consumer_record;// 用来显示消费记录信息的  合计消费明细
	private TextView consumer_now_time;// 用来显示消费记录信息的 当前月份
	private TextView consumer_show_julu;// 用来显示消费记录信息的 显示据录状态信息
	private TextView title;
	/**
	 * Month being viewed. It starts at the current time and only the arrows and the picker replace
	 * it.
	 */
	private Calendar newCalendar = Calendar.getInstance();
	/**
	 * Fixed when the activity is created and used as the upper limit for the right arrow.
	 */
	private Calendar nowCalendar=Calendar.getInstance();
	private static final int CONSUMER_SUCCESS = 1;// 显示消费记录信息成功
	private static final int CONSUMER_ERROR = 2;// 显示消费记录信息失败
	private static final int SERVER_ERROR = 3;// 服务端没有返回数据 [什么都没有返回的]
	private static final int INT_ERROR = 4;// 网络链接异常
	private JsonAccount jsonAccount;
	/**
	 * Written by the worker thread. The main thread reads the list through msg.obj instead.
	 */
	private ConsumerList consumerList;
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_consumer_jilu);
		// Registered in the app's activity list here and removed in onBackPressed.
		app = App.getInstance();
		app.addActivityList(this);
		initView();
		initData();
	}
	private void initView() {
		
		consumer_listview = (ListView) findViewById(R.id.consumer_listview);
		consumer_record = (TextView) findViewById(R.id.consumer_record);
		consumer_now_time = (TextView) findViewById(R.id.consumer_now_time);
		consumer_show_julu = (TextView) findViewById(R.id.consumer_show_julu);
		consumer_listview_progressbar = (ProgressBar) findViewById(R.id.consumer_listview_progressbar);	
		title=(TextView) findViewById(R.id.title);
		btn_back=(Button) findViewById(R.id.btn_back);
		consumer_btn_left=(Button) findViewById(R.id.consumer_btn_left);
		consumer_btn_right=(Button) findViewById(R.id.consumer_btn_right);
		title.setText("消费记录");
		btn_back.setOnClickListener(this);
		consumer_btn_left.setOnClickListener(this);
		consumer_btn_right.setOnClickListener(this);
		consumer_now_time.setOnClickListener(this);
		
		// The tags are autoboxed Integers, so getTag().equals(1) matches these values, while a
		// String "1" would not.
		consumer_btn_left.setTag(1);
		consumer_btn_right.setTag(1);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.consumer_btn_left:
			
			//防止多次同时点击
			if(consumer_btn_left.getTag().equals(1)){
				
				consumer_listview.setVisibility(View.GONE);
				// The tags are set to 2 after initData starts the thread. The handler cannot reset
				// them earlier because it runs on this same main thread only after onClick
				// returns.
				newCalendar = DateUtil.minusMonth(newCalendar);
				initData();
				consumer_btn_left.setTag(2);
				consumer_btn_right.setTag(2);
			}
			break;
		case R.id.consumer_now_time:
			DatePickerDialogByYearMonth datePickerDialog = new DatePickerDialogByYearMonth(
					AtyConsumer.this);
			datePickerDialog.setOnDialogListener(new DatePickerDialogByYearMonth.OnDateSetListener() {

				@Override
				public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
					int month = monthOfYear;
					int day = dayOfMonth;
					// Builds an unpadded year/month/day string, so month 5 and day 1 appear as "5"
					// and "1", and DateUtil parses that string.
					String strdate = Integer.toString(year) + "/"
							+ Integer.toString(month) + "/"
							+ Integer.toString(day);
					newCalendar = DateUtil.StringToCalendar(strdate);
					consumer_listview.setVisibility(View.GONE);
					initData();
				}
			});
			datePickerDialog.show();  
			break;
		case R.id.consumer_btn_right:
			if(consumer_btn_right.getTag().equals(1)){
				
				// Moves forward only while the viewed month is strictly earlier than
				// nowCalendar's month.
				if(nowCalendar.get(Calendar.YEAR)*12+nowCalendar.get(Calendar.MONTH)>newCalendar.get(Calendar.YEAR)*12+newCalendar.get(Calendar.MONTH))
				{
					consumer_listview.setVisibility(View.GONE);
					// Example: if now is year Y, month index 0, and the viewed month is year Y-1,
					// month index 11, then 12Y > 12Y-1, so it moves forward. When both months are
					// equal the toast shows instead and the tags stay 1.
					newCalendar = DateUtil.addMonth(newCalendar);
					initData();
					consumer_btn_left.setTag(2);
					consumer_btn_right.setTag(2);
				}
				else
				{
					T.showShort(AtyConsumer.this,"您还查看不到以后的资讯");
				}
			}

			break;
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// Unregisters from the app list after the normal back handling.
		super.onBackPressed();
		app.removeAtyList(this);
	}
	private void initData(){
		// Every handler branch and the code "5" runnable hide the spinner again.
		consumer_listview_progressbar.setVisibility(View.VISIBLE);
		String account = getSysUserID();
		// The same yyyyMM string is displayed in the month label and sent to the server.
		String sysShowDate = DateUtil.toTime(newCalendar.getTimeInMillis(),
				"yyyyMM");
		consumer_now_time.setText(sysShowDate);
		try {
			// If encryption or encoding throws, the trace is printed and url keeps its previous
			// value, which is null before the first success. The thread below still runs with that
			// value.
			url = String.format(new UrlUtil().CONSUMER,
				URLEncoder.encode(AES256Cipher.AES_Encode(account)),
				URLEncoder.encode(AES256Cipher.AES_Encode(sysShowDate)), "1",
				URLEncoder.encode(AppUtil.getIMEIByAes(this)));

		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				jsonAccount = new JsonAccount();
				// When getNetworkstate() reports no network, no request is made and INT_ERROR
				// shows a network dialog.
				if (getNetworkstate()) {
					consumerList = jsonAccount.getConsumerList(url);
					if (consumerList != null) {
						// "1" is success. "5" posts to the main thread, which hides the spinner,
						// frees the arrows and shows an exit dialog whose confirm calls
						// app.closeAty(). Any other code shows the server's message.
						if (consumerList.getIsOk().equals("1")) {
							handler.sendMessage(handler.obtainMessage(CONSUMER_SUCCESS, consumerList));

						} else if (consumerList.getIsOk().equals("5")){
							final String exitMsg = consumerList.getMsg();
							handler.post(new Runnable() {
								@Override
								public void run() {
									consumer_listview_progressbar.setVisibility(View.GONE);
									consumer_btn_right.setTag(1);
									consumer_btn_left.setTag(1);
									ExitDialog dialog = new ExitDialog(AtyConsumer.this, exitMsg);
									dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {

										@Override
										public void dialog_Confirm() {
											AtyConsumer.this.app.closeAty();
										}
										@Override
										public void cancel_Confirm() {
										}
									});
									dialog.show();
								}
							});
						} else {
							handler.sendMessage(handler.obtainMessage(CONSUMER_ERROR, consumerList));

						}

					} else {
						// A null parse result becomes SERVER_ERROR with the generic server-error
						// toast.
						handler.sendMessage(handler
								.obtainMessage(SERVER_ERROR));

					}

				} else {
					handler.sendMessage(handler.obtainMessage(INT_ERROR));
				}
			}
		}).start();
		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CONSUMER_SUCCESS:
				ConsumerList consumer = (ConsumerList) msg.obj;							
				List<Consumer> consumerList = consumer.getConsumerList();
				String consume_Tamount = consumer.getConsume_Tamount();
				
				// A non-empty total gets the " 元" suffix. An empty total clears the label.
				if (!consume_Tamount.equals("")) {
					consumer_record.setText(consume_Tamount+" 元");
				} else {
					consumer_record.setText("");
				}
				// An empty list hides the ListView and shows the no-records text instead.
				if (consumerList.size() != 0) {
					consumer_listview.setVisibility(View.VISIBLE);
					consumer_show_julu.setVisibility(View.GONE);								
					consumer_listview.setAdapter(new ConsumerAdapter(getApplicationContext(),
							consumerList, R.layout.aty_consumer_item));
				} else {
					consumer_listview.setVisibility(View.GONE);
					consumer_show_julu.setText("您当月无消费记录");
					consumer_show_julu.setVisibility(View.VISIBLE);
				}
				consumer_listview_progressbar.setVisibility(View.GONE);								
				break;
				
			case CONSUMER_ERROR:
				ConsumerList consumerList2 = (ConsumerList) msg.obj;
				consumer_listview.setVisibility(View.GONE);
				consumer_show_julu.setVisibility(View.GONE);						
				consumer_listview_progressbar.setVisibility(View.GONE);						
				// Shows the server's own message for any isOk other than "1" or "5".
				AppUtil.makeToast(AtyConsumer.this,consumerList2.getMsg());
				break;
				
			case SERVER_ERROR:
				consumer_listview.setVisibility(View.GONE);
				consumer_show_julu.setVisibility(View.GONE);						
				consumer_listview_progressbar.setVisibility(View.GONE);
				AppUtil.makeToast(getApplicationContext(),
						getString(R.string.server_error));
				break;
			case INT_ERROR:
				consumer_listview.setVisibility(View.GONE);
				consumer_show_julu.setVisibility(View.GONE);						
				consumer_listview_progressbar.setVisibility(View.GONE);
				NetworkErrorDialog nw=new NetworkErrorDialog(AtyConsumer.this);
				nw.show();
				break;
			}
			// Runs after every message code, so either arrow can start the next load.
			consumer_btn_right.setTag(1);
			consumer_btn_left.setTag(1);
		}
	};
	@Override
	public void onmygc() {

	}
}
