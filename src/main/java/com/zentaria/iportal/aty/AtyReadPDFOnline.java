/*
 * Shows a sequence of page images, whose URLs arrive in the "URLS" intent extra, in a swipeable
 * pager, and reports a study session to the server around the reading. onCreate sends the start
 * request before building the pager. The start reply's log id is kept in studyLogId, and the end
 * request sends whatever that field holds when it fires. The end request fires when the last page
 * is selected, or straight after a successful start when there is only one page. Both requests
 * read the decoded reply's IsOk the same way: "1" is success, "5" offers a logout, and any other
 * value shows the server's message. The inner adapter builds one view per URL, with a page counter
 * and a loading spinner.
 */
package com.zentaria.iportal.aty;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.microclass.bean.AtyLessonDetail;
import com.zentaria.iportal.microclass.bean.CommentResultBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.view.ViewPagerFixed;
import com.zentaria.iportal.view.photoview.PhotoView;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class AtyReadPDFOnline extends AtyBase {
    public static final int INDEX = 2;
    /**
     * Page image URLs. onCreate replaces this list with the intent extra, and getCount, the page
     * label and the last-page check all read it.
     */
    List<String> list = new ArrayList<>();
    /**
     * Stays null until the start request succeeds; endLog sends it as StudyLogId.
     */
    private String studyLogId;
    /**
     * Read from the "SchId" extra and sent as the ScheId parameter of the start request.
     */
    private String schId = "";

    /**
     * Builds and runs the end-of-study request for studyLogId and the stored account id, and
     * handles the reply on the callbacks.
     */
    private void endLog() {

        RestCall.newRequest().addParam("Func", "Train-setEndStudyLog")
                .addParam("StudyLogId", studyLogId).addParam("AccountId", AppPrefs.getAccountId(this))
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String s) {
                        System.out.println("====="+ CommonUtils.decodeResponse(s));

                        // The decoded reply is mapped onto AtyLessonDetail, but only its IsOk and
                        // Msg values are read here.
                        AtyLessonDetail gson = (AtyLessonDetail) JSON.parseObject(CommonUtils.decodeResponse(s), AtyLessonDetail.class);

                        // Status "1" needs nothing more on the end request.
                        if (TextUtils.equals(gson.getIsOk(), "1")) {

                        } else if (TextUtils.equals(gson.getIsOk(), "5")) {
                            // Status "5" shows a logout dialog carrying the server's message.
                            // Cancel only dismisses it.
                            LogoutDialog confirmDialog = new LogoutDialog(AtyReadPDFOnline.this, gson.getMsg());
                            confirmDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    // Confirming closes every activity the App instance tracks,
                                    // not only this screen.
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });

                            confirmDialog.show();
                        } else {

                            // Any other status, including an empty one, shows the server's message
                            // as a long toast.
                            ToastUtils2.showText(AtyReadPDFOnline.this, gson.getMsg(), Toast.LENGTH_LONG);
                        }

                    }


                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {

                // The error callback receives a code and a message, but the user sees the same
                // generic network toast as on failure.
                ToastUtils2.showResToast(AtyReadPDFOnline.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {

                ToastUtils2.showResToast(AtyReadPDFOnline.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).build().execute();


    }

    /**
     * Opens the study log for schedule schId. It sends the user token as EmpNo and the account
     * name as EmpName, and keeps the returned id for endLog.
     */
    private void startLog() {

        System.out.println("============" + schId);
        RestCall.newRequest().addParam("Func", "Train-setStartStudyLog")
                .addParam("EmpNo", app.getUserToken())
                .addParam("EmpName", app.getUserAccount())
                .addParam("AccountId", AppPrefs.getAccountId(this))
                .addParam("ScheId", schId)
                .success(new SuccessCallback() {

                    @Override
                    public void onSuccess(String s) {
                        System.out.println("====+=" + CommonUtils.decodeResponse(s));

                        CommentResultBean gson = JSON.parseObject(CommonUtils.decodeResponse(s), CommentResultBean.class);
                        if (TextUtils.equals(gson.getIsOk(), "1")) {
                            // Stored for later: every endLog call, whether from the single-page
                            // case below or from reaching the last page, sends this value.
                            studyLogId = gson.getStudyLogId();
                            // A single page is the last page from the start and is never selected.
                            if (list.size() == 1) endLog();
                        } else if (TextUtils.equals(gson.getIsOk(), "5")) {
                            LogoutDialog confirmDialog = new LogoutDialog(AtyReadPDFOnline.this, gson.getMsg());
                            confirmDialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    App.getInstance().finishAllActivities();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });

                            confirmDialog.show();
                        } else {

                            ToastUtils2.showText(AtyReadPDFOnline.this, gson.getMsg(), Toast.LENGTH_LONG);
                        }

                    }

                }).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {

                ToastUtils2.showResToast(AtyReadPDFOnline.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure() {

                ToastUtils2.showResToast(AtyReadPDFOnline.this, R.string.network_connection_abnormal, Toast.LENGTH_LONG);
            }
        }).build().execute();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_read_pdf_online);
        list = getIntent().getStringArrayListExtra("URLS");
        schId = getIntent().getStringExtra("SchId");

        // Started before the pager exists; its reply arrives later on the callback, so the user
        // may already be swiping when studyLogId gets set.
        startLog();

        final ViewPagerFixed pager = (ViewPagerFixed) findViewById(com.zentaria.dallas_mo.R.id.pager);
        pager.setAdapter(new PhotoPagerAdapter(this));
        // Position 0 is the first URL in list.
        pager.setCurrentItem(0);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


                // With 5 URLs the last index is 4, so selecting page 4 sends an end request.
                // Swiping away and back to page 4 sends it again.
                if (position == list.size() - 1) endLog();
                // Reset the zoom of the first three child pages; stops at the first missing one
                try {
                    for (int i = 0; i < 3; i++)
                        ((PhotoView) pager.getChildAt(i).findViewById(com.king.zxing.R.id.image)).resetMatrix();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    /**
     * Supplies one inflated image page per URL in list and keeps no saved state of its own.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;
        private DisplayImageOptions displayOptions;

        PhotoPagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);

            // Each load clears the view first, caches on disk, scales exactly to the view, decodes
            // as RGB_565, honours EXIF orientation and fades in over 300 ms.
            displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object handed back by instantiateItem is the page layout itself, so removing it
            // detaches the whole page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching, so the layout params come from the container. The view
            // is added by hand further down.
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            final PhotoView photoView = (PhotoView) imageLayout.findViewById(com.king.zxing.R.id.image);
            TextView page = (TextView) imageLayout.findViewById(R.id.tv_page);


            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

            // Integer addition happens before string concatenation, so position 0 of 5 reads
            // "1/5".
            page.setText(position + 1 + "/" + list.size());

            // Loads asynchronously. The listener shows the spinner when loading starts and hides
            // it on both success and failure.
            ImageLoader.getInstance().displayImage(list.get(position), photoView, displayOptions,
                    new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            String message = null;
                            // Converts the loader's failure type into a short toast text.
                            switch (failReason.getType()) {
                                case IO_ERROR:
                                    message = "Input/Output error";
                                    break;
                                case DECODING_ERROR:
                                    message = "Image can't be decoded";
                                    break;
                                case NETWORK_DENIED:
                                    message = "Downloads are denied";
                                    break;
                                case OUT_OF_MEMORY:
                                    message = "Out Of Memory error";
                                    break;
                                case UNKNOWN:
                                    message = "Unknown error";
                                    break;
                            }
                            Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();

                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            spinner.setVisibility(View.GONE);
                        }
                    });

            // Adds the page to the container and returns the same layout as its key, which is what
            // isViewFromObject compares against.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches its key only when they are the same layout instance returned by
            // instantiateItem.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }


}
