package cn.com.zalnevex.pay.business.jxmtwithhold.model;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.util.List;

/**
 * One page of withhold records; the counts and totals arrive as strings, so parse them before
 * doing page maths.
 */
public class MultiTableRecordModel extends BaseEntity{

    /**
     * REC	List	托收记录列表
     RECNUM	STIRNG	当前页记录数
     TOTRECNUM	STIRNG	总记录数
     PAGCNT	STIRNG	总页数
     TOTAMOUNT	STIRNG	合计金额

     返回参数部分：
     参数名	参数类型	排序	参数说明
     REC	List	托收记录列表
     RECNUM	STIRNG	当前页记录数
     TOTRECNUM	STIRNG	总记录数
     PAGCNT	STIRNG	总页数
     TOTAMOUNT	STIRNG	合计金额
     *
     */

    private String RECNUM;
    private String TOTRECNUM;
    private String PAGCNT;
    private String TOTAMOUNT;
    /**
     * Records on the current page only, as RECNUM describes.
     */
    private List<MultiTableRecordDetailListModel> REC;

    public String getRECNUM() {
        return RECNUM;
    }

    public void setRECNUM(String RECNUM) {
        this.RECNUM = RECNUM;
    }

    public String getTOTRECNUM() {
        return TOTRECNUM;
    }

    public void setTOTRECNUM(String TOTRECNUM) {
        this.TOTRECNUM = TOTRECNUM;
    }

    public String getPAGCNT() {
        return PAGCNT;
    }

    public void setPAGCNT(String PAGCNT) {
        this.PAGCNT = PAGCNT;
    }

    public String getTOTAMOUNT() {
        return TOTAMOUNT;
    }

    public void setTOTAMOUNT(String TOTAMOUNT) {
        this.TOTAMOUNT = TOTAMOUNT;
    }

    public List<MultiTableRecordDetailListModel> getREC() {
        return REC;
    }

    public void setREC(List<MultiTableRecordDetailListModel> REC) {
        this.REC = REC;
    }
}
