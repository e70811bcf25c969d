/*
 * Shows the result of an IQ test. The screen reads the test id, total score and chosen options
 * from the launching intent, builds an encrypted request URL from them and the user and device
 * ids, and hands that URL to a background task. The parsed reply drives the view: code "1" fills
 * the standard list and report texts, code "5" opens a dialog whose confirm closes every
 * registered activity, and any other code shows the reply's message. initView must run before
 * initData because the URL is built from the intent values initView stores.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.adapter.HappyTimeAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.HappyTimeTestGetResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyHappyTimeIQTestResult extends AtyBase implements View.OnClickListener {

    private TextView title;
    private Button bt_iq_test_again, bt_iq_test_back;
    private TextView tv_iq_test_title, tv_iq_test_question_result, tv_iq_test_question_fraction, tv_iq_test_question_result_info, tv_iq_test_result;
    private ResponseParser jsonAccount;
    private ListView result_list_view;
    private Button btn_back;
    private HappyTimeTestGetResult happyTimeTestGetResult;
    /**
     * All of these except url are copied from intent extras in onCreate and initView; url is built
     * once in initData and passed to the task.
     */
    private String typeId, typeName, testId, allScore, topicId, strOptions, url, isShowHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_happy_time_iq_test_result);
        app = App.getInstance();
        app.registerActivity(this);
        // Read before initView, because initView decides from this flag whether the home button is
        // shown and wired.
        isShowHome = getIntent().getStringExtra("ISSHOWHOME");
        initView();
        initData();
    }

    private void initData() {
        ResultLoadTask task = new ResultLoadTask();
        try {
            // The user id is AES-encrypted here and URL-encoded only inside the format call; the
            // options string is encrypted and encoded in one step.
            String encryptSysUserId = AesUtils.encrypt(getSysUserID());
            String encryptDeviceId = URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyHappyTimeIQTestResult.this));
            String encryptstrOptions = URLEncoder.encode(AesUtils.encrypt(strOptions));
            String str = new UrlConstants().trainingUrl;
            // Argument order must match the placeholders of trainingUrl: encoded user id, the
            // literal "1", test id, total score, the literal "0", device id, then the options.
            url = String.format(str, URLEncoder.encode(encryptSysUserId), "1",testId, allScore,"0",encryptDeviceId, encryptstrOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is sent only when getNetworkstate reports a connection; otherwise a network
        // error dialog is shown and the result views stay empty.
        if (getNetworkstate()) {
            task.execute(url);
        } else {
            NetworkErrorDialog dialog = new NetworkErrorDialog(AtyHappyTimeIQTestResult.this);
            dialog.show();
        }
    }

    private void initView() {
        typeName = getIntent().getStringExtra("TYPENAME");
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        bt_iq_test_again = (Button) findViewById(R.id.bt_iq_test_again);
        bt_iq_test_again.setOnClickListener(this);
        // With "Y" the home button is shown and listens for clicks; with "N" it is hidden; with
        // any other value, null included, the field stays null and the button keeps its layout
        // visibility without a listener.
        if ("Y".equals(isShowHome)) {
            bt_iq_test_back = (Button) findViewById(R.id.bt_iq_test_back);
            bt_iq_test_back.setVisibility(View.VISIBLE);
            bt_iq_test_back.setOnClickListener(this);
        } else if ("N".equals(isShowHome)) {
            bt_iq_test_back = (Button) findViewById(R.id.bt_iq_test_back);
            bt_iq_test_back.setVisibility(View.GONE);
        }
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText(typeName);
        tv_iq_test_title = (TextView) findViewById(R.id.tv_iq_test_title);
        tv_iq_test_title.setText(typeName);
        result_list_view = (ListView) findViewById(R.id.result_list_view);
        tv_iq_test_question_result = (TextView) findViewById(R.id.tv_iq_test_question_result);
        tv_iq_test_question_fraction = (TextView) findViewById(R.id.tv_iq_test_question_fraction);
        tv_iq_test_question_result_info = (TextView) findViewById(R.id.tv_iq_test_question_result_info);
        tv_iq_test_result = (TextView) findViewById(R.id.tv_iq_test_result);

        allScore = getIntent().getStringExtra("TOTALSCROE");
        topicId = getIntent().getStringExtra("TOPICID");
        testId = getIntent().getStringExtra("TESTID");
        typeId = getIntent().getStringExtra("TYPEID");
        // STROPTIONS must be non-null and at least one character long, or the substring below
        // throws; a six-character value keeps its first five characters.
        strOptions = getIntent().getStringExtra("STROPTIONS");
        // drop the trailing separator
        strOptions = strOptions.substring(0, strOptions.length() - 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Drops this screen from the App's registered activities, matching the registerActivity
        // call in onCreate.
        app.unregisterActivity(AtyHappyTimeIQTestResult.this);
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.btn_back:
                // Going through onBackPressed also runs its unregister step, which the home
                // button's plain finish() below does not.
                onBackPressed();
                break;
            case R.id.bt_iq_test_back:
                finish();
                break;
            case R.id.bt_iq_test_again:
                // A retake reopens the test screen with the same test, type, name and home-button
                // flag.
                Intent intent = new Intent(AtyHappyTimeIQTestResult.this, AtyHappyTimeIQTest.class);
                intent.putExtra("TESTID", testId);
                intent.putExtra("TYPEID", typeId);
                intent.putExtra("TYPENAME", typeName);
                intent.putExtra("ISSHOWHOME", isShowHome);
                startActivity(intent);
                // Finishing here keeps the old result off the back stack, so Back from the new
                // test does not return to it.
                AtyHappyTimeIQTestResult.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onmygc() {

    }

    /**
     * Parses the reply for the request URL off the main thread and updates the result views in
     * onPostExecute.
     */
    private class ResultLoadTask extends AsyncTask<String, Integer, HappyTimeTestGetResult> {

        @Override
        protected void onCancelled() {

            super.onCancelled();
        }

        @Override
        protected HappyTimeTestGetResult doInBackground(String... params) {

            jsonAccount = new ResponseParser();
            // The parsed result is also kept in the outer field, not only returned.
            happyTimeTestGetResult = jsonAccount.parseTestResult(params[0]);
            return happyTimeTestGetResult;
        }

        @Override
        protected void onPostExecute(HappyTimeTestGetResult result) {
            // A null result is reported as an abnormal network connection.
            if (result != null) {
                super.onPostExecute(result);
                // "1" is the success code; "5" offers a dialog whose confirm calls
                // finishAllActivities on the App and whose cancel does nothing; any other code
                // toasts the server message.
                if (result.getIsOk().equals("1")) {
                    HappyTimeAdapter mAdapter = new HappyTimeAdapter(getApplicationContext(), result.getHappyTiemStandardList(), R.layout.aty_happy_time_psychology_test_result_item, result.getResReport());
                    result_list_view.setAdapter(mAdapter);
                    tv_iq_test_question_result.setText(result.getResReport());
                    // The score shown is the one passed in by the intent, not a value from the
                    // reply.
                    tv_iq_test_question_fraction.setText(allScore);
                    tv_iq_test_question_result_info.setText(result.getResDetail());
                    tv_iq_test_result.setText(result.getResReport());
                } else if (result.getIsOk().equals("5")) {
                    final LogoutDialog dialog = new LogoutDialog(AtyHappyTimeIQTestResult.this, result.getMsg());
                    dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                } else
                    CommonUtils.showToast(AtyHappyTimeIQTestResult.this, result.getMsg());
            } else
                CommonUtils.showToast(AtyHappyTimeIQTestResult.this, getResources().getString(R.string.network_connection_abnormal));

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled(HappyTimeTestGetResult result) {
        }
    }
}
