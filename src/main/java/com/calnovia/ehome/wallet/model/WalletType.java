/*
 * A serializable holder with three public text fields and no logic, so it can be passed whole as a
 * Serializable extra.
 */
package com.calnovia.ehome.wallet.model;

import java.io.Serializable;

/**
 * Totals of the wallet screen: income, expenditure and balance, as the server sends them (text).
 */
public class WalletType implements Serializable {
    public String income;
    public String expenditure;
    public String balance;
}
