/*
 * Extends IBaseView with three callbacks. successEleUserInfo takes its EleUserInfoResponse
 * directly, while the other two take ApiResponse wrappers.
 */
package cn.com.zalnevex.pay.business.wellelectricity.view.henan;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.MakeUsePowerResponse;
import cn.com.zalnevex.pay.business.wellelectricity.bean.response.WellsbindpowerlistRep;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IWellElectircityView extends IBaseView {


    /**
     * Takes the bare response object, whose type comes from the lifepay elec bean package rather
     * than this module's beans.
     */
    void successEleUserInfo(EleUserInfoResponse rep);


    //常用电表户号列表查询
    void wellsbindpowerlist(ApiResponse<WellsbindpowerlistRep> response);

    // 交易发起
    void makeUsePowerHN(ApiResponse<MakeUsePowerResponse> response);

}
