/*
 * A TextureView that sizes itself to keep the video's aspect ratio inside the space its parent
 * offers. onMeasure reads videoWidth and videoHeight; while either is zero or less it takes the
 * default size from the specs, otherwise it picks a fit based on which dimensions are EXACTLY or
 * AT_MOST. A rotation of 90 or 270 degrees swaps the incoming specs first, so the unrotated
 * content is measured against the rotated space. setRotation requests a new layout whenever the
 * angle changes, so the swap takes effect.
 */
package cj.mobile.fw.component.videoplayer2.parent;

import android.content.Context;
import android.view.TextureView;

public class PtgCoreTextureView extends TextureView {
    public int videoWidth;
    public int videoHeight;

    public PtgCoreTextureView(Context context) {
        super(context);
    }

    private void setVideoSize(int width, int height) {
        if (videoWidth != width && videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }

    }

    @Override
    public void setRotation(float rotation) {
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float rotation = this.getRotation();
        int w;
        int h;
        if (rotation == 90.0F || rotation == 270.0F) {
            w = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = w;
        }

        w = getDefaultSize(videoWidth, widthMeasureSpec);
        h = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            // From here widthMeasureSpec holds the plain width size and h the plain height size,
            // not packed specs.
            widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
            int heightMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            h = MeasureSpec.getSize(heightMeasureSpec);
            int widthSpecSize;
            int heightSpecSize;
            // 1073741824 is MeasureSpec.EXACTLY and -2147483648 is MeasureSpec.AT_MOST. With both
            // exact, the ratios are compared by cross-multiplying and the dimension that would
            // overflow shrinks: a 1080x1920 box with 1920x1080 video gives 1920*1920 > 1080*1080,
            // so h becomes 1080*1080/1920 = 607 and the result is 1080x607.
            if (widthMeasureSpecMode == 1073741824 && heightMeasureSpecMode == 1073741824) {
                widthSpecSize = videoWidth;
                heightSpecSize = videoHeight;

                if (widthSpecSize * h < widthMeasureSpec * heightSpecSize) {
                    w = widthSpecSize * h / heightSpecSize;
                } else if (widthSpecSize * h > widthMeasureSpec * heightSpecSize) {
                    h = heightSpecSize * widthMeasureSpec / widthSpecSize;
                } else {
                    w = widthMeasureSpec;
                }
            } else if (widthMeasureSpecMode == 1073741824) {
                heightSpecSize = videoHeight;
                widthSpecSize = videoWidth;

                // With only the width exact, the height follows the ratio, e.g. a width of 1080
                // with 640x480 video gives 810. If an AT_MOST height is smaller than that, the
                // height stays at its limit and the width shrinks instead.
                int scaledHeight = widthMeasureSpec * heightSpecSize / widthSpecSize;
                if (heightMeasureSpecMode == -2147483648 && scaledHeight > h) {
                    w = widthSpecSize * h / heightSpecSize;
                } else {
                    w = widthMeasureSpec;
                    h = scaledHeight;
                }
            } else if (heightMeasureSpecMode == 1073741824) {
                widthSpecSize = videoWidth;
                heightSpecSize = videoHeight;

                w = h * widthSpecSize / heightSpecSize;
                if (widthMeasureSpecMode == -2147483648 && w > widthMeasureSpec) {
                    h = heightSpecSize * widthMeasureSpec / widthSpecSize;
                    w = widthMeasureSpec;
                }
            } else {
                // With neither dimension exact, the video's own size is the start. Its width
                // scales down if an AT_MOST height is exceeded, then an AT_MOST width caps it,
                // with the height recomputed from the ratio.
                widthSpecSize = videoWidth;
                heightSpecSize = videoHeight;
                if (heightMeasureSpecMode == -2147483648 && heightSpecSize > h) {
                    widthSpecSize = widthSpecSize * h / heightSpecSize;
                } else {
                    h = heightSpecSize;
                }

                if (widthMeasureSpecMode == -2147483648 && widthSpecSize > widthMeasureSpec) {
                    h = videoHeight * widthMeasureSpec / videoWidth;
                    w = widthMeasureSpec;
                } else {
                    w = widthSpecSize;
                }
            }
        }

        this.setMeasuredDimension(w, h);
    }
}
