/*
 * Gives ApiResponse of Querypowerinfo a concrete class name, adding no members.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.bean.zjfk;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class QuerypowerinfoResponse extends ApiResponse<Querypowerinfo> {

}
