package cn.com.zalnevex.pay.business.elewithhold;

/**
 * Rule setting page of the older auto-pay opening flow. The flow it ran (intent "type"
 * withhold_open with the queryEntranceBean) is the one PostPaymentWithholdNewActivity runs, so this page is that
 * screen under its older name; the payment-method adapters address both.
 */
public class PostPaymentRuleSetActivity extends PostPaymentWithholdNewActivity {
}
