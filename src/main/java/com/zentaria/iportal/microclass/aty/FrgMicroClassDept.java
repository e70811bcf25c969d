/*
 * Shows the department tab: a banner carousel and a lesson list, both filled from one RestCall
 * request. onCreateView builds the shared banner image options, binds the views and then calls
 * loadDeptData; the views must be bound first, because the callbacks use them. On status "1", list
 * fills the banners and list2 fills the lessons. Status "5" shows the logout dialog, and any other
 * status shows the server message. The banners field is shared with the banner click listener, and
 * the static bannerOptions is read by every BannerHolder.
 */
package com.zentaria.iportal.microclass.aty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.frg.FrgBase;
import com.zentaria.iportal.microclass.bean.DeptBannerBean;
import com.zentaria.iportal.microclass.bean.DeptBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportal.view.MZBannerView;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ItemRenderer;
import com.l.c.viewholder.ViewHolderFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class FrgMicroClassDept extends FrgBase {
    private View rootView;
    /**
     * Supplies the user token sent with the request.
     */
    private App app11;
    private Context context;
    private MZBannerView bannerView;
    /**
     * Copy of the latest banner list; the click listener looks items up in it by page position.
     */
    private List<DeptBannerBean> banners = new ArrayList<>();
    private HomeLessonAdapter deptAdapter = null;
    private MyListView courseListView;
    private RelativeLayout lessonLayout;
    private ImageView defaultImageView;
    /**
     * Static so the static BannerHolder can reach it. It is rebuilt on each onCreateView, before
     * any page renders.
     */
    private static DisplayImageOptions bannerOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_micro_class_dept, container, false);
        context = getActivity();
        app11 = App.getInstance();
        bannerOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.banner_default) // 设置图片
                .showImageForEmptyUri(R.drawable.banner1) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.banner1) // 设置图片加载或解码过程中发生错误显示的图片
                .resetViewBeforeLoading(true) // 设置图片在加载前是否重置、复位
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_4444).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        bindViews();
        loadDeptData();
        return rootView;
    }

    private void loadDeptData() {
        // Posts Func, EmpNo (the user token) and AppId; the three callbacks handle success, error
        // and failure.
        RestCall.builder().
                addParam("Func", "Train-getDeptProfectureList").
                addParam("EmpNo", app11.getUserToken()).
                addParam("AppId", "1").
                setSuccessCallback(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw response is reduced to its result text before fastjson maps it
                        // onto DeptBean.
                        String resultStr = CommonUtils.parseResultText(response);
                        DeptBean result = JSON.parseObject(resultStr, DeptBean.class);
                        if (TextUtils.equals(result.getIsOk(), "1")) {
                            if (null != result.getList() && result.getList().size() > 0) {
                                bannerView.setVisibility(View.VISIBLE);
                                // The page indicator is shown only when there is more than one
                                // banner.
                                if (result.getList().size() > 1) {
                                    bannerView.setIndicatorVisible(true);
                                } else {
                                    bannerView.setIndicatorVisible(false);
                                }
                                // Clear, then addAll, so that click positions match the pages just
                                // set.
                                banners.clear();
                                banners.addAll(result.getList());
                                bannerView.setBannerPageClickListener(new MZBannerView.BannerClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Banners with an empty link ignore clicks; the others
                                        // open the detail screen with the link, the course id and
                                        // the schedule id.
                                        if (!TextUtils.isEmpty(banners.get(position).getLinkUrl())) {
                                            Intent intent = new Intent(context, AtyMicroClassDetail.class);
                                            intent.putExtra("COURSE_DETAIL_URL", banners.get(position).getLinkUrl());
                                            intent.putExtra("COURSE_ID", banners.get(position).getDataId());
                                            intent.putExtra("SCH_ID", banners.get(position).getSchId());
                                            context.startActivity(intent);
                                        }
                                    }
                                });
                                //设置容器高度
                                int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                // Measures the banner with no size constraints before its height
                                // is set.
                                bannerView.measure(width, height);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
                                // Height is getSelectedIds().get(1) / 9 * 2; for example, a value
                                // of 1080 gives 240.
                                layoutParams.height = (int) (App.getInstance().getSelectedIds().get(1) / 9 * 2);
                                if (result.getList().size() > 0)
                                    bannerView.setPages(result.getList(), new ViewHolderFactory<BannerHolder>() {
                                        @Override
                                        public BannerHolder createViewHolder() {
                                            return new BannerHolder();
                                        }
                                    });
                                // Auto-scrolling starts only when there are at least two pages.
                                if (result.getList().size() > 1)
                                    bannerView.start();
                            } else {
                                // With no banners, the carousel is hidden entirely.
                                bannerView.setVisibility(View.GONE);
                            }
                            // A non-empty list2 shows the lesson list and its layout and hides the
                            // default image.
                            if (null != result.getList2() && result.getList2().size() > 0) {
                                courseListView.setVisibility(View.VISIBLE);
                                lessonLayout.setVisibility(View.VISIBLE);
                                defaultImageView.setVisibility(View.GONE);
                                // The adapter is created from the first non-empty list2 for each
                                // list view. Later loads into the same list view only notify it.
                                if (deptAdapter == null || courseListView.getAdapter() != deptAdapter) {
                                    deptAdapter = new HomeLessonAdapter(context, result.getList2());
                                    courseListView.setAdapter(deptAdapter);
                                } else {
                                    deptAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // With no lessons, only the default image is shown.
                                defaultImageView.setVisibility(View.VISIBLE);
                                courseListView.setVisibility(View.GONE);
                                lessonLayout.setVisibility(View.GONE);
                            }
                        } else if (TextUtils.equals(result.getIsOk(), "5")) {
                            // If the fragment is no longer attached, no dialog is shown.
                            if (getContext() == null) {
                                return;
                            }
                            LogoutDialog dialog = new LogoutDialog(
                                    getContext(),
                                    result.getMsg());
                            dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {

                                }

                            });
                            dialog.show();
                        } else {
                            // Any other status shows the server message as a long toast.
                            ToastUtils2.showTextToast(getContext(), result.getMsg(), Toast.LENGTH_LONG);
                        }
                    }
                }).setErrorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                // Error and failure callbacks both show the same network-abnormal toast.
                ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).setFailureCallback(new FailureCallback() {
            @Override
            public void onFailure() {
                ToastUtils2.showResToast(getContext(), R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).createBytesCallback().post();
    }

    private void bindViews() {
        lessonLayout = (RelativeLayout) rootView.findViewById(R.id.rl_lesson);
        courseListView = (MyListView) rootView.findViewById(R.id.mylistview_dept);
        bannerView = (MZBannerView) rootView.findViewById(R.id.home_banner);
        defaultImageView = (ImageView) rootView.findViewById(R.id.img_default);
    }

    /**
     * The factory creates one holder per page. createView inflates the layout and caches its
     * views, and render fills them for a given banner.
     */
    private static class BannerHolder implements ItemRenderer<DeptBannerBean> {

        private ImageView imageView;
        private TextView titleView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.micro_top_banner_item, null);
            imageView = (ImageView) view.findViewById(R.id.banner_bottom_image);
            titleView = (TextView) view.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            return view;
        }

        @Override
        public void render(Context context, int position, DeptBannerBean data) {
            ImageLoader.getInstance().displayImage(data.getPicUrl(), imageView, bannerOptions);
            // The title is always cleared, so only the image shows on a banner page.
            titleView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        switch (vid) {
            case R.id.rl_seminar:
                startActivity(new Intent(getContext(), AtyMicroClassSeminar.class));
                break;
        }
    }
}
