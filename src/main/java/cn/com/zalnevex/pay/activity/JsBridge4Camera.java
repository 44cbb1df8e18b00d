/*
 * Provides three methods to JavaScript in a web page, bound by name through InvokeJavaInterface
 * annotations, each reporting back through its annotated callback. Two of them read values saved
 * in SharePreStore. openCamera hands the request to the owning Camera4JSActivity.
 */
package cn.com.zalnevex.pay.activity;

import android.text.TextUtils;

import cn.com.zalnevex.pay.base.ElectricPayApplication;
import cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.msj.javajsbright.ResponseStatus;
import com.msj.javajsbright.annotation.InvokeJavaInterface;
import com.msj.javajsbright.annotation.Param;
import com.msj.javajsbright.annotation.ParamCallback;
import com.msj.javajsbright.annotation.ParamResponseStatus;

public class JsBridge4Camera extends JavaInterfaces4JS {
    /**
     * Kept so openCamera can be forwarded and so the location lookup can read preferences with its
     * context.
     */
    private Camera4JSActivity mBaseWebViewActivity;
    public JsBridge4Camera(Camera4JSActivity baseWebViewActivity) {
        super(baseWebViewActivity);
        mBaseWebViewActivity = baseWebViewActivity;
    }

    public interface IGetSessionJSCallback extends JavaInterfaces4JS.IResponseStatusCallback {
        public void callback(@ParamResponseStatus ResponseStatus responseStatus, @Param("userId") String userId);
    }

    public interface IGetLocationJSCallback extends JavaInterfaces4JS.IResponseStatusCallback {
        public void callback(@ParamResponseStatus ResponseStatus responseStatus, @Param("longitude") String longitude, @Param("latitude") String latitude);
    }


    //获取用户ID
    @InvokeJavaInterface("getBaseData")
    public void getBaseData(@ParamCallback IGetSessionJSCallback callback) {
        // Reads "USER_ID" through the application context and reports OK even when the value is
        // empty.
        String userId = SharePreStore.get(ElectricPayApplication.getContext(), "USER_ID");
        callback.callback(ResponseStatus.OK, userId);
    }

    //拍照/相册
    @InvokeJavaInterface("openCamera")
    public void openCamera(@Param("type") String type,
                        @Param("callBackName") String callBackName, @ParamCallback IResponseStatusCallback callback) {
        mBaseWebViewActivity.openCamera(type,callBackName);
        // OK is sent right after openCamera returns, so it only acknowledges that the request was
        // passed on. It does not mean a photo exists yet.
        callback.callbackResponse(ResponseStatus.OK);

    }

    //获取经纬度
    @InvokeJavaInterface("getLocaltion")
    public void getLocaltion(@ParamCallback IGetLocationJSCallback callback) {
        String longitude = SharePreStore.get(mBaseWebViewActivity.getContext(),"Longitude");
        String latitude = SharePreStore.get(mBaseWebViewActivity.getContext(),"Latitude");
        // If either coordinate is missing, both are returned as empty strings with FAILED.
        // Otherwise longitude comes first and latitude second.
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            callback.callback(ResponseStatus.FAILED,"","");
        } else {
            callback.callback(ResponseStatus.OK,longitude,latitude);
        }
    }
}
