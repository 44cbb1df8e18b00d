/*
 * Carries the bill-query data that QueryBillModel holds under BILL_DATA. Account fields include a
 * user id, name, session id, flags, a date and a bound-user count, and USER_INFO holds one
 * UserInfoModel per bound user. Every field except USER_INFO is a String, and each accessor only
 * reads or writes its own field.
 */
package cn.com.zalnevex.pay.activity.jicaizhangdan.homebind.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * 查询后电费缴纳信息DTO
 *
 */
public class BillDataModel extends BaseEntity {

    private String code;
    public void setCode(String code){
        this.code = code;
    }
    public String getCode(){
        return this.code;
    }

    private String USERID;

    private String USERNAME;

    private String SESSIONID;

    private String IS_USER;

    private String IS_ACCOUNT;

    private String TO_DATE;

    /**
     * Kept as text, so parse it before counting or comparing; it is null until set.
     */
    private String BIND_USER_COUNT;

    /**
     * getUSER_INFO returns this stored list itself, so changes made through it reach this object.
     * It stays null until setUSER_INFO runs.
     */
    private List<UserInfoModel> USER_INFO;

    public void setUSERID(String value)
    {
        this.USERID = value;
    }

    public String getUSERID()
    {
        return this.USERID;
    }

    public void setUSERNAME(String value)
    {
        this.USERNAME = value;
    }

    public String getUSERNAME()
    {
        return this.USERNAME;
    }

    public void setSESSIONID(String value)
    {
        this.SESSIONID = value;
    }

    public String getSESSIONID()
    {
        return this.SESSIONID;
    }

    public String getIS_USER() {
        return IS_USER;
    }

    public void setIS_USER(String IS_USER) {
        this.IS_USER = IS_USER;
    }

    public String getIS_ACCOUNT() {
        return IS_ACCOUNT;
    }

    public void setIS_ACCOUNT(String IS_ACCOUNT) {
        this.IS_ACCOUNT = IS_ACCOUNT;
    }

    public String getTO_DATE() {
        return TO_DATE;
    }

    public void setTO_DATE(String TO_DATE) {
        this.TO_DATE = TO_DATE;
    }

    public String getBIND_USER_COUNT() {
        return BIND_USER_COUNT;
    }

    public void setBIND_USER_COUNT(String BIND_USER_COUNT) {
        this.BIND_USER_COUNT = BIND_USER_COUNT;
    }

    public List<UserInfoModel> getUSER_INFO() {
        return USER_INFO;
    }

    public void setUSER_INFO(List<UserInfoModel> USER_INFO) {
        this.USER_INFO = USER_INFO;
    }
}
