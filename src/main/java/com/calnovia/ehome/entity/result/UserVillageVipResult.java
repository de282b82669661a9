/*
 * Pairs an integer villageChargeModel with a UserVipBo. Both are read-only, since no setter or
 * constructor assigns them.
 */
package com.calnovia.ehome.entity.result;

import com.calnovia.ehome.entity.UserVipBo;

import java.io.Serializable;

public class UserVillageVipResult implements Serializable {
    private int villageChargeModel;
    private UserVipBo vipInfo;

    public int getVillageChargeModel() {
        return villageChargeModel;
    }

    public UserVipBo getVipInfo() {
        return vipInfo;
    }
}
