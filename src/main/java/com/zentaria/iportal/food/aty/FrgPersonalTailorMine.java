/*
 * Builds the personal-tailor "mine" screen. onCreateView inflates the layout, binds every view and
 * click listener, then starts two independent background jobs. A plain worker thread downloads the
 * head image and hands the saved file path to imageHandler, which decodes and shows it.
 * MineInfoTask fetches the user's order counts and runner status, then fills the count badges and
 * shows or hides the runner-only rows on the main thread. Views and context must be set before
 * either job reports back, so the order of steps in onCreateView matters, and onClick opens order
 * lists or runner pages from the tiles.
 */
package com.zentaria.iportal.food.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.food.bean.PersonalTailorMine;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.BitmapUtils2;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.net.URLEncoder;

public class FrgPersonalTailorMine extends FrgBase {

    /**
     * Host activity, cached in onCreateView and used for intents, the runner preference and the
     * checks in MineInfoTask.
     */
    private Context context;

    /**
     * Runner-related rows whose visibility MineInfoTask sets from the stored runner flag after a
     * successful request.
     */
    private RelativeLayout applyRunningManLayout,depositLayout,runningManNoticesLayout,runnerInfoLayout;
    /**
     * Tappable count tiles; onClick opens an order list for each one, with its own code in the
     * intent flags.
     */
    private LinearLayout initiatedCount01Layout,initiatedCount02Layout,initiatedCount03Layout,initiatedCount04Layout,
            receivedCount01Layout,initiatedCount05Layout,receivedCount02Layout,receivedCount03Layout,receivedCount04Layout;
    /**
     * The numbered count texts receive server counts, while empNoText and accountText are filled
     * once in initViews.
     */
    private TextView allReceivedOrdersLabel,allInitiatedOrdersLabel,initiatedCount01Text,initiatedCount02Text,initiatedCount03Text,initiatedCount04Text,initiatedCount05Text,
            receivedCount03Text,receivedCount02Text,receivedCount04Text,receivedCount01Text,empNoText,accountText;
    private LinearLayout myReceivedOrdersLayout;
    /**
     * Badge containers for the count texts: MineInfoTask hides one when its count is exactly "0"
     * and shows it otherwise.
     */
    private FrameLayout receivedCount01Frame, receivedCount02Frame, receivedCount03Frame, receivedCount04Frame,
            initiatedCount01Frame, initiatedCount02Frame, initiatedCount03Frame, initiatedCount04Frame, initiatedCount05Frame;
    private View rootView;
    private ImageView headImage;

