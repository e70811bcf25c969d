/*
 * Shows one seller's profile: a header with avatar, name, counts and up to two buyer evaluations,
 * above a two-column grid of that seller's goods. onCreate reads the seller's AccountId from the
 * intent and builds the grid with its header. onResume then posts a Market-getSellerInfoDetail
 * request each time the screen comes back. A successful reply is parsed into the shared result
 * field, whose list feeds the header, list3 the evaluations and list2 the goods grid.
 * SellerAdapter draws the evaluation rows, and each row's pictures go through GridImageAdapter,
 * whose cells open a full-size viewer when tapped.
 */
package com.zentaria.iportal.secondhandmarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.adapter.CommodityAdapter;
import com.zentaria.iportal.secondhandmarket.adapter.HeaderWrapperRvAdapter;
import com.zentaria.iportal.secondhandmarket.adapter.LoadMoreRecyclerView;
import com.zentaria.iportal.secondhandmarket.adapter.LoadMoreView;
import com.zentaria.iportal.secondhandmarket.bean.Commodity;
import com.zentaria.iportal.secondhandmarket.bean.SellerInfo;
import com.zentaria.iportal.secondhandmarket.bean.SellerInfoDetail;
import com.zentaria.iportal.secondhandmarket.bean.SellerInfoDetailEvaluate;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

