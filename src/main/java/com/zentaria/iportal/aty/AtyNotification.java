package com.zentaria.iportal.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MsgMainDetail;
import com.zentaria.iportal.bean.MsgMainDetailItem;
import com.zentaria.iportal.bean.MsgMainItem;
import com.zentaria.iportal.bean.PushData;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.BadgeUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AtyNotification extends AtyBase implements View.OnClickListener {

    private static final int ITEM_TYPE_COUNT = 2;

    private List<MsgMainDetailItem> puByDatas = new ArrayList();
    private PopupWindow popupWindow;
    private TextView tv_no_read;
    private ImageView img_select;

    private TextView title;
    private Button btn_back;
    private MyNoticeListView lv_receive_msg;
    private ImageView notification_icon_search;
    private ImageView notification_icon_edit;

    private PushAdapter frgNotifiAdapter = null;
    private NoticeAdapter noticeAdapter = null;
    private int page = 1;
    private Boolean isLoadmore = false;
    private ImageView img_ic;
    private TextView tv_loading_end;
    private TextView tv_show_result;
    private MsgMainItem item;
    private String moudle = "";
    private String value = "";
    private String isWeb = "";

    private boolean isSelected = false;
    private AtyGridView atyGridView;

    public void setMessageCount(String msginfo) {
        int sum = Integer.valueOf(msginfo).intValue();
        AppPrefs.setHaveNews(this, sum);
        BadgeUtils.setBadgeCount(this, sum);
        if (sum <= 0) {
            AppPrefs.setHaveNews(this, 0);
        }

    }


    private void initData(final boolean isSelected) {
        String ReadFlag = "";
        if (isSelected) {
            ReadFlag = "N";
        }
        if (getNetworkstate()) {
            final String finalReadFlag = ReadFlag;

            RestCall.builder().param("Func", "Message-GetMsgDetail").param("AccountId", AppPrefs.getUid(this))
                    .param("UserNo", AppPrefs.getUserId(this))
                    .param("BigtypeName", item.getBigTypeName())
                    .param("ReadFlag", ReadFlag)
                    .param("Page", page)
                    .success(new SuccessCallback() {
                        @Override
                        public void onSuccess(String s) {
                            MsgMainDetail detail = JSON.parseObject(CommonUtils.parseResultText(s), MsgMainDetail.class);
                            if (TextUtils.equals(detail.getIsOk(), "1")) {
                                if (!isSelected) {
                                    AtyNotification.this.isSelected = false;
                                    setPopu(AtyNotification.this.isSelected);
                                }

                                if (detail.getList() != null && detail.getList().size() > 0) {
                                    img_ic.setVisibility(View.GONE);
                                    tv_show_result.setVisibility(View.GONE);

                                    if (noticeAdapter == null) {
                                        puByDatas = detail.getList();
                                        noticeAdapter = new NoticeAdapter(puByDatas);
                                        lv_receive_msg.setAdapter(noticeAdapter);
                                        lv_receive_msg.stopRefreshing();
                                        lv_receive_msg.onLoadMoreFinished();
                                    } else if (isLoadmore) {
                                        puByDatas.addAll(detail.getList());
                                        lv_receive_msg.onLoadMoreFinished();
                                    } else {
                                        puByDatas.clear();
                                        puByDatas.addAll(detail.getList());
                                        lv_receive_msg.stopRefreshing();
                                    }
                                    noticeAdapter.notifyDataSetChanged();
                                } else {
                                    img_ic.setVisibility(View.VISIBLE);
                                    tv_show_result.setVisibility(View.VISIBLE);
                                    tv_show_result.setText(detail.getMsg());
                                    if ("N".equals(finalReadFlag)) {
                                        tv_show_result.setText(mContext.getResources().getString(R.string.you_haven_received1));
                                    }
                                    if (isLoadmore) {
                                        lv_receive_msg.onLoadMoreFinished();
                                    } else
                                        lv_receive_msg.stopRefreshing();
                                }
                            } else if (detail.getIsOk().equals("2")) {

                                ToastUtils2.showShortTextToast(AtyNotification.this, mContext.getResources().getString(R.string.loaded_to_the));
                                if (isLoadmore) {
                                    lv_receive_msg.onLoadMoreFinished();
                                } else
                                    lv_receive_msg.stopRefreshing();
                            } else if (TextUtils.equals(detail.getIsOk(), "5")) {
                                LogoutDialog dialog = new LogoutDialog(AtyNotification.this, detail.getMsg());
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
                            } else {
                                ToastUtils2.showTextToast(AtyNotification.this, detail.getMsg(), 1);
                            }
                        }
                    })
                    .error(new ErrorCallback() {
                        @Override
                        public void onError(int errorCode, String message) {
                            ToastUtils2.showResToast(AtyNotification.this, R.string.network_connection_abnormal, 1);
                            lv_receive_msg.stopRefreshing();
                            lv_receive_msg.onLoadMoreFinished();
                            if (isLoadmore) page--;

                        }
                    }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showResToast(AtyNotification.this, R.string.network_connection_abnormal, 1);
                    lv_receive_msg.stopRefreshing();
                    lv_receive_msg.onLoadMoreFinished();
                    if (isLoadmore) page--;

                }
            }).createBytesCallback().post();

        } else {
            lv_receive_msg.stopRefreshing();
            lv_receive_msg.onLoadMoreFinished();
        }
    }

    private void initSearchPopupWindow() {
        LayoutInflater layoutInflater
                = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_notice_edit, null);
        tv_no_read = popupView.findViewById(R.id.tv_no_read);
        img_select = popupView.findViewById(R.id.img_select);
        RelativeLayout lin_no_read = popupView.findViewById(R.id.lin_no_read);
        TextView tv_clear_no_read = popupView.findViewById(R.id.tv_clear_no_read);
        setPopu(isSelected);
        //创建PopupWindow实例
        popupView.setFocusable(true);
        popupView.setFocusableInTouchMode(true);
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int width = ((Integer) CommonUtils.getScreenSize(this).get(0)).intValue() / 5;
        int i = (int) (width * 2.5);
        popupWindow.setWidth(i);
        // 设置允许在外点击消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });


        lin_no_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelected = !isSelected;
                setPopu(isSelected);
                page = 1;
                isLoadmore = false;
                puByDatas.clear();
                initData(isSelected);
                popupWindow.dismiss();
            }
        });
        tv_clear_no_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeAllReaded();

            }
        });

    }


    private void initView() {
        tv_show_result = findViewById(R.id.tv_show_result);
        img_ic = findViewById(R.id.img_ic);
        tv_loading_end = findViewById(R.id.tv_loading_end);
        lv_receive_msg = (MyNoticeListView) findViewById(R.id.lv_receive_msg);
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        notification_icon_search = (ImageView) findViewById(R.id.iv_attendance_rules);
        notification_icon_edit = (ImageView) findViewById(R.id.iv_my_class_table);
        notification_icon_edit.setOnClickListener(this);
        notification_icon_search.setOnClickListener(this);
        notification_icon_search.setVisibility(View.VISIBLE);
        notification_icon_edit.setVisibility(View.VISIBLE);
        notification_icon_search.setBackgroundResource(R.drawable.notification_icon_search);
        notification_icon_edit.setBackgroundResource(R.drawable.notification_icon_edit);
        title.setText(mContext.getResources().getString(R.string.news));
        btn_back.setOnClickListener(this);
        lv_receive_msg.setEnablePullRefresh(true);
        lv_receive_msg.setEnableLoadMore(true);
        lv_receive_msg.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
            @Override
            public void onLoadMore() {
                isLoadmore = true;
                page++;
                img_ic.setVisibility(View.GONE);
                tv_show_result.setVisibility(View.GONE);
                initData(isSelected);
            }

            @Override
            public void onRefresh() {
                isLoadmore = false;
                page = 1;
                img_ic.setVisibility(View.GONE);
                tv_show_result.setVisibility(View.GONE);
                initData(isSelected);
            }
        });
    }

    private void makeAllReaded() {
        RestCall.builder().param("Func", "Message-UpdateAllMessageRead")
                .param("AccountId", App.getUserUid())
                .param("UserNo", App.getInstance().getUserToken())
                .param("BigtypeName", item.getBigTypeName())
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String s) {
                        CommonUtils.parseResultText(s);
                        BaseBean baseBean = JSON.parseObject(CommonUtils.parseResultText(s), BaseBean.class);
                        if (TextUtils.equals(baseBean.getIsOK(), "1")) {
                            page = 1;
                            isLoadmore = false;
                            puByDatas.clear();
                            initData(isSelected);
                            popupWindow.dismiss();
                        } else if (TextUtils.equals(baseBean.getIsOK(), "5")) {
                            LogoutDialog dialog = new LogoutDialog(mContext, baseBean.getMsg());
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
                        } else {
                            ToastUtils2.showTextToast(mContext, baseBean.getMsg(), 1);
                        }

                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int i, String s) {
                ToastUtils2.showResToast(mContext, R.string.network_connection_abnormal, 1);

            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(mContext, R.string.network_connection_abnormal, 1);

            }
        }).createBytesCallback().post();
    }

    private void openMoudle() {
        if (!TextUtils.isEmpty(isWeb) && !TextUtils.isEmpty(moudle)) {
            if (isWeb.equals("N")) {
                OfflineDBHelper offlineDBHelper = new OfflineDBHelper(this);
                GridViewItemInfo itemInfo = offlineDBHelper.queryMenuGuideByMenuId(moudle);
                atyGridView.clickStartAty(itemInfo, this, 0, value);
            }
            if (isWeb.equals("W")) {
                GridViewItemInfo itemInfo = new GridViewItemInfo();
                itemInfo.setWebURL(moudle);
                itemInfo.setFlag(1);
                startActivity(new Intent(this, AtyWebViewTBS.class).putExtra("itemInfo", itemInfo));
            }
        }
    }

    private void setPopu(boolean isSelected) {

        if (isSelected) {
            img_select.setVisibility(View.VISIBLE);
            img_select.setBackgroundResource(R.drawable.notification_idon_select);
            tv_no_read.setTextColor(mContext.getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        } else {

            img_select.setVisibility(View.GONE);
            tv_no_read.setTextColor(mContext.getResources().getColor(R.color.notification_select_text));
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        app.unregisterActivity(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.iv_my_class_table:
                popupWindow.showAsDropDown(notification_icon_edit);
                break;
            case R.id.iv_attendance_rules:
                startActivity(new Intent(this, NotificationSearchActivity.class));
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_notification);
        app = App.getInstance();
        app.registerActivity(this);
        item = (MsgMainItem) getIntent().getSerializableExtra("DATA");
        moudle = getIntent().getStringExtra("MODULE") == null ? "" : getIntent().getStringExtra("MODULE");
        value = getIntent().getStringExtra("VALUE") == null ? "" : getIntent().getStringExtra("VALUE");
        isWeb = getIntent().getStringExtra("ISWEB") != null ? getIntent().getStringExtra("ISWEB") : "";
        atyGridView = new AtyGridView() {

            @Override
            protected void initData() {
            }
        };
        initView();
        showView();
        openMoudle();
        initSearchPopupWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.setDeviceCode("59969");
    }

    public class UrlTask implements Runnable {
        private String url;

        private String encodedParam1 = "";
        private String encodedParam2 = "";

        public UrlTask(String param1, String param2) {
            encodedParam1 = URLEncoder.encode(CommonUtils.encodeParam(param1));
            encodedParam2 = URLEncoder.encode(CommonUtils.encodeParam(param2));

            UrlConstants uc = new UrlConstants();

            url = String.format(uc.messageUrlFormat, URLEncoder.encode(CommonUtils.getClientId(AtyNotification.this)), URLEncoder.encode(CommonUtils.encodeParam(App.getInstance().getUserToken())), encodedParam1, encodedParam2);
        }

        @Override
        public void run() {
            ResponseParser rp = new ResponseParser();
            rp.requestRaw(url);
        }
    }

    public void showView() {

        page = 1;
        puByDatas.clear();
        initData(false);

    }

    protected class PushAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<PushData> pushList;
        private int lastPosition = 0;


        public PushAdapter(List<PushData> pushList2) {
            this.pushList = pushList2;
            this.lastPosition = 0;
            this.inflater = (LayoutInflater) AtyNotification.this.getSystemService("layout_inflater");
        }

        @Override
        public int getCount() {
            return this.pushList.size();
        }

        @Override
        public Object getItem(int i) {
            return pushList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder2 viewHolder = null;

            if (view == null) {
                view = this.inflater.inflate(R.layout.frg_notifi_item, null);
                viewHolder = new ViewHolder2((TextView) view.findViewById(R.id.tv_push_date),
                        (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title),
                        (TextView) view.findViewById(R.id.tv_content),
                        (TextView) view.findViewById(R.id.tv_push_time),
                        (ImageView) view.findViewById(R.id.img_red_dot));
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) view.getTag();
            }

            PushData data = (PushData) this.pushList.get(i);
            if (i != 0 && (this.lastPosition >= i || ((PushData) this.pushList.get(i - 1)).getPushDate().equals(data.getPushDate()))) {
                if (this.lastPosition > i && !data.getPushDate().equals(((PushData) this.pushList.get(i - 1)).getPushDate())) {
                    viewHolder.dateView.setVisibility(View.VISIBLE);
                    viewHolder.dateView.setText(data.getPushDate());
                } else {
                    viewHolder.dateView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.dateView.setVisibility(View.VISIBLE);
                viewHolder.dateView.setText(data.getPushDate());
            }

            if ("N".equals(data.getReadFlag())) {
                viewHolder.redDotView.setVisibility(View.VISIBLE);
            } else if ("Y".equals(data.getReadFlag())) {
                viewHolder.redDotView.setVisibility(View.GONE);
            }

            lastPosition = i;
            viewHolder.contentView.setText(data.getContent());
            viewHolder.timeView.setText(data.getPushTime());
            viewHolder.titleView.setText(data.getTitle());

            return view;
        }

        class ViewHolder2 {
            TextView contentView = null;
            TextView dateView = null;
            TextView timeView = null;
            TextView titleView = null;
            ImageView redDotView = null;

            public ViewHolder2(TextView dateView2, TextView titleView2, TextView contentView2, TextView timeView2, ImageView redDotView2) {
                this.contentView = contentView2;
                this.dateView = dateView2;
                this.timeView = timeView2;
                this.titleView = titleView2;
                this.redDotView = redDotView2;
            }
        }
    }

    static class MultiItemHolder {
        TextView posterTitleView;
        ImageView posterView;
        ListView detailListView;
    }

    static class SimpleItemHolder {
        TextView contentView;
        TextView timeView;
        TextView subtitleView;
        TextView stateView;
        TextView detailLabelView;
        View splitterView;
        TextView dateView;
        ImageView iconView;
        View typeColorView;
    }

    /**
     * 公告信息Adapter
     */
    class NoticeAdapter extends BaseAdapter {

        LayoutInflater inflater;

        NoticeItemClickListener itemClickListener = null;
        DisplayImageOptions imageOptions;

        List<MsgMainDetailItem> items;

        int lastPosition;

        public NoticeAdapter(List<MsgMainDetailItem> items) {
            this.items = items;

            lastPosition = 0;
            this.inflater = LayoutInflater.from(AtyNotification.this);

            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(getResources().getDrawable(R.drawable.banner_default))
                    .resetViewBeforeLoading(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();

            itemClickListener = new NoticeItemClickListener();
        }

        @Override
        public int getCount() {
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
        public int getViewTypeCount() {
            return ITEM_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            int itemViewType = getItemViewType(position);
            MsgMainDetailItem item;
            SimpleItemHolder simpleItemHolder;
            switch (itemViewType) {
                case 0:
                    MultiItemHolder multiItemHolder = null;
                    if (convertView == null) {
                        multiItemHolder = new MultiItemHolder();

                        convertView = inflater.inflate(R.layout.listview_notice_item_multi, parent, false);
                        multiItemHolder.posterTitleView = (TextView) convertView.findViewById(R.id.poster_title);
                        multiItemHolder.posterView = (ImageView) convertView.findViewById(R.id.poster);
                        multiItemHolder.detailListView = (ListView) convertView.findViewById(R.id.notice_item_detail_lv);

                        convertView.setTag(multiItemHolder);
                    } else {
                        multiItemHolder = (MultiItemHolder) convertView.getTag();
                    }

                    item = items.get(position);
                    ImageLoader.getInstance();

                    break;
                case 1:
                    if (convertView == null) {
                        simpleItemHolder = new SimpleItemHolder();

                        convertView = inflater.inflate(R.layout.listview_notice_item_simple, parent, false);
                        simpleItemHolder.timeView = (TextView) convertView.findViewById(R.id.tv_notice_time);
                        simpleItemHolder.subtitleView = (TextView) convertView.findViewById(R.id.notice_subtitle);
                        simpleItemHolder.contentView = (TextView) convertView.findViewById(R.id.notice_content);
                        simpleItemHolder.stateView = (TextView) convertView.findViewById(R.id.notice_state);
                        simpleItemHolder.detailLabelView = (TextView) convertView
                                .findViewById(R.id.notice_detail_label);
                        simpleItemHolder.splitterView = convertView.findViewById(R.id.notice_splitter);
                        simpleItemHolder.iconView = (ImageView) convertView.findViewById(R.id.icon_notice_type);
                        simpleItemHolder.dateView = (TextView) convertView.findViewById(R.id.notice_date);
                        simpleItemHolder.typeColorView = convertView.findViewById(R.id.type_color);

                        convertView.setTag(simpleItemHolder);
                    } else {
                        simpleItemHolder = (SimpleItemHolder) convertView.getTag();
                    }

                    item = items.get(position);
                    simpleItemHolder.timeView.setText(item.getPushDate() + " " + item.getPushTime());
                    simpleItemHolder.subtitleView.setText(item.getTitle());

                    String content = item.getContent();
                    if (content.contains("<br/>")) {
                        content = content.substring(0, content.indexOf("<br/>")) + "......";
                    }

                    simpleItemHolder.contentView.setText(content);
                    simpleItemHolder.dateView.setText(item.getPushDate());
                    ((GradientDrawable) simpleItemHolder.typeColorView.getBackground())
                            .setColor(Color.parseColor(item.getTitleColor()));

                    if (TextUtils.isEmpty((String) simpleItemHolder.iconView.getTag())
                            || !item.getIconUrl().equals(simpleItemHolder.iconView.getTag())) {
                        ImageLoader.getInstance()
                                .displayImage(item.getIconUrl(), simpleItemHolder.iconView, imageOptions);

                        simpleItemHolder.iconView.setTag(item.getIconUrl());
                    }

                    ItemClickDelegate delegate = new ItemClickDelegate(itemClickListener, lv_receive_msg, position,
                            position);
                    simpleItemHolder.detailLabelView.setOnClickListener(delegate);

                    // 细节链接
                    if (TextUtils.isEmpty(item.getEventType())) {
                        simpleItemHolder.splitterView.setVisibility(View.GONE);
                        simpleItemHolder.detailLabelView.setVisibility(View.GONE);
                    } else {
                        simpleItemHolder.splitterView.setVisibility(View.VISIBLE);
                        simpleItemHolder.detailLabelView.setVisibility(View.VISIBLE);
                    }

                    // 已读未读
                    if ("N".equals(item.getReadFlag())) {
                        simpleItemHolder.stateView.setText("未读");
                        simpleItemHolder.stateView.setBackgroundResource(R.drawable.tip_drawble_green_bg);
                    } else if ("Y".equals(item.getReadFlag())) {
                        simpleItemHolder.stateView.setText("已读");
                        simpleItemHolder.stateView.setBackgroundResource(R.drawable.tip_drawble_dim_bg);
                    }

                    break;
            }

            return convertView;
        }

    }

    /**
     * List中item的类点击事件
     */
    class ItemClickDelegate implements View.OnClickListener {

        AdapterView.OnItemClickListener listener = null;

        int position;
        int id;

        ListView listView;

        public ItemClickDelegate(AdapterView.OnItemClickListener listener, ListView listView, int position, int id) {
            this.listener = listener;
            this.listView = listView;

            this.position = position;
            this.id = id;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(listView, view, position, id);
            }
        }

    }

    class NoticeItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (id <= -1) {
                return;
            }
            int i = (int) id;
            if (i < puByDatas.size()) {
                MsgMainDetailItem item = puByDatas.get(i);
                if ("N".equals(item.getReadFlag())) {
                    puByDatas.get(i).setReadFlag("Y");
                    if (frgNotifiAdapter != null)
                        frgNotifiAdapter.notifyDataSetChanged();
                    if (noticeAdapter != null)
                        noticeAdapter.notifyDataSetChanged();
                    int newCount = AppPrefs.getHaveNews(AtyNotification.this);
                    setMessageCount(newCount - 1 + "");
                    RestCall.builder().param("UserNo", App.getInstance().getUserToken())
                            .param("MsgIds", item.getMsgId())
                            .param("Func", "Message-SetPushFlagBatch")
                            .createBytesCallback().post();
                }
                String menuId = item.getEventArgs();
                OfflineDBHelper offlineDBHelper = new OfflineDBHelper(AtyNotification.this);
                GridViewItemInfo itemInfo = offlineDBHelper.queryMenuGuideByMenuId(menuId);
                if (!TextUtils.isEmpty(item.getEventType())) {
                    if ("N".equals(item.getEventType())) {
                        if (!TextUtils.isEmpty(menuId)) {
                            // 如果ID为9901 需要独自处理
                            if (menuId.equals("9901")) {
                                Intent intent = new Intent(AtyNotification.this, AtyDroppedConfirmation.class);
                                intent.putExtra("FLAG", "SalaryManualSignPersonMain");
                                startActivity(intent);
                            } else {
                                atyGridView.clickStartAty(itemInfo, AtyNotification.this, position, item.getValueData());
                            }
                        }
                    }
                    // 公告 H5
                    else if ("W".equals(item.getEventType())) {
                        String eventArgs = item.getEventArgs();

                        Intent intentH5 = new Intent(AtyNotification.this, AtyWebViewTBS.class);
                        GridViewItemInfo menu = new GridViewItemInfo();
                        menu.setFlag(1);
                        menu.setMenuName(item.getTitle());
                        menu.setWebURL(eventArgs);
                        menu.setMenuID(item.getMsgId());
                        intentH5.putExtra("itemInfo", menu);
                        startActivity(intentH5);
                    } else if ("T".equals(item.getEventType())) {
                        if (itemInfo != null) {
                            Bundle bundle = new Bundle();

                            bundle.putSerializable("itemInfo", itemInfo);
                            bundle.putString("SectionType", item.getValueData());

                            org.greenrobot.eventbus.EventBus.getDefault().post(bundle);

                            onBackPressed();
                        }
                    }
                }
            }
        }

    }

}
