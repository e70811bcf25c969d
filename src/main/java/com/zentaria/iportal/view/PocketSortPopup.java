/*
 * Full-screen popup that lists one PocketManagerMessageBean.ListBeanX in a SwipeMenuRecyclerView;
 * a long-press drag reorders the entries, and a select-all row sets every entry's isShow to "Y" or
 * "N". bindMessage must run before showing: it stores the bean, copies its list into items, counts
 * the selected entries and places the bottom bar. Drags swap entries in both lists, so they stay
 * in the same order. EventBus "select" events trigger a recount. OK passes the bean's list to
 * SortCallback.onConfirm; cancel passes the adapter to onCancel.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.iportal.adapter.PocketitemPaixuAdapter;
import com.zentaria.iportal.bean.PocketManagerMessageBean;
import com.zentaria.iportal.utils.DensityUtils2;
import com.zentaria.iportalandroid.R;
import com.zentaria.iportal.event.MessageEvent2;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述: 将recyclerview放在popupwindow中，支持拖拽排序和全选
 */

public class PocketSortPopup extends PopupWindow implements View.OnClickListener,AdapterView.OnItemClickListener{

    private View contentView;
    private Activity activity;
    private SwipeMenuRecyclerView recyclerView;
    private PocketitemPaixuAdapter adapter;
    private View view;

    private String tag="";

    private float density;
    /**
     * Clearing this copy never empties the bean's list. The entries themselves are shared, so
     * isShow changes made through either list show on both.
     */
    private List<PocketManagerMessageBean.ListBeanX.ListBean> items=new ArrayList<>();//临时集合，显示在popu
    /**
     * Set by bindMessage and cleared by cancel. While it is null, the event handler ignores events
     * and the OK and select-all taps cannot read a list.
     */
    private PocketManagerMessageBean.ListBeanX messageBean;//临时数据源

    private RelativeLayout popupLayout;
    private  LinearLayout bottomLayout;//底部按钮
    private LinearLayout  selectAllLayout;
    private ImageView selectAllIcon;
    private TextView selectNumText,selectTotalText;

    private Drawable drawable;
    /**
     * Only taps on the select-all row flip this. bindMessage and the event handler change the icon
     * and the count but leave this flag as it was.
     */
    private boolean allSelected=false;//初始情况是未选中的
    private int selectedCount=0;//初始情况选中的个数为0
    /**
     * Height limit in pixels. bindMessage compares it with the list height plus 50 dp.
     */
    private int maxHeight;
    /**
     * The list's bottom margin as inflated. It is restored when the list fits under maxHeight.
     */
    private int recyclerBottomMargin;

    public PocketSortPopup(final Activity activity, int maxHeight) {
        super(activity);
        // Registering here lets "select" events arrive before the first show. dismiss unregisters,
        // and the show overrides register again.
        EventBus.getDefault().register(this);
        this.activity = activity;
        density = activity.getResources().getDisplayMetrics().density;
        self=this;
        this.maxHeight=maxHeight;
        initView(activity);
    }

    /**
     * 事件监听（拖拽监听、状态监听）
     */

