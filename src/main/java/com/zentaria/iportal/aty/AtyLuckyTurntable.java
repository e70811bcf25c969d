/*
 * Runs a lucky-draw turntable screen. onCreate binds the views and then starts two background
 * requests. AwardInfoTask loads the wheel setup, builds the wheel view and stacks the pointer,
 * start label and "already drawn" overlay on it. SuspendInfoTask loads an optional floating menu
 * entry that toClass later acts on. Tapping the pointer spins it and starts LuckyResultTask, whose
 * answer sets the final pointer angle and, after a 3 s timer, opens the award dialog. A draw
 * depends on fields set by a successful wheel load: Strlong, idNumber and strDrawID.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.LuckyTurntableAward;
import com.zentaria.iportal.bean.LuckyTurntableAwardResult;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.AtyLuckyTurntableView;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.LuckyAwardDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener. onClick sends the XML buttons through a switch and
 * recognises the code-built pointer separately.
 */
public class AtyLuckyTurntable extends AtyBase implements View.OnClickListener {
	/**
	 * Holds the wheel-setup request. initData creates it fresh, because an AsyncTask instance can
	 * be executed only once.
	 */
	private AwardInfoTask asyncTaskgetLuckyTurntableInfo ; 
	/**
	 * Holds the current draw request. Each tap of the pointer replaces it with a new instance
	 * through startTurntable.
	 */
	private LuckyResultTask asyncTaskgetLuckyTurntableResultInfo ;
	private Button btn_back ,btn_lucky_prize_records,btn_lucky_event_details,btn_lucky_close;
	private LinearLayout ll_lucky_show,ll_id_big_bg;
	private RelativeLayout rly_lucky_show;
	/**
	 * Pointer size from initView. onClick applies it to the pointer again before each spin.
	 */
	private FrameLayout.LayoutParams params;
	private FrameLayout rl_id_luckypan;
	/**
	 * key comes from the "KEY" extra, or "" when that extra is absent. url is shared and
	 * overwritten by both the setup request and the draw request.
	 */
	private String key,url;
	private ProgressBar refresh_turntable_progressbar;
	private ResponseParser jsonAccount;
	private AtyLuckyTurntableView mLuckyPanView;
	private ImageView id_lucky_turntable_pointer,id_lucky_turntable_title,id_lucky_turntable_pointer_bg,id_lucky_turntable_already;
	private TextView id_lucky_turntable_resttimes,id_lucky_turntable_rule_content,id_lucky_turntable_start,title ,tv_winning_record;
	private LuckyTurntableAward luckyTurntableAward;
	private LuckyTurntableAwardResult luckyTurntableAwardResult;
	/**
	 * Strlong is the number of wheel slices from the setup response. awardId is the slice id
	 * returned by the last draw.
	 */
	private int Strlong,awardId;
	/**
	 * The draw id from the setup response, inserted into the draw URL. It stays null until a setup
	 * response with isOk "1" arrives.
	 */
	private String strDrawID ;
	/**
	 * Award ids in slice order. Index j corresponds to slice j+1 when the final angle is computed.
	 */
	private String[] idNumber;
	/**
	 * option is rebuilt for each wheel image load. options is first set in onCreate for the
	 * floating icon, then replaced by a successful setup response, so the icon uses whichever set
	 * is current when SuspendInfoTask finishes.
	 */
	private DisplayImageOptions option,options;
	/**@Description:view 微悬浮*/
	private TextView tv_name_suspend;
	private ImageView img_suspend;
	private GridViewItemInfo itemInfo;
	/**
	 * isShow, showType, bean and list are written by SuspendInfoTask and only read by toClass.
	 */
	private boolean isShow=false; 
	private String showType="";
	private SuspendBean bean = new SuspendBean();
	private List<SuspendMenuBean> list;
	ArrayList<HashMap<String, Object>> mData;

