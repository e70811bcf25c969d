/*
 * Shows an arena win. The reward count and type, plus the user's score and time, are read from
 * intent extras in onCreate, and initView then fills the views with them. The time is converted
 * from seconds to mm:ss, and every button only closes the screen.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class AtyHappyTimeWisdomPkTrue extends AtyBase implements View.OnClickListener {
  private Button wisdom_pk_result_true_left,wisdom_pk_result_true_right,btn_back;
  private TextView wisdom_user_score_true,wisdom_user_time_true,title,wisdom_pk_result_num,wisdom_pk_result_type;
  private String num,rewardType,user_score,user_time;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.aty_happy_time_wisdom_pk_true);
    // The extras have to be read before initView runs, since it displays these fields.
    Intent intent = getIntent();
    num=intent.getStringExtra("NUM");
    rewardType=intent.getStringExtra("REWARDTYPE");
    user_score=intent.getStringExtra("MYSCORE");
    user_time=intent.getStringExtra("MYTIME");
    initView();
  }
  private void initView() {
    wisdom_pk_result_num = (TextView) findViewById(R.id.wisdom_pk_result_num);
    wisdom_pk_result_type = (TextView) findViewById(R.id.wisdom_pk_result_type);
    title = (TextView) findViewById(butterknife.R.id.title);
    wisdom_pk_result_true_left = (Button) findViewById(R.id.wisdom_pk_result_true_left);
    wisdom_pk_result_true_right = (Button) findViewById(R.id.wisdom_pk_result_true_right);
    btn_back= (Button) findViewById(R.id.btn_back);


    wisdom_user_score_true= (TextView) findViewById(R.id.wisdom_user_score_true);
    wisdom_user_time_true= (TextView) findViewById(R.id.wisdom_user_time_true);

    wisdom_user_score_true.setText(user_score);
    // time arrives as seconds and is shown as mm:ss
    if (!TextUtils.isEmpty(user_time)){
      int totletime=Integer.parseInt(user_time);
      int timeM=totletime/60;
      int timeS=totletime%60;
      String timeHM="",timeMin="";
      // Single digits get a leading zero; negative input falls through every branch and leaves
      // that part of the text empty.
      if (timeM<10&&timeM>0){
        timeHM="0"+Integer.toString(timeM);
      }else if (timeM==0){
        timeHM="00";
      }else if (timeM>=10){
        timeHM=Integer.toString(timeM);
      }

      if (timeS==0){
        timeMin="00";
      }else if (timeS>0&&timeS<10){
        timeMin="0"+Integer.toString(timeS);
      }else if (timeS>=10){
        timeMin=Integer.toString(timeS);
      }
      String time=timeHM+":"+timeMin;
      wisdom_user_time_true.setText(time);
    }


    String headText=getResources().getString(R.string.happy_arena);
    // Spaces are removed from the arena title before it is shown.
    headText=headText.replace(" ","");
    title.setText(headText);

    wisdom_pk_result_num = (TextView) findViewById(R.id.wisdom_pk_result_num);
    wisdom_pk_result_type = (TextView) findViewById(R.id.wisdom_pk_result_type);
    title = (TextView) findViewById(butterknife.R.id.title);
    wisdom_pk_result_true_left = (Button) findViewById(R.id.wisdom_pk_result_true_left);
    wisdom_pk_result_true_right = (Button) findViewById(R.id.wisdom_pk_result_true_right);
    btn_back= (Button) findViewById(R.id.btn_back);
    headText=getResources().getString(R.string.happy_arena);
    headText=headText.replace(" ","");
    title.setText(headText);
    // The reward fields are set only when their extras were supplied; otherwise the layout's own
    // text stays.
    if (num!=null){
      wisdom_pk_result_num.setText(num);
    }
    if (rewardType!=null){
      wisdom_pk_result_type.setText(rewardType);
    }
    btn_back.setOnClickListener(this);
    wisdom_pk_result_true_left.setOnClickListener(this);
    wisdom_pk_result_true_right.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // Both result buttons close the screen; btn_back runs the normal back handling and then
    // finishes.
    switch (v.getId()) {
      case R.id.wisdom_pk_result_true_left:
        finish();
        break;
      case R.id.wisdom_pk_result_true_right:
        finish();
        break;
      case R.id.btn_back:
        onBackPressed();
        finish();
        break;
    }
  }
}
