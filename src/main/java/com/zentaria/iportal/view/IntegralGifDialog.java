/*
 * Shows a full-window, non-cancelable dialog that plays a gold-coin GIF over a message. It closes
 * itself after two seconds, or sooner when the GIF is tapped. The constructor captures the window
 * size, message and mode, and onCreate sizes the frame to the window and restyles the message when
 * it carries the reward marker. In mode 1, showDialog also starts CheckSignAsync just before
 * closing. That task builds an encrypted sign-info URL, loads the result through JsonAccount in
 * the background and opens an IntegralSignDialog on the saved context if the server reports
 * success.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.IntegralSignInfo;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.L;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportalandroid.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class IntegralGifDialog extends Dialog implements View.OnClickListener{
	private Context context;
	private TextView tv_msg;
	/**
	 * Window size read once in the constructor from App; used both for the frame layout and as the
	 * GIF's display size.
	 */
	private int width,height;
	List<Integer> list = new ArrayList<Integer>();
	private String msg;
	private GifView gf1;
	private boolean f = true;
	private FrameLayout fl_gold_coin;
	private LinearLayout ly_gold_coin;
	private ImageView img_money;
	/**
	 * Mode passed by the caller; only the value 1 triggers the sign-info request in showDialog.
	 */
	private int flag = 0;
	public IntegralGifDialog(Context context,String msg,int flag) {
		super(context, R.style.Theme_CustomDialog);
		this.context = context;
		this.flag = flag;
		list = App.getInstance().getWindowWH();
		width = list.get(0);
		height = list.get(1);
		this.msg = msg;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_my_money);
		fl_gold_coin = (FrameLayout) findViewById(R.id.fl_gold_coin);
		FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(width, height);
		fl_gold_coin.setLayoutParams(lParams);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		img_money = (ImageView) findViewById(R.id.img_money);
		L.d("DDPush", msg);
		if (msg.contains("恭喜獲得")) {
			// Assumes four characters before and four after the number: a 10-character message
			// with "20" in the middle gives substring(4, 6) = "20", so money is the
			// three-character prefix, "20" and the one-character suffix.
			String money = "共获得"+msg.substring(4, msg.length()-4)+"个";
			SpannableString styledText = new SpannableString(money);
			// The span runs from index 3, just after the prefix, to before the last character, so
			// only the number is enlarged three times and restyled; for "20" that is [3, 5).
			int end = money.length()-1;
			styledText.setSpan(new RelativeSizeSpan(3f), 3, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(new TextAppearanceSpan(context, R.style.TextViewColor), 3, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_msg.setText(styledText, TextView.BufferType.SPANNABLE);
			
		} else {
			tv_msg.setText(msg);
			// Without the marker the message is shown as is and the money icon is hidden.
			img_money.setVisibility(View.GONE);
		}
		
		gf1 = (GifView) findViewById(R.id.gold_coin);
		gf1.setShowDimension(600, 900, width, height);
		gf1.setGifImageType(GifView.GifImageType.COVER);
		gf1.setGifImage(R.drawable.gold_coin_gif);
		gf1.setOnClickListener(this);
		initView();
	}
	private void initView(){
		// Back presses do not close the dialog, so it ends only through the timer or a tap on the
		// GIF.
		setCancelable(false);
		
	}
	
	public void showDialog() {
		show();
		// The Handler binds to the calling thread's looper, so showDialog must run on a thread
		// that has one, normally the UI thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable(){

			@Override
			public void run() {
				// The task keeps the context rather than this dialog, so its result can still open
				// a new dialog after this one is dismissed.
				if (flag == 1) {
					CheckSignAsync checkSignAsync = new CheckSignAsync();
					checkSignAsync.execute("");
				}
				closeDialog();
			}
	    	
	    }, 2000);
		
	}

	private void closeDialog(){
		dismiss();
	}

	@Override
	public void onClick(View v) {
		closeDialog();
	}
	
	protected class CheckSignAsync extends AsyncTask<String, Integer, IntegralSignInfo>
	{

		@Override
		protected IntegralSignInfo doInBackground(String... params) {
			String url = null;
			try {
				// If encryption throws, the exception is only printed and url stays null, which is
				// still passed to JsonAccount.
				url = String.format(new UrlUtil().GET_INTEGRAL_SIGN_INFO,
						URLEncoder.encode(AES256Cipher.AES_Encode(App.getInstance().getSysUserID())),
						1,URLEncoder.encode(AppUtil.getIMEIByAes(context)));
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (InvalidAlgorithmParameterException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			}
			JsonAccount jsonAccount = new JsonAccount();
			return jsonAccount.getIntegralSignInfoResult(url);
		}
		
		@Override
		protected void onPostExecute(IntegralSignInfo result) {
			super.onPostExecute(result);
			// An isOk value of "1" marks success; any other value, or a null result, shows
			// nothing.
			if (result != null&&result.getIsOk().equals("1")) {
				new IntegralSignDialog(context, result, 1).show();
			}
		}
		
	}

}
