/*
 * Lists the current user's published goods that the server returns for the request with TypeId
 * "2", followed by one footer row, and lets each row trigger status changes, editing or a detail
 * page. onCreate binds views, builds the adapter over the shared mList, and then calls loadData.
 * onResume calls loadData again, so a fresh start issues two requests and every return to the
 * screen reloads. loadData refills mList in place and notifies the adapter, or shows the
 * ly_default_msg placeholder when the list is empty. updateStatus posts a status change behind a
 * loading dialog and calls loadData on success; rows call it either directly or after a confirm
 * dialog.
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

import androidx.annotation.NonNull;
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
import com.zentaria.iportal.secondhandmarket.bean.MinePublishOverBean;
import com.zentaria.iportal.secondhandmarket.bean.MinePublishOverItemBean;
import com.zentaria.iportal.secondhandmarket.view.MineUpdateStatusDialog;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.AppUtils;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MinePublishOverAty extends AtyBase {
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.iv_attendance_rules)
    ImageView iv_attendance_rules;
    @BindView(R.id.rv_publish)
    RecyclerView rv_publish;
    @BindView(R.id.btn_go)
    Button btn_go;

    @BindView(R.id.ly_default_msg)
    LinearLayout ly_default_msg;

    /**
     * One Glide option set shared by every row thumbnail: the image is center-cropped first, then
     * its corners are rounded with a 10 px radius.
     */
    RequestOptions requestOptions = new RequestOptions()
            .transform(new CenterCrop(), new RoundedCorners(10));

    private Context context;
    private OverAdapter overAdapter;
    /**
     * The adapter keeps this same list instance, so loadData must change it in place with clear
     * and addAll, never replace it.
     */
    private List<MinePublishOverItemBean> mList = new ArrayList<>();

    private void initView() {
        title.setText("\u5df2\u4e0b\u67b6\u5b9d\u8d1d");
        // The icon is given the second_hand_button_close drawable here; its click is handled in
        // onClick.
        iv_attendance_rules.setVisibility(View.VISIBLE);
        iv_attendance_rules.setBackground(getResources().getDrawable(R.drawable.second_hand_button_close));
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv_publish.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        dividerItemDecoration.setColor(com.zentaria.dallas_mo.R.color.light_gray);
        rv_publish.addItemDecoration(dividerItemDecoration);
        // The adapter gets mList itself, not a copy, so later changes to mList reach it.
        overAdapter = new OverAdapter(context, mList);
        rv_publish.setAdapter(overAdapter);
    }

    private void loadData() {
        // Each request carries Func, the user's AccountId and TypeId "2"; RestCall posts them, and
        // the callbacks update the views.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Market-getMinePublished");
        params.put("AccountId", App.getUserUid());
        params.put("TypeId", "2");

        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String content = AppUtils.parseResultText(response);
                        AppLog.errorWithTag("loadData", content);
                        MinePublishOverBean bean = JSON.parseObject(content, MinePublishOverBean.class);
                        // Only isOk equal to "1" counts as success; any other value just shows the
                        // server's msg as a toast.
                        if (TextUtils.equals(bean.getIsOk(), "1")) {
                            // A null or empty list hides the RecyclerView and shows the
                            // placeholder; in that case mList keeps its previous rows, which are
                            // only hidden.
                            if (bean.getList() != null && bean.getList().size() > 0) {
                                rv_publish.setVisibility(View.VISIBLE);
                                ly_default_msg.setVisibility(View.GONE);
                                mList.clear();
                                mList.addAll(bean.getList());
                                overAdapter.notifyDataSetChanged();

                                // Posted through the list's message queue with a 500 ms delay, so
                                // the scroll to the top runs later than the notify call instead of
                                // inside it.
                                rv_publish.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rv_publish.scrollToPosition(0);
                                    }
                                },500);
                            } else {
                                rv_publish.setVisibility(View.GONE);
                                ly_default_msg.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtils2.showShortTextToast(context, bean.getMsg());
                        }
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        // Failure and error show the same network toast; onError ignores its code
                        // and msg.
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
                    }
                }).createBytesCallback().post();
    }


    /**
     * Posts a status change for one good and passes TypeId through unchanged. The confirm dialog
     * sends "0" and the third row action sends "2". The loading dialog is shown before the
     * request, and each of the three outcomes dismisses it first.
     */
    final void updateStatus(String GoodsId, String TypeId) {
        LoadingDialogUtils.show(context);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", "Market-updateGoodsStatus");
        params.put("AccountId", App.getUserUid());
        params.put("GoodsId", GoodsId);
        params.put("TypeId", TypeId);

        RestCall.builder()
                .params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoadingDialogUtils.dismiss();
                        String content = AppUtils.parseResultText(response);
                        AppLog.errorWithTag("updateStatus", content);
                        CommonResult bean = JSON.parseObject(content, CommonResult.class);
                        // On success, loadData runs again so rows reflect the new status, and the
                        // server message is toasted in both branches.
                        if (TextUtils.equals(bean.getIsOk(), "1")) {
                            loadData();
                            ToastUtils2.showShortTextToast(context, bean.getMsg());
                        } else {
                            ToastUtils2.showShortTextToast(context, bean.getMsg());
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
                }).createBytesCallback().post();
    }

    /**
     * One handler for the three ids listed here; the generated binding calls it from debounced
     * listeners.
     */
    @OnClick({R.id.btn_back, R.id.iv_attendance_rules, R.id.btn_go})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            // onBackPressed is followed by an explicit finish.
            onBackPressed();
            finish();
        } else if (id == R.id.iv_attendance_rules) {
            // The package name string is passed to the app's finishActivitiesByName; onCreate
            // registers this activity with the same app object.
            app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
        } else if (id == R.id.btn_go) {
            // Opens PostAty and closes this screen.
            startActivity(new Intent(MinePublishOverAty.this, PostAty.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.getScreenSizeList(this);

        setContentView(R.layout.mine_publish_over_aty);
        // Binding has to come after setContentView because the binding looks views up in the
        // window's decor view; initView then uses those fields.
        ButterKnife.bind(this);
        app.registerActivity(this);
        // context must be set before initView, which passes it to the layout manager, the divider
        // and the adapter.
        context = this;
        initView();
        loadData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so the first start loads twice; afterwards, coming back
        // from PostEditAty or CommodityDetailAty reloads the list.
        loadData();
    }

    /**
     * Shows one row per item in the activity's mList plus one trailing footer row; view type 1 is
     * a goods row and 2 is the footer. Being an inner class, it calls the activity's updateStatus,
     * startActivity, getResources and requestOptions directly.
     */
    public class OverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<MinePublishOverItemBean> items;
        Context context;

        public OverAdapter(Context mContext, List<MinePublishOverItemBean> mList) {
            this.context = mContext;
            items = mList;
        }


        @Override
        public int getItemCount() {
            // Adds one for the footer: with 3 items the count is 4, positions 0 to 2 are goods and
            // position 3 is the footer, and an empty list still shows the footer.
            return items == null ? 0 : items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position below the list size is a goods row; the single position equal to the
            // size is the footer.
            if (position < items.size()) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Chooses the branch by holder class, which onCreateViewHolder derived from
            // getItemViewType.
            if (viewHolder instanceof GoodsViewHolder) {
                MinePublishOverItemBean item = items.get(position);
                GoodsViewHolder goodsViewHolder = (GoodsViewHolder) viewHolder;

                Glide.with(context)
                        .load(item.getGoodsShowPic())
                        .apply(requestOptions)
                        .into(goodsViewHolder.picView);

                goodsViewHolder.titleView.setText(item.getGoodsTitle());
                goodsViewHolder.statusView.setText(item.getRightTitle());

                goodsViewHolder.contentView.setText(item.getSubTitle());
                goodsViewHolder.priceView.setText(item.getPrice());
                // Status "3" shows the three action labels and uses the normal colours; status "5"
                // hides the actions and turns every text to tx_mould_msg. Any other status keeps
                // whatever visibility and colours a recycled holder last had.
                if (TextUtils.equals(item.getStatus(), "3")) {
                    goodsViewHolder.status01View.setVisibility(View.VISIBLE);
                    goodsViewHolder.status02View.setVisibility(View.VISIBLE);
                    goodsViewHolder.status03View.setVisibility(View.VISIBLE);
                    goodsViewHolder.statusLayout.setVisibility(View.VISIBLE);
                    goodsViewHolder.status01View.setText(mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete));
                    goodsViewHolder.status02View.setText(mContext.getResources().getString(R.string.edit));
                    goodsViewHolder.status03View.setText("\u4e0a\u67b6");

                    goodsViewHolder.titleView.setTextColor(getResources().getColor(R.color.tx_mould_title));
                    goodsViewHolder.statusView.setTextColor(getResources().getColor(R.color.tx_mould_title));
                    goodsViewHolder.contentView.setTextColor(getResources().getColor(R.color.tx_mould_msg));
                    goodsViewHolder.priceView.setTextColor(getResources().getColor(R.color.second_hand_theme));
                    goodsViewHolder.moneyView.setTextColor(getResources().getColor(R.color.second_hand_theme));
                } else if (TextUtils.equals(item.getStatus(), "5")) {
                    goodsViewHolder.status01View.setVisibility(View.GONE);
                    goodsViewHolder.status02View.setVisibility(View.GONE);
                    goodsViewHolder.status03View.setVisibility(View.GONE);
                    goodsViewHolder.statusLayout.setVisibility(View.GONE);
                    goodsViewHolder.titleView.setTextColor(getResources().getColor(R.color.tx_mould_msg));
                    goodsViewHolder.statusView.setTextColor(getResources().getColor(R.color.tx_mould_msg));
                    goodsViewHolder.contentView.setTextColor(getResources().getColor(R.color.tx_mould_msg));

                    goodsViewHolder.priceView.setTextColor(getResources().getColor(R.color.tx_mould_msg));
                    goodsViewHolder.moneyView.setTextColor(getResources().getColor(R.color.tx_mould_msg));
                }

                // Listeners are set again on each bind so they capture the item now at this
                // position, not the one a recycled holder showed before.
                goodsViewHolder.status01View.setOnClickListener(new StatusClickListener(item));
                goodsViewHolder.status02View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The edit screen receives the item's GoodsId and its current Status.
                        Intent intent = new Intent(context, PostEditAty.class);
                        intent.putExtra("GoodsId", item.getGoodsId());
                        intent.putExtra("Status", item.getStatus());
                        startActivity(intent);
                    }
                });

                goodsViewHolder.status03View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The third action calls updateStatus with TypeId "2" straight away,
                        // without a confirm dialog.
                        updateStatus(item.getGoodsId(), "2");
                    }
                });
                goodsViewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only statuses 2 to 5 open the detail page
                        if (TextUtils.equals(item.getStatus(), "2") || TextUtils.equals(item.getStatus(), "3")
                                || TextUtils.equals(item.getStatus(), "4") || TextUtils.equals(item.getStatus(), "5")) {
                            Intent intent = new Intent(context, CommodityDetailAty.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            startActivity(intent);
                        }
                    }
                });
            } else if (viewHolder instanceof FootViewHolder) {
                FootViewHolder footViewHolder = (FootViewHolder) viewHolder;
                // The footer always shows the same fixed text.
                footViewHolder.msgView.setText("\u672a\u5356\u51fa\u7684\u5df2\u4e0b\u67b6\u5b9d\u8d1d\u53ef\u91cd\u65b0\u4e0a\u67b6\u54e6~");
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 1 inflates a goods row and type 2 the footer; getItemViewType only ever returns
            // these two values.
            if (viewType == 1) {
                return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_publish_over_item_aty, parent, false));
            } else if (viewType == 2) {
                return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_foot_text_view, parent, false));
            } else {
                return null;
            }
        }


        /**
         * Looks up each row view once when the holder is created, so later binds reuse the
         * lookups; moneyView only ever has its colour changed, never its text.
         */
        public class GoodsViewHolder extends RecyclerView.ViewHolder {
            View rootView;

            ImageView picView;
            TextView titleView;
            TextView statusView;
            TextView contentView;
            TextView moneyView;

            TextView priceView;
            TextView status01View;
            TextView status02View;
            TextView status03View;

            RelativeLayout statusLayout;
            LinearLayout detailLayout;

            public GoodsViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
                picView = (ImageView) itemView.findViewById(R.id.img_pic);
                titleView = (TextView) itemView.findViewById(R.id.tv_goods_title);
                statusView = (TextView) itemView.findViewById(R.id.tv_goods_status);
                contentView = (TextView) itemView.findViewById(R.id.tv_content);
                moneyView = (TextView) itemView.findViewById(R.id.tv_money_str);

                priceView = (TextView) itemView.findViewById(R.id.tv_price);
                status01View = (TextView) itemView.findViewById(R.id.tv_status_01);
                status02View = (TextView) itemView.findViewById(R.id.tv_status_02);
                status03View = (TextView) itemView.findViewById(R.id.tv_status_03);

                statusLayout = (RelativeLayout) itemView.findViewById(R.id.rl_status);
                detailLayout = (LinearLayout) itemView.findViewById(R.id.ly_goods_detail);
            }

        }

        /**
         * Keeps the row's item so that the dialog's result can be tied back to that good's
         * GoodsId.
         */
        class StatusClickListener implements View.OnClickListener {
            final MinePublishOverItemBean item;

            StatusClickListener(MinePublishOverItemBean item) {
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                // A new MineUpdateStatusDialog is built for each click; the clicked view itself is
                // not used.
                MineUpdateStatusDialog mineUpdateStatusDialog = new MineUpdateStatusDialog(context);
                mineUpdateStatusDialog.setCallback(new StatusDialogCallback());
                mineUpdateStatusDialog.show();
            }

            class StatusDialogCallback implements MineUpdateStatusDialog.ConfirmCallback {
                @Override
                public void onResult(boolean b) {
                    // Only a true result calls updateStatus with TypeId "0"; false does nothing.
                    if (b) {
                        updateStatus(item.getGoodsId(), "0");
                    }
                }
            }
        }

        /**
         * Holds the footer's single text view, which is filled in onBindViewHolder.
         */
        public class FootViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView msgView;

            public FootViewHolder(View rootView) {
                super(rootView);
                this.rootView = rootView;
                msgView = (TextView) rootView.findViewById(R.id.tv_msg);
            }

        }
    }

}
