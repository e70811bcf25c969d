/*
 * Drives a five-row form that ends in a payment request. On view creation it fills the rows from
 * the signed-in user and fetches the factory data. Picking a factory sets siteId, clears the
 * place, recomputes money from the factory fee list and fetches that factory's places. Submitting
 * checks the employee number, the loaded factory data, siteId and locationId, asks for
 * confirmation, then posts the payment and starts the result screen when IsOK is "1". siteId,
 * locationId, money and the row values are the shared state that each step reads or resets.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.frg;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.cashpayment.brandreplacement.adapter.EssentialInformationAdapter;
import com.zentaria.iportal.cashpayment.brandreplacement.adapter.OptionsPopAdapter;
import com.zentaria.iportal.cashpayment.brandreplacement.bean.EssentialInformationBean;
import com.zentaria.iportal.cashpayment.brandreplacement.bean.GetFactoryBean;
import com.zentaria.iportal.cashpayment.brandreplacement.bean.GetLocationBean;
import com.zentaria.iportal.cashpayment.brandreplacement.bean.InsertBrandPaymentBean;
import com.zentaria.iportal.cashpayment.brandreplacement.bean.OpitonsPopBean;
import com.zentaria.iportal.cashpayment.view.AtyPaymentResult;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.WindowDimmer;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The badge (厂牌) replacement form of AtyBrandReplacement: the employee's number, name and
 * department, the factory and the place to collect the new badge (both picked from lists), and the
 * fee to pay. Submitting creates the payment (厂牌办理-insertBrandPayment) and opens
 * AtyPaymentResult to pay it; a finished payment (result 222) clears the choices.
 */
@SuppressLint("ValidFragment")
public class FrgBrandReplacement extends FrgBase {

    // Rows of the form, by index.
    private static final int ROW_EMP_NO = 0;
    /**
     * The ROW_ values are positions in rows and must match the order in which initRows adds the
     * rows; validateInput, submitPayment, startResultActivity and the row click listener all index
     * by them.
     */
    private static final int ROW_NAME = 1;
    private static final int ROW_DEPT = 2;
    private static final int ROW_FACTORY = 3;
    private static final int ROW_LOCATION = 4;
    /**
     * Links startResultActivity to onActivityResult; only a result returned under this code can
     * clear the form.
     */
    private static final int REQUEST_PAY = 666;

    /**
     * ButterKnife fills these in onCreateView, which is why they are not private; they are null
     * until the view is created.
     */
    RecyclerView rv;
    TextView tv_pay_price;
    TextView tv_submit;
    LinearLayout ll_tip;
    TextView tv_tip_close;
    TextView tv_tip;
    LinearLayout ll_tip_two;
    TextView tv_tip_two;
    TextView tv_tip_close_two;

    /**
     * Set by the two-argument constructor, or taken from the activity in onCreateView when the
     * no-argument constructor was used; showConfirmDialog and startResultActivity build with it.
     */
    private Context context;
    /**
     * Also stored in the arguments, so a fragment re-created through the no-argument constructor
     * can read it back; it is passed on as MenuId.
     */
    private String menuId = "";
    private View rootView;
    private Unbinder unbinder;
    /**
     * Backs the adapter; initRows clears and refills this same list, so the adapter keeps a valid
     * reference.
     */
    private final List<EssentialInformationBean> rows = new ArrayList<>();
    private EssentialInformationAdapter adapter;
    /** Null until the factory request returns a parsable response. */
    private GetFactoryBean factoryInfo;
    /**
     * Places of the currently chosen factory. The list is emptied before each request and when the
     * form is cleared, and it is filled only by a reply whose site still matches siteId.
     */
    private final List<GetLocationBean.ListDTO> locations = new ArrayList<>();
    /**
     * An empty string means no factory is chosen; validateInput and showLocationPop test for this.
     */
    private String siteId = "";
    /**
     * An empty string means no place is chosen; it is reset whenever the factory changes or a
     * payment finishes.
     */
    private String locationId = "";
    /**
     * The fee last worked out by updatePrice. It can stay empty while the screen shows 0, and it
     * is sent unchanged as Money and TotalPrice.
     */
    private String money = "";

