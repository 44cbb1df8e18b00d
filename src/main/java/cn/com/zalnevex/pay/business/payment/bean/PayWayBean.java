/*
 * Describes which payment methods are offered and their settings, as the payload of
 * PayWayResponse. A nested PAYWAYBean holds one string per method, and the outer bean adds
 * per-method flags, balances, daily available amounts, bank FLAG and CODE pairs, image values and
 * URL strings. Outer fields have no annotations, so under Gson's default naming each binds to a
 * JSON key spelled exactly like the field. Outer values have no defaults and stay null when their
 * key is absent. Every nested value starts as "0".
 */
package cn.com.zalnevex.pay.business.payment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Extends the BaseEntity from the jicaizhangdan entity package. This is a different base type from
 * the networkcore BaseEntity used by ExemptPWDBean and PayResult.
 */
public class PayWayBean extends BaseEntity{
    /**
     * BALANCE is a string, so numeric use needs parsing and a null check.
     */
    private String BALANCE;
    /**
     * Each bank has a FLAG and a CODE kept as separate strings. Code reading one must not assume
     * the other is set.
     */
    private String BOCDC_MOBILE_CODE;
    private String BOCDC_MOBILE_FLAG;
    private String PSBCDC_MOBILE_FLAG;
    private String PSBCDC_MOBILE_CODE;
    private String BWF_IMG;//白网付logo
    private String WX_FLAG;//微信开关
    private String WX_IMG;//微信logo

    public String getBOCDC_MOBILE_FLAG() {
        return BOCDC_MOBILE_FLAG;
    }

    public void setBOCDC_MOBILE_FLAG(String BOCDC_MOBILE_FLAG) {
        this.BOCDC_MOBILE_FLAG = BOCDC_MOBILE_FLAG;
    }

    public String getBOCDC_MOBILE_CODE() {
        return BOCDC_MOBILE_CODE;
    }

    public void setBOCDC_MOBILE_CODE(String BOCDC_MOBILE_CODE) {
        this.BOCDC_MOBILE_CODE = BOCDC_MOBILE_CODE;
    }

    public String getPSBCDC_MOBILE_FLAG() {
        return PSBCDC_MOBILE_FLAG;
    }

    public void setPSBCDC_MOBILE_FLAG(String PSBCDC_MOBILE_FLAG) {
        this.PSBCDC_MOBILE_FLAG = PSBCDC_MOBILE_FLAG;
    }

    public String getPSBCDC_MOBILE_CODE() {
        return PSBCDC_MOBILE_CODE;
    }

    public void setPSBCDC_MOBILE_CODE(String PSBCDC_MOBILE_CODE) {
        this.PSBCDC_MOBILE_CODE = PSBCDC_MOBILE_CODE;
    }

    public String getBWF_IMG() {
        return BWF_IMG;
    }

    public void setBWF_IMG(String BWF_IMG) {
        this.BWF_IMG = BWF_IMG;
    }

    public String getWX_FLAG() {
        return WX_FLAG;
    }

    public void setWX_FLAG(String WX_FLAG) {
        this.WX_FLAG = WX_FLAG;
    }

    public String getWX_IMG() {
        return WX_IMG;
    }

    public void setWX_IMG(String WX_IMG) {
        this.WX_IMG = WX_IMG;
    }

    /**
     * ICBCDC_MOBILE_FLAG and ICBCDC_MOBILE_CODE are declared after these accessors. Where a field
     * sits in the class does not affect reflective parsing.
     */
    public String getICBCDC_MOBILE_FLAG() {
        return ICBCDC_MOBILE_FLAG;
    }

    public void setICBCDC_MOBILE_FLAG(String ICBCDC_MOBILE_FLAG) {
        this.ICBCDC_MOBILE_FLAG = ICBCDC_MOBILE_FLAG;
    }

    public String getICBCDC_MOBILE_CODE() {
        return ICBCDC_MOBILE_CODE;
    }

    public void setICBCDC_MOBILE_CODE(String ICBCDC_MOBILE_CODE) {
        this.ICBCDC_MOBILE_CODE = ICBCDC_MOBILE_CODE;
    }

    private String ICBCDC_MOBILE_FLAG;
    private String ICBCDC_MOBILE_CODE;
    /**
     * DC_SWITCH_FLAG is separate from the nested DCZF value, and each is parsed on its own.
     */
    private String DC_SWITCH_FLAG;
    private String CCBDC_MOBILE_FLAG;//建行鉴权绑卡开关
    private String CCBDC_MOBILE_CODE;//建行鉴权绑卡口令

    public String getDC_SWITCH_FLAG() {
        return DC_SWITCH_FLAG;
    }

    public void setDC_SWITCH_FLAG(String DC_SWITCH_FLAG) {
        this.DC_SWITCH_FLAG = DC_SWITCH_FLAG;
    }

    public String getCCBDC_MOBILE_FLAG() {
        return CCBDC_MOBILE_FLAG;
    }

