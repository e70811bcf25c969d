/*
 * Shows navigation routes as side-by-side selectable cards above a start-navigation button, and
 * switches between three panels: a bold message, a progress spinner, and the route content.
 * showRoutes builds one RouteTransitItemView per NaviPathInfo, clearRoutes goes back to the
 * spinner, and showMessage shows text instead. The current selection lives in selectedItemView.
 * selectRoute sets the first selection, later card taps move it, and each change reports the
 * route's index to the RouteTransitListener. The start button hands the selected card's
 * NaviPathInfo to that same listener.
 */
package com.evvavio.views.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velsanix.foundation.utils.DXBitmapFactory;
import com.evvavio.utlis.UiUtils;

import java.util.List;

public class RouteTransitListView extends LinearLayout implements View.OnClickListener {
    /**
     * Holds the caller's list itself, not a copy, so clearRoutes empties that same list object.
     */
    private List<NaviPathInfo> routeList = null;
    /**
     * The highlighted card. It is null until selectRoute runs, and it goes back to null whenever
     * the cards are rebuilt or cleared; card taps are ignored while it is null.
     */
    private RouteTransitItemView selectedItemView = null;
    private LinearLayout itemContainer = null;
    private ProgressBar progressBar = null;
    private LinearLayout buttonBar = null;
    private LinearLayout contentLayout = null;
    private RouteTransitListener listener = null;
    private TextView messageView = null;

    /**
     * 路线信息类
     */
    public static class NaviPathInfo {
        // 路线选备注
        public String title;
        // 路线名称
        public String name;
        // 路线信息
        public String address;
        // 该路线的索引
        public Integer index;
        // 携带数据
        public Object tag;
    }


    public RouteTransitListView(Context context) {
        super(context);
        initViews();
    }

    public RouteTransitListView(Context context, List<NaviPathInfo> routeList) {
        super(context);
        this.routeList = routeList;
        // initViews must run first, because showRoutes fills itemContainer and toggles panels that
        // initViews creates; the single-argument constructor leaves the spinner showing instead.
        initViews();
        showRoutes(routeList);
    }

    /**
     * onRouteSelected receives the whole list plus the selected route's own NaviPathInfo.index
     * field, which need not equal the card's position in the row.
     */
    public interface RouteTransitListener {
        abstract void onRouteSelected(List<NaviPathInfo> plans, int selectedIndex);

        // 开始导航
        abstract void onStartNavigation(NaviPathInfo naviPathInfo);
    }

