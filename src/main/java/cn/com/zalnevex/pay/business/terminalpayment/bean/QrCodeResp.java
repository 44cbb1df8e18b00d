/*
 * Result of parsing a payment QR code, delivered by analysisQrCodeNet to scanResult2 in the
 * presenter. BUSS_TYPE tells which kind of code was read, and BUSS_DATA holds the order found for
 * it, with fields such as RCV_AMT, TRANSSTATUS and PRE_ORDER_ID. All values are Strings, so
 * amounts and codes stay exactly as the server sent them.
 */
package cn.com.zalnevex.pay.business.terminalpayment.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * Description:缴费二维码解析
 */
public class QrCodeResp  extends BaseEntity {
    private String BUSS_TYPE;//业务类型 00 扫码获取广东省订单数据 01 扫码山东 02 封装某些省订单号获取广东省订单数据  03 第三方二维码
    private BussData BUSS_DATA;


    public String getBUSS_TYPE() {
        return BUSS_TYPE;
    }

    public void setBUSS_TYPE(String BUSS_TYPE) {
        this.BUSS_TYPE = BUSS_TYPE;
    }

    public BussData getBUSS_DATA() {
        return BUSS_DATA;
    }

    public void setBUSS_DATA(BussData BUSS_DATA) {
        this.BUSS_DATA = BUSS_DATA;
    }

    /**
     * BussData is a non-static inner class, so each instance belongs to an enclosing QrCodeResp
     * and cannot be created with new outside one.
     */
    public class BussData extends BaseEntity{

        private String CONSNO;
        private String PAYTXNNO;
        private String RCV_AMT;
        private String MERCHANTNAME;
        private String FEE_TYPE;//缴费类型
        private String TRANSSTATUS;//订单状态
        private String PRE_ORDER_ID;//订单电子号
        /**
         * PROVINCE_CODE and POWER_USER_ID are public fields without accessors, so they are read
         * and written directly rather than through getters like the rest.
         */
        public String PROVINCE_CODE;//0-广东 1-山东

        public String POWER_USER_ID;//缴费号

        public String getCONSNO() {
            return CONSNO;
        }
        public void setCONSNO(String CONSNO) {
            this.CONSNO = CONSNO;
        }

        public String getPAYTXNNO() {
            return PAYTXNNO;
        }
        public void setPAYTXNNO(String PAYTXNNO) {
            this.PAYTXNNO = PAYTXNNO;
        }

        public String getRCV_AMT() {
            return RCV_AMT;
        }

        public void setRCV_AMT(String RCV_AMT) {
            this.RCV_AMT = RCV_AMT;
        }

        public String getMERCHANTNAME() {
            return MERCHANTNAME;
        }

        public void setMERCHANTNAME(String MERCHANTNAME) {
            this.MERCHANTNAME = MERCHANTNAME;
        }

        public String getFEE_TYPE() {
            return FEE_TYPE;
        }

        public void setFEE_TYPE(String FEE_TYPE) {
            this.FEE_TYPE = FEE_TYPE;
        }

        public String getTRANSSTATUS() {
            return TRANSSTATUS;
        }

        public void setTRANSSTATUS(String TRANSSTATUS) {
            this.TRANSSTATUS = TRANSSTATUS;
        }

        public String getPRE_ORDER_ID() {
            return PRE_ORDER_ID;
        }

        public void setPRE_ORDER_ID(String PRE_ORDER_ID) {
            this.PRE_ORDER_ID = PRE_ORDER_ID;
        }
    }
}
