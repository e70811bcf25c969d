/*
 * Shows the review status of one submission as a status header plus a per-row list, for one of two
 * flows chosen by the "type" intent extra, "baobei" or "baoxiao". onCreate reads that flow's
 * extras, builds the adapter over mList and sends one request. The request's success handler fills
 * mList, the title, the contact phone, the tips and the status header, and stores ApplylyId or
 * hospitalTypeId. The change button forwards those stored values, along with the rows whose check
 * result id is "3", to that flow's edit activity. A MessageEvent2 with action "guanbi" closes the
 * screen, so the EventBus registration in onCreate is matched by the unregister in onDestroy.
 */
package com.zentaria.iportal.aty;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.onerun.BaobeiUploadActivity;
import com.zentaria.iportal.bean.ShenheResultBean;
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
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;
import com.zentaria.iportal.event.MessageEvent2;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CheckResultActivity extends AtyBase {
    /**
     * Every view field is filled by ButterKnife.bind in onCreate and is null before that call. The
     * title id comes from ButterKnife's own R class, not the app's.
     */
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tv_shenhe_state)
    TextView tvShenheState;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_zhixun_phone)
    TextView tvZhixunPhone;

    @BindView(R.id.lin_zhixun)
    LinearLayout linZhixun;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.lin_tips)
    LinearLayout linTips;

    @BindView(R.id.btn_to_change)
    Button btnToChange;

    private CheckResultAdapter mAdapter;
    /**
     * This is the very list object the adapter displays. The request handlers clear and refill it
     * in place, so replacing it with a new list would leave the adapter showing the old one.
     */
    private List<ShenheResultBean.ListBean> mList = new ArrayList<>();
    private String applyType;
    private String applyTypeName;
    private String EmpNo;
    private String reId;
    private String applyNo;
    private String CheckResultId;
    /**
     * Selects the flow: "baobei" or "baoxiao". Any other value sends no request, leaves the list
     * empty and makes the change button do nothing.
     */
    private String type;
    private String titleName;
    /**
     * Page number handed to the first request; the code here keeps it at 1.
     */
    private int curpage = 1;
    /**
     * Set only from a successful "baobei" response and forwarded as the "ApplylyId" extra, so it
     * stays null until that response arrives.
     */
    private String ApplylyId;
    /**
     * Hospital type of the first row in the latest non-empty response of either flow; it is
     * forwarded to the "baoxiao" edit screen.
     */
    private String hospitalTypeId;


    /**
     * EventBus subscriber: a MessageEvent2 whose action is "guanbi" finishes this activity, while
     * a null event or any other action is ignored.
     */
    @Subscribe
    public void getmessage(MessageEvent2 event) {
        if (event == null) {
            return;
        }
        if (event.action.equals("guanbi")) {
            finish();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_result);
        // Must run after setContentView and before any view field is used, because it fills the
        // @BindView fields and wires the @OnClick method.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events posted while the screen is
        // alive can close it.
        EventBus.getDefault().register(this);
        type = this.getIntent().getStringExtra("type");
        // The user token is sent as EmpNo both to the edit screens and in the "baobei" request.
        EmpNo = App.getInstance().getUserToken();
        // The "baobei" flow sets its status header only after the response, whereas the "baoxiao"
        // flow sets it here from the CheckResultId extra.
        if (type.equals("baobei")) {
            applyType = this.getIntent().getStringExtra("applyType");
            applyTypeName = this.getIntent().getStringExtra("applyTypeName");
        } else if (type.equals("baoxiao")) {
            reId = this.getIntent().getStringExtra("ReId");
            applyNo = this.getIntent().getStringExtra("applyNo");
            titleName = this.getIntent().getStringExtra("titleName");
            CheckResultId = this.getIntent().getStringExtra("CheckResultId");
            Drawable drawable;
            // Example: "1" shows the approved text and pass icon, with tips visible and the change
            // button hidden. "3" shows the failed text, hides the tips and shows the change
            // button. Any other value, such as "2", shows pending.
            if (CheckResultId.equals("1")) {
                tvShenheState.setText(getResources().getString(R.string.approved_s));
                drawable = getResources().getDrawable(R.drawable.icon_shenhe_pass);
                linZhixun.setVisibility(View.VISIBLE);
                btnToChange.setVisibility(View.GONE);
                linTips.setVisibility(View.VISIBLE);
            } else if (CheckResultId.equals("3")) {
                tvShenheState.setText(getResources().getString(R.string.review_failed));
                drawable = getResources().getDrawable(R.drawable.icon_shenhe_unpass);
                linZhixun.setVisibility(View.VISIBLE);
                btnToChange.setVisibility(View.VISIBLE);
                linTips.setVisibility(View.GONE);
            } else {
                tvShenheState.setText(getResources().getString(R.string.pending_review));
                drawable = getResources().getDrawable(R.drawable.icon_unshenhe);
                linZhixun.setVisibility(View.VISIBLE);
                btnToChange.setVisibility(View.GONE);
                linTips.setVisibility(View.VISIBLE);
            }
            // Puts the chosen status icon to the left of the status text.
            tvShenheState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(this, RecyclerView.VERTICAL, false));
        // The adapter is given mList itself, which the request handlers later refill.
        mAdapter = new CheckResultAdapter(R.layout.item_shenheresultlist, mList);
        mRecyclerView.setAdapter(mAdapter);
        // The first load always asks for page 1 with 10 rows as a refresh, so the list is cleared
        // before the new rows are added.
        if (type.equals("baobei")) {
            _reqBaobeiData(true, curpage, 10);
        } else if (type.equals("baoxiao")) {
            _reqData(true, curpage, 10);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Clicks on the back and change buttons arrive here through the listeners set up in the
     * binding class.
     */
    @OnClick({R.id.btn_back, R.id.btn_to_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.btn_to_change:
                // Both branches forward only the rows whose check result id is "3": for rows with
                // ids 1, 3, 3, two rows go on. Writing "3".equals keeps a null id from throwing.
                if (type.equals("baobei")) {
                    ArrayList<ShenheResultBean.ListBean> newLsit = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        if ("3".equals(mList.get(i).getCheckResultId())) {
                            newLsit.add(mList.get(i));
                        }
                    }
                    // The "baobei" edit screen receives the apply type, the user token, the id
                    // from the last response and the filtered rows as a Parcelable list.
                    Intent intent = new Intent(mContext, BaobeiUploadActivity.class);
                    intent.putExtra("ApplyType", applyType);
                    intent.putExtra("EmpNo", EmpNo);
                    intent.putExtra("ApplylyId", ApplylyId);
                    intent.putExtra("type", "baobei_Edit");
                    intent.putParcelableArrayListExtra("list", newLsit);
                    startActivity(intent);
                } else if (type.equals("baoxiao")) {
                    ArrayList<ShenheResultBean.ListBean> newLsit = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        if ("3".equals(mList.get(i).getCheckResultId())) {
                            newLsit.add(mList.get(i));
                        }
                    }
                    // The "baoxiao" edit screen receives the hospital type taken from the first
                    // row, an empty hospital name, the applyNo and ReId keys, the user token and
                    // the filtered rows.
                    Intent intent = new Intent(mContext, BaoxiaoHospitalPicUpActivity.class);
                    intent.putExtra("hospitalTypeId", hospitalTypeId);
                    intent.putExtra("hospitalName", "");
                    intent.putExtra("applyNo", applyNo);
                    intent.putExtra("ReId", reId);
                    intent.putExtra("EmpNo", EmpNo);
                    intent.putExtra("type", "Edit");
                    intent.putParcelableArrayListExtra("list", newLsit);
                    startActivity(intent);
                }

                break;
        }
    }


    /**
     * Fetches the "baobei" review result for applyType with empty FromDate and ToDate. The header,
     * title, rows, phone and tips are then all rendered from that one response.
     */
    private void _reqBaobeiData(final boolean isReFresh, int cur_page, int size) {

        final WeakHashMap<String, Object> contentParams = new WeakHashMap<>();
        final String func = new UrlConstants().baobeiFunc;
        contentParams.put("Func", func);
        contentParams.put("EmpNo", App.getInstance().getUserToken());
        contentParams.put("TypeId", applyType);
        contentParams.put("FromDate", "");
        contentParams.put("ToDate", "");

        RestCall.builder()
                .params(contentParams)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw response is unwrapped by CommonUtils.parseResultText before Gson
                        // maps it onto ShenheResultBean.
                        String text = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag("params", contentParams.toString());
                        AppLog.debugWithTag("URL" + func, text);
                        Gson mGson = new Gson();
                        ShenheResultBean bean = mGson.fromJson(CommonUtils.parseResultText(response), ShenheResultBean.class);
                        // Nothing on screen changes unless IsOK is "1"; any other value is dropped
                        // without a message.
                        if (bean.getIsOK().equals("1")) {
                            final List<ShenheResultBean.ListBean> newList = bean.getList();
                            ApplylyId = bean.getId();
                            // The server's check result text survives only when its id is "1". For
                            // "3" and any other id, it is overwritten below with the local failed
                            // or pending string.
                            tvShenheState.setText(bean.getCheckResult());
                            Drawable drawable;
                            if (bean.getCheckResultId().equals("1")) {
                                drawable = getResources().getDrawable(R.drawable.icon_shenhe_pass);
                                linZhixun.setVisibility(View.VISIBLE);
                                btnToChange.setVisibility(View.GONE);
                                linTips.setVisibility(View.VISIBLE);
                            } else if (bean.getCheckResultId().equals("3")) {
                                tvShenheState.setText(getResources().getString(R.string.review_failed));
                                drawable = getResources().getDrawable(R.drawable.icon_shenhe_unpass);
                                linZhixun.setVisibility(View.VISIBLE);
                                btnToChange.setVisibility(View.VISIBLE);
                                linTips.setVisibility(View.GONE);
                            } else {
                                tvShenheState.setText(getResources().getString(R.string.pending_review));
                                drawable = getResources().getDrawable(R.drawable.icon_unshenhe);
                                linZhixun.setVisibility(View.VISIBLE);
                                btnToChange.setVisibility(View.GONE);
                                linTips.setVisibility(View.VISIBLE);
                            }
                            tvShenheState.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                            // On refresh the list is emptied first, so stale rows never mix with
                            // new ones.
                            if (isReFresh) {
                                mList.clear();
                                mAdapter.setNewInstance(mList);
                                mAdapter.notifyDataSetChanged();
                                // An empty result shows the shared empty layout with the server's
                                // message. It also hides the status text and the phone, and falls
                                // back to the applyTypeName extra for the title.
                                if (ListUtils.isEmpty(newList)) {
                                    View view = View.inflate(CheckResultActivity.this, R.layout.listview_empty, null);
                                    TextView tvReason = (TextView) view.findViewById(R.id.tv_reason);
                                    ImageView iv = (ImageView) view.findViewById(R.id.iv_pic_no);
                                    iv.setBackgroundResource(R.drawable.no_form_record);
                                    tvReason.setText(bean.getMsg());
                                    mAdapter.setEmptyView(view);
                                    title.setText(applyTypeName);
                                    tvShenheState.setVisibility(View.GONE);
                                    tvZhixunPhone.setVisibility(View.GONE);
                                } else {
                                    tvShenheState.setVisibility(View.VISIBLE);
                                    // The first row decides the hospital type and the title; if
                                    // that row's apply type is empty, the applyTypeName extra is
                                    // used instead.
                                    hospitalTypeId = newList.get(0).getHospitalType();
                                    if (StringUtils2.isEmpty(newList.get(0).getApplyType())) {
                                        title.setText(applyTypeName);
                                    } else {
                                        title.setText(newList.get(0).getApplyType());
                                    }
                                    mList.addAll(newList);
                                    mAdapter.setNewInstance(mList);
                                    mAdapter.notifyDataSetChanged();
                                    tvZhixunPhone.setVisibility(View.VISIBLE);
                                }
                            }
                            // Phone and tips are updated on every OK response, even when isReFresh
                            // is false.
                            tvZhixunPhone.setText(bean.getPhoneNo());
                            tvTips.setText(bean.getTip());

                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // A transport failure shows a generic network toast, while a server error
                        // shows the server's own message.
                        ToastUtils2.showShortTextToast(CheckResultActivity.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(CheckResultActivity.this, msg);
                    }
                })
                .build()
                .execute();
    }


    /**
     * Fetches the "baoxiao" review result, keyed by applyNo sent as LeaveKey. Unlike the "baobei"
     * request it leaves the status header alone, since onCreate already set it from the intent.
     */
    private void _reqData(final boolean isReFresh, int cur_page, int size) {

        final WeakHashMap<String, Object> contentParams = new WeakHashMap<>();
        final String func = new UrlConstants().leaveFunc;
        contentParams.put("Func", func);
        contentParams.put("LeaveKey", applyNo);

        RestCall.builder()
                .params(contentParams)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String text = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag("params", contentParams.toString());
                        AppLog.debugWithTag("URL" + func, text);
                        Gson mGson = new Gson();
                        ShenheResultBean bean = mGson.fromJson(CommonUtils.parseResultText(response), ShenheResultBean.class);
                        if (bean.getIsOK().equals("1")) {
                            final List<ShenheResultBean.ListBean> newList = bean.getList();
                            if (isReFresh) {
                                mList.clear();
                                mAdapter.setNewInstance(mList);
                                mAdapter.notifyDataSetChanged();
                                // An empty result shows the empty layout without a message and
                                // keeps the status text visible. It also hides the phone and
                                // titles the screen with the titleName extra.
                                if (ListUtils.isEmpty(newList)) {
                                    View view = View.inflate(CheckResultActivity.this, R.layout.listview_empty, null);
                                    TextView tvReason = (TextView) view.findViewById(R.id.tv_reason);
                                    ImageView iv = (ImageView) view.findViewById(R.id.iv_pic_no);
                                    iv.setBackgroundResource(R.drawable.no_form_record);
                                    mAdapter.setEmptyView(view);
                                    title.setText(titleName);
                                    tvZhixunPhone.setVisibility(View.GONE);
                                } else {
                                    // The title is the first row's hospital type name when
                                    // present, otherwise the titleName extra.
                                    hospitalTypeId = newList.get(0).getHospitalType();
                                    if (StringUtils2.isEmpty(newList.get(0).getHospitalTypeName())) {
                                        title.setText(titleName);
                                    } else {
                                        title.setText(newList.get(0).getHospitalTypeName());
                                    }
                                    mList.addAll(newList);
                                    mAdapter.setNewInstance(mList);
                                    mAdapter.notifyDataSetChanged();
                                    tvZhixunPhone.setVisibility(View.VISIBLE);
                                }
                            }
                            tvZhixunPhone.setText(bean.getPhoneNo());
                            tvTips.setText(bean.getTip());

                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(CheckResultActivity.this, getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(CheckResultActivity.this, msg);
                    }
                })
                .build()
                .execute();
    }


    /**
     * 适配器
     */

    private class CheckResultAdapter extends QuickAdapter<ShenheResultBean.ListBean> {
        public CheckResultAdapter(int layoutResId, List<ShenheResultBean.ListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one row by its check result id. "1" gives the theme circle and line with the pass
         * icon; "3" gives the red circle with the unpass icon and shows the row's content text;
         * anything else gives gray with the unchecked icon. Each branch sets every view, because
         * recycled rows would otherwise keep a previous row's look. The attachment type labels the
         * row in every case.
         */
        @Override
        protected void convert(BaseViewHolder helper, ShenheResultBean.ListBean item) {

            ImageView imgyuan = helper.getView(R.id.img_yuan);
            ImageView imgline = helper.getView(R.id.img_line);
            ImageView imgState = helper.getView(R.id.img_state);
            TextView tvUnpassConttot = helper.getView(R.id.tv_unpass_contont);
            if ("1".equals(item.getCheckResultId())) {
                imgyuan.setBackgroundResource(R.drawable.shape_cyclo_theme);
                imgline.setBackgroundResource(com.zentaria.dallas_mo.R.color.theme);
                imgState.setBackgroundResource(R.drawable.icon_pass);
                tvUnpassConttot.setVisibility(View.GONE);

            } else if ("3".equals(item.getCheckResultId())) {
                imgyuan.setBackgroundResource(R.drawable.shape_cyclo_red);
                imgline.setBackgroundResource(R.color.tv_unpass);
                imgState.setBackgroundResource(R.drawable.icon_unpass);
                tvUnpassConttot.setVisibility(View.VISIBLE);
                tvUnpassConttot.setText(item.getContent());
            } else {
                tvUnpassConttot.setVisibility(View.GONE);
                imgyuan.setBackgroundResource(R.drawable.shape_cyclo_gray);
                imgline.setBackgroundResource(R.color.recharge_bottom_bg);
                imgState.setBackgroundResource(R.drawable.icon_uncheck);
            }
            helper.setText(R.id.tv_type_name, item.getAttachmentType());
        }

    }


}
