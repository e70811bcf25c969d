/*
 * Shows a searchable list of micro-class courses for one date, and sends a tapped course either to
 * a scan screen or to a statistics screen, based on the title in the launching intent. onCreate
 * reads the intent, finds the views and requests today's courses. Searches, the Enter key and date
 * picks all call getCourseList, which builds an encrypted query URL and runs CourseListTask. The
 * task hides the list while loading, then either fills courseList and binds it through
 * CourseListAdapter or shows a message. The calendar and courseList fields are the state shared by
 * the callbacks, the task and the adapter.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.microclass.bean.MicroClassCourse;
import com.zentaria.iportal.microclass.bean.MicroClassCourseList;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.view.AtyMicroClassSignListView;
import com.zentaria.iportal.view.DatePickerDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.zxing.aty.CaptureActivity;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class AtyMicroClassSign extends AtyBase implements AdapterView.OnItemClickListener, View.OnFocusChangeListener, TextWatcher, View.OnKeyListener {

    /**
     * Intent extra key under which onItemClick passes the whole course object to the statistics
     * screen.
     */
    public static String COURSE_INFO = "course_information";
    /**
     * Empty string, passed as the keyword when the search field is empty and used to clear that
     * field.
     */
    public static String NULL = "";

    private TextView title;
    private Intent intent;
    private Button btn_back;
    private TextView tv_date;
    /**
     * Currently selected date as "yyyy.MM.dd". Every search reuses it, so a keyword search stays
     * on the last picked date.
     */
    private String calendar;
    private EditText et_keyword;
    private ImageView iv_clear;
    private Button btn_search;
    private ImageView img_close;
    private TextView tv_no_result;
    private ProgressBar refresh_load_progressbar;
    private AtyMicroClassSignListView lv_course_list;

    /**
     * Replaced, not mutated, by each successful response. The adapter reads this field on every
     * call, so it always shows the latest list.
     */
    private List<MicroClassCourse> courseList;
    private CourseListAdapter mAdapter = null;

    @SuppressLint("SimpleDateFormat")
    private void init(){
        // The pattern must match the date picker's output, which also writes "yyyy.MM.dd", so both
        // paths send the same date format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        calendar = dateFormat.format(new Date());

        title = (TextView) findViewById(butterknife.R.id.title);
        // The title decides the mode: onClick and onItemClick compare it with resource strings to
        // choose their behaviour.
        title.setText(intent.getStringExtra("TITLE"));
        btn_back =(Button)findViewById(R.id.btn_back);
        et_keyword = (EditText)findViewById(R.id.et_keyword);
        iv_clear = (ImageView)findViewById(R.id.iv_clear);
        btn_search = (Button)findViewById(R.id.btn_search);
        img_close = (ImageView) findViewById(R.id.img_close);
        tv_date = (TextView)findViewById(R.id.tv_date);
        tv_date.setText(calendar);
        tv_no_result = (TextView)findViewById(R.id.tv_no_result);
        refresh_load_progressbar = (ProgressBar)findViewById(R.id.refresh_load_progressbar);
        lv_course_list = (AtyMicroClassSignListView)findViewById(R.id.lv_course_list);

        // The first load uses no keyword and today's date, so the screen fills without user input.
        getCourseList(NULL, calendar); // default key word and date
    }

    /**
     * Called only after a non-empty list arrives. The first call creates the adapter; later calls
     * just notify it. Both branches make the list visible again because onPreExecute hid it.
     */
    private void initData(){
        if(mAdapter == null){
            mAdapter = new CourseListAdapter();
            lv_course_list.setAdapter(mAdapter);
            lv_course_list.setVisibility(View.VISIBLE);
        }
        else{
            mAdapter.notifyDataSetChanged();
            lv_course_list.setVisibility(View.VISIBLE);
        }
    }

    private void setListener(){
        btn_back.setOnClickListener(this);
        et_keyword.setOnFocusChangeListener(this);
        et_keyword.addTextChangedListener(this);
        et_keyword.setOnKeyListener(this);
        iv_clear.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        lv_course_list.setOnItemClickListener(this);
        img_close.setOnClickListener(this);
    }

    UrlConstants UrlUtil = new UrlConstants();

    /**
     * If offline, shows the error dialog and message and sends no request. Otherwise fills the URL
     * template with four values in order: encrypted token, device id, encrypted keyword, encrypted
     * date, each URL-encoded. If encryption or formatting throws, the exception is only printed,
     * so no task starts and the current view stays as it is.
     */
    private void getCourseList(String key, String date){
        if(this.getNetworkstate()){
            try {
                String url =
                        String.format(UrlUtil.courseListUrl,
                                URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())),
                                URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                                URLEncoder.encode(AesUtils.encrypt(key)),
                                URLEncoder.encode(AesUtils.encrypt(date)));
                CourseListTask task = new CourseListTask();
                task.execute(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            new NetworkErrorDialog(this).show();
            tv_no_result.setText(mContext.getResources().getString(R.string.network_exception_please_try));
            tv_no_result.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_micro_class_sign);
        app.registerActivity(this);
        // Must be set before init, because init reads the TITLE extra from it.
        intent = this.getIntent();
        init();
        // Runs after init, since the listeners attach to views that init looks up.
        setListener();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.iv_clear:
                et_keyword.setText(NULL);
                iv_clear.setVisibility(View.GONE);
                break;

            case R.id.btn_search:
                et_keyword.clearFocus();
                // A blank field falls back to the empty keyword, so the search lists every course
                // on the selected date.
                if(!TextUtils.isEmpty(et_keyword.getText())){
                    getCourseList(et_keyword.getText().toString(), calendar);
                }
                else{
                    getCourseList(NULL, calendar);
                }
                break;

            case R.id.tv_date:
                // The date can only be changed in attendance-statistics mode. In other modes, a
                // tap on the date does nothing.
                if(getResources().getString(R.string.attendance_statistics).equals(title.getText())){
                    DatePickerDialog datePickerDialog = new DatePickerDialog(this);
                    datePickerDialog.setOnDialogListener(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(int year, int month, int day) {
                            String strMonth = Integer.toString(month);
                            String strDay = Integer.toString(day);

                            // Zero-pads to two digits, e.g. month 3 becomes "03" and day 12 stays
                            // "12", to match the "yyyy.MM.dd" form set in init.
                            if(month < 10){
                                strMonth = "0" + strMonth;
                            }
                            if(day < 10){
                                strDay = "0" + strDay;
                            }
                            calendar = Integer.toString(year) + "." + strMonth + "." + strDay;
                            tv_date.setText(calendar);

                            // A new date always searches with an empty keyword, ignoring any text
                            // still in the search field.
                            getCourseList(NULL, calendar);
                        }
                    });
                    datePickerDialog.show();
                }
                break;

            case R.id.img_close:
                //关闭所有微课堂相关页面
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops this activity from the app registry after the back navigation has run.
        app.unregisterActivity(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.et_keyword) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The soft keyboard is toggled on every focus change of the keyword field, whether
            // gaining or losing focus.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // The clear icon appears only while the field is both focused and non-empty.
            if(hasFocus && (!TextUtils.isEmpty(et_keyword.getText()))){
                iv_clear.setVisibility(View.VISIBLE);
            }
            else{
                iv_clear.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // In sign-in/sign-out mode, only the course's schedule id and a fixed FROM label go to the
        // scan screen. In any other mode, the full course object goes under COURSE_INFO.
        if(getResources().getString(R.string.sign_in_sign_out).equals(title.getText())){
            intent = new Intent(this, CaptureActivity.class);
            // Indexes the latest courseList, which is what the adapter rendered, so positions line
            // up.
            intent.putExtra("COURSE_ID", courseList.get(position).getSchId());
            intent.putExtra("FROM", "签到签退");
        }
        else{
            intent = new Intent(this, AtyMicroClassAttendanceStatistic.class);
            intent.putExtra(COURSE_INFO, courseList.get(position));
        }
        startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the clear icon in step with the text while typing. Unlike onFocusChange, focus is
        // not checked here.
        if(!TextUtils.isEmpty(et_keyword.getText())){
            iv_clear.setVisibility(View.VISIBLE);
        }
        else{
            iv_clear.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (v.getId() == R.id.et_keyword) {
            // Reacting only on ACTION_UP runs one search per Enter press, not one for the down
            // event and one for the up event.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                et_keyword.clearFocus();
                // Moves focus to the date view so the keyword field really loses it, which also
                // fires onFocusChange for the field.
                tv_date.setFocusable(true);
                tv_date.setFocusableInTouchMode(true);
                tv_date.requestFocus();
                if (!TextUtils.isEmpty(et_keyword.getText())) {
                    getCourseList(et_keyword.getText().toString(), calendar);
                } else {
                    getCourseList(NULL, calendar);
                }
            }
        }
        // Returning false leaves the key event unconsumed, so the EditText still handles it
        // normally.
        return false;
    }

    /**
     * Lifecycle: onPreExecute shows the progress bar and starts the timeout, doInBackground
     * fetches and parses off the main thread, and onPostExecute updates the views on the main
     * thread.
     */
    protected class CourseListTask extends AsyncTask<String, Integer, MicroClassCourseList> {
        TimeoutTimer countDownTimer = null;

        @Override
        protected MicroClassCourseList doInBackground(String... params) {
            // An empty URL gives null, which onPostExecute reports as a connection error.
            if (TextUtils.isEmpty(params[0])) {
                return null;
            }
            // Hands the full URL to the parser. Whatever it returns, null included, becomes
            // onPostExecute's argument.
            MicroClassCourseList list = new ResponseParser().parseSignInCourses(params[0]);
            return list;
        }

        @Override
        protected void onPostExecute(MicroClassCourseList courseListInfo) {
            super.onPostExecute(courseListInfo);
            // Stops the timeout so its onFinish cannot overwrite the result shown below.
            countDownTimer.cancel();
            refresh_load_progressbar.setVisibility(View.GONE);
            // Branches on the isOk code: null means a connection error, "0" shows the server
            // message, "1" carries data, and "5" offers a logout. Any other code hides the
            // progress bar and shows nothing.
            if (courseListInfo == null) {
                tv_no_result.setVisibility(View.VISIBLE);
                tv_no_result.setText(AtyMicroClassSign.this.getResources().getText(R.string.network_connection_abnormal));
                return;
            }
            if ("0".equals(courseListInfo.getIsOk())) {
                tv_no_result.setVisibility(View.VISIBLE);
                tv_no_result.setText(courseListInfo.getMsg());
            }
            if ("1".equals(courseListInfo.getIsOk())) {
                courseList = courseListInfo.getCourseList();
                // An empty result shows a message instead of the list. The wording depends on
                // whether the keyword field has text when the result arrives.
                if (courseList.size() == 0) {
                    tv_no_result.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(et_keyword.getText())){
                        tv_no_result.setText(mContext.getResources().getString(R.string.no_relevant_information));
                    }
                    else{
                        tv_no_result.setText("暂无“" + et_keyword.getText() + "”" + mContext.getResources().getString(R.string.related_information));
                    }
                } else {
                    initData();
                }
            }

            if ("5".equals(courseListInfo.getIsOk())) {
                LogoutDialog dialog = new LogoutDialog(AtyMicroClassSign.this, courseListInfo.getMsg());
                dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming closes every registered activity. Cancelling leaves the
                        // dialog's default handling unchanged.
                        App.getInstance().finishAllActivities();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            tv_no_result.setVisibility(View.GONE);
            // The list stays hidden until a non-empty "1" response calls initData.
            lv_course_list.setVisibility(View.GONE);
            refresh_load_progressbar.setVisibility(View.VISIBLE);
            // 10 * 60 * 1000 = 600000 ms total with a 1000 ms tick, so onFinish fires ten minutes
            // after the request starts unless onPostExecute cancels it first.
            countDownTimer = new TimeoutTimer(10 * 60 * 1000, 1000);
            countDownTimer.start();
        }

        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                refresh_load_progressbar.setVisibility(View.GONE);
                tv_no_result.setVisibility(View.VISIBLE);
                tv_no_result.setText(AtyMicroClassSign.this.getResources().getString(R.string.network_connection_abnormal));
                CourseListTask.this.cancel(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }

        }
    }

    /**
     * Binds courseList rows. It holds no copy, so every method reads the activity's current list.
     */
    private class CourseListAdapter extends BaseAdapter {

        private ImageLoadingListener imageLoadingListener = new ImageFadeInListener();

        private DisplayImageOptions displayOptions;

        public CourseListAdapter() {

            // Every failure case (loading, empty URI, failed load) shows the same default picture.
            // ARGB_4444 uses half the memory of ARGB_8888, at lower colour depth.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(AtyMicroClassSign.this.getResources().getDrawable(R.drawable.micro_class_img_default))
                    .showImageForEmptyUri(R.drawable.micro_class_img_default)
                    .showImageOnFail(R.drawable.micro_class_img_default)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }

        @Override
        public int getCount() {
            return courseList.size();
        }

        @Override
        public Object getItem(int position) {
            return courseList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since the course has no numeric id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row only when no recycled view is available, and caches its child views
            // in a ViewHolder tag so scrolling skips repeated findViewById calls.
            if (convertView == null) {
                convertView = AtyMicroClassSign.this.getLayoutInflater().inflate(R.layout.aty_micro_class_sign_lv_item, null);
                holder = new ViewHolder();
                holder.coursePicView = (ImageView) convertView.findViewById(R.id.iv_course_pic);
                holder.courseNameView = (TextView) convertView.findViewById(R.id.tv_course_name);
                holder.coursePlaceView = (TextView) convertView.findViewById(R.id.tv_course_place);
                holder.courseTimeView = (TextView) convertView.findViewById(R.id.tv_course_time);
                holder.courseLengthView = (TextView) convertView.findViewById(R.id.tv_course_length);
                holder.lecturerView = (TextView) convertView.findViewById(R.id.tv_course_lecturer);
                holder.courseLineView = (TextView) convertView.findViewById(R.id.tv_course_item_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Hides the divider on the last row only. For example, with 5 courses, position 4
            // hides it and positions 0 to 3 show it. The else branch is needed because recycled
            // rows may still have it hidden.
            if(position == courseList.size()-1){
                holder.courseLineView.setVisibility(View.INVISIBLE);
            }
            else{
                holder.courseLineView.setVisibility(View.VISIBLE);
            }


            ImageLoader.getInstance().displayImage(courseList.get(position).getCourseUrl(), holder.coursePicView, displayOptions, imageLoadingListener);
            holder.courseNameView.setText(courseList.get(position).getCourseName());
            holder.coursePlaceView.setText(courseList.get(position).getCoursePlace());
            holder.courseTimeView.setText(courseList.get(position).getCourseTime());
            // Appends a unit string to the course length, so a length of 45 shows as 45 followed
            // by that unit.
            holder.courseLengthView.setText(courseList.get(position).getCourseLength() + mContext.getResources().getString(com.example.iddfacelibrary.R.string.minute));
            holder.lecturerView.setText(courseList.get(position).getCourseLecturer());
            return convertView;
        }

        class ViewHolder {
            ImageView coursePicView;
            TextView courseNameView;
            TextView coursePlaceView;
            TextView courseTimeView;
            TextView courseLengthView;
            TextView lecturerView;
            TextView courseLineView;
        }
    }

    /**
     * Static, so its URL list is shared by every adapter instance for the life of the process.
     */
    private static class ImageFadeInListener extends SimpleImageLoadingListener {
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only the first completed load of a given URI gets the extra 500 ms fade. Later
                // loads of the same URI, such as a recycled row, show without it.
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }
}
