/*
 * Shows a bottom-anchored, full-width dialog with a non-cyclic wheel of strings and reports the
 * chosen index through WheelSelectListener. onCreate binds the views and builds the wheel adapter
 * from items, then adds the change listener and sets a font size based on screen width. This order
 * matters because the listeners and the size both need the wheel view. The change listener keeps
 * selectedIndex in step with the wheel. Confirm passes that index to the listener without closing
 * the dialog, while cancel only closes it.
 */
package com.zentaria.iportal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zentaria.iportalandroid.R;
import com.zentaria.lib.widget.whellview.ArrayWheelAdapter;
import com.zentaria.lib.widget.whellview.OnWheelChangedListener;
import com.zentaria.lib.widget.whellview.OnWheelScrollListener;
import com.zentaria.lib.widget.whellview.WheelView;

import java.util.List;

public class WheelPickerDialog extends Dialog implements View.OnClickListener {

    private TextView cancelView, confirmView;
    private WheelView wheelView;
    private String[] values;
    private List<String> items;
    private WheelSelectListener listener;
    /**
     * Starts at 0, so confirming without scrolling reports the first item.
     */
    private int selectedIndex;
    private final Context context;

    private OnWheelChangedListener changingListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            selectedIndex = newValue;
            // Setting the current item to the value just reported keeps the wheel's position equal
            // to selectedIndex.
            wheelView.setCurrentItem(newValue);
        }
    };
    private OnWheelScrollListener scrollingListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
        }
    };

    public WheelPickerDialog(@NonNull Context context, List<String> items) {
        super(context, R.style.dialog);

        this.context = context;
        this.items = items;
    }

    /**
     * The size steps by screen width in pixels: a 720-pixel width falls in the up-to-800 band and
     * gets 40, 1080 gets 50, and 240 gets 20.
     */
    public static int getTextSizeForWidth(WindowManager wm) {

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if (width <= 240) return 20;
        if (width <= 320) return 24;
        if (width <= 480) return 34;
        if (width <= 540) return 36;
        if (width <= 800) return 40;

        return 50;

    }

    /***
     * 设置滚轮字体大小
     */
    private void applyTextSize() {
        int textSize = getTextSizeForWidth(getWindow().getWindowManager());
        wheelView.textSize = textSize;
    }

    private void setupViews() {

        cancelView = findViewById(com.zentaria.dallas_core.R.id.tv_cancel);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelPickerDialog.this.dismiss();
            }
        });

        confirmView = findViewById(R.id.tv_confirm);


        confirmView.setOnClickListener(this);

        wheelView = findViewById(R.id.stringWheelView1);
        // items is read only here, when the dialog is created, so calling setItems afterwards does
        // not change the wheel. With the style-only constructor, setItems must be called before
        // the dialog is shown, or this call fails on null.
        wheelView.setAdapter(new ArrayWheelAdapter(items.toArray()));
        wheelView.setCyclic(false);


        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Clearing the decor padding keeps the full-width layout from being inset by the
            // theme's padding.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
        }
    }

    /***
     * 获取滚轮数据
     */
    private List<String> getItems() {
        return items;
    }

    private void bindWheelListeners() {
        wheelView.addChangingListener(changingListener);
        wheelView.addScrollingListener(scrollingListener);
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm leaves the dialog open, so the caller must close it from the listener if needed.
        if (id == R.id.tv_confirm) {
            if (listener != null) {
                listener.onItemSelected(selectedIndex);
            }
        }
    }


    public interface WheelSelectListener {
        void onItemSelected(int index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.array_wheel_dialog);

        setupViews();
        bindWheelListeners();
        applyTextSize();

    }

    public void setOnDialogListener(WheelSelectListener listener) {
        this.listener = listener;
    }

    public WheelPickerDialog(@NonNull Context context, int style) {
        super(context, style);
        this.context = context;
    }
}
