/*
 * Wraps a list of wallet balance records. No setter exists, so it stays null until filled
 * reflectively.
 */
package com.calnovia.ehome.entity.result;

import com.calnovia.ehome.wallet.model.WalletBalanceRecord;

import java.io.Serializable;
import java.util.List;

public class WalletBalanceRecordResult implements Serializable {

    private List<WalletBalanceRecord> list;

    public List<WalletBalanceRecord> getWalletBalanceRecordList() {
        return list;
    }
}
