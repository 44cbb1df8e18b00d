/*
 * Receives the reply to an identity-photo upload, parsed from JSON by Gson in CommonRequest, which
 * maps keys to these exact field names. Besides the reply code and message, it carries a status,
 * three file IDs, the ID number, the name and an identification status code.
 */
package cn.com.zalnevex.pay.activity.treasure.bean;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * 身份认证图片上传返回结果bean
 * ClassName:UploadImageResult
 *
 */
public class UploadImageResult
        extends BaseEntity {

    //基础返回字段
    private String repcd;

    private String repmsg;

    public String MESSAGE;

    /**
     * STATUS and the three FILE_ID fields are public and have no accessors, so callers read them
     * directly; MESSAGE is public and also has a getter and setter.
     */
    public String STATUS;

    public String FILE_ID1;

    public String FILE_ID2;

    public String FILE_ID3;

    /**
     * 身份证号码
     */
    private String CERTNO;

    /**
     * 姓名
     */
    private String USER_NAME;

    /**
     * 认证状态码，用于标记该次认证是否通过
     */
    private String IDENTIFY_STATUS_CODE;

    public void setMESSAGE(String MESSAGE) {
        this.MESSAGE = MESSAGE;
    }

    public String getMESSAGE() {
        return MESSAGE;
    }

    public String getRepcd() {
        return repcd;
    }

    public void setRepcd(String repcd) {
        this.repcd = repcd;
    }

    public String getRepmsg() {
        return repmsg;
    }

    public void setRepmsg(String repmsg) {
        this.repmsg = repmsg;
    }

    public void setCERTNO(String CERTNO) {
        this.CERTNO = CERTNO;
    }

    public String getCERTNO() {
        return CERTNO;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public String getIDENTIFY_STATUS_CODE() {
        return IDENTIFY_STATUS_CODE;
    }

    public void setIDENTIFY_STATUS_CODE(String IDENTIFY_STATUS_CODE) {
        this.IDENTIFY_STATUS_CODE = IDENTIFY_STATUS_CODE;
    }
}
