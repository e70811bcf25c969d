/*
 * Runs a resignation form that loads its choice lists and the user's base info from the server,
 * lets the user pick values from list dialogs, checks the form and submits it, sometimes after a
 * password or face check. onCreate starts three background tasks: LeaveDataTask fills the reason,
 * social security, accumulation fund and injury lists; FactoryInfoTask stores base info and
 * unlocks the social_security and accumulation_fund buttons; SuspendInfoTask sets up a floating
 * shortcut. Each picker click sets currentTaskId before showDialog, and dispatcherChoiceItem reads
 * it to route the chosen item into the matching id field and button text. submit() validates the
 * form, then either starts SubmitLeaveTask at once or opens a check screen whose result in
 * onActivityResult starts it. Whether keyUrl is null picks plain or key-encoded URLs throughout.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.FactoryBaseInfo;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.LeaveBean;
import com.zentaria.iportal.bean.LeaveItemBean;
import com.zentaria.iportal.bean.LeaveItemListBean;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.SuspendMenuPopup;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 离职申请
 */
public class AtyLeaveApplication extends AtyBase implements View.OnClickListener {

    private Button btn_back;
    private TextView title;

    private TextView leave_account;
    private TextView leave_name;

    // 主要原因 1
    private Button main_reason1;
    /**
     * The value "-01" marks that no level-one main reason is chosen yet; submit() and the
     * level-two button click both compare against it.
     */
    private String leaveMainReasonId1 = "-01";

    // 主要原因 2
    private Button main_reason2;
    /**
     * Level-two main reason id, reset to "-01" whenever a new level-one main reason is picked,
     * because its list comes from that pick.
     */
    private String leaveMainReasonId2 = "-01";

    // 离职原因 1
    private Button second_reason1;
    /**
     * Same "-01" convention as the main pair; the level-two id below is cleared each time this one
     * changes.
     */
    private String leaveSecondReasonId1 = "-01";

    // 离职原因 2
    private Button second_reason2;
    private String leaveSecondReasonId2 = "-01";

    // 离职原因 3
    private Button third_reason1;
    /**
     * The third pair follows the same rule: both ids must leave "-01" before submit() goes on.
     */
    private String leaveThirdReasonId1 = "-01";

    private Button third_reason2;
    private String leaveThirdReasonId2 = "-01";

    // 申请提交
    private Button bu_submit;

    /**
     * Its text is sent first (params[0]) to SubmitLeaveTask, and submit() refuses to go on while
     * it is empty.
     */
    private EditText urrent_bear;

    // 电话
    private EditText phone_number;

    // 离职说明
    private EditText leaving_instructions;

    // 现住地址
    private EditText address_whereabouts;

    // 离职建议
    private EditText turnover_of_advice;

    // 是否缴五险一金
    private Button social_security;//社保
    private Button accumulation_fund;//公积金

    /**
     * Ids chosen from the social security and accumulation fund lists and sent on submit; submit()
     * checks the button text against the please-select string, not these ids.
     */
    private String sbId = "-01";
    private String gjjId = "-01";

    /**
     * Filled in initView from getSysUserID() and shown in leave_account; the URL builders call
     * getSysUserID() again rather than reading this field.
     */
    private String SysUserID;

    //一级目录
    public final int req_maintype11 = 11;
    //二级目录
    public final int req_maintype12 = 12;
    //离职原因二级目录
    public final int req_sectype21 = 21;
    //离职原因二级子目录
    public final int req_sectype22 = 22;
    //离职原因三级目录
    public final int req_thirdtype31 = 31;
    //离职原因三级子目录
    public final int req_thirdtype32 = 32;
    //社保目录
    public final int req_sbtype4 = 4;
    //工伤
    public final int req_sbtype33 = 33;
    // 是否为工伤
    private String isGongshang = "";
    //公积金
    public final int req_gjjtype5 = 5;

    /**
     * Which picker opened the current LeaveListDialog. onClick sets it to one of the req_
     * constants and dispatcherChoiceItem switches on it, so it must be set before showDialog is
     * called.
     */
    public int currentTaskId = 0;

    /**
     * Stays "0" in the shown code; submit() only stops, without a message, when it is empty.
     */
    private String signImgId = "0";

    /**
     * Request code for the password screen, matched in onActivityResult.
     */
    private static final int LEAVEAPP = 1;

    /**
     * Password value placed in the plain submit URL: empty when getIsValidClk is 0, otherwise
     * taken from the check screen's result.
     */
    private String pwd = "";

    /**
     * 员工基础身份信息
     */
    private FactoryBaseInfo factoryBaseInfo = new FactoryBaseInfo();

    /**
     * Single level-one reason list shared by all three level-one buttons; each entry carries its
     * own sub-list for the matching level-two button.
     */
    private List<LeaveItemBean> dimissionType = new ArrayList<LeaveItemBean>();

    /**
     * Level-two choices for each reason pair, replaced from the chosen level-one entry in
     * dispatcherChoiceItem.
     */
    private List<LeaveItemListBean> subDataList1 = new ArrayList<LeaveItemListBean>();
    private List<LeaveItemListBean> subDataList2 = new ArrayList<LeaveItemListBean>();
    private List<LeaveItemListBean> subDataList3 = new ArrayList<LeaveItemListBean>();

