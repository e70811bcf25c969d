/*
 * Runs a screen where the user keeps up to three skill entries, each made of a category, a name
 * and a description picked from server-supplied option lists. At creation two requests run in
 * parallel on a shared thread pool, one for the option dictionary and one for the saved entries,
 * and a shared MessageHandler swaps the progress bar for the list only once both have finished.
 * Deletions of saved entries wait for server confirmation, while new rows exist only locally until
 * submit. On submit each entry without an id becomes an insert request, and each saved entry that
 * differs from the snapshot taken after the last server load or success becomes an update request.
 * Every finished request bumps a counter that the handler compares with the batch totals, so
 * exactly the last completion reports the outcome. A separate request configures a floating icon
 * or label that opens a popup menu or a linked page.
 */
package com.zentaria.iportal.workinfo.aty;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.ActivityEnrollItemDetail;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.ActivityEnrollDialog;
import com.zentaria.iportal.view.CommonDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportal.workinfo.bean.EnrollGroupBean;
import com.zentaria.iportal.workinfo.bean.EnrollItemBean;
import com.zentaria.iportal.workinfo.bean.MajorFieldBean;
import com.zentaria.iportal.workinfo.bean.MajorFieldResult;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Activity that also acts as the click listener for its own buttons, the footer buttons, the
 * floating views and the help icon, all dispatched by view id in onClick.
 */
