/*
 * Shows a paged list of the user's customizations, loading each page with an encrypted
 * "SvcPocketII-CustList" request and opening a result screen when a row is tapped. Pull-to-refresh
 * resets page to 0 and replaces the list contents, while load-more increments page and appends to
 * them. Both paths share page, isLoadmore and itemBeans, and the adapter reads itemBeans directly,
 * so changes only appear after notifyDataSetChanged. When a request fails, endFailedRequest undoes
 * the page step and ends the list view's pending gesture.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.pocketManager.CustListBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的定制
 */
public class AtyMyCustomize extends AtyBase {
    private Button btn_back;
    private TextView title;
    private MyNoticeListView listview_info;
    private CustAdapter custAdapter=null;
    private TextView show_tx;//数据为空提示
    //加载更多
    private Boolean isLoadmore=false;
    /**
     * Zero-based page index sent as the "Page" parameter; only the refresh and load-more listeners
     * and endFailedRequest change it.
     */
    private int page=0;
    /**
     * The adapter keeps this same list object, so it is changed in place rather than reassigned.
     */
    private List<CustListBean.ItemBean> itemBeans=new ArrayList<CustListBean.ItemBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_my_customize);
        initView();
        initData();
    }
    private void initData() {
        // Every callback below dismisses this dialog, whether the request succeeds, errors or
        // fails.
        LoadingDialogUtils.show(this);
        RestCall.create().param("Func",
                "SvcPocketII-CustList")
                .param("AccountId", AppPrefs.getAccountId(this))
                .param("Page", page)
                .keyUrl(keyUrl)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The response is decrypted with keyUrl's key, or with 0 when keyUrl is
                        // null, before being parsed into a CustListBean.
                        CustListBean custListBean= JSON.parseObject(CommonUtils.decrypt(response, keyUrl==null?0:keyUrl.getKey()),CustListBean.class);
                        // Only an IsOk value of "1" counts as success; any other value, including
                        // null, takes the failure branch.
                        if(TextUtils.equals(custListBean.getIsOk(),"1")){
                            if(custListBean.getList()!=null && custListBean.getList().size()>0){
                                listview_info.setVisibility(View.VISIBLE);
                                // For example, a refresh returning 10 items leaves 10 in the list,
                                // and a following load-more of page 1 returning 5 items makes 15.
                                if(isLoadmore){
                                    for (int i=0;i<custListBean.getList().size();i++){
                                        itemBeans.add(custListBean.getList().get(i));
                                    }
                                }else{
                                    itemBeans.clear();
                                    itemBeans.addAll(custListBean.getList());
                                }
                                // The adapter is created on the first non-empty response; later
                                // responses only notify it, since it already holds itemBeans.
                                if(null==custAdapter){
                                    custAdapter=new CustAdapter(AtyMyCustomize.this,itemBeans);
                                    listview_info.setAdapter(custAdapter);
                                }else{
                                    custAdapter.notifyDataSetChanged();
                                }
                            }else{
                                // An empty first page means there is no data, so the server's
                                // message is shown in place of the list. An empty later page
                                // leaves the items already loaded on screen.
                                if(page==0){
                                    show_tx.setVisibility(View.VISIBLE);
                                    show_tx.setText(custListBean.getMsg());
                                    listview_info.setVisibility(View.GONE);
                                }
                            }
                            // Ends whichever gesture started this request, so the list view's
                            // refresh or load-more indicator stops.
                            if(isLoadmore){
                                listview_info.onLoadMoreFinished();
                            }else{
                                listview_info.stopRefreshing();
                            }
                        }else{
                            // A server-side rejection is handled like a network failure, and the
                            // server's message is then shown to the user.
                            endFailedRequest();
                            ToastUtils2.showText(AtyMyCustomize.this,custListBean.getMsg(),Toast.LENGTH_SHORT);
                        }
                        LoadingDialogUtils.dismiss();
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        LoadingDialogUtils.dismiss();
                        endFailedRequest();
                        ToastUtils2.showResToast(AtyMyCustomize.this,R.string.network_connection_abnormal,Toast.LENGTH_LONG);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        LoadingDialogUtils.dismiss();
                        endFailedRequest();
                        ToastUtils2.showResToast(AtyMyCustomize.this,R.string.network_connection_abnormal,Toast.LENGTH_LONG);
                    }
                })
                .build()
                .execute();

    }
    /**
     * For example, a load-more from page 2 moves page to 3; if that fails, page returns to 2 so
     * the next load-more asks for page 3 again. A failed refresh leaves page alone because the
     * refresh already set it to 0.
     */
    private void endFailedRequest() {
        if(isLoadmore){
            page--;
            listview_info.onLoadMoreFinished();
        }else{
            listview_info.stopRefreshing();
        }
    }
    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        show_tx = (TextView) findViewById(R.id.show_tx);
        listview_info= (MyNoticeListView) findViewById(R.id.listview_info);

        btn_back.setOnClickListener(this);
        title.setText("我的定制");
        // Both gestures are enabled, and the listener below turns each into an initData call with
        // a different page and mode.
        listview_info.setEnablePullRefresh(true);
        listview_info.setEnableLoadMore(true);
        listview_info.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
            @Override
            public void onRefresh() {
                // The flags are set before initData because the request and its callbacks read
                // them to choose the page and decide between replace and append.
                isLoadmore=false;
                page=0;
                initData();
            }

            @Override
            public void onLoadMore() {
                isLoadmore=true;
                page++;
                initData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
        }
    }

    /**
     * Adapter over the activity's item list; each row shows name, status, description and
     * customization time, and a tap opens the item's result screen.
     */
    protected class CustAdapter extends BaseAdapter{
        private Context context;
        private List<CustListBean.ItemBean> items;
        private LayoutInflater inflater;

        /**
         * 定义一个方法来初始化数据
         */
        public CustAdapter(Context context,
                                     List<CustListBean.ItemBean> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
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
            // The position doubles as the id, so ids are not stable when the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            View bgView=null;
            TextView nameView=null;
            TextView statusView=null;
            TextView descView=null;
            TextView custTimeView=null;
            RelativeLayout parentLayout=null;
            // Child views are looked up only when a new row is inflated; recycled rows take them
            // from the holder stored in the tag.
            if(convertView==null){
                convertView=inflater.inflate(
                        R.layout.aty_my_customize_item, null);
                bgView=convertView.findViewById(R.id.view_01);
                nameView= (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                statusView= (TextView) convertView.findViewById(R.id.tv_status);
                descView= (TextView) convertView.findViewById(R.id.tv_desc);
                custTimeView= (TextView) convertView.findViewById(R.id.tv_cust_time);
                parentLayout= (RelativeLayout) convertView.findViewById(com.zentaria.dallas_mo.R.id.rl_parent);
                holder=new ViewHolder2(bgView,nameView,statusView,descView,custTimeView,parentLayout);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder2) convertView.getTag();
                bgView=holder.bgView;
                nameView=holder.nameView;
                statusView=holder.statusView;
                descView=holder.descView;
                custTimeView=holder.custTimeView;
                parentLayout=holder.parentLayout;
            }
            CustListBean.ItemBean item=items.get(position);
            nameView.setText(item.getName());
            statusView.setText(item.getStatus());
            descView.setText(item.getDescn());
            // The time text is prefixed with a fixed label for customization time.
            custTimeView.setText("定制时间:"+item.getCustTime());
            // The row background must be a GradientDrawable or this cast throws; it is recolored
            // to the theme color on every bind.
            GradientDrawable myGrad = (GradientDrawable)bgView.getBackground();
            myGrad.setColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            bgView.setBackgroundDrawable(myGrad);
            // A new listener is set on each bind so that a recycled row opens the item now at this
            // position, not the one it first showed.
            parentLayout.setOnClickListener(new ItemClickListener(item));
            return convertView;
        }
        /**
         * Caches a row's child views so that getView skips findViewById for recycled rows.
         */
        class ViewHolder2{
            View bgView=null;
            TextView nameView=null;
            TextView statusView=null;
            TextView descView=null;
            TextView custTimeView=null;
            RelativeLayout parentLayout=null;

            public ViewHolder2(View bgView, TextView nameView, TextView statusView, TextView descView, TextView custTimeView,RelativeLayout parentLayout) {
                this.bgView = bgView;
                this.nameView = nameView;
                this.statusView = statusView;
                this.descView = descView;
                this.custTimeView = custTimeView;
                this.parentLayout=parentLayout;
            }
        }
        private class ItemClickListener implements View.OnClickListener {
            private CustListBean.ItemBean item;
            public ItemClickListener(CustListBean.ItemBean item) {
                this.item=item;
            }

            @Override
            public void onClick(View v) {
                // Passes the captured item's custId to AtyCustomResult so it can show that
                // customization.
                AtyCustomResult.openActivity(AtyMyCustomize.this,item.getCustId());
            }
        }
    }
}
