/* Stand-in for the Baidu OCR Android SDK (not served by any registry): ID card recognition parameters. */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {

    private File imageFile;
    private String idCardSide;
    private int imageQuality;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    /**
     * The quality is stored but nothing here reads it; the SDK uses it to compress the uploaded
     * image.
     */
    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }
}
