/*
 * Carries one string, returned by getValue() exactly as it was given.
 */
package com.calnovia.ehome.event;

public class StringEvent {
    String value;

    public StringEvent(String s) {
        value=s;
    }
    public String getValue(){
        return value;
    }
}
