/*
 * A fragment form for filing a cash payment in a selectable category. On first view creation it
 * posts the user's employee number to a remote service and fills the employee name, department and
 * a default category from the reply. It also keeps the payable-amount label in step with the
 * amount field. Submitting validates the fields, asks for confirmation, posts the payment and, on
 * success, opens a result screen; when that screen returns result 222, the amount, reason and
 * remark are cleared. The selected category id held in categoryId drives validation and decides
 * whether the remark row is shown.
 */
package com.zentaria.iportal.cashpayment.othercategories.frg;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.cashpayment.brandreplacement.adapter.OptionsPopAdapter;
import com.zentaria.iportal.cashpayment.brandreplacement.bean.OpitonsPopBean;
import com.zentaria.iportal.cashpayment.othercategories.aty.AtyOtherCategoriesPaymentResult;
import com.zentaria.iportal.cashpayment.othercategories.bean.GetBaseInfoBean;
import com.zentaria.iportal.cashpayment.othercategories.bean.InsertOtherPaymentBean;
import com.zentaria.iportal.frg.FrgBase;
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

import com.zentaria.iportal.net.RestCall;

/**
 * The lint check is suppressed because the class keeps a non-default constructor. When the system
 * recreates the fragment through the empty one, onCreateView falls back to the activity and the
 * arguments bundle.
 */
