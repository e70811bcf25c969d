/*
 * Shows a user's absence records. onCreate finds the views and sets up a WebView for a remark
 * page. It then starts NotWorkLoadTask, which fetches and parses the data off the main thread and
 * fills in the warning percentage, the hour count, the list and the remark page. A ten-minute
 * LoadTimeoutTimer cancels that task, and in that case onCancelled renders the result in nearly
 * the same way. A second task, SuspendLoadTask, fetches a floating menu entry. It fills the shared
 * fields isShow, showType, list and bean, which toClass reads when the user taps the icon or the
 * name view.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.adapter.NotWorkAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.NotWork;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

@SuppressLint({"SetJavaScriptEnabled"})
public class AtyNotWork
        extends AtyBase
        implements View.OnClickListener
{
    private Button btn_back;
    private TextView not_work_leave_warning;
    private ListView not_work_listView;
    private ProgressBar not_work_listview_progressbar;
    private TextView not_work_result_count;
    private TextView not_work_show_result;
    private TextView title;
    private ImageView img_suspend;
    private TextView tv_name_suspend;
    // Read from the "itemInfo" intent extra. Its menu ID is encrypted into the suspend menu
    // request, so it must be set before initDataMore runs.
    private GridViewItemInfo itemInfo;
    // isShow and showType start as false and empty, so toClass does nothing until SuspendLoadTask
    // succeeds with isShow "Y".
    private boolean isShow = false;
    private String showType = "";
    // Set only from a non-empty response list and otherwise stays null, so the "TabList" popup
    // then never opens.
    private List<SuspendMenuBean> list;
    private WebView nw_desc;
    // Starts as an empty SuspendBean and is replaced by a successful suspend response. toClass
    // reads the link type, name, URL, class and menu ID from it.
    private SuspendBean bean = new SuspendBean();
    // Built in onCreate before initDataMore, because SuspendLoadTask uses these options to display
    // the suspend icon.
    private DisplayImageOptions options;
    // Registered on nw_desc under the name "Android", so script in the remark page can call
    // showToast to show a short toast.
    public class JsBridge
{
    Context context;

    JsBridge(Context ctx)
    {
        this.context = ctx;
    }

    @JavascriptInterface
    public void showToast(String toast)
    {
        Toast.makeText(this.context, toast, Toast.LENGTH_SHORT).show();
    }
}
    // The URL is passed as the first execute parameter. It is parsed on a worker thread, and the
    // result is rendered on the main thread by onPostExecute, or by onCancelled after a timeout.
    class NotWorkLoadTask
            extends AsyncTask<String, Void, NotWork>
    {
        /**
         * Created and started in onPreExecute and cancelled in onPostExecute.
         */
        LoadTimeoutTimer timeoutTimer;

        @Override
        protected NotWork doInBackground(String... params)
        {
            String url = params[0];
            // An empty URL returns null, and the result views then show the network-abnormal text.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            ResponseParser responseParser = new ResponseParser();
            return responseParser.parseAbsentInfo(url);
        }
        @Override
        protected void onPostExecute(NotWork result)
        {
            super.onPostExecute(result);
            // Stops the timer so it cannot cancel a task that has already delivered its result.
            this.timeoutTimer.cancel();
            AtyNotWork.this.not_work_listview_progressbar.setVisibility(View.GONE);
            if (result != null) {
                // "1" renders the data, "5" shows the logout dialog, and any other code shows the
                // server's message in not_work_show_result.
                if (TextUtils.equals(result.getIsOk(), "1"))
                {
                    AtyNotWork.this.not_work_listView.setVisibility(View.VISIBLE);
                    if ((!TextUtils.isEmpty(result.getLeaveWraing())) && (result.getLeaveWraing() != null))
                    {
                        // The warning is a fraction string scaled to a percent and truncated by
                        // the int cast: "0.356" becomes 35.6, then 35, then "35%". A non-numeric
                        // string throws here.
                        int i = (int)(Double.parseDouble(result.getLeaveWraing()) * 100.0D);
                        AtyNotWork.this.not_work_leave_warning.setText(i + "%");
                    }
                    if ((!TextUtils.isEmpty(result.getCount())) && (result.getCount() != null)) {
                        // The count is shown with an "H" suffix, so "12" is displayed as "12H".
                        AtyNotWork.this.not_work_result_count.setText(result.getCount() + "H");
                    }
                    if ((result.getList() != null) && (result.getList().size() != 0))
                    {
                        // A non-empty list gets a NotWorkAdapter. A missing or empty list hides
                        // the ListView and shows the fixed no-records message instead.
                        AtyNotWork.this.not_work_listView.setAdapter(new NotWorkAdapter(AtyNotWork.this, result.getList(), R.layout.aty_not_work_item));
                    }
                    else
                    {
                        AtyNotWork.this.not_work_listView.setVisibility(View.GONE);
                        AtyNotWork.this.not_work_show_result.setVisibility(View.VISIBLE);
                        AtyNotWork.this.not_work_show_result.setText("您暂无旷工记录");
                    }
                    if ((!TextUtils.isEmpty(result.getRemarkUrl())) && (result.getRemarkUrl() != null)) {
                        // The remark page loads in nw_desc, where the "Android" bridge set up in
                        // initView is available to its script.
                        AtyNotWork.this.nw_desc.loadUrl(result.getRemarkUrl());
                    }
                }
                else if (TextUtils.equals(result.getIsOk(), "5"))
                {
                    // Code "5" shows the server message in a LogoutDialog. Confirm calls
                    // finishAllActivities on the app, and cancel leaves the screen as it is.
                    final LogoutDialog dialog = new LogoutDialog(AtyNotWork.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener()
                    {
                        @Override
                        public void onConfirm()
                        {
                            AtyNotWork.this.app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {}
                    });
                    dialog.show();
                }
                else
                {
                    AtyNotWork.this.not_work_show_result.setVisibility(View.VISIBLE);
                    AtyNotWork.this.not_work_show_result.setText(result.getMsg());
                }
            }
            else {
                // A null result, from an empty URL or from the parser, shows the network-abnormal
                // string.
                AtyNotWork.this.not_work_show_result.setVisibility(View.VISIBLE);
                AtyNotWork.this.not_work_show_result.setText(AtyNotWork.this.getString(R.string.network_connection_abnormal));
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // 600000 ms is ten minutes, with a tick every 1000 ms that only writes a debug log
            // line.
            this.timeoutTimer = new LoadTimeoutTimer(600000L, 1000L);
            this.timeoutTimer.start();
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
        }

        /**
         * Runs instead of onPostExecute once the timer has called cancel. It still receives
         * whatever doInBackground returned. Any code other than "1" goes to the else branch, so
         * "5" shows its message as text rather than opening the logout dialog.
         */
        @Override
        protected void onCancelled(NotWork result)
        {
            AtyNotWork.this.not_work_listview_progressbar.setVisibility(View.GONE);
            if (result != null) {
                if (TextUtils.equals(result.getIsOk(), "1"))
                {
                    AtyNotWork.this.not_work_listView.setVisibility(View.VISIBLE);
                    if ((!TextUtils.isEmpty(result.getLeaveWraing())) && (result.getLeaveWraing() != null))
                    {
                        int i = (int)(Double.parseDouble(result.getLeaveWraing()) * 100.0D);
                        AtyNotWork.this.not_work_leave_warning.setText(i + "%");
                    }
                    if ((!TextUtils.isEmpty(result.getCount())) && (result.getCount() != null)) {
                        AtyNotWork.this.not_work_result_count.setText(result.getCount() + "H");
                    }
                    if ((result.getList() != null) && (result.getList().size() != 0))
                    {
                        AtyNotWork.this.not_work_listView.setAdapter(new NotWorkAdapter(AtyNotWork.this, result.getList(), R.layout.aty_not_work_item));
                    }
                    else
                    {
                        AtyNotWork.this.not_work_listView.setVisibility(View.GONE);
                        AtyNotWork.this.not_work_show_result.setVisibility(View.VISIBLE);
                        AtyNotWork.this.not_work_show_result.setText("您暂无旷工记录");
                    }
                    if ((!TextUtils.isEmpty(result.getRemarkUrl())) && (result.getRemarkUrl() != null)) {
                        AtyNotWork.this.nw_desc.loadUrl(result.getRemarkUrl());
                    }
                }
                else
                {
                    AtyNotWork.this.not_work_show_result.setVisibility(View.VISIBLE);
                    AtyNotWork.this.not_work_show_result.setText(result.getMsg());
                }
            }
            else {
                AtyNotWork.this.not_work_show_result.setVisibility(View.VISIBLE);
                AtyNotWork.this.not_work_show_result.setText(AtyNotWork.this.getString(R.string.network_connection_abnormal));
            }
        }

        class LoadTimeoutTimer
                extends CountDownTimer
        {
            public LoadTimeoutTimer(long millisInFuture, long countDownInterval)
            {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish()
            {
                // cancel(false) does not interrupt the running request. It only flags the task, so
                // the finished result goes to onCancelled(NotWork) instead of onPostExecute.
                AtyNotWork.NotWorkLoadTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished)
            {
                // Whole seconds remaining, for example 599500 ms becomes 599.
                long leftTime = millisUntilFinished / 1000L;
                AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + leftTime);
            }
        }
    }

    // Resets the result views and shows the progress bar before requesting. It relies on initView
    // having already assigned every view.
    private void initData()
    {
        this.not_work_result_count.setText("");
        this.not_work_leave_warning.setText("");
        this.not_work_listView.setVisibility(View.GONE);
        this.not_work_show_result.setVisibility(View.GONE);
        this.not_work_listview_progressbar.setVisibility(View.VISIBLE);
        try
        {
            String UserToken = this.app.getUserToken();
            String urlFormat = new UrlConstants().notWorkUrl;
            // Fills the three placeholders of notWorkUrl in order: the AES-encrypted, URL-encoded
            // user token, the literal "1", and the URL-encoded device id. An exception from
            // encryption or formatting goes to the catch below.
            String builder = String.format(urlFormat, new Object[] { URLEncoder.encode(AesUtils.encrypt(UserToken)), "1", URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)) });

            // When offline, the spinner is hidden and the empty result view is shown along with a
            // NetworkErrorDialog. No task is started.
            if (getNetworkstate())
            {
                new NotWorkLoadTask().execute(new String[] { builder });
            }
            else
            {
                this.not_work_listview_progressbar.setVisibility(View.GONE);
                this.not_work_show_result.setVisibility(View.VISIBLE);

                NetworkErrorDialog networkErrorDialog = new NetworkErrorDialog(this);
                networkErrorDialog.show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure while building the request ends the load and shows the network-abnormal
            // text instead of leaving the spinner running.
            this.not_work_listview_progressbar.setVisibility(View.GONE);
            this.not_work_show_result.setVisibility(View.VISIBLE);
            this.not_work_show_result.setText(getString(R.string.network_connection_abnormal));
        }
    }


    // Both suspend views share the activity's onClick, and the back button does too.
    @SuppressLint("NewApi")
    private void initView()
    {
        this.tv_name_suspend = ((TextView)findViewById(R.id.tv_name_suspend));
        this.img_suspend = ((ImageView)findViewById(com.zentaria.dallas_mo.R.id.img_suspend));
        this.tv_name_suspend.setOnClickListener(this);
        this.img_suspend.setOnClickListener(this);

        this.btn_back = ((Button)findViewById(R.id.btn_back));
        this.title = ((TextView)findViewById(butterknife.R.id.title));
        this.not_work_result_count = ((TextView)findViewById(R.id.not_work_result_count));
        this.not_work_leave_warning = ((TextView)findViewById(R.id.not_work_leave_warning));
        this.not_work_show_result = ((TextView)findViewById(R.id.not_work_show_result));
        this.not_work_listView = ((ListView)findViewById(R.id.not_work_listView));
        this.not_work_listview_progressbar = ((ProgressBar)findViewById(R.id.not_work_listview_progressbar));
        this.title.setText("旷工查询");

        this.nw_desc = ((WebView)findViewById(R.id.nw_desc));
        this.nw_desc.setWebChromeClient(new WebChromeClient());
        // JavaScript is enabled for the remark page and its bridge, while file access and file-URL
        // access are turned off.
        this.nw_desc.getSettings().setJavaScriptEnabled(true);
        this.nw_desc.getSettings().setAllowFileAccess(false);
        this.nw_desc.getSettings().setAllowFileAccessFromFileURLs(false);
        this.nw_desc.addJavascriptInterface(new JsBridge(this), "Android");

        this.nw_desc.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes every load of the remark page go to the network instead of the
        // WebView cache.
        this.nw_desc.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Removes these three named JavaScript interfaces from the WebView, leaving the page with
        // the "Android" bridge added above.
        this.nw_desc.removeJavascriptInterface("searchBoxJavaBridge_");
        this.nw_desc.removeJavascriptInterface("accessibility");
        this.nw_desc.removeJavascriptInterface("accessibilityTraversal");

        this.btn_back.setOnClickListener(this);
    }
    // Acts only after the suspend data has set isShow. "TabList" opens a popup menu over list, and
    // "ToInfo" starts another screen chosen by the bean's link type. Any other showType does
    // nothing.
    @SuppressLint({"NewApi"})
    private void toClass() {
        if (this.isShow) {
            if (this.showType.equals("TabList")) {
                if ((this.list != null) && (this.list.size() > 0)) {
                    SuspendMenuPopup menuPopup = new SuspendMenuPopup(this);
                    menuPopup.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public List<SuspendMenuBean> getMenuItems()
                        {
                            return AtyNotWork.this.list;
                        }

                        @Override
                        public void onMenuClicked(int id)
                        {
                        }
                    });
                    // The icon is checked first, matching SuspendLoadTask, which shows the icon
                    // when one is given and the name view only otherwise.
                    if (this.img_suspend.getVisibility() == View.VISIBLE) {
                        menuPopup.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, 80);
                    } else if (this.tv_name_suspend.getVisibility() ==View.VISIBLE) {
                        menuPopup.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, 80);
                    }
                }
            } else if (this.showType.equals("ToInfo")) {
                // "W" opens AtyWebView with an item info holding flag 1, the bean's name and its
                // link URL. "N" opens the bean's Android class with its menu ID. Other link types
                // do nothing.
                if (this.bean.getLinkType().equals("W")) {
                    Intent webIntent = new Intent(this, AtyWebView.class);
                    GridViewItemInfo info = new GridViewItemInfo();
                    info.setFlag(1);
                    info.setMenuName(this.bean.getName());
                    info.setWebURL(this.bean.getLinkUrl());
                    webIntent.putExtra("itemInfo", info);

                    startActivity(webIntent);
                } else if ((this.bean.getLinkType().equals("N")) && (this.bean.getAndroidClassName() != null)) {
                    Intent nativeIntent = new Intent(this, bean.getAndroidClassName());
                    GridViewItemInfo info = new GridViewItemInfo();
                    info.setFlag(1);
                    info.setMenuID(this.bean.getMenuId());
                    nativeIntent.putExtra("itemInfo", info);

                    startActivity(nativeIntent);
                }
            }
        }
    }


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Undoes the registerActivity call made in onCreate.
        this.app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        // The back button runs onBackPressed and then finish. The suspend icon and the name view
        // both call toClass, and any other id is ignored.
        int id = v.getId();
        if (id != R.id.btn_back) {
            if (id ==com.zentaria.dallas_mo.R.id.img_suspend) {
                toClass();
            } else if (id ==R.id.tv_name_suspend) {
                toClass();
            }

        } else {
            onBackPressed();
            finish();
        }
    }

    @Override
    @TargetApi(14)
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_not_work);

        // initView must come before initData, which writes to the views. itemInfo and options must
        // be set before initDataMore, which reads the menu ID from itemInfo and whose task uses
        // options.
        this.app = App.getInstance();
        this.app.registerActivity(this);
        initView();
        initData();
        this.itemInfo = ((GridViewItemInfo)getIntent().getSerializableExtra("itemInfo"));
        // Shows the default background for an empty or failed URI, clears the view before loading,
        // caches on disk, scales exactly, decodes as RGB_565, respects EXIF orientation and fades
        // in over 300 ms.
        this.options = new DisplayImageOptions.Builder().showImageForEmptyUri(com.zentaria.iportalandroid.R.drawable.life_default_bg).showImageOnFail(com.zentaria.iportalandroid.R.drawable.life_default_bg).resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
        initDataMore();
    }
    private void initDataMore()
    {
        try
        {
            String url = new UrlConstants().suspendMenuUrl;
            // Four placeholders are filled in order: the encoded device id, the version number,
            // the encoded user uid, and the AES-encrypted menu ID, each URL-encoded. A null
            // itemInfo throws here and is only printed by the catch, so no suspend menu appears.
            String formatURL = String.format(url, new Object[] { URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)), URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)), URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())), URLEncoder.encode(AesUtils.encrypt(this.itemInfo.getMenuID())) });
            if (getNetworkstate())
            {
                new AtyNotWork.SuspendLoadTask().execute(new String[] { formatURL });
            }
            else
            {
                // When offline, a NetworkErrorDialog is shown and no suspend request is made.
                new NetworkErrorDialog(this).show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    class SuspendLoadTask
            extends AsyncTask<String, Void, SuspendBean>
    {
        @Override
        protected SuspendBean doInBackground(String... params)
        {
            String url = params[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            ResponseParser responseParser = new ResponseParser();
            return responseParser.parseSuspendBean(url);
        }

        @Override
        protected void onCancelled(SuspendBean bean) {}

        @Override
        protected void onPostExecute(SuspendBean result)
        {
            super.onPostExecute(result);
            // Only an isOk of "1" is stored. Any other response leaves bean, isShow, showType and
            // list at their previous values.
            if ((result != null) && (TextUtils.equals(result.getIsOk(), "1")))
            {
                AtyNotWork.this.bean = result;
                if (result.getIsShow().equals("Y")) {
                    AtyNotWork.this.showType = result.getShowType();
                    AtyNotWork.this.isShow = true;
                    // A non-empty icon URL wins over the name. Whichever view is shown gets a
                    // 25-pixel right margin in its RelativeLayout parameters.
                    if (!TextUtils.isEmpty(result.getIconName()))
                    {
                        AtyNotWork.this.img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(result.getIconName(), AtyNotWork.this.img_suspend, AtyNotWork.this.options);

                        ((RelativeLayout.LayoutParams)AtyNotWork.this.img_suspend.getLayoutParams()).rightMargin = 25;
                    }
                    else if (!TextUtils.isEmpty(result.getName()))
                    {
                        AtyNotWork.this.tv_name_suspend.setVisibility(View.VISIBLE);
                        AtyNotWork.this.tv_name_suspend.setText(result.getName());
                        ((RelativeLayout.LayoutParams)AtyNotWork.this.tv_name_suspend.getLayoutParams()).rightMargin = 25;
                    }
                    // list is replaced only by a non-empty list, so an empty response keeps the
                    // earlier value.
                    if ((result.getList() != null) && (result.getList().size() > 0)) {
                        AtyNotWork.this.list = result.getList();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

}
