/*
 * Wraps a list of wallet merchant points records. No setter exists, so the list stays null until
 * filled reflectively.
 */
package com.calnovia.ehome.entity.result;

import com.calnovia.ehome.wallet.model.MerchantPointsRecord;

import java.io.Serializable;
import java.util.List;

public class MerchantPointsRecordResult implements Serializable{

    private List<MerchantPointsRecord> list;

    public List<MerchantPointsRecord> getMerchantPointsRecordList() {
        return list;
    }
}
