/*
 * Holds the authorized-login payload as plain String fields, each read and written through a
 * matching getter and setter with no checks or conversion, so a field stays null until set.
 * fillBundle copies every field except STATUS and ERROR_MESSAGE into an Android Bundle, under keys
 * spelled exactly like the field names. OatuhLoginResponse carries this as its payload, and
 * BindPhonetBiz.oatuhLogin emits that response.
 */
package cn.com.zalnevex.pay.business.accountandbindsetting.model;

import android.os.Bundle;

import cn.com.zalnevex.pay.activity.jicaizhangdan.entity.BaseEntity;

/**
 * Has no constructor of its own and no derived state; everything beyond what BaseEntity adds lives
 * in the String fields below.
 */
public class OatuhLoginModel extends BaseEntity {
    //返回码
    private String STATUS;
    //响应详细消息
    private String ERROR_MESSAGE;
    //用户登录名
    private String LOGNM;
    //会话标识
    private String SESSIONID;
    //账号
    private String AC;
    //别名
    private String ALSNM;
    //姓名
    private String USRCNM;
    //亲情账户标识
    private String RELFLG;
    //邮箱认证标识
    private String EMAIL_AUTH_FLG;
    //手机认证标识
    private String MBL_AUTH_FLG;
    //EMail
    private String EMAIL;
    // 手机号/注册手机号
    private String MBLNO;
    //登录账号状态
    private String LOG_ACC_STS;
    //支付账号状态
    private String PAY_ACC_STS;
    //快捷支付账户预支付标识
    private String KJOPNFLG;
    // 快捷支付绑定渠道代码	/	KJ_AC_MST.KJBNKNO
    private String KJBNKNO;
    // 快捷支付绑定卡可用余额/卡号/	后四位	KJ_AC_MST.KJCRDNO
    private String KJCRDNO;
    //交易月限额
    private String MLYAMT;
    //当日是否可以撤销，1表示可以，其它表示不可以
    private String UNDOORDFLG;
    //帐上可用余额 /提取金额转码	
    private String DRW_BAL;
    //用户号
    private String USRNO;
    //金融卡帐户卡号 / 卡号 = BA_AC_BAL. BA_BNK_CRD 
    private String CARD_NUM;
    /**
     * Has no description, but is handled like its neighbours: stored as received and copied by
     * fillBundle under "SERTM".
     */
    private String SERTM;
    //失效提示标示    如果为0184 密码即将失效   0183 密码即将失效  0182密码失效
    private String PWD_TIME_UPRT;
    // 密码更新提示消息 密码失效，请无密码登录后修改密码！                                                     密码即将失效，请及时修改密码！
    private String PWD_TIME_UPMSG;
    // 平台代码列表
    private String ACCESS_CODE_LIST;
    // 接入方式统一标识
    private String ACCESS_UNIFY_FLAG;
    //随手记用户号MD5码
    private String USERIDMD5;
    // 随手记用户号
    private String USERID;

    /**
     * STATUS and ERROR_MESSAGE can be read here but are left out of fillBundle, so code that only
     * sees the bundle cannot check the result code.
     */
    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getERROR_MESSAGE() {
        return ERROR_MESSAGE;
    }

