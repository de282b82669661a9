/*
 * Carries one success flag, set by the constructor and read through isSuccess().
 */
package com.calnovia.ehome.event;

public class StatusEvent {
    private boolean isSuccess;
    public StatusEvent(boolean isSuccess, int status){
        this.isSuccess=isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
