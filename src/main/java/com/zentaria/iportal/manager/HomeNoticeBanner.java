/*
 * Runs a home-screen notice carousel. initView finds the section's child views, sizes the banner
 * from the screen size and observes the view model's notice LiveData. Each emission shows or hides
 * the section and goes to bindBanner, which stores the list, adds page-change and page-click
 * listeners and hands the pages to initBanner. Page selection rewrites the shared title, date,
 * praise and look-count views from noticeList, and a tap on the praise count or icon upvotes the
 * current item through upvoteNotice. initView must run before any emission, because every listener
 * uses the views it assigns.
 */
package com.zentaria.iportal.manager;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyGridView;
import com.zentaria.iportal.aty.AtyWebViewTBS;
import com.zentaria.iportal.bean.CommonResult;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.bean.HomeNotice55ItemResult;
import com.zentaria.iportal.bean.HomeNotice55Result;
import com.zentaria.iportal.model.HomeViewModel;
import com.zentaria.iportal.net.RestClient;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.GifDownloader;
import com.zentaria.iportal.utils.ImageLoader2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.MZVideoBannerView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ViewHolderFactory;
import com.l.c.viewholder.ItemRenderer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HomeNoticeBanner {
    private FragmentActivity activity;
    private HomeViewModel viewModel;
    private HomeFirstItem firstItem;
    private AtyGridView gridView;
    private ImageView praiseImageView;
    private TextView lookNumView;
    private TextView dateView;
    private TextView videoTitleView;
    private MZVideoBannerView banner;
    private List<HomeNotice55ItemResult> noticeList;
    private TextView praiseNumView;
    private TextView moreView;
    private TextView newTitleView;
    /**
     * Page image height given to each BannerItemHolder when the factory creates it; initView
     * assigns it only when firstItem's args are non-empty.
     */
    private int bannerHeight = 0;
    /**
     * Overwritten from each result passed to bindBanner.
     */
    private String menuId = "";

    public HomeNoticeBanner(FragmentActivity activity,
                             HomeViewModel viewModel,
                             HomeFirstItem firstItem,
                             AtyGridView gridView) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.firstItem = firstItem;
        this.gridView = gridView;
    }

    /**
     * Sends the upvote request for one notice and, only on a server reply whose IsOk is "1", marks
     * the item upvoted, adds one to its count, swaps in the pressed icon and shows the new count
     * in the given views. Error and failure callbacks are empty, so the item and views stay
     * unchanged on those paths.
     */
    private void upvoteNotice(HomeNotice55ItemResult result,
                             ImageView imageView,
                             TextView textView) {
        String upMethodName = "Notice-SetUpNotice5";
        // A comma-separated func name supplies the request's Func from its second part, e.g. "X,Y"
        // gives "Y"; without a comma the default name is used.
        if (firstItem.getFuncName().contains(",")) {
            upMethodName = firstItem.getFuncName().split(",")[1];
        }
        RestClient.builder()
                .params("Id", result.getId())
                .params("AccountId", App.getAccountId())
                .params("Func", upMethodName)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String resultStr = CommonUtils.parseResult(response);
                        // An empty parsed result ends the callback silently, with no toast and no
                        // state change.
                        if (!TextUtils.isEmpty(resultStr)) {
                            CommonResult commonResult = JSON.parseObject(resultStr, CommonResult.class);
                            if (commonResult.getIsOk().equals("1")) {
                                //点赞成功
                                result.setIsUpvote("1");
                                // UpTimes is kept as a decimal string, so "12" becomes "13"; a
                                // non-numeric value makes parseInt throw here, before the icon or
                                // text is updated.
                                result.setUpTimes(Integer.toString(Integer.parseInt(result.getUpTimes()) + 1));
                                //点赞更新
                                Glide.with(activity)
                                        .load(R.drawable.notice_new_praise_pressed)
                                        .into(imageView);
                                textView.setText(result.getUpTimes());
                                ToastUtils2.show(activity, commonResult.getMsg());
                            } else {
                                //点赞失败
                                ToastUtils2.show(activity, commonResult.getMsg());
                            }
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {

                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {

                    }
                })
                .build()
                .execute();
    }

    /**
     * This holds one banner page: createView() inflates the page layout, and render() sizes and loads its image.
     */
    private class BannerItemHolder implements ItemRenderer<HomeNotice55ItemResult> {
        /**
         * Copied from bannerHeight when the holder is built, so later changes to bannerHeight do
         * not reach existing pages.
         */
        private int height ;
        private Context context;
        private GifImageView imageView;

        public BannerItemHolder(int height, Context context) {
            this.height = height;
            this.context = context;
        }

        @Override
        public View createView(Context context) {
            // 返回page的布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_video_item, null);
            // The page view is kept here so that render() can size and fill it. A new holder is made
            // per page by the factory in initBanner, so each holder keeps its own view.
            imageView = (GifImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * Applies the stored height to the image's layout params, then loads the picture either as
         * an animated GIF or through ImageLoader2.
         */
        @Override
        public void render(Context context, int i, final HomeNotice55ItemResult toutiaoItemResult) {
            //图片控件高度
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // Changes the ConstraintLayout params object in place; the image must sit directly in
            // a ConstraintLayout or the cast above fails.
            params.height = height;


            // The check is case-insensitive, so both ".gif" and ".GIF" take the GIF path; the file
            // is downloaded first because GifDrawable is built from a File.
            if (toutiaoItemResult.getPicUrl().toLowerCase().endsWith("gif")) {
                Glide.with(context)
                        .downloadOnly()
                        .load(toutiaoItemResult.getPicUrl())
                        .into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                try {
                                    GifDrawable gifDrawable = new GifDrawable(resource);
                                    // A loop count of 0 makes the GIF repeat without end.
                                    gifDrawable.setLoopCount(0);
                                    // Corners are rounded by 10 dp converted to pixels for this
                                    // context's density.
                                    gifDrawable.setCornerRadius(CommonUtils.dp2px(context,10));
                                    imageView.setImageDrawable(gifDrawable);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            } else {
                System.out.println("glideLoadWithCacheRound_gif****");
                ImageLoader2.getInstance().loadContext(this.context, toutiaoItemResult.getPicUrl(), imageView);
            }
        }
    }

    /**
     * Downloads the bytes of the URL in the first parameter on a background thread, returning null
     * for a null URL or when the download runs out of memory.
     */
    public class GifDataDownloadTask extends AsyncTask<String, Void, byte[]> {
        private static final String TAG = "GifDataDownloader";

        @Override
        protected byte[] doInBackground(String... params) {
            String url = params[0];
            if (url == null) {
                return null;
            }
            try {
                return GifDownloader.download(url);
            } catch (OutOfMemoryError cause) {
                AppLog.error(TAG, "GifDecode OOM: " + url + ":" + cause);
                return null;
            }
        }

    }

    /**
     * Gives the banner its pages, a holder factory and the shared detail views, selects the first
     * item, and starts auto-play only when firstItem's title align is "1".
     */
    private void initBanner(MZVideoBannerView banner) {
        banner.setRadianConfigure(false);
        // 添加数据源
        banner.setPages(noticeList, new ViewHolderFactory<BannerItemHolder>() {
            @Override
            public BannerItemHolder createViewHolder() {
                return new BannerItemHolder(bannerHeight, activity);
            }
        },
                videoTitleView,
                dateView,
                praiseNumView,
                lookNumView,
                praiseImageView);

        banner.setmCurrentItem(0);
        if(TextUtils.equals(firstItem.getTitleAlign(),"1")) {
            //开启轮播
            banner.startAutoPlay();
        }
    }

    /**
     * Installs listeners for the result, then stores its list and builds the pages; the click
     * listener reads from the result captured here, while the page-change listener reads the
     * noticeList field.
     */
    private void bindBanner(final MZVideoBannerView bannerView,
                                       HomeNotice55Result result) {
        menuId = result.getMenuId();
        bannerView.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the new position to the banner view before the shared detail views are
                // refreshed.
                bannerView.setmCurrent01(position);
                /**
                 * 设置当前页显示的item
                 */
                try {
                    // Positions are folded onto the real items by the indicator count, e.g. with 3
                    // indicators position 7 maps to item 1. An empty indicator list or a
                    // non-numeric look count throws and is swallowed below, leaving the views as
                    // they were.
                    int mCurrentItemPosition = position % bannerView.getmIndicators().size();
                    for (int i = 0; i < noticeList.size(); i++) {
                        if (i == mCurrentItemPosition) {
                            // 获取当前item
                            videoTitleView.setText(noticeList.get(i).getTitle());
                            dateView.setText(noticeList.get(i).getPublishDate());
                            praiseNumView.setText(noticeList.get(i).getUpTimes());
                            if (!StringUtils2.isEmpty(noticeList.get(i).getLookTimes())) {
                                int looks = Integer.parseInt(noticeList.get(i).getLookTimes());

                                // Counts of ten thousand or more show one decimal of
                                // ten-thousands: 12345 gives xiao 1 and the character '2' four
                                // places from the end, so "1.2w".
                                if (looks >= 10000) {
                                    int xiao = looks / 10000;
                                    String x = String.valueOf(looks);
                                    lookNumView.setText(xiao + "." + x.charAt(x.length() - 4) + "w");
                                } else {
                                    lookNumView.setText(String.valueOf(looks));
                                }
                            }
                            // Only the exact string "0" counts as not upvoted; any other value,
                            // null included, shows the finished icon.
                            if (TextUtils.equals(noticeList.get(i).getIsUpvote(), "0")) {
                                Glide.with(activity)
                                        .load(R.drawable.sanhua_icon_zan)
                                        .into(praiseImageView);
                            } else {
                                Glide.with(activity)
                                        .load(R.drawable.sanhua_icon_zan_finish)
                                        .into(praiseImageView);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                bannerView.setmCurrent02(state);
            }
        });
        // Opens the web page of the tapped item with its share and collect settings, then adds one
        // to its look count locally and shows it.
        bannerView.setBannerPageClickListener(new MZVideoBannerView.OnBannerPageClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent  = new Intent(activity, AtyWebViewTBS.class);
                GridViewItemInfo info = new GridViewItemInfo();
                info.setFlag(1);
                info.setStoredType(result.getList().get(position).getCollectType());
                info.setShare(result.getList().get(position).getIsShare());
                info.setShareType(result.getList().get(position).getShareType());
                info.setShareDes(result.getList().get(position).getSummary()); // 分享描述
                info.setShareIcon(result.getList().get(position).getSmallPicUrl());
                info.setShareTitle(result.getList().get(position).getTitle());
                info.setWebURL(result.getList().get(position).getLinkUrl());
                intent.setClass(activity, AtyWebViewTBS.class);
                intent.putExtra("itemInfo", info);
                activity.startActivity(intent);
                try {
                    if (!StringUtils2.isEmpty(result.getList().get(position).getLookTimes())) {
                        // The new count is formatted like the page-change case, e.g. 9999 plus one
                        // gives 10000 and "1.0w"; parse errors are ignored, leaving the count
                        // unchanged.
                        int looks = Integer.parseInt(result.getList().get(position).getLookTimes()) + 1;
                        if (looks >= 10000) {
                            int xiao = looks / 10000;
                            String x = String.valueOf(looks);
                            result.getList().get(position).setLookTimes(String.valueOf(looks));
                            lookNumView.setText(xiao + "." + x.charAt(x.length() - 4) + "w");
                        } else {
                            result.getList().get(position).setLookTimes(String.valueOf(looks));
                            lookNumView.setText(String.valueOf(looks));
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        // The list is stored before initBanner so setPages and the page-change listener see the
        // same items.
        noticeList = result.getList();
        initBanner(bannerView);


    }

    /**
     * Must be called with the section's root view; the observer hides that root when the notice
     * list is empty and shows it otherwise.
     */
    public void initView(View view) {
        moreView = (TextView)view.findViewById(R.id.tv_more);
        newTitleView = (TextView)view.findViewById(R.id.tv_new_title);

        videoTitleView = (TextView)view.findViewById(R.id.tv_video_title);
        dateView = (TextView)view.findViewById(R.id.tv_date);
        praiseNumView = (TextView)view.findViewById(R.id.tv_praise_num);
        praiseImageView = (ImageView)view.findViewById(R.id.img_praise);
        lookNumView = (TextView)view.findViewById(R.id.tv_look_num);
        banner = (MZVideoBannerView)view.findViewById(R.id.banner);

        // Clears both header texts so nothing is shown there.
        newTitleView.setText("");
        moreView.setText("");

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
        //可以自定义的高度
        if(!TextUtils.isEmpty(firstItem.getArgs())) {
            // Height is the first screen-size value less 22 dp, times args parsed as a float, e.g.
            // (1080 - 66) * 0.5 = 507; args that do not parse as a float throw here.
            params.height = bannerHeight = (int) ((App.getInstance().getScreenSize().get(0) - CommonUtils.dp2px(activity, 22)) * Float.parseFloat(firstItem.getArgs()));
        }else {
            // Without args the banner uses a 380/1000 ratio of the first screen-size value less 30
            // dp, e.g. (1080 - 90) / 1000 * 380 = 376, and bannerHeight keeps its current value.
            params.height = (int) ((App.getInstance().getScreenSize().get(0) - CommonUtils.dp2px(activity, 30))/1000.0 * 380);
        }

        // Drops every observer this activity holds on the notice LiveData, so a repeated initView
        // does not leave an earlier observer also binding the banner.
        if (viewModel.getNotice55LiveData().hasObservers()) {
            viewModel.getNotice55LiveData().removeObservers(activity);
        }

        viewModel.getNotice55LiveData().observe(activity, new Observer<HomeNotice55Result>() {
            @Override
            public void onChanged(@Nullable HomeNotice55Result result) {
                // The result is dereferenced without a null check; an empty list hides the section
                // but is still bound.
                if(result.getList()!=null && result.getList().size()>0) {
                    view.setVisibility(View.VISIBLE);
                }else {
                    view.setVisibility(View.GONE);
                }
                bindBanner(banner, result);
            }
        });

        // Tapping the count upvotes the page currently shown, but only when it is not yet upvoted.
        praiseNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取当前item
                int position = banner.getmCurrentItemPosition();
                // The size check keeps position below the list length, so a tap before any data
                // arrives does nothing.
                if(noticeList!=null && noticeList.size()>=position+1) {
                    if (TextUtils.equals(noticeList.get(position).getIsUpvote(), "0")) {
                        //点击未点赞的点赞
                        upvoteNotice(noticeList.get(position), praiseImageView, praiseNumView);
                    }
                }
            }
        });
        // Behaves the same as the count's listener, so both views trigger the same upvote.
        praiseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = banner.getmCurrentItemPosition();
                if(noticeList!=null && noticeList.size()>=position+1) {
                    if (TextUtils.equals(noticeList.get(position).getIsUpvote(), "0")) {
                        //点击未点赞的点赞
                        upvoteNotice(noticeList.get(position), praiseImageView, praiseNumView);
                    }
                }
            }
        });
    }



}
