package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.view;

import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.RestorPowerSelfBean;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;

import com.msj.networkcore.mvp.view.IBaseView;

/**
 * 真实校验后的业务
 */
public interface ISelfTelephoneReplyInfoSrueView extends IBaseView {
    /**
     * 申请返回成功
     * @param data
     */
    void restorPowerselfSuccess(RestorPowerSelfBean data);

    /**
     * 查询成功后的回调
     * @param data
     */
    void getEleUserInfosuccess(EleUserInfoResponse data);

    /**
     * 失败
     */
    void restorPowerselfFailed();
}
