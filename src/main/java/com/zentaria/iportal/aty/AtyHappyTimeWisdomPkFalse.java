/*
 * Shows an arena loss. The user's and the winning stage's score and time arrive as intent extras
 * and are shown side by side, each time converted from a count of seconds to mm:ss. Everything
 * happens in onCreate; the three buttons only close the screen.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zentaria.iportalandroid.R;

public class AtyHappyTimeWisdomPkFalse extends AtyBase implements View.OnClickListener {
  private TextView wisdom_winer_score,wisdom_winer_time,wisdom_user_score,wisdom_user_time,title;
  private Button wisdom_pk_false_btn_left,wisdom_pk_false_btn_right,btn_back;
  private String user_score,user_time,winer_score,winer_time;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.aty_happy_time_wisdom_pk_false);
    wisdom_pk_false_btn_left= (Button) findViewById(R.id.wisdom_pk_false_btn_left);
    wisdom_pk_false_btn_right= (Button) findViewById(R.id.wisdom_pk_false_btn_right);
    btn_back= (Button) findViewById(R.id.btn_back);
    title= (TextView) findViewById(butterknife.R.id.title);
    wisdom_user_score= (TextView) findViewById(R.id.wisdom_user_score_false);
    wisdom_winer_score= (TextView) findViewById(R.id.wisdom_winer_score_false);
    wisdom_user_time= (TextView) findViewById(R.id.wisdom_user_time_false);
    wisdom_winer_time= (TextView) findViewById(R.id.wisdom_winer_time_false);
    String headText=getResources().getString(R.string.happy_arena);
    // Spaces are stripped from the title string before it is displayed.
    headText=headText.replace(" ","");
    title.setText(headText);

    wisdom_pk_false_btn_left.setOnClickListener(this);
    wisdom_pk_false_btn_right.setOnClickListener(this);
    btn_back.setOnClickListener(this);

    // Extras that were not supplied come back as null, and setText then leaves the score views
    // empty.
    Intent intent=getIntent();
    user_score=intent.getStringExtra("MYSCORE");
    user_time=intent.getStringExtra("MYTIME");
    winer_score=intent.getStringExtra("STAGESCORE");
    winer_time=intent.getStringExtra("STAGETIME");

    wisdom_user_score.setText(user_score);
    wisdom_winer_score.setText(winer_score);

    // times arrive as seconds and are shown as mm:ss
    if (!TextUtils.isEmpty(user_time)){
      int totletime=Integer.parseInt(user_time);
      // Example: 125 seconds gives 2 minutes and 5 seconds, shown as 02:05, and 754 gives 12:34.
      // Minutes are not capped, so 6000 shows as 100:00.
      int timeM=totletime/60;
      int timeS=totletime%60;
      String timeHM="",timeMin="";
      // Each branch pads a single digit with a leading zero; a negative count matches no branch
      // and leaves that part empty.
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
      wisdom_user_time.setText(time);
    }

    // Same seconds-to-mm:ss conversion as above, applied to the winner's time.
    if (!TextUtils.isEmpty(winer_time)){
      int totletime=Integer.parseInt(winer_time);
      int timeM=totletime/60;
      int timeS=totletime%60;
      String timeHM="",timeMin="";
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
      wisdom_winer_time.setText(time);
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // Both result buttons just close the screen; btn_back also runs the normal back handling
    // first.
    switch (v.getId()) {
      case R.id.wisdom_pk_false_btn_left:
        finish();
        break;
      case R.id.wisdom_pk_false_btn_right:
        finish();
        break;
      case R.id.btn_back:
        onBackPressed();
        finish();
        break;
    }
  }
}
