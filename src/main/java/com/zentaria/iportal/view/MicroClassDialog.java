/*
 * Shows a dialog in which the user picks a phase and then a package belonging to that phase, and
 * submits the pair to a REST endpoint. showDialog inflates the layout, binds the four text views
 * and both buttons to this click handler, and then calls loadPhases. loadPhases fills phaseItems
 * and packageItems from the server and preselects the first entry of each. Tapping a value view
 * opens a drop-down list built by createListView and showPopup; picking an entry there moves the
 * selection flags and updates the labels. Save reads the flagged entries into phaseNo and
 * packageNo and calls submitApply, which reports success through OnDialogResultListener.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
import com.zentaria.iportal.microclass.bean.MicroDialogItemBean;
import com.zentaria.iportal.microclass.bean.MicroDialogListBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class MicroClassDialog implements OnClickListener {
	private boolean useThemeColor = false;
	private OnDialogResultListener listener;

	private Context context;
	private Dialog dialog;
	private String empNo;
	private String accountId;
	private String schId;
	/**
	 * Shared by the adapters, the popup list and the save handler. packageItems is refilled from a
	 * phase's list only when the chosen phase has a non-empty list; otherwise it keeps its earlier
	 * entries.
	 */
	private List<MicroDialogItemBean> phaseItems = new ArrayList<MicroDialogItemBean>();
	private List<MicroDialogListBean> packageItems = new ArrayList<MicroDialogListBean>();
	/**
	 * Name views show the item name of the current lists and value views show the current
	 * selection. They are null until showDialog binds them, and loadPhases and the popups write to
	 * them.
	 */
	private TextView phaseNameView, packageNameView;
	private TextView phaseValueView, packageValueView;
	private PopupWindow popupWindow;
	/**
	 * Start empty so save can detect that nothing is selected. They are only overwritten when a
	 * flagged entry exists, so a value from an earlier save stays in place.
	 */
	private String phaseNo = "", packageNo = "";

	public MicroClassDialog(Context context, String empNo, String accountId, String schId) {
		this.context = context;
		this.empNo = empNo;
		this.accountId = accountId;
		this.schId = schId;
		// Only the style is fixed here; showDialog sets the content view.
		dialog = new Dialog(context, R.style.HRMdialog);
	}

	/**
	 * Renders each phase as a name cell whose background and text colour follow its phase flag.
	 */
	protected class PhaseGridAdapter extends BaseAdapter {

		PhaseGridAdapter(Context context, List<MicroDialogItemBean> items) {
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);

		}

		private List<MicroDialogItemBean> items;
		private Context context;
		private LayoutInflater inflater;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView nameView;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_micro_dialog_gridview, null);
				nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				convertView.setTag(new PhaseViewHolder(nameView));
			} else {
				PhaseViewHolder vh = (PhaseViewHolder) convertView.getTag();
				nameView = vh.nameView;
			}
			MicroDialogItemBean bean = items.get(position);
			// Row 0 also writes its item name into the dialog's phase header, so phaseNameView
			// must be bound before this adapter draws.
			if (position == 0) {
				phaseNameView.setText(bean.getItemName());
			}
			nameView.setText(bean.getPhaseName());
			if (bean.isPhaseFlag()) {
				nameView.setBackgroundResource(R.drawable.aty_search_text_bg_yes);
				nameView.setTextColor(context.getResources().getColor(R.color.micro_purple));
			} else {
				nameView.setBackgroundResource(R.drawable.aty_search_text_bg_no);
				nameView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
			}
			// A new listener is created on every bind, so a recycled view acts on the row it
			// currently shows.
			nameView.setOnClickListener(new PhaseClickListener(bean, position));
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		protected class PhaseClickListener implements OnClickListener {
			private MicroDialogItemBean bean;
			private int position;

			public PhaseClickListener(MicroDialogItemBean bean, int position) {
				this.position = position;
				this.bean = bean;
			}

			@Override
			public void onClick(View v) {
				// Choosing an unselected phase sets the flag at this position and clears every
				// other flag in phaseItems. Tapping the phase that is already selected leaves the
				// flags as they are.
				if (!bean.isPhaseFlag()) {
					for (int i = 0; i < phaseItems.size(); i++) {
						if (i == position) {
							phaseItems.get(i).setPhaseFlag(true);
						} else
							phaseItems.get(i).setPhaseFlag(false);
					}
				}
				// Replaces packageItems with this phase's packages, keeping whatever package flags
				// came with that list.
				if (bean.getList() != null && bean.getList().size() > 0) {
					packageItems.clear();
					packageItems.addAll(phaseItems.get(position).getList());
				}
			}
		}

		class PhaseViewHolder {
			PhaseViewHolder(TextView textView) {
				nameView = textView;
			}

			TextView nameView;
		}
	}

	/**
	 * Mirrors PhaseGridAdapter for packages, using the package flag and packageNameView.
	 */
	protected class PackageListAdapter extends BaseAdapter {

		public PackageListAdapter(Context context, List<MicroDialogListBean> items) {
			this.context = context;
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		private List<MicroDialogListBean> items;
		private Context context;
		private LayoutInflater inflater;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView nameView;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.aty_micro_dialog_listview, null);
				nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				convertView.setTag(new PackageViewHolder(nameView));
			} else {
				PackageViewHolder vh = (PackageViewHolder) convertView.getTag();
				nameView = vh.nameView;
			}
			MicroDialogListBean bean = items.get(position);
			if (position == 0) {
				packageNameView.setText(bean.getItemName());
			}
			nameView.setText(bean.getPackageName());
			if (bean.isPackageFlag()) {
				nameView.setBackgroundResource(R.drawable.aty_search_text_bg_yes);
				nameView.setTextColor(context.getResources().getColor(R.color.micro_purple));
			} else {
				nameView.setBackgroundResource(R.drawable.aty_search_text_bg_no);
				nameView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
			}
			nameView.setOnClickListener(new PackageClickListener(bean, position));
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		protected class PackageClickListener implements OnClickListener {
			private MicroDialogListBean bean;
			private int position;

			public PackageClickListener(MicroDialogListBean bean, int position) {
				this.position = position;
				this.bean = bean;
			}

			@Override
			public void onClick(View v) {
				// Moves the single package selection to this position; a tap on the
				// already-flagged package changes nothing.
				if (!bean.isPackageFlag()) {
					for (int i = 0; i < packageItems.size(); i++) {
						if (i == position) {
							packageItems.get(i).setPackageFlag(true);
						} else
							packageItems.get(i).setPackageFlag(false);
					}
				}
			}
		}

		class PackageViewHolder {
			PackageViewHolder(TextView textView) {
				nameView = textView;
			}

			TextView nameView;
		}
	}

	/**
	 * Mode 1 lists phases and mode 2 lists packages. The adapter reads the shared lists on every
	 * call instead of keeping a copy.
	 */
	private View createListView(final int mode) {
		View view = View.inflate(context, R.layout.view_micro_classroom, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_value);
		listView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return mode == 1 ? phaseItems.size() : packageItems.size();
			}

			@Override
			public Object getItem(int position) {

				return mode == 1 ? phaseItems.get(position) : packageItems.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ItemViewHolder holder;
				if (convertView == null) {
					holder = new ItemViewHolder();
					convertView = View.inflate(context, R.layout.item_micro_classroom, null);
					holder.textView = (TextView) convertView.findViewById(R.id.tv_value);
					convertView.setTag(holder);
				} else {
					holder = (ItemViewHolder) convertView.getTag();
				}

				holder.textView.setText(mode == 1 ? phaseItems.get(position).getPhaseName() : packageItems.get(position).getPackageName());

				holder.textView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// popupWindow is set to null by the dismiss listener, so a click that
						// arrives after dismissal does nothing.
						if (popupWindow == null)
							return;
						popupWindow.dismiss();
						if (mode == 1) {
							phaseNameView.setText(phaseItems.get(position).getItemName());
							phaseValueView.setText(phaseItems.get(position).getPhaseName());
							// Example: picking position 2 of three phases leaves the flags as
							// false, false, true.
							for (int i = 0; i < phaseItems.size(); i++) {
								if (i == position) {
									phaseItems.get(i).setPhaseFlag(true);
								} else
									phaseItems.get(i).setPhaseFlag(false);
							}
							// When the new phase has no packages, packageItems and the package
							// labels keep the previous phase's data.
							if (phaseItems.get(position).getList() != null && phaseItems.get(position).getList().size() > 0) {
								packageItems.clear();
								packageItems.addAll(phaseItems.get(position).getList());
								packageNameView.setText(packageItems.get(0).getItemName());
								packageValueView.setText(packageItems.get(0).getPackageName());
								for (int i = 0; i < packageItems.size(); i++) {
									// The first package of the new phase becomes the only selected
									// one.
									packageItems.get(i).setPackageFlag(i == 0);
								}
							}
						} else if (mode == 2) {
							packageNameView.setText(packageItems.get(position).getItemName());
							packageValueView.setText(packageItems.get(position).getPackageName());
							for (int i = 0; i < packageItems.size(); i++) {
								if (i == position) {
									packageItems.get(i).setPackageFlag(true);
								} else
									packageItems.get(i).setPackageFlag(false);
							}
						}

					}
				});
				return convertView;
			}

			class ItemViewHolder {
				private TextView textView;
			}
		});
		return view;
	}

	/**
	 * Sends EmpNo, AccountId and ScheId. An isOk of "1" with a non-empty list fills both lists,
	 * "5" opens a LogoutDialog, and any other value shows the server message. Error and failure
	 * callbacks both show the network toast.
	 */
	private void loadPhases() {
		RestCall.builder()
				.addParam("Func", "Train-getPhaseList")
				.addParam("EmpNo", empNo)
				.addParam("AccountId", accountId)
				.addParam("ScheId",schId)
				.onSuccess(result -> {
					String str = CommonUtils.parseResultText(result);
					MicroDialogBean bean = JSON.parseObject(str, MicroDialogBean.class);
					if (TextUtils.equals(bean.getIsOk(), "1")) {
						if (bean.getList() != null && bean.getList().size() > 0) {
							phaseItems.clear();
							phaseItems.addAll(bean.getList());
							phaseNameView.setText(phaseItems.get(0).getItemName());
							phaseValueView.setText(phaseItems.get(0).getPhaseName());
							// Only index 0 is set; the other phases keep the flags parsed from the
							// response.
							phaseItems.get(0).setPhaseFlag(true);

							if (phaseItems.get(0).getList() != null && phaseItems.get(0).getList().size() > 0) {
								packageItems.clear();
								packageItems.addAll(phaseItems.get(0).getList());
								packageNameView.setText(packageItems.get(0).getItemName());
								packageValueView.setText(packageItems.get(0).getPackageName());
								packageItems.get(0).setPackageFlag(true);
							}
						}
					} else if (TextUtils.equals(bean.getIsOk(), "5")) {
						LogoutDialog dialog1 = new LogoutDialog(context, bean.getMsg());
						// Inside the lambda, this is the enclosing MicroClassDialog.
						dialog1.setConfirmCancelDialogListener(new LogoutListener(this));
						dialog1.show();
					} else {
						ToastUtils2.showTextToast(context, bean.getMsg(), 1);
					}
				})
				.onError((request, exception) -> {
					ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
				})
				.onFailure(() -> {
					ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
				})
				.createBytesCallback()
				.post();
	}

	/**
	 * Does nothing while a popup is showing, so repeated taps do not stack windows. Both modes use
	 * phaseValueView's width, and clearing the field on dismiss lets the next tap build a fresh
	 * popup.
	 */
	private void showPopup(int mode, View view) {
		if (popupWindow != null && popupWindow.isShowing())
			return;
		popupWindow = new PopupWindow(view, phaseValueView.getWidth(), LayoutParams.WRAP_CONTENT);
		if (mode == 1) {
			popupWindow.showAsDropDown(phaseValueView);
		} else if (mode == 2) {
			popupWindow.showAsDropDown(packageValueView);
		}
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				popupWindow = null;
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Handles both buttons and both value views, which showDialog registered with this
		// listener.
		switch (view.getId()) {
		case R.id.btn_canel:
			// Cancel reports false before dismissing.
			if (listener != null)
				listener.onResult(false);
			dialog.dismiss();
			break;

		case R.id.btn_save:
			// If several entries are flagged, the last one wins. Example: flags true, false, true
			// give the phaseNo of index 2.
			for (int i = 0; i < phaseItems.size(); i++) {
				if (phaseItems.get(i).isPhaseFlag()) {
					phaseNo = phaseItems.get(i).getPhaseNo();
				}
			}
			for (int i = 0; i < packageItems.size(); i++) {
				if (packageItems.get(i).isPackageFlag()) {
					packageNo = packageItems.get(i).getPackageNo();
				}
			}
			// Phase is checked before package, so only one prompt appears per tap.
			if (phaseNo.equals("")) {
				ToastUtils2.showShortTextToast(context, "请选择梯次!");
			} else if (packageNo.equals("")) {
				ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.please_select_a_time));
			} else {
				submitApply();
			}
			break;

		case R.id.tv_package_value:
			// A popup opens only when there is something to choose from.
			if (packageItems != null && packageItems.size() != 0) {
				View listView1 = createListView(2);
				showPopup(2, listView1);
			}
			break;

		case R.id.tv_phase_value:
			if (phaseItems != null && phaseItems.size() != 0) {
				View listView = createListView(1);
				showPopup(1, listView);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交报名信息
	 */
	private void submitApply() {
		System.out.println("-----schId-------------"+schId);
		// Uses the parameter name SchId here, where loadPhases uses ScheId; AppId is always sent
		// as "1".
		RestCall.builder()
				.addParam("Func", "Train-setCourseApply")
				.addParam("EmpNo", empNo)
				.addParam("AccountId", accountId)
				.addParam("AppId", "1")
				.addParam("SchId", schId)
				.addParam("PhaseNo", phaseNo)
				.addParam("PackageNo", packageNo)
				.onSuccess(result -> {
					String str = CommonUtils.parseResultText(result);
					System.out.println("====="+str);
					MicroDialogBean bean = JSON.parseObject(str, MicroDialogBean.class);
					// On success the listener receives true before the dialog closes. On other
					// results the dialog stays open so the user can retry.
					if (TextUtils.equals(bean.getIsOk(), "1")) {
						if (listener != null)
							listener.onResult(true);
						dialog.dismiss();
					} else if (TextUtils.equals(bean.getIsOk(), "5")) {
						LogoutDialog dialog1 = new LogoutDialog(context, bean.getMsg());
						// As in loadPhases, this is the outer dialog object, passed to
						// RelogonListener.
						dialog1.setConfirmCancelDialogListener(new RelogonListener(this));
						dialog1.show();
					} else {
						ToastUtils2.showTextToast(context, bean.getMsg(), 1);
					}
				})
				.onError((request, exception) -> {
					ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
				})
				.onFailure(() -> {
					ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
				})
				.createBytesCallback()
				.post();
	}

	/**
	 * Read only in showDialog, so it must be called before showDialog to take effect.
	 */
	public void setUseThemeColor(boolean useThemeColor) {
		this.useThemeColor = useThemeColor;
	}

	@SuppressLint("InflateParams")
	public void showDialog() {
		View dialogView = LayoutInflater.from(context).inflate(R.layout.aty_micro_dialog, null);
		// Each call inflates a new view tree and rebinds the fields, so the view fields always
		// refer to the latest layout.
		dialog.setContentView(dialogView);
		TextView title = (TextView) dialogView.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
		if (useThemeColor) {
			title.setBackgroundColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
		} else {
			title.setBackgroundColor(context.getResources().getColor(R.color.micro_purple));
		}
		phaseNameView = (TextView) dialogView.findViewById(R.id.tv_phase_name);
		packageNameView = (TextView) dialogView.findViewById(R.id.tv_package_name);
		phaseValueView = (TextView) dialogView.findViewById(R.id.tv_phase_value);
		packageValueView = (TextView) dialogView.findViewById(R.id.tv_package_value);

		phaseValueView.setOnClickListener(this);
		packageValueView.setOnClickListener(this);
		dialogView.findViewById(R.id.btn_canel).setOnClickListener(this);
		dialogView.findViewById(R.id.btn_save).setOnClickListener(this);

		// Runs after the views are bound because its callback writes into them. The dialog appears
		// at once while the request is still pending.
		loadPhases();

		dialog.show();
	}

	/**
	 * Receives false when Cancel is pressed and true after a successful submit.
	 */
	public interface OnDialogResultListener {
		void onResult(boolean result);
	}

	/**
	 * Sets the single listener; a later call replaces the earlier one, and null disables the
	 * callbacks.
	 */
	public void setOnSignTDKListener(OnDialogResultListener listener) {
		this.listener = listener;
	}

}
