/*
 * View contract for the bind-card screen: it adds to the base view one callback that receives the
 * onCard response.
 */
package cn.com.zalnevex.pay.business.jfybindcard.view;

import cn.com.zalnevex.pay.business.jfybindcard.model.OnCardResponse;

import com.msj.networkcore.mvp.view.IBaseView;

public interface IConstraintBindView extends IBaseView {
    void onCardSuccess(OnCardResponse onCardResponse);
}
