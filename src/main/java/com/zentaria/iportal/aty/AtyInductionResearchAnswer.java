/*
 * Runs a timed, multi-question survey screen. On creation it reads the survey parameters from the
 * launching intent, builds a "Survey-GetSurveyDetail" request and hands the encoded string to
 * LoadSurveyTask, whose parsed result fills listAnswer. Questions are shown one at a time through
 * the shared index flag: startQuestion copies the current question's options into list, which
 * AnswerOptionAdapter displays, and option clicks toggle the flagClick markers on the question
 * objects. After a successful load an ExamCountdownTimer runs for resLen minutes. Either the last
 * "next" press or the timer's end calls submitQuestion, which joins the selected option ids and
 * passes them through submitData to SubmitResultTask.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.AtyResearch;
import com.zentaria.iportal.bean.AtyResearchAnswer;
import com.zentaria.iportal.bean.AtyResearchAnswerList;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试答题
 */
public class AtyInductionResearchAnswer extends AtyBase implements View.OnClickListener {
    private Button btn_back;
    private Button btn_left;
    private Button btn_right;
    private TextView title, tv_title;
    private TextView tv_times;
    private TextView tv_count;
    private ListView listview_answer;
    /**
     * Holds every question of the loaded survey and is replaced on a successful load. Selection
     * state lives in each option's flagClick, so answers are kept while moving between questions.
     */
    private List<AtyResearchAnswer> listAnswer = new ArrayList<>();
    /**
     * The single list instance bound to the adapter. startQuestion clears and refills it instead
     * of reassigning it, so notifyDataSetChanged sees the new options.
     */
    private List<AtyResearchAnswerList> list = new ArrayList<>();
    private AnswerOptionAdapter adapter = null;
    /**
     * Zero-based index of the question on screen. total is the last valid index, not the count, so
     * the counter shows flag+1 over total+1; five questions give total 4 and "1/5" at the start.
     */
    private int flag = 0;
    private int total = 0;
    /**
     * Time limit in minutes, parsed from the TEMES extra.
     */
    private int resLen = 0;
    /**
     * Set to true only after a load returns at least one question; startQuestion and
     * submitQuestion do nothing until then.
     */
    private boolean answerOk = false;
    private ExamCountdownTimer connectTimeEnd = null;
    private String questionResult = "";
    private String empName = "";
    private String surveyId = "";
    private String showTitle = "";
    /**
     * "0" for a submit started by the user, "1" when the timer ran out; it decides whether
     * unanswered questions block the submit or fall back to default options.
     */
    private String submitType = "0";
    private String cardId = "";
    private String name = "";

