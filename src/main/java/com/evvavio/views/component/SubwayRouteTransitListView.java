/*
 * A vertical view that shows one of three states: a bold message, a loading spinner, or a content
 * area holding a swipeable pager of route cards, a row of dots and a start-navigation button.
 * setRoutes clears the previous state, builds one card and one dot per RouteItem, binds a fresh
 * adapter and shows the content area. clearRoutes returns the view to the spinner, and showMessage
 * shows only the text. Page changes, from a swipe or from selectPage, go through onPageSelected.
 * That method moves the highlighted dot from currentIndex to the new position and reports both
 * routes to the RouteTransitListener; the button reports the route at currentIndex. routes,
 * pageLayouts, the dot children and currentIndex share one index space, so the three lists must
 * stay the same length.
 */
package com.evvavio.views.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvavio.utlis.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnPageChangeListener so the view can register itself on its own pager in initViews
 * and be unregistered temporarily in selectPage.
 */
public class SubwayRouteTransitListView extends LinearLayout implements ViewPager.OnPageChangeListener {


    /**
     * Holds the caller's list itself, not a copy; clearRoutes calls clear() on it, which empties
     * the caller's list too.
     */
    List<RouteItem> routes = null;
    /**
     * One prebuilt card per route, in route order; null until the first buildPages, and read live
     * by RoutePagerAdapter through the outer instance.
     */
    List<LinearLayout> pageLayouts = null;

    /**
     * Measures its pages so that WRAP_CONTENT height follows the tallest attached page.
     */
    ContentViewPager viewPager = null;

    /**
     * Horizontal row of PointView dots; child i stands for route i, which onPageSelected relies on
     * when it calls getChildAt.
     */
    LinearLayout pointContainer = null;

    /**
     * Holds the pager, dots and button; hidden until setRoutes makes it visible.
     */
    RelativeLayout contentLayout = null;
    private TextView messageView = null;
    private ProgressBar progressBar = null;

    /**
     * Index of the highlighted dot and the current route; -1 until buildPages runs with at least
     * one route, after which it is 0 or the last selected position.
     */
    int currentIndex = -1;

    /**
     * onRouteChanged receives the new route first and the previous one second; onStartNavigation
     * receives the route shown when the button is pressed.
     */
    public interface RouteTransitListener{
        void onRouteChanged(RouteItem routeItem, RouteItem oldRouteItem);
        void onStartNavigation(RouteItem routeItem);
    }

    public SubwayRouteTransitListView(Context context) {
        super(context);
        initViews();
    }

    public SubwayRouteTransitListView(Context context, List<RouteItem> routes) {
        super(context);
        this.routes = routes;
        initViews();
    }

    /**
     * Plain data holder; this view only displays title and subtitle, and hands tag and id back
     * unread through the listener.
     */
    public static class RouteItem {
        public String title;
        public String subtitle;
        public Object tag;
        public Integer id;
    }

    RouteTransitListener listener = null;

    public void setSubwayRouteTransitListener(RouteTransitListener listener){
        this.listener = listener;
    }

    /**
     * A solid circular dot used as a page indicator; its color is changed in place rather than the
     * view being replaced.
     */
    public class PointView extends View {
        private int color = Color.RED;

        public PointView(Context context, int color) {
            super(context);
            this.color = color;
        }

        @SuppressLint("DrawAllocation")
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int y = this.getHeight() / 2;  //圆心的y坐标
            int x = this.getWidth() / 2;  //圆心的x坐标
            // The smaller half-dimension keeps the circle inside the view: in a 6x6 px box the
            // center is (3,3) and the radius is 3.
            int radius = Math.min(y, x);   //圆的半径

            // A new Paint is created on every draw, hence the DrawAllocation suppression above.
            Paint paint = new Paint();  //创建画笔
            paint.setAntiAlias(false);
            paint.setColor(this.color);

            canvas.drawCircle(x, y, radius, paint);//绘制实心圆

        }

