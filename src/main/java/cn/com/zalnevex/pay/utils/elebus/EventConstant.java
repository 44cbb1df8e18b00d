/*
 * Shared string constants whose names pair with RedPackageEvent, keeping their values in one
 * place.
 */
package cn.com.zalnevex.pay.utils.elebus;

public class EventConstant {
    public static final String RedPackageEvent = "RedPackageEvent_XxxActivity_SmallRedBuyNativeActivity";
    public static final String RedPackageEvent_E_S = "RedPackageEvent_EleSecondBaseActivity_SmallRedBuyNativeActivity";


}
