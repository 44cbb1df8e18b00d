package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import android.content.Context;

import cn.com.zalnevex.pay.network.event.ApiRequest;

/**
 * 描述: 绑卡发送短信的请求参数
 */
public class IEleWithHoldAddCardSendMsgResquest extends ApiRequest {
    /**
     * Description:发送绑卡短信
     *
     * @param NAME          姓名
     * @param BANK_CARD_NO  银行卡号
     * @param ID_NO         证件号
     * @param BNKPHONE      手机号
     * @param CARD_TYPE     卡种类
     * @param BANK_CODE     银行代码
     * @param SIGN_ID       签约标识码
     * @param CVN_CODE      cvn码
     * @param VALIDIT_DATE  有效日期
     */
    public IEleWithHoldAddCardSendMsgResquest(Context mContext, String NAME,
                                              String BANK_CARD_NO, String ID_NO, String BNKPHONE,
                                              String CARD_TYPE, String BANK_CODE, String SIGN_ID,
                                              String CVN_CODE, String VALIDIT_DATE) {
        super(mContext, true);
        data.put("NAME", NAME);
        data.put("BANK_CARD_NO", BANK_CARD_NO);
        data.put("ID_NO", ID_NO);
        data.put("BNKPHONE", BNKPHONE);
        data.put("CARD_TYPE", CARD_TYPE);
        data.put("BANK_CODE", BANK_CODE);
        data.put("SIGN_ID", SIGN_ID);
        data.put("CVN_CODE", CVN_CODE);
        data.put("VALIDIT_DATE", VALIDIT_DATE);
    }
}
