/*
 * Shows an untitled, dialog-style screen for setting one person's duty status, either normal or
 * absent, together with a remark. onCreate reads the record keys, the current status flag and the
 * remark from the intent extras and fills the views. Tapping the status label opens a two-item
 * picker, and the picker rewrites statusFlag. Confirming posts the keys, the flag and the remark
 * text. On success the screen hands the flag back to its caller and closes.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class DutyStateDialogActivity extends AtyBase{
	/**
	 * Set to this activity in onCreate. The toasts inside the network callbacks use it.
	 */
	private Context context;
	/**
	 * travelType and the keys below are copied from the intent extras in onCreate and are sent
	 * unchanged with the update request.
	 */
	private String travelType;
	private String rollNo;
	private String travelNo;
	private String supportEmpNo;
	/**
	 * Starts from the "StatusFlag" extra and is rewritten to "1" or "2" by the picker. It is both
	 * sent to the server and returned to the caller. The Bundle default of "" keeps it non-null
	 * for the switch and the equals checks.
	 */
	private String statusFlag;
	private String remark;
	@BindView(R.id.support_cancel)
	View support_cancel;
	@BindView(R.id.tv_state)
	TextView tv_state;
	@BindView(R.id.tv_memo)
	EditText tv_memo;
	@BindView(R.id.tv_confirm)
	TextView tv_confirm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.duty_state_dialog);
		// Binding has to come after setContentView so the required views can be found; a missing
		// id throws here.
		ButterKnife.bind(this);
		context=this;
		travelType=getIntent().getExtras().getString("TravelType", "");
		rollNo=getIntent().getExtras().getString("RollNo", "");
		travelNo=getIntent().getExtras().getString("TravelNo", "");
		supportEmpNo=getIntent().getExtras().getString("SupportEmpNo", "");
		statusFlag=getIntent().getExtras().getString("StatusFlag", "");
		remark=getIntent().getExtras().getString("remark", "");
		// "0" = not set yet, "1" = normal, "2" = absent
		switch (statusFlag) {
		case "0":
			tv_state.setText("   ");
			break;
		case "1":
			tv_state.setText(mContext.getResources().getString(R.string.normal));
			break;
		case "2":
			tv_state.setText(mContext.getResources().getString(R.string.absenteeism));
			break;
		// Any other flag, including the empty default, leaves the label as the layout has it.
		// Confirming then shows the incomplete-info prompt until a status is picked.
		default:
			break;
		}
		tv_memo.setText(remark);
		// Puts the cursor after the prefilled remark, so typing appends to it.
		tv_memo.setSelection(remark.length());
	}

	/**
	 * Handles the three views wired to this method by their id. The view binding forwards clicks
	 * here and suppresses rapid repeats.
	 */
	@Override
	@OnClick({R.id.support_cancel,R.id.tv_confirm,R.id.tv_state})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.support_cancel:
			finish();
			break;
		case com.zentaria.iportalandroid.R.id.tv_state:
			// Index 0 holds the normal label and index 1 the absent label. The listener maps the
			// choice back to a flag by comparing its text, not its position.
			List<Object> leaveList = new ArrayList<>();
			leaveList.add(0, mContext.getResources().getString(
					R.string.normal));
			leaveList.add(1, mContext.getResources().getString(
					R.string.absenteeism));

			LeaveListDialog leaveListDialog = new LeaveListDialog(this, leaveList);
			leaveListDialog
					.setListener(new LeaveListDialog.LeaveItemSelectListener() {

						@Override
						public void onItemSelected(Object item) {
							choicedString = (String) item;
							tv_state.setText(choicedString);
							// Any choice other than the absent label counts as normal. For
							// example, picking the normal label sets "1" and picking the absent
							// label sets "2".
							if (!choicedString.equals(mContext.getResources()
									.getString(R.string.absenteeism))) {
								statusFlag="1";
							}else{
								statusFlag="2";
							}
						}
					});
			leaveListDialog.show();
			break;
		case R.id.tv_confirm:
			// Sending is allowed for "1", or for "2" with a non-empty remark. A remark of only
			// spaces passes TextUtils.isEmpty. "2" with a blank remark, "0" or "" falls through to
			// the prompt below.
			if(statusFlag.equals("1")||(statusFlag.equals("2")&&!TextUtils.isEmpty(tv_memo.getText().toString()))){
				// When getNetworkstate() returns false, nothing is sent and no message is shown
				// here.
				if(getNetworkstate()){
					// Builds one POST carrying the user id, the token, the record keys, the flag
					// and the current remark text. "Func" names the server operation, and RollCode
					// is always sent empty.
					RestCall
					.builder()
					.putParam("AccountId", App.getUserUid())
					.putParam("EmpNo", App.getInstance().getUserToken())
					.putParam("TravelType", travelType==null?"":travelType)
					.putParam("RollNo", rollNo==null?"":rollNo)
					.putParam("TravelNo", travelNo==null?"":travelNo)
					.putParam("SupportEmpNo", supportEmpNo)
					.putParam("StatusFlag", statusFlag)
					.putParam("Comment", tv_memo.getText().toString())
					.putParam("RollCode", "")
					.putParam("Func", "Support-UpdateEmpRoll")
					.setResponseCallback(new SuccessCallback() {
						@Override
						public void onSuccess(String str) {
							// The raw response goes through parseResultText before it is parsed as
							// a CommonResult. Its message is toasted whatever it says.
							str = CommonUtils.parseResultText(str);
							CommonResult result = JSON.parseObject(str, CommonResult.class);	
							ToastUtils2.showShortTextToast(context, result.getMsg());	
							Intent intent =new Intent();
							// The caller gets the new flag under the same "StatusFlag" key it
							// passed in, along with RESULT_OK.
							intent.putExtra("StatusFlag", statusFlag);
							setResult(RESULT_OK,intent);
							finish();
						}
					}).setResultHandler(new FailureCallback() {
						@Override
						public void onFailure() {
							// On failure or error the screen stays open with the input kept, so
							// the user can confirm again.
							ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
						}
					}).setResponseHandler(new ErrorCallback() {
						@Override
						public void onError(int responseCode, String msg) {
							ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
						}
					}).build().post();
				}
			}else{
				ToastUtils2.showShortTextToast(context, "您还没完善缺勤信息");	
			}
			break;

		default:
			break;
		}
	
	}

	/**
	 * Holds the last label picked in the status dialog. Only the picker listener writes it.
	 */
	String choicedString;

}
