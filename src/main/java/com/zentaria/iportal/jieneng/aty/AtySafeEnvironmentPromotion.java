/*
 * Shows a list of promotion items for one factory and menu entry, fetched from a REST endpoint and
 * filtered by an optional type and a keyword. onCreate reads the intent extras, binds the views,
 * then sends two requests: one fills the type list, the other fills the item list. Tapping the
 * type row opens a selection dialog once types have loaded. Picking a type, or pressing search
 * with a type or keyword set, sends the list request again. The adapter holds the same list object
 * the activity fills, so each response updates it in place and notifies the adapter, and tapping a
 * row with a detail URL opens it in a web view and records a read.
 */
package com.zentaria.iportal.jieneng.aty;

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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.jieneng.FirePromotion;
import com.zentaria.iportal.bean.jieneng.SelectTypeBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 安全宣導
 *
 */
public class AtySafeEnvironmentPromotion extends AtyBase implements View.OnClickListener {


    /**
     * Read from the "itemId" intent extra and sent as "GetType" in both requests.
     */
    private String itemId;
    private String titleName;

    /**
     * The empty default is replaced in onCreate by the "FACTORYID" extra, which is then sent as
     * "Factory".
     */
    private String factoryId = "";

    private ListView listview_promotion;

    private Button btn_back;
    private TextView title;

    private RelativeLayout rl_type;
    private EditText edt_content;
    private TextView tv_search;
    private TextView tv_type;

    /**
     * Stays null until the first response that has items, so an early empty result has nothing to
     * notify.
     */
    private PromotionAdapter adapter = null;

    /**
     * Shared by reference with the adapter; it is cleared and refilled, never reassigned, so
     * notifyDataSetChanged sees new contents.
     */
    private List<FirePromotion.ListBean> list = new ArrayList<>();

    UrlConstants UrlUtil = new UrlConstants();

    /**
     * Type filter sent as "Type"; empty until the user picks a type, and the search check treats
     * empty as "no type chosen".
     */
    private String nousType = "";

    /**
     * Tells dispatcherChoiceItem which dialog produced a selection; set just before the type
     * dialog is shown.
     */
    private int currentTaskId = 0;
    public final int req_maintype11 = 11; // get nous type

    /**
     * Filled only by initDataBase; while it is empty, tapping the type row does nothing.
     */
    private List<SelectTypeBean.ListBean> typeList = new ArrayList<>();

