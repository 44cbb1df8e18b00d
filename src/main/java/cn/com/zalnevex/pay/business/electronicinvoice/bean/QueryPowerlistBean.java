/*
 * Bean used as the type argument of QueryPowerlistResponse, holding a REC list of QueryPowerBean,
 * a type string and two further strings.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

import com.msj.javajsbright.annotation.Param;

import java.util.List;

public class QueryPowerlistBean extends BaseEntity {

    @Param("REC")
    private List<QueryPowerBean> REC;
    @Param("type")
    private String type;
    private String CUSTOME_ID;
    private String PROVINCE_CODE;

    public String getCUSTOME_ID() {
        return CUSTOME_ID;
    }

    public void setCUSTOME_ID(String CUSTOME_ID) {
        this.CUSTOME_ID = CUSTOME_ID;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String PROVINCE_CODE) {
        this.PROVINCE_CODE = PROVINCE_CODE;
    }

    public List<QueryPowerBean> getREC() {
        return REC;
    }

    public void setREC(List<QueryPowerBean> REC) {
        this.REC = REC;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
