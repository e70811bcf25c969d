/*
 * Builds a repair request form: a gateway call supplies the options, the user picks a category and
 * an item as chips, cascade-picks a three-level location, types a description and a phone number,
 * optionally attaches a photo, and the form is posted back. onCreate reads the intent and an
 * optional comma-separated PUBLIC_PARAM that pre-fills choices, initView binds views, and initData
 * fetches a Repair whose lists fill listType, listDetail, listBase and the location lists. Choices
 * are held in the beans' select flags and in the listBase default ids, and chip rows are rebuilt
 * from those flags after each click. Submit gathers the choices, checkData validates them and
 * submitData uploads them.
 */
package com.zentaria.iportal.repair.aty;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.repair.bean.Repair;
import com.zentaria.iportal.repair.bean.RepairBase;
import com.zentaria.iportal.repair.bean.RepairBaseData;
import com.zentaria.iportal.repair.bean.RepairTitle;
import com.zentaria.iportal.repair.bean.RepairType;
import com.zentaria.iportal.repair.bean.RepairTypeDetail;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.PhotoPicker;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.TakePhotoPopWindow;
import com.zentaria.iportal.view.WarpLinearLayout;
import com.zentaria.iportalandroid.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * One OnClickListener handles the fixed buttons and rows; the category and item chips use their
 * own listener classes further down.
 */
public class AtyRepair extends AtyBase implements View.OnClickListener {

    /**
     * Fields of PUBLIC_PARAM, split into at most 12 pieces; stays null when that extra is absent.
     * Index 1 overrides type and 2 the title, 3 and 4 preselect a type id and an item sid, 5 to 10
     * give id/name pairs for location levels 0 to 2, and 11 gives the position text.
     */
    private String[] params;
    private TextView title, tv_window, tv_place, tv_place_name, tv_factory, tv_factory_name, tv_floor, tv_floor_name, tv_position, tv_phone_window;

    private LinearLayout ly_01;

    private WarpLinearLayout ly_02, ly_03;

    private Button btn_back, btn_submit;

    private EditText edt_question, edt_phone, edt_position_name;

    private RelativeLayout ly_place, ly_factory, ly_floor;

    private ImageView img_photo;

    /**
     * Full-size photo file. It is set to the fixed cache path when the photo view is tapped and is
     * replaced by the chosen file's path after a gallery pick. After a camera result it is read
     * back as the captured image.
     */
    private String MARRIAGE_PATH = null;

    private LinearLayout ly_parent;


    public static final String TEMPTAG = "TempBrand/";

    private String cachePath = AppContants.PathConstants.ICACHE_DIR;

    /**
     * Compressed copy that submitData decodes and uploads. onActivityResult gives it a
     * time-stamped name for each result, so before any photo it still names the fixed repair_s.jpg
     * file.
     */
    private String MARRIAGE_PATH_S = cachePath + TEMPTAG + "repair_s.jpg";

    private String typeName;

    // 傳進來的type
    private String type;

    //返回--类型
    private String typeId;

    //问題选项
    private String itemId;

    //所在地點
    private String firstId;

    //廠別
    private String secondId;

    //所在樓層
    private String thirdId;

    //故障位置描述
    private String locationDec;

    //故障描述
    private String errorDec;

    //填报电话
    private String phone;

    private ProgressDialog progressDialog;

    private LinearLayout ly_type, ly_item;

    private ImageView img_type, img_item;

    private TextView tv_type, tv_item;

    /**
     * Category chips and the item chips of the selected category. A bean's select flag is the only
     * record of which chip is chosen, and getTypeView and getDetailView colour each chip from it.
     */
    private List<RepairType> listType = new ArrayList<RepairType>();
    private List<RepairTypeDetail> listDetail = new ArrayList<>();

    /**
     * Replaced by the loaded response when isOk is "1"; checkData and the submit branch of onClick
     * read its showType.
     */
    private Repair repair = new Repair();

    private TextView tv_name_suspend;
    private TextView tv_type_title, tv_project_title, tv_detail_title, tv_location_title, tv_usertel_title, tv_managedri_title, tv_managedritel_title;

    private TextView tv_tips;

    /**
     * Which location level the open LeaveListDialog is choosing: one of the three req_maintype
     * constants. onClick sets it just before showDialog so that dispatcherChoiceItem knows where
     * to store the pick; 0 means none has been opened yet.
     */
    private int currentTaskId = 0;

    /**
     * The four entries from list2. Indexes 0 to 2 are the three location levels, each with a
     * title, a default id and a name; index 3 only supplies the position description text.
     */
    private List<RepairBase> listBase = new ArrayList<>();

    /**
     * All location options from list3, tagged by typeValue "1", "2" or "3" for their level and
     * linked to the level above by parentId.
     */
    private List<RepairBaseData> listBaseData = new ArrayList<>();

    /**
     * Options shown by the three location dialogs. listFactory holds every typeValue "1" entry and
     * backs the ly_place row. listBuild holds the typeValue "2" children of level 0's id, for
     * ly_factory. listFloor holds the typeValue "3" children of level 1's id, for ly_floor.
     */
    private List<RepairBaseData> listFactory = new ArrayList<>();

