/*
 * Shows the improvement methods of one welfare project as a numbered list. onCreate reads the
 * TITLE and PROJECTID extras, binds the title, back button and list views, then requests
 * Welfare-GetImporvMethod. On success the results replace the list contents, and HelpInfoAdapter
 * renders each entry as a numbered title with its content text. The back button leaves the screen.
 */
package com.zentaria.iportal.welfare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.welfare.bean.GetImporvMethod;
import com.yc.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 改善方法
 */
public class AtyWelfareHelpInfo extends AtyBase {

    private TextView title;
    private Button btn_back;
    private ListView lv_item;
    private LinearLayout ll_no_value;

    /**
     * Shared by the request callback and the adapter, which reads it directly; changes reach the
     * screen only through setAdapter or notifyDataSetChanged.
     */
    private List<GetImporvMethod.ImporvMethod> list = new ArrayList<>();
    private HelpInfoAdapter helpInfoAdapter;

    private String strTitle;
    private String projectId;
    private String welfareType;
    private String status;

    private void getIntentData(){
        // Missing extras fall back to the app name for the title and to an empty project id.
        strTitle = getIntent().getStringExtra("TITLE") != null ? getIntent().getStringExtra("TITLE") : getString(R.string.app_name);
        projectId = getIntent().getStringExtra("PROJECTID") != null ? getIntent().getStringExtra("PROJECTID") : "";
    }

    private void initView(){

        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(com.zentaria.iportalandroid.R.id.btn_back);
        lv_item = (ListView) findViewById(com.zentaria.iportalandroid.R.id.lv_item);
        ll_no_value = (LinearLayout) findViewById(com.zentaria.iportalandroid.R.id.ll_no_value);

        title.setText(strTitle);
        btn_back.setOnClickListener(this);
    }

    private void loadData(){
        RestCall.builder()
                .addParam("ProjectId", projectId)
                .addParam("Func", "Welfare-GetImporvMethod")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String data) {
                        GetImporvMethod get = JSON.parseObject(CommonUtils.parseResultText(data), GetImporvMethod.class);
                        // Each response replaces the previous entries instead of appending to
                        // them.
                        list.clear();
                        if(get.getIsOk().equals("1")){
                            // An empty or missing result list neither creates nor refreshes the
                            // adapter.
                            if(get.getList() != null && get.getList().size() > 0){
                                list.addAll(get.getList());
                                // The adapter is created on the first non-empty result and only
                                // refreshed on later ones.
                                if(helpInfoAdapter == null){
                                    helpInfoAdapter = new HelpInfoAdapter();
                                    lv_item.setAdapter(helpInfoAdapter);
                                }else{
                                    helpInfoAdapter.notifyDataSetChanged();
                                }
                            }
                        }else{
                            ToastUtils2.showShortTextToast(AtyWelfareHelpInfo.this, get.getMsg());
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String message) {
                        ToastUtils2.showShortTextToast(AtyWelfareHelpInfo.this, message);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(AtyWelfareHelpInfo.this, getString(com.zentaria.iportalandroid.R.string.network_connection_abnormal));
                    }
                })
                .build()
                .request();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == com.zentaria.iportalandroid.R.id.btn_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zentaria.iportalandroid.R.layout.aty_welfare_help_info);

        getIntentData();
        initView();
        loadData();
    }

    /**
     * Reads the activity's list directly, so each position maps straight to a list index and
     * getItemId returns the position itself.
     */
    protected class HelpInfoAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled view passed in is not reused.
            view = LayoutInflater.from(AtyWelfareHelpInfo.this).inflate(com.zentaria.iportalandroid.R.layout.welfare_help_info_item, null);

            TextView tv_title = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            TextView tv_content = (TextView) view.findViewById(com.zentaria.iportalandroid.R.id.tv_content);

            // Titles are numbered from 1, e.g. position 0 with condition name X shows "1.X".
            tv_title.setText((i + 1) + "." + list.get(i).getConditionName());
            tv_content.setText(list.get(i).getImproveMethod());

            return view;
        }
    }

}
