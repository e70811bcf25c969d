/*
 * Shows a list of pending violation-payment cases for the current account, fetched from a
 * microservice, and lets the host screen filter, sort and reload that list. The list request fills
 * detailList in server order. filterList, sortList and setupList each rebuild displayList from it
 * and attach a fresh adapter. Tapping a row's details button opens a bottom popup that fetches
 * that case's details and binds the first entry. From there the receive-payment screen is started
 * with request code 666. A result of 999 stores the paid case id, so its row shows as processing,
 * and asks the host activity to reload.
 */
package com.zentaria.iportal.laborsupplies.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.laborsupplies.aty.AtyBigPic;
import com.zentaria.iportal.laborsupplies.aty.AtyManufacturerIllegalPayment;
import com.zentaria.iportal.laborsupplies.aty.AtyReceivePaymentForCodeAndSuccess;
import com.zentaria.iportal.laborsupplies.bean.GetViolationDetallsBean;
import com.zentaria.iportal.laborsupplies.bean.GetViolationDetbriefBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.util.DateFormatUtil;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

@SuppressLint("ValidFragment")
public class FrgPendingPayment extends FrgBase {
    /**
     * Set by the three-argument constructor, or from the attach context when the no-argument
     * constructor was used; the adapter reads resources through it.
     */
    private Context context;
    /**
     * Sent as the Type parameter of both requests. The value "1" shows the QR-code button in the
     * popup and enables the processing state for paid rows; "2" shows the payment voucher block
     * instead.
     */
    private String type;
    private String menuId;
    /**
     * Empty means no case has been paid in this session; otherwise holds the orderId returned by
     * the receive-payment screen with result 999.
     */
    private String paidOrderId = "";

    /**
     * The system rebuilds the fragment with the no-argument constructor; type and menuId are kept
     * in the arguments and read back, with the host as context, in onAttach.
     */
    public FrgPendingPayment() {
    }

    /**
     * Stores the values directly and also in the arguments bundle, so a system-recreated instance
     * can recover type and menuId in onAttach.
     */
    @SuppressLint("ValidFragment")
    public FrgPendingPayment(Context context, String type, String menuId) {
        this.context = context;
        this.type = type;
        this.menuId = menuId;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("menuId", menuId);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A non-null context means the three-argument constructor already set every field. Only a
        // recreated instance, built with the empty constructor, reads the arguments here.
        if (this.context == null) {
            this.context = context;
            type = getArguments().getString("type");
            menuId = getArguments().getString("menuId");
        }
    }

    private View rootView;
    private RecyclerView recyclerView;
    private PendingPaymentAdapter adapter;
    private ProgressBar progressBar;
    private ImageView emptyPicView;
    private PopupWindow popupWindow;
    /**
     * Cases in the order the server returned them; filterList and sortList always start again from
     * this list.
     */
    private List<GetViolationDetbriefBean.ListDTO> detailList;
    /**
     * Cases currently shown. Each adapter is built from this list, and onBindViewHolder indexes it
     * directly.
     */
    private List<GetViolationDetbriefBean.ListDTO> displayList;

