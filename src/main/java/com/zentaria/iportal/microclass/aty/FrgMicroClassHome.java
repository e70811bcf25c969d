/*
 * Builds the micro-class home screen from three background requests (banner, course sections and
 * course series), started together by refreshData when the view is created, when the fragment is
 * shown again and when any screen it launched returns. Each request runs in an AsyncTask guarded
 * by a 10-second CountDownTimer; a timeout cancels the task and counts as a network error. Every
 * finished or timed-out request passes its return code to recordResult, which keeps the
 * highest-priority code in the shared results pair, and then increments requestCount and calls
 * response. Once three requests have reported, response shows a toast or a logout dialog depending
 * on the winning code and the isFlag fields. Each click that launches another screen then calls
 * cancelTasks, which stops the current round and resets the counters.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.android.widget.CircleFlowIndicator;
import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.adapter.BannerAdapter3;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.microclass.bean.BannerInfo;
import com.zentaria.iportal.microclass.bean.MCCourseSerie;
import com.zentaria.iportal.microclass.bean.MCCourseSeries;
import com.zentaria.iportal.microclass.bean.MicroClassHomeResult;
import com.zentaria.iportal.microclass.bean.MicroClassHomeResult.CourseInfo;
import com.zentaria.iportal.microclass.bean.MicroClassHomeResult.CourseType;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

/**
 * Requires its host activity to be an AtyMicroClass, which supplies the network check. All task
 * callbacks and timers run on the main thread, so the shared counters and results are not accessed
 * concurrently.
 */
public class FrgMicroClassHome extends FrgBase {
    /**
     * Ranks return codes after recordResult maps them; a larger value wins when several requests
     * report in one round, so the order is code 5 (10000), then a network or unknown error (1000),
     * then code 0 (100), then code 1 (10), then code 2 (1).
     */
    private static final int PRIORITY_CODE_2 = 1;
    private static final int PRIORITY_CODE_1 = 10;
    private static final int PRIORITY_CODE_0 = 100;
    private static final int PRIORITY_ERROR = 1000;
    private static final int PRIORITY_CODE_5 = 10000;
    /**
     * Both option sets are rebuilt by refreshData each time the network check passes. They stay
     * null until that has happened once, and the course and series views pass them to ImageLoader.
     */
    private DisplayImageOptions seriesCoverOptions;
    private DisplayImageOptions courseImageOptions;

    private Context context;
    private View rootView;
    private AtyMicroClass microClassActivity;

    private LinearLayout bannerLayout;
    private ViewFlow viewFlow;
    private LinearLayout newClassContainer;
    private LinearLayout hotClassContainer;
    private LinearLayout recommendClassContainer;
    private LinearLayout listClassContainer;
    private LinearLayout allNewClass;
    private LinearLayout allHotClass;
    private LinearLayout allRecommendClass;
    private LinearLayout allListClass;
    private LinearLayout newLayout;
    private LinearLayout hotLayout;
    private LinearLayout recommendLayout;
    private LinearLayout listLayout;
    private LinearLayout seriesLayout;
    private TextView seriesTitleView;
    private LinearLayout allCoursesLayout;
    private LinearLayout containerLayout;
    private ProgressBar progressBar;

    private BannerTask bannerTask;
    private CourseTask courseTask;
    private SeriesTask seriesTask;

    private MCCourseSeries seriesData = new MCCourseSeries();

    /**
     * Counts how many of the three requests have reported in the current round. results[0] holds
     * the highest mapped priority as an Integer and results[1] the message from the most recent
     * report, which need not belong to the winning code.
     */
    private int requestCount = 0;
    private Object[] results = new Object[2];

    /**
     * Each flag is set true when a request returns "1", set false on "2" and left unchanged for
     * other codes. isFlagTwo is written by the course task, and isFlagThree by both the banner and
     * series tasks. response reads the three flags together to decide whether a message is worth
     * showing.
     */
    private boolean isFlagOne = false;
    private boolean isFlagTwo = false;
    private boolean isFlagThree = false;
	/**
	 * Replaced with the banner list size only when the banner request returns "1", and otherwise
	 * keeps its previous value. Auto-scrolling starts only when it is above 1.
	 */
	int bannerCount=3;

    UrlConstants urls = new UrlConstants();

