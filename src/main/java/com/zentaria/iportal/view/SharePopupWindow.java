/*
 * Bottom share sheet whose buttons report taps to a ShareListener; which buttons are made visible
 * depends on letter codes in shareChannels. The constructor inflates and wires the views in
 * initViews, then configures the window in setupWindow, which needs contentView already set.
 * showAtLocation dims the host activity's window to 0.6 before showing. The popup is its own
 * dismiss listener, so a dismissal restores full alpha.
 */
package com.zentaria.iportal.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zentaria.iportal.utils.DensityUtils2;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportalandroid.R;

import java.util.List;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    // PopupWindow的布局View
    private View contentView;
    private TextView wechatView;
    private TextView momentsView;
    private TextView copyView;
    private TextView cancelView;
    private TextView collectionView;

    private Activity activity;
    // 当前屏幕密度
    private float density;

    private ShareListener listener;

    /**
     * Letter codes checked in initViews. When StringUtils2.isEmpty reports it empty, no button's
     * visibility is changed.
     */
    private String shareChannels;

    /**
     * 分享PopupWindow构造方法
     *
     * @param activity      Activity
     * @param shareChannels 要显示的分享渠道
     */
    public SharePopupWindow(Activity activity, String shareChannels) {
        super(activity);
        this.activity = activity;
        this.shareChannels = shareChannels;
        density = activity.getResources().getDisplayMetrics().density;
        initViews(activity);
        setupWindow();
    }

    /**
     * 初始化该窗口中的组件,并设置点击事件
     */
    @SuppressLint("InflateParams")
    private void initViews(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        contentView = inflater.inflate(
                R.layout.share_popup_window, null);
        wechatView = (TextView) contentView
                .findViewById(R.id.tv_wechat);
        momentsView = (TextView) contentView
                .findViewById(R.id.tv_wechat_moments);
        copyView = (TextView) contentView
                .findViewById(R.id.tv_copy);
        cancelView = (TextView) contentView.findViewById(com.zentaria.dallas_core.R.id.tv_cancel);
        collectionView = (TextView) contentView.findViewById(R.id.tv_collection);

        Drawable shareIconXxt = activity.getResources().getDrawable(R.drawable.share_icon_xxt);
        // setCompoundDrawables draws with each drawable's own bounds, so both icons are sized here
        // to 50 dp square, converted to pixels.
        shareIconXxt.setBounds(0, 0, new DensityUtils2().dpToPx(activity, 50), new DensityUtils2().dpToPx(activity, 50));
        copyView.setCompoundDrawables(null, shareIconXxt, null, null);

        Drawable shareIconShouchang = activity.getResources().getDrawable(R.drawable.share_icon_shouchang);
        shareIconShouchang.setBounds(0, 0, new DensityUtils2().dpToPx(activity, 50), new DensityUtils2().dpToPx(activity, 50));
        collectionView.setCompoundDrawables(null, shareIconShouchang, null, null);

        wechatView.setOnClickListener(this);
        momentsView.setOnClickListener(this);
        copyView.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // The checks use contains, so "WC" also passes the "W" test. For example, "WCX" makes
        // wechatView, momentsView and copyView visible, and "S" makes collectionView visible.
        if (!StringUtils2.isEmpty(shareChannels)) {
            if (shareChannels.contains("W")) {
                wechatView.setVisibility(View.VISIBLE);
            }
            if (shareChannels.contains("WC")) {
                momentsView.setVisibility(View.VISIBLE);
            }
            if (shareChannels.contains("X")) {
                copyView.setVisibility(View.VISIBLE);
            }
            if (shareChannels.contains("S")) {
                collectionView.setVisibility(View.VISIBLE);
            }
        }

        setContentView(contentView);
    }

    /**
     * Scans every installed package for an exact package-name match. Returns false when the list
     * is null or has no match.
     */
    public static boolean isQQInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isQQInstalled, with a different package name.
     */
    public static boolean isWeChatInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置PopupWindow显示时的属性
     */
    private void setupWindow() {
        // If setWidth throws, the method returns at once, leaving height, focus, touch handling,
        // animation, background and the dismiss listener unset.
        try {
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        } catch (Exception e) {
            return;
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                // An ACTION_UP above the top of ll_share, in the margin of the content view,
                // dismisses the sheet. Returning true consumes all touches on the content view.
                int height = contentView.findViewById(R.id.ll_share)
                        .getTop();
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        setAnimationStyle(com.zentaria.dallas_mo.R.style.take_photo_anim);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        // This self-registration is what restores the window alpha. A caller that sets another
        // dismiss listener replaces this one, and the dim then stays.
        setOnDismissListener(this);
    }

    public ShareListener getListener() {
        return listener;
    }

    public void copyToClipboard(String text) {
        // Uses the older android.text ClipboardManager, which stores plain text.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);
    }

    /**
     * 设置弹出该窗口时的窗口阴暗程度
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Exactly 1.0 clears FLAG_DIM_BEHIND; any other value, such as the 0.6 from
        // showAtLocation, adds it. The alpha change takes effect only when the attributes are
        // written back below.
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every button dismisses first, restoring alpha before the listener runs. With no listener
        // set, a tap only closes the sheet.
        this.dismiss();
        switch (v.getId()) {
            case R.id.tv_wechat:
                if (listener != null) {
                    // The argument tells the listener which button was tapped: 0 for tv_wechat, 1
                    // for tv_wechat_moments.
                    listener.shareToWX(0);
                }
                break;
            case R.id.tv_wechat_moments:
                if (listener != null) {
                    listener.shareToWX(1);
                }
                break;
            case R.id.tv_copy:
                if (listener != null) {
                    listener.copy();
                }
                break;
            case R.id.tv_collection:
                if (listener != null) {
                    listener.collection();
                }
                break;
            case com.zentaria.dallas_core.R.id.tv_cancel:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the window before super shows the popup; onDismiss undoes it.
        setWindowAlpha(0.6f);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Callbacks for the share buttons; none of them is called for cancel.
     */
    public interface ShareListener {
        public void shareToWX(int type);

        public void copy();

        public void collection();
    }

}