    /**
     * Builds the detail request from cardId and surveyId, encodes it with
     * CommonUtils.encodeJsonPayload and runs LoadSurveyTask with the encoded string. A
     * JSONException is only printed, so no task starts and the screen stays empty.
     */
    private void initData() {
        JSONObject myJsonObject = new JSONObject();
        JSONObject jsObject = new JSONObject();
        try {
            myJsonObject.put("Func", "Survey-GetSurveyDetail");
            myJsonObject.put("EmpNo", cardId);
            myJsonObject.put("SurveyId", surveyId);
            JSONObject postData = CommonUtils.encodeJsonPayload(myJsonObject);
            LoadSurveyTask task = new LoadSurveyTask();
            task.execute(postData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout, and after
     * name is read from the intent, since the title is set here.
     */
    private void initView() {

        title = (TextView) findViewById(butterknife.R.id.title);
        tv_title = (TextView) findViewById(com.zentaria.dallas_mo.R.id.tv_title);
        tv_times = (TextView) findViewById(R.id.tv_times);
        tv_count = (TextView) findViewById(R.id.tv_count);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        listview_answer = (ListView) findViewById(R.id.listview_answer);

        title.setText(name);

        btn_back.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_induction_research_answer);
        app.registerActivity(this);

        // parseInt throws if TEMES is missing or not a number, which aborts onCreate.
        resLen = Integer.parseInt(getIntent().getStringExtra("TEMES"));
        empName = getIntent().getStringExtra("EMPNAME");
        surveyId = getIntent().getStringExtra("ID");
        showTitle = getIntent().getStringExtra("SHOWTITLE");
        cardId = getIntent().getStringExtra("CARDID");
        name = getIntent().getStringExtra("NAME");
        // Besides blocking screenshots, FLAG_SECURE keeps the window content out of the
        // recent-apps thumbnail.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);//禁止截图
        // initView must come before initData, because the load callbacks write into tv_count and
        // the list view.
        initView();
        initData();

    }


    /**
     * 获取题目信息
     */
    class LoadSurveyTask extends AsyncTask<String, Void, AtyResearch> {
        /**
         * Both fields are created in onPreExecute and used by every later callback and by the
         * timer; AsyncTask runs onPreExecute before any of them.
         */
        ProgressDialog progressDialog;
        LoadTimeoutTimer timeoutTimer;

        /**
         * Returns null for an empty string, otherwise whatever ResponseParser.parseResearch2 makes
         * of it; a null result leads to the network error toast.
         */
        @Override
        protected AtyResearch doInBackground(String... params) {
            String response = params[0];
            if (TextUtils.isEmpty(response)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            AtyResearch atyResearch = parser.parseResearch2(response);
            return atyResearch;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        /**
         * Delivered on the UI thread instead of onPostExecute once the timeout has cancelled the
         * task; it stops the timer and closes the dialog without telling the user anything.
         */
        @Override
        protected void onCancelled(AtyResearch result) {
            timeoutTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * isOk "1" starts the exam if at least one question came back, "5" offers a logout dialog,
         * and any other value toasts the server message.
         */
        @Override
        protected void onPostExecute(AtyResearch result) {
            super.onPostExecute(result);
            timeoutTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result != null) {
                if ("1".equals(result.getIsOk())) {
                    // If isOk is "1" but no questions came back, nothing happens: no timer, no
                    // questions, and answerOk stays false.
                    if (result.getListAnswer() != null && result.getListAnswer().size() > 0) {
                        answerOk = true;
                        listAnswer = result.getListAnswer();
                        // With 10 questions total is 9, and the counter reads "1/10" because flag
                        // starts at 0.
                        total = result.getListAnswer().size() - 1;
                        tv_count.setText(Integer.toString(flag + 1) + "/" + Integer.toString(total + 1));
                        startQuestion(flag);
                        // Minutes to milliseconds with a one-second tick: resLen 30 gives
                        // 30*60*1000 = 1,800,000 ms. The product is computed in int, so resLen
                        // above 35,791 overflows before widening to long.
                        connectTimeEnd = new ExamCountdownTimer(resLen * 60 * 1000, 1000);
                        connectTimeEnd.start();
                    }
                } else {
                    if (TextUtils.equals(result.getIsOk(), "5")) {
                        LogoutDialog logoutDialog = new LogoutDialog(AtyInductionResearchAnswer.this, result.getMsg());
                        logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                // Confirm closes every activity through App; cancel leaves this
                                // screen open.
                                App.getInstance().finishAllActivities();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        logoutDialog.show();
                    } else {
                        ToastUtils2.showTextToast(AtyInductionResearchAnswer.this, result.getMsg(), Toast.LENGTH_SHORT);
                    }
                }
            } else {
                ToastUtils2.showTextToast(AtyInductionResearchAnswer.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Ten-minute guard, 1000*60*10 = 600,000 ms. If the task has not finished by then,
            // LoadTimeoutTimer dismisses the dialog and cancels the task.
            timeoutTimer = new LoadTimeoutTimer(1000 * 60 * 10, 1000);
            timeoutTimer.start();
            progressDialog = new ProgressDialog(AtyInductionResearchAnswer.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            // Non-cancelable, so back cannot dismiss it while loading.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        class LoadTimeoutTimer extends CountDownTimer {

            public LoadTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // cancel(false) does not interrupt doInBackground; when the background work
                // returns, AsyncTask calls onCancelled(result) instead of onPostExecute.
                LoadSurveyTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                AppLog.debugTagged(LoadTimeoutTimer.class, "left time : " + second);
            }
        }
    }

    /**
     * 填充题目答案
     */
    private void startQuestion(int flag) {
        // The parameter shadows the field flag, and callers pass the field. showTitle must not be
        // null, since equals is called on it; only "1" shows the question text.
        if (answerOk) {
            list.clear();
            list.addAll(listAnswer.get(flag).getList());
            tv_title.setText(listAnswer.get(flag).getQuestion());
            if (showTitle.equals("1")) {
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            // The adapter is created on the first call and only notified after that; it keeps a
            // reference to list, which is why list is never reassigned.
            if (adapter == null) {
                adapter = new AnswerOptionAdapter(this, list);
                listview_answer.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 考试倒计时
     */
    class ExamCountdownTimer extends CountDownTimer {

        public ExamCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * A timed-out exam submits with type "1", so unanswered questions take their default
         * options instead of blocking the submit.
         */
        @Override
        public void onFinish() {
            submitType = "1";
            submitQuestion(submitType);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Formats the remaining time as mm:ss, padding one-digit parts with a zero. For
            // example, 125,000 ms is 125 s, which gives minute 2 and sec 5, so "02:05". Minutes of
            // 100 or more print in full, such as "100:00".
            long second = millisUntilFinished / 1000;
            int minute = (int) (second / 60);
            int sec = (int) (second % 60);
            String times = "";
            if (minute < 10 && minute > 0) {
                times += "0" + Integer.toString(minute);
            } else if (minute == 0) {
                times += "00";
            } else if (minute >= 10) {
                times += Integer.toString(minute);
            }
            times += ":";
            if (sec != 0) {
                if (sec > 0 && sec < 10) {
                    times += "0" + Integer.toString(sec);
                } else if (sec >= 10) {
                    times += Integer.toString(sec);
                }
            } else {
                times += "00";
            }
            tv_times.setText(times);
        }
    }

    /**
     * 提交题目答案
     */
    private void submitData() {
        // Sends questionResult and submitType, so submitQuestion must have built questionResult
        // first. A JSONException is only printed, and nothing is sent.
        JSONObject myJsonObject = new JSONObject();
        JSONObject jsObject = new JSONObject();
        try {
            myJsonObject.put("Func", "Survey-SaveResultInfo");
            myJsonObject.put("EmpNo", cardId);
            myJsonObject.put("EmpName", empName);
            myJsonObject.put("SurveyId", surveyId);
            myJsonObject.put("Score", questionResult);
            myJsonObject.put("SubmitType", submitType);
            JSONObject postData = CommonUtils.encodeJsonPayload(myJsonObject);
            SubmitResultTask task = new SubmitResultTask();
            task.execute(postData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same timeout, dialog and isOk handling as LoadSurveyTask, but success leads to the
     * completion screen.
     */
    class SubmitResultTask extends AsyncTask<String, Void, AtyResearch> {
        ProgressDialog progressDialog;
        SubmitTimeoutTimer timeoutTimer;

        @Override
        protected AtyResearch doInBackground(String... params) {
            String response = params[0];
            if (TextUtils.isEmpty(response)) {
                return null;
            }
            ResponseParser parser = new ResponseParser();
            AtyResearch atyResearch = parser.parseResearch2(response);
            return atyResearch;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();


        }

        @Override
        protected void onCancelled(AtyResearch result) {
            timeoutTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(AtyResearch result) {
            super.onPostExecute(result);
            timeoutTimer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result != null) {
                // Opens AtyInductionResearchOver with the survey name, then calls onBackPressed,
                // which finishes this screen, cancels the exam timer and unregisters the activity.
                if ("1".equals(result.getIsOk())) {
                    Intent intent = new Intent(AtyInductionResearchAnswer.this, AtyInductionResearchOver.class);
                    intent.putExtra("NAME", name);
                    startActivity(intent);
                    onBackPressed();

                } else {
                    if (TextUtils.equals(result.getIsOk(), "5")) {
                        LogoutDialog logoutDialog = new LogoutDialog(AtyInductionResearchAnswer.this, result.getMsg());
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
                        ToastUtils2.showTextToast(AtyInductionResearchAnswer.this, result.getMsg(), Toast.LENGTH_SHORT);
                    }
                }
            } else {
                ToastUtils2.showTextToast(AtyInductionResearchAnswer.this, getString(R.string.network_connection_abnormal), Toast.LENGTH_SHORT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Same ten-minute guard as loading: 600,000 ms before the dialog is closed and the
            // task cancelled.
            timeoutTimer = new SubmitTimeoutTimer(1000 * 60 * 10, 1000);
            timeoutTimer.start();
            progressDialog = new ProgressDialog(AtyInductionResearchAnswer.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("提交信息……");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        class SubmitTimeoutTimer extends CountDownTimer {

            public SubmitTimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // After the timeout the result goes to onCancelled(result), so a late server reply
                // never opens the completion screen or shows a message.
                SubmitResultTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                AppLog.debugTagged(SubmitTimeoutTimer.class, "left time : " + second);
            }
        }
    }


    /**
     * Shows the options of the current question. It receives the activity's shared list, so it
     * reflects whatever startQuestion last copied in.
     */
    protected class AnswerOptionAdapter extends BaseAdapter {

        /**
         * Caches the option TextView on a recycled row so getView can skip findViewById.
         */
        class OptionViewHolder {
            TextView optionName = null;

            public OptionViewHolder(TextView name) {
                this.optionName = name;
            }
        }


        private Context context;
        private List<AtyResearchAnswerList> options;
        private LayoutInflater inflater;

        public AnswerOptionAdapter(Context context, List<AtyResearchAnswerList> options) {
            this.context = context;
            this.options = options;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView optionName;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_induction_research_answer_item, null);
                optionName = (TextView) convertView.findViewById(R.id.tv_option_name);
                convertView.setTag(new OptionViewHolder(optionName));
            } else {
                OptionViewHolder holder = (OptionViewHolder) convertView.getTag();
                optionName = holder.optionName;
            }

            AtyResearchAnswerList item = options.get(position);
            optionName.setText(item.getOptionOrder() + " 、 " + item.getOptionName());
            if (item.getFlagClick().equals("0")) {
                optionName.setBackgroundResource(com.zentaria.dallas_mo.R.color.white);
            } else {
                optionName.setBackgroundResource(com.zentaria.dallas_mo.R.color.theme_gray);
            }
            optionName.setOnClickListener(new OptionClickListener(optionName, position));

            return convertView;
        }

        private class OptionClickListener implements View.OnClickListener {
            private TextView optionView = null;
            private int position;

            public OptionClickListener(TextView optionView, int position) {
                this.optionView = optionView;
                this.position = position;
            }

            /**
             * Writes flagClick on the options of listAnswer at flag, the question on screen, and
             * not through the adapter's list.
             */
            @Override
            public void onClick(View v) {
                // Check type "0" acts as single choice: tapping the selected option clears it, and
                // any other tap selects that option and clears the rest; startQuestion then
                // redraws every row. For example, with A selected among A, B and C, tapping C
                // leaves A "0", B "0", C "1".
                if (listAnswer.get(flag).getCheckType().equals("0")) {
                    for (int i = 0; i < listAnswer.get(flag).getList().size(); i++) {
                        if (position == i) {
                            if (listAnswer.get(flag).getList().get(i).getFlagClick().equals("0")) {
                                listAnswer.get(flag).getList().get(i).setFlagClick("1");
                            } else {
                                listAnswer.get(flag).getList().get(i).setFlagClick("0");
                            }
                        } else {
                            listAnswer.get(flag).getList().get(i).setFlagClick("0");
                        }
                    }
                    startQuestion(flag);
                } else {
                    // Any other check type toggles only the tapped option and repaints just its
                    // view, so several options can be selected.
                    if (listAnswer.get(flag).getList().get(position).getFlagClick().equals("0")) {
                        listAnswer.get(flag).getList().get(position).setFlagClick("1");
                        optionView.setBackgroundResource(com.zentaria.dallas_mo.R.color.theme_gray);
                    } else {
                        listAnswer.get(flag).getList().get(position).setFlagClick("0");
                        optionView.setBackgroundResource(com.zentaria.dallas_mo.R.color.white);
                    }
                }
            }
        }
    }

    /**
     * After finishing through super, stops the exam timer so it cannot submit after leaving, then
     * unregisters from app.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (connectTimeEnd != null) {
            connectTimeEnd.cancel();
        }
        app.unregisterActivity(AtyInductionResearchAnswer.this);
    }

    @Override
    protected void onDestroy() {
        if (connectTimeEnd != null) {
            connectTimeEnd.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_left:
                // Moves back one question unless the first one is shown.
                if (flag > 0) {
                    flag--;
                    startQuestion(flag);
                    // Restores the label, which changes to the finish text when the last question
                    // is reached.
                    btn_right.setText(getResources().getString(R.string.next_question));
                    tv_count.setText(Integer.toString(flag + 1) + "/" + Integer.toString(total + 1));
                } else {
                    ToastUtils2.showShortTextToast(AtyInductionResearchAnswer.this, "已经是第一题了!");
                }

                break;
            case R.id.btn_right:
                if (flag < total) {
                    flag++;
                    // With 5 questions total is 4: the press that moves flag from 3 to 4 relabels
                    // the button, and the next press submits.
                    if (flag == total) {
                        btn_right.setText("完    成");
                    }
                    startQuestion(flag);
                    tv_count.setText(Integer.toString(flag + 1) + "/" + Integer.toString(total + 1));
                } else if (flag == total) {
                    submitType = "0";
                    submitQuestion(submitType);

                }
                break;
        }
    }

    /**
     * Builds questionResult as "questionId:optionId;" for each selected option, in question order;
     * a question with several selected options adds one pair per option.
     */
    private void submitQuestion(String submitType) {

        if (answerOk) {
            this.questionResult = "";
            for (int i = 0; i < listAnswer.size(); i++) {
                boolean isSelect = false;
                for (int j = 0; j < listAnswer.get(i).getList().size(); j++) {
                    if (listAnswer.get(i).getList().get(j).getFlagClick().equals("1")) {
                        isSelect = true;
                        this.questionResult += listAnswer.get(i).getQuestionId() + ":" + listAnswer.get(i).getList().get(j).getOptionId() + ";";
                    }
                }


                // On a submit started by the user, the first question with no selection clears the
                // result, shows a toast and returns without sending. On a timed submit, an
                // unanswered question adds its options whose isDefault is "1" instead.
                if (submitType.equals("0")) {
                    if (isSelect == false) {
                        this.questionResult = "";
                        ToastUtils2.showShortTextToast(AtyInductionResearchAnswer.this, "您还有题目未选择!");
                        return;
                    }
                } else {
                    if (isSelect == false) {
                        for (int j = 0; j < listAnswer.get(i).getList().size(); j++) {
                            if (listAnswer.get(i).getList().get(j).getIsDefault().equals("1")) {
                                this.questionResult += listAnswer.get(i).getQuestionId() + ":" + listAnswer.get(i).getList().get(j).getOptionId() + ";";
                            }
                        }
                    }
                }
            }
            // Strips the trailing ';', so "q1:o2;q2:o5;" becomes "q1:o2;q2:o5". The guard keeps
            // substring from getting -1 when a timed submit has no selections and no defaults;
            // submitData still runs then, with an empty Score.
            if (!this.questionResult.equals("")) {
                questionResult = questionResult.substring(0, questionResult.length() - 1);
            }
            submitData();
        }

    }


}
