/*
 * Shows one month's mould-book record and lets the user confirm it. onCreate reads the intent
 * extras first, because both initView and initData use them. initView fills the header from the
 * Mould bean and builds a row list chosen by cows. initData posts the detail request, and on
 * success loadDeatil pads the returned days into a calendar grid that starts on Monday. Pressing
 * agree runs checkPwd, which opens either a face check or a password screen for a result.
 * onActivityResult then calls initSubmit only when that screen reports success, and a successful
 * submit hides the agree button.
 */
package com.zentaria.iportal.aty;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.AtyMouldItemBean;
import com.zentaria.iportal.bean.AtyMouldListBean;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.KeyUrl;
import com.zentaria.iportal.bean.MouldBookBean;
import com.zentaria.iportal.bean.MouldBookItemBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.salary.SalaryPwdLoginActivity;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtyMouldBook extends AtyBase implements View.OnClickListener {

    /**
     * Passed to both requests. Its key also picks the mode for decoding each response, and a null
     * keyUrl gives mode 0.
     */
    private KeyUrl keyUrl;
    private Button btn_back;
    private Button btn_agree;
    private MyGridView mould_gridview;
    private TextView title;
    private TextView tv_month;
    /**
     * The cells of the calendar grid, including blank padding cells. It is created once and
     * cleared on later loads, so each load rebuilds it from nothing.
     */
    private List<MouldBookItemBean> calenderList;
    private CalendarAdapter calenderAdapter;
    /**
     * Rows taken from itemBean's list whose 1-based position appears in cows. Only this list is
     * given to MouldItemAdapter.
     */
    private List<AtyMouldListBean> itemList = new ArrayList<AtyMouldListBean>();
    private String menuName = "";
    private String mouldType = "";
    private String funNameDetail = "";
    private String funNameSubmit = "";
    private MyListView mould_listView_item;
    /**
     * Matched as a substring, so the value "13" keeps rows 1, 3 and 13, because "13" contains "1",
     * "3" and "13".
     */
    private String cows;
    private View view_01;
    /**
     * A new dialog is created for each submit. Each of the three request callbacks dismisses it if
     * it is still showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Read without a null check by initView, initData and initSubmit, so the screen needs the
     * "Mould" extra.
     */
    private AtyMouldItemBean itemBean;
    private ImageView img_01;
    /**
     * Request code for the password screen. The face check uses 178, and onActivityResult tells
     * the two apart by these codes.
     */
    private static final int RESULT_AFFIRM = 1;

    /**
     * The extras must be read before initView and initData, because both read itemBean, cows,
     * keyUrl and the function names.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_mould_book);
        // 数据
        Intent intent = getIntent();
        menuName = getIntent().getStringExtra("MenuName");
        mouldType = getIntent().getStringExtra("mouldType");
        funNameDetail = getIntent().getStringExtra("FunNameDetail");
        funNameSubmit = getIntent().getStringExtra("FunNameSubmit");
        cows = getIntent().getStringExtra("Cows");
        itemBean = (AtyMouldItemBean) intent.getSerializableExtra("Mould");
        keyUrl = (KeyUrl) getIntent().getSerializableExtra("keyUrl");
        // UI
        initView();
        initData();
    }

    /**
     * The FaceRecognition menu code decides which check runs: if it contains "1" the face screen
     * opens, otherwise the password screen does. The face screen gets "F-" followed by
     * funNameDetail as TYPEFACE.
     */
    private void checkPwd() {
        if (AppPrefs.getMenuCode(AppContants.MenuKey.FaceRecognition.toString()).contains("1")) {
            Intent intent = new Intent();
            intent.putExtra("TYPEFACE", "F-" + funNameDetail);
            intent.setClass(this, AtyCheckFaceLiving.class);
            startActivityForResult(intent, 178);
            overridePendingTransition(R.anim.face_bottom_in, R.anim.face_top_out);
        } else {
            Intent i = new Intent();
            i.setClass(this, SalaryPwdLoginActivity.class);
            i.putExtra("FLAG", "AtyAffirmAgreeBook");
            startActivityForResult(i, RESULT_AFFIRM);// 转发到了验证密码
        }
    }

    // 初始化数据
    private void initData() {
        // 获取模具列表信息
        RestCall.builder()
                .addParam("Func", funNameDetail)
                .addParam("EmpNo", AppPrefs.getUserId(this))
                .addParam("Month", itemBean.getSalaryMonth())
                .addParam("Type", mouldType)
                .keyUrl(keyUrl)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The body is decoded with keyUrl's key, or 0 when keyUrl is null, before
                        // JSON parsing. initSubmit decodes its response the same way.
                        result = CommonUtils.parseResultTextByMode(result, keyUrl == null ? 0 : keyUrl.getKey());
                        MouldBookBean bean = JSON.parseObject(result, MouldBookBean.class);
                        // Only an isOk of "1" counts as success. Any other value shows the
                        // server's msg and leaves the grid and image untouched.
                        if (TextUtils.equals(bean.getIsOk(), "1")) {
                            // A null or empty list never reaches loadDeatil, which reads element
                            // 0.
                            if (bean.getList() != null && bean.getList().size() > 0) {
                                loadDeatil(bean.getList());
                            }
                            // Remarks is loaded by Glide as an image source. An empty value hides
                            // the image instead.
                            if (TextUtils.isEmpty(bean.getRemarks())) {
                                img_01.setVisibility(View.GONE);
                            } else {
                                img_01.setVisibility(View.VISIBLE);
                                Glide.with(AtyMouldBook.this)
                                        .load(bean.getRemarks())
                                        .into(img_01);
                            }
                        } else {
                            ToastUtils2.showTextToast(AtyMouldBook.this, bean.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    // The error and failure callbacks both show the same network toast.
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showResToast(AtyMouldBook.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(AtyMouldBook.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .createBytesCallback()
                .post();
    }

    // 初始化控件
    private void initView() {
        // Besides finding views, this sets up the agree button, the title, the month, the theme
        // colour and the row list from itemBean.
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_agree = (Button) findViewById(R.id.btn_agree);
        title = (TextView) findViewById(butterknife.R.id.title);
        mould_gridview = (MyGridView) findViewById(R.id.mould_gridview);
        img_01 = (ImageView) findViewById(com.zentaria.dallas_mo.R.id.img_01);
        tv_month = (TextView) findViewById(R.id.tv_month);
        mould_listView_item = (MyListView) findViewById(R.id.mould_listView_item);
        view_01 = findViewById(R.id.view_01);

        // The agree button is shown only while isConfirm is "0". Color.parseColor throws
        // IllegalArgumentException if themeColor is not a valid colour string.
        if (TextUtils.equals(itemBean.getIsConfirm(), "0")) {
            // The button background must be a GradientDrawable, or this cast throws
            // ClassCastException. view_01 is cast the same way below.
            GradientDrawable drawable = (GradientDrawable) btn_agree.getBackground();
            drawable.setColor(Color.parseColor(itemBean.getThemeColor()));
            btn_agree.setVisibility(View.VISIBLE);
        } else {
            btn_agree.setVisibility(View.GONE);
        }

        // Without a MenuName extra, the title falls back to the book_mould_title string.
        if (!TextUtils.isEmpty(menuName)) {
            title.setText(menuName);
        } else {
            title.setText(getResources().getString(R.string.book_mould_title));
        }
        tv_month.setText(itemBean.getSalaryMonth());
        btn_back.setOnClickListener(this);
        btn_agree.setOnClickListener(this);

        GradientDrawable drawable = (GradientDrawable) view_01.getBackground();
        drawable.setColor(Color.parseColor(itemBean.getThemeColor()));

        // Row i is checked against the text i + 1. For example, a cows value of "2" with three
        // rows keeps only the second row.
        if (!TextUtils.isEmpty(cows)) {
            for (int i = 0; i < itemBean.getList().size(); i++) {
                if (cows.contains(Integer.toString(i + 1))) {
                    itemList.add(itemBean.getList().get(i));
                }
            }
            // If no row matched, the list view gets no adapter and stays empty.
            if (itemList.size() > 0) {
                MouldItemAdapter adapter = new MouldItemAdapter(this, itemList);
                mould_listView_item.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // AtyBase's click handling runs before the switch on this screen's buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_agree:// 确认
                checkPwd();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog cannot be cancelled, so the user cannot act until one of the callbacks dismisses
     * it.
     */
    private void initSubmit() {
        progressDialog = new ProgressDialog(this, AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(mContext.getResources().getString(R.string.submitting_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        RestCall.builder()
                .addParam("Func", funNameSubmit)
                .addParam("EmpNo", AppPrefs.getUserId(this))
                .addParam("Month", itemBean.getSalaryMonth())
                .addParam("Type", mouldType)
                .keyUrl(keyUrl)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The dialog is dismissed before parsing, so it also closes when the
                        // response turns out to be an error result.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        result = CommonUtils.parseResultTextByMode(result, keyUrl == null ? 0 : keyUrl.getKey());
                        CommonResult commonResult = JSON.parseObject(result, CommonResult.class);
                        // Hiding agree after a success stops a second submit from this screen. A
                        // failure keeps the button so the user can try again.
                        if (TextUtils.equals(commonResult.getIsOk(), "1")) {
                            btn_agree.setVisibility(View.GONE);
                            ToastUtils2.showTextToast(AtyMouldBook.this, commonResult.getMsg(), Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils2.showTextToast(AtyMouldBook.this, commonResult.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils2.showResToast(AtyMouldBook.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils2.showResToast(AtyMouldBook.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
                    }
                })
                .createBytesCallback()
                .post();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes lead to initSubmit, and only when the screen returns its own success
        // code. Any other result does nothing.
        switch (requestCode) {
            case RESULT_AFFIRM:
                if (resultCode == SalaryPwdLoginActivity.RESULT_SUCCESS_AVS) {
                    initSubmit();
                }
                break;
            case 178:
                if (resultCode == AtyCheckFaceLiving.RESULT_SUCCESS) {
                    initSubmit();
                }
                break;
        }
    }

    // 显示日历Item的Adapter
    class CalendarAdapter extends BaseAdapter {
        /**
         * Fills the calendar grid from calenderList. Cells whose isDay is false are blanks.
         */
        private LayoutInflater inflater;
        private List<MouldBookItemBean> days;

        public CalendarAdapter(Context context, List<MouldBookItemBean> days) {
            this.inflater = LayoutInflater.from(context);
            this.days = days;
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            DayViewHolder holder = null;

            // Views are inflated only once per cell and reused through the DayViewHolder kept in
            // the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_mould_book_item, null);

                holder = new DayViewHolder();

                holder.dayView = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_01);
                holder.valueView = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_02);

                convertView.setTag(holder);
            } else {
                holder = (DayViewHolder) convertView.getTag();
            }

            MouldBookItemBean bean = days.get(position);
            // Padding cells hide both texts but keep their space, so the grid columns stay
            // aligned.
            if (bean.isDay) {
                holder.dayView.setVisibility(View.VISIBLE);
                // The text after the last "/" of WorkDate is shown as the day number.
                holder.dayView.setText(bean.getWorkDate().split("/")[bean.getWorkDate().split("/").length - 1]);
                // A WorkDateType of "1" is shown in black. Every other value, including null, is
                // shown in red.
                if (TextUtils.equals(bean.getWorkDateType(), "1")) {
                    holder.dayView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                } else {
                    holder.dayView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.red));
                }
                // A value of "0" or an empty value is blanked and set INVISIBLE. Clearing the text
                // matters because a recycled cell would otherwise keep the previous value.
                if (TextUtils.equals(bean.getDateValue(), "0") || TextUtils.isEmpty(bean.getDateValue())) {
                    holder.valueView.setText("");
                    holder.valueView.setVisibility(View.INVISIBLE);
                } else {
                    holder.valueView.setText(bean.getDateValue());
                    holder.valueView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.dayView.setVisibility(View.INVISIBLE);
                holder.valueView.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class DayViewHolder {
            TextView dayView;
            TextView valueView;
        }
    }

    // 加载详情
    private void loadDeatil(List<MouldBookItemBean> datas) {
        // The first item's WorkDate, with its slashes removed, is parsed as yyyyMMdd. The weekday
        // of that date decides how many blank cells lead the grid.
        String nowTime = datas.get(0).getWorkDate();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdfs = new SimpleDateFormat("yyyyMMdd");
        try {
            calendar.setTime(sdfs.parse(nowTime.replace("/", "")));
            int dateInWeek;
            // The week runs Monday to Sunday. Calendar numbers SUNDAY as 1 and MONDAY as 2, so
            // Sunday gives 6 blanks, Monday gives 0 and Wednesday (4) gives 2.
            if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
                dateInWeek = 7 - 1;
            } else {
                dateInWeek = calendar.get(Calendar.DAY_OF_WEEK) - 2;
            }
            // The list is reused instead of replaced, so the earlier cells are dropped before the
            // new ones are added.
            if (calenderList == null) {
                calenderList = new ArrayList<MouldBookItemBean>();
            } else {
                calenderList.clear();
            }
            //由于每个月的第一天，并不都是从周一开始，所以要先空出来一些格子。
            for (int i = 0; i < dateInWeek; i++) {
                MouldBookItemBean bean = new MouldBookItemBean();
                bean.isDay = false;
                calenderList.add(bean);
            }
            calenderList.addAll(datas);
            //每个月的最后一天，并不都是从周日结束，所以月末也结束一些空格
            int endDate = 0;
            // Trailing blanks fill out the last week. For example, 2 leading blanks plus 31 days
            // make 33 cells, 33 % 7 is 5, and 2 more blanks give 35 cells. When the count is
            // already a multiple of 7, the result of 7 is turned into 0.
            if (7 - calenderList.size() % 7 == 7) {
                endDate = 0;
            } else {
                endDate = 7 - calenderList.size() % 7;
            }
            for (int i = 0; i < endDate; i++) {
                MouldBookItemBean bean = new MouldBookItemBean();
                bean.isDay = false;
                calenderList.add(bean);
            }
            calenderAdapter = new CalendarAdapter(this, calenderList);
            mould_gridview.setAdapter(calenderAdapter);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /***
     * 更多
     */
    class MouldItemAdapter extends BaseAdapter {
        /**
         * Shows the rows picked by cows as a title and a value. Each row can set its own colour
         * and bold text.
         */
        private LayoutInflater inflater;
        private List<AtyMouldListBean> items;

        public MouldItemAdapter(Context context, List<AtyMouldListBean> list) {
            this.inflater = LayoutInflater.from(context);
            this.items = list;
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
            TextView titleView;
            TextView valueView;
            if (convertView == null) {
                // The layout's own text colours are captured in ItemViewHolder once, when the row
                // is first inflated.
                convertView = inflater.inflate(R.layout.aty_mould_item_list, null);
                titleView = (TextView) convertView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                valueView = (TextView) convertView.findViewById(R.id.tv_value);
                holder = new ItemViewHolder(titleView, valueView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
                titleView = holder.titleView;
                valueView = holder.valueView;
            }
            AtyMouldListBean item = items.get(position);
            titleView.setText(item.getTitle());
            valueView.setText(item.getValue());
            // Without a FontColor, the colours captured from the layout are restored. This is
            // needed because a recycled row would otherwise keep the last row's custom colour.
            if (!TextUtils.isEmpty(item.getFontColor())) {
                titleView.setTextColor(Color.parseColor(item.getFontColor()));
                valueView.setTextColor(Color.parseColor(item.getFontColor()));
            } else {
                titleView.setTextColor(holder.titleColors);
                valueView.setTextColor(holder.valueColors);
            }
            // Bold is set on and off explicitly, for the same reason: recycled rows keep their
            // paint settings.
            if (TextUtils.equals(item.getIsBold(), "1")) {
                titleView.getPaint().setFakeBoldText(true);
                valueView.getPaint().setFakeBoldText(true);
            } else {
                titleView.getPaint().setFakeBoldText(false);
                valueView.getPaint().setFakeBoldText(false);
            }

            return convertView;
        }

        /**
         * 优化List
         */
        class ItemViewHolder {
            TextView titleView = null;
            TextView valueView = null;
            ColorStateList titleColors = null;
            ColorStateList valueColors = null;

            /**
             * Saves the default ColorStateList of both texts so that rows without a FontColor can
             * go back to it.
             */
            public ItemViewHolder(TextView titleView, TextView valueView) {
                this.titleView = titleView;
                this.valueView = valueView;
                this.titleColors = titleView.getTextColors();
                this.valueColors = valueView.getTextColors();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.removeAty(this);
    }
}
