/*
 * Shows a list of exams for one course type and lets the user open a chosen exam. onCreate reads a
 * JSON extra into the screen title and the type id and binds the views. initData then resets the
 * list and placeholder, and initType posts the request. On status "1" with items, the success
 * callback installs an ExamListAdapter. For rows whose status flag is "2", the adapter attaches a
 * listener that starts AtyTestOnLineStartIndex for a result. onActivityResult calls initData
 * again, so the list is fetched anew whenever that screen returns.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.microclass.bean.H5jsonBean;
import com.zentaria.iportal.microclass.bean.TestOnlineLists;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class AtyMicroClassExam_Xueqian extends AtyBase implements View.OnClickListener {
    private TextView title;
    private Button btn_back;
    /**
     * Set to the activity in onCreate before initData runs; the adapter's Glide call in getView
     * reads this field.
     */
    private Context context = null;

    /**
     * Stays null unless the launching JSON lists exactly one micro entry; it is sent as the TypeId
     * parameter of every list request.
     */
    private String typeId;
    private AtyMicroClass aty;
    private View parentView;
    private ProgressBar refresh_exam_title_list_progressbar;
    private LinearLayout img_default;
    private ListView tests_list;
    /**
     * Set in initView from the display width; see the sizing example there.
     */
    public int width, height;
    private ExamListAdapter adapter;
    /**
     * Created once with the activity and never reassigned here, so sysShowDate reflects the
     * creation time even after a reload.
     */
    private Calendar newCalendar = Calendar.getInstance();
    String sysShowDate = null;

    /**
     * Requests the exam list for type v and fills the screen from the reply. The spinner is shown
     * and the list hidden up front. Each of the three callbacks hides the spinner again, and only
     * the success path with status "1" makes the list visible.
     */
    private void initType(String v) {
        refresh_exam_title_list_progressbar.setVisibility(View.VISIBLE);
        tests_list.setVisibility(View.GONE);
        RestCall.builder().addParam("Func", "Train-getExamListV2")
                .addParam("EmpNo", app.getUserToken())
                .addParam("AppId", "1")
                .addParam("TypeId", v)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        CommonUtils.parseResultText(s);
                        // The reply text is unwrapped by CommonUtils and mapped onto
                        // TestOnlineLists with fastjson; a null result shows the empty
                        // placeholder.
                        TestOnlineLists results = JSON.parseObject(CommonUtils.parseResultText(s), TestOnlineLists.class);
                        refresh_exam_title_list_progressbar.setVisibility(View.GONE);
                        if (results == null) {
                            img_default.setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals(results.getIsOK(), "1")) {
                            tests_list.setVisibility(View.VISIBLE);
                            // Status "1" with a missing or empty list makes the list visible
                            // without an adapter and shows the placeholder.
                            if (results.getList() != null && results.getList().size() > 0) {
                                // The cast requires the parsed list to be an ArrayList instance. A
                                // new adapter is built on each successful load, replacing any
                                // adapter from a previous one.
                                adapter = new ExamListAdapter(context, (ArrayList<TestOnlineLists.ListBean>) results.getList());
                                tests_list.setAdapter(adapter);
                            } else {
                                img_default.setVisibility(View.VISIBLE);
                            }
                        } else if (TextUtils.equals(results.getIsOK(), "0")) {
                            // Statuses "0" and "2", and any status not listed, only toast the
                            // server message; the placeholder stays hidden as initData left it.
                            ToastUtils2.showTextToast(mContext, results.getMsg(), Toast.LENGTH_LONG);
                        } else if (TextUtils.equals(results.getIsOK(), "2")) {
                            ToastUtils2.showTextToast(mContext, results.getMsg(), Toast.LENGTH_LONG);
                        } else if (TextUtils.equals(results.getIsOK(), "5")) {
                            // Status "5" shows a LogoutDialog with the server message; confirming
                            // calls App.finishAllActivities, while cancelling leaves this screen
                            // with both list and placeholder hidden.
                            final LogoutDialog mexitDialog = new LogoutDialog(mContext, results.getMsg());
                            mexitDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            mexitDialog.show();
                        } else {
                            ToastUtils2.showTextToast(mContext, results.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                }).setErrorCallback(new ErrorCallback() {

            @Override
            public void onError(int errorCode, String strError) {
                // Error and failure paths behave alike: the spinner is hidden, the placeholder
                // shown and a network error toast raised.
                refresh_exam_title_list_progressbar.setVisibility(View.GONE);
                img_default.setVisibility(View.VISIBLE);
                ToastUtils2.showResToast(mContext, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }

        }).setFailureCallback(new FailureCallback() {

            @Override
            public void onFailure() {
                refresh_exam_title_list_progressbar.setVisibility(View.GONE);
                img_default.setVisibility(View.VISIBLE);
                ToastUtils2.showResToast(mContext, R.string.network_connection_abnormal, Toast.LENGTH_LONG);

            }

        }).createBytesCallback().post();
    }

    /**
     * Must run before initData, which changes the visibility of the img_default and tests_list
     * views found here.
     */
    private void initView() {
        refresh_exam_title_list_progressbar = findViewById(R.id.refresh_exam_title_list_progressbar);
        img_default = findViewById(R.id.img_default);
        tests_list = findViewById(R.id.listview_enroll);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // 屏幕宽度
        width = wm.getDefaultDisplay().getWidth();
        // Example: a 1080-pixel display gives width = 1080 * 2 / 5 = 432 and height = 432 * 3 / 5
        // = 259 after integer division.
        width = width * 2 / 5;
        height = width * 3 / 5;
    }

    /**
     * Hides both the placeholder and the list before each fetch so a placeholder from an earlier
     * load does not linger when new results arrive; it runs on create and again after every
     * activity result.
     */
    public void initData() {
        img_default.setVisibility(View.GONE);
        tests_list.setVisibility(View.GONE);

        sysShowDate = DateUtils3.formatDate(newCalendar.getTime(), "yyyy/MM/dd");
        initType(typeId);
    }

    /**
     * Adapter over the list fetched by initType; it reuses row views through ViewHolder tags and
     * keeps the Universal Image Loader options for course icons.
     */
    class ExamListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        private ArrayList<TestOnlineLists.ListBean> items;
        private DisplayImageOptions imageOptions;

        public ExamListAdapter(Context context, ArrayList<TestOnlineLists.ListBean> items) {
            super();
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            // Icons fall back to banner_default when the URL is empty or loading fails. They are
            // cleared before each load so a recycled row does not briefly show the old picture,
            // are decoded as RGB_565 and fade in over 300 ms.
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.banner_default)
                    .showImageOnFail(R.drawable.banner_default)
                    .resetViewBeforeLoading(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when ListView offers no recycled view; its child views are
            // looked up once and kept in a holder stored as the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.test_online_list_item, null);
                holder = new ViewHolder();
                holder.iconCourse = (ImageView) convertView.findViewById(R.id.icon_course);
                holder.titleCourse = (TextView) convertView.findViewById(R.id.title_course);
                holder.categoryCourse = (ImageView) convertView.findViewById(R.id.category_course);
                holder.limitCourse = (TextView) convertView.findViewById(R.id.limit_course);
                holder.btnTestFlag = (Button) convertView.findViewById(R.id.btn_test_flag);
                holder.finishTime = (TextView) convertView.findViewById(R.id.finish_time);
                holder.personNumTested = (TextView) convertView.findViewById(R.id.person_num_tested);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TestOnlineLists.ListBean bean = items.get(position);
            // 考试按钮状态

            TestButtonClickListener listener;
            // Any status flag other than "2" renders a closed row. The listener is cleared and
            // clicking disabled explicitly because a recycled row may still carry the listener
            // from an enabled one.
            if (!bean.getStatusFlag().equals("2")) {
                holder.personNumTested
                        .setText("已考试：" + bean.getExamEmpNum());
                holder.btnTestFlag.setText("考试已截止");
                holder.btnTestFlag.setOnClickListener(null);
                holder.btnTestFlag.setClickable(false);
                holder.btnTestFlag
                        .setBackground(AtyMicroClassExam_Xueqian.this.getResources().getDrawable(R.drawable.test_finish_icon));
            } else {
                holder.personNumTested
                        .setText("已考试：" + bean.getExamEmpNum());
                // Only flag "2" enables the button, with a listener bound to this row's position
                // so the click opens the matching item.
                holder.btnTestFlag.setText("立即考试");
                holder.btnTestFlag.setBackgroundResource(R.drawable.micro_my_course_bg);
                holder.btnTestFlag.setClickable(true);
                listener = new TestButtonClickListener(
                        position, holder.btnTestFlag);
                holder.btnTestFlag.setOnClickListener(listener);
            }

            String url = bean.getPicUrl();
            // The icon's tag remembers the URL last requested for it, so a recycled row showing
            // the same URL skips a second load. An empty tag or a different URL triggers
            // displayImage, and a null URL stores a null tag, so that row reloads each time it is
            // bound.
            if (TextUtils.isEmpty((String) holder.iconCourse.getTag()) || !((String) holder.iconCourse.getTag()).equals(url)) {
                ImageLoader.getInstance().displayImage(url, holder.iconCourse, imageOptions);
                holder.iconCourse.setTag(url);
            }
            holder.titleCourse.setText(bean.getCourseName());
            // getCourseType() is turned into text by concatenation before the emptiness check; the
            // picture itself comes from getCourseTypeImg and is loaded with Glide against the
            // activity context.
            if (!StringUtils2.isEmpty(bean.getCourseType() + "")) {
                Glide.with(context)
                        .load(bean.getCourseTypeImg())
                        .into(holder.categoryCourse);
            }
            holder.limitCourse.setText(bean.getLevelEmp());
            holder.finishTime.setText(bean.getExamEndDate());

            return convertView;
        }

        class ViewHolder {
            ImageView iconCourse = null;
            TextView titleCourse = null;
            ImageView categoryCourse = null;
            TextView limitCourse = null;
            Button btnTestFlag = null;
            TextView finishTime = null;
            TextView personNumTested = null;
        }

        /**
         * 每个item的点击事件
         */
        class TestButtonClickListener implements View.OnClickListener {
            /**
             * Index into items captured when the row was bound; used at click time to pick the
             * bean to pass on.
             */
            int position;
            Button button1;

            public TestButtonClickListener(int position, Button button) {
                this.position = position;
                this.button1 = button;
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_test_flag:
                        // The button is unclickable only while this method runs, because
                        // startActivityForResult returns without waiting for the new screen.
                        button1.setClickable(false);
                        Intent i = new Intent(mContext,
                                AtyTestOnLineStartIndex.class);
                        // The chosen ListBean goes out as the "BEAN" extra, and the cast requires
                        // it to implement Serializable. Request code 0 is never checked on return,
                        // since onActivityResult reloads for every result.
                        i.putExtra("BEAN", (Serializable) items.get(position));
                        startActivityForResult(i, 0);
                        button1.setClickable(true);
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_micro_class_enroll_xueqian);
        context = this;
        // The title view id comes from the butterknife R class rather than the app's own R.
        title = findViewById(butterknife.R.id.title);
        btn_back = findViewById(R.id.btn_back);
        String json = getIntent().getStringExtra("VALUE");

        // The "VALUE" extra is parsed with Gson into H5jsonBean. The micro title fills the header,
        // and a type id is taken only when the micro list holds exactly one entry.
        H5jsonBean h5Bean = new Gson().fromJson(json, H5jsonBean.class);
        title.setText(h5Bean.getMicroTitle());
        if (!ListUtils.isEmpty(h5Bean.getMicroList())
                && h5Bean.getMicroList().size() == 1) {
            typeId = h5Bean.getMicroList().get(0).getMicroType();
        }
        btn_back.setOnClickListener(this);
        // initView must precede initData, since initData hides views that initView looks up.
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every returning result, whatever its request or result code, refetches the exam list.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
