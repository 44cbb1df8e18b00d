/*
 * Fixes the type argument of ApiResponse to SwipFaceLoginResultModel and adds no members of its
 * own.
 */
package cn.com.zalnevex.pay.moudle.user.login;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class SwipFaceLoginResponse extends ApiResponse<SwipFaceLoginResultModel> {
}
