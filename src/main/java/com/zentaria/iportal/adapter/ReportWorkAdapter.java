/*
 * Backs a list of editable rows, one per ReportOnlineInfo, and writes what the user enters
 * straight back into those list items. getView builds or reuses a row and attaches listeners for
 * the row's position. Text watchers copy typed text into the matching field. Date fields open a
 * date picker routed through selectedDate and setData. The leave-reason field opens a choice
 * dialog filled from reasons loaded once from OfflineDBHelper in the constructor. Callers read the
 * edited data back through getList, which returns the list passed in, with its items updated.
 */
package com.zentaria.iportal.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zentaria.iportal.bean.ReportOnlineInfo;
import com.zentaria.iportal.bean.TLastWorkLeaveReason;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.utils.DateUtil;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LeaveChoiceDialogView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReportWorkAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<ReportOnlineInfo> list;
	private int item;
	/**
	 * Leave reasons offered in the choice dialog; the initial empty list is replaced in the
	 * constructor by the database query result.
	 */
	private List<TLastWorkLeaveReason> tList = new ArrayList<TLastWorkLeaveReason>();

	public ReportWorkAdapter(Context context, List<ReportOnlineInfo> list,
			int item) {
		this.context = context;
		this.list = list;
		this.item = item;
		inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);

		// Loaded once per adapter, so reasons added to the database later are not seen until a new
		// adapter is built.
		tList = new OfflineDBHelper(context).queryTLastWorkLeaveReason();
	}

	public int getCount() {

		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Row views are recycled, so the listeners are rebound on every call with the current
	 * position; otherwise edits in a reused row would be written to the item that row showed
	 * before.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		EditText report_company_name;
		EditText report_position;
		EditText report_start_date;
		EditText report_end_date;
		EditText report_work_address;
		EditText report_leave_reason;
		if (convertView == null) {
			convertView = inflater.inflate(item, null);
			report_company_name = (EditText) convertView
					.findViewById(R.id.report_company_name);
			report_position = (EditText) convertView
					.findViewById(R.id.report_position);
			report_start_date = (EditText) convertView
					.findViewById(R.id.et_start_date);
			report_end_date = (EditText) convertView
					.findViewById(R.id.et_end_date);
			report_work_address = (EditText) convertView
					.findViewById(R.id.report_work_address);
			report_leave_reason = (EditText) convertView
					.findViewById(R.id.report_leave_reason);

			// The row's tag holds the DataWrapper, while each EditText's own tag is used by
			// bindWatcher for its watcher, so the two tags never collide.
			convertView.setTag(new DataWrapper(report_company_name,
					report_position, report_start_date, report_end_date,
					report_work_address, report_leave_reason));

		} else {
			DataWrapper dWrapper = (DataWrapper) convertView.getTag();
			report_company_name = dWrapper.report_company_name;
			report_position = dWrapper.report_position;
			report_start_date = dWrapper.report_start_date;
			report_end_date = dWrapper.report_end_date;
			report_work_address = dWrapper.report_work_address;
			report_leave_reason = dWrapper.report_leave_reason;

		}

		bindWatcher(report_company_name, position, R.id.report_company_name);

		bindWatcher(report_position, position, R.id.report_position);

		bindWatcher(report_work_address, position, R.id.report_work_address);

		bindWatcher(report_leave_reason, position, R.id.report_leave_reason);

		// Date fields get no text watcher; their values reach the item only through the date
		// picker callback and setData.
		report_start_date
				.setOnClickListener(new ClickListener(position,
						report_start_date));
		report_end_date.setOnClickListener(new ClickListener(position,
				report_end_date));
		report_leave_reason.setOnClickListener(new ClickListener(position,
				report_leave_reason));
		// The field is filled with the first loaded reason's name on every bind.
		report_leave_reason.setText(tList.get(0).getTLWLRName());
		return convertView;
	}

	/**
	 * Replaces the field's previous watcher with one bound to the new position. The current
	 * watcher is kept in the EditText's tag so it can be found and removed; without the removal a
	 * recycled field would keep updating every position it had shown before.
	 */
	private void bindWatcher(EditText et, int position, int id) {
		if (et.getTag() instanceof TextWatcher)
			et.removeTextChangedListener((TextWatcher) et.getTag());
		TextChangedListener watcher = new TextChangedListener(position, id);
		et.setTag(watcher);
		et.addTextChangedListener(watcher);
	}

	/**
	 * The chosen date is built into a slash-separated string such as 2015/3/3 from the callback
	 * values, parsed into a Calendar by DateUtil and formatted again with the yyyy/MM/dd pattern
	 * before setData stores it. The parameters are final so the anonymous listener can use id,
	 * position and tv after this method returns.
	 */
	private void selectedDate(final int id, final int position,
			final TextView tv) {

		DatePickerDialog datePickerDialog = new DatePickerDialog(context);
		datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {

			public void onDateSet(int year, int monthOfYear,
					int dayOfMonth) {

				String strdate = new StringBuilder()
						.append(Integer.toString(year)).append("/")
						.append(Integer.toString(monthOfYear)).append("/")
						.append(Integer.toString(dayOfMonth)).toString();
				Calendar newCalendar = DateUtil.StringToCalendar(strdate);
				setData(id,
						position,
						DateUtil.toTime(newCalendar.getTimeInMillis(),
								"yyyy/MM/dd"), tv);
			}
		});
		datePickerDialog.show();

	}

	/**
	 * Writes a formatted date into the item at position and shows it in tv; only the start and end
	 * date ids are handled, and any other id leaves both untouched.
	 */
	private void setData(int id, int position, String data, TextView tv) {
		switch (id) {
		case R.id.et_start_date:
			list.get(position).setStartDate(data);
			tv.setText(data);
			break;

		case R.id.et_end_date:
			list.get(position).setEndDate(data);
			tv.setText(data);
			break;
		}
		System.out.println("date " + list.toString());
	}

	private void showDialog(final int position, final EditText ed) {
		// The raw cast lets the typed reason list be passed to the dialog, which takes a list of
		// plain objects.
		List<Object> datas = (List) tList;
		LeaveChoiceDialogView choiceDialogView = new LeaveChoiceDialogView(
				context, datas);
		choiceDialogView
				.setChoiceItemClick(new LeaveChoiceDialogView.OnLeaveChoiceItemClick() {

					public void onLeaveChoiceItemClick(
							Object choicedItem) {
						// Picked entries that aren't TLastWorkLeaveReason are ignored. The field
						// shows the reason's name, but the item stores the reason's id.
						if ((choicedItem instanceof TLastWorkLeaveReason)) {
							TLastWorkLeaveReason tReason = (TLastWorkLeaveReason) choicedItem;
							ed.setText(tReason.getTLWLRName());
							list.get(position).setLeaveReason(
									tReason.getTLWLRId());
						}

					}
				});
		if (!choiceDialogView.isShowing())
			choiceDialogView.show();
	}

	/**
	 * View holder for one row, created once per inflated view and kept in its tag so recycled rows
	 * skip the findViewById lookups.
	 */
	class DataWrapper {
		EditText report_company_name = null;
		EditText report_position = null;
		EditText report_start_date = null;
		EditText report_end_date = null;
		EditText report_work_address = null;
		EditText report_leave_reason = null;

		public DataWrapper(EditText report_company_name,
				EditText report_position, EditText report_start_date,
				EditText report_end_date, EditText report_work_address,
				EditText report_leave_reason) {
			this.report_company_name = report_company_name;
			this.report_position = report_position;
			this.report_start_date = report_start_date;
			this.report_end_date = report_end_date;
			this.report_work_address = report_work_address;
			this.report_leave_reason = report_leave_reason;
		}

	}

	public List<ReportOnlineInfo> getList() {
		return list;
	}

	/**
	 * One listener class serves the start date, end date and leave reason fields; onClick picks
	 * the action from the clicked view's id, and tv is the field that receives the result.
	 */
	class ClickListener implements View.OnClickListener {

		private int position;
		private EditText tv;

		public ClickListener(int position, EditText tv) {
			this.position = position;
			this.tv = tv;
		}

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.et_start_date:
				selectedDate(v.getId(), position, tv);
				System.out.println("click  ");
				break;

			case R.id.et_end_date:
				selectedDate(v.getId(), position, tv);
				break;

			case R.id.report_leave_reason:
				showDialog(position, tv);
				break;

			}

		}

	}

	/**
	 * Copies each text change into the field named by id on the item at position; an id outside
	 * the four cases is ignored. Because the copy happens in onTextChanged, the item holds the
	 * full current text after every keystroke.
	 */
	class TextChangedListener implements TextWatcher {
		private int position;
		private int id;

		public TextChangedListener(int position, int id) {
			this.position = position;
			this.id = id;
		}

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			ReportOnlineInfo reportOnlineInfo = list.get(position);
			switch (id) {
			case R.id.report_company_name:
				reportOnlineInfo.setCompanyName(s.toString());
				break;

			case R.id.report_position:
				reportOnlineInfo.setPosition(s.toString());
				break;

			case R.id.report_work_address:
				reportOnlineInfo.setWorkAddress(s.toString());
				break;

			case R.id.report_leave_reason:
				reportOnlineInfo.setLeaveReason(s.toString());
				break;

			}

		}

	}

}
