/*
 * A set of keys already seen and a plain int counter. Adding to the set is synchronized. Nothing
 * is ever removed, so a key counts as handled for as long as this object lives.
 */
package com.calnovia.ehome.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the keys already handled (so an ad event is acted on once) and a counter the open
 * flow sets (0 NFC/server open, 1 open, 2 close).
 */
public class UniqueKeyTracker {
    private final Set<String> keys = new HashSet<>();
    private int count;

    /** True the first time the key is seen. */
    public synchronized boolean addIfAbsent(String key) {
        // HashSet.add returns false for a key already present, so a repeat is refused.
        return keys.add(key);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
