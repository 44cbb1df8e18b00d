/*
 * Plain holder of six Strings for one GEN_POWER_NO record, with a getter and setter for each and
 * no base class, and every field stays null until its setter runs.
 */
package cn.com.zalnevex.pay.business.photovoltaic.bean.response;

public class SignSuccessModel {
    String GEN_POWER_NO;//户号
    String POWER_USER_NAME;//用户名称
    String MACHINE_ADDRESS;//装机地址
    /**
     * USER_TYPE and INNET_TYPE share their names with fields in AddPowerGenNoResponse, but nothing
     * here copies values between the two classes.
     */
    String USER_TYPE;
    String INNET_TYPE;
    String SETTLE_ACC;//结算账户


    public String getGEN_POWER_NO() {
        return GEN_POWER_NO;
    }

    public void setGEN_POWER_NO(String GEN_POWER_NO) {
        this.GEN_POWER_NO = GEN_POWER_NO;
    }

    public String getPOWER_USER_NAME() {
        return POWER_USER_NAME;
    }

    public void setPOWER_USER_NAME(String POWER_USER_NAME) {
        this.POWER_USER_NAME = POWER_USER_NAME;
    }

    public String getMACHINE_ADDRESS() {
        return MACHINE_ADDRESS;
    }

    public void setMACHINE_ADDRESS(String MACHINE_ADDRESS) {
        this.MACHINE_ADDRESS = MACHINE_ADDRESS;
    }

    public String getUSER_TYPE() {
        return USER_TYPE;
    }

    public void setUSER_TYPE(String USER_TYPE) {
        this.USER_TYPE = USER_TYPE;
    }

    public String getINNET_TYPE() {
        return INNET_TYPE;
    }

    public void setINNET_TYPE(String INNET_TYPE) {
        this.INNET_TYPE = INNET_TYPE;
    }

    public String getSETTLE_ACC() {
        return SETTLE_ACC;
    }

    public void setSETTLE_ACC(String SETTLE_ACC) {
        this.SETTLE_ACC = SETTLE_ACC;
    }
}
