/*
 * Holds the details of an app upgrade as plain strings, filled either through setters or from a
 * key-value map. The map constructor copies each known key into the field of the same name.
 * UpgradeResponse carries one of these as its typed payload.
 */
package cn.com.zalnevex.pay.upgrade.bean;

import android.text.TextUtils;

import com.msj.networkcore.mvp.bean.BaseEntity;

import java.io.Serializable;
import java.util.Map;

/**
 * Every field is a String, so numeric values such as size or version code are kept as text;
 * Serializable lets a whole instance be passed where Java serialization is used.
 */
public class Upgrade extends BaseEntity implements Serializable {
	private String APPVERSION;
	private String FILEPATH;
	private String FILESIZE;
	private String APPSTATUS;
	private String APPCOMMENT;
	private String APPVERSIONCODE;
	private String UPDATETYPE;
	private String PATCHFILEPATH;
	private String APPMD5;
	private String OLDMD5;
	private String APPNAME;

	
	public Upgrade() {}
	
	/**
	 * Each value is turned into text with toString, so an entry such as Integer 1024 under
	 * FILESIZE becomes "1024"; keys other than the eleven known names are ignored.
	 */
	public Upgrade(Map<String, Object> map) {
		// A key that is absent leaves its field at the default null.
		if (map.containsKey("APPVERSION"))
			APPVERSION = map.get("APPVERSION").toString();
		if (map.containsKey("FILEPATH"))
			FILEPATH = map.get("FILEPATH").toString();
		if (map.containsKey("FILESIZE"))
			FILESIZE = map.get("FILESIZE").toString();
		if (map.containsKey("APPSTATUS"))
			APPSTATUS = map.get("APPSTATUS").toString();
		if (map.containsKey("APPCOMMENT"))
			APPCOMMENT = map.get("APPCOMMENT").toString();
		if (map.containsKey("APPVERSIONCODE"))
			APPVERSIONCODE = map.get("APPVERSIONCODE").toString();
		if (map.containsKey("UPDATETYPE"))
			UPDATETYPE = map.get("UPDATETYPE").toString();
		if (map.containsKey("PATCHFILEPATH"))
			PATCHFILEPATH = map.get("PATCHFILEPATH").toString();
		if (map.containsKey("APPMD5"))
			APPMD5 = map.get("APPMD5").toString();
		if (map.containsKey("OLDMD5"))
			OLDMD5= map.get("OLDMD5").toString();
		if (map.containsKey("APPNAME"))
			APPNAME= map.get("APPNAME").toString();
	}

	public String getAPPVERSION() {
		return APPVERSION;
	}


	public void setAPPVERSION(String APPVERSION) {
		this.APPVERSION = APPVERSION;
	}


	public String getFILEPATH() {
		return FILEPATH;
	}


	public void setFILEPATH(String FILEPATH) {
		this.FILEPATH = FILEPATH;
	}


	public String getFILESIZE() {
		return FILESIZE;
	}


	public void setFILESIZE(String FILESIZE) {
		this.FILESIZE = FILESIZE;
	}


	public String getAPPSTATUS() {
		return APPSTATUS;
	}


	public void setAPPSTATUS(String APPSTATUS) {
		this.APPSTATUS = APPSTATUS;
	}


	/**
	 * Unlike the other getters, this never returns null: a null or empty comment comes back as "",
	 * so it can be shown directly.
	 */
	public String getAPPCOMMENT() {
		if(TextUtils.isEmpty(APPCOMMENT)){
			return "";
		}
		return APPCOMMENT;
	}


	public String getAPPNAME() {
		return APPNAME;
	}

	public void setAPPNAME(String APPNAME) {
		this.APPNAME = APPNAME;
	}

	public void setAPPCOMMENT(String APPCOMMENT) {
		this.APPCOMMENT = APPCOMMENT;
	}


	public String getAPPVERSIONCODE() {
		return APPVERSIONCODE;
	}


	public void setAPPVERSIONCODE(String APPVERSIONCODE) {
		this.APPVERSIONCODE = APPVERSIONCODE;
	}


	public String getUPDATETYPE() {
		return UPDATETYPE;
	}

	public void setUPDATETYPE(String UPDATETYPE) {
		this.UPDATETYPE = UPDATETYPE;
	}

	public String getPATCHFILEPATH() {
		return PATCHFILEPATH;
	}

	public void setPATCHFILEPATH(String PATCHFILEPATH) {
		this.PATCHFILEPATH = PATCHFILEPATH;
	}

	public String getAPPMD5() {
		return APPMD5;
	}

	public void setAPPMD5(String APPMD5) {
		this.APPMD5 = APPMD5;
	}

	public String getOLDMD5() {
		return OLDMD5;
	}

	public void setOLDMD5(String OLDMD5) {
		this.OLDMD5 = OLDMD5;
	}
}
