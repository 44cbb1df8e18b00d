/*
 * Callbacks for the payment screen: cost-control info, unaudited details, the attachment list and
 * the image-upload result each arrive as an ApiResponse.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.view;

import cn.com.zalnevex.pay.activity.treasure.bean.UploadImageResult;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.CostcontrolinfoResp;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.QattachmentlistResponse;
import cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.UnauditdetailsResp;
import cn.com.zalnevex.pay.business.lifepay.elec.bean.QueryEntranceResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IIntelligentPaymentView extends IBaseView {
    void costcontrolinfo(ApiResponse<CostcontrolinfoResp> apiResponse);
    void unauditdetails(ApiResponse<UnauditdetailsResp> apiResponse);
    void qattachmentList(ApiResponse<QattachmentlistResponse> apiResponse);
    void upLoadSuccess(ApiResponse<UploadImageResult> apiResponse);
    /**
     * Gets the raw QueryEntranceResponse rather than an ApiResponse wrapper.
     */
    void queryStatus(QueryEntranceResponse response);
}
