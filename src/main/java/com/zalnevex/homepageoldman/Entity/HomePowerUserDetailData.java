/*
 * Holds one electricity account's details for the home screen: identity and address, area and
 * province codes, balances, amounts owed, remaining days, latest usage, purchase limits and
 * several flags, nearly all as strings. NetworkDataOld fills one from the detail response through
 * HomePageOldManBiz, and HomeCardBean carries a list of them as its cards. Two non-string fields,
 * isRefreshed and REQUEST_STATE, default to false and 0 until their setters run. A separate NAME,
 * VALUES and ROW_TYPE group holds a name with a list of strings beside the account fields.
 */
package com.zalnevex.homepageoldman.Entity;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * Extends BaseEntity like the article types, so it shares whatever that base declares.
 */
public class HomePowerUserDetailData extends BaseEntity  {
    /**
     * Defaults to false; it is read through isRefreshed() and written through setRefreshed, a
     * boolean-style pair rather than get and set names.
     */
    private boolean isRefreshed;
    private String AREA_CODE_FIVE;
    private String PROVINCE_CODE;
    private String CUSTOME_ID;// 客户号
    private String CUSTOME_NAME;// 客户名
    private String USE_ADDR;// 户号地址
    private String AUTO_PAY_FLAG;// 自动缴费 判断开启关闭
    private String TOTAL_PAY_BREACH;
    /**
     * Amounts such as this one, the balances and the arrears are kept as text, so any arithmetic
     * or comparison needs parsing first and must cope with null or non-numeric values.
     */
    private String PAYABLE_AMT;// 应交款
    private String AVAILABLE_BALANCE;// 余额
    private String BALANCE;
    private String REMAIN_DAY;// 剩余天数
    /**
     * A primitive int, so an instance that was never set holds 0 rather than null; any meaning of
     * its values lies with the code that sets it.
     */
    private int REQUEST_STATE;
    private String TOTAL_ARREARAGE;// 欠费总额

    private String POWERUSERTYPE;// 常规、预付费

    private String IS_AVAILABLE_BALANCE;
    /**
     * The only field with a non-null default: it reads "1" until setPAY_POWER_TYPE replaces it,
     * and passing null there clears it.
     */
    private String PAY_POWER_TYPE = "1";

    private String LAST_ELEC_TIME;// 最新用电日期
    private String LAST_ELEC_AMT;// 最新用电量
    /**
     * This field and the next three are public, so they can be written directly as well as through
     * their setters, and both routes change the same value.
     */
    public String DOWN_BUY_PQ; // 下限
    public String UP_BUY_PQ; // 上限
    public String MOBILEPHONE;  // 手机号
    public String IS_DY_NEEDED;
    private String IS_BALANCE;
    private String POWER_USER_ID;
    /**
     * Kept beside POWER_USER_ID as an independent string; no code here derives one from the other,
     * so both must be set separately.
     */
    private String POWER_USER_ID_EN;
    // 电户名称
    private String POWER_USER_NAME;
    // 电户地址
    private String POWER_USER_ADDRESS;
    // 地区CODE
    private String AREA_CODE;
    // 地区
    private String AREA_NAME;

    // 提示信信息
    private String TIPS;
    private String IS_NEW_INTERFACE;

    private String NAME;
    /**
     * Null until set, unlike the article list in DiscoveryNewsListData, so callers iterating it
     * must handle null.
     */
    private List<String> VALUES;
    private String ROW_TYPE;

    /**
     * These card flags and the DIS_ fields are plain strings with no default; nothing here checks
     * or combines them.
     */
    private String SX_CARD_FLAG;
    private String NX_CARD_FLAG;
    private String DIS_TYPE;
    private String DIS_MONEY;
    private String TJ_CARD_FLAG;

    public String getAREA_CODE_FIVE() {
        return AREA_CODE_FIVE;
    }

    public void setAREA_CODE_FIVE(String AREA_CODE_FIVE) {
        this.AREA_CODE_FIVE = AREA_CODE_FIVE;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String PROVINCE_CODE) {
        this.PROVINCE_CODE = PROVINCE_CODE;
    }

