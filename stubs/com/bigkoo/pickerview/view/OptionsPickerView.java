// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. The wheels are replaced by
// the platform pickers in a dialog: a DatePicker (and a TimePicker when hours/minutes are on) for time, a list for options.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> options1 = new ArrayList<T>();
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> optionsItems) {
        options1 = optionsItems == null ? new ArrayList<T>() : optionsItems;
    }

    /**
     * Only the first level is kept, so linked second and third lists are dropped and the listener
     * always gets 0 for options2 and options3.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        setPicker(options1Items);
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    @Override
    protected Dialog createDialog() {
        String[] labels = new String[options1.size()];
        for (int i = 0; i < labels.length; i++) {
            T item = options1.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setSingleChoiceItems(labels, Math.min(selected, labels.length - 1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected = which;
                        d.dismiss();
                        if (listener != null) {
                            listener.onOptionsSelect(which, 0, 0, null);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
