/*
 * Searches messages by keyword and an optional category, shows the results in a pull-to-refresh
 * list, and marks messages read as the user scrolls or taps. A keyboard search, a refresh or a
 * load-more sets the paging flags and calls initData. The response replaces or extends puByDatas,
 * which pushDatas points to and NoticeAdapter draws. The category popup's TypeAdapter sets typeId
 * and the category label, and the next request uses both. Scroll callbacks from the list's
 * ItemVisibilityListener flip read flags locally and record the furthest position seen;
 * setPushFlagBatch later sends those ids to the server as one comma-joined list.
 */
package com.zentaria.iportal.aty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.MsgMainDetailItemNew;
import com.zentaria.iportal.bean.MsgMainDetailNew;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.tools.VisibleRangeTracker.ItemVisibilityListener;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ResponseParser;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.DividerItemDecoration;
import com.zentaria.iportal.view.ExpandTextView2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MaxLimitRecyclerView;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.transformerstip.MoreFuncPopup;
import com.zentaria.iportalandroid.R;
import com.zentaria.lib.charon.pulltorefreshlistview.MyNoticeListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据消息类别 搜索相应的消息
 */
public class AtySearchMessagesByType extends AtyBase implements OnClickListener, TextWatcher {
    /**
     * Set to this in onCreate. The adapters, the offline database helper, Glide and
     * RequestRunnable all use it.
     */
    private Context context;
    /**
     * Built in onCreate with an empty initData. setEvent uses it only for clickStartAty.
     */
    private AtyGridView atyGridView;
    private TextView tv_result_count;
    private ImageView img_clear;
    private EditText et_search_key;
    private Button btn_back;
    private TextView tv_type;
    private ImageView iv_type_arrow;
    private LinearLayout ll_type_click;

    private TextView tv_no_resule;
    private MyNoticeListView lv_receive_msg;
    /**
     * Height in pixels of one category row, measured once in onCreate. showPop uses it to cap the
     * popup list; zero selects the half-screen fallback.
     */
    private int mIndexHeihgt = 0;
    /**
     * The category popup currently on screen. showPop builds a new one each time, and a
     * TypeAdapter row click dismisses it.
     */
    private MoreFuncPopup transformersTip;
    /**
     * One-based page number sent as "Page". Refresh resets it to 1, load-more increments it before
     * the request, and a failed load-more decrements it again.
     */
    private int page = 1;
    /**
     * Decides whether initData appends the page or replaces the rows, and which list indicator
     * finishLoading stops.
     */
    private Boolean isLoadmore = false;
    /**
     * Null until the first non-empty page arrives. Setting it back to null through isSearchAgain
     * makes the next response build a fresh adapter over the new list.
     */
    private NoticeAdapter noticeAdapter = null;
    /**
     * After the first page this is the list object parsed from the response. Later pages are added
     * into it or swapped into it in place.
     */
    private List<MsgMainDetailItemNew> puByDatas = new ArrayList<MsgMainDetailItemNew>();
    /**
     * Category names from the intent, with the "whole" string inserted at index 0.
     */
    private ArrayList<String> stringList;
    /**
     * Category ids in the same order as stringList, with "" inserted at index 0 for the "whole"
     * entry.
     */
    private ArrayList<String> typeIds;
    /**
     * One entry per category name holding its selection state. Only index 0 starts selected.
     */
    private ArrayList<TypeItem> typeBeans;
    /**
     * 是否进行重新搜索
     */
    private boolean isSearchAgain = false;
    /**
     * 是否进行滑动处理已阅
     */
    private boolean isStartSlide = false;
    /**
     * 判断是否已经开始搜索
     */
    private boolean isStartSearch = false;
    /**
     * 判断是否已经根据类别搜索
     */
    private boolean isStartByType = false;
    /**
     * Sent as "TypeId". TypeAdapter sets it from typeIds; the "whole" entry gives "", which is
     * also the starting value.
     */
    private String typeId = "";

    /**
     * Registered on lv_receive_msg in initView. Its callbacks read lv_receive_msg and pushDatas,
     * so the list must exist before it reports scroll events.
     */
    private ItemVisibilityListener listener;
    /**
     * 记录当前滑动到的最大位置
     */
    private int mMaxPositonScroll = -1;
    /**
     * getItemViewType returns 1 for every row, which stays below this count as BaseAdapter
     * requires.
     */
    private static final int ITEM_TYPE_COUNT = 2;
    /**
     * Points to the same list object as puByDatas once results arrive, and is null before that.
     * The adapter, itemReadScroll and setPushFlagBatch read rows from it.
     */
    List<MsgMainDetailItemNew> pushDatas;
    /**
     * Buffer of message ids that each setPushFlagBatch call clears and refills.
     */
    private List<String> messIdSrollList = new ArrayList<String>();

