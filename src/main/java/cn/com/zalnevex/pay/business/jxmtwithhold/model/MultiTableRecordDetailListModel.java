package cn.com.zalnevex.pay.business.jxmtwithhold.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * One withhold record; the server spells the CUSTOME_ keys this way, so keep the spelling or
 * parsing breaks.
 */
public class MultiTableRecordDetailListModel extends BaseEntity{
    /**
     * ORDNO	STRING	3	订单号
     CUSTOME_ID	STRING	4	客户号
     CUSTOME_NAME	STRING	5	客户名称
     USE_ADDR	STRING	6	用电地址
     TXNTIME	STRING	7	服务时间
     STATUS	STRING	8	缴费状态11-业务中心入账成功
     SUM_AMOUNT	STRING	9	总金额
     DB_DETAIL	LIST	10	托收记录明细列表

     返回参数部分：
     参数名	参数类型	排序	参数说明
     ORDNO	STRING	3	订单号
     CUSTOME_ID	STRING	4	客户号
     CUSTOME_NAME	STRING	5	客户名称
     USE_ADDR	STRING	6	用电地址
     TXNTIME	STRING	7	服务时间
     STATUS	STRING	8	缴费状态11-业务中心入账成功
     SUM_AMOUNT	STRING	9	总金额
     DB_DETAIL	LIST	10	托收记录明细列表

     */
    private String ORDNO;
    private String CUSTOME_ID;
    private String CUSTOME_NAME;
    private String USE_ADDR;
    private String TXNTIME;
    /**
     * Per the field table above, "11" means posted successfully by the business centre.
     */
    private String STATUS;
    private String SUM_AMOUNT;
    /**
     * Per-fee details of this record; may be null if the server omits the key.
     */
    private List<MultiTableRecordDetailModel> DB_DETAIL;
    public String getORDNO() {
        return ORDNO;
    }

    public void setORDNO(String ORDNO) {
        this.ORDNO = ORDNO;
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

    public String getTXNTIME() {
        return TXNTIME;
    }

    public void setTXNTIME(String TXNTIME) {
        this.TXNTIME = TXNTIME;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getSUM_AMOUNT() {
        return SUM_AMOUNT;
    }

    public void setSUM_AMOUNT(String SUM_AMOUNT) {
        this.SUM_AMOUNT = SUM_AMOUNT;
    }

    public List<MultiTableRecordDetailModel> getDB_DETAIL() {
        return DB_DETAIL;
    }

    public void setDB_DETAIL(List<MultiTableRecordDetailModel> DB_DETAIL) {
        this.DB_DETAIL = DB_DETAIL;
    }
}
