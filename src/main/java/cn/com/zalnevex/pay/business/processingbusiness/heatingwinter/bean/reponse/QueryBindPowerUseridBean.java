/*
 * Describes one bound-account record as listed in the REC_NUM arrays of QueryBindPowerPhoneResp
 * and QueryBindPowerUseridresp. It pairs the power-side data (address, province code, status,
 * account number, account name) with the customer-side data (status, address, name, code). All
 * nine values are kept as strings with plain accessors and no checks.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class QueryBindPowerUseridBean extends BaseEntity {
    /**
     * POWER_ADDR : 电力地址
     * POWER_PROVCODE : 贵州
     * POWER_STATUS : 00
     * POWER_USER_ID : 户号
     * POWER_USER_NAME : 电力用户名称
     * CUSTOMER_STATUS : 客户状态：0
     * CUSTOMER_ADDR : 和助地址
     * CUSTOMER_NAME : 和助用户姓名
     * CUSTOMER_CODE : 中行柜面外联
     */

    private String POWER_ADDR;
    private String POWER_PROVCODE;
    /**
     * Kept as a string, so a code such as 00 keeps its leading zero. Compare it as text, not as a
     * number.
     */
    private String POWER_STATUS;
    private String POWER_USER_ID;
    private String POWER_USER_NAME;
    /**
     * The sample above gives this as a labelled text value, not a bare code like POWER_STATUS, so
     * this class fixes no format for it.
     */
    private String CUSTOMER_STATUS;
    private String CUSTOMER_ADDR;
    private String CUSTOMER_NAME;
    private String CUSTOMER_CODE;

    public String getPOWER_ADDR() {
        return POWER_ADDR;
    }

    public void setPOWER_ADDR(String POWER_ADDR) {
        this.POWER_ADDR = POWER_ADDR;
    }

    public String getPOWER_PROVCODE() {
        return POWER_PROVCODE;
    }

    public void setPOWER_PROVCODE(String POWER_PROVCODE) {
        this.POWER_PROVCODE = POWER_PROVCODE;
    }

    public String getPOWER_STATUS() {
        return POWER_STATUS;
    }

    public void setPOWER_STATUS(String POWER_STATUS) {
        this.POWER_STATUS = POWER_STATUS;
    }

    public String getPOWER_USER_ID() {
        return POWER_USER_ID;
    }

    public void setPOWER_USER_ID(String POWER_USER_ID) {
        this.POWER_USER_ID = POWER_USER_ID;
    }

    public String getPOWER_USER_NAME() {
        return POWER_USER_NAME;
    }

    public void setPOWER_USER_NAME(String POWER_USER_NAME) {
        this.POWER_USER_NAME = POWER_USER_NAME;
    }

    public String getCUSTOMER_STATUS() {
        return CUSTOMER_STATUS;
    }

    public void setCUSTOMER_STATUS(String CUSTOMER_STATUS) {
        this.CUSTOMER_STATUS = CUSTOMER_STATUS;
    }

    public String getCUSTOMER_ADDR() {
        return CUSTOMER_ADDR;
    }

    public void setCUSTOMER_ADDR(String CUSTOMER_ADDR) {
        this.CUSTOMER_ADDR = CUSTOMER_ADDR;
    }

    public String getCUSTOMER_NAME() {
        return CUSTOMER_NAME;
    }

    public void setCUSTOMER_NAME(String CUSTOMER_NAME) {
        this.CUSTOMER_NAME = CUSTOMER_NAME;
    }

    public String getCUSTOMER_CODE() {
        return CUSTOMER_CODE;
    }

    public void setCUSTOMER_CODE(String CUSTOMER_CODE) {
        this.CUSTOMER_CODE = CUSTOMER_CODE;
    }
}
