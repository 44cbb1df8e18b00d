/*
 * Maps a coupon's payment-mode code to the restriction label shown on the coupon selection page.
 */
package cn.com.zalnevex.pay.business.discountcoupon;

public class CouponUtil {
    private final static String PAY_MODE_WX = "41";//微信
    private final static String PAY_MODE_ALI = "31";//支付宝
    private final static String PAY_MODE_MOBILE_ONLONE_BANK = "92";//手机在线银行（网银）
    private final static String PAY_MODE_FAST_PAY = "54";//快捷支付
    private final static String PAY_MODE_TREASURE_ONE = "55";//交费盈一号


    /**
     * 优惠券选择页面存在几种卡券使用限制
     */
    public static String getPayLimiteInfo(String accept_in) {
        // Each code is checked by calling equals on the constant, so a null accept_in falls
        // through without error. Any code not listed returns an empty string, meaning no label.
        if (PAY_MODE_WX.equals(accept_in)) {
            return "仅限微信支付使用";
        }

        if (PAY_MODE_ALI.equals(accept_in)) {
            return "仅限支付宝支付使用";
        }

        if (PAY_MODE_MOBILE_ONLONE_BANK.equals(accept_in)) {
            return "仅限手机网银支付使用";
        }

        if (PAY_MODE_FAST_PAY.equals(accept_in)) {
            return "仅限快捷支付使用";
        }

        if (PAY_MODE_TREASURE_ONE.equals(accept_in)) {
            return "仅限交费盈一号支付使用";
        }

        return "";
    }
}
