/*
 * Declares one package-private record-count field kept as a string, with no accessors.
 */
package cn.com.zalnevex.pay.activity.withdraw.bean;

public class WithdrawQuickBankQueryRespond {
    String REC2_NUM;//记录数
}