    public void setCCBDC_MOBILE_FLAG(String CCBDC_MOBILE_FLAG) {
        this.CCBDC_MOBILE_FLAG = CCBDC_MOBILE_FLAG;
    }

    public String getCCBDC_MOBILE_CODE() {
        return CCBDC_MOBILE_CODE;
    }

    public void setCCBDC_MOBILE_CODE(String CCBDC_MOBILE_CODE) {
        this.CCBDC_MOBILE_CODE = CCBDC_MOBILE_CODE;
    }

    public String getABCDC_MOBILE_CODE() {
        return ABCDC_MOBILE_CODE;
    }

    public void setABCDC_MOBILE_CODE(String ABCDC_MOBILE_CODE) {
        this.ABCDC_MOBILE_CODE = ABCDC_MOBILE_CODE;
    }

    private String ABCDC_MOBILE_CODE;//农行鉴权绑卡口令
    private String ABCDC_MOBILE_FLAG;//农行鉴权绑卡开关

    public String getABCDC_MOBILE_FLAG() {
        return ABCDC_MOBILE_FLAG;
    }

    public void setABCDC_MOBILE_FLAG(String ABCDC_MOBILE_FLAG) {
        this.ABCDC_MOBILE_FLAG = ABCDC_MOBILE_FLAG;
    }

    public String getBALANCE() {
        return BALANCE;
    }

    public void setBALANCE(String BALANCE) {
        this.BALANCE = BALANCE;
    }

    public String getDFB_FLAG() {
        return DFB_FLAG;
    }

    public void setDFB_FLAG(String DFB_FLAG) {
        this.DFB_FLAG = DFB_FLAG;
    }

    public String getDFB_BLA() {
        return DFB_BLA;
    }

    public void setDFB_BLA(String DFB_BLA) {
        this.DFB_BLA = DFB_BLA;
    }

    public String getJFY1_FLAG() {
        return JFY1_FLAG;
    }

    public void setJFY1_FLAG(String JFY1_FLAG) {
        this.JFY1_FLAG = JFY1_FLAG;
    }

    public String getJFY1_BLA() {
        return JFY1_BLA;
    }

    public void setJFY1_BLA(String JFY1_BLA) {
        this.JFY1_BLA = JFY1_BLA;
    }

    /**
     * Daily available amounts exist only for JFY1 and JFY3. JFY2 appears only as a nested
     * PAYWAYBean value.
     */
    public String getJFY1_DAY_AVAILABLE_AMT() {
        return JFY1_DAY_AVAILABLE_AMT;
    }

    public void setJFY1_DAY_AVAILABLE_AMT(String JFY1_DAY_AVAILABLE_AMT) {
        this.JFY1_DAY_AVAILABLE_AMT = JFY1_DAY_AVAILABLE_AMT;
    }

    public String getJFY3_DAY_AVAILABLE_AMT() {
        return JFY3_DAY_AVAILABLE_AMT;
    }

    public void setJFY3_DAY_AVAILABLE_AMT(String JFY3_DAY_AVAILABLE_AMT) {
        this.JFY3_DAY_AVAILABLE_AMT = JFY3_DAY_AVAILABLE_AMT;
    }

    public String getJFY3_FLAG() {
        return JFY3_FLAG;
    }

    public void setJFY3_FLAG(String JFY3_FLAG) {
        this.JFY3_FLAG = JFY3_FLAG;
    }

    public String getJFY3_BLA() {
        return JFY3_BLA;
    }

    public void setJFY3_BLA(String JFY3_BLA) {
        this.JFY3_BLA = JFY3_BLA;
    }

    public String getSDR_STATUS() {
        return SDR_STATUS;
    }

    public void setSDR_STATUS(String SDR_STATUS) {
        this.SDR_STATUS = SDR_STATUS;
    }

    public String getSDR_AVAILABLE_AMT() {
        return SDR_AVAILABLE_AMT;
    }

    public void setSDR_AVAILABLE_AMT(String SDR_AVAILABLE_AMT) {
        this.SDR_AVAILABLE_AMT = SDR_AVAILABLE_AMT;
    }

    public String getSDR_NOTIFY_URL() {
        return SDR_NOTIFY_URL;
    }

    public void setSDR_NOTIFY_URL(String SDR_NOTIFY_URL) {
        this.SDR_NOTIFY_URL = SDR_NOTIFY_URL;
    }

    public String getSDR_IMG() {
        return SDR_IMG;
    }

    public void setSDR_IMG(String SDR_IMG) {
        this.SDR_IMG = SDR_IMG;
    }

    public String getJFY1_OPEN_URL() {
        return JFY1_OPEN_URL;
    }

    public void setJFY1_OPEN_URL(String JFY1_OPEN_URL) {
        this.JFY1_OPEN_URL = JFY1_OPEN_URL;
    }

    public String getJFY1_SIGN_URL() {
        return JFY1_SIGN_URL;
    }

