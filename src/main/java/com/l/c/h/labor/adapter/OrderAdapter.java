/*
 * Drives a list of labor-supplies orders. Each row shows the order's details, a nested goods list,
 * and up to two action buttons chosen by the order's status code. The buttons open a cancel popup
 * or an OrderActionDialog. When the dialog is accepted, the code either posts a confirm request
 * through RestCall or opens the payment-success screen, and for unpaid orders it also asks the
 * server for a mini program to launch in WeChat. One ProgressDialog field is shared by
 * showProgress and dismissProgress around the confirm request, and a successful confirm notifies
 * the registered OnOrderConfirmedListener.
 */
package com.l.c.h.labor.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GetApplet;
import com.zentaria.iportal.laborsupplies.aty.AtySocialSecurityAndProvidentFundPaymentSuccess;
import com.zentaria.iportal.laborsupplies.bean.OrderBean;
import com.zentaria.iportal.laborsupplies.bean.OrderItemBean;
import com.zentaria.iportal.laborsupplies.view.CancelOrderPopup;
import com.zentaria.iportal.laborsupplies.view.OrderActionDialog;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.util.DateFormatUtil;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.WeakHashMap;

public class OrderAdapter extends BaseAdapter {
    private Context context;
    private List<OrderItemBean> items;
    /**
     * This field is null whenever no confirm request is in flight.
     */
    private ProgressDialog progressDialog;
    private Activity activity;
    /**
     * The listener is optional. confirmOrder checks it for null before calling it, and
     * setConfirmedListener replaces any earlier listener.
     */
    OnOrderConfirmedListener listener;
    private String extra;
    /**
     * The cancel popup is shown anchored to the bottom of this layout.
     */
    private LinearLayout parentLayout;

    /**
     * The items list is read directly by getCount and getView, so it must be non-null. The
     * activity is used for the cancel popup and the context for everything else.
     */
    public OrderAdapter(LinearLayout parentLayout, Activity activity,Context context,List<OrderItemBean> items,String extra){
        this.parentLayout =  parentLayout;
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.extra = extra;
    }

    /**
     * Clearing the field lets the next showProgress create a fresh dialog, and a second call after
     * dismissal does nothing.
     */
    private void dismissProgress(){
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Posts a LabourProtection-ConfirmOrder request for the order's server id with an operation
     * code. The rows pass "1" when confirming receipt of a status 3 order and "2" when deleting a
     * status 1 or 4 order is accepted. The progress dialog opens first, and each callback path
     * (success, failure and error) dismisses it before doing anything else.
     */
    private void confirmOrder(String id,String status) {
        showProgress();
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "LabourProtection-ConfirmOrder");
        params.put("EmpNo", App.getInstance().getUserToken());
        params.put("Id", id);
        params.put("OpType", status);

        RestCall.builder()
                .params(params)
                .success(response -> {
                    // The dialog is dismissed before parsing, so a malformed response still closes
                    // it.
                    dismissProgress();
                    try {
                        String parseResult = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("loadData", parseResult);
                        OrderBean orderBean = JSON.parseObject(parseResult, OrderBean.class);
                        // The server's message is toasted whether or not IsOk is "1"; only "1"
                        // fires the listener.
                        if (TextUtils.equals(orderBean.getIsOk(),"1")){
                            ToastUtils2.showShortTextToast(context, orderBean.getMsg());
                            if (listener != null){
                                listener.onOrderConfirmed();
                            }
                        }else {
                            ToastUtils2.showShortTextToast(context, orderBean.getMsg());
                        }
                    } catch (Exception e) {
                        // A malformed response is logged and the user is shown the network toast.
                        ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
                        Log.e("ConfirmOrder", e.getMessage());
                    }
                })
                .failure(() -> {
                    dismissProgress();
                    ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
                })
                .error((code, msg) -> {
                    dismissProgress();
                    ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
                })
                .createBytesCallback()
                .post();
    }

