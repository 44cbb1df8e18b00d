/*
 * Keeps the signed-in user's profile as one shared UserInfoHome and persists it as a JSON string
 * under a fixed SharePreStore key. store writes a UserInfoBean as JSON but leaves the shared
 * object alone. load(Context) reads that JSON back and replaces the shared object with a newly
 * parsed one, and logout blanks the stored string and drops the shared object. getInstance creates
 * an empty object whenever none is held, so before any load or after logout every field reads
 * null.
 */
package cn.com.zalnevex.pay.activity.user;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.business.packet.electricardpayment.bean.UserInfoBean;
import cn.com.zalnevex.pay.utils.GsonUtils;
import cn.com.zalnevex.pay.utils.SharePreStore;

/**
 * 说明：用户基本信息
 *
 */
public class UserInfoHome {
    /**
     * The shared object. Besides the lazy creation in getInstance, both load overloads overwrite
     * it, so a reference taken earlier can keep pointing at an outdated object.
     */
    private static UserInfoHome instance ;
    /**
     * Every profile value, amounts and flags included, is kept as a String with no checks. Callers
     * parse or compare the text themselves and must handle null for anything never set.
     */
    private String LOGNM;
    private String SESSIONID;
    private String AC;
    private String ALSNM;
    private String USRCNM;
    private String USER_ID;
    private String RELFLG;
    private String QUICKFLAG;
    private String FORCEFLAG;
    private String RETURN_INFO ;
    private String EMAIL_AUTH_FLG;
    private String MBL_AUTH_FLG;
    private String EMAIL_AUTH_FLG_VIEW;
    private String MBL_AUTH_FLG_VIEW;
    private String PAY_ACC_STS_VIEW;
    private String RELFLG_VIEW;
    private String EMAIL;
    private String MBLNO;
    private String LOG_ACC_STS;
    private String PAY_ACC_STS;
    private String KJOPNFLG;
    private String KJBNKNO;
    private String KJCRDNO;
    private String MLYAMT;
    private String UNDOORDFLG;
    private String DRW_BAL;
    private String CARD_NUM;
    private String SERTM;
    private String ID_NO;
    private String TYS_YN;
    private String SERCOD;
    private String EYES_FLAG;//锁屏状态
    private String DFB_BLA;//钻石余额
    private String IS_PRO_STAFF;//是否专业用户
    private String IS_AGRICULE_ELEC;//是否农电用户
    private String MBLNO_CIPHER;//密文MOBILE_PHONE
    private String PROVINCE_CODE;//省市代码
    private String DFB_FLAG;//同意手阅读
    private String NDG_DBDS_USER;//直达用户标识
    private String NDG_DBDS_PRVINCE;//直达用户所属省份，即直达用户标识为1时，标识所属省份
    private String PAY_PWD_LV;//支付密码强度，0：弱；1：中；2：强
    private String USRNO;//USRNO
    private String DISABLEDDATE;
    private String FACE_ON;//0 关 1 启用
    private String IS_CACERT_USER;//0 关 1 启用
    private String OAUTH_BIND_TYPE;//0 关 1 启用
    private String PROMOTION_POLITENESS;//0 关 1 启用
    private String IS_ELE_FAMILY;
    private String PROMOTE_NUMS;
    private String UN_CODE ;//验证未通过输入错误次数，为0时不限制输入
    private String LOGIN_ORDER;//	登录顺序

    /**
     * These accessors copy values in and out without conversion or validation. Nothing in this
     * class writes a UserInfoHome back to SharePreStore, since store takes a UserInfoBean, so a
     * setter changes only the in-memory object.
     */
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

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getRELFLG() {
        return RELFLG;
    }

