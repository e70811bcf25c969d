/*
 * Shows a list of work-experience records fetched from a server, plus an optional floating
 * shortcut configured by a second request. onCreate builds the views and starts
 * WorkExperienceTask, which fills mDatas for WorkExperienceAdapter to render. It then starts
 * SuspendInfoTask, whose result decides whether the shortcut icon or label appears and what
 * toClass does when either is tapped. Both requests fill a URL template with URL-encoded, encoded
 * or AES-encrypted parameters, and each runs only when getNetworkstate reports a connection.
 * Tapping a row or the footer's add label opens AtyWorkExperienceDetail, and onRestart reloads the
 * list when the user comes back.
 */
package com.zentaria.iportal.workinfo.aty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.workinfo.bean.WorkExperienceBean;
import com.zentaria.iportal.workinfo.bean.WorkExperienceGroupBean;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作簡歷
 */
public class AtyWorkExperience extends AtyBase implements View.OnClickListener {
    /**
     * Passed, AES-encrypted and URL-encoded, as the last format argument of the list URL built in
     * getData.
     */
    private static final String REQUEST_TYPE_CODE = "3";
    private TextView no_data_label;
    private TextView title;
    private Button btn_back;
    private ListView listView;
    private Context context;
    private TextView add_item;
    private WorkExperienceTask task;
    /**
     * Backing list read directly by the adapter; getData clears it before every request and
     * WorkExperienceTask only appends to it, so a reload does not duplicate rows.
     */
    private List<WorkExperienceBean> mDatas = new ArrayList<WorkExperienceBean>();
    private String userNo;
    private WorkExperienceAdapter adapter;
    /**
     * Built from the list response; the question icon opens it in AtyWebView only once it exists
     * and has a non-empty web URL, so taps before the response arrive do nothing.
     */
    private GridViewItemInfo info;
    private ImageView icon_question;
    private ProgressBar progressBar;
    UrlConstants UrlUtil = new UrlConstants();
    /**
     * Read from the launching intent; initDataMore needs its menu ID, so it must be assigned
     * before that call.
     */
    private  GridViewItemInfo itemInfo;
    private TextView tv_name_suspend;
    private ImageView img_suspend;
    /**
     * Menu entries from SuspendInfoTask, kept only when the server sends a non-empty list; toClass
     * shows them in a popup for the TabList type.
     */
    private java.util.List<SuspendMenuBean> list;
    /**
     * Set only by SuspendInfoTask on an accepted response; until then toClass ignores every tap on
     * the shortcut views.
     */
    private boolean isShow = false;
    private String showType = "";
    private SuspendBean bean = new SuspendBean();

    private DisplayImageOptions options;
    public static final String BEAN_KEY = "beanKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_certification_info);
        // initView must run before getData, because getData calls adapter.notifyDataSetChanged and
        // the task changes listView and progressBar, all created there.
        initView();
        getData();

        // getData does not use itemInfo, so reading it after the list request starts is fine;
        // initDataMore below does need it.
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        // Used by SuspendInfoTask to load the shortcut icon: the default drawable is shown for an
        // empty URI or a failed load, images are cached on disk and fade in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(
                        ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(
                        new FadeInBitmapDisplayer(300))
                .build();

