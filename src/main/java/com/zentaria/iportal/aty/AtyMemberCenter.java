/*
 * Shows the signed-in user's member card: it sizes the card views, fetches member data in the
 * background and fills the card, counters, codes and equity list from the reply. onCreate runs
 * initView and then initData. initData builds a request address from the encoded device id and the
 * AES-encrypted user id, and starts MemberCenterTask only when the network is up. The task's
 * onPostExecute branches on IsOk: "1" fills the screen and calls CreatCode with the card number,
 * "5" offers a dialog that can close all activities, and any other value toasts the message. The
 * back button and three rows either go back or start other screens.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.MemberEquityAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.MemberCenterInfo;
import com.zentaria.iportal.bean.MemberEquityInfo;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.zxing.tools.QrCodeGenerator;
import com.zentaria.iportalandroid.R;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

public class AtyMemberCenter extends AtyBase implements View.OnClickListener{
	private ScrollView myscrollView;
	private ImageView tv_bg,code_img_two,code_img_one;
	private LinearLayout ll_member_coin,ll_member_rank,ll_member_favorable,ll_member_center_rank;
	private LinearLayout ll_member_weixin,ll_member_zhifubao;
	private TextView tv_num,tv_member_coin,tv_member_rank,tv_member_favorable,title;
	private Button btn_back;
	private ResponseParser jsonAccount;
	private MemberCenterInfo memberCenterInfo;
	private ListView member_eqyuity_listView;
	/**
	 * Built in initData only on the network branch, which is also the only branch that starts the
	 * task; onPostExecute reads it when the card background loads.
	 */
	private DisplayImageOptions options;
	/**
	 * Filled by initData; if encryption or encoding throws, it keeps its earlier value (empty on
	 * first use) and is still passed to the task.
	 */
	private String url = "";
	private MemberCenterTask asyncTaskgetMemberCenterInfo;
	private String cardNo = "";
	/**
	 * Renders the card number as a QR code into code_img_two and as a barcode into code_img_one. A
	 * WriterException is printed and leaves that image as it was, except that a failed barcode
	 * falls back to the QR bitmap.
	 */
	private void CreatCode(String str) {
		Bitmap bit_two = null;
		try {
			// Null or empty input skips both generators, so neither image changes.
			if(str!=null && !"".equals(str)){
				bit_two = QrCodeGenerator.createQRCode(str);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
		if(bit_two!=null){
			code_img_two.setImageBitmap(bit_two);
		}

		if (str != null) {
			for (int i = 0, length = str.length(); i < length; i++) {
				char charAt = str.charAt(i);
				// Any character from U+4E00 up to, but not including, U+9EAF stops here with a
				// toast; by then the QR image above is already set, but the barcode is not.
				if ('\u4e00' <= charAt && charAt < '\u9eaf') {
					Toast.makeText(AtyMemberCenter.this, "生成条形码的时刻不能是中文", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		// 条形码生成失败时沿用上面的二维码图片
		Bitmap bit_one = bit_two;
		try {
			if(str!=null && !"".equals(str)){
				bit_one = QrCodeGenerator.createBarCode(str);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// For empty input bit_one is still the null QR result, so the barcode view keeps its old
		// image.
		if(bit_one!=null){
			code_img_one.setImageBitmap(bit_one);
		}
	}

	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_member_center);
		// initView must come first, because the task started in initData writes to the views it
		// looks up.
		initView();
		initData();
	}

	private void initData() {
		asyncTaskgetMemberCenterInfo=new MemberCenterTask();
		String userId;
		try {
			userId = AesUtils.encrypt(getSysUserID());

			url = String.format(new UrlConstants().memberCenterUrl,
					URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
					URLEncoder.encode(userId));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Offline, no request is made and only the error dialog shows; the views keep whatever the
		// layout gives them.
		if(getNetworkstate()){
			options = new DisplayImageOptions.Builder()
			.showImageOnLoading(getResources().getDrawable(R.drawable.banner_default))
			.showImageForEmptyUri(R.drawable.banner_default)
			.showImageOnFail(R.drawable.banner_default)
			.resetViewBeforeLoading(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.considerExifParams(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.build();
			asyncTaskgetMemberCenterInfo.execute(url);
		}else {
			NetworkErrorDialog nDialog = new NetworkErrorDialog(this);
			nDialog.show();
		}
	}

	private void initView() {
		tv_num=(TextView) findViewById(R.id.tv_num);
		tv_bg=(ImageView) findViewById(R.id.tv_bg);
		title = (TextView) findViewById(butterknife.R.id.title);
		tv_member_coin=(TextView) findViewById(R.id.tv_member_coin);
		tv_member_rank=(TextView) findViewById(R.id.tv_member_rank);
		tv_member_favorable=(TextView) findViewById(R.id.tv_member_favorable);
		code_img_two=(ImageView) findViewById(R.id.code_img_two);
		code_img_one=(ImageView) findViewById(R.id.code_img_one);
		btn_back = (Button) findViewById(R.id.btn_back);
		ll_member_weixin=(LinearLayout) findViewById(R.id.ll_member_weixin);
		ll_member_zhifubao=(LinearLayout) findViewById(R.id.ll_member_zhifubao);
		ll_member_coin=(LinearLayout) findViewById(R.id.ll_member_coin);
		ll_member_rank=(LinearLayout) findViewById(R.id.ll_member_rank);
		ll_member_favorable=(LinearLayout) findViewById(R.id.ll_member_favorable);
		ll_member_center_rank=(LinearLayout) findViewById(R.id.ll_member_center_rank);
		member_eqyuity_listView=(ListView) findViewById(R.id.member_eqyuity_listView);
		
		myscrollView = (ScrollView) findViewById(R.id.myscrollView);
		//解决一进来是切换到最顶部的ScrollView 
		myscrollView.smoothScrollTo(0, 20);
		/*将ListView设置为不可获取焦点，
		 *  这样就可以让焦点仍旧停留在顶部的ScrollView上*/
		member_eqyuity_listView.setFocusable(false);
		
		title.setText("卡券");
		ll_member_weixin.setOnClickListener(this);
		ll_member_zhifubao.setOnClickListener(this);
		ll_member_coin.setOnClickListener(this);
		ll_member_rank.setOnClickListener(this);
		ll_member_favorable.setOnClickListener(this);
		ll_member_center_rank.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		// Width basis in pixels: the first selected id from App if there is one, else 720. Any
		// exception, such as an empty list or a non-Integer entry, is printed and leaves 720.
		int selvalue = 720;
		try {
			if(App.getInstance().getSelectedIds()!=null){
				selvalue = (Integer) App.getInstance().getSelectedIds().get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The card background is (selvalue-25) wide at a 5:3 ratio; with the default 720 that is
		// 695 by 417.
		FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(selvalue-25,(selvalue-25)*3/5);
		tv_bg.setLayoutParams(layoutParams1);
		// Square QR view whose side is 32/125 of the card width in integer math: 695*32/125 gives
		// 177.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((selvalue-25)*32/125, (selvalue-25)*32/125);
		code_img_two.setLayoutParams(layoutParams);
		// The barcode view is half the card width wide and a tenth of it high, so 695 gives 347 by
		// 69.
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((selvalue-25)/2,(selvalue-25)/10);
		code_img_one.setLayoutParams(layoutParams2);
	}

	@Override
	public void onClick(View v) {
		// Listeners are set on seven views, but only the back button and three rows have cases;
		// clicks on ll_member_weixin, ll_member_zhifubao and ll_member_rank reach default and do
		// nothing.
		switch ((v).getId()){
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.ll_member_coin:
			// Looking up the row's own id on v resolves to v itself, so the press animation plays
			// on the tapped row while the next screen opens.
			LinearLayout ll_member_coin=(LinearLayout) v.findViewById(R.id.ll_member_coin);
			Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.item_img);
			ll_member_coin.startAnimation(animation1);
			startActivity(new Intent(AtyMemberCenter.this, AtyIntegralSignMyMoney.class));

			break;
		case R.id.ll_member_favorable://我的卡券
			LinearLayout ll_member_favorable=(LinearLayout) v.findViewById(R.id.ll_member_favorable);
			Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.item_img);
			ll_member_favorable.startAnimation(animation3);
			startActivity(new Intent(AtyMemberCenter.this, AtyMyEquities.class));

			break;
		case R.id.ll_member_center_rank://积分查询
			LinearLayout ll_member_center_rank=(LinearLayout) v.findViewById(R.id.ll_member_center_rank);
			Animation animation4 = AnimationUtils.loadAnimation(this, R.anim.item_img);
			ll_member_center_rank.startAnimation(animation4);
			startActivity(new Intent(this,AtyIntegralSignIcons.class));		
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches and parses member data off the main thread, then applies it on the main thread; only
	 * doInBackground and onPostExecute do any work.
	 */
	private class MemberCenterTask extends AsyncTask<String, Integer, MemberCenterInfo> {
		//后台执行，比较耗时的操作都可以放在这里。注意这里不能直接操作UI。
		@Override
		protected MemberCenterInfo doInBackground(String... params) {
			// Also stores the parser and the result in the activity's fields, which are written
			// here from the background thread.
			jsonAccount = new ResponseParser();
			memberCenterInfo = jsonAccount.getMemberCenter((String)params[0]);

			return memberCenterInfo;
		}
		//初始化，执行在主线程，将要执行doInBackground()之前就会被执行。在这里可以将刚打开的进度条显示出来。	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		//用来回调当前任务的执行进度，依赖于doInBackground()中的publishProgress(int...)的调用，publishProgress(int...)接受可变值，
		//它的参数就是本方法的参数，这里onProgressUpdate(int...)接受并且对可变值进行判断操作。
		@Override
		protected void onProgressUpdate(Integer... progresses) {
			super.onProgressUpdate(progresses);
		}
		//如果当前的任务被取消就会执行此函数
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		//任务被取消时代替onPostExecute执行
		@Override
		protected void onCancelled(MemberCenterInfo result) {
		}
		//当doInBackground()执行完后，就会自动执行onPostExecute()
		//doInBackground()的返回值将作为参数传递。
		@Override
		protected void onPostExecute(MemberCenterInfo info) {	
				if (info != null) {
					super.onPostExecute(info);
					// IsOk "1" means success: counters, background image, card number, codes and
					// equity list are all filled from this reply.
					if (info.getIsOk().equals("1")) {
						tv_member_coin.setText(info.getCoin());
						tv_member_favorable.setText(info.getCardCTN());
						tv_member_rank.setText(info.getLevels());
						
						ImageLoader.getInstance().displayImage(info.getVipImg(), tv_bg, options);
						
						cardNo = info.getCardNo();
						tv_num.setText("No."+info.getCardNo());
						CreatCode(cardNo);
						List<MemberEquityInfo> memberEquityInfos = info.getMemberEquityInfos();
						member_eqyuity_listView.setAdapter(new MemberEquityAdapter(getApplicationContext(), memberEquityInfos, R.layout.aty_member_center_equity_item));
					} else if (info.getIsOk().equals("5")) {
						LogoutDialog logoutDialog = new LogoutDialog(
								AtyMemberCenter.this, info.getMsg());
						logoutDialog
						.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							@Override
							public void onConfirm() {
								app.finishAllActivities();
							}
							@Override
							public void onCancel() {
							}
						});
						logoutDialog.show();
					} else{
						CommonUtils.showToast(
								AtyMemberCenter.this,
								info.getMsg());
					}
				} else {
					// A null result, whatever caused it inside the parser, is reported as a
					// network problem.
					CommonUtils.showToast(AtyMemberCenter.this,
							getResources().getString(R.string.network_connection_abnormal));
				}
		}

	}

	/**
	 * Left empty, so this screen adds nothing to the base hook.
	 */
	@Override
	public void onmygc() {

	}

}
