/*
 * Typed response that binds ApiResponse to the RedPackCount payload and adds no members.
 */
package cn.com.zalnevex.pay.business.redpackage.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class RedPackCountResponse extends ApiResponse<RedPackCount> {
}
