/*
 * Shows a five-option rating dialog and sends the chosen rating to the satisfaction endpoint.
 * show2 builds the view and wires the radio group and both buttons. The radio listener stores "1"
 * to "5" in rating, and Save refuses to submit while that is empty. submitRating fills the URL and
 * runs SubmitTask off the UI thread, or shows a network error dialog when offline. On a response
 * whose result.IsOK is "1", the task shows the message, reports true to the listener and closes
 * the dialog. Cancel reports false and closes the dialog.
 */
package com.zentaria.iportal.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.custom.frg.FrgCustomServiceAnswer;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SatisfactionDialog implements View.OnClickListener {

	private Dialog dialog;
	private Context context;
	private Button cancelButton;
	private Button saveButton;
	private OnSubmitListener signListener;
	private RadioGroup ratingGroup;
	private RadioButton rating1Button,rating2Button,rating3Button,rating4Button,rating5Button;
	private String rating = "";
	private String empNo = "";
	/**
	 * The four %s slots are filled in order: encrypted user id, empNo, rating, version code.
	 */
	private String urlTemplate = FrgCustomServiceAnswer.BASE_URL
			+ "api/satisfaction?emp_no=%s&servicename=%s&evalution=%s&v=%s";

	public SatisfactionDialog(Context context,String empNo) {
		this.context = context;
		this.empNo = empNo;
		// The dialog exists from construction, but it gets its content only in show2.
		this.dialog = new Dialog(context,R.style.Customdialog);
	}

	private void submitRating() {
		try {
			// The user id is AES-encrypted and then URL-encoded. Any exception from encryption,
			// encoding or formatting is caught below and only printed, so the user sees nothing.
			String url = String.format(urlTemplate,
					URLEncoder.encode(AesUtils.encrypt(AppPrefs.getUserId(context))), empNo,
					rating, CommonUtils.getVersionCode(context)+"");
			if (NetworkUtils.isNetworkAvailable(context)) {
				// A fresh task is created for each submit because an AsyncTask instance can
				// execute only once.
				SubmitTask loginTask = new SubmitTask();
				loginTask.execute(url);
			} else {
				final NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(
						context);
				networkErrorDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class SubmitTask extends AsyncTask<String, Void, CommonResult> {

		@Override
		protected CommonResult doInBackground(String... params) {
			ResponseParser parser = new ResponseParser();
			// A null response passes through parseResult as null.
			String responseStr = parser.requestRaw(params[0]);
			return parseResult(responseStr);
		}

		/**
		 * Expects a body like {"result":{"IsOK":...,"Msg":...}}. Malformed JSON or a missing key
		 * raises JSONException, which yields null.
		 */
		private CommonResult parseResult(String responseStr) {
			if (responseStr == null) {
				return null;
			}
			try {
				CommonResult result = new CommonResult();
				JSONObject mainObject = new JSONObject(responseStr);
				JSONObject jResult = mainObject.getJSONObject("result");
				result.setIsOk(jResult.getString("IsOK"));
				result.setMsg(jResult.getString("Msg"));
				return result;
			} catch (JSONException j) {
				j.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(CommonResult loginResult) {
			super.onPostExecute(loginResult);
			// On a null result or any IsOK other than "1", nothing happens: no message is shown
			// and the dialog stays open for another try.
			if(null!=loginResult&&TextUtils.equals(loginResult.getIsOk(), "1")){
				ToastUtils2.showShortTextToast(context, loginResult.getMsg());
				if (signListener !=null) {
					signListener.onResult(true);
				}
				dialog.dismiss();		
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}		
		/**
		 * On finish it cancels the enclosing task without interrupting it. Each tick logs the
		 * whole seconds left, so 4500 ms logs 4.
		 */
		class LeftTimeTimer extends CountDownTimer {

			public LeftTimeTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			
			@Override
			public void onFinish() {
				SubmitTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				long seconds = millisUntilFinished / 1000;
				LogUtils2.debugTagged(LeftTimeTimer.class, "left time : "
						+ seconds);
			}

		}
	}

	public OnSubmitListener getSignListener() {
		return signListener;
	}

	public void show2() {
		View dview = LayoutInflater.from(context).inflate(
				com.zentaria.iportalandroid.R.layout.aty_custom_dialog, null);
		dialog.setContentView(dview);
		dialog.setTitle(context.getResources().getString(com.zentaria.iportalandroid.R.string.prompt_information));
		cancelButton = (Button) dview.findViewById(com.zentaria.iportalandroid.R.id.btn_canel);
		saveButton = (Button) dview.findViewById(com.zentaria.iportalandroid.R.id.btn_save);
		ratingGroup = (RadioGroup) dview.findViewById(com.zentaria.iportalandroid.R.id.radio_group);
		rating1Button = (RadioButton)dview.findViewById(com.zentaria.iportalandroid.R.id.radio_button_01);
		rating2Button = (RadioButton)dview.findViewById(com.zentaria.iportalandroid.R.id.radio_button_02);
		rating3Button = (RadioButton)dview.findViewById(com.zentaria.iportalandroid.R.id.radio_button_03);
		rating4Button = (RadioButton)dview.findViewById(com.zentaria.iportalandroid.R.id.radio_button_04);
		rating5Button = (RadioButton)dview.findViewById(com.zentaria.iportalandroid.R.id.radio_button_05);
		ratingGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// An id outside the five buttons leaves rating unchanged.
						switch (checkedId) {
						case com.zentaria.iportalandroid.R.id.radio_button_01:
							rating = "1";
							break;
						case com.zentaria.iportalandroid.R.id.radio_button_02:
							rating = "2";
							break;
						case com.zentaria.iportalandroid.R.id.radio_button_03:
							rating = "3";
							break;
						case com.zentaria.iportalandroid.R.id.radio_button_04:
							rating = "4";
							break;
						case com.zentaria.iportalandroid.R.id.radio_button_05:
							rating = "5";
							break;
						}
					}

				});
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.zentaria.iportalandroid.R.id.btn_canel:
			if (signListener != null) {
				signListener.onResult(false);
			}
			dialog.dismiss();
			break;
		case com.zentaria.iportalandroid.R.id.btn_save:
			// Save with no choice made only shows a prompt and keeps the dialog open.
			if (TextUtils.isEmpty(rating)) {
				ToastUtils2.showShortTextToast(context, "请评价!");
			}else {
				submitRating();				
			}
			break;
		}
	}

	/**
	 * The same listener gets false on Cancel and true after a successful submit.
	 */
	public void setOnSignTDKListener(OnSubmitListener signListener) {
		this.signListener = signListener;
	}

	public interface OnSubmitListener {
		void onResult(boolean flag);
	}
}
