/*
 * A popup window offering three choices, btnWhole, btnMyIn and btnMyOut, that highlights the
 * current choice and reports it to a listener when the window closes. The constructor inflates the
 * layout and binds the fields and click handlers through ButterKnife. It then colours the buttons
 * from the starting type. A button click copies that button's integer tag into type and dismisses
 * the window. Every dismissal passes through the overridden dismiss(), which tells the listener
 * the current type first, so closing without a choice also reports the unchanged type.
 */
package com.zentaria.iportal.literatureclub.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentaria.iportalandroid.R;

public class SelectRewardPopWindow extends PopupWindow {
    private Context context;
    private View rootView;

    /**
     * Holds 0, 1 or 2 to pick which button gets the watermelon skin colour; any other value leaves
     * the button colours untouched.
     */
    private int type;

    @BindView(com.zentaria.dallas_mo.R.id.pop_layout)
    LinearLayout popLayout;
    @BindView(R.id.btn_whole)
    TextView btnWhole;
    @BindView(R.id.btn_myIn)
    TextView btnMyIn;
    @BindView(R.id.btn_myOut)
    TextView btnMyOut;

    private TypeSelectListener typeSelectListener = null;

    public interface TypeSelectListener {
        void onTypeSelect(int type);
    }

    public SelectRewardPopWindow(Context context, int type) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.select_reward_pop_window, null);
        // Binding must come before updateButtonColors, which reads btnWhole, btnMyIn and btnMyOut
        // and would find them null otherwise.
        ButterKnife.bind(this, rootView);
        this.type = type;
        updateButtonColors();
        this.setOutsideTouchable(true);
        // On finger release, a touch on the root above popLayout closes the window. With popLayout
        // top at 200, a release at y=150 dismisses and a release at y=250 does not; returning true
        // consumes every touch either way.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = popLayout.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        SelectRewardPopWindow.this.dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(rootView);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Alpha is 0, so the window background is fully transparent behind the layout.
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Runs on every dismissal, even when type has not changed, and recolours afterwards so the
     * highlight matches the reported type.
     */
    private void notifyTypeSelected() {
        if (typeSelectListener != null) {
            typeSelectListener.onTypeSelect(type);
        }
        updateButtonColors();
    }

    /**
     * There is no default case, so a type outside 0..2 keeps whatever colours were last set.
     */
    private void updateButtonColors() {
        switch (type) {
            case 0: {
                btnWhole.setTextColor(skin.support.content.res.SkinCompatResources.getInstance().getColor(R.color.watermelon));
                btnMyIn.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                btnMyOut.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                break;
            }
            case 1: {
                btnWhole.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                btnMyIn.setTextColor(skin.support.content.res.SkinCompatResources.getInstance().getColor(R.color.watermelon));
                btnMyOut.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                break;
            }
            case 2: {
                btnWhole.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                btnMyIn.setTextColor(context.getResources().getColor(com.zentaria.dallas_mo.R.color.white));
                btnMyOut.setTextColor(skin.support.content.res.SkinCompatResources.getInstance().getColor(R.color.watermelon));
                break;
            }
        }
    }

    public void setTypeSelectListener(TypeSelectListener typeSelectListener) {
        this.typeSelectListener = typeSelectListener;
    }

    /**
     * The outside touch, the root touch listener, the button handlers and external callers all
     * close through here, so the listener hears every close before the window goes away.
     */
    @Override
    public void dismiss() {
        notifyTypeSelected();
        super.dismiss();
    }

    @OnClick(R.id.btn_whole)
    void onBtnWholeClick(TextView view) {
        // The tag must be a String holding an integer; a non-String tag throws ClassCastException
        // and non-numeric text throws NumberFormatException before dismiss runs.
        type = Integer.valueOf((String) view.getTag());
        dismiss();
    }

    @OnClick(R.id.btn_myIn)
    void onBtnMyInClick(TextView view) {
        type = Integer.valueOf((String) view.getTag());
        dismiss();
    }

    @OnClick(R.id.btn_myOut)
    void onBtnMyOutClick(TextView view) {
        type = Integer.valueOf((String) view.getTag());
        dismiss();
    }
}
