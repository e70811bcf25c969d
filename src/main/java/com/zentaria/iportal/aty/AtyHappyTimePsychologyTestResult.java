/*
 * Shows the result of a psychology test. The total score and topic id come in through the
 * launching intent, and a request url is built from them plus the encrypted user id. A background
 * task then fetches and parses the result. On success, the parsed standard list fills the list
 * view and the report and detail texts fill the labels. Otherwise a toast shows either the
 * server's message or a network error. The buttons leave the screen, restart the test, or go to
 * the main screen.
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
import com.zentaria.iportal.bean.HappyTimeTestGetResult;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.net.URLEncoder;

public class AtyHappyTimePsychologyTestResult extends AtyBase implements View.OnClickListener{
  private Button btn_back;
  private ListView result_list_view;
  private Button bt_ps_test_again,bt_ps_test_back;
  private TextView tv_ps_test_question_result,tv_ps_test_question_fraction,tv_ps_test_question_result_info,tv_ps_test_result;
  /**
   * Assigned on the background thread in doInBackground; the views are only updated from the value
   * handed to onPostExecute.
   */
  private ResponseParser jsonAccount;
  private String allScore,topicId;
  private TextView title;
  private String url;
  private HappyTimeTestGetResult happyTimeTestGetResult;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.aty_happy_time_psychology_test_result);
    // initView must run before initData, because it reads the TOTALSCROE and TOPICID extras that
    // initData formats into the url.
    initView();
    initData();
  }

  private void initData() {
    ResultLoadTask task = new ResultLoadTask();
    try {
      // the user id is encrypted before it goes into the request url
      String sysUserId = AesUtils.encrypt(getSysUserID());
      UrlConstants urlConstants = new UrlConstants();
      // Fills the format's placeholders in order: encoded id, the constant "1", topic id, total
      // score and the constant "0". URLEncoder.encode escapes characters that cannot appear raw in
      // a query value; this one-argument form uses the platform default charset.
      url = String.format(urlConstants.happyTimeResultUrl,URLEncoder.encode(sysUserId),"1",topicId,allScore,"0");
    } catch (Exception e) {
      e.printStackTrace();
    }
      // Without a network the task is never started, so the labels and list keep their layout
      // defaults and only the error dialog appears.
      if (getNetworkstate()) {
          task.execute(url);
      } else {
          new NetworkErrorDialog(this).show();
      }
  }


  private void initView() {
    btn_back = (Button) findViewById(R.id.btn_back);
    btn_back.setOnClickListener(this);
    bt_ps_test_again = (Button) findViewById(R.id.bt_ps_test_again);
    bt_ps_test_again.setOnClickListener(this);
    bt_ps_test_back = (Button) findViewById(R.id.bt_ps_test_back);
    bt_ps_test_back.setOnClickListener(this);
    title= (TextView) findViewById(butterknife.R.id.title);

    result_list_view= (ListView) findViewById(R.id.result_list_view);

    title.setText(getResources().getString(R.string.happy_psychological_test));
    tv_ps_test_question_result= (TextView) findViewById(R.id.tv_ps_test_question_result);
    tv_ps_test_question_fraction= (TextView) findViewById(R.id.tv_ps_test_question_fraction);
    tv_ps_test_question_result_info= (TextView) findViewById(R.id.tv_ps_test_question_result_info);
    tv_ps_test_result= (TextView) findViewById(R.id.tv_ps_test_result);
    // Both extras are read as strings; an extra that was not put into the intent gives null here.
    allScore=getIntent().getStringExtra("TOTALSCROE");

    topicId=getIntent().getStringExtra("TOPICID");
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // btn_back runs the normal back handling and then finishes. The other two buttons each start a
    // new screen and finish this one, so it does not stay in the back stack.
    switch (v.getId()) {
      case R.id.btn_back:
        onBackPressed();
        finish();
        break;
      case R.id.bt_ps_test_again:
        Intent intent =new Intent(AtyHappyTimePsychologyTestResult.this, AtyHappyTimePsychologyTest.class);
        startActivity(intent);
        finish();;
        break;
      case R.id.bt_ps_test_back:
        Intent intent_back =new Intent(AtyHappyTimePsychologyTestResult.this, AtyHappyTimeMain.class);
        startActivity(intent_back);
        finish();
        break;
    }
  }



  /**
   * Parses off the main thread and applies the outcome on it; only the first argument passed to
   * execute is used.
   */
  private class ResultLoadTask extends AsyncTask<String, Integer, HappyTimeTestGetResult> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected HappyTimeTestGetResult doInBackground(String... params) {
      jsonAccount = new ResponseParser();
      // parseTestResult receives the whole request url, and its return value is also kept in the
      // activity field.
      happyTimeTestGetResult = jsonAccount.parseTestResult(params[0]);
      return happyTimeTestGetResult;
    }

    @Override
    protected void onPostExecute( HappyTimeTestGetResult result ) {
      // A null result is treated as a connection failure; a non-null one must carry the status "1"
      // before any view is filled.
      if(result!=null) {
        super.onPostExecute(result);
        if(result.getIsOk().equals("1")) {
          // The adapter gets the standard list, the row layout and the report text. The same
          // report also fills two labels, while the score label shows the locally held allScore,
          // not a value from the response.
          result_list_view.setAdapter(new HappyTimeAdapter(getApplicationContext(), result.getHappyTiemStandardList(),R.layout.aty_happy_time_psychology_test_result_item,result.getResReport()));
          tv_ps_test_question_result.setText(result.getResReport());
          tv_ps_test_question_fraction.setText(allScore);
          tv_ps_test_question_result_info.setText(result.getResDetail());
          tv_ps_test_result.setText(result.getResReport());



        }
        else{
          // The response was not accepted, so the message it carried is shown.
          CommonUtils.showToast(AtyHappyTimePsychologyTestResult.this,result.getMsg());
        }
      } else {
        CommonUtils.showToast(AtyHappyTimePsychologyTestResult.this,getResources().getString(R.string.network_connection_abnormal));
      }
    }

    @Override
    protected void onCancelled( HappyTimeTestGetResult result ) {
    }

    @Override
    protected void onProgressUpdate( Integer... values ) {
      super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
      super.onCancelled();
    }
  }
  @Override
  public void onmygc() {

  }

}
