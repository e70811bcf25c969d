/*
 * Shows a menu for adding friends. Each of its two rows opens a separate screen, one for members
 * and one for phone contacts, and the back button closes the menu.
 */
package com.zentaria.iportal.circle.aty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.zentaria.iportal.aty.AtyBase;

public class AtyCircleNewFriend extends AtyBase {
    @BindView(R.id.title) TextView title;

    @OnClick(com.zentaria.iportalandroid.R.id.btn_back)
    void  onBtnBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_circle_new_friend);
        ButterKnife.bind(this);
        // The title is set in code rather than in the layout.
        title.setText("新的朋友");
    }

    @OnClick(com.zentaria.iportalandroid.R.id.ly_iportal_mem)
    void onIportalMem() {
        // Starts the member list on top of this screen without finishing it, so back returns here.
        Intent intent = new Intent(this, AtyCircleIportalMem.class);
        startActivity(intent);
    }

    @OnClick(com.zentaria.iportalandroid.R.id.ly_phone_contact)
    void onPhoneContact() {
        Intent intent = new Intent(this, AtyCirclePhoneContact.class);
        startActivity(intent);
    }
}
