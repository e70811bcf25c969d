/*
 * Shows every evaluation of one seller on a single screen. onCreate reads a SellerInfoDetail from
 * the launching Intent and binds the views. initData then fills the header from the first entry of
 * getList() and hands getList3() to SellerAdapter. SellerAdapter draws one row per evaluation plus
 * a closing footer row, and each row with pictures builds a GridImageAdapter for up to two image
 * grids. Tapping a reviewer avatar opens SellerInfoAty for that account, and tapping a picture
 * opens BigPicActivity with that grid's URL list and the tapped index.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.secondhandmarket.bean.SellerInfo;
import com.zentaria.iportal.secondhandmarket.bean.SellerInfoDetail;
import com.zentaria.iportal.secondhandmarket.bean.SellerInfoDetailEvaluate;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SellerInfoAllEvaluateAty extends AtyBase {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.iv_attendance_rules)
    ImageView iv_attendance_rules;
    @BindView(R.id.iv_head_img)
    ImageView iv_head_img;
    @BindView(com.zentaria.dallas_core.R.id.tv_name)
    TextView tv_name;
    @BindView(com.example.iddfacelibrary.R.id.tv_factory)
    TextView tv_factory;
    private RecyclerView rv_jiaoyi;

    private Context context;
    /**
     * Replaced in onCreate by the Intent extra before initData reads it.
     */
    private SellerInfoDetail result = new SellerInfoDetail();
    /**
     * Both option sets crop to a circle: options is used for the seller avatar in the header,
     * requestOptions for each reviewer avatar in the rows.
     */
    RequestOptions options = new RequestOptions().circleCrop();
    RequestOptions requestOptions = new RequestOptions().circleCrop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.getScreenSizeList(this);
        setContentView(R.layout.seller_info_all_evaluate_aty);
        // Must follow setContentView because the bound views are looked up in the inflated layout,
        // and title.setText below needs title to be bound already.
        ButterKnife.bind(this);
        app.registerActivity(this);
        context = this;
        // EVALUATE must hold a SellerInfoDetail; if it is absent, result is null and initData
        // fails when it reads the list.
        result = (SellerInfoDetail) getIntent().getSerializableExtra("EVALUATE");
        rv_jiaoyi = findViewById(R.id.rv_jiaoyi);
        title.setText("全部评价");
        // Runs last so that result and rv_jiaoyi are already set.
        initData();
    }

    private void initData() {
        iv_attendance_rules.setVisibility(View.VISIBLE);
        iv_attendance_rules.setBackground(getResources().getDrawable(R.drawable.second_hand_button_close));
        // All three header fields come from element 0 of getList(), so that list needs at least
        // one entry or get(0) throws IndexOutOfBoundsException.
        Glide.with(context).load(((SellerInfo) result.getList().get(0)).getHeadImg()).apply(options).into(iv_head_img);
        tv_name.setText(((SellerInfo) result.getList().get(0)).getNickName());
        tv_factory.setText(((SellerInfo) result.getList().get(0)).getFactoryDesc());
        rv_jiaoyi.setLayoutManager(new LinearLayoutManager(context));
        rv_jiaoyi.setAdapter(new SellerAdapter(context, result.getList3()));
    }

    @OnClick({R.id.btn_back, R.id.iv_attendance_rules})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                finish();
                break;
            case R.id.iv_attendance_rules:
                // Passes this screen group's package name to app.finishActivitiesByName instead of
                // closing only this activity.
                app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
                break;
        }
    }


    /**
     * Row positions 0 to size-1 are evaluations (type 1) and position size is the footer (type 2);
     * onCreateViewHolder and onBindViewHolder both rely on this numbering.
     */
    public class SellerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<SellerInfoDetailEvaluate> evaluates;
        private Context context;


        public SellerAdapter(Context context, List<SellerInfoDetailEvaluate> mlist) {
            this.context = context;
            this.evaluates = mlist;
        }


        // One extra row for the footer
        @Override
        public int getItemCount() {
            // Example: three evaluations give four rows, the last being the footer; an empty list
            // gives only the footer, and a null list gives no rows, so getItemViewType never sees
            // a null list.
            return evaluates == null ? 0 : evaluates.size() + 1;
        }


        @Override
        public int getItemViewType(int position) {
            if (position < evaluates.size()) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SellerViewHolder) {
                // position is in range here because only positions below evaluates.size() get a
                // SellerViewHolder.
                SellerInfoDetailEvaluate evaluate = evaluates.get(position);
                SellerViewHolder sellerViewHolder = (SellerViewHolder) holder;
                Glide.with(context).load(evaluate.getHeadImg()).apply(requestOptions).into(sellerViewHolder.headImage);
                // A new listener is set on each bind and replaces the one from whatever evaluation
                // this reused holder showed before, so the tap opens this row's account.
                sellerViewHolder.headImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext,SellerInfoAty.class);
                        intent.putExtra("ACCOUNTID",evaluate.getAccountId());
                        startActivity(intent);
                    }
                });
                sellerViewHolder.nameText.setText(evaluate.getNickName());
                sellerViewHolder.createDateText.setText(evaluate.getCreateDt());
                sellerViewHolder.satisfiedText.setText(evaluate.getSatisfied());
                // Each optional field sets visibility in both branches because holders are reused;
                // without the VISIBLE branch a row would stay hidden after once showing an entry
                // with empty text.
                if (StringUtils2.isEmpty(evaluate.getEvaluateContent())){
                    sellerViewHolder.contentText.setVisibility(View.GONE);
                }else {
                    sellerViewHolder.contentText.setVisibility(View.VISIBLE);
                    sellerViewHolder.contentText.setText(evaluate.getEvaluateContent());
                }
                if (StringUtils2.isEmpty(evaluate.getEvaluateContent2())){
                    sellerViewHolder.contentText2.setVisibility(View.GONE);
                }else {
                    sellerViewHolder.contentText2.setVisibility(View.VISIBLE);
                    sellerViewHolder.contentText2.setText(evaluate.getEvaluateContent2());
                }
                if (StringUtils2.isEmpty(evaluate.getLastEditDt())){
                    sellerViewHolder.lastEditText.setVisibility(View.GONE);
                }else {
                    sellerViewHolder.lastEditText.setVisibility(View.VISIBLE);
                    sellerViewHolder.lastEditText.setText(evaluate.getLastEditDt());
                }
                // URLs are joined by semicolons: "a;b" gives two cells, and "a;b;" also gives two
                // because String.split drops trailing empty strings.
                final String[] pictures = StringUtils2.isEmpty(evaluate.getEvaluatePic()) ? new String[0] : evaluate.getEvaluatePic().split(";");
                if (!StringUtils2.isEmpty(evaluate.getEvaluatePic())) {
                    sellerViewHolder.picGrid.setVisibility(View.VISIBLE);
                    // A fresh adapter on each bind keeps a reused grid from showing the previous
                    // row's pictures.
                    GridImageAdapter adapter = new GridImageAdapter(context, pictures);
                    sellerViewHolder.picGrid.setAdapter(adapter);
                    sellerViewHolder.picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            final List<String> strings = Arrays.asList(pictures);
                            // The viewer receives every URL, including any beyond the four the
                            // grid shows, and point gives the index it opens first.
                            ArrayList<String> arrayList = new ArrayList<>(strings);
                            Intent intent = new Intent(mContext, BigPicActivity.class);
                            intent.putStringArrayListExtra("picurl", arrayList);
                            intent.putExtra("point", position);
                            intent.putExtra("isDelete", false);
                            startActivity(intent);
                        }
                    });
                } else {
                    sellerViewHolder.picGrid.setVisibility(View.GONE);
                }
                // The second picture set follows the same rules, and its listener captures its own
                // array.
                final String[] pictures2 = StringUtils2.isEmpty(evaluate.getEvaluatePic2()) ? new String[0] : evaluate.getEvaluatePic2().split(";");
                if (!StringUtils2.isEmpty(evaluate.getEvaluatePic2())) {
                    sellerViewHolder.picGrid2.setVisibility(View.VISIBLE);
                    GridImageAdapter adapter = new GridImageAdapter(context, pictures2);
                    sellerViewHolder.picGrid2.setAdapter(adapter);
                    sellerViewHolder.picGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            final List<String> strings = Arrays.asList(pictures2);
                            ArrayList<String> arrayList = new ArrayList<>(strings);
                            Intent intent = new Intent(mContext, BigPicActivity.class);
                            intent.putStringArrayListExtra("picurl", arrayList);
                            intent.putExtra("point", position);
                            intent.putExtra("isDelete", false);
                            startActivity(intent);
                        }
                    });
                } else {
                    sellerViewHolder.picGrid2.setVisibility(View.GONE);
                }


            } else if (holder instanceof FootViewHolder) {
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                footViewHolder.msgText.setText("没有更多评价了哦~");
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // These viewType values match getItemViewType: 1 inflates an evaluation row and 2
            // inflates the footer.
            if (viewType == 1) {
                SellerViewHolder holder = new SellerViewHolder(LayoutInflater.from(context).inflate(R.layout.seller_info_evaluate, parent, false));
                return holder;
            } else if (viewType == 2) {
                FootViewHolder holder = new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_foot_text_view, parent, false));
                return holder;
            }
            return null;
        }

        /**
         * Every row view is looked up once when the holder is created, so later binds reuse these
         * references.
         */
        public class SellerViewHolder extends RecyclerView.ViewHolder {
            ImageView headImage;
            TextView nameText, createDateText, satisfiedText, contentText, contentText2, lastEditText;
            MyGridView picGrid, picGrid2;
            View rootView;

            public SellerViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                headImage = itemView.findViewById(R.id.iv_head_img);
                nameText = itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                createDateText = itemView.findViewById(R.id.tv_createdt);
                satisfiedText = itemView.findViewById(R.id.tv_satisfied);
                contentText = itemView.findViewById(R.id.tv_evaluate_content);
                contentText2 = itemView.findViewById(R.id.tv_evaluate_content_02);
                lastEditText = itemView.findViewById(R.id.tv_last_edit_dt);
                picGrid = itemView.findViewById(R.id.my_grid_view_01);
                picGrid2 = itemView.findViewById(R.id.my_grid_view_02);
            }
        }

        public class FootViewHolder extends RecyclerView.ViewHolder {
            TextView msgText;
            View rootView;

            public FootViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                msgText = itemView.findViewById(R.id.tv_msg);
            }
        }
    }

    /**
     * Feeds one picture grid of a row, showing the leading URLs of imageUrls in order.
     */
    public class GridImageAdapter extends BaseAdapter {
        /**
         * RoundedCorners takes its radius in pixels, so each thumbnail gets 10-pixel corners.
         */
        RequestOptions roundedOptions = new RequestOptions().transform(new RoundedCorners(10));
        private LayoutInflater inflater;
        private Context context;
        private String[] imageUrls;

        public GridImageAdapter(Context context, String[] imageUrls) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.imageUrls = imageUrls;
        }

        // Shows at most four images
        @Override
        public int getCount() {
            int count;
            // Example: six URLs show four cells, four URLs show four, and three URLs show three.
            if (imageUrls.length >= 5) {
                count = 4;
            } else {
                count = imageUrls.length;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return imageUrls[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell inflates its layout and stores its holder as the tag, while a reused cell
            // reads the holder back, so the view lookup runs once per cell.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.seller_info_evaluate_img_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String picUrl = imageUrls[position];
            Glide.with(context).load(picUrl).apply(roundedOptions).into(holder.iv_img);
            return convertView;
        }

        /**
         * ButterKnife.bind fills iv_img through
         * SellerInfoAllEvaluateAty$GridImageAdapter$ViewHolder_ViewBinding.
         */
        class ViewHolder {
            @BindView(R.id.iv_img)
            ImageView iv_img;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
