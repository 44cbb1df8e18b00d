/*
 * Holds the Chinese texts for failed or unknown switch-on and switch-off results of well
 * electricity, plus an integer request code.
 */
package cn.com.zalnevex.pay.business.wellelectricity;

public class ActivityHeadLineContent {

    public static final String ELECTRIFY_FAILED = "通电失败！";
    /**
     * Contains two %s placeholders, so it must be formatted with two arguments before display;
     * END_ELECTRIFY_FAILED_DES1 has the same form.
     */
    public static final String ELECTRIFY_FAILED_DES = "通电失败，请联系电工%s，%s注意现场用电安全，";
    public static final String ELECTRIFY_FAILED_DES2 = "未通电将不会产生电费，已支付金额稍后将返还到您的电e宝余额账户";
    public static final String END_ELECTRIFY_FAILED = "结束用电失败！";
    public static final String END_ELECTRIFY_FAILED_DES1 = "请及时联系电工%s,%s处理,注意现场安全,已将支付金额";
    public static final String END_ELECTRIFY_FAILED_DES2 = "返还至您电e宝余额账户。此次使用费用，请联系电工进行交费或等待上门收取";
    public static final String END_ELECTRIFY_FAILED_DES3 = "请注意现场用电安全，确认是否已通电。为避免您的财产损失，如已开始用电，请在专业人员协助下完成拉闸，扣款情况稍后在交易记录中查询（1-3日可完成扣款及剩余金额返还）；如未用电，会及时将金额返回到您的电e宝余额中。";
    public static final String END_ELECTRIFY_UNKNOWN = "结束用电未明!";
    public static final String NO_RESPONSE = "暂未查到通电结果！";
    public static final int REQUESTCODE = 0x526;
}
