/*
 * Scales and fades one gallery item from its fractional offset, which the layout manager passes
 * for each item; the offset is clamped to 1, so items a full slot or more away keep the minimum
 * look.
 */
package com.calnovia.ehome.view.doorPager;

import android.view.View;

/**
 * Shrinks and fades the gallery items by their distance from the middle.
 */
public class GalleryTransformer implements GalleryLayoutManager.ItemTransformer {
    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        float distance = Math.min(Math.abs(fraction), 1f);
        // Scale falls linearly from 1 to MIN_SCALE. For example, a fraction of 0.5 gives scale 0.9
        // and alpha 0.8, and a fraction of -2 clamps to 1, giving 0.8 and 0.6.
        float scale = 1f - (1f - MIN_SCALE) * distance;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
