/*
 * Shows a full-screen update screen for a given VersionInfo, filled in when show() is called.
 * Confirm either sends the user to an app store, when the version's market flag is "Y", or
 * downloads the APK into the update folder and reports progress in tvProgress. The integer tag on
 * tvProgress is the state that onProcessClick reads: 0 before completion, -1 after a failure so a
 * tap retries, and 1 when done so a tap opens the installer. An isOk value of "3" marks a forced
 * update, in which cancelling finishes the current activity instead of dismissing the dialog. The
 * download library reports back through this dialog as its OnDownloadListener.
 */
package com.zentaria.iportal.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.VersionInfo;
import com.zentaria.iportal.quickstart.bean.MultipleMessageEvent;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.URLEncoder;
import java.text.NumberFormat;

public class UpdateDialogView2 extends AlertDialog implements OnDownloadListener
{
    private Context context;

    private DownloadManager downloadManager;

    /**
     * Only hides the version number line in showUpdateInfo; cancel behaviour follows isOk, not
     * this flag.
     */
    private boolean forceUpdate = false;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    private VersionInfo versionInfo;

    @BindView(com.zentaria.iportalandroid.R.id.tv_progress)
    TextView tvProgress;
    @BindView(com.zentaria.iportalandroid.R.id.tv_tip)
    TextView tvTip;
    @BindView(com.zentaria.iportalandroid.R.id.tv_tip2)
    TextView tvTip2;
    @BindView(com.zentaria.iportalandroid.R.id.tv_content)
    TextView tvContent;
    @BindView(com.zentaria.iportalandroid.R.id.tv_update_size)
    TextView tvUpdateSize;

    @BindView(com.zentaria.iportalandroid.R.id.progressBar)
    NumberProgressBar progressBar;
    @BindView(com.zentaria.iportalandroid.R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Created in startDownload and used by downloading to print whole-number percentages.
     */
    private NumberFormat percentFormat;

    @BindView(com.zentaria.iportalandroid.R.id.cl)
    LinearLayout cl;

    @BindView(com.zentaria.iportalandroid.R.id.tv_version_ver)
    TextView tvVersionVer;

    /**
     * versionInfo must be non-null, because show() and every button handler read it.
     */
    public UpdateDialogView2(Context context, VersionInfo versionInfo, boolean forceUpdate)
    {
        super(context);
        this.context = context;
        this.versionInfo = versionInfo;
        this.forceUpdate = forceUpdate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.update_verson2);
        // Binds the annotated fields and click handlers to the views just inflated, so it must
        // come after setContentView.
        ButterKnife.bind(this);
        setCancelable(false);
        Window win = this.getWindow();
        if (win != null)
        {
            // Removing the decor padding and setting both sizes to MATCH_PARENT makes the dialog
            // fill the screen on a white background.
            win.getDecorView().setPadding(0, 0, 0, 0);
            win.getDecorView().setBackgroundColor(Color.WHITE);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
        }
    }

    @OnClick(R.id.progress)
    void onProcessClick()
    {
        // The tag is unboxed, so it must already be set; showUpdateInfo sets it to 0 on show. A
        // value of -1 retries with the manager configured earlier, and 0 ignores the tap.
        switch ((Integer) tvProgress.getTag())
        {
            case -1:
                downloadManager.download();
                break;
            case 0:
                break;
            case 1:
                //安装
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24)
                {
                    //第二个参数是 FileProvider 的授权名称
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    String name = this.context.getResources().getString(com.zentaria.iportalandroid.R.string.fileprovider);
                    uri = FileProvider.getUriForFile(this.context, name, new File(apkFilePath));

                }
                else
                {
                    uri = Uri.fromFile(new File(apkFilePath));
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
                // Closes the dialog after handing the file to the installer.
                this.cancel();
                break;
        }

    }

    @OnClick(R.id.btn_confirm)
    void onBtnConfirmClick()
    {
        // A market flag that is missing or not "Y" means a direct download; both buttons are then
        // hidden so neither can be pressed again while it runs.
        if (!TextUtils.isEmpty(versionInfo.getApplicationMarket()) && versionInfo.getApplicationMarket().equals("Y"))
        {
            openMarket();
        }
        else
        {
            startDownload();
            btnCancel.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
        }

    }

