/*
 * Drives the home screen's course carousel: bindViews looks up the section's views, wires the more
 * button and observes the view model's classroom LiveData, and each emission either shows an empty
 * view or calls populateCourses. populateCourses inflates one card per course, fills its texts and
 * images, attaches detail and sign-up click handling, hands the cards to ViewPagerAdapter and
 * builds page dots through setupDots. The fields set in bindViews are read later by
 * populateCourses and setupDots, so bindViews must run first; currentPage is shared between
 * setupDots and its page listener.
 */
package com.zentaria.iportal.manager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.util.DensityUtil;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeClassRoomBean;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MicroClassDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class HomeACourseManager {

	private ConstraintLayout rootLayout;
	private TextView moreButton;
	private ViewPager viewPager;
	private LinearLayout dotLayout;
	private FragmentActivity activity;
	private HomeViewModel viewModel;
	private HomeFirstItem firstItem;
	/**
	 * Menu id read from firstItem each time the more button is clicked and used for the offline
	 * menu guide lookup.
	 */
	private String linkUrl;
	/**
	 * Index of the page whose dot is highlighted; reset by setupDots and updated by its page
	 * listener so it knows which dot to switch back to normal.
	 */
	private int currentPage = 0;
	/**
	 * When true the section stays visible even with no courses; it also decides whether rootLayout
	 * is shown once courses arrive.
	 */
	private boolean keepVisible = false;
	private AtyGridView gridView;
	private LinearLayout smallMicroLayout;
	private View emptyView;

	/**
	 * Only keeps the references; no view is touched until bindViews runs.
	 */
	public HomeACourseManager(FragmentActivity activity, HomeViewModel viewModel,
			HomeFirstItem firstItem, AtyGridView gridView) {
		this.activity = activity;
		this.viewModel = viewModel;
		this.firstItem = firstItem;
		this.gridView = gridView;
	}

	/**
	 * Builds one page per entry of homeCourseBean.getList(), in list order, then replaces the
	 * pager adapter and the dots; an empty list gives a pager with zero pages. The click handlers
	 * read the list again by captured index, so its items must keep their positions while the
	 * cards are shown.
	 */
	private void populateCourses(View root, HomeClassRoomBean homeCourseBean) {
		List<View> views = new ArrayList<>();
		for (int i = 0; i < homeCourseBean.getList().size(); i++) {
			// Inflated with the pager as parent only for layout params and not attached; the
			// adapter adds it to the pager when the page is instantiated.
			ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(activity)
					.inflate(R.layout.frghome_type_43_item, viewPager, false);
			final ConstraintLayout layout_c = constraintLayout.findViewById(R.id.constraint_parent);
			final ImageView text_img_type = constraintLayout.findViewById(R.id.img_title);
			final TextView tv_title = constraintLayout.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
			final TextView tv_people = constraintLayout.findViewById(R.id.tv_people);
			final TextView tv_object_value = constraintLayout.findViewById(R.id.tv_object_value);
			final TextView tv_loction = constraintLayout.findViewById(R.id.tv_loction);
			final TextView tv_code_key = constraintLayout.findViewById(R.id.tv_code_key);
			final TextView tv_code_value = constraintLayout.findViewById(R.id.tv_code_value);
			final ImageView img_type = constraintLayout.findViewById(R.id.img_type);
			final TextView tv_time_start = constraintLayout.findViewById(R.id.tv_time_start);
			final TextView tv_time_end = constraintLayout.findViewById(R.id.tv_time_end);
			final TextView tv_count = constraintLayout.findViewById(R.id.tv_count);
			final ImageView img_start = constraintLayout.findViewById(R.id.img_start);
			// Copy of i for the click listeners below, since anonymous classes can only capture
			// effectively final locals.
			final int index = i;

			ImageLoader2.getInstance().load(activity, homeCourseBean.getList().get(i).getImg(),
					text_img_type);
			ImageLoader2.getInstance().load(activity, homeCourseBean.getList().get(i).getCourseTypeImg(), img_type);

			// The title cap is the first value of getSelectedIds() minus 210 dp in pixels; for
			// example, if that value is 1080 and dpToPx returns 630 for 210 dp, the title may grow
			// to 450 px.
			tv_title.setMaxWidth(App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(activity, 210));
			tv_object_value.setText(homeCourseBean.getList().get(i).getApplyObject());
			tv_title.setText(homeCourseBean.getList().get(i).getName());
			tv_people.setText(homeCourseBean.getList().get(i).getTeacherName());
			tv_loction.setText(homeCourseBean.getList().get(i).getStudyAddress());
			// Without a code the code labels are hidden and the location gets the same wide cap as
			// the title; with a code the location is narrowed to 50 dp while the code labels are
			// shown.
			if (TextUtils.isEmpty(homeCourseBean.getList().get(i).getCode())) {
				tv_code_key.setVisibility(View.GONE);
				tv_code_value.setVisibility(View.GONE);

				// The max width is set on a ConstraintSet cloned from the card and written back by
				// applyTo; changing the set alone would leave the layout as it was.
				ConstraintSet constraintSet = new ConstraintSet();
				constraintSet.clone(constraintLayout);
				constraintSet.constrainMaxWidth(R.id.tv_loction,
						App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(activity, 210));
				constraintSet.applyTo(constraintLayout);
			} else {
				tv_code_key.setVisibility(View.VISIBLE);
				tv_code_value.setVisibility(View.VISIBLE);
				tv_code_value.setText(homeCourseBean.getList().get(i).getCode());

				ConstraintSet constraintSet = new ConstraintSet();
				constraintSet.clone(constraintLayout);
				constraintSet.constrainMaxWidth(R.id.tv_loction, DensityUtil.dpToPx(activity, 50));
				constraintSet.applyTo(constraintLayout);
			}

			tv_time_start.setText(homeCourseBean.getList().get(i).getStartTime());
			tv_time_end.setText(homeCourseBean.getList().get(i).getEndTime());
			// Shows enrolled over limit, for example 12/30 followed by the localized people and
			// registered words.
			tv_count.setText(
					homeCourseBean.getList().get(i).getEnrollNum() + "/" + homeCourseBean.getList().get(i).getLimitNum()
							+ activity.getResources().getString(R.string.people) + " " + activity.getResources().getString(R.string.registered));
			// The enroll status is compared with the localized register_now text: a match shows
			// the start badge, anything else the end badge, each in an English, Vietnamese or
			// default variant picked by the current locale's language.
			String vLanguage = activity.getResources().getConfiguration().locale.getLanguage();
			if (TextUtils.equals(homeCourseBean.getList().get(i).getEnrollStatus(), activity.getResources().getString(R.string.register_now))) {
				if ("en".equals(vLanguage)) {
					Glide.with(activity).load(R.drawable.home_course_start_en).into(img_start);
				} else if ("vi".equals(vLanguage)) {
					Glide.with(activity).load(R.drawable.home_course_start_vi).into(img_start);
				} else {
					Glide.with(activity).load(R.drawable.home_course_start).into(img_start);
				}
			} else {
				if ("en".equals(vLanguage)) {
					Glide.with(activity).load(R.drawable.home_course_end_en).into(img_start);
				} else if ("vi".equals(vLanguage)) {
					Glide.with(activity).load(R.drawable.home_course_end_vi).into(img_start);
				} else {
					Glide.with(activity).load(R.drawable.home_course_end).into(img_start);
				}
			}
			// Tapping anywhere on the card opens the course detail URL in AtyWebViewTBS, passing a
			// GridViewItemInfo with flag 1 as the itemInfo extra.
			layout_c.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					Intent intent = new Intent(activity, AtyWebViewTBS.class);
					itemInfo.setWebURL(homeCourseBean.getList().get(index).getCourseDetailUrl());
					itemInfo.setFlag(1);
					intent.putExtra("itemInfo", itemInfo);
					activity.startActivity(intent);
				}
			});
			img_start.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Three cases: clickStatus Y with isSeries 1 opens the sign-up dialog; Y with
					// any other isSeries does nothing; any status other than Y opens the detail
					// page just like a card tap.
					if ("Y".equals(homeCourseBean.getList().get(index).getClickStatus())) {
						if ("1".equals(homeCourseBean.getList().get(index).getIsSeries())) {//微课堂报名
							MicroClassDialog dialog = new MicroClassDialog(activity, App.getInstance().getUserToken(), AppPrefs.getUid(activity), homeCourseBean.getList().get(index).getId());
							dialog.setOnSignTDKListener(new MicroClassDialog.OnDialogResultListener() {
								@Override
								public void onResult(boolean tag) {
									// After a successful sign-up the item is marked N, so later
									// taps on the badge open the detail page, and its status
									// becomes the registered text; the badge check then picks the
									// end image unless register_now and registered hold identical
									// text.
									if (tag) {
										homeCourseBean.getList().get(index).setClickStatus("N");
										homeCourseBean.getList().get(index).setEnrollStatus(activity.getResources().getString(R.string.registered));
										String vLanguage = activity.getResources().getConfiguration().locale.getLanguage();
										if (TextUtils.equals(homeCourseBean.getList().get(index).getEnrollStatus(), activity.getResources().getString(R.string.register_now))) {
											if ("en".equals(vLanguage)) {
												Glide.with(activity).load(R.drawable.home_course_start_en).into(img_start);
											} else if ("vi".equals(vLanguage)) {
												Glide.with(activity).load(R.drawable.home_course_start_vi).into(img_start);
											} else {
												Glide.with(activity).load(R.drawable.home_course_start).into(img_start);
											}
										} else {
											if ("en".equals(vLanguage)) {
												Glide.with(activity).load(R.drawable.home_course_end_en).into(img_start);
											} else if ("vi".equals(vLanguage)) {
												Glide.with(activity).load(R.drawable.home_course_end_vi).into(img_start);
											} else {
												Glide.with(activity).load(R.drawable.home_course_end).into(img_start);
											}
										}
									}
								}
							});
							dialog.setUseThemeColor(true);
							dialog.showDialog();
						}
					} else {
						GridViewItemInfo itemInfo = new GridViewItemInfo();
						Intent intent = new Intent(activity, AtyWebViewTBS.class);
						itemInfo.setWebURL(homeCourseBean.getList().get(index).getCourseDetailUrl());
						itemInfo.setFlag(1);
						intent.putExtra("itemInfo", itemInfo);
						activity.startActivity(intent);
					}

				}
			});
			views.add(constraintLayout);
		}

		// A fresh adapter is set on every call, and the previous cards go away with the old
		// adapter.
		ViewPagerAdapter adapter = new ViewPagerAdapter(views);
		viewPager.setAdapter(adapter);

		// Dots appear only for two or more cards: 3 courses give 3 dots, while a single course
		// hides the dot row.
		if (homeCourseBean.getList().size() > 1) {
			dotLayout.setVisibility(View.VISIBLE);
			setupDots(dotLayout, viewPager, homeCourseBean.getList().size());
		} else {
			dotLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts a Train-setCourseApply request with the user token, the stored account id, AppId 1,
	 * the given schedule id and empty phase and package numbers; the reply text goes through
	 * parseResultText and is parsed as MicroDialogBean.
	 */
	private void submitCourseApply(int vFlag, String vSchId) {
		RestCall.builder()
				.param("Func", "Train-setCourseApply")
				.param("EmpNo", App.getInstance().getUserToken())
				.param("AccountId", AppPrefs.getUid(activity))
				.param("AppId", "1")
				.param("SchId", vSchId)
				.param("PhaseNo", "")
				.param("PackageNo", "")
				.success(new SuccessCallback() {
					@Override
					public void onSuccess(String msg) {
						String result = CommonUtils.parseResultText(msg);
						MicroDialogBean microDialogBean = JSON.parseObject(result, MicroDialogBean.class);
						// IsOk 1 and any unlisted value toast the server message; 5 shows a logout
						// dialog whose confirm calls finishAllActivities and whose cancel does
						// nothing.
						if (TextUtils.equals(microDialogBean.getIsOk(), "1")) {
							ToastUtils2.showTextToast(activity, microDialogBean.getMsg(), 1);
						} else if (TextUtils.equals(microDialogBean.getIsOk(), "5")) {
							final LogoutDialog logoutDialog = LogoutDialog.getInstance(activity, microDialogBean.getMsg());
							logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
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
							ToastUtils2.showTextToast(activity, microDialogBean.getMsg(), 1);
						}
					}
				})
				.error(new ErrorCallback() {
					// Error codes and transport failures produce no feedback to the user.
					@Override
					public void onError(int code, String msg) {

					}
				})
				.failure(new FailureCallback() {
					@Override
					public void onFailure() {

					}
				})
				.createBytesCallback()
				.post();
	}

	/**
	 * Stores the child views that populateCourses and setupDots use later, wires the more button
	 * and registers the observer, so it must run before any course data can be shown.
	 */
	public void bindViews(final View view, boolean vKeepVisible) {
		keepVisible = vKeepVisible;
		emptyView = view.findViewById(R.id.view_empty);
		smallMicroLayout = view.findViewById(R.id.ll_small_micro_classroom);
		moreButton = view.findViewById(R.id.tv_course_more);
		rootLayout = view.findViewById(R.id.constraint_a);
		viewPager = view.findViewById(com.zentaria.dallas_mo.R.id.viewpager);
		dotLayout = view.findViewById(R.id.ll_dot);
		// The micro-class row starts hidden, and the whole section too unless keepVisible, until
		// the observer reports courses.
		smallMicroLayout.setVisibility(View.GONE);
		if (!keepVisible) {
			view.setVisibility(View.GONE);
		}
		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// linkUrl is read at click time, so a later change in firstItem is picked up; the
				// target activity class comes from the found guide's androidClass, and an empty
				// linkUrl makes the click do nothing.
				linkUrl = firstItem.getLinkUrl();
				if (!StringUtils2.isEmpty(linkUrl)) {
					OfflineDBHelper offlineDBHelper = new OfflineDBHelper(activity);
					TMenuGuide menuGuide = offlineDBHelper.queryMenuGuideByMenuId(linkUrl);
					Intent intent =new Intent(activity, CommonUtils.loadClassByName(menuGuide.getAndroidClass()));
                    intent.putExtra("itemInfo",menuGuide);
                    // A fixed JSON configuration goes under VALUE, alongside the guide passed as
                    // itemInfo.
                    intent.putExtra("VALUE", "{\"MicroTitle\":\"线下课程\",\"MicroFlag\":\"0\",\"MicroValue\":\"\",\"MicroList\":[{\"MicroType\":\"1\",\"MicroText\":\"\"}]}");
                    activity.startActivity(intent);
				}
			}
		});
		// The observer is tied to the activity's lifecycle; every emission either rebuilds the
		// carousel or switches to the empty view.
		viewModel.getClassRoomAltLiveData().observe(activity, new Observer<HomeClassRoomBean>() {
			@Override
			public void onChanged(@Nullable HomeClassRoomBean homeCourseBean) {
				if (!ListUtils.isEmpty(homeCourseBean.getList())) {
					rootLayout.setVisibility(View.VISIBLE);
					viewPager.setVisibility(View.VISIBLE);
					dotLayout.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					smallMicroLayout.setVisibility(View.VISIBLE);
					view.setVisibility(View.VISIBLE);
					// rootLayout was made visible above; without keepVisible it is hidden again,
					// so only the pager, dots, micro-class row and outer view stay shown.
					if (keepVisible) {
						rootLayout.setVisibility(View.VISIBLE);
					} else {
						rootLayout.setVisibility(View.GONE);
					}
					populateCourses(view, homeCourseBean);
				} else {
					smallMicroLayout.setVisibility(View.GONE);
					rootLayout.setVisibility(View.GONE);
					viewPager.setVisibility(View.GONE);
					dotLayout.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					// Any exception thrown while hiding the section is caught and ignored.
					try {
						if (!keepVisible) {
							view.setVisibility(View.GONE);
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@SuppressLint("InflateParams")
	public void setupDots(final LinearLayout dotLayout, final ViewPager viewPager, int dotCount) {
		dotLayout.removeAllViews();
		currentPage = 0;
		for (int i = 0; i < dotCount; i++) {
			View dotView = LayoutInflater.from(activity).inflate(R.layout.dot, null);
			dotLayout.addView(dotView);
		}
		dotLayout.getChildAt(currentPage).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);

		// setOnPageChangeListener keeps a single listener, so each call replaces the previous dot
		// tracker instead of adding another.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				dotLayout.getChildAt(currentPage).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
				dotLayout.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_selected);
				currentPage = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Serves prebuilt card views, each view doubling as its page key: instantiateItem attaches and
	 * returns the view at the position, isViewFromObject is an identity check, and destroyItem
	 * detaches the view again.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (container != null) {
				container.removeView(views.get(position));
			}
		}

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			if (views == null) {
				return 0;
			} else {
				return views.size();
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		/**
		 * POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping existing
		 * positions.
		 */
		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}
