/*
 * Result payload of the share-inviting call, delivered to the inviting view wrapped in an
 * ApiResponse. It carries a return code and message, a separate check return code, the renter's
 * name and phone, the power user and province, the rental window, and an IS_SHARED marker. Each is
 * a public String with matching accessors, and nothing here interprets the codes or flags.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.model;

import java.io.Serializable;

public class ShareInvitingModel implements Serializable{
    /**
     * A return code and message held inside the payload itself, separate from the header that the
     * wrapping ApiResponse carries.
     */
    public String RTN_CODE;//返回码
    public String RTN_MSG;//返回信息
    public String PROVINCE_CODE;//授权方所在的省编码
    public String RENTER_NAME;//租方名字
    public String POWER_USER_ID;//分享主用户编号
    public String RENT_BEGIN_TIME;//租赁开始时间
    public String RENT_END_TIME;//租用结束时间
    public String SHARED_MOBILE;//租方电话
    /**
     * Kept apart from RTN_CODE, so one response can hold two different codes.
     */
    public String CHECK_RTN_CODE;//校验返回码
    /**
     * Held as a String, not a boolean; any value is stored exactly as received.
     */
    public String IS_SHARED;//该用户是否能被分享

    public String getRTN_CODE() {
        return RTN_CODE;
    }

    public void setRTN_CODE(String RTN_CODE) {
        this.RTN_CODE = RTN_CODE;
    }

    public String getRTN_MSG() {
        return RTN_MSG;
    }

    public void setRTN_MSG(String RTN_MSG) {
        this.RTN_MSG = RTN_MSG;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String PROVINCE_CODE) {
        this.PROVINCE_CODE = PROVINCE_CODE;
    }

    public String getRENTER_NAME() {
        return RENTER_NAME;
    }

    public void setRENTER_NAME(String RENTER_NAME) {
        this.RENTER_NAME = RENTER_NAME;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getRENT_BEGIN_TIME() {
        return RENT_BEGIN_TIME;
    }

    public void setRENT_BEGIN_TIME(String RENT_BEGIN_TIME) {
        this.RENT_BEGIN_TIME = RENT_BEGIN_TIME;
    }

    public String getRENT_END_TIME() {
        return RENT_END_TIME;
    }

    public void setRENT_END_TIME(String RENT_END_TIME) {
        this.RENT_END_TIME = RENT_END_TIME;
    }

    public String getSHARED_MOBILE() {
        return SHARED_MOBILE;
    }

    public void setSHARED_MOBILE(String SHARED_MOBILE) {
        this.SHARED_MOBILE = SHARED_MOBILE;
    }

    public String getCHECK_RTN_CODE() {
        return CHECK_RTN_CODE;
    }

    public void setCHECK_RTN_CODE(String CHECK_RTN_CODE) {
        this.CHECK_RTN_CODE = CHECK_RTN_CODE;
    }

    public String getIS_SHARED() {
        return IS_SHARED;
    }

    public void setIS_SHARED(String IS_SHARED) {
        this.IS_SHARED = IS_SHARED;
    }
}
