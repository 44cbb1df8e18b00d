/*
 * Sets up the CEditTextView password view that EncryptViewPWD encrypts from, and reads its
 * ciphertext. The two initCEdit overloads share keyboard type 0, layout 1 and a 20-character
 * maximum, with the caller's minimum; the shorter one forwards with a null callback.
 * initNumberCEdit uses keyboard type 2 and a caller-chosen maximum, and initializes without a
 * callback. getPinValue is the call EncryptViewPWD makes after loading the server's public key.
 */
package cn.com.zalnevex.pay.keyboard;

import cn.zalreria.iprotect.plugin.CEditTextAttrSet;
import cn.zalreria.iprotect.service.CKeyBoardFinishCallBack;
import cn.zalreria.iprotect.view.CEditTextView;

/**
 * 加密数字键盘的EditView
 */

public class InitCEditTextView {

    /**
     * 初始化EditText
     */
    public static void initCEdit(CEditTextView editText, String eidTextName, short minLength) {
        initCEdit(editText, eidTextName, minLength, null);

    }

    /**
     * 初始化EditText
     */
    public static void initCEdit(CEditTextView editText, String eidTextName, short minLength, CKeyBoardFinishCallBack callBack) {
        // A missing callback is replaced by one whose onFinish returns true, so initialize always
        // receives a non-null callback.
        if (callBack == null) {
            callBack = new CKeyBoardFinishCallBack() {
                @Override
                public boolean onFinish() {
                    return true;
                }
            };
        }
        CEditTextAttrSet attributes = new CEditTextAttrSet();
        //密码输入类   取名
        attributes.name = eidTextName;
        //密文控制字符显示，主要用于单页面多次使用键盘时明文显示的情况，请在限制规则里添加该字符屏蔽该控制字符
        attributes.maskChar = '*';
        //按键随机
        attributes.kbdRandom = false;
        attributes.kbdVibrator = false;
        //选择软键盘类型
        attributes.softkbdType = 0;
        //选择软键盘输入密文显示方式
        attributes.softkbdStype = 0;
        //选择软键盘排列方式
        attributes.softkbdView = 1;
        //选择键盘输入种类
        attributes.softkbdMode = 0;
        //是否开启震动
        attributes.kbdVibrator = false;
        //键盘内容格式
        attributes.contentType = 0;
        //切换输入法时是否清除响应控件为空
        attributes.clearWhenOpenKbd = false;
        //EditView最大输入长度
        attributes.maxLength = 20;
        //EditView最小输入长度
        attributes.minLength = minLength;
        //设置键盘完成按钮回车变完成
        attributes.finishMode = 0;
        //EditText初始化（属性集，完成键点击事件回调）
        editText.initialize(attributes, callBack);
    }

    /**
     * 初始化EditView密码输入框
     *
     * @param editText  密码输入编辑框
     * @param eidTextNa 输入框名称
     * @param minLength 最小长度
     * @param maxLength 最大长度
     */
    public static void initNumberCEdit(CEditTextView editText, String eidTextNa,
                                       short minLength, short maxLength) {
        // With minLength 6 and maxLength 6, both bounds are set to 6, fixing the expected length;
        // keyboard type 2 here differs from initCEdit's 0.
        CEditTextAttrSet attributes = new CEditTextAttrSet();
        //密码输入类   取名
        attributes.name = eidTextNa;
        //密文控制字符显示，主要用于单页面多次使用键盘时明文显示的情况，请在限制规则里添加该字符屏蔽该控制字符
        attributes.maskChar = '*';
        //按键随机
        attributes.kbdRandom = false;
        attributes.kbdVibrator = false;
        //选择软键盘类型
        attributes.softkbdType = 2;
        //选择软键盘输入密文显示方式
        attributes.softkbdStype = 0;
        //选择软键盘排列方式
        attributes.softkbdView = 1;
        //选择键盘输入种类
        attributes.softkbdMode = 0;
        //是否开启震动
        attributes.kbdVibrator = false;
        //键盘内容格式
        attributes.contentType = 0;
        //切换输入法时是否清除响应控件为空
        attributes.clearWhenOpenKbd = false;
        //EditView最大输入长度
        attributes.maxLength = maxLength;
        //EditView最小输入长度
        attributes.minLength = minLength;
        //设置键盘完成按钮回车变完成
        attributes.finishMode = 0;
        //EditText初始化
        editText.initialize(attributes);
    }

    /**
     * 根据用途获取加密字符串
     */
    public static String getPinValue(CEditTextView editView, String key) throws Exception {
        // Declares throws Exception; EncryptViewPWD catches it and reports 获取密文失败.
        return editView.getValue(key);
    }
}