    /**
     * 请求列表
     */
    private void initData() {
        // Builds the list query from the current factory, menu id, type filter and trimmed
        // keyword, so it must run after initView has bound edt_content.
        UrlConstants urls = new UrlConstants();
        WeakHashMap params = new WeakHashMap();
        params.put("Func", urls.promotionListFunc);
        params.put("Factory", factoryId);
        params.put("GetType", itemId);
        params.put("Type", nousType);
        params.put("KeyWord", edt_content.getText().toString().trim());
        params.put("EmpNo", App.getInstance().getUserToken());
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String res) {
                String responseJsonStr = CommonUtils.parseResultText(res);

                AppLog.errorWithTag("PARAMS", params.toString());
                AppLog.errorWithTag("URL=" + "GetMenuList", responseJsonStr);

                /**
                 * 请求成功
                 */
                FirePromotion firePromotion = JSON.parseObject(CommonUtils.parseResultText(res), FirePromotion.class);
                // Only an IsOK of "1" is handled; any other value leaves the list and adapter as
                // they were, with no message.
                if ("1".equals(firePromotion.getIsOK())) {
                    // A non-empty result replaces the whole list, e.g. three old rows and two new
                    // ones leave exactly two.
                    if (firePromotion.getList() != null && firePromotion.getList().size() > 0) {
                        list.clear();
                        list.addAll(firePromotion.getList());

                        // The adapter is created on the first non-empty result and attached to the
                        // ListView; later results only notify it.
                        if (adapter == null) {
                            adapter = new PromotionAdapter(AtySafeEnvironmentPromotion.this, list);
                            listview_promotion.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // An empty successful result clears the rows and shows a "no data" toast.
                        list.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.there_is_currently_no_data_available1));
                    }
                }

            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                // Transport failure shows a generic network error toast.
                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // Server-reported errors show the server's own message.
                ToastUtils2.showShortTextToast(mContext, msg);
            }
        }).build().request();
    }

    /**
     * 获取宣导类型列表
     */
    private void initDataBase() {
        // Requests the type options for the factory and menu id; unlike initData it sends no type
        // or keyword.
        UrlConstants urls = new UrlConstants();
        WeakHashMap params = new WeakHashMap();
        params.put("Func", urls.promotionTypeFunc);
        params.put("Factory", factoryId);
        params.put("GetType", itemId);
        params.put("EmpNo", App.getInstance().getUserToken());
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String res) {
                String responseJsonStr = CommonUtils.parseResultText(res);

                AppLog.errorWithTag("PARAMS", params.toString());
                AppLog.errorWithTag("URL=" + "GetMenuList", responseJsonStr);

                /**
                 * 请求成功
                 */
                SelectTypeBean selectTypeBean = JSON.parseObject(CommonUtils.parseResultText(res), SelectTypeBean.class);
                if ("1".equals(selectTypeBean.getIsOK())) {
                    // The old typeList is replaced only when the response is OK and non-empty;
                    // otherwise the earlier entries stay.
                    if (selectTypeBean.getList() != null && selectTypeBean.getList().size() > 0) {
                        typeList.clear();
                        List<SelectTypeBean.ListBean> list = selectTypeBean.getList();
                        typeList.addAll(list);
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
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(mContext, msg);
            }
        }).build().request();
    }

    /**
     * 获取控件
     */
    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        title = findViewById(butterknife.R.id.title);

        listview_promotion = findViewById(R.id.listview_promotion);
        rl_type = findViewById(R.id.rl_type);
        edt_content = findViewById(R.id.edt_content);
        tv_search = findViewById(R.id.tv_search);
        tv_type = findViewById(R.id.tv_type);

        // The title comes from the "TITLE_NAME" extra read in onCreate before this call.
        title.setText(titleName);

        // Clicks on these three views go through this activity's onClick.
        btn_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        rl_type.setOnClickListener(this);
    }

    /**
     * Shows the given items in a LeaveListDialog and sends the chosen item to
     * dispatcherChoiceItem, which uses currentTaskId to decide what the choice means.
     */
    private void showDialog(Object objList) {
        List items = (List) objList;
        final LeaveListDialog dialog = new LeaveListDialog(AtySafeEnvironmentPromotion.this, items);

        dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
            @Override
            public void onItemSelected(Object item) {
                dispatcherChoiceItem(item);
            }
        });

        // Calls show only when the dialog is not already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Routes a dialog choice by currentTaskId; only req_maintype11 is handled, so a selection
     * under any other id is ignored.
     */
    protected void dispatcherChoiceItem(Object item) {
        switch (currentTaskId) {
            case req_maintype11: // 宣导类别
                // A non-type item under this id is ignored.
                if (item instanceof SelectTypeBean.ListBean) {
                    SelectTypeBean.ListBean s = (SelectTypeBean.ListBean) item;
                    // String concatenation turns the type item into text, e.g. a value of 3
                    // becomes "3", which initData then sends as "Type".
                    nousType = s.getPromotionTypeItem() + "";
                    tv_type.setText(s.getPromotionTypeName());
                    // Reloads the list at once with the new type and the keyword already in the
                    // search box.
                    initData();
                }
                break;
        }
    }

    /**
     * 返回事件的处理
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Matches registerActivity in onCreate.
        app.unregisterActivity(this);
    }

    /**
     * 监听事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();

        }
        //布局选择类型
        else if (id == R.id.rl_type) {
            // The dialog opens only after initDataBase has loaded at least one type.
            if (typeList != null && typeList.size() > 0) {
                currentTaskId = req_maintype11;
                showDialog(typeList);
            }

        } else if (id == R.id.tv_search) {
            // Search needs a type or a non-blank keyword; e.g. no type and a keyword of "  " trims
            // to empty and shows the prompt toast.
            if (TextUtils.isEmpty(nousType) && TextUtils.isEmpty(edt_content.getText().toString().trim())) {
                ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_select_search_criteria), Toast.LENGTH_SHORT);
            } else {
                initData();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_safe_environment_promotion);

        // Registered here and unregistered in onBackPressed.
        app.registerActivity(this);

        factoryId = getIntent().getStringExtra("FACTORYID");
        itemId = getIntent().getStringExtra("itemId");
        titleName = getIntent().getStringExtra("TITLE_NAME");

        // initView must come first because both requests read fields it sets, and initData reads
        // edt_content.
        initView();
        //获取下拉框类型数据
        initDataBase();
        //获取列表数据
        initData();

    }

    /**
     * 推广列表的适配器
     */
    protected class PromotionAdapter extends BaseAdapter {
        private Context context;
        /**
         * The activity's own list, so changes there show here after notifyDataSetChanged.
         */
        private List<FirePromotion.ListBean> items;
        private LayoutInflater inflater;
        private DisplayImageOptions imageOptions;

        public PromotionAdapter(Context context, List<FirePromotion.ListBean> items) {
            super();
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(this.context);

            // Shows the default background when the icon URL is empty or loading fails, caches on
            // disk, decodes as RGB_565 and fades images in over 300 ms.
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.life_default_bg).showImageOnFail(R.drawable.life_default_bg)
                    .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
                    .build(); // 创建配置过得DisplayImageOption对象
        }

        @Override
        public int getCount() {
            // Reads the shared list's live size, so the count follows each refill.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id; the position is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RelativeLayout promotionLayout;
            ImageView promotionIcon;
            TextView promotionTitle;
            TextView promotionDate;

            // New rows are inflated once and their subviews stored in a ViewHolder2 tag, and
            // recycled rows reuse that tag instead of calling findViewById again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_safe_fire_promotion_item, null);
                promotionLayout = (RelativeLayout) convertView.findViewById(R.id.rl_promotion);
                promotionIcon = (ImageView) convertView.findViewById(R.id.img_icon);
                promotionTitle = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                promotionDate = (TextView) convertView.findViewById(R.id.tv_date);

                // 设置tag
                convertView.setTag(new ViewHolder2(promotionLayout, promotionIcon, promotionTitle, promotionDate));

            } else {
                ViewHolder2 tag = (ViewHolder2) convertView.getTag();
                promotionLayout = tag.layout;
                promotionIcon = tag.icon;
                promotionTitle = tag.titleView;
                promotionDate = tag.dateView;

            }

            // The item is read after both branches, so recycled rows are always rebound to the
            // current position.
            FirePromotion.ListBean item = items.get(position);

            ImageLoader.getInstance().displayImage(item.getICON_URL(), promotionIcon, imageOptions);
            promotionTitle.setText(item.getTITLE());
            // The publish date is shown inside brackets with spaces, e.g. "[ X ]" for a value X.
            promotionDate.setText("[ " + item.getPUBLISH_DATE() + " ]");

            // A new listener is set on each bind so a recycled row opens its current item, not the
            // one it showed before.
            promotionLayout.setOnClickListener(new PromotionClickListener(item));

            return convertView;
        }

        /**
         * Holds the four subviews of a row so recycled rows skip the lookups.
         */
        class ViewHolder2 {
            RelativeLayout layout = null;
            ImageView icon = null;
            TextView titleView = null;
            TextView dateView = null;

            public ViewHolder2(RelativeLayout layout, ImageView icon, TextView titleView, TextView dateView) {
                super();
                this.layout = layout;
                this.icon = icon;
                this.titleView = titleView;
                this.dateView = dateView;
            }

        }

        /**
         * Parses a response string on a background thread with ResponseParser.parseNewReadCount
         * and reports the outcome on the UI thread, guarded by a 20-second timer.
         */
        class CommonResultTask extends AsyncTask<String, Void, CommonResult> {

            TimeoutTimer timer;

            @Override
            protected void onCancelled(CommonResult result) {
                // Stops the countdown once the task is cancelled, including when the timer itself
                // cancelled it.
                timer.cancel();
            }

            @Override
            protected void onPostExecute(CommonResult result) {
                super.onPostExecute(result);

                // The timer is stopped first so it cannot cancel a task that has already finished.
                timer.cancel();

                if (result != null) {
                    // IsOk "1" needs no action; "5" shows a logout dialog whose confirm closes
                    // every activity, and any other value toasts the server message.
                    if ("1".equals(result.getIsOk())) {

                    } else {
                        if (TextUtils.equals(result.getIsOk(), "5")) {
                            LogoutDialog logoutDialog = new LogoutDialog(AtySafeEnvironmentPromotion.this, result.getMsg());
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
                            ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                } else {
                    // A null result, e.g. from an empty input string, is reported as a network
                    // error.
                    ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                }

            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // 20 * 1000 gives a 20000 ms timeout that ticks once per 1000 ms.
                timer = new TimeoutTimer(20 * 1000, 1000);
                timer.start();
            }

            class TimeoutTimer extends CountDownTimer {
                public TimeoutTimer(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }

                @Override
                public void onFinish() {
                    // Passing false cancels without interrupting the background thread; the task
                    // then ends in onCancelled(result).
                    CommonResultTask.this.cancel(false);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, e.g. 12500 ms logs 12.
                    long seconds = millisUntilFinished / 1000;
                    AppLog.debugTagged(TimeoutTimer.class, "left time : " + seconds);
                }
            }

            @Override
            protected CommonResult doInBackground(String... params) {
                String resString = params[0];
                // An empty or missing input returns null without parsing.
                if (TextUtils.isEmpty(resString)) {
                    return null;
                }

                CommonResult result = new ResponseParser().parseNewReadCount(resString);
                return result;
            }

        }

        /**
         * Opens one row's detail page and records a read for that row's item.
         */
        private class PromotionClickListener implements View.OnClickListener {
            private FirePromotion.ListBean item;

            public PromotionClickListener(FirePromotion.ListBean item) {
                super();
                this.item = item;
            }

            @Override
            public void onClick(View v) {

                // Rows with an empty detail URL ignore taps.
                if (!item.getDETAIL_URL().equals("")) {

                    Intent mIntent = new Intent(context, AtyWebView02.class);

                    GridViewItemInfo itemInfo = new GridViewItemInfo();

                    itemInfo.setFlag(1);// 传递到WebView中，使用
                    itemInfo.setMenuName(item.getTITLE());
                    itemInfo.setWebURL(item.getDETAIL_URL());

                    // Share fields are copied only when the item has a share flag; otherwise the
                    // web view gets the title and URL alone.
                    if (item.getIsShare() != null) {
                        itemInfo.setShare(item.getIsShare());
                        itemInfo.setShareDes(item.getShareDesc());
                        itemInfo.setShareIcon(item.getShareIcon());
                        itemInfo.setShareTitle(item.getShareTitle());
                    }

                    // The web view reads this object from the "itemInfo" extra.
                    mIntent.putExtra("itemInfo", itemInfo);
                    context.startActivity(mIntent);

                    // add read times
                    ShareUtil.addReadTimes(String.valueOf(item.getID()), "P", context, null);
                }

            }
        }
    }

}
