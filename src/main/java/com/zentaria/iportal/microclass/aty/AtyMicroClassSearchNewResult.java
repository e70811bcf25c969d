/*
 * Shows the results of a micro-class course search. onCreate reads the search text and filter
 * strings from the launching Intent, fills the search box and calls initData, which posts the
 * search and copies the returned lessons into the shared list field shown by LessonAdapter. The
 * adapter draws each HomeLesson in one of four row containers, picked from its style type and
 * series flag, and attaches LessonClickListener objects that open detail screens, enroll or send a
 * praise. Enrollment and praise change the same HomeLesson objects in that list and then call
 * notifyDataSetChanged, so rows redraw from local state without a new search. In each of the three
 * requests, a result code "5" opens a LogoutDialog whose confirm closes every registered activity.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.microclass.bean.HomeLesson;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
import com.zentaria.iportal.microclass.bean.SearchResultBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MicroClassDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * Result screen activity; it listens for clicks on its own cancel and clear views, and each click
 * is passed to the base class before the cancel id is checked.
 */
public class AtyMicroClassSearchNewResult extends AtyBase implements
		View.OnClickListener {
	private TextView tv_cancel;
	private EditText et_key;
	private ImageView img_clear, img_default;
	private ListView listview;
	/**
	 * The adapter keeps this same list object as its lessons field, so initData refilling it and
	 * later edits to lessons.get(position) both show up after notifyDataSetChanged.
	 */
	private List<HomeLesson> list = new ArrayList<HomeLesson>();
	/**
	 * Stays null until the first non-empty result arrives; after that the same instance is reused,
	 * and the nested listener also reaches it through this field.
	 */
	private LessonAdapter adapter = null;
	/**
	 * Replaced in onCreate by the "text" extra; getStringExtra returns null when an extra is
	 * absent, so this and the filter fields may be null after that.
	 */
	private String content = "";
	private String filterOne = "";
	/**
	 * courseType, applyType and teachType come from the "str2" to "str4" extras and are sent as
	 * CourseType, ApplyType and TeachType in the search request.
	 */
	private String courseType = "";
	private String applyType = "";
	private String teachType = "";

	/**
	 * Posts the Train-getSearchList request with the user token, account name, stored uid, the
	 * search text and the three filters; the callbacks then fill the list, show the empty image,
	 * ask for logout or show a toast.
	 */
	private void initData() {
		RestCall
				.builder()

				.addParam("Func", "Train-getSearchList")
				.addParam("EmpNo", app.getUserToken())
				.addParam("EmpName", app.getUserAccount())
				.addParam("AccountId", AppPrefs.getUid(this))
				.addParam("CourseName", content)
				.addParam("CourseType", courseType)
				.addParam("ApplyType", applyType)
				.addParam("TeachType", teachType)

				.setSuccessCallback(new SuccessCallback() {

					@Override
					public void onSuccess(String data) {
						// The raw response is first passed through CommonUtils.parseResultText and
						// then mapped by fastjson onto SearchResultBean.
						SearchResultBean result = JSON.parseObject(
								CommonUtils.parseResultText(data),
								SearchResultBean.class);
						// An isOk of "1" means the search succeeded, but the list can still be
						// null or empty.
						if (TextUtils.equals(result.getIsOk(), "1")) {
							// With at least one lesson the list view is made visible; with a null
							// or empty list the else branch shows the default image and hides the
							// list instead.
							if (null != result.getList()
									&& result.getList().size() > 0) {
								listview.setVisibility(View.VISIBLE);
								// Clearing before addAll makes a repeated call replace the rows
								// rather than append to them, and it keeps the same list object
								// that the adapter already holds.
								list.clear();
								list.addAll(result.getList());
								// The adapter is created and attached only the first time; later
								// results reuse it and only need a data-change notice.
								if (adapter == null) {
									adapter = new LessonAdapter(
											AtyMicroClassSearchNewResult.this,
											list);
									listview.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
							} else {
								img_default.setVisibility(View.VISIBLE);
								listview.setVisibility(View.GONE);
							}
						} else if (TextUtils.equals(result.getIsOk(), "5")) {
							LogoutDialog dialog = new LogoutDialog(
									AtyMicroClassSearchNewResult.this,
									result.getMsg());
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
							// Any other isOk value is shown to the user as the server's own
							// message.
							ToastUtils2
									.showTextToast(
											AtyMicroClassSearchNewResult.this,
											result.getMsg(),
											Toast.LENGTH_LONG);
						}
					}
				})
				.setErrorCallback(new ErrorCallback() {

					// The error code and message are ignored; the user sees only the generic
					// network-abnormal string.
					@Override
					public void onError(int code, String msg) {
						ToastUtils2
								.showResToast(
										AtyMicroClassSearchNewResult.this,
										R.string.network_connection_abnormal,
										Toast.LENGTH_LONG);
					}
				})
				.setFailureCallback(new FailureCallback() {

					// A failed request gives the same generic network-abnormal toast as an error
					// response.
					@Override
					public void onFailure() {
						ToastUtils2
								.showResToast(
										AtyMicroClassSearchNewResult.this,
										R.string.network_connection_abnormal,
										Toast.LENGTH_LONG);
					}
				}).createBytesCallback().post();
	}

	/**
	 * The order matters: the layout must be set before initView looks up views, and the extras
	 * must be read before initView puts the text in the box and before initData sends them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_micro_class_search_new_result);
		// Registering lets App.finishAllActivities close this screen from the logout dialogs;
		// onBackPressed removes it again.
		app.registerActivity(AtyMicroClassSearchNewResult.this);
		content = getIntent().getStringExtra("text");
		filterOne = getIntent().getStringExtra("str1");
		courseType = getIntent().getStringExtra("str2");
		applyType = getIntent().getStringExtra("str3");
		teachType = getIntent().getStringExtra("str4");

		initView();
		initData();
	}

	/**
	 * The cancel view's id comes from com.zentaria.dallas_core.R rather than the app R class, and
	 * onClick compares against that same id, so the two must stay in step.
	 */
	private void initView() {
		tv_cancel = (TextView) findViewById(com.zentaria.dallas_core.R.id.tv_cancel);
		et_key = (EditText) findViewById(R.id.et_key);
		img_clear = (ImageView) findViewById(R.id.img_clear);
		listview = (ListView) findViewById(R.id.listview);
		img_default = (ImageView) findViewById(R.id.img_default);

		// Fills the search box with the text that produced these results.
		et_key.setText(content);

		img_clear.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	/**
	 * super.onBackPressed finishes the activity, and then the activity is removed from the app's
	 * registry; the cancel button comes through here too, so both exits unregister.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		app.unregisterActivity(AtyMicroClassSearchNewResult.this);
	}

	@Override
	public void onClick(View v) {
		// The base class gets every click first; only the cancel id is handled here, and it goes
		// through onBackPressed.
		super.onClick(v);
		if (v.getId() == com.zentaria.dallas_core.R.id.tv_cancel) {
			onBackPressed();
		}
	}

	/**
	 * List adapter over the shared lesson list; it inflates one row layout holding every style's
	 * container and switches their visibility per lesson.
	 */
	protected class LessonAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List<HomeLesson> lessons;

		/**
		 * The context is kept for Glide, resources, dialogs, toasts and starting activities, and
		 * the inflater is built from it once.
		 */
		public LessonAdapter(Context context, List<HomeLesson> lessons) {
			this.context = context;
			this.lessons = lessons;
			inflater = LayoutInflater.from(context);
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
			// The position doubles as the item id, so ids are not stable when the list is
			// refilled.
			return position;
		}

		/**
		 * Recycles rows through a ViewHolder2 stored as the view's tag; each recognised style sets
		 * the visibility of all four containers and the divider, so a reused row does not keep
		 * another style's layout.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder2 holder;

			if (convertView == null) {
				// Inflated with a null parent, so the row's root layout parameters from the XML
				// are not applied against the list.
				convertView = inflater.inflate(
						R.layout.frg_micro_class_home_new_lesson, null);

				/*--------------------------一般------------------------------*/

				RelativeLayout layoutNormal = (RelativeLayout) convertView
						.findViewById(R.id.rl_01);
				ImageView typeImage = (ImageView) convertView
						.findViewById(R.id.img_type);
				TextView nameText = (TextView) convertView
						.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				TextView teacherText = (TextView) convertView
						.findViewById(R.id.tv_teacher);
				TextView objectText = (TextView) convertView
						.findViewById(R.id.tv_object);
				TextView codeText = (TextView) convertView
						.findViewById(R.id.tv_code);
				TextView timeText = (TextView) convertView
						.findViewById(R.id.tv_time);
				TextView countText = (TextView) convertView
						.findViewById(R.id.tv_person_count);
				TextView addressText = (TextView) convertView
						.findViewById(R.id.tv_address);
				Button enrollButton = (Button) convertView
						.findViewById(R.id.btn_agree);

				LinearLayout seriesLayout = (LinearLayout) convertView
						.findViewById(R.id.ly_02);
				ImageView seriesTypeImage = (ImageView) convertView
						.findViewById(R.id.img_type_02);
				TextView seriesNameText = (TextView) convertView
						.findViewById(R.id.tv_name_02);
				TextView seriesContentText = (TextView) convertView
						.findViewById(R.id.tv_content_02);
				TextView seriesTeacherText = (TextView) convertView
						.findViewById(R.id.tv_teacher_02);
				TextView seriesObjectText = (TextView) convertView
						.findViewById(R.id.tv_object_02);
				TextView seriesCodeText = (TextView) convertView
						.findViewById(R.id.tv_code_02);
				TextView seriesTimesText = (TextView) convertView
						.findViewById(R.id.tv_times_02);
				ImageView praiseImage = (ImageView) convertView
						.findViewById(R.id.img_praise_02);
				TextView praiseCountText = (TextView) convertView
						.findViewById(R.id.tv_praise_count_02);

				/*--------------------------在线课程------------------------------*/

				RelativeLayout seriesLayout2 = (RelativeLayout) convertView
						.findViewById(R.id.rl_01_03);
				ImageView courseImage = (ImageView) convertView
						.findViewById(R.id.img_03);
				TextView courseNumText = (TextView) convertView
						.findViewById(R.id.tv_num_03);
				ImageView bookImage = (ImageView) convertView
						.findViewById(R.id.img_tv_book_03);
				TextView courseLengthText = (TextView) convertView
						.findViewById(R.id.tv_long_03);
				TextView courseTitleText = (TextView) convertView
						.findViewById(R.id.tv_title_03);
				TextView courseCodeText = (TextView) convertView
						.findViewById(R.id.tv_code_03);
				ImageView courseTypeImage = (ImageView) convertView
						.findViewById(R.id.img_type_03);
				TextView courseIntroText = (TextView) convertView
						.findViewById(R.id.tv_content_03);
				TextView courseTimesText = (TextView) convertView
						.findViewById(R.id.tv_times_03);
				ImageView coursePraiseImage = (ImageView) convertView
						.findViewById(R.id.img_praise_03);
				TextView coursePraiseCountText = (TextView) convertView
						.findViewById(R.id.tv_praise_count_03);

				/*--------------------------专题------------------------------*/

				RelativeLayout seriesLayout3 = (RelativeLayout) convertView
						.findViewById(R.id.rl_01_04);
				ImageView seriesImage = (ImageView) convertView
						.findViewById(R.id.img_04);
				TextView seriesNumText = (TextView) convertView
						.findViewById(R.id.tv_num_04);
				TextView seriesTitleText = (TextView) convertView
						.findViewById(R.id.tv_title_04);
				TextView seriesIntroText = (TextView) convertView
						.findViewById(R.id.tv_content_04);

				View dividerView = convertView
						.findViewById(R.id.view01);

				// All lookups happen once per inflated row; recycled rows skip the findViewById
				// calls by reading the holder from the tag.
				holder = new ViewHolder2(layoutNormal, typeImage, nameText,
						teacherText, objectText, codeText, timeText,
						countText, addressText, enrollButton, seriesLayout,
						seriesTypeImage, seriesNameText, seriesContentText,
						seriesTeacherText, seriesObjectText, seriesCodeText,
						seriesTimesText, praiseImage, praiseCountText,
						seriesLayout2, courseImage, courseNumText, bookImage,
						courseLengthText, courseTitleText, courseCodeText,
						courseTypeImage, courseIntroText, courseTimesText,
						coursePraiseImage, coursePraiseCountText,
						seriesLayout3, seriesImage, seriesNumText,
						seriesTitleText, seriesIntroText, dividerView);

				// The tag is what the else branch reads back when convertView is reused.
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder2) convertView.getTag();
			}

			final HomeLesson lesson = (HomeLesson) lessons.get(position);

			// One Glide request manager tied to the adapter's context is used for every image load
			// in this row.
			RequestManager builder = Glide.with(context);

			// Style "1" uses the normal layout (rl_01) with time, head count, address and an
			// enroll button, whatever the series flag is.
			if (lesson.getStyleType().equals("1")) {
				holder.layoutNormal.setVisibility(View.VISIBLE);
				holder.seriesLayout.setVisibility(View.GONE);
				holder.seriesLayout2.setVisibility(View.GONE);
				holder.seriesLayout3.setVisibility(View.GONE);

				// The divider is hidden for normal rows and for style "3" non-series rows, and
				// shown for the other layouts.
				holder.dividerView.setVisibility(View.GONE);

				builder.load(lesson.getCourseTypeImg()).into(
						holder.typeImage);
				holder.nameText.setText(lesson.getName());
				holder.teacherText.setText(lesson.getTeacherName());
				holder.objectText.setText(lesson.getApplyObject());
				holder.codeText.setText(lesson.getCode());
				// Start and end times are joined with a dash, e.g. "09:00" and "11:00" give
				// "09:00-11:00".
				holder.timeText.setText(lesson.getStartTime() + "-"
						+ lesson.getEndTime());
				// Shows enrolled over the limit, e.g. enrollNum 12 and limitNum 30 give "12/30".
				holder.countText.setText(lesson.getEnrollNum() + "/"
						+ lesson.getLimitNum());
				holder.addressText.setText(lesson.getStudyAddress());
				// The button background must be a GradientDrawable for this cast; mutate() gives
				// this button its own drawable state, so the colour set here does not spread to
				// other buttons sharing the resource.
				GradientDrawable sd = (GradientDrawable) holder.enrollButton
						.getBackground().mutate();
				// The colour is sent without a leading hash, e.g. "FF6600" becomes "#FF6600";
				// Color.parseColor throws IllegalArgumentException on a value it cannot read.
				sd.setColor(Color.parseColor("#" + lesson.getBtnColor()));
				holder.enrollButton.setText(lesson.getEnrollStatus());

				// Tapping the whole row opens the detail page when the lesson has a detail URL.
				holder.layoutNormal
						.setOnClickListener(new LessonClickListener(position,
								lesson, holder.layoutNormal,
								holder.seriesLayout, holder.seriesLayout2,
								holder.seriesLayout3, holder.enrollButton,
								holder.praiseImage, holder.coursePraiseImage));

				// Only a clickStatus of "Y" makes the enroll button clickable; any other value
				// clears the listener, so a recycled row cannot keep the listener of an earlier
				// lesson. A successful enrollment sets the status to "N".
				if (TextUtils.equals(lesson.getClickStatus(), "Y")) {
					holder.enrollButton
							.setOnClickListener(new LessonClickListener(
									position, lesson, holder.layoutNormal,
									holder.seriesLayout, holder.seriesLayout2,
									holder.seriesLayout3,
									holder.enrollButton, holder.praiseImage,
									holder.coursePraiseImage));
				} else {
					holder.enrollButton.setOnClickListener(null);
				}

			} else if (lesson.getStyleType().equals("3")) {
				// Series lessons of style "3" use the compact topic layout (rl_01_04) with
				// picture, code and title, the same layout as series lessons of style "2".
				if (lesson.getIsSeries().equals("1")) {
					holder.layoutNormal.setVisibility(View.GONE);
					holder.seriesLayout.setVisibility(View.GONE);
					holder.seriesLayout2.setVisibility(View.GONE);
					holder.seriesLayout3.setVisibility(View.VISIBLE);

					holder.dividerView.setVisibility(View.VISIBLE);

					builder.load(lesson.getImg()).into(holder.seriesImage);
					// The code is shown after a fixed label prefix, e.g. code "A01" gives the
					// prefix followed by "A01".
					holder.seriesNumText.setText("编码:" + lesson.getCode());
					holder.seriesTitleText.setText(lesson.getName());

					holder.seriesLayout3
							.setOnClickListener(new LessonClickListener(
									position, lesson, holder.layoutNormal,
									holder.seriesLayout, holder.seriesLayout2,
									holder.seriesLayout3,
									holder.enrollButton, holder.praiseImage,
									holder.coursePraiseImage));

				} else {
					// Non-series lessons of style "3" use the ly_02 layout with intro, browse
					// count and a praise icon.
					holder.layoutNormal.setVisibility(View.GONE);
					holder.seriesLayout.setVisibility(View.VISIBLE);
					holder.seriesLayout2.setVisibility(View.GONE);
					holder.seriesLayout3.setVisibility(View.GONE);

					holder.dividerView.setVisibility(View.GONE);

					builder.load(lesson.getCourseTypeImg()).into(
							holder.seriesTypeImage);
					holder.seriesNameText.setText(lesson.getName());
					holder.seriesContentText.setText(lesson.getIntro());
					holder.seriesTeacherText.setText(lesson.getTeacherName());
					holder.seriesObjectText.setText(lesson.getApplyObject());
					holder.seriesCodeText.setText(lesson.getCode());
					holder.seriesTimesText.setText(lesson.getBrowseNumber());
					holder.praiseCountText.setText(lesson.getPraiseNumber());

					// isPraise "1" shows the praised icon; any other value shows the unpraised
					// one. The drawable comes from SkinCompatResources, so it follows the current
					// skin.
					if (lesson.getIsPraise().equals("1")) {
						Drawable drawable = SkinCompatResources.getInstance().getDrawable(
								R.drawable.micro_ht_praise_yes);
						holder.praiseImage.setBackgroundDrawable(drawable);
					} else {
						Drawable drawable = SkinCompatResources.getInstance().getDrawable(
								R.drawable.micro_ht_praise_no);
						holder.praiseImage.setBackgroundDrawable(drawable);
					}

					// The row and the praise icon get separate listeners built from the same
					// arguments; either one behaves the same, because onClick branches on the
					// clicked view's id.
					LessonClickListener listener = new LessonClickListener(
							position, lesson, holder.layoutNormal,
							holder.seriesLayout, holder.seriesLayout2,
							holder.seriesLayout3, holder.enrollButton,
							holder.praiseImage, holder.coursePraiseImage);
					holder.seriesLayout.setOnClickListener(listener);
					holder.praiseImage
							.setOnClickListener(new LessonClickListener(
									position, lesson, holder.layoutNormal,
									holder.seriesLayout, holder.seriesLayout2,
									holder.seriesLayout3,
									holder.enrollButton, holder.praiseImage,
									holder.coursePraiseImage));

				}
			} else if (lesson.getStyleType().equals("2")) {
				// For style "2", series lessons take the same topic layout as in style "3", and
				// others take the online-course layout.
				if (lesson.getIsSeries().equals("1")) {
					holder.layoutNormal.setVisibility(View.GONE);
					holder.seriesLayout.setVisibility(View.GONE);
					holder.seriesLayout2.setVisibility(View.GONE);
					holder.seriesLayout3.setVisibility(View.VISIBLE);

					holder.dividerView.setVisibility(View.VISIBLE);

					builder.load(lesson.getImg()).into(holder.seriesImage);
					holder.seriesNumText.setText("编码:" + lesson.getCode());
					holder.seriesTitleText.setText(lesson.getName());

					holder.seriesLayout3
							.setOnClickListener(new LessonClickListener(
									position, lesson, holder.layoutNormal,
									holder.seriesLayout, holder.seriesLayout2,
									holder.seriesLayout3,
									holder.enrollButton, holder.praiseImage,
									holder.coursePraiseImage));

				} else {
					// The online-course layout (rl_01_03) shows cover image, code, format icon,
					// course size, title, type icon, intro, browse count and praise.
					holder.layoutNormal.setVisibility(View.GONE);
					holder.seriesLayout.setVisibility(View.GONE);
					holder.seriesLayout2.setVisibility(View.VISIBLE);
					holder.seriesLayout3.setVisibility(View.GONE);

					holder.dividerView.setVisibility(View.VISIBLE);

					builder.load(lesson.getImg()).into(holder.courseImage);
					holder.courseNumText.setText("编码:" + lesson.getCode());
					if (lesson.getCoursewareFormat().equals("1")) {// 课程格式 1：视频，其余：文档
						Drawable drawable = SkinCompatResources.getInstance().getDrawable(R.drawable.micro_tv);
						holder.bookImage.setBackgroundDrawable(drawable);
					} else {
						Drawable drawable = SkinCompatResources.getInstance().getDrawable(R.drawable.micro_book);
						holder.bookImage.setBackgroundDrawable(drawable);
					}
					holder.courseLengthText.setText(lesson.getCourseSize());
					holder.courseTitleText.setText(lesson.getName());
					// This is a second Glide load in the same row, for the course-type icon beside
					// the title.
					builder.load(lesson.getCourseTypeImg()).into(
							holder.courseTypeImage);
					holder.courseCodeText.setText(lesson.getCode());
					holder.courseIntroText.setText(lesson.getIntro());
					holder.courseTimesText.setText(lesson.getBrowseNumber());
					holder.coursePraiseCountText.setText(lesson
							.getPraiseNumber());

					// Same praise icon rule as in style "3", but applied to the online-course
					// praise view.
					if (lesson.getIsPraise().equals("1")) {
						Drawable drawable = SkinCompatResources.getInstance().getDrawable(
								R.drawable.micro_ht_praise_yes);
						holder.coursePraiseImage
								.setBackgroundDrawable(drawable);
					} else {
						Drawable drawable = SkinCompatResources.getInstance().getDrawable(
								R.drawable.micro_ht_praise_no);
						holder.coursePraiseImage
								.setBackgroundDrawable(drawable);
					}

					// The row listener opens the lesson, and the praise icon's listener handles
					// the praise branch keyed on img_praise_03.
					LessonClickListener listener = new LessonClickListener(
							position, lesson, holder.layoutNormal,
							holder.seriesLayout, holder.seriesLayout2,
							holder.seriesLayout3, holder.enrollButton,
							holder.praiseImage, holder.coursePraiseImage);
					holder.seriesLayout2.setOnClickListener(listener);
					holder.coursePraiseImage
							.setOnClickListener(new LessonClickListener(
									position, lesson, holder.layoutNormal,
									holder.seriesLayout, holder.seriesLayout2,
									holder.seriesLayout3,
									holder.enrollButton, holder.praiseImage,
									holder.coursePraiseImage));

				}
			}

			// A style type other than "1", "2" or "3" returns the row without changing any
			// container visibility or content.
			return convertView;
		}

		/**
		 * Holds the views of all four containers, so any inflated row can be rebound to any style
		 * without a new lookup.
		 */
		class ViewHolder2 {
			RelativeLayout layoutNormal = null;
			ImageView typeImage = null;
			TextView nameText = null;
			TextView teacherText = null;
			TextView objectText = null;
			TextView codeText = null;
			TextView timeText = null;
			TextView countText = null;
			TextView addressText = null;
			Button enrollButton = null;

			LinearLayout seriesLayout = null;
			ImageView seriesTypeImage = null;
			TextView seriesNameText = null;
			TextView seriesContentText = null;
			TextView seriesTeacherText = null;
			TextView seriesObjectText = null;
			TextView seriesCodeText = null;
			TextView seriesTimesText = null;
			ImageView praiseImage = null;
			TextView praiseCountText = null;

			RelativeLayout seriesLayout2 = null;
			ImageView courseImage = null;
			TextView courseNumText = null;
			ImageView bookImage = null;
			TextView courseLengthText = null;
			TextView courseTitleText = null;
			TextView courseCodeText = null;
			ImageView courseTypeImage = null;
			TextView courseIntroText = null;
			TextView courseTimesText = null;
			ImageView coursePraiseImage = null;
			TextView coursePraiseCountText = null;

			RelativeLayout seriesLayout3 = null;
			ImageView seriesImage = null;
			TextView seriesNumText = null;
			TextView seriesTitleText = null;
			TextView seriesIntroText = null;

			View dividerView = null;

			/**
			 * Plain field-by-field copy; the argument order must match the call in getView
			 * exactly, since many parameters share a type and a swap would still compile.
			 */
			public ViewHolder2(RelativeLayout layoutNormal, ImageView typeImage,
					TextView nameText, TextView teacherText,
					TextView objectText, TextView codeText, TextView timeText,
					TextView countText, TextView addressText,
					Button enrollButton, LinearLayout seriesLayout,
					ImageView seriesTypeImage, TextView seriesNameText,
					TextView seriesContentText, TextView seriesTeacherText,
					TextView seriesObjectText, TextView seriesCodeText,
					TextView seriesTimesText, ImageView praiseImage,
					TextView praiseCountText, RelativeLayout seriesLayout2,
					ImageView courseImage, TextView courseNumText,
					ImageView bookImage, TextView courseLengthText,
					TextView courseTitleText, TextView courseCodeText,
					ImageView courseTypeImage, TextView courseIntroText,
					TextView courseTimesText, ImageView coursePraiseImage,
					TextView coursePraiseCountText,
					RelativeLayout seriesLayout3, ImageView seriesImage,
					TextView seriesNumText, TextView seriesTitleText,
					TextView seriesIntroText, View dividerView) {
				super();

				this.layoutNormal = layoutNormal;
				this.typeImage = typeImage;
				this.nameText = nameText;
				this.teacherText = teacherText;
				this.objectText = objectText;
				this.codeText = codeText;
				this.timeText = timeText;
				this.countText = countText;
				this.addressText = addressText;
				this.enrollButton = enrollButton;

				this.seriesLayout = seriesLayout;
				this.seriesTypeImage = seriesTypeImage;
				this.seriesNameText = seriesNameText;
				this.seriesContentText = seriesContentText;
				this.seriesTeacherText = seriesTeacherText;
				this.seriesObjectText = seriesObjectText;
				this.seriesCodeText = seriesCodeText;
				this.seriesTimesText = seriesTimesText;
				this.praiseImage = praiseImage;
				this.praiseCountText = praiseCountText;

				this.seriesLayout2 = seriesLayout2;
				this.courseImage = courseImage;
				this.courseNumText = courseNumText;
				this.bookImage = bookImage;
				this.courseLengthText = courseLengthText;
				this.courseTitleText = courseTitleText;
				this.courseCodeText = courseCodeText;
				this.courseTypeImage = courseTypeImage;
				this.courseIntroText = courseIntroText;
				this.courseTimesText = courseTimesText;
				this.coursePraiseImage = coursePraiseImage;
				this.coursePraiseCountText = coursePraiseCountText;

				this.seriesLayout3 = seriesLayout3;
				this.seriesImage = seriesImage;
				this.seriesNumText = seriesNumText;
				this.seriesTitleText = seriesTitleText;
				this.seriesIntroText = seriesIntroText;

				this.dividerView = dividerView;

			}
		}

		/**
		 * One click handler class for every clickable view in a row; it captures the lesson and
		 * its list position at bind time and picks its action from the clicked view's id.
		 */
		protected class LessonClickListener implements View.OnClickListener {
			private HomeLesson lesson;
			private int position;
			private RelativeLayout layoutNormal;
			private Button enrollButton;
			private LinearLayout seriesLayout;
			private ImageView praiseImage;

			private RelativeLayout seriesLayout2;
			private ImageView coursePraiseImage;

			private RelativeLayout seriesLayout3;

			/**
			 * The row views are stored, but onClick works only through the clicked view's id, the
			 * lesson and the position.
			 */
			public LessonClickListener(int position, HomeLesson lesson,
					RelativeLayout layoutNormal, LinearLayout seriesLayout,
					RelativeLayout seriesLayout2,
					RelativeLayout seriesLayout3, Button enrollButton,
					ImageView praiseImage, ImageView coursePraiseImage) {
				super();
				this.position = position;
				this.layoutNormal = layoutNormal;
				this.enrollButton = enrollButton;
				this.praiseImage = praiseImage;
				this.lesson = lesson;
				this.seriesLayout = seriesLayout;

				this.seriesLayout2 = seriesLayout2;
				this.coursePraiseImage = coursePraiseImage;

				this.seriesLayout3 = seriesLayout3;

			}

			/**
			 * Posts Train-setPraise with the lesson id as NeedCommentId and ActionType "1", using
			 * the stored user id and name rather than the app token used by the search.
			 */
			private void sendPraise(String id) {

				RestCall
						.builder()

						.addParam("Func", "Train-setPraise")
						.addParam("EmpNo", AppPrefs.getUserId(context))
						.addParam("EmpName", AppPrefs.getUserName(context))
						.addParam("AccountId", AppPrefs.getUid(context))
						.addParam("NeedCommentId", id).addParam("ActionType",
								"1")

						.setSuccessCallback(new SuccessCallback() {
							@Override
							public void onSuccess(String data) {

								CommonResult result = JSON.parseObject(
										CommonUtils.parseResultText(data),
										CommonResult.class);
								// Nothing is done on success, because the caller has already
								// raised the count and set the praised flag before the request;
								// error and failure only show a toast and do not undo those local
								// changes.
								if (TextUtils.equals(result.getIsOk(), "1")) {

								} else if (TextUtils.equals(result.getIsOk(),
										"5")) {
									LogoutDialog dialog = new LogoutDialog(
											context, result.getMsg());
									dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
										@Override
										public void onConfirm() {
											App.getInstance()
													.finishAllActivities();
										}

										@Override
										public void onCancel() {

										}
									});
									dialog.show();
								} else {
									ToastUtils2.showTextToast(context,
											result.getMsg(),
											Toast.LENGTH_LONG);

								}
							}
						})
						.setErrorCallback(new ErrorCallback() {
							@Override
							public void onError(int code, String msg) {
								ToastUtils2.showResToast(context,
										R.string.network_connection_abnormal,
										Toast.LENGTH_LONG);
							}
						})
						.setFailureCallback(new FailureCallback() {
							@Override
							public void onFailure() {
								ToastUtils2.showResToast(context,
										R.string.network_connection_abnormal,
										Toast.LENGTH_LONG);
							}
						}).createBytesCallback().post();
			}

			/**
			 * Posts Train-setCourseApply for one lesson with AppId "1" and empty phase and package
			 * numbers; position is final so the success callback can update that list entry.
			 */
			private void sendCourseApply(final int position, String id) {

				RestCall
						.builder()

						.addParam("Func", "Train-setCourseApply")
						.addParam("EmpNo", AppPrefs.getUserId(context))
						.addParam("AccountId", AppPrefs.getUid(context))
						.addParam("AppId", "1").addParam("SchId", id)
						.addParam("PhaseNo", "").addParam("PackageNo", "")

						.setSuccessCallback(new SuccessCallback() {
							@Override
							public void onSuccess(String data) {
								// The response is mapped onto MicroDialogBean; only its isOk and
								// message are read here.
								MicroDialogBean dialogBean = (MicroDialogBean) JSON
										.parseObject(
												CommonUtils
														.parseResultText(data),
												MicroDialogBean.class);
								if (TextUtils.equals(dialogBean.getIsOk(), "1")) {
									// On success the entry is marked as not clickable and its
									// label is set to the registered string, so the next bind
									// clears the enroll button's listener and shows that text.
									lessons.get(position)
											.setClickStatus("N");
									lessons.get(position)
											.setEnrollStatus(
													context.getResources()
															.getString(
																	R.string.registered));
									// This is the activity's adapter field, the same instance as
									// this adapter, so the updated row redraws at once.
									adapter.notifyDataSetChanged();
									ToastUtils2.showTextToast(context, dialogBean.getMsg(),
											Toast.LENGTH_LONG);

								} else if (TextUtils.equals(dialogBean.getIsOk(),
										"5")) {
									// Code "5" gets the same logout confirmation as the search
									// request.
									LogoutDialog dialog = new LogoutDialog(
											context, dialogBean.getMsg());
									dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
										@Override
										public void onConfirm() {
											App.getInstance()
													.finishAllActivities();
										}

										@Override
										public void onCancel() {

										}
									});
									dialog.show();
								} else {
									ToastUtils2.showTextToast(context,
											dialogBean.getMsg(),
											Toast.LENGTH_LONG);

								}
							}
						})
						.setErrorCallback(new ErrorCallback() {
							@Override
							public void onError(int code, String msg) {
								ToastUtils2.showResToast(context,
										R.string.network_connection_abnormal,
										Toast.LENGTH_LONG);
							}
						})
						.setFailureCallback(new FailureCallback() {
							@Override
							public void onFailure() {
								ToastUtils2.showResToast(context,
										R.string.network_connection_abnormal,
										Toast.LENGTH_LONG);
							}
						}).createBytesCallback().post();
			}

			@Override
			public void onClick(View v) {
				// Branches on the id of the view that was clicked; an id with no case does
				// nothing.
				switch (v.getId()) {
				case R.id.rl_01:// 一般
					// A normal row opens the detail page only when a detail URL is present, and
					// passes the URL, lesson id and series flag.
					if (!TextUtils.isEmpty(lesson.getCourseDetailUrl())) {
						Intent intent = new Intent(context,
								AtyMicroClassDetail.class);
						intent.putExtra("COURSE_DETAIL_URL",
								lesson.getCourseDetailUrl());
						intent.putExtra("ID", lesson.getId());
						intent.putExtra("IsSeries", lesson.getIsSeries());
						startActivity(intent);
					}
					break;
				case R.id.btn_agree:// 报名
					// Series lessons enroll through MicroClassDialog, which gets the user id, uid
					// and lesson id; other lessons are enrolled directly by sendCourseApply.
					if (lesson.getIsSeries().equals("1")) {// 专题
						MicroClassDialog dialog = new MicroClassDialog(
								context, AppPrefs.getUserId(context),
								AppPrefs.getUid(context), lesson.getId());
						dialog.setOnSignTDKListener(new MicroClassDialog.OnDialogResultListener() {
							@Override
							public void onResult(boolean signSuccess) {
								// Only a reported success marks the entry registered and not
								// clickable, the same local update as in sendCourseApply.
								if (signSuccess) {
									lessons.get(position)
											.setClickStatus("N");
									lessons.get(position)
											.setEnrollStatus(
													context.getResources()
															.getString(
																	R.string.registered));
									adapter.notifyDataSetChanged();
								}
							}
						});
						dialog.showDialog();
					} else {
						sendCourseApply(position, lesson.getId());
					}
					break;
				case R.id.ly_02:
					// Series lessons open the seminar sub-item list; others first raise the local
					// browse count and then open the online lesson detail.
					if (TextUtils.equals(lesson.getIsSeries(), "1")) {
						Intent intent = new Intent(context,
								AtyMicroClassSeminarSubitem.class);
						intent.putExtra("SCH_ID", lesson.getId());
						intent.putExtra("TITLE", lesson.getName());
						context.startActivity(intent);
					} else {
						// The browse count is kept as text and raised by one locally, e.g. "41"
						// becomes "42"; Integer.parseInt throws NumberFormatException on text that
						// is not a number.
						lesson.setBrowseNumber(Integer.toString(Integer
								.parseInt(lesson.getBrowseNumber()) + 1));
						LessonAdapter.this.notifyDataSetChanged();
						Intent intent = new Intent(context,
								AtyOnlineLessonDetail.class);
						intent.putExtra("TITLE", lesson.getName());
						intent.putExtra("SCH_ID", lesson.getId());
						context.startActivity(intent);
					}
					break;
				case R.id.img_praise_02:// 课程点赞
					// Only an isPraise of "0" sends a praise. The count is then raised locally,
					// e.g. "7" becomes "8", and the flag is set to "1", so a second tap gives the
					// already-praised toast.
					if (lesson.getIsPraise().equals("0")) {
						sendPraise(lesson.getId());
						lesson.setPraiseNumber(Integer.toString(Integer
								.parseInt(lesson.getPraiseNumber()) + 1));
						lesson.setIsPraise("1");
						LessonAdapter.this.notifyDataSetChanged();
					} else {
						ToastUtils2.showTextToast(context, "已经点过赞了", Toast.LENGTH_LONG);
					}
					break;
				case R.id.rl_01_03:// 在线课程
					// Same as the ly_02 case, but reached from the online-course layout.
					if (TextUtils.equals(lesson.getIsSeries(), "1")) {
						Intent intent = new Intent(context,
								AtyMicroClassSeminarSubitem.class);
						intent.putExtra("SCH_ID", lesson.getId());
						intent.putExtra("TITLE", lesson.getName());
						context.startActivity(intent);
					} else {
						lesson.setBrowseNumber(Integer.toString(Integer
								.parseInt(lesson.getBrowseNumber()) + 1));
						LessonAdapter.this.notifyDataSetChanged();
						Intent intent = new Intent(context,
								AtyOnlineLessonDetail.class);
						intent.putExtra("TITLE", lesson.getName());
						intent.putExtra("SCH_ID", lesson.getId());
						context.startActivity(intent);
					}
					break;
				case R.id.img_praise_03:// 课程点赞
					// Same praise rule as the ly_02 praise icon, applied to the online-course
					// praise icon.
					if (lesson.getIsPraise().equals("0")) {
						sendPraise(lesson.getId());
						lesson.setPraiseNumber(Integer.toString(Integer
								.parseInt(lesson.getPraiseNumber()) + 1));
						lesson.setIsPraise("1");
						LessonAdapter.this.notifyDataSetChanged();
					} else {
						ToastUtils2.showTextToast(context, "已经点过赞了", Toast.LENGTH_LONG);
					}
					break;
				case R.id.rl_01_04:
					// The topic layout always opens the seminar sub-item list with the lesson id
					// and title, without checking the series flag.
					Intent intent = new Intent(context,
							AtyMicroClassSeminarSubitem.class);
					intent.putExtra("SCH_ID", lesson.getId());
					intent.putExtra("TITLE", lesson.getName());
					context.startActivity(intent);
					break;
				}
			}

		}
	}
}
