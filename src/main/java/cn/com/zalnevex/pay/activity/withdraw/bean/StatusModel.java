/*
 * Carries a MESSAGE and STATUS string pair as public, unchecked fields.
 */
package cn.com.zalnevex.pay.activity.withdraw.bean;

public class StatusModel {

    public String MESSAGE;
    public String STATUS;

}