    /**
     * Fills the popup's detail view from the first list entry only. The single caller binds only
     * after checking that the list is non-empty, so get(0) has an element.
     */
    private void bindDetails(View detailContentView, GetViolationDetallsBean getViolationDetallsBean) {
        TextView tv_1 = (TextView) detailContentView.findViewById(R.id.tv_01);
        TextView tv_2 = (TextView) detailContentView.findViewById(R.id.tv_02);
        TextView tv_3 = (TextView) detailContentView.findViewById(com.zentaria.iportalandroid.R.id.tv_03);
        TextView tv_4 = (TextView) detailContentView.findViewById(com.zentaria.iportalandroid.R.id.tv_04);
        TextView tv_5 = (TextView) detailContentView.findViewById(com.zentaria.iportalandroid.R.id.tv_05);
        TextView tv_6 = (TextView) detailContentView.findViewById(com.zentaria.iportalandroid.R.id.tv_06);
        TextView tv_7 = (TextView) detailContentView.findViewById(com.zentaria.iportalandroid.R.id.tv_07);
        TextView tv_8 = (TextView) detailContentView.findViewById(com.zentaria.iportalandroid.R.id.tv_08);
        TextView tv_9 = (TextView) detailContentView.findViewById(com.zentaria.iportalandroid.R.id.tv_09);
        TextView tv_10_1 = (TextView) detailContentView.findViewById(com.zentaria.iportalandroid.R.id.tv_10_1);
        ImageView iv_payment_voucher = (ImageView) detailContentView.findViewById(com.zentaria.iportalandroid.R.id.iv_payment_voucher);
        TextView tv_click_to_view = detailContentView.findViewById(com.zentaria.iportalandroid.R.id.tv_click_to_view);
        TextView tv_pay_time = detailContentView.findViewById(com.zentaria.iportalandroid.R.id.tv_pay_time);
        TextView tv_payment_method = detailContentView.findViewById(com.zentaria.iportalandroid.R.id.tv_payment_method);
        Button btn_generate_payment_qr_code = detailContentView.findViewById(com.zentaria.iportalandroid.R.id.btn_generate_payment_qr_code);
        GetViolationDetallsBean.ListDTO dto0 = getViolationDetallsBean.getList().get(0);
        tv_1.setText("" + getViolationDetallsBean.getNotice());
        tv_2.setText(getResources().getString(com.zentaria.iportalandroid.R.string.labor_send_time) + "：" + dto0.getCreatedt());
        tv_3.setText("" + dto0.getCaseid());
        tv_4.setText("" + dto0.getName());
        tv_5.setText("" + dto0.getCompanycode());
        tv_6.setText("" + dto0.getCasetime());
        tv_7.setText("" + dto0.getEventPlace());
        tv_8.setText("" + dto0.getEventkeystone());
        tv_9.setText("" + dto0.getSurveyorname());
        tv_10_1.setText("" + dto0.getNoun());
        tv_pay_time.setText("" + dto0.getPaytime());

        String paymentMethod = "";
        // Paytype "1", "2" and "3" select the three payment-method labels; any other value,
        // including null, leaves the text empty.
        if ("1".equals(dto0.getPaytype())) {
            paymentMethod = getResources().getString(com.zentaria.iportalandroid.R.string.member_weixin);
        } else if ("2".equals(dto0.getPaytype())) {
            paymentMethod = getResources().getString(com.zentaria.iportalandroid.R.string.labor_ali_Pay);
        } else if ("3".equals(dto0.getPaytype())) {
            paymentMethod = getResources().getString(com.zentaria.iportalandroid.R.string.labor_bank_Pay);
        }
        tv_payment_method.setText(paymentMethod);

        // The case id and the amount use fontcolor, and the remaining fields use othercolor. Each
        // falls back to dark grey when the server string is missing or not a valid color.
        tv_3.setTextColor(parseColorOrDefault(dto0.getFontcolor()));
        tv_4.setTextColor(parseColorOrDefault(dto0.getOthercolor()));
        tv_5.setTextColor(parseColorOrDefault(dto0.getOthercolor()));
        tv_6.setTextColor(parseColorOrDefault(dto0.getOthercolor()));
        tv_7.setTextColor(parseColorOrDefault(dto0.getOthercolor()));
        tv_8.setTextColor(parseColorOrDefault(dto0.getOthercolor()));
        tv_9.setTextColor(parseColorOrDefault(dto0.getOthercolor()));
        tv_10_1.setTextColor(parseColorOrDefault(dto0.getFontcolor()));

        // The placeholder shows until Glide finishes loading the voucher image, and also if the
        // URL is empty.
        RequestOptions options = new RequestOptions();
        options.placeholder(com.zentaria.iportalandroid.R.drawable.literature_club_pic);
        Glide.with(getActivity()).load(dto0.getImgurl()).apply(options).into(iv_payment_voucher);

        tv_click_to_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same voucher URL in the full-screen picture activity.
                Intent intent = new Intent(getActivity(), AtyBigPic.class);
                intent.putExtra("url", dto0.getImgurl());
                startActivity(intent);
            }
        });

        btn_generate_payment_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openReceivePayment(dto0.getCaseid(), dto0.getEventkeystone(), dto0.getNoun());
            }
        });
    }

    /**
     * Color.parseColor throws on null or on strings it cannot read, such as "red1" or "#12". Any
     * such exception keeps the opaque dark grey 0xff333333.
     */
    private int parseColorOrDefault(String colorString) {
        int defaultColor = 0xff333333;
        try {
            defaultColor = Color.parseColor(colorString);
        } catch (Exception e) {
        }
        return defaultColor;
    }

    /**
     * Opens a focusable bottom popup for one case and starts its detail request. The cover layer
     * and progress bar stay visible until the request succeeds and bindDetails has run.
     */
    private void showPaymentPopup(String type, String caseid) {
        View view = LayoutInflater.from(getActivity()).inflate(com.zentaria.iportalandroid.R.layout.pop_win_pending_payment, null, false);
        LinearLayout ll_payment_voucher = view.findViewById(com.zentaria.iportalandroid.R.id.ll_payment_voucher);
        RelativeLayout rl_cover_up = view.findViewById(com.zentaria.iportalandroid.R.id.rl_cover_up);
        ProgressBar progress_bar = view.findViewById(com.zentaria.iportalandroid.R.id.progress_bar);
        rl_cover_up.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.VISIBLE);
        Button btn_generate_payment_qr_code = view.findViewById(com.zentaria.iportalandroid.R.id.btn_generate_payment_qr_code);

        // Uses the fragment's type field, not the parameter; both come from the same field at the
        // only call site. Types other than "1" or "2" keep whatever visibility the layout
        // declares.
        if ("1".equals(this.type)) {
            ll_payment_voucher.setVisibility(View.GONE);
            btn_generate_payment_qr_code.setVisibility(View.VISIBLE);
        } else if ("2".equals(this.type)) {
            btn_generate_payment_qr_code.setVisibility(View.GONE);
            ll_payment_voucher.setVisibility(View.VISIBLE);
        }

        // The integer division runs before the multiplication; for example, a 1920-pixel window
        // gives 1920 / 3 = 640, then 640 * 2 = 1280 pixels.
        int popWinHeight = CommonUtils.getWindowHeight(getActivity()) / 3 * 2;
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, popWinHeight, true);
        popupWindow.setAnimationStyle(R.style.take_photo_anim);
        // Every way the popup closes, including refresh calling dismiss, restores full window
        // opacity through this listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // A background drawable lets the popup close on outside touches and the back key; the
        // fully transparent color keeps the popup layout's own look.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        // Dims the host window before showing, so the dimming and the popup appear together.
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation((View) rootView.findViewById(com.zentaria.iportalandroid.R.id.root), Gravity.BOTTOM, 0, 0);

        requestViolationDetails(type, caseid, rl_cover_up, progress_bar, view);
    }

    /**
     * Starts the receive-payment screen with the case id as orderId and the amount under "Dallar".
     * The request code 666 is the one onActivityResult checks.
     */
    private void openReceivePayment(String caseid, String phoneNumber, String amount) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AtyReceivePaymentForCodeAndSuccess.class);
        intent.putExtra("type", type);
        intent.putExtra("orderId", caseid);
        intent.putExtra("menuId", menuId);
        intent.putExtra("Eventkeystone", phoneNumber);
        intent.putExtra("Dallar", amount);
        startActivityForResult(intent, 666);
    }

    /**
     * Fetches one case's details. The popup's views are passed in because the popup is built fresh
     * on each open and is not kept as a field apart from popupWindow.
     */
    private void requestViolationDetails(String type, String caseid, RelativeLayout rl_cover_up, ProgressBar progress_bar, View view) {
        String serviceUrl = new UrlConstants().microserviceRequestUrl;

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Users of that one type are identified by their stored uid under Accountid; all others
        // send the app's user token under Accountno.
        if ("67114".equals(AppPrefs.getUserType(getActivity()))) {
            params.put("Accountid", AppPrefs.getUid(getActivity()));
        } else {
            params.put("Accountno", App.getInstance().getUserToken());
        }
        params.put("Type", type);
        params.put("Caseid", caseid);
        params.put("Func", "接警平台-getViolationDetalls");

        RestCall.builder()
                .url(serviceUrl)
                .appId("YOUR_VIOLATION_DETAILS_APP_ID")
                .secret("YOUR_SECRET")
                .authorization("YOUR_AUTHORIZATION_KEY")
                .params(params)
                .onSuccess(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The body is first decoded with the authorization key, and the resulting
                        // text is then parsed as JSON by fastjson.
                        String parseResult = CommonUtils.parseResultTextWithKey(response, "YOUR_AUTHORIZATION_KEY");
                        GetViolationDetallsBean getViolationDetallsBean = JSON.parseObject(parseResult, GetViolationDetallsBean.class);
                        // A null bean, a non-"1" isOK flag, or an empty list all count as failure.
                        // Only the spinner is hidden, so the cover layer keeps blocking the empty
                        // detail views.
                        if (getViolationDetallsBean == null || !"1".equals(getViolationDetallsBean.getIsOK())
                                || getViolationDetallsBean.getList() == null || getViolationDetallsBean.getList().size() == 0) {
                            progress_bar.setVisibility(View.GONE);
                            // The try also covers a null bean, where reading getMsg throws. In
                            // that case no toast is shown.
                            try {
                                if (!"".equals(getViolationDetallsBean.getMsg())) {
                                    ToastUtils2.showShortTextToast(getActivity(), getViolationDetallsBean.getMsg());
                                }
                            } catch (Exception e) {
                            }
                            return;
                        }

                        // The cover comes off only on success, and just before the views are
                        // filled.
                        rl_cover_up.setVisibility(View.GONE);

                        bindDetails(view, getViolationDetallsBean);
                    }
                })
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // The try keeps a failure arriving after the fragment has detached, when
                        // getActivity() is null, from throwing out of the callback.
                        try {
                            progress_bar.setVisibility(View.GONE);
                            ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        } catch (Exception e) {
                        }
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        try {
                            progress_bar.setVisibility(View.GONE);
                            ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        } catch (Exception e) {
                        }
                    }
                })
                .build().start();
    }

    /**
     * Loads the case list for the given type. An empty Name parameter is sent with each request.
     */
    private void loadViolationBrief(String type) {
        String serviceUrl = new UrlConstants().microserviceRequestUrl;

        WeakHashMap<String, Object> params = new WeakHashMap<>();
        if ("67114".equals(AppPrefs.getUserType(getActivity()))) {
            params.put("Accountid", AppPrefs.getUid(getActivity()));
        } else {
            params.put("Accountno", App.getInstance().getUserToken());
        }
        params.put("Type", type);
        params.put("Name", "");
        params.put("Func", "接警平台-getViolationDetbrief");

        RestCall.builder()
                .url(serviceUrl)
                .appId("YOUR_VIOLATION_BRIEF_APP_ID")
                .secret("YOUR_SECRET")
                .authorization("YOUR_AUTHORIZATION_KEY")
                .params(params)
                .onSuccess(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The spinner and empty image are hidden up front; the empty image comes
                        // back below if the result turns out unusable.
                        progressBar.setVisibility(View.GONE);
                        emptyPicView.setVisibility(View.GONE);
                        String parseResult = CommonUtils.parseResultTextWithKey(response, "YOUR_AUTHORIZATION_KEY");

                        GetViolationDetbriefBean getViolationDetbriefBean = JSON.parseObject(parseResult, GetViolationDetbriefBean.class);
                        // The page title is set before the validity check. The try absorbs a host
                        // that is not AtyManufacturerIllegalPayment, as well as a null bean.
                        try {
                            ((AtyManufacturerIllegalPayment) getActivity()).setPagetittle(getViolationDetbriefBean.getPagetittle());
                        } catch (Exception e) {
                        }
                        // The same failure rule as the detail request applies: a null bean, isOK
                        // not "1", or no items shows the empty image.
                        if (getViolationDetbriefBean == null || !"1".equals(getViolationDetbriefBean.getIsOK())
                                || getViolationDetbriefBean.getList() == null || getViolationDetbriefBean.getList().size() == 0) {
                            emptyPicView.setVisibility(View.VISIBLE);

                            try {
                                if (!"".equals(getViolationDetbriefBean.getMsg())) {
                                    ToastUtils2.showShortTextToast(getActivity(), getViolationDetbriefBean.getMsg());
                                }
                            } catch (Exception e) {
                            }
                            return;
                        }
                        setupList(getViolationDetbriefBean);
                    }
                })
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        try {
                            progressBar.setVisibility(View.GONE);
                            emptyPicView.setVisibility(View.VISIBLE);
                            ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        } catch (Exception e) {
                        }
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            emptyPicView.setVisibility(View.VISIBLE);
                            ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                        } catch (Exception e) {
                        }
                    }
                })
                .build().start();
    }

    /**
     * Copies the server list element by element, so later sorting or filtering of displayList
     * never reorders detailList.
     */
    private void setupList(GetViolationDetbriefBean getViolationDetbriefBean) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        detailList = getViolationDetbriefBean.getList();
        displayList = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            displayList.add(detailList.get(i));
        }
        adapter = new PendingPaymentAdapter(displayList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Looks up the views before calling loadViolationBrief, whose callbacks use progressBar and
     * emptyPicView.
     */
    private void initViews() {
        emptyPicView = rootView.findViewById(com.zentaria.iportalandroid.R.id.iv_empty_pic);
        progressBar = rootView.findViewById(com.zentaria.iportalandroid.R.id.progress_bar);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        progressBar.setVisibility(View.VISIBLE);
        loadViolationBrief(type);
    }

    class PendingPaymentAdapter extends RecyclerView.Adapter<PendingPaymentAdapter.PaymentViewHolder> {

        /**
         * The adapter's own reference, used only for the item count; binding reads the fragment's
         * displayList. Every adapter here is built from displayList, so the two match.
         */
        List<GetViolationDetbriefBean.ListDTO> items;

        public PendingPaymentAdapter(List<GetViolationDetbriefBean.ListDTO> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(PaymentViewHolder holder, int position) {
            GetViolationDetbriefBean.ListDTO item = displayList.get(position);
            // A null entry leaves the recycled row showing whatever it displayed before.
            if (item == null) {
                return;
            }

            holder.caseTimeView.setText(item.getCasetime());
            holder.nameView.setText(item.getName());
            holder.amountView.setText(item.getNoun());

            holder.amountView.setTextColor(parseColorOrDefault(item.getFontcolor()));
            holder.caseTimeView.setTextColor(parseColorOrDefault(item.getOthercolor()));
            holder.nameView.setTextColor(parseColorOrDefault(item.getOthercolor()));

            // The listener is set before the paid-state check because setOnClickListener makes the
            // view clickable again. The setClickable(false) call below must come after it to take
            // effect.
            holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPaymentPopup(type, item.getCaseid());
                }
            });

            // For type "1" only, the row whose case id equals the stored paidOrderId is greyed
            // out, shows the processing label and is no longer clickable. Every other row is reset
            // to the normal label, which matters when recycled rows come back.
            if (!"".equals(paidOrderId) && type.equals("1") && paidOrderId.equals(item.getCaseid())) {
                holder.detailsButton.setClickable(false);
                holder.detailsButton.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.labor_processing));
                holder.detailsButton.setTextColor(Color.parseColor("#ABABAB"));
            } else {
                holder.detailsButton.setClickable(true);
                holder.detailsButton.setText(context.getResources().getString(com.zentaria.iportalandroid.R.string.view_details));
                holder.detailsButton.setTextColor(Color.parseColor("#333333"));
            }
        }

        @Override
        public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view0 = LayoutInflater.from(getActivity()).inflate(com.zentaria.iportalandroid.R.layout.item_manu_facturer_illegal_payment, parent, false);
            PaymentViewHolder paymentViewHolder = new PaymentViewHolder(view0);
            return paymentViewHolder;
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows instead of throwing.
            try {
                return items.size();
            } catch (Exception e) {
                return 0;
            }
        }

        class PaymentViewHolder extends RecyclerView.ViewHolder {
            TextView caseTimeView;
            TextView nameView;
            TextView amountView;
            TextView detailsButton;

            public PaymentViewHolder(View itemView) {
                super(itemView);
                caseTimeView = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_case_time);
                // This one id comes from the core module's resources; the others come from the
                // portal module.
                nameView = itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                amountView = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_payment_amount);
                detailsButton = itemView.findViewById(com.zentaria.iportalandroid.R.id.tv_check_the_details);
            }
        }
    }

    /**
     * Needs API 24 for streams. Rebuilds displayList from detailList, then keeps only items that
     * pass every non-empty bound. Each bound is inclusive: low "100" keeps an amount of "100" and
     * drops "99.5". Items with a null amount or case time are dropped when their bound is set.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void filterList(String lowAmount, String highAmount, String startTime, String endTime) {
        // Kept so that any exception, such as non-numeric input, an unparseable amount, or a null
        // detailList, restores the previous list. The adapter already attached stays unchanged.
        List<GetViolationDetbriefBean.ListDTO> previousList = displayList;
        try {
            displayList = new ArrayList<>();
            for (int i = 0; i < detailList.size(); i++) {
                displayList.add(detailList.get(i));
                // Writes the parsed case time onto the shared item objects, so detailList's items
                // carry the date too. The date filters below compare against this value.
                displayList.get(i).setDate(DateFormatUtil.toDate(displayList.get(i).getCasetime()));
            }

            //金额-最低
            if (!"".equals(lowAmount)) {
                double cmpAmount = Double.parseDouble(lowAmount);
                displayList = displayList.stream().filter(item -> item.getNoun() != null && Double.parseDouble(item.getNoun()) >= cmpAmount).collect(Collectors.toList());
            }

            //金额-最高
            if (!"".equals(highAmount)) {
                double cmpAmount = Double.parseDouble(highAmount);
                displayList = displayList.stream().filter(item -> item.getNoun() != null && Double.parseDouble(item.getNoun()) <= cmpAmount).collect(Collectors.toList());
            }

            //时间-开始
            if (!"".equals(startTime)) {
                Date cmpTime = DateFormatUtil.toDate(startTime);
                // The start bound keeps items whose date is on or after it. For example, start
                // "2020-01-05" keeps a case dated that day.
                displayList = displayList.stream().filter(item -> item.getCasetime() != null && cmpTime.compareTo(item.getDate()) <= 0).collect(Collectors.toList());
            }

            //时间-结束
            if (!"".equals(endTime)) {
                Date cmpTime = DateFormatUtil.toDate(endTime);
                displayList = displayList.stream().filter(item -> item.getCasetime() != null && cmpTime.compareTo(item.getDate()) >= 0).collect(Collectors.toList());
            }

            adapter = new PendingPaymentAdapter(displayList);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            displayList = previousList;
        }
    }

    /**
     * Sets the host window's alpha and dim flag together. Any value below 1 dims the window behind
     * the popup, and exactly 1.0 removes the dimming.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes(); //获取当前Activity的LayoutParam
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);//把设置好的alpha值添加到当前Activity的LayoutParam里
    }

    /**
     * Orders a pair where at least one amount is null, placing null amounts last.
     */
    private int compareNullAmounts(String a, String b) {
        // A null first amount sorts after a non-null one (1), two nulls are equal (0), and a null
        // second amount puts the first one ahead (-1). For example, ("5", null) gives -1, so cases
        // without an amount end up last in both amount orders.
        return a == null ? (b == null ? 0 : 1) : -1;
    }

    /**
     * Sorts a fresh copy of detailList by the chosen option and attaches a new adapter. Any active
     * filter is dropped because the copy starts from the full list.
     */
    public void sortList(int checkedIndex) {
        // Before the list has loaded there is nothing to sort, and the current adapter is left as
        // it is.
        if (detailList == null || detailList.size() == 0) {
            return;
        }
        displayList = new ArrayList<>();
        for (int i = 0; i < detailList.size(); i++) {
            displayList.add(detailList.get(i));
        }

        // Index 0 sorts by amount high to low, 1 by amount low to high, 2 by case time newest
        // first, and 3 by case time oldest first. Any other index shows the server order.
        switch (checkedIndex) {
            case 0:
                //金额-高到低
                Collections.sort(displayList, new Comparator<GetViolationDetbriefBean.ListDTO>() {
                    @Override
                    public int compare(GetViolationDetbriefBean.ListDTO listDTO, GetViolationDetbriefBean.ListDTO t1) {
                        if (listDTO.getNoun() == null || t1.getNoun() == null) {
                            return compareNullAmounts(listDTO.getNoun(), t1.getNoun());
                        }
                        Double a = new Double(Double.parseDouble(listDTO.getNoun()));
                        Double b = new Double(Double.parseDouble(t1.getNoun()));
                        // Comparing b to a reverses the order. For example, amounts "30" and "50"
                        // give 50.compareTo(30) > 0, so "50" comes first.
                        int result = b.compareTo(a);
                        return result;
                    }
                });
                break;
            case 1:
                //金额-低到高
                Collections.sort(displayList, new Comparator<GetViolationDetbriefBean.ListDTO>() {
                    @Override
                    public int compare(GetViolationDetbriefBean.ListDTO listDTO, GetViolationDetbriefBean.ListDTO t1) {
                        if (listDTO.getNoun() == null || t1.getNoun() == null) {
                            return compareNullAmounts(listDTO.getNoun(), t1.getNoun());
                        }
                        Double a = new Double(Double.parseDouble(listDTO.getNoun()));
                        Double b = new Double(Double.parseDouble(t1.getNoun()));
                        int result = a.compareTo(b);
                        return result;
                    }
                });
                break;
            case 2:
                //案件时间-新到旧
                Collections.sort(displayList, new Comparator<GetViolationDetbriefBean.ListDTO>() {
                    @Override
                    public int compare(GetViolationDetbriefBean.ListDTO listDTO, GetViolationDetbriefBean.ListDTO t1) {
                        // A case time that does not parse makes the pair compare as equal, so such
                        // items keep their relative position among their neighbours rather than
                        // failing the sort.
                        try {
                            Date a = DateFormatUtil.parseDate(listDTO.getCasetime());
                            Date b = DateFormatUtil.parseDate(t1.getCasetime());
                            int result = b.compareTo(a);
                            return result;
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                });
                break;
            case 3:
                //案件时间-旧到新
                Collections.sort(displayList, new Comparator<GetViolationDetbriefBean.ListDTO>() {
                    @Override
                    public int compare(GetViolationDetbriefBean.ListDTO listDTO, GetViolationDetbriefBean.ListDTO t1) {
                        try {
                            Date a = DateFormatUtil.parseDate(listDTO.getCasetime());
                            Date b = DateFormatUtil.parseDate(t1.getCasetime());
                            int result = a.compareTo(b);
                            return result;
                        } catch (ParseException e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                });
                break;
        }

        adapter = new PendingPaymentAdapter(displayList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 刷新内容
     */
    public void refresh() {
        // Dismissing the popup also restores window opacity through its dismiss listener. The try
        // keeps any exception thrown here from stopping the reload below.
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
        }

        try {
            emptyPicView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Detaching the adapter clears the old rows while the spinner shows. setupList
            // attaches a new one only if the reload returns items.
            recyclerView.setAdapter(null);
            loadViolationBrief(type);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result of 999 from the receive-payment screen started with request code 666 is
        // handled. It needs a data intent carrying orderId.
        if (requestCode == 666 && resultCode == 999) {
            paidOrderId = data.getStringExtra("orderId");

            ((AtyManufacturerIllegalPayment) getActivity()).setDataAgain();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated and loaded only once per instance. Later calls return the
        // cached view, so recreating the view does not send the list request again.
        if (rootView == null) {
            rootView = inflater.inflate(com.zentaria.iportalandroid.R.layout.frg_pending_payment,
                    null);
            initViews();
        }
        return rootView;
    }
}
