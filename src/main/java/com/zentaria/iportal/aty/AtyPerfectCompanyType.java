/*
 * Shows a list of companies fetched from the account API, lets the user pick one, and hands the
 * pick back to the caller through setResult. onCreate reads the TYPEID and COMPANYID extras,
 * builds the views, then calls accountGetCompanyList. Its success callback fills the shared list
 * field and marks the entry whose id matches companyId as selected. CompanyTypeAdapter holds that
 * same list by reference, so changing isSelect and calling notifyDataSetChanged redraws the rows.
 * Tapping a row ends the activity with result 201 and the bean under "COMPANY". The back button
 * returns 201 with the last marked bean, or 202 if none is marked.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.PerfectBean;
import com.zentaria.iportal.bean.PerfectCommonTypeBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyPerfectCompanyType extends AtyBase implements OnClickListener {

	private TextView title;
	private Button btn_back;
	private ListView listview_company;
	/**
	 * The list is refilled in place with clear and addAll, so the adapter's reference to this same
	 * list object stays valid across loads.
	 */
	private List<PerfectCommonTypeBean> list = new ArrayList<PerfectCommonTypeBean>();
	/**
	 * Created on the first non-empty result and bound to the ListView; later results only call
	 * notifyDataSetChanged on it.
	 */
	private CompanyTypeAdapter adapter = null;
	/**
	 * Read from the TYPEID extra and only used as a format argument of the URL built in initData.
	 */
	private String typeId;
	/**
	 * Read from the COMPANYID extra; when it is null or empty, the isSelect values arrive
	 * unchanged from the server.
	 */
	private String companyId;

	private void initView() {
		title = (TextView) findViewById(butterknife.R.id.title);
		btn_back = (Button) findViewById(R.id.btn_back);
		listview_company = (ListView) findViewById(R.id.listview_company);
		title.setText("选择企业名称");
		btn_back.setOnClickListener(this);
	}

	private void initData() {
		// Formats companyListUrl with the URL-encoded, AES-encrypted uid and typeId. It then runs
		// LoadCompanyTask, or shows NetworkErrorDialog when offline. An exception from encryption
		// or formatting is only printed, and nothing loads.
		try {
			// 查询类型的接口
			String url = String.format(
					new UrlConstants().companyListUrl,
					URLEncoder
							.encode(AesUtils.encrypt(AppPrefs.getUid(this))),
					typeId);
			if (getNetworkstate()) {
				new LoadCompanyTask().execute(url);
			} else {
				new NetworkErrorDialog(this).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super, so the activity is unregistered from app once it has begun finishing.
		this.app.unregisterActivity(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.btn_back) {
			// Scans the whole list, so if several entries are "1" the last one wins; for isSelect
			// ["0","1","0"] the bean at index 1 is returned.
			PerfectCommonTypeBean cType = null;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getIsSelect().equals("1")) {
					cType = list.get(i);
				}
			}
			// The result is set before onBackPressed so it is in place when the activity finishes;
			// 202 carries no data.
			if (cType != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("COMPANY", cType);
				intent.putExtras(bundle);
				setResult(201, intent);
			} else {
				setResult(202);
			}
			onBackPressed();
		}
	}

	private void accountGetCompanyList() {
		// Posts AccountId and Func to accountApiUrl. A cancelable progress dialog is shown first,
		// and each of the three callbacks dismisses it before doing anything else.
		if (getNetworkstate()) {
			final ProgressDialog progressDialog = new ProgressDialog(this,
					AlertDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(
					R.string.loading_please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();
			RestCall.builder().setUrl(UrlConstants.accountApiUrl)
					.addParam("AccountId", AppPrefs.getUid(this))
					.addParam("Func", "Account-GetCompanyList")
					.setSuccessCallback(new SuccessCallback() {
						@Override
						public void onSuccess(String result) {
							// Any exception while dismissing is swallowed so that the response is
							// still handled.
							try {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
							} catch (Exception e) {
							}
							try {
								// An empty parsed text ends the callback silently, with no toast
								// and no list change.
								String errMsg = CommonUtils
										.parseResultText(result);
								if (!TextUtils.isEmpty(errMsg)) {
									PerfectBean pBean = JSON.parseObject(
											errMsg, PerfectBean.class);
									if (pBean != null) {
										// isOk "1" loads the list, "5" asks the user to log out,
										// and "2" or any other value shows the server's message as
										// a toast.
										if (TextUtils
												.equals(pBean.getIsOk(), "1")) {
											// A null or empty list leaves the current rows and
											// adapter untouched.
											if (pBean.getList() != null
													&& pBean.getList().size() > 0) {
												list.clear();
												list.addAll(pBean.getList());
												// Example: companyId "C2" with ids ["C1","C2","C3"]
												// gives isSelect "0","1","0"; if no id matches,
												// every entry becomes "0".
												if (companyId != null
														&& !companyId
																.equals("")) {
													for (int i = 0; i < list
															.size(); i++) {
														if (companyId
																.equals(list
																		.get(i)
																		.getCompanyID())) {
															list.get(i)
																	.setIsSelect(
																			"1");
														} else {
															list.get(i)
																	.setIsSelect(
																			"0");
														}
													}
												}
												if (adapter == null) {
													adapter = new CompanyTypeAdapter(
															AtyPerfectCompanyType.this,
															list);
													listview_company
															.setAdapter(adapter);
												} else {
													adapter.notifyDataSetChanged();
												}
											}
										} else if (TextUtils.equals(
												pBean.getIsOk(), "5")) {
											// Confirming closes every activity through
											// finishAllActivities; cancelling only dismisses the
											// dialog.
											LogoutDialog logoutDialog = new LogoutDialog(
													AtyPerfectCompanyType.this,
													pBean.getMsg());
											logoutDialog
													.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
														@Override
														public void onConfirm() {
															App.getInstance()
																	.finishAllActivities();
														}

														@Override
														public void onCancel() {
														}
													});
											logoutDialog.show();
										} else if (TextUtils.equals(
												pBean.getIsOk(), "2")) {
											ToastUtils2
													.showTextToast(
															AtyPerfectCompanyType.this,
															pBean.getMsg(), 0);
										} else {
											ToastUtils2
													.showTextToast(
															AtyPerfectCompanyType.this,
															pBean.getMsg(), 0);
										}
									} else {
										// A response that parses to null is reported with the
										// generic network-abnormal toast.
										ToastUtils2
												.showTextToast(
														AtyPerfectCompanyType.this,
														getString(R.string.network_connection_abnormal),
														0);
									}
								}
							} catch (Exception e) {
								// JSON or handling errors are printed and shown as the same
								// network-abnormal toast.
								e.printStackTrace();
								ToastUtils2
										.showTextToast(
												AtyPerfectCompanyType.this,
												getString(R.string.network_connection_abnormal),
												0);
							}
						}
					})
					.setErrorCallback(new ErrorCallback() {
						@Override
						public void onError(int errorCode, String message) {
							// The error and failure callbacks behave the same: dismiss the dialog
							// and show the network-abnormal toast, ignoring errorCode and message.
							try {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
							} catch (Exception e) {
							}
							ToastUtils2.showTextToast(
									AtyPerfectCompanyType.this,
									getString(R.string.network_connection_abnormal),
									0);
						}
					})
					.setFailureCallback(new FailureCallback() {
						@Override
						public void onFailure() {
							try {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
							} catch (Exception e) {
							}
							ToastUtils2.showTextToast(
									AtyPerfectCompanyType.this,
									getString(R.string.network_connection_abnormal),
									0);
						}
					}).build().execute();
		} else {
			new NetworkErrorDialog(this).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_perfect_company_type);
		// Both extras must be read before accountGetCompanyList, because its callback reads
		// companyId. initView must run first too, because the callback binds listview_company.
		typeId = getIntent().getStringExtra("TYPEID");
		companyId = getIntent().getStringExtra("COMPANYID");
		initView();
		accountGetCompanyList();
	}

	/**
	 * Fetches and parses the company list on a background thread through ResponseParser. A
	 * ten-minute CountDownTimer, started in onPreExecute, cancels the task when it runs out.
	 * Results are handled exactly as in accountGetCompanyList's success callback.
	 */
	class LoadCompanyTask extends AsyncTask<String, Void, PerfectBean> {
		ProgressDialog progressDialog;
		TimeoutTimer timer;

		@Override
		protected PerfectBean doInBackground(String... params) {
			String url = params[0];
			// An empty URL skips the request; the null result then reaches onPostExecute as the
			// network-abnormal toast.
			if (TextUtils.isEmpty(url))
				return null;
			PerfectBean pBean = new ResponseParser().parseCompanyList(url);
			return pBean;
		}

		@Override
		protected void onCancelled(PerfectBean perfectBean) {
			// Runs instead of onPostExecute once the task was cancelled: it stops the timer and
			// closes the dialog, with no toast and no list update.
			timer.cancel();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(PerfectBean pBean) {
			super.onPostExecute(pBean);
			// Stopping the timer keeps its onFinish from cancelling a task that has already
			// completed.
			timer.cancel();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			if (pBean != null) {
				if (TextUtils.equals(pBean.getIsOk(), "1")) {
					if (pBean.getList() != null && pBean.getList().size() > 0) {
						list.clear();
						list.addAll(pBean.getList());
						if (companyId != null && !companyId.equals("")) {
							for (int i = 0; i < list.size(); i++) {
								if (companyId.equals(list.get(i).getCompanyID())) {
									list.get(i).setIsSelect("1");
								} else {
									list.get(i).setIsSelect("0");
								}
							}
						}
						if (adapter == null) {
							adapter = new CompanyTypeAdapter(
									AtyPerfectCompanyType.this, list);
							listview_company.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}
				} else if (TextUtils.equals(pBean.getIsOk(), "5")) {
					LogoutDialog logoutDialog = new LogoutDialog(
							AtyPerfectCompanyType.this, pBean.getMsg());
					logoutDialog
							.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
								@Override
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {
								}
							});
					logoutDialog.show();
				} else if (TextUtils.equals(pBean.getIsOk(), "2")) {
					ToastUtils2.showTextToast(AtyPerfectCompanyType.this,
							pBean.getMsg(), 0);
				} else {
					ToastUtils2.showTextToast(AtyPerfectCompanyType.this,
							pBean.getMsg(), 0);
				}
			} else {
				ToastUtils2.showTextToast(
						AtyPerfectCompanyType.this,
						getString(R.string.network_connection_abnormal),
						0);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 1000 * 60 * 10 = 600000 ms, a ten-minute limit ticking once per second.
			timer = new TimeoutTimer(1000 * 60 * 10, 1000);
			timer.start();
			progressDialog = new ProgressDialog(AtyPerfectCompanyType.this,
					AlertDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(mContext.getResources().getString(
					R.string.loading_please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		class TimeoutTimer extends CountDownTimer {

			public TimeoutTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// cancel(false) does not interrupt doInBackground. The pending parse still
				// finishes, and its result is then routed to onCancelled(PerfectBean) instead of
				// onPostExecute.
				LoadCompanyTask.this.cancel(false);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the fraction, so 599500 ms logs as 599 seconds.
				long seconds_left = millisUntilFinished / 1000;
				AppLog.debugTagged(TimeoutTimer.class, "left time : "
						+ seconds_left);
			}

		}
	}

	/**
	 * Renders companyTypes, which is the activity's list object, so changes made by the activity
	 * show after a notify.
	 */
	protected class CompanyTypeAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private List<PerfectCommonTypeBean> companyTypes;

		public CompanyTypeAdapter(Context context,
				List<PerfectCommonTypeBean> companyTypes) {
			this.context = context;
			this.companyTypes = companyTypes;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return companyTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return companyTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across reloads.
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder;
			RelativeLayout rowLayout = null;
			ImageView selectIcon = null;
			TextView nameText = null;
			// Rows are inflated only when no recycled view is given; the three child views are
			// cached in a ViewHolder2 tag and read back on reuse.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.aty_perfect_company_type_item, null);
				rowLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_01);
				selectIcon = (ImageView) convertView
						.findViewById(R.id.img_select);
				nameText = (TextView) convertView
						.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				holder = new ViewHolder2(rowLayout, selectIcon, nameText);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
				rowLayout = holder.rowLayout;
				selectIcon = holder.selectIcon;
				nameText = holder.nameText;
			}

			PerfectCommonTypeBean companyType = companyTypes.get(position);
			nameText.setText(companyType.getCompanyName());
			// Both branches set the icon and color, because a recycled row keeps whatever state
			// its previous item left. Selected rows show the icon in the theme color; the rest
			// hide it and use black.
			if (companyType.getIsSelect().equals("1")) {
				selectIcon.setVisibility(View.VISIBLE);
				nameText.setTextColor(getResources().getColor(
						com.zentaria.dallas_mo.R.color.theme));
			} else {
				selectIcon.setVisibility(View.GONE);
				nameText.setTextColor(getResources().getColor(
						com.zentaria.dallas_mo.R.color.black));
			}
			// A new listener is attached on every bind so the captured position matches the row's
			// current item.
			rowLayout.setOnClickListener(new ItemClickListener(position));
			return convertView;
		}

		class ViewHolder2 {
			RelativeLayout rowLayout = null;
			ImageView selectIcon = null;
			TextView nameText = null;

			public ViewHolder2(RelativeLayout rowLayout, ImageView selectIcon,
					TextView nameText) {
				this.rowLayout = rowLayout;
				this.selectIcon = selectIcon;
				this.nameText = nameText;
			}
		}

		private class ItemClickListener implements OnClickListener {
			private int position;

			public ItemClickListener(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View arg0) {
				// Keeps a single selection: clicking position 2 of four items gives isSelect
				// "0","0","1","0".
				for (int i = 0; i < companyTypes.size(); i++) {
					if (i == position) {
						companyTypes.get(i).setIsSelect("1");
					} else {
						companyTypes.get(i).setIsSelect("0");
					}
				}
				// Uses the activity's adapter field, which holds this adapter once the list has
				// been bound.
				adapter.notifyDataSetChanged();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("COMPANY", companyTypes.get(position));
				intent.putExtras(bundle);
				// Returns the clicked bean with result 201 straight away, without going through
				// the back-button scan.
				setResult(201, intent);
				onBackPressed();
			}
		}
	}
}
