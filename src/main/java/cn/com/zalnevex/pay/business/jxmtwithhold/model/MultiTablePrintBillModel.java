package cn.com.zalnevex.pay.business.jxmtwithhold.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * Print-bill payload; IS_DATA is "Y" or "N" per the table above, and LIST may be absent when there
 * is no data.
 */
public class MultiTablePrintBillModel extends BaseEntity{

    /**
     * 	IS_DATA	STRING	1	是否有数据:Y-有，N-无
     ACC_DATE	STRING	2	账务时间
     ADDRESS	STRING	3	打印页地址
     LIST	LIST		返回列表
     SUM_AMOUNT	STRING	4	总计

     返回参数部分：
     参数名	参数类型	排序	参数说明
     IS_DATA	STRING	1	是否有数据:Y-有，N-无
     ACC_DATE	STRING	2	账务时间
     ADDRESS	STRING	3	打印页地址
     LIST	LIST		返回列表
     SUM_AMOUNT	STRING	4	总计
     */
    private String IS_DATA;
    private String ACC_DATE;
    private String ADDRESS;
    /**
     * Can be null after parsing, so check before iterating.
     */
    private List<MultiTablePrintBillDetailModel> LIST;
    private String SUM_AMOUNT;

    public String getIS_DATA() {
        return IS_DATA;
    }

    public void setIS_DATA(String IS_DATA) {
        this.IS_DATA = IS_DATA;
    }

    public String getACC_DATE() {
        return ACC_DATE;
    }

    public void setACC_DATE(String ACC_DATE) {
        this.ACC_DATE = ACC_DATE;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public List<MultiTablePrintBillDetailModel> getLIST() {
        return LIST;
    }

    public void setLIST(List<MultiTablePrintBillDetailModel> LIST) {
        this.LIST = LIST;
    }

    public String getSUM_AMOUNT() {
        return SUM_AMOUNT;
    }

    public void setSUM_AMOUNT(String SUM_AMOUNT) {
        this.SUM_AMOUNT = SUM_AMOUNT;
    }
}
