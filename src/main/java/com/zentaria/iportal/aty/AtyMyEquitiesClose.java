/*
 * Shows a card-and-coupon screen that hosts a privilege-information fragment placed in the layout.
 * onCreate sets the layout, initView binds the views and takes the fragment from the fragment1
 * slot, and initData sets the title and then shows that fragment. Showing the fragment highlights
 * its tab and has the fragment load its data through loadRights. Tapping the privilege tab repeats
 * that step, and the back button leaves the screen.
 */
package com.zentaria.iportal.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentaria.iportal.frg.FrgPrivilegeInfo;
import com.zentaria.iportalandroid.R;

public class AtyMyEquitiesClose extends AtyBase implements View.OnClickListener {
    private Button btn_back;
    private TextView title;

    private LinearLayout ly_privilege_info, ly_seckill_record;

    private ImageView img_privilege_info, img_seckill_record;

    private TextView tv_privilege_info, tv_seckill_record;

    private Fragment frg_privilege_info, frg_seckill_record;


    private void initView() {

            this.ly_privilege_info = (LinearLayout) this.findViewById(R.id.ly_privilege_info);

        this.ly_seckill_record = (LinearLayout) this.findViewById(R.id.ly_seckill_record);

        this.img_privilege_info = (ImageView) this.findViewById(R.id.img_privilege_info);
        this.img_seckill_record = (ImageView) this.findViewById(R.id.img_seckill_record);
        this.tv_privilege_info = (TextView) this.findViewById(R.id.tv_privilege_info);
        this.tv_seckill_record = (TextView) this.findViewById(R.id.tv_seckill_record);
        this.title = (TextView) this.findViewById(butterknife.R.id.title);
        this.btn_back = (Button) this.findViewById(R.id.btn_back);


        // Must run after setContentView, because the fragment comes from the layout's fragment1
        // slot; showPrivilegeInfo later relies on this reference.
        frg_privilege_info = this.getSupportFragmentManager().findFragmentById(R.id.fragment1);


        this.ly_privilege_info.setOnClickListener(this);
        this.btn_back.setOnClickListener(this);
    }

    private void initData() {
        this.title.setText("卡券");
        showPrivilegeInfo();
    }

    /**
     * Each call commits a show transaction, marks the privilege tab with the pressed icon and the
     * theme colour, and calls loadRights, so repeated taps reload the data. The fragment in
     * fragment1 must be a FrgPrivilegeInfo, or the cast throws.
     */
    private void showPrivilegeInfo() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(frg_privilege_info).commit();
        img_privilege_info.setImageResource(R.drawable.privilege_info_pressed);
        tv_privilege_info.setTextColor(this.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        ((FrgPrivilegeInfo) frg_privilege_info).loadRights();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.ly_privilege_info:
                showPrivilegeInfo();
                break;
            case R.id.btn_back:
                // Runs the default back handling and then calls finish explicitly.
                this.onBackPressed();
                this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aty_my_equities_view);
        initView();
        initData();
    }
}