    /**
     * Supplies the URL templates for the info request and for the notices web page.
     */
    UrlConstants apiUrls = new UrlConstants();
    /**
     * Built with the no-argument constructor, so it runs on the thread that creates the fragment.
     * loadHeadImage's worker sends it what 2 with the saved image path, and decoding and display
     * happen here rather than on the worker. Other message codes are ignored.
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                Object obj = msg.obj;
                if (obj != null) {
                    Bitmap b = BitmapFactory.decodeFile((String) obj);
                    showHeadImage(b);
                }
            }
        }
    };

    /**
     * 初始化控件，设置监听器和账号信息
     */
    private void initViews() {
        // Every lookup reads rootView, so onCreateView must inflate it before calling this method.
        applyRunningManLayout=(RelativeLayout)rootView.findViewById(R.id.rl_apply_runningman);
        depositLayout=(RelativeLayout)rootView.findViewById(R.id.rl_deposit);
        runningManNoticesLayout=(RelativeLayout)rootView.findViewById(R.id.rl_running_man_notices);
        runnerInfoLayout=(RelativeLayout)rootView.findViewById(R.id.rl_runner_info);
        headImage = (ImageView) rootView.findViewById(R.id.img_head);
        accountText=(TextView)rootView.findViewById(R.id.tv_account_mine);
        empNoText=(TextView)rootView.findViewById(R.id.tv_empno);
        initiatedCount01Text=(TextView)rootView.findViewById(R.id.tv_initiated_orders_count01);
        initiatedCount02Text=(TextView)rootView.findViewById(R.id.tv_initiated_orders_count02);
        initiatedCount03Text=(TextView)rootView.findViewById(R.id.tv_initiated_orders_count03);
        initiatedCount04Text=(TextView)rootView.findViewById(R.id.tv_initiated_orders_count04);
        initiatedCount05Text=(TextView)rootView.findViewById(R.id.tv_initiated_orders_count05);
        receivedCount01Text=(TextView)rootView.findViewById(R.id.tv_received_orders_count01);
        receivedCount02Text=(TextView)rootView.findViewById(R.id.tv_received_orders_count02);
        receivedCount03Text=(TextView)rootView.findViewById(R.id.tv_received_orders_count03);
        receivedCount04Text=(TextView)rootView.findViewById(R.id.tv_received_orders_count04);
        allReceivedOrdersLabel = (TextView) rootView.findViewById(R.id.tv_all_received_orders);
        allInitiatedOrdersLabel = (TextView) rootView.findViewById(R.id.tv_all_initiated_orders);
        initiatedCount01Layout=(LinearLayout)rootView.findViewById(R.id.ll_initiated_orders_count01);
        initiatedCount02Layout=(LinearLayout)rootView.findViewById(R.id.ll_initiated_orders_count02);
        initiatedCount03Layout=(LinearLayout)rootView.findViewById(R.id.ll_initiated_orders_count03);
        initiatedCount04Layout=(LinearLayout)rootView.findViewById(R.id.ll_initiated_orders_count04);
        initiatedCount05Layout=(LinearLayout)rootView.findViewById(R.id.ll_initiated_orders_count05);
        receivedCount01Layout=(LinearLayout)rootView.findViewById(R.id.ll_received_orders_count01);
        receivedCount02Layout=(LinearLayout)rootView.findViewById(R.id.ll_received_orders_count02);
        receivedCount03Layout=(LinearLayout)rootView.findViewById(R.id.ll_received_orders_count03);
        receivedCount04Layout=(LinearLayout)rootView.findViewById(R.id.ll_received_orders_count04);
        myReceivedOrdersLayout = (LinearLayout) rootView.findViewById(R.id.ll_my_received_orders);
        initiatedCount01Frame=(FrameLayout)rootView.findViewById(R.id.fl_initiated_orders_count01);
        initiatedCount02Frame=(FrameLayout)rootView.findViewById(R.id.fl_initiated_orders_count02);
        initiatedCount03Frame=(FrameLayout)rootView.findViewById(R.id.fl_initiated_orders_count03);
        initiatedCount04Frame=(FrameLayout)rootView.findViewById(R.id.fl_initiated_orders_count04);
        initiatedCount05Frame=(FrameLayout)rootView.findViewById(R.id.fl_initiated_orders_count05);
        receivedCount01Frame=(FrameLayout)rootView.findViewById(R.id.fl_received_orders_count01);
        receivedCount02Frame=(FrameLayout)rootView.findViewById(R.id.fl_received_orders_count02);
        receivedCount03Frame=(FrameLayout)rootView.findViewById(R.id.fl_received_orders_count03);
        receivedCount04Frame=(FrameLayout)rootView.findViewById(R.id.fl_received_orders_count04);

        // The fragment itself listens to all these views, and onClick tells them apart by view id.
        initiatedCount01Layout.setOnClickListener(this);
        initiatedCount02Layout.setOnClickListener(this);
        initiatedCount03Layout.setOnClickListener(this);
        initiatedCount04Layout.setOnClickListener(this);
        initiatedCount05Layout.setOnClickListener(this);
        receivedCount01Layout.setOnClickListener(this);
        receivedCount02Layout.setOnClickListener(this);
        receivedCount03Layout.setOnClickListener(this);
        receivedCount04Layout.setOnClickListener(this);
        allInitiatedOrdersLabel.setOnClickListener(this);
        allReceivedOrdersLabel.setOnClickListener(this);
        applyRunningManLayout.setOnClickListener(this);
        depositLayout.setOnClickListener(this);
        runnerInfoLayout.setOnClickListener(this);
        runningManNoticesLayout.setOnClickListener(this);

        // The account line comes from App, and the second line shows the user token rather than
        // any value loaded from the server.
        accountText.setText(App.getInstance().getUserAccount());
        empNoText.setText(App.getInstance().getUserToken());
    }