    public void setERROR_MESSAGE(String ERROR_MESSAGE) {
        this.ERROR_MESSAGE = ERROR_MESSAGE;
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

    /**
     * The phone number here is MBLNO, while the SMS model uses MBL_NO and the bind request uses
     * MOBILE_PHONE; nothing maps between these names.
     */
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

    /**
     * Raw text: if a caller tests equals("1"), then "01", " 1" and null all count as not allowed.
     */
    public String getUNDOORDFLG() {
        return UNDOORDFLG;
    }

    public void setUNDOORDFLG(String UNDOORDFLG) {
        this.UNDOORDFLG = UNDOORDFLG;
    }

    /**
     * Returned as the raw String, so any arithmetic needs the caller to parse it and to handle
     * null.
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
	 * From here the setters assign without this., relying on a parameter name that differs from
	 * the field only in the case of its first letter.
	 */
	public String getPWD_TIME_UPRT() {
		return PWD_TIME_UPRT;
	}

	public void setPWD_TIME_UPRT(String pWD_TIME_UPRT) {
		// Works only because pWD_TIME_UPRT and PWD_TIME_UPRT are different identifiers. Renaming
		// the parameter to match the field would make this a self-assignment, and the field would
		// never be set.
		PWD_TIME_UPRT = pWD_TIME_UPRT;
	}

	public String getPWD_TIME_UPMSG() {
		return PWD_TIME_UPMSG;
	}

	public void setPWD_TIME_UPMSG(String pWD_TIME_UPMSG) {
		PWD_TIME_UPMSG = pWD_TIME_UPMSG;
	}

	public String getACCESS_CODE_LIST() {
		return ACCESS_CODE_LIST;
	}

	public void setACCESS_CODE_LIST(String aCCESS_CODE_LIST) {
		ACCESS_CODE_LIST = aCCESS_CODE_LIST;
	}

	public String getACCESS_UNIFY_FLAG() {
		return ACCESS_UNIFY_FLAG;
	}

	public void setACCESS_UNIFY_FLAG(String aCCESS_UNIFY_FLAG) {
		ACCESS_UNIFY_FLAG = aCCESS_UNIFY_FLAG;
	}

	public String getUSERIDMD5() {
		return USERIDMD5;
	}

	/**
	 * Here the parameter shadows the field, so this. is what makes the assignment reach the field.
	 */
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
     * Uses putString for each value, so a null field still adds its key with a null value, and any
     * key of the same name already in the bundle is overwritten. Nothing is cleared first, and a
     * null bundle throws NullPointerException on the first call.
     */
    public void fillBundle(Bundle bundle) {
		// Keys are literal copies of the field names. OatuhloginBindAccountModel writes the same
		// 27 keys, so a rename here has to be made there too to keep both bundles alike.
		bundle.putString("LOGNM",LOGNM);
		bundle.putString("SESSIONID", SESSIONID);
		bundle.putString("AC",AC);						//账号
		bundle.putString("ALSNM",ALSNM);				//别名
		bundle.putString("USRCNM",USRCNM);
		bundle.putString("RELFLG",RELFLG);				//亲情账户标识
		bundle.putString("EMAIL_AUTH_FLG",EMAIL_AUTH_FLG);
		bundle.putString("MBL_AUTH_FLG",MBL_AUTH_FLG);
		bundle.putString("EMAIL",EMAIL);				//email
		bundle.putString("MBLNO",MBLNO);				//电话
		bundle.putString("LOG_ACC_STS",LOG_ACC_STS);	//登录账户状态
		bundle.putString("PAY_ACC_STS",PAY_ACC_STS);	//支付账户状态
		bundle.putString("KJOPNFLG",KJOPNFLG);
		bundle.putString("KJBNKNO",KJBNKNO);			//银行账号
		bundle.putString("KJCRDNO",KJCRDNO);
		bundle.putString("MLYAMT",MLYAMT);
		bundle.putString("UNDOORDFLG",UNDOORDFLG);
		bundle.putString("DRW_BAL",DRW_BAL);			//账上可用余额
		bundle.putString("USRNO",USRNO);
		bundle.putString("CARD_NUM",CARD_NUM);			//卡号或者账号
		bundle.putString("SERTM",SERTM);
		bundle.putString("PWD_TIME_UPRT",PWD_TIME_UPRT);
		bundle.putString("PWD_TIME_UPMSG",PWD_TIME_UPMSG);
		bundle.putString("ACCESS_CODE_LIST",ACCESS_CODE_LIST);
		bundle.putString("ACCESS_UNIFY_FLAG",ACCESS_UNIFY_FLAG);
		bundle.putString("USERIDMD5",USERIDMD5);
		// USERIDMD5 is copied as received; nothing here computes it from USERID or checks that the
		// two agree.
		bundle.putString("USERID",USERID);
	}
}
