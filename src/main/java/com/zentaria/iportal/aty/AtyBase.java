/*
 * Serves as the base for the app's Activity screens: it fixes the font scale, can gray the window,
 * registers each screen with App and overlays watermarks. onResume opens device and user usage
 * intervals when the app was inactive, and onStop closes them, buffering comma-joined JSON in
 * ViewListSPUtils before posting it. startGuessIntent loads an event list, checks time windows
 * against stored trigger times, asks BgEvent-ChkEvent which events fire and shows a bottom popup
 * or half-screen page. A static minute timer runs a parallel reminder flow that shows swipe
 * notifications. Both flows keep their state in AppPrefs and log steps through recordCaiNiLog.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.zentaria.dallas_core.util.digest.ResponseDecoder;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppEventListener;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.AppStatus;
import com.zentaria.iportal.bean.CainiUserLogBean;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.RecordUserLogBean;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.bean.TokenBean;
import com.zentaria.iportal.bean.UsingTimeBean;
import com.zentaria.iportal.frg.FrgHome;
import com.zentaria.iportal.listener.PerceptionLifeListener;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.quickstart.AtyAuthorizationCertification;
import com.zentaria.iportal.quickstart.AtyGuessThinkHalfScreen;
import com.zentaria.iportal.quickstart.AtyWebViewEventTemporary;
import com.zentaria.iportal.quickstart.SwipeNotification;
import com.zentaria.iportal.quickstart.SwipeNotificationManager;
import com.zentaria.iportal.quickstart.bean.ChkEventBean;
import com.zentaria.iportal.quickstart.bean.ChkEventTemporaryBean;
import com.zentaria.iportal.quickstart.bean.EventData;
import com.zentaria.iportal.quickstart.bean.EventPunchTimeCardData;
import com.zentaria.iportal.quickstart.bean.EventTriggerTime;
import com.zentaria.iportal.quickstart.bean.GetEventListBean;
import com.zentaria.iportal.quickstart.bean.GetSubeventsBean;
import com.zentaria.iportal.quickstart.bean.GuessIntentLogBean;
import com.zentaria.iportal.quickstart.bean.List2DTO;
import com.zentaria.iportal.quickstart.bean.ListMultipleJumpParams;
import com.zentaria.iportal.quickstart.bean.MultipleEventCacheBean;
import com.zentaria.iportal.quickstart.bean.MultipleMessageEvent;
import com.zentaria.iportal.quickstart.bean.PushIdHistroyBean;
import com.zentaria.iportal.quickstart.bean.TriggerableEvent;
import com.zentaria.iportal.quickstart.view.MultipleEventPopupWindow;
import com.zentaria.iportal.quickstart.util.ClearCacheHelper;
import com.zentaria.iportal.quickstart.util.DateChecker;
import com.zentaria.iportal.quickstart.util.MultiEventTask;
import com.zentaria.iportal.quickstart.util.TriggerLogSender;
import com.zentaria.iportal.tools.NetworkUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.tools.ScreenShotListenManager;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewListSPUtils;
import com.zentaria.iportal.view.FloatingView.FloatingViewManager;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.WatermarkBitmap;
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;
import com.zentaria.mfrspush.ConnectPush;
import com.zentaria.iportal.event.MessageEvent2;

import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Subclasses inherit permission handling from AtyPermissionCheck. onClick and the three
 * AppEventListener handlers are empty here, so a screen overrides just the ones it needs. Fields
 * below belong to one screen unless they are static; the static ones (login flags, usage
 * intervals, mini-card timer, step-log list) are shared by every screen in the process.
 */
public abstract class AtyBase extends AtyPermissionCheck implements View.OnClickListener, AppEventListener {

    /**
     * ComponentCallbacks2 implementation whose onLowMemory asks the VM for a garbage collection;
     * configuration changes and trim levels are ignored.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public class MemoryCallbacks implements ComponentCallbacks2 {

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
            // 回收内存代码
            System.gc();
        }

        @Override
        public void onTrimMemory(int level) {
        }

    }

    /**
     * Background request with result dispatch. doInBackground calls the subclass's runRequest, and
     * onPostExecute on the main thread hides the loading UI and routes the CommonResult by its
     * isOk code. Worked cases: "1" goes to onSuccess2, "0" to onErrorMessage, "2" to
     * onWarningMessage and "5" to a confirm dialog. Any other code runs onResponseReceived and
     * nothing more. The error, warning and null hooks are empty, so subclasses override only what
     * they handle.
     */
    public abstract class ResultAsyncTask extends AsyncTask<String, Integer, Object> {
        private Context context;
        private ProgressDialog dialog;

        public ResultAsyncTask(Context context) {
            this.context = context;
        }

        public void onErrorMessage(String errorMsg) {
        }

        public void onWarningMessage(String warningMsg) {
        }

        public void onNullResult() {
        }

        @Override
        protected Object doInBackground(String... params) {
            // Runs on the AsyncTask worker thread, so runRequest must not touch views; its return
            // value is handed to onPostExecute.
            return runRequest();
        }

        /**
         * Shown for code "5". Confirming closes every activity App tracks; cancelling leaves the
         * screen as it is.
         */
        public void showConfirmDialog(String msg) {

            LogoutDialog dialog = new LogoutDialog(context, msg);
            dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    App.getInstance().finishAllActivities();
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();

        }

        @Override
        protected void onPostExecute(Object result) {

            super.onPostExecute(result);

            // runRequest must return a CommonResult or null, because any other type makes this
            // cast throw ClassCastException on the main thread.
            CommonResult commonResult = (CommonResult) result;

            // Called before any branch, so the loading indicator is hidden for null results and
            // for every isOk code alike.
            hideLoading();

            if (commonResult == null) {
                onNullResult();
            } else {
                // Runs for any non-null result before the code is inspected, including codes that
                // match no branch below.
                onResponseReceived();

                String isOk = commonResult.getIsOk();

                if (isOk.equals("1")) {
                    onSuccess2(result);
                } else if (isOk.equals("0")) {
                    onErrorMessage(commonResult.getMsg());
                } else if (isOk.equals("2")) {
                    onWarningMessage(commonResult.getMsg());
                } else if (isOk.equals("5")) {
                    showConfirmDialog(commonResult.getMsg());
                }
            }
        }

        public abstract void onSuccess2(Object result);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public abstract Object runRequest();

        public abstract void onResponseReceived();

        public abstract void hideLoading();
    }

    /**
     * Handler that forwards every message to the Handler.Callback passed in, so a caller supplies
     * message handling without subclassing Handler. It uses the Looper of the thread that
     * constructs it.
     */
    public static final class CallbackHandler extends Handler {
        private Handler.Callback callback;

        public CallbackHandler(Handler.Callback cb) {
            this.callback = new SoftReference<>(cb).get();
        }

        @Override
        public void handleMessage(Message msg) {
            this.callback.handleMessage(msg);
        }
    }

    protected static final int REFRESH_MENU_HANDLER_FLAG = 1;
    protected static final int ONMESSAGE_RECEIVERHANDLER_FLAG = 0;
    /**
     * Size of the fixed pool behind executorService. onCreate builds a new pool of this size if
     * the current one is shut down or terminated.
     */
    private static final int DEFAULT_THREAD_SIZE = 20;
    protected KeyUrl keyUrl;
    protected List<KeyUrl> keyUrls;
    /**
     * Simple name of the concrete subclass at runtime, not of AtyBase. AddScreenshotInfo sends it
     * as FunctionName, so the server sees which screen was captured.
     */
    protected String TAG = getClass().getSimpleName();
    protected Handler handler;
    protected ActivityManager activitymgr;
    protected App app;
    /**
     * Worker pool for subclasses; onDestroy shuts it down through onmygc.
     */
    protected ExecutorService executorService = Executors.newFixedThreadPool(DEFAULT_THREAD_SIZE);
    /**
     * Copied from App in onCreate. Later changes in App are not reflected here unless
     * setUserInfoHasChanged is called.
     */
    private boolean userInfoHasChanged = false;
    private AlertDialog.Builder alertDialogBuilder;
    private ProgressDialog progressDialog;
    /**
     * Static login state seen by the last onResume that ran the already-active branch. It is
     * compared there with AppPrefs.isLogin to notice a login or logout between screens and to open
     * or close the user interval.
     */
    private static boolean isLogin;
    /**
     * Open usage intervals shared by all screens: non-null means an interval has an in time and no
     * out time yet. onStop sets the out time, appends the bean's JSON to the stored text and
     * clears the field.
     */
    private static UsingTimeBean equipmentUsingTime, userUsingTime;
    /**
     * True between onResume and onPause; the screenshot listener uploads only while this screen is
     * in front.
     */
    private boolean isFrontDesk = false;

    protected WindowManager windowManager;
    private WindowManager.LayoutParams wmParams;
    protected GridViewItemInfo itemInfo;
    public Context mContext;
    /**
     * Subclasses set this to false to skip both watermarks and the user and device code setting in
     * onResume.
     */
    protected boolean isNotDialog = true;
    /**
     * Static, so one minute timer serves the whole process. startMiniCardTimer creates it once,
     * and its task keeps calling into the screen that created it.
     */
    public static Timer mTimerMiniCard;
    private ScreenShotListenManager manager;
    /**
     * Static flag recording that a user interval was opened while logged in. The already-active
     * branch of onResume uses it to decide whether login changes still need handling.
     */
    private static boolean isAlreadyLogin;

    private SwipeNotificationManager swipeNotificationManager;
    private MultipleEventPopupWindow multipleEventPopupWindow;
    /**
     * Local class name of the screen that last showed the bottom popup or half-screen page. When
     * that screen resumes again, onResume logs the event list and rechecks the cached events.
     */
    private String lmutipleEventPopupAtyName;
    /**
     * Static timing record for one guess-intent run. The start time is set in startGuessIntent,
     * the show time in showBottomPopup, and the end time when a run finishes by showing something
     * or finds nothing.
     */
    public static GuessIntentLogBean guessIntentLogBean = new GuessIntentLogBean();
    private String currentAtyName;
    private List<RecordUserLogBean> recordUserLogBeanList = new ArrayList<>();
    /**
     * Per-screen Timer that runs cainiUseLog's delayed upload on its own background thread.
     */
    Timer timer = new Timer();

