/*
 * Shows ads as a carousel of full-screen posters in a separate, styled inner Dialog that cannot be
 * cancelled, and moves on or closes as each ad's countdown ends. show() builds the views, binds
 * AdPagerAdapter to the ViewFlow and registers a switch listener. The first page's countdown
 * starts when its image load completes or fails; pages 1 and 2 start theirs when the ViewFlow
 * reports a switch to them. Each countdown shows the whole seconds left in countdownText. When it
 * ends, it dismisses the inner dialog if its page is the last one of a one-, two- or three-ad
 * list. Otherwise the first two countdowns pass the next page index to viewFlow.q. A tap on the
 * poster layout cancels every countdown and closes at once. Both ways of closing report
 * onDismissed(true) to the optional listener.
 */
package com.zentaria.iportal.aty;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentaria.android.widget.CircleFlowIndicator;
import com.zentaria.android.widget.ViewFlow;
import com.zentaria.iportal.bean.AdList;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 展示启动广告的大海报
 */
public class AdPosterDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * The window that actually holds the poster. It is created with the Screendialog style, and
     * every show and dismiss in this class goes to it, not to this Dialog itself.
     */
    private Dialog dialog;
    /**
     * Ads in page order. For pages 0 to 2, getDuration must return a decimal integer string,
     * because the countdowns read it with Integer.parseInt, which throws on anything else.
     */
    private List<AdList> adList = null;
    private ViewFlow viewFlow;
    private LinearLayout posterLayout;
    /**
     * One countdown per page index 0, 1 and 2. Each is cancelled before it is replaced, so each
     * field has at most one timer running.
     */
    private CountdownFirstAd firstTimer = null;
    private CountdownSecondAd secondTimer = null;
    private CountdownThirdAd thirdTimer = null;
    private TextView countdownText;

    public static final int TYPE_FULL = 1;
    public static final int TYPE_NONE = 0;

    /**
     * Optional. In this class it is only ever told onDismissed(true), from the poster tap and from
     * the countdowns that close the poster.
     */
    private OnScreenListener screenListener;

    public OnScreenListener getScreenListener() {
        return screenListener;
    }

    /**
     * Only stores its arguments and creates the inner dialog; no views exist until show() runs.
     */
    public AdPosterDialog(Context context, List<AdList> adList) {
        super(context);
        this.context = context;
        this.adList = adList;
        this.dialog = new Dialog(context, R.style.Screendialog);
    }

    public interface OnScreenListener {
        void onDismissed(boolean immediately);
    }

    public void setOnScreenListener(OnScreenListener listener){
        this.screenListener = listener;
    }

    /**
     * The manual close. The listener is told first, then all three countdowns are cancelled so
     * none fires onFinish against a dismissed dialog, then the inner dialog is dismissed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_poster_ly:
                if (screenListener != null) {
                    screenListener.onDismissed(true);
                }
                if (firstTimer != null) {
                    firstTimer.cancel();
                }
                if (secondTimer != null) {
                    secondTimer.cancel();
                }
                if (thirdTimer != null) {
                    thirdTimer.cancel();
                }
                dialog.dismiss();
                break;
        }
    }

    /**
     * Does not call super.show(), so only the inner dialog appears. It must run before any
     * countdown or adapter callback, because those use viewFlow and countdownText, which are
     * assigned here.
     */
    @Override
    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.aty_main_poster_screen, null);
        dialog.setContentView(view);
        viewFlow = (ViewFlow) view.findViewById(R.id.screen_viewflow);
        countdownText = (TextView) view.findViewById(R.id.home_poster_tx);
        posterLayout = (LinearLayout) view.findViewById(R.id.home_poster_ly);
        posterLayout.setOnClickListener(this);

        AdPagerAdapter adAdapter = new AdPagerAdapter(context, adList);
        viewFlow.setAdapter(adAdapter);
        viewFlow.setmSideBuffer(adList.size());

        CircleFlowIndicator indic = (CircleFlowIndicator) view.findViewById(R.id.screen_viewflowindic);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        indic.setLayoutParams(params);
        viewFlow.setFlowIndicator(indic);
        viewFlow.setSelection(0);
        // Each of the first three pages cancels all three countdowns, its own too, and starts its own.
        // Positions above 2 start nothing and leave any running timer alone.
        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View paramView, int position) {
                if (position == 0) {
                    if (secondTimer != null) {
                        secondTimer.cancel();
                    }
                    if (thirdTimer != null) {
                        thirdTimer.cancel();
                    }
                    if (firstTimer != null) {
                        firstTimer.cancel();
                    }
                    // Durations are seconds multiplied by 1050, not 1000. For "3" the timer runs
                    // 3150 ms, so its first tick shows 3150 / 1000 = 3; a 3000 ms timer would be
                    // just under 3000 at that tick and would show 2.
                    firstTimer = new CountdownFirstAd(Integer.parseInt(adList.get(0).getDuration()) * 1050, 1000);
                    firstTimer.start();
                } else if (position == 1) {
                    if (firstTimer != null) {
                        firstTimer.cancel();
                    }
                    if (thirdTimer != null) {
                        thirdTimer.cancel();
                    }
                    if (secondTimer != null) {
                        secondTimer.cancel();
                    }
                    secondTimer = new CountdownSecondAd(Integer.parseInt(adList.get(1).getDuration()) * 1050, 1000);
                    secondTimer.start();
                } else if (position == 2) {
                    if (firstTimer != null) {
                        firstTimer.cancel();
                    }
                    if (secondTimer != null) {
                        secondTimer.cancel();
                    }
                    if (thirdTimer != null) {
                        thirdTimer.cancel();
                    }
                    thirdTimer = new CountdownThirdAd(Integer.parseInt(adList.get(2).getDuration()) * 1050, 1000);
                    thirdTimer.start();
                }
            }
        });
        // The back key cannot close the poster; only the poster tap or a countdown that ends on
        // the last page closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * One page per ad. Images load through Universal Image Loader and are cached on disk.
     * banner_default is shown while loading, for an empty URL and on failure. Images are scaled
     * exactly to the view, decoded as ARGB_4444 (two bytes per pixel instead of the four of
     * ARGB_8888) and faded in over 300 ms.
     */
    protected class AdPagerAdapter extends BaseAdapter {
        private Context context;
        private List<AdList> adList;
        private LayoutInflater inflater;
        private DisplayImageOptions displayOptions;

        public AdPagerAdapter(Context context, List<AdList> adList) {
            this.context = context;
            this.adList = adList;
            inflater = LayoutInflater.from(context);
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(context.getResources().getDrawable(R.drawable.banner_default))
                    .showImageForEmptyUri(R.drawable.banner_default).showImageOnFail(R.drawable.banner_default)
                    .resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.ARGB_4444).considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(300)).build();
        }

        @Override
        public int getCount() {
            return adList.size();
        }

        @Override
        public Object getItem(int position) {
            return adList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView through its AdViewHolder tag, which avoids inflating and calling
         * findViewById again. Page 0's image is requested again on every call, and each completed
         * load restarts the first countdown from its full length.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageView image = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aty_main_poster_screen_item, null);
                image = (ImageView) convertView.findViewById(R.id.imgView);
                AdViewHolder holder = new AdViewHolder(image);
                convertView.setTag(holder);
            } else {
                AdViewHolder holder = (AdViewHolder) convertView.getTag();
                image = holder.imageView;
            }
            // Only the first page starts its countdown from the load callback, so its time begins
            // once the image is on screen or its load has failed. If that load is cancelled, no
            // countdown starts from here.
            if (position == 0) {
                ImageLoader.getInstance().displayImage(adList.get(position).getUrl(), image, displayOptions,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                // Forwards the failure with a null bitmap, which onLoadingComplete
                                // does not use.
                                onLoadingComplete(s, view, null);
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // onSwitched for position 0 may already have started a first
                                // countdown. Without this cancel, two timers would write the same
                                // text and both would finish.
                                if (firstTimer != null) {
                                    firstTimer.cancel();
                                }
                                firstTimer = new CountdownFirstAd(
                                        Integer.parseInt(adList.get(0).getDuration()) * 1050, 1000);
                                firstTimer.start();
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {
                            }
                        });
            } else {
                ImageLoader.getInstance().displayImage(adList.get(position).getUrl(), image, displayOptions);
            }
            return convertView;
        }

        class AdViewHolder {
            ImageView imageView = null;

            public AdViewHolder(ImageView imageView) {
                this.imageView = imageView;
            }
        }
    }

    /**
     * 大海报图片设置一张时，倒计时结束关闭页面
     */
    class CountdownFirstAd extends CountDownTimer {
        public CountdownFirstAd(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * With a single ad the poster closes here; with more ads, index 1 goes to viewFlow.q. Page
         * 1's own countdown starts only when onSwitched reports position 1.
         */
        @Override
        public void onFinish() {
            if (adList.size() == 1) {
                if (screenListener != null) {
                    screenListener.onDismissed(true);
                }
                dialog.dismiss();
            } else {
                viewFlow.q(1);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down; for example, 2150 ms shows 2.
            countdownText.setText(millisUntilFinished / 1000 + "");
        }
    }

    /**
     * 大海报图片设置两张时，倒计时结束关闭页面
     */
    class CountdownSecondAd extends CountDownTimer {
        public CountdownSecondAd(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Closes when the list has exactly two ads; otherwise passes index 2 to viewFlow.q.
         */
        @Override
        public void onFinish() {
            if (adList.size() == 2) {
                if (screenListener != null) {
                    screenListener.onDismissed(true);
                }
                dialog.dismiss();
            } else {
                viewFlow.q(2);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countdownText.setText(millisUntilFinished / 1000 + "");
        }
    }

    /**
     * 大海报图片设置三张时，倒计时结束关闭页面
     */
    class CountdownThirdAd extends CountDownTimer {
        public CountdownThirdAd(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Closes only when the list has exactly three ads. For a longer list this finish does
         * nothing, so no further page is reached from here.
         */
        @Override
        public void onFinish() {
            if (adList.size() == 3) {
                if (screenListener != null) {
                    screenListener.onDismissed(true);
                }
                dialog.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countdownText.setText(millisUntilFinished / 1000 + "");
        }
    }
}
