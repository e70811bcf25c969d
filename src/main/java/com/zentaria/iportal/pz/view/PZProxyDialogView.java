/*
 * Collects a proxy's employee number and a work description in a non-cancelable dialog. It hands
 * them, along with a looked-up name, to a listener supplied by the caller. When an initial number
 * is given, or when the number field loses focus, the number is AES-encrypted, URL-encoded and
 * sent through a background task whose result fills the name label. Any edit to the number clears
 * that label, so the name shown matches the number only until the text changes. Listeners come
 * from setOnClickListener; if none are set, the buttons only dismiss the dialog.
 */
package com.zentaria.iportal.pz.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.bean.ProxyInfo;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class PZProxyDialogView extends Dialog implements View.OnClickListener,TextWatcher{
	
	private Context context;
	
	private TextView tv_proxy_name;
	private EditText et_proxy_no;
	private EditText et_proxy_content;
	private Button btn_cancel;
	private Button btn_confirm;
	
	private String proxyNo;
	private String proxyContent;
	
	public PZProxyDialogView(Context context,String proxyNo,String proxyContent) {
		super(context,R.style.Theme_CustomDialog);
		this.context = context;
		this.proxyNo = proxyNo;
		this.proxyContent = proxyContent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.proxy_dialog_view);
		initView();
	}
	
	private void initView(){
		tv_proxy_name = (TextView) findViewById(R.id.tv_proxy_name);
		et_proxy_no = (EditText) findViewById(R.id.et_proxy_no);
		et_proxy_content = (EditText) findViewById(R.id.et_proxy_content);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		
		btn_cancel.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
		
		et_proxy_no.setOnFocusChangeListener(new FocusChangedListener());
		et_proxy_no.addTextChangedListener(this);
		
		// Back presses and outside touches cannot close the dialog; only the two buttons call
		// dismiss.
		setCancelable(false);
		
		
		if(!TextUtils.isEmpty(proxyNo)){
			// setText fires afterTextChanged, which clears the name label before the lookup below
			// fills it again.
			et_proxy_no.setText(proxyNo);
			getEmpName();
		}
		
		if(!TextUtils.isEmpty(proxyContent)){
			et_proxy_content.setText(proxyContent);
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_confirm:
			confirm();
			break;
		case R.id.btn_cancel:
			cancelDialog();
			break;
		}
		
	}
	private void confirm(){
		// Both fields must be non-empty. The first empty field shows a toast, and the dialog stays
		// open.
		if(TextUtils.isEmpty(et_proxy_no.getText())){
			AppUtil.makeToast(context, "请填写代理人工号");
		}else if(TextUtils.isEmpty(et_proxy_content.getText())){
			AppUtil.makeToast(context, "请填写工作事项");
		}else{
			if(oClickListener != null){
				// The name is sent as it is and can be empty if the lookup has not returned or did
				// not succeed.
				oClickListener.ConfirmClick(et_proxy_no.getText().toString().trim(),et_proxy_content.getText().toString().trim(),tv_proxy_name.getText().toString().trim());
			}
			dismiss();
		}
	}
	
	private void cancelDialog(){
		if(oCancelClickListener != null){
			oCancelClickListener.CancelClick();
		}
		dismiss();
	}
	
	private void getEmpName(){
		if(!TextUtils.isEmpty(et_proxy_no.getText())){
			ProxyInfoAsync proxyInfoAsync = new ProxyInfoAsync();
			// If encoding throws, the stack trace is printed and no lookup runs, so the name label
			// stays blank.
			try {
				proxyInfoAsync.execute(URLEncoder.encode(AES256Cipher.AES_Encode(et_proxy_no.getText().toString().trim())));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public interface onConfirmClickListener{
		public void ConfirmClick(String serNo,String content,String name);
	}
	public interface onCancelClickListener{
		public void CancelClick();
	}
	
	private onConfirmClickListener oClickListener;
	private onCancelClickListener oCancelClickListener;
	
	public void setOnClickListener(onConfirmClickListener listener, onCancelClickListener cancelListener){
		oClickListener =  listener;
		oCancelClickListener = cancelListener;
	}
	
	private class FocusChangedListener implements android.view.View.OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The lookup runs only when focus leaves the field, not on every keystroke.
			if(!hasFocus){
				getEmpName();
			}
		}
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clears the name from the previous lookup whenever the number text changes.
		tv_proxy_name.setText("");
		
	}

	protected class ProxyInfoAsync extends AsyncTask<String, Integer, ProxyInfo>{

		@Override
		protected ProxyInfo doInBackground(String... params) {
			JsonAccount jsonAccount = new JsonAccount();
			// params[0] already holds the encrypted, encoded number; the device value from
			// getIMEIByAes is URL-encoded here before the request.
			return jsonAccount.getProxyInfo(params[0], URLEncoder.encode(AppUtil.getIMEIByAes(context)));
		}

		@Override
		protected void onPostExecute(ProxyInfo result) {
			super.onPostExecute(result);
			// There are three outcomes. An isOk of "1" shows the returned name. Any other isOk
			// shows a toast and clears the number, which also clears the name through
			// afterTextChanged. A null result shows a server-error toast and leaves both fields
			// unchanged.
			if(result != null && TextUtils.equals(result.getIsOk(), "1")){
				tv_proxy_name.setText(result.getEmpName());
			}else if(result != null && !TextUtils.equals(result.getIsOk(), "1")){
				AppUtil.makeToast(context, "代理人工号输入有误，请重新输入");
				et_proxy_no.setText("");
				tv_proxy_name.setText("");
			}else{
				AppUtil.makeToast(context, "服务器异常请稍后重试");
			}
		}
		
	}
	
}
