/*
 * Holds the user profile shown on the home screen as a flat set of text fields, each with a plain
 * getter and setter. Every field is a String, including flags, counts, balances, dates and the
 * password strength level. The class does no parsing, range checking or defaulting, so callers
 * convert and compare the text themselves. A new instance has every field null until a setter
 * runs. Four values come in pairs: a raw code and a _VIEW text meant only for display. The two
 * halves of a pair are set separately, so nothing here keeps them in step.
 */
package cn.com.zalnevex.pay.fragment.bean;

/**
 * There is no equals, hashCode or toString override, so equals falls back to identity and two
 * instances holding the same values are not equal.
 */
public class HomeUserInfoData {

    private String NDG_DBDS_PRVINCE;       //开户省名称
    private String AC;                     //登录的账号和该字段一样
    /**
     * Holds the raw status only. The display text lives in PAY_ACC_STS_VIEW, and changing one
     * field does not change the other.
     */
    private String PAY_ACC_STS;            //支付账户状态  可用,不可用
    private String PAY_ACC_STS_VIEW;       //支付账户状态只需要显示的
    /**
     * The values are the strings "0" and "1", so test them with String.equals rather than a
     * numeric or reference comparison.
     */
    private String EYES_FLAG;              //是否是天天基金贵宾  0 不是,1 是
    private String DFB_FLAG;               //盯分宝开通状态  0:未开通1:开通
    private String DFB_BLA;                //盯分宝资产
    /**
     * Stored as text even though it is a level from 1 to 3. A caller that wants to order strengths
     * must parse it first, and a null or unexpected value is passed through unchanged.
     */
    private String PAY_PWD_LV;             //支付口令强度 1低 2中  3高
    private String USRNO;                  //用户编号
    /**
     * Carries the words true or false as text. Boolean.parseBoolean returns false for null or any
     * other text, so a missing value would read as not expired.
     */
    private String LOG_ACC_STS;            //登陆账户状态  是否失效  true 失效,false 没失效
    private String RELFLG_VIEW;            //只需要显示的实名标识  未实名或已实名
    private String EMAIL_AUTH_FLG;         //是否认证过邮箱 0:未认证 1: 以认证
    private String EMAIL_AUTH_FLG_VIEW;    //认证过邮箱的标识
    private String MBL_AUTH_FLG;           //是否手机认证 0:未认证 1: 以认证
    private String MBL_AUTH_FLG_VIEW;      //只需要显示的认证过手机标识  已认证或未认证
    private String QUICKFLAG;              //是否支持快捷支付
    private String FORCEFLAG;              //首页进来是否强制设置改造
    /**
     * One string packs several values joined by underscores. Splitting the example 1_5_3_true_true
     * on "_" gives five parts, "1", "5", "3", "true" and "true", which the reader maps by
     * position, because this class never splits it.
     */
    private String RETURN_INFO;            //1_5_3_true_true 首页公告 版本 自选基金基金_理财_优惠券列表 个人中心支付账户状态下的购物车 上下滚动
    /**
     * Date-time text in the yyyy-MM-dd HH:mm:ss shape of its examples. It is not parsed here, so
     * any comparison with another time must parse it first.
     */
    private String DISABLEDDATE;           //禁用日期 2099-12-31 00:00:00 为正常 2018-05-18 00:00:00为被冻结
    private String ID_NO;                  //证件号码
    private String EMAIL;                  //邮箱
    private String FACE_ON;                //人脸识别是否开启
    private String IS_CACERT_USER;         //是否为CA用户 0：不是  2：是 0 未开启人脸 1: 关闭人脸 2 开启人脸
    private String LOGNM;                  //登录账号的返回
    private String SERCOD;                 //服务码
    private String SERTM;                  //用户名显示的时间
    private String NDG_DBDS_USER;          //登录的手机号，当为拍拍贷或者网银互联的时候一样
    private String IS_PRO_STAFF;           //是否是理财人员
    private String IS_ELE_FAMILY;          //是否是广电家庭成员   0 不是,1 是
    private String PROMOTION_POLITENESS;   //"推广礼品 ,可能为空 字段是 6元铜板"
    /**
     * Its codes run from 0 to 3 as text, unlike the two-valued flags above, so a check against "1"
     * alone does not cover codes 2 and 3.
     */
    private String RELFLG;                 //注册状态   0:未注册，1：已注册,2：激活，3：未激活
    private String USRCNM;                 //登录昵称
    /**
     * Kept apart from MBLNO_CIPHER below. Setting one phone field leaves the other untouched.
     */
    private String MBLNO;                  //手机号码显示是否是加密的
    private String IMAGEBASE;              //头像
    /**
     * This balance, like DFB_BLA and DRW_BAL, is text. new BigDecimal and Double.parseDouble both
     * throw on empty text, so handle null or empty values before parsing.
     */
    private String WALLET_BALANCE;          //钱包余额
    private String DRW_BAL;                //盯分宝可提现余额(相当于老版本的盯分宝资产)
    /**
     * A count kept as text, as is COUPON_NOT_USE_COUNT. Integer.parseInt throws
     * NumberFormatException on null or empty input, so check the value before parsing it.
     */
    private String CARD_NUM;               //个人中心支付账号余额下的卡券数量
    private String POINTS;                 //可转信息
    private String TYS_YN;
    private String IS_AGRICULE_ELEC;       //是否是农电工
    private String MBLNO_CIPHER;           //手机号加密
    private String PROMOTE_NUMS;           //推广好友
    private String COUPON_NOT_USE_COUNT;   //未使用优惠券

