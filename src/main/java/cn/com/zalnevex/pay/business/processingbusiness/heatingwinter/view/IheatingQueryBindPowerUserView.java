/*
 * View callbacks for lookups of bound power user accounts: by user id, by phone, and for the
 * shared information under an account, where the query type is passed back along with the result.
 * The verification code callback differs from the rest, since it receives the body and the
 * ResponseHeader as separate arguments instead of one ApiResponse.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.view;

import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerPhoneResp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QueryBindPowerUseridresp;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.QuerydbByPowerUserIdResp;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IheatingQueryBindPowerUserView extends IBaseView {
    void querybindpoweruserid(ApiResponse<QueryBindPowerUseridresp> apiResponse);

    /***
     * 查询电烤炉户号
     * @param apiResponse
     */
    void querybindpoweruseridbyphone(ApiResponse<QueryBindPowerPhoneResp> apiResponse);

    /***
     * 查询电烤炉户号下公共信息
     * @param apiResponse
     * @param querytype 查询类型
     */
    void querydbpoweruserid(ApiResponse<QuerydbByPowerUserIdResp> apiResponse,int querytype);

    // 发送验证码结果
    void sendPhoneCodeResult(SendPhoneCodeResponse resp, ResponseHeader responseHeader);
}
