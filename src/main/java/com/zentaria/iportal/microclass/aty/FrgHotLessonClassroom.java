/*
 * A fragment that lists hot courses. loadHotLessons posts a request, decodes the reply into
 * FrgHotLessonBean and copies its list into the shared lessons list, which HotLessonAdapter
 * renders. Each row uses one of four layouts, chosen by the lesson's style type and series flag.
 * ItemClickListener turns taps into screen launches, enrolment, likes and local counter updates.
 * Those paths edit the HomeLesson objects in place and then call notifyDataSetChanged.
 * onCreateView must run before any load, because the request reads app8 and the success path
 * writes to listView.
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
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.microclass.bean.FrgHotLessonBean;
import com.zentaria.iportal.microclass.bean.HomeLesson;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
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

/**
 * Nothing in the shown code starts the first load. It runs when loadHotLessons is called from
 * outside, or when a screen started from this one returns result code 11.
 */
public class FrgHotLessonClassroom extends FrgBase {
	
	private View rootView;
	/**
	 * The application singleton, set in onCreateView. Every request reads the user token from it,
	 * and setPraise also reads the account.
	 */
	private App app8;
	private ListView listView;
	/**
	 * Created on the first non-empty reply. Later replies reuse it and only notify it.
	 */
	private HotLessonAdapter adapter = null;
	/**
	 * The one list instance shared with the adapter. It is cleared and refilled in place, so the
	 * adapter's reference stays valid and notifyDataSetChanged is enough to redraw.
	 */
	private List<HomeLesson> lessons = new ArrayList<HomeLesson>();
	
	
	/**
	 * Only result code 11 triggers a reload. The detail screen is started below with request code
	 * 10, but the check looks at the result code alone.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 11){
			loadHotLessons();
		}
	}
	
	
	/**
	 * Inflates without attaching to the container, captures the App instance and finds the list
	 * view. Data is not loaded here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_hot_lesson_classroom, container, false);
		
		app8 = App.getInstance();
		
		initViews();
		
		return rootView;
	}
	
	
	private void initViews(){
		listView = (ListView) rootView.findViewById(R.id.listview_classroom);
	}
	
	
	/**
	 * Posts the hot-course query with the user token and a fixed TeachType of 1. The reply's isOk
	 * code picks the branch: "1" refreshes the list, "5" shows a logout prompt, and any other
	 * value shows the server message.
	 */
	public void loadHotLessons(){
		RestCall.builder()
				.param("Func", "Train-getHotCourseList")
				.param("EmpNo", app8.getUserToken())
				.param("TeachType", "1")
				.success(new SuccessCallback() {
					
					@Override
					public void onSuccess(String responseStr) {
						// The raw reply goes through CommonUtils.decodeResponse before fastjson
						// maps it onto FrgHotLessonBean.
						FrgHotLessonBean bean = JSON.parseObject(CommonUtils.decodeResponse(responseStr), FrgHotLessonBean.class);
						if(TextUtils.equals(bean.getIsOk(), "1")){
							// A null or empty list leaves the current rows and adapter unchanged.
							// Earlier results stay on screen.
							if(bean.getList() != null && bean.getList().size() > 0){
								// Clear then addAll, not reassignment. The adapter holds this same
								// list object, so replacing the reference would leave the adapter
								// showing stale data.
								lessons.clear();
								lessons.addAll(bean.getList());
								
								// The first time, the adapter is built with the fragment's context
								// and attached. Later the existing one is notified, which avoids
								// resetting the list view's adapter.
								if(adapter == null){
									adapter = new HotLessonAdapter(getContext(), lessons);
									listView.setAdapter(adapter);
								}else{
									adapter.notifyDataSetChanged();
								}
							}
						}else if(TextUtils.equals(bean.getIsOk(), "5")){
							// Code "5" opens a LogoutDialog with the server message. Confirming
							// finishes every activity through App, and cancelling only dismisses
							// it.
							LogoutDialog dialog = new LogoutDialog(getContext(),bean.getMsg());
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
							
						}else{
							ToastUtils2.showTextToast(getContext(), bean.getMsg(), 1);
						}
					}
				})
				.error(new ErrorCallback() {
					
					@Override
					public void onError(int errorCode, String errorResponse) {
						// HTTP-level errors and transport failures both show the same
						// network-abnormal toast and leave the list as it was.
						ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, 1);
					}
				})
				.failure(new FailureCallback() {
					
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, 1);
					}
				})
				.createBytesCallback()
				.post();
	}
	
	/**
	 * Adapter over the fragment's lessons list. The row's style decides which of the four
	 * sub-layouts inside one inflated row view is visible.
	 */
	protected class HotLessonAdapter extends BaseAdapter {
		
		private Context context;
		/**
		 * Shadows the fragment field of the same name but refers to the same list object, passed
		 * in at construction.
		 */
		private List<HomeLesson> lessons;
		
		private LayoutInflater inflater;
		
		public HotLessonAdapter(Context context, List<HomeLesson> lessons){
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
			// The position is used as the item id, so ids are not stable across reloads.
			return position;
		}

		/**
		 * Uses the view-holder pattern. A new row inflates the combined layout and caches all of
		 * its child views in a ViewHolder2 stored as the tag. A recycled row reuses that holder,
		 * so every branch must reset visibility and listeners for the views it shows.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder2;
			if(convertView == null){
				convertView = inflater.inflate(R.layout.frg_micro_class_home_new_lesson, null);
				// The constructor arguments are positional. Their order must match the ViewHolder2
				// constructor exactly, or fields get bound to the wrong views.
				holder2 = new ViewHolder2((RelativeLayout) convertView.findViewById(R.id.rl_01),
						(ImageView) convertView.findViewById(R.id.img_type),
						(TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name),
						(TextView) convertView.findViewById(R.id.tv_teacher),
						(TextView) convertView.findViewById(R.id.tv_object),
						(TextView) convertView.findViewById(R.id.tv_code),
						(TextView) convertView.findViewById(R.id.tv_time),
						(TextView) convertView.findViewById(R.id.tv_person_count),
						(TextView) convertView.findViewById(R.id.tv_address),
						(Button) convertView.findViewById(R.id.btn_agree),
						(LinearLayout) convertView.findViewById(R.id.ly_02),
						(ImageView) convertView.findViewById(R.id.img_type_02),
						(TextView) convertView.findViewById(R.id.tv_name_02),
						(TextView) convertView.findViewById(R.id.tv_content_02),
						(TextView) convertView.findViewById(R.id.tv_teacher_02),
						(TextView) convertView.findViewById(R.id.tv_object_02),
						(TextView) convertView.findViewById(R.id.tv_code_02),
						(TextView) convertView.findViewById(R.id.tv_times_02),
						(ImageView) convertView.findViewById(R.id.img_praise_02),
						(TextView) convertView.findViewById(R.id.tv_praise_count_02),
						(RelativeLayout) convertView.findViewById(R.id.rl_01_03),
						(ImageView) convertView.findViewById(R.id.img_03),
						(TextView) convertView.findViewById(R.id.tv_num_03),
						(ImageView) convertView.findViewById(R.id.img_tv_book_03),
						(TextView) convertView.findViewById(R.id.tv_long_03),
						(TextView) convertView.findViewById(R.id.tv_title_03),
						(TextView) convertView.findViewById(R.id.tv_code_03),
						(ImageView) convertView.findViewById(R.id.img_type_03),
						(TextView) convertView.findViewById(R.id.tv_content_03),
						(TextView) convertView.findViewById(R.id.tv_times_03),
						(ImageView) convertView.findViewById(R.id.img_praise_03),
						(TextView) convertView.findViewById(R.id.tv_praise_count_03),
						(RelativeLayout) convertView.findViewById(R.id.rl_01_04),
						(ImageView) convertView.findViewById(R.id.img_04),
						(TextView) convertView.findViewById(R.id.tv_num_04),
						(TextView) convertView.findViewById(R.id.tv_title_04),
						(TextView) convertView.findViewById(R.id.tv_content_04),
						convertView.findViewById(R.id.view01)
				);
				
				convertView.setTag(holder2);
			}else{
				holder2 = (ViewHolder2) convertView.getTag();
			}
			
			HomeLesson lesson = lessons.get(position);
			// One Glide request manager per bind, tied to the adapter's context. It loads the type
			// icons and cover images.
			RequestManager requestManager = Glide.with(context);
			// Style "1" is an in-person course row. Style "3" is a detail row and style "2" is a
			// book row, unless the lesson is a series. Any other style value changes neither
			// visibility nor content, so the row keeps whatever the recycled view last showed.
			if (lesson.getStyleType().equals("1")) {
				holder2.itemLayout.setVisibility(View.VISIBLE);
				holder2.detailLayout.setVisibility(View.GONE);
				holder2.bookLayout.setVisibility(View.GONE);
				holder2.seriesLayout.setVisibility(View.GONE);
				holder2.dividerView.setVisibility(View.GONE);

				requestManager.load(lesson.getCourseTypeImg()).into(holder2.typeImage);
				holder2.nameText.setText(lesson.getName());
				holder2.teacherText.setText(lesson.getTeacherName());
				holder2.objectText.setText(lesson.getApplyObject());
				holder2.codeText.setText(lesson.getCode());
				// Shows the start and end times joined by a dash, for example "09:00" and "11:00"
				// give "09:00-11:00".
				holder2.timeText.setText(lesson.getStartTime() + "-" + lesson.getEndTime());
				// Enrolled over limit, for example 12 enrolled of 30 gives "12/30".
				holder2.countText.setText(lesson.getEnrollNum() + "/" + lesson.getLimitNum());
				holder2.addressText.setText(lesson.getStudyAddress());
				// mutate gives this button its own drawable state, so recoloring it does not
				// change other buttons that share the same background resource.
				GradientDrawable agreeBackground = (GradientDrawable) holder2.agreeButton.getBackground().mutate();
				// The server color is given without '#', so "FF6600" becomes "#FF6600". parseColor
				// throws on a value that is not a valid color.
				agreeBackground.setColor(Color.parseColor("#"+lesson.getBtnColor()));
				holder2.agreeButton.setText(lesson.getEnrollStatus());
				// The row itself always opens the detail screen. Its listener is replaced on every
				// bind.
				holder2.itemLayout.setOnClickListener(new ItemClickListener(position,lesson,holder2.itemLayout,holder2.detailLayout,holder2.bookLayout,holder2.seriesLayout,holder2.agreeButton,holder2.detailPraiseImage,holder2.bookPraiseImage));
				// The enrol button is only clickable when the click status is "Y". Otherwise its
				// listener is cleared, so a recycled row cannot keep an old enrol action. After a
				// successful enrolment the status becomes "N", which disables it on the next
				// redraw.
				if(TextUtils.equals(lesson.getClickStatus(), "Y")){
					holder2.agreeButton.setOnClickListener(new ItemClickListener(position,lesson,holder2.itemLayout,holder2.detailLayout,holder2.bookLayout,holder2.seriesLayout,holder2.agreeButton,holder2.detailPraiseImage,holder2.bookPraiseImage));
				}else{
					holder2.agreeButton.setOnClickListener(null);
				}
			} else if (lesson.getStyleType().equals("3")) {
				// Series lessons of style "3" and style "2" share the same compact layout: a
				// cover, a prefixed code line and a name, with the divider shown.
				if(lesson.getIsSeries().equals("1")){
					holder2.itemLayout.setVisibility(View.GONE);
					holder2.detailLayout.setVisibility(View.GONE);
					holder2.bookLayout.setVisibility(View.GONE);
					holder2.seriesLayout.setVisibility(View.VISIBLE);
					holder2.dividerView.setVisibility(View.VISIBLE);

					requestManager.load(lesson.getImg()).into(holder2.seriesImage);
					// A fixed label prefix is concatenated with the lesson code.
					holder2.seriesCodeText.setText("编码:" + lesson.getCode());
					holder2.seriesNameText.setText(lesson.getName());
					holder2.seriesLayout.setOnClickListener(new ItemClickListener(position,lesson,holder2.itemLayout,holder2.detailLayout,holder2.bookLayout,holder2.seriesLayout,holder2.agreeButton,holder2.detailPraiseImage,holder2.bookPraiseImage));
				}else{
					holder2.itemLayout.setVisibility(View.GONE);
					// A non-series style "3" row shows the detail layout with teacher, audience,
					// browse and like counts. Like the item row, it hides the divider.
					holder2.detailLayout.setVisibility(View.VISIBLE);
					holder2.bookLayout.setVisibility(View.GONE);
					holder2.seriesLayout.setVisibility(View.GONE);
					holder2.dividerView.setVisibility(View.GONE);

					requestManager.load(lesson.getCourseTypeImg()).into(holder2.detailTypeImage);
					holder2.detailNameText.setText(lesson.getName());
					holder2.detailIntroText.setText(lesson.getIntro());
					holder2.detailTeacherText.setText(lesson.getTeacherName());
					holder2.detailObjectText.setText(lesson.getApplyObject());
					holder2.detailCodeText.setText(lesson.getCode());
					holder2.detailBrowseText.setText(lesson.getBrowseNumber());
					holder2.detailPraiseText.setText(lesson.getPraiseNumber());
					// Only "1" shows the liked icon. Any other value shows the not-liked icon.
					if(lesson.getIsPraise().equals("1")){
						holder2.detailPraiseImage.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_yes));
					}else{
						holder2.detailPraiseImage.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_no));
					}
					holder2.detailLayout.setOnClickListener(new ItemClickListener(position,lesson,holder2.itemLayout,holder2.detailLayout,holder2.bookLayout,holder2.seriesLayout,holder2.agreeButton,holder2.detailPraiseImage,holder2.bookPraiseImage));
					
					// The like icon gets its own listener in addition to the row. A tap on it is
					// handled by the img_praise_02 case, not the row case.
					holder2.detailPraiseImage.setOnClickListener(new ItemClickListener(position,lesson,holder2.itemLayout,holder2.detailLayout,holder2.bookLayout,holder2.seriesLayout,holder2.agreeButton,holder2.detailPraiseImage,holder2.bookPraiseImage));
				}
			} else if (lesson.getStyleType().equals("2")) {
				if(lesson.getIsSeries().equals("1")){
					holder2.itemLayout.setVisibility(View.GONE);
					holder2.detailLayout.setVisibility(View.GONE);
					holder2.bookLayout.setVisibility(View.GONE);
					holder2.seriesLayout.setVisibility(View.VISIBLE);
					holder2.dividerView.setVisibility(View.VISIBLE);

					requestManager.load(lesson.getImg()).into(holder2.seriesImage);
					holder2.seriesCodeText.setText("编码:" + lesson.getCode());
					holder2.seriesNameText.setText(lesson.getName());
					holder2.seriesLayout.setOnClickListener(new ItemClickListener(position,lesson,holder2.itemLayout,holder2.detailLayout,holder2.bookLayout,holder2.seriesLayout,holder2.agreeButton,holder2.detailPraiseImage,holder2.bookPraiseImage));
				}else{
					holder2.itemLayout.setVisibility(View.GONE);
					holder2.detailLayout.setVisibility(View.GONE);
					// A non-series style "2" row shows the book layout with the divider visible.
					holder2.bookLayout.setVisibility(View.VISIBLE);
					holder2.seriesLayout.setVisibility(View.GONE);
					holder2.dividerView.setVisibility(View.VISIBLE);

					requestManager.load(lesson.getImg()).into(holder2.bookCoverImage);
					holder2.bookNumText.setText("编码:" + lesson.getCode());
					// A courseware format of "1" shows one icon and every other value shows the
					// other.
					if (lesson.getCoursewareFormat().equals("1")) {
						holder2.bookFormatImage.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_tv));
					} else {
						holder2.bookFormatImage.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_book));
					}
					holder2.bookSizeText.setText(lesson.getCourseSize());
					holder2.bookNameText.setText(lesson.getName());
					requestManager.load(lesson.getCourseTypeImg()).into(holder2.bookTypeImage);
					holder2.bookCodeText.setText(lesson.getCode());

					holder2.bookIntroText.setText(lesson.getIntro());
					holder2.bookBrowseText.setText(lesson.getBrowseNumber());
					holder2.bookPraiseText.setText(lesson.getPraiseNumber());
					if(lesson.getIsPraise().equals("1")){
						holder2.bookPraiseImage.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_yes));
					}else{
						holder2.bookPraiseImage.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_no));
					}
					holder2.bookLayout.setOnClickListener(new ItemClickListener(position,lesson,holder2.itemLayout,holder2.detailLayout,holder2.bookLayout,holder2.seriesLayout,holder2.agreeButton,holder2.detailPraiseImage,holder2.bookPraiseImage));

					// The book like icon is handled by the img_praise_03 case.
					holder2.bookPraiseImage.setOnClickListener(new ItemClickListener(position,lesson,holder2.itemLayout,holder2.detailLayout,holder2.bookLayout,holder2.seriesLayout,holder2.agreeButton,holder2.detailPraiseImage,holder2.bookPraiseImage));
				}
			}
			
			return convertView;
		}
		
		/**
		 * Caches the views of all four sub-layouts of one row, so findViewById runs only when a
		 * row is first inflated. It is grouped by sub-layout: course item, detail, book, series,
		 * then the divider.
		 */
		class ViewHolder2 {
			RelativeLayout itemLayout = null;
			ImageView typeImage = null;
			TextView nameText = null;
			TextView teacherText = null;
			TextView objectText = null;
			TextView codeText = null;
			TextView timeText = null;
			TextView countText = null;
			TextView addressText = null;
			Button agreeButton = null;
			
			LinearLayout detailLayout = null;
			ImageView detailTypeImage = null;
			TextView detailNameText = null;
			TextView detailIntroText = null;
			TextView detailTeacherText = null;
			TextView detailObjectText = null;
			TextView detailCodeText = null;
			TextView detailBrowseText = null;
			ImageView detailPraiseImage = null;
			TextView detailPraiseText = null;
			
			RelativeLayout bookLayout = null;
			ImageView bookCoverImage = null;
			TextView bookNumText = null;
			ImageView bookFormatImage = null;
			TextView bookSizeText = null;
			TextView bookNameText = null;
			TextView bookCodeText = null;
			ImageView bookTypeImage = null;
			TextView bookIntroText = null;
			TextView bookBrowseText = null;
			ImageView bookPraiseImage = null;
			TextView bookPraiseText = null;
			
			RelativeLayout seriesLayout = null;
			ImageView seriesImage = null;
			TextView seriesCodeText = null;
			TextView seriesNameText = null;
			TextView seriesIntroText = null;
			
			View dividerView = null;
			
			/**
			 * Takes every view in the same order getView passes them and stores each one in the
			 * matching field.
			 */
			public ViewHolder2(RelativeLayout itemLayout, ImageView typeImage, TextView nameText, TextView teacherText,
					TextView objectText, TextView codeText, TextView timeText, TextView countText, TextView addressText,
					Button agreeButton, LinearLayout detailLayout, ImageView detailTypeImage, TextView detailNameText,
					TextView detailIntroText, TextView detailTeacherText, TextView detailObjectText,
					TextView detailCodeText, TextView detailBrowseText, ImageView detailPraiseImage,
					TextView detailPraiseText, RelativeLayout bookLayout, ImageView bookCoverImage, TextView bookNumText,
					ImageView bookFormatImage, TextView bookSizeText, TextView bookNameText, TextView bookCodeText,
					ImageView bookTypeImage, TextView bookIntroText, TextView bookBrowseText, ImageView bookPraiseImage,
					TextView bookPraiseText, RelativeLayout seriesLayout, ImageView seriesImage,
					TextView seriesCodeText, TextView seriesNameText, TextView seriesIntroText, View dividerView) {
				
				this.itemLayout = itemLayout;
				this.typeImage = typeImage;
				this.nameText = nameText;
				this.teacherText = teacherText;
				this.objectText = objectText;
				this.codeText = codeText;
				this.timeText = timeText;
				this.countText = countText;
				this.addressText = addressText;
				this.agreeButton = agreeButton;
				this.detailLayout = detailLayout;
				this.detailTypeImage = detailTypeImage;
				this.detailNameText = detailNameText;
				this.detailIntroText = detailIntroText;
				this.detailTeacherText = detailTeacherText;
				this.detailObjectText = detailObjectText;
				this.detailCodeText = detailCodeText;
				this.detailBrowseText = detailBrowseText;
				this.detailPraiseImage = detailPraiseImage;
				this.detailPraiseText = detailPraiseText;
				this.bookLayout = bookLayout;
				this.bookCoverImage = bookCoverImage;
				this.bookNumText = bookNumText;
				this.bookFormatImage = bookFormatImage;
				this.bookSizeText = bookSizeText;
				this.bookNameText = bookNameText;
				this.bookCodeText = bookCodeText;
				this.bookTypeImage = bookTypeImage;
				this.bookIntroText = bookIntroText;
				this.bookBrowseText = bookBrowseText;
				this.bookPraiseImage = bookPraiseImage;
				this.bookPraiseText = bookPraiseText;
				this.seriesLayout = seriesLayout;
				this.seriesImage = seriesImage;
				this.seriesCodeText = seriesCodeText;
				this.seriesNameText = seriesNameText;
				this.seriesIntroText = seriesIntroText;
				this.dividerView = dividerView;
			}
		}
		
		/**
		 * One click handler per bound view. It keeps a reference to the HomeLesson it was bound
		 * with, and onClick picks the action from the clicked view's id. The same class serves
		 * rows, the enrol button and like icons, so the id is what separates them.
		 */
		protected class ItemClickListener implements View.OnClickListener{

			private RelativeLayout courseLayout;
			private LinearLayout detailLayout;
			private RelativeLayout bookLayout;
			private RelativeLayout seriesLayout;
			private Button agreeButton;
			private HomeLesson lesson;
			private int position;
			private ImageView detailPraiseImage;
			private ImageView bookPraiseImage;
			
			/**
			 * Stores the row views and the lesson. The lesson object is the same instance held in
			 * the adapter list, so edits made here show after notifyDataSetChanged.
			 */
			public ItemClickListener(int position,HomeLesson lesson,RelativeLayout courseLayout,LinearLayout detailLayout,RelativeLayout bookLayout,
					RelativeLayout seriesLayout,Button agreeButton,ImageView detailPraiseImage,ImageView bookPraiseImage){
				this.position = position;
				this.courseLayout = courseLayout;
				this.agreeButton = agreeButton;
				this.detailPraiseImage = detailPraiseImage;
				this.lesson = lesson;
				this.detailLayout = detailLayout;
				this.bookLayout = bookLayout;
				this.bookPraiseImage = bookPraiseImage;
				this.seriesLayout = seriesLayout;
			}
			@Override
			public void onClick(View v) {
				// Switching on view ids works because each listener is attached only to views with
				// one of these ids. Any other id does nothing.
				switch (v.getId()) {
				case R.id.btn_agree:
					// Series lessons enrol through MicroClassDialog, built from the token, the
					// stored uid and the lesson id. Single lessons enrol directly through
					// applyCourse.
					if(lesson.getIsSeries().equals("1")){
						MicroClassDialog microClassDialog = new MicroClassDialog(context,app8.getUserToken(),AppPrefs.getUid(context),lesson.getId());
						microClassDialog.setOnSignTDKListener(new MicroClassDialog.OnDialogResultListener() {
							
							@Override
							public void onResult(boolean isOk) {
								// A false result leaves the button unchanged. The update happens
								// only when the dialog reports success.
								if (isOk) {
									// 需要修改按钮状态
									lesson.setClickStatus("N");
									lesson.setEnrollStatus(
											context.getResources().getString(R.string.registered));
									adapter.notifyDataSetChanged();
									}
								}
						});
						microClassDialog.showDialog();
					}else{
						applyCourse(lesson.getId());
					}
					break;
				// The series row opens the series subitem screen, passing the lesson id and name
				// as extras.
				case R.id.rl_01_04:
					Intent intentSeries = new Intent(getContext(),AtyMicroClassSeminarSubitem.class);
					intentSeries.putExtra("SCH_ID", lesson.getId());
					intentSeries.putExtra("TITLE", lesson.getName());
					startActivity(intentSeries);
					break;
				// The course row opens the detail page only when a detail URL exists. An empty or
				// null URL makes the tap do nothing. Request code 10 lets onActivityResult receive
				// the result, where code 11 triggers a reload.
				case R.id.rl_01:
					if (!TextUtils.isEmpty(lesson.getCourseDetailUrl())) {
						Intent intent = new Intent(getContext(), AtyMicroClassDetail.class);
						intent.putExtra("COURSE_DETAIL_URL", lesson.getCourseDetailUrl());
						startActivityForResult(intent, 10);
					}
					break;
				case R.id.rl_01_03:
					// The browse count is bumped locally before the screen opens, for example "12"
					// becomes "13". The shown code sends no request for it. parseInt throws if the
					// stored count is not an integer string.
					lesson.setBrowseNumber(Integer.toString(Integer.parseInt(lesson.getBrowseNumber()) + 1));
					// Unqualified, this calls the enclosing adapter's notifyDataSetChanged, so the
					// new count is redrawn.
					notifyDataSetChanged();
					Intent intentOnlineLesson = new Intent(getContext(), AtyOnlineLessonDetail.class);
					intentOnlineLesson.putExtra("TITLE", lesson.getName());
					intentOnlineLesson.putExtra("SCH_ID", lesson.getId());
					startActivity(intentOnlineLesson);
					break;
				// The detail row does the same as the book row: it bumps the browse count and
				// opens the online lesson screen.
				case R.id.ly_02:
					lesson.setBrowseNumber(Integer.toString(Integer.parseInt(lesson.getBrowseNumber()) + 1));
					notifyDataSetChanged();
					Intent intent = new Intent(getContext(), AtyOnlineLessonDetail.class);
					intent.putExtra("TITLE", lesson.getName());
					intent.putExtra("SCH_ID", lesson.getId());
					startActivity(intent);
					break;
				case R.id.img_praise_02:
					// Only "0" counts as not yet liked. Any other value shows a fixed toast and
					// sends no request.
					if(lesson.getIsPraise().equals("0")){
						setPraise(lesson.getId());
						// The update is optimistic. The request is sent and the local count rises
						// at once, for example "4" becomes "5", and isPraise becomes "1" without
						// waiting for the reply.
						lesson.setPraiseNumber(Integer.toString((Integer.parseInt(lesson.getPraiseNumber()) + 1)));
						lesson.setIsPraise("1");
						adapter.notifyDataSetChanged();
					}else{
						ToastUtils2.showTextToast(context, "已经点过赞了", 1);
					}
					break;
				case R.id.img_praise_03:
					if(lesson.getIsPraise().equals("0")){
						setPraise(lesson.getId());
						lesson.setPraiseNumber(Integer.toString((Integer.parseInt(lesson.getPraiseNumber()) + 1)));
						lesson.setIsPraise("1");
						adapter.notifyDataSetChanged();
					}else{
						ToastUtils2.showTextToast(context, "已经点过赞了", 1);
					}
					break;

				default:
					break;
				}
			}
			
			
			/**
			 * Sends a like for the given id with ActionType 1, the token, the account name and the
			 * stored uid. Success changes nothing further, since the list was already updated in
			 * onClick. Code "5" and other codes show the same logout prompt or message as the list
			 * load.
			 */
			private void setPraise(String id){
				RestCall.builder()
				.param("Func", "Train-setPraise")
				.param("EmpNo", app8.getUserToken())
				.param("EmpName", app8.getUserAccount())
				.param("AccountId", AppPrefs.getUid(getContext()))
				.param("NeedCommentId", id)
				.param("ActionType", "1")
				.success(new SuccessCallback() {
					
					@Override
					public void onSuccess(String responseStr) {
						CommonResult result = JSON.parseObject(CommonUtils.decodeResponse(responseStr), CommonResult.class);
						if(TextUtils.equals(result.getIsOk(), "1")){
						}else if(TextUtils.equals(result.getIsOk(), "5")){
							LogoutDialog dialog = new LogoutDialog(getContext(),result.getMsg());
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
							
						}else{
							ToastUtils2.showTextToast(getContext(), result.getMsg(), 1);
						}
					}
				})
				.error(new ErrorCallback() {
					
					@Override
					public void onError(int errorCode, String errorResponse) {
						ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, 1);
					}
				})
				.failure(new FailureCallback() {
					
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, 1);
					}
				})
				.createBytesCallback()
				.post();
			}
			
			/**
			 * Enrols the user in a single course, identified by schId, with AppId "1" and empty
			 * phase and package numbers. Unlike setPraise, it uses the adapter's context for
			 * dialogs and toasts.
			 */
			private void applyCourse(String schId){
				RestCall.builder()
				.param("Func", "Train-setCourseApply")
				.param("EmpNo", app8.getUserToken())
				.param("AccountId", AppPrefs.getUid(getContext()))
				.param("AppId","1")
				.param("SchId",schId)
				.param("PhaseNo","")
				.param("PackageNo","")
				.success(new SuccessCallback() {
					
					@Override
					public void onSuccess(String responseStr) {
						MicroDialogBean bean = JSON.parseObject(CommonUtils.decodeResponse(responseStr), MicroDialogBean.class);
						// Only a confirmed "1" updates the lesson. The status becomes "N" so the
						// button loses its listener on redraw, and the label changes to the
						// registered string. The server message is then shown as a toast.
						if(TextUtils.equals(bean.getIsOk(), "1")){
							//需要修改按钮状态
							lesson.setClickStatus("N");
							lesson.setEnrollStatus(context.getResources().getString(R.string.registered));
							adapter.notifyDataSetChanged();
							ToastUtils2.showTextToast(context, bean.getMsg(), 1);
						}else if(TextUtils.equals(bean.getIsOk(), "5")){
							// Code "5" shows the logout prompt, and confirming finishes every
							// activity. Errors and failures show the network toast and leave the
							// lesson unchanged.
							LogoutDialog dialog = new LogoutDialog(context,bean.getMsg());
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
							
						}else{
							ToastUtils2.showTextToast(context, bean.getMsg(), 1);
						}
					}
				})
				.error(new ErrorCallback() {
					
					@Override
					public void onError(int errorCode, String errorResponse) {
						ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
					}
				})
				.failure(new FailureCallback() {
					
					@Override
					public void onFailure() {
						ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
					}
				})
				.createBytesCallback()
				.post();
			}
			
		}
	}

}
