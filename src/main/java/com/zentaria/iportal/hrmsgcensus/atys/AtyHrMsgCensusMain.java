/*
 * Menu screen for the information census. It registers with App when created and sends the back
 * button and seven census entries to its own onClick. Each entry then opens its matching activity.
 */
package com.zentaria.iportal.hrmsgcensus.atys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportalandroid.R;

public class AtyHrMsgCensusMain extends AtyBase {

    private TextView title;


    private void initView() {
        title = findViewById(butterknife.R.id.title);
        title.setText( mContext.getResources().getString(R.string.information_census));

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_Diploma).setOnClickListener(this);
        findViewById(R.id.tv_Licence).setOnClickListener(this);
        findViewById(R.id.tv_Experience).setOnClickListener(this);
        findViewById(R.id.tv_PersonalInfo).setOnClickListener(this);
        findViewById(R.id.tv_SkillCertification).setOnClickListener(this);
        findViewById(R.id.tv_Family).setOnClickListener(this);
        findViewById(R.id.tv_Relatives).setOnClickListener(this);
    }

    /**
     * Unregisters from App after the default back handling, pairing with registerActivity in
     * onCreate. The back button goes through this method too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    /**
     * The content view must be set before initView's findViewById calls, or those lookups find
     * nothing to bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_hr_msg_census_main);
        app = App.getInstance();
        app.registerActivity(this);
        initView();

    }

    /**
     * Each entry starts its activity without finishing this one, so going back from any entry
     * returns to this menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_Diploma:
                startActivity(new Intent(this, AtyDiploma.class));

                break;
            case R.id.tv_Experience:
                startActivity(new Intent(this, AtyWorkExperience.class));
                break;
            case R.id.tv_Family:
                startActivity(new Intent(this, AtyFamily.class));

                break;
            case R.id.tv_Licence:
                startActivity(new Intent(this, AtyLicence.class));


                break;
            case R.id.tv_PersonalInfo:
                startActivity(new Intent(this, AtyPersonalInfo.class));

                break;

            case R.id.tv_Relatives:
                startActivity(new Intent(this, AtyCloseRelativesOfTheGroup.class));

                break;
            case R.id.tv_SkillCertification:
                startActivity(new Intent(this, AtySkillCertification.class));

                break;
        }
    }
}
