/*
 * Carries a user's three wallet figures as strings, merchantPoints, rabbitPoints and
 * walletBalance, each readable through a getter only.
 */
package com.calnovia.ehome.wallet.model;

import java.io.Serializable;

public class UserWallet implements Serializable {
        private String merchantPoints;

        private String rabbitPoints;

        private String walletBalance;

    public String getMerchantPoints() {
        return merchantPoints;
    }

    public String getRabbitPoints() {
        return rabbitPoints;
    }

    public String getWalletBalance() {
        return walletBalance;
    }
}
