/*
 * Shows an acceptance form for one repair order, identified by the ORDERNO intent extra, and posts
 * the user's verdict back to the gateway. onCreate wires the views in initView before initData
 * requests the check info, because that response writes default scores, score descriptions and the
 * step timeline straight into those views. The three rating bars share the score list filled by
 * that response, and each bar's listener maps its whole-number rating to the matching description.
 * On submit, onClick checks that a dissatisfied verdict carries a reason; submitData then sends
 * the verdict, the three truncated scores and the text. Both requests treat isOk "1" as success
 * and "5" as a prompt that can close every registered activity.
 */
package com.zentaria.iportal.repair.aty;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.repair.bean.RepairOrderCheck;
import com.zentaria.iportal.repair.bean.RepairOrderDetailList;
import com.zentaria.iportal.repair.bean.RepairOrderDetailList2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 
 * 验收回单
 * 
 */
public class AtyMyRepairCheck extends AtyBase implements View.OnClickListener {
    private RadioGroup radio_group;
    private RadioButton radio_button_01,radio_button_02;
    private MyListView listview;
    private TextView tv_rating_01,tv_rating_02,tv_rating_03;
    private EditText edit_content;
    private RatingBar ratingBar01,ratingBar02,ratingBar03;
    private Button btn_back,btn_submit;
    private TextView title;

