/*
 * Shows a home-screen section of news-like cards whose data comes from a LiveData in
 * HomeViewModel, plus a "see more" entry that opens a menu looked up by id. bind wires the
 * see-more clicks and observes the LiveData. Each emission refills the shared items list, picks a
 * layout and builds a fresh SanhuaAdapter. Card taps open pages in AtyWebViewTBS. A praise tap
 * calls likeNews, whose success callback edits items at the row position and refreshes that row
 * through the adapter field. That field is set only by a non-empty emission, so likeNews relies on
 * bind having run and data having arrived first.
 */
package com.zentaria.iportal.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zentaria.iportal.adapter.QuickAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppContants;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.SanhuaEBean;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.DensityUtils2;
import com.zentaria.iportal.utils.ListUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class SanhuaPanel {
    private Activity activity;
    private HomeViewModel viewModel;
    private RelativeLayout seeMoreLayout;
    private TextView seeMoreText;
    private RecyclerView sanhuaList;
    private TextView seeMoreLabel;
    /**
     * One list instance, cleared and refilled in place on each emission and handed to every new
     * adapter; likeNews indexes into it by adapter position.
     */
    private List<SanhuaEBean.ListBean> items = new ArrayList<>();
    private SanhuaAdapter adapter;
    private AtyGridView gridView;
    /**
     * Set by the observer from the latest emission; until then the see-more handlers find it empty
     * and do nothing.
     */
    private String menuId;
    private HomeFirstItem homeItem;

    public SanhuaPanel(Activity activity, HomeViewModel viewModel, AtyGridView gridView, HomeFirstItem homeItem) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.gridView = gridView;
        this.homeItem = homeItem;
    }

    /**
     * A null root skips the listener wiring, but the LiveData observer is still registered below.
     */
    public void bind(View root) {
        if (root != null) {
            seeMoreText = root.findViewById(R.id.tv_see_more);
            seeMoreLayout = root.findViewById(R.id.rl_see_more);
            sanhuaList = root.findViewById(R.id.recycler_sanhua);
            seeMoreLabel = root.findViewById(R.id.tv_see_more);
            // The text and the surrounding layout run the same handler: the current menuId is
            // resolved to a GridViewItemInfo through OfflineDBHelper, and gridView.clickStartAty
            // opens it.
            seeMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils2.isEmpty(menuId)) {
                        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(activity);
                        GridViewItemInfo gridViewItemInfo = offlineDBHelper.queryMenuGuideByMenuId(menuId);
                        gridView.clickStartAty(gridViewItemInfo, activity, 0);
                    }
                }
            });

            seeMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils2.isEmpty(menuId)) {
                        OfflineDBHelper offlineDBHelper = new OfflineDBHelper(activity);
                        GridViewItemInfo gridViewItemInfo = offlineDBHelper.queryMenuGuideByMenuId(menuId);
                        gridView.clickStartAty(gridViewItemInfo, activity, 0);
                    }
                }
            });
        }
        // Dropping observers already tied to this activity keeps repeated bind calls from stacking
        // observers, each of which would rebuild the adapter on every emission.
        if (viewModel.getSanhuaELiveData().hasObservers()) {
            viewModel.getSanhuaELiveData().removeObservers((LifecycleOwner) activity);
        }
        // The cast requires the Activity to implement LifecycleOwner; otherwise it throws
        // ClassCastException.
        viewModel.getSanhuaELiveData().observe((LifecycleOwner) activity, new Observer<SanhuaEBean>() {
            @Override
            public void onChanged(@Nullable SanhuaEBean sanhuaEBean) {
                // The label only changes when the emission carries text, so an empty menu text
                // keeps whatever the label already shows.
                if (!TextUtils.isEmpty(sanhuaEBean.getMenuTxt()))
                    seeMoreLabel.setText(sanhuaEBean.getMenuTxt());
                menuId = sanhuaEBean.getMenuId();
                if (!ListUtils.isEmpty(sanhuaEBean.getList())) {
                    items.clear();
                    items.addAll(sanhuaEBean.getList());
                    // Exactly two items go in a two-column grid with width 0, which tells the
                    // adapter to leave card widths alone. Any other count uses a horizontal strip
                    // with a computed card width.
                    if (items.size() == 2) {
                        sanhuaList.setLayoutManager(new GridLayoutManager(activity, 2));
                        adapter = new SanhuaAdapter(R.layout.item_sanhua, items, 0);
                    } else {
                        sanhuaList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                        int width = 0;
                        // Usable width is the window width minus 20dp of margin.
                        float windowWidth = CommonUtils.getWindowWidth(activity) - new DensityUtils2().dip2px(activity, 20);
                        // Example at 3x density (20dp = 60px) on a 1100px window: windowWidth is
                        // 1040. Three or more items give (1040 - 60) / 2.3 = 426px per card, so
                        // about 2.3 cards are visible. A single item gives 1040 - 240 = 800px.
                        if (items.size() >= 3) {
                            width = (int) (((int) windowWidth - new DensityUtils2().dip2px(activity, 20)) / 2.3);
                        } else {
                            width = (int) (windowWidth - new DensityUtils2().dip2px(activity, 80));
                        }
                        adapter = new SanhuaAdapter(R.layout.item_sanhua, items, width);
                    }
                    // A new adapter replaces the old one on each non-empty emission; likeNews
                    // notifies whichever adapter is current.
                    sanhuaList.setAdapter(adapter);
                    // The section container and see-more text show only while the list has entries
                    // and are hidden when it is null or empty.
                    root.findViewById(R.id.include).setVisibility(View.VISIBLE);
                    seeMoreText.setVisibility(View.VISIBLE);
                } else {
                    root.findViewById(R.id.include).setVisibility(View.GONE);
                    seeMoreText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Binds one card per item; a fixedWidth of 0 leaves the layout's own width untouched.
     */
    private class SanhuaAdapter extends QuickAdapter<SanhuaEBean.ListBean> {
        private ImageView typeImage;
        private TextView titleText;
        private TextView commentCount;
        private LinearLayout commentLayout;
        private TextView timeText;
        private TextView personCount;
        private TextView zanCount;
        private ImageView zanImage;
        private LinearLayout praiseLayout;
        private int fixedWidth;
        private LinearLayout detailsLayout;

        public SanhuaAdapter(int layoutResId, @Nullable List<SanhuaEBean.ListBean> data, int width) {
            super(layoutResId, data);
            fixedWidth = width;
        }

        @Override
        protected void convert(BaseViewHolder helper, SanhuaEBean.ListBean item) {
            // These fields are overwritten on every convert call, so they only ever hold the views
            // of the row being bound.
            detailsLayout = helper.getView(R.id.ll_class_details);
            typeImage = helper.getView(R.id.img_type);
            titleText = helper.getView(com.zentaria.dallas_core.R.id.tv_name);
            commentCount = helper.getView(R.id.tv_pinglun);
            commentLayout = helper.getView(R.id.lin_tv_pinglun);
            timeText = helper.getView(R.id.tv_time);
            personCount = helper.getView(R.id.tv_person_count);
            zanCount = helper.getView(R.id.tv_dianzhan);
            zanImage = helper.getView(R.id.img_zan);
            praiseLayout = helper.getView(R.id.lin_tv_dianzhan);
            Glide.with(activity).load(item.getSmallPicUrl()).into(typeImage);
            titleText.setText(item.getTitle());
            timeText.setText(item.getPublishDate());
            // Counts of 10000 or more are shown in tens of thousands with one decimal and a "w"
            // suffix: 12345 becomes "1.2w", while 9999 stays "9999".
            if (item.getLookTimes() >= 10000)
                personCount.setText(String.format("%.1f", item.getLookTimes() / 10000.0) + "w");
            else
                personCount.setText(item.getLookTimes() + "");
            zanCount.setText(item.getUpTimes() + "");
            commentCount.setText(item.getDiscussTimes() + "");
            // The icon is set in both branches so a recycled row never keeps another item's praise
            // state.
            if (item.getIsUpvote() == 1)
                zanImage.setImageResource(R.drawable.sanhua_icon_zan_finish);
            else
                zanImage.setImageResource(R.drawable.sanhua_icon_zan);
            // A card tap opens the item URL with its collect type and share flag. Share title,
            // icon and description are added only when the share flag is non-empty. The look count
            // then rises by one locally and the row is redrawn; this code sends no request for it.
            detailsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GridViewItemInfo tMenuGuide = new GridViewItemInfo();
                    Intent intent = new Intent(activity, AtyWebViewTBS.class);
                    tMenuGuide.setWebURL(item.getUrl());
                    tMenuGuide.setStoredType(item.getCollectType());
                    tMenuGuide.setShare(item.getIsShare());
                    if (!StringUtils2.isEmpty(item.getIsShare())) {
                        tMenuGuide.setShareType(item.getShareType());
                        tMenuGuide.setShareTitle(item.getTitle());
                        tMenuGuide.setShareIcon(item.getSmallPicUrl());
                        tMenuGuide.setShareDes(item.getSummary());
                    }
                    tMenuGuide.setFlag(1);
                    intent.putExtra("itemInfo", tMenuGuide);
                    activity.startActivity(intent);
                    item.setLookTimes(item.getLookTimes() + 1);
                    notifyItemChanged(getItemPosition(item));
                }
            });

            // The comment area opens the item's discussion URL with flag 1 and no share data.
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GridViewItemInfo tMenuGuide = new GridViewItemInfo();
                    Intent intent = new Intent(activity, AtyWebViewTBS.class);
                    tMenuGuide.setWebURL(item.getDiscussUrl());
                    tMenuGuide.setFlag(1);
                    intent.putExtra("itemInfo", tMenuGuide);
                    activity.startActivity(intent);
                }
            });
            // Only rows not yet praised get a praise handler; the else branch clears it, because a
            // recycled view may still carry a handler from another row.
            if (item.getIsUpvote() == 0)
                praiseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The news id goes into the parameter named userId, with action "1" and
                        // the row position found at click time.
                        likeNews(item.getId() + "", "1", item.getNewsType() + "", getItemPosition(item));
                    }
                });
            else
                praiseLayout.setOnClickListener(null);
            // Applied only in the horizontal layout; height is reset to wrap content so the fixed
            // width does not distort the card.
            if (fixedWidth != 0) {
                ViewGroup.LayoutParams params = detailsLayout.getLayoutParams();
                params.width = fixedWidth;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                detailsLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * 新闻点赞
     *
     * @param type 操作类型，"1" 为点赞
     */
    public void likeNews(String userId, String type, String newsType, int position) {
        // FuncName must hold at least two comma-separated parts, because the second one becomes
        // the Func parameter; with fewer parts func[1] throws ArrayIndexOutOfBoundsException.
        String[] func = homeItem.getFuncName().split(",");
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("Func", func[1]);
        params.put("AccountId", App.getUserUid());
        params.put("NewsId", userId);
        params.put("ActionType", type);
        params.put("NewsType", newsType);
        params.put("AppId", "1");
        RestCall.builder().params(params)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty response is ignored. Otherwise the parsed result text decides
                        // the outcome: IsOk "1" with action "1" marks the item praised and raises
                        // its count by one, and any other IsOk shows the server message in a toast
                        // on the UI thread.
                        if (!TextUtils.isEmpty(response)) {
                            Log.e("三化e世界点赞", CommonUtils.parseResultText(response));
                            CommonResult commonResult = JSON.parseObject(CommonUtils.parseResultText(response), CommonResult.class);
                            if (TextUtils.equals(commonResult.getIsOk(), "1")) {
                                if (type.equals("1")) {
                                    items.get(position).setIsUpvote(1);
                                    items.get(position).setUpTimes(items.get(position).getUpTimes() + 1);
                                    // Redrawing the row runs convert again; because isUpvote is
                                    // now 1, convert sets the finished icon and removes the praise
                                    // handler, so the same item cannot be praised twice from this
                                    // view.
                                    adapter.notifyItemChanged(position);
                                }
                            } else
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils2.showShortTextToast(activity, commonResult.getMsg());
                                    }
                                });
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // On either an error or a failure the item stays unchanged and only the
                        // Advertising menu flag in AppPrefs is set to true.
                        AppPrefs.putMenuBoolean(AppContants.MenuKey.Advertising.toString(), true);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        AppPrefs.putMenuBoolean(AppContants.MenuKey.Advertising.toString(), true);
                    }
                }).build().execute();
    }
}
