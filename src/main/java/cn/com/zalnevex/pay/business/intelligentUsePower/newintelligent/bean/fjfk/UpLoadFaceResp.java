/*
 * Binds ApiResponse's type parameter to UpLoadFaceMode and adds nothing else.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.fjfk;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class UpLoadFaceResp extends ApiResponse<UpLoadFaceMode> {
}
