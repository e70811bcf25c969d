package com.zentaria.iportal.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Builds a stacked-card look: each page shrinks vertically as ContentViewPagerTransformer does,
 * sinks below the centre page in Z, and slides sideways toward it. Pages are transformed up to two
 * positions to the right but only one to the left.
 */
public class CustomTransformer implements ViewPager.PageTransformer {
    private float minScale;

    public CustomTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {

        // 每一帧卡片在屏幕上的宽度
        int pageWidth = page.getWidth();

        if (position < -1) {
            page.setScaleY(minScale);
        } else if (position <= 2.0f){
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));

            page.setScaleY(scaleFactor);

            // Both branches give translationZ = -|position|, so the centred page sits highest and
            // neighbours stack beneath it.
            if (position > 0){
                page.setTranslationZ(-position);
            } else {
                page.setTranslationZ(position);
            }

            // Pulls each page back toward the centre by 72.8% of its width per position: a 1000 px
            // page at position 1 moves by -728 and so overlaps the centre card, leaving 272 px
            // showing.
            float horizontalOffset = -pageWidth * 0.728f * position;

            page.setTranslationX(horizontalOffset);

        } else {
            page.setScaleY(minScale);
        }
    }
}
