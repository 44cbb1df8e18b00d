/*
 * Holds a user record read from a JSON response: each private String field is bound by
 * @SerializedName to an upper-case key, and the getters and setters pass values through with no
 * conversion or check. Every value, the flag and balance fields included, stays a String, so
 * callers parse and compare it themselves. A key absent from the response leaves its field null,
 * and its getter then returns null. UserResponse carries this type as the payload of an
 * ApiResponse.
 */
package cn.com.zalnevex.pay.business.common.bean;

import com.google.gson.annotations.SerializedName;
import com.msj.networkcore.mvp.bean.BaseEntity;

public class User extends BaseEntity {
    /**
     * 用户名
     */
    @SerializedName("LOGNM")
    private String lognm;
    /**
     * 会话ID
     */
    @SerializedName("SESSIONID")
    private String sessionId;
    /**
     * 登录帐户
     */
    @SerializedName("AC")
    private String ac;
    /**
     * 登录账户类型
     */
    @SerializedName("USRCNM")
    private String usrcnm;
    /**
     * 缴费账户类型
     */
    @SerializedName("ALSNM")
    private String alsnm;
    /**
     * 用户编号
     */
    @SerializedName("USER_ID")
    private String userId;
    /**
     * 判断实名认证标识
     */
    @SerializedName("RELFLG")
    private String relflg;

    /**
     * Any string under QUICKFLAG is kept as is; this class defines no allowed values for it.
     */
    @SerializedName("QUICKFLAG")
    private String quickflag;
    /**
     * 判断是否存在高危岗位
     */
    @SerializedName("FORCEFLAG")
    private String forceflag;

    /**
     * RETURN_INFO is stored verbatim and read back unchanged through getReturnInfo.
     */
    @SerializedName("RETURN_INFO")
    private String returnInfo;

    /**
     * 邮箱认证信息（已认证显示）
     */
    @SerializedName("EMAIL_AUTH_FLG")
    private String emailAuthFlg;
    /**
     * 手机认证信息（已认证显示）
     */
    @SerializedName("MBL_AUTH_FLG")
    private String mblAuthFlg;
    /**
     * 认证邮箱展示（xxx@******.com）
     */
    @SerializedName("EMAIL_AUTH_FLG_VIEW")
    private String emailAuthFlgView;
    /**
     * 认证手机展示（1811111****）
     */
    @SerializedName("MBL_AUTH_FLG_VIEW")
    private String mblAuthFlgView;
    /**
     * 缴费账户状态
     */
    @SerializedName("PAY_ACC_STS_VIEW")
    private String payAccStsView;

    /**
     * RELFLG_VIEW is a separate key from RELFLG, so relflgView and relflg are filled independently
     * and nothing here keeps them consistent.
     */
    @SerializedName("RELFLG_VIEW")
    private String relflgView;
    /**
     * 邮箱
     */
    @SerializedName("EMAIL")
    private String email;
    /**
     * 手机号
     */
    @SerializedName("MBLNO")
    private String mblno;

    /**
     * payAccSts and payAccStsView come from different keys, PAY_ACC_STS and PAY_ACC_STS_VIEW, and
     * are never reconciled in this class.
     */
    @SerializedName("LOG_ACC_STS")
    private String logAccSts;

    @SerializedName("PAY_ACC_STS")
    private String payAccSts;

    /**
     * The three KJ keys fill kjOpenFlg, kjBnkNo and kjCrdNo separately, and the class does not tie
     * the two number fields to the flag.
     */
    @SerializedName("KJOPNFLG")
    private String kjOpenFlg;

    @SerializedName("KJBNKNO")
    private String kjBnkNo;

    @SerializedName("KJCRDNO")
    private String kjCrdNo;
    /**
     * The response key is MLYAMT; the lower-case m in the field name plays no part in parsing.
     */
    @SerializedName("MLYAMT")
    private String mLYAMT;
    @SerializedName("UNDOORDFLG")
    private String unDoordFlg;
    /**
     * 活期余额
     */
    @SerializedName("DRW_BAL")
    private String drwBal;
    /**
     * 卡号
     */
    @SerializedName("CARD_NUM")
    private String cardNum;

    /**
     * SERTM is kept as the raw string received, and any parsing of it is left to callers.
     */
    @SerializedName("SERTM")
    private String serTM;

    /**
     * ID_NO lands in idNo unchanged, and getIdNo returns it without masking or formatting.
     */
    @SerializedName("ID_NO")
    private String idNo;

    /**
     * TYS_YN is read into tysYn as a String, not a boolean, so callers compare its text.
     */
    @SerializedName("TYS_YN")
    private String tysYn;

    @SerializedName("SERCOD")
    private String sercod;

    /**
     * EYES_FLAG, DFB_BLA and IS_PRO_STAFF each map one-to-one to their fields, and no default is
     * applied when a key is missing.
     */
    @SerializedName("EYES_FLAG")
    private String eyesFlag;

    @SerializedName("DFB_BLA")
    private String dfbBla;

