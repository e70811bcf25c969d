/*
 * Loads the signed-in user's bought goods from the server each time the screen resumes, and shows
 * them in an outer list with two rows: a nested list of goods and a footer line. Each goods row
 * offers actions chosen from its status fields: evaluate, follow-up review, view reviews, cancel,
 * chat or open details. Cancelling first records the tapped item in cancelItem and then posts the
 * status change. On success it reloads the list and sends a chat notice through openMessage and
 * sendStatus, which share the chat user, chat record and chat fields. The list field is one
 * instance, filled in place and read by both adapters.
 */
package com.zentaria.iportal.secondhandmarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.livingcircle.ui.DividerItemDecoration;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.tab.TabSwitchListener;
import com.zentaria.iportal.secondhandmarket.bean.MineSoldBean;
import com.zentaria.iportal.secondhandmarket.bean.MineSoldItemBean;
import com.zentaria.iportal.secondhandmarket.message.ChatAty;
import com.zentaria.iportal.secondhandmarket.message.bean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.ChatDataQuery;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.DatabaseManager;
import com.zentaria.iportal.secondhandmarket.message.manager.XmppManager;
import com.zentaria.iportal.secondhandmarket.message.manager.MarketChatSender;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.CompleteRecyclerView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.jivesoftware.smack.chat.Chat;

import rx.functions.Action1;

/**
 * 【我买到的】
 */
public class MineBoughtAty extends AtyBase {

