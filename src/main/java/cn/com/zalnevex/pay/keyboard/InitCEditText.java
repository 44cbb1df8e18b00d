/*
 * Sets up the plugin CEditText password field and reads from it. Both initEditText overloads build
 * a fresh CEditTextAttrSet with black text, non-random keys, '*' masking and a 20-character
 * maximum, then call initialize. They differ only in keyboard layout (softkbdView 1 versus 0) and
 * minimum length (fixed 8 versus caller-supplied). getPinValue and getVerify pass straight through
 * to the widget.
 */
package cn.com.zalnevex.pay.keyboard;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.CEditTextAttrSet;

/**
 * 加密数字键盘的EditText
 */

public class InitCEditText {
    
    /**
     * 原创数字键盘
     *
     * @param eidTextName 例如键值：登录密码 取款密码 查询密码
     */
    public static void initEditText(CEditText editText, String eidTextName, boolean checkPassword) {
        CEditTextAttrSet attributes = new CEditTextAttrSet();
        //密码输入类   取名
        attributes.name = eidTextName;
        //字体颜色
        attributes.textColor = 0xff000000;
        //选择软键盘类型
        attributes.softkbdType = 0;
        //选择软键盘排列方式
        attributes.softkbdView = 1;
        //选择软键盘输入密文显示方式
        attributes.softkbdStype = 0;
        //选择键盘输入种类
        attributes.softkbdMode = 0;
        //静态和动态限制规则
        if (checkPassword) {
            //静态和动态限制规则
            attributes.accepts = "^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{6,12}$";//密码为数字和字母组合
        }
        //按键随机
        attributes.kbdRandom = false;
        //切换输入法时是否清除响应控件为空
        attributes.clearWhenOpenKbd = false;
        //键盘内容格式
        attributes.contentType = 0;
        //EditView最大输入长度
        attributes.maxLength = 20;
        //EditView最小输入长度
        attributes.minLength = 8;
        //密文控制字符显示，主要用于单页面多次使用键盘时明文显示的情况，请在限制规则里添加该字符屏蔽该控制字符
        attributes.maskChar = '*';
        //设置键盘完成按钮回车变完成
        attributes.finishMode = 0;
        // The minimum is fixed at 8 here. When checkPassword is false, accepts keeps whatever
        // value CEditTextAttrSet starts with.
        editText.initialize(attributes);
    }

    /**
     * 原创数字键盘
     *
     * @param eidTextName 例如键值：登录密码 取款密码 查询密码
     * @param minLength   设置最小密码长度
     */
    public static void initEditText(CEditText editText, String eidTextName, boolean checkPassword, short minLength) {
        CEditTextAttrSet attributes = new CEditTextAttrSet();
        attributes.name = eidTextName;
        attributes.textColor = 0xff000000;
        attributes.softkbdType = 0;
        // Layout 0 here, where the other overload uses 1.
        attributes.softkbdView = 0;
        attributes.softkbdStype = 0;
        attributes.softkbdMode = 0;
        if (checkPassword) {
            // Needs at least one letter and one digit, with 6 to 12 characters from a-z, A-Z and
            // 0-9: abc123 passes, 123456 fails for lacking a letter, and abc12 fails for length.
            attributes.accepts = "^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{6,12}$";//密码为数字和字母组合
        }
        attributes.kbdRandom = false;
        attributes.clearWhenOpenKbd = false;
        attributes.contentType = 0;
        attributes.maxLength = 20;
        attributes.minLength = minLength;
        attributes.maskChar = '*';
        attributes.finishMode = 0;
        editText.initialize(attributes);
    }

    /**
     * 根据用途获取加密字符串
     */
    public static String getPinValue(CEditText editText, String key) {
        // The key string goes to the widget's getValue unchanged; unlike the CEditTextView helper,
        // no checked exception is declared.
        return editText.getValue(key);
    }

    /**
     * 判断输入合法性
     */
    public static short getVerify(CEditText editText) {
        // Returns the widget's verify code unchanged; its meaning is defined by CEditText.
        return editText.verify();
    }

}