    /**
     * Each accessor below reads or writes its field directly with no checks, so null and empty
     * values pass through unchanged.
     */
    public String getNDG_DBDS_PRVINCE() {
        return NDG_DBDS_PRVINCE;
    }

    public void setNDG_DBDS_PRVINCE(String NDG_DBDS_PRVINCE) {
        this.NDG_DBDS_PRVINCE = NDG_DBDS_PRVINCE;
    }

    public String getAC() {
        return AC;
    }

    public void setAC(String AC) {
        this.AC = AC;
    }

    public String getPAY_ACC_STS() {
        return PAY_ACC_STS;
    }

    public void setPAY_ACC_STS(String PAY_ACC_STS) {
        this.PAY_ACC_STS = PAY_ACC_STS;
    }

    public String getPAY_ACC_STS_VIEW() {
        return PAY_ACC_STS_VIEW;
    }

    public void setPAY_ACC_STS_VIEW(String PAY_ACC_STS_VIEW) {
        this.PAY_ACC_STS_VIEW = PAY_ACC_STS_VIEW;
    }

    public String getEYES_FLAG() {
        return EYES_FLAG;
    }

    public void setEYES_FLAG(String EYES_FLAG) {
        this.EYES_FLAG = EYES_FLAG;
    }

    public String getDFB_FLAG() {
        return DFB_FLAG;
    }

    public void setDFB_FLAG(String DFB_FLAG) {
        this.DFB_FLAG = DFB_FLAG;
    }

    public String getDFB_BLA() {
        return DFB_BLA;
    }

    public void setDFB_BLA(String DFB_BLA) {
        this.DFB_BLA = DFB_BLA;
    }

    public String getPAY_PWD_LV() {
        return PAY_PWD_LV;
    }

    public void setPAY_PWD_LV(String PAY_PWD_LV) {
        this.PAY_PWD_LV = PAY_PWD_LV;
    }

    public String getUSRNO() {
        return USRNO;
    }

    public void setUSRNO(String USRNO) {
        this.USRNO = USRNO;
    }

    public String getLOG_ACC_STS() {
        return LOG_ACC_STS;
    }

    public void setLOG_ACC_STS(String LOG_ACC_STS) {
        this.LOG_ACC_STS = LOG_ACC_STS;
    }

    public String getRELFLG_VIEW() {
        return RELFLG_VIEW;
    }

    public void setRELFLG_VIEW(String RELFLG_VIEW) {
        this.RELFLG_VIEW = RELFLG_VIEW;
    }

    public String getEMAIL_AUTH_FLG() {
        return EMAIL_AUTH_FLG;
    }

    public void setEMAIL_AUTH_FLG(String EMAIL_AUTH_FLG) {
        this.EMAIL_AUTH_FLG = EMAIL_AUTH_FLG;
    }

    public String getEMAIL_AUTH_FLG_VIEW() {
        return EMAIL_AUTH_FLG_VIEW;
    }

    public void setEMAIL_AUTH_FLG_VIEW(String EMAIL_AUTH_FLG_VIEW) {
        this.EMAIL_AUTH_FLG_VIEW = EMAIL_AUTH_FLG_VIEW;
    }

    public String getMBL_AUTH_FLG() {
        return MBL_AUTH_FLG;
    }

    public void setMBL_AUTH_FLG(String MBL_AUTH_FLG) {
        this.MBL_AUTH_FLG = MBL_AUTH_FLG;
    }

    public String getMBL_AUTH_FLG_VIEW() {
        return MBL_AUTH_FLG_VIEW;
    }

    public void setMBL_AUTH_FLG_VIEW(String MBL_AUTH_FLG_VIEW) {
        this.MBL_AUTH_FLG_VIEW = MBL_AUTH_FLG_VIEW;
    }

    public String getQUICKFLAG() {
        return QUICKFLAG;
    }

    public void setQUICKFLAG(String QUICKFLAG) {
        this.QUICKFLAG = QUICKFLAG;
    }

    public String getFORCEFLAG() {
        return FORCEFLAG;
    }

    public void setFORCEFLAG(String FORCEFLAG) {
        this.FORCEFLAG = FORCEFLAG;
    }

    public String getRETURN_INFO() {
        return RETURN_INFO;
    }

    public void setRETURN_INFO(String RETURN_INFO) {
        this.RETURN_INFO = RETURN_INFO;
    }

