/*
 * Shows a dialog for sending a goods item back with a reason. onCreate inflates the layout, and
 * initView both starts fetchData and sets up the list. Its UncheckAdapter shares the selectedItems
 * list with the dialog, so ticking a row flips the checked flag on the same SelectItem objects
 * that onClick later reads. Confirm joins the ticked values and the typed text into one
 * comma-separated reason, and submitReason posts it together with the goodsId given to the
 * constructor. Only a reply whose IsOK is "1" closes the dialog; every other outcome shows a toast
 * and leaves it open.
 */
package com.zentaria.iportal.secondhandmarket.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.dallas_mo.R;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.bean.UncheckSelectMessage;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LinearLayoutManagerWrapper;
import com.evvavio.utlis.MessageUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 审核退回的对话框
 */

public class UncheckCancelDialog extends Dialog implements View.OnClickListener{
    private RecyclerView recyclerView;
    private TextView btnCancel;
    private TextView btnConfirm;
    private EditText etContent;
    private Context context;
    private OnSelectChangedListener listener;
    private UncheckAdapter adapter;
    /**
     * Holds every reason loaded by fetchData, not only the ticked ones. The isChecked flag on each
     * item marks the selection, and the adapter is handed this same list instance.
     */
    private List<UncheckSelectMessage.SelectItem>selectedItems=new ArrayList<>();
    private String goodsId;
    /**
     * goodsId is kept for submitReason. The dialog uses the custom dialog theme and builds its
     * views in onCreate, not here.
     */
    public UncheckCancelDialog(@NonNull Context context,String goodsId) {
        super(context, R.style.Theme_CustomDialog);
        this.context=context;
        this.goodsId=goodsId;

    }
    /**
     * Posts the return request with ExamineResult fixed at "2", the joined reason as
     * ExamineContent and the user token as EmpNo. A failure shows the network-error string, and an
     * error shows the message it carries; in both cases the dialog stays open.
     */
    private void submitReason(String text) {
        WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();

        //设置接口
        String func = new UrlConstants().submitReasonFunc;
        weakHashMap.put("Func", func);
        weakHashMap.put("GoodsId", goodsId);
        weakHashMap.put("ExamineResult", "2");
        weakHashMap.put("ExamineContent", text);
        weakHashMap.put("EmpNo", App.getInstance().getUserToken());
        RestCall.builder()
                .params(weakHashMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        String responseText = CommonUtils.parseResultText(response);
                        AppLog.debugWithTag(func,responseText);

                        // The reply text is parsed into BaseBean, of which only IsOK and Msg are
                        // read; Msg is toasted in both branches.
                        BaseBean baseBean= JSON.parseObject(CommonUtils.parseResultText(response),BaseBean.class);
                        if (baseBean.getIsOK().equals("1")){
                            ToastUtils2.showShortTextToast(context,baseBean.getMsg());
                            dismiss();//消失掉
                        }else {
                            ToastUtils2.showShortTextToast(context,baseBean.getMsg());
                        }

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                        String err = context.getResources().getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal);
                        ToastUtils2.showShortTextToast(context,err);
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
     * Asks the server for the ready-made return reasons and appends them to selectedItems, then
     * redraws the list. An empty or missing list leaves the dialog with no rows, so the user can
     * still type a reason. Errors and failures only log and toast.
     */
    private void fetchData() {
        //设置接口
        String func = new UrlConstants().fetchDataFunc;
        WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("EmpNo", App.getInstance().getUserToken());
        weakHashMap.put("Func", func);
        RestCall.builder()
                .params(weakHashMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String responseText = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("fetchData" ,responseText);

                        UncheckSelectMessage uncheckSelectMessage = JSON.parseObject(responseText, UncheckSelectMessage.class);
                        List<UncheckSelectMessage.SelectItem> list = uncheckSelectMessage.getList();
                        if (!ListUtils.isEmpty(list)){
                            // Appends rather than replaces, so each call would add another copy of
                            // the reasons; it is called once, from initView.
                            selectedItems.addAll(list);
                            // The adapter was built on this same list; setNewData and
                            // notifyDataSetChanged make it redraw with the appended items.
                            adapter.setNewData(selectedItems);
                            adapter.notifyDataSetChanged();
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        AppLog.errorWithTag("fetchData" ,msg);
                        ToastUtils2.showShortTextToast(context,msg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                        AppLog.errorWithTag("fetchData" ,"onFailure");
                        String err = context.getResources().getString(com.zentaria.iportalandroid.R.string.data_anomaly);
                        ToastUtils2.showShortTextToast(context,err);
                    }
                })
                .createBytesCallback()
                .post();

    }

    /**
     * Starts the reason request first, then looks up views from the layout set in onCreate, so it
     * must run after setContentView. The list gets a vertical layout, a 1dp divider in the
     * activity background colour and an UncheckAdapter over selectedItems, and both buttons route
     * to onClick.
     */
    private void initView() {
        fetchData();//请求数据列表

        recyclerView = (RecyclerView) findViewById(com.zentaria.iportalandroid.R.id.mRecyclerView);
        btnConfirm = (TextView) findViewById(com.zentaria.iportalandroid.R.id.btn_confirm);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        etContent = (EditText) findViewById(com.zentaria.iportalandroid.R.id.et_content);


        recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(context,LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.dp1)
                .colorResId(com.zentaria.iportalandroid.R.color.activity_bg)
                .build());

        adapter = new UncheckAdapter(com.zentaria.iportalandroid.R.layout.item_uncheckdialog,selectedItems);
        recyclerView.setAdapter(adapter);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    public OnSelectChangedListener getListener() {
        return listener;
    }

    public void setListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Cancel just closes. Confirm takes each ticked item's value followed by a comma, then the
     * trimmed typed text, and drops one trailing comma. With "A" and "B" ticked and text "late",
     * the result is "A,B,late"; with no text it becomes "A,B," and then "A,B". With nothing ticked
     * and no text the reason is empty, and a prompt asks for one instead of sending.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == com.zentaria.iportalandroid.R.id.btn_confirm) {

                String content="";
                for (int i=0;i<selectedItems.size();i++){

                    if (selectedItems.get(i).isChecked()){
                        content+=selectedItems.get(i).getValue()+",";

                    }
                }


                String contentExt = etContent.getText().toString().trim();


                String reason=content+contentExt;
                // Only one comma is removed, and it may also be one the user typed at the end of
                // the text.
                if (reason.endsWith(",")){

                    reason = reason.substring(0, reason.length() - 1);
                }

                if (!StringUtils2.isEmpty(reason)){
                    submitReason(reason);//退回原因参数
                }else {

                    MessageUtils.showMessage(context,"请选择退回原因或者输入退回原因");
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.uncheckcancel_dialog);
        initView();

    }





