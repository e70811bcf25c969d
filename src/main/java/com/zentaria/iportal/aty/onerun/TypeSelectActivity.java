/*
 * Lets the user pick a type from a list the server supplies, then opens the screen that the chosen
 * type calls for. On create it binds the views, registers for bus events and calls getFunc.
 * getFunc posts the entry id and the user account to get a function name, and getTypelist posts
 * that name to fetch the type list. getTypelist fills mlist, preselects the first item and may
 * show a message popup. Tapping the picker row opens a bottom dialog backed by TypeListAdapter,
 * and each pick updates the shared fields typeId, typeName, urlFunc and toClass; the next button
 * reads those fields to choose PicUpActivity or OrderListActivity.
 */
package com.zentaria.iportal.aty.onerun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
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
import com.zentaria.iportal.bean.oneRun.FuncBean;
import com.zentaria.iportal.bean.oneRun.SeltetTypeBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.BottomDialogFragment;
import com.zentaria.iportal.view.CertificateUploadPopup;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TypeSelectActivity extends AtyBase {

    /**
     * Adapter for the bottom dialog. It is replaced once the list loads, so the click handler
     * reads this field at click time rather than keeping the first instance.
     */
    private TypeListAdapter selectedAdapter;
    /**
     * Index in mlist of the highlighted row. TypeListAdapter compares it with each row position to
     * pick a color, and it starts at 0 to match the first item that getTypelist preselects.
     */
    private int selectedProductPos = 0;
    /**
     * Backing list shared by every TypeListAdapter instance; getTypelist appends the loaded items
     * here.
     */
    private List<SeltetTypeBean.ListBean> mlist =new ArrayList<>();
    /**
     * Func2 of the selected item, passed to the next screen as the "urlFunc" extra.
     */
    private String urlFunc;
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
     * typeId, typeName and toClass are copied from the selected list item and stay null until the
     * list loads.
     */
    private String typeId;
    private String typeName;
    private String toClass;
    private String applyNo;
    private String ReId;
    private String EmpNo;
    private String titleName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // ReId is taken from keyUrl's content; it is sent with both requests and passed on to the
        // next screen.
        ReId = keyUrl.getContent();
        // Creates the adapter over the still-empty mlist so the picker has an adapter before
        // loading finishes.
        selectedAdapter = new TypeListAdapter(mContext, R.layout.item_bottom_dialog, mlist);
        // Starts the two-step load: getFunc first, then getTypelist from its success callback.
        getFunc();
    }

    // Closes this screen when a "guanbi" event is posted
    @Subscribe
    public void getmessage(MessageEvent2 messageEvent) {
        if (messageEvent == null) {

            return;

        }
        if (messageEvent.action.equals("guanbi")) {
            finish();
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering events to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.btn_back, R.id.rel_hospital, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();

                break;
            case R.id.rel_hospital:
                // Opens the bottom sheet over the current selectedAdapter, tagged with this
                // class's simple name.
                BottomDialogFragment.newInstance(selectedAdapter,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The position is stored before notifyDataSetChanged so the redraw
                                // moves the highlight to the new row.
                                selectedProductPos = position;
                                selectedAdapter.notifyDataSetChanged();
                                tvHospitalName.setText(mlist.get(position).getTypeName());
                                typeId = mlist.get(selectedProductPos).getTypeId();
                                typeName = mlist.get(selectedProductPos).getTypeName();
                                urlFunc = mlist.get(selectedProductPos).getFunc2();
                                // Appending "" turns whatever getToClass returns into a String, so
                                // a value of 3 becomes "3" and matches the btn_next check.
                                toClass = mlist.get(selectedProductPos).getToClass() + "";
                                // The tip is treated as HTML markup and rendered with
                                // Html.fromHtml.
                                tv_tips.setText(Html.fromHtml(mlist.get(selectedProductPos).getTip()));
                            }
                        }).show(getSupportFragmentManager(), TypeSelectActivity.class.getSimpleName());
                break;
            case R.id.btn_next:
                // "3" opens PicUpActivity and "2" opens OrderListActivity. Any other value,
                // including null before the list has loaded, makes the button do nothing.
                if ("3".equals(toClass)) {
                    Intent intent = new Intent(mContext, PicUpActivity.class);
                    intent.putExtra("hospitalTypeId", typeId);
                    intent.putExtra("hospitalName", typeName);
                    intent.putExtra("applyNo", applyNo);
                    intent.putExtra("ReId", ReId);
                    intent.putExtra("EmpNo", EmpNo);
                    intent.putExtra("urlFunc", urlFunc);
                    intent.putExtra("type", "hospital");
                    startActivity(intent);
                } else if ("2".equals(toClass)) {
                    // This branch uses the extra keys "TypeId" and "Name" and an int "type" of 1,
                    // unlike the String "hospital" in the branch above.
                    Intent intent = new Intent(mContext, OrderListActivity.class);
                    intent.putExtra("TypeId", typeId);
                    intent.putExtra("Name", typeName);
                    intent.putExtra("ReId", ReId);
                    intent.putExtra("urlFunc", urlFunc);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }

                break;


        }
    }

    // Looks up the function name for this entry, then loads its type list
    private void getFunc() {
        final WeakHashMap params = new WeakHashMap();
        // The same URL constant is sent as the Func parameter and used as the log tag.
        final String funcApiUrl = new UrlConstants().funcApiUrl;
        params.put("Func", funcApiUrl);
        params.put("Reid", ReId);
        params.put("Account", App.getUserUid());
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String s = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("PARAMS", params.toString());
                        AppLog.errorWithTag(funcApiUrl, s);
                        final FuncBean mOrderBean = JSON.parseObject(CommonUtils.parseResultText(response), FuncBean.class);
                        // The chain continues only when IsOK is "1"; for any other value nothing
                        // further is loaded and the picker stays empty.
                        if (mOrderBean.getIsOK().equals("1")) {
                            final String func = mOrderBean.getFunc();
                            getTypelist(func);
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // A transport failure shows the generic network message, while onError
                        // shows the message the server returned.
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Posts the resolved function name with ReId, an empty Params value and the user token as
     * EmpNo, then fills the title, the picker and the tip from the response.
     */
    private void getTypelist(final String func) {
        final WeakHashMap params = new WeakHashMap();
        params.put("Func", func);
        params.put("ReId", ReId);
        params.put("Params", "");
        params.put("EmpNo", App.getInstance().getUserToken());
        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String s = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("PARAMS", params.toString());
                        AppLog.errorWithTag("URL=" + func, s);
                        final SeltetTypeBean mOrderBean = JSON.parseObject(CommonUtils.parseResultText(response), SeltetTypeBean.class);
                        if (mOrderBean.getIsOK().equals("1")) {
                            title.setText(mOrderBean.getTypeTitle());
                            // The label is TypeTitle followed by the category string resource.
                            tvBaoxiaoName.setText(mOrderBean.getTypeTitle() + mContext.getResources().getString(com.zentaria.dallas_mo.R.string.category));

                            final List<SeltetTypeBean.ListBean> list = mOrderBean.getList();
                            // The popup appears only when ShowMessage is "1" and MessageUrl is not
                            // empty.
                            if ("1".equals(mOrderBean.getShowMessage()) && !StringUtils2.isEmpty(mOrderBean.getMessageUrl()))
                            {
                                CertificateUploadPopup mPopupMobile = new CertificateUploadPopup(TypeSelectActivity.this,true);
                                CertificateUploadPopup.UrlProvider provider = new CertificateUploadPopup.UrlProvider() {
                                    @Override
                                    public String getUrl() {
                                        return mOrderBean.getMessageUrl();
                                    }
                                };
                                mPopupMobile.showUrl(provider);

                                // Skips showing the popup when the activity is already finishing,
                                // because its window may be going away.
                                if (!isFinishing())
                                {
                                    mPopupMobile.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                }
                            }

                            if (!ListUtils.isEmpty(list)) {
                                // Items are appended to the shared list, which the earlier adapter
                                // also wraps.
                                mlist.addAll(list);
                                // A fresh adapter over the same mlist. The dialog reads
                                // selectedAdapter when it is opened, so it picks up this instance.
                                selectedAdapter = new TypeListAdapter(mContext, R.layout.item_bottom_dialog, mlist);
                                selectedAdapter.notifyDataSetChanged();
                                // Preselects the first item, which matches the default
                                // selectedProductPos of 0.
                                typeId = mlist.get(0).getTypeId();
                                typeName = mlist.get(0).getTypeName();
                                tvHospitalName.setText(mlist.get(0).getTypeName());
                                urlFunc = mlist.get(0).getFunc2();
                                toClass = mlist.get(0).getToClass() + "";
                                tv_tips.setText(Html.fromHtml(mlist.get(0).getTip()));
                                // If the first item has an empty typeId, the picker rows are
                                // hidden. btn_next still acts on that item's toClass.
                                if (StringUtils2.isEmpty(typeId)) {
                                    lilnBaoxiao.setVisibility(View.GONE);
                                    relHospital.setVisibility(View.GONE);
                                } else {
                                    lilnBaoxiao.setVisibility(View.VISIBLE);
                                    relHospital.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // An empty or null list hides the picker rows and leaves toClass
                                // null, so btn_next does nothing.
                                lilnBaoxiao.setVisibility(View.GONE);
                                relHospital.setVisibility(View.GONE);
                            }

                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(mContext, msg);
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Each row view is cast to a TextView, so the root of item_bottom_dialog must be a TextView.
     */
    private class TypeListAdapter extends CommonAdapter<SeltetTypeBean.ListBean> {

        public TypeListAdapter(Context context, int layoutResId, List<SeltetTypeBean.ListBean> datas) {
            super(context, layoutResId, datas);
        }

        // Highlights the currently selected type
        @Override
        public void bindView(int position, View convertView, SeltetTypeBean.ListBean item) {
            TextView tvKey = (TextView) convertView;
            tvKey.setText(item.getTypeName());
            // Uses the theme color for the row whose position equals selectedProductPos and
            // black_subtitle for every other row. For example, after the third item is picked,
            // only row 2 is shown in the theme color.
            tvKey.setTextColor(
                    TypeSelectActivity.this.getResources().getColor(
                            selectedProductPos == position ? com.zentaria.dallas_mo.R.color.theme : com.zentaria.dallas_mo.R.color.black_subtitle));
        }
    }

}
