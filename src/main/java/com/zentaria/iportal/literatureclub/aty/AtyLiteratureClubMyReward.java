/*
 * Shows the account's reward balance, income and expenditure totals, together with a reward log
 * that can be filtered to all, income or expenditure entries. type is the filter index: it picks
 * the tvType label, is sent as the Type parameter, and is changed through SelectRewardPopWindow,
 * whose callback onTypeSelect reloads the data. Each load replaces the whole list and the totals
 * instead of paging.
 */
package com.zentaria.iportal.literatureclub.aty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.literatureclub.bean.MyRewardResult;
import com.zentaria.iportal.literatureclub.view.SelectRewardPopWindow;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;

public class AtyLiteratureClubMyReward extends AtyBase implements SelectRewardPopWindow.TypeSelectListener {
    @BindView(R.id.tv_my_ddm)
    TextView tvMyDdm;
    @BindView(R.id.tv_myIn)
    TextView tvMyIn;
    @BindView(R.id.tv_myOut)
    TextView tvMyOut;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ly_type)
    LinearLayout lyType;
    @BindView(R.id.lv_my_reward)
    ListView lvMyReward;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    /**
     * Rows shown by the adapter, replaced in full on each successful load.
     */
    private List<MyRewardResult.MyRewardItem> myRewardItems = new ArrayList<>();
    private MyRewardAdapter myRewardAdapter = null;
    /**
     * Filter index 0, 1 or 2, matching the label array positions of whole, income and expenditure.
     * Any other value throws when it is used to pick a label.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_literature_club_my_reward);
        ButterKnife.bind(this);
        title.setText(getResources().getString(R.string.my_reward));
        String[] types = {mContext.getResources().getString(R.string.whole), mContext.getResources().getString(R.string.income),
                mContext.getResources().getString(R.string.expenditure)};
        // With the initial type of 0 the label shows the "whole" string, and the first load asks
        // for all entries.
        tvType.setText(types[type]);
        loadMyReward();
    }

    private void loadMyReward(){
        RestCall.builder().addParam("AccountId", AppPrefs.getUid(this)).addParam("Type", type + "").addParam("Func", "Ltrt-ALLRewardLog")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String text) {
                        MyRewardResult myRewardResult = JSON.parseObject(CommonUtils.parseResultText(text), MyRewardResult.class);
                        // Only "1" updates the totals and the list. "0" shows the server message
                        // and leaves the previous data on screen.
                        if (myRewardResult.getIsOk().equals("1")) {
                            tvMyDdm.setText(myRewardResult.getMyDdm());
                            tvMyIn.setText(myRewardResult.getMyIn());
                            tvMyOut.setText(myRewardResult.getMyOut());
                            // Clearing and refilling keeps the same list object that the adapter
                            // reads.
                            myRewardItems.clear();
                            myRewardItems.addAll(myRewardResult.getList());
                            if (myRewardAdapter == null) {
                                myRewardAdapter = new MyRewardAdapter();
                                lvMyReward.setAdapter(myRewardAdapter);
                            } else {
                                myRewardAdapter.notifyDataSetChanged();
                            }
                        } else if (myRewardResult.getIsOk().equals("0")) {
                            ToastUtils2.showShortTextToast(AtyLiteratureClubMyReward.this,myRewardResult.getMsg());
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Error and failure only show a toast; the displayed data stays as it was.
                        ToastUtils2.showShortResToast(AtyLiteratureClubMyReward.this, R.string.network_connection_abnormal);
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortResToast(AtyLiteratureClubMyReward.this, R.string.network_connection_abnormal);
                    }
                }).createBytesCallback()
                .post();
    }

    @OnClick(R.id.btn_back)
    void onBtnBack() {
        onBackPressed();
    }

    @OnClick(R.id.ly_type)
    void onLytypeSelect() {
        // imgSelect's selected state marks the picker as open. A tap while it is selected only
        // resets it; otherwise a new popup opens below lyType, 30 px to the left, preset to the
        // current type.
        if (imgSelect.isSelected()){
            imgSelect.setSelected(false);
        }else{
            imgSelect.setSelected(true);
            SelectRewardPopWindow selectRewardPopWindow = new SelectRewardPopWindow(this, type);
            selectRewardPopWindow.showAsDropDown(lyType, -30, 0);
            // The listener is registered right after showing, before the user can pick.
            selectRewardPopWindow.setTypeSelectListener(this);
        }
    }

    @Override
    public void onTypeSelect(int type) {
        // Stored before loadMyReward so the new filter is sent; choosing 1 shows the income label
        // and reloads with Type "1".
        this.type = type;
        String[] types = {mContext.getResources().getString(R.string.whole), mContext.getResources().getString(R.string.income),
                mContext.getResources().getString(R.string.expenditure)};
        tvType.setText(types[type]);
        imgSelect.setSelected(false);
        loadMyReward();
    }

    protected class MyRewardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return myRewardItems.size();
        }

        @Override
        public Object getItem(int position) {
            return myRewardItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated with no parent, so the inflater does not apply the root layout
                // attributes of the row layout.
                convertView = LayoutInflater.from(AtyLiteratureClubMyReward.this).inflate(R.layout.literature_club_my_reward_item, null);
                // The ViewHolder is kept as the row's tag and reused when the row view is
                // recycled.
                convertView.setTag(new ViewHolder(convertView));
            }
            bindItem(getItem(position),(ViewHolder) convertView.getTag());
            return convertView;
        }

        private void bindItem(Object item,ViewHolder viewHolder) {
            // getItem returns Object, so the item is cast back to the reward item type here.
            MyRewardResult.MyRewardItem myRewardItem = (MyRewardResult.MyRewardItem) item;
            viewHolder.tvTitle.setText(myRewardItem.getTitle());
            viewHolder.tvDate.setText(myRewardItem.getCreateDt());
                viewHolder.tvDdm.setText(myRewardItem.getDdm());
        }
        class ViewHolder {
            @BindView(com.zentaria.dallas_mo.R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.tv_ddm)
            TextView tvDdm;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
