/*
 * Shows a list of frequently asked questions fetched from a chat robot endpoint and returns the
 * one the user taps to the caller. onCreate sets the layout and binds the views, then initData
 * builds the request URL and, if a network is available, starts LoadQuestionsTask. The task shows
 * a blocking progress dialog and starts a ten-minute TimeoutTimer on the main thread. It fetches
 * and parses the JSON off the main thread and fills the list through QuestionAdapter on success.
 * Tapping a row sets result code 100, puts the chosen QuestionItemBean under "CONTENT" and closes
 * the screen.
 */
package com.zentaria.iportal.custom.aty;

import com.zentaria.iportal.custom.frg.FrgCustomServiceAnswer;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.custom.bean.QuestionItemBean;
import com.zentaria.iportal.custom.bean.QuestionResultBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.NetworkErrorDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtyCustomServiceQuestion extends AtyBase implements View.OnClickListener {

    private Button btn_back;
    private TextView title;

    private TextView tv_show_result;
    private ListView listview;

    private QuestionAdapter questionAdapter = null;
    /**
     * initData fills the five placeholders in order: sysNum, sourceId, chatUserId, emp_no and the
     * app version v.
     */
    private String history_message = FrgCustomServiceAnswer.BASE_URL + "api/chat_robot/faq?sysNum=%s&sourceId=%s&chatUserId=%s&emp_no=%s&v=%s";

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_custom_service_question);

        // initView must run before initData, because the task's result handler writes into
        // listview.
        initView();

        initData();
    }

    private void initData() {
        try {
            // Each value is URL-encoded so characters such as '&' or '=' in a value cannot break
            // the query string. The user id comes from AppPrefs, the employee number is
            // AES-encrypted first, and the version is the app's version name.
            String url = String.format(history_message, URLEncoder.encode(""),
                    URLEncoder.encode(""), URLEncoder.encode(AppPrefs.getUid(this)), URLEncoder.encode(AesUtils.encrypt(app.getEmpNo())),
                    URLEncoder.encode(AppUtils.getVersionName(this)));
            // When offline, only the error dialog is shown and no request is made, so the list
            // stays empty.
            if (getNetworkstate()) {
                new LoadQuestionsTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }

        } catch (Exception e) {
            // Any failure while building the URL, for example during encryption, is only printed:
            // no request is sent and the user sees no message.
            e.printStackTrace();
        }
    }

    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_show_result = (TextView) findViewById(R.id.tv_show_result);
        btn_back = (Button) findViewById(R.id.btn_back);
        listview = (ListView) findViewById(R.id.listview);

        title.setText(getResources().getString(R.string.common_problem));

        // Only the back button gets a listener here; the adapter wires each row.
        btn_back.setOnClickListener(this);

    }

    /**
     * Adapts the list it is given without copying it. Row i shows its 1-based number and question
     * text, and a click on the row returns that item to the caller.
     */
    protected class QuestionAdapter extends BaseAdapter {

        private Context context = null;
        private List<QuestionItemBean> questions = null;
        private LayoutInflater inflater = null;

        public QuestionAdapter(Context context, List<QuestionItemBean> data) {
            this.context = context;
            questions = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int index) {
            return questions.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder2 = null;
            // A new row is inflated only when the ListView has none to recycle. Its three views
            // are cached in a ViewHolder2 tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_custom_service_question_item, null);

                viewHolder2 = new ViewHolder2((LinearLayout) convertView.findViewById(R.id.ly_parent), (TextView) convertView.findViewById(R.id.tv_key),
                        (TextView) convertView.findViewById(R.id.tv_value));
                convertView.setTag(viewHolder2);
            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }
            LinearLayout ly_parent = viewHolder2.layout;
            TextView key_view = viewHolder2.keyView;
            TextView value_view = viewHolder2.valueView;
            final QuestionItemBean itemBean = questions.get(index);
            // Numbering is 1-based: index 0 shows "1".
            key_view.setText("" + (index + 1));
            value_view.setText(itemBean.getQuestion());
            // A new listener is set on every bind because a recycled row may now show a different
            // item; it replaces the row's old listener.
            ly_parent.setOnClickListener(new QuestionClickListener(itemBean));
            return convertView;
        }

        private class QuestionClickListener implements View.OnClickListener {
            private QuestionItemBean question;

            public QuestionClickListener(QuestionItemBean question) {
                this.question = question;
            }

            @Override
            public void onClick(View v) {
                // setResult must come before onBackPressed because the result is delivered when
                // the activity finishes. The item can travel as an extra because QuestionItemBean
                // is Serializable.
                setResult(100, new Intent().putExtra("CONTENT", question));

                onBackPressed();
            }
        }

        class ViewHolder2 {
            LinearLayout layout = null;
            TextView keyView = null;
            TextView valueView = null;

            public ViewHolder2(LinearLayout ly_parent, TextView key_view, TextView value_view) {
                layout = ly_parent;
                keyView = key_view;
                valueView = value_view;
            }
        }
    }

    class LoadQuestionsTask extends AsyncTask<String, Void, QuestionResultBean> {

        ProgressDialog progressDialog = null;
        TimeoutTimer timer = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // 10 * 60 * 1000 ms is ten minutes, with a tick every 1000 ms. Creating the timer in
            // onPreExecute keeps its callbacks on the main thread.
            timer = new TimeoutTimer(10 * 60 * 1000, 1000);
            timer.start();

            progressDialog = new ProgressDialog(AtyCustomServiceQuestion.this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(mContext.getResources().getString(R.string.submitting_please_wait));
            // The dialog cannot be cancelled, so the user waits until the request finishes or the
            // timer ends.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected QuestionResultBean doInBackground(String... params) {
            ResponseParser parser = new ResponseParser();
            // Runs off the main thread; params[0] is the URL built by initData.
            String response = parser.requestRaw(params[0]);

            return parseResponse(response);
        }

        private QuestionResultBean parseResponse(String response) {

            // A null response gives a null result, which onPostExecute reports as a network error.
            if (response == null) {
                return null;
            }
            try {
                QuestionResultBean bean = new QuestionResultBean();
                // Expects {"result": {"message", "data", "status", "time", "topAsk": [{"question",
                // "solutionId"}, ...]}}. Any missing key throws JSONException and the whole result
                // becomes null, so no partial list is ever shown. getString turns non-string
                // values into text, so a numeric status 0 reads as "0".
                JSONObject content = new JSONObject(response).getJSONObject("result");
                bean.setMessage(content.getString("message"));
                bean.setData(content.getString("data"));
                bean.setStatus(content.getString("status"));
                bean.setTime(content.getString("time"));
                JSONArray array = content.getJSONArray("topAsk");
                List<QuestionItemBean> questions = new ArrayList<>();
                // An empty topAsk array gives an empty list, which onPostExecute treats as nothing
                // to show.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    QuestionItemBean question = new QuestionItemBean();
                    question.setQuestion(object.getString("question"));
                    question.setSolutionId(object.getString("solutionId"));
                    questions.add(question);
                }
                bean.setQuestions(questions);
                return bean;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * AsyncTask skips this method when the timer has cancelled the task, so a timeout ends
         * with the dialog dismissed and no toast.
         */
        @Override
        protected void onPostExecute(QuestionResultBean result) {
            super.onPostExecute(result);

            // Stops the countdown so that neither its ticks nor onFinish run after the result has
            // arrived.
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                // Only a status of exactly "0" counts as success; any other status shows the
                // server's message instead.
                if (TextUtils.equals(result.getStatus(), "0")) {

                    // A successful response with an empty list shows nothing and no message.
                    if (result.getQuestions() != null && result.getQuestions().size() > 0) {
                        // The first result creates the adapter over the parsed list; after that,
                        // an existing adapter is only told to redraw.
                        if (questionAdapter == null) {
                            questionAdapter = new QuestionAdapter(AtyCustomServiceQuestion.this, result.getQuestions());
                            listview.setAdapter(questionAdapter);
                        } else {
                            questionAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    ToastUtils2.showTextToast(AtyCustomServiceQuestion.this, result.getMessage(), 0);
                }

            } else {
                // A failed parse and a null response both end here and show the same network
                // toast.
                ToastUtils2.showTextToast(AtyCustomServiceQuestion.this, getString(R.string.network_connection_abnormal), 0);
            }

        }

        class TimeoutTimer extends CountDownTimer {

            public TimeoutTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 59999 ms left is logged as 59.
                long leftTime = millisUntilFinished / 1000;
                AppLog.debugTagged(TimeoutTimer.class, "left time : " + leftTime);
            }

            @Override
            public void onFinish() {
                // cancel(false) does not interrupt the running request. It only marks the task as
                // cancelled so onPostExecute is skipped, which is why the dialog is closed here
                // instead.
                LoadQuestionsTask.this.cancel(false);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }
}
