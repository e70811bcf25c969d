/*
 * Hosts the app's main screen: a bottom tab bar whose entries are read from the offline menu
 * database, each backed by a fragment, with one fragment shown at a time in the fragment
 * container. Around that it runs the start-up work: it registers broadcast receivers and EventBus
 * subscriptions, asks for a location fix and stores the result in preferences, acts on deep-link
 * and push extras in the launch intent, and shows server-sent screens (dialogs, a poster carousel,
 * an inline picture or a web panel) as they arrive over EventBus. Account-status replies send the
 * user to phone verification, profile completion, login or a face check, and the photo download
 * methods save the reference photos that face check uses. The tab state is shared through list,
 * frgList, clickPosition and mCurrentFrgment: initFrgList rebuilds the first two and changeTab
 * reads all four, so initView must have run before either.
 */
package com.zentaria.iportal.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.zentaria.android.widget.CircleFlowIndicator;
import com.zentaria.android.widget.ViewFlow;
import com.zentaria.dallas_core.util.LocaleUtil;
import com.zentaria.dallas_core.util.prefs.SpUtils;
import com.zentaria.dallas_core.util.toast.ToastUtil;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.CacheCleaner;
import com.zentaria.iportal.app.IntentNavigator;
import com.zentaria.iportal.bean.AppScreenInfoBean;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.CheckLoginPersonMsgResult;
import com.zentaria.iportal.bean.CheckLoginResult;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.ComparePhotosBean;
import com.zentaria.iportal.bean.FuncList;
import com.zentaria.iportal.bean.GetConfigPara;
import com.zentaria.iportal.bean.GetEmpPhotosBean;
import com.zentaria.iportal.bean.GetMsgOfNotReadFlagBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeUsurpScreenResult;
import com.zentaria.iportal.bean.IchatFromBean;
import com.zentaria.iportal.bean.IntegralSignInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.MalfeasanceAgreeBean;
import com.zentaria.iportal.bean.ScheduleGetPopup;
import com.zentaria.iportal.bean.ScreenBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.circle.aty.AtyCircleMain1;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.frg.FrgHome;
import com.zentaria.iportal.frg.FrgHomeWork;
import com.zentaria.iportal.frg.FrgNotificationNew2;
import com.zentaria.iportal.frg.FrgNotificationNew3;
import com.zentaria.iportal.listener.RelocationListener;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.service.IportalMenuIntentService;
import com.zentaria.iportal.service.IportalUploadService;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.BadgeUtils;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.FileImageUtils;
import com.zentaria.iportal.utils.FileStorageUtils;
import com.zentaria.iportal.utils.GifDownloader;
import com.zentaria.iportal.utils.PinyinUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ShareUtil;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.SystemUtils;
import com.zentaria.iportal.utils.TabBackgroundCapture;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ColorTextView;
import com.zentaria.iportal.view.FloatingView.FloatingViewManager;
import com.zentaria.iportal.view.IWebView;
import com.zentaria.iportal.view.IntegralSignDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.SchedulePopup;
import com.zentaria.iportal.view.ServiceTermsDialog;
import com.zentaria.iportal.view.UsurpScreen;
import com.zentaria.iportal.zxing.aty.CaptureActivity;
import com.zentaria.iportalandroid.R;
import com.zentaria.mfrspush.ddpush.PushDataBean;
import com.google.gson.Gson;
import com.zentaria.iportal.event.MessageEvent2;
import com.zentaria.iportal.event.PocketSelectEvent;
import com.im.heartbeat.ClientIoHandler;
import com.im.heartbeat.MessageListener2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyvitor.silentliving.mvp.PresenterImpl;
import com.cyvitor.silentliving.utils.FileUtils;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class AtyMain extends AtyBase implements OnClickListener, OnItemClickListener, AMapLocationListener, MessageListener2, RelocationListener {
    /**
     * Request code for the system settings screen opened from the offline banner; onActivityResult
     * re-checks the network state only when that screen returns RESULT_OK.
     */
    private static final int Action_SETTING_RESULT = 0;
    /**
     * Set once in onCreate to 40% of the real screen height in pixels, truncated to int; for
     * example a 2340 px tall display gives (int) (0.4 * 2340) = 936. It is static so other screens
     * can read it without a reference to this activity.
     */
    public static int max_height = 0;
    public static Bitmap SUCCESS_IMG = null;
    public static boolean IS_SUCCESS_IMG = false;
    /**
     * Last message from the employee photo download: both download methods clear it at the start,
     * then it holds the server's Msg, a fixed failure text when the call fails, or the error text
     * from the error callback.
     */
    public static String DOWN_IMAG_EERROR_INFOR = "";
    private ImageView ImageView01;
    private AtyGridView atyGridView;
    private Button btn_setting;
    private boolean isLoginOther;
    /**
     * Fragment currently shown in the container. changeTab hides it before showing the next one,
     * and onActivityResult forwards request codes 4 and 10 to it.
     */
    Fragment mCurrentFrgment;
    private GridView gv_tab_bar;
    private FrameLayout framelayout_baping_6;
    private RelativeLayout framelayout_baping_4;
    private ColorTextView tv_up_commit;
    private IWebView webview;
    private ProgressBar pbRefresh;
    private ImageView imgDefault;
    private LogoutDialog dialog = null;
    private ImageView img_showPic;
    private ImageView img_close;
    private View atymain_network_tv;
    private ViewFlow viewFlow;
    private TextView home_poster_tx;
    private LinearLayout home_poster_ly;
    private FrameLayout welcome_framelayout;
    private IntegralSignDialog check = null;
    private RefreshMenuReceiver receiver = null;
    private LogoutReceiver receiveLogoutReceiver = null;
    private AuthorizationReceiver receiveAuthorizationAuthenticationReceiver = null;
    private ServiceTermsTask isAgreeServcieTerms = null;
    private String flag = "1";
    private List<FuncList> funcList = new ArrayList<>();
    /**
     * Parallel to list: the fragment at index i was built from the menu row at index i, and
     * changeTab indexes both lists with the same position.
     */
    private List<Fragment> frgList = new ArrayList<>();
    private List<GridViewItemInfo> list = new ArrayList<>();
    private TabBarAdapter gridViewAdapter = null;
    /**
     * Index into list of the selected tab. TabBarAdapter draws this entry highlighted, and
     * initFrgList, the intent extras and the push payload all write it before a changeTab.
     */
    private int clickPosition = 0;
    /**
     * Time of the back press that showed the "press again" toast; onKeyDown compares against it to
     * decide whether a second press exits.
     */
    private long mExitTime;
    private String messagejson;
    private AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Time of the last refresh-menu broadcast, set whether or not the refresh succeeded.
     */
    private long refreshTime = 0;

    //首页背屏
    private AppScreenInfoBean appScreenInfoBean;

    /**
     * Tab index shown before the current changeTab call; the home fragments are only told they
     * became visible again when the new position differs from it.
     */
    private int lastIndex = 0;
    /**
     * Each of these two flags makes the save call on its home fragment run once per departure from
     * that tab rather than on every later tab change; entering the tab sets the flag again.
     */
    private boolean isSaveState = true;
    private boolean isSavStateWork = true;
    /**
     * Countdown started by PosterAdapter once a poster has loaded; its finish hides the welcome
     * layer.
     */
    private WelcomeCountDownTimer connectTimeOut1 = null;
    private TextView tv_tiao;
    private GifImageView img_bottom_icon;
    private ImageView img_bottom_line;
    /**
     * Static list of listeners that get menu-refresh failures, icon refreshes and network changes
     * forwarded to them; every forwarding loop skips null entries.
     */
    public static List<IntentNavigator> iMessageReceiveCallbacks = new ArrayList<>();
    /**
     * Lets scheduleGetPopup send its request only once for each instance of this activity.
     */
    private boolean iscreate = true;

    /**
     * Target of a menu-open request, filled either from the MODULE, VALUE and ISWEB intent extras
     * or from the push payload; isWeb "N" treats moudle as a menu id and "W" treats it as a web
     * address.
     */
    private String moudle = "", value = "", isWeb = "";
    /**
     * Read from the launch intent in onCreate and replaced when the user taps a type 6 picture;
     * onCreate clears the pocket manager preference unless both these ids are present.
     */
    private String selectId;
    private String typeId;
    /**
     * True from onCreate or onResume until onPause. showUsurp2 only displays screens while it is
     * true; otherwise it marks them as pending.
     */
    private boolean atyMainIsShow = false;
    /**
     * False means a type 2 or type 6 screen is still waiting; showDominateSmallScreen shows it
     * once a home fragment is current and sets this back to true.
     */
    boolean atyMainIsAlreadyShow = true;
    private boolean isRefresh = false;
    boolean addList = false;
    /**
     * Last time the login screen was opened from the mine tab; taps within 600 ms of it are
     * ignored.
     */
    private long mTabClickTime;
    /**
     * Created with the activity on the main thread, so runnables posted to it run there.
     */
    private Handler handler1 = new Handler();
    UsurpScreen usurpScreen;
    /**
     * Overlay shown by onResume while the mandatory face check preference is "Y", and hidden
     * otherwise.
     */
    private ImageView iv_mask_not_operate;
    private boolean isFaceFinish = false;


    /**
     * 消息通知
     */
    private UnReadMessageReceiver unReadMessageReceiver;
    /**
     * Static flag drawn as a red dot on the notification tabs. The push broadcast receiver and
     * getUnReadMessage set it; the tab adapter only reads it.
     */
    public static boolean mIsHaveMeeeage = false;

    /**
     * Registered for the "android.push.new.unmessages" broadcast. A flag extra of "Y" in any
     * letter case turns the dot on; any other value, including a missing extra, turns it off.
     * Nothing happens until the tab adapter exists, so a broadcast before the tabs are built
     * leaves the flag unchanged.
     */
    class UnReadMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != gridViewAdapter) {
                if ("Y".equalsIgnoreCase(intent.getStringExtra("flag"))) {
                    mIsHaveMeeeage = true;
                } else {
                    mIsHaveMeeeage = false;
                }
                gridViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取消息是否未读
     */
    private void getUnReadMessage() {
        // Asks the server whether the user has unread messages, using the user token as UserNo. A
        // ReadFlag of "1" turns the red dot on and any other value turns it off; the tab bar is
        // then redrawn through runOnUiThread so the redraw runs on the main thread whichever
        // thread delivers the reply.
        WeakHashMap<String, Object> parameters = new WeakHashMap<>();
        parameters.put("UserNo", App.getInstance().getUserToken());
        parameters.put("Func", "Message-GetMsgOfNotReadFlag");
        RestCall.builder().params(parameters).success(new SuccessCallback() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSuccess(String response) {
                try {
                    GetMsgOfNotReadFlagBean statusBean = JSON.parseObject(CommonUtils.parseResultText(response), GetMsgOfNotReadFlagBean.class);
                    // A reply that parses to null leaves the flag as it was and redraws nothing.
                    if (statusBean == null)
                        return;
                    if ("1".equals(statusBean.getReadFlag())) {
                        mIsHaveMeeeage = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != gridViewAdapter) {
                                    gridViewAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    } else {
                        mIsHaveMeeeage = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != gridViewAdapter) {
                                    gridViewAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // A parse failure clears the flag but does not redraw, so the dot disappears
                    // only at the next redraw.
                    mIsHaveMeeeage = false;
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {

            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                AppLog.debugWithTag("homeWorkPlace", "code=" + i + " msg: " + s);

            }
        }).build().request();
    }

    /**
     * Redraws the tab bar on any broadcast it receives, once the adapter exists; the intent's
     * contents are not read.
     */
    class GridRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != gridViewAdapter) {
                gridViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 背屏
     */
    public static class GifDataDownloadTask extends AsyncTask<String, Void, byte[]> {
        private static final String TAG = "GifDataDownloader";

        public GifDataDownloadTask() {
        }

        /**
         * Runs on a background thread and returns the downloaded bytes, or null when the address
         * is null or the download runs out of memory; the out-of-memory case is logged instead of
         * thrown.
         */
        @Override
        protected byte[] doInBackground(String... params) {
            final String url = params[0];
            try {
                if (null == url) {
                    return null;
                }
                return GifDownloader.download(url);
            } catch (OutOfMemoryError e) {
                AppLog.errorWithTag(TAG, "GifDecode OOM: " + url + ":" + e);
                return null;
            }
        }

    }

    /**
     * Adapter for the full-screen poster carousel built by show. Each item is shown either as an
     * animated GIF or as a still image, and both paths start the welcome countdown once the item
     * has loaded.
     */
    protected class PosterAdapter extends BaseAdapter {

        private DisplayImageOptions displayOptions;
        private Context context;
        private List<AppScreenInfoBean.ListBean> items;
        private LayoutInflater inflater;

        public PosterAdapter(Context context, List<AppScreenInfoBean.ListBean> list) {
            this.context = context;
            this.items = list;
            this.inflater = LayoutInflater.from(context);
            // Display options for still posters: the default banner is shown while loading, for an
            // empty address and on failure; images are cached on disk and decoded as ARGB_4444,
            // which takes half the memory of ARGB_8888.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(context.getResources().getDrawable(R.drawable.banner_default))
                    .showImageForEmptyUri(R.drawable.banner_default)
                    .showImageOnFail(R.drawable.banner_default)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Captured by the two click listeners below so each view opens the item it was bound
            // for, even after it is recycled.
            final AppScreenInfoBean.ListBean bean = this.items.get(position);
            ViewHolder2 holder;
            ImageView imageView;
            com.felipecsl.gifimageview.library.GifImageView gifImageView;
            // A new row inflates the layout once and keeps both image views in a ViewHolder2 tag;
            // a recycled row takes them back from the tag instead of searching the layout again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_main_poster_screen_item, null);
                imageView = (ImageView) convertView.findViewById(R.id.imgView);
                gifImageView = (com.felipecsl.gifimageview.library.GifImageView) convertView.findViewById(R.id.gifImageView);
                holder = new ViewHolder2(imageView, gifImageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
                imageView = holder.imageView;
                gifImageView = holder.gifImageView;
            }
            // A tap on a poster with link type "W" opens its Url in the web view screen; type "N"
            // loads the screen class named by AndroidClass and passes the module id. An empty link
            // type, any other type, a null class name or a class that cannot be found does
            // nothing.
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!StringUtils2.isEmpty(bean.getLinkType())) {
                        if (bean.getLinkType().equals("W")) {
                            Intent intent = new Intent(PosterAdapter.this.context, AtyWebViewTBS.class);
                            GridViewItemInfo info = new GridViewItemInfo();
                            info.setFlag(1);
                            info.setMenuName("爱口袋");
                            info.setWebURL(bean.getUrl());
                            intent.putExtra("itemInfo", info);
                            PosterAdapter.this.context.startActivity(intent);
                        }
                        if (bean.getLinkType().equals("N")) {
                            if (bean.getAndroidClass() != null) {
                                Intent intent = null;
                                try {
                                    intent = new Intent(PosterAdapter.this.context, Class.forName(bean.getAndroidClass()));
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                GridViewItemInfo info = new GridViewItemInfo();
                                info.setFlag(1);
                                info.setMenuID(bean.getModuleId());
                                intent.putExtra("itemInfo", info);
                                PosterAdapter.this.context.startActivity(intent);
                            }
                        }

                    }
                }
            });
            // Same tap handling as for the still image, so a GIF poster opens the same target.
            gifImageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!StringUtils2.isEmpty(bean.getLinkType())) {
                        if (bean.getLinkType().equals("W")) {
                            Intent intent = new Intent(PosterAdapter.this.context, AtyWebViewTBS.class);
                            GridViewItemInfo info = new GridViewItemInfo();
                            info.setFlag(1);
                            info.setMenuName("爱口袋");
                            info.setWebURL(bean.getUrl());
                            intent.putExtra("itemInfo", info);
                            PosterAdapter.this.context.startActivity(intent);
                        }
                        if (bean.getLinkType().equals("N")) {
                            if (bean.getAndroidClass() != null) {
                                Intent intent = null;
                                try {
                                    intent = new Intent(PosterAdapter.this.context, Class.forName(bean.getAndroidClass()));
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                GridViewItemInfo info = new GridViewItemInfo();
                                info.setFlag(1);
                                info.setMenuID(bean.getModuleId());
                                intent.putExtra("itemInfo", info);
                                PosterAdapter.this.context.startActivity(intent);
                            }
                        }

                    }
                }
            });
            // The address suffix decides the view: ".gif" shows the GIF view and downloads the
            // bytes in the background, anything else shows the still image through the image
            // loader. Duration must be decimal text, because both paths parse it for the
            // countdown.
            if (this.items.get(position).getShowUrl().endsWith(".gif")) {
                gifImageView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                final com.felipecsl.gifimageview.library.GifImageView gifView = gifImageView;
                new GifDataDownloadTask() {
                    @Override
                    protected void onPostExecute(byte[] result) {
                        gifView.setBytes(result);
                        gifView.startAnimation();
                        // The countdown length is Duration seconds times 1050 ms, ticking every
                        // second; for Duration "5" it runs 5250 ms, so the first tick shows 5250 /
                        // 1000 = 5 rather than dropping straight to 4.
                        connectTimeOut1 = new WelcomeCountDownTimer(
                                (Integer.parseInt(items.get(position).getDuration())) * 1050, 1000);
                        connectTimeOut1.start();
                    }
                }.execute(items.get(position).getShowUrl());
            } else {
                gifImageView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(this.items.get(position).getShowUrl(), imageView,
                        displayOptions, new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // A failed load is treated as a completed one, so the countdown
                                // still starts and the welcome layer still closes by itself.
                                onLoadingComplete(imageUri, view, null);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                connectTimeOut1 = new WelcomeCountDownTimer(
                                        (Integer.parseInt(items.get(position).getDuration())) * 1050, 1000);
                                connectTimeOut1.start();
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
            }
            return convertView;
        }

        /**
         * Holds the two image views of a poster row so recycled rows need no further lookups.
         */
        class ViewHolder2 {
            ImageView imageView = null;
            com.felipecsl.gifimageview.library.GifImageView gifImageView = null;

            public ViewHolder2(ImageView imageView, com.felipecsl.gifimageview.library.GifImageView gifImageView) {
                this.imageView = imageView;
                this.gifImageView = gifImageView;
            }

        }
    }

    /**
     * Drives the skip label of the welcome layer: each tick shows the whole seconds left and makes
     * the label visible, and the finish hides the welcome layer.
     */
    class WelcomeCountDownTimer extends CountDownTimer {

        public WelcomeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            welcome_framelayout.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            home_poster_tx.setText(millisUntilFinished / 1000 + "");
            tv_tiao.setVisibility(View.VISIBLE);
            home_poster_ly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles an account-status reply, both from EventBus and when called directly by
     * checkAccountStatusPost. Nothing happens while the mandatory face check flag is "Y". IsOk "0"
     * shows the server message; IsOk "1" stores the user's details and then acts on NextAction:
     * "LOCK" opens phone verification with request code 20, "WAIT" opens profile completion,
     * "INVALID" clears app data and goes to login, and any other action opens the face check when
     * IsFaceChk is "Y".
     */
    @Subscribe
    public void checkLoginResult(CheckLoginResult checkLoginResult) {
        if ("Y".equalsIgnoreCase(AppPrefs.getMandatoryChkFace(this))){
            return;
        }
        if (null != checkLoginResult) {
            if (checkLoginResult.getIsOk().equals("0")) {
                //失败接口没返
                ToastUtils2.showShortTextToast(this, checkLoginResult.getMsg());
            } else if (checkLoginResult.getIsOk().equals("1")) {
                //成功
                if (!StringUtils2.isEmpty(checkLoginResult.getWorkFactory())) {
                    //用户岗位
                    AppPrefs.setWorkFactory(this, checkLoginResult.getWorkFactory());
                }
                AppPrefs.setUserName(this, checkLoginResult.getUserName());
                // When a face check is required the identity fields are not saved yet; they are
                // kept as JSON in the check-login preference below, for use once the face check
                // passes.
                if (!"Y".equalsIgnoreCase(checkLoginResult.getIsFaceChk())) {
                    AppPrefs.setUserType(this, checkLoginResult.getRoleID());
                    AppPrefs.setUserTelNum(this, checkLoginResult.getUserTelNum());
                    AppPrefs.setUid(this, checkLoginResult.getUid());
                    AppPrefs.setUserId(this, checkLoginResult.getUserNO());
                    AppPrefs.setUserIdCard(this, checkLoginResult.getIdCard());
                }
                // IsOk "1" requires a non-null NextAction, since each branch calls equals on it.
                if (checkLoginResult.getNextAction().equals("LOCK")) {
                    startActivityForResult(new Intent(this, AtyVerifyPhone.class), 20);
                } else if (checkLoginResult.getNextAction().equals("WAIT")) {
                    Intent remarkInfoIntent = new Intent(this, AtyPerfectInfo.class);
                    remarkInfoIntent.putExtra("BOOLEAN", "HOME");
                    startActivity(remarkInfoIntent);

                } else if (checkLoginResult.getNextAction().equals("INVALID")) {
                    // Restarting the menu service after clearing app data lets it load the menus
                    // again for the next login.
                    new CacheCleaner(AtyMain.this, app).clearAppData();
                    final Intent iportalMenuIntentService = new Intent(this, IportalMenuIntentService.class);
                    startService(iportalMenuIntentService);
                    final Intent intent = new Intent(this, AtyLogin.class);
                    startActivity(intent);
                } else {
                    if ("Y".equalsIgnoreCase(checkLoginResult.getIsFaceChk())) {
                        // Setting the flag first makes later replies return early at the top of
                        // this method and makes onResume show the blocking overlay.
                        AppPrefs.setMandatoryChkFace("Y");
                        CheckLoginPersonMsgResult checkLoginPersonMsgResult = new CheckLoginPersonMsgResult();
                        checkLoginPersonMsgResult.setRoleID(checkLoginResult.getRoleID());
                        checkLoginPersonMsgResult.setUserTelNum(checkLoginResult.getUserTelNum());
                        checkLoginPersonMsgResult.setUid(checkLoginResult.getUid());
                        checkLoginPersonMsgResult.setUserNO(checkLoginResult.getUserNO());
                        checkLoginPersonMsgResult.setIdCard(checkLoginResult.getIdCard());
                        String checkLoginResultJson = new Gson().toJson(checkLoginPersonMsgResult);
                        AppPrefs.setCheckLoginResult(checkLoginResultJson);
                        Intent intent = new Intent();
                        intent.putExtra("TYPEFACE", "");
                        intent.putExtra("isCanClose", false);
                        intent.putExtra("isHomeFaceVerification", true);
                        intent.putExtra("RoleID", checkLoginResult.getRoleID());
                        intent.setClass(this, AtyCheckFaceLiving.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
                    }
                }

            }

        }
    }

    /**
     * 检查账号状态，需要刷脸时打开刷脸页面
     */
    private void checkAccountStatusForHomeFaceVerificationPost() {
        // Same account-status request as checkAccountStatusPost, sent after the face photos have
        // been saved. This reply only stores the work factory and reopens the face check when
        // IsFaceChk is "Y"; NextAction is not examined and no identity fields are stored.
        RestCall.builder()
                .url(UrlConstants.accountGatewayUrl)
                .param("AccountId", AppPrefs.getUid(this))
                .param("OsVer", CommonUtils.getOsVersion())
                .param("ModelNo", CommonUtils.getDeviceModel())
                .param("Province", AppPrefs.getProvince(this))
                .param("City", AppPrefs.getCity(this))
                .param("Area", AppPrefs.getDistrict(this))
                .param("Longitude", AppPrefs.getLongitude(this))
                .param("Latitude", AppPrefs.getLatitude(this))
                .param("Func", "Account-CheckStatus")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CheckLoginResult checkLoginResult = JSON.parseObject(CommonUtils.parseResultText(response), CheckLoginResult.class);
                        if (null != checkLoginResult) {
                            if (checkLoginResult.getIsOk().equals("0")) {
                                ToastUtils2.showShortTextToast(AtyMain.this, checkLoginResult.getMsg());
                            } else if (checkLoginResult.getIsOk().equals("1")) {
                                if (!StringUtils2.isEmpty(checkLoginResult.getWorkFactory())) {
                                    //用户岗位
                                    AppPrefs.setWorkFactory(AtyMain.this, checkLoginResult.getWorkFactory());
                                }
                                // The face check opens with isCanClose false and the reply's
                                // RoleID.
                                if ("Y".equalsIgnoreCase(checkLoginResult.getIsFaceChk())) {
                                    Intent intent = new Intent();
                                    intent.putExtra("TYPEFACE", "");
                                    intent.putExtra("isCanClose", false);
                                    intent.putExtra("isHomeFaceVerification", true);
                                    intent.putExtra("RoleID", checkLoginResult.getRoleID());
                                    intent.setClass(AtyMain.this, AtyCheckFaceLiving.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
                                }
                            }
                        }
                    }
                }).error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {

                    }
                }).failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                }).build().request();
    }

    /**
     * 检查账号状态
     */
    private void checkAccountStatusPost() {
        // Sends the account-status request with the stored account id, device details and last
        // known location, and hands any parsed reply to checkLoginResult. Errors and failures are
        // ignored.
        RestCall.builder()
                .url(UrlConstants.accountGatewayUrl)
                .param("AccountId", AppPrefs.getUid(this))
                .param("OsVer", CommonUtils.getOsVersion())
                .param("ModelNo", CommonUtils.getDeviceModel())
                .param("Province", AppPrefs.getProvince(this))
                .param("City", AppPrefs.getCity(this))
                .param("Area", AppPrefs.getDistrict(this))
                .param("Longitude", AppPrefs.getLongitude(this))
                .param("Latitude", AppPrefs.getLatitude(this))
                .param("Func", "Account-CheckStatus")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CheckLoginResult result = JSON.parseObject(CommonUtils.parseResultText(response), CheckLoginResult.class);
                        if (null != result) {
                            checkLoginResult(result);
                        }
                    }
                }).error(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {

                    }
                }).failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                }).build().request();
    }

    private void isUnlock() {
        // The status check only runs when an account id is stored.
        if (!TextUtils.isEmpty(AppPrefs.getUid(this))) {
            checkAccountStatusPost();
        }
    }

    @Override
    public void onmygc() {

    }

    /**
     * Opens the guess-intent flow with the push-message source when the authorization broadcast
     * arrives.
     */
    private class AuthorizationReceiver extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zentaria.iportal.authorizationAuthentication")) {
                startGuessIntent("消息推送", false);
            }
        }
    }

    /**
     * Handles the menu-refresh broadcast. With SUCCESS true the tabs are rebuilt: mode "0" selects
     * the tab flagged as the home page, and mode "2" (when REFRESHTYPE is true) keeps the current
     * clickPosition. With SUCCESS false or missing the intent is forwarded to every registered
     * callback.
     */
    private class RefreshMenuReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zentaria.iportal.refreshMenuAction")) {
                refreshTime = System.currentTimeMillis();
                boolean success = intent.getBooleanExtra("SUCCESS", false);
                AppLog.debugWithTag("homeWorkPlace", "REFRESH_MENU_ACTION " + success);
                if (success) {
                    // A launch intent marked "REFRESH" always rebuilds in mode "0" and does not
                    // set isRefresh.
                    if (getIntent().getStringExtra("AtyMain") != null && getIntent().getStringExtra("AtyMain").equals("REFRESH")) {
                        AppLog.debug("clickPosition--------**11");
                        initFrgList("0");
                    } else {
                        isRefresh = true;
                        AppLog.debug("clickPosition--------**22");
                        if (intent.getBooleanExtra("REFRESHTYPE", false)) {
                            initFrgList("2");
                        } else {
                            initFrgList("0");
                        }
                    }
                } else {
                    for (IntentNavigator sessionExpiredListener : iMessageReceiveCallbacks) {
                        if (sessionExpiredListener != null) {
                            sessionExpiredListener.onIntentReturn(intent);
                        }
                    }
                }
            } else if (intent.getAction().equals("com.zentaria.iportal.refreshIconAction")) {
                // The icon-refresh action is only forwarded to the callbacks; the tabs here are
                // not redrawn.
                if (null != AtyMain.iMessageReceiveCallbacks && AtyMain.iMessageReceiveCallbacks.size() > 0)
                    for (IntentNavigator sessionExpiredListener : AtyMain.iMessageReceiveCallbacks) {
                        if (null != sessionExpiredListener)
                            sessionExpiredListener.onIntentReturn(intent);
                    }
            }
        }
    }

    /**
     * On the logout action, logs a click with the logout text only when the current activity
     * exists and has not been destroyed; a null current activity counts as destroyed.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLog.debug("   msg    =======   imi" + intent.getAction());
            if (intent.getAction().equals("com.zentaria.iportal.logoutAction")) {
                Activity activity = CommonUtils.getCurrentActivity();
                boolean destroyed = true;
                if (activity != null) {
                    destroyed = activity.isDestroyed();
                }
                if (destroyed == false) {
                    isLoginOther = ShareUtil.logClickFromApp(
                            mContext.getResources().getString(R.string.logout_detection));
                }
            }
        }
    }

    /**
     * Called for messages from the socket client once onCreate has set this activity as its login
     * listener; only command type 201 is acted on, and it sets the app's flagP.
     */
    @Override
    public void onReceiveMessage(short commandType, String message) {
        if (commandType == 201) {
            app.flagP = true;
        }
    }

    /**
     * Builds the main screen. The order matters: EventBus and the receivers are registered before
     * anything can post to them, setContentView runs before initView, and initView runs before
     * initFrgList, which needs the views. The intent extras are then handled, the menu service is
     * started and the deep link is read.
     */
    @Override
    @SuppressLint("NewApi")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onCreate(Bundle savedInstanceState) {
        // The open time is taken before super.onCreate, so the base class setup is counted in it.
        guessIntentLogBean.setOpenTime(System.currentTimeMillis());
        AppLog.debugWithTag("homeWorkPlace", "Atymain onCreate1");
        super.onCreate(savedInstanceState);
        atyMainIsShow = true;
        // The previous current activity is finished so this screen replaces it; this activity then
        // becomes the current one.
        if (app.getCurrentActivity() != null)
            app.getCurrentActivity().finish();
        // Anonymous subclass with an empty initData; it is only used for its clickStartAty method,
        // which opens menu entries from deep links, push payloads and openMoudle.
        atyGridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
        mCurrentFrgment = null;
        AppLog.debugWithTag("homeWorkPlace", "Atymain onCreate2");

        EventBus.getDefault().register(this);
        registMsgReceiver();
        registerBoradcastForUnMessage();
        app.setCurrentActivity(AtyMain.this);
        CommonUtils.getScreenSizeList(AtyMain.this);
        setContentView(R.layout.aty_main);
        // Applies the language saved in settings, then records it: Chinese gets the country
        // appended, for example "zh" plus "CN" gives "zhCN", while other languages keep the bare
        // code such as "en".
        LocaleUtil.applyLanguage(this, SpUtils.getInstance("setting").getInt("user_language"));
        String language = getResources().getConfiguration().locale.getLanguage();
        if ("zh".equals(language)) {
            language = language + getResources().getConfiguration().locale.getCountry();
        }
        AppPrefs.setLocalLanguageType(AtyMain.this, language);
        // Looks the recorded language up in the cached UpdateLanguage config and copies the
        // matching entry's akdLanguage into UrlConstants; the first match wins and nothing changes
        // when no entry matches.
        if (!AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()).isEmpty()) {
            GetConfigPara getConfigPara = JSON.parseObject(AppPrefs.getMenuValue(AppContants.MenuKey.UpdateLanguage.toString()), GetConfigPara.class);
            if (getConfigPara != null && "1".equals(getConfigPara.getIsOK()) && getConfigPara.getList2() != null && getConfigPara.getList2().size() != 0) {
                for (GetConfigPara.List2Bean list2Bean : getConfigPara.getList2()) {
                    if (list2Bean.getAndroidLanguage().equals(language)) {
                        UrlConstants.akdLanguage = list2Bean.getAkdLanguage();
                        break;
                    }
                }
            }
        }
        // The location explanation dialog is only offered when the user has not refused it before
        // and fine location is still denied.
        boolean permissionBoolean = AppPrefs.getPermissionBoolean("REFUSE_LOCATION");
        if (!permissionBoolean) {
            int hasCoarseLocationPermission = ContextCompat.checkSelfPermission(App.getInstance(),
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (hasCoarseLocationPermission == PackageManager.PERMISSION_DENIED) {
                checkLocation();
            }
        }
        AppPrefs.setWorkStation(mContext, false);
        Intent intent = getIntent();
        typeId = intent.getStringExtra("typeId");
        selectId = intent.getStringExtra("selectId");
        // The pocket manager flag is cleared unless both typeId and selectId came with the intent.
        if (StringUtils2.isEmpty(typeId) || StringUtils2.isEmpty(selectId)) {
            AppPrefs.setPocketManager(mContext, false);
        }

        // getRealMetrics needs API 17; on older devices the metrics stay zero, so max_height
        // becomes 0.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        }
        int height = displayMetrics.heightPixels;

        max_height = (int) (0.4 * height);
        initView();
        // Cleared so that identity JSON kept by an earlier face check is not reused.
        AppPrefs.setCheckLoginResult("");
        try {
            // While the mandatory face check is pending it reopens on every start, with an empty
            // RoleID because no status reply has arrived yet.
            if ("Y".equalsIgnoreCase(AppPrefs.getMandatoryChkFace(this))) {
                Intent faceCheckIntent = new Intent();
                faceCheckIntent.putExtra("TYPEFACE", "");
                faceCheckIntent.putExtra("isCanClose", false);
                faceCheckIntent.putExtra("isHomeFaceVerification", true);
                faceCheckIntent.putExtra("RoleID", "");
                faceCheckIntent.setClass(this, AtyCheckFaceLiving.class);
                startActivity(faceCheckIntent);
                overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
            }
        } catch (Exception e) {

        }
        // Without an AtyMain extra the VALUE extra picks the starting tab and must be decimal
        // integer text; a missing VALUE means tab 0.
        if (getIntent().getStringExtra("AtyMain") == null) {
            clickPosition = Integer.valueOf(getIntent().getStringExtra("VALUE") == null ? "0"
                    : getIntent().getStringExtra("VALUE"));
        }
        showLoadProgress();
        AppLog.debug("clickPosition--------**---");
        // "AtyMainHomeOrWork" = "1" builds the tabs in mode "1", which selects tab 1; any other
        // value uses mode "0".
        if (null != getIntent().getStringExtra("AtyMainHomeOrWork")
                && getIntent().getStringExtra("AtyMainHomeOrWork").equals("1")) {
            initFrgList("1");
        } else {
            initFrgList("0");
        }

        // For "showNotification" each tab whose class contains FrgNotificationNew is selected and
        // the requested module opened, so with several such tabs the last one stays selected.
        if (getIntent().getStringExtra("AtyMain") != null
                && getIntent().getStringExtra("AtyMain").equals("showNotification")) {
            for (int i = 0; i < frgList.size(); i++) {
                if (list.get(i).getAndroidClass().contains("FrgNotificationNew")) {
                    clickPosition = i;
                    changeTab(clickPosition);
                    openMoudle();
                }
            }
            AppLog.debugWithTag("homeWorkPlace", "showNotification " + clickPosition);
        } else if (getIntent().getStringExtra("AtyMain") != null
                && getIntent().getStringExtra("AtyMain").equals("LOAD")) {
            AppLog.debugWithTag("homeWorkPlace", "LOAD");
        } else if (getIntent().getStringExtra("AtyMain") != null
                && getIntent().getStringExtra("AtyMain").equals("REFRESH")) {
            AppPrefs.setHeadLivingList("");
            AppLog.debugWithTag("homeWorkPlace", "REFRESH");
        } else if (getIntent().getStringExtra("AtyMain") != null
                && getIntent().getStringExtra("AtyMain").equals("IchatFrom")) {
            AppPrefs.setHeadLivingList("");
        } else if (getIntent().getStringExtra("AtyMain") != null
                && getIntent().getStringExtra("AtyMain").equals("ATY_CIRCLE_MAIN")) {
            // For "ATY_CIRCLE_MAIN" the bundle under VALUE is passed on to the circle screen.
            Intent circleIntent = new Intent(this, AtyCircleMain1.class);
            circleIntent.putExtra("VALUE", getIntent().getBundleExtra("VALUE"));
            startActivity(circleIntent);
        }
        // The menu service is started on every create, even when tabs were found in the database.
        final Intent iportalMenuIntentService = new Intent(this, IportalMenuIntentService.class);
        startService(iportalMenuIntentService);
        // A stored user type equal to this literal, with a token present, clears app data and
        // sends the user to the login choice before leaving this screen.
        if (!TextUtils.isEmpty(app.getUserToken()) && AppPrefs.getUserType(this).equals("30565")) {
            new CacheCleaner(AtyMain.this, app).clearAppData();
            Intent loginIntent = new Intent(AtyMain.this, AtyLoginSelect.class);
            startActivity(loginIntent);
            onBackPressed();
        }
        // Registers this activity to receive the socket client's messages in onReceiveMessage.
        ClientIoHandler.loginListener = this;
        startMapLocation();
        // Any failure while resolving the face model cache directory is ignored and leaves
        // cachedText unchanged.
        try {
            App.cachedText = FileStorageUtils.getCacheDirectory(this, "faceModel")
                    .getAbsolutePath();
        } catch (Exception e) {

        }
        // The deep link is only acted on when the dallas_core login-other flag is not "Y".
        if (!com.zentaria.dallas_core.util.prefs.AppPrefs.getLoginOther().equals("Y")) {
            xxttoipocket();
        }
    }

    /**
     * Explains why location is needed. Agree dismisses the dialog and calls getLocationCheck;
     * Cancel stores REFUSE_LOCATION so onCreate does not ask again.
     */
    private void checkLocation() {
        new AlertDialog.Builder(this)
                .setTitle(mContext.getResources().getString(R.string.instructions_for_using_location))
                .setMessage(mContext.getResources().getString(R.string.used_to_show_you_weather))
                .setPositiveButton(mContext.getResources().getString(com.zentaria.dallas_mo.R.string.agree), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        getLocationCheck();
                    }
                }).setNegativeButton(getResources().getString(com.zentaria.dallas_mo.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AppPrefs.putPermissionBoolean("REFUSE_LOCATION", true);
                dialogInterface.dismiss();
            }
        }).create().show();

    }

    /**
     * Returns false when the path does not exist; otherwise deletes a single file or a whole
     * directory tree and returns whether that succeeded.
     */
    public static boolean delete(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                return deleteSingleFile(fileName);
            } else {
                return deleteDirectory(fileName);
            }
        }
    }

    /**
     * Deletes a directory depth first and stops at the first child that cannot be deleted. An
     * empty directory is deleted at once, and a path that does not exist or is not a directory
     * returns false without deleting anything.
     */
    public static boolean deleteDirectory(String filepath) {
        boolean flag = false;
        // A trailing separator is added when missing, so "a/b" and "a/b/" name the same directory.
        File dirFile = new File(!filepath.endsWith(File.separator) ? (filepath + File.separator) : filepath);
        if (dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            // flag becomes true before the loop so that a directory whose children are all deleted
            // reaches its own delete.
            if (files != null && files.length > 0) {
                flag = true;
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        flag = deleteSingleFile(files[i].getAbsolutePath());
                        if (!flag) {
                            break;
                        }
                    } else if (files[i].isDirectory()) {
                        flag = deleteDirectory(files[i].getAbsolutePath());
                        if (!flag) {
                            break;
                        }
                    }
                }
                if (!flag) {
                    return false;
                }
                if (dirFile.delete()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                // An empty directory (or one whose listing is null) falls through to the final
                // delete below.
                flag = true;
            }
        }
        if (flag) {
            if (dirFile.delete()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the path is an existing regular file and deleting it succeeded;
     * directories and missing paths return false.
     */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Copies the five face model files from the app assets into the faceModel cache directory,
     * skipping each one already there. It does nothing once the face detector exists, and it is
     * synchronized on App.class so two callers cannot copy at the same time.
     */
    public void copyModel() {
        synchronized (App.class) {
            if (null == PresenterImpl.faceDetector) {
                Log.d("dfsewfsd", "222222222222");
                //删除旧的模型
                String cacheDir = FileStorageUtils.getCacheDirectory(AtyMain.this, "faceModel").getAbsolutePath();
                // When the launch intent carries no data the old model directory is deleted first,
                // so the models are copied again; with data present the existing files are kept.
                Uri uri = getIntent().getData();
                if (null != uri) {
                    if (uri.toString().contains("TYPE")) {
                        uri.getBooleanQueryParameter("TYPE", false);
                    }
                } else {
                    delete(cacheDir);
                }
                //目标文件夹
                File destFile = FileStorageUtils.getCacheDirectory(AtyMain.this, "faceModel");
                // The directory path is also stored in App.cachedText for the face code.
                String modelDir = destFile.getAbsolutePath();
                Log.d("cacheDir", modelDir + "");
                App.cachedText = modelDir;
                //检查模型是否存在
                if (!FileUtils.isExists(modelDir, "face_detector.csta")) {
                    FileUtils.copyFromAsset(AtyMain.this, "face_detector.csta",
                            new File(destFile + "/face_detector.csta"),
                            false);
                }
                if (!FileUtils.isExists(modelDir, "face_landmarker_pts5.csta")) {
                    FileUtils.copyFromAsset(AtyMain.this, "face_landmarker_pts5.csta",
                            new File(destFile + "/face_landmarker_pts5.csta"),
                            false);

                }
                if (!FileUtils.isExists(modelDir, "fas_first.csta")) {
                    FileUtils.copyFromAsset(AtyMain.this, "fas_first.csta",
                            new File(destFile + "/fas_first.csta"),
                            false);

                }
                if (!FileUtils.isExists(modelDir, "fas_second.csta")) {
                    FileUtils.copyFromAsset(AtyMain.this, "fas_second.csta",
                            new File(destFile + "/fas_second.csta"),
                            false);

                }
                if (!FileUtils.isExists(modelDir, "face_recognizer.csta")) {
                    FileUtils.copyFromAsset(AtyMain.this, "face_recognizer.csta",
                            new File(destFile + "/face_recognizer.csta"),
                            false);

                }
            }


        }
    }

    /**
     * 移动打卡获取用户照片，最多三张
     */
    public static void mobileCardGetEmpPhotos(final boolean forceReload, String empNo, boolean clearOld) {
        // Downloads the employee's reference photos for the clock-in face check and reports the
        // outcome over EventBus as a download success or error event. clearOld deletes the photo
        // directory first, and forceReload downloads even when the saved photos would otherwise be
        // kept.
        DOWN_IMAG_EERROR_INFOR = "";
        Log.d("ewrwe", "移动打卡获取用户照片，最多三张");
        if (clearOld) {
            delete(AppContants.FacePhotoStore.getPhotoDir());
        }
        // && binds tighter than ||, so the request runs when empNo is given or when the user token
        // is non-null and non-empty.
        if (!TextUtils.isEmpty(empNo) || App.getInstance().getUserToken() != null && !"".equals(App.getInstance().getUserToken())) {
            Log.d("ewrwe", "MobileCard-GetEmpPhotos: "
                    + AppPrefs.getMenuConfig(AppContants.MenuKey.UseAwxInterface.toString()));
            String url = null;
            String func;
            // A UseAwxInterface config containing "0" keeps the default endpoint and the plain
            // function name; otherwise the gateway address and the prefixed function name are
            // used.
            if (AppPrefs.getMenuConfig(AppContants.MenuKey.UseAwxInterface.toString()).contains("0")) {
                func = "MobileCard-GetEmpPhotos";
            } else {
                url = "https://gateway.example/api/gateway/v2/request";
                func = "移动打卡-MobileCard-GetEmpPhotos";
            }
            WeakHashMap<String, Object> parameters = new WeakHashMap<>();
            // The user token stands in as EmpNo when no empNo is passed.
            parameters.put("EmpNo", TextUtils.isEmpty(empNo) ? App.getInstance().getUserToken() : empNo);
            parameters.put("Func", func);
            RestCall.builder().url(url).appKey("YOUR_GATEWAY_APP_KEY").params(parameters).success(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    final GetEmpPhotosBean empPhotosBean = JSON.parseObject(CommonUtils.parseResultText(response), GetEmpPhotosBean.class);
                    // A null reply makes getMsg throw, which leaves the message empty instead of
                    // failing the callback.
                    try {
                        DOWN_IMAG_EERROR_INFOR = empPhotosBean.getMsg();
                    } catch (Exception e) {
                        DOWN_IMAG_EERROR_INFOR = "";
                    }
                    if (empPhotosBean != null && "1".equals(empPhotosBean.getIsOk())) {
                        // A missing or non-numeric Threshold falls back to 0.7 as the face match
                        // threshold.
                        try {
                            PresenterImpl.thresh = Float.parseFloat(empPhotosBean.getThreshold());
                        } catch (Exception e) {
                            PresenterImpl.thresh = 0.7F;
                        }
                        if (empPhotosBean.getList() != null && empPhotosBean.getList().size() != 0) {
                            // The photos are downloaded only when checkFace2 is true, forceReload
                            // is set or NEED_RELOAD_HEAD is stored; otherwise no event is posted
                            // for a non-empty list.
                            if (FileUtils.checkFace2() || forceReload || AppPrefs.getBooleanByKey("NEED_RELOAD_HEAD")) {
                                // Downloads run on a new thread because the bitmap fetches block.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppContants.FacePhotoStore.createDirs();
                                        ComparePhotosBean comparePhotosBean = new ComparePhotosBean();
                                        comparePhotosBean.setList(new ArrayList<>());
                                        // The latch counts one per photo and every iteration
                                        // counts down exactly once, on success, a null bitmap or
                                        // an exception; since each download runs inside this loop,
                                        // await returns as soon as the loop ends.
                                        CountDownLatch latch = new CountDownLatch(empPhotosBean.getList().size());
                                        for (int i = 0; i < empPhotosBean.getList().size(); i++) {
                                            // Photos are saved as MobileCard_empPhoto_0,
                                            // MobileCard_empPhoto_1 and so on, and each entry
                                            // records its id, source address and path even when
                                            // its download fails.
                                            String photoPath = AppContants.FacePhotoStore.getPhotoPath("MobileCard_empPhoto_" + i);
                                            String empPhoto = ((GetEmpPhotosBean.ListBean) empPhotosBean.getList().get(i)).getEmpPhoto();
                                            comparePhotosBean.getList().add(new ComparePhotosBean.ListBean("comparePhoto_" + i, empPhoto, photoPath));
                                            try {
                                                Bitmap bitmap = BitmapUtils2.getBitmapFromUrl(empPhoto);
                                                // Each saved photo deletes the cached head_obj file
                                                // and clears NEED_RELOAD_HEAD before writing the new
                                                // bitmap.
                                                if (bitmap != null) {
                                                    FileStorageUtils.deleteFileAtPath(AppContants.FacePhotoStore.getCachePath("head_obj"));
                                                    AppPrefs.putBooleanPref("NEED_RELOAD_HEAD", false);
                                                    BitmapUtils2.saveBitmap(bitmap, photoPath);
                                                    latch.countDown();
                                                } else {
                                                    latch.countDown();
                                                }
                                            } catch (Exception e) {
                                                latch.countDown();
                                            }
                                        }
                                        // The photo list is stored as JSON and the success event
                                        // posted; an interrupted wait does the same.
                                        try {
                                            latch.await();
                                            AppPrefs.setHeadLivingList(new Gson().toJson(comparePhotosBean));
                                            EventBus.getDefault().post(new MessageEvent2("com.zentaria.iportal.mobilePhotoDownloadSuccess"));
                                        } catch (InterruptedException e) {
                                            AppPrefs.setHeadLivingList(new Gson().toJson(comparePhotosBean));
                                            EventBus.getDefault().post(new MessageEvent2("com.zentaria.iportal.mobilePhotoDownloadSuccess"));
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                        } else {
                            EventBus.getDefault().post(new MessageEvent2("com.zentaria.iportal.mobilePhotoDownloadError"));
                        }
                    } else if (empPhotosBean != null && "0".equals(empPhotosBean.getIsOk())) {
                        EventBus.getDefault().post(new MessageEvent2("com.zentaria.iportal.mobilePhotoDownloadError", empPhotosBean.getMsg()));
                    } else {
                        EventBus.getDefault().post(new MessageEvent2("com.zentaria.iportal.mobilePhotoDownloadError"));
                    }
                }
            }).failure(new FailureCallback() {
                // A failed call or an error reply also posts the error event and records a reason
                // for it.
                @Override
                public void onFailure() {
                    EventBus.getDefault().post(new MessageEvent2("com.zentaria.iportal.mobilePhotoDownloadError"));
                    DOWN_IMAG_EERROR_INFOR = "接口调用失败";
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int i, String s) {
                    EventBus.getDefault().post(new MessageEvent2("com.zentaria.iportal.mobilePhotoDownloadError"));
                    DOWN_IMAG_EERROR_INFOR = s;
                }
            }).build().request();
        }
    }

    /**
     * 首页刷脸时获取用户照片，下载完成后检查账号状态
     */
    public void mobileCardGetEmpPhotosHomeFaceVerification(final boolean forceReload, String empNo) {
        // Same photo download for the home-screen face check, but without clearing old photos and
        // without EventBus events: once the photos are saved, the account status is checked again
        // from the worker thread. Failures only record a message.
        DOWN_IMAG_EERROR_INFOR = "";
        Log.d("ewrwe", "移动打卡获取用户照片，最多三张");
        if (!TextUtils.isEmpty(empNo) || App.getInstance().getUserToken() != null && !"".equals(App.getInstance().getUserToken())) {
            Log.d("ewrwe", "MobileCard-GetEmpPhotos: "
                    + AppPrefs.getMenuConfig(AppContants.MenuKey.UseAwxInterface.toString()));
            String url = null;
            String func;
            if (AppPrefs.getMenuConfig(AppContants.MenuKey.UseAwxInterface.toString()).contains("0")) {
                func = "MobileCard-GetEmpPhotos";
            } else {
                url = "https://gateway.example/api/gateway/v2/request";
                func = "移动打卡-MobileCard-GetEmpPhotos";
            }
            WeakHashMap<String, Object> parameters = new WeakHashMap<>();
            parameters.put("EmpNo", TextUtils.isEmpty(empNo) ? App.getInstance().getUserToken() : empNo);
            parameters.put("Func", func);
            RestCall.builder().url(url).appKey("YOUR_GATEWAY_APP_KEY").params(parameters).success(new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    final GetEmpPhotosBean empPhotosBean = JSON.parseObject(CommonUtils.parseResultText(response), GetEmpPhotosBean.class);
                    try {
                        DOWN_IMAG_EERROR_INFOR = empPhotosBean.getMsg();
                    } catch (Exception e) {
                        DOWN_IMAG_EERROR_INFOR = "";
                    }
                    if (empPhotosBean != null && "1".equals(empPhotosBean.getIsOk())) {
                        try {
                            PresenterImpl.thresh = Float.parseFloat(empPhotosBean.getThreshold());
                        } catch (Exception e) {
                            PresenterImpl.thresh = 0.7F;
                        }
                        // Here the list check and the reload conditions are combined, so an empty
                        // list or no reload reason simply does nothing.
                        if (empPhotosBean.getList() != null && empPhotosBean.getList().size() != 0
                                && (FileUtils.checkFace2() || forceReload || AppPrefs.getBooleanByKey("NEED_RELOAD_HEAD"))) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    AppContants.FacePhotoStore.createDirs();
                                    ComparePhotosBean comparePhotosBean = new ComparePhotosBean();
                                    comparePhotosBean.setList(new ArrayList<>());
                                    CountDownLatch latch = new CountDownLatch(empPhotosBean.getList().size());
                                    for (int i = 0; i < empPhotosBean.getList().size(); i++) {
                                        String photoPath = AppContants.FacePhotoStore.getPhotoPath("MobileCard_empPhoto_" + i);
                                        String empPhoto = ((GetEmpPhotosBean.ListBean) empPhotosBean.getList().get(i)).getEmpPhoto();
                                        comparePhotosBean.getList().add(new ComparePhotosBean.ListBean("comparePhoto_" + i, empPhoto, photoPath));
                                        try {
                                            Bitmap bitmap = BitmapUtils2.getBitmapFromUrl(empPhoto);
                                            if (bitmap != null) {
                                                FileStorageUtils.deleteFileAtPath(AppContants.FacePhotoStore.getCachePath("head_obj"));
                                                AppPrefs.putBooleanPref("NEED_RELOAD_HEAD", false);
                                                BitmapUtils2.saveBitmap(bitmap, photoPath);
                                                latch.countDown();
                                            } else {
                                                latch.countDown();
                                            }
                                        } catch (Exception e) {
                                            latch.countDown();
                                        }
                                    }
                                    try {
                                        latch.await();
                                        AppPrefs.setHeadLivingList(new Gson().toJson(comparePhotosBean));
                                        // The status check that may reopen the face screen only
                                        // follows an uninterrupted wait.
                                        checkAccountStatusForHomeFaceVerificationPost();
                                    } catch (InterruptedException e) {
                                        AppPrefs.setHeadLivingList(new Gson().toJson(comparePhotosBean));
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    } else if (empPhotosBean != null && "0".equals(empPhotosBean.getIsOk())) {

                    }
                }
            }).failure(new FailureCallback() {
                // Failure and error only record the reason for later display.
                @Override
                public void onFailure() {
                    DOWN_IMAG_EERROR_INFOR = "接口调用失败";
                }
            }).error(new ErrorCallback() {
                @Override
                public void onError(int i, String s) {
                    DOWN_IMAG_EERROR_INFOR = s;
                }
            }).build().request();
        }
    }

    /**
     * Rebuilds the tab bar from the root menu rows in the offline database and selects a tab. Mode
     * "0" selects the row whose first Args entry has IsHomePage "1" (the last such row wins), mode
     * "1" selects tab 1, and mode "2" keeps clickPosition. With no rows it starts the menu service
     * instead and builds no fragments.
     */
    private void initFrgList(String index) {
        AppLog.debugWithTag("homeWorkPlace", "initFrgList" + clickPosition);
        // Starts from the plain bar; TabBarAdapter switches to the bottom icon again if an
        // AtySpeekNew tab is drawn.
        ImageView01.setVisibility(View.VISIBLE);
        img_bottom_icon.setVisibility(View.GONE);
        img_bottom_line.setVisibility(View.GONE);
        list = new ArrayList<>();
        // Root rows are those with group "0" and parent "0".
        List<GridViewItemInfo> queryMenuGuidesByGroupAndParent = new OfflineDBHelper(this).queryMenuGuidesByGroupAndParent("0", "0");
        if (queryMenuGuidesByGroupAndParent.size() > 0) {
            list.addAll(queryMenuGuidesByGroupAndParent);
            frgList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                try {
                    // Each tab's fragment is created from the class name in its row, and its
                    // arguments carry the row's url, title and the row itself.
                    Fragment frgMain = Fragment.instantiate(this, list.get(i).getAndroidClass());
                    if (TextUtils.equals(index, "0")) {
                        if (!TextUtils.isEmpty(list.get(i).getArgs())) {
                            List<KeyUrl> keyUrls = JSON.parseArray(list.get(i).getArgs(), KeyUrl.class);
                            // A row with non-empty Args must hold a JSON array with at least one
                            // entry; a failure here falls to the FrgBase path below like a bad
                            // class name.
                            String isHomePage = keyUrls.get(0).getIsHomePage();
                            if (TextUtils.equals(isHomePage, "1")) {
                                clickPosition = i;
                            }
                        }
                    } else if (TextUtils.equals(index, "1")) {
                        clickPosition = 1;
                    } else if (TextUtils.equals(index, "2")) {
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("url", list.get(i).getWebURL());
                    bundle.putString("title", list.get(i).getMenuName());
                    bundle.putSerializable("itemInfo", list.get(i));
                    frgMain.setArguments(bundle);
                    frgList.add(frgMain);

                } catch (Exception e) {
                    // A class that cannot be created, or a failure above, gets a FrgBase with the
                    // same arguments, so frgList stays the same length as list.
                    Fragment frgMain = new FrgBase();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", list.get(i).getWebURL());
                    bundle.putString("title", list.get(i).getMenuName());
                    bundle.putSerializable("itemInfo", list.get(i));
                    frgMain.setArguments(bundle);
                    frgList.add(frgMain);
                }
            }
            AppLog.debug(list.toString());
            // One column per tab gives every tab an equal width.
            gv_tab_bar.setNumColumns(list.size());
            gridViewAdapter = new TabBarAdapter();
            gv_tab_bar.setAdapter(gridViewAdapter);
            gv_tab_bar.setOnItemClickListener(this);
            if (getIntent().getStringExtra("AtyMain") == null
                    || !getIntent().getStringExtra("AtyMain").equals("showNotification")) {
                AppLog.debug("clickPosition--------**" + clickPosition);
            }
            // The chosen tab is shown here, which also hides the loading overlay.
            changeTab(clickPosition);
        } else {
            Intent intent = new Intent(this, IportalMenuIntentService.class);
            startService(intent);
        }
    }

    /**
     * Finds the views used by the screens, the banner and the tab bar, and sets up the web view
     * for the type 4 web panel.
     */
    private void initView() {
        framelayout_baping_4 = findViewById(R.id.framelayout_baping_4);
        webview = findViewById(R.id.webview);
        img_showPic = findViewById(R.id.img_showPic);
        img_close = findViewById(R.id.img_close);
        framelayout_baping_6 = findViewById(R.id.framelayout_baping_6);
        tv_up_commit = findViewById(R.id.tv_up_commit);
        welcome_framelayout = findViewById(R.id.welcome_framelayout);
        viewFlow = findViewById(R.id.screen_viewflow);
        home_poster_tx = findViewById(R.id.home_poster_tx);
        tv_tiao = findViewById(R.id.tv_tiao);
        home_poster_ly = findViewById(R.id.home_poster_ly);
        home_poster_ly.setOnClickListener(this);
        imgDefault = findViewById(R.id.img_default);
        atymain_network_tv = findViewById(R.id.atymain_network_tv);
        atymain_network_tv.setOnClickListener(this);
        gv_tab_bar = (GridView) findViewById(R.id.gv_tab_bar);
        img_bottom_line = findViewById(R.id.img_bottom_line);
        img_bottom_icon = findViewById(R.id.img_bottom_icon);
        ImageView01 = (ImageView) findViewById(R.id.ImageView01);
        pbRefresh = findViewById(R.id.pb_refresh);
        iv_mask_not_operate = findViewById(R.id.iv_mask_not_operate);
        iv_mask_not_operate.setOnClickListener(this);

        // The web panel runs JavaScript with DOM storage and databases, allows file access and
        // zoom, and fits wide pages to the view width.
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the web view cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Removes three JavaScript interface names that some older platform WebView versions
        // register by themselves, so page scripts cannot call objects under those names.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Shows the spinner and placeholder; changeTab hides both once a fragment is shown.
     */
    private void showLoadProgress() {
        pbRefresh.setVisibility(View.VISIBLE);
        imgDefault.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the offline banner when there is no connection and hides it otherwise, then passes the
     * intent and state on to every registered callback.
     */
    public void onNetworkChangeEventHandler(Intent intentMsg, boolean isNetworkConnected) {
        if (isNetworkConnected) {
            atymain_network_tv.setVisibility(View.GONE);
        } else {
            atymain_network_tv.setVisibility(View.VISIBLE);
        }
        if (null != AtyMain.iMessageReceiveCallbacks && AtyMain.iMessageReceiveCallbacks.size() > 0)
            for (IntentNavigator sessionExpiredListener : AtyMain.iMessageReceiveCallbacks) {
                if (null != sessionExpiredListener)
                    sessionExpiredListener.onIntentWithFlag(intentMsg, isNetworkConnected);
            }
    }

    /**
     * Opens system settings with a request code so the network can be re-checked on return.
     */
    private void launchAction_Setting() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivityForResult(intent, Action_SETTING_RESULT);
    }

    /**
     * Closes the floating view and finishes every activity of the app before the default back
     * handling, so leaving this screen leaves the app.
     */
    @Override
    public void onBackPressed() {
        FloatingViewManager.getInstance().onClose();
        app.finishAllActivities();
        super.onBackPressed();
    }

    /**
     * Request code 20 is the phone verification opened on "LOCK"; a result code of 11 from it
     * exits the app. Codes 4 and 10 belong to the current fragment and are forwarded to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Action_SETTING_RESULT:
                if (resultCode == RESULT_OK) {
                    onNetworkChangeEventHandler(getIntent(), getNetworkstate());
                }
                break;
            case 20:
                if (resultCode == 11) {
                    onBackPressed();
                }
                break;
            case 4:
            case 10:
                mCurrentFrgment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.atymain_network_tv:
                launchAction_Setting();
                break;
            case R.id.home_poster_ly:
                welcome_framelayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Undoes the work of onCreate: unregisters the four receivers, clears the web view cache,
     * dismisses the logout dialog, shuts down the location client, pauses image requests and
     * leaves EventBus.
     */
    @Override
    protected void onDestroy() {
        AppLog.debugWithTag("homeWorkPlace", "Atymain onDestroy");
        if (unReadMessageReceiver != null) {
            unregisterReceiver(unReadMessageReceiver);
        }
        if (null != receiver)
            unregisterReceiver(receiver);
        if (receiveLogoutReceiver != null)
            unregisterReceiver(receiveLogoutReceiver);
        if (receiveAuthorizationAuthenticationReceiver != null)
            unregisterReceiver(receiveAuthorizationAuthenticationReceiver);
        clearWebViewCache();
        if (null != dialog)
            dialog.dismiss();
        // The location client is stopped, unhooked and destroyed, and both fields are cleared so
        // initMap would build a new one.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.unRegisterLocationListener(this);
            mlocationClient.onDestroy();
            mlocationClient = null;
            mLocationOption = null;
        }
        Glide.with(getApplicationContext()).pauseRequests();
        EventBus.getDefault().unregister(AtyMain.this);
        super.onDestroy();
    }

    /**
     * Deletes the web view cache databases and the two web cache directories under the app's files
     * and cache folders; a failed database delete is printed and the directory cleanup still runs.
     */
    public void clearWebViewCache() {

        //清理Webview缓存数据库
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + "/webcache");
        Log.e("Mainacitvity", "appCacheDir path=" + appCacheDir.getAbsolutePath());

        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        Log.e("Mainacitvity", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * Deletes a file, or a directory with its contents; the children are deleted first so the
     * directory is empty when its own delete runs.
     */
    public void deleteFile(File file) {

        Log.i("Mainacitvity", "delete file path=" + file.getAbsolutePath());

        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Log.e("Mainacitvity", "delete file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * Back needs two presses within 2000 ms to exit: a press at 10000 ms shows the toast and
     * records the time, a press at 11500 ms (1500 ms later) exits, and one at 12500 ms would show
     * the toast again. Since mExitTime starts at 0, the first press always shows the toast.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (System.currentTimeMillis() - mExitTime > 2000) {
                    Toast.makeText(this, mContext.getResources().getString(R.string.press_again_to_close),
                            Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    // Before exiting, the sign dialog flag is reset, the security authorization
                    // flag is set, and the location client is shut down.
                    AppPrefs.setSignDialog(this, false);
                    AppPrefs.setSecurityAuthorized(this, true);
                    if (null != mlocationClient) {
                        mlocationClient.stopLocation();
                        mlocationClient.unRegisterLocationListener(this);
                        mlocationClient.onDestroy();
                        mlocationClient = null;
                        mLocationOption = null;
                    }
                    onBackPressed();
                }
            }
            return true;
            // The Home key only shuts down the location client and is consumed.
            case KeyEvent.KEYCODE_HOME: {
                if (null != mlocationClient) {
                    mlocationClient.stopLocation();
                    mlocationClient.unRegisterLocationListener(this);
                    mlocationClient.onDestroy();
                    mlocationClient = null;
                    mLocationOption = null;
                }
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Draws the bottom tabs from list and clickPosition. The selected tab uses the icon named
     * "alt_" plus IconName and the theme colour, other tabs use the plain icon and grey, and
     * notification tabs show the red dot while mIsHaveMeeeage is set.
     */
    private class TabBarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; its views are looked up again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(AtyMain.this).inflate(R.layout.tab_bar_item, null);
            }
            GifImageView imgIcon = convertView.findViewById(R.id.img_icon);
            TextView tvTitle = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            ImageView ivRedDot = (ImageView) convertView.findViewById(R.id.iv_ic_red_dot_message);
            String imgIconFile = "";
            // For example a selected tab with IconName "home" loads "alt_home", while the same tab
            // unselected loads "home".
            if (position == clickPosition) {
                imgIconFile = "alt_" + list.get(position).getIconName();
                tvTitle.setTextColor(skin.support.content.res.SkinCompatResources.getInstance().getColor(com.zentaria.dallas_mo.R.color.theme));
                if (list.get(position).getAndroidClass().contains("FrgNotificationNew2") || list.get(position).getAndroidClass().contains("FrgNotificationNew3") ) {
                    if (mIsHaveMeeeage) {
                        ivRedDot.setVisibility(View.VISIBLE);
                    } else {
                        ivRedDot.setVisibility(View.GONE);
                    }
                }
            } else {
                if (list.get(position).getAndroidClass().contains("FrgNotificationNew2") || list.get(position).getAndroidClass().contains("FrgNotificationNew3")) {
                    if (mIsHaveMeeeage) {
                        imgIconFile = list.get(position).getIconName();
                        ivRedDot.setVisibility(View.VISIBLE);
                    } else {
                        imgIconFile = list.get(position).getIconName();
                        ivRedDot.setVisibility(View.GONE);
                    }
                } else {
                    imgIconFile = list.get(position).getIconName();
                    ivRedDot.setVisibility(View.GONE);
                }
                tvTitle.setTextColor(skin.support.content.res.SkinCompatResources.getInstance().getColor(com.zentaria.dallas_mo.R.color.gray));
            }

            FileImageUtils.loadImage(AtyMain.this, imgIconFile, imgIcon);
            // An AtySpeekNew tab keeps its grid slot but hides its icon; the separate bottom icon
            // and line are shown instead and ImageView01 is hidden.
            if (list.get(position).getAndroidClass().contains("AtySpeekNew")) {
                imgIcon.setVisibility(View.INVISIBLE);
                ImageView01.setVisibility(View.GONE);
                img_bottom_line.setVisibility(View.VISIBLE);
                img_bottom_icon.setVisibility(View.VISIBLE);

                // The bottom icon opens at most once a second. It captures the screen for a
                // background first, then opens the class named by the third tab when that name
                // looks like an activity, and AtySpeekNew otherwise, including when that class
                // cannot be found.
                img_bottom_icon.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        TabBackgroundCapture.captureActivity(AtyMain.this);
                        // Only list index 2 is checked, and only when at least three tabs exist.
                        if (null != list && list.size() >= 3) {
                            String androidClass = list.get(2).getAndroidClass();
                            if (!StringUtils2.isEmpty(androidClass) && (androidClass.contains("aty") || androidClass.contains("Aty") || androidClass.contains("activity") || androidClass.contains("Activity"))) {
                                try {
                                    Class<?> activityClass = Class.forName(androidClass);
                                    Intent intent = new Intent(mContext, activityClass);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
                                    return;
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        Intent intent = new Intent(AtyMain.this, AtySpeekNew.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
                    }
                });
                // A class name ending in AtySpeekNew loads the plain icon; otherwise an icon name
                // starting with "gif" is loaded as the animated "alt_" version, for example
                // "gif_mic" becomes "alt_gif_mic".
                if (list.get(position).getAndroidClass().endsWith("AtySpeekNew")) {
                    FileImageUtils.loadImage(AtyMain.this, imgIconFile, img_bottom_icon);

                } else if (imgIconFile.startsWith("gif")) {
                    imgIconFile = "alt_" + imgIconFile;
                    FileImageUtils.loadAnimatedGif(AtyMain.this, imgIconFile, img_bottom_icon);
                } else {
                    FileImageUtils.loadImage(AtyMain.this, imgIconFile, img_bottom_icon);
                }
            } else {
                imgIcon.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(list.get(position).getMenuName());
            return convertView;
        }
    }

    /**
     * Handles a tab tap. The mine tab without a stored user id opens the login choice instead of
     * switching.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (list.get(position).getAndroidClass().contains("FrgMine") && AppPrefs.getUserId(mContext).isEmpty()) {
            // Taps within 600 ms of the last opening are ignored, so a double tap opens one login
            // screen.
            if (System.currentTimeMillis() - mTabClickTime > 600) {
                mTabClickTime = System.currentTimeMillis();
                Intent intent = new Intent(mContext, AtyLoginSelect.class);
                startActivity(intent);
            }
        } else {
            // AtySpeekNew tabs never switch fragments; the bottom icon handles them.
            if (!list.get(position).getAndroidClass().contains("AtySpeekNew")) {
                changeTab(position);
            }
            // Leaving for any non-notification tab broadcasts CLOSE_POP; notification tabs are
            // redrawn so their red dot updates.
            if (!list.get(position).getAndroidClass().contains("FrgNotificationNew2") && !list.get(position).getAndroidClass().contains("FrgNotificationNew3")) {
                sendBroadcast(new Intent("android.iportal.CLOSE_POP"));
            }
            if (list.get(position).getAndroidClass().contains("FrgNotificationNew2") || list.get(position).getAndroidClass().contains("FrgNotificationNew3")) {
                gridViewAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Shows the fragment for position and makes it the current one. It also refreshes the unread
     * flag, sets isUpRefresh, updates the highlight, tells the home fragments when they are
     * entered or left, commits with commitAllowingStateLoss so it can run after the state has been
     * saved, hides the loading overlay and shows any pending screen.
     */
    public void changeTab(int position) {
        AppLog.debug("clickPosition--------****" + clickPosition);
        getUnReadMessage();
        AppLog.debugWithTag("homeWorkPlace", "changeTab " + position);
        AppPrefs.putBooleanPref("isUpRefresh", true);
        clickPosition = position;
        gridViewAdapter.notifyDataSetChanged();
        if (this.frgList != null) {
            // The tab's menu id is logged as a click and the result kept in isLoginOther.
            isLoginOther = ShareUtil.logInsClick("59955", "59961", list.get(position).getMenuID());
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (null != mCurrentFrgment) {
                fragmentTransaction.hide(mCurrentFrgment);
            }
            Fragment frgMain = frgList.get(position);
            mCurrentFrgment = frgMain;
            // FrgHome and FrgHomeWork are notified per visit: entering from another tab calls
            // their show-time and header-height methods, and leaving saves their lists once. For
            // example home at 0, then tab 2 saves home's list; tab 3 does not save again; back at
            // 0 the show-time update runs and the next departure saves again.
            for (int i = 0; i < frgList.size(); i++) {
                if (frgList.get(i) instanceof FrgHome) {
                    if (i == position) {
                        if (position != lastIndex) {
                            ((FrgHome) frgList.get(i)).updateViewShowTimes();
                            ((FrgHome) frgList.get(i)).setHeaderHeight(topHeight);
                        }
                        isSaveState = true;
                    } else {
                        if (isSaveState) {
                            ((FrgHome) frgList.get(i)).saveViewList();
                            isSaveState = false;
                        }
                    }
                } else if (frgList.get(i) instanceof FrgHomeWork) {
                    if (i == position) {
                        if (position != lastIndex) {
                            ((FrgHomeWork) frgList.get(i)).recordInTime();
                            ((FrgHomeWork) frgList.get(i)).setCurrentPosition(topHeight);
                        }
                        isSavStateWork = true;
                    } else {
                        if (isSavStateWork) {
                            ((FrgHomeWork) frgList.get(i)).saveViewWorklist();
                            isSavStateWork = false;
                        }
                    }
                }
            }
            lastIndex = position;
            // A fragment not yet added is added with its class name as tag. If the manager already
            // holds a fragment with that tag, as after the activity is recreated, that one is
            // shown and put into frgList in place of the new one, so at most one fragment per
            // class is attached.
            if (!frgMain.isAdded()) {
                if (getSupportFragmentManager().findFragmentByTag(frgMain.getClass().getName()) == null)
                    fragmentTransaction.add(R.id.fl_fragment, frgMain, frgMain.getClass().getName());
                else {
                    mCurrentFrgment = getSupportFragmentManager().findFragmentByTag(frgMain.getClass().getName());
                    frgList.set(position, mCurrentFrgment);
                    fragmentTransaction.show(mCurrentFrgment);
                    mCurrentFrgment.setUserVisibleHint(true);
                }
            } else {
                fragmentTransaction.show(frgMain);
                mCurrentFrgment.setUserVisibleHint(true);
                // An already added notification fragment refreshes itself each time its tab is
                // shown again.
                if (frgMain instanceof FrgNotificationNew2) {
                    ((FrgNotificationNew2) frgMain).requestMainList(false);
                } else if (frgMain instanceof FrgNotificationNew3) {
                    ((FrgNotificationNew3) frgMain).setNotificationVisible(false);
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
        }

        pbRefresh.setVisibility(View.GONE);
        imgDefault.setVisibility(View.GONE);
        // Every tab change gives a pending type 2 or type 6 screen a chance to appear on a home
        // tab.
        showDominateSmallScreen();
    }

    /**
     * Sends the account-status query as a URL built from the stored account, location and device
     * fields, each encoded and URL-escaped, and parsed in the background. The reply only stores
     * the work factory and opens the face check when IsFaceChk is "Y".
     */
    private class AccountStatusTask extends AsyncTask<String, Integer, CheckLoginResult> {

        @Override
        protected CheckLoginResult doInBackground(String... url) {
            // The format string takes eleven values in this order: account id, province, city,
            // district, longitude, latitude, device id, the "Android" platform text, device model,
            // OS version and user type.
            String requestUrl = String.format(
                    new UrlConstants().checkAccountStatusUrl,
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUid(AtyMain.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getProvince(AtyMain.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getCity(AtyMain.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getDistrict(AtyMain.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getLongitude(AtyMain.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getLatitude(AtyMain.this))),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyMain.this)),
                    URLEncoder.encode(CommonUtils.encodeText("Android")),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
                    URLEncoder.encode(CommonUtils.getEncodedOsVersion()), URLEncoder
                            .encode(CommonUtils.encodeText(AppPrefs.getUserType(AtyMain.this))));

            Log.d("fsdfcvsdf", "url:" + requestUrl);

            ResponseParser parser = new ResponseParser();
            return parser.parseCheckLogin(requestUrl, "CheckAccountStatusResult");
        }

        @Override
        protected void onPostExecute(CheckLoginResult checkLoginResult) {
            super.onPostExecute(checkLoginResult);
            if (null != checkLoginResult) {
                if (checkLoginResult.getIsOk().equals("0")) {
                    // 失败
                    ToastUtils2.showShortTextToast(AtyMain.this, checkLoginResult.getMsg());
                } else if (checkLoginResult.getIsOk().equals("1")) {
                    // 成功
                    if (!StringUtils2.isEmpty(checkLoginResult.getWorkFactory())) {
                        // 用户岗位
                        AppPrefs.setWorkFactory(AtyMain.this, checkLoginResult.getWorkFactory());
                    }
                    if ("Y".equalsIgnoreCase(checkLoginResult.getIsFaceChk())) {
                        Intent intent = new Intent();
                        intent.putExtra("TYPEFACE", "");
                        intent.putExtra("isCanClose", false);
                        intent.putExtra("isHomeFaceVerification", true);
                        intent.putExtra("RoleID", checkLoginResult.getRoleID());
                        intent.setClass(AtyMain.this, AtyCheckFaceLiving.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
                    }


                }

            }
        }

    }

    /**
     * Same URL query as AccountStatusTask, but its reply is handled the way checkLoginResult
     * handles one.
     */
    private class CheckLoginTask extends AsyncTask<String, Integer, CheckLoginResult> {

        @Override
        protected CheckLoginResult doInBackground(String... url) {
            String requestUrl = String.format(
                    new UrlConstants().checkAccountStatusUrl,
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getUid(AtyMain.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getProvince(AtyMain.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getCity(AtyMain.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getDistrict(AtyMain.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getLongitude(AtyMain.this))),
                    URLEncoder.encode(CommonUtils.encodeText(AppPrefs.getLatitude(AtyMain.this))),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyMain.this)),
                    URLEncoder.encode(CommonUtils.encodeText("Android")),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
                    URLEncoder.encode(CommonUtils.getEncodedOsVersion()), URLEncoder
                            .encode(CommonUtils.encodeText(AppPrefs.getUserType(AtyMain.this))));

            ResponseParser parser = new ResponseParser();
            return parser.parseCheckLogin(requestUrl, "CheckAccountStatusResult");
        }

        @Override
        protected void onPostExecute(CheckLoginResult checkLoginResult) {
            super.onPostExecute(checkLoginResult);
            if (null != checkLoginResult) {
                // A pending mandatory face check leaves the reply unused, as in checkLoginResult.
                if ("Y".equalsIgnoreCase(AppPrefs.getMandatoryChkFace(AtyMain.this))) {

                } else {
                    if (null != checkLoginResult) {
                        if (checkLoginResult.getIsOk().equals("0")) {
                            //失败接口没返
                            ToastUtils2.showShortTextToast(AtyMain.this, checkLoginResult.getMsg());
                        } else if (checkLoginResult.getIsOk().equals("1")) {
                            //成功
                            if (!StringUtils2.isEmpty(checkLoginResult.getWorkFactory())) {
                                //用户岗位
                                AppPrefs.setWorkFactory(AtyMain.this, checkLoginResult.getWorkFactory());
                            }
                            AppPrefs.setUserName(AtyMain.this, checkLoginResult.getUserName());
                            if (!"Y".equalsIgnoreCase(checkLoginResult.getIsFaceChk())) {
                                AppPrefs.setUserType(AtyMain.this, checkLoginResult.getRoleID());
                                AppPrefs.setUserTelNum(AtyMain.this, checkLoginResult.getUserTelNum());
                                AppPrefs.setUid(AtyMain.this, checkLoginResult.getUid());
                                AppPrefs.setUserId(AtyMain.this, checkLoginResult.getUserNO());
                                AppPrefs.setUserIdCard(AtyMain.this, checkLoginResult.getIdCard());
                            }
                            if (checkLoginResult.getNextAction().equals("LOCK")) {
                                startActivityForResult(new Intent(AtyMain.this, AtyVerifyPhone.class), 20);
                            } else if (checkLoginResult.getNextAction().equals("WAIT")) {
                                Intent remarkInfoIntent = new Intent(AtyMain.this, AtyPerfectInfo.class);
                                remarkInfoIntent.putExtra("BOOLEAN", "HOME");
                                startActivity(remarkInfoIntent);

                            } else if (checkLoginResult.getNextAction().equals("INVALID")) {
                                new CacheCleaner(AtyMain.this, app).clearAppData();
                                final Intent iportalMenuIntentService = new Intent(AtyMain.this, IportalMenuIntentService.class);
                                startService(iportalMenuIntentService);
                                final Intent intent = new Intent(AtyMain.this, AtyLogin.class);
                                startActivity(intent);
                            } else {
                                if ("Y".equalsIgnoreCase(checkLoginResult.getIsFaceChk())) {
                                    AppPrefs.setMandatoryChkFace("Y");
                                    CheckLoginPersonMsgResult checkLoginPersonMsgResult = new CheckLoginPersonMsgResult();
                                    checkLoginPersonMsgResult.setRoleID(checkLoginResult.getRoleID());
                                    checkLoginPersonMsgResult.setUserTelNum(checkLoginResult.getUserTelNum());
                                    checkLoginPersonMsgResult.setUid(checkLoginResult.getUid());
                                    checkLoginPersonMsgResult.setUserNO(checkLoginResult.getUserNO());
                                    checkLoginPersonMsgResult.setIdCard(checkLoginResult.getIdCard());
                                    String checkLoginResultJson = new Gson().toJson(checkLoginPersonMsgResult);
                                    AppPrefs.setCheckLoginResult(checkLoginResultJson);
                                    Intent intent = new Intent();
                                    intent.putExtra("TYPEFACE", "");
                                    intent.putExtra("isCanClose", false);
                                    intent.putExtra("isHomeFaceVerification", true);
                                    intent.putExtra("RoleID", checkLoginResult.getRoleID());
                                    intent.setClass(AtyMain.this, AtyCheckFaceLiving.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
                                }
                            }

                        }
                    }
                }

            }

        }

    }

    /**
     * Stores a successful fix in preferences: province, city, district, coordinates and a JSON
     * summary of the address. The client is stopped after the first success, so each start yields
     * one stored fix; an error code or a null location clears the JSON.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();
                //获取当前定位精度，单位米
                amapLocation.getAccuracy();
                AppPrefs.setProvince(AtyMain.this, amapLocation.getProvince());
                // An empty or null city falls back to the province, as for regions with no
                // separate city.
                if (amapLocation.getCity() != null && !(amapLocation.getCity()).equals("")) {
                    String weatherCity = amapLocation.getCity();
                    AppPrefs.setCity(AtyMain.this, weatherCity);
                    // The city is cut before its last "市" before the pinyin conversion, for
                    // example "杭州市" becomes "杭州".
                    if (weatherCity.contains("市")) {
                        weatherCity = weatherCity.substring(0, weatherCity.lastIndexOf("市"));
                    }
                    // The weather refresh event is only posted when the city's pinyin differs from
                    // the stored weather city.
                    if (!PinyinUtils.toPinyin(this, weatherCity, net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE)
                            .equals(AppPrefs.getWeatherCity(AtyMain.this))) {

                        AppPrefs.setWeatherCity(AtyMain.this, PinyinUtils.toPinyin(this, weatherCity, net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE));
                        EventBus.getDefault().post("com.zentaria.iportal.refreshWeatherAction");

                    }
                } else {
                    AppPrefs.setCity(AtyMain.this, amapLocation.getProvince());
                }
                AppPrefs.setDistrict(AtyMain.this, amapLocation.getDistrict());
                AppPrefs.setLatitude(AtyMain.this, Double.toString(amapLocation.getLatitude()));
                AppPrefs.setLongitude(AtyMain.this, Double.toString(amapLocation.getLongitude()));
                try {
                    JSONObject object = new JSONObject();
                    object.put("formattedAddress", amapLocation.getAddress());
                    //*******************以下是高德地图特有数据***********************
                    object.put("country", amapLocation.getCountry());//国家信息
                    object.put("province", amapLocation.getProvince());//省信息
                    object.put("city", amapLocation.getCity());//城市信息
                    object.put("district", amapLocation.getDistrict());//城区信息
                    object.put("citycode", amapLocation.getCityCode());//城市编码
                    object.put("adcode", amapLocation.getAdCode());//地区编码
                    object.put("street", amapLocation.getStreet());//街道信息
                    object.put("number", amapLocation.getStreetNum());//街道门牌号信息
                    object.put("POIName", amapLocation.getPoiName());//地址信息POI
                    object.put("latitude", amapLocation.getLatitude());
                    object.put("longitude", amapLocation.getLongitude());
                    // The fix time is formatted as yyyy-MM-dd HH:mm:ss in the device's time zone.
                    object.put("time", (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(amapLocation.getTime())));
                    object.put("LocationDetail", amapLocation.getLocationDetail());
                    //*******************以上是高德地图特有数据***********************
                    AppPrefs.setLocationJson(this, object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mlocationClient.stopLocation();
            } else {
                AppPrefs.setLocationJson(this, "");
            }
        } else {
            AppPrefs.setLocationJson(this, "");
        }
        AppLog.debug("====== Location  gaode :" + AppPrefs.getLocationJson(this));

    }

    /**
     * Starts location. An existing client is simply restarted; otherwise one is built with high
     * accuracy, a 2000 ms interval, no cached results and no mock locations. Errors while building
     * are printed and leave location off.
     */
    private void initMap() {
        if (null != mlocationClient) {
            mlocationClient.startLocation();
            return;
        }
        try {
            mlocationClient = new AMapLocationClient(this);//初始化定位
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The interval only matters until the first good fix, because onLocationChanged stops
            // the client then.
            mLocationOption.setInterval(2000);//定位间隔时间
            mLocationOption.setLocationCacheEnable(false);//关闭定位结果缓存
            //关闭模拟定位
            mLocationOption.setMockEnable(false);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Restarts the existing client for listeners that ask for a new fix; without a client nothing
     * happens.
     */
    @Override
    public void relocation() {
        if (null != mlocationClient) {
            mlocationClient.startLocation();
        }
    }

    /**
     * Reports whether this device allows notifications ("1" or "0") together with the device id,
     * app version and account id. The result is not used.
     */
    private class InsertNoticeLogTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... url) {

            boolean networkAllowFlag = false;
            String networkFlag = "0";
            // 判断通知是否被禁止
            networkAllowFlag = SystemUtils.isPostNotificationAllowed(AtyMain.this);
            if (networkAllowFlag == true) {
                networkFlag = "1";
            } else {
                networkFlag = "0";
            }

            UrlConstants urls = new UrlConstants();
            String[] urlVarValues = new String[4];
            urlVarValues[0] = URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyMain.this));
            urlVarValues[1] = URLEncoder.encode(CommonUtils.getEncodedVersionNumber(AtyMain.this));
            urlVarValues[2] = URLEncoder.encode(CommonUtils.encodeText(App.getAccountId()));
            urlVarValues[3] = URLEncoder.encode(CommonUtils.encodeText(networkFlag));

            // The format takes the four values in the order device id, version, account id,
            // notification flag.
            String requestUrl = String.format(urls.insertNoticeLogUrl, (Object[]) urlVarValues);
            ResponseParser parser = new ResponseParser();
            CommonResult commonResult = parser.parseSignCountResult(requestUrl, "InsertNoticeLogResult");

            return commonResult;
        }

        @Override
        protected void onPostExecute(CommonResult result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches the user's sign-in state. When IsSign is "0" the sign dialog is shown, otherwise the
     * sign time is stored; for IsOk "1" the level and name picture addresses are stored as a small
     * JSON string either way.
     */
    protected class IntegralSignTask extends AsyncTask<String, Integer, IntegralSignInfo> {

        @Override
        protected IntegralSignInfo doInBackground(String... url) {

            String requestUrl = null;
            try {
                // If encrypting the token fails the URL stays null and that null is passed to the
                // parser.
                requestUrl = String.format(new UrlConstants().integralSignUrl,
                        URLEncoder.encode(AesUtils.encrypt(app
                                .getUserToken())), 1,
                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyMain.this)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            ResponseParser parser = new ResponseParser();
            IntegralSignInfo integralSignInfo = parser.getIntegralSignInfo(requestUrl);

            return integralSignInfo;

        }

        @Override
        protected void onPostExecute(IntegralSignInfo integralSignInfo) {
            super.onPostExecute(integralSignInfo);
            if (null != integralSignInfo) {
                if (integralSignInfo.getIsOk().equals("1")) {
                    if (integralSignInfo.getIsSign().equals("0")) {
                        check = new IntegralSignDialog(AtyMain.this, integralSignInfo, 0);
                        check.show();
                    } else {
                        AppPrefs.setSignTime(AtyMain.this,
                                DateUtils3.formatDateWithPattern(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"));
                    }
                    String signUrl = "{\"levelPicUrl\":\"" + integralSignInfo.getLevelPicUrl() + "\",\"namePicUrl\":\"" + integralSignInfo.getNamePicUrl()
                            + "\"}";
                    AppPrefs.setSignUrl(AtyMain.this, signUrl);
                }
            }
        }
    }

    /**
     * Click listener that passes a click on only when at least 1000 ms have passed since the last
     * one it passed. lastClickTime starts at 0, so the first click always passes; clicks at 0, 400
     * and 1100 ms after it pass the first and the third.
     */
    public abstract class ThrottledClickListener implements OnClickListener {

        private static final int CLICK_INTERVAL_MS = 1000; // 设置点击间隔为1秒

        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime >= CLICK_INTERVAL_MS) {
                lastClickTime = currentTime;
                onThrottledClick(v);
            }
        }

        public abstract void onThrottledClick(View v);

    }

    /**
     * 检查服务条款是否同意
     */
    private void checkServiceTerms() {
        // Builds the service-terms URL from the encrypted user token and device id and runs
        // ServiceTermsTask; an encryption error is printed and no request is sent.
        try {
            String url = String.format(new UrlConstants().serviceTermsUrl,
                    URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
            isAgreeServcieTerms = new ServiceTermsTask();
            isAgreeServcieTerms.execute(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the service-terms reply. IsOk "0" shows the message, "5" shows the logout dialog,
     * and any other code shows the terms dialog when SignClause is "0" (otherwise stores the terms
     * as agreed) and the password dialog when HasPaScreen is "1".
     */
    public class ServiceTermsTask extends AsyncTask<String, Integer, MalfeasanceAgreeBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected MalfeasanceAgreeBean doInBackground(String... urls) {
            ResponseParser parser = new ResponseParser();
            MalfeasanceAgreeBean malfeasanceAgreeBean = parser.getMalfeasanceMainPage(urls[0]);
            return malfeasanceAgreeBean;
        }

        /**
         * A cancelled task still passes any result it has to onPostExecute.
         */
        @Override
        @SuppressLint("NewApi")
        protected void onCancelled(MalfeasanceAgreeBean result) {
            super.onCancelled(result);
            onPostExecute(result);
        }

        @Override
        protected void onPostExecute(final MalfeasanceAgreeBean result) {
            super.onPostExecute(result);
            if (null != result) {
                if (result.getIsOk().equals("0")) {
                    ToastUtils2.showShortTextToast(AtyMain.this, result.getMsg());
                } else if (result.getIsOk().equals("5")) {
                    {
                        // One logout dialog is reused: the first reply creates it, later replies
                        // only change its message, and it is shown only if not already showing.
                        if (dialog == null) {
                            dialog = new LogoutDialog(AtyMain.this, result.getMsg());
                        } else {
                            dialog.setMessage2(result.getMsg());
                        }
                        dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    }
                } else {

                    // 服务条款是否同意
                    if (result.getSignClause().equals("0")) {
                        ServiceTermsDialog serviceTermsDialog = new ServiceTermsDialog(AtyMain.this,
                                app.getUserToken());
                        serviceTermsDialog.setOnAgreeServiceTermsListener(new ServiceTermsDialog.ServiceTermsListener() {
                            @Override
                            public void onAgree() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        serviceTermsDialog.show();
                    } else {
                        AppPrefs.setAgreeServiceTerms(AtyMain.this, true);
                    }

                    if (result.getHasPaScreen().equals("1")) {
                        CompelPasswordDialog screenDialog = new CompelPasswordDialog(AtyMain.this,
                                result.getShowTitle(), app.getUserAccount(), app.getUserToken(),
                                result.getContentUrl(), result.getButtonText(), result.getId());
                        screenDialog.setOnSignSubmitCompleteListener(new CompelPasswordDialog.OnSignSubmitCompleteListener() {
                            @Override
                            public void onComplete(boolean success) {

                            }
                        });
                        screenDialog.show();
                    }
                }
            }
        }

    }

    private void checkUserPermission() {
    }

    /**
     * Registers three receivers, one action each, for menu refresh, logout and authorization;
     * onDestroy unregisters each one that was created.
     */
    private void registMsgReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.zentaria.iportal.refreshMenuAction");
        receiver = new RefreshMenuReceiver();
        registerReceiver(receiver, intentFilter);

        IntentFilter logoutFilter = new IntentFilter("com.zentaria.iportal.logoutAction");
        receiveLogoutReceiver = new LogoutReceiver();
        registerReceiver(receiveLogoutReceiver, logoutFilter);

        IntentFilter authorizationFilter = new IntentFilter("com.zentaria.iportal.authorizationAuthentication");
        receiveAuthorizationAuthenticationReceiver = new AuthorizationReceiver();
        registerReceiver(receiveAuthorizationAuthenticationReceiver, authorizationFilter);

    }

    /**
     * Registers the unread-message receiver for the push broadcast action.
     */
    private void registerBoradcastForUnMessage() {
        unReadMessageReceiver = new UnReadMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.push.new.unmessages");
        registerReceiver(unReadMessageReceiver, filter);
    }

    /**
     * These ids come from the launch intent or from the last tapped type 6 picture.
     */
    public String getTypeId() {
        return typeId;
    }

    public String getSelectId() {
        return selectId;
    }


    /**
     * 根据行政配置背屏展现方式
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showUsurp2(final AppScreenInfoBean appScreenInfoBean) {
        // Acts on each screen entry by ModuleType while this activity is shown: "2" shows a full
        // dialog after 1 s, "7" shows the inline picture, "6" the same picture but only on a home
        // tab, "3" the poster carousel, "4" the web panel with a submit button, and "5" opens the
        // target right away. While hidden, type 2 and 6 entries are only marked as pending for
        // showDominateSmallScreen.
        AppLog.debugWithTag("homeWorkPlace showUsurp2 ", appScreenInfoBean.getList().size() + "");
        // An empty list does nothing in either branch.
        if (appScreenInfoBean.getList().size() != 0 && atyMainIsShow == true) {
            for (int i1 = 0; i1 < appScreenInfoBean.getList().size(); i1++) {
                final AppScreenInfoBean.ListBean item = appScreenInfoBean.getList().get(i1);
                // The 1 s delay runs on a Handler created here on the calling thread.
                if (item.getModuleType().equals("2")) {
                    // 延时1S后显示背屏
                    new Handler().postDelayed(new ShowUsurpScreenTask(AtyMain.this, item), 1 * 1000);

                }
                if (item.getModuleType().equals("7")) {
                    framelayout_baping_6.setVisibility(View.VISIBLE);
                    // ShowCloseButton "0" hides the close button and "1" shows it; any other value
                    // leaves it as it was.
                    if (item.getShowCloseButton().equals("0")) {
                        img_close.setVisibility(View.GONE);
                    } else if (item.getShowCloseButton().equals("1")) {
                        img_close.setVisibility(View.VISIBLE);
                        img_close.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                framelayout_baping_6.setVisibility(View.GONE);
                            }
                        });
                    }
                    // The picture comes from CommonUtils.getScreenImage using the entry's ShowUrl.
                    img_showPic.setImageBitmap(CommonUtils.getScreenImage(mContext, item.getShowUrl()));
                    img_showPic.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "W" opens AtyWebView02 here, while the other screens in this file
                            // use AtyWebViewTBS for "W".
                            if (item.getLinkType().equals("W")) {
                                Intent intent = new Intent(mContext, AtyWebView02.class);
                                GridViewItemInfo info = new GridViewItemInfo();
                                info.setFlag(1);
                                info.setMenuName("爱口袋");
                                info.setWebURL(item.getUrl());
                                intent.putExtra("itemInfo", info);
                                mContext.startActivity(intent);
                            }
                            if (item.getLinkType().equals("N")) {
                                if (item.getAndroidClass() != null) {
                                    Intent intent = null;
                                    try {
                                        intent = new Intent(mContext, Class.forName(item.getAndroidClass()));
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                        framelayout_baping_6.setVisibility(View.GONE);
                                        return;
                                    }
                                    GridViewItemInfo info = new GridViewItemInfo();
                                    info.setFlag(1);
                                    info.setMenuID(item.getModuleId());
                                    intent.putExtra("itemInfo", info);
                                    mContext.startActivity(intent);
                                }
                            }
                            // The picture layer closes after any tap, whether or not a target was
                            // opened.
                            framelayout_baping_6.setVisibility(View.GONE);
                        }
                    });
                }
                if (item.getModuleType().equals("6")) {
                    // A type 6 entry that arrives while another tab is current is kept pending and
                    // shown by showDominateSmallScreen once a home tab is shown.
                    if (mCurrentFrgment instanceof FrgHome || mCurrentFrgment instanceof FrgHomeWork) {
                        framelayout_baping_6.setVisibility(View.VISIBLE);
                        if (item.getShowCloseButton().equals("0")) {
                            img_close.setVisibility(View.GONE);
                        } else if (item.getShowCloseButton().equals("1")) {
                            img_close.setVisibility(View.VISIBLE);
                            img_close.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    framelayout_baping_6.setVisibility(View.GONE);
                                    atyMainIsAlreadyShow = true;
                                }
                            });
                        }
                        img_showPic.setImageBitmap(CommonUtils.getScreenImage(mContext, item.getShowUrl()));
                        img_showPic.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ButtonDesc2 and ButtonColour2 are reused as the type and select
                                // ids, posted in a PocketSelectEvent marked "baping".
                                typeId = item.getButtonDesc2();
                                selectId = item.getButtonColour2();
                                framelayout_baping_6.setVisibility(View.GONE);
                                atyMainIsAlreadyShow = true;
                                PocketSelectEvent pocketSelectEvent = new PocketSelectEvent(typeId, selectId, "baping");
                                EventBus.getDefault().post(pocketSelectEvent);
                            }
                        });
                    } else {
                        atyMainIsAlreadyShow = false;
                    }
                }
                // Each type 3 entry builds its own single-item carousel, so a later one replaces
                // an earlier one.
                if (item.getModuleType().equals("3")) {
                    List<AppScreenInfoBean.ListBean> itemList = new ArrayList<>();
                    itemList.add(item);
                    show(itemList);
                }
                if (item.getModuleType().equals("4")) {
                    framelayout_baping_4.setVisibility(View.VISIBLE);
                    List<AppScreenInfoBean.ListBean> itemList = new ArrayList<>();
                    itemList.add(item);
                    webview.loadUrl(item.getShowUrl());
                    // ButtonColour must be a colour string Color.parseColor accepts, such as
                    // "#FF8800"; anything else throws IllegalArgumentException.
                    tv_up_commit.setCtvBackgroundColor(Color.parseColor(item.getButtonColour()));
                    tv_up_commit.setCtvText(item.getButtonDesc());
                    tv_up_commit.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The button stays disabled until sendup's reply, error or failure
                            // enables it again.
                            tv_up_commit.setClickable(false);
                            sendup(item.getId(), item.getButtonDesc());
                        }
                    });
                }

                if (item.getModuleType().equals("5")) {
                    if (item.getLinkType().equals("W")) {
                        Intent intent = new Intent(mContext, AtyWebViewTBS.class);
                        GridViewItemInfo info = new GridViewItemInfo();
                        info.setFlag(1);
                        info.setMenuName("爱口袋");
                        info.setWebURL(item.getUrl());
                        intent.putExtra("itemInfo", info);
                        mContext.startActivity(intent);
                    }
                    if (item.getLinkType().equals("N")) {
                        if (item.getAndroidClass() != null) {
                            Intent intent = null;
                            try {
                                intent = new Intent(mContext, Class.forName(item.getAndroidClass()));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                // An unknown class skips to the next entry instead of ending the
                                // loop.
                                continue;
                            }
                            GridViewItemInfo info = new GridViewItemInfo();
                            info.setFlag(1);
                            info.setMenuID(item.getModuleId());
                            intent.putExtra("itemInfo", info);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        } else if (appScreenInfoBean.getList().size() != 0 && (atyMainIsShow == false)) {
            // Only types 2 and 6 are kept for later; the other types are dropped while the screen
            // is hidden.
            for (int i1 = 0; i1 < appScreenInfoBean.getList().size(); i1++) {
                final AppScreenInfoBean.ListBean item = appScreenInfoBean.getList().get(i1);
                if (item.getModuleType().equals("2") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    atyMainIsAlreadyShow = false;
                }
                if (item.getModuleType().equals("6")) {
                    atyMainIsAlreadyShow = false;
                }
            }
        }
    }


    /**
     * Shows screens kept pending by showUsurp2, once a home fragment is current. Pending is only
     * set inside showUsurp2, which is always called with the stored appScreenInfoBean, so that
     * field is set by the time it is read here.
     */
    private void showDominateSmallScreen() {
        if (!atyMainIsAlreadyShow) {
            if (mCurrentFrgment instanceof FrgHome || mCurrentFrgment instanceof FrgHomeWork) {
                // The flag is set before showing, so repeated calls from changeTab and onResume
                // show each pending screen once.
                atyMainIsAlreadyShow = true;
                if (appScreenInfoBean.getList().size() == 0) {
                    return;
                }
                for (int m = 0; m < appScreenInfoBean.getList().size(); m++) {
                    final AppScreenInfoBean.ListBean item = appScreenInfoBean.getList().get(m);
                    if (item.getModuleType().equals("2") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // A new full dialog is built only when none is showing, and shown only if
                        // this activity is not destroyed.
                        if (null == usurpScreen || !usurpScreen.isShowing()) {
                            usurpScreen = new UsurpScreen(AtyMain.this, item);
                            if (!AtyMain.this.isDestroyed()) {
                                usurpScreen.show();
                            }
                            usurpScreen.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    atyMainIsAlreadyShow = true;
                                }
                            });
                        }
                    }
                    if (item.getModuleType().equals("6")) {
                        framelayout_baping_6.setVisibility(View.VISIBLE);
                        if (item.getShowCloseButton().equals("0")) {
                            img_close.setVisibility(View.GONE);
                        } else if (item.getShowCloseButton().equals("1")) {
                            img_close.setVisibility(View.VISIBLE);
                            img_close.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    framelayout_baping_6.setVisibility(View.GONE);
                                    atyMainIsAlreadyShow = true;
                                }
                            });
                        }
                        img_showPic.setImageBitmap(CommonUtils.getScreenImage(mContext, item.getShowUrl()));
                        img_showPic.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                typeId = item.getButtonDesc2();
                                selectId = item.getButtonColour2();
                                framelayout_baping_6.setVisibility(View.GONE);
                                atyMainIsAlreadyShow = true;
                                PocketSelectEvent pocketSelectEvent = new PocketSelectEvent(typeId, selectId, "baping");
                                EventBus.getDefault().post(pocketSelectEvent);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Every MessageEvent2 reaches both this method and getFanchnag. On "pocket_load_finish" the
     * stored screens are shown again, but only when the first entry is type 6.
     */
    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void getAtyMain(MessageEvent2 messageEvent2) {
        if (messageEvent2 == null)
            return;
        if (messageEvent2.message.equals("pocket_load_finish")) {
            // No stored screens or an empty list means nothing to replay.
            if (appScreenInfoBean == null || appScreenInfoBean.getList() == null || appScreenInfoBean.getList().size() == 0) {
                return;
            } else if (appScreenInfoBean.getList().get(0).getModuleType().equals("6") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                showUsurp2(appScreenInfoBean);
            }
        }
    }

    /**
     * "RELOAD_TYPE_27" starts the upload service; other messages are ignored.
     */
    @Subscribe
    public void getFanchnag(MessageEvent2 messageEvent2) {
        if(messageEvent2==null)
            return;
        if (messageEvent2.message.equals("RELOAD_TYPE_27")) {
            IportalUploadService.launch(this);
        }
    }

    /**
     * 首页刷脸及账号锁定检查
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void homeFaceVerification(String event) {
        // Runs on the main thread. Any of the three face collection events opens the face check,
        // and "chk_account_lock" checks the account status when an account id is stored. String
        // events are also delivered to onRefreshMenu.
        if ("face_collection_guide_page".equals(event) || "face_collection_does_not_take_effect".equals(event)
                || "face_collection_takes_effect".equals(event)) {
            Intent intent = new Intent();
            intent.putExtra("TYPEFACE", "");
            intent.putExtra("isCanClose", false);
            intent.putExtra("isHomeFaceVerification", true);
            intent.setClass(this, AtyCheckFaceLiving.class);
            startActivity(intent);
            overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
        } else if ("chk_account_lock".equals(event)) {
            isUnlock();
        }
    }

    /**
     * Stores the screen list so later calls can replay it, then shows it at once.
     */
    @Subscribe
    public void setUsurp2(AppScreenInfoBean appScreenInfoBean) {
        AppLog.debugWithTag("homeWorkPlace setUsurp2 ", appScreenInfoBean.getList().size() + "");
        this.appScreenInfoBean = appScreenInfoBean;
        showUsurp2(appScreenInfoBean);
    }


    /**
     * "com.zentaria.iportal.refreshIconAction" redraws the tabs through handler1, so the redraw
     * runs on the main thread whichever thread posted the event;
     * "com.zentaria.iportal.refreshMenuState" starts the upload service.
     */
    @Subscribe
    public void onRefreshMenu(String action) {
        if (action.equals("com.zentaria.iportal.refreshIconAction")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler1.post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != gridViewAdapter) {
                                gridViewAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }).start();

        } else if (action.equals("com.zentaria.iportal.refreshMenuState")) {
            Intent intent = new Intent(this, IportalUploadService.class);
            startService(intent);
        }
    }

    /**
     * Switches to the tab for the item in the bundle, which must be equal to an entry in list
     * since indexOf returns -1 otherwise. A non-empty SectionType is then posted as a
     * HomeFirstItem for the home fragment.
     */
    @Subscribe
    public void showTabbar(Bundle bundle) {
        GridViewItemInfo itemInfo = (GridViewItemInfo) bundle.getSerializable("itemInfo");
        clickPosition = list.indexOf(itemInfo);
        changeTab(clickPosition);
        if (null != bundle.getString("SectionType") && !TextUtils.isEmpty(bundle.getString("SectionType"))) {
            HomeFirstItem item = new HomeFirstItem();
            item.setSectionType(bundle.getString("SectionType"));
            EventBus.getDefault().post(item);
        }

    }

    /**
     * A new intent for the running activity repeats the deep-link handling of onCreate, including
     * the login-other check.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startMapLocation();
        if (!com.zentaria.dallas_core.util.prefs.AppPrefs.getLoginOther().equals("Y")) {
            xxttoipocket();
        }
    }

    /**
     * Height above the content area, set in onWindowFocusChanged and passed to the home fragments
     * in changeTab.
     */
    private int topHeight;

    /**
     * Marks the screen as shown, makes the current fragment visible again, restarts location and
     * the once-only schedule popup, shows the blocking overlay while the mandatory face check is
     * pending, and shows any pending screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        atyMainIsShow = true;
        addList = false;

        AppLog.debugWithTag("homeWorkPlace", "Atymain onResume  " + getIntent().getStringExtra("AtyMain"));

        if (null != mCurrentFrgment) {
            mCurrentFrgment.setUserVisibleHint(true);
        }
        initMap();
        scheduleGetPopup();
        if (!TextUtils.isEmpty(AppPrefs.getMandatoryChkFace(this)) && "Y".equalsIgnoreCase(AppPrefs.getMandatoryChkFace(this))) {
            iv_mask_not_operate.setVisibility(View.VISIBLE);
        } else {
            iv_mask_not_operate.setVisibility(View.GONE);

        }
        showDominateSmallScreen();
    }

    /**
     * 行事历详情列表
     */
    private void scheduleGetPopup() {
        // Asks once per activity instance for today's schedule popup. The flag is cleared as soon
        // as the request is sent, so a failed request is not retried here; a reply with IsOk "1"
        // and a non-empty list shows the popup near the top centre of the content view, offset 20
        // dp across and 50 down.
        if (iscreate) {
            RestCall.builder()
                    .param("AccountId", App.getAccountId())
                    .param("EmpNo", app.getUserToken())
                    .param("Func", "TodaySchedule-GetPopup")
                    .success(s -> {
                        if (s != null && !s.equals("")) {
                            ScheduleGetPopup scheduleGetPopup = JSON.parseObject(CommonUtils.parseResultText(s), ScheduleGetPopup.class);
                            if (scheduleGetPopup != null && scheduleGetPopup.getIsOk().equals("1")) {
                                if (scheduleGetPopup.getList() != null && scheduleGetPopup.getList().size() > 0) {
                                    SchedulePopup schedulePopup = new SchedulePopup(this, scheduleGetPopup);
                                    schedulePopup.showAsDropDown(findViewById(android.R.id.content), CommonUtils.dpToPx(this, 20.0F), 50, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                }
                            }

                        }
                    }).build().request();
            iscreate = false;
        }
    }

    /**
     * Marks the screen hidden so new type 2 and 6 screens are kept pending, and dismisses the
     * logout dialog while the screen is not shown.
     */
    @Override
    protected void onPause() {

        atyMainIsShow = false;
        AppLog.debugWithTag("homeWorkPlace", "Atymain onPause");
        super.onPause();
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        AppLog.debugWithTag("homeWorkPlace", "Atymain onStop");
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.debugWithTag("homeWorkPlace", "Atymain onStart");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLog.debugTagged(AtyMain.class, "onSaveInstanceState");
    }

    /**
     * 菜单打开/功能调用
     *
     */
    private void openMoudle() {
        // Opens the menu entry or web page named by the intent's MODULE, VALUE and ISWEB extras.
        // "N" looks MODULE up as a menu id and opens it with VALUE; "W" uses MODULE as the web
        // address; an empty ISWEB or MODULE does nothing.
        moudle = getIntent().getStringExtra("MODULE") == null ? "" : getIntent().getStringExtra("MODULE");
        value = getIntent().getStringExtra("VALUE") == null ? "" : getIntent().getStringExtra("VALUE");
        isWeb = getIntent().getStringExtra("ISWEB") == null ? "" : getIntent().getStringExtra("ISWEB");
        if (!TextUtils.isEmpty(isWeb) && !TextUtils.isEmpty(moudle)) {
            if (isWeb.equals("N")) {
                App.getInstance().setDeviceCode("59968");
                GridViewItemInfo menuGuide = new OfflineDBHelper(this).queryMenuGuideByMenuId(moudle);
                atyGridView.clickStartAty(menuGuide, AtyMain.this, 0, value);
            } else if (isWeb.equals("W")) {
                GridViewItemInfo group = new GridViewItemInfo();
                group.setWebURL(moudle);
                group.setFlag(1);
                startActivity(new Intent(AtyMain.this, AtyWebViewTBS.class).putExtra("itemInfo", group));
            }
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        AppLog.debugTagged(AtyMain.class, "onRestoreInstanceState");

    }

    /**
     * Shows the full dialog for a type 2 entry when the delay ends; an entry with an empty id is
     * skipped.
     */
    protected class ShowUsurpScreenTask implements Runnable {

        private Context context = null;
        private AppScreenInfoBean.ListBean screenInfo = null;

        public ShowUsurpScreenTask(Context context, AppScreenInfoBean.ListBean screenInfo) {
            this.context = context;
            this.screenInfo = screenInfo;
        }

        @Override
        public void run() {
            Log.e("SHOW_HOME_SCREEN_ACTION", "******* msg run");
            if (null == context || null == screenInfo)
                return;
            if (StringUtils2.isEmpty(screenInfo.getId())) {

            } else {
                UsurpScreen screenDialog = new UsurpScreen(AtyMain.this, screenInfo);
                screenDialog.show();
            }

        }

    }

    /**
     * Shows the poster carousel for the given entries and makes the welcome layer visible; the
     * layer is hidden by the countdown, by its finish, or by a tap on the skip area.
     */
    private void show(List<AppScreenInfoBean.ListBean> bar) {
        PosterAdapter adapter = new PosterAdapter(AtyMain.this, bar);
        viewFlow.setAdapter(adapter);
        // The side buffer equals the number of real pictures.
        viewFlow.setmSideBuffer(bar.size()); // 实际图片张数
        CircleFlowIndicator indic = (CircleFlowIndicator) this
                .findViewById(R.id.screen_viewflowindic);
        indic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        viewFlow.setFlowIndicator(indic);
        viewFlow.setSelection(0);

        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
            }
        });
        welcome_framelayout.setVisibility(View.VISIBLE);
    }

    /**
     * 处理口袋歌曲背屏数据并跳转
     */
    private void showSong(String response) {
        // Parses the song screen reply and opens the first entry. The Song menu flag is cleared
        // first and set again for a null response or an unexpected code; IsOk "1" stores the raw
        // response, "5" shows the logout dialog and "2" only shows the message.
        if (response != null) {
            AppPrefs.setMenuFlag(AppContants.MenuKey.Song.toString(), false);
            HomeUsurpScreenResult result = new HomeUsurpScreenResult();
            try {
                // Any missing field or bad JSON makes the JSONException handler set result to
                // null.
                JSONObject jsonObject = new JSONObject(response).getJSONObject("GetSongScreenListResult");
                result.setIsOk(jsonObject.getString("IsOK"));
                result.setMsg(jsonObject.getString("Msg"));
                List<ScreenBean> screenList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("List");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ScreenBean screenBean = new ScreenBean();
                    JSONObject item = jsonArray.getJSONObject(i);
                    screenBean.setLinkType(item.getString("LinkType"));
                    screenBean.setModuleID(item.getString("ModuleId"));
                    screenBean.setuRL(item.getString("Url"));
                    // The class is resolved here by name, so an "N" entry opens it without another
                    // lookup.
                    screenBean.setAndroidClass(CommonUtils.loadClassByName(item.getString("AndroidClassName")));
                    screenList.add(screenBean);
                }
                result.setScreenList(screenList);
            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                AppPrefs.putMenuValue(AppContants.MenuKey.Song.toString(), response);
                if (result.getScreenList() != null && result.getScreenList().size() != 0) {
                    ScreenBean first = (ScreenBean) result.getScreenList().get(0);
                    if (first.getLinkType().equals("W")) {
                        if (!first.getuRL().equals("")) {
                            Intent intent = new Intent(this, AtyWebViewTBS.class);
                            GridViewItemInfo info = new GridViewItemInfo();
                            info.setFlag(1);
                            info.setMenuName("爱口袋");
                            info.setWebURL(first.getuRL());
                            intent.putExtra("itemInfo", info);
                            startActivity(intent);
                        }
                    } else if (first.getLinkType().equals("N") && first.getAndroidClass() != null) {
                        Intent intent = new Intent(this, first.getAndroidClass());
                        GridViewItemInfo info = new GridViewItemInfo();
                        info.setFlag(1);
                        info.setMenuID(first.getModuleID());
                        intent.putExtra("itemInfo", info);
                        startActivity(intent);
                    }
                }
            } else if (TextUtils.equals(result.getIsOk(), "5")) {
                if (dialog == null) {
                    dialog = new LogoutDialog(this, result.getMsg());
                } else {
                    dialog.setMessage2(result.getMsg());
                }
                dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } else if (TextUtils.equals(result.getIsOk(), "2")) {
                ToastUtils2.showTextToast(this, result.getMsg(), 0);
            } else {
                AppPrefs.setMenuFlag(AppContants.MenuKey.Song.toString(), true);
                ToastUtils2.showTextToast(this, result.getMsg(), 0);
            }
        } else {
            AppPrefs.setMenuFlag(AppContants.MenuKey.Song.toString(), true);
        }
    }

    /**
     * Recomputes topHeight whenever focus changes: the top of the visible frame plus the content
     * view's own top, for example a 72 px status bar and a content top of 0 give 72.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        topHeight = frame.top + getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
    }

    // 透明状态栏与导航栏
    private void dsaf() {
        // API 21 and later lays the content under transparent status and navigation bars; API 19
        // and 20 adds the translucent status flag instead.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (sdkInt >= 19) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
        }
    }

    /**
     * Handles a deep link that carries a message: the data string must contain TYPE with the TYPE
     * query parameter true, and everything from its first "{" to the end is read as the message
     * JSON. The message is only acted on for a logged-in user whose stored id equals its
     * XxtUserNO.
     */
    private void xxttoipocket() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

        if (null != data) {
            if (null != data.toString() && data.toString().contains("TYPE")) {
                boolean typeFlag = data.getBooleanQueryParameter("TYPE", false);
                if (typeFlag) {
                    int start = data.toString().indexOf("{");
                    messagejson = start < 0 ? "" : data.toString().substring(start);
                    if (!StringUtils2.isEmpty(messagejson)) {
                        Log.d("messagejson==", messagejson);
                        IchatFromBean iChatFromBean = new Gson()
                                .fromJson(messagejson,
                                        IchatFromBean.class);

                        String xxtUserNO = iChatFromBean.getXxtUserNO();
                        if (AppPrefs.isLogin(this)) {
                            if (!StringUtils2.isEmpty(AppPrefs.getUserId(mContext)) && xxtUserNO.equals(AppPrefs.getUserId(mContext))) {
                                // Type "byMenuID" opens the stored menu row with that id,
                                // "byClassName" opens the named screen, "byWeb" opens the address
                                // as a notice page with section type "10", and "byPocketMananger"
                                // only stores the message JSON.
                                if (iChatFromBean.getType().equals("byMenuID")) {
                                    String menuID = iChatFromBean.getMenuID();
                                    GridViewItemInfo menuGuide = new OfflineDBHelper(mContext)
                                            .queryMenuGuideByMenuId(menuID);
                                    atyGridView.clickStartAty(menuGuide, mContext, 0);
                                } else if (iChatFromBean.getType().equals("byClassName")) {
                                    String androidClassName = iChatFromBean.getAndroidClassName();
                                    // Only the screen that the user's own menu of that id names is opened.
                                    GridViewItemInfo menu = TextUtils.isEmpty(iChatFromBean.getMenuID()) ? null
                                            : new OfflineDBHelper(mContext).queryMenuGuideByMenuId(iChatFromBean.getMenuID());
                                    if (menu == null || !TextUtils.equals(androidClassName, menu.getAndroidClass())) {
                                        return;
                                    }
                                    Intent menuIntent = new Intent();
                                    TMenuGuide tMenuGuide = new GridViewItemInfo();
                                    tMenuGuide.setAndroidClass(androidClassName);
                                    tMenuGuide.setMenuID(iChatFromBean.getMenuID());
                                    Class<?> clzz = CommonUtils.loadClassByName(androidClassName);
                                    menuIntent.setClass(mContext, clzz);
                                    menuIntent.putExtra("itemInfo", tMenuGuide);
                                    startActivity(menuIntent);

                                } else if (iChatFromBean.getType().equals("byWeb")) {
                                    String webURL = iChatFromBean.getWebURL();
                                    GridViewItemInfo group = new GridViewItemInfo();
                                    group.setWebURL(webURL);
                                    group.setFlag(1);
                                    group.setMenuName("公告详情");
                                    group.setSectionType("10");
                                    group.setType("Web");
                                    atyGridView.clickStartAty(group, mContext, 0);
                                } else if (iChatFromBean.getType().equals("byPocketMananger")) {
                                    com.zentaria.dallas_core.util.prefs.AppPrefs.setShareContent(messagejson);
                                    Log.d("口袋管家", "eventb");
                                }
                            } else {
                                // A link for a different user shows a message and opens nothing.
                                ToastUtil.show(mContext, mContext.getResources().getString(R.string.the_ai_pocket_account));
                            }
                        } else {
                            // Without a login, app data is cleared, the menu service restarted and
                            // the login screen opened.
                            CacheCleaner cacheCleaner = new CacheCleaner(AtyMain.this, app);
                            cacheCleaner.clearAppData();
                            final Intent iportalMenuIntentService = new Intent(AtyMain.this, IportalMenuIntentService.class);
                            startService(iportalMenuIntentService);
                            final Intent loginIntent = new Intent(this, AtyLogin.class);
                            startActivity(loginIntent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts on the launch intent: deep links with OPENMenu, OPENClassName or OPENCaptureActivity
     * open the menu entry, class or scanner for a user with a stored id and the login screen
     * otherwise. A push PARAMETER extra is then handled. It does not start the location client
     * itself.
     */
    private void startMapLocation() {
        Log.d("OPPO get token==", "startMapLocation");

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        if (data != null) {
            Log.d("xxttiaozhuan==", data.toString());
            // OPENMenu and OPENClassName must also be true as query parameters;
            // OPENCaptureActivity only needs to appear in the link.
            if (data.toString().contains("OPENMenu") && data.getBooleanQueryParameter("OPENMenu", false)) {
                if (!TextUtils.isEmpty(AppPrefs.getUserId(AtyMain.this))) {
                    String MENUID = data.getQueryParameter("MENUID");
                    String VALUE = data.getQueryParameter("VALUE");
                    if (!TextUtils.isEmpty(MENUID)) {
                        GridViewItemInfo menuGuide = new OfflineDBHelper(AtyMain.this)
                                .queryMenuGuideByMenuId(MENUID);
                        atyGridView.clickStartAty(menuGuide, AtyMain.this, 0, VALUE);
                    }
                } else {
                    startActivity(new Intent(AtyMain.this, AtyLogin.class));
                }
            } else if (data.toString().contains("OPENClassName") && data.getBooleanQueryParameter("OPENClassName", false)) {
                if (!TextUtils.isEmpty(AppPrefs.getUserId(AtyMain.this))) {
                    String CLASSNAME = data.getQueryParameter("CLASSNAME");
                    startActivity(new Intent(AtyMain.this, CommonUtils.loadClassByName(CLASSNAME)));
                } else {
                    startActivity(new Intent(AtyMain.this, AtyLogin.class));
                }
            } else if (data.toString().contains("OPENCaptureActivity")) {
                if (!TextUtils.isEmpty(AppPrefs.getUserId(AtyMain.this))) {
                    startActivity(new Intent(AtyMain.this, CaptureActivity.class));
                } else {
                    startActivity(new Intent(AtyMain.this, AtyLogin.class));
                }
            }
        }
        Bundle bundle = intent.getExtras();

        if (bundle != null && bundle.containsKey("PARAMETER")) {
            String content = bundle.getString("PARAMETER");
            if (!TextUtils.isEmpty(content)) {
                // The push payload is JSON; reading it turns off the guess-intent trigger.
                PushDataBean pushDataBean = JSON.parseObject(content, PushDataBean.class);
                AppPrefs.setGuessIntentTrigger(mContext, false);

                // Only TYPE "1" is handled: MODULE "-1" picks a tab from the VALUE extra, and any
                // other module selects each notification tab and opens the module from the
                // payload.
                if (pushDataBean.getTYPE().equals("1")) {
                    if (!TextUtils.isEmpty(pushDataBean.getMODULE()) && pushDataBean.getMODULE().equals("-1")) {
                        int tabPosition = Integer.valueOf(getIntent().getStringExtra("VALUE") == null ? "0"
                                : getIntent().getStringExtra("VALUE"));
                        // Only clickPosition is changed here, so the highlight moves at the next
                        // redraw but no fragment switch is made.
                        clickPosition = tabPosition;
                    } else {
                        for (int i = 0; i < frgList.size(); i++) {
                            if (list.get(i).getAndroidClass().contains("FrgNotificationNew")) {
                                clickPosition = i;
                                changeTab(clickPosition);

                                moudle = pushDataBean.getMODULE();
                                value = pushDataBean.getVALUE();
                                isWeb = pushDataBean.getISWEB();
                                if (!TextUtils.isEmpty(isWeb) && !TextUtils.isEmpty(moudle)) {
                                    if (isWeb.equals("N")) {
                                        App.getInstance().setDeviceCode("59968");
                                        GridViewItemInfo menuGuide = new OfflineDBHelper(AtyMain.this)
                                                .queryMenuGuideByMenuId(moudle);
                                        atyGridView.clickStartAty(menuGuide, AtyMain.this, 0, value);
                                    } else if (isWeb.equals("W")) {
                                        GridViewItemInfo group = new GridViewItemInfo();
                                        group.setWebURL(moudle);
                                        group.setFlag(1);
                                        startActivity(new Intent(AtyMain.this, AtyWebViewTBS.class).putExtra("itemInfo", group));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a tap on the web panel's button with the entry id and button text. Success hides the
     * panel; every outcome, including errors and failures, enables the button again and shows a
     * message.
     */
    public void sendup(final String id, final String buttonDesc) {
        WeakHashMap<String, Object> parameters = new WeakHashMap<String, Object>();
        final String func = new UrlConstants().screenSubmitFunc;
        parameters.put("AccountId", App.getAccountId());
        parameters.put("User", App.getInstance().getUserToken());
        UrlConstants urls = new UrlConstants();
        parameters.put("AppId", "1");
        parameters.put("Id", id);
        parameters.put("ButtonDesc", buttonDesc);
        parameters.put("Func", func);
        RestCall
                .builder()
                .params(parameters)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String resultText = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag(func, resultText);
                        Gson parser = new Gson();
                        BaseBean baseBean = parser.fromJson(CommonUtils.parseResultText(response),
                                BaseBean.class);
                        // A null reply is treated like a failed call and shows the network
                        // message.
                        if (null != baseBean) {
                            if ("1".equals(baseBean.getIsOK())) {
                                //成功

                                tv_up_commit.setClickable(true);
                                framelayout_baping_4.setVisibility(View.GONE);
                                ToastUtils2.showShortTextToast(AtyMain.this.mContext, baseBean.getMsg());
                            } else {
                                tv_up_commit.setClickable(true);
                                ToastUtils2.showShortTextToast(AtyMain.this.mContext, baseBean.getMsg());
                            }

                        } else {
                            //失败接口没返
                            tv_up_commit.setClickable(true);
                            ToastUtils2.showShortTextToast(AtyMain.this.mContext, AtyMain.this.mContext.getResources().getString(
                                    R.string.network_connection_abnormal));
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                tv_up_commit.setClickable(true);
                ToastUtils2.showShortTextToast(AtyMain.this.mContext, AtyMain.this.mContext.getResources().getString(
                        R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                tv_up_commit.setClickable(true);
                ToastUtils2.showShortTextToast(AtyMain.this.mContext, AtyMain.this.mContext.getResources().getString(
                        R.string.network_connection_abnormal));
            }
        }).build().request();

    }

    /**
     * count must be decimal integer text. The value is stored as the unread count and set as the
     * app icon badge; a value of 0 or less is stored as 0 in preferences, while the badge call
     * gets the parsed value as is.
     */
    public void setMessageCount(String count) {
        int i = Integer.valueOf(count);
        AppPrefs.setHaveNews(this, i);
        BadgeUtils.setBadgeCount(this, i);
        if (i <= 0) {
            AppPrefs.setHaveNews(this, 0);
        }
    }
}
