/*
 * Shows a two-level list of forms loaded from the server: each first-level form is a row with a
 * coloured label and a three-column grid of second-level forms with counts. onCreate must bind the
 * views, read keyUrl from the launching intent and set up the list before onResume calls
 * fetchData, which uses all of them. Every resume reloads the summary into the shared firstForms
 * list and toggles the empty page. Tapping a sub-form either opens a menu screen found by its menu
 * id in the offline database, or opens AtyMOFormSignInfo for a result; RESULT_OK from that screen
 * triggers another reload.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.FormSum;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class AtyMOFormSign extends AtyBase {

    /**
     * Request code for AtyMOFormSignInfo; onActivityResult reloads the list only for this code
     * with RESULT_OK.
     */
    public static final int REQUIRE_FETCH = 100;
    @BindView(R.id.ll_nothing)
    LinearLayout ll_nothing;
    @BindView(R.id.rv_form)
    RecyclerView rv_form;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.btn_back)
    Button btn_back;

    /**
     * Filled in place by each successful fetch and handed to the new FormAdapter, which reads this
     * same list rather than a copy.
     */
    private List<FormSum.FirstForm> firstForms = new ArrayList<>();
    /**
     * Used only as the receiver of clickStartAty when a sub-form has a menu id.
     */
    private AtyGridView atyGridView;
    private Context context;
    FormAdapter formAdapter;
    private GridViewItemInfo itemInfo;
    /**
     * Stays null when the intent's args are empty; fetchData then decodes the response with mode
     * 0, and the null is still forwarded to the detail screen.
     */
    private KeyUrl keyUrl;

    /**
     * 获取数据
     */
    private void fetchData() {
        // Sends the user uid as AccountId, the user token as EmpNo, and Func naming the server
        // function that returns the form summary.
        WeakHashMap<String,Object> params = new WeakHashMap<>();
        params.put("AccountId", App.getUserUid());
        params.put("EmpNo",App.getInstance().getUserToken());
        params.put("Func","FormCheck-GetFormSum");

        RestCall.builder()
                .params(params)
                .keyUrl(keyUrl)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        // The raw response is first decoded with keyUrl's key (0 when keyUrl is
                        // null), then parsed with fastjson into a FormSum.
                        FormSum formSum = com.alibaba.fastjson.JSON.parseObject(CommonUtils.parseResultTextByMode(response, keyUrl== null? 0 : keyUrl.getKey()), FormSum.class);
                        String isOk = formSum.getIsOk();
                        // Only isOk "1" replaces the list; any other value keeps the rows of the
                        // last successful load, so the empty check below reflects that older list
                        // (empty on a first load).
                        if (isOk.equals("1")) {
                            firstForms.clear();
                            firstForms.addAll(formSum.getList());
                            formAdapter = new FormAdapter(context,firstForms);
                            rv_form.setAdapter(formAdapter);
                        }
                        // Empty list shows ll_nothing and hides the RecyclerView; otherwise the
                        // reverse, so exactly one of the two is visible after each success.
                        if(firstForms.size() == 0){
                            // 当返回的数据为空时，显示默认的数据为空的页面
                            ll_nothing.setVisibility(View.VISIBLE);
                            rv_form.setVisibility(View.GONE);

                        }else{
                            ll_nothing.setVisibility(View.GONE);
                            rv_form.setVisibility(View.VISIBLE);
                        }

                    }
                })
                .failure(new com.zentaria.iportal.net.callback.FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Failure and error leave firstForms and the visibility untouched and only
                        // show a toast; the error code and message are not shown to the user.
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.data_anomaly));
                    }
                })
                .error(new com.zentaria.iportal.net.callback.ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, getResources().getString(R.string.network_connection_abnormal));

                    }
                })
                .build()
                .request();

    }

    private void initData() {
        // The launching intent must carry a GridViewItemInfo under "itemInfo", since getArgs is
        // called on it unconditionally.
        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");

        String args = itemInfo.getArgs();
        if (!TextUtils.isEmpty(args)) {
            // args holds a JSON array of KeyUrl objects; only the first element is kept.
            keyUrl = com.alibaba.fastjson.JSON.parseArray(itemInfo.getArgs(), KeyUrl.class).get(0);
        }
    }

    private void initView() {
        title.setText("中干类表单");
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_form.setLayoutManager(layoutManager);

        // initData is overridden to do nothing, so this instance serves only to call clickStartAty
        // from the sub-form grid.
        atyGridView = new AtyGridView() {

            @Override
            protected void initData() {

            }
        };

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored.
        switch (requestCode) {
            case REQUIRE_FETCH:
                if (resultCode == RESULT_OK) {
                    fetchData();
                }
                break;
        }
    }

    @Override
    @OnClick(2131362358)
    public void onClick(View view) {
        // Back first runs the normal back handling, then finish ends the activity.
        switch (view.getId()) {
            case R.id
                    .btn_back:
                onBackPressed();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must precede initView, which
        // uses title and rv_form.
        this.setContentView(R.layout.aty_mo_formsign);
        this.context = this;
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the counts whenever the user returns to this screen,
        // not only after a REQUIRE_FETCH result.
        fetchData();
    }

    public class FormAdapter extends com.zentaria.iportal.literatureclub.adapter.BaseAdapter<RecyclerView.ViewHolder>{

        private Context context;

        private List<FormSum.FirstForm> forms;

        public FormAdapter(Context context, List<FormSum.FirstForm> forms) {
            super(context);
            this.context = context;
            this.forms = forms;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return forms == null ? 0: forms.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only creates MOFormSignViewHolder, so this check passes for every
            // row.
            if(holder instanceof
                    MOFormSignViewHolder){
                final FormSum.FirstForm form = forms.get(position);
                MOFormSignViewHolder mvh = (MOFormSignViewHolder) holder;
                // mutate gives this row its own drawable state, so recolouring one label does not
                // recolour other rows sharing the same background; the background must be a
                // GradientDrawable. A colour such as "FF8800" becomes "#FF8800" for parseColor.
                GradientDrawable myGrad = (GradientDrawable)mvh.iv_form_label.getBackground().mutate();
                myGrad.setColor(Color.parseColor("#"+form.getColor()));
                mvh.iv_form_label.setBackgroundDrawable(myGrad);
                mvh.tv_form_label.setText(form.getTitle());

                // A fresh sub-grid adapter is built on every bind, so a recycled row always shows
                // the current form's sub-forms in three columns.
                SubFormAdapter subFormAdapter = new SubFormAdapter(context,form.getList());
                mvh.mgv_subform.setNumColumns(3);
                mvh.mgv_subform.setAdapter(subFormAdapter);

            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = getInflater().inflate(R.layout.mo_formsign_item, parent,false);
            MOFormSignViewHolder formSignViewHolder = new MOFormSignViewHolder(inflate);
            return formSignViewHolder;
        }

        @Override
        public void setData(List<?> dataItems) {

        }

        public class MOFormSignViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_form_label)
            ImageView iv_form_label;
            @BindView(R.id.tv_form_label)
            TextView tv_form_label;
            @BindView(R.id.mgv_subform)
            MyGridView mgv_subform;

            public MOFormSignViewHolder(View itemView) {
                super(itemView);
                // Fills the three view fields from the row layout; they stay set for the holder's
                // lifetime.
                ButterKnife.bind(this,itemView);
            }
        }
    }

    public class SubFormAdapter extends android.widget.BaseAdapter {

        private Context context;
        private List<FormSum.SecondForm> items;
        public SubFormAdapter(Context context, List<FormSum.SecondForm> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null sub-form list yields an empty grid.
            return items == null? 0: items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position; rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused and only a missing one is inflated, so every view set
            // below must be overwritten for each position.
            if(convertView==null){
                convertView = LayoutInflater.from(context).inflate(R.layout.mo_formsign_subform_item, parent,false);
            }
            final FormSum.SecondForm form = items.get(position);

            TextView tv_form_name = (TextView)ViewFinder.findViewCached(convertView, R.id.tv_form_name);
            TextView tv_form_cnt = (TextView)ViewFinder.findViewCached(convertView, R.id.tv_form_cnt);
            LinearLayout ll_item = (LinearLayout)ViewFinder.findViewCached(convertView, R.id.ll_item);
            tv_form_name.setText(form.getTitle());
            tv_form_cnt.setText(form.getCnt());
            // The count text takes the sub-form's own colour, built with the same "#" plus hex
            // rule as the row label.
            tv_form_cnt.setTextColor(Color.parseColor("#"+form.getColor()));

            // A new listener is set on each getView, so a recycled cell opens the form now at this
            // position, not the one it showed before.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a menu id, the menu entry is read from the offline database and opened
                    // through clickStartAty with 0; otherwise the detail screen gets the form type
                    // as VALUE and keyUrl as KEY_URL, and its result returns under REQUIRE_FETCH.
                    if(!TextUtils.isEmpty(form.getMenuId()) && !form.getMenuId().equals("")){
                        OfflineDBHelper db = new OfflineDBHelper(context);
                        GridViewItemInfo menuGuide = db.queryMenuGuideByMenuId(form.getMenuId());
                        atyGridView.clickStartAty(menuGuide,context,0);
                    }else{
                        Intent intent = new Intent(context,AtyMOFormSignInfo.class);
                        intent.putExtra("VALUE",form.getFormType());
                        intent.putExtra("KEY_URL", keyUrl);
                        startActivityForResult(intent,REQUIRE_FETCH);
                    }
                }
            });
            return convertView;
        }
    }
}
