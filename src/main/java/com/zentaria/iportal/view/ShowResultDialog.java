/*
 * Shows a dialog that cannot be canceled, with a card number and account name, and loads a head
 * image off the UI thread. The worker thread looks up an image path and sends the handler message
 * 2 with the path, or message 3 when there is no usable file. The handler then sets the round
 * image or a default drawable. The close image calls dialog_Confirm and then dismisses. btn_up
 * only dismisses, and btn_down only calls cancel_Confirm and leaves the dialog open.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.iportal.utils.ImageViewUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportalandroid.R;

import java.io.File;

public class ShowResultDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private static final String TAG = ExitDialog.class.getSimpleName();
	private ImageView img_close;// 图片关闭
	private Button btn_up;
	private Button btn_down;
	private TextView tv_02;
	private TextView tv_account_name;
	private ImageView iv_head_img;

	private String cardNo;
	private String name;
	private String empNo;
	private String roleId;

	public ShowResultDialog(Context context, String cardNo, String name,
			String empNo, String roleId) {
		// The constructor only stores values, and views are looked up and filled once onCreate has
		// set the layout.
		super(context, R.style.Theme_CustomDialog);
		this.context = context;

		this.cardNo = cardNo;
		this.name = name;
		this.empNo = empNo;
		this.roleId = roleId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_result_dialog_new);
		initView();
	}

	private void initView() {
		// Back presses and outside touches do not close the dialog, so only img_close and btn_up
		// dismiss it.
		setCancelable(false);
		tv_02 = (TextView) findViewById(R.id.tv_02);
		btn_up = (Button) findViewById(R.id.btn_up);
		btn_down = (Button) findViewById(R.id.btn_down);
		img_close = (ImageView) findViewById(R.id.img_close);
		iv_head_img = (ImageView) findViewById(R.id.iv_head_img);
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		btn_up.setOnClickListener(this);
		btn_down.setOnClickListener(this);
		img_close.setOnClickListener(this);
		tv_02.setText(cardNo);
		tv_account_name.setText(name);

		// A new thread is started on each onCreate, and its result comes back through handler so
		// that views are only touched there.
		new Thread(new LoadIconRunable(empNo, roleId)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_close:
			if (onCardDialogListener != null) {
				onCardDialogListener.dialog_Confirm();
			}
			ShowResultDialog.this.dismiss();
			break;

		case R.id.btn_up:
			ShowResultDialog.this.dismiss();
			break;
		// The dialog stays open here, and the listener decides what happens next.
		case R.id.btn_down:
			if (onCardDialogListener != null) {
				onCardDialogListener.cancel_Confirm();
			}
			break;
		}
	}

	private OnCardDialogListener onCardDialogListener;

	public interface OnCardDialogListener {

		void dialog_Confirm();
		void cancel_Confirm();
	}

	public void setCardDialogListener(OnCardDialogListener l) {
		onCardDialogListener = l;
	}

	private class LoadIconRunable implements Runnable {
		String empNo;
		String userType;

		public LoadIconRunable(String empNo, String userType) {
			this.empNo = empNo;
			this.userType = userType;
		}

		@Override
		public void run() {
			JsonAccount jsonAccount = new JsonAccount();
			// An empty path, or a path whose file does not exist, leads to message 3 and the
			// default picture.
			String headiconpath = jsonAccount.getUserImg(empNo, userType);
			if (!TextUtils.isEmpty(headiconpath)
					&& new File(headiconpath).exists()) {
				// obtainMessage takes a Message from the pool and ties it to this handler.
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.obj = headiconpath;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(3);
			}
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the dialog, which
	 * is the thread where handleMessage runs and touches the views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				if (msg.obj != null) {
					File f = new File((String) msg.obj);
					// The file is checked again because it may have been removed after the worker
					// thread checked it.
					if (f.exists()) {
						BitmapDrawable bitmapDrawable = new BitmapDrawable(
								ImageViewUtil.bitToRoundBitmap(BitmapFactory
										.decodeFile((String) msg.obj)));
						iv_head_img.setBackgroundDrawable(bitmapDrawable);
						// With the background alpha at 0, the visible picture is the round bitmap
						// that is set as the image below.
						iv_head_img.getBackground().setAlpha(0);
						iv_head_img
								.setImageBitmap(ImageViewUtil
										.bitToRoundBitmap(BitmapFactory
												.decodeFile((String) msg.obj)));
					} else {
						// The drawable a000063 is the fallback in every failure branch: a missing
						// file, a null path or message 3.
						iv_head_img.setBackgroundResource(R.drawable.a000063);
					}
				} else {
					iv_head_img.setBackgroundResource(R.drawable.a000063);
				}
				break;
			case 3:
				iv_head_img.setBackgroundResource(R.drawable.a000063);
				break;
			}
		}
	};
}