    /**
     * Lists for the social security, accumulation fund and injury pickers; each keeps its empty
     * default unless LeaveDataTask receives a non-empty list.
     */
    private List<LeaveItemListBean> sBDataList = new ArrayList<LeaveItemListBean>();
    private List<LeaveItemListBean> gJJDataList = new ArrayList<LeaveItemListBean>();
    private List<LeaveItemListBean> list_isGongshang = new ArrayList<LeaveItemListBean>();//是否工伤


    /**
     * Menu entry read from the launching intent under "itemInfo"; it supplies the title, the menu
     * id for the shortcut request and getIsValidClk, which picks the check done before submitting.
     */
    private GridViewItemInfo itemInfo;
    /**
     * Sent with the plain submit as the check type: "0" with no check, "1" after the password
     * screen, or the "type" extra returned by the face screen.
     */
    private String validate;

    private ImageView img_suspend;
    private TextView tv_name_suspend;
    private DisplayImageOptions options;
    private List<SuspendMenuBean> listSuspend;
    /**
     * Set only by SuspendInfoTask when the server enables the shortcut; toClass() does nothing
     * while it is false.
     */
    private boolean isShow = false;
    private String showType = "";
    /**
     * Last successful shortcut reply; toClass() reads its link type, name, link URL, menu id and
     * target class.
     */
    private SuspendBean bean = new SuspendBean();
    /**
     * Visible only when keyUrl is null; submit() requires an injury choice only while it is
     * visible.
     */
    private LinearLayout lin_gongshang;//控制工伤隐藏
    private TextView tv_gongshang;
    /**
     * Written by SubmitLeaveTask on its background thread just before the request is made.
     */
    private String url;

    /**
     * initialize base info
     */
    private void initBaseInfo() {
        // The plain format takes the id encoded with encodeText; the keyed form encodes it with
        // keyUrl's key and appends the format to keyUrl's base URL.
        String uuid = getSysUserID();
        String urlFormat;
        if (keyUrl == null) {
            urlFormat = String.format(new UrlConstants().userInfoUrlFormat,
                    URLEncoder.encode(CommonUtils.encodeText(uuid)));
        } else {
            urlFormat = keyUrl.getGetUrl() + String.format(new UrlConstants().userInfoEncryptedUrlFormat,
                    URLEncoder.encode(CommonUtils.encodeTextByMode(uuid, keyUrl.getKey())));
        }
        // With no network only an error dialog appears, so the social_security and
        // accumulation_fund buttons keep tag 1 and their lists stay locked.
        if (getNetworkstate()) {
            // FactoryInfoTask makes the request off the main thread and updates factoryBaseInfo
            // and the button tags in onPostExecute.
            FactoryInfoTask task = new FactoryInfoTask();
            task.execute(urlFormat);
        } else {
            NetworkErrorDialog errorDialog = new NetworkErrorDialog(this);
            errorDialog.show();
        }
    }

