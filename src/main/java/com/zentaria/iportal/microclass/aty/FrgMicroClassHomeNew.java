/*
 * Builds the micro-class home screen as a fragment: creating the view binds its widgets, starts a
 * background fetch that decides whether a floating customer-service banner is shown, and requests
 * the home-page payload. That payload's lists fill a top banner carousel, a topic-series grid, a
 * face-to-face lesson list, an online course list and a hot-course carousel, and its first list
 * retitles the section headers by index. The parsed Home object stays in a field, and after a
 * successful enrolment the lesson rows are rebuilt from its fourth list once the tapped lesson has
 * been mutated. Liking, enrolling and loading all use RestCall with the same result codes: "1" is
 * success, "5" opens a logout dialog whose confirm finishes every activity, and any other code
 * shows the server message. A child screen returning result code 11 reloads the page.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.aty.AtyWebViewForSuspend;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetCustomerResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.microclass.bean.Home;
import com.zentaria.iportal.microclass.bean.HomeBanner;
import com.zentaria.iportal.microclass.bean.HomeHot;
import com.zentaria.iportal.microclass.bean.HomeLesson;
import com.zentaria.iportal.microclass.bean.HomeModuleName;
import com.zentaria.iportal.microclass.bean.HomeOnline;
import com.zentaria.iportal.microclass.bean.HomeSeminar;
import com.zentaria.iportal.microclass.bean.MicroDialogBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MicroClassDialog;
import com.zentaria.iportal.view.WarpLinearLayout;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ItemRenderer;
import com.l.c.viewholder.ViewHolderFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.content.res.SkinCompatResources;

/**
 * Registers itself as the click listener for the section headers and the floating banner, and
 * dispatches those clicks in onClick by view id after FrgBase has handled them.
 */
public class FrgMicroClassHomeNew extends FrgBase {

	private View rootView;
	private Context context;
	/**
	 * Replaced wholesale by the server's module list. Index 1 titles the seminar section, 2 the
	 * lesson section, 3 the online section and 4 the hot section, and index 0 is not read here.
	 */
	private List<HomeModuleName> moduleList = new ArrayList<HomeModuleName>();
	/**
	 * Static so the static banner holders can read it. It is rebuilt on every onCreateView, before
	 * any banner page is rendered.
	 */
	private static DisplayImageOptions imageOptions; // DisplayImageOptions是用于设置图片显示的类

	/**
	 * Copy of the home payload's second list, read by page position in the top banner's click
	 * listener, so it is refilled before the listener and pages are set.
	 */
	private List<HomeBanner> bannerList = new ArrayList<HomeBanner>();
	/**
	 * Copy of the home payload's fifth list, indexed by page position in the hot banner's click
	 * listener.
	 */
	private List<HomeHot> hotList = new ArrayList<HomeHot>();

	/**
	 * Static, written only by SuspendBannerTask.onPostExecute and read by the floating banner
	 * click. It stays null until a fetch completes, and it is also null after a failed fetch or
	 * parse, in which case the click shows the network error toast.
	 */
	private static GetCustomerResult customerResult;

	/**
	 * Starts empty and is replaced by each parsed home response. Enrolment callbacks rebuild the
	 * lesson rows from whatever this holds at the time they run.
	 */
	private Home home = new Home();

	private TextView tvSeminar, tvLesson, tvHot, tvOnline;
	private View viewLesson, viewHot, viewOnline;

	private MZBannerView hotBanner;
	private RelativeLayout rlSeminar, rlLesson, rlHot, rlOnline;
	private MZBannerView homeBanner;
	private ViewFlow viewFlow;

	private WarpLinearLayout seminarLayout;
	private LinearLayout lessonLayout;
	private LinearLayout onlineLayout;
	private LinearLayout suspendBanner;
	private ProgressDialog progressDialog;
	/**
	 * Supplies the user token sent as EmpNo and the account sent as EmpName in every request made
	 * here.
	 */
	private App app12;

	/**
	 * The single outstanding floating-banner fetch. initViews cancels it before starting a new
	 * one, so two fetches cannot race to set customerResult.
	 */
	private SuspendBannerTask loadTask;

