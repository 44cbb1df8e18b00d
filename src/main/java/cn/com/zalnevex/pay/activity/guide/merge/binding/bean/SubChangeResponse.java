/*
 * Binds ApiResponse to SubChangeBean as its payload type and adds nothing more.
 */
package cn.com.zalnevex.pay.activity.guide.merge.binding.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class SubChangeResponse extends ApiResponse<SubChangeBean> {
}
