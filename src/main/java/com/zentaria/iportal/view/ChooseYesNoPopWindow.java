/*
 * Full-screen popup that dims the screen and offers yes and no buttons from the
 * poppage_choose_yesno layout. A tap on either button passes that button's label to the
 * OnChoiceListener, if one is set, and then dismisses the popup. Releasing a touch above the
 * ll_choose_yesno panel also dismisses it, without calling the listener.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zentaria.iportalandroid.R;

public class ChooseYesNoPopWindow extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private final Button yesButton;
    private final Button noButton;

    private OnChoiceListener listener;

    public ChooseYesNoPopWindow(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.poppage_choose_yesno, null);
        yesButton = contentView.findViewById(R.id.btn_yes);
        noButton = contentView.findViewById(R.id.btn_no);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        setOutsideTouchable(true);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A translucent black backdrop, alpha 0xb0 out of 0xff, fills the screen around the panel.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top edge, in the content view's coordinates, separates the dimmed
                // area from the buttons.
                int height = contentView.findViewById(R.id.ll_choose_yesno).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    dismiss();
                }
                // Returning true consumes every touch that reaches the content view, so no touch
                // passes through to what lies under the popup.
                return true;
            }
        });
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_no) {
            if (listener != null) {
                listener.onNo(noButton.getText().toString());
            }
            // Dismisses whether or not a listener is set.
            dismiss();
        } else if (id == R.id.btn_yes) {
            if (listener != null) {
                listener.onYes(yesButton.getText().toString());
            }
            dismiss();
        }
    }

    public interface OnChoiceListener {
        void onYes(CharSequence yesText);

        void onNo(CharSequence noText);

    }

}