    /**
     * initialize data
     */
    private void initData() {
        String uuid = getSysUserID();
        String urlFormat;
        // The plain format also carries the encoded device id; the keyed format carries only the
        // user id.
        if (keyUrl == null) {
            urlFormat = String.format(new UrlConstants().initDataUrlFormat,
                    URLEncoder.encode(CommonUtils.encodeText(uuid)),
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)));
        } else {
            urlFormat = keyUrl.getGetUrl() + String.format(new UrlConstants().initDataEncryptedUrlFormat,
                    URLEncoder.encode(CommonUtils.encodeTextByMode(uuid, keyUrl.getKey())));
        }
        // With no network the picker lists keep their empty defaults, so every list dialog opens
        // empty.
        if (getNetworkstate()) {
            LeaveDataTask task = new LeaveDataTask();
            task.execute(urlFormat);
        } else {
            NetworkErrorDialog errorDialog = new NetworkErrorDialog(this);
            errorDialog.show();
        }
    }

    //浮标的访问接口
    private void initDataMore() {
        String urlFormat;
        try {
            // Each of the four values is encoded and URL-escaped; the menu id goes through
            // AesUtils.encrypt.
            urlFormat = String.format(new UrlConstants().moreDataUrlFormat,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt(itemInfo.getMenuID())));
            if (getNetworkstate()) {
                SuspendInfoTask task = new SuspendInfoTask();
                task.execute(urlFormat);
            } else {
                NetworkErrorDialog errorDialog = new NetworkErrorDialog(this);
                errorDialog.show();
            }
        } catch (Exception e) {
            // Any exception while building the URL or starting the task is only printed, and the
            // shortcut then stays hidden.
            e.printStackTrace();
        }
    }

    /**
     * initialize event
     */
    private void initEvent() {
        // Registered after initView so every button is already bound; all clicks go to onClick,
        // which switches on the view id.
        main_reason1.setOnClickListener(this);
        main_reason2.setOnClickListener(this);
        second_reason1.setOnClickListener(this);
        second_reason2.setOnClickListener(this);
        third_reason1.setOnClickListener(this);
        third_reason2.setOnClickListener(this);
        social_security.setOnClickListener(this);
        accumulation_fund.setOnClickListener(this);
        bu_submit.setOnClickListener(this);
        tv_gongshang.setOnClickListener(this);
    }

    private void initView() {
        lin_gongshang = (LinearLayout) findViewById(R.id.lin_gongshang);
        // The injury row appears only in plain mode, which matches that only the plain submit URL
        // carries isGongshang.
        if (keyUrl == null) {
            lin_gongshang.setVisibility(View.VISIBLE);
        } else {
            lin_gongshang.setVisibility(View.GONE);
        }
        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        // The shortcut icon id comes from a different R class than the other views; onClick
        // matches the same id.
        img_suspend = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_suspend);
        tv_name_suspend.setOnClickListener(this);
        img_suspend.setOnClickListener(this);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        title = (TextView) findViewById(butterknife.R.id.title);

        leave_account = (TextView) findViewById(R.id.leave_account);
        leave_name = (TextView) findViewById(R.id.leave_name);
        tv_gongshang = ((TextView) findViewById(R.id.tv_gongshang));

        // 设置标题
        title.setText(itemInfo.getMenuName());
        main_reason1 = (Button) findViewById(R.id.bt_main_reason1);
        main_reason2 = (Button) findViewById(R.id.bt_main_reason2);
        second_reason1 = (Button) findViewById(R.id.bt_second_reason1);
        second_reason2 = (Button) findViewById(R.id.bt_second_reason2);
        third_reason1 = (Button) findViewById(R.id.bt_third_reason1);
        third_reason2 = (Button) findViewById(R.id.bt_third_reason2);

        social_security = (Button) findViewById(R.id.bt_social_security);
        accumulation_fund = (Button) findViewById(R.id.bt_accumulation_fund);
        bu_submit = (Button) findViewById(R.id.bt_submit);

        urrent_bear = (EditText) findViewById(R.id.et_urrent_bear);

        phone_number = (EditText) findViewById(R.id.et_phone_number);
        leaving_instructions = (EditText) findViewById(R.id.et_leaving_instructions);

        address_whereabouts = (EditText) findViewById(R.id.et_address_whereabouts);
        turnover_of_advice = (EditText) findViewById(R.id.et_turnover_of_advice);
        // Tag 1 means base info has not loaded yet; FactoryInfoTask sets tag 2 on success, and
        // onClick opens these lists only when the tag equals 2.
        social_security.setTag(1);
        accumulation_fund.setTag(1);
        SysUserID = getSysUserID();
        leave_account.setText(SysUserID);
        leave_name.setText(app.getUserAccount());
    }

    private void submit() {

        // Checks run in screen order and stop at the first failure with a toast, so each tap
        // reports a single problem.
        if (TextUtils.isEmpty(urrent_bear.getText())) {
            CommonUtils.showToast(this,
                    getResources().getString(R.string.work_content));
            return;
        }
        // 主要原因 1
        if (leaveMainReasonId1.equals("-01")) {
            CommonUtils.showToast(this,
                    getResources().getString(R.string.reason_one));
            return;
        }
        // 主要原因 2
        if (leaveMainReasonId2.equals("-01")) {
            CommonUtils.showToast(this,
                    getResources().getString(R.string.reason_one));
            return;
        }
        // 离职原因 1
        if (leaveSecondReasonId1.equals("-01")) {
            CommonUtils.showToast(this,

                    getResources().getString(R.string.reason_two));
            return;
        }
        // 离职原因 2
        if (leaveSecondReasonId2.equals("-01")) {
            CommonUtils.showToast(this,
                    getResources().getString(R.string.reason_two));
            return;
        }
        // 离职原因 3
        if (leaveThirdReasonId1.equals("-01")) {
            CommonUtils.showToast(this,
                    getResources().getString(R.string.reason_three));
            return;
        }
        // Together with the checks above, both levels of all three reason pairs must be chosen.
        if (leaveThirdReasonId2.equals("-01")) {
            CommonUtils.showToast(this,
                    getResources().getString(R.string.reason_three));
            return;
        }
        if (TextUtils.isEmpty(phone_number.getText())) {
            CommonUtils.showToast(this,
                    getResources().getString(R.string.phone_content));
            return;
        }

        if (TextUtils.isEmpty(leaving_instructions.getText())) {
            CommonUtils.showToast(this,
                    getResources().getString(R.string.reason_leave));
            return;
        }
        if (TextUtils.isEmpty(address_whereabouts.getText())) {
            CommonUtils.showToast(this,
                    getResources().getString(R.string.where_leave));
            return;
        }
        // A button still showing the please-select string means no choice was made, so the text
        // itself is the check here.
        if (social_security.getText().toString().equals(mContext.getResources().getString(com.example.iddfacelibrary.R.string.please_select))) {
            CommonUtils.showToast(this, getResources().getString(R.string.social_security_where));
            return;
        } else if (accumulation_fund.getText().toString().equals(mContext.getResources().getString(com.example.iddfacelibrary.R.string.please_select))) {
            CommonUtils.showToast(this, getResources().getString(R.string.accumulation_where));
            return;
        } else if (TextUtils.isEmpty(turnover_of_advice.getText())) {
            CommonUtils.showToast(this, getResources().getString(R.string.leave_reason_one));
            return;
        } else if (lin_gongshang.getVisibility() == View.VISIBLE && StringUtils2.isEmpty(isGongshang)) {//显示才需要
            CommonUtils.showToast(this, getResources().getString(R.string.select_reason_for_work));
            return;
        }

        // Returns with no message when signImgId is empty.
        if (TextUtils.isEmpty(signImgId)) {
            return;
        }

        // getIsValidClk picks the path: 0 submits at once with an empty password, 1 opens the
        // password screen, 2 and 3 open the face screen, 3 adding NATIVEONLYFACE. Any other value
        // starts nothing. Paths 1 to 3 submit later from onActivityResult.
        if (itemInfo.getIsValidClk() == 0) {
            pwd = "";
            validate = "0";//不需要验证
            SubmitLeaveTask task = new SubmitLeaveTask();

            // Parameter order is text, then for each pair the level-two id before the level-one
            // id, then instructions, address, sbId, gjjId, advice and phone. SubmitLeaveTask
            // indexes params by this order and onActivityResult repeats it.
            task.execute(urrent_bear.getText().toString().trim(),
                    leaveMainReasonId2, leaveMainReasonId1,
                    leaveSecondReasonId2, leaveSecondReasonId1,
                    leaveThirdReasonId2, leaveThirdReasonId1,
                    leaving_instructions.getText().toString().trim(),
                    address_whereabouts.getText().toString().trim(), sbId, gjjId,
                    turnover_of_advice.getText().toString().trim(), phone_number.getText().toString().trim());
        } else if (itemInfo.getIsValidClk() == 1) {
            Intent psdLoginIntent = new Intent();
            psdLoginIntent.setClass(this, SalaryPwdLoginActivity.class);
            psdLoginIntent.putExtra("FLAG", "AtyLeaveApplication");
            // The result comes back to onActivityResult under LEAVEAPP.
            startActivityForResult(psdLoginIntent, LEAVEAPP);
        } else if (itemInfo.getIsValidClk() == 2) {
            Intent faceIntent = new Intent();
            faceIntent.putExtra("TYPEFACE", "F-LZSQD");
            faceIntent.setClass(this, AtyCheckFaceLiving.class);
            // Both face paths share request code 0xB2 and differ only by the NATIVEONLYFACE extra.
            startActivityForResult(faceIntent, 0xB2);
            overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
        } else if (itemInfo.getIsValidClk() == 3) {//仅本地人脸活体
            Intent intent = new Intent();
            intent.putExtra("TYPEFACE", "F-LZSQD");
            intent.setClass(this, AtyCheckFaceLiving.class);
            intent.putExtra("NATIVEONLYFACE", true);
            startActivityForResult(intent, 0xB2);
            overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
        }
    }

    //控制跳转页面
    @SuppressLint("NewApi")
    private void toClass() {
        // Only reacts after SuspendInfoTask has set isShow.
        if (isShow) {
            if (showType.equals("TabList")) {
                // TabList shows a popup built from listSuspend; with no list nothing happens.
                if (listSuspend != null && listSuspend.size() > 0) {
                    SuspendMenuPopup menu = new SuspendMenuPopup(AtyLeaveApplication.this);
                    menu.setupMenu(new SuspendMenuPopup.MenuCallback() {
                        @Override
                        public void onMenuClicked(int resId) {
                        }

                        @Override
                        public List<SuspendMenuBean> getMenuItems() {
                            return listSuspend;
                        }
                    });
                    // Anchors to the icon when it is visible, else to the name; if neither is
                    // visible the popup is never shown.
                    if (img_suspend.getVisibility() == View.VISIBLE) {
                        menu.showAsDropDown(findViewById(com.zentaria.dallas_mo.R.id.img_suspend), 0, 0, Gravity.BOTTOM);
                    } else if (tv_name_suspend.getVisibility() == View.VISIBLE) {
                        menu.showAsDropDown(findViewById(R.id.tv_name_suspend), 0, 0, Gravity.BOTTOM);
                    }
                }
            } else if (showType.equals("ToInfo")) {
                // ToInfo opens one target: link type W opens AtyWebView with flag 1, the name and
                // the link URL; N starts the bean's class with flag 1 and the menu id, but only
                // when that class is non-null.
                if (bean.getLinkType().equals("W")) {
                    Intent intent = new Intent(this, AtyWebView.class);
                    GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                    gridViewItemInfo.setFlag(1);
                    gridViewItemInfo.setMenuName(bean.getName());
                    gridViewItemInfo.setWebURL(bean.getLinkUrl());
                    intent.putExtra("itemInfo", gridViewItemInfo);
                    startActivity(intent);
                } else if (bean.getLinkType().equals("N")) {
                    if (bean.getAndroidClassName() != null) {
                        Intent intent = new Intent(this, bean.getAndroidClassName());
                        GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                        gridViewItemInfo.setFlag(1);
                        gridViewItemInfo.setMenuID(bean.getMenuId());
                        intent.putExtra("itemInfo", gridViewItemInfo);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Routes an item chosen in LeaveListDialog by currentTaskId. Level-one picks expect
     * LeaveItemBean, all others LeaveItemListBean; an item of the other type is ignored. For
     * example, tapping bt_second_reason1 sets currentTaskId to 21, so the chosen item sets
     * leaveSecondReasonId1, replaces subDataList2, and resets the second level-two id and text.
     */
    protected void dispatcherChoiceItem(Object item) {
        switch (currentTaskId) {
            case req_sbtype33:// 工伤
                if (item instanceof LeaveItemListBean) {
                    LeaveItemListBean itemListBean = (LeaveItemListBean) item;
                    // Stores the injury id; submit() requires it to be non-empty while the row is
                    // visible, and the plain submit URL sends it.
                    isGongshang = itemListBean.getId();
                    tv_gongshang.setText(itemListBean.getCodeDesc());
                }
                break;

            case req_maintype11:// 主要原因一级目录
                if (item instanceof LeaveItemBean) {
                    LeaveItemBean itemBean = (LeaveItemBean) item;
                    leaveMainReasonId1 = itemBean.getId();
                    main_reason1.setText(itemBean.getCodeDesc());
                    // Choosing a top-level reason replaces the list offered by the matching
                    // sub-reason button. The previously chosen sub-reason id and button text are
                    // cleared, so a sub-reason must be chosen again from the new list.
                    subDataList1 = itemBean.getSubDataList();
                    leaveMainReasonId2 = "-01";
                    main_reason2.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.please_select));

                }
                break;
            case req_maintype12:// 主要原因二级目录
                if (item instanceof LeaveItemListBean) {
                    LeaveItemListBean itemList = (LeaveItemListBean) item;
                    leaveMainReasonId2 = itemList.getId();
                    main_reason2.setText(itemList.getCodeDesc());

                }
                break;
            case req_sectype21:// 离职原因二级目录
                if (item instanceof LeaveItemBean) {
                    LeaveItemBean itemBean = (LeaveItemBean) item;
                    leaveSecondReasonId1 = itemBean.getId();
                    second_reason1.setText(itemBean.getCodeDesc());
                    subDataList2 = itemBean.getSubDataList();
                    leaveSecondReasonId2 = "-01";
                    second_reason2.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.please_select));

                }
                break;
            case req_sectype22:// 离职原因二级子目录
                if (item instanceof LeaveItemListBean) {
                    LeaveItemListBean itemList = (LeaveItemListBean) item;
                    leaveSecondReasonId2 = itemList.getId();
                    second_reason2.setText(itemList.getCodeDesc());

                }
                break;
            case req_thirdtype31:// 离职原因三级目录
                if (item instanceof LeaveItemBean) {
                    LeaveItemBean itemBean = (LeaveItemBean) item;
                    leaveThirdReasonId1 = itemBean.getId();
                    third_reason1.setText(itemBean.getCodeDesc());
                    subDataList3 = itemBean.getSubDataList();
                    leaveThirdReasonId2 = "-01";
                    third_reason2.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.please_select));

                }
                break;
            case req_thirdtype32:// 离职原因三级子目录
                if (item instanceof LeaveItemListBean) {
                    LeaveItemListBean itemList = (LeaveItemListBean) item;
                    leaveThirdReasonId2 = itemList.getId();
                    third_reason2.setText(itemList.getCodeDesc());
                }
                break;
            case req_sbtype4:// 社保
                if (item instanceof LeaveItemListBean) {
                    LeaveItemListBean itemListBean = (LeaveItemListBean) item;
                    sbId = itemListBean.getId();
                    social_security.setText(itemListBean.getCodeDesc());
                }
                break;
            case req_gjjtype5:// 公积金
                if (item instanceof LeaveItemListBean) {
                    LeaveItemListBean itemListBean = (LeaveItemListBean) item;
                    gjjId = itemListBean.getId();
                    accumulation_fund.setText(itemListBean.getCodeDesc());
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both result branches re-read the form fields now and start SubmitLeaveTask with the same
        // parameter order as submit().
        switch (requestCode) {
            case LEAVEAPP:
                // Only the password screen's success code submits; any other result leaves the
                // form unchanged for another try.
                if (resultCode == SalaryPwdLoginActivity.RESULT_SUCCESS_AVS) {
                    // Requires data to carry extras when this code arrives; the PWD value becomes
                    // pwd and validate becomes "1".
                    pwd = data.getExtras().getString("PWD");
                    validate = "1";
                    SubmitLeaveTask task = new SubmitLeaveTask();

                    task.execute(urrent_bear.getText().toString().trim(),
                            leaveMainReasonId2, leaveMainReasonId1,
                            leaveSecondReasonId2, leaveSecondReasonId1,
                            leaveThirdReasonId2, leaveThirdReasonId1,
                            leaving_instructions.getText().toString().trim(),
                            address_whereabouts.getText().toString().trim(), sbId,
                            gjjId, turnover_of_advice.getText().toString().trim(), phone_number.getText().toString().trim());
                }
                break;

            case 0xB2:
                // On result code 0x0B the face screen's "password" and "type" extras become pwd
                // and validate.
                if (resultCode == 0x0B) {
                    pwd = data.getStringExtra("password");
                    validate = data.getStringExtra("type");
                    SubmitLeaveTask task = new SubmitLeaveTask();
                    task.execute(urrent_bear.getText().toString().trim(),
                            leaveMainReasonId2, leaveMainReasonId1,
                            leaveSecondReasonId2, leaveSecondReasonId1,
                            leaveThirdReasonId2, leaveThirdReasonId1,
                            leaving_instructions.getText().toString().trim(),
                            address_whereabouts.getText().toString().trim(), sbId,
                            gjjId, turnover_of_advice.getText().toString().trim(), phone_number.getText().toString().trim());
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the activity is unregistered from app.
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.bt_main_reason1:// 主要原因一级目录
                // Each picker case sets currentTaskId before showDialog so the selection lands in
                // the right field.
                currentTaskId = req_maintype11;
                showDialog(dimissionType);
                break;
            case R.id.bt_main_reason2:// 主要原因二级目录
                currentTaskId = req_maintype12;
                // A level-two list opens only after its level-one reason is chosen, because that
                // choice supplies the list.
                if (leaveMainReasonId1.equals("-01")) {
                    ToastUtils2.showTextToast(this, getResources().getString(R.string.reason_one), 1);
                } else {
                    showDialog(subDataList1);
                }
                break;
            case R.id.bt_second_reason1:// 离职原因二级目录
                currentTaskId = req_sectype21;
                showDialog(dimissionType);
                break;
            case R.id.bt_second_reason2:// 离职原因二级子目录
                currentTaskId = req_sectype22;
                if (leaveSecondReasonId1.equals("-01")) {
                    ToastUtils2.showTextToast(this, getResources().getString(R.string.reason_two), 1);
                } else {
                    showDialog(subDataList2);
                }
                break;
            case R.id.bt_third_reason1:// 离职原因三级目录
                currentTaskId = req_thirdtype31;
                showDialog(dimissionType);
                break;
            case R.id.bt_third_reason2:// 离职原因三级子目录
                currentTaskId = req_thirdtype32;
                if (leaveThirdReasonId1.equals("-01")) {
                    ToastUtils2.showTextToast(this, getResources().getString(R.string.reason_three), 1);
                } else {
                    showDialog(subDataList3);
                }

                break;
            case R.id.bt_social_security:// 社保
                // Tag 2 means FactoryInfoTask succeeded; before that only a toast is shown. Even
                // with tag 2, an empty personal ID blocks the list.
                if (social_security.getTag().equals(2)) {
                    currentTaskId = req_sbtype4;
                    if (TextUtils.isEmpty(factoryBaseInfo.getPersonalID())) {
                        ToastUtils2.showShortResToast(this, R.string.no_user_information_obtained);
                        return;
                    }
                    showDialog(sBDataList);
                } else {
                    ToastUtils2.showShortTextToast(this, getResources().getString(R.string.no_user_information_obtained));
                }
                break;
            case R.id.tv_gongshang://工伤
                // The injury list opens without any gate; it stays empty until LeaveDataTask fills
                // it.
                currentTaskId = req_sbtype33;
                showDialog(list_isGongshang);
                break;
            case R.id.bt_accumulation_fund:// 公积金
                // Needs tag 2 plus both the personal ID and getrPRID from base info before the
                // list opens.
                if (accumulation_fund.getTag().equals(2)) {
                    currentTaskId = req_gjjtype5;
                    String rAccountNo = factoryBaseInfo.getPersonalID();
                    String rFactoryID = factoryBaseInfo.getrPRID();
                    if (TextUtils.isEmpty(rAccountNo) || TextUtils.isEmpty(rFactoryID)) {
                        ToastUtils2.showShortTextToast(this, getResources().getString(R.string.no_user_information_obtained));
                        return;
                    }
                    showDialog(gJJDataList);
                } else {
                    ToastUtils2.showShortTextToast(this, getResources().getString(R.string.no_user_information_obtained));
                }
                break;

            case R.id.bt_submit:
                submit();
                break;
            case R.id.tv_name_suspend:
            case com.zentaria.dallas_mo.R.id.img_suspend:
                toClass();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_leave_application);
        app = App.getInstance();
        app.registerActivity(this);
        // Must be read before initView, which sets the title from it.
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        initView();
        // initData and initBaseInfo each show their own blocking progress dialog while loading.
        initData();
        initEvent();
        initBaseInfo();
        // Built before initDataMore starts, so the options are ready when SuspendInfoTask loads
        // the shortcut icon.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();//构建完成
        initDataMore();

    }

    /**
     * Builds a fresh LeaveListDialog over any list; the chosen item goes to dispatcherChoiceItem,
     * which reads currentTaskId at the moment of selection.
     */
    public void showDialog(Object list) {
        List<?> datalist = (List<?>) list;
        final LeaveListDialog dialog = new LeaveListDialog(this, datalist);
        dialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {

            @Override
            public void onItemSelected(Object item) {
                dispatcherChoiceItem(item);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * task of fetch data from server
     *
     */
    class LeaveDataTask extends AsyncTask<String, Void, LeaveBean> {

        /**
         * Blocking progress dialog shown for the load; dismissed by onPostExecute, or by the timer
         * and onCancelled if the load runs past the timeout.
         */
        ProgressDialog progressDialog;

        LeaveLoadingTimer loadingTimer;


        @Override
        protected LeaveBean doInBackground(String... params) {
            // An empty URL gives null, which onPostExecute reports as a network error.
            String url = params[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            } else {

                ResponseParser parser = new ResponseParser();
                LeaveBean bean = parser.parseDimissionInit(url);

                return bean;
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        protected void onCancelled(LeaveBean result) {
            // Runs instead of onPostExecute once the timer has cancelled the task; the dialog is
            // dismissed only while the activity is not destroyed, and isDestroyed needs API 17.
            if (!AtyLeaveApplication.this.isDestroyed() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            loadingTimer.cancel();
        }

        @Override
        protected void onPostExecute(LeaveBean result) {

            super.onPostExecute(result);
            // The timer is stopped once the load returns so its onFinish cannot cancel a finished
            // task.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            loadingTimer.cancel();

            if (result != null) {
                String isOk = result.getIsOk();
                String msg = result.getMsg();
                // isOk "1" is success, "5" shows a logout dialog whose confirm finishes all
                // activities, and any other value shows the server message.
                if (TextUtils.equals(isOk, "1")) {
                    if (result.getDimissionType() != null
                            && result.getDimissionType().size() > 0) {
                        dimissionType = result.getDimissionType();

                        // When the first type has a sub-list, all three level-two lists start with
                        // it; a level-one choice replaces each one later.
                        if (dimissionType.get(0).getSubDataList() != null && dimissionType.get(0).getSubDataList().size() > 0) {
                            subDataList1 = dimissionType.get(0).getSubDataList();
                            subDataList2 = dimissionType.get(0).getSubDataList();
                            subDataList3 = dimissionType.get(0).getSubDataList();
                        }

                    }

                    // Lists are replaced only when non-empty, so an empty reply keeps the current
                    // lists.
                    if (result.getsBDataList() != null
                            && result.getsBDataList().size() > 0) {
                        sBDataList = result.getsBDataList();
                    }

                    if (result.getgJJDataList() != null
                            && result.getgJJDataList().size() > 0) {
                        gJJDataList = result.getgJJDataList();
                    }

                    // A new injury list also clears any earlier injury choice and resets its text
                    // to please-select.
                    if (!ListUtils.isEmpty(result.getInjuryDataList())) {
                        list_isGongshang = result.getInjuryDataList();
                        isGongshang = "";
                        tv_gongshang.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.please_select));
                    }

                } else if (TextUtils.equals(isOk, "5")) {

                    LogoutDialog logoutDialog = new LogoutDialog(AtyLeaveApplication.this, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    logoutDialog.show();

                } else {

                    ToastUtils2.showTextToast(AtyLeaveApplication.this, msg, 0);

                }

            } else {
                ToastUtils2.showTextToast(AtyLeaveApplication.this, getString(R.string.network_connection_abnormal), 0);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog ignores back and outside taps, so the screen stays blocked until the
            // result or the timeout.
            progressDialog = new ProgressDialog(AtyLeaveApplication.this, ProgressDialog.THEME_HOLO_LIGHT);
            String loadingStr = mContext.getResources().getString(R.string.loading_please_wait);
            progressDialog.setMessage(loadingStr);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // 600 * 1000 ms gives a ten-minute timeout with a tick every 1000 ms.
            loadingTimer = new LeaveLoadingTimer(600 * 1000, 1000);
            loadingTimer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class LeaveLoadingTimer extends CountDownTimer {

            public LeaveLoadingTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @SuppressLint("NewApi")
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onFinish() {
                if (!AtyLeaveApplication.this.isDestroyed() && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // cancel(false) does not interrupt the running request; when it returns,
                // onCancelled(result) runs and the result is dropped.
                LeaveDataTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Logs whole seconds left; for example 599500 ms gives 599.
                long leftTime = millisUntilFinished / 1000;
                LogUtils2.debugTagged(LeaveLoadingTimer.class, "left time : " + leftTime);
            }

        }
    }


    /**
     * Loads base info with the same progress dialog and ten-minute timeout as LeaveDataTask; a
     * success stores it and unlocks the social_security and accumulation_fund buttons.
     */
    class FactoryInfoTask extends AsyncTask<String, Void, FactoryBaseInfo> {

        ProgressDialog progressDialog;

        FactoryLoadingTimer loadingTimer;

        @Override
        protected FactoryBaseInfo doInBackground(String... params) {
            String url = params[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            } else {

                ResponseParser parser = new ResponseParser();
                FactoryBaseInfo baseInfo = parser.parseFactoryBaseInfo(url);
                return baseInfo;
            }
        }

        @Override
        protected void onCancelled(FactoryBaseInfo result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            loadingTimer.cancel();
        }

        @SuppressLint("NewApi")
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        protected void onPostExecute(FactoryBaseInfo result) {

            super.onPostExecute(result);
            if (!AtyLeaveApplication.this.isDestroyed() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            loadingTimer.cancel();

            if (result != null) {
                String isOk = result.getIsOk();
                String msg = result.getMsg();
                if (TextUtils.equals(isOk, "1")) {
                    // Tag 2 is what onClick checks before opening the social security and
                    // accumulation fund lists.
                    factoryBaseInfo = result;
                    social_security.setTag(2);
                    accumulation_fund.setTag(2);

                } else if (TextUtils.equals(isOk, "5")) {

                    LogoutDialog logoutDialog = new LogoutDialog(AtyLeaveApplication.this, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    logoutDialog.show();
                } else {
                    ToastUtils2.showTextToast(AtyLeaveApplication.this, msg, 0);
                }
            } else {
                ToastUtils2.showTextToast(AtyLeaveApplication.this, getString(R.string.network_connection_abnormal), 0);

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AtyLeaveApplication.this, ProgressDialog.THEME_HOLO_LIGHT);
            String loadingStr = mContext.getResources().getString(R.string.loading_please_wait);
            progressDialog.setMessage(loadingStr);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            loadingTimer = new FactoryLoadingTimer(600 * 1000, 1000);
            loadingTimer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class FactoryLoadingTimer extends CountDownTimer {

            public FactoryLoadingTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A late result then goes to onCancelled(result), so factoryBaseInfo is not set
                // and both buttons keep tag 1.
                FactoryInfoTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long leftTime = millisUntilFinished / 1000;
                LogUtils2.debugTagged(FactoryLoadingTimer.class, "left time : " + leftTime);
            }

        }
    }


    /**
     * Async Task to submit to server
     *
     */
    protected class SubmitLeaveTask extends AsyncTask<String, Integer, CommonResult> {

        @Override
        protected CommonResult doInBackground(String... params) {
            ResponseParser parser = new ResponseParser();


            // Plain mode keeps the submit() order. Reason ids, sbId, gjjId and phone are encoded
            // with encodeText; text fields 0, 7, 8 and 11 are only URL-escaped. Then come a fixed
            // "1", the device id, pwd, "Android", version name, device model, OS version, a
            // default value, validate and isGongshang.
            if (keyUrl == null) {
                url = String.format(new UrlConstants().submitLeaveUrlFormat,
                        URLEncoder.encode(CommonUtils.encodeText(app.getUserToken())),
                        URLEncoder.encode(params[0]),
                        URLEncoder.encode(CommonUtils.encodeText(params[1])),
                        URLEncoder.encode(CommonUtils.encodeText(params[2])),
                        URLEncoder.encode(CommonUtils.encodeText(params[3])),
                        URLEncoder.encode(CommonUtils.encodeText(params[4])),
                        URLEncoder.encode(CommonUtils.encodeText(params[5])),
                        URLEncoder.encode(CommonUtils.encodeText(params[6])),
                        URLEncoder.encode(params[7]), URLEncoder.encode(params[8]),
                        URLEncoder.encode(CommonUtils.encodeText(params[9])),
                        URLEncoder.encode(CommonUtils.encodeText(params[10])),
                        URLEncoder.encode(params[11]),
                        URLEncoder.encode(CommonUtils.encodeText(params[12])), "1",
                        URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyLeaveApplication.this)),
                        URLEncoder.encode(CommonUtils.encodeText(pwd)),
                        "Android",
                        URLEncoder.encode(CommonUtils.getEncodedVersionName(AtyLeaveApplication.this)),
                        URLEncoder.encode(CommonUtils.getEncodedDeviceModel()),
                        URLEncoder.encode(CommonUtils.getEncodedOsVersion()),
                        URLEncoder.encode(CommonUtils.getDefaultEncodedValue(AtyLeaveApplication.this)),
                        URLEncoder.encode(CommonUtils.encodeText(validate)),
                        URLEncoder.encode(CommonUtils.encodeText(isGongshang)));
            } else {
                // Keyed mode encodes every value with the key and reorders them: each level-one id
                // now precedes its level-two id (params 2, 1, 4, 3, 6, 5), phone (params 12)
                // follows the address, then sbId, gjjId and advice. No pwd, validate, injury or
                // device values are sent.
                url = keyUrl.getGetUrl() +
                        String.format(new UrlConstants().submitLeaveEncryptedUrlFormat,
                                URLEncoder.encode(CommonUtils.encodeTextByMode(app.getUserToken(), keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeTextByMode(params[0], keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeTextByMode(params[2], keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeTextByMode(params[1], keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeTextByMode(params[4], keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeTextByMode(params[3], keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeTextByMode(params[6], keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeTextByMode(params[5], keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeTextByMode(params[7], keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeTextByMode(params[8], keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeTextByMode(params[12], keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeTextByMode(params[9], keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeTextByMode(params[10], keyUrl.getKey())),
                                URLEncoder.encode(CommonUtils.encodeTextByMode(params[11], keyUrl.getKey())));
            }
            // The parser fetches and parses the URL on this background thread; a null result shows
            // the network error dialog.
            CommonResult result = parser.parseSubmitDimissionResult(url);
            return result;
        }

        @Override
        protected void onPostExecute(CommonResult result) {

            super.onPostExecute(result);
            if (result != null) {
                // Success shows the message and closes the screen; "5" offers logout; other codes
                // show the message and keep the form for another try.
                if (result.getIsOk().equals("1")) {
                    CommonUtils.showToast(AtyLeaveApplication.this, result.getMsg());
                    AtyLeaveApplication.this.finish();
                } else if (result.getIsOk().equals("5")) {
                    LogoutDialog logoutDialog = new LogoutDialog(AtyLeaveApplication.this, result.getMsg());
                    logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            app.finishAllActivities();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    logoutDialog.show();
                } else {
                    CommonUtils.showToast(AtyLeaveApplication.this, result.getMsg());
                }
            } else {
                NetworkErrorDialog errorDialog = new NetworkErrorDialog(AtyLeaveApplication.this);
                errorDialog.show();
            }
        }
    }

    @Override
    public void onmygc() {
    }



    /**
     * Fetches the shortcut settings without a progress dialog or timeout.
     */
    class SuspendInfoTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... params) {
            String url = params[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            } else {

                ResponseParser parser = new ResponseParser();
                SuspendBean bean = parser.parseSuspendBean(url);
                return bean;
            }
        }

        @Override
        protected void onCancelled(SuspendBean result) {
        }

        @Override
        protected void onPostExecute(SuspendBean result) {

            super.onPostExecute(result);

            // The bean is kept whenever isOk is "1", but the shortcut is enabled only when isShow
            // is also "Y".
            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                bean = result;
                if (result.getIsShow().equals("Y")) {
                    showType = result.getShowType();
                    isShow = true;
                    // An icon URL takes precedence and is loaded with the shared options;
                    // otherwise the name text is shown. Either view gets a 25-pixel right margin
                    // on its existing layout params.
                    if (!TextUtils.isEmpty(result.getIconName())) {
                        img_suspend.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(result.getIconName(), img_suspend, options);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_suspend.getLayoutParams();
                        layoutParams.rightMargin = 25;
                    } else if (!TextUtils.isEmpty(result.getName())) {
                        tv_name_suspend.setVisibility(View.VISIBLE);
                        tv_name_suspend.setText(result.getName());
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_name_suspend.getLayoutParams();
                        layoutParams.rightMargin = 25;
                    }
                    // listSuspend stays unset unless the reply has items, and toClass() then shows
                    // no popup for TabList.
                    if (result.getList() != null && result.getList().size() > 0) {
                        listSuspend = result.getList();
                    }
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

}
