package cn.com.zalnevex.pay.activity.redpackage;

/**
 * 跳转页面常量定义
 */
public class RedConstant {
    /**
     * 输入金额 红包 页面 标示
     */
    public final static int PLAG_INPUT_MONEY_PACKAGE = 1;
    /**
     * 直接跳过输入金额页面 标示
     */
    public final static int PLAG_QUICK_INPUT_MONEY = 2;
    /**
     * 继续发红包
     */
    public final static int RESULT_CONTINUE_SEND_REDPACKAGE = 3;
    /**
     * 发送还是不发页面标示
     */
    public final static int PLAG_SEND_OR_NOSEND_PAG = 4;
}
