/*
 * Declares one Retrofit endpoint that uploads a single file as a multipart POST to a
 * caller-supplied URL. It returns an Observable of ApiResponse wrapping UploadImageResult.
 */
package cn.com.zalnevex.pay.business.intelligentUsePower.newintelligent.biz;

import cn.com.zalnevex.pay.activity.treasure.bean.UploadImageResult;

import com.msj.networkcore.mvp.bean.ApiResponse;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

public interface UpLoadBiz {
	/**
	 *******************************************
	 *
	 * @Description:上传图片
	 * @param
	 * @return
	 *******************************************
	 */
	@Multipart
	@POST
	Observable<ApiResponse<UploadImageResult>> uploadImage(@Url String url
			, @Part MultipartBody.Part file);
}
