/*
 * Plain holder of six public string fields; it has no methods and does not extend BaseEntity.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.revisepaypwd.bean;

public class UpdateUserNicknameModel {
    public String REALNAME;
    public String CERTNO;
    public String IDENTITY_TIME;
    public String STATUS;
    public String STATUS_VIEW;
    public String SMSTOKEN;
}
