/*
 * Backs an editable list of previous jobs for online check-in, with one ReportOnlineInfo per row.
 * Typed fields flow back into the model through an InputWatcher bound per row. Date fields open a
 * DatePickerDialog whose result setDate stores. The leave-reason field opens a LeaveListDialog
 * filled from reasons read from the offline database when the adapter is built. The reports list
 * is changed in place and handed back by getReports, so whoever reads it sees the edits.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.bean.ReportOnlineInfo;
import com.zentaria.iportal.bean.TLastWorkLeaveReason;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * @ClassName: ReportOnlineAdapter
 * @Description: TODO(在线报到的适配器)
 */
public class ReportOnlineAdapter extends android.widget.BaseAdapter {

	private Context context;
	private List<ReportOnlineInfo> reports;
	private LayoutInflater inflater;
	private int layoutRes; // 布局
	/**
	 * Loaded once in the constructor. getView reads its first entry, so it must hold at least one
	 * reason.
	 */
	private List<TLastWorkLeaveReason> leaveReasons = new ArrayList<TLastWorkLeaveReason>();


	public ReportOnlineAdapter(Context context, List<ReportOnlineInfo> reports, int layoutRes) {
		this.context = context;
		this.reports = reports;
		this.layoutRes = layoutRes;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		leaveReasons = new OfflineDBHelper(context).queryLastWorkLeaveReasons();
	}

	/**
	 * Holds the six fields found once at inflation, so recycled rows skip the findViewById
	 * lookups.
	 */
	class ViewHolder2 {
		EditText companyNameView = null;
		EditText positionView = null;
		EditText startDateView = null;
		EditText endDateView = null;
		EditText workAddressView = null;
		EditText leaveReasonView = null;

		public ViewHolder2(EditText companyNameView, EditText positionView, EditText startDateView,
				EditText endDateView, EditText workAddressView, EditText leaveReasonView) {
			this.companyNameView = companyNameView;
			this.positionView = positionView;
			this.startDateView = startDateView;
			this.endDateView = endDateView;
			this.workAddressView = workAddressView;
			this.leaveReasonView = leaveReasonView;
		}

	}

	/**
	 * 
	 * @ClassName: InputWatcher
	 * @Description: TODO(输入的监听事件)
	 */
	class InputWatcher implements TextWatcher {

		/**
		 * Row index captured when the watcher is bound. bindWatcher drops this watcher when the
		 * field is rebound, so a recycled field does not keep writing into its old row.
		 */
		private int position; // 在列表中的位置
		private int viewId; // 控件id

		public InputWatcher(int position, int viewId) {
			this.position = position;
			this.viewId = viewId;
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

			// Each keystroke replaces the whole field in the model with the current text. Date ids
			// are absent here because setDate writes the dates.
			ReportOnlineInfo info = reports.get(position);
			switch (viewId) {
			case R.id.report_company_name:
				info.setCompanyName(s.toString());
				break;
			case R.id.report_position:
				info.setPosition(s.toString());
				break;
			case R.id.report_work_address:
				info.setWorkAddress(s.toString());
				break;
			case R.id.report_leave_reason:
				info.setLeaveReason(s.toString());
				break;
			default:
				break;
			}
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

	}

	/**
	 * 
	 * @ClassName: ClickListener
	 * @Description: 点击事件
	 */
	class ClickListener implements View.OnClickListener {
		private int position;
		private EditText view;

		public ClickListener(int position, EditText view) {
			this.position = position;
			this.view = view;
		}

		@Override
		public void onClick(View v) {
			// The clicked view's id picks the action, so one listener class serves both date
			// fields and the leave-reason field.
			switch (v.getId()) {
			case R.id.et_start_date:
				showDatePicker(v.getId(), position, view);
				System.out.println("click  ");
				break;
			case R.id.et_end_date:
				showDatePicker(v.getId(), position, view);
				break;
			case R.id.report_leave_reason:
				showLeaveReasonDialog(position, view);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * 
	 * @Title: showDatePicker
	 * @Description: TODO(显示日期选择器)
	 * @param viewId
	 *            控件id
	 * @param position
	 *            在列表中的位置
	 * @param view
	 *            当前控件
	 * @return void
	 */
	private void showDatePicker(final int viewId, final int position, final TextView view) {
		DatePickerDialog dialog = new DatePickerDialog(this.context);
		
		dialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(int year, int month, int day) {
				// The picked year, month and day are joined with slashes, parsed by DateUtils3 and
				// formatted again with the pattern yyyy/MM/dd before being stored.
				String date = Integer.toString(year) + "/" + Integer.toString(month) + "/" + Integer.toString(day);
				Calendar c = DateUtils3.parseSlashDate(date);
				setDate(viewId, position, DateUtils3.formatMillis(c.getTimeInMillis(), "yyyy/MM/dd"), view);
			}
		});
		dialog.show();
	}

