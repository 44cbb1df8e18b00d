/*
 * One entry of the authorization list, holding a tip message and a province code as Strings. The
 * setters take camel-case parameters but write to the upper-case fields.
 */
package cn.com.zalnevex.pay.business.authorizationmagement.model;

import java.io.Serializable;

/**
 * 授权管理界面---授权列表--实体对象
 */
public class TenancyQueryModel implements Serializable{
    public String TIP_MESSAGE;
    public String PROVINCE_CODE;

    public String getTIP_MESSAGE() {
        return TIP_MESSAGE;
    }

    public void setTIP_MESSAGE(String tipMessage) {
        this.TIP_MESSAGE = tipMessage;
    }

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String provinceCode) {
        this.PROVINCE_CODE = provinceCode;
    }
}