    /**
     * Series grid geometry. columnCount comes from the server, seriesCount is the list size, and
     * pageCount is the number of rows, each holding up to columnCount items.
     */
    private int columnCount;
    private int seriesCount;
    private int pageCount;

    /**
     * Starts a fresh round. If this did not run before new tasks start, reports left over from an
     * earlier round would count toward the three that response waits for, and an old high-priority
     * code could win.
     */
    private void resetResults() {
        requestCount = 0;
        results[0] = null;
        results[1] = null;
    }

    /**
     * Cancels only tasks that are still pending or running, then drops the references. A cancelled
     * AsyncTask gets onCancelled instead of onPostExecute, and onCancelled stops its timer, so a
     * cancelled task never reports or raises the counter after this reset.
     */
    private void cancelTasks() {
        resetResults();

        if (bannerTask != null && (bannerTask.getStatus() == AsyncTask.Status.PENDING || bannerTask.getStatus() == AsyncTask.Status.RUNNING)) {
            bannerTask.cancel(true);
            bannerTask = null;
        }
        if (courseTask != null && (courseTask.getStatus() == AsyncTask.Status.PENDING || courseTask.getStatus() == AsyncTask.Status.RUNNING)) {
            courseTask.cancel(true);
            courseTask = null;
        }
        if (seriesTask != null && (seriesTask.getStatus() == AsyncTask.Status.PENDING || seriesTask.getStatus() == AsyncTask.Status.RUNNING)) {
            seriesTask.cancel(true);
            seriesTask = null;
        }
    }