    public void setRELFLG(String RELFLG) {
        this.RELFLG = RELFLG;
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

    public String getEMAIL_AUTH_FLG_VIEW() {
        return EMAIL_AUTH_FLG_VIEW;
    }

    public void setEMAIL_AUTH_FLG_VIEW(String EMAIL_AUTH_FLG_VIEW) {
        this.EMAIL_AUTH_FLG_VIEW = EMAIL_AUTH_FLG_VIEW;
    }

    public String getMBL_AUTH_FLG_VIEW() {
        return MBL_AUTH_FLG_VIEW;
    }

    public void setMBL_AUTH_FLG_VIEW(String MBL_AUTH_FLG_VIEW) {
        this.MBL_AUTH_FLG_VIEW = MBL_AUTH_FLG_VIEW;
    }

    public String getPAY_ACC_STS_VIEW() {
        return PAY_ACC_STS_VIEW;
    }

    public void setPAY_ACC_STS_VIEW(String PAY_ACC_STS_VIEW) {
        this.PAY_ACC_STS_VIEW = PAY_ACC_STS_VIEW;
    }

    public String getRELFLG_VIEW() {
        return RELFLG_VIEW;
    }

    public void setRELFLG_VIEW(String RELFLG_VIEW) {
        this.RELFLG_VIEW = RELFLG_VIEW;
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

    public String getSERTM() {
        return SERTM;
    }

    public void setSERTM(String SERTM) {
        this.SERTM = SERTM;
    }

    public String getID_NO() {
        return ID_NO;
    }

    public void setID_NO(String ID_NO) {
        this.ID_NO = ID_NO;
    }

    public String getTYS_YN() {
        return TYS_YN;
    }

    public void setTYS_YN(String TYS_YN) {
        this.TYS_YN = TYS_YN;
    }

    public String getSERCOD() {
        return SERCOD;
    }

    public void setSERCOD(String SERCOD) {
        this.SERCOD = SERCOD;
    }

    public String getEYES_FLAG() {
        return EYES_FLAG;
    }

    public void setEYES_FLAG(String EYES_FLAG) {
        this.EYES_FLAG = EYES_FLAG;
    }

    public String getDFB_BLA() {
        return DFB_BLA;
    }

    public void setDFB_BLA(String DFB_BLA) {
        this.DFB_BLA = DFB_BLA;
    }

    public String getIS_PRO_STAFF() {
        return IS_PRO_STAFF;
    }

    public void setIS_PRO_STAFF(String IS_PRO_STAFF) {
        this.IS_PRO_STAFF = IS_PRO_STAFF;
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

    public String getPROVINCE_CODE() {
        return PROVINCE_CODE;
    }

    public void setPROVINCE_CODE(String PROVINCE_CODE) {
        this.PROVINCE_CODE = PROVINCE_CODE;
    }

    public String getDFB_FLAG() {
        return DFB_FLAG;
    }

    public void setDFB_FLAG(String DFB_FLAG) {
        this.DFB_FLAG = DFB_FLAG;
    }

    public String getNDG_DBDS_USER() {
        return NDG_DBDS_USER;
    }

    public void setNDG_DBDS_USER(String NDG_DBDS_USER) {
        this.NDG_DBDS_USER = NDG_DBDS_USER;
    }

    public String getNDG_DBDS_PRVINCE() {
        return NDG_DBDS_PRVINCE;
    }

    public void setNDG_DBDS_PRVINCE(String NDG_DBDS_PRVINCE) {
        this.NDG_DBDS_PRVINCE = NDG_DBDS_PRVINCE;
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

    public String getDISABLEDDATE() {
        return DISABLEDDATE;
    }

    public void setDISABLEDDATE(String DISABLEDDATE) {
        this.DISABLEDDATE = DISABLEDDATE;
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

    public String getOAUTH_BIND_TYPE() {
        return OAUTH_BIND_TYPE;
    }

    public void setOAUTH_BIND_TYPE(String OAUTH_BIND_TYPE) {
        this.OAUTH_BIND_TYPE = OAUTH_BIND_TYPE;
    }

    public String getPROMOTION_POLITENESS() {
        return PROMOTION_POLITENESS;
    }

    public void setPROMOTION_POLITENESS(String PROMOTION_POLITENESS) {
        this.PROMOTION_POLITENESS = PROMOTION_POLITENESS;
    }

    public String getIS_ELE_FAMILY() {
        return IS_ELE_FAMILY;
    }

    public void setIS_ELE_FAMILY(String IS_ELE_FAMILY) {
        this.IS_ELE_FAMILY = IS_ELE_FAMILY;
    }

    public String getPROMOTE_NUMS() {
        return PROMOTE_NUMS;
    }

    public void setPROMOTE_NUMS(String PROMOTE_NUMS) {
        this.PROMOTE_NUMS = PROMOTE_NUMS;
    }

    public String getUN_CODE() {
        return UN_CODE;
    }

    public void setUN_CODE(String UN_CODE) {
        this.UN_CODE = UN_CODE;
    }

    public String getLOGIN_ORDER() {
        return LOGIN_ORDER;
    }

    public void setLOGIN_ORDER(String LOGIN_ORDER) {
        this.LOGIN_ORDER = LOGIN_ORDER;
    }

    /**
     * Not read by load, store or logout; load(Context) reads storage through its own parameter
     * instead of this field.
     */
    private Context context;
    /**
     * The one SharePreStore key that store, load(Context) and logout all use; changing it leaves
     * data saved under the old key unread.
     */
    private final String userInfoKey = "UserInfoEntity";

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Public, so an object can be filled through its setters and handed to load(UserInfoHome) to
     * become the shared instance.
     */
    public UserInfoHome() {}


    /**
     * The class lock keeps two threads from each creating an instance at once. A null left by
     * logout is filled here with a fresh object whose fields are all null.
     */
    public static UserInfoHome getInstance() {
        synchronized (UserInfoHome.class) {
            if (null == instance) {
                instance = new UserInfoHome();
            }
        }
        return instance;
    }


    /**
     * 存储用户信息
     * @param user 用户信息
     * @return 始终为true
     */
    public boolean store(UserInfoBean user) {
        // The JSON is built from a UserInfoBean, while load parses it as UserInfoHome, so values
        // come back only for fields the two classes lay out alike. Saving does not touch the
        // shared instance; call load(Context) afterwards to see the stored data through
        // getInstance.
        SharePreStore.save(userInfoKey, GsonUtils.toJson(user));
        return true;
    }


    /**
     * 加载配置信息
     * @param context
     * @return
     */
    public boolean load(Context context) {
        // A missing or empty entry, such as the "" that logout stores, returns false and keeps the
        // current shared object.
        String content = SharePreStore.get(context, userInfoKey);
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        UserInfoHome entity =GsonUtils.parserJsonToArrayBean(content,UserInfoHome.class);
        // A parse that yields null also leaves the shared object in place; only a non-null result
        // replaces it and returns true.
        if (null != entity) {
            instance = entity;
            return true;
        }
        return false;
    }




    /**
     * 加载用户信息
     * @param user
     * @return
     */
    public boolean load(UserInfoHome user) {
        // Accepts null, which logout relies on to clear the shared object; always returns true.
        instance = user;
        return true;
    }


    /**
     * 用户信息注销
     * @return
     */
    public boolean logout() {
        // The stored string is blanked first, so a later load(Context) finds it empty and returns
        // false instead of restoring the user.
        SharePreStore.save(userInfoKey, "");
        // The cast picks this overload, since a bare null would fit both load(Context) and
        // load(UserInfoHome) and would not compile.
        load((UserInfoHome)null);
        return true;
    }


    /**
     * 获取用户信息存储键
     * @return
     */
    public String getUserInfoKey() {
        // Lets other code read or clear the same SharePreStore entry this class uses.
        return userInfoKey;
    }
}
