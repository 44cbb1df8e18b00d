/*
 * One member record of a share: who it is shared with, their role, the rental window and two
 * authorization flags, each kept as a String. Fields are public and also have plain accessors, so
 * both kinds of access read the same value. Instances arrive inside
 * ShareDetailListModel.SHARED_REC. They are Serializable, and since every field is a String, the
 * whole record serializes without further work.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.model;

import java.io.Serializable;

/**
 * 授权分享成员实体类
 */
public class ShareDetailModel implements Serializable {
    /**
     * Identifier of the share; the same SHARE_INFO_ID key is sent in the bodies of the
     * share-managing and share-inviting requests.
     */
    public String SHARE_INFO_ID;
    public String PROVINCE_CODE;//授权方所在的省编码
    public String ROLE;//角色
    public String SHARED_NAME;//姓名
    public String SHARED_MOBILE;//手机号
    /**
     * The begin and end times are kept as the raw strings received; nothing here parses, validates
     * or orders them.
     */
    public String RENT_BEGIN_TIME;//开始时间
    public String RENT_END_TIME;//结束时间
    public String IS_AUTHORIZE_INVOICE;//是否授权开具发票
    public String IS_AUTHORIZE_BILL;//是否允许代扣

    public String getSHARE_INFO_ID() {
        return SHARE_INFO_ID;
    }

    public void setSHARE_INFO_ID(String SHARE_INFO_ID) {
        this.SHARE_INFO_ID = SHARE_INFO_ID;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String PROVINCE_CODE) {
        this.PROVINCE_CODE = PROVINCE_CODE;
    }

    public String getROLE() {
        return ROLE;
    }

    public void setROLE(String ROLE) {
        this.ROLE = ROLE;
    }

    public String getSHARED_NAME() {
        return SHARED_NAME;
    }

    public void setSHARED_NAME(String SHARED_NAME) {
        this.SHARED_NAME = SHARED_NAME;
    }

    public String getSHARED_MOBILE() {
        return SHARED_MOBILE;
    }

    public void setSHARED_MOBILE(String SHARED_MOBILE) {
        this.SHARED_MOBILE = SHARED_MOBILE;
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

    public String getIS_AUTHORIZE_INVOICE() {
        return IS_AUTHORIZE_INVOICE;
    }

    public void setIS_AUTHORIZE_INVOICE(String IS_AUTHORIZE_INVOICE) {
        this.IS_AUTHORIZE_INVOICE = IS_AUTHORIZE_INVOICE;
    }

    public String getIS_AUTHORIZE_BILL() {
        return IS_AUTHORIZE_BILL;
    }

    public void setIS_AUTHORIZE_BILL(String IS_AUTHORIZE_BILL) {
        this.IS_AUTHORIZE_BILL = IS_AUTHORIZE_BILL;
    }
}
