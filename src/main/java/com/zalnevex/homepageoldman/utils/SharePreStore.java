/*
 * Stores strings through XSharedPref, running every value except the one under key "tempImageBase"
 * through AesUtil.encrypt on save and AesUtil.decrypt on get, so a key must be both written and
 * read through this class. Storage errors are printed, and cipher errors show a toast and fall
 * back to an empty string.
 */
package com.zalnevex.homepageoldman.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnevex.core.utils.security.AesUtil;
import com.zalnevex.core.utils.sharePrefContentProvider.XSharedPref;

public class SharePreStore {
	/**
	 * 清除某个数据
	 * @param context
	 * @param key
	 */
    public static void clear(Context context, String key){
        try {
            XSharedPref.remove(context,key);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * 保存某个数据
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void save(Context context,String key, String value){

		// A non-empty key with an empty value removes the stored entry instead of saving it, while
		// an empty key is ignored.
		if(!TextUtils.isEmpty(key) && TextUtils.isEmpty(value)){
			clear(context,key);
			return;
		}
		if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
			return;
		}

		if(!"tempImageBase".equals(key)){
			try {
				value = AesUtil.encrypt(value);
			} catch (Exception e) {
				Toast.makeText(context,"给密码加密时产生错误!",Toast.LENGTH_SHORT).show();
				//保存的信息有异常
				value = "";
			}
		}
		if(context!=null)
		try {
			XSharedPref.putString(context,key, value);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 获取某个数据
	 * @param context
	 * @param key
	 * @return
	 */
	public static String get(Context context,String key){
		if(context == null){
			return "";
		}
		String value = XSharedPref.getString(context,key,"");
		if(!"tempImageBase".equals(key)){
			try {
					value = AesUtil.decrypt(value);
			} catch (Exception e) {
				Toast.makeText(context,"获取密码时产生解密错误!",Toast.LENGTH_SHORT).show();
				value = "";
			}
		}
		// Turns a null decryption result into an empty string, so get never returns null.
		return !TextUtils.isEmpty(value)?value:"";
	}
}
