package com.android.jalvirex.framework;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.jalvirex.framework.config.CatalogBean;
import com.android.jalvirex.framework.config.ConfigManager;
import com.android.jalvirex.framework.network.ProtocolType;
import com.android.jalvirex.framework.network.RequestBean;
import com.android.jalvirex.framework.network.http.HttpRequestBean;
import com.android.jalvirex.framework.network.http.RequestMethod;
import com.android.jalvirex.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.SocketType;
import com.android.jalvirex.framework.util.Log;
import com.android.jalvirex.framework.util.TkWebViewHelper;
import com.jalvirex.framework.support.util.TKNetReqParams;

import java.util.HashMap;

/**
 * @Description: 控服务器交互模型，数据模型 <-> 动态网页(UI模型)， UI视图层：View层采用WebView
 */

public class TkCmdService {

    /**
     * Scheme prefixes are matched with startsWith on the configured url, and their lengths are
     * used to cut the prefix off when extracting the url name.
     */
    private final static String UPDATE_URL_PRE_SOCKET = "socket://";
    private final static String UPDATE_URL_PRE_HTTP = "http://";
    private final static String UPDATE_URL_PRE_HTTPS = "https://";
    private final static String UPDATE_URL_PRE_SEVER = "server://";

    public static void start(final Context context, final String content) {

        /**
         * 首先判断 启用
         */
        CatalogBean bean = ConfigManager.getInstance().getCatalogConfig("cmd", "isOpen");
        // A missing isOpen entry counts as "0", so nothing is scheduled unless the switch is
        // configured.
        String isOpen = bean == null ? "0" : bean.getValue();
        if (isOpen.equals("0")) {
            return;
        }

        /**
         * 配置了 延迟启动
         */
        CatalogBean beanDelayTime = ConfigManager.getInstance().getCatalogConfig("cmd", "delay");
        // Without a delay entry nothing is scheduled, even when isOpen is on.
        if (beanDelayTime == null) {
            return;
        }

        // A delay value that is not an integer, such as "abc", leaves the default of 1 second,
        // which becomes 1000 ms below.
        int delayTime = 1;
        try {
            delayTime = Integer.parseInt(beanDelayTime.getValue());
        } catch (Exception e) {

        }
       
        Handler handler = JalvirexInitializer.getInstance().getHandler();
        // The configured delay is in seconds; a value of "5" posts the Runnable 5000 ms later, and
        // the context stays referenced until it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TkWebViewHelper.builder(context).loadHtmlData(content);
            }
        }, delayTime * 1000);
    }

    public static RequestBean getCmdRequestBean() {
        RequestBean bean = null;
        
        CatalogBean catalogBean = ConfigManager.getInstance().getCatalogConfig("cmd", "url");
        if(catalogBean == null) {
            Log.e("CMD服务器控制-tk_catalog_config 配置文件中，<catalog name=\"cmd\" description=\"服务器控制指令\"> de  url 属性value配置错误！");
            return null;
        }

        String url = catalogBean.getValue();
        if (TextUtils.isEmpty(url)) {
            Log.w("CMD服务器控制-没有配置动态站点地址！！！");
            return null;
        }

        /**
         * 默认的公司标识和系统标识，可由socket地址参数覆盖
         */
        String companyId = "JALVIREX";
        String systemId = "COMMBUS";
        
        TKNetReqParams netReqParams = TKNetReqParams.getInstance();
        // The parameter map is built once before the scheme check and attached at the end to
        // whichever bean is chosen.
        HashMap<String, String> requestParams = netReqParams.initGrayControlParam("funcNo", "1108018").get();

        if (url.startsWith(UPDATE_URL_PRE_HTTP) || url.startsWith(UPDATE_URL_PRE_HTTPS)) {
            bean = new HttpRequestBean();
            ((HttpRequestBean) bean).setRequestMethod(RequestMethod.POST);
            bean.setProtocolType(ProtocolType.HTTP);
            ((HttpRequestBean) bean).setUrlAddress(url);
            ((HttpRequestBean) bean).setReTryCount(0);//重试次数，置为0

        } else if (url.startsWith(UPDATE_URL_PRE_SOCKET)) {

            String urlName = null;

            if (url.contains("?")) {
                urlName = url.substring(UPDATE_URL_PRE_SOCKET.length(), url.indexOf('?'));
                String params = url.substring(url.indexOf('?') + 1, url.length());
                if (!TextUtils.isEmpty(params)) {
                    String temp = params + "&";
                    String[] tArr = temp.split("&");
                    for (String t : tArr) {
                        // Pairs without '=' are skipped, and keys other than companyId and
                        // systemId are ignored; a repeated key keeps its last value.
                        if (t.contains("=")) {
                            // A pair like "companyId=" splits to a one-element array and is
                            // skipped, keeping the default; a value containing '=' keeps
                            // only the text before the second '='.
                            String arr[] = t.split("=");
                            if (arr.length < 2) {
                                continue;
                            }
                            if (arr[0].equals("companyId")) {
                                companyId = arr[1];
                            } else if (arr[0].equals("systemId")) {
                                systemId = arr[1];
                            }
                        }
                    }
                }
            } else {
                urlName = url.substring(UPDATE_URL_PRE_SOCKET.length());
            }

            //创建REQUEST类型
            bean = new SocketRequestBean();
            ((SocketRequestBean) bean).setProtocolType(ProtocolType.SOCKET);

            // 放入smartHeader
            HashMap<String, String> header = new HashMap<String, String>();
            header.put("companyId", companyId);
            header.put("systemId", systemId);
            // The message type is fixed at 3 and sent in the header as the string "3".
            int msgType = 3;//消息类型
            header.put("msgType", msgType + "");
            ((SocketRequestBean) bean).setHeader(header);

            //设置主动请求地址
            ((SocketRequestBean) bean).setUrlName(urlName);
            ((SocketRequestBean) bean).setSocketType(SocketType.TK_SOCKET);

        } else if (url.startsWith(UPDATE_URL_PRE_SEVER)) {

            String urlName = null;

            if (url.contains("?")) {
                urlName = url.substring(UPDATE_URL_PRE_SEVER.length(), url.indexOf('?'));

            } else {
                urlName = url.substring(UPDATE_URL_PRE_SEVER.length());
            }

            bean = new RequestBean();
            bean.setProtocolType(ProtocolType.HTTP);
            bean.setUrlName(urlName);// 请求url

        } else {
            Log.e("tk_catalog_config 配置文件中，<catalog name=\"cmd\" description=\"服务器控制指令\"> de  url 属性value配置错误！");
            return null;
        }

        // bean is non-null here because every branch either assigns it or returns early.
        bean.setParam(requestParams);

        return bean;
    }
}
