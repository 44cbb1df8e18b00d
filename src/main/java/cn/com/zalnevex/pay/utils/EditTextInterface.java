package cn.com.zalnevex.pay.utils;

/**
 * Called with the CKbdName of the keyboard whose broadcast passed the checks in EditTextReceiver.
 */
public interface EditTextInterface
{
	/**
	 * 返回值
	 * 
	 * @param kbdname
	 *            键盘名
	 */
	void callBack(String kbdname);
}