    public String getCUSTOME_ID() {
        return CUSTOME_ID;
    }

    public void setCUSTOME_ID(String CUSTOME_ID) {
        this.CUSTOME_ID = CUSTOME_ID;
    }

    public String getCUSTOME_NAME() {
        return CUSTOME_NAME;
    }

    public void setCUSTOME_NAME(String CUSTOME_NAME) {
        this.CUSTOME_NAME = CUSTOME_NAME;
    }

    public String getAUTO_PAY_FLAG() {
        return AUTO_PAY_FLAG;
    }

    public void setAUTO_PAY_FLAG(String AUTO_PAY_FLAG) {
        this.AUTO_PAY_FLAG = AUTO_PAY_FLAG;
    }

    public String getTOTAL_PAY_BREACH() {
        return TOTAL_PAY_BREACH;
    }

    public void setTOTAL_PAY_BREACH(String TOTAL_PAY_BREACH) {
        this.TOTAL_PAY_BREACH = TOTAL_PAY_BREACH;
    }

    public String getPAYABLE_AMT() {
        return PAYABLE_AMT;
    }

    public void setPAYABLE_AMT(String PAYABLE_AMT) {
        this.PAYABLE_AMT = PAYABLE_AMT;
    }

    public String getAVAILABLE_BALANCE() {
        return AVAILABLE_BALANCE;
    }

    public void setAVAILABLE_BALANCE(String AVAILABLE_BALANCE) {
        this.AVAILABLE_BALANCE = AVAILABLE_BALANCE;
    }

