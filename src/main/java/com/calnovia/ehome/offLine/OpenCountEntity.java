package com.calnovia.ehome.offLine;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Per-user, per-door open counter stored in the OpenCount table.
 */
@Table(name = "OpenCount")
public class OpenCountEntity implements Serializable {

    @Column(name = "id", isId = true)
    private int id;

    /**
     * Lookups by door go through the phone and doorId query in OpenRecordManager. (Not an id column:
     * xUtils keeps one id column, so a second one was never created and every count failed.)
     */
    @Column(name = "doorId")
    String doorId;

    @Column(name = "phone")
    String phone;

    @Column(name = "num")
    int num;


    public OpenCountEntity() {
    }

    public String getDoorID() {
        return doorId;
    }

    public int getNum() {
        return num;
    }

    public String getPhone() {
        return phone;
    }

    public void setDoorID(String doorId) {
        this.doorId = doorId;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