    /**
     * Requests the applet list tied to a menu id, which the row passes as the order id, and
     * launches the first entry in WeChat. An empty list or an IsOk other than "1" ends without a
     * message. A transport failure shows the network toast, while a server error shows the
     * server's own message. The context parameter shadows the field of the same name.
     */
    private void loadApplet(String menuId,Context context) {
        App.getUserUid();
        RestCall.builder().param("AccountId", App.getUserUid())
                .param("MenuId",menuId)
                .param("Func", "AppApplet-GetAppletList")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            String parseResult = CommonUtils.parseResultText(response);
                            GetApplet bean = JSON.parseObject(parseResult, GetApplet.class);
                            // A null IsOk or a null list throws here, and the catch below only
                            // logs it.
                            if (bean.getIsOk().equals("1")&& bean.getList().size() > 0){
                                GetApplet.GetAppletInfo item = bean.getList().get(0);
                              launchMiniProgram(context,item.getProgramId(),item.getPath(),item.getMiniprogramType());
                            }
                        } catch (Exception e) {
                            Log.e("GetAppletList", e.getMessage());
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context,context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context,msg);
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * A launch request is built only when WeChat is installed; otherwise a toast asks the user to
     * install it.
     */
    private void launchMiniProgram(Context context,String programId ,String path,String miniprogramType) {
        String wxappId = "YOUR_WECHAT_APP_ID";  //填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxappId);
        if (api.isWXAppInstalled()){//判断是否安装了微信客户端
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = programId;
            req.path = path;
            // The type text is mapped to the SDK's numeric mini program type: "0" gives 0, "1"
            // gives 1, and anything else, such as null or "7", gives 2.
            if (TextUtils.equals(miniprogramType,"0")){
                req.miniprogramType = 0;
            }else if (TextUtils.equals(miniprogramType,"1")){
                req.miniprogramType = 1;
            }else {
                req.miniprogramType = 2;
            }
            api.sendReq(req);
        }else{
            ToastUtils2.showShortTextToast(context,"请安装微信");
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showProgress(){
        // This guard keeps a second call from stacking a new dialog over one that is already
        // showing.
        if(progressDialog == null){
            progressDialog = new ProgressDialog(context,ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage(context.getResources().getString(R.string.attempting_to_load_please));
            progressDialog.show();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every view of a recycled row is rebuilt from its order: address visibility, totals, close
     * reason, nested goods and action buttons. The click listeners are set again on each bind
     * because their lambdas capture this row's bean.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null){
            holder = new OrderViewHolder();
            convertView = View.inflate(context, R.layout.item_labor_supplies_order,null);
            holder.goodsList = convertView.findViewById(R.id.lv_goods);
            holder.orderId = convertView.findViewById(R.id.tv_order_id);
            holder.orderTime = convertView.findViewById(R.id.tv_order_time);
            holder.statusText = convertView.findViewById(R.id.tv_status_tx);
            holder.address = convertView.findViewById(R.id.tv_order_address);
            holder.cancelButton = convertView.findViewById(R.id.tv_cancel_order);
            holder.orderNum = convertView.findViewById(R.id.tv_order_num);
            holder.orderPrice = convertView.findViewById(R.id.tv_order_price);
            holder.agreeButton = convertView.findViewById(R.id.tv_agree);
            holder.closeReasonLayout = convertView.findViewById(R.id.ly_close_reason);
            holder.closeBy = convertView.findViewById(R.id.tv_close_by);
            holder.closeReason = convertView.findViewById(R.id.tv_close_reason);
            holder.noticeLayout = convertView.findViewById(R.id.ly_order_notice);
            holder.addressLayout = convertView.findViewById(R.id.ll_address);
            holder.line1 = convertView.findViewById(R.id.v_line1);
            holder.line2 = convertView.findViewById(R.id.v_line2);
            convertView.setTag(holder);
        }else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        OrderItemBean bean = items.get(position);
        // Statuses 1 and 4 hide the address block together with its two divider lines. Any other
        // status shows the block and sets the address text, so both branches are needed to restore
        // visibility on a recycled row.
        if (TextUtils.equals(bean.getStatus(),"1")||TextUtils.equals(bean.getStatus(),"4")){
            holder.line1.setVisibility(View.GONE);
            holder.addressLayout.setVisibility(View.GONE);
            holder.line2.setVisibility(View.GONE);
        }else {
            holder.address.setText(bean.getAddress());
            holder.line1.setVisibility(View.VISIBLE);
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
        }

        holder.orderId.setText(bean.getOrderId());
        holder.orderTime.setText(bean.getCreateTime());
        holder.statusText.setText(bean.getStatusTxt());
        holder.orderNum.setText(bean.getTotalNum());
        holder.orderPrice.setText(bean.getTotalPrice());

        // The close-reason block shows when either field has text (for example, a reason with no
        // closer name) and hides only when both fields are empty.
        if (TextUtils.isEmpty(bean.getCloseBy()) && TextUtils.isEmpty(bean.getCloseReason())){
            holder.closeReasonLayout.setVisibility(View.GONE);
        }else {
            holder.closeReasonLayout.setVisibility(View.VISIBLE);
            holder.closeReason.setText(bean.getCloseReason());
            holder.closeBy.setText(bean.getCloseBy());
        }

        // A new goods adapter is built on each bind of a row with goods; otherwise the list is cleared.
        if (bean.getList()!=null&& bean.getList().size() > 0){
            GoodsAdapter adapter = new GoodsAdapter(context,bean.getList());
            holder.goodsList.setAdapter(adapter);
        }else {
            holder.goodsList.setAdapter(null);
        }

        // The notice block is hidden on every bind, whatever the status.
        holder.noticeLayout.setVisibility(View.GONE);
        // The buttons shown depend on the status. Status 0 offers cancel only, 1 and 4 offer
        // delete only, 2 offers cancel plus WeChat payment, 3 offers confirm receipt only, and 5
        // offers upload credentials only. Any other status sets neither button, so both keep
        // whatever this recycled row last showed.
        if (TextUtils.equals(bean.getStatus(),"0")) {
            holder.cancelButton.setText(context.getResources().getString(R.string.cancellation_of_order));
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.agreeButton.setVisibility(View.GONE);
        }else if (TextUtils.equals(bean.getStatus(),"1")){
            holder.cancelButton.setText(context.getResources().getString(R.string.delete_order));
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.agreeButton.setVisibility(View.GONE);
        }else if (TextUtils.equals(bean.getStatus(),"2")){
            holder.cancelButton.setText(context.getResources().getString(R.string.cancellation_of_order));
            holder.agreeButton.setText(context.getResources().getString(R.string.wechat_payment));
            holder.agreeButton.setVisibility(View.VISIBLE);
            holder.cancelButton.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals(bean.getStatus(),"3")){
            // For statuses with no cancel action, the button text is cleared as well as hidden.
            holder.cancelButton.setText("");
            holder.cancelButton.setVisibility(View.GONE);
            holder.agreeButton.setText(context.getResources().getString(R.string.confirm_receipt));
            holder.agreeButton.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals(bean.getStatus(),"4")){
            holder.cancelButton.setText(context.getResources().getString(R.string.delete_order));
            holder.cancelButton.setVisibility(View.VISIBLE);
            holder.agreeButton.setVisibility(View.GONE);
        }else if (TextUtils.equals(bean.getStatus(),"5")){
            holder.cancelButton.setText("");
            holder.cancelButton.setVisibility(View.GONE);
            holder.agreeButton.setText(context.getResources().getString(R.string.upload_credentials));
            holder.agreeButton.setVisibility(View.VISIBLE);

        }

        // Statuses 0, 2 and 3 open the cancel popup, which is given an OrderItemCallback built
        // from this adapter and the row's order. Statuses 1 and 4 ask for confirmation first and
        // then post operation "2".
        holder.cancelButton.setOnClickListener(v -> {
            if (TextUtils.equals(bean.getStatus(),"0")||TextUtils.equals(bean.getStatus(),"2")||TextUtils.equals(bean.getStatus(),"3")){
                CancelOrderPopup window = new CancelOrderPopup(activity);
                window.show(new OrderItemCallback(this,bean));
                // These settings let the popup take keyboard input and resize above the soft
                // keyboard.
                window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                window.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
            }else if (TextUtils.equals(bean.getStatus(),"1") || TextUtils.equals(bean.getStatus(), "4")){
                OrderActionDialog dialog = new OrderActionDialog(context,bean.getStatus(),bean.getOrderId());
                dialog.setCallback(result -> {
                    if (result){
                        confirmOrder(bean.getId(),"2");
                    }
                });
                dialog.show();
            }
        });
        // The dialog is built from the status and the order number, and what happens on acceptance
        // depends on the status. Status 3 confirms receipt with operation "1". Status 5 opens the
        // payment-success screen with needtopay set to "no". Status 2 opens that screen with
        // needtopay set to "yes" and then requests a mini program. Any other status does nothing
        // after acceptance.
        holder.agreeButton.setOnClickListener(v -> {
            OrderActionDialog dialog = new OrderActionDialog(context,bean.getStatus(),bean.getOrderId());
            dialog.setCallback(result -> {
                if (result){
                    if (TextUtils.equals(bean.getStatus(),"3")){
                        confirmOrder(bean.getId(),"1");
                    }else if (TextUtils.equals(bean.getStatus(),"5")){
                        Intent skip_intent = new Intent(context, AtySocialSecurityAndProvidentFundPaymentSuccess.class);
                        skip_intent.putExtra("socialsecurityno",bean.getOrderId());
                        skip_intent.putExtra("needtopay","no");
                        skip_intent.putExtra("empNo", App.getInstance().getUserToken());
                        skip_intent.putExtra("name", App.getInstance().getUserAccount());
                        skip_intent.putExtra("form", "劳保用品");
                        context.startActivity(skip_intent);

                    }else if (TextUtils.equals(bean.getStatus(),"2")){
                        Intent intent = new Intent(context, AtySocialSecurityAndProvidentFundPaymentSuccess.class);
                        intent.putExtra("socialsecurityno",bean.getOrderId());
                        intent.putExtra("MenuId", bean.getOrderId());
                        intent.putExtra("TotalPrice", bean.getTotalPrice());
                        intent.putExtra("form", "劳保用品");
                        try {
                            // ExtraParam is the user token, a comma, and the creation time
                            // re-formatted through DateFormatUtil. If parsing throws, the raw
                            // creation text is used instead.
                            String time = DateFormatUtil.format(DateFormatUtil.parse(bean.getCreateTime()));
                            intent.putExtra("ExtraParam", App.getInstance().getUserToken()+","+time);
                        }catch (Exception e){
                            intent.putExtra("ExtraParam", App.getInstance().getUserToken()+","+bean.getCreateTime());
                        }
                        intent.putExtra("empNo", App.getInstance().getUserToken());
                        intent.putExtra("name", App.getInstance().getUserAccount());
                        intent.putExtra("needtopay", "yes");
                        context.startActivity(intent);
                        // This runs after the screen has been started, with the order id passed as
                        // the menu id for the applet lookup.
                        loadApplet(bean.getOrderId(),context);
                    }
                }
            });
            dialog.show();
        });

        return convertView;
    }

    /**
     * Registers the callback that runs after a confirm request returns IsOk "1". Passing null
     * turns notification off.
     */
    public void setConfirmedListener(OnOrderConfirmedListener listener) {
        this.listener = listener;
    }

    /**
     * The holder is stored in each row's tag, so views are looked up by id only when a row is
     * first inflated.
     */
    private static class OrderViewHolder{
        private MyListView goodsList;
        private TextView orderId,orderTime,statusText,address,cancelButton,agreeButton,orderNum,orderPrice;
        private LinearLayout closeReasonLayout;
        private TextView closeBy;
        private TextView closeReason;
        private LinearLayout noticeLayout;
        private LinearLayout addressLayout;
        private View line1,line2;
    }

    /**
     * The host implements this to learn of successful confirm requests. It receives no data about
     * which order changed.
     */
    public interface OnOrderConfirmedListener{
        void onOrderConfirmed();
    }

}
