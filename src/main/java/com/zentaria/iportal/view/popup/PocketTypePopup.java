/*
 * Shows a four-column grid of pocket types as a drop-down and reports which one the user picks.
 * Callers must call setItems before setListener, because a non-null listener makes setListener
 * inflate the layout, give the adapter the current list, and configure the window. Tapping an item
 * dismisses the popup and toggles its click flag. Tapping the item that is already marked clears
 * it without notifying the listener. Tapping any other item clears every flag, marks the tapped
 * one and calls the listener with it. On API 24 and up, showAsDropDown sets the height to the
 * screen space below the anchor.
 */
package com.zentaria.iportal.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.FloatRange;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zentaria.iportal.adapter.PocketmakterSelectTypeAdapter;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.bean.pocketManager.PocketMakterBean;
import com.zentaria.iportalandroid.R;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PocketTypePopup extends PopupWindow implements SwipeItemClickListener {
    private ItemSelectListener listener;
    private View contentView;
    private SwipeMenuRecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    /**
     * A fresh ArrayList built by setItems, but it holds the caller's bean objects, so the click
     * flags set here are visible to the caller too.
     */
    private List<PocketMakterBean.ListBeanX> items;
    private View emptyView;
    private Activity activity;
    private RelativeLayout selectLayout;
    private String filter = "";
    private float density;
    private PocketmakterSelectTypeAdapter adapter;

    public PocketTypePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        density = this.activity.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("InflateParams")
    private void initView(Activity activity) {
        contentView = activity.getLayoutInflater().inflate(R.layout.pocketmakter_select_pup, null);
        recyclerView = (SwipeMenuRecyclerView) contentView.findViewById(R.id.swipe_menu);
        selectLayout = (RelativeLayout) contentView.findViewById(R.id.rel_popu_select);

        // Four items per row.
        layoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutManager);// 布局管理器。
        // 添加分割线。
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .sizeResId(R.dimen.common_divider_10dp)
                .colorResId(com.zentaria.dallas_mo.R.color.white)
                .build());

        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setLongPressDragEnabled(false);

        adapter = new PocketmakterSelectTypeAdapter(activity, activity, recyclerView);
        recyclerView.setAdapter(adapter);
        // The adapter gets the list as it stands at this moment; if setItems has not run yet, this
        // is null.
        adapter.setData(items);
        setContentView(contentView);
    }

    public interface ItemSelectListener {
        void onItemSelected(PocketMakterBean.ListBeanX plan);
    }

    /**
     * Stays null unless setBackground is called before configWindow runs, which means before
     * setListener.
     */
    private Drawable background;

    private Drawable getCustomBackground() {
        return background;
    }

    /**
     * Walks the view tree recursively, setting each view's alpha and its background's alpha.
     * mutate() keeps the change off other views that share the same drawable state. For example,
     * 0.5 becomes a background alpha of (int) 127.5 = 127.
     */
    public static void applyAlpha(View view, @FloatRange(from = 0f, to = 1f) float alpha) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().mutate().setAlpha((int) (255 * alpha));
        }
        view.setAlpha(alpha);
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                applyAlpha(vg.getChildAt(i), alpha);
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void configWindow() {
        try {
            // The width is the first selected value minus one dp: with a density of 3, 1080 - 3 =
            // 1077. Any exception here, such as an IndexOutOfBoundsException from an empty list,
            // falls back to MATCH_PARENT.
            setWidth((int) (App.getInstance().getSelectedIds().get(0) - density * 1));
        } catch (Exception e) {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Not focusable, so the window behind the popup keeps input focus.
        setFocusable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setOutsideTouchable(true);// 设置PopupWindow可点击，点击非触摸区域PopupWindow会dismiss掉
        setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);//动画样式

        Drawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);//实例化一个ColorDrawable颜色为透明
        // A background given through setBackground wins; otherwise a transparent drawable is used.
        setBackgroundDrawable(getCustomBackground() != null ? getCustomBackground() : transparentDrawable);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    //产品类型弹出框
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    /**
     * The non-null listener is what triggers view setup. A second call inflates a new layout and
     * adapter and replaces the old ones.
     */
    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
        if (listener != null) {
            initView(activity);
            configWindow();
        }
    }

    /**
     * addAll throws a NullPointerException when items is null.
     */
    public void setItems(List<PocketMakterBean.ListBeanX> items) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        dismiss();
        PocketMakterBean.ListBeanX plan = items.get(position);
        // Tapping the marked item again unmarks it, and the listener is not called.
        if (plan.isClick()) {
            dismiss();
            plan.setClick(false);
        } else {
            // Clearing every flag first leaves at most one item marked after the tap.
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setClick(false);
                dismiss();
            }
            plan.setClick(true);
            listener.onItemSelected(items.get(position));
        }
        // The adapter is refreshed even though the popup is already dismissed, so the new marks
        // show the next time it opens.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The height is the screen height minus the bottom of the anchor's visible area: 2340 -
        // 400 = 1940. Below API 24 the height is left as it was.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