    /**
     * Posts metadata for a screenshot already uploaded by uploadImgs: EmpNo, this screen's TAG,
     * the stored file name, device model, OS version and network type. Responses are only logged,
     * and nothing is retried.
     */
    private void AddScreenshotInfo(final String ImgUrl) {
        String netWorkType = "";
        String PhoneType = CommonUtils.getDeviceModel();
        String PhoneOsVersion = CommonUtils.getOsVersion();
        //网络状态
        try {
            // Any exception while reading connectivity is caught below and leaves the network type
            // empty. One such case is getNetworkInfo returning null for a radio the device lacks.
            ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                netWorkType = "wifi";
            } else if (connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) {
                netWorkType = "移动网络";
            } else {
                netWorkType = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            netWorkType = "";
        }

        WeakHashMap<String, Object> args = new WeakHashMap<String, Object>();
        args.put("EmpNo", com.zentaria.dallas_core.util.prefs.AppPrefs.getEmpNo());
        args.put("FunctionName", TAG);
        args.put("ImgUrl", ImgUrl);
        args.put("Iosclass", "");
        args.put("IdentityName", "");
        args.put("Storyboard", "");
        args.put("NetType", netWorkType);
        args.put("PhoneType", PhoneType);
        args.put("PhoneOsVersion", PhoneOsVersion);
        args.put("Func", "Log-AddScreenshotInfo");
        RestCall.builder()
                .params(args)
                .success(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String loginInfo) {
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        Log.d("Present", "error");
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.d("Present", msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Sends buffered user usage intervals when the AccountUseLog menu code contains "1"; json is
     * the bracketed array built by submitUserUsingTimeLog. A parseable non-empty response stores
     * false under the AccountUseLog menu key and removes the stored usertime text whatever IsOK
     * says. Error and failure callbacks keep the text, so the next submit resends everything
     * accumulated.
     */
    private void InsAccountUseLog(String json) {
        recordUserLog("提交User使用时间", json);
        String menuCode = AppPrefs.getMenuCode(AppContants.MenuKey.AccountUseLog.toString());
        if (menuCode.contains("1")) {
            recordUserLog("提交User使用时间", "SvcLog-InsAccountUseLog");
            RestCall.builder()
                    .url(UrlConstants.SERVICE_URL)
                    .param("ModelNo", CommonUtils.getDeviceModel())
                    .param("OsVersion", CommonUtils.getOsVersion())
                    .param("AccountId", AppPrefs.getUid(this))
                    .param("Func", "SvcLog-InsAccountUseLog")
                    .raw(json)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String loginInfo) {
                            if (loginInfo != null && !loginInfo.equals("")) {
                                try {
                                    // parseResultText unwraps the response body. A body without
                                    // IsOK or Msg throws JSONException on the getString calls,
                                    // before the menu flag is written, so the stored text is kept.
                                    JSONObject json = new JSONObject(CommonUtils.parseResultText(loginInfo));
                                    recordUserLog("提交User使用时间success", json.toString());
                                    String IsOK = json.getString("IsOK");
                                    String Msg = json.getString("Msg");
                                    AppPrefs.putMenuBoolean(AppContants.MenuKey.AccountUseLog.toString(), false);
                                    // Both branches remove the stored text, so a rejected upload
                                    // is logged through AppLog and not retried.
                                    if (IsOK != null && IsOK.equals("1")) {
                                        ViewListSPUtils.getInstance(AtyBase.this).remove("usertime");
                                    } else {
                                        AppLog.error(Msg);
                                        ViewListSPUtils.getInstance(AtyBase.this).remove("usertime");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            AppLog.error(getResources().getString(R.string.network_connection_abnormal));
                            recordUserLog("提交User使用时间error", "onError：" + msg);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            AppLog.error(getResources().getString(R.string.network_connection_abnormal));
                            recordUserLog("提交User使用时间failure", "onFailure()");
                        }
                    })
                    .build()
                    .post();
        }
    }

    /**
     * Device counterpart of InsAccountUseLog. It is gated by the DeviceUseLog menu code and posts
     * the bracketed equipmenttime array. On any non-empty parseable response it removes the stored
     * text, whether or not IsOK is "1".
     */
    private void insDeviceUseLog(String json) {
        recordUserLog("提交APP使用时间", json);
        String menuCode = AppPrefs.getMenuCode(AppContants.MenuKey.DeviceUseLog.toString());
        if (menuCode.contains("1")) {
            recordUserLog("提交APP使用时间", "SvcLog-InsDeviceUseLog");
            RestCall.builder()
                    .url(UrlConstants.SERVICE_URL)
                    .param("ModelNo", CommonUtils.getDeviceModel())
                    .param("OsVersion", CommonUtils.getOsVersion())
                    .param("Func", "SvcLog-InsDeviceUseLog")
                    .raw(json)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String loginInfo) {
                            if (loginInfo != null && !loginInfo.equals("")) {
                                try {
                                    // Stored before parsing, so this flag is written even when the
                                    // body later fails to parse. In that case the stored intervals
                                    // stay for the next submit.
                                    AppPrefs.putMenuBoolean(AppContants.MenuKey.DeviceUseLog.toString(), false);
                                    JSONObject json = new JSONObject(CommonUtils.parseResultText(loginInfo));
                                    recordUserLog("提交APP使用时间success", json.toString());
                                    String IsOK = json.getString("IsOK");
                                    String Msg = json.getString("Msg");
                                    if (IsOK != null && IsOK.equals("1")) {
                                        ViewListSPUtils.getInstance(AtyBase.this).remove("equipmenttime");
                                    } else {
                                        AppLog.error(Msg);
                                        ViewListSPUtils.getInstance(AtyBase.this).remove("equipmenttime");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            AppLog.error(getResources().getString(R.string.network_connection_abnormal));
                            recordUserLog("提交APP使用时间error", "onError：" + msg);
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            AppLog.error(getResources().getString(R.string.network_connection_abnormal));
                            recordUserLog("提交APP使用时间failure", "onFailure()");
                        }
                    })
                    .build()
                    .post();
        }
    }

    /**
     * Content frame of the activity; both watermark methods add their view as its last child.
     */
    protected static ViewGroup getRootView(Activity act) {
        return (ViewGroup) act.findViewById(android.R.id.content);
    }

    /**
     * Compares the two instants by their yyyy-MM-dd form in the default time zone. For example,
     * 23:59 and 00:01 of the next day give false even though they are two minutes apart.
     */
    public boolean isSameDay(long time1, long time2) {
        Date date1 = new Date(time1);
        Date date2 = new Date(time2);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (sdf.format(date1).equals(sdf.format(date2))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses the HH:mm bounds and moves them, together with the hour and minute of between, onto
     * today's date, then tests whether that time falls from start to end. Example: bounds 09:00
     * and 18:00 with between at 12:30 give true; at 08:59 they give false. An unparsable bound is
     * logged and yields false. isConditionMet calls this both for the current time and for stored
     * trigger times.
     */
    public synchronized boolean isTimeInRange(String startTime, String endTime, long between) {
        boolean isInRange = false;

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            // 定义起始时间和终止时间
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            // 获取待判断的时间
            Date beforeTimeb = new Date(between);
            int i = 0;
            int j = 0;

            i = beforeTimeb.getHours();
            j = beforeTimeb.getMinutes();

            // Each Date starts from the current moment and only its hour and minute are replaced,
            // so seconds and milliseconds come from when each object was created.
            Date beforeTime = new Date();
            beforeTime.setHours(startDate.getHours());
            beforeTime.setMinutes(startDate.getMinutes());
            Date overTime = new Date();
            overTime.setHours(endDate.getHours());
            overTime.setMinutes(endDate.getMinutes());
            Date nowTime = new Date();
            nowTime.setHours(i);
            nowTime.setMinutes(j);

            // 判断该时间是否在起始时间和终止时间之间
            if (nowTime.equals(beforeTime) || nowTime.after(beforeTime)) {
                if (nowTime.equals(overTime) || nowTime.before(overTime)) {
                    isInRange = true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isInRange;
    }

    /**
     * Splits the current time and the timestamp into year, month and day of the default Calendar
     * and compares all three. A trigger at 00:05 today is in the current day; one at 23:55
     * yesterday is not.
     */
    public static synchronized boolean isTimestampInCurrentDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(timestamp);
        int timestampYear = calendar.get(Calendar.YEAR);
        int timestampMonth = calendar.get(Calendar.MONTH);
        int timestampDay = calendar.get(Calendar.DAY_OF_MONTH);

        return currentYear == timestampYear && currentMonth == timestampMonth && currentDay == timestampDay;
    }

    protected boolean getIsLogin() {
        return AppPrefs.isLogin(this);
    }

    /**
     * Order matters here. changeColor needs the window, mContext must be set before helpers use
     * it, and the screen is added to App's activity list so finishAllActivities can reach it. When
     * itemInfo carries args, fastjson parses them as a JSON array of KeyUrl that must hold at
     * least one entry, and the first entry becomes keyUrl.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeColor();
        mContext = this;
        alertDialogBuilder = new AlertDialog.Builder(this);
        // PerceptionLifeListener observes this screen's lifecycle through the AndroidX Lifecycle
        // API.
        PerceptionLifeListener observer = new PerceptionLifeListener();
        getLifecycle().addObserver(observer);
        // 获取全局变量
        app = App.getInstance();
        // 把当前Activity 加入整个App的活动集合中
        app.addActivity(this);
        itemInfo = getIntent().getSerializableExtra("itemInfo") != null ? (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo") : null;
        if (itemInfo != null && !TextUtils.isEmpty(itemInfo.getArgs())) {
            keyUrls = JSON.parseArray(itemInfo.getArgs(), KeyUrl.class);
            keyUrl = keyUrls.get(0);
        }
        userInfoHasChanged = app.isUserInfoisChanged();
        activitymgr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // The field initializer already builds a pool for each instance. This line re-creates it
        // only if it has been shut down or has terminated.
        if (executorService == null || executorService.isShutdown() || executorService.isTerminated()) {
            executorService = Executors.newFixedThreadPool(DEFAULT_THREAD_SIZE);
        }
        // Registers the screenshot listener now; onResume starts listening and onPause stops it.
        addScreenShotListen();
        // One ProgressDialog per screen, reused by every progressDialogShow call.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Shuts the worker pool down from onDestroy. Tasks already queued still run, but new
     * submissions are rejected.
     */
    public void onmygc() {
        if (!executorService.isShutdown() || executorService.isTerminated()) {
            executorService.shutdown();
        }
    }

    public boolean getNetworkstate() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    /**
     * Returns App's user token, the same value the watermark prints after the account name.
     */
    public String getSysUserID() {
        return app.getUserToken();
    }

    public void progressDialogShow(int messageId) {
        progressDialogShow(messageId, false);
    }

    public void progressDissDialogShow(int messageId) {
        progressDialogShow(messageId, true);
    }

    /**
     * isShow decides whether the back key can cancel the dialog: progressDialogShow(id) passes
     * false and progressDissDialogShow(id) passes true. The message is looked up from the string
     * resource id on each call.
     */
    public void progressDialogShow(int messageId, boolean isShow) {
        progressDialog.setCancelable(isShow);
        progressDialog.setMessage(getString(messageId));
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }

    public void dialogShow(int messageId) {
        dialogShow(messageId, null);
    }

    /**
     * The default title and confirm-button strings come from resource classes of other modules.
     * All overloads end in the five-argument version.
     */
    public void dialogShow(int messageId, DialogInterface.OnClickListener onClickListener) {
        dialogShow(com.example.iddfacelibrary.R.string.notice, messageId, onClickListener);
    }

    public void dialogShow(int titleId, int messageId, DialogInterface.OnClickListener onClickListener) {
        dialogShow(titleId, messageId, com.yc.video.R.string.confirm, onClickListener);
    }

    public void dialogShow(int title, int messageId) {
        dialogShow(title, messageId, com.yc.video.R.string.confirm, null);
    }

    public void dialogShow(int titleId, int messageId, int postiveId, DialogInterface.OnClickListener onClickListener) {
        dialogShow(titleId, messageId, postiveId, onClickListener, true);
    }

    /**
     * All four dialog properties are set before create, so settings from an earlier call on the
     * shared builder cannot leak into this dialog. A null listener simply closes the dialog on
     * confirm.
     */
    public void dialogShow(int titleId, int messageId, int postiveId, DialogInterface.OnClickListener onClickListener,
                           boolean isCancelable) {
        alertDialogBuilder.setTitle(titleId);
        alertDialogBuilder.setMessage(messageId);
        alertDialogBuilder.setPositiveButton(postiveId, onClickListener);
        alertDialogBuilder.setCancelable(isCancelable);
        alertDialogBuilder.create().show();
    }

    /**
     * Same dialog as dialogShow, but the message is passed as text instead of a resource id.
     */
    public void dialogShow2(String messageId) {
        alertDialogBuilder.setTitle(com.example.iddfacelibrary.R.string.notice);
        alertDialogBuilder.setMessage(messageId);
        alertDialogBuilder.setPositiveButton(com.yc.video.R.string.confirm, null);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.create().show();
    }

    /**
     * Both watermarks are added before super.onStart, so they are in place when the screen first
     * shows. Each method keeps its own added flag, so returning to the screen does not stack
     * another copy. The blind watermark depends on the BlindWatermark menu code containing "1",
     * and the visible one on itemInfo's watermark being "Y".
     */
    @Override
    protected void onStart() {
        if (AppPrefs.getMenuCode(AppContants.MenuKey.BlindWatermark.toString()).contains("1")) {
            setTransparentWaterMark();
        }

        if (itemInfo != null && itemInfo.getWaterMark().equals("Y")) {
            setRootView();
        }
        super.onStart();
    }

    /**
     * Wraps the base context before the activity uses it, so every screen renders with a font
     * scale of 1.0 whatever the system font size setting is.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(getConfigurationContext(newBase));
    }

    private static Context getConfigurationContext(Context original) {
        // The configuration read from the original resources is edited in place and then used to
        // create a new context, which is what the activity attaches to.
        Configuration conf = original.getResources().getConfiguration();
        conf.fontScale = 1.0f; // 设置为默认大小
        Context configurationContext = original.createConfigurationContext(conf);
        return configurationContext;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The active flag is set from CommonUtils.isAppInForeground. The intervals below are closed
        // only when it comes back false, and onResume opens new ones only while it is false.
        app.setActive(CommonUtils.isAppInForeground(this));

        recordUserLog("onStop()", getLocalClassName());
        recordUserLog("app.isActive()", "" + app.isActive());
        // When the app has left the foreground and a device interval is open, this closes it. It
        // sets the out time, appends the bean's JSON to the equipmenttime text, clears the static
        // field and submits. Example: stored "" becomes "{A}", a later session makes it "{A},{B}",
        // and submitEquipmentUsingTimeLog posts "[{A},{B}]". If the request errors or fails, the
        // text stays and keeps growing until a submit gets a reply.
        if (!app.isActive() && equipmentUsingTime != null) {
            // Resets the PocketManager and WorkStation preference flags when the app leaves the
            // foreground.
            AppPrefs.setPocketManager(mContext, false);
            AppPrefs.setWorkStation(mContext, false);
            equipmentUsingTime.setOutTime(System.currentTimeMillis());
            recordUserLog("结束前台记录APP结束使用时间", equipmentUsingTime.getOutTime() + "");
            String usertime = ViewListSPUtils.getInstance(this).getString("equipmenttime");
            if (usertime != null && !usertime.equals("")) {
                ViewListSPUtils.getInstance(this).putString("equipmenttime", usertime + "," + equipmentUsingTime.getString());
            } else {
                ViewListSPUtils.getInstance(this).putString("equipmenttime", equipmentUsingTime.getString());
            }
            equipmentUsingTime = null;
            submitEquipmentUsingTimeLog();
            // The user interval is closed here only while the user is still logged in; a logout
            // closes it earlier, in onResume.
            if (AppPrefs.isLogin(this)) {
                if (userUsingTime != null) {
                    userUsingTime.setOutTime(System.currentTimeMillis());
                    recordUserLog("结束前台记录User结束使用时间", userUsingTime.getOutTime() + "");
                    String usertime2 = ViewListSPUtils.getInstance(this).getString("usertime");
                    if (usertime2 != null && !usertime2.equals("")) {
                        ViewListSPUtils.getInstance(this).putString("usertime", usertime2 + "," + userUsingTime.getString());
                    } else {
                        ViewListSPUtils.getInstance(this).putString("usertime", userUsingTime.getString());
                    }
                    userUsingTime = null;
                    submitUserUsingTimeLog();
                }
            }
        }

        // Recorded on every stop, whether or not the app left the foreground.
        AppPrefs.setKeyLastUsedDate(mContext, Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Wraps the comma-joined equipmenttime text in brackets to form a JSON array and posts it.
     * With nothing stored, only a log line is written.
     */
    private void submitEquipmentUsingTimeLog() {
        String itemEquipmentTime = "";
        String equipmentTime2 = ViewListSPUtils.getInstance(this).getString("equipmenttime");
        if (equipmentTime2 != null && !equipmentTime2.equals("")) {
            itemEquipmentTime = "[" + equipmentTime2 + "]";
            insDeviceUseLog(itemEquipmentTime);
        } else {
            recordUserLog("提交APP使用时间", "APP使用时间为空");
        }
    }

    /**
     * Same as submitEquipmentUsingTimeLog, but for the usertime text, posted through
     * InsAccountUseLog.
     */
    private void submitUserUsingTimeLog() {
        String itemEquipmentTime = "";
        String equipmentTime2 = ViewListSPUtils.getInstance(this).getString("usertime");
        if (equipmentTime2 != null && !equipmentTime2.equals("")) {
            itemEquipmentTime = "[" + equipmentTime2 + "]";
            InsAccountUseLog(itemEquipmentTime);
        } else {
            recordUserLog("提交User使用时间", "User使用时间为空");
        }
    }

    public boolean isUserInfoHasChanged() {
        return userInfoHasChanged;
    }

    public void setUserInfoHasChanged(boolean userInfoHasChanged) {
        this.userInfoHasChanged = userInfoHasChanged;
    }

    /**
     * Stops screenshot listening and detaches the floating view, so the screen in front is the one
     * that holds them; onResume reverses both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isFrontDesk = false;
        if (manager != null) {
            manager.stopListen();
        }
        AppLog.debugWithTag("AtyBase==> ", "onPause()");
        FloatingViewManager.getInstance().detachFrom(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        isFrontDesk = true;
        if (manager != null) {
            manager.startListen();
        }
        AppLog.debugWithTag("AtyBase==> ", "onResume()");
        currentAtyName = getLocalClassName();
        Log.d("bdfg45efsd", "currentAtyName:" + currentAtyName);
        Log.d("bdfg45efsd", "lmutipleEventPopupAtyName:" + lmutipleEventPopupAtyName);
        // Logs the screen name on ordinary resumes; the return from background is handled after
        // the timer starts.
        if (!App.isFromBackground) {
            Log.i("快捷启动", "=====" + getLocalClassName());
        }
        // Safe to call on every resume, because the timer is static and is created once.
        startMiniCardTimer();
        // The flag is reset as soon as it is read, so a return from background is handled once.
        // For a logged-in user with a uid, the cached events are rechecked and a new guess-intent
        // run starts, which may fetch the event list.
        if (App.isFromBackground) {
            App.isFromBackground = false;
            Log.d("快捷启动", "从后台进入前台");
            if (AppPrefs.isLogin(this)) {
                if (!TextUtils.isEmpty(App.getUserUid())) {
                    eventCompletionRefreshMechanism(this);
                    startGuessIntent("开启", false);
                }
            }
        }
        // Attaches the floating view to this screen; onPause detaches it.
        FloatingViewManager.getInstance().attachTo(this);
        // If AppStatus reports -1 the process is restarted, and nothing below runs.
        appStatus();
        // Runs for screens opened from a menu item and not marked as dialogs. App gets a fixed
        // user code, and this item's menu id becomes its device code.
        if (itemInfo != null) {
            if (isNotDialog) {
                App.getInstance().setUserCode("59959");
                App.getInstance().setDeviceCode(itemInfo.getMenuID());
            }
        }
        recordUserLog("onResume()", getLocalClassName());
        recordUserLog("app.isActive()", "" + app.isActive());
        // app.isActive() is false after onStop found the app in the background, and such a resume
        // starts a new session. Intervals buffered from earlier sessions are submitted first, then
        // a fresh device interval is opened, plus a user interval when logged in. The app is then
        // marked active, a token refresh is attempted for logged-in users, and RELOAD_TYPE_27 is
        // posted on EventBus.
        if (!app.isActive()) {
            submitEquipmentUsingTimeLog();
            equipmentUsingTime = new UsingTimeBean();
            equipmentUsingTime.setInTime(System.currentTimeMillis());
            recordUserLog("进入前台记录APP开始使用时间", equipmentUsingTime.getInTime() + "");
            if (AppPrefs.isLogin(this)) {
                submitUserUsingTimeLog();
                userUsingTime = new UsingTimeBean();
                userUsingTime.setInTime(System.currentTimeMillis());
                recordUserLog("进入前台记录User开始使用时间", userUsingTime.getInTime() + "");
                isAlreadyLogin = true;
            } else {
                isAlreadyLogin = false;
                recordUserLog("进入前台无登录状态", "isAlreadyLogin = false");
            }
            app.setActive(true);
            if (AppPrefs.isLogin(getApplicationContext())) {
                getToken();
            }
            EventBus.getDefault().post(new MessageEvent2("RELOAD_TYPE_27"));
        } else {
            // Handles a login or logout that happened since the session started. Logged in with
            // isLogin false: buffered user intervals are submitted, a new one is opened and
            // isLogin becomes true. Logged out with isLogin true: the open user interval is
            // closed, appended and submitted, and isLogin becomes false.
            if (!isAlreadyLogin) {
                recordUserLog("不是前台状态", "!isAlreadyLogin");
                if (AppPrefs.isLogin(this)) {
                    recordUserLog("不是前台状态", "登录状态");
                    if (!isLogin) {
                        // 单位时间用户收集，登录状态user使用记录
                        submitUserUsingTimeLog();
                        userUsingTime = new UsingTimeBean();
                        userUsingTime.setInTime(System.currentTimeMillis());
                        recordUserLog("不是前台状态记录User开始使用时间", userUsingTime.getInTime() + "");
                        isAlreadyLogin = true;
                    }
                    isLogin = true;
                } else {
                    if (isLogin) {
                        // 单位时间用户收集，登录状态user使用记录
                        userUsingTime.setOutTime(System.currentTimeMillis());
                        recordUserLog("不是前台状态记录User结束使用时间", userUsingTime.getOutTime() + "");
                        String usertime = ViewListSPUtils.getInstance(this).getString("usertime");
                        if (usertime != null && !usertime.equals("")) {
                            ViewListSPUtils.getInstance(this).putString("usertime", usertime + "," + userUsingTime.getString());
                        } else {
                            ViewListSPUtils.getInstance(this).putString("usertime", userUsingTime.getString());
                        }
                        submitUserUsingTimeLog();
                        isAlreadyLogin = false;
                    }
                    isLogin = false;
                }
            }
            // Runs whatever isAlreadyLogin says, so a logout is closed out even after a user
            // interval was opened at session start. isLogin true here means that interval still
            // needs an out time.
            if (!AppPrefs.isLogin(this)) {
                recordUserLog("不是登录状态", "isLogin");
                // 判断登录状态
                if (isLogin) {
                    // 单位时间用户收集，登录状态user使用记录
                    userUsingTime.setOutTime(System.currentTimeMillis());
                    recordUserLog("不是登录状态记录User结束使用时间", userUsingTime.getOutTime() + "");
                    String usertime = ViewListSPUtils.getInstance(this).getString("usertime");
                    if (usertime != null && !usertime.equals("")) {
                        ViewListSPUtils.getInstance(this).putString("usertime", usertime + "," + userUsingTime.getString());
                    } else {
                        ViewListSPUtils.getInstance(this).putString("usertime", userUsingTime.getString());
                    }
                    submitUserUsingTimeLog();
                }
                isLogin = false;
            }
        }

        // When returning to the screen that last showed the popup or half-screen page, the cached
        // event list is summarised into the step log and the cache is rechecked against the
        // server. Summary example: event E1 with windows 09:00-10:00 and 14:00-15:00 gives
        // "E1:09:00_10:00,14:00_15:00,;".
        if (!TextUtils.isEmpty(lmutipleEventPopupAtyName) && !TextUtils.isEmpty(currentAtyName) && lmutipleEventPopupAtyName.equals(currentAtyName)) {
            Log.d("bdfg45efsd", "lmutipleEventPopupAtyName.equals(currentAtyName)");
            String eventListJson = AppPrefs.getEventList(mContext);
            if (!TextUtils.isEmpty(eventListJson)) {
                GetEventListBean getEventListBean = JSON.parseObject(eventListJson, GetEventListBean.class);
                String act1 = "";
                if (!ListUtils.isEmpty(getEventListBean.getList())) {
                    for (int n = 0; n < getEventListBean.getList().size(); n++) {
                        String eventId = getEventListBean.getList().get(n).getEventId();
                        String timeRange = "";
                        List<List2DTO> list2DTOList = getEventListBean.getList().get(n).getList2();
                        if (!ListUtils.isEmpty(list2DTOList)) {
                            for (int i = 0; i < list2DTOList.size(); i++) {
                                timeRange = timeRange + list2DTOList.get(i).getStartTime() + "_" + list2DTOList.get(i).getEndTime() + ",";
                            }
                        }
                        act1 = act1 + eventId + ":" + timeRange + ";";
                    }
                }
                recordCaiNiLog(mContext, "触发判定", "返回", "1", act1);
            }
            eventCompletionRefreshMechanism(this);
        }
    }

    /**
     * Configures the shared LayoutParams from App for a 200 by 200 overlay anchored at the top
     * left, with x at screen width minus 150 and y at screen height plus 210. It picks the overlay
     * window type that matches the API level, but adds no view here.
     */
    @SuppressLint("NewApi")
    public void showDebugButton() {
        windowManager = (WindowManager) getApplicationContext().getSystemService("window");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        wmParams = App.getInstance().getLayoutParams();
        // 设置LayoutParams(全局变量）相关参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        wmParams.format = PixelFormat.RGB_565;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.x = screenWidth - 150;
        wmParams.y = screenHeight + 210;

        wmParams.width = 200;
        wmParams.height = 200;
    }

    /**
     * Records the current time as the token refresh time, then asks AppPrefs whether a refresh is
     * due. When one is due, it calls Core-GenToken and stores the token from a response whose isOk
     * is "1". Errors and failures are ignored.
     */
    private void getToken() {
        long currentTimeMillis = System.currentTimeMillis();
        AppPrefs.setTokenRefreshTime(this, currentTimeMillis);
        boolean tokenRefreshDue = AppPrefs.isTokenRefreshDue(this);
        if (tokenRefreshDue) {
            RestCall.builder()
                    .param("Func", "Core-GenToken")
                    .param("AccountId", AppPrefs.getUid(this))
                    .param("Method", "AKD-GenToken")
                    .url(UrlConstants.SERVICE_URL)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String loginInfo) {
                            String bodyData = CommonUtils.parseResultText(loginInfo);
                            TokenBean bean = JSON.parseObject(bodyData, TokenBean.class);
                            if (bean != null) {
                                boolean isOk = "1".equals(bean.getIsOk());
                                if (isOk) {
                                    AppPrefs.setGetToken(getApplicationContext(), bean.getToken());
                                }
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {

                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {

                        }
                    })
                    .build()
                    .post();
        }
    }

    /**
     * ConnectPush.init runs before the activity is torn down, and the worker pool is shut down
     * afterwards.
     */
    @Override
    protected void onDestroy() {
        ConnectPush.init(this);
        super.onDestroy();
        onmygc();
    }

    /**
     * EventBus subscriber. A MultipleMessageEvent carrying closeGuessIntentPopWindow dismisses
     * this screen's popup if it is showing; other messages are ignored.
     */
    @Subscribe
    public void closeGuessIntentPopWindow(MultipleMessageEvent event) {
        if (event != null) {
            if ("closeGuessIntentPopWindow".equals(event.getMsg())) {
                if (multipleEventPopupWindow != null && multipleEventPopupWindow.isShowing()) {
                    multipleEventPopupWindow.dismiss();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * App.isReturning copies App.isTrackingReturn at the moment of finishing. Afterwards the
     * screen leaves App's activity list, so finishAllActivities no longer touches it.
     */
    @Override
    public void finish() {
        if (App.isTrackingReturn) {
            App.isReturning = true;
        } else {
            App.isReturning = false;
        }
        super.finish();
        // 当前Activity销毁的时候，把它从整个App的活动集合中移除
        app.removeAty(this);
    }

    /**
     * Unregisters this screen from EventBus before leaving. When return tracking is on, it also
     * marks that the return came from the back key.
     */
    @Override
    public void onBackPressed() {
        EventBus.getDefault().unregister(this);
        if (App.isTrackingReturn) {
            App.isReturning = true;
            App.isBackPressed = true;
        } else {
            App.isReturning = false;
        }
        super.onBackPressed();
    }

    /**
     * Guards for the two watermark views, so each is added at most once per screen instance.
     */
    private boolean isAdd = false;
    private boolean isTransprentAdd = false;

    /**
     * Inflates the watermark layout, writes the account and token on it when a token exists, and
     * adds it over the content. Screens with isNotDialog false get no watermark.
     */
    public void setRootView() {
        if (!this.isAdd) {
            if (isNotDialog) {
                View view = LayoutInflater.from(this).inflate(R.layout.watermark, null);
                WatermarkView watermarkView = (WatermarkView) view.findViewById(R.id.water_mark_view);
                if (!app.getUserToken().isEmpty()) {
                    watermarkView.setDate(app.getUserAccount() + " " + app.getUserToken());
                }

                // 把水印添加到最顶层
                getRootView(this).addView(view);
                this.isAdd = true;
            }
        }
    }

    /**
     * Removes whatever is currently the last child of the content frame. That child is the
     * watermark as long as nothing has been added after setRootView.
     */
    public void removeRootView() {
        if (this.isAdd) {
            getRootView(this).removeViewAt(getRootView(this).getChildCount() - 1);
            this.isAdd = false;
        }
    }

    /**
     * Draws a full-screen bitmap watermark from the user token, or from the app name when the
     * token is empty. The bitmap is sized from the first two values of getScreenSizeList and set
     * as the background of a plain view added over the content.
     */
    public void setTransparentWaterMark() {
        if (!this.isTransprentAdd) {
            if (isNotDialog) {
                Bitmap newBmp;
                if (!app.getUserToken().isEmpty()) {
                    newBmp = WatermarkBitmap.createWatermark(this, app.getUserToken(), CommonUtils.getScreenSizeList(this).get(0), CommonUtils.getScreenSizeList(this).get(1));
                } else {
                    newBmp = WatermarkBitmap.createWatermark(this, this.getResources().getString(com.yc.video.R.string.app_name), CommonUtils.getScreenSizeList(this).get(0), CommonUtils.getScreenSizeList(this).get(1));
                }
                View view = new View(this);
                BitmapDrawable bd = new BitmapDrawable(newBmp);
                view.setBackgroundDrawable(bd);
                // 把水印添加到最顶层
                getRootView(this).addView(view);
                this.isTransprentAdd = true;
            }
        }
    }

    /**
     * Sets the window alpha and dims what is behind when the screen is not fully opaque. For
     * example, 0.5 adds FLAG_DIM_BEHIND and 1 clears it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        this.getWindow().setAttributes(lp);
    }

    private void appStatus() {
        if (AppStatus.getInstance().getStatus() == -1) {
            restartApp();
        }
    }

    /**
     * Starts the launcher activity in a fresh task with this screen's intent data, then ends the
     * process with exit code 0, so code after a call to it does not run.
     */
    protected void restartApp() {
        Intent intent = Intent.makeRestartActivityTask(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent());
        intent.setData(getIntent().getData());
        startActivity(intent);
        Runtime.getRuntime().exit(0);
    }

    /**
     * Compares the lists as sets, so order and duplicates are ignored: [A, A, B] equals [B, A],
     * while [A, B] differs from [A, B, C].
     */
    public boolean areListsEqualIgnoringOrder(List<String> a, List<String> b) {
        HashSet<String> setA = new HashSet<>(a);
        HashSet<String> setB = new HashSet<>(b);
        return setA.equals(setB);
    }

    /**
     * Creates the static timer once. Its task first runs 60 seconds after creation and then every
     * 60 seconds on the timer's background thread. Each run rechecks the multiple-event cache and
     * runs the reminder flow for the screen that created the timer.
     */
    public void startMiniCardTimer() {
        if (mTimerMiniCard == null) {
            mTimerMiniCard = new Timer();
            final TimerTask miniCardTask = new TimerTask() {
                @Override
                public void run() {

                    Log.d("快捷启动", "mini card");
                    eventCompletionRefreshMechanism(AtyBase.this);


                    reminderMultipleEvents();

                }
            };
            mTimerMiniCard.schedule(miniCardTask, 60 * 1000, 60 * 1000);
        }
    }


    /**
     * ScreenShotListenManager is obtained as a shared instance, so the previous listener is
     * stopped and replaced by this screen's. Uploads happen only while isFrontDesk is true.
     */
    public void addScreenShotListen() {
        if (manager != null) {
            manager.stopListen();
        }
        manager = ScreenShotListenManager.getInstance(this);
        manager.setListener(new ScreenShotListenManager.ScreenshotListener() {
            @Override
            public void onScreenshot(String imgpath) {
                if (isFrontDesk) {
                    uploadImgs(imgpath);
                }
            }
        });
    }

    /**
     * Reads the screenshot file as a Bitmap and uploads it to the upload URL. A response with IsOK
     * "1" carries the stored file name in Msg, which AddScreenshotInfo then reports. An unreadable
     * file ends the method here, and parse errors are printed and dropped.
     */
    private void uploadImgs(String imgpath) {
        Uri parse = Uri.parse("file:" + imgpath);
        Bitmap bitmap = CommonUtils.getBitmapFromUri(mContext, parse);
        if (bitmap == null) {
            return;
        }
        WeakHashMap<String, Object> args = new WeakHashMap<String, Object>();
        args.put("Func", "SvcApi-Upload2");
        args.put("SftpType", "SFTP-ScreenShot");
        RestCall.builder()
                .params(args)
                .image(bitmap)
                .upload(true)
                .url(UrlConstants.UPLOAD_URL)
                .success(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String parseResultText = CommonUtils.parseResultText(response);
                            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(parseResultText);
                            if (obj != null && TextUtils.equals(obj.getString("IsOK"), "1")) {
                                String FileName = obj.getString("Msg");
                                AddScreenshotInfo(FileName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        Log.d("Present", "error");
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.d("Present", msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Fetches the user's event list from BgEvent-GetEventList. The args map only builds the JSON
     * written to the step log; the request itself uses the builder params. On IsOK "1" the raw
     * body is stored in AppPrefs as the cached list that startGuessIntent and the minute timer
     * read, and handleEvents continues the run. Other outcomes are saved through TriggerLogSender.
     */
    public void getEventList(boolean finalIsUseCache, String finalFunc2) {
        WeakHashMap<String, String> args = new WeakHashMap<String, String>();
        args.put("Func", "BgEvent-GetEventList");
        args.put("AccountId", App.getUserUid());
        args.put("GetRecord", "0");
        args.toString();
        String json = new Gson().toJson(args);
        recordCaiNiLog(mContext, "规则更新", "BgEvent-GetEventList", "1", json);
        RestCall.builder()
                .param("Func", "BgEvent-GetEventList")
                .param("AccountId", App.getUserUid())
                .param("GetRecord", "0")
                .success(new SuccessCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String loginInfo) {
                        try {
                            String bodyData = CommonUtils.parseResultText(loginInfo);
                            Log.e("用户事件列表", bodyData);
                            GetEventListBean bean = JSON.parseObject(bodyData, GetEventListBean.class);
                            recordCaiNiLog(mContext, "规则更新", "BgEvent-GetEventList", "2", bodyData);
                            if (bean != null) {
                                boolean isOk = "1".equals(bean.getIsOK());
                                if (isOk) {
                                    AppPrefs.setEventList(AtyBase.this, bodyData);
                                    String json2 = AppPrefs.getEventList(mContext);
                                    recordCaiNiLog(mContext, "规则更新", "BgEvent-GetEventList", "3", json2);
                                    handleEvents(bean, finalIsUseCache, finalFunc2);
                                } else {
                                    TriggerLogSender.saveTriggerLog(TriggerLogSender.createTriggerLog("BgEvent-GetEventList onSuccess " + "isOk!=1"));
                                }
                            } else {
                                TriggerLogSender.saveTriggerLog(TriggerLogSender.createTriggerLog("BgEvent-GetEventList onSuccess " + "返回数据异常"));
                            }
                        } catch (Exception e) {
                            TriggerLogSender.saveTriggerLog(TriggerLogSender.createTriggerLog("BgEvent-GetEventList调用异常onSucess：" + e.toString()));
                            AppLog.error("getEventList() Exception:" + e);
                            recordCaiNiLog(mContext, "规则更新", "BgEvent-GetEventList", "2", e.toString());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        TriggerLogSender.saveTriggerLog(TriggerLogSender.createTriggerLog("BgEvent-GetEventList调用异常onError：" + msg));
                        recordCaiNiLog(mContext, "规则更新", "BgEvent-GetEventList", "2", msg + "返回code==" + code);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        TriggerLogSender.saveTriggerLog(TriggerLogSender.createTriggerLog("BgEvent-GetEventList调用异常onFailure"));
                        recordCaiNiLog(mContext, "规则更新", "BgEvent-GetEventList", "2", "调用异常onFailure");
                    }
                })
                .build()
                .post();
    }

    /**
     * Decides whether one event is due. Type 1 uses its time windows, and the first window
     * containing the current time decides. With isUseCache the event is then due; otherwise it is
     * due unless a stored trigger time from today falls inside that same window. Type 2 is due
     * unless the event was triggered today, and with isUseCache it is always due. Any other type
     * gives false. Example: window 09:00-10:00, now 09:30 and a stored trigger today at 09:10 give
     * false; a trigger from yesterday gives true.
     */
    public boolean isConditionMet(int type, GetEventListBean.ListDTO listDTO, boolean isUseCache, String func) {
        EventTriggerTime eventTriggerTime;
        boolean isConditionMet = false;
        String eventId = listDTO.getEventId();
        boolean isAlreadyTriggered = false;
        if (1 == type) {
            // 任一时间段内且今天该时间段未触发过则符合条件
            List<List2DTO> list2DTOList = listDTO.getList2();
            for (int i = 0; i < list2DTOList.size(); i++) {
                Log.d("fewfvcdsfds", "list2DTOList.get(i).getStartTime():" + list2DTOList.get(i).getStartTime());
                String startTime = list2DTOList.get(i).getStartTime();
                String endTime = list2DTOList.get(i).getEndTime();
                boolean timeInRange = isTimeInRange(startTime, endTime, System.currentTimeMillis());
                if (timeInRange && !isUseCache) {
                    isConditionMet = true;
                    eventTriggerTime = new Gson().fromJson(AppPrefs.getEventTriggerTimeList(mContext), EventTriggerTime.class);
                    // With no stored trigger history, the event counts as due in the first
                    // matching window.
                    if (eventTriggerTime == null) {
                        break;
                    }
                    isAlreadyTriggered = false;
                    // Every stored entry for this event id is checked, so any of its trigger times
                    // today that falls inside this window blocks the event.
                    for (int j = 0; j < eventTriggerTime.getRecentlyEventTriggerTimes().size(); j++) {
                        if (eventId.equals(eventTriggerTime.getRecentlyEventTriggerTimes().get(j).getEventId())) {
                            boolean timestampInCurrentDay = isTimestampInCurrentDay(eventTriggerTime.getRecentlyEventTriggerTimes().get(j).getTriggerTime());
                            if (timestampInCurrentDay) {
                                if (isTimeInRange(startTime, endTime, eventTriggerTime.getRecentlyEventTriggerTimes().get(j).getTriggerTime())) {
                                    isAlreadyTriggered = true;
                                }
                            }
                        }
                    }
                    if (isAlreadyTriggered) {
                        isConditionMet = false;
                    } else {
                        isConditionMet = true;
                    }
                    Log.d("fsdfewfs", "isAlreadyTriggered:" + isAlreadyTriggered);
                    break;
                } else if (timeInRange && isUseCache) {
                    isConditionMet = true;
                    break;
                }
            }
        } else if (2 == type) {
            // 今天未触发过则符合条件
            isConditionMet = true;
            if (!isUseCache) {
                eventTriggerTime = new Gson().fromJson(AppPrefs.getEventTriggerTimeList(mContext), EventTriggerTime.class);
                if (eventTriggerTime != null) {
                    isAlreadyTriggered = false;
                    for (int j = 0; j < eventTriggerTime.getRecentlyEventTriggerTimes().size(); j++) {
                        if (eventId.equals(eventTriggerTime.getRecentlyEventTriggerTimes().get(j).getEventId())) {
                            boolean timestampInCurrentDay = isTimestampInCurrentDay(eventTriggerTime.getRecentlyEventTriggerTimes().get(j).getTriggerTime());
                            if (timestampInCurrentDay) {
                                isAlreadyTriggered = true;
                            }
                        }
                    }
                    if (isAlreadyTriggered) {
                        isConditionMet = false;
                    } else {
                        isConditionMet = true;
                    }
                }
            }
        }
        // Writes a step-log line of the form "id:windows;h:m:s;result", for example
        // "E1:09:00_10:00,;9:30:5;false", whichever branch decided.
        List<List2DTO> list2DTOList2 = listDTO.getList2();
        String timeRange = "";
        if (!ListUtils.isEmpty(list2DTOList2)) {
            for (int i = 0; i < list2DTOList2.size(); i++) {
                timeRange = timeRange + list2DTOList2.get(i).getStartTime() + "_" + list2DTOList2.get(i).getEndTime() + ",";
            }
        }
        long currentTime = System.currentTimeMillis();
        Date currentDate = new Date(currentTime);
        int hour = currentDate.getHours();
        int minute = currentDate.getMinutes();
        minute = minute == 0 ? 0 : minute;
        int second = currentDate.getSeconds();
        String act2 = eventId + ":" + timeRange + ";" + hour + ":" + minute + ":" + second + ";" + isConditionMet;
        recordCaiNiLog(mContext, "触发判定", func, "2", act2);
        return isConditionMet;
    }

    /**
     * A non-empty list3 means a temporary event is pending, and it is checked first; otherwise the
     * repeatable events are processed. Exceptions are logged and end this run.
     */
    private void handleEvents(GetEventListBean bean, boolean finalIsUseCache, String finalFunc2) {
        try {
            if (bean.getList3() != null && !bean.getList3().isEmpty()) {
                chkTemporaryEvent(bean, finalIsUseCache, finalFunc2);
            } else {
                chkEventRepeat(bean, finalIsUseCache, finalFunc2);
            }
        } catch (Exception e) {
            AppLog.error("handleEvents() Exception:" + e);
        }
    }

    /**
     * Asks BgEvent-ChkEvent about the first temporary event only. If the server returns items,
     * handleTemporaryEvent opens it and the regular flow stops for this run. Any other outcome,
     * including errors and exceptions, falls back to chkEventRepeat, so the regular events are
     * still evaluated.
     */
    private void chkTemporaryEvent(GetEventListBean bean, boolean finalIsUseCache, String finalFunc2) {
        WeakHashMap<String, Object> args = new WeakHashMap<String, Object>();
        args.put("Func", "BgEvent-ChkEvent");
        args.put("AccountId", App.getUserUid());
        args.put("EventId", bean.getList3().get(0).getEventId());
        args.toString();
        String json = new Gson().toJson(args);
        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "3", json);
        RestCall.builder()
                .param("Func", "BgEvent-ChkEvent")
                .param("AccountId", App.getUserUid())
                .param("EventId", bean.getList3().get(0).getEventId())
                .success(new SuccessCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String loginInfo) {
                        try {
                            String bodyData = CommonUtils.parseResultText(loginInfo);
                            ChkEventTemporaryBean chkEventBean = JSON.parseObject(bodyData, ChkEventTemporaryBean.class);
                            recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", bodyData);
                            if (chkEventBean != null) {
                                boolean isOk = "1".equals(chkEventBean.getIsOK());
                                if (isOk) {
                                    if (chkEventBean.getList() != null && !chkEventBean.getList().isEmpty()) {
                                        handleTemporaryEvent(chkEventBean);
                                    } else {
                                        chkEventRepeat(bean, finalIsUseCache, finalFunc2);
                                    }
                                } else {
                                    chkEventRepeat(bean, finalIsUseCache, finalFunc2);
                                }
                            } else {
                                chkEventRepeat(bean, finalIsUseCache, finalFunc2);
                            }
                        } catch (Exception e) {
                            chkEventRepeat(bean, finalIsUseCache, finalFunc2);
                            AppLog.error("handleTemporaryEvent() Exception:" + e);
                            recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", e.toString());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        chkEventRepeat(bean, finalIsUseCache, finalFunc2);
                        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", msg + "返回code==" + code);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        chkEventRepeat(bean, finalIsUseCache, finalFunc2);
                        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();
    }

    /**
     * Loads the list of push ids already handled, or a new empty bean when nothing is stored.
     */
    private PushIdHistroyBean getPushIdHistroyBean() {
        PushIdHistroyBean pushIdHistroyBean;
        String eventPushIdHistoryList = AppPrefs.getEventPushIdHistoryList(this);
        if (TextUtils.isEmpty(eventPushIdHistoryList)) {
            pushIdHistroyBean = new PushIdHistroyBean();
        } else {
            pushIdHistroyBean = JSON.parseObject(eventPushIdHistoryList, PushIdHistroyBean.class);
        }
        return pushIdHistroyBean;
    }

    /**
     * Each push id opens its screen at most once: the id is added to the persisted history before
     * launching, and a repeated id skips the launch. The link type is matched case-insensitively,
     * "w" for a web page and "n" for a native screen; other types launch nothing. The special
     * trigger log is sent in every case, including repeats.
     */
    private void handleTemporaryEvent(ChkEventTemporaryBean chkEventBean) {

        PushIdHistroyBean pushIdHistroyBean;
        pushIdHistroyBean = getPushIdHistroyBean();

        String pushId = chkEventBean.getList().get(0).getPushId();

        // A duplicate push id skips straight to the trigger log below.
        if (!pushIdHistroyBean.getPushIdList().contains(pushId)) {
            pushIdHistroyBean.getPushIdList().add(pushId);
            AppPrefs.setEventPushIdHistoryList(AtyBase.this, new Gson().toJson(pushIdHistroyBean));

            String linkType = chkEventBean.getList().get(0).getLinkType().toLowerCase();
            switch (linkType) {
                case "w":
                    //跳转webview
                    launchWebView(chkEventBean);
                    break;
                case "n":
                    launchNativeActivity(chkEventBean, pushId);
                    break;
            }
        }

        bgEventSubmitSpecialTriggerLog(pushId);

    }

    /**
     * Reports the push id to BgEvent-SubmitSpecialTriggerLog, with the user token as EmpNo. The
     * reply is logged, and errors are ignored.
     */
    private void bgEventSubmitSpecialTriggerLog(String pushId) {
        RestCall.builder()
                .param("Func", "BgEvent-SubmitSpecialTriggerLog")
                .param("EmpNo", App.getInstance().getUserToken())
                .param("PushId", pushId)
                .success(new SuccessCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String loginInfo) {
                        String bodyData = CommonUtils.parseResultText(loginInfo);
                        Log.e("快捷启动", "bgEventSubmitSpecialTriggerLog Log接口：" + bodyData);
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("快捷启动", "");
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        Log.e("快捷启动", "");
                    }
                })
                .build()
                .post();
    }

    /**
     * Only the event id "1000" has a native target here: AtyAuthorizationCertification, given the
     * icon, name, face flag, public params, the PcSpecialLogin flag and the push id. Other ids are
     * logged and nothing opens.
     */
    private void launchNativeActivity(ChkEventTemporaryBean chkEventBean, String pushId) {
        ChkEventTemporaryBean.ListDTO temporaryEvent = chkEventBean.getList().get(0);

        if ("1000".equals(temporaryEvent.getEventId())) {

            Log.d("临时事件", "门户网");
            Intent intent = new Intent(this, AtyAuthorizationCertification.class);
            intent.putExtra("Icon", temporaryEvent.getIconUrl());
            intent.putExtra("Name", temporaryEvent.getSystemName());
            intent.putExtra("NeedFace", temporaryEvent.getNeedFace());

            intent.putExtra("PUBLIC_PARAM", temporaryEvent.getParms());
            intent.putExtra("PcSpecialLogin", "Y");
            intent.putExtra("PushId", pushId);

            startActivity(intent);


        } else {
            Log.d("临时事件", "原生");
        }

    }

    /**
     * Wraps the link URL in a GridViewItemInfo, so AtyWebViewEventTemporary receives it as the
     * same itemInfo extra that onCreate reads.
     */
    private void launchWebView(ChkEventTemporaryBean chkEventBean) {
        ChkEventTemporaryBean.ListDTO temporaryEvent = chkEventBean.getList().get(0);
        TMenuGuide itemInfo = new GridViewItemInfo();
        itemInfo.setWebURL(temporaryEvent.getLinkUrl());
        startActivity(new Intent(this, AtyWebViewEventTemporary.class).putExtra("itemInfo", itemInfo)
                .putExtra("title", temporaryEvent.getEventName())
                .putExtra("isFullScreen", temporaryEvent.getIsFullScreen())
        );
    }

    /**
     * Gathers repeatable events (isRepeat "1") that are either due in a window or have no windows.
     * It runs one getSubevents call per id through MultiEventTask and continues with chkEvent from
     * its completion callback. Example: repeat E1 due, repeat E2 without windows and non-repeat E3
     * give "E1,E2" and two requests. With no repeat ids, chkEvent runs at once; with an empty or
     * null event list, nothing further happens.
     */
    private void chkEventRepeat(GetEventListBean bean, boolean finalIsUseCache, String finalFunc2) {
        StringBuilder list2ids = new StringBuilder();
        if (bean.getList() != null && bean.getList().size() != 0) {
            for (int i = 0; i < bean.getList().size(); i++) {
                String isRepeat = bean.getList().get(i).getIsRepeat();
                if ("1".equals(isRepeat)) {
                    if (null != bean.getList().get(i).getList2() && bean.getList().get(i).getList2().size() != 0) {
                        if (isConditionMet(1, bean.getList().get(i), finalIsUseCache, finalFunc2)) {
                            list2ids.append(bean.getList().get(i).getEventId());
                            list2ids.append(",");
                        }
                    } else {
                        list2ids.append(bean.getList().get(i).getEventId());
                        list2ids.append(",");
                    }
                }
            }

            String eventIsRepeatIDs = list2ids.toString();
            if (!TextUtils.isEmpty(eventIsRepeatIDs)) {
                eventIsRepeatIDs = eventIsRepeatIDs.substring(0, eventIsRepeatIDs.length() - 1);
                String[] eventIsRepeatIds = eventIsRepeatIDs.split(",");
                // Reset before the requests start, so sub-events from an earlier run are not mixed
                // into this one.
                getSubeventsBeanList = new ArrayList<>();
                List<Runnable> runnableList = new ArrayList<>();
                for (int i = 0; i < eventIsRepeatIds.length; i++) {
                    int finalI = i;
                    runnableList.add(new Runnable() {
                        @Override
                        public void run() {
                            // getSubevents waits on its own latch, so each runnable ends only
                            // after its response has been handled.
                            getSubevents(eventIsRepeatIds[finalI]);
                        }
                    });
                }
                MultiEventTask multiEventTask = new MultiEventTask(runnableList, new MultiEventTask.Callback2() {
                    @Override
                    public void onComplete() {
                        chkEvent(bean, finalIsUseCache, finalFunc2);
                    }
                });
                multiEventTask.execute();
            } else {
                chkEvent(bean, finalIsUseCache, finalFunc2);
            }

        }
    }

    /**
     * Collects non-repeat events that are due, using type 1 when they have windows and type 2 when
     * they do not, and sends the joined ids to chkMultipleEvent. When none are due, trigger("")
     * still shows any sub-events gathered by chkEventRepeat.
     */
    private void chkEvent(GetEventListBean bean, boolean finalIsUseCache, String finalFunc2) {
        StringBuilder list2ids = new StringBuilder();
        if (bean.getList() != null && bean.getList().size() != 0) {
            for (int i = 0; i < bean.getList().size(); i++) {
                boolean isConditionMet = false;
                if (bean.getList().get(i).getList2() != null && bean.getList().get(i).getList2().size() != 0) {
                    String isRepeat = bean.getList().get(i).getIsRepeat();
                    if (!"1".equals(isRepeat)) {
                        isConditionMet = isConditionMet(1, bean.getList().get(i), finalIsUseCache, finalFunc2);
                        if (isConditionMet) {
                            list2ids.append(bean.getList().get(i).getEventId());
                            list2ids.append(",");
                        }
                    }

                } else {
                    String isRepeat = bean.getList().get(i).getIsRepeat();
                    if (!"1".equals(isRepeat)) {
                        isConditionMet = isConditionMet(2, bean.getList().get(i), finalIsUseCache, finalFunc2);
                        if (isConditionMet) {
                            list2ids.append(bean.getList().get(i).getEventId());
                            list2ids.append(",");
                        }
                    }
                }
            }

            String eventIDs = list2ids.toString();
            if (!TextUtils.isEmpty(eventIDs)) {
                // Drops the trailing comma, so "E3,E4," becomes "E3,E4".
                eventIDs = eventIDs.substring(0, eventIDs.length() - 1);
                Log.d("云闪付", "eventIDs:" + eventIDs);
                chkMultipleEvent(eventIDs, bean, finalIsUseCache);
            } else {
                trigger("", finalIsUseCache);
            }
        }
    }

    /**
     * Sub-events collected by chkEventRepeat for the current guess-intent run. chkMultipleEvent,
     * trigger and getAllMultipleJump's completion log read them.
     */
    private List<GetSubeventsBean> getSubeventsBeanList;

    /**
     * Blocking request for one event's sub-events. It posts BgEvent-ChkEvent and waits on a latch
     * that every callback path counts down, and it appends the bean to getSubeventsBeanList when
     * IsOK is "1".
     */
    private void getSubevents(String s) {
        WeakHashMap<String, Object> args = new WeakHashMap<String, Object>();
        args.put("Func", "BgEvent-ChkEvent");
        args.put("AccountId", App.getUserUid());
        args.put("EventId", s);
        args.toString();
        String json = new Gson().toJson(args);
        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "3", json);
        CountDownLatch latch = new CountDownLatch(1);
        RestCall.builder()
                .param("Func", "BgEvent-ChkEvent")
                .param("AccountId", App.getUserUid())
                .param("EventId", s)
                .success(new SuccessCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String loginInfo) {
                        // Appends happen under the screen's lock because callbacks for several
                        // events may run on different threads and write to the same ArrayList.
                        synchronized (AtyBase.this) {
                            try {
                                String bodyData = CommonUtils.parseResultText(loginInfo);
                                Log.d("云闪付", "eventId:" + s + ",content:" + bodyData);
                                GetSubeventsBean bean = JSON.parseObject(bodyData, GetSubeventsBean.class);
                                recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", bodyData);
                                if (bean == null || !"1".equals(bean.getIsOK())) {
                                    latch.countDown();
                                    return;
                                }
                                getSubeventsBeanList.add(bean);
                            } catch (Exception e) {
                                try {
                                    latch.countDown();
                                    recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", e.toString());
                                } catch (Exception ee) {
                                    latch.countDown();
                                    recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", ee.toString());
                                }
                                return;
                            }
                            latch.countDown();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        latch.countDown();
                        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", msg + "返回code==" + code);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        latch.countDown();
                        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();

        try {
            // Blocks the calling thread until a callback counts down; an interrupt is logged and
            // the method returns.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", e.toString());
        }
    }

    /**
     * Asks the server which of the due ids fire; TriggerId is a comma list. Each event in the list
     * whose id appears there becomes a TriggerableEvent, in list order, and every sub-event
     * gathered earlier is appended before getAllMultipleJump continues. Example: ids "E3,E4" with
     * TriggerId "E4" give [E4] plus the sub-events. An empty TriggerId, an IsOK other than "1", an
     * error or an exception falls back to trigger, which uses the sub-events alone.
     */
    private void chkMultipleEvent(String eventIDs, GetEventListBean bean, boolean finalIsUseCache) {
        WeakHashMap<String, Object> args = new WeakHashMap<String, Object>();
        args.put("Func", "BgEvent-ChkEvent");
        args.put("AccountId", App.getUserUid());
        args.put("EventId", eventIDs);
        args.toString();
        String json = new Gson().toJson(args);
        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "3", json);
        RestCall.builder()
                .param("Func", "BgEvent-ChkEvent")
                .param("AccountId", App.getUserUid())
                .param("EventId", eventIDs)
                .success(new SuccessCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String loginInfo) {
                        try {
                            String bodyData = CommonUtils.parseResultText(loginInfo);
                            Log.d("猜你所想多事件", "chkEvent:" + bodyData);
                            ChkEventBean chkEventBean = JSON.parseObject(bodyData, ChkEventBean.class);
                            recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", bodyData);
                            if (chkEventBean != null) {
                                if ("1".equals(chkEventBean.getIsOK())) {
                                    if (!TextUtils.isEmpty(chkEventBean.getTriggerId())) {
                                        String[] trigger2s = chkEventBean.getTriggerId().split(",");
                                        List<TriggerableEvent> triggerableEventList = new ArrayList<>();
                                        for (int m = 0; m < bean.getList().size(); m++) {
                                            for (int i = 0; i < trigger2s.length; i++) {
                                                if (trigger2s[i].equals(bean.getList().get(m).getEventId())) {
                                                    triggerableEventList.add(new TriggerableEvent(bean.getList().get(m)));
                                                    break;
                                                }
                                            }
                                        }


                                        // Sub-events are appended after the main events even when
                                        // their ids were not in TriggerId.
                                        if (null != getSubeventsBeanList && !getSubeventsBeanList.isEmpty()) {
                                            for (int n = 0; n < getSubeventsBeanList.size(); n++) {
                                                for (int m = 0; m < getSubeventsBeanList.get(n).getList().size(); m++) {
                                                    triggerableEventList.add(new TriggerableEvent(getSubeventsBeanList.get(n).getList().get(m), getSubeventsBeanList));
                                                }
                                            }
                                        }


                                        getAllMultipleJump(triggerableEventList, eventIDs, finalIsUseCache);
                                    } else {
                                        trigger(eventIDs, finalIsUseCache);
                                    }
                                } else {
                                    trigger(eventIDs, finalIsUseCache);
                                }
                            } else {
                                trigger(eventIDs, finalIsUseCache);
                            }
                        } catch (Exception e) {
                            trigger(eventIDs, finalIsUseCache);
                            recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", e.toString());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        trigger(eventIDs, finalIsUseCache);
                        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", msg + "返回code==" + code);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        trigger(eventIDs, finalIsUseCache);
                        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();
    }

    /**
     * Blocking fetch of the jump buttons for one MultipleJump event. Each list2 entry becomes a
     * ListMultipleJumpParams with menu id, button name, params and event id. The list is set on
     * the event object in place, so allTrigger sees it.
     */
    private void getMultipleJump(TriggerableEvent triggerableEvent) {
        WeakHashMap<String, String> args = new WeakHashMap<>();
        args.put("Func", "BgEvent-ChkEvent");
        args.put("AccountId", App.getUserUid());
        args.put("EventId", triggerableEvent.getEventId());
        args.toString();
        String json = new Gson().toJson(args);
        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "3", json);
        CountDownLatch latch = new CountDownLatch(1);
        RestCall.builder()
                .param("Func", "BgEvent-ChkEvent")
                .param("AccountId", App.getUserUid())
                .param("EventId", triggerableEvent.getEventId())
                .success(new SuccessCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String loginInfo) {
                        synchronized (AtyBase.this) {
                            try {
                                String bodyData = CommonUtils.parseResultText(loginInfo);
                                Log.d("云闪付", "111eventId:" + triggerableEvent.getEventId() + ",content:" + bodyData);
                                GetSubeventsBean bean = JSON.parseObject(bodyData, GetSubeventsBean.class);
                                if (bean != null && "1".equals(bean.getIsOK())) {
                                    recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", bodyData);
                                    if (bean.getList2() != null && !bean.getList2().isEmpty()) {
                                        List<ListMultipleJumpParams> listMultipleJumpParams = new ArrayList<>();
                                        for (int i = 0; i < bean.getList2().size(); i++) {
                                            ListMultipleJumpParams listMultipleJumpParam = new ListMultipleJumpParams();
                                            listMultipleJumpParam.setMenuId(bean.getList2().get(i).getMenuId());
                                            listMultipleJumpParam.setBtnName(bean.getList2().get(i).getBtnName());
                                            listMultipleJumpParam.setParams(bean.getList2().get(i).getParams());
                                            listMultipleJumpParam.setEventId(bean.getList2().get(i).getEventId());
                                            listMultipleJumpParams.add(listMultipleJumpParam);
                                        }
                                        triggerableEvent.setListMultipleJumpParamsList(listMultipleJumpParams);
                                    } else {
                                        latch.countDown();
                                    }
                                } else {
                                    recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", bodyData);
                                    latch.countDown();
                                }
                            } catch (Exception e) {
                                try {
                                    latch.countDown();
                                    recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", e.toString());
                                } catch (Exception ee) {
                                    latch.countDown();
                                    recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", ee.toString());
                                }
                                return;
                            }
                            latch.countDown();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        latch.countDown();
                        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", msg + "返回code==" + code);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        latch.countDown();
                        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches jump buttons through MultiEventTask for the events that need them, then hands the
     * whole list to allTrigger. When no event needs a fetch, allTrigger runs at once.
     */
    private void getAllMultipleJump(List<TriggerableEvent> triggerableEventList, String finalFunc, boolean finalIsUseCache) {
        List<Runnable> runnableList = new ArrayList<>();
        for (int n = 0; n < triggerableEventList.size(); n++) {
            int finalN = n;
            // Only MultipleJump events that have no jump buttons yet are fetched; events that
            // already carry buttons keep them.
            if ("MultipleJump".equals(triggerableEventList.get(n).getType())) {
                if (triggerableEventList.get(n).getListMultipleJumpParamsList() == null || triggerableEventList.get(n).getListMultipleJumpParamsList().isEmpty()) {
                    runnableList.add(new Runnable() {
                        @Override
                        public void run() {
                            getMultipleJump(triggerableEventList.get(finalN));
                        }
                    });
                }
            }
        }

        if (!runnableList.isEmpty()) {
            MultiEventTask multiEventTask = new MultiEventTask(runnableList, new MultiEventTask.Callback2() {
                @Override
                public void onComplete() {
                    Log.d("云闪付", "MultipleEventAsyncTask 完成, size:" + getSubeventsBeanList.size());
                    allTrigger(triggerableEventList, finalIsUseCache);
                }
            });
            multiEventTask.execute();
        } else {
            allTrigger(triggerableEventList, finalIsUseCache);
        }
    }

    /**
     * Entry point of a guess-intent run. When the AppPrefs trigger switch is off, the run is
     * skipped and the switch is turned back on, so the next call proceeds. Otherwise
     * ClearCacheHelper runs when the last trigger was not today, and the stored event list is
     * logged and processed, or fetched first when nothing is stored. finalFunc labels the step
     * log, and finalIsUseCache2 selects cache mode for the later checks.
     */
    public void startGuessIntent(String finalFunc, boolean finalIsUseCache2) {
        if (AppPrefs.isGuessIntentTrigger(mContext)) {
            Log.d("fdsfewfsdf", "App.getUid():" + App.getUserUid());
            guessIntentLogBean.setStartGuessIntentTime(System.currentTimeMillis());

            try {
                if (!DateChecker.isLastTriggerToday(mContext)) {
                    ClearCacheHelper.clearCache(mContext);
                }

                String eventListJson = AppPrefs.getEventList(mContext);
                if (TextUtils.isEmpty(eventListJson)) {
                    getEventList(finalIsUseCache2, finalFunc);
                } else {
                    GetEventListBean getEventListBean = JSON.parseObject(eventListJson, GetEventListBean.class);
                    String act1 = "";
                    if (!ListUtils.isEmpty(getEventListBean.getList())) {
                        for (int n = 0; n < getEventListBean.getList().size(); n++) {
                            String eventId = getEventListBean.getList().get(n).getEventId();
                            String timeRange = "";
                            List<List2DTO> list2DTOList = getEventListBean.getList().get(n).getList2();
                            if (!ListUtils.isEmpty(list2DTOList)) {
                                for (int i = 0; i < list2DTOList.size(); i++) {
                                    timeRange = timeRange + list2DTOList.get(i).getStartTime() + "_" + list2DTOList.get(i).getEndTime() + ",";
                                }
                            }
                            act1 = act1 + eventId + ":" + timeRange + ";";
                        }
                    }
                    recordCaiNiLog(mContext, "触发判定", finalFunc, "1", act1);
                    handleEvents(getEventListBean, finalIsUseCache2, finalFunc);
                }
            } catch (Exception e) {
                AppLog.error("startGuessIntent() Exception:" + e);
            }
        } else {
            AppPrefs.setGuessIntentTrigger(mContext, true);
        }
    }

    /**
     * Used when no regular event fires. Only sub-events gathered by chkEventRepeat are shown,
     * through getAllMultipleJump. With none, cache mode empties the stored multiple-event cache;
     * Gson then reads the empty text as null, so the refresh event is posted instead of a popup.
     * In both cases the step-log upload is scheduled.
     */
    private void trigger(String eventIds, boolean finalIsUseCache) {
        List<TriggerableEvent> triggerableEventList = new ArrayList<>();
        if (null != getSubeventsBeanList && !getSubeventsBeanList.isEmpty()) {
            for (int n = 0; n < getSubeventsBeanList.size(); n++) {
                for (int m = 0; m < getSubeventsBeanList.get(n).getList().size(); m++) {
                    triggerableEventList.add(new TriggerableEvent(getSubeventsBeanList.get(n).getList().get(m), getSubeventsBeanList));
                }
            }
        }

        if (!triggerableEventList.isEmpty()) {

            getAllMultipleJump(triggerableEventList, eventIds, finalIsUseCache);

        } else {
            if (finalIsUseCache) {
                AppPrefs.setMultipleEventCache(mContext, "");
                for (int i = 0; i < triggerableEventList.size(); i++) {
                    updateMultipleEventCache(triggerableEventList.get(i));
                }
                MultipleEventCacheBean multipleEventCacheBean = new Gson().fromJson(AppPrefs.getGuessMultipleEventCache(mContext), MultipleEventCacheBean.class);
                if (multipleEventCacheBean != null && multipleEventCacheBean.getTriggerableEventList() != null && !multipleEventCacheBean.getTriggerableEventList().isEmpty()) {
                    showBottomPopup(multipleEventCacheBean.getTriggerableEventList(), FrgHome.homeRootView);
                } else {
                    EventBus.getDefault().post(new MultipleMessageEvent("multipleEventRefresh"));
                }
            }
            guessIntentLogBean.setEndGuessIntentTime(System.currentTimeMillis());
        }
        cainiUseLog();
    }

    /**
     * Final step of a guess-intent run, guarded by the trigger switch; when it is off, the switch
     * is turned back on and only logs are uploaded. Non-repeat events get a trigger time of now,
     * which isConditionMet later checks. Cache mode rebuilds the multiple-event cache from the
     * list and shows it as a bottom popup. Otherwise the list is compared with the cache and shown
     * only when it holds an id the cache lacks.
     */
    private void allTrigger(List<TriggerableEvent> list, boolean finalIsUseCache) {
        //总开关
        if (AppPrefs.isGuessIntentTrigger(mContext)) {
            for (int i = 0; i < list.size(); i++) {
                String isRepeat = list.get(i).getIsRepeat();
                if (!"1".equals(isRepeat)) {
                    updateEventCache(list.get(i).getEventId());
                }
            }
            // Cache mode starts from an empty cache, so the popup shows just the ids of this list.
            if (finalIsUseCache) {
                AppPrefs.setMultipleEventCache(mContext, "");
                for (int i = 0; i < list.size(); i++) {
                    updateMultipleEventCache(list.get(i));
                }

                MultipleEventCacheBean multipleEventCacheBeanNew = new Gson().fromJson(AppPrefs.getGuessMultipleEventCache(mContext), MultipleEventCacheBean.class);
                if (multipleEventCacheBeanNew != null && multipleEventCacheBeanNew.getTriggerableEventList() != null && !multipleEventCacheBeanNew.getTriggerableEventList().isEmpty()) {
                    showBottomPopup(multipleEventCacheBeanNew.getTriggerableEventList(), FrgHome.homeRootView);
                }
                cainiUseLog();
            } else {
                MultipleEventCacheBean multipleEventCacheBean = new Gson().fromJson(AppPrefs.getGuessMultipleEventCache(mContext), MultipleEventCacheBean.class);
                boolean isTrigger;
                if (multipleEventCacheBean != null && multipleEventCacheBean.getTriggerableEventList() != null && multipleEventCacheBean.getTriggerableEventList().size() != 0) {
                    List<String> m = new ArrayList<>();
                    for (int i = 0; i < multipleEventCacheBean.getTriggerableEventList().size(); i++) {
                        m.add(multipleEventCacheBean.getTriggerableEventList().get(i).getEventId());
                    }
                    List<String> n = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        n.add(list.get(i).getEventId());
                    }
                    // Example: cache {A,B} and list {B} are not equal, but hasExtraData finds
                    // nothing new, so nothing is shown, and B is already cached. List {B,C} adds
                    // C, giving cache {A,B,C}, which is shown. Ids leave the cache only through
                    // eventCompletionRefreshMechanism.
                    boolean areListsEqualIgnoringOrder = areListsEqualIgnoringOrder(m, n);
                    if (areListsEqualIgnoringOrder) {
                        isTrigger = false;
                    } else {
                        // 只有出现缓存中没有的新事件才触发
                        isTrigger = hasExtraData(n, m);

                        for (int i = 0; i < list.size(); i++) {
                            updateMultipleEventCache(list.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        updateMultipleEventCache(list.get(i));
                    }
                    isTrigger = true;
                }

                if (isTrigger) {
                    multipleEventCacheBean = new Gson().fromJson(AppPrefs.getGuessMultipleEventCache(mContext), MultipleEventCacheBean.class);
                    if (multipleEventCacheBean != null && multipleEventCacheBean.getTriggerableEventList() != null && !multipleEventCacheBean.getTriggerableEventList().isEmpty()) {
                        // A single cached event with isFullScreen "0" opens the half-screen page,
                        // unless the current screen's local class name matches the
                        // AtyMoveClockInAndOut string. Other cases show the bottom popup on
                        // FrgHome's root view.
                        if (multipleEventCacheBean.getTriggerableEventList().size() == 1 && "0".equals(multipleEventCacheBean.getTriggerableEventList().get(0).getIsFullScreen())) {
                            Log.d("rwefdfsd", "name:" + getLocalClassName());
                            if (!"com.zentaria.iportal.move.aty.AtyMoveClockInAndOut".equals(getLocalClassName())) {
                                startHalfScreen(multipleEventCacheBean.getTriggerableEventList().get(0).getMenuId(), multipleEventCacheBean.getTriggerableEventList().get(0).getEventName(), multipleEventCacheBean.getTriggerableEventList().get(0).getEventId());
                            }
                        } else {
                            showBottomPopup(multipleEventCacheBean.getTriggerableEventList(), FrgHome.homeRootView);
                        }
                        guessIntentLogBean.setEndGuessIntentTime(System.currentTimeMillis());
                    }
                }
                cainiUseLog();
            }
        } else {
            AppPrefs.setGuessIntentTrigger(mContext, true);
            cainiUseLog();
        }
    }

    /**
     * Returns true when the first list has an element missing from the second; the set is built
     * from the second list. Example: m = [A, C] and n = [A, B] give true because C is absent from
     * n, while m = [A] gives false.
     */
    public static boolean hasExtraData(List<String> m, List<String> n) {
        // 将列表n转换为Set以便快速查找
        Set<String> elementsInM = new HashSet<>(n);

        // 遍历列表m，检查是否有n中没有的数据
        for (String element : m) {
            if (!elementsInM.contains(element)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the cached ids that the server did not return, in cache order. Example: triggerIds
     * [A] and cache [A, B, C] give [B, C].
     */
    private List<String> findNotInTriggerIds(String[] triggerIds, String[] cacheTriggerIds) {
        List<String> notInTriggerIds = new ArrayList<>();
        for (String cacheTriggerId : cacheTriggerIds) {
            boolean isFound = false;
            for (String triggerId : triggerIds) {
                if (cacheTriggerId.equals(triggerId)) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                notInTriggerIds.add(cacheTriggerId);
            }
        }
        return notInTriggerIds;
    }

    // 重新判定缓存中的事件，移除已不再触发的事件
    private void eventCompletionRefreshMechanism(Context context) {
        // Asks BgEvent-ChkEvent whether the cached events still fire. IsOK "1" with a TriggerId
        // removes the cached ids not listed. IsOK "1" with an empty TriggerId, or IsOK "0" with
        // Msg "remove", removes them all. After a removal, the refresh event is posted and a
        // showing popup reloads from the cache. Any other response, error or exception leaves the
        // cache as it is.
        MultipleEventCacheBean multipleEventCacheBean = new Gson().fromJson(AppPrefs.getGuessMultipleEventCache(context), MultipleEventCacheBean.class);
        if (multipleEventCacheBean != null && !multipleEventCacheBean.getTriggerableEventList().isEmpty()) {
            StringBuilder list2ids = new StringBuilder();
            for (int i = 0; i < multipleEventCacheBean.getTriggerableEventList().size(); i++) {
                list2ids.append(multipleEventCacheBean.getTriggerableEventList().get(i).getEventId());
                list2ids.append(",");
            }
            String eventIDs = list2ids.toString();
            Log.d("fdsfsdfewf", "eventIDs:" + eventIDs);
            if (!TextUtils.isEmpty(eventIDs)) {
                // The trailing comma is removed, and the same string is split later to know which
                // ids were asked about.
                String cacheEventIds = eventIDs.substring(0, eventIDs.length() - 1);
                WeakHashMap<String, Object> args = new WeakHashMap<String, Object>();
                args.put("Func", "BgEvent-ChkEvent");
                args.put("AccountId", App.getUserUid());
                args.put("EventId", cacheEventIds);
                args.toString();
                String json = new Gson().toJson(args);
                recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "3", json);
                RestCall.builder()
                        .param("Func", "BgEvent-ChkEvent")
                        .param("AccountId", App.getUserUid())
                        .param("EventId", cacheEventIds)
                        .success(new SuccessCallback() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onSuccess(String loginInfo) {
                                try {
                                    String bodyData = CommonUtils.parseResultText(loginInfo);
                                    Log.d("fsdfewfvxcv", "ids:" + bodyData);
                                    GetSubeventsBean bean = JSON.parseObject(bodyData, GetSubeventsBean.class);
                                    recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", bodyData);
                                    if (bean != null) {
                                        if ("1".equals(bean.getIsOK())) {
                                            if (!TextUtils.isEmpty(bean.getTriggerId())) {
                                                String[] triggerIds = bean.getTriggerId().split(",");
                                                String[] cacheTriggerIds = cacheEventIds.split(",");
                                                Log.d("fdsfsdfewf", "triggerIds:" + Arrays.toString(triggerIds));
                                                Log.d("fdsfsdfewf", "cacheTriggerIds:" + Arrays.toString(cacheTriggerIds));
                                                List<String> notInTriggerIds = findNotInTriggerIds(triggerIds, cacheTriggerIds);
                                                if (notInTriggerIds != null && !notInTriggerIds.isEmpty()) {
                                                    for (int i = 0; i < notInTriggerIds.size(); i++) {
                                                        removeMultipleEventCache(notInTriggerIds.get(i));
                                                    }
                                                    EventBus.getDefault().post(new MultipleMessageEvent("multipleEventRefresh"));
                                                    if (multipleEventPopupWindow != null && multipleEventPopupWindow.isShowing()) {
                                                        multipleEventPopupWindow.reloadFromCache();
                                                    }
                                                }
                                            } else {
                                                String[] cacheTriggerIds = cacheEventIds.split(",");
                                                for (int i = 0; i < cacheTriggerIds.length; i++) {
                                                    removeMultipleEventCache(cacheTriggerIds[i]);
                                                }
                                                EventBus.getDefault().post(new MultipleMessageEvent("multipleEventRefresh"));
                                                if (multipleEventPopupWindow != null && multipleEventPopupWindow.isShowing()) {
                                                    multipleEventPopupWindow.reloadFromCache();
                                                }
                                            }
                                        } else if ("0".equals(bean.getIsOK()) && "remove".equals(bean.getMsg())) {
                                            String[] cacheTriggerIds = cacheEventIds.split(",");
                                            for (int i = 0; i < cacheTriggerIds.length; i++) {
                                                removeMultipleEventCache(cacheTriggerIds[i]);
                                            }
                                            EventBus.getDefault().post(new MultipleMessageEvent("multipleEventRefresh"));
                                            if (multipleEventPopupWindow != null && multipleEventPopupWindow.isShowing()) {
                                                multipleEventPopupWindow.reloadFromCache();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", e.toString());
                                }
                            }
                        })
                        .error(new ErrorCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", msg + "返回code==" + code);
                            }
                        })
                        .failure(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", context.getResources().getString(R.string.network_connection_abnormal));
                            }
                        })
                        .build()
                        .post();
            }
        }
    }

    /**
     * Uploads the stored step log five seconds later on this screen's Timer thread, posting the
     * whole JSON array text to SvcLog-InsGuessYouWantLog. IsOK "1" clears the stored text; other
     * replies and network errors keep it for the next upload.
     */
    private void cainiUseLog() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                String cainiUserLog = AppPrefs.getCainiUserLog(mContext);
                if (!StringUtils2.isEmpty(cainiUserLog)) {
                    RestCall.builder()
                            .url(UrlConstants.SERVICE_URL)
                            .param("ModelNo", CommonUtils.getDeviceModel())
                            .param("OsVersion", CommonUtils.getOsVersion())
                            .param("AccountId", AppPrefs.getUid(mContext))
                            .param("Func", "SvcLog-InsGuessYouWantLog")
                            .raw(cainiUserLog)
                            .success(new SuccessCallback() {
                                @Override
                                public void onSuccess(String loginInfo) {
                                    if (loginInfo != null && !loginInfo.equals("")) {
                                        try {
                                            JSONObject json = new JSONObject(CommonUtils.parseResultText(loginInfo));
                                            Log.e("猜你所想提交参数：", cainiUserLog);
                                            Log.e("猜你所想提交：", CommonUtils.parseResultText(loginInfo));
                                            String IsOK = json.getString("IsOK");
                                            String Msg = json.getString("Msg");
                                            if (IsOK != null && IsOK.equals("1")) {
                                                AppPrefs.setCainiUserLog(mContext, "");
                                                Log.e("猜你所想提交保存信息atybase：", AppPrefs.getCainiUserLog(mContext));
                                            } else {
                                                AppLog.error(Msg);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            })
                            .error(new ErrorCallback() {
                                @Override
                                public void onError(int code, String msg) {
                                    AppLog.error(getResources().getString(R.string.network_connection_abnormal));
                                }
                            })
                            .failure(new FailureCallback() {
                                @Override
                                public void onFailure() {
                                    AppLog.error(getResources().getString(R.string.network_connection_abnormal));
                                }
                            })
                            .build()
                            .post();
                }
            }
        }, 5000L);
    }

    /**
     * Shows a swipe notification for a newly found reminder event. Its id is logged, its trigger
     * time is recorded, the notification manager is created on first use, and the card fades out
     * after the event's LowerShowTime seconds. Example: "8" gives 8000 ms, while an empty or
     * non-numeric value keeps the 5-second default.
     */
    public void reminderNotification(TriggerableEvent event) {

        try {
            TriggerLogSender.saveEventLog(event.getEventId(), "上方列表");
        } catch (Exception e) {

        }

        Log.d("快捷启动", "reminderNotification");
        updateEventCache(event.getEventId());
        if (swipeNotificationManager == null) {
            swipeNotificationManager = new SwipeNotificationManager(mContext);
        }

        SwipeNotification notification = swipeNotificationManager.addNotification(event);


        swipeNotificationManager.setOnDisappearListener(new SwipeNotificationManager.DismissListener() {
            @Override
            public void onDismiss() {
                Log.e("快捷启动", "miniCard 消失");


            }
        });


        // Default display time, in seconds, before the card starts to fade.
        long x = 5L;
        try {
            if (!TextUtils.isEmpty(event.getLowerShowTime())) {
                x = Long.parseLong(event.getLowerShowTime());
            }
        } catch (Exception e) {

        }

        // new Handler() binds to the Looper of the calling thread, so this must run on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    notification.slowDisappear();
                } catch (Exception e) {

                }

            }
        }, x * 1000);  //x秒后缓慢消失
    }

    /**
     * Adds the event to the cached multiple-event list in AppPrefs unless an entry with the same
     * id exists; a missing or empty cache starts a new one. Each call reads and rewrites the whole
     * JSON.
     */
    private void updateMultipleEventCache(TriggerableEvent event) {
        MultipleEventCacheBean multipleEventCacheBean = new Gson().fromJson(AppPrefs.getGuessMultipleEventCache(mContext), MultipleEventCacheBean.class);
        if (multipleEventCacheBean != null && multipleEventCacheBean.getTriggerableEventList() != null && multipleEventCacheBean.getTriggerableEventList().size() != 0) {
            boolean isEventCache = false;
            for (int i = 0; i < multipleEventCacheBean.getTriggerableEventList().size(); i++) {
                if (multipleEventCacheBean.getTriggerableEventList().get(i).getEventId().equals(event.getEventId())) {
                    isEventCache = true;
                    break;
                }
            }
            if (!isEventCache) {
                multipleEventCacheBean.getTriggerableEventList().add(new TriggerableEvent(event));
            }
        } else {
            multipleEventCacheBean = new MultipleEventCacheBean();
            multipleEventCacheBean.setTriggerableEventList(new ArrayList<>());
            multipleEventCacheBean.getTriggerableEventList().add(new TriggerableEvent(event));
        }
        AppPrefs.setMultipleEventCache(this, new Gson().toJson(multipleEventCacheBean));
    }

    /**
     * Sets the event's trigger time to now, adding an entry if the id is new, and rewrites the
     * stored list. isConditionMet reads these times to block repeats on the same day or in the
     * same window.
     */
    private void updateEventCache(String eventId) {
        EventTriggerTime eventTriggerTime = new Gson().fromJson(AppPrefs.getEventTriggerTimeList(mContext), EventTriggerTime.class);
        if (eventTriggerTime != null && eventTriggerTime.getRecentlyEventTriggerTimes() != null && eventTriggerTime.getRecentlyEventTriggerTimes().size() != 0) {
            boolean isEventCache = false;
            for (int i = 0; i < eventTriggerTime.getRecentlyEventTriggerTimes().size(); i++) {
                if (eventTriggerTime.getRecentlyEventTriggerTimes().get(i).getEventId().equals(eventId)) {
                    isEventCache = true;
                    eventTriggerTime.getRecentlyEventTriggerTimes().get(i).setTriggerTime(System.currentTimeMillis());
                    break;
                }
            }
            if (!isEventCache) {
                eventTriggerTime.getRecentlyEventTriggerTimes().add(new EventTriggerTime.RecentlyEventTriggerTime(eventId, System.currentTimeMillis()));
            }
        } else {
            eventTriggerTime = new EventTriggerTime();
            eventTriggerTime.setRecentlyEventTriggerTimes(new ArrayList<>());
            eventTriggerTime.getRecentlyEventTriggerTimes().add(new EventTriggerTime.RecentlyEventTriggerTime(eventId, System.currentTimeMillis()));
        }
        AppPrefs.setEventTriggerTimeList(this, new Gson().toJson(eventTriggerTime));
    }

    /**
     * Removes the first cached entry with this id and rewrites the cache. An emptied cache is
     * stored as empty text, which Gson reads back as null, so readers treat it as no cache.
     */
    private void removeMultipleEventCache(String eventId) {
        MultipleEventCacheBean multipleEventCacheBean = new Gson().fromJson(AppPrefs.getGuessMultipleEventCache(mContext), MultipleEventCacheBean.class);
        if (multipleEventCacheBean != null && multipleEventCacheBean.getTriggerableEventList() != null && multipleEventCacheBean.getTriggerableEventList().size() != 0) {
            int index = -1;
            for (int i = 0; i < multipleEventCacheBean.getTriggerableEventList().size(); i++) {
                if (multipleEventCacheBean.getTriggerableEventList().get(i).getEventId().equals(eventId)) {
                    index = i;
                    break;
                }
            }
            if (-1 != index) {
                multipleEventCacheBean.getTriggerableEventList().remove(index);
            }
        }

        if (multipleEventCacheBean != null && multipleEventCacheBean.getTriggerableEventList() != null && multipleEventCacheBean.getTriggerableEventList().size() != 0) {
            AppPrefs.setMultipleEventCache(mContext, new Gson().toJson(multipleEventCacheBean));
        } else {
            AppPrefs.setMultipleEventCache(mContext, "");
        }
    }

    /**
     * Logs the shown ids, remembers this screen as the one that showed the popup, replaces any
     * popup already showing, anchors the new one at the bottom of the content frame and posts the
     * refresh event. An empty list makes the id substring throw, and the catch swallows it, so
     * only that log line is skipped.
     */
    public void showBottomPopup(List<TriggerableEvent> list, View view) {

        try {
            String eventIds = "";
            for (int i = 0; i < list.size(); i++) {
                eventIds += list.get(i).getEventId() + ",";
            }
            TriggerLogSender.saveEventLog(eventIds.substring(0, eventIds.length() - 1), "下方列表");
        } catch (Exception e) {

        }


        lmutipleEventPopupAtyName = currentAtyName;
        if (multipleEventPopupWindow != null && multipleEventPopupWindow.isShowing()) {
            multipleEventPopupWindow.dismiss();
        }
        // A fresh popup is built on every call, so it shows only this list.
        multipleEventPopupWindow = new MultipleEventPopupWindow(this);
        multipleEventPopupWindow.showEvents(list, view);
        multipleEventPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        EventBus.getDefault().post(new MultipleMessageEvent("multipleEventRefresh"));

        guessIntentLogBean.setShowTime(System.currentTimeMillis());
    }

    /**
     * Timer-driven reminder. It works from the stored event list and does nothing when none is
     * stored, so the list must first have been fetched by a guess-intent run.
     */
    private void reminderMultipleEvents() {
        String eventListJson = AppPrefs.getEventList(this);
        if (!TextUtils.isEmpty(eventListJson)) {
            GetEventListBean getEventListBean = JSON.parseObject(eventListJson, GetEventListBean.class);
            String act1 = "";
            if (!ListUtils.isEmpty(getEventListBean.getList())) {
                for (int n = 0; n < getEventListBean.getList().size(); n++) {
                    String eventId = getEventListBean.getList().get(n).getEventId();
                    String timeRange = "";
                    List<List2DTO> list2DTOList = getEventListBean.getList().get(n).getList2();
                    if (!ListUtils.isEmpty(list2DTOList)) {
                        for (int i = 0; i < list2DTOList.size(); i++) {
                            timeRange = timeRange + list2DTOList.get(i).getStartTime() + "_" + list2DTOList.get(i).getEndTime() + ",";
                        }
                    }
                    act1 = act1 + eventId + ":" + timeRange + ";";
                }
            }
            getEventListBean.getList();
            recordCaiNiLog(mContext, "触发判定", "例行（每一分钟）", "1", act1);

            reminderHandleEvents(getEventListBean, "例行（每一分钟）");
        }
    }

    private void reminderHandleEvents(GetEventListBean bean, String func) {
        reminderChkEvent2(bean, func);
    }

    /**
     * Reminder version of chkEventRepeat, with isUseCache always false. For windowed events,
     * isConditionMet runs before the repeat check, so every windowed event writes a step-log line,
     * and a windowed repeat event must also not have fired in its window today. Sub-events go into
     * getReminderSubeventsBeanList, then reminderChkEvent runs.
     */
    private void reminderChkEvent2(GetEventListBean bean, String func) {
        StringBuilder list2ids = new StringBuilder();
        if (bean.getList() != null && bean.getList().size() != 0) {
            for (int i = 0; i < bean.getList().size(); i++) {
                if (bean.getList().get(i).getList2() != null && bean.getList().get(i).getList2().size() != 0) {
                    if (isConditionMet(1, bean.getList().get(i), false, func) && "1".equals(bean.getList().get(i).getIsRepeat())) {
                        list2ids.append(bean.getList().get(i).getEventId());
                        list2ids.append(",");
                    }
                } else if ("1".equals(bean.getList().get(i).getIsRepeat())) {
                    list2ids.append(bean.getList().get(i).getEventId());
                    list2ids.append(",");
                }
            }

            String eventIsRepeatIDs = list2ids.toString();
            if (!TextUtils.isEmpty(eventIsRepeatIDs)) {
                eventIsRepeatIDs = eventIsRepeatIDs.substring(0, eventIsRepeatIDs.length() - 1);
                String[] eventIsRepeatIds = eventIsRepeatIDs.split(",");
                Log.d("云闪付", "eventIsRepeatIDs:" + eventIsRepeatIDs);
                for (int i = 0; i < eventIsRepeatIds.length; i++) {
                    Log.d("云闪付", "eventIsRepeatIDs[]:" + eventIsRepeatIds[i]);
                }
                getReminderSubeventsBeanList = new ArrayList<>();

                List<Runnable> runnableList = new ArrayList<>();
                for (int i = 0; i < eventIsRepeatIds.length; i++) {
                    int finalI = i;
                    runnableList.add(new Runnable() {
                        @Override
                        public void run() {
                            getReminderSubevents(eventIsRepeatIds[finalI]);
                        }
                    });
                }

                MultiEventTask multiEventTask = new MultiEventTask(runnableList, new MultiEventTask.Callback2() {
                    @Override
                    public void onComplete() {
                        Log.d("云闪付", "MultipleEventAsyncTask 完成, size:" + getReminderSubeventsBeanList.size());
                        reminderChkEvent(bean, func);
                    }
                });
                multiEventTask.execute();
            } else {
                reminderChkEvent(bean, func);
            }
        }
    }

    /**
     * Kept apart from getSubeventsBeanList, so the minute reminder flow and a guess-intent run do
     * not reset each other's sub-events.
     */
    private List<GetSubeventsBean> getReminderSubeventsBeanList;

    /**
     * Picks due non-repeat events like chkEvent, but without cache mode. With none due, the
     * gathered sub-events are handled by Remindertrigger and the step-log upload is scheduled.
     */
    private void reminderChkEvent(GetEventListBean bean, String func) {
        StringBuilder list2ids = new StringBuilder();
        if (bean.getList() != null && bean.getList().size() != 0) {
            for (int i = 0; i < bean.getList().size(); i++) {
                if (bean.getList().get(i).getList2() != null && bean.getList().get(i).getList2().size() != 0) {
                    if (!"1".equals(bean.getList().get(i).getIsRepeat()) && isConditionMet(1, bean.getList().get(i), false, func)) {
                        list2ids.append(bean.getList().get(i).getEventId());
                        list2ids.append(",");
                    }
                } else if (!"1".equals(bean.getList().get(i).getIsRepeat()) && isConditionMet(2, bean.getList().get(i), false, func)) {
                    list2ids.append(bean.getList().get(i).getEventId());
                    list2ids.append(",");
                }
            }

            String eventIDs = list2ids.toString();
            Log.d("ghgh45tfdg", "弱提醒 id:" + eventIDs);
            if (!TextUtils.isEmpty(eventIDs)) {
                eventIDs = eventIDs.substring(0, eventIDs.length() - 1);
                Log.d("猜你所想多事件", "eventIDs:" + eventIDs);
                reminderChkMultipleEvent(eventIDs, bean);
            } else {
                Remindertrigger("");
                cainiUseLog();
            }
        }
    }

    /**
     * Same server check as chkMultipleEvent, but it uses the reminder sub-event list and continues
     * with getReminderAllMultipleJump. Every failure path falls back to Remindertrigger.
     */
    private void reminderChkMultipleEvent(String eventIDs, GetEventListBean bean) {
        WeakHashMap<String, String> args = new WeakHashMap<String, String>();
        args.put("Func", "BgEvent-ChkEvent");
        args.put("AccountId", App.getUserUid());
        args.put("EventId", eventIDs);
        args.toString();
        String json = new Gson().toJson(args);
        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "3", json);
        RestCall.builder()
                .param("Func", "BgEvent-ChkEvent")
                .param("AccountId", App.getUserUid())
                .param("EventId", eventIDs)
                .success(new SuccessCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String loginInfo) {
                        try {
                            String bodyData = CommonUtils.parseResultText(loginInfo);
                            Log.d("猜你所想多事件", "chkEvent:" + bodyData);
                            ChkEventBean chkEventBean = JSON.parseObject(bodyData, ChkEventBean.class);
                            recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", bodyData);
                            if (chkEventBean != null) {
                                if ("1".equals(chkEventBean.getIsOK())) {
                                    if (!TextUtils.isEmpty(chkEventBean.getTriggerId())) {
                                        String[] trigger2s = chkEventBean.getTriggerId().split(",");
                                        List<TriggerableEvent> triggerableEventList = new ArrayList<>();
                                        for (int m = 0; m < bean.getList().size(); m++) {
                                            for (int i = 0; i < trigger2s.length; i++) {
                                                if (trigger2s[i].equals(bean.getList().get(m).getEventId())) {
                                                    triggerableEventList.add(new TriggerableEvent(bean.getList().get(m)));
                                                    break;
                                                }
                                            }
                                        }


                                        if (null != getReminderSubeventsBeanList && !getReminderSubeventsBeanList.isEmpty()) {
                                            for (int n = 0; n < getReminderSubeventsBeanList.size(); n++) {
                                                for (int m = 0; m < getReminderSubeventsBeanList.get(n).getList().size(); m++) {
                                                    triggerableEventList.add(new TriggerableEvent(getReminderSubeventsBeanList.get(n).getList().get(m), getReminderSubeventsBeanList));
                                                }
                                            }
                                        }

                                        getReminderAllMultipleJump(triggerableEventList, eventIDs);
                                    } else {
                                        Remindertrigger(eventIDs);
                                    }
                                } else {
                                    Remindertrigger(eventIDs);
                                }
                            } else {
                                Remindertrigger(eventIDs);
                            }
                        } catch (Exception e) {
                            Remindertrigger(eventIDs);
                            recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", e.toString());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Remindertrigger(eventIDs);
                        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", msg + "返回code==" + code);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        Remindertrigger(eventIDs);
                        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();
    }

    /**
     * Handles reminder sub-events alone. With none gathered, the call ends without any
     * notification or cache change.
     */
    private void Remindertrigger(String func) {
        List<TriggerableEvent> triggerableEventList = new ArrayList<>();
        if (null != getReminderSubeventsBeanList && !getReminderSubeventsBeanList.isEmpty()) {
            for (int n = 0; n < getReminderSubeventsBeanList.size(); n++) {
                for (int m = 0; m < getReminderSubeventsBeanList.get(n).getList().size(); m++) {
                    triggerableEventList.add(new TriggerableEvent(getReminderSubeventsBeanList.get(n).getList().get(m), getReminderSubeventsBeanList));
                }
            }
        }
        if (!triggerableEventList.isEmpty()) {
            getReminderAllMultipleJump(triggerableEventList, func);
        }
    }

    /**
     * Reminder counterpart of getAllMultipleJump, ending in ReminderAllTrigger.
     */
    private void getReminderAllMultipleJump(List<TriggerableEvent> triggerableEventList, String func) {
        List<Runnable> runnableList = new ArrayList<>();
        for (int n = 0; n < triggerableEventList.size(); n++) {
            int finalN = n;
            if ("MultipleJump".equals(triggerableEventList.get(n).getType())) {
                if (triggerableEventList.get(n).getListMultipleJumpParamsList() == null || triggerableEventList.get(n).getListMultipleJumpParamsList().isEmpty()) {
                    runnableList.add(new Runnable() {
                        @Override
                        public void run() {
                            getReminderMultipleJump(triggerableEventList.get(finalN));
                        }
                    });
                }
            }
        }

        if (!runnableList.isEmpty()) {
            MultiEventTask multiEventTask = new MultiEventTask(runnableList, new MultiEventTask.Callback2() {
                @Override
                public void onComplete() {
                    Log.d("云闪付", "MultipleEventAsyncTask 完成, size:" + getReminderSubeventsBeanList.size());
                    ReminderAllTrigger(triggerableEventList, func);
                }
            });
            multiEventTask.execute();
        } else {
            ReminderAllTrigger(triggerableEventList, func);
        }
    }

    /**
     * Reminder counterpart of getMultipleJump. It fills the jump buttons of one event in place and
     * blocks until its request ends.
     */
    private void getReminderMultipleJump(TriggerableEvent triggerableEvent) {
        WeakHashMap<String, String> args = new WeakHashMap<>();
        args.put("Func", "BgEvent-ChkEvent");
        args.put("AccountId", App.getUserUid());
        args.put("EventId", triggerableEvent.getEventId());
        args.toString();
        String json = new Gson().toJson(args);
        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "3", json);
        CountDownLatch latch = new CountDownLatch(1);
        RestCall.builder()
                .param("Func", "BgEvent-ChkEvent")
                .param("AccountId", App.getUserUid())
                .param("EventId", triggerableEvent.getEventId())
                .success(new SuccessCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String loginInfo) {
                        synchronized (AtyBase.this) {
                            try {
                                String bodyData = CommonUtils.parseResultText(loginInfo);
                                Log.d("云闪付", "111eventId:" + triggerableEvent.getEventId() + ",content:" + bodyData);
                                GetSubeventsBean bean = JSON.parseObject(bodyData, GetSubeventsBean.class);
                                recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", bodyData);
                                if (bean != null && "1".equals(bean.getIsOK())) {
                                    if (bean.getList2() != null && !bean.getList2().isEmpty()) {
                                        List<ListMultipleJumpParams> listMultipleJumpParams = new ArrayList<>();
                                        for (int i = 0; i < bean.getList2().size(); i++) {
                                            ListMultipleJumpParams listMultipleJumpParam = new ListMultipleJumpParams();
                                            listMultipleJumpParam.setMenuId(bean.getList2().get(i).getMenuId());
                                            listMultipleJumpParam.setBtnName(bean.getList2().get(i).getBtnName());
                                            listMultipleJumpParam.setParams(bean.getList2().get(i).getParams());
                                            listMultipleJumpParam.setEventId(bean.getList2().get(i).getEventId());
                                            listMultipleJumpParams.add(listMultipleJumpParam);
                                        }
                                        triggerableEvent.setListMultipleJumpParamsList(listMultipleJumpParams);
                                    } else {
                                        latch.countDown();
                                    }
                                } else {
                                    latch.countDown();
                                }
                            } catch (Exception e) {
                                try {
                                    latch.countDown();

                                    recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", e.toString());
                                } catch (Exception ee) {
                                    latch.countDown();
                                    recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", ee.toString());
                                }
                                return;
                            }
                            latch.countDown();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        latch.countDown();
                        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", msg + "返回code==" + code);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        latch.countDown();
                        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a trigger time for every event, repeatable ones included, then compares the ids with
     * the cache. When the sets differ, each event not yet cached shows a notification and is
     * appended. Example: cache {A} with list {A,B} notifies B and stores {A,B}, while list {A}
     * changes nothing. The refresh event is posted, and a showing popup reloads, in every case.
     */
    private void ReminderAllTrigger(List<TriggerableEvent> triggerableEventList, String actualEventIds) {
        for (int i1 = 0; i1 < triggerableEventList.size(); i1++) {
            updateEventCache(triggerableEventList.get(i1).getEventId());
        }
        MultipleEventCacheBean multipleEventCacheBeanOld = new Gson().fromJson(AppPrefs.getGuessMultipleEventCache(mContext), MultipleEventCacheBean.class);
        // 新旧事件缓存比较，事件id有变化则更新缓存
        if (multipleEventCacheBeanOld != null && multipleEventCacheBeanOld.getTriggerableEventList() != null && multipleEventCacheBeanOld.getTriggerableEventList().size() != 0) {
            List<String> m = new ArrayList<>();
            for (int i = 0; i < multipleEventCacheBeanOld.getTriggerableEventList().size(); i++) {
                m.add(multipleEventCacheBeanOld.getTriggerableEventList().get(i).getEventId());
            }
            List<String> n = new ArrayList<>();
            for (int i = 0; i < triggerableEventList.size(); i++) {
                n.add(triggerableEventList.get(i).getEventId());
            }
            boolean areListsEqualIgnoringOrder = areListsEqualIgnoringOrder(m, n);
            if (areListsEqualIgnoringOrder) {
                Log.d("快捷启动", "无变更");
            } else {
                for (int i = 0; i < triggerableEventList.size(); i++) {
                    reminderUpdateMultipleEventCache(triggerableEventList.get(i));
                }
            }
        } else {
            for (int i = 0; i < triggerableEventList.size(); i++) {
                reminderUpdateMultipleEventCache(triggerableEventList.get(i));
            }
        }

        Log.d("ghgh45tfdg", "弱提醒");
        EventBus.getDefault().post(new MultipleMessageEvent("multipleEventRefresh"));

        if (multipleEventPopupWindow != null && multipleEventPopupWindow.isShowing()) {
            multipleEventPopupWindow.reloadFromCache();
        }
    }

    /**
     * Like updateMultipleEventCache, but a newly cached event first shows a swipe notification
     * through reminderNotification.
     */
    private void reminderUpdateMultipleEventCache(TriggerableEvent event) {
        MultipleEventCacheBean multipleEventCacheBean = new Gson().fromJson(AppPrefs.getGuessMultipleEventCache(mContext), MultipleEventCacheBean.class);
        if (multipleEventCacheBean != null && multipleEventCacheBean.getTriggerableEventList() != null && multipleEventCacheBean.getTriggerableEventList().size() != 0) {
            boolean isEventCache = false;
            for (int i = 0; i < multipleEventCacheBean.getTriggerableEventList().size(); i++) {
                if (multipleEventCacheBean.getTriggerableEventList().get(i).getEventId().equals(event.getEventId())) {
                    isEventCache = true;
                    break;
                }
            }
            if (!isEventCache) {
                Log.d("快捷启动", "有变更");
                reminderNotification(event);
                multipleEventCacheBean.getTriggerableEventList().add(new TriggerableEvent(event));
            }
        } else {
            Log.d("快捷启动", "有变更");
            reminderNotification(event);
            multipleEventCacheBean = new MultipleEventCacheBean();
            multipleEventCacheBean.setTriggerableEventList(new ArrayList<>());
            multipleEventCacheBean.getTriggerableEventList().add(new TriggerableEvent(event));
        }
        AppPrefs.setMultipleEventCache(this, new Gson().toJson(multipleEventCacheBean));
    }

    /**
     * Reminder counterpart of getSubevents; it appends to getReminderSubeventsBeanList under the
     * same screen lock.
     */
    private void getReminderSubevents(String s) {
        WeakHashMap<String, Object> args = new WeakHashMap<String, Object>();
        args.put("Func", "BgEvent-ChkEvent");
        args.put("AccountId", App.getUserUid());
        args.put("EventId", s);
        args.toString();
        String json = new Gson().toJson(args);
        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "3", json);
        CountDownLatch latch = new CountDownLatch(1);
        RestCall.builder()
                .param("Func", "BgEvent-ChkEvent")
                .param("AccountId", App.getUserUid())
                .param("EventId", s)
                .success(new SuccessCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String loginInfo) {
                        synchronized (AtyBase.this) {
                            try {
                                String bodyData = CommonUtils.parseResultText(loginInfo);
                                Log.d("云闪付", "eventId:" + s + ",content:" + bodyData);
                                GetSubeventsBean bean = JSON.parseObject(bodyData, GetSubeventsBean.class);
                                recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", bodyData);
                                if (bean == null || !"1".equals(bean.getIsOK())) {
                                    latch.countDown();
                                    return;
                                }
                                getReminderSubeventsBeanList.add(bean);
                            } catch (Exception e) {
                                try {
                                    latch.countDown();
                                    recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", e.toString());
                                } catch (Exception ee) {
                                    latch.countDown();
                                    recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", ee.toString());
                                }
                                return;
                            }
                            latch.countDown();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        latch.countDown();
                        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", msg + "返回code==" + code);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        latch.countDown();
                        recordCaiNiLog(mContext, "触发判定", "BgEvent-ChkEvent", "4", getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .post();

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens AtyGuessThinkHalfScreen for one event with an EventData carrying title, menu id, event
     * id and an EventPunchTimeCardData of type "1". This screen is remembered, so returning to it
     * rechecks the cache.
     */
    private void startHalfScreen(String menuId, String eventName, String eventId) {

        try {
            TriggerLogSender.saveEventLog(eventId, "半屏");
        } catch (Exception e) {

        }


        Intent it;
        lmutipleEventPopupAtyName = currentAtyName;
        EventBus.getDefault().post(new MultipleMessageEvent("multipleEventRefresh"));
        it = new Intent(this, AtyGuessThinkHalfScreen.class);


        EventPunchTimeCardData eventPunchTimeCardData = new EventPunchTimeCardData();
        eventPunchTimeCardData.setType("1");


        EventData eventData = new EventData();
        eventData.setTitle(eventName)
                .setMenuId(menuId)
                .setEventId(eventId)
                .setEventPunchTimeCardData(eventPunchTimeCardData);

        it.putExtra("eventData", eventData);
        startActivity(it);

    }

    /**
     * In-memory copy of the stored step log, shared by all screens and loaded from AppPrefs on use
     * while it is empty.
     */
    private static List<String> caiNiUserLogBeanList = new ArrayList<>();

    /**
     * Appends one step-log line built from CainiUserLogBean with a yyyyMMddHHmmss.SSS timestamp.
     * It then rewrites the whole list to AppPrefs as a JSON array of strings for cainiUseLog to
     * upload, and serialization errors are ignored. Being static, it can be called without a
     * screen instance as long as a Context is given.
     */
    @SuppressLint("SimpleDateFormat")
    public static void recordCaiNiLog(Context context, String caiNiLogStep, String logInfo1, String logInfo2, String logInfo3) {
        AppLog.errorWithTag(caiNiLogStep + "tag", logInfo1);
        if (caiNiUserLogBeanList.size() == 0) {
            if (!AppPrefs.getCainiUserLog(context).equals("")) {
                caiNiUserLogBeanList = JSON.parseArray(AppPrefs.getCainiUserLog(context), String.class);
            }
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
        Date date = new Date();
        String currentTime = formatter.format(date);
        CainiUserLogBean bean = new CainiUserLogBean(currentTime, caiNiLogStep, logInfo1, logInfo2, logInfo3);
        String beanStr = bean.toString();
        caiNiUserLogBeanList.add(beanStr);
        try {
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            AppPrefs.setCainiUserLog(context, new Gson().
                    toJson(caiNiUserLogBeanList, listType));
        } catch (Exception e) {

        }
    }

    /**
     * Writes to AppLog under the tag plus "tag"; nothing is stored or uploaded.
     */
    @SuppressLint("SimpleDateFormat")
    private void recordUserLog(String tag, String logInfo) {
        AppLog.errorWithTag(tag + "tag", logInfo);
    }

    /**
     * When the AppChangeGray menu code contains "1", a zero-saturation colour matrix on a hardware
     * layer of the decor view renders the whole window in grayscale.
     */
    private void changeColor() {
        String where = AppPrefs.getMenuCode(AppContants.MenuKey.AppChangeGray.toString());
        if (where.contains("1")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
            paint.setColorFilter(f);
            this.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    /**
     * Broadcast events that App relays to every registered screen; a screen that reacts to them
     * overrides these (AtyMain, AtyBaseLock).
     */
    @Override
    public void onNetworkChangeEventHandler(Intent intent, boolean networkstate) {
    }

    @Override
    public void onMessageReceiverEventHandler(Intent intent) {
    }

    @Override
    public void onRefreshMenuReceiverEventHandler(Intent intent) {
    }

}