    public void setJFY1_SIGN_URL(String JFY1_SIGN_URL) {
        this.JFY1_SIGN_URL = JFY1_SIGN_URL;
    }

    /**
     * Returns the nested object itself, so changes made through its setters alter this bean's
     * state.
     */
    public PAYWAYBean getPAY_WAY() {
        return PAY_WAY;
    }

    public void setPAY_WAY(PAYWAYBean PAY_WAY) {
        this.PAY_WAY = PAY_WAY;
    }

    public String getDC_IMG() {
        return DC_IMG;
    }

    public void setDC_IMG(String DC_IMG) {
        this.DC_IMG = DC_IMG;
    }

    /**
     * These fields are declared after their accessors, like the ICBCDC pair. With no defaults,
     * each is null whenever its key is missing from the reply.
     */
    private String DFB_FLAG;
    private String DFB_BLA;
    private String JFY1_FLAG;
    private String JFY1_BLA;
    private String JFY1_DAY_AVAILABLE_AMT;
    private String JFY3_DAY_AVAILABLE_AMT;
    private String JFY3_FLAG;
    private String JFY3_BLA;
    private String SDR_STATUS;
    private String SDR_AVAILABLE_AMT;
    /**
     * SDR_NOTIFY_URL, JFY1_OPEN_URL and JFY1_SIGN_URL are handed back as received. Nothing here
     * checks them.
     */
    private String SDR_NOTIFY_URL;
    private String SDR_IMG;

    private String JFY1_OPEN_URL;
    private String JFY1_SIGN_URL;



    /**
     * This is null if the reply has no PAY_WAY key. In that case the "0" defaults inside
     * PAYWAYBean never apply, so callers must null-check it before reading any method value.
     */
    private PAYWAYBean PAY_WAY;

    private String DC_IMG;


    /**
     * Static and Serializable, so Gson can create it without an outer instance, and it can go
     * through Java serialization on its own.
     */
    public static class PAYWAYBean implements Serializable {
        /**
         * Fixes the version of the serialized form. Changing it makes instances serialized earlier
         * fail to deserialize with InvalidClassException. Package-private access still counts for
         * serialization.
         */
        static final long serialVersionUID = 201360918L;

        /**
         * Every value starts at "0". When Gson builds the object through its no-argument
         * constructor, a key missing from the JSON keeps that "0", while an explicit JSON null
         * replaces it with null.
         */
        @SerializedName("YEZF")
        private String yEZF="0";//余额
        @SerializedName("YHKF")
        private String yHKF="0";//银行卡
        @SerializedName("SDR")
        private String sDR="0";
        @SerializedName("JFY1")
        private String jFY1="0";
        @SerializedName("JFY2")
        private String jFY2="0";
        @SerializedName("JFY3")
        private String jFY3="0";
        /**
         * The values are strings, not booleans, so any check on a method must compare text and
         * allow for null.
         */
        @SerializedName("WXZF")
        private String wXZF="0";//微信
        @SerializedName("GHYQF")
        private String gHYQF="0";
        @SerializedName("KJZF")
        private String kJZF="0";//快捷支付
        @SerializedName("DCZF")
        private String dCZF="0";
        /**
         * BWF is the only upper-case field name here. Binding still comes from the annotation.
         */
        @SerializedName("BWF")// 白网付
        private String BWF="0";

        public String getYEZF() {
            return yEZF;
        }

        public void setYEZF(String yEZF) {
            this.yEZF = yEZF;
        }

        public String getYHKF() {
            return yHKF;
        }

        public void setYHKF(String yHKF) {
            this.yHKF = yHKF;
        }

        public String getSDR() {
            return sDR;
        }

        public void setSDR(String sDR) {
            this.sDR = sDR;
        }

        public String getJFY1() {
            return jFY1;
        }

        public void setJFY1(String jFY1) {
            this.jFY1 = jFY1;
        }

        public String getJFY2() {
            return jFY2;
        }

        public void setJFY2(String jFY2) {
            this.jFY2 = jFY2;
        }

        public String getJFY3() {
            return jFY3;
        }

        public void setJFY3(String jFY3) {
            this.jFY3 = jFY3;
        }

        public String getWXZF() {
            return wXZF;
        }

        public void setWXZF(String wXZF) {
            this.wXZF = wXZF;
        }

        public String getGHYQF() {
            return gHYQF;
        }

        public void setGHYQF(String gHYQF) {
            this.gHYQF = gHYQF;
        }

        public String getKJZF() {
            return kJZF;
        }

        public void setKJZF(String kJZF) {
            this.kJZF = kJZF;
        }

        public String getDCZF() {
            return dCZF;
        }

        public void setDCZF(String dCZF) {
            this.dCZF = dCZF;
        }

        public String getBWF() {
            return BWF;
        }

        public void setBWF(String BWF) {
            this.BWF = BWF;
        }
    }
}
