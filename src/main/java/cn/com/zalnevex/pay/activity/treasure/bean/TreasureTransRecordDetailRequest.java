/*
 * Carries the order ID and business-type code that name one transaction whose detail is requested,
 * added to what BaseRequest holds; both are plain strings stored without checks or defaults.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

/**
 * 聚宝交易记录详情请求request
 * ClassName:TreasureTransRecordDetailRequest
 *
 */
public class TreasureTransRecordDetailRequest
        extends BaseRequest {

    private String ORDER_ID;

    private String BUSS_TYPE;

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public void setORDER_ID(String ORDER_ID) {
        this.ORDER_ID = ORDER_ID;
    }

    public String getBUSS_TYPE() {
        return BUSS_TYPE;
    }

    public void setBUSS_TYPE(String BUSS_TYPE) {
        this.BUSS_TYPE = BUSS_TYPE;
    }
}
