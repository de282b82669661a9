/*
 * Its constructor stores nothing, so subscribers learn only that the event was posted.
 */
package com.calnovia.ehome.event;

public class ToggleEvent {
    public ToggleEvent(boolean isOpen) {
    }
}
