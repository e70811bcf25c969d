// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. The wheels are replaced by
// the platform pickers in a dialog: a DatePicker (and a TimePicker when hours/minutes are on) for time, a list for options.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;
    private int submitColor;
    private int cancelColor;
    private int option1;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) { this.title = title; return this; }
    public OptionsPickerBuilder setSubmitColor(int color) { submitColor = color; return this; }
    public OptionsPickerBuilder setCancelColor(int color) { cancelColor = color; return this; }
    public OptionsPickerBuilder setContentTextSize(int size) { return this; }
    public OptionsPickerBuilder setSelectOptions(int option1) { this.option1 = option1; return this; }
    public OptionsPickerBuilder setSelectOptions(int option1, int option2) { this.option1 = option1; return this; }
    // Wheel styling (the list dialog has no wheels): kept for the chain.
    public OptionsPickerBuilder setTitleColor(int color) { return this; }
    public OptionsPickerBuilder setTextColorCenter(int color) { return this; }
    public OptionsPickerBuilder isRestoreItem(boolean restore) { return this; }
    public OptionsPickerBuilder isCenterLabel(boolean center) { return this; }
    public OptionsPickerBuilder setOutSideColor(int color) { return this; }
    // The picker shows as a dialog over the activity, so the decor view is not needed.
    public OptionsPickerBuilder setDecorView(ViewGroup decorView) { return this; }

    public <T> OptionsPickerView<T> build() {
        OptionsPickerView<T> v = new OptionsPickerView<T>(context, listener);
        v.setTitleText(title);
        v.setSelectOptions(option1);
        return v;
    }
}
