/*
 * Holds a flat reply made of many independent string fields about an account unit, signing,
 * withholding, tactics, amounts and packages, plus three lists. Every field has a plain getter and
 * setter; nothing is computed or checked, and unset fields stay null. Declarations are scattered
 * among the accessors. The list getters return the stored reference.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.ElePackageResult;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * Extends the same networkcore BaseEntity as AddPowerInfoIDCardsBean and PdValues, not the one
 * AddPowerInfoBean extends.
 */
public class CostcontrolinfoResp extends BaseEntity{
    private String ACCT_ORG_NO;//单位编号
    private String POWER_SUPPLY_UNIT;
    private String SHORT_PRO_CODE;
    private String SIG_ID;

    /**
     * QUERY_SIGN_STATUS and SIGN_STATUS are two separate fields. Neither is derived from the
     * other, so code that reads one does not see a value stored in the other.
     */
    public String getQUERY_SIGN_STATUS() {
        return QUERY_SIGN_STATUS;
    }

    public void setQUERY_SIGN_STATUS(String QUERY_SIGN_STATUS) {
        this.QUERY_SIGN_STATUS = QUERY_SIGN_STATUS;
    }

    private String QUERY_SIGN_STATUS;

    /**
     * Each element is a TracticBean; this class only stores the list and never inspects its
     * entries.
     */
    public List<TracticBean> getTRACTIC_LIST() {
        return TRACTIC_LIST;
    }

    public void setTRACTIC_LIST(List<TracticBean> TRACTIC_LIST) {
        this.TRACTIC_LIST = TRACTIC_LIST;
    }

    private List<TracticBean> TRACTIC_LIST;

    public String getMSG_TIP() {
        return MSG_TIP;
    }

    public void setMSG_TIP(String MSG_TIP) {
        this.MSG_TIP = MSG_TIP;
    }

    private String MSG_TIP;
    public String getSIG_ID() {
        return SIG_ID;
    }

    public void setSIG_ID(String SIG_ID) {
        this.SIG_ID = SIG_ID;
    }

    public String getSIGNMSG() {
        return SIGNMSG;
    }

    public void setSIGNMSG(String SIGNMSG) {
        this.SIGNMSG = SIGNMSG;
    }

    private String SIGNMSG;


    /**
     * Elements use ElePackageModel from the lifepay ElePackageResult class, so the shape of each
     * entry is defined there rather than here.
     */
    public List<ElePackageResult.ElePackageModel> getREC_AMT() {
        return REC_AMT;
    }

    public void setREC_AMT(List<ElePackageResult.ElePackageModel> REC_AMT) {
        this.REC_AMT = REC_AMT;
    }

    private List<ElePackageResult.ElePackageModel> REC_AMT;//套餐列表

    public String getPRETORE_AMT_WRITE() {
        return PRETORE_AMT_WRITE;
    }

    public void setPRETORE_AMT_WRITE(String PRETORE_AMT_WRITE) {
        this.PRETORE_AMT_WRITE = PRETORE_AMT_WRITE;
    }

    public String getPRETORE_SHOW() {
        return PRETORE_SHOW;
    }

    public void setPRETORE_SHOW(String PRETORE_SHOW) {
        this.PRETORE_SHOW = PRETORE_SHOW;
    }

    private String PRETORE_SHOW;
    private String PRETORE_AMT_WRITE;

    public String getAPPLY_CODE() {
        return APPLY_CODE;
    }

    public void setAPPLY_CODE(String APPLY_CODE) {
        this.APPLY_CODE = APPLY_CODE;
    }

    private String APPLY_CODE;

    /**
     * Spelled FAILE_REASON, the same as in DeleteidentificateinfoResp. Keep this spelling wherever
     * fields are matched by name.
     */
    public String getFAILE_REASON() {
        return FAILE_REASON;
    }

    public void setFAILE_REASON(String FAILE_REASON) {
        this.FAILE_REASON = FAILE_REASON;
    }

    private String FAILE_REASON;

    public String getSIGN_STATUS() {
        return SIGN_STATUS;
    }

    public void setSIGN_STATUS(String SIGN_STATUS) {
        this.SIGN_STATUS = SIGN_STATUS;
    }

    private String SIGN_STATUS;

    /**
     * A single TRACTICCODE string, stored apart from TRACTIC_LIST; nothing here ties it to any
     * entry of that list.
     */
    public String getTRACTICCODE() {
        return TRACTICCODE;
    }

    public void setTRACTICCODE(String TRACTICCODE) {
        this.TRACTICCODE = TRACTICCODE;
    }

    private String TRACTICCODE;

    /**
     * MONEYMIN and MONEY_MIN further down are distinct fields with distinct accessors. Filling one
     * leaves the other null, so readers must use whichever one the payload actually sets.
     */
    public String getMONEYMIN() {
        return MONEYMIN;
    }

    public void setMONEYMIN(String MONEYMIN) {
        this.MONEYMIN = MONEYMIN;
    }

    private String MONEYMIN;

    private String AUTO_PAY_FLAG;

    public String getACCT_ORG_NO() {
        return ACCT_ORG_NO;
    }

    public void setACCT_ORG_NO(String ACCT_ORG_NO) {
        this.ACCT_ORG_NO = ACCT_ORG_NO;
    }

    public String getPOWER_SUPPLY_UNIT() {
        return POWER_SUPPLY_UNIT;
    }

    public void setPOWER_SUPPLY_UNIT(String POWER_SUPPLY_UNIT) {
        this.POWER_SUPPLY_UNIT = POWER_SUPPLY_UNIT;
    }

