package cn.com.zalnevex.pay.activity.electricity.bean;

import com.msj.networkcore.mvp.bean.ApiResponse;

/**
 * Specializes ApiResponse with FastPayChoiceBean as its type argument and adds no members.
 */
public class FastPayChoiceResponse extends ApiResponse<FastPayChoiceBean> {

}