    /**
     * The listener is created here, before any views exist. It looks up lv_receive_msg and
     * pushDatas only when a callback fires.
     */
    public AtySearchMessagesByType() {
        listener = new ItemVisibilityListener() {
            @Override
            public void onItemShown(int position) {

                // When a slide is pending from onItemReset(1), clears the unread dot on each
                // visible row whose bottom layout is not visible and that has no fold toggle. It
                // then marks data items read up to the shown position. Any exception, such as a
                // missing child view, is swallowed by the catch.
                try {
                    if (isStartSlide) {
                        isStartSlide = false;
                        for (int i = 0; i < lv_receive_msg.getChildCount(); i++) {
                            View view = lv_receive_msg.getChildAt(i);
                            LinearLayout ll_bottom_layout;
                            TextView tv_unfold;
                            ll_bottom_layout = (LinearLayout) view.findViewById(R.id.ll_bottom_layout);
                            tv_unfold = (TextView) view.findViewById(R.id.tv_unfold);
                            ImageView iv_un_read = (ImageView) view.findViewById(R.id.iv_un_read);
                            if (ll_bottom_layout.getVisibility() != View.VISIBLE) {
                                if (tv_unfold.getVisibility() == View.GONE) {
                                    iv_un_read.setVisibility(View.GONE);
                                }
                            }
                        }

                        // Position 0 uses the visible child count as the bound. For example, 5
                        // children lets itemReadScroll check items 0 to 4.
                        if (position == 0) {
                            itemReadScroll(null, null, lv_receive_msg.getChildCount());
                        } else {
                            // Position 4 passes index 3, so items 0, 1 and 2 are checked.
                            itemReadScroll(null, null, (position - 1));
                        }
                    } else if (!isStartByType) {
                        isStartByType = false;
                        // Looks at the second-to-last visible child. With 6 children, that is the
                        // child at index 4.
                        View view = lv_receive_msg.getChildAt(lv_receive_msg.getChildCount() - 2);
                        LinearLayout ll_bottom_layout;
                        TextView tv_unfold;
                        ll_bottom_layout = (LinearLayout) view.findViewById(R.id.ll_bottom_layout);
                        tv_unfold = (TextView) view.findViewById(R.id.tv_unfold);
                        ImageView iv_un_read = (ImageView) view.findViewById(R.id.iv_un_read);
                        if (ll_bottom_layout.getVisibility() != View.VISIBLE) {
                            if (tv_unfold.getVisibility() == View.GONE) {
                                iv_un_read.setVisibility(View.GONE);
                            }
                        }

                        //如果显示的位置为最后的位置，则不分更新此数据
                        if (position != 0 && position < (pushDatas.size() + 2)) {
                            itemReadScroll(null, null, (position - 1));
                        }
                    }
                } catch (Exception e) {

                }
                // Keeps the largest position shown since the last reset. setPushFlagBatch reads
                // this value to decide how many items to report.
                if (mMaxPositonScroll < position)
                    mMaxPositonScroll = position;

            }

            // Position 1 also clears isStartSearch and isStartByType. The next onItemShown then
            // takes the slide branch, and later ones take the second branch.
            @Override
            public void onItemReset(int position) {
                /**
                 * position为0时：
                 *  1.调用setPushFlagBatch()
                 *  2.重置mMaxPositonScroll=-1
                 * position为1时：开始滑动处理已阅
                 */
                if (position == 0) {
                    // Runs before the reset because setPushFlagBatch reads mMaxPositonScroll. It
                    // also resets that value itself.
                    setPushFlagBatch();
                    mMaxPositonScroll = -1;
                } else if (position == 1) {
                    isStartSlide = true;
                    isStartSearch = false;
                    isStartByType = false;
                }
            }

            // Mirrors the slide branch of onItemShown with two differences: the loop skips the
            // last visible child, and position 0 uses the child count minus one as the bound.
            @SuppressLint("NewApi")
            @Override
            public void onItemHidden(int position) {

                try {
                    if (isStartSlide) {

                        isStartSlide = false;
                        // With 6 children, this checks the children at indexes 0 through 4.
                        for (int i = 0; i < lv_receive_msg.getChildCount() - 1; i++) {
                            View view = lv_receive_msg.getChildAt(i);
                            LinearLayout ll_bottom_layout;
                            TextView tv_unfold;
                            ll_bottom_layout = (LinearLayout) view.findViewById(R.id.ll_bottom_layout);
                            tv_unfold = (TextView) view.findViewById(R.id.tv_unfold);
                            ImageView iv_un_read = (ImageView) view.findViewById(R.id.iv_un_read);
                            if (ll_bottom_layout.getVisibility() != View.VISIBLE) {
                                if (tv_unfold.getVisibility() == View.GONE) {
                                    iv_un_read.setVisibility(View.GONE);
                                }
                            }
                        }

                        if (position == 0) {
                            itemReadScroll(null, null, lv_receive_msg.getChildCount() - 1);
                        } else {
                            itemReadScroll(null, null, (position - 1));
                        }
                    }
                } catch (Exception e) {

                }
                // A hidden event raises the maximum to the current child count rather than to the
                // hidden position.
                if (mMaxPositonScroll < lv_receive_msg.getChildCount())
                    mMaxPositonScroll = lv_receive_msg.getChildCount();


            }
        };
    }

