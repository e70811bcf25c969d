/*
 * Runs one timed quiz match between the signed-in user and a stage opponent whose name, level,
 * score, time and head image arrive as intent extras. onCreate fills the opponent side from those
 * extras. It then starts two background loads, one for the user's own profile and one for the
 * question set. Once questions arrive, a chronometer starts and startQuestion shows each topic in
 * turn through AnswerAdapter. The first pick on a topic scores it and appends to the answer
 * string, and after a short delay the shared index flag advances; after the last topic,
 * getRingResult submits time, answers and counts, and the reply opens a win or loss screen. Each
 * network task runs a ten-minute CountDownTimer that cancels it, which is why each
 * onCancelled(result) repeats most of its onPostExecute.
 */
package com.zentaria.iportal.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HappyTimeAnswerList;
import com.zentaria.iportal.bean.HappyTimeQuestionResult;
import com.zentaria.iportal.bean.HappyTimeTopicList;
import com.zentaria.iportal.bean.HappyTimeUserInfo;
import com.zentaria.iportal.bean.HappyTimeWisdomRingResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Every network task below is an inner class so its callbacks can write straight into these view
 * fields and the shared quiz state. The click handling for the back button also passes through
 * AtyBase's own onClick first.
 */
public class AtyHappyTimeWisdomStagePK extends AtyBase implements View.OnClickListener{

