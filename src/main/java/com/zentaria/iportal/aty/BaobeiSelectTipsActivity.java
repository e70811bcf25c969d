/*
 * Lets the user pick an item from a list sent by the server, read that item's HTML tip, and go on
 * to a next screen chosen by the item's id and a menu flag. onCreate reads the title, menu id,
 * user token and flag, then sends two requests. The first request fills mlist and preselects its
 * first entry. The second may show a web popup at a URL the server returns. The bottom-sheet
 * picker, the tip view and the Next routing all share mlist, selectedProductPos, applyType and
 * applyTypeName. An EventBus event carrying "guanbi" closes the screen, and onDestroy unregisters
 * from the bus and dismisses the popup.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.adapter.CommonAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.onerun.BaobeiUploadActivity;
import com.zentaria.iportal.aty.onerun.DataWeihuActivity;
import com.zentaria.iportal.bean.BaobeiStyleMessage;
import com.zentaria.iportal.bean.LeaveUploadDataBean;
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
import com.zentaria.iportal.view.WebPopupWindow;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaobeiSelectTipsActivity extends AtyBase {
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
     * Index into mlist of the highlighted entry, which the adapter colours with the theme colour.
     * It starts at 0 to match the first entry being preselected once the list loads.
     */
    private int selectedProductPos = 0;
    private BaobeiTypeAdapter selectedAdapter;
    /**
     * Backing list shared by every adapter instance. Only getHospitalList fills it, so it stays
     * empty until that request succeeds, and the picker then shows no rows.
     */
    private List<BaobeiStyleMessage.ListBean> mlist = new ArrayList<>();
    /**
     * Id and display text of the current choice. Both stay null until the list loads or the user
     * picks, so pressing Next earlier falls through to the final else branch of the routing.
     */
    private String applyType, applyTypeName;
    private String titleName, EmpNo;
    /**
     * Menu flag from keyUrl. A value of 0 sends Next to an entry screen and 1 sends it to
     * CheckResultActivity; any other value makes Next do nothing in every branch.
     */
    private int tyep;
    private String ReId;
    private WebPopupWindow popupWindow;
    /**
     * Written by getMessageUrl and read through the popup's data source whenever that source is
     * asked for its URL.
     */
    private String messageUrl;
    private String applyNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baobei_select_tips);
        ButterKnife.bind(this);
        // Registered here so getmessage receives close events; onDestroy unregisters it so the bus
        // drops its reference to this activity.
        EventBus.getDefault().register(this);
        titleName = keyUrl.getInstanceId();
        ReId = itemInfo.getMenuID();
        EmpNo = App.getInstance().getUserToken();
        tyep = keyUrl.getMenuFlag();
        title.setText(titleName);
        tvBaoxiaoName.setText(mContext.getResources().getString(R.string.data_maintenance_category));
        // Built over the still-empty mlist so the picker has an adapter before the list request
        // returns. getHospitalList later replaces it with a new instance over the same list.
        selectedAdapter = new BaobeiTypeAdapter(mContext, R.layout.item_bottom_dialog, mlist);
        popupWindow = new WebPopupWindow(this);
        // Both requests run asynchronously and their callbacks touch different views, so the order
        // in which they complete is not fixed.
        getHospitalList();
        getMessageUrl();
    }
    /**
     * Requests the selectable items for EmpNo, decodes the response with CommonUtils.decode and
     * parses it as BaobeiStyleMessage. The list is changed only when IsOK is "1" and the returned
     * list is non-empty. Network failures and server errors only show a toast and leave the screen
     * with no selection.
     */
    private void getHospitalList() {
        final WeakHashMap<String, Object> params = new WeakHashMap<>();

        final String func = new UrlConstants().hospitalListFunc;
        params.put("Func", func);
        params.put("EmpNo", EmpNo);
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String u = CommonUtils.decode(response);
                        AppLog.debugWithTag("PARAMS", params.toString());
                        AppLog.debugWithTag("URL=" + func, u);
                        BaobeiStyleMessage baobeiStyleMessage = JSON.parseObject(CommonUtils.decode(response), BaobeiStyleMessage.class);
                        if (baobeiStyleMessage.getIsOK().equals("1")) {
                            List<BaobeiStyleMessage.ListBean> list = baobeiStyleMessage.getList();
                            if (!ListUtils.isEmpty(list)) {
                                // Items are appended to whatever mlist already holds, not swapped
                                // in.
                                mlist.addAll(list);
                                selectedAdapter = new BaobeiTypeAdapter(mContext, R.layout.item_bottom_dialog, mlist);
                                selectedAdapter.notifyDataSetChanged();
                                // Preselects entry 0, in step with selectedProductPos starting at
                                // 0, so Next works without opening the picker.
                                applyType = mlist.get(0).getId();
                                applyTypeName = mlist.get(0).getCodeDesc1();
                                tvHospitalName.setText(mlist.get(0).getCodeDesc1());
                                // The tip is HTML markup from the server, rendered as styled text.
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
     * Fetches the message settings. When IsOk is "1" it stores the LetterUndertaking URL, and if
     * ShowMessage is also "1" it opens the web popup centred on the window. When IsOk is "0" it
     * toasts the server's message; any other value is ignored.
     */
    private void getMessageUrl() {
        UrlConstants urlConstants = new UrlConstants();
        String func = urlConstants.messageUrlFunc;//提示消息url
        RestCall.builder()
                .param("EmpNo", app.getUserToken())
                .param("Func", func)
                .success(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.O)
                    @Override
                    public void onSuccess(String response) {
                        LeaveUploadDataBean res = JSON.parseObject(CommonUtils.decode(response), LeaveUploadDataBean.class);
                        if (TextUtils.equals(res.getIsOk(), "1")) {
                            messageUrl = res.getLetterUndertaking();
                            if (TextUtils.equals(res.getShowMessage(), "1")) {
                                //弹出承诺书网页
                                popupWindow.setDataSource(new WebPopupWindow.WebPopupDataSource() {
                                    @Override
                                    public String getUrl() {
                                        return messageUrl;
                                    }
                                });
                                // The response may arrive after the activity is destroyed, and
                                // showing a popup over a destroyed window's decor view would fail,
                                // so the popup is skipped then.
                                if (!isDestroyed()) {
                                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                }
                            }
                        } else if(TextUtils.equals(res.getIsOk(), "0")){
                            ToastUtils2.show(BaobeiSelectTipsActivity.this,res.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                        ToastUtils2.show(BaobeiSelectTipsActivity.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.show(BaobeiSelectTipsActivity.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }
    @Subscribe
    public void getmessage(MessageEvent2 event) {
        if (event == null) {
            return;
        }
        if (event.message.equals("guanbi")) {
            this.finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissed here so the popup is not left attached to the window after the activity goes
        // away.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @OnClick({R.id.rel_hospital, R.id.btn_back, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_hospital:
                // Opens a bottom sheet over selectedAdapter. Picking row i stores it as the
                // selection, refreshes the adapter so the highlight moves, and updates the name,
                // id and tip. For example, picking index 2 sets selectedProductPos to 2 and
                // applyType to mlist.get(2).getId().
                BottomDialogFragment.newInstance(selectedAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        selectedProductPos = i;
                        selectedAdapter.notifyDataSetChanged();
                        tvHospitalName.setText(mlist.get(i).getCodeDesc1());
                        applyType = mlist.get(selectedProductPos).getId();
                        applyTypeName = mlist.get(selectedProductPos).getCodeDesc1();
                        tv_tips.setText(Html.fromHtml(mlist.get(selectedProductPos).getTip()));
                    }
                }).show(getSupportFragmentManager(), BaobeiSelectTipsActivity.class.getSimpleName());
                break;
            // Routing depends on applyType and tyep. With tyep 0, three specific ids open
            // BaobeiUploadActivity, one other id opens DataWeihuActivity, and every remaining id,
            // null included, opens BaoxiaoDataWeihuActivity. With tyep 1, every id opens
            // CheckResultActivity with the same extras.
            case R.id.btn_next:
                if ("63534".equals(applyType)) {
                    if (tyep == 0) {
                        Intent intent = new Intent(mContext, BaobeiUploadActivity.class);
                        intent.putExtra("hospitalName", applyTypeName);
                        // The two date extras and the count extra are always sent as empty strings
                        // on this path.
                        intent.putExtra("Date1", "");
                        intent.putExtra("Date2", "");
                        intent.putExtra("PregnancyCt", "");
                        intent.putExtra("ApplyType", applyType);
                        intent.putExtra("EmpNo", EmpNo);
                        // The "type" extra is "baobei" on every path to BaobeiUploadActivity and
                        // CheckResultActivity.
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
                        Intent intent = new Intent(mContext, BaobeiUploadActivity.class);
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
                } else if ("80131".equals(applyType)) {
                    if (tyep == 0) {
                        Intent intent = new Intent(mContext, BaobeiUploadActivity.class);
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
                } else if ("94414".equals(applyType)) {
                    if (tyep == 0) {
                        // This id is the only one whose tyep 0 path opens DataWeihuActivity, and
                        // it passes only the id and name.
                        Intent intent = new Intent(mContext, DataWeihuActivity.class);
                        intent.putExtra("applyType", applyType);
                        intent.putExtra("applyTypeName", applyTypeName);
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
                        // Fallback for every id not matched above. It is the only destination that
                        // receives ReId, the menu id read in onCreate.
                        Intent intent = new Intent(mContext, BaoxiaoDataWeihuActivity.class);
                        intent.putExtra("applyType", applyType);
                        intent.putExtra("applyTypeName", applyTypeName);
                        intent.putExtra("ReId", ReId);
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
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
        }
    }

    /**
     * Row adapter for the picker. Each row shows the item's CodeDesc1 and is coloured with the
     * theme colour when its position equals the outer selectedProductPos, otherwise with the
     * subtitle colour. Because it reads that field directly, calling notifyDataSetChanged after a
     * selection change recolours the rows.
     */
    private class BaobeiTypeAdapter extends CommonAdapter<BaobeiStyleMessage.ListBean> {
        public BaobeiTypeAdapter(Context context, int layoutId, List<BaobeiStyleMessage.ListBean> data) {
            super(context, layoutId, data);
        }

        @Override
        public void bindView(int position, View view, BaobeiStyleMessage.ListBean item) {
            // The root of item_bottom_dialog must be a TextView, or this cast throws
            // ClassCastException.
            TextView activityName = (TextView) view;
            activityName.setText(item.getCodeDesc1());
            activityName.setTextColor(getResources().getColor(selectedProductPos == position ? com.zentaria.dallas_mo.R.color.theme : com.zentaria.dallas_mo.R.color.black_subtitle));
        }
    }

}
