/*
 * Shows a horizontally paged banner of SalaryIdpbgDetailsMonth items with a row of indicator
 * images, optional looping and timed auto play. Construction inflates one of two layouts, sizes
 * the ViewPager and swaps its scroller by reflection for a fixed-duration ViewPagerScroller;
 * setPages then builds the indicators and binds a new MZPagerAdapter, whose item views come from a
 * ViewHolderFactory. When looping, the adapter reports 500 times the real item count and maps each
 * virtual position back with a modulo. Auto play is a Runnable reposted on a Handler every
 * delayedTime milliseconds, advancing the pager only while isAutoPlaying is set.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.SalaryIdpbgDetailsMonth;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.CustomTransformer;
import com.zentaria.iportalandroid.R;
import com.l.c.viewholder.ItemRenderer;
import com.l.c.viewholder.ViewHolderFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SalaryBannerView<T> extends RelativeLayout {
    private static final String TAG = "MZBannerView";
    private ViewPager viewPager;
    private ImageView bottomImage;
    /**
     * Gate checked on every auto-play tick; cleared by touches inside the pager, a dragging scroll
     * state or pauseAutoPlay, and set again on touch up, a settling state or startAutoPlay.
     */
    private boolean isAutoPlaying = true;
    /**
     * Last virtual pager position known here; initIndicators highlights the indicator at this
     * position modulo the page count.
     */
    private int currentPosition = 0;
    private Context context;
    private OnBannerClickListener bannerPageClickListener;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so the
     * auto-play Runnable runs on that thread.
     */
    private Handler handler = new Handler();
    private int delayedTime = 3000;
    private ArrayList<ImageView> indicators;
    private MZPagerAdapter pagerAdapter;
    private ViewPagerScroller scroller;
    private LinearLayout indicatorContainer;
    private List<SalaryIdpbgDetailsMonth> pages;
    public enum IndicatorAlign {
        LEFT, CENTER, RIGHT
    }
    public interface OnBannerClickListener {
        void onBannerClick(View view, int position);
    }
    
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean useEffectLayout = true;
    private boolean canLoop = true;
    /**
     * Index 0 is the image for an unselected indicator, index 1 for the selected one.
     */
    private int[] indicatorRes = new int[]{R.drawable.indicator_normal,R.drawable.indicator_selected};
    private int indicatorPaddingLeft = 0;
    private int indicatorPaddingRight = 0;
    private int indicatorMargin = 0;
    private int indicatorAlign = 1;
    private int leftMargin = 0;
    private int rightMargin = 0;
    private float scaleFactor;
    private boolean isRadian = false;

    private int currentItemPosition = 0;
    
    public SalaryBannerView(Context context) {
        super(context);
        this.context = context;
        indicators = new ArrayList<>();
        initView();
    }

    public SalaryBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        indicators = new ArrayList<>();
        initAttributes(context, attrs);
        initView();
    }

    public SalaryBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        indicators = new ArrayList<>();
        initAttributes(context, attrs);
        initView();
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, converted with the system display metrics, so 10 at
     * density 3.0 gives 30 pixels.
     */
    public static int dp2px(int paramInt) {
    	return (int) TypedValue.applyDimension(1, (float) paramInt, Resources
                .getSystem().getDisplayMetrics());
    }
    
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    
    private void initView() {
    	// Looping is switched off here, after initAttributes has read it, so it stays off unless
    	// setIsCanLoop(true) is called before setPages.
    	canLoop = false;
        View view;
        if (useEffectLayout) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.salary_banner_effect_layout, this, true);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.salary_banner_normal_layout, this, true);
        }
        indicatorContainer = (LinearLayout) view.findViewById(R.id.banner_indicator_container);
        viewPager = (ViewPager) view.findViewById(R.id.mzbanner_vp);
        bottomImage = (ImageView) view.findViewById(R.id.iv_banner_bottom);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        // The pager width is the first entry of App.getInstance().getSelectedIds(), used as
        // pixels, minus 26 dp; the casts require the pager to sit in a ConstraintLayout and that
        // entry to be an Integer.
        layoutParams.width = (Integer) App.getInstance().getSelectedIds().get(0) - CommonUtils.dpToPx(context, 26);
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        viewPager.setOffscreenPageLimit(4);
        viewPager.setPageMargin(CommonUtils.dpToPx(context, 5));
        indicatorMargin = dp2px(10);
        initScroller();
        // setIndicatorAlign places the container the same way for every value; the stored ordinal
        // only decides later which indicator gets padding.
        if(indicatorAlign == 0){
            setIndicatorAlign(IndicatorAlign.LEFT);
        }else if(indicatorAlign == 1){
            setIndicatorAlign(IndicatorAlign.CENTER);
        }else{
            setIndicatorAlign(IndicatorAlign.RIGHT);
        }
    }
    
    private void initIndicators() {
        indicatorContainer.removeAllViews();
        indicators.clear();
        for (int i = 0; i < pages.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            // For LEFT only the first indicator and for RIGHT only the last gets extra padding,
            // which includes indicatorMargin when the effect layout is used; CENTER pads none.
            if(indicatorAlign == IndicatorAlign.LEFT.ordinal()){
                if(i == 0){
                    int paddingLeft = useEffectLayout ? indicatorPaddingLeft + indicatorMargin : indicatorPaddingLeft;
                    imageView.setPadding(0 + paddingLeft, 0, 0, 0);
                }else{
                    imageView.setPadding(0, 0, 0, 0);
                }
            }else if(indicatorAlign == IndicatorAlign.RIGHT.ordinal()){
                if(i == pages.size() - 1){
                    int paddingRight = useEffectLayout ? indicatorMargin + indicatorPaddingRight : indicatorPaddingRight;
                    imageView.setPadding(0, 0, 0 + paddingRight, 0);
                }else{
                    imageView.setPadding(0, 0, 0, 0);
                }
            }else{
                imageView.setPadding(0, 0, 0, 0);
            }
            if (i == currentPosition % pages.size()) {
                imageView.setImageResource(indicatorRes[1]);
            } else {
                imageView.setImageResource(indicatorRes[0]);
            }
            // Each indicator gets a fixed 30 by 14 pixel box, not scaled by density.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(30,14));
            indicators.add(imageView);
            indicatorContainer.addView(imageView);
        }
    }
    
    private void initScroller() {
        try {
            // Reaches ViewPager's private mScroller field so every page change goes through
            // ViewPagerScroller's durations; if any step fails the stack trace is printed and
            // scroller stays null.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new ViewPagerScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    
    private void initAttributes(Context context, AttributeSet attrs) {
        // Attribute indices into the MZBannerView styleable: 5 effect layout, 0 looping, 1
        // alignment, 2 and 3 indicator padding, 6 and 7 pager margins, 4 scale factor.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MZBannerView);
        useEffectLayout = typedArray.getBoolean(5, true);
        canLoop = typedArray.getBoolean(0, true);
        indicatorAlign = typedArray.getInt(1, 1);
        indicatorPaddingLeft = typedArray.getDimensionPixelSize(2, 0);
        indicatorPaddingRight = typedArray.getDimensionPixelSize(3, 0);
        leftMargin = typedArray.getDimensionPixelSize(6, 0);
        rightMargin = typedArray.getDimensionPixelSize(7, 0);
        scaleFactor = typedArray.getFloat(4, 0.9f);
        typedArray.recycle();
    }

    private void initPageTransformer() {
        if (useEffectLayout) {
            // The transformer, built with scaleFactor (0.9 unless set), is installed only for the
            // effect layout.
            viewPager.setPageTransformer(false, new CustomTransformer(scaleFactor));
        }
    }

    /**
     * Stored only; setPages attaches it, so it must be given before setPages to take effect.
     */
    public void addPageChangeLisnter(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches affect auto play only when looping; the event is always passed on to super so
        // the pager still scrolls.
        if (canLoop) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    int start = viewPager.getLeft();

                    float x = ev.getRawX();
                    int screenWidth = getScreenWidth(getContext());
                    // Auto play stops when the raw x lies between the pager's left offset in its
                    // parent and the same inset from the screen's right edge; with 40 on a
                    // 1080-pixel screen that is 40 up to but not including 1040.
                    if (x >= start && x < screenWidth - start) {
                        isAutoPlaying = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isAutoPlaying = true;
                    break;
                default:
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDuration(int duration) {
        scroller.setScrollDuration(duration);
    }
    
    public int getDuration() {
        return scroller.getScrollDuration();
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }
    
    public int getmCurrentItemPosition() {
		return currentItemPosition;
	}

    public ArrayList<ImageView> getmIndicators() {
		return indicators;
	}
    
    public void pauseAutoPlay() {
        isAutoPlaying = false;
        // Removing pending callbacks ends the self-reposting chain, not only the current wait.
        handler.removeCallbacks(autoPlayRunnable);
    }
    
    public void notifyDataSetChanged2() {
        pagerAdapter.notifyDataSetChanged();
    }
    
    /**
     * Pager adapter that creates a fresh rendered view per position and, in loop mode, repeats the
     * data 500 times so the user can swipe far in either direction.
     */
    public static class MZPagerAdapter<T> extends PagerAdapter {
        private final int leftRightLoopSize = 500;
        private List<T> data;
        private OnBannerClickListener bannerClickListener;
        private ViewHolderFactory holderCreator;
        private boolean canLoop;
        private ViewPager viewPager;

        public MZPagerAdapter(List<T> data, ViewHolderFactory holderCreator, boolean canLoop) {
            // data is always null at this point, so the adapter works on its own copy of the list;
            // setData later replaces it with the caller's list without copying.
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            for (T t : data) {
                this.data.add(t);
            }
            this.holderCreator = holderCreator;
            this.canLoop = canLoop;
        }

        private int getRealCount() {
            return data == null ? 0 : data.size();
        }

        private int getStartPosition() {
            // Real count times 500 over 2 is already a multiple of the real count, so the loop
            // stops at once; with 3 items the start is 750, showing item 0 with 750 virtual pages
            // to its left. An empty list returns 0.
            int count = getRealCount() * leftRightLoopSize / 2;
            if (getRealCount() == 0) {
                return count;
            }
            while (true) {
                if (count % getRealCount() == 0) {
                    break;
                }
                count++;
            }
            return count;
        }

        public void bind(ViewPager viewPager) {
            this.viewPager = viewPager;
            this.viewPager.setAdapter(this);
            viewPager.getAdapter().notifyDataSetChanged();
            int currentItem = canLoop ? getStartPosition() : 0;
            this.viewPager.setCurrentItem(currentItem);
        }

        @Override
        public int getCount() {
            // With looping, 3 items report 1500 positions; without, just 3.
            return canLoop ? getRealCount() * leftRightLoopSize : getRealCount();
        }

        public void setData(List<T> data) {
            this.data = data;
        }

        public void setBannerClickListener(OnBannerClickListener listener) {
            this.bannerClickListener = listener;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createItemView(position, container);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (this.canLoop) {
                int position = this.viewPager.getCurrentItem();
                // Reaching the last virtual position jumps back to position 0 without animation.
                if (position == getCount() - 1) {
                    setCurrentItemSafe(0);
                }
            }
        }

        public void setCurrentItemSafe(int position) {
            try {
                viewPager.setCurrentItem(position, false);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        private View createItemView(int position, ViewGroup container) {
            // Maps the virtual position to a data index, e.g. 752 with 3 items gives 2; with no
            // data it is 0 and nothing is rendered. The click listener reports this same index.
            final int realPosition = getRealCount() != 0 ? position % getRealCount() : 0;
            ItemRenderer holder = holderCreator.createViewHolder();
            if (holder == null) {
                throw new RuntimeException("can not return a null holder");
            }
            final View view = holder.createView(container.getContext());
            if (data != null && data.size() > 0) {
                holder.render(container.getContext(), realPosition, data.get(realPosition));
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClickListener != null) {
                        bannerClickListener.onBannerClick(v, realPosition);
                    }
                }
            });
            return view;
        }
    }
    
    public void startAutoPlay(){

        // Does nothing until setPages has created an adapter, and posts nothing unless looping;
        // the first advance happens after delayedTime.
        if (pagerAdapter == null) {
            return;
        }
        if (canLoop) {
            isAutoPlaying = true;
            handler.postDelayed(autoPlayRunnable,delayedTime);
        }
    }
    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAutoPlaying) {
                // Reads the pager's item each tick, so manual swipes are followed; for 1500
                // positions, from 1498 the next is 1499, the last, so it jumps to 0 without
                // animation instead.
                currentPosition = viewPager.getCurrentItem();
                currentPosition++;
                if(currentPosition == pagerAdapter.getCount() -1){
                    currentPosition = 0;
                    viewPager.setCurrentItem(currentPosition,false);
                    handler.postDelayed(this, delayedTime);
                }else {
                    viewPager.setCurrentItem(currentPosition);
                    handler.postDelayed(this, delayedTime);
                }
            } else {
                // The Runnable reposts itself even while paused, so it keeps ticking until
                // pauseAutoPlay removes it.
                handler.postDelayed(this, delayedTime);
            }
        }
    };
    
    /**
     * Read by setPages when creating the adapter, and by startAutoPlay and dispatchTouchEvent; an
     * existing adapter keeps the value it had at setPages.
     */
    public void setIsCanLoop(boolean canLoop){
        this.canLoop = canLoop;
    }
    
    
    public void setRadianConfigure(boolean isRadian){
        this.isRadian = isRadian;
    }

    public void setBannerPageClickListener(OnBannerClickListener clickListener){
        this.bannerPageClickListener = clickListener;
    }
    public void setDelayedTime(int delayedTime){
        this.delayedTime = delayedTime;
    }
    
    public void setIndicatorAlign(IndicatorAlign align){
        this.indicatorAlign = align.ordinal();
        // The container must be laid out in a RelativeLayout for this cast; it is always pinned to
        // the parent's right edge with 20-pixel bottom and right margins.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) indicatorContainer.getLayoutParams();
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.bottomMargin = 20;
        layoutParams.rightMargin = 20;
        indicatorContainer.setLayoutParams(layoutParams);
    }
    
    public void setUseDefaultDuration(boolean useDefaultDuration) {
        scroller.setUseDefaultDuration3(useDefaultDuration);
    }
    
    /**
     * Scroller that replaces the pager's own, forcing scrollDuration (800 ms by default) on every
     * scroll unless useDefaultDuration lets a caller-given duration through.
     */
    public static class ViewPagerScroller extends Scroller {
        private int scrollDuration = 800;
        private boolean useDefaultDuration = false;
        public ViewPagerScroller(Context context) {
            super(context);
        }
        public ViewPagerScroller(Context context, Interpolator interpolator,
                                 boolean flywheel) {
            super(context, interpolator, flywheel);
        }
        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }
        public int getScrollDuration() {
            return scrollDuration;
        }
        public boolean isUseDefaultDuration() {
            return useDefaultDuration;
        }
        public void setScrollDuration(int scrollDuration) {
            this.scrollDuration = scrollDuration;
        }
        public void setUseDefaultDuration3(boolean useDefaultDuration) {
            this.useDefaultDuration = useDefaultDuration;
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument form always uses scrollDuration, even when useDefaultDuration is
            // set.
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy,int duration) {
            super.startScroll(startX, startY, dx, dy, useDefaultDuration ? duration : scrollDuration);
        }
    }
    
    public void setIndicatorRes(int res1, int res2){
        indicatorRes[0] = res1;
        indicatorRes[1] = res2;
    }
    public void setPages(List<SalaryIdpbgDetailsMonth> data, ViewHolderFactory holderCreator) {
        if (data == null || holderCreator == null) {
            return;
        }
        // pages must be stored before initIndicators, which sizes the indicator row from it; auto
        // play is paused here and stays paused until startAutoPlay is called again.
        this.pages = data;
        pauseAutoPlay();
        initPageTransformer();
        initIndicators();
        if(isRadian){
            bottomImage.setVisibility(View.VISIBLE);
        }else{
            bottomImage.setVisibility(View.GONE);
        }
        // A new adapter is created on every call, copying data and capturing canLoop at this
        // moment.
        pagerAdapter = new MZPagerAdapter(data, holderCreator, canLoop);
        pagerAdapter.bind(viewPager);
        pagerAdapter.setBannerClickListener(bannerPageClickListener);
        if(pageChangeListener != null){
            viewPager.setOnPageChangeListener(pageChangeListener);
        }
    }

    public void setIndicatorVisible(boolean visible){
        if(visible){
            indicatorContainer.setVisibility(View.VISIBLE);
        }else{
            indicatorContainer.setVisibility(View.GONE);
        }
    }
    
	public void setmCurrent01(final int position) {
        currentPosition = position;
        // Requires setPages with a non-empty list first, since the index is position modulo the
        // indicator count; position 752 with 3 indicators highlights indicator 2.
        currentItemPosition = position % indicators.size();
        System.out.println("mCurrentItemPosition-------"+currentItemPosition);
        for (int i = 0; i < pages.size(); i++) {
            if (i == currentItemPosition) {
                indicators.get(i).setImageResource(indicatorRes[1]);
            } else {
                indicators.get(i).setImageResource(indicatorRes[0]);
            }
        }
	}
	
	public void setmCurrent02(final int position) {
        // Takes a ViewPager scroll state: dragging pauses auto play, settling resumes it, idle
        // leaves it unchanged.
        switch (position) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				isAutoPlaying = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				isAutoPlaying = true;
				break;
			case ViewPager.SCROLL_STATE_IDLE:
				break;
			default:
				break;
		}
	}
	
	public void setmCurrentItem(int position) {
        currentPosition = position;
        // Scrolls smoothly to the given virtual position; the stored currentPosition is replaced
        // by the pager's item on the next auto-play tick.
        viewPager.setCurrentItem(position);
	}

}
