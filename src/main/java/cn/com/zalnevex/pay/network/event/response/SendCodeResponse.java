/*
 * Types the ApiResponse payload as SendCode, adding no members.
 */
package cn.com.zalnevex.pay.network.event.response;

import cn.com.zalnevex.pay.network.event.bean.SendCode;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class SendCodeResponse extends ApiResponse<SendCode> {

}
