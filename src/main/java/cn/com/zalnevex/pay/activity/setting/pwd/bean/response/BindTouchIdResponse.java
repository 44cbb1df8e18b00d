/*
 * Types the touch-ID binding reply as an ApiResponse whose payload is CommonBean.
 */
package cn.com.zalnevex.pay.activity.setting.pwd.bean.response;

import cn.com.zalnevex.pay.activity.common.bean.CommonBean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class BindTouchIdResponse extends ApiResponse<CommonBean> {
}
