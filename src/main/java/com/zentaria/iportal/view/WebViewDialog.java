/*
 * Shows a modal dialog with a title, a web page loaded from a given URL and two buttons, and
 * reports the user's choice through a listener. The constructor only stores the title and URL.
 * onCreate inflates the layout, and initView then fills the views from those values. Tapping
 * either button dismisses the dialog and then calls onConfirm or onRefuse on the listener. onClick
 * calls the listener without a null check, so setListener must be called before the dialog can be
 * tapped.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class WebViewDialog extends Dialog implements View.OnClickListener{
	private TextView tv_title;
	private WebView webView;
	private Button btn_confirm;
	private Button btn_cancle_out;
	private WebViewDialogListener listener;
	
	private String title;
	private String url = "";

	public WebViewDialog(Context context,String title, String url) {
		super(context, R.style.Theme_CustomDialog);
		getWindow().setWindowAnimations(R.style.Ani_dialog_scale);
		this.title = title;
		this.url = url; 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_terms_agree_book_dialog);
		initView();
	}
	
	/**
	 * 初始化 View
	 */
	private void initView() {
		
		// Back presses and outside taps cannot close the dialog, so it only ends through one of
		// its two buttons, and the listener always hears the outcome.
		setCancelable(false);
		
		tv_title = (TextView) findViewById(R.id.network_error_dialog_title);
		tv_title.setTextSize(16);
		tv_title.setText(title);
		webView = (WebView) findViewById(R.id.wv_service_terms_book);
		webView.loadUrl(url);
		
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		btn_cancle_out = (Button) findViewById(R.id.btn_cancle_out);
		
		btn_confirm.setOnClickListener(this);
		btn_cancle_out.setOnClickListener(this);
		
		
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			dismiss();
			listener.onConfirm();
			break;
		case R.id.btn_cancle_out:
			dismiss();
			listener.onRefuse();
			break;
		}
		
	}
	
	
	
	
	public WebViewDialogListener getListener() {
		return listener;
	}

	public void setListener(WebViewDialogListener listener) {
		this.listener = listener;
	}




	public interface WebViewDialogListener {
		public void onConfirm();
		public void onRefuse();
	}
	
}
