/*
 * Plain holder of four public string fields, with no methods or validation.
 */
package cn.com.zalnevex.pay.activity.recharge.bean;

public class CheckAccountModel {

    public String CRDHOLDERNM;
    public String ID_NO;
    public String MODIFY_FLAG;
    public String SHOW_AGREE_FLAG;
}
