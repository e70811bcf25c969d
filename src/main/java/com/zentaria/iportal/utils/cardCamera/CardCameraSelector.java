/*
 * Attaches a fresh SelectorFragment to the given activity and asks it to show its selector, giving
 * it the callback that receives the chosen image.
 */
package com.zentaria.iportal.utils.cardCamera;

import androidx.fragment.app.FragmentActivity;

public class CardCameraSelector {
    private int requestCode;
    private SelectorFragment selectorFragment;

    CardCameraSelector() {
        selectorFragment = SelectorFragment.newInstance();
    }

    public static CardCameraSelector create() {
        return new CardCameraSelector();
    }

    public final CardCameraSelector show(FragmentActivity activity, ImageCallback callback) {
        // commitNow adds the fragment synchronously, so it is attached before the callback is set
        // and showSelector runs.
        activity.getSupportFragmentManager().beginTransaction().add(selectorFragment, "tag").commitNow();

        selectorFragment.setCallback(callback);
        selectorFragment.showSelector();
        return this;
    }

    public final CardCameraSelector setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
