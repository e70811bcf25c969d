/*
 * Lists online exams for one or two exam types, which are described by a JSON configuration passed
 * in the VALUE intent extra. onCreate parses that configuration, sets the title, picks the
 * starting type id and decides whether the two-tab header is shown, then initData loads the list
 * through initType. Tapping a tab changes typeId, swaps the tab highlighting and reloads.
 * Returning from any started activity also reloads, through onActivityResult. Each successful load
 * refills the shared mlist, which ExamAdapter renders. Every open exam's button starts
 * AtyTestOnLineStartIndex for a result.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Calendar;

public class MicroClassExamActivity extends AtyBase {

    private Button btn_back;    //返回
    private TextView title;     //标题
    /**
     * Parsed form of the VALUE extra; its micro list supplies the tab labels and the type ids that
     * are sent to the server.
     */
    private H5jsonBean h5jsonBean;
    private String value;
    private AtyMicroClass aty;

    private Context context;

    private View parentView;

    private TextView tv_type;
    private TextView tv_object;

    private ProgressBar refresh_exam_title_list_progressbar;
    private TextView tv_exam_list_show_nomessage;
    private LinearLayout img_default;
    private ListView tests_list;

    private ImageView img_offline;
    private ImageView img_object;

    private LinearLayout ly_type;
    private LinearLayout ly_object;
    private LinearLayout ly_01;

    private ExamAdapter adapter;

    public int width;
    public int height;

    /**
     * Captured once, when the activity is created; initData formats it as yyyy/MM/dd into
     * sysShowDate.
     */
    private Calendar newCalendar = Calendar.getInstance();
    String sysShowDate = null;

    /**
     * Value sent as TypeId. It defaults to 1, and onCreate and each tab click overwrite it from
     * the micro list.
     */
    private String typeId = "1";

    /**
     * Backing list for ExamAdapter. Each successful load clears it and refills it in place, so its
     * identity never changes.
     */
    private ArrayList<TestOnlineLists.ListBean> mlist = new ArrayList<>(); // 考试数据列表

    UrlConstants UrlUtil = new UrlConstants();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frg_micro_class_exam);
        context = this;
        title = findViewById(butterknife.R.id.title);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        //读取配置接口
        value = getIntent().getStringExtra("VALUE");//接收标识接口的Value
        initView();
        h5jsonBean = new Gson().fromJson(value, H5jsonBean.class);
        title.setText(h5jsonBean.getMicroTitle());
        // With one entry the header is hidden. With two or more, the first two entries label the
        // tabs. A null or empty list leaves typeId at its default of 1.
        if (!ListUtils.isEmpty(h5jsonBean.getMicroList())) {
            if (h5jsonBean.getMicroList().size() == 1) {
                typeId = h5jsonBean.getMicroList().get(0).getMicroType();
                //隐藏标题栏
                ly_01.setVisibility(View.GONE);
            } else if (h5jsonBean.getMicroList().size() > 1) {
                //显示标题栏
                ly_01.setVisibility(View.VISIBLE);
                tv_type.setText(h5jsonBean.getMicroList().get(0).getMicroText());
                tv_object.setText(h5jsonBean.getMicroList().get(1).getMicroText());
            }
            // Runs for any non-empty list, so the multi-tab case also starts on the first entry's
            // type, matching the first tab.
            typeId = h5jsonBean.getMicroList().get(0).getMicroType();
        }
        initData();
    }

    public void initData() {
        tv_exam_list_show_nomessage.setVisibility(View.GONE);
        tests_list.setVisibility(View.GONE);
        // Formats today's date as yyyy/MM/dd before the first request and on every reload.
        sysShowDate = DateUtils3.formatDate(newCalendar.getTime(), "yyyy/MM/dd");
        initType(typeId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the current type whenever any started activity returns, whatever the request or
        // result code. This includes the exam start screen opened from a row.
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.img_close:
                //关闭同类型界面
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;
            case R.id.ly_object:
                // Index 1 requires at least two micro list entries, which is the only case in
                // which onCreate makes the header holding ly_object visible.
                typeId = h5jsonBean.getMicroList().get(1).getMicroType();
                img_object.setVisibility(View.VISIBLE);
                img_offline.setVisibility(View.GONE);
                tv_object.setTextColor(getColor(com.zentaria.dallas_mo.R.color.black));
                // The selected tab gets black text and its indicator image; the other tab turns
                // grey (#666666) and loses its image. The ly_type branch mirrors this.
                tv_type.setTextColor(Color.parseColor("#666666"));
                initType(typeId);
                break;
            case R.id.ly_type:
                typeId = h5jsonBean.getMicroList().get(0).getMicroType();
                img_offline.setVisibility(View.VISIBLE);
                img_object.setVisibility(View.GONE);
                tv_type.setTextColor(getColor(com.zentaria.dallas_mo.R.color.black));
                tv_object.setTextColor(Color.parseColor("#666666"));
                initType(typeId);
                break;

        }
    }

    private void initView() {
        img_default = findViewById(R.id.img_default);
        tv_type = findViewById(R.id.tv_type);
        tv_object = findViewById(R.id.tv_object);

        refresh_exam_title_list_progressbar = findViewById(R.id.refresh_exam_title_list_progressbar);
        tv_exam_list_show_nomessage = findViewById(R.id.tv_exam_list_show_nomessage);
        tests_list = findViewById(R.id.test_online_list);

        ly_01 = findViewById(R.id.ly_01);
        img_offline = findViewById(R.id.img_offline);
        img_object = findViewById(R.id.img_object);

        ly_object = findViewById(R.id.ly_object);
        ly_type = findViewById(R.id.ly_type);
        ly_object.setOnClickListener(this);
        ly_type.setOnClickListener(this);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        // Two fifths of the display width, with the height set to three fifths of that. For a
        // 1080-pixel display, width becomes 432 and height becomes 432 * 3 / 5 = 259 in integer
        // arithmetic.
        width = width * 2 / 5;
        height = width * 3 / 5;
    }

    /**
     * Fetches the exam list for one type id and, from the response status, decides which is
     * visible: the list, the empty image, the message text, a dialog or a toast.
     */
    private void initType(final String type) {
        // Before each request the progress bar is shown, and both the list and the message are
        // hidden. Every callback hides the progress bar again.
        refresh_exam_title_list_progressbar.setVisibility(View.VISIBLE);
        tv_exam_list_show_nomessage.setVisibility(View.GONE);
        tests_list.setVisibility(View.GONE);
        // Func comes from UrlConstants.examListFunc, AppId is fixed at 1, and EmpNo carries the
        // user token held by the app object.
        RestCall.builder()
                .param("Func", new UrlConstants().examListFunc)
                .param("EmpNo", app.getUserToken())
                .param("AppId", "1")
                .param("TypeId", type)
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String result) {
                        String re = CommonUtils.parseResultText(result);
                        // Gson returns null for an empty body, and that case is reported with the
                        // network error text instead of a server message.
                        TestOnlineLists lists = new Gson().fromJson(re, TestOnlineLists.class);
                        refresh_exam_title_list_progressbar.setVisibility(View.GONE);
                        if (null == lists) {
                            tv_exam_list_show_nomessage.setText(context.getResources().getString(R.string.network_connection_abnormal));
                            tv_exam_list_show_nomessage.setVisibility(View.VISIBLE);
                        } else {
                            // Status 1 hides the empty image and shows the list. A non-empty
                            // result replaces mlist's contents and installs a new adapter. A null
                            // or empty result clears mlist, shows the empty image and notifies the
                            // previous adapter, if there is one.
                            if (TextUtils.equals(lists.getIsOK(), "1")) {
                                img_default.setVisibility(View.GONE);
                                tests_list.setVisibility(View.VISIBLE);
                                if (lists.getList() != null && lists.getList().size() > 0) {
                                    mlist.clear();
                                    mlist.addAll(lists.getList());
                                    adapter = new ExamAdapter(context, mlist);
                                    tests_list.setAdapter(adapter);
                                } else {
                                    img_default.setVisibility(View.VISIBLE);
                                    tests_list.setVisibility(View.GONE);
                                    mlist.clear();
                                    if (null != adapter) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (TextUtils.equals(lists.getIsOK(), "0")) {
                                tv_exam_list_show_nomessage.setText(lists.getMsg());
                                tv_exam_list_show_nomessage.setVisibility(View.VISIBLE);
                            } else if (TextUtils.equals(lists.getIsOK(), "2")) {
                                tv_exam_list_show_nomessage.setText(lists.getMsg());
                                tv_exam_list_show_nomessage.setVisibility(View.VISIBLE);
                            } else if (TextUtils.equals(lists.getIsOK(), "5")) {
                                // Status 5 shows the logout dialog, and confirming it closes all
                                // activities. Every other unmatched status only toasts the server
                                // message.
                                LogoutDialog logoutDialog = new LogoutDialog(mContext, lists.getMsg());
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
                                ToastUtils2.showTextToast(mContext, lists.getMsg(), Toast.LENGTH_LONG);
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Error and failure behave alike: the progress bar hides, and the network
                        // message appears both in the message text and as a long toast.
                        refresh_exam_title_list_progressbar.setVisibility(View.GONE);
                        tv_exam_list_show_nomessage.setText(context.getResources().getString(R.string.network_connection_abnormal));
                        tv_exam_list_show_nomessage.setVisibility(View.VISIBLE);
                        ToastUtils2.showResToast(mContext, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                refresh_exam_title_list_progressbar.setVisibility(View.GONE);
                tv_exam_list_show_nomessage.setText(context.getResources().getString(R.string.network_connection_abnormal));
                tv_exam_list_show_nomessage.setVisibility(View.VISIBLE);
                ToastUtils2.showResToast(mContext, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).build().execute();
    }

    /**
     * 分类列表适配器
     */
    class ExamAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * Keeps the very list it is given, which is mlist, so clearing mlist changes what getCount
         * and getView report.
         */
        private ArrayList<TestOnlineLists.ListBean> items;
        private DisplayImageOptions imageOptions;

        public ExamAdapter(Context ctx, ArrayList<TestOnlineLists.ListBean> items) {
            this.items = items;
            inflater = LayoutInflater.from(ctx);
            // Built once per adapter. The banner default image replaces an empty URI or a failed
            // load, the view is cleared before each load, and bitmaps are decoded as RGB_565 with
            // EXIF orientation applied and a 300 ms fade-in.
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
            ViewHolder2 holder;
            // A row is inflated, with its child views cached in a ViewHolder2 tag, only when no
            // recycled convertView is supplied.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.test_online_list_item, null);
                holder = new ViewHolder2();
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon_course);
                holder.titleView = (TextView) convertView.findViewById(R.id.title_course);
                holder.categoryView = (ImageView) convertView.findViewById(R.id.category_course);
                holder.limitView = (TextView) convertView.findViewById(R.id.limit_course);
                holder.flagButton = (Button) convertView.findViewById(R.id.btn_test_flag);
                holder.finishTimeView = (TextView) convertView.findViewById(R.id.finish_time);
                holder.personNumView = (TextView) convertView.findViewById(R.id.person_num_tested);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            final TestOnlineLists.ListBean bean = items.get(position);
            // Status flag 2 marks an exam that can still be taken. The button gets the take-exam
            // text and background and a new click listener. Any other flag removes the listener
            // and disables the button, so a recycled row never keeps a listener from an earlier
            // exam.
            if (bean.getStatusFlag().equals("2")) {
                holder.personNumView.setText("已考试：" + bean.getExamEmpNum());
                holder.flagButton.setText("立即考试");
                holder.flagButton.setBackgroundResource(R.drawable.micro_my_course_bg);
                holder.flagButton.setClickable(true);
                ItemClickListener listener = new ItemClickListener(position, holder.flagButton);
                holder.flagButton.setOnClickListener(listener);
            } else {
                holder.flagButton.setText("考试已截止");
                holder.flagButton.setOnClickListener(null);
                holder.flagButton.setClickable(false);
                holder.personNumView.setText("已考试：" + bean.getExamEmpNum());
                holder.flagButton.setBackground(getResources().getDrawable(R.drawable.test_finish_icon));
            }

            String url = bean.getPicUrl();
            // The icon's tag remembers the last URL requested for it. A load starts only when the
            // tag is empty or differs from this row's URL, so rebinding a row to the same picture
            // skips the reload.
            if (TextUtils.isEmpty((String) holder.iconView.getTag()) || !((String) holder.iconView.getTag()).equals(url)) {
                ImageLoader.getInstance().displayImage(url, holder.iconView, imageOptions);
                holder.iconView.setTag(url);
            }
            holder.titleView.setText(bean.getCourseName());
            // The category icon is loaded with Glide from getCourseTypeImg, but only when the
            // course type, turned into a string, is non-empty by StringUtils2's check.
            if (!StringUtils2.isEmpty("" + bean.getCourseType())) {
                Glide.with(context).load(bean.getCourseTypeImg()).into(holder.categoryView);
            }
            // The limit text is cleared explicitly when it is empty, so a recycled row does not
            // keep the previous exam's level.
            if (!StringUtils2.isEmpty(bean.getLevelEmp())) {
                holder.limitView.setText(bean.getLevelEmp());
            } else {
                holder.limitView.setText("");
            }
            holder.finishTimeView.setText(bean.getExamEndDate());
            return convertView;
        }

        /**
         * Holds a row's child views so that getView looks them up only once for each inflated row.
         */
        class ViewHolder2 {
            ImageView iconView = null;
            TextView titleView = null;
            ImageView categoryView = null;
            TextView limitView = null;
            Button flagButton = null;
            TextView finishTimeView = null;
            TextView personNumView = null;

        }

        /**
         * Captures the row position and button at bind time; on a click the bean is read again
         * from items at that position.
         */
        class ItemClickListener implements View.OnClickListener {
            int position;
            Button button;

            public ItemClickListener(int p, Button b) {
                position = p;
                button = b;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_test_flag:
                        // The bean goes out as the BEAN extra, so ListBean has to be Serializable
                        // or Parcelable for putExtra to accept it. Request code 0 is used because
                        // onActivityResult reloads for any code.
                        button.setClickable(false);
                        //立即考试

                        TestOnlineLists.ListBean bean = items.get(position);
                        // 考试开始界面
                        Intent intent = new Intent(mContext, AtyTestOnLineStartIndex.class);
                        intent.putExtra("BEAN", bean);
                        startActivityForResult(intent, 0);
                        button.setClickable(true);
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
