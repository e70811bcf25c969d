/*
 * Shows an update dialog that offers a new app version, downloads the APK and hands it to the
 * system installer; it can also serve as a plain progress box for other work. After show(),
 * callers fill it with showVersionInfo or setVersionInfo. From then on the confirm button's
 * integer tag records the download stage (3 initial, 2 downloading, 1 ready to install, 0 failed),
 * and handleConfirm branches on it. The download library calls back into this dialog as its
 * OnDownloadListener: progress updates the bar directly, while done and error post messages to
 * messageHandler, which changes the buttons and the tag. Each confirm click also starts a
 * background version check bounded by a ten-minute timer.
 */
package com.zentaria.iportal.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.VersionInfo;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;

import java.io.File;
import java.net.URLEncoder;

/**
 * Implements OnDownloadListener so the dialog itself can be given to the download library's
 * configuration as the receiver of progress, done and error events.
 */
public class UpdateDialogView extends AlertDialog implements View.OnClickListener, OnDownloadListener
{
    private Context context;

    /**
     * Set only by startDownload and null until the first download, which is why closeDialog checks
     * it before release.
     */
    private DownloadManager downloadManager;

    private Button confirmButton;

    private Button cancelButton;
    private ProgressBar progressBar;

    private TextView checkUpdateText;
    private TextView titleText;
    private TextView finishText;
    private TextView finishContentText;
    private LinearLayout checkingUpdateLayout;
    private LinearLayout buttonGroupLayout;
    private LinearLayout updatingProgressLayout;
    private TextView updatingStatusText;
    private VersionInfo versionInfo;

    /**
     * True while startProgressBar's spinner layout is shown; the show and error methods reset it,
     * and animateProgress loops on it.
     */
    private boolean progressing = false;
    private NumberProgressBar numberProgressBar;

    /**
     * Optional heading; when null or empty, the layout's own title text is kept.
     */
    private String title;

    public UpdateDialogView(Context context, String title)
    {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
        this.title = title;
    }

