/*
 * Fills the label column of an employee information screen: given an Activity whose content view
 * is already set, it looks up fifteen row layouts, finds the tv_label and tv_value child of each,
 * and writes fixed Chinese captions into the labels. The constructor runs the lookup and then the
 * captioning, so every label field is bound before it is written. The value views are kept in
 * fields, but this class writes no text into them.
 */
package com.zentaria.iportal.aty;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.iportal.R;

public class AtyBaseInfo {
	// Row Containers
	private LinearLayout departmentRow;
	private LinearLayout factoryRow;
	private LinearLayout entryDateRow;
	private LinearLayout groupEntryDateRow;
	private LinearLayout seniorityRow;
	private LinearLayout employmentTypeRow;
	private LinearLayout emergencyContactRow;
	private LinearLayout emergencyPhoneRow;
	private LinearLayout jobSeriesRow;
	private LinearLayout techCommitteeRow;
	private LinearLayout managementRow;
	private LinearLayout gradeRow;
	private LinearLayout lineNatureRow;
	private LinearLayout keyStationRow;
	private LinearLayout overtimeRow;

	// Labels
	private TextView departmentLabel;
	private TextView factoryLabel;
	private TextView entryDateLabel;
	private TextView groupEntryDateLabel;
	private TextView seniorityLabel;
	private TextView employmentTypeLabel;
	private TextView emergencyContactLabel;
	private TextView emergencyPhoneLabel;
	private TextView jobSeriesLabel;
	private TextView techCommitteeLabel;
	private TextView managementLabel;
	private TextView gradeLabel;
	private TextView lineNatureLabel;
	private TextView keyStationLabel;
	private TextView overtimeLabel;

	// Value TextViews
	private TextView departmentValue;
	private TextView factoryValue;
	private TextView entryDateValue;
	private TextView groupEntryDateValue;
	private TextView seniorityValue;
	private TextView employmentTypeValue;
	private TextView emergencyContactValue;
	private TextView emergencyPhoneValue;
	private TextView jobSeriesValue;
	private TextView techCommitteeValue;
	private TextView managementValue;
	private TextView gradeValue;
	private TextView lineNatureValue;
	private TextView keyStationValue;
	private TextView overtimeValue;

	// Activity
	private Activity activity;

	/**
	 * Needs the layout holding all fifteen rows to be the activity's content view before this
	 * runs; if any row id is absent, findViewById yields null and the chained lookup in bindViews
	 * throws NullPointerException.
	 */
	public AtyBaseInfo(Activity activity) {
		this.activity = activity;
		bindViews();
		fillLabels();
	}

