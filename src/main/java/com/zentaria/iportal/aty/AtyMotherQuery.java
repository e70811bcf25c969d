/*
 * Lists the current employee's records from the Bed-GetRecordList call, showing place, apply date
 * and status for each, and opens AtyMotherQueryDetail when a row is tapped. initData runs on every
 * onResume, so the list reloads each time the screen returns to the front, for example after the
 * detail screen closes. Fetched items are copied into queryList, the same list instance
 * MotherQueryAdapter reads, so a refresh only needs notifyDataSetChanged. showDialog and
 * hideDialog share pDialog so that these calls open at most one progress dialog.
 */
package com.zentaria.iportal.aty;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.bean.MotherQueryBean;
import com.zentaria.iportal.bean.MotherQueryItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 母婴室查询
 */
public class AtyMotherQuery extends AtyBase {

    private TextView title;
    private Button btn_back;
    private ListView listview;
    private ProgressDialog pDialog;
    private TextView tv_show_result;
    private ImageView img_ic;
    /**
     * Owned by the activity and handed to the adapter; refreshes clear and refill it in place
     * rather than replacing it.
     */
    private List<MotherQueryItemBean> queryList = new ArrayList<MotherQueryItemBean>();
    private MotherQueryAdapter queryAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mother_query);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * All three result views are hidden before the request. While it runs, and after an IsOk "0"
     * reply or a failure, no earlier results stay visible.
     */
    private void initData() {
        showDialog();
        img_ic.setVisibility(View.GONE);
        tv_show_result.setVisibility(View.GONE);
        listview.setVisibility(View.GONE);
        RestCall.builder()
                .addParam("Func", "Bed-GetRecordList")
                .addParam("EmpNo", app.getEmpNo())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        hideDialog();
                        MotherQueryBean bean = JSON.parseObject(CommonUtils.parseResultText(result), MotherQueryBean.class);
                        // IsOk "1" with at least one item shows the list; IsOk "1" with a null or
                        // empty list shows the icon and the no-information text instead.
                        if (TextUtils.equals(bean.getIsOk(), "1")) {
                            if (bean.getList() != null && bean.getList().size() > 0) {
                                img_ic.setVisibility(View.GONE);
                                tv_show_result.setVisibility(View.GONE);
                                listview.setVisibility(View.VISIBLE);
                                queryList.clear();
                                queryList.addAll(bean.getList());
                                // The adapter is built on the first non-empty result and reused
                                // afterwards.
                                if(queryAdapter== null){
                                    queryAdapter = new MotherQueryAdapter(AtyMotherQuery.this, queryList);
                                    listview.setAdapter(queryAdapter);
                                }else{
                                    queryAdapter.notifyDataSetChanged();
                                }
                            } else {
                                img_ic.setVisibility(View.VISIBLE);
                                tv_show_result.setVisibility(View.VISIBLE);
                                tv_show_result.setText(mContext.getResources().getString(R.string.no_information_available_at));
                                listview.setVisibility(View.GONE);
                            }
                        } else if (TextUtils.equals(bean.getIsOk(), "0")) {
                            ToastUtils2.showShortTextToast(AtyMotherQuery.this, bean.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideDialog();
                        ToastUtils2.showShortTextToast(AtyMotherQuery.this,
                                getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        hideDialog();
                        ToastUtils2.showShortTextToast(AtyMotherQuery.this,
                                getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build().execute();

    }

    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        listview = (ListView) findViewById(R.id.listview);
        tv_show_result = (TextView) findViewById(R.id.tv_show_result);
        img_ic = (ImageView) findViewById(R.id.img_ic);

        title.setText(getResources().getString(R.string.mother_application_status));

        // Passing this relies on AtyBase implementing View.OnClickListener; onClick below
        // overrides that method and still calls super.
        btn_back.setOnClickListener(this);

    }


    /**
     * Creates and shows a dialog only when none is open, so a second onResume before a reply does
     * not stack dialogs. The HONEYCOMB check picks the holo light theme on API 11 and later.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showDialog() {
        if (pDialog == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            } else {
                pDialog = new ProgressDialog(this);
            }
            pDialog.setMessage(mContext.getResources().getString(R.string.attempting_to_load_please));
            pDialog.show();
        }

    }

    /**
     * Clearing pDialog lets the next showDialog build a fresh dialog.
     */
    private void hideDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
            finish();
        }

    }

    /**
     * Reads the activity's list directly, so changes made there appear after notifyDataSetChanged;
     * getItemId returns the position itself.
     */
    class MotherQueryAdapter extends BaseAdapter {

        private Context context;

        private LayoutInflater inflater;
        private List<MotherQueryItemBean> items;

        public MotherQueryAdapter(Context context, List<MotherQueryItemBean> items) {
            this.inflater = LayoutInflater.from(context);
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            // Rows are recycled: a row is inflated, and its views cached in an ItemViewHolder tag,
            // only when convertView is null.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.aty_mother_query_item, null);
                holder = new ItemViewHolder();
                holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.ly_parent);
                holder.placeText = (TextView) convertView.findViewById(R.id.tv_place);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            MotherQueryItemBean bean = items.get(position);
            holder.placeText.setText(bean.getRoomArea());
            holder.timeText.setText(bean.getApplyDate());
            holder.statusText.setText(bean.getCheckFlag());
            // A new listener is bound on every call, so a recycled row opens the item now at its
            // position rather than the one it showed before.
            holder.parentLayout.setOnClickListener(new ItemClickListener(bean));
            return convertView;
        }

        class ItemViewHolder {
            LinearLayout parentLayout;
            TextView placeText;
            TextView timeText;
            TextView statusText;
        }

        /**
         * Holds the item captured at bind time and sends its id as the "ID" extra to
         * AtyMotherQueryDetail.
         */
        class ItemClickListener implements View.OnClickListener {
            private MotherQueryItemBean item;
            public ItemClickListener(MotherQueryItemBean bean) {
                item = bean;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AtyMotherQuery.this, AtyMotherQueryDetail.class);
                intent.putExtra("ID", item.getId());
                startActivity(intent);
            }
        }
    }
}
