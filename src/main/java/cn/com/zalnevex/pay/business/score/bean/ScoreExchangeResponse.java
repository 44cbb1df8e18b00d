/*
 * Fixes the ApiResponse payload type to ScoreExchangeBean without adding members.
 */
package cn.com.zalnevex.pay.business.score.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class ScoreExchangeResponse extends ApiResponse<ScoreExchangeBean> {
}
