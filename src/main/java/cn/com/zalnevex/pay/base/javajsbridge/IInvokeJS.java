/*
 * Declares the JavaScript functions that native code can call in the page. Each method names its
 * JS function in @InvokeJsInterface, labels arguments with @Param, and takes an IJavaCallback2JS
 * as its last parameter. Most carry only the callback, as lifecycle notices such as onAppPause and
 * onAppResume or as page events. signResult and callBackCamera also pass a content string, and the
 * exam methods pass a City object, strings or an int.
 */
package cn.com.zalnevex.pay.base.javajsbridge;

import com.msj.javajsbright.IJavaCallback2JS;
import com.msj.javajsbright.annotation.InvokeJsInterface;
import com.msj.javajsbright.annotation.Param;
import com.msj.javajsbright.annotation.ParamCallback;

public interface IInvokeJS {

    //debApp返回刷新
    @InvokeJsInterface(value = "debAppCallbackRefresh")
    void debAppCallbackRefresh(@ParamCallback IJavaCallback2JS callback);


    //返回帮助
    @InvokeJsInterface(value = "sbcgReturnHelp")
    void sbcgReturnHelp(@ParamCallback IJavaCallback2JS callback);

    //返回帮助
    @InvokeJsInterface(value = "fpReturnHelp")
    void fpReturnHelp(@ParamCallback IJavaCallback2JS callback);

    //去搜索
    @InvokeJsInterface(value = "toSearch")
    void toSearch(@ParamCallback IJavaCallback2JS callback);

    /**
     * 通知 H5 App 暂停
     */
    @InvokeJsInterface(value = "onAppPause")
    void onAppPause(@ParamCallback IJavaCallback2JS callback);

    /**
     * 通知 H5 App 恢复
     */
    @InvokeJsInterface(value = "onAppResume")
    void onAppResume(@ParamCallback IJavaCallback2JS callback);

    /**
     * 签订回调
     */
    @InvokeJsInterface(value = "signResult")
    void signResult(@Param("content") String content,@ParamCallback IJavaCallback2JS callback);

    /**
     * 编辑车辆
     */
    @InvokeJsInterface(value = "editCar")
    void editCar(@ParamCallback IJavaCallback2JS callback);

    /**
     * 图片回调返回
     */
    @InvokeJsInterface(value = "callBackCamera")
    void callBackCamera(@Param("content") String content,@ParamCallback IJavaCallback2JS callback);

    /**
     * H5自用
     */
    @InvokeJsInterface(value = "h5SelfBack")
    void h5SelfBack(@ParamCallback IJavaCallback2JS callback);

    /**
     * 右侧点击事件
     */
    @InvokeJsInterface(value = "appClickRight")
    void appClickRight(@ParamCallback IJavaCallback2JS callback);

    @InvokeJsInterface(value = "exam1")
    void exam1(@Param   City city, @ParamCallback IJavaCallback2JS callback);

    @InvokeJsInterface(value = "exam2")
    void exam2(@Param City city, @Param("contry") String contry,@ParamCallback IJavaCallback2JS callback);

    @InvokeJsInterface(value = "exam3")
    void exam3(@Param("city") City city, @Param("contry") String contry, @ParamCallback IJavaCallback2JS callback );

    @InvokeJsInterface(value = "exam4")
    void exam4(@ParamCallback IJavaCallback2JS callback );

    /**
     * Passes a named String and a named int alongside the callback.
     */
    @InvokeJsInterface(value = "exam")
    void exam(@Param("test") String test, @Param("id") int id, @ParamCallback IJavaCallback2JS callback);

    class City {
        @Param("cityName")
        public String cityName;
        @Param("cityProvince")
        public String cityProvince;

        public int cityId;
    }

}
