/*
 * Turns raw response bodies into the face unbind and phone update models with Gson, using a new
 * Gson instance on each call, inside a class marked with @ParseClass.
 */
package cn.com.zalnevex.pay.moudle.setings.HttpApiInterface;

import cn.com.zalnevex.pay.moudle.setings.biz.SwipFaceModel;
import cn.com.zalnevex.pay.moudle.setings.biz.UpdatePhoneModel;

import com.google.gson.Gson;
import com.zalnevex.networkcompiler.ParseAnnotation.ParseClass;

@ParseClass
public class NetworkCompileSource {
    //人脸登录请求解析实体
    public SwipFaceModel faceLogin2(String responseBody){
        return new Gson().fromJson(responseBody,SwipFaceModel.class);
    }

    public UpdatePhoneModel updatePhone2(String responseBody){
        return new Gson().fromJson(responseBody,UpdatePhoneModel.class);
    }
}
