/*
 * Declares the single view callback that receives a SignHQBResponse, extending IBaseView.
 */
package cn.com.zalnevex.pay.business.elewithhold.view;

import cn.com.zalnevex.pay.business.payment.bean.SignHQBResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IHuoQiBaoView extends IBaseView {
    void signHuoQiBaoSuccess(SignHQBResponse signHQBResponse);

}