	/**
	 * Cancels with interruption only when the task exists and has not finished yet. A null or
	 * completed task is left alone.
	 */
	private void cancelTask(AsyncTask task) {
		if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
			task.cancel(true);
		}
	}

	/**
	 * Fetches the customer-service configuration on a worker thread and applies it on the main
	 * thread. It is a static nested class that holds the fragment weakly, so a pending request
	 * does not keep a closed fragment alive.
	 */
	static class SuspendBannerTask extends AsyncTask<String, Void, GetCustomerResult> {

		private WeakReference<FrgMicroClassHomeNew> activityRef;

		public SuspendBannerTask(FrgMicroClassHomeNew activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		protected GetCustomerResult doInBackground(String... params) {
			final String url = params[0];

			// Runs on the worker thread. The raw text is handed to parseResult, which maps a null
			// response to a null result.
			String text = new ResponseParser().requestRaw(url);
			GetCustomerResult result = parseResult(text);

			return result;
		}

		@Override
		protected void onPostExecute(GetCustomerResult result) {
			FrgMicroClassHomeNew activity = activityRef.get();
			// The fragment may have been collected or detached while the request ran. Both the
			// banner view and a Context are needed below, so the method stops here in either case.
			if (activity == null || activity.getActivity() == null) {
				return;
			}
			final Context context = activity.getActivity();

			// Stored even when null, so after a failed fetch the banner click falls into its
			// network-error branch rather than using stale data from this fetch.
			customerResult = result;
			if (customerResult != null) {
				// On IsOk "1", IsShow "Y" shows the banner and any other value hides it. On any
				// other code the server Msg is toasted and the banner keeps the visibility it
				// already had.
				if ("1".equals(customerResult.getIsOk())) {
					if ("Y".equals(customerResult.getIsShow())) {
						activity.suspendBanner.setVisibility(View.VISIBLE);
					} else {
						activity.suspendBanner.setVisibility(View.GONE);
					}
				} else {
					Toast.makeText(context, customerResult.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}

		/**
		 * Expects an object of the form {"GetCustomerResult": {...}}. On IsOK "1" it reads five
		 * more keys, and otherwise it reads only Msg. getString throws JSONException for a missing
		 * key, so one absent field makes the whole result null. For example,
		 * {"GetCustomerResult":{"IsOK":"0","Msg":"x"}} yields IsOk "0" and Msg "x".
		 */
		private GetCustomerResult parseResult(String result) {
			if (result == null) {
				return null;
			}

			GetCustomerResult data = new GetCustomerResult();

			try {
				JSONObject json = new JSONObject(result);

				JSONObject customerResultJson = json.getJSONObject("GetCustomerResult");
				data.setIsOk(customerResultJson.getString("IsOK"));

				if ("1".equals(data.getIsOk())) {
					data.setAndroidClassName(customerResultJson.getString("AndroidClassName"));
					data.setIsShow(customerResultJson.getString("IsShow"));
					data.setLinkType(customerResultJson.getString("LinkType"));
					data.setMenuId(customerResultJson.getString("MenuId"));
					data.setLinkUrl(customerResultJson.getString("LinkUrl"));
				} else {
					data.setMsg(customerResultJson.getString("Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

			return data;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 11 is the code the lesson detail screen, started with request 10, can return. Reloading
		// shows the progress dialog again and rebuilds every section.
		if (resultCode == 11) {
			loadHomeData();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {

		case R.id.rl_seminar:
			Intent seminar = new Intent(getContext(), AtyMicroClassSeminar.class);
			// The size check guards get(1). An empty server name falls back to the fixed default
			// title. For example, with three modules the seminar and lesson screens get server
			// names, while online and hot get their defaults.
			if (moduleList.size() > 1 && !TextUtils.isEmpty(moduleList.get(1).getModuleName())) {
				seminar.putExtra("Name", moduleList.get(1).getModuleName());
			} else {
				seminar.putExtra("Name", "专题系列");
			}
			startActivity(seminar);
			break;
		case R.id.rl_lesson:
			Intent lesson = new Intent(getContext(), AtyMicroClassEnroll.class);
			if (moduleList.size() > 2 && !TextUtils.isEmpty(moduleList.get(2).getModuleName())) {
				lesson.putExtra("Name", moduleList.get(2).getModuleName());
			} else {
				lesson.putExtra("Name", "面授课程");
			}
			startActivity(lesson);
			break;
		case R.id.rl_online:
			Intent online = new Intent(getContext(), AtyMicroClassOnline.class);
			if (moduleList.size() > 3 && !TextUtils.isEmpty(moduleList.get(3).getModuleName())) {
				online.putExtra("Name", moduleList.get(3).getModuleName());
			} else {
				online.putExtra("Name", "线上课程");
			}
			startActivity(online);
			break;
		case R.id.rl_hot:
			Intent hot = new Intent(getContext(), AtyMicroClassHotLesson.class);
			if (moduleList.size() > 4 && !TextUtils.isEmpty(moduleList.get(4).getModuleName())) {
				hot.putExtra("Name", moduleList.get(4).getModuleName());
			} else {
				hot.putExtra("Name", "热门课程");
			}
			startActivity(hot);
			break;
		// LinkType "W" opens the server's LinkUrl in the suspend web view. Any other type starts
		// the activity class named by AndroidClassName and passes MenuId instead of a URL.
		case R.id.ly_suspend_banner:
			if (customerResult != null) {
				if ("W".equals(customerResult.getLinkType())) {
					GridViewItemInfo itemInfo = new GridViewItemInfo();
					itemInfo.setFlag(1);
					itemInfo.setMenuName("客服");
					itemInfo.setWebURL(customerResult.getLinkUrl());

					Intent intent = new Intent(context, AtyWebViewForSuspend.class);
					intent.putExtra("itemInfo", itemInfo);
					startActivity(intent);
				} else {
					GridViewItemInfo info = new GridViewItemInfo();

					info.setFlag(1);
					info.setMenuName("客服");
					info.setMenuID(customerResult.getMenuId());

					// The target class is resolved at run time from the name the server sent.
					Intent intent = new Intent(context,
							CommonUtils.loadClassByName(customerResult.getAndroidClassName()));

					intent.putExtra("itemInfo", info);
					startActivity(intent);
				}
			} else {
				// Reached when the customer-service fetch has not completed, or completed without
				// a parsable result.
				Toast.makeText(context, context.getResources().getString(R.string.network_connection_abnormal),
						Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment manager adds the returned view. context
		// must be taken from the attached activity here, since showDialog and the item builders
		// use it.
		rootView = inflater.inflate(R.layout.frg_micro_class_home_new, container, false);
		context = getActivity();
		app12 = App.getInstance();
		// Built before loadHomeData so the static banner holders find options ready when the
		// carousels render their first pages.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(context.getResources().getDrawable(R.drawable.banner_default)) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.banner1) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.banner1) // 设置图片加载或解码过程中发生错误显示的图片
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_4444) // 设置图片的解码类型
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new FadeInBitmapDisplayer(300)) // 图片加载好后渐入的动画时间
				.build(); // 构建完成

		// initViews must run first: it binds every view field that the loadHomeData success
		// callback writes to.
		initViews();
		loadHomeData();

		return rootView;
	}

	/**
	 * 专题系列控件
	 */
	private View createSeminarItem(HomeSeminar item) {
		View child = getLayoutInflater().inflate(R.layout.frg_micro_class_home_new_seminar, null);
		child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout rl01 = (RelativeLayout) child.findViewById(R.id.rl_01);
		TextView tvName = (TextView) child.findViewById(com.zentaria.dallas_core.R.id.tv_name);
		ImageView imgBg = (ImageView) child.findViewById(R.id.img_bg);

		// Half of the first value from App.getSelectedIds() minus 48 pixels, so two tiles fit per
		// row of the wrapping layout. For example, a value of 1080 gives 1080 / 2 - 48 = 492.
		int horizonWidth = App.getInstance().getSelectedIds().get(0) / 2 - 48;
		rl01.setLayoutParams(new LinearLayout.LayoutParams(horizonWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

		Glide.with(context).load(item.getSeriesImg()).into(imgBg);
		tvName.setText("编码:" + item.getSeriesCode());

		// Each tile gets its own listener carrying its series, so the tap opens that series.
		child.setOnClickListener(new SeminarClickListener(item));

		return child;
	}

	/**
	 * 面授课程列表控件
	 */
	private View createLessonItem(HomeLesson item, int position) {
		View child = getLayoutInflater().inflate(R.layout.frg_micro_class_home_new_lesson, null);
		child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// 面授课程
		RelativeLayout rl01 = (RelativeLayout) child.findViewById(R.id.rl_01);
		ImageView imgType = (ImageView) child.findViewById(R.id.img_type);
		TextView tvName = (TextView) child.findViewById(com.zentaria.dallas_core.R.id.tv_name);
		TextView tvTeacher = (TextView) child.findViewById(R.id.tv_teacher);
		TextView tvObject = (TextView) child.findViewById(R.id.tv_object);
		TextView tvCode = (TextView) child.findViewById(R.id.tv_code);
		TextView tvTime = (TextView) child.findViewById(R.id.tv_time);
		TextView tvPersonCount = (TextView) child.findViewById(R.id.tv_person_count);
		TextView tvAddress = (TextView) child.findViewById(R.id.tv_address);
		Button btnAgree = (Button) child.findViewById(R.id.btn_agree);

		// 微课堂
		LinearLayout ll02 = (LinearLayout) child.findViewById(R.id.ly_02);
		ImageView imgType02 = (ImageView) child.findViewById(R.id.img_type_02);
		TextView tvName02 = (TextView) child.findViewById(R.id.tv_name_02);
		TextView tvContent02 = (TextView) child.findViewById(R.id.tv_content_02);
		TextView tvTeacher02 = (TextView) child.findViewById(R.id.tv_teacher_02);
		TextView tvObject02 = (TextView) child.findViewById(R.id.tv_object_02);
		TextView tvCode02 = (TextView) child.findViewById(R.id.tv_code_02);
		TextView tvTimes02 = (TextView) child.findViewById(R.id.tv_times_02);
		ImageView imgPraise02 = (ImageView) child.findViewById(R.id.img_praise_02);
		TextView tvPraiseCount02 = (TextView) child.findViewById(R.id.tv_praise_count_02);

		// 课堂视频
		RelativeLayout rl03 = (RelativeLayout) child.findViewById(R.id.rl_01_03);
		ImageView img03 = (ImageView) child.findViewById(R.id.img_03);
		TextView tvNum03 = (TextView) child.findViewById(R.id.tv_num_03);
		ImageView tv03 = (ImageView) child.findViewById(R.id.img_tv_book_03);
		TextView tvLong03 = (TextView) child.findViewById(R.id.tv_long_03);
		TextView tvTitle03 = (TextView) child.findViewById(R.id.tv_title_03);
		TextView tvCode03 = (TextView) child.findViewById(R.id.tv_code_03);
		ImageView imgType03 = (ImageView) child.findViewById(R.id.img_type_03);
		TextView tvContent03 = (TextView) child.findViewById(R.id.tv_content_03);
		TextView tvTimes03 = (TextView) child.findViewById(R.id.tv_times_03);
		ImageView imgPraise03 = (ImageView) child.findViewById(R.id.img_praise_03);
		TextView tvPraiseCount03 = (TextView) child.findViewById(R.id.tv_praise_count_03);

		// 专题系列子项
		RelativeLayout rl04 = (RelativeLayout) child.findViewById(R.id.rl_01_04);
		ImageView img04 = (ImageView) child.findViewById(R.id.img_04);
		TextView tvNum04 = (TextView) child.findViewById(R.id.tv_num_04);
		TextView tvTitle04 = (TextView) child.findViewById(R.id.tv_title_04);
		TextView tvContent04 = (TextView) child.findViewById(R.id.tv_content_04);
		// 分割线
		View view = child.findViewById(R.id.view01);

		// One Glide request manager serves every image load in the row.
		RequestManager request = Glide.with(context);
		if (TextUtils.equals(item.getStyleType(), "1")) {
			// 面授课程
			rl01.setVisibility(View.VISIBLE);
			ll02.setVisibility(View.GONE);
			rl03.setVisibility(View.GONE);
			rl04.setVisibility(View.GONE);
			view.setVisibility(View.GONE);

			request.load(item.getCourseTypeImg()).into(imgType);

			tvName.setText(item.getName());
			tvTeacher.setText(item.getTeacherName());
			tvObject.setText(item.getApplyObject());
			tvCode.setText(item.getCode());
			tvTime.setText(item.getStartTime() + "-" + item.getEndTime());
			// Shown as enrolled over limit, for example 12 and 30 give "12/30".
			tvPersonCount.setText(item.getEnrollNum() + "/" + item.getLimitNum());
			tvAddress.setText(item.getStudyAddress());
			// mutate gives this button its own drawable, so recolouring does not change other
			// buttons that share the same background state. BtnColor is hex without the hash, for
			// example "FF6600" becomes "#FF6600".
			GradientDrawable myGrad = (GradientDrawable) btnAgree.getBackground().mutate();
			myGrad.setColor(Color.parseColor("#" + item.getBtnColor()));
			btnAgree.setText(item.getEnrollStatus());

			// One listener serves every clickable view of the row and branches on the clicked
			// view's id.
			LessonClickListener lessonClick = new LessonClickListener(position, item, rl01, ll02, rl03, rl04,
					btnAgree, imgPraise02, imgPraise03);
			rl01.setOnClickListener(lessonClick);

			// Only ClickStatus "Y" makes the enrol button respond. With any other status, taps on
			// it do nothing.
			if (TextUtils.equals(item.getClickStatus(), "Y")) {
				btnAgree.setOnClickListener(lessonClick);
			} else {
				btnAgree.setOnClickListener(null);
			}
		} else if (TextUtils.equals(item.getStyleType(), "3")) {
			// 微课堂
			rl01.setVisibility(View.GONE);
			ll02.setVisibility(View.VISIBLE);
			rl03.setVisibility(View.GONE);
			rl04.setVisibility(View.GONE);
			view.setVisibility(View.GONE);

			request.load(item.getCourseTypeImg()).into(imgType02);

			tvName02.setText(item.getName());
			tvContent02.setText(item.getIntro());
			tvTeacher02.setText(item.getTeacherName());
			tvObject02.setText(item.getApplyObject());
			tvCode02.setText(item.getCode());
			tvTimes02.setText(item.getBrowseNumber());
			tvPraiseCount02.setText(item.getPraiseNumber());

			// IsPraise "1" shows the liked icon. Icons come through SkinCompatResources, so the
			// current skin's drawable is used.
			if (TextUtils.equals(item.getIsPraise(), "1")) {
				imgPraise02.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_yes));
			} else {
				imgPraise02.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_no));
			}

			LessonClickListener lessonClick = new LessonClickListener(position, item, rl01, ll02, rl03, rl04,
					btnAgree, imgPraise02, imgPraise03);
			ll02.setOnClickListener(lessonClick);
			imgPraise02.setOnClickListener(lessonClick);
		} else if (TextUtils.equals(item.getStyleType(), "2")) {
			// 课堂视频
			rl01.setVisibility(View.GONE);
			ll02.setVisibility(View.GONE);
			rl03.setVisibility(View.VISIBLE);
			rl04.setVisibility(View.GONE);
			// The divider is shown only under video rows.
			view.setVisibility(View.VISIBLE);

			request.load(item.getImg()).into(img03);
			tvNum03.setText("编码:" + item.getCode());
			// CoursewareFormat "1" shows the video icon, and any other value shows the book icon.
			if (TextUtils.equals(item.getCoursewareFormat(), "1")) {
				tv03.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.micro_tv));
			} else {
				tv03.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.micro_book));
			}
			tvLong03.setText(item.getCourseSize());
			tvTitle03.setText(item.getName());
			request.load(item.getCourseTypeImg()).into(imgType03);
			tvCode03.setText(item.getCode());
			tvContent03.setText(item.getIntro());
			tvTimes03.setText(item.getBrowseNumber());
			tvPraiseCount03.setText(item.getPraiseNumber());

			if (TextUtils.equals(item.getIsPraise(), "1")) {
				imgPraise03.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_yes));
			} else {
				imgPraise03.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.micro_ht_praise_no));
			}

			LessonClickListener lessonClick = new LessonClickListener(position, item, rl01, ll02, rl03, rl04,
					btnAgree, imgPraise02, imgPraise03);
			rl03.setOnClickListener(lessonClick);
			imgPraise03.setOnClickListener(lessonClick);
		}

		return child;
	}

	/**
	 * Opens the series sub-item screen with the series id and its name as the title.
	 */
	protected class SeminarClickListener implements View.OnClickListener {

		private HomeSeminar homeSeminar;

		public SeminarClickListener(HomeSeminar item) {
			this.homeSeminar = item;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getContext(), AtyMicroClassSeminarSubitem.class);
			intent.putExtra("SCH_ID", homeSeminar.getId());
			intent.putExtra("TITLE", homeSeminar.getSeriesName());
			startActivity(intent);
		}
	}

	/**
	 * Holds one lesson row's item and views and routes taps on that row by the clicked view's id.
	 */
	protected class LessonClickListener implements View.OnClickListener {

		private HomeLesson homeLesson;
		private int position;
		private RelativeLayout rl01;
		private LinearLayout ll02;
		private RelativeLayout rl03;
		private RelativeLayout rl04;
		private Button btnAgree;
		private ImageView imgPraise02;
		private ImageView imgPraise03;

		public LessonClickListener(int position, HomeLesson item, RelativeLayout rl01, LinearLayout ll02,
				RelativeLayout rl03, RelativeLayout rl04, Button btnAgree, ImageView imgPraise02,
				ImageView imgPraise03) {
			this.position = position;
			this.rl01 = rl01;
			this.btnAgree = btnAgree;
			this.imgPraise02 = imgPraise02;
			this.homeLesson = item;
			this.ll02 = ll02;
			this.imgPraise03 = imgPraise03;
			this.rl03 = rl03;
			this.rl04 = rl04;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Started for a result with request code 10. A detail screen that returns 11 triggers
			// a full reload through onActivityResult.
			case R.id.rl_01:
				// 面授课程

				if (!TextUtils.isEmpty(homeLesson.getCourseDetailUrl())) {
					Intent intent = new Intent(getContext(), AtyMicroClassDetail.class);
					intent.putExtra("COURSE_DETAIL_URL", homeLesson.getCourseDetailUrl());
					intent.putExtra("ID", homeLesson.getId());
					intent.putExtra("IsSeries", homeLesson.getIsSeries());
					startActivityForResult(intent, 10);
				}
				break;
			case R.id.btn_agree:
				// Series lessons ("1") go through MicroClassDialog, which performs the sign-up and
				// reports the outcome. Other lessons are applied for directly through
				// applyForCourse.
				if (TextUtils.equals(homeLesson.getIsSeries(), "1")) {
					MicroClassDialog dialog = new MicroClassDialog(context, app12.getUserToken(),
							AppPrefs.getUid(context), homeLesson.getId());
					dialog.setOnSignTDKListener(new MicroClassDialog.OnDialogResultListener() {
						@Override
						public void onResult(boolean ok) {
							if (ok) {
								// The tapped lesson itself is marked, so a reload meanwhile cannot
								// mark another. The rows are rebuilt so that the "N" status
								// removes the button's listener.
								homeLesson.setClickStatus("N");
								homeLesson
										.setEnrollStatus(context.getResources().getString(R.string.registered));
								lessonLayout.removeAllViews();

								for (int i = 0; i < home.getList4().size(); i++) {
									lessonLayout.addView(createLessonItem(home.getList4().get(i), i));
								}
							}
						}
					});
					dialog.showDialog();
				} else {
					applyForCourse(homeLesson, homeLesson.getId());
				}
				break;
			// Both like icons send the same request for this lesson. The icon is not changed
			// locally, so it updates only on the next reload.
			case R.id.img_praise_02:
				setPraise(homeLesson.getId());
				break;
			case R.id.img_praise_03:
				setPraise(homeLesson.getId());
				break;
			// Video rows and micro-class rows both open the online lesson detail for the lesson
			// id.
			case R.id.rl_01_03:
				Intent intent1 = new Intent(getContext(), AtyOnlineLessonDetail.class);
				intent1.putExtra("SCH_ID", homeLesson.getId());
				startActivity(intent1);
				break;
			case R.id.ly_02:
				Intent intent02 = new Intent(getContext(), AtyOnlineLessonDetail.class);
				intent02.putExtra("SCH_ID", homeLesson.getId());
				startActivity(intent02);
				break;
			case R.id.rl_01_04:
				Intent intent04 = new Intent(getContext(), AtyMicroClassSeminarSubitem.class);
				intent04.putExtra("SCH_ID", homeLesson.getId());
				intent04.putExtra("TITLE", homeLesson.getName());
				startActivity(intent04);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Opens the online course URL in AtyWebView02, using menu name "CAA" and flag 1. Nothing
	 * happens when the URL is empty.
	 */
	protected class OnlineClickListener implements View.OnClickListener {

		private Button btnAgree;
		private HomeOnline homeOnline;

		public OnlineClickListener(HomeOnline item, Button btnAgree) {
			this.btnAgree = btnAgree;
			this.homeOnline = item;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_agree:
				if (!TextUtils.isEmpty(homeOnline.getOnlineCourseUrl())) {
					Intent intent = new Intent(context, AtyWebView02.class);
					GridViewItemInfo info = new GridViewItemInfo();
					info.setWebURL(homeOnline.getOnlineCourseUrl());
					info.setMenuName("CAA");
					info.setFlag(1);
					intent.putExtra("itemInfo", info);
					startActivity(new Intent(context, AtyWebView02.class).putExtra("itemInfo", info));
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 线上课程控件
	 */
	private View createOnlineItem(HomeOnline item, int position) {
		View child = getLayoutInflater().inflate(R.layout.frg_micro_class_home_new_online, null);
		child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout rl01 = (RelativeLayout) child.findViewById(R.id.rl_01);
		ImageView imgType = (ImageView) child.findViewById(R.id.img_type);
		TextView tvName = (TextView) child.findViewById(com.zentaria.dallas_core.R.id.tv_name);
		TextView tvObject = (TextView) child.findViewById(R.id.tv_object);
		TextView tvAddress = (TextView) child.findViewById(R.id.tv_address);
		Button btnAgree = (Button) child.findViewById(R.id.btn_agree);

		RequestManager request = Glide.with(context);
		rl01.setVisibility(View.VISIBLE);

		request.load(item.getCourseTypeImg()).into(imgType);

		tvName.setText(item.getName());
		tvObject.setText(item.getApplyObject());
		tvAddress.setText(item.getStudyAddress());
		GradientDrawable myGrad = (GradientDrawable) btnAgree.getBackground().mutate();
		if (!TextUtils.isEmpty(item.getBtnColor())) {
			myGrad.setColor(Color.parseColor("#" + item.getBtnColor()));
		}
		btnAgree.setText(item.getEnrollStatus());

		if (TextUtils.equals(item.getClickStatus(), "Y")) {
			btnAgree.setOnClickListener(new OnlineClickListener(item, btnAgree));
		} else {
			btnAgree.setOnClickListener(null);
		}

		return child;
	}

	/**
	 * Sends a like with ActionType "1" for the given id. The success callback acts only on a
	 * non-"1" code: "5" opens the logout dialog, and anything else toasts the server message. Both
	 * transport callbacks show the network error toast.
	 */
	private void setPraise(String id) {
		RestCall.builder()
				.param("Func", "Train-setPraise").param("EmpNo", app12.getUserToken())
				.param("EmpName", app12.getUserAccount())
				.param("AccountId", AppPrefs.getUid(getContext()))
				.param("NeedCommentId", id).param("ActionType", "1")
				.success(new SuccessCallback() {

					@Override
					public void onSuccess(String response) {
						// The raw response is first reduced by CommonUtils.parseResultText, then
						// mapped to CommonResult by fastjson.
						CommonResult test = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
						if (!TextUtils.equals(test.getIsOk(), "1")) {
							if (TextUtils.equals(test.getIsOk(), "5")) {
								LogoutDialog dialog = new LogoutDialog(getContext(), test.getMsg());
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
								ToastUtils2.showTextToast(getContext(), test.getMsg(), 1);
							}
						}
					}
				}).error(new ErrorCallback() {

					@Override
					public void onError(int errorCode, String errorMessage) {
						ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, 1);
					}
				}).failure(new FailureCallback() {

					@Override
					public void onFailure() {
						ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, 1);
					}
				}).build().request();

	}

	/**
	 * Nulling the field lets showDialog create a fresh dialog on the next load, since it only
	 * creates one while the field is null.
	 */
	private void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// 请求首页数据
	private void loadHomeData() {

		this.showDialog();

		RestCall.builder()
				.param("Func"
						, "Train-getHomePageList")
				.param("UserId", AppPrefs.getUid(getContext()))
				.param("EmpNo", app12.getUserToken()).param("AppId", "1").success(new SuccessCallback() {

			@Override
			public void onSuccess(String response) {
				dismissDialog();
				// home is replaced before the code check, so even an error response becomes the
				// object later enrolment callbacks read.
				home = JSON.parseObject(CommonUtils.parseResultText(response), Home.class);
				if (TextUtils.equals(home.getIsOk(), "1")) {
					// 模块名称
					if (home.getList() != null && home.getList().size() > 0) {
						moduleList = home.getList();

						if (moduleList.size() >= 2) {
							tvSeminar.setText(moduleList.get(1).getModuleName());
						} else {
							tvSeminar.setText("专题系列");
						}

						if (moduleList.size() >= 3) {
							tvLesson.setText(moduleList.get(2).getModuleName());
						} else {
							tvLesson.setText("面授课程");
						}

						if (moduleList.size() >= 4) {
							tvOnline.setText(moduleList.get(3).getModuleName());
						} else {
							tvOnline.setText("线上课程");
						}

						if (moduleList.size() >= 5) {
							tvHot.setText(moduleList.get(4).getModuleName());
						} else {
							tvHot.setText("热门课程");
						}
					}

					// 顶部广告条
					if (home.getList2() != null && home.getList2().size() > 0) {
						homeBanner.setVisibility(View.VISIBLE);
						homeBanner.setIndicatorVisible(true);
						// Refilled before the listener is set, so positions passed to the listener
						// match the pages from this response.
						bannerList.clear();
						bannerList.addAll(home.getList2());
						homeBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
							@Override
							public void onPageClick(View view, int position) {
								// Banner items without a link are not clickable.
								if (!TextUtils.isEmpty(bannerList.get(position).getLinkUrl())) {
									Intent intent = new Intent(context, AtyMicroClassDetail.class);
									intent.putExtra("COURSE_DETAIL_URL", bannerList.get(position).getLinkUrl());
									intent.putExtra("COURSE_ID", bannerList.get(position).getDataId());
									intent.putExtra("SCH_ID", bannerList.get(position).getSchId());
									context.startActivity(intent);
								}
							}
						});

						int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
						homeBanner.measure(width, height);
						LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) homeBanner
								.getLayoutParams(); // 取控件当前的布局参数
						// A quarter of the second value from CommonUtils.getScreenSizeList. For
						// example, 1920 gives a banner height of 480.
						linearParams.height = (int) (CommonUtils.getScreenSizeList(getActivity()).get(1) / 4) * 1;

						if (home.getList2().size() > 0) {
							homeBanner.setPages(home.getList2(), new ViewHolderFactory<TopBannerHolder>() {
								@Override
								public TopBannerHolder createViewHolder() {
									return new TopBannerHolder();
								}
							});
						}

						// 开始轮播
						if (home.getList2().size() > 1)
							homeBanner.start();
					} else {
						homeBanner.setVisibility(View.GONE);
					}

					// 专题系列
					seminarLayout.removeAllViews();
					if (home.getList3() != null && home.getList3().size() > 0) {
						seminarLayout.setVisibility(View.VISIBLE);
						for (int i = 0; i < home.getList3().size(); i++) {
							seminarLayout.addView(createSeminarItem(home.getList3().get(i)));
						}
					} else {
						seminarLayout.setVisibility(View.GONE);
					}

					// 面授课程
					lessonLayout.removeAllViews();
					if (home.getList4() != null && home.getList4().size() > 0) {
						lessonLayout.setVisibility(View.VISIBLE);
						viewLesson.setVisibility(View.VISIBLE);
						for (int i = 0; i < home.getList4().size(); i++) {
							lessonLayout.addView(createLessonItem(home.getList4().get(i), i));
						}
					} else {
						lessonLayout.setVisibility(View.GONE);
						viewLesson.setVisibility(View.GONE);
					}

					// 线上课程
					onlineLayout.removeAllViews();
					if (home.getList6() != null && home.getList6().size() > 0) {
						onlineLayout.setVisibility(View.VISIBLE);
						viewOnline.setVisibility(View.VISIBLE);
						for (int i = 0; i < home.getList6().size(); i++) {
							onlineLayout.addView(createOnlineItem(home.getList6().get(i), i));
						}
					} else {
						onlineLayout.setVisibility(View.GONE);
						viewOnline.setVisibility(View.GONE);
					}

					// 热门课程
					if (home.getList5() != null && home.getList5().size() > 0) {
						viewHot.setVisibility(View.VISIBLE);
						rlHot.setVisibility(View.VISIBLE);
						hotBanner.setVisibility(View.VISIBLE);
						hotBanner.setIndicatorVisible(false);
						hotList.clear();
						hotList.addAll(home.getList5());
						hotBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
							@Override
							public void onPageClick(View view, int position) {
								// PageType "0" opens the detail page when a URL is present, "1"
								// opens the online lesson detail by id, and "2" opens the online
								// course URL in the web view. Any other type ignores the tap.
								if (hotList.get(position).getPageType().equals("0")) {
									if (!TextUtils.isEmpty(hotList.get(position).getCourseDetailUrl())) {
										Intent intent = new Intent(context, AtyMicroClassDetail.class);
										intent.putExtra("COURSE_DETAIL_URL", hotList.get(position).getCourseDetailUrl());
										context.startActivity(intent);
									}
								} else if (hotList.get(position).getPageType().equals("1")) {
									Intent lessonDetailIntent = new Intent(getContext(), AtyOnlineLessonDetail.class);
									lessonDetailIntent.putExtra("SCH_ID", hotList.get(position).getId());
									startActivity(lessonDetailIntent);
								} else if (hotList.get(position).getPageType().equals("2")) {
									Intent intent = new Intent(context, AtyWebView02.class);
									GridViewItemInfo info = new GridViewItemInfo();
									info.setWebURL(hotList.get(position).getOnlineCourseUrl());
									info.setMenuName("CAA");
									info.setFlag(1);
									intent.putExtra("itemInfo", info);
									context.startActivity(new Intent(context, AtyWebView02.class).putExtra("itemInfo",
											info));
								}
							}
						});
						LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) hotBanner
								.getLayoutParams(); // 取控件当前的布局参数
						// The second value from App.getSelectedIds() divided by 7. For example,
						// 1920 gives 274 after integer division.
						linearParams.height = App.getInstance().getSelectedIds().get(1) / 7;

						if (home.getList5().size() > 0) {
							hotBanner.setPages(home.getList5(), new ViewHolderFactory<HotBannerHolder>() {
								@Override
								public HotBannerHolder createViewHolder() {
									return new HotBannerHolder();
								}
							});
						}

						// 开始轮播
						if (home.getList5().size() > 1)
							hotBanner.start();
					} else {
						rlHot.setVisibility(View.GONE);
						hotBanner.setVisibility(View.GONE);
					}
				} else if (TextUtils.equals(home.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(getContext(), home.getMsg());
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
					ToastUtils2.showTextToast(getContext(), home.getMsg(), 1);
				}
			}
		}).error(new ErrorCallback() {

			@Override
			public void onError(int errorCode, String errorMessage) {
				dismissDialog();
				ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, 1);

			}
		}).failure(new FailureCallback() {

			@Override
			public void onFailure() {
				dismissDialog();
				ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, 1);
			}
		}).build().request();

	}

	/**
	 * Binds all view fields, wires the header and banner clicks to this fragment, then builds the
	 * customer-service URL and starts the floating banner fetch.
	 */
	private void initViews() {
		// 加载轮播图
		viewFlow = (ViewFlow) rootView.findViewById(R.id.viewflow);
		tvSeminar = (TextView) rootView.findViewById(R.id.tv_seminar);
		tvLesson = (TextView) rootView.findViewById(R.id.tv_lesson);
		tvHot = (TextView) rootView.findViewById(R.id.tv_hot);
		rlSeminar = (RelativeLayout) rootView.findViewById(R.id.rl_seminar);
		rlLesson = (RelativeLayout) rootView.findViewById(R.id.rl_lesson);
		rlHot = (RelativeLayout) rootView.findViewById(R.id.rl_hot);
		hotBanner = (MZBannerView) rootView.findViewById(R.id.banner);
		homeBanner = (MZBannerView) rootView.findViewById(R.id.home_banner);
		seminarLayout = (WarpLinearLayout) rootView.findViewById(R.id.ly_seminar);
		lessonLayout = (LinearLayout) rootView.findViewById(R.id.ly_lesson);
		suspendBanner = (LinearLayout) rootView.findViewById(R.id.ly_suspend_banner);
		viewLesson = rootView.findViewById(R.id.view_lesson);
		viewHot = rootView.findViewById(R.id.view_hot);
		tvOnline = (TextView) rootView.findViewById(R.id.tv_online);
		viewOnline = rootView.findViewById(R.id.view_online);
		rlOnline = (RelativeLayout) rootView.findViewById(R.id.rl_online);
		onlineLayout = (LinearLayout) rootView.findViewById(R.id.ly_lesson_online);

		rlSeminar.setOnClickListener(this);
		rlLesson.setOnClickListener(this);
		rlHot.setOnClickListener(this);
		suspendBanner.setOnClickListener(this);
		rlOnline.setOnClickListener(this);

		String url = null;
		try {
			// Fills customerServiceUrl with four values in order: the URL-encoded device id, the
			// app version, the encoded language, and the encoded AES-encrypted user uid. If any
			// step throws, url stays null and the task still receives that null.
			url = String.format(new UrlConstants().customerServiceUrl, URLEncoder.encode(CommonUtils.getDeviceId(getActivity())),
					CommonUtils.getAppVersion(), URLEncoder.encode(CommonUtils.getLanguage(getActivity())),
					URLEncoder.encode(AesUtils.encrypt(App.getUserUid())));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The fetch starts only while a network is available. Otherwise customerResult keeps
		// whatever an earlier fetch left in the static field.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			cancelTask(loadTask);

			this.loadTask = new SuspendBannerTask(this);
			this.loadTask.execute(url);
		}
	}

	/**
	 * Renders one top banner page. createView inflates the layout and keeps its views, and render
	 * then fills those same views.
	 */
	private static class TopBannerHolder implements ItemRenderer<HomeBanner> {
		private ImageView imageView;
		private TextView titleView;

		/**
		 * 创建轮播图的条目
		 */
		@Override
		public View createView(Context context) {
			// 返回页面布局文件
			View view = LayoutInflater.from(context).inflate(R.layout.micro_top_banner_item, null);
			imageView = (ImageView) view.findViewById(R.id.banner_bottom_image);
			titleView = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
			return view;
		}

		/**
		 * 绑定数据
		 */
		@Override
		public void render(Context context, int position, HomeBanner item) {
			// 数据绑定
			ImageLoader.getInstance().displayImage(item.getPicUrl(), imageView, imageOptions);
			// Blanked so top banner pages show only the image.
			titleView.setText("");
		}
	}

	/**
	 * Renders one hot-course page, showing the cover through the shared imageOptions and the
	 * course name as title.
	 */
	private static class HotBannerHolder implements ItemRenderer<HomeHot> {
		private ImageView coverView;
		private TextView titleView;

		/**
		 * 创建轮播图的条目
		 */
		@Override
		public View createView(Context context) {
			// 返回页面布局文件
			View view = LayoutInflater.from(context).inflate(R.layout.micro_banner_bottom_item, null);
			coverView = (ImageView) view.findViewById(R.id.banner_bottom_image);
			titleView = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
			return view;
		}

		/**
		 * 绑定数据
		 */
		@Override
		public void render(Context context, int position, HomeHot item) {
			// 数据绑定
			ImageLoader.getInstance().displayImage(item.getCoverPic(), coverView, imageOptions);
			titleView.setText(item.getCourseName());
		}
	}

	/**
	 * Creates and shows a dialog only while none is held, so repeated loads do not stack dialogs.
	 * API 11 and above get the holo light theme.
	 */
	@TargetApi(11)
	private void showDialog() {
		if (progressDialog == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				progressDialog = new ProgressDialog(getContext(), ProgressDialog.THEME_HOLO_LIGHT);
			} else {
				progressDialog = new ProgressDialog(getContext());
			}
			progressDialog.setMessage(context.getResources().getString(R.string.attempting_to_load_please));
			progressDialog.show();
		}
	}

	/**
	 * Applies for a non-series lesson with empty PhaseNo and PackageNo. On "1" it marks the lesson
	 * "N" with the registered label and rebuilds all lesson rows, so the enrol button loses its
	 * listener, then toasts the server message.
	 */
	private void applyForCourse(final HomeLesson lesson, String id) {
		RestCall.builder().param("Func", "Train-setCourseApply")
				.param("EmpNo", app12.getUserToken())
				.param("AccountId", AppPrefs.getUid(getContext())).param("AppId", "1").param("SchId", id)
				.param("PhaseNo", "").param("PackageNo", "").success(new SuccessCallback() {

			@Override
			public void onSuccess(String response) {
				// The response is parsed into MicroDialogBean, and only its code and message are
				// read here.
				MicroDialogBean dialogResult = JSON.parseObject(CommonUtils.parseResultText(response),
						MicroDialogBean.class);
				if (TextUtils.equals(dialogResult.getIsOk(), "1")) {
					lesson.setClickStatus("N");
					lesson
							.setEnrollStatus(context.getResources().getString(R.string.registered));
					lessonLayout.removeAllViews();

					for (int i = 0; i < home.getList4().size(); i++) {
						lessonLayout.addView(createLessonItem(home.getList4().get(i), i));
					}

					ToastUtils2.showTextToast(context, dialogResult.getMsg(), 1);
				} else if (TextUtils.equals(dialogResult.getIsOk(), "5")) {
					LogoutDialog dialog = new LogoutDialog(context, dialogResult.getMsg());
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
					ToastUtils2.showTextToast(context, dialogResult.getMsg(), 1);
				}
			}
		}).error(new ErrorCallback() {

			@Override
			public void onError(int errorCode, String errorMessage) {
				ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
			}
		}).failure(new FailureCallback() {

			@Override
			public void onFailure() {
				ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
			}
		}).build().request();
	}
}
