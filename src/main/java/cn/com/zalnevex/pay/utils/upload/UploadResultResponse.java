/*
 * Typed ApiResponse whose data is an UploadResultModel.
 */
package cn.com.zalnevex.pay.utils.upload;

import com.msj.networkcore.mvp.bean.ApiResponse;

public class UploadResultResponse extends ApiResponse<UploadResultModel> {
}
