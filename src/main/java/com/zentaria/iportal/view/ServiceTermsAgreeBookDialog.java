/*
 * Shows a service terms page in a WebView inside a dialog that the back key cannot close. Confirm
 * dismisses it and, when agreement is not yet stored in the app preferences, sends the encrypted,
 * URL-encoded username and the value from AppUtil.getIMEIByAes on a background task. It then
 * stores the server's answer and calls dialog_Confirm. Cancel dismisses the dialog and calls
 * dialog_Cancel.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AES256Cipher;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.UrlUtil;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class ServiceTermsAgreeBookDialog extends Dialog implements View.OnClickListener{
    private WebView webView;
    private Context context;
    private String username;
    private Button btn_confirm,btn_cancle_out;
    private OnAgreeServiceTermsListener onAgreeServiceTermsListener;
    public ServiceTermsAgreeBookDialog(Context context,String username) {
        super(context, R.style.Theme_CustomDialog);
        // Window animations are set here, before the dialog is shown.
        getWindow().setWindowAnimations(R.style.Ani_dialog_scale);
        this.username=username;
        this.context=context;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_terms_agree_book_dialog);
        initView();
    }

    private void initView(){
        // Not cancelable, so the dialog closes only through its two buttons.
        setCancelable(false);
        webView=(WebView) findViewById(R.id.wv_service_terms_book);
        webView.loadUrl(new UrlUtil().SERVICE_TERMS_BOOK);

        btn_confirm=(Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);


        btn_cancle_out=(Button) findViewById(R.id.btn_cancle_out);
        btn_cancle_out.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
             dismiss();
				// When agreement is already stored, confirm only dismisses and the listener is not
				// called.
				if (!AppSharedPreference.getIsAgreeServiceTerms(context)) {
					try {
						// Both values are encrypted and then URL encoded to fit into the formatted
						// query; any failure here is printed and the request is not sent.
						String url = String.format(new UrlUtil().AGREE_SERVICE_TERMS_BOOK, URLEncoder.encode(AES256Cipher.AES_Encode(username)),
								URLEncoder.encode(AppUtil.getIMEIByAes(context)));
						AgreeServcieTerms agreeServcieTerms = new AgreeServcieTerms();
						agreeServcieTerms.execute(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
            break;
            case R.id.btn_cancle_out:
                dismiss();
                onAgreeServiceTermsListener.dialog_Cancel();
                break;
        }
    }

    public void setOnAgreeServiceTermsListener(OnAgreeServiceTermsListener onAgreeServiceTermsListener){
        this.onAgreeServiceTermsListener=onAgreeServiceTermsListener;
    }

    public interface OnAgreeServiceTermsListener{
        void dialog_Confirm();
        void dialog_Cancel();
    }

    /**
     * doInBackground runs the request off the main thread, and onPostExecute runs on the main
     * thread, where the preference and the listener are touched.
     */
    public class AgreeServcieTerms extends AsyncTask<String, Integer, CommonResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            JsonAccount jsonAccount=new JsonAccount();
            CommonResult result=jsonAccount.agreeServiceTermsStatus(params[0]);
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
            if (result != null) {
                // Only an isOk of "1" stores agreement; any other value stores false, yet both
                // call dialog_Confirm, and a null result calls nothing.
                if(result.getIsOk().equals("1")){
                    AppSharedPreference.setIsAgreeServiceTerms(context,true);
                    onAgreeServiceTermsListener.dialog_Confirm();
                }else{
                    AppSharedPreference.setIsAgreeServiceTerms(context,false);
                    onAgreeServiceTermsListener.dialog_Confirm();
                }
            }
        }
    }
}
