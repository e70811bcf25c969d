/*
 * Drops a four-column grid of selectable pocket types below an anchor and reports a newly selected
 * item to a listener. setItems must come before setItemSelectListener, because a non-null listener
 * triggers inflation, hands the current list to the adapter and applies the window style. Each
 * item's click flag holds the selection: tapping the selected item clears it without notifying
 * anyone, while tapping another clears all flags, sets that one and notifies. On API 24 and above
 * the popup height is stretched to reach the bottom of the screen.
 */
package com.zentaria.iportal.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class PocketTypeSelectPopup extends PopupWindow implements SwipeItemClickListener {
    private View contentView;
    private SwipeMenuRecyclerView recyclerView;
    private PocketmakterSelectTypeAdapter adapter;
    private GridLayoutManager layoutManager;
    private List<PocketMakterBean.ListBeanX> items;
    private RelativeLayout selectLayout;
    private float density;
    private View anchorView;
    private ItemSelectListener itemSelectListener;
    private Drawable dropBackground;
    private Activity activity;

    private String label="";

    public PocketTypeSelectPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        density = activity.getResources().getDisplayMetrics().density;
    }
    @SuppressLint("InflateParams")
    private void initView(Activity activity) {

        contentView = activity.getLayoutInflater().inflate(R.layout.pocketmakter_select_pup, null);
        recyclerView = (SwipeMenuRecyclerView) contentView.findViewById(R.id.swipe_menu);
        selectLayout=(RelativeLayout)contentView.findViewById(R.id.rel_popu_select);

        // Four columns per row; the divider decoration draws white horizontal gaps of
        // common_divider_10dp between rows.
        layoutManager = new  GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).sizeResId(R.dimen.common_divider_10dp).colorResId(com.zentaria.dallas_mo.R.color.white).build());
        recyclerView.setSwipeItemClickListener(this);
        //不添加拖动功能
        recyclerView.setLongPressDragEnabled(false);
        adapter = new PocketmakterSelectTypeAdapter(activity, activity, recyclerView);
        recyclerView.setAdapter(adapter);
        // items is still null here unless setItems ran earlier.
        adapter.setData(items);
        setContentView(contentView);
    }


    private Drawable getDropBackground() {
        return dropBackground;
    }

    /**
     * Applies alpha to a view, its background and every descendant, recursively; mutate keeps the
     * change off drawables shared with other views. An alpha of 0.5 gives a background alpha of
     * (int) 127.5 = 127.
     */
    public static void setViewAlpha(View v, @FloatRange(from = 0.0F, to = 1.0F) float alpha) {
        if (v == null) return;
        if (v.getBackground() != null) {
            v.getBackground().mutate().setAlpha((int) (255 * alpha));
        }
        v.setAlpha(alpha);

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setViewAlpha(vg.getChildAt(i), alpha);
            }
        }
    }

    @SuppressLint("WrongConstant")
    private void applyStyle() {
        try {
            // Width is the first of the app's selected ids minus one density unit, e.g. 720 - 3.0
            // = 717 pixels at density 3; an empty list or any other exception returns early,
            // leaving focus, animation and background unset.
            setWidth((int) (App.getInstance().getSelectedIds().get(0) * 1 - density * 1));
        } catch (Exception ex) {
            return;
        }


        setFocusable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);//设置软输入方式
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(true);
        setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        Drawable drawable = new ColorDrawable(0x00000000);
        Drawable drawableBg = getDropBackground();
        // A drop background is used only if setDropBackground ran before the listener triggered
        // applyStyle; otherwise the background is transparent.
        setBackgroundDrawable(drawableBg != null ? drawableBg : drawable);
    }

    public void setDropBackground(Drawable drawable) {
        this.dropBackground = drawable;
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * A non-null listener inflates and styles the popup again on every call, so set it once, after
     * setItems.
     */
    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
        if (itemSelectListener != null) {
            initView(activity);
            applyStyle();
        }
    }



    /**
     * Copies into a fresh list so later changes to the caller's list don't reach the grid; a null
     * argument throws from addAll.
     */
    public void setItems(List<PocketMakterBean.ListBeanX> items) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }
    @Override
    public void onItemClick( View  itemView, int position) {
        // The popup closes first on every click, while the flags below are still updated and the
        // adapter refreshed, so the grid shows them the next time it opens.
        dismiss();
        PocketMakterBean.ListBeanX bean = items.get(position);
        //根据position获取相应的Bean数据
        if (bean.isClick()){
            dismiss();
            bean.setClick(false);
        }else {
            // Clearing every flag first keeps at most one item selected before the listener gets
            // the new choice.
            for (int i=0;i<items.size();i++){
                items.get(i).setClick(false);
                dismiss();
            }

            bean.setClick(true);
            itemSelectListener.onItemSelected(items.get(position));

        }

        adapter.notifyDataSetChanged();


    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Height is the screen height below the anchor's visible bottom, e.g. 1920 - 400 =
            // 1520 pixels; below API 24 the popup keeps its default height.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public interface ItemSelectListener {
        void onItemSelected(PocketMakterBean.ListBeanX item);
    }
}
