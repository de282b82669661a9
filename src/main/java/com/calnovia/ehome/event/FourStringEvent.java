/*
 * Immutable event object: all four values are fixed in the constructor and exposed through getters
 * only, so a receiver can keep it as it is. Nothing is checked, so any value may be null or empty
 * as passed.
 */
package com.calnovia.ehome.event;

/**
 * Result of the ID card scan: the name and number read, and the paths of the front and back
 * pictures ("" for a side not taken).
 */
public class FourStringEvent {
    private final String name;
    private final String idNumber;
    private final String frontPath;
    private final String backPath;

    public FourStringEvent(String name, String idNumber, String frontPath, String backPath) {
        this.name = name;
        this.idNumber = idNumber;
        this.frontPath = frontPath;
        this.backPath = backPath;
    }

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getFrontPath() {
        return frontPath;
    }

    public String getBackPath() {
        return backPath;
    }
}
