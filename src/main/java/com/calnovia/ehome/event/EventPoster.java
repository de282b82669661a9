/*
 * Builds one event object per call and posts it on EventBus.getDefault(), the process-wide default
 * bus, so delivery reaches whichever subscribers are registered there for that event class. The
 * methods share no state and may be called in any order, and each one passes its parameters
 * directly to the matching event constructor.
 */
package com.calnovia.ehome.event;

import com.calnovia.ehome.entity.CommNameCodeBean;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {
    public static void postStrings(String key, String addressId, String errorMessage,String time) {
        EventBus.getDefault().post(new FourStringEvent(key, addressId, errorMessage, time));
    }
    public static void postToggle(boolean isOpen) {
        EventBus.getDefault().post(new ToggleEvent(isOpen));
    }

    public static void postSwitch(boolean isOpen) {
        EventBus.getDefault().post(new SwitchEvent(isOpen));
    }

    public static void postStatus(boolean isSuccess, int status) {
        EventBus.getDefault().post(new StatusEvent(isSuccess, status));
    }

    public static void postCommNameCode(CommNameCodeBean bean) {
        EventBus.getDefault().post(new CommNameCodeEvent(bean));
    }

    public static void postFlag(boolean isPass) {
        EventBus.getDefault().post(new FlagEvent(isPass));
    }
    public static void postString(String value){
        EventBus.getDefault().post(new StringEvent(value));
    }
}
