/*
 * Holds one reply code, kept protected so subclasses can set it directly.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

public class BaseResult {
    protected String repcd;

    public String getRepcd() {
        return repcd;
    }

    public void setRepcd(String repcd) {
        this.repcd = repcd;
    }
}
