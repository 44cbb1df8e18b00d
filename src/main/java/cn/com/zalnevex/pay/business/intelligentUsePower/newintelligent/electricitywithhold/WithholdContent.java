/*
 * Holds the prompt texts for automatic electricity payment and builds the result page shown after
 * a signing or change request. resultPage turns the hand type and withhold status codes into an
 * icon code and a status line, then hands them to IntelligentAndWithHoldOPenedResultActivity
 * inside a ResultDisplayModel. HANDTYPE is shared static state that the result activity reads to
 * choose its heading.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.openresult.IntelligentAndWithHoldOPenedResultActivity;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.electricitywithhold.openresult.ResultDisplayModel;

public class WithholdContent {
    /**
     * Texts come in pairs: the "no" variants are for users who have not opened automatic payment
     * and the "had" variants for users who have. Separate pairs cover the monthly 8th-day schedule
     * and postpaid billing.
     */
    public static final String noAvContent = "如果您开通自动交费，将按以下顺序从您的账户中扣款为您自动充值。未开通自动交费则不会扣款。";
    public static final String hadAvContent = "您已开通自动交费，将按以下规则为您自动充值。";
    public static final String noAvEveMoEightContent = "如果您开通自动交费，每月8号将按以下金额为您自动充值。未开通自动交费则不会扣款。";
    public static final String hadAvEveMoEightContent = "您已开通自动交费， 每月8号将按以下规则为您自动充值。";
    public static final String noAvFZContent = "如果您开通自动交费，将按以下规则为您自动充值。未开通自动交费则不会扣款。";
    public static final String noPostContent = "如果您开通自动交费，每月出账后按照您的实际欠费金额，为您自动交费。未开通自动交费则不会扣款。";
    public static final String hadPostContent = "您已开通自动交费每月出账后按照您的实际欠费金额，为您自动交费。";

    /**
     * This is mutable static state shared across screens. The result activity compares it with
     * "01" and "02".
     */
    public static String HANDTYPE;

    /**
     * 扣款结果页面
     */
    public static void resultPage(Context context, String HandType,String WithHoldStatus,String message,boolean isDisplay, String provinceCode) {
        // The title stays empty when HandType is neither "5" (signing) nor "3" (change). In that
        // case the status line below is just "成功" or "失败".
        String title = "";
        if(!TextUtils.isEmpty(HandType)) {
            if ("5".equals(HandType)) {
                title="自动交费签约";
            }else if ("3".equals(HandType)){
                title="自动交费修改";
            }
        }
        String WithHoldStatusIcon = "";
        String WithHoldStatusName = "";
        if (!TextUtils.isEmpty(WithHoldStatus)) {
            // For example, HandType "5" with status "2" gives icon code "1" and the status line
            // "自动交费签约成功".
            if ("2".equals(WithHoldStatus)) {//成功
                WithHoldStatusIcon = "1";
                WithHoldStatusName = title + "成功";
            } else if ("3".equals(WithHoldStatus)) {//失败
                WithHoldStatusIcon = "2";
                WithHoldStatusName = title + "失败";
            } else if ("4".equals(WithHoldStatus)) {
                WithHoldStatusIcon = "3";
                WithHoldStatusName = "自动交费暂未开通";
                // This overrides the caller's message, so for status "4" the passed message is
                // never shown.
                message = "您可在智能电费-自动交费或设置-自动交费处重新进行自动交费签约";
            }
        }
        // activityTitle is passed as "", which makes the result activity fall back to its default
        // title.
        IntelligentAndWithHoldOPenedResultActivity.launchActivity(context, new ResultDisplayModel(isDisplay, WithHoldStatusIcon,WithHoldStatusName,message,"", provinceCode));
    }
}
