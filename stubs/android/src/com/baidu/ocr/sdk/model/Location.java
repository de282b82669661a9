/* Stand-in for the Baidu OCR Android SDK (not served by any registry): a text box in the image, in pixels. */
package com.baidu.ocr.sdk.model;

public class Location {

    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public Location(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return left + "," + top + "," + width + "," + height;
    }
}
