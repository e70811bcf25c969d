/*
 * Shows the signed-in employee's online exams and lets them open one. loadExams posts a request
 * with the employee number and type id and parses the JSON reply into TestOnlineLists. Depending
 * on the reply's status code it fills ExamAdapter, shows the server message in the empty view,
 * offers a logout dialog, or raises a toast. refreshExams stamps today's date into currentDate
 * before each load, and ExamAdapter compares each row's end date against it to show an open or a
 * closed button. The list reloads when the view is created, when the fragment is shown again and
 * when an activity it started returns.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.microclass.bean.TestOnlineLists;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class FrgMicroClassExam extends FrgBase {
    private AtyMicroClass activity;
    private Context context;
    private View rootView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private ListView listView;
    private ExamAdapter adapter;
    public int screenWidth;
    public int itemWidth;

    /**
     * Today's date as yyyy/MM/dd, written by refreshExams and parsed by ExamAdapter.getView; it
     * stays null until the first refresh.
     */
    String currentDate = null;
    UrlConstants requestParams = new UrlConstants();

    /**
     * Type id sent by every refresh; nothing in this class changes it from "1".
     */
    private String typeId="1";

    /**
     * Hides everything but the progress bar, then posts the request; each callback below hides the
     * progress bar again and decides which of the empty view and the list becomes visible.
     */
    private void loadExams(String typeCode){
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        RestCall
                .builder()
                .addParam("Func", new UrlConstants().mbFunc)
                .addParam("EmpNo", app.getEmpNo())
                .addParam("AppId", "1")
                .addParam("TypeId", typeCode)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        CommonUtils.parseResultText(response);


                        // A null parse result is treated below like a network error.
                        TestOnlineLists examLists = JSON.parseObject(CommonUtils.parseResultText(response), TestOnlineLists.class);
                        progressBar.setVisibility(View.GONE);
                        if(examLists==null){
                            emptyView.setText(context.getResources().getString(R.string.network_connection_abnormal));
                            emptyView.setVisibility(View.VISIBLE);
                        }else{
                            // "1" shows the list. A null or empty list clears the adapter and
                            // shows the empty view.
                            if(TextUtils.equals(examLists.getIsOK(), "1")){
                                listView.setVisibility(View.VISIBLE);
                                //加载UI
                                if(examLists.getList()!=null && examLists.getList().size()>0){
                                    // The cast needs getList() to hold an ArrayList; a new adapter
                                    // is built on every successful load instead of updating the
                                    // old one.
                                    adapter = new ExamAdapter(context, (ArrayList<TestOnlineLists.ListBean>) examLists.getList());
                                    listView.setAdapter(adapter);
                                }else{
                                    // Clearing the adapter keeps rows from an earlier load from
                                    // staying on screen.
                                    listView.setAdapter(null);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }else if(TextUtils.equals(examLists.getIsOK(), "0")){
                                // Status "0" and "2" are handled the same way: the server message
                                // goes into the empty view, and the list stays hidden because
                                // loadExams hid it at the start.
                                emptyView.setText(examLists.getMsg());
                                emptyView.setVisibility(View.VISIBLE);
                            }else if(TextUtils.equals(examLists.getIsOK(), "2")){
                                emptyView.setText(examLists.getMsg());
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            else if(TextUtils.equals(examLists.getIsOK(), "5")){
                                //提出登录之提示
                                LogoutDialog dialog = new LogoutDialog(context,examLists.getMsg());
                                // Confirming logs the whole app out; cancelling only closes the
                                // dialog, and the list stays hidden.
                                dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        App.getInstance().logout();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                dialog.show();
                            }
                            else{
                                // Any other status only raises a toast; the empty view and the
                                // list both stay hidden.
                                ToastUtils2.showTextToast(context, examLists.getMsg(), 1);
                            }
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorNo, String strMsg) {
                        // The error and failure callbacks do the same thing: they stop the
                        // spinner, put the network-error text in the empty view and also show it
                        // as a long toast.
                        progressBar.setVisibility(View.GONE);
                        emptyView.setText(context.getResources().getString(R.string.network_connection_abnormal));
                        emptyView.setVisibility(View.VISIBLE);
                        ToastUtils2.showResToast(context, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        progressBar.setVisibility(View.GONE);
                        emptyView.setText(context.getResources().getString(R.string.network_connection_abnormal));
                        emptyView.setVisibility(View.VISIBLE);
                        ToastUtils2.showResToast(context, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                }).createBytesCallback().post();
    }
    /**
     *	初始化控件
     */
    private void initViews(){
        // These views must be found before refreshExams runs, since it and the callbacks change
        // their visibility.
        progressBar =(ProgressBar)rootView.findViewById(R.id.refresh_exam_title_list_progressbar);
        emptyView =(TextView)rootView.findViewById(R.id.tv_exam_list_show_nomessage);
        listView = (ListView)rootView.findViewById(R.id.test_online_list);

        WindowManager wm = (WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // screenWidth ends up as two fifths of the display width and itemWidth as three fifths of
        // that; a 1080 px display gives 432 and 259 with integer division.
        screenWidth = (screenWidth *2/5);
        itemWidth = (screenWidth *3/5);

    }


    public void refreshExams() {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        // currentDate must be set before the adapter binds rows, because getView parses it with
        // parseSlashDate alongside each exam's end date.
        currentDate = DateUtils3.formatDate(Calendar.getInstance().getTime(), "yyyy/MM/dd");
        loadExams(typeId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request and result code, so coming back from AtyTestOnLineStartIndex
        // (started with request code 0) reloads the list.
        super.onActivityResult(requestCode, resultCode, data);
        // 刷新考试数据
        refreshExams();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be an AtyMicroClass, otherwise this cast throws
        // ClassCastException.
        this.activity =  (AtyMicroClass)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.frg_micro_class_exam, container, false);
        context = getActivity();
        // FrgBase sets app in the onCreateView this one replaces.
        app = App.getInstance();
        // initViews must run before refreshExams, which uses the views it looks up.
        initViews();
        refreshExams();
        return rootView;

    }



    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible, so showing it again after it was hidden
        // fetches fresh data.
        if (!hidden) {
            refreshExams();
        }
    }

    /**
     * Renders each exam as a row, recycles row views through ExamViewHolder and opens the exam
     * screen when a row's button is pressed.
     */
    class ExamAdapter extends BaseAdapter {

        private ArrayList<TestOnlineLists.ListBean> items;

        private LayoutInflater inflater;

        private DisplayImageOptions imageOptions;

        public ExamAdapter(Context context, ArrayList<TestOnlineLists.ListBean> items) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            // Shows banner_default when the URL is empty or loading fails, and clears the view
            // before loading so a recycled row never keeps the previous exam's picture. Images
            // decode as RGB_565 (two bytes per pixel, no alpha) and fade in over 300 ms.
            this.imageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.banner_default)
                    .showImageOnFail(R.drawable.banner_default).resetViewBeforeLoading(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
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
            return position;
        }


        /**
         * NewApi is suppressed for setBackground, which needs API level 16.
         */
        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ExamViewHolder holder;

            // Views are looked up once per inflated row and cached in its tag; recycled rows reuse
            // that holder.
            if(convertView==null){
                convertView = inflater.inflate(R.layout.test_online_list_item, null);
                holder = new ExamViewHolder();
                holder.icon = ((ImageView)convertView.findViewById(R.id.icon_course));//ICON
                holder.title = ((TextView)convertView.findViewById(R.id.title_course));//标题
                holder.category=((Button)convertView.findViewById(R.id.category_course));//类别
                holder.limit = ((TextView)convertView.findViewById(R.id.limit_course));//限制
                holder.flagButton = ((Button)convertView.findViewById(R.id.btn_test_flag));//报名或考试按钮
                holder.finishTime = ((TextView)convertView.findViewById(R.id.finish_time));//考完时间或限制时间
                holder.personNum =  (TextView)convertView.findViewById(R.id.person_num_tested);//人数
                convertView.setTag(holder);
            }else{
                holder = (ExamViewHolder)convertView.getTag();
            }
            TestOnlineLists.ListBean bean = items.get(position);
            // A row counts as closed only when today is strictly after the end date; on the end
            // date itself compareTo gives 0, so the exam stays open.
            if(DateUtils3.parseSlashDate(currentDate).compareTo(DateUtils3.parseSlashDate(bean.getExamEndDate()))>0){
                //考试结束了
                holder.personNum.setText(bean.getEndEumEmp()+"人已考试");
                holder.flagButton.setText("考试已截止");
                // A closed row drops its listener and clickability, because the view may be
                // recycled from an open row that had one.
                holder.flagButton.setOnClickListener(null);
                holder.flagButton.setClickable(false);
                holder.flagButton.setBackground(getResources().getDrawable(R.drawable.test_finish_icon));
            }else{
                holder.personNum.setText(bean.getExamEmpNum()+"人已报名");
                holder.flagButton.setText("我要考试");
                holder.flagButton.setBackgroundResource(R.drawable.micro_my_course_bg);
                holder.flagButton.setClickable(true);
                // A fresh listener on each bind ties the button to the current position, so a
                // recycled row never opens the exam it showed before.
                ExamClickListener examClickListener =  new ExamClickListener(position,holder.flagButton);
                holder.flagButton.setOnClickListener(examClickListener);
            }

            String url = bean.getPicUrl();
            // The icon's tag remembers the URL last requested for it, and a load starts only for a
            // fresh view or a changed URL. Example: with tag "a.png" and url "a.png" nothing
            // reloads; with url "b.png" the image loads and the tag becomes "b.png".
            if (TextUtils.isEmpty((String) holder.icon.getTag())) {//initial
                ImageLoader.getInstance().displayImage(url, holder.icon, imageOptions);
                holder.icon.setTag(url);
            }else if(!((String)holder.icon.getTag()).equals(url)){
                ImageLoader.getInstance().displayImage(url, holder.icon, imageOptions);
                holder.icon.setTag(url);
            }

            holder.title.setText(bean.getCourseName());
            holder.category.setText(bean.getCourseType());
            holder.limit.setText(bean.getLevelEmp());
            holder.finishTime.setText(bean.getExamEndDate());

            return convertView;
        }

        class ExamViewHolder {
            ImageView icon=null;
            TextView title=null;
            Button category=null;
            TextView limit=null;
            Button flagButton=null;
            TextView finishTime=null;
            TextView personNum=null;



        }


        /**
         * 开始考试 点击事件
         */
        class ExamClickListener implements View.OnClickListener {

            int position;
            Button b;
            public ExamClickListener(int position,Button button) {
                this.position = position;
                this.b=button;
            }

            @Override
            public void onClick(View v) {
                // Only the exam button's id is handled, and this listener is attached only to that
                // button.
                switch (v.getId()) {
                    case R.id.btn_test_flag://考试按钮
                    {
                        b.setClickable(false);

                        Intent intent = new Intent(getActivity(), AtyTestOnLineStartIndex.class);

                        // The whole bean is passed under "BEAN"; the cast needs ListBean to
                        // implement Serializable, otherwise it throws ClassCastException.
                        intent.putExtra("BEAN", (Serializable) items.get(position));
                        // Request code 0 leads back to onActivityResult, which refreshes the list.
                        startActivityForResult(intent, 0);
                        b.setClickable(true);
                    }
                    break;
                    default:
                        break;
                }
            }

        }



    }


}
