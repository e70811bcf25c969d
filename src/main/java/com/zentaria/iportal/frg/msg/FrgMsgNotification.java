package com.zentaria.iportal.frg.msg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyDroppedConfirmation;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtySearchMessagesByType;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.BaseBean;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MsgMainDetailItemNew;
import com.zentaria.iportal.bean.MsgMainDetailNew;
import com.zentaria.iportal.bean.MsgMainItemNew;
import com.zentaria.iportal.bean.MsgMainNew;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.tools.VisibleRangeTracker;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.BadgeUtils;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.ExpandTextView2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MsgTypePopupWindow;
import com.zentaria.iportal.view.WaterMarkRotate;
import com.zentaria.iportal.view.transformerstip.MoreFuncPopup;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Notifications fragment with a ListView prepared for pull-to-refresh.
 */
public class FrgMsgNotification extends FrgBase {

    private static final int ITEM_TYPE_COUNT = 2;
    private DismissPopupReceiver dismissReceiver;
    private View mainView;
    private ImageView shadowView, emptyIcon;
    private List<MsgMainDetailItemNew> noticeList;
    private RelativeLayout rlRoot;
    private TextView noUnreadLabel, tvShowResult;
    private LinearLayout anchorLayout, showMoreTypeLayout, showAllTypeLayout;
    private WaterMarkRotate waterMark;
    private AtyGridView gridView;
    private RecyclerView navigationView;

    private MyNoticeListView lvNoticeReceive;
    private NoticeAdapter mNoticeAdapter = null;
    private MsgMainItemNew currentType = null;
    private MsgTypePopupWindow msgTypePopupWindow;
    private Context context;
    private RefreshReceiver refreshReceiver;
    private Boolean isAdd = false;
    private MoreFuncPopup moreFuncPopup;
    private boolean needToClean = false;
    private boolean isListScroll = false;
    private boolean isShouldLoad = false;
    private int lastvisibleitem = -1;
    private int page = 1;
    private int selectedPos = 0;
    private CenterLayoutManager layoutManager;
    private String msgId = "", fromPushFlag = "", fromPushType = "", readFlag = "";
    private List<MsgMainItemNew> mList = new ArrayList<>();
    private List<String> msgIds = new ArrayList<>();
    private List<MsgMainDetailItemNew> noticeItems = new ArrayList<>();
    private ArrayList<String> bigTypeName = new ArrayList<>();
    private ArrayList<String> typeId = new ArrayList<>();
    private NavigationAdapter navigationAdapter;

    private String tips = "";

