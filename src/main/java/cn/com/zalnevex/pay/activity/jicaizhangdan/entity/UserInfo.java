/*
 * Groups one account's name, address and bill date with its list of BillDetail rows, so BillData's
 * USER_INFO nests accounts and their bill lines.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.entity;

import java.util.List;

public class UserInfo extends BaseEntity {

    public String USER_NAME;    // 用户名
    public String USER_ADDR;    // 缴费地址
    public String ACC_DATE;     // 账单日期

    public List<BillDetail> BILL_DETAIL;

}