    public String getDISABLEDDATE() {
        return DISABLEDDATE;
    }

    public void setDISABLEDDATE(String DISABLEDDATE) {
        this.DISABLEDDATE = DISABLEDDATE;
    }

    public String getID_NO() {
        return ID_NO;
    }

    public void setID_NO(String ID_NO) {
        this.ID_NO = ID_NO;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getFACE_ON() {
        return FACE_ON;
    }

    public void setFACE_ON(String FACE_ON) {
        this.FACE_ON = FACE_ON;
    }

    public String getIS_CACERT_USER() {
        return IS_CACERT_USER;
    }

    public void setIS_CACERT_USER(String IS_CACERT_USER) {
        this.IS_CACERT_USER = IS_CACERT_USER;
    }

    public String getLOGNM() {
        return LOGNM;
    }

    public void setLOGNM(String LOGNM) {
        this.LOGNM = LOGNM;
    }

    public String getSERCOD() {
        return SERCOD;
    }

    public void setSERCOD(String SERCOD) {
        this.SERCOD = SERCOD;
    }

    public String getSERTM() {
        return SERTM;
    }

    public void setSERTM(String SERTM) {
        this.SERTM = SERTM;
    }

    public String getNDG_DBDS_USER() {
        return NDG_DBDS_USER;
    }

    public void setNDG_DBDS_USER(String NDG_DBDS_USER) {
        this.NDG_DBDS_USER = NDG_DBDS_USER;
    }

    public String getIS_PRO_STAFF() {
        return IS_PRO_STAFF;
    }

    public void setIS_PRO_STAFF(String IS_PRO_STAFF) {
        this.IS_PRO_STAFF = IS_PRO_STAFF;
    }

    public String getIS_ELE_FAMILY() {
        return IS_ELE_FAMILY;
    }

    public void setIS_ELE_FAMILY(String IS_ELE_FAMILY) {
        this.IS_ELE_FAMILY = IS_ELE_FAMILY;
    }

    public String getPROMOTION_POLITENESS() {
        return PROMOTION_POLITENESS;
    }

    public void setPROMOTION_POLITENESS(String PROMOTION_POLITENESS) {
        this.PROMOTION_POLITENESS = PROMOTION_POLITENESS;
    }

    public String getRELFLG() {
        return RELFLG;
    }

    public void setRELFLG(String RELFLG) {
        this.RELFLG = RELFLG;
    }

    public String getUSRCNM() {
        return USRCNM;
    }

    public void setUSRCNM(String USRCNM) {
        this.USRCNM = USRCNM;
    }

    public String getMBLNO() {
        return MBLNO;
    }

    public void setMBLNO(String MBLNO) {
        this.MBLNO = MBLNO;
    }

    public String getIMAGEBASE() {
        return IMAGEBASE;
    }

    public void setIMAGEBASE(String IMAGEBASE) {
        this.IMAGEBASE = IMAGEBASE;
    }

    public String getWALLET_BALANCE() {
        return WALLET_BALANCE;
    }

    public void setWALLET_BALANCE(String WALLET_BALANCE) {
        this.WALLET_BALANCE = WALLET_BALANCE;
    }

    public String getDRW_BAL() {
        return DRW_BAL;
    }

    public void setDRW_BAL(String DRW_BAL) {
        this.DRW_BAL = DRW_BAL;
    }

    public String getCARD_NUM() {
        return CARD_NUM;
    }

    public void setCARD_NUM(String CARD_NUM) {
        this.CARD_NUM = CARD_NUM;
    }

    public String getPOINTS() {
        return POINTS;
    }

    public void setPOINTS(String POINTS) {
        this.POINTS = POINTS;
    }

    public String getPROMOTE_NUMS() {
        return PROMOTE_NUMS;
    }

    public void setPROMOTE_NUMS(String PROMOTE_NUMS) {
        this.PROMOTE_NUMS = PROMOTE_NUMS;
    }

    public String getTYS_YN() {
        return TYS_YN;
    }

    public void setTYS_YN(String TYS_YN) {
        this.TYS_YN = TYS_YN;
    }

    public String getIS_AGRICULE_ELEC() {
        return IS_AGRICULE_ELEC;
    }

    public void setIS_AGRICULE_ELEC(String IS_AGRICULE_ELEC) {
        this.IS_AGRICULE_ELEC = IS_AGRICULE_ELEC;
    }

    public String getMBLNO_CIPHER() {
        return MBLNO_CIPHER;
    }

    public void setMBLNO_CIPHER(String MBLNO_CIPHER) {
        this.MBLNO_CIPHER = MBLNO_CIPHER;
    }

    public String getCOUPON_NOT_USE_COUNT() {
        return COUPON_NOT_USE_COUNT;
    }

    public void setCOUPON_NOT_USE_COUNT(String COUPON_NOT_USE_COUNT) {
        this.COUPON_NOT_USE_COUNT = COUPON_NOT_USE_COUNT;
    }
}
