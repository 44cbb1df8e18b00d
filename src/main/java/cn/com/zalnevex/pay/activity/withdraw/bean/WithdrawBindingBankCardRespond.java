/*
 * Result type of WithdrawBiz.bindingBankCard; it declares no fields at all.
 */
package cn.com.zalnevex.pay.activity.withdraw.bean;

public class WithdrawBindingBankCardRespond {
}
