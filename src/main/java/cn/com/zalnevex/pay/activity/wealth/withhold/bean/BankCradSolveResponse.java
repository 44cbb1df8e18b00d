/*
 * Types an API response whose payload is a BankCradSolveBean with its STATUS.
 */
package cn.com.zalnevex.pay.activity.wealth.withhold.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class BankCradSolveResponse extends ApiResponse<BankCradSolveBean> {

}
