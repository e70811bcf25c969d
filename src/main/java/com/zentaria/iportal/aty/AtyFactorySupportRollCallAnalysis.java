/*
 * Shows roll-call statistics for one support batch. The user narrows the choice in three list
 * dialogs: first a batch, then a travel type, then a travel number. Choosing a batch triggers
 * GetDLL2 to load that batch's travel types, and choosing a number triggers GetRollStatistic,
 * which fills the row list, configures the confirm button and colours the summary text. The three
 * selections, plus buttonValue, nextAction and isEdit taken from the last statistics response, are
 * the shared state every request reads, so they must be chosen in that order before statistics,
 * submits or state edits can run. Returning with RESULT_OK from the handover screen or the
 * duty-state screen reloads the statistics.
 */
package com.zentaria.iportal.aty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.RollCallAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GetDLL;
import com.zentaria.iportal.bean.GetRollList;
import com.zentaria.iportal.bean.NameRoll;
import com.zentaria.iportal.bean.SupportRoll;
import com.zentaria.iportal.bean.SupportTravel;
import com.zentaria.iportal.bean.SupportTravelNo;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.PermissionUtils;
import com.zentaria.iportal.utils.ResourceUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.DialDialog;
import com.zentaria.iportal.view.LeaveListDialog;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Uses the app field, mContext, skin support and getNetworkstate without declaring them, so it
 * depends on AtyBase to provide them.
 */
