package com.zentaria.iportal.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks pages vertically as they move away from the centre, and never below minScale.
 */
public class ContentViewPagerTransformer implements ViewPager.PageTransformer {

    private float minScale;

    public ContentViewPagerTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View view, float positionOffset) {

        // Pages more than one position away on either side stay at minScale.
        if (positionOffset < -1.0F) {
            view.setScaleY(minScale);
        } else if (positionOffset <= 1.0f) {
            // With minScale 0.8: position 0 gives 1.0, position 0.1 gives 0.9, and position 0.5
            // gives max(0.8, 0.5) = 0.8.
            float scaleFactor = Math.max(minScale, 1 - Math.abs(positionOffset));
            view.setScaleY(scaleFactor);
        } else {
            view.setScaleY(minScale);
        }
    }
}
