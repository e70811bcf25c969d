/*
 * Shows the evaluation details for one goods item: a header with the goods picture, title, buy
 * date and notice, then a list of evaluations, each with an avatar, texts and two picture grids.
 * onCreate binds the views, attaches an adapter over the shared list2 and calls getMessage.
 * getMessage posts the request and, when isOK is "1", fills the header through showView and
 * replaces list2's contents before notifying the adapter. The commit button opens
 * EvalusteSecondActivity, and a result code of 30 triggers a fresh load. The inner adapters are
 * non-static and use the activity's Glide options, mContext and startActivity.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.secondhandmarket.bean.EvaluateDetailInfoBean;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.MyGridView;
import com.zentaria.iportalandroid.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

public class EvaluateDetailInfoActivity extends AtyBase {

  /**
   * Created in onCreate over list2 and notified by getMessage; it is null until onCreate runs.
   */
  private EvaluateDetailInfoAdapter adapter;

  /**
   * Shows one row per List2Bean. It keeps the list it is given, not a copy, so callers change rows
   * by editing that list and notifying.
   */
  public class EvaluateDetailInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<EvaluateDetailInfoBean.List2Bean> items;

    public EvaluateDetailInfoAdapter(Context context, List<EvaluateDetailInfoBean.List2Bean> items) {
      this.context = context;
      this.items = items;
    }

    @Override
    public int getItemCount() {
      // A null list is treated as empty.
      return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
      // Only one row type exists, so onCreateViewHolder always builds an EvaluateViewHolder and
      // the instanceof check in onBindViewHolder always passes.
      return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
      final EvaluateDetailInfoBean.List2Bean item = items.get(position);
      if (holder instanceof EvaluateViewHolder) {
        // The avatar uses the circle-crop options. Tapping it opens SellerInfoAty for the
        // evaluation's author, passed as ACCOUNTID.
        Glide.with(context)
            .load(item.getHeadImg())
            .apply(requestOption)
            .into(((EvaluateViewHolder) holder).imgHead);
        ((EvaluateViewHolder) holder).imgHead.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent(mContext, SellerInfoAty.class);
            intent.putExtra("ACCOUNTID", item.getCreateBy());
            startActivity(intent);
          }
        });
        ((EvaluateViewHolder) holder).tvName.setText(item.getNickName());
        ((EvaluateViewHolder) holder).tvCreateDt.setText(item.getCreateDt());
        ((EvaluateViewHolder) holder).tvSatisfied.setText(item.getSatisfied());
        // Each optional field sets its visibility in both branches because holders are recycled.
        // Without this, a row that once showed text would keep it visible for an item that has
        // none.
        if (!StringUtils2.isEmpty(item.getEvaluateContent())) {
          ((EvaluateViewHolder) holder).tvEvaluateContent.setVisibility(View.VISIBLE);
          ((EvaluateViewHolder) holder).tvEvaluateContent.setText(item.getEvaluateContent());
        } else {
          ((EvaluateViewHolder) holder).tvEvaluateContent.setVisibility(View.GONE);
        }
        if (StringUtils2.isEmpty(item.getEvaluateContent2())) {
          ((EvaluateViewHolder) holder).tvEvaluateContent02.setVisibility(View.GONE);
        } else {
          ((EvaluateViewHolder) holder).tvEvaluateContent02.setVisibility(View.VISIBLE);
          ((EvaluateViewHolder) holder).tvEvaluateContent02.setText(item.getEvaluateContent2());
        }
        if (StringUtils2.isEmpty(item.getLastEditDt())) {
          ((EvaluateViewHolder) holder).tvLastEditDt.setVisibility(View.GONE);
        } else {
          ((EvaluateViewHolder) holder).tvLastEditDt.setVisibility(View.VISIBLE);
          ((EvaluateViewHolder) holder).tvLastEditDt.setText(item.getLastEditDt());
        }
        // Picture URLs are joined by semicolons. For example, "a.jpg;b.jpg" becomes two entries,
        // while an empty value gives an empty array and the grid is hidden.
        final String[] pics = StringUtils2.isEmpty(item.getEvaluatePic())
            ? new String[0] : item.getEvaluatePic().split(";");
        if (!StringUtils2.isEmpty(item.getEvaluatePic())) {
          ((EvaluateViewHolder) holder).gridView01.setVisibility(View.VISIBLE);
          // A new grid adapter is built on every bind, so a recycled row never shows the previous
          // item's pictures.
          GridImageAdapter gridImageAdapter = new GridImageAdapter(context, pics);
          ((EvaluateViewHolder) holder).gridView01.setAdapter(gridImageAdapter);
          ((EvaluateViewHolder) holder).gridView01.setOnItemClickListener(
              new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                  // The tapped grid position is sent as point, together with every URL of this
                  // evaluation, including any past the fourth that the grid does not show.
                  List list = Arrays.asList(pics);
                  ArrayList picList = new ArrayList<>(list);

                  Intent intent = new Intent(mContext, BigPicActivity.class);
                  intent.putStringArrayListExtra("picurl", picList);
                  intent.putExtra("point", pos);
                  intent.putExtra("isDelete", false);
                  startActivity(intent);
                }
              });
        } else {
          ((EvaluateViewHolder) holder).gridView01.setVisibility(View.GONE);
        }
        // The second picture set is handled the same way as the first and shown in the second
        // grid.
        final String[] pics2 = StringUtils2.isEmpty(item.getEvaluatePic2())
            ? new String[0] : item.getEvaluatePic2().split(";");
        if (!StringUtils2.isEmpty(item.getEvaluatePic2())) {
          ((EvaluateViewHolder) holder).gridView02.setVisibility(View.VISIBLE);

          GridImageAdapter gridImageAdapter = new GridImageAdapter(context, pics2);
          ((EvaluateViewHolder) holder).gridView02.setAdapter(gridImageAdapter);
          ((EvaluateViewHolder) holder).gridView02.setOnItemClickListener(
              new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                  List list = Arrays.asList(pics2);
                  ArrayList picList = new ArrayList<>(list);

                  Intent intent = new Intent(mContext, BigPicActivity.class);
                  intent.putStringArrayListExtra("picurl", picList);
                  intent.putExtra("point", pos);
                  intent.putExtra("isDelete", false);
                  startActivity(intent);
                }
              });
        } else {
          ((EvaluateViewHolder) holder).gridView02.setVisibility(View.GONE);
        }
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated against the parent but not attached to it, as RecyclerView requires.
      return new EvaluateViewHolder(
          LayoutInflater.from(context).inflate(R.layout.seller_info_evaluate, parent, false));
    }

    /**
     * Looks every row view up once when the holder is created, so binding a row does no
     * findViewById calls.
     */
    class EvaluateViewHolder extends RecyclerView.ViewHolder {

      ImageView imgHead;
      TextView tvName;
      TextView tvCreateDt;
      TextView tvSatisfied;
      TextView tvEvaluateContent;
      TextView tvEvaluateContent02;

      TextView tvLastEditDt;
      MyGridView gridView01;
      MyGridView gridView02;
      View itemView;

      public EvaluateViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;

        imgHead = (ImageView) itemView.findViewById(R.id.iv_head_img);
        // This id comes from com.zentaria.dallas_core.R, not the app's R.
        tvName = (TextView) itemView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
        tvCreateDt = (TextView) itemView.findViewById(R.id.tv_createdt);
        tvSatisfied = (TextView) itemView.findViewById(R.id.tv_satisfied);
        tvEvaluateContent = (TextView) itemView.findViewById(R.id.tv_evaluate_content);
        tvEvaluateContent02 = (TextView) itemView.findViewById(R.id.tv_evaluate_content_02);

        tvLastEditDt = (TextView) itemView.findViewById(R.id.tv_last_edit_dt);
        gridView01 = (MyGridView) itemView.findViewById(R.id.my_grid_view_01);
        gridView02 = (MyGridView) itemView.findViewById(R.id.my_grid_view_02);
      }
    }

    /**
     * Feeds a MyGridView from an array of image URLs and loads each cell with the rounded-corner
     * options.
     */
    class GridImageAdapter extends BaseAdapter {

      private LayoutInflater inflater;
      private String[] images;
      private Context context;

      public GridImageAdapter(Context context, String[] images) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.images = images;
      }

      // Shows at most four thumbnails.
      @Override
      public int getCount() {
        // For example, 3 URLs give 3 cells, while 5 or 7 give 4. The URL array itself stays whole.
        return images.length >= 5 ? 4 : images.length;
      }

      @Override
      public Object getItem(int index) {
        return images[index];
      }

      @Override
      public long getItemId(int index) {
        return index;
      }

      @Override
      public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        // A new cell is inflated and its holder stored as the tag. A recycled cell reuses the
        // holder from its tag, so the image view is looked up once per cell.
        if (view == null) {
          view = inflater.inflate(R.layout.seller_info_evaluate_img_item, arg2, false);
          holder = new ViewHolder(view);
          view.setTag(holder);
        } else {
          holder = (ViewHolder) view.getTag();
        }
        Glide.with(context).load(images[position]).apply(requestOptions).into(holder.iv_img);
        return view;
      }

      class ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;

        ViewHolder(View view) {
          // Binding goes through the matching ViewHolder_ViewBinding class, which fails if the
          // layout lacks iv_img.
          ButterKnife.bind(this, view);
        }
      }
    }
  }

  /**
   * Shared with the adapter as its item list; getMessage replaces its contents on each successful
   * load.
   */
  private List<EvaluateDetailInfoBean.List2Bean> list2 = new ArrayList<>();
  /**
   * Options for goods and thumbnail images: a center crop, then corners rounded with a radius of
   * 10 pixels.
   */
  RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));
  /**
   * Options for avatars: a circle crop.
   */
  RequestOptions requestOption = new RequestOptions().circleCrop();

  @BindView(R.id.mRecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.iv_attendance_rules)
  ImageView ivAttendanceRules;
  @BindView(butterknife.R.id.title)
  TextView title;
  @BindView(R.id.iv_evaluatedetail_goods_img)
  ImageView ivEvaluatedetailGoodsImg;
  @BindView(R.id.tv_evaluatedetail_goodsname)
  TextView tvEvaluatedetailGoodsname;
  @BindView(R.id.tv_evaluatedetail_time)
  TextView tvEvaluatedetailTime;
  @BindView(R.id.tv_evaluatedetail_commite)
  TextView tvEvaluatedetailCommite;
  @BindView(R.id.tv_evaluatedetail_remark)
  TextView tvEvaluatedetailRemark;

  /**
   * Read from the GoodsId extra in onCreate, then sent with every request and passed to
   * EvalusteSecondActivity.
   */
  private String goodsId;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only the result code is checked, so a 30 from any screen started for a result triggers a
    // full reload.
    if (resultCode == 30) {
      getMessage();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommonUtils.getScreenSizeList(this);
    // The layout must be set before ButterKnife.bind, which looks up every annotated view in it.
    setContentView(R.layout.activity_evaluate_detail_info);
    ButterKnife.bind(this);
    app.registerActivity(this);

    title.setText(getResources().getString(R.string.review_details));
    ivAttendanceRules.setVisibility(View.VISIBLE);
    ivAttendanceRules.setBackgroundResource(R.drawable.second_hand_button_close);
    goodsId = getIntent().getStringExtra("GoodsId");

    // The adapter is attached before the first load, so the notifyDataSetChanged call in
    // getMessage refreshes a list that is already shown.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    adapter = new EvaluateDetailInfoAdapter(mContext, list2);
    mRecyclerView.setAdapter(adapter);

    // goodsId is already set at this point, which getMessage needs because it sends that id.
    getMessage();
  }

  @OnClick({R.id.iv_attendance_rules, R.id.btn_back, R.id.tv_evaluatedetail_commite})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        // Back runs onBackPressed and then calls finish explicitly.
        onBackPressed();
        finish();
        break;
      case R.id.iv_attendance_rules:
        // Passes this package's name to app.finishActivitiesByName.
        app.finishActivitiesByName("com.zentaria.iportal.secondhandmarket");
        break;
      case R.id.tv_evaluatedetail_commite:
        Intent intent2 = new Intent(mContext, EvalusteSecondActivity.class);
        intent2.putExtra("GoodsId", goodsId);
        // Started with request code 20; onActivityResult reloads when that screen returns result
        // code 30.
        startActivityForResult(intent2, 20);
        break;
    }
  }

  private void getMessage() {
    // The request parameters are the signed-in user's id, the goods id and the function name from
    // UrlConstants.
    WeakHashMap<String, Object> param = new WeakHashMap<>();
    final String func = new UrlConstants().evaluateDetailFunc;
    param.put("AccountId", App.getUserUid());
    param.put("GoodsId", goodsId);
    param.put("Func", func);
    RestCall.builder()
        .params(param)
        .success(
            new SuccessCallback() {
              @Override
              public void onSuccess(String response) {
                // The response text is parsed once for logging under the function name and again
                // for Gson.
                String msg = CommonUtils.parseResultText(response);
                AppLog.infoWithTag(func, msg);
                EvaluateDetailInfoBean mData =
                    new Gson()
                        .fromJson(
                            CommonUtils.parseResultText(response),
                            EvaluateDetailInfoBean.class);
                if (null != mData) {
                  // The header comes from the first entry of getList, so a successful reply is
                  // expected to carry at least one entry. list2 is cleared before adding, so a
                  // reload replaces rows instead of appending them.
                  if ("1".equals(mData.getIsOK())) {
                    EvaluateDetailInfoBean.ListBean listBean = mData.getList().get(0);
                    showView(listBean);
                    list2.clear();
                    list2.addAll(mData.getList2());
                    adapter.notifyDataSetChanged();
                  } else {
                    // Otherwise the server's msg is shown as a toast.
                    ToastUtils2.showShortTextToast(mContext, mData.getMsg());
                  }
                } else {
                  // A null parse result gets the same network error toast as the failure and error
                  // callbacks.
                  ToastUtils2.showShortTextToast(
                      mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
                }
              }
            })
        .failure(
            new FailureCallback() {
              @Override
              public void onFailure() {
                ToastUtils2.showShortTextToast(
                    mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
              }
            })
        .error(
            new ErrorCallback() {
              @Override
              public void onError(int code, String msg) {
                ToastUtils2.showShortTextToast(
                    mContext, mContext.getResources().getString(R.string.network_connection_abnormal));
              }
            })
        .createBytesCallback()
        .post();
  }

  private void showView(EvaluateDetailInfoBean.ListBean listBean) {
    // The commit button shows only when isShowEvaluate2 is "1". Any other value, including null,
    // hides it.
    if ("1".equals(listBean.getIsShowEvaluate2())) {
      tvEvaluatedetailCommite.setVisibility(View.VISIBLE);
    } else {
      tvEvaluatedetailCommite.setVisibility(View.GONE);
    }
    Glide.with(mContext)
        .load(listBean.getGoodsShowPic())
        .apply(requestOptions)
        .into(ivEvaluatedetailGoodsImg);
    tvEvaluatedetailGoodsname.setText(listBean.getGoodsTitle());
    tvEvaluatedetailTime.setText(listBean.getBuyDate());
    tvEvaluatedetailRemark.setText(listBean.getNotice());
  }
}
