/*
 * Describes one account entry in EleUserList through public string fields with no accessors;
 * PROV_CODE and PROVINCE_CODE are separate fields, each null until assigned.
 */
package cn.com.zalnevex.pay.business.lifepay.elec.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class EleUserRec extends BaseEntity {

    public String CUSTOME_ID;
    public String CUSTOME_NAME;
    public String STATUS;
    public String MSG;
    public String RECORD_TYPE;
    public String PAY_POWER_TYPE;
    public String IS_SIGN;
    public String IS_BIND;
    public String POWERUSERTYPE;
    public String ORG_NUM;
    public String USER_ADDR;
    public String MANJIAN_ACTIVITY_AWARD_SETTINGS;
    public String PROV_CODE;
    public String PROVINCE_CODE;
    public String CUSTOME_ID_EN;

}
