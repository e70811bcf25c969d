/*
 * Shows the lessons for one month and one category, and lets the user open, praise or enrol in
 * each lesson. onCreate parses a JSON configuration from the "VALUE" intent extra, or a built-in
 * fallback, into h5jsonBean. That sets the title, the Flag request value and the starting category
 * in selectOFFLIne. Every reload goes through initOfflineStudyData, which sends the month shown in
 * tv_time with selectOFFLIne and flag and refills the shared list. Reloads come from onResume, the
 * month buttons, the date picker, the two category tabs and activity result 11. LessonAdapter
 * draws each lesson in one of four blocks chosen by StyleType and IsSeries, and
 * LessonClickListener routes taps on those blocks to the web view, detail screens, praise requests
 * or enrolment.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.microclass.bean.EnrollBean;
import com.zentaria.iportal.microclass.bean.EnrollPopupItemBean;
import com.zentaria.iportal.microclass.bean.H5jsonBean;
import com.zentaria.iportal.microclass.bean.HomeLesson;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
import com.zentaria.iportal.microclass.bean.OfflineStudyBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MicroClassDialog;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The activity is its own click listener, so every header control registered in initView is
 * handled by the single onClick further down, after AtyBase's own onClick runs.
 */
public class AtyMicroClassEnroll extends AtyBase implements View.OnClickListener {

	private Button btn_back;
	private TextView title;

	private LessonAdapter adapter = null;

	/**
	 * Backing list for the adapter. initOfflineStudyData clears and refills this same object
	 * rather than replacing it, so any adapter built over it sees the new rows on
	 * notifyDataSetChanged.
	 */
	private List<HomeLesson> list = new ArrayList<HomeLesson>();
	private List<OfflineStudyBean.ListBean> mlist = new ArrayList<>();
	private ListView listview_enroll;
	private TextView tv_type, tv_name, tv_object, tv_time;
	private ImageView img_name, img_offline, img_object, img_close;
	private LinearLayout img_default, ly_type, ly_object, ly_01, ly_name;
	private long curMonth;
	private List<EnrollPopupItemBean> listPopup = new ArrayList<>();
	private List<EnrollPopupItemBean> listObject = new ArrayList<>();
	private View view_01;
	private TextView img_next_month, img_last_month;
	private int selectNumType = -1, selectNumObject = -1;
	/**
	 * selectOFFLIne is sent as CourseCategory on every reload. It starts as "1", then onCreate
	 * overwrites it from MicroList entry 0, and the two tab handlers overwrite it again.
	 */
	private String courseName = "", courseType = "", applyType = "", selectOFFLIne = "1";
	/**
	 * Month currently being browsed. The month buttons and the date picker replace it, and a null
	 * month passed to initOfflineStudyData is rendered from it as yyyy-MM.
	 */
	private Calendar newCalendar = Calendar.getInstance();
	/**
	 * Filled from MicroFlag in onCreate before the first onResume load, then sent unchanged as the
	 * Flag parameter on each list request.
	 */
	private String flag;

