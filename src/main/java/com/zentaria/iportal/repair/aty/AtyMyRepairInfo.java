/*
 * Shows the full detail of one repair order and lets the user open its picture full screen.
 * onCreate reads the order number from the Intent, registers the activity with App, binds every
 * view in initView and then calls initData, whose single request fills the views when the reply
 * arrives. Flag strings in the reply, where "0" and any other value pick different layouts, decide
 * which sections are shown. A tap on the picture writes the bitmap kept by Glide to imgPath, and
 * FrgHeadView reads that file. Two inner adapters fill the employee-info list and the step
 * timeline.
 */
package com.zentaria.iportal.repair.aty;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.frg.FrgHeadView;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.repair.bean.RepairEmpInfo;
import com.zentaria.iportal.repair.bean.RepairOrderDetail;
import com.zentaria.iportal.repair.bean.RepairOrderDetailList2;
import com.zentaria.iportal.repair.bean.RepairTitle;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.io.IOException;
import java.util.List;

public class AtyMyRepairInfo extends AtyBase implements View.OnClickListener {

    private Button btn_back;
    private TextView tv_repair_time, repair_manage_hours_title, repair_manage_effect_title, repair_manage_attitude_title, repair_satisfied_score_title, repair_check_result_title, repair_need_material_title, repair_manage_detail_title, repair_finish_time_title, repair_status_title, repair_submit_pic_title, repair_submit_detail_title, repair_location_title, repair_type_title, repair_submit_time_title, repair_track_title, repair_check_title, repair_manage_title, repair_submit_title, repair_emp_info_title;
    private TextView tv_repair_type, tv_status, tv_begin_time, tv_check_result, tv_rating_01, tv_rating_02, tv_rating_03, tv_order_complete;
    private EditText edt_location, edt_error_desc, edt_decrip, edt_meterial, edt_back_reason;
    private ImageView img_pic_url;
    private RatingBar ratingBar01, ratingBar02, ratingBar03;
    private LinearLayout ly_check_info, ly_repair_progress, ly_no_back, ly_yes_back;
    private TextView title;
    private String orderNo;
    private MyListView listview, repair_emp_info_listview;
    /**
     * Null until Glide delivers the picture, so onClick ignores picture taps until then.
     */
    private Bitmap bit;
    /**
     * Starts empty so a tap before the reply arrives does nothing; initData replaces it with the
     * order's picture URL.
     */
    private String repairPicurl = "";
    private String cachePath = AppContants.PathConstants.ICACHE_DIR;
    /**
     * One fixed file: onClick overwrites it on every tap, and showHeadFullScreen passes only this
     * path, not the bitmap, to the full-screen fragment.
     */
    private String imgPath = cachePath + "TempBrand/repair.jpg";

