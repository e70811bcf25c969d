/*
 * Shows a grid of micro-class series fetched from the server, where each cell shows an image and
 * its series code, and opens a detail screen when a cell is tapped. onCreate reads the VALUE
 * extra, then initView binds the views and sets the title, then initData requests the list and
 * fills the list field. SeminarAdapter reads that same list object, so later loads only have to
 * notify it. Back unregisters the activity, and the close icon asks App to finish activities by
 * the microclass package name.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.microclass.bean.H5jsonBean;
import com.zentaria.iportal.microclass.bean.SeminarBean;
import com.zentaria.iportal.microclass.bean.SeminarItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AtyMicroClassSeminar extends AtyBase implements View.OnClickListener{

    private TextView title;
    private Button btn_back;
    private GridView my_grid_view_seminar;

    /**
     * Created on the first successful load and reused after that.
     */
    private SeminarAdapter adapter = null;
    private ImageView img_close;

    /**
     * Raw VALUE extra, parsed in initView for the title.
     */
    private String value;
    private H5jsonBean h5jsonBean;

    /**
     * Backing list handed to the adapter by reference. It is cleared and refilled in place, so the
     * adapter sees new data without being replaced.
     */
    private List<SeminarItemBean> list = new ArrayList<>();

    /**
     * Requests the series list with the user token. Status "1" with a non-empty list replaces the
     * list's contents; an empty or missing list leaves the grid as it was.
     */
    private void initData(){
        RestCall.builder()
                .param("Func", "Train-getSeriesList")
                .param("EmpNo", app.getUserToken())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        String data = CommonUtils.parseResultText(result);
                        SeminarBean seminarBean = JSON.parseObject(data, SeminarBean.class);
                        if (TextUtils.equals(seminarBean.getIsOk(), "1")) {
                            if(seminarBean.getList() != null && seminarBean.getList().size() > 0){
                                list.clear();
                                list.addAll(seminarBean.getList());
                                // The adapter is attached only once. Later responses call
                                // notifyDataSetChanged, since the adapter already holds this same
                                // list object.
                                if(adapter == null){
                                    adapter = new SeminarAdapter(AtyMicroClassSeminar.this,list);
                                    my_grid_view_seminar.setAdapter(adapter);
                                }else{
                                    adapter.notifyDataSetChanged();
                                }

                            }

                        } else if (TextUtils.equals(seminarBean.getIsOk(), "5")) {
                            // Status "5" shows a LogoutDialog with the server's message.
                            // Confirming finishes all activities through App, and cancel does
                            // nothing here.
                            LogoutDialog logout = new LogoutDialog(AtyMicroClassSeminar.this, seminarBean.getMsg());
                            logout.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            logout.show();
                        } else {
                            // Any other status shows the server's message as a toast.
                            ToastUtils2.showTextToast(AtyMicroClassSeminar.this, seminarBean.getMsg(), 1);
                        }
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int statusCode, String result) {
                // An error response and a failed request both show the network-error toast, and
                // the grid keeps its earlier items.
                ToastUtils2.showResToast(AtyMicroClassSeminar.this, R.string.network_connection_abnormal,
                        1);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(AtyMicroClassSeminar.this, R.string.network_connection_abnormal, 1);
            }
        }).build().execute();

    }

    private void initView(){
        title = (TextView) findViewById(butterknife.R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        img_close = (ImageView) findViewById(R.id.img_close);
        my_grid_view_seminar = (GridView) findViewById(R.id.my_grid_view_seminar);
        // The title comes from the JSON string in the "VALUE" extra (a page's call). value is read
        // in onCreate before this runs.
        h5jsonBean = new Gson().fromJson(value, H5jsonBean.class);
        // The native callers (FrgMicroClassHomeNew, FrgMicroClassDept) pass no "VALUE"; the home tab passes its title as "Name".
        title.setText(h5jsonBean != null ? h5jsonBean.getMicroTitle() : getIntent().getStringExtra("Name"));
        // Back and close both go to this activity's onClick.
        btn_back.setOnClickListener(this);
        img_close.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Unregisters from App after the default back handling.
        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.img_close:
                // Close asks App to finish activities matched by the microclass package name, not
                // just this one.
                app.finishActivitiesByName("com.zentaria.iportal.microclass");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_micro_class_seminar);
        app.registerActivity(this);
        // VALUE must be read before initView, which parses it to choose the title.
        value = getIntent().getStringExtra("VALUE");
        initView();
        initData();
    }

    /**
     * Adapter over the activity's list; an item's id is its position.
     */
    protected class SeminarAdapter extends BaseAdapter {

        private Context context;

        private List<SeminarItemBean> items;

        private LayoutInflater inflater;

        public SeminarAdapter(Context context,List<SeminarItemBean> items){

            this.context = context;
            this.items = items;

            inflater = LayoutInflater.from(context);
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

        /**
         * Recycled rows reuse the SeminarViewHolder kept in the view's tag, so findViewById runs
         * only when a row is first inflated. The image load and click listener are redone on every
         * call because a recycled row may now show a different bean.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RelativeLayout layout = null;
            TextView tv_name = null;
            ImageView img_bg = null;

            if(convertView == null){
                convertView = inflater.inflate(R.layout.aty_micro_class_seminar_item, null);

                layout = (RelativeLayout) convertView.findViewById(R.id.rl_01);
                tv_name = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                img_bg = (ImageView) convertView.findViewById(R.id.img_bg);

                convertView.setTag(new SeminarViewHolder(layout,tv_name,img_bg));

            }else{
                SeminarViewHolder holder = (SeminarViewHolder) convertView.getTag();
                layout = holder.layout;
                tv_name = holder.titleView;
                img_bg = holder.imageView;
            }

            SeminarItemBean bean = items.get(position);

            Glide.with(context).load(bean.getSeriesImg()).into(img_bg);
            // The cell shows the series code after a fixed prefix. The series name is not shown
            // here; it goes to the next screen as TITLE.
            tv_name.setText("编码:" + bean.getSeriesCode());

            layout.setOnClickListener(new SeminarItemClickListener(bean,position,layout));

            return convertView;
        }

        class SeminarViewHolder{
            RelativeLayout layout = null;
            TextView titleView = null;
            ImageView imageView  = null;

            public SeminarViewHolder(RelativeLayout layout, TextView titleView,ImageView imageView){
                this.layout = layout;
                this.titleView = titleView;
                this.imageView = imageView;
            }
        }

        /**
         * Click listener for one grid cell, built with the bean shown in that cell.
         */
        protected class SeminarItemClickListener implements View.OnClickListener{

            private int position;
            private RelativeLayout layout;
            private SeminarItemBean bean;

            public SeminarItemClickListener(SeminarItemBean bean,int position,RelativeLayout layout){
                this.position = position;
                this.layout = layout;
                this.bean = bean;
            }

            @Override
            public void onClick(View v) {

                // Opens AtyMicroClassSeminarSubitem with the bean's id as SCH_ID and its series
                // name as TITLE.
                Intent intent = new Intent(AtyMicroClassSeminar.this,AtyMicroClassSeminarSubitem.class);
                intent.putExtra("SCH_ID",bean.getId());

                intent.putExtra("TITLE",bean.getSeriesName());

                startActivity(intent);
            }
        }
    }



}
