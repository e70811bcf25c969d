/*
 * A popup of three tappable text rows built in code from ACTIONS. Each row carries its action code
 * as its tag, and setCallback marks as selected the row whose code equals the callback's default
 * choice. A tap dismisses the popup, then passes the row's code to whatever callback is set at
 * that moment.
 */
package com.lib.core.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small drop-down of actions for a day's detail row (AtyCalendar): each row hands its choice to the callback
 * ("1" outing, "2" leave, "3" abnormal appeal) and closes the popup.
 */
public class ActionPopup extends PopupWindow {

    /**
     * Each pair is {code, label}: the code becomes the row's tag and the onChoice value, the label
     * the visible text.
     */
    public static final String[][] ACTIONS = {{"1", "外出申请"}, {"2", "请假申请"}, {"3", "异常申诉"}};

    private ActionCallback callback;

    public ActionPopup(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        float density = activity.getResources().getDisplayMetrics().density;
        // Ten dip in pixels: at density 3.0 this is 30, so rows get 30 px top and bottom and 60 px
        // at the sides.
        int pad = (int) (10 * density);
        for (final String[] action : ACTIONS) {
            TextView row = new TextView(activity);
            row.setText(action[1]);
            row.setTag(action[0]);
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad * 2, pad, pad * 2, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback field is read at tap time, so a callback set after construction
                    // still gets the choice; with none set the tap only closes the popup.
                    dismiss();
                    if (callback != null) {
                        callback.onChoice(action[0]);
                    }
                }
            });
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable lets outside touches close the popup, and transparency leaves only
        // the white rows visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The callback's default choice (if any) is shown selected. */
    public void setCallback(ActionCallback callback) {
        this.callback = callback;
        String selected = callback == null ? null : callback.getDefaultChoice();
        LinearLayout content = (LinearLayout) getContentView();
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            // A null or empty default clears every row; otherwise only rows whose tag equals it
            // are selected.
            row.setSelected(!TextUtils.isEmpty(selected) && selected.equals(row.getTag()));
        }
    }

    public interface ActionCallback {
        String getDefaultChoice();

        void onChoice(String choice);
    }
}
