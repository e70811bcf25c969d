/*
 * Shows one tab of social security and provident fund payment records, filtered by payStatus, and
 * a bottom popup with the details of the record the user picks. The list request runs once when
 * the view is first built, and again through refreshList; a successful response feeds
 * SocialSecurityAdapter, whose details button calls showDetailsPopup, which calls
 * loadPaymentDetails, which calls fillDetails. Buttons in the popup start other activities with
 * request code 666, and onActivityResult either rebuilds the popup for selectedSocialSecurityNo or
 * stores orderId so that the matching row is shown as processing. The fields popupWindow,
 * selectedSocialSecurityNo and orderId are shared between these paths and the result handler.
 */
package com.zentaria.iportal.laborsupplies.frg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.laborsupplies.aty.AtyBigPic;
import com.zentaria.iportal.laborsupplies.aty.AtySocialSecurityAndProvidentFundPayment;
import com.zentaria.iportal.laborsupplies.aty.AtySocialSecurityAndProvidentFundPaymentSuccess;
import com.zentaria.iportal.laborsupplies.bean.GetSocialSecuriteDBean;
import com.zentaria.iportal.laborsupplies.bean.GetSocialSecuritelistBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.util.DateFormatUtil;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MaxHeightScrollView;
import com.zentaria.iportalandroid.R;

import java.util.WeakHashMap;

/**
 * Each instance serves one payStatus value. The list request, the processing mark on rows and the
 * layout of the detail popup all depend on that value.
 */
@SuppressLint("ValidFragment")
public class FrgSociaSAndProvidentFPaymentItem extends FrgBase {

    /**
     * Set by the three-argument constructor, or in onAttach when it is still null. It is used for
     * resource strings and for the Activity cast inside PopupHeightTask.
     */
    Context context;
    private View rootView;
    private ImageView emptyImageView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * Sent as PayStatus in both requests. fillDetails only handles "1" and "2", and rows are
     * marked as processing only when it is "1".
     */
    private String payStatus;
    /**
     * Passed on only as the MenuId extra to the payment activity that the QR code button opens.
     */
    private String menuId;

    /**
     * Used when the system recreates the fragment. The fields are then filled from the arguments
     * bundle in onAttach.
     */
    public FrgSociaSAndProvidentFPaymentItem() {
    }

    /**
     * Stores the values in fields for immediate use, and also in the arguments bundle so that a
     * recreated instance can recover them.
     */
    @SuppressLint("ValidFragment")
    public FrgSociaSAndProvidentFPaymentItem(Context context, String payStatus, String menuId) {
        this.context = context;
        this.payStatus = payStatus;
        this.menuId = menuId;
        Bundle args = new Bundle();
        args.putString("payStatus", payStatus);
        args.putString("menuId", menuId);
        setArguments(args);
    }

