/*
 * Response type for the onCard call, with an OnCardModel as its ApiResponse payload.
 */
package cn.com.zalnevex.pay.business.jfybindcard.model;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class OnCardResponse extends ApiResponse<OnCardModel> {
}
