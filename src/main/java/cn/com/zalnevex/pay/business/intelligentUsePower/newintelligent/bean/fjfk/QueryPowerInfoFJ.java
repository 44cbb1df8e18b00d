/*
 * Gathers the fields of one account query as Strings and lists: account identity, the warning
 * balance and its description, warning type, tactic number, overdraft, withholding settings,
 * signing state and contact. REC_DAY and REC are two separate lists of AddPowerInfoListBean, and
 * POWER_USER_INFO lists PowerUserInfo entries next to the top-level identity fields. Several
 * fields share their names with SignApplyReq parameters, so a value read here can be passed on
 * when signing. No accessor parses, copies or checks anything, and each returns null until its
 * field is set.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoListBean;

import java.util.List;

/**
 * 附加放款
 */
public class QueryPowerInfoFJ extends BaseEntity {
    private String WARNING_BALANCE_DESC;
    /**
     * These five identity fields repeat the ones in PowerUserInfo, and the top-level copy and the
     * POWER_USER_INFO entries are stored independently of each other.
     */
    private String POWER_USER_ID_ENCRYPT;
    private String POWER_USER_ID;
    private String AREA_CODE;
    private String POWER_USER_NAME;
    private String POWER_USER_ADDRESS;
    private String WARNING_BALANCE;
    private String WARN_TYPE;
    /**
     * A list of plain strings, where WithHoldPaymentBean holds a single PD_VALUE.
     */
    private List<String> PD_VALUES;
    /**
     * BASE_TACTIC_NO, WARN_TYPE, WARNING_BALANCE, WITHHOLD_AMT and BLACKOUT_MODE match
     * SignApplyReq keys by name.
     */
    private String BASE_TACTIC_NO;
    private String OVERDRAFT;
    /**
     * REC_DAY and REC share one element type but are separate lists, so filling one leaves the
     * other null.
     */
    private List<AddPowerInfoListBean> REC_DAY;
    private List<AddPowerInfoListBean> REC;
    /**
     * WITHHOLD_FLAG and WITHHOLD_AMT are set independently, and no rule here ties an amount to the
     * flag.
     */
    private String WITHHOLD_FLAG;
    private String WITHHOLD_AMT;
    private String APPLY_TIME;
    private String SIGN_APPLY_FLAG;
    /**
     * Spelled FAILE_REASON, unlike FAIL_REASON in UnauditdetailsResp, so mapping by name treats
     * them as different keys.
     */
    private String FAILE_REASON;
    /**
     * Holds one contact and one phone, where UnauditdetailsResp keeps two numbered pairs, and
     * SignApplyReq takes these same two names.
     */
    private String POWER_CONTACTS;
    private String MOBILE_PHONE;
    private List<PowerUserInfo> POWER_USER_INFO;

    /**
     * BLACKOUT_MODE : 2
     */

    private String BLACKOUT_MODE;

    public String getWARNING_BALANCE_DESC() {
        return WARNING_BALANCE_DESC;
    }

    public void setWARNING_BALANCE_DESC(String WARNING_BALANCE_DESC) {
        this.WARNING_BALANCE_DESC = WARNING_BALANCE_DESC;
    }

    public String getPOWER_USER_ID_ENCRYPT() {
        return POWER_USER_ID_ENCRYPT;
    }