    public FrgBrandReplacement() {
    }

    @SuppressLint("ValidFragment")
    public FrgBrandReplacement(Context context, String menuId) {
        // The menu id is saved in the arguments because the system re-creates fragments through
        // the no-argument constructor, which leaves context and menuId unset.
        this.context = context;
        this.menuId = menuId;
        Bundle args = new Bundle();
        args.putString("menuId", menuId);
        setArguments(args);
    }

    void submit() {
        // Nothing is sent here; the request goes out only from the confirm button of the dialog.
        if (validateInput()) {
            showConfirmDialog();
        }
    }

    /** tv_tip_close closes the first tip, tv_tip opens the second (detailed) one, tv_tip_close_two closes it. */
    void tipClose(View view) {
        if (view == tv_tip_close) {
            ll_tip.setVisibility(View.GONE);
        } else if (view == tv_tip) {
            ll_tip_two.setVisibility(View.VISIBLE);
        } else if (view == tv_tip_close_two) {
            ll_tip_two.setVisibility(View.GONE);
        }
    }

    private void initRows() {
        // Clearing first keeps the rows from doubling. The employee number row shows the app's
        // user token, the same value the requests send as EmpNo.
        rows.clear();
        rows.add(new EssentialInformationBean(getString(R.string.job_id), App.getInstance().getUserToken(), false));
        rows.add(new EssentialInformationBean(getString(R.string.name1), AppPrefs.getUserName(getActivity()), false));
        rows.add(new EssentialInformationBean(getString(R.string.department), "", false));
        // Only the factory and location rows are built with true, and only their positions open a
        // list when tapped.
        rows.add(new EssentialInformationBean(getString(R.string.cash_payment_brand_factory), "", true));
        rows.add(new EssentialInformationBean(getString(R.string.cash_payment_brand_location), "", true));
        adapter = new EssentialInformationAdapter(getActivity(), rows);
        adapter.setOnItemClickListener(new EssentialInformationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // Taps on the other three rows do nothing.
                if (pos == ROW_FACTORY) {
                    showFactoryPop();
                } else if (pos == ROW_LOCATION) {
                    showLocationPop();
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
    }

    private boolean validateInput() {
        // An empty employee number or factory data that never loaded cannot be fixed on this
        // screen, hence the message to leave and try again. The later checks build their message
        // from the please-select text followed by the row's own label.
        if (TextUtils.isEmpty(rows.get(ROW_EMP_NO).getValue()) || factoryInfo == null) {
            ToastUtils2.showShortTextToast(getActivity(), getString(R.string.cash_payment_other_categories_please_exit_and_try_again));
            return false;
        }
        if (TextUtils.isEmpty(siteId)) {
            ToastUtils2.showShortTextToast(getActivity(), getString(R.string.please_select) + rows.get(ROW_FACTORY).getKey());
            return false;
        }
        if (TextUtils.isEmpty(locationId)) {
            ToastUtils2.showShortTextToast(getActivity(), getString(R.string.please_select) + rows.get(ROW_LOCATION).getKey());
            return false;
        }
        return true;
    }

    private void setRowValue(int row, String value) {
        rows.get(row).setValue(value);
        // Redraws only the changed row. The adapter must already exist, and initRows in
        // onCreateView creates it.
        adapter.notifyItemChanged(row);
    }

    /** The fee of the chosen factory: the list2 entry with its id, else the first entry. */
    private void updatePrice() {
        // Resetting first means that no list2, or an empty one, leaves money empty while the
        // screen shows 0. Otherwise the first entry's fee is the default, and an entry whose id
        // equals siteId replaces it. With entries A at 30 and B at 20, siteId B gives 20 and an
        // empty siteId gives 30. If two entries share the chosen id, the later one wins.
        money = "";
        if (factoryInfo != null && factoryInfo.getList2() != null && !factoryInfo.getList2().isEmpty()) {
            money = factoryInfo.getList2().get(0).getMoney();
            for (GetFactoryBean.List2DTO item : factoryInfo.getList2()) {
                if (TextUtils.equals(item.getId(), siteId)) {
                    money = item.getMoney();
                }
            }
        }
        tv_pay_price.setText(TextUtils.isEmpty(money) ? "0" : money);
    }

    private void showFactoryPop() {
        // Nothing opens before a factory reply has been parsed and stored, or when that reply has
        // no list.
        if (factoryInfo == null || factoryInfo.getList() == null) {
            return;
        }
        final List<OpitonsPopBean> options = new ArrayList<>();
        for (GetFactoryBean.ListDTO item : factoryInfo.getList()) {
            // Each option shows the factory description, carries its site id as its value, and
            // starts marked when it is the current choice.
            options.add(new OpitonsPopBean(item.getCodeDesc1(), item.getSiteId(), TextUtils.equals(item.getSiteId(), siteId)));
        }
        showOptionsPop(rows.get(ROW_FACTORY).getKey(), options, new OptionPicked() {
            @Override
            public void onPicked(OpitonsPopBean option) {
                // Picking the factory that is already chosen changes nothing, so the chosen place
                // and the place list survive.
                if (!TextUtils.equals(siteId, option.getValue())) {
                    siteId = option.getValue();
                    setRowValue(ROW_FACTORY, option.getKey());
                    // The collecting places belong to the factory, so a new factory clears the place.
                    locationId = "";
                    setRowValue(ROW_LOCATION, "");
                    updatePrice();
                    // The price is updated before the places arrive, because it depends only on
                    // siteId.
                    requestLocations();
                }
            }
        });
    }

    private void showLocationPop() {
        // Without a factory there are no places to offer, so the user is asked to pick the factory
        // first. If the places have not arrived yet, or their request failed, the list opens
        // empty.
        if (TextUtils.isEmpty(siteId)) {
            ToastUtils2.showShortTextToast(getActivity(), getString(R.string.please_select) + rows.get(ROW_FACTORY).getKey());
            return;
        }
        final List<OpitonsPopBean> options = new ArrayList<>();
        for (GetLocationBean.ListDTO item : locations) {
            options.add(new OpitonsPopBean(item.getLocation(), item.getId(), TextUtils.equals(item.getId(), locationId)));
        }
        showOptionsPop(rows.get(ROW_LOCATION).getKey(), options, new OptionPicked() {
            @Override
            public void onPicked(OpitonsPopBean option) {
                // The place does not affect the price, so money is left alone.
                locationId = option.getValue();
                setRowValue(ROW_LOCATION, option.getKey());
            }
        });
    }

    private interface OptionPicked {
        void onPicked(OpitonsPopBean option);
    }

    /** The same bottom option list as the other-fee form (pop_brand_replacement). */
    private void showOptionsPop(String title, final List<OpitonsPopBean> options, final OptionPicked picked) {
        // Inflated without a parent because the popup window hosts the view, not a view group.
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_brand_replacement, null, false);
        // Because the popup is focusable and has a non-null background, a tap outside it or the
        // back key closes it.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        // Every way of closing, whether a pick or a tap outside, undims the screen here, undoing
        // the 0.5 dim applied before showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowDimmer.dim(1.0f, getActivity());
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowDimmer.dim(0.5f, getActivity());
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        TextView tvTitle = (TextView) popView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
        tvTitle.setText(title);
        RecyclerView popRv = (RecyclerView) popView.findViewById(R.id.rv_options);
        popRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        final OptionsPopAdapter popAdapter = new OptionsPopAdapter(getActivity(), options);
        popAdapter.setOnItemClickListener(new OptionsPopAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks only the tapped option as selected. The callback runs before dismiss, so
                // the form is updated before the popup closes.
                for (int i = 0; i < options.size(); i++) {
                    options.get(i).setSelect(i == position);
                }
                popAdapter.notifyDataSetChanged();
                picked.onPicked(options.get(position));
                popupWindow.dismiss();
            }
        });
        popRv.setAdapter(popAdapter);
    }

    private void showConfirmDialog() {
        // Built with the stored context rather than getActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View tipView = LayoutInflater.from(context).inflate(R.layout.tip_dialog_view_frg_type, null);
        TextView tvTipMsg = (TextView) tipView.findViewById(com.zentaria.dallas_mo.R.id.tv_one);
        Button btnCancel = (Button) tipView.findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
        Button btnConfirm = (Button) tipView.findViewById(R.id.btn_determine);
        tvTipMsg.setText(getResources().getString(R.string.please_confirm_with_relevant));
        final Dialog dialog = builder.create();
        dialog.show();
        // The custom view is set after show because AlertDialog builds its own content when it is
        // first shown, and that content would replace a view set earlier.
        dialog.getWindow().setContentView(tipView);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                submitPayment();
            }
        });
    }

    private void requestFactory() {
        // Each of the three callbacks dismisses the loading dialog before doing anything else.
        LoadingDialogUtils.show(getActivity());
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Func", "厂牌办理-getFactory");
        RestCall.builder().url(new UrlConstants().microserviceRequestUrl)
                .apiId("YOUR_FACTORY_API_ID")
                .token("YOUR_API_TOKEN")
                .userKey("YOUR_USER_KEY")
                .body(params)
                .successCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoadingDialogUtils.dismiss();
                        // Only a parsed reply with IsOK "1" is stored. A null from parse reaches
                        // showError with an empty message, which shows the generic network text.
                        GetFactoryBean result = parse(response, GetFactoryBean.class);
                        if (result != null && "1".equals(result.getIsOK())) {
                            factoryInfo = result;
                            // With a single factory it is chosen at once.
                            if (result.getList() != null && result.getList().size() == 1) {
                                siteId = result.getList().get(0).getSiteId();
                                setRowValue(ROW_FACTORY, result.getList().get(0).getCodeDesc1());
                                // The places for that factory are requested right away, just as a
                                // manual pick would do.
                                requestLocations();
                            }
                            // Runs whether or not a factory was chosen automatically, so the
                            // screen shows either that factory's fee or the first list2 fee.
                            updatePrice();
                        } else {
                            // factoryInfo stays null here, so validateInput rejects any submit.
                            showError(result == null ? "" : result.getMsg());
                        }
                    }
                }).failureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                LoadingDialogUtils.dismiss();
                showError("");
            }
        }).errorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                LoadingDialogUtils.dismiss();
                showError("");
            }
        }).createBytesCallback().post();
    }

    /** The collecting places of the chosen factory. */
    private void requestLocations() {
        // No loading dialog is shown for this request, so the form stays usable while the places
        // load.
        locations.clear();
        // The site id at send time is kept so the reply can be compared with the choice current
        // when it arrives.
        final String forSite = siteId;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("SiteId", forSite);
        params.put("Func", "厂牌办理-getLocation");
        RestCall.builder().url(new UrlConstants().microserviceRequestUrl)
                .apiId("YOUR_LOCATION_API_ID")
                .token("YOUR_API_TOKEN")
                .userKey("YOUR_USER_KEY")
                .body(params)
                .successCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        GetLocationBean result = parse(response, GetLocationBean.class);
                        // A reply for a factory that is no longer chosen is dropped.
                        if (!TextUtils.equals(forSite, siteId)) {
                            return;
                        }
                        // A reply marked OK but with no list is handled as a failure and reported
                        // with its message.
                        if (result != null && "1".equals(result.getIsOK()) && result.getList() != null) {
                            locations.addAll(result.getList());
                        } else {
                            showError(result == null ? "" : result.getMsg());
                        }
                    }
                }).failureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                // After a failure locations stays empty, and picking the same factory again does
                // not send a new request; only a different factory does.
                showError("");
            }
        }).errorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                showError("");
            }
        }).createBytesCallback().post();
    }

    /** The payment screen opens only when IsOK is "1". */
    private void submitPayment() {
        LoadingDialogUtils.show(getActivity());
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Values are read from the rows and fields as they stand after validateInput. Location is
        // the displayed place name and LocationId is its id.
        params.put("EmpNo", rows.get(ROW_EMP_NO).getValue());
        params.put("EmpName", rows.get(ROW_NAME).getValue());
        params.put("Dept", rows.get(ROW_DEPT).getValue());
        params.put("SiteId", siteId);
        params.put("LocationId", locationId);
        params.put("Location", rows.get(ROW_LOCATION).getValue());
        // May still be empty when the factory data had no fee entries.
        params.put("Money", money);
        params.put("Func", "厂牌办理-insertBrandPayment");
        RestCall.builder().url(new UrlConstants().microserviceRequestUrl)
                .apiId("YOUR_INSERT_PAYMENT_API_ID")
                .token("YOUR_API_TOKEN")
                .userKey("YOUR_USER_KEY")
                .body(params)
                .successCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoadingDialogUtils.dismiss();
                        InsertBrandPaymentBean result = parse(response, InsertBrandPaymentBean.class);
                        if (result != null && "1".equals(result.getIsOK())) {
                            // The form keeps its values until the result screen reports back to
                            // onActivityResult.
                            startResultActivity(result.getBrandPaymentNo());
                        } else {
                            showError(result == null ? "" : result.getMsg());
                        }
                    }
                }).failureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                LoadingDialogUtils.dismiss();
                showError("");
            }
        }).errorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                LoadingDialogUtils.dismiss();
                showError("");
            }
        }).createBytesCallback().post();
    }

    private void startResultActivity(String brandPaymentNo) {
        Intent intent = new Intent(context, AtyPaymentResult.class);
        // The payment number from the reply travels under the socialsecurityno key.
        intent.putExtra("socialsecurityno", brandPaymentNo);
        intent.putExtra("MenuId", menuId);
        intent.putExtra("OrderInfo", getString(R.string.cash_payment_brand_replace_title));
        intent.putExtra("TotalPrice", money);
        // Joins factory name, place name and department with bars: factory North and place Gate 2
        // with an empty department give North|Gate 2|.
        intent.putExtra("ExtraParam", String.format("%s|%s|%s", rows.get(ROW_FACTORY).getValue(),
                rows.get(ROW_LOCATION).getValue(), rows.get(ROW_DEPT).getValue()));
        intent.putExtra("empNo", rows.get(ROW_EMP_NO).getValue());
        intent.putExtra("name", rows.get(ROW_NAME).getValue());
        intent.putExtra("needtopay", "yes");
        // Started for a result so onActivityResult receives REQUEST_PAY together with the result
        // code.
        startActivityForResult(intent, REQUEST_PAY);
    }

    /**
     * The answer decoded with the user key of the API; null when it is not JSON (a key that cannot open it leaves the
     * encoded text), which the callers report as a network failure.
     */
    private static <T> T parse(String response, Class<T> type) {
        try {
            // Only fastjson's JSONException is caught; any other exception from decoding or
            // parsing reaches the calling callback.
            return JSON.parseObject(CommonUtils.parseResultTextWithKey(response, "YOUR_USER_KEY"), type);
        } catch (com.alibaba.fastjson.JSONException e) {
            return null;
        }
    }

    private void showError(String msg) {
        // An empty message is replaced by the generic network-error text. Any exception, such as
        // getActivity returning null after the fragment has left its activity, is ignored, so a
        // late reply does not end the app.
        try {
            ToastUtils2.showShortTextToast(getActivity(), TextUtils.isEmpty(msg) ? getActivity().getResources().getString(R.string.network_connection_abnormal) : msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished payment clears the choices, so another badge can be applied for.
        if (requestCode == REQUEST_PAY && resultCode == 222) {
            // factoryInfo is kept, so the factory list reopens without a new request. Even a user
            // with a single factory has to pick it again.
            siteId = "";
            locationId = "";
            locations.clear();
            setRowValue(ROW_FACTORY, "");
            setRowValue(ROW_LOCATION, "");
            // With siteId cleared, the price falls back to the first list2 fee.
            updatePrice();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context is null only when the no-argument constructor was used, as happens when the
        // system re-creates the fragment; menuId is then read back from the arguments.
        if (context == null) {
            context = getActivity();
            menuId = getArguments() != null ? getArguments().getString("menuId", "") : "";
        }
        // The view is built once per instance. Later calls return the cached view, so the rows are
        // not rebuilt and the factory request is not sent again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_brand_replacement, null);
            unbinder = ButterKnife.bind(this, rootView);
            initRows();
            // Shows 0 until updatePrice runs after the factory reply.
            tv_pay_price.setText("0");
            ll_tip_two.setVisibility(View.GONE);
            requestFactory();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds only a real binding, and only once, because the field is cleared afterwards.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
