/*
 * Typed response that binds ApiResponse to the RedenvelopesModel payload and adds no members.
 */
package cn.com.zalnevex.pay.business.redpackage.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class RedenvelopesResponse extends ApiResponse<RedenvelopesModel> {
}
