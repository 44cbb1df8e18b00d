/*
 * Adds to IBaseView two success callbacks, one for an ElectricCardResponse and one for an
 * ElectricCardRecordQueryResponse, plus a single error callback taking a ResponeThrowable for
 * both.
 */
package cn.com.zalnevex.pay.business.packet.electricard.view;

import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardRecordQueryResponse;
import cn.com.zalnevex.pay.business.packet.electricard.bean.ElectricCardResponse;

import com.msj.networkcore.mvp.view.IBaseView;
import com.msj.networkcore.utils.ExceptionHandle;

public interface IElectricCardView extends IBaseView {
    void successCardQuery(ElectricCardResponse model);
    void successCardRecordQuery(ElectricCardRecordQueryResponse model);
    void showFailedErrorCardQuery(ExceptionHandle.ResponeThrowable responeThrowable);
}
