/*
 * Shows a fixed list of seven functions and a keyword search bar. onCreateView inflates the
 * layout, binds the search bar and list, then builds the items; each item takes its name and
 * subtitle from string resources, its URL from a new DataProvider and an icon drawable. The text
 * watcher shows the clear icon only while the box holds text, and the search button hides the
 * keyboard and opens AtyFunctionsSearchList with the trimmed text under the extra "key", or shows
 * a toast when it is blank. The box is emptied on both pause and resume.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zentaria.iportal.R;
import com.zentaria.iportal.adapter.FunctionListAdapter;
import com.zentaria.iportal.bean.FunctionItem;
import com.zentaria.iportal.util.CommonUtil;
import com.zentaria.iportal.util.DataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部功能
 */
public class FrgAllFunctions extends FrgBase implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener {
	private View rootView;

	private ListView functionListView;

	private List<FunctionItem> functionList;

	/**
	 * Scratch reference reused while building each item in loadFunctions; afterwards it points at
	 * the last item added, the feedback one.
	 */
	private FunctionItem currentFunction;

	// Search Bar
	private EditText searchEditText;
	private ImageView clearButton;

	private Button searchButton;

	private void bindViews() {

		searchEditText = (EditText) rootView.findViewById(R.id.et_serach);
		searchButton = (Button) rootView.findViewById(R.id.bt_book_serach);
		functionListView = (ListView) rootView
				.findViewById(R.id.listview_functions);
		clearButton = (ImageView) rootView.findViewById(R.id.iv_search_clear);

		searchEditText.addTextChangedListener(this);
		searchEditText.setOnFocusChangeListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	/**
	 * Replaces functionList with a new list on every call, so items are never duplicated across
	 * calls; the order added here is the order shown.
	 */
	private void loadFunctions() {
		functionList = new ArrayList<FunctionItem>();

		// Attendance
		currentFunction = new FunctionItem();
		currentFunction.setName(getResources().getString(
				R.string.attendance));
		currentFunction.setUrl(new DataProvider().getAttendanceUrl());
		currentFunction.setSubtitle(getResources().getString(
				R.string.functionAttendanceSubtitle));
		currentFunction.setIconRes(R.drawable.lable_attendance_ironman3);
		functionList.add(currentFunction);

		// Leave
		currentFunction = new FunctionItem();
		currentFunction.setName(getResources().getString(
				R.string.leave_time));
		currentFunction.setUrl(new DataProvider().getLeaveUrl());
		currentFunction.setSubtitle(getResources().getString(
				R.string.functionLeaveSubtitle));
		currentFunction.setIconRes(R.drawable.lable_leave_ironman3);
		functionList.add(currentFunction);
		// Overtime
		currentFunction = new FunctionItem();
		currentFunction.setName(getResources().getString(
				R.string.over_time));
		currentFunction.setUrl(new DataProvider().getOvertimeUrl());
		currentFunction.setSubtitle(getResources().getString(
				R.string.functionOvertimeSubtitle));
		currentFunction.setIconRes(R.drawable.lable_lateshift_ironman3);
		functionList.add(currentFunction);
		// Salary
		currentFunction = new FunctionItem();
		currentFunction.setName(getResources().getString(
				R.string.salary));
		currentFunction.setUrl(new DataProvider().getSalaryUrl());
		currentFunction.setSubtitle(getResources().getString(
				R.string.functionSalarySubtitle));
		currentFunction.setIconRes(R.drawable.label_salary_ironman3);
		functionList.add(currentFunction);

		// HOME
		currentFunction = new FunctionItem();
		currentFunction.setName(getResources().getString(
				R.string.home_time));
		currentFunction.setUrl(new DataProvider().getHomeUrl());
		currentFunction.setSubtitle(getResources().getString(
				R.string.functionHomeSubtitle));
		currentFunction.setIconRes(R.drawable.label_home_ironman3);
		functionList.add(currentFunction);

		// Report
		currentFunction = new FunctionItem();
		currentFunction.setName(getResources().getString(
				R.string.rpt_form));
		currentFunction.setUrl(new DataProvider().getReportUrl());
		currentFunction.setSubtitle(getResources().getString(
				R.string.functionReportSubtitle));
		currentFunction.setIconRes(R.drawable.lable_report_ironman3);
		functionList.add(currentFunction);

		// Suggestions
		currentFunction = new FunctionItem();
		currentFunction.setName(getResources().getString(
				R.string.feedbackIdea));
		currentFunction.setUrl(new DataProvider().getFeedbackUrl());
		currentFunction.setSubtitle(getResources().getString(
				R.string.functionFeedbackSubtitle));
		currentFunction.setIconRes(R.drawable.label_suggestions_ironman3);
		functionList.add(currentFunction);

		// The adapter receives the list itself and the row layout panel_function_listview_item.
		functionListView.setAdapter(new FunctionListAdapter(getActivity(),
				functionList, R.layout.panel_function_listview_item));
	}

	private void performSearch() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden first, so it also goes away when the search text is blank and
		// only the toast appears.
		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		// Text is trimmed before the check, so input of only spaces counts as blank; for example "
		// kq " is sent as "kq".
		if (!TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
			Intent intent = new Intent(getActivity(),
					AtyFunctionsSearchList.class);
			intent.putExtra("key", searchEditText.getText().toString().trim());
			startActivity(intent);
		} else {
			CommonUtil.showToast(getActivity(), "请输入关键字！");
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onClick(View v) {
		// This override does not call super.onClick, so FrgBase does not log these clicks.
		switch (v.getId()) {
		case R.id.iv_search_clear:
			// Clearing the text fires onTextChanged, which then hides the clear icon.
			searchEditText.setText("");
			break;
		case R.id.bt_book_serach:
			performSearch();
			break;
		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.aty_functions, container, false);
		// bindViews must come first, since loadFunctions sets the adapter on the list view it
		// looks up.
		bindViews();
		loadFunctions();
		return rootView;

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void onPause() {
		super.onPause();
		// Emptying the box here and in onResume also hides the clear icon through the watcher, so
		// a returning user starts with an empty search.
		searchEditText.setText("");

	}

	@Override
	public void onResume() {
		super.onResume();
		searchEditText.setText("");

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the box itself instead of s; both hold the same text here, and an empty string
		// hides the icon.
		if (TextUtils.isEmpty(searchEditText.getText().toString())) {
			clearButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.VISIBLE);
		}
	}
}
