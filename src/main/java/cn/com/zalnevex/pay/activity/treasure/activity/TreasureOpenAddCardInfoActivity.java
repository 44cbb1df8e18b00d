package cn.com.zalnevex.pay.activity.treasure.activity;

import cn.com.zalnevex.pay.activity.withdraw.WithdrawBangDingMessageActivity;

/**
 * Card details for the debit card picked when opening the treasure account ("CZ"): number and
 * holder of a card of the bank chosen (bankName, bankNum in the extras), bound the same way as
 * the withdrawal card of WithdrawBangDingMessageActivity.
 */
public class TreasureOpenAddCardInfoActivity extends WithdrawBangDingMessageActivity {
}
