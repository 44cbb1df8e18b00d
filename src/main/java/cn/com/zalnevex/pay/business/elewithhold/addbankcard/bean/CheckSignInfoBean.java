package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

/**
 * Fields are public as well as having accessors, so they can be written directly, skipping the
 * setters.
 */
public class CheckSignInfoBean {
    /**
     * @Description:证件号码
     */
    public  String ID_NO;
    /**
     * @Description:持卡人姓名
     */
    public  String CRDHOLDERNM;
    /**
     * @Description:是否为可修改证件类型
     */
    public  String MODIFY_FLAG;
    /**
     * @Description:是否为需跳到快捷开通的证件类型
     */
    public  String SHOW_AGREE_FLAG;

    /**
     * @return ID_NO
     */
    public String getID_NO() {
        return ID_NO;
    }

    /**
     * @param iD_NO 要设置的 ID_NO
     */
    public void setID_NO(String iD_NO) {
        ID_NO = iD_NO;
    }

    /**
     * @return CRDHOLDERNM
     */
    public String getCRDHOLDERNM() {
        return CRDHOLDERNM;
    }

    /**
     * @param cRDHOLDERNM 要设置的 CRDHOLDERNM
     */
    public void setCRDHOLDERNM(String cRDHOLDERNM) {
        CRDHOLDERNM = cRDHOLDERNM;
    }

    /**
     * @return MODIFY_FLAG
     */
    public String getMODIFY_FLAG() {
        return MODIFY_FLAG;
    }

    /**
     * @param mODIFY_FLAG 要设置的 MODIFY_FLAG
     */
    public void setMODIFY_FLAG(String mODIFY_FLAG) {
        MODIFY_FLAG = mODIFY_FLAG;
    }

    /**
     * @return SHOW_AGREE_FLAG
     */
    public String getSHOW_AGREE_FLAG() {
        return SHOW_AGREE_FLAG;
    }

    /**
     * @param sHOW_AGREE_FLAG 要设置的 SHOW_AGREE_FLAG
     */
    public void setSHOW_AGREE_FLAG(String sHOW_AGREE_FLAG) {
        SHOW_AGREE_FLAG = sHOW_AGREE_FLAG;
    }
}
