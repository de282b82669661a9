/*
 * Holds two read-only string identifiers, logId and cuId, with no setters or derived values.
 */
package com.calnovia.ehome.entity.result;

import java.io.Serializable;

public class OpenDoorResultV2Bo implements Serializable {
    private String logId;
    private String cuId;

    public String getCuId() {
        return cuId;
    }

    public String getLogId() {
        return logId;
    }
}