    /**
     * Rebuilds every card from scratch, drops the old selection and shows the content panel in
     * place of the spinner or message. A null list leaves an empty row. No card is selected
     * afterwards, so callers use selectRoute to pick one before taps take effect.
     */
    public void showRoutes(List<NaviPathInfo> routeList) {
        this.routeList = routeList;
        this.selectedItemView = null;
        itemContainer.removeAllViewsInLayout();
        int margin = dpToPx(3);
        if (this.routeList != null) {
            for (int i = 0; i < this.routeList.size(); i++) {
                NaviPathInfo NaviPathInfo = this.routeList.get(i);
                RouteTransitItemView itemView = new RouteTransitItemView(getContext(), NaviPathInfo);
                // Equal weight 1 on every card gives each an equal share of the row's width.
                LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1);
                lp.setMargins(margin, dpToPx(1), margin, margin);
                // The view id equals the list position, which is also the child position that
                // selectRoute indexes.
                itemView.setId(i);
                // The list view replaces the listener each card set on itself in bind, so card
                // touches end up in onClick below.
                itemView.setOnClickListener(this);
                itemContainer.addView(itemView, lp);
            }
        }
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
    }

    // 清空路线
    public void clearRoutes() {
        // Back to the spinner state. The route list is emptied in place, which also empties the
        // list the caller passed to showRoutes.
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
        messageView.setText("");
        if (null != routeList)
            this.routeList.clear();
        itemContainer.removeAllViewsInLayout();
        this.selectedItemView = null;
    }

    // 展示消息
    public void showMessage(String str) {
        // Message-only state; the cards stay in itemContainer, just hidden with the content panel,
        // so showRoutes or clearRoutes is needed to change them.
        messageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        messageView.setText(str);
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5, and at density 2.75 gives 8.25 + 0.5 = 8.75, truncated to 8.
     */
    public int dpToPx(int dp) {
        float scale = this.getResources().getDisplayMetrics().density;
        int pixels = (int) (dp * scale + 0.5f);
        return pixels;
    }

    /**
     * Creates the child views once, in the order message, spinner, content. The spinner keeps its
     * default visibility, so a fresh view shows it until showRoutes or showMessage. Every other
     * method uses fields assigned here, so this must run first.
     */
    public void initViews() {
        setFocusable(true);
        setClickable(true);
        messageView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        int pd = dpToPx(15);
        layoutParams.setMargins(pd, pd, pd, pd);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);
        messageView.setTextSize(16);
        messageView.setTypeface(messageView.getTypeface(), Typeface.BOLD);
        messageView.setTextColor(UiUtils.blueColor);
        this.addView(messageView, layoutParams);

        int dp3 = UiUtils.dipToPxInt(3);
        progressBar = new ProgressBar(getContext());
        // The spinner height is fourteen times the pixel size UiUtils returns for 3 dp.
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, dp3 * 14);
        params.gravity = Gravity.CENTER_VERTICAL;
        this.addView(progressBar, params);

        // The content panel stacks, top to bottom, the tip icon, the card row and the button bar;
        // it starts hidden.
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setVisibility(View.GONE);
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f);
        this.addView(contentLayout, params);
        ImageView tipsImageView = new ImageView(getContext());
        tipsImageView.setPadding(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(2));
        tipsImageView.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("show_hide_route_book.png"));
        LayoutParams bookParams = new LayoutParams(UiUtils.dipToPxInt(20), UiUtils.dipToPxInt(15));
        bookParams.gravity = Gravity.CENTER;
        contentLayout.addView(tipsImageView, bookParams);

        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        itemContainer.setClickable(true);
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
        contentLayout.addView(itemContainer, params);

        buttonBar = new LinearLayout(getContext());
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setClickable(true);
        buttonBar.setPadding(0, 0, 0, dpToPx(4));
        params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.addView(buttonBar, params);

        Button btnSimulateNavi = new Button(getContext());
        btnSimulateNavi.setText(" 模拟导航 ");
        btnSimulateNavi.setTextColor(Color.WHITE);
        LayoutParams btnSLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0.5f);
        btnSLayout.setMargins(dp3, dp3 * 2, dp3, dp3);
        btnSimulateNavi.setVisibility(View.GONE);
        buttonBar.addView(btnSimulateNavi, btnSLayout);

        Button btnStartNavi = new Button(getContext());
        btnStartNavi.setText(" 开始导航 ");
        btnStartNavi.setTextColor(Color.WHITE);
        LayoutParams btnLayout = new LayoutParams(LayoutParams.FILL_PARENT, UiUtils.dipToPxInt(40));
        btnLayout.setMargins(dpToPx(5), dpToPx(3), dpToPx(5), 0);
        btnStartNavi.setTextSize(16);
        RoundRectShape roundRectShape = UiUtils.createRoundRectShape(UiUtils.dipToPxInt(4), UiUtils.dipToPxInt(4),
                false, true, true, true, true);
        ShapeDrawable sd = new ShapeDrawable(roundRectShape);
        sd.getPaint().setColor(UiUtils.blueColor);
        sd.getPaint().setStyle(Paint.Style.FILL);
        btnStartNavi.setBackgroundDrawable(sd);
        btnStartNavi.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap does nothing until both a listener is set and a card has been selected.
                if (RouteTransitListView.this.listener != null && selectedItemView != null) {
                    RouteTransitListView.this.listener.onStartNavigation(selectedItemView.getNaviPathInfo());
                }
            }
        });
        buttonBar.addView(btnStartNavi, btnLayout);
    }

    /**
     * Selects the card at a child position, ignoring any index outside zero to child count minus
     * one, and unhighlights the previous card before notifying. Unlike a tap, it works when
     * nothing is selected yet, so it sets the first selection after showRoutes.
     */
    public void selectRoute(int index) {
        int size = itemContainer.getChildCount();
        if (index >= 0 && index < size) {
            if (this.selectedItemView != null) {
                this.selectedItemView.setSelected(false);
            }
            this.selectedItemView = (RouteTransitItemView) itemContainer.getChildAt(index);
            this.selectedItemView.setSelected(true);
            if (this.listener != null) {
                this.listener.onRouteSelected(this.routeList, this.selectedItemView.getNaviPathInfo().index);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no current selection, the tapped card is reset to unselected, which undoes the
        // toggle the card applied before calling here.
        if (selectedItemView == null) {
            v.setSelected(false);
            return;
        }
        // Clearing the old card before setting the new one leaves exactly one highlighted. Tapping
        // the card that is already selected clears and then reselects it, so it stays selected.
        this.selectedItemView.setSelected(false);
        this.selectedItemView = (RouteTransitItemView) v;
        this.selectedItemView.setSelected(true);
        if (this.listener != null) {
            this.listener.onRouteSelected(this.routeList, this.selectedItemView.getNaviPathInfo().index);
        }
    }

    /**
     * One route card with title, name and address stacked vertically. Its selected state recolors
     * the texts and both background drawables, and touches go through onTouchEvent to whatever
     * listener setOnClickListener stored.
     */
    public class RouteTransitItemView extends LinearLayout implements OnClickListener {
        public int selectedTitleColor = Color.WHITE;
        public int normalTitleColor = Color.GRAY;

        public int selectedNameColor = Color.rgb(36, 157, 221);
        public int normalNameColor = Color.BLACK;

        public int selectedAddressColor = Color.rgb(36, 157, 221);
        public int normalAddressColor = Color.GRAY;

        public int normalBackground = Color.rgb(200, 200, 200);
        public int selectedBackground = Color.rgb(36, 157, 221);
        /**
         * Mirrors the state last passed to setSelected; onClick and onTouchEvent toggle from this
         * value.
         */
        public boolean selected = false;
        private OnClickListener clickListener = null;

        public int highlightColor = Color.BLUE;
        public int textColor = Color.BLACK;

        private TextView titleView = null;
        private TextView nameView = null;
        private TextView addressView = null;
        private NaviPathInfo naviPathInfo = null;

        public RouteTransitItemView(Context context, final NaviPathInfo naviPathInfo) {
            super(context);
            // Assigned before bind, because bind reads the texts from this field rather than from
            // its argument.
            this.naviPathInfo = naviPathInfo;
            bind(naviPathInfo);
            // Blocking descendant focus keeps the three text views from taking focus away from the
            // card.
            this.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }

        @SuppressLint("NewApi")
        public void bind(NaviPathInfo naviPathInfo) {
            this.setFocusable(true);
            // The corner radii are 7 dp horizontally and 6 dp vertically, converted to pixels.
            float xCorner = this.dpToPx(7);
            float yCorner = this.dpToPx(6);
            RoundRectShape roundRectShape = UiUtils.createRoundRectShape(xCorner, yCorner, true, true, true, true, true);
            RoundRectShape topRoundRectShape = UiUtils.createRoundRectShape(xCorner, yCorner, false, true, true, false,
                    false);
            // The card and the title strip get separate drawables so that setSelected can recolor
            // each one's paint.
            ShapeDrawable sd = new ShapeDrawable(roundRectShape);
            sd.getPaint().setColor(normalBackground);
            sd.getPaint().setStyle(Paint.Style.FILL);
            ShapeDrawable topSd = new ShapeDrawable(topRoundRectShape);
            topSd.getPaint().setColor(normalBackground);
            topSd.getPaint().setStyle(Paint.Style.FILL);

            Context context = getContext();
            setOrientation(VERTICAL);
            setClickable(true);
            this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            final int p2 = dpToPx(2);
            titleView = new TextView(context);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            titleView.setLayoutParams(layoutParams);
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            titleView.setId(1);
            titleView.setText(this.naviPathInfo.title);
            titleView.setTextSize(12);
            titleView.setTextColor(normalTitleColor);
            titleView.setBackgroundDrawable(topSd);
            this.addView(titleView);

            nameView = new TextView(context);
            LayoutParams name = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            nameView.setLayoutParams(name);
            name.setMargins(p2, p2, p2, p2);
            nameView.setGravity(Gravity.CENTER_HORIZONTAL);
            nameView.setTextSize(16);
            nameView.setId(2);
            nameView.setText(this.naviPathInfo.name);
            nameView.setTextColor(normalNameColor);
            nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);
            this.addView(nameView);

            addressView = new TextView(context);
            LayoutParams address = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            addressView.setLayoutParams(address);
            addressView.setGravity(Gravity.CENTER_HORIZONTAL);
            addressView.setId(3);
            addressView.setTextSize(12);
            addressView.setTextColor(normalAddressColor);
            addressView.setText(this.naviPathInfo.address);
            this.setBackgroundDrawable(sd);
            this.addView(addressView);
            // Registers the card itself through the override below; showRoutes later replaces it
            // with the list view.
            this.setOnClickListener(this);
        }

        /**
         * Uses the same rounding as the list view's dpToPx, based on this card's resources.
         */
        public int dpToPx(int dp) {
            float scale = this.getResources().getDisplayMetrics().density;
            int pixels = (int) (dp * scale + 0.5f);
            return pixels;
        }

        public NaviPathInfo getNaviPathInfo() {
            return this.naviPathInfo;
        }

        public boolean getSelected() {
            return selected;
        }

        @Override
        public void onClick(View v) {
            // Toggles the highlight, then forwards this card to the stored listener.
            setSelected(!this.selected);
            this.clickListener.onClick(this);
        }

        // 触摸时切换选中状态并通知点击监听
        @Override
        public boolean onTouchEvent(MotionEvent touchEvent) {
            setSelected(!this.selected);
            this.clickListener.onClick(this);
            return false;
        }

        @Override
        public void setOnClickListener(OnClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        public void setSelected(boolean selected) {
            // Recolors by changing the paints of the ShapeDrawables created in bind, so the casts
            // depend on both backgrounds still being those drawables. invalidate redraws the card
            // with the new colors.
            this.selected = selected;
            if (this.selected == true) {
                addressView.setTextColor(selectedAddressColor);
                nameView.setTextColor(selectedNameColor);
                titleView.setTextColor(selectedTitleColor);
                ((ShapeDrawable) getBackground()).getPaint().setColor(selectedBackground);
                ((ShapeDrawable) titleView.getBackground()).getPaint().setColor(selectedBackground);
            } else {
                addressView.setTextColor(normalAddressColor);
                nameView.setTextColor(normalNameColor);
                titleView.setTextColor(normalTitleColor);
                ((ShapeDrawable) getBackground()).getPaint().setColor(normalBackground);
                ((ShapeDrawable) titleView.getBackground()).getPaint().setColor(normalBackground);
            }
            invalidate();
        }
    }

    /**
     * Can be set at any time; callbacks are skipped while the listener is null.
     */
    public void setRouteTransitListener(RouteTransitListener listener) {
        this.listener = listener;
    }
}
