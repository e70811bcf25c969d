/*
 * Fetches a list of hot online lessons from the server and shows it in a ListView, then handles
 * taps on each row. onCreateView inflates the layout, keeps the App instance and finds the
 * ListView. loadHotLessons must run after that: it posts the list request and refills the lessons
 * list that LessonAdapter reads. LessonAdapter picks one of four row layouts per lesson from
 * StyleType and IsSeries, and gives each tappable view a LessonClickListener. That listener
 * branches on the clicked view's id to open a detail screen, sign up or send a praise, updating
 * the lesson object in place and redrawing the list; any reply with IsOk "5" opens a LogoutDialog
 * whose confirm finishes all activities.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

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
 * The fragment's own view holds only the lesson ListView; row data and click handling live in the
 * inner adapter, which reaches the fragment's app9, adapter, getContext and startActivity
 * directly.
 */
public class FrgHotLessonOnline extends FrgBase {

	/**
	 * Inflated in onCreateView and used only there and by initListView to find the ListView.
	 */
	private View rootView;
	
	//读取用户信息
	private App app9;
	
	//课程列表
	private ListView listView;
	
	/**
	 * Created on the first non-empty result and reused afterwards. It holds this same lessons
	 * list, so later results only need notifyDataSetChanged, or setAdapter on a new ListView.
	 */
	private LessonAdapter adapter = null;
	/**
	 * Created once and never replaced; loadHotLessons clears and refills it in place because the
	 * adapter keeps this same reference, so assigning a new list here would leave the adapter
	 * showing the old rows.
	 */
	private List<HomeLesson> lessons = new ArrayList<HomeLesson>();
	
	
	/**
	 * Posts the hot-course request with the user token as EmpNo and TeachType "2", and handles the
	 * reply on its callbacks. It reads app9 right away, so it needs onCreateView to have set it.
	 */
	public void loadHotLessons() {
		RestCall.builder()
			.param("Func", "Train-getHotCourseList")
			.param("EmpNo", app9.getUserToken())
			.param("TeachType", "2")
			.success(new SuccessCallback() {
				
				@Override
				public void onSuccess(String strValue) {
					// The raw response is unwrapped by CommonUtils.parseResultText before fastjson
					// maps it onto FrgHotLessonBean.
					String msg = CommonUtils.parseResultText(strValue);
					FrgHotLessonBean hotLesson = JSON.parseObject(msg, FrgHotLessonBean.class);
					if(TextUtils.equals(hotLesson.getIsOk(), "1")) {
						// A success whose list is null or empty changes nothing, so the rows from
						// the previous load stay on screen.
						if(hotLesson.getList() != null && hotLesson.getList().size() > 0) {
							lessons.clear();
							lessons.addAll(hotLesson.getList());
							
							// Built only once, around the fragment's own lessons list, so every
							// later load reuses the same adapter.
							if(adapter == null) {
								adapter = new LessonAdapter(getContext(), lessons);
							}
							// The identity check keeps notifyDataSetChanged for the case where
							// this ListView already shows the adapter; calling setAdapter each
							// time would also redraw, but it resets the list's scroll position.
							if(listView.getAdapter() != adapter) {
								listView.setAdapter(adapter);
							}else {
								adapter.notifyDataSetChanged();
							}
						}
					}else if(TextUtils.equals(hotLesson.getIsOk(), "5")) {
						// IsOk "5" shows the server's message in a LogoutDialog; confirming closes
						// every activity through App, and cancelling does nothing here.
						LogoutDialog logoutDialog = new LogoutDialog(getContext(), hotLesson.getMsg());
						//监听按钮事件
						logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
							@Override
							public void onConfirm() {
								//关闭所有的Activity
								App.getInstance().finishAllActivities();
							}
							@Override
							public void onCancel() {
								
							}
						});
						logoutDialog.show();
					}else {
						// Any other IsOk value only shows the server's message as a long toast.
						ToastUtils2.showTextToast(getContext(), hotLesson.getMsg(), Toast.LENGTH_LONG);
					}
					
				}
			}).error(new ErrorCallback() {
				
				@Override
				public void onError(int errorCode, String msg) {
					// Error and failure both show the same network-abnormal toast and leave the
					// list as it was.
					ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);
				}
			})
			.failure(new FailureCallback() {
				
				@Override
				public void onFailure() {
					ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);
				}
			})
			.createBytesCallback().post();
	}

	/**
	 * 课程列表
	 */
	protected class LessonAdapter extends BaseAdapter {
		
		/**
		 * Caches every view of a row so a recycled row skips findViewById. The fields form groups
		 * for the four row variants (no suffix, and the 02, 03 and 04 suffixes) plus the divider,
		 * and getView switches between the groups by visibility.
		 */
		class LessonViewHolder {
			/**
			 * Takes the views in the same order getView finds them; many arguments share a type,
			 * so swapping two would bind the wrong view without any error.
			 */
			public LessonViewHolder(RelativeLayout rlItem, ImageView typeImage,	TextView nameText,
					TextView teacherText, TextView objectText, TextView codeText, TextView timeText,
					TextView personCountText, TextView addressText, Button agreeButton, LinearLayout detailLayout,
					ImageView typeImage02, TextView name02Text, TextView content02Text, TextView teacher02Text,
					TextView object02Text, TextView code02Text, TextView times02Text,
					ImageView praiseImage02, TextView praiseCount02Text, RelativeLayout layout03, ImageView image03,
					TextView num03Text, ImageView bookImage03, TextView long03Text, TextView title03Text,
					TextView code03Text, ImageView typeImage03, TextView content03Text, TextView times03Text,
					ImageView praiseImage03, TextView praiseCount03Text,
					RelativeLayout layout04, ImageView image04, TextView num04Text, TextView title04Text,
					TextView content04Text, View dividerView) {
				this.rlItem = rlItem;
				this.typeImage = typeImage;
				this.nameText = nameText;
				this.teacherText = teacherText;
				this.objectText = objectText;
				this.codeText = codeText;
				this.timeText = timeText;
				this.personCountText = personCountText;
				this.addressText = addressText;
				this.agreeButton = agreeButton;
				this.detailLayout = detailLayout;
				this.typeImage02 = typeImage02;
				this.name02Text = name02Text;
				this.content02Text = content02Text;
				this.teacher02Text = teacher02Text;
				this.object02Text = object02Text;
				this.code02Text = code02Text;
				this.times02Text = times02Text;
				this.praiseImage02 = praiseImage02;
				this.praiseCount02Text = praiseCount02Text;
				this.layout03 = layout03;
				this.image03 = image03;
				this.num03Text = num03Text;
				this.bookImage03 = bookImage03;
				this.long03Text = long03Text;
				this.title03Text = title03Text;
				this.code03Text = code03Text;
				this.typeImage03 = typeImage03;
				this.content03Text = content03Text;
				this.times03Text = times03Text;
				this.praiseImage03 = praiseImage03;
				this.praiseCount03Text = praiseCount03Text;
				this.layout04 = layout04;
				this.image04 = image04;
				this.num04Text = num04Text;
				this.title04Text = title04Text;
				this.content04Text = content04Text;
				this.dividerView = dividerView;
			}
			RelativeLayout rlItem = null;
			ImageView typeImage = null;
			TextView nameText = null;
			TextView teacherText = null;
			TextView objectText = null;
			TextView codeText = null;
			TextView timeText = null;
			TextView personCountText = null;
			TextView addressText = null;
			Button agreeButton = null;
			LinearLayout detailLayout = null;
			ImageView typeImage02 = null;
			TextView name02Text = null;
			TextView content02Text = null;
			TextView teacher02Text = null;
			TextView object02Text = null;
			TextView code02Text = null;
			TextView times02Text = null;
			ImageView praiseImage02 = null;
			TextView praiseCount02Text = null;
			RelativeLayout layout03 = null;
			ImageView image03 = null;
			TextView num03Text = null;
			ImageView bookImage03 = null;
			TextView long03Text = null;
			TextView title03Text = null;
			TextView code03Text = null;
			ImageView typeImage03 = null;
			TextView content03Text = null;
			TextView times03Text = null;
			ImageView praiseImage03 = null;
			TextView praiseCount03Text = null;
			RelativeLayout layout04 = null;
			ImageView image04 = null;
			TextView num04Text = null;
			TextView title04Text = null;
			TextView content04Text = null;
			View dividerView = null;
		}
		
		private LayoutInflater inflater;
		private Context context;
		/**
		 * The fragment's lessons list, shared rather than copied, so a refill by loadHotLessons
		 * shows up once the adapter is notified.
		 */
		private List<HomeLesson> lessons;
		
		public LessonAdapter(Context context, List<HomeLesson> lessons) {
			this.context = context;
			this.lessons = lessons;
			this.inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// Reads the shared list live, so the count follows each refill.
			return lessons.size();
		}

		@Override
		public Object getItem(int position) {
			return lessons.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the row position as the id; the lesson's own id plays no part.
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			LessonViewHolder holder = null;
			// A new row is inflated and its views looked up once, and the holder is stored as the
			// view's tag; a recycled row gets its holder back from that tag.
			if(convertView == null) {
				// Inflated with a null parent, so the layout params on the row layout's root
				// element are not applied against the ListView.
				convertView = inflater.inflate(R.layout.frg_micro_class_home_new_lesson, null);
				RelativeLayout rlItem = (RelativeLayout)convertView.findViewById(R.id.rl_01);
				ImageView typeImage = (ImageView)convertView.findViewById(R.id.img_type);
				TextView nameText = (TextView)convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
				TextView teacherText = (TextView)convertView.findViewById(R.id.tv_teacher);
				TextView objectText = (TextView)convertView.findViewById(R.id.tv_object);
				TextView codeText = (TextView)convertView.findViewById(R.id.tv_code);
				TextView timeText = (TextView)convertView.findViewById(R.id.tv_time);
				TextView personCountText = (TextView)convertView.findViewById(R.id.tv_person_count);
				TextView addressText = (TextView)convertView.findViewById(R.id.tv_address);
				Button agreeButton = (Button)convertView.findViewById(R.id.btn_agree);
				LinearLayout detailLayout = (LinearLayout) convertView.findViewById(R.id.ly_02);
				ImageView typeImage02 = (ImageView) convertView.findViewById(R.id.img_type_02);
				TextView name02Text = (TextView) convertView.findViewById(R.id.tv_name_02);
				TextView content02Text = (TextView) convertView.findViewById(R.id.tv_content_02);
				TextView teacher02Text = (TextView) convertView.findViewById(R.id.tv_teacher_02);
				TextView object02Text = (TextView) convertView.findViewById(R.id.tv_object_02);
				TextView code02Text = (TextView) convertView.findViewById(R.id.tv_code_02);
				TextView times02Text = (TextView) convertView.findViewById(R.id.tv_times_02);
				ImageView praiseImage02 = (ImageView) convertView.findViewById(R.id.img_praise_02);
				TextView praiseCount02Text = (TextView) convertView.findViewById(R.id.tv_praise_count_02);
				RelativeLayout layout03 = (RelativeLayout) convertView.findViewById(R.id.rl_01_03);
				ImageView image03 = (ImageView) convertView.findViewById(R.id.img_03);
				TextView num03Text = (TextView) convertView.findViewById(R.id.tv_num_03);
				ImageView bookImage03 = (ImageView) convertView.findViewById(R.id.img_tv_book_03);
				TextView long03Text = (TextView) convertView.findViewById(R.id.tv_long_03);
				TextView title03Text = (TextView) convertView.findViewById(R.id.tv_title_03);
				TextView code03Text = (TextView) convertView.findViewById(R.id.tv_code_03);
				ImageView typeImage03 = (ImageView) convertView.findViewById(R.id.img_type_03);
				TextView content03Text = (TextView) convertView.findViewById(R.id.tv_content_03);
				TextView times03Text = (TextView) convertView.findViewById(R.id.tv_times_03);
				ImageView praiseImage03 = (ImageView) convertView.findViewById(R.id.img_praise_03);
				TextView praiseCount03Text = (TextView) convertView.findViewById(R.id.tv_praise_count_03);
				RelativeLayout layout04 = (RelativeLayout) convertView.findViewById(R.id.rl_01_04);
				ImageView image04 = (ImageView) convertView.findViewById(R.id.img_04);
				TextView num04Text = (TextView) convertView.findViewById(R.id.tv_num_04);
				TextView title04Text = (TextView) convertView.findViewById(R.id.tv_title_04);
				TextView content04Text = (TextView) convertView.findViewById(R.id.tv_content_04);
				View dividerView = convertView.findViewById(R.id.view01);
				holder = new LessonViewHolder(rlItem, typeImage, nameText, teacherText, objectText, codeText, timeText, 
						personCountText, addressText, agreeButton, detailLayout, typeImage02, name02Text, content02Text,
						teacher02Text, object02Text, code02Text, times02Text, praiseImage02, praiseCount02Text,
						layout03, image03, num03Text, bookImage03, long03Text, title03Text, code03Text, typeImage03, content03Text, 
						times03Text, praiseImage03, praiseCount03Text,
						layout04, image04, num04Text, title04Text, content04Text, dividerView);
				convertView.setTag(holder);
			}else {
				holder = (LessonViewHolder) convertView.getTag();
			}
			
			RelativeLayout rlItem = holder.rlItem;
			ImageView typeImage = holder.typeImage;
			TextView nameText = holder.nameText;
			TextView teacherText = holder.teacherText;
			TextView objectText = holder.objectText;
			TextView codeText = holder.codeText;
			TextView timeText = holder.timeText;
			TextView personCountText = holder.personCountText;
			TextView addressText = holder.addressText;
			Button agreeButton = holder.agreeButton;
			LinearLayout detailLayout = holder.detailLayout;
			ImageView typeImage02 = holder.typeImage02;
			TextView name02Text = holder.name02Text;
			TextView content02Text = holder.content02Text;
			TextView teacher02Text = holder.teacher02Text;
			TextView object02Text = holder.object02Text;
			TextView code02Text = holder.code02Text;
			TextView times02Text = holder.times02Text;
			ImageView praiseImage02 = holder.praiseImage02;
			TextView praiseCount02Text = holder.praiseCount02Text;
			RelativeLayout layout03 = holder.layout03;
			ImageView image03 = holder.image03;
			TextView num03Text = holder.num03Text;
			ImageView bookImage03 = holder.bookImage03;
			TextView long03Text = holder.long03Text;
			TextView title03Text = holder.title03Text;
			TextView code03Text = holder.code03Text;
			ImageView typeImage03 = holder.typeImage03;
			TextView content03Text = holder.content03Text;
			TextView times03Text = holder.times03Text;
			ImageView praiseImage03 = holder.praiseImage03;
			TextView praiseCount03Text = holder.praiseCount03Text;
			RelativeLayout layout04 = holder.layout04;
			ImageView image04 = holder.image04;
			TextView num04Text = holder.num04Text;
			TextView title04Text = holder.title04Text;
			TextView content04Text = holder.content04Text;
			View dividerView = holder.dividerView;
			HomeLesson lesson = lessons.get(pos);
			// Glide is looked up on each bind with the context given to the adapter when it was
			// built.
			RequestManager mGlideRequestManager = Glide.with(context);
			
			// StyleType picks the layout: "1" shows rl_01 alone; "2" and "3" show the rl_01_04
			// card with the divider when IsSeries is "1", and otherwise "3" shows ly_02 and "2"
			// shows rl_01_03 with the divider. Each branch sets all five visibilities because a
			// recycled row may come from another variant; a StyleType outside these three sets
			// nothing, so the row keeps whatever its recycled view last showed.
			if(lesson.getStyleType().equals("1")) {
				rlItem.setVisibility(View.VISIBLE);
				detailLayout.setVisibility(View.GONE);
				layout03.setVisibility(View.GONE);
				layout04.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
				
				// The course type icon is loaded by URL; Glide replaces any earlier request still
				// pending on this recycled ImageView.
				String img = lesson.getCourseTypeImg();
				mGlideRequestManager.load(img)
					.into(typeImage);
				//课程名称
				nameText.setText(lesson.getName());
				//主讲老师
				teacherText.setText(lesson.getTeacherName());
				//适用对象
				objectText.setText(lesson.getApplyObject());
				//课程编码
				codeText.setText(lesson.getCode());
				//课程时间安排
				timeText.setText(lesson.getStartTime() + "-" + lesson.getEndTime());
				//报名人数/限制人数
				personCountText.setText(lesson.getEnrollNum() + "/" + lesson.getLimitNum());
				//地址
				addressText.setText(lesson.getStudyAddress());
				
				//条目及报名按钮事件
				rlItem.setOnClickListener(new LessonClickListener(lesson, rlItem, detailLayout, layout03, layout04, agreeButton, praiseImage02, praiseImage03));
				// rl_01 and btn_agree each get their own LessonClickListener for the same lesson,
				// and onClick tells them apart by view id. A fresh listener is set on every bind,
				// so these views act on the lesson now in the row.
				agreeButton.setOnClickListener(new LessonClickListener(lesson, rlItem, detailLayout, layout03, layout04, agreeButton, praiseImage02, praiseImage03));
			}else if(lesson.getStyleType().equals("3")) {
				// Only IsSeries "1" gives the compact series card; any other string falls through
				// to the detail layout.
				if(lesson.getIsSeries().equals("1")){//1表示系列课
					rlItem.setVisibility(View.GONE);
					detailLayout.setVisibility(View.GONE);
					layout03.setVisibility(View.GONE);
					layout04.setVisibility(View.VISIBLE);
					dividerView.setVisibility(View.VISIBLE);
					
					// The series card shows the lesson's main image from getImg, not the course
					// type icon used by the plain and ly_02 layouts.
					String img = lesson.getImg();
					mGlideRequestManager.load(img)
						.into(image04);
					//编码
					num04Text.setText("编码:" + lesson.getCode());
					//名称
					title04Text.setText(lesson.getName());
					//系列课事件
					layout04.setOnClickListener(new LessonClickListener(lesson, rlItem, detailLayout, layout03, layout04, agreeButton, praiseImage02, praiseImage03));
				}else {//不是系列课
					rlItem.setVisibility(View.GONE);
					detailLayout.setVisibility(View.VISIBLE);
					layout03.setVisibility(View.GONE);
					layout04.setVisibility(View.GONE);
					dividerView.setVisibility(View.GONE);
					
					// This variant shows intro, browse count and praise count; the praise drawable
					// is the praised one only when IsPraise is exactly "1".
					String img02 = lesson.getCourseTypeImg();
					mGlideRequestManager.load(img02)
						.into(typeImage02);
					//标题
					name02Text.setText(lesson.getName());
					//课程简介
					content02Text.setText(lesson.getIntro());
					//主讲人
					teacher02Text.setText(lesson.getTeacherName());
					//适合对象
					object02Text.setText(lesson.getApplyObject());
					//编码
					code02Text.setText(lesson.getCode());
					//浏览次数
					times02Text.setText(lesson.getBrowseNumber());
					//点赞数
					praiseCount02Text.setText(lesson.getPraiseNumber());
					//是否点赞
					if(lesson.getIsPraise().equals("1")) {
						//已经点赞
						praiseImage02.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_yes));
					}else {
						//没有点赞
						praiseImage02.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_no));
					}
					
					//详情
					detailLayout.setOnClickListener(new LessonClickListener(lesson, rlItem, detailLayout, layout03, layout04, agreeButton, praiseImage02, praiseImage03));
					//点赞
					praiseImage02.setOnClickListener(new LessonClickListener(lesson, rlItem, detailLayout, layout03, layout04, agreeButton, praiseImage02, praiseImage03));
				}
				
			}else if(lesson.getStyleType().equals("2")) {
				// Same series card as in the "3" branch; the two StyleTypes differ only in their
				// non-series layout.
				if(lesson.getIsSeries().equals("1")){//系列课
					rlItem.setVisibility(View.GONE);
					detailLayout.setVisibility(View.GONE);
					layout03.setVisibility(View.GONE);
					layout04.setVisibility(View.VISIBLE);
					dividerView.setVisibility(View.VISIBLE);
					
					String img = lesson.getImg();
					mGlideRequestManager.load(img)
						.into(image04);
					
					//编码
					num04Text.setText("编码:" + lesson.getCode());
					//名称
					title04Text.setText(lesson.getName());
					
					//系列课事件
					layout04.setOnClickListener(new LessonClickListener(lesson, rlItem, detailLayout, layout03, layout04, agreeButton, praiseImage02, praiseImage03));
				}else {//非系列课
					// Non-series StyleType "2" uses rl_01_03, which adds a cover image, a format
					// icon and the course size to the same counts and praise state that ly_02
					// shows.
					rlItem.setVisibility(View.GONE);
					detailLayout.setVisibility(View.GONE);
					layout03.setVisibility(View.VISIBLE);
					layout04.setVisibility(View.GONE);
					dividerView.setVisibility(View.VISIBLE);
					
					String imgUrl = lesson.getImg();
					mGlideRequestManager.load(imgUrl)
						.into(image03);
					//课程编号
					num03Text.setText("编码:" + lesson.getCode());
					
					// Only "1" selects micro_tv; every other format string falls to micro_book.
					if(lesson.getCoursewareFormat().equals("1")) {
						//视频
						bookImage03.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_tv));
					}else {
						//文档
						bookImage03.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_book));
					}
					
					long03Text.setText(lesson.getCourseSize());
					
					title03Text.setText(lesson.getName());
					
					String typeImg = lesson.getCourseTypeImg();
					mGlideRequestManager.load(typeImg)
						.into(typeImage03);
					
					code03Text.setText(lesson.getCode());
					
					content03Text.setText(lesson.getIntro());
					
					times03Text.setText(lesson.getBrowseNumber());
					
					praiseCount03Text.setText(lesson.getPraiseNumber());
					
					//是否点赞
					if(lesson.getIsPraise().equals("1")) {
						//已经点赞
						praiseImage03.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_yes));
					}else {
						//没有点赞
						praiseImage03.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_no));
					}
					
					// rl_01_03 opens the online detail screen and img_praise_03 sends a praise;
					// both go through the same listener class, keyed by view id.
					layout03.setOnClickListener(new LessonClickListener(lesson, rlItem, detailLayout, layout03, layout04, agreeButton, praiseImage02, praiseImage03));
					praiseImage03.setOnClickListener(new LessonClickListener(lesson, rlItem, detailLayout, layout03, layout04, agreeButton, praiseImage02, praiseImage03));
				}
			}
			
			return convertView;
		}

		/**
		 * Holds one lesson plus the views of the row it was bound to. The lesson is the same
		 * object that sits in the shared list, so changes made here reach the list and appear
		 * after notifyDataSetChanged.
		 */
		protected class LessonClickListener implements View.OnClickListener {
			private HomeLesson lesson;
			private RelativeLayout itemLayout;
			private LinearLayout detailLayout;
			private RelativeLayout courseLayout;
			private RelativeLayout seminarLayout;
			private Button agreeButton;
			private ImageView praiseImage02;
			private ImageView praiseImage03;
			
			public LessonClickListener(HomeLesson lesson, RelativeLayout itemLayout, LinearLayout detailLayout,
					RelativeLayout courseLayout, RelativeLayout seminarLayout, Button agreeButton,
					ImageView praiseImage02, ImageView praiseImage03) {
				super();
				this.itemLayout = itemLayout;
				this.agreeButton = agreeButton;
				this.praiseImage02 = praiseImage02;
				this.lesson = lesson;
				this.detailLayout = detailLayout;
				this.courseLayout = courseLayout;
				this.praiseImage03 = praiseImage03;
				this.seminarLayout = seminarLayout;
			}
			
			/**
			 * Sends a praise for one lesson id with the user token, account name and stored uid.
			 * The caller has already raised the local count and set the flag, and IsOk "1" does
			 * nothing more, so the screen shows the new count whatever the server answers; IsOk
			 * "5" brings up the logout dialog and any other value toasts the message.
			 */
			private void setPraise(String schId) {
				//发送点赞消息
				RestCall.builder()
					.param("Func", "Train-setPraise")
					.param("EmpNo", app9.getUserToken())
					.param("EmpName", app9.getUserAccount())
					.param("AccountId", AppPrefs.getUid(getContext()))
					.param("NeedCommentId", schId)
					.param("ActionType", "1")
					.success(new SuccessCallback() {
						
						@Override
						public void onSuccess(String strValue) {
							String msg = CommonUtils.parseResultText(strValue);
							CommonResult result = JSON.parseObject(msg, CommonResult.class);
							if(TextUtils.equals(result.getIsOk(), "1")) {
								//点赞成功
							}else {
								if(TextUtils.equals(result.getIsOk(), "5")) {
									LogoutDialog logoutDialog = new LogoutDialog(getContext(), result.getMsg());
									//监听按钮事件
									logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
										@Override
										public void onConfirm() {
											//关闭所有的Activity
											App.getInstance().finishAllActivities();
										}
										@Override
										public void onCancel() {
											
										}
									});
									logoutDialog.show();
								}else {
									ToastUtils2.showTextToast(getContext(), result.getMsg(), Toast.LENGTH_LONG);
								}
							}
						}
					}).error(new ErrorCallback() {
						
						@Override
						public void onError(int errorCode, String msg) {
							ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);
						}
					})
					.failure(new FailureCallback() {
						
						@Override
						public void onFailure() {
							ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);
						}
					})
					.createBytesCallback().post();
			}
			
			/**
			 * Signs the user up for a single, non-series lesson, with PhaseNo and PackageNo sent
			 * as empty strings and AppId as "1". Success and other non-"5" replies both just toast
			 * the server's message, and nothing in the row changes. Toasts and the dialog use the
			 * adapter's context rather than getContext.
			 */
			private void applyCourse(String schId) {
				String packageNo = "";
				String phaseNo = "";
				//非系列课，报名
				RestCall.builder()
					.param("Func", "Train-setCourseApply")
					.param("EmpNo", app9.getUserToken())
					.param("AccountId", AppPrefs.getUid(getContext()))
					.param("AppId", "1")
					.param("SchId", schId)
					.param("PhaseNo", phaseNo)
					.param("PackageNo", packageNo)
					.success(new SuccessCallback() {
						
						@Override
						public void onSuccess(String strValue) {
							String msg = CommonUtils.parseResultText(strValue);
							MicroDialogBean result = JSON.parseObject(msg, MicroDialogBean.class);
							if(TextUtils.equals(result.getIsOk(), "1")) {
								ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_LONG);
							}else if(TextUtils.equals(result.getIsOk(), "5")) {
								LogoutDialog logoutDialog = new LogoutDialog(context, result.getMsg());
								//监听按钮事件
								logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
									@Override
									public void onConfirm() {
										//关闭所有的Activity
										App.getInstance().finishAllActivities();
									}
									@Override
									public void onCancel() {
										
									}
								});
								logoutDialog.show();
							}else {
								ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_LONG);
							}
						}
					}).error(new ErrorCallback() {
						
						@Override
						public void onError(int errorCode, String msg) {
							ToastUtils2.showResToast(context, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
						}
					})
					.failure(new FailureCallback() {
						
						@Override
						public void onFailure() {
							ToastUtils2.showResToast(context, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
						}
					})
					.createBytesCallback().post();
			}
			
			@Override
			public void onClick(View v) {
				// Each case matches the id of a view that getView gave this listener; any other id
				// does nothing.
				switch(v.getId()) {
				case R.id.btn_agree:
					//点击报名或同意
					if(lesson.getIsSeries().equals("1")) {//系列课
						// Series lessons open MicroClassDialog with the token, uid and lesson id;
						// its result callback is empty, so the list is not touched afterwards.
						MicroClassDialog dialog = new  MicroClassDialog(context, app9.getUserToken(), AppPrefs.getUid(context), lesson.getId());
						dialog.setOnSignTDKListener(new MicroClassDialog.OnDialogResultListener() {
							
							@Override
							public void onResult(boolean msg) {
							}
						});
						dialog.showDialog();
					}else {//非系列课
						applyCourse(lesson.getId());
					}
					
					break;
				case R.id.ly_02:
					//课程详情
					lesson.setBrowseNumber(Integer.toString(Integer.parseInt(lesson.getBrowseNumber()) + 1));
					notifyDataSetChanged();
					
					// The detail screen gets the lesson name as TITLE and the lesson id as SCH_ID.
					Intent intent02 = new Intent(getContext(), AtyOnlineLessonDetail.class);
					intent02.putExtra("TITLE", lesson.getName());
					intent02.putExtra("SCH_ID", lesson.getId());
					startActivity(intent02);
					break;
				// Only IsPraise exactly "0" sends a praise; "1" or any other value just shows the
				// already-praised toast.
				case R.id.img_praise_02:	
					//点赞
					if(lesson.getIsPraise().equals("0")) {
						//如果还没有点赞，则发送点赞消息
						setPraise(lesson.getId());
						// Count and flag change locally as soon as the request is posted, without
						// waiting for the reply: PraiseNumber "4" with IsPraise "0" becomes "5"
						// and "1", and the next tap lands in the already-praised toast.
						lesson.setPraiseNumber(Integer.toString(Integer.parseInt(lesson.getPraiseNumber()) + 1));
						lesson.setIsPraise("1");
						
						//刷新
						adapter.notifyDataSetChanged();
					}else {
						ToastUtils2.showTextToast(context, "已经点过赞了", Toast.LENGTH_LONG);
					}
					break;
				// Same flow as the ly_02 case: raise the browse count, redraw, then open
				// AtyOnlineLessonDetail with TITLE and SCH_ID.
				case R.id.rl_01_03:
					//非系列课程
					lesson.setBrowseNumber(Integer.toString(Integer.parseInt(lesson.getBrowseNumber()) + 1));
					notifyDataSetChanged();
					
					Intent intent03 = new Intent(getContext(), AtyOnlineLessonDetail.class);
					intent03.putExtra("TITLE", lesson.getName());
					intent03.putExtra("SCH_ID", lesson.getId());
					startActivity(intent03);
					break;
				case R.id.img_praise_03:
					// Mirrors the img_praise_02 case for the praise icon inside the rl_01_03
					// layout.
					if(lesson.getIsPraise().equals("0")) {
						//如果还没有点赞，则发送点赞消息
						setPraise(lesson.getId());
						lesson.setPraiseNumber(Integer.toString(Integer.parseInt(lesson.getPraiseNumber()) + 1));
						lesson.setIsPraise("1");
						
						//刷新
						adapter.notifyDataSetChanged();
					}else {
						ToastUtils2.showTextToast(context, "已经点过赞了", Toast.LENGTH_LONG);
					}
					break;
				// The test is on LinkUrl while the extra passed on is CourseDetailUrl; an empty
				// LinkUrl makes the tap do nothing.
				case R.id.rl_01:
					//有LinkUrl时跳转到课程详情页
					if(!TextUtils.isEmpty(lesson.getLinkUrl())) {
						Intent intent01 = new Intent(getContext(), AtyMicroClassDetail.class);
						intent01.putExtra("COURSE_DETAIL_URL", lesson.getCourseDetailUrl());
						startActivity(intent01);
					}
					
					break;
				// Series cards open AtyMicroClassSeminarSubitem with the lesson id and name; the
				// browse count is not changed on this path.
				case R.id.rl_01_04:
					//系列课事件
					Intent intent04 = new Intent(getContext(), AtyMicroClassSeminarSubitem.class);
					intent04.putExtra("SCH_ID", lesson.getId());
					intent04.putExtra("TITLE", lesson.getName());
					startActivity(intent04);
					break;
				}
			}
			
		}
	}
	
	/**
	 * 初始化ListView
	 */
	private void initListView() {
		//课程
		listView = (ListView) rootView.findViewById(R.id.listview_lesson);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment framework adds the returned view
		// to the container itself.
		rootView = inflater.inflate(R.layout.frg_hot_lesson_online, container, false);
		
		//获取用户信息
		app9 = App.getInstance();
		
		//初始化ListView
		initListView();
		
		// Nothing is requested here, so the list stays empty until loadHotLessons is called.
		return rootView;
	}
}
