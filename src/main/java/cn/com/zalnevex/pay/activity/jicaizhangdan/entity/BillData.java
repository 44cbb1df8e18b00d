/*
 * Holds one bill response: two "01"-coded flags, read through isAccount and isUser, and a list of
 * UserInfo entries, each carrying its own bill details.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.entity;

import java.util.List;

public class BillData extends BaseEntity {

    public String IS_ACCOUNT; // 是否已开通缴费账户。01= 开通账户

    public String IS_USER; // 是否已添加户号。01= 绑定户号

    public List<UserInfo> USER_INFO;

    public boolean isAccount() {
        return "01".equals(IS_ACCOUNT);
    }

    public boolean isUser() {
        return "01".equals(IS_USER);
    }

}
