/*
 * Shows a handwritten-signature dialog and uploads the drawn bitmap with one of four AsyncTask
 * subclasses, chosen by the type string ("D", "TDK", "SALARY", or anything else). The constructors
 * only store their arguments and create the Dialog. show() must run before any button can reach
 * reset() or save(), because it inflates the layout and looks up the views they use. Each task
 * calls a JsonAccount method in doInBackground. Back on the UI thread, it either notifies a
 * registered listener and dismisses, or shows a message and calls reset() so the user can sign
 * again.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppSharedPreference;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.utils.AppUtil;
import com.zentaria.iportal.utils.JsonAccount;
import com.zentaria.iportal.utils.T;
import com.zentaria.iportalandroid.R;

/**
 * 手写签名对话框
 *
 */
@SuppressLint("ShowToast")
public class CustomWriteBookDialog implements View.OnClickListener{

	private Dialog dialog;
	private Context context;											//上下文
	private WebWriteView overtime_writeView;
	private Button overtime_btn_back;
	private Button overtime_btn_cancel;
	private Button overtime_btn_save;
	private TextView overtime_tx_show;
	/**
	 * Read only by UpdateManualAsync, and stays null when the three-argument or six-argument
	 * constructor is used.
	 */
	private String month;//月份
	/**
	 * In SALARY mode this holds a year followed by a month: show() reads the first four characters
	 * as the year and the next two as the month.
	 */
	private String empNo;//条件
	private String type;//审核
	private String teamId;
	private String scores;
	/**
	 * Defaults to an empty string so that flag.equals("yes") in show() cannot throw when the
	 * shorter constructors leave it unset.
	 */
	private String flag="";
	private OnSignSubmitCompleteListener onSignSubmitCompleteListener;
	private OnSignSubmitGetIdListener onSignSubmitGetIdListener;
	
	/**
	 * Single-signature form: month, teamId and scores stay null.
	 */
	public CustomWriteBookDialog(Context context,String empNo,String type){//单签
		this.context = context;
		this.type = type;
		this.empNo = empNo;
		dialog = new Dialog(context, R.style.affirmdialog); 
	}
	public CustomWriteBookDialog(Context context, String month, String empNo,String type) {
		this.context = context;
		this.type = type;
		this.empNo = empNo;
		this.month = month;
		dialog = new Dialog(context, R.style.affirmdialog);
	}

	/**
	 * Carries teamId and scores, which only LoadScoreSubmitTask sends; flag changes the button
	 * labels in show().
	 */
	public CustomWriteBookDialog(Context context, String empNo,String type,String teamId, String scores,String flag) {
		this.context = context;
		this.type = type;
		this.empNo = empNo;
		this.teamId = teamId;
		this.scores = scores;
		this.flag = flag;
		dialog = new Dialog(context, R.style.affirmdialog);
	}
	public void show() {
		View view = LayoutInflater.from(context).inflate(R.layout.aty_overtime_agree_write, null);
		dialog.setContentView(view);
		// type must be non-null here and in save(), since equals is called on it directly.
		if(type.equals("SALARY")){
			// empNo shorter than six characters makes substring throw
			// StringIndexOutOfBoundsException before the dialog appears.
			String waitConfirmMonth = empNo.substring(0, 4)+"年"+empNo.substring(4, 6)+"月"+"的薪资单签核";
			dialog.setTitle(waitConfirmMonth);
		}else{
			dialog.setTitle("手写签名区");
		}
		overtime_writeView=(WebWriteView)view.findViewById(R.id.overtime_writeView);
		overtime_btn_back=(Button)view.findViewById(R.id.overtime_btn_back);
		overtime_btn_cancel=(Button)view.findViewById(R.id.overtime_btn_cancel);
		overtime_btn_save=(Button)view.findViewById(R.id.overtime_btn_save);
		overtime_tx_show=(TextView)view.findViewById(R.id.overtime_tx_show);
		// With "yes", the extra text view is shown and the buttons read cancel/confirm; any other
		// flag hides it and keeps the signature-specific labels.
		if(flag.equals("yes")){
			overtime_tx_show.setVisibility(View.VISIBLE);
			overtime_btn_cancel.setText("取消");
			overtime_btn_save.setText("确认");
		}else{
			overtime_tx_show.setVisibility(View.GONE);
			overtime_btn_cancel.setText("取消签名");
			overtime_btn_save.setText("保存签名");
		}
		overtime_btn_back.setOnClickListener(this);
		overtime_btn_cancel.setOnClickListener(this);
		overtime_btn_save.setOnClickListener(this);
		dialog.show();
	}
	
