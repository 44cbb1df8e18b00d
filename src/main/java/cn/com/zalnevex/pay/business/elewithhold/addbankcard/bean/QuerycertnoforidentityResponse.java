/*
 * Typed response whose payload is a QuerycertnoforidentityBean; it declares no members of its own.
 */
package cn.com.zalnevex.pay.business.elewithhold.addbankcard.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QuerycertnoforidentityResponse extends ApiResponse<QuerycertnoforidentityBean> {
}