    /**
     * Sends one request for orderNo; all view updates happen in the success callback, so they
     * depend on initView having bound the fields first.
     */
    private void initData() {

        com.zentaria.iportal.net.RestCall.builder()
                .url("https://microservice.example/api/gateway/v2/request")
                .params("Func", "報修管理-GetRequestOrderDetail")
                .appKey("YOUR_APP_KEY")
                .params("OrderNo", orderNo)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The raw reply goes through AppUtils.parseResultText before fastjson maps
                        // it onto RepairOrderDetail.
                        result = AppUtils.parseResultText(result);

                        RepairOrderDetail bean = JSON.parseObject(result, RepairOrderDetail.class);
                        // IsOk "1" fills the screen, "5" shows a logout dialog, and any other
                        // value, null included, shows the server's message as a toast.
                        if (TextUtils.equals(bean.getIsOk(), "1")) {
                            // An empty or null employee list leaves the list view without an
                            // adapter, so nothing is shown there.
                            if (bean.getList2() != null && bean.getList2().size() > 0) {
                                EmpInfoAdapter adapter = new EmpInfoAdapter(getBaseContext(), bean.getList2());
                                repair_emp_info_listview.setAdapter(adapter);
                            }
                            tv_repair_time.setText(bean.getRepairTime());
                            tv_repair_type.setText(bean.getRepairType());
                            edt_location.setText(bean.getRepairLocation());
                            edt_error_desc.setText(bean.getRepairErrordec());

                            // Kept for onClick, which checks it together with bit before saving
                            // the picture.
                            repairPicurl = bean.getRepairPicurl();

                            // Glide loads the picture off the main thread; the bitmap is also kept
                            // so a tap can write it to imgPath for the full-screen view.
                            Glide.with(AtyMyRepairInfo.this).asBitmap().load(bean.getRepairPicurl()).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    bit = resource;
                                    img_pic_url.setImageBitmap(resource);
                                }
                            });

                            // Only the exact string "0" hides the progress section; any other
                            // value, including null because TextUtils.equals(null, "0") is false,
                            // shows it.
                            if(TextUtils.equals(bean.getRepairProgress(), "0")) {
                                ly_repair_progress.setVisibility(View.GONE);
                            }else{
                                ly_repair_progress.setVisibility(View.VISIBLE);
                                tv_status.setText(bean.getRepairStatus());
                                tv_begin_time.setText(bean.getRepairBeginTime());
                                // IsBack "0" shows the panel with the repair description and
                                // material; any other value shows the panel with the back reason,
                                // and each branch hides the other panel.
                                if(TextUtils.equals(bean.getIsBack(), "0")) {
                                    ly_no_back.setVisibility(View.VISIBLE);
                                    ly_yes_back.setVisibility(View.GONE);
                                    edt_decrip.setText(bean.getRepairDecrip());
                                    edt_meterial.setText(bean.getRepairMaterial());
                                }else {
                                    ly_no_back.setVisibility(View.GONE);
                                    ly_yes_back.setVisibility(View.VISIBLE);
                                    edt_back_reason.setText(bean.getBackReason());

                                }
                            }

                            // Only IsCheck "0" hides the check section; otherwise the result,
                            // three star ratings and their texts are filled.
                            if(TextUtils.equals(bean.getIsCheck(), "0")) {
                                ly_check_info.setVisibility(View.GONE);
                            }else {
                                ly_check_info.setVisibility(View.VISIBLE);
                                tv_check_result.setText(bean.getCheckResult());
                                // Scores arrive as strings; Float.parseFloat throws
                                // NumberFormatException on a non-numeric value and
                                // NullPointerException on null, so a reply with IsCheck set needs
                                // all three scores present and numeric.
                                ratingBar01.setRating(Float.parseFloat(bean.getScoreTime()));
                                ratingBar02.setRating(Float.parseFloat(bean.getScoreEffect()));
                                ratingBar03.setRating(Float.parseFloat(bean.getScoreService()));
                                tv_rating_01.setText(bean.getScoreTimeDec());
                                tv_rating_02.setText(bean.getScoreEffectDec());
                                tv_rating_03.setText(bean.getScoreServiceDec());
                            }

                            // The background comes from SkinCompatResources so the active skin
                            // supplies it; "0" picks the gray circle and any other value the
                            // orange one, while both branches set the same text.
                            if(TextUtils.equals(bean.getOrderComplete(), "0")) {
                                tv_order_complete.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.repair_gray_circle_solid));
                                tv_order_complete.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.complete));
                            }else {
                                tv_order_complete.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.repair_orange_circle_solid));
                                tv_order_complete.setText(mContext.getResources().getString(com.example.iddfacelibrary.R.string.complete));
                            }

                            // Like the employee list, an empty or null step list leaves the
                            // timeline without an adapter.
                            if(bean.getList()!=null && bean.getList().size()>0) {
                                StepAdapter adapter = new StepAdapter(AtyMyRepairInfo.this, bean.getList());
                                listview.setAdapter(adapter);
                            }

                            // Headings returned by the server replace the layout's default titles;
                            // with no list the defaults stay.
                            if(bean.getList3() != null){
                                setSubTitle(bean.getList3());
                            }
                        }else if(TextUtils.equals(bean.getIsOk(), "5")){
                            // On confirm every activity is finished through App; cancel leaves the
                            // screen open, still without data.
                            LogoutDialog dialog = new LogoutDialog(AtyMyRepairInfo.this, bean.getMsg());
                            dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();
                        }else {
                            ToastUtils2.showTextToast(AtyMyRepairInfo.this, bean.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    // A server error code and a transport failure show the same network toast, and
                    // the views keep their layout defaults.
                    @Override
                    public void onError(int erroCode, String errorMessage) {
                        ToastUtils2.showResToast(AtyMyRepairInfo.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(AtyMyRepairInfo.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .build().execute();
    }

    /**
     * Must run after setContentView, since each lookup needs the inflated layout, and before
     * initData, whose callbacks write to these fields.
     */
    private void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        repair_emp_info_listview = (MyListView) findViewById(R.id.repair_emp_info_listview);
        tv_repair_time = (TextView) findViewById(R.id.tv_repair_time);
        tv_repair_type = (TextView) findViewById(R.id.tv_repair_type);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_begin_time = (TextView) findViewById(R.id.tv_begin_time);
        tv_check_result = (TextView) findViewById(R.id.tv_check_result);
        tv_rating_01 = (TextView) findViewById(R.id.tv_rating_01);
        tv_rating_02 = (TextView) findViewById(R.id.tv_rating_02);
        tv_rating_03 = (TextView) findViewById(R.id.tv_rating_03);
        tv_order_complete = (TextView) findViewById(R.id.tv_order_complete);
        edt_location = (EditText) findViewById(R.id.edt_location);
        edt_error_desc = (EditText) findViewById(R.id.edt_error_desc);
        edt_decrip = (EditText) findViewById(R.id.edt_decrip);
        edt_meterial = (EditText) findViewById(R.id.edt_meterial);
        img_pic_url = (ImageView) findViewById(R.id.img_pic_url);
        btn_back = (Button) findViewById(R.id.btn_back);
        ratingBar01 = (RatingBar) findViewById(R.id.ratingBar01);
        ratingBar02 = (RatingBar) findViewById(R.id.ratingBar02);
        ratingBar03 = (RatingBar) findViewById(R.id.ratingBar03);
        listview = (MyListView) findViewById(R.id.listview);
        ly_check_info = (LinearLayout) findViewById(R.id.ly_check_info);
        ly_repair_progress = (LinearLayout)  findViewById(R.id.ly_repair_progress);
        ly_no_back = (LinearLayout) findViewById(R.id.ly_no_back);
        ly_yes_back = (LinearLayout) findViewById(R.id.ly_yes_back);
        edt_back_reason = (EditText) findViewById(R.id.edt_back_reason);

        repair_emp_info_title = (TextView) findViewById(R.id.repair_emp_info_title);
        repair_submit_title = (TextView) findViewById(R.id.repair_submit_title);
        repair_manage_title = (TextView) findViewById(R.id.repair_manage_title);
        repair_check_title = (TextView) findViewById(R.id.repair_check_title);
        repair_track_title =(TextView) findViewById(R.id.repair_track_title);
        repair_submit_time_title = (TextView) findViewById(R.id.repair_submit_time_title);
        repair_type_title = (TextView) findViewById(R.id.repair_type_title);
        repair_location_title = (TextView) findViewById(R.id.repair_location_title);
        repair_submit_detail_title = (TextView) findViewById(R.id.repair_submit_detail_title);
        repair_submit_pic_title  = (TextView) findViewById(R.id.repair_submit_pic_title );
        repair_status_title  = (TextView) findViewById(R.id.repair_status_title );
        repair_finish_time_title  = (TextView) findViewById(R.id.repair_finish_time_title );
        repair_manage_detail_title  = (TextView) findViewById(R.id.repair_manage_detail_title );
        repair_need_material_title  = (TextView) findViewById(R.id.repair_need_material_title );
        repair_check_result_title  = (TextView) findViewById(R.id.repair_check_result_title );
        repair_satisfied_score_title = (TextView) findViewById(R.id.repair_satisfied_score_title);
        repair_manage_hours_title = (TextView) findViewById(R.id.repair_manage_hours_title);
        repair_manage_effect_title = (TextView) findViewById(R.id.repair_manage_effect_title);
        repair_manage_attitude_title = (TextView) findViewById(R.id.repair_manage_attitude_title);

        // Default page title; setSubTitle replaces it when the reply carries a BIG_TITLE entry.
        title.setText(getResources().getString(R.string.repair_info_s));

        // Both views route through onClick in this class, which dispatches on the view id.
        btn_back.setOnClickListener(this);
        img_pic_url.setOnClickListener(this);
    }

    /**
     * Maps each entry's key to one heading view and sets its text; keys not listed are skipped,
     * and when a key repeats, the later entry's value wins. A null key makes the string switch
     * throw NullPointerException.
     */
    private void setSubTitle(List<RepairTitle> list){
        for(RepairTitle bean : list){
            switch (bean.getKey()){
                case "BIG_TITLE":
                    title.setText(bean.getValue());
                    break;
                case "EMP_INFO":
                    repair_emp_info_title.setText(bean.getValue());
                    break;
                case "SUBMIT_TITLE":
                    repair_submit_title.setText(bean.getValue());
                    break;
                case "MANAGE_TITLE":
                    repair_manage_title.setText(bean.getValue());
                    break;
                case "CHECK_TITLE":
                    repair_check_title.setText(bean.getValue());
                    break;
                case "TRACK_TITLE":
                    repair_track_title.setText(bean.getValue());
                    break;
                case "SUBMIT_TIME":
                    repair_submit_time_title.setText(bean.getValue());
                    break;
                case "TYPE":
                    repair_type_title.setText(bean.getValue());
                    break;
                case "LOCATION":
                    repair_location_title.setText(bean.getValue());
                    break;
                case "SUBMIT_DETAIL":
                    repair_submit_detail_title.setText(bean.getValue());
                    break;
                case "SUBMIT_PIC":
                    repair_submit_pic_title.setText(bean.getValue());
                    break;
                case "STATUS":
                    repair_status_title.setText(bean.getValue());
                    break;
                case "FINISH_TIME":
                    repair_finish_time_title.setText(bean.getValue());
                    break;
                case "MANAGE_DETAIL":
                    repair_manage_detail_title.setText(bean.getValue());
                    break;
                case "NEED_MATERIAL":
                    repair_need_material_title.setText(bean.getValue());
                    break;
                case "CHECK_RESULT":
                    repair_check_result_title.setText(bean.getValue());
                    break;
                case "SATISFIED_SCORE":
                    repair_satisfied_score_title.setText(bean.getValue());
                    break;
                case "MANAGE_HOURS":
                    repair_manage_hours_title.setText(bean.getValue());
                    break;
                case "MANAGE_EFFECT":
                    repair_manage_effect_title.setText(bean.getValue());
                    break;
                case "MANAGE_ATTITUDE":
                    repair_manage_attitude_title.setText(bean.getValue());
                    break;
            }
        }
    }

    /**
     * Feeds the employee-info list with one title/value row per RepairEmpInfo, in list order.
     */
    protected class EmpInfoAdapter extends BaseAdapter {

        /**
         * Stored as the row view's tag so a recycled row reuses both TextViews without calling
         * findViewById again.
         */
        class EmpViewHolder {
            TextView titleView = null;
            TextView valueView = null;

            public EmpViewHolder(TextView tv1, TextView tv2) {
                this.titleView = tv1;
                this.valueView = tv2;
            }
        }

        private Context context;                        //运行上下文
        private List<RepairEmpInfo> items;    //数据集合
        private LayoutInflater inflater;                //视图容器

        public EmpInfoAdapter(Context context, List<RepairEmpInfo> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // initData builds this adapter only for a non-empty list, so the count is at least one
            // there.
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return items.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The position itself serves as the id; rows have no other stable identity.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            TextView titleView;
            TextView valueView;

            // A new row is inflated and its views are looked up once; a recycled row takes the
            // same views from the holder in its tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.repair_emp_info_item, null);
                titleView = (TextView) convertView.findViewById(R.id.tv_repair_emp_title);
                valueView = (TextView) convertView.findViewById(R.id.tv_repair_emp_vavle);

                convertView.setTag(new EmpInfoAdapter.EmpViewHolder(titleView, valueView));
            } else {
                EmpInfoAdapter.EmpViewHolder holder = (EmpInfoAdapter.EmpViewHolder) convertView.getTag();
                titleView = holder.titleView;
                valueView = holder.valueView;
            }

            //获取当前显示数据
            RepairEmpInfo bean = items.get(position);
            titleView.setText(bean.getTitle());
            valueView.setText(bean.getVal());

            return convertView;
        }
    }

    /**
     * Feeds the progress timeline: each step row shows a name, an optional duration, a date, an
     * icon coloured by completion, and the lines that join it to its neighbours.
     */
    protected class StepAdapter extends BaseAdapter {

        /**
         * Holds the five views of one timeline row, stored in the row's tag for reuse.
         */
        class StepViewHolder {
            TextView contentView = null;
            TextView timeView = null;
            View topLineView = null;
            View bottomLineView = null;
            ImageView iconView = null;

            public StepViewHolder(TextView tv1, TextView tv2, View view01, View view02, ImageView img01) {
                this.contentView = tv1;
                this.timeView = tv2;
                this.topLineView = view01;
                this.bottomLineView = view02;
                this.iconView = img01;
            }
        }

        private Context context;                        //运行上下文
        private List<RepairOrderDetailList2> items; //数据集合
        private LayoutInflater inflater;                //视图容器

        public StepAdapter(Context context, List<RepairOrderDetailList2> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return items.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            TextView contentView;
            TextView timeView;
            View topLineView;
            View bottomLineView;
            ImageView iconView;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_my_repair_info_item, null);
                contentView = (TextView) convertView.findViewById(R.id.tv_content);
                timeView = (TextView) convertView.findViewById(R.id.tv_time);
                topLineView = (View) convertView.findViewById(R.id.view01);
                bottomLineView = (View) convertView.findViewById(R.id.view02);
                iconView = (ImageView) convertView.findViewById(com.zentaria.dallas_mo.R.id.img_01);

                convertView.setTag(new AtyMyRepairInfo.StepAdapter.StepViewHolder(contentView, timeView, topLineView, bottomLineView, iconView));
            } else {
                StepViewHolder holder = (StepViewHolder) convertView.getTag();
                contentView = holder.contentView;
                timeView = holder.timeView;
                topLineView = holder.topLineView;
                bottomLineView = holder.bottomLineView;
                iconView = holder.iconView;
            }

            //获取当前显示数据
            RepairOrderDetailList2 bean = items.get(position);

            // The duration is appended in 【】 only when present; for example step "Dispatch" with
            // duration "2h" shows "Dispatch【2h】", and an empty duration shows just "Dispatch".
            if(TextUtils.isEmpty(bean.getDuration()))
                contentView.setText(bean.getStepName());
            else
                contentView.setText(bean.getStepName() + "【" + bean.getDuration() + "】");
            timeView.setText(bean.getStepDate());

            // IsComplete "0" marks a pending step with the gray circle; any other value, null
            // included, gets the orange one.
            if(TextUtils.equals(bean.getIsComplete(), "0")) {
                iconView.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.repair_circle_gray));
            }else{
                iconView.setBackgroundDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.repair_circle_orange));
            }

            // The last row hides its bottom line so the timeline ends at the last icon; with three
            // steps only position 2 matches, since 3 == 2 + 1. Every other row sets both lines
            // visible, which also restores a line hidden on a recycled row.
            if(items.size() == position + 1){
                bottomLineView.setVisibility(View.INVISIBLE);
            }else {
                topLineView.setVisibility(View.VISIBLE);
                bottomLineView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    //点击图标，展示大图
    private void showHeadFullScreen() {
        // Only the file path is passed in the bundle, under "bitmapPath", so the file must already
        // be written, which onClick does just before calling this.
        Bundle bundle = new Bundle();
        bundle.putString("bitmapPath", imgPath);
        FrgHeadView dialog = FrgHeadView.newInstance(bundle);
        dialog.show(getSupportFragmentManager(), "1");
    }

    @Override
    public void onBackPressed() {
        // The base call finishes the activity, then it is removed from the App registry it joined
        // in onCreate.
        super.onBackPressed();

        app.unregisterActivity(this);
    }

    @Override
    public void onClick(View view) {
        // AtyBase gets the click first; the switch below handles only the back button and the
        // picture.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.img_pic_url:
                // Nothing happens when the order has no picture URL or its picture has not loaded.
                if(!TextUtils.isEmpty(repairPicurl) && bit != null) {
                    // If saving throws, the stack trace is printed and the full-screen view still
                    // opens, reading whatever file is at imgPath, which may be an older picture or
                    // none.
                    try {
                        AppUtils.saveBitmapToFile(bit, imgPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Opens the fragment only after the save attempt so the file is in place when
                    // it is read.
                    showHeadFullScreen();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_my_repair_info);

        // Null if the caller did not put "ORDERNO" in the Intent; it is sent unchanged as the
        // OrderNo parameter.
        orderNo = getIntent().getStringExtra("ORDERNO");

        //绑定Activity到应用程序
        app = App.getInstance();
        // Paired with the unregister in onBackPressed; the App registry is what
        // finishAllActivities uses after the logout dialog.
        app.registerActivity(this);

        // Views must be bound before initData starts, since its callbacks set their text.
        initView();

        initData();
    }

}