    private List<RepairBaseData> listBuild = new ArrayList<>();

    private List<RepairBaseData> listFloor = new ArrayList<>();

    /**
     * Task ids for the three location dialogs: levels 0, 1 and 2.
     */
    public final int req_maintype11 = 11;
    public final int req_maintype12 = 12;
    public final int req_maintype13 = 13;
    /**
     * Raw PUBLIC_PARAM. onCreate overwrites this default with the intent extra, which is null when
     * absent, and every pre-fill branch tests param, not params, for null.
     */
    private String param = "";


    /**
     * Validates the values that onClick has just copied into fields, in this order, and stops at
     * the first failure with a toast, so submitData runs only when every check passes. The
     * category check is skipped when showType is "0", because that layout shows no category row.
     * Location ids and the position text are not checked here.
     */
    private void checkData() {
        if (!repair.getShowType().equals("0")) {
            if (TextUtils.isEmpty(typeId)) {
                ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_select_the_repair_category), Toast.LENGTH_LONG);
                return;
            }
        }
        if (TextUtils.isEmpty(itemId)) {
            ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_select_a_repair_project), Toast.LENGTH_LONG);
            return;
        }

        if (TextUtils.isEmpty(errorDec)) {
            ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_fill_in_the_fault_description), Toast.LENGTH_LONG);
            return;
        }

        // The limit applies after trimming: 50 characters pass and 51 are rejected.
        if (errorDec.length() > 50) {
            ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.the_fault_description), Toast.LENGTH_LONG);
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showTextToast(this, mContext.getResources().getString(R.string.please_fill_in_the_repair_hotline), Toast.LENGTH_LONG);
            return;
        }

        submitData();
    }

    /**
     * Reads the request type and screen name from the TYPE and NAME extras, or, when AtyBase
     * provides keyUrl, from its content and instance id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_repair);
        app = App.getInstance();
        app.registerActivity(this);
        if (keyUrl == null) {
            type = getIntent().getStringExtra("TYPE");
            typeName = getIntent().getStringExtra("NAME");
        } else {
            type = keyUrl.getContent();
            typeName = keyUrl.getInstanceId();
        }
        // A limit of 12 caps the array at 12 elements. With "a,b,c" only three elements exist, and
        // with more than eleven commas the last element keeps the rest of the string.
        param = getIntent().getStringExtra("PUBLIC_PARAM");
        if (param != null) {
            params = param.split(",", 12);
        }

        // initView must run before initData. It replaces type with params[1] when a public param
        // exists, and initData sends type to the server.
        initView();
        initData();
    }

    /**
     * Loads the form definition. It shows a non-cancellable progress dialog, posts a request for
     * the current user and type, and fills the lists and views from the parsed Repair. Each of the
     * three callbacks dismisses the dialog first.
     */
    private void initData() {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(this.getResources().getString(R.string.loading_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        RestCall.builder()
                .setUrl("https://gateway.example/api/gateway/v2/request")
                .addParam("Func", "報修管理-GetSubmitRequestInfo")
                .setToken("YOUR_GET_INFO_REQUEST_ID")
                .addParam("EmpNo", app.getUserToken())
                .addParam("Type", type)
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // CommonUtils.parseResultText unwraps the body before fastjson maps it
                        // onto Repair. A null result falls through to the raw-response toast at
                        // the end.
                        Repair rp = JSON.parseObject(CommonUtils.parseResultText(response), Repair.class);
                        if (rp != null) {
                            // isOk "1" means success, "5" shows the logout dialog, and any other
                            // value shows the server message.
                            if (TextUtils.equals(rp.getIsOk(), "1")) {
                                repair = rp;
                                if (TextUtils.equals(repair.getTipIsShow(), "1")) {
                                    tv_tips.setVisibility(View.VISIBLE);
                                    tv_tips.setText("*  " + repair.getTips());
                                } else {
                                    tv_tips.setVisibility(View.GONE);
                                    tv_tips.setText("");
                                }

                                // Service window and phone come from the first list4 entry. Any
                                // exception, for instance an absent or empty list4, leaves both
                                // texts unchanged.
                                try {
                                    tv_window.setText(repair.getList4().get(0).getServiceWindows());
                                    tv_phone_window.setText(repair.getList4().get(0).getServiceTel());
                                } catch (Exception e) {

                                }

                                // showType "0" hides the category row and its container and uses
                                // the first type's items directly. listType still holds the types,
                                // but no chip is drawn in ly_02.
                                if (TextUtils.equals(repair.getShowType(), "0")) {
                                    ly_01.setVisibility(View.GONE);
                                    ly_02.setVisibility(View.GONE);

                                    if (repair.getList() != null && repair.getList().size() > 0) {
                                        listType.clear();
                                        listType.addAll(rp.getList());

                                        listDetail.clear();
                                        listDetail.addAll(listType.get(0).getList());

                                        ly_type.setVisibility(View.GONE);
                                        // Only 14 chips are drawn at first, and the more/less
                                        // toggle appears only when there are more. For example, 20
                                        // items draw 14 chips and show the toggle, while 14 items
                                        // draw all of them and hide it.
                                        if (listDetail.size() > 14) {
                                            ly_item.setVisibility(View.VISIBLE);
                                            tv_item.setText(mContext.getResources().getString(R.string.more_projects));
                                            img_item.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.goods_downs));
                                        } else {
                                            ly_item.setVisibility(View.GONE);
                                        }

                                        // With a public param, an item whose sid equals params[4]
                                        // is preselected. The loop visits every item but adds
                                        // views only for the first 14.
                                        for (int i = 0; i < listDetail.size(); i++) {
                                            if (param != null) {
                                                if (TextUtils.equals(listDetail.get(i).getSid(), params[4])) {
                                                    listDetail.get(i).setSelect(true);
                                                }
                                            }
                                            if (i < 14) {
                                                ly_03.addView(getDetailView(listDetail.get(i), i));
                                            }
                                        }
                                    }
                                } else {
                                    ly_01.setVisibility(View.VISIBLE);
                                    ly_02.setVisibility(View.VISIBLE);

                                    if (rp.getList() != null && rp.getList().size() > 0) {
                                        listType.clear();
                                        listType.addAll(rp.getList());
                                        if (listType.size() > 14) {
                                            ly_type.setVisibility(View.VISIBLE);
                                            tv_type.setText(mContext.getResources().getString(R.string.more_projects));
                                            img_type.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.goods_downs));
                                        } else {
                                            ly_type.setVisibility(View.GONE);
                                        }

                                        // With a public param, the type whose id equals params[3]
                                        // is selected and its items become listDetail; without
                                        // one, the first type is selected. Drawing is again capped
                                        // at 14 chips.
                                        for (int i = 0; i < listType.size(); i++) {
                                            if (param != null) {
                                                if (TextUtils.equals(listType.get(i).getId(), params[3])) {
                                                    listType.get(i).setSelect(true);
                                                    listDetail.clear();
                                                    listDetail.addAll(listType.get(i).getList());
                                                }
                                            } else {
                                                if (i == 0) {
                                                    listType.get(0).setSelect(true);
                                                    listDetail.clear();
                                                    listDetail.addAll(listType.get(0).getList());
                                                }
                                            }

                                            if (i < 14) {
                                                ly_02.addView(getTypeView(listType.get(i), i));
                                            }
                                        }

                                        if (listDetail.size() > 14) {
                                            ly_item.setVisibility(View.VISIBLE);
                                            tv_item.setText(mContext.getResources().getString(R.string.more_projects));
                                            img_item.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.goods_downs));
                                        } else {
                                            ly_item.setVisibility(View.GONE);
                                        }

                                        for (int i = 0; i < listDetail.size(); i++) {
                                            if (param != null) {
                                                if (TextUtils.equals(listDetail.get(i).getSid(), params[4])) {
                                                    listDetail.get(i).setSelect(true);
                                                }
                                            }
                                            if (i < 14) {
                                                ly_03.addView(getDetailView(listDetail.get(i), i));
                                            }
                                        }
                                    }
                                }

                                // Indexes 0 to 3 are read directly below, so list2 must hold at
                                // least four entries.
                                listBase.addAll(repair.getList2());

                                // Public-param values replace the server defaults for the id and
                                // name of each of the three location levels and for the position
                                // text, before the views are filled from listBase.
                                if (param != null) {
                                    listBase.get(0).setDefId(params[5]);
                                    listBase.get(0).setDefName(params[6]);
                                    listBase.get(1).setDefId(params[7]);
                                    listBase.get(1).setDefName(params[8]);
                                    listBase.get(2).setDefId(params[9]);
                                    listBase.get(2).setDefName(params[10]);
                                    listBase.get(3).setDefName(params[11]);
                                }

                                tv_place.setText(listBase.get(0).getTitle());
                                tv_place_name.setText(listBase.get(0).getDefName());

                                tv_factory.setText(listBase.get(1).getTitle());
                                tv_factory_name.setText(listBase.get(1).getDefName());

                                tv_floor.setText(listBase.get(2).getTitle());
                                tv_floor_name.setText(listBase.get(2).getDefName());

                                edt_position_name.setText(listBase.get(3).getDefName());

                                edt_phone.setText(repair.getDefPhone());

                                listBaseData = rp.getList3();

                                // Splits list3 by level. Every typeValue "1" entry goes to
                                // listFactory, but "2" and "3" entries are kept only if their
                                // parentId matches the current level 0 or level 1 default id. For
                                // example, with level 0 default "P1", a "2" entry under "P2" is
                                // left out of listBuild.
                                if (listBaseData != null && listBaseData.size() > 0) {
                                    for (int i = 0; i < listBaseData.size(); i++) {
                                        if (listBaseData.get(i).getTypeValue().equals("1")) {
                                            listFactory.add(listBaseData.get(i));
                                        }
                                        if (listBaseData.get(i).getTypeValue().equals("2")
                                                && listBaseData.get(i).getParentId().equals(listBase.get(0).getDefId())) {
                                            listBuild.add(listBaseData.get(i));
                                        }
                                        if (listBaseData.get(i).getTypeValue().equals("3")
                                                && listBaseData.get(i).getParentId().equals(listBase.get(1).getDefId())) {
                                            listFloor.add(listBaseData.get(i));
                                        }
                                    }
                                }

                                // Optional key/value labels that override the section headings;
                                // unknown keys fall through the switch and are ignored.
                                if (rp.getList5() != null) {
                                    for (RepairTitle titles : rp.getList5()) {
                                        switch (titles.getKey()) {
                                            case "MYLOG":
                                                tv_name_suspend.setText(titles.getValue());
                                                break;
                                            case "TYPE":
                                                tv_type_title.setText(titles.getValue());
                                                break;
                                            case "PROJECT":
                                                tv_project_title.setText(titles.getValue());
                                                break;
                                            case "DETAIL":
                                                tv_detail_title.setText(titles.getValue());
                                                break;
                                            case "LOCATION":
                                                tv_location_title.setText(titles.getValue());
                                                break;
                                            case "USERTEL":
                                                tv_usertel_title.setText(titles.getValue());
                                                break;
                                            case "MANAGEDRI":
                                                tv_managedri_title.setText(titles.getValue());
                                                break;
                                            case "MANAGEDRITEL":
                                                tv_managedritel_title.setText(titles.getValue());
                                                break;
                                        }
                                    }
                                }
                            } else if (TextUtils.equals(rp.getIsOk(), "5")) {
                                // Status "5" offers a logout. Confirming calls
                                // App.finishAllActivities; cancelling does nothing more.
                                LogoutDialog dialog = new LogoutDialog(AtyRepair.this, rp.getMsg());
                                dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        App.getInstance().finishAllActivities();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                dialog.show();
                            } else {
                                ToastUtils2.showTextToast(AtyRepair.this, rp.getMsg(), Toast.LENGTH_LONG);
                            }
                        } else {
                            // No Repair could be parsed: the raw response text is shown if there
                            // is any, otherwise a generic network error.
                            if (!TextUtils.isEmpty(response)) {
                                ToastUtils2.showTextToast(AtyRepair.this, response, Toast.LENGTH_LONG);
                            } else {
                                ToastUtils2.showResToast(AtyRepair.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                            }
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils2.showResToast(AtyRepair.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils2.showResToast(AtyRepair.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .build()
                .post();
    }

    /**
     * Binds views, picks the localized add-photo picture, sets the title and registers click
     * handlers. Both more/less toggles start with tag 1, which every redraw reads as collapsed to
     * 14 chips; tag 2 means expanded.
     */
    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_tips = (TextView) findViewById(R.id.tv_tips);

        tv_window = (TextView) findViewById(R.id.tv_window);
        tv_phone_window = (TextView) findViewById(R.id.tv_phone_window);
        tv_place = (TextView) findViewById(R.id.tv_place);
        tv_place_name = (TextView) findViewById(R.id.tv_place_name);
        tv_factory = (TextView) findViewById(com.example.iddfacelibrary.R.id.tv_factory);
        tv_factory_name = (TextView) findViewById(R.id.tv_factory_name);
        tv_floor = (TextView) findViewById(R.id.tv_floor);
        tv_floor_name = (TextView) findViewById(R.id.tv_floor_name);
        tv_position = (TextView) findViewById(R.id.tv_position);

        ly_01 = (LinearLayout) findViewById(R.id.ly_01);
        ly_02 = (WarpLinearLayout) findViewById(R.id.ly_02);
        ly_03 = (WarpLinearLayout) findViewById(R.id.ly_03);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        edt_question = (EditText) findViewById(R.id.edt_question);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_position_name = (EditText) findViewById(R.id.edt_position_name);

        img_photo = (ImageView) findViewById(R.id.img_photo);

        // English and Vietnamese locales get their own add-photo drawable; every other language
        // uses the default one.
        String language = mContext.getResources().getConfiguration().locale.getLanguage();
        int drawableId;

        if ("en".equals(language)) {
            drawableId = R.drawable.icon_addpic_theme_en;
        } else if ("vi".equals(language)) {
            drawableId = R.drawable.icon_addpic_theme_vi;
        } else {
            drawableId = R.drawable.icon_addpic_theme;
        }

        Glide.with(mContext).load(drawableId).into(img_photo);

        ly_parent = (LinearLayout) findViewById(R.id.ly_parent);

        ly_floor = (RelativeLayout) findViewById(R.id.ly_floor);
        ly_factory = (RelativeLayout) findViewById(R.id.ly_factory);
        ly_place = (RelativeLayout) findViewById(R.id.ly_place);

        ly_type = (LinearLayout) findViewById(R.id.ly_type);

        ly_item = (LinearLayout) findViewById(R.id.ly_item);

        img_type = (ImageView) findViewById(R.id.img_type);
        img_item = (ImageView) findViewById(R.id.img_item);

        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_item = (TextView) findViewById(R.id.tv_item);

        tv_name_suspend = (TextView) findViewById(R.id.tv_name_suspend);
        tv_name_suspend.setVisibility(View.VISIBLE);
        tv_name_suspend.setText(mContext.getResources().getString(R.string.repair_record));

        tv_type_title = (TextView) findViewById(R.id.tv_type_title);
        tv_project_title = (TextView) findViewById(R.id.tv_project_title);
        tv_detail_title = (TextView) findViewById(R.id.tv_detail_title);
        tv_location_title = (TextView) findViewById(R.id.tv_location_title);
        tv_usertel_title = (TextView) findViewById(R.id.tv_usertel_title);
        tv_managedri_title = (TextView) findViewById(R.id.tv_managedri_title);
        tv_managedritel_title = (TextView) findViewById(R.id.tv_managedritel_title);
        // Public param fields 1 and 2 override type and title. Otherwise the title is typeName,
        // taken from the NAME extra or the keyUrl instance id.
        if (param != null) {
            type = params[1];
            title.setText(params[2]);
        } else {
            title.setText(typeName);
        }
        btn_back.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        img_photo.setOnClickListener(this);

        ly_factory.setOnClickListener(this);
        ly_floor.setOnClickListener(this);
        ly_place.setOnClickListener(this);

        ly_type.setOnClickListener(this);
        ly_item.setOnClickListener(this);

        tv_name_suspend.setOnClickListener(this);

        ly_type.setTag(1);
        ly_item.setTag(1);
    }

    /**
     * Opens a list picker over one of the location lists and hands the pick to
     * dispatcherChoiceItem, which relies on currentTaskId having been set before this call. The
     * cast is unchecked, so the argument must be a List.
     */
    private void showDialog(Object list) {
        List<Object> data = (List<Object>) list;
        LeaveListDialog leaveListDialog = new LeaveListDialog(this, data);
        leaveListDialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {

            @Override
            public void onItemSelected(Object item) {
                dispatcherChoiceItem(item);
            }
        });
        if (!leaveListDialog.isShowing()) {
            leaveListDialog.show();
        }
    }

    /**
     * Applies a location pick to the level named by currentTaskId and cascades downward. A new
     * level 0 refreshes the level 1 choices and defaults to the first one, which in turn refreshes
     * level 2; a new level 1 refreshes only level 2. Picks that are not RepairBaseData are
     * ignored.
     */
    protected void dispatcherChoiceItem(Object item) {
        switch (currentTaskId) {
            case req_maintype11:
                if (item instanceof RepairBaseData) {
                    RepairBaseData bean = (RepairBaseData) item;
                    tv_place_name.setText(bean.getText());
                    // Picking the current level-0 value stops here, before the two lower texts are
                    // cleared.
                    if (bean.getId().equals(listBase.get(0).getDefId())) {
                        break;
                    }
                    tv_factory_name.setText("");
                    tv_floor_name.setText("");
                    listBase.get(0).setDefId(bean.getId());
                    listBase.get(0).setDefName(bean.getText());

                    // Rebuilds the level 1 choices from the new level 0 id. For example, picking
                    // id "P2" keeps only typeValue "2" entries whose parentId is "P2", and the
                    // first of them becomes the level 1 default.
                    listBuild.clear();
                    for (int i = 0; i < listBaseData.size(); i++) {
                        if (listBaseData.get(i).getTypeValue().equals("2") && listBaseData.get(i).getParentId().equals(listBase.get(0).getDefId())) {
                            listBuild.add(listBaseData.get(i));
                        }
                    }
                    if (!ListUtils.isEmpty(listBuild)) {
                        listBase.get(1).setDefName(listBuild.get(0).getText());
                        listBase.get(1).setDefId(listBuild.get(0).getId());
                        tv_factory_name.setText(listBuild.get(0).getText());
                    } else {
                        listBase.get(1).setDefName("");
                        listBase.get(1).setDefId("");
                        tv_factory_name.setText("");
                    }

                    // Level 2 follows whatever level 1 now holds, so it is recomputed after the
                    // level 1 default changes.
                    listFloor.clear();
                    for (int i = 0; i < listBaseData.size(); i++) {
                        if (listBaseData.get(i).getTypeValue().equals("3") && listBaseData.get(i).getParentId().equals(listBase.get(1).getDefId())) {
                            listFloor.add(listBaseData.get(i));
                        }
                    }
                    if (!ListUtils.isEmpty(listFloor)) {
                        listBase.get(2).setDefName(listFloor.get(0).getText());
                        listBase.get(2).setDefId(listFloor.get(0).getId());
                        tv_floor_name.setText(listFloor.get(0).getText());
                    } else {
                        listBase.get(2).setDefName("");
                        listBase.get(2).setDefId("");
                        tv_floor_name.setText("");
                    }
                }
                break;
            case req_maintype12:
                if (item instanceof RepairBaseData) {
                    RepairBaseData bean = (RepairBaseData) item;
                    tv_factory_name.setText(bean.getText());
                    // Picking the current level-1 value stops here, before the floor text is
                    // cleared.
                    if (bean.getId().equals(listBase.get(1).getDefId())) {
                        break;
                    }
                    tv_floor_name.setText("");
                    listBase.get(1).setDefName(bean.getText());
                    listBase.get(1).setDefId(bean.getId());
                    // The same level 2 refresh as above, keyed by the newly chosen level 1 id.
                    listFloor.clear();
                    for (int i = 0; i < listBaseData.size(); i++) {
                        if (listBaseData.get(i).getTypeValue().equals("3") && listBaseData.get(i).getParentId().equals(listBase.get(1).getDefId())) {
                            listFloor.add(listBaseData.get(i));
                        }
                    }
                    if (!ListUtils.isEmpty(listFloor)) {
                        listBase.get(2).setDefName(listFloor.get(0).getText());
                        listBase.get(2).setDefId(listFloor.get(0).getId());
                        tv_floor_name.setText(listFloor.get(0).getText());
                    } else {
                        listBase.get(2).setDefName("");
                        listBase.get(2).setDefId("");
                        tv_floor_name.setText("");
                    }
                }
                break;
            case req_maintype13:
                if (item instanceof RepairBaseData) {
                    RepairBaseData bean = (RepairBaseData) item;
                    // Level 2 has nothing below it, so the pick is only shown and stored; choosing
                    // the current floor again just rewrites the same values.
                    tv_floor_name.setText(bean.getText());

                    listBase.get(2).setDefName(bean.getText());
                    listBase.get(2).setDefId(bean.getId());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Click handler for a category chip. position is the chip's index in listType and must match
     * it, because selection is applied by index.
     */
    protected class TypeItemClickListener implements View.OnClickListener {

        private RepairType type;

        private int position;

        public TypeItemClickListener(RepairType item, int position) {
            this.type = item;
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {

            // Tapping the category that is already selected does nothing, so once a category is
            // selected one always stays selected. Otherwise the tapped one becomes the only
            // selected type, and its items replace listDetail.
            if (!type.isSelect()) {
                for (int i = 0; i < listType.size(); i++) {
                    if (position == i) {
                        listType.get(i).setSelect(true);

                        listDetail.clear();
                        listDetail.addAll(listType.get(i).getList());

                        // The item row is redrawn collapsed: the toggle is reset to tag 1 when the
                        // new category has more than 14 items, and hidden otherwise.
                        ly_03.removeAllViews();
                        if (listDetail.size() > 14) {
                            ly_item.setVisibility(View.VISIBLE);
                            ly_item.setTag(1);
                            tv_item.setText(mContext.getResources().getString(R.string.more_projects));
                            img_item.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.goods_downs));
                        } else {
                            ly_item.setVisibility(View.GONE);
                        }
                        for (int j = 0; j < listDetail.size(); j++) {
                            if (j < 14) {
                                ly_03.addView(getDetailView(listDetail.get(j), j));

                            }
                        }
                    } else {
                        listType.get(i).setSelect(false);
                    }
                }
                // Redraws the type chips so the colours follow the new selection flags, keeping the
                // current collapse state.
                ly_02.removeAllViews();
                for (int i = 0; i < listType.size(); i++) {
                    // Draws every chip when the toggle is hidden or expanded (tag not 1),
                    // otherwise only the first 14. For example, 20 types give 14 chips when
                    // collapsed and 20 when expanded.
                    if (ly_type.getVisibility() != View.VISIBLE || !ly_type.getTag().equals(1) || i < 14) {
                        ly_02.addView(getTypeView(listType.get(i), i));
                    }
                }
            }
        }
    }

    /**
     * Click handler for an item chip. The tapped item toggles and every other item is cleared, so
     * at most one item is selected and a second tap deselects it. The row is then rebuilt
     * according to the item toggle's collapse state.
     */
    protected class DetailItemClickListener implements View.OnClickListener {

        private RepairTypeDetail detail;

        private int position;

        public DetailItemClickListener(RepairTypeDetail item, int position) {
            this.detail = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            for (int i = 0; i < listDetail.size(); i++) {
                if (i == position) {
                    if (listDetail.get(i).isSelect()) {
                        listDetail.get(i).setSelect(false);
                    } else {
                        listDetail.get(i).setSelect(true);
                    }
                } else {
                    listDetail.get(i).setSelect(false);
                }
            }
            ly_03.removeAllViews();
            for (int i = 0; i < listDetail.size(); i++) {
                // A hidden toggle means 14 or fewer items, so all are drawn. When the toggle is
                // visible, tag 1 draws the first 14 and tag 2 draws all.
                if (ly_item.getVisibility() == View.VISIBLE) {
                    if (!ly_item.getTag().equals(1)) {
                        ly_03.addView(getDetailView(listDetail.get(i), i));
                    } else {
                        if (i < 14) {
                            ly_03.addView(getDetailView(listDetail.get(i), i));
                        }
                    }
                } else {
                    ly_03.addView(getDetailView(listDetail.get(i), i));
                }
            }

        }
    }

    /**
     * Inflates one item chip, orange with white text when selected and gray with black text
     * otherwise, and wires it to DetailItemClickListener with its index in listDetail.
     */
    private View getDetailView(RepairTypeDetail detail, int position) {
        View view = getLayoutInflater().inflate(R.layout.aty_repair_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        TextView tv_name = (TextView) view
                .findViewById(com.zentaria.dallas_core.R.id.tv_name);

        tv_name.setText(detail.getItem());
        if (detail.isSelect()) {
            tv_name.setBackgroundResource(R.drawable.repair_orange_solid_big);
            tv_name.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        } else {
            tv_name.setBackgroundResource(R.drawable.repair_gray_solid_big);
            tv_name.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
        }

        view.setOnClickListener(new DetailItemClickListener(detail, position));

        return view;
    }

    /**
     * Uses the same chip layout for a category and wires it to TypeItemClickListener with its
     * index in listType.
     */
    private View getTypeView(RepairType type, int position) {
        View view = getLayoutInflater().inflate(R.layout.aty_repair_item, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        TextView tv_name = (TextView) view
                .findViewById(com.zentaria.dallas_core.R.id.tv_name);
        tv_name.setText(type.getType());

        if (type.isSelect()) {
            tv_name.setBackgroundResource(R.drawable.repair_orange_solid_big);
            tv_name.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
        } else {
            tv_name.setBackgroundResource(R.drawable.repair_gray_solid_big);
            tv_name.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
        }

        view.setOnClickListener(new TypeItemClickListener(type, position));
        return view;
    }

    @Override
    public void onClick(View v) {
        // AtyBase's own click handling runs before the cases below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            // Collects the form into fields before validation: the selected type id, the first
            // selected item sid, the three location default ids and the trimmed texts. typeId is
            // blank when showType is "0" and left as it was when no type is selected.
            case R.id.btn_submit:
                if (repair.getShowType().equals("0")) {
                    typeId = "";
                } else {
                    for (int i = 0; i < listType.size(); i++) {
                        if (listType.get(i).isSelect()) {
                            typeId = listType.get(i).getId();
                            break;
                        }
                    }
                }

                // itemId is reset first, so a sid found on an earlier submit cannot carry over
                // when no item is selected now.
                itemId = "";
                for (int i = 0; i < listDetail.size(); i++) {
                    if (listDetail.get(i).isSelect()) {
                        itemId = listDetail.get(i).getSid();
                        break;
                    }
                }

                firstId = listBase.get(0).getDefId();
                secondId = listBase.get(1).getDefId();
                thirdId = listBase.get(2).getDefId();
                locationDec = edt_position_name.getText().toString().trim();
                errorDec = edt_question.getText().toString().trim();
                phone = edt_phone.getText().toString().trim();

                checkData();
                break;
            // Each tap points MARRIAGE_PATH back at the fixed cache file before the popup offers
            // camera or gallery.
            case R.id.img_photo:
                MARRIAGE_PATH = cachePath + TEMPTAG + "repair.jpg";
                showPopViewFromBottom(MARRIAGE_PATH);
                break;

            // Level 0 can always be opened, and its choices are every typeValue "1" entry.
            case R.id.ly_place:
                currentTaskId = req_maintype11;
                showDialog(listFactory);
                break;

            // A lower level opens only when the level above shows a name; otherwise a toast asks
            // for that level's title first.
            case R.id.ly_factory:
                if (tv_place_name.getText().toString().equals("")) {
                    ToastUtils2.showTextToast(this, getResources().getString(com.example.iddfacelibrary.R.string.please_select) + listBase.get(0).getTitle() + "!", Toast.LENGTH_SHORT);
                } else {
                    currentTaskId = req_maintype12;
                    showDialog(listBuild);
                }
                break;
            case R.id.ly_floor:
                if (tv_factory_name.getText().toString().equals("")) {
                    ToastUtils2.showTextToast(this, getResources().getString(com.example.iddfacelibrary.R.string.please_select) + listBase.get(1).getTitle() + "!", Toast.LENGTH_SHORT);
                } else {
                    currentTaskId = req_maintype13;
                    showDialog(listFloor);
                }
                break;

            // Switches the category row between all chips (tag 2, put-away label, up arrow) and
            // the first 14 (tag 1, more label, down arrow). The row is cleared and rebuilt either
            // way.
            case R.id.ly_type:
                if (ly_type.getTag().equals(1)) {
                    ly_type.setTag(2);
                    tv_type.setText(mContext.getResources().getString(R.string.put_it_away));
                    ly_02.removeAllViews();
                    img_type.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.goods_ups));
                    for (int i = 0; i < listType.size(); i++) {
                        ly_02.addView(getTypeView(listType.get(i), i));
                    }
                } else {
                    ly_type.setTag(1);
                    ly_02.removeAllViews();
                    tv_type.setText(mContext.getResources().getString(R.string.more_projects));
                    img_type.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.goods_downs));
                    for (int i = 0; i < listType.size(); i++) {
                        if (i < 14) {
                            ly_02.addView(getTypeView(listType.get(i), i));
                        }
                    }
                }
                break;

            // The same expand/collapse toggle for the item row, driven by ly_item's tag.
            case R.id.ly_item:
                if (ly_item.getTag().equals(1)) {
                    ly_item.setTag(2);
                    ly_03.removeAllViews();
                    tv_item.setText(mContext.getResources().getString(R.string.put_it_away));
                    img_item.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.goods_ups));
                    for (int i = 0; i < listDetail.size(); i++) {
                        ly_03.addView(getDetailView(listDetail.get(i), i));
                    }
                } else {
                    ly_item.setTag(1);
                    ly_03.removeAllViews();
                    tv_item.setText(mContext.getResources().getString(R.string.more_projects));
                    img_item.setBackgroundDrawable(SkinCompatResources.getInstance().getDrawable(R.drawable.goods_downs));
                    for (int i = 0; i < listDetail.size(); i++) {
                        if (i < 14) {
                            ly_03.addView(getDetailView(listDetail.get(i), i));
                        }
                    }
                }
                break;

            // Opens the repair record list and passes the heading text, which list5 may have
            // replaced, as its title.
            case R.id.tv_name_suspend:
                Intent intent = new Intent(this, AtyMyRepair.class);
                intent.putExtra("TITLE", tv_name_suspend.getText().toString());
                startActivity(intent);
                break;
        }
    }

    /**
     * Shows the camera/gallery popup at the bottom of the screen; the listener keeps imgPath as
     * the camera target.
     */
    private void showPopViewFromBottom(String imgPath) {

        TakePhotoPopWindow takePhotoPopWin = new TakePhotoPopWindow(this);

        takePhotoPopWin.showAtLocation((View) findViewById(R.id.ly_parent), Gravity.BOTTOM, 0, 0);
        takePhotoPopWin.setPhotoActionListener(new PhotoSourceListener(this, imgPath));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Each one gets a new compressed file name stamped
        // with the current time to the second, so later photos don't reuse an earlier upload file.
        if (Activity.RESULT_OK == resultCode) {
            //判斷哪個請求的操作
            MARRIAGE_PATH_S = cachePath + TEMPTAG + DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMMddHHmmss") + "repair_s.jpg";
            switch (requestCode) {
                // Camera result: the photo was requested into MARRIAGE_PATH, so it is shown from
                // there and a compressed copy is written to MARRIAGE_PATH_S.
                case PhotoPicker.REQUEST_TAKE_PHOTO:
                    PhotoPicker.getInstance().showImageFit(img_photo, new File(MARRIAGE_PATH));
                    PhotoPicker.getInstance().saveCompressedImage(new File(MARRIAGE_PATH), new File(MARRIAGE_PATH_S), false);
                    break;
                // Gallery result: PhotoPicker resolves the chosen image, and its path replaces
                // MARRIAGE_PATH before the same display and compression steps.
                case PhotoPicker.REQUEST_PICK_PHOTO:
                    PhotoPicker.getInstance().handleImageResult(AtyRepair.this, data);
                    MARRIAGE_PATH = PhotoPicker.getInstance().getImagePath(this);
                    PhotoPicker.getInstance().showImageFit(img_photo, new File(MARRIAGE_PATH));
                    PhotoPicker.getInstance().saveCompressedImage(new File(MARRIAGE_PATH), new File(MARRIAGE_PATH_S), false);
                    break;
            }
        }
    }

    /**
     * After the normal back handling, the activity is removed from App's registry. A successful
     * submit also leaves the screen through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    /**
     * Posts the validated fields with the compressed photo. BitmapFactory.decodeFile returns null
     * when nothing decodable is at MARRIAGE_PATH_S, which can happen when no photo was attached.
     */
    private void submitData() {
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(mContext.getResources().getString(R.string.submitting));
        progressDialog.setCancelable(false);
        progressDialog.show();

        RestCall.builder()
                .setUrl("https://gateway.example/api/gateway/v2/request")
                .addParam("Func", "報修管理-SubmitRequestInfo")
                .setToken("YOUR_SUBMIT_REQUEST_ID")
                .addParam("EmpNo", app.getUserToken())
                .addParam("Type", type)
                .addParam("TypeId", typeId)
                .addParam("ItemId", itemId)
                .addParam("FirstId", firstId)
                .addParam("SecondId", secondId)
                .addParam("ThirdId", thirdId)
                .addParam("LocationDec", locationDec)
                .addParam("ErrorDec", errorDec)
                .addParam("Phone", phone)
                .setBitmap(BitmapFactory.decodeFile(MARRIAGE_PATH_S))
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The gathered fields are cleared on every success response, before
                        // parsing; the next submit collects them from the views again anyway.
                        typeId = "";
                        itemId = "";
                        firstId = "";
                        secondId = "";
                        thirdId = "";
                        locationDec = "";
                        errorDec = "";
                        phone = "";

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Repair rp = JSON.parseObject(CommonUtils.parseResultText(response), Repair.class);
                        if (rp == null) {
                            ToastUtils2.showResToast(AtyRepair.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                            return;
                        }
                        // Status "1" shows the server message and leaves the screen through
                        // onBackPressed. "5" offers logout as in initData. Any other status shows
                        // the message and keeps the form.
                        if (TextUtils.equals(rp.getIsOk(), "1")) {
                            ToastUtils2.showTextToast(AtyRepair.this, rp.getMsg(), Toast.LENGTH_LONG);
                            AtyRepair.this.onBackPressed();
                        } else if (TextUtils.equals(rp.getIsOk(), "5")) {
                            LogoutDialog dialog = new LogoutDialog(AtyRepair.this, rp.getMsg());
                            dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();
                        } else {
                            ToastUtils2.showTextToast(AtyRepair.this, rp.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    // Error and failure both just dismiss the dialog and show a network toast,
                    // leaving the form as it is for another try.
                    @Override
                    public void onError(int errorCode, String msg) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils2.showResToast(AtyRepair.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils2.showResToast(AtyRepair.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .build()
                .post();
    }
}
