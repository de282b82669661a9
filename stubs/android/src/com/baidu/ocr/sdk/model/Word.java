/* Stand-in for the Baidu OCR Android SDK (not served by any registry): one recognized field (text + box). */
package com.baidu.ocr.sdk.model;

public class Word {

    private final String words;
    private final Location location;

    public Word(String words, Location location) {
        this.words = words;
        this.location = location;
    }

    public String getWords() {
        return words;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return words;
    }
}
