/*
 * Specialises ApiResponse with QEareaListBean as its type argument and adds nothing.
 */
package cn.com.zalnevex.pay.business.electronicinvoice.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QEareaListResponse extends ApiResponse<QEareaListBean> {
}
