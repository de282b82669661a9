/*
 * Carries one boolean, which AddVisitorCodeActivity posts as true after a visitor is added.
 */
package com.calnovia.ehome.event;

public class SwitchEvent {
    private boolean isBleOpen;

    public SwitchEvent(boolean isBleOpen) {
        this.isBleOpen = isBleOpen;
    }

    public boolean getIsBleOpen() {
        return isBleOpen;
    }
}
