// Stand-in for AndroidPicker (cn.qqtheme.framework), which no registry serves. The wheels are replaced by list dialogs.
// Two or three linked levels, picked one after another in list dialogs.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.List;

public class LinkagePicker extends WheelPicker {
    public interface DataProvider {
        boolean isOnlyTwo();
        List<String> provideFirstData();
        List<String> provideSecondData(int firstIndex);
        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnStringPickListener {
        void onPicked(String first, String second, String third);
    }

    private final DataProvider provider;
    private OnStringPickListener listener;
    private int selectedFirst;
    private int selectedSecond;
    private int selectedThird;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setOnStringPickListener(OnStringPickListener listener) { this.listener = listener; }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        setSelectedIndex(firstIndex, secondIndex, 0);
    }

    public void setSelectedIndex(int firstIndex, int secondIndex, int thirdIndex) {
        selectedFirst = firstIndex;
        selectedSecond = secondIndex;
        selectedThird = thirdIndex;
    }

    /**
     * Each tap picks and moves on. Unlike AndroidPicker there is no confirm button, so onPicked
     * fires on the tap in the last list. Cancel at any level ends with no callback.
     */
    @Override
    protected Dialog makeDialog() {
        final List<String> first = provider.provideFirstData();
        return list(first, selectedFirst, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, final int i) {
                d.dismiss();
                selectedFirst = i;
                final List<String> second = provider.provideSecondData(i);
                dialog = list(second, selectedSecond, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d2, final int j) {
                        d2.dismiss();
                        selectedSecond = j;
                        if (provider.isOnlyTwo()) {
                            if (listener != null) {
                                listener.onPicked(first.get(i), second.get(j), null);
                            }
                            return;
                        }
                        final List<String> third = provider.provideThirdData(i, j);
                        dialog = list(third, selectedThird, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d3, int k) {
                                d3.dismiss();
                                selectedThird = k;
                                if (listener != null) {
                                    listener.onPicked(first.get(i), second.get(j), third.get(k));
                                }
                            }
                        });
                        dialog.show();
                    }
                });
                dialog.show();
            }
        });
    }

    private Dialog list(List<String> items, int selected, DialogInterface.OnClickListener l) {
        String[] labels = items == null ? new String[0] : items.toArray(new String[0]);
        return new AlertDialog.Builder(activity).setTitle(titleText)
                .setSingleChoiceItems(labels, Math.min(selected, labels.length - 1), l)
                .setNegativeButton(android.R.string.cancel, null).create();
    }
}
