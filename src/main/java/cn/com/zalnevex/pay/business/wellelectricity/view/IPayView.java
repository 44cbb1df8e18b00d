/*
 * Extends IBaseView with a single callback that receives an ApiResponse wrapping a
 * SetPayPwdResponse.
 */
package cn.com.zalnevex.pay.business.wellelectricity.view;

import cn.com.zalnevex.pay.business.wellelectricity.bean.response.SetPayPwdResponse;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.view.IBaseView;

public interface IPayView extends IBaseView {

    //设置支付密码
    void setPayPwd(ApiResponse<SetPayPwdResponse> response);


}
