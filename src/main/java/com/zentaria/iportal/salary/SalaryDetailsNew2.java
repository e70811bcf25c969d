/*
 * Shows a salary slip for one pay period picked from a list passed in the launching Intent, and
 * lets the user step between neighbouring periods with two buttons. showDefault reads the list and
 * the starting index from the Intent, then hands the chosen entry to initData. initData fills the
 * description, the period label and a ListView whose SalaryItemAdapter draws each line item with
 * watermark text and an optional tappable breakdown. Moving to a period whose confirmation flag is
 * not "Y" first opens SalaryPwdLoginActivity; onActivityResult then marks that period confirmed,
 * moves the index and redraws. Separately, initDataMore starts LoadSuspendTask to fetch a floating
 * advertisement, which is shown when the server reports success.
 */
package com.zentaria.iportal.salary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SalaryIdpbgDetailsInfo;
import com.zentaria.iportal.bean.SalaryIdpbgDetailsInfoChild;
import com.zentaria.iportal.bean.SalaryIdpbgDetailsMonth;
import com.zentaria.iportal.bean.SuspendBean;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.utils.ViewFinder;
import com.zentaria.iportal.view.DialogOnlyShowContentNew;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportal.view.WatermarkView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.List;

public class SalaryDetailsNew2 extends AtyBase{


    /**
     * Set to this activity in onCreate and used as the Context for toasts, intents and the
     * adapter.
     */
    private Context context;

    /**
     * 上一页
     */
    @BindView(R.id.bt_up_month)
    Button bt_up_month;
    /**
     * 显示月份信息
     */
    @BindView(R.id.tv_show_month)
    TextView tv_show_month;
    /**
     * 下一页
     */
    @BindView(R.id.bt_next_month)
    Button bt_next_month;
    @BindView(R.id.ly_01)
    LinearLayout ly_01;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    /**
     * 入口传入的菜单信息
     */
    private GridViewItemInfo itemInfo;

    /**
     * Holds only the entry drawn first in showDefault; later redraws pass list entries to initData
     * directly.
     */
    private SalaryIdpbgDetailsMonth salaryIdpbgDetailsMonth;

    /**
     * Pay periods taken from the launching Intent; the month field indexes into it.
     */
    private List<SalaryIdpbgDetailsMonth> list;
    /**
     * 记录当前月份下标
     */
    private int month = 0;

    /**
     * 记录数据范围
     */
    private int length = 0;

    /**
     * Toast text from the Intent bundle, shown when there is no further period in the pressed
     * direction.
     */
    private String msgTip;

    /**
     * 装载界面的listview
     */
    @BindView(R.id.listview)
    ListView listview;


    //悬浮广告图
    private RelativeLayout rl_close;
    private ImageView img_close;
    private ImageView img_pic;
    /**
     * Image options used by LoadSuspendTask when it displays the ad picture.
     */
    private DisplayImageOptions options;
    /**
     * Starts as an empty SuspendBean, so a tap on the ad before a successful load finds no URL and
     * does nothing.
     */
    private SuspendBean bean = new SuspendBean();

    //水印
    @BindView(R.id.water_view1)
    WatermarkView water_view1;
    @BindView(R.id.water_view2)
    WatermarkView water_view2;


