/*
 * Shows one application record, picked by the "ID" intent extra, and lets the user close it.
 * onCreate binds the views and then calls initData, which sends a "Bed-GetRecordDetail" request.
 * Its success callback sets the description, shows or hides the close area by the returned flag,
 * and copies the key/value rows into detailList, which the inner adapter draws in per-row colours.
 * Tapping close opens a popup; on confirmation, closeData sends "Bed-DelRecordDetail" for the same
 * id and finishes the screen on success. Both requests share the pDialog field through showDialog
 * and hideDialog, and each of their callbacks calls hideDialog first.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.MotherQueryDetailBean;
import com.zentaria.iportal.bean.MotherQueryDetailItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MotherQueryDetailPopup;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AtyMotherQueryDetail
 * @Description: 妈妈申请记录详情
 */
public class AtyMotherQueryDetail extends AtyBase {

    private TextView title;
    private Button btn_back;
    /**
     * Record id from the intent extra, sent as "Id" in both requests; it is null when the extra is
     * absent.
     */
    private String seatId;
    private TextView tv_desc;
    /**
     * Holds the close action; shown when the flag is "1", hidden when it is "0", and left as it is
     * for any other flag value.
     */
    private LinearLayout ly_01;
    private Button btn_close;
    /**
     * Non-null only while a progress dialog is up. Because showDialog skips creation when this is
     * set, overlapping requests share one dialog, and the first callback to run dismisses it.
     */
    private ProgressDialog pDialog;
    private ListView listview;

