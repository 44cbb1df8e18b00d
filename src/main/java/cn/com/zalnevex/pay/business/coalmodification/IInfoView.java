/*
 * Callbacks through which a presenter delivers account lookup results; CoalModificationActivity
 * implements all three and checks each response with success before using its data.
 */
package cn.com.zalnevex.pay.business.coalmodification;

import cn.com.zalnevex.pay.business.lifepay.elec.bean.EleUserInfoResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IInfoView extends IBaseView {

    /**
     * 查询用电户信息
     */
    void getpoweruserinfo(EleUserInfoResponse resp);

    /**
     * 查询用电户信息(带省份)
     */
    void getPowerUserInfo2(EleUserInfoResponse resp);

    /*煤改电*/
    void querypowerreplcoal(ApiResponse<QueryPowerReplcoalResp> resp);

}