	/**
	 * Hides the wheel container until a setup response with isOk "1" shows it again.
	 */
	private void initData() {
		rly_lucky_show.setVisibility(View.GONE);
		asyncTaskgetLuckyTurntableInfo=new AwardInfoTask();
		// The user id is passed through CommonUtils.encodeText and then URL-encoded, so it can sit
		// inside a query string.
		String strTmp=CommonUtils.encodeText(getSysUserID());  //进行数据的加密
		// Without keyUrl the plain URL template is used. With keyUrl, its getGetUrl value is put
		// in front of the key template.
		if(keyUrl==null){
			url=String.format(new UrlConstants().luckyTurntableInfoUrl, URLEncoder.encode(strTmp),key,URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		}else{
			url = keyUrl.getGetUrl()+String.format(new UrlConstants().luckyTurntableInfoWithKeyUrl, URLEncoder.encode(strTmp),key,URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		}
		// When there is no network the task is never executed, so no progress bar appears and the
		// wheel stays hidden.
		if (getNetworkstate()) { // 判断是否有网络
			asyncTaskgetLuckyTurntableInfo.execute(url); // 执行网络请求
	} else {
		new NetworkErrorDialog(this).show();
	}
	

	}
	/**
	 * Builds the floating-menu request. The menu id is encoded as an empty string when no itemInfo
	 * extra was passed.
	 */
	private void initDataMore() {
		String mUrl = String.format(new UrlConstants().suspendMenuUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
				URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
				URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
				URLEncoder.encode(CommonUtils.encodeText(itemInfo!=null? itemInfo.getMenuID() : "")));
		if(keyUrl!=null){
			// Unlike initData, this URL gets the keyUrl host by replacing a placeholder inside the
			// template, not by prepending it.
			mUrl=mUrl.replace(UrlConstants.keyPlaceholder, keyUrl.getGetUrl());
		}
		if (getNetworkstate()) { // 判断是否有网络
			new SuspendInfoTask().execute(mUrl);
		}else{
			new NetworkErrorDialog(this).show();
		}
	}
	/**
	 * Fetches the floating-entry configuration off the main thread and shows either an icon or a
	 * text label for it.
	 */
	class SuspendInfoTask extends AsyncTask<String,Void,SuspendBean>{
		@Override
		protected SuspendBean doInBackground(String... params) {
			String url = params[0];
			// An empty URL yields null, and onPostExecute then leaves everything unchanged.
			if(TextUtils.isEmpty(url)){
				return null;
			}
			ResponseParser parser = new ResponseParser();
			return parser.parseSuspendBean(url);
		}

		@Override
		protected void onPostExecute(SuspendBean result) {
			super.onPostExecute(result);
			// Only isOk "1" is accepted. bean is replaced even when isShow is not "Y", so toClass
			// sees the latest link data either way.
			if(result!=null && TextUtils.equals(result.getIsOk(), "1")){
				bean = result;
				if(result.getIsShow().equals("Y")){
					showType = result.getShowType();
					isShow=true;
					// The icon takes priority over the name. Only one of the two views is made
					// visible, and its existing layout params get a right margin of 25.
					if(!TextUtils.isEmpty(result.getIconName())){
						img_suspend.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
						RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
						lp.rightMargin=25;
					}else if(!TextUtils.isEmpty(result.getName())){
						tv_name_suspend.setVisibility(View.VISIBLE);
						tv_name_suspend.setText(result.getName());
						RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
						lp.rightMargin=25;
					}
					// list is replaced only by a non-empty menu list, so an empty reply keeps any
					// earlier list.
					if (result.getList()!=null&&result.getList().size()>0) {
						list=result.getList();
					}
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * Overrides the result-taking cancel callback without calling super, so a cancelled task
		 * does nothing.
		 */
		@Override
		protected void onCancelled(SuspendBean result) {
		}
	}
	
	private void initView() {
		tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
		// This id is read from a different generated R class than most of the other views.
		img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
		tv_name_suspend.setOnClickListener(this);
		img_suspend.setOnClickListener(this);
		
		ll_id_big_bg=(LinearLayout)findViewById(R.id.ll_id_big_bg);
		btn_lucky_prize_records=(Button)findViewById(R.id.btn_lucky_prize_records);
		btn_lucky_event_details=(Button)findViewById(R.id.btn_lucky_event_details);
		btn_lucky_close=(Button)findViewById(R.id.btn_lucky_close);
		ll_lucky_show=(LinearLayout)findViewById(R.id.ll_lucky_show);
		rly_lucky_show=(RelativeLayout)findViewById(R.id.rly_lucky_show);
		rl_id_luckypan=(FrameLayout)findViewById(R.id.rl_id_luckypan);
		/**初始化按钮id_lucky_turntable_pointer*/
		params = new FrameLayout.LayoutParams(app.getSelectedIds().get(0)/2, app.getSelectedIds().get(0)*2/3);
		params.gravity = Gravity.CENTER;
		// The pointer is built in code with no id set. onClick therefore matches it by comparing
		// getId() values instead of using a switch case.
		id_lucky_turntable_pointer=new ImageView(this);
		id_lucky_turntable_pointer.setLayoutParams(params);
		/**初始化标题id_lucky_turntable_title*/
		id_lucky_turntable_title=(ImageView)findViewById(R.id.id_lucky_turntable_title);
		/**初始化次数id_lucky_turntable_resttimes*/
		id_lucky_turntable_resttimes=(TextView)findViewById(R.id.id_lucky_turntable_resttimes);
		/**初始id_lucky_turntable_pointer_bg*/
		id_lucky_turntable_pointer_bg=new ImageView(this);

		//两个一样无所谓
		FrameLayout.LayoutParams	params = new FrameLayout.LayoutParams(app.getSelectedIds().get(0)/4, app.getSelectedIds().get(0)/4);
		// This local params shadows the field and is a quarter-size square, 225 by 225 for 900. It
		// is shared with the overlay created below.
		params.gravity = Gravity.CENTER;		
		id_lucky_turntable_pointer_bg.setLayoutParams(params);
		/**初始化按钮btn_back*/
		btn_back=(Button)findViewById(R.id.btn_back);
		/**初始化按钮title*/
		title=(TextView)findViewById(butterknife.R.id.title);
		/**初始化按钮tv_winning_record*/
		tv_winning_record=(TextView)findViewById(R.id.tv_winning_record);
		/**初始化按钮id_lucky_turntable_rule_content*/
		id_lucky_turntable_rule_content=(TextView)findViewById(R.id.id_lucky_turntable_rule_content);
	
		 FrameLayout.LayoutParams tv_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		 tv_params.gravity = Gravity.CENTER;	
		// The start label is created in code and later added to the wheel frame, centred over the
		// pointer.
		id_lucky_turntable_start=new TextView(this);
		id_lucky_turntable_start.setLayoutParams(tv_params);
       id_lucky_turntable_start.setText(mContext.getResources().getString(R.string.start_nlottery));
       id_lucky_turntable_start.setTextSize(20);
       id_lucky_turntable_start.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
       id_lucky_turntable_start.getPaint().setFakeBoldText(true);
		
       title.setText(mContext.getResources().getString(R.string.turntable_lottery));
		
		id_lucky_turntable_pointer.setOnClickListener(this);
		id_lucky_turntable_pointer.setClickable(true);
		btn_back.setOnClickListener(this);
		btn_lucky_prize_records.setOnClickListener(this);
		btn_lucky_event_details.setOnClickListener(this);
		btn_lucky_close.setOnClickListener(this);
		
		
		id_lucky_turntable_already= new ImageView(this);
		// Uses the local quarter-size params, so the overlay covers the same area as the pointer
		// frame.
		id_lucky_turntable_already.setLayoutParams(params);
		id_lucky_turntable_already.setImageDrawable(getResources().getDrawable(R.drawable.lucky_turntable_pointer_bg));
		// The int setAlpha takes a value from 0 to 255. 180 makes the overlay roughly 70% opaque.
		id_lucky_turntable_already.setAlpha(180);
		// Stays hidden until the setup or a draw reports no remaining chances.
		id_lucky_turntable_already.setVisibility(View.GONE);
		refresh_turntable_progressbar=(ProgressBar)findViewById(R.id.refresh_turntable_progressbar);
		
		
		
	}
	/*开始转动时的gouzao*/
	private class LuckyResultTask extends AsyncTask<String, Integer, LuckyTurntableAwardResult> {
		/**
		 * A ten-minute guard, started in onPreExecute and cancelled in onPostExecute.
		 */
		TimeoutCountDownTimer timeoutTimer;
		/**
		 * Remaining draws parsed from this response. ResultCountDownTimer reads it to decide
		 * whether the pointer becomes clickable again.
		 */
		private int restTimes=0;
		@Override
		protected LuckyTurntableAwardResult doInBackground(String... params) {
			// Runs on the background thread and writes the activity fields jsonAccount and
			// luckyTurntableAwardResult.
			jsonAccount = new ResponseParser();
			luckyTurntableAwardResult = jsonAccount.parseLuckyTurntableAward2(params[0]);
			return luckyTurntableAwardResult;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(LuckyTurntableAwardResult luckyTurntableAward) {
			// After a timeout cancel, the same result handling runs as for normal completion. With
			// cancel(false), the value arrives once doInBackground returns.
			super.onCancelled(luckyTurntableAward);
			onPostExecute(luckyTurntableAward);
		}

		/*转了之后的结果*/
		@SuppressLint("UseValueOf")
		@Override
		@SuppressWarnings("deprecation")
		protected void onPostExecute(LuckyTurntableAwardResult luckyTurntableAward) {
			super.onPostExecute(luckyTurntableAward);
			// Stops the timeout so it cannot cancel a task that has already finished.
			timeoutTimer.cancel();
			if (luckyTurntableAward != null) {
				// isOk codes: "1" draw result, "0" message plus a full turn, "2" message only, "5"
				// session dialog. Any other code leaves the pointer as it is.
				if (luckyTurntableAward.getIsOk().equals("1")) {
					// An award id of zero or less is not treated as a slice. The pointer is
					// stopped and enabled again without a result spin.
					awardId=Integer.parseInt(luckyTurntableAward.getLuckyTurntableAwardResultInfo().getId());
					if(awardId>0){
						int FinalRange = 0;
						// Linear search for the slice whose id matches. FinalRange is 1-based and
						// stays 0 when no id matches.
						for(int j=0;j<Strlong;j++){
							if(idNumber[j].equals(Integer.toString(awardId))){
								FinalRange=j+1;
								break;
							}
						}		
						id_lucky_turntable_resttimes.setText(getResources().getString(R.string.egg_have)+luckyTurntableAward.getLuckyTurntableAwardResultInfo().getRestTimes()+getResources().getString(R.string.lucky_draw_opportunities));
						String GameTime=luckyTurntableAward.getLuckyTurntableAwardResultInfo().getRestTimes().trim();
						// An empty rest count or the literal text "null" counts as zero remaining
						// draws.
						if(GameTime.equals("") || GameTime.equals("null")){
							restTimes=0;
						}else{
							restTimes=Integer.parseInt(GameTime);}
						
						float toDegrees=0.0f;
						// The angle points at the centre of the chosen slice plus one full turn.
						// With 8 slices and FinalRange 3: (2*360+180)/8 = 112.5, plus 360 = 472.5
						// degrees. With FinalRange 0 the result is (−360+180)/8 + 360 = 337.5.
						toDegrees=(float) ((((FinalRange-1)*360)+180)/(double)(Strlong))+360;
						
					    // The pivot is the pointer's centre as laid out. clearAnimation first
					    // stops the endless spin started in onClick.
					    RotateAnimation ra = new RotateAnimation(0,toDegrees, id_lucky_turntable_pointer.getWidth()/2, id_lucky_turntable_pointer.getHeight()/2);
					     ra.setInterpolator(new DecelerateInterpolator());
					      ra.setDuration(2500);
					      // fillAfter keeps the pointer at its final angle. The next tap's
					      // clearAnimation resets it to 0.
					      ra.setFillAfter(true);
					      ra.setRepeatCount(0);
					      id_lucky_turntable_pointer.clearAnimation();
					     id_lucky_turntable_pointer.startAnimation(ra);
					    luckyTurntableAwardResult=luckyTurntableAward;
			
					    // The 3000 ms delay outlasts the 2500 ms spin, so the dialog opens after
					    // the pointer stops.
					    new ResultCountDownTimer(3000, 1000).start();
					}else{
						id_lucky_turntable_pointer.clearAnimation();
						id_lucky_turntable_pointer.setClickable(true);
					}}
					else if(luckyTurntableAward.getIsOk().equals("0"))
				{	
					ToastUtils2.showTextToast(AtyLuckyTurntable.this, luckyTurntableAward.getMsg(), Toast.LENGTH_SHORT);
					// This task's restTimes is still 0 here. When the timer ends, the wheel is
					// therefore marked as drawn and the pointer is not enabled again.
					RotateAnimation ra = new RotateAnimation(0,360, id_lucky_turntable_pointer.getWidth()/2, id_lucky_turntable_pointer.getHeight()/2);
				     ra.setInterpolator(new DecelerateInterpolator());
				      ra.setDuration(2500);
				      ra.setFillAfter(true);
				      ra.setRepeatCount(0);
				      id_lucky_turntable_pointer.clearAnimation();
				     id_lucky_turntable_pointer.startAnimation(ra);
				    luckyTurntableAwardResult=luckyTurntableAward;
		 
				    new ResultCountDownTimer(3000, 1000).start();
				}  else if (luckyTurntableAward.getIsOk().equals("2"))
				{
					ToastUtils2.showTextToast(AtyLuckyTurntable.this, luckyTurntableAward.getMsg(), Toast.LENGTH_SHORT);
					id_lucky_turntable_pointer.clearAnimation();
					id_lucky_turntable_pointer.setClickable(true);
				} else if (luckyTurntableAward.getIsOk().equals("5")) {
					
					id_lucky_turntable_pointer.clearAnimation();
					id_lucky_turntable_pointer.setClickable(true);
					// Confirming the dialog closes every activity registered with app.
					LogoutDialog dialog = new LogoutDialog(AtyLuckyTurntable.this, luckyTurntableAward.getMsg());

					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});

					dialog.show();
				
				}
			} else {
				// A null result means parsing produced nothing. The spin is stopped and the
				// pointer can be tapped again.
				id_lucky_turntable_pointer.clearAnimation();
				id_lucky_turntable_pointer.setClickable(true);
				ToastUtils2.showTextToast(AtyLuckyTurntable.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 600000 ms is ten minutes. Ticks every second only produce log output.
			timeoutTimer = new TimeoutCountDownTimer(600000L, 1000);
			timeoutTimer.start();
		}

		/* 转盘转动后3秒钟，弹框 */
		class ResultCountDownTimer extends CountDownTimer {

			/**
			 * Started after a result spin. Only onFinish has an effect; ticks just log.
			 */
			public ResultCountDownTimer(long total, long iv) {
				super(total, iv);
			}

			@Override
			public void onFinish() {
				// The pointer is enabled again only while draws remain. Otherwise the label
				// changes and the overlay blocks the wheel.
				if(restTimes>0)
				{
					id_lucky_turntable_pointer.setClickable(true);
				}else
				{
					id_lucky_turntable_start.setText(mContext.getResources().getString(R.string.lottery_has_been_drawn));
					id_lucky_turntable_already.setVisibility(View.VISIBLE);
				}
				// Uses the result stored in onPostExecute before this timer was started.
				new LuckyAwardDialog(AtyLuckyTurntable.this,luckyTurntableAwardResult.getLuckyTurntableAwardResultInfo()).show();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Converted to whole seconds for the log line only.
				millisUntilFinished = millisUntilFinished / 1000;
				AppLog.debugTagged(ResultCountDownTimer.class, "left time : " + millisUntilFinished);
			}
		}

		class TimeoutCountDownTimer extends CountDownTimer {

			public TimeoutCountDownTimer(long total, long iv) {
				super(total, iv);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt the request. It routes the eventual result to
				// onCancelled, which forwards it to onPostExecute.
				LuckyResultTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				millisUntilFinished = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutCountDownTimer.class, "left time : " + millisUntilFinished);
			}
		}

	}
    /*初始化  AsyncTask的onPreExecute(), doInBackground(),  AsyncTask取消*/
	private class AwardInfoTask extends AsyncTask<String,Integer,LuckyTurntableAward>{
		/**
		 * Guards the setup request the same way the draw request is guarded.
		 */
		AwardCountDownTimer timeoutTimer ;
		

		@Override
		protected LuckyTurntableAward doInBackground(String... params) {
			jsonAccount=new ResponseParser();
			// Assigns the activity field luckyTurntableAward from the background thread.
			luckyTurntableAward=jsonAccount.parseLuckyTurntableAward(params[0]);
			return luckyTurntableAward;
		}

		
		@Override
		@SuppressLint("NewApi")
		protected void onCancelled(LuckyTurntableAward result) {
			super.onCancelled(result);
			onPostExecute(result);
		}


		@SuppressLint("UseValueOf")
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(LuckyTurntableAward result) {
			super.onPostExecute(result);
			// Cancels the ten-minute guard before handling the response.
			timeoutTimer.cancel();
			if (result != null ) {
				 /* result.getIsOk()       1   返回数据正确*/

				if (result.getIsOk().equals("1")) {
					// The wheel container becomes visible only on a successful setup.
					rly_lucky_show.setVisibility(View.VISIBLE);
					id_lucky_turntable_rule_content.setText(result.getDrawRuleDesc());
					id_lucky_turntable_resttimes.setText(getResources().getString(R.string.egg_have)+result.getRestTimes().trim()+getResources().getString(R.string.lucky_draw_opportunities));
					// Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named colour, and
					// throws IllegalArgumentException for anything else.
					ll_id_big_bg.setBackgroundColor(Color.parseColor(result.getBgColor()));
					
					// No remaining draws at load time: the pointer is disabled from the start and
					// covered by the overlay.
					if(Integer.parseInt(result.getRestTimes().trim())<=0){
						id_lucky_turntable_start.setText(mContext.getResources().getString(R.string.lottery_has_been_drawn));
						id_lucky_turntable_already.setVisibility(View.VISIBLE);
			     		id_lucky_turntable_pointer.setClickable(false);
						}
					
					strDrawID=result.getDrawId();//抽奖活动id
					//背景图
					options = new DisplayImageOptions.Builder().showImageOnLoading(getResources().getDrawable(R.drawable.guize)) // resource
							.showImageForEmptyUri(R.drawable.guize) // resource or drawable
							.showImageOnFail(R.drawable.guize)// resource or drawable
							.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true) 
							.displayer(new FadeInBitmapDisplayer(300)).build();
					//标题图
					option = new DisplayImageOptions.Builder().showImageOnLoading(getResources().getDrawable(R.drawable.lucky_default)) // resource
							.showImageForEmptyUri(R.drawable.lucky_default) // resource or drawable
							.showImageOnFail(R.drawable.lucky_default)// resource or drawable
							.resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true) 
							.displayer(new FadeInBitmapDisplayer(300)).build();
					// option is rebuilt before each load so that each image gets its own
					// placeholder. The one passed here uses the title default.
					ImageLoader.getInstance().displayImage(result.getDrawTitlPic(), id_lucky_turntable_title, option);
					id_lucky_turntable_title.setScaleType(ImageView.ScaleType.FIT_XY);
				
					//外部帧id_lucky_turntable_pointer_bg
					option = new DisplayImageOptions.Builder().showImageOnLoading(getResources().getDrawable(R.drawable.test01)) // resource
					        .showImageForEmptyUri(R.drawable.test01) // resource or drawable
					        .showImageOnFail(R.drawable.test01)// resource or drawable
					        .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true) 
					        .displayer(new FadeInBitmapDisplayer(300)).build();
					ImageLoader.getInstance().displayImage(result.getPointerOutPic(), id_lucky_turntable_pointer_bg, option );	
					
				//按钮id_lucky_turntable_pointer
					option = new DisplayImageOptions.Builder().showImageOnLoading(getResources().getDrawable(R.drawable.start)) // resource
					        .showImageForEmptyUri(R.drawable.start) // resource or drawable
					        .showImageOnFail(R.drawable.start)// resource or drawable
					        .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true) 
					        .displayer(new FadeInBitmapDisplayer(300)).build();
					ImageLoader.getInstance().displayImage(result.getPointerPic(), id_lucky_turntable_pointer, option );
				
				//取出长度存放于int
				Strlong=result.getLuckyTurntableAwardInfo_list().size();
				//奖品名称
				 String[] strArray=new String[Strlong];
				 // Four parallel arrays are filled in list order, so index i describes the same
				 // slice in each. idNumber is kept for matching draw results.
				 for(int i=0 ;i<Strlong;i++){
					 strArray[i]=result.getLuckyTurntableAwardInfo_list().get(i).getAwardName();}
				 //奖品背景色
				 String[] intarray=new String[Strlong];
				 for(int i=0;i<Strlong;i++){
					 intarray[i]=result.getLuckyTurntableAwardInfo_list().get(i).getAwardBgColor();
				 }
				 //图片
				 String[] strImgArray=new String[Strlong];
				 for(int i=0 ;i<Strlong ;i++){
					 strImgArray[i]=result.getLuckyTurntableAwardInfo_list().get(i).getAwardPic();
				 }
				 //id
				 idNumber=new String[Strlong];
				 for(int i=0;i<Strlong;i++){
					 idNumber[i]=result.getLuckyTurntableAwardInfo_list().get(i).getId();
				 }
				 //构造视图
				 mLuckyPanView=new AtyLuckyTurntableView(AtyLuckyTurntable.this);
				 // The wheel is a square with the app.getSelectedIds() value as its side. It gets
				 // one-ninth horizontal padding per side, for example 100 for 900.
				 FrameLayout.LayoutParams  params = new FrameLayout.LayoutParams(app.getSelectedIds().get(0), app.getSelectedIds().get(0));
				 params.gravity = Gravity.CENTER;
				 mLuckyPanView.setLayoutParams(params);
				 mLuckyPanView.setPadding(app.getSelectedIds().get(0)/9, 0,app.getSelectedIds().get(0)/9 , 0);
				 mLuckyPanView.setStrs(strArray);
				 mLuckyPanView.setIntColors(intarray);
				 mLuckyPanView.setmImgs(strImgArray);
				 mLuckyPanView.setmItemCount(Strlong);
				mLuckyPanView.setbgcolor(Color.parseColor(result.getBgColor()));
				mLuckyPanView.setbgSurround(result.getTurnTablePic());
			
				 //界面布局，按照添加顺序
				 rl_id_luckypan.addView(mLuckyPanView);
				 // Children draw in the order added, so the frame sits above the wheel, then the
				 // pointer and label, with the overlay on top.
				 rl_id_luckypan.addView(id_lucky_turntable_pointer_bg);
				 rl_id_luckypan.addView(id_lucky_turntable_pointer);
                 rl_id_luckypan.addView(id_lucky_turntable_start);
                 rl_id_luckypan.addView(id_lucky_turntable_already);
                 // Hidden here and in the "0", "2" and null branches.
                 refresh_turntable_progressbar.setVisibility(View.GONE);
				
					
				}
				else if(result.getIsOk().equals("0"))
				{	
					ToastUtils2.showTextToast(AtyLuckyTurntable.this, result.getMsg(), Toast.LENGTH_SHORT);
					// Codes "0" and "2" only show the server message and stop the progress bar.
					refresh_turntable_progressbar.setVisibility(View.GONE);
				}  else if (result.getIsOk().equals("2"))
				{
					ToastUtils2.showTextToast(AtyLuckyTurntable.this, result.getMsg(), Toast.LENGTH_SHORT);
					refresh_turntable_progressbar.setVisibility(View.GONE);
				} else if (result.getIsOk().equals("5")) {
					
					LogoutDialog dialog = new LogoutDialog(AtyLuckyTurntable.this, result.getMsg());

					dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

						@Override
						public void onConfirm() {
							app.finishAllActivities();
						}

						@Override
						public void onCancel() {

						}
					});

					dialog.show();
				
				}
			} else {
				refresh_turntable_progressbar.setVisibility(View.GONE);
				ToastUtils2.showTextToast(AtyLuckyTurntable.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);

			}
		}

