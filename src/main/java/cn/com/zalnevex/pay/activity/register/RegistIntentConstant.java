/*
 * Intent extra keys for passing the phone number and code between registration screens.
 */
package cn.com.zalnevex.pay.activity.register;

public class RegistIntentConstant {
	public static final String INPUT_PHONE_NUM = "INPUT_PHONE_NUM";
	public static final String INPUT_SMS_STR = "INPUT_SMS_STR";
	public static final String MBLNO = "MBLNO";
}
