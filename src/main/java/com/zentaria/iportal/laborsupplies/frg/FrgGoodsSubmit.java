/*
 * Shows the order confirmation step for selected labor-supply goods and submits the order: a
 * header with a delivery-address picker and a two-colored tip, the list of chosen goods, the total
 * price and the item count. All of its data comes from the activity's frgShowGoods fragment:
 * addresses, selected goods, and tip text, colors and size. selectedList holds that fragment's own
 * list object, so the edits made here change it too. refreshView removes unselected variants and
 * merges variants with identical specs before handing the list to the adapter. The settlement
 * click then turns that list into the OrderBody string for submitOrder.
 */
package com.zentaria.iportal.laborsupplies.frg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.laborsupplies.aty.AtyLaborSupplies;
import com.zentaria.iportal.laborsupplies.bean.GetLabourProtectionListBean;
import com.zentaria.iportal.laborsupplies.view.AddressSelectPopup;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.MathUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.l.c.h.labor.adapter.OrderGoodsAdapter;
import com.lib.core.helper.listener.AddressSelectListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class FrgGoodsSubmit extends FrgBase {

    /**
     * Inflated once and kept across onCreateView calls; refreshView returns early while it is
     * still null.
     */
    private View rootView;
    private AtyLaborSupplies activity;

    private LinearLayout parentLayout;
    private ListView listView;
    /**
     * Same list object as activity.frgShowGoods.selectedGoods, so the pruning and merging in
     * refreshView change the shared data.
     */
    private List<GetLabourProtectionListBean.ListBeanXX> selectedList;
    private View headerView;

    private TextView addressView;
    /**
     * Starts as frgShowGoods.extraList and is replaced by the list the address popup returns; the
     * settlement click reads its selected entry.
     */
    private List<GetLabourProtectionListBean.List2Bean> addressList;
    private TextView settlementView;
    /**
     * Reused buffer for the OrderBody string, cleared at the start of each settlement click so
     * repeated taps do not pile up records.
     */
    private StringBuffer selectBuffer = new StringBuffer();
    /**
     * Always two decimals, e.g. 37.5 is shown as 37.50.
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private TextView totalText;
    private TextView numText;

    /**
     * The header is inflated here, once, so removeHeaderView in refreshView always gets the same
     * instance it added earlier.
     */
    private void initViews() {
        parentLayout = rootView.findViewById(R.id.ly_goods_parent);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        listView = rootView.findViewById(R.id.lv_goods_details);

        headerView = View.inflate(getContext(), R.layout.view_labor_supplies_show_submit_headerview, null);

        LinearLayout ly_prompt = rootView.findViewById(R.id.ll_prompt);
        settlementView = rootView.findViewById(R.id.tv_settlement);
        totalText = rootView.findViewById(R.id.tv_total);
        numText = rootView.findViewById(R.id.tv_num);
        settlementView.setOnClickListener(this);
        ly_prompt.setVisibility(View.GONE);
        refreshView();
    }

    private AddressSelectListener refreshListener = new AddressSelectListener() {
        @Override
        public void onRefresh() {
            settlementView.setBackground(getContext().getResources()
                    .getDrawable(R.drawable.round_labor_supplies_show_goods_spec));
        }
    };

    @SuppressLint("SetTextI18n")
    public void refreshView() {
        if (rootView == null) return;
        // Removing before adding keeps repeated refreshes from stacking copies of the header on
        // the list.
        listView.removeHeaderView(headerView);

        addressList = activity.frgShowGoods.extraList;
        for (int i = 0; i < addressList.size(); i++) {
            addressList.get(i).setSelect(false);
        }

        settlementView.setBackground(getContext().getResources().getDrawable(R.drawable.round_labor_supplies_show_goods));

        addressView = headerView.findViewById(R.id.tv_address);
        addressView.setText(getContext().getResources().getString(com.example.iddfacelibrary.R.string.please_select));
        addressView.setOnClickListener(this);

        TextView msgText = headerView.findViewById(R.id.tv_msg);

        String preHint = activity.frgShowGoods.wtTitleText;
        String text = preHint + activity.frgShowGoods.warmTipText;
        // Because preHint starts the string, indexOf returns 0: for title "Tip:" and tip "Bring
        // ID" the title color covers 0 to 4 and the tip color 4 to 12. Color.parseColor throws
        // IllegalArgumentException for a color string it cannot read.
        SpannableString builder = new SpannableString(text);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(activity.frgShowGoods.wtTitleColor)), text.indexOf(preHint), text.indexOf(preHint) + preHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(activity.frgShowGoods.warmTipColor)), text.indexOf(preHint) + preHint.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgText.setText(builder);
        // warmTipSize must be an integer string. setTextSize(float) reads it as scaled pixels.
        msgText.setTextSize(Integer.parseInt(activity.frgShowGoods.warmTipSize));

        listView.addHeaderView(headerView);

        selectedList = activity.frgShowGoods.selectedGoods;
        // With a null list the goods list, total and count are left as they were.
        if (selectedList != null) {

            double total = 0;

            // 计算总金额
            for (int i = 0; i < selectedList.size(); i++) {
                for (int j = 0; j < selectedList.get(i).getSelectList().size(); j++) {
                    if (selectedList.get(i).getSelectList().get(j).isSelect()) {
                        double price = Double.parseDouble(selectedList.get(i).getSelectList().get(j).getPrice().substring(1));
                        // selectNum is parsed as a double here but as an int in the count below,
                        // so it must be an integer string for both to succeed.
                        double num = Double.parseDouble(selectedList.get(i).getSelectList().get(j).getSelectNum());
                        total = MathUtils.add(total, MathUtils.multiply(price, num));
                    }
                }
            }
            totalText.setText(priceFormat.format(total) + "");

            // 合并相同的数据
            // 1.没有勾选的删除 int数量求和
            // 2.相同型号的颜色规格合并 int数量求和
            int sum = 0;
            // Removes unselected variants and counts the selected quantities. After a removal the
            // index steps back one so the element that shifted into that slot is still checked; a
            // goods entry left with no variants is removed the same way.
            for (int i = 0; i < selectedList.size(); i++) {
                GetLabourProtectionListBean.ListBeanXX parentBean = selectedList.get(i);
                for (int j = 0; j < parentBean.getSelectList().size(); j++) {
                    GetLabourProtectionListBean.ListBeanXX subBean = parentBean.getSelectList().get(j);
                    if (subBean.isSelect()) {
                        sum += Integer.parseInt(subBean.getSelectNum());
                    } else {
                        parentBean.getSelectList().remove(j);
                        j--;
                    }
                }
                if (parentBean.getSelectList().size() == 0) {
                    selectedList.remove(i);
                    i--;
                }
            }
            numText.setText(sum + "");

            //合并相同颜色规格型号
            for (int i = 0; i < selectedList.size(); i++) {
                GetLabourProtectionListBean.ListBeanXX parentBean = selectedList.get(i);
                // Merges variants of one goods entry that pick the same options. For each pair j<k
                // it counts pairs of option groups with equal smallTypeId whose selected options
                // share a typeId.
                for (int j = 0; j < parentBean.getSelectList().size(); j++) {
                    if (j < parentBean.getSelectList().size() - 1) {
                        for (int k = j + 1; k < parentBean.getSelectList().size(); k++) {
                            List<Boolean> booleanStatusList = new ArrayList<>();
                            GetLabourProtectionListBean.ListBeanXX subBean = parentBean.getSelectList().get(j);
                            GetLabourProtectionListBean.ListBeanXX subBean1 = parentBean.getSelectList().get(k);

                            for (int m = 0; m < subBean.getList().size(); m++) {
                                for (int n = 0; n < subBean1.getList().size(); n++) {
                                    GetLabourProtectionListBean.ListBeanXX.ListBeanX secondBean = subBean.getList().get(m);
                                    GetLabourProtectionListBean.ListBeanXX.ListBeanX secondBean1 = subBean1.getList().get(n);
                                    if (secondBean.getSmallTypeId().equals(secondBean1.getSmallTypeId())) {

                                        for (int p = 0; p < secondBean.getList().size(); p++) {
                                            for (int q = 0; q < secondBean1.getList().size(); q++) {
                                                GetLabourProtectionListBean.ListBeanXX.ListBeanX.ListBean threeBean = secondBean.getList().get(p);
                                                GetLabourProtectionListBean.ListBeanXX.ListBeanX.ListBean threeBean1 = secondBean1.getList().get(q);
                                                if (threeBean.isSelect() && threeBean1.isSelect()) {
                                                    if (threeBean.getTypeId().equals(threeBean1.getTypeId())) {
                                                        booleanStatusList.add(true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // If that count is non-zero and equals k's number of option groups,
                            // k's quantity moves into j. Example: j and k both pick red and L with
                            // counts 2 and 3; two matches equal k's two groups, so j becomes 5 and
                            // k is dropped. k steps back so the variant that moved into its slot
                            // is compared too.
                            if (booleanStatusList.size() != 0 && booleanStatusList.size() == parentBean.getSelectList().get(k).getList().size()) {
                                int num1 = Integer.parseInt(subBean.getSelectNum());
                                int num2 = Integer.parseInt(subBean1.getSelectNum());

                                subBean.setSelectNum((num1 + num2) + "");
                                parentBean.getSelectList().remove(k);
                                k--;
                            }
                        }
                    }
                }
            }

            // The adapter receives the pruned and merged shared list.
            OrderGoodsAdapter adapter = new OrderGoodsAdapter(getContext(), selectedList);
            listView.setAdapter(adapter);
        }
    }

    private void showResultDialog(String msg) {
        // Confirming only dismisses the dialog; cancel does nothing.
        final LogoutDialog dialog = new LogoutDialog(getContext(), msg, "1");
        dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be AtyLaborSupplies; any other host makes this cast throw
        // ClassCastException.
        activity = (AtyLaborSupplies) context;
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls return the same view tree, so initViews and its first refreshView run once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_goods_submit, null);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        String address = "";
        switch (v.getId()) {
            case R.id.iv_back:
                activity.showGoodsFlag = 1;
                activity.hideOthersFragment(activity.frgShowGoods, false);
                break;
            case R.id.tv_address:// 弹出地址列表，等待选择收货地址
                // The popup opens only when there are addresses to choose from.
                if (addressList != null && addressList.size() > 0) {
                    AddressSelectPopup popup = new AddressSelectPopup(getActivity());
                    popup.show(new AddressSelectPopup.AddressSelectCallback() {
                        @Override
                        public List<GetLabourProtectionListBean.List2Bean> getAddresses() {
                            return addressList;
                        }

                        @Override
                        public void onAddressSelected(List<GetLabourProtectionListBean.List2Bean> selected) {
                            settlementView.setBackground(getContext().getResources()
                                    .getDrawable(R.drawable.round_labor_supplies_show_goods_spec));
                            // If several entries come back marked selected, the loop leaves the
                            // last one's address in the header.
                            addressList = selected;
                            for (int i = 0; i < addressList.size(); i++) {
                                if (addressList.get(i).isSelect()) {
                                    addressView.setText(addressList.get(i).getAddress());
                                }
                            }
                        }
                    });
                    popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    popup.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_settlement: // 点击结算提交订单
                // Takes the first selected address; with none, or with empty address text, it
                // shows a toast and submits nothing.
                for (GetLabourProtectionListBean.List2Bean addressBean : addressList) {
                    if (addressBean.isSelect()) {
                        address = addressBean.getAddress();
                        break;
                    }
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils2.showTextToast(getContext(), getResources().getString(R.string.labor_select_area));
                    return;
                }
                if (selectedList != null) {
                    // Each variant becomes one record: protectionId, the first selected typeId of
                    // each option group in order, the goods entry's price with its first character
                    // dropped (not the variant price used in the total), and the quantity,
                    // comma-joined and ended by "|". Two variants give e.g.
                    // "P1,T3,T7,12.50,2|P1,T4,12.50,1|", and the final "|" is cut before sending.
                    selectBuffer.delete(0, selectBuffer.length());
                    for (int i = 0; i < selectedList.size(); i++) {
                        String id = selectedList.get(i).getProtectionId();
                        String price = selectedList.get(i).getPrice().substring(1);
                        for (int j = 0; j < selectedList.get(i).getSelectList().size(); j++) {
                            String num = selectedList.get(i).getSelectList().get(j).getSelectNum();
                            selectBuffer.append(id);
                            for (int k = 0; k < selectedList.get(i).getSelectList().get(j).getList().size(); k++) {
                                for (int m = 0; m < selectedList.get(i).getSelectList().get(j).getList().get(k).getList().size(); m++) {
                                    if (selectedList.get(i).getSelectList().get(j).getList().get(k).getList().get(m).isSelect()) {
                                        String idd = selectedList.get(i).getSelectList().get(j).getList().get(k).getList().get(m).getTypeId();
                                        selectBuffer.append(",").append(idd);
                                        // Only one option per group is sent; the break skips any
                                        // later selected ones.
                                        break;
                                    }
                                }
                            }
                            selectBuffer.append(",").append(price).append(",").append(num).append("|");
                        }
                    }
                    submitOrder(selectBuffer.toString().substring(0, selectBuffer.length() - 1), address);
                }
                break;
        }
    }


    private void submitOrder(String order, String address) {
        // Sends the order with the user token as EmpNo. On isOk "1" it sets showGoodsFlag,
        // switches the activity to the orders button and first tab, sets isInitShowData and shows
        // the message in a dialog; any other isOk shows the message as a toast.
        WeakHashMap map = new WeakHashMap();
        map.put("EmpNo", App.getInstance().getUserToken());
        map.put("OrderBody", order);
        map.put("Address", address);
        map.put("Func", "LabourProtection-SubmitOrder");
        RestCall.builder().params(map).onSuccess(response -> {
            CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
            // A null parse result is reported as a connection error, like onFailure; onError shows
            // the server's message instead.
            if (commonResult != null) {
                if (commonResult.getIsOk().equals("1")) {
                    activity.showGoodsFlag = 1;
                    activity.rg_main.check(R.id.rb_orders);
                    if (activity.mTabLayout != null) {
                        activity.mTabLayout.getTabAt(0).select();
                    }
                    activity.isInitShowData = true;
                    showResultDialog(commonResult.getMsg());
                } else {
                    ToastUtils2.showTextToast(getContext(), commonResult.getMsg());
                }
            } else {
                ToastUtils2.showTextToast(getContext(), getContext().getResources().getString(R.string.network_connection_abnormal));
            }
        }).onFailure(() -> ToastUtils2.showTextToast(getContext(), getContext().getResources().getString(R.string.network_connection_abnormal)))
                .onError((code, message) -> ToastUtils2.showTextToast(getContext(), message)).build().request();
    }

}
