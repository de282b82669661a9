/*
 * xUtils table mapping for one door-open log entry. It holds door id, phone, a msgId field and a
 * status, keyed by an auto id column.
 */
package com.calnovia.ehome.offLine;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "OpenLogs")
public class OpenLogEntity implements Serializable {

    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "doorId")
    String doorId;

    @Column(name = "phone")
    String phone;

    @Column(name = "msgId")
    String msgId;

    @Column(name = "status ")
    String status;

    public OpenLogEntity() {
    }

    public String getDoorID() {
        return doorId;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The timestamp accessors read and write the msgId field. OpenRecordManager stores Unix
     * seconds there as a string.
     */
    public String getTimestamp() {
        return msgId;
    }

    public void setDoorID(String doorId) {
        this.doorId = doorId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String msgId) {
        this.msgId = msgId;
    }
}
