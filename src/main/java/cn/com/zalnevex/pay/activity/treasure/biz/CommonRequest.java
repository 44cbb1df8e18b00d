/*
 * Parses an image-upload reply from JSON text into UploadImageResult using Gson.
 */
package cn.com.zalnevex.pay.activity.treasure.biz;

import cn.com.zalnevex.pay.activity.treasure.bean.UploadImageResult;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

/**
 * 公共请求
 * ClassName:CommonRequest
 *
 */
@ParseClass
public class CommonRequest {

    /**
     * 解析上传图片请求的返回结果
     */
    public UploadImageResult uploadImageResult(String data){
        Gson gson = new Gson();
        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // JSON.
        return gson.fromJson(data, UploadImageResult.class);
    }
}
