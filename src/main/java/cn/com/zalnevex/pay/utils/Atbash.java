/*
 * Maps strings character by character between two pairs of equal-length alphabets, a standard pair
 * and a terminal pair, and combines the terminal mapping with Base64 decoding in dencrytp. Each
 * method finds a character's index in one table and emits the character at the same index in the
 * partner table, copying characters absent from the table unchanged. Within each pair both tables
 * hold the same characters, so encrypt undoes decrypt and encryptTerminal undoes decryptTerminal.
 */
package cn.com.zalnevex.pay.utils;

import android.text.TextUtils;
import android.util.Log;

import htjc.pay.base.core.utils.crypt.Base64;

public class Atbash {
	/**
	 * Pairs position by position with NORMAL_SEQ: decrypt turns 'A' (index 0) into '=' and 'B'
	 * (index 1) into '0', and encrypt goes the other way.
	 */
	private static final String PWD_SEQ = "=0987654321ABCDEFGHIJKMNOPQRSTUVWXYZzyxwvutsrqponmlkjihgfedcba";
	/**
	 * The terminal tables use '-' and '@' instead of '=', so Base64 '=' padding passes through the
	 * terminal methods unchanged, while encryptTerminal turns '-' into '@' and '0' into 'A'.
	 */
	private static final String PWD_SEQ_TERMINAL="-0987654321ABCDEFGHIJKMNOPQRSTUVWXYZzyxwvutsrqponmlkjihgfedcba@";
	private static final String NORMAL_SEQ = "ABCDEFGHIJKMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890=";
	private static final String NORMAL_SEQ_TERMINAL="@ABCDEFGHIJKMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890-";

	public static String decrypt(String input) {
		StringBuffer result = new StringBuffer();
		// Null, empty or blank input returns an empty string; the other three converters call
		// trim() directly and so throw on null.
		if(TextUtils.isEmpty(input)||input.trim().equals("")){
			return result.toString();
		}
		for (int i = 0; i < input.length(); i++) {
			int j = NORMAL_SEQ.indexOf(input.charAt(i));
			if (j != -1) {
				result.append(PWD_SEQ.charAt(j));
			} else {
				result.append(input.charAt(i));
			}
		}
		return result.toString();
	}

	public static String encrypt(String input) {
		StringBuffer result = new StringBuffer();
		if(!input.trim().equals("")){
			for (int i = 0; i < input.length(); i++) {
				int j = PWD_SEQ.indexOf(input.charAt(i));
				if (j != -1) {
					result.append(NORMAL_SEQ.charAt(j));
				} else {
					result.append(input.charAt(i));
				}
			}
		}

		return result.toString();

	}
	public static void main(String[] args) {
		String decrypt = Atbash
				.encryptTerminal(StringBase64.strToBase64("" + "000000$1000"));
		System.out.println(decrypt);
	}

	public static String decryptTerminal(String input) {
		StringBuffer result = new StringBuffer();
		if(!input.trim().equals("")){
			for (int i = 0; i < input.length(); i++) {
				int j = NORMAL_SEQ_TERMINAL.indexOf(input.charAt(i));
				if (j != -1) {
					result.append(PWD_SEQ_TERMINAL.charAt(j));
				} else {
					result.append(input.charAt(i));
				}
			}
		}

		return result.toString();

	}

	public static String encryptTerminal(String input) {
		StringBuffer result = new StringBuffer();
		if(!input.trim().equals("")){
			for (int i = 0; i < input.length(); i++) {
				int j = PWD_SEQ_TERMINAL.indexOf(input.charAt(i));
				if (j != -1) {
					result.append(NORMAL_SEQ_TERMINAL.charAt(j));
				} else {
					result.append(input.charAt(i));
				}
			}
		}

		return result.toString();

	}

	public static String dencrytp(String strDencrypt,String decryptStrName){
		String decryptStr = "";
		try {
			// Undoes the terminal substitution first, then Base64-decodes and builds a String with
			// the platform default charset; any failure is logged under decryptStrName and yields
			// an empty string.
			decryptStr = new String(Base64.decode(decryptTerminal(strDencrypt)));
		} catch (Exception e) {
			Log.e("void==dencrytp","解密："+decryptStrName+"：decode-->Atbash.decryptTerminal");
		}
		return decryptStr;
	}
}
