/*
 * Lets the user pick one item from a server-supplied list and then opens the next screen that fits
 * that item and the menu flag passed in. onCreate reads the title, record id and flag from keyUrl,
 * binds the views and fires two requests. The list request fills mlist, shares it with
 * TipsItemAdapter and preselects the first entry. The bottom-sheet picker and the next button then
 * read and write the shared selection fields applyType, applyTypeName and selectedProductPos. An
 * EventBus message can close the screen from elsewhere.
 */
package com.zentaria.iportal.aty.onerun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CommonAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.BaoxiaoHospitalPicUpActivity;
import com.zentaria.iportal.aty.CheckResultActivity;
import com.zentaria.iportal.bean.BaobeiStyleMessage;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.BottomDialogFragment;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectTipsActivity extends AtyBase {
    /**
     * Index into mlist of the chosen item; the adapter compares each row's position with it to
     * pick the highlight colour. It starts at 0 to match the first item, which getHospitalList
     * preselects.
     */
    private int selectedProductPos = 0;
    /**
     * Filled only by getHospitalList; the adapter and the picker's click handler index into this
     * same list object, so positions line up.
     */
    private List<BaobeiStyleMessage.ListBean> mlist = new ArrayList<>();
    private String EmpNo;
    /**
     * Menu flag from keyUrl; only 0 and 1 lead anywhere from the next button, and any other value
     * makes that button do nothing.
     */
    private int tyep;
    private String titleName;
    private String reId;
    private String ReId;
    private String applyNo;
    /**
     * Id of the selected item; it stays null until the list loads.
     */
    private String applyType;
    private String applyTypeName;
    private TipsItemAdapter selectedAdapter;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_baoxiao_name)
    TextView tvBaoxiaoName;
    @BindView(R.id.liln_baoxiao)
    LinearLayout lilnBaoxiao;
    @BindView(R.id.rel_hospital)
    RelativeLayout relHospital;

    /**
     * Posts a request carrying reId and the account; a success response is decoded, logged and
     * parsed, while a network failure or server error only shows a toast.
     */
    private void getFunc() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // The value goes into the request under "Func" and also tags the debug log line.
        String url = new UrlConstants().baobeiStyleFunc;
        params.put("Func", url);
        params.put("Reid", reId);
        params.put("Account", App.getAccount());
        RestCall.builder().params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.decode(response);
                        AppLog.debugWithTag("PARAMS", params.toString());
                        AppLog.debugWithTag("URL=" + url, result);
                        // The result is only checked, nothing is done with it
                        JSON.parseObject(CommonUtils.decode(response), BaobeiStyleMessage.class).getIsOK().equals("1");
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.show(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.show(mContext, msg);
                    }
                })
                .build()
                .execute();
    }

    /**
     * Loads the item list for the current employee number; only when isOK is "1" and the list is
     * non-empty does it fill mlist and apply the first item as the default selection.
     */
    private void getHospitalList() {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        String url = new UrlConstants().hospitalListFunc;
        params.put("Func", url);
        params.put("EmpNo", EmpNo);
        RestCall.builder().params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String result = CommonUtils.decode(response);
                        AppLog.debugWithTag("PARAMS", params.toString());
                        AppLog.debugWithTag("URL=" + url, result);
                        BaobeiStyleMessage message = JSON.parseObject(CommonUtils.decode(response), BaobeiStyleMessage.class);
                        if (message.getIsOK().equals("1")) {
                            List<BaobeiStyleMessage.ListBean> List = message.getList();
                            if (!ListUtils.isEmpty(List)) {
                                // Appends rather than replaces; onCreate is the only caller, so
                                // the list holds one response.
                                mlist.addAll(List);
                                // Replaces the adapter made in onCreate, so the picker opened
                                // afterwards shows this instance over the same mlist.
                                selectedAdapter = new TipsItemAdapter(mContext, R.layout.item_bottom_dialog, mlist);
                                selectedAdapter.notifyDataSetChanged();
                                // Default selection is index 0, consistent with the initial
                                // selectedProductPos, so the label, tips and applyType all
                                // describe the same item before the user picks.
                                applyType = mlist.get(0).getId();
                                applyTypeName = mlist.get(0).getCodeDesc1();
                                tvHospitalName.setText(mlist.get(0).getCodeDesc1());
                                // Tips arrive as HTML markup and are rendered through
                                // Html.fromHtml.
                                tv_tips.setText(Html.fromHtml(mlist.get(0).getTip()));

                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.show(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.show(mContext, msg);
                    }
                })
                .build()
                .execute();
    }

    /**
     * EventBus subscriber, live between register in onCreate and unregister in onDestroy; it
     * finishes this screen only when the message equals "guanbi", and ignores anything else or a
     * null event.
     */
    @Subscribe
    public void getmessage(MessageEvent2 event) {
        if (event == null) {
            return;
        }
        if (event.message.equals("guanbi")) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baobei_select_tips);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Title, record id and menu flag all come from keyUrl, which the base activity holds.
        titleName = keyUrl.getInstanceId();
        reId = keyUrl.getContent();
        EmpNo = App.getUserInfo().getEmpNo();
        tyep=keyUrl.getMenuFlag();
        title.setText(titleName);
        tvBaoxiaoName.setText(mContext.getResources().getString(R.string.data_maintenance_category));
        // Created before any data arrives so that tapping rel_hospital early opens the picker over
        // an empty list instead of a null adapter.
        selectedAdapter = new TipsItemAdapter(mContext, R.layout.item_bottom_dialog, mlist);
        // Both requests run asynchronously, and their responses may arrive in any order; only
        // getHospitalList's response changes what is shown.
        getFunc();
        getHospitalList();
    }


    /**
     * Renders each list entry as a single line of text and colours the row at selectedProductPos
     * with the theme colour, the rest with the subtitle colour.
     */
    private class TipsItemAdapter extends CommonAdapter<BaobeiStyleMessage.ListBean> {
        public TipsItemAdapter(Context context, int layoutId, List<BaobeiStyleMessage.ListBean> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        public void bindView(int position, View itemView, BaobeiStyleMessage.ListBean item) {
            // The cast requires the root of item_bottom_dialog to be a TextView.
            TextView txtView = (TextView) itemView;
            txtView.setText(item.getCodeDesc1());
            txtView.setTextColor(SelectTipsActivity.this.getResources().getColor(selectedProductPos == position ? com.zentaria.dallas_mo.R.color.theme : com.zentaria.dallas_mo.R.color.black_subtitle));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.btn_back, R.id.btn_next, R.id.rel_hospital})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.btn_next:
                // Ids "63534" and "63535" share one routing: flag 0 opens the upload screen with
                // blank date and count extras, flag 1 opens CheckResultActivity. Any other id,
                // including null before the list loads, goes to DataWeihuActivity on flag 0. For
                // example, applyType "63535" with tyep 1 opens CheckResultActivity with that id
                // and name.
                if ("63534".equals(applyType)) {
                    if (tyep == 0) {
                        Intent intent = new Intent(mContext, BaoxiaoHospitalPicUpActivity.class);
                        // The upload screen reads capitalised keys such as "ApplyType", unlike the
                        // lowercase "applyType" that the other targets receive.
                        intent.putExtra("hospitalName", applyTypeName);
                        intent.putExtra("Date1", "");
                        intent.putExtra("Date2", "");
                        intent.putExtra("PregnancyCt", "");
                        intent.putExtra("ApplyType", applyType);
                        intent.putExtra("EmpNo", EmpNo);
                        intent.putExtra("type", "baobei");
                        startActivity(intent);
                    } else if (tyep == 1) {
                        Intent intent = new Intent(mContext, CheckResultActivity.class);
                        intent.putExtra("applyType", applyType);
                        intent.putExtra("applyTypeName", applyTypeName);
                        intent.putExtra("type", "baobei");
                        startActivity(intent);
                    }
                } else if ("63535".equals(applyType)) {
                    if (tyep == 0) {
                        Intent intent = new Intent(mContext, BaoxiaoHospitalPicUpActivity.class);
                        intent.putExtra("hospitalName", applyTypeName);
                        intent.putExtra("Date1", "");
                        intent.putExtra("Date2", "");
                        intent.putExtra("PregnancyCt", "");
                        intent.putExtra("ApplyType", applyType);
                        intent.putExtra("EmpNo", EmpNo);
                        intent.putExtra("type", "baobei");
                        startActivity(intent);
                    } else if (tyep == 1) {
                        Intent intent = new Intent(mContext, CheckResultActivity.class);
                        intent.putExtra("applyType", applyType);
                        intent.putExtra("applyTypeName", applyTypeName);
                        intent.putExtra("type", "baobei");
                        startActivity(intent);
                    }
                } else {
                    if (tyep == 0) {
                        Intent intent = new Intent(mContext, DataWeihuActivity.class);
                        intent.putExtra("applyType", applyType);
                        intent.putExtra("applyTypeName", applyTypeName);
                        // This target gets the key "Type" with value "baoxiao", not the lowercase
                        // "type" sent elsewhere.
                        intent.putExtra("Type", "baoxiao");
                        startActivity(intent);
                    } else if (tyep == 1) {
                        Intent intent = new Intent(mContext, CheckResultActivity.class);
                        intent.putExtra("applyType", applyType);
                        intent.putExtra("applyTypeName", applyTypeName);
                        intent.putExtra("type", "baobei");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rel_hospital:
                // Opens a bottom sheet over selectedAdapter; a pick updates every selection field
                // together. Picking pos 2, for example, highlights row 2 and sets the label,
                // applyType, applyTypeName and tips from mlist.get(2).
                BottomDialogFragment.newInstance(selectedAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                        selectedProductPos = pos;
                        // Redraws the rows so the highlight moves to the new position.
                        selectedAdapter.notifyDataSetChanged();
                        tvHospitalName.setText(mlist.get(pos).getCodeDesc1());
                        applyType = mlist.get(selectedProductPos).getId();
                        applyTypeName = mlist.get(selectedProductPos).getCodeDesc1();
                        tv_tips.setText(Html.fromHtml(mlist.get(selectedProductPos).getTip()));
                    }
                })
                        .show(getSupportFragmentManager(), SelectTipsActivity.class.getSimpleName());
                break;
        }
    }
}
