/*
 * Fixes the generic ApiResponse to BankListResultModel so the card list response has one named
 * type.
 */
package cn.com.zalnevex.pay.moudle.pay.bank;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class BankListResultResponse extends ApiResponse<BankListResultModel> {
}
