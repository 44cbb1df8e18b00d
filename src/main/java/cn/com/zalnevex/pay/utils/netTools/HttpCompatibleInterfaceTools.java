/*
 * Builds the ApiResponse and ResponseHeader objects that callers of the network layer expect.
 * Success is marked with repcd "MCA00000", and failure gets a code taken from an exception message
 * or the fallback "MCA00001". failedAction pairs the error wrapper with an IBaseView.
 * getReturnChild fills a concrete ApiResponse subclass by reflection, so a plain data object can
 * be passed where a typed response is needed.
 */
package cn.com.zalnevex.pay.utils.netTools;

import com.msj.networkcore.mvp.bean.ApiResponse;
import com.msj.networkcore.mvp.bean.ResponseHeader;
import com.msj.networkcore.mvp.view.IBaseView;

import java.lang.reflect.Method;

public class HttpCompatibleInterfaceTools {

    public static<T> ApiResponse<T> wrapCorrectResponse(T data){//包裹正确响应体
        ApiResponse<T> apiResponse = new ApiResponse<>();
        apiResponse.setData(data);
        ResponseHeader header = new ResponseHeader();
        header.setRepcd("MCA00000");
        apiResponse.setHeader(header);
        return apiResponse;
    }
    public static ApiResponse wrapErrorResponse(Throwable throwable){//包裹错误响应体
        ApiResponse apiResponse = new ApiResponse<>();
        apiResponse.setData(null);
        ResponseHeader header = new ResponseHeader();
        // The message is split on "|" and read as "code|text", so "E01|timeout" gives code E01 and
        // text timeout. A null message is read as empty text, and any parts after the
        // second are dropped.
        String[] splits = (throwable.getMessage() == null ? "" : throwable.getMessage()).split("\\|");
        if(splits.length > 1){
            header.setRepcd(splits[0]);
            header.setRepmsg(splits[1]);
        }else{
            header.setRepcd("MCA00001");//默认为不明异常错误
            header.setRepmsg(splits[0]);
        }
        apiResponse.setHeader(header);
        return apiResponse;
    }
    public static ResponseHeader getCorrectResponseHeader(){//获取正确的响应头
        ResponseHeader header = new ResponseHeader();
        header.setRepcd("MCA00000");
        return header;
    }

    /**
     * Closes the loading dialog first, then passes the wrapped error to the view's success
     * callback, so the view can tell failure from success only by the header's repcd.
     */
    public static void failedAction(IBaseView view, Throwable throwable){
        view.cancelLoadingDialog();
        ApiResponse apiResponse = wrapErrorResponse(throwable);
        view.success(apiResponse);
    }

    /**
     * Returns null when parentClass is not an ApiResponse type or when reflection or construction
     * throws, so callers must check the result before use.
     */
    public static<T,R> R getReturnChild(T data, Class<R> parentClass){//获得返回的子类
        if(ApiResponse.class.isAssignableFrom(parentClass)){
            try{
                Method setHeaderMethod = ApiResponse.class.getDeclaredMethod("setHeader", ResponseHeader.class);
                Method setDataMethod = ApiResponse.class.getDeclaredMethod("setData", Object.class);
                if(setHeaderMethod == null || setDataMethod == null)return null;
                // newInstance needs an accessible no-argument constructor, such as the implicit
                // one of UploadResultResponse.
                R parentObj = parentClass.newInstance();
                setHeaderMethod.invoke(parentObj, HttpCompatibleInterfaceTools.getCorrectResponseHeader());
                setDataMethod.invoke(parentObj, data);
                return parentObj;
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

}
