package cn.com.zalnevex.pay.business.lifepay.elec;

/**
 * Full-deduct payment for a user without a pay password (PAY_MARK "3"): the same order screen as
 * EleFullDeductHavePwdActivity, where the password row and the SMS code row stay shown, so the
 * password typed here is sent together with the SMS code.
 */
public class EleFullDeductSetPwdActivity extends EleFullDeductHavePwdActivity {
}