    /**
     * These view fields are filled in by ButterKnife.bind in onCreate. They are null before that
     * call and again after the binding's unbind clears them.
     */
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.iv_attendance_rules)
    ImageView iv_attendance_rules;
    @BindView(R.id.rv_bought)
    RecyclerView rv_bought;
    @BindView(R.id.ly_default_msg)
    LinearLayout ly_default_msg;
    @BindView(R.id.btn_go)
    Button btn_go;
    // 图片加载选项
    RequestOptions requestOptions = new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(10));
    /**
     * This one list instance is handed by reference to BoughtAdapter and, through it, to each
     * ItemAdapter. loadData clears and refills it in place rather than replacing it, so every
     * adapter keeps reading current data.
     */
    private List<MineSoldItemBean> mList = new ArrayList<>();
    private BoughtAdapter boughtAdapter;
    private Context context;
    /**
     * openMessage sets these three fields just before it calls sendStatus. The background task in
     * sendStatus reads the fields when it runs, not values captured when it was started.
     */
    protected ChatUser mChatUser;
    private ChatRecord chatRecord;
    private Chat mChat;
    /**
     * Set to the tapped item just before updateStatus is called for a cancel. The success branch
     * reads it to send the chat notice and then clears it. If the request fails or the server
     * rejects it, the field stays set until the next successful update.
     */
    private MineSoldItemBean cancelItem;
    /**
     * This static hook is assigned outside this class. btn_go calls it only when it is non-null,
     * and closes this screen either way.
     */
    public static TabSwitchListener homeChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_bought_aty);
        // Binding has to come before initView, because initView uses the bound title, icon and
        // list views.
        ButterKnife.bind(this);
        // Registering with the app object lets the close icon's handler finish this screen along
        // with others.
        app.registerActivity(this);
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate also refreshes the list when the user returns from
        // the evaluate, chat or detail screens.
        loadData();
    }

    @OnClick({R.id.btn_back, R.id.btn_go, R.id.iv_attendance_rules})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.btn_go:
                if (homeChangeListener != null) {
                    // Passes 0 to the registered listener, then the next line closes this screen.
                    homeChangeListener.changeToOne(0);
                }
                finish();
                break;
            case R.id.iv_attendance_rules:
                // Passes this screen's package name to the app object, which finishes the
                // registered activities matched by it.
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
                break;
            default:
                break;
        }
    }

    private void initView() {
        title.setText("我买到的");
        iv_attendance_rules.setVisibility(View.VISIBLE);
        iv_attendance_rules.setBackground(getResources().getDrawable(R.drawable.second_hand_button_close));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_bought.setLayoutManager(linearLayoutManager);
        // The adapter keeps the mList reference, so later in-place changes to mList show up once
        // it is notified.
        boughtAdapter = new BoughtAdapter(context, mList);
        rv_bought.setAdapter(boughtAdapter);
    }

    /**
     * 上报开聊记录
     */
    private void insChatLog(String otherAccountId, String goodsId) {
        // The keys are string literals, which stay strongly reachable, so the weak keys do not
        // drop entries before the request reads them.
        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", "Market-insChatStartLog");
        param.put("MyAccountId", App.getUserUid());
        param.put("OtherAccountId", otherAccountId);
        param.put("GoodsId", goodsId);

        // The call only reports the event. Its success callback parses and logs the response, its
        // failure and error callbacks do nothing, and none of them touch the UI.
        RestCall.builder()
                .params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String rawString) {
                        final String response = CommonUtils.parseResultText(rawString);
                        AppLog.errorWithTag("loadData", response);
                        CommonResult commonResult = JSON.parseObject(response, CommonResult.class);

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

    //加载数据
    private void loadData() {

        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", "Market-getMineBought");
        param.put("AccountId", App.getUserUid());

        // The callbacks update views and show toasts, so they assume RestCall delivers them on the
        // main thread.
        RestCall.builder()
                .params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String rawString) {
                        final String response = CommonUtils.parseResultText(rawString);
                        AppLog.errorWithTag("loadData", response);
                        MineSoldBean mineSoldBean = JSON.parseObject(response, MineSoldBean.class);

                        // "1" in IsOk marks a successful reply. Any other value shows the server's
                        // own message as a toast and leaves the current list unchanged.
                        if (TextUtils.equals(mineSoldBean.getIsOk(), "1")) {

                            // A non-empty list shows the recycler and hides the default message. A
                            // null or empty list does the reverse.
                            if (mineSoldBean.getList() != null && mineSoldBean.getList().size() > 0) {
                                rv_bought.setVisibility(View.VISIBLE);
                                ly_default_msg.setVisibility(View.GONE);
                                mList.clear();
                                mList.addAll(mineSoldBean.getList());
                                // This rebinds both outer rows. The goods row then builds a fresh
                                // ItemAdapter over the refilled list.
                                boughtAdapter.notifyDataSetChanged();
                                // Scrolling to the top 500 ms later lets the nested list finish
                                // laying out before the jump.
                                rv_bought.postDelayed(new Runnable() {
                                    public void run() {
                                        rv_bought.scrollToPosition(0);
                                    }
                                }, 500);
                            } else {
                                rv_bought.setVisibility(View.GONE);
                                ly_default_msg.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils2.showShortTextToast(context, mineSoldBean.getMsg());
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Failure and error callbacks show the same network toast, so the user
                        // cannot tell them apart.
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * The caller passes the other account id as IMName, and it is used as both arguments of the
     * chat user lookup. The method loads or creates the local chat record, opens a chat to the
     * user's JID, and then hands off to sendStatus.
     */
    private void openMessage(final String IMName, String msg, final String mSecondType, final String mMessageType, final String mGoodsId) {
        final String friendUsername = IMName;
        mChatUser = ChatDataQuery.getChatUser(friendUsername, friendUsername);
        String uuid = mChatUser.getUuid();
        chatRecord = ChatDataQuery.getChatRecord(uuid);
        // The record is saved on the first chat, so the update at the end of sendStatus has a
        // stored row to change.
        if (chatRecord == null) {
            System.out.println("smack======444=");
            chatRecord = new ChatRecord(mChatUser);
            // 第一次聊天，保存数据库
            DatabaseManager.getInstance().getDatabase().insert(chatRecord);
        }

        mChat = XmppManager.getInstance().createChat2(mChatUser.getChatJid());
        sendStatus(msg, mSecondType, mMessageType, mGoodsId);
    }

    /**
     * 发送交易状态消息并保存到本地
     */
    private void sendStatus(final String msg, final String mSecondType, final String mMessageType, final String mGoodsId) {
        // observeOn moves the subscriber onto the io scheduler. The network send and the database
        // writes therefore run off the main thread, and the method returns right away.
        rx.Observable.just(msg)
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String status) {
                        // Any exception ends the task silently. If the send throws, the message is
                        // neither stored nor set as the record's last message.
                        try {
                            // 发送消息
                            MarketChatSender.sendMessage(mChat, msg, mMessageType, mSecondType, mGoodsId, null, null, null);
                            // The message type string becomes the int type, for example "5"
                            // becomes 5. A non-numeric value throws NumberFormatException, which
                            // the catch below absorbs.
                            final ChatMessage message = new ChatMessage(Integer.parseInt(mMessageType), true);
                            message.setFriendNickname(mChatUser.getFriendNickname());
                            message.setFriendUsername(mChatUser.getFriendUsername());
                            message.setMeUsername(mChatUser.getMeUsername());
                            message.setMeNickname(mChatUser.getMeNickname());
                            message.setmLableBody(mSecondType);
                            message.setmGoodsId(mGoodsId);

                            message.setContent(msg);
                            DatabaseManager.getInstance().getDatabase().insert(message);

                            // After the message row is inserted, the record takes that message's
                            // time and content, so the conversation entry shows this notice as its
                            // latest message.
                            chatRecord.setChatTime(message.getDatetime());
                            chatRecord.setLastMessage(message.getMessageType(), message.getContent());
                            DatabaseManager.getInstance().getDatabase().update(chatRecord);
                        } catch (Exception e) {
                        }

                    }
                });
    }

    /**
     * 更新商品状态
     */
    private void updateStatus(String goodsId, String typeId) {
        // The dialog is shown here, and each of the three callbacks below dismisses it before
        // doing anything else.
        LoadingDialogUtils.show(context);

        WeakHashMap<String, Object> param = new WeakHashMap<>();
        param.put("Func", "Market-updateGoodsStatus");
        param.put("AccountId", App.getUserUid());
        param.put("GoodsId", goodsId);
        // The cancel tap passes "6" here.
        param.put("TypeId", typeId);

        RestCall.builder()
                .params(param)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String rawString) {
                        LoadingDialogUtils.dismiss();

                        final String response = CommonUtils.parseResultText(rawString);
                        AppLog.errorWithTag("updateStatus", response);
                        CommonResult commonResult = JSON.parseObject(response, CommonResult.class);

                        // On success the list is reloaded first, then the cancel notice is sent if
                        // one is pending, and finally the server's message is shown.
                        if (TextUtils.equals(commonResult.getIsOk(), "1")) {
                            // 重新加载数据
                            loadData();
                            if (cancelItem != null) {
                                openMessage(cancelItem.getOtherAccountId(), "[取消交易]买家取消交易", "3.1", "5", cancelItem.getGoodsId());
                                cancelItem = null;
                            }
                            ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                        } else {
                            ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                        }

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        LoadingDialogUtils.dismiss();
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        LoadingDialogUtils.dismiss();
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    /**
     * The outer adapter ignores the number of goods. Row 0 holds a nested list of all items and
     * row 1 is the footer text.
     */
    public class BoughtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<MineSoldItemBean> list;

        public BoughtAdapter(Context context, List<MineSoldItemBean> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * A non-null list always gives 2. For example, 0 items and 30 items both give 2 rows.
         * loadData hides the whole recycler when the list is empty, so the footer is not seen
         * then.
         */
        @Override
        public int getItemCount() {
            // 一项为商品列表，一项为底部提示
            return list == null ? 0 : 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 maps to type 1 (goods) and every later position maps to type 2 (footer).
            if (position < 1) {
                return 1;
            }
            return 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GoodsViewHolder) {
                GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
                // Each bind gives the nested list a new layout manager and a new ItemAdapter, so
                // it always reflects the shared list at that moment.
                goodsViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
                itemDecoration.setColor(com.zentaria.dallas_mo.R.color.light_gray);
                // A rebound holder keeps its decorations. The count check stops the dividers from
                // stacking up, one more on each rebind.
                if (goodsViewHolder.recyclerView.getItemDecorationCount() == 0) {
                    goodsViewHolder.recyclerView.addItemDecoration(itemDecoration);
                }
                ItemAdapter itemAdapter = new ItemAdapter(context, list);
                goodsViewHolder.recyclerView.setAdapter(itemAdapter);
            } else if (holder instanceof FootViewHolder) {
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                footViewHolder.msgText.setText("没有更多宝贝了哦~");
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType only yields 1 or 2, so the null branch is not reached through this
            // adapter.
            if (viewType == 1) {
                return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_bought_view_aty, parent, false));
            } else if (viewType == 2) {
                return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_foot_text_view, parent, false));
            } else {
                return null;
            }
        }

        public class GoodsViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            CompleteRecyclerView recyclerView;

            public GoodsViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                this.recyclerView = (CompleteRecyclerView) rootView.findViewById(R.id.recyclerview_bought);
            }
        }

        public class FootViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView msgText;

            public FootViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                this.msgText = (TextView) rootView.findViewById(R.id.tv_msg);
            }
        }
    }

    /**
     * The inner adapter shows one row per goods item, using the same shared list.
     */
    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<MineSoldItemBean> items;

        public ItemAdapter(Context context, List<MineSoldItemBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // There is a single view type. Inside this class, GoodsViewHolder refers to the nested
            // class below, so the instanceof check in the bind method matches every holder this
            // adapter creates.
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GoodsViewHolder) {
                final MineSoldItemBean item = items.get(position);
                final GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
                // The shared options center-crop the picture and then round its corners with a
                // radius of 10 pixels.
                Glide.with(context)
                        .load(item.getGoodsShowPic())
                        .apply(requestOptions)
                        .into(goodsViewHolder.imgPic);

                goodsViewHolder.titleText.setText(item.getGoodsTitle());
                goodsViewHolder.priceText.setText(item.getPrice());
                goodsViewHolder.subTitleText.setText(item.getSubTitle());
                // Only statuses "4" and "5" change the two action labels. Status "4" hides the
                // first label and turns the second one into the cancel action.
                if (TextUtils.equals(item.getStatus(), "4")) {
                    goodsViewHolder.status01Text.setVisibility(View.GONE);
                    goodsViewHolder.status02Text.setVisibility(View.VISIBLE);
                    goodsViewHolder.status01Text.setText("");
                    goodsViewHolder.status02Text.setText("取消交易");
                } else if (TextUtils.equals(item.getStatus(), "5")) {

                    // IsEvaluate: 0 可评价  1 可追评  2 不可再评
                    // IsShowEvaluate: 1 时可查看评价
                    if (TextUtils.equals(item.getIsShowEvaluate(), "0")) {
                        goodsViewHolder.status01Text.setVisibility(View.GONE);
                        goodsViewHolder.status01Text.setText("");
                        if (TextUtils.equals(item.getIsEvaluate(), "0")) {
                            goodsViewHolder.status02Text.setVisibility(View.VISIBLE);
                            goodsViewHolder.status02Text.setText(getResources().getString(R.string.evaluate));
                        } else if (TextUtils.equals(item.getIsEvaluate(), "1")) {
                            goodsViewHolder.status02Text.setVisibility(View.VISIBLE);
                            goodsViewHolder.status02Text.setText(getResources().getString(R.string.follow_up_review));
                        } else if (TextUtils.equals(item.getIsEvaluate(), "2")) {
                            goodsViewHolder.status02Text.setVisibility(View.GONE);
                            goodsViewHolder.status02Text.setText("");
                        }
                    } else if (TextUtils.equals(item.getIsShowEvaluate(), "1")) {
                        goodsViewHolder.status02Text.setVisibility(View.VISIBLE);

                        if (TextUtils.equals(item.getIsEvaluate(), "0")) {
                            goodsViewHolder.status01Text.setVisibility(View.VISIBLE);
                            goodsViewHolder.status01Text.setText(getResources().getString(R.string.evaluate));
                        } else if (TextUtils.equals(item.getIsEvaluate(), "1")) {
                            goodsViewHolder.status01Text.setVisibility(View.VISIBLE);
                            goodsViewHolder.status01Text.setText(getResources().getString(R.string.follow_up_review));
                        } else if (TextUtils.equals(item.getIsEvaluate(), "2")) {
                            goodsViewHolder.status01Text.setVisibility(View.GONE);
                            goodsViewHolder.status01Text.setText("");
                        }

                        goodsViewHolder.status02Text.setText(getResources().getString(R.string.view_reviews));
                    }
                }

                // The tap is dispatched by the label's current text compared with literals. Labels
                // set from string resources open a screen only if their text equals these
                // literals. The evaluate screen receives GoodsId and OtherAccountId, while the
                // follow-up screen receives only GoodsId.
                goodsViewHolder.status01Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(goodsViewHolder.status01Text.getText().toString(), "评价")) {
                            Intent intent = new Intent(context, EvaluateActivity.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            intent.putExtra("OtherAccountId", item.getOtherAccountId());
                            startActivity(intent);
                        } else if (TextUtils.equals(goodsViewHolder.status01Text.getText().toString(), "追评")) {
                            Intent intent = new Intent(context, EvalusteSecondActivity.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            startActivity(intent);
                        }
                    }
                });

                goodsViewHolder.status02Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same label can show any of four actions, so the current text decides
                        // which one runs. Text that matches none of them does nothing.
                        if (TextUtils.equals(goodsViewHolder.status02Text.getText().toString(), "取消交易")) {
                            // Cancelling sends TypeId "6"; once the server accepts it, a chat
                            // notice is posted to the other account with message type "5" and
                            // label "3.1".
                            cancelItem = item;
                            updateStatus(item.getGoodsId(), "6");

                        } else if (TextUtils.equals(goodsViewHolder.status02Text.getText().toString(), "评价")) {
                            Intent intent = new Intent(context, EvaluateActivity.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            intent.putExtra("OtherAccountId", item.getOtherAccountId());
                            startActivity(intent);
                        } else if (TextUtils.equals(goodsViewHolder.status02Text.getText().toString(), "追评")) {
                            Intent intent = new Intent(context, EvalusteSecondActivity.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            startActivity(intent);
                        } else if (TextUtils.equals(goodsViewHolder.status02Text.getText().toString(), "查看评价")) {
                            Intent intent = new Intent(context, EvaluateDetailInfoActivity.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            startActivity(intent);
                        }

                    }
                });

                // Opens the chat screen with the seller's identifiers and a fixed IdCardType of
                // "1". The start-chat report is sent right after, without waiting for either step
                // to finish.
                goodsViewHolder.goLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //聊天界面
                        Intent intent = new Intent(context, ChatAty.class);
                        intent.putExtra("GoodsId", item.getGoodsId());
                        intent.putExtra("OtherAccountId", item.getOtherAccountId());
                        intent.putExtra("OtherEmpNo", item.getOtherEmpNo());
                        intent.putExtra("OtherEmpRole", item.getOtherEmpRole());
                        intent.putExtra("IdCardType", "1");
                        intent.putExtra("NickName", item.getOtherName());
                        startActivity(intent);
                        // 上报开聊记录
                        insChatLog(item.getOtherAccountId(), item.getGoodsId());
                    }
                });

                // 商品内容点击函数
                goodsViewHolder.goodsDetailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen opens only for statuses "2" through "5". Taps on items
                        // with any other status are ignored.
                        if (TextUtils.equals(item.getStatus(), "2") ||
                                TextUtils.equals(item.getStatus(), "3") ||
                                TextUtils.equals(item.getStatus(), "4") ||
                                TextUtils.equals(item.getStatus(), "5")
                        ) {
                            Intent intent = new Intent(context, CommodityDetailAty.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row inflates the same item layout, matching the single view type.
            return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_bought_item_aty, parent, false));
        }

        public class GoodsViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            ImageView imgPic;
            TextView titleText;
            TextView subTitleText;
            TextView priceText;
            TextView status01Text;
            TextView status02Text;
            RelativeLayout statusLayout;
            LinearLayout goLayout;
            LinearLayout goodsDetailLayout;

            /**
             * Looks up each child by id once, so binding does not repeat findViewById calls.
             */
            public GoodsViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                this.imgPic = (ImageView) rootView.findViewById(R.id.img_pic);
                this.titleText = (TextView) rootView.findViewById(R.id.tv_goods_title);
                this.subTitleText = (TextView) rootView.findViewById(R.id.tv_sub);
                this.priceText = (TextView) rootView.findViewById(R.id.tv_price);
                this.status02Text = (TextView) rootView.findViewById(R.id.tv_status_02);
                this.status01Text = (TextView) rootView.findViewById(R.id.tv_status_01);
                this.statusLayout = (RelativeLayout) rootView.findViewById(R.id.rl_status);
                this.goLayout = (LinearLayout) rootView.findViewById(R.id.ly_go);
                this.goodsDetailLayout = (LinearLayout) rootView.findViewById(R.id.ly_goods_detail);
            }
        }
    }


}
