// Stand-in for AndroidPicker (cn.qqtheme.framework), which no registry serves. The wheels are replaced by list dialogs.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class SinglePicker<T> extends WheelPicker {
    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final List<T> items = new ArrayList<T>();
    private int selectedIndex;
    private OnItemPickListener<T> listener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setSelectedIndex(int index) { selectedIndex = index; }
    public int getSelectedIndex() { return selectedIndex; }
    public T getSelectedItem() { return items.isEmpty() ? null : items.get(selectedIndex); }
    public void setOnItemPickListener(OnItemPickListener<T> listener) { this.listener = listener; }

    /**
     * A tap picks at once, whereas AndroidPicker waits for its confirm button before calling
     * onItemPicked.
     */
    @Override
    protected Dialog makeDialog() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        return new AlertDialog.Builder(activity).setTitle(titleText)
                .setSingleChoiceItems(labels, Math.min(selectedIndex, labels.length - 1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selectedIndex = which;
                        d.dismiss();
                        if (listener != null) {
                            listener.onItemPicked(which, items.get(which));
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, null).create();
    }
}
