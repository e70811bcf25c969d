/*
 * Runs a roll call for support bus trips. The user narrows a choice from roll to travel type to
 * travel number, each step filling the list the next selector offers, and the last pick loads the
 * name list from the server. A single integer, startFlag, drives the rest: state 1 fetches a roll
 * code, state 2 finishes the call, state 3 allows per-person status toggles and final submission,
 * and state 4 follows a successful submission. While in state 2 the name list is refetched every
 * three seconds through a Timer whose task posts to a main-thread Handler. Every server exchange
 * goes through RestCall with a Func name, parses the result text with fastjson, and treats an IsOk
 * of "1" as success.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.RollCallAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetDLL;
import com.zentaria.iportal.bean.GetRollList;
import com.zentaria.iportal.bean.NameRoll;
import com.zentaria.iportal.bean.RollCode;
import com.zentaria.iportal.bean.SupportRoll;
import com.zentaria.iportal.bean.SupportTravel;
import com.zentaria.iportal.bean.SupportTravelNo;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.CommonDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

/**
 * Activity holding the whole roll-call flow; every bound view field is null until ButterKnife.bind
 * runs in onCreate.
 */
public class AtyFactorySupportRollCallManager extends AtyBase{


	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.btn_back)
	Button btn_back;
	@BindView(R.id.tv_call_batch)
	Button tv_call_batch;
	@BindView(R.id.tv_call_type)
	Button tv_call_type;
	@BindView(R.id.tv_call_num)
	Button tv_call_num;
	@BindView(R.id.btn_roll_call_start)
	Button btn_roll_call_start;
	@BindView(R.id.viewStub)
	ViewStub viewStub;
	@BindView(R.id.btn_confirm)
	Button btn_confirm;
	@BindView(R.id.ll_bus_column)
	LinearLayout ll_bus_column;
	@BindView(R.id.tv_LastCallTime)
	TextView tv_LastCallTime;
	@BindView(R.id.rv_support)
	RecyclerView rv_support;
	@BindView(R.id.tv_roll_call_code)
	TextView tv_roll_call_code;
	@BindView(R.id.tv_carrier)
	TextView tv_carrier;
	@BindView(R.id.tv_gender)
	TextView tv_gender;
	@BindView(R.id.tv_id)
	TextView tv_id;
	/**
	 * Bound with an id from the com.zentaria.dallas_core R class rather than the app's own R, so
	 * the layout must contain a view with that id.
	 */
	@BindView(com.zentaria.dallas_core.R.id.tv_name)
	TextView tv_name;
	@BindView(R.id.tv_seat)
	TextView tv_seat;
	@BindView(R.id.tv_state)
	TextView tv_state;
	private Context context;
	/**
	 * Single loading dialog shared by all requests; it is null whenever no dialog is showing,
	 * which showDialog relies on to avoid stacking a second one.
	 */
	private ProgressDialog pDialog;
	/**
	 * Number of successful GetRollList responses since the last reset; when above zero, a new
	 * response cancels the timer built by the previous one before making its own. The status-tap
	 * handler resets it to 0 after stopping the timer itself.
	 */
	private int count = 0;
	/**
	 * Created on the main thread without an explicit Looper, so messages the Timer thread sends
	 * here are handled on the UI thread, where GetRollList may touch views.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// what == 1 is the only message the timer task sends; anything else is ignored.
			if(msg.what==1){
				refreshRollList();
			}else{
				return;
			}
		}

//		定时刷新点名名单
		void refreshRollList() {
			// Ticks keep arriving in every state once a timer exists, but only state 2 refetches,
			// so automatic polling happens only while the call is open.
			if(startFlag == 2){
				GetRollList();
			}
		}
	};
	/**
	 * Rebuilt by startTimer after each successful list fetch; stopTimer and onDestroy cancel it.
	 */
	Timer timer = null;
	TimerTask task = null;
	/**
	 * Roll-call state: 1 before a code is fetched, 2 after GetRollCode succeeds, 3 after
	 * FinishRoll succeeds, 4 after the result is submitted. Each success handler moves it up by
	 * one, and restartUI is where it returns to 1.
	 */
	private int startFlag = DUTY_STATE;
	/**
	 * Travel numbers of the chosen travel type, refilled in tv_call_type and offered by
	 * tv_call_num.
	 */
	List<SupportTravelNo> supportTravelNos = new ArrayList<>();
	/**
	 * Rolls from the first GetDLL call with an empty RollNo; the source for the first selector.
	 */
	List<SupportRoll> data = new ArrayList<>();
	/**
	 * Travel types returned by GetDLL for the chosen roll; the source for the second selector.
	 */
	List<SupportTravel> SupportTravels = new ArrayList<>();
	List<SupportRoll> supportRolls = new ArrayList<>();
	/**
	 * Names shown in the list. The same list object is handed to the adapter once, so it is
	 * cleared and refilled in place and the adapter is told with notifyDataSetChanged.
	 */
	List<NameRoll> nameRolls = new ArrayList<>();
	/**
	 * Current pick at each of the three levels. Roll-call requests call their getters without null
	 * checks, except the status update, so all three must be set first.
	 */
	SupportTravel supportTravel;
	SupportTravelNo supportTravelNo;
	SupportRoll supportRoll;
	/**
	 * Selection of the last successful submission under the keys nowTravelType, nowRollNo and
	 * nowTravelNo; restartUI compares the current picks with it.
	 */
	private HashMap map = new HashMap();
	/**
	 * Which selector to reopen after the user confirms cancelling a running call.
	 */
	private int btnFlag = 0;
	public static final int DUTY_STATE = 1;
	private static final int TV_CALL_TYPE = 1;
	private static final int TV_CALL_BATCH = 2;
	private static final int TV_CALL_NUM = 3;
	private NameRoll nameRoll;
	/**
	 * Position of the last tapped name, read from the view tag.
	 */
	private Integer nowNameRollLoc = 0;
	/**
	 * Status sent with the last update, toggled between 1 and 2.
	 */
	private String statusFlag = "1";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_factory_support_roll_call);
		context = this;
		// Must run after setContentView so the views exist, and before initView, which uses the
		// bound fields.
		ButterKnife.bind(this);
		app = App.getInstance();
		app.registerActivity(this);
		initData();
		initView();
