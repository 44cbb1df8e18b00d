/*
 * Extends EleUserInfo with the fields of the new user-info query: two string values and two lists
 * of form rows. FORM holds EleNewUserInfoSingleLineMode entries and FORMINDIVID holds
 * EleNewUserInfoSingleLineSpecialMode entries. Accessors store and return the lists themselves,
 * without copying.
 */
package cn.com.zalnevex.pay.business.CommonHouseholdNumPay.bean;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfo;

import java.util.List;

public class EleNewUserInfoResponseBean extends EleUserInfo {

    public String IS_ACTIVITY_MARK;
    public String MEM_SK;
    public List<EleNewUserInfoSingleLineMode> FORM;
    /**
     * Unlike the other fields, FORMINDIVID is private and reachable only through its accessors.
     */
    private List<EleNewUserInfoSingleLineSpecialMode> FORMINDIVID;


    public List<EleNewUserInfoSingleLineMode> getFORM() {
        return FORM;
    }

    public void setFORM(List<EleNewUserInfoSingleLineMode> FORM) {
        this.FORM = FORM;
    }

    public List<EleNewUserInfoSingleLineSpecialMode> getFORMINDIVID() {
        return FORMINDIVID;
    }

    public void setFORMINDIVID(List<EleNewUserInfoSingleLineSpecialMode> FORMINDIVID) {
        this.FORMINDIVID = FORMINDIVID;
    }

    public String getIS_ACTIVITY_MARK() {
        return IS_ACTIVITY_MARK;
    }

    public void setIS_ACTIVITY_MARK(String IS_ACTIVITY_MARK) {
        this.IS_ACTIVITY_MARK = IS_ACTIVITY_MARK;
    }

    public String getMEM_SK() {
        return MEM_SK;
    }

    public void setMEM_SK(String MEM_SK) {
        this.MEM_SK = MEM_SK;
    }
}
