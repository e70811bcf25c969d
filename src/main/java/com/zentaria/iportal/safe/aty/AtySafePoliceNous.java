/*
 * Displays a searchable list of knowledge items for one factory and lets the user filter them,
 * like them and open their detail pages. onCreate binds the views and starts two AsyncTasks:
 * NousListTask fetches the item list and NousTypeTask fetches the type choices. Item rows go into
 * the shared `list`, which NousListAdapter reads by reference, so a refill only needs
 * notifyDataSetChanged. Tapping the type row shows the loaded types in a LeaveListDialog, and the
 * chosen type runs the list request again. Row clicks go through ShareUtil, and its callbacks
 * raise the praise or read count on the clicked bean and redraw the list.
 */
package com.zentaria.iportal.safe.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.safe.bean.PoliceNousBean;
import com.zentaria.iportal.safe.bean.PoliceNousItemBean;
import com.zentaria.iportal.safe.bean.PoliceNousType;
import com.zentaria.iportal.safe.bean.PoliceNousTypeItem;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 安防资讯
 */
public class AtySafePoliceNous extends AtyBase implements OnClickListener {
    /**
     * Read from the launching Intent in onCreate and inserted into both request URLs. It stays an
     * empty string only if onCreate never assigns it.
     */
    private String factoryId = "";

    private Button btn_back; // 返回按钮
    private TextView title; // 标题

    /**
     * Backing rows for the adapter. The same List instance is handed to NousListAdapter, so
     * NousListTask must clear and refill it in place rather than replace it.
     */
    private ListView listview_nous;
    private NousListAdapter adapter = null;
    private List<PoliceNousItemBean> list = new ArrayList<PoliceNousItemBean>();
    /**
     * Index of the row the user last tapped. PraiseTask and ReadCountTask use it to find the item
     * whose counts they update.
     */
    private int flagPositon = 0;
    /**
     * Supplies the nousListUrl and nousTypeUrl format templates that initData and initDataBase
     * fill with String.format.
     */
    UrlConstants UrlUtil = new UrlConstants();

    private RelativeLayout rl_type;
    private EditText edt_content;
    private TextView tv_search;
    private TextView tv_type;

    /**
     * Empty until a type is picked in the dialog. It is encrypted into the list URL, and the
     * search button needs either it or the search text to be non-empty.
     */
    private String nousType = "";// 知识类型
    /**
     * Set to req_maintype11 just before the type dialog opens. dispatcherChoiceItem ignores a
     * selection unless it matches.
     */
    private int currentTaskId = 0;
    /**
     * Both task references are kept so onDestroy can cancel them and stop their timers.
     */
    private NousListTask nousListTask;
    private NousTypeTask nousTypeTask;
    public final int req_maintype11 = 11;
    /**
     * Filled by NousTypeTask. The type dialog opens only once this list has at least one entry.
     */
    private List<PoliceNousTypeItem> nousTypeList = new ArrayList<>();


    /**
     * Builds the list URL from the current type and search text, then runs a new NousListTask. It
     * is called on create, on search and after a type is picked, and each call starts a fresh task
     * that replaces the nousListTask reference.
     */
    private void initData() {
        try {
            // Fills the template in order: encoded device id, "Android", encrypted user token,
            // user type, factoryId, "1", encrypted type and encrypted trimmed search text. Each
            // encrypted value is URL-encoded so it can travel as a query value.
            String url = String.format(UrlUtil.nousListUrl, URLEncoder.encode(
                            CommonUtils.getEncodedDeviceId(AtySafePoliceNous.this)), "Android",
                    URLEncoder.encode(AesUtils.encrypt(
                            App.getInstance().getUserToken())),
                    AppPrefs.getUserType(AtySafePoliceNous.this), factoryId, "1", URLEncoder.encode(AesUtils.encrypt(nousType)), URLEncoder.encode(AesUtils.encrypt(edt_content.getText().toString().trim())));
            // With no network, no task starts and the current rows stay as they are.
            if (getNetworkstate()) {
                nousListTask = new NousListTask();
                nousListTask.execute(url);
            } else {
                new NetworkErrorDialog(AtySafePoliceNous.this).show();
            }
        } catch (Exception e) {
            // Any failure while building the URL, such as from encryption, is only printed, so the
            // list is not reloaded.
            e.printStackTrace();
        }
    }