    /**
     * Downloads the head image off the main thread using the user token and the stored user type.
     * A message is posted only when a non-empty path comes back and that file exists, so a failed
     * download leaves the layout's default image in place.
     */
    private void loadHeadImage() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String filePath = new ResponseParser().downloadImage(App
                                .getInstance().getUserToken(),
                        AppPrefs.getUserType(getActivity()));
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        Message msg = imageHandler.obtainMessage();
                        msg.what = 2;
                        msg.obj = filePath;
                        imageHandler.sendMessage(msg);
                    }
                }

            }
        }).start();

    }

    /**
     * Substitutes the encoded device id and the encoded user token into mineInfoUrl, URL-encoding
     * each with the platform default charset, then starts MineInfoTask. Any exception while
     * building the URL is printed and no request is sent, so the screen keeps its layout defaults.
     */
    public void requestMineInfo() {
        try {
            String str = apiUrls.mineInfoUrl;
            String url =  String.format(str, URLEncoder.encode(CommonUtils.getEncodedDeviceId(getActivity())),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())));
            new MineInfoTask().execute(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The bitmap is processed twice: once for a background whose alpha is set to 0, so it stays
     * invisible, and once for the foreground image the user sees.
     */
    public void showHeadImage(Bitmap bitmap) {

        BitmapDrawable d = new BitmapDrawable(BitmapUtils2.processBitmap(bitmap));
        headImage.setBackgroundDrawable(d);
        headImage.getBackground().setAlpha(0);
        headImage.setImageBitmap(BitmapUtils2.processBitmap(bitmap));

    }

    /**
     * Dispatches by view id. Each initiated and received tile opens its list activity with a
     * distinct integer in the intent flags, and the two "all" labels open the full lists the same
     * way. The runner rows open their own activities.
     */
    @Override
    public void onClick(View v) {
        // FrgBase gets the click first, before the switch below runs.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_initiated_orders_count01:
                startActivity(new Intent(getActivity(), AtyInitiatedOrders.class).setFlags(Integer.valueOf("10").intValue()));
                break;
            case R.id.ll_initiated_orders_count02:
                startActivity(new Intent(getActivity(), AtyInitiatedOrders.class).setFlags(Integer.valueOf("11").intValue()));
                break;
            case R.id.ll_initiated_orders_count03:
                startActivity(new Intent(getActivity(), AtyInitiatedOrders.class).setFlags(Integer.valueOf("12").intValue()));
                break;
            case R.id.ll_initiated_orders_count04:
                startActivity(new Intent(getActivity(), AtyInitiatedOrders.class).setFlags(Integer.valueOf("13").intValue()));
                break;
            case R.id.ll_initiated_orders_count05:
                startActivity(new Intent(getActivity(), AtyInitiatedOrders.class).setFlags(Integer.valueOf("14").intValue()));
                break;
            case R.id.ll_received_orders_count01:
                startActivity(new Intent(getActivity(), AtyReceivedOrders.class).setFlags(Integer.valueOf("21").intValue()));
                break;
            case R.id.ll_received_orders_count02:
                startActivity(new Intent(getActivity(), AtyReceivedOrders.class).setFlags(Integer.valueOf("22").intValue()));
                break;
            case R.id.ll_received_orders_count03:
                startActivity(new Intent(getActivity(), AtyReceivedOrders.class).setFlags(Integer.valueOf("23").intValue()));
                break;
            case R.id.ll_received_orders_count04:
                startActivity(new Intent(getActivity(), AtyReceivedOrders.class).setFlags(Integer.valueOf("24").intValue()));
                break;
            case R.id.tv_all_initiated_orders:
                startActivity(new Intent(context, AtyAllInitiatedOrders.class).setFlags(Integer.valueOf("17").intValue()));
                break;
            case R.id.tv_all_received_orders:
                startActivity(new Intent(context, AtyAllReceivedOrders.class).setFlags(Integer.valueOf("27").intValue()));
                break;
            case R.id.rl_apply_runningman:
                startActivity(new Intent(getActivity(),AtyApplyRunningMan.class));
                break;
            case R.id.rl_deposit:
                startActivity(new Intent(getActivity(), AtyMyDeposit.class));
                break;
            case R.id.rl_runner_info:
                startActivity(new Intent(context,AtyRunnerInfo.class));
                break;
            case R.id.rl_running_man_notices:
                // Opens the notices page in a web view with the title string and the
                // personal_tailor colour resource.
                CommonUtils.openWebView(getActivity(), 1, "跑客须知", apiUrls.runningManNoticeUrl, R.color.personal_tailor);
                break;
            case R.id.rl_team_order_mine:
                startActivity(new Intent(context, AtyFoodTeamOrder.class));
                break;
        }
    }

    /**
     * The order is fixed. Inflate first so initViews can find the views, then cache context
     * because MineInfoTask reads it. Views must be bound before either background job can post a
     * result.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_personal_tailor_mine, container, false);
        context = getActivity();
        initViews();
        loadHeadImage();
        requestMineInfo();
        return rootView;
    }

    /**
     * Fetches and parses the info in doInBackground, then updates views in onPostExecute on the
     * main thread. A MineTimeoutTimer started in onPreExecute cancels the task after ten minutes.
     * Cancelling sends AsyncTask to onCancelled instead of onPostExecute, so a timed-out request
     * changes no views.
     */
    class MineInfoTask extends AsyncTask<String, Void, PersonalTailorMine> {

        /**
         * Created in onPreExecute and stopped on both completion paths, so it cannot cancel a task
         * that has already finished.
         */
        MineTimeoutTimer timer;

        @Override
        protected PersonalTailorMine doInBackground(String... str) {
            String url = str[0];
            // An empty URL returns null, which onPostExecute reports as a network connection
            // error.
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            PersonalTailorMine data = new ResponseParser().parseMine(url);
            return data;
        }

        @Override
        protected void onCancelled(PersonalTailorMine data) {
            // Only stops the timer: no toast is shown and the views keep their current values.
            timer.cancel();
        }

        @Override
        protected void onPostExecute(PersonalTailorMine data) {
            super.onPostExecute(data);
            // Stops the countdown first so that onFinish cannot cancel a task that has already
            // completed.
            timer.cancel();
            // A null activity means the fragment is detached. Returning here avoids touching views
            // and the activity cast below.
            if (getActivity() == null) {
                return;
            }
            if (data != null) {
                // isOk "1" is success: the runner flag is saved, then the badges and runner rows
                // are updated. "0" shows the server message as a toast, "5" shows a logout dialog,
                // and any other code changes nothing.
                if (TextUtils.equals(data.getIsOk(), "1")) {
                    // Only "Y" counts as a runner. The host must be AtyPersonalTailor for the cast
                    // to work, and showApply always receives the opposite of the runner flag.
                    if ("Y".equals(data.getRunner())) {
                        AppPrefs.setRunner(context,true);
                        ((AtyPersonalTailor) getActivity()).showApply(false);
                    } else {
                        AppPrefs.setRunner(context,false);
                        ((AtyPersonalTailor) getActivity()).showApply(true);
                    }
                    // Each badge follows one rule. A count string other than "0" is written to its
                    // text and the frame becomes visible, while exactly "0" hides the frame. For
                    // example, a waiting count of "3" shows a badge reading 3.
                    if (!"0".equals(data.getInitiated_item().getWaiting())) {
                        initiatedCount01Text.setText(data.getInitiated_item().getWaiting());
                        initiatedCount01Frame.setVisibility(View.VISIBLE);
                    } else {
                        initiatedCount01Frame.setVisibility(View.GONE);
                    }
                    if (!"0".equals(data.getInitiated_item().getTostart())) {
                        initiatedCount02Text.setText(data.getInitiated_item().getTostart());
                        initiatedCount02Frame.setVisibility(View.VISIBLE);
                    } else {
                        initiatedCount02Frame.setVisibility(View.GONE);
                    }
                    if (!"0".equals(data.getInitiated_item().getOngoing())) {
                        initiatedCount03Text.setText(data.getInitiated_item().getOngoing());
                        initiatedCount03Frame.setVisibility(View.VISIBLE);
                    } else {
                        initiatedCount03Frame.setVisibility(View.GONE);
                    }
                    if (!"0".equals(data.getInitiated_item().getAcceptance())) {
                        initiatedCount04Text.setText(data.getInitiated_item().getAcceptance());
                        initiatedCount04Frame.setVisibility(View.VISIBLE);
                    } else {
                        initiatedCount04Frame.setVisibility(View.GONE);
                    }
                    if (!"0".equals(data.getInitiated_item().getEvaluate())) {
                        initiatedCount05Text.setText(data.getInitiated_item().getEvaluate());
                        initiatedCount05Frame.setVisibility(View.VISIBLE);
                    } else {
                        initiatedCount05Frame.setVisibility(View.GONE);
                    }
                    // Received counts map in the order tostart, ongoing, acceptance, evaluate onto
                    // received badges 01 to 04. This side has no waiting count.
                    if (!"0".equals(data.getReceived_item().getTostart())) {
                        receivedCount01Text.setText(data.getReceived_item().getTostart());
                        receivedCount01Frame.setVisibility(View.VISIBLE);
                    } else {
                        receivedCount01Frame.setVisibility(View.GONE);
                    }
                    if (!"0".equals(data.getReceived_item().getOngoing())) {
                        receivedCount02Text.setText(data.getReceived_item().getOngoing());
                        receivedCount02Frame.setVisibility(View.VISIBLE);
                    } else {
                        receivedCount02Frame.setVisibility(View.GONE);
                    }
                    if (!"0".equals(data.getReceived_item().getAcceptance())) {
                        receivedCount03Text.setText(data.getReceived_item().getAcceptance());
                        receivedCount03Frame.setVisibility(View.VISIBLE);
                    } else {
                        receivedCount03Frame.setVisibility(View.GONE);
                    }
                    if (!"0".equals(data.getReceived_item().getEvaluate())) {
                        receivedCount04Text.setText(data.getReceived_item().getEvaluate());
                        receivedCount04Frame.setVisibility(View.VISIBLE);
                    } else {
                        receivedCount04Frame.setVisibility(View.GONE);
                    }
                    // These four checks read back the flag saved above. A runner sees received
                    // orders, deposit and runner info with the apply row hidden, and a non-runner
                    // sees the reverse.
                    if(AppPrefs.isRunner(context))
                        myReceivedOrdersLayout.setVisibility(View.VISIBLE);
                    else
                        myReceivedOrdersLayout.setVisibility(View.GONE);
                    if(AppPrefs.isRunner(context))
                        applyRunningManLayout.setVisibility(View.GONE);
                    else
                        applyRunningManLayout.setVisibility(View.VISIBLE);
                    if(AppPrefs.isRunner(context))
                        depositLayout.setVisibility(View.VISIBLE);
                    else
                        depositLayout.setVisibility(View.GONE);
                    if(AppPrefs.isRunner(context))
                        runnerInfoLayout.setVisibility(View.VISIBLE);
                    else
                        runnerInfoLayout.setVisibility(View.GONE);
                } else if (TextUtils.equals(data.getIsOk(), "0")) {
                    ToastUtils2.showShortTextToast(getActivity(), data.getMsg());
                } else if (TextUtils.equals(data.getIsOk(), "5")) {
                    // Confirming finishes every activity through App, and cancelling only closes
                    // the dialog.
                    LogoutDialog dialog = new LogoutDialog(getActivity(), data.getMsg());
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
            } else {
                // A null result comes from a failed parse or an empty URL, and is shown as a
                // network connection error.
                ToastUtils2.showShortTextToast(getActivity(), getString(R.string.network_connection_abnormal));
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Ten minutes: 10 × 60 × 1000 = 600000 ms, with a tick once per second.
            timer = new MineTimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        // 超时计时器：到时取消请求任务
        class MineTimeoutTimer extends CountDownTimer {

            public MineTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt a running download. It marks the task
                // cancelled, so its result goes to onCancelled instead of onPostExecute.
                MineInfoTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, logged on each tick; for example, 599400 ms gives 599.
                long left = millisUntilFinished / 1000;
                AppLog.debugTagged(MineTimeoutTimer.class, "left time : " + left);
            }

        }
    }
}
