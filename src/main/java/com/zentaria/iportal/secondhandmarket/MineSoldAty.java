/*
 * Shows the signed-in user's sold second-hand goods in a list, fetched from the server each time
 * the screen resumes. onCreate binds the views and builds a RecyclerView whose SoldAdapter shares
 * mList with the activity. loadData either replaces that list's contents and notifies the adapter,
 * or swaps the list for an empty-state panel. Each row offers evaluation actions chosen from the
 * item's IsShowEvaluate and IsEvaluate flags, a chat entry that also posts a chat-start log
 * through insChatLog, and a detail link for certain statuses. The header views go back, start a
 * new post, or pass this package name to app.finishActivitiesByName.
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
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.secondhandmarket.bean.MineSoldBean;
import com.zentaria.iportal.secondhandmarket.bean.MineSoldItemBean;
import com.zentaria.iportal.secondhandmarket.message.ChatAty;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MineSoldAty extends AtyBase {

    /**
     * Glide options for row pictures: the image is center-cropped first and then rounded with
     * radius 10, so the rounding applies to the cropped image; the order of the two transforms
     * matters.
     */
    RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10));

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    /**
     * Set to this activity in onCreate before initView runs; the loader, the toasts and the
     * adapter all use it.
     */
    private Context context;
    @BindView(R.id.iv_attendance_rules)
    ImageView iv_attendance_rules;
    @BindView(R.id.rv_sold)
    RecyclerView rv_sold;
    @BindView(R.id.ly_default_msg)
    LinearLayout ly_default_msg;
    @BindView(R.id.btn_go)
    Button btn_go;

    /**
     * The one list instance handed to SoldAdapter. loadData must clear and refill it in place,
     * because assigning a new list to this field would leave the adapter reading the old one.
     */
    private List<MineSoldItemBean> mList = new ArrayList<>();
    private SoldAdapter soldAdapter;

    /**
     * Needs context to be set already, as onCreate does before calling it. Sets the title and the
     * top-right image, attaches a vertical layout manager and a light gray divider, and creates
     * the adapter over the still-empty mList; rows appear only after loadData fills it.
     */
    private void initView() {
        title.setText("我卖出的");
        iv_attendance_rules.setVisibility(View.VISIBLE);
        iv_attendance_rules.setBackground(getResources().getDrawable(R.drawable.second_hand_button_close));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_sold.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider1 = new DividerItemDecoration(context, 1);
        divider1.setColor(com.zentaria.dallas_mo.R.color.light_gray);
        rv_sold.addItemDecoration(divider1);
        soldAdapter = new SoldAdapter(context, mList);
        rv_sold.setAdapter(soldAdapter);
    }

    /**
     * Records that a chat was started about a goods item by posting Func Market-insChatStartLog
     * with the current user, the other account and the goods id. The response is only logged and
     * parsed, and the failure and error callbacks are empty, so the caller gets no result.
     */
    private void insChatLog(String otherAccountId, String goodsId) {
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Market-insChatStartLog");
        params.put("MyAccountId", App.getUserUid());
        params.put("OtherAccountId", otherAccountId);
        params.put("GoodsId", goodsId);

        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                String jsonStr = CommonUtils.parseResultText(response);
                AppLog.errorWithTag("loadData", jsonStr);
                CommonResult result = JSON.parseObject(jsonStr, CommonResult.class);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() { }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) { }
        }).build().post();
    }

    /**
     * Fetches the sold list by posting Func Market-getMineSold for the current user. The loading
     * dialog shown here is dismissed first in every callback.
     */
    private void loadData() {
        LoadingDialogUtils.show(context);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Market-getMineSold");
        params.put("AccountId", App.getUserUid());
        RestCall.builder().params(params).success(new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                LoadingDialogUtils.dismiss();
                String jsonStr = CommonUtils.parseResultText(response);
                AppLog.errorWithTag("loadData", jsonStr);
                MineSoldBean mineSoldBean = JSON.parseObject(jsonStr, MineSoldBean.class);
                // IsOk must be exactly "1"; any other value, including null, shows the server's
                // Msg as a toast and leaves the current rows untouched.
                if (TextUtils.equals(mineSoldBean.getIsOk(), "1")) {
                    // A null or empty list hides the RecyclerView and shows the default-message
                    // panel instead; mList keeps its previous rows in that case.
                    if (mineSoldBean.getList() != null && mineSoldBean.getList().size() > 0) {
                        rv_sold.setVisibility(View.VISIBLE);
                        ly_default_msg.setVisibility(View.GONE);
                        mList.clear();
                        mList.addAll(mineSoldBean.getList());
                        soldAdapter.notifyDataSetChanged();
                        // The scroll is delayed by 500 ms so it runs after the RecyclerView has
                        // laid out the new rows; each refresh on resume therefore starts back at
                        // the top.
                        rv_sold.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rv_sold.scrollToPosition(0);
                            }
                        }, 500);
                    } else {
                        rv_sold.setVisibility(View.GONE);
                        ly_default_msg.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils2.showShortTextToast(context, mineSoldBean.getMsg());
                }
            }
        }).failure(new FailureCallback() {
            // Transport failures and server error codes are handled alike: the dialog is dismissed
            // and the network-abnormal message is shown.
            @Override
            public void onFailure() {
                LoadingDialogUtils.dismiss();
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                LoadingDialogUtils.dismiss();
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build().post();
    }

    @OnClick({ R.id.btn_back, R.id.iv_attendance_rules, R.id.btn_go })
    @Override
    public void onClick(View v) {
        // The id comes from one of the three views wired in @OnClick; any other id does nothing.
        int i = v.getId();
        if (i == R.id.btn_back) {
            onBackPressed();
            finish();
        } else if (i == R.id.btn_go) {
            // Opens the post screen and finishes this one, so leaving the post screen does not
            // return here.
            startActivity(new Intent(MineSoldAty.this, PostAty.class));
            finish();
        } else if (i == R.id.iv_attendance_rules) {
            // Passes this package's name to the app object instead of finishing only this
            // activity.
            app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the annotated views up in
        // this layout.
        setContentView(R.layout.mine_sold_aty);
        ButterKnife.bind(this);
        app.registerActivity(this);
        // context must be assigned before initView, which uses it for the layout manager, the
        // divider and the adapter.
        context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list whenever the user returns from the evaluation, chat or
        // detail screens, so changed review states show up.
        loadData();
    }

    /**
     * Adapter over the activity's mList that shows goods rows (view type 1) followed by one footer
     * row (view type 2). As an inner class it calls the enclosing activity's startActivity,
     * getResources, requestOptions and insChatLog.
     */
    public class SoldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<MineSoldItemBean> items;
        private Context context;

        public SoldAdapter(Context context, List<MineSoldItemBean> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // Adds one position for the footer: three items give four rows, with positions 0 to 2
            // as goods and 3 as the footer; an empty list still yields the footer alone.
            return items == null ? 0 : items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The only position past the data is the final footer slot, which gets type 2.
            if (position < items.size()) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GoodsViewHolder) {
                // Only goods rows reach this branch, so position is below items.size() here.
                MineSoldItemBean item = items.get(position);
                GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
                Glide.with(context).load(item.getGoodsShowPic()).apply(requestOptions).into(goodsHolder.picView);
                goodsHolder.titleText.setText(item.getGoodsTitle());
                goodsHolder.priceText.setText(item.getPrice());
                goodsHolder.subText.setText(item.getSubTitle());
                // Two labels encode the review state. With IsShowEvaluate "0" only the second
                // label is used: IsEvaluate "0" shows evaluate, "1" shows follow-up review and "2"
                // hides it. With IsShowEvaluate "1" the second label reads view reviews and the
                // first takes the evaluate or follow-up text, or is hidden for "2". Example:
                // IsShowEvaluate "1" with IsEvaluate "1" shows follow-up review beside view
                // reviews. Any other value keeps the recycled holder's previous text and
                // visibility.
                if (TextUtils.equals(item.getIsShowEvaluate(), "0")) {
                    goodsHolder.statusOneText.setVisibility(View.GONE);
                    goodsHolder.statusOneText.setText("");
                    if (TextUtils.equals(item.getIsEvaluate(), "0")) {
                        goodsHolder.statusTwoText.setVisibility(View.VISIBLE);
                        goodsHolder.statusTwoText.setText(getResources().getString(R.string.evaluate));
                    } else if (TextUtils.equals(item.getIsEvaluate(), "1")) {
                        goodsHolder.statusTwoText.setVisibility(View.VISIBLE);
                        goodsHolder.statusTwoText.setText(getResources().getString(R.string.follow_up_review));
                    } else if (TextUtils.equals(item.getIsEvaluate(), "2")) {
                        goodsHolder.statusTwoText.setVisibility(View.GONE);
                        goodsHolder.statusTwoText.setText("");
                    }
                } else if (TextUtils.equals(item.getIsShowEvaluate(), "1")) {
                    goodsHolder.statusTwoText.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(item.getIsEvaluate(), "0")) {
                        goodsHolder.statusOneText.setVisibility(View.VISIBLE);
                        goodsHolder.statusOneText.setText(getResources().getString(R.string.evaluate));
                    } else if (TextUtils.equals(item.getIsEvaluate(), "1")) {
                        goodsHolder.statusOneText.setVisibility(View.VISIBLE);
                        goodsHolder.statusOneText.setText(getResources().getString(R.string.follow_up_review));
                    } else if (TextUtils.equals(item.getIsEvaluate(), "2")) {
                        goodsHolder.statusOneText.setVisibility(View.GONE);
                        goodsHolder.statusOneText.setText("");
                    }
                    goodsHolder.statusTwoText.setText(getResources().getString(R.string.view_reviews));
                }
                // The action is chosen from the label's current text, compared with the literals
                // 评价 and 追评. 评价 opens EvaluateActivity with the goods and other account ids, and
                // 追评 opens EvalusteSecondActivity with the goods id only; any other text does
                // nothing. Listeners are replaced on every bind, so they refer to the item
                // currently bound.
                goodsHolder.statusOneText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(goodsHolder.statusOneText.getText().toString(), "评价")) {
                            Intent intent = new Intent(context, EvaluateActivity.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            intent.putExtra("OtherAccountId", item.getOtherAccountId());
                            startActivity(intent);
                        } else if (TextUtils.equals(goodsHolder.statusOneText.getText().toString(), "追评")) {
                            Intent intent = new Intent(context, EvalusteSecondActivity.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            startActivity(intent);
                        }
                    }
                });
                // Uses the same text-driven dispatch as the first label, plus 查看评价, which opens
                // EvaluateDetailInfoActivity for the goods.
                goodsHolder.statusTwoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(goodsHolder.statusTwoText.getText().toString(), "评价")) {
                            Intent intent = new Intent(context, EvaluateActivity.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            intent.putExtra("OtherAccountId", item.getOtherAccountId());
                            startActivity(intent);
                        } else if (TextUtils.equals(goodsHolder.statusTwoText.getText().toString(), "追评")) {
                            Intent intent = new Intent(context, EvalusteSecondActivity.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            startActivity(intent);
                        } else if (TextUtils.equals(goodsHolder.statusTwoText.getText().toString(), "查看评价")) {
                            Intent intent = new Intent(context, EvaluateDetailInfoActivity.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            startActivity(intent);
                        }
                    }
                });
                // Starts the chat screen with the goods id and the other party's account id,
                // number, role and name, then posts the chat-start log; the log call neither waits
                // for nor changes the navigation.
                goodsHolder.goLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ChatAty.class);
                        intent.putExtra("GoodsId", item.getGoodsId());
                        intent.putExtra("OtherAccountId", item.getOtherAccountId());
                        intent.putExtra("OtherEmpNo", item.getOtherEmpNo());
                        intent.putExtra("OtherEmpRole", item.getOtherEmpRole());
                        intent.putExtra("NickName", item.getOtherName());
                        startActivity(intent);
                        insChatLog(item.getOtherAccountId(), item.getGoodsId());
                    }
                });
                goodsHolder.goodsDetailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only statuses "2" to "5" open the goods detail; for any other status, or
                        // null, the tap does nothing.
                        if (TextUtils.equals(item.getStatus(), "2") || TextUtils.equals(item.getStatus(), "3") || TextUtils.equals(item.getStatus(), "4") || TextUtils.equals(item.getStatus(), "5")) {
                            Intent intent = new Intent(context, CommodityDetailAty.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            startActivity(intent);
                        }
                    }
                });
            } else if (holder instanceof FootViewHolder) {
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                footViewHolder.msgText.setText("没有更多宝贝了哦~");
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Matches getItemViewType: 1 inflates a goods row and 2 the footer, the only two
            // values it returns.
            if (viewType == 1) {
                return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_sold_item_aty, parent, false));
            } else if (viewType == 2) {
                return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_foot_text_view, parent, false));
            } else {
                return null;
            }
        }

        public class FootViewHolder extends RecyclerView.ViewHolder {

            View root;
            TextView msgText;

            public FootViewHolder(View itemView) {
                super(itemView);
                root = itemView;
                msgText = (TextView) root.findViewById(R.id.tv_msg);
            }
        }

        /**
         * Looks up the row's views once per inflation, so binding a recycled row does not search
         * the view tree again.
         */
        public class GoodsViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            ImageView picView;
            TextView titleText;
            TextView subText;
            TextView priceText;
            TextView statusOneText;
            TextView statusTwoText;
            RelativeLayout statusLayout;
            LinearLayout goLayout;
            LinearLayout goodsDetailLayout;

            public GoodsViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                picView = (ImageView) rootView.findViewById(R.id.img_pic);
                titleText = (TextView) rootView.findViewById(R.id.tv_goods_title);
                subText = (TextView) rootView.findViewById(R.id.tv_sub);
                priceText = (TextView) rootView.findViewById(R.id.tv_price);
                statusOneText = (TextView) rootView.findViewById(R.id.tv_status_01);
                statusTwoText = (TextView) rootView.findViewById(R.id.tv_status_02);
                statusLayout = (RelativeLayout) rootView.findViewById(R.id.rl_status);
                goLayout = (LinearLayout) rootView.findViewById(R.id.ly_go);
                goodsDetailLayout = (LinearLayout) rootView.findViewById(R.id.ly_goods_detail);
            }
        }
    }

}
