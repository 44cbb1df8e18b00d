/*
 * Holds one electricity account's query result as plain fields: identity and address, power
 * company and meter type, balances, arrears, payable amount and date, activity settings and
 * display flags, plus three nested record lists. Every scalar value is a String, including amounts
 * and times, so nothing here parses, checks or computes anything; callers must convert text such
 * as a payable amount before doing arithmetic. Every public field except PAY_POWER_TYPE also has a
 * getter and setter that read or write that same field directly, so both routes share one value.
 * No method depends on another, and they may be called in any order.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class EleUserInfo extends BaseEntity {

    /**
     * EleUserInfoRequest and EleUserInfoCodeRequest both send an account number under this same
     * key, CUSTOME_ID.
     */
    public String CUSTOME_ID;
    public String CUSTOME_NAME;
    public String USE_ADDR;
    public String ORG_NO;//电力公司编号
    /**
     * Read back under this spelling, while EleUserInfoRequest sends the user type under
     * POWERUSER_TYPE; the two keys differ by one underscore.
     */
    public String POWERUSERTYPE;
    public String AMMETERTYPE;//电表类型
    public String POWERCOMPANYNM;//电力所名称
    /**
     * EleUserInfoRequest sends its province argument under this same key.
     */
    public String PROVINCE_CODE;
    /**
     * Times here and in BALANCE_TIME and AVAILABLE_BALANCE_TIME stay unparsed text; no format is
     * enforced, so any date parsing, and any failure it raises, belongs to the caller.
     */
    public String LAST_ELEC_TIME;
    /**
     * Amounts from here on are kept exactly as received; a value such as "12.50" must be parsed,
     * for example with BigDecimal, before it is added or compared, and null means nothing was
     * assigned.
     */
    public String LAST_ELEC_AMT;
    public String METER_AMT;
    public String REPAIR_AMT;
    public String DEDUCTION_AMT;
    public String REPAIR_LADDER_YM;
    public String PROVINCE_NAME;
    /**
     * Flags such as IS_BALANCE, IS_DY_NEEDED and the later IS_ fields are strings, so test them by
     * calling equals on the expected literal rather than on the field; a null field then gives
     * false instead of a NullPointerException.
     */
    public String IS_BALANCE;
    public String BALANCE;
    public String IS_DY_NEEDED;
    public String MOBILEPHONE;//手机号
    public String PAYABLE_FLAG;
    public String PAYABLE_DATE;
    public String PAYABLE_AMT;
    public String TIPS_MESSAGE;
    public String IS_AVAILABLE_BALANCE;
    public String AVAILABLE_BALANCE;
    public String BALANCE_TIME;
    public String AVAILABLE_BALANCE_TIME;
    public String REPAIR_LADDER_AMT;
    public String ACTIVITY_TYPE;
    public String NX_CARD_FLAG;
    public String SX_CARD_FLAG;
    /**
     * A separate field from AVAILABLE_BALANCE, differing only in letter order; the two hold
     * independent values, so writing one never updates the other and a caller must read whichever
     * one was filled.
     */
    public String AVALIABLE_BALANCE;
    public String THIS_ARREARAGE;
    public String BEFORE_ARREARAGE;
    public String WARN_AMOUNT;
    public String RECHARGE_AMOUNT;
    public String REDPACKAGE_AMOUNT;
    /**
     * Typed as one String, not a collection; no method in this class splits it into entries.
     */
    public String ZJ_SELECTED_ACCOUNT_LIST;
    public String IS_ARREARAGE;

    public String END_DATE;
    public String FEE_FLAG;//参数标识
    public String ISSET_WITHHOLD;//是否开通电费代扣协议

    public String CONS_SORT_CODE;
    public String CUSTOME_ATTRIBUTE;
    /**
     * EleUserRec has a field of the same name, but each object keeps its own copy and nothing in
     * this class copies one into the other.
     */
    public String MANJIAN_ACTIVITY_AWARD_SETTINGS;
    /**
     * CUSTOMER_ATTRIBUTE and CUSTOME_ATTRIBUTE are distinct fields, as are CUSTOMER_CODE,
     * CUSTOMER_NAME and CUSTOMER_ADDR beside CUSTOME_ID, CUSTOME_NAME and USE_ADDR; each pair
     * holds independent values, so code must read the member that was actually filled.
     */
    public String CUSTOMER_ATTRIBUTE;
    public String COMPANY_NAME;
    public String CUSTOMER_CODE;
    public String CUSTOMER_NAME;
    public String CUSTOMER_ADDR;
    public String IS_DISPLAY;
    public String ORDER_SOURCE;
    public String ADVICE_CHARGE_AMT;
    public String METER_DPQ;

    /**
     * Records of EleUserInfoRec, each with an activity rule, a minimum amount and a wallet value;
     * there is no initializer, so getREC returns null, not an empty list, until something assigns
     * it.
     */
    private List<EleUserInfoRec> REC;

    /**
     * ARREA_REC and FJ_ARREA_REC are typed as ArrayList rather than List, so their setters accept
     * only ArrayList instances; both also start as null, and callers iterating them must check for
     * that first.
     */
    private ArrayList<StatementAccountBean> ARREA_REC;
    private ArrayList<ArreaBean> FJ_ARREA_REC;

    /**
     * The only field with a starting value: a new instance reads "1" here until it is reassigned,
     * and having no accessor it is read and written only as a public field.
     */
    public String PAY_POWER_TYPE="1";
    public String PROMPT_BOTTOM;

    public String getPROMPT_BOTTOM() {
        return PROMPT_BOTTOM;
    }

    public void setPROMPT_BOTTOM(String PROMPT_BOTTOM) {
        this.PROMPT_BOTTOM = PROMPT_BOTTOM;
    }

    public List<EleUserInfoRec> getREC() {
        return REC;
    }

    /**
     * Stores the given reference as is, without copying; passing null clears the records, and
     * later changes the caller makes to that list show through this object.
     */
    public void setREC(List<EleUserInfoRec> REC) {
        this.REC = REC;
    }

    public ArrayList<StatementAccountBean> getARREA_REC() {
        return ARREA_REC;
    }

    public void setARREA_REC(ArrayList<StatementAccountBean> ARREA_REC) {
        this.ARREA_REC = ARREA_REC;
    }

    public ArrayList<ArreaBean> getFJ_ARREA_REC() {
        return FJ_ARREA_REC;
    }

    public void setFJ_ARREA_REC(ArrayList<ArreaBean> FJ_ARREA_REC) {
        this.FJ_ARREA_REC = FJ_ARREA_REC;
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

    public String getUSE_ADDR() {
        return USE_ADDR;
    }

    public void setUSE_ADDR(String USE_ADDR) {
        this.USE_ADDR = USE_ADDR;
    }

    public String getTOTAL_PAY_BREACH() {
        return TOTAL_PAY_BREACH;
    }

    public void setTOTAL_PAY_BREACH(String TOTAL_PAY_BREACH) {
        this.TOTAL_PAY_BREACH = TOTAL_PAY_BREACH;
    }

    public String getORG_NO() {
        return ORG_NO;
    }

    public void setORG_NO(String ORG_NO) {
        this.ORG_NO = ORG_NO;
    }

    public String getPOWERUSERTYPE() {
        return POWERUSERTYPE;
    }

    public void setPOWERUSERTYPE(String POWERUSERTYPE) {
        this.POWERUSERTYPE = POWERUSERTYPE;
    }

    public String getAMMETERTYPE() {
        return AMMETERTYPE;
    }

    public void setAMMETERTYPE(String AMMETERTYPE) {
        this.AMMETERTYPE = AMMETERTYPE;
    }

    public String getPOWERCOMPANYNM() {
        return POWERCOMPANYNM;
    }

    public void setPOWERCOMPANYNM(String POWERCOMPANYNM) {
        this.POWERCOMPANYNM = POWERCOMPANYNM;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String PROVINCE_CODE) {
        this.PROVINCE_CODE = PROVINCE_CODE;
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

    public String getMETER_AMT() {
        return METER_AMT;
    }

    public void setMETER_AMT(String METER_AMT) {
        this.METER_AMT = METER_AMT;
    }

    public String getREPAIR_AMT() {
        return REPAIR_AMT;
    }

    public void setREPAIR_AMT(String REPAIR_AMT) {
        this.REPAIR_AMT = REPAIR_AMT;
    }

    public String getDEDUCTION_AMT() {
        return DEDUCTION_AMT;
    }

    public void setDEDUCTION_AMT(String DEDUCTION_AMT) {
        this.DEDUCTION_AMT = DEDUCTION_AMT;
    }

    public String getREPAIR_LADDER_YM() {
        return REPAIR_LADDER_YM;
    }

    public void setREPAIR_LADDER_YM(String REPAIR_LADDER_YM) {
        this.REPAIR_LADDER_YM = REPAIR_LADDER_YM;
    }

    public String getPROVINCE_NAME() {
        return PROVINCE_NAME;
    }

    public void setPROVINCE_NAME(String PROVINCE_NAME) {
        this.PROVINCE_NAME = PROVINCE_NAME;
    }

    public String getREVIEWPOLICY_AX() {
        return REVIEWPOLICY_AX;
    }

    public void setREVIEWPOLICY_AX(String REVIEWPOLICY_AX) {
        this.REVIEWPOLICY_AX = REVIEWPOLICY_AX;
    }

    public String getIS_BALANCE() {
        return IS_BALANCE;
    }

    public void setIS_BALANCE(String IS_BALANCE) {
        this.IS_BALANCE = IS_BALANCE;
    }

    public String getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }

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

    public String getREVIEWPOLICY() {
        return REVIEWPOLICY;
    }

    public void setREVIEWPOLICY(String REVIEWPOLICY) {
        this.REVIEWPOLICY = REVIEWPOLICY;
    }

    public String getACTIVITY_CODE() {
        return ACTIVITY_CODE;
    }

    public void setACTIVITY_CODE(String ACTIVITY_CODE) {
        this.ACTIVITY_CODE = ACTIVITY_CODE;
    }

    public String getPAYABLE_FLAG() {
        return PAYABLE_FLAG;
    }

    public void setPAYABLE_FLAG(String PAYABLE_FLAG) {
        this.PAYABLE_FLAG = PAYABLE_FLAG;
    }

    public String getPAYABLE_DATE() {
        return PAYABLE_DATE;
    }

    public void setPAYABLE_DATE(String PAYABLE_DATE) {
        this.PAYABLE_DATE = PAYABLE_DATE;
    }

    public String getPAYABLE_AMT() {
        return PAYABLE_AMT;
    }

    public void setPAYABLE_AMT(String PAYABLE_AMT) {
        this.PAYABLE_AMT = PAYABLE_AMT;
    }

    public String getTIPS_MESSAGE() {
        return TIPS_MESSAGE;
    }

    public void setTIPS_MESSAGE(String TIPS_MESSAGE) {
        this.TIPS_MESSAGE = TIPS_MESSAGE;
    }

    public String getIS_AVAILABLE_BALANCE() {
        return IS_AVAILABLE_BALANCE;
    }

    public void setIS_AVAILABLE_BALANCE(String IS_AVAILABLE_BALANCE) {
        this.IS_AVAILABLE_BALANCE = IS_AVAILABLE_BALANCE;
    }

    public String getAVAILABLE_BALANCE() {
        return AVAILABLE_BALANCE;
    }

    public void setAVAILABLE_BALANCE(String AVAILABLE_BALANCE) {
        this.AVAILABLE_BALANCE = AVAILABLE_BALANCE;
    }

    public String getBALANCE_TIME() {
        return BALANCE_TIME;
    }

    public void setBALANCE_TIME(String BALANCE_TIME) {
        this.BALANCE_TIME = BALANCE_TIME;
    }

    public String getAVAILABLE_BALANCE_TIME() {
        return AVAILABLE_BALANCE_TIME;
    }

    public void setAVAILABLE_BALANCE_TIME(String AVAILABLE_BALANCE_TIME) {
        this.AVAILABLE_BALANCE_TIME = AVAILABLE_BALANCE_TIME;
    }

    public String getREPAIR_LADDER_AMT() {
        return REPAIR_LADDER_AMT;
    }

    public void setREPAIR_LADDER_AMT(String REPAIR_LADDER_AMT) {
        this.REPAIR_LADDER_AMT = REPAIR_LADDER_AMT;
    }

    public String getACTIVITY_TYPE() {
        return ACTIVITY_TYPE;
    }

    public void setACTIVITY_TYPE(String ACTIVITY_TYPE) {
        this.ACTIVITY_TYPE = ACTIVITY_TYPE;
    }

    public String getNX_CARD_FLAG() {
        return NX_CARD_FLAG;
    }

    public void setNX_CARD_FLAG(String NX_CARD_FLAG) {
        this.NX_CARD_FLAG = NX_CARD_FLAG;
    }

    public String getSX_CARD_FLAG() {
        return SX_CARD_FLAG;
    }

    public void setSX_CARD_FLAG(String SX_CARD_FLAG) {
        this.SX_CARD_FLAG = SX_CARD_FLAG;
    }

    public String getAVALIABLE_BALANCE() {
        return AVALIABLE_BALANCE;
    }

    public void setAVALIABLE_BALANCE(String AVALIABLE_BALANCE) {
        this.AVALIABLE_BALANCE = AVALIABLE_BALANCE;
    }

    public String getTHIS_ARREARAGE() {
        return THIS_ARREARAGE;
    }

    public void setTHIS_ARREARAGE(String THIS_ARREARAGE) {
        this.THIS_ARREARAGE = THIS_ARREARAGE;
    }

    public String getBEFORE_ARREARAGE() {
        return BEFORE_ARREARAGE;
    }

    public void setBEFORE_ARREARAGE(String BEFORE_ARREARAGE) {
        this.BEFORE_ARREARAGE = BEFORE_ARREARAGE;
    }

    public String getWARN_AMOUNT() {
        return WARN_AMOUNT;
    }

    public void setWARN_AMOUNT(String WARN_AMOUNT) {
        this.WARN_AMOUNT = WARN_AMOUNT;
    }

    public String getRECHARGE_AMOUNT() {
        return RECHARGE_AMOUNT;
    }

    public void setRECHARGE_AMOUNT(String RECHARGE_AMOUNT) {
        this.RECHARGE_AMOUNT = RECHARGE_AMOUNT;
    }

    public String getREDPACKAGE_AMOUNT() {
        return REDPACKAGE_AMOUNT;
    }

    public void setREDPACKAGE_AMOUNT(String REDPACKAGE_AMOUNT) {
        this.REDPACKAGE_AMOUNT = REDPACKAGE_AMOUNT;
    }

    public String getZJ_SELECTED_ACCOUNT_LIST() {
        return ZJ_SELECTED_ACCOUNT_LIST;
    }

    public void setZJ_SELECTED_ACCOUNT_LIST(String ZJ_SELECTED_ACCOUNT_LIST) {
        this.ZJ_SELECTED_ACCOUNT_LIST = ZJ_SELECTED_ACCOUNT_LIST;
    }

    public String getIS_ARREARAGE() {
        return IS_ARREARAGE;
    }

    public void setIS_ARREARAGE(String IS_ARREARAGE) {
        this.IS_ARREARAGE = IS_ARREARAGE;
    }

    public String getEND_DATE() {
        return END_DATE;
    }

    public void setEND_DATE(String END_DATE) {
        this.END_DATE = END_DATE;
    }

    public String getFEE_FLAG() {
        return FEE_FLAG;
    }

    public void setFEE_FLAG(String FEE_FLAG) {
        this.FEE_FLAG = FEE_FLAG;
    }

    public String getISSET_WITHHOLD() {
        return ISSET_WITHHOLD;
    }

    public void setISSET_WITHHOLD(String ISSET_WITHHOLD) {
        this.ISSET_WITHHOLD = ISSET_WITHHOLD;
    }

    public String getCUSTOME_ATTRIBUTE() {
        return CUSTOME_ATTRIBUTE;
    }

    public void setCUSTOME_ATTRIBUTE(String CUSTOME_ATTRIBUTE) {
        this.CUSTOME_ATTRIBUTE = CUSTOME_ATTRIBUTE;
    }

    public String getMANJIAN_ACTIVITY_AWARD_SETTINGS() {
        return MANJIAN_ACTIVITY_AWARD_SETTINGS;
    }

    public void setMANJIAN_ACTIVITY_AWARD_SETTINGS(String MANJIAN_ACTIVITY_AWARD_SETTINGS) {
        this.MANJIAN_ACTIVITY_AWARD_SETTINGS = MANJIAN_ACTIVITY_AWARD_SETTINGS;
    }

    public String getCUSTOMER_ATTRIBUTE() {
        return CUSTOMER_ATTRIBUTE;
    }

    public void setCUSTOMER_ATTRIBUTE(String CUSTOMER_ATTRIBUTE) {
        this.CUSTOMER_ATTRIBUTE = CUSTOMER_ATTRIBUTE;
    }

    public String getCOMPANY_NAME() {
        return COMPANY_NAME;
    }

    public void setCOMPANY_NAME(String COMPANY_NAME) {
        this.COMPANY_NAME = COMPANY_NAME;
    }

    public String getCUSTOMER_CODE() {
        return CUSTOMER_CODE;
    }

    public void setCUSTOMER_CODE(String CUSTOMER_CODE) {
        this.CUSTOMER_CODE = CUSTOMER_CODE;
    }

    public String getCUSTOMER_NAME() {
        return CUSTOMER_NAME;
    }

    public void setCUSTOMER_NAME(String CUSTOMER_NAME) {
        this.CUSTOMER_NAME = CUSTOMER_NAME;
    }

    public String getCUSTOMER_ADDR() {
        return CUSTOMER_ADDR;
    }

    public void setCUSTOMER_ADDR(String CUSTOMER_ADDR) {
        this.CUSTOMER_ADDR = CUSTOMER_ADDR;
    }

    public String getIS_DISPLAY() {
        return IS_DISPLAY;
    }

    public void setIS_DISPLAY(String IS_DISPLAY) {
        this.IS_DISPLAY = IS_DISPLAY;
    }

    public String getORDER_SOURCE() {
        return ORDER_SOURCE;
    }

    public void setORDER_SOURCE(String ORDER_SOURCE) {
        this.ORDER_SOURCE = ORDER_SOURCE;
    }

    public String getADVICE_CHARGE_AMT() {
        return ADVICE_CHARGE_AMT;
    }

    public void setADVICE_CHARGE_AMT(String ADVICE_CHARGE_AMT) {
        this.ADVICE_CHARGE_AMT = ADVICE_CHARGE_AMT;
    }

    public String getMETER_DPQ() {
        return METER_DPQ;
    }

    public void setMETER_DPQ(String METER_DPQ) {
        this.METER_DPQ = METER_DPQ;
    }

    public String getCONS_SORT_CODE() {
        return CONS_SORT_CODE;
    }

    public void setCONS_SORT_CODE(String CONS_SORT_CODE) {
        this.CONS_SORT_CODE = CONS_SORT_CODE;
    }

    public String getRCVBL_PENALTY() {
        return RCVBL_PENALTY;
    }

    public void setRCVBL_PENALTY(String RCVBL_PENALTY) {
        this.RCVBL_PENALTY = RCVBL_PENALTY;
    }

    public String getNX_MSG_FIRST() {
        return NX_MSG_FIRST;
    }

    public void setNX_MSG_FIRST(String NX_MSG_FIRST) {
        this.NX_MSG_FIRST = NX_MSG_FIRST;
    }

    public String getNX_MSG_SECOND() {
        return NX_MSG_SECOND;
    }

    public void setNX_MSG_SECOND(String NX_MSG_SECOND) {
        this.NX_MSG_SECOND = NX_MSG_SECOND;
    }

    public String getNX_SERV_TEL_NUM() {
        return NX_SERV_TEL_NUM;
    }

    public void setNX_SERV_TEL_NUM(String NX_SERV_TEL_NUM) {
        this.NX_SERV_TEL_NUM = NX_SERV_TEL_NUM;
    }

    public String getPROMPT() {
        return PROMPT;
    }

    public void setPROMPT(String PROMPT) {
        this.PROMPT = PROMPT;
    }

    public String getTOTAL_PAY_AMOUNT() {
        return TOTAL_PAY_AMOUNT;
    }

    public void setTOTAL_PAY_AMOUNT(String TOTAL_PAY_AMOUNT) {
        this.TOTAL_PAY_AMOUNT = TOTAL_PAY_AMOUNT;
    }

    /**
     * These fields are declared after the accessors that already use them, which Java permits for
     * instance fields, so moving them changes nothing; like every other field except
     * PAY_POWER_TYPE, each starts as null until assigned.
     */
    public String PROMPT;
    public String TOTAL_PAY_AMOUNT; // 充电总金额
    public String TOTAL_PAY_BREACH; // 滞纳金
    public String UP_BUY_PQ; // 上日剩余电量(可空)
    public String DOWN_BUY_PQ; // 上日购电量(可空)
    public String REVIEWPOLICY_AX; // APP智能复电标识
    public String REVIEWPOLICY; // APP复电标识
    public String ACTIVITY_CODE; // 鼓励交费标识(可空)
    public String NX_MSG_FIRST;
    public String NX_MSG_SECOND;
    public String NX_SERV_TEL_NUM;
    public String RCVBL_PENALTY;
}
