/*
 * Holds the state of a well that is in use or has just ended, as strings: meter reading, costs,
 * energy totals, power status, times, region, two transaction ids and a history list. Each getter
 * returns its field as stored, and each setter stores its argument without checks, so fields are
 * null until set. TOTAL_COST, USED_COST and SURPLUS_MONEY are kept as text. Nothing here computes
 * one of them from the others, so a caller that needs a sum or a difference must parse them
 * itself.
 */
package cn.com.zalnevex.pay.business.wellelectricity.bean.response;

import cn.com.zalnevex.pay.business.wellelectricity.bean.WellsHistoryVo;

import java.util.List;

public class CheckWellUsingResponse {
    private String ELECTRIC_METER_ID;          //机井表号
    private String ZC_TIME;                    //终结时间
    private String CURRENT_CODE;               //当前码数
    private String TOTAL_COST;            //终结时总费用
    private String USED_COST;                   //已使用费用
    private String SURPLUS_MONEY;              //剩余费用
    private String TOTAL_ELECTRIC;            //终结时总用电量
    private String ELECTRIC_TATUS;             //机井加电状态信息
    private String USED_TIME;                   //已使用时间
    private String PROV_CODE;                   //地区
    private String RETURN_STATUS;                     //                接口处理状态
    /**
     * WELLS_TXN_ID and WALLS_TXN_ID are separate fields, each with its own accessors. Writing one
     * leaves the other unchanged, so code must read the one that its source fills.
     */
    private String WELLS_TXN_ID;            //业务流水
    private String WALLS_TXN_ID;

    /**
     * REPLY_TIME and POWERCUT_TIME are only stored and returned, and nothing here orders or
     * compares them.
     */
    private String REPLY_TIME;

    private String POWERCUT_TIME;
    //历史用电数据列表
    private List<WellsHistoryVo> REC;

    private String RTN_PAY_RESULT; //单笔结果


    private String RETURN_MESSAGE;                    //业务处理结果描述

    public List<WellsHistoryVo> getREC() {
        return REC;
    }

    public void setREC(List<WellsHistoryVo> REC) {
        this.REC = REC;
    }

    public String getWALLS_TXN_ID() {
        return WALLS_TXN_ID;
    }

    public String getWELLS_TXN_ID() {
        return WELLS_TXN_ID;
    }

    public void setWELLS_TXN_ID(String WELLS_TXN_ID) {
        this.WELLS_TXN_ID = WELLS_TXN_ID;
    }

    public void setWALLS_TXN_ID(String WALLS_TXN_ID) {
        this.WALLS_TXN_ID = WALLS_TXN_ID;
    }

    public String getPOWERCUT_TIME() {
        return POWERCUT_TIME;
    }

    public void setPOWERCUT_TIME(String POWERCUT_TIME) {
        this.POWERCUT_TIME = POWERCUT_TIME;
    }

    public String getREPLY_TIME() {
        return REPLY_TIME;
    }

    public void setREPLY_TIME(String REPLY_TIME) {
        this.REPLY_TIME = REPLY_TIME;
    }

    public String getTOTAL_COST() {
        return TOTAL_COST;
    }

    public void setTOTAL_COST(String TOTAL_COST) {
        this.TOTAL_COST = TOTAL_COST;
    }

    public String getTOTAL_ELECTRIC() {
        return TOTAL_ELECTRIC;
    }

    public void setTOTAL_ELECTRIC(String TOTAL_ELECTRIC) {
        this.TOTAL_ELECTRIC = TOTAL_ELECTRIC;
    }

    public String getPROV_CODE() {
        return PROV_CODE;
    }

    public void setPROV_CODE(String PROV_CODE) {
        this.PROV_CODE = PROV_CODE;
    }

    public String getZC_TIME() {
        return ZC_TIME;
    }

    public void setZC_TIME(String ZC_TIME) {
        this.ZC_TIME = ZC_TIME;
    }

    public String getCURRENT_CODE() {
        return CURRENT_CODE;
    }

    public void setCURRENT_CODE(String CURRENT_CODE) {
        this.CURRENT_CODE = CURRENT_CODE;
    }

    public String getSURPLUS_MONEY() {
        return SURPLUS_MONEY;
    }

    public void setSURPLUS_MONEY(String SURPLUS_MONEY) {
        this.SURPLUS_MONEY = SURPLUS_MONEY;
    }

    /**
     * These accessors keep the field spelling ELECTRIC_TATUS, so name-based mapping uses that key
     * rather than the ELECTRIC_STATUS key of MakeUsePowerQueryResponse.
     */
    public String getELECTRIC_TATUS() {
        return ELECTRIC_TATUS;
    }

    public void setELECTRIC_TATUS(String ELECTRIC_TATUS) {
        this.ELECTRIC_TATUS = ELECTRIC_TATUS;
    }

    public String getUSED_TIME() {
        return USED_TIME;
    }

    public void setUSED_TIME(String USED_TIME) {
        this.USED_TIME = USED_TIME;
    }

    public String getUSED_COST() {
        return USED_COST;
    }

    public void setUSED_COST(String USED_COST) {
        this.USED_COST = USED_COST;
    }


    public String getELECTRIC_METER_ID() {
        return ELECTRIC_METER_ID;
    }

    public void setELECTRIC_METER_ID(String ELECTRIC_METER_ID) {
        this.ELECTRIC_METER_ID = ELECTRIC_METER_ID;
    }

    public String getRETURN_STATUS() {
        return RETURN_STATUS;
    }

    public void setRETURN_STATUS(String RETURN_STATUS) {
        this.RETURN_STATUS = RETURN_STATUS;
    }

    public String getRETURN_MESSAGE() {
        return RETURN_MESSAGE;
    }

    public void setRETURN_MESSAGE(String RETURN_MESSAGE) {
        this.RETURN_MESSAGE = RETURN_MESSAGE;
    }

    /**
     * RTN_PAY_RESULT is kept apart from RETURN_STATUS and RETURN_MESSAGE, and setting one never
     * changes the others.
     */
    public String getRTN_PAY_RESULT() {
        return RTN_PAY_RESULT;
    }

    public void setRTN_PAY_RESULT(String RTN_PAY_RESULT) {
        this.RTN_PAY_RESULT = RTN_PAY_RESULT;
    }
}