	/**
	 * 重置
	 */
	private void reset(){
		// Passes the pad's current on-screen width and height back into setSize. This is called
		// after an empty or failed submission and from the back button.
		int width = overtime_writeView.getWidth();
		int height = overtime_writeView.getHeight();
		overtime_writeView.setSize(width, height);
	}
	
	/**
	 * save
	 */
	private void save(){
				
		// A null export is treated as an empty signature: the user is prompted and nothing is
		// uploaded.
		Bitmap drawBitmap = overtime_writeView.exportBitmap();
		if(drawBitmap!=null){
			// Without a network no task starts and the pad is left as drawn, unlike the
			// empty-signature branch.
			if (AppSharedPreference.getCurrentNetworkState(context)) {
				// Any type other than D, TDK or SALARY falls through to UpdateManualAsync, the
				// only task that sends month and type together.
				if(type.equals("D")){
					UpdateLeaveSignAsync uAsync=new UpdateLeaveSignAsync();
					uAsync.execute(drawBitmap);
				}else if(type.equals("TDK")){
					LoadScoreSubmitTask task = new LoadScoreSubmitTask();
					task.execute(drawBitmap);
				}else if(type.equals("SALARY")){
					UploadSalaryManualAsync uploadSalaryManualAsync=new UploadSalaryManualAsync();
					uploadSalaryManualAsync.execute(drawBitmap);
				}else{
					UpdateManualAsync uAsync=new UpdateManualAsync();
					uAsync.execute(drawBitmap);
				}
			} else {
				T.show(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT);
			}
		}else{
			Toast.makeText(context, "签名不能为空，请签名！", Toast.LENGTH_SHORT).show();
			reset();
		}
		
	}
	
	
	@Override
	public void onClick(View v) {
		// Cancel only dismisses, with no upload and no listener call; back resets the pad and
		// keeps the dialog open.
		switch (v.getId()) {
		case R.id.overtime_btn_back:
			reset();
			break;
		case R.id.overtime_btn_cancel:
			dialog.dismiss();
			break;
		case R.id.overtime_btn_save:
			save();
			break;

		default:
			break;
		}
	}
	
	
	
	
	/**
	 * Result code "1" means success. Code "5" opens an ExitDialog whose confirm closes activities
	 * through App. Other codes show the server message and reset. A null result shows the
	 * server-error string.
	 */
	protected class UpdateManualAsync extends AsyncTask<Bitmap, Integer, CommonResult>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected CommonResult doInBackground(Bitmap... params) {
			JsonAccount jsonAccount = new JsonAccount();
			CommonResult cResult = jsonAccount.updateAffirmOverTime(month, type, params[0], empNo, AppUtil.getIMEIByAes(context));
			return cResult;
		}
		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if(result!=null){
				// TextUtils.equals lets a null code fall through to the final else branch instead
				// of throwing.
				if(TextUtils.equals(result.getIsOk(), "1")){
					T.show(context, "手签提交成功", Toast.LENGTH_SHORT);
					if(onSignSubmitCompleteListener!=null){
						onSignSubmitCompleteListener.onSignSubmitComplete(true);
					}
					dialog.dismiss();
				}else if(TextUtils.equals(result.getIsOk(), "5")){
					// This local ExitDialog named dialog shadows the field, so the signature
					// dialog stays open behind it on code "5".
					ExitDialog dialog = new ExitDialog(context, result.getMsg());
					dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
						
						@Override
						public void dialog_Confirm() {
							App.getInstance().closeAty();
						}
						
						@Override
						public void cancel_Confirm() {
							
						}
					});
					dialog.show();
				}else{
					T.show(context, result.getMsg(), Toast.LENGTH_SHORT);
					reset();
				}
			}else{
				T.show(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
				reset();
			}
		}
	}
	
	
	/**
	 * Sends type, bitmap and empNo. On code "1" the server message is handed to the id listener as
	 * the id; there is no code "5" handling here.
	 */
	protected class UpdateLeaveSignAsync extends AsyncTask<Bitmap, Integer, CommonResult>{
		
		
		@Override
		protected CommonResult doInBackground(Bitmap... params) {
			JsonAccount act = new JsonAccount();
			return act.updateLeaveSign(type,params[0], empNo);
		}
		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if(result!=null){
				// getIsOk() is compared with equals directly, so a non-null result with a null
				// code would throw here.
				if(result.getIsOk().equals("1")){
					if(onSignSubmitGetIdListener!=null){
						onSignSubmitGetIdListener.onSignSubmitGetId(result.getMsg());
					}
					dialog.dismiss();
				}else{
					T.show(context, result.getMsg(),Toast.LENGTH_SHORT);
					reset();
				}
			}else{
				T.show(context, context.getString(R.string.server_error) , Toast.LENGTH_SHORT);
				reset();
			}
		}
		
	}
	
	
	
	protected class UploadSalaryManualAsync extends AsyncTask<Bitmap, Integer, CommonResult>{
		
		/**
		 * Created when the task object is built in save() on the UI thread, before onPreExecute
		 * shows it with a running progress bar.
		 */
		UpdateDialogView updateDialogView=new UpdateDialogView(context, "薪资单领取回执");

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			updateDialogView.show();
			updateDialogView.setText("正在提交");
			updateDialogView.startProgressBar();
		}
		@Override
		protected CommonResult doInBackground(Bitmap... params) {
			JsonAccount jsonAccount = new JsonAccount();
			CommonResult cResult = jsonAccount.updateManualSign(empNo, params[0]);
			return cResult;
		}
		@Override
		protected void onPostExecute(CommonResult result) {
			super.onPostExecute(result);
			if(result!=null){
				// A code other than "1" or "0" runs neither branch: no reset and no dismiss of the
				// signature dialog, though the progress dialog still closes below.
				if(result.getIsOk().equals("1")){
					updateDialogView.showCheckFinish("提交成功");
					if(onSignSubmitCompleteListener!=null){
						onSignSubmitCompleteListener.onSignSubmitComplete(true);
					}
					dialog.dismiss();
				}else if(result.getIsOk().equals("0")){
					updateDialogView.showCheckFinish("提交失败，请重新签名");
					reset();
				}

			}else{
				updateDialogView.showCheckFinish("提交失败，请重新签名");
				reset();
			}
			// Runs on every path, straight after showCheckFinish, so the progress dialog never
			// outlives this callback.
			updateDialogView.dismiss();
		}
	}
	
	/**
	 * Sends teamId, scores, the bitmap, empNo and the encrypted device id; its result handling
	 * mirrors UpdateManualAsync code for code.
	 */
	protected class LoadScoreSubmitTask extends AsyncTask<Bitmap, Integer, CommonResult>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}
		
		@Override
		protected CommonResult doInBackground(Bitmap... params)
		{
			JsonAccount jsonAccount=new JsonAccount();
			CommonResult cResult = jsonAccount.updateTDKSubmit(teamId,scores,params[0], empNo,AppUtil.getIMEIByAes(context));
			return cResult;
		}
		
		@Override
		protected void onPostExecute(CommonResult result)
		{
			super.onPostExecute(result);
			if(result!=null){
				if(TextUtils.equals(result.getIsOk(), "1")){
					T.show(context, "手签提交成功", Toast.LENGTH_SHORT);
					if(onSignSubmitCompleteListener!=null){
						onSignSubmitCompleteListener.onSignSubmitComplete(true);
					}
					dialog.dismiss();
				}else if(TextUtils.equals(result.getIsOk(), "5")){
					ExitDialog dialog = new ExitDialog(context, result.getMsg());
					dialog.setConfirmCancelDialogListener(new ExitDialog.OnConfirmCancelDialogListener() {
						
						@Override
						public void dialog_Confirm() {
							App.getInstance().closeAty();
						}
						
						@Override
						public void cancel_Confirm() {
							
						}
					});
					dialog.show();
				}else{
					T.show(context, result.getMsg(), Toast.LENGTH_SHORT);
					reset();
				}
			}else{
				T.show(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
				reset();
			}
		}
	}
	
	public OnSignSubmitCompleteListener getOnSignSubmitCompleteListener() {
		return onSignSubmitCompleteListener;
	}

	public void setOnSignSubmitCompleteListener(OnSignSubmitCompleteListener onSignSubmitCompleteListener) {
		this.onSignSubmitCompleteListener = onSignSubmitCompleteListener;
	}
	
	/**
	 * Called only with true, after code "1" from the manual, salary or TDK upload and before the
	 * dialog is dismissed.
	 */
	public interface OnSignSubmitCompleteListener {
		public void onSignSubmitComplete(boolean isComplete);
	}
	
	public OnSignSubmitGetIdListener getOnSignSubmitGetIdListener() {
		return onSignSubmitGetIdListener;
	}

	public void setOnSignSubmitGetIdListener(OnSignSubmitGetIdListener onSignSubmitGetIdListener) {
		this.onSignSubmitGetIdListener = onSignSubmitGetIdListener;
	}

	/**
	 * Receives the message text of a successful leave signature as its id; only
	 * UpdateLeaveSignAsync calls it.
	 */
	public interface OnSignSubmitGetIdListener {
		public void onSignSubmitGetId(String id);
	}

}
