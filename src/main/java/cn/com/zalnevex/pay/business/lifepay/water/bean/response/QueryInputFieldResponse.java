/*
 * Typed reply of the queryinputfield call, with LivesChargeInputField as its payload type
 * argument.
 */
package cn.com.zalnevex.pay.business.lifepay.water.bean.response;

import cn.com.zalnevex.pay.business.lifepay.water.bean.LivesChargeInputField;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QueryInputFieldResponse extends ApiResponse<LivesChargeInputField> {

}
