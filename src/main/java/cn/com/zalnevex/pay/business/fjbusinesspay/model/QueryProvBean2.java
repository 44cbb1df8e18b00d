/*
 * Holds one area's code and name. The SerializedName annotations let Gson fill provinceCode and
 * provinceName from the reply keys PROV_CODE and PROV_NAME, so the Java names differ from the
 * keys.
 */
package cn.com.zalnevex.pay.business.fjbusinesspay.model;

import com.google.gson.annotations.SerializedName;
import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * One area of the business-fee area list (2.0 reply); same keys as QueryProvBean.
 */
public class QueryProvBean2 extends BaseEntity {

    @SerializedName("PROV_CODE")
    private String provinceCode;

    @SerializedName("PROV_NAME")
    private String provinceName;

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
