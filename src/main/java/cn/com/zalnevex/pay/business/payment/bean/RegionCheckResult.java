/*
 * Holds five strings whose names end in _MOBILE_CODE, each with a plain getter and setter. Unlike
 * most classes beside it, it extends no base class.
 */
package cn.com.zalnevex.pay.business.payment.bean;

public class RegionCheckResult {

    /**
     * Each field stays null until its setter runs. Callers must therefore treat a code that was
     * never set as null, not as an empty string.
     */
    private String BOCDC_MOBILE_CODE;

    private String PSBCDC_MOBILE_CODE;

    private String CCBDC_MOBILE_CODE;

    private String ABCDC_MOBILE_CODE;

    private String ICBCDC_MOBILE_CODE;


    public String getBOCDC_MOBILE_CODE() {
        return BOCDC_MOBILE_CODE;
    }

    public void setBOCDC_MOBILE_CODE(String value) {
        this.BOCDC_MOBILE_CODE = value;
    }


    public String getPSBCDC_MOBILE_CODE() {
        return PSBCDC_MOBILE_CODE;
    }

    public void setPSBCDC_MOBILE_CODE(String value) {
        this.PSBCDC_MOBILE_CODE = value;
    }


    public String getCCBDC_MOBILE_CODE() {
        return CCBDC_MOBILE_CODE;
    }

    public void setCCBDC_MOBILE_CODE(String value) {
        this.CCBDC_MOBILE_CODE = value;
    }


    public String getABCDC_MOBILE_CODE() {
        return ABCDC_MOBILE_CODE;
    }

    public void setABCDC_MOBILE_CODE(String value) {
        this.ABCDC_MOBILE_CODE = value;
    }


    public String getICBCDC_MOBILE_CODE() {
        return ICBCDC_MOBILE_CODE;
    }

    public void setICBCDC_MOBILE_CODE(String value) {
        this.ICBCDC_MOBILE_CODE = value;
    }

}
