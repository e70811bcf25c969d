/*
 * Builds the literature club home page from one server call and rebuilds it on pull-to-refresh, on
 * a tap of the refresh text and on resume after the article adapter started an activity.
 * loadHomeData closes the pull header on every outcome and, when IsOk is 1, passes the result to
 * renderSections. renderSections clears home_view and appends one view per section by type: 0 a
 * banner, 1 a horizontal picker, 2 topic labels, 3 an article list; other types add nothing.
 * Banner taps go through handleItemLink, and labels open the article list for their topic.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.app.BaseDelegate;
import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.TMenuGuide;
import com.zentaria.iportal.dao.OfflineDBHelper;
import com.zentaria.iportal.literatureclub.adapter.HomeArticleAdapter;
import com.zentaria.iportal.literatureclub.adapter.ShopAdapter;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubArticleList;
import com.zentaria.iportal.literatureclub.bean.HomeBeanItem;
import com.zentaria.iportal.literatureclub.bean.HomeBeanResult;
import com.zentaria.iportal.literatureclub.bean.HomeBeanSecondItem;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MyScrollView03;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ItemRenderer;
import com.l.c.viewholder.ViewHolderFactory;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.Orientation;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class HomeDelegate extends BaseDelegate implements PtrClassicDefaultHeader.CurrentPercent, View.OnClickListener, HomeArticleAdapter.StartAtyListener {

    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.home_view)
    LinearLayout home_view;
    @BindView(com.yc.video.R.id.scrollView)
    MyScrollView03 scrollView;

    /**
     * Items of the last type-1 section rendered; they back the picker adapter.
     */
    private List<HomeBeanSecondItem> sectionItems;

    /**
     * Wraps the picker's ShopAdapter so the picker scrolls without end. It is replaced on each
     * render.
     */
    private InfiniteScrollAdapter pickerAdapter;

    /**
     * Set by srartAty when the article adapter starts an activity. onResume reloads once and then
     * clears it.
     */
    private boolean needsRefresh = false;

    private void initPullToRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadHomeData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }
        });
        // Horizontal drags, such as swipes on the banner or picker, do not start a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setResistance(1.7f);
        // A refresh starts once the header is pulled to 1.2 times its height. With
        // setPullToRefresh(false) it starts only when the finger is released, and the header stays
        // open while loading.
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // Pull progress is reported to getCurrentPercent on this delegate.
        mPtrFrame.getHeader().setCurrentPercent(this);
    }

    /**
     * Acts on an item's link type. Type 1 makes the view unclickable and opens nothing. Type 2
     * opens the link URL in the web view with section type 10 and the item id. Type 3 treats the
     * link URL as a menu id. Other types do nothing.
     */
    private void handleItemLink(View view, final HomeBeanSecondItem item) {
        if (item.getLinkType().equals("1")) {
            view.setClickable(false);
        } else if (item.getLinkType().equals("2")) {
            view.setClickable(true);
            Intent intent = new Intent(getContext(), AtyWebView02.class);
            GridViewItemInfo webViewITem_s = new GridViewItemInfo();
            webViewITem_s.setFlag(1);
            webViewITem_s.setMenuName("公告详情");
            webViewITem_s.setWebURL(item.getLinkUrl());
            webViewITem_s.setSectionType("10");
            webViewITem_s.setSectionId(item.getId());
            intent.putExtra("itemInfo", webViewITem_s);
            startActivity(intent);
        } else if (item.getLinkType().equals("3")) {
            view.setClickable(true);
            String menuId = item.getLinkUrl();
            // The menu id is turned into an activity class name through the offline database. A
            // missing entry or empty class name opens nothing, and an unknown class name is caught
            // and only printed.
            TMenuGuide menuGuideBean = new OfflineDBHelper(getContext()).queryMenuGuideByMenuId(menuId);
            if (menuGuideBean != null && !TextUtils.isEmpty(menuGuideBean.getAndroidClass())) {
                try {
                    Intent intent = new Intent(getContext(), Class.forName(menuGuideBean.getAndroidClass()));
                    // Some menus add an extra that tells the opened activity which screen to show,
                    // e.g. menu 801 adds FLAG SalaryManualSignPersonMain. The class-name check
                    // comes before the 215 and 806 checks, so a menu of that class gets ActivityID
                    // instead of their FLAG.
                    if (menuId.equals("801")) {
                        intent.putExtra("FLAG", "SalaryManualSignPersonMain");
                    } else if (menuId.equals("802")) {
                        intent.putExtra("FLAG", "SalaryDailyAty");
                    } else if (menuGuideBean.getAndroidClass().equals("com.zentaria.iportal.aty.AtyLimitedSpike")) {
                        intent.putExtra("ActivityID", "");
                    } else if (menuId.equals("215")) {
                        intent.putExtra("FLAG", "AtyPerformanceQuery");
                    } else if (menuId.equals("806")) {
                        intent.putExtra("FLAG", "AtyAnnualInOutDetail02");
                    }
                    if (!TextUtils.isEmpty("")) {
                        intent.putExtra("KEY", "");
                    }

                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadHomeData() {
        // Asks for the home page with the account id and the app version name.
        RestCall.builder()
                .addParam("AccountId", AppPrefs.getUid(getContext()))
                .addParam("AppVersion", CommonUtils.getVersionName(getContext()))
                .addParam("Func", "Ltrt-Homepage")
                .setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String serverJsonStr) {
                        // The header closes before parsing, so it also closes when IsOk is not 1.
                        // In that case the page keeps its current sections.
                        mPtrFrame.refreshComplete();
                        HomeBeanResult mResult = JSON.parseObject(CommonUtils.parseResultText(serverJsonStr), HomeBeanResult.class);
                        if (mResult.getIsOk().equals("1")) {
                            renderSections(mResult);
                        }
                    }
                })
                .setErrorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        mPtrFrame.refreshComplete();
                        ToastUtils2.showShortTextToast(getContext(), getString(R.string.network_connection_abnormal));
                    }
                })
                .setFailureCallback(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        mPtrFrame.refreshComplete();
                        ToastUtils2.showShortTextToast(getContext(), getString(R.string.network_connection_abnormal));
                    }
                })
                .build()
                .execute();
    }

    private void renderSections(HomeBeanResult mResult) {
        // Existing sections are removed first, so each load replaces the page instead of appending
        // to it.
        home_view.removeAllViews();
        mResult.getList().size();
        for (final HomeBeanItem section : mResult.getList()) {
            View view = null;
            if (section.getSectionType().equals("0")) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.literature_club_banner, null);
                MZBannerView banner = view.findViewById(R.id.banner);
                banner.setIndicatorVisible(true);
                // The listener captures this section, and position indexes its item list, which is
                // also the list given to setPages.
                banner.setBannerPageClickListener(new MZBannerView.BannerClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        handleItemLink(view, section.getList().get(position));
                    }
                });
                banner.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // Height scales with the stored width at a ratio of 240 to 750
                float dd = 240;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
                // Example: if the first entry of getSelectedIds() is 1080, the height is 1080 /
                // 750 × 240 = 345.6, truncated to 345.
                params.height = (int) (((Integer) App.getInstance().getSelectedIds().get(0)).intValue() / 750.00 * dd);
                // An empty section shows a banner with no pages. Auto-play starts only with two or
                // more pages.
                if (section.getList().size() > 0) {
                    banner.setPages(section.getList(), new ViewHolderFactory<BannerItemHolder>() {
                        @Override
                        public BannerItemHolder createViewHolder() {
                            return new BannerItemHolder();
                        }
                    });
                    if (section.getList().size() > 1) {
                        banner.start();
                    }
                }
            } else if (section.getSectionType().equals("1")) {
                // If several type-1 sections arrive, these fields keep the last one.
                sectionItems = section.getList();
                view = LayoutInflater.from(getContext()).inflate(R.layout.literature_club_item_picker, null);
                DiscreteScrollView picker = view.findViewById(R.id.item_picker);
                picker.setOrientation(Orientation.HORIZONTAL);
                pickerAdapter = InfiniteScrollAdapter.wrap(new ShopAdapter(sectionItems, getContext()));
                picker.setAdapter(pickerAdapter);
                // A page change animates in 150 ms, and items away from the center shrink to as
                // little as 80% of their size.
                picker.setItemTransitionTimeMillis(150);
                picker.setItemTransformer(new com.yarolegovich.discretescrollview.transform.ScaleTransformer.Builder().setMinScale(0.8f).build());
            } else if (section.getSectionType().equals("2")) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.literature_club_labels_view, null);
                LabelsView labels = view.findViewById(R.id.labels);
                ImageView image = view.findViewById(R.id.img_flag);
                ImageView imgRefresh = view.findViewById(R.id.img_refresh);
                TextView title = view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                TextView tvRefresh = view.findViewById(R.id.tv_refresh);
                Glide.with(getContext()).load(section.getTitleIcon()).into(image);
                Glide.with(getContext()).load(section.getPicUrl()).into(imgRefresh);
                title.setText(section.getTitle());
                tvRefresh.setText(section.getSubTitle());
                tvRefresh.setOnClickListener(this);
                // Labels are built in list order, so the click position indexes the same section
                // list to find the topic id.
                ArrayList<String> labelList = new ArrayList<>();
                for (HomeBeanSecondItem item : section.getList()) {
                    labelList.add(item.getTitle());
                }
                labels.setLabels(labelList);
                labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(View label, String labelText, int position) {
                        startActivity(new Intent(getContext(), AtyLiteratureClubArticleList.class).putExtra("THEME_TITLE", labelText).putExtra("TOPICID", section.getList().get(position).getId()));
                    }
                });
            } else if (section.getSectionType().equals("3")) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.literature_club_article_list, null);
                TextView title = view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
                TextView tvMore = view.findViewById(R.id.tv_more);
                ImageView image = view.findViewById(R.id.img_flag);
                ListView listView = view.findViewById(R.id.lv_article);
                title.setText(section.getTitle());
                tvMore.setText(section.getSubTitle());
                // Clicks on tv_more and tv_refresh go to onClick below, and the article adapter
                // reports activity starts through srartAty.
                tvMore.setOnClickListener(this);
                Glide.with(getContext()).load(section.getTitleIcon()).into(image);
                HomeArticleAdapter adapter = new HomeArticleAdapter(section.getList(), getContext());
                adapter.setStartAtyListener(this);
                listView.setAdapter(adapter);
            }
            if (view != null) {
                home_view.addView(view);
            }
        }
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @Nullable View rootView) {
        initPullToRefresh();
        loadHomeData();
    }

    @Override
    public Object getLayout() {
        return R.layout.home_delegate;
    }

    @Override
    public void getCurrentPercent(float percent) {

    }

    @Override
    public void onClick(View v) {
        // tv_more opens the full article list without a topic, unlike a label tap; tv_refresh
        // reloads the whole page.
        switch (v.getId()) {
            case R.id.tv_more:
                startActivity(new Intent(getContext(), AtyLiteratureClubArticleList.class));
                break;
            case R.id.tv_refresh:
                loadHomeData();
                break;
        }
    }

    /**
     * Renders one banner page. createView inflates the page and keeps its image view, which render
     * then fills with the item's image, so createView must run first.
     */
    private static class BannerItemHolder implements ItemRenderer<HomeBeanSecondItem> {
        private ImageView bannerImage;
        private TextView titleView;

        @Override
        public View createView(Context context) {
            View bannerView = LayoutInflater.from(context).inflate(R.layout.literature_club_banner_item, null);
            bannerImage = bannerView.findViewById(R.id.banner_image);
            return bannerView;
        }

        @Override
        public void render(Context context, int position, HomeBeanSecondItem data) {
            Glide.with(context).load(data.getImg()).into(bannerImage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after returning from an activity started by the article adapter, then
        // clears the flag so later resumes do not reload.
        if (needsRefresh) {
            loadHomeData();
            needsRefresh = false;
        }
    }

    @Override
    public void srartAty() {
        needsRefresh = true;
    }
}
