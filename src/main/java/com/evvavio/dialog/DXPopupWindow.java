/*
 * Builds a selection popup entirely in code: a white column with a bold title, one tappable row
 * per item string and a final cancel row, with thin dividers between them. Tapping an item reports
 * its position to the listener, tapping cancel reports -1, and both then dismiss. Showing through
 * showAtLocation dims the host activity window to 0.7 alpha, and dismiss restores it to 1.0. Both
 * changes go through a small runnable that rewrites the window attributes on the UI thread.
 */
package com.evvavio.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvavio.api.EvvaVio;

import java.util.List;


public class DXPopupWindow extends PopupWindow {
    protected Activity mActivity;
    private Fragment mFragment;
    private List<String> mItems = null;
    private String mTital = null;
    /**
     * Receives the chosen index or -1. It must be non-null, because both click handlers call it
     * without a check.
     */
    private EvvaVio.DXSelectDialogListener mdxPopupWindowListener = null;
    /**
     * Shared with WindowAlphaTask, which refills it from the host window on each run before
     * writing the new alpha back.
     */
    private WindowManager.LayoutParams layoutParams;


    /**
     * The fragment must already be attached, because its activity supplies the context for every
     * view and the screen width. The whole view tree is built once, here.
     */
    public DXPopupWindow(Fragment act, List<String> items, String tital, EvvaVio.DXSelectDialogListener selectItemListener) {
        this.mFragment = act;
        this.mActivity = act.getActivity();
        this.mItems = items;
        this.mTital = tital;
        this.mdxPopupWindowListener = selectItemListener;
        initView();
    }

    /**
     * Returns the display width in raw pixels, not dp.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    //初始化界面
    private void initView() {
        LinearLayout root_layout = new LinearLayout(this.mActivity);
        ViewGroup.LayoutParams root_layoutParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        root_layout.setLayoutParams(root_layoutParams);
        root_layout.setGravity(Gravity.CENTER);
        root_layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout items_layout = new LinearLayout(this.mActivity);
        items_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The column is 220 dp wide. With an empty list it holds only the title, one divider and
        // the cancel row.
        ViewGroup.LayoutParams items_layoutParams = new ViewGroup.LayoutParams(calculateDpToPx(220), LayoutParams.WRAP_CONTENT);
        items_layout.setLayoutParams(items_layoutParams);
        items_layout.setGravity(Gravity.CENTER);
        items_layout.setOrientation(LinearLayout.VERTICAL);
        root_layout.addView(items_layout);
        TextView tital = new TextView(this.mActivity);
        tital.setText(mTital);
        tital.setGravity(Gravity.CENTER);
        tital.setTextColor(Color.parseColor("#000000"));
        tital.getPaint().setFakeBoldText(true);
        tital.setTextSize(18);
        LayoutParams tital_layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, calculateDpToPx(50)
        );
        tital.setLayoutParams(tital_layoutParams);
        items_layout.addView(tital);

        for (int i = 0; i < mItems.size(); i++) {
            String item = mItems.get(i);
            View view = new View(this.mActivity);
            view.setBackgroundColor(Color.parseColor("#F0F0F0"));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT, calculateDpToPx(1)
            );
            view.setLayoutParams(layoutParams);
            items_layout.addView(view);

            TextView txtView = new TextView(this.mActivity);
            txtView.setText(item);
            txtView.setGravity(Gravity.CENTER);
            txtView.setTextSize(18);
            txtView.setTextColor(Color.parseColor("#249DDD"));
            LinearLayout.LayoutParams txtView_layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            );
            txtView_layoutParams.setMargins(calculateDpToPx(20), calculateDpToPx(5), calculateDpToPx(20), calculateDpToPx(5));
            txtView.setLayoutParams(txtView_layoutParams);
            txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    // The index is found by searching the list for the row's text, so duplicate
                    // strings all report the first match. For example, with [A, B, A], tapping the
                    // last row yields 0.
                    String select = (String) textView.getText();
                    mdxPopupWindowListener.onSelectChanged(mItems.indexOf(select));
                    dismiss();
                }
            });
            items_layout.addView(txtView);
        }

        View line = new View(this.mActivity);
        line.setBackgroundColor(Color.parseColor("#F0F0F0"));
        ViewGroup.LayoutParams line_layoutParams = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, calculateDpToPx(1)
        );
        line.setLayoutParams(line_layoutParams);
        items_layout.addView(line);

        TextView cancel_txt = new TextView(this.mActivity);
        cancel_txt.setText("取消");
        cancel_txt.setGravity(Gravity.CENTER);
        cancel_txt.setTextSize(18);
        cancel_txt.setTextColor(Color.parseColor("#000000"));
        ViewGroup.LayoutParams cancel_txt_layoutParams = new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, calculateDpToPx(40)
        );
        cancel_txt.setLayoutParams(cancel_txt_layoutParams);
        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 signals cancellation and lies outside every valid item index.
                mdxPopupWindowListener.onSelectChanged(-1);
                dismiss();
            }
        });
        items_layout.addView(cancel_txt);

        setContentView(root_layout);
        // The width is the screen width minus 50 raw pixels, not dp. For example, a 1080 px wide
        // screen gives 1030 px.
        setWidth(getScreenWidth(mFragment.getActivity()) - 50);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Any dismissal, including one these window settings trigger, runs the overridden dismiss,
        // so the host alpha is restored.
        setFocusable(true);
        setOutsideTouchable(true);
        // 0xFFFFFF has a zero alpha byte, so this background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
    }

    /**
     * Scales dp by the display density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. For example, 5 dp at density 2.75 is 13.75 + 0.5 = 14.25, giving 14.
     */
    public int calculateDpToPx(int dp) {
        final float scale = this.mActivity.getResources().getDisplayMetrics().density;

        return (int) (dp * scale + 0.5f);
    }

    /**
     * 关闭pop窗口
     */
    @Override
    public void dismiss() {
        super.dismiss();
        // The restore runs after the window is gone. runOnUiThread runs it immediately when
        // already on the UI thread and posts it otherwise.
        WindowAlphaTask task = new WindowAlphaTask();
        task.alpha = 1.0f;
        this.mActivity.runOnUiThread(task);
    }

    /**
     * pop窗口显示
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Only this show method dims the host; dismiss resets the alpha no matter how the popup
        // was shown.
        super.showAtLocation(parent, gravity, x, y);
        WindowAlphaTask task = new WindowAlphaTask();
        task.alpha = 0.7f;
        this.mActivity.runOnUiThread(task);
    }

    // 设置所在Activity窗口的透明度
    class WindowAlphaTask implements Runnable {
        /**
         * Target window alpha, set by the caller before posting; it defaults to fully opaque.
         */
        public float alpha = 1.0f;

        @Override
        public void run() {
            // Skips the update when there is no host activity.
            if (mActivity != null) {
                layoutParams = mActivity.getWindow().getAttributes();
                layoutParams.alpha = alpha;
                mActivity.getWindow().setAttributes(layoutParams);
            }
        }
    }
}