	/**
	 * 
	 * @Title: setDate
	 * @Description: TODO(向列表中设置数据)
	 * @param resId
	 *            控件id
	 * @param position
	 *            列表中元素的位置
	 * @param date
	 *            日期
	 * @param editText
	 *            当前控件
	 * @return void
	 */
	private void setDate(int resId, int position, String date, TextView editText) {
		switch (resId) {
		case R.id.et_start_date:
			// The model and the field are updated together. The date fields carry no InputWatcher,
			// so setText here does not write a second time.
			reports.get(position).setStartDate(date);
			editText.setText(date);
			break;
		case R.id.et_end_date:
			reports.get(position).setEndDate(date);
			editText.setText(date);
			break;
		default:
			break;
		}

		System.out.println("date " + reports.toString());
	}

	/**
	 * 
	 * @Title: showLeaveReasonDialog
	 * @Description: TODO(显示离厂原因列表)
	 * @param position
	 *            控件在列表中的位置
	 * @param view
	 *            当前控件
	 * @return void
	 */
	private void showLeaveReasonDialog(final int position, final EditText view) {
		// The raw cast hands the reason list to the dialog as a plain List. Selections come back
		// as Object, and only TLastWorkLeaveReason items are acted on.
		LeaveListDialog rdialog = new LeaveListDialog(context, (List) leaveReasons);

		rdialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
			@Override
			public void onItemSelected(Object item) {
				if (item instanceof TLastWorkLeaveReason) {
					TLastWorkLeaveReason r = (TLastWorkLeaveReason) item;
					// Order matters here. setText fires the leave-reason InputWatcher, which
					// stores the name, and the next line then replaces it with the reason's id.
					view.setText(r.getTLWLRName());
					reports.get(position).setLeaveReason(r.getTLWLRId());
				}

			}
		});
		if (!rdialog.isShowing()) {
			rdialog.show();
		}
	}

	private void bindWatcher(EditText view, InputWatcher watcher) {
		// The current watcher is kept in the field's keyed tag under the field's own id, so it can
		// be found and removed on rebind. Without that, a recycled field would keep writing into
		// every row it had shown.
		Object old = view.getTag(view.getId());
		if (old instanceof TextWatcher) {
			view.removeTextChangedListener((TextWatcher) old);
		}
		view.setTag(view.getId(), watcher);
		view.addTextChangedListener(watcher);
	}

	public List<ReportOnlineInfo> getReports() {
		return reports;
	}

	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public Object getItem(int position) {
		return reports.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		EditText companyNameView = null;
		EditText positionView = null;
		EditText startDateView = null;
		EditText endDateView = null;
		EditText workAddressView = null;
		EditText leaveReasonView = null;
		if (convertView == null) {
			view = inflater.inflate(layoutRes, null);
			companyNameView = (EditText) view.findViewById(R.id.report_company_name);
			positionView = (EditText) view.findViewById(R.id.report_position);
			startDateView = (EditText) view.findViewById(R.id.et_start_date);
			endDateView = (EditText) view.findViewById(R.id.et_end_date);
			workAddressView = (EditText) view.findViewById(R.id.report_work_address);
			leaveReasonView = (EditText) view.findViewById(R.id.report_leave_reason);
			ViewHolder2 holder = new ViewHolder2(companyNameView, positionView, startDateView, endDateView,
					workAddressView, leaveReasonView);
			view.setTag(holder);
		} else {
			view = convertView;
			ViewHolder2 holder = (ViewHolder2) view.getTag();
			companyNameView = holder.companyNameView;
			positionView = holder.positionView;
			startDateView = holder.startDateView;
			endDateView = holder.endDateView;
			workAddressView = holder.workAddressView;
			leaveReasonView = holder.leaveReasonView;
		}

		// Watchers and click listeners are rebound on every call because the position they carry
		// changes when a view is recycled.
		bindWatcher(companyNameView, new InputWatcher(position, R.id.report_company_name));

		bindWatcher(positionView, new InputWatcher(position, R.id.report_position));

		bindWatcher(workAddressView, new InputWatcher(position, R.id.report_work_address));

		bindWatcher(leaveReasonView, new InputWatcher(position, R.id.report_leave_reason));

		startDateView.setOnClickListener(new ClickListener(position, startDateView));

		endDateView.setOnClickListener(new ClickListener(position, endDateView));

		leaveReasonView.setOnClickListener(new ClickListener(position, leaveReasonView));

		// This runs after the watcher is bound, so the text change also stores the first reason's
		// name as the row's leave reason on every bind.
		leaveReasonView.setText(leaveReasons.get(0).getTLWLRName());
		return view;
	}

}