        initDataMore();



    }
    private void initDataMore() {

        try {
            UrlConstants util = new UrlConstants();
            String getLanguage = util.workExperienceMoreUrl;
            App.getInstance();
            // The template takes four values in this order: encoded device ID, encoded version
            // number, encoded user UID and the encrypted menu ID. A null itemInfo throws here, and
            // the catch below swallows it, so the shortcut simply stays hidden.
            String url = String.format(getLanguage, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                    URLEncoder.encode(CommonUtils.encodeText(App.getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID()))

            );
            // Without a connection only the error dialog is shown and no request is made.
            if (getNetworkstate()) {
                new SuspendInfoTask().execute(url);

            } else {
                new NetworkErrorDialog(this).show();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void initView() {
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        // Both shortcut views route to toClass through onClick; SuspendInfoTask decides which of
        // them, if any, becomes visible.
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        context=this;
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        listView= (ListView) findViewById(R.id.cListView);
        no_data_label = (TextView) findViewById(R.id.no_data_label);
        no_data_label.setText(getResources().getString(R.string.no_work_experience));
        progressBar = (ProgressBar) findViewById(R.id.loading_bar);
        title.setText(mContext.getResources().getString(R.string.work_experience));
        // The footer carries the add label; its submit button is hidden, and passing false to
        // addFooterView keeps the footer from being selectable as a list item.
        View view = LayoutInflater.from(this).inflate(R.layout.listview_major_footer, null);
        Button submit = (Button) view.findViewById(R.id.btn_submit);
        submit.setVisibility(View.GONE);
        add_item = (TextView) view.findViewById(R.id.add_item);
        add_item.setText(mContext.getResources().getString(R.string.add_work_experience));
        listView.addFooterView(view, null, false);
        addRightTopMenu();
        adapter = new WorkExperienceAdapter();
        listView.setAdapter(adapter);
        add_item.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }
    /**
     * Adds a 50x50 question icon, right-aligned and vertically centered in the title bar. The
     * fixed id 10000 is what onClick matches on, and the icon stays gone until a list response
     * arrives.
     */
    private void addRightTopMenu() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.title_bar);
        icon_question = new ImageView(context);
        icon_question.setId(10000);
        icon_question.setBackgroundResource(R.drawable.icon_question);
        icon_question.setPadding(10,10,10,10);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(50,50);
        layoutparams.rightMargin = 15;
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
        icon_question.setLayoutParams(layoutparams);
        icon_question.setClickable(true);
        icon_question.setOnClickListener(this);
        icon_question.setVisibility(View.GONE);
        rl.addView(icon_question);
    }

    /**
     * 添加工作经验
     */
    private void addWorkExperience() {
        // Opens the detail screen with a new, empty bean under BEAN_KEY, whereas ItemClickListener
        // passes an existing record from mDatas.
        WorkExperienceBean bean = new WorkExperienceBean();
        Intent intent = new Intent();
        intent.setClass(context, AtyWorkExperienceDetail.class);
        intent.putExtra(BEAN_KEY, bean);
        startActivity(intent);
    }

    /**
     * Clears the list and refreshes the adapter first so old rows vanish while loading. It then
     * formats the list URL with the encoded device ID, the encrypted user token and the encrypted
     * REQUEST_TYPE_CODE. The task is kept in task so onDestroy can cancel it.
     */
    private void getData() {
        mDatas.clear();
        adapter.notifyDataSetChanged();
        userNo = app.getUserToken();
        try {
            String getResume = UrlUtil.workExperienceUrl;
            String url = String.format(getResume, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                    URLEncoder.encode(AesUtils.encrypt(userNo)),
                    URLEncoder.encode(AesUtils.encrypt(REQUEST_TYPE_CODE)));
            if (getNetworkstate()) {
                task = new WorkExperienceTask();
                task.execute(url);
            } else {
                new NetworkErrorDialog(context).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Id 10000 is the question icon created in addRightTopMenu; the shortcut image and label
        // both lead to toClass.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.add_item:
                addWorkExperience();
                break;
            case 10000:
                if (info != null && !TextUtils.isEmpty(info.getWebURL())) {
                    Intent intent = new Intent(context,AtyWebView.class);
                    intent.putExtra("itemInfo",info);
                    startActivity(intent);
                }
                break;
            case com.zentaria.dallas_mo.R.id.img_suspend:
                toClass();
                break;
            case R.id.tv_name_suspend:
                toClass();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the list task will
        // not update views of a destroyed activity.
        if (task!=null){
            task.cancel(true);
            task = null;
        }

    }

    @Override
    protected void onRestart() {
        // Reloads when the activity comes back to the front, for example after the detail screen
        // closes, so added or edited records appear.
        super.onRestart();
        getData();
    }
    /**
     * Hides the list and shows the progress bar, parses the response off the main thread, then
     * restores the views and updates mDatas and the empty label.
     */
    class WorkExperienceTask extends AsyncTask<String, Integer, WorkExperienceGroupBean> {


        @Override
        protected void onPreExecute() {
            listView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected WorkExperienceGroupBean doInBackground(String... params) {
            String url = params[0];
            ResponseParser parser = new ResponseParser();
            WorkExperienceGroupBean bean = parser.parseWorkLiveList(url);
            return bean;
        }

        @Override
        protected void onPostExecute(WorkExperienceGroupBean bean) {
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // For a non-null response, the bean's code becomes the question icon's web URL. An id
            // of "1" appends the items, "2" shows the empty label when nothing is loaded, and any
            // other id adds nothing. A null response gives a network-error toast.
            if (bean != null) {
                icon_question.setVisibility(View.VISIBLE);
                info = new  GridViewItemInfo();
                info.setWebURL(bean.getCode());
                info.setMenuName(getResources().getString(R.string.Experience_description));
                if (TextUtils.equals("1",bean.getId())) {
                    mDatas.addAll(bean.getItems());
                    adapter.notifyDataSetChanged();
                }else if (TextUtils.equals("2",bean.getId())) {
                    if (mDatas.size() == 0) {
                        no_data_label.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                ToastUtils2.showShortTextToast(context, getResources()
                        .getString(R.string.network_connection_abnormal));
            }
            // This final check runs for every outcome; for example, id "1" with zero items still
            // leaves mDatas empty and shows the label.
            if (mDatas.size() ==0) {
                no_data_label.setVisibility(View.VISIBLE);
            }else{
                no_data_label.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Reads mDatas directly, so any change to it must be followed by notifyDataSetChanged; item
     * ids are just positions.
     */
    class WorkExperienceAdapter extends BaseAdapter {

        LayoutInflater inflater = LayoutInflater.from(context);

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when there is no recycled view to reuse; the child views are
            // looked up on every bind.
            if(convertView==null){

                convertView=inflater.inflate(R.layout.work_experience_item, null);
            }
            TextView company_name = ViewFinder.findViewCached(convertView, R.id.companyName);
            TextView work_content = ViewFinder.findViewCached(convertView, R.id.dateTime);

            LinearLayout main_Layout = ViewFinder.findViewCached(convertView, R.id.ll_item);
            WorkExperienceBean bean = (WorkExperienceBean) getItem(position);
            company_name.setText(bean.getCompanyName());
            // Dates are shown without their last three characters; an empty end date means "until now"
            if (!TextUtils.isEmpty(bean.getLeaveReason())) {
                    work_content.setText(bean.getWorkContent().substring(0,bean.getWorkContent().length()-3) + "-" + bean.getLeaveReason().substring(0,bean.getLeaveReason().length()-3));
            }else {
                work_content.setText(bean.getWorkContent().substring(0,bean.getWorkContent().length()-3) + "-" + getResources().getString(R.string.to_date));
            }

            // A new listener is attached on every bind with the current position, so a recycled
            // row always opens the record it now shows.
            main_Layout.setOnClickListener(new ItemClickListener(position));
            return convertView;
        }
    }
    /**
     * Sends the record at the captured position to the detail screen under BEAN_KEY, cast to
     * Parcelable for putExtra.
     */
    class ItemClickListener implements View.OnClickListener {
        int position ;
        ItemClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, AtyWorkExperienceDetail.class);
            intent.putExtra(BEAN_KEY, (Parcelable) mDatas.get(position));
            startActivity(intent);
        }
    }

    /**
     * Fetches the shortcut settings. An empty URL yields null without a request, and a result is
     * applied only when isOk is "1" and isShow is "Y".
     */
    class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SuspendBean doInBackground(String... arg0) {
            if (TextUtils.isEmpty(arg0[0])) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            SuspendBean bean = parser.parseSuspendBean(arg0[0]);
            return bean;
        }

        @Override
        protected void onPostExecute(SuspendBean bean) {
            super.onPostExecute(bean);
            if (bean != null && TextUtils.equals(bean.getIsOk(),"1")) {
                AtyWorkExperience.this.bean = bean;
                if (bean.getIsShow().equals("Y")) {
                    showType = bean.getShowType();
                    isShow = true;
                    // The icon takes precedence over the name; whichever is shown gets a right
                    // margin of 90, and with neither set nothing appears, though isShow is still
                    // true.
                    if (!TextUtils.isEmpty(bean.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(bean.getIconName(),img_suspend, options);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                        layoutParams.rightMargin = 90;
                    }else if(!TextUtils.isEmpty(bean.getName())){
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(bean.getName());
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                        layoutParams.rightMargin = 90;
                    }

                    // Keeps the previous list when the response has no entries, so toClass's
                    // non-empty check decides whether a popup can open.
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        list = bean.getList();
                    }


                }
            }

        }

        @Override
        protected void onCancelled(SuspendBean result) {

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Does nothing until SuspendInfoTask sets isShow. For TabList it shows the menu popup under
     * the visible shortcut view, checking the icon before the label. For ToInfo, link type W opens
     * AtyWebView with the link's name and URL, and N starts the activity class from
     * getAndroidClassName with the menu ID. Both set flag 1, and any other type does nothing.
     */
    @SuppressLint("NewApi")
    private void toClass() {
        if (isShow) {
            if (showType.equals("TabList")) {
                if(list != null && list.size() > 0){
                    SuspendMenuPopup p = new SuspendMenuPopup(this);
                    // The popup takes its entries from list through getMenuItems; onMenuClicked
                    // here has no body.
                    p.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public void onMenuClicked(int flag) {

                        }
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }
                    });
                    if(img_suspend.getVisibility() == View.VISIBLE) {
                        p.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend),0,0,Gravity.BOTTOM);
                    }else if(tv_name_suspend.getVisibility() == View.VISIBLE) {
                        p.showAsDropDown(findViewById(R.id.tv_name_suspend),0,0,Gravity.BOTTOM);
                    }
                }
            }else if(showType.equals("ToInfo")){
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(this, AtyWebView.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(bean.getName());
                    itemInfo.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", itemInfo);
                    startActivity(intent);
                }else if (bean.getLinkType().equals("N")) {
                    if(bean.getAndroidClassName() != null) {
                        Intent intent = new Intent(this, bean.getAndroidClassName());
                        GridViewItemInfo itemInfo = new GridViewItemInfo();
                        itemInfo.setFlag(1);
                        itemInfo.setMenuID(bean.getMenuId());
                        intent.putExtra("itemInfo", itemInfo);
                        startActivity(intent);
                    }
                }
            }

        }
    }
}