//		一进来就载入客车班次信息
		GetDLL("");
	}

	private void initData() {
		// Start values for the last-submitted selection; restartUI calls equals on these entries,
		// so the keys must exist before any pick is made.
		map.put("nowTravelType","");
		map.put("nowRollNo","");
		map.put("nowTravelNo","");
	}

	private void initView() {
		title.setText(getResources().getString(R.string.factory_click_name));
		if(viewStub == null){
			viewStub = (ViewStub) findViewById(R.id.viewStub);
			viewStub.inflate();
		}
		// The placeholder stays visible and the list and bus column stay hidden until a non-empty
		// name list arrives.
		viewStub.setVisibility(View.VISIBLE);
		rv_support.setVisibility(View.GONE);
		ll_bus_column.setVisibility(View.GONE);
		LinearLayoutManager layoutManager=new LinearLayoutManager(this);
		rv_support.setLayoutManager(layoutManager);
		// Change animations take no time, so the list refresh every three seconds redraws rows
		// without a crossfade.
		rv_support.getItemAnimator().setChangeDuration(0);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		// The divider drawable is looked up through SkinCompatResources so it follows the active
		// skin.
		itemDecoration.setDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.roll_call_divider));
		rv_support.addItemDecoration(itemDecoration);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// States 2 and 3 mean a roll call has started but no result was submitted, so leaving
			// goes through the cancel dialog, and the key is consumed so the page stays until it is
			// confirmed.
			if (startFlag != DUTY_STATE&&startFlag!=4) {
				leavePage();
				return true;
			}
		}
		// In states 1 and 4 the back key behaves normally.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the Timer discards its scheduled task, so no further ticks reach the Handler
		// after the activity is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	/**
	 * 取得客车班次信息
	 */
	private void GetDLL(String RollNo) {
		// Two modes share this call: an empty RollNo loads the list of rolls into data, and a roll
		// number loads that roll's travel types into SupportTravels. Without a network nothing is
		// sent and only a message is shown.
		if (!getNetworkstate()) {
			ToastUtils2.showShortTextToast(context, getResources().getString(R.string.netWork_error));
			return;
		}
		showDialog();
		RestCall.builder().putParam("AccountId", App.getUserUid()).
				putParam("EmpNo", App.getInstance().getUserToken()).
				putParam("RollNo", RollNo).
				putParam("Func", "Support-GetDLLA")
				.setResponseCallback(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						hideDialog();
						String responseText = CommonUtils.parseResultText(response);
						GetDLL getDLL = JSON.parseObject(responseText, GetDLL.class);
						// RollNo is captured from the call, so each response is routed to the mode
						// it was requested for.
						if (TextUtils.isEmpty(RollNo)) {
							data.clear();
							if (getDLL.getIsOk().equals("1")) {
								// On success data holds exactly the new list2; a missing list2 or
								// an IsOk other than 1 leaves it empty, since it was cleared
								// above.
								if (getDLL.getList2() != null) {
									data.addAll(getDLL.getList2());
								} else {
									if(viewStub == null){
										viewStub = (ViewStub) findViewById(R.id.viewStub);
										viewStub.inflate();
									}
									viewStub.setVisibility(View.VISIBLE);
									rv_support.setVisibility(View.GONE);
									ll_bus_column.setVisibility(View.INVISIBLE);
								}
							} else {
								ToastUtils2.showShortTextToast(context, getDLL.getMsg());
							}
						} else {
							if (getDLL.getIsOk().equals("1")) {
								// A missing or empty list keeps the earlier travel types in
								// SupportTravels and only shows a message.
								if (getDLL.getList() != null&& getDLL.getList().size()>0) {
									SupportTravels.clear();
									SupportTravels.addAll(getDLL.getList());
								} else {
									ToastUtils2.showShortTextToast(context, getResources().getString(R.string.factory_no_two));
								}
							} else {
								ToastUtils2.showShortTextToast(context, getDLL.getMsg());
							}
						}
					}
				})
				.setResultHandler(new FailureCallback() {

					@Override
					public void onFailure() {
						// Failure and error both hide the loader and show the same network
						// message.
						hideDialog();
						ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
					}
				}).setResponseHandler(new ErrorCallback() {

			@Override
			public void onError(int code, String msg) {
				hideDialog();
				ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
			}
		}).build().get();
	}

	/**
	 * 取得客车点名名单
	 */
	private void GetRollList() {
		// The loader is shown only in states 1 and 3, so the polling in state 2 runs without a
		// dialog; the success handler repeats the same check before hiding it.
		if(startFlag == DUTY_STATE||startFlag == 3){
			showDialog();
		}
		// Needs supportTravel, supportRoll and supportTravelNo, all set by the selector chain that
		// ends in tv_call_num.
		RestCall.builder().putParam("AccountId", App.getUserUid()).
				putParam("EmpNo", App.getInstance().getUserToken()).
				putParam("TravelType", supportTravel.getTravelType()).
				putParam("RollNo", supportRoll.getRollNo()).
				putParam("TravelNo", supportTravelNo.getTravelNo()).
				putParam("Func", "Support-GetRollList")
				.setResponseCallback(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						if(startFlag == DUTY_STATE||startFlag == 3){
							hideDialog();
						}
						// A count above zero means an earlier response built a timer, which is
						// cancelled here before startTimer replaces it.
						if (count > 0) {
							stopTimer();
						}
						String responseText = CommonUtils.parseResultText(response);
						GetRollList getRollList = JSON.parseObject(responseText, GetRollList.class);
						if (getRollList.getIsOk().equals("1")) {
							nameRolls.clear();
							nameRolls.addAll(getRollList.getNameRolls());
							// An empty list shows the placeholder instead of the table.
							if(nameRolls.size() == 0){
								if(viewStub == null){
									viewStub = (ViewStub) findViewById(R.id.viewStub);
									viewStub.inflate();
								}
								viewStub.setVisibility(View.VISIBLE);
								rv_support.setVisibility(View.GONE);
								ll_bus_column.setVisibility(View.INVISIBLE);
							}else{
								if (viewStub != null) {
									viewStub.setVisibility(View.GONE);
									rv_support.setVisibility(View.VISIBLE);
								}
								ll_bus_column.setVisibility(View.VISIBLE);
								// The adapter is built on the first non-empty list and reused
								// afterwards, since it already holds nameRolls.
								if (adapter == null) {
									adapter = new RollCallAdapter(context, rv_support, nameRolls, myListener , 1);
									rv_support.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
								tv_LastCallTime.setVisibility(View.VISIBLE);
								tv_LastCallTime.setText(getRollList.getLastCallTime());
							}
							// Every successful fetch starts a fresh timer that first fires after
							// 3000 ms and then every 3000 ms. Each tick reaches refreshRollList,
							// so in state 2 the list is refetched about every three seconds, and
							// each refetch again replaces the timer.
							startTimer();
							timer.schedule(task,3000L,3000L);
							count++;
						} else {
							// With an IsOk other than 1 no new timer is started.
							ToastUtils2.showShortTextToast(context, getRollList.getMsg());
						}
					}
				})
				.setResultHandler(new FailureCallback() {

					@Override
					public void onFailure() {
						hideDialog();
						ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
					}

				}).setResponseHandler(new ErrorCallback() {

			@Override
			public void onError(int code, String msg) {
				hideDialog();
				ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
			}
		}).build().get();

	}

	@OnClick({R.id.tv_call_batch, R.id.tv_call_type, R.id.tv_call_num, R.id.btn_back, R.id.btn_roll_call_start, R.id.btn_confirm})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_call_batch:
				// In states 2 and 3 a selector tap goes through confirmLeaveList, which remembers
				// the tapped selector in btnFlag and reopens it after cancelling the call; in
				// states 1 and 4 the selector opens directly.
				if (startFlag != DUTY_STATE&&startFlag!=4) {
					btnFlag = TV_CALL_BATCH;
					confirmLeaveList();
				} else {
					tv_call_batch();
				}
				break;
			case R.id.tv_call_type:
				if (startFlag != DUTY_STATE&&startFlag!=4) {
					btnFlag = TV_CALL_TYPE;
					confirmLeaveList();
				} else {
					tv_call_type();
				}
				break;
			case R.id.tv_call_num:
				if (startFlag != DUTY_STATE&&startFlag!=4) {
					btnFlag = TV_CALL_NUM;
					confirmLeaveList();
				} else {
					tv_call_num();
				}
				break;
			case R.id.btn_back:

				// Same rule as the hardware back key in onKeyDown.
				if (startFlag != DUTY_STATE&&startFlag!=4) {
					leavePage();
				} else {
					onBackPressed();
					finish();
				}
				break;
			case R.id.btn_roll_call_start:
				if (supportTravelNo != null) {//判断是否选择了车次
					rollCallStart();
				}
				break;
			case R.id.btn_confirm:
				// Confirming with an empty name list is refused before btn_confirm checks the
				// state.
				if (nameRolls.size() == 0) {
					ToastUtils2.showShortTextToast(context, getResources().getString(R.string.factory_select_name));
				} else {
					btn_confirm();
				}
				break;
		}
	}

	/**
	 * 确认点名结束
	 */

	private void btn_confirm() {
		// The request goes out only in state 3 with a network. Otherwise state 1 and state 2 each
		// show their own hint, and any other case returns without a message.
		if (!getNetworkstate() || startFlag != 3) {
			if(startFlag == DUTY_STATE){
				ToastUtils2.showShortTextToast(context, getResources().getString(R.string.factory_no_start_name));
			}else if(startFlag == 2){
				ToastUtils2.showShortTextToast(context, getResources().getString(R.string.factory_please_over));
			}
		}else{
			showDialog();
			// This local map shadows the field of the same name, which is why the success handler
			// below reaches the field through the outer class.
			WeakHashMap map = new WeakHashMap();
			map.put("AccountId",App.getUserUid());
			map.put("EmpNo",App.getInstance().getUserToken());
			map.put("TravelType",supportTravel.getTravelType());
			map.put("RollNo",supportRoll.getRollNo());
			map.put("TravelNo",supportTravelNo.getTravelNo());
			map.put("CodeWord",tv_roll_call_code.getText().toString());
			map.put("Func","Support-SubmitRollResult");
			RestCall.builder().setParams(map).setResponseCallback(new SuccessCallback() {
				@Override
				public void onSuccess(String response) {
					hideDialog();
					String s = CommonUtils.parseResultText(response);
					CommonResult resultBean = JSON.parseObject(s, CommonResult.class);
					if(resultBean.getIsOk().equals("1")){
						ToastUtils2.showShortTextToast(context, resultBean.getMsg());
						// Moves state 3 to 4 and records this selection, so restartUI later leaves
						// the page as it is when the same three items are picked again.
						startFlag++;
						AtyFactorySupportRollCallManager.this.map.put("nowTravelType",supportTravel.getTravelType());
						AtyFactorySupportRollCallManager.this.map.put("nowRollNo",supportRoll.getRollNo());
						AtyFactorySupportRollCallManager.this.map.put("nowTravelNo",supportTravelNo.getTravelNo());
						// Both buttons stay disabled until restartUI sees a different selection
						// and re-enables them.
						btn_confirm.setEnabled(false);
						btn_roll_call_start.setText(getResources().getString(R.string.factory_over));
						btn_roll_call_start.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button_background));
						btn_roll_call_start.setEnabled(false);
					}else{
						ToastUtils2.showShortTextToast(context, resultBean.getMsg());
					}
				}
			}).setResultHandler(new FailureCallback() {
				@Override
				public void onFailure() {
					hideDialog();
					ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
				}
			}).setResponseHandler(new ErrorCallback() {
				@Override
				public void onError(int code, String msg) {
					hideDialog();
					ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
				}
			}).build().get();
		}
	}

	/**
	 * 开始->结束/取得代码->开始->结束

	 */
	private void rollCallStart(){
		// State 1 asks the server for a roll code and state 2 finishes the call; in states 3 and 4
		// this method does nothing.
		if(startFlag == DUTY_STATE){
			WeakHashMap map = new WeakHashMap();
			map.put("AccountId", App.getUserUid());
			map.put("EmpNo", App.getInstance().getUserToken());
			map.put("TravelType", supportTravel.getTravelType());
			map.put("RollNo", supportRoll.getRollNo());
			map.put("TravelNo", supportTravelNo.getTravelNo());
			map.put("Func", "Support-GetRollCode");
			// Without a network the click is ignored with no message.
			if (getNetworkstate()) {
				showDialog();
				RestCall.builder().setParams(map).setResponseCallback(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						hideDialog();
						String s = CommonUtils.parseResultText(response);
						RollCode rollCode = JSON.parseObject(s, RollCode.class);
						if (rollCode.getIsOk().equals("1")) {
							// The state is checked again in the callback, so a reply arriving
							// after the state has moved on does not advance it a second time.
							if(startFlag == DUTY_STATE){
								btn_roll_call_start.setText(getResources().getString(R.string.factory_over));
								// From state 2 on, the timer ticks already scheduled by
								// GetRollList start refetching the list.
								startFlag++;
								tv_roll_call_code.setText(rollCode.getRollCode());
							}
						} else {
							ToastUtils2.showShortTextToast(context, rollCode.getMsg());
						}
					}
				}).setResultHandler(new FailureCallback() {
					@Override
					public void onFailure() {
						hideDialog();
						ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
					}
				}).setResponseHandler(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						hideDialog();
						ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
					}
				}).build().get();
			}
		} else if(startFlag == 2){//结束
			if (getNetworkstate()) {
				WeakHashMap map = new WeakHashMap();
				map.put("AccountId", App.getUserUid());
				map.put("EmpNo", App.getInstance().getUserToken());
				map.put("TravelType", supportTravel.getTravelType());
				map.put("RollNo", supportRoll.getRollNo());
				map.put("TravelNo", supportTravelNo.getTravelNo());
				// The code shown on screen is sent back as CodeWord.
				map.put("CodeWord", tv_roll_call_code.getText().toString());
				map.put("Func", "Support-FinishRoll");
				showDialog();
				RestCall.builder().setParams(map).setResponseCallback(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						hideDialog();
						String s = CommonUtils.parseResultText(response);
						RollCode rollCode = JSON.parseObject(s, RollCode.class);
						if (rollCode.getIsOk().equals("1")) {
							if(startFlag == 2){
								// The start button is greyed and disabled in state 3; the call now
								// waits for status toggles and the confirm button.
								btn_roll_call_start.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button_background));
								btn_roll_call_start.setEnabled(false);
								startFlag++;
								ToastUtils2.showShortTextToast(context,rollCode.getMsg());
							}

						} else {
							ToastUtils2.showShortTextToast(context, rollCode.getMsg());
						}
					}
				}).setResultHandler(new FailureCallback() {
					@Override
					public void onFailure() {
						hideDialog();
						ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
					}
				}).setResponseHandler(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						hideDialog();
						ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
					}
				}).build().get();
			}
		}
	}

	/**
	 * 点击查看班次名单

	 */
	private RollCallAdapter adapter;
	/**
	 * Handles taps inside list rows; only the status cell is acted on.
	 */
	private RollCallAdapter.OnItemActionListener myListener = new RollCallAdapter.OnItemActionListener() {

		@Override
		public void onItemAction(View view) {
			switch (view.getId()) {
				case R.id.tv_state:
					// Any status tap stops the refresh timer, and count is reset so the next
					// successful fetch skips stopTimer, as no timer is left.
					stopTimer();//停止定时器
					count = 0;
					if(startFlag == DUTY_STATE){
						ToastUtils2.showShortTextToast(context,getResources().getString(R.string.factory_no_start_name));
					} else if(startFlag == 3){
						// The view tag is read as an Integer and used as the index into nameRolls.
						nowNameRollLoc = (Integer) view.getTag();
						nameRoll = nameRolls.get(nowNameRollLoc);
						statusFlag = nameRoll.getStatusFlag();

						// Status 1 becomes 2 and 2 becomes 1; any other value, such as the 0 that
						// rollCallOk counts as unchanged, is sent as it is.
						if(statusFlag.equals("1")){
							statusFlag = "2";
						}else if(statusFlag.equals("2")){
							statusFlag = "1";
						}
						// Without a network no update is sent and no timer is restarted.
						if (getNetworkstate()) {
							RestCall.builder()
									.putParam("AccountId", App.getUserUid())
									.putParam("EmpNo", App.getInstance().getUserToken())
									.putParam("RollNo", supportRoll == null ? "" : supportRoll.getRollNo())
									.putParam("TravelType", supportTravel == null ? "" : supportTravel.getTravelType())
									.putParam("TravelNo", supportTravelNo == null ? "" : supportTravelNo.getTravelNo())
									.putParam("SupportEmpNo", nameRoll.getEmpNo())
									.putParam("StatusFlag", statusFlag)
									.putParam("Comment", "")
									.putParam("RollCode", tv_roll_call_code.getText().toString())
									.putParam("Func", "Support-UpdateEmpRoll")
									.setResponseCallback(new SuccessCallback() {
										@Override
										public void onSuccess(String response) {
											String responseText = CommonUtils.parseResultText(response);
											CommonResult commonResult = JSON.parseObject(responseText, CommonResult.class);
											if(commonResult.getIsOk().equals("1")){
												// A successful update refetches the list, which also
												// starts a new timer.
												GetRollList();
											}else{
												ToastUtils2.showShortTextToast(context, commonResult.getMsg());
											}
										}
									})
									.setResultHandler(new FailureCallback() {

										@Override
										public void onFailure() {
											// Failures only show a message; this request never
											// showed the loader.
											ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
										}

									}).setResponseHandler(new ErrorCallback() {
								@Override
								public void onError(int code, String msg) {
									ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
								}
							})


									.build().get();
						}
					}
					break;

			}
		}
	};

	private void startTimer() {
		// Only creates the Timer and its task; the caller schedules them. The task runs on the
		// Timer thread and just posts what = 1 to handler.
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
	}
