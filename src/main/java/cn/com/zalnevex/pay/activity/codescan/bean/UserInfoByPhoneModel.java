/*
 * Reply model for the user lookup by phone. CodeScanBiz.queryUserInfoByPho returns it inside an
 * ApiResponse, and NetworkCompileSource.queryUserInfoByPho2 parses it directly. Fields are public
 * and also have getters and setters. Gson matches them to upper-case JSON keys of the same
 * spelling, and absent keys stay null. FEE is kept as text, not as a number.
 */
package cn.com.zalnevex.pay.activity.codescan.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class UserInfoByPhoneModel extends BaseEntity {

    public String USER_ID;         //用户号
    public String CUSTOM_NAME_ALS;   //学生中文名称
    public String MBL_NO;   //老师手机号
    public String MBL_NO_ALS;   //老师手机号别名
    public String FEE;          //费用

    public String getMBL_NO() {
        return MBL_NO;
    }

    public void setMBL_NO(String MBL_NO) {
        this.MBL_NO = MBL_NO;
    }

    public String getCUSTOM_NAME_ALS() {
        return CUSTOM_NAME_ALS;
    }

    public void setCUSTOM_NAME_ALS(String CUSTOM_NAME_ALS) {
        this.CUSTOM_NAME_ALS = CUSTOM_NAME_ALS;
    }

    public String getMBL_NO_ALS() {
        return MBL_NO_ALS;
    }

    public void setMBL_NO_ALS(String MBL_NO_ALS) {
        this.MBL_NO_ALS = MBL_NO_ALS;
    }

    public String getFEE() {
        return FEE;
    }

    public void setFEE(String FEE) {
        this.FEE = FEE;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

}
