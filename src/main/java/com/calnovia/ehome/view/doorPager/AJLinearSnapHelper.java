/*
 * A LinearSnapHelper that also stores a GalleryLayoutManager reference; snapping is inherited
 * unchanged, and the stored manager is only handed back to callers.
 */
package com.calnovia.ehome.view.doorPager;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Snaps the gallery to the item nearest the middle.
 */
public class AJLinearSnapHelper extends LinearSnapHelper {
    private GalleryLayoutManager galleryLayoutManager;

    public void setGalleryLayoutManager(GalleryLayoutManager layoutManager) {
        this.galleryLayoutManager = layoutManager;
    }

    public GalleryLayoutManager getGalleryLayoutManager() {
        return galleryLayoutManager;
    }
}
