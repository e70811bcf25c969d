/*
 * Shows the signed-in user's to-sell listings in the second-hand market and lets them delete, edit
 * or put each one on sale. onCreate binds the views and sets up the RecyclerView with WaitAdapter
 * over the shared mList. loadData then fetches the list through RestCall and either refills mList
 * or shows the empty-page layout instead. Row buttons either call updateStatus, which posts a
 * status change and on success calls loadData again, or open PostEditAty for editing. Delete
 * actions go through MineUpdateStatusDialog first and post the change only when the user confirms.
 */
package com.zentaria.iportal.secondhandmarket.view;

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
import com.zentaria.iportal.secondhandmarket.PostEditAty;
import com.zentaria.iportal.secondhandmarket.bean.MinePublishBean;
import com.zentaria.iportal.secondhandmarket.bean.MinePublishItemBean;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.LoadingDialogUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MinePublishWaitAty extends AtyBase {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.iv_attendance_rules)
    ImageView iv_attendance_rules;


    @BindView(R.id.rv_publish_wait)
    RecyclerView rv_publish_wait;//待出售集合

    @BindView(R.id.ly_default_msg)
    LinearLayout ly_default_msg;

    @BindView(R.id.btn_go)
    Button btn_go;//默认页面跳转发布交易按钮


    private Context context;
    /**
     * Glide options shared by every row image: CenterCrop runs before RoundedCorners, so the
     * picture is first cropped to the view's shape and then its corners are rounded with a
     * 10-pixel radius.
     */
    RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));


    private WaitAdapter waitAdapter;
    /**
     * Backing list shared by reference with waitAdapter. loadData refills this same instance with
     * clear and addAll rather than replacing it, so the adapter sees new rows after
     * notifyDataSetChanged without being rebuilt.
     */
    private List<MinePublishItemBean> mList = new ArrayList<>();

    /**
     * Receives clicks for the back button and the top-right icon through the view binding class,
     * which forwards both here.
     */
    @OnClick({R.id.btn_back, R.id.iv_attendance_rules})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_attendance_rules:
                // The top-right icon acts as a close button: it asks the app to finish activities
                // matched by the market package name, not just this screen.
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
                break;

            case R.id.btn_back:
                // Back runs the normal back handling and then finishes this screen.
                onBackPressed();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_publish_wait_aty);
        // Order matters here: binding must fill the view fields before initView touches them, and
        // context must be set before initView hands it to the layout manager and adapter.
        ButterKnife.bind(this);
        app.registerActivity(this);
        context = this;

        initView();
        /**加载数据*/
        loadData();
    }

    private void initView() {
        title.setText("待卖清单");

        iv_attendance_rules.setVisibility(View.VISIBLE);
        // The icon is made visible and given the close-button drawable, and its clicks are handled
        // in onClick.
        iv_attendance_rules.setBackground(getResources().getDrawable(R.drawable.second_hand_button_close));


        //加载适配
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_publish_wait.setLayoutManager(linearLayoutManager);
        // Rows are separated by the project's DividerItemDecoration, drawn in light gray.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
        dividerItemDecoration.setColor(com.zentaria.dallas_mo.R.color.light_gray);
        rv_publish_wait.addItemDecoration(dividerItemDecoration);
        // The adapter receives mList itself, which is what lets loadData update the rows in place.
        waitAdapter = new WaitAdapter(context, mList);
        rv_publish_wait.setAdapter(waitAdapter);


    }


    /**
     * Fetches the user's published goods with TypeId "1" and decides between showing the list and
     * the empty page. The request is asynchronous, so all work happens in the callbacks. A non-"1"
     * IsOk toasts the server message, and failure or error toasts a network message; in those
     * cases the current rows stay as they are.
     */
    private void loadData() {
        // Func names the server operation, and AccountId is the current user's uid.
        WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("Func", "Market-getMinePublished");
        weakHashMap.put("AccountId", App.getUserUid());
        weakHashMap.put("TypeId", "1");

        RestCall.builder()
                .params(weakHashMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String mResult = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("loadData", mResult);
                        MinePublishBean minePublishBean = JSON.parseObject(mResult, MinePublishBean.class);
                        // Only IsOk equal to "1" counts as success; TextUtils.equals also treats a
                        // null IsOk as not equal, which leads to the message toast.
                        if (TextUtils.equals(minePublishBean.getIsOk(), "1")) {


                            /*没有数据在显示默认页面*/
                            if (minePublishBean.getList() != null && minePublishBean.getList().size() > 0) {

                                rv_publish_wait.setVisibility(View.VISIBLE);
                                ly_default_msg.setVisibility(View.GONE);

                                // Clearing and refilling the contents in place means that after an
                                // updateStatus refresh, a deleted item drops out and the remaining
                                // rows are rebound with their current status.
                                mList.clear();
                                mList.addAll(minePublishBean.getList());
                                waitAdapter.notifyDataSetChanged();

                                // The scroll to the first row is posted 500 ms later, giving the
                                // RecyclerView time to lay out the rebound rows before jumping to
                                // the top.
                                rv_publish_wait.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rv_publish_wait.scrollToPosition(0);
                                    }
                                }, 500);
                            } else {
                                rv_publish_wait.setVisibility(View.GONE);
                                ly_default_msg.setVisibility(View.VISIBLE);
                            }


                        } else {
                            ToastUtils2.showShortTextToast(context, minePublishBean.getMsg());
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build()

                .start();
    }


    /**
     * 状态修改  上架   下架   删除
     */
    final void updateStatus(String cGoodsId, String cTypeId) {

        // Posts a status change for one goods id: callers pass "0" after a confirmed delete and
        // "2" from the 上架 button. The loading dialog shown here is hidden in each of the three
        // callbacks, so any new callback path must also hide it or it stays on screen.
        LoadingDialogUtils.show(context);
        WeakHashMap<String, Object> weakHashMap = new WeakHashMap<>();
        weakHashMap.put("Func", "Market-updateGoodsStatus");
        weakHashMap.put("AccountId", App.getUserUid());
        weakHashMap.put("GoodsId", cGoodsId);
        weakHashMap.put("TypeId", cTypeId);

        RestCall.builder()
                .params(weakHashMap)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LoadingDialogUtils.hide();
                        String mResult = CommonUtils.parseResultText(response);
                        AppLog.errorWithTag("updateStatus", mResult);
                        CommonResult commonResult = JSON.parseObject(mResult, CommonResult.class);
                        // On success the list is reloaded through loadData so the rows reflect the
                        // new status; the server message is toasted in both branches.
                        if (TextUtils.equals(commonResult.getIsOk(), "1")) {
                            //更新完毕刷新列表
                            loadData();
                            ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                        } else {
                            ToastUtils2.showShortTextToast(context, commonResult.getMsg());
                        }
                    }
                }).failure(new FailureCallback() {
            @Override
            public void onFailure() {
                LoadingDialogUtils.hide();
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                LoadingDialogUtils.hide();
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).build()

                .start();
    }


    /**
     * 待出售 适配
     */

    public class WaitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * This is the activity's mList, so its size changes whenever loadData refills it.
         */
        private List<MinePublishItemBean> items;
        /**
         * Set from the constructor to the activity, and used for Glide, inflation, dialogs and
         * intents.
         */
        Context context;


        public WaitAdapter(Context context, List<MinePublishItemBean> items) {
            this.context = context;
            this.items = items;
        }


        @Override
        public int getItemCount() {
            // One extra row is always added for the footer. For example, three goods give a count
            // of 4: positions 0 to 2 are goods and 3 is the footer. A null list gives 0, while an
            // empty list gives 1, the footer alone.
            return this.items == null ? 0 : this.items.size() + 1;
        }

        /**
         * 设置View的类型
         */
        @Override
        public int getItemViewType(int position) {
            // Type 1 is a goods row and type 2 the footer, which is always the last position.
            // onCreateViewHolder handles exactly these two values.
            return position < items.size() ? 1 : 2;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders are recycled, so each bind re-sets text, images and listeners. Each listener
            // captures the item for this position, which keeps a reused holder from acting on the
            // goods it showed before.
            if (holder instanceof GoodsViewHolder) {
                final MinePublishItemBean item = this.items.get(position);
                final GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;

                /*加载数据*/
                Glide.with(this.context).load(item.getGoodsShowPic()).apply(requestOptions).into(goodsHolder.picView);
                goodsHolder.titleView.setText(item.getGoodsTitle());
                goodsHolder.contentView.setText(item.getSubTitle());

                // Two Status/IsComplete combinations set the buttons. With Status "1" and
                // IsComplete "2", all three buttons show: delete, edit, and a filled 上架 button.
                // With Status "1" and IsComplete "1", the first button is hidden and delete and
                // edit move into the second and third buttons, in outlined style.
                if (TextUtils.equals(item.getStatus(), "1") && TextUtils.equals(item.getIsComplete(), "2")) {
                    /**显示：删除/编辑/上架*/
                    goodsHolder.status01Text.setVisibility(View.VISIBLE);
                    goodsHolder.status02Text.setVisibility(View.VISIBLE);
                    goodsHolder.status03Text.setVisibility(View.VISIBLE);

                    goodsHolder.status01Text.setText(mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete));
                    goodsHolder.status02Text.setText(mContext.getResources().getString(R.string.edit));
                    goodsHolder.status03Text.setText("上架");
                    goodsHolder.status03Text.setBackground(getResources().getDrawable(R.drawable.market_mine_publish_solid_bg));
                    goodsHolder.status03Text.setTextColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));


                } else if (TextUtils.equals(item.getStatus(), "1") && TextUtils.equals(item.getIsComplete(), "1")) {
                    /**显示：删除/编辑*/
                    goodsHolder.status01Text.setVisibility(View.GONE);
                    goodsHolder.status02Text.setVisibility(View.VISIBLE);
                    goodsHolder.status03Text.setVisibility(View.VISIBLE);

                    goodsHolder.status01Text.setText("");
                    goodsHolder.status02Text.setText(mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete));
                    goodsHolder.status03Text.setText(mContext.getResources().getString(R.string.edit));
                    goodsHolder.status03Text.setBackground(getResources().getDrawable(R.drawable.market_mine_publish_stroke_bg));
                    goodsHolder.status03Text.setTextColor(getResources().getColor(R.color.tx_mould_title));


                }


                /**删除*/
                goodsHolder.status01Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        /**确认删除弹窗提示*/
                        MineUpdateStatusDialog mineUpdateStatusDialog = new MineUpdateStatusDialog(context);
                        mineUpdateStatusDialog.setCallback(new MineUpdateStatusDialog.ConfirmCallback() {
                            @Override
                            public void onResult(boolean confirm) {
                                if (confirm) {
                                    /**删除成功刷新列表*/
                                    updateStatus(item.getGoodsId(), "0");
                                }
                            }
                        });
                        mineUpdateStatusDialog.show();

                    }
                });


                /**编辑/删除*/
                goodsHolder.status02Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The second button dispatches on its current label, which reads delete in
                        // the IsComplete "1" layout and edit in the IsComplete "2" layout. It
                        // compares against the same resource strings set during binding, so
                        // changing a label there means changing this check too.
                        if (TextUtils.equals(goodsHolder.status02Text.getText().toString(), mContext.getResources().getString(com.zentaria.dallas_core.R.string.delete))) {/**删除*/

                            /**确认删除弹窗提示*/
                            MineUpdateStatusDialog mineUpdateStatusDialog = new MineUpdateStatusDialog(context);
                            mineUpdateStatusDialog.setCallback(new MineUpdateStatusDialog.ConfirmCallback() {
                                @Override
                                public void onResult(boolean confirm) {
                                    if (confirm) {
                                        /**删除成功刷新列表*/
                                        updateStatus(item.getGoodsId(), "0");
                                    }
                                }
                            });
                            mineUpdateStatusDialog.show();


                        } else if (TextUtils.equals(goodsHolder.status02Text.getText().toString(), mContext.getResources().getString(R.string.edit))) {/**编辑*/
                            // Edit opens PostEditAty with the goods id and current Status as
                            // extras. The third button and a tap on the row build the same intent.
                            Intent intent = new Intent(WaitAdapter.this.context, PostEditAty.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            intent.putExtra("Status", item.getStatus());
                            startActivity(intent);
                        }

                    }
                });


                /**上架/编辑*/
                goodsHolder.status03Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The third button also dispatches on its label: the literal 上架 posts
                        // TypeId "2", and the edit string opens PostEditAty.
                        if (TextUtils.equals(goodsHolder.status03Text.getText().toString(), "上架")) {

                            /**上架，成功后刷新列表*/
                            updateStatus(item.getGoodsId(), "2");

                        } else if (TextUtils.equals(goodsHolder.status03Text.getText().toString(), mContext.getResources().getString(R.string.edit))) {
                            //跳转发布页面
                            Intent intent = new Intent(WaitAdapter.this.context, PostEditAty.class);
                            intent.putExtra("GoodsId", item.getGoodsId());
                            intent.putExtra("Status", item.getStatus());
                            startActivity(intent);
                        }


                    }
                });


                /**去编辑*/
                goodsHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转发布页面
                        Intent intent = new Intent(WaitAdapter.this.context, PostEditAty.class);
                        intent.putExtra("GoodsId", item.getGoodsId());
                        intent.putExtra("Status", item.getStatus());
                        startActivity(intent);

                    }
                });


            }else if (holder instanceof FootViewHolder) {
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // The footer only carries a fixed end-of-list message.
                footViewHolder.msgText.setText("没有更多宝贝了哦~");
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // The viewType values match getItemViewType: 1 inflates a goods row and 2 the footer.
            // Inflating with attachToRoot false lets the row take layout params from the
            // RecyclerView, which adds the view itself.
            if (viewType == 1) {
                View view = LayoutInflater.from(this.context).inflate(R.layout.mine_publish_wait_item_aty, parent, false);
                RecyclerView.ViewHolder holder = new GoodsViewHolder(view);
                return holder;
            } else if (viewType == 2) {
                View view = LayoutInflater.from(this.context).inflate(R.layout.mine_foot_text_view, parent, false);
                RecyclerView.ViewHolder holder = new FootViewHolder(view);
                return holder;
            } else
                return null;

        }

        /**
         * Holder for the footer row, caching its message view.
         */
        public class FootViewHolder extends RecyclerView.ViewHolder {
            View rootView;

            TextView msgText;


            public FootViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
                this.msgText = (TextView) itemView.findViewById(R.id.tv_msg);
            }
        }

        /**
         * Holder for a goods row, with its lookups done once per created view. onBindViewHolder
         * gives the three status TextViews different roles depending on the item's state.
         */
        public class GoodsViewHolder extends RecyclerView.ViewHolder {
            View rootView;

            ImageView picView;
            TextView titleView;
            TextView contentView;

            LinearLayout goLayout;//下一步

            TextView status03Text;//上架/编辑
            TextView status02Text;//编辑/删除
            /**
             * First button, which is shown only as delete.
             */
            TextView status01Text;

            LinearLayout detailLayout;//布局


            public GoodsViewHolder(View itemView) {
                super(itemView);
                this.rootView = itemView;
                this.picView = (ImageView) itemView.findViewById(R.id.img_pic);
                this.titleView = (TextView) itemView.findViewById(R.id.tv_goods_title);
                this.contentView = (TextView) itemView.findViewById(R.id.tv_content);

                this.goLayout = (LinearLayout) itemView.findViewById(R.id.ly_go);

                this.status03Text = (TextView) itemView.findViewById(R.id.tv_status_03);
                this.status02Text = (TextView) itemView.findViewById(R.id.tv_status_02);
                this.status01Text = (TextView) itemView.findViewById(R.id.tv_status_01);

                this.detailLayout = (LinearLayout) itemView.findViewById(R.id.ly_goods_detail);

            }

        }
    }
}
