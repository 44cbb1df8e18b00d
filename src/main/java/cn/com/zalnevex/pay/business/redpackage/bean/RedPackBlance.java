/*
 * Balance payload for the point and red-packet account queries: a public BALANCE plus private
 * integral and red exchange counts, all Strings. IRedPackBiz returns it inside ApiResponse from
 * both getQueryIntegral and getRedPackCount.
 */
package cn.com.zalnevex.pay.business.redpackage.bean;

public class RedPackBlance {
    public String BALANCE;
    private String INTEGRAL_COUNT;
    private String RED_EXCHANGE_COUNT;

    public void setBALANCE(String bALANCE) {
        this.BALANCE = bALANCE;
    }

    public String getBALANCE() {
        return this.BALANCE;
    }

    public String getINTEGRAL_COUNT() {
        return this.INTEGRAL_COUNT;
    }

    public void setINTEGRAL_COUNT(String INTEGRAL_COUNT) {
        this.INTEGRAL_COUNT = INTEGRAL_COUNT;
    }

    public String getRED_EXCHANGE_COUNT() {
        return this.RED_EXCHANGE_COUNT;
    }

    public void setRED_EXCHANGE_COUNT(String RED_EXCHANGE_COUNT) {
        this.RED_EXCHANGE_COUNT = RED_EXCHANGE_COUNT;
    }
}
