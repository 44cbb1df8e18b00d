/*
 * Declares the callbacks that hand results back to the self-service phone-recharge input screen:
 * the verification-code send, the application submission, the arrears-control area lookup and the
 * bound-account list.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.view;

import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.AddPowerInfoBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QfeeControleAreaListBean;
import cn.com.zalnevex.pay.business.intelligentUsePower.selftelephonereply.bean.QueryPowerBean;
import cn.com.zalnevex.pay.network.event.response.SendCodeResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

import java.util.List;

public interface ISelfTelephoneReplyInfoInputView extends IBaseView {
    /**
     * Receives the verification-code response as the body type itself. qfeeControleArea instead
     * gets its result wrapped in ApiResponse.
     */
    void getMsgSuccess(SendCodeResponse data);

    /**
     * 自助电话充申请成功
     * @param addPowerInfoBean
     */
    void addAccountSuccess(AddPowerInfoBean addPowerInfoBean);

    /**
     * 欠费管控地区查询结果
     * @param itemResponse
     */
    void qfeeControleArea(ApiResponse<QfeeControleAreaListBean> itemResponse);

    /**
     * 获取绑定信息
     * @param queryPowerBeans
     */
    void queryPowerListSuccess(List<QueryPowerBean> queryPowerBeans);
}