    /**
     * Measures the user's answering time. Its base is set when the questions load and is read back
     * in getRingResult to compute useTime in whole seconds.
     */
    private Chronometer wisdom_pk_chronometer;
    /**
     * The user side (head, level, name, score) is filled by UserInfoLoadTask. The stage side is
     * filled in initView from the intent extras.
     */
    private ImageView wisdom_pk_user_head;
    private ImageView wisdom_pk_user_levle;
    private ImageView wisdom_pk_stage_head;
    private ImageView wisdom_pk_stage_levle;
    private ImageView wisdom_pk_title_img;
    private TextView title;
    private TextView wisdom_pk_user_name;
    /**
     * Holds the user's running score as plain integer text. AnswerClickListener parses it with
     * Integer.parseInt and adds each correct answer's score, so its text must always be a whole
     * number.
     */
    private TextView wisdom_pk_user_score;
    private TextView wisdom_pk_stage_name;
    private TextView wisdom_pk_stage_score;
    private TextView wisdom_pk_title_desc;
    /**
     * Shows how many topics the loaded question set holds. It is set once, when the questions
     * arrive.
     */
    private TextView wisdom_pk_stage_answer_num_all;
    private TextView wisdom_pk_stage_use_time;
    /**
     * Shows the 1-based number of the topic on screen, which startQuestion writes as flag + 1.
     */
    private TextView wisdom_pk_stage_answer_num;
    private Button btn_back;
    private ProgressBar wisdom_pk_pro_bar;
    /**
     * This view and the two layouts below stay hidden until the profile reply reports isOk "1".
     */
    private ImageView wisdom_pk_img_gone;
    private ScrollView wisdom_pk_scroll_gone;
    private ListView wisdom_pk_listview;
    private RelativeLayout wisdom_pk_relative_gone;
    /**
     * Question category from the TYPEID extra. It is sent both when loading questions and when
     * submitting the result.
     */
    private String typeId ;
    /**
     * Opponent name, level, total score and head URL, copied from the intent extras. Each may be
     * null, and initView checks each one before use.
     */
    private String userName ;
    private String level ;
    private String allScore ;
    private String headUrl ;
    /**
     * Opponent's time in whole seconds, as text. initView shows it as mm:ss, and it is passed on
     * unchanged as STAGETIME on a loss.
     */
    private String time ;
    /**
     * Display options built in onCreate and shared by both head images and the question picture.
     */
    private DisplayImageOptions options;
    /**
     * The one list object the adapter reads. startQuestion refills it in place, so the adapter
     * sees each new topic's answers without being rebuilt.
     */
    private List<HappyTimeAnswerList> listHappy = new ArrayList<HappyTimeAnswerList>();
    /**
     * Last successful question reply. startQuestion reads each topic from it by index.
     */
    private HappyTimeQuestionResult questionResult ;
    private HappyTimeTopicList currentTopic;
    /**
     * Stays null until the first topic is shown. startQuestion uses that null to tell its first
     * call from later ones.
     */
    private AnswerAdapter adapter = null;
    /**
     * 0-based index of the topic on screen. Only AnswerCountdownTimer advances it, and it stops
     * once it reaches total.
     */
    private int flag = 0;
    /**
     * Number of topics in the loaded set, compared against flag to decide when to submit.
     */
    private int total = 0;
    /**
     * Count of topics whose first pick had a non-zero score. It is sent as a parameter of the
     * result request.
     */
    private int totalRight = 0;
    /**
     * Id of the topic on screen, set by startQuestion and read by the click listener when it
     * builds strResult.
     */
    private String topicId = "";
    /**
     * Picks so far as "topicId:answerId;" pairs; after two topics it could read "12:40;13:45;".
     * getRingResult AES-encrypts and URL-encodes it before sending.
     */
    private String strResult = "";
    /**
     * Seconds between the chronometer base and the moment getRingResult stops it.
     */
    private int useTime ;
    /**
     * Set only when the profile reply carries a non-empty head URL; otherwise it stays null. The
     * loss screen receives it as HEADURL.
     */
    private String userHeadUrl ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_happy_time_wisdom_stage_pk);
        // Registered with the app object so that finishAllActivities can reach it; onBackPressed
        // unregisters it again.
        app = App.getInstance();
        app.registerActivity(this);
        // banner_default shows while loading and banner1 on an empty URL or failure. Disk caching
        // is on, bitmaps use 16-bit RGB_565, and images fade in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(getResources().getDrawable(R.drawable.banner_default))
                .showImageForEmptyUri(R.drawable.banner1)
                .showImageOnFail(R.drawable.banner1)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // Any of these extras may be absent and so come back null; later code checks most of them
        // before use.
        Intent intent =getIntent();
        typeId = intent.getStringExtra("TYPEID");
        userName = intent.getStringExtra("USERNAME");
        level = intent.getStringExtra("LEVEL");
        allScore = intent.getStringExtra("ALLSCORE");
        headUrl = intent.getStringExtra("HEADURL");
        time = intent.getStringExtra("TIME");
        // initView must run first, because both loads below write into the views it looks up.
        initView();
        initDataUserMessage();
        // This starts right after the profile load without waiting for it, so the two replies can
        // arrive in either order.
        initDataTestQuestions();
    }
    //获取用户信息
    private void initDataUserMessage(){
      // Shown for the profile load only. UserInfoLoadTask hides it when it completes or is
      // cancelled, and the offline branch below hides it at once.
      wisdom_pk_pro_bar.setVisibility(View.VISIBLE);
        try {
            String enMyID = app.getUserToken();
            // The URL template gets the user token (AES-encrypted, then URL-encoded), a literal
            // "1", and the encoded device id. The filled string is what the task receives as
            // params[0].
            final String strWrappedToken = String.format(new UrlConstants().happyTimeUserInfoUrl,
                    URLEncoder.encode(AesUtils.encrypt(enMyID)),
                    "1",
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
            // 检查网络状况
            if (getNetworkstate()) {
                (new UserInfoLoadTask()).execute(strWrappedToken);
            } else {
                wisdom_pk_pro_bar.setVisibility(View.GONE);
                new NetworkErrorDialog(AtyHappyTimeWisdomStagePK.this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 网络数据，封装用户信息.
     */
    class UserInfoLoadTask extends AsyncTask<String, Void, HappyTimeUserInfo> {
        /**
         * Created in onPreExecute, before either completion callback can call cancel on it.
         */
        UserInfoTimeoutTimer timer;

        /**
         * Watchdog that runs 600000 ms (ten minutes) and ticks once a second. If it runs out, it
         * cancels the task without interrupting the background work.
         */
        class UserInfoTimeoutTimer extends CountDownTimer {

            public UserInfoTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);

            }
            @Override
            public void onFinish() {
                // cancel(false) lets doInBackground run to the end. AsyncTask then delivers the
                // result to onCancelled(result) instead of onPostExecute, so that callback must
                // handle the reply too.
                UserInfoLoadTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining whole seconds, used only for the debug log; 599500 ms gives 599.
                long l = (millisUntilFinished / 1000);
                AppLog.debugTagged(UserInfoTimeoutTimer.class, "left time : " + l);
            }
        }

        @Override
        protected HappyTimeUserInfo doInBackground(String... params) {
            // This local shadows the outer strResult field, so the answer string is untouched
            // here. An empty URL gives null, which both UI callbacks report as a network error.
            String strResult = params[0];
           if(TextUtils.isEmpty(strResult))
               return null;
            ResponseParser responseParser = new ResponseParser();
            // Parsing runs off the main thread, and only the finished bean reaches the UI
            // callbacks.
            return responseParser.parseHappyTimeUser(strResult);
        }

        @Override
        protected void onPostExecute(HappyTimeUserInfo userInfo) {
            super.onPostExecute(userInfo);
            // Stops the watchdog so it cannot cancel a task that has already delivered its result.
            timer.cancel();
            wisdom_pk_pro_bar.setVisibility(View.GONE);
            // isOk "1" fills the user side and reveals the hidden views. "2" and any other code
            // show the server message as a toast, and "5" opens a logout dialog. A null reply
            // shows the network-abnormal string.
            if (null != userInfo) {
                if (TextUtils.equals(userInfo.getIsOk(), "1")) {
                    wisdom_pk_relative_gone.setVisibility(View.VISIBLE);
                    wisdom_pk_img_gone.setVisibility(View.VISIBLE);
                    wisdom_pk_scroll_gone.setVisibility(View.VISIBLE);
                    // An empty head URL leaves the layout's image and keeps userHeadUrl null.
                    if (!TextUtils.isEmpty(userInfo.getHeadUrl())) {
                        userHeadUrl = userInfo.getHeadUrl();
                        ImageLoader.getInstance().displayImage(userInfo.getHeadUrl(), wisdom_pk_user_head, options);
                    }
                    if(null!=userInfo.getUserName()){
                        wisdom_pk_user_name.setText(userInfo.getUserName());
                    }
                    // Levels "1" to "15" pick the matching star drawable. Any other value leaves
                    // the image from the layout unchanged.
                    if (null != userInfo.getLevel()) {
                        if (userInfo.getLevel().equals("1")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_1);
                        } else if (userInfo.getLevel().equals("2")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_2);
                        } else if (userInfo.getLevel().equals("3")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_3);
                        } else if (userInfo.getLevel().equals("4")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_4);
                        } else if (userInfo.getLevel().equals("5")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_5);
                        } else if (userInfo.getLevel().equals("6")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_6);
                        } else if (userInfo.getLevel().equals("7")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_7);
                        } else if (userInfo.getLevel().equals("8")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_8);
                        } else if (userInfo.getLevel().equals("9")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_9);
                        } else if (userInfo.getLevel().equals("10")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_10);
                        } else if (userInfo.getLevel().equals("11")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_11);
                        } else if (userInfo.getLevel().equals("12")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_12);
                        } else if (userInfo.getLevel().equals("13")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_13);
                        } else if (userInfo.getLevel().equals("14")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_14);
                        } else if (userInfo.getLevel().equals("15")) {
                            wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_15);
                        }
                       }
                }
                else if (TextUtils.equals(userInfo.getIsOk(), "2")) {
                    ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, userInfo.getMsg(), Toast.LENGTH_SHORT);
                } else if (TextUtils.equals(userInfo.getIsOk(), "5")) {
                    LogoutDialog  logoutDialog = new LogoutDialog(AtyHappyTimeWisdomStagePK.this, userInfo.getMsg());
                    // Confirming closes every activity registered with the app object. Cancelling
                    // leaves the screen as it is.
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    logoutDialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, userInfo.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            // Not reached from the result-bearing onCancelled below, because that override does
            // not call super.
            super.onCancelled();

        }

        @Override
        protected void onCancelled(HappyTimeUserInfo userInfo) {
            timer.cancel();
            wisdom_pk_pro_bar.setVisibility(View.GONE);
             if(null!=userInfo){
                 if (TextUtils.equals(userInfo.getIsOk(), "1")) {
                     wisdom_pk_relative_gone.setVisibility(View.VISIBLE);
                     wisdom_pk_img_gone.setVisibility(View.VISIBLE);
                     wisdom_pk_scroll_gone.setVisibility(View.VISIBLE);
                     if (!TextUtils.isEmpty(userInfo.getHeadUrl())) {
                         userHeadUrl = userInfo.getHeadUrl();
                         ImageLoader.getInstance().displayImage(userInfo.getHeadUrl(), wisdom_pk_user_head, options);
                     }
                     if(null!=userInfo.getUserName()){
                         wisdom_pk_user_name.setText(userInfo.getUserName());
                     }
                     if(null!=userInfo.getLevel()){
                         if (userInfo.getLevel().equals("1")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_1);
                         } else if (userInfo.getLevel().equals("2")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_2);
                         } else if (userInfo.getLevel().equals("3")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_3);
                         } else if (userInfo.getLevel().equals("4")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_4);
                         } else if (userInfo.getLevel().equals("5")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_5);
                         } else if (userInfo.getLevel().equals("6")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_6);
                         } else if (userInfo.getLevel().equals("7")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_7);
                         } else if (userInfo.getLevel().equals("8")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_8);
                         } else if (userInfo.getLevel().equals("9")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_9);
                         } else if (userInfo.getLevel().equals("10")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_10);
                         } else if (userInfo.getLevel().equals("11")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_11);
                         } else if (userInfo.getLevel().equals("12")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_12);
                         } else if (userInfo.getLevel().equals("13")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_13);
                         } else if (userInfo.getLevel().equals("14")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_14);
                         } else if (userInfo.getLevel().equals("15")) {
                             wisdom_pk_user_levle.setImageResource(R.drawable.fanxing_star_15);
                         }
                    }
              }
                else if (TextUtils.equals(userInfo.getIsOk(), "2")) {
                     ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this,userInfo.getMsg(),Toast.LENGTH_SHORT);
                 }
                 else if (TextUtils.equals(userInfo.getIsOk(), "5")) {
                     LogoutDialog  logoutDialog = new LogoutDialog(AtyHappyTimeWisdomStagePK.this, userInfo.getMsg());
                     logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                         @Override
                         public void onConfirm() {
                             app.finishAllActivities();
                         }

                         @Override
                         public void onCancel() {

                         }
                     });
                     logoutDialog.show();
                 }
                 else {
                     ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, userInfo.getMsg(), Toast.LENGTH_SHORT);
                 }
            } else {
                 ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Ten-minute limit, logging once a second.
            timer = new UserInfoTimeoutTimer(600000, 1000);
            timer.start();
        }
    }



    //获取题目信息
    private void initDataTestQuestions(){

        try {
            // Uses getSysUserID, while the profile and result requests use app.getUserToken.
            String uID = getSysUserID();
            // The template gets typeId, a literal "1", an empty string, the encrypted and encoded
            // id, and the encoded device id, in that order.
            final String strWrappedToken = String.format(new UrlConstants().happyTimeQuestionsUrl,
                    typeId,
                    "1",
                    "",
                    URLEncoder.encode(AesUtils.encrypt(uID)),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));

            // 检查网络情况
            if (getNetworkstate()) {
               (new QuestionLoadTask()).execute(strWrappedToken);
            } else {
                // This load shows no progress bar, so offline it only opens the error dialog.
                new NetworkErrorDialog(AtyHappyTimeWisdomStagePK.this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取 网络数据，封装题目信息.
     */
    class QuestionLoadTask extends AsyncTask<String, Void, HappyTimeQuestionResult> {
        QuestionTimeoutTimer timer;

        /**
         * Same ten-minute watchdog as for the profile load. When it runs out, it cancels this task
         * with cancel(false).
         */
        class QuestionTimeoutTimer extends CountDownTimer {

            public QuestionTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);

            }
            @Override
            public void onFinish() {
                // The late result still arrives, but through onCancelled(result) rather than
                // onPostExecute.
                QuestionLoadTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, for the debug log only.
                long l = (millisUntilFinished / 1000);
                AppLog.debugTagged(QuestionTimeoutTimer.class, "left time : " + l);
            }
        }

        @Override
        protected HappyTimeQuestionResult doInBackground(String... params) {
            // Shadows the outer strResult field. An empty string yields null, reported as a
            // network error.
            String strResult = params[0];
            if(TextUtils.isEmpty(strResult))
                return null;
            ResponseParser responseParser = new ResponseParser();
            return responseParser.parseHappyTimeQuestionResult(strResult);
        }

        @Override
        protected void onPostExecute(HappyTimeQuestionResult result) {
            super.onPostExecute(result);
            // Stops the watchdog before the reply is handled.
            timer.cancel();
            if (null != result) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    // The chronometer starts only now, so useTime excludes the wait for the
                    // questions.
                    wisdom_pk_chronometer.setBase(SystemClock.elapsedRealtime());
                    wisdom_pk_chronometer.start();
                    // The count is the list size; a set of 10 topics shows "10".
                    wisdom_pk_stage_answer_num_all.setText(Integer.toString(result.getHappyTimeTopicList().size()));
                    questionResult = result ;
                    // total tells AnswerCountdownTimer when to stop advancing and submit.
                    total =  questionResult.getHappyTimeTopicList().size();
                    // flag is still 0 on the first load, so this shows the first topic.
                    startQuestion(flag);
                } else if (TextUtils.equals(result.getIsOk(), "2")) {
                    ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, result.getMsg(), Toast.LENGTH_SHORT);
                }  else if (TextUtils.equals(result.getIsOk(), "5")) {
                    LogoutDialog  logoutDialog = new LogoutDialog(AtyHappyTimeWisdomStagePK.this, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    logoutDialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(HappyTimeQuestionResult result) {
            // Late reply after the watchdog fired. Only isOk "1" starts the quiz; every other
            // code, including "5", just shows the message as a toast. The watchdog is not
            // cancelled here, since its own finish is what cancelled the task.
            if (null != result) {
                if (TextUtils.equals(result.getIsOk(), "1")) {
                    wisdom_pk_chronometer.setBase(SystemClock.elapsedRealtime());
                    wisdom_pk_chronometer.start();
                    wisdom_pk_stage_answer_num_all.setText(Integer.toString(result.getHappyTimeTopicList().size()));
                    questionResult = result ;
                    total = questionResult.getHappyTimeTopicList().size();
                    startQuestion(flag);
                }else {
                    ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, result.getMsg(), Toast.LENGTH_SHORT);
                }
            }else{
                ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this,getString(R.string.network_connection_abnormal),Toast.LENGTH_SHORT);
           }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Ten-minute limit, logging once a second.
            timer = new QuestionTimeoutTimer(600000, 1000);
            timer.start();
        }
    }


    // 实现淡入淡出动画效果图片加载监听器。
    private static class FadeInImageListener extends SimpleImageLoadingListener {

        /**
         * Grows by one entry for each distinct URL that loads, and is never cleared here.
         */
        static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            // A null bitmap neither animates nor records the URL, so a later successful load of it
            // still fades.
            if (null != bitmap) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !loadedUrls.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    loadedUrls.add(imageUri);
                }
            }
        }
    }

    /**
     * Lists the answers of the topic on screen and owns the per-topic state. answerState 0 means
     * the topic is open for a pick, and 1 means it is answered and the rows are recolored to show
     * the outcome. Its list is the activity's listHappy, which startQuestion refills.
     */
    protected class AnswerAdapter extends BaseAdapter {

        private Context context;
        private List<HappyTimeAnswerList> answers;
        /**
         * One listener per adapter, but the URLs it has seen are shared through its static list.
         */
        private ImageLoadingListener imageListener = new FadeInImageListener();
        /**
         * Like the activity's options but with no loading placeholder; banner_default is used for
         * an empty URL or a failure.
         */
        private DisplayImageOptions imageOptions;
        private LayoutInflater inflater;
        /**
         * Row index of a wrong pick. It is read only while answerState is non-zero, for rows whose
         * score is "0".
         */
        private int wrongPosition = 0;
        /**
         * 0 while the topic is open, 1 after the first pick. AnswerCountdownTimer resets it to 0
         * before the next topic.
         */
        private int answerState = 0;

        public AnswerAdapter(Context context, List<HappyTimeAnswerList> answers) {
            this.context = context;
            this.answers = answers;
            this.inflater = LayoutInflater.from(AtyHappyTimeWisdomStagePK.this);
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.banner_default)
                    .showImageOnFail(R.drawable.banner_default)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
        }

        @Override
        public int getCount() {
            // One row per answer of the current topic.
            return answers.size();
        }

        @Override
        public Object getItem(int position) {
            return answers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AnswerViewHolder holder;
            ImageView image;
            TextView letter;
            TextView answerText;
            LinearLayout container;

            // Inflates a row only when none is recycled and caches its four views in a holder
            // stored as the tag.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.aty_happy_time_wisdom_stage_pk_item, null);

                image = (ImageView) convertView.findViewById(R.id.wisdom_pk_item_img);
                letter = (TextView) convertView.findViewById(R.id.wisdom_item_abcd);
                answerText = (TextView) convertView.findViewById(R.id.wisdom_item_answer);
                container = (LinearLayout) convertView.findViewById(R.id.wisdom_item_layout);

                holder = new AnswerViewHolder(image, letter, answerText, container);
                convertView.setTag(holder);
            } else {
                holder = (AnswerViewHolder) convertView.getTag();
                image = holder.image;
                letter = holder.letter;
                answerText = holder.answerText;
                container = holder.container;
            }
            HappyTimeAnswerList answer = answers.get(position);
            // Orders "1" to "14" become "A、" to "N、". Any other order leaves the letter text
            // unchanged, which on a recycled row keeps the previous row's letter.
            if(null!=answer.getOrder()){
                if (answer.getOrder().equals("1")) {
                    letter.setText("A、");
                } else if (answer.getOrder().equals("2")) {
                    letter.setText("B、");
                } else if(answer.getOrder().equals("3")){
                    letter.setText("C、");
                }else if(answer.getOrder().equals("4")){
                    letter.setText("D、");
                }else if(answer.getOrder().equals("5")){
                    letter.setText("E、");
                }else if(answer.getOrder().equals("6")){
                    letter.setText("F、");
                }else if(answer.getOrder().equals("7")){
                    letter.setText("G、");
                }else if(answer.getOrder().equals("8")){
                    letter.setText("H、");
                }else if(answer.getOrder().equals("9")){
                    letter.setText("I、");
                }else if(answer.getOrder().equals("10")){
                    letter.setText("J、");
                }else if(answer.getOrder().equals("11")){
                    letter.setText("K、");
                }else if(answer.getOrder().equals("12")){
                    letter.setText("L、");
                }else if(answer.getOrder().equals("13")){
                    letter.setText("M、");
                }else if(answer.getOrder().equals("14")){
                    letter.setText("N、");
                }
            }
            if (answer.getDesc() != null) {
                answerText.setText(answer.getDesc());
            }
            // The row's picture is shown only when the answer has a non-empty picUrl; otherwise it
            // is hidden.
            if(!TextUtils.isEmpty(answer.getPicUrl())) {
                image.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(answer.getPicUrl(), image, imageOptions, imageListener);

            }else{
                image.setVisibility(View.GONE);
            }

            // In the open state, colors go back to black and a fresh listener is bound for this
            // position. Recycled rows would otherwise keep the listener and colors of another row.
            if(answerState == 0) {
                answerText.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                letter.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                container.setOnClickListener(new AnswerClickListener(position, letter, answerText));
            }else{
                // In the answered state, rows with score "0" change color only if they are the
                // wrong pick, and rows with any other score get wisdom_home_one. If C (index 2,
                // score "0") was picked and A scores "10", C turns my_idea_text_color, A turns
                // wisdom_home_one, and the other rows are left as they were.
                if(answer.getScore().equals("0")){
                    if(wrongPosition == position){
                        letter.setTextColor(context.getResources().getColor(R.color.my_idea_text_color));
                        answerText.setTextColor(context.getResources().getColor(R.color.my_idea_text_color));
                    }
                }else{
                    letter.setTextColor(context.getResources().getColor(R.color.wisdom_home_one));
                    answerText.setTextColor(context.getResources().getColor(R.color.wisdom_home_one));
                }
            }

            return convertView;
        }

        /**
         * Captures a row's position and its two text views, so a correct pick can be recolored
         * directly without redrawing the list.
         */
        private class AnswerClickListener implements View.OnClickListener {

            private int position;
            private TextView letterView;
            private TextView answerView;

            public AnswerClickListener(int position, TextView letterView, TextView answerView) {
                this.position = position;
                this.letterView = letterView;
                this.answerView = answerView;
            }

            @Override
            public void onClick(View v) {
                HappyTimeAnswerList answer = answers.get(position);

                // Only the first pick on a topic is recorded; topicId "12" with answerId "40"
                // appends "12:40;".
                if(answerState == 0)
                strResult =  strResult + topicId+":"+answer.getAnswerId()+";";
                // only the first click on a question counts
                if(answerState == 0) {
                    // Setting answerState to 1 closes the topic, so later clicks skip both checks
                    // until the timer reopens it.
                    answerState ++;

                    // Wrong pick: the position is stored and then every row is redrawn, so getView
                    // colors both the wrong pick and the scoring answers.
                    if(answer.getScore().equals("0")){
                       wrongPosition = position;
                       AnswerAdapter.this.notifyDataSetChanged();
                     }else{
                        // Correct pick: it is counted and only the clicked row is recolored. No
                        // redraw happens, so the other rows stay black.
                        totalRight ++;
                        letterView.setTextColor(context.getResources().getColor(R.color.wisdom_home_one));
                        answerView.setTextColor(context.getResources().getColor(R.color.wisdom_home_one));
                        // Adds the answer's score to the displayed total; "20" plus "10" gives
                        // "30".
                        int num = Integer.parseInt(wisdom_pk_user_score.getText().toString())+ Integer.parseInt(answer.getScore());
                        wisdom_pk_user_score.setText(Integer.toString(num));
                    }
                    // A 500 ms pause before the quiz moves on. Its 1000 ms tick interval is longer
                    // than the whole run.
                    new AnswerCountdownTimer(500, 1000).start();
                }
            }
        }

        /**
         * Caches a row's views, so recycled rows skip findViewById.
         */
        class AnswerViewHolder {

            ImageView image = null;
            TextView letter = null;
            TextView answerText = null;
            LinearLayout container = null;

            public AnswerViewHolder(ImageView image, TextView letter, TextView answerText, LinearLayout conrainer) {
                this.image = image;
                this.letter = letter;
                this.answerText = answerText;
                this.container = conrainer;
            }
        }

        /**
         * Moves the quiz forward once the pause after a pick ends.
         */
        class AnswerCountdownTimer extends CountDownTimer {

            public AnswerCountdownTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // With total 5, the fifth pick moves flag from 4 to 5, which is not less than 5,
                // so the result is submitted.
                flag = flag + 1;
                if(flag < total){
                    // Reopens the topic before startQuestion redraws the list, so getView binds
                    // listeners again in black.
                    answerState --;
                    startQuestion(flag);
                }
                else {
                    // answerState stays 1 here, so no further pick counts while the result is
                    // submitted.
                    getRingResult();
                }
            }
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, for the debug log only.
                long l = (millisUntilFinished / 1000);
                AppLog.debugTagged(AnswerCountdownTimer.class, "left time : " + l);
            }
        }

    }

    //提交结果
    private void getRingResult(){
        // Stopping first freezes the display. Elapsed milliseconds are truncated to seconds; a
        // base of 1000000 and a now of 1083500 give 83500 ms, so 83.
        wisdom_pk_chronometer.stop();
        useTime = (int) ((SystemClock.elapsedRealtime() - wisdom_pk_chronometer.getBase()) / 1000);
        try {
            String uID = app.getUserToken();
            // The template gets, in order: the encrypted token, "1", the seconds, the encrypted
            // answer string, typeId, the correct count, the topic count, and the device id.
            final String strWrappedToken = String.format(new UrlConstants().happyTimeRingResultUrl,
                    URLEncoder.encode(AesUtils.encrypt(uID)),
                    "1",
                    Integer.toString(useTime),
                    URLEncoder.encode(AesUtils.encrypt(strResult)),
                    typeId,
                    Integer.toString(totalRight),
                    Integer.toString(total),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));

            // 检查网络状况
            if (getNetworkstate()) {
                (new RingResultLoadTask()).execute(strWrappedToken);
            } else {
                // Offline, nothing is submitted and the screen stays on the finished quiz.
                new NetworkErrorDialog(AtyHappyTimeWisdomStagePK.this).show();
            }

        } catch (Exception e) {
            // An encryption or formatting failure is only printed, and no submission starts.
            e.printStackTrace();
        }

    }

    /**
     * 获取 网络数据，封装轮训结果.
     */
    class RingResultLoadTask extends AsyncTask<String, Void, HappyTimeWisdomRingResult> {
        /**
         * Created in onPreExecute and cancelled by onPostExecute.
         */
        RingResultTimeoutTimer timer;

        /**
         * Ten-minute watchdog that cancels the submit task with cancel(false), sending its late
         * result to onCancelled(result).
         */
        class RingResultTimeoutTimer extends CountDownTimer {

            public RingResultTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);

            }
            @Override
            public void onFinish() {
                RingResultLoadTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, for the debug log only.
                long l = (millisUntilFinished / 1000);
                AppLog.debugTagged(RingResultTimeoutTimer.class, "left time : " + l);
            }
        }

        @Override
        protected HappyTimeWisdomRingResult doInBackground(String... params) {
            // Shadows the outer strResult field; an empty string yields null.
            String strResult = params[0];
            if(TextUtils.isEmpty(strResult))
                return null;
            ResponseParser responseParser = new ResponseParser();
            return responseParser.parseWisdomRingResult(strResult);
        }

        @Override
        protected void onCancelled(HappyTimeWisdomRingResult ringResult) {
            if (null != ringResult) {
                if (TextUtils.equals(ringResult.getIsOk(), "1")) {
                    // A result of "true" opens the win screen and "false" the loss screen. Any
                    // other value, or null, leaves this screen open with nothing shown.
                    if(null!=ringResult.getResult()){
                        if(ringResult.getResult().equals("true")){
                            Intent intent = new Intent(AtyHappyTimeWisdomStagePK.this, AtyHappyTimeWisdomPkTrue.class);
                            intent.putExtra("NUM",ringResult.getNum());
                            intent.putExtra("REWARDPIC",ringResult.getRewardPic());
                            intent.putExtra("REWARDTYPE",ringResult.getRewardType());
                            intent.putExtra("MYSCORE",wisdom_pk_user_score.getText().toString().trim());
                            intent.putExtra("MYTIME",Integer.toString(useTime));
                            startActivity(intent);
                            finish();
                        }else  if(ringResult.getResult().equals("false")){
                            Intent intent = new Intent(AtyHappyTimeWisdomStagePK.this, AtyHappyTimeWisdomPkFalse.class);
                            intent.putExtra("HEADURL",userHeadUrl);
                            intent.putExtra("MYSCORE",wisdom_pk_user_score.getText().toString().trim());
                            intent.putExtra("MYTIME",Integer.toString(useTime));
                            intent.putExtra("STAGESCORE",allScore);
                            intent.putExtra("STAGETIME",time);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                else if (TextUtils.equals(ringResult.getIsOk(), "2")) {
                    ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, ringResult.getMsg(), Toast.LENGTH_SHORT);
                } else {
                    ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, ringResult.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPostExecute(HappyTimeWisdomRingResult ringResult) {
            super.onPostExecute(ringResult);
            // Stops the watchdog before the reply is handled.
            timer.cancel();
            if (null != ringResult) {
                if (TextUtils.equals(ringResult.getIsOk(), "1")) {
                    if(null!=ringResult.getResult()){
                        // The win screen gets NUM, REWARDPIC and REWARDTYPE from the reply, plus
                        // the user's trimmed score text and time in seconds.
                        if(ringResult.getResult().equals("true")){
                            Intent intent = new Intent(AtyHappyTimeWisdomStagePK.this, AtyHappyTimeWisdomPkTrue.class);
                            intent.putExtra("NUM",ringResult.getNum());
                            intent.putExtra("REWARDPIC",ringResult.getRewardPic());
                            intent.putExtra("REWARDTYPE",ringResult.getRewardType());
                            intent.putExtra("MYSCORE",wisdom_pk_user_score.getText().toString().trim());
                            intent.putExtra("MYTIME",Integer.toString(useTime));
                            startActivity(intent);
                            // finish removes this quiz from the back stack once the outcome screen
                            // is started.
                            finish();
                        }else  if(ringResult.getResult().equals("false")){
                            // The loss screen gets the user's head URL, score and time, plus the
                            // opponent's score and time from the original extras.
                            Intent intent = new Intent(AtyHappyTimeWisdomStagePK.this, AtyHappyTimeWisdomPkFalse.class);
                            intent.putExtra("HEADURL",userHeadUrl);
                            intent.putExtra("MYSCORE",wisdom_pk_user_score.getText().toString().trim());
                            intent.putExtra("MYTIME",Integer.toString(useTime));
                            intent.putExtra("STAGESCORE",allScore);
                            intent.putExtra("STAGETIME",time);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                else if (TextUtils.equals(ringResult.getIsOk(), "2")) {
                    ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, ringResult.getMsg(), Toast.LENGTH_SHORT);
                }  else if (TextUtils.equals(ringResult.getIsOk(), "5")) {
                    LogoutDialog  logoutDialog = new LogoutDialog(AtyHappyTimeWisdomStagePK.this,ringResult.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    logoutDialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, ringResult.getMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                ToastUtils2.showTextToast(AtyHappyTimeWisdomStagePK.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onCancelled() {
            // Not reached from the result-bearing onCancelled above, which does not call super.
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Ten-minute limit, logging once a second.
            timer = new RingResultTimeoutTimer(600000, 1000);
            timer.start();
        }


    }

    /**
     * Looks up every view and fills the opponent side from the extras. Both loads started by
     * onCreate depend on these lookups having run.
     */
    private void initView() {
        wisdom_pk_chronometer = (Chronometer)findViewById(R.id.wisdom_pk_chronometer);
        wisdom_pk_user_head = (ImageView)findViewById(R.id.wisdom_pk_user_head);
        wisdom_pk_user_levle = (ImageView)findViewById(R.id.wisdom_pk_user_levle);
        wisdom_pk_stage_head = (ImageView)findViewById(R.id.wisdom_pk_stage_head);
        wisdom_pk_stage_levle = (ImageView)findViewById(R.id.wisdom_pk_stage_levle);
        wisdom_pk_title_img = (ImageView)findViewById(R.id.wisdom_pk_title_img);
        // The title id comes from butterknife's R class rather than the app's own.
        title = (TextView)findViewById(butterknife.R.id.title);
        wisdom_pk_user_name = (TextView)findViewById(R.id.wisdom_pk_user_name);
        wisdom_pk_user_score = (TextView)findViewById(R.id.wisdom_pk_user_score);
        wisdom_pk_stage_name = (TextView)findViewById(R.id.wisdom_pk_stage_name);
        wisdom_pk_stage_score = (TextView)findViewById(R.id.wisdom_pk_stage_score);
        wisdom_pk_title_desc = (TextView)findViewById(R.id.wisdom_pk_title_desc);
        wisdom_pk_stage_answer_num_all = (TextView)findViewById(R.id.wisdom_pk_stage_answer_num_all);
        wisdom_pk_stage_use_time = (TextView)findViewById(R.id.wisdom_pk_stage_use_time);
        wisdom_pk_stage_answer_num = (TextView)findViewById(R.id.wisdom_pk_stage_answer_num);
        btn_back = (Button)findViewById(R.id.btn_back);
        wisdom_pk_pro_bar = (ProgressBar)findViewById(R.id.wisdom_pk_pro_bar);
        wisdom_pk_img_gone = (ImageView)findViewById(R.id.wisdom_pk_img_gone);
        wisdom_pk_scroll_gone = (ScrollView)findViewById(R.id.wisdom_pk_scroll_gone);
        wisdom_pk_relative_gone = (RelativeLayout)findViewById(R.id.wisdom_pk_relative_gone);
        wisdom_pk_listview = (ListView)findViewById(R.id.wisdom_pk_listview);

        // The title is the happy_arena string with every space removed.
        title.setText(getResources().getString(R.string.happy_arena).replace(" ",""));
        if(null!=userName){
            wisdom_pk_stage_name.setText(userName);
        }
        // Turns the opponent's seconds into mm:ss: "125" gives x = 2 and y = 5, so "02:05", and
        // "600" gives "10:00". This local total shadows the total field.
        if (!TextUtils.isEmpty(time)){
            int total = Integer.parseInt(time);
            int x = total / 60;
            int y = total % 60;
            String time1 = "", time2 = "";
            if ((x < 10) && (x > 0)) {
                time1 = "0" + Integer.toString(x);
            } else if (x == 0) {
                time1 = "00";
            } else if (x >= 10) {
                time1 = Integer.toString(x);
            }
            if (y == 0) {
                time2 = "00";
            } else if ((y > 0) && (y < 10)) {
                time2 = "0" + Integer.toString(y);
            } else if (y >= 10) {
                time2 = Integer.toString(y);
            }
            String timeView = time1 + ":" + time2;
            wisdom_pk_stage_use_time.setText(timeView);
        }
        // Levels "1" to "15" choose the opponent's star drawable; other values leave the layout's
        // image.
        if(null!=level){
            if(level.equals("1")){
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_1);
            }else if(level.equals("2")){
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_2);
            }else if(level.equals("3")) {
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_3);
            }
            else if(level.equals("4")){
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_4);
            }
            else if(level.equals("5")) {
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_5);
            }
            else if(level.equals("6")) {
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_6);
            }
            else if(level.equals("7")) {
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_7);
            }
            else if(level.equals("8")) {
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_8);
            }
            else if(level.equals("9")) {
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_9);
            }
            else if(level.equals("10")) {
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_10);
            }
            else if(level.equals("11")) {
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_11);
            }
            else if(level.equals("12")) {
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_12);
            }
            else if(level.equals("13")) {
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_13);
            }
            else if(level.equals("14")) {
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_14);
            }
            else if(level.equals("15")) {
                wisdom_pk_stage_levle.setImageResource(R.drawable.fanxing_star_15);
            }
        }
        if(null!=allScore){
            wisdom_pk_stage_score.setText(allScore);
        }
        // The opponent's head image is loaded only when the extra is non-empty, using the shared
        // options.
        if(!TextUtils.isEmpty(headUrl)){
            ImageLoader.getInstance().displayImage(headUrl, wisdom_pk_stage_head, options);
        }
        // The activity handles the back button's click in its own onClick.
        btn_back.setOnClickListener(this);
    }
    /**
     * Shows the topic at index flag. Both callers pass the field of the same name, so the
     * parameter holds the same value.
     */
    private void startQuestion(int flag){
        // Index 0 is shown as "1".
        wisdom_pk_stage_answer_num.setText(Integer.toString(flag+1));
        currentTopic = questionResult.getHappyTimeTopicList().get(flag);
        // The click listener reads topicId when it appends the next pair to strResult.
        topicId = currentTopic.getTopicId();
        if(null!=currentTopic.getTitle()){
            wisdom_pk_title_desc.setText(currentTopic.getTitle());
        }
        // The topic's picture is shown only for a non-empty URL and is hidden otherwise.
        if(!TextUtils.isEmpty(currentTopic.getPicUrl())) {
            wisdom_pk_title_img.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(currentTopic.getPicUrl(), wisdom_pk_title_img, options);
        }else{
            wisdom_pk_title_img.setVisibility(View.GONE);
        }
        // The first call builds the adapter over listHappy. If the topic has no answer list,
        // listHappy is replaced by a new empty list before the adapter is created, so the adapter
        // still shares the field's list.
        if(null==adapter){
            if(null!=currentTopic.getHappyTimeAnswerList()) {
                listHappy.addAll(currentTopic.getHappyTimeAnswerList());
            }else{
                listHappy = new ArrayList<HappyTimeAnswerList>();
            }
            adapter = new AtyHappyTimeWisdomStagePK.AnswerAdapter(AtyHappyTimeWisdomStagePK.this,listHappy);
            wisdom_pk_listview.setAdapter(adapter);
        }else{
            // Later calls refill the same list in place. If the new topic's answer list is null,
            // the previous topic's answers stay in it.
            if(null!=currentTopic.getHappyTimeAnswerList()) {
                listHappy.clear() ;
                for(HappyTimeAnswerList i : currentTopic.getHappyTimeAnswerList())
                {
                    listHappy.add(i);
                }
            }
            // The redraw runs getView with answerState already reset to 0, so every row returns to
            // black with a new listener.
            adapter.notifyDataSetChanged();
        }
     }


    @Override
    public void onBackPressed() {
        // The back press is handled by the superclass first, then the activity is unregistered
        // from the app object.
        super.onBackPressed();
        app.unregisterActivity(this);
    }
    @Override
    public void onClick(View view) {
        // AtyBase's onClick runs for every click before the switch below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                // The on-screen back button behaves exactly like the hardware back key.
                onBackPressed();
                break;
            default:
                break;
        }

    }
    /**
     * Tick listener with an empty body. A chronometer given this listener does nothing extra on
     * each tick.
     */
    public class NoOpChronometerTickListener implements Chronometer.OnChronometerTickListener {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
        }
    }

}