    public void setPOWER_USER_ID_ENCRYPT(String POWER_USER_ID_ENCRYPT) {
        this.POWER_USER_ID_ENCRYPT = POWER_USER_ID_ENCRYPT;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getAREA_CODE() {
        return AREA_CODE;
    }

    public void setAREA_CODE(String AREA_CODE) {
        this.AREA_CODE = AREA_CODE;
    }

    public String getPOWER_USER_NAME() {
        return POWER_USER_NAME;
    }

    public void setPOWER_USER_NAME(String POWER_USER_NAME) {
        this.POWER_USER_NAME = POWER_USER_NAME;
    }

    public String getPOWER_USER_ADDRESS() {
        return POWER_USER_ADDRESS;
    }

    public void setPOWER_USER_ADDRESS(String POWER_USER_ADDRESS) {
        this.POWER_USER_ADDRESS = POWER_USER_ADDRESS;
    }

    public String getWARNING_BALANCE() {
        return WARNING_BALANCE;
    }

    public void setWARNING_BALANCE(String WARNING_BALANCE) {
        this.WARNING_BALANCE = WARNING_BALANCE;
    }

    public String getWARN_TYPE() {
        return WARN_TYPE;
    }

    public void setWARN_TYPE(String WARN_TYPE) {
        this.WARN_TYPE = WARN_TYPE;
    }

    public String getBASE_TACTIC_NO() {
        return BASE_TACTIC_NO;
    }

    public void setBASE_TACTIC_NO(String BASE_TACTIC_NO) {
        this.BASE_TACTIC_NO = BASE_TACTIC_NO;
    }

    public String getOVERDRAFT() {
        return OVERDRAFT;
    }

    public void setOVERDRAFT(String OVERDRAFT) {
        this.OVERDRAFT = OVERDRAFT;
    }

    public String getWITHHOLD_FLAG() {
        return WITHHOLD_FLAG;
    }

    public void setWITHHOLD_FLAG(String WITHHOLD_FLAG) {
        this.WITHHOLD_FLAG = WITHHOLD_FLAG;
    }

    public String getWITHHOLD_AMT() {
        return WITHHOLD_AMT;
    }

    public void setWITHHOLD_AMT(String WITHHOLD_AMT) {
        this.WITHHOLD_AMT = WITHHOLD_AMT;
    }

    public String getAPPLY_TIME() {
        return APPLY_TIME;
    }

    public void setAPPLY_TIME(String APPLY_TIME) {
        this.APPLY_TIME = APPLY_TIME;
    }

    public String getSIGN_APPLY_FLAG() {
        return SIGN_APPLY_FLAG;
    }

    public void setSIGN_APPLY_FLAG(String SIGN_APPLY_FLAG) {
        this.SIGN_APPLY_FLAG = SIGN_APPLY_FLAG;
    }

    public String getFAILE_REASON() {
        return FAILE_REASON;
    }

    public void setFAILE_REASON(String FAILE_REASON) {
        this.FAILE_REASON = FAILE_REASON;
    }

    public String getPOWER_CONTACTS() {
        return POWER_CONTACTS;
    }

    public void setPOWER_CONTACTS(String POWER_CONTACTS) {
        this.POWER_CONTACTS = POWER_CONTACTS;
    }

    public String getMOBILE_PHONE() {
        return MOBILE_PHONE;
    }

    public void setMOBILE_PHONE(String MOBILE_PHONE) {
        this.MOBILE_PHONE = MOBILE_PHONE;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it shows up in this bean.
     */
    public List<AddPowerInfoListBean> getREC_DAY() {
        return REC_DAY;
    }

    public void setREC_DAY(List<AddPowerInfoListBean> REC_DAY) {
        this.REC_DAY = REC_DAY;
    }

    public List<AddPowerInfoListBean> getREC() {
        return REC;
    }

    public void setREC(List<AddPowerInfoListBean> REC) {
        this.REC = REC;
    }

    /**
     * Null until set, so callers that iterate it must check first.
     */
    public List<String> getPD_VALUES() {
        return PD_VALUES;
    }

    public void setPD_VALUES(List<String> PD_VALUES) {
        this.PD_VALUES = PD_VALUES;
    }

    /**
     * Returns the PowerUserInfo list as stored, or null when it has not been set.
     */
    public List<PowerUserInfo> getPOWER_USER_INFO() {
        return POWER_USER_INFO;
    }

    public void setPOWER_USER_INFO(List<PowerUserInfo> POWER_USER_INFO) {
        this.POWER_USER_INFO = POWER_USER_INFO;
    }

    /**
     * Returns the blackout mode as unparsed text.
     */
    public String getBLACKOUT_MODE() {
        return BLACKOUT_MODE;
    }

    public void setBLACKOUT_MODE(String BLACKOUT_MODE) {
        this.BLACKOUT_MODE = BLACKOUT_MODE;
    }
}
