/*
 * Carries one boolean; isPass() and getEnabled() both return that same stored value.
 */
package com.calnovia.ehome.event;

public class FlagEvent {
    private boolean isPass;
    public FlagEvent(boolean isPass){
        this.isPass = isPass;
    }

    public boolean isPass() {
        return isPass;
    }

    public boolean getEnabled() {
        return isPass;
    }
}