    @SerializedName("IS_PRO_STAFF")
    private String isProStaff;

    /**
     * Each accessor below reads or writes only its own field, so they can be called in any order
     * without affecting other fields.
     */
    public String getLognm() {
        return lognm;
    }

    public void setLognm(String lognm) {
        this.lognm = lognm;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getAlsnm() {
        return alsnm;
    }

    public void setAlsnm(String alsnm) {
        this.alsnm = alsnm;
    }

    public String getUsrcnm() {
        return usrcnm;
    }

    public void setUsrcnm(String usrcnm) {
        this.usrcnm = usrcnm;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the RELFLG string as received; relflgView is read separately through getRelflgView.
     */
    public String getRelflg() {
        return relflg;
    }

    public void setRelflg(String relflg) {
        this.relflg = relflg;
    }

    public String getQuickflag() {
        return quickflag;
    }

    public void setQuickflag(String quickflag) {
        this.quickflag = quickflag;
    }

    public String getForceflag() {
        return forceflag;
    }

    public void setForceflag(String forceflag) {
        this.forceflag = forceflag;
    }

    public String getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(String returnInfo) {
        this.returnInfo = returnInfo;
    }

    public String getEmailAuthFlg() {
        return emailAuthFlg;
    }

    public void setEmailAuthFlg(String emailAuthFlg) {
        this.emailAuthFlg = emailAuthFlg;
    }

    public String getMblAuthFlg() {
        return mblAuthFlg;
    }

    public void setMblAuthFlg(String mblAuthFlg) {
        this.mblAuthFlg = mblAuthFlg;
    }

    public String getEmailAuthFlgView() {
        return emailAuthFlgView;
    }

    public void setEmailAuthFlgView(String emailAuthFlgView) {
        this.emailAuthFlgView = emailAuthFlgView;
    }

    public String getMblAuthFlgView() {
        return mblAuthFlgView;
    }

    public void setMblAuthFlgView(String mblAuthFlgView) {
        this.mblAuthFlgView = mblAuthFlgView;
    }

    public String getPayAccStsView() {
        return payAccStsView;
    }

    public void setPayAccStsView(String payAccStsView) {
        this.payAccStsView = payAccStsView;
    }

    public String getRelflgView() {
        return relflgView;
    }

    public void setRelflgView(String relflgView) {
        this.relflgView = relflgView;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMblno() {
        return mblno;
    }

    public void setMblno(String mblno) {
        this.mblno = mblno;
    }

    public String getLogAccSts() {
        return logAccSts;
    }

    public void setLogAccSts(String logAccSts) {
        this.logAccSts = logAccSts;
    }

    public String getPayAccSts() {
        return payAccSts;
    }

    public void setPayAccSts(String payAccSts) {
        this.payAccSts = payAccSts;
    }

    public String getKjOpenFlg() {
        return kjOpenFlg;
    }

    public void setKjOpenFlg(String kjOpenFlg) {
        this.kjOpenFlg = kjOpenFlg;
    }

    public String getKjBnkNo() {
        return kjBnkNo;
    }

    public void setKjBnkNo(String kjBnkNo) {
        this.kjBnkNo = kjBnkNo;
    }

    public String getKjCrdNo() {
        return kjCrdNo;
    }

    public void setKjCrdNo(String kjCrdNo) {
        this.kjCrdNo = kjCrdNo;
    }

    /**
     * Accessor names follow the field, giving getmLYAMT and setmLYAMT rather than getMLYAMT, so
     * callers must use this spelling.
     */
    public String getmLYAMT() {
        return mLYAMT;
    }

    public void setmLYAMT(String mLYAMT) {
        this.mLYAMT = mLYAMT;
    }

    public String getUnDoordFlg() {
        return unDoordFlg;
    }

    public void setUnDoordFlg(String unDoordFlg) {
        this.unDoordFlg = unDoordFlg;
    }

    public String getDrwBal() {
        return drwBal;
    }

    public void setDrwBal(String drwBal) {
        this.drwBal = drwBal;
    }

    /**
     * Returns cardNum exactly as stored; no masking like that described for the view fields is
     * applied here.
     */
    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getSerTM() {
        return serTM;
    }

    public void setSerTM(String serTM) {
        this.serTM = serTM;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getTysYn() {
        return tysYn;
    }

    public void setTysYn(String tysYn) {
        this.tysYn = tysYn;
    }

    public String getSercod() {
        return sercod;
    }

    public void setSercod(String sercod) {
        this.sercod = sercod;
    }

    public String getEyesFlag() {
        return eyesFlag;
    }

    public void setEyesFlag(String eyesFlag) {
        this.eyesFlag = eyesFlag;
    }

    public String getDfbBla() {
        return dfbBla;
    }

    public void setDfbBla(String dfbBla) {
        this.dfbBla = dfbBla;
    }

    public String getIsProStaff() {
        return isProStaff;
    }

    public void setIsProStaff(String isProStaff) {
        this.isProStaff = isProStaff;
    }
}