//定时器结束**************************
	private void stopTimer() {
		// Cancels and drops both objects so the next startTimer begins from nothing; with nothing
		// running it does nothing.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (task != null) {
			task.cancel();
			task = null;
		}
	}

	/**
	 * 确认离开点名画面
	 */
	private void confirmLeaveList(){
		// Uses the same cancel prompt as leavePage.
		final CommonDialog dialog = new CommonDialog(context, "", getResources().getString(R.string.factory_cancel_name));
		dialog.setBtnListener(new CommonDialog.ButtonListener() {
			@Override
			public void onCancel(View v) {
				dialog.dismiss();
			}
			@Override
			public void onConfirm(View v) {
				// cancelRoll does not wait for its reply, so the selector opens before the server
				// answers; restartUI runs only if the cancel succeeds.
				cancelRoll();
				switch (btnFlag){
					case TV_CALL_TYPE://点击了车型
						tv_call_type();
						break;
					case TV_CALL_BATCH:
						tv_call_batch();
						break;
					case TV_CALL_NUM://点击了车号
						tv_call_num();
						break;
				}
			}
		});
		dialog.show();
	}

	/**
	 * 离开点名画面
	 */
	private void leavePage(){
		final CommonDialog dialog = new CommonDialog(context, "", getResources().getString(R.string.factory_cancel_name));
		dialog.setBtnListener(new CommonDialog.ButtonListener() {
			@Override
			public void onCancel(View v) {
				dialog.dismiss();
			}
			@Override
			public void onConfirm(View v) {
				// The activity finishes right after the cancel request is sent, without waiting
				// for the reply.
				startFlag = 3;
				dialog.dismiss();
				cancelRoll();
				onBackPressed();
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * 点击了返回 取消点名
	 */
	private void cancelRoll(){
		// Reached only through the dialogs opened in states 2 and 3, when all three picks are set.
		// Failure and error are silent; only a successful reply calls restartUI.
		WeakHashMap map = new WeakHashMap();
		map.put("AccountId",App.getUserUid());
		map.put("EmpNo",App.getInstance().getUserToken());
		map.put("TravelType",supportTravel.getTravelType());
		map.put("RollNo",supportRoll.getRollNo());
		map.put("TravelNo",supportTravelNo.getTravelNo());
		map.put("CodeWord",tv_roll_call_code.getText().toString());
		map.put("Func","Support-CancelRoll");
		RestCall.builder().setParams(map).setResponseCallback(new SuccessCallback() {
			@Override
			public void onSuccess(String response) {
				String s = CommonUtils.parseResultText(response);
				CommonResult resultBean = JSON.parseObject(s, CommonResult.class);
				if(resultBean.getIsOk().equals("1")){
					restartUI();
				}else{
					ToastUtils2.showShortTextToast(context, resultBean.getMsg());
				}
			}
		}).setResultHandler(new FailureCallback() {
			@Override
			public void onFailure() {
			}
		}).setResponseHandler(new ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
			}
		}).build().get();
	}

	/**
	 * 选择的班次与已提交的班次不同时重置页面
	 */

	private void restartUI(){
		// Resets only when at least one of the three current picks differs from the last submitted
		// ones. For example, after submitting travel number N, picking N again keeps state 4 and
		// the disabled buttons, while picking another number returns the page to state 1 with an
		// empty code.
		if(!(map.get("nowTravelType").equals(supportTravel.getTravelType()))
				||!(map.get("nowRollNo").equals(supportRoll.getRollNo()))
				||!(map.get("nowTravelNo").equals(supportTravelNo.getTravelNo()))
		){
			tv_roll_call_code.setText("");
			tv_roll_call_code.setHint(getResources().getString(R.string.factory_click_get_code));
			btn_roll_call_start.setText(getResources().getString(R.string.factory_get_code_s));
			btn_roll_call_start.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme));
			btn_roll_call_start.setEnabled(true);
			btn_confirm.setEnabled(true);
			startFlag = DUTY_STATE;
			ll_bus_column.setVisibility(View.GONE);
			rv_support.setVisibility(View.GONE);
			viewStub.setVisibility(View.VISIBLE);
			tv_LastCallTime.setVisibility(View.INVISIBLE);
		}
	}


	/**
	 * 判断所有的statusflag是不是都改变了
	 */
	private boolean rollCallOk(){
		// Returns false as soon as any name still has status 0, and true otherwise, including for
		// an empty list.
		boolean ll = true;
		for(NameRoll nameRoll : nameRolls){
			if(nameRoll.getStatusFlag().equals("0")){
				ll = false;
				break;
			}
		}
		return ll;
	}


	/**
	 * 加载班次名称
	 */
	private void tv_call_batch() {
		// Picking a roll resets the two lower labels and requests that roll's travel types;
		// supportTravel and supportTravelNo keep their earlier objects until new ones are picked.
		if(data != null){
			final LeaveListDialog dialog = new LeaveListDialog(this, data);
			dialog.setListener(new LeaveListDialog.LeaveItemSelectListener(){

				@Override
				public void onItemSelected(Object Item) {
					supportRoll = (SupportRoll) Item;
					tv_call_batch.setText(supportRoll.getSupportName());
					tv_call_type.setText("车型");
					tv_call_num.setText("车号");
					// GetDLL with a roll number fills SupportTravels, which tv_call_type offers
					// next.
					GetDLL(supportRoll.getRollNo());
					ll_bus_column.setVisibility(View.GONE);
					rv_support.setVisibility(View.GONE);
					viewStub.setVisibility(View.VISIBLE);
					tv_LastCallTime.setVisibility(View.INVISIBLE);
					dialog.dismiss();
				}
			});
			dialog.show();
		}else{
			ToastUtils2.showShortTextToast(context, getResources().getString(R.string.factory_no_get_code));
		}
	}

	/**
	 * 加载班次类型
	 */
	private void tv_call_type() {
		// The chosen type's own list becomes the travel-number choices; the number label is reset,
		// and no name list is fetched until a number is picked.
		if(SupportTravels != null){
			final LeaveListDialog dialog = new LeaveListDialog(this, SupportTravels);
			dialog.setListener(new LeaveListDialog.LeaveItemSelectListener(){
				@Override
				public void onItemSelected(Object Item) {
					supportTravel = (SupportTravel) Item;
					tv_call_type.setText(supportTravel.getTravelTypeCn());
					supportTravelNos.clear();
					supportTravelNos.addAll(supportTravel.getList());
					tv_call_num.setText("车号");
					ll_bus_column.setVisibility(View.GONE);
					rv_support.setVisibility(View.GONE);
					viewStub.setVisibility(View.VISIBLE);
					tv_LastCallTime.setVisibility(View.INVISIBLE);
					dialog.dismiss();
				}
			});
			dialog.show();
		}

	}

	/**
	 * 加载班次号码
	 */
	private void tv_call_num() {
		// Picking a number first runs restartUI, which returns to state 1 only for a selection
		// other than the last submitted one, then loads that trip's name list.
		if(supportTravelNos != null){
			final LeaveListDialog dialog = new LeaveListDialog(this, supportTravelNos);
			dialog.setListener(new LeaveListDialog.LeaveItemSelectListener(){
				@Override
				public void onItemSelected(Object Item) {
					supportTravelNo = (SupportTravelNo) Item;
					tv_call_num.setText(supportTravelNo.getTravelDesc());
					restartUI();
					GetRollList();
					dialog.dismiss();
				}
			});
			dialog.show();
		}else{
			ToastUtils2.showShortTextToast(context, getResources().getString(R.string.factory_no_get_bus_code));
		}
	}

	private void showDialog() {
		// A dialog already showing is reused, so overlapping requests share one loader; the
		// dismiss listener clears the field however it closes.
		if (pDialog == null) {
			pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
			pDialog.show();
			pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					pDialog = null;
				}
			});
		}
	}

	private void hideDialog() {
		// The first reply to arrive closes the shared loader, even if other requests are still
		// running.
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
			pDialog = null;
		}
	}
}