        /**
         * invalidate() schedules onDraw, so the new color shows without any layout change.
         */
        public void setColor(int color) {
            this.color = color;
            invalidate();
        }


    }

    /**
     * Builds the child tree once per instance; the starting state shows only the spinner, with the
     * message and content area GONE.
     */
    private void initViews() {
        this.setGravity(Gravity.CENTER_VERTICAL);

        this.messageView = new TextView(getContext());
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        messageParams.gravity = Gravity.CENTER;
        int m = UiUtils.dipToPxInt(15);
        messageParams.setMargins(m, m, m, m);
        this.messageView.setGravity(Gravity.CENTER);
        this.messageView.setVisibility(View.GONE);
        this.messageView.setTextSize(16);
        messageView.setTypeface(messageView.getTypeface(), Typeface.BOLD); //加粗
        this.messageView.setTextColor(UiUtils.blueColor);
        this.addView(messageView, messageParams);

        int unit = UiUtils.dipToPxInt(3);
        this.progressBar = new ProgressBar(getContext());
        // Height is 14 units of 3 dp, so the spinner row is 42 dp tall.
        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, unit * 14);
        progressBarParams.gravity = Gravity.CENTER;
        progressBar.setVisibility(View.VISIBLE);
        this.addView(progressBar, progressBarParams);


        // Wrapper that contentLayout is placed in, so that hiding contentLayout leaves this third
        // child of the vertical layout in place.
        RelativeLayout r = new RelativeLayout(getContext());
        r.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(r);

        this.contentLayout = new RelativeLayout(getContext());
        contentLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        r.addView(contentLayout, contentParams);

        int space = UiUtils.dipToPxInt(5);
        // Stacks the message, spinner and wrapper top to bottom; it is set here, after those three
        // are added, but it takes effect at layout time.
        this.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ContentViewPager(getContext());
        // Deprecated single-listener setter; selectPage relies on it replacing this listener, to
        // mute and restore callbacks.
        viewPager.setOnPageChangeListener(this);
        RelativeLayout.LayoutParams vpLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        vpLayoutParams.setMargins(space, space, space, space);
        contentLayout.addView(viewPager, vpLayoutParams);

        pointContainer = new LinearLayout(getContext());
        pointContainer.setOrientation(LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams pointLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Places the dots above the view whose id is 3, which is the button given that id below;
        // RelativeLayout resolves the rule at layout time, so the button may be added later.
        pointLayoutParams.addRule(RelativeLayout.ABOVE, 3);

        pointContainer.setGravity(Gravity.CENTER);
        contentLayout.addView(pointContainer, pointLayoutParams);


        Button btnRoutB = new Button(getContext());
        // Must stay equal to the id used in the dots' ABOVE rule, or the dots lose their anchor.
        btnRoutB.setId(3);
        btnRoutB.setText("开始导航");
        RelativeLayout.LayoutParams btnRootBLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dipToPxInt(40));
        btnRootBLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        btnRootBLP.setMargins(space, space, space, space);
        btnRoutB.setTextColor(Color.WHITE);
        btnRoutB.setTextSize(16);
        RoundRectShape btnRectShape = UiUtils.createRoundRectShape(UiUtils.dipToPxInt(4), UiUtils.dipToPxInt(4), false, true, true, true, true);
        ShapeDrawable btnRouteABackgroundShape = new ShapeDrawable(btnRectShape);
        btnRouteABackgroundShape.getPaint().setColor(UiUtils.blueColor);
        btnRouteABackgroundShape.getPaint().setStyle(Paint.Style.FILL);
        btnRoutB.setBackgroundDrawable(btnRouteABackgroundShape);

        // Clicks are ignored while no listener is set or while currentIndex is outside routes.
        btnRoutB.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != SubwayRouteTransitListView.this.listener
                        && currentIndex >= 0 && currentIndex < routes.size()) {
                    // The button is only visible after setRoutes, but the list may be empty.
                    listener.onStartNavigation(routes.get(currentIndex));
                }
            }
        });

        contentLayout.addView(btnRoutB, btnRootBLP);
    }

    /**
     * Returns the view to the loading state and empties every per-route list; currentIndex is left
     * as it was.
     */
    public void clearRoutes() {

        // Empties the list the caller passed, which is why setRoutes detaches a list that is
        // passed in again before calling this.
        if (null != this.routes) {
            routes.clear();
        }

        progressBar.setVisibility(View.VISIBLE);

        contentLayout.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        messageView.setText("");

        // pageLayouts is null until the first buildPages. Once the list is empty, the adapter's
        // getCount reports 0 and notifyDataSetChanged makes the pager drop its pages.
        if (null != pageLayouts) {
            pageLayouts.clear();
            RoutePagerAdapter adapter = (RoutePagerAdapter) viewPager.getAdapter();
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }

        // Removes the dots without requesting a layout pass right away; the visibility changes
        // above already cause one.
        pointContainer.removeAllViewsInLayout();


    }

    /**
     * Shows only the text, hiding both the spinner and the content area, until setRoutes or
     * clearRoutes changes the state.
     */
    public void showMessage(String message){
        messageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);

        this.messageView.setText(message);
    }

    public void setRoutes(List<RouteItem> routes) {
        // If the caller passes the list already held, dropping the reference first keeps
        // clearRoutes from emptying it before it is rebuilt.
        if (this.routes == routes) {
            this.routes = null;
        }
        clearRoutes();
        // Only the new list is stored here, so setRoutes(null) would fail in buildPages.
        this.routes = routes;
        this.buildPages();
        bindAdapter();

        // Content is shown even for an empty list; the area then holds only the button, whose
        // click guard ignores presses.
        messageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * For an empty list no adapter is set, so any earlier adapter stays and reports 0 pages from
     * the new empty pageLayouts.
     */
    private void bindAdapter() {
        if (this.routes.size() == 0) {
            return;
        }

        RoutePagerAdapter adapter = new RoutePagerAdapter(); //adapter
        // A new adapter on each call makes the pager rebuild all pages from the current
        // pageLayouts; currentIndex is already 0 from buildPages.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Creates a fresh pageLayouts list and adds dots to pointContainer, so clearRoutes must run
     * first or the old dots would remain alongside the new ones.
     */
    private void buildPages() {
        pageLayouts = new ArrayList<>();

        for (int i = 0; i < routes.size(); i++) {
            RouteItem item = routes.get(i);
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);

            TextView tvTitle = new TextView(getContext());
            tvTitle.setText(item.title);
            tvTitle.setTextColor(Color.BLACK);
            tvTitle.setTextSize(16);
            tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);

            LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            titleLP.gravity = Gravity.CENTER;
            layout.addView(tvTitle, titleLP);

            TextView tvContent = new TextView(getContext());
            tvContent.setText(item.subtitle);
            tvContent.setTextSize(14);
            tvContent.setTextColor(Color.GRAY);
            LinearLayout.LayoutParams contentLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            contentLP.gravity = Gravity.CENTER;
            contentLP.topMargin = UiUtils.dipToPxInt(5);

            layout.addView(tvContent, contentLP);

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParams);
            this.pageLayouts.add(layout);
        }
        // Each 6 dp dot gets 6 dp margins on both sides; all dots share this one params object.
        int pointSize = UiUtils.dipToPxInt(6);
        LinearLayout.LayoutParams pointLayoutParams = new LinearLayout.LayoutParams(pointSize, pointSize);
        pointLayoutParams.gravity = Gravity.CENTER;
        pointLayoutParams.leftMargin = pointSize;
        pointLayoutParams.rightMargin = pointSize;
        for (int i = 0; i < routes.size(); i++) {
            int pointColor = UiUtils.grayColor;
            // The first dot starts blue and currentIndex becomes 0 to match the pager's first
            // page; with no routes, currentIndex keeps its old value.
            if (i == 0) {
                currentIndex = 0;
                pointColor = UiUtils.blueColor;
            }
            PointView pointView = new PointView(getContext(), pointColor);
            // Dots start disabled; onPageSelected enables each dot that becomes selected and does
            // not disable it again.
            pointView.setEnabled(false);
            this.pointContainer.addView(pointView, pointLayoutParams);
        }
    }

    /**
     * Serves the prebuilt cards in pageLayouts and creates no views of its own; the page key
     * object is the view itself.
     */
    class RoutePagerAdapter extends PagerAdapter {


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageLayouts.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getCount equals pageLayouts.size(), so the position is always below the size and the
            // modulo returns it unchanged.
            int realIndex = position % pageLayouts.size();
            LinearLayout v = pageLayouts.get(realIndex);
            // Each card is a single reused instance and a view can have only one parent, so it is
            // detached before being added again.
            container.removeView(v);
            container.addView(v);

            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void selectPage(int position) {
        // Only the upper bound is checked. The pager's own callback is muted so onPageSelected
        // runs once, and it updates currentIndex itself.
        if (position < pageLayouts.size()) {
            this.viewPager.setOnPageChangeListener(null);
            this.viewPager.setCurrentItem(position);
            this.viewPager.setOnPageChangeListener(this);
            onPageSelected(position);
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Example: with currentIndex 0 and a swipe to page 2, dot 0 turns gray, dot 2 turns blue,
     * onRouteChanged(routes[2], routes[0]) fires, then currentIndex becomes 2.
     */
    @Override
    public void onPageSelected(int position) {
        position = position % pageLayouts.size();
        // Needs currentIndex to be a valid dot index, which holds once buildPages has run with
        // routes.
        PointView tmp = (PointView) pointContainer.getChildAt(currentIndex);
        tmp.setColor(UiUtils.grayColor);

        // If position equals currentIndex, the dot is first set gray and then blue, and the
        // listener gets the same route as both new and old.
        PointView current = (PointView) pointContainer.getChildAt(position);
        current.setEnabled(true);
        current.setColor(UiUtils.blueColor);

        if (null != listener)
            listener.onRouteChanged(routes.get(position), routes.get(currentIndex));

        // Updated only after the callback, so the callback can still read the previous route at
        // currentIndex.
        currentIndex = position;
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * A plain ViewPager stretches its height; this subclass sizes itself to its content instead.
     */
    public class ContentViewPager extends ViewPager {
        public ContentViewPager(Context context) {
            super(context);
        }

        public ContentViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // UNSPECIFIED height lets each attached page report its natural height under the
                // real width constraint.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > maxHeight) maxHeight = h;
            }
            // Example: attached pages of 40 px and 60 px make the pager exactly 60 px tall; with
            // no children it becomes 0 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
