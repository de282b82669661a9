/*
 * Carries one CommNameCodeBean, stored as the constructor receives it.
 */
package com.calnovia.ehome.event;

import com.calnovia.ehome.entity.CommNameCodeBean;

public class CommNameCodeEvent {
    public CommNameCodeEvent(CommNameCodeBean bean){
        this.bean=bean;
    }
    private CommNameCodeBean bean;
}