    /**
     * The adapter holds this same list object, so it must be changed in place with clear and
     * addAll. Assigning a new list would leave the adapter drawing the old one.
     */
    private List<MotherQueryDetailItemBean> detailList = new ArrayList<MotherQueryDetailItemBean>();
    /**
     * Created lazily on the first non-empty result and reused after that.
     */
    private MotherQueryDetailAdapter detailAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mother_query_detail);
        // Read before initData, because the request sends it as the record id.
        seatId = getIntent().getStringExtra("ID");
        // Must run before initData, since the request callbacks write into tv_desc, ly_01 and
        // listview.
        initView();
        initData();
    }

    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        listview = (ListView) findViewById(R.id.listview);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        btn_close = (Button) findViewById(R.id.btn_close);
        ly_01 = (LinearLayout) findViewById(R.id.ly_01);
        title.setText(getResources().getString(R.string.mother_application_status));
        btn_back.setOnClickListener(this);
        btn_close.setOnClickListener(this);
    }

    private void initData() {
        // Raised before the request is sent; the success, error and failure callbacks each dismiss
        // it.
        showDialog();
        RestCall.builder().addParam("Func", "Bed-GetRecordDetail").addParam("EmpNo", app.getEmpNo())
                .addParam("Id", seatId).success(new SuccessCallback() {
            @Override
            public void onSuccess(String res) {
                hideDialog();
                String data = CommonUtils.parseResultText(res);
                MotherQueryDetailBean motherQueryDetailBean = JSON.parseObject(data, MotherQueryDetailBean.class);
                // IsOk "1" fills the screen and "0" shows the server message. Any other value
                // changes nothing beyond dismissing the dialog.
                if (TextUtils.equals(motherQueryDetailBean.getIsOk(), "1")) {
                    tv_desc.setText(motherQueryDetailBean.getTips());
                    if (TextUtils.equals(motherQueryDetailBean.getFlag(), "1")) {
                        ly_01.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(motherQueryDetailBean.getFlag(), "0")) {
                        ly_01.setVisibility(View.GONE);
                    }
                    // A null or empty list leaves any existing rows and the adapter untouched, so
                    // on a first load the list stays blank.
                    if (motherQueryDetailBean.getList() != null && motherQueryDetailBean.getList().size() > 0) {
                        detailList.clear();
                        detailList.addAll(motherQueryDetailBean.getList());
                        // On the first result, the adapter is built and attached. On later results
                        // only notifyDataSetChanged is needed, because the adapter already shares
                        // detailList.
                        if (detailAdapter == null) {
                            detailAdapter = new MotherQueryDetailAdapter(AtyMotherQueryDetail.this, detailList);
                            listview.setAdapter(detailAdapter);
                        } else {
                            detailAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (TextUtils.equals(motherQueryDetailBean.getIsOk(), "0")) {
                    ToastUtils2.showShortTextToast(AtyMotherQueryDetail.this, motherQueryDetailBean.getMsg());
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String ex) {
                // The error code and text are not shown; the user sees the same generic network
                // message as in onFailure.
                hideDialog();
                ToastUtils2.showShortTextToast(AtyMotherQueryDetail.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                hideDialog();
                ToastUtils2.showShortTextToast(AtyMotherQueryDetail.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    private void closeData() {
        showDialog();
        RestCall.builder().addParam("Func", "Bed-DelRecordDetail").addParam("EmpNo", app.getEmpNo())
                .addParam("Id", seatId).success(new SuccessCallback() {
            @Override
            public void onSuccess(String res) {
                hideDialog();
                String data = CommonUtils.parseResultText(res);
                // The close response is parsed as a plain CommonResult, and only IsOk and Msg are
                // read from it.
                CommonResult motherQueryDetailBean = JSON.parseObject(data, CommonResult.class);
                if (TextUtils.equals(motherQueryDetailBean.getIsOk(), "1")) {
                    ToastUtils2.showShortTextToast(AtyMotherQueryDetail.this, motherQueryDetailBean.getMsg());
                    // The screen is left only on IsOk "1". On "0" the message is shown and the
                    // screen stays open, so the user can try again.
                    finish();//关闭成功返回上一页
                } else if (TextUtils.equals(motherQueryDetailBean.getIsOk(), "0")) {
                    ToastUtils2.showShortTextToast(AtyMotherQueryDetail.this, motherQueryDetailBean.getMsg());
                }

            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int errorCode, String ex) {
                hideDialog();
                ToastUtils2.showShortTextToast(AtyMotherQueryDetail.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                hideDialog();
                ToastUtils2.showShortTextToast(AtyMotherQueryDetail.this, getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().execute();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                // Runs the normal back handling and then finishes the activity explicitly.
                onBackPressed();
                finish();
                break;
            case R.id.btn_close:
                // A new popup is built on each tap, and its listener decides whether the close
                // request is sent.
                MotherQueryDetailPopup motherQueryDetailPopup = new MotherQueryDetailPopup(this);
                //接口回调
                motherQueryDetailPopup.setActionListener(new MotherQueryDetailPopup.DetailActionListener() {
                    @Override
                    public void onAction(boolean isSuccess) {
                        // Only a true result sends the close request; false does nothing here.
                        if (isSuccess) {
                            closeData();
                        }
                    }
                });
                // Centred over the whole window by anchoring it to the decor view.
                motherQueryDetailPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog() {
        // Guard so a second call while a dialog is showing does not stack another dialog.
        if (pDialog == null) {
            // Uses the holo light dialog theme from Honeycomb onward; older platforms fall back to
            // the default constructor. The annotation lets the theme constant pass API lint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(AtyMotherQueryDetail.this,
                        AlertDialog.THEME_HOLO_LIGHT);
            } else {
                pDialog = new ProgressDialog(AtyMotherQueryDetail.this);
            }

            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }
    }

    private void hideDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            // Clearing the field lets the next showDialog create a fresh dialog instead of
            // skipping.
            pDialog = null;
        }
    }

    /**
     * Draws each MotherQueryDetailItemBean as a row with its key as the title and its value as the
     * name, using the list object it was given.
     */
    class MotherQueryDetailAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private List<MotherQueryDetailItemBean> items = null;
        class ViewHolder2 {
            LinearLayout parentLayout;
            TextView titleView;
            TextView nameView;
        }
        private Context context;

        public MotherQueryDetailAdapter(Context context, List<MotherQueryDetailItemBean> items) {
            super();
            inflater = LayoutInflater.from(context);
            this.items = items;
            this.context = context;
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
            // The row position serves as the id, so ids are not stable across reloads of the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            // A new row is inflated only when there is no view to recycle; its holder is stored in
            // the tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(
                        context).inflate(R.layout.aty_mother_query_detail_item, null);
                holder = new ViewHolder2();
                holder.parentLayout = (LinearLayout) convertView.findViewById(
                        R.id.ly_parent);
                holder.titleView = (TextView) convertView
                        .findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                holder.nameView = (TextView) convertView
                        .findViewById(com.zentaria.dallas_core.R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }

            MotherQueryDetailItemBean mMotherQueryDetailItemBean = items.get(position);
            holder.titleView.setText(mMotherQueryDetailItemBean.getKey());
            holder.nameView.setText(mMotherQueryDetailItemBean.getVal());
            // The server colour string is parsed for each row, for example "#FF0000" gives red.
            // Color.parseColor throws IllegalArgumentException for strings it does not recognise.
            holder.nameView.setTextColor(Color.parseColor(mMotherQueryDetailItemBean.getColor()));
            return convertView;
        }

    }
}
