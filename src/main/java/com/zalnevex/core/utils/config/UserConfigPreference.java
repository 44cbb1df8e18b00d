/*
 * Per-user values are kept as strings in shared preferences, each under a fixed key constant.
 * These include the session id, customer number, phone number, identity data and feature flags.
 * Every setter and getter goes through XSharedPrefUtil, which encrypts on write and decrypts on
 * read, so a getter returns an empty string rather than null when a value is absent or cannot be
 * decrypted. hasLogin derives login state from the stored session id alone. The device-removal
 * flag and the avatar are kept per temporary user id, because their keys append getTempUserId();
 * saveTempUserId must therefore run before these are written or read for a given user.
 */
package com.zalnevex.core.utils.config;

import android.text.TextUtils;

import com.zalnevex.core.BaseApplication;

/**
 * <p>
 * Title: 用户参数首选项
 * </p>
 * <p>
 * Description: 保持用户信息参数
 * </p>
 * <br>
 */
public class UserConfigPreference {

    /**
     * Each constant's text is the storage key itself, so renaming one makes data saved under the
     * old text unreachable.
     */
    private static final String SERCOD = "SERCOD"; //设备唯一标识
    private static final String tempSessionId = "tempSessionId"; //errorSid
    private static final String CONST_ID = "CONST_ID"; //客户号
    private static final String MOBILETOKEN = "MOBILETOKEN";  //mobileToken
    private static final String tempUserId = "tempUserId"; //手机号
    private static final String MBLNO = "MBLNO"; //手机号
    private static final String LOGIN_ORDER = "LOGIN_ORDER"; //是否是首次登录
    private static final String FACE_ON = "FACE_ON"; //人脸识别
    private static final String isSwipFaceOpen = "isSwipFaceOpen"; //人脸识别刷脸支付开关
    private static final String FORCEFLAG = "FORCEFLAG"; //是否强制修改密码
    private static final String PAY_PWD_LV = "PAY_PWD_LV"; //山东不是 其他空 是 1
    private static final String IS_AGRICULE_ELEC = "IS_AGRICULE_ELEC"; //是否开通惠农业务
    private static final String MBLNO_CIPHER = "MBLNO_CIPHER"; //手机号密文
    private static final String DRW_BAL_Y = "DRW_BAL_Y"; //不用密码零钱提现
    private static final String RELFLG = "RELFLG"; //实名状态
    private static final String ALSNM = "ALSNM"; //昵称
    private static final String USRCNM = "USRCNM"; //真实姓名
    /**
     * USER_ID and USERID are separate keys; saving one leaves the other unchanged, so a caller
     * must read the same one it wrote.
     */
    private static final String USER_ID = "USER_ID";
    private static final String USERID = "USERID";
    /**
     * CARD_NUM and ID_NO are likewise distinct entries even though both hold an identity number.
     */
    private static final String CARD_NUM = "CARD_NUM"; //身份证号
    private static final String ID_NO = "ID_NO"; //身份证号
    private static final String Province_CodeNum = "Province_CodeNum"; //身份证号省份代码
    private static final String INWXFLAG = "INWXFLAG"; //是否签约
    private static final String BINDWXFLAG = "BINDWXFLAG"; //是否绑定
    private static final String IS_CACERT_USER = "IS_CACERT_USER"; //是否是ca用户
    /**
     * delCa and tempImageBase are only key prefixes; the full key is this text followed by the
     * currently stored temp user id.
     */
    private static final String delCa = "delCa";//删除ca
    private static final String tempImageBase = "tempImageBase";//用户头像


    /**
     *
     * 判断用户是否已经登录
     * @return true:已登录，false:未登录
     *
     */
    public static boolean hasLogin() {

        // Only the session id decides this. A session that was never saved, or one whose stored
        // text fails to decrypt, reads back as an empty string and so counts as not logged in.
        if (!TextUtils.isEmpty(getSessionId())) {

            return true;

        } else {
            return false;
        }

    }