		@Override
		protected void onPreExecute() {
			// The progress bar stays visible until one of the result branches hides it.
			refresh_turntable_progressbar.setVisibility(View.VISIBLE);
			super.onPreExecute();
			timeoutTimer = new AwardCountDownTimer(600000L , 1000);
			timeoutTimer.start();
		}
		
		
		class AwardCountDownTimer extends CountDownTimer {
			
			public AwardCountDownTimer(long total, long iv) {
				super(total, iv);
			}

			@Override
			public void onFinish() {
				// Same timeout behaviour as the draw task: the result is forwarded to
				// onPostExecute when the request ends.
				AwardInfoTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				millisUntilFinished=millisUntilFinished/1000;
				AppLog.debugTagged(AwardCountDownTimer.class,"left time : "+millisUntilFinished);
			}
		}
	}
	/*抽奖判定方法*/
	private void  startTurntable(){
		// A new task for every draw, because an executed AsyncTask cannot be run again.
		asyncTaskgetLuckyTurntableResultInfo=new LuckyResultTask();;
		String strTmp=CommonUtils.encodeText(getSysUserID());
		if(keyUrl==null){
			// strDrawID comes from the setup response. The keyUrl handling mirrors initData.
			url=String.format(new UrlConstants().luckyTurntableResultUrl, URLEncoder.encode(strTmp),strDrawID,URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		}else{
			url = keyUrl.getGetUrl()+String.format(new UrlConstants().luckyTurntableResultWithKeyUrl, URLEncoder.encode(strTmp),strDrawID,URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
		}

		if (getNetworkstate()) { // 判断是否有网络
			asyncTaskgetLuckyTurntableResultInfo.execute(url); // 执行网络请求
	} else {
		new NetworkErrorDialog(this).show();
	}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_lucky_turntable);
		// app must be set before initView, which reads app.getSelectedIds() for sizing.
		app = App.getInstance();							
		app.registerActivity(this);
		// A missing "KEY" extra becomes "", so the setup URL never gets null formatted into it.
		key = getIntent().getStringExtra("KEY");
		if (key == null) {
			key = "";
		}
		
		itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
		initView();
		// The setup request starts before options is built. Its onPostExecute runs only after
		// onCreate returns, so it can only overwrite this later value.
		initData();
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.life_default_bg) // resource or drawable
		.showImageOnFail(R.drawable.life_default_bg)// resource or drawable
        .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true) 
        .displayer(new FadeInBitmapDisplayer(300)).build();
		// Started after options exists, so the floating icon load has display options.
		initDataMore();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Removes the activity from app's registry after super.onBackPressed has run the default
		// handling.
		app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		
		// XML views are matched by resource id here. The pointer has no id and is handled after
		// the switch.
		switch (v.getId()) { 
		case R.id.btn_back: onBackPressed();
			break;
		case R.id.btn_lucky_prize_records:startActivity(new Intent(this,AtyPrizeRecords.class).putExtra("KEY_URL", keyUrl));
			break;
		case R.id.tv_winning_record:startActivity(new Intent(this,AtyPrizeRecords.class).putExtra("KEY_URL", keyUrl));
			break;
		// Toggles the rule panel. btn_lucky_close only hides it.
		case R.id.btn_lucky_event_details:if(ll_lucky_show.getVisibility()==View.VISIBLE){
			ll_lucky_show.setVisibility(View.GONE);
		}
		else {
			ll_lucky_show.setVisibility(View.VISIBLE);
		}
			break;
		case R.id.btn_lucky_close:ll_lucky_show.setVisibility(View.GONE);
			break;
		case com.zentaria.dallas_mo.R.id.img_suspend:toClass();
			break;
		case R.id.tv_name_suspend:toClass();
			break;
		}
		// Reached for every click, so this must be the only check that matches the pointer's unset
		// id.
		if (v.getId() == id_lucky_turntable_pointer.getId()) {
				// Disabled so that a second tap cannot start another request while one is in
				// flight. Result handling decides when to enable it again.
				id_lucky_turntable_pointer.setClickable(false);
			
			
			mLuckyPanView.getWidth();
			// Applies the field params, half by two-thirds of the base size, again before
			// spinning.
			id_lucky_turntable_pointer.setLayoutParams(params);
			
			
			// Spins the pointer once every 400 ms without end until the draw result replaces this
			// animation.
			RotateAnimation ra = new RotateAnimation(0,360, id_lucky_turntable_pointer.getWidth()/2, id_lucky_turntable_pointer.getHeight()/2);
			ra.setInterpolator(new LinearInterpolator());
			ra.setDuration(400);
			ra.setFillAfter(true);
			ra.setRepeatCount(Animation.INFINITE);
			id_lucky_turntable_pointer.clearAnimation();
			id_lucky_turntable_pointer.startAnimation(ra);
			startTurntable();
		}
	}

	/**
	 * action为tablist时展示列表
	 */
	@SuppressLint("NewApi")
	private void toClass() {
		// Does nothing until SuspendInfoTask has accepted a reply with isShow "Y".
		if (isShow) {
			// "TabList" opens a popup of the stored menu items, anchored below whichever floating
			// view is visible. Clicking an item has no effect.
			if(showType.equals("TabList")){
			if(list!=null && list.size()>0){
				SuspendMenuPopup menuPopup = new SuspendMenuPopup(this);
				menuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
					@Override
					public List<SuspendMenuBean> getMenuItems() {
						return list;
					}

					@Override
					public void onMenuClicked(int position) {
						
					}
				});
				if(img_suspend.getVisibility()==View.VISIBLE){
					menuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
				}else if(tv_name_suspend.getVisibility()==View.VISIBLE){
					menuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
				}
			}
				
			}else if(showType.equals("ToInfo")){
		
				// In "ToInfo" mode, link type "W" opens the web view with the link URL and name.
				// "N" starts the bean's Android class with its menu id. Other link types do
				// nothing.
				if(bean.getLinkType().equals("W")){
					Intent intent = new Intent(this, AtyWebView.class);
					GridViewItemInfo itenInfo = new GridViewItemInfo();
					itenInfo.setFlag(1);
					itenInfo.setMenuName(bean.getName());
					itenInfo.setWebURL(bean.getLinkUrl());
					intent.putExtra("itemInfo", itenInfo);
					startActivity(intent);
				}else if(bean.getLinkType().equals("N") && bean.getAndroidClassName()!=null){
					Intent intent = new Intent(this,bean.getAndroidClassName());
					GridViewItemInfo	itenInfo = new GridViewItemInfo();
					itenInfo.setFlag(1);
					itenInfo.setMenuID(bean.getMenuId());
					intent.putExtra("itemInfo", itenInfo);
					startActivity(intent);
				}
			}
		}
	}
}
