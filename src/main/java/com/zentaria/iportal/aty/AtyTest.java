/*
 * Shows a titled screen with a grid of test types fetched from the server and routes taps to the
 * screens that follow. onCreate sets the layout, initView binds the views and picks the title, and
 * initData posts a request whose successful response fills the grid through TestItemAdapter.
 * Tapping a grid cell opens AtyHappyTimeTitleList with that item's id. The prize area opens
 * AtyHappyTimePrize when the user is logged in and the login selection screen otherwise. Network
 * errors and failures both show the same long toast.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.AtyTestBean;
import com.zentaria.iportal.bean.AtyTestItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class AtyTest extends AtyBase {
    private Button btn_back;
    private MyGridView gridview;
    private LinearLayout ly_prize;
    private TextView title;

    /**
     * 初始化view
     */
    private void initView() {
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        gridview = (MyGridView) findViewById(R.id.gridview);
        ly_prize = (LinearLayout) findViewById(R.id.ly_prize);
        // TextUtils.isEmpty treats null as empty, so a null or "" menu name falls back to the
        // string resource.
        if (TextUtils.isEmpty(itemInfo.getMenuName())) {
            title.setText(mContext.getResources().getString(
                    R.string.measurement_and_measurement));
        } else {
            title.setText(itemInfo.getMenuName());
        }

        // The activity itself is the click listener, and onClick below dispatches by view id.
        btn_back.setOnClickListener(this);
        ly_prize.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View arg0) {
        // The base class's handling runs for every click before the id switch.
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.ly_prize:
                Intent intent = new Intent();
                // Login state is read at click time, so a login made while this screen is open
                // takes effect on the next tap.
                if (AppPrefs.isLogin(this)) {
                    intent.setClass(this, AtyHappyTimePrize.class);
                } else {
                    intent.setClass(this, AtyLoginSelect.class);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_test);
        initView();
        // initView must run first, because the success callback writes to gridview.
        initData();
    }

    private void initData() {
        RestCall.builder().addParam("Func", "AppHappytime-GetTypeList")
                .addParam("AccountId", AppPrefs.getUid(this))
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String json) {
                        // The response text is unwrapped by CommonUtils.parseResultText before
                        // parsing. The grid is only filled when IsOk equals "1"; any other value
                        // leaves it unchanged with no message.
                        AtyTestBean bean = JSON.parseObject(CommonUtils.parseResultText(json), AtyTestBean.class);
                        if (TextUtils.equals(bean.getIsOk(), "1")) {
                            // Each successful response installs a fresh adapter over the returned
                            // list.
                            TestItemAdapter adapter = new TestItemAdapter(AtyTest.this, bean.getList());
                            gridview.setAdapter(adapter);
                        }
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                ToastUtils2.showResToast(AtyTest.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(AtyTest.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).createBytesCallback().post();
    }

    /**
     * Holds the list it is given and does not copy it. getCount calls items.size(), so a null list
     * throws.
     */
    class TestItemAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private List<AtyTestItemBean> items = null;

        public TestItemAdapter(Context context, List<AtyTestItemBean> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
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
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView name = null;
            ViewHolder2 holder = null;
            // A new cell is inflated only when no recycled view is offered. The holder stored in
            // the tag saves a findViewById on reuse.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.aty_test_item,
                        null);
                name = (TextView) convertView
                        .findViewById(com.zentaria.dallas_core.R.id.tv_name);
                holder = new ViewHolder2(name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
                name = holder.nameView;
            }

            name.setText(items.get(position).getTypeName());
            // A fresh listener is set on every bind, so a recycled cell always opens the item at
            // its current position.
            name.setOnClickListener(new ItemClickListener(position));
            return convertView;
        }

        class ViewHolder2 {
            TextView nameView = null;

            public ViewHolder2(TextView nameView) {
                this.nameView = nameView;
            }
        }

        private class ItemClickListener implements View.OnClickListener {
            private int position = 0;

            public ItemClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View arg0) {
                // The item is read from the list when the click happens, and its id travels under
                // the extra key "ID".
                AtyTestItemBean item = items.get(position);
                Intent intent = new Intent(AtyTest.this, AtyHappyTimeTitleList.class);
                intent.putExtra("ID", item.getId());
                startActivity(intent);
            }

        }
    }

}
