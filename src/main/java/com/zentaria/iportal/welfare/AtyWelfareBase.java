/*
 * Builds the shared screen for one welfare project: a title bar, a template list and a footer with
 * an apply button. onCreate reads the intent extras first, then looks up the views, then builds
 * the footer, because the footer logic reads status, isstatue and fl_check_success. From STATUS
 * and ISSTATUE it sets the button's visibility and text and the canEdit flag, which subclasses
 * read when they build their own header views. Broadcasts with the action "MyBroadcastReceiver" go
 * to photoPickAdapter once a subclass has created it.
 */
package com.zentaria.iportal.welfare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.welfare.adapter.MultiPhotoAdapter;
import com.zentaria.iportal.welfare.bean.ProjectTemplate;
import com.yc.video.R;

import java.util.ArrayList;
import java.util.List;

public class AtyWelfareBase extends AtyBase {
    private PhotoPickReceiver receiver;

    protected Button btn_back;
    protected TextView title;

    protected ListView lv_template;
    protected Button btn_apply;

    /**
     * When true, subclasses load and show an existing submission instead of a blank project
     * template.
     */
    protected boolean isShowDetail = false;

    protected String strTitle;
    protected String projectId;
    protected String welfareId;

    protected String status;
    protected String isstatue;
    protected boolean canEdit = true;//用于提供申请界面是否可操作

    protected FrameLayout fl_check_success;
    protected TextView tv_check_success;


    /**
     * Stays null until a subclass builds it after its network load, so every caller that forwards
     * to it checks for null first.
     */
    public MultiPhotoAdapter photoPickAdapter;
    /**
     * Rows of the list view: one entry per required document template, holding the pictures that
     * submission code reads.
     */
    public List<ProjectTemplate> list = new ArrayList<ProjectTemplate>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_welfare_project_template);

        // Registered here and unregistered in onDestroy, so a picture result arrives only while
        // this activity exists.
        receiver = new PhotoPickReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("MyBroadcastReceiver");
        // From API 33 a runtime receiver must declare whether it is exported; this one is not.
        // Older versions instead require senders to hold a permission named after this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        // The order matters: initView must run before initFootView, which touches lv_template and
        // fl_check_success and reads the status fields set here.
        getIntentData();
        initView();
        initFootView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void getIntentData() {
        // Every missing extra falls back to a non-null value, so the equals calls on status and
        // isstatue in initFootView and the subclasses never see null.
        strTitle = getIntent().getStringExtra("TITLE") != null ? getIntent().getStringExtra("TITLE")
                : getString(R.string.app_name);
        projectId = getIntent().getStringExtra("PROJECTID") != null ? getIntent().getStringExtra("PROJECTID") : "";
        welfareId = getIntent().getStringExtra("WELFAREID") != null ? getIntent().getStringExtra("WELFAREID") : "";
        status = getIntent().getStringExtra("STATUS") != null ? getIntent().getStringExtra("STATUS") : "";
        isstatue = getIntent().getStringExtra("ISSTATUE") != null ? getIntent().getStringExtra("ISSTATUE") : "";
        isShowDetail = getIntent().getBooleanExtra("SHOWDETAIL", false);
    }

    private void initFootView() {
        View foot = View.inflate(this, com.zentaria.iportalandroid.R.layout.welfare_template_foot, null);
        btn_apply = (Button) foot.findViewById(com.zentaria.iportalandroid.R.id.btn_apply);
        btn_apply.setOnClickListener(this);
        // The footer is added before any adapter is set, which keeps the apply button below the
        // template rows.
        lv_template.addFooterView(foot);
        // STATUS "0" hides the button and locks editing. STATUS "1" with ISSTATUE "0" also hides
        // it and shows the check-success frame. STATUS "1" with ISSTATUE "1" keeps the button but
        // relabels it. STATUS "2" only locks editing. Any other value, including the "" default,
        // leaves the form editable.
        if (status.equals("0")) {
            canEdit = false;
            btn_apply.setVisibility(View.GONE);
        } else if (status.equals("1") && isstatue.equals("0")) {
            btn_apply.setVisibility(View.GONE);
            fl_check_success.setVisibility(View.VISIBLE);
            canEdit = false;
        } else if (status.equals("1") && isstatue.equals("1")) {
            btn_apply.setText(getResources().getString(com.zentaria.iportalandroid.R.string.welfare_again_submit));
            canEdit = false;
        } else if (status.equals("2")) {
            canEdit = false;
        }
    }

    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        lv_template = (ListView) findViewById(com.zentaria.iportalandroid.R.id.lv_template);
        fl_check_success = (FrameLayout) findViewById(com.zentaria.iportalandroid.R.id.fl_check_success);
        tv_check_success = (TextView) findViewById(com.zentaria.iportalandroid.R.id.tv_check_success);


        title.setText(strTitle);
        // Caps the title at 11 ems on one line and ends long titles with an ellipsis.
        title.setMaxEms(11);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);

        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; subclasses call super and then check their own
        // ids.
        if (v.getId() == com.zentaria.iportalandroid.R.id.btn_back) {
            onBackPressed();
        }

    }

    /**
     * Passes each matching broadcast to the adapter. Broadcasts that arrive before the adapter
     * exists are dropped.
     */
    private class PhotoPickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (photoPickAdapter != null) {
                photoPickAdapter.onPicksResult(context, intent);
            }
        }
    }
}
