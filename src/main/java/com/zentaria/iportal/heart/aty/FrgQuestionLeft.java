/*
 * Lets the user file a feedback entry by picking a type and a category from server-supplied option
 * lists, typing a question, and posting it. loadOptions fills typeList and categoryList from one
 * response. Tapping a row opens a LeaveListDialog over the matching list, and currentPicker
 * records which row opened it so that onPicked knows which selected id and label to update.
 * Submitting checks type, category and text in that order, then disables the button.
 * submitFeedback then posts the stored ids with the trimmed text, and every reply branch except
 * the logout one re-enables the button.
 */
package com.zentaria.iportal.heart.aty;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.heart.bean.QuestionBean;
import com.zentaria.iportal.heart.bean.QuestionCategoryBean;
import com.zentaria.iportal.heart.bean.QuestionTypeBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class FrgQuestionLeft extends FrgBase {
	private View rootView;
	private Context context;

	private RelativeLayout typeLayout, categoryLayout;
	private TextView typeText, categoryText;
	private EditText questionEdit;
	private Button submitButton;

	/**
	 * Filled only by loadOptions; while it is empty, the matching row ignores taps.
	 */
	private List<QuestionTypeBean> typeList = new ArrayList<QuestionTypeBean>();
	private List<QuestionCategoryBean> categoryList = new ArrayList<QuestionCategoryBean>();

	/**
	 * Holds TYPE_PICK or CATEGORY_PICK for the dialog that is open, so onPicked can tell which row
	 * a chosen item belongs to. The starting value 0 matches neither case, so a pick arriving
	 * before any row was tapped changes nothing.
	 */
	private int currentPicker = 0;

	public final int TYPE_PICK = 11;
	public final int CATEGORY_PICK = 12;
	/**
	 * Stays empty until a pick is made; the submit checks treat the empty string as "nothing
	 * chosen".
	 */
	private String selectedTypeId = "";
	private String selectedCategoryId = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_question_left, container,
				false);
		// Kept for the callbacks and dialogs below, which all build toasts and dialogs from this
		// activity context.
		context = getActivity();
		initViews();
		return rootView;
	}

	private void initViews() {
		typeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_type);
		categoryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_type_s);
		typeText = (TextView) rootView.findViewById(R.id.tv_type);
		categoryText = (TextView) rootView.findViewById(R.id.tv_type_s);
		questionEdit = (EditText) rootView.findViewById(R.id.edt_content);
		submitButton = (Button) rootView.findViewById(R.id.btn_submit);

		// The fragment itself is the listener for all three views; onClick tells them apart by
		// view id.
		submitButton.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);
	}

	/**
	 * Asks the server for the feedback options. If isOk is "1", both lists are appended. If it is
	 * "5", a LogoutDialog opens whose confirm finishes every activity. Any other value toasts the
	 * server message. Entries are appended and never cleared, so each further call adds its
	 * results after the earlier ones.
	 */
	public void loadOptions() {
		RestCall.builder().param("Func","HeartLink-getFeedbackOptions").success(new SuccessCallback() {
			@Override
			public void onSuccess(String response) {
				String jsonString = CommonUtils.parseResultText(response);
				QuestionBean questionBean = JSON.parseObject(jsonString,
						QuestionBean.class);
				if (TextUtils.equals(questionBean.getIsOk(),
						"1")) {
					if (questionBean.getList() != null
							&& questionBean.getList().size() > 0) {
						typeList.addAll(questionBean.getList());
					}

					if (questionBean.getList2() != null
							&& questionBean.getList2().size() > 0) {
						categoryList.addAll(questionBean.getList2());
					}
				} else if (TextUtils.equals(questionBean.getIsOk(),
						"5")) {
					LogoutDialog logoutDialog = new LogoutDialog(context, questionBean.getMsg());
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
				} else {
					ToastUtils2.showTextToast(context, questionBean.getMsg(),
							Toast.LENGTH_LONG);
				}
			}
		}).error(new ErrorCallback() {
			@Override
			public void onError(int code, String msg) {
				ToastUtils2.showResToast(context,
						R.string.network_connection_abnormal,
						Toast.LENGTH_LONG);
			}
		}).failure(new FailureCallback() {
			@Override
			public void onFailure() {
				ToastUtils2.showResToast(context,
						R.string.network_connection_abnormal,
						Toast.LENGTH_LONG);
			}
		}).build().post();
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this fragment's own cases run.
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.btn_submit:
			InputMethodManager imm = (InputMethodManager) context
			        .getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
			}
			// Checks run type, then category, then text, and stop at the first that fails, so each
			// tap shows at most one toast.
			if(TextUtils.isEmpty(selectedTypeId)) {
				ToastUtils2.showTextToast(context, context.getResources().getString(R.string.please_select_feedback_type),
						Toast.LENGTH_LONG);
				return;
			}
			if(TextUtils.isEmpty(selectedCategoryId)) {
				ToastUtils2.showTextToast(context, context.getResources().getString(R.string.please_select_feedback_category),
						Toast.LENGTH_LONG);
				return;
			}
			// Text made only of whitespace counts as empty because it is trimmed first; the same
			// trimmed text is what submitFeedback sends.
			if(TextUtils.isEmpty(questionEdit.getText().toString().trim())) {
				ToastUtils2.showTextToast(context, context.getResources().getString(R.string.please_enter_specific_questions),
						Toast.LENGTH_LONG);
				return;
			}
			// Blocks repeat taps while the request is in flight; the response handlers in
			// submitFeedback make the button clickable again.
			submitButton.setClickable(false);
			submitFeedback();
			break;
		case R.id.rl_type:
			if (typeList != null && typeList.size() > 0) {
				currentPicker = TYPE_PICK;
				showPicker(typeList);
			}
			break;
		case R.id.rl_type_s:
			if (categoryList != null && categoryList.size() > 0) {
				currentPicker = CATEGORY_PICK;
				showPicker(categoryList);
			}
			break;
		}
	}

	/**
	 * Takes the list as Object and casts it to a raw List, so both bean types can share one
	 * dialog. The selection listener is set before the dialog is shown, and each chosen item is
	 * passed to onPicked.
	 */
	private void showPicker(Object data) {
		List list = (List) data;
		LeaveListDialog dialog = new LeaveListDialog(context, list);
		dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
			@Override
			public void onItemSelected(Object item) {
				onPicked(item);
			}
		});

		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Applies a pick according to currentPicker. The instanceof checks mean an item of the other
	 * bean type is ignored rather than stored under the wrong id.
	 */
	protected void onPicked(Object item) {
		switch (currentPicker) {
		case TYPE_PICK:
			if (item instanceof QuestionTypeBean) {
				QuestionTypeBean type = (QuestionTypeBean) item;
				selectedTypeId = type.getId();
				typeText.setText(type.getFeedbackType());
			}
			break;
		case CATEGORY_PICK:
			if (item instanceof QuestionCategoryBean) {
				QuestionCategoryBean company = (QuestionCategoryBean) item;
				selectedCategoryId = company.getId();
				categoryText.setText(company.getFeedbackCategory());
			}
			break;
		}
	}

	/**
	 * Posts the feedback with the user token as EmpNo, the two selected ids and the trimmed
	 * question text.
	 */
	public void submitFeedback() {
		RestCall.builder().param("Func","HeartLink-submitFeedback")
				.param("EmpNo", App.getInstance().getUserToken())
				.param("FeedbackType", selectedTypeId)
				.param("FeedbackCategory", selectedCategoryId)
				.param("Question", questionEdit.getText().toString().trim())
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						String jsonString = CommonUtils.parseResultText(response);
						QuestionBean questionBean = JSON.parseObject(jsonString,
								QuestionBean.class);
						if (TextUtils.equals(questionBean.getIsOk(),
								"1")) {
							// On success the button is re-enabled and the text is cleared, while
							// the chosen type and category stay selected for the next entry.
							submitButton.setClickable(true);
							questionEdit.setText("");
							ToastUtils2.showTextToast(context,
									questionBean.getMsg(), Toast.LENGTH_LONG);
						} else if (TextUtils.equals(questionBean.getIsOk(),
								"5")) {
							// In this branch the button is not made clickable again before the
							// logout dialog opens.
							LogoutDialog logoutDialog = new LogoutDialog(context, questionBean.getMsg());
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
						} else {
							submitButton.setClickable(true);
							ToastUtils2.showTextToast(context,
									questionBean.getMsg(), Toast.LENGTH_LONG);
						}
					}
				}).error(new ErrorCallback() {
					@Override
					public void onError(int code, String msg) {
						// Error and failure both re-enable the button and show the same network
						// message.
						submitButton.setClickable(true);
						ToastUtils2.showResToast(context,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).failure(new FailureCallback() {
					@Override
					public void onFailure() {
						submitButton.setClickable(true);
						ToastUtils2.showResToast(context,
								R.string.network_connection_abnormal,
								Toast.LENGTH_LONG);
					}
				}).build().post();
	}
}
