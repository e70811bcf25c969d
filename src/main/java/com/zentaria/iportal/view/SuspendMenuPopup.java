/*
 * A drop-down menu in a PopupWindow whose items come from a MenuCallback; tapping an item opens an
 * in-app web page or a named activity. The constructor only stores the activity and builds the
 * image options, so setupMenu must be called before the popup is shown. setupMenu reads the items,
 * inflates and measures the content, then sets the size, focus, touch dismissal, animation and
 * dismiss listener. Showing the popup dims the host activity window and dismissing it restores the
 * window. MenuAdapter renders the rows, and its click listener launches the target and closes the
 * popup.
 */
package com.zentaria.iportal.view;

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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.iportal.aty.AtyWebView02;
import com.zentaria.iportal.bean.GridViewItemInfo;
import com.zentaria.iportal.bean.SuspendMenuBean;
import com.zentaria.iportalandroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class SuspendMenuPopup extends PopupWindow implements View.OnClickListener,
        PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {

    private Activity activity;
    private View popupView;
    private MenuAdapter adapter = null;
    private int popupWidth = 0;
    private int popupHeight = 0;
    private float density;

    /**
     * Source of the items. Item taps here launch their targets directly and do not call
     * onMenuClicked.
     */
    private MenuCallback callback;
    private List<SuspendMenuBean> menuItems;

    /**
     * Universal Image Loader settings for row icons: a default background for empty or failed
     * URIs, disk caching, exact scaling, RGB_565 bitmaps and a 300 ms fade-in.
     */
    private DisplayImageOptions imageOptions;


    public interface MenuCallback {
        public void onMenuClicked(int position);

        public List<SuspendMenuBean> getMenuItems();
    }

    /**
     * The adapter is created once. Later calls give it the current items and attach it to the newly
     * inflated list view.
     */
    private void initPopupView(Activity activity) {
        // Each call inflates a fresh content view, while the one adapter is kept across calls and
        // handed the current items.
        LayoutInflater inflater = activity.getLayoutInflater();
        popupView = inflater.inflate(
                R.layout.popupwindow_for_suspend, null);
        MyListView listview01 = (MyListView) popupView
                .findViewById(R.id.listview_popup);
        ImageView testView = (ImageView) popupView.findViewById(com.zentaria.dallas_mo.R.id.img_01);
        if (adapter == null) {
            adapter = new MenuAdapter(activity, menuItems);
        } else {
            adapter.menuItems = menuItems;
            adapter.notifyDataSetChanged();
        }
        listview01.setAdapter(adapter);

        // Measuring with UNSPECIFIED specs gives the view's natural size, which setupPopup then
        // uses as the window size.
        this.popupView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        this.popupWidth = popupView.getMeasuredWidth();
        this.popupHeight = popupView.getMeasuredHeight();
        this.setContentView(popupView);
    }

    private void setupPopup() {
        // Width is the measured width plus 40 pixels, and height is the measured height unchanged;
        // both rely on initPopupView having run first.
        this.setWidth(this.popupWidth + 40);
        this.setHeight(this.popupHeight);
        this.setFocusable(true);
        // Together with focusable, this lets a touch outside the popup window dismiss it.
        this.setOutsideTouchable(true);
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                View ll01 = popupView.findViewById(R.id.ll_share);
                int y = ll01.getTop();
                // A finger lifted above the top edge of the ll_share area closes the popup. With
                // ll_share's top at 120 px, for example, a release at y = 80 dismisses and one at
                // y = 150 does not. Returning true consumes every touch on the content view.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < y) {
                    dismiss();
                }
                return true;
            }
        });
        this.setAnimationStyle(com.zentaria.dallas_mo.R.style.suspend_anim);
        // A fully transparent color drawable, so the window shows no backdrop of its own.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOnDismissListener(this);
    }

    /**
     * @param alpha 0->1f
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the host activity's whole window, not the popup's.
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = alpha;
        // Only exactly 1f clears the dim flag; any other value, such as the 0.6f from
        // showAtLocation, adds it.
        if (alpha == 1f) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void setupMenu(MenuCallback callback) {
        this.callback = callback;
        // With a null callback the list stays empty and no view is built, so the popup has no
        // content to show.
        menuItems = new ArrayList<SuspendMenuBean>();
        if (this.callback != null) {
            menuItems = this.callback.getMenuItems();
            initPopupView(activity);
            setupPopup();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onDismiss() {
        // Restores full opacity and removes dimming, however the popup was closed.
        setWindowAlpha(1f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims first, so the activity is already darkened when the popup appears.
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    public SuspendMenuPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        density = activity.getResources().getDisplayMetrics().density;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.life_default_bg) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.life_default_bg)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true) // 设置下载的圖片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true) // 是否考虑JPEG圖片EXIF参数（旋转，翻转）
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Adapter for the menu list. It keeps its own reference to the items, which initPopupView
     * replaces on later setups.
     */
    protected class MenuAdapter extends BaseAdapter {

        private Context context;
        private List<SuspendMenuBean> menuItems;
        private LayoutInflater inflater;

        public MenuAdapter(Context context, List<SuspendMenuBean> menuItems) {
            this.context = context;
            this.menuItems = menuItems;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return menuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView nameView = null;
            RelativeLayout container = null;
            ImageView iconView = null;
            // A new row is inflated and its views are cached in a ViewHolder2 tag; a recycled row
            // reuses the cached name and icon views.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.popupwindow_for_suspend_item, null);
                nameView = (TextView) convertView
                        .findViewById(com.zentaria.dallas_core.R.id.tv_name);
                iconView = (ImageView) convertView.findViewById(R.id.img_icon);
                container = (RelativeLayout) convertView.findViewById(R.id.rl_01);
                ViewHolder2 holder = new ViewHolder2(nameView, iconView, container);
                convertView.setTag(holder);
            } else {
                ViewHolder2 holder = (ViewHolder2) convertView.getTag();
                nameView = holder.nameView;
                // container stays null on recycled rows, so the white background below is applied
                // only when a row is first inflated, and it remains on that view afterwards.
                iconView = holder.iconView;

            }
            SuspendMenuBean item = menuItems.get(position);
            String name = item.getMenuName();
            nameView.setText(name);
            // Icons load only for a non-empty URL string; resetViewBeforeLoading clears the old
            // image before each load.
            if (item.getIconName() != null && !item.getIconName().equals("")) {
                ImageLoader.getInstance().displayImage(item.getIconName(), iconView, imageOptions);
            }


            // The listener sits on the name text. A new one capturing this position replaces the
            // old one on every bind, so a recycled row opens its current item.
            nameView.setOnClickListener(new MenuItemClickListener(position));
            // Inside AtyWebView02, rows get a white background and black text.
            if (context instanceof AtyWebView02) {
                if (container != null) {
                    container.setBackgroundColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                }
                nameView.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.black));
            }
            return convertView;
        }

        class ViewHolder2 {
            TextView nameView = null;
            RelativeLayout container = null;
            ImageView iconView = null;

            public ViewHolder2(TextView nameView, ImageView iconView, RelativeLayout container) {
                super();
                this.nameView = nameView;
                this.container = container;
                this.iconView = iconView;
            }

        }

        /**
         * menuItems here is the adapter's list, and dismiss is the popup's, since MenuAdapter has
         * no dismiss of its own.
         */
        public class MenuItemClickListener implements View.OnClickListener {

            private int position;

            public MenuItemClickListener(int position) {
                super();
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                //点击 选项进入 APP 内网页
                if (menuItems.get(position).getMenuType()
                        .equals("W")) {
                    // Type "W" opens AtyWebView02 with a GridViewItemInfo carrying flag 1, the
                    // menu name and the web URL under "itemInfo".
                    Intent intent = new Intent(context,
                            AtyWebView02.class);
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuName(menuItems.get(position).getMenuName());
                    item.setWebURL(menuItems.get(position).getWebURL());
                    intent.putExtra("itemInfo", item);
                    context.startActivity(intent);
                } else if (menuItems.get(position).getMenuType()
                        .equals("N")
                        && menuItems.get(position).getAndroidClassName() != null) {
                    // Type "N" with a class name starts that class, passing the menu id inside
                    // "itemInfo" and under "TYPE", and the name under "NAME"; other types start
                    // nothing.
                    Intent intent = new Intent(context, menuItems.get(position).getAndroidClassName());
                    GridViewItemInfo item = new GridViewItemInfo();
                    item.setFlag(1);
                    item.setMenuID(menuItems.get(position).getMenuId());
                    intent.putExtra("itemInfo", item);
                    intent.putExtra("TYPE", menuItems.get(position).getMenuId());
                    intent.putExtra("NAME", menuItems.get(position).getMenuName());
                    context.startActivity(intent);
                }
                // The popup closes after every tap, including taps on types that started nothing.
                dismiss();

            }

        }

    }
}
