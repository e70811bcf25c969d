// Stand-in for zyyoona7's WheelView (com.zyyoona7.wheel), which no registry serves.
// Keeps the data and the selected position; drawn as a plain text of the selected item.
package com.zyyoona7.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends TextView {
    private final List<T> data = new ArrayList<T>();
    private int selectedItemPosition;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        setSelectedItemPosition(0);
    }

    public List<T> getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            selectedItemPosition = 0;
            setText("");
            return;
        }
        selectedItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        setText(String.valueOf(data.get(selectedItemPosition)));
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public T getSelectedItemData() {
        return data.isEmpty() ? null : data.get(selectedItemPosition);
    }
}