public class AtyFactorySupportRollCallAnalysis extends AtyBase {
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tv_call_type)
    Button tv_call_type;
    @BindView(R.id.tv_call_batch)
    Button tv_call_batch;
    @BindView(R.id.tv_call_num)
    Button tv_call_num;
    /**
     * Column header row above the list; it is made INVISIBLE in the empty state and GONE whenever
     * a new batch or type is picked.
     */
    @BindView(R.id.ll_bus_column)
    ConstraintLayout ll_bus_column;
    @BindView(R.id.rv_support)
    RecyclerView rv_support;
    @BindView(R.id.tv_analysis)
    TextView tv_analysis;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    /**
     * Empty-state placeholder; calling setVisibility(VISIBLE) on a ViewStub inflates it on first
     * use, so the empty layout appears even when the null branches below are skipped.
     */
    @BindView(R.id.viewStub)
    ViewStub viewStub;

    /**
     * 车队车牌
     */
    @BindView(R.id.tv_car_num)
    TextView tv_car_num;
    /**
     * 自编号
     */
    @BindView(R.id.tv_id)
    TextView tv_id;
    /**
     * 姓名
     */
    @BindView(com.zentaria.dallas_core.R.id.tv_name)
    TextView tv_name;
    /**
     * 座次
     */
    @BindView(R.id.tv_seat_num)
    TextView tv_seat_num;
    /**
     * 状态
     */
    @BindView(R.id.tv_state)
    TextView tv_state;

    /**
     * Currently chosen travel number; GetRollStatistic, submitRollStatistic and the state dialog
     * all dereference it together with supportTravel and supportRoll.
     */
    SupportTravelNo supportTravelNo;
    /**
     * Currently chosen travel type; its getList() supplies the numbers offered by the number
     * dialog.
     */
    SupportTravel supportTravel;
    /**
     * Currently chosen batch; its roll number is sent with every statistics, submit, handover and
     * state request.
     */
    SupportRoll supportRoll;
    /**
     * Travel numbers of the chosen type, replaced each time a type is picked and cleared when a
     * batch is picked.
     */
    List<SupportTravelNo> supportTravelNos = new ArrayList<>();
    /**
     * Batches returned by the initial GetDLL2("") call and offered by the batch dialog.
     */
    List<SupportRoll> data = new ArrayList<>();
    /**
     * Travel types of the chosen batch, filled by GetDLL2 with a non-empty roll number.
     */
    List<SupportTravel> SupportTravels = new ArrayList<>();
    List<SupportRoll> supportRolls = new ArrayList<>();
    /**
     * Rows shown by the adapter; the adapter receives this same list instance, so clear/addAll
     * followed by notifyDataSetChanged refreshes the view in place.
     */
    List<NameRoll> nameRolls = new ArrayList<>();
    /**
     * Translates the server's button type string into DISABLE, ENABLED or HIDE for the switch in
     * GetRollStatistic.
     */
    HashMap<String, Integer> buttonTypeMap = new HashMap<>();
    /**
     * Translates the server's nextAction string into one of the action codes handled by the
     * confirm button.
     */
    HashMap<String, Integer> buttonValueMap = new HashMap<>();
    private RollCallAdapter adapter;
    private ProgressDialog pDialog;
    /**
     * Both are overwritten by each successful statistics response; nextAction picks what the
     * confirm button does and buttonValue is sent back by submitRollStatistic.
     */
    private String nextAction = "";
    private String buttonValue = "";

    /**
     * Button display modes looked up through buttonTypeMap.
     */
    public static final int DISABLE = 0;
    public static final int ENABLED = 1;
    public static final int HIDE = -1;

    //车队
    public static final int SEND_BUS = 101;
    //列车
    public static final int SEND_TRAIN = 102;
    //接驳
    public static final int CONNECT = 103;
    /**
     * Receive-bus and receive-finish action codes; receive-finish also locks state editing after
     * it is submitted.
     */
    public static final int RECEIVE_BUS = 104;
    public static final int RECEIVE_FINISH = 105;
    //结束
    public static final int FINISH = 106;

    private Context context;
    private DialDialog dialog;
    /**
     * Set to false after a RECEIVE_FINISH or FINISH submit and not set back anywhere here, so
     * later taps on a row's state are ignored for the rest of this screen's life.
     */
    private boolean changeState = true;
    /**
     * Server flag from the statistics response; only "1" lets a row's state be edited.
     */
    private String isEdit = "0";
    private NameRoll nameRoll;
    /**
     * Index of the row last tapped, read from the tapped view's tag.
     */
    private Integer nowNameRollLoc = 0;

    private String statusFlag="1";

    /**
     * The order matters: views are bound before initView touches them, the lookup maps are filled
     * before any response reaches the button switch, and GetDLL2 with an empty roll number loads
     * the batch list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_support_roll_call_analysis);
        ButterKnife.bind(this);
        context = this;
        app = App.getInstance();
        app.registerActivity(this);
        initView();
        initData();
        GetDLL2("");
    }

    /**
     * Keys must match the strings the server returns in ButtonType and NextAction exactly, since
     * lookups are plain map gets.
     */
    private void initData() {
        buttonTypeMap.put("enabled", ENABLED);
        buttonTypeMap.put("disable", DISABLE);
        buttonTypeMap.put("hide", HIDE);
        buttonValueMap.put("send_bus", SEND_BUS);
        buttonValueMap.put("send_train", SEND_TRAIN);
        buttonValueMap.put("connect", CONNECT);
        buttonValueMap.put("receive_bus", RECEIVE_BUS);
        buttonValueMap.put("receive_finish", RECEIVE_FINISH);
        buttonValueMap.put("finish", FINISH);
    }

    /**
     * Puts the three selector buttons back to their prompt labels and starts the screen in the
     * empty state with the confirm button invisible.
     */
    private void initView() {
        tv_call_type.setText(getResources().getString(R.string.factory_bus_type));
        tv_call_batch.setText(getResources().getString(R.string.factory_support_name));
        tv_call_num.setText(getResources().getString(R.string.factory_bus_num));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_support.setLayoutManager(layoutManager);
        // A zero change duration stops the default cross-fade when rows are redrawn after
        // notifyDataSetChanged.
        rv_support.getItemAnimator().setChangeDuration(0);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.roll_call_divider));
        rv_support.addItemDecoration(itemDecoration);
        btn_confirm.setVisibility(View.INVISIBLE);
        title.setText(getResources().getString(R.string.factory_all_num));
        // Inflates the placeholder only when binding left the field null, then reuses the found
        // view for the visibility calls below.
        if (viewStub == null) {
            viewStub = findViewById(R.id.viewStub);
            viewStub.inflate();
        }
        viewStub.setVisibility(View.VISIBLE);
        rv_support.setVisibility(View.GONE);
        ll_bus_column.setVisibility(View.INVISIBLE);


    }

    /**
     * Routes the back button and the three selector buttons; the selectors open list dialogs in
     * the batch, type, number order.
     */
    @OnClick({R.id.btn_back, R.id.tv_call_type, R.id.tv_call_batch, R.id.tv_call_num})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.tv_call_type:
                tv_call_type();
                break;
            case R.id.tv_call_batch:
                tv_call_batch();
                break;
            case R.id.tv_call_num:
                tv_call_num();
                break;
        }
    }

    /**
     * Picking a type resets the number label, replaces supportTravelNos with that type's list and
     * hides the table until a number is picked.
     */
    private void tv_call_type() {
        // The field is assigned once at declaration and only cleared or refilled, so this check
        // always passes and an empty list is still handed to the dialog.
        if (SupportTravels != null) {
            LeaveListDialog leaveDialog = new LeaveListDialog(this, (List) SupportTravels);
            leaveDialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
                @Override
                public void onItemSelected(Object data) {
                    supportTravel = (SupportTravel) data;
                    tv_call_type.setText(supportTravel.getTravelTypeCn());
                    tv_call_num.setText(getResources().getString(R.string.factory_bus_num));
                    supportTravelNos.clear();
                    supportTravelNos.addAll(supportTravel.getList());
                    ll_bus_column.setVisibility(View.GONE);
                    rv_support.setVisibility(View.GONE);
                    leaveDialog.dismiss();
                }
            });
            leaveDialog.show();
        }
    }

    /**
     * Picking a number stores it, shows its description and immediately loads the statistics for
     * batch, type and number.
     */
    private void tv_call_num() {
        if (supportTravelNos != null) {
            LeaveListDialog leaveDialog = new LeaveListDialog(this, (List) supportTravelNos);
            leaveDialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
                @Override
                public void onItemSelected(Object data) {
                    supportTravelNo = (SupportTravelNo) data;
                    tv_call_num.setText(supportTravelNo.getTravelDesc());
                    GetRollStatistic();
                    leaveDialog.dismiss();
                }
            });
            leaveDialog.show();
        } else {
            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.factory_no_get_bus_code));

        }

    }

    /**
     * Picking a batch resets both lower selectors, clears their lists and requests the travel
     * types for the new batch; the parameter data shadows the field of the same name.
     */
    private void tv_call_batch() {
        if (data != null) {
            LeaveListDialog leaveDialog = new LeaveListDialog(this, (List) data);
            leaveDialog.setListener(new LeaveListDialog.LeaveItemSelectListener() {
                @Override
                public void onItemSelected(Object data) {
                    supportRoll = (SupportRoll) data;
                    tv_call_batch.setText(supportRoll.getSupportName());
                    tv_call_type.setText(getResources().getString(R.string.factory_bus_type));
                    tv_call_num.setText(getResources().getString(R.string.factory_bus_num));
                    SupportTravels.clear();
                    supportTravelNos.clear();
                    // The reply arrives asynchronously, so the type dialog stays empty until
                    // GetDLL2's success callback fills SupportTravels.
                    GetDLL2(supportRoll.getRollNo());
                    ll_bus_column.setVisibility(View.GONE);
                    rv_support.setVisibility(View.GONE);
                    leaveDialog.dismiss();
                }
            });
            leaveDialog.show();
        } else {
            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.factory_no_get_code));

        }
    }

    /**
     * One endpoint serves two lookups: an empty rollNo loads the batch list into data from list2,
     * and a non-empty rollNo loads that batch's travel types into SupportTravels from list.
     */
    private void GetDLL2(final String rollNo) {


        if (getNetworkstate()) {
            WeakHashMap<String, Object> map = new WeakHashMap<>();
            map.put("AccountId", App.getUserUid());
            map.put("EmpNo", App.getInstance().getUserToken());
            map.put("RollNo", rollNo);
            map.put("Func", "Support-GetDLLB");
            RestCall.builder()
                    .params(map)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            GetDLL resultTX = JSON.parseObject(CommonUtils.parseResultText(response), GetDLL.class);
                            // The rollNo captured by the closure, not any later selection, decides
                            // which list this response fills.
                            if (TextUtils.isEmpty(rollNo)) {
                                // Batches are cleared before the IsOk check, so a failed reply
                                // leaves the batch dialog empty.
                                data.clear();
                                if (resultTX.getIsOk().equals("1")) {
                                    if (resultTX.getList2() != null) {
                                        data.addAll(resultTX.getList2());
                                    } else {
                                        if (viewStub == null) {
                                            viewStub = findViewById(R.id.viewStub);
                                            viewStub.inflate();
                                        }
                                        viewStub.setVisibility(View.VISIBLE);
                                        rv_support.setVisibility(View.GONE);
                                        ll_bus_column.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    ToastUtils2.showShortTextToast(context, resultTX.getMsg());
                                }
                            } else {
                                //车队进去赋值
                                if (resultTX.getIsOk().equals("1")) {
                                    if (resultTX.getList() != null && resultTX.getList().size() > 0) {
                                        // Travel types are replaced only when the reply has at
                                        // least one; an empty or missing list keeps the old ones
                                        // and shows a notice.
                                        SupportTravels.clear();
                                        SupportTravels.addAll(resultTX.getList());
                                    } else {
                                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.factory_no_two));
                                    }
                                } else {
                                    ToastUtils2.showShortTextToast(context, resultTX.getMsg());
                                }
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            // hideDialog does nothing when no progress dialog is showing, which is
                            // the case for this request since none is opened.
                            hideDialog();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            hideDialog();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .createBytesCallback()
                    .post();
        } else {
            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.netWork_error));
        }


    }

    /**
     * Builds the request from all three selections before checking the network; when offline
     * nothing is sent and no message is shown.
     */
    private void GetRollStatistic() {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("AccountId", App.getUserUid());
        map.put("EmpNo", App.getInstance().getUserToken());
        map.put("TravelType", supportTravel.getTravelType());
        map.put("RollNo", supportRoll.getRollNo());
        map.put("TravelNo", supportTravelNo.getTravelNo());
        map.put("Func", "Support-GetRollStatistic");
        if (getNetworkstate()) {
            // The progress dialog is dismissed first thing in every callback.
            showDialog();
            RestCall.builder()
                    .params(map)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            hideDialog();
                            GetRollList getRollListResult = JSON.parseObject(CommonUtils.parseResultText(response), GetRollList.class);
                            // Only IsOk equal to "1" counts as success; any other value shows the
                            // server's message and leaves the screen unchanged.
                            if (getRollListResult.getIsOk().equals("1")) {
                                ll_bus_column.setVisibility(View.VISIBLE);
                                // These three fields drive the confirm button and state editing
                                // until the next statistics reply.
                                buttonValue = getRollListResult.getButtonValue();
                                nextAction = getRollListResult.getNextAction();
                                isEdit = getRollListResult.getIsEdit();
                                // A reply without a row list keeps the previous rows, and the size
                                // check below then sees those rows.
                                if (getRollListResult.getNameRolls() != null) {
                                    nameRolls.clear();
                                    nameRolls.addAll(getRollListResult.getNameRolls());
                                }
                                // Zero rows shows the placeholder and skips the adapter, the
                                // button and the early return, falling through to the summary
                                // text.
                                if (nameRolls.size() == 0) {
                                    if (viewStub == null) {
                                        viewStub = findViewById(R.id.viewStub);
                                        viewStub.inflate();
                                    }
                                    viewStub.setVisibility(View.VISIBLE);
                                    rv_support.setVisibility(View.GONE);
                                    ll_bus_column.setVisibility(View.INVISIBLE);
                                } else {
                                    if (viewStub != null) {
                                        viewStub.setVisibility(View.GONE);
                                        rv_support.setVisibility(View.VISIBLE);
                                    }
                                    ll_bus_column.setVisibility(View.VISIBLE);


                                    // The adapter is created once and bound to nameRolls, so later
                                    // replies only need a data-changed notification.
                                    if (adapter == null) {
                                        adapter = new RollCallAdapter(context, rv_support, nameRolls, myListener, 11);
                                        rv_support.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }


                                    //没有按钮类型时不再更新统计文字
                                    if (TextUtils.isEmpty(getRollListResult.getButtonType())) {
                                        return;
                                    }

                                    //显示按钮
                                    if (supportTravelNo.getTravelNo().equals("")) {
                                        // Unboxes the map value, so the ButtonType string must be
                                        // one of the three keys filled in initData.
                                        int ButtonType = buttonTypeMap.get(getRollListResult.getButtonType());
                                        switch (ButtonType) {
                                            case ENABLED:
                                                //可以点击 显示主题色
                                                btn_confirm.setVisibility(View.VISIBLE);
                                                btn_confirm.setText(getRollListResult.getButtonText());
                                                btn_confirm.setEnabled(true);
                                                btn_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme));
                                                // The listener is replaced on each refresh and reads
                                                // nextAction when clicked, so it always acts on the
                                                // latest reply.
                                                btn_confirm.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (TextUtils.isEmpty(nextAction)) {
                                                            return;
                                                        }

                                                        // SEND_BUS, SEND_TRAIN and RECEIVE_BUS only submit;
                                                        // RECEIVE_FINISH and FINISH also lock state editing;
                                                        // CONNECT opens the handover screen.
                                                        switch (buttonValueMap.get(nextAction)) {
                                                            case SEND_BUS://车队
                                                            case SEND_TRAIN://列车
                                                            case RECEIVE_BUS://接车
                                                                //提交点名统计
                                                                submitRollStatistic();
                                                                break;
                                                            case RECEIVE_FINISH://接车完成
                                                                //提交点名统计
                                                                submitRollStatistic();
                                                                changeState = false;
                                                                break;
                                                            case CONNECT://连接
                                                                //跳到交接的页面
                                                                Intent intent = new Intent(context, AtyFactorySupportHandover.class);
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("RollNo", supportRoll.getRollNo());
                                                                intent.putExtras(bundle);
                                                                // Request code 2 makes onActivityResult reload the
                                                                // statistics when the handover screen returns
                                                                // RESULT_OK.
                                                                startActivityForResult(intent, 2);
                                                                break;
                                                            case FINISH://结束
                                                                //提交点名统计
                                                                //不能修改
                                                                submitRollStatistic();
                                                                changeState = false;
                                                                break;
                                                        }
                                                    }
                                                });
                                                break;
                                            case DISABLE:
                                                //不可点击 显示灰色
                                                btn_confirm.setVisibility(View.VISIBLE);
                                                btn_confirm.setText(getRollListResult.getButtonText());
                                                btn_confirm.setEnabled(false);
                                                btn_confirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button_background));
                                                break;
                                            case HIDE:
                                                //隐藏按钮
                                                btn_confirm.setVisibility(View.INVISIBLE);
                                                break;
                                        }
                                    } else {
                                        btn_confirm.setVisibility(View.INVISIBLE);
                                    }


                                }


                                // Colours everything from the first digit onward; for a total text
                                // "Present 12/30" the digit check first passes at index 8, so
                                // "Present " stays plain and "12/30" is drawn in the theme colour.
                                String str = getRollListResult.getTotalText();
                                SpannableStringBuilder builder = new SpannableStringBuilder();

                                ForegroundColorSpan blueSpan = new ForegroundColorSpan(ContextCompat.getColor(context, com.zentaria.dallas_mo.R.color.theme));

                                char[] chars = str.toCharArray();
                                // If no character is a digit the loop appends nothing, and the
                                // builder stays empty, so tv_analysis is cleared.
                                for (int i = 0; i < chars.length; i++) {
                                    //从第一个数字起标为主题色
                                    if (ResourceUtils.isNumeric(String.valueOf(chars[i]))) {
                                        String textNum = str.substring(i);
                                        SpannableString blueText = new SpannableString(textNum);
                                        // The span covers the whole coloured tail, from index 0 to
                                        // its length.
                                        blueText.setSpan(blueSpan, 0, textNum.length(),
                                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                        builder.append(str.substring(0, i));
                                        builder.append(blueText);
                                        break;
                                    }
                                }
                                tv_analysis.setText(builder);
                            } else {
                                ToastUtils2.showShortTextToast(context, getRollListResult.getMsg());
                            }

                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            hideDialog();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            hideDialog();
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .createBytesCallback()
                    .post();
        }

    }


    /**
     * 提交点名统计
     */
    private void submitRollStatistic() {
        // Offline, a network error dialog is shown and nothing is sent.
        if (getNetworkstate() == false) {
            NetworkErrorDialog networkerrordialog = new NetworkErrorDialog(context);
            networkerrordialog.show();
            return;
        } else {
            WeakHashMap<String, Object> map = new WeakHashMap<>();
            map.put("AccountId", App.getUserUid());
            map.put("EmpNo", App.getInstance().getUserToken());
            map.put("TravelType", supportTravel.getTravelType());
            map.put("RollNo", supportRoll.getRollNo());
            map.put("TravelNo", supportTravelNo.getTravelNo());
            map.put("ButtonValue", buttonValue);
            map.put("Func", "Support-SubmitRollStatistic");
            RestCall.builder()
                    .params(map)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            CommonResult resultTX = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            if (resultTX.getIsOk().equals("1")) {
                                //重新调用点名统计页面请求获取列表
                                GetRollStatistic();
                            } else {
                                ToastUtils2.showShortTextToast(context, resultTX.getMsg());
                            }
                        }
                    })
                    .failure(new FailureCallback() {
                        @Override
                        public void onFailure() {
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));
                        }
                    })
                    .createBytesCallback()
                    .post();
        }
    }

    /**
     * Keeps at most one progress dialog; the dismiss listener clears the field so the next call
     * creates a fresh one.
     */
    private void showDialog() {
        if (pDialog == null) {
            pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    pDialog = null;
                }
            });
        }
    }

    /**
     * Safe to call repeatedly or with no dialog open, because of the null and showing checks.
     */
    private void hideDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * Handles taps inside adapter rows; each tapped view's tag holds the Integer position of its
     * row in nameRolls.
     */
    private RollCallAdapter.OnItemActionListener myListener = new RollCallAdapter.OnItemActionListener() {
        @Override
        public void onItemAction(View view) {
            switch (view.getId()) {
                case R.id.tv_call:
                    nowNameRollLoc = (Integer) view.getTag();
                    nameRoll = nameRolls.get(nowNameRollLoc);
                    // The dial dialog is built with the row's phone number, and its buttons either
                    // dismiss it or place the call.
                    dialog = new DialDialog(context,nameRoll.getEmpPhone());
                    dialog.setNumber(nameRoll.getEmpPhone());
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                    dialog.setBtnListener(new DialDialog.DialButtonListener() {
                        @Override
                        public void onCancel(View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDial(View view) {
                            // An empty phone number makes the dial button do nothing.
                            if (!TextUtils.isEmpty(nameRoll.getEmpPhone())) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + nameRoll.getEmpPhone()));
                                // From API 23 the call permission must be granted at run time, so
                                // the call intent starts only inside onGranted for request code 3;
                                // older versions start it directly.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    PermissionUtils.requestPermission(
                                            AtyFactorySupportRollCallAnalysis.this,
                                            3,
                                            new PermissionUtils.PermissionCallback() {
                                                @Override
                                                public void onGranted(int requestCode) {
                                                    context.startActivity(intent);
                                                }
                                            }
                                    );
                                } else {
                                    context.startActivity(intent);
                                }
                            }
                        }
                    });
                    break;
                // Opens the duty-state editor only while changeState is true and isEdit is "1",
                // passing the row's employee, status and remark with the current batch, type and
                // number.
                case R.id.tv_state:
                    if (changeState) {
                        if (isEdit.equals("1")){
                            nowNameRollLoc = (Integer) view.getTag();
                            Intent i = new Intent(context, DutyStateDialogActivity.class);
                            Bundle b = new Bundle();
                            nameRoll = nameRolls.get(nowNameRollLoc);
                            b.putString("TravelType", supportTravel.getTravelType());
                            b.putString("RollNo", supportRoll.getRollNo());
                            b.putString("TravelNo", supportTravelNo.getTravelNo());
                            b.putString("SupportEmpNo", nameRoll.getEmpNo());
                            b.putString("StatusFlag", nameRoll.getStatusFlag());
                            b.putString("remark", nameRoll.getRemark());

                            i.putExtras(b);
                            // Request code 1 makes onActivityResult reload the statistics when the
                            // editor returns RESULT_OK.
                            startActivityForResult(i, 1);
                        }

                    }

                    break;
            }
        }
    };

    /**
     * Both the handover (2) and duty-state (1) screens reload the statistics only on RESULT_OK;
     * any other result leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            GetRollStatistic();
        }else if (requestCode == 1 && resultCode == RESULT_OK) {
            GetRollStatistic();
        }
    }
}
