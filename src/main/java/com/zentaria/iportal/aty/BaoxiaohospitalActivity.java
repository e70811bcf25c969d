/*
 * Shows the hospital choices for one reimbursement request and passes the chosen one to
 * BaoxiaoHospitalPicUpActivity. onCreate reads ReId, titleName and applyNo from the launching
 * intent, takes EmpNo from the app's user token and requests the hospital list. A successful reply
 * fills mlist, preselects its first entry and shows or hides the selection rows. Picks made in the
 * bottom dialog update the current choice, and the next button forwards it with the request ids.
 * The activity registers on EventBus in onCreate and unregisters in onDestroy.
 */
package com.zentaria.iportal.aty;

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
import com.zentaria.iportal.bean.HospitalMessage;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.LogUtils2;
import com.zentaria.iportal.utils.StringUtils2;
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

public class BaoxiaohospitalActivity extends AtyBase {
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
     * Backs the bottom dialog. It renders mlist and colours the row at selectedProductPos.
     */
    private HospitalAdapter selectedAdapter;
    /**
     * Index into mlist of the current choice. It starts at 0 to match the first entry that a
     * successful load preselects.
     */
    private int selectedProductPos = 0;
    private String ReId, EmpNo, titleName, applyNo, hospitalTypeId, hospitalName;
    /**
     * Shared list: the network callback appends to it, and the adapters and the dialog click
     * handler read from it by position.
     */
    private List<HospitalMessage.ListBean> mlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxiaohospital);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        ReId = getIntent().getStringExtra("ReId");
        titleName = getIntent().getStringExtra("titleName");
        applyNo = getIntent().getStringExtra("applyNo");
        EmpNo = App.getInstance().getUserToken();
        title.setText(titleName);
        tvBaoxiaoName.setText(titleName + getResources().getString(R.string.baoxiao_hospital_type));
        // The adapter is created before the request, so the dialog has one even if the request
        // fails or returns nothing; in that case it shows an empty list.
        selectedAdapter = new HospitalAdapter(mContext, R.layout.item_bottom_dialog, mlist);
        getHospitalList();


    }

    /**
     * Runs on EventBus posts of MessageEvent2. A message equal to "guanbi" closes this screen; any
     * other message is ignored.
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so EventBus stops holding this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void getHospitalList() {
        // Request parameters are the function name from UrlConstants plus the employee token and
        // request id read in onCreate.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        final String func = new UrlConstants().hospitalListFunc;
        map.put("Func", func);
        map.put("EmpNo", EmpNo);
        map.put("ReId", ReId);
        RestCall.builder()
                .params(map)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        String text = CommonUtils.parseResultText(result);
                        LogUtils2.debugWithTag(func, text);
                        HospitalMessage progessMessage = JSON.parseObject(CommonUtils.parseResultText(result), HospitalMessage.class);
                        // Nothing below runs unless IsOK is "1"; any other value leaves the list
                        // and the views as they were.
                        if (progessMessage.getIsOK().equals("1")) {
                            List<HospitalMessage.ListBean> List = progessMessage.getList();
                            if (!ListUtils.isEmpty(List)) {
                                mlist.addAll(List);
                                // A fresh adapter over the same mlist replaces the one made in
                                // onCreate, and this is the one the dialog later receives.
                                selectedAdapter = new HospitalAdapter(mContext, R.layout.item_bottom_dialog, mlist);
                                selectedAdapter.notifyDataSetChanged();
                                // Preselects the first hospital so the next button has a type id
                                // and name even if the user never opens the dialog.
                                hospitalTypeId = mlist.get(0).getHospitalTypeId();
                                hospitalName = mlist.get(0).getHospitalType();
                                tvHospitalName.setText(mlist.get(0).getHospitalType());
                                tv_tips.setText(Html.fromHtml(mlist.get(0).getTip()));
                                // If the first entry's type id is empty, both the reimbursement
                                // name row and the hospital selection row are hidden; otherwise
                                // both are shown.
                                if (StringUtils2.isEmpty(hospitalTypeId)) {
                                    lilnBaoxiao.setVisibility(View.GONE);
                                    relHospital.setVisibility(View.GONE);
                                } else {
                                    lilnBaoxiao.setVisibility(View.VISIBLE);
                                    relHospital.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // An empty or missing list also hides both rows.
                                lilnBaoxiao.setVisibility(View.GONE);
                                relHospital.setVisibility(View.GONE);
                            }

                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Failure and error only show a toast. mlist stays empty and the rows keep
                        // the visibility set in the layout.
                        ToastUtils2.show(mContext,
                                mContext.getResources().getString(R.string.network_connection_abnormal));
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
    @OnClick({R.id.btn_back, R.id.btn_next, R.id.rel_hospital})
    public void onViewClicked(View view) {
        // One handler serves all three click targets wired by the binding class and chooses its
        // action by view id.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();

                break;
            case R.id.btn_next:
                // Forwards whatever hospitalTypeId and hospitalName currently hold; before a
                // successful load both are still null.
                Intent intent = new Intent(mContext, BaoxiaoHospitalPicUpActivity.class);
                intent.putExtra("hospitalTypeId", hospitalTypeId);
                intent.putExtra("hospitalName", hospitalName);
                intent.putExtra("applyNo", applyNo);
                intent.putExtra("ReId", ReId);
                intent.putExtra("EmpNo", EmpNo);
                intent.putExtra("type", "hospital");
                startActivity(intent);
                break;
            case R.id.rel_hospital:
                BottomDialogFragment.newInstance(selectedAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // Stores the tapped row, then notifyDataSetChanged redraws the rows so
                        // only that row takes the theme colour. The id, name and tips are then
                        // read from the same position. For example, tapping the third row sets
                        // position 2 and shows the type and tip of mlist.get(2).
                        selectedProductPos = position;
                        selectedAdapter.notifyDataSetChanged();
                        tvHospitalName.setText(mlist.get(position).getHospitalType());
                        hospitalTypeId = mlist.get(selectedProductPos).getHospitalTypeId();
                        hospitalName = mlist.get(selectedProductPos).getHospitalType();
                        tv_tips.setText(Html.fromHtml(mlist.get(selectedProductPos).getTip()));

                    }
                }).show(getSupportFragmentManager(), BaoxiaohospitalActivity.class.getSimpleName());
                break;
        }
    }

    /**
     * Renders each entry into the item layout's root view, which must be a TextView because
     * bindView casts it directly.
     */
    private class HospitalAdapter extends CommonAdapter<HospitalMessage.ListBean> {
        public HospitalAdapter(Context context, int layoutResId, List<HospitalMessage.ListBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        public void bindView(int position, View view, HospitalMessage.ListBean item) {
            TextView text = (TextView) view;
            text.setText(item.getHospitalType());
            // The selected row gets the theme colour and every other row the subtitle colour. For
            // example, with selectedProductPos 1 only row 1 is highlighted.
            text.setTextColor(getResources().getColor(selectedProductPos == position
                    ? com.zentaria.dallas_mo.R.color.theme : com.zentaria.dallas_mo.R.color.black_subtitle));
        }
    }
}