    //市场更新
    private void openMarket()
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Targets this app's store page; setPackage limits the intent to the app whose package
            // name is held in the update URL field, and NEW_TASK allows starting it from a
            // non-activity context.
            intent.setData(Uri.parse("market://details?id=" + CommonUtils.getPackageName2(context)));
            intent.setPackage(versionInfo.getAndroid_update_url());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // When no app can handle the store intent, the fallback page is opened by whatever
            // handles web links instead.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://downloads.example/app/phone.html"));
            context.startActivity(intent);
        }
    }

    @OnClick(R.id.btn_cancel)
    void onBtnCancelClick()
    {
        // For a forced update, declining finishes the current activity held by App instead of only
        // closing the dialog.
        if (versionInfo.getIsOk().equals("3"))
        {
            App.getInstance().getCurrentActivity().finish();
        }
        else
        {
            dismiss();
        }
    }

    @OnClick(R.id.btn_cancel_update)
    void onBtnCancelUpdateClick()
    {
        // Drops the running download before leaving; downloadManager is set only by startDownload,
        // so this handler relies on a download having been started.
        downloadManager.release();
        if (versionInfo.getIsOk().equals("3"))
        {
            App.getInstance().getCurrentActivity().finish();
        }
        else
        {
            dismiss();
        }
    }

    private void fetchVersionInfo()
    {
        try
        {
            UrlConstants urlConstants = new UrlConstants();
            // Same check URL as the other update dialog: the encrypted, URL-encoded user token,
            // the platform, the encoded device id and the client type; any failure is printed and
            // no task starts.
            String url = String.format(urlConstants.checkVersionUrl,
                    URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken())), "Android",
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)), "AndroidAPP");
            UpdateDialog2VersionCheckTask task2 = new UpdateDialog2VersionCheckTask();
            task2.execute(url);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private String getDownloadDir()
    {
        // Base dir plus "/Iportal/updateapk/", created when it is missing.
        String downloadDir = AppContants.PathConstants.getBaseDir() + "/Iportal/updateapk/";

        if (!new File(downloadDir).exists())
        {
            new File(downloadDir).mkdirs();
        }
        return downloadDir;
    }

    private void updateCancelButton()
    {
        // In a forced update the cancel button reads as quit, which matches its handler finishing
        // the activity.
        if (versionInfo.getIsOk().equals("3"))
        {
            btnCancel.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.quit));
            btnCancel.setTag(false);
        }
    }

    private void startDownload()
    {
        // Example: version "2.3 1" with code 45 gives "Iportal2.31-45.apk"; apkFilePath is the
        // folder plus that same name, and it is the file that onProcessClick installs.
        apkFileName = "Iportal" + versionInfo.getAndroid_ver().replace(" ", "") + "-"
                + versionInfo.getAndroid_version_code() + ".apk";
        apkFilePath = getDownloadDir() + "Iportal"
                + versionInfo.getAndroid_ver().replace(" ", "") + "-" + versionInfo.getAndroid_version_code() + ".apk";

        cl.setVisibility(View.VISIBLE);

        OnDownloadListener uiUpdateHandler = this;
        UpdateConfiguration config = new UpdateConfiguration().setEnableLog(false).setJumpInstallPage(true).setShowNotification(false).setShowBgdToast(false).setForcedUpgrade(false)
                .setOnDownloadListener(uiUpdateHandler);
        try
        {
            // Any earlier download is cancelled and the bar reset; a failure there is printed and
            // ignored, so the new download still starts.
            DownloadManager.getInstance().cancel();
            progressBar.setProgress(0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        downloadManager = DownloadManager.getInstance(this.context);
        downloadManager.setApkName(apkFileName).setApkUrl(versionInfo.getAndroid_update_url()).setDownloadPath(getDownloadDir())
                .setSmallIcon(com.zentaria.iportalandroid.R.drawable.icon_test).setConfiguration(config).download();

        // No fraction digits, so a value of 37.6 is printed as 38.
        percentFormat = NumberFormat.getInstance();
        percentFormat.setMaximumFractionDigits(0);

        // 获取一次更新信息
        fetchVersionInfo();
    }

    private String apkFilePath;
    private String apkFileName;

    @Override
    public void error(Exception exception)
    {
        // Tag -1 makes the next tap on the progress area restart the download.
        tvProgress.setText("下载失败，重新下载");
        tvProgress.setTag(-1);
    }

    @Override
    public void done(File file)
    {
        // Tag 1 makes the next tap on the progress area open the installer.
        tvProgress.setText("安装");
        tvProgress.setTag(1);
    }

    @Override
    public void downloading(int total, final int progress)
    {
        // Example: progress 3,000,000 of total 12,000,000 sets the bar to 300 of 1200 and the
        // label to 25%.
        progressBar.setProgress(progress / 10000);
        progressBar.setMax(total / 10000);
        String percent = percentFormat.format((float) progress / (float) total * 100);
        tvProgress.setText(percent + "%");
    }

    @Override
    public void start()
    {
    }

    @Override
    public void show()
    {
        // super.show() runs onCreate on the first show, and that binds the views, so
        // showUpdateInfo has to come after it.
        super.show();
        showUpdateInfo();
    }

    private void showUpdateInfo()
    {
        // In a forced update, the guess-intent trigger preference is turned off and a
        // closeGuessIntentPopWindow event is posted on the default EventBus.
        if (versionInfo.getIsOk().equals("3"))
        {
            AppPrefs.setGuessIntentTrigger(context, false);
            EventBus.getDefault().post(new MultipleMessageEvent("closeGuessIntentPopWindow"));
        }

        tvTip.setText(versionInfo.getTitle());

        // The second tip line is shown only when its text is non-empty.
        if (!TextUtils.isEmpty(versionInfo.getTitleDesc()))
        {
            tvTip2.setVisibility(View.VISIBLE);
            tvTip2.setText(versionInfo.getTitleDesc());
        }
        else
        {
            tvTip2.setVisibility(View.GONE);
        }

        tvContent.setText(versionInfo.getAndroid_version_desc());
        tvUpdateSize.setText(versionInfo.getAndroidVersionTitle());

        if (forceUpdate)
        {

            tvVersionVer.setVisibility(View.GONE);
        }
        else
        {
            tvVersionVer.setVisibility(View.VISIBLE);
            tvVersionVer.setText(versionInfo.getAndroid_ver());
        }

        // The starting tag is 0, so taps on the progress area do nothing until error or done
        // changes it.
        tvProgress.setTag(0);
        updateCancelButton();
    }

    /**
     * Same version check as the other dialog's task, run once a download starts: the reply is
     * parsed off the UI thread, and a ten-minute timer cancels the task.
     */
    class UpdateDialog2VersionCheckTask extends AsyncTask<String, Void, CommonResult>
    {
        UpdateDialog2TimeoutTimer timeoutTimer;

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

            // Reached only when the task was not cancelled; it stops the timeout.
            timeoutTimer.cancel();
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // 600,000 ms, which is ten minutes, with one tick per second.
            int waitTime = 1000 * 60 * 10;
            timeoutTimer = new UpdateDialog2TimeoutTimer(waitTime, 1000);
            timeoutTimer.start();
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
        }

        class UpdateDialog2TimeoutTimer extends CountDownTimer
        {

            public UpdateDialog2TimeoutTimer(long millisInFuture, long countDownInterval)
            {
                super(millisInFuture, countDownInterval);
            }

            /**
             * cancel(false) doesn't interrupt a request in progress; it only sends the result to
             * onCancelled.
             */
            @Override
            public void onFinish()
            {
                // 超时后取消任务
                UpdateDialog2VersionCheckTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished)
            {
                // Logs the whole seconds left on each tick.
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(UpdateDialog2TimeoutTimer.class, "left time : " + leftTime);
            }
        }
    }
}
