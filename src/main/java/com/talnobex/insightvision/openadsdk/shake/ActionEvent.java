/*
 * Holds a named action with two integer arguments, an optional data object and a flag, used to
 * pass events around the shake code. Every event is built through the obtainEmptyEvent overloads,
 * which chain down to the three-argument form and fill omitted arguments with -1. withData then
 * attaches a payload to the same instance. Reading the action through getAction marks the event
 * consumed.
 */
package com.talnobex.insightvision.openadsdk.shake;

import e.p.StringUtil;

import java.io.Serializable;

public class ActionEvent implements Serializable {
    /**
     * Each action string is resolved through StringUtil.get when the class loads; obtainEvent uses
     * DEFAULT as its action.
     */
    public final static String DEFAULT = StringUtil.get("dpn/zpvlv/pofbetel/vujmt0efgbvmu");
    public final static String ITEM_CLICK = StringUtil.get("dpn/zpvlv/pofbetel/vujmt0dmjdl");
    public final static String ITEM_LONG_CLICK = StringUtil.get("dpn/zpvlv/pofbetel/vujmt0mpoh`dmjdl");
    public final static String CLICK_POSITIVE = StringUtil.get("dpn/zpvlv/pofbetel/vujmt0qptjujwf");
    public final static String CLICK_NEGATIVE = StringUtil.get("dpn/zpvlv/pofbetel/vujmt0ofhbujwf");
    public final static String BROADCAST = StringUtil.get("dpn/zpvlv/pofbetel/vujmt0cspbedbtu");
    public final static String ITEM_EXPOSE = StringUtil.get("dpn/zpvlv/pofbetel/vujmt0fyqptf");


    public static final String TAG = StringUtil.get("BdujpoFwfouCfbo");

    public String action;          // 事件
    public Object data;               // 附带的object数据
    public boolean flag;            // flag 事件
    public int arg1;
    public int arg2;
    public boolean consumed;        // event 是否已经被消费

    private boolean isConsumed() {
        return consumed;
    }

    /**
     * @param action Custom action
     */
    public static ActionEvent obtainEmptyEvent(String action) {
        // Both integer arguments fall back to -1, so obtainEmptyEvent(ITEM_CLICK) gives arg1 = -1
        // and arg2 = -1.
        return obtainEmptyEvent(action, -1);
    }


    /**
     * @param action Custom action
     * @param arg1   Custom parameter 1
     */
    public static ActionEvent obtainEmptyEvent(String action, int arg1) {
        return obtainEmptyEvent(action, arg1, -1);
    }

    /**
     * @param action Custom action
     * @param arg1   Custom parameter 1
     * @param arg2   Custom parameter 2
     */
    public static ActionEvent obtainEmptyEvent(String action, int arg1, int arg2) {
        // Every factory path ends here, so each event starts unconsumed, with data null and flag
        // false.
        ActionEvent event = new ActionEvent();
        event.consumed = false;
        event.action = action;
        event.arg1 = arg1;
        event.arg2 = arg2;
        return event;
    }

    /**
     * @param data Custom object
     */
    public ActionEvent withData(Object data) {
        // Changes and returns the same instance, so it can be chained directly onto
        // obtainEmptyEvent.
        this.data = data;
        return this;
    }

    /**
     * default empty event
     */
    public static ActionEvent obtainEvent() {
        return obtainEmptyEvent(DEFAULT);
    }

    public String getAction() {
        // Reading the action has a side effect: the event is flagged consumed even if the caller
        // ignores the returned value.
        consumed = true;
        return action;
    }
}
