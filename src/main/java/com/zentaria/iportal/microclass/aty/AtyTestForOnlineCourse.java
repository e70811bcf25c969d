/*
 * Runs a timed online test for one course: it fetches the question list for the course id passed
 * in the starting Intent, shows one single-choice, multiple-choice or short-answer question at a
 * time, and tallies scores locally in an AnswerCard. onLoad, called through the
 * ContentLoadingPage, posts the fetch, and a "1" reply leads to onLoadingSuccess, which builds the
 * card and starts the countdown. The Next button validates and scores each answer; after the last
 * one, or when time runs out, or on the third switch away from the screen, the card is sent by
 * SubmitAnswerTask. A successful submission opens the result screen two seconds later through
 * mHandler and closes this one. currentQuestionPos is shared state: the adapter, click listener
 * and scoring all read the current question through it.
 */
package com.zentaria.iportal.microclass.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.android.widget.LoadingPage;
import com.zentaria.android.widget.sweetalert.SweetAlertDialog;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.MicroClassOnlineTestResult;
import com.zentaria.iportal.bean.MicroClassQuestionsInfoForOnlineCourse;
import com.zentaria.iportal.microclass.bean.TestInfoBean;
import com.zentaria.iportal.microclass.bean.TestInfoListBean;
import com.zentaria.iportal.microclass.bean.TestInfoListItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ServerConfig;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.AtyMicroClassSignListView;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyTestForOnlineCourse extends AtyBase {

    /**
     * 试题类型：单选、多选、简答
     */
    public static final int TYPE_SINGLE_CHOICE = 1;
    public static final int TYPE_MULTIPLE_CHOICE = 2;
    public static final int TYPE_SAQ = 3;

    /**
     * Intent extra key under which the submitted result bean is handed to the result screen in
     * jumpToResult.
     */
    public static final String TEST_RESULT = "test_result";

    private Context mContext;
    private LoadingPage mContentPage;
    /**
     * Set from the fetched list size in onLoadingSuccess; the Next handler compares
     * currentQuestionPos against it to find the second-to-last and last questions.
     */
    private int mQuestionQty;       // 试题总数
    /**
     * Holds one of the TYPE_ constants, or 100 for an unknown type, as set by refreshQuestionType
     * for the question at currentQuestionPos.
     */
    private int currentQuestionType;
    private TestInfoBean testInfoBean;
    private String title;
    private String courseId;
    private List<TestInfoListBean> testInfoBeanList = new ArrayList<TestInfoListBean>();
    /**
     * Index into testInfoBeanList of the question on screen; OptionAdapter, OptionClickListener
     * and checkAnswer all read it, so it must be updated before refreshing the view.
     */
    private int currentQuestionPos = 0;

    private AtyMicroClassSignListView lv_question;
    private ImageView img_close;
    private Button btn_back;
    private Button btn_next;
    private EditText et_saq_answer;
    private TextView tv_title;
    private FrameLayout fl_content;


    private TextView tv_question_num;
    private ImageView img_test_online_question;
    private TextView tv_test_online_question;
    private TextView tv_spare_time;
    private CountDownTimer countDownTimer;
    private OptionAdapter mAdapter;

    /**
     * The option last tapped on the current single-choice question; the Next handler resets it to
     * null so a choice never carries over to the next question.
     */
    private TestInfoListItemBean testInfoListItemBean; //单选使用

    ServerConfig UrlUtil = new ServerConfig();
    private SweetAlertDialog sDialog;
    private MicroClassOnlineTestResult testResultBean;
    private MicroClassQuestionsInfoForOnlineCourse mQuestionInfo;
    private SubmitAnswerTask mSentQuestionsInfoTask;
    private DisplayImageOptions options;

    private static final int DISMISS_PROGRESS_DIALOG = 1;

    /**
     * Receives the delayed message posted after a successful submission; the two-second pause
     * keeps the progress dialog visible before it is dismissed and the result screen replaces this
     * one.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS_PROGRESS_DIALOG:
                    dismissProgressDialog();
                    jumpToResult();
                    break;
            }
        }
    };

    private ProgressDialog progressDialog;
    /**
     * Number of times onResume has found exactly one started activity; reaching 3 forces
     * submission.
     */
    private int count = 0;
    /**
     * True while a test is in progress, so Back asks for confirmation instead of leaving at once;
     * onLoad clears it and onLoadingSuccess sets it.
     */
    private boolean isTesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.aty_test_for_online_course);

        app = App.getInstance();
        app.registerActivity(this);

        // Intent extras must be read before initData, which falls back to a default title when
        // course_name is missing.
        initTestActivityInfo();
        initView();
        initData();
    }

    private void initTestActivityInfo() {
        Intent it = getIntent();

        title = it.getStringExtra("course_name");
        courseId = it.getStringExtra("course_id");
    }

    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_title = (TextView) findViewById(R.id.title);
        fl_content = findViewById(R.id.fl_content);

        // The question widgets live inside the content view that ContentLoadingPage inflates, so
        // they are looked up through mContentPage rather than on the activity layout.
        mContentPage = new ContentLoadingPage(mContext);
        fl_content.addView(mContentPage);

        btn_next = (Button) mContentPage.findViewById(R.id.btn_next);
        tv_spare_time = (TextView) mContentPage.findViewById(R.id.tv_spare_time);
        tv_question_num = (TextView) mContentPage.findViewById(R.id.tv_question_num);
        tv_test_online_question = (TextView) mContentPage.findViewById(R.id.tv_test_online_question);

        //初始化题库
        lv_question = (AtyMicroClassSignListView) mContentPage.findViewById(R.id.lv_question);
        lv_question.setIsInScrollView(true);
        lv_question.setR(5.0F);
        lv_question.setCornerType(1111);
        et_saq_answer = (EditText) mContentPage.findViewById(R.id.et_saq_answer);

        img_test_online_question = findViewById(R.id.img_test_online_question);
        img_close = findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    private void initData() {
        if(TextUtils.isEmpty(title))
            tv_title.setText("在线挑战");
        else
            tv_title.setText(title);
    }

    /**
     * Local score sheet for one attempt; startTime is taken when the card is created in
     * onLoadingSuccess, so used time covers the whole test from loading onward.
     */
    private class AnswerCard {
        long startTime = System.currentTimeMillis();
        String courseId;
        double totalScore;
        int correctCount;
        int answeredCount;
        public String getUsedTime() {
            // Whole seconds elapsed, truncated: 95,700 ms since start gives "95".
            return Long.toString((System.currentTimeMillis() - startTime) / 1000);
        }
    }

    private AnswerCard answerCard;

    /**
     * Sends the finished answer card. The URL is passed as the single parameter and the reply is
     * parsed off the main thread; onPreExecute arms a ten-minute watchdog that onPostExecute
     * cancels.
     */
    private class SubmitAnswerTask extends AsyncTask<String, Integer, MicroClassOnlineTestResult> {

        @Override
        protected MicroClassOnlineTestResult doInBackground(String... params) {
            String url = params[0];

            ResponseParser parser = new ResponseParser();
            MicroClassOnlineTestResult resultInfo = parser.parseDrawResult(url);

            return resultInfo;
        }

        @Override
        protected void onPostExecute(MicroClassOnlineTestResult result) {
            super.onPostExecute(result);
            // Stops the watchdog first so a reply that arrives late cannot also trigger its error
            // state.
            timeoutTimer.cancel();
            if(result == null) {
                dismissProgressDialog();
                mContentPage.setResultState(LoadingPage.ResultState.STATE_ERROR);
                return;
            }

            // Reply codes: "0" shows the server message and an error page, "1" keeps the result
            // and schedules the jump to the result screen, "2" shows the empty page, and "5"
            // offers a dialog whose confirm button closes every activity.
            String resultState = result.getIsOk();
            if ("0".equals(resultState)) {
                dismissProgressDialog();
                // 服务端请求失败
                ToastUtils2.showShortTextToast(mContext, result.getMsg());
                mContentPage.setResultState(LoadingPage.ResultState.STATE_ERROR);

            } else if ("1".equals(resultState)) {
                testResultBean = result;
                // The progress dialog is not dismissed here; the handler dismisses it together
                // with the jump after 2000 ms.
                mHandler.sendEmptyMessageDelayed(DISMISS_PROGRESS_DIALOG, 2000);
            }else if("2".equals(resultState)){
                dismissProgressDialog();
                mContentPage.setResultState(LoadingPage.ResultState.STATE_EMPTY);
            }
            else if ("5".equals(resultState)) {
                dismissProgressDialog();
                LogoutDialog logoutDialog = new LogoutDialog(mContext, result.getMsg());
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
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 10 * 60 * 1000 ms is ten minutes; ticks come every second but do nothing, only the
            // finish matters.
            timeoutTimer = new SubmitTimeoutTimer(10 * 60 * 1000, 1000);
            timeoutTimer.start();
        }

        class SubmitTimeoutTimer extends CountDownTimer{
            public SubmitTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }
            @Override
            public void onTick(long l) {
            }
            /**
             * If no reply came within ten minutes, shows the error page and cancels the task
             * without interrupting it; a cancelled AsyncTask then skips onPostExecute.
             */
            @Override
            public void onFinish() {
                mContentPage.setResultState(LoadingPage.ResultState.STATE_ERROR);
                SubmitAnswerTask.this.cancel(false);
            }
        }
        SubmitTimeoutTimer timeoutTimer = null;
    }

    /**
     * 根据服务器端返回的若干试题数据正常加载界面
     */
    private void onLoadingSuccess() {

        // Builds the test from the fetched TestInfoBean: an empty list shows a data-anomaly toast
        // and the empty page; otherwise it resets to the first question, wires the option list,
        // marks the test running, starts a fresh answer card and the countdown, then shows the
        // first question.
        mQuestionQty = testInfoBean.getList().size();

        if (mQuestionQty <= 0) {

            ToastUtils2.showLongTextToast(mContext, mContext.getResources().getString(R.string.data_anomaly));
            mContentPage.setResultState(LoadingPage.ResultState.STATE_EMPTY);
            return;
        }
        testInfoBeanList = testInfoBean.getList();
        currentQuestionPos = 0;
        mAdapter = new OptionAdapter();
        lv_question.setAdapter(mAdapter);
        lv_question.setOnItemClickListener(new OptionClickListener());
        isTesting = true;

        answerCard = new AnswerCard();
        answerCard.courseId = courseId;

        // 默认考试时长为两小时
        long testTime = 7200 * 1000;
        try{
            testTime = Long.parseLong(testInfoBean.getLimitSeconds().trim()) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        textCountDown(testTime);

        refreshQuestionView(currentQuestionPos);

        mContentPage.setResultState(LoadingPage.ResultState.STATE_SUCCESS);
    }

    private void refreshQuestionView(int pos) {
        //设置题号
        tv_question_num.setText(String.format("%d/%d",pos + 1, mQuestionQty));

        //设置题目内容
        tv_test_online_question.setText(testInfoBeanList.get(pos).getTopicTitle().trim());

        refreshImageView(pos);

        // refreshQuestionType reads currentQuestionPos, not the pos argument, so both must match
        // when this is called.
        refreshQuestionType();
        switch (currentQuestionType) {
            case TYPE_SAQ: // 简答题
                lv_question.setVisibility(View.GONE);
                et_saq_answer.setVisibility(View.VISIBLE);

                et_saq_answer.setText("");
                et_saq_answer.setFocusable(true);
                et_saq_answer.setFocusableInTouchMode(true);
                // Focus is requested half a second later so it is applied after the visibility
                // change has taken effect.
                et_saq_answer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        et_saq_answer.requestFocus();
                    }
                }, 500);
                String maxLengthStr = testInfoBeanList.get(pos).getAnswerMaxSize().trim();
                int maxLength = Integer.parseInt(maxLengthStr);
                et_saq_answer.setMaxEms(maxLength);
                break;
            case TYPE_SINGLE_CHOICE: // 单选题
                lv_question.setVisibility(View.VISIBLE);
                et_saq_answer.setVisibility(View.GONE);

                mAdapter.notifyDataSetChanged();
                break;
            case TYPE_MULTIPLE_CHOICE: // 多选题
                lv_question.setVisibility(View.VISIBLE);
                et_saq_answer.setVisibility(View.GONE);

                mAdapter.notifyDataSetChanged();
                break;
            // An unknown question type blocks the test: Next is disabled and the countdown is
            // cancelled, so no timed auto-submission will follow either.
            default:
                ToastUtils2.showLongTextToast(mContext, "试题类型错误，请联系管理员");
                btn_next.setEnabled(false);
                cancelTextCountDown();
                break;
        }
    }

    private void refreshImageView(int pos) {
        // Hidden first so a question without a picture does not keep the previous question's
        // image.
        img_test_online_question.setVisibility(View.GONE);
        final String picUrl = testInfoBeanList.get(pos).getTopicPicUrl().trim();
        if(TextUtils.isEmpty(picUrl))
            return;

        // 设置控件高度
        int height;
        {
            // Half of the screen width minus a 20dp margin: with a 1080px screen and a 60px
            // margin, (1080 − 60) × 500 / 1000 gives 510px.
            height = (int) ((DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext, 20f)) * 500.0 / 1000.0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_test_online_question.getLayoutParams();
            params.height = height;
            img_test_online_question.setLayoutParams(params);
        }

        // 加载图片
        {
            Glide.with(mContext)
                    .load(picUrl)
                    .into(img_test_online_question);
        }

        img_test_online_question.setVisibility(View.VISIBLE);
    }

    private void refreshQuestionType() {
        // Maps the server's type string to a TYPE_ constant; matching is exact and case-sensitive
        // after trimming, and anything else becomes 100, which refreshQuestionView treats as an
        // error.
        String typeStr = testInfoBeanList.get(currentQuestionPos).getTopicType().trim();
        if ("single_choice".equals(typeStr)) {
            currentQuestionType = TYPE_SINGLE_CHOICE;     // 单选
        } else if ("multiple_choice".equals(typeStr)) {
            currentQuestionType = TYPE_MULTIPLE_CHOICE;   // 多选
        } else if ("SAQ".equals(typeStr)) {
            currentQuestionType = TYPE_SAQ;               // 简答
        } else {
            currentQuestionType = 100; // 设置一个默认类型
        }
    }

    private void showExitAlertMsgDialog() {

        // Confirming leaves through onBackPressed(true) without submitting, so the tallied answers
        // are not sent.
        sDialog = new SweetAlertDialog(this, 3);
        sDialog.setTitleText("现在退出考试吗？")
                .setContentText("本次考试的答案和成绩将被作废")
                .setCancelText(mContext.getResources().getString(R.string.cancel))
                .setConfirmText(mContext.getResources().getString(R.string.confirm))
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                        onBackPressed(true);
                    }
                });
        sDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Only a running test asks for confirmation; before loading succeeds, Back leaves
        // directly.
        if (isTesting) {
            showExitAlertMsgDialog();
        } else {
            onBackPressed(true);
        }
    }

    private void onBackPressed(boolean isFinishTest) {

        // Runs the base Back handling, then removes this activity from the App's registry and
        // finishes it; every exit path in this class goes through here.
        super.onBackPressed();
        app.unregisterActivity(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its onFinish cannot submit after the screen is gone, and closes
        // any open progress dialog.
        cancelTextCountDown();
        dismissProgressDialog();
    }

    /**
     * 校验当前题目的答案并记入答题卡
     */
    private boolean checkAnswer() {
        // Returns false only for a single-choice question with no option selected, which keeps the
        // user on the question; every other case returns true and lets Next advance.
        switch (currentQuestionType) {
            case TYPE_SINGLE_CHOICE:
                if (testInfoListItemBean == null || !testInfoListItemBean.isSelected()) {
                    ToastUtils2.showLongTextToast(mContext, "请选择一个答案");
                    return false;
                }
                double score;
                try {
                    // An option's score that cannot be parsed counts as 0, so the answer still
                    // counts as answered but not as correct.
                    score = Double.parseDouble(testInfoListItemBean.getAnswerScore().trim());
                }catch (Exception e) {
                    score = 0;
                    AppLog.errorWithTag("iPortal", "试题答案得分解析异常");
                }
                // A single-choice answer is correct when its option carries a positive score: "2"
                // adds 2 points and one correct answer, "0" adds only to answeredCount.
                answerCard.totalScore += score;
                if(score > 0)
                    answerCard.correctCount++;
                answerCard.answeredCount++;
            break;
            case TYPE_MULTIPLE_CHOICE:
                try {
                    double answerScore = 0;
                    // Full credit needs the summed scores of the selected options to equal the
                    // question's total: selecting options worth 2 and 3 on a question worth "5"
                    // adds 5 points, while selecting only the 2 adds nothing.
                    double Score = Double.parseDouble(testInfoBeanList.get(currentQuestionPos).getTotalScore());
                    List<TestInfoListItemBean> listItemBeans = testInfoBeanList.get(currentQuestionPos).getList();
                    for(int i=0; i<listItemBeans.size();i++) {
                        if(listItemBeans.get(i).isSelected())
                            answerScore += Double.parseDouble(listItemBeans.get(i).getAnswerScore());
                    }
                    if(answerScore == Score)
                    {
                        answerCard.totalScore += Score;
                        answerCard.correctCount++;
                    }
                    answerCard.answeredCount++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_SAQ:
                // Short answers are not scored or counted here; the field is only cleared for the
                // next question.
                et_saq_answer.setText("");
            break;
        }

        return true;
    }

    /**
     * 提交用户答案
     */
    private void postAnswer()
    {
        try {
            // Fills the submit URL template with the encrypted, URL-encoded user token, elapsed
            // seconds, total score, course id, correct and answered counts, and the encrypted,
            // URL-encoded device id, in that order.
            String URL = String.format(UrlUtil.submitAnswerUrl,
                    URLEncoder.encode(AesUtils.encrypt(app.getUserToken())),
                    answerCard.getUsedTime(),
                    "" + answerCard.totalScore,
                    answerCard.courseId,
                    Integer.toString(answerCard.correctCount),
                    Integer.toString(answerCard.answeredCount),
                    URLEncoder.encode(AesUtils.encrypt(CommonUtils.getEncodedDeviceId(mContext))));

            mSentQuestionsInfoTask = new SubmitAnswerTask();
            mSentQuestionsInfoTask.execute(URL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void textCountDown(long time) {

        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // 125,000 ms left gives minute 2 and second 5, shown as "2：5"; 45,000 ms gives
                // minute 0 and is shown in seconds only, as "45 秒".
                int minute = (int)(millisUntilFinished / 1000 / 60);
                int second = (int)(millisUntilFinished / 1000 % 60);
                if(minute > 0)
                {
                    tv_spare_time.setText(String.format("%d：%d", minute, second));
                } else {
                    tv_spare_time.setText(String.format("%d 秒", second));
                }
                AppLog.infoWithTag("StoneMarkUtil", "onTick millisUntilFinished = " + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Time up submits whatever has been tallied so far, including questions never
                // reached.
                showProgressDialog("考试结束,正在提交答案");
                postAnswer();
            }
        };
        countDownTimer.start();
    }

    private void cancelTextCountDown() {
        // Clearing the field makes repeated calls harmless; onLoad, onDestroy and the unknown-type
        // path all call this.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void showProgressDialog(String msg) {

        // Not cancelable, so the user cannot dismiss it while a submission is running.
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);

        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if(progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void onLoad() {

        // Called again on reload, so the button label is reset in case the previous attempt had
        // changed it to the completion label.
        if(btn_next != null)
            btn_next.setText("下一题");

        // Stops any running attempt's timer and confirmation prompt before new questions arrive.
        isTesting = false;
        cancelTextCountDown();
        RestCall.builder()
                .addParam("Func", "Train-getTestInfoList")
                .addParam("EmpNo", app.getUserToken())
                .addParam("AppId", AppPrefs.getUid(this))
                .addParam("TestType", "")
                .addParam("TestId", courseId)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String content) {
                        String resultContent = CommonUtils.parseResultText(content);
                        CommonUtils.parseResultText(content);
                        Log.e("Train-getTestInfoList=", CommonUtils.parseResultText(content));
                        TestInfoBean result = JSON.parseObject(resultContent, TestInfoBean.class);
                        if (result == null) {
                            mContentPage.setResultState(LoadingPage.ResultState.STATE_ERROR);
                            return;
                        }
                        // Same reply codes as the submission: "1" starts the test, "2" shows the
                        // server message on the empty page, "5" offers a logout dialog, and other
                        // codes only show a toast.
                        if ("0".equals(result.getIsOk())) {
                            // 服务端请求失败
                            ToastUtils2.showShortTextToast(mContext, result.getMsg());
                            mContentPage.setResultState(LoadingPage.ResultState.STATE_ERROR);

                        } else if ("1".equals(result.getIsOk())) {
                            testInfoBean = result;
                            onLoadingSuccess();
                        } else if ("2".equals(result.getIsOk())) {
                            mContentPage.setTitle1(result.getMsg());
                            mContentPage.setResultState(LoadingPage.ResultState.STATE_EMPTY);
                            return;
                        } else if (TextUtils.equals(result.getIsOk(),"5")) {
                            LogoutDialog logoutDialog = new LogoutDialog(AtyTestForOnlineCourse.this, result.getMsg());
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
                            // 其他类型状态提示
                            ToastUtils2.showTextToast(AtyTestForOnlineCourse.this,
                                    result.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showResToast(AtyTestForOnlineCourse.this,
                                R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(AtyTestForOnlineCourse.this,
                                R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                }).build().post();
    }

    class ContentLoadingPage extends LoadingPage {

        public ContentLoadingPage(Context context) {
            super(context);
        }

        /**
         * Retry on the error page leaves the screen instead of fetching again.
         */
        @Override
        public void onRetry() {
            AtyTestForOnlineCourse.this.onBackPressed(true);
        }

        @Override
        public View createContentView() {
            return ResourceUtils.inflateView(R.layout.aty_test_for_online_course_content);
        }

        /**
         * Delegates loading to the activity, whose callbacks set this page's result state.
         */
        @Override
        public void loadData() {
            AtyTestForOnlineCourse.this.onLoad();
        }
    }

    class OptionClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position tapped indexes the current question's options, the same list
            // OptionAdapter shows.
            TestInfoListItemBean itemBean = testInfoBeanList.get(currentQuestionPos).getList().get(position);
            switch (currentQuestionType) {
                case TYPE_SINGLE_CHOICE:
                    // 如果之前已经单选，则去除该选择
                    if(testInfoListItemBean != null && itemBean != testInfoListItemBean) {
                        testInfoListItemBean.setSelected(false);
                    }
                    itemBean.setSelected(!itemBean.isSelected());
                    testInfoListItemBean = itemBean;
                    mAdapter.notifyDataSetChanged();
                    break;
                case TYPE_MULTIPLE_CHOICE:
                    // 多选题：将该选择置反
                    itemBean.setSelected(!itemBean.isSelected());
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    class OptionAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Every call reads the question at currentQuestionPos, so notifyDataSetChanged after a
            // position change swaps in the new question's options.
            return testInfoBeanList.get(currentQuestionPos).getList().size();
        }

        @Override
        public Object getItem(int position) {
            return testInfoBeanList.get(currentQuestionPos).getList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            OptionViewHolder holder;
            // Standard view recycling: a new row is inflated only when none is offered, and its
            // child views are cached in the tag.
            if (convertView == null) {
                holder = new OptionViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.aty_test_for_online_course_lv_item, null);
                holder.tvCheckBox = (TextView) convertView.findViewById(R.id.tv_check_box);
                holder.tvAnswerItem = (TextView) convertView.findViewById(R.id.tv_answer_item);
                holder.imgAnswer = (ImageView) convertView.findViewById(R.id.img_answer);
                holder.llAnswer = convertView.findViewById(R.id.ll_answer);

                convertView.setTag(holder);
            } else {
                holder = (OptionViewHolder) convertView.getTag();
            }
            holder.tvCheckBox.setText(testInfoBeanList.get(currentQuestionPos).getList().get(position).getOrderId());
            holder.tvAnswerItem.setText(testInfoBeanList.get(currentQuestionPos).getList().get(position).getAnswerDesc());
            // The selection flag lives on the option bean, so the highlight survives scrolling and
            // recycling.
            if (testInfoBeanList.get(currentQuestionPos).getList().get(position).isSelected()) {
                holder.llAnswer.setBackgroundColor(getResources().getColor(R.color.lv_item_selected_online_test));
            }else {
                holder.llAnswer.setBackgroundColor(Color.TRANSPARENT);
            }
            final String url = testInfoBeanList.get(currentQuestionPos).getList().get(position).getAnswerPicUrl().trim();

            if(!TextUtils.isEmpty(url)) {

                holder.imgAnswer.setVisibility(View.VISIBLE);
                // 设置控件高度
                int height;
                {
                    // Same half-width sizing as the question picture but with a 30dp margin.
                    height = (int) ((DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext, 30f)) * 500.0 / 1000.0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imgAnswer.getLayoutParams();
                    params.height = height;
                    holder.imgAnswer.setLayoutParams(params);
                }

                // 加载图片
                {
                    Glide.with(mContext)
                            .load(url)
                            .into(holder.imgAnswer);
                }
            } else {
                // Hidden explicitly because a recycled row may still show a picture from another
                // option.
                holder.imgAnswer.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    class OptionViewHolder {
        public TextView tvAnswerItem;
        public TextView tvCheckBox;
        public ImageView imgAnswer;
        public LinearLayout llAnswer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume that finds a started-activity count of exactly one raises the switch counter
        // and shows a reminder with the running count.
        if (App.getInstance().getStartedActivityCount() == 1) {
            count = count + 1;
            sDialog = new SweetAlertDialog(this, 3);
            sDialog.setTitleText("考试提醒？")
                    .setContentText(getResources().getString(R.string.switched_off_the_screen) + count + getResources().getString(R.string.screen_cuts))
                    .setConfirmText(mContext.getResources().getString(R.string.confirm))
                    .showCancelButton(false)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    });
            sDialog.show();

            // The third switch ends the test and submits the card as it stands.
            if(count==3){
                showProgressDialog("你已切出屏幕3次，考试结束系统自动交卷");
                postAnswer();
            }
        }
    }


    private void jumpToResult() {
        Intent it = new Intent(mContext, AtyTestResultNew.class);
        it.putExtra(TEST_RESULT, testResultBean);
        it.putExtra("course_name", title);
        it.putExtra("course_id", courseId);
        startActivity(it);

        // Closes this screen after launching the result screen so Back from the result does not
        // return to a finished test.
        onBackPressed(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                // An unanswered single-choice question stops here without moving on.
                if(!checkAnswer())
                    return;
                testInfoListItemBean = null;
                // With 5 questions, Next at position 3 moves to position 4 and relabels the button
                // to complete, and Next at position 4 submits; with a single question the first
                // Next submits and the label never changes.
                if(currentQuestionPos == mQuestionQty - 1) //最后一题
                {
                    showProgressDialog("稍等片刻，答案马上就提交成功了");
                    postAnswer();
                } else if (currentQuestionPos == (mQuestionQty - 2)) { // 倒数第二的时候
                    currentQuestionPos++;
                    refreshQuestionView(currentQuestionPos);
                    btn_next.setText(mContext.getResources().getString(R.string.complete));
                } else {
                    currentQuestionPos++;
                    refreshQuestionView(currentQuestionPos);
                }
                break;
            case R.id.img_close:
                // Asks the App to finish the activities it matches by this package name string.
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;
            default:
                break;
        }
    }

}
