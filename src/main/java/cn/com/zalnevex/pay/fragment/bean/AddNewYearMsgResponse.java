/*
 * Binds ApiResponse's type parameter to AddNewYearMsgBean and adds no members of its own.
 */
package cn.com.zalnevex.pay.fragment.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class AddNewYearMsgResponse extends ApiResponse<AddNewYearMsgBean> {
}
