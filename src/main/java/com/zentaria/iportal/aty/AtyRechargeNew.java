/*
 * Runs a top-up screen where one phone number feeds two flows: a grid of credit amounts, and a
 * grid of data plans with a price list for the plan that was tapped. Each grid is drawn from a
 * string state: "1" shows greyed placeholders, "2" shows server items that can be tapped, and "3"
 * shows server items greyed out. The query tasks set that state, and errorResult or
 * errorResultForFlow change it after a failure or while the number is being edited. Tapping a live
 * item posts an order, the order result is handed to an Alipay helper, and that helper's success
 * callback posts the paid order. Every request URL is a String.format template filled with
 * URL-encoded parameters.
 */
package com.zentaria.iportal.aty;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zentaria.android.widget.CircleFlowIndicator;
import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.PriceBean;
import com.zentaria.iportal.bean.RechargeBean;
import com.zentaria.iportal.bean.RechargeChoiceBean;
import com.zentaria.iportal.bean.RechargeFlowBean;
import com.zentaria.iportal.bean.RechargeSaleBean;
import com.zentaria.iportal.bean.RechargeSaleListBean;
import com.zentaria.iportal.food.bean.Order;
import com.zentaria.iportal.utils.AesUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.LogoutDialog.OnConfirmCancelListener;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportal.view.NetworkErrorDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zentaria.iportal.alipay.Alipay;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-up screen with a phone-credit tab and a data-plan tab. Entering or picking an 11-digit
 * number queries the server for both grids. A tapped option is ordered, paid through Alipay,
 * and the paid order is then reported back.
 */
public class AtyRechargeNew extends AtyBase implements OnClickListener {

    /**
     * Request code for the contact picker. It is used when launching from onClick and from
     * onRequestPermissionsResult, and onActivityResult acts only on results that carry this code
     * together with RESULT_OK.
     */
    public static final int SEND_SMS_TYPE = 0;
    private DisplayImageOptions options;
    /**
     * Link opened by a tap on the notice image. It stays empty until SaleBannerTask succeeds with
     * an image URL, so earlier taps on the notice do nothing.
     */
    private String img_show_g_url = "";
    private ViewFlow viewFlow;
    private CircleFlowIndicator viewflowindic;
    private Button btn_back;
    private FrameLayout fl_banner;
    private TextView title;
    private EditText edit_phone;
    private Button btn_people_list;
    private TextView tv_region;
    private TextView tv_phone;
    private TextView tv_flow;
    private LinearLayout ly_phone;
    private LinearLayout ly_flow;
    private View view_phone;
    private View view_flow;
    private MyGridView gridview_phone;
    private MyGridView gridview_flow;
    private MyListView listview_phone;
    private LinearLayout ly_note;
    private LinearLayout ly_query;
    private ImageView img_show_g;
    private RelativeLayout relative;

    /**
     * Created the first time the credit grid is filled. Every later fill keeps this adapter and
     * only calls notifyDataSetChanged.
     */
    private PhoneChoiceAdapter gridAdapter = null;
    /**
     * PhoneChoiceAdapter holds this same list object, so it is only cleared and refilled in place.
     * Assigning a new list here would leave the adapter drawing the old one.
     */
    private List<RechargeChoiceBean> choiceList = new ArrayList<RechargeChoiceBean>();
    /**
     * Placeholder amounts for state "1". The field is built once in initView and copied into
     * choiceList whenever no server choices are available.
     */
    private List<RechargeChoiceBean> choiceListDefault = new ArrayList<RechargeChoiceBean>();
    /**
     * Render state read by PhoneChoiceAdapter.getView. "1" shows placeholder labels with no click
     * handling, "2" shows server choices that can be ordered, and "3" keeps server choices visible
     * but greyed and not clickable.
     */
    private String flag = "1";
    /**
     * True after the last successful credit query returned at least one choice. errorResult uses
     * it to choose state "3", which keeps the server data visible, over the placeholders of state
     * "1".
     */
    private boolean serverDataOrNo = false;