    public String getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }

    public String getREMAIN_DAY() {
        return REMAIN_DAY;
    }

    public void setREMAIN_DAY(String REMAIN_DAY) {
        this.REMAIN_DAY = REMAIN_DAY;
    }

    /**
     * Free-form text; nothing here limits it to a fixed set of values, so checks against
     * particular strings belong to callers.
     */
    public String getPOWERUSERTYPE() {
        return POWERUSERTYPE;
    }

    public void setPOWERUSERTYPE(String POWERUSERTYPE) {
        this.POWERUSERTYPE = POWERUSERTYPE;
    }

    public String getLAST_ELEC_TIME() {
        return LAST_ELEC_TIME;
    }

    public void setLAST_ELEC_TIME(String LAST_ELEC_TIME) {
        this.LAST_ELEC_TIME = LAST_ELEC_TIME;
    }

    public String getLAST_ELEC_AMT() {
        return LAST_ELEC_AMT;
    }

    public void setLAST_ELEC_AMT(String LAST_ELEC_AMT) {
        this.LAST_ELEC_AMT = LAST_ELEC_AMT;
    }

    public String getIS_AVAILABLE_BALANCE() {
        return IS_AVAILABLE_BALANCE;
    }

    public void setIS_AVAILABLE_BALANCE(String IS_AVAILABLE_BALANCE) {
        this.IS_AVAILABLE_BALANCE = IS_AVAILABLE_BALANCE;
    }

    public String getIS_BALANCE() {
        return IS_BALANCE;
    }

    public void setIS_BALANCE(String IS_BALANCE) {
        this.IS_BALANCE = IS_BALANCE;
    }

    public int getREQUEST_STATE() {
        return REQUEST_STATE;
    }

    public void setREQUEST_STATE(int REQUEST_STATE) {
        this.REQUEST_STATE = REQUEST_STATE;
    }

    public String getTOTAL_ARREARAGE() {
        return TOTAL_ARREARAGE;
    }

    public void setTOTAL_ARREARAGE(String TOTAL_ARREARAGE) {
        this.TOTAL_ARREARAGE = TOTAL_ARREARAGE;
    }

    public String getSX_CARD_FLAG() {
        return SX_CARD_FLAG;
    }

    public void setSX_CARD_FLAG(String SX_CARD_FLAG) {
        this.SX_CARD_FLAG = SX_CARD_FLAG;
    }

    public String getNX_CARD_FLAG() {
        return NX_CARD_FLAG;
    }

    public void setNX_CARD_FLAG(String NX_CARD_FLAG) {
        this.NX_CARD_FLAG = NX_CARD_FLAG;
    }

    public String getUSE_ADDR() {
        return USE_ADDR;
    }

    public void setUSE_ADDR(String USE_ADDR) {
        this.USE_ADDR = USE_ADDR;
    }

    public String getDIS_TYPE() {
        return DIS_TYPE;
    }

    public void setDIS_TYPE(String DIS_TYPE) {
        this.DIS_TYPE = DIS_TYPE;
    }

    public String getDIS_MONEY() {
        return DIS_MONEY;
    }

    public void setDIS_MONEY(String DIS_MONEY) {
        this.DIS_MONEY = DIS_MONEY;
    }

    public boolean isRefreshed() {
        return isRefreshed;
    }

    public void setRefreshed(boolean refreshed) {
        isRefreshed = refreshed;
    }

    public String getTJ_CARD_FLAG() {
        return TJ_CARD_FLAG;
    }

    public void setTJ_CARD_FLAG(String TJ_CARD_FLAG) {
        this.TJ_CARD_FLAG = TJ_CARD_FLAG;
    }

    /**
     * UP_BUY_PQ and DOWN_BUY_PQ are independent strings, and nothing here checks that the lower
     * value stays below the upper one.
     */
    public String getUP_BUY_PQ() {
        return UP_BUY_PQ;
    }

    public void setUP_BUY_PQ(String UP_BUY_PQ) {
        this.UP_BUY_PQ = UP_BUY_PQ;
    }

    public String getDOWN_BUY_PQ() {
        return DOWN_BUY_PQ;
    }

    public void setDOWN_BUY_PQ(String DOWN_BUY_PQ) {
        this.DOWN_BUY_PQ = DOWN_BUY_PQ;
    }

    public String getIS_DY_NEEDED() {
        return IS_DY_NEEDED;
    }

    public void setIS_DY_NEEDED(String IS_DY_NEEDED) {
        this.IS_DY_NEEDED = IS_DY_NEEDED;
    }

    public String getMOBILEPHONE() {
        return MOBILEPHONE;
    }

    public void setMOBILEPHONE(String MOBILEPHONE) {
        this.MOBILEPHONE = MOBILEPHONE;
    }

    public String getIS_NEW_INTERFACE() {
        return IS_NEW_INTERFACE;
    }

    public void setIS_NEW_INTERFACE(String IS_NEW_INTERFACE) {
        this.IS_NEW_INTERFACE = IS_NEW_INTERFACE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<String> getVALUES() {
        return VALUES;
    }

    public void setVALUES(List<String> VALUES) {
        this.VALUES = VALUES;
    }

    public String getROW_TYPE() {
        return ROW_TYPE;
    }

    public void setROW_TYPE(String ROW_TYPE) {
        this.ROW_TYPE = ROW_TYPE;
    }

    public String getTIPS() {
        return TIPS;
    }

    public void setTIPS(String TIPS) {
        this.TIPS = TIPS;
    }

    /**
     * Returns "1" on a fresh instance, so it is never null unless a caller sets it that way.
     */
    public String getPAY_POWER_TYPE() {
        return PAY_POWER_TYPE;
    }

    public void setPAY_POWER_TYPE(String PAY_POWER_TYPE) {
        this.PAY_POWER_TYPE = PAY_POWER_TYPE;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getPOWER_USER_ID_EN() {
        return POWER_USER_ID_EN;
    }

    public void setPOWER_USER_ID_EN(String POWER_USER_ID_EN) {
        this.POWER_USER_ID_EN = POWER_USER_ID_EN;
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

    /**
     * AREA_CODE sits beside AREA_CODE_FIVE and PROVINCE_CODE with no link between them in this
     * class; each setter touches only its own field.
     */
    public String getAREA_CODE() {
        return AREA_CODE;
    }

    public void setAREA_CODE(String AREA_CODE) {
        this.AREA_CODE = AREA_CODE;
    }

    public String getAREA_NAME() {
        return AREA_NAME;
    }

    public void setAREA_NAME(String AREA_NAME) {
        this.AREA_NAME = AREA_NAME;
    }
}
