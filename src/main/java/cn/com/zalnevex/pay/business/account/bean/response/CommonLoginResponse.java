/*
 * Holds a login reply as 29 nullable String fields, each with a getter and a setter, and copies
 * them into an Android Bundle. fillBundle writes all 29 under keys spelled exactly like the field
 * names, so any code reading the bundle must use the same spellings. clearBundle empties the given
 * bundle. Nothing here parses or checks a value: flags, amounts, codes and dates stay text, and
 * converting them to numbers or times is left to callers.
 */
package cn.com.zalnevex.pay.business.account.bean.response;

import android.os.Bundle;

import com.msj.networkcore.mvp.bean.BaseEntity;

/**
 * Fields have no initializer, so any value the reply did not set stays null. A check written as
 * "1".equals(getRELFLG()) then yields false, while getRELFLG().equals("1") would throw
 * NullPointerException.
 */
public class CommonLoginResponse extends BaseEntity {
    //登录名
    String LOGNM;
    //流水
    String SESSIONID;
    /**
     * 账户类型
     * 0； 普通账户
     * 1:	标准账户
     */
    String AC;

    /**
     * This field and USRCNM below are carried through unchanged. Nothing in this class reads them
     * beyond their getters, their setters and the bundle keys "ALSNM" and "USRCNM".
     */
    String ALSNM;
    String USRCNM;
    /**
     * 实名关联标志
     * 0：普通
     * 1： 已实名
     * 2： 正在实名申请或审核
     */
    String RELFLG;
    /**
     * 邮箱认证标志
     * 0：未认证
     * 1： 已认证（只有实名成功才允许更新邮箱标志）
     */
    String EMAIL_AUTH_FLG;
    /**
     * 手机认证标志
     * 0：未认证
     * 1： 已认证（只有实名成功才允许更新手机号标志）
     */
    String MBL_AUTH_FLG;
    //邮箱地址
    String EMAIL;
    //绑定的手机号
    String MBLNO;
    /**
     * 钱包账户状态
     * 0：账户正常
     * 1：账户挂失
     * ；2：账户冻结
     */
    String LOG_ACC_STS;
    /**
     * 钱包入账状态
     * 0：可以入账
     * 1：不可入账
     */
    String PAY_ACC_STS;
    /**
     * 开卡标识
     * 0，未开通
     * 1，已开通
     */
    String KJOPNFLG;
    //绑定的银行卡
    String KJBNKNO;
    //绑定的信用卡
    String KJCRDNO;
    //快捷支付月支付额度
    String MLYAMT;
    /**
     * 未支付的标识
     * 0：没有待支付的订单
     * 1：有待支付的订单
     */
    String UNDOORDFLG;
    //标准账户钱包余额
    String DRW_BAL;
    //用户号码(12位)
    String USRNO;
    //卡面
    String CARD_NUM;
    //交易申请序列号
    String SERTM;
    //1上次密码修改时间不足30天；3   30天以上 60天 4   60-90天  5   超过90天，让用户修改密码
    String PWD_TIME_UPRT;
    /**
     * 密码过期接口返回中文描述
     * 接口返回的PWD_TIME_UPRT值为1的时候显示少于30天，值为3的时候显示30-60天，
     * 值为4的时候显示60-90天，
     * 值为5的时候显示超过90天
     */
    String PWD_TIME_UPMSG;
    /**
     * A single String, not a collection. Nothing in this class splits it into separate codes, so
     * any such parsing happens in callers.
     */
    String ACCESS_CODE_LIST;
    /**
     * 如果ACCESS_UNIFY_FLAG为1，则请求内容里面封装的客户号为统一平台的客户号(这种情况下：账户类型为标准卡，全部用25位客户号)
     * 如果ACCESS_UNIFY_FLAG为0，则请求内容里面封装的客户号为各子中心的客户号（12位），（这种情况下：账户类型为普通卡，全部用12位客户号）
     */
    String ACCESS_UNIFY_FLAG;
    //用户标识MD5加密
    String USERIDMD5;
    //用户标识
    String USERID;
    /**
     * 是否需要开通刷脸功能标志
     * 1 需要人脸认证
     */
    String FACE_AUTH_FLAG;
    /**
     * 手机号注销时间，如果时间不为0的话，则表示正在注销中，判断当前是否大于该时间，如果大于就修改手机注销状态为1且跳转手机号注销 页面，如果小于则手机号注销状态为2，不能再次注销，点击确认按钮 直接返回上一页面。 手机号的注销提示教程，若当前时间 大于DISABLEDDATE当天的23 点59分59秒，则关闭此弹框
     */
    String DISABLEDDATE;