public class SellerInfoAty extends AtyBase {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_attendance_rules)
    ImageView iv_attendance_rules;
    @BindView(R.id.mRecyclerView)
    LoadMoreRecyclerView mRecyclerView;
    private ImageView iv_head_img;
    private RelativeLayout rl_all_evaluate;
    private LinearLayout ll_jiaoyi_mianban;
    private TextView tv_jiaoyi_sum, tv_on_sale, tv_null_baobei, tv_name, tv_factory, tv_cumulative_transaction, tv_positive_rate;
    private CommodityAdapter adapter;
    private Context context;
    /**
     * Cell size handed to CommodityAdapter, computed once in onCreate.
     */
    private int imgWH;
    private HeaderWrapperRvAdapter wrapperRvAdapter;
    /**
     * Goods shown in the grid, filled in place by setRecyclerView, which only adds to it while it
     * is still empty.
     */
    private List<Commodity> mList = new ArrayList<>();
    private RecyclerView rv_jiaoyi;
    private String accountId;
    /**
     * Last parsed reply; it starts as an empty SellerInfoDetail, so the evaluation click listener
     * has an object to read before any reply arrives.
     */
    private SellerInfoDetail result = new SellerInfoDetail();

    /**
     * Circle crop for the reviewers' avatars in SellerAdapter; options below applies the same crop
     * to the seller's own avatar in setInfo.
     */
    RequestOptions requestOptions = new RequestOptions().circleCrop();

    RequestOptions options = new RequestOptions().circleCrop();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CommonUtils.getScreenSizeList(this);
        setContentView(R.layout.seller_info_aty);
        ButterKnife.bind(this);
        app.registerActivity(this);
        context = this;
        // The only value identifying the seller; fetchData sends it as AccountId, and
        // SellerAdapter's avatar click starts this screen with another value here.
        accountId = getIntent().getStringExtra("ACCOUNTID");
        // Half of the first value from getScreenSizeList after subtracting 20dp, for the two grid
        // columns; for example 1080 with 20dp converting to 60 gives (1080 - 60) / 2 = 510.
        imgWH = ((Integer) CommonUtils.getScreenSizeList(this).get(0) - CommonUtils.dpToPx(context, 20.0F)) / 2;
        title.setText("卖家详情");
        iv_attendance_rules.setVisibility(View.VISIBLE);
        // The icon is shown with the close drawable, and onClick gives it the close action.
        iv_attendance_rules.setBackground(getResources().getDrawable(R.drawable.second_hand_button_close));
        // Must come after context and imgWH are set, because initRecyclerView passes both to
        // CommodityAdapter.
        initRecyclerView();
    }

    @Override
    @OnClick({R.id.btn_back, R.id.iv_attendance_rules})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.iv_attendance_rules:
                // Hands the second-hand market's package name to app.finishActivitiesByName,
                // rather than finishing only this screen as the back button does.
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
                break;
        }
    }

    /**
     * Builds the two-column goods grid with the seller header as its first item and wires up the
     * clicks. It runs once from onCreate, before any data exists.
     */
    private void initRecyclerView()
    {
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new CommodityAdapter(context, mList, imgWH);
        wrapperRvAdapter = new HeaderWrapperRvAdapter(adapter);
        // Inflated without a parent; it reaches the list only through addHeaderView below.
        LinearLayout headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.seller_info_header, null, false);
        iv_head_img = headView.findViewById(R.id.iv_head_img);
        ll_jiaoyi_mianban = headView.findViewById(R.id.ll_jiaoyi_mianban);
        tv_name = headView.findViewById(R.id.tv_name);
        tv_factory = headView.findViewById(R.id.tv_factory);
        tv_jiaoyi_sum = headView.findViewById(R.id.tv_jiaoyi_sum);
        tv_null_baobei = headView.findViewById(R.id.tv_null_baobei);
        tv_cumulative_transaction = headView.findViewById(R.id.tv_cumulative_transaction);
        tv_positive_rate = headView.findViewById(R.id.tv_positive_rate);
        rv_jiaoyi = headView.findViewById(R.id.rv_jiaoyi);
        tv_on_sale = headView.findViewById(R.id.tv_on_sale);
        rl_all_evaluate = headView.findViewById(R.id.rl_all_evaluate);

        rl_all_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Reads the result field at tap time, so it sees the latest reply; with no
                // evaluations the tap does nothing.
                if (result.getList3() != null && result.getList3().size() > 0)
                {
                    Intent intent = new Intent(SellerInfoAty.this, SellerInfoAllEvaluateAty.class);
                    // The whole SellerInfoDetail travels as the extra, not just its list3.
                    intent.putExtra("EVALUATE", result);
                    startActivity(intent);
                }
            }
        });

        adapter.setItemClickListener(new CommodityAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Commodity item)
            {
                // Opens the goods detail screen keyed only by the tapped item's GoodsId.
                Intent intent = new Intent(context, CommodityDetailAty.class);
                intent.putExtra("GoodsId", item.getGoodsId());
                startActivity(intent);
            }
        });

        wrapperRvAdapter.addHeaderView(headView);
        // The wrapper, not CommodityAdapter, is the list's adapter, which is why setRecyclerView
        // notifies wrapperRvAdapter.
        mRecyclerView.setAdapter(wrapperRvAdapter);
        mRecyclerView.setLoadMore(new LoadMoreView(context), new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore()
            {
                // No further page is ever requested: each load-more request only switches the
                // footer to its no-more state, posted so the change runs after the current
                // callback returns.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run()
                    {
                        mRecyclerView.showNoMore();
                    }
                });
            }
        });

        // Header defaults until setInfo runs: count label, trade panel and empty hint hidden, and
        // the on-sale label without a number.
        tv_jiaoyi_sum.setVisibility(View.GONE);
        ll_jiaoyi_mianban.setVisibility(View.GONE);
        tv_null_baobei.setVisibility(View.GONE);
        tv_on_sale.setText("在售宝贝");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Fetches on every resume, including the first one after onCreate, so returning from
        // another screen refreshes the header.
        fetchData();
    }

    private void fetchData()
    {
        // Only two parameters go to the server: the function name and the seller's AccountId.
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("Func", "Market-getSellerInfoDetail");
        map.put("AccountId", accountId);
        RestCall.builder().params(map).onSuccess(new SuccessCallback() {
            @Override
            public void onSuccess(String response)
            {
                // This local result shadows the field, hence the SellerInfoAty.this qualifiers
                // below.
                String result = CommonUtils.parseResultText(response);
                AppLog.errorWithTag("fetchData", result);
                // The field is replaced before setInfo and setRecyclerView run, so the
                // all-evaluations click listener reads this reply.
                SellerInfoAty.this.result = JSON.parseObject(result, SellerInfoDetail.class);
                setInfo(SellerInfoAty.this.result.getList(), SellerInfoAty.this.result.getList3());
                setRecyclerView(SellerInfoAty.this.result.getList2());
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure()
            {
                // Failure and error take the same path: hide the footer and show the network
                // toast, leaving the header and grid as they were.
                mRecyclerView.showHidden();
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).onError(new ErrorCallback() {
            @Override
            public void onError(int code, String msg)
            {
                mRecyclerView.showHidden();
                ToastUtils2.showShortTextToast(context, context.getResources().getString(R.string.network_connection_abnormal));
            }
        }).createBytesCallback().post();
    }

    /**
     * Fills the header from a reply and rebuilds the evaluation list. It runs on every successful
     * fetch, so each branch sets visibility both ways.
     */
    private void setInfo(List<SellerInfo> list, List<SellerInfoDetailEvaluate> evaluates)
    {
        // With no evaluations, the empty hint shows and the trade panel hides; otherwise the
        // reverse.
        if (ListUtils.isEmpty(evaluates))
        {
            tv_null_baobei.setVisibility(View.VISIBLE);
            ll_jiaoyi_mianban.setVisibility(View.GONE);
        } else
        {
            tv_null_baobei.setVisibility(View.GONE);
            ll_jiaoyi_mianban.setVisibility(View.VISIBLE);
        }

        // Only the first SellerInfo entry is read; any others are ignored.
        SellerInfo info = list.get(0);
        Glide.with(context).load(info.getHeadImg()).apply(options).into(iv_head_img);
        tv_name.setText(info.getNickName());
        tv_factory.setText(info.getFactoryDesc());
        if (!ListUtils.isEmpty(evaluates))
        {
            // The label carries the full count, while SellerAdapter renders at most two rows; for
            // example, 5 evaluations give a count of 5 and two rows.
            tv_jiaoyi_sum.setText("全部 " + evaluates.size());
            tv_jiaoyi_sum.setVisibility(View.VISIBLE);
        } else
        {
            tv_jiaoyi_sum.setVisibility(View.GONE);
        }

        tv_cumulative_transaction.setText(info.getSoldNum());
        tv_positive_rate.setText(info.getGoodRate());

        // A new layout manager and a new SellerAdapter are set on each reply, replacing the
        // previous rows.
        rv_jiaoyi.setLayoutManager(new LinearLayoutManager(context));
        rv_jiaoyi.setAdapter(new SellerAdapter(context, evaluates));

        tv_on_sale.setText("在售宝贝 " + info.getSellingNum());

    }

    /**
     * Adds the goods only while mList is empty, so the repeated fetches from onResume never append
     * duplicates. For example, a first reply with 6 goods shows 6, and a later reply with 7 still
     * leaves 6. The wrapper is notified either way.
     */
    private void setRecyclerView(List<Commodity> list)
    {
        if (mList != null && mList.size() == 0)
        {
            mList.addAll(list);
        }
        wrapperRvAdapter.notifyDataSetChanged();
    }

    /**
     * Draws the evaluation rows in the header. Each row shows the reviewer, dates, rating text, up
     * to two texts and up to two picture grids.
     */
    public class SellerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<SellerInfoDetailEvaluate> evaluates;

        public SellerAdapter(Context Context, List<SellerInfoDetailEvaluate> list)
        {
            this.context = Context;
            this.evaluates = list;
        }

        @Override
        public int getItemViewType(int position)
        {
            // Every row uses one layout, so the instanceof check in onBindViewHolder always
            // passes.
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.seller_info_evaluate, parent, false);
            return new SellerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            SellerInfoDetailEvaluate evaluate = evaluates.get(position);
            if (holder instanceof SellerViewHolder)
            {
                SellerViewHolder sellerHolder = (SellerViewHolder) holder;
                Glide.with(context).load(evaluate.getHeadImg()).apply(requestOptions).into(sellerHolder.headImage);
                // Tapping a reviewer's avatar opens this same screen for that reviewer's
                // AccountId.
                sellerHolder.headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        Intent intent = new Intent(mContext, SellerInfoAty.class);
                        intent.putExtra("ACCOUNTID", evaluate.getAccountId());
                        startActivity(intent);
                    }
                });
                sellerHolder.nickName.setText(evaluate.getNickName());
                sellerHolder.createDate.setText(evaluate.getCreateDt());
                sellerHolder.satisfied.setText(evaluate.getSatisfied());
                // Each optional field is hidden when empty and shown with its value otherwise.
                // Both branches set visibility because recycled holders keep the previous row's
                // state.
                if (StringUtils2.isEmpty(evaluate.getEvaluateContent()))
                {
                    sellerHolder.content.setVisibility(View.GONE);
                } else
                {
                    sellerHolder.content.setVisibility(View.VISIBLE);
                    sellerHolder.content.setText(evaluate.getEvaluateContent());
                }

                if (StringUtils2.isEmpty(evaluate.getEvaluateContent2()))
                {
                    sellerHolder.content2.setVisibility(View.GONE);
                } else
                {
                    sellerHolder.content2.setVisibility(View.VISIBLE);
                    sellerHolder.content2.setText(evaluate.getEvaluateContent2());
                }

                if (StringUtils2.isEmpty(evaluate.getLastEditDt()))
                {
                    sellerHolder.lastEditDate.setVisibility(View.GONE);
                } else
                {
                    sellerHolder.lastEditDate.setVisibility(View.VISIBLE);
                    sellerHolder.lastEditDate.setText(evaluate.getLastEditDt());
                }

                // A null getEvaluatePic gives no paths. For example, "a.jpg;b.jpg" gives two paths.
                String[] pics = evaluate.getEvaluatePic() == null ? new String[0] : evaluate.getEvaluatePic().split(";");
                // Visibility is decided by the raw string rather than by pics, so an empty string
                // also hides the grid.
                if (StringUtils2.isEmpty(evaluate.getEvaluatePic()))
                {
                    sellerHolder.picGrid.setVisibility(View.GONE);
                } else
                {
                    sellerHolder.picGrid.setVisibility(View.VISIBLE);
                    // A fresh GridImageAdapter is set on every bind, since a recycled holder may
                    // still show another evaluation's pictures.
                    GridImageAdapter adapter = new GridImageAdapter(context, pics);
                    sellerHolder.picGrid.setAdapter(adapter);

                    sellerHolder.picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            // The viewer gets all paths, not only the cells shown; for example,
                            // with 6 paths the grid shows 4, and tapping the third passes point 2
                            // with all 6 paths.
                            List strings = Arrays.asList(pics);
                            ArrayList images = new ArrayList<>(strings);
                            Intent intent = new Intent(mContext, BigPicActivity.class);
                            intent.putStringArrayListExtra("picurl", images);
                            intent.putExtra("point", position);
                            intent.putExtra("isDelete", false);
                            startActivity(intent);
                        }
                    });
                }

                // Same handling as the first picture set. A null getEvaluatePic2 likewise gives no
                // paths.
                String[] pics2 = evaluate.getEvaluatePic2() == null ? new String[0] : evaluate.getEvaluatePic2().split(";");
                if (StringUtils2.isEmpty(evaluate.getEvaluatePic2()))
                {
                    sellerHolder.picGrid2.setVisibility(View.GONE);
                } else
                {
                    sellerHolder.picGrid2.setVisibility(View.VISIBLE);
                    GridImageAdapter adapter = new GridImageAdapter(context, pics2);
                    sellerHolder.picGrid2.setAdapter(adapter);

                    sellerHolder.picGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            List strings = Arrays.asList(pics2);
                            ArrayList images = new ArrayList<>(strings);
                            Intent intent = new Intent(mContext, BigPicActivity.class);
                            intent.putStringArrayListExtra("picurl", images);
                            intent.putExtra("point", position);
                            intent.putExtra("isDelete", false);
                            startActivity(intent);
                        }
                    });
                }

            }
        }

        // At most two evaluations are shown in the header
        @Override
        public int getItemCount()
        {
            // For example, 5 evaluations give 2 rows, 1 gives 1, and a null list gives 0.
            return evaluates == null ? 0 : evaluates.size() > 2 ? 2 : evaluates.size();
        }

        public class SellerViewHolder extends RecyclerView.ViewHolder {

            View itemView;
            ImageView headImage;
            TextView nickName, createDate, satisfied, content, content2, lastEditDate;
            MyGridView picGrid, picGrid2;

            /**
             * Looks each view up once per holder, so binding a row only sets values.
             */
            public SellerViewHolder(View itemView)
            {
                super(itemView);
                this.itemView = itemView;
                headImage = itemView.findViewById(R.id.iv_head_img);
                nickName = itemView.findViewById(R.id.tv_name);
                createDate = itemView.findViewById(R.id.tv_createdt);
                satisfied = itemView.findViewById(R.id.tv_satisfied);
                content = itemView.findViewById(R.id.tv_evaluate_content);
                content2 = itemView.findViewById(R.id.tv_evaluate_content_02);
                lastEditDate = itemView.findViewById(R.id.tv_last_edit_dt);
                picGrid = itemView.findViewById(R.id.my_grid_view_01);
                picGrid2 = itemView.findViewById(R.id.my_grid_view_02);
            }
        }

    }

    /**
     * Grid adapter for one evaluation's pictures; each cell loads one path into a center-cropped,
     * round-cornered image.
     */
    public class GridImageAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private String[] imagePaths;
        /**
         * The image is center-cropped first, then its corners are rounded with a radius of 10
         * pixels.
         */
        RequestOptions imageOptions = new RequestOptions().transform(new
                CenterCrop(), new RoundedCorners(10));

        public GridImageAdapter(Context context, String[] list)
        {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.imagePaths = list;
        }

        // Five or more images are shown as four
        @Override
        public int getCount()
        {
            // For example, 3 paths give 3 cells, 4 give 4, and 5 or 7 give 4, so only the first
            // four paths are ever drawn.
            if (imagePaths.length >= 5)
            {
                return 4;
            } else
            {
                return imagePaths.length;
            }
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the path string itself; the position stays below getCount, which never
            // exceeds the array length.
            return imagePaths[position];
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // A new cell is inflated only when there is no view to reuse; a reused view carries
            // its holder in its tag.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.seller_info_evaluate_img_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            String imgPath = imagePaths[position];
            Glide.with(context).load(imgPath).apply(imageOptions).into(holder.iv_img);

            return convertView;
        }

        /**
         * Cell holder whose iv_img is filled by ButterKnife through the generated binding for this
         * class.
         */
        class ViewHolder {
            @BindView(R.id.iv_img)
            ImageView iv_img;

            ViewHolder(View view)
            {
                ButterKnife.bind(this, view);
            }
        }
    }
}
