/*
 * Callbacks the cost-control signing presenter makes after a request succeeds. Unlike the
 * group-account views, these take unwrapped beans and lists rather than ApiResponse envelopes. The
 * three cover the household list, the added household and the SMS code reply.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.costControlSign.view;

import java.util.List;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QueryPowerBean;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;

import com.msj.networkcore.mvp.view.IBaseView;

/**
 * Cost-control signing screens: bound households, a household added, SMS code sent.
 */
public interface ICostControlView extends IBaseView {

    /**
     * Receives the bound households already taken out of the reply.
     */
    void queryPowerListSuccess(List<QueryPowerBean> list);

    void addAccountSuccess(AddPowerInfoBean bean);

    void getMsgSuccess(SendCodeResponse response);
}