    /**
     * Without a title argument, title stays null and initViews leaves the heading as laid out.
     */
    public UpdateDialogView(Context context)
    {
        super(context, R.style.Theme_CustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Views exist only after this call, so initViews and every method that touches a view must
        // run after onCreate, which happens on the first show().
        setContentView(com.zentaria.iportalandroid.R.layout.update_verson);

        Window window = getWindow();
        // A BitmapDrawable with no bitmap draws nothing, so the window shows no theme background
        // behind the custom layout.
        Drawable drawable = new BitmapDrawable();
        window.setBackgroundDrawable(drawable);

        initViews();
    }

    private void initViews()
    {
        checkingUpdateLayout = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.checking_update_ly);
        buttonGroupLayout = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.btn_group_ly);
        updatingProgressLayout = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.lv_updating_progress_status);
        progressBar = findViewById(com.zentaria.iportalandroid.R.id.progressBar);
        numberProgressBar = findViewById(com.zentaria.iportalandroid.R.id.progressBar1);
        checkUpdateText = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_check_update);
        titleText = (TextView) findViewById(com.zentaria.iportalandroid.R.id.update_dialog_title);
        finishText = (TextView) findViewById(com.zentaria.iportalandroid.R.id.update_finish_tv);
        finishContentText = (TextView) findViewById(com.zentaria.iportalandroid.R.id.update_finish_content_tv);
        updatingStatusText = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_updating_progress_status);
        confirmButton = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        // Tag 3 is the starting stage, which handleConfirm turns into a download.
        confirmButton.setTag(3);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Back presses and outside touches can't close the dialog; it closes through closeDialog
        // or through cancel() in the install step.
        setCancelable(false);

        if (!TextUtils.isEmpty(title))
        {
            titleText.setText(title);
        }
    }

    private void checkVersion()
    {
        try
        {
            UrlConstants urlConstants = new UrlConstants();
            // Fills the server's check URL with the encrypted, URL-encoded user token, the
            // platform name, the encoded device id and the client type; the one-argument
            // URLEncoder.encode uses the platform default charset.
            String url = String.format(urlConstants.checkVersionUrl,
                    URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), "Android",
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), "AndroidAPP");
            UpdateDialogVersionCheckTask task = new UpdateDialogVersionCheckTask();
            task.execute(url);
        }
        catch (Exception e)
        {
            // Any exception while building the URL, for example from encryption, is printed, and
            // then no check task is started.
            e.printStackTrace();
        }
    }

    private void updateCancelVisibility()
    {
        // getIsOk must be non-null here; a value of "3" marks a forced update, so the cancel
        // button is hidden and the user can't decline from this screen.
        String forceUpdate = versionInfo.getIsOk();

        if (forceUpdate.equals("3"))
        {
            cancelButton.setVisibility(View.GONE);
        }
    }

    private void startDownload()
    {
        OnDownloadListener uiUpdateHandler = this;
        // Notifications, background toasts and the library's forced-upgrade mode are off, and this
        // dialog receives the callbacks, so feedback arrives through downloading, done and error.
        UpdateConfiguration config = new UpdateConfiguration().setEnableLog(false).setJumpInstallPage(true).setShowNotification(false).setShowBgdToast(false).setForcedUpgrade(false)
                .setOnDownloadListener(uiUpdateHandler);
        try
        {
            // Stops a download left by an earlier run before a new one is configured; a failure
            // here is printed and ignored, so the new download still starts.
            DownloadManager.getInstance().cancel();
            numberProgressBar.setProgress(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Name example: version "2.3 1" with code 45 gives "Iportal2.31-45.apk". handleConfirm
        // builds the same name for apkFilePath, so both places must stay in step or the installer
        // will open a path with no file.
        downloadManager = DownloadManager.getInstance(this.context);
        downloadManager
                .setApkName(
                        "Iportal" + versionInfo.getAndroid_ver().replace(" ", "") + "-"
                                + versionInfo.getAndroid_version_code() + ".apk")
                .setApkUrl(versionInfo.getAndroid_update_url()).setDownloadPath(getDownloadDir())
                .setSmallIcon(com.zentaria.iportalandroid.R.drawable.icon_test).setConfiguration(config).download();

    }

    /**
     * Message.obtain takes a pooled Message aimed at messageHandler; sending the stage code there
     * moves the view changes onto the thread whose looper messageHandler was created with.
     */
    private void postStatus(int what)
    {
        Message message = Message.obtain(messageHandler);
        message.what = what;
        messageHandler.sendMessage(message);
    }

    /**
     * Same as postStatus, with one extra int carried in arg1.
     */
    private void postStatusWithArg(int what, int arg1)
    {
        Message message = Message.obtain(messageHandler);
        message.what = what;
        message.arg1 = arg1;
        messageHandler.sendMessage(message);
    }

    @Override
    public void error(Exception exception)
    {
        // Code 0 makes messageHandler show the failure text and set the confirm tag to 0, so the
        // next confirm click closes the dialog.
        postStatus(0);
    }

    @Override
    public void done(File file)
    {
        // Code 1 makes messageHandler turn the confirm button into an install button with tag 1.
        postStatus(1);
    }

    @Override
    public void downloading(int total, final int progress)
    {
        System.out.println("==== " + progress + " : " + total);
        // Both values are scaled down by 10000 with integer division, so 12,500,000 of 25,000,000
        // becomes 1250 of 2500; amounts under 10000 show as 0.
        numberProgressBar.setProgress(progress/10000);
        numberProgressBar.setMax(total/10000);
        // The block below runs on the first progress event; after it sets tag 2, later events skip
        // it.
        int currentStatus = (Integer) confirmButton.getTag();
        // 状态0, 下载失败
        // 状态1, 下载完成, 待安装
        // 状态2, 正在下载
        // 状态3, 初始状态
        if (currentStatus != 2)
        {
            updatingProgressLayout.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            updatingStatusText.setText("正在下载...");
            confirmButton.setText("下载中");
            confirmButton.setTag(2);
            // Confirm stays unclickable until done or error makes it clickable again.
            confirmButton.setClickable(false);
            cancelButton.setText(context.getResources().getString(R.string.cancel));
        }
    }

    @Override
    public void start()
    {

    }

    /**
     * Switches from the checking spinner to the offer text and buttons; onCreate must have run,
     * and versionInfo must be non-null because it is kept for the download and install steps.
     */
    public void showVersionInfo(VersionInfo versionInfo)
    {
        this.versionInfo = versionInfo;

        progressing = false;
        checkingUpdateLayout.setVisibility(View.GONE);
        finishText.setVisibility(View.VISIBLE);
        finishContentText.setVisibility(View.VISIBLE);
        buttonGroupLayout.setVisibility(View.VISIBLE);
        finishText.setText("发现新版本" + versionInfo.getAndroid_ver() + ",是否升级？");
        finishContentText.setText(versionInfo.getAndroid_version_desc());
        updateCancelVisibility();
    }

    /** The same as showVersionInfo (the update check's name for it). */
    public void setVersionInfo(VersionInfo versionInfo)
    {
        showVersionInfo(versionInfo);
    }

    /*
     * The dialog as a progress box of another job (e.g. a signature upload): setText gives the
     * line beside the spinner, startProgressBar shows the spinner alone, showCheckFinish replaces
     * it with the outcome. Call them after show().
     */
    public void setText(String text)
    {
        checkUpdateText.setText(text);
    }

    public void startProgressBar()
    {
        progressing = true;
        buttonGroupLayout.setVisibility(View.GONE);
        finishText.setVisibility(View.GONE);
        finishContentText.setVisibility(View.GONE);
        checkingUpdateLayout.setVisibility(View.VISIBLE);
    }

    public void showCheckFinish(String message)
    {
        progressing = false;
        checkingUpdateLayout.setVisibility(View.GONE);
        finishText.setVisibility(View.VISIBLE);
        finishText.setText(message);
    }

    public void showErrorMessage(String message)
    {
        progressing = false;
        buttonGroupLayout.setVisibility(View.GONE);
        checkingUpdateLayout.setVisibility(View.GONE);
        finishText.setVisibility(View.VISIBLE);
        finishText.setText(message);
        Handler handler = new Handler();
        Runnable runnable = new Runnable()
        {

            @Override
            public void run()
            {
                closeDialog();
            }
        };
        // Closes the dialog 2000 ms later; new Handler() binds to the calling thread's looper, so
        // this must be called from a thread that has one, such as the UI thread.
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Steps the spinner value by 10 on each pass for as long as progressing stays true, and
     * returns at once when it is false.
     */
    public void animateProgress()
    {

        int currentProgress = 0;
        while (progressing)
        {
            progressBar.setProgress(currentProgress);
            currentProgress += 10;
        }
    }

    public void closeDialog()
    {
        // downloadManager stays null until a download has been started, so release only runs after
        // startDownload.
        if (downloadManager != null)
        {
            downloadManager.release();
        }
        dismiss();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_cancel:
                closeDialog();
                break;
            case com.zentaria.iportalandroid.R.id.btn_confirm:
                // A confirm click first acts on the current stage and then starts a fresh version
                // check; the case falls into default, which only breaks.
                handleConfirm();
                checkVersion();
            default:
                break;
        }
    }

    private void handleConfirm()
    {
        finishText.setVisibility(View.GONE);
        finishContentText.setVisibility(View.GONE);
        // Stage 2 (downloading) falls to default and does nothing; the button is also unclickable
        // in that stage.
        int currentStatus = (Integer) confirmButton.getTag();
        // 状态0, 下载失败
        // 状态1, 下载完成, 待安装
        // 状态2, 正在下载
        // 状态3, 初始状态
        switch (currentStatus)
        {
            case 0:
                closeDialog();
                break;
            case 1:
                // open file
                Intent install = new Intent(Intent.ACTION_VIEW);
                Uri uri;

                if (Build.VERSION.SDK_INT >= 24)
                {
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // 参数1 上下文, 参数2 Provider 授权名称, 参数3 共享的文件
                    String name = this.context.getResources().getString(com.zentaria.iportalandroid.R.string.fileprovider);
                    uri = FileProvider.getUriForFile(this.context, name,
                            new File(getApkFilePath()));
                }
                else
                {
                    uri = Uri.fromFile(new File(getApkFilePath()));
                }
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(install);
                // cancel() closes the dialog once the installer activity has been started.
                this.cancel();
                break;
            case 3:
                // Records where the APK will land, using the same name that startDownload gives
                // the library, before the download begins.
                setApkFilePath(getDownloadDir() + "Iportal"
                        + versionInfo.getAndroid_ver().replace(" ", "") + "-" + versionInfo.getAndroid_version_code() + ".apk");
                updatingProgressLayout.setVisibility(View.VISIBLE);
                startDownload();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the base dir plus "/Iportal/updateapk/"; the trailing slash lets callers append a
     * file name directly, and the folder is created on first use.
     */
    public String getDownloadDir()
    {
        String downloadDir = AppContants.PathConstants.getBaseDir() + "/Iportal/updateapk/";

        if (!new File(downloadDir).exists())
        {
            new File(downloadDir).mkdirs();
        }
        return downloadDir;
    }

    /**
     * Sends the check URL off the UI thread and parses the reply with ResponseParser; a ten-minute
     * timer cancels the task if it runs longer.
     */
    class UpdateDialogVersionCheckTask extends AsyncTask<String, Void, CommonResult>
    {
        UpdateDialogTimeoutTimer timeoutTimer;

        @Override
        protected void onCancelled(CommonResult result)
        {

        }

        @Override
        protected CommonResult doInBackground(String... params)
        {
            String urlString;
            urlString = params[0];

            // An empty URL gives a null result without any request.
            if (TextUtils.isEmpty(urlString))
            {
                return null;
            }

            ResponseParser responseParser = new ResponseParser();
            CommonResult commonResult = responseParser.parseDownloadAppResult(urlString);

            return commonResult;
        }

        @Override
        protected void onPostExecute(CommonResult result)
        {
            super.onPostExecute(result);

            // Runs only when the task was not cancelled; after a timeout, onPostExecute is skipped
            // and the timer has already finished.
            timeoutTimer.cancel();
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // 1000 * 60 * 10 = 600,000 ms, which is ten minutes, with one tick per second.
            int waitTime = 1000 * 60 * 10;
            timeoutTimer = new UpdateDialogTimeoutTimer(waitTime, 1000);
            timeoutTimer.start();
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
        }

        class UpdateDialogTimeoutTimer extends CountDownTimer
        {

            public UpdateDialogTimeoutTimer(long millisInFuture, long countDownInterval)
            {
                super(millisInFuture, countDownInterval);
            }

            /**
             * cancel(false) only flags the task: a request already running is not interrupted, but
             * its result goes to onCancelled instead of onPostExecute.
             */
            @Override
            public void onFinish()
            {
                // 超时后取消任务
                UpdateDialogVersionCheckTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished)
            {
                // Logs the whole seconds left on each tick, so 599,999 ms left is logged as 599.
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(UpdateDialogTimeoutTimer.class, "left time : " + leftTime);
            }
        }
    }

    /**
     * Built when the dialog object is created, so it handles messages on that thread's looper;
     * code 1 means the download finished and code 0 means it failed, matching the postStatus
     * calls.
     */
    private Handler messageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    updatingStatusText.setText("更新文件已下载完成,请点击进行安装");
                    numberProgressBar.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                    confirmButton.setText("安装");
                    // Tag 1 makes the next confirm click launch the installer.
                    confirmButton.setTag(1);
                    confirmButton.setClickable(true);
                    cancelButton.setText(context.getResources().getString(R.string.cancel));
                    Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    updatingStatusText.setText("获取更新文件失败,稍后请重试");
                    updatingStatusText.setTextColor(context.getResources().getColor(com.zentaria.iportalandroid.R.color.icon_base_3));
                    // Tag 0 makes the next confirm click close the dialog.
                    confirmButton.setTag(0);
                    confirmButton.setClickable(true);
                    confirmButton.setText(context.getResources().getString(com.yc.video.R.string.confirm));
                    cancelButton.setText(context.getResources().getString(R.string.cancel));
                    numberProgressBar.setVisibility(View.GONE);
                    Toast.makeText(context, context.getResources().getString(com.zentaria.iportalandroid.R.string.download_failed), Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(context, "准备下载", Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Full path of the downloaded APK; it is set in handleConfirm's stage 3 and read when
     * installing.
     */
    private String apkFilePath;
    private String apkFileName;

    public String getApkFilePath()
    {
        return apkFilePath;
    }

    public void setApkFilePath(String apkFilePath)
    {
        this.apkFilePath = apkFilePath;
    }

    public String getApkFileName()
    {
        return apkFileName;
    }

    public void setApkFileName(String apkFileName)
    {
        this.apkFileName = apkFileName;
    }

    /**
     * Same effect as setText.
     */
    public void setCheckUpdateText(String text)
    {
        this.checkUpdateText.setText(text);
    }
}