    /**
     * Handles the four "see all" buttons and the all-courses entry. bindCourseTypes attaches this
     * listener to a section's button only when that section has courses, and buildSeriesPages
     * attaches it to the all-courses entry. The type ids passed here match the ids bindCourseTypes
     * uses to choose containers.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ly_all_new_class:
                ((LinearLayout) v.findViewById(R.id.ly_all_new_class)).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.item_img));
                openTypedCourseList("1", "最新课程");
                break;
            case R.id.ly_all_hot_class:
                ((LinearLayout) v.findViewById(R.id.ly_all_hot_class)).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.item_img));
                openTypedCourseList("2", "热门课程");
                break;
            case R.id.ly_all_recommend_class:
                ((LinearLayout) v.findViewById(R.id.ly_all_recommend_class)).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.item_img));
                openTypedCourseList("3", "推荐课程");
                break;
            case R.id.ly_all_list_class:
                ((LinearLayout) v.findViewById(R.id.ly_all_list_class)).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.item_img));
                openTypedCourseList("5", "课程列表");
                break;
            case R.id.ly_all_courses:
                // Launched for result so that onActivityResult reloads the page when the user
                // comes back.
                startActivityForResult(new Intent(getActivity(), AtyMicroClassCourseStore.class), 0);
                cancelTasks();
                break;

            default:
                break;
        }
    }

    /**
     * Fills the banner URL template with the URL-encoded, CommonUtils-encoded user token and the
     * encoded device id, then starts the task. The series and course loaders build their URLs the
     * same way.
     */
    private void loadBanner() {
        String url = String.format(urls.bannerUrl,
                URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)));
        bannerTask = new BannerTask();
        bannerTask.execute(url);
    }

    private void loadSeries() {
        String url = String.format(urls.seriesUrl,
                URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(getActivity())));
        seriesTask = new SeriesTask();
        seriesTask.execute(url);
    }

    private void loadCourses() {
        // The course template takes five arguments: the token, the device id, the literal "0", an
        // encoded empty text and an empty string, in that order.
        String url = String.format(urls.coursesUrl,
                URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())),
                URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                "0", URLEncoder.encode(CommonUtils.encodeText("")), "");
        courseTask = new CourseTask();
        courseTask.execute(url);
    }

    /**
     * 创建课程view
     *
     * @param courseInfo 课程内容
     * @return
     */
    @SuppressLint("InflateParams")
    private View createCourseView(final MicroClassHomeResult.CourseInfo courseInfo) {
        // Inflated without a parent, so the layout params set next are needed for the view to size
        // itself inside the section's LinearLayout.
        View view = (View) getActivity().getLayoutInflater().inflate(R.layout.micro_class_home_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        ImageView imgBg = (ImageView) view.findViewById(R.id.img_class);
        ImageView imgFlag = (ImageView) view.findViewById(R.id.img_flag);
        TextView tvCourseName = (TextView) view.findViewById(R.id.tv_class_name);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvSize = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_size);
        TextView tvPerson = (TextView) view.findViewById(R.id.tv_person_count);

        ImageLoader.getInstance().displayImage(courseInfo.picUrl, imgBg, courseImageOptions);
        // 图片尺寸
        int width = ((Integer) App.getInstance().getSelectedIds().get(0)) / 5 * 2;
        // The width is element 0 of the app's selected ids divided by 5 and then doubled, and the
        // height is that width divided by 5 and times 3, using integer division at each step. For
        // example, 1080 gives a width of 432 and a height of 432 / 5 * 3 = 258.
        int height = width / 5 * 3;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        imgBg.setLayoutParams(layoutParams);

        tvCourseName.setText(courseInfo.courseName);
        tvTime.setText(courseInfo.courseSchedule);

        // "1" shows the size and a learner count. "0" hides the size and shows enrolled/limit
        // followed by the people string. Any other value leaves both fields as inflated.
        if (courseInfo.isOnline.equals("1")) { // 网络课
            tvSize.setVisibility(View.VISIBLE);
            tvSize.setText(courseInfo.courseSize);
            tvPerson.setText(courseInfo.enrollNumber + "人学习");
        } else if (courseInfo.isOnline.equals("0")) { // 面训
            tvSize.setVisibility(View.GONE);
            tvPerson.setText(courseInfo.enrollNumber + "/" + courseInfo.limitNumber + context.getResources().getString(R.string.people));
        }

        // Each view gets its own listener holding its CourseInfo, so a click opens the course that
        // was bound here.
        view.setOnClickListener(new CourseClickListener(courseInfo));

        return view;
    }

    class SeriesViewHolder {
        private LinearLayout itemLayout;
        public ImageView coverView;
        public TextView titleView;
        private View dividerView;
    }

    /**
     * 创建系列课view
     *
     * @param position 课程系列位置信息
     * @return 课程系列view
     */
    @SuppressLint("InflateParams")
    private LinearLayout createSeriesView(int position) {
        // position indexes seriesData's list. The caller passes (page - 1) * columnCount + column,
        // so positions run from 0 to seriesCount - 1.
        SeriesViewHolder seriesViewHolder = new SeriesViewHolder();
        // 获取xml下的view，不能直接使用view.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.frg_micro_class_home_series_item, null);
        seriesViewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.ll_serie_item);
        seriesViewHolder.coverView = (ImageView) view.findViewById(R.id.img_serie_cover);
        seriesViewHolder.titleView = (TextView) view.findViewById(R.id.tv_serie_title);
        seriesViewHolder.dividerView = view.findViewById(R.id.v_gv_devider);


        ImageLoader.getInstance().displayImage(((MCCourseSerie) seriesData.getSerieList().get(position)).getSerieCover(), seriesViewHolder.coverView,
                seriesCoverOptions);
        seriesViewHolder.titleView.setText(((MCCourseSerie) seriesData.getSerieList().get(position)).getSerieName());
        // 除了最后一页，其他全部有竖线
        if (position < (pageCount - 1) * (columnCount)) {
            seriesViewHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            seriesViewHolder.dividerView.setVisibility(View.GONE);
        }

        // SeriesClickListener reads seriesData again when clicked, so it relies on the list still
        // matching the one these views were built from.
        seriesViewHolder.itemLayout.setOnClickListener(new SeriesClickListener(position));

        return view;
    }

    /**
     * 将数据绑定到控件
     *
     * @param courseTypes 控件周边数据
     */
    private void bindCourseTypes(List<CourseType> courseTypes) {
        // For each course type whose id is 1, 2, 3 or 5, this clears the matching container and
        // refills it with one view per course. Other ids are ignored. A section is shown, and its
        // "see all" button made clickable, only if it received at least one course. A type with an
        // empty list, or a type missing from the response, leaves its section hidden, with its
        // listener removed.
        boolean hasNewCourse = false;// 判断是否有最新课程
        boolean hasHotCourse = false;
        boolean hasRecommendCourse = false;
        boolean hasListCourse = false;
        if (courseTypes != null && courseTypes.size() != 0) {
            for (int i = 0; i < courseTypes.size(); i++) {
                CourseType courseType = courseTypes.get(i);
                if (courseType.typeId.equals("1")) { // 最新课程typeId==1
                    newClassContainer.removeAllViews();
                    for (int j = 0; j < courseType.courseInfos.size(); j++) {
                        CourseInfo courseInfo = courseType.courseInfos.get(j);
                        View view = createCourseView(courseInfo);
                        newClassContainer.addView(view);
                        hasNewCourse = true;
                    }
                } else if (courseType.typeId.equals("2")) { // 热门课程typeId==2
                    hotClassContainer.removeAllViews();
                    for (int j = 0; j < courseType.courseInfos.size(); j++) {
                        CourseInfo courseInfo = courseType.courseInfos.get(j);
                        View view = createCourseView(courseInfo);
                        hotClassContainer.addView(view);
                        hasHotCourse = true;
                    }
                } else if (courseType.typeId.equals("3")) { // 推荐课程typeId==3
                    recommendClassContainer.removeAllViews();
                    for (int j = 0; j < courseType.courseInfos.size(); j++) {
                        CourseInfo courseInfo = courseType.courseInfos.get(j);
                        View view = createCourseView(courseInfo);
                        recommendClassContainer.addView(view);
                        hasRecommendCourse = true;
                    }
                } else if (courseType.typeId.equals("5")) {
                    listClassContainer.removeAllViews();
                    for (int j = 0; j < courseType.courseInfos.size(); j++) {
                        CourseInfo courseInfo = courseType.courseInfos.get(j);
                        View view = createCourseView(courseInfo);
                        listClassContainer.addView(view);
                        hasListCourse = true;
                    }
                }
            }
        }
        // Runs even when courseTypes is null or empty, in which case all four sections are hidden.
        newLayout.setVisibility(hasNewCourse ? View.VISIBLE : View.GONE);
        allNewClass.setOnClickListener(hasNewCourse ? this : null);

        hotLayout.setVisibility(hasHotCourse ? View.VISIBLE : View.GONE);
        allHotClass.setOnClickListener(hasHotCourse ? this : null);

        recommendLayout.setVisibility(hasRecommendCourse ? View.VISIBLE : View.GONE);
        allRecommendClass.setOnClickListener(hasRecommendCourse ? this : null);

        listLayout.setVisibility(hasListCourse ? View.VISIBLE : View.GONE);
        allListClass.setOnClickListener(hasListCourse ? this : null);
    }

    /**
     * Opens the course detail screen with the course's detail URL, sch id and course id as extras.
     */
    private class CourseClickListener implements View.OnClickListener {
        private CourseInfo courseInfo;

        public CourseClickListener(CourseInfo courseInfo) {
            this.courseInfo = courseInfo;
        }

        @Override
        public void onClick(View v) {
            ((ImageView) v.findViewById(R.id.img_class)).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.item_img));
            Intent intent = new Intent();
            intent.setClass(getActivity(), AtyMicroClassDetail.class);
            intent.putExtra("COURSE_DETAIL_URL", courseInfo.courseDetailUrl);
            intent.putExtra("SCH_ID", courseInfo.schId);
            intent.putExtra("COURSE_ID", courseInfo.courseId);
            // The launch comes before cancelTasks, and onActivityResult starts a new round on
            // return.
            startActivityForResult(intent, 0);
            cancelTasks();
        }
    }

    class SeriesClickListener implements View.OnClickListener {
        private int position;

        public SeriesClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Passes the series id and name taken from the current seriesData at this position.
            Intent intent = new Intent(context, AtyMicroClassCourseSection.class);
            intent.putExtra("SERIE_ID", ((MCCourseSerie) seriesData.getSerieList().get(position)).getSerieId());
            intent.putExtra("SERIE_NAME", ((MCCourseSerie) seriesData.getSerieList().get(position)).getSerieName());
            startActivityForResult(intent, 0);
            cancelTasks();
        }
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        // The banner height is element 1 of the app's selected ids divided by 4, with integer
        // division, and the width fills the parent.
        bannerLayout = (LinearLayout) rootView.findViewById(R.id.ll_banner);
        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ((Integer) App.getInstance()
                .getSelectedIds().get(1)) / 4);
        bannerLayout.setLayoutParams(bannerLayoutParams);

        viewFlow = (ViewFlow) rootView.findViewById(R.id.viewflow);

        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);

        newLayout = (LinearLayout) rootView.findViewById(R.id.ll_new);
        newClassContainer = (LinearLayout) rootView.findViewById(R.id.ly_new_class);
        allNewClass = (LinearLayout) rootView.findViewById(R.id.ly_all_new_class);
        hotLayout = (LinearLayout) rootView.findViewById(R.id.ll_hot);
        hotClassContainer = (LinearLayout) rootView.findViewById(R.id.ly_hot_class);
        allHotClass = (LinearLayout) rootView.findViewById(R.id.ly_all_hot_class);

        recommendLayout = (LinearLayout) rootView.findViewById(R.id.ll_recommend);
        recommendClassContainer = (LinearLayout) rootView.findViewById(R.id.ly_recommend_class);
        allRecommendClass = (LinearLayout) rootView.findViewById(R.id.ly_all_recommend_class);

        listLayout = (LinearLayout) rootView.findViewById(R.id.ll_list);
        listClassContainer = (LinearLayout) rootView.findViewById(R.id.ly_list_class);
        allListClass = (LinearLayout) rootView.findViewById(R.id.ly_all_list_class);

        seriesLayout = (LinearLayout) rootView.findViewById(R.id.ll_series);
        seriesTitleView = (TextView) rootView.findViewById(R.id.tv_series_title);

        allCoursesLayout = (LinearLayout) rootView.findViewById(R.id.ly_all_courses);
        containerLayout = (LinearLayout) rootView.findViewById(R.id.ll_container);
    }

    /**
     * 检查网络状态，重新加载数据
     */
    private void refreshData() {
        // Only with a network connection does this rebuild the image options, reset the round and
        // start all three tasks. Offline, it shows the network dialog and hides the spinner
        // without starting anything, so no report reaches response.
        if (microClassActivity.getNetworkstate() == true) {
            courseImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(getResources().getDrawable(R.drawable.micro_class_img_default))
                    .showImageForEmptyUri(R.drawable.micro_class_img_default)
                    .showImageOnFail(R.drawable.micro_class_img_default)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
                    .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
                    .build();

            seriesCoverOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(getResources().getDrawable(R.drawable.default_micro_class_book_cover))
                    .showImageForEmptyUri(R.drawable.default_micro_class_book_cover)
                    .showImageOnFail(R.drawable.default_micro_class_book_cover)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
            // The reset must come before the tasks start, so that every report counted afterwards
            // belongs to this round.
            resetResults();
            loadBanner();
            loadCourses();
            loadSeries();
        } else {
            // 网络不可用
            NetworkErrorDialog mNetworkErrorDialog = new NetworkErrorDialog(context);
            mNetworkErrorDialog.show();
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the series list. Its result either replaces seriesData and rebuilds the series pages,
     * or is reduced to a return code for the round's summary.
     */
    class SeriesTask extends AsyncTask<String, Void, MCCourseSeries> {

        TimeoutTimer timer;

        @Override
        protected MCCourseSeries doInBackground(String... params) {
            // A null URL returns null, which onPostExecute records as a network error.
            if (params[0] == null) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            return parser.parseSeriesHome(params[0]);
        }

        @Override
        protected void onPostExecute(MCCourseSeries result) {
            // Stops the timeout first, so that a late onFinish cannot count this request a second
            // time.
            timer.cancel();
            progressBar.setVisibility(View.GONE);

            if (result != null) {
                String retCode = result.getIsOK();
                // Nested ternary: "1" sets the flag, "2" clears it, and anything else keeps the
                // current value.
                isFlagThree = "1".equals(retCode) ? true : "2".equals(retCode) ? false : isFlagThree;
                recordResult(retCode, result.getMsg());
                if (("2").equals(result.getIsOK())) {// 有数据无系列课程
                    // Under code "2", the data is stored but the series pages are not rebuilt, so
                    // the series section keeps whatever it showed before.
                    seriesData = result;
                } else if (("1").equals(result.getIsOK())) {// 有系列课程
                    seriesData = result;
                    // 绑定系列课
                    seriesTitleView.setText(seriesData.getSeriesName());
                    // Parsed from the server's column count string, which must be numeric for the
                    // page maths that follows.
                    columnCount = Integer.parseInt(seriesData.getColumnNum());
                    // pageCount below is the ceiling of seriesCount / columnCount. For example, 7
                    // series in 3 columns give 2 full pages plus 1, so 3 pages.
                    seriesCount = seriesData.getSerieList().size();
                    // An empty series list under code "1" gives no pages, so buildSeriesPages
                    // clears and hides the series section; it is still counted toward the three
                    // completions response() waits for.
                    // 构造页面
                    pageCount = seriesCount % columnCount == 0 ? seriesCount / columnCount
                            : seriesCount / columnCount + 1;
                    // 创建课程view
                    buildSeriesPages();
                }
            } else {
                recordResult(String.valueOf(PRIORITY_ERROR),
                        context.getResources().getString(R.string.network_connection_abnormal));
            }

            // Adds one report to the round, or wraps to 0 if three were already counted. response
            // only acts when the count is exactly 3.
            requestCount = (requestCount == 3) ? 0 : requestCount + 1;
            response();
        }

        /**
         * Gives the request 10 seconds and ignores the ticks. On expiry it cancels the task, so
         * onPostExecute will not run, and records a network error and counts the report in its
         * place.
         */
        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                SeriesTask.this.cancel(true);
                recordResult(String.valueOf(PRIORITY_ERROR),
                        context.getResources().getString(R.string.network_connection_abnormal));

                requestCount = (requestCount == 3) ? 0 : requestCount + 1;
                response();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            timer.cancel();

            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the main thread before the background work begins, so onPostExecute and
            // onCancelled can always cancel it.
            timer = new TimeoutTimer(10 * 1000, 1 * 1000);
            timer.start();
        }

    }

    /**
     * Loads the course sections and, for codes "1" and "2", hands the course types to
     * bindCourseTypes.
     */
    private class CourseTask extends AsyncTask<String, Integer, MicroClassHomeResult> {

        TimeoutTimer timer;

        @Override
        protected MicroClassHomeResult doInBackground(String... params) {
            // An empty or null URL returns null, which is recorded as a network error.
            if (TextUtils.isEmpty(params[0])) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            return parser.parseTrainingMain(params[0]);
        }

        @Override
        protected void onPostExecute(MicroClassHomeResult result) {
            super.onPostExecute(result);
            timer.cancel();

            progressBar.setVisibility(View.GONE);
            // If the fragment has lost its activity, this returns before recording or counting, so
            // that request does not add to the round.
            if (getActivity() == null) {
                return;
            }
            if (result == null) {
                recordResult(String.valueOf(PRIORITY_ERROR),
                        context.getResources().getString(R.string.network_connection_abnormal));
            } else {
                String retCode = result.getIsOk();
                isFlagTwo = "1".equals(retCode) ? true : "2".equals(retCode) ? false : isFlagTwo;
                recordResult(retCode, result.getMsg());
                // Other codes leave the four sections as they were and only affect the round's
                // summary.
                if (("1").equals(retCode) || ("2").equals(retCode)) {
                    // 最新推荐热点课程
                    bindCourseTypes(result.getCourseTypes());
                }
            }
            requestCount = (requestCount == 3) ? 0 : requestCount + 1;
            response();
        }

        /**
         * Same 10-second timeout as the series task: on expiry it cancels the course task and
         * reports a network error in its place.
         */
        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                CourseTask.this.cancel(true);
                recordResult(String.valueOf(PRIORITY_ERROR),
                        context.getResources().getString(R.string.network_connection_abnormal));

                requestCount = (requestCount == 3) ? 0 : requestCount + 1;
                response();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            timer.cancel();

            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            timer = new TimeoutTimer(10 * 1000, 1 * 1000);
            timer.start();
        }

    }

    /**
     * 绑定创建课程系列界面
     */
    private void buildSeriesPages() {
        // The all-courses listener is attached before the empty check, so that entry stays
        // clickable even when the series section is hidden.
        allCoursesLayout.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Old pages are cleared first, so rebuilding does not duplicate rows.
        containerLayout.removeAllViews();
        if (seriesData == null || seriesData.getSerieList() == null || seriesData.getSerieList().size() == 0) {
            seriesLayout.setVisibility(View.GONE);
            return;
        }
        // Each page becomes a horizontally scrollable row. Full pages hold columnCount items and
        // the last page holds the remainder.
        for (int j = 1; j <= pageCount; j++) {
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            LinearLayout linearLayout = new LinearLayout(context);
            if (j == pageCount) {// 最后一页
                // The last page gets seriesCount - (pageCount - 1) * columnCount items. For
                // example, 7 series in 3 columns leave 7 - 6 = 1 item on page 3, at position 6.
                for (int i = 0; i < seriesCount - ((j - 1) * columnCount); i++) {
                    linearLayout.addView(createSeriesView((j - 1) * columnCount
                            + i), layoutParams);
                }
            } else {
                for (int i = 0; i < columnCount; i++) {
                    // 创建系列
                    linearLayout.addView(createSeriesView((j - 1) * columnCount + i), layoutParams);
                }
            }
            horizontalScrollView.addView(linearLayout);
            containerLayout.addView(horizontalScrollView, layoutParams);
        }
        containerLayout.requestLayout();
        seriesLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is not an AtyMicroClass, so this fragment can only be
        // attached to that activity.
        microClassActivity = (AtyMicroClass) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_micro_class_home, container, false);
        // context must be set before bindViews and refreshData, because the loaders, dialogs and
        // inflated views use it.
        context = getActivity();
        bindViews();
        refreshData();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending work so that no callback touches views after the fragment is destroyed.
        cancelTasks();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the current round, and showing the fragment again starts a new one through
        // refreshData.
        if (hidden == true) {
            cancelTasks();
        } else {
            refreshData();

        }
    }

    /**
     * 记录数据请求结果
     *
     * @param retCode 请求返回码
     * @param retMsg  请求返回信息
     */
    private void recordResult(String retCode, String retMsg) {
        // Maps a return code to a priority. "0", "1", "2" and "5" map to their constants, a
        // non-numeric code counts as 0, and any other number, including the PRIORITY_ERROR value
        // passed for failures, maps to PRIORITY_ERROR. The highest priority is kept, while the
        // message always takes the latest value. For example, reports of "2", then "1", then a
        // timeout leave 1000 and the timeout message.
        int prioCode;

        try {
            prioCode = Integer.parseInt(retCode);
        } catch (NumberFormatException e) {
            prioCode = 0;
        }

        switch (prioCode) {
            case 0:
                prioCode = PRIORITY_CODE_0;
                break;
            case 1:
                prioCode = PRIORITY_CODE_1;
                break;
            case 2:
                prioCode = PRIORITY_CODE_2;
                break;
            case 5:
                prioCode = PRIORITY_CODE_5;
                break;
            default:
                prioCode = PRIORITY_ERROR;
                break;
        }

        if (results[0] == null) {
            results[0] = prioCode;
            results[1] = retMsg;
        } else {
            // results[0] is stored boxed, so it is unboxed for the comparison.
            if (prioCode > (int) results[0]) {
                results[0] = prioCode;
            }
            results[1] = retMsg;
        }
    }

    /**
     * isVisible is false while the fragment is hidden or detached, so a round that finishes then
     * shows no toast.
     */
    private void showToast(String msg) {
        // Only toast while the fragment is visible.
        if (isVisible()) {
            ToastUtils2.showShortTextToast(context, msg);
        }
    }

    /**
     * 打开某课程类型下的课程列表
     *
     * @param typeId    课程id
     * @param typeTitle 课程标题
     */
    private void openCourseList(String typeId, String typeTitle) {
        Intent intent = new Intent(getActivity(), AtyMicroClassList.class);
        intent.putExtra("TYPE_ID", typeId);
        intent.putExtra("TYPE_NAME", typeTitle);
        startActivityForResult(intent, 0);
        // The current round is cancelled after launching, and onActivityResult starts a fresh one
        // on return.
        cancelTasks();
    }

    /**
     * 打开某课程类型下的课程列表
     *
     * @param typeId    课程id
     * @param typeTitle 课程标题
     */
    private void openTypedCourseList(String typeId, String typeTitle) {
        Intent intent = new Intent(getActivity(), AtyMicroClassList.class);
        intent.putExtra("TYPE_ID", typeId);
        intent.putExtra("TYPE_NAME", typeTitle);
        startActivityForResult(intent, 0);
        cancelTasks();
    }

    /**
     * Runs once per round, on the third report. The winning priority chooses the action: code 2 or
     * an error shows the message only if no flag is set, code 0 shows it only if some flag is set,
     * and code 5 shows a logout dialog. A winning code 1 shows nothing. For example, if the codes
     * are "1", "0" and "2", code 0 (100) wins and isFlagTwo or isFlagThree is true, so a toast
     * appears.
     */
    private void response() {
        if (requestCount == 3) {
            switch ((int) results[0]) {
                case PRIORITY_CODE_2:
                    if (!isFlagOne && !isFlagTwo && !isFlagThree) {
                        showToast(results[1].toString());
                    }
                    break;
                case PRIORITY_CODE_0:
                    if (isFlagOne || isFlagTwo || isFlagThree) {
                        showToast(results[1].toString());
                    }
                    break;
                case PRIORITY_ERROR:
                    if (!isFlagOne && !isFlagTwo && !isFlagThree) {
                        showToast(results[1].toString());
                    }
                    break;
                case PRIORITY_CODE_5:
                    LogoutDialog client_dialog = new LogoutDialog(context, results[1].toString());
                    client_dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            // Confirming the logout dialog finishes every activity the app tracks,
                            // and cancelling only closes the dialog.
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    client_dialog.show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning screen, whatever its request or result code, starts a full reload.
        super.onActivityResult(requestCode, resultCode, data);
        refreshData();
    }

    /**
     * banner异步类
     */
    protected class BannerTask extends AsyncTask<String, Integer, BannerInfo> {
        TimeoutTimer timer;

        @Override
        protected BannerInfo doInBackground(String... params) {
            if (TextUtils.isEmpty(params[0])) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            return parser.parseBannerInfo(params[0]);
        }

        @Override
        protected void onPostExecute(BannerInfo result) {
            super.onPostExecute(result);
            timer.cancel();

            progressBar.setVisibility(View.GONE);
            // Returns before counting if the fragment has lost its activity, like the course task
            // does.
            if (getActivity() == null) {
                return;
            }
            if (result != null) {
                // The banner area is made visible whenever a parsed result arrives, even one
                // without banner data.
                if (bannerLayout.getVisibility() == View.GONE) {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
                String retCode = result.getIsOk();
                isFlagThree = "1".equals(retCode) ? true : "2".equals(retCode) ? false : isFlagThree;
                recordResult(retCode, result.getMsg());
                // Codes "0", "2" and "5" all get an adapter with no items and a side buffer of 3.
                // Code "1" gets the banner details, with the buffer set to their count. Other
                // codes leave the current adapter in place.
                if (("0").equals(retCode)) {//banner无数据
                    viewFlow.setAdapter(new BannerAdapter3(context, null, null));
                    viewFlow.setmSideBuffer(3);
                } else if (("1").equals(retCode)) {//banner有数据
                    bannerCount=result.getBannerDetails().size();
                    viewFlow.setAdapter(new BannerAdapter3(context, (List) result.getBannerDetails(), result.new BannerDetail()));
                    viewFlow.setmSideBuffer(result.getBannerDetails().size());
                } else if (("2").equals(retCode)) {//无权限访问banner
                    viewFlow.setAdapter(new BannerAdapter3(context, null, null));
                    viewFlow.setmSideBuffer(3);
                } else if (("5").equals(retCode)) {
                    viewFlow.setAdapter(new BannerAdapter3(context, null, null));
                    viewFlow.setmSideBuffer(3);
                }
            } else {
                recordResult(String.valueOf(PRIORITY_ERROR),
                        context.getResources().getString(R.string.network_connection_abnormal));
            }
            // The report is counted before the indicator setup below, which runs even after a
            // network error.
            requestCount = (requestCount == 3) ? 0 : requestCount + 1;
            response();
            CircleFlowIndicator viewflowindic = (CircleFlowIndicator) rootView
                    .findViewById(R.id.viewflowindic);
            viewflowindic.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            viewFlow.setFlowIndicator(viewflowindic);
            viewFlow.setTimeSpan(3000);
            viewFlow.setSelection(3000);
            // Auto-scrolling starts only when there is more than one banner, judged by
            // bannerCount.
            if (bannerCount>1){
				viewFlow.startAutoFlow();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            timer.cancel();

            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            timer = new TimeoutTimer(10 * 1000, 1 * 1000);
            timer.start();
        }

        /**
         * On timeout it cancels the banner task, records a network error and counts the report, so
         * the round can still reach three reports without this task's onPostExecute.
         */
        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() { // 超时
                BannerTask.this.cancel(true);
                recordResult(String.valueOf(PRIORITY_ERROR), context.getResources().getString(R.string.network_connection_abnormal));

                requestCount = (requestCount == 3) ? 0 : requestCount + 1;
                response();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }
    }

}
