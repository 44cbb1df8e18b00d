package cn.com.zalnevex.pay.constant;

/**
 * 用于保存在共享参数的key
 *
 */
public final class SharePreKey {

    /**
     * 充电城市
     */
    public static final String CHARGE_CITY = "CHARGE_CITY";

    /**
     * 充电单位
     */
    public static final String CHARGE_UNIT = "CHARGE_UNIT";

    /**
     * 充电单位index
     */
    public static final String CHARGE_UNIT_INDEX = "CHARGE_UNIT_INDEX";


    /**
     * 卡号
     */
    public static final String ART_NO = "ART_NO";

    /**
     * 用户号
     */
    public static final String CONS_NO = "CONS_NO";


    /**
     * 指纹启用开关
     */
    public static final String TOUCH_ID_ENABLE = "TOUCH_ID_ENABLE";

    /**
     * 指纹连续错误开关
     */
    public static final String TOUCH_ID_MOREERROR= "TOUCH_ID_MOREERROR";

    /**
     * 指纹扫码支付开关
     */
    public static final String TOUCH_PAY_ID_ENABLE= "TOUCH_PAY_ID_ENABLE";


    /**
     * APP升级对话框提醒
     */

    public static final String UPGRADE_TIPED="UPGRADE_TIPED";

    /**
     * 指纹提醒
     */
    public static final String TOUCH_PAY_NOTICE= "TOUCH_PAY_NOTICE";


}
