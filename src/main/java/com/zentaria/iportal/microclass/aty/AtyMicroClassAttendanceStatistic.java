/*
 * Shows attendance statistics for one micro-class course. The course card comes from a
 * MicroClassCourse intent extra, the summary counts come from one request, and the per-person
 * attendance rows come from a second request. onCreate must bind the ButterKnife views and run
 * initView, initListener and initData before either request: the requests need courseId from
 * initData, and the rows request writes into the adapter created in initView. Both requests go
 * through RestCall with a parameter map keyed by Func, and their callbacks fill views or show a
 * toast. mlist is shared state: responses append to it, and AttendanceAdapter renders it directly.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.MicroClassAttendanceInfo;
import com.zentaria.iportal.microclass.bean.AttendanceDetaisBean;
import com.zentaria.iportal.microclass.bean.CourseAttendanceBean;
import com.zentaria.iportal.microclass.bean.MicroClassCourse;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.adapter.LoadMoreRecyclerView;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

public class AtyMicroClassAttendanceStatistic extends AtyBase implements PtrClassicDefaultHeader.CurrentPercent {

    public static final int LOADING = 1;
    public static final int DATA_SETTING = 2;
    public static final int NETWORK_ERROR = 3;
    public static final int SERVER_ERROR = 4;
    public static final int NO_DATA_ERROR = 5;

    private View course_info;
    @BindView(R.id.mRecyclerView)
    LoadMoreRecyclerView mRecyclerView;

    private AttendanceAdapter mAdapter;
    private Button btn_back;
    private TextView title;

    private ImageView img_close;
    private MicroClassAttendanceInfo mAttendanceInfo;
    private String strTitle;

    UrlConstants UrlUtil = new UrlConstants();
    private MicroClassCourse mCourseInfo;
    private Context mContext;
    private String courseId;
    private int preTotalCount = 0;

    @BindView(R.id.tv_baoming)
    TextView tvBaoming;
    @BindView(R.id.tv_qingjia)
    TextView tvQingjia;
    @BindView(R.id.tv_yingdao)
    TextView tvYingdao;
    @BindView(R.id.tv_qiandao)
    TextView tvQiandao;
    @BindView(R.id.tv_qiantui)
    TextView tvQiantui;
    @BindView(R.id.tv_queqin)
    TextView tvQueqin;
    private TextView network_error_notification_tv1;
    private TextView network_error_notification_tv2;
    private ProgressBar first_load_progressbar;
    private LinearLayout ll_network_error;

    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener;

    private String searchStr;
    private String courseTime;
    private ImageView iv_course_pic;
    private TextView tv_course_name;
    private TextView tv_course_place;
    private TextView tv_course_time;
    private TextView tv_course_length;
    private TextView tv_course_lecturer;
    private View view_divider3;
    /**
     * Backing list owned by the activity and handed to AttendanceAdapter by reference. Responses
     * append here and then notify the adapter.
     */
    private List<CourseAttendanceBean.ListBean> mlist=new ArrayList<>();
    /**
     * Sent as Pageindex in the rows request, which asks for ten rows per page.
     */
    private int page=1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.img_close:
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_micro_class_attendance_statistic);
        // This must come before initView, which configures mRecyclerView, a field injected by this
        // binding.
        ButterKnife.bind(this);
        app.registerActivity(this);
        mContext = this;
        strTitle = getResources().getString(R.string.attendance_statistics);
        initView();
        // initListener creates animateFirstListener before initData passes it to displayImage.
        initListener();
        initData();
        getAttendanceInfo();
        loadData();
    }

    /**
     * Fetches per-person attendance rows for courseId. A status "1" response with rows appends
     * them to mlist and refreshes the list, without replacing earlier rows. Status "1" with no
     * rows, or any other status, toasts the server message. A null parse result and both transport
     * callbacks toast the network error.
     */
    private void getAttendanceInfo() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        UrlConstants urlConstants = new UrlConstants();
        // Func names the endpoint and EmpNo carries the user token. Pageindex is sent as the int
        // page, while Pagesize is sent as the string "10".
        params.put("Func", urlConstants.courseAttendanceUrl);
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("CourseId", courseId);//CourseId 课程ID
        params.put("Pageindex", page);
        params.put("Pagesize", "10");
        RestCall.builder().setParams(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                // parseResultText unwraps the raw response before JSON parsing, and the unwrapped
                // text is logged under this tag.
                String result = AppUtils.parseResultText(response);
                AppLog.errorWithTag("getCourseAttendanceDetails", result);
                CourseAttendanceBean bean = JSON.parseObject(result, CourseAttendanceBean.class);
                if (bean != null) {
                    if ("1".equals(bean.getIsOK())) {
                        if (bean.getList()!=null&&!bean.getList().isEmpty()){
                            List<CourseAttendanceBean.ListBean> listBean = bean.getList();
                            mlist.addAll(bean.getList());
                            mAdapter.notifyDataSetChanged();

                        }else{
                            ToastUtils2.showShortTextToast(mContext,bean.getMsg());
                        }

                    } else {
                        ToastUtils2.showShortTextToast(mContext,bean.getMsg());
                    }
                } else {
                    ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).prepare().post();
    }

    private void initData() {
        // This extra is required, because its getSchId supplies the courseId used by both
        // requests.
        mCourseInfo = (MicroClassCourse) getIntent().getSerializableExtra(AtyMicroClassSign.COURSE_INFO);
        searchStr = "";
        courseTime = "";
        courseId = mCourseInfo.getSchId();

        tv_course_lecturer.setText(mCourseInfo.getCourseLecturer());
        tv_course_name.setText(mCourseInfo.getCourseName());
        tv_course_place.setText(mCourseInfo.getCoursePlace());
        tv_course_time.setText(mCourseInfo.getCourseTime());
        // The length is shown with the localized minute string appended; for example, a length of
        // 90 shows as "90" followed by that string.
        tv_course_length.setText(mCourseInfo.getCourseLength() + mContext.getResources().getString(R.string.minute));

        mAttendanceInfo = new MicroClassAttendanceInfo();


        // The default picture shows while loading, for an empty URI and on failure. Images are
        // cached on disk, scaled exactly to the view, decoded as ARGB_4444 (two bytes per pixel)
        // and faded in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(getResources().getDrawable(R.drawable.micro_class_img_default))
                .showImageForEmptyUri(R.drawable.micro_class_img_default)
                .showImageOnFail(R.drawable.micro_class_img_default)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // animateFirstListener adds a further fade on top of the 300 ms displayer, but only the
        // first time each URI finishes loading.
        ImageLoader.getInstance().displayImage(mCourseInfo.getCourseUrl(), iv_course_pic, options, animateFirstListener);



    }

    private void initListener() {
        animateFirstListener = new FirstImageListener();
    }

    private void initView() {

        title = (TextView) findViewById(R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        network_error_notification_tv1 = (TextView) findViewById(R.id.network_error_notification_tv1);
        network_error_notification_tv2 = (TextView) findViewById(R.id.network_error_notification_tv2);

        img_close = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        title.setText(strTitle);

        // content
        iv_course_pic = (ImageView) findViewById(R.id.iv_course_pic);
        tv_course_name = (TextView) findViewById(R.id.tv_course_name);
        tv_course_place = (TextView) findViewById(R.id.tv_course_place);
        tv_course_time = (TextView) findViewById(R.id.tv_course_time);
        tv_course_length = (TextView) findViewById(R.id.tv_course_length);
        tv_course_lecturer = (TextView) findViewById(R.id.tv_course_lecturer);
        first_load_progressbar = (ProgressBar) findViewById(R.id.first_load_progressbar);
        ll_network_error = (LinearLayout) findViewById(R.id.ll_network_error);
        course_info = (View) findViewById(R.id.include2);
        view_divider3 = (View) findViewById(R.id.view_divider3);



        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter holds mlist by reference, so rows appended later appear after
        // notifyDataSetChanged.
        mAdapter = new AttendanceAdapter(R.layout.aty_micro_class_attendance_statistic_lv_item, mlist);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Fetches the summary counts for courseId. Only the first list entry is read, and its six
     * number getters fill the six count TextViews one to one. A status other than "1", or an empty
     * list, leaves those views unchanged and shows no toast, unlike getAttendanceInfo.
     */
    private void loadData() {

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        UrlConstants urlConstants = new UrlConstants();
        params.put("Func", urlConstants.attendanceDetailsUrl);
        params.put("CourseId", courseId);//CourseId 课程ID

        RestCall.builder()
                .setParams(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        String result = AppUtils.parseResultText(response);
                        AppLog.errorWithTag("getAttendanceDetaislList", result);
                        AttendanceDetaisBean bean = JSON.parseObject(result, AttendanceDetaisBean.class);
                        // isOK is checked for emptiness before the comparison, so a missing status
                        // counts as failure and not as a crash.
                        if(bean != null && !StringUtils2.isEmpty(bean.getIsOK())  && bean.getIsOK().equals("1")){
                            List<AttendanceDetaisBean.ListBean> list = bean.getList();
                            if(!ListUtils.isEmpty(list)){
                                AttendanceDetaisBean.ListBean listBean = list.get(0);
                                tvBaoming.setText(listBean.getSignUpNumber());
                                tvQingjia.setText(listBean.getLeaveNumber());
                                tvYingdao.setText(listBean.getShouldArriveNumber());
                                tvQiandao.setText(listBean.getSignInNumber());
                                tvQiantui.setText(listBean.getSingnOutNumber());
                                tvQueqin.setText(listBean.getAbsenceNumber());
                            }
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String message) {
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).prepare().post();

    }


    @Override
    public void getCurrentPercent(float currentPercent) {
    }

    private static class FirstImageListener extends SimpleImageLoadingListener {

        /**
         * Static and shared by every listener instance, so the recorded URIs persist for as long
         * as the process runs.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The extra 500 ms fade runs only on a URI's first completed load. Later loads of
                // the same URI skip it, and each URI is added to the list once.
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }


    private class AttendanceAdapter extends QuickAdapter<CourseAttendanceBean.ListBean> {

        public AttendanceAdapter(int layoutResId, List<CourseAttendanceBean.ListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one attendance row: the department, employee number and name as text, then three
         * icons chosen by comparing status strings.
         */
        @Override
        protected void convert(BaseViewHolder helper, CourseAttendanceBean.ListBean item) {

            LinearLayout lin_item = helper.getView(R.id.lin_item);
            helper.setText(R.id.tv_bumen, item.getDepartment());
            helper.setText(R.id.tv_empno, item.getEmpNo());
            helper.setText(R.id.tv_empName, item.getEmpName());
            //是否报名
            if (item.getSelfStatus().equals(mContext.getResources().getString(R.string.registered))) {
                helper.setImageResource(R.id.img_baoming, R.drawable.icon_xiaowei_come);
            } else {
                helper.setImageResource(R.id.img_baoming, R.drawable.icon_xiaowei_nocome);
            }
            //签到
            if(item.getSignIn().equals(mContext.getResources().getString(R.string.signed_in))){
                helper.setImageResource(R.id.img_qiaodao, R.drawable.icon_xiaowei_come);
            }else{
                helper.setImageResource(R.id.img_qiaodao, R.drawable.icon_xiaowei_nocome);
            }
            //签退
            if(item.getSignOut().equals("已签退")){
                helper.setImageResource(R.id.img_qiaotui, R.drawable.icon_xiaowei_come);
            }else{
                helper.setImageResource(R.id.img_qiaotui, R.drawable.icon_xiaowei_nocome);
            }


            // Stripes follow the item's index in the data: 0 is white, 1 is item_chuqintongji, 2
            // is white again, and so on.
            if (getItemPosition(item) % 2 == 0) {
                lin_item.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            } else {
                lin_item.setBackgroundColor(mContext.getResources().getColor(R.color.item_chuqintongji));
            }
        }

    }

}
