/*
 * Shows a two-choice dialog whose views are built in code when the dialog is created: a bold
 * title, a thin rule, and a row of two equal buttons split by a 1-pixel line. The left button
 * passes 0 and the right button passes 1 to the ChoiceCallback, along with the dialog itself. The
 * default callback only dismisses. onCreate reads the title and button texts once, so the setters
 * take effect only if called before the dialog is first created.
 */
package com.evvavio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NaviChoiceDialog extends Dialog {
    private Context context;
    /**
     * Fixed ids that onCreate gives the root layout, the title and the two buttons. Because they
     * are protected, subclasses can use them to find those views.
     */
    protected int layoutId = 1;
    protected int titleId = 2;
    protected int messageId = 3;
    protected int buttonRowId = 4;
    protected int leftButtonId = 5;
    protected int rightButtonId = 6;


    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    /**
     * When this is null, button taps do nothing and the dialog stays open.
     */
    private ChoiceCallback callback = null;

    /**
     * A subclass that overrides onChoice must dismiss the dialog itself or call super; otherwise
     * the dialog stays open after a tap.
     */
    public static class ChoiceCallback {
        /**
         * @param choice 0:左button按下
         *               1:右button按下
         */
        public void onChoice(NaviChoiceDialog dialog, int choice) {
            dialog.dismiss();
        }
    }

    /**
     * The constructor always overwrites these initial values with its arguments.
     */
    private String title = "请选择导航模式";
    private String leftText = "模拟导航";
    private String rightText = "开始导航";

    /**
     * Scales dp by the density, adds 0.5 and truncates, which rounds to the nearest pixel. For
     * example, 30 dp at density 3.0 gives 90.5, truncated to 90.
     */
    public int dpToPx(int dp) {
        final float scale = this.context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public NaviChoiceDialog(Context context, String title, String leftText, String rightText, ChoiceCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.title = title;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public void setLeftText(String text) {
        this.leftText = text;
    }

    public void setRightText(String text) {
        this.rightText = text;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public void setDialogTitle(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout rootLayout = new LinearLayout(this.context);
        rootLayout.setId(layoutId);
        rootLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT)
        );
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this.context);
        titleView.setId(titleId);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextColor(Color.parseColor("#000000"));

        LinearLayout.LayoutParams titleView_layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        );
        titleView_layoutParams.setMargins(dpToPx(30), dpToPx(20), dpToPx(30), dpToPx(20));
        titleView_layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        rootLayout.addView(titleView, titleView_layoutParams);

        View topLine = new View(this.context);
        // The rule under the title is 1 raw pixel tall, not 1 dp, so it stays one pixel on every
        // density.
        topLine.setLayoutParams(new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, 1
        ));
        topLine.setBackgroundColor(Color.parseColor("#000000"));
        rootLayout.addView(topLine);
        // Captured for the anonymous click listeners, where "this" would refer to the listener
        // rather than the dialog.
        final NaviChoiceDialog dialog=this;

        LinearLayout buttonRowLayout = new LinearLayout(this.context);
        buttonRowLayout.setLayoutParams(new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, dpToPx(40)
        ));
        buttonRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.addView(buttonRowLayout);
        TextView leftBtn = new TextView(this.context);
        leftBtn.setId(leftButtonId);
        leftBtn.setGravity(Gravity.CENTER);
        leftBtn.setText(leftText);

        leftBtn.setTextColor(Color.parseColor("#249DDD"));
        leftBtn.setTextSize(16);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onChoice(dialog,0);
            }
        });
        // Both buttons have weight 1 and the same base width, so they split the row evenly around
        // the 1-pixel divider.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1
        );
        leftBtn.setLayoutParams(layoutParams);
        buttonRowLayout.addView(leftBtn);

        View line = new View(this.context);
        line.setLayoutParams(new ViewGroup.LayoutParams(
                1, LayoutParams.MATCH_PARENT
        ));
        line.setBackgroundColor(Color.parseColor("#000000"));
        buttonRowLayout.addView(line);

        TextView rightBtn = new TextView(this.context);
        rightBtn.setId(rightButtonId);
        rightBtn.setGravity(Gravity.CENTER);
        rightBtn.setText(rightText);

        rightBtn.setTextColor(Color.parseColor("#249DDD"));
        rightBtn.setTextSize(16);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onChoice(dialog,1);
                }
            }
        });
        ViewGroup.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1
        );
        rightBtn.setLayoutParams(layoutParams1);
        buttonRowLayout.addView(rightBtn);

        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(rootLayout);
    }
}