    /**
     * Same request pattern as initData, but it fetches the type choices and leaves out the type
     * and search arguments. It runs once, from onCreate.
     */
    private void initDataBase() {
        try {
            String url = String.format(UrlUtil.nousTypeUrl, URLEncoder.encode(
                            CommonUtils.getEncodedDeviceId(AtySafePoliceNous.this)), "Android",
                    URLEncoder.encode(AesUtils.encrypt(
                            App.getInstance().getUserToken())),
                    AppPrefs.getUserType(AtySafePoliceNous.this), factoryId, "1");
            if (getNetworkstate()) {
                nousTypeTask = new NousTypeTask();
                nousTypeTask.execute(url);
            } else {
                new NetworkErrorDialog(AtySafePoliceNous.this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before initData, because initData reads edt_content and would fail on a null view.
     */
    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(R.id.title);
        listview_nous = (ListView) findViewById(R.id.listview_nous);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        edt_content = (EditText) findViewById(R.id.edt_content);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_type = (TextView) findViewById(R.id.tv_type);
        title.setText(mContext.getResources().getString(R.string.safety_knowledge));
        btn_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        rl_type.setOnClickListener(this);
    }

    /**
     * The unchecked cast depends on the caller passing nousTypeList. The dialog hands the chosen
     * entry back to dispatcherChoiceItem.
     */
    private void showDialog(Object object) {
        List<PoliceNousTypeItem> mlist = (List<PoliceNousTypeItem>) object;
        LeaveListDialog dialog = new LeaveListDialog(AtySafePoliceNous.this, mlist);
        dialog.setOnItemSelectListener(new LeaveListDialog.LeaveItemSelectListener() {
            @Override
            public void onItemSelected(Object object) {
                dispatcherChoiceItem(object);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Acts only when the dialog was opened for the type choice and the selection is a
     * PoliceNousTypeItem. It then stores the type, shows it in tv_type and reloads the list with
     * that filter.
     */
    protected void dispatcherChoiceItem(Object object) {
        if (currentTaskId == req_maintype11) {
            if (object instanceof PoliceNousTypeItem) {
                PoliceNousTypeItem item = (PoliceNousTypeItem) object;
                nousType = item.getSenseTypeItem();
                tv_type.setText(nousType);
                initData();
            }
        }
    }

    /**
     * Cancels both tasks, stops their 10-minute timers and closes the list loading dialog before
     * the activity goes away. This keeps a late timer or result from touching a destroyed window.
     * Only NousListTask owns a progress dialog.
     */
    @Override
    protected void onDestroy() {
        if (nousListTask != null) {
            nousListTask.cancel(true);
            if (nousListTask.timer != null) {
                nousListTask.timer.cancel();
            }
            if (nousListTask.progressDialog != null && nousListTask.progressDialog.isShowing()) {
                nousListTask.progressDialog.dismiss();
            }
        }
        if (nousTypeTask != null) {
            nousTypeTask.cancel(true);
            if (nousTypeTask.timer != null) {
                nousTypeTask.timer.cancel();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Unregistering comes after the default back handling, which finishes this activity.
        super.onBackPressed();
        app.unregisterActivity(AtySafePoliceNous.this);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first. The switch then handles only this screen's three
        // views.
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.tv_search:
                // A search needs at least one criterion. For example, no type and a search text of
                // only spaces trims to "", so a toast appears and no request is sent.
                if (TextUtils.isEmpty(nousType) && TextUtils.isEmpty(edt_content.getText().toString().trim())) {
                    ToastUtils2.showTextToast(AtySafePoliceNous.this, mContext.getResources().getString(R.string.please_select_search_criteria), Toast.LENGTH_SHORT);
                } else {
                    initData();
                }
                break;
            case R.id.rl_type:
                // If the type request has not finished or returned no types, the tap does nothing.
                if (nousTypeList != null && nousTypeList.size() > 0) {
                    currentTaskId = req_maintype11;
                    showDialog(nousTypeList);
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_safe_police_nous);

        // Registered with the app here and unregistered in onBackPressed.
        app.registerActivity(AtySafePoliceNous.this);
        // 获取工厂ID
        Intent intent = getIntent();
        // getStringExtra returns null when the launcher did not supply the extra.
        factoryId = intent.getStringExtra("FACTORYID");
        initView();
        // The list and type requests start one after the other and run independently. Neither one
        // waits for the other to finish.
        initData();
        initDataBase();
    }

    /**
     * Fetches the item list while a non-cancelable progress dialog is shown, and guards the
     * request with a countdown timer. Results are applied on the main thread in onPostExecute.
     */
    class NousListTask extends AsyncTask<String, Void, PoliceNousBean> {
        ProgressDialog progressDialog;
        NousListTimer timer;

        /**
         * Acts as a timeout. When it runs out, it closes the dialog and cancels the task without
         * interrupting it, so AsyncTask delivers onCancelled instead of onPostExecute and the late
         * result is discarded.
         */
        class NousListTimer extends CountDownTimer {
            public NousListTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                NousListTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The timer is used only for debug logging. For example, 125000 ms left logs "left
                // time : 125".
                long time = millisUntilFinished / 1000;
                AppLog.debugTagged(NousListTimer.class, "left time : " + time);
            }

        }

        @Override
        protected PoliceNousBean doInBackground(String... params) {
            String details = params[0];
            if (TextUtils.isEmpty(details))
                return null;
            ResponseParser parser = new ResponseParser();
            return parser.parseCommonSenseList(details);
        }

        @Override
        protected void onCancelled(PoliceNousBean result) {
            timer.cancel();
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(PoliceNousBean result) {
            super.onPostExecute(result);
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                if ("1".equals(result.getIsOk())) {
                    // An empty or null list clears the previous rows.
                    if (result.getList() != null && result.getList().size() > 0) {
                        list.clear();
                        list.addAll(result.getList());
                        // The adapter is created on the first successful load only. Later loads
                        // reuse it because it holds the same list instance.
                        if (adapter == null) {
                            adapter = new NousListAdapter(AtySafePoliceNous.this, list);
                            listview_nous.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        list.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    // Confirming closes every registered activity through App. Cancelling leaves
                    // the screen as it is.
                    LogoutDialog dialog = new LogoutDialog(AtySafePoliceNous.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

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
                    ToastUtils2.showTextToast(AtySafePoliceNous.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtySafePoliceNous.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Arms a 600000 ms (10 × 60 × 1000) timeout that ticks every 1000 ms, before the
            // dialog appears.
            timer = new NousListTimer(10 * 60 * 1000, 1000);
            timer.start();
            progressDialog = new ProgressDialog(AtySafePoliceNous.this,
                    ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            // A non-cancelable dialog cannot be dismissed by the user. It closes only through
            // onPostExecute, onCancelled, the timer or onDestroy.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    /**
     * Loads the type choices for the type dialog in the background. It shows no progress dialog
     * but uses the same 10-minute timeout and the same status handling as NousListTask.
     */
    class NousTypeTask extends AsyncTask<String, Void, PoliceNousType> {
        NousTypeTimer timer;

        class NousTypeTimer extends CountDownTimer {
            public NousTypeTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // A timeout cancels without interrupting, so onCancelled runs instead of
                // onPostExecute and nousTypeList keeps its old contents.
                NousTypeTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                AppLog.debugTagged(NousTypeTimer.class, "left time : " + time);
            }

        }

        @Override
        protected PoliceNousType doInBackground(String... params) {
            String details = params[0];
            if (TextUtils.isEmpty(details))
                return null;
            ResponseParser parser = new ResponseParser();
            return parser.parseNousTypes(details);
        }

        @Override
        protected void onCancelled(PoliceNousType result) {
            timer.cancel();
        }

        @Override
        protected void onPostExecute(PoliceNousType result) {
            super.onPostExecute(result);
            timer.cancel();
            if (result != null) {
                if ("1".equals(result.getIsOk())) {
                    // An empty or missing type list leaves the previous entries in place instead
                    // of clearing them, unlike the item list.
                    if (result.getNousTypeList() != null && result.getNousTypeList().size() > 0) {
                        nousTypeList.clear();
                        nousTypeList.addAll(result.getNousTypeList());
                    }
                } else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog dialog = new LogoutDialog(AtySafePoliceNous.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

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
                    ToastUtils2.showTextToast(AtySafePoliceNous.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtySafePoliceNous.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same 600000 ms timeout and 1000 ms tick as the list task.
            timer = new NousTypeTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    /**
     * Binds each PoliceNousItemBean to a row showing its summary, praise count, read count and
     * date. Row clicks either send a praise or open the detail page.
     */
    protected class NousListAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<PoliceNousItemBean> items;
        private DisplayImageOptions imageOptions;

        public NousListAdapter(Context context, List<PoliceNousItemBean> items) {
            this.context = context;
            // Keeps the caller's list, which is the activity's `list`, so changes to the activity
            // list show up after notifyDataSetChanged.
            this.items = items;
            inflater = LayoutInflater.from(context);
            // Missing or failed images fall back to the default background. Images are cached on
            // disk, decoded as RGB_565 to use less memory and faded in over 300 ms.
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.life_default_bg)
                    .showImageOnFail(R.drawable.life_default_bg)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300)).build();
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
            // The position doubles as the id, so ids are stable only while the list order stays
            // the same.
            return position;
        }

        /**
         * Reuses convertView and its tagged ViewHolder2 to skip repeated findViewById calls. It
         * then rebinds all fields from the bean at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            TextView tv_desc = null;
            TextView tv_praise = null;
            TextView tv_read = null;
            TextView tv_date = null;
            LinearLayout ly_praise = null;
            ImageView img_good = null;
            View view = convertView;
            if (view == null) {
                // Inflating with a null parent means the item layout's root layout params are not
                // applied against the ListView.
                view = inflater.inflate(R.layout.aty_safe_police_nous_item, null);
                tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                tv_praise = (TextView) view.findViewById(R.id.tv_praise);
                tv_read = (TextView) view.findViewById(R.id.tv_read);
                tv_date = (TextView) view.findViewById(R.id.tv_date);
                ly_praise = (LinearLayout) view.findViewById(R.id.ly_praise);
                img_good = (ImageView) view.findViewById(R.id.img_good);
                holder = new ViewHolder2(tv_desc, tv_praise, tv_read, tv_date, ly_praise, img_good);
                view.setTag(holder);
            } else {
                holder = (ViewHolder2) view.getTag();
                tv_desc = holder.tvDesc;
                tv_praise = holder.tvPraise;
                tv_read = holder.tvRead;
                tv_date = holder.tvDate;
                ly_praise = holder.layoutPraise;
                img_good = holder.imgGood;
            }
            final PoliceNousItemBean bean = items.get(position);
            String senType=bean.getSenesType();
            // The type is shown in blue inside brackets before the abstract. For example, type
            // "Fire" and abstract "Exits" render as 【Fire】Exits, with "Fire" in #0080FF.
            tv_desc.setText(Html.fromHtml("【<font color='#0080FF'>" + senType + "</font>】" + bean.getAbs()));
            tv_praise.setText(bean.getPraiseCount());
            tv_read.setText(bean.getReadCount());
            tv_date.setText(bean.getPublishDate());

            // Both branches set the icon, so a recycled row never keeps the previous row's icon.
            // Any value other than "N" shows the praised drawable.
            if (bean.getIsPraise().equals("N")) {
                img_good.setBackgroundResource(R.drawable.nous_good);
            } else {
                img_good.setBackgroundResource(R.drawable.noticeuptwo);
            }
            // New listeners are attached on every bind. A recycled row therefore always acts on
            // the bean and position it currently shows.
            tv_desc.setOnClickListener(new ItemClickListener(position, bean, tv_desc, ly_praise));
            ly_praise.setOnClickListener(new ItemClickListener(position, bean, tv_desc, ly_praise));
            return view;
        }

        /**
         * Caches the six child views of one row. It is stored as the row's tag so getView can
         * reuse them.
         */
        class ViewHolder2 {
            TextView tvDesc = null;
            TextView tvPraise = null;
            TextView tvRead = null;
            TextView tvDate = null;
            LinearLayout layoutPraise = null;
            ImageView imgGood = null;

            public ViewHolder2(TextView tvDesc, TextView tvPraise, TextView tvRead, TextView tvDate, LinearLayout layoutPraise, ImageView imgGood) {
                this.tvDesc = tvDesc;
                this.tvPraise = tvPraise;
                this.tvRead = tvRead;
                this.tvDate = tvDate;
                this.layoutPraise = layoutPraise;
                this.imgGood = imgGood;
            }
        }

        /**
         * Handles taps on the praise area and on the summary text of one row, using the bean and
         * position captured when the row was bound.
         */
        private class ItemClickListener implements OnClickListener {
            private PoliceNousItemBean bean;
            private TextView titleView;
            private LinearLayout layout;
            private int position = 0;

            public ItemClickListener(int position, PoliceNousItemBean bean, TextView titleView, LinearLayout layout) {
                this.bean = bean;
                this.titleView = titleView;
                this.layout = layout;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                int id = v.getId();
                Intent intent = null;
                switch (id) {
                    case R.id.ly_praise:
                        // The callbacks below update this listener's own bean.
                        flagPositon = position;
                        // Only an unpraised item sends a request. An item already praised just
                        // shows a toast.
                        if (bean.getIsPraise().equals("N")) {
                            ShareUtil.praiseCommonSense(bean.getId(), AtySafePoliceNous.this, () -> {
                                bean.setIsPraise("Y");
                                // The count is kept as text and incremented by parsing it. For
                                // example, "7" becomes "8", and the icon flips on the redraw that
                                // follows.
                                bean.setPraiseCount(Integer.toString(Integer.parseInt(bean.getPraiseCount()) + 1));
                                adapter.notifyDataSetChanged();
                                ToastUtils2.showTextToast(AtySafePoliceNous.this, mContext.getResources().getString(R.string.like_successful), Toast.LENGTH_SHORT);
                            });
                        } else {
                            ToastUtils2.showTextToast(AtySafePoliceNous.this, mContext.getResources().getString(R.string.like_it), Toast.LENGTH_SHORT);
                        }
                        break;

                    case R.id.tv_desc:
                        flagPositon = position;
                        // An item with an empty detail URL does not respond to a tap.
                        if (!bean.getDetailUrl().equals("")) {
                            intent = new Intent(AtySafePoliceNous.this, AtyWebView.class);
                            GridViewItemInfo item = new GridViewItemInfo();
                            // Flag 1 and the type as the menu name are passed to AtyWebView inside
                            // the "itemInfo" extra.
                            item.setFlag(1);
                            item.setMenuName(bean.getSenesType());
                            item.setWebURL(bean.getDetailUrl());
                            // The share fields are copied only when isShare is non-null, so the
                            // web view receives them as a group or not at all.
                            if (bean.getIsShare() != null) {
                                item.setShare(bean.getIsShare());
                                item.setShareDes(bean.getShareDesc());
                                item.setShareIcon(bean.getShareIcon());
                                item.setShareTitle(bean.getShareTitle());
                            }
                            intent.putExtra("itemInfo", item);
                            startActivity(intent);
                            // The read count is reported after the web view starts. The callback
                            // then adds one to the displayed count, for example "12" to "13".
                            ShareUtil.addReadTimes(bean.getId(), "C", AtySafePoliceNous.this, () -> {
                                bean.setReadCount(Integer.toString(Integer.parseInt(bean.getReadCount()) + 1));
                                adapter.notifyDataSetChanged();
                            });
                        }
                        break;
                }
            }
        }

        /**
         * Sends a praise request in the background with a 10-minute timeout. On success it marks
         * the item at flagPositon as praised and adds one to its count, so flagPositon must point
         * at the intended row before it runs.
         */
        class PraiseTask extends AsyncTask<String, Void, CommonResult> {
            PraiseTimer timer;

            class PraiseTimer extends CountDownTimer {
                public PraiseTimer(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }

                @Override
                public void onFinish() {
                    PraiseTask.this.cancel(false);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    long time = millisUntilFinished / 1000;
                    AppLog.debugTagged(PraiseTimer.class, "left time : " + time);
                }

            }


            @Override
            protected CommonResult doInBackground(String... params) {
                String details = params[0];
                // An empty request string yields null, which onPostExecute reports as a connection
                // problem.
                if (TextUtils.isEmpty(details))
                    return null;
                ResponseParser parser = new ResponseParser();
                return parser.praiseCommonSense(details);
            }

            @Override
            protected void onCancelled(CommonResult result) {
                timer.cancel();
            }

            @Override
            protected void onPostExecute(CommonResult result) {
                super.onPostExecute(result);
                timer.cancel();
                if (result != null) {
                    if ("1".equals(result.getIsOk())) {
                        // It looks up the row by flagPositon at completion time, so the row whose
                        // count changes is whichever one was tapped last.
                        items.get(flagPositon).setIsPraise("Y");
                        items.get(flagPositon).setPraiseCount(Integer.toString(Integer.parseInt(items.get(flagPositon).getPraiseCount()) + 1));
                        adapter.notifyDataSetChanged();
                        ToastUtils2.showTextToast(AtySafePoliceNous.this, mContext.getResources().getString(R.string.like_successful), Toast.LENGTH_SHORT);
                    } else if (TextUtils.equals(result.getIsOk(), "5")) {
                        LogoutDialog dialog = new LogoutDialog(AtySafePoliceNous.this, result.getMsg());
                        dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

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
                        // Unlike the logout dialog, these toasts use the adapter's context rather
                        // than the activity reference.
                        ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Same 600000 ms timeout with a 1000 ms log tick as the other tasks.
                timer = new PraiseTimer(10 * 60 * 1000, 1000);
                timer.start();
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

        }

        /**
         * Reports a read in the background with a 10-minute timeout. On a "1" status it adds one
         * to the read count of the item at flagPositon and redraws the list.
         */
        class ReadCountTask extends AsyncTask<String, Void, CommonResult> {
            ReadCountTimer timer;

            class ReadCountTimer extends CountDownTimer {
                public ReadCountTimer(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }

                @Override
                public void onFinish() {
                    ReadCountTask.this.cancel(false);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    long time = millisUntilFinished / 1000;
                    AppLog.debugTagged(ReadCountTimer.class, "left time : " + time);
                }

            }

            @Override
            protected CommonResult doInBackground(String... params) {
                String details = params[0];
                if (TextUtils.isEmpty(details))
                    return null;
                ResponseParser parser = new ResponseParser();
                // The request string is handed to ResponseParser.parseNewReadCount off the main
                // thread. An empty string skips parsing and returns null.
                return parser.parseNewReadCount(details);
            }

            @Override
            protected void onCancelled(CommonResult result) {
                timer.cancel();
            }

            @Override
            protected void onPostExecute(CommonResult result) {
                super.onPostExecute(result);
                timer.cancel();
                if (result != null) {
                    if ("1".equals(result.getIsOk())) {
                        // The count text is parsed and incremented, so "0" becomes "1". This
                        // relies on the stored read count being a plain integer string.
                        items.get(flagPositon).setReadCount(Integer.toString(Integer.parseInt(items.get(flagPositon).getReadCount()) + 1));
                        adapter.notifyDataSetChanged();
                    } else if (TextUtils.equals(result.getIsOk(), "5")) {
                        LogoutDialog dialog = new LogoutDialog(AtySafePoliceNous.this, result.getMsg());
                        dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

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
                        ToastUtils2.showTextToast(context, result.getMsg(), Toast.LENGTH_SHORT);
                    }
                } else {
                    ToastUtils2.showTextToast(context, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Starts the timeout before the request runs. When it fires, the task is cancelled
                // without interrupting, and onCancelled then only stops the timer.
                timer = new ReadCountTimer(10 * 60 * 1000, 1000);
                timer.start();
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

        }

    }

}
