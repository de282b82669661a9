/*
 * Interface for list items that expose one image URL for preview.
 */
package com.calnovia.ehome.interfaces;

/**
 * An image of a list that can be previewed.
 */
public interface ImageItem {
    String getImageUrl();
}