    public static void saveSERCOD(String client_id) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), SERCOD, client_id);

    }

    public static String getSERCOD() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), SERCOD);

    }

    //sessionId
    public static void saveSessionId(String sessionId) {

        // This entry, under the key tempSessionId, is what hasLogin checks, so writing a non-empty
        // id here is what marks the user as logged in.
        XSharedPrefUtil.putString(BaseApplication.getContext(), tempSessionId, sessionId);

    }

    public static String getSessionId() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), tempSessionId);

    }

    //客户号
    public static void saveCONST_ID(String CONST_ID_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), CONST_ID, CONST_ID_value);

    }

    public static String getCONST_ID() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), CONST_ID);

    }

    //token
    public static void saveMOBILETOKEN(String MOBILETOKEN_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), MOBILETOKEN, MOBILETOKEN_value);

    }

    public static String getMOBILETOKEN() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), MOBILETOKEN);

    }

    //手机号
    public static void saveMBLNO(String MBLNO_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), MBLNO, MBLNO_value);

    }

    public static String getMBLNO() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), MBLNO);

    }

    //临时手机号用于登录
    public static void saveTempUserId(String userId) {

        // This value also selects the per-user entries for delCa and the avatar. After it changes,
        // getDelCa and gettempImageBase look up the new id's keys, while values saved for the
        // earlier id remain under their own keys.
        XSharedPrefUtil.putString(BaseApplication.getContext(), tempUserId, userId);

    }

    public static String getTempUserId() {

        // Returns an empty string when no temp user id is stored, and in that case the per-user
        // keys reduce to the bare prefixes.
        return XSharedPrefUtil.getString(BaseApplication.getContext(), tempUserId);

    }

    //是否用户首次登录 OE
    public static void saveLOGIN_ORDER(String LOGIN_ORDER_value) {

        // As with every setter here, the value is stored as given, with no check against any
        // expected codes.
        XSharedPrefUtil.putString(BaseApplication.getContext(), LOGIN_ORDER, LOGIN_ORDER_value);

    }

    public static String getLOGIN_ORDER() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), LOGIN_ORDER);

    }

    //人脸识别 00 代表不开通，01 代表开通
    public static void saveFACE_ON(String FACE_ON_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), FACE_ON, FACE_ON_value);

    }

    public static String getFACE_ON() {

        // Returns the raw code string, such as "01", not a boolean, so any comparison is left to
        // the caller.
        return XSharedPrefUtil.getString(BaseApplication.getContext(), FACE_ON);

    }


    /**
     * 是否是刷脸跳转 true是刷脸跳转
     */
    public static void saveIsSwipFaceOpen(String isSwipFaceOpen_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), isSwipFaceOpen, isSwipFaceOpen_value);

    }

    public static String getIsSwipFaceOpen() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), isSwipFaceOpen);

    }

    /**
     * 是否强制修改密码 0 否 1 是
     */
    public static void saveFORCEFLAG(String FORCEFLAG_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), FORCEFLAG, FORCEFLAG_value);

    }

    public static String getFORCEFLAG() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), FORCEFLAG);

    }

    /** 山东不是 其他空 是1*/
    public static void savePAY_PWD_LV(String PAY_PWD_LV_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), PAY_PWD_LV, PAY_PWD_LV_value);

    }

    public static String getPAY_PWD_LV() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), PAY_PWD_LV);

    }


    /** 是否开通惠农业务 00 未开通 01开通 */

     public static void saveIS_AGRICULE_ELEC(String IS_AGRICULE_ELEC_value) {

         XSharedPrefUtil.putString(BaseApplication.getContext(), IS_AGRICULE_ELEC, IS_AGRICULE_ELEC_value);

     }

     public static String getIS_AGRICULE_ELEC() {

         return XSharedPrefUtil.getString(BaseApplication.getContext(), IS_AGRICULE_ELEC);

     }
    /** 手机号密文 */

     public static void saveMBLNO_CIPHER(String MBLNO_CIPHER_value) {

         // The value passed in is encrypted again by XSharedPrefUtil before storage and decrypted
         // once on read, so the getter returns the cipher text exactly as it was saved.
         XSharedPrefUtil.putString(BaseApplication.getContext(), MBLNO_CIPHER, MBLNO_CIPHER_value);

     }

     public static String getMBLNO_CIPHER() {

         return XSharedPrefUtil.getString(BaseApplication.getContext(), MBLNO_CIPHER);

     }

    /** 不用密码零钱提现 为1时，不用密码  空或其他需要密码 */
     public static void saveDRW_BAL_Y(String DRW_BAL_Y_value) {

         XSharedPrefUtil.putString(BaseApplication.getContext(), DRW_BAL_Y, DRW_BAL_Y_value);

     }

     public static String getDRW_BAL_Y() {

         // A missing or undecryptable entry comes back as an empty string, which under the rule
         // above means a password is required.
         return XSharedPrefUtil.getString(BaseApplication.getContext(), DRW_BAL_Y);

     }

    /**
     * 实名状态
     */
     public static void saveRELFLG(String RELFLG_value) {

         XSharedPrefUtil.putString(BaseApplication.getContext(), RELFLG, RELFLG_value);

     }

     public static String getRELFLG() {

         return XSharedPrefUtil.getString(BaseApplication.getContext(), RELFLG);

     }

    /** 昵称 */
     public static void saveALSNM(String ALSNM_value) {

         XSharedPrefUtil.putString(BaseApplication.getContext(), ALSNM, ALSNM_value);

     }

     public static String getALSNM() {

         return XSharedPrefUtil.getString(BaseApplication.getContext(), ALSNM);

     }

    /** 真实姓名 */
    public static void saveUSRCNM(String USRCNM_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), USRCNM, USRCNM_value);

    }

    public static String getUSRCNM() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), USRCNM);

    }

    /** USER_ID */
    public static void saveUSER_ID(String USER_ID_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), USER_ID, USER_ID_value);

    }

    public static String getUSER_ID() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), USER_ID);

    }


    /** USERID */
    public static void saveUSERID(String USERID_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), USERID, USERID_value);

    }

    public static String getUSERID() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), USERID);

    }
    /** 身份证号*/
    public static void saveCARD_NUM(String CARD_NUM_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), CARD_NUM, CARD_NUM_value);

    }

    public static String getCARD_NUM() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), CARD_NUM);

    }
    /** 身份证号*/
    public static void saveID_NO(String ID_NO_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), ID_NO, ID_NO_value);

    }

    public static String getID_NO() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), ID_NO);

    }
    /** 身份证号省份代码*/
    public static void saveProvince_CodeNum(String Province_CodeNum_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), Province_CodeNum, Province_CodeNum_value);

    }

    public static String getProvince_CodeNum() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), Province_CodeNum);

    }

    /* 微信相关*****************************************/
    /** 微信相关是否签约 1 已签约 2 已解约*/
    public static void saveINWXFLAG(String INWXFLAG_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), INWXFLAG, INWXFLAG_value);

    }

    public static String getINWXFLAG() {

        // Returns "" when nothing was saved, which matches neither of the documented codes 1 or 2.
        return XSharedPrefUtil.getString(BaseApplication.getContext(), INWXFLAG);

    }
    /** 微信相关是否绑定 B返回则是已绑定*/
    public static void saveBINDWXFLAG(String BINDWXFLAG_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), BINDWXFLAG, BINDWXFLAG_value);

    }

    public static String getBINDWXFLAG() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), BINDWXFLAG);

    }
    /** 是否是ca用户*/
    public static void saveIS_CACERT_USER(String IS_CACERT_USER_value) {

        XSharedPrefUtil.putString(BaseApplication.getContext(), IS_CACERT_USER, IS_CACERT_USER_value);

    }

    public static String getIS_CACERT_USER() {

        return XSharedPrefUtil.getString(BaseApplication.getContext(), IS_CACERT_USER);

    }
    /** 是否删除设备*/
    public static void saveDelCa(String DelCa_value) {

        // The key is computed on each call. With temp user id "A" the entry is "delCaA", and with
        // no temp user id it is plain "delCa", the same entry for any call made while none is
        // stored.
        XSharedPrefUtil.putString(BaseApplication.getContext(), delCa +getTempUserId(), DelCa_value);

    }

    public static String getDelCa() {

        // This must be read while the same temp user id is stored as when the value was saved;
        // otherwise a different key is looked up and "" comes back.
        return XSharedPrefUtil.getString(BaseApplication.getContext(), delCa+getTempUserId());

    }

    /** 用户头像*/
    public static void savetempImageBase(String tempImageBase_value) {

        // XSharedPrefUtil skips encryption only for the exact key "tempImageBase". With a
        // non-empty temp user id this value is therefore encrypted like the rest, and it is
        // written as given only when no temp user id is stored.
        XSharedPrefUtil.putString(BaseApplication.getContext(), tempImageBase +getTempUserId(), tempImageBase_value);

    }

    public static String gettempImageBase() {
        // Uses the same combined key as savetempImageBase, so it returns "" once the temp user id
        // has changed to one with no saved avatar.
        return XSharedPrefUtil.getString(BaseApplication.getContext(), tempImageBase+getTempUserId());
    }

}