public class AtyMajorField extends AtyBase implements View.OnClickListener {
    /**
     * Type codes that parseDictResult compares against each dictionary item's type code to sort it
     * into the category, name or description list.
     */
    private static final String MAJOR_TYPE_CODE = "1";
    private static final String MAJOR_NAME_CODE = "2";
    private static final String MAJOR_DESC_CODE = "3";
    /**
     * What values handled by MessageHandler; every sender and the handler share these constants,
     * so they must stay distinct.
     */
    private static final int SHOW_DIALOG_MSG = 272;
    private static final int HIDE_DIALOG_MSG = 273;
    private static final int SHOW_PROGRESSBAR_MSG = 274;
    private static final int HIDE_PROGRESSBAR_MSG = 275;
    private static final int ERROR_MSG = 276;
    /**
     * Request type code sent encrypted in the option-list URL.
     */
    private static final String REQUEST_TYPE_CODE = "1";
    /**
     * Cap on entries for addItem; MajorListTask and removeWithAnimation test the add button's
     * visibility against the literal 3, so all three places must agree.
     */
    private static final int MAX_ITEMS_COUNT = 3;
    private Button btn_back;
    private TextView title;
    private TextView add_item;
    /**
     * Live entries; the same list instance is handed to MajorFieldAdapter, so every edit here
     * shows after notifyDataSetChanged.
     */
    private List<MajorFieldBean> majorBeans = new ArrayList<>();
    /**
     * Snapshot filled by copyData; submitMajorInfo compares live entries against it by id to
     * decide which ones need an update request.
     */
    private List<MajorFieldBean> majorBeansBacking = new ArrayList<>();
    /**
     * Whole name items are kept because each item's getName holds the id of the category it
     * belongs to, which is what the filtering in MajorChoiceListener and ItemClickListener matches
     * on.
     */
    private List<EnrollItemBean> majorNames = new ArrayList<>();
    private List<ActivityEnrollItemDetail> majorTypeVals = new ArrayList<>();
    /**
     * Shared, rebuilt name options for whichever row is being edited; it is cleared and refilled
     * before every name choice.
     */
    private List<ActivityEnrollItemDetail> majorNameVals = new ArrayList<>();
    private List<ActivityEnrollItemDetail> majorDescVals = new ArrayList<>();
    private MajorFieldAdapter adapter;
    private ProgressDialog pdialog;
    private MessageHandler myHandler;
    private CommonDialog dialog;
    private SweetAlertDialog resultDialog;
    private ProgressBar loading_bar;
    private TextView no_data_label;
    private ListView majorListView;
    private Context mContext;
    private ActivityEnrollDialog choiceDialog;
    private String userNo;
    /**
     * Task references that onDestroy cancels; the two load tasks are also read by the handler to
     * test that both are FINISHED.
     */
    private DropListTask dropListAsync;
    private MajorListTask majorListAsync;
    private DeleteTask deleteTask;
    private InsertTask insertTask;
    private UpdateTask updateTask;
    /**
     * A cached pool lets the load, delete, insert and update tasks run at the same time instead of
     * queuing on AsyncTask's serial default executor.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Tasks collected for one submission before any is started; clear() empties them at the start
     * of each submit.
     */
    private List<InsertTask> insertTaskList = new ArrayList<>();
    private List<UpdateTask> updateTaskList = new ArrayList<>();
    UrlConstants UrlUtil = new UrlConstants();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_major_field);
        // initView must come first: it sets mContext and creates icon_question, both of which
        // getData passes to the load tasks.
        initView();
        getData();
        // Must be read before initDataMore, which builds its URL from itemInfo.getMenuID(); a
        // missing extra makes that call throw inside initDataMore's try block, so the
        // floating-menu request is skipped.
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");

        // Options used when SuspendBeanTask loads the floating icon; they are built before
        // initDataMore starts that task so they exist when its result arrives.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        initDataMore();
    }

    /**
     * Fetches the option dictionary once and splits it into the three choice lists that the row
     * dialogs offer.
     */
    public class DropListTask extends AsyncTask<String,Integer,EnrollGroupBean>{
        private final WeakReference<Context> contextRef;
        private Context context;

        public DropListTask(Context context){
            contextRef = new WeakReference<>(context);
        }

        // 按类型码把下拉选项分到类别、名称、描述三个列表
        private void parseDictResult(EnrollGroupBean group) {
            // The three lists are appended to and never cleared here, so they hold one task run's
            // items. An item whose type code matches none of the three codes is skipped, but a
            // null item or a null type code ends the loop and drops every item after it.
            if(group.getItems()!=null && group.getItems().size()>0){
                for(EnrollItemBean itemBean : group.getItems()){
                    if(itemBean==null || itemBean.getTypeCode()==null){
                        return;
                    }
                    if(itemBean.getTypeCode().equals(MAJOR_TYPE_CODE)){
                        majorTypeVals.add(itemBean.getDetail());
                    }
                    if(itemBean.getTypeCode().equals(MAJOR_NAME_CODE)){
                        majorNames.add(itemBean);
                    }
                    if(itemBean.getTypeCode().equals(MAJOR_DESC_CODE)){
                        majorDescVals.add(itemBean.getDetail());
                    }
                }
            }
            AppLog.debug("Dev", "majorTypeVals size = " + majorTypeVals.size());
        }

        @Override
        protected void onPreExecute() {
            // Resolved on the UI thread; the context is only held weakly by the task.
            context = contextRef.get();
            // Whichever load task starts first creates the handler; the other reuses it, so both
            // report to the same progress bar logic.
            if(myHandler == null)
                myHandler = new MessageHandler(context,majorListView,loading_bar);
            myHandler.sendEmptyMessage(SHOW_PROGRESSBAR_MSG);
        }

        @Override
        protected EnrollGroupBean doInBackground(String... params) {
            String url=params[0];
            // Blocking network call, made off the main thread.
            EnrollGroupBean res=new ResponseParser().parseBaseCode(url);
            return res;
        }

        @Override
        protected void onPostExecute(EnrollGroupBean result) {
            // Sending a message instead of acting here defers the both-finished check. AsyncTask
            // marks a task FINISHED only after onPostExecute returns, so when the handler runs,
            // this task already reads as FINISHED.
            myHandler.sendEmptyMessage(HIDE_PROGRESSBAR_MSG);
            if(result!=null){
                // Id "1" marks success; any other id carries the server's message in getName,
                // which is shown as a toast.
                if(TextUtils.equals(result.getId(),"1")){	//获取数据详情成功
                    parseDictResult(result);
                }else{	//请求成功，但是没有获取到数据
                    ToastUtils2.showShortTextToast(context,result.getName());
                }
            }else{
                ToastUtils2.showShortTextToast(context,mContext.getResources().getString(R.string.server_error_please_try));
            }
        }
    }

    /**
     * Loads the saved entries; the ImageView it receives is the help icon, shown once any response
     * arrives.
     */
    private class MajorListTask extends AsyncTask<String,Integer,MajorFieldResult>{
        private final WeakReference<Context> contextRef;
        private final WeakReference<ImageView> imageViewRef;
        private Context context;
        private ImageView imageView;

        public MajorListTask(Context context,ImageView imageView){
            contextRef = new WeakReference<>(context);
            imageViewRef = new WeakReference<>(imageView);

        }
        @Override
        protected void onPreExecute() {
            context = contextRef.get();
            if(myHandler == null)
                myHandler = new MessageHandler(context,majorListView,loading_bar);
            myHandler.sendEmptyMessage(SHOW_PROGRESSBAR_MSG);
        }

        @Override
        protected MajorFieldResult doInBackground(String... params) {
            String url=params[0];
            MajorFieldResult group=new ResponseParser().parseSpecSkillList(url);
            return group;
        }

        @Override
        protected void onPostExecute(MajorFieldResult group) {
            myHandler.sendEmptyMessage(HIDE_PROGRESSBAR_MSG);
            if(group!=null){
                // The help icon and the help page info are set up for any non-null response, even
                // one with no entries.
                imageView = imageViewRef.get();
                imageView.setVisibility(View.VISIBLE);
                // The response code holds the help page address, which onClick opens for the icon
                // with id 10000.
                info=new GridViewItemInfo();
                info.setWebURL(group.getCode());    //说明，网站
                info.setMenuName(getResources().getString(R.string.skill_description));
                // Id "1" means entries were returned: they are appended, copied into the snapshot
                // so they start out unchanged, and drawn.
                if(TextUtils.equals(group.getId(),"1")){
                    majorBeans.addAll(group.getItems());
                    copyData();
                    adapter.notifyDataSetChanged();
                }else if(TextUtils.equals(group.getId(),"2")){    //没有数据  id=2
                }
            }else{
                ToastUtils2.showShortTextToast(mContext,getResources().getString(R.string.network_connection_abnormal));
            }
            // Shows the empty label for zero entries and hides the add button at three or more,
            // matching the rules addItem enforces.
            if(majorBeans.size() == 0)no_data_label.setVisibility(View.VISIBLE);
            if(majorBeans.size() >= 3)add_item.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes one saved entry on the server and removes its row only after the server confirms.
     */
    private class DeleteTask extends AsyncTask<String, Integer, CommonResult>{
        int position;
        private View view;
        private ProgressDialog progressDialog;
        private final WeakReference<View> viewRef;
        private final WeakReference<ProgressDialog> dialogRef;

        /**
         * The view is the tapped delete icon; removeWithAnimation climbs two parents from it to
         * reach the row it slides out.
         */
        public DeleteTask(int position,View view,ProgressDialog dialog){
            this.position = position;
            viewRef = new WeakReference<>(view);
            dialogRef = new WeakReference<>(dialog);
        }
        @Override
        protected void onPreExecute() {
            // The dialog is held weakly and shown only if it is still reachable and not already
            // showing.
            progressDialog = dialogRef.get();
            if(progressDialog != null){
                if(!progressDialog.isShowing()){
                    progressDialog.show();
                }
            }
        }

        @Override
        protected CommonResult doInBackground(String... params) {
            String url=params[0];
            CommonResult result=new ResponseParser().parseSignCountResult(url, "DelSpecSkillResult");
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            progressDialog.dismiss();
            if(result!=null){
                // IsOk "1" means deleted: the local entry is removed and the snapshot is rebuilt
                // so it no longer contains that id.
                if(TextUtils.equals("1",result.getIsOk())){
                    view = viewRef.get();
                    removeWithAnimation(position, view);
                    copyData();
                }else{
                    ToastUtils2.showShortTextToast(mContext,result.getMsg());
                }
            }else{
                ToastUtils2.showShortTextToast(mContext,getResources().getString(R.string.network_connection_abnormal));
            }
        }
    }

    /**
     * Appends a blank entry with no id, which submitMajorInfo later sends as an insert. Example:
     * with two entries a tap makes three and hides the add button; at three the tap does nothing.
     */
    private void addItem() {
        if(majorBeans.size()<MAX_ITEMS_COUNT){
            MajorFieldBean bean = new MajorFieldBean();
            majorBeans.add(bean);
            if(majorBeans.size()==MAX_ITEMS_COUNT){
                add_item.setVisibility(View.GONE);
            }
            no_data_label.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the help icon in code with the fixed id 10000 that onClick matches. It is placed 50
     * by 50 pixels at the right of the title bar and hidden until MajorListTask gets a response.
     */
    private void addRightTopMenu(){
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.title_bar);
        icon_question = new ImageView(mContext);
        icon_question.setClickable(true);
        icon_question.setId(10000);
        icon_question.setBackgroundResource(R.drawable.icon_question);
        icon_question.setPadding(10, 10, 10, 10);
        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(50,50);
        para.rightMargin = 15;
        para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        para.addRule(RelativeLayout.CENTER_VERTICAL);
        icon_question.setLayoutParams(para);
        rl.addView(icon_question);
        icon_question.setVisibility(View.GONE);
        icon_question.setOnClickListener(this);
    }

    /**
     * Checks entries in list order and, within each entry, category, then name, then description.
     * It shows a toast only for the first empty field it meets and returns false; an empty list
     * passes.
     */
    private boolean checkSelectEmpty() {
        for(MajorFieldBean bean : majorBeans){
            if(bean.getMajorCategory()==null || bean.getMajorCategory().equals("")){
                ToastUtils2.showShortTextToast(mContext,getResources().getString(R.string.please_select_the9));
                return false;
            } else if(bean.getMajorName()==null || bean.getMajorName().equals("")){
                ToastUtils2.showShortTextToast(mContext,getResources().getString(R.string.please_select_the10));
                return false;
            } else if(bean.getMajorDesc()==null || bean.getMajorDesc().equals("")){
                ToastUtils2.showShortTextToast(mContext,getResources().getString(R.string.please_select_the));
                return false;
            }
        }
        return true;
    }

    /**
     * Resets counters, the recorded error and the pending task lists so results from a previous
     * submission cannot leak into this one; the targets are set again before tasks start.
     */
    private void clear(){
        insertCount = 0;updateTarget = 0;updateCount = 0;batchError = null;
        insertTaskList.clear();
        updateTaskList.clear();
    }

    /**
     * Rebuilds the snapshot from new bean objects, so later edits to live entries do not also
     * change the copy used for comparison.
     */
    private void copyData() {
        majorBeansBacking.clear();
        for(MajorFieldBean bean : majorBeans){
            MajorFieldBean bean1 = new MajorFieldBean();
            bean1.setId(bean.getId());
            bean1.setMajorCateId(bean.getMajorCateId());
            bean1.setMajorNameId(bean.getMajorNameId());
            bean1.setMajorName(bean.getMajorName());
            bean1.setMajorDescId(bean.getMajorDescId());
            bean1.setMajorDesc(bean.getMajorDesc());
            majorBeansBacking.add(bean1);
        }
    }

    /**
     * Builds both load URLs from the encoded device id and the encrypted user token, then starts
     * both tasks in parallel. Any exception from encoding or encryption is printed and no request
     * is made.
     */
    private void getData() {
        userNo=app.getUserToken();
        try {
            String listUrl = String.format(UrlUtil.majorListUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
                    URLEncoder.encode(AesUtils.encrypt(userNo)));
            String optionListUrl = String.format(UrlUtil.dropListUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
                    URLEncoder.encode(AesUtils.encrypt(userNo)),
                    URLEncoder.encode(AesUtils.encrypt(REQUEST_TYPE_CODE)));

            // An AsyncTask can run only once, so each task is created only when its field is still
            // null.
            if(dropListAsync == null){
                dropListAsync = new DropListTask(mContext);
            }
            // Receives icon_question, which must already exist; this is why initView runs before
            // getData.
            if(majorListAsync == null)
                majorListAsync = new MajorListTask(mContext,icon_question);
            // Without network neither task starts and an error dialog is shown instead, so the
            // progress bar is never shown.
            if(getNetworkstate()){
                if(!TextUtils.isEmpty(optionListUrl)) dropListAsync.executeOnExecutor(executor,optionListUrl);
                if(!TextUtils.isEmpty(listUrl)) majorListAsync.executeOnExecutor(executor,listUrl);
            }else{
                new NetworkErrorDialog(mContext).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the floating-menu settings for this screen's menu id; an exception, including a
     * missing itemInfo, is printed and the request is skipped.
     */
    private void initDataMore() {
        try {
            String url = new UrlConstants().suspendInfoUrl;
            url = String.format(url, URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));

            if (getNetworkstate()) {
                new SuspendBeanTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views, sets mContext before addRightTopMenu needs it, attaches the footer that
     * holds the submit and add buttons, and binds the adapter to the live entry list.
     */
    @SuppressLint("InflateParams")
	private void initView() {
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);
        mContext = this;
        addRightTopMenu();
        no_data_label = (TextView)findViewById(R.id.no_data_label);
        majorListView = (ListView) findViewById(R.id.majorListView);
        loading_bar = (ProgressBar) findViewById(R.id.loading_bar);
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footer = inflater.inflate(R.layout.listview_major_footer, null);
        Button btn_submit = (Button) footer.findViewById(R.id.btn_submit);
        add_item = (TextView) footer.findViewById(R.id.add_item);
        // The footer is not selectable; it is added before setAdapter, the order older platform
        // versions require for footers.
        majorListView.addFooterView(footer, null, false);
        btn_submit.setOnClickListener(this);
        add_item.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        title.setText(mContext.getResources().getString(R.string.skill_expertise));
        adapter = new MajorFieldAdapter(majorBeans);
        majorListView.setAdapter(adapter);
    }

    /**
     * Runs on the thread that created it, which is the main thread in every shown case, so the
     * counters and views it touches are changed on one thread only.
     */
    @SuppressLint("HandlerLeak")
	private class MessageHandler extends Handler{
        private final WeakReference<Context> contextRef;
        private final WeakReference<ListView> listViewRef;
        private final WeakReference<ProgressBar> progressBarRef;
        ProgressDialog progressDialog = null;
        private Context context;
        private ListView listView;
        private ProgressBar progressBar;
        public MessageHandler(Context context,ListView listView,ProgressBar progressBar) {
            contextRef = new WeakReference<>(context);
            listViewRef = new WeakReference<>(listView);
            progressBarRef = new WeakReference<>(progressBar);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
        public void handleMessage(Message msg) {
            // Weak references are resolved on the first message and cached in fields afterwards.
            if(context == null) context = contextRef.get();
            if(listView == null) listView = listViewRef.get();
            if(progressBar == null) progressBar = progressBarRef.get();

            switch (msg.what) {
                // Creates its own progress dialog on first use and returns early if it is already
                // showing, so repeated messages show one dialog.
                case SHOW_DIALOG_MSG:
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(context,
                                ProgressDialog.THEME_HOLO_LIGHT);
                        progressDialog.setMessage(mContext.getResources().getString(R.string.submitting_please_wait));
                    }
                    if(progressDialog.isShowing()){
                        return;
                    }
                    progressDialog.show();
                    break;

                // Hides the list and shows the bar only if the bar is gone, so the second load
                // task's message changes nothing.
                case SHOW_PROGRESSBAR_MSG:
                    if (progressBar.getVisibility() == View.GONE) {
                        listView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                // Acts only once both load tasks are FINISHED. Example: if the dictionary task
                // ends first, its message finds the list task still running and leaves the bar;
                // the list task's later message then hides it.
                case HIDE_PROGRESSBAR_MSG:
                    if (dropListAsync.getStatus().equals(AsyncTask.Status.FINISHED) &&
                            majorListAsync.getStatus().equals(AsyncTask.Status.FINISHED)) {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case HIDE_DIALOG_MSG:
                    // Each insert or update task sends one message after incrementing its counter,
                    // so only the message that finds both counters at their targets reports.
                    // Example: two inserts and one update give targets 2 and 1; the third
                    // completion reports.
                    if(insertCount == insetTarget && updateCount == updateTarget){
                        if(pdialog != null && pdialog.isShowing()) pdialog.dismiss();
                        // An error recorded earlier wins over success: non-empty text shows the
                        // result dialog, and empty text means a null response, shown as a network
                        // toast.
                        if (batchError != null) {
                            if(!TextUtils.isEmpty(batchError))
                                showResultDialog(1, batchError);
                            else
                                ToastUtils2.showShortTextToast(mContext,getResources().getString(R.string.network_connection_abnormal));
                        } else if (insertCount == 0) {
                            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.data_update_successful));
                        } else if (updateCount == 0) {
                            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.data_added_successfully));
                            finish();
                        } else {
                            ToastUtils2.showShortTextToast(mContext, getResources().getString(R.string.operation_successful));
                            finish();
                        }
                    }
                    break;
                case ERROR_MSG:
                    // Only the first failure is stored, and an empty string stands for a failure
                    // without text.
                    if(batchError == null) batchError = msg.obj == null ? "" : msg.obj.toString();
                    // If this failure is the last completion it reports at once. Its own message
                    // text, not the stored first error, decides between the result dialog and the
                    // network toast.
                    if(insertCount == insetTarget && updateCount == updateTarget){
                        if(pdialog != null && pdialog.isShowing()) pdialog.dismiss();
                        String msg1 = msg.obj == null ? "" : msg.obj.toString();
                        if(!TextUtils.isEmpty(msg1))
                            showResultDialog(1, msg1);
                        else
                            ToastUtils2.showShortTextToast(mContext,getResources().getString(R.string.network_connection_abnormal));
                    }
                    break;
            }
        }
    }

    /**
     * Applies a choice from the selection dialog to one row: position picks the entry, textView is
     * the tapped field, and views holds the row's category, name and description fields in that
     * order.
     */
    class MajorChoiceListener implements ActivityEnrollDialog.ActivityItemSelectListener{
        int position;
        TextView textView;
        TextView[] views;
        public MajorChoiceListener(int position,TextView textView,TextView[] views){
            this.position = position;
            this.textView = textView;
            this.views = views;
        }

        @Override
        public void onItemSelected(ActivityEnrollItemDetail item) {
            textView.setText(item.getItem_name());
            MajorFieldBean bean = (MajorFieldBean) majorBeans.get(position);
            // The tapped field's id decides which pair of entry values, display name and id, is
            // set.
            switch(textView.getId()){
                case R.id.major_category :
                    bean.setMajorCategory(item.getItem_name());
                    bean.setMajorCateId(item.getId());
                    // Picking a category rebuilds the name options by matching each name item's
                    // getName against the new category id. If any match, the first becomes the
                    // entry's name and is shown in views[1]; with no match the old name stays. A
                    // null item or name returns early, after the category has already been stored.
                    majorNameVals.clear();
                    String id = bean.getMajorCateId();
                    for(EnrollItemBean itemBean : majorNames){
                        if(itemBean==null || itemBean.getName()==null){
                            return;
                        }
                        if(itemBean.getName().equals(id)){
                            majorNameVals.add(itemBean.getDetail());
                        }
                    }
                    if(majorNameVals.size()>0){
                        bean.setMajorNameId(majorNameVals.get(0).getId());
                        bean.setMajorName(majorNameVals.get(0).getItem_name());
                        views[1].setText(majorNameVals.get(0).getItem_name());
                    }
                    break;
                case R.id.major_name :
                    bean.setMajorName(item.getItem_name());
                    bean.setMajorNameId(item.getId());
                    break;
                case R.id.major_desc :
                    bean.setMajorDesc(item.getItem_name());
                    bean.setMajorDescId(item.getId());
                    break;
            }
        }
    }

    /**
     * Sends one new entry; the URL is stored so submitMajorInfo can pass it back when it starts
     * the task.
     */
    private class InsertTask extends AsyncTask<String, Integer, CommonResult>{
        private Context context;
        private String url;
        private final WeakReference<Context> contextRef;
        public InsertTask(Context context,String url){
            contextRef = new WeakReference<>(this.context);
            this.context = context;
            this.url = url;
        }
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected CommonResult doInBackground(String... params) {
            String url=params[0];
            CommonResult result=new ResponseParser().parseSignCountResult(url, "InsertSpecSkillResult");
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // Counted before any message is sent, so the handler sees this completion when it
            // compares against the target.
            insertCount++;
            if(result!=null){
                Message msg = new Message();
                // IsOk "1" reports success and rebuilds the snapshot. Otherwise ERROR_MSG carries
                // the server text, or a default text when the server gave none; a null response
                // sends ERROR_MSG with no text.
                if(TextUtils.equals("1",result.getIsOk())){
                    msg.obj = "INSERT";
                    msg.what = HIDE_DIALOG_MSG;
                    myHandler.sendEmptyMessage(HIDE_DIALOG_MSG);
                    copyData();
                }else{
                    msg.obj = TextUtils.isEmpty(result.getMsg())?getResources().getString(R.string.failed_to_add_data):result.getMsg();
                    msg.what = ERROR_MSG;
                    myHandler.sendMessage(msg);
                }
            }else{
                myHandler.sendEmptyMessage(ERROR_MSG);
            }
        }
    }

    /**
     * Sends one changed saved entry by id; it follows the same counting and messaging rules as
     * InsertTask, using the update counter.
     */
    private class UpdateTask extends AsyncTask<String, Integer, CommonResult>{
        private String url;
        public UpdateTask(String url){
            this.url = url;
        }
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected CommonResult doInBackground(String... params) {
            String url=params[0];
            CommonResult result=new ResponseParser().parseSignCountResult(url,"UpdSpecSkillResult");
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            // Counted before messaging for the same reason as in InsertTask.
            updateCount++;
            if(result!=null){
                Message msg = new Message();
                if(TextUtils.equals("1",result.getIsOk())){
                    myHandler.sendEmptyMessage(HIDE_DIALOG_MSG);
                    copyData();
                }else{
                    msg.obj = TextUtils.isEmpty(result.getMsg())?getResources().getString(R.string.failed_to_update):result.getMsg();
                    msg.what = ERROR_MSG;
                    myHandler.sendMessage(msg);
                }
            }else{
                myHandler.sendEmptyMessage(ERROR_MSG);
            }
        }
    }

    /**
     * A new dialog and listener are made for each tap, so the chosen item always goes to the row
     * and field that opened it.
     */
    private void showChoiceDialog(TextView textView,List<ActivityEnrollItemDetail> items,int position,TextView[] views) {
        choiceDialog = new ActivityEnrollDialog(mContext,items);
        MajorChoiceListener listener = new MajorChoiceListener(position,textView,views);
        choiceDialog.setListener(listener);
        if(choiceDialog!=null && !choiceDialog.isShowing()){
            choiceDialog.show();
        }
    }

    /**
     * Removes the entry first and then slides the tapped row left by its full width over 500 ms,
     * for example from 0 to -600 for a 600-pixel row. The row must be the grandparent of the
     * tapped view and a LinearLayout, or the cast fails.
     */
    @SuppressLint("NewApi")
	private void removeWithAnimation(int position, View view) {
        majorBeans.remove(position);
        if(majorBeans.size()==0) no_data_label.setVisibility(View.VISIBLE);
        // Below three entries the add button returns, matching the cap in addItem.
        if(majorBeans.size()<3) add_item.setVisibility(View.VISIBLE);
        final LinearLayout row = (LinearLayout) view.getParent().getParent();
        ObjectAnimator animator = ObjectAnimator.ofFloat(row, "translationX", new float[]{0, -row.getWidth()});
        animator.setDuration(500);
        animator.start();
        animator.addListener(new Animator.AnimatorListener(){
            @Override
            public void onAnimationCancel(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // The list is redrawn only when the slide ends. The row is then moved back to 0
                // with zero duration, because the adapter reuses row views and one left off-screen
                // would show blank.
                adapter.notifyDataSetChanged();
                ObjectAnimator.ofFloat(row, "translationX", new float[]{-row.getWidth(),0}).setDuration(0).start();
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {}
            @Override
            public void onAnimationStart(Animator arg0) {}
        });
    }

	/**
	 * One confirm dialog is created and reused; its listener is replaced on each call so the
	 * current position and view are used.
	 */
	private void showDeleteDialog(final int position,final View view) {
        if(dialog == null) dialog = new CommonDialog(mContext, getResources().getString(R.string.delete_confirmation),
                getResources().getString(R.string.are_you_sure));
        dialog.show();
        dialog.setBtnListener(new CommonDialog.ButtonListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onConfirm(View v) {
                // An entry with no id exists only locally and is removed right away; a saved one
                // needs the server delete first.
                if(TextUtils.isEmpty(majorBeans.get(position).getId())){
                    removeWithAnimation(position, view);
                } else {
                    String id = majorBeans.get(position).getId();
                    try {
                        String deleteUrl = String.format(UrlUtil.deleteUrl,
                                URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
                                URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
                                URLEncoder.encode(AesUtils.encrypt(id)));
                        pdialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
                        pdialog.setMessage(getResources().getString(R.string.deleting_please_wait));
                        // A delete still running is cancelled before the new one is built.
                        if (deleteTask != null && deleteTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                            deleteTask.cancel(true);
                        }
                        deleteTask = new DeleteTask(position,view,pdialog);
                        // Without network the task is not started, so the entry stays in the list.
                        if (getNetworkstate()) deleteTask.executeOnExecutor(executor,deleteUrl);
                    } catch (Exception e) {
                        // Any exception while building the URL closes the screen.
                        finish();
                        e.printStackTrace();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onCancel(View v) {}
        });
    }

    /**
     * Validates every entry, builds one insert task per entry without an id and one update task
     * per saved entry that differs from its snapshot match, then starts them all in parallel.
     * Nothing is sent if any field is empty.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void submitMajorInfo() {
        clear();
        if(!checkSelectEmpty()) return;
        for (MajorFieldBean bean : majorBeans) {
            if (TextUtils.isEmpty(bean.getId())) {
                try {
                    String insertUrl = String.format(UrlUtil.insertUrl,
                            URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
                            URLEncoder.encode(AesUtils.encrypt(userNo)),
                            URLEncoder.encode(AesUtils.encrypt(bean.getMajorCateId())),
                            URLEncoder.encode(AesUtils.encrypt(bean.getMajorNameId())),
                            URLEncoder.encode(AesUtils.encrypt(bean.getMajorDescId())));
                    insertTask = new InsertTask(mContext,insertUrl);
                    insertTaskList.add(insertTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else { // 执行修改
                // Finds the snapshot entry with the same id; an update is queued only when equals
                // reports a difference, so untouched entries cause no request.
                for (MajorFieldBean bean_ : majorBeansBacking) {
                    if (bean.getId().equals(bean_.getId())) {
                        if (!bean.equals(bean_)) {
                            try {
                                String updateUrl = String.format(UrlUtil.updateUrl,
                                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(mContext)),
                                        URLEncoder.encode(AesUtils.encrypt(userNo)),
                                        URLEncoder.encode(AesUtils.encrypt(bean.getMajorCateId())),
                                        URLEncoder.encode(AesUtils.encrypt(bean.getMajorNameId())),
                                        URLEncoder.encode(AesUtils.encrypt(bean.getMajorDescId())),
                                        URLEncoder.encode(AesUtils.encrypt(bean.getId())));
                                updateTask = new UpdateTask(updateUrl);
                                updateTaskList.add(updateTask);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Without network the tasks are built but never started, and nothing is shown.
        if(getNetworkstate()){
            if(myHandler == null) myHandler = new MessageHandler(mContext,majorListView,loading_bar);
            // The progress dialog appears only when there is work. If nothing changed, no task
            // runs and no message is ever sent.
            if(insertTaskList.size() > 0 || updateTaskList.size() > 0){
                if(pdialog == null) {
                    pdialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_LIGHT);
                }
                pdialog.setMessage(mContext.getResources().getString(R.string.submitting_please_wait));
                pdialog.show();
            }
            // Targets are set before any task starts. Completions are handled later on the main
            // thread, so no counter can reach its target early.
            insetTarget = insertTaskList.size();
            for(InsertTask task : insertTaskList){
                task.executeOnExecutor(executor,task.url);
            }
            updateTarget = updateTaskList.size();
            for(UpdateTask task : updateTaskList){
                task.executeOnExecutor(executor,task.url);
            }
        }
    }

    /**
     * Draws one row per entry straight from the live list; the item id is the position.
     */
    class MajorFieldAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<MajorFieldBean> items;

        public MajorFieldAdapter(List<MajorFieldBean> items){
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public MajorFieldBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            if(items==null) return 0;
            else return items.size();
        }

        /**
         * Row views are reused. Every field is rewritten and new listeners are attached on each
         * bind, so a reused row never keeps another entry's values or position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MajorFieldBean bean = getItem(position);
            if(convertView==null){
                convertView = inflater.inflate(R.layout.major_field_item, parent, false);
            }
            TextView major = (TextView) ViewFinder.findViewCached(convertView,R.id.major_);
            final TextView major_category = (TextView) ViewFinder.findViewCached(convertView,R.id.major_category);
            final TextView major_name = (TextView) ViewFinder.findViewCached(convertView,R.id.major_name);
            final TextView major_desc = (TextView) ViewFinder.findViewCached(convertView,R.id.major_desc);
            ImageView delete_item = (ImageView) ViewFinder.findViewCached(convertView,R.id.delete_item);
            // Label is the skill title plus a 1-based number, for example position 0 gives the
            // title followed by 1.
            String majorStr = mContext.getResources().getString(R.string.skill_expertise)+ (position + 1);
            major.setText(majorStr);
            major_category.setText(bean.getMajorCategory());
            major_name.setText(bean.getMajorName());
            major_desc.setText(bean.getMajorDesc());
            // One listener serves the row's three fields and its delete icon, keyed by the tapped
            // view's id.
            class ItemClickListener implements View.OnClickListener{
                TextView[] views;
                public ItemClickListener(TextView[] views){
                    this.views = views;
                }

                @Override
                public void onClick(View v) {
                    switch(v.getId()){
                        case R.id.major_category:
                            showChoiceDialog((TextView)v,majorTypeVals,position,views);
                            break;
                        case R.id.major_name:
                            // The name options are rebuilt from this row's own category id before
                            // showing them, because the shared list may still hold another row's
                            // options. A null item or name returns before any dialog is shown.
                            majorNameVals.clear();
                            for(EnrollItemBean itemBean : majorNames){
                                if(itemBean==null || itemBean.getName()==null){
                                    return;
                                }
                                if(itemBean.getName().equals(bean.getMajorCateId())){
                                    majorNameVals.add(itemBean.getDetail());
                                }
                            }
                            showChoiceDialog((TextView)v,majorNameVals,position,views);
                            break;
                        case R.id.major_desc:
                            showChoiceDialog((TextView)v,majorDescVals,position,views);
                            break;
                        // The delete icon itself is passed on, so removeWithAnimation can find its
                        // row from it.
                        case R.id.delete_item:
                            showDeleteDialog(position,v);
                            break;
                    }
                }

            }
            ItemClickListener listener = new ItemClickListener(new TextView[]{major_category,major_name,major_desc});
            major_category.setOnClickListener(listener);
            major_name.setOnClickListener(listener);
            major_desc.setOnClickListener(listener);
            delete_item.setOnClickListener(listener);
            return convertView;
        }
    }

    /**
     * Fetches the floating-menu settings and shows either an icon or a text label in the title
     * area.
     */
    class SuspendBeanTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SuspendBean doInBackground(String... params) {
            String url = params[0];
            // An empty URL skips the request and yields null, which onPostExecute ignores.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            SuspendBean bean = new ResponseParser().parseSuspendBean(url);
            return bean;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(SuspendBean result) {
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            // Only IsOk "1" is stored, and only IsShow "Y" enables the floating views; the stored
            // bean is what toClass reads.
            if (result!=null && TextUtils.equals(result.getIsOk(), "1")) {
                bean = result;
                if (result.getIsShow().equals("Y")) {
                    showType=result.getShowType();

                    isShow=true;
                    // An icon name takes priority over the text label, so at most one of the two
                    // views is made visible; each gets a right margin of 90 pixels.
                    if (!TextUtils.isEmpty(result.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_suspend
                                .getLayoutParams();
                        layoutParams.rightMargin = 90;
                    } else if (!TextUtils.isEmpty(result.getName())) {
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(result.getName());
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name_suspend
                                .getLayoutParams();
                        layoutParams.rightMargin = 90;
                    }
                    // The menu list is kept only when non-empty, so toClass shows no popup
                    // otherwise.
                    if (result.getList()!=null && result.getList().size() > 0) {
                        list = result.getList();
                    }
                }
            }
        }
    }
    /**
     * Popup menu items from the floating-menu response.
     */
    private List<SuspendMenuBean> list;
    private ImageView img_suspend;
    private TextView tv_name_suspend;
    private ImageView icon_question;
    private DisplayImageOptions options;
    /**
     * Set only by a response with IsShow "Y"; toClass does nothing while false.
     */
    private boolean isShow = false;
    /**
     * Either "TabList" or "ToInfo" selects toClass's behaviour; any other value does nothing.
     */
    private String showType="";
    /**
     * Starts as an empty bean and is replaced by a successful floating-menu response.
     */
    private SuspendBean bean =new SuspendBean();
    /**
     * Help page info built by MajorListTask; null until then, which makes the help click do
     * nothing.
     */
    private GridViewItemInfo info;
    private GridViewItemInfo itemInfo;
    /**
     * Reuses a single dialog, updating its text and alert type on each call; all shown callers
     * pass 1 as the type.
     */
    private void showResultDialog(int iconResId, String msg) {
        if(resultDialog == null) resultDialog = new SweetAlertDialog(mContext);
        resultDialog.setContentText(msg).setTitleText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.prompt)).setConfirmText(getResources().getString(com.yc.video.R.string.confirm)).changeAlertType(iconResId);
        resultDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
                dialog.dismiss();
            }
        });
        resultDialog.show();
    }
    /**
     * Cancels the load, delete and submit tasks still referenced so their results are not applied
     * after destruction. Dialogs still showing are dismissed so no window stays attached to the
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(majorListAsync!=null){
            majorListAsync.cancel(true);
            majorListAsync=null;
        }
        if(dropListAsync!=null){
            dropListAsync.cancel(true);
            dropListAsync=null;
        }
        if(deleteTask!=null){
            deleteTask.cancel(true);
            deleteTask=null;
        }
        if(insertTask!=null){
            insertTask.cancel(true);
            insertTask=null;
        }
        if(updateTask!=null){
            updateTask.cancel(true);
            updateTask=null;
        }
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
        if(pdialog!=null && pdialog.isShowing()){
            pdialog.dismiss();
            pdialog = null;
        }
    }
    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the cases below then handle this screen's
        // ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_item:
                addItem();
                break;
            case R.id.btn_submit:
                submitMajorInfo();
                break;
            // Runs the normal back handling and then finishes explicitly.
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case com.zentaria.dallas_mo.R.id.img_suspend:
                toClass();
                break;
            case R.id.tv_name_suspend:
                toClass();
                break;
            // Matches the id set on the help icon in addRightTopMenu; the page opens only once
            // MajorListTask has supplied an address.
            case 10000:
                if(info!=null && !TextUtils.isEmpty(info.getWebURL())){
                    Intent intent=new Intent(mContext, AtyWebView.class);
                    intent.putExtra("itemInfo", info);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Acts on the stored floating-menu settings: "TabList" opens a popup under whichever floating
     * view is visible, and "ToInfo" opens a web page for link type "W" or starts the class given
     * by the server for link type "N".
     */
    @SuppressLint("NewApi")
    private void toClass() {
        if (isShow) {
            if (showType.equals("TabList")) {
                if (list!=null && list.size() > 0) {
                    SuspendMenuPopup popup = new SuspendMenuPopup(this);
                    popup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return list;
                        }
                        @Override
                        public void onMenuClicked(int position) {
                        }
                    });
                    if (img_suspend.getVisibility() == View.VISIBLE) {
                        popup.showAsDropDown(
                                findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0,
                                Gravity.BOTTOM);
                    } else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
                        popup.showAsDropDown(
                                findViewById(R.id.tv_name_suspend), 0, 0,
                                Gravity.BOTTOM);
                    }
                }
            } else if (showType.equals("ToInfo")) {
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(this, AtyWebView.class);
                    GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                    gridViewItemInfo.setFlag(1);
                    gridViewItemInfo.setMenuName(bean.getName());
                    gridViewItemInfo.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", gridViewItemInfo);
                    startActivity(intent);
                } else if (bean.getLinkType().equals("N")
                        && bean.getAndroidClassName() != null) {
                    Intent intent = new Intent(this,
                            bean.getAndroidClassName());
                    GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                    gridViewItemInfo.setFlag(1);
                    gridViewItemInfo.setMenuID(bean.getMenuId());
                    intent.putExtra("itemInfo", gridViewItemInfo);
                    startActivity(intent);
                }
            }
        }
    }
    /**
     * Batch counters shared by the insert and update tasks and the handler; all of them are read
     * and changed only on the main thread.
     */
    int insetTarget = 0, updateTarget = 0, insertCount = 0, updateCount = 0;
    /**
     * Null while no request in the batch has failed.
     */
    private String batchError = null;
}