    private VisibleRangeTracker.ItemVisibilityListener mItemVisibilityListener = new VisibleRangeTracker.ItemVisibilityListener() {
        @Override
        public void onItemReset(int firstVisibleItem) {
            switch (firstVisibleItem) {
                case 0:
                    submitReadFlag();
                    lastvisibleitem = -1;
                    break;
                case 1:
                    isListScroll = true;
                    isShouldLoad = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemHidden(int firstVisibleItem) {
            try {
                if (isListScroll) {
                    isListScroll = false;
                    for (int i = 0; i < lvNoticeReceive.getChildCount() - 1; i++) {
                        View view = lvNoticeReceive.getChildAt(i);
                        if (((LinearLayout) view.findViewById(R.id.ll_bottom_layout)).getVisibility() != View.VISIBLE) {
                            if (((TextView) view.findViewById(R.id.tv_unfold)).getVisibility() == View.GONE) {
                                view.findViewById(R.id.iv_un_read).setVisibility(View.GONE);
                            }
                        }
                    }
                    if (firstVisibleItem != 0)
                        markReadForPosition(null, null, firstVisibleItem - 1);
                    else
                        markReadForPosition(null, null, lvNoticeReceive.getChildCount() - 1);
                }
            } catch (Exception ignoreE) {
            }
            if (lastvisibleitem < lvNoticeReceive.getChildCount()) {
                lastvisibleitem = lvNoticeReceive.getChildCount();
            }
        }

        @Override
        public void onItemShown(int firstVisibleItem) {
            try {
                if (isListScroll) {
                    {
                        isListScroll = false;
                        for (int i = 0; i < lvNoticeReceive.getChildCount(); i++) {
                            View view = lvNoticeReceive.getChildAt(i);
                            if (((LinearLayout) view.findViewById(R.id.ll_bottom_layout)).getVisibility() != View.VISIBLE) {
                                if (((TextView) view.findViewById(R.id.tv_unfold)).getVisibility() == View.GONE) {
                                    view.findViewById(R.id.iv_un_read).setVisibility(View.GONE);
                                }
                            }
                        }
                        if (firstVisibleItem != 0)
                            markReadForPosition(null, null, firstVisibleItem - 1);
                        else
                            markReadForPosition(null, null, lvNoticeReceive.getChildCount());
                    }
                } else {
                    if (!isShouldLoad) {
                        isShouldLoad = false;
                        View viewlast = lvNoticeReceive.getChildAt(lvNoticeReceive.getChildCount() - 2);
                        if (((LinearLayout) viewlast.findViewById(R.id.ll_bottom_layout)).getVisibility() != View.VISIBLE) {
                            if (((TextView) viewlast.findViewById(R.id.tv_unfold)).getVisibility() == View.GONE) {
                                viewlast.findViewById(R.id.iv_un_read).setVisibility(View.GONE);
                            }

                        }
                        if (firstVisibleItem != 0 && firstVisibleItem < noticeList.size() + 2) {
                            markReadForPosition(null, null, firstVisibleItem - 1);
                        }
                    }
                }
            } catch (Exception ignoreE) {
            }
            if (lastvisibleitem < firstVisibleItem) {
                lastvisibleitem = firstVisibleItem;
            }
        }
    };

    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadMainTypes(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.frg_msg_notification, container, false);
        if (dismissReceiver != null)
            context.unregisterReceiver(dismissReceiver);
        App.getInstance().setUserCode("59957");
        registerRefreshReceiver();
        context = getActivity();

        AppLog.debugWithTag("homeWorkPlace", "Notification onCreateView ");
        gridView = new AtyGridView() {
            @Override
            protected void initData() {
            }
        };
        initViews();
        loadMainTypes(true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.iportal.CLOSE_POP");
        dismissReceiver = new DismissPopupReceiver();
        context.registerReceiver(dismissReceiver, intentFilter);
        return mainView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(dismissReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (refreshReceiver != null)
                getActivity().unregisterReceiver(refreshReceiver);
        } catch (Exception ignoreE) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (msgTypePopupWindow != null)
            msgTypePopupWindow.dismiss();
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_more_type:
                showPopupWindow();
                break;
        }
    }

    private void initViews() {
        noUnreadLabel = (TextView) mainView.findViewById(R.id.tv_no_unread_messages);
        shadowView = (ImageView) mainView.findViewById(R.id.iv_shadow);
        anchorLayout = (LinearLayout) mainView.findViewById(R.id.rl_01);
        lvNoticeReceive = (MyNoticeListView) mainView.findViewById(R.id.lv_receive_msg);
        showMoreTypeLayout = (LinearLayout) mainView.findViewById(R.id.iv_show_more_type);
        rlRoot = (RelativeLayout) mainView.findViewById(R.id.rl_root);
        showAllTypeLayout = (LinearLayout) mainView.findViewById(R.id.ll_show_all_type);
        navigationView = (RecyclerView) mainView.findViewById(R.id.rv_horizontally_navigation);
        tvShowResult = (TextView) mainView.findViewById(R.id.tv_show_result);
        emptyIcon = (ImageView) mainView.findViewById(R.id.img_ic);
        waterMark = mainView.findViewById(R.id.water_mark_rotate);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        layoutManager = new CenterLayoutManager(context, RecyclerView.HORIZONTAL, false);
        navigationView.setLayoutManager(layoutManager);
        showMoreTypeLayout.setOnClickListener(this);
        lvNoticeReceive.setOnScrollStatusListener(mItemVisibilityListener);
    }

    private void initListView() {
        lvNoticeReceive.setEnablePullRefresh(true);
        lvNoticeReceive.setEnableLoadMore(true);
        lvNoticeReceive.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
            @Override
            public void onLoadMore() {
                isAdd = true;
                page += 1;
                loadMsgDetail(false);
            }

            @Override
            public void onRefresh() {
                isAdd = false;
                page = 1;
                if ("allType_zzy".equals(currentType.getBigTypeName())) {
                    loadMainTypes(false);
                } else {
                    loadMsgDetail(false);
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private void markReadForItem(View iv_unread, MsgMainDetailItemNew bean) {
        if ("N".equalsIgnoreCase(bean.getReadFlag())) {
            try {
                mList.get(selectedPos).setNotReadNum(String.valueOf(Integer.parseInt(mList.get(selectedPos).getNotReadNum()) - 1));
                if (selectedPos == 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (bean.getBigTypeName().equals(mList.get(i).getBigTypeName())) {
                            mList.get(i).setNotReadNum(String.valueOf(Integer.parseInt(mList.get(i).getNotReadNum()) - 1));
                            break;
                        }
                    }
                } else {
                    mList.get(0).setNotReadNum(String.valueOf(Integer.parseInt(mList.get(0).getNotReadNum()) - 1));
                }
                if ("0".equals(mList.get(0).getNotReadNum())) {
                    Intent intent = new Intent("android.push.new.unmessages");// 发送必要的广播
                    intent.putExtra("flag", "N");
                    if (!getActivity().isDestroyed())
                        getActivity().sendBroadcast(intent);
                }
                if (navigationAdapter != null)
                    navigationAdapter.notifyDataSetChanged();
                if (msgTypePopupWindow != null)
                    msgTypePopupWindow.refreshList();
            } catch (Exception ignoreE) {
            }
            bean.setReadFlag("Y");
            iv_unread.setVisibility(View.GONE);
            RestCall.builder()
                    .addParam("UserNo", App.getInstance().getUserToken())
                    .addParam("MsgIds", bean.getMsgId())
                    .addParam("Func", "Message-SetPushFlagBatch")
                    .createBytesCallback()
                    .post();
        }
    }

    @SuppressLint("NewApi")
    private void markReadForPosition(View iv_unread, MsgMainDetailItemNew bean, int firstVisibleItem) {
        for (int i = 0; i < firstVisibleItem; i++) {
            MsgMainDetailItemNew temp = noticeList.get(i);
            if ("1".equals(temp.getShowFlag()) && !temp.isShowMore()) {
                if ("N".equalsIgnoreCase(temp.getReadFlag())) {
                    try {
                        mList.get(selectedPos).setNotReadNum(String.valueOf(Integer.parseInt(mList.get(selectedPos).getNotReadNum()) - 1));
                        if (selectedPos == 0) {
                            for (int j = 0; j < mList.size(); j++) {
                                if (temp.getBigTypeName().equals(mList.get(j).getBigTypeName())) {
                                    mList.get(j).setNotReadNum(String.valueOf(Integer.parseInt(mList.get(j).getNotReadNum()) - 1));
                                    break;
                                }
                            }
                        } else {
                            mList.get(0).setNotReadNum(String.valueOf(Integer.parseInt(mList.get(0).getNotReadNum()) - 1));
                        }
                        if ("0".equals(mList.get(0).getNotReadNum())) {
                            Intent intent = new Intent("android.push.new.unmessages");// 发送必要的广播
                            intent.putExtra("flag", "N");
                            if (!getActivity().isDestroyed())
                                getActivity().sendBroadcast(intent);
                        }
                        if (navigationAdapter != null)
                            navigationAdapter.notifyDataSetChanged();
                        if (msgTypePopupWindow != null)
                            msgTypePopupWindow.refreshList();
                    } catch (Exception ignoreE) {
                    }
                    temp.setReadFlag("Y");
                    temp.setNeedToSubmit(true);
                }
            }
        }
    }

    static class ViewHolder {
        TextView time, title, state, detailLabel, date, mTitle, mSecondLabel;
        ExpandTextView2 content;
        View line, rootLayout;
        ImageView typeIcon;
        ImageView horLine, ivUnRead;
        LinearLayout bottomLayout, llItem;
        TextView tvUnfold;
    }

    class NoticeAdapter extends BaseAdapter {
        List<MsgMainDetailItemNew> notices;
        int pos = 0;
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);

        public NoticeAdapter(List<MsgMainDetailItemNew> messages) {
            this.notices = messages;
        }

        @Override
        public int getCount() {
            return (notices == null) ? 0 : notices.size();
        }

        @Override
        public Object getItem(int position) {
            return notices.get(position);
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
            if (getItemViewType(position) == 0) {
                return convertView;
            } else if (getItemViewType(position) == 1) {
                final ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mLayoutInflater.inflate(R.layout.listview_notice_item_simple_new, parent, false);
                    holder.time = (TextView) convertView.findViewById(R.id.tv_notice_time);
                    holder.title = (TextView) convertView.findViewById(R.id.notice_subtitle);
                    holder.content = (ExpandTextView2) convertView.findViewById(R.id.notice_content);
                    holder.tvUnfold = (TextView) convertView.findViewById(R.id.tv_unfold);
                    holder.state = (TextView) convertView.findViewById(R.id.notice_state);
                    holder.detailLabel = (TextView) convertView.findViewById(R.id.notice_detail_label);
                    holder.line = convertView.findViewById(R.id.notice_splitter);
                    holder.typeIcon = (ImageView) convertView.findViewById(R.id.icon_notice_type);
                    holder.date = (TextView) convertView.findViewById(R.id.notice_date);
                    holder.rootLayout = convertView.findViewById(R.id.type_color);
                    holder.mTitle = convertView.findViewById(R.id.tv_bottom_title);
                    holder.bottomLayout = convertView.findViewById(R.id.ll_bottom_layout);
                    holder.horLine = convertView.findViewById(R.id.iv_hor_line);
                    holder.mSecondLabel = convertView.findViewById(R.id.notice_detail_label_second);
                    holder.ivUnRead = convertView.findViewById(R.id.iv_un_read);
                    holder.llItem = convertView.findViewById(R.id.ll_item);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager manager = (WindowManager) ((Activity) context).getSystemService(Context.WINDOW_SERVICE);
                manager.getDefaultDisplay().getMetrics(metrics);

                final MsgMainDetailItemNew item = notices.get(position);
                if (position > 0) {
                    if ("0".equalsIgnoreCase(notices.get(position).getNewFlag()) && "1".equalsIgnoreCase(notices.get(position - 1).getNewFlag())) {
                        holder.time.setVisibility(View.VISIBLE);
                    } else
                        holder.time.setVisibility(View.GONE);
                } else
                    holder.time.setVisibility(View.GONE);
                holder.title.setText(item.getTitle());
                String str = item.getContent();
                applyShowFlag(item.getShowFlag(), holder.line, holder.bottomLayout, holder.horLine, holder.mSecondLabel);
                if (item.isShowBottom()) {
                    holder.mTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.mTitle.setVisibility(View.GONE);
                }
                holder.mTitle.setText(tips);

                try {
                    str = str.trim();
                } catch (Exception ignored) {
                }


                holder.content.setup(getActivity(), true, "");
                holder.content.setText(str, item.isExpanded(), new ExpandTextView2.ExpandCallback() {
                    @Override
                    public void onCollapsed() {
                        holder.tvUnfold.setVisibility(View.VISIBLE);
                        holder.tvUnfold.setText(context.getResources().getString(R.string.launch));
                        item.setShowMore(true);
                    }

                    @Override
                    public void onFits() {
                        holder.tvUnfold.setVisibility(View.GONE);
                        item.setShowMore(false);
                    }

                    @Override
                    public void onExpanded() {
                        holder.tvUnfold.setVisibility(View.VISIBLE);
                        holder.tvUnfold.setText(context.getResources().getString(R.string.put_it_away));
                        item.setShowMore(true);
                    }
                });
                holder.tvUnfold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        markReadForItem(holder.ivUnRead, item);
                        item.setExpanded(!item.isExpanded());
                        holder.content.setChanged(item.isExpanded());
                    }
                });

                holder.date.setText(item.getPushDate());
                GradientDrawable gradientDrawable = (GradientDrawable) holder.rootLayout.getBackground().mutate();
                gradientDrawable.setColor(Color.parseColor(item.getTitleColor()));
                try {
                    Glide.with(context).load(item.getIconUrl()).into(holder.typeIcon);
                } catch (Exception ignored) {
                }
                holder.mSecondLabel.setOnClickListener(null);
                holder.detailLabel.setOnClickListener(null);
                if (item.getEventType() != null && !"".equals(item.getEventType()) && item.getEventArgs() != null && !"".equals(item.getEventArgs())) {
                    final String[] eventTypes = item.getEventType().split("\\|");
                    final String[] eventArgs = item.getEventArgs().split("\\|");
                    if (eventTypes.length > 1 && eventArgs.length > 1) {
                        holder.mSecondLabel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openMsgTarget(eventTypes[1], eventArgs[1], position, item.getValueData(), item.getTitle(), item.getMsgId());
                                markReadForItem(holder.ivUnRead, item);
                            }
                        });
                    }
                    holder.detailLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openMsgTarget(eventTypes[0], eventArgs[0], position, item.getValueData(), item.getTitle(), item.getMsgId());
                            markReadForItem(holder.ivUnRead, item);
                        }
                    });
                }
                if (item.getEnventText() != null && !"".equals(item.getEnventText())) {
                    String[] enventText = item.getEnventText().split("\\|");
                    if (enventText.length > 0) {
                        holder.detailLabel.setText(enventText[0]);
                    }
                    if (enventText.length > 1) {
                        holder.mSecondLabel.setText(enventText[1]);
                    }
                }
                if (TextUtils.isEmpty(item.getEventType())) {
                    holder.line.setVisibility(View.GONE);
                    holder.detailLabel.setVisibility(View.GONE);
                } else {
                    holder.line.setVisibility(View.VISIBLE);
                    holder.detailLabel.setVisibility(View.VISIBLE);
                }
                if ("N".equalsIgnoreCase(item.getReadFlag())) {
                    holder.ivUnRead.setVisibility(View.VISIBLE);
                } else {
                    holder.ivUnRead.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    /**
     * 切换未读/全部
     *
     * @param mainView
     * @param isClick
     */
    private void switchReadFlag(View mainView, boolean isClick) {
        ((TextView) mainView.findViewById(R.id.tv_no_read)).setTextColor("".equals(readFlag) ? Color.parseColor("#333333") : getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
        ((ImageView) mainView.findViewById(R.id.img_select)).setVisibility("".equals(readFlag) ? View.INVISIBLE : View.VISIBLE);
        if (isClick)
            readFlag = "".equals(readFlag) ? "N" : "";
    }

    /**
     * 进入应用内推送内容
     */
    private void openPushContent() {
        if (!TextUtils.isEmpty(fromPushType) && !TextUtils.isEmpty(fromPushFlag)) {
            if (fromPushType.equals("N")) {
                App.getInstance().setDeviceCode("59968");
                OfflineDBHelper dbHelper = new OfflineDBHelper(getContext());
                GridViewItemInfo gridViewItemInfo = dbHelper.queryMenuGuideByMenuId(fromPushFlag);
                gridView.clickStartAty(gridViewItemInfo, getContext(), 0, msgId);
            } else if (fromPushType.equals("W")) {
                GridViewItemInfo gridViewItemInfo = new GridViewItemInfo();
                gridViewItemInfo.setWebURL(fromPushFlag);
                gridViewItemInfo.setFlag(1);
                startActivity(new Intent(getActivity(), AtyWebViewTBS.class).putExtra("itemInfo", gridViewItemInfo));
            }
        }
    }

    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.push.refresh_frgNotificationNew2");
        getActivity().registerReceiver(refreshReceiver, mIntentFilter);
    }

    /**
     * 缓存接口返回的数据
     */
    private void saveMenuCache(String key, String value) {
        AppPrefs.putMenuValue(key, value);
        AppPrefs.putMenuBoolean(key, false);
    }

    /**
     * 全部标记为已读
     */
    private void requestforMarkAllAsRead() {
        RestCall.builder()
                .addParam("Func", "Message-UpdateAllMessageRead")
                .addParam("AccountId", App.getUserUid())
                .addParam("UserNo", App.getInstance().getUserToken())
                .addParam("BigtypeName", "")
                .setSuccessCallback(new SuccessCallback() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String s) {
                        String resultText = CommonUtils.parseResultText(s);
                        BaseBean data = JSON.parseObject(resultText, BaseBean.class);

                        if (TextUtils.equals(data.getIsOK(), "1")) {
                            for (int i = 0; i < mList.size(); i++) {
                                mList.get(i).setNotReadNum("0");
                            }
                            if (navigationAdapter != null)
                                navigationAdapter.notifyDataSetChanged();
                            if (msgTypePopupWindow != null)
                                msgTypePopupWindow.refreshList();
                            if ("N".equals(readFlag)) {
                                reloadDetails(false);
                            } else {
                                if (mNoticeAdapter != null && noticeItems != null) {
                                    for (int i = 0; i < noticeItems.size(); i++)
                                        noticeItems.get(i).setReadFlag("Y");
                                    mNoticeAdapter.notifyDataSetChanged();
                                }
                            }
                            Intent intent = new Intent("android.push.new.unmessages");
                            intent.putExtra("flag", "N");
                            if (!isActivityDestroyed())
                                getActivity().sendBroadcast(intent);
                        } else {
                            ToastUtils2.showTextToast(context, data.getMsg(), 1);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {
                        ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
                    }
                }).createBytesCallback().post();
    }

    private void submitReadFlag() {
        msgIds.clear();
        for (int i = 0; i < lastvisibleitem - 1; i++) {
            try {
                if (noticeList.get(i).isNeedToSubmit()) {
                    msgIds.add(noticeList.get(i).getMsgId());
                    noticeList.get(i).setNeedToSubmit(false);
                }
            } catch (Exception e) {
            }
        }
        lastvisibleitem = -1;
        String msgStr = "";
        if (msgIds.size() != 0) {
            for (int i = 0; i < msgIds.size(); i++) {
                if (i == msgIds.size() - 1)
                    msgStr += msgIds.get(i);
                else
                    msgStr += msgIds.get(i) + ",";
            }
        }
        if (!TextUtils.isEmpty(msgStr)) {
            RestCall.builder()
                    .addParam("Func", "Message-SetPushFlagBatch")
                    .addParam("MsgIds", msgStr)
                    .addParam("UserNo", App.getInstance().getUserToken())
                    .setSuccessCallback(new SuccessCallback() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onSuccess(String s) {
                        }
                    })
                    .setErrorCallback(new ErrorCallback() {
                        @Override
                        public void onError(int i, String s) {
                        }
                    })
                    .setFailureCallback(new FailureCallback() {
                        @Override
                        public void onFailure() {
                        }
                    })
                    .createBytesCallback().post();
        }
    }

    private void applyShowFlag(String showFlag, View line, LinearLayout bottomLayout, ImageView iv, TextView second) {
        if ("1".equals(showFlag)) {
            line.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else if ("2".equals(showFlag)) {
            line.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            iv.setVisibility(View.GONE);
            second.setVisibility(View.GONE);
        } else if ("3".equals(showFlag)) {
            line.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            iv.setVisibility(View.VISIBLE);
            second.setVisibility(View.VISIBLE);
        }
    }

    private void showPopupWindow() {
        if (msgTypePopupWindow != null) {
            if (msgTypePopupWindow.isShowing()) {
                msgTypePopupWindow.dismiss();
            } else {
                PopupWindowCompat.showAsDropDown(msgTypePopupWindow, anchorLayout, 0, 0, Gravity.BOTTOM);
                shadowView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 处理类详情的返回结果
     *
     * @param s
     */
    private synchronized void processJson(String s) {
        if (!TextUtils.isEmpty(s)) {
            String resultText = CommonUtils.parseResultText(s);
            MsgMainDetailNew data = JSON.parseObject(resultText, MsgMainDetailNew.class);
            if (TextUtils.equals(data.getIsOk(), "1")) {
                if (currentType.getBigTypeName().equals("allType_zzy")) {
                    saveMenuCache(AppContants.CacheMenuKey.MsgDetail.toString(), s);
                }


                tips = "";
                tips = data.getBottomTips();

                if (data.getList() != null && data.getList().size() > 0) {
                    lvNoticeReceive.setVisibility(View.VISIBLE);
                    noUnreadLabel.setVisibility(View.GONE);
                    if (needToClean) {
                        mNoticeAdapter = null;
                        needToClean = false;
                    }
                    if (mNoticeAdapter == null) {
                        // 加载数据
                        noticeItems = data.getList();
                        if (noticeItems.size() < 10) {
                            noticeItems.get(noticeItems.size() - 1).setShowBottom(true);
                        }
                        noticeList = noticeItems;
                        mNoticeAdapter = new NoticeAdapter(noticeItems);
                        lvNoticeReceive.setAdapter(mNoticeAdapter);
                        updateUnreadCount(currentType.getNotReadNum(), data.getNotReadNum(), currentType.getBigTypeName());
                    } else if (isAdd) {
                        noticeItems.addAll(data.getList());
                        if (noticeItems.size() != 0 && data.getList().size() < 10) {
                            noticeItems.get(noticeItems.size() - 1).setShowBottom(true);
                        }
                        lvNoticeReceive.onLoadMoreFinished();
                    } else {
                        noticeItems.clear();
                        noticeItems.addAll(data.getList());
                        if (noticeItems.size() < 10) {
                            noticeItems.get(noticeItems.size() - 1).setShowBottom(true);
                        }
                        lvNoticeReceive.stopRefreshing();
                        if (!currentType.getBigTypeName().equals("allType_zzy"))
                            updateUnreadCount(currentType.getNotReadNum(), data.getNotReadNum(), currentType.getBigTypeName());
                    }
                    mNoticeAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        lvNoticeReceive.setVisibility(View.GONE);
                        noUnreadLabel.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.loaded_to_the));
                    }
                    if (isAdd)
                        lvNoticeReceive.onLoadMoreFinished();
                    else
                        lvNoticeReceive.stopRefreshing();

                    if (mNoticeAdapter != null) {
                        if (noticeItems != null && noticeItems.size() != 0) {
                            noticeItems.get(noticeItems.size() - 1).setShowBottom(true);
                            mNoticeAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (data.getIsOk().equals("2")) {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.loaded_to_the));
                if (isAdd)
                    lvNoticeReceive.onLoadMoreFinished();
                else
                    lvNoticeReceive.stopRefreshing();

                if (mNoticeAdapter != null) {
                    if (noticeItems != null && noticeItems.size() != 0) {
                        noticeItems.get(noticeItems.size() - 1).setShowBottom(true);
                        mNoticeAdapter.notifyDataSetChanged();
                    }
                }
            } else if (TextUtils.equals(data.getIsOk(), "5")) {
                LogoutDialog logoutDialog = new LogoutDialog(context, data.getMsg());
                logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        App.getInstance().finishAllActivities();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                logoutDialog.show();
            } else {
                if (isAdd)
                    lvNoticeReceive.onLoadMoreFinished();
                else
                    lvNoticeReceive.stopRefreshing();
                ToastUtils2.showTextToast(context, data.getMsg(), 1);
            }
        }
    }

    /**
     * 处理类型标题的返回结果
     *
     * @param s
     */
    private void processMainJson(String s, boolean isCache) {
        if (!TextUtils.isEmpty(s)) {
            String resultText = CommonUtils.parseResultText(s);
            MsgMainNew data = JSON.parseObject(resultText, MsgMainNew.class);
            if (TextUtils.equals(data.getIsOk(), "1")) {
                if (data.getList() != null && data.getList().size() > 0) {
                    saveMenuCache(AppContants.CacheMenuKey.MsgMain.toString(), s);
                    // 处理更多类型
                    bigTypeName.clear();
                    typeId.clear();
                    for (int i = 0; i < data.getList().size(); i++) {
                        bigTypeName.add(data.getList().get(i).getBigTypeName());
                        typeId.add(data.getList().get(i).getTypeId());
                    }
                    selectedPos = 0;
                    mList.clear();
                    MsgMainItemNew msgMainItemNew = new MsgMainItemNew();
                    msgMainItemNew.setBigTypeName("allType_zzy");
                    msgMainItemNew.setIconUrl("allType_zzy");
                    msgMainItemNew.setIconChooseUrl("allType_zzy");
                    if (!"".equals(data.getNotReadTotal()) && !"0".equals(data.getNotReadTotal())) {
                        msgMainItemNew.setNotReadNum(data.getNotReadTotal());
                        Intent intent = new Intent("android.push.new.unmessages");// 发送必要的广播
                        intent.putExtra("flag", "Y");
                        try {
                            if (!getActivity().isDestroyed())
                                getActivity().sendBroadcast(intent);
                        } catch (Exception e) {
                        }
                    }
                    mList.add(msgMainItemNew);
                    mList.addAll(data.getList());
                    MsgMainItemNew msgMainItemNew1 = new MsgMainItemNew();
                    msgMainItemNew1.setBigTypeName("emptyType_zzy");
                    msgMainItemNew1.setIconUrl("emptyType_zzy");
                    msgMainItemNew1.setIconChooseUrl("emptyType_zzy");
                    mList.add(msgMainItemNew1);

                    if (mList.size() != 0) {
                        mList.get(0).setChoose(true);
                    }
                    navigationAdapter = new NavigationAdapter(context, mList);
                    navigationView.setAdapter(navigationAdapter);
                    if (msgTypePopupWindow == null) {
                        msgTypePopupWindow = new MsgTypePopupWindow(context, mList, this);
                        msgTypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                shadowView.setVisibility(View.GONE);
                            }
                        });
                        shadowView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (msgTypePopupWindow.isShowing()) {
                                    msgTypePopupWindow.dismiss();
                                }
                            }
                        });
                    } else {
                        msgTypePopupWindow.notifyDataChanged();
                    }

                    if (mList.get(0) != null) {
                        currentType = mList.get(0);
                        gridView = new AtyGridView() {
                            @Override
                            protected void initData() {
                            }
                        };
                        initListView();
                        reloadDetails(isCache);
                    }
                } else {
                    emptyIcon.setVisibility(View.VISIBLE);
                    rlRoot.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tvShowResult.setVisibility(View.VISIBLE);
                    tvShowResult.setText(data.getMsg());
                }
            } else if (TextUtils.equals(data.getIsOk(), "5")) {
                LogoutDialog logoutDialog = new LogoutDialog(context, data.getMsg());
                logoutDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        App.getInstance().finishAllActivities();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                logoutDialog.show();
            } else {
                ToastUtils2.showTextToast(context, data.getMsg(), 1);
            }
            try {
                lvNoticeReceive.stopRefreshing();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取消息类型
     */
    public void loadMainTypes(boolean isCache) {
        if (isCache) {
            processMainJson(AppPrefs.getMenuValue(AppContants.CacheMenuKey.MsgMain.toString()), isCache);
        }
        RestCall.builder().addParam("Func", "Message-GetMsgMain2")
                .addParam("AccountId", AppPrefs.getUid(context))
                .addParam("UserNo", AppPrefs.getUserId(context))
                .setSuccessCallback(new SuccessCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onSuccess(String s) {
                        processMainJson(s, false);
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int i, String s) {
                        ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
                        try {
                            lvNoticeReceive.stopRefreshing();
                        } catch (Exception e) {
                        }
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
                        try {
                            lvNoticeReceive.stopRefreshing();
                        } catch (Exception e) {
                        }
                    }
                }).createBytesCallback().post();
    }


    private void loadMsgDetail(boolean isCache) {
        if (isCache) {
            processJson(AppPrefs.getMenuValue(AppContants.CacheMenuKey.MsgDetail.toString()));
        } else {
            try {
                RestCall.builder().addParam("Func", "Message-GetMsgDetail2")
                        .addParam("AccountId", AppPrefs.getUid(context))
                        .addParam("UserNo", AppPrefs.getUserId(context))
                        .addParam("BigtypeName", currentType.getBigTypeName().equals("allType_zzy") ? "" : currentType.getBigTypeName())
                        .addParam("TypeId", currentType.getTypeId() != null ? currentType.getTypeId() : "")
                        .addParam("Page", page)
                        .addParam("ReadFlag", readFlag)
                        .setSuccessCallback(new SuccessCallback() {
                            @Override
                            public void onSuccess(String s) {
                                processJson(s);
                            }
                        })
                        .setErrorCallback(new ErrorCallback() {
                            @Override
                            public void onError(int i, String s) {
                                if (isAdd) {
                                    lvNoticeReceive.onLoadMoreFinished();
                                } else {
                                    lvNoticeReceive.stopRefreshing();
                                }
                                if (page == 1 && currentType.getBigTypeName().equals("allType_zzy")) {
                                    processJson(AppPrefs.getMenuValue(AppContants.CacheMenuKey.MsgDetail.toString()));
                                }
                                if (isAdd && page > 1) page--;
                                ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
                            }
                        })
                        .setFailureCallback(new FailureCallback() {
                            @Override
                            public void onFailure() {
                                if (isAdd) {
                                    lvNoticeReceive.onLoadMoreFinished();
                                } else {
                                    lvNoticeReceive.stopRefreshing();
                                }
                                if (page == 1 && currentType.getBigTypeName().equals("allType_zzy")) {
                                    processJson(AppPrefs.getMenuValue(AppContants.CacheMenuKey.MsgDetail.toString()));
                                }
                                if (isAdd && page > 1) page--;
                                ToastUtils2.showResToast(context, R.string.network_connection_abnormal, 1);
                            }
                        }).createBytesCallback().post();
            } catch (Exception e) {
            }
        }
    }

    private class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<MsgMainItemNew> items;

        public NavigationAdapter(Context context, List<MsgMainItemNew> list) {
            this.context = context;
            this.items = list;
        }

        public void setItems(List<MsgMainItemNew> list) {
            this.items = list;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == items.size() - 1)
                return 0;
            else
                return 1;
        }

        class NavViewHolder extends RecyclerView.ViewHolder {
            ImageView iconView;
            TextView titleText, unreadCount;
            LinearLayout itemLayout;
            RelativeLayout unreadBg, itemRoot;

            public NavViewHolder(View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.iv_icon);
                titleText = itemView.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                itemLayout = itemView.findViewById(R.id.ll_item);
                unreadBg = itemView.findViewById(R.id.rl_un_read_bg);
                unreadCount = itemView.findViewById(R.id.tv_un_read_count);
                itemRoot = itemView.findViewById(R.id.rl_item);
            }
        }

        class EmptyViewHolder extends RecyclerView.ViewHolder {

            public EmptyViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (holder instanceof NavViewHolder) {
                NavViewHolder navViewHolder = (NavViewHolder) holder;
                MsgMainItemNew item = items.get(position);
                navViewHolder.titleText.setText(item.getBigTypeName().equals("allType_zzy") ? context.getResources().getString(R.string.whole) : item.getBigTypeName());
                int screenW = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - DensityUtils.dpToPx(this.context, 40.0F);
                int temp = (int) (screenW / 4.5);
                temp = temp / 9 * 6;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) navViewHolder.iconView.getLayoutParams();
                lp.width = temp;
                lp.height = temp;
                navViewHolder.iconView.setLayoutParams(lp);
                LinearLayout.LayoutParams lpL = (LinearLayout.LayoutParams) navViewHolder.itemRoot.getLayoutParams();
                lpL.width = temp;
                lpL.height = temp;
                navViewHolder.itemRoot.setLayoutParams(lpL);
                if (item.isChoose()) {
                    if ("allType_zzy".equals(item.getIconChooseUrl())) {
                        Glide.with(context).load(R.drawable.ic_message_all_choose).into(navViewHolder.iconView);
                    } else
                        Glide.with(context).load(item.getIconChooseUrl()).into(navViewHolder.iconView);
                } else {
                    if ("allType_zzy".equals(item.getIconUrl())) {
                        Glide.with(context).load(R.drawable.ic_message_all_normal).into(navViewHolder.iconView);
                    } else
                        Glide.with(context).load(item.getIconUrl()).into(navViewHolder.iconView);
                }
                try {
                    int count = Integer.parseInt(item.getNotReadNum());
                    if (count > 0) {
                        navViewHolder.unreadBg.setVisibility(View.VISIBLE);
                        navViewHolder.unreadCount.setText(item.getNotReadNum());
                        if (count > 9) {
                            navViewHolder.unreadCount.setBackgroundResource(R.drawable.bg_circle_rec_message_unread);
                            navViewHolder.unreadCount.setPadding(DensityUtils.dpToPx(this.context, 3.0F), 0, DensityUtils.dpToPx(this.context, 3.0F), 0);
                        } else {
                            navViewHolder.unreadCount.setBackgroundResource(R.drawable.bg_circle_message_unread);
                            navViewHolder.unreadCount.setPadding(0, 0, 0, 0);
                        }
                    } else {
                        navViewHolder.unreadBg.setVisibility(View.GONE);
                        navViewHolder.unreadCount.setText("");
                    }
                } catch (Exception e) {
                    navViewHolder.unreadBg.setVisibility(View.GONE);
                    navViewHolder.unreadCount.setText("");
                }
                navViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < items.size(); i++) {
                            if (i == position) {
                                items.get(i).setChoose(true);
                            } else {
                                items.get(i).setChoose(false);
                            }
                        }
                        notifyDataSetChanged();
                        selectedPos = position;
                        msgTypePopupWindow.selectItem(position);
                        currentType = item;
                        gridView = new AtyGridView() {
                            @Override
                            protected void initData() {
                            }
                        };

                        if (noticeItems != null)
                            noticeItems.clear();
                        if ("allType_zzy".equals(currentType.getBigTypeName())) {
                            loadMainTypes(false);
                        } else {
                            initListView();
                            reloadDetails(false);
                        }
                        layoutManager.smoothScrollToPosition(navigationView, new RecyclerView.State(), position);
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_notice_item_simple_new_empty, parent, false);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int screenW = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - DensityUtils.dpToPx(context, 40.0F);
                int temp = (int) (screenW / 4.5);
                temp = temp / 2;
                lp.width = temp;
                lp.height = 10;
                view.setLayoutParams(lp);
                return new EmptyViewHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noti_hor_navigation, parent, false);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int screenW = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - DensityUtils.dpToPx(context, 40.0F);
                int temp = (int) (screenW / 4.5);
                lp.width = temp;
                view.setLayoutParams(lp);
                return new NavViewHolder(view);
            }
        }
    }

    public void reloadDetails(boolean is) {
        page = 1;
        noticeItems.clear();
        if (mNoticeAdapter != null)
            mNoticeAdapter.notifyDataSetChanged();
        isListScroll = true;
        loadMsgDetail(is);
    }

    public void selectType(final int pos, final MsgMainItemNew item) {
        for (int i = 0; i < mList.size(); i++) {
            if (i == pos) {
                mList.get(i).setChoose(true);
            } else {
                mList.get(i).setChoose(false);
            }
        }
        navigationAdapter.notifyDataSetChanged();
        currentType = item;
        gridView = new AtyGridView() {
            @Override
            protected void initData() {
            }
        };
        if (noticeItems != null)
            noticeItems.clear();
        if (mNoticeAdapter != null)
            mNoticeAdapter = null;
        selectedPos = pos;
        lvNoticeReceive.setAdapter(null);
        if ("allType_zzy".equals(currentType.getBigTypeName())) {
            loadMainTypes(false);
        } else {
            initListView();
            reloadDetails(false);
        }
        layoutManager.smoothScrollToPosition(navigationView, new RecyclerView.State(), pos);
    }

    /**
     * 设置消息数
     *
     * @param badgeCount
     */
    public void saveBadgeCount(String badgeCount) {
        // 更新徽章
        int badgeCountstatus = Integer.valueOf(badgeCount);
        // 储存标记
        AppPrefs.setHaveNews(context, badgeCountstatus);

        // 显示徽章
        BadgeUtils.setBadge(context, badgeCountstatus);

        // 现在没有消息，隐藏徽章
        if (badgeCountstatus <= 0)
            AppPrefs.setHaveNews(context, 0);
    }

    /**
     * 更新类型列表未读消息数字
     *
     * @param currentType
     * @param remoteType
     * @param type
     */
    @SuppressLint("NewApi")
    private void updateUnreadCount(String currentType, String remoteType, String type) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getBigTypeName().equals(type)) {
                mList.get(i).setNotReadNum(remoteType);
                break;
            }
        }
        int temp = 0;
        if (!"allType_zzy".equals(type) && "allType_zzy".equals(mList.get(0).getBigTypeName())) {
            try {
                temp = Integer.parseInt(remoteType) - Integer.parseInt(currentType);
                int ex = Integer.parseInt(mList.get(0).getNotReadNum());
                temp += ex;
            } catch (Exception e) {
            }
            mList.get(0).setNotReadNum(temp + "");
        }
        if (navigationAdapter != null) {
            navigationAdapter.notifyDataSetChanged();
        }
        if (msgTypePopupWindow != null)
            msgTypePopupWindow.refreshList();
        try {
            if (Integer.parseInt(mList.get(0).getNotReadNum()) > 0) {
                Intent intent = new Intent("android.push.new.unmessages");// 发送必要的广播
                intent.putExtra("flag", "Y");
                if (!getActivity().isDestroyed())
                    getActivity().sendBroadcast(intent);
            }
        } catch (Exception e) {
        }
    }

    private void openMsgTarget(String flag, String actionCode, int pos, String detailId, String title, String msgId) {
        OfflineDBHelper dbHelper = new OfflineDBHelper(context);
        GridViewItemInfo gridViewItemInfo = dbHelper.queryMenuGuideByMenuId(actionCode);
        if ("N".equals(flag)) {
            if (!TextUtils.isEmpty(actionCode)) {
                if (actionCode.equals("9901")) {
                    Intent intent = new Intent(context, AtyDroppedConfirmation.class);
                    intent.putExtra("FLAG", "SalaryManualSignPersonMain");
                    startActivity(intent);
                } else
                    gridView.clickStartAty(gridViewItemInfo, context, pos, detailId);
            }
        } else if ("W".equals(flag)) {
            Intent intent = new Intent(context, AtyWebViewTBS.class);
            GridViewItemInfo gridViewItemInfo1 = new GridViewItemInfo();
            gridViewItemInfo1.setFlag(1);
            gridViewItemInfo1.setMenuName(title);
            gridViewItemInfo1.setWebURL(actionCode);
            gridViewItemInfo1.setMenuID(msgId);
            intent.putExtra("itemInfo", gridViewItemInfo1);
            startActivity(intent);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AppLog.debugWithTag("homeWorkPlace", "Notification setUserVisibleHint ");
            waterMark.refresh();
            App.getInstance().setUserCode("59957");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showMoreFuncPopup(View view) {
        moreFuncPopup = new MoreFuncPopup(view, R.layout.pop_messages_more_func) {
            @Override
            protected void initView(View contentView) {
                switchReadFlag(contentView, false);
                contentView.findViewById(R.id.lin_no_read).setOnClickListener(new MoreFuncClickListener(1, contentView));
                contentView.findViewById(R.id.tv_clear_no_read).setOnClickListener(new MoreFuncClickListener(2, contentView));
                contentView.findViewById(R.id.tv_search_messages).setOnClickListener(new MoreFuncClickListener(3, contentView));
            }
        }.setArrowGravity(257)
                .setTipWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setShadowColor(Color.parseColor("#33000000"))
                .setArrowHeight(8)
                .setOffsetY(-14)
                .setOffsetX(0)
                .setTipGravity(272)
                .setRadius(10)
                .setDismissOnTouchOutside(false)
                .setFocusable(true)
                .show();
    }


    class DismissPopupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (msgTypePopupWindow != null)
                msgTypePopupWindow.dismiss();
        }
    }

    class MoreFuncClickListener implements View.OnClickListener {
        int actionId;
        View itemView;

        public MoreFuncClickListener(int id, View itemView) {
            actionId = id;
            this.itemView = itemView;
        }

        @Override
        public void onClick(View view) {
            moreFuncPopup.dismiss();
            switch (actionId) {
                case 1:
                    needToClean = true;
                    switchReadFlag(this.itemView, true);
                    reloadDetails(false);
                    break;
                case 2:
                    requestforMarkAllAsRead();
                    break;
                case 3:
                    Intent intent = new Intent(getActivity(), AtySearchMessagesByType.class);
                    intent.putStringArrayListExtra("bigTypeList", bigTypeName);
                    intent.putStringArrayListExtra("typeIds", typeId);
                    startActivity(intent);
                    break;
            }
        }
    }

    public class SendUrlTask implements Runnable {
        private String requestUrl;
        private String encodedKey = "";
        private String encodedValue = "";

        public SendUrlTask(String key, String value) {
            encodedKey = URLEncoder.encode(CommonUtils.encodeText(key));
            encodedValue = URLEncoder.encode(CommonUtils.encodeText(value));
            requestUrl = String.format(new UrlConstants().pushSendUrl, URLEncoder.encode(CommonUtils.getEncodedDeviceId(context)),
                    URLEncoder.encode(CommonUtils.encodeText(App.getInstance().getUserToken())), encodedKey, encodedValue);
        }

        @Override
        public void run() {
            new ResponseParser().requestRaw(requestUrl);
        }
    }

    public class CenterLayoutManager extends LinearLayoutManager {

        public CenterLayoutManager(Context context) {
            super(context);
        }

        public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        // 核心：onLayoutChildren阶段后处理子视图的尺寸
        private void wrapChildHeights() {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // only a child not yet wrapped asks for a layout again: each setLayoutParams during layout would
                // start another layout pass, so setting it every time lays the bar out again on every frame
                if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 强制子视图高度自适应
                    child.setLayoutParams(lp);
                }
            }
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            wrapChildHeights();

        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // 创建自定义滚动器
            CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            centerSmoothScroller.setTargetPosition(position);
            startSmoothScroll(centerSmoothScroller);
        }

        private class CenterSmoothScroller extends LinearSmoothScroller {
            public CenterSmoothScroller(Context context) {
                super(context);
            }

            // 计算目标位置，使元素居中
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            // 控制滚动速度
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 100f / displayMetrics.densityDpi;
            }
        }
    }
}
