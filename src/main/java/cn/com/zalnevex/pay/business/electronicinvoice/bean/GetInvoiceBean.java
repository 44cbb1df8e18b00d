/*
 * Plain bean with four string fields, used as the type argument of GetInvoiceResponse; every
 * getter returns null until its setter runs.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

public class GetInvoiceBean extends BaseEntity {
    private String POWER_USER_NAME;
    private String POWER_USER_ADDRESS;
    /**
     * The same name POVINCE_CODE is used as a data key in QueryBillListRequest, while
     * QueryPowerlistBean has a field named PROVINCE_CODE instead.
     */
    private String POVINCE_CODE;
    private String INVOICE_FLAG;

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

    public String getPOVINCE_CODE() {
        return POVINCE_CODE;
    }

    public void setPOVINCE_CODE(String POVINCE_CODE) {
        this.POVINCE_CODE = POVINCE_CODE;
    }

    public String getINVOICE_FLAG() {
        return INVOICE_FLAG;
    }

    public void setINVOICE_FLAG(String INVOICE_FLAG) {
        this.INVOICE_FLAG = INVOICE_FLAG;
    }
}