	/**
	 * Each row is found on the whole activity, and its label and value are then searched only
	 * inside that row. Every row reuses the child ids tv_label and tv_value, so this row-scoped
	 * lookup is what tells them apart; a lookup on the activity itself would return the same first
	 * match each time.
	 */
	private void bindViews() {
		// Row Containers
		departmentRow = (LinearLayout) activity.findViewById(R.id.linear_info_department);
		// Field names and layout ids do not match word for word, so this list is the only place
		// that pairs each row field with its id; keep a change to either side in step with the
		// other.
		factoryRow = (LinearLayout) activity.findViewById(R.id.linear_info_factory);
		entryDateRow = (LinearLayout) activity.findViewById(R.id.linear_info_joinday);
		groupEntryDateRow = (LinearLayout) activity.findViewById(R.id.linear_info_enterfoxconn);
		seniorityRow = (LinearLayout) activity.findViewById(R.id.linear_info_barb);
		employmentTypeRow = (LinearLayout) activity.findViewById(R.id.linear_info_employment);
		emergencyContactRow = (LinearLayout) activity.findViewById(R.id.linear_info_urgentname);
		emergencyPhoneRow = (LinearLayout) activity.findViewById(R.id.linear_info_urgentphone);
		jobSeriesRow = (LinearLayout) activity.findViewById(R.id.linear_info_jobseries);
		techCommitteeRow = (LinearLayout) activity.findViewById(R.id.linear_info_commission);
		managementRow = (LinearLayout) activity.findViewById(R.id.linear_info_dutyrank);
		gradeRow = (LinearLayout) activity.findViewById(R.id.linear_info_ranks);
		lineNatureRow = (LinearLayout) activity.findViewById(R.id.linear_info_accompany);
		keyStationRow = (LinearLayout) activity.findViewById(R.id.linear_info_key);
		overtimeRow = (LinearLayout) activity.findViewById(R.id.linear_info_overtime);

		// Labels
		departmentLabel = (TextView) departmentRow.findViewById(R.id.tv_label);
		factoryLabel = (TextView) factoryRow.findViewById(R.id.tv_label);
		entryDateLabel = (TextView) entryDateRow.findViewById(R.id.tv_label);
		groupEntryDateLabel = (TextView) groupEntryDateRow.findViewById(R.id.tv_label);
		seniorityLabel = (TextView) seniorityRow.findViewById(R.id.tv_label);
		employmentTypeLabel = (TextView) employmentTypeRow.findViewById(R.id.tv_label);
		emergencyContactLabel = (TextView) emergencyContactRow.findViewById(R.id.tv_label);
		emergencyPhoneLabel = (TextView) emergencyPhoneRow.findViewById(R.id.tv_label);
		jobSeriesLabel = (TextView) jobSeriesRow.findViewById(R.id.tv_label);
		techCommitteeLabel = (TextView) techCommitteeRow.findViewById(R.id.tv_label);
		managementLabel = (TextView) managementRow.findViewById(R.id.tv_label);
		gradeLabel = (TextView) gradeRow.findViewById(R.id.tv_label);
		lineNatureLabel = (TextView) lineNatureRow.findViewById(R.id.tv_label);
		keyStationLabel = (TextView) keyStationRow.findViewById(R.id.tv_label);
		overtimeLabel = (TextView) overtimeRow.findViewById(R.id.tv_label);

		// Value TextViews
		departmentValue = (TextView) departmentRow.findViewById(R.id.tv_value);
		factoryValue = (TextView) factoryRow.findViewById(R.id.tv_value);
		entryDateValue = (TextView) entryDateRow.findViewById(R.id.tv_value);
		groupEntryDateValue = (TextView) groupEntryDateRow.findViewById(R.id.tv_value);
		seniorityValue = (TextView) seniorityRow.findViewById(R.id.tv_value);
		employmentTypeValue = (TextView) employmentTypeRow.findViewById(R.id.tv_value);
		emergencyContactValue = (TextView) emergencyContactRow.findViewById(R.id.tv_value);
		emergencyPhoneValue = (TextView) emergencyPhoneRow.findViewById(R.id.tv_value);
		jobSeriesValue = (TextView) jobSeriesRow.findViewById(R.id.tv_value);
		techCommitteeValue = (TextView) techCommitteeRow.findViewById(R.id.tv_value);
		managementValue = (TextView) managementRow.findViewById(R.id.tv_value);
		gradeValue = (TextView) gradeRow.findViewById(R.id.tv_value);
		lineNatureValue = (TextView) lineNatureRow.findViewById(R.id.tv_value);
		keyStationValue = (TextView) keyStationRow.findViewById(R.id.tv_value);
		overtimeValue = (TextView) overtimeRow.findViewById(R.id.tv_value);
	}

	/**
	 * Captions are literal strings rather than string resources, so they do not change with the
	 * device locale; each one goes to the label of the row bound at the same position in
	 * bindViews.
	 */
	private void fillLabels() {
		// Fill in labels
		departmentLabel.setText("部门");
		factoryLabel.setText("厂区");
		entryDateLabel.setText("入厂日期");
		groupEntryDateLabel.setText("入事业群日期");
		seniorityLabel.setText("年资");
		employmentTypeLabel.setText("用工类型");
		emergencyContactLabel.setText("紧急联络人");
		emergencyPhoneLabel.setText("紧急联络电话");
		jobSeriesLabel.setText("职系");
		techCommitteeLabel.setText("技委会");
		managementLabel.setText("管理职");
		gradeLabel.setText("资位");
		lineNatureLabel.setText("随线性质");
		keyStationLabel.setText("是否关键工站人员");
		overtimeLabel.setText("加班类别");
	}

}