    /**
     * Runs one page of the search and merges it into the list. The caller must set page,
     * isLoadmore and isSearchAgain first. Page 1 with isLoadmore false replaces the rows, while
     * isLoadmore true appends them. Without network, the list's refresh and load-more indicators
     * are stopped and a load-more page number is rolled back.
     */
    private void initData(String searchKey, String type) {


        // The adapter reads this field to highlight the key in titles and content, so the
        // highlight follows the latest request, not the text currently in the search box.
        this.searchKey = searchKey;
        // Without network, no request is sent and only the indicators and the page rollback in the
        // else branch apply.
        if (getNetworkstate()) {
            // An empty category name together with an empty typeId stands for the "whole"
            // selection.
            RestCall.newRequest().param("Func", "Message-SearchMessageInfo").
                    param("AccountId", AppPrefs.getAccountId(mContext)).
                    param("EmpNo", App.getInstance().getUserToken()).
                    param("UserNo", AppPrefs.getUserNo(mContext)).
                    param("MsgTitle", searchKey).
                    param("BigTypeName", type).
                    param("TypeId", typeId).
                    param("Page", page).
                    success(new SuccessCallback() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onSuccess(String response) {
                            // The count is hidden first. It reappears for a non-empty page, or for
                            // an empty page after page 1 so the earlier total stays visible.
                            tv_result_count.setVisibility(View.GONE);

                            // The raw response is decoded by CommonUtils before fastjson parses it
                            // into MsgMainDetailNew.
                            String jsonStr = com.zentaria.iportal.utils.CommonUtils.decodeResponse(response);
                            MsgMainDetailNew msgDetailMain = JSON.parseObject(jsonStr, MsgMainDetailNew.class);
                            // An empty list on page 1 shows the no-result text with the key in
                            // quotes and hides the list. On a later page it only shows a toast and
                            // keeps the rows already loaded.
                            if (TextUtils.equals(msgDetailMain.getIsOk(), "1")) {
                                if (msgDetailMain.getList() == null || msgDetailMain.getList().size() <= 0) {
                                    if (page == 1) {
                                        setTv_no_resule("“" + searchKey + "”");
                                        lv_receive_msg.setVisibility(View.GONE);
                                    } else {
                                        tv_result_count.setVisibility(View.VISIBLE);
                                        ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.loaded_to_the));
                                    }
                                    if (isLoadmore) {
                                        lv_receive_msg.onLoadMoreFinished();
                                    } else {
                                        lv_receive_msg.stopRefreshing();
                                    }
                                } else {
                                    // Built from the category label at the time the response
                                    // arrives, a dash, and the total count placed between two
                                    // string resources.
                                    tv_result_count.setText(tv_type.getText().toString() + "-" + mContext.getResources().getString(R.string.found_together) +
                                            msgDetailMain.getTotalNum() + mContext.getResources().getString(R.string.results));
                                    tv_result_count.setVisibility(View.VISIBLE);
                                    tv_no_resule.setVisibility(View.GONE);
                                    lv_receive_msg.setVisibility(View.VISIBLE);
                                    // isSearchAgain is consumed once here. Dropping the adapter
                                    // sends the code into the rebuild branch below instead of
                                    // appending to the old results.
                                    if (isSearchAgain) {
                                        isSearchAgain = false;
                                        noticeAdapter = null;
                                    }

                                    // The response list becomes both puByDatas and pushDatas.
                                    // Later addAll and clear calls on puByDatas therefore change
                                    // what the adapter shows.
                                    if (noticeAdapter == null) {
                                        puByDatas = msgDetailMain.getList();
                                        pushDatas = puByDatas;
                                        noticeAdapter = new NoticeAdapter(puByDatas);
                                        lv_receive_msg.setAdapter(noticeAdapter);
                                    } else if (isLoadmore) {
                                        puByDatas.addAll(msgDetailMain.getList());
                                        lv_receive_msg.onLoadMoreFinished();
                                    } else {
                                        puByDatas.clear();
                                        puByDatas.addAll(msgDetailMain.getList());
                                        lv_receive_msg.stopRefreshing();
                                    }
                                    // Runs in all three branches so the list redraws after the
                                    // first page, an append, or a replacement.
                                    noticeAdapter.notifyDataSetChanged();
                                }
                            } else if (msgDetailMain.getIsOk().equals("2")) {
                                ToastUtils2.showShortTextToast(mContext, mContext.getResources().getString(R.string.loaded_to_the));
                                if (isLoadmore) {
                                    lv_receive_msg.onLoadMoreFinished();
                                } else {
                                    lv_receive_msg.stopRefreshing();
                                }
                            } else if (TextUtils.equals(msgDetailMain.getIsOk(), "5")) {
                                LogoutDialog dialog = new LogoutDialog(mContext, msgDetailMain.getMsg());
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
                                finishLoading();
                            } else {
                                ToastUtils2.showTextToast(mContext, msgDetailMain.getMsg(), 1);
                                finishLoading();
                            }
                        }
                    }).error(new ErrorCallback() {

                @Override
                public void onError(int errorNo, String strMsg) {
                    ToastUtils2.showResToast(mContext, R.string.network_connection_abnormal, 1);
                    // Rolling the page back lets the next load-more ask for the same page again.
                    // For example, if page 3 fails, page drops to 2 and the next load-more
                    // requests 3.
                    if (isLoadmore) page--;
                    finishLoading();
                }

            }).failure(new FailureCallback() {
                @Override
                public void onFailure() {
                    ToastUtils2.showResToast(mContext, R.string.network_connection_abnormal, 1);
                    if (isLoadmore) page--;
                    finishLoading();
                }
            }).createBytesCallback().post();
        } else {
            // Stops both indicators, whichever one started this call.
            if (isLoadmore) page--;
            lv_receive_msg.stopRefreshing();
            lv_receive_msg.onLoadMoreFinished();
        }
    }

    /**
     * Holds the key from the last initData call. It starts as "", and the highlight loop in
     * setSpecifiedTextsColor stops at once for an empty key.
     */
    private String searchKey = "";

    /**
     * Stops only the indicator that matches the current isLoadmore value.
     */
    private void finishLoading() {
        if (isLoadmore) {
            lv_receive_msg.onLoadMoreFinished();
        } else {
            lv_receive_msg.stopRefreshing();
        }
    }

    /**
     * Binds the views and wires every listener. It must run after setContentView, which onCreate
     * does first.
     */
    private void initView() {
        tv_result_count = (TextView) findViewById(R.id.tv_result_count);
        img_clear = (ImageView) findViewById(R.id.img_clear);
        et_search_key = (EditText) findViewById(R.id.et_search_key);
        btn_back = (Button) findViewById(R.id.btn_back);
        tv_type = findViewById(R.id.tv_type);
        iv_type_arrow = findViewById(R.id.iv_type_arrow);
        ll_type_click = findViewById(R.id.ll_type_click);
        tv_no_resule = (TextView) findViewById(R.id.tv_no_resule);
        lv_receive_msg = (MyNoticeListView) findViewById(R.id.lv_receive_msg);
        tv_no_resule.setVisibility(View.VISIBLE);
        lv_receive_msg.setEnablePullRefresh(true);
        lv_receive_msg.setEnableLoadMore(true);
        // Neither list callback sets isSearchAgain, so a refresh replaces rows in the existing
        // adapter rather than building a new one.
        lv_receive_msg.setMyListViewListener(new MyNoticeListView.MyNoticeRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadmore = false;
                page = 1;
                // Unlike the keyboard search, the key is not trimmed here. The "whole" label is
                // sent as an empty category.
                initData(et_search_key.getText().toString(), tv_type.getText().toString().equals(mContext.getResources().getString(R.string.whole)) ? "" : tv_type.getText().toString() + "");
            }

            @Override
            public void onLoadMore() {
                isLoadmore = true;
                // The increment happens before the request. initData rolls it back if the request
                // fails.
                page++;
                initData(et_search_key.getText().toString(), tv_type.getText().toString().equals(mContext.getResources().getString(R.string.whole)) ? "" : tv_type.getText().toString() + "");
            }
        });
        lv_receive_msg.setOnScrollStatusListener(listener);
        // A blank or whitespace-only key only resets the prompt text. Any other key starts a new
        // search from page 1. The keyboard is hidden in both cases, and returning false leaves the
        // editor's default handling in place.
        et_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = et_search_key.getText().toString();
                    if (!"".equals(searchKey.trim())) {
                        page = 1;
                        isLoadmore = false;
                        // Forces initData to discard the old adapter and show only the new
                        // results.
                        isSearchAgain = true;
                        isStartSearch = true;
                        // Stops the second branch of onItemShown until onItemReset(1) clears this
                        // flag.
                        isStartByType = true;
                        initData(et_search_key.getText().toString().trim(), !tv_type.getText().toString().equals(mContext.getResources().getString(R.string.whole)) ? tv_type.getText().toString() : "");
                    } else {
                        tv_no_resule.setText(getResources().getString(R.string.search_for_the_message));
                    }
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(et_search_key.getWindowToken(), 0);
                }
                return false;
            }
        });
        et_search_key.addTextChangedListener(this);
        img_clear.setOnClickListener(this);
        ll_type_click.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        tv_no_resule.setText(getResources().getString(R.string.search_for_the_message));
    }

    /**
     * Acts only on unread items, matching "N" in any case. It flips the local flag, hides the dot,
     * and sends a single-id SetPushFlagBatch with no callbacks; an already-read item triggers
     * nothing.
     */
    private void itemRead(View iv_un_read, MsgMainDetailItemNew pushData) {
        if ("N".equalsIgnoreCase(pushData.getReadFlag())) {
            pushData.setReadFlag("Y");
            iv_un_read.setVisibility(View.GONE);

            RestCall.newRequest().param("UserNo", App.getInstance().getUserToken()).param("MsgIds", pushData.getMsgId()).param("Func", "Message-SetPushFlagBatch").createBytesCallback().post();
        }
    }

    /**
     * 滚动时将已显示的消息标记为已读
     */
    @SuppressLint("NewApi")
    private void itemReadScroll(View iv_un_read, MsgMainDetailItemNew pushData, int index) {
        // index is an exclusive bound, so index 3 checks items 0 to 2. Only local flags change
        // here; the server learns of them through setPushFlagBatch. Items that show more content
        // are skipped and are marked read only by tapping their fold toggle.
        for (int i = 0; i < index; i++) {
            MsgMainDetailItemNew mmdin = pushDatas.get(i);
            if ("1".equals(mmdin.getShowFlag())) {
                if (!mmdin.isShowMore()) {
                    if ("N".equalsIgnoreCase(mmdin.getReadFlag())) {
                        try {
                            mmdin.setReadFlag("Y");
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }

    /**
     * For type "N", the fixed value 9901 opens AtyDroppedConfirmation; any other non-empty
     * argument goes to atyGridView.clickStartAty. An empty argument does nothing. For type "W", a
     * web view opens with the argument as its URL, the title as its name and the message id as its
     * menu id. Other event types do nothing.
     */
    private void setEvent(final String eventType, String eventArgs, int position, String valueData, String enventText, String messId) {
        // The menu row is looked up by eventArgs in the offline database and handed to
        // clickStartAty.
        GridViewItemInfo g = new OfflineDBHelper(context)
                .queryMenuGuideByMenuId(eventArgs);
        if ("N".equals(eventType)) {
            if (!TextUtils.isEmpty(eventArgs)) {
                if (eventArgs.equals("9901")) {
                    Intent intent = new Intent(context, AtyDroppedConfirmation.class);
                    intent.putExtra("FLAG", "SalaryManualSignPersonMain");
                    startActivity(intent);
                } else {
                    atyGridView.clickStartAty(g, context, position, valueData);
                }
            }
        } else if ("W".equals(eventType)) {
            Intent intent = new Intent(context, AtyWebView02.class);
            GridViewItemInfo itemInfo = new GridViewItemInfo();
            itemInfo.setFlag(1);
            itemInfo.setMenuName(enventText);
            itemInfo.setWebURL(eventArgs);
            itemInfo.setMenuID(messId);
            intent.putExtra("itemInfo", itemInfo);
            startActivity(intent);
        }
    }

    /**
     * 批量更新阅读状态
     */
    private void setPushFlagBatch() {
        // Collects ids of the items below mMaxPositonScroll minus one that have show flag "1" and
        // no hidden extra content. For example, a maximum of 5 checks items 0 to 3. An
        // out-of-range index is skipped through the catch.
        messIdSrollList.clear();
        for (int i = 0; i < mMaxPositonScroll - 1; i++) {
            try {
                MsgMainDetailItemNew mmdin = pushDatas.get(i);
                if ("1".equals(mmdin.getShowFlag())) {
                    if (!mmdin.isShowMore()) {
                        messIdSrollList.add(pushDatas.get(i).getMsgId());
                    }
                }
            } catch (Exception e) {

            }

        }
        // Cleared here so the next scroll session starts counting from nothing.
        mMaxPositonScroll = -1;
        String messIds = "";
        // Joins the ids with commas and no trailing comma: "a", "b", "c" becomes "a,b,c". An empty
        // list leaves the string empty, and the request below is still sent.
        if (messIdSrollList.size() != 0)
            for (int i = 0; i < messIdSrollList.size(); i++) {
                if (i == messIdSrollList.size() - 1) {
                    messIds += messIdSrollList.get(i);
                } else {
                    messIds += messIdSrollList.get(i) + ",";
                }
            }
        // All three callbacks are empty, so the outcome of this request has no effect on the
        // screen.
        RestCall.newRequest().param("Func", "Message-SetPushFlagBatch").param("MsgIds", messIds).param("UserNo", App.getInstance().getUserToken()).
                success(new SuccessCallback() {
                    @SuppressWarnings("deprecation")
                    @SuppressLint("NewApi")
                    @Override
                    public void onSuccess(String response) {
                    }
                }).error(new ErrorCallback() {
            @Override
            public void onError(int errorNo, String strMsg) {
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
            }
        }).createBytesCallback().post();
    }

    /**
     * Builds three HTML font segments: a prefix string resource, the message in the theme color,
     * and a suffix resource. It then makes the no-result text visible.
     */
    private void setTv_no_resule(String message) {
        @SuppressLint("Range")
        String textHtml = String.format("<font color='#5B5B5B'>%s</font><font color='%s'>%s</font><font color='#5B5B5B'>%s</font>",
                mContext.getResources().getString(R.string.i_haven_not_found_any),
                getResources().getColor(com.zentaria.dallas_mo.R.color.theme), message, mContext.getResources().getString(R.string.message_from));
        tv_no_resule.setText(Html.fromHtml(textHtml));
        tv_no_resule.setVisibility(View.VISIBLE);
    }

    /**
     * Flag "1" hides the splitter and the bottom part. "2" shows the bottom part with one label,
     * and "3" shows it with both labels and the line. Any other value leaves these views as they
     * were.
     */
    @SuppressWarnings("static-access")
    private void showEventType(String isReadMore,
                               View splitter, LinearLayout item_last_part,
                               ImageView iv_hor_line, TextView notice_detail_label_second) {
        if ("1".equals(isReadMore)) {
            splitter.setVisibility(View.GONE);
            item_last_part.setVisibility(View.GONE);
        } else if ("2".equals(isReadMore)) {
            splitter.setVisibility(View.VISIBLE);
            item_last_part.setVisibility(View.VISIBLE);
            iv_hor_line.setVisibility(View.GONE);
            notice_detail_label_second.setVisibility(View.GONE);
        } else if ("3".equals(isReadMore)) {
            splitter.setVisibility(View.VISIBLE);
            item_last_part.setVisibility(View.VISIBLE);
            iv_hor_line.setVisibility(View.VISIBLE);
            notice_detail_label_second.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Sends the "android.push.refresh_frgNotificationNew2" broadcast before finishing, so a
     * receiver registered for that action is notified.
     */
    @Override
    public void onBackPressed() {
        sendBroadcast(new Intent("android.push.refresh_frgNotificationNew2"));
        finish();
    }

    /**
     * Back leaves the screen, the clear icon empties the search box, and the category row opens
     * the popup.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            sendBroadcast(new Intent("android.push.refresh_frgNotificationNew2"));
            onBackPressed();
            finish();
        } else if (id == R.id.img_clear) {
            // Clearing the text fires onTextChanged, which hides img_clear again.
            et_search_key.setText("");
        } else if (id == R.id.ll_type_click) {
            showPop();
        }
    }

    /**
     * The intent must carry bigTypeList and typeIds of equal length, because the code indexes both
     * lists by the same position.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.aty_search_messages_by_type);
        atyGridView = new AtyGridView() {
            @Override
            protected void initData() {

            }
        };
        stringList = getIntent().getStringArrayListExtra("bigTypeList");
        // Inserting the "whole" string here and "" into typeIds at index 0 keeps the lists
        // aligned. Popup row i maps to typeIds entry i.
        stringList.add(0, mContext.getResources().getString(R.string.whole));
        typeIds = getIntent().getStringArrayListExtra("typeIds");
        typeIds.add(0, "");
        typeBeans = new ArrayList<>();
        for (int i = 0; i < stringList.size(); i++) {
            TypeItem bean = new TypeItem(stringList.get(i), i == 0);
            typeBeans.add(bean);
        }
        // A single category row is inflated off-screen just to measure its natural height. The
        // size MAX_VALUE >> 1 fits the 30 bits a MeasureSpec allows for size.
        View view = LayoutInflater.from(this).inflate(R.layout.item_messages_type, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.AT_MOST));
        mIndexHeihgt = view.getMeasuredHeight();
        // initView runs last, after the category lists are ready.
        initView();
    }


    @SuppressLint("NewApi")
    private void showPop() {
        // Switches the arrow icon while the popup is open. The dismiss listener below restores it.
        iv_type_arrow.setBackgroundResource(R.drawable.ic_messages_type_more_down);
        transformersTip = new MoreFuncPopup(iv_type_arrow, R.layout.pop_messages_more_type) {
            @Override
            protected void initView(View view) {
                MaxLimitRecyclerView rv_type = (MaxLimitRecyclerView) view.findViewById(R.id.rv_type);
                rv_type.setLayoutManager(new LinearLayoutManager(AtySearchMessagesByType.this));
                WindowManager wm = (WindowManager) AtySearchMessagesByType.this.mContext.getSystemService(Context.WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight();
                if (mIndexHeihgt != 0) {
                    // Caps the list at six rows plus six 1 dp dividers. For example, 40 px rows at
                    // 3 px per dp give 6 × 40 + 6 × 3 = 258 px.
                    rv_type.setMaxHeight((mIndexHeihgt * 6) + (DensityUtils.dp2px(AtySearchMessagesByType.this, 1) * 6));
                } else {
                    // Falls back to half the display height when the row height measured as zero.
                    rv_type.setMaxHeight(height / 2);
                }
                rv_type.addItemDecoration(new DividerItemDecoration(AtySearchMessagesByType.this, 1));
                rv_type.setAdapter(new TypeAdapter());
            }
        }.setArrowGravity(257).setTipWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setShadowColor(Color.parseColor("#33000000")).setArrowHeight(8).setOffsetY(-8).setOffsetX(0).setTipGravity(272)
                .setRadius(10).setDismissOnTouchOutside(false).setFocusable(true);
        transformersTip.showTip();
        // Registered after showTip, and restores the arrow icon however the popup closes.
        transformersTip.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_type_arrow.setBackgroundResource(R.drawable.ic_messages_type_more);
            }
        });
    }

    /**
     * Shows typeBeans with the selected row in the theme color. A click updates the selection and
     * label but starts no search; the next search, refresh or load-more uses the new typeId and
     * label.
     */
    @SuppressLint("NewApi")
    class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull TypeViewHolder holder, @SuppressLint("RecyclerView") int position) {
            holder.tv_type.setText(typeBeans.get(position).getName());
            if (typeBeans.get(position).selected) {
                holder.tv_type.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.theme));
            } else {
                holder.tv_type.setTextColor(Color.parseColor("#333333"));

            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // typeIds and typeBeans share indexes because both were built from the same
                    // intent list order in onCreate.
                    typeId = typeIds.get(position);
                    tv_type.setText(typeBeans.get(position).getName());
                    for (int i = 0; i < typeBeans.size(); i++) {
                        typeBeans.get(i).setSelected(position == i);
                    }
                    TypeAdapter.this.notifyDataSetChanged();
                    iv_type_arrow.setBackgroundResource(R.drawable.ic_messages_type_more);
                    // The Handler is created on the main thread inside onClick. The dismissal
                    // therefore runs on the main thread 100 ms after the click.
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    transformersTip.dismissTip();
                                }
                            });
                        }
                    };
                    handler.postDelayed(r, 100);
                }
            });
        }

        @NonNull
        @Override
        public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_messages_type, viewGroup, false);
            return new TypeViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Returns 0 if reading typeBeans throws, for example when it is null.
            int count = 0;
            try {
                count = typeBeans.size();
            } catch (Exception e) {
                count = 0;
            }
            return count;
        }

        class TypeViewHolder extends RecyclerView.ViewHolder {
            TextView tv_type;

            public TypeViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_type = itemView.findViewById(R.id.tv_type);
            }
        }
    }


    /**
     * Holds a category's display name and whether it is the current selection.
     */
    class TypeItem {
        String name;
        boolean selected;

        public TypeItem(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Shows the clear icon only while the search box has text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(et_search_key.getText().toString())) {
            img_clear.setVisibility(View.VISIBLE);
        } else {
            img_clear.setVisibility(View.GONE);
        }
    }

    /**
     * Reads its rows from the pushDatas field. Every row uses the listview_notice_item_simple_new
     * layout through the view holder.
     */
    class NoticeAdapter extends BaseAdapter {
        LayoutInflater inflater = LayoutInflater.from(AtySearchMessagesByType.this.context);
        int defaultIndex = 0;

        public NoticeAdapter(List<MsgMainDetailItemNew> puByDatas) {
        }

        @Override
        public int getViewTypeCount() {
            return ITEM_TYPE_COUNT;
        }

        /**
         * Always 1, so getView builds every row through case 1 of its switch.
         */
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public int getCount() {
            return pushDatas == null ? 0 : pushDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return pushDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through its NoticeViewHolder tag. Every listener and visibility is
         * set again on each call, because a recycled row still carries the state of the message it
         * showed before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int currentType = getItemViewType(position);
            switch (currentType) {
                case 1:
                    final NoticeViewHolder holder;
                    if (convertView == null) {
                        holder = new NoticeViewHolder();
                        convertView = inflater.inflate(R.layout.listview_notice_item_simple_new,
                                parent, false);
                        holder.tvTime = (TextView) convertView
                                .findViewById(R.id.tv_notice_time);
                        holder.tvSubtitle = (TextView) convertView
                                .findViewById(R.id.notice_subtitle);
                        holder.contentView = (ExpandTextView2) convertView
                                .findViewById(R.id.notice_content);
                        holder.tvUnfold = (TextView) convertView
                                .findViewById(R.id.tv_unfold);

                        holder.tvState = (TextView) convertView
                                .findViewById(R.id.notice_state);
                        holder.tvDetailLabel = (TextView) convertView
                                .findViewById(R.id.notice_detail_label);
                        holder.splitter = convertView.findViewById(R.id.notice_splitter);
                        holder.ivTypeIcon = (ImageView) convertView
                                .findViewById(R.id.icon_notice_type);
                        holder.tvDate = (TextView) convertView
                                .findViewById(R.id.notice_date);
                        holder.typeColorView = convertView.findViewById(R.id.type_color);
                        holder.tvBottomTitle = (TextView) convertView
                                .findViewById(R.id.tv_bottom_title);
                        holder.bottomLayout = (LinearLayout) convertView
                                .findViewById(R.id.ll_bottom_layout);
                        holder.ivHorLine = (ImageView) convertView
                                .findViewById(R.id.iv_hor_line);
                        holder.tvDetailLabelSecond = (TextView) convertView
                                .findViewById(R.id.notice_detail_label_second);
                        holder.ivUnread = (ImageView) convertView
                                .findViewById(R.id.iv_un_read);
                        holder.itemLayout = (LinearLayout) convertView
                                .findViewById(R.id.ll_item);
                        convertView.setTag(holder);
                    } else {
                        holder = (NoticeViewHolder) convertView.getTag();
                    }
                    DisplayMetrics metric = new DisplayMetrics();
                    WindowManager wm = (WindowManager) ((Activity) AtySearchMessagesByType.this.context).getSystemService(WINDOW_SERVICE);
                    wm.getDefaultDisplay().getMetrics(metric);
                    final MsgMainDetailItemNew b = pushDatas.get(position);
                    // Colors every occurrence of the last search key in the title with the theme
                    // color.
                    holder.tvSubtitle.setText(setSpecifiedTextsColor(b.getTitle(), searchKey, context.getResources().getColor(com.zentaria.dallas_mo.R.color.theme)));
                    String string = b.getContent();
                    showEventType(b.getShowFlag(), holder.splitter,
                            holder.bottomLayout, holder.ivHorLine,
                            holder.tvDetailLabelSecond);

                    // Trims the content, and keeps null content unchanged because the catch
                    // absorbs the exception.
                    try {
                        string = string.trim();
                    } catch (Exception e) {
                    }
                    // setup receives the search key before setText, so the content text can use
                    // it.
                    holder.contentView.setup(AtySearchMessagesByType.this, false, searchKey);
                    // The callbacks record on the item whether its content overflows.
                    // itemReadScroll and setPushFlagBatch skip items whose showMore is true.
                    holder.contentView.setText(string, b.isExpanded(), new ExpandTextView2.ExpandCallback() {
                        @Override
                        public void onCollapsed() {
                            holder.tvUnfold.setVisibility(View.VISIBLE);
                            holder.tvUnfold.setText(
                                    mContext.getResources().getString(R.string.launch));
                            b.setShowMore(true);
                        }

                        @Override
                        public void onFits() {
                            holder.tvUnfold.setVisibility(View.GONE);
                            b.setShowMore(false);
                        }

                        @Override
                        public void onExpanded() {
                            holder.tvUnfold.setVisibility(View.VISIBLE);
                            holder.tvUnfold.setText(
                                    mContext.getResources().getString(R.string.put_it_away));
                            b.setShowMore(true);
                        }
                    });
                    holder.tvUnfold.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the fold toggle marks the item read, flips its expanded
                            // state, and tells the content view to redraw.
                            itemRead(holder.ivUnread, b);
                            b.setExpanded(!b.isExpanded());
                            holder.contentView.setChanged(b.isExpanded());

                        }
                    });
                    holder.contentView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    holder.tvDate.setText(b.getPushDate());

                    // The type_color background must be a GradientDrawable, and getTitleColor must
                    // be a string Color.parseColor accepts, such as a #RRGGBB value.
                    GradientDrawable vGD = (GradientDrawable) holder.typeColorView
                            .getBackground();
                    vGD.setColor(Color.parseColor(b.getTitleColor()));

                    try {
                        Glide.with(AtySearchMessagesByType.this.context).load(b.getIconUrl()).
                                into(holder.ivTypeIcon);
                    } catch (Exception e) {

                    }
                    // Clears both label listeners first, so a recycled row never keeps the
                    // previous message's action.
                    holder.tvDetailLabelSecond.setOnClickListener(null);
                    holder.tvDetailLabel.setOnClickListener(null);

                    if ((b.getEventType() != null && !"".equals(b.getEventType()))
                            && (b.getEventArgs() != null && !"".equals(b.getEventArgs()))) {
                        // Event types and arguments are pipe-separated parallel lists. With types
                        // "N|W" and arguments "A|B", the first label runs setEvent("N", "A") and
                        // the second runs setEvent("W", "B").
                        final String[] eventType = b.getEventType().split("\\|");
                        final String[] eventArgs = b.getEventArgs().split("\\|");
                        // The second label gets a listener only when both lists have at least two
                        // parts.
                        if (eventType.length > 1 && eventArgs.length > 1) {
                            holder.tvDetailLabelSecond.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    setEvent(eventType[1], eventArgs[1], position, b.getValueData(), b.getTitle(), b.getMsgId());
                                    itemRead(holder.ivUnread, b);
                                }
                            });
                        }
                        // The first label always gets a listener once both strings are non-empty.
                        holder.tvDetailLabel.setOnClickListener(new View.OnClickListener()

                        {
                            @Override
                            public void onClick(View v) {
                                setEvent(eventType[0], eventArgs[0], position, b.getValueData(), b.getTitle(), b.getMsgId());
                                itemRead(holder.ivUnread, b);
                            }
                        });
                    }

                    // Label texts split the same way. The first part goes to the first label and
                    // the second to the second label.
                    if ((b.getEnventText() != null && !"".equals(b.getEnventText()))) {
                        String[] eventTextArrs = b.getEnventText().split("\\|");
                        if (eventTextArrs.length > 0)
                            holder.tvDetailLabel.setText(eventTextArrs[0]);
                        if (eventTextArrs.length > 1)
                            holder.tvDetailLabelSecond.setText(eventTextArrs[1]);
                    }
                    /**
                     * 事件为空则隐藏掉详情
                     */
                    if (TextUtils.isEmpty(b.getEventType())) {
                        // This runs after showEventType, so an empty event type hides the splitter
                        // whatever the show flag chose.
                        holder.splitter.setVisibility(View.GONE);
                        holder.tvDetailLabel.setVisibility(View.GONE);
                    } else {
                        holder.splitter.setVisibility(View.VISIBLE);
                        holder.tvDetailLabel.setVisibility(View.VISIBLE);
                    }
                    // Sets the unread dot from the read flag on every bind, so a flag flipped by
                    // itemReadScroll shows the next time the row redraws.
                    if ("N".equalsIgnoreCase(b.getReadFlag())) {
                        holder.ivUnread.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivUnread.setVisibility(View.GONE);
                    }
                    holder.itemLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
            }
            return convertView;
        }
    }

    static class NoticeViewHolder {
        TextView tvTime;
        TextView tvSubtitle;
        ExpandTextView2 contentView;
        TextView tvUnfold;
        TextView tvState;
        TextView tvDetailLabel;
        TextView tvBottomTitle;
        View splitter;
        ImageView ivTypeIcon;
        TextView tvDate;
        View typeColorView;
        LinearLayout bottomLayout;
        ImageView ivHorLine;
        TextView tvDetailLabelSecond;
        ImageView ivUnread;
        LinearLayout itemLayout;
    }


    /**
     * Records each non-overlapping match from left to right. For "abab ab" with key "ab", the
     * starts are 0, 2 and 5. Each match then gets its own ForegroundColorSpan of the key's length.
     */
    public SpannableStringBuilder setSpecifiedTextsColor(String sourceString, String specStr,
                                                         int color) {
        int start = 0;
        int end = 0;
        String tempStr = sourceString;
        int specStrLen = specStr.length();
        List<Integer> indexs = new ArrayList<>();
        int index;
        do {
            index = tempStr.indexOf(specStr);
            if (index != -1) {
                start = start + index;
                indexs.add(start);
                end = start + specStrLen;
                start = end;
                // Takes the substring from sourceString at the absolute start, so the next indexOf
                // result plus start is again an absolute index.
                tempStr = sourceString.substring(start);
            }
            // an empty key matches everywhere and would never advance
        } while (index != -1 && specStrLen > 0);

        SpannableStringBuilder builder = new SpannableStringBuilder(sourceString);
        start = 0;
        // start is reused as each recorded match position, and each span covers start to start
        // plus the key length.
        for (Integer integer : indexs) {
            start = integer;
            builder.setSpan(new ForegroundColorSpan(color), start, start + specStrLen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return builder;
    }

    /**
     * Builds the request URL once, at construction, from UrlConstants.messageSearchUrl. Its
     * arguments are, in order, the account parameter, the user token, the key and the type. run
     * passes that URL to ResponseParser.fetch.
     */
    public class RequestRunnable implements Runnable {
        private String requestUrl;
        private String searchKey = "";
        private String type = "";

        public RequestRunnable(String searchKey, String type) {
            // Each value is first encoded by CommonUtils.encodeParam and then URL-encoded.
            this.searchKey = URLEncoder.encode(
                    CommonUtils.encodeParam(searchKey));
            this.type = URLEncoder.encode(CommonUtils.encodeParam(type));
            UrlConstants urlConstants = new UrlConstants();
            String url = urlConstants.messageSearchUrl;
            requestUrl = String.format(url, URLEncoder.encode(CommonUtils.getAccountParam(context)),
                    URLEncoder.encode(CommonUtils.encodeParam(App.getInstance().getUserToken())), this.searchKey, this.type);
        }

        @Override
        public void run() {
            ResponseParser parser = new ResponseParser();
            parser.fetch(requestUrl);
        }
    }
}