	/**
	 * Binds the header views and registers this activity as the click listener for back, both
	 * tabs, the time label, both month arrows and close. It must run after setContentView, because
	 * findViewById searches that layout.
	 */
	private void initView() {
		title = findViewById(butterknife.R.id.title);
		tv_type = findViewById(R.id.tv_type);
		tv_object = findViewById(R.id.tv_object);
		tv_name = findViewById(com.zentaria.dallas_core.R.id.tv_name);
		ly_type = findViewById(R.id.ly_type);
		tv_time = findViewById(R.id.tv_time);
		img_next_month = findViewById(R.id.img_next_month);
		img_last_month = findViewById(R.id.img_last_month);
		img_object = findViewById(R.id.img_object);
		img_offline = findViewById(R.id.img_offline);
		ly_object = findViewById(R.id.ly_object);
		img_name = findViewById(R.id.img_name);
		btn_back = findViewById(R.id.btn_back);
		listview_enroll = findViewById(R.id.listview_enroll);
		ly_01 = findViewById(R.id.ly_01);
		view_01 = findViewById(R.id.view_01);
		img_default = findViewById(R.id.img_default);
		img_close = findViewById(R.id.img_close);

		btn_back.setOnClickListener(this);
		ly_type.setOnClickListener(this);
		ly_object.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		img_next_month.setOnClickListener(this);
		img_last_month.setOnClickListener(this);
		img_close.setOnClickListener(this);
		// The drawable is resolved through the skin library's SkinCompatResources rather than
		// plain resources, so the arrow image follows the active skin.
		img_name.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_lesson_down));
	}

	/**
	 * 选择年月后重新加载课程列表
	 */
	private void selectDateAndCall(final TextView textView) {
		// The dialog opens on the current newCalendar, so the picker starts at the month already
		// on screen.
		DatePickerDialog datePickerDialog = new DatePickerDialog(AtyMicroClassEnroll.this, newCalendar, "年月");
		datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(int year, int month, int day) {
				// The month text is built by plain concatenation without zero padding, so month 3
				// yields a "-3" suffix. The formatter path in initOfflineStudyData would give
				// "-03" instead. Whichever form is built here is both shown and sent.
				String timeString = Integer.toString(year) + '-' + Integer.toString(month);
				// newCalendar is replaced with the picked date so later taps on the month arrows
				// step from the chosen month, not the old one.
				newCalendar = DateUtils3.parseSlashDate(Integer.toString(year) + '/' + Integer.toString(month) + '/' + Integer.toString(day));
				// A non-null month string is passed, so initOfflineStudyData shows this text
				// verbatim instead of formatting newCalendar.
				initOfflineStudyData(timeString, selectOFFLIne);
			}
		});
		datePickerDialog.show();
	}

	/**
	 * Loads the lesson list for one month and category and switches between the list and the empty
	 * placeholder. A null month shows newCalendar as yyyy-MM, while any other month is shown as
	 * given. The Month parameter is then read back from tv_time, so the request always carries
	 * exactly what the label displays. The response's isOk decides the outcome: "1" fills or
	 * empties the list, "5" offers a logout dialog, and any other value shows the server message
	 * as a toast.
	 */
	public void initOfflineStudyData(String month, String CourseCategory) {
		if (month == null) {
			tv_time.setText(DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyy-MM"));
		} else {
			tv_time.setText(month);
		}

		String url = new UrlConstants().lessonListFunc;
		WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
		params.put("Func", url);
		params.put("EmpNo", app.getUserToken());
		// Read after tv_time was set above and trimmed, so both the null path and the
		// explicit-month path send the displayed text.
		params.put("Month", tv_time.getText().toString().trim());
		params.put("CourseCategory", CourseCategory);
		// flag comes from MicroFlag in onCreate. onResume is the first caller, so the value is
		// already set by then.
		params.put("Flag", flag);
		params.put("CourseNameCourseName", "");
		params.put("CourseType", "");
		params.put("ApplyType", "");
		RestCall.builder()
				.params(params)
				.setSuccessCallback(
						new SuccessCallback() {
							@Override
							public void onSuccess(String response) {
								CommonUtils.parseResultText(response);
								// The response text is unwrapped by CommonUtils.parseResultText
								// and mapped onto EnrollBean with fastjson before isOk is checked.
								EnrollBean bean = JSON.parseObject(CommonUtils.parseResultText(response), EnrollBean.class);

								if (TextUtils.equals(bean.getIsOk(), "1")) {
									// A null list and an empty list are treated alike: the
									// placeholder is shown, the ListView is hidden and the backing
									// list is emptied.
									if (bean.getList() != null && bean.getList().size() > 0) {
										img_default.setVisibility(View.GONE);
										listview_enroll.setVisibility(View.VISIBLE);
										// Clearing before addAll keeps only the new month's rows.
										// A fresh adapter over the same list is then set on the
										// ListView for every non-empty load.
										list.clear();
										list.addAll(bean.getList());
										adapter = new LessonAdapter(AtyMicroClassEnroll.this, list);
										listview_enroll.setAdapter(adapter);
									} else {
										img_default.setVisibility(View.VISIBLE);
										listview_enroll.setVisibility(View.GONE);
										list.clear();
										// adapter is still null until one non-empty load has
										// happened. Once it exists it shares list, so notifying it
										// drops the old rows even while the ListView is hidden.
										if (adapter != null) {
											adapter.notifyDataSetChanged();
										}
									}

								} else if (TextUtils.equals(bean.getIsOk(), "5")) {
									// Logout prompt showing the server message. Confirming
									// finishes every activity registered with App, and cancelling
									// leaves this screen as it is.
									LogoutDialog dialog = new LogoutDialog(AtyMicroClassEnroll.this, bean.getMsg());
									dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

										@Override
										public void onConfirm() {
											App.getInstance().finishAllActivities();
										}

										@Override
										public void onCancel() {

										}
									});
									dialog.show();
								} else {
									ToastUtils2.showTextToast(AtyMicroClassEnroll.this, bean.getMsg(), 1);
								}

							}
						}).setErrorCallback(
						new ErrorCallback() {

							@Override
							public void onError(int errorCode, String msg) {
								// Error and failure both show the same network toast and leave the
								// current list and month label untouched, so a failed reload still
								// shows the previous rows.
								ToastUtils2.showResToast(AtyMicroClassEnroll.this, R.string.network_connection_abnormal, 1);
							}
						}).setFailureCallback(new FailureCallback() {

					@Override
					public void onFailure() {
						ToastUtils2.showResToast(AtyMicroClassEnroll.this, R.string.network_connection_abnormal, 1);
					}
				}).build().start();
	}

	/**
	 * Adapter over HomeLesson rows. Every row inflates one layout that contains four alternative
	 * blocks, and getView shows one of them. StyleType "1" or "4" uses the course card rl_01.
	 * StyleType "3" or "2" uses the compact rl_01_04 for series lessons; otherwise "3" uses ly_02
	 * and "2" uses rl_01_03.
	 */
	protected class LessonAdapter extends BaseAdapter {

		private Context context;
		private List<HomeLesson> lessons;
		private LayoutInflater inflater;

		public LessonAdapter(Context context, List<HomeLesson> lessons) {
			this.context = context;
			this.lessons = lessons;
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Swaps the adapter's list reference and redraws. The activity's list field keeps pointing
		 * at its own list object afterwards.
		 */
		public void setLessons(List<HomeLesson> lessons) {
			this.lessons = lessons;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return lessons.size();
		}

		@Override
		public Object getItem(int position) {
			return lessons.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids, so an id belongs to a place in the list, not to a lesson,
			// and changes when the list is refilled.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Uses the view-holder pattern. The first inflation looks up every child of all four
			// blocks once and stores them in the tag, and recycled views fetch them back. A
			// recycled view still carries the previous row's visibilities and listeners, so each
			// style branch below sets the visibility of all four blocks and the divider itself.
			LessonViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.frg_micro_class_home_new_lesson, null);
				RelativeLayout rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_01);
				ImageView typeImage = (ImageView) convertView.findViewById(R.id.img_type);
				TextView nameText = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				TextView subtitleText = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
				TextView teacherText = (TextView) convertView.findViewById(R.id.tv_teacher);
				TextView objectText = (TextView) convertView.findViewById(R.id.tv_object);
				TextView tagText = (TextView) convertView.findViewById(R.id.tv_03);
				TextView codeText = (TextView) convertView.findViewById(R.id.tv_code);
				TextView timeText = (TextView) convertView.findViewById(R.id.tv_time);
				TextView personCountText = (TextView) convertView.findViewById(R.id.tv_person_count);
				TextView addressText = (TextView) convertView.findViewById(R.id.tv_address);
				Button enrollButton = (Button) convertView.findViewById(R.id.btn_agree);

				LinearLayout layout02 = (LinearLayout) convertView.findViewById(R.id.ly_02);
				ImageView typeImage02 = (ImageView) convertView.findViewById(R.id.img_type_02);
				TextView name02Text = (TextView) convertView.findViewById(R.id.tv_name_02);
				TextView content02Text = (TextView) convertView.findViewById(R.id.tv_content_02);
				TextView teacher02Text = (TextView) convertView.findViewById(R.id.tv_teacher_02);
				TextView object02Text = (TextView) convertView.findViewById(R.id.tv_object_02);
				TextView code02Text = (TextView) convertView.findViewById(R.id.tv_code_02);
				TextView times02Text = (TextView) convertView.findViewById(R.id.tv_times_02);
				ImageView praise02Image = (ImageView) convertView.findViewById(R.id.img_praise_02);
				TextView praiseCount02Text = (TextView) convertView.findViewById(R.id.tv_praise_count_02);

				RelativeLayout layout0103 = (RelativeLayout) convertView.findViewById(R.id.rl_01_03);
				ImageView image03 = (ImageView) convertView.findViewById(R.id.img_03);
				TextView num03Text = (TextView) convertView.findViewById(R.id.tv_num_03);
				ImageView bookImage03 = (ImageView) convertView.findViewById(R.id.img_tv_book_03);
				TextView long03Text = (TextView) convertView.findViewById(R.id.tv_long_03);
				TextView title03Text = (TextView) convertView.findViewById(R.id.tv_title_03);
				TextView code03Text = (TextView) convertView.findViewById(R.id.tv_code_03);
				ImageView type03Image = (ImageView) convertView.findViewById(R.id.img_type_03);
				TextView content03Text = (TextView) convertView.findViewById(R.id.tv_content_03);
				TextView times03Text = (TextView) convertView.findViewById(R.id.tv_times_03);
				ImageView praise03Image = (ImageView) convertView.findViewById(R.id.img_praise_03);
				TextView praiseCount03Text = (TextView) convertView.findViewById(R.id.tv_praise_count_03);

				RelativeLayout layout0104 = (RelativeLayout) convertView.findViewById(R.id.rl_01_04);
				ImageView image04 = (ImageView) convertView.findViewById(R.id.img_04);
				TextView num04Text = (TextView) convertView.findViewById(R.id.tv_num_04);
				TextView title04Text = (TextView) convertView.findViewById(R.id.tv_title_04);
				TextView content04Text = (TextView) convertView.findViewById(R.id.tv_content_04);
				View divider = convertView.findViewById(R.id.view01);
				viewHolder = new LessonViewHolder(rootLayout, typeImage, nameText, subtitleText, teacherText, objectText, tagText, codeText, timeText, personCountText, addressText, enrollButton,
						layout02, typeImage02, name02Text, content02Text, teacher02Text, object02Text, code02Text, times02Text, praise02Image, praiseCount02Text,
						layout0103, image03, num03Text, bookImage03, long03Text, title03Text, code03Text, type03Image, content03Text, times03Text, praise03Image, praiseCount03Text, layout0104, image04, num04Text, title04Text, content04Text, divider);

				convertView.setTag(viewHolder);
			} else {
				// Recycled row: the holder created at first inflation is reused, so no
				// findViewById runs for it.
				viewHolder = (LessonViewHolder) convertView.getTag();
			}

			HomeLesson lesson = lessons.get(position);
			// One Glide request manager bound to the adapter's context loads every image in this
			// row.
			RequestManager requestManager = Glide.with(context);
			// Course card branch: type image, name, teacher, code, applicable object, time range,
			// enrolment count, address and an enroll button whose colour and label come from the
			// lesson.
			if (lesson.getStyleType().equals("1") || lesson.getStyleType().equals("4")) {
				viewHolder.rootLayout.setVisibility(View.VISIBLE);
				viewHolder.layout02.setVisibility(View.GONE);
				viewHolder.layout0103.setVisibility(View.GONE);
				viewHolder.layout0104.setVisibility(View.GONE);
				viewHolder.divider.setVisibility(View.GONE);
				requestManager.load(lesson.getCourseTypeImg()).into(viewHolder.typeImage);
				viewHolder.nameText.setText(lesson.getName());

				// Each optional field hides its companion view together with its value when empty,
				// so a label is never left without text beside it.
				if (!StringUtils2.isNullOrEmpty(lesson.getTeacherName())) {
					viewHolder.teacherText.setVisibility(View.VISIBLE);
					viewHolder.subtitleText.setVisibility(View.VISIBLE);
					viewHolder.teacherText.setText(lesson.getTeacherName());
				} else {
					viewHolder.subtitleText.setVisibility(View.GONE);
					viewHolder.teacherText.setVisibility(View.GONE);
				}
				if (!StringUtils2.isNullOrEmpty(lesson.getCode())) {
					viewHolder.codeText.setVisibility(View.VISIBLE);
					viewHolder.tagText.setVisibility(View.VISIBLE);
					viewHolder.codeText.setText(lesson.getCode());
				} else {
					viewHolder.tagText.setVisibility(View.GONE);
					viewHolder.codeText.setVisibility(View.GONE);
				}
				viewHolder.objectText.setText(lesson.getApplyObject());
				if (!StringUtils2.isNullOrEmpty(lesson.getStartTime())) {
					viewHolder.timeText.setVisibility(View.VISIBLE);
					// Start and end are joined with a hyphen, e.g. "09:00" and "10:00" give
					// "09:00-10:00". Only the start time decides whether the line is shown.
					String sStartTime = lesson.getStartTime() + "-" + lesson.getEndTime();
					viewHolder.timeText.setText(sStartTime);
				} else {
					viewHolder.timeText.setVisibility(View.GONE);
				}
				if (!StringUtils2.isNullOrEmpty(lesson.getEnrollNum())) {
					viewHolder.personCountText.setVisibility(View.VISIBLE);
					// Shown as enrolled over limit, e.g. 12 and 30 give "12/30". Only the enrolled
					// count is checked before showing it.
					String sPersonCount = lesson.getEnrollNum() + "/" + lesson.getLimitNum();
					viewHolder.personCountText.setText(sPersonCount);
				} else {
					viewHolder.personCountText.setVisibility(View.GONE);
				}
				if (!StringUtils2.isNullOrEmpty(lesson.getStudyAddress())) {
					viewHolder.addressText.setVisibility(View.VISIBLE);
					viewHolder.addressText.setText(lesson.getStudyAddress());
				} else {
					viewHolder.addressText.setVisibility(View.GONE);
				}
				((GradientDrawable) viewHolder.enrollButton.getBackground().mutate()).setColor(Color.parseColor("#" + lesson.getBtnColor()));
				// The button background above is mutated before recolouring with "#" plus
				// BtnColor, so rows sharing the same drawable keep their own colours. The label is
				// the server's enrol status text.
				viewHolder.enrollButton.setText(lesson.getEnrollStatus());

				// A tap on the card goes to the listener's rl_01 branch. The enroll button gets a
				// listener only when ClickStatus is "Y", and it is cleared otherwise so a recycled
				// row cannot keep another lesson's handler.
				LessonClickListener lessonClickListener = new LessonClickListener(position, lesson, viewHolder.rootLayout, viewHolder.layout02, viewHolder.layout0103, viewHolder.layout0104, viewHolder.enrollButton, viewHolder.praise02Image, viewHolder.praise03Image);
				viewHolder.rootLayout.setOnClickListener(lessonClickListener);
				if (TextUtils.equals(lesson.getClickStatus(), "Y")) {
					viewHolder.enrollButton.setOnClickListener(new LessonClickListener(position, lesson, viewHolder.rootLayout, viewHolder.layout02, viewHolder.layout0103, viewHolder.layout0104, viewHolder.enrollButton, viewHolder.praise02Image, viewHolder.praise03Image));
				}
				else {
					viewHolder.enrollButton.setOnClickListener(null);
				}
			} else if (lesson.getStyleType().equals("3")) {
				if (lesson.getIsSeries().equals("1")) {
					viewHolder.rootLayout.setVisibility(View.GONE);
					viewHolder.layout02.setVisibility(View.GONE);
					viewHolder.layout0103.setVisibility(View.GONE);
					viewHolder.layout0104.setVisibility(View.VISIBLE);
					viewHolder.divider.setVisibility(View.VISIBLE);

					requestManager.load(lesson.getImg()).into(viewHolder.image04);
					// The course code is shown behind a fixed text label prefix.
					viewHolder.num04Text.setText("编码:" + lesson.getCode());
					viewHolder.title04Text.setText(lesson.getName());
					viewHolder.layout0104.setOnClickListener(new LessonClickListener(position, lesson, viewHolder.rootLayout, viewHolder.layout02, viewHolder.layout0103, viewHolder.layout0104, viewHolder.enrollButton, viewHolder.praise02Image, viewHolder.praise03Image));
				} else {
					viewHolder.rootLayout.setVisibility(View.GONE);
					viewHolder.layout02.setVisibility(View.VISIBLE);
					viewHolder.layout0103.setVisibility(View.GONE);
					viewHolder.layout0104.setVisibility(View.GONE);
					viewHolder.divider.setVisibility(View.GONE);
					requestManager.load(lesson.getCourseTypeImg()).into(viewHolder.typeImage02);
					viewHolder.name02Text.setText(lesson.getName());
					viewHolder.content02Text.setText(lesson.getIntro());
					viewHolder.teacher02Text.setText(lesson.getTeacherName());
					viewHolder.object02Text.setText(lesson.getApplyObject());
					viewHolder.code02Text.setText(lesson.getCode());
					viewHolder.times02Text.setText(lesson.getBrowseNumber());
					viewHolder.praiseCount02Text.setText(lesson.getPraiseNumber());
					// IsPraise "1" picks the filled praise drawable; any other value picks the
					// empty one.
					if (lesson.getIsPraise().equals("1")) {
						viewHolder.praise02Image.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_yes));
					} else {
						viewHolder.praise02Image.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_no));
					}

					// Both the block and its praise icon get listeners built from the same lesson.
					// onClick tells them apart by the id of the clicked view.
					viewHolder.layout02.setOnClickListener(new LessonClickListener(position, lesson, viewHolder.rootLayout, viewHolder.layout02, viewHolder.layout0103, viewHolder.layout0104, viewHolder.enrollButton, viewHolder.praise02Image, viewHolder.praise03Image));
					viewHolder.praise02Image.setOnClickListener(new LessonClickListener(position, lesson, viewHolder.rootLayout, viewHolder.layout02, viewHolder.layout0103, viewHolder.layout0104, viewHolder.enrollButton, viewHolder.praise02Image, viewHolder.praise03Image));

				}
			} else if (lesson.getStyleType().equals("2")) {
				if (lesson.getIsSeries().equals("1")) {

					viewHolder.rootLayout.setVisibility(View.GONE);
					viewHolder.layout02.setVisibility(View.GONE);
					viewHolder.layout0103.setVisibility(View.GONE);
					viewHolder.layout0104.setVisibility(View.VISIBLE);
					viewHolder.divider.setVisibility(View.VISIBLE);

					requestManager.load(lesson.getImg()).into(viewHolder.image04);
					viewHolder.num04Text.setText("编码:" + lesson.getCode());
					viewHolder.title04Text.setText(lesson.getName());
					viewHolder.layout0104.setOnClickListener(new LessonClickListener(position, lesson, viewHolder.rootLayout, viewHolder.layout02, viewHolder.layout0103, viewHolder.layout0104, viewHolder.enrollButton, viewHolder.praise02Image, viewHolder.praise03Image));
				} else {
					viewHolder.rootLayout.setVisibility(View.GONE);
					viewHolder.layout02.setVisibility(View.GONE);
					viewHolder.layout0103.setVisibility(View.VISIBLE);
					viewHolder.layout0104.setVisibility(View.GONE);
					viewHolder.divider.setVisibility(View.VISIBLE);

					requestManager.load(lesson.getImg()).into(viewHolder.image03);
					viewHolder.num03Text.setText("编码:" + lesson.getCode());
					// CoursewareFormat "1" selects the micro_tv drawable, and any other value
					// selects micro_book.
					if (lesson.getCoursewareFormat().equals("1")) {
						viewHolder.bookImage03.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_tv));
					} else {
						viewHolder.bookImage03.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_book));
					}
					viewHolder.long03Text.setText(lesson.getCourseSize());
					viewHolder.title03Text.setText(lesson.getName());
					requestManager.load(lesson.getCourseTypeImg()).into(viewHolder.type03Image);
					viewHolder.code03Text.setText(lesson.getCode());
					viewHolder.content03Text.setText(lesson.getIntro());
					viewHolder.times03Text.setText(lesson.getBrowseNumber());
					viewHolder.praiseCount03Text.setText(lesson.getPraiseNumber());
					if (lesson.getIsPraise().equals("1")) {
						viewHolder.praise03Image.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_yes));
					} else {
						viewHolder.praise03Image.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_no));
					}

					LessonClickListener lessonClickListener = new LessonClickListener(position, lesson, viewHolder.rootLayout, viewHolder.layout02, viewHolder.layout0103, viewHolder.layout0104, viewHolder.enrollButton, viewHolder.praise02Image, viewHolder.praise03Image);
					// The rl_01_03 block and its praise icon each get a listener. A tap on the
					// block opens the lesson, and a tap on the icon praises it.
					viewHolder.layout0103.setOnClickListener(lessonClickListener);
					viewHolder.praise03Image.setOnClickListener(new LessonClickListener(position, lesson, viewHolder.rootLayout, viewHolder.layout02, viewHolder.layout0103, viewHolder.layout0104, viewHolder.enrollButton, viewHolder.praise02Image, viewHolder.praise03Image));

				}
			}


			return convertView;
		}

		/**
		 * Holder for the child views of all four blocks, filled once per inflated row and kept as
		 * that row's tag.
		 */
		class LessonViewHolder {
			RelativeLayout rootLayout = null;
			ImageView typeImage = null;
			TextView nameText = null;
			TextView subtitleText = null;
			TextView teacherText = null;
			TextView objectText = null;
			TextView tagText = null;
			TextView codeText = null;
			TextView timeText = null;
			TextView personCountText = null;
			TextView addressText = null;
			Button enrollButton = null;

			LinearLayout layout02 = null;
			ImageView typeImage02 = null;
			TextView name02Text = null;
			TextView content02Text = null;
			TextView teacher02Text = null;
			TextView object02Text = null;
			TextView code02Text = null;
			TextView times02Text = null;
			ImageView praise02Image = null;
			TextView praiseCount02Text = null;

			RelativeLayout layout0103 = null;
			ImageView image03 = null;
			TextView num03Text = null;
			ImageView bookImage03 = null;
			TextView long03Text = null;
			TextView title03Text = null;
			TextView code03Text = null;
			ImageView type03Image = null;
			TextView content03Text = null;
			TextView times03Text = null;
			ImageView praise03Image = null;
			TextView praiseCount03Text = null;

			RelativeLayout layout0104 = null;
			ImageView image04 = null;
			TextView num04Text = null;
			TextView title04Text = null;
			TextView content04Text = null;
			View divider = null;

			/**
			 * Only copies the looked-up views. The parameter order must match the call in getView,
			 * since many parameters share a type and a swapped pair would still compile.
			 */
			public LessonViewHolder(RelativeLayout rootLayout, ImageView typeImage, TextView nameText, TextView subtitleText, TextView teacherText, TextView objectText, TextView tagText, TextView codeText, TextView timeText, TextView personCountText, TextView addressText, Button enrollButton, LinearLayout layout02, ImageView typeImage02, TextView name02Text, TextView content02Text, TextView teacher02Text, TextView object02Text, TextView code02Text, TextView times02Text, ImageView praise02Image, TextView praiseCount02Text, RelativeLayout layout0103, ImageView image03, TextView num03Text, ImageView bookImage03, TextView long03Text, TextView title03Text, TextView code03Text, ImageView type03Image, TextView content03Text, TextView times03Text, ImageView praise03Image, TextView praiseCount03Text, RelativeLayout layout0104, ImageView image04, TextView num04Text, TextView title04Text, TextView content04Text, View divider) {
				this.rootLayout = rootLayout;
				this.typeImage = typeImage;
				this.nameText = nameText;
				this.subtitleText = subtitleText;
				this.teacherText = teacherText;
				this.objectText = objectText;
				this.tagText = tagText;
				this.codeText = codeText;
				this.timeText = timeText;
				this.personCountText = personCountText;
				this.addressText = addressText;
				this.enrollButton = enrollButton;
				this.layout02 = layout02;
				this.typeImage02 = typeImage02;
				this.name02Text = name02Text;
				this.content02Text = content02Text;
				this.teacher02Text = teacher02Text;
				this.object02Text = object02Text;
				this.code02Text = code02Text;
				this.times02Text = times02Text;
				this.praise02Image = praise02Image;
				this.praiseCount02Text = praiseCount02Text;
				this.layout0103 = layout0103;
				this.image03 = image03;
				this.num03Text = num03Text;
				this.bookImage03 = bookImage03;
				this.long03Text = long03Text;
				this.title03Text = title03Text;
				this.code03Text = code03Text;
				this.type03Image = type03Image;
				this.content03Text = content03Text;
				this.times03Text = times03Text;
				this.praise03Image = praise03Image;
				this.praiseCount03Text = praiseCount03Text;
				this.layout0104 = layout0104;
				this.image04 = image04;
				this.num04Text = num04Text;
				this.title04Text = title04Text;
				this.content04Text = content04Text;
				this.divider = divider;
			}
		}

		/**
		 * One listener is created per bound view and captures the lesson and position at bind
		 * time. Changes made through it go to that HomeLesson object, which is the same object
		 * held in list, so a redraw shows them.
		 */
		protected class LessonClickListener implements View.OnClickListener {

			private RelativeLayout courseLayout;
			private HomeLesson lesson;
			private int position;
			private Button enrollButton;
			private ImageView praise02Image, praise03Image;

			private LinearLayout layout02;
			private RelativeLayout layout0103, layout0104;

			public LessonClickListener(int position, HomeLesson lesson, RelativeLayout courseLayout, LinearLayout layout02, RelativeLayout layout0103, RelativeLayout layout0104, Button enrollButton, ImageView praise02Image, ImageView praise03Image) {
				this.position = position;
				this.courseLayout = courseLayout;
				this.enrollButton = enrollButton;
				this.praise02Image = praise02Image;
				this.lesson = lesson;
				this.layout02 = layout02;
				this.layout0103 = layout0103;
				this.praise03Image = praise03Image;
				this.layout0104 = layout0104;
			}

			/**
			 * Sends a praise action for the given id with the user id, name and account id from
			 * AppPrefs. On isOk "1" nothing further happens, because the caller has already
			 * updated the count and flag locally. "5" offers the logout dialog, and any other
			 * value shows the message as a toast.
			 */
			private void praise(String sCommentId) {
				RestCall.builder().addParam("Func", "Train-setPraise").addParam("EmpNo", AppPrefs.getUserId(context)).addParam("EmpName", AppPrefs.getUserName(context)).addParam("AccountId", AppPrefs.getUid(context)).addParam("NeedCommentId", sCommentId).addParam("ActionType", "1").setSuccessCallback(new SuccessCallback() {
					@Override
					public void onSuccess(String response) {
						CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
						if (TextUtils.equals(result.getIsOk(), "1")) {

						} else if (TextUtils.equals(result.getIsOk(), "5")) {
							LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
							dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {

								}
							});
							dialog.show();
						} else {
							ToastUtils2.showTextToast(context, result.getMsg(), 1);
						}
					}
				}).setErrorCallback(new ErrorCallback() {
					@Override
					public void onError(int errorCode, String msg) {
						ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
					}
				}).setFailureCallback(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
					}
				}).build().start();
			}

			/**
			 * Requests enrolment for sCourseId with the user and account ids from AppPrefs. On
			 * isOk "1" the captured lesson stops being clickable, and its status text becomes the
			 * registered string. The outer activity's adapter is then redrawn and the server
			 * message is toasted.
			 */
			private void applyCourse(final int position, String sCourseId) {
				RestCall.builder().addParam("Func", "Train-setCourseApply").addParam("EmpNo", AppPrefs.getUserId(context)).addParam("AccountId", AppPrefs.getUid(context)).addParam("AppId", "1").addParam("SchId", sCourseId).addParam("PhaseNo", "").addParam("PackageNo", "").setSuccessCallback(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						// The response is parsed as MicroDialogBean but stored as CommonResult,
						// and only isOk and msg are read.
						CommonResult result = JSON.parseObject(CommonUtils.parseResultText(response), MicroDialogBean.class);
						if (TextUtils.equals(result.getIsOk(), "1")) {
							lesson.setClickStatus("N");
							lesson.setEnrollStatus(context.getResources().getString(R.string.registered));
							// The outer activity's current adapter field is used. Its rows are the
							// same HomeLesson objects, so the new status and the cleared listener
							// appear on redraw.
							adapter.notifyDataSetChanged();
							ToastUtils2.showTextToast(context, result.getMsg(), 1);
						} else if (TextUtils.equals(result.getIsOk(), "5")) {
							LogoutDialog dialog = new LogoutDialog(context, result.getMsg());
							dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

								@Override
								public void onConfirm() {
									App.getInstance().finishAllActivities();
								}

								@Override
								public void onCancel() {

								}
							});
							dialog.show();
						} else {
							ToastUtils2.showTextToast(context, result.getMsg(), 1);
						}
					}
				}).setErrorCallback(new ErrorCallback() {
					@Override
					public void onError(int errorCode, String msg) {
						ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
					}
				}).setFailureCallback(new FailureCallback() {
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
					}
				}).build().start();
			}

			@Override
			public void onClick(View v) {
				// Dispatch on the id of the view this listener was attached to in getView.
				switch (v.getId()) {
					case R.id.rl_01:
						// Course card: opens AtyWebViewTBS with CourseDetailUrl and flag 1 packed
						// into a GridViewItemInfo. An empty URL makes the tap do nothing.
						if (!TextUtils.isEmpty(lesson.getCourseDetailUrl())) {
							GridViewItemInfo itemInfo = new GridViewItemInfo();
							Intent webIntent = new Intent(context, AtyWebViewTBS.class);
							itemInfo.setWebURL(lesson.getCourseDetailUrl());
							itemInfo.setFlag(1);
							webIntent.putExtra("itemInfo", itemInfo);
							startActivity(webIntent);
						}
						break;
					case R.id.ly_02:
						// Series lessons open the sub-item screen with the lesson id and name.
						// Other lessons first raise the browse count locally by one and redraw,
						// e.g. "7" becomes "8", then open the online detail screen.
						if (TextUtils.equals(lesson.getIsSeries(), "1")) {
							Intent seminarIntent = new Intent(context, AtyMicroClassSeminarSubitem.class);
							seminarIntent.putExtra("SCH_ID", lesson.getId());
							seminarIntent.putExtra("TITLE", lesson.getName());
							context.startActivity(seminarIntent);
						} else {
							int browseNumber = Integer.parseInt(lesson.getBrowseNumber()) + 1;
							lesson.setBrowseNumber(Integer.toString(browseNumber));
							notifyDataSetChanged();

							Intent detailIntent = new Intent(context, AtyOnlineLessonDetail.class);
							detailIntent.putExtra("TITLE", lesson.getName());
							detailIntent.putExtra("SCH_ID", lesson.getId());
							context.startActivity(detailIntent);
						}
						break;
					case R.id.rl_01_03:
						// Same handling as the ly_02 block: a series lesson opens the sub-item
						// screen, and any other lesson raises the browse count before its detail
						// screen opens.
						if (TextUtils.equals(lesson.getIsSeries(), "1")) {
							Intent seminarIntent = new Intent(context, AtyMicroClassSeminarSubitem.class);
							seminarIntent.putExtra("SCH_ID", lesson.getId());
							seminarIntent.putExtra("TITLE", lesson.getName());
							context.startActivity(seminarIntent);
						} else {
							int browseNumber = Integer.parseInt(lesson.getBrowseNumber()) + 1;
							lesson.setBrowseNumber(Integer.toString(browseNumber));
							notifyDataSetChanged();

							Intent detailIntent = new Intent(context, AtyOnlineLessonDetail.class);
							detailIntent.putExtra("TITLE", lesson.getName());
							detailIntent.putExtra("SCH_ID", lesson.getId());
							context.startActivity(detailIntent);
						}
						break;
					case R.id.img_praise_02:
						// Praise is sent only while IsPraise is "0". The count rises by one, e.g.
						// "3" becomes "4", and the flag is set right away without waiting for the
						// response. A second tap then shows a fixed text toast instead.
						if (lesson.getIsPraise().equals("0")) {
							praise(lesson.getId());
							lesson.setPraiseNumber(Integer.toString(Integer.parseInt(lesson.getPraiseNumber()) + 1));
							lesson.setIsPraise("1");
							notifyDataSetChanged();
						} else {
							ToastUtils2.showTextToast(context, "已经点过赞了", 1);
						}
						break;
					case R.id.img_praise_03:
						if (lesson.getIsPraise().equals("0")) {
							praise(lesson.getId());
							lesson.setPraiseNumber(Integer.toString(Integer.parseInt(lesson.getPraiseNumber()) + 1));
							lesson.setIsPraise("1");
							notifyDataSetChanged();
						} else {
							ToastUtils2.showTextToast(context, "已经点过赞了", 1);
						}
						break;
					// The compact block only appears for series lessons, so it always opens the
					// sub-item screen.
					case R.id.rl_01_04:
						Intent seminarIntent = new Intent(context, AtyMicroClassSeminarSubitem.class);
						seminarIntent.putExtra("SCH_ID", lesson.getId());
						seminarIntent.putExtra("TITLE", lesson.getName());
						context.startActivity(seminarIntent);
						break;
					case R.id.btn_agree:
						// StyleType "4" opens OnlineCourseUrl in the web view with menu name "CAA"
						// and flag 1, and does nothing if the URL is empty. Other styles enrol:
						// series lessons through MicroClassDialog, single lessons through
						// applyCourse.
						if (lesson.getStyleType().equals("4")) {
							if (!TextUtils.isEmpty(lesson.getOnlineCourseUrl())) {
								Intent intent = new Intent(mContext, AtyWebViewTBS.class);
								GridViewItemInfo itemInfo = new GridViewItemInfo();
								itemInfo.setWebURL(lesson.getOnlineCourseUrl());
								itemInfo.setMenuName("CAA");
								itemInfo.setFlag(1);
								intent.putExtra("itemInfo", itemInfo);
								startActivity(intent);
							}
						} else {
							if (lesson.getIsSeries().equals("1")) {
								// The dialog receives the user id, account id and lesson id. Only
								// a true result from onResult changes the lesson's status.
								final MicroClassDialog dialog = new MicroClassDialog(context, AppPrefs.getUserId(context), AppPrefs.getUid(context), lesson.getId());
								dialog.setOnSignTDKListener(new MicroClassDialog.OnDialogResultListener() {

									@Override
									public void onResult(boolean success) {
										if (success) {
											// The lesson captured at bind time is marked, so a reload of
											// the list meanwhile cannot move the mark to another row.
											lesson.setClickStatus("N");
											lesson.setEnrollStatus(context.getResources().getString(R.string.registered));
											adapter.notifyDataSetChanged();
										}
									}
								});
								dialog.showDialog();
							} else {
								applyCourse(position, lesson.getId());
							}
						}
						break;
				}

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 11) {
			initOfflineStudyData(null, selectOFFLIne);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(this);
	}

	/**
	 * Handles the header controls wired in initView, after AtyBase's own handling of the click.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.img_close:
				// Asks App to finish activities by this package name string, which closes this
				// screen along with any others that match.
				app.finishActivitiesByName("com.zentaria.iportal.microclass");
				break;

			case R.id.img_next_month:
				// Each arrow replaces newCalendar with the calendar DateUtils3 returns for it and
				// reloads. Passing null makes the label and request follow the new newCalendar.
				newCalendar = DateUtils3.getCycleEndDate(newCalendar);
				initOfflineStudyData(null, selectOFFLIne);
				break;
			case R.id.img_last_month:
				newCalendar = DateUtils3.getCycleStartDate(newCalendar);
				initOfflineStudyData(null, selectOFFLIne);
				break;
			case R.id.tv_time:
				// The list reloads only when the user confirms a date in the picker; dismissing it
				// changes nothing.
				selectDateAndCall(tv_time);
				break;
			case R.id.ly_type:
				// The tabs take MicroType from MicroList entries 0 and 1, move the indicator and
				// highlight to the tapped tab, and reload. onCreate hides the tab bar ly_01 when
				// MicroList has one entry and shows it when it has more.
				selectOFFLIne = h5jsonBean.getMicroList().get(0).getMicroType();
				img_offline.setVisibility(View.VISIBLE);
				img_object.setVisibility(View.GONE);
				tv_type.setTextColor(getColor(R.color.text_3d2367));
				tv_object.setTextColor(getColor(R.color.tx_mould_title));
				initOfflineStudyData(null, selectOFFLIne);
				break;
			case R.id.ly_object:
				selectOFFLIne = h5jsonBean.getMicroList().get(1).getMicroType();
				img_object.setVisibility(View.VISIBLE);
				img_offline.setVisibility(View.GONE);
				tv_object.setTextColor(getColor(R.color.text_3d2367));
				tv_type.setTextColor(getColor(R.color.tx_mould_title));
				initOfflineStudyData(null, selectOFFLIne);
				break;
		}
	}

	/**
	 * Parsed configuration from the VALUE extra or the fallback JSON. Its MicroList is read again
	 * by the tab handlers.
	 */
	private H5jsonBean h5jsonBean;
	/**
	 * Raw JSON text from the VALUE extra, replaced by the fallback string in onCreate when it is
	 * empty or has no MicroTitle key.
	 */
	private String value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_class_enroll);
		app.registerActivity(this);
		curMonth = newCalendar.getTimeInMillis();
		value = getIntent().getStringExtra("VALUE");
		initView();
		Gson gson = new Gson();
		// A missing extra, or one without the MicroTitle key, is replaced by a fallback with
		// MicroFlag "0" and one MicroList entry of MicroType "1". Parsing always has a
		// configuration to work on.
		if (TextUtils.isEmpty(value) || (!TextUtils.isEmpty(value) && !value.contains("MicroTitle"))) {
			value = "{\"MicroTitle\":\"线下课程\",\"MicroFlag\":\"0\",\"MicroValue\":\"\",\"MicroList\":[{\"MicroType\":\"1\",\"MicroText\":\"\"}]}";

		}
		h5jsonBean = gson.fromJson(value, H5jsonBean.class);
		title.setText(h5jsonBean.getMicroTitle());
		flag = h5jsonBean.getMicroFlag();

		// With one entry the tab bar is hidden. With more, the first two entries label the tabs.
		// In both cases the starting category is entry 0's MicroType.
		if (!ListUtils.isEmpty(h5jsonBean.getMicroList())) {
			if (h5jsonBean.getMicroList().size() == 1) {
				selectOFFLIne = h5jsonBean.getMicroList().get(0).getMicroType();
				ly_01.setVisibility(View.GONE);
			} else if (h5jsonBean.getMicroList().size() > 1) {

				ly_01.setVisibility(View.VISIBLE);
				tv_type.setText(h5jsonBean.getMicroList().get(0).getMicroText());
				tv_object.setText(h5jsonBean.getMicroList().get(1).getMicroText());
			}
			selectOFFLIne = h5jsonBean.getMicroList().get(0).getMicroType();
		}
		// The initial label shows newCalendar as yyyy-MM. onResume then reloads with a null month,
		// which sets the same text again.
		tv_time.setText(DateUtils3.formatMillis(newCalendar.getTimeInMillis(), "yyyy-MM"));

	}

	@Override
	protected void onResume() {
		super.onResume();
		initOfflineStudyData(null, selectOFFLIne);
	}
}
