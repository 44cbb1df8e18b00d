/*
 * Bean used as the type argument of QueryBillListResponse, holding USERID and USERNAME strings, an
 * INVOICE_FLAG and a REC list of QueryBillBean, with each field tagged by @Param under its own
 * name.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import com.msj.javajsbright.annotation.Param;

import java.util.List;

public class QueryBillListBean extends BaseEntity {

    @Param("INVOICE_FLAG")
    private String INVOICE_FLAG;
    @Param("USERID")
    private String USERID;
    /**
     * getREC returns null until setREC runs, and the setter keeps the given list reference, so
     * later changes the caller makes to that list show through.
     */
    @Param("REC")
    private List<QueryBillBean> REC;
    @Param("USERNAME")
    private String USERNAME;

    public String getINVOICE_FLAG() {
        return INVOICE_FLAG;
    }

    public void setINVOICE_FLAG(String INVOICE_FLAG) {
        this.INVOICE_FLAG = INVOICE_FLAG;
    }

    public List<QueryBillBean> getREC() {
        return REC;
    }

    public void setREC(List<QueryBillBean> REC) {
        this.REC = REC;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }
}
