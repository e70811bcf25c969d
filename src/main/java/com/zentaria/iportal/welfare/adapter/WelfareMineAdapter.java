/*
 * Fills a list of welfare applications, where one shared mode string set through setStatus
 * decides, for every row, which labels and values show, what the row's button says and what
 * tapping the row or the button does. getView binds each row from the SingleStatu at its position.
 * Taps either go to openDetail, which picks a detail screen from the item's welfare type, or, in
 * mode "0", open a WelfareCancelDialog whose confirm posts a cancel request. That request, on
 * success or on a server error, posts a "reLoadList" MessageEvent2 on the default EventBus.
 */
package com.zentaria.iportal.welfare.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.welfare.AtyWelfareFamilySckness;
import com.zentaria.iportal.welfare.AtyWelfareFuneralCondolences;
import com.zentaria.iportal.welfare.AtyWelfareHelpInfo;
import com.zentaria.iportal.welfare.AtyWelfareMembersMedical;
import com.zentaria.iportal.welfare.AtyWelfareProjectMedical;
import com.zentaria.iportal.welfare.AtyWelfareProjectTemplate;
import com.zentaria.iportal.welfare.AtyWelfareWeddingBlessing;
import com.zentaria.iportal.welfare.bean.SingleStatu;
import com.zentaria.iportal.welfare.view.WelfareCancelDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class WelfareMineAdapter extends BaseAdapter {

	private List<SingleStatu> statuses;

	private LayoutInflater inflater;

	/**
	 * Display mode shared by every row and both click listeners. getView handles only "0", "1",
	 * "2" and "3"; any other value leaves rows with only the title set and makes the button do
	 * nothing.
	 */
	private String status = "0";

	private Context context;

	public WelfareMineAdapter(Context context, List<SingleStatu> statuses) {
		this.statuses = statuses;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return statuses.size();
	}

	@Override
	public Object getItem(int position) {
		return statuses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only replaces the mode. The list is not notified here, so rows already drawn keep their old
	 * layout until the adapter is redrawn.
	 */
	public void setStatus(String position) {
		this.status = position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, so no visibility or
		// text set under an earlier mode can carry over into this row.
		convertView = inflater.inflate(R.layout.welfare_mine_item, null);
		TextView tv_title = (TextView) convertView
	    .findViewById(com.zentaria.dallas_mo.R.id.tv_title);

		TextView tv_date_title = (TextView) convertView
		    .findViewById(R.id.tv_date_title);
		TextView tv_date = (TextView) convertView
		    .findViewById(R.id.tv_date);
		TextView tv_status_title = (TextView) convertView
		    .findViewById(R.id.tv_status_title);
		TextView tv_status = (TextView) convertView
		    .findViewById(R.id.tv_status);
		TextView tv_audit_status = (TextView) convertView
		    .findViewById(R.id.tv_audit_status);
		Button btn = (Button) convertView
		    .findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);

		// Mode "0": shows the application time and current status text, with the button labelled
		// cancel.
		if (status.equals("0")) {
			btn.setVisibility(View.VISIBLE);
			tv_audit_status.setVisibility(View.GONE);
			tv_date_title.setText(context.getResources().getString(
			    R.string.labor_application_time)
			    + "：");
			tv_status_title.setText(context.getResources().getString(
			    com.example.iddfacelibrary.R.string.current_status));
			tv_date.setVisibility(View.VISIBLE);
			tv_date_title.setVisibility(View.VISIBLE);
			btn.setText(context.getResources().getString(com.zentaria.dallas_mo.R.string.cancel));
			tv_date.setText(statuses.get(position).getCreateDt());
			tv_status.setText(statuses.get(position).getIsStatue());

		} else if (status.equals("1")) {
			// Mode "1": hides the button and the status line and shows an audit result instead.
			tv_audit_status.setVisibility(View.VISIBLE);
			btn.setVisibility(View.GONE);
			tv_status_title.setVisibility(View.GONE);
			tv_status.setVisibility(View.GONE);
			tv_date_title.setText(context.getResources().getString(
			    R.string.labor_application_time)
			    + "：");
			tv_date.setText(statuses.get(position).getCreateDt());
			// isStatue "0" means passed and "1" means not passed, each with its own text style.
			// Any other value leaves the audit label's text as the layout gives it.
			if (statuses.get(position).getIsStatue().equals("0")) {
				tv_audit_status.setText(context.getResources().getString(
				    R.string.passed));
				tv_audit_status.setTextAppearance(R.style.WelfareStatusPass);
			} else if (statuses.get(position).getIsStatue().equals("1")) {
				tv_audit_status.setText(context.getResources().getString(
				    R.string.not_passed));
				tv_audit_status.setTextAppearance(R.style.WelfareStatusRefuse);
			}
			tv_status.setText(statuses.get(position).getIsStatue());
		} else if (status.equals("2")) {
			// Mode "2": the date line shows the last edit time under a cancel-time label, the
			// status line shows the project end time as a deadline, and the button reads
			// re-declaration.
			btn.setVisibility(View.VISIBLE);
			tv_audit_status.setVisibility(View.GONE);
			tv_status_title.setText(context.getResources().getString(
			    R.string.deadline)
			    + "：");
			tv_date_title
			    .setText(context.getResources().getString(
			        R.string.welfare_cancel_time)
			        + "：");
			tv_date.setVisibility(View.VISIBLE);
			tv_date_title.setVisibility(View.VISIBLE);
			tv_date.setText(statuses.get(position).getLastEditDt());
			btn.setText(context.getResources()
			    .getString(R.string.re_declaration));
			tv_status.setText(statuses.get(position).getProjectEndTime());

		} else if (status.equals("3")) {
			// Mode "3": both the date text and the button text depend on isStatue.
			btn.setVisibility(View.VISIBLE);
			tv_audit_status.setVisibility(View.GONE);
			tv_date_title
			    .setText(context.getResources().getString(
			        R.string.whether_the_declaration_conditions)
			        + "：");
			tv_date.setVisibility(View.VISIBLE);
			tv_date_title.setVisibility(View.VISIBLE);
			// For example, isStatue "1" gives satisfy here and immediate declaration on the
			// button. "0" or any other value gives partial satisfaction and improvement methods.
			tv_date
			    .setText(statuses.get(position).getIsStatue().equals("1") ? context
			        .getResources().getString(R.string.satisfy)
			        : context.getResources().getString(
			            R.string.partial_satisfaction));
			tv_status_title.setText(context.getResources().getString(
			    R.string.welfare_end_time)
			    + "：");
			tv_status.setText(statuses.get(position).getProjectEndTime());
			btn
			    .setText(statuses.get(position).getIsStatue().equals("1") ? context
			        .getResources().getString(R.string.immediate_declaration)
			        : context.getResources().getString(
			            R.string.improvement_methods));
		}
		tv_title.setText(statuses.get(position).getProjectName());

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Row taps open the detail screen in every mode except "2" and "3"; in those two
				// modes only the button acts.
				if (!status.equals("2") && !status.equals("3"))
					openDetail(position, true);
			}
		});

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (status.equals("0")) {

					WelfareCancelDialog dialog = new WelfareCancelDialog(
					    context, statuses.get(position).getProjectName());

					dialog.setListener(new WelfareCancelDialog.CancelListener() {

						@Override
						public void onConfirm() {
							// Posts the cancel request with the item's project and welfare ids,
							// the App user token as Empno, and Func set to
							// Welfare-CancelWelfareApply.
							RestCall
							    .builder()
							    .addParam("ProjectId",
							        statuses.get(position).getProjectId())
							    .addParam("WelfareId",
							        statuses.get(position).getWelfareId())
							    .addParam("Empno", App.getInstance().getUserToken())
							    .addParam("Func", "Welfare-CancelWelfareApply")
							    .success(new SuccessCallback() {

								    @Override
								    public void onSuccess(String value) {
									    CommonResult result = JSON
									        .parseObject(
									            CommonUtils.parseResultText(value),
									            CommonResult.class);
									    // Success and error both post "reLoadList" to ask for a
									    // list reload. Success toasts the message parsed from the
									    // response and error toasts the error text, while a
									    // network failure only shows a toast and posts no reload.
									    EventBus.getDefault().post(
									        new MessageEvent2("reLoadList"));
									    ToastUtils2.showShortTextToast(context,
									        result.getMsg());
								    }
							    }).error(new ErrorCallback() {

								    @Override
								    public void onError(int id, String error) {
									    EventBus.getDefault().post(
									        new MessageEvent2("reLoadList"));
									    ToastUtils2.showShortTextToast(context, error);
								    }
							    }).failure(new FailureCallback() {

								    @Override
								    public void onFailure() {
									    ToastUtils2
									        .showShortTextToast(
									            context,
									            context
									                .getString(R.string.network_connection_abnormal));
								    }
							    }).createBytesCallback().post();
						}

						@Override
						public void onCancel() {

						}
					});
					dialog.show();
				} else if (status.equals("2")) {
					openDetail(position, true);
				} else if (status.equals("3")) {
					// In mode "3", an item whose isStatue is "1" opens the detail screen with
					// SHOWDETAIL false. Any other value opens the help-info screen for the project
					// instead.
					if (statuses.get(position).getIsStatue().equals("1")) {
						openDetail(position, false);
					} else {
						Intent intent = new Intent(context,
						    AtyWelfareHelpInfo.class);
						intent
						    .putExtra("TITLE",
						        statuses.get(position).getProjectName())
						    .putExtra("PROJECTID",
						        statuses.get(position).getProjectId());
						context.startActivity(intent);
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Starts the detail activity for the item at position, passing its name, ids and isStatue, the
	 * adapter's current mode and the SHOWDETAIL flag as extras.
	 */
	private void openDetail(int position, boolean SHOWDETAIL) {
		final SingleStatu statu = statuses.get(position);
		Intent intent = new Intent();
		intent.putExtra("TITLE", statu.getProjectName())
				.putExtra("PROJECTID", statu.getProjectId())
				.putExtra("WELFAREID", statu.getWelfareId())
				.putExtra("STATUS", status)
				.putExtra("ISSTATUE", statu.getIsStatue())
				.putExtra("SHOWDETAIL", SHOWDETAIL);

		// Welfare types "1" to "5" each map to their own activity; any other type falls back to
		// the generic project template screen.
		if (statu.getWelfareType().equals("1")) {
			intent.setClass(context, AtyWelfareProjectMedical.class);

		} else if (statu.getWelfareType().equals("2")) {
			intent.setClass(context, AtyWelfareMembersMedical.class);

		} else if (statu.getWelfareType().equals("3")) {
			intent.setClass(context, AtyWelfareFamilySckness.class);

		} else if (statu.getWelfareType().equals("4")) {
			intent.setClass(context, AtyWelfareWeddingBlessing.class);

		} else if (statu.getWelfareType().equals("5")) {
			intent.setClass(context, AtyWelfareFuneralCondolences.class);

		} else {
			intent.setClass(context, AtyWelfareProjectTemplate.class);
		}
		context.startActivity(intent);
	}
}