    /**
     * Score levels from the check-info response, each pairing a score string with its description.
     * It stays empty until that response arrives, and while it is empty the rating listeners match
     * nothing.
     */
    private List<RepairOrderDetailList> list = new ArrayList<>();
    private String orderNo;       //单号
    private String checkResult = "1";   //评价结果，0-不满意，1-满意
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_my_repair_check);
        // Null when the intent carries no ORDERNO extra; the value is sent as OrderNo in both
        // requests.
        orderNo = getIntent().getStringExtra("ORDERNO");
        
        // Paired with unregisterActivity in onBackPressed.
        app = App.getInstance();
		app.registerActivity(this);
		
        // Views must be bound first, since the request callbacks in initData write into them.
        initView();
        initData();
	}
	
	private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        radio_button_01 = (RadioButton) findViewById(R.id.radio_button_01);
        radio_button_02 = (RadioButton) findViewById(R.id.radio_button_02);
        
        listview = (MyListView) findViewById(R.id.listview);
        
        tv_rating_01 = (TextView) findViewById(R.id.tv_rating_01);
        tv_rating_02 = (TextView) findViewById(R.id.tv_rating_02);
        tv_rating_03 = (TextView) findViewById(R.id.tv_rating_03);
        ratingBar01 = (RatingBar) findViewById(R.id.ratingBar01);
        ratingBar02 = (RatingBar) findViewById(R.id.ratingBar02);
        ratingBar03 = (RatingBar) findViewById(R.id.ratingBar03);
        
        edit_content = (EditText) findViewById(R.id.edit_content);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        

        // Checked before the group listener is attached below, so no callback fires and
        // checkResult keeps its initial "1", which matches this default choice.
        radio_button_01.setChecked(true);
        title.setText(mContext.getResources().getString(R.string.acceptance_response));
        
        // This listener also fires when initData sets the default ratings, which happens before
        // list is filled, so those calls find no match; initData sets the labels itself
        // afterwards.
        ratingBar01.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Only the first character of the rating's text is compared, so 3.0 or 3.5 becomes
				// "3" and is matched against each entry's score string. Once list has loaded, any
				// rating below 1 is reset to the score of the first entry in list and shows that
				// entry's text.
				if (!list.isEmpty() && TextUtils.equals("0", Float.toString(rating).substring(0,1))) {
					tv_rating_01.setText(list.get(0).getDescrip());
					ratingBar01.setRating(Float.parseFloat(list.get(0).getScore()));
				}else {
					for (int i = 0; i < list.size(); i++) {
						if (TextUtils.equals(list.get(i).getScore(), Float.toString(rating).substring(0,1))) {
							tv_rating_01.setText(list.get(i).getDescrip());
						}
					}
				}
			}
		});
        // Same mapping as the first bar, applied to the second bar and its label.
        ratingBar02.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if (!list.isEmpty() && TextUtils.equals("0", Float.toString(rating).substring(0,1))) {
					tv_rating_02.setText(list.get(0).getDescrip());
					ratingBar02.setRating(Float.parseFloat(list.get(0).getScore()));
				}else {
					for (int i = 0; i < list.size(); i++) {
						if (TextUtils.equals(list.get(i).getScore(), Float.toString(rating).substring(0,1))) {
							tv_rating_02.setText(list.get(i).getDescrip());
						}
					}
				}
			}
		});
        // Same mapping as the first bar, applied to the third bar and its label.
        ratingBar03.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if (!list.isEmpty() && TextUtils.equals("0", Float.toString(rating).substring(0,1))) {
					tv_rating_03.setText(list.get(0).getDescrip());
					ratingBar03.setRating(Float.parseFloat(list.get(0).getScore()));
				}else {
					for (int i = 0; i < list.size(); i++) {
						if (TextUtils.equals(list.get(i).getScore(), Float.toString(rating).substring(0,1))) {
							tv_rating_03.setText(list.get(i).getDescrip());
						}
					}
				}
			}
		});
        
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// Satisfied leaves the text optional. Dissatisfied switches to a hint asking for
				// the reason, and onClick enforces that reason.
				if (checkId == R.id.radio_button_01) {
					checkResult = "1";
					edit_content.setHint(mContext.getResources().getString(R.string.please_provide_your_opinion_optional));
				}else if (checkId == R.id.radio_button_02) {
					checkResult = "0";
					edit_content.setHint(mContext.getResources().getString(R.string.please_explain_the_reason1));
				}
			}
		});
        
        btn_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
	}
	
	private void initData() {
    	// Posts the order number to fetch default scores, score levels and the step timeline; the
    	// outcome arrives through one of the three callbacks below.
    	RestCall.builder()
		.setUrl("https://gateway.example/api/gateway/v2/request")
		.addParam("Func", "\u5831\u4fee\u7ba1\u7406-GetRequestCheckInfo")
		.setToken("<TOKEN_GET_CHECK_INFO>")
		.addParam("OrderNo", orderNo)
		.setSuccessCallback(new SuccessCallback() {
			@Override
			public void onSuccess(String t) {
				String succText = CommonUtils.parseResultText(t);
				RepairOrderCheck checkResponse = JSON.parseObject(succText, RepairOrderCheck.class);
				if (TextUtils.equals(checkResponse.getIsOk(), "1")) {
					// Float.parseFloat needs each default score as numeric text. These calls fire
					// the rating listeners while list is still empty, so the labels are filled by
					// the loop below.
					ratingBar01.setRating(Float.parseFloat(checkResponse.getDefScoreTime()));
					ratingBar02.setRating(Float.parseFloat(checkResponse.getDefScoreEffect()));
					ratingBar03.setRating(Float.parseFloat(checkResponse.getDefScoreService()));
					
					if(checkResponse.getList() != null && checkResponse.getList().size() > 0) {
						// Cleared first so a repeated response replaces the shared score levels
						// instead of appending to them.
						list.clear();
						list.addAll(checkResponse.getList());

						for (int i = 0; i < list.size(); i++) {
							// Defaults are matched as exact strings, e.g. default "4" against
							// score "4"; a default written "4.0" would set the bar but leave its
							// label unchanged.
							if (TextUtils.equals(checkResponse.getDefScoreTime(), list.get(i).getScore())) {
								tv_rating_01.setText(list.get(i).getDescrip());
							}
							if (TextUtils.equals(checkResponse.getDefScoreEffect(), list.get(i).getScore())) {
								tv_rating_02.setText(list.get(i).getDescrip());
							}
							if (TextUtils.equals(checkResponse.getDefScoreService(), list.get(i).getScore())) {
								tv_rating_03.setText(list.get(i).getDescrip());
							}
						}
					}
					
					// Without a step list no adapter is set, and the list view shows nothing.
					if(checkResponse.getList2() != null && checkResponse.getList2().size() > 0) {
						 RepairStepAdapter stepAdapter= new RepairStepAdapter(AtyMyRepairCheck.this,checkResponse.getList2());
						 listview.setAdapter(stepAdapter);
					}
				}else if (TextUtils.equals(checkResponse.getIsOk(), "5")) {
		        	LogoutDialog logoutDialog = new LogoutDialog(AtyMyRepairCheck.this, checkResponse.getMsg());
		        	logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
						@Override
						public void onCancel() {}
					});
					logoutDialog.show();
		        }else {
					// Any other code only toasts the server message, and the form stays as it is.
					ToastUtils2.showTextToast(AtyMyRepairCheck.this, checkResponse.getMsg(), 1);
				}
			}
		}).setErrorCallback(new ErrorCallback() {
			@Override
			public void onError(int code, String error) {
				// Error and failure callbacks show the same network toast and change nothing else.
				ToastUtils2.showResToast(AtyMyRepairCheck.this, R.string.network_connection_abnormal, 1);
			}
		}).setFailureCallback(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2.showResToast(AtyMyRepairCheck.this, R.string.network_connection_abnormal, 1);
			}
		}).createBytesCallback()
        .post();
	}
	
	/**
	 * Renders the step timeline: one row per step with its name, optional duration, date, a status
	 * circle and connector lines.
	 */
	protected class RepairStepAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context = null;
		private List<RepairOrderDetailList2> items = null;

		public RepairStepAdapter(Context context, List<RepairOrderDetailList2> items) {
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Caches a row's views in its tag, so a recycled row skips the findViewById lookups.
		 */
		class ViewHolder2 {
			TextView contentView = null;
			TextView timeView = null;
			View topLineView = null;
			View bottomLineView = null;
			ImageView iconView = null;

			public ViewHolder2(TextView contentView, TextView timeView, View topLineView, View bottomLineView,
					ImageView iconView) {
				this.contentView = contentView;
				this.timeView = timeView;
				this.topLineView = topLineView;
				this.bottomLineView = bottomLineView;
				this.iconView = iconView;
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView contentView = null;
			TextView timeView = null;
			View topLineView = null;
			View bottomLineView = null;
			ImageView iconView = null;
			// A fresh row is inflated and its views cached; a recycled row takes them from the
			// holder stored in its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_my_repair_info_item, null);
				contentView = (TextView) convertView.findViewById(R.id.tv_content);
				timeView = (TextView) convertView.findViewById(R.id.tv_time);
				topLineView = convertView.findViewById(R.id.view01);
				bottomLineView = convertView.findViewById(R.id.view02);
				iconView = (ImageView) convertView.findViewById(com.zentaria.dallas_mo.R.id.img_01);
				convertView.setTag(new ViewHolder2(contentView, timeView, topLineView, bottomLineView, iconView));
			} else {
				ViewHolder2 holder = (ViewHolder2) convertView.getTag();
				contentView = holder.contentView;
				timeView = holder.timeView;
				topLineView = holder.topLineView;
				bottomLineView = holder.bottomLineView;
				iconView = holder.iconView;
			}
			RepairOrderDetailList2 item = items.get(position);

			// Duration is appended in brackets only when present, e.g. step "Dispatch" with
			// duration "2h" shows "Dispatch【2h】".
			if (TextUtils.isEmpty(item.getDuration())) {
				contentView.setText(item.getStepName());
			} else {
				contentView.setText(item.getStepName() + "【" + item.getDuration() + "】");
			}
			timeView.setText(item.getStepDate());
			// Only isComplete "0" gets the gray circle; any other value, null included, shows
			// orange.
			if(TextUtils.equals(item.getIsComplete(), "0")) {
				iconView.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.repair_circle_gray));
			}else {
				iconView.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.repair_circle_orange));
			}

			// With 3 items, position 2 is last and hides its lower connector so the line ends at
			// that step. Other rows reset both lines to visible because a recycled view may come
			// from a former last row.
			if (items.size() == (position + 1)) {
				bottomLineView.setVisibility(View.INVISIBLE);
			} else {
				topLineView.setVisibility(View.VISIBLE);
				bottomLineView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}
	
	/**
	 * Sends the verdict, scores and text for orderNo; onClick calls this only after the reason
	 * check passes.
	 */
	private void submitData() {
    	RestCall.builder()
		.setUrl("https://gateway.example/api/gateway/v2/request")
		.addParam("Func", "\u5831\u4fee\u7ba1\u7406-SubmitRequestCheck")
		.setToken("<TOKEN_SUBMIT_CHECK>")
		.addParam("OrderNo", orderNo)
		.addParam("CheckResult", checkResult)
		.addParam("ScoreTime", Float.toString(ratingBar01.getRating()).substring(0,1))
		.addParam("ScoreEffect", Float.toString(ratingBar02.getRating()).substring(0,1))
		.addParam("ScoreService", Float.toString(ratingBar03.getRating()).substring(0,1))
		.addParam("IssueDesc", edit_content.getText().toString())
		.setSuccessCallback(new SuccessCallback() {
			@Override
			public void onSuccess(String t) {
				String succText = CommonUtils.parseResultText(t);
				// Parsed as RepairOrderCheck, but only isOk and msg are read through the
				// CommonResult type.
				CommonResult submitResponse = JSON.parseObject(succText, RepairOrderCheck.class);
				if (TextUtils.equals(submitResponse.getIsOk(), "1")) {
					ToastUtils2.showTextToast(AtyMyRepairCheck.this, mContext.getResources().getString(R.string.submitted_successfully), 1);
					// Closes the screen through onBackPressed, which also unregisters it from App.
					onBackPressed();
				}else if (TextUtils.equals(submitResponse.getIsOk(), "5")) {
		        	LogoutDialog logoutDialog = new LogoutDialog(AtyMyRepairCheck.this, submitResponse.getMsg());
		        	logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
						@Override
						public void onConfirm() {
							App.getInstance().finishAllActivities();
						}
						@Override
						public void onCancel() {}
					});
					logoutDialog.show();
		        }else {
					ToastUtils2.showTextToast(AtyMyRepairCheck.this, submitResponse.getMsg(), 1);
				}
			}
		}).setErrorCallback(new ErrorCallback() {
			@Override
			public void onError(int code, String error) {
				ToastUtils2.showResToast(AtyMyRepairCheck.this, R.string.network_connection_abnormal, 1);
			}
		}).setFailureCallback(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2.showResToast(AtyMyRepairCheck.this, R.string.network_connection_abnormal, 1);
			}
		}).createBytesCallback()
        .post();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the base back handling, pairing with registerActivity in onCreate.
		app.unregisterActivity(this);
	}
	
	@Override
	public void onClick(View v) {
        // The base class handler runs first for every click before the id switch.
        super.onClick(v);
        switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_submit:
			// With checkResult "0" and empty text, only a toast appears and nothing is sent; a
			// satisfied verdict is sent even with empty text.
			if (TextUtils.equals(checkResult, "0")&&TextUtils.isEmpty(edit_content.getText().toString())) {
				ToastUtils2.showTextToast(AtyMyRepairCheck.this, mContext.getResources().getString(R.string.please_explain_the_reason), 1);
			}else {
				submitData();
			}
			break;
		default:
			break;
		}
	}
}
