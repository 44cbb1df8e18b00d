/*
 * One meter's reading entry within a bill. JXPrintBillUtils.getListInfoShow prints METER_NO with
 * MR_DIGIT on one line, then THIS_READ after the render date and CURRENT_READ after the enti date.
 * The fields are public as well as having getters and setters.
 */
package cn.com.zalnevex.pay.business.farmerelectrician.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class BillDetailBean extends BaseEntity {
    public String METER_NO; //表号
    public String MR_DIGIT; //倍率
    public String THIS_READ; //上次底码
    public String CURRENT_READ; //本次底码

    public String getMETER_NO() {
        return METER_NO;
    }

    public void setMETER_NO(String METER_NO) {
        this.METER_NO = METER_NO;
    }

    public String getMR_DIGIT() {
        return MR_DIGIT;
    }

    public void setMR_DIGIT(String MR_DIGIT) {
        this.MR_DIGIT = MR_DIGIT;
    }

    public String getTHIS_READ() {
        return THIS_READ;
    }

    public void setTHIS_READ(String THIS_READ) {
        this.THIS_READ = THIS_READ;
    }

    public String getCURRENT_READ() {
        return CURRENT_READ;
    }

    public void setCURRENT_READ(String CURRENT_READ) {
        this.CURRENT_READ = CURRENT_READ;
    }
}
