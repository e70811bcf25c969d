/*
 * Displays one work plan page: a post level plus two course lists split by class type, where each
 * course row can be expanded to show details. onCreateView caches the views and then calls
 * loadData. loadData reads the "type" and "color" arguments, builds the request URL and starts
 * CourseDetailLoadTask. That task parses the response on a worker thread and, on success, hands
 * the result to bindResult on the main thread. bindResult fills the texts, creates each list's
 * adapter once, colours the post level and gives the root view to the shared MyViewPager.
 */
package com.zentaria.iportal.frg;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CourseDetailList;
import com.zentaria.iportal.bean.CourseInfoList;
import com.zentaria.iportal.bean.WorkPlanResult;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.MyViewPager;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class FrgWorkPlanDetail extends Fragment
{
	private View rootView;

	private TextView manCourseLeftText;
	private TextView majCourseRightText;
	private TextView postLevelText;

	private MyListView manListView;
	private MyListView majListView;
	private View dividerLine;

	/**
	 * A list and its click listener and adapter all hold this same object, so a flag toggled by a
	 * click is what the adapter draws next.
	 */
	private List<CourseDetailList> manCourseList;
	private List<CourseDetailList> majCourseList;

	private CourseAdapter manAdapter;
	private CourseAdapter majAdapter;

	private UrlConstants urlConstants = new UrlConstants();

	/**
	 * Read from the "type" argument; it fills the last placeholder of the request URL and picks
	 * the fallback colour and pager slot in bindResult.
	 */
	private int planType;
	/**
	 * Colour string from the "color" argument, passed to CommonUtils.parseColorOrDefault together
	 * with a per-type resource colour.
	 */
	private String planColor;

	private ViewPagerHeightListener heightListener;
	private MyViewPager viewPager;

	@SuppressLint("ValidFragment")
	public FrgWorkPlanDetail(MyViewPager viewPager) {
		this.viewPager = viewPager;
	}

	/**
	 * Callback type taking a height and a pager position; setHeightListener stores one in
	 * heightListener.
	 */
	public interface ViewPagerHeightListener
	{
		void setViewPagerHeight(int height, int position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		this.rootView = inflater.inflate(R.layout.aty_work_plan_item, container, false);

		// Views must be cached before loadData starts the task, because the task's result is bound
		// into them.
		initViews();

		loadData();

		return rootView;
	}

	private void bindResult(WorkPlanResult result)
	{
		// Expects at least one post level entry; only the first entry's level and courses are
		// used.
		this.postLevelText.setText(result.getPlanPostLevelList().get(0)
				.getPostLevel());

		for (CourseInfoList courseInfo : result.getPlanPostLevelList().get(0).getCourseInfoList())
		{
			// "MAS" courses fill the left list and "SPK" courses the right; any other class type
			// is skipped. getClassType must be non-null because equals is called on it.
			if (courseInfo.getClassType().equals("MAS"))
			{
				manCourseLeftText.setText("管理类完成" + courseInfo.getPlanCourseRate());

				// The adapter is created only while null, so a later bindResult updates the
				// completion text but keeps the courses copied the first time.
				if (manAdapter == null)
				{
					// Courses are copied into a new list that the adapter and click listener
					// share, separate from the parsed result.
					this.manCourseList = new ArrayList<CourseDetailList>();
					manCourseList.addAll(courseInfo.getCourseDetailList());

					this.manAdapter = new CourseAdapter(manCourseList);

					this.manListView.setAdapter(manAdapter);
				}

				// A new listener is set on each bind, but it wraps the same list and adapter each
				// time.
				this.manListView.setOnItemClickListener(new CourseItemClickListener(manCourseList, manAdapter));
			}
			else if (courseInfo.getClassType().equals("SPK"))
			{
				majCourseRightText.setText("技术类完成" + courseInfo.getPlanCourseRate());

				if (majAdapter == null)
				{
					this.majCourseList = new ArrayList<CourseDetailList>();
					majCourseList.addAll(courseInfo.getCourseDetailList());

					this.majAdapter = new CourseAdapter(majCourseList);

					this.majListView.setAdapter(majAdapter);
				}

				this.majListView.setOnItemClickListener(new CourseItemClickListener(majCourseList, majAdapter));
			}
		}

		// Types 1, 2 and 3 map to pager slots 0, 1 and 2 with green, purple and orange fallbacks.
		// For example, type 2 passes planColor with work_plan_purple and registers at slot 1. Any
		// other type leaves the background and pager untouched.
		switch (planType)
		{
			case 1:
				postLevelText.setBackgroundColor(CommonUtils.parseColorOrDefault(planColor, R.color.work_plan_green));
				viewPager.setObjectForPosition(rootView, 0);

				break;

			case 2:
				postLevelText.setBackgroundColor(CommonUtils.parseColorOrDefault(planColor, R.color.work_plan_purple));
				viewPager.setObjectForPosition(rootView, 1);

				break;

			case 3:
				postLevelText.setBackgroundColor(CommonUtils.parseColorOrDefault(planColor, R.color.work_plan_orange));
				viewPager.setObjectForPosition(rootView, 2);

				break;
		}

	}

	private void initViews()
	{
		this.manCourseLeftText = ((TextView)this.rootView.findViewById(R.id.tv_course_left));

		this.majCourseRightText = ((TextView)this.rootView.findViewById(R.id.tv_course_right));

		this.postLevelText = ((TextView)this.rootView.findViewById(R.id.tv_post_level));

		this.manListView = ((MyListView)this.rootView.findViewById(R.id.lv_man_course));

		this.majListView = ((MyListView)this.rootView.findViewById(R.id.lv_maj_course));

		this.manListView.setFocusable(false);

		this.majListView.setFocusable(false);

		this.dividerLine = this.rootView.findViewById(R.id.line2);
	}

	private void loadData()
	{
		// The fragment must be given an arguments Bundle; a missing "type" reads as 0, which
		// matches no case in bindResult.
		this.planType = getArguments().getInt("type");
		this.planColor = getArguments().getString("color");

		// The device id and user token are each encoded by CommonUtils and then URL-encoded to
		// fill the first two placeholders of workPlanUrl; planType fills the third.
		String url = String.format(urlConstants.workPlanUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(getActivity())),
				URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())), planType);

		new CourseDetailLoadTask().execute(url);
	}

	private class CourseDetailLoadTask extends AsyncTask<String, Integer, WorkPlanResult>
	{
		@Override
		protected WorkPlanResult doInBackground(String... params)
		{
			// Runs off the main thread; a null result is read by onPostExecute as a network
			// failure.
			WorkPlanResult result = new ResponseParser().parseWorkPlan(params[0]);

			return result;
		}

		@Override
		protected void onPostExecute(WorkPlanResult result)
		{
			super.onPostExecute(result);

			// Status handling: null shows a network error toast, "0" and "2" show the server
			// message, "1" binds the data, and "5" shows a logout dialog. Any other code does
			// nothing. getIsOk must be non-null.
			if (result == null)
			{
				ToastUtils2.showShortTextToast(getActivity(), getString(R.string.network_connection_abnormal));
			}
			else if (result.getIsOk().equals("0"))
			{
				ToastUtils2.showShortTextToast(getActivity(), result.getMsg());
			}
			else if (result.getIsOk().equals("1"))
			{
				bindResult(result);
			}
			else if (result.getIsOk().equals("2"))
			{
				ToastUtils2.showShortTextToast(getActivity(), result.getMsg());
			}
			else if (result.getIsOk().equals("5"))
			{
				LogoutDialog dialog = new LogoutDialog(getActivity(), result.getMsg());
				dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
				{
					@Override
					public void onConfirm()
					{
						// Confirming closes every activity through App; cancelling leaves
						// everything as it is.
						App.getInstance().finishAllActivities();
					}

					@Override
					public void onCancel()
					{

					}
				});
				dialog.show();
			}
		}
	}

	public void setHeightListener(ViewPagerHeightListener viewPagerHeightListener)
	{
		this.heightListener = viewPagerHeightListener;
	}

	/**
	 * Toggles the show flag of the tapped course and notifies the adapter, so getView redraws that
	 * row expanded or collapsed. The position is used directly as an index into courseList.
	 */
	private class CourseItemClickListener implements AdapterView.OnItemClickListener
	{
		private List<CourseDetailList> courseList;
		private CourseAdapter adapter;

		public CourseItemClickListener(List<CourseDetailList> courseList, CourseAdapter adapter)
		{
			this.courseList = courseList;
			this.adapter = adapter;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			if (courseList.get(position).isShow()) {
				courseList.get(position).setShow(false);
			} else {
				courseList.get(position).setShow(true);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Draws course rows from the shared list, reusing recycled row views through a
	 * CourseViewHolder kept in each view's tag.
	 */
	private class CourseAdapter extends BaseAdapter
	{
		private List<CourseDetailList> courses;

		private boolean showAll = true;

		public CourseAdapter(List<CourseDetailList> courses)
		{
			this.courses = courses;
		}

		@Override
		public int getCount()
		{
			return courses.size();
		}

		@Override
		public Object getItem(int i)
		{
			return courses.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			// The item id is just the row position.
			return i;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int i, View view, ViewGroup viewGroup)
		{
			CourseViewHolder holder;

			TextView nameView;
			TextView dateView;
			TextView resourceView;
			LinearLayout bgLayout;

			LinearLayout detailLayout;
			TextView detailCourseNameView;
			TextView courseTeacherView;
			TextView courseHoursView;
			TextView scoreView;
			TextView courseInfoView;

			// A new row inflates once and caches its ten child views in a holder; a recycled row
			// reads them back, which avoids a findViewById per bind.
			if (view == null)
			{
				view = LayoutInflater.from(getActivity()).inflate(R.layout.course_item, null);

				// This id is taken from the com.zentaria.dallas_core R class, not the app's own R.
				nameView = ((TextView) view.findViewById(com.zentaria.dallas_core.R.id.tv_name));
				dateView = ((TextView) view.findViewById(R.id.tv_date));
				resourceView = ((TextView) view.findViewById(R.id.tv_resource));
				bgLayout = ((LinearLayout) view.findViewById(R.id.ly_bg));

				detailLayout = ((LinearLayout) view.findViewById(R.id.ly_detail));
				detailCourseNameView = (TextView) view.findViewById(R.id.tv_detail_name);
				courseTeacherView = (TextView) view.findViewById(R.id.tv_course_teacher);
				courseHoursView = (TextView) view.findViewById(R.id.tv_course_hours);
				scoreView = (TextView) view.findViewById(R.id.tv_score);
				courseInfoView = (TextView) view.findViewById(R.id.tv_course_info);

				holder = new CourseViewHolder(nameView, dateView, resourceView, bgLayout,
					detailLayout, detailCourseNameView, courseTeacherView, courseHoursView, scoreView, courseInfoView);
				view.setTag(holder);
			}
			else
			{
				holder = (CourseViewHolder) view.getTag();

				nameView = holder.nameView;
				dateView = holder.dateView;
				resourceView = holder.resourceView;
				bgLayout = holder.bgLayout;

				detailLayout = holder.detailLayout;
				detailCourseNameView = holder.detailNameView;
				courseTeacherView = holder.teacherView;
				courseHoursView = holder.hoursView;
				scoreView = holder.scoreView;
				courseInfoView = holder.introView;
			}

			CourseDetailList course = courses.get(i);
			nameView.setText(course.getCourseName());
			if(!TextUtils.isEmpty(course.getCourseDate())) {
				dateView.setText(course.getCourseDate());
			}
			resourceView.setText(course.getResource());

			// Expanded rows show the detail block with an up arrow; collapsed rows hide it and
			// show a down arrow.
			if (course.isShow()) {
				detailLayout.setVisibility(View.VISIBLE);
				Drawable drawableRight = FrgWorkPlanDetail.this.getResources().getDrawable(R.drawable.up_list);
				// Bounds must be set because setCompoundDrawables draws with the drawable's own
				// bounds, unlike the WithIntrinsicBounds variant.
				drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
				nameView.setCompoundDrawables(null, null, drawableRight, null);

				detailCourseNameView.setText(course.getCourseName());
				courseTeacherView.setText(course.getCourseTeacher());
				courseHoursView.setText(course.getCourseHours());
				scoreView.setText(course.getScore());
				courseInfoView.setText(course.getCourseIntro());
			} else {
				detailLayout.setVisibility(View.GONE);
				Drawable drawableRight = FrgWorkPlanDetail.this.getResources().getDrawable(R.drawable.down_list);
				drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
				nameView.setCompoundDrawables(null, null, drawableRight, null);
			}
			// Study flag "0" and "1" pick different backgrounds; any other value keeps whatever
			// background the row already had. getStudyFlag must be non-null.
			if (course.getStudyFlag().equals("0"))
			{
				// setBackground needs API 16, which is why getView suppresses the NewApi check.
				bgLayout.setBackground(FrgWorkPlanDetail.
						this.getResources().getDrawable(R.drawable.aty_study_record_post_level_no_study));
			} else if(course.getStudyFlag().equals("1"))
			{
				bgLayout.setBackground(FrgWorkPlanDetail.
						this.getResources().getDrawable(R.drawable.aty_study_record_post_level));
			}

			return view;
		}

		/**
		 * Holds the ten child views of one row so recycled rows skip the lookups.
		 */
		class CourseViewHolder {
			TextView nameView = null;
			TextView dateView = null;
			TextView resourceView = null;
			LinearLayout bgLayout = null;

			LinearLayout detailLayout = null;
			TextView detailNameView = null;
			TextView teacherView = null;
			TextView hoursView = null;
			TextView scoreView = null;
			TextView introView = null;

			public CourseViewHolder(TextView nameView, TextView dateView, TextView resourceView, LinearLayout bgLayout,
									LinearLayout detailLayout, TextView detailNameView, TextView teacherView, TextView hoursView, TextView scoreView, TextView introView) {
				this.nameView = nameView;
				this.dateView = dateView;
				this.resourceView = resourceView;
				this.bgLayout = bgLayout;
				this.detailLayout = detailLayout;
				this.detailNameView = detailNameView;
				this.teacherView = teacherView;
				this.hoursView = hoursView;
				this.scoreView = scoreView;
				this.introView = introView;
			}
		}

	}
}
