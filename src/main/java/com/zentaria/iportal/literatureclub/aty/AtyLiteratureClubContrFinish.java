/*
 * Confirms that a submission has been sent: it titles the screen "投稿" and offers a back action
 * plus a link to the drafts progress screen.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.zentaria.iportal.aty.AtyBase;

public class AtyLiteratureClubContrFinish extends AtyBase {

    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_literature_club_contr_finish);
        ButterKnife.bind(this);
        title.setText("投稿");
    }

    @OnClick(com.zentaria.iportalandroid.R.id.btn_back)
    void onBackClick(){
        onBackPressed();
    }

    @OnClick(com.zentaria.iportalandroid.R.id.btn_progress)
    void onBtnProgressClick(){
        // The progress screen is started first, then this activity is closed, so going back from
        // progress skips this confirmation.
        startActivity(new Intent(this,AtyLiteratureClubDraftsProgress.class));
        onBackPressed();
    }

}