    private OnItemMoveListener itemMoveListener=new OnItemMoveListener() {
        // Moves between different view types are refused. Otherwise the two positions are swapped
        // in the bean's list and in items alike, so OK returns the order the user sees. For
        // example, dragging row 0 onto row 1 swaps entries 0 and 1 in both lists.
        @Override public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // 告诉Adapter移动。
            // 当Item被拖拽的时候。
            if (srcHolder.getItemViewType() != targetHolder.getItemViewType()) {
                return false;
            }
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            Collections.swap(messageBean.getList(), fromPosition, toPosition);
            Collections.swap(items, fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }
        // A swipe that dismisses an item is not acted on.
        @Override public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        }
    };

    private OnItemStateChangedListener itemStateListener=new OnItemStateChangedListener() {
        /**
         *  当选中状态改变监听。
         *
         * @param viewHolder item的vh。
         * @param actionState 改变的状态。
         */
        @Override public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Starting a drag tints the row gray, and going back to idle resets it to white. The
            // swipe state leaves the row as it is.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.literature_line_gray));
            } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                ViewCompat.setBackground(viewHolder.itemView, ContextCompat.getDrawable(activity, com.zentaria.dallas_mo.R.color.white));
            }
        }
    };

    @SuppressLint("InflateParams")
    private void initView(Activity activity) {
        contentView = activity.getLayoutInflater().inflate(R.layout.pocket_popuwindow_paixu, null);
        recyclerView= (SwipeMenuRecyclerView) contentView.findViewById(R.id.swipe_menu);
        // Read before anything changes it, so bindMessage can restore the original bottom margin.
        recyclerBottomMargin=((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).bottomMargin;
        popupLayout= (RelativeLayout) contentView.findViewById(com.zentaria.dallas_mo.R.id.rel_popu);
        bottomLayout= (LinearLayout) contentView.findViewById(R.id.line_bottom);
        TextView tvOk = (TextView) contentView.findViewById(R.id.btn_ok);
        TextView tvCancel = (TextView) contentView.findViewById(com.zentaria.dallas_core.R.id.tv_cancel);
        selectAllIcon= (ImageView) contentView.findViewById(R.id.img_select_all);
        selectNumText= (TextView) contentView.findViewById(R.id.tv_select_num);
        selectTotalText= (TextView) contentView.findViewById(R.id.tv_select_numall);
        selectAllLayout= (LinearLayout) contentView.findViewById(R.id.lin_all_select);

        DefaultItemDecoration divider = new DefaultItemDecoration(ContextCompat.getColor(activity, R.color.mine_04));

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));


        //拖拽排序功能
        recyclerView.setLongPressDragEnabled(true);// 开启拖拽
        // The adapter keeps the items list, which bindMessage later refills in place.
        adapter = new PocketitemPaixuAdapter(activity,recyclerView);
        adapter.setData(items);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemMoveListener(itemMoveListener);// 监听拖拽，更新UI。
        recyclerView.setOnItemStateChangedListener(itemStateListener);

        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);

        setContentView(contentView);
    }

    @SuppressLint("WrongConstant")
    private void setupWindow() {
        // Width and height -1 mean MATCH_PARENT, so the popup fills the window. If reading the
        // display metrics throws, the method returns before any of the focus, touch and background
        // settings below.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            setWidth(-1);
            setHeight(-1);
        } catch (Exception e) {
            return;
        }

        // The popup takes no focus and ignores outside touches, so an outside tap does not dismiss
        // it.
        setFocusable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This call replaces the previous one, so the final mode is ADJUST_RESIZE.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(false);
        setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        new ColorDrawable(0x00000000);
        // The background is transparent, so only the layout's own backgrounds show.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static void showDropDownCompat(PopupWindow popupWindow, View parent, int x, int y) {
        Rect visibleFrame = new Rect();
        // On API 24 and later the height becomes the space between the parent's visible bottom and
        // the screen bottom. For example, 2340 - 400 gives 1940 px. Older versions show the popup
        // at its current height.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            parent.getGlobalVisibleRect(visibleFrame);
            int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(parent, x, y);
        }else {
            popupWindow.showAsDropDown(parent,x,y);
        }
    }

    @Subscribe
    public void getSelectMessage(MessageEvent2 subscriber) {
        // Events are ignored until bindMessage has stored a bean, and again after cancel clears
        // it.
        if (subscriber == null || messageBean == null) {
            return;
        }
        // Any "N" entry sets the unselected icon, and the full icon appears only when the count
        // equals the list size. For example, 3 "Y" of 5 shows "3" with the unselected icon, and an
        // empty list counts as all selected. Values other than "Y" and "N" are not counted.
        if (subscriber.message.equals("select")){
            selectedCount=0;
            for (PocketManagerMessageBean.ListBeanX.ListBean bean:messageBean.getList()){
                if (bean.getIsShow().equals("N")){
                    selectAllIcon.setImageResource(R.drawable.pocket_icon_no_select);
                }else if (bean.getIsShow().equals("Y")){
                    selectedCount+=1;
                }
            }
            if (selectedCount==messageBean.getList().size()){
                selectAllIcon.setImageResource(R.drawable.pocket_icon_select);
            }
            selectNumText.setText(selectedCount+"");

        }
    }

    /**
     * 设置窗口的透明度
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha; //0.0-1.0
        // Only exactly 1 clears the dim flag. Any other value, such as 0.5, lowers the activity
        // window's alpha and adds FLAG_DIM_BEHIND.
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }


    public PocketSortPopup self;

    /**
     * 回调接口
     */
    private SortCallback callback;
    public void setCallback(SortCallback callback) {
        this.callback = callback;
    }
    public interface SortCallback {
        /**
         * onConfirm receives the bean's own list in its dragged order, not the items copy.
         */
        void onConfirm(List<PocketManagerMessageBean.ListBeanX.ListBean> items);
        void onCancel(PocketitemPaixuAdapter adapter);
    }

    /**
     * 给布局赋值
     */
    public void bindMessage(PocketManagerMessageBean.ListBeanX beanX){
         messageBean=null;
         this.messageBean=beanX;
         // items is cleared and refilled rather than replaced, so the adapter keeps the same list
         // object.
         items.clear();
         items.addAll(beanX.getList());
         adapter.setData(items);
         adapter.notifyDataSetChanged();


        // Same count as in getSelectMessage: a single "N" shows the unselected icon, and "Y" for
        // all entries, or an empty list, shows the full icon.
        selectedCount=0;
        for (PocketManagerMessageBean.ListBeanX.ListBean bean:items){
            if (bean.getIsShow().equals("N")){
                selectAllIcon.setImageResource(R.drawable.pocket_icon_no_select);
            }else if (bean.getIsShow().equals("Y")){
                selectedCount+=1;
            }
        }
        if (selectedCount==items.size()){
            selectAllIcon.setImageResource(R.drawable.pocket_icon_select);
        }
        selectNumText.setText(selectedCount+"");
        // The total is written as "/N)", for example "/5)", after the selected count.
        selectTotalText.setText("/"+items.size()+")");

        // Posted so it runs after layout, when the list height has been measured. For example, a
        // 900 px list plus 50 dp (150 px at density 3) gives 1050, which is at least a maxHeight
        // of 1000. The bar is then pinned to the parent bottom and the list gets a 60 dp bottom
        // margin. Otherwise the bar sits below the list and the saved margin comes back.
        popupLayout.post(new Runnable() {
            @Override
            public void run() {

               float ra= DensityUtils2.dip2px(activity,50)+recyclerView.getHeight();

                int margin_bottom=recyclerView.getBottom();

                if (ra>=maxHeight){
                    RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    // An addRule value of 0 removes that rule, and -1 is RelativeLayout.TRUE.
                    linearParams.addRule(RelativeLayout.BELOW,0);
                    linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
                    bottomLayout.setLayoutParams(linearParams);

                    RelativeLayout.LayoutParams linearParams1 =(RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                    linearParams1.bottomMargin= DensityUtils2.dip2px(activity,60);
                    recyclerView.setLayoutParams(linearParams1);
                }else {
                    RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,0);
                    linearParams.addRule(RelativeLayout.BELOW,R.id.swipe_menu);
                    bottomLayout.setLayoutParams(linearParams);

                    RelativeLayout.LayoutParams linearParams1 =(RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
                    linearParams1.bottomMargin=recyclerBottomMargin;
                    recyclerView.setLayoutParams(linearParams1);
                }

            }
        });

       // Window setup runs on every bind, after the layout check has been posted.
       setupWindow();

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.zentaria.dallas_core.R.id.tv_cancel){
            messageBean=null;
            // callback must be set before either button is tapped. Cancel clears messageBean,
            // calls onCancel and restores the window alpha.
            callback.onCancel(adapter);
            setWindowAlpha(1);
        }else if (id == R.id.btn_ok){
            // The bean's own list is passed on with its dragged order and current isShow flags,
            // and then the popup is dismissed.
            List<PocketManagerMessageBean.ListBeanX.ListBean> itemsView = messageBean.getList();
            callback.onConfirm(itemsView);//回调结果
            dismiss();
            setWindowAlpha(1);
        }
        else if (id == R.id.lin_all_select){
            // Select-all switches the bean's list between all "N" and all "Y". That list then
            // becomes the adapter's data in place of items.
            if (allSelected){
                allSelected=false;
                selectAllIcon.setImageResource(R.drawable.pocket_icon_no_select);
                for (int i=0;i<messageBean.getList().size();i++){
                    //遍历数据源，全部取消选中，并更新适配器
                    messageBean.getList().get(i).setIsShow("N");
                }
                adapter.setData(messageBean.getList());
                adapter.notifyDataSetChanged();
                selectNumText.setText("0");
            }else {
                allSelected=true;
                selectNumText.setText(""+messageBean.getList().size());
                selectAllIcon.setImageResource(R.drawable.pocket_icon_select);
                for (int i=0;i<messageBean.getList().size();i++){
                    //遍历数据源，全部选中，并更新适配器
                    messageBean.getList().get(i).setIsShow("Y");
                }
                adapter.setData(messageBean.getList());
                adapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * 复写PopupWindow方法重新计算弹窗高度
     */
    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later the height is the space below the anchor's visible bottom minus 200
        // px. For example, 2340 - 400 - 200 gives 1740.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom-200;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Re-registers after a dismiss, so a popup shown again gets "select" events. The check
        // prevents a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After dismissing, the popup unregisters and stops receiving events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Required by AdapterView.OnItemClickListener; this popup does nothing with it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


    }
}
