/*
 * View callbacks for two submit result shapes, ExesubimtResp and ExeSubmitResp2, added on top of
 * the power-user lookups and code sending it inherits.
 */
package cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.view;

import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.ExeSubmitResp2;
import cn.com.zalnevex.pay.business.processingbusiness.heatingwinter.bean.reponse.ExesubimtResp;

import com.msj.networkcore.mvp.bean.ApiResponse;

public interface AbExesubmitView extends IheatingQueryBindPowerUserView{
    void exesubmit(ApiResponse<ExesubimtResp> apiResponse);
    void exeSubmit2(ApiResponse<ExeSubmitResp2> apiResponse);
}
