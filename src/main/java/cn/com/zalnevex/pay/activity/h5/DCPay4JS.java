/*
 * Exposes native actions to the digital-currency pay page over the JS bridge. Each method is bound
 * by its InvokeJavaInterface name, takes the page's arguments by their Param names and answers
 * through the callback with OK or FAILED. The session id comes from shared preferences; everything
 * else goes through the DCPayH5Activity given at construction, which supplies the order id, draws
 * the title bar, shares, opens the browser and receives the pay result.
 */
package cn.com.zalnevex.pay.activity.h5;

import static com.msj.javajsbright.ResponseStatus.FAILED;
import static com.msj.javajsbright.ResponseStatus.OK;

import android.text.TextUtils;

import cn.com.zalnevex.pay.base.javajsbridge.BaseJavaInterfacesJs;
import cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS;
import cn.com.zalnevex.pay.utils.SharePreStore;

import com.msj.javajsbright.annotation.InvokeJavaInterface;
import com.msj.javajsbright.annotation.Param;
import com.msj.javajsbright.annotation.ParamCallback;

/**
 * JS bridge of the digital-currency pay H5 (DCPayH5Activity): session, order id, title bar,
 * share, browser, and the pay result that the page hands back.
 */
public class DCPay4JS extends BaseJavaInterfacesJs {

    /**
     * Kept with its concrete type so that the pay screen's own methods can be called.
     */
    private DCPayH5Activity mActivity;

    public DCPay4JS(DCPayH5Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * 获取session
     */
    @InvokeJavaInterface("getSession")
    public void getSession(@ParamCallback JavaInterfaces4JS.IGetSessionJSCallback callback) {
        // A missing or empty tempSessionId answers FAILED, so the page never receives an empty
        // session.
        String tempSessionId = SharePreStore.get(mActivity, "tempSessionId");
        if (!TextUtils.isEmpty(tempSessionId)) {
            callback.callback(OK, tempSessionId);
        } else {
            callback.callbackResponse(FAILED);
        }
    }

    /**
     * 获取订单号
     */
    @InvokeJavaInterface("getOrderId")
    public void getOrderId(@ParamCallback JavaInterfaces4JS.IContentJSCallback callback) {
        // The order id follows the same rule: an empty value answers FAILED and nothing is
        // returned to the page.
        String orderId = mActivity.getOrderId();
        if (!TextUtils.isEmpty(orderId)) {
            callback.callback(OK, orderId);
        } else {
            callback.callbackResponse(FAILED);
        }
    }

    /**
     * 支付结果
     */
    @InvokeJavaInterface("getResultJsonData")
    public void getResultJsonData(@Param("result") String result,
                                  @ParamCallback JavaInterfaces4JS.IResponseStatusCallback callback) {
        // An empty result is refused and never reaches the activity; otherwise the page gets OK
        // first and the result is handed over afterwards.
        if (TextUtils.isEmpty(result)) {
            callback.callbackResponse(FAILED);
            return;
        }
        callback.callbackResponse(OK);
        mActivity.getResultJsonData(result);
    }

    /**
     * H5返回接口
     */
    @InvokeJavaInterface("goBack")
    public void goBack(@ParamCallback JavaInterfaces4JS.IResponseStatusCallback callback) {
        // Answers before finishing, while closeWebView below finishes first and answers after;
        // both end the screen.
        callback.callbackResponse(OK);
        mActivity.finish();
    }

    /**
     * 关闭当前webview
     */
    @InvokeJavaInterface("closeWebView")
    public void closeWebView(@ParamCallback JavaInterfaces4JS.IResponseStatusCallback callback) {
        mActivity.finish();
        callback.callbackResponse(OK);
    }

    /**
     * 设置标题栏样式
     */
    @InvokeJavaInterface("setNavigationBarStyle")
    public void setNavigationBarStyle(@Param("imageUrl") String imageUrl,
                                      @Param("backgroundColor") String backgroundColor,
                                      @Param("alpha") String alpha,
                                      @ParamCallback JavaInterfaces4JS.IResponseStatusCallback callback) {
        // The page's arguments are passed by position, with backgroundColor in the second slot;
        // the page always gets OK, whatever the activity does with them.
        mActivity.resetTitleView(imageUrl, backgroundColor, alpha);
        callback.callbackResponse(OK);
    }

    /**
     * 设置标题栏右侧按钮
     */
    @InvokeJavaInterface("setNavigationBarItems")
    public void setNavigationBarItems(@Param("imageUrl") String imageUrl,
                                      @Param("text") String text,
                                      @Param("methodName") String methodName,
                                      @Param("color") String color,
                                      @ParamCallback JavaInterfaces4JS.IResponseStatusCallback callback) {
        mActivity.resetRightTitleView(imageUrl, text, methodName, color);
        callback.callbackResponse(OK);
    }

    /**
     * 分享内容
     */
    @InvokeJavaInterface("shareContent")
    public void shareContent(@Param("type") int type,
                             @Param("version") int version,
                             @Param("url") String shareUrl,
                             @Param("title") String title,
                             @Param("desc") String desc,
                             @Param("image") String iconUrl,
                             @ParamCallback JavaInterfaces4JS.IResponseStatusCallback callback) {
        // type and version pass through unchanged; the page gets OK once the call returns, not
        // when sharing ends.
        mActivity.shareContent(type, version, shareUrl, title, desc, iconUrl);
        callback.callbackResponse(OK);
    }

    /**
     * 系统浏览器打开H5
     */
    @InvokeJavaInterface("openUrlInBrowser")
    public void openUrlInBrowser(@Param("url") String url,
                                 @ParamCallback JavaInterfaces4JS.IResponseStatusCallback callback) {
        // An empty address is refused without opening anything.
        if (TextUtils.isEmpty(url)) {
            callback.callbackResponse(FAILED);
        } else {
            mActivity.openUrlInBrowser(url);
            callback.callbackResponse(OK);
        }
    }
}
