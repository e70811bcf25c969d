/*
 * Floating menu popup that dims the host activity while shown and lists the menu entries supplied
 * by a MenuCallback. setupMenu reads the items from the callback, inflates and measures the
 * layout, then configures size, touch dismissal and animation, so it must run with a non-null
 * callback before showAtLocation. Each row launches either the web activity or a named activity
 * class, depending on the entry's menu type, and then closes the popup. Showing sets the window
 * alpha to 0.6, and dismissal restores it to 1 through the OnDismissListener registered on this
 * popup.
 */
package com.zentaria.iportal.aty.pocketManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportal.view.MyListView;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改后的 Popupwindow 类作为浮动窗口
 */

public class SuspendMenuPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener,
        AdapterView.OnItemClickListener {
    private Activity activity;
    private MenuCallback callback;// 菜单回调
    private List<SuspendMenuBean> menuItems;// 保存底部menu title和icon

    /**
     * Shared by every row's icon load: the default background is shown for empty or failed URIs,
     * and images are disk-cached, decoded as RGB_565 and faded in over 300 ms.
     */
    private DisplayImageOptions imageOptions;
    private float density;

    private View popupView;// 整个弹出窗口的view
    /**
     * Created on the first initView and reused afterwards, so a later setupMenu only swaps its
     * list and refreshes it.
     */
    private SuspendMenuAdapter adapter = null;

    /**
     * Measured size of popupView, filled by initView and read by configurePopup, so initView must
     * run first.
     */
    private int popupWidth = 0;
    private int popupHeight = 0;


    public SuspendMenuPopup(Activity activity) {
        super(activity);
        this.activity = activity;

        this.density = activity.getResources().getDisplayMetrics().density;// 屏幕密度
        this.imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.life_default_bg)
                .showImageOnFail(R.drawable.life_default_bg).resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /*
     * 初始化窗口，传入menu的layout
     */
    @SuppressLint({"InflateParams", "ResourceAsColor"})
    private void initView(Activity activity) {
        // Inflated fresh on every setupMenu call, so each call replaces the popup's content view.
        popupView = activity.getLayoutInflater().inflate(R.layout.dialog_web, null);
        final ListView listView = (MyListView) popupView.findViewById(R.id.listview_popup);
        ImageView image = popupView.findViewById(com.zentaria.dallas_mo.R.id.img_01);
        if (adapter == null) {
            adapter = new SuspendMenuAdapter(activity, menuItems);
        } else {
            // The outer class can assign the nested adapter's private list directly, and
            // notifyDataSetChanged makes the ListView re-read it.
            adapter.items = menuItems;
            adapter.notifyDataSetChanged();
        }
        listView.setAdapter(adapter);
        // A measure spec of 0 is UNSPECIFIED with size 0, so the view reports its natural
        // wrap-content size; the popup width later adds 40 px to this measured width.
        popupView.measure(0, 0);
        popupWidth = popupView.getMeasuredWidth();
        popupHeight = popupView.getMeasuredHeight();

        setContentView(popupView);
    }

    /*
	 * 设置popup的样式，长宽，动画，点击事件
	 */
    private void configurePopup() {
        // 设置弹出窗口特征
        this.setWidth(popupWidth + 40);
        this.setHeight(popupHeight);
        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
               // ll_share's top edge separates the dimmed tap area from the menu; with a top of
               // 200 px, lifting a finger at y=120 dismisses, while y=250 does not.
               int a=popupView.findViewById(R.id.ll_share).getTop();
                if (arg1.getAction() == MotionEvent.ACTION_UP && arg1.getY()<a) {
                    dismiss();

                }
                // Every touch on popupView is consumed, whether or not it dismissed the popup.
                return true;
            }
        });
		 setAnimationStyle(com.zentaria.dallas_mo.R.style.suspend_anim);// 动画效果
         // A fully transparent drawable (alpha 0), so only popupView's own drawing is visible.
         this.setBackgroundDrawable(new ColorDrawable(0x00000000));
       this.setOnDismissListener(this);
    }

    /**
     * dim the activity window, or restore it when alpha is 1
     *
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        // Changes the activity window's own attributes; they take effect only when setAttributes
        // is called at the end.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Exact float comparison; the callers in this class pass exactly 1f to restore and 0.6f to
        // dim, so the flag is cleared only on restore.
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * set click listener
     *
     * @param callback
     */
    public void setupMenu(MenuCallback callback) {
        this.callback = callback;
        // If the callback is null the list stays empty and no view is built, so the popup has no
        // content view.
        menuItems = new ArrayList<>();
        if (this.callback != null) {
            // The returned list must be non-null, because the adapter calls size() on it directly.
            menuItems = this.callback.getMenuItems();
            initView(activity);
            configurePopup();
        }
    }

    /**
     * item 点击监听
     */
    public interface MenuCallback {
        public void onMenuClicked(int position);

        public List<SuspendMenuBean> getMenuItems();
    }

    /**
     * 弹出pop后窗口为半透明，消失后窗口恢复正常
     */
    @Override
    public void onDismiss() {
        // Restores full opacity and clears the dim flag set when the popup was shown.
        setWindowAlpha(1f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is dimmed before the popup appears, and onDismiss undoes it.
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 底部调出menu的adapter
     *
     */
    protected class SuspendMenuAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<SuspendMenuBean> items;
        private Context context;

        public SuspendMenuAdapter(Context context, List<SuspendMenuBean> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // One row per menu entry.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @SuppressLint("ResourceAsColor")
		@Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MenuItemViewHolder holder = null;
            TextView menuNameView = null;
            ImageView iconView = null;
            RelativeLayout rowLayout = null;
            // View-holder reuse: a fresh row inflates and caches its views in a tag, and a
            // recycled row reads them back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.popupwindow_for_suspend_item, null);
                menuNameView = (TextView) convertView.findViewById(com.zentaria.dallas_core.R.id.tv_name);
                iconView = (ImageView) convertView.findViewById(R.id.img_icon);
                // rowLayout is only looked up for freshly inflated rows; on recycled rows it stays
                // null, which is why it is checked before use below.
                rowLayout = (RelativeLayout) convertView.findViewById(R.id.rl_01);
                holder = new MenuItemViewHolder(menuNameView, iconView, rowLayout);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemViewHolder) convertView.getTag();
                menuNameView = holder.nameView;
                iconView = holder.iconView;
            }
            SuspendMenuBean item = items.get(position);
            menuNameView.setText(item.getMenuName());
            // An icon is requested only when the icon name is non-null and non-empty.
            if (item.getIconName() != null && !item.getIconName().equals("")) {
				ImageLoader.getInstance().displayImage(item.getIconName(), iconView, imageOptions);
			}
            // A new listener is attached on every bind, so a recycled row always carries its
            // current position.
            menuNameView.setOnClickListener(new MenuItemClickListener(position));
            // The white row background and black text are applied only when the hosting context is
            // AtyWebView02.
            if (context instanceof AtyWebView02) {
                if (rowLayout != null) {
                    rowLayout.setBackgroundColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                }
                menuNameView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
            }

            return convertView;
        }

        class MenuItemViewHolder {
            TextView nameView = null;
            ImageView iconView = null;
            RelativeLayout rowLayout = null;

            public MenuItemViewHolder(TextView nameView, ImageView iconView, RelativeLayout rowLayout) {
                this.nameView = nameView;
                this.rowLayout = rowLayout;
                this.iconView = iconView;
            }
        }

		/*
         * "菜单项"的点击监听器。
		 */
        public class MenuItemClickListener implements View.OnClickListener {
            private int position;

            public MenuItemClickListener(int pos) {
                position = pos;
            }

            @Override
            public void onClick(View v) {
                // getMenuType must be non-null. Type "W" opens AtyWebView02 with a
                // GridViewItemInfo holding flag 1, the menu name and the web URL. Type "N" starts
                // the entry's Android class with the menu id in both the info and "TYPE", plus
                // "NAME".
                if (items.get(position).getMenuType().equals("W")) {
                    Intent intent = new Intent(context, AtyWebView02.class);
					GridViewItemInfo info = new GridViewItemInfo();
					info.setFlag(1);// 标记普通菜单
					info.setMenuName(items.get(position).getMenuName());
					info.setWebURL(items.get(position).getWebURL());
					intent.putExtra("itemInfo", info);
					context.startActivity(intent);
                } else if (items.get(position).getMenuType().equals("N")) {
                    // With no class name, an "N" entry starts nothing but still dismisses the
                    // popup.
                    if (items.get(position).getAndroidClassName() != null) {
                        Intent intent = new Intent(context, items.get(position).getAndroidClassName());
                        GridViewItemInfo info = new GridViewItemInfo();
                        info.setFlag(1);// 标记普通菜单
						info.setMenuID(items.get(position).getMenuId());
						intent.putExtra("itemInfo", info);
						intent.putExtra("TYPE", items.get(position).getMenuId());// 类型
                        intent.putExtra("NAME", items.get(position).getMenuName());
						context.startActivity(intent);
					}
				}
				// Runs after every click, including unknown menu types.
				dismiss();
			}
		}

	}

}