    /**
     * Binds one reason per row. The row tap and the checkbox both drive the item's checked flag,
     * so the state survives scrolling. The checkbox listener is cleared before setChecked because
     * a recycled checkbox still holds the listener of the item it showed before, and that item
     * would otherwise receive this item's state.
     */
    private class UncheckAdapter extends QuickAdapter<UncheckSelectMessage.SelectItem> {

        public UncheckAdapter(int layoutResId, List<UncheckSelectMessage.SelectItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, final UncheckSelectMessage.SelectItem item) {

            LinearLayout linearLayout = baseViewHolder.getView(com.zentaria.iportalandroid.R.id.linearlayout);
            final CheckBox checkBox = baseViewHolder.getView(com.zentaria.iportalandroid.R.id.check_box_statement);
            baseViewHolder.setText(com.zentaria.iportalandroid.R.id.tv_content,item.getValue());
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Flipping the item first and then the checkbox fires the checkbox listener,
                    // which writes the same value back, so both stay equal.
                    item.setChecked(!item.isChecked());
                                if (item.isChecked()){
                                    checkBox.setChecked(true);
                                }else {
                                    checkBox.setChecked(false);
                                }

                }
            });
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isChecked());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(isChecked);
                }
            });
        }
    }

    /**
     * Callback for a change of selection, given a single flag; it is held in listener through
     * setListener.
     */
    public interface OnSelectChangedListener{
        void onSelectChanged(boolean isSelected);
    }
}