    @BindView(R.id.tv_show_msg)
    TextView tv_show_msg;
    //标题title文字
    @BindView(butterknife.R.id.title)
    TextView title;
    //返回键
    @BindView(R.id.btn_back)
    Button btn_back;
    /**
     * Tip text from the "tips" extra; a dialog is shown only when it is non-empty.
     */
    private String mTips = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the bind must happen before
        // initView, which writes to the bound title.
        setContentView(R.layout.salary_idpbg_info_new);
        ButterKnife.bind(this);
        context = this;
        app = App.getInstance();
        app.registerActivity(this);
        initView();
        showDefault();
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        itemInfo = (GridViewItemInfo) getIntent().getSerializableExtra("itemInfo");
        // The empty-URI and failure cases both fall back to the same default drawable. RGB_565
        // uses two bytes per pixel, and the fade-in lasts 300 ms. The options are built before
        // initDataMore starts the task whose onPostExecute reads them.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
        initDataMore();
    }


    /**
     * 请求服务器数据
     */
    private void initDataMore() {
        try {
            String url = String.format(new UrlConstants().suspendUrl,
                    URLEncoder.encode(CommonUtils.getEncodedDeviceId(this)),
                    URLEncoder.encode(CommonUtils.getEncodedVersionNumber(this)),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserUid())),
                    URLEncoder.encode(AesUtils.encrypt("801")));
            if (getNetworkstate()) {
                new LoadSuspendTask().execute(url);
            } else {
                new NetworkErrorDialog(this).show();
            }

        } catch (Exception e) {
            // Any exception while building the URL is only printed, so no request is made and the
            // ad stays in its layout state.
            e.printStackTrace();

        }

    }

    //标题
    private void initView() {
        title.setText(mContext.getResources().getString(R.string.salary_slip));
        // The ad views are found by hand rather than by the binding, so their click listeners are
        // registered here and handled by the img_close and rl_close cases in onClick.
        img_close = (ImageView) findViewById(R.id.img_close);
        img_pic = (ImageView) findViewById(R.id.img_pic);
        rl_close = (RelativeLayout) this.findViewById(R.id.rl_close);
        //注册监听
        rl_close.setOnClickListener( this);
        img_close.setOnClickListener( this);

        mTips = getIntent().getStringExtra("tips");
        // A tips dialog opens only for a non-null, non-empty "tips" extra.
        if (mTips != null && !"".equals(mTips)) {
            //弹框
            SalaryTipsDialog dialog = new SalaryTipsDialog(mContext, mTips);
            dialog.show();
        }
    }

    /**
     * The Intent must carry a "salary_bundle" bundle holding "msg_tip" and "salary_list", plus an
     * int extra "mouth". The first element of the parcelable "salary_list" is itself the list of
     * periods and is cast to it. An empty list shows a toast and leaves the slip blank.
     */
    private void showDefault() {
        Bundle salaryBundle = getIntent().getBundleExtra("salary_bundle");
        msgTip = salaryBundle.getString("msg_tip");

        month = getIntent().getExtras().getInt("mouth");
        list = (List<SalaryIdpbgDetailsMonth>) salaryBundle.getParcelableArrayList("salary_list").get(0);
        length = list.size();
        if (length != 0){
            // "mouth" must be a valid index. For example, with three periods and "mouth" 0,
            // list[0] is drawn first.
            salaryIdpbgDetailsMonth = list.get(month);
            initData(salaryIdpbgDetailsMonth);
        }else{
            ToastUtils2.showShortTextToast(context,"您在A事业群还未领到薪资");
        }

    }

    /**
     * Opens the password sign screen for the period one index above the one on screen, with
     * request code 10. onClick has already restored month to the displayed index before calling
     * this.
     */
    private void goToManualSign(){
        String salaryStage = list.get(month +1).getSalaryStage();
        Intent mintent = new Intent(context,
                SalaryPwdLoginActivity.class);
        mintent.putExtra("FLAG", "薪资单口令码签核");
        mintent.putExtra("Pro1", salaryStage);
        startActivityForResult(mintent, 10);
    }

    /**
     * Same as goToManualSign, but for the period one index below, with request code 12.
     */
    private void goToManualSignNext(){
        String salaryStage = list.get(month-1).getSalaryStage();
        Intent mintent = new Intent(context,
                SalaryPwdLoginActivity.class);
        mintent.putExtra("FLAG", "薪资单口令码签核");
        mintent.putExtra("Pro1", salaryStage);
        startActivityForResult(mintent, 12);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 11 is handled, and data must then carry a CommonResult. An isOk of "1"
        // moves month to the signed period and marks it "Y", so later visits skip the password. An
        // isOk of "0" shows the server message, and any other value is ignored.
        if (requestCode == 10){
            if (resultCode == 11) {
                CommonResult commonResult = (CommonResult) data.getSerializableExtra("CommonResult");
                if (commonResult.getIsOk().equals("1")){
                    // The pre-increment both moves to the signed period and selects it. For
                    // example, month 0 with up pressed on an unconfirmed list[1] gives month 1
                    // after success, with list[1] marked "Y" and drawn.
                    list.get(++month).setIs_Confirm("Y");
                    initData(list.get(month));
                }else if (commonResult.getIsOk().equals("0")){
                    ToastUtils2.showShortTextToast(this,commonResult.getMsg());
                }
            }
        }else if (requestCode == 12){
            if (resultCode == 11) {
                CommonResult commonResult = (CommonResult) data.getSerializableExtra("CommonResult");
                if (commonResult.getIsOk().equals("1")){
                    // Mirror of the request-10 case: the pre-decrement moves to the lower index
                    // that was just signed.
                    list.get(--month).setIs_Confirm("Y");
                   initData(list.get(month));
                }else if (commonResult.getIsOk().equals("0")){
                    ToastUtils2.showShortTextToast(this,commonResult.getMsg());
                }
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.tv_tips,R.id.tv_show_msg,R.id.tv_show_month, R.id.bt_up_month, R.id.bt_next_month})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // finish follows onBackPressed so the activity closes even if the back handling
                // does not.
                onBackPressed();
                finish();
                break;
            case R.id.bt_up_month:
                //点击前一个  查看上一个月份的数据 month+1
                if (length == 1){
                    ToastUtils2.showShortTextToast(context,msgTip);
                }else if (length == 2){
                    if (month == 1){
                        ToastUtils2.showShortTextToast(context,msgTip);
                    }else{
                        // month is advanced to inspect the target's flag. If the target is
                        // unconfirmed, month is rolled back before goToManualSign, so it still
                        // names the displayed period while the sign screen is open. For example,
                        // with length 3 and month 1, a "Y" on list[2] draws it; otherwise month
                        // returns to 1 and list[2] is signed first.
                        month ++ ;
                        if (list.get(month).getIs_Confirm().equals("Y")){
                            initData(list.get(month));
                        }else{
                            month -- ;
                            goToManualSign();
                        }
                    }
                }else if (length == 3){
                    if (month == 2){
                        ToastUtils2.showShortTextToast(context,msgTip);
                    }else{
                        month ++;
                        if (list.get(month).getIs_Confirm().equals("Y")){
                            initData(list.get(month));
                        }else{
                            month --;
                            goToManualSign();
                        }
                    }
                }
                break;
            case R.id.bt_next_month:
                //点击后一个  查看后一个月份的数据 month-1
                if (length == 1){
                    ToastUtils2.showShortTextToast(context,msgTip);
                }else if (length == 2){
                    // Index 0 is the lower boundary here, so at 0 the toast shows instead of
                    // moving.
                    if (month == 0){
                        ToastUtils2.showShortTextToast(context,msgTip);
                    }else{
                        // Decrements tentatively in the same way; on an unconfirmed target the
                        // index is restored before goToManualSignNext reads list[month - 1].
                        month -- ;
                        if (list.get(month).getIs_Confirm().equals("Y")){
                            initData(list.get(month));
                        }else{
                            month ++;
                            goToManualSignNext();
                        }
                    }
                }else if (length == 3){
                    if (month == 0){
                        ToastUtils2.showShortTextToast(context,msgTip);
                    }else{
                        month--;
                        if (list.get(month).getIs_Confirm().equals("Y")){
                            initData(list.get(month));
                        }else{
                            month ++;
                            goToManualSignNext();
                        }
                    }
                }
                break;

            case R.id.img_close:
                // Hides the whole ad container, not just the close icon, and nothing here shows it
                // again.
                rl_close.setVisibility(View.GONE);
                break;
            case R.id.rl_close:
                // Opens the ad URL in AtyWebView02 under the ad name, using a fresh
                // GridViewItemInfo with flag 1; with no URL the tap is ignored.
                if (!TextUtils.isEmpty(bean.getaDUrl())) {
                    Intent pintent = new Intent(this, AtyWebView02.class);
                    GridViewItemInfo itemInfo = new GridViewItemInfo();
                    itemInfo.setFlag(1);
                    itemInfo.setMenuName(bean.getName());
                    itemInfo.setWebURL(bean.getaDUrl());
                    pintent.putExtra("itemInfo", itemInfo);
                    startActivity(pintent);
                }
                break;

            // tv_tips, tv_show_msg and tv_show_month are also routed here by the binding but land
            // in this case and do nothing.
            default:
                break;
        }

    }


    /**
     * Redraws the whole slip for one period: description, period label, a new adapter and a new
     * scroll listener. Because the listener is new, the measured row heights start empty for each
     * period. The month buttons are made unclickable at the start and clickable again at the end
     * of this call.
     */
    private void initData(SalaryIdpbgDetailsMonth salaryIdpbgDetailsMonth){
        bt_up_month.setClickable(false);
        bt_next_month.setClickable(false);
        tv_tips.setText(salaryIdpbgDetailsMonth.getSalaryDesc());
        String dateStr = salaryIdpbgDetailsMonth.getSalaryStage();
        tv_show_month.setText(dateStr);
        SalaryItemAdapter salaryItemAdapter = new SalaryItemAdapter(context, salaryIdpbgDetailsMonth.getItem_List());
        listview.setAdapter(salaryItemAdapter);
        //添加水印滚动监听
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            // The list position of the first visible row, saved on each scroll event for
            // getScrollOffset.
            private int firstVisibleItem = 0;
            // Height and top of each row, keyed by list position, recorded whenever that row is
            // the first visible one.
            private SparseArray<ItemSize> itemHeights = new SparseArray<>(0);

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                // When the list has no children there is nothing to measure, and the watermarks
                // keep their last offset.
                View child = view.getChildAt(0);
                if (child != null) {
                    ItemSize itemSize = itemHeights.get(firstVisibleItem);
                    if (itemSize == null) {
                        itemSize = new ItemSize();
                    }
                    itemSize.height = child.getHeight();
                    itemSize.top = child.getTop();
                    // append also accepts a key that is not the largest; it then behaves like put
                    // and replaces the earlier entry for that position.
                    itemHeights.append(firstVisibleItem, itemSize);

                    int scrollOffset = getScrollOffset();
                    water_view1.setTranslationY(-scrollOffset);
                    water_view2.setTranslationY(-scrollOffset);
                }
            }

            // Estimates how far the list has scrolled by adding the heights of every row above the
            // first visible one and subtracting that row's top, which is zero or negative once it
            // is partly off screen. For example, rows 0 and 1 measured at 100 px each, with row 2
            // first and top -30, give 200 + 30 = 230, so both watermarks move up 230 px. Rows
            // never recorded add nothing.
            private int getScrollOffset() {
                int scrollOffset = 0;
                for (int i = 0; i < firstVisibleItem; i++) {
                    ItemSize itemSize = itemHeights.get(i);
                    if (itemSize != null) {
                        scrollOffset += itemSize.height;
                    }
                }

                ItemSize itemSize = itemHeights.get(firstVisibleItem);
                if (itemSize == null) {
                    itemSize = new ItemSize();
                }
                scrollOffset -= itemSize.top;
                return scrollOffset;
            }

            // Last measured size of one row, in pixels; both fields default to 0 until measured.
            class ItemSize {
                int height = 0;
                int top = 0;
            }
        });

        bt_up_month.setClickable(true);
        bt_next_month.setClickable(true);
    }


    /**
     * Draws each SalaryIdpbgDetailsInfo of the current period. An isImportant of "0" uses the
     * ly_01 row and "1" uses the ly_02 row; the layout that is not used is hidden.
     */
    private class SalaryItemAdapter extends BaseAdapter {

        private final Context context;

        private final List<SalaryIdpbgDetailsInfo> items;

        public SalaryItemAdapter(Context context, List<SalaryIdpbgDetailsInfo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null item list counts as empty, so getItem and getView are not reached for it.
            return items == null ? 0 : items.size();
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
            if (convertView == null) {
                // A new row is inflated only when no recycled view is passed in, so every branch
                // below must reset what a previous item may have set on it.
                convertView = LayoutInflater.from(context).inflate(R.layout.salary_idpbg_info_item_new, null);
            }
            ConstraintLayout ly_01 = (ConstraintLayout) ViewFinder.findViewCached(convertView, R.id.ly_01); //记录上下行项目内容
            TextView tv_title = (TextView) ViewFinder.findViewCached(convertView, com.zentaria.dallas_mo.R.id.tv_title); //大标题
            TextView tv_value = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_value); //值
              FrameLayout fl_water_mark1 = (FrameLayout) ViewFinder.findViewCached(convertView, R.id.fl_water_mark1);
            TextView tv_water_mark1 = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_water_mark1);
            TextView tv_water_mark2 = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_water_mark2);


            LinearLayout ly_02 = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.ly_02); //记录独立项目内容
            TextView item_name = (TextView) ViewFinder.findViewCached(convertView, com.example.iddfacelibrary.R.id.item_name); //大标题
            FrameLayout fl_water_mark2 = (FrameLayout) ViewFinder.findViewCached(convertView, R.id.fl_water_mark2);
            TextView tv_water_mark3 = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_water_mark3);
              TextView tv_water_mark4 = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_water_mark4);
            TextView item_value = (TextView) ViewFinder.findViewCached(convertView, R.id.item_value); //值

            ViewFinder.findViewCached(convertView,R.id.view_long_line);

            SalaryIdpbgDetailsInfo salaryDetailsBean = items.get(position);
            if (salaryDetailsBean.getIsImportant().equals("0")){
                ly_01.setVisibility(View.VISIBLE);
                ly_02.setVisibility(View.GONE);
                tv_title.setText(salaryDetailsBean.getItemName());
                tv_value.setText(salaryDetailsBean.getItemValue());
                if (salaryDetailsBean.getNeedWaterMark().equals("1")) {//表示此条数据需要添加水印
                    fl_water_mark1.setVisibility(View.VISIBLE);
                    // The watermark text is the user token and account joined by one space,
                    // written to both watermark views of the row.
                    tv_water_mark1.setText(App.getInstance().getUserToken() + " "
                            + App.getInstance().getUserAccount());
                    tv_water_mark2.setText(App.getInstance().getUserToken() + " "
                            + App.getInstance().getUserAccount());
                }else if (salaryDetailsBean.getNeedWaterMark().equals("0")) {//表示此条数据不需要添加水印
                    fl_water_mark1.setVisibility(View.GONE);
                }

                // With a non-empty child list the value becomes a link to a breakdown dialog.
                // Otherwise colour, underline and click listener are reset, because a recycled row
                // may still carry a link from another item.
                if (salaryDetailsBean.getSalaryDetailsInfoChildList() != null && salaryDetailsBean.getSalaryDetailsInfoChildList().size() != 0){
                    bindDetailsLink(tv_value, salaryDetailsBean.getSalaryDetailsInfoChildList());
                }else {
                    tv_value.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                    // setFlags replaces the whole Paint flag set, so 0 removes the underline that
                    // bindDetailsLink set.
                    tv_value.getPaint().setFlags(0); // 无下划线效果
                    tv_value.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }

            }else if (salaryDetailsBean.getIsImportant().equals("1")){
                ly_01.setVisibility(View.GONE);
                ly_02.setVisibility(View.VISIBLE);
                item_name.setText(salaryDetailsBean.getItemName());
                item_value.setText(salaryDetailsBean.getItemValue());
                // In this layout the watermark is turned off by clearing its text rather than
                // hiding its frame.
                if (salaryDetailsBean.getNeedWaterMark().equals("1")){
                    tv_water_mark3.setText(App.getInstance().getUserToken()+" "+ App.getInstance().getUserAccount());
                    tv_water_mark4.setText(App.getInstance().getUserToken()+" "+ App.getInstance().getUserAccount());
                }else if (salaryDetailsBean.getNeedWaterMark().equals("0")){
                    tv_water_mark3.setText("");
                    tv_water_mark4.setText("");
                }
                if (salaryDetailsBean.getSalaryDetailsInfoChildList() != null && salaryDetailsBean.getSalaryDetailsInfoChildList().size() != 0){
                    bindDetailsLink(item_value, salaryDetailsBean.getSalaryDetailsInfoChildList());
                }else {
                    item_value.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.black));
                    item_value.getPaint().setFlags(0); // 无下划线效果
                    item_value.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }

            return convertView;
        }

        /**
         * Turns a value into a blue, underlined link; a tap opens DialogOnlyShowContentNew with a
         * new ArrayList copy of the child items.
         */
        private void bindDetailsLink(TextView tv_value, final List<SalaryIdpbgDetailsInfoChild> salaryDetailsInfoChildList){
            tv_value.setTextColor(getResources().getColor(R.color.blue));
            tv_value.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线效果
            tv_value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (salaryDetailsInfoChildList != null){
                        DialogOnlyShowContentNew dialog = new DialogOnlyShowContentNew(context, new java.util.ArrayList<Object>(salaryDetailsInfoChildList));
                        dialog.show();
                    }
                }
            });
        }
    }


    /**
     * Fetches the floating-ad data off the UI thread and shows or hides the ad on the UI thread
     * afterwards.
     */
    class LoadSuspendTask extends AsyncTask<String, Void, SuspendBean> {

        @Override
        protected SuspendBean doInBackground(String... params) {
            String url = params[0];
            // An empty URL yields null, which onPostExecute treats like a failed response.
            if (TextUtils.isEmpty(url)) return null;
            return new ResponseParser().parseSuspendBean(url);
        }

        @Override
        protected void onCancelled(SuspendBean suspendBean) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(SuspendBean result) {
            super.onPostExecute(result);
            // Only a non-null result with isOk "1" replaces bean and touches the ad view; any
            // other result leaves both as they were.
            if (result != null && TextUtils.equals(result.getIsOk(), "1")) {
                bean = result;
                // A non-empty image URL shows the container and loads the picture with the options
                // built in onCreate; an empty one hides the container.
                if (!TextUtils.isEmpty(bean.getaDImg())) {
                    rl_close.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(bean.getaDImg(), img_pic,
                            options);
                } else {
                    rl_close.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