    /**
     * After the system rebuilds the fragment, the host becomes the context and payStatus and
     * menuId are read back from the arguments.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps the values given by the three-argument constructor. Only an
        // instance built without a context reads payStatus and menuId back from the arguments.
        if (this.context == null) {
            this.context = context;
            payStatus = getArguments().getString("payStatus");
            menuId = getArguments().getString("menuId");
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initViews() {
        emptyImageView = rootView.findViewById(R.id.iv_empty_pic);
        progressBar = rootView.findViewById(R.id.progress_bar);

        // This RecyclerView id comes from the dallas_mo module's R class, unlike the other view
        // ids in this method.
        recyclerView = rootView.findViewById(com.zentaria.dallas_mo.R.id.recyclerView);

        progressBar.setVisibility(View.VISIBLE);

        loadPaymentList();
    }

    /**
     * Posts the user token and payStatus to the microservice URL. A success with IsOK "1" and a
     * non-empty list builds the adapter; any other success shows the empty picture and toasts the
     * server message. Failure and error callbacks only show a network toast.
     */
    private void loadPaymentList() {
        String address = new UrlConstants().microserviceRequestUrl;
        WeakHashMap<String, Object> inputMap = new WeakHashMap<>();
        // EmpNo is filled from the app's user token, not from a separate employee number.
        inputMap.put("EmpNo", App.getInstance().getUserToken());
        inputMap.put("PayStatus", payStatus);
        inputMap.put("Func", "接警平台-getSocialSecuritelist");

        RestCall.builder()
                .url(address)
                .apiId("YOUR_LIST_API_ID")
                .userKey("YOUR_USER_KEY")
                .token("YOUR_APP_TOKEN")
                .body(inputMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Both indicators are hidden first so that every success path starts from
                        // the same state. The else branch then shows the empty picture again.
                        progressBar.setVisibility(View.GONE);
                        emptyImageView.setVisibility(View.GONE);

                        // The raw response goes through CommonUtils.parseResultTextWithKey, keyed
                        // with the same string sent as the token, before fastjson maps it onto the
                        // list bean.
                        String resultStr = CommonUtils.parseResultTextWithKey(response, "YOUR_APP_TOKEN");
                        GetSocialSecuritelistBean bean = JSON.parseObject(resultStr, GetSocialSecuritelistBean.class);
                        // Only IsOK equal to "1" with at least one row counts as data. A null
                        // bean, any other IsOK value or an empty list all lead to the empty state.
                        if (bean != null && "1".equals(bean.getIsOK()) && bean.getList() != null && bean.getList().size() != 0) {
                            showList(bean);
                        } else {
                            emptyImageView.setVisibility(View.VISIBLE);
                            // The catch keeps a missing bean or message from ending the callback.
                            // An empty message produces no toast.
                            try {
                                if (!"".equals(bean.getMsg())) {
                                    ToastUtils2.showShortTextToast(getActivity(), bean.getMsg());
                                }
                            } catch (Exception ex) {

                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // getActivity() can return null once the fragment is detached, so the
                        // toast is wrapped in a try block.
                        try {
                            ToastUtils2.showShortTextToast(getActivity(),getActivity().getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception ex) {

                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        try {
                            ToastUtils2.showShortTextToast(getActivity(),getActivity().getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception ex) {

                        }
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Each successful load sets a new layout manager and a new adapter, which replaces whatever
     * list was shown before.
     */
    private void showList(GetSocialSecuritelistBean bean) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SocialSecurityAdapter(bean);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds one row per entry in the bean's list. The bean is held by reference, so getItemCount
     * reads the size of that list each time it is called.
     */
    class SocialSecurityAdapter extends RecyclerView.Adapter<SocialSecurityAdapter.ItemViewHolder> {

        GetSocialSecuritelistBean bean;

        public SocialSecurityAdapter(GetSocialSecuritelistBean bean) {
            this.bean = bean;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_social_security_and_provident_fund_payment, parent, false);

            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            GetSocialSecuritelistBean.ListDTO item = bean.getList().get(position);

            if (item != null) {

                // The incomplete-reason area is hidden for every row in this list.
                holder.incompleteReasonLayout.setVisibility(View.GONE);

                holder.timeView.setText(item.getCreatetime());
                holder.typeView.setText(item.getLeavetype());
                holder.peopleView.setText(item.getEmpname());
                holder.numberView.setText(item.getEmpno());
                // The amount is the money value followed by the currency unit string. For example,
                // a money value of 120 shows as 120 followed by R.string.element.
                holder.amountView.setText(item.getMoney() + context.getResources().getString(R.string.element));

                // Time, type and name use othercolor, while number and amount use fontcolor. Any
                // string that fails to parse falls back to the default colour in
                // parseColorOrDefault.
                holder.timeView.setTextColor(parseColorOrDefault(item.getOthercolor()));
                holder.typeView.setTextColor(parseColorOrDefault(item.getOthercolor()));
                holder.peopleView.setTextColor(parseColorOrDefault(item.getOthercolor()));
                holder.numberView.setTextColor(parseColorOrDefault(item.getFontcolor()));
                holder.amountView.setTextColor(parseColorOrDefault(item.getFontcolor()));
                holder.detailsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored so that onActivityResult can reopen the popup for the same record
                        // after a 999 result.
                        selectedSocialSecurityNo = item.getSocialsecurityno();
                        showDetailsPopup(item.getSocialsecurityno(), payStatus);
                    }
                });
                // The row is marked only on the "1" tab when its number equals orderId, which is
                // set from a 222 result. For example, orderId "A1" greys out only the row whose
                // number is "A1". setOnClickListener above makes the view clickable, so
                // setClickable(false) has to come after it. Rows are recycled, so the else branch
                // must restore clickability, text and colour.
                if (!"".equals(orderId) && payStatus.equals("1") && orderId.equals(item.getSocialsecurityno())) {
                    holder.detailsButton.setClickable(false);
                    holder.detailsButton.setText(getResources().getString(R.string.labor_processing));
                    holder.detailsButton.setTextColor(Color.parseColor("#ABABAB"));
                } else {
                    holder.detailsButton.setClickable(true);
                    holder.detailsButton.setText(context.getResources().getString(R.string.view_details));
                    holder.detailsButton.setTextColor(Color.parseColor("#333333"));
                }
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the bean or its list is missing, because the catch absorbs the
            // exception.
            try {
                return bean.getList().size();
            } catch (Exception ex) {
                return 0;
            }
        }

        /**
         * Looks up the row's views once per inflated row, so rebinding does not repeat
         * findViewById.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {

            TextView timeView;
            TextView typeView;
            TextView peopleView;
            TextView numberView;
            TextView amountView;
            RelativeLayout incompleteReasonLayout;
            TextView detailsButton;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);

                timeView = itemView.findViewById(R.id.tv_time);
                typeView = itemView.findViewById(R.id.tv_type);
                peopleView = itemView.findViewById(R.id.tv_people);
                numberView = itemView.findViewById(R.id.tv_number);
                amountView = itemView.findViewById(R.id.tv_payment_amount);
                incompleteReasonLayout = itemView.findViewById(R.id.rl_incomplete_reason);
                detailsButton = itemView.findViewById(R.id.tv_check_the_details);
            }
        }
    }
    /**
     * The popup most recently opened by showDetailsPopup. refreshList and onActivityResult dismiss
     * it before loading again.
     */
    private PopupWindow popupWindow;
    /**
     * Replaced on every call to showList.
     */
    private SocialSecurityAdapter adapter;
    private String selectedSocialSecurityNo;

    /**
     * Inflates the details layout, shows it at the bottom of the screen at 80% of the window
     * height with the host window dimmed, and then requests the details. The cover layout and
     * spinner stay visible until PopupHeightTask hides the cover, or a failed request hides the
     * spinner.
     */
    private void showDetailsPopup(String socialSecurityNo, final String payStatus) {
        final View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_payment_details_social_security, null, false);
        final RelativeLayout coverLayout = itemView.findViewById(R.id.rl_cover_up);
        final ProgressBar progress = itemView.findViewById(R.id.progress_bar);
        final LinearLayout contentLayout = itemView.findViewById(R.id.ll_content);
        coverLayout.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);

        // For example, a 2000 px window gives a popup 1600 px high; the int cast drops any
        // fraction.
        int realHeight = (int) (CommonUtils.getWindowHeight(getActivity()) * 0.8);

        // A width of -1 equals MATCH_PARENT, and the true flag makes the popup focusable.
        popupWindow = new PopupWindow(itemView, -1, realHeight, true);
        popupWindow.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        // However the popup is dismissed, full opacity is restored, which undoes the 0.5 alpha set
        // just below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // A fully transparent background drawable is set on the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        setWindowAlpha(0.5f);
        // The popup is anchored to the fragment's root view at its bottom edge.
        popupWindow.showAtLocation((View) rootView.findViewById(R.id.root), Gravity.BOTTOM, 0, 0);

        // The request starts after the popup is already shown, so the spinner is visible while the
        // response is pending.
        loadPaymentDetails(socialSecurityNo, payStatus, coverLayout, progress, itemView);
    }

    /**
     * Returns the parsed colour, or the fixed default when Color.parseColor throws, for example on
     * null or on a malformed string such as "#12".
     */
    private int parseColorOrDefault(String colorString) {
        int textColor = -13421773;
        try {
            textColor = Color.parseColor(colorString);
        } catch (Exception ex) {
        }
        return textColor;
    }

    /**
     * Requests one record's details using its number, payStatus and the user token. With IsOK "1"
     * and at least one row, it reveals the content area and fills it; otherwise it only hides the
     * spinner and toasts any server message.
     */
    private void loadPaymentDetails(String socialSecurityNo, final String payStatus, final RelativeLayout coverLayout, final ProgressBar progress, final View itemView) {
        String address = new UrlConstants().microserviceRequestUrl;
        WeakHashMap<String, Object> inputMap = new WeakHashMap<>();
        inputMap.put("SocialSecurityNo", socialSecurityNo);
        inputMap.put("PayStatus", payStatus);
        inputMap.put("EmpNo",App.getInstance().getUserToken());
        inputMap.put("Func", "接警平台-getSocialSecuriteD");

        RestCall.builder()
                .url(address)
                .apiId("YOUR_DETAILS_API_ID")
                .userKey("YOUR_USER_KEY")
                .token("YOUR_APP_TOKEN")
                .body(inputMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String resultStr = CommonUtils.parseResultTextWithKey(response, "YOUR_APP_TOKEN");
                        GetSocialSecuriteDBean bean = JSON.parseObject(resultStr, GetSocialSecuriteDBean.class);
                        if (bean != null && "1".equals(bean.getIsOK()) && bean.getList() != null && bean.getList().size() != 0) {
                            // The content is made visible before it is filled. The cover layout
                            // from showDetailsPopup is hidden later, by PopupHeightTask.
                            itemView.findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
                            fillDetails(itemView, bean, payStatus);
                        } else {
                            progress.setVisibility(View.GONE);
                            try {
                                if (!"".equals(bean.getMsg())) {
                                    ToastUtils2.showShortTextToast(getActivity(), bean.getMsg());
                                }
                            } catch (Exception ex) {

                            }
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        try {
                            progress.setVisibility(View.GONE);
                            ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception ex) {

                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        try {
                            progress.setVisibility(View.GONE);
                            ToastUtils2.showShortTextToast(getActivity(), getActivity().getResources().getString(R.string.network_connection_abnormal));
                        } catch (Exception ex) {

                        }
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Fills the popup from the first detail row. Labels tv1 to tv9 and values tv_03 to tv_11
     * change meaning with payStatus: "1" shows the ID number, the application time and the QR code
     * button, while "2" shows the pay time, bank order number, payment flow, payment method and
     * voucher image. For any other status the labels keep their layout text, but the colours, the
     * height adjustment and the listeners are still set.
     */
    private void fillDetails(final View itemView, final GetSocialSecuriteDBean bean, final String payStatus) {
        TextView tv1 = itemView.findViewById(R.id.tv_1);
        TextView tv2 = itemView.findViewById(R.id.tv_2);
        TextView tv3 = itemView.findViewById(R.id.tv_3);
        TextView tv4 = itemView.findViewById(R.id.tv_4);
        TextView tv5 = itemView.findViewById(R.id.tv_5);
        TextView tv6 = itemView.findViewById(R.id.tv_6);
        TextView tv7 = itemView.findViewById(R.id.tv_7);
        TextView tv8 = itemView.findViewById(R.id.tv_8);
        TextView tv9 = itemView.findViewById(R.id.tv_9);
        TextView tvDisplayable = itemView.findViewById(R.id.tv_displayable);
        TextView tvTitleSingleNumber = itemView.findViewById(R.id.tv_title_single_number);

        TextView payMessage1 = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
        TextView payMessage2 = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_02);
        TextView tv_03 = itemView.findViewById(R.id.tv_03);
        TextView tv_04 = itemView.findViewById(R.id.tv_04);
        TextView tv_05 = itemView.findViewById(R.id.tv_05);
        TextView tv_06 = itemView.findViewById(R.id.tv_06);
        TextView tv_07 = itemView.findViewById(R.id.tv_07);
        TextView tv_08 = itemView.findViewById(R.id.tv_08);
        TextView tv_09 = itemView.findViewById(R.id.tv_09);
        TextView tv_10 = itemView.findViewById(R.id.tv_10_1);
        TextView tv_11 = itemView.findViewById(R.id.tv_11_1);

        TextView tvContentSingleNumber = itemView.findViewById(R.id.tv_content_single_number);
        TextView tvDisplayableValue = itemView.findViewById(R.id.tv_displayable_value);

        final RelativeLayout tipLayout = itemView.findViewById(R.id.rl_tip);
        final MaxHeightScrollView scrollView = itemView.findViewById(R.id.sv_content);

        final LinearLayout titleLayout = itemView.findViewById(R.id.ll_titile);
        final LinearLayout bottomLayout = itemView.findViewById(R.id.ll_bottom);
        final Button qrCodeButton = itemView.findViewById(R.id.btn_generate_payment_qr_code);
        final RelativeLayout displayableLayout = itemView.findViewById(R.id.rl_displayable);
        final LinearLayout voucherLayout = itemView.findViewById(R.id.ll_payment_voucher);
        final ImageView voucherImage = itemView.findViewById(R.id.iv_payment_voucher);

        TextView tvClickToView = itemView.findViewById(R.id.tv_click_to_view);

        TextView tvPayTime = itemView.findViewById(R.id.tv_pay_time);
        TextView tvPaymentMethod = itemView.findViewById(R.id.tv_payment_method);

        // Only the first row is used. loadPaymentDetails checks that the list is non-empty before
        // calling this method.
        final GetSocialSecuriteDBean.ListDTO item = bean.getList().get(0);

        // In this branch tv_07 holds the ID card number and tv_10 the creation time. In the "2"
        // branch the same views hold the leave type and the bank order number.
        if ("1".equals(payStatus)) {
            //状态（待缴费）
            tv1.setText(context.getResources().getString(com.example.iddfacelibrary.R.string.current_status));
            tv2.setText(context.getResources().getString(R.string.labor_pay_how));
            tv3.setText(context.getResources().getString(R.string.job_id));
            tv4.setText(context.getResources().getString(R.string.name1));
            tv5.setText(context.getResources().getString(R.string.labor_id_number));
            tv6.setText(context.getResources().getString(R.string.leave_type1));
            tv7.setText(context.getResources().getString(R.string.department1));
            tv8.setText(context.getResources().getString(R.string.labor_application_time));
            tv9.setText(context.getResources().getString(R.string.labor_knot_book));
            // This text stays hidden, because displayableLayout is set to GONE further down in
            // this branch.
            tvDisplayable.setText("xxx");
            tvTitleSingleNumber.setText(context.getResources().getString(R.string.labor_pay_code));

            payMessage1.setText(getResources().getString(R.string.labor_pay_info));
            payMessage2.setText(getResources().getString(R.string.labor_send_time) + "：" + item.getCreatetime());
            // Concatenating with "" turns a null field into the text "null" instead of passing
            // null to setText.
            tv_03.setText(item.getPaystatus() + "");
            tv_04.setText(item.getMoney() + context.getResources().getString(R.string.element));
            tv_05.setText(item.getEmpno() + "");
            tv_06.setText(item.getEmpname() + "");
            tv_07.setText(item.getEmpidcard() + "");
            tv_08.setText(item.getLeavetype() + "");
            tv_09.setText(item.getDeptname() + "");
            tv_10.setText(item.getCreatetime() + "");
            // tv_11 gets the click listener below that opens the statement URL.
            tv_11.setText(item.getSignstatus() + " >");
            tvContentSingleNumber.setText(item.getSocialsecurityno() + "");
            displayableLayout.setVisibility(View.GONE);
            qrCodeButton.setVisibility(View.VISIBLE);
            voucherLayout.setVisibility(View.GONE);
            // The amount uses fontcolor here but othercolor in the "2" branch.
            tv_04.setTextColor(parseColorOrDefault(item.getFontcolor()));

        } else if ("2".equals(payStatus)) {
            //状态（已缴费）

            tv1.setText(context.getResources().getString(com.example.iddfacelibrary.R.string.current_status));
            tv2.setText(context.getResources().getString(R.string.labor_pay_how));
            tv3.setText(context.getResources().getString(R.string.job_id));
            tv4.setText(context.getResources().getString(R.string.name1));
            tv5.setText(context.getResources().getString(R.string.leave_type1));
            tv6.setText(context.getResources().getString(R.string.department1));
            tv7.setText(context.getResources().getString(R.string.labor_pay_time));
            tv8.setText(context.getResources().getString(R.string.labor_bank_code));
            tv9.setText(context.getResources().getString(R.string.labor_knot_book));
            tvDisplayable.setText(context.getResources().getString(R.string.labor_wechat_payment_flow));
            tvTitleSingleNumber.setText(context.getResources().getString(R.string.labor_pay_code));

            payMessage1.setText(context.getResources().getString(R.string.labor_pay_msg));
            payMessage2.setText(context.getResources().getString(R.string.labor_send_time) + "：" + item.getCreatetime());
            tv_03.setText(item.getPaystatus() + "");
            tv_04.setText(item.getMoney() + context.getResources().getString(R.string.element));
            tv_05.setText(item.getEmpno() + "");
            tv_06.setText(item.getEmpname() + "");
            tv_07.setText(item.getLeavetype() + "");
            tv_08.setText(item.getDeptname() + "");
            tv_09.setText(item.getPaydate() + "");
            tv_10.setText(item.getBankorderno() + "");
            tvDisplayableValue.setText(item.getPayno() + "");
            tv_11.setText(item.getSignstatus() + " >");
            tvContentSingleNumber.setText(item.getSocialsecurityno() + "");
            displayableLayout.setVisibility(View.VISIBLE);
            qrCodeButton.setVisibility(View.GONE);
            voucherLayout.setVisibility(View.VISIBLE);
            tv_04.setTextColor(parseColorOrDefault(item.getOthercolor()));

            tvPayTime.setText(item.getPaydate() + "");
            // Paytype "1", "2" and "3" map to the three payment-method strings. Any other value,
            // including null, shows an empty string.
            tvPaymentMethod.setText(("1".equals(item.getPaytype()) ? (context.getResources().getString(R.string.member_weixin)) : ("2".equals(item.getPaytype()) ? (context.getResources().getString(R.string.labor_ali_Pay)) : ("3".equals(item.getPaytype()) ? (context.getResources().getString(R.string.labor_bank_Pay)) : ""))));
            // Glide shows the placeholder drawable until the voucher image at getPayimg has
            // loaded.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.literature_club_pic);
            Glide.with(getActivity())
                    .load(item.getPayimg())
                    .apply(options)
                    .into(voucherImage);
        }
        // These colours are applied after either branch, so the status and signature values use
        // fontcolor and the remaining values use othercolor.
        tv_03.setTextColor(parseColorOrDefault(item.getFontcolor()));
        tv_05.setTextColor(parseColorOrDefault(item.getOthercolor()));
        tv_06.setTextColor(parseColorOrDefault(item.getOthercolor()));
        tv_07.setTextColor(parseColorOrDefault(item.getOthercolor()));
        tv_08.setTextColor(parseColorOrDefault(item.getOthercolor()));
        tv_09.setTextColor(parseColorOrDefault(item.getOthercolor()));
        tv_10.setTextColor(parseColorOrDefault(item.getOthercolor()));
        tv_11.setTextColor(parseColorOrDefault(item.getFontcolor()));

        // Refers to the same object as item; the listeners below read the record through this
        // name.
        final GetSocialSecuriteDBean.ListDTO itemCopyCompleteInfo = item;
        // Posting waits until the title bar has been laid out, so getHeight returns its real size
        // instead of 0. The bottom bar's height is read one post later, inside PopupHeightTask.
        titleLayout.post(new Runnable() {
            @Override
            public void run() {
                int height = titleLayout.getHeight();
                bottomLayout.post(new PopupHeightTask(height, bottomLayout, scrollView, itemView));
            }
        });

        // Hides the signing tip and opens the statement URL in the web view with request code 666,
        // so the result reaches onActivityResult.
        tv_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipLayout.setVisibility(View.GONE);
                Intent intent = new Intent(context, AtyWebViewTBS.class);
                GridViewItemInfo itemInfo = new GridViewItemInfo();
                itemInfo.setFlag(1);
                itemInfo.setWebURL(itemCopyCompleteInfo.getCuttingstatementurl());
                intent.putExtra("itemInfo", itemInfo);
                startActivityForResult(intent, 666);
            }
        });
        qrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getSignstatu is "1", the tip is shown and the scroll view scrolls to its
                // end after the next layout pass. Otherwise the payment activity is opened with
                // the record's details.
                if ("1".equals(itemCopyCompleteInfo.getSignstatu())) {
                    tipLayout.setVisibility(View.VISIBLE);

                    ViewTreeObserver vto = scrollView.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself so it runs only once, and the scroll is
                            // posted so that it runs after the layout pass that revealed the tip.
                            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(View.FOCUS_DOWN);
                                }
                            });
                        }
                    });
                } else {
                    Intent intent = new Intent(context, AtySocialSecurityAndProvidentFundPaymentSuccess.class);
                    intent.putExtra("socialsecurityno", itemCopyCompleteInfo.getSocialsecurityno());
                    intent.putExtra("MenuId", menuId);
                    intent.putExtra("OrderInfo", itemCopyCompleteInfo.getLeavetype());
                    intent.putExtra("TotalPrice", itemCopyCompleteInfo.getMoney());
                    intent.putExtra("form", context.getResources().getString(R.string.other));
                    try {
                        // ExtraParam is the employee number and the reformatted creation time
                        // joined by a comma. If parsing or formatting throws, the raw createtime
                        // string is used instead.
                        String dateStr = DateFormatUtil.format(DateFormatUtil.parse(itemCopyCompleteInfo.getCreatetime()));
                        intent.putExtra("ExtraParam", itemCopyCompleteInfo.getEmpno() + "," + dateStr);
                    } catch (Exception ex) {
                        intent.putExtra("ExtraParam", itemCopyCompleteInfo.getEmpno() + "," + itemCopyCompleteInfo.getCreatetime());
                    }
                    intent.putExtra("empNo", itemCopyCompleteInfo.getEmpno());
                    intent.putExtra("name", itemCopyCompleteInfo.getEmpname());
                    intent.putExtra("needtopay", "yes");
                    startActivityForResult(intent, 666);
                }
            }
        });
        // Opens the voucher image URL at full size in AtyBigPic.
        tvClickToView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), AtyBigPic.class);
                intent.putExtra("url", itemCopyCompleteInfo.getPayimg());
                startActivity(intent);
            }
        });
    }

    /**
     * The root view is kept for the life of the fragment instance, so inflation and the first list
     * request happen only once. Later loads come from refreshList.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_pending_payment, null);
            initViews();
        }
        return rootView;
    }

    /**
     * The record number returned with a 222 result. It starts empty, so no row is marked as
     * processing until such a result arrives.
     */
    private String orderId = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("shebao", "requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (requestCode == 666) {
            if (resultCode == 999) {
                Log.d("rwerewr", "data again");
                try {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } catch (Exception ex) {

                }
                // A new popup is built rather than the old one reused, so the details are fetched
                // again.
                showDetailsPopup(selectedSocialSecurityNo, payStatus);

            } else if (resultCode == 222) {
                orderId = data.getStringExtra("orderId");
                ((AtySocialSecurityAndProvidentFundPayment) getActivity()).setDataAgain();
            }
        }
    }

    /**
     * Closes any open popup, returns to the loading state and clears the adapter before requesting
     * the list again. The catch covers calls made before onCreateView, while the views are still
     * null.
     */
    public void refreshList() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception ex) {

        }
        try {
            emptyImageView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
            loadPaymentList();
        } catch (Exception ex) {

        }
    }

    /**
     * Sets the host window's alpha and toggles FLAG_DIM_BEHIND: a value of exactly 1 clears the
     * flag and any other value adds it. It needs an attached fragment, because every step goes
     * through getActivity().
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp;
        lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Caps the scroll view at the popup's height minus the title and bottom bar heights, then
     * shows the scroll view and hides the cover. For example, a 1600 px popup with a 200 px title
     * and a 300 px bottom bar gives a maximum height of 1100 px.
     */
    class PopupHeightTask implements Runnable {

        int height;
        View bottomView;
        MaxHeightScrollView scrollView;
        View popupView;

        public PopupHeightTask(int height, View bottomView, MaxHeightScrollView scrollView, View popupView) {
            this.height = height;
            this.bottomView = bottomView;
            this.scrollView = scrollView;
            this.popupView = popupView;
        }

        @Override
        public void run() {
            // Read inside a post on bottomView, so the bottom bar has been laid out by this point.
            int height2 = bottomView.getHeight();
            final int finalHeight = height + height2;
            // Posting once more on the popup view lets its own height be measured first. The
            // runOnUiThread step requires context to be an Activity, or the cast throws.
            popupView.post(new Runnable() {
                @Override
                public void run() {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int height3 = popupView.getHeight();
                            // Limit the scroll area to the popup height minus the title and bottom bars
                            scrollView.setMaxHeight((height3 - finalHeight));
                            scrollView.setVisibility(View.VISIBLE);
                            popupView.findViewById(R.id.rl_cover_up).setVisibility(View.GONE);
                        }
                    });

                }
            });
        }
    }
}