    private FlowGridAdapter gridFlowAdapter = null;
    private FlowPriceAdapter flowAdapter = null;
    /**
     * Shared with FlowGridAdapter in the same way choiceList is shared with PhoneChoiceAdapter, so
     * it is only ever cleared and refilled in place.
     */
    private List<RechargeFlowBean> flowList = new ArrayList<RechargeFlowBean>();
    private List<RechargeFlowBean> flowListDefault = new ArrayList<RechargeFlowBean>();
    /**
     * Price options of the data plan tapped last, shown by FlowPriceAdapter. FlowGridClickListener
     * fills it, and initDataForFlow empties it so that a new number does not show the options of
     * the previous one.
     */
    private List<PriceBean> priceList = new ArrayList<PriceBean>();
    /**
     * Same three states as flag, applied to the data-plan grid and read by
     * FlowGridAdapter.getView.
     */
    private String flagForFlow = "1";
    private boolean serverDataOrNoForFlow = false;
    /**
     * Becomes true once a data-plan cell has been tapped, and FlowGridAdapter highlights a cell
     * only while it is true. A query that returns a new server list sets it back to false.
     */
    private boolean isClickForFlow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.aty_recharge_new);
        app.registerActivity(this);
        // Built before initView and initFlow because SaleBannerTask and SaleBannerAdapter pass
        // these options to ImageLoader. Empty or failing URLs show the default background, images
        // are cached on disk, decoded as RGB_565 and faded in over 300 ms.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg).showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
        // initView has to run first because the banner task started by initFlow later writes into
        // viewFlow and img_show_g, which initView looks up.
        initView();
        initFlow();
    }

    /**
     * Finds the views, sizes the banner and fills both grids, then attaches the listeners. A
     * prefilled number starts both queries immediately, while an empty one leaves both grids on
     * placeholders in state "1".
     */
    private void initView() {
        relative = (RelativeLayout) findViewById(R.id.relative);
        btn_people_list = (Button) findViewById(R.id.btn_people_list);
        img_show_g = (ImageView) findViewById(R.id.img_show_g);
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        tv_region = (TextView) findViewById(R.id.tv_region);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_flow = (TextView) findViewById(R.id.tv_flow);
        ly_phone = (LinearLayout) findViewById(R.id.ly_phone);
        ly_flow = (LinearLayout) findViewById(R.id.ly_flow);
        view_phone = findViewById(R.id.view_phone);
        view_flow = findViewById(R.id.view_flow);
        gridview_phone = (MyGridView) findViewById(R.id.gridview_phone);
        gridview_flow = (MyGridView) findViewById(R.id.gridview_flow);
        listview_phone = (MyListView) findViewById(R.id.listview_phone);
        ly_note = (LinearLayout) findViewById(R.id.ly_note);
        ly_query = (LinearLayout) findViewById(R.id.ly_query);

        fl_banner = (FrameLayout) findViewById(R.id.fl_banner);
        // Banner height is two ninths of App's getSelectedIds().get(1), and the integer division
        // happens first. For example, a value of 1000 gives 1000 / 9 = 111 and then 111 * 2 = 222
        // pixels.
        LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, App.getInstance().getSelectedIds().get(1) / 9 * 2);
        fl_banner.setLayoutParams(fp);

        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) viewFlow.getLayoutParams();
        // The ViewFlow's own layout params object receives the same height as the banner frame
        // around it.
        fl.height = App.getInstance().getSelectedIds().get(1) / 9 * 2;
        viewflowindic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);

        title.setText("充值中心");
        // The default lists are built once here. Later code copies them into choiceList and
        // flowList rather than showing them directly.
        choiceListDefault = initDefault();
        flowListDefault = initDefaultForFlow();

        // CommonUtils.getPhoneNumber supplies the number to prefill. An empty result takes the
        // placeholder branch below.
        String phoneNumber = CommonUtils.getPhoneNumber(AtyRechargeNew.this);
        // The text is set before PhoneNumberWatcher is attached below. As a result, this prefill
        // is not split into digit groups and does not start a second pair of queries from the
        // watcher.
        edit_phone.setText(phoneNumber);
        // The credit tab is the starting tab. The data grid and its price list stay hidden until
        // showFlow is called.
        gridview_phone.setVisibility(View.VISIBLE);
        gridview_flow.setVisibility(View.GONE);
        listview_phone.setVisibility(View.GONE);
        // With a prefilled number both queries start at once, and their tasks set flag,
        // flagForFlow and the region text when they finish.
        if (!phoneNumber.equals("")) {
            initData();
            initDataForFlow();
        } else {
            // Placeholder branch for an empty number. Each grid receives its default list in state
            // "1", and its adapter is created here if it does not exist yet.
            serverDataOrNo = false;
            flag = "1";
            choiceList.clear();
            choiceList.addAll(choiceListDefault);
            if (gridAdapter == null) {
                gridAdapter = new PhoneChoiceAdapter(AtyRechargeNew.this, choiceList);
                gridview_phone.setAdapter(gridAdapter);
            } else {
                gridAdapter.notifyDataSetChanged();
            }

            serverDataOrNoForFlow = false;
            flagForFlow = "1";
            flowList.clear();
            flowList.addAll(flowListDefault);
            if (gridFlowAdapter == null) {
                gridFlowAdapter = new FlowGridAdapter(AtyRechargeNew.this, flowList);
                gridview_flow.setAdapter(gridFlowAdapter);
            } else {
                gridFlowAdapter.notifyDataSetChanged();
            }

        }
        edit_phone.addTextChangedListener(new PhoneNumberWatcher());
        // Gaining focus clears the region text and greys the grids, so nothing can be ordered for
        // a number that is being edited. Losing focus checks the digit count and, at exactly
        // eleven digits, runs both queries.
        edit_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_region.setText("");
                    // Only the credit grid's flag is tested, yet both grids are reset. errorResult
                    // turns "2" into "3" because serverDataOrNo is true at that point, and
                    // errorResultForFlow gives "3" or "1" depending on serverDataOrNoForFlow.
                    if (flag.equals("2")) {
                        errorResult();
                        errorResultForFlow();
                    }
                } else {
                    // The spaces added by PhoneNumberWatcher are removed before counting, so "138
                    // 1234 5678" counts as 11 digits.
                    String input = edit_phone.getText().toString().replaceAll(" ", "");
                    if (input.length() == 0) {
                        tv_region.setText("");
                    } else if (input.length() < 11) {
                        tv_region.setText("请输入正确的手机号码");
                        tv_region.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.red));
                    } else if (input.length() == 11) {
                        edit_phone.clearFocus();
                        initData();
                        initDataForFlow();
                    }
                }
            }
        });
        btn_back.setOnClickListener(this);
        ly_phone.setOnClickListener(this);
        ly_flow.setOnClickListener(this);
        btn_people_list.setOnClickListener(this);
        ly_note.setOnClickListener(this);
        ly_query.setOnClickListener(this);
        img_show_g.setOnClickListener(this);
    }

    /**
     * Requests the sale banner and the notice image. When the device is offline,
     * NetworkErrorDialog is shown and no task starts. An exception from the encoders is printed,
     * and the banner stays empty.
     */
    private void initFlow() {
        try {
            final UrlConstants urlConstants = new UrlConstants();
            String encodedDeviceId = URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargeNew.this));
            String encodedOS = URLEncoder.encode(AesUtils.encrypt("Android"));
            String encodedVersionNumber = URLEncoder.encode(CommonUtils.getEncodedVersionNumber(AtyRechargeNew.this));
            String encodedUserToken = URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken()));
            // rechargeSaleUrl is filled by position with device id, OS, version and token, in that
            // order. Its order differs from the query URLs, which place the token before the OS.
            String url = String.format(urlConstants.rechargeSaleUrl, encodedDeviceId, encodedOS, encodedVersionNumber, encodedUserToken);
            if (getNetworkstate()) {
                new SaleBannerTask().execute(url);
            } else {
                new NetworkErrorDialog(AtyRechargeNew.this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries the credit choices for the number in the field, with spaces removed. It is called
     * from initView, the focus listener and PhoneNumberWatcher, and PhoneQueryTask applies the
     * result.
     */
    private void initData() {
        String phone = edit_phone.getText().toString().replaceAll(" ", "");
        try {
            final UrlConstants urlConstants = new UrlConstants();
            String encodedDeviceId = URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargeNew.this));
            String encodedUserToken = URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken()));
            String encodedOS = URLEncoder.encode(AesUtils.encrypt("Android"));
            // The phone number goes through AesUtils.encrypt and then URL encoding, the same
            // treatment as the token and the OS string.
            String encodedPhone = URLEncoder.encode(AesUtils.encrypt(phone));
            // phoneRechargeQueryUrl takes device id, token, OS and phone, in that order.
            String url = String.format(urlConstants.phoneRechargeQueryUrl, encodedDeviceId, encodedUserToken, encodedOS, encodedPhone);
            if (getNetworkstate()) {
                new PhoneQueryTask().execute(url);
            } else {
                new NetworkErrorDialog(AtyRechargeNew.this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like initData but for the data-plan grid. It first empties priceList and redraws the
     * price list, so the options of a plan picked for an earlier number disappear before the new
     * result arrives.
     */
    private void initDataForFlow() {
        String phone = edit_phone.getText().toString().replaceAll(" ", "");
        priceList.clear();
        if (flowAdapter != null) {
            flowAdapter.notifyDataSetChanged();
        }
        try {
            final UrlConstants urlConstants = new UrlConstants();
            String encodedDeviceId = URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargeNew.this));
            String encodedUserToken = URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken()));
            String encodedOS = URLEncoder.encode(AesUtils.encrypt("Android"));
            String encodedPhone = URLEncoder.encode(AesUtils.encrypt(phone));
            String url = String.format(urlConstants.flowRechargeQueryUrl, encodedDeviceId, encodedUserToken, encodedOS, encodedPhone);
            if (getNetworkstate()) {
                new FlowQueryTask().execute(url);
            } else {
                new NetworkErrorDialog(AtyRechargeNew.this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds placeholders for state "1". The loop runs i from 0 to 5, so the list has six entries,
     * each carrying only a price label from the smallest amount to the largest, with no id, cost
     * or badge.
     */
    private List<RechargeChoiceBean> initDefault() {
        List<RechargeChoiceBean> list = new ArrayList<RechargeChoiceBean>();
        for (int i = 0; i < 6; i++) {
            RechargeChoiceBean item = new RechargeChoiceBean();
            if (i == 0) {
                item.setPrice("10元");
            } else if (i == 1) {
                item.setPrice("20元");
            } else if (i == 2) {
                item.setPrice("30元");
            } else if (i == 3) {
                item.setPrice("50元");
            } else if (i == 4) {
                item.setPrice("100元");
            } else if (i == 5) {
                item.setPrice("200元");
            } else if (i == 6) {
                item.setPrice("300元");
            } else {
                item.setPrice("500元");
            }
            list.add(item);
        }
        return list;
    }

    /**
     * Builds six placeholder data plans carrying size labels only, with no price list. That is why
     * they can appear only under flagForFlow "1", the one state in which FlowGridAdapter does not
     * call getPriceList().
     */
    private List<RechargeFlowBean> initDefaultForFlow() {
        List<RechargeFlowBean> list = new ArrayList<RechargeFlowBean>();
        for (int i = 0; i < 6; i++) {
            RechargeFlowBean item = new RechargeFlowBean();
            if (i == 0) {
                item.setPrice("30M");
            } else if (i == 1) {
                item.setPrice("50M");
            } else if (i == 2) {
                item.setPrice("100M");
            } else if (i == 3) {
                item.setPrice("200M");
            } else if (i == 4) {
                item.setPrice("300M");
            } else {
                item.setPrice("1000M");
            }
            list.add(item);
        }
        return list;
    }

    /**
     * Takes the credit grid out of the tappable state. After a good query flag is "2" and
     * serverDataOrNo is true, so an error gives "3" and the greyed choices stay. After an empty
     * query serverDataOrNo is false, so the result is "1" with placeholders.
     */
    private void errorResult() {
        if (serverDataOrNo) {
            flag = "3";
        } else {
            flag = "1";
        }
        // An empty list forces placeholders whatever serverDataOrNo says, so state "3" is never
        // drawn over an empty grid.
        if (choiceList.size() == 0) {
            flag = "1";
            choiceList.clear();
            choiceList.addAll(choiceListDefault);
        }
        // The adapter is created on the first fill and only redrawn afterwards. The result is
        // never left in state "2", because the branches above set only "1" or "3".
        if (gridAdapter == null) {
            gridAdapter = new PhoneChoiceAdapter(AtyRechargeNew.this, choiceList);
            gridview_phone.setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the same rules as errorResult to flowList, flagForFlow and serverDataOrNoForFlow.
     * isClickForFlow is left untouched, but state "3" draws no highlight in any case.
     */
    private void errorResultForFlow() {
        if (serverDataOrNoForFlow) {
            flagForFlow = "3";
        } else {
            flagForFlow = "1";
        }
        if (flowList.size() == 0) {
            flagForFlow = "1";
            flowList.clear();
            flowList.addAll(flowListDefault);
        }
        if (gridFlowAdapter == null) {
            gridFlowAdapter = new FlowGridAdapter(AtyRechargeNew.this, flowList);
            gridview_flow.setAdapter(gridFlowAdapter);
        } else {
            gridFlowAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Feeds the banner ViewFlow with one image per RechargeSaleListBean, recycling item views
     * through SaleBannerHolder.
     */
    protected class SaleBannerAdapter extends BaseAdapter {
        private List<RechargeSaleListBean> saleList;
        private Context context;
        private LayoutInflater inflater;

        public SaleBannerAdapter(Context context, List<RechargeSaleListBean> list) {
            this.context = context;
            this.saleList = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return saleList.size();
        }

        @Override
        public Object getItem(int position) {
            return saleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each bind attaches a new click listener for the current item, because a recycled image
         * view may previously have shown a different banner.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView img_icon = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_recharge_change_sale, null);
                img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
                convertView.setTag(new SaleBannerHolder(img_icon));
            } else {
                SaleBannerHolder holder = (SaleBannerHolder) convertView.getTag();
                img_icon = holder.icon;
            }
            RechargeSaleListBean item = saleList.get(position);
            // Per the options built in onCreate, an empty or failing image URL shows the default
            // background instead.
            ImageLoader.getInstance().displayImage(item.getImg(), img_icon, options);
            img_icon.setOnClickListener(new SaleBannerClickListener(item));
            return convertView;
        }

        class SaleBannerHolder {
            ImageView icon = null;

            public SaleBannerHolder(ImageView icon) {
                this.icon = icon;
            }
        }

        /**
         * Opens AtyWebView with a GridViewItemInfo holding flag 1, the banner title and its link.
         * A banner with an empty link ignores taps.
         */
        private class SaleBannerClickListener implements OnClickListener {
            private RechargeSaleListBean bean;

            public SaleBannerClickListener(RechargeSaleListBean bean) {
                this.bean = bean;
            }

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getConnectUrl())) {
                    Intent intent = new Intent(AtyRechargeNew.this, AtyWebView.class);
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuName(bean.getTitle());
                    item.setWebURL(bean.getConnectUrl());
                    intent.putExtra("itemInfo", item);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Draws the credit grid from the activity's choiceList, with each cell's look and clickability
     * chosen by flag.
     */
    protected class PhoneChoiceAdapter extends BaseAdapter {
        private List<RechargeChoiceBean> choiceList;
        private Context context;
        private LayoutInflater inflater;

        public PhoneChoiceAdapter(Context context, List<RechargeChoiceBean> list) {
            this.context = context;
            this.choiceList = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return choiceList.size();
        }

        @Override
        public Object getItem(int position) {
            return choiceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * One cell layout serves all three states. Each branch sets visibility, text colour,
         * background and click listener, so a recycled cell keeps nothing from the state it was
         * drawn in before.
         */
        @SuppressLint({"InflateParams", "NewApi"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RelativeLayout layout = null;
            TextView priceView = null;
            TextView costView = null;
            TextView defaultView = null;
            TextView favorableView = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_recharge_phone_item, null);
                layout = (RelativeLayout) convertView.findViewById(R.id.lly1);
                priceView = (TextView) convertView.findViewById(R.id.tv_price);
                costView = (TextView) convertView.findViewById(R.id.tv_cost);
                defaultView = (TextView) convertView.findViewById(R.id.tv_default);
                favorableView = (TextView) convertView.findViewById(R.id.tv_favorable);
                convertView.setTag(new PhoneChoiceHolder(layout, priceView, costView, defaultView, favorableView));
            } else {
                PhoneChoiceHolder holder = (PhoneChoiceHolder) convertView.getTag();
                layout = holder.layout;
                priceView = holder.priceView;
                costView = holder.costView;
                defaultView = holder.defaultView;
                favorableView = holder.favorableView;
            }
            RechargeChoiceBean item = choiceList.get(position);
            // The badge is offset 15 px right and 15 px up and hidden by default. Only state "2"
            // with a non-empty favorable text shows it again.
            favorableView.setTranslationX(15);
            favorableView.setTranslationY(-15);
            favorableView.setVisibility(View.GONE);
            // State "1" shows the placeholder label only, in grey. The listener is set to null, so
            // a cell recycled from state "2" stops ordering.
            if (flag.equals("1")) {
                defaultView.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.GONE);
                costView.setVisibility(View.GONE);
                if (item.getPrice() != null) {
                    defaultView.setText(item.getPrice());
                }
                defaultView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_gray_bg));
                layout.setOnClickListener(null);
            } else if (flag.equals("2")) {
                defaultView.setVisibility(View.GONE);
                priceView.setVisibility(View.VISIBLE);
                costView.setVisibility(View.VISIBLE);
                if (item.getPrice() != null) {
                    priceView.setText(item.getPrice());
                }
                if (item.getCost() != null) {
                    costView.setText(item.getCost());
                }
                // A null or empty favorable text hides the badge and clears its text.
                if (item.getFavorable() != null && !item.getFavorable().equals("")) {
                    favorableView.setText(item.getFavorable());
                    favorableView.setVisibility(View.VISIBLE);
                } else {
                    favorableView.setText("");
                    favorableView.setVisibility(View.GONE);
                }
                priceView.setTextColor(getResources().getColorStateList(R.color.recharge_flow_tv));
                costView.setTextColor(getResources().getColorStateList(R.color.recharge_flow_tv));
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_show));
                layout.setOnClickListener(new PhoneChoiceClickListener(position, layout, priceView, costView));
            } else if (flag.equals("3")) {
                defaultView.setVisibility(View.GONE);
                priceView.setVisibility(View.VISIBLE);
                costView.setVisibility(View.VISIBLE);
                if (item.getPrice() != null) {
                    priceView.setText(item.getPrice());
                }
                if (item.getCost() != null) {
                    costView.setText(item.getCost());
                }
                priceView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
                costView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_gray_bg));
                layout.setOnClickListener(null);
            }
            return convertView;
        }

        class PhoneChoiceHolder {
            RelativeLayout layout = null;
            TextView priceView = null;
            TextView costView = null;
            TextView defaultView = null;
            TextView favorableView = null;

            public PhoneChoiceHolder(RelativeLayout layout, TextView priceView, TextView costView, TextView defaultView, TextView favorableView) {
                this.layout = layout;
                this.priceView = priceView;
                this.costView = costView;
                this.defaultView = defaultView;
                this.favorableView = favorableView;
            }
        }

        /**
         * Orders one credit choice for the number currently in the field, sending the choice id
         * through AesUtils.encrypt as the order form.
         */
        private class PhoneChoiceClickListener implements OnClickListener {
            private int position;
            private RelativeLayout layout;
            private TextView priceView;
            private TextView costView;

            public PhoneChoiceClickListener(int position, RelativeLayout layout, TextView priceView, TextView costView) {
                this.position = position;
                this.layout = layout;
                this.priceView = priceView;
                this.costView = costView;
            }

            @Override
            public void onClick(View v) {
                // The choice is read from the list at click time, so a list refilled by a later
                // query yields the new item at this position.
                RechargeChoiceBean bean = choiceList.get(position);
                String phone = edit_phone.getText().toString().replaceAll(" ", "");
                try {
                    final UrlConstants urlConstants = new UrlConstants();
                    String encodedDeviceId = URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargeNew.this));
                    String encodedUserToken = URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken()));
                    String encodedOS = URLEncoder.encode(AesUtils.encrypt("Android"));
                    String encodedPhone = URLEncoder.encode(AesUtils.encrypt(phone));
                    String encodedForm = URLEncoder.encode(AesUtils.encrypt(bean.getId()));
                    // phoneRechargeOrderUrl takes device id, token, OS, phone and form id, in that
                    // order.
                    String url = String.format(urlConstants.phoneRechargeOrderUrl, encodedDeviceId, encodedUserToken, encodedOS, encodedPhone, encodedForm);
                    if (getNetworkstate()) {
                        new PhoneRechargePayTask().execute(url);
                    } else {
                        new NetworkErrorDialog(AtyRechargeNew.this).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Posts a credit order behind a progress dialog that cannot be cancelled, watched by a
         * ten-minute PhonePayTimer.
         */
        class PhoneRechargePayTask extends AsyncTask<String, Void, RechargeBean> {
            ProgressDialog progressDialog;
            PhonePayTimer timer;

            @Override
            protected RechargeBean doInBackground(String... arg0) {
                String url = arg0[0];
                // An empty URL skips the request and returns null, which onPostExecute reports as
                // a network problem.
                if (TextUtils.isEmpty(url)) {
                    return null;
                }

                ResponseParser parser = new ResponseParser();
                return parser.getPhoneRechargeOrder(url);
            }

            @Override
            protected void onPostExecute(final RechargeBean bean) {
                super.onPostExecute(bean);
                // The timer is stopped first, so it cannot mark a task as cancelled after that
                // task has already finished.
                timer.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (bean != null) {
                    // isOk "1" with a non-empty order id hands the order to Alipay. "5" shows
                    // LogoutDialog, whose confirm finishes every registered activity. Any other
                    // code shows the server message.
                    if (TextUtils.equals("1", bean.getIsOk())) {
                        // A status of "1" with a null or empty order id does nothing here: no
                        // helper is created and no toast is shown.
                        if (bean.getOrderId() != null && !bean.getOrderId().equals("")) {
                            // The Order carries the id, description, an empty third value and the
                            // price. The final bean keeps the order id, which the success callback
                            // passes on to alipaySuccess.
                            Order order = new Order(bean.getOrderId(), bean.getOrderDesc(), "", bean.getOrderPrice());
                            Alipay payHelper = new Alipay(context, order, 2);
                            payHelper.setOnPaySucceedListener(new Alipay.OnPaySucceedListener() {

                                @Override
                                public void paySucceed(String result) {
                                    alipaySuccess(bean.getOrderId());
                                }
                            });
                        }
                    } else if (TextUtils.equals("5", bean.getIsOk())) {
                        LogoutDialog dialog = new LogoutDialog(AtyRechargeNew.this, bean.getMsg());
                        dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

                            @Override
                            public void onConfirm() {
                                App.getInstance().finishAllActivities();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    } else if (TextUtils.equals("2", bean.getIsOk())) {
                        // The "2" branch and the fallback branch behave identically, each showing
                        // the server message.
                        ToastUtils2.showTextToast(AtyRechargeNew.this, bean.getMsg(), 0);
                    } else {
                        ToastUtils2.showTextToast(AtyRechargeNew.this, bean.getMsg(), 0);
                    }
                } else {
                    ToastUtils2.showTextToast(AtyRechargeNew.this, getString(R.string.network_connection_abnormal), 0);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // 1000 * 60 * 10 = 600000 ms, which is ten minutes. The one-second ticks only log
                // the seconds that remain.
                timer = new PhonePayTimer(1000 * 60 * 10, 1000);
                timer.start();
                progressDialog = new ProgressDialog(AtyRechargeNew.this, ProgressDialog.THEME_HOLO_LIGHT); //progress style
                progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
                // Because the dialog is not cancellable, it closes only from onPostExecute or
                // onCancelled.
                progressDialog.setCancelable(false);
                progressDialog.show();

            }

            /**
             * When a cancelled task's background call returns, this method runs instead of
             * onPostExecute. The response is dropped, and only the timer and the dialog are
             * cleaned up.
             */
            @Override
            protected void onCancelled(RechargeBean result) {
                timer.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            /**
             * cancel(false) does not interrupt the running request. It only marks the task, so its
             * eventual result is delivered to onCancelled.
             */
            class PhonePayTimer extends CountDownTimer {
                /**
                 * @param millisInFuture    determines the number of milliseconds until the
                 *                          onFinish() method is called.
                 * @param countDownInterval determines the interval (in milliseconds) at which
                 *                          onTick(long) callbacks are expected to be delivered.
                 */
                public PhonePayTimer(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }

                @Override
                public void onFinish() {
                    PhoneRechargePayTask.this.cancel(false);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Milliseconds are truncated to whole seconds, so 599500 ms logs 599.
                    long sec = millisUntilFinished / 1000;
                    AppLog.debugTagged(PhonePayTimer.class, "left time : " + sec);

                }
            }

        }
    }

    /**
     * Draws the data-plan grid from the activity's flowList under flagForFlow and tracks one
     * selected cell.
     */
    protected class FlowGridAdapter extends BaseAdapter {
        private List<RechargeFlowBean> flowList;
        private Context context;
        private LayoutInflater inflater;
        /**
         * Index of the cell tapped last. It starts at 0 but is read only while isClickForFlow is
         * true, so no cell is highlighted before the first tap.
         */
        private int selectedIndex = 0;

        public FlowGridAdapter(Context context, List<RechargeFlowBean> list) {
            this.context = context;
            this.flowList = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return flowList.size();
        }

        @Override
        public Object getItem(int position) {
            return flowList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Works like the credit grid, except that the cost and badge come from the first entry of
         * each plan's price list. In states "2" and "3", every item therefore needs a non-empty
         * getPriceList().
         */
        @SuppressLint({"InflateParams", "NewApi"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RelativeLayout layout = null;
            TextView priceView = null;
            TextView costView = null;
            TextView defaultView = null;
            TextView favorableView = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_recharge_flow_item, null);
                layout = (RelativeLayout) convertView.findViewById(R.id.lly1);
                priceView = (TextView) convertView.findViewById(R.id.tv_price);
                costView = (TextView) convertView.findViewById(R.id.tv_cost);
                defaultView = (TextView) convertView.findViewById(R.id.tv_default);
                favorableView = (TextView) convertView.findViewById(R.id.tv_favorable);
                convertView.setTag(new FlowGridHolder(layout, priceView, costView, defaultView, favorableView));
            } else {
                FlowGridHolder holder = (FlowGridHolder) convertView.getTag();
                layout = holder.layout;
                priceView = holder.priceView;
                costView = holder.costView;
                defaultView = holder.defaultView;
                favorableView = holder.favorableView;
            }
            RechargeFlowBean item = flowList.get(position);
            favorableView.setTranslationX(15);
            favorableView.setTranslationY(-15);
            favorableView.setVisibility(View.GONE);
            // State "1" shows the placeholder size label in grey, with no listener.
            if (flagForFlow.equals("1")) {
                defaultView.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.GONE);
                costView.setVisibility(View.GONE);
                if (item.getPrice() != null) {
                    defaultView.setText(item.getPrice());
                }
                defaultView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_gray_bg));
                layout.setOnClickListener(null);
            } else if (flagForFlow.equals("2")) {
                defaultView.setVisibility(View.GONE);
                priceView.setVisibility(View.VISIBLE);
                costView.setVisibility(View.VISIBLE);
                if (item.getPrice() != null) {
                    priceView.setText(item.getPrice());
                }
                // The first price entry supplies the cost shown on the grid cell. All entries are
                // listed under the grid after a tap.
                if (item.getPriceList().get(0).getCost() != null) {
                    costView.setText(item.getPriceList().get(0).getCost());
                }
                if (item.getPriceList().get(0).getFavorable() != null && !item.getPriceList().get(0).getFavorable().equals("")) {
                    favorableView.setText(item.getPriceList().get(0).getFavorable());
                    favorableView.setVisibility(View.VISIBLE);
                } else {
                    favorableView.setText("");
                    favorableView.setVisibility(View.GONE);
                }
                // Once a tap has been recorded, the selected cell shows white text on the pressed
                // background and the other cells show blue. Before any tap, every cell is blue.
                if (isClickForFlow) {
                    if (position == selectedIndex) {
                        priceView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                        costView.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                        layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_bg_pressed));
                    } else {
                        priceView.setTextColor(getResources().getColor(R.color.recharge_blue));
                        costView.setTextColor(getResources().getColor(R.color.recharge_blue));
                        layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_bg));
                    }
                } else {
                    priceView.setTextColor(getResources().getColor(R.color.recharge_blue));
                    costView.setTextColor(getResources().getColor(R.color.recharge_blue));
                    layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_bg));
                }
                // Only state "2" attaches a listener. States "1" and "3" set it to null.
                layout.setOnClickListener(new FlowGridClickListener(position, layout, priceView, costView));
            } else if (flagForFlow.equals("3")) {
                defaultView.setVisibility(View.GONE);
                priceView.setVisibility(View.VISIBLE);
                costView.setVisibility(View.VISIBLE);
                if (item.getPrice() != null) {
                    priceView.setText(item.getPrice());
                }
                if (item.getPriceList().get(0).getCost() != null) {
                    costView.setText(item.getPriceList().get(0).getCost());
                }
                priceView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
                costView.setTextColor(getResources().getColor(R.color.recharge_gray_bg));
                layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.aty_recharge_gray_bg));
                layout.setOnClickListener(null);
            }
            return convertView;
        }

        class FlowGridHolder {
            RelativeLayout layout = null;
            TextView priceView = null;
            TextView costView = null;
            TextView defaultView = null;
            TextView favorableView = null;

            public FlowGridHolder(RelativeLayout layout, TextView priceView, TextView costView, TextView defaultView, TextView favorableView) {
                this.layout = layout;
                this.priceView = priceView;
                this.costView = costView;
                this.defaultView = defaultView;
                this.favorableView = favorableView;
            }
        }

        /**
         * Highlights the tapped plan and loads its options into the list below. The redraw happens
         * before the check, so a plan without options is still highlighted, and the early return
         * leaves the earlier options in the list.
         */
        private class FlowGridClickListener implements OnClickListener {
            private int position;
            private RelativeLayout layout;
            private TextView priceView;
            private TextView costView;

            public FlowGridClickListener(int position, RelativeLayout layout, TextView priceView, TextView costView) {
                this.position = position;
                this.layout = layout;
                this.priceView = priceView;
                this.costView = costView;
            }

            @Override
            public void onClick(View v) {
                isClickForFlow = true;
                selectedIndex = position;
                // Redrawing every cell moves the highlight from the previously selected cell to
                // this one.
                notifyDataSetChanged();
                RechargeFlowBean bean = flowList.get(position);
                if (bean.getPriceList() == null || bean.getPriceList().size() == 0) {
                    return;
                }
                // The list is cleared and refilled in place because FlowPriceAdapter holds this
                // same list object.
                priceList.clear();
                priceList.addAll(bean.getPriceList());
                // The price adapter is created on the first tap with options and set on
                // listview_phone. Later taps only redraw it.
                if (flowAdapter == null) {
                    flowAdapter = new FlowPriceAdapter(AtyRechargeNew.this, priceList);
                    listview_phone.setAdapter(flowAdapter);
                } else {
                    flowAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Lists the price options of the selected plan. Each row shows cost, region and rule
     * description, plus a button that orders that option.
     */
    protected class FlowPriceAdapter extends BaseAdapter {
        private List<PriceBean> priceList;
        private Context context;
        private String selectedCost;
        private LayoutInflater inflater;

        public FlowPriceAdapter(Context context, List<PriceBean> list) {
            this.context = context;
            this.priceList = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return priceList.size();
        }

        @Override
        public Object getItem(int position) {
            return priceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView costView = null;
            TextView nameView = null;
            TextView descView = null;
            TextView goView = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_recharge_flow_listview, null);
                costView = (TextView) convertView.findViewById(R.id.tv_cost);
                nameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                descView = (TextView) convertView.findViewById(R.id.tv_desc);
                goView = (TextView) convertView.findViewById(R.id.tv_go);
                convertView.setTag(new FlowPriceHolder(costView, nameView, descView, goView));
            } else {
                FlowPriceHolder holder = (FlowPriceHolder) convertView.getTag();
                costView = holder.costView;
                nameView = holder.nameView;
                descView = holder.descView;
                goView = holder.goView;
            }
            PriceBean item = priceList.get(position);
            costView.setText(item.getCost());
            nameView.setText(item.getRegion());
            descView.setText(item.getRuleDesc());
            // A new listener is attached on every bind, so a recycled row orders the option at its
            // current position.
            goView.setOnClickListener(new FlowPriceClickListener(position, goView));
            return convertView;
        }

        class FlowPriceHolder {
            TextView costView = null;
            TextView nameView = null;
            TextView descView = null;
            TextView goView = null;

            public FlowPriceHolder(TextView costView, TextView nameView, TextView descView, TextView goView) {
                this.costView = costView;
                this.nameView = nameView;
                this.descView = descView;
                this.goView = goView;
            }
        }

        /**
         * Orders one price option, following the same steps as the credit order but with
         * flowRechargeOrderUrl and the option's id as the form.
         */
        private class FlowPriceClickListener implements OnClickListener {
            private TextView goView;
            private int position;

            public FlowPriceClickListener(int position, TextView goView) {
                this.goView = goView;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The option is read from priceList at click time, so it reflects the plan tapped
                // last.
                PriceBean item = priceList.get(position);
                selectedCost = item.getCost().replaceAll(mContext.getResources().getString(R.string.element), "");
                String phone = edit_phone.getText().toString().replaceAll(" ", "");
                try {
                    final UrlConstants urlConstants = new UrlConstants();
                    String encodedDeviceId = URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargeNew.this));
                    String encodedUserToken = URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken()));
                    String encodedOS = URLEncoder.encode(AesUtils.encrypt("Android"));
                    String encodedPhone = URLEncoder.encode(AesUtils.encrypt(phone));
                    String encodedForm = URLEncoder.encode(AesUtils.encrypt(item.getId()));
                    // flowRechargeOrderUrl takes device id, token, OS, phone and form id, in that
                    // order.
                    String url = String.format(urlConstants.flowRechargeOrderUrl, encodedDeviceId, encodedUserToken, encodedOS, encodedPhone, encodedForm);
                    if (getNetworkstate()) {
                        new FlowPayTask().execute(url);
                    } else {
                        new NetworkErrorDialog(AtyRechargeNew.this).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Counterpart of PhoneRechargePayTask for data-plan orders. It parses with
         * getFlowRechargeOrder and reports payment through alipaySuccessForFlow.
         */
        class FlowPayTask extends AsyncTask<String, Void, RechargeBean> {
            ProgressDialog progressDialog;
            FlowPayTimer timer;

            @Override
            protected RechargeBean doInBackground(String... arg0) {
                String url = arg0[0];
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                ResponseParser parser = new ResponseParser();
                return parser.getFlowRechargeOrder(url);
            }

            @Override
            protected void onPostExecute(final RechargeBean bean) {
                super.onPostExecute(bean);
                timer.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (bean != null) {
                    // Statuses are handled as for the credit order. "1" with an empty order id
                    // does nothing, "5" opens the logout dialog, and any other status shows the
                    // server message.
                    if (TextUtils.equals("1", bean.getIsOk())) {
                        if (bean.getOrderId() != null && !bean.getOrderId().equals("")) {
                            Order order = new Order(bean.getOrderId(), bean.getOrderDesc(), "", bean.getOrderPrice());
                            Alipay payHelper = new Alipay(context, order, 2);
                            payHelper.setOnPaySucceedListener(new Alipay.OnPaySucceedListener() {

                                @Override
                                public void paySucceed(String result) {
                                    alipaySuccessForFlow(bean.getOrderId());
                                }
                            });
                        }
                    } else if (TextUtils.equals("5", bean.getIsOk())) {
                        LogoutDialog dialog = new LogoutDialog(AtyRechargeNew.this, bean.getMsg());
                        dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

                            @Override
                            public void onConfirm() {
                                App.getInstance().finishAllActivities();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        dialog.show();
                    } else if (TextUtils.equals("2", bean.getIsOk())) {
                        ToastUtils2.showTextToast(AtyRechargeNew.this, bean.getMsg(), 0);
                    } else {
                        ToastUtils2.showTextToast(AtyRechargeNew.this, bean.getMsg(), 0);
                    }
                } else {
                    ToastUtils2.showTextToast(AtyRechargeNew.this, getString(R.string.network_connection_abnormal), 0);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The same ten-minute watch as the credit order, logging once per second.
                timer = new FlowPayTimer(1000 * 60 * 10, 1000);
                timer.start();
                progressDialog = new ProgressDialog(AtyRechargeNew.this, ProgressDialog.THEME_HOLO_LIGHT); //progress style
                progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
                progressDialog.setCancelable(false);
                progressDialog.show();

            }

            /**
             * A result that arrives after the timer has fired is dropped here, and only the dialog
             * closes.
             */
            @Override
            protected void onCancelled(RechargeBean result) {
                timer.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            /**
             * On finishing, the task is marked cancelled without interrupting its request.
             */
            class FlowPayTimer extends CountDownTimer {
                /**
                 * @param millisInFuture    determines the number of milliseconds until the
                 *                          onFinish() method is called.
                 * @param countDownInterval determines the interval (in milliseconds) at which
                 *                          onTick(long) callbacks are expected to be delivered.
                 */
                public FlowPayTimer(long millisInFuture, long countDownInterval) {
                    super(millisInFuture, countDownInterval);
                }

                @Override
                public void onFinish() {
                    FlowPayTask.this.cancel(false);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    long sec = millisUntilFinished / 1000;
                    AppLog.debugTagged(FlowPayTimer.class, "left time : " + sec);

                }
            }

        }
    }

    /**
     * Groups the typed digits 3-4-4 with spaces, caps the number at eleven digits and keeps the
     * cursor after the digit just typed. Once the number is complete, it starts both queries.
     */
    class PhoneNumberWatcher implements TextWatcher {
        /**
         * lastLength and currentLength hold the text length before and after each edit.
         * onTextChanged compares them to decide whether formatting runs.
         */
        private int lastLength = 0;
        /**
         * Gates afterTextChanged. onTextChanged sets it for each edit, and afterTextChanged clears
         * it once a pass is done.
         */
        private boolean shouldFormat = true;
        private boolean hasFullNumber = false;
        private int currentLength = 0;
        /**
         * Spaces before the edit and spaces in the newly formatted text. Their difference moves
         * the cursor past any space that was added.
         */
        private int spaceCountBefore = 0;
        private int spaceCountAfter = 0;

        /**
         * Text that is three characters or shorter is left alone, because it needs no space.
         */
        @Override
        public void afterTextChanged(Editable s) {// 重写该方法
            if (shouldFormat) {
                // 当前光标
                int cursor = edit_phone.getSelectionEnd();
                // Spaces are removed first, so the grouping is rebuilt from the bare digits on
                // every pass.
                String str = s.toString().replaceAll(" ", "");
                // Only the last character is removed. Typing a twelfth digit after "13812345678"
                // gives "138123456789", which is cut back to "13812345678".
                if (str.length() > 11) {
                    String str2 = str.substring(0, str.length() - 1);
                    hasFullNumber = true;
                    str = str2;
                } else if (str.length() == 11) {
                    hasFullNumber = true;
                }
                // For "13812345678", i = 2 inserts at 2 + 1 = 3, giving "138 12345678", and index
                // becomes 2. Then i = 6 inserts at 6 + 2 = 8, giving "138 1234 5678". index grows
                // because each insert shifts the later digits right by one.
                StringBuffer sb = new StringBuffer(str);
                spaceCountAfter = 0;
                int index = 1;
                for (int i = 0; i < str.length(); ++i) {
                    if (i == 2 || i == 6) {
                        sb.insert(i + index, " ");
                        index++;
                        spaceCountAfter++;
                    }
                }
                // With seven digits, "1381234" becomes "138 1234 " because the second space lands
                // at the very end. That trailing space is cut off next.
                String inputStr = sb.toString();
                if (inputStr.endsWith(" ")) {// 防止最后是空格的情况出现
                    inputStr = inputStr.substring(0, inputStr.length() - 1);
                }
                // setText calls this watcher again. The nested onTextChanged re-enables formatting
                // only if the length changed, so the repetition stops once the text is already
                // formatted, and shouldFormat = false then ends this pass.
                edit_phone.setText(inputStr);
                // Typing a fourth digit after "138" leaves the cursor at 4. The text becomes "138
                // 1", one space more than before, so the cursor moves to 5, the end of the text.
                if (spaceCountAfter > spaceCountBefore) {
                    cursor += (spaceCountAfter - spaceCountBefore);
                }
                // A cursor past the end, or one short of the end, is moved to the end. A negative
                // cursor becomes 0.
                if (cursor > inputStr.length() || cursor + 1 == inputStr.length()) {
                    cursor = inputStr.length();
                } else if (cursor < 0) {
                    cursor = 0;
                }
                edit_phone.setSelection(cursor);// 定位光标
                shouldFormat = false;
                // A complete number hides the keyboard, takes focus off the field and starts both
                // the top-up and the data-plan queries, unless the field had focus: then the
                // focus-lost listener starts them. hasFullNumber is reset before the queries so the
                // next edit starts from false.
                if (hasFullNumber) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_phone.getWindowToken(), 0);
                    boolean hadFocus = edit_phone.hasFocus();
                    edit_phone.clearFocus();
                    hasFullNumber = false;
                    if (!hadFocus) {
                        initData();
                        initDataForFlow();
                    }
                }
            }
        }

        /**
         * Records the length and the number of spaces before each edit, for use by onTextChanged
         * and afterTextChanged.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            lastLength = s.length();
            spaceCountBefore = 0;
            for (int i = 0; i < s.toString().length(); i++) {
                if (s.charAt(i) == ' ') {
                    spaceCountBefore++;
                }
            }
        }

        /**
         * An edit that keeps the length, such as replacing one character, or that leaves three
         * characters or fewer turns formatting off for that edit.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            currentLength = s.length();
            if (currentLength != lastLength && currentLength > 3) {
                shouldFormat = true;
            } else {
                shouldFormat = false;
            }

        }
    }

    /**
     * Routes clicks on the views registered in initView, after AtyBase's onClick has run.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_people_list:
                // With READ_CONTACTS granted, the contact picker opens at once. Otherwise
                // permission is requested with code 55, and onRequestPermissionsResult opens the
                // same picker if it is granted.
                if (hasPermission(Manifest.permission.READ_CONTACTS)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setData(ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, SEND_SMS_TYPE);
                } else {
                    requestPermission(55, Manifest.permission.READ_CONTACTS);
                }
                break;
            // The tab switches change only visibility and colours. Both grids keep their data and
            // state.
            case R.id.ly_phone:
                showPhone();
                break;
            case R.id.ly_flow:
                showFlow();
                break;
            case R.id.ly_note:
                startActivity(new Intent(AtyRechargeNew.this, AtyRechargeNote.class));
                break;
            case R.id.ly_query:
                startActivity(new Intent(AtyRechargeNew.this, AtyRechargeConvert.class));
                break;
            // The notice opens its link in AtyWebView only after SaleBannerTask has stored a URL.
            case R.id.img_show_g:
                if (!TextUtils.isEmpty(img_show_g_url)) {
                    Intent intent2 = new Intent(AtyRechargeNew.this, AtyWebView.class);
                    GridViewItemInfo item2 = new GridViewItemInfo();
                    item2.setFlag(1);
                    item2.setMenuName("公告");
                    item2.setWebURL(img_show_g_url);
                    intent2.putExtra("itemInfo", item2);
                    startActivity(intent2);
                }
                break;

        }
    }

    /**
     * Shows the credit grid and hides both the data-plan grid and its price list.
     */
    private void showPhone() {
        gridview_phone.setVisibility(View.VISIBLE);
        gridview_flow.setVisibility(View.GONE);
        listview_phone.setVisibility(View.GONE);
        view_phone.setBackgroundResource(R.color.recharge_blue);
        view_flow.setBackgroundResource(R.color.aty_life_bg);
        tv_phone.setTextColor(getResources().getColor(R.color.recharge_blue));
        tv_flow.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
    }

    /**
     * The data tab shows the plan grid together with the price list beneath it.
     */
    private void showFlow() {
        gridview_phone.setVisibility(View.GONE);
        gridview_flow.setVisibility(View.VISIBLE);
        listview_phone.setVisibility(View.VISIBLE);
        view_phone.setBackgroundResource(R.color.aty_life_bg);
        view_flow.setBackgroundResource(R.color.recharge_blue);
        tv_phone.setTextColor(getResources().getColor(R.color.heart_help_title_tx));
        tv_flow.setTextColor(getResources().getColor(R.color.recharge_blue));
    }

    /**
     * Puts the picked contact's number into the field. For a contact with several numbers, the
     * loop keeps the last one, and each number read also becomes the activity title.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == SEND_SMS_TYPE) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            String phoneNum = null;
            if (uri == null) {
                return;
            }
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            // An empty cursor leaves phoneNum null, and the field keeps its text.
            if (cursor.moveToFirst()) {
                String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String hasnumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // HAS_PHONE_NUMBER counts as true only when it equals "1"; any other value is
                // treated as false.
                Boolean isHasNumber = Boolean.parseBoolean(hasnumber.equalsIgnoreCase("1") ? "true" : "false");
                if (isHasNumber) {
                    // The phone rows of the picked contact are selected by its _ID.
                    Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                    while (phone.moveToNext()) {
                        phoneNum = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));  //获得电话号码
                        this.setTitle(phoneNum);
                    }
                    phone.close();
                }
            }
            cursor.close();
            // Only digits are kept, and then at most the last eleven. For example, "+86
            // 138-1234-5678" gives "8613812345678" (13 digits), and substring(13 - 11) keeps
            // "13812345678". setText then passes the result through PhoneNumberWatcher.
            if (phoneNum != null && phoneNum.length() > 0) {
                String num = "";
                for (int i = 0; i < phoneNum.length(); i++) {
                    if (Character.isDigit(phoneNum.charAt(i))) {
                        num += phoneNum.charAt(i);
                    }
                }
                if (num.length() < 11) {
                    edit_phone.setText(num);
                } else if (num.length() > 11) {
                    String number = num.substring(num.length()
                            - 11);
                    edit_phone.setText(number);
                } else {
                    edit_phone.setText(num);
                }
            }
        }
        // The superclass receives every result, including ones this method ignored.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A press outside the focused EditText moves focus to the root RelativeLayout and hides the
     * keyboard. The phone field losing focus runs its focus listener, so tapping elsewhere after
     * typing eleven digits starts the queries.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                relative.setFocusable(true);
                relative.setFocusableInTouchMode(true);
                relative.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other touch actions go to the window first, and reach the activity's default handling
        // only if the window did not consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only if every listed permission is granted. With no arguments the loop does not
     * run, and the result is true.
     */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when v is an EditText and the touch lies outside its on-screen rectangle. The
     * comparisons are strict, so a touch exactly on an edge counts as outside, and a null or
     * non-EditText view gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The request code comes back to onRequestPermissionsResult. The warning toast appears at
     * every request, before the user answers.
     */
    protected void requestPermission(int frequestCode, String... fpermissions) {
        ActivityCompat.requestPermissions(this, fpermissions, frequestCode);
        ToastUtils2.showShortTextToast(this, "如果拒绝授权,会导致应用无法正常使用");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 55, the READ_CONTACTS request from onClick, is handled here, and only the
        // first grant result is checked.
        if (requestCode == 55) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, SEND_SMS_TYPE);
            } else {
                ToastUtils2.showShortTextToast(this, "您拒绝授权,会导致应用无法正常使用，可以在系统设置中重新开启权限");
            }
        }
    }

    /**
     * Unregisters from App after the default back handling, matching registerActivity in onCreate.
     * btn_back also comes through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }

    /**
     * Runs the credit query behind a non-cancellable dialog and a ten-minute timer. A successful
     * status sets the region text and then fills either placeholders or server choices. Every
     * other outcome calls errorResult, so the grid never stays tappable after a failed query.
     */
    class PhoneQueryTask extends AsyncTask<String, Void, RechargeBean> {
        ProgressDialog progressDialog;
        PhoneQueryTimer timer;

        @Override
        protected RechargeBean doInBackground(String... arg0) {
            String url = arg0[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            ResponseParser parser = new ResponseParser();
            return parser.getPhoneRechargeQuery(url);
        }

        @Override
        protected void onPostExecute(final RechargeBean bean) {
            super.onPostExecute(bean);
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (bean != null) {
                if (TextUtils.equals("1", bean.getIsOk())) {
                    // FlowQueryTask writes the same region view from getPhoneDesc, so whichever
                    // query finishes last decides the text shown.
                    tv_region.setText(bean.getRegion());
                    tv_region.setTextColor(getResources().getColor(R.color.bar_light_gray));
                    List<RechargeChoiceBean> list = bean.getChoiceList();
                    // A successful reply with no choices falls back to placeholders and clears
                    // serverDataOrNo, so a later error also gives state "1".
                    if (list == null || list.size() == 0) {
                        serverDataOrNo = false;
                        flag = "1";
                        choiceList.clear();
                        choiceList.addAll(choiceListDefault);
                        if (gridAdapter == null) {
                            gridAdapter = new PhoneChoiceAdapter(AtyRechargeNew.this, choiceList);
                            gridview_phone.setAdapter(gridAdapter);
                        } else {
                            gridAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // At least one choice makes the grid live in state "2" and lets a later
                        // error keep these choices greyed in state "3".
                        serverDataOrNo = true;
                        flag = "2";
                        choiceList.clear();
                        choiceList.addAll(list);
                        if (gridAdapter == null) {
                            gridAdapter = new PhoneChoiceAdapter(AtyRechargeNew.this, choiceList);
                            gridview_phone.setAdapter(gridAdapter);
                        } else {
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (TextUtils.equals("5", bean.getIsOk())) {
                    // The grid is greyed before the dialog opens, so it stays greyed even if the
                    // dialog is cancelled.
                    errorResult();
                    LogoutDialog dialog = new LogoutDialog(AtyRechargeNew.this, bean.getMsg());
                    dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else if (TextUtils.equals("2", bean.getIsOk())) {
                    errorResult();
                    ToastUtils2.showTextToast(AtyRechargeNew.this, bean.getMsg(), 0);
                } else {
                    errorResult();
                    ToastUtils2.showTextToast(AtyRechargeNew.this, bean.getMsg(), 0);
                }
            } else {
                errorResult();
                ToastUtils2.showTextToast(AtyRechargeNew.this, getString(R.string.network_connection_abnormal), 0);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Ten minutes, after which the timer greys the grid and marks the query as cancelled.
            timer = new PhoneQueryTimer(1000 * 60 * 10, 1000);
            timer.start();
            progressDialog = new ProgressDialog(AtyRechargeNew.this, ProgressDialog.THEME_HOLO_LIGHT); //progress style
            progressDialog.setMessage(mContext.getResources().getString(
                    R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected void onCancelled(RechargeBean result) {
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class PhoneQueryTimer extends CountDownTimer {
            /**
             * @param millisInFuture    determines the number of milliseconds until the
             *                          onFinish() method is called.
             * @param countDownInterval determines the interval (in milliseconds) at which
             *                          onTick(long) callbacks are expected to be delivered.
             */
            public PhoneQueryTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            /**
             * The grid is greyed at once. The task is then marked cancelled, so a reply that
             * arrives later goes to onCancelled and is ignored.
             */
            @Override
            public void onFinish() {
                errorResult();
                PhoneQueryTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
                AppLog.debugTagged(PhoneQueryTimer.class, "left time : " + sec);

            }
        }

    }

    /**
     * Counterpart of PhoneQueryTask for the data-plan grid, using getFlowRechargeQuery and
     * errorResultForFlow.
     */
    class FlowQueryTask extends AsyncTask<String, Void, RechargeBean> {
        ProgressDialog progressDialog;
        FlowQueryTimer timer;

        @Override
        protected RechargeBean doInBackground(String... arg0) {
            String url = arg0[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            ResponseParser parser = new ResponseParser();
            return parser.getFlowRechargeQuery(url);
        }

        @Override
        protected void onPostExecute(final RechargeBean bean) {
            super.onPostExecute(bean);
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (bean != null) {
                if (TextUtils.equals("1", bean.getIsOk())) {
                    tv_region.setText(bean.getPhoneDesc());
                    tv_region.setTextColor(getResources().getColor(R.color.bar_light_gray));
                    List<RechargeFlowBean> list = bean.getFlowList();
                    // With no plans, placeholders return. isClickForFlow is left unchanged because
                    // state "1" draws no highlight.
                    if (list == null || list.size() == 0) {
                        serverDataOrNoForFlow = false;
                        flagForFlow = "1";
                        flowList.clear();
                        flowList.addAll(flowListDefault);
                        if (gridFlowAdapter == null) {
                            gridFlowAdapter = new FlowGridAdapter(AtyRechargeNew.this, flowList);
                            gridview_flow.setAdapter(gridFlowAdapter);
                        } else {
                            gridFlowAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A new server list clears the tap flag, so no cell appears selected.
                        // selectedIndex keeps its old value but is ignored until the next tap.
                        isClickForFlow = false;
                        serverDataOrNoForFlow = true;
                        flagForFlow = "2";
                        flowList.clear();
                        flowList.addAll(list);
                        if (gridFlowAdapter == null) {
                            gridFlowAdapter = new FlowGridAdapter(AtyRechargeNew.this, flowList);
                            gridview_flow.setAdapter(gridFlowAdapter);
                        } else {
                            gridFlowAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (TextUtils.equals("5", bean.getIsOk())) {
                    // The grid is greyed before the logout dialog opens, as in the credit query.
                    errorResultForFlow();
                    LogoutDialog dialog = new LogoutDialog(AtyRechargeNew.this, bean.getMsg());
                    dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else if (TextUtils.equals("2", bean.getIsOk())) {
                    errorResultForFlow();
                    ToastUtils2.showTextToast(AtyRechargeNew.this, bean.getMsg(), 0);
                } else {
                    errorResultForFlow();
                    ToastUtils2.showTextToast(AtyRechargeNew.this, bean.getMsg(), 0);
                }
            } else {
                errorResultForFlow();
                ToastUtils2.showTextToast(AtyRechargeNew.this, getString(R.string.network_connection_abnormal), 0);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The same ten-minute watch as the credit query.
            timer = new FlowQueryTimer(1000 * 60 * 10, 1000);
            timer.start();
            progressDialog = new ProgressDialog(AtyRechargeNew.this, ProgressDialog.THEME_HOLO_LIGHT); //progress style
            progressDialog.setMessage(mContext.getResources().getString(
                    R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected void onCancelled(RechargeBean result) {
            timer.cancel();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class FlowQueryTimer extends CountDownTimer {
            /**
             * @param millisInFuture    determines the number of milliseconds until the
             *                          onFinish() method is called.
             * @param countDownInterval determines the interval (in milliseconds) at which
             *                          onTick(long) callbacks are expected to be delivered.
             */
            public FlowQueryTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                // Greys the data grid immediately, then marks the task cancelled so a late reply
                // is dropped.
                errorResultForFlow();
                FlowQueryTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
                AppLog.debugTagged(FlowQueryTimer.class, "left time : " + sec);

            }
        }

    }

    /**
     * Reports a paid credit order behind a progress dialog, with no timer. Status "1" shows the
     * success text, any other status shows the server message, and a null result shows the network
     * error.
     */
    class RechargeResultTask extends AsyncTask<String, Void, RechargeBean> {
        ProgressDialog progressDialog;

        @Override
        protected RechargeBean doInBackground(String... arg0) {
            String url = arg0[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            ResponseParser parser = new ResponseParser();
            return parser.getPhoneRechargePaid(url);
        }

        @Override
        protected void onPostExecute(final RechargeBean bean) {
            super.onPostExecute(bean);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (bean != null) {
                if (TextUtils.equals("1", bean.getIsOk())) {
                    ToastUtils2.showTextToast(AtyRechargeNew.this, "充值成功", 0);
                } else {
                    ToastUtils2.showTextToast(AtyRechargeNew.this, bean.getMsg(), 0);
                }
            } else {
                ToastUtils2.showTextToast(AtyRechargeNew.this, getString(R.string.network_connection_abnormal), 0);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AtyRechargeNew.this, ProgressDialog.THEME_HOLO_LIGHT); //progress style
            progressDialog.setMessage(mContext.getResources().getString(R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected void onCancelled(RechargeBean result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    /**
     * Reports a paid data-plan order. Unlike RechargeResultTask, it shows the server message for
     * every status.
     */
    class RechargeSubmitTask extends AsyncTask<String, Void, RechargeBean> {
        ProgressDialog progressDialog;

        @Override
        protected RechargeBean doInBackground(String... arg0) {
            String url = arg0[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            ResponseParser parser = new ResponseParser();
            return parser.getFlowRechargePaid(url);
        }

        @Override
        protected void onPostExecute(final RechargeBean bean) {
            super.onPostExecute(bean);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (bean != null) {
                ToastUtils2.showTextToast(AtyRechargeNew.this, bean.getMsg(), 0);
            } else {
                ToastUtils2.showTextToast(AtyRechargeNew.this, getString(R.string.network_connection_abnormal), 0);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AtyRechargeNew.this, ProgressDialog.THEME_HOLO_LIGHT);//progress style
            progressDialog.setMessage(mContext.getResources().getString(
                    R.string.loading_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onCancelled(RechargeBean result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    /**
     * Loads the notice image and the banner list with no progress dialog. Its only guard is the
     * ten-minute timer, and onCancelled just stops that timer.
     */
    class SaleBannerTask extends AsyncTask<String, Void, RechargeSaleBean> {
        SaleBannerTimer timer;

        @Override
        protected RechargeSaleBean doInBackground(String... arg0) {
            String url = arg0[0];
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            ResponseParser parser = new ResponseParser();
            return parser.getRechargeSale(url);
        }

        @Override
        protected void onCancelled(RechargeSaleBean result) {
            timer.cancel();
        }

        @Override
        protected void onPostExecute(final RechargeSaleBean bean) {
            super.onPostExecute(bean);
            timer.cancel();
            if (bean != null) {
                if (TextUtils.equals("1", bean.getIsOk())) {
                    // Image and link are set only when an image URL is present. Otherwise
                    // img_show_g_url stays empty, and the notice ignores taps.
                    if (!TextUtils.isEmpty(bean.getImg())) {
                        ImageLoader.getInstance().displayImage(bean.getImg(), img_show_g, options);
                        img_show_g_url = bean.getUrl();
                    }
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        // The indicator is looked up again and its own layout params are set back
                        // on it before it is linked to viewFlow.
                        CircleFlowIndicator finalIndic = (CircleFlowIndicator) AtyRechargeNew.this.findViewById(R.id.viewflowindic);
                        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) finalIndic.getLayoutParams();
                        finalIndic.setLayoutParams(fl);
                        viewFlow.setAdapter(new SaleBannerAdapter(AtyRechargeNew.this, bean.getList()));
                        viewFlow.setmSideBuffer(bean.getList().size()); // 实际图片张数，
                        viewFlow.setFlowIndicator(finalIndic);
                        // Banner timing is 3000 ms, passed to ViewFlow together with the item
                        // count and the starting selection.
                        viewFlow.setTimeSpan(3000);
                        viewFlow.setSelection(3000); //设置初始位置
                        // Auto-flow starts only with more than one image, so a single banner stays
                        // still.
                        if (bean.getList().size() > 1) {
                            viewFlow.startAutoFlow();
                        }
                    }
                } else if (TextUtils.equals("5", bean.getIsOk())) {
                    LogoutDialog dialog = new LogoutDialog(AtyRechargeNew.this, bean.getMsg());
                    dialog.setConfirmCancelDialogListener(new OnConfirmCancelListener() {

                        @Override
                        public void onConfirm() {
                            App.getInstance().finishAllActivities();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                } else if (TextUtils.equals("2", bean.getIsOk())) {
                    ToastUtils2.showTextToast(AtyRechargeNew.this, bean.getMsg(), 0);
                } else {
                    ToastUtils2.showTextToast(AtyRechargeNew.this, bean.getMsg(), 0);
                }
            } else {
                ToastUtils2.showTextToast(AtyRechargeNew.this, getString(R.string.network_connection_abnormal), 0);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            timer = new SaleBannerTimer(1000 * 60 * 10, 1000);
            timer.start();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        class SaleBannerTimer extends CountDownTimer {
            /**
             * @param millisInFuture    determines the number of milliseconds until the
             *                          onFinish() method is called.
             * @param countDownInterval determines the interval (in milliseconds) at which
             *                          onTick(long) callbacks are expected to be delivered.
             */
            public SaleBannerTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            @Override
            public void onFinish() {
                SaleBannerTask.this.cancel(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long sec = millisUntilFinished / 1000;
                AppLog.debugTagged(SaleBannerTimer.class, "left time : " + sec);

            }
        }

    }

    /**
     * Called from the Alipay success callback with the order id. It reads the phone from the field
     * at that moment and posts phoneRechargePaidUrl through RechargeResultTask. When offline,
     * NetworkErrorDialog is shown and no report task starts.
     */
    private void alipaySuccess(String orderNo) {
        String phone = edit_phone.getText().toString().replaceAll(" ", "");
        try {
            final UrlConstants urlConstants = new UrlConstants();
            String encodedDeviceId = URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargeNew.this));
            String encodedUserToken = URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken()));
            String encodedOS = URLEncoder.encode(AesUtils.encrypt("Android"));
            String encodedPhone = URLEncoder.encode(AesUtils.encrypt(phone));
            String encodedOrderNo = URLEncoder.encode(AesUtils.encrypt(orderNo));
            // phoneRechargePaidUrl takes device id, token, OS, phone and order number, in that
            // order.
            String url = String.format(urlConstants.phoneRechargePaidUrl, encodedDeviceId, encodedUserToken, encodedOS, encodedPhone, encodedOrderNo);
            if (getNetworkstate()) {
                new RechargeResultTask().execute(url);
            } else {
                new NetworkErrorDialog(AtyRechargeNew.this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same for data-plan orders, posting flowRechargePaidUrl through RechargeSubmitTask
     * with the phone read from the field when the payment succeeds.
     */
    private void alipaySuccessForFlow(String orderNo) {
        String phone = edit_phone.getText().toString().replaceAll(" ", "");
        try {
            final UrlConstants urlConstants = new UrlConstants();
            String encodedDeviceId = URLEncoder.encode(CommonUtils.getEncodedDeviceId(AtyRechargeNew.this));
            String encodedUserToken = URLEncoder.encode(AesUtils.encrypt(App.getInstance().getUserToken()));
            String encodedOS = URLEncoder.encode(AesUtils.encrypt("Android"));
            String encodedPhone = URLEncoder.encode(AesUtils.encrypt(phone));
            String encodedOrderNo = URLEncoder.encode(AesUtils.encrypt(orderNo));
            String url = String.format(urlConstants.flowRechargePaidUrl, encodedDeviceId, encodedUserToken, encodedOS, encodedPhone, encodedOrderNo);
            if (getNetworkstate()) {
                new RechargeSubmitTask().execute(url);
            } else {
                new NetworkErrorDialog(AtyRechargeNew.this).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
