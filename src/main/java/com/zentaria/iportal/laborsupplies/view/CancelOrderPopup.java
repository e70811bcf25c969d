/*
 * Shows a popup where the user picks a cancel reason for an order, then sends the cancellation to
 * the server. show(callback) stores the order id from the callback, clears any earlier choice,
 * inflates the view and starts an asynchronous request for the reason list. That request's success
 * fills the list with ReasonAdapter. Tapping a row's icon writes the outer selectedIndex and
 * reason fields, and the confirm button sends them with cancelOrder. A success reply reports true
 * through the callback and closes the popup, while replies and failures in between show toasts.
 * showAtLocation dims the activity window while the popup is open, and onDismiss restores it.
 */
package com.zentaria.iportal.laborsupplies.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.laborsupplies.bean.ReasonBean;
import com.zentaria.iportal.laborsupplies.bean.ReasonItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.util.List;
import java.util.WeakHashMap;

public class CancelOrderPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private Activity activity;
    private View contentView;
    private TextView confirmButton, cancelButton;
    private MyListView reasonList;
    private float density;
    /**
     * -1 means no reason is chosen; the adapter compares each row position with this value to
     * choose its icon.
     */
    private int selectedIndex = -1;
    private CancelOrderCallback callback;
    private ProgressDialog progressDialog;
    /**
     * Copied from the callback in show and sent as the Id parameter by cancelOrder.
     */
    private String orderId = "";
    /**
     * Text of the chosen reason; while it is empty, the confirm button does nothing.
     */
    private String reason ="";
    public CancelOrderPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        density = activity.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("InflateParams")
    private void initView(Activity activity) {
        // The content view is attached at once, but the list stays empty until the loadReasons
        // reply sets an adapter.
        contentView = activity.getLayoutInflater().inflate(R.layout.item_labor_supplies_cancel_order_popupwindow, null);
        confirmButton = contentView.findViewById(R.id.tv_ok);
        cancelButton = contentView.findViewById(com.zentaria.dallas_core.R.id.tv_cancel);
        reasonList = contentView.findViewById(R.id.listview);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        loadReasons();
        setContentView(contentView);
    }

    /**
     * Sends the cancel request with the stored order id and reason. Each of the three outcomes
     * first closes the progress dialog, so it never outlives the request.
     */
    private void cancelOrder(){
        showProgress();
        WeakHashMap<String, Object> paramsMap = new WeakHashMap<>();
        paramsMap.put("Func", "LabourProtection-CancelOrder");
        paramsMap.put("EmpNo", App.getInstance().getUserToken());
        paramsMap.put("Id", orderId);
        paramsMap.put("Reason", reason);
        RestCall.builder()
                .params(paramsMap)

                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        dismissProgress();
                        try{
                            response = CommonUtils.parseResultText(response);
                            AppLog.errorWithTag("loadData", response);
                            CommonResult bean = JSON.parseObject(response, CommonResult.class);
                            // Only an isOk of "1" counts as cancelled; the callback hears true and
                            // the popup closes, and any other value shows the server's msg while
                            // the popup stays open for another try.
                            if (TextUtils.equals(bean.getIsOk(), "1")) {
                                callback.onCancelResult(true);
                                dismiss();
                            }
                            else{
                                ToastUtils2.showShortTextToast(activity,bean.getMsg());
                            }
                        }catch (Exception ex){
                            // Parse errors and exceptions from the callback are only logged; the
                            // progress dialog is already gone at this point.
                            Log.e("CancelOrder",ex.getMessage());
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        dismissProgress();
                        ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        dismissProgress();
                        ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .start();
    }
    /**
     * Clears the field so that the next showProgress builds a new dialog.
     */
    private void dismissProgress(){
        if(progressDialog!=null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * Fetches the reasons with no progress dialog; failures and errors show the generic network
     * toast.
     */
    private void loadReasons()
    {
        WeakHashMap<String, Object> paramsMap = new WeakHashMap<>();
        paramsMap.put("Func", "LabourProtection-GetCancleReasonList");
        paramsMap.put("EmpNo", App.getInstance().getUserToken());
        RestCall.builder()
                .params(paramsMap)

                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        try{
                            response = CommonUtils.parseResultText(response);
                            AppLog.errorWithTag("loadData", response);
                            ReasonBean bean = JSON.parseObject(response, ReasonBean.class);
                            if (TextUtils.equals(bean.getIsOk(), "1")) {
                                // A null or empty list sets no adapter, so the popup shows no rows
                                // and no reason can be chosen.
                                if(bean.getList()!=null && bean.getList().size()>0){
                                    ReasonAdapter adapter = new ReasonAdapter(activity, bean.getList());
                                    reasonList.setAdapter(adapter);
                                }
                            }
                            else{
                                ToastUtils2.showShortTextToast(activity,bean.getMsg());
                            }
                        }catch (Exception ex){
                            Log.e("GetCancleReasonList",ex.getMessage());
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                        ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                        ToastUtils2.showShortTextToast(activity, activity.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .start();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupWindow() {
        try {
            // Width is the first value from getSelectedIds minus one dp, as in the address popup.
            // An exception returns before the height, focus, touch, animation and dismiss listener
            // are set.
            setWidth((int) ((Integer) App.getInstance().getSelectedIds().get(0) - 1 * density));
        }
        catch (Exception ex){
            return;
        }
        // Three fifths, with integer division first: 1920 / 5 = 384, times 3 gives 1152.
        setHeight((Integer) App.getInstance().getSelectedIds().get(1)/ 5 * 3);
        setFocusable(true);
        setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger above the top edge of ll_share dismisses the popup; every touch
                // on the content view is consumed.
                int height = contentView.findViewById(R.id.ll_share).getTop();
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        setBackgroundDrawable(new ColorDrawable(0x0000));
        setOnDismissListener(this);
    }
    /**
     * 等待请求数据时出现的进度框
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showProgress() {
        // Creates a dialog only when none is open, so repeated calls do not stack dialogs.
        if (progressDialog == null) {
            // HONEYCOMB and later get the Holo light theme; older versions use the default
            // constructor.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
                progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
            }
            else{
                progressDialog = new ProgressDialog(activity);
            }
            progressDialog.setMessage(activity.getResources().getString(R.string.attempting_to_load_please));
            progressDialog.show();
        }
    }
    /**
     * Exactly 1f clears the dim flag and any other value sets it; the new alpha takes effect
     * through setAttributes.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    /**
     * Builds the popup but does not show it; the caller must then call showAtLocation. A null
     * callback leaves the view unbuilt.
     */
    public void show(CancelOrderCallback callback) {
        this.callback = callback;
        if(callback!=null){
            orderId = callback.getOrderId();
            // Resetting here keeps an earlier choice from being sent for a new order.
            selectedIndex = -1;
            reason = "";
            initView(activity);
            setupWindow();
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel id comes from a different R class than the confirm id, matching the ids that
        // initView used for these buttons.
        if (id == com.zentaria.dallas_core.R.id.tv_cancel) {
            dismiss();
        }
        else if(id==R.id.tv_ok){
            // Confirm with no reason chosen is silently ignored.
            if (!TextUtils.isEmpty(reason)) {
                cancelOrder();
            }
        }
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }
    /**
     * Holds the list from the reasons reply; the selection itself lives in the outer selectedIndex
     * and reason fields, not in the items.
     */
    public class ReasonAdapter extends BaseAdapter{
        private List<ReasonItemBean> reasons;
        private Context context;
        public ReasonAdapter(Context context, List<ReasonItemBean> reasons) {
            this.context = context;
            this.reasons = reasons;
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ReasonViewHolder{
            private TextView label;
            private ImageView icon;
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ReasonItemBean item = reasons.get(position);
            ReasonViewHolder holder;
            if (convertView == null) {
                holder = new ReasonViewHolder();
                convertView = View.inflate(context, R.layout.item_labor_supplies_cancel_order_item_popupwindow, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.img_pic);
                holder.label = (TextView)convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ReasonViewHolder) convertView.getTag();
            }
           holder.label.setText(item.getReason());
            // Only the row whose position equals selectedIndex gets the selected drawable, so at
            // most one row appears chosen.
            if(position==selectedIndex){
                Glide.with(activity)
                        .load(R.drawable.cancel_reason_selected)
                        .into(holder.icon);
            }
            else{
                Glide.with(activity)
                        .load(R.drawable.cancel_reason_select_default)
                        .into(holder.icon);
            }
            // The listener is set again on each bind, so a recycled row always carries its current
            // position and item. Only the icon, not the whole row, takes the tap.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already chosen changes nothing; there is no way to
                    // deselect. Any other tap records the row and redraws the list so the icons
                    // move.
                    if(selectedIndex!=position) {
                        selectedIndex = position;
                        reason = item.getReason();
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }
    /**
     * getOrderId is read once in show; onCancelResult is called only with true, after a successful
     * reply.
     */
    public interface CancelOrderCallback {
        void onCancelResult(boolean isCanceled);
        String getOrderId();
    }
}
