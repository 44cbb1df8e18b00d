/*
 * Holds a message-login reply as 31 private String fields, each with a getter and a setter, and
 * copies them into an Android Bundle. The fields match CommonLoginResponse, except that PHONE,
 * MSGCODE and CONST_ID are added and FACE_AUTH_FLAG is absent. fillBundle writes 30 of them under
 * keys spelled like their names, leaving out CONST_ID. Unlike CommonLoginResponse, clearBundle is
 * not overridden here, so that call uses the inherited version.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import android.os.Bundle;

import com.msj.networkcore.mvp.bean.BaseEntity;

public class LoginByMessageResponse extends BaseEntity {
    //手机号码
    private String PHONE;
    //短信状态码
    private String MSGCODE;
    /**
     * [40]
     * 登录名,用户输入的手机号
     */
    private String LOGNM;
    //[128]流水,服务器返回的sessionID
    private String SESSIONID;
    //[1]			账户类型,0； 普通账户;1:	标准账户
    private String AC;
    //[50]
    private String ALSNM;
    //[50]真实姓名
    private String USRCNM;
    //[1]实名关联标志,0：普通;1： 已实名;2： 正在实名申请审核
    private String RELFLG;
    //[1]邮箱认证标志,0：未认证;1： 已认证（只有实名成功才允许更新邮箱标志）
    private String EMAIL_AUTH_FLG;
    //[1]手机认证标志,0：未认证;1： 已认证（只有实名成功才允许更新手机号标志）
    private String MBL_AUTH_FLG;
    //[20]邮箱地址
    private String EMAIL;
    //[40]绑定的手机号
    private String MBLNO;
    //[1]钱包账户状态,0:账户正常;1:账户挂失;2:账户冻结
    private String LOG_ACC_STS;
    //[1]钱包入账状态,0：可以入账;1：不可入账
    private String PAY_ACC_STS;
    //[1]				开卡标识,0，未开通;1，已开通
    private String KJOPNFLG;
    //[11]绑定的银行卡
    private String KJBNKNO;
    //[8]绑定的信用卡
    private String KJCRDNO;
    //[7]快捷支付月支付额度
    private String MLYAMT;
    //[1]				未支付的标识,0：没有待支付的订单;1：有待支付的订单
    private String UNDOORDFLG;
    //[11]标准账户钱包余额单位分
    private String DRW_BAL;
    //[12]	用户号码
    private String USRNO;
    //[8]	卡面
    private String CARD_NUM;
    //[28]	交易申请序列号
    private String SERTM;
    /**
     * [1]上次密码修改
     * 1上次密码修改时间不足30天；3   30天以上 60天 4   60-90天  5   超过90天，让用户修改密码
     */
    private String PWD_TIME_UPRT;
    // 密码过期接口返回中文描述接口返回的PWD_TIME_UPRT值为1的时候显示少于30天，值为3的时候显示30-60天，值为4的时候显示60-90天，值为5的时候显示超过90天
    private String PWD_TIME_UPMSG;
    /**
     * A single String, not a collection. Nothing here splits or checks it, so callers that need
     * individual codes parse it themselves.
     */
    private String ACCESS_CODE_LIST;
    // [10] (required)如果ACCESS_UNIFY_FLAG为1，则请求内容里面封装的客户号为统一平台的客户号(这种情况下：账户类型为标准卡，全部用25位客户号)如果ACCESS_UNIFY_FLAG为0，则请求内容里面封装的客户号为各子中心的客户号（12位），（这种情况下：账户类型为普通卡，全部用12位客户号）
    private String ACCESS_UNIFY_FLAG;
    /**
     * CONST_ID is reachable only through getCONST_ID and setCONST_ID. fillBundle skips it, so a
     * bundle filled from this object has no "CONST_ID" key.
     */
    private String CONST_ID;
    // 手机号注销时间，如果时间不为0 的话，则表示正在注销中，判断当前是否大于该时候，如果大于就修改手机注销状态为1 且跳转手机号注销界面，如果小于则手机号注销状态为2，不能再次注销，点击确认按钮直接返回上一页面，手机号的注销提示教程，若当前时间大于DISABLEDDATE当天的23 点59 分59 秒，则关闭此弹框
    private String DISABLEDDATE;
    /**
     * USERIDMD5 and USERID have the same names and bundle keys as in CommonLoginResponse and
     * BindPhoneResponse, so a bundle reader gets them the same way whichever reply filled it.
     */
    private String USERIDMD5;
    private String USERID;

    /**
     * PHONE and MSGCODE have no counterpart in CommonLoginResponse; fillBundle still copies both,
     * as its first two keys.
     */
    public String getPHONE() {
        return PHONE;
    }

    /**
     * Setters replace values in this object only. fillBundle copies whatever is present when it
     * runs, so a bundle filled before a setter call keeps the old value until fillBundle runs
     * again.
     */
    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getMSGCODE() {
        return MSGCODE;
    }

    public void setMSGCODE(String MSGCODE) {
        this.MSGCODE = MSGCODE;
    }

    public String getCONST_ID() {
        return CONST_ID;
    }

    public void setCONST_ID(String CONST_ID) {
        this.CONST_ID = CONST_ID;
    }

    public String getLOGNM() {
        return LOGNM;
    }

    public void setLOGNM(String LOGNM) {
        this.LOGNM = LOGNM;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    public String getAC() {
        return AC;
    }

    public void setAC(String AC) {
        this.AC = AC;
    }

    public String getALSNM() {
        return ALSNM;
    }

    public void setALSNM(String ALSNM) {
        this.ALSNM = ALSNM;
    }

    public String getUSRCNM() {
        return USRCNM;
    }

    public void setUSRCNM(String USRCNM) {
        this.USRCNM = USRCNM;
    }

    public String getRELFLG() {
        return RELFLG;
    }

    public void setRELFLG(String RELFLG) {
        this.RELFLG = RELFLG;
    }

    public String getEMAIL_AUTH_FLG() {
        return EMAIL_AUTH_FLG;
    }

    public void setEMAIL_AUTH_FLG(String EMAIL_AUTH_FLG) {
        this.EMAIL_AUTH_FLG = EMAIL_AUTH_FLG;
    }

    public String getMBL_AUTH_FLG() {
        return MBL_AUTH_FLG;
    }

    public void setMBL_AUTH_FLG(String MBL_AUTH_FLG) {
        this.MBL_AUTH_FLG = MBL_AUTH_FLG;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getMBLNO() {
        return MBLNO;
    }

    public void setMBLNO(String MBLNO) {
        this.MBLNO = MBLNO;
    }

    public String getLOG_ACC_STS() {
        return LOG_ACC_STS;
    }

    public void setLOG_ACC_STS(String LOG_ACC_STS) {
        this.LOG_ACC_STS = LOG_ACC_STS;
    }

    public String getPAY_ACC_STS() {
        return PAY_ACC_STS;
    }

    public void setPAY_ACC_STS(String PAY_ACC_STS) {
        this.PAY_ACC_STS = PAY_ACC_STS;
    }

    public String getKJOPNFLG() {
        return KJOPNFLG;
    }

    public void setKJOPNFLG(String KJOPNFLG) {
        this.KJOPNFLG = KJOPNFLG;
    }

    public String getKJBNKNO() {
        return KJBNKNO;
    }

    public void setKJBNKNO(String KJBNKNO) {
        this.KJBNKNO = KJBNKNO;
    }

    public String getKJCRDNO() {
        return KJCRDNO;
    }

    public void setKJCRDNO(String KJCRDNO) {
        this.KJCRDNO = KJCRDNO;
    }

    public String getMLYAMT() {
        return MLYAMT;
    }

    public void setMLYAMT(String MLYAMT) {
        this.MLYAMT = MLYAMT;
    }

    public String getUNDOORDFLG() {
        return UNDOORDFLG;
    }

    public void setUNDOORDFLG(String UNDOORDFLG) {
        this.UNDOORDFLG = UNDOORDFLG;
    }

    /**
     * The balance is text in fen with up to 11 digits, which can exceed Integer.MAX_VALUE
     * (2147483647). Long.parseLong handles such values, where Integer.parseInt would throw
     * NumberFormatException. For example, "12345" means 123.45 yuan after dividing by 100.
     */
    public String getDRW_BAL() {
        return DRW_BAL;
    }

    public void setDRW_BAL(String DRW_BAL) {
        this.DRW_BAL = DRW_BAL;
    }

    public String getUSRNO() {
        return USRNO;
    }

    public void setUSRNO(String USRNO) {
        this.USRNO = USRNO;
    }

    public String getCARD_NUM() {
        return CARD_NUM;
    }

    public void setCARD_NUM(String CARD_NUM) {
        this.CARD_NUM = CARD_NUM;
    }

    public String getSERTM() {
        return SERTM;
    }

    public void setSERTM(String SERTM) {
        this.SERTM = SERTM;
    }

    /**
     * Returned as text. Integer.parseInt gives 4 for "4", the 60 to 90 day band, but throws
     * NumberFormatException on null or "", so check for an empty value before comparing
     * numerically.
     */
    public String getPWD_TIME_UPRT() {
        return PWD_TIME_UPRT;
    }

    public void setPWD_TIME_UPRT(String PWD_TIME_UPRT) {
        this.PWD_TIME_UPRT = PWD_TIME_UPRT;
    }

    public String getPWD_TIME_UPMSG() {
        return PWD_TIME_UPMSG;
    }

    public void setPWD_TIME_UPMSG(String PWD_TIME_UPMSG) {
        this.PWD_TIME_UPMSG = PWD_TIME_UPMSG;
    }

    public String getACCESS_CODE_LIST() {
        return ACCESS_CODE_LIST;
    }

    public void setACCESS_CODE_LIST(String ACCESS_CODE_LIST) {
        this.ACCESS_CODE_LIST = ACCESS_CODE_LIST;
    }

    public String getACCESS_UNIFY_FLAG() {
        return ACCESS_UNIFY_FLAG;
    }

    public void setACCESS_UNIFY_FLAG(String ACCESS_UNIFY_FLAG) {
        this.ACCESS_UNIFY_FLAG = ACCESS_UNIFY_FLAG;
    }

    /**
     * Returned unparsed. Nothing here converts it to a time or compares it with the clock, so the
     * cutoff checks described on the field are made by callers.
     */
    public String getDISABLEDDATE() {
        return DISABLEDDATE;
    }

    public void setDISABLEDDATE(String DISABLEDDATE) {
        this.DISABLEDDATE = DISABLEDDATE;
    }

    public String getUSERIDMD5() {
        return USERIDMD5;
    }

    public void setUSERIDMD5(String USERIDMD5) {
        this.USERIDMD5 = USERIDMD5;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    /**
     * Keys equal the field names.
     */
    @Override
    public void fillBundle(Bundle bundle) {
        // Bundle.putString keeps a null value as a key mapped to null and replaces any earlier
        // value under the same key. Filling a bundle already filled by CommonLoginResponse
        // therefore overwrites the shared keys but leaves its "FACE_AUTH_FLAG" entry in place.
        bundle.putString("PHONE", PHONE);
        bundle.putString("MSGCODE", MSGCODE);
        bundle.putString("LOGNM", LOGNM);
        bundle.putString("SESSIONID", SESSIONID);
        bundle.putString("AC", AC);
        // The key string equals the field name.
        bundle.putString("ALSNM", ALSNM);
        bundle.putString("USRCNM", USRCNM);
        bundle.putString("RELFLG", RELFLG);
        bundle.putString("EMAIL_AUTH_FLG", EMAIL_AUTH_FLG);
        bundle.putString("MBL_AUTH_FLG", MBL_AUTH_FLG);
        bundle.putString("EMAIL", EMAIL);
        bundle.putString("MBLNO", MBLNO);
        bundle.putString("LOG_ACC_STS", LOG_ACC_STS);
        bundle.putString("PAY_ACC_STS", PAY_ACC_STS);
        bundle.putString("KJOPNFLG", KJOPNFLG);
        bundle.putString("KJBNKNO", KJBNKNO);
        bundle.putString("KJCRDNO", KJCRDNO);
        bundle.putString("MLYAMT", MLYAMT);
        bundle.putString("UNDOORDFLG", UNDOORDFLG);
        bundle.putString("DRW_BAL", DRW_BAL);
        bundle.putString("USRNO", USRNO);
        bundle.putString("CARD_NUM", CARD_NUM);
        bundle.putString("SERTM", SERTM);
        bundle.putString("PWD_TIME_UPRT", PWD_TIME_UPRT);
        bundle.putString("PWD_TIME_UPMSG", PWD_TIME_UPMSG);
        bundle.putString("ACCESS_CODE_LIST", ACCESS_CODE_LIST);
        bundle.putString("ACCESS_UNIFY_FLAG", ACCESS_UNIFY_FLAG);
        //md5加密用户号,用于登录后调用
        bundle.putString("USERIDMD5", USERIDMD5);
        bundle.putString("USERID", USERID);
        // Written last, after USERID. The order of these calls has no effect on lookups, because
        // Bundle entries are read by key, so the calls can be reordered freely.
        bundle.putString("DISABLEDDATE", DISABLEDDATE);
    }
}