    public String getSHORT_PRO_CODE() {
        return SHORT_PRO_CODE;
    }

    public void setSHORT_PRO_CODE(String SHORT_PRO_CODE) {
        this.SHORT_PRO_CODE = SHORT_PRO_CODE;
    }

    public String getAUTO_PAY_FLAG() {
        return AUTO_PAY_FLAG;
    }

    public void setAUTO_PAY_FLAG(String AUTO_PAY_FLAG) {
        this.AUTO_PAY_FLAG = AUTO_PAY_FLAG;
    }

    public String getPRO_CODE() {
        return PRO_CODE;
    }

    public void setPRO_CODE(String PRO_CODE) {
        this.PRO_CODE = PRO_CODE;
    }

    public String getMEAL_DESC() {
        return MEAL_DESC;
    }

    public void setMEAL_DESC(String MEAL_DESC) {
        this.MEAL_DESC = MEAL_DESC;
    }

    public String getIS_GIVE_INTEGRAL() {
        return IS_GIVE_INTEGRAL;
    }

    public void setIS_GIVE_INTEGRAL(String IS_GIVE_INTEGRAL) {
        this.IS_GIVE_INTEGRAL = IS_GIVE_INTEGRAL;
    }

    public String getIS_GIVE_RED() {
        return IS_GIVE_RED;
    }

    public void setIS_GIVE_RED(String IS_GIVE_RED) {
        this.IS_GIVE_RED = IS_GIVE_RED;
    }

    public String getGIVE_TYPE() {
        return GIVE_TYPE;
    }

    public void setGIVE_TYPE(String GIVE_TYPE) {
        this.GIVE_TYPE = GIVE_TYPE;
    }

    public String getPACKAGE_CODE() {
        return PACKAGE_CODE;
    }

    public void setPACKAGE_CODE(String PACKAGE_CODE) {
        this.PACKAGE_CODE = PACKAGE_CODE;
    }

    public String getSALE_AMOUNT() {
        return SALE_AMOUNT;
    }

    public void setSALE_AMOUNT(String SALE_AMOUNT) {
        this.SALE_AMOUNT = SALE_AMOUNT;
    }

    public String getGIVE_INTEGRAL_NUMBER() {
        return GIVE_INTEGRAL_NUMBER;
    }

    public void setGIVE_INTEGRAL_NUMBER(String GIVE_INTEGRAL_NUMBER) {
        this.GIVE_INTEGRAL_NUMBER = GIVE_INTEGRAL_NUMBER;
    }

    public String getSET_MEAL_AMOUNT() {
        return SET_MEAL_AMOUNT;
    }

    public void setSET_MEAL_AMOUNT(String SET_MEAL_AMOUNT) {
        this.SET_MEAL_AMOUNT = SET_MEAL_AMOUNT;
    }

    public String getGIVE_RED_AMOUNT() {
        return GIVE_RED_AMOUNT;
    }

    public void setGIVE_RED_AMOUNT(String GIVE_RED_AMOUNT) {
        this.GIVE_RED_AMOUNT = GIVE_RED_AMOUNT;
    }

    /**
     * Package amounts such as SALE_AMOUNT, SET_MEAL_AMOUNT and GIVE_RED_AMOUNT, and the count
     * GIVE_INTEGRAL_NUMBER, are strings. Callers must parse them, and handle null or blank values,
     * before doing any arithmetic.
     */
    private String PRO_CODE;
    private String MEAL_DESC;
    private String IS_GIVE_INTEGRAL;
    private String IS_GIVE_RED;
    private String GIVE_TYPE;
    private String PACKAGE_CODE;
    private String SALE_AMOUNT;
    private String GIVE_INTEGRAL_NUMBER;
    private String SET_MEAL_AMOUNT;
    private String GIVE_RED_AMOUNT;


    /**
     * A list of plain strings; MoneyListBean wraps a single MONEY_LIST string, but this field does
     * not use that class.
     */
    public List<String> getMONEY_LIST() {
        return MONEY_LIST;
    }

    public void setMONEY_LIST(List<String> MONEY_LIST) {
        this.MONEY_LIST = MONEY_LIST;
    }

    public String getMONEY_MIN() {
        return MONEY_MIN;
    }

    public void setMONEY_MIN(String MONEY_MIN) {
        this.MONEY_MIN = MONEY_MIN;
    }

    private List<String> MONEY_LIST;
    private String MONEY_MIN;

    public String getPYA_MOENY() {
        return PYA_MOENY;
    }

    /**
     * The parameter is named PYAMONK but is stored in PYA_MOENY. The field name, not the parameter
     * name, is what the getter and any name-based mapping see.
     */
    public void setPYA_MOENY(String PYAMONK) {
        this.PYA_MOENY = PYAMONK;
    }

    private String PYA_MOENY;

    public String getWITHHOLD_STATUS() {
        return WITHHOLD_STATUS;
    }

    public void setWITHHOLD_STATUS(String WITHHOLD_STATUS) {
        this.WITHHOLD_STATUS = WITHHOLD_STATUS;
    }

    public String getWITHHOLD_SIGN_PAGE_MODEL() {
        return WITHHOLD_SIGN_PAGE_MODEL;
    }

    public void setWITHHOLD_SIGN_PAGE_MODEL(String WITHHOLD_SIGN_PAGE_MODEL) {
        this.WITHHOLD_SIGN_PAGE_MODEL = WITHHOLD_SIGN_PAGE_MODEL;
    }

    private String WITHHOLD_STATUS;
    private String WITHHOLD_SIGN_PAGE_MODEL;    // 签约页面的展示方式


}