    public String getLOGNM() {
        return LOGNM;
    }

    public String getSESSIONID() {
        return SESSIONID;
    }

    public String getAC() {
        return AC;
    }

    public String getALSNM() {
        return ALSNM;
    }

    public String getUSRCNM() {
        return USRCNM;
    }

    public String getRELFLG() {
        return RELFLG;
    }

    public String getEMAIL_AUTH_FLG() {
        return EMAIL_AUTH_FLG;
    }

    public String getMBL_AUTH_FLG() {
        return MBL_AUTH_FLG;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public String getMBLNO() {
        return MBLNO;
    }

    public String getLOG_ACC_STS() {
        return LOG_ACC_STS;
    }

    public String getPAY_ACC_STS() {
        return PAY_ACC_STS;
    }

    public String getKJOPNFLG() {
        return KJOPNFLG;
    }

    public String getKJBNKNO() {
        return KJBNKNO;
    }

    public String getKJCRDNO() {
        return KJCRDNO;
    }

    public String getMLYAMT() {
        return MLYAMT;
    }

    public String getUNDOORDFLG() {
        return UNDOORDFLG;
    }

    public String getDRW_BAL() {
        return DRW_BAL;
    }

    public String getUSRNO() {
        return USRNO;
    }

    public String getCARD_NUM() {
        return CARD_NUM;
    }

    public String getSERTM() {
        return SERTM;
    }

    /**
     * The code is returned as text. Integer.parseInt gives 5 for "5" but throws
     * NumberFormatException for null or "", so an absent code needs a TextUtils.isEmpty check
     * before any numeric comparison.
     */
    public String getPWD_TIME_UPRT() {
        return PWD_TIME_UPRT;
    }

    public String getPWD_TIME_UPMSG() {
        return PWD_TIME_UPMSG;
    }

    public String getACCESS_CODE_LIST() {
        return ACCESS_CODE_LIST;
    }

    public String getACCESS_UNIFY_FLAG() {
        return ACCESS_UNIFY_FLAG;
    }

    public String getUSERIDMD5() {
        return USERIDMD5;
    }

    public String getUSERID() {
        return USERID;
    }

    /**
     * LoginByMessageResponse has no such field, so of the two login replies only this one's bundle
     * carries a "FACE_AUTH_FLAG" key.
     */
    public void setFACE_AUTH_FLAG(String FACE_AUTH_FLAG) {
        this.FACE_AUTH_FLAG = FACE_AUTH_FLAG;
    }

    public String getFACE_AUTH_FLAG() {
        return FACE_AUTH_FLAG;
    }

    /**
     * Setters change only this object. fillBundle copies the values present at the moment it runs,
     * so a bundle filled before a setter call keeps the old value until fillBundle is called
     * again.
     */
    public void setLOGNM(String LOGNM) {
        this.LOGNM = LOGNM;
    }

    public void setSESSIONID(String SESSIONID) {
        this.SESSIONID = SESSIONID;
    }

    public void setAC(String AC) {
        this.AC = AC;
    }

    public void setALSNM(String ALSNM) {
        this.ALSNM = ALSNM;
    }

    public void setUSRCNM(String USRCNM) {
        this.USRCNM = USRCNM;
    }

    public void setRELFLG(String RELFLG) {
        this.RELFLG = RELFLG;
    }

    public void setEMAIL_AUTH_FLG(String EMAIL_AUTH_FLG) {
        this.EMAIL_AUTH_FLG = EMAIL_AUTH_FLG;
    }

    public void setMBL_AUTH_FLG(String MBL_AUTH_FLG) {
        this.MBL_AUTH_FLG = MBL_AUTH_FLG;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public void setMBLNO(String MBLNO) {
        this.MBLNO = MBLNO;
    }

    public void setLOG_ACC_STS(String LOG_ACC_STS) {
        this.LOG_ACC_STS = LOG_ACC_STS;
    }

    public void setPAY_ACC_STS(String PAY_ACC_STS) {
        this.PAY_ACC_STS = PAY_ACC_STS;
    }

    public void setKJOPNFLG(String KJOPNFLG) {
        this.KJOPNFLG = KJOPNFLG;
    }

    public void setKJBNKNO(String KJBNKNO) {
        this.KJBNKNO = KJBNKNO;
    }

    public void setKJCRDNO(String KJCRDNO) {
        this.KJCRDNO = KJCRDNO;
    }

    public void setMLYAMT(String MLYAMT) {
        this.MLYAMT = MLYAMT;
    }

    public void setUNDOORDFLG(String UNDOORDFLG) {
        this.UNDOORDFLG = UNDOORDFLG;
    }

    public void setDRW_BAL(String DRW_BAL) {
        this.DRW_BAL = DRW_BAL;
    }

    public void setUSRNO(String USRNO) {
        this.USRNO = USRNO;
    }

    public void setCARD_NUM(String CARD_NUM) {
        this.CARD_NUM = CARD_NUM;
    }

    public void setSERTM(String SERTM) {
        this.SERTM = SERTM;
    }

    public void setPWD_TIME_UPRT(String PWD_TIME_UPRT) {
        this.PWD_TIME_UPRT = PWD_TIME_UPRT;
    }

    public void setPWD_TIME_UPMSG(String PWD_TIME_UPMSG) {
        this.PWD_TIME_UPMSG = PWD_TIME_UPMSG;
    }

    public void setACCESS_CODE_LIST(String ACCESS_CODE_LIST) {
        this.ACCESS_CODE_LIST = ACCESS_CODE_LIST;
    }

    public void setACCESS_UNIFY_FLAG(String ACCESS_UNIFY_FLAG) {
        this.ACCESS_UNIFY_FLAG = ACCESS_UNIFY_FLAG;
    }

    public void setUSERIDMD5(String USERIDMD5) {
        this.USERIDMD5 = USERIDMD5;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    /**
     * Returned unparsed. The time comparisons described on the field are not made in this class,
     * so callers convert the text to a time themselves.
     */
    public String getDISABLEDDATE() {
        return DISABLEDDATE;
    }

    public void setDISABLEDDATE(String DISABLEDDATE) {
        this.DISABLEDDATE = DISABLEDDATE;
    }

    /**
     * Copies every field with Bundle.putString, null or not. A null field still becomes a key
     * mapped to null, so containsKey reports true and getString returns null. An earlier value
     * under the same key is replaced, and keys this method does not write are left alone.
     */
    @Override
    public void fillBundle(Bundle bundle) {
        bundle.putString("LOGNM", LOGNM);
        // BindPhoneResponse and LoginByMessageResponse write this same "SESSIONID" key, so when
        // several replies fill one bundle the value from the last fillBundle call wins.
        bundle.putString("SESSIONID", SESSIONID);
        bundle.putString("AC", AC);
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
        // USERIDMD5 and USERID use the same keys as in BindPhoneResponse and
        // LoginByMessageResponse, so a bundle reader finds them whichever of those replies filled
        // it.
        bundle.putString("USERIDMD5", USERIDMD5);
        bundle.putString("USERID", USERID);
        bundle.putString("FACE_AUTH_FLAG", FACE_AUTH_FLAG);
        bundle.putString("DISABLEDDATE", DISABLEDDATE);
    }

    /**
     * Calls Bundle.clear, which removes every entry of outState, not only the 29 keys fillBundle
     * writes but also anything other code stored there. A null outState is skipped without error.
     */
    @Override
    public void clearBundle(Bundle outState) {
        if (outState != null) {
            outState.clear();
        }
    }
}
