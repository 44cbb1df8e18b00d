/*
 * Web screen that loads the URL from the BASE_WEBVIEW_URL config property. It connects
 * JavaInterfaces4JS to the page through a JS bridge. initWebView must run before initView so that
 * url is set when the retry button uses it. When netfail reports a load failure, an error panel
 * appears whose button reloads that URL.
 */
package cn.com.zalnevex.pay.base;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.base.javajsbridge.JavaInterfaces4JS;
import cn.com.zalnevex.pay.utils.PropertiesUtil;

import com.zalnevex.core.utils.android.NetWorkUtils;
import com.msj.javajsbright.CommonJavaJsBridge;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BaseWebViewActivity extends AbstractBaseWebViewActivity {
    private CommonJavaJsBridge commonJavaJsBridge; // 跟h5交互时用到的
    private LinearLayout ll_no_net;   //判断联网失败后空页面展示
    private ImageView img_no_net;
    private TextView tv_no_net;
    private Button btn_no_net;
    private TextView tv_title;

    /**
     * URL of the most recently finished page; it starts as the configured url.
     */
    private String url_finished;


    @Override
    protected int getLayoutResId() {
        return R.layout.ac_basewebview;
    }

    @Override
    public void initWebView() {
        // clearCache(true) also clears the disk cache, so pages and scripts reload from the
        // network.
        webview = (WebView) findViewById(R.id.webview);
        // 清除缓存的js文件
        webview.clearCache(true);

        //跟h5交互相关-------------------------------------------------------------------------------------------------
        // 设置java端的提供给js调用的方法
        JavaInterfaces4JS mInterfaces4JS = new JavaInterfaces4JS(this);
        // 传入一个bridge对象用于操作跟js的交互
        commonJavaJsBridge =  new CommonJavaJsBridge.Builder()
                .addJavaInterface4JS(mInterfaces4JS) // 用于添加java提供给js调用的方法
                .setWebView(webview).setJSMethodName4Java("_JSNativeBridge._handleMessageFromNative") // 用于设置js端的调用java的方法名
                .setProtocol("msj","receive_msg") // 用于设置协议为后面的处理js端跳转做判定
                .create();
        //URL
        this.url = PropertiesUtil.getConfigProperties("BASE_WEBVIEW_URL");
        // The configured url is also the initial value of url_finished.
        url_finished = url;
        //设置WebViewClient
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //保存当前页面url
                url_finished = url;
            }

        });
    }

    @Override
    public void initView() {
        ll_no_net = (LinearLayout) findViewById(R.id.ll_no_net);
        img_no_net = (ImageView) findViewById(R.id.img_no_net);
        tv_no_net = (TextView) findViewById(R.id.tv_no_net);
        btn_no_net = (Button) findViewById(R.id.btn_no_net);
        btn_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Retry reloads the configured url, not url_finished; if url is empty nothing
                    // loads and the panel stays visible.
                    if (!TextUtils.isEmpty(url)) {
                        webview.loadUrl(url);
                        // The load is also reported to the Sensors analytics helper.
                        SensorsDataAutoTrackHelper.loadUrl2(webview, url);
                        ll_no_net.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A failed reload is only printed, and the panel stays visible.
                    e.printStackTrace();
                }
                // The click is tracked whether or not the reload ran or threw.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // tv_title is set only here, so setResult called before initView throws
        // NullPointerException.
        tv_title = commWebTitle.getTv_title();
    }

    @Override
    public void initData() {

    }



    /***
     * 方法作用描述：设置标题
     */
    public void setResult(String result) {
        // Despite its name, this only sets the title bar text.
        tv_title.setText(result);
    }

    /**
     * 方法作用描述：处理联网失败回调
     *
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    @Override
    public void netfail(WebView view, int errorCode, String description, String failingUrl) {
        // The panel shows for every failure; its texts change only in the two cases below.
        ll_no_net.setVisibility(View.VISIBLE);

        // The offline check comes first, so offline with a 404 shows the network message. Online
        // with an errorCode below 400, such as a negative WebViewClient error code, leaves the
        // previous texts.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            img_no_net.setImageResource(R.drawable.web_network_error); // 网络不给力
            tv_no_net.setText("网络不给力");
            btn_no_net.setText("刷新");
        } else if (errorCode >= 400) {
            img_no_net.setImageResource(R.drawable.web_system_error);//系统出错了
            tv_no_net.setText("系统出错了");
            btn_no_net.setText("再试一次");

        }

    }

    public void back(View v){

        // Takes a View so it fits the click handler signature; it only finishes the activity.
        finish();

    }
}
