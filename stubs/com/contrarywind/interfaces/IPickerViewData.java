// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry serves. The wheels are replaced by
// the platform pickers in a dialog: a DatePicker (and a TimePicker when hours/minutes are on) for time, a list for options.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