@SuppressLint("ValidFragment")
public class FrgType extends FrgBase {
    /**
     * Shows the selected category's label; after a successful submit its text is sent as OrderInfo
     * and inside ExtraParam.
     */
    @BindView(R.id.tv_04_value)
    TextView tv_04_value;
    /**
     * Mirrors et_05_value through the mode-0 watcher and shows "0" when that field is empty.
     */
    @BindView(R.id.tv_pay_price)   //應付金額
    TextView tv_pay_price;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.et_05_value)   //付款金额
    EditText et_05_value;
    @BindView(R.id.et_06_value)   //付款事由
    EditText et_06_value;
    /**
     * Category remark; it is required only when categoryId equals REMARK_CATEGORY_ID, and it is
     * cleared whenever a category is set.
     */
    @BindView(R.id.et_tv_note_value)
    EditText et_tv_note_value;

    /**
     * Tapping this row opens the category picker.
     */
    @BindView(R.id.ll_04_item)
    LinearLayout ll_04_item;
    /**
     * Holds the remark field and is visible only for the remark category.
     */
    @BindView(R.id.rl_note)
    RelativeLayout rl_note;

    /**
     * The indexes matter: 0 holds the employee number, 1 the name and 2 the department, and both
     * validation and submission read them by position.
     */
    @BindViews({
            R.id.tv_01_value,
            R.id.tv_02_value,
            R.id.tv_03_value
    })
    List<TextView> tvBaseInfo;

    /**
     * Set by the two-argument constructor, or taken from the activity in onCreateView when the
     * empty constructor built the fragment; used for dialogs, toasts and the result intent.
     */
    private Context context;
    /**
     * Empty until base info arrives or the user picks an option, and validation rejects an empty
     * value.
     */
    private String categoryId = "";
    /**
     * Inflated once and reused each time the view is created again.
     */
    private View rootView;
    private String pendingAmount = "";
    private String menuId = "";
    /**
     * Null until the base-info request succeeds; the category picker builds its options from this
     * object's list.
     */
    private GetBaseInfoBean baseInfo;
    // category id that requires a remark
    private static final String REMARK_CATEGORY_ID = "10";
    /**
     * Null whenever views are unbound; onCreateView binds the cached rootView again when this is
     * null.
     */
    private Unbinder unbinder;

    public FrgType() {
    }

    /**
     * Also stores menuId in the arguments bundle, so a copy recreated through the empty
     * constructor can read it back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public FrgType(Context context, String menuId) {
        this.context = context;
        this.menuId = menuId;
        Bundle args = new Bundle();
        args.putString("menuId", menuId);
        setArguments(args);
    }

    @OnClick(R.id.ll_04_item)
    void showSelectPop() {
        try {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_brand_replacement, null, false);
            final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
            // pop消失回调
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowDimmer.dim(1.0f, getActivity());
                }
            });
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置全透明背景
            // 设置背景半透明
            WindowDimmer.dim(0.5f, getActivity());

            // 设置具体数据
            popupWindow.showAtLocation((View) rootView.findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
            // The title and list are filled after showAtLocation, so they appear in the popup that
            // is already visible.
            TextView tvTitle = (TextView) popView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            tvTitle.setText(R.string.cash_payment_other_categories_type_select);
            RecyclerView popRv = (RecyclerView) popView.findViewById(R.id.rv_options);
            popRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            List<OpitonsPopBean> options = new ArrayList<>();
            // The third argument marks as selected the option whose id equals the current
            // categoryId.
            for (int i = 0; i < baseInfo.getList().size(); i++) {
                options.add(new OpitonsPopBean(baseInfo.getList().get(i).getCategory(),
                        baseInfo.getList().get(i).getId(), baseInfo.getList().get(i).getId().equals(categoryId)));
            }
            final OptionsPopAdapter adapter = new OptionsPopAdapter(getActivity(), options);
            adapter.setOnItemClickListener(new OptionsPopAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Applies the option's key as the label and its value as the category id;
                    // setCategory also clears the remark.
                    setCategory(options.get(position).getKey(), options.get(position).getValue());
                    for (int i = 0; i < options.size(); i++) {
                        options.get(i).setSelect(i == position);
                    }
                    adapter.notifyDataSetChanged();

                    popupWindow.dismiss();
                }
            });
            popRv.setAdapter(adapter);
            // Caps the list at the height of eight rows when there are more options than that.
            limitRecyclerHeight(popRv, 8);
        } catch (Exception e) {
        }
    }

    /**
     * Confirmation step between a valid form and the network call; only the confirm button
     * submits, and it dismisses the dialog first.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View tipView = LayoutInflater.from(context).inflate(R.layout.tip_dialog_view_frg_type, null);
        TextView tvTipMsg = (TextView) tipView.findViewById(com.zentaria.dallas_mo.R.id.tv_one);
        Button btnCancel = (Button) tipView.findViewById(com.zentaria.dallas_mo.R.id.btn_cancel);
        Button btnConfirm = (Button) tipView.findViewById(R.id.btn_determine);
        tvTipMsg.setText(getResources().getString(R.string.please_confirm_with_relevant));
        final Dialog dialog = builder.create();
        dialog.show();
        // The custom view is set after show(), because AlertDialog installs its own layout when it
        // is shown and would otherwise replace it.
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

    /**
     * Opens the result screen with request code 666, which onActivityResult matches. The parameter
     * se carries the payment number returned by the service and is sent under the key
     * socialsecurityno.
     */
    private void startResultActivity(String se, String menuId, String orderInfo, String totalPrice, String cashpayment, String empNo, String name, String type) {
        Intent intent = new Intent(context, AtyOtherCategoriesPaymentResult.class);
        intent.putExtra("socialsecurityno", se);
        intent.putExtra("MenuId", menuId);
        intent.putExtra("OrderInfo", orderInfo);
        intent.putExtra("TotalPrice", totalPrice);
        intent.putExtra("ExtraParam", cashpayment);
        intent.putExtra("empNo", empNo);
        intent.putExtra("name", name);
        intent.putExtra("needtopay", type);
        startActivityForResult(intent, 666);
    }

    @OnClick(R.id.tv_submit)
    void submit() {
        if (validateInput()) {
            showConfirmDialog();
        }
    }

    /**
     * Checks in a fixed order and stops at the first failure with a single toast: missing base
     * info or category (asks the user to leave and retry), then the remark for category "10", then
     * the amount, then the reason. Values are trimmed, so input made only of whitespace counts as
     * empty.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(tvBaseInfo.get(0).getText().toString().trim()) ||
                TextUtils.isEmpty(tvBaseInfo.get(1).getText().toString().trim()) ||
                TextUtils.isEmpty(tvBaseInfo.get(2).getText().toString().trim()) ||
                TextUtils.isEmpty(categoryId)) {
            Toast.makeText(context, R.string.cash_payment_other_categories_please_exit_and_try_again, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (categoryId.equals(REMARK_CATEGORY_ID) && TextUtils.isEmpty(et_tv_note_value.getText().toString().trim())) {
            Toast.makeText(context, R.string.cash_payment_other_categories_please_enter_category_remarks, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(et_05_value.getText().toString().trim())) {
            Toast.makeText(context, R.string.cash_payment_other_categories_please_enter_the_amount_of_payment, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(et_06_value.getText().toString().trim())) {
            Toast.makeText(context, R.string.cash_payment_other_categories_please_enter_the_reason_for_payment, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * The employee number comes from the app's user token and is set even if the reply is
     * incomplete. Name and department come from the first list2 entry, and the first category
     * becomes the default; an empty list throws inside its try and leaves those fields blank,
     * which validateInput later rejects.
     */
    private void fillBaseInfo(GetBaseInfoBean baseInfo) {
        tvBaseInfo.get(0).setText(App.getInstance().getUserToken());
        try {
            tvBaseInfo.get(1).setText(baseInfo.getList2().get(0).getEmpName());
            tvBaseInfo.get(2).setText(baseInfo.getList2().get(0).getDeptName());
        } catch (Exception e) {
        }
        try {
            setCategory(baseInfo.getList().get(0).getCategory(), baseInfo.getList().get(0).getId());
        } catch (Exception e) {
        }
    }

    /**
     * key is the label shown and value the id stored. The remark is cleared on every call, even
     * when the same category is picked again.
     */
    private void setCategory(String key, String value) {
        tv_04_value.setText(key);
        categoryId = value;
        if (value.equals(REMARK_CATEGORY_ID)) {
            rl_note.setVisibility(View.VISIBLE);
        } else {
            rl_note.setVisibility(View.GONE);
        }
        et_tv_note_value.setText("");
    }

    /**
     * Clears the typed fields after a completed payment; the chosen category and the base info
     * stay.
     */
    private void resetInputs() {
        pendingAmount = "";
        et_05_value.setText("");
        et_tv_note_value.setText("");
        et_06_value.setText("");
        tv_pay_price.setText("0");
    }

    /**
     * Shows the loading dialog, which every callback dismisses. On success the reply is decoded
     * with the user key and parsed with fastjson, and the form is filled only when isOK is "1".
     * Otherwise the server message is shown, or the generic network message when the reply does
     * not parse or the call fails.
     */
    private void requestBaseInfo() {
        LoadingDialogUtils.show(getActivity());
        String serviceUrl = new UrlConstants().microserviceRequestUrl;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Func", "其他類繳款-getBaseInfo");

        RestCall.builder().url(serviceUrl)
                .apiId("YOUR_BASE_INFO_API_ID")
                .token("YOUR_API_TOKEN")
                .userKey("YOUR_USER_KEY")
                .body(params)
                .successCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoadingDialogUtils.dismiss();
                        baseInfo = (GetBaseInfoBean) JSON.parseObject(CommonUtils.parseResultTextWithKey(response, "YOUR_USER_KEY"), GetBaseInfoBean.class);
                        if (baseInfo != null) {
                            if ("1".equals(baseInfo.getIsOK())) {
                                fillBaseInfo(baseInfo);
                            } else {
                                showError(baseInfo.getMsg());
                            }
                        } else {
                            showError("");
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

    private void loadBaseInfo() {
        requestBaseInfo();
    }

    /**
     * Zeroes the payable label and attaches a mode-0 watcher to the amount field; each call adds
     * one more watcher to the same field.
     */
    private void resetPayPrice() {
        tv_pay_price.setText("0");
        bindPriceWatcher(et_05_value, 0);
    }

    /**
     * Sends the three base-info labels as shown, the category id, remark, reason and amount; LpNo,
     * LpName and LpDept are sent empty.
     */
    private void submitPayment() {
        LoadingDialogUtils.show(getActivity());
        String serviceUrl = new UrlConstants().microserviceRequestUrl;
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("EmpNo", tvBaseInfo.get(0).getText().toString().trim());
        params.put("EmpName", tvBaseInfo.get(1).getText().toString().trim());
        params.put("Dept", tvBaseInfo.get(2).getText().toString().trim());

        params.put("Category", categoryId);
        params.put("CategoryRemark", et_tv_note_value.getText().toString().trim());
        params.put("Reason", et_06_value.getText().toString().trim());
        params.put("LpNo", "");
        params.put("LpName", "");
        params.put("LpDept", "");
        params.put("Amount", et_05_value.getText().toString().trim());
        params.put("Func", "其他類繳款-insertOtherPayment");

        RestCall.builder().url(serviceUrl)
                .apiId("YOUR_INSERT_PAYMENT_API_ID")
                .token("YOUR_API_TOKEN")
                .userKey("YOUR_USER_KEY")
                .body(params)
                .successCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoadingDialogUtils.dismiss();
                        InsertOtherPaymentBean result = (InsertOtherPaymentBean) JSON.parseObject(CommonUtils.parseResultTextWithKey(response, "YOUR_USER_KEY"), InsertOtherPaymentBean.class);
                        if (result != null) {
                            // Only a reply with isOK "1" leads anywhere; any other parsed reply
                            // just ends with the loading dialog closed.
                            if ("1".equals(result.getIsOK())) {
                                startResultActivity(result.getOtherPaymentNo(), menuId, tv_04_value.getText().toString().trim(),
                                        et_05_value.getText().toString().trim(),
                                        String.format("%s|%s|%s|%s|%s", "", "", tv_04_value.getText().toString().trim(),
                                                et_06_value.getText().toString().trim(), et_tv_note_value.getText().toString().trim()),
                                        tvBaseInfo.get(0).getText().toString().trim(),
                                        tvBaseInfo.get(1).getText().toString().trim(),
                                        "yes");
                            }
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

    /**
     * Mode 0 copies every change of et into tv_pay_price and shows "0" when the field is empty:
     * typing 12.5 shows 12.5, and clearing the field shows 0. Other modes do nothing.
     */
    private void bindPriceWatcher(EditText et, final int modeFlag) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                switch (modeFlag) {
                    case 0: // 应付金额
                        tv_pay_price.setText(TextUtils.isEmpty(s.toString()) ? "0" : s.toString());
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Posted so that it runs after layout, when the children have heights. With more than max
     * items, the list height becomes max times the height of its first child: 10 items of 60 px
     * with max 8 give 480 px. With max items or fewer, or no child yet, the height is left alone.
     * The parent must use LinearLayout params for the cast to hold.
     */
    private void limitRecyclerHeight(final RecyclerView rv, final int max) {
        rv.post(new Runnable() {
            @Override
            public void run() {
                if (rv.getAdapter() != null) {
                    int itemCount = rv.getAdapter().getItemCount();
                    if (itemCount <= max) {
                    } else {
                        View lastVisibleView = rv.getChildAt(0);
                        if (lastVisibleView == null) {
                            return;
                        }
                        int lastVisibleViewHeight = lastVisibleView.getHeight();
                        int height = max * lastVisibleViewHeight;
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rv.getLayoutParams();
                        lp.height = height;
                        rv.setLayoutParams(lp);
                    }
                }
            }
        });
    }

    /**
     * An empty msg falls back to the network-error string. The catch covers a detached fragment,
     * where getActivity() returns null.
     */
    private void showError(String msg) {
        try {
            ToastUtils2.showShortTextToast(getActivity(), TextUtils.isEmpty(msg) ? getActivity().getResources().getString(R.string.network_connection_abnormal) : msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 666 is the request code from startResultActivity, and only result 222 from that screen
        // clears the form.
        if (requestCode == 666 && resultCode == 222) {
            resetInputs();
            resetPayPrice();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so the amount watcher and the base-info request happen only
        // on the first call; later calls bind the cached view again.
        if (context == null) {
            // Reached when the empty constructor was used, as on system re-creation; menuId is
            // read back from the arguments the other constructor stored.
            context = getActivity();
            menuId = getArguments() != null ? getArguments().getString("menuId", "") : "";
        }
        if (rootView == null) {
            // Inflated without a parent, so it is not attached to container here.
            rootView = inflater.inflate(R.layout.frg_type, null);
            unbinder = ButterKnife.bind(this, rootView);
            resetPayPrice();
            loadBaseInfo();
        } else if (unbinder == null) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice would throw, so the Unbinder is nulled afterwards; the EMPTY check skips
        // the no-op binder.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
