/*
 * Shows the second-hand market's personal page: counts of the user's published, sold, bought and
 * collected goods, a review entry shown only to admins, and a swipeable list of chat
 * conversations. Each onResume fires three independent RestCall requests, and their success
 * callbacks fill the ButterKnife-bound views in whatever order they finish. The chat list joins
 * the server's chat partners with local ChatRecord rows by account id. The result lands in the
 * shared chatMessages list, which the inner MessageAdapter renders directly. Views are bound in
 * onCreateView and unbound in onDestroyView, so the callbacks check getView() before touching
 * them.
 */
package com.zentaria.iportal.secondhandmarket.frg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.MineBoughtAty;
import com.zentaria.iportal.secondhandmarket.MineCollectAty;
import com.zentaria.iportal.secondhandmarket.MinePublishAty;
import com.zentaria.iportal.secondhandmarket.MineSoldAty;
import com.zentaria.iportal.secondhandmarket.UncheckListActivity;
import com.zentaria.iportal.secondhandmarket.bean.MineInfoBean;
import com.zentaria.iportal.secondhandmarket.bean.MineInfoMessage;
import com.zentaria.iportal.secondhandmarket.bean.MineMessageBean;
import com.zentaria.iportal.secondhandmarket.message.ChatAty;
import com.zentaria.iportal.secondhandmarket.message.bean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.ChatDataQuery;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.DatabaseManager;
import com.zentaria.iportal.secondhandmarket.view.SwipeListView;
import com.zentaria.iportal.secondhandmarket.view.SwipeListener;
import com.zentaria.iportal.secondhandmarket.view.SwipeView;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFrg extends MineBaseFrg {
    @Override
    @OnClick({R.id.tv_check, R.id.ly_published, R.id.ly_sold, R.id.ly_bought,
            R.id.ly_collect, R.id.iv_back})
    public void onClick(View view) {
        // iv_back finishes the whole host activity instead of popping the fragment. Every other id
        // starts a market activity and passes no extras.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_check:
                // loadAdminStatus hides tvCheck unless the server's admin flag is "1", so this
                // branch is normally reached only by admins.
                getActivity().startActivity(new Intent(getActivity(), UncheckListActivity.class));
                break;
            case R.id.ly_published:
                getActivity().startActivity(new Intent(getActivity(), MinePublishAty.class));
                break;
            case R.id.ly_sold:
                getActivity().startActivity(new Intent(getActivity(), MineSoldAty.class));
                break;
            case R.id.ly_bought:
                getActivity().startActivity(new Intent(getActivity(), MineBoughtAty.class));
                break;
            case R.id.ly_collect:
                getActivity().startActivity(new Intent(getActivity(), MineCollectAty.class));
                break;
        }
    }

    /**
     * The four counters below are filled only by loadMineInfo, from the first element of the
     * server's list.
     */
    @BindView(R.id.tv_published)
    TextView tv_published;//我发布的商品
    @BindView(R.id.tv_sold)
    TextView tv_sold;//我出售的商品
    @BindView(R.id.tv_bought)
    TextView tv_bought;//我购买的商品
    @BindView(R.id.tv_collect)
    TextView tv_collect;//我收藏的商品
    @BindView(R.id.iv_back)
    ImageView iv_back;//返回键
    @BindView(R.id.tv_check)
    TextView tvCheck;//审核商品

    /**
     * This image and text form the empty state. They are shown when the chat join yields no rows,
     * and swapped with lv_order, tv_show_name and tv_end_result otherwise.
     */
    @BindView(R.id.img_show_result)
    ImageView img_show_result;
    @BindView(R.id.tv_show_result)
    TextView tv_show_result;
    /**
     * lv_order is a SwipeListView. Its isMoved() flag lets the item click handler ignore taps that
     * were really swipes.
     */
    @BindView(R.id.lv_order)
    SwipeListView lv_order;

    @BindView(R.id.ly_bought)
    LinearLayout ly_bought;
    @BindView(R.id.ly_collect)
    LinearLayout ly_collect;
    @BindView(R.id.ly_published)
    LinearLayout ly_published;
    @BindView(R.id.ly_sold)
    LinearLayout ly_sold;

    private View rootView;
    private Unbinder unbinder;
    /**
     * Context is captured once in onCreateView and reused by every request callback, the adapter's
     * Glide calls, the toasts and the chat Intent.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.frg_mine_view, container, false);
        // The binding must happen before any request callback can run. The Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, rootView);

        context = getContext();
        formatCurrentMonth();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding happens after super, and bound fields are unusable afterwards. This is why
        // every success callback returns early when getView() is null.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three loads run on every resume, including the return from ChatAty or the four list
        // activities, so counts, admin visibility and unread dots are re-fetched each time.
        loadMineInfo();//我发布的商品，我出售的商品，我购买的商品，我收藏的商品
        loadChatList();//聊天
        loadAdminStatus();//判断是否是管理员
    }

    /**
     * Sends AccountId plus the function name taken from UrlConstants.checkAdminFunc. Only an
     * isadmin value of "1" shows tvCheck; any other value hides it. A null parse result leaves the
     * visibility as it was. Server errors toast the server's own message, and transport failures
     * toast data_anomaly.
     */
    private void loadAdminStatus() {//判断是否是管理员
        UrlConstants urlConstants = new UrlConstants();
        String functionName = urlConstants.checkAdminFunc;
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("AccountId", App.getUserUid());
        param.put("Func", functionName);

        RestCall.Builder()
                .params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // As in the other requests here, the raw response goes through
                        // parseResultText before fastjson maps it onto a bean.
                        String jsonString = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("fetchData", jsonString);
                        final MineInfoMessage result = JSON.parseObject(jsonString, MineInfoMessage.class);
                        // The response can arrive after the view was destroyed. Returning here
                        // keeps the callback from touching unbound fields.
                        if (getView() == null) {
                            return;
                        }
                        if (result != null) {
                            // The constant is on the left, so a null isadmin simply falls through
                            // to GONE.
                            if ("1".equals(result.getIsadmin())) {
                                tvCheck.setVisibility(View.VISIBLE);
                            } else {
                                tvCheck.setVisibility(View.GONE);
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, msg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources()
                                .getString(R.string.data_anomaly));
                    }
                })
                .build()
                .execute();
    }

    /**
     * EventBus delivers on the main thread, so the reload below can update views directly. Any
     * incoming ChatMessage triggers a full server fetch and local join rather than a patch of a
     * single row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveChatMessageEvent(ChatMessage msg) {
        loadChatList();//聊天
    }

    /**
     * Sends Func Market-getMineInfo with the current AccountId. An isOk of "1" counts as success;
     * anything else toasts the server's msg.
     */
    private void loadMineInfo() {//获取我发布的商品，我出售的商品，我购买的商品，我收藏的商品
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", "Market-getMineInfo");
        param.put("AccountId", App.getUserUid());

        RestCall.Builder()
                .params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String jsonString = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("loadData", jsonString);
                        MineInfoBean result = JSON.parseObject(jsonString, MineInfoBean.class);
                        if (getView() == null) {
                            return;
                        }
                        if (TextUtils.equals(result.getIsOk(), "1")) {
                            // Only the first list element is read. An empty or null list leaves
                            // the counters with whatever they showed before.
                            if (result.getList() != null && result.getList().size() > 0) {
                                tv_published.setText(result.getList().get(0).getGoodsPublished());
                                tv_sold.setText(result.getList().get(0).getGoodsSold());
                                tv_bought.setText(result.getList().get(0).getGoodsBought());
                                tv_collect.setText(result.getList().get(0).getGoodsCollect());
                            }

                        } else {
                            ToastUtils2.showShortTextToast(context, result.getMsg());
                        }
                    }
                })
                .failure(new FailureCallback() {
                    // Failure and error both show the same network_connection_abnormal toast,
                    // unlike loadAdminStatus, which shows the server message on error.
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources()
                                .getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources()
                                .getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * Rebuilds chatMessages from two sources: the server list of chat partners and the local
     * ChatRecord table. A row is produced only for partners that have a non-empty local last
     * message. The fragment's rows, adapter and click handler are then refreshed, or the empty
     * state is shown.
     */
    private void loadChatList() {//获取聊天列表
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", "Market-getChatList");
        param.put("AccountId", App.getUserUid());

        RestCall.Builder()
                .params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String jsonString = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("loadData", jsonString);
                        MineMessageBean result = JSON.parseObject(jsonString, MineMessageBean.class);
                        if (getView() == null) {
                            return;
                        }
                        if (TextUtils.equals(result.getIsOk(), "1")) {
                            // The adapter holds this same list instance, so clearing and notifying
                            // here removes stale rows before the rebuild. Clearing happens only on
                            // isOk "1".
                            chatMessages.clear();
                            if (messageAdapter != null) {
                                messageAdapter.notifyDataSetChanged();
                            }
                            // A null server list leaves the list cleared but does not switch the
                            // visible views to the empty state.
                            if (result.getList() != null) {
                                //聊天内容
                                List<ChatRecord> chatRecordList = ChatDataQuery.queryAllRecords();
                                if (chatRecordList != null && chatRecordList.size() > 0) {
                                    // The outer loop runs over local records and the inner loop
                                    // over server partners, so rows follow local record order. For
                                    // example, the server returns A and B, and local records hold
                                    // B (last message "hi") and C: only B yields a row. A partner
                                    // listed twice by the server yields two rows.
                                    for (int i = 0; i < chatRecordList.size(); i++) {
                                        for (int j = 0; j < result.getList().size(); j++) {
                                            ChatMessage chatMessage = new ChatMessage();
                                            if (result.getList().get(j).getAccountId()
                                                    .equals(chatRecordList.get(i).getFriendUsername())
                                                    && !TextUtils.isEmpty(chatRecordList.get(i).getLastMessage())) {
                                                chatMessage.setFriendNickname(result.getList().get(j).getNickName());//用户名
                                                chatMessage.setFilePath(result.getList().get(j).getGoodsShowPic());
                                                // Avatar and groupname carry the partner's role and
                                                // number. The click handler reads them back and
                                                // sends them as OtherEmpRole and OtherEmpNo.
                                                chatMessage.setAvatar(result.getList().get(j).getOtherEmpRole());//对方的员工角色
                                                chatMessage.setGroupname(result.getList().get(j).getOtherEmpNo());//对方的工号
                                                chatMessage.setUuid(result.getList().get(j).getGoodsId());
                                                chatMessage.setFriendUsername(result.getList().get(j).getAccountId());
                                                chatMessage.setContent(chatRecordList.get(i).getLastMessage());
                                                chatMessage.setDatetime(chatRecordList.get(i).getChatTime());
                                                // The read flag is set to true when the local unread
                                                // count is non-zero, and the adapter shows
                                                // statusImage for true. A count of 3 gives true and
                                                // a visible dot; 0 gives false and no dot.
                                                if (chatRecordList.get(i).getUnReadMessageCount() != 0) {
                                                    chatMessage.setRead(true);
                                                } else {
                                                    chatMessage.setRead(false);
                                                }

                                                chatMessages.add(chatMessage);

                                                System.out.println("smack======List==="
                                                        + chatMessage.getAvatar()
                                                        + "--" + chatRecordList.get(i).getFriendUsername()
                                                        + "--" + chatRecordList.get(i).getLastMessage()
                                                        + "--" + chatMessage.getGroupname());

                                            }
                                        }
                                    }
                                } else {
                                    System.out.println("smack======message===aaaaaaaaaaaaaa");
                                }

                                // chatMessages is initialised at declaration and never reassigned
                                // in this class, so the size test decides between the list and the
                                // empty state.
                                if (chatMessages != null && chatMessages.size() > 0) {
                                    img_show_result.setVisibility(View.GONE);
                                    tv_show_result.setVisibility(View.GONE);
                                    tv_show_name.setVisibility(View.VISIBLE);
                                    tv_end_result.setVisibility(View.VISIBLE);
                                    lv_order.setVisibility(View.VISIBLE);

                                    // The adapter is created once and wraps chatMessages itself.
                                    // Later loads only need notifyDataSetChanged.
                                    if (messageAdapter == null) {
                                        messageAdapter = new MessageAdapter(chatMessages);
                                        lv_order.setAdapter(messageAdapter);
                                    } else {
                                        messageAdapter.notifyDataSetChanged();
                                    }

                                    // The listener is set again on every successful non-empty
                                    // load. It reads chatMessages at click time, so it always uses
                                    // the latest rows.
                                    lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // A swipe that reveals the delete button also ends in
                                            // a click event. isMoved() filters that case out.
                                            if (lv_order.isMoved()) {
                                                return;
                                            }

                                            Intent intent = new Intent(context, ChatAty.class);
                                            // These five extras are all ChatAty receives about the
                                            // partner and the goods: goods id, account id, number,
                                            // role and nickname.
                                            intent.putExtra("GoodsId", chatMessages.get(position).getUuid());
                                            intent.putExtra("OtherAccountId", chatMessages.get(position).getFriendUsername());
                                            intent.putExtra("OtherEmpNo", chatMessages.get(position).getGroupname());
                                            intent.putExtra("OtherEmpRole", chatMessages.get(position).getAvatar());
                                            intent.putExtra("NickName", chatMessages.get(position).getFriendNickname());
                                            startActivity(intent);

                                            // For a flagged row, the flag is cleared, the list is
                                            // refreshed, and the local ChatRecord's unread count
                                            // is reset and persisted. The next loadChatList join
                                            // therefore keeps the dot hidden.
                                            if (chatMessages.get(position).isRead()) {
                                                chatMessages.get(position).setRead(false);
                                                messageAdapter.notifyDataSetChanged();
                                                ChatRecord chatRecord = ChatDataQuery.queryRecord(chatMessages.get(position).getFriendUsername());
                                                if (chatRecord != null) {
                                                    chatRecord.resetUnReadMessageCount();
                                                    DatabaseManager.getInstance().getDatabase().update(chatRecord);
                                                }
                                            }



                                            // The server is told a chat started on every tap,
                                            // whether or not the row was unread. The response is
                                            // parsed but nothing acts on it.
                                            insertChatStartLog(chatMessages.get(position).getFriendUsername(), chatMessages.get(position).getUuid());
                                        }
                                    });

                                } else {
                                    // Empty state: the placeholder image and text are shown, and
                                    // the list and its header texts are hidden.
                                    img_show_result.setVisibility(View.VISIBLE);
                                    tv_show_result.setVisibility(View.VISIBLE);
                                    tv_end_result.setVisibility(View.GONE);
                                    lv_order.setVisibility(View.GONE);
                                    tv_show_name.setVisibility(View.GONE);
                                }

                            }

                        } else {
                            ToastUtils2.showShortTextToast(context, result.getMsg());
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources()
                                .getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources()
                                .getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * Called from the row delete button after local rows are removed. It sends MyAccountId and
     * OtherAccountId, nothing reads the parsed response, and failure or error toast
     * network_connection_abnormal.
     */
    private void deleteChatStartLog(String friendUsername) {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", "Market-delChatStartLog");
        param.put("MyAccountId", App.getUserUid());
        param.put("OtherAccountId", friendUsername);

        RestCall.Builder()
                .params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String jsonString = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("loadData", jsonString);
                        MineInfoBean result = JSON.parseObject(jsonString, MineInfoBean.class);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils2.showShortTextToast(context, context.getResources()
                                .getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources()
                                .getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * Records a chat start for the partner and goods pair. Failure and error callbacks are empty,
     * so problems with this request are never shown to the user.
     */
    private void insertChatStartLog(String friendUserName, String goodsId) {
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", "Market-insChatStartLog");
        param.put("MyAccountId", App.getUserUid());
        param.put("OtherAccountId", friendUserName);
        param.put("GoodsId", goodsId);

        RestCall.Builder()
                .params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String jsonString = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("loadData", jsonString);
                        CommonResult result = JSON.parseObject(jsonString, CommonResult.class);

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                })
                .build()
                .execute();
    }

    /**
     * Circle crop is used for partner head images in getView. These field initialisers run at
     * construction, before any row can be bound.
     */
    RequestOptions defaultOptions = new RequestOptions().circleCrop();
    /**
     * This is the single list shared with MessageAdapter. loadChatList and the delete button both
     * mutate it in place.
     */
    List<ChatMessage> chatMessages = new ArrayList<>();
    private MessageAdapter messageAdapter = null;
    @BindView(R.id.tv_end_result)
    TextView tv_end_result;
    @BindView(R.id.tv_show_name)
    TextView tv_show_name;
    /**
     * Captured once when the fragment is constructed and never advanced in this class. The "today"
     * that getView compares against is therefore the construction date.
     */
    private Calendar calendar = Calendar.getInstance();

    private void formatCurrentMonth() {
        DateUtils3.formatDateWithPattern(calendar.getTimeInMillis(), "yyyy-MM");
    }

    /**
     * Renders chatMessages as rows wrapped in SwipeView, which reveals a delete button.
     * openSwipeView remembers the row last swiped open so that opening another closes it.
     */
    private class MessageAdapter extends BaseAdapter {

        /**
         * The inflater is taken from the activity when the adapter is constructed. That happens
         * only in a success callback after the getView() check.
         */
        private LayoutInflater inflater = getActivity().getLayoutInflater();
        private List<ChatMessage> messages;
        private SwipeView openSwipeView;

        public MessageAdapter(List<ChatMessage> messages) {
            // The reference is stored, not copied, so the fragment's clear and add calls on
            // chatMessages change what this adapter shows.
            this.messages = messages;
        }

        /**
         * Empties the backing list, which is the fragment's chatMessages, then copies the given
         * items in. The caller must notify the adapter afterwards.
         */
        public void replaceMessages(List<ChatMessage> messages) {
            this.messages.clear();
            this.messages.addAll(messages);
        }


        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when a row is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MessageViewHolder messageViewHolder;
            View root = null;
            // A new row inflates the content layout and wraps it in a SwipeView. The holder
            // searches the wrapping SwipeView, and it is stored as the tag so recycled views skip
            // the lookups.
            if (convertView == null) {
                // With a null parent, the layout root's own layout params are not applied.
                root = inflater.inflate(R.layout.mine_message_item, null);
                SwipeView entryView = new SwipeView(context);
                entryView.setContentItemView(root);
                messageViewHolder = new MessageViewHolder(entryView);
                entryView.setOnSlideListener(new SwipeListener() {

                    @Override
                    public void onSwipe(View setupView, int swipeDirection) {
                        if (null != openSwipeView) {
                            if (openSwipeView != setupView) {
                                openSwipeView.close();
                            }
                        }
                        //记录当前滑开的条目
                        if (swipeDirection == 2) {
                            openSwipeView = (SwipeView) setupView;
                        }
                    }
                });
                convertView = entryView;
                convertView.setTag(messageViewHolder);
            } else {
                messageViewHolder = (MessageViewHolder) convertView.getTag();
            }

            // Each bind closes SwipeListView's current swiped row. Scrolling or any notify
            // therefore collapses an open delete button.
            SwipeView targetView = SwipeListView.currentSwipeView;
            if (null != targetView) {
                targetView.close();
            }

            final ChatMessage msg = messages.get(position);
            // A null entry returns the recycled view as it was, without rebinding it.
            if (null == msg) {
                return convertView;
            }

            String path = msg.getFilePath();//商品图片
            Glide.with(context).load(path)
                    .apply(cropOptions)
                    .into(messageViewHolder.goodsImage);

            UrlConstants urlConstants = new UrlConstants();
            String imageServerUrl = urlConstants.headImageBaseUrl;
            // The head image URL is the server base concatenated with the partner's account id.
            // For id A1, the request goes to headImageBaseUrl followed by A1.
            String headUrl = imageServerUrl + msg.getFriendUsername();
            Glide.with(context).load(headUrl)
                    .apply(defaultOptions)
                    .into(messageViewHolder.headImage);
            messageViewHolder.accountNameText.setText(msg.getFriendNickname());
            messageViewHolder.messageText.setText(msg.getContent());//聊天内容
            // isRead is true when local unread messages exist (see loadChatList), so it shows the
            // unread marker.
            if (msg.isRead()) {
                messageViewHolder.statusImage.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.statusImage.setVisibility(View.GONE);
            }

            // Datetime must be at least 16 characters shaped like "yyyy-MM-dd HH:mm". Chars 0 to
            // 10 are the day and 11 to 16 are "HH:mm". A same-day message shows only the clock
            // time; an older one shows only the date.
            String today = DateUtils3.formatDateWithPattern(calendar.getTimeInMillis(), "yyyy-MM-dd");
            if (TextUtils.equals(today, msg.getDatetime().substring(0,10))) {
                messageViewHolder.timeText.setText(msg.getDatetime().substring(11,16));//时间
            } else {
                messageViewHolder.timeText.setText(msg.getDatetime().substring(0,10));//时间
            }

            messageViewHolder.deleteButton.setText(context.getResources().getString(com.zentaria.dallas_core.R.string.delete));

            // The handler captures this bind's position and msg. It deletes the local ChatMessage
            // and ChatRecord rows for the partner, drops the row and refreshes, reloads the list
            // from the server, then asks the server to delete the chat start log. The partner's
            // ChatRecord row is gone, so the reload's join cannot bring the row back.
            messageViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == messages) {
                        return;
                    }
                    String where = "friendUserName=?";
                    String[] args = {msg.getFriendUsername()};
                    //删除与该用户的聊天消息和聊天记录
                    DatabaseManager.getInstance().getDatabase().delete(ChatMessage.class, where, args);
                    DatabaseManager.getInstance().getDatabase().delete(ChatRecord.class, where, args);

                    // Removal is by the position captured at bind time. notifyDataSetChanged
                    // rebinds every visible row, so later clicks use the new positions.
                    messages.remove(position);
                    notifyDataSetChanged();

                    loadChatList();//聊天

                    deleteChatStartLog(msg.getFriendUsername());
                }
            });

            return convertView;
        }

        /**
         * Caches the row's child views. The lookups run once per inflated SwipeView, and every
         * later bind reuses them.
         */
        class MessageViewHolder {
            private ImageView headImage;
            private ImageView goodsImage;
            private TextView accountNameText;
            private TextView messageText;
            private TextView timeText;
            private TextView deleteButton;
            private RelativeLayout parentLayout;
            private ImageView statusImage;

            MessageViewHolder(View view) {
                headImage = (ImageView) view.findViewById(R.id.img_head);
                goodsImage = (ImageView) view.findViewById(R.id.img_goods_pic);
                accountNameText = (TextView) view.findViewById(R.id.tv_account_name);
                messageText = (TextView) view.findViewById(R.id.tv_message);
                timeText = (TextView) view.findViewById(R.id.tv_time);
                deleteButton = (TextView) view.findViewById(R.id.tv_left);
                // rl_parent is resolved from the dallas_mo module's R class rather than the app's
                // own R.
                parentLayout = (RelativeLayout) view.findViewById(com.zentaria.dallas_mo.R.id.rl_parent);
                statusImage = (ImageView) view.findViewById(R.id.img_status);
            }
        }
    }


    /**
     * Goods images are center-cropped and then rounded with Glide's RoundedCorners at a radius of
     * 10 pixels.
     */
    RequestOptions cropOptions = new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(10));

}
