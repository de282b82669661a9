package com.calnovia.ehome.wallet.activity;

/**
 * The points records (extra "bo": "1" income, else expenditure); the screen is
 * WalletDetailActivity's.
 */
public class RabbitPointsRecordActivity extends WalletDetailActivity {
}
