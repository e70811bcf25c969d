/*
 * Shows a filter panel that slides in from the right, fetches filter groups for a site and car
 * type, and lets the user toggle options within each group. The fetched DataBean list is the one
 * shared state: the adapter renders it, each option's click listener writes a "0"/"1" flag back
 * into it, and the reset and confirm buttons read or clear those flags. On confirm, the selected
 * values go back to the caller as one string under the "SELECT" extra.
 */
package com.zentaria.iportal.life.aty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.life.bean.LifeWalkSearchBean;
import com.zentaria.iportal.life.bean.LifeWalkSearchBean.DataBean;
import com.zentaria.iportal.life.bean.LifeWalkSearchBean.DataBean.SelectsBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.WarpLinearLayout;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that serves as the filter panel and as the click handler for its reset and confirm
 * buttons.
 */
public class AtyAreaLifeWalkSearch extends Activity implements
        View.OnClickListener
{

    private Button onSearchButton;
    private Button overSearchButton;
    private ListView walkListView;
    /**
     * Both ids come from the launching intent in onCreate and are sent as the "site" and "carType"
     * request fields.
     */
    private String factoryId = "", carTypeId = "";
    private SearchAdapter adapter = null;
    /**
     * Same list instance the adapter receives, so refilling it in place and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<DataBean> dataList = new ArrayList<DataBean>();
    public static final int SELECT_RESULT_CODE = 1;
    UrlConstants helper=new UrlConstants();

    /**
     * Builds one option cell; rowNum sets how many cells share a row, and itemIndex/selectIndex
     * locate the option's bean in dataList so its flag can be read and written.
     */
    private View createSelectView(SelectsBean selectsBean, String rowNum,
                                  int itemIndex, int selectIndex)
    {
        View view=getLayoutInflater().inflate(R.layout.aty_area_life_walk_search_tv,null);
        //view的布局参数配置
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        TextView textView= (TextView) view.findViewById(R.id.tv_search_title);
        //textView的布局参数配置
        int width;
        // The first value of getSelectedIds() serves as the base width; integer division
        // truncates, so with 1000 the four cases give 800-35=765, (800-50)/2=375, (800-60)/3=246
        // and (800-70)/4=182, and any rowNum other than "1" to "3" uses the four-per-row width.
        if("1".equals(rowNum)){
            width=App.getInstance().getSelectedIds().get(0)/5*4-10-25;
        }else if("2".equals(rowNum)){
            width=(App.getInstance().getSelectedIds().get(0)/5*4-20-30)/2;
        }else if("3".equals(rowNum)){
            width=(App.getInstance().getSelectedIds().get(0)/5*4-20-40)/3;
        }else{
            width=(App.getInstance().getSelectedIds().get(0)/5*4-20-50)/4;
        }
        ViewGroup.LayoutParams paramtextview = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(paramtextview);
        textView.setText(selectsBean.getText());
        // The Integer tag mirrors the bean flag (0 unselected, 1 selected) and is what
        // SelectClickListener reads to decide which way to toggle.
        textView.setTag(0);
        // Only "0" counts as unselected here; any other flag value is shown with the selected
        // colour.
        if(dataList.get(itemIndex).getSelects().get(selectIndex).getFlag().equals("0")){
            // 如果未被选中，使用默认背景色
            textView.setTag(0);
            textView.setBackgroundColor(getResources().getColor(R.color.aty_life_bg));
        } else {
            // 如果已被选中，使用选中背景色
            textView.setTag(1);

            textView.setBackgroundColor(getResources().getColor(R.color.aty_life_walk_tx));
        }
        // The listener goes on the whole inflated cell, while the TextView is passed along so its
        // tag and background can be updated.
        view.setOnClickListener(new SelectClickListener(selectsBean,textView,itemIndex,selectIndex));
        return view;
    }

    /**
     * Posts site and carType as a JSON body and fills dataList from the reply; it reads
     * walkListView, so bindViews must run first.
     */
    private void loadSearchData()
    {
        SimpleArrayMap paramMap=new ArrayMap<>();
        paramMap.put("site",factoryId);
        paramMap.put("carType",carTypeId);
        RestCall.builder()
                .url("https://api.gateway.example/api/gateway/v2/request")
                .serviceKey("YOUR_SERVICE_KEY")
                .body(GsonUtils.toJson( paramMap))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        CommonUtils.parseResultText(response);
                        Log.e("乘車系統-爱口袋-爱生活-行-筛选条件==",response);
                        LifeWalkSearchBean entity =
                                JSON.parseObject(response
                                        , LifeWalkSearchBean.class);
                        if(entity!=null){
                            // isOK "1" means success; only a non-null, non-empty data list
                            // replaces the current groups, so an empty reply leaves what is
                            // already shown.
                            if (TextUtils.equals(entity.getIsOK(), "1"))
                            {
                                List<DataBean> list = entity.getData();
                                if (list != null && list.size() != 0)
                                {
                                    // Cleared and refilled rather than reassigned, because the
                                    // adapter keeps a reference to this exact list.
                                    dataList.clear();
                                    dataList.addAll(list);
                                    // The adapter is created on the first successful load and only
                                    // notified afterwards.
                                    if(adapter==null){
                                        adapter=new SearchAdapter(AtyAreaLifeWalkSearch.this, dataList);
                                        walkListView.setAdapter(adapter);
                                    }else{
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }else if(TextUtils.equals(entity.getIsOK(), "5")){
                                // isOK "5" shows the logout dialog; confirming it closes all
                                // activities through App, and cancelling does nothing.
                                LogoutDialog logoutDialog = new LogoutDialog(AtyAreaLifeWalkSearch.this, entity.getMsg());
                                logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        App.getInstance().finishAllActivities();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                logoutDialog.show();
                            } else
                            {
                                // Any other isOK value shows the server's own message.
                                ToastUtils2.showTextToast(AtyAreaLifeWalkSearch.this,entity.getMsg(),0);
                            }
                        }else{
                            // A reply that parses to null is reported like a network problem.
                            ToastUtils2.showTextToast(AtyAreaLifeWalkSearch.this,getString(R.string.network_connection_abnormal),0);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        AppLog.debugWithTag("onError", code+msg);
                        // Error and failure callbacks both show the same network-abnormal toast
                        // and leave dataList unchanged.
                        ToastUtils2.showTextToast(AtyAreaLifeWalkSearch.this,getString(R.string.network_connection_abnormal),0);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        AppLog.debugWithTag("onFailure", "onFailure");
                        ToastUtils2.showTextToast(AtyAreaLifeWalkSearch.this,getString(R.string.network_connection_abnormal),0);
                    }
                })

                .createBytesCallback()
                .post();
    }

    /**
     * Looks up the two buttons and the list and routes both button clicks to onClick.
     */
    private void bindViews()
    {
        onSearchButton = (Button) findViewById(R.id.btn_on_search);
        overSearchButton = (Button) findViewById(R.id.btn_over_search);
        walkListView=(ListView)findViewById(R.id.listview_search_walk);

        onSearchButton.setOnClickListener(this);
        overSearchButton.setOnClickListener(this);
    }

    /**
     * Plays the reverse of the slide-in animation so the panel leaves to the right.
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_left, R.anim.out_right);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Reset sets every option flag in every group to "0" and redraws; the rebuilt cells
            // pick up the unselected tag and colour from the flags.
            case R.id.btn_on_search:
                if(dataList!=null&&dataList.size()!=0){
                    for (int i = 0; i < dataList.size(); i++ ){
                        if(dataList.get(i).getSelects()!=null){
                            for(int j=0;j<dataList.get(i).getSelects().size();j++){
                                dataList.get(i).getSelects().get(j).setFlag("0");
                            }
                        }
                    }
                }
                if(adapter!=null)
                    adapter.notifyDataSetChanged();
                break;
            // Confirm builds one slot per group in list order, with values joined by "," inside a
            // slot and slots joined by ";".
            case R.id.btn_over_search:
                String resultSelect="";
                // Example: groups with selected values a1,a2 / none / c1 give "a1,a2;" then ";"
                // then "c1;", so "a1,a2;;c1;" before the final trim; empty groups still add a slot
                // so positions stay aligned.
                for(int i=0;i<dataList.size();i++){
                    String dataStr="";
                    if(dataList.get(i).getSelects()!=null){
                        for(int j=0;j<dataList.get(i).getSelects().size();j++){
                            if(dataList.get(i).getSelects().get(j).getFlag().equals("1")){
                                dataStr+=dataList.get(i).getSelects().get(j).getValue()+",";
                            }
                        }
                    }
                    // Strips the trailing comma only when the group had a selection.
                    if(dataStr.equals("")){
                        resultSelect=resultSelect+dataStr+";";
                    }else{
                        resultSelect=resultSelect+dataStr.substring(0,dataStr.length()-1)+";";
                    }
                }

                // Drops the last ";" so the result is "a1,a2;;c1"; with no groups the string stays
                // empty.
                if(!resultSelect.equals("")){
                    resultSelect=resultSelect.substring(0,resultSelect.length()-1);
                }
                Intent intent=new Intent();
                intent.putExtra("SELECT",resultSelect);
                // The result must be set before leaving so the caller receives it; onBackPressed
                // then finishes with the exit animation.
                setResult(SELECT_RESULT_CODE,intent);
                onBackPressed();
                break;

        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_area_life_walk_search);

        // 设置activity宽度为基准宽度的4/5
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Sizes the window to 4/5 of the base width (base/5*4, so 1000 gives 800), the same figure
        // the option width math starts from.
        lp.width = App.getInstance().getSelectedIds().get(0) / 5 * 4;
        // 位于屏幕右侧
        lp.gravity = Gravity.RIGHT;
        getWindow().setAttributes(lp);

        // 从右向左滑出效果
        overridePendingTransition(R.anim.in_right, R.anim.out_left);

        // getStringExtra returns null when an extra is absent, replacing the empty-string
        // defaults.
        factoryId=getIntent().getStringExtra("FACTORYID");
        carTypeId=getIntent().getStringExtra("carTypeId");

        // Views are bound before the request starts because the success callback sets the adapter
        // on walkListView.
        bindViews();
        loadSearchData();
    }
    /**
     * Toggles one option, keeping the bean flag, the TextView tag and the background colour in
     * step.
     */
    private class SelectClickListener implements View.OnClickListener{
        private SelectsBean selectsBean;
        private TextView textView;
        private int groupIndex,selectIndex;

        public SelectClickListener(SelectsBean selectsBean,TextView textView,int groupIndex,int selectIndex) {
            this.selectsBean = selectsBean;
            this.textView=textView;
            this.groupIndex=groupIndex;
            this.selectIndex=selectIndex;
        }

        @Override
        public void onClick(View v) {
            // The tag is compared as a boxed Integer, matching the values set in createSelectView.
            if (textView.getTag().equals(0))
            {
                // 如果没有被选中，标记为选中并改变背景颜色
                dataList.get(groupIndex).getSelects().get(selectIndex).setFlag("1");
                textView.setTag(1);
                textView.setBackgroundColor(getResources().getColor(R.color.aty_life_walk_tx));
            } else
            {
                // 如果已被选中，取消选中并恢复背景颜色
                dataList.get(groupIndex).getSelects().get(selectIndex).setFlag("0");
                textView.setTag(0);
                textView.setBackgroundColor(getResources().getColor(R.color.aty_life_bg));
            }

        }
    }

    /**
     * Renders one row per filter group: a title plus a wrapping layout of option cells.
     */
    protected class SearchAdapter extends BaseAdapter{

        private LayoutInflater inflater;
        private List<DataBean> dataList;
        private Context context;

        /**
         * Keeps the passed list by reference, so changes the activity makes to dataList show up
         * after notifyDataSetChanged.
         */
        public SearchAdapter(Context context, List<DataBean> dataList)
        {
            this.context = context;
            this.dataList = dataList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            return dataList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder2 holder=null;
            TextView titleTextView=null;
            WarpLinearLayout warpLinearLayout=null;
            // New rows are inflated and cache their two child views in a ViewHolder2; recycled
            // rows read them from the tag.
            if(convertView==null){
                convertView = inflater.inflate( R.layout.aty_area_life_walk_search_item, null);
                titleTextView = (TextView) convertView
                        .findViewById(R.id.tv_search_item);
                warpLinearLayout = (WarpLinearLayout) convertView
                        .findViewById(R.id.ly_search_item);

                holder=new ViewHolder2(titleTextView,warpLinearLayout);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder2)convertView.getTag();
                titleTextView=holder.titleView;
                warpLinearLayout=holder.layout;
            }

            DataBean dataBean = dataList.get(position);
            titleTextView.setText(dataBean.getSelectTitle());
            // Option cells are rebuilt on every bind, so a recycled row never keeps another
            // group's options; selection survives scrolling because it lives in the bean flags,
            // not in the views.
            warpLinearLayout.removeAllViews();
            if(dataBean.getSelects()!=null){
                for(int i=0;i<dataBean.getSelects().size();i++){
                    warpLinearLayout
                            .addView(createSelectView(dataBean.getSelects().get(i),dataBean.getRowNum(),position,i));
                }
            }
            return convertView;
        }
        /**
         * Holds the title and option container of a row so recycled rows skip findViewById.
         */
        class ViewHolder2{
            TextView titleView = null;
            WarpLinearLayout layout = null;

            public ViewHolder2(TextView titleView, WarpLinearLayout layout) {
                this.titleView = titleView;
                this.layout = layout;
            }
        }
    }
}
