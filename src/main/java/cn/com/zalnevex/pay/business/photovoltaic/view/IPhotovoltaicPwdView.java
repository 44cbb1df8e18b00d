/*
 * Callbacks through which the query-password recovery flow hands back three replies to the screen:
 * the province list, the SMS code sending and the recovered password, each together with its
 * ResponseHeader.
 */
package cn.com.zalnevex.pay.business.photovoltaic.view;

import cn.com.zalnevex.pay.business.photovoltaic.bean.response.FindPwdResultModel;
import cn.com.zalnevex.pay.business.photovoltaic.bean.response.ProvinceResponse;
import cn.com.zalnevex.pay.business.account.bean.response.SendPhoneCodeResponse;

import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;

/**
 * The household query-password recovery screen: provinces, SMS code and the found password.
 */
public interface IPhotovoltaicPwdView extends IBaseView {

    void qrprovinceResult(ProvinceResponse response, ResponseHeader header);

    void sendPhoneCodeResult(SendPhoneCodeResponse response, ResponseHeader header);

    void findpowerpdResult(FindPwdResultModel model, ResponseHeader header);
}
